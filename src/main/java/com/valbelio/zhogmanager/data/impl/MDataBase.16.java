package com.valbelio.zhogmanager.data.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.valbelio.mitch.MResult;
import com.valbelio.mitch.MTool;
import com.valbelio.mitch.db.MSQLiteOpenHelper;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.data.IData;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.entity.VisitStockPictureY;
import com.valbelio.zhogmanager.entity.VisitStockRecordY;
import com.valbelio.zhogmanager.entity.VisitStockTotalY;
import com.valbelio.zhogmanager.util.MHttp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class MDataBase implements IData
{
	protected Context context = null;
	
	@Override
	public boolean D_SaveVisitStockRecord4App( SQLiteDatabase db, int userId, List<VisitStockTotalY> listRecord )
	{
		Cursor c = null;
		boolean result = false;
		try
		{
			if( null == db )
				throw new Exception( "param db is invalid" );
			
			if( null == listRecord || listRecord.isEmpty( ) )
				throw new Exception( "param listRecord is invalid" );
			
			List<VisitStockRecordY> listInsert = new ArrayList<> ( );
			List<VisitStockRecordY> listUpdate = new ArrayList<>( );
			List<VisitStockPictureY> listPicture = new ArrayList<>( );
			List<PictureInfo> listPhoto = new ArrayList<>( );
			
			//找到本地表中最大的id
			c = db.rawQuery( " select max(ifnull(visitStockID4App, 0)) as visitStockID4App " +
							 " from TableYVisitStock where userID4App = ? ",
							 new String[ ]{ Integer.toString( userId ) } );
			if( null == c )
				throw new Exception( "select max id fail" );
			
			c.moveToFirst( );
			// max() over no rows gives NULL, which getInt reads as 0, so the first record for a
			// user gets id 1. Example: stored max 7 gives 8.
			int maxId = c.getInt( c.getColumnIndex( "visitStockID4App" ) ) + 1;
			
			c.close( );
			c = null;
			
			//找到图片中最大的id
			c = db.rawQuery( " select max(ifnull(pictureID4App, 0)) as pictureID4App from TablePicture where userID4App = ? ",
							 new String[ ]{ Integer.toString( userId ) } );
			if( null == c )
				throw new Exception( "select max id fail" );
			
			c.moveToFirst( );
			// Picture ids are handed out from here without gaps across every record and photo in
			// this call. Example: stored max 3 and five photos in total give ids 4 to 8.
			int maxId_p = c.getInt( c.getColumnIndex( "pictureID4App" ) ) + 1;
			
			c.close( );
			c = null;
			
			for( VisitStockTotalY total : listRecord )
			{
				// A null group is skipped, but a group whose photo list or record list is null
				// aborts the whole save.
				if( null == total )
					continue;
				
				List<PictureInfo> listP = total.getListPhoto( );
				if( null == listP )
					throw new Exception( "photo is invalid" );
				
				List<VisitStockRecordY> listR = total.getListRecord( );
				if( null == listR )
					throw new Exception( "visitStockRecordY is invalid" );
				
				for( VisitStockRecordY record : listR )
				{
					// id is one ahead of maxId and becomes the next maxId only on the insert path,
					// so an update-path record never uses up a local id. Example: maxId 8 before
					// the loop; an insert takes 8 and moves maxId to 9; an update leaves it at 9.
					int id = maxId;
					
					record.setUserID4App( userId );
					int id_Web = record.getVisitStockID4App( );
					String newRecodeId = record.getId();
					
					if( null != c )
					{
						c.close( );
						c = null;
					}
					// A record counts as existing when its id string matches a row for this user.
					// One matching row sends it down the update path; any other count sends it
					// down the insert path.
					c = db.rawQuery( " select 1 from TableYVisitStock where id = ? and userID4App = ? ",
									 new String[ ]{ newRecodeId, Integer.toString( userId ) } );
					//根据webid来找到本地id,并标记为更新,如果没有找到本地id,则标记为增加
					if( 1 == c.getCount( ) )
					{
						// On the update path the record keeps the visitStockID4App it arrived
						// with, and its relation rows carry that same value.
						record.setVisitStockID4App( id_Web );
						listUpdate.add( record );
						
						//删除该web ID之前关联的照片
						db.execSQL(" delete from TablePicture " +
								   " where userID4App = ? and pictureID4App in " +
								   "(select pictureID4App from TablePictureYVisitStock b " +
								   " where b.userID4App = ? and b.visitStockID4Web = ? ) ",
								   new String[]{ Integer.toString(userId), Integer.toString(userId), newRecodeId} );
						
						db.execSQL(" delete from TablePictureYVisitStock " +
										   " where userID4App = ? and visitStockID4Web = ?  ",
								   new String[]{Integer.toString(userId), newRecodeId});
						
						// Each photo in the group is attached to every record of that group, so
						// one PictureInfo object is added to listPhoto once per record. Its id
						// fields end up holding the values from the last record.
						for( PictureInfo p : listP )
						{
							if( null == p )
								continue;

							VisitStockPictureY relation = new VisitStockPictureY( );
							relation.setUserID4App( userId );
							relation.setPictureID4App( maxId_p );
							relation.setVisitStockID4App( id_Web );
							relation.setVisitStockID4Web( record.getId( ) );
							
							listPicture.add( relation );
						
							p.setUserID4App( userId );
							p.setPictureID4App( maxId_p );
							listPhoto.add( p );
							
							maxId_p++;
						}
						
						continue;
					}
					
					id++;
					
					record.setVisitStockID4App( maxId );
					listInsert.add( record );
					
					for( PictureInfo p : listP )
					{
						if( null == p )
							continue;
						
						VisitStockPictureY relation = new VisitStockPictureY( );
						relation.setUserID4App( userId );
						relation.setPictureID4App( maxId_p );
						relation.setVisitStockID4App( maxId );
						relation.setVisitStockID4Web( record.getId( ) );
						
						listPicture.add( relation );
						
						p.setUserID4App( userId );
						p.setPictureID4App( maxId_p );
						listPhoto.add( p );
						
						maxId_p++;
					}
					
					maxId = id;
				}
			}
			
			// Rows are written only after every id has been assigned. A failure during assignment
			// writes nothing from the lists, though the photo deletes above may already have run.
			if( !listInsert.isEmpty( ) )
			{
				MResult status = MSQLiteOpenHelper.InsertTableByObject( db,
																		"TableYVisitStock",
																		listInsert,
																		new String[ ] {
																				"recordID" } );
				// Any failed write ends the method with false. Writes that finished earlier are
				// not undone here; that depends on any transaction the caller opened.
				if( null == status || !status.getResult( ) )
					throw new Exception( "insert visit stock fail" );
			}
			
			if( !listUpdate.isEmpty( ) )
			{
				MResult status = MSQLiteOpenHelper.UpdateTableByObject( db,
																		"TableYVisitStock",
																		listUpdate,
																		new String[ ] {
																				"userID4App",
																				"recordID" },
																		null );
				if( null == status || !status.getResult( ) )
					throw new Exception( "permission visit stock fail" );
			}
			
			if( !listPicture.isEmpty( ) )
			{
				MResult status = MSQLiteOpenHelper.InsertTableByObject( db,
																		"TablePictureYVisitStock",
																		listPicture,
																		new String[ ]{ "recordID" } );
				if( null == status || !status.getResult( ) )
					throw new Exception( "insert relation fail" );
			}
			
			if( !listPhoto.isEmpty( ) )
			{
				MResult status = MSQLiteOpenHelper.InsertTableByObject( db,
																		"TablePicture",
																		listPhoto,
																		new String[ ]{ "recordID" } );
				if( null == status || !status.getResult( ) )
					throw new Exception( "insert photo fail" );
				
				// The same photo objects are written to TablePicture and then to TablePhoto.
				status = MSQLiteOpenHelper.InsertTableByObject( db,
																"TablePhoto",
																listPhoto,
																new String[ ]{ "recordID" } );
				if( null == status || !status.getResult( ) )
					throw new Exception( "insert photo fail" );
			}
			
			result = true;
			
		}
		catch( Exception e )
		{
			e.printStackTrace( );
		}
		finally
		{
			// The cursor is closed here if an exception left one open.
			if( null != c )
				c.close( );
		}
		
		return result;
	}
	
	@Override
	public List<VisitStockTotalY> D_GetVisitStockRecordByInventID(SQLiteDatabase db,
																   int userId,
																   String contractID,
																   String inventID)
	{
		// Returns null on any failure, including when there are no records or no pictures, so
		// callers cannot tell "empty" from "error".
		List<VisitStockTotalY> listResult = null;
		
		try
		{
			if( null == db )
				throw new Exception( "param db is invaild" );
			
			listResult = new ArrayList<> ( );
			Map<String, VisitStockTotalY> mapRecordID = new HashMap<>( );
			//根据contractid、用户ID和inventId找到所有的记录
			MResult mResult = MSQLiteOpenHelper.SelectTable2Object( db,
																	" select * " +
																	" from TableYVisitStock " +
																	" where  contractid = ?" +
																	" and userID4App = ?" +
																	" and delFlag = 0 " +
																	" and inventId = ? " +
																	"  order by inventorydate desc ",
																	new String[ ] {
																			contractID,
																			Integer.toString(
																					userId ),
																			inventID },
																	VisitStockRecordY.class );
			if( null == mResult || ! mResult.getResult() )
				throw new Exception( "select visit stock record fail" );
			
			List<VisitStockRecordY> listRecord = (List<VisitStockRecordY>) mResult.getData( );
			if( null == listRecord || listRecord.isEmpty() )
				throw new Exception( "no stock record" );
			
			// Records that share an id string are grouped into one VisitStockTotalY. listResult
			// keeps the order in which each group first appears in the inventorydate-descending
			// query.
			for( VisitStockRecordY record : listRecord )
			{
				String recordID = record.getId( );
				VisitStockTotalY total = mapRecordID.get( recordID );
				
				if( null == total )
				{
					total = new VisitStockTotalY( );
					mapRecordID.put( recordID, total );
					listResult.add( total );
				}
				
				List<VisitStockRecordY> listVisitStockRecordY = total.getListRecord( );
				if( null == listVisitStockRecordY )
				{
					listVisitStockRecordY = new ArrayList<>( );
					total.setListRecord( listVisitStockRecordY );
				}
				
				listVisitStockRecordY.add( record );
			}
			
			//根据盘点记录找到对应的图片信息
			MResult<List<Map<String, Object>>> mResultMap = MSQLiteOpenHelper.SelectTable2Map( db,
																							   " select a.visitStockID4Web, b.*" +
																									   " from TablePictureYVisitStock a,TablePicture b " +
																									   " where a.userID4App = ?  and b.userID4App = ? " +
																									   " and b.pictureID4App = a.pictureID4App " +
																									   " and a.visitStockID4Web in " +
																									   "(select id " +
																									   " from TableYVisitStock  where  contractid = ?" +
																									   " and userID4App = ?  and delFlag = 0 " +
																									   " and inventId = ? " +
																									   "  order by inventorydate desc )",
																							   new String[ ] { Integer.toString( userId ),
																											   Integer.toString( userId ),
																											   contractID,
																											   Integer.toString( userId ),
																										       inventID },
																							   null );
			
			if( null == mResultMap || !mResultMap.getResult( ) )
				throw new Exception( "select picture info fail" );
			
			List<Map<String, Object>> listPicture = mResultMap.getData( );
			// At least one picture is required across all the records, or the whole lookup fails.
			if( null == listPicture || listPicture.isEmpty( ) )
				throw new Exception( "picture info error" );
			
			for( Map<String, Object> map : listPicture )
			{
				if( null == map )
					continue;
				
				mResult = MTool.Map2Object( map , PictureInfo.class );
				if( null == mResult || ! mResult.getResult() )
					throw new Exception( "convert map to object fail" );
				
				PictureInfo pictureInfo = (PictureInfo)mResult.getData();
				if( null == pictureInfo )
					throw new Exception( "convert map to object fail" );
				
				String recordID = (String)map.get( "visitStockID4Web" );
				VisitStockTotalY visitStockTotalY = mapRecordID.get( recordID );
				
				// A picture whose visitStockID4Web matches no fetched group aborts the lookup.
				if( null == visitStockTotalY )
					throw new Exception( "get RecvChildTotal4Feeder_Y object fail" );
				
				List<PictureInfo> listRecvPhoto = visitStockTotalY.getListPhoto( );
				if( null == listRecvPhoto )
				{
					listRecvPhoto = new ArrayList<> ( );
				}
				
				listRecvPhoto.add( pictureInfo );
				
				// The setter is needed because the list may have just been created for this group.
				visitStockTotalY.setListPhoto( listRecvPhoto );
			}
		}
		catch( Exception e )
		{
			e.printStackTrace( );
			listResult = null;
		}
		
		return listResult;
	}
	
	@Override
	public MResult<Void> H_UploadVisitStockRecord( UserInfo userInfo, VisitStockTotalY vst, String sessionID , String userNameInGofun)
	{
		// The result object is created inside try, so if creating it throws, the catch block
		// dereferences null.
		MResult<Void> result = null;
		String errCode = null;
		try
		{
			result = new MResult<>( );
			
			if( null == userInfo )
			{
				// 5001 marks invalid input, 5006 a JSON build failure, 5005 an HTTP or transport
				// problem, and 5003 an empty or unparsable reply. Errors reported by MHttp or the
				// JSON parser keep their own codes.
				errCode = Integer.toString( 5001 );
				throw new Exception( "param userInfo is invalid" );
			}
			
			// vst is not null-checked. A null vst throws here and is reported with errCode still
			// 5001.
			List<VisitStockRecordY> listRecodeY = vst.getListRecord( );
			if( null == listRecodeY || listRecodeY.isEmpty( ) )
			{
				errCode = Integer.toString( 5001 );
				throw new Exception( "param listRecord is invalid" );
			}
			
			if( null == sessionID || sessionID.isEmpty( ) )
			{
				errCode = Integer.toString( 5001 );
				throw new Exception( "param sessionID is invalid" );
			}
			
			String jsonObject = J_BuildUploadVisitStockRecord( userInfo , vst, userNameInGofun );
			if( null == jsonObject || jsonObject.isEmpty( ) )
			{
				errCode = Integer.toString( 5006 );
				throw new Exception( "build json fail" );
			}
			
			// The session id is put into the path as ";JSESSIONID=" ahead of the query string.
			String url = String.format( "%s;JSESSIONID=%s?__ajax=true&mobileLogin=true",
										MSystemSetting.getcStaticServerUrl() + "/feedingInventoryController/v2d0/uploadFeedingInventory.do",
										sessionID );
			
			//设置头
			Map<String,String> mapHeader = new HashMap<> (  );
			mapHeader.put( "Content-Type", "application/json" );
			
			MHttp mReport = new MHttp(  this.context  );
			
			// getBytes() with no argument encodes using the platform default charset.
			MResult<MHttp.MHttpResult> mHttpResult = mReport.DoPost( url, mapHeader, jsonObject.getBytes( ) );
			if( null == mHttpResult )
			{
				errCode = Integer.toString( 5005 );
				throw new Exception( "result is null " );
			}
			
			if( ! mHttpResult.getResult( ) )
			{
				errCode = mHttpResult.getErrorCode( );
				throw new Exception( mHttpResult.getErrorDesc( ) );
			}
			
			MHttp.MHttpResult mReportResult = mHttpResult.getData( );
			if( null == mReportResult )
			{
				errCode = Integer.toString( 5005 );
				throw new Exception( "getdata is null" );
			}
			
			// Only status 200 counts as success. Any other status, including other 2xx codes,
			// fails with 5005.
			if( 200 != mReportResult.getReturnCode( ) )
			{
				errCode = Integer.toString( 5005 );
				throw new Exception( String.format( "http return code = %d", mReportResult.getReturnCode( ) ) );
			}
			
			byte[] res = mReportResult.getContext( );
			if( null == res )
			{
				errCode = Integer.toString( 5003 );
				throw new Exception( "no return data" );
			}
			
			// The reply is decoded with the platform default charset.
			String resultString = new String( res );
			if( resultString.isEmpty( ) )
			{
				errCode = Integer.toString( 5003 );
				throw new Exception( "create string fail" );
			}
			
			MResult<Object> mJsonResult = ParseJsonResponse( resultString );
			if( null == mJsonResult )
			{
				errCode = Integer.toString( 5003 );
				throw new Exception( "parse json fail" );
			}
			
			// HTTP success is not enough on its own; the parsed JSON must also report success.
			if( ! mJsonResult.getResult( ) )
			{
				errCode = mJsonResult.getErrorCode( );
				throw new Exception( mJsonResult.getErrorDesc( ) );
			}
			
			result.setResult( true );
		}
		catch( Exception e )
		{
			e.printStackTrace( );
			result.setErrorCode( errCode );
			result.setErrorDesc( e.getMessage( ) );
		}
		
		return result;
	}
	
}
