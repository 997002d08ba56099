package com.valbelio.zhogmanager.data.impl;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.valbelio.mitch.MResult;
import com.valbelio.mitch.MTool;
import com.valbelio.mitch.db.MSQLiteOpenHelper;
import com.valbelio.zhogmanager.data.IData;
import com.valbelio.zhogmanager.entity.FeedDealRecord;
import com.valbelio.zhogmanager.entity.FeedDealTotal;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.RecvChildRecord4Factory_Y;
import com.valbelio.zhogmanager.entity.RecvChildTotal4Factory_Y;
import com.valbelio.zhogmanager.util.PhotoUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Local-store operations for factory receive-child records and feed-deal records, keyed per app
 * user by userID4App. Failures are caught and printed, and the caller gets null or false instead
 * of an exception.
 */
public abstract class MDataBase implements IData {
    @Override
    public List<RecvChildTotal4Factory_Y> J_ParseDownloadRecvChildRecord4Factory(JSONArray jsonArray, int userID4App) {
        List<RecvChildTotal4Factory_Y> listResult = null;

        try {
            // 校验参数
            if (jsonArray == null) {
                throw new Exception("param is invalid");
            }

            int intLen = jsonArray.length();
            if (intLen <= 0) {
                throw new Exception("param is empty");
            }

            // 解析json
            listResult = new ArrayList<>();

            for (int i = 0; i < intLen; ++i) {
                // If the element is missing or not an object, this is null. The conversion check
                // below is then left to reject it.
                JSONObject jsonObject = jsonArray.optJSONObject(i);

                // 转换对象
                MResult<RecvChildRecord4Factory_Y> result = MTool.JsonObject2Object(jsonObject, RecvChildRecord4Factory_Y.class);
                if ((result == null) || (!result.getResult())) {
                    throw new Exception("json convert to object fail");
                }

                RecvChildRecord4Factory_Y objRecord = result.getData();

                // Every total gets a non-null photo list, even when the element has no "photo"
                // field. Callers can iterate it without a null check.
                RecvChildTotal4Factory_Y objTotal = new RecvChildTotal4Factory_Y();
                objTotal.setRecord(objRecord);

                List<PictureInfo> listPicture = new ArrayList<>();
                objTotal.setListPhoto(listPicture);

                // 添加图片
                String photo = jsonObject.optString("photo");
                if ((photo != null) && (!photo.isEmpty())) {
                    // Names are ';'-separated. Empty pieces such as "a;;b" are skipped below.
                    // split itself drops trailing empties, so "a;b;" gives two names.
                    String[] arrPhoto = photo.split(";");
                    for (String item : arrPhoto) {
                        if ((item == null) || (item.isEmpty())) {
                            continue;
                        }
                        // 保存数据
                        PictureInfo objPicture = new PictureInfo();
                        objPicture.setUserID4App(userID4App);
                        objPicture.setName(item);
                        // Underscores in the stored name stand for path separators. For example,
                        // "x_y.jpg" is passed as "x//y.jpg" before being turned into a URL, while
                        // the name keeps the raw form.
                        objPicture.setPath(PhotoUtil.photo2PhotoUrl(item.replace("_", "//")));

                        listPicture.add(objPicture);
                    }
                }

                // 添加记录
                listResult.add(objTotal);
            }

        } catch (Exception e) {
            e.printStackTrace();
            listResult = null;
        }

        return listResult;
    }

