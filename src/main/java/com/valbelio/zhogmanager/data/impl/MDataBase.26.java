package com.valbelio.zhogmanager.data.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.valbelio.mitch.MResult;
import com.valbelio.mitch.db.MSQLiteOpenHelper;
import com.valbelio.zhogmanager.data.IData;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.PictureYVisitImmune;
import com.valbelio.zhogmanager.entity.TempData;
import com.valbelio.zhogmanager.entity.VisitImmuneRecord;
import com.valbelio.zhogmanager.entity.VisitImmuneTotal;
import com.valbelio.zhogmanager.util.NullUtil;
import java.util.ArrayList;
import java.util.List;

public abstract class MDataBase implements IData {


    @Override
    public boolean D_SaveTempData(SQLiteDatabase db, int userId, List<TempData> listData) {
        String sql;

        Cursor cursor = null;
        try {

            if (db == null) {
                throw new Exception("param is invalid");
            }
            // An empty or null list is treated as a failure and returns false, not as a no-op
            // success.
            if (listData == null || listData.isEmpty()) {
                throw new Exception("param is invalid");
            }

            List<TempData> listInsert = new ArrayList<>();
            List<TempData> listUpdate = new ArrayList<>();
            for (TempData obj : listData) {
                if (obj == null) {
                    continue;
                }
                // Looks up an existing temporary row for this user, contract and type; the triple
                // must match at most one row.
                sql = " select recordID from TableCropEditTemporary a where a.userID4App = ? and a.contractID = ? and a.type = ?  ";
                String[] args = {Integer.toString(userId), obj.getContractid(), Integer.toString(obj.getType())};
                // The cursor is reused for every item, so the previous one is closed before each
                // new query to avoid leaking it.
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
                cursor = db.rawQuery(sql, args);
                if (cursor == null) {
                    throw new Exception("select fail");
                }
                cursor.moveToFirst();

                boolean isInsert = false;
                int recordID = 0;
                // No row means insert; exactly one row means update using its recordID; more than
                // one row is treated as corrupt data and aborts the whole save with false.
                switch (cursor.getCount()) {
                    case 0:
                        isInsert = true;
                        break;
                    case 1:
                        recordID = cursor.getInt(cursor.getColumnIndex("recordID"));
                        break;
                    default:
                        throw new Exception("data error");
                }
                // Every item is stamped with the caller's userId before it is queued, so the
                // stored rows always carry that user.
                obj.setUserID4App(userId);


                if (isInsert) {
                    listInsert.add(obj);
                } else {
                    obj.setRecordID(recordID);
                    listUpdate.add(obj);
                }
            }

            // 插入新的临时数据
            if (!listInsert.isEmpty()) {
                // recordID is passed as the key column that the insert fills in, so new rows get a
                // database-assigned recordID.
                MResult result = MSQLiteOpenHelper.InsertTableByObject(db, "TableCropEditTemporary", listInsert, new String[]{"recordID"});
                if (result == null || !result.getResult()) {
                    throw new Exception("insert stock fail");
                }
            }
            // 更新已有的临时数据
            if (!listUpdate.isEmpty()) {
                // Updates match on userID4App and the recordID found above, so only this user's
                // existing row is overwritten.
                MResult result = MSQLiteOpenHelper.UpdateTableByObject(db, "TableCropEditTemporary", listUpdate, new String[]{"userID4App", "recordID"}, null);
                if (result == null || !result.getResult()) {
                    throw new Exception("permission stock fail");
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

    @Override
    public List<TempData> D_GetTempDataList(SQLiteDatabase db, int userId, String contractid, int type) {

        List<TempData> dataList = null;
        try {
            if (db == null) {
                throw new Exception("param is invalid");
            }
            // A null or empty contract ID returns null, the same as a failed query.
            if (contractid == null || contractid.isEmpty()) {
                throw new Exception("param is invalid");
            }
            String sql = " select * from TableCropEditTemporary where userID4App = ? and contractid = ? and type = ? ";
            MResult result = MSQLiteOpenHelper.SelectTable2Object(db, sql, new String[]{Integer.toString(userId), contractid, Integer.toString(type)}, TempData.class);
            if (result == null || !result.getResult()) {
                throw new Exception("select fail");
            }
            // Null is returned on any error, so callers must tell a failure apart from an empty
            // list.
            dataList = (List<TempData>) result.getData();


        } catch (Exception ex) {
            ex.printStackTrace();
            dataList = null;
        }

        return dataList;
    }

    @Override
    public boolean D_GetTempDataListIsHave(SQLiteDatabase db) {

        try {
            if (db == null) {
                throw new Exception("param is invalid");
            }

            // Checks all users' temporary rows, not one user's.
            String sql = " select * from TableCropEditTemporary";
            MResult result = MSQLiteOpenHelper.SelectTable2Object(db, sql, new String[]{}, TempData.class);
            if (result == null || !result.getResult()) {
                throw new Exception("select fail");
            }
            // Returns true only when the query succeeds and yields a non-empty list; any error
            // also gives false.
            if (NullUtil.isNotNull((List<TempData>) result.getData())) {
                Log.i("D_GetTempDataListIsHave", "D_GetTempDataListIsHave true: " + ((List<TempData>) result.getData()).size());
                return true;
            } else {
                Log.i("D_GetTempDataListIsHave", "D_GetTempDataListIsHave false: ");
                return false;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            Log.i("D_GetTempDataListIsHave", "D_GetTempDataListIsHave false: ");
            return false;
        }
    }


    @Override
    public boolean D_DeleteTempData(SQLiteDatabase db, int userId, String contractid, int type) {
        try {
            if (db == null) {
                throw new Exception("param is invalid");
            }
            if (contractid == null || contractid.isEmpty()) {
                throw new Exception("param is invalid");
            }
            // Removes every temporary row for this user, contract and type; deleting nothing still
            // returns true.
            String sql = " delete from TableCropEditTemporary where userID4App = ? and contractid = ? and type = ? ";
            db.execSQL(sql, new String[]{Integer.toString(userId), contractid, Integer.toString(type)});
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * 保存回访免疫记录
     *
     * @param db            数据库
     * @param userID4App    用户ID
     * @param listiImmune    回访免疫记录集合
     * @return 保存结果
     */
    @Override
    public boolean D_SaveVisitImmuneTotal4App(SQLiteDatabase db, int userID4App, List<VisitImmuneTotal> listiImmune) {
        boolean result = false;
        String sql = null;
        String[] args = null;
        Cursor cursor = null;
        Exception err = null;
        try {
            if (db == null) {
                throw new Exception("param db is invalid");
            }
            if (listiImmune == null || listiImmune.isEmpty()) {
                throw new Exception("param listRecord is invalid");
            }
            List<VisitImmuneRecord> listRecordInsert = new ArrayList<>();
            List<VisitImmuneRecord> listRecordUpdate = new ArrayList<>();
            List<PictureYVisitImmune> listRecordVisitImmunePictures = new ArrayList<>();
            List<PictureInfo> listPictures = new ArrayList<>();

            long pictureID4App = 0;
            // Any failure in the steps below makes the method return false, including a group with
            // an empty record list.
            sql = " select max(ifnull(visitImmuneID4App, 0)) as visitImmuneID4App from TableYVisitImmune where userID4App = ? ";
            cursor = db.rawQuery(sql, new String[]{Integer.toString(userID4App)});
            if (cursor != null) {
                cursor.moveToFirst();
                cursor.getInt(cursor.getColumnIndex("visitImmuneID4App"));
            } else {
                throw new Exception("select max id fail");
            }

            // Counts the user's existing pictures; with no pictures the count is 0, so the offset
            // added below starts at 1.
            sql = " select count(1) as pictureID4App   from TablePicture  where userID4App = ? ";
            args = new String[]{Integer.toString(userID4App)};
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
            cursor = db.rawQuery(sql, args);
            if (cursor != null) {
                cursor.moveToFirst();
                int column = cursor.getColumnIndex("pictureID4App");
                pictureID4App = cursor.getInt(column);
                // 照片ID由当前时间和已有照片数量生成
                pictureID4App = System.currentTimeMillis() * 10000 + pictureID4App + 1;
            } else {
                throw new Exception("select max id fail");
            }

            for (VisitImmuneTotal response : listiImmune) {
                if (response == null) {
                    continue;
                }
                List<VisitImmuneRecord> listRecord = response.getListRecord();
                if (listRecord == null || listRecord.isEmpty()) {
                    throw new Exception("list is invalid");
                }

                List<PictureInfo> listPicture = response.getListPhoto();
                // A null first record gives a null mdataid, which is still bound into the lookups
                // and picture links below.
                VisitImmuneRecord visitRecord = listRecord.get(0);
                String mdataid = visitRecord == null ? null : visitRecord.getMdataid();

                // Existence is decided by the first record's mdataid: any matching row sends the
                // whole group down the replace path, and no match means every record in the group
                // is inserted.
                sql = " select 1  from TableYVisitImmune where userID4App = ?  and mdataid = ? ";
                args = new String[]{Integer.toString(userID4App), mdataid};
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
                cursor = db.rawQuery(sql, args);
                if (cursor == null) {
                    throw new Exception("select max id fail");
                }

                cursor.moveToFirst();
                boolean isInsert = true;
                switch (cursor.getCount()) {
                    case 0:
                        isInsert = true;
                        break;
                    default:
                        isInsert = false;
                        break;
                }


                if (isInsert) {
                    listRecordInsert.addAll(listRecord);
                    for (VisitImmuneRecord record : listRecordInsert) {
                        if (record == null) {
                            continue;
                        }
                        record.setUserID4App(userID4App);
                    }
                } else {
                    // Deletes the pictures linked to this mdataid before the links themselves,
                    // because the link table supplies the picture IDs to delete; reversing the two
                    // statements would leave those pictures behind.
                    sql = " delete from TablePicture  where userID4App = ?  and pictureID4App in (select pictureID4App from TablePictureYVisitImmune b where b.userID4App = ? and b.mdataid = ? ) ";
                    db.execSQL(sql, new String[]{Integer.toString(userID4App), Integer.toString(userID4App), mdataid});

                    sql = " delete from TablePictureYVisitImmune where userID4App = ?  and mdataid = ?  ";
                    db.execSQL(sql, new String[]{Integer.toString(userID4App), mdataid});

                    for (VisitImmuneRecord record : listRecord) {
                        if (record == null) {
                            continue;
                        }
                        String criteriaValue = record.getId();
                        // 按id判断新增或更新
                        sql = " select 1  from TableYVisitImmune where userID4App = ? and id = ? ";
                        args = new String[]{Integer.toString(userID4App), criteriaValue};
                        if (cursor != null) {
                            cursor.close();
                            cursor = null;
                        }
                        cursor = db.rawQuery(sql, args);
                        cursor.moveToFirst();
                        if (cursor.getCount() != 0) {
                            record.setUserID4App(userID4App);
                            listRecordUpdate.add(record);
                        } else {
                            record.setUserID4App(userID4App);
                            listRecordInsert.add(record);
                        }
                    }
                }

                // 照片

                if (listPicture == null) {
                    continue;
                }


                for (PictureInfo info : listPicture) {
                    if (info == null) {
                        continue;
                    }
                    // 关联回访免疫记录
                    PictureYVisitImmune t = new PictureYVisitImmune();
                    t.setUserID4App(userID4App);
                    t.setPictureID4App(pictureID4App);
                    t.setMdataid(mdataid);
                    listRecordVisitImmunePictures.add(t);

                    info.setUserID4App(userID4App);
                    info.setPictureID4App(pictureID4App);

                    listPictures.add(info);
                    // Advanced after each stored picture so IDs stay unique within this call; null
                    // entries do not use an ID.
                    pictureID4App += 1;
                }


            }


            // 插入明细
            if (!listRecordInsert.isEmpty()) {
                MResult returnResult = MSQLiteOpenHelper.InsertTableByObject(db, "TableYVisitImmune", listRecordInsert, new String[]{"recordID"});
                if (returnResult == null || !returnResult.getResult()) {
                    throw new Exception("insert recv child fail");
                }
            }
            // 更新明细
            if (!listRecordUpdate.isEmpty()) {
                // Updates match on userID4App and id and leave recordID untouched, so the local
                // key of an existing row is kept.
                MResult returnResult = MSQLiteOpenHelper.UpdateTableByObject(db, "TableYVisitImmune", listRecordUpdate, new String[]{"userID4App", "id"}, new String[]{"recordID"});
                if (returnResult == null || !returnResult.getResult()) {
                    throw new Exception("permission recv child fail");
                }
            }
            // 生成关系
            if (!listRecordVisitImmunePictures.isEmpty()) {
                MResult returnResult = MSQLiteOpenHelper.InsertTableByObject(db, "TablePictureYVisitImmune", listRecordVisitImmunePictures, new String[]{"recordID"});
                if (returnResult == null || !returnResult.getResult()) {
                    throw new Exception("insert relation fail");
                }
            }
            // 保存照片
            if (!listPictures.isEmpty()) {
                String[] id = new String[]{"recordID"};
                MResult returnResult = MSQLiteOpenHelper.InsertTableByObject(db, "TablePicture", listPictures, id);
                if (returnResult == null || !returnResult.getResult()) {
                    throw new Exception("insert photo fail");
                }

                // The same picture objects are written to both TablePicture and TablePhoto with
                // the same IDs.
                returnResult = MSQLiteOpenHelper.InsertTableByObject(db, "TablePhoto", listPictures, id);
                if (returnResult == null || !returnResult.getResult()) {
                    throw new Exception("insert photo fail");
                }
            }

            result = true;
        } catch (Exception ex) {
            // The error is only kept here and reported after the cursor is closed, so any failure
            // returns false.
            err = ex;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        if (err != null) {
            err.printStackTrace();
            result = false;
        }

        return result;
    }


}
