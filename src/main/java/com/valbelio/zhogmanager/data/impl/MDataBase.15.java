package com.valbelio.zhogmanager.data.impl;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.valbelio.mitch.MResult;
import com.valbelio.mitch.db.MSQLiteOpenHelper;
import com.valbelio.zhogmanager.data.IData;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.VisitStockPictureY;
import com.valbelio.zhogmanager.entity.VisitStockRecordY;
import com.valbelio.zhogmanager.entity.VisitStockTotalY;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Abstract data-access implementation backed by a local SQLite database.
 */
public abstract class MDataBase implements IData
{
	/**
	 * Saves web-collected visit stock records and their associated photos into the local database.
	 */
	@Override
	public boolean D_SaveVisitStockRecord4Web(SQLiteDatabase db, int userID4App, List<VisitStockTotalY> listRecord)
	{
		boolean result = false;
		Cursor c = null;
		
		try
		{
			if (null == db)
				throw new Exception("param db is invalid");
			
			if (null == listRecord || listRecord.isEmpty())
				throw new Exception("param listRecord is invalid");
			
			List<VisitStockRecordY> listVisitStock4Add = new ArrayList<VisitStockRecordY>();
			List<VisitStockRecordY> listVisitStock4Edit = new ArrayList<VisitStockRecordY>();
			List<VisitStockPictureY> listVisitStockPicture4Add = new ArrayList<VisitStockPictureY>();
			List<PictureInfo> listPicture4Add = new ArrayList<PictureInfo>();
			
			//在表中查询拜访库存数据，没有记录则为添加
			String sql = " select 1 from TableYVisitStock where userID4App = ? ";
			c = db.rawQuery(sql, new String[] { Integer.toString(userID4App) });
			if (null == c)
				throw new Exception("select max id fail");
			c.moveToFirst();
			
			// When the user has no visit stock rows at all, every record is treated as new and the
			// per-record lookup is skipped.
			boolean isAdd = (0 == c.getCount());
			
			c.close();
			c = null;
			
			long maxPicID = 0;
			
			// picture IDs start after the user's current picture count
			sql = " select count(pictureID4App) as pictureID4App from TablePicture where userID4App = ? ";
			c = db.rawQuery(sql, new String[] { Integer.toString(userID4App) });
			if (null == c)
				throw new Exception("select max id fail");
			c.moveToFirst();
			
			int index = c.getColumnIndex("pictureID4App");
			int picCount = c.getInt(index);
			
			// Picture IDs are the current time in milliseconds times 10000, plus the user's
			// picture count plus one. For example, 1000 ms and 5 pictures give 10000006. Each
			// photo in this call then takes the next ID, so IDs collide with a later call only if
			// one call saves 10000 or more photos.
			maxPicID = System.currentTimeMillis() * 10000 + picCount + 1;
			
			c.close();
			c = null;
			
			long vspID = maxPicID;
			
			for (VisitStockTotalY totalY : listRecord)
			{
				if (null == totalY)
					continue;
				
				List<PictureInfo> listPictureTemp = totalY.getListPhoto();//获取当前VisitStock对应的Photo
				
				// Only the first record of each group is saved. An empty record list throws here
				// and fails the whole call.
				VisitStockRecordY recordY = (VisitStockRecordY) totalY.getListRecord().get(0);//只获取一条记录
				// Records, like the pictures below, are stored with sync status 3.
				recordY.setSyncStatus(3);
				
				int recordID = 0;
				
				boolean newInsert = true;
				
				if (!isAdd)
				{
					//id在数据里不存才做添加，否则更新
					if (null != c)
					{
						c.close();
						c = null;
					}
					sql = " select recordID from TableYVisitStock where userID4App = ? and (id = ? ) ";
					c = db.rawQuery(sql, new String[] { Integer.toString(userID4App), recordY.getId() });
					if (null == c)
						throw new Exception("select fail");
					c.moveToFirst();
					
					int count = c.getCount();
					
					// A matching id means the record already exists and is updated under its
					// existing recordID. More than one match aborts the whole save, so nothing
					// after it is written.
					if (1 == count)
					{
						recordID = c.getInt(c.getColumnIndex("recordID"));
						newInsert = false;
					}
					else if (0 != count)
					{
						throw new Exception("data error");
					}
				}
				
				recordY.setUserID4App(userID4App);
				
				if (newInsert)
				{//新的，肯定是添加
					String visitStockID = recordY.getId();
					
					listVisitStock4Add.add(recordY);
					
					//图片
					if (null != listPictureTemp)
					{
						for (PictureInfo picInfo : listPictureTemp)
						{
							if (null == picInfo)
								continue;
							
							VisitStockPictureY stockPictureY = new VisitStockPictureY();
							stockPictureY.setUserID4App(userID4App);
							stockPictureY.setPictureID4App(vspID);
							stockPictureY.setVisitStockID4Web(visitStockID);
							listVisitStockPicture4Add.add(stockPictureY);
							
							picInfo.setUserID4App(userID4App);
							picInfo.setPictureID4App(vspID);
							picInfo.setSyncStatus(3);
							listPicture4Add.add(picInfo);
							
							// The ID is shared by the link row and the picture row, which ties the
							// photo to its visit stock entry.
							vspID++;
						}
					}
				}
				else
				{//已存在，更新
					String visitStockID = recordY.getId();
					recordY.setRecordID(recordID);
					
					listVisitStock4Edit.add(recordY);
					
					// The picture rows must be deleted while the link rows still exist, because
					// this subquery finds them through TablePictureYVisitStock. The links are
					// removed next, and the incoming photos replace both.
					sql = " delete from TablePicture " +
							" where userID4App = ? and pictureID4App in " +
							"(select pictureID4App from TablePictureYVisitStock b " +
							" where b.userID4App = ? and b.visitStockID4Web = ? ) ";
					db.execSQL(sql, new String[] { Integer.toString(userID4App), Integer.toString(userID4App), visitStockID });
					
					sql = " delete from TablePictureYVisitStock where userID4App = ? and visitStockID4Web = ?  " ;
					db.execSQL(sql, new String[] { Integer.toString(userID4App), visitStockID });
					
					//图片
					if (null != listPictureTemp)
					{
						for (PictureInfo picInfo : listPictureTemp)
						{
							if (null == picInfo)
								continue;
							
							VisitStockPictureY stockPictureY = new VisitStockPictureY();
							stockPictureY.setUserID4App(userID4App);
							stockPictureY.setPictureID4App(vspID);
							stockPictureY.setVisitStockID4Web(visitStockID);
							listVisitStockPicture4Add.add(stockPictureY);
							
							picInfo.setUserID4App(userID4App);
							picInfo.setPictureID4App(vspID);
							picInfo.setSyncStatus(3);
							listPicture4Add.add(picInfo);
							
							vspID++;
						}
					}
				}
			}

			
			// All writes are batched until every record has been classified, so a lookup failure
			// leaves the tables untouched. Any deletes already run for earlier records stay unless
			// the caller wraps this call in a transaction.
			if (!listVisitStock4Add.isEmpty())
			{
				MResult mResult = MSQLiteOpenHelper.InsertTableByObject(db, "TableYVisitStock", listVisitStock4Add, new String[] { "recordID" });
				if (null == mResult || !mResult.getResult())
					throw new Exception("insert visit stock fail");
			}
			
			if (!listVisitStock4Edit.isEmpty())
			{			
				// Rows are matched on userID4App and recordID when updating.
				MResult mResult = MSQLiteOpenHelper.UpdateTableByObject(db, "TableYVisitStock", listVisitStock4Edit, new String[] {
						"userID4App",
						"recordID" }, null);
				if (null == mResult || !mResult.getResult())
					throw new Exception("permission visit stock fail");
			}
			
			if (!listVisitStockPicture4Add.isEmpty())
			{
				MResult mResult = MSQLiteOpenHelper.InsertTableByObject(db, "TablePictureYVisitStock", listVisitStockPicture4Add, new String[] { "recordID" });
				if (null == mResult || !mResult.getResult())
					throw new Exception("insert relation fail");
			}
			
			if (!listPicture4Add.isEmpty())
			{
				MResult mResult = MSQLiteOpenHelper.InsertTableByObject(db, "TablePicture", listPicture4Add, new String[] { "recordID" });
				if (null == mResult || !mResult.getResult())
					throw new Exception("insert photo fail");
			}
			
			// The method returns true only when every step succeeded. Any exception is printed,
			// and the method returns false.
			result = true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			// This closes the record lookup cursor, which is left open after the loop or when an
			// exception is thrown.
			if (null != c)
				c.close();
		}
		
		return result;
	}

	
}