    @Override
    public RecvChildTotal4Factory_Y D_GetRecvChildTotal4FactoryByID(SQLiteDatabase db, final int userID4App, final String id) {
        RecvChildTotal4Factory_Y objResult = null;

        try {
            // 校验参数
            if (db == null) {
                throw new Exception("param db is invaild");
            }

            List<RecvChildTotal4Factory_Y> listResult = new ArrayList<>();
            // Maps recvID4App to its total, so picture rows from the second query can be attached
            // to the right record.
            Map<Integer, RecvChildTotal4Factory_Y> mapTotal4Factory_YData = new HashMap<>();

            // 初始化变量
            String strSQL = null;
            String[] args;

            // 先查表一
            strSQL = " select a.* "
                    + " from TableRecvChild4Factory a "
                    + " where a.userID4App = ? "
                    + " and a.delFlag = 0"
                    + " and a.id = ? "
                    + " order by a.picktime desc,a.checknum desc ";

            args = new String[2];
            args[0] = Integer.toString(userID4App);
            args[1] = id;

            // 查询表一
            MResult<List<RecvChildRecord4Factory_Y>> result = MSQLiteOpenHelper.SelectTable2Object(db, strSQL, args, RecvChildRecord4Factory_Y.class);
            if ((result == null) || (!result.getResult())) {
                throw new Exception("select recv food record fail");
            }

            List<RecvChildRecord4Factory_Y> listRecord = result.getData();
            if ((listRecord == null) || (listRecord.isEmpty())) {
                throw new Exception("recv food record error");
            }

            for (RecvChildRecord4Factory_Y objRecord : listRecord) {
                if (objRecord == null) {
                    continue;
                }

                RecvChildTotal4Factory_Y objTotal = new RecvChildTotal4Factory_Y();
                objTotal.setRecord(objRecord);
                listResult.add(objTotal);

                // 关联表三数据
                mapTotal4Factory_YData.put(objRecord.getRecvID4App(), objTotal);
            }

            // 再查表四
            strSQL = " select b.recvID4App,d.*"
                    + " from TableRecvChild4Factory b "
                    // 关联表三
                    + " left join TablePictureYRecvChild4Factory c"
                    + " on c.userID4App = ?"
                    + " and c.recvID4App = b.recvID4App "
                    // 关联表四
                    + " left join TablePicture d"
                    + " on d.userID4App = ?"
                    + " and d.pictureID4App = c.pictureID4App "
                    + " where b.userID4App = ? "
                    + " and b.delFlag = 0 "
                    + " and b.id = ? "
                    + " order by b.picktime desc,b.checknum desc ";

            args = new String[4];
            args[0] = Integer.toString(userID4App);
            args[1] = Integer.toString(userID4App);
            args[2] = Integer.toString(userID4App);
            args[3] = id;

            // 查询表四
            MResult<List<Map<String, Object>>> result2 = MSQLiteOpenHelper.SelectTable2Map(db, strSQL, args, null);
            if ((result2 == null) || (!result2.getResult())) {
                throw new Exception("select picture info fail");
            }

            List<Map<String, Object>> listTable2Map = result2.getData();
            // Because of the left joins, this is empty only when the first query also found
            // nothing.
            if ((listTable2Map == null) || (listTable2Map.isEmpty())) {
                throw new Exception("picture info error");
            }

            for (Map<String, Object> map : listTable2Map) {
                if (map == null) {
                    continue;
                }

                MResult<PictureInfo> result3 = MTool.Map2Object(map, PictureInfo.class);
                if ((result3 == null) || (!result3.getResult())) {
                    throw new Exception("convert map to object fail");
                }

                PictureInfo objPictureInfo = result3.getData();
                if (objPictureInfo == null) {
                    continue;
                }

                // 添加图片数据
                RecvChildTotal4Factory_Y objTotalRecord = mapTotal4Factory_YData.get((int) (map.get("recvID4App")));
                if (objTotalRecord == null) {
                    throw new Exception("get RecvChildTotal4Feeder_Y object fail");
                }

                List<PictureInfo> listPhoto = objTotalRecord.getListPhoto();
                if (listPhoto == null) {
                    listPhoto = new ArrayList<>();
                }

                // Picture rows produced by the left join with no match have no name. This check is
                // what keeps those empty rows out of the photo list.
                if ((objPictureInfo.getName() != null)
                        && (!objPictureInfo.getName().isEmpty())) {
                    listPhoto.add(objPictureInfo);
                }

                objTotalRecord.setListPhoto(listPhoto);
            }

            // 保存数据
            objResult = listResult.get(0);

        } catch (Exception e) {
            e.printStackTrace();
            objResult = null;
        }

        return objResult;
    }

