package com.valbelio.zhogmanager.data.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.valbelio.mitch.MResult;
import com.valbelio.mitch.MTool;
import com.valbelio.mitch.db.MSQLiteOpenHelper;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.data.IData;
import com.valbelio.zhogmanager.entity.Customer;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.RecvChildPicture4Factory_Y;
import com.valbelio.zhogmanager.entity.RecvChildRecord4Factory_Y;
import com.valbelio.zhogmanager.entity.RecvChildTotal4Factory_Y;
import com.valbelio.zhogmanager.entity.Supplier;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.util.MHttp;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class MDataBase implements IData {

    protected Context context = null;

    @Override
    public List<Supplier> D_GetSupplierNewList(SQLiteDatabase db, int userID4App, String[] categoryIDs, String[] scopes) {
        List<Supplier> lisSupplier = null;
        try {
            if(db == null) {throw new Exception("param is invalid");}
            if(categoryIDs == null) {throw new Exception("param is invalid");}
            if(scopes == null) {throw new Exception("param is invalid");}
            //查询原料供应商数据(能供原料品类供应商, 且能供客户供应商)
            String sql = " select a.* from TableYCustomerNew a " +
                    "where a.userID4App = ? and a.delFlag = 0 " +
                    "and a.dstatus = 200 and ( ";
            List<String> lisSqlArgs = new ArrayList<>();
            lisSqlArgs.add(Integer.toString(userID4App));

            // With an empty scopes array the query ends up with an empty "( )" group, which SQLite
            // rejects. The select then fails and null is returned.
            int len1 = scopes.length;
            boolean isLoop = true;
            String tmpID1 = null;
            for(int i = 0; i < len1; i++) {
                tmpID1 = scopes[i];
                if(isLoop) {
                    sql += " a.scope like ? ";
                    isLoop = false;
                } else {
                    sql += " or a.scope like ? ";
                }
                // Each scope is matched as a substring with LIKE, so an ID also matches longer IDs
                // that contain it.
                lisSqlArgs.add("%" + tmpID1 + "%");
            }
            sql += ")and exists( " +
                    "select 1  from TableMaterielInfo b, TableMaterielPriceHistory c " +
                    "where b.userID4App = ? and ( ";
            lisSqlArgs.add(Integer.toString(userID4App));

            int len2 = categoryIDs.length;
            isLoop = true;
            String tmpID2 = null;
            for(int i = 0; i < len2; i++) {
                tmpID2 = categoryIDs[i];
                if(isLoop) {
                    sql += " b.categoryid like ? ";
                    isLoop = false;
                } else {
                    sql += " or b.categoryid like ? ";
                }
                lisSqlArgs.add("%" + tmpID2 + "%");
            }
            sql += ") and c.userID4App = ? and b.id = c.feedid and c.suplierid = a.id) order by a.sort ";
            lisSqlArgs.add(Integer.toString(userID4App));
            MResult sqlResult = MSQLiteOpenHelper.SelectTable2Object(db, sql,
                    lisSqlArgs.toArray(new String[1]), Supplier.class);
            if (null == sqlResult || !sqlResult.getResult()) throw new Exception("select fail");
            lisSupplier = (List) sqlResult.getData();
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        // Returns null on bad input or a query error. The list from the helper is returned as is.
        return lisSupplier;
    }

    @Override
    public MResult<List<Customer>> H_DownloadCustomer(UserInfo userInfo, long lastSyncTime, String atype, String sessionID) {
        MResult<List<Customer>>  rsltRet = new MResult<List<Customer>>();
        String errorCode = null;
        try {
            if(userInfo == null) {
                errorCode = Integer.toString(5001);
                throw new Exception("param userInfo is invalid");
            }
            if(sessionID == null || sessionID.isEmpty()) {
                errorCode = Integer.toString(5001);
                throw new Exception("param sessionID is invalid");
            }

            //1.构建同步客户请求JSON
            String strJSONRequest = J_BuildDownloadCustomer(userInfo, lastSyncTime, atype);
            if(strJSONRequest == null || strJSONRequest.isEmpty()) {
                errorCode = Integer.toString(5006);
                throw new Exception("build json fail");
            }

            //2.构建同步客户服务器URL和HEADER
            String url = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true",
                    MSystemSetting.getcStaticServerUrl() + "/sellingCustomerController/syncSellingCustomer.do"
                    , sessionID);
            Map<String, String> mapRequestHeader = new HashMap<>();
            mapRequestHeader.put("Content-Type", "application/json");

            //3.执行提交客户请求
            MResult<MHttp.MHttpResult> rsltHTTP = new MHttp(this.context).DoPost(
                    url, mapRequestHeader, strJSONRequest.getBytes());
            if(rsltHTTP == null) {
                errorCode = Integer.toString(5005);
                throw new Exception("result is null ");
            }

            if(rsltHTTP.getResult()) {
                MHttp.MHttpResult mHttpResult = rsltHTTP.getData();
                if(null == mHttpResult) {
                    errorCode = Integer.toString(5003);
                    throw new Exception("getdata is null");
                }

                int nReturnCode = mHttpResult.getReturnCode();
                if (HttpURLConnection.HTTP_OK == nReturnCode) { //HTTP请求成功
                    byte[] byteContext = mHttpResult.getContext();
                    if (byteContext == null) { //HTTP响应为空
                        errorCode = Integer.toString(5003);
                        throw new Exception("no return data");
                    }

                    String strHTTPContext = new String(byteContext);

                    //4.解析响应ContextJSON
                    MResult<Object> mResultParseJsonResponse = this.ParseJsonResponse(strHTTPContext);
                    if(mResultParseJsonResponse == null) {
                        errorCode = Integer.toString(5003);
                        throw new Exception("parse json fail");
                    }

                    if(mResultParseJsonResponse.getResult()) {
                        JSONArray jsonArray = (JSONArray)mResultParseJsonResponse.getData();
                        // A successful reply with no array still counts as success, with null
                        // data. The caller must treat null as "nothing new".
                        if(jsonArray != null) {
                            List<Customer> listCustomerNew = this.J_ParseDownloadCustomer(jsonArray, userInfo.getUserID4App());
                            // An empty array also leaves the data null, because the parser returns
                            // null for an empty array.
                            rsltRet.setData(listCustomerNew);
                        }
                        rsltRet.setResult(true); //执行成功
                    } else {
                        errorCode = mResultParseJsonResponse.getErrorCode();
                        throw new Exception(mResultParseJsonResponse.getErrorDesc());
                    }
                } else {
                    errorCode = Integer.toString(5005);
                    throw new Exception(String.format("http return code = %d", nReturnCode));
                }
            } else {
                errorCode = rsltHTTP.getErrorCode();
                throw new Exception(rsltHTTP.getErrorDesc());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            rsltRet.setErrorCode(errorCode);
            rsltRet.setErrorDesc(ex.getMessage());
        }
        return rsltRet;
    }

    @Override
    public MResult<List<Supplier>> H_DownloadCustomerNew(UserInfo userInfo, long lastSyncTime, String atype, String sessionID) {
        MResult<List<Supplier>>  rsltRet = new MResult<List<Supplier>>();
        String errorCode = null;
        try {
            if(userInfo == null) {
                errorCode = Integer.toString(5001);
                throw new Exception("param userInfo is invalid");
            }
            if(sessionID == null || sessionID.isEmpty()) {
                errorCode = Integer.toString(5001);
                throw new Exception("param sessionID is invalid");
            }

            //1.构建同步客户请求JSON
            String strJSONRequest = J_BuildDownloadCustomerNew(userInfo, lastSyncTime, atype);
            if(strJSONRequest == null || strJSONRequest.isEmpty()) {
                errorCode = Integer.toString(5006);
                throw new Exception("build json fail");
            }

            //2.构建同步客户服务器URL和HEADER
            String url = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true",
                    MSystemSetting.getcStaticServerUrl() + "/seedingFactorysCopyController/syncSupliers.do"
                    , sessionID);
            Map<String, String> mapRequestHeader = new HashMap<>();
            mapRequestHeader.put("Content-Type", "application/json");

            //3.执行提交客户请求
            MResult<MHttp.MHttpResult> rsltHTTP = new MHttp(this.context).DoPost(
                    url, mapRequestHeader, strJSONRequest.getBytes());
            if(rsltHTTP == null) {
                errorCode = Integer.toString(5005);
                throw new Exception("result is null ");
            }

            if(rsltHTTP.getResult()) {
                MHttp.MHttpResult mHttpResult = rsltHTTP.getData();
                if(null == mHttpResult) {
                    errorCode = Integer.toString(5003);
                    throw new Exception("getdata is null");
                }

                int nReturnCode = mHttpResult.getReturnCode();
                if (HttpURLConnection.HTTP_OK == nReturnCode) { //HTTP请求成功
                    byte[] byteContext = mHttpResult.getContext();
                    if (byteContext == null) { //HTTP响应为空
                        errorCode = Integer.toString(5003);
                        throw new Exception("no return data");
                    }

                    String strHTTPContext = new String(byteContext);

                    //4.解析响应ContextJSON
                    MResult<Object> mResultParseJsonResponse = this.ParseJsonResponse(strHTTPContext);
                    if(mResultParseJsonResponse == null) {
                        errorCode = Integer.toString(5003);
                        throw new Exception("parse json fail");
                    }

                    if(mResultParseJsonResponse.getResult()) {
                        JSONArray jsonArray = (JSONArray)mResultParseJsonResponse.getData();
                        if(jsonArray != null) {
                            List<Supplier> listCustomerNew = this.J_ParseDownloadCustomerNew(jsonArray, userInfo.getUserID4App());
                            rsltRet.setData(listCustomerNew);
                        }
                        rsltRet.setResult(true); //执行成功
                    } else {
                        errorCode = mResultParseJsonResponse.getErrorCode();
                        throw new Exception(mResultParseJsonResponse.getErrorDesc());
                    }
                } else {
                    errorCode = Integer.toString(5005);
                    throw new Exception(String.format("http return code = %d", nReturnCode));
                }
            } else {
                errorCode = rsltHTTP.getErrorCode();
                throw new Exception(rsltHTTP.getErrorDesc());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            rsltRet.setErrorCode(errorCode);
            rsltRet.setErrorDesc(ex.getMessage());
        }
        return rsltRet;
    }

    @Override
    public String J_BuildDownloadCustomer(UserInfo userInfo, long lastSyncTime, String atype) {
        String strRet = null;
        try {
            if(userInfo == null) throw new Exception("param userInfo is invalid");
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("userID", userInfo.getUserID());
            jsonParam.put("departmentID", userInfo.getDepartmentID());
            jsonParam.put("companyID", userInfo.getCompanyID());
            jsonParam.put("imei", MSystemSetting.C_IMEI);
            jsonParam.put("lastSyncTime", lastSyncTime);
            jsonParam.put("atype", atype);
            strRet = jsonParam.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return strRet;
    }

    @Override
    public String J_BuildDownloadCustomerNew(UserInfo userInfo, long lastSyncTime, String atype) {
        String strRet = null;
        try {
            if(userInfo == null) throw new Exception("param userInfo is invalid");
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("userID", userInfo.getUserID());
            jsonParam.put("departmentID", userInfo.getDepartmentID());
            jsonParam.put("companyID", userInfo.getCompanyID());
            jsonParam.put("imei", MSystemSetting.C_IMEI);
            jsonParam.put("lastSyncTime", lastSyncTime);
            jsonParam.put("atype", atype);
            strRet = jsonParam.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return strRet;
    }

    @Override
    public List<Customer> J_ParseDownloadCustomer(JSONArray jsonArray, int newUserID4App) {
        List<Customer> lisRet = null;
        try {
            if(jsonArray == null) throw new Exception("param jsonArray is invalid");
            if(jsonArray.length() <= 0) throw new Exception("param jsonArray is empty");

            MResult objO2List = MTool.JsonArray2ListObject(jsonArray, Customer.class);
            if(objO2List == null || !objO2List.getResult()) throw new Exception("json convert to list fail");

            lisRet = (List)objO2List.getData();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return lisRet;
    }

    @Override
    public List<Supplier> J_ParseDownloadCustomerNew(JSONArray jsonArray, int newUserID4App) {
        List<Supplier> lisRet = null;
        try {
            if(jsonArray == null) throw new Exception("param jsonArray is invalid");
            if(jsonArray.length() <= 0) throw new Exception("param jsonArray is empty");

            MResult objO2List = MTool.JsonArray2ListObject(jsonArray, Supplier.class);
            if(objO2List == null || !objO2List.getResult()) throw new Exception("json convert to list fail");

            lisRet = (List)objO2List.getData();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return lisRet;
    }

    /**
     * Stores records downloaded from the web for one user. Returns true only when every insert and
     * update succeeded. Any exception returns false, but changes already run are not undone here,
     * so the caller must wrap this in a transaction for all-or-nothing behaviour.
     */
    @Override
    public boolean D_SaveRecvChild4FactoryRecord4Web(SQLiteDatabase db, int userID4App, List<RecvChildTotal4Factory_Y> listRecvRecord){
        boolean bRet = false;
        Cursor cursor = null;
        try {
            if(db == null) throw new Exception("param db is invalid");
            if(listRecvRecord == null || listRecvRecord.isEmpty()) throw new Exception("param listRecord is invalid");

            List<RecvChildRecord4Factory_Y> lisInsertRecord = new ArrayList<>();
            List<RecvChildRecord4Factory_Y> lisPermissionRecord = new ArrayList<>();
            List<RecvChildPicture4Factory_Y> lisInsertRelation = new ArrayList<>();
            List<PictureInfo> lisInsertPicture = new ArrayList<>();

            //查询最大装收主ID
            String sql = " select max(ifnull(recvID4App, 0)) as recvID4App from TableRecvChild4Factory  where userID4App = ? ";
            cursor = db.rawQuery(sql, new String[]{Integer.toString(userID4App)});
            if(cursor != null) {
                cursor.moveToFirst();
                int nColMax = cursor.getColumnIndex("recvID4App");
                int nMax = cursor.getInt(nColMax);
                int nNextRecvID4App = (nMax + 1); //下一个装收主ID
                // Checks whether the user has any row yet. max over an empty table yields null,
                // which getInt reads as 0, so nMax is 0 and the next ID is 1. When that is so, no
                // record can already exist and the per-record lookup is skipped.
                boolean bFirst = (nNextRecvID4App == 1); //是否第一笔数据

                String[] strSqlArguments = new String[] {Integer.toString(userID4App)};

                if(cursor != null) {
                    cursor.close();
                    cursor = null;
                }

                cursor = db.rawQuery(" select count(pictureID4App) as pictureID4App from TablePicture  where userID4App = ? ", strSqlArguments);
                if(cursor != null) {
                    cursor.moveToFirst();
                    int nColMax2 = cursor.getColumnIndex("pictureID4App");
                    // The count is read with getInt and then widened to long, so only counts that
                    // fit an int are exact.
                    long nMax2 = cursor.getInt(nColMax2);
                    // Starts picture IDs at the current time in milliseconds times 10000, plus the
                    // user's picture count, plus one. Example: at 1,700,000,000,000 ms with 5
                    // pictures, the first ID is 17,000,000,000,000,005 + 1. The count can be at
                    // most 9999 before it runs into the next millisecond's range.
                    long nowTime = System.currentTimeMillis()*10000;
                    long pictureID4App =  nowTime + nMax2 + 1; //下一个照片ID

                    RecvChildRecord4Factory_Y record = null;
                    RecvChildTotal4Factory_Y tmpRecvRecord = null;
                    List<PictureInfo> listReqPhoto = null;

                    for(Iterator<RecvChildTotal4Factory_Y> iterator = listRecvRecord.iterator(); iterator.hasNext();) {
                        tmpRecvRecord = iterator.next();
                        if(tmpRecvRecord == null) continue;

                        record = tmpRecvRecord.getRecord();
                        if(record == null) throw new Exception("recv child record is invalid");

                        listReqPhoto = tmpRecvRecord.getListPhoto();
                        if(listReqPhoto == null) throw new Exception("photo is invalid");

                        //装收账号指定
                        record.setUserID4App(userID4App);
                        //同步状态设为 3
                        record.setSyncStatus(3);

                        // On a first sync every record gets a fresh ID in list order, and pictures
                        // are numbered in the same pass. The per-record lookup is skipped because
                        // the table holds nothing for this user.
                        if(bFirst) {
                            record.setRecvID4App(nNextRecvID4App);
                            lisInsertRecord.add(record);

                            //关联图片
                            for(PictureInfo photo : listReqPhoto) {
                                if(photo == null) continue;

                                RecvChildPicture4Factory_Y relation = new RecvChildPicture4Factory_Y();
                                relation.setUserID4App(userID4App);
                                relation.setPictureID4App(pictureID4App);
                                relation.setRecvID4App(nNextRecvID4App);
                                lisInsertRelation.add(relation);

                                photo.setUserID4App(userID4App);
                                photo.setPictureID4App(pictureID4App);
                                photo.setSyncStatus(3);
                                lisInsertPicture.add(photo);

                                pictureID4App++;
                            }

                            // Advances only after all of this record's pictures are linked, so
                            // each record keeps one recvID4App.
                            nNextRecvID4App++;

                            continue;
                        }

                        // Any later sync looks up the record by its server id to decide between
                        // update and insert.
                        strSqlArguments = new String[] {Integer.toString(userID4App), record.getId()};
                        if(cursor != null) {
                            cursor.close();
                            cursor = null;
                        }

                        cursor = db.rawQuery(" select recvID4App from TableRecvChild4Factory where userID4App = ? and id = ?  ", strSqlArguments);
                        if(cursor != null) {
                            cursor.moveToFirst();
                            int count = cursor.getCount();
                            // An existing record keeps its local recvID4App, so rows that refer to
                            // it stay valid. Its pictures are replaced wholesale rather than
                            // merged.
                            if(count == 1) { //之前储存过
                                int nKnownRecvID4App = cursor.getInt(cursor.getColumnIndex("recvID4App"));

                                record.setRecvID4App(nKnownRecvID4App);
                                lisPermissionRecord.add(record);

                                strSqlArguments = new String[] {Integer.toString(userID4App), Integer.toString(userID4App), Integer.toString(nKnownRecvID4App)};

                                //先把Photo删除
                                sql = " delete from TablePicture  where userID4App = ? and pictureID4App in (select pictureID4App from TablePictureYRecvChild4Factory b where b.userID4App = ? and b.recvID4App = ? ) ";
                                db.execSQL(sql, strSqlArguments);

                                //再把关联关系删除
                                strSqlArguments = new String[] {Integer.toString(userID4App), Integer.toString(nKnownRecvID4App)};
                                sql = " delete from TablePictureYRecvChild4Factory where userID4App = ?  and recvID4App = ?  ";
                                db.execSQL(sql, strSqlArguments);

                                //关联图片
                                for(PictureInfo photo : listReqPhoto) {
                                    if(photo == null) continue;

                                    RecvChildPicture4Factory_Y relation = new RecvChildPicture4Factory_Y();
                                    relation.setUserID4App(userID4App);
                                    relation.setPictureID4App(pictureID4App);
                                    relation.setRecvID4App(nKnownRecvID4App);
                                    lisInsertRelation.add(relation);

                                    photo.setUserID4App(userID4App);
                                    photo.setPictureID4App(pictureID4App);
                                    photo.setSyncStatus(3);
                                    lisInsertPicture.add(photo);

                                    pictureID4App++;
                                }
                            } else if(count == 0) { //之前没有储存过
                                record.setRecvID4App(nNextRecvID4App);
                                lisInsertRecord.add(record);

                                //关联图片
                                for(PictureInfo photo : listReqPhoto) {
                                    if(photo == null) continue;

                                    RecvChildPicture4Factory_Y relation = new RecvChildPicture4Factory_Y();
                                    relation.setUserID4App(userID4App);
                                    relation.setPictureID4App(pictureID4App);
                                    relation.setRecvID4App(nNextRecvID4App);
                                    lisInsertRelation.add(relation);

                                    photo.setUserID4App(userID4App);
                                    photo.setPictureID4App(pictureID4App);
                                    photo.setSyncStatus(3);
                                    lisInsertPicture.add(photo);

                                    pictureID4App++;
                                }
                                nNextRecvID4App++;
                            } else {
                                throw new Exception("data error");
                            }
                        } else {
                            throw new Exception("select fail");
                        }
                    }

                    //执行插入
                    if(!lisInsertRecord.isEmpty()) {
                        MResult sqlRecord = MSQLiteOpenHelper.InsertTableByObject(db, "TableRecvChild4Factory", lisInsertRecord, new String[]{"recordID"});
                        if(sqlRecord == null || !sqlRecord.getResult()) throw new Exception("insert recv child fail");
                    }

                    //执行更新
                    if(!lisPermissionRecord.isEmpty()) {
                        // Matches rows to update on userID4App and recvID4App, the key the lookup
                        // above put on each record.
                        MResult sqlRecord = MSQLiteOpenHelper.UpdateTableByObject(db, "TableRecvChild4Factory", lisPermissionRecord, new String[]{"userID4App", "recvID4App"}, new String[]{"recordID"});
                        if(sqlRecord == null || !sqlRecord.getResult()) throw new Exception("permission recv child fail");
                    }

                    //执行图片关联插入
                    if(!lisInsertRelation.isEmpty()) {
                        MResult sqlRecord = MSQLiteOpenHelper.InsertTableByObject(db, "TablePictureYRecvChild4Factory", lisInsertRelation, new String[]{"recordID"});
                        if(sqlRecord == null || !sqlRecord.getResult()) throw new Exception("insert relation fail");
                    }

                    //执行图片插入
                    if(!lisInsertPicture.isEmpty()) {
                        MResult sqlRecord = MSQLiteOpenHelper.InsertTableByObject(db, "TablePicture", lisInsertPicture, new String[]{"recordID"});
                        if(sqlRecord == null || !sqlRecord.getResult()) throw new Exception("insert photo fail");
                    }

                    //结束
                    bRet = true; //执行成功
                } else {
                    throw new Exception("select max id fail");
                }
            } else {
                throw new Exception("select max id fail");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }

        return bRet;
    }
}
