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
import com.valbelio.zhogmanager.entity.CropPlanY;
import com.valbelio.zhogmanager.entity.FeederFuzzySelect;
import com.valbelio.zhogmanager.entity.MaterielPriceHistory;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.util.MHttp;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shared implementation of IData for downloading feeder fuzzy-search results and material price
 * history from the server, and for saving price history and yearly crop plans into the local
 * SQLite tables.
 */
public abstract class MDataBase implements IData {
    protected Context context = null;

    /**
     * 下载养户模糊搜索结果
     */
    @Override
    public MResult<List<FeederFuzzySelect>> H_DownloadFeederFuzzySelect(UserInfo userInfo, long lastSyncTime, String atype, String sessionID,String parameter, boolean farmerFlag) {
        MResult<List<FeederFuzzySelect>> result = new MResult<>();
        String errorCode = null;
        try {
            if (userInfo == null) {
                errorCode = Integer.toString(5001);
                throw new Exception("param userInfo is invalid");
            }
            if (sessionID == null || sessionID.isEmpty()) {
                errorCode = Integer.toString(5001);
                throw new Exception("param sessionID is invalid");
            }

            String postJson = J_BuildDownloadFeederFuzzySearch(userInfo, lastSyncTime, atype, parameter,farmerFlag);//upload data
            if (postJson == null || postJson.isEmpty()) {
                errorCode = Integer.toString(5006);
                throw new Exception("build json fail");
            }
            // The session id goes into the path as ";JSESSIONID=" ahead of the query string.
            String url = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl() + "/farmersController/searchFarmerByParam.do", sessionID);
            Map<String, String> requestHeaders = new HashMap<String, String>();
            requestHeaders.put("Content-Type", "application/json");
            MResult<MHttp.MHttpResult> getResult_Server = new MHttp(context).DoPost(url, requestHeaders, postJson.getBytes());
            if (getResult_Server == null) {
                errorCode = Integer.toString(5005);
                throw new Exception("result is null ");
            }
            if (!getResult_Server.getResult()) {
                errorCode = getResult_Server.getErrorCode();
                throw new Exception(getResult_Server.getErrorDesc());
            }
            MHttp.MHttpResult httpResult = getResult_Server.getData();
            if (httpResult == null) {
                errorCode = Integer.toString(5003);
                throw new Exception("getdata is null");
            }
            if (httpResult.getReturnCode() != HttpURLConnection.HTTP_OK) {
                errorCode = Integer.toString(5005);
                throw new Exception(String.format("http return code = %d", httpResult.getReturnCode()));
            }
            byte[] bData = httpResult.getContext();
            if (bData == null) {
                errorCode = Integer.toString(5003);
                throw new Exception("no return data");
            }
            String response = new String(bData);

            MResult<Object> resultSync = ParseJsonResponse(response);
            if (resultSync == null) {
                errorCode = Integer.toString(5003);
                throw new Exception("parse json fail");
            }
            if (!resultSync.getResult()) {
                errorCode = resultSync.getErrorCode();
                throw new Exception(resultSync.getErrorDesc());
            }
            // An absent data array still counts as success, with the data left unset.
            JSONArray jo = (JSONArray) resultSync.getData();
            if(jo!=null){
                result.setData(J_ParseDownloadFeederFuzzySelect((JSONArray) resultSync.getData(), userInfo.getUserID4App()));
            }
            // Success is set only here. Any earlier throw leaves the error code and message
            // instead.
            result.setResult(true);
        } catch (Exception e) {
            e.printStackTrace();
            // errorCode stays null when the exception comes from a step that didn't set it, such
            // as the cast above.
            result.setErrorCode(errorCode);
            result.setErrorDesc(e.getMessage());
        }
        return result;
    }

    @Override
    public String J_BuildDownloadFeederFuzzySearch(UserInfo userInfo, long lastSyncTime, String atype,  String parameter, boolean farmerFlag) {
        // Returns null if userInfo is null or a put fails. The caller reports that as 5006.
        String json = null;
        try {
            if (userInfo == null) {
                throw new Exception("param userInfo is invalid");
            }
            JSONObject jo = new JSONObject();
            jo.put("userID", userInfo.getUserID());
            jo.put("departmentID", userInfo.getDepartmentID());
            jo.put("companyID", userInfo.getCompanyID());
            jo.put("imei", MSystemSetting.C_IMEI);
            jo.put("lastSyncTime", lastSyncTime);
            jo.put("atype", atype);
            jo.put("parameter", parameter);
            // "farmerid" is sent as "1" only when farmerFlag is false. Otherwise the key is left
            // out.
            if(!farmerFlag){
                jo.put("farmerid", "1");
            }
            json = jo.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public List<FeederFuzzySelect> J_ParseDownloadFeederFuzzySelect(JSONArray jsonArray, int userID4App) {
        // Returns an empty list, not null, when jsonArray is null. Elements already converted are
        // kept if a later one throws.
        List<FeederFuzzySelect> list = new ArrayList<>();
        try {
            if (jsonArray == null) {
                throw new Exception("param jsonArray is invalid");
            }
            for (int idx = 0; idx < jsonArray.length(); idx++) {
                // Each array element carries its fields under "baseInfo".
                JSONObject item = jsonArray.optJSONObject(idx).optJSONObject("baseInfo");
                MResult<FeederFuzzySelect> mResult = MTool.JsonObject2Object(item, FeederFuzzySelect.class);
                list.add(mResult.getData());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }



    /**
     * 保存物料价格历史
     */
    @Override
    public boolean D_SaveMaterielPriceHistory4Web(SQLiteDatabase db, int userID4App, List<MaterielPriceHistory> mphList) {
        Cursor cursor = null;
        boolean result = false;
        try {
            if (db == null) {
                throw new Exception("param is invalid");
            }
            if (mphList == null || mphList.isEmpty()) {
                throw new Exception("param is invalid");
            }


            List<MaterielPriceHistory> addList = new ArrayList<>();
            List<MaterielPriceHistory> upList = new ArrayList<>();

            // Probe for any existing row of this user. When there is none, every item is inserted
            // and the per-item lookup below is skipped.
            cursor = db.rawQuery(String.format(" select 1 from TableMaterielPriceHistory where userID4App = ? "),
                    new String[]{Integer.toString(userID4App)});
            if (cursor == null) {
                throw new Exception("select max id fail");
            }
            cursor.moveToFirst();
            boolean bIsFirst = false;
            if (cursor.getCount() == 0) {
                bIsFirst = true;
            }
            for (MaterielPriceHistory mph : mphList) {
                if (mph == null) {
                    continue;
                }
                boolean bInsert = true;
                int iRecordID = 0;
                if (!bIsFirst) {
                    if (cursor != null) {
                        cursor.close();
                        cursor = null;
                    }
                    // Look each item up by its server id within this user. The previous cursor is
                    // closed first so only one is open at a time; the last one is closed in
                    // finally.
                    cursor = db.rawQuery(String.format(" select recordID from TableMaterielPriceHistory " +
                                    " where userID4App = ? and id = ? "),
                            new String[]{Integer.toString(userID4App), mph.getId()});
                    if (cursor == null) {
                        throw new Exception("select fail");
                    }
                    cursor.moveToFirst();
                    // Zero matches means insert. One match means update the row found, keeping its
                    // recordID. More than one match aborts the whole save with false.
                    if (cursor.getCount() == 0) {
                        bInsert = true;
                    } else if (cursor.getCount() == 1) {
                        bInsert = false;
                        iRecordID = cursor.getInt(cursor.getColumnIndex("recordID"));
                    } else {
                        throw new Exception("data error");
                    }
                }

                // Items are only sorted into the two lists inside the loop. Nothing is written
                // until every item has been checked, so an id with more than one match leaves the
                // table untouched.
                mph.setUserID4App(userID4App);
                if (bInsert) {
                    addList.add(mph);
                } else {
                    mph.setRecordID(iRecordID);
                    upList.add(mph);
                }
            }

            // Inserts run before updates. recordID is passed to the insert helper as a column
            // name, and updates are given userID4App and recordID, the pair taken from the lookup.
            if (!addList.isEmpty()) {
                MResult<SQLiteDatabase> mResult = MSQLiteOpenHelper.InsertTableByObject(db, "TableMaterielPriceHistory", addList, new String[]{"recordID"});
                if (mResult == null || !mResult.getResult()) {
                    throw new Exception("insert  fail");
                }
            }

            // A failed update still returns false after the inserts above have been written. This
            // method opens no transaction of its own.
            if (!upList.isEmpty()) {
                MResult<SQLiteDatabase> mResult = MSQLiteOpenHelper.UpdateTableByObject(db, "TableMaterielPriceHistory", upList,new String[]{"userID4App","recordID"}, null);
                if (mResult == null || !mResult.getResult()) {
                    throw new Exception("permission  fail");
                }
            }
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }


    @Override
    public List<MaterielPriceHistory> D_GetMaterielPriceHistory(SQLiteDatabase db, int userID4App, String feederID, String producerID, String supplierID, long effectiveDate) {
        List<MaterielPriceHistory> list = null;
        try {
            if (db == null ) {
                throw new Exception("param is invalid");
            }
            if(feederID==null|| feederID.isEmpty()){
                throw new Exception("param is invalid");
            }

            // Only rows with delFlag 0 and an effectiveDate not after the given one are returned,
            // newest first. For effectiveDate 1000 and stored dates 900, 950 and 1100, the result
            // is 950 then 900. Returns null on failure.
            String sql;
            String[] para;
            if(producerID!=null&&!producerID.isEmpty()){
                if(supplierID!=null&&!supplierID.isEmpty()){
                    sql = " select * from TableMaterielPriceHistory a  where a.userID4App = ? and a.feedid = ? and a.delFlag = 0 and a.suplierid = ? and a.producerid =  ? and a.effectiveDate <= ?  order by a.effectiveDate desc ";
                    para = new String[]{Integer.toString(userID4App), feederID,supplierID,producerID, Long.toString(effectiveDate)};
                }else{
                    sql = " select *  from TableMaterielPriceHistory a  where a.userID4App = ? and a.feedid = ? and a.delFlag = 0 and a.producerid =  ? and a.effectiveDate <= ?  order by a.effectiveDate desc ";
                    para = new String[]{Integer.toString(userID4App), feederID,producerID, Long.toString(effectiveDate)};
                }
            }else{
                if(supplierID!=null&&!supplierID.isEmpty()){
                    sql = " select * from TableMaterielPriceHistory a  where a.userID4App = ?  and a.feedid = ? and a.delFlag = 0 and a.suplierid = ? and a.effectiveDate <= ?  order by a.effectiveDate desc ";
                    para = new String[]{Integer.toString(userID4App),feederID,supplierID, Long.toString(effectiveDate)};
                }else{
                    sql = " select * from TableMaterielPriceHistory a where a.userID4App = ? and a.feedid = ? and a.delFlag = 0  and a.effectiveDate <= ?  order by a.effectiveDate desc ";
                    para = new String[]{Integer.toString(userID4App), feederID, Long.toString(effectiveDate)};
                }
            }

            MResult<List<MaterielPriceHistory>> selectResult = MSQLiteOpenHelper.SelectTable2Object(db, sql, para, MaterielPriceHistory.class);
            if (selectResult == null || !selectResult.getResult()) {
                throw new Exception("select fail");
            }
            list = selectResult.getData();
        } catch (Exception e) {
            list = null;
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public MResult<List<MaterielPriceHistory>> H_DownloadMaterielPriceHistory(UserInfo userInfo, long lastSyncTime, String atype, String sessionID, String farmerID){
        MResult<List<MaterielPriceHistory>> result = new MResult<>();
        String errorCode = null;
        try {
            if (userInfo == null) {
                errorCode = Integer.toString(5001);
                throw new Exception("param userInfo is invalid");
            }
            if (sessionID == null || sessionID.isEmpty()) {
                errorCode = Integer.toString(5001);
                throw new Exception("param sessionID is invalid");
            }

            String postJson = J_BuildDownloadMaterielPriceHistory(userInfo, lastSyncTime, atype, farmerID);//upload data
            if (postJson == null || postJson.isEmpty()) {
                errorCode = Integer.toString(5006);
                throw new Exception("build json fail");
            }
            String url = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl() + "/feedpricerecordsController/syncFeedPriceRecords.do", sessionID);
            Map<String, String> requestHeaders = new HashMap<String, String>();
            requestHeaders.put("Content-Type", "application/json");
            MResult<MHttp.MHttpResult> getResult_Server = new MHttp(context).DoPost(url, requestHeaders, postJson.getBytes());
            if (getResult_Server == null) {
                errorCode = Integer.toString(5005);
                throw new Exception("result is null ");
            }
            if (!getResult_Server.getResult()) {
                errorCode = getResult_Server.getErrorCode();
                throw new Exception(getResult_Server.getErrorDesc());
            }
            MHttp.MHttpResult httpResult = getResult_Server.getData();
            if (httpResult == null) {
                errorCode = Integer.toString(5003);
                throw new Exception("getdata is null");
            }
            if (httpResult.getReturnCode() != HttpURLConnection.HTTP_OK) {
                errorCode = Integer.toString(5005);
                throw new Exception(String.format("http return code = %d", httpResult.getReturnCode()));
            }
            byte[] bData = httpResult.getContext();
            if (bData == null) {
                errorCode = Integer.toString(5003);
                throw new Exception("no return data");
            }
            String response = new String(bData);
            Log.d("cc", "下载物料历史价格 response= " + response);
            MResult<Object> resultSync = ParseJsonResponse(response);
            if (resultSync == null) {
                errorCode = Integer.toString(5003);
                throw new Exception("parse json fail");
            }
            if (!resultSync.getResult()) {
                errorCode = resultSync.getErrorCode();
                throw new Exception(resultSync.getErrorDesc());
            }
            JSONArray jo = (JSONArray) resultSync.getData();
            // A missing array gives success with no data. An empty array also gives null data,
            // because the parser returns null for it.
            if(jo!=null){
                result.setData(J_ParseDownloadMaterielPriceHistory((JSONArray) resultSync.getData(), userInfo.getUserID4App()));
            }
            result.setResult(true);
        } catch (Exception e) {
            e.printStackTrace();
            result.setErrorCode(errorCode);
            result.setErrorDesc(e.getMessage());
        }
        return result;
    }

    @Override
    public String J_BuildDownloadMaterielPriceHistory(UserInfo userInfo, long lastSyncTime, String atype, String farmerID) {
        // Same body as the fuzzy search, with "farmerid" always taken from farmerID and no
        // "parameter" key.
        String json = null;
        try {
            if (userInfo == null) {
                throw new Exception("param userInfo is invalid");
            }
            JSONObject jo = new JSONObject();
            jo.put("userID", userInfo.getUserID());
            jo.put("departmentID", userInfo.getDepartmentID());
            jo.put("companyID", userInfo.getCompanyID());
            jo.put("imei", MSystemSetting.C_IMEI);
            jo.put("lastSyncTime", lastSyncTime);
            jo.put("atype", atype);
            jo.put("farmerid", farmerID);
            json = jo.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public List<MaterielPriceHistory> J_ParseDownloadMaterielPriceHistory(JSONArray jsonArray, int userID4App) {
        // Returns null for a null array, an empty array or a failed conversion. The fuzzy-search
        // parser returns an empty list instead.
        List<MaterielPriceHistory> list =null;
        try {
            if (jsonArray == null) {
                throw new Exception("param jsonArray is invalid");
            }
            if (jsonArray.length() <= 0) {
                throw new Exception("param jsonArray is empty");
            }
            MResult<List<MaterielPriceHistory>> mResult = MTool.JsonArray2ListObject(jsonArray, MaterielPriceHistory.class);
            if (mResult == null || !mResult.getResult()) {
                throw new Exception("json convert to list fail");
            }
            list = mResult.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * 保存年度作物计划（收存）
     */
    @Override
    public boolean D_SaveCropPlanY4Web(SQLiteDatabase db, int userID4App, List<CropPlanY> cropPlanYList) {
        Cursor cursor = null;
        boolean result = false;
        try {
            if (db == null) {
                throw new Exception("param is invalid");
            }
            if (cropPlanYList == null || cropPlanYList.isEmpty()) {
                throw new Exception("param is invalid");
            }


            List<CropPlanY> addList = new ArrayList<>();
            List<CropPlanY> upList = new ArrayList<>();

            // Same probe as the price history save. An empty table for this user means every plan
            // is inserted without a per-item lookup.
            cursor = db.rawQuery(String.format(" select 1 from TableCropPlanY where userID4App = ? "),
                    new String[]{Integer.toString(userID4App)});
            if (cursor == null) {
                throw new Exception("select max id fail");
            }
            cursor.moveToFirst();
            boolean bIsFirst = false;
            if (cursor.getCount() == 0) {
                bIsFirst = true;
            }
            for (CropPlanY cropPlanY : cropPlanYList) {
                if (cropPlanY == null) {
                    continue;
                }
                boolean bInsert = true;
                int iRecordID = 0;
                if (!bIsFirst) {
                    if (cursor != null) {
                        cursor.close();
                        cursor = null;
                    }
                    // Lookup by server id within this user. Exactly one match is updated, zero is
                    // inserted, and more than one aborts the save.
                    cursor = db.rawQuery(String.format(" select recordID from TableCropPlanY" +
                                    " where userID4App = ? and id = ? "),
                            new String[]{Integer.toString(userID4App), cropPlanY.getId()});
                    if (cursor == null) {
                        throw new Exception("select fail");
                    }
                    cursor.moveToFirst();
                    if (cursor.getCount() == 0) {
                        bInsert = true;
                    } else if (cursor.getCount() == 1) {
                        bInsert = false;
                        iRecordID = cursor.getInt(cursor.getColumnIndex("recordID"));
                    } else {
                        throw new Exception("data error");
                    }
                }

                // 同步状态设为3，并标记为非新记录
                cropPlanY.setSyncStatus(3);
                cropPlanY.setNewRecord("false");

                // The status fields are set on every item, whether it is inserted or updated.
                cropPlanY.setUserID4App(userID4App);
                if (bInsert) {
                    addList.add(cropPlanY);
                } else {
                    cropPlanY.setRecordID(iRecordID);
                    upList.add(cropPlanY);
                }
            }

            if (!addList.isEmpty()) {
                MResult<SQLiteDatabase> mResult = MSQLiteOpenHelper.InsertTableByObject(db, "TableCropPlanY", addList, new String[]{"recordID"});
                if (mResult == null || !mResult.getResult()) {
                    throw new Exception("insert  fail");
                }
            }

            // Updates run after inserts. An update failure returns false, but the inserted plans
            // stay.
            if (!upList.isEmpty()) {
                MResult<SQLiteDatabase> mResult = MSQLiteOpenHelper.UpdateTableByObject(db, "TableCropPlanY", upList,new String[]{"userID4App","recordID"}, null);
                if (mResult == null || !mResult.getResult()) {
                    throw new Exception("permission  fail");
                }
            }
            result = true;
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }


}
