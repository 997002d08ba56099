package com.valbelio.zhogmanager.data.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.valbelio.zhogmanager.data.IData;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.RecvDrugPicture4Feeder_Y;
import com.valbelio.zhogmanager.entity.RecvDrugRecord4FeederItem_Y;
import com.valbelio.zhogmanager.entity.RecvDrugRecord4Feeder_Y;
import com.valbelio.zhogmanager.entity.RecvDrugTotal4Feeder_Y;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Base for data-access classes that save records pulled from the web into local SQLite tables.
 * Each save method takes the caller's open database and reports success as a boolean instead of
 * throwing.
 */
public abstract class MDataBase implements IData {
	@Override
	public boolean D_SaveRecvDrug4FeederRecord4Web(SQLiteDatabase db, int iFeederId, List<RecvDrugTotal4Feeder_Y> listRecord) {
		Cursor cursor = null;
		try {
			if (db == null) {
				throw new Exception("param db is invalid");
			}
			if (listRecord == null || listRecord.isEmpty()) {
				throw new Exception("param listRecord is invalid");
			}
			List<RecvDrugRecord4Feeder_Y> listRecordUpdate = new ArrayList<RecvDrugRecord4Feeder_Y>();
			List<RecvDrugRecord4Feeder_Y> listRecordInsert = new ArrayList<RecvDrugRecord4Feeder_Y>();
			List<RecvDrugRecord4FeederItem_Y> listRecordItem = new ArrayList<RecvDrugRecord4FeederItem_Y>();
			List<RecvDrugPicture4Feeder_Y> listPictureRelation = new ArrayList<RecvDrugPicture4Feeder_Y>();
			List<PictureInfo> listPicture = new ArrayList<PictureInfo>();

			cursor = db.rawQuery(" select max(ifnull(recvID4App, 0)) as recvID4App from TableRecvDrugRecord4Feeder_Y where userID4App = ? ", new String[] {Integer.toString(iFeederId)});
			int iRecvIdMax = 1;   //recvID4App
			boolean bFirst = false;
			if (cursor != null) {
				cursor.moveToFirst();
				// max() over zero rows yields a single NULL row, and getInt reads it as 0. So an
				// empty table gives a first local ID of 1.
				iRecvIdMax = cursor.getInt(cursor.getColumnIndex("recvID4App"));
				iRecvIdMax ++;
				// When bFirst is true the feeder has no local records at all. Every incoming
				// record is then inserted, and the per-record lookup by server id is skipped.
				bFirst = iRecvIdMax == 1 ? true : false;
			} else {
				throw new Exception("select max id fail");
			}
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}

			cursor = db.rawQuery(" select count(pictureID4App) as pictureID4App from TablePicture where userID4App = ? ", new String[] {Integer.toString(iFeederId)});
			long regionIdMax1 = 1;
			if (cursor != null) {
				cursor.moveToFirst();
				regionIdMax1 = cursor.getInt(cursor.getColumnIndex("pictureID4App"));
				// The picture ID is the current time in milliseconds times 10000, plus the count
				// of this feeder's pictures, plus one. With time 1700000000000 and 3 pictures this
				// gives 17000000000000000004. Later pictures in the same call count up from there,
				// so IDs stay unique within a call as long as one call adds fewer than 10000
				// pictures.
				regionIdMax1 = System.currentTimeMillis()*10000 + regionIdMax1;
				regionIdMax1 ++;
			} else {
				throw new Exception("select max id fail");
			}
			cursor.close();
			cursor = null;

			RecvDrugTotal4Feeder_Y totalData = null;
			RecvDrugRecord4Feeder_Y recordData = null;
			List<PictureInfo> listPictureTmp = null;
			RecvDrugPicture4Feeder_Y pictureRelation = null;

			for (Iterator<RecvDrugTotal4Feeder_Y> it = listRecord.iterator(); it.hasNext();) {
				totalData = it.next();
				// Null entries in the list are skipped silently. A non-null entry missing its
				// record or its item list fails the whole call.
				if (totalData != null) {
				recordData = totalData.getRecord();
				if (recordData == null) {
					throw new Exception("recv drug record is invalid");
				}
				List<RecvDrugRecord4FeederItem_Y> listRecordItemTmp = totalData.getListRecordItem();
				if (listRecordItemTmp == null || listRecordItemTmp.isEmpty()) {
					throw new Exception("recv drug record item is invalid");
				}
				listPictureTmp = totalData.getListPhoto();

				// The feeder's ID is stamped onto the record and every item before they are
				// queued. This makes later inserts and updates key on the caller's feeder, not on
				// whatever the server sent.
				recordData.setUserID4App(iFeederId);  //userID4App
				recordData.setSyncStatus(3);  //syncStatus
				for (RecvDrugRecord4FeederItem_Y recordDataItem : listRecordItemTmp) {
					recordDataItem.setUserID4App(iFeederId);  //userID4App
				}

				int iRecvID4App = -1;
				boolean listRecordInsertTmp = false;
				if (bFirst) {
					listRecordInsertTmp = true;
				} else {
					//根据网络拉取的数据重新计算出本地ID值。
					String recordIdTmp = recordData.getId();
					// One cursor variable is reused for every lookup. The previous cursor is
					// closed first, and the finally block closes whichever one is still open.
					if (cursor != null) {
						cursor.close();
						cursor = null;
					}
					// A record already saved locally is found by its server id. The local
					// recvID4App is reused so its child rows and pictures stay linked to the same
					// key.
					cursor = db.rawQuery(" select recvID4App from TableRecvDrugRecord4Feeder_Y where userID4App = ? and id = ?  ", new String[] {Integer.toString(iFeederId), recordIdTmp});
					if (cursor != null) {
						cursor.moveToFirst();
						int iCount = cursor.getCount();
						if (iCount == 0) {
							listRecordInsertTmp = true;
						} else if (iCount == 1) {
							listRecordInsertTmp = false;
							iRecvID4App = cursor.getInt(cursor.getColumnIndex("recvID4App"));
						} else {
							// More than one local row with the same server id means the table no
							// longer maps server ids one to one. The whole save is abandoned
							// instead of picking a row.
							throw new Exception("data error");
						}
					} else {
						throw new Exception("select fail");
					}
				}
				if (listRecordInsertTmp) {
					// New records take consecutive local IDs starting just past the current
					// maximum. iRecvIdMax is only advanced after this record's picture relations
					// have captured it.
					recordData.setRecvID4App(iRecvIdMax);
					listRecordInsert.add(recordData);

					listRecordItem.addAll(listRecordItemTmp);
					if (listPictureTmp != null) {
						for (PictureInfo pic : listPictureTmp) {
							if (pic == null) {
								continue;
							}
							pictureRelation = new RecvDrugPicture4Feeder_Y();
							pictureRelation.setUserID4App(iFeederId);
							pictureRelation.setPictureID4App(regionIdMax1);
							pictureRelation.setRecvID4App(iRecvIdMax);
							listPictureRelation.add(pictureRelation);

							pic.setUserID4App(iFeederId);
							// The picture row and its relation row get the same generated ID. This
							// is what the later delete-by-subquery relies on to find a record's
							// pictures.
							pic.setPictureID4App(regionIdMax1);
							pic.setSyncStatus(3);
							listPicture.add(pic);
							regionIdMax1 ++;
						}
					}
					iRecvIdMax ++;
				} else {
					recordData.setRecvID4App(iRecvID4App);
					listRecordUpdate.add(recordData);
					listRecordItem.addAll(listRecordItemTmp);

					//删除之前的图片和关系表数据。
					db.execSQL(" delete from TablePicture where userID4App = ? and pictureID4App in (select pictureID4App from TableRecvDrugPicture4Feeder_Y b where b.userID4App = ?  and b.recvID4App = ? ) ", new String[] {Integer.toString(iFeederId), Integer.toString(iFeederId), Integer.toString(iRecvID4App)});
					db.execSQL(" delete from TableRecvDrugPicture4Feeder_Y where userID4App = ? and recvID4App = ?  ", new String[] {Integer.toString(iFeederId), Integer.toString(iRecvID4App)});

					//删除之前的记录子表数据。
					db.execSQL(" delete from TableRecvDrugRecord4FeederItem_Y where userID4App = ? and reqfeedid = ?  ", new String[] {Integer.toString(iFeederId), recordData.getId()});

					// Replacement pictures get freshly generated IDs, never the deleted ones.
					// Their relation rows point to the existing local record ID.
					if (listPictureTmp != null) {
						for (PictureInfo pic : listPictureTmp) {
							if (pic == null) {
								continue;
							}
							pictureRelation = new RecvDrugPicture4Feeder_Y();
							pictureRelation.setUserID4App(iFeederId);
							pictureRelation.setPictureID4App(regionIdMax1);
							pictureRelation.setRecvID4App(iRecvID4App);
							listPictureRelation.add(pictureRelation);

							pic.setUserID4App(iFeederId);
							pic.setPictureID4App(regionIdMax1);
							pic.setSyncStatus(3);
							listPicture.add(pic);
							regionIdMax1 ++;
						}
					}
				}
				}
			}

			// All deletes above run while records are being sorted. The writes below happen only
			// after every record has been checked, so a validation error on a later record stops
			// the method before any row is inserted or updated. Deletes done for earlier records
			// remain in place.
			boolean listRecordInsertTmp = listRecordInsert.isEmpty();
			if (!listRecordInsertTmp) {
				for (RecvDrugRecord4Feeder_Y recvDrugRecord4Feeder_Y : listRecordInsert) {
					// Null strings are stored as empty strings, and numeric fields are written as
					// text. The column list and the argument array must stay in the same order, 42
					// values each.
					db.execSQL("insert into TableRecvDrugRecord4Feeder_Y (delFlag, userID4App, recvID4App,  syncStatus, pickdate,  createdAt,  updateAt,  deleteAt, deleteBy,  updateBy,  createdBy,  remark,  newRecord,  dstatus,  picktype,  feedingstage, seedingamount,  feedingage,  totalcost, batchcode,  contractid,  farmername, farmerid,  materiel,  animal,  id,  freightid, freightname, freightamount, tolls,  userid, username, photo, pricedate, costamount,  chargeInid,  taskid,  warehouseid,  warehousename, approvalstatus,  leftamount,  checkNum ) values (?,?,?,?,?,  ?,?,?,?,?,  ?,?,?,?,?,  ?,?,?,?,?,  ?,?,?,?,?,  ?,?,?,?,?,  ?,?,?,?,?,  ?,?,?,?,?,  ?,? )", new String[] {(recvDrugRecord4Feeder_Y.getDelFlag() == null ? "" : recvDrugRecord4Feeder_Y.getDelFlag()), Integer.toString(recvDrugRecord4Feeder_Y.getUserID4App()), Integer.toString(recvDrugRecord4Feeder_Y.getRecvID4App()), Integer.toString(recvDrugRecord4Feeder_Y.getSyncStatus()), Long.toString(recvDrugRecord4Feeder_Y.getPickdate()), Long.toString(recvDrugRecord4Feeder_Y.getCreatedAt()), Long.toString(recvDrugRecord4Feeder_Y.getUpdateAt()), Long.toString(recvDrugRecord4Feeder_Y.getDeleteAt()), (recvDrugRecord4Feeder_Y.getDeleteBy() == null ? "" : recvDrugRecord4Feeder_Y.getDeleteBy()), (recvDrugRecord4Feeder_Y.getUpdateBy() == null ? "" : recvDrugRecord4Feeder_Y.getUpdateBy()), (recvDrugRecord4Feeder_Y.getCreatedBy() == null ? "" : recvDrugRecord4Feeder_Y.getCreatedBy()), (recvDrugRecord4Feeder_Y.getRemark() == null ? "" : recvDrugRecord4Feeder_Y.getRemark()), (recvDrugRecord4Feeder_Y.getNewRecord() == null ? "" : recvDrugRecord4Feeder_Y.getNewRecord()), (recvDrugRecord4Feeder_Y.getDstatus() == null ? "" : recvDrugRecord4Feeder_Y.getDstatus()), (recvDrugRecord4Feeder_Y.getPicktype() == null ? "" : recvDrugRecord4Feeder_Y.getPicktype()), (recvDrugRecord4Feeder_Y.getFeedingstage() == null ? "" : recvDrugRecord4Feeder_Y.getFeedingstage()), (recvDrugRecord4Feeder_Y.getSeedingamount() == null ? "" : recvDrugRecord4Feeder_Y.getSeedingamount()), (recvDrugRecord4Feeder_Y.getFeedingage() == null ? "" : recvDrugRecord4Feeder_Y.getFeedingage()), (recvDrugRecord4Feeder_Y.getTotalcost() == null ? "" : recvDrugRecord4Feeder_Y.getTotalcost()), (recvDrugRecord4Feeder_Y.getBatchcode() == null ? "" : recvDrugRecord4Feeder_Y.getBatchcode()), (recvDrugRecord4Feeder_Y.getContractid() == null ? "" : recvDrugRecord4Feeder_Y.getContractid()), (recvDrugRecord4Feeder_Y.getFarmername() == null ? "" : recvDrugRecord4Feeder_Y.getFarmername()), (recvDrugRecord4Feeder_Y.getFarmerid() == null ? "" : recvDrugRecord4Feeder_Y.getFarmerid()), (recvDrugRecord4Feeder_Y.getMateriel() == null ? "" : recvDrugRecord4Feeder_Y.getMateriel()), (recvDrugRecord4Feeder_Y.getAnimal() == null ? "" : recvDrugRecord4Feeder_Y.getAnimal()), (recvDrugRecord4Feeder_Y.getId() == null ? "" : recvDrugRecord4Feeder_Y.getId()), (recvDrugRecord4Feeder_Y.getFreightid() == null ? "" : recvDrugRecord4Feeder_Y.getFreightid()), (recvDrugRecord4Feeder_Y.getFreightname() == null ? "" : recvDrugRecord4Feeder_Y.getFreightname()), (recvDrugRecord4Feeder_Y.getFreightamount() == null ? "" : recvDrugRecord4Feeder_Y.getFreightamount()), (recvDrugRecord4Feeder_Y.getTolls() == null ? "" : recvDrugRecord4Feeder_Y.getTolls()), (recvDrugRecord4Feeder_Y.getUserid() == null ? "" : recvDrugRecord4Feeder_Y.getUserid()), (recvDrugRecord4Feeder_Y.getUsername() == null ? "" : recvDrugRecord4Feeder_Y.getUsername()), (recvDrugRecord4Feeder_Y.getPhoto() == null ? "" : recvDrugRecord4Feeder_Y.getPhoto()), Long.toString(recvDrugRecord4Feeder_Y.getPricedate()), (recvDrugRecord4Feeder_Y.getCostamount() == null ? "" : recvDrugRecord4Feeder_Y.getCostamount()), (recvDrugRecord4Feeder_Y.getChargeInid() == null ? "" : recvDrugRecord4Feeder_Y.getChargeInid()), (recvDrugRecord4Feeder_Y.getTaskid() == null ? "" : recvDrugRecord4Feeder_Y.getTaskid()), (recvDrugRecord4Feeder_Y.getWarehouseid() == null ? "" : recvDrugRecord4Feeder_Y.getWarehouseid()), (recvDrugRecord4Feeder_Y.getWarehousename() == null ? "" : recvDrugRecord4Feeder_Y.getWarehousename()), (recvDrugRecord4Feeder_Y.getApprovalstatus() == null ? "" : recvDrugRecord4Feeder_Y.getApprovalstatus()), (recvDrugRecord4Feeder_Y.getLeftamount() == null ? "" : recvDrugRecord4Feeder_Y.getLeftamount()), (recvDrugRecord4Feeder_Y.getCheckNum() == null ? "" : recvDrugRecord4Feeder_Y.getCheckNum())});
				}
			}

			if (!listRecordUpdate.isEmpty()) {
				for (RecvDrugRecord4Feeder_Y recvDrugRecord4Feeder_Y : listRecordUpdate) {
					// The row is located by feeder and local ID, not by server id. The server id
					// column itself is rewritten from the incoming record.
					db.execSQL("update TableRecvDrugRecord4Feeder_Y set   delFlag = ? , syncStatus = ? , pickdate = ? , createdAt = ? ,  updateAt = ? ,  deleteAt = ? , deleteBy = ? ,  updateBy = ? , createdBy = ? ,  remark = ? ,  newRecord = ? ,  dstatus = ? ,  picktype = ? , feedingstage = ? , seedingamount  = ? ,  feedingage  = ? ,  totalcost  = ? , batchcode  = ? , contractid  = ? ,  farmername  = ? , farmerid  = ? ,  materiel  = ? ,  animal  = ? ,id  = ? ,  freightid  = ? ,  freightname  = ? , freightamount  = ? , tolls  = ? , userid  = ? , username  = ? , photo  = ? , pricedate  = ? , costamount  = ? , chargeInid  = ? ,  taskid  = ? , warehouseid  = ? ,  warehousename  = ? , approvalstatus  = ? , leftamount  = ? ,  checkNum = ?  where userID4App = ? and recvID4App = ? ", new String[] {(recvDrugRecord4Feeder_Y.getDelFlag() == null ? "" : recvDrugRecord4Feeder_Y.getDelFlag()), Integer.toString(recvDrugRecord4Feeder_Y.getSyncStatus()), Long.toString(recvDrugRecord4Feeder_Y.getPickdate()), Long.toString(recvDrugRecord4Feeder_Y.getCreatedAt()), Long.toString(recvDrugRecord4Feeder_Y.getUpdateAt()), Long.toString(recvDrugRecord4Feeder_Y.getDeleteAt()), (recvDrugRecord4Feeder_Y.getDeleteBy() == null ? "" : recvDrugRecord4Feeder_Y.getDeleteBy()), (recvDrugRecord4Feeder_Y.getUpdateBy() == null ? "" : recvDrugRecord4Feeder_Y.getUpdateBy()), (recvDrugRecord4Feeder_Y.getCreatedBy() == null ? "" : recvDrugRecord4Feeder_Y.getCreatedBy()), (recvDrugRecord4Feeder_Y.getRemark() == null ? "" : recvDrugRecord4Feeder_Y.getRemark()), (recvDrugRecord4Feeder_Y.getNewRecord() == null ? "" : recvDrugRecord4Feeder_Y.getNewRecord()), (recvDrugRecord4Feeder_Y.getDstatus() == null ? "" : recvDrugRecord4Feeder_Y.getDstatus()), (recvDrugRecord4Feeder_Y.getPicktype() == null ? "" : recvDrugRecord4Feeder_Y.getPicktype()), (recvDrugRecord4Feeder_Y.getFeedingstage() == null ? "" : recvDrugRecord4Feeder_Y.getFeedingstage()), (recvDrugRecord4Feeder_Y.getSeedingamount() == null ? "" : recvDrugRecord4Feeder_Y.getSeedingamount()), (recvDrugRecord4Feeder_Y.getFeedingage() == null ? "" : recvDrugRecord4Feeder_Y.getFeedingage()), (recvDrugRecord4Feeder_Y.getTotalcost() == null ? "" : recvDrugRecord4Feeder_Y.getTotalcost()), (recvDrugRecord4Feeder_Y.getBatchcode() == null ? "" : recvDrugRecord4Feeder_Y.getBatchcode()), (recvDrugRecord4Feeder_Y.getContractid() == null ? "" : recvDrugRecord4Feeder_Y.getContractid()), (recvDrugRecord4Feeder_Y.getFarmername() == null ? "" : recvDrugRecord4Feeder_Y.getFarmername()), (recvDrugRecord4Feeder_Y.getFarmerid() == null ? "" : recvDrugRecord4Feeder_Y.getFarmerid()), (recvDrugRecord4Feeder_Y.getMateriel() == null ? "" : recvDrugRecord4Feeder_Y.getMateriel()), (recvDrugRecord4Feeder_Y.getAnimal() == null ? "" : recvDrugRecord4Feeder_Y.getAnimal()), (recvDrugRecord4Feeder_Y.getId() == null ? "" : recvDrugRecord4Feeder_Y.getId()), (recvDrugRecord4Feeder_Y.getFreightid() == null ? "" : recvDrugRecord4Feeder_Y.getFreightid()), (recvDrugRecord4Feeder_Y.getFreightname() == null ? "" : recvDrugRecord4Feeder_Y.getFreightname()), (recvDrugRecord4Feeder_Y.getFreightamount() == null ? "" : recvDrugRecord4Feeder_Y.getFreightamount()), (recvDrugRecord4Feeder_Y.getTolls() == null ? "" : recvDrugRecord4Feeder_Y.getTolls()), (recvDrugRecord4Feeder_Y.getUserid() == null ? "" : recvDrugRecord4Feeder_Y.getUserid()), (recvDrugRecord4Feeder_Y.getUsername() == null ? "" : recvDrugRecord4Feeder_Y.getUsername()), (recvDrugRecord4Feeder_Y.getPhoto() == null ? "" : recvDrugRecord4Feeder_Y.getPhoto()), Long.toString(recvDrugRecord4Feeder_Y.getPricedate()), (recvDrugRecord4Feeder_Y.getCostamount() == null ? "" : recvDrugRecord4Feeder_Y.getCostamount()), (recvDrugRecord4Feeder_Y.getChargeInid() == null ? "" : recvDrugRecord4Feeder_Y.getChargeInid()), (recvDrugRecord4Feeder_Y.getTaskid() == null ? "" : recvDrugRecord4Feeder_Y.getTaskid()), (recvDrugRecord4Feeder_Y.getWarehouseid() == null ? "" : recvDrugRecord4Feeder_Y.getWarehouseid()), (recvDrugRecord4Feeder_Y.getWarehousename() == null ? "" : recvDrugRecord4Feeder_Y.getWarehousename()), (recvDrugRecord4Feeder_Y.getApprovalstatus() == null ? "" : recvDrugRecord4Feeder_Y.getApprovalstatus()), (recvDrugRecord4Feeder_Y.getLeftamount() == null ? "" : recvDrugRecord4Feeder_Y.getLeftamount()), (recvDrugRecord4Feeder_Y.getCheckNum() == null ? "" : recvDrugRecord4Feeder_Y.getCheckNum()), Integer.toString(recvDrugRecord4Feeder_Y.getUserID4App()), Integer.toString(recvDrugRecord4Feeder_Y.getRecvID4App())});
				 }
			}

			if (!listRecordItem.isEmpty()) {
				for (RecvDrugRecord4FeederItem_Y recordDataItem : listRecordItem) {
					// Items for inserted and updated records alike are plain inserts. This is
					// correct only because updated records had their old items deleted in the loop
					// above.
					db.execSQL("insert into TableRecvDrugRecord4FeederItem_Y (id,reqfeedid, feedingday, userID4App, materielid,  materielname, feedtypeid, feedtypename,feedid,userid,  feedcode, feedname, mainunit, standard, remark,  price, feedbatchcode, amount,producerid,producer, suplierid, suplier, totalcost,storehouse, costamount,  costprice, convertunit,subunit, stokid, newRecord,  delFlag, dstatus, leftamount, fromCheckId, fromCheckNum ) values (?,?,?,?,?,  ?,?,?,?,?,  ?,?,?,?,?,  ?,?,?,?,?,  ?,?,?,?,?,  ?,?,?,?,?,  ?,?,?,?,? )", new String[] {(recordDataItem.getId() == null ? "" : recordDataItem.getId()), (recordDataItem.getReqfeedid() == null ? "" : recordDataItem.getReqfeedid()), Integer.toString(recordDataItem.getFeedingday()), Integer.toString(recordDataItem.getUserID4App()), (recordDataItem.getMaterielid() == null ? "" : recordDataItem.getMaterielid()), (recordDataItem.getMaterielname() == null ? "" : recordDataItem.getMaterielname()), (recordDataItem.getFeedtypeid() == null ? "" : recordDataItem.getFeedtypeid()), (recordDataItem.getFeedtypename() == null ? "" : recordDataItem.getFeedtypename()), (recordDataItem.getFeedid() == null ? "" : recordDataItem.getFeedid()), (recordDataItem.getUserid() == null ? "" : recordDataItem.getUserid()), (recordDataItem.getFeedcode() == null ? "" : recordDataItem.getFeedcode()), (recordDataItem.getFeedname() == null ? "" : recordDataItem.getFeedname()), (recordDataItem.getMainunit() == null ? "" : recordDataItem.getMainunit()), (recordDataItem.getStandard() == null ? "" : recordDataItem.getStandard()), (recordDataItem.getRemark() == null ? "" : recordDataItem.getRemark()), (recordDataItem.getPrice() == null ? "" : recordDataItem.getPrice()), (recordDataItem.getFeedbatchcode() == null ? "" : recordDataItem.getFeedbatchcode()), (recordDataItem.getAmount() == null ? "" : recordDataItem.getAmount()), (recordDataItem.getProducerid() == null ? "" : recordDataItem.getProducerid()), (recordDataItem.getProducer() == null ? "" : recordDataItem.getProducer()), (recordDataItem.getSuplierid() == null ? "" : recordDataItem.getSuplierid()), (recordDataItem.getSuplier() == null ? "" : recordDataItem.getSuplier()), (recordDataItem.getTotalcost() == null ? "" : recordDataItem.getTotalcost()), (recordDataItem.getStorehouse() == null ? "" : recordDataItem.getStorehouse()), (recordDataItem.getCostamount() == null ? "" : recordDataItem.getCostamount()), (recordDataItem.getCostprice() == null ? "" : recordDataItem.getCostprice()), (recordDataItem.getConvertunit() == null ? "" : recordDataItem.getConvertunit()), (recordDataItem.getSubunit() == null ? "" : recordDataItem.getSubunit()), (recordDataItem.getStokid() == null ? "" : recordDataItem.getStokid()), (recordDataItem.getNewRecord() == null ? "" : recordDataItem.getNewRecord()), (recordDataItem.getDelFlag() == null ? "" : recordDataItem.getDelFlag()), (recordDataItem.getDstatus() == null ? "" : recordDataItem.getDstatus()), (recordDataItem.getLeftamount() == null ? "" : recordDataItem.getLeftamount()), (recordDataItem.getFromCheckId() == null ? "" : recordDataItem.getFromCheckId()), (recordDataItem.getFromCheckNum() == null ? "" : recordDataItem.getFromCheckNum())});
				}
			}

			if (!listPictureRelation.isEmpty()) {
				for (RecvDrugPicture4Feeder_Y recvDrugPicture4Feeder_Y : listPictureRelation) {
					db.execSQL("insert into TableRecvDrugPicture4Feeder_Y (userID4App,recvID4App,pictureID4App)  values (?,?,? )", new String[] {Integer.toString(recvDrugPicture4Feeder_Y.getUserID4App()), Integer.toString(recvDrugPicture4Feeder_Y.getRecvID4App()), Long.toString(recvDrugPicture4Feeder_Y.getPictureID4App())});
				}
			}

			if (!listPicture.isEmpty()) {
				for (PictureInfo pictureInfo : listPicture) {
					// userID4App and locationType are written with Long.toString, while the record
					// tables use Integer.toString for the same kind of column.
					db.execSQL("insert into TablePicture (pictureID4App,userID4App,name,path,address, longO,latO,locationType,longD,latD, syncStatus) values (?,?,?,?,?, ?,?,?,?,?, ? )", new String[] {Long.toString(pictureInfo.getPictureID4App()), Long.toString(pictureInfo.getUserID4App()), (pictureInfo.getName() == null ? "" : pictureInfo.getName()), (pictureInfo.getPath() == null ? "" : pictureInfo.getPath()), (pictureInfo.getAddress() == null ? "" : pictureInfo.getAddress()), (pictureInfo.getLongO() == null ? "" : pictureInfo.getLongO()), (pictureInfo.getLatO() == null ? "" : pictureInfo.getLatO()), Long.toString(pictureInfo.getLocationType()), (pictureInfo.getLongD() == null ? "" : pictureInfo.getLongD()), (pictureInfo.getLatD() == null ? "" : pictureInfo.getLatD()), Long.toString(pictureInfo.getSyncStatus())});
				}
			}

			return true;
		} catch (Exception e) {
			// Every failure is printed and turned into a false return. The caller cannot tell a
			// bad argument from a database error.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return false;
	}
}