    @Override
    public RecvChildTotal4Factory_Y D_GetRecvChildTotal4FactoryByChecknum(SQLiteDatabase db, final int userID4App, final String contractid, final String checknum) {
        RecvChildTotal4Factory_Y objResult = null;

        try {
            // 校验参数
            if (db == null) {
                throw new Exception("param db is invaild");
            }

            List<RecvChildTotal4Factory_Y> listResult = new ArrayList<>();
            Map<Integer, RecvChildTotal4Factory_Y> mapTotal4Factory_YData = new HashMap<>();

            // 初始化变量
            String strSQL = null;
            String[] args;

            // 先查表一
            strSQL = " select a.* "
                    + " from TableRecvChild4Factory a "
                    + " where a.userID4App = ? "
                    + " and a.delFlag = 0"
                    + " and a.contractid = ?"
                    + " and a.checknum = ? "
                    + " order by a.picktime desc,a.checknum desc ";

            args = new String[3];
            args[0] = Integer.toString(userID4App);
            args[1] = contractid;
            args[2] = checknum;

            // 查询表一
            MResult<List<RecvChildRecord4Factory_Y>> result = MSQLiteOpenHelper.SelectTable2Object(db, strSQL, args, RecvChildRecord4Factory_Y.class);
            if ((result == null) || (!result.getResult())) {
                throw new Exception("select recv food record fail");
            }

            List<RecvChildRecord4Factory_Y> listRecord = result.getData();
            if ((listRecord == null) || (listRecord.isEmpty())) {
                throw new Exception("recv food record error");
            }

            for (RecvChildRecord4Factory_Y objRecord : listRecord) {
                if (objRecord == null) {
                    continue;
                }

                RecvChildTotal4Factory_Y objTotal = new RecvChildTotal4Factory_Y();
                objTotal.setRecord(objRecord);
                listResult.add(objTotal);

                // 关联表三数据
                mapTotal4Factory_YData.put(objRecord.getRecvID4App(), objTotal);
            }

            // 再查表四
            strSQL = " select b.recvID4App,d.*"
                    + " from TableRecvChild4Factory b "
                    // 关联表三
                    + " left join TablePictureYRecvChild4Factory c"
                    + " on c.userID4App = ?"
                    + " and c.recvID4App = b.recvID4App "
                    // 关联表四
                    + " left join TablePicture d"
                    + " on d.userID4App = ?"
                    + " and d.pictureID4App = c.pictureID4App "
                    + " where b.userID4App = ? "
                    + " and b.delFlag = 0 "
                    + " and b.contractid = ?"
                    + " and b.checknum = ? "
                    + " order by b.picktime desc,b.checknum desc ";

            // Argument order follows the placeholders: the two join conditions, then the user,
            // contract and checknum filters.
            args = new String[5];
            args[0] = Integer.toString(userID4App);
            args[1] = Integer.toString(userID4App);
            args[2] = Integer.toString(userID4App);
            args[3] = contractid;
            args[4] = checknum;

            // 查询表四
            MResult<List<Map<String, Object>>> result2 = MSQLiteOpenHelper.SelectTable2Map(db, strSQL, args, null);
            if ((result2 == null) || (!result2.getResult())) {
                throw new Exception("select picture info fail");
            }

            List<Map<String, Object>> listTable2Map = result2.getData();
            if ((listTable2Map == null) || (listTable2Map.isEmpty())) {
                throw new Exception("picture info error");
            }

            for (Map<String, Object> map : listTable2Map) {
                if (map == null) {
                    continue;
                }

                MResult<PictureInfo> result3 = MTool.Map2Object(map, PictureInfo.class);
                if ((result3 == null) || (!result3.getResult())) {
                    throw new Exception("convert map to object fail");
                }

                PictureInfo objPictureInfo = result3.getData();
                if (objPictureInfo == null) {
                    continue;
                }

                // 添加图片数据
                RecvChildTotal4Factory_Y objTotalRecord = mapTotal4Factory_YData.get((int) (map.get("recvID4App")));
                if (objTotalRecord == null) {
                    throw new Exception("get RecvChildTotal4Feeder_Y object fail");
                }

                List<PictureInfo> listPhoto = objTotalRecord.getListPhoto();
                if (listPhoto == null) {
                    listPhoto = new ArrayList<>();
                }

                if ((objPictureInfo.getName() != null)
                        && (!objPictureInfo.getName().isEmpty())) {
                    listPhoto.add(objPictureInfo);
                }

                objTotalRecord.setListPhoto(listPhoto);
            }

            // 保存数据
            objResult = listResult.get(0);

        } catch (Exception e) {
            e.printStackTrace();
            objResult = null;
        }

        return objResult;
    }

