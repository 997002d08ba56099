package com.valbelio.zhogmanager.data.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.valbelio.mitch.MResult;
import com.valbelio.mitch.MTool;
import com.valbelio.mitch.db.MSQLiteOpenHelper;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.data.IData;
import com.valbelio.zhogmanager.entity.ChildFactory;
import com.valbelio.zhogmanager.entity.Customer;
import com.valbelio.zhogmanager.entity.Supplier;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.util.MHttp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class MDataBase implements IData {

    protected Context context = null;

    /**
     * 保存从服务器下载的子场数据（先删除该用户的旧数据）
     *
     * @param db
     * @param userID
     * @param list
     * @return
     */

    @Override
    public boolean D_SaveChildFactory4Web(SQLiteDatabase db, int userID, List<ChildFactory> list) {

        Cursor cursor = null;
        boolean b = false;

        try {

            if (db == null) {
                throw new Exception("param is invalid");
            }

            if (list == null || list.isEmpty()) {
                throw new Exception("param is invalid");
            }

            List<ChildFactory> InsertList = new ArrayList<>();
            List<ChildFactory> UpdateList = new ArrayList<>();
            String sql;
            Log.i("TAG", "D_SaveChildFactory4Web: ");
            // Deleting this user's rows first means the existence check below finds nothing, so in
            // this method every item is queued for insert and the update branch does not run.
            sql = " delete from TableYChildFactory where userID4App = ? ";
            db.execSQL(sql,
                    new String[]{Integer.toString(userID)});
            Log.i("TAG", "D_SaveChildFactory4Web: 2");
            cursor = db.rawQuery(" select 1 from TableYChildFactory where userID4App = ? ",
                    new String[]{Integer.toString(userID)});

            if (cursor == null) {
                throw new Exception("select max id fail");
            }

            cursor.moveToFirst();

            // One probe for the whole user: when it finds no rows, the per-item lookup is skipped
            // and every item is inserted without a query.
            boolean bNotExsit = (cursor.getCount() == 0);

            for (ChildFactory factory : list) {

                if (factory == null) {
                    continue;
                }

                sql = " select recordID from TableYChildFactory where userID4App = ? and id = ? ";

                // 每条记录单独判断插入还是更新
                boolean bInsert = bNotExsit;
                int recordID = 0;

                // Reuses the single cursor variable; the previous cursor is closed before
                // reassignment so only one stays open, and the finally block closes the last one.
                if (!bNotExsit) {

                    if (cursor != null) {
                        cursor.close();
                        cursor = null;
                    }

                    cursor = db.rawQuery(sql, new String[]
                            {Integer.toString(userID), factory.getId()});

                    if (cursor == null) {
                        throw new Exception("select fail");
                    }

                    cursor.moveToFirst();

                    int RowsCount = cursor.getCount();
                    // Zero matches means a new row. One match gives the recordID to update by.
                    // More than one means (userID4App, id) is duplicated locally, which aborts the
                    // whole save and returns false.
                    switch (RowsCount) {
                        case 0:
                            bInsert = true;
                            break;
                        case 1:
                            recordID = cursor.getInt(cursor
                                    .getColumnIndex("recordID"));
                            break;
                        default:
                            throw new Exception("data error");
                    }
                }
                // The owning user is stamped on every item before it is queued, so both the insert
                // and the update are keyed by userID4App.
                factory.setUserID4App(userID);
                if (bInsert) {
                    InsertList.add(factory);
                } else {
                    // The local recordID found above is needed because the update's WHERE clause
                    // uses userID4App and recordID, not the server id.
                    factory.setRecordID(recordID);
                    UpdateList.add(factory);
                }
            }

            if (!InsertList.isEmpty()) {
                sql = "TableYChildFactory";
                MResult result = MSQLiteOpenHelper.InsertTableByObject(db,
                        sql, InsertList, new String[]{"recordID"});

                if (result == null || result.getResult() == false) {
                    throw new Exception("insert child factory fail");
                }
            }

            if (!UpdateList.isEmpty()) {
                sql = "TableYChildFactory";
                // Updates match on the local key pair, so an item whose recordID was not set would
                // update nothing.
                String[] WhereColumn = new String[]{"userID4App",
                        "recordID"};
                MResult result = MSQLiteOpenHelper.UpdateTableByObject(db,
                        sql, UpdateList, WhereColumn, null);

                if (result == null || result.getResult() == false) {
                    throw new Exception("permission child factory fail");
                }
            }

            // Returns true only when every step succeeded. Any exception is caught and printed,
            // and the method returns false. A null or empty list is also reported as false.
            return true;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return b;
    }

    @Override
    public List<ChildFactory> D_GetChildFactoryList(SQLiteDatabase db,
                                                    int userID, String aType, String vague) {
        List<ChildFactory> list = null;
        String sql = null;
        String[] selectionArgs = null;
        try {

            if (db == null) {
                throw new Exception("param is invalid");
            }

            if (aType == null || aType.isEmpty()) {
                throw new Exception("param is invalid");
            }

            // A non-empty vague is matched as a substring of fname. For example, "ab" becomes the
            // pattern "%ab%". The value is passed as a bound argument, but any % or _ inside it
            // still acts as a wildcard.
            if (vague != null && !vague.isEmpty()) {
                sql = "select * from TableYChildFactory where userID4App = ? and animal = ? and delFlag = 0 and dstatus = 200 and fname like ? order by sort  ";
                selectionArgs = new String[]{
                        Integer.toString(userID), aType,
                        "%" + vague + "%"};
            } else {
                sql = "select * from TableYChildFactory where userID4App = ? and animal = ? and delFlag = 0 and dstatus = 200 order by sort  ";
                selectionArgs = new String[]{Integer.toString(userID), aType};
            }

            MResult<Object> resultCUList = null;

            resultCUList = MSQLiteOpenHelper.SelectTable2Object(db, sql,
                    selectionArgs, ChildFactory.class);

            if (resultCUList == null || resultCUList.getResult() == false) {
                throw new Exception("select fail");
            }

            list = (List<ChildFactory>) resultCUList.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * B/S 接口，从服务器下载子场数据
     *
     * @param userInfo
     * @param lastSyncTime
     * @param type
     * @param sessionID
     * @return
     */
    @Override
    public MResult<List<ChildFactory>> H_DownloadChildFactory(
            UserInfo userInfo, long lastSyncTime, String type,
            String sessionID) {
        MResult<List<ChildFactory>> result = new MResult<List<ChildFactory>>();

        String strcode = null;

        try {
            if (userInfo == null) {
                strcode = Integer.toString(5001);
                throw new Exception("param userInfo is invalid");
            }

            if (sessionID == null || sessionID.isEmpty()) {
                strcode = Integer.toString(5001);
                throw new Exception("param sessionID is invalid");
            }

            String strJsonData = J_BuildDownloadChildFactory(userInfo,
                    lastSyncTime, type);

            if (strJsonData == null || strJsonData.isEmpty()) {
                strcode = Integer.toString(5006);
                throw new Exception("build json fail");
            }

            // The session id is placed in the path as ;JSESSIONID= before the query string, rather
            // than sent as a cookie header.
            String strUrl = String.format(
                    "%s;JSESSIONID=%s?__ajax=true&mobileLogin=true",
                    MSystemSetting.getcStaticServerUrl() + "/seedingFactoryController/syncSeedingFactory.do"
                    , sessionID);
            Map<String, String> mapHeader = new HashMap<String, String>();
            mapHeader.put("Content-Type", "application/json");
            MHttp http = new MHttp(context);
            MResult<MHttp.MHttpResult> resultPost = http.DoPost(strUrl, mapHeader,
                    strJsonData.getBytes());

            if (resultPost == null) {
                strcode = Integer.toString(5005);
                throw new Exception("result is null ");
            }

            if (!resultPost.getResult()) {
                strcode = resultPost.getErrorCode();
                throw new Exception(resultPost.getErrorDesc());
            }

            MHttp.MHttpResult MHttpResult = resultPost.getData();

            if (MHttpResult == null) {
                strcode = Integer.toString(5003);
                throw new Exception("getdata is null");
            }

            int errorcode = MHttpResult.getReturnCode();
            // Any HTTP status other than 200 is treated as failure, even if a body came back.
            if (errorcode != 200) {
                strcode = Integer.toString(5005);
                throw new Exception(String.format("http return code = %d",
                        errorcode));
            }

            byte[] data = MHttpResult.getContext();

            if (data == null) {
                strcode = Integer.toString(5003);
                throw new Exception("no return data");
            }

            // The body is decoded with the platform default charset.
            String strServerJson = new String(data);

            MResult<Object> resultRc = ParseJsonResponse(strServerJson);

            if (resultRc == null) {
                strcode = Integer.toString(5003);
                throw new Exception("parse json fail");
            }

            if (resultRc.getResult() == false) {
                strcode = resultRc.getErrorCode();
                throw new Exception(resultRc.getErrorDesc());
            }

            JSONArray RcJson = (JSONArray) resultRc.getData();

            // A null data array still counts as success, with the result data left null.
            if (RcJson != null) {

                List<ChildFactory> list = J_ParseDownloadChildFactory(RcJson,
                        userInfo.getUserID4App());

                result.setData(list);
            }

            result.setResult(true);
        } catch (Exception e) {
            e.printStackTrace();
            result.setErrorCode(strcode);
            result.setErrorDesc(e.getMessage());
        }
        return result;
    }

    /**
     * B/S 接口，生成下载子场数据的请求JSON
     *
     * @param userInfo
     * @param lastSyncTime
     * @param type
     * @return
     */
    @Override
    public String J_BuildDownloadChildFactory(UserInfo userInfo,
                                              long lastSyncTime, String type) {
        String strJson = null;
        try {

            if (userInfo == null) {
                throw new Exception("param userInfo is invalid");
            }

            JSONObject jBody = new JSONObject();
            jBody.put("userID", userInfo.getUserID());
            jBody.put("departmentID", userInfo.getDepartmentID());
            jBody.put("companyID", userInfo.getCompanyID());
            jBody.put("imei", MSystemSetting.C_IMEI);
            jBody.put("lastSyncTime", lastSyncTime);
            jBody.put("atype", type);

            strJson = jBody.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strJson;
    }

    /**
     * B/S 接口，解析下载子场数据时服务器返回的JSON
     *
     * @param jsonArray
     * @param userID
     * @return
     */
    @Override
    public List<ChildFactory> J_ParseDownloadChildFactory(JSONArray jsonArray,
                                                          int userID) {

        List<ChildFactory> list = null;

        try {

            if (jsonArray == null) {
                throw new Exception("param jsonArray is invalid");
            }

            // An empty array is treated as failure and returns null. Since the exception is
            // caught, the download still reports success with null data.
            if (jsonArray.length() <= 0) {
                throw new Exception("param jsonArray is empty");
            }

            MResult<Object> result = MTool.JsonArray2ListObject(jsonArray,
                    ChildFactory.class);

            if (result == null || result.getResult() == false) {
                throw new Exception("json convert to list fail");
            }

            list = (List<ChildFactory>) result.getData();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    @Override
    public boolean D_SaveCustomer4Web(SQLiteDatabase db, int userID, List<Customer> list) {

        Cursor cursor = null;
        boolean b = false;

        try {

            if (db == null) {
                throw new Exception("param is invalid");
            }

            if (list == null || list.isEmpty()) {
                throw new Exception("param is invalid");
            }

            List<Customer> InsertList = new ArrayList<>();
            List<Customer> UpdateList = new ArrayList<>();

            String sql;
            Log.i("TAG", "D_SaveCustomer4Web:  delete from TableYCustomer");
            sql = " delete from TableYCustomer where userID4App = ? ";
            db.execSQL(sql,
                    new String[]{Integer.toString(userID)});
            Log.i("TAG", "D_SaveCustomer4Web: 2");
            cursor = db.rawQuery(" select 1 from TableYCustomer where userID4App = ? ",
                    new String[]{Integer.toString(userID)});

            if (cursor == null) {
                throw new Exception("select max id fail");
            }

            cursor.moveToFirst();

            // Right after the delete above, this count is zero, so every customer goes to the
            // insert list.
            boolean bNotExsit = (cursor.getCount() == 0);

            for (Customer factory : list) {

                if (factory == null) {
                    continue;
                }

                sql = " select recordID from TableYCustomer where userID4App = ? and id = ? ";

                boolean bInsert = bNotExsit;
                int recordID = 0;

                if (!bNotExsit) {

                    if (cursor != null) {
                        cursor.close();
                        cursor = null;
                    }

                    cursor = db.rawQuery(sql, new String[]
                            {Integer.toString(userID), factory.getId()});

                    if (cursor == null) {
                        throw new Exception("select fail");
                    }

                    cursor.moveToFirst();

                    int RowsCount = cursor.getCount();
                    switch (RowsCount) {
                        case 0:
                            bInsert = true;
                            break;
                        case 1:
                            recordID = cursor.getInt(cursor
                                    .getColumnIndex("recordID"));
                            break;
                        default:
                            throw new Exception("data error");
                    }
                }
                factory.setUserID4App(userID);
                if (bInsert) {
                    InsertList.add(factory);
                } else {
                    factory.setRecordID(recordID);
                    UpdateList.add(factory);
                }
            }

            if (!InsertList.isEmpty()) {
                sql = "TableYCustomer";
                MResult result = MSQLiteOpenHelper.InsertTableByObject(db,
                        sql, InsertList, new String[]{"recordID"});

                if (result == null || result.getResult() == false) {
                    throw new Exception("insert  fail");
                }
            }

            if (!UpdateList.isEmpty()) {
                sql = "TableYCustomer";
                String[] WhereColumn = new String[]{"userID4App",
                        "recordID"};
                MResult result = MSQLiteOpenHelper.UpdateTableByObject(db,
                        sql, UpdateList, WhereColumn, null);

                if (result == null || result.getResult() == false) {
                    throw new Exception("permission  fail");
                }
            }

            return true;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return b;
    }

    @Override
    public boolean D_SaveCustomerNew4Web(SQLiteDatabase db, int userID, List<Supplier> list) {

        Cursor cursor = null;
        boolean b = false;

        try {

            if (db == null) {
                throw new Exception("param is invalid");
            }

            if (list == null || list.isEmpty()) {
                throw new Exception("param is invalid");
            }

            List<Supplier> InsertList = new ArrayList<>();
            List<Supplier> UpdateList = new ArrayList<>();

            String sql;
            // Unlike the other save methods, nothing is deleted here, so rows already stored for
            // this user are kept and matched by id for update.
            cursor = db.rawQuery(" select 1 from TableYCustomerNew where userID4App = ? ",
                    new String[]{Integer.toString(userID)});

            if (cursor == null) {
                throw new Exception("select max id fail");
            }

            cursor.moveToFirst();

            // If the user already has rows, each supplier is looked up by id; otherwise all are
            // inserted without a lookup.
            boolean bNotExsit = (cursor.getCount() == 0);

            for (Supplier factory : list) {

                if (factory == null) {
                    continue;
                }

                sql = " select recordID  from TableYCustomerNew  where userID4App = ?  and id = ? ";

                boolean bInsert = bNotExsit;
                int recordID = 0;

                if (!bNotExsit) {

                    if (cursor != null) {
                        cursor.close();
                        cursor = null;
                    }

                    cursor = db.rawQuery(sql, new String[]
                            {Integer.toString(userID), factory.getId()});

                    if (cursor == null) {
                        throw new Exception("select fail");
                    }

                    cursor.moveToFirst();

                    int RowsCount = cursor.getCount();
                    // The (userID4App, id) pair must be unique locally. Duplicates throw and abort
                    // the save, leaving earlier steps already applied.
                    switch (RowsCount) {
                        case 0:
                            bInsert = true;
                            break;
                        case 1:
                            recordID = cursor.getInt(cursor
                                    .getColumnIndex("recordID"));
                            break;
                        default:
                            throw new Exception("data error");
                    }
                }
                factory.setUserID4App(userID);
                if (bInsert) {
                    InsertList.add(factory);
                } else {
                    factory.setRecordID(recordID);
                    UpdateList.add(factory);
                }
            }

            if (!InsertList.isEmpty()) {
                sql = "TableYCustomerNew";
                MResult result = MSQLiteOpenHelper.InsertTableByObject(db,
                        sql, InsertList, new String[]{"recordID"});

                if (result == null || result.getResult() == false) {
                    throw new Exception("insert  fail");
                }
            }

            if (!UpdateList.isEmpty()) {
                sql = "TableYCustomerNew";
                String[] WhereColumn = new String[]{"userID4App",
                        "recordID"};
                MResult result = MSQLiteOpenHelper.UpdateTableByObject(db,
                        sql, UpdateList, WhereColumn, null);

                if (result == null || result.getResult() == false) {
                    throw new Exception("permission  fail");
                }
            }

            return true;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return b;
    }

    @Override
    public List<Customer> D_GetCustomerList(SQLiteDatabase db,
                                            int userID, String vague) {
        List<Customer> list = null;
        String sql = null;
        String[] selectionArgs = null;
        try {

            if (db == null) {
                throw new Exception("param is invalid");
            }

            // The filter text is matched as a substring of ctype, not of the name.
            if (vague != null && !vague.isEmpty()) {
                sql = " select * from TableYCustomer where userID4App = ? and delFlag = 0 and dstatus = 200 and " +
                        "ctype like ? order by sort ";
                selectionArgs = new String[]{
                        Integer.toString(userID),
                        "%" + vague + "%"};
            } else {
                sql = " select * from TableYCustomer where userID4App = ? and delFlag = 0 and dstatus = 200 order by sort ";
                selectionArgs = new String[]{Integer.toString(userID)};
            }

            MResult<Object> resultCUList = null;

            resultCUList = MSQLiteOpenHelper.SelectTable2Object(db, sql,
                    selectionArgs, Customer.class);

            if (resultCUList == null || resultCUList.getResult() == false) {
                throw new Exception("select fail");
            }

            list = (List<Customer>) resultCUList.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    @Override
    public List<Customer> D_GetCustomerList_new(SQLiteDatabase db,
                                                int userID, String type, String name) {
        List<Customer> list = null;
        String sql = null;
        String[] selectionArgs = null;
        try {

            if (db == null) {
                throw new Exception("param is invalid");
            }

            // name is always wrapped in a LIKE pattern. An empty name gives "%%", which matches
            // every non-null name.
            if (type != null && !type.isEmpty()) {
                sql = " select * from TableYCustomer where userID4App = ? and delFlag = 0 and dstatus = 200 and " +
                        "ctype like ?  and name like ? order by sort ";
                selectionArgs = new String[]{
                        Integer.toString(userID), "%" + type + "%", "%" + name + "%"};
            } else {
                sql = " select * from TableYCustomer where userID4App = ? and delFlag = 0 and dstatus = 200 and name like ? order by sort ";
                selectionArgs = new String[]{Integer.toString(userID), "%" + name + "%"};
            }

            MResult<Object> resultCUList = null;

            resultCUList = MSQLiteOpenHelper.SelectTable2Object(db, sql,
                    selectionArgs, Customer.class);

            if (resultCUList == null || resultCUList.getResult() == false) {
                throw new Exception("select fail");
            }

            list = (List<Customer>) resultCUList.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

}
