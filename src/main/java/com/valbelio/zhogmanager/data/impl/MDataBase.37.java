package com.valbelio.zhogmanager.data.impl;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.valbelio.mitch.MResult;
import com.valbelio.mitch.MTool;
import com.valbelio.mitch.db.MSQLiteOpenHelper;
import com.valbelio.zhogmanager.data.IData;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.RecvDrugPicture4Feeder_Y;
import com.valbelio.zhogmanager.entity.RecvDrugRecord4FeederItem_Y;
import com.valbelio.zhogmanager.entity.RecvDrugRecord4Feeder_Y;
import com.valbelio.zhogmanager.entity.RecvDrugTotal4Feeder_Y;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class MDataBase implements IData {

    /**
     * 保存领取药品记录
     *
     * @param db      SQLiteDatabase对象
     * @param userID  用户ID
     * @param listRecord RecvDrugTotal4Feeder_Y列表
     * @return 是否保存成功
     */
    @Override
    public boolean D_SaveRecvDrug4FeederRecord4App(SQLiteDatabase db, int userID, List<RecvDrugTotal4Feeder_Y> listRecord) {

        Cursor cursor = null;
        try {

            if (db == null) {

                throw new Exception("param db is invalid");
            }

            if (listRecord == null || listRecord.isEmpty()) {

                throw new Exception("param listRecord is invalid");
            }

            List<RecvDrugRecord4Feeder_Y> listChild2Insert = new ArrayList<>();
            List<RecvDrugRecord4Feeder_Y> listChild2Permission = new ArrayList<>();

            List<RecvDrugRecord4FeederItem_Y> listRelation2Insert = new ArrayList<>();

            List<RecvDrugPicture4Feeder_Y> listPicture2Insert = new ArrayList<>();
            List<PictureInfo> listPhoto2Insert = new ArrayList<>();

            //获取最大id
            cursor = db.rawQuery(" select max(ifnull(recvID4App, 0)) as recvID4App from TableRecvDrugRecord4Feeder_Y where userID4App = ? ",
                    new String[] {
                            Integer.toString(userID)
                    });

            int maxID;

            // The max query always returns one row; when the user has no records the value is 0,
            // so the first new recvID4App is 1.
            if (cursor != null) {

                cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex("recvID4App");

                maxID = cursor.getInt(columnIndex);

                maxID ++;
                cursor.close();
                cursor = null;
            } else {

                throw new Exception("select max id fail");
            }

            //照片ID由当前时间戳和已有照片数生成
            cursor = db.rawQuery(" select count(pictureID4App) as pictureID4App from TablePicture  where userID4App = ? ",
                    new String[] {
                            Integer.toString(userID)
                    });

            // Photo IDs are not reset for each record; one counter runs across every record saved
            // in this call.
            long pictureID;

            if (cursor != null) {

                cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex("pictureID4App");

                // Picture IDs are the current millis scaled by 10000 plus the user's picture count
                // plus one, e.g. 1700000000000 * 10000 + 42 + 1. Each photo in this call then
                // takes the next value in sequence, so IDs stay distinct within one save as long
                // as fewer than 10000 are added.
                pictureID = System.currentTimeMillis() * 10000L + cursor.getInt(columnIndex) + 1L;
            } else {

                throw new Exception("select max id fail");
            }

            for (RecvDrugTotal4Feeder_Y item : listRecord) {

                // Null entries in the list are skipped, but a record without a main record or
                // without detail rows fails the whole save.
                if (item == null) { continue; }

                RecvDrugRecord4Feeder_Y recvDrugRecord4Feeder_Y = item.getRecord();

                if (recvDrugRecord4Feeder_Y == null) {

                    throw new Exception("recv food record is invalid");
                }

                List<RecvDrugRecord4FeederItem_Y> listRecordItem = item.getListRecordItem();

                if (listRecordItem == null || listRecordItem.isEmpty()) {

                    throw new Exception("recv food record is invalid");
                }

                recvDrugRecord4Feeder_Y.setUserID4App(userID);

                //设置明细的用户ID
                for (RecvDrugRecord4FeederItem_Y itemRecord : listRecordItem) {

                    itemRecord.setUserID4App(userID);
                }

                List<PictureInfo> listPhoto = item.getListPhoto();

                int recvID = recvDrugRecord4Feeder_Y.getRecvID4App();

                // A recvID4App of -1 marks a record that is not yet stored. It gets the next free
                // ID from maxID, and anything else is treated as an update of the existing row
                // with that ID.
                if (recvID == -1) {

                    recvDrugRecord4Feeder_Y.setRecvID4App(maxID);

                    listChild2Insert.add(recvDrugRecord4Feeder_Y);

                    //把明细列表加入到TableRecvDrugRecord4FeederItem_Y
                    listRelation2Insert.addAll(listRecordItem);

                    //把照片加入到TableRecvDrugPicture4Feeder_Y
                    if (listPhoto != null) {

                        for (PictureInfo picture : listPhoto) {

                            if (picture == null) { continue; }

                            RecvDrugPicture4Feeder_Y r = new RecvDrugPicture4Feeder_Y();

                            r.setUserID4App(userID);
                            r.setPictureID4App(pictureID);
                            r.setRecvID4App(maxID);

                            listPicture2Insert.add(r);

                            picture.setUserID4App(userID);
                            picture.setPictureID4App(pictureID);

                            listPhoto2Insert.add(picture);

                            pictureID ++;
                        }
                    }

                    // maxID advances only for new records, so updated records keep their own IDs
                    // and never use up one from the sequence.
                    maxID ++;
                } else {

                    recvDrugRecord4Feeder_Y.setRecvID4App(recvID);
                    listChild2Permission.add(recvDrugRecord4Feeder_Y);

                    //更新模式，先删除这条记录的相关数据
                    db.execSQL(" delete from TablePicture  where userID4App = ?  and pictureID4App in (select pictureID4App from TableRecvDrugPicture4Feeder_Y b where b.userID4App = ? and b.recvID4App = ? ) ",
                            new Object[] {
                                    Integer.toString(userID), Integer.toString(userID), Integer.toString(recvID)
                            });

                    db.execSQL(" delete from TableRecvDrugPicture4Feeder_Y where userID4App = ? and recvID4App = ?  ",
                            new Object[] {
                                    Integer.toString(userID), Integer.toString(recvID)
                            });


                    // Detail rows are matched by the record's id through reqfeedid, not by
                    // recvID4App, so that id must already be set on an updated record.
                    db.execSQL(" delete from TableRecvDrugRecord4FeederItem_Y where userID4App = ? and reqfeedid = ?  ",
                            new Object[] {
                                    Integer.toString(userID), recvDrugRecord4Feeder_Y.getId()
                            });

                    //把明细列表加入到TableRecvDrugRecord4FeederItem_Y
                    listRelation2Insert.addAll(listRecordItem);

                    //把照片加入到TableRecvDrugPicture4Feeder_Y
                    if (listPhoto != null) {

                        for (PictureInfo picture : listPhoto) {

                            if (picture == null) { continue; }

                            RecvDrugPicture4Feeder_Y r = new RecvDrugPicture4Feeder_Y();

                            r.setUserID4App(userID);
                            r.setPictureID4App(pictureID);
                            r.setRecvID4App(recvID);

                            listPicture2Insert.add(r);

                            picture.setUserID4App(userID);
                            picture.setPictureID4App(pictureID);

                            listPhoto2Insert.add(picture);

                            pictureID ++;
                        }
                    }
                }
            }

            // Rows are written only after the whole input has been checked, but the deletes above
            // have already run. Without a transaction opened by the caller, a later failure leaves
            // those deletions in place.
            if (!listChild2Insert.isEmpty()) {

                MResult MResultInsert2Recv = MSQLiteOpenHelper.InsertTableByObject(db,
                        "TableRecvDrugRecord4Feeder_Y",
                        listChild2Insert,
                        new String[] {
                                "recordID"
                        });

                if (MResultInsert2Recv == null || !MResultInsert2Recv.getResult()) {

                    throw new Exception("insert recv child fail");
                }
            }

            if (!listChild2Permission.isEmpty()) {

                // Updated records are matched on userID4App and recvID4App. recordID is excluded
                // from both the insert and the update column sets.
                MResult MResultPermission2Recv = MSQLiteOpenHelper.UpdateTableByObject(db,
                        "TableRecvDrugRecord4Feeder_Y",
                        listChild2Permission,
                        new String[] {
                                "userID4App", "recvID4App"
                        },
                        new String[] {
                                "recordID"
                        });

                if (MResultPermission2Recv == null || !MResultPermission2Recv.getResult()) {

                    throw new Exception("permission recv child fail");
                }
            }

            if (!listRelation2Insert.isEmpty()) {
                MResult MResultInsert2Relation = MSQLiteOpenHelper.InsertTableByObject(db,
                        "TableRecvDrugRecord4FeederItem_Y",
                        listRelation2Insert,
                        new String[] {
                                "recordID"
                        });

                if (MResultInsert2Relation == null || !MResultInsert2Relation.getResult()) {

                    throw new Exception("insert relation fail");
                }
            }

            if (!listPicture2Insert.isEmpty()) {

                MResult MResultInsert2Picture = MSQLiteOpenHelper.InsertTableByObject(db,
                        "TableRecvDrugPicture4Feeder_Y",
                        listPicture2Insert,
                        new String[] {
                                "recordID"
                        });

                if (MResultInsert2Picture == null || !MResultInsert2Picture.getResult()) {

                    throw new Exception("insert relation fail");
                }
            }

            if (!listPhoto2Insert.isEmpty()) {

                MResult MResultInsert2Photo = MSQLiteOpenHelper.InsertTableByObject(db,
                        "TablePicture",
                        listPhoto2Insert,
                        new String[] {
                                "recordID"
                        });

                if (MResultInsert2Photo == null || !MResultInsert2Photo.getResult()) {

                    throw new Exception("insert photo fail");
                }

                //同时保存到TablePhoto
                MResult MResultInsert2Cache = MSQLiteOpenHelper.InsertTableByObject(db,
                        "TablePhoto",
                        listPhoto2Insert,
                        new String[] {
                                "recordID"
                        });

                if (MResultInsert2Cache == null || !MResultInsert2Cache.getResult()) {

                    throw new Exception("insert photo fail");
                }
            }

            return true;

        } catch (Exception ex) {

            ex.printStackTrace();

            return false;
        } finally {

            if (cursor != null) {

                cursor.close();
            }
        }
    }
    /**
     * 根据合同获取本地保存的药品领取记录列表
     *
     * @param db   SQLiteDatabase对象
     * @param userID 用户ID
     * @param contan    合同ID
     * @return 领取记录列表，失败时为null
     */
    @Override
    public List<RecvDrugTotal4Feeder_Y> D_GetRecvDrugRecord4FeederByContract(SQLiteDatabase db, int userID, String contan) {

        List<RecvDrugTotal4Feeder_Y> listResult;
        try {

            if (db == null) { throw new Exception("param db is invaild"); }
            if (contan == null || contan.isEmpty()) { throw new Exception("param db is invaild"); }

            listResult = new ArrayList<>();
            // The map links recvID4App to each result entry so the detail and picture rows below
            // can be attached to their record.
            Map<Integer, RecvDrugTotal4Feeder_Y> map = new HashMap<>();

            MResult MResultRecvChild = MSQLiteOpenHelper.SelectTable2Object(db,
                    " select b.* from TableRecvDrugRecord4Feeder_Y b "
                    + " where b.userID4App = ? "
                            + " and b.materiel in (20, 30) "
                    + " and b.delFlag = 0 "
                            + " and b.picktype = 'P10' and b.contractid = ? "
                    + " order by b.pickdate desc ",
                    new String[] {
                            Integer.toString(userID),
                            contan,
                    },
                    RecvDrugRecord4Feeder_Y.class);

            if (MResultRecvChild == null || !MResultRecvChild.getResult()) {

                throw new Exception("select recv food record fail");
            }

            List<RecvDrugRecord4Feeder_Y> listRecvChild = (List<RecvDrugRecord4Feeder_Y>) MResultRecvChild.getData();

            if (listRecvChild == null || listRecvChild.isEmpty()) {

                throw new Exception("recv food record error");
            }

            for (RecvDrugRecord4Feeder_Y recvChild : listRecvChild) {

                if (recvChild == null) { continue; }

                RecvDrugTotal4Feeder_Y o = new RecvDrugTotal4Feeder_Y();

                o.setRecord(recvChild);

                listResult.add(o);
                map.put(recvChild.getRecvID4App(), o);
            }

            MResult mResultPictureInfo = MSQLiteOpenHelper.SelectTable2Map(db,
                    " select b.recvID4App, c.* from TableRecvDrugRecord4Feeder_Y b "
                    + " left join TableRecvDrugRecord4FeederItem_Y c"
                    + " on c.userID4App = ? and c.reqfeedid = b.id "
                    + " where b.userID4App = ? and b.materiel in( 20 ,30)"
                            + " and b.delFlag = 0  and b.picktype = 'P10' and b.contractid = ? and c.delFlag = 0  order by b.pickdate desc ",
                    new String[] {
                            Integer.toString(userID),
                            Integer.toString(userID),
                            contan
                    }, null);

            if (mResultPictureInfo == null || !mResultPictureInfo.getResult()) {

                throw new Exception("select picture info fail");
            }

            List<Map<String, Object>> listPictureInfo = (List<Map<String, Object>>) mResultPictureInfo.getData();

            // If no detail rows match at all, the whole lookup fails, even though the records
            // themselves were found.
            if (listPictureInfo == null || listPictureInfo.isEmpty()) {

                throw new Exception("picture info error");
            }

            for (Map<String, Object> pictureInfo : listPictureInfo) {

                if (pictureInfo == null) { continue; }

                MResult MResult = MTool.Map2Object(pictureInfo, RecvDrugRecord4FeederItem_Y.class);

                if (MResult == null || !MResult.getResult()) {

                    throw new Exception("convert map to object fail");
                }

                RecvDrugRecord4FeederItem_Y item = (RecvDrugRecord4FeederItem_Y) MResult.getData();

                if (item == null) {

                    throw new Exception("convert map to object fail");
                }

                // The cast assumes recvID4App comes back from the map as an Integer. A row whose
                // record is missing from the map aborts the lookup.
                RecvDrugTotal4Feeder_Y item1 = map.get((int) pictureInfo.get("recvID4App"));

                if (item1 == null) {

                    throw new Exception("get RecvChildTotal4Feeder_Y object fail");
                }

                List<RecvDrugRecord4FeederItem_Y> listPictureInfo1 = item1.getListRecordItem();

                if (listPictureInfo1 == null) {

                    listPictureInfo1 = new ArrayList<>();
                }

                listPictureInfo1.add(item);

                // The list is set back on the entry because it may have been created just above.
                item1.setListRecordItem(listPictureInfo1);
            }

            MResult mResultPictureInfo2 = MSQLiteOpenHelper.SelectTable2Map(db,
                    String.format(" select b.recvID4App, d.* from TableRecvDrugRecord4Feeder_Y b "
                    + " left join TableRecvDrugPicture4Feeder_Y c"
                    + " on c.userID4App = ? and c.recvID4App = b.recvID4App "
                    + " left join TablePicture d"
                    + " on d.userID4App = ? and d.pictureID4App = c.pictureID4App "
                    + " where b.userID4App = ? "
                            + " and b.materiel in (20, 30) "
                    + " and b.delFlag = 0"
                            + " and b.picktype = 'P10' "
                            + " and b.contractid = ? "
                    + " order by b.pickdate desc "),
                    new String[] {
                            Integer.toString(userID),
                            Integer.toString(userID),
                            Integer.toString(userID),
                            contan
                    }, null);

            if (mResultPictureInfo2 == null || !mResultPictureInfo2.getResult()) {

                throw new Exception("select picture info fail");
            }

            List<Map<String, Object>> listPictureInfo2 = (List<Map<String, Object>>) mResultPictureInfo2.getData();

            if (listPictureInfo2 == null || listPictureInfo2.isEmpty()) {

                throw new Exception("picture info error");
            }

            // Every record that appears in this query ends up with a photo list, possibly empty,
            // and never null.
            for (Map<String, Object> pictureInfo : listPictureInfo2) {

                if (pictureInfo == null) { continue; }

                MResult MResult = MTool.Map2Object(pictureInfo, PictureInfo.class);

                if (MResult == null || !MResult.getResult()) {

                    throw new Exception("convert map to object fail");
                }

                PictureInfo item = (PictureInfo) MResult.getData();

                if (item == null) {

                    throw new Exception("convert map to object fail");
                }

                RecvDrugTotal4Feeder_Y item1 = map.get((int) pictureInfo.get("recvID4App"));

                if (item1 == null) {

                    throw new Exception("get RecvChildTotal4Feeder_Y object fail");
                }

                List<PictureInfo> listPictureInfo1 = item1.getListPhoto();

                if (listPictureInfo1 == null) {

                    listPictureInfo1 = new ArrayList<>();
                }

                // Rows with an empty path come from records without pictures and are left out. If
                // the path is null, getPath() throws and the whole lookup returns null.
                if (!item.getPath().isEmpty()) {

                    listPictureInfo1.add(item);
                }

                item1.setListPhoto(listPictureInfo1);
            }

            return listResult;

        } catch (Exception ex) {

            ex.printStackTrace();

            return null;
        }
    }

}
