package com.valbelio.zhogmanager.data.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.valbelio.mitch.MResult;
import com.valbelio.mitch.db.MSQLiteOpenHelper;
import com.valbelio.zhogmanager.data.IData;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.RecvChildPicture4Feeder_Y;
import com.valbelio.zhogmanager.entity.RecvChildRecord4Feeder_Y;
import com.valbelio.zhogmanager.entity.RecvChildTotal4Feeder_Y;
import com.valbelio.zhogmanager.model.DataFreights;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public abstract class MDataBase implements IData {


	/***
	 * 保存网络回单发货记录
	 * */
	@Override
	public boolean D_SaveRecvChildRecord4Web(SQLiteDatabase db, int userID, List<RecvChildTotal4Feeder_Y> listRecord) {
		boolean result = true;
		// A null db or a null or empty list returns false before any query runs.
		if (db == null) {
			try {
				throw new Exception("param db is invalid");
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		if (listRecord == null || listRecord.isEmpty()) {
			try {
				throw new Exception("param listRecord is invalid");
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		Cursor c = null;
		try {
			List<RecvChildRecord4Feeder_Y> insertRecord = new ArrayList<RecvChildRecord4Feeder_Y>();
			List<RecvChildRecord4Feeder_Y> updateRecord = new ArrayList<RecvChildRecord4Feeder_Y>();
			List<RecvChildPicture4Feeder_Y> insertRecordPicture = new ArrayList<RecvChildPicture4Feeder_Y>();
			List<PictureInfo> insertPicture = new ArrayList<PictureInfo>();
			List<DataFreights> insertDataFreights = new ArrayList<DataFreights>();
			// 最大的ID
			c = db.rawQuery(" select max(ifnull(recvID4App, 0)) as recvID4App   from TableYRecvChild where userID4App = ? ", new String[] { Integer.toString(userID) });
			if (null == c) {
				throw new Exception("select max id fail");
			}
			c.moveToFirst();
			// New records get IDs counting up from one above the current largest recvID4App for
			// this user, and maxID only advances when a record is actually inserted.
			int maxID = c.getInt(c.getColumnIndex("recvID4App")) + 1;
			// When no row exists for this user, max() falls back to 0 and maxID is 1, so every
			// item is treated as new and the per-item lookup is skipped.
			boolean isNew = maxID == 1;
			// 图片数量
			c.close();
			c = db.rawQuery(" select count(pictureID4App) as pictureID4App from TablePicture  where userID4App = ? ", new String[] { Integer.toString(userID) });
			if (null == c) {
				throw new Exception("select max id fail");
			}
			c.moveToFirst();
			int t10000 = 10000; // 保证新插入的数据比已存在的图片ID大
			int c4picture = c.getColumnIndex("pictureID4App");
			// Picture IDs start at the current time in milliseconds times 10000 plus the existing
			// picture count plus one, then rise by one per picture. Example: at time
			// 1,700,000,000,000 with 5 pictures the first ID is 17,000,000,000,000,005,006. The
			// long holds this; an int would overflow.
			long pictureID = (System.currentTimeMillis() * t10000) + c.getInt(c4picture) + 1;
			c.close();
			c = null;
			RecvChildRecord4Feeder_Y child = null;
			List<PictureInfo> listPicture = null;
			List<PictureInfo> listPictureBill = null;
			List<PictureInfo> listPictureLoss = null;
			List<DataFreights> listFreights = null;
			for (RecvChildTotal4Feeder_Y item : listRecord) {
				if (null == item) {
					continue;
				}
				child = item.getRecvChildRecordY();
				if (null == child) {
					// One item without a record fails the whole call, while null items are simply
					// skipped.
					throw new Exception("recv child record is invalid");
				}
				listPicture = item.getListPhoto();
				listFreights = item.getItemlist();
				listPictureBill = item.getListPhotoBill(); //回单
				listPictureLoss = item.getListPhotoLoss(); 
				child.setUserID4App(userID);
				// Records and pictures are all stored with sync status 3.
				child.setSyncStatus(3);
				// 是否插入, 以及已存在记录的ID
				boolean isInsert;
				int recvID;
				if (isNew) {
					// 新回单发货
					isInsert = true;
					recvID = -1;
				} else {
					// 是否需要插入
					String[] param = new String[] { Integer.toString(userID), child.getId() };
					if (c != null) {
						c.close();
						c = null;
					}
					// 是否已经存在
					c = db.rawQuery(" select recvID4App from TableYRecvChild where userID4App = ? and id = ?  ", param);
					if (null == c) {
						throw new Exception("select fail");
					}
					c.moveToFirst();
					int count = c.getCount();
					switch (count) {
					case 0:
						// 不存在那么为新回单发货
						isInsert = true;
						recvID = -1;
						break;
					case 1:
						isInsert = false;
						recvID = c.getInt(c.getColumnIndex("recvID4App"));
						break;
					default: // count > 1
						throw new Exception("data error");
					}
				}
				if (listFreights != null) {
					for(DataFreights freights : listFreights) {
						// Each freight row gets a fresh random itemId, so repeated saves never
						// reuse item IDs.
						freights.setItemId(UUID.randomUUID().toString());
						insertDataFreights.add(freights);
					}
					// Old freight rows are deleted using only the dataid of the first freight
					// entry, so all freights in one item are taken to share that dataid. An empty
					// but non-null list throws here and aborts the whole save.
					db.execSQL("delete from TableYRecvChildTran where dataid = ? ", new String[]{listFreights.get(0).getDataid()});
				}
				if (isInsert) {
					// 新回单发货
					child.setRecvID4App(maxID);
					// 回单发货
					insertRecord.add(child);
					// 图片信息
					if (listPicture != null) {
						for (PictureInfo picInfo : listPicture) {
							if (null == picInfo) {
								continue;
							}
							// ********** 中间关联 *********** //
							RecvChildPicture4Feeder_Y picR = new RecvChildPicture4Feeder_Y();
							picR.setUserID4App(userID);
							picR.setPictureID4App(pictureID);
							picR.setRecvID4App(maxID);
							// Link type marks which list the picture came from: 0 for general
							// photos, 1 for the bill list and 2 for the loss list.
							picR.setType(0);
							insertRecordPicture.add(picR);
							// ************** 图片 ************* //
							picInfo.setUserID4App(userID);
							picInfo.setPictureID4App(pictureID);
							picInfo.setSyncStatus(3);
							insertPicture.add(picInfo);
							// The ID is shared by the link row and the picture row, so it must
							// only rise after both are queued.
							++pictureID;
						}
					}
					if (listPictureBill != null) {   //取货单
						for(PictureInfo picInfo : listPictureBill){
							if (null == picInfo) {
								continue;
							}
							// ********** 中间关联 *********** //
							RecvChildPicture4Feeder_Y picR = new RecvChildPicture4Feeder_Y();
							picR.setUserID4App(userID);
							picR.setPictureID4App(pictureID);
							picR.setRecvID4App(maxID);
							picR.setType(1);
							insertRecordPicture.add(picR);
							// ************** 图片 ************* //
							picInfo.setUserID4App(userID);
							picInfo.setPictureID4App(pictureID);
							picInfo.setSyncStatus(3);
							insertPicture.add(picInfo);
							++pictureID;
						}
					}
					if (listPictureLoss != null) {  //残损率
						for(PictureInfo picInfo : listPictureLoss){
							if (null == picInfo) {
								continue;
							}
							// ********** 中间关联 *********** //
							RecvChildPicture4Feeder_Y picR = new RecvChildPicture4Feeder_Y();
							picR.setUserID4App(userID);
							picR.setPictureID4App(pictureID);
							picR.setRecvID4App(maxID);
							picR.setType(2);
							insertRecordPicture.add(picR);
							// ************** 图片 ************* //
							picInfo.setUserID4App(userID);
							picInfo.setPictureID4App(pictureID);
							picInfo.setSyncStatus(3);
							insertPicture.add(picInfo);
							++pictureID;
						}
					}
					++maxID;
				} else {
					child.setRecvID4App(recvID);
					updateRecord.add(child);
					// delete
					db.execSQL(" delete from TablePicture  where userID4App = ? and pictureID4App in ( select pictureID4App  from TablePictureYRecvChild b  where b.userID4App = ? and b.recvID4App = ? ) ", new String[] { Integer.toString(userID),
							Integer.toString(userID), Integer.toString(recvID) });
					db.execSQL(" delete from TablePictureYRecvChild  where userID4App = ?  and recvID4App = ?  ", new String[] { Integer.toString(userID), Integer.toString(recvID) });
					// 图片和关联 插入 ************** //
					// 图片信息
					if (listPicture != null) {
						for (PictureInfo picInfo : listPicture) {
							if (null == picInfo) {
								continue;
							}
							// ********** 中间关联 *********** //
							RecvChildPicture4Feeder_Y picR = new RecvChildPicture4Feeder_Y();
							picR.setUserID4App(userID);
							picR.setPictureID4App(pictureID);
							picR.setRecvID4App(recvID);
							// Unlike the other picture loops, this link never has setType called,
							// so its type is whatever RecvChildPicture4Feeder_Y defaults to.
							insertRecordPicture.add(picR);
							// ************** 图片 ************* //
							picInfo.setUserID4App(userID);
							picInfo.setPictureID4App(pictureID);
							picInfo.setSyncStatus(3);
							insertPicture.add(picInfo);
							++pictureID;
						}
					}
					if (listPictureBill != null) {   //取货单
						for(PictureInfo picInfo : listPictureBill){
							if (null == picInfo) {
								continue;
							}
							// ********** 中间关联 *********** //
							RecvChildPicture4Feeder_Y picR = new RecvChildPicture4Feeder_Y();
							picR.setUserID4App(userID);
							picR.setPictureID4App(pictureID);
							picR.setRecvID4App(recvID);
							picR.setType(1);
							insertRecordPicture.add(picR);
							// ************** 图片 ************* //
							picInfo.setUserID4App(userID);
							picInfo.setPictureID4App(pictureID);
							picInfo.setSyncStatus(3);
							insertPicture.add(picInfo);
							++pictureID;
						}
					}
					if (listPictureLoss != null) {  //残损率
						for(PictureInfo picInfo : listPictureLoss){
							if (null == picInfo) {
								continue;
							}
							// ********** 中间关联 *********** //
							RecvChildPicture4Feeder_Y picR = new RecvChildPicture4Feeder_Y();
							picR.setUserID4App(userID);
							picR.setPictureID4App(pictureID);
							picR.setRecvID4App(recvID);
							picR.setType(2);
							insertRecordPicture.add(picR);
							// ************** 图片 ************* //
							picInfo.setUserID4App(userID);
							picInfo.setPictureID4App(pictureID);
							picInfo.setSyncStatus(3);
							insertPicture.add(picInfo);
							++pictureID;
						}
					}
				}
			}
			// Writes are grouped by kind after the loop: new records, freights, updated records,
			// links, then pictures. Any failure throws, but earlier statements and deletes are not
			// rolled back here, so the caller must run this inside a transaction if it needs
			// all-or-nothing behaviour.
			boolean isEmpty = insertRecord.isEmpty();
			if (!isEmpty) {
				MResult insertResult = MSQLiteOpenHelper.InsertTableByObject(db, "TableYRecvChild", insertRecord, new String[] { "recordID" });
				if (insertResult == null || !insertResult.getResult()) {
					throw new Exception("insert recv child fail");
				}
			}
			
			if (!insertDataFreights.isEmpty()) {
				for (DataFreights df : insertDataFreights) {
					String sql = "insert into TableYRecvChildTran(" +
							     "itemId,createdAt,createdBy,dataid,datatype,delFlag,distance,driverid,"+
							     "drivername,freightamount,freightname,id,plate,remark,sendamount,updateAt,updateBy)" + 
							     "  values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
					// Freight values are bound as strings, and itemId and createdAt are turned
					// into text with String.valueOf.
					db.execSQL(sql, new String[] {String.valueOf(df.getItemId()),String.valueOf(df.getCreatedAt()),df.getCreatedBy(),df.getDataid(), df.getDatatype(),
							df.getDelFlag(),df.getDistance(),df.getDriverid(),df.getDrivername(),df.getFreightamount(),df.getFreightname(),df.getId(),df.getPlate(),
							df.getRemark(),df.getSendamount(),df.getUpdateAt(),df.getUpdateBy()});
				}
			}
			
			isEmpty = updateRecord.isEmpty();
			if (!isEmpty) {
				// 更新
				MResult updateResult = MSQLiteOpenHelper.UpdateTableByObject(db, "TableYRecvChild", updateRecord, new String[] { "userID4App", "recvID4App" }, new String[] { "recordID" });
				if (updateResult == null || !updateResult.getResult()) {
					throw new Exception("permission recv child fail");
				}
			}
			isEmpty = insertRecordPicture.isEmpty();
			if (!isEmpty) {
				// 插入关联
				MResult inserRelation = MSQLiteOpenHelper.InsertTableByObject(db, "TablePictureYRecvChild", insertRecordPicture, new String[] { "recordID" });
				if (inserRelation == null || !inserRelation.getResult()) {
					throw new Exception("insert relation fail");
				}
			}
			isEmpty = insertPicture.isEmpty();
			if (!isEmpty) {
				// 插入图片
				MResult inserRelation = MSQLiteOpenHelper.InsertTableByObject(db, "TablePicture", insertPicture, new String[] { "recordID" });
				if (inserRelation == null || !inserRelation.getResult()) {
					throw new Exception("insert photo fail");
				}
			}
		} catch (Exception e) {
			// All failures are logged and end in a false result. No exception reaches the caller.
			e.printStackTrace();
			result = false;
		} finally {
			// The cursor is closed on every path, including when an exception is thrown while a
			// lookup cursor is still open.
			if (c != null) {
				c.close();
				c = null;
			}
		}
		return result;
	}

}
