package com.valbelio.zhogmanager.data.impl;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.valbelio.zhogmanager.data.IData;
import com.valbelio.zhogmanager.entity.DrugDealItem;
import com.valbelio.zhogmanager.entity.DrugDealRecord;
import com.valbelio.zhogmanager.entity.DrugDealTotal;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.PictureYDrugDeal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stores records received from the web for one user, each with its items and photos, and returns
 * false instead of throwing when anything fails.
 */
public abstract class MDataBase implements IData {
    @Override
    public boolean D_SaveDrugDealTotal4Web(SQLiteDatabase db, int userID, List<DrugDealTotal> listRecord) {
        Cursor cursor = null;
        try {
            if (null == db) {
                throw new Exception("param db is invalid");
            }
            // A null or empty batch fails the whole call, so nothing is written.
            if (null == listRecord || listRecord.isEmpty()) {
                throw new Exception("param listRecord is invalid");
            }
            List<DrugDealRecord> listNewRecord = new ArrayList<>();
            List<DrugDealRecord> listUpdateRecord = new ArrayList<>();
            List<DrugDealItem> listAddItem = new ArrayList<>();
            List<PictureYDrugDeal> listRdsfyp = new ArrayList<>();
            List<PictureInfo> listAddPicture = new ArrayList<>();
            // This only checks whether the user has any record at all. If there are none, the
            // lookup for each record can be skipped, because every incoming record must be new.
            cursor = db.rawQuery(" select 1 from TableDrugDealRecord  where userID4App = ? ",
                    new String[]{Integer.toString(userID)});
            if (null == cursor) {
                throw new Exception("select max id fail");
            }
            cursor.moveToFirst();
            // The count is read before the cursor is closed, so isTableEmpty keeps its value after
            // the cursor is gone.
            boolean isTableEmpty = (cursor.getCount() == 0);
            cursor.close();
            cursor = null;
            long pictureIDValue = 0;
            // This cursor stays open while the loop runs. It is closed by the first lookup inside
            // the loop, or by the finally block.
            cursor = db.rawQuery(" select count(pictureID4App) as pictureID4App" +
                    "  from TablePicture  where userID4App = ? ", new String[]{Integer.toString(userID)});
            if (null == cursor) {
                throw new Exception("select max id fail");
            }
            cursor.moveToFirst();
            int pictureIDColumnIndex = cursor.getColumnIndex("pictureID4App");
            // Picture IDs are built from the current milliseconds times 10000, plus the user's
            // picture count plus one. For example, a time of 1,000 ms and 5 existing pictures give
            // 10,000,006. Each photo in this batch then takes the next value, so IDs from one call
            // never repeat among themselves. Current times of about 1.7e12 ms, multiplied by
            // 10000, stay far below the long limit.
            pictureIDValue = System.currentTimeMillis() * 10000 +
                    cursor.getInt(pictureIDColumnIndex) + 1;
            for (DrugDealTotal drugDealTotal : listRecord) {
                // A null entry is skipped. A null record or an empty item list further down aborts
                // the whole batch instead.
                if (null == drugDealTotal) {
                    continue;
                }
                DrugDealRecord drugDealRecord = drugDealTotal.getRecord();
                if (null == drugDealRecord) {
                    throw new Exception("recv food record is invalid");
                }
                // Items are required for every record, but photos may be null.
                List<DrugDealItem> listItem = drugDealTotal.getListItem();
                if (null == listItem || listItem.isEmpty()) {
                    throw new Exception("recv food record item is invalid");
                }
                List<PictureInfo> listPhoto = drugDealTotal.getListPhoto();
                // A record is inserted when the user has no stored records. Otherwise it is
                // inserted only when the lookup below finds no record with the same id.
                boolean canInsert = isTableEmpty;
                // The user ID is stamped on the record and its items before they are queued, so
                // the later inserts and the update's where clause use this user.
                drugDealRecord.setUserID4App(userID);
                for (DrugDealItem drugDealItem : listItem) {
                    drugDealItem.setUserID4App(userID);
                }
                //是否可以添加
                if (!canInsert) {
                    // The cursor from the previous iteration, or the picture count cursor, is
                    // closed before it is replaced, so only one stays open.
                    if (null != cursor) {
                        cursor.close();
                        cursor = null;
                    }
                    /////select
                    cursor = db.rawQuery(" select * from TableDrugDealRecord where userID4App = ? and id = ?  ",
                            new String[]{Integer.toString(userID), drugDealRecord.getId()});
                    if (null == cursor) {
                        throw new Exception("select fail");
                    }
                    cursor.moveToFirst();
                    // Zero matches means a new record and one means an update. More than one row
                    // for the same user and id fails the whole batch.
                    switch (cursor.getCount()) {
                        case 0: {
                            canInsert = true;
                            break;
                        }
                        case 1: {
                            canInsert = false;
                            break;
                        }
                        default: {
                            throw new Exception("data error");
                        }
                    }
                }
                if (canInsert) {
                    // New records and their items are only queued here. They are written after the
                    // loop finishes.
                    listNewRecord.add(drugDealRecord);
                    listAddItem.addAll(listItem);
                    if (null != listPhoto) {
                        // Each photo gets a link row tying its picture ID to the record id, and it
                        // is marked with sync status 3.
                        for (PictureInfo pictureInfo : listPhoto) {
                            if (null == pictureInfo) continue;
                            PictureYDrugDeal rdsfyp = new PictureYDrugDeal();
                            rdsfyp.setUserID4App(userID);
                            rdsfyp.setPictureID4App(pictureIDValue);
                            rdsfyp.setDrugDealID(drugDealRecord.getId());
                            listRdsfyp.add(rdsfyp);
                            pictureInfo.setUserID4App(userID);
                            pictureInfo.setPictureID4App(pictureIDValue);
                            pictureInfo.setSyncStatus(3);
                            listAddPicture.add(pictureInfo);
                            pictureIDValue += 1;
                        }
                    }
                } else {
                    // An existing record is overwritten. Its old items, pictures and links are
                    // removed, and the incoming items and photos are added as fresh rows.
                    listUpdateRecord.add(drugDealRecord);
                    listAddItem.addAll(listItem);
                    // Pictures must be deleted before the link rows, because this subquery finds
                    // them through TablePictureYDrugDeal. If the order were reversed, the old
                    // pictures would be left behind.
                    db.execSQL("delete from TablePicture where userID4App = ?  and pictureID4App in (select pictureID4App from " +
                            "TablePictureYDrugDeal b where b.userID4App = ? and b.drugDealID = ? ) ",
                            new String[]{Integer.toString(userID), Integer.toString(userID), drugDealRecord.getId()});
                    db.execSQL(" delete from TablePictureYDrugDeal where userID4App = ? and drugDealID = ?  ",
                            new String[]{Integer.toString(userID), drugDealRecord.getId()});
                    // Items belong to a record through reqfeedid, so all of the record's old items
                    // go before the incoming list is inserted again.
                    db.execSQL(" delete from TableDrugDealItem where userID4App = ? and reqfeedid = ?  ",
                            new String[]{Integer.toString(userID), drugDealRecord.getId()});
                    if (null != listPhoto) {
                        for (PictureInfo pictureInfo : listPhoto) {
                            if (null == pictureInfo) continue;
                            PictureYDrugDeal rdsfyp = new PictureYDrugDeal();
                            rdsfyp.setUserID4App(userID);
                            rdsfyp.setPictureID4App(pictureIDValue);
                            rdsfyp.setDrugDealID(drugDealRecord.getId());
                            listRdsfyp.add(rdsfyp);
                            pictureInfo.setUserID4App(userID);
                            pictureInfo.setPictureID4App(pictureIDValue);
                            pictureInfo.setSyncStatus(3);
                            listAddPicture.add(pictureInfo);
                            pictureIDValue += 1;
                        }
                    }
                }
            }
            //列表
            if (!listNewRecord.isEmpty()) {
                for (DrugDealRecord drugDealRecord : listNewRecord) {
                    // Null text fields are stored as empty strings. Date fields are stored as the
                    // decimal text of their long values.
                    db.execSQL("insert into TableDrugDealRecord (userID4App, id,  animal,  opertype, " +
                                    "checknum,  officeid, officename, farmerid, farmername, userid,  " +
                                    "username, contractid, batchcode, materiel, feedtypeid,  " +
                                    "feedtypename, feedid, feedname, feedcode, amount,  " +
                                    "samount, convertunit, price, totalcost, storeid,  " +
                                    "storageid, producer,  producerid, suplier, suplierid,  " +
                                    "pricedate, pickdate, freightid, freightname,  freightamount,  " +
                                    "tolls, subunit, mainunit, requfromid,  requtoid,  " +
                                    "preoper,  newRecord,  remark,  createdAt, createdBy,  " +
                                    "updateAt,  updateBy, deleteAt, deleteBy, delFlag,  " +
                                    "dstatus, photo )  values (?,?,?,?,?,  ?,?,?,?,?,  " +
                                    "?,?,?,?,?,  ?,?,?,?,?,  " +
                                    "?,?,?,?,?,  ?,?,?,?,?,  " +
                                    "?,?,?,?,?,  ?,?,?,?,?,  " +
                                    "?,?,?,?,?,  ?,?,?,?,?,  " +
                                    "?,? )",
                            new String[]{
                                    Integer.toString(drugDealRecord.getUserID4App()),
                                    drugDealRecord.getId() == null ? "" : drugDealRecord.getId(),
                                    drugDealRecord.getAnimal() == null ? "" : drugDealRecord.getAnimal(),
                                    drugDealRecord.getOpertype() == null ? "" : drugDealRecord.getOpertype(),
                                    drugDealRecord.getChecknum() == null ? "" : drugDealRecord.getChecknum(),
                                    drugDealRecord.getOfficeid() == null ? "" : drugDealRecord.getOfficeid(),
                                    drugDealRecord.getOfficename() == null ? "" : drugDealRecord.getOfficename(),
                                    drugDealRecord.getFarmerid() == null ? "" : drugDealRecord.getFarmerid(),
                                    drugDealRecord.getFarmername() == null ? "" : drugDealRecord.getFarmername(),
                                    drugDealRecord.getUserid() == null ? "" : drugDealRecord.getUserid(),
                                    drugDealRecord.getUsername() == null ? "" : drugDealRecord.getUsername(),
                                    drugDealRecord.getContractid() == null ? "" : drugDealRecord.getContractid(),
                                    drugDealRecord.getBatchcode() == null ? "" : drugDealRecord.getBatchcode(),
                                    drugDealRecord.getMateriel() == null ? "" : drugDealRecord.getMateriel(),
                                    drugDealRecord.getFeedtypeid() == null ? "" : drugDealRecord.getFeedtypeid(),
                                    drugDealRecord.getFeedtypename() == null ? "" : drugDealRecord.getFeedtypename(),
                                    drugDealRecord.getFeedid() == null ? "" : drugDealRecord.getFeedid(),
                                    drugDealRecord.getFeedname() == null ? "" : drugDealRecord.getFeedname(),
                                    drugDealRecord.getFeedcode() == null ? "" : drugDealRecord.getFeedcode(),
                                    drugDealRecord.getAmount() == null ? "" : drugDealRecord.getAmount(),
                                    drugDealRecord.getSamount() == null ? "" : drugDealRecord.getSamount(),
                                    drugDealRecord.getConvertunit() == null ? "" : drugDealRecord.getConvertunit(),
                                    drugDealRecord.getPrice() == null ? "" : drugDealRecord.getPrice(),
                                    drugDealRecord.getTotalcost() == null ? "" : drugDealRecord.getTotalcost(),
                                    drugDealRecord.getStoreid() == null ? "" : drugDealRecord.getStoreid(),
                                    drugDealRecord.getStorageid() == null ? "" : drugDealRecord.getStorageid(),
                                    drugDealRecord.getProducer() == null ? "" : drugDealRecord.getProducer(),
                                    drugDealRecord.getProducerid() == null ? "" : drugDealRecord.getProducerid(),
                                    drugDealRecord.getSuplier() == null ? "" : drugDealRecord.getSuplier(),
                                    drugDealRecord.getSuplierid() == null ? "" : drugDealRecord.getSuplierid(),
                                    Long.toString(drugDealRecord.getPricedate()),
                                    Long.toString(drugDealRecord.getPickdate()),
                                    drugDealRecord.getFreightid() == null ? "" : drugDealRecord.getFreightid(),
                                    drugDealRecord.getFreightname() == null ? "" : drugDealRecord.getFreightname(),
                                    drugDealRecord.getFreightamount() == null ? "" : drugDealRecord.getFreightamount(),
                                    drugDealRecord.getTolls() == null ? "" : drugDealRecord.getTolls(),
                                    drugDealRecord.getSubunit() == null ? "" : drugDealRecord.getSubunit(),
                                    drugDealRecord.getMainunit() == null ? "" : drugDealRecord.getMainunit(),
                                    drugDealRecord.getRequfromid() == null ? "" : drugDealRecord.getRequfromid(),
                                    drugDealRecord.getRequtoid() == null ? "" : drugDealRecord.getRequtoid(),
                                    drugDealRecord.getPreoper() == null ? "" : drugDealRecord.getPreoper(),
                                    drugDealRecord.getNewRecord() == null ? "" : drugDealRecord.getNewRecord(),
                                    drugDealRecord.getRemark() == null ? "" : drugDealRecord.getRemark(),
                                    Long.toString(drugDealRecord.getCreatedAt()),
                                    drugDealRecord.getCreatedBy() == null ? "" : drugDealRecord.getCreatedBy(),
                                    Long.toString(drugDealRecord.getUpdateAt()),
                                    drugDealRecord.getUpdateBy() == null ? "" : drugDealRecord.getUpdateBy(),
                                    Long.toString(drugDealRecord.getDeleteAt()),
                                    drugDealRecord.getDeleteBy() == null ? "" : drugDealRecord.getDeleteBy(),
                                    drugDealRecord.getDelFlag() == null ? "" : drugDealRecord.getDelFlag(),
                                    drugDealRecord.getDstatus() == null ? "" : drugDealRecord.getDstatus(),
                                    drugDealRecord.getPhoto() == null ? "" : drugDealRecord.getPhoto()
                            });
                }
            }
            if (!listUpdateRecord.isEmpty()) {
                for (DrugDealRecord drugDealRecord : listUpdateRecord) {
                    // The id is matched by the where clause and also set to the same value. The
                    // where clause uses getId() directly, without the empty-string substitution
                    // used in the set list.
                    db.execSQL("update TableDrugDealRecord set   id = ? ,  animal = ? ,  opertype = ? , " +
                                    "checknum = ? ,  officeid = ? , officename = ? , farmerid = ? , farmername = ? , userid = ? ,  " +
                                    "username = ? , contractid = ? , batchcode = ? , materiel = ? , feedtypeid = ? ,  " +
                                    "feedtypename = ? , feedid = ? , feedname = ? , feedcode = ? , amount = ? ,  " +
                                    "samount = ? , convertunit = ? , price = ? , totalcost = ? , storeid = ? ,  " +
                                    "storageid = ? , producer = ? ,  producerid = ? , suplier = ? , suplierid = ? ,  " +
                                    "pricedate = ? , pickdate = ? , freightid = ? , freightname = ? ,  freightamount = ? ,  " +
                                    "tolls = ? , subunit = ? , mainunit = ? , requfromid = ? ,  requtoid = ? ,  " +
                                    "preoper = ? ,  newRecord = ? ,  remark = ? ,  createdAt = ? , createdBy = ? ,  " +
                                    "updateAt = ? ,  updateBy = ? , deleteAt = ? , deleteBy = ? , delFlag = ? ,  " +
                                    "dstatus = ? , photo = ?   where  userID4App = ? and id = ? ",
                            new String[]{
                                    drugDealRecord.getId() == null ? "" : drugDealRecord.getId(),
                                    drugDealRecord.getAnimal() == null ? "" : drugDealRecord.getAnimal(),
                                    drugDealRecord.getOpertype() == null ? "" : drugDealRecord.getOpertype(),
                                    drugDealRecord.getChecknum() == null ? "" : drugDealRecord.getChecknum(),
                                    drugDealRecord.getOfficeid() == null ? "" : drugDealRecord.getOfficeid(),
                                    drugDealRecord.getOfficename() == null ? "" : drugDealRecord.getOfficename(),
                                    drugDealRecord.getFarmerid() == null ? "" : drugDealRecord.getFarmerid(),
                                    drugDealRecord.getFarmername() == null ? "" : drugDealRecord.getFarmername(),
                                    drugDealRecord.getUserid() == null ? "" : drugDealRecord.getUserid(),
                                    drugDealRecord.getUsername() == null ? "" : drugDealRecord.getUsername(),
                                    drugDealRecord.getContractid() == null ? "" : drugDealRecord.getContractid(),
                                    drugDealRecord.getBatchcode() == null ? "" : drugDealRecord.getBatchcode(),
                                    drugDealRecord.getMateriel() == null ? "" : drugDealRecord.getMateriel(),
                                    drugDealRecord.getFeedtypeid() == null ? "" : drugDealRecord.getFeedtypeid(),
                                    drugDealRecord.getFeedtypename() == null ? "" : drugDealRecord.getFeedtypename(),
                                    drugDealRecord.getFeedid() == null ? "" : drugDealRecord.getFeedid(),
                                    drugDealRecord.getFeedname() == null ? "" : drugDealRecord.getFeedname(),
                                    drugDealRecord.getFeedcode() == null ? "" : drugDealRecord.getFeedcode(),
                                    drugDealRecord.getAmount() == null ? "" : drugDealRecord.getAmount(),
                                    drugDealRecord.getSamount() == null ? "" : drugDealRecord.getSamount(),
                                    drugDealRecord.getConvertunit() == null ? "" : drugDealRecord.getConvertunit(),
                                    drugDealRecord.getPrice() == null ? "" : drugDealRecord.getPrice(),
                                    drugDealRecord.getTotalcost() == null ? "" : drugDealRecord.getTotalcost(),
                                    drugDealRecord.getStoreid() == null ? "" : drugDealRecord.getStoreid(),
                                    drugDealRecord.getStorageid() == null ? "" : drugDealRecord.getStorageid(),
                                    drugDealRecord.getProducer() == null ? "" : drugDealRecord.getProducer(),
                                    drugDealRecord.getProducerid() == null ? "" : drugDealRecord.getProducerid(),
                                    drugDealRecord.getSuplier() == null ? "" : drugDealRecord.getSuplier(),
                                    drugDealRecord.getSuplierid() == null ? "" : drugDealRecord.getSuplierid(),
                                    Long.toString(drugDealRecord.getPricedate()),
                                    Long.toString(drugDealRecord.getPickdate()),
                                    drugDealRecord.getFreightid() == null ? "" : drugDealRecord.getFreightid(),
                                    drugDealRecord.getFreightname() == null ? "" : drugDealRecord.getFreightname(),
                                    drugDealRecord.getFreightamount() == null ? "" : drugDealRecord.getFreightamount(),
                                    drugDealRecord.getTolls() == null ? "" : drugDealRecord.getTolls(),
                                    drugDealRecord.getSubunit() == null ? "" : drugDealRecord.getSubunit(),
                                    drugDealRecord.getMainunit() == null ? "" : drugDealRecord.getMainunit(),
                                    drugDealRecord.getRequfromid() == null ? "" : drugDealRecord.getRequfromid(),
                                    drugDealRecord.getRequtoid() == null ? "" : drugDealRecord.getRequtoid(),
                                    drugDealRecord.getPreoper() == null ? "" : drugDealRecord.getPreoper(),
                                    drugDealRecord.getNewRecord() == null ? "" : drugDealRecord.getNewRecord(),
                                    drugDealRecord.getRemark() == null ? "" : drugDealRecord.getRemark(),
                                    Long.toString(drugDealRecord.getCreatedAt()),
                                    drugDealRecord.getCreatedBy() == null ? "" : drugDealRecord.getCreatedBy(),
                                    Long.toString(drugDealRecord.getUpdateAt()),
                                    drugDealRecord.getUpdateBy() == null ? "" : drugDealRecord.getUpdateBy(),
                                    Long.toString(drugDealRecord.getDeleteAt()),
                                    drugDealRecord.getDeleteBy() == null ? "" : drugDealRecord.getDeleteBy(),
                                    drugDealRecord.getDelFlag() == null ? "" : drugDealRecord.getDelFlag(),
                                    drugDealRecord.getDstatus() == null ? "" : drugDealRecord.getDstatus(),
                                    drugDealRecord.getPhoto() == null ? "" : drugDealRecord.getPhoto(),
                                    Integer.toString(drugDealRecord.getUserID4App()),
                                    drugDealRecord.getId()
                            });
                }
            }
            // Items for new and updated records go through the same insert, because the update
            // branch has already removed the old ones.
            if (!listAddItem.isEmpty()) {
                for (DrugDealItem drugDealItem : listAddItem) {
                    db.execSQL("insert into TableDrugDealItem (amount, convertunit, costmoney, costprice, " +
                                    "createdAt, createdBy, deleteAt, deleteBy, delFlag, " +
                                    "feedbatchcode, feedcode, feedid, feedname, feedtypeid, " +
                                    "feedtypename, fromreqid, id, mainunit, materielid, " +
                                    "materielname,  newRecord, price, producer, producerid, " +
                                    "remark,  reqfeedid, standard, storehouse, storehouseid, " +
                                    "subunit,  suplier, suplierid, tocomid, totalcost, " +
                                    "updateAt,  updateBy, userID4App, stockid)  values (?,?,?,?,?,  " +
                                    "?,?,?,?,?,  ?,?,?,?,?,  " +
                                    "?,?,?,?,?,  ?,?,?,?,?,  " +
                                    "?,?,?,?,?,  ?,?,?,?,?,  " +
                                    "?,?,? )",
                            new String[]{
                                    drugDealItem.getAmount() == null ? "" : drugDealItem.getAmount(),
                                    drugDealItem.getConvertunit() == null ? "" : drugDealItem.getConvertunit(),
                                    drugDealItem.getCostmoney() == null ? "" : drugDealItem.getCostmoney(),
                                    drugDealItem.getCostprice() == null ? "" : drugDealItem.getCostprice(),
                                    Long.toString(drugDealItem.getCreatedAt()),
                                    drugDealItem.getCreatedBy() == null ? "" : drugDealItem.getCreatedBy(),
                                    Long.toString(drugDealItem.getDeleteAt()),
                                    drugDealItem.getDeleteBy() == null ? "" : drugDealItem.getDeleteBy(),
                                    drugDealItem.getDelFlag() == null ? "" : drugDealItem.getDelFlag(),
                                    drugDealItem.getFeedbatchcode() == null ? "" : drugDealItem.getFeedbatchcode(),
                                    drugDealItem.getFeedcode() == null ? "" : drugDealItem.getFeedcode(),
                                    drugDealItem.getFeedid() == null ? "" : drugDealItem.getFeedid(),
                                    drugDealItem.getFeedname() == null ? "" : drugDealItem.getFeedname(),
                                    drugDealItem.getFeedtypeid() == null ? "" : drugDealItem.getFeedtypeid(),
                                    drugDealItem.getFeedtypename() == null ? "" : drugDealItem.getFeedtypename(),
                                    drugDealItem.getFromreqid() == null ? "" : drugDealItem.getFromreqid(),
                                    drugDealItem.getId() == null ? "" : drugDealItem.getId(),
                                    drugDealItem.getMainunit() == null ? "" : drugDealItem.getMainunit(),
                                    drugDealItem.getMaterielid() == null ? "" : drugDealItem.getMaterielid(),
                                    drugDealItem.getMaterielname() == null ? "" : drugDealItem.getMaterielname(),
                                    drugDealItem.getNewRecord() == null ? "" : drugDealItem.getNewRecord(),
                                    drugDealItem.getPrice() == null ? "" : drugDealItem.getPrice(),
                                    drugDealItem.getProducer() == null ? "" : drugDealItem.getProducer(),
                                    drugDealItem.getProducerid() == null ? "" : drugDealItem.getProducerid(),
                                    drugDealItem.getRemark() == null ? "" : drugDealItem.getRemark(),
                                    drugDealItem.getReqfeedid() == null ? "" : drugDealItem.getReqfeedid(),
                                    drugDealItem.getStandard() == null ? "" : drugDealItem.getStandard(),
                                    drugDealItem.getStorehouse() == null ? "" : drugDealItem.getStorehouse(),
                                    drugDealItem.getStorehouseid() == null ? "" : drugDealItem.getStorehouseid(),
                                    drugDealItem.getSubunit() == null ? "" : drugDealItem.getSubunit(),
                                    drugDealItem.getSuplier() == null ? "" : drugDealItem.getSuplier(),
                                    drugDealItem.getSuplierid() == null ? "" : drugDealItem.getSuplierid(),
                                    drugDealItem.getTocomid() == null ? "" : drugDealItem.getTocomid(),
                                    drugDealItem.getTotalcost() == null ? "" : drugDealItem.getTotalcost(),
                                    Long.toString(drugDealItem.getUpdateAt()),
                                    drugDealItem.getUpdateBy() == null ? "" : drugDealItem.getUpdateBy(),
                                    Integer.toString(drugDealItem.getUserID4App()),
                                    drugDealItem.getStockid() == null ? "" : drugDealItem.getStockid()
                            });
                }
            }
            if (!listRdsfyp.isEmpty()) {
                for (PictureYDrugDeal rdsfyp : listRdsfyp) {
                    // Each link row pairs a record id with a picture ID taken from the sequence
                    // that started with pictureIDValue.
                    db.execSQL("insert into TablePictureYDrugDeal (userID4App, drugDealID, pictureID4App )" +
                                    "  values(?,?,? )",
                            new String[]{
                                    Integer.toString(rdsfyp.getUserID4App()),
                                    rdsfyp.getDrugDealID(),
                                    Long.toString(rdsfyp.getPictureID4App())
                            });
                }
            }
            if (!listAddPicture.isEmpty()) {
                for (PictureInfo pictureInfo : listAddPicture) {
                    // The picture ID written here is the same value as in the link row, since both
                    // were set from one pictureIDValue.
                    db.execSQL("insert into TablePicture (pictureID4App, userID4App, name, path," +
                                    "address,  longO,latO, locationType,longD, latD,  " +
                                    "syncStatus )  values (?,?,?,?,?,?,?,?,?,?,? )",
                            new String[]{
                                    Long.toString(pictureInfo.getPictureID4App()),
                                    Long.toString(pictureInfo.getUserID4App()),
                                    pictureInfo.getName() == null ? "" : pictureInfo.getName(),
                                    pictureInfo.getPath() == null ? "" : pictureInfo.getPath(),
                                    pictureInfo.getAddress() == null ? "" : pictureInfo.getAddress(),
                                    pictureInfo.getLongO() == null ? "" : pictureInfo.getLongO(),
                                    pictureInfo.getLatO() == null ? "" : pictureInfo.getLatO(),
                                    Long.toString(pictureInfo.getLocationType()),
                                    pictureInfo.getLongD() == null ? "" : pictureInfo.getLongD(),
                                    pictureInfo.getLatD() == null ? "" : pictureInfo.getLatD(),
                                    Long.toString(pictureInfo.getSyncStatus())
                            });
                }
            }
            // True is returned only after every queued insert and update has run without an
            // exception.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // This closes whichever cursor is still open, whether the method succeeded or failed.
            if (null != cursor) {
                cursor.close();
            }
        }
    }
}
