package com.valbelio.zhogmanager.data.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.valbelio.mitch.MResult;
import com.valbelio.mitch.db.MSQLiteOpenHelper;
import com.valbelio.zhogmanager.data.IData;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.PictureYVisitFeed;
import com.valbelio.zhogmanager.entity.VisitFeedRecord;
import com.valbelio.zhogmanager.entity.VisitFeedTotal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 描述：信源存储层数据库操作实现
 */
public abstract class MDataBase implements IData {

	@Override
	public boolean D_SaveVisitFeedTotal4Web(SQLiteDatabase db, int nUserID4App, List<VisitFeedTotal> listRecv) {
		Cursor cursor = null;
		try {
			if(null == db) throw new Exception("param db is invalid");
			// A null or empty list is rejected, so the method returns false without touching the
			// database.
			if(null == listRecv || listRecv.isEmpty()) throw new Exception("param listRecord is invalid");

			List<VisitFeedRecord> listAdd = new ArrayList<VisitFeedRecord>();
			List<VisitFeedRecord> listUpd = new ArrayList<VisitFeedRecord>();

			List<PictureYVisitFeed> listCollAdd = new ArrayList<PictureYVisitFeed>();
			List<PictureInfo> listPictureAdd = new ArrayList<PictureInfo>();
			
			String sSql = " select 1" +
					" from TableYVisitFeed" +
					" where userID4App = ? ";

			cursor = db.rawQuery(sSql, new String[]{ Integer.toString(nUserID4App) });
			if(cursor != null){
				cursor.moveToFirst();
				// When the user has no visit feed rows yet, every group is treated as new and the
				// per-group lookup by mdataid is skipped.
				boolean bFirstVisitFeed = (cursor.getCount() == 0);
				cursor.close(); cursor = null;

				long lPreviousMax = 0;
				
				// 通用公式：当前毫秒 * 10000 + 同一毫秒多次执行时的递增值
				sSql = " select count(1) as pictureID4App " +
						" from TablePicture " +
						" where userID4App = ? ";
				cursor = db.rawQuery(sSql, new String[]{ Integer.toString(nUserID4App) });
				
				if(cursor != null){
					cursor.moveToFirst();
					// Picture IDs are the current milliseconds times 10000 plus the user's picture
					// count plus one, e.g. 1000 ms with 3 pictures gives 10000004; each later
					// picture in this call adds one.
					lPreviousMax = System.currentTimeMillis()  * 10000;
					lPreviousMax += (cursor.getInt(cursor.getColumnIndex("pictureID4App")) + 1);
				}else{
					throw new Exception("select max id fail");
				}
				cursor.close(); cursor = null;

				for(VisitFeedTotal record : listRecv){
					// Null groups are skipped, but a group with no records aborts the whole call.
					if(null == record) continue;
					
					List<VisitFeedRecord> list = record.getListRecord();
					if(null == list || list.isEmpty()) throw new Exception("list is invalid");

					List<PictureInfo> listPicture = record.getListPhoto();
					// The first record's mdataid keys the whole group: existence check, picture
					// cleanup and every picture relation row use it.
					VisitFeedRecord permission = list.get(0);
					String sMdataID = null;
					if (null != permission){
						sMdataID = permission.getMdataid();
					}
					
					boolean add = true;
					if(!bFirstVisitFeed){
						if(cursor != null){
							cursor.close(); cursor = null;
						}
						sSql = " select 1" +
								" from TableYVisitFeed" +
								" where userID4App = ? and mdataid = ? ";
						cursor = db.rawQuery(sSql, new String[]{Integer.toString(nUserID4App), sMdataID});
						if(cursor != null){
							cursor.moveToFirst();
							int count = cursor.getCount();
							if(count == 0){
								add = true;
							}else{
								add = false;
							}
						}else{
							throw new Exception("select max id fail");
						}
					}

					if(add){
						listAdd.addAll(list);
						// This sets the user on everything gathered in listAdd so far, including
						// records from earlier groups.
						for(VisitFeedRecord obj : listAdd){
							if(null == obj) continue;
							obj.setUserID4App(nUserID4App);
						}

						if(null != listPicture){
							for(PictureInfo picture : listPicture){
								if(null == picture) continue;
								
								// 附件关联
								PictureYVisitFeed coll = new PictureYVisitFeed();
								coll.setUserID4App(nUserID4App);
								coll.setPictureID4App(lPreviousMax);
								coll.setMdataid(sMdataID);
								listCollAdd.add(coll);
								
								// 附件
								picture.setUserID4App(nUserID4App);
								picture.setPictureID4App(lPreviousMax);
								listPictureAdd.add(picture);
								
								lPreviousMax++;
							}
						}
					}else {
						// Pictures must be deleted before their relation rows, because this
						// subquery finds them through TablePictureYVisitFeed; reversing the order
						// would leave those pictures behind.
						sSql = "delete from TablePicture " +
								" where userID4App = ? " + //附件
								" and pictureID4App in (" +
								"select pictureID4App from TablePictureYVisitFeed b " +//附件关联
								" where b.userID4App = ? " +
								" and b.mdataid = ? ) ";
						db.execSQL(sSql, new String[]{ Integer.toString(nUserID4App),
								Integer.toString(nUserID4App), sMdataID });
						
						sSql = " delete from TablePictureYVisitFeed " +
								" where userID4App = ? and mdataid = ?  ";
						db.execSQL(sSql, new String[]{ Integer.toString(nUserID4App), sMdataID });
						
						sSql = " select 1 " + 
								"  from TableYVisitFeed " +
								" where userID4App = ? " +
								" and id = ? ";

						// For an existing group, each record is inserted or updated by its id;
						// more than one matching row aborts the whole call.
						for(VisitFeedRecord record1 : list){
							if(null == record1) continue;
							
							if(cursor != null){
								cursor.close(); cursor = null;
							}
							cursor = db.rawQuery(sSql, new String[]{
									Integer.toString(nUserID4App), record1.getId() });
							cursor.moveToFirst();
							int count = cursor.getCount();

							if(count == 0){
								// insert
								record1.setUserID4App(nUserID4App);
								listAdd.add(record1);
							}else if(count == 1){
								// update
								record1.setUserID4App(nUserID4App);
								listUpd.add(record1);
							}else{
								throw new Exception("data error");
							}
						}
						
						// The group's old pictures were removed above, so its current photos are
						// always added again with fresh IDs.
						if(null != listPicture){
							for(PictureInfo picture : listPicture){
								if(null == picture) continue;
								
								// 附件关联
								PictureYVisitFeed coll = new PictureYVisitFeed();
								coll.setUserID4App(nUserID4App);
								coll.setPictureID4App(lPreviousMax);
								coll.setMdataid(sMdataID);
								listCollAdd.add(coll);
								
								// 附件
								picture.setUserID4App(nUserID4App);
								picture.setPictureID4App(lPreviousMax);
								listPictureAdd.add(picture);
								
								lPreviousMax++;
							}
						}
					}
				}
			}else{
				throw new Exception("select max id fail");
			}

			// Nothing is written to the feed, relation or picture tables until every group has
			// been sorted; any failed write throws and the method returns false.
			if(!listAdd.isEmpty()){
				// recordID is left out of the insert.
				MResult result = MSQLiteOpenHelper.InsertTableByObject(db, "TableYVisitFeed", listAdd, new String[]{"recordID"});
				if(null == result || !result.getResult()){
					throw new Exception("insert recv child fail");
				}
			}

			if(!listUpd.isEmpty()){
				// Updates match on userID4App and id, and leave recordID unchanged.
				MResult result = MSQLiteOpenHelper.UpdateTableByObject(db, "TableYVisitFeed",
						listUpd, new String[]{"userID4App","id"}, new String[]{"recordID"});
				if(null == result || !result.getResult()){
					throw new Exception("permission recv child fail");
				}
			}
			
			if(!listCollAdd.isEmpty()){
				MResult result = MSQLiteOpenHelper.InsertTableByObject(db, "TablePictureYVisitFeed", listCollAdd, new String[]{"recordID"});
				if(null == result || !result.getResult()){
					throw new Exception("insert relation fail");
				}
			}
			
			if(!listPictureAdd.isEmpty()){
				MResult result = MSQLiteOpenHelper.InsertTableByObject(db, "TablePicture", listPictureAdd, new String[]{"recordID"});
				if(null == result || !result.getResult()){
					throw new Exception("insert photo fail");
				}
			}
			
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The cursor is closed here whether the method returns normally or through an
			// exception.
			if(cursor != null){
				cursor.close(); cursor = null;
			}
		}

		return false;
	}

}