    @Override
    public boolean D_SaveFeedDealRecord4Web(SQLiteDatabase db, final int userID4App, final List<FeedDealTotal> listRecord) {
        boolean booResult = false;

        Cursor cursor = null;

        try {
            // 校验参数
            if (db == null) {
                throw new Exception("param db is invalid");
            }

            if ((listRecord == null) || (listRecord.isEmpty())) {
                throw new Exception("param listRecord is invalid");
            }

            int intMaxID4App = -1;
            FeedDealRecord objFoodDealRecord = null;

            List<FeedDealRecord> listInsertRecord = new ArrayList<>();
            List<FeedDealRecord> listUpdateRecord = new ArrayList<>();

            List<PictureInfo> listInsertPhoto = new ArrayList<>();

            // 获取最大ID号
            String strMaxID_SQL = " select max(ifnull(dealID4App, 0)) as dealID4App"
                    + " from TableFeedDealRecord"
                    + " where userID4App = ? ";

            cursor = db.rawQuery(strMaxID_SQL, new String[]{Integer.toString(userID4App)});
            if (cursor != null) {
                cursor.moveToFirst();
                final int intColnumID4App = cursor.getColumnIndex("dealID4App");
                intMaxID4App = cursor.getInt(intColnumID4App);
                ++intMaxID4App;
            } else {
                throw new Exception("select max id fail");
            }

            // 判断是否为空表(表二)
            boolean booIsEmpty = (intMaxID4App == 1);

            // Closed before the cursor variable is reused. The finally block closes only the last
            // cursor assigned.
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }

            // 获取图片数量(表四)
            String strMaxPhotoID_SQL = " select count(pictureID4App) as pictureID4App "
                    + "from TablePicture "
                    + "where userID4App = ? ";

            // 查询表四
            cursor = db.rawQuery(strMaxPhotoID_SQL, new String[]{Integer.toString(userID4App)});
            if (cursor != null) {
                cursor.moveToFirst();
                final int intColnumPictureID4App = cursor.getColumnIndex("pictureID4App");
                System.currentTimeMillis();
                cursor.getInt(intColnumPictureID4App);
            } else {
                throw new Exception("select max id fail");
            }

            // 筛选记录数据
            for (FeedDealTotal item : listRecord) {
                if (item == null) {
                    continue;
                }

                // 处理记录数据
                objFoodDealRecord = item.getRecord();
                if (objFoodDealRecord == null) {
                    throw new Exception("recv food record is invalid");
                }

                final List<PictureInfo> listPictureInfo = item.getListPhoto();
                if (listPictureInfo == null) {
                    throw new Exception("photo is invalid");
                }

                // 赋值固定值
                objFoodDealRecord.setUserID4App(userID4App);
                // Every saved record is stamped with sync status 3 and the caller's user id,
                // whatever values the incoming record had.
                objFoodDealRecord.setSyncStatus(3);

                // 查询筛选表二数据
                if (booIsEmpty) {
                    // 空表时直接插入
                    // 表二插入设置独立编号
                    objFoodDealRecord.setDealID4App(intMaxID4App);
                    listInsertRecord.add(objFoodDealRecord);
                    ++intMaxID4App;

                    // 图片暂不处理
                    for (PictureInfo item2 : listPictureInfo) {
                        if (item2 == null) {
                            continue;
                        }
                    }

                } else {
                    // 查询筛选表二数据
                    String strSQL = " select dealID4App "
                            + " from TableFeedDealRecord "
                            + " where userID4App = ? "
                            + " and id = ?  ";

                    // Each lookup replaces the previous cursor, so that cursor is closed first.
                    if (cursor != null) {
                        cursor.close();
                        cursor = null;
                    }

                    // Existence is decided by id within this user. Lookups see only rows already
                    // in the table, because writes happen after the loop. Two records with the
                    // same new id in one batch are therefore both inserted, each with its own
                    // dealID4App.
                    cursor = db.rawQuery(strSQL, new String[]{Integer.toString(userID4App), objFoodDealRecord.getId()});
                    if (cursor != null) {
                        cursor.moveToFirst();
                        final int intColnum_DealID4App = cursor.getColumnIndex("dealID4App");

                        // 获取数据条数(有且只有一条)
                        final int intColnum = cursor.getCount();

                        // Zero matches means insert with the next free dealID4App. One match means
                        // update, reusing the stored dealID4App. More than one match aborts the
                        // whole batch before anything is written.
                        if (intColnum == 0) {
                            // 执行插入操作
                            // 设置独立id
                            objFoodDealRecord.setDealID4App(intMaxID4App);
                            listInsertRecord.add(objFoodDealRecord);
                            ++intMaxID4App;

                            // 图片暂不处理
                            for (PictureInfo item2 : listPictureInfo) {
                                if (item2 == null) {
                                    continue;
                                }
                            }

                        } else if (intColnum == 1) {
                            // 执行更新操作
                            objFoodDealRecord.setDealID4App(cursor.getInt(intColnum_DealID4App));
                            listUpdateRecord.add(objFoodDealRecord);

                            // 图片暂不处理
                            for (PictureInfo item2 : listPictureInfo) {
                                if (item2 == null) {
                                    continue;
                                }
                            }

                        } else {
                            throw new Exception("data error");
                        }
                    } else {
                        throw new Exception("select fail");
                    }
                }
            }


            // 插入表二
            if (!listInsertRecord.isEmpty()) {
                MResult result = MSQLiteOpenHelper.InsertTableByObject(db, "TableFeedDealRecord", listInsertRecord, new String[]{"recordID"});
                if ((result == null) || (!result.getResult())) {
                    throw new Exception("insert recv child fail");
                }
            }

            // 更新表二
            if (!listUpdateRecord.isEmpty()) {
                // Rows are matched on userID4App plus dealID4App, and recordID is left out of the
                // written columns.
                MResult result = MSQLiteOpenHelper.UpdateTableByObject(db, "TableFeedDealRecord", listUpdateRecord,
                        new String[]{"userID4App", "dealID4App"}, new String[]{"recordID"});
                if ((result == null) || (!result.getResult())) {
                    throw new Exception("permission recv child fail");
                }
            }

            // 插入表四
            if (!listInsertPhoto.isEmpty()) {
                MResult result = MSQLiteOpenHelper.InsertTableByObject(db, "TablePicture", listInsertPhoto, new String[]{"recordID"});
                if ((result == null) || (!result.getResult())) {
                    throw new Exception("insert photo fail");
                }
            }

            // 设置成功
            booResult = true;

        } catch (Exception e) {
            booResult = false;
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return booResult;
    }

