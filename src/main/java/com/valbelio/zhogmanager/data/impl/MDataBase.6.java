package com.valbelio.zhogmanager.data.impl;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.valbelio.mitch.MResult;
import com.valbelio.mitch.MTool;
import com.valbelio.mitch.db.MSQLiteOpenHelper;
import com.valbelio.zhogmanager.data.IData;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.RecvChildPicture4Feeder_Y;
import com.valbelio.zhogmanager.entity.RecvChildRecord4Feeder_Y;
import com.valbelio.zhogmanager.entity.RecvChildTotal4Feeder_Y;
import com.valbelio.zhogmanager.model.DataFreights;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class MDataBase implements IData {


    @Override
    public boolean D_SaveRecvChildRecord4App(SQLiteDatabase db, int groupID4App, List<RecvChildTotal4Feeder_Y> listRecord) {
        Cursor cursor = null;
        try {
            if (db == null) throw new Exception("param db is invalid");

            if (listRecord == null || listRecord.isEmpty())
                throw new Exception("param listRecord is invalid");

            List<RecvChildRecord4Feeder_Y> listAddRecord = new ArrayList<>();
            List<RecvChildRecord4Feeder_Y> listPermRecord = new ArrayList<>();
            List<RecvChildPicture4Feeder_Y> listRecord2Picture = new ArrayList<>();
            List<PictureInfo> listPicture = new ArrayList<>();
            List<DataFreights> listitems = new ArrayList<>();

            // New records get ids counting up from the largest recvID4App this user already has.
            // With no rows, max returns null, getInt reads it as 0, and the first new id is 1.
            cursor = db.rawQuery(" select max(ifnull(recvID4App, 0)) as recvID4App" +
                            " from TableYRecvChild" +
                            " where userID4App = ? "
                    , new String[]{Integer.toString(groupID4App)});
            if (cursor == null) throw new Exception("select max id fail");
            cursor.moveToFirst();
            int maxID = cursor.getInt(cursor.getColumnIndex("recvID4App"));
            maxID += 1;


            cursor.close();
            cursor = null;


            cursor = db.rawQuery(" select count(pictureID4App) as pictureID4App" +
                            " from TablePicture" +
                            " where userID4App = ? "
                    , new String[]{Integer.toString(groupID4App)});
            if (cursor == null) throw new Exception("select max id fail");
            cursor.moveToFirst();
            // This is a count of stored pictures, not the highest id, so it only offsets the
            // time-based start of the new ids below.
            int maxPictureID = cursor.getInt(cursor.getColumnIndex("pictureID4App"));
            // picture ids are built from the current time plus the existing picture count
            long start_id = ((System.currentTimeMillis() * 10000) + maxPictureID);
            start_id += 1;


            // Null entries are skipped, but an entry without a record fails the whole save.
            for (RecvChildTotal4Feeder_Y total : listRecord) {
                if (total == null) continue;


                RecvChildRecord4Feeder_Y record = total.getRecvChildRecordY();
                if (record == null) throw new Exception("recv child record is invalid");

                List<DataFreights> items = total.getItemlist();
                List<PictureInfo> listPhoto = total.getListPhoto();
                List<PictureInfo> listPhotoBill = total.getListPhotoBill();
                List<PictureInfo> listPhotoLoss = total.getListPhotoLoss();


                // Transport items for this record are cleared before the loop adds them back, so
                // saving the same record twice leaves one set of item rows. The lookup key comes
                // from the record, which the check above has already tested for null.
                db.execSQL(" delete from TableYRecvChildTran where dataid = ?",
                        new String[]{total.getRecvChildRecordY().getId()});

                // The item list must not be null here; only the photo lists are null-checked.
                if(items.size()>0){
                    listitems.addAll(items);
                }


                // -1 marks a record that has not been stored yet
                int currentID = record.getRecvID4App();
                // A record is new only when its id is exactly -1. It gets the next maxID, and
                // maxID goes up only in this branch, so each new record in one call gets a
                // distinct id.
                if (currentID == -1) {
                    record.setRecvID4App(maxID);
                    listAddRecord.add(record);
                    if (listPhoto != null) {
                        for (PictureInfo info : listPhoto) {
                            if (info == null) continue;

                            RecvChildPicture4Feeder_Y relation = new RecvChildPicture4Feeder_Y();
                            relation.setUserID4App(groupID4App);
                            relation.setPictureID4App(start_id);
                            relation.setRecvID4App(maxID);
                            // The type column tells the three photo groups apart when reading: 0
                            // is a photo, 1 is a bill, 2 is a loss.
                            relation.setType(0);
                            listRecord2Picture.add(relation);

                            info.setUserID4App(groupID4App);
                            info.setPictureID4App(start_id);
                            listPicture.add(info);

                            start_id++;


                        }
                    }

                    if (listPhotoBill != null) {
                        for (PictureInfo info : listPhotoBill) {
                            if (info == null) continue;


                            RecvChildPicture4Feeder_Y relation = new RecvChildPicture4Feeder_Y();
                            relation.setUserID4App(groupID4App);
                            relation.setPictureID4App(start_id);
                            relation.setRecvID4App(maxID);
                            relation.setType(1);
                            listRecord2Picture.add(relation);

                            info.setUserID4App(groupID4App);
                            info.setPictureID4App(start_id);
                            listPicture.add(info);

                            start_id++;


                        }
                    }

                    if (listPhotoLoss != null) {
                        for (PictureInfo info : listPhotoLoss) {
                            if (info == null) continue;


                            RecvChildPicture4Feeder_Y relation = new RecvChildPicture4Feeder_Y();
                            relation.setUserID4App(groupID4App);
                            relation.setPictureID4App(start_id);
                            relation.setRecvID4App(maxID);
                            relation.setType(2);
                            listRecord2Picture.add(relation);

                            info.setUserID4App(groupID4App);
                            info.setPictureID4App(start_id);
                            listPicture.add(info);

                            start_id++;
                        }
                    }

                    maxID++;
                } else {
                    record.setRecvID4App(currentID);
                    listPermRecord.add(record);


                    // For an existing record, its old pictures are deleted first, and then its
                    // relation rows. Picture ids are chosen through the relation table, so
                    // deleting the relations first would leave the picture rows orphaned.
                    db.execSQL(" delete from TablePicture" +
                                    " where userID4App = ?" +
                                    " and pictureID4App in (select pictureID4App from TablePictureYRecvChild b  where b.userID4App = ? and b.recvID4App = ? ) "

                            , new String[]{Integer.toString(groupID4App), Integer.toString(groupID4App), Integer.toString(currentID)});

                    db.execSQL(" delete from TablePictureYRecvChild " +
                                    " where userID4App = ? " +
                                    " and recvID4App = ?  "

                            , new String[]{Integer.toString(groupID4App), Integer.toString(currentID)});


                    // Every photo of an existing record is saved again under a fresh id. Photos
                    // that are not resent lose their rows, because their old rows were deleted
                    // just above.
                    if (listPhoto != null) {
                        for (PictureInfo info : listPhoto) {
                            if (info == null) continue;

                            RecvChildPicture4Feeder_Y relation = new RecvChildPicture4Feeder_Y();
                            relation.setUserID4App(groupID4App);
                            relation.setPictureID4App(start_id);
                            relation.setRecvID4App(currentID);
                            relation.setType(0);
                            listRecord2Picture.add(relation);

                            info.setUserID4App(groupID4App);
                            info.setPictureID4App(start_id);
                            listPicture.add(info);

                            start_id++;


                        }
                    }

                    if (listPhotoBill != null) {
                        for (PictureInfo info : listPhotoBill) {
                            if (info == null) continue;


                            RecvChildPicture4Feeder_Y relation = new RecvChildPicture4Feeder_Y();
                            relation.setUserID4App(groupID4App);
                            relation.setPictureID4App(start_id);
                            relation.setRecvID4App(currentID);
                            relation.setType(1);
                            listRecord2Picture.add(relation);

                            info.setUserID4App(groupID4App);
                            info.setPictureID4App(start_id);
                            listPicture.add(info);

                            start_id++;


                        }
                    }

                    if (listPhotoLoss != null) {
                        for (PictureInfo info : listPhotoLoss) {
                            if (info == null) continue;


                            RecvChildPicture4Feeder_Y relation = new RecvChildPicture4Feeder_Y();
                            relation.setUserID4App(groupID4App);
                            relation.setPictureID4App(start_id);
                            relation.setRecvID4App(currentID);
                            relation.setType(2);
                            listRecord2Picture.add(relation);

                            info.setUserID4App(groupID4App);
                            info.setPictureID4App(start_id);
                            listPicture.add(info);

                            start_id++;
                        }
                    }
                }


            }


            // The rows are written only after every record in the list has been handled. A failure
            // on any step throws, and the method returns false. Nothing here begins or rolls back
            // a transaction, so rows written before the failure stay in the database.
            if (!listAddRecord.isEmpty()) {
                MResult r = MSQLiteOpenHelper.InsertTableByObject(db, "TableYRecvChild", listAddRecord, new String[]{"recordID"});
                if (r == null || !r.getResult()) throw new Exception("insert recv child fail");
            }

            // Existing records are matched on userID4App and recvID4App when they are updated.
            if (!listPermRecord.isEmpty()) {
                MResult r = MSQLiteOpenHelper.UpdateTableByObject(db, "TableYRecvChild", listPermRecord,
                        new String[]{"userID4App", "recvID4App"}, new String[]{"recordID"});
                if (r == null || !r.getResult()) throw new Exception("permission recv child fail");
            }

            if (!listRecord2Picture.isEmpty()) {
                MResult r = MSQLiteOpenHelper.InsertTableByObject(db, "TablePictureYRecvChild", listRecord2Picture, new String[]{"recordID"});
                if (r == null || !r.getResult()) throw new Exception("insert relation fail");
            }

            if (!listPicture.isEmpty()) {
                MResult r = MSQLiteOpenHelper.InsertTableByObject(db, "TablePicture", listPicture, new String[]{"recordID"});
                if (r == null || !r.getResult()) throw new Exception("insert photo fail");

                // The same picture objects are written to both TablePicture and TablePhoto.
                r = MSQLiteOpenHelper.InsertTableByObject(db, "TablePhoto", listPicture, new String[]{"recordID"});
                if (r == null || !r.getResult()) throw new Exception("insert photo fail");
            }

            if (!listitems.isEmpty()) {
                for (DataFreights freights : listitems) {

                    db.execSQL("insert into" +
                            " TableYRecvChildTran(itemId,createdAt,createdBy,dataid,datatype,delFlag,distance,driverid,drivername,freightamount,freightname,id,plate,remark,sendamount,updateAt,updateBy) " +
                            " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                            new String[]{ String.valueOf(freights.getItemId()),String.valueOf(freights.getCreatedAt()), freights.getCreatedBy(),
                                    freights.getDataid(), freights.getDatatype(),  freights.getDelFlag(),
                                    freights.getDistance(), freights.getDriverid(), freights.getDrivername(),
                                    freights.getFreightamount(), freights.getFreightname(), freights.getId(),
                                    freights.getPlate(), freights.getRemark(), freights.getSendamount(),freights.getUpdateAt(),
                                    freights.getUpdateBy()});
                }
            }



            return true;
        } catch (Exception e) {
            e.printStackTrace();

            // The cursor is closed only on the failure path. On success, the picture-count cursor
            // is still open when the method returns.
            if (cursor != null)cursor.close();
        }
        return false;
    }

    @Override
    public List<RecvChildTotal4Feeder_Y> D_GetRecvChildRecordByContract(SQLiteDatabase db, int groupID4App, String contractID) {
        try {
            if (db == null) throw new Exception("param db is invaild");

            List<RecvChildTotal4Feeder_Y> listTotal = new ArrayList<>();
            Map<Integer, RecvChildTotal4Feeder_Y> mapTotal = new HashMap<>();

            MResult result = MSQLiteOpenHelper.SelectTable2Object(db,
                    " select b.* from TableYRecvChild b " +
                            " where b.userID4App = ? and b.delFlag = 0 " +
                            " and b.contractid = ? " +
                            " order by b.createdAt desc "
                    , new String[]{Integer.toString(groupID4App), contractID},
                    RecvChildRecord4Feeder_Y.class);
            if (result == null || !result.getResult())
                throw new Exception("select recv child record fail");
            List<RecvChildRecord4Feeder_Y> listRecord = (List<RecvChildRecord4Feeder_Y>) result.getData();
            if (listRecord == null || listRecord.isEmpty())
                throw new Exception("recv child record error");

            for (RecvChildRecord4Feeder_Y r : listRecord) {
                if (r == null)continue;


                    MResult result_i = MSQLiteOpenHelper.SelectTable2Object(db,
                            "select * from TableYRecvChildTran where dataid = ?", new String[]{r.getId()},
                            DataFreights.class);
                    List<DataFreights> items = new ArrayList<>();
                    // When the item query fails, the record keeps an empty item list.
                    if (result_i != null && result_i.getResult())items = (List<DataFreights>) result_i.getData();



                RecvChildTotal4Feeder_Y total = new RecvChildTotal4Feeder_Y();
                total.setRecvChildRecordY(r);
                total.setItemlist(items);
                listTotal.add(total);
                mapTotal.put(r.getRecvID4App(), total);
            }


            // This is a left join from the contract, so a record with no photos still gives one
            // row. That row has a null type and an empty path.
            result = MSQLiteOpenHelper.SelectTable2Map(db,
                    " select b.recvID4App, c.type, d.* " +
                            " from TableYContract a " +
                            " left join TableYRecvChild b on b.userID4App = ? and b.delFlag = 0 and b.contractid = a.id " +
                            " left join TablePictureYRecvChild c on c.userID4App = ? and c.recvID4App = b.recvID4App " +
                            " left join TablePicture d on d.userID4App = ? and d.pictureID4App = c.pictureID4App " +
                            " where a.userID4App = ?  and a.id = ? "
                    , new String[]{Integer.toString(groupID4App), Integer.toString(groupID4App), Integer.toString(groupID4App), Integer.toString(groupID4App), contractID},
                    null);
            // If the photo query fails, the records are still returned, just without their photos.
            if (result == null || !result.getResult())
                return listTotal;


            List<Map<String, Object>> listMap = (List<Map<String, Object>>) result.getData();
            if (listMap == null || listMap.isEmpty())
                throw new Exception("picture info error");

            for (Map<String, Object> map : listMap) {
                if (map == null) continue;

                result = MTool.Map2Object(map, PictureInfo.class);
                if (result == null || !result.getResult())
                    throw new Exception("convert map to object fail");
                PictureInfo pictureInfo = (PictureInfo) result.getData();
                if (pictureInfo == null) throw new Exception("convert map to object fail");

                // The recvID4App value must be non-null and must be one of the records loaded
                // above; otherwise the cast or the lookup makes the whole call return null.
                RecvChildTotal4Feeder_Y total = mapTotal.get((int) map.get("recvID4App"));
                if (total == null) throw new Exception("get RecvChildTotal4Feeder_Y object fail");

                Integer type = (Integer) map.get("type");
                // A row with a null type has no picture. Only rows with a non-empty path are
                // added, so such a record ends up with an empty photo list rather than a null one.
                if (type == null) {
                    List<PictureInfo> listPhoto = total.getListPhoto();
                    if (listPhoto == null) listPhoto = new ArrayList<>();
                    if (pictureInfo.getPath() != null && !pictureInfo.getPath().isEmpty())
                        listPhoto.add(pictureInfo);
                    total.setListPhoto(listPhoto);

                } else {
                    // Types other than 0, 1 or 2 are ignored.
                    switch (type) {
                        case 0: {
                            List<PictureInfo> listPhoto = total.getListPhoto();
                            if (listPhoto == null) listPhoto = new ArrayList<>();
                            if (pictureInfo.getPath() != null && !pictureInfo.getPath().isEmpty())
                                listPhoto.add(pictureInfo);
                            total.setListPhoto(listPhoto);
                        }
                        break;


                        case 1: {
                            List<PictureInfo> listPhotoBill = total.getListPhotoBill();
                            if (listPhotoBill == null) listPhotoBill = new ArrayList<>();
                            if (pictureInfo.getPath() != null && !pictureInfo.getPath().isEmpty())
                                listPhotoBill.add(pictureInfo);
                            total.setListPhotoBill(listPhotoBill);
                        }
                        break;


                        case 2: {
                            List<PictureInfo> listPhotoLoss = total.getListPhotoLoss();
                            if (listPhotoLoss == null) listPhotoLoss = new ArrayList<>();
                            if (pictureInfo.getPath() != null && !pictureInfo.getPath().isEmpty())
                                listPhotoLoss.add(pictureInfo);
                            total.setListPhotoLoss(listPhotoLoss);
                        }
                        break;
                    }
                }
            }

            return listTotal;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean D_GetRecvChildRecordByCheckNum(SQLiteDatabase db, int groupID4App, String CheckNum) {
        try {
            if (db == null) throw new Exception("param db is invaild");

            MResult result = MSQLiteOpenHelper.SelectTable2Object(db,
                    " select b.* from  TableYRecvChild b " +
                            "where b.fromCheckNum = ? " +
                            " and b.userID4App = ? " +
                            " and b.delFlag = 0 " +
                            " order by b.createdAt desc "
                    , new String[]{CheckNum, Integer.toString(groupID4App)},
                    RecvChildRecord4Feeder_Y.class);
            if (result == null || !result.getResult())
                throw new Exception("select recv child record fail");


            List<RecvChildRecord4Feeder_Y> listRecord = (List<RecvChildRecord4Feeder_Y>) result.getData();


            if (listRecord == null || listRecord.isEmpty()) return true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