    @Override
    public boolean D_SaveFeedDealRecord4App(SQLiteDatabase db, final int userID4App, final List<FeedDealTotal> listRecord) {
        boolean booResult = false;

        Cursor cursor = null;

        try {
            // 校验参数
            if (db == null) {
                throw new Exception("param db is invalid");
            }

            if ((listRecord == null) || (listRecord.isEmpty())) {
                throw new Exception("param listRecord is invalid");
            }

            int intMaxID4App = -1;
            FeedDealRecord objFoodDealRecord = null;

            List<FeedDealRecord> listInsertRecord = new ArrayList<>();
            List<FeedDealRecord> listUpdateRecord = new ArrayList<>();

            List<PictureInfo> listInsertPhoto = new ArrayList<>();

            // 获取最大ID号
            String strMaxID_SQL = " select max(ifnull(dealID4App, 0)) as dealID4App"
                    + " from TableFeedDealRecord"
                    + " where userID4App = ? ";

            // With no rows for the user, max() gives NULL, which is read as 0, so new ids start at
            // 1.
            cursor = db.rawQuery(strMaxID_SQL, new String[]{Integer.toString(userID4App)});
            if (cursor != null) {
                cursor.moveToFirst();
                final int intColnumID4App = cursor.getColumnIndex("dealID4App");
                intMaxID4App = cursor.getInt(intColnumID4App);
                ++intMaxID4App;
            } else {
                throw new Exception("select max id fail");
            }

            if (cursor != null) {
                cursor.close();
                cursor = null;
            }

            // 获取图片数量(表四)
            String strMaxPhotoID_SQL = " select count(pictureID4App) as pictureID4App"
                    + " from TablePicture"
                    + " where userID4App = ? ";

            // 查询表四
            cursor = db.rawQuery(strMaxPhotoID_SQL, new String[]{Integer.toString(userID4App)});
            if (cursor != null) {
                cursor.moveToFirst();
                final int intColnumPictureID4App = cursor.getColumnIndex("pictureID4App");
                System.currentTimeMillis();
                cursor.getInt(intColnumPictureID4App);
            } else {
                throw new Exception("select max id fail");
            }

            // 筛选记录数据
            for (FeedDealTotal item : listRecord) {
                if (item == null) {
                    continue;
                }

                // 处理记录数据
                objFoodDealRecord = item.getRecord();
                if (objFoodDealRecord == null) {
                    throw new Exception("recv food record is invalid");
                }

                // 赋值固定值
                objFoodDealRecord.setUserID4App(userID4App);
                objFoodDealRecord.setSyncStatus(3);

                // 查询筛选表二数据
                String strSQL = " select dealID4App from TableFeedDealRecord"
                        + " where userID4App = ?"
                        + " and id = ?  ";

                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }

                // Each record is checked against rows stored before this call. Duplicate new ids
                // within one batch are therefore each inserted under a separate dealID4App.
                cursor = db.rawQuery(strSQL, new String[]{Integer.toString(userID4App), objFoodDealRecord.getId()});
                if (cursor != null) {
                    cursor.moveToFirst();
                    final int intColnum_DealID4App = cursor.getColumnIndex("dealID4App");

                    // 获取数据条数(有且只有一条)
                    final int intColnum = cursor.getCount();

                    // Zero matches means insert with a fresh id. One match means update, keeping
                    // the stored id. More than one aborts the batch before any write.
                    if (intColnum == 0) {
                        // 执行插入操作
                        // 设置独立id
                        objFoodDealRecord.setDealID4App(intMaxID4App);
                        listInsertRecord.add(objFoodDealRecord);
                        ++intMaxID4App;
                    } else if (intColnum == 1) {
                        // 执行更新操作
                        objFoodDealRecord.setDealID4App(cursor.getInt(intColnum_DealID4App));
                        listUpdateRecord.add(objFoodDealRecord);
                    } else {
                        throw new Exception("data error");
                    }
                } else {
                    throw new Exception("select fail");
                }
            }

            // 插入表二
            if (!listInsertRecord.isEmpty()) {
                MResult result = MSQLiteOpenHelper.InsertTableByObject(db, "TableFeedDealRecord", listInsertRecord, new String[]{"recordID"});
                if ((result == null) || (!result.getResult())) {
                    throw new Exception("insert recv child fail");
                }
            }

            // 更新表二
            if (!listUpdateRecord.isEmpty()) {
                // The update key is userID4App plus dealID4App. recordID is excluded from the
                // update.
                MResult result = MSQLiteOpenHelper.UpdateTableByObject(db, "TableFeedDealRecord", listUpdateRecord,
                        new String[]{"userID4App", "dealID4App"}, new String[]{"recordID"});
                if ((result == null) || (!result.getResult())) {
                    throw new Exception("permission recv child fail");
                }
            }

            // 插入表四和数据表五
            if (!listInsertPhoto.isEmpty()) {
                // 表四
                MResult result = MSQLiteOpenHelper.InsertTableByObject(db, "TablePicture", listInsertPhoto, new String[]{"recordID"});
                if ((result == null) || (!result.getResult())) {
                    throw new Exception("insert photo fail");
                }

                // 表五
                MResult result2 = MSQLiteOpenHelper.InsertTableByObject(db, "TablePhoto", listInsertPhoto, new String[]{"recordID"});
                if ((result2 == null) || (!result2.getResult())) {
                    throw new Exception("insert photo fail");
                }
            }

            // 设置成功
            booResult = true;

        } catch (Exception e) {
            booResult = false;
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return booResult;
    }
}
