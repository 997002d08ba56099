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
import com.valbelio.zhogmanager.entity.ContractState;
import com.valbelio.zhogmanager.entity.LevelInfo;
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
 * Base for data access that pairs HTTP sync with local SQLite storage; subclasses supply the
 * context used to build MHttp and the remaining IData methods.
 */
public abstract class MDataBase implements IData {

    protected Context context = null;

    @Override
    public MResult<List<ContractState>> H_DownloadContractState(UserInfo userInfo, long maxModifyTime, String atype, String sessionID, String farmerID) {
        MResult<List<ContractState>> result = new MResult<>();
        String                   errorCode = null;
        try {
            if (userInfo == null) {
                errorCode = Integer.toString(5001);
                throw new Exception("param userInfo is invalid");
            }
            if (sessionID == null || sessionID.isEmpty()) {
                errorCode = Integer.toString(5001);
                throw new Exception("param sessionID is invalid");
            }
            // The contract request always sends lastSyncTime 0, so maxModifyTime is ignored here
            // and the server is asked for a full list each time, unlike the level download which
            // passes maxModifyTime through.
            String strData = J_BuildDownloadContractState(userInfo, 0, atype, farmerID);
            if (strData == null || strData.isEmpty()) {
                errorCode = Integer.toString(5006);
                throw new Exception("build json fail");
            }
            // The session id goes into the path as a ";JSESSIONID=" segment before the query
            // string, so the server ties the call to the login session without a cookie header.
            String url = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl() + "/breedingContractStatisticsController/syncStatistics.do", sessionID);
            Log.d("cc", "下载合同信息 strData=" + strData);
            MHttp http = new MHttp(context);
            Map<String, String> header = new HashMap<>();
            header.put("Content-Type", "application/json");
            // The body is encoded with the platform default charset, and the response below is
            // decoded the same way, so both sides depend on that charset matching the server.
            MResult<MHttp.MHttpResult> mHttpResultMResult = http.DoPost(url, header, strData.getBytes());
            if (mHttpResultMResult == null) {
                errorCode = Integer.toString(5005);
                throw new Exception("result is null ");
            }
            if (!mHttpResultMResult.getResult()) {
                errorCode = mHttpResultMResult.getErrorCode();
                throw new Exception(mHttpResultMResult.getErrorDesc());
            }
            MHttp.MHttpResult data = mHttpResultMResult.getData();
            if (data==null){
                errorCode = Integer.toString(5003);
                throw new Exception("getdata is null");
            }

            int returnCode = data.getReturnCode();
            if (returnCode!=HttpURLConnection.HTTP_OK){
                errorCode = Integer.toString(5005);
                throw new Exception(String.format("http return code = %d",returnCode));
            }
            // This local byte array hides the context field for the rest of the method; MHttp
            // above was already built with the field, so the order of these two uses matters.
            byte[] context = data.getContext();
            if (context==null){
                errorCode = Integer.toString(5003);
                throw new Exception("no return data");
            }
            String response = new String(context);
            Log.d("cc", "下载合同信息 response=" + response);
            MResult<Object> mResultMResult = ParseJsonResponse(response);
            if (mResultMResult == null) {
                errorCode = Integer.toString(5003);
                throw new Exception("parse json fail");
            }
            if (!mResultMResult.getResult()) {
                errorCode = mResultMResult.getErrorCode();
                throw new Exception(mResultMResult.getErrorDesc());
            }
            // The cast assumes the parsed "data" is a JSONArray; any other type throws
            // ClassCastException, which the catch turns into a failure with the error code still
            // null.
            JSONArray jsonArray = (JSONArray) mResultMResult.getData();
            // A missing array still counts as success, with the data left null; an empty array
            // also ends as success with null data, because the parser returns null for it.
            if (jsonArray!=null){
                result.setData(J_ParseDownloadContractState(jsonArray,userInfo.getUserID4App()));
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
    public String J_BuildDownloadContractState(UserInfo userInfo, long lastSyncTime, String atype, String farmerID) {
        String json = null;
        try {
            if (userInfo == null) {
                throw new Exception("param userInfo is invalid");
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userID", userInfo.getUserID());
            jsonObject.put("departmentID", userInfo.getDepartmentID());
            jsonObject.put("companyID", userInfo.getCompanyID());
            jsonObject.put("imei", MSystemSetting.C_IMEI);
            jsonObject.put("lastSyncTime",lastSyncTime);
            jsonObject.put("atype",atype);
            // A null farmerID or atype leaves that key out of the object, since JSONObject.put
            // with a null value removes the key.
            jsonObject.put("farmerid",farmerID);
            json = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public List<ContractState> J_ParseDownloadContractState(JSONArray jsonArray, int userId4App) {
        List<ContractState> list = null;
        try {
            if (jsonArray == null) {
                throw new Exception("param jsonArray is invalid");
            }
            if (jsonArray.length() <= 0) {
                throw new Exception("param jsonArray is empty");
            }
            MResult<List<ContractState>> mResultMResult = MTool.JsonArray2ListObject(jsonArray, ContractState.class);
            if (mResultMResult == null || !mResultMResult.getResult()) {
                throw new Exception("json convert to list fail");
            }
            list = mResultMResult.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public boolean D_SaveLevelInfo4Web(SQLiteDatabase db, int userID4App, List<LevelInfo> listLevel) {
        boolean result = true;
        Cursor cursor = null;
        try {
            if (db == null) {
                throw new Exception("param db is invalid");
            }
            if (listLevel == null || listLevel.isEmpty()) {
                throw new Exception("param listLevel is invalid");
            }
            List<Object> listInsert = new ArrayList<>();
            List<Object> listUpdate = new ArrayList<>();
            // This probe only checks whether the user has any rows at all; when none exist every
            // item is inserted without a per-item lookup.
            cursor = db.rawQuery(" select 1 from TableLevelInfo where userID4App = ? ", new String[]{Integer.toString(userID4App)});
            if (cursor == null) {
                throw new Exception("select max id fail");
            }
            cursor.moveToFirst();
            boolean hasData = true;
            if (cursor.getCount() == 0) {
                hasData = false;
            }
            LevelInfo info;
            boolean isInsert;
            int recordID;
            for (LevelInfo item : listLevel) {
                if (item == null) {
                    continue;
                }
                info = item;
                recordID = 0;
                isInsert = true;
                if (hasData) {
                    String sql = " select recordID from TableLevelInfo where userID4App = ? and id = ? ";
                    String param[] = new String[]{Integer.toString(userID4App), item.getId()};
                    // The previous cursor is closed before each new query so only one is open at a
                    // time; the finally block closes the last one.
                    if (cursor != null) {
                        cursor.close();
                        cursor = null;
                    }
                    cursor = db.rawQuery(sql, param);
                    if (cursor == null) {
                        throw new Exception("select fail");
                    }
                    cursor.moveToFirst();
                    int count = cursor.getCount();
                    // No match means a new row, one match means an update of that recordID, and
                    // more than one aborts the whole save because the id is expected to be unique
                    // per user.
                    if (count == 0) {
                        //插入
                        isInsert = true;
                    } else if (count == 1) {
                        //更新
                        recordID = cursor.getInt(cursor.getColumnIndex("recordID"));
                        isInsert = false;
                    } else {
                        throw new Exception("data error");
                    }
                }
                // The item in the caller's list is changed in place: its userID4App is overwritten
                // and, for updates, its recordID is set.
                info.setUserID4App(userID4App);
                if (isInsert) {
                    listInsert.add(info);
                } else {
                    info.setRecordID(recordID);
                    listUpdate.add(info);
                }
            }
            // Inserts run before updates, and neither is wrapped in a transaction here, so a
            // failed update can leave the inserts already written.
            if (!listInsert.isEmpty()) {
                // recordID is left out of the insert so the database assigns it.
                String[] ignoreFieldName = new String[]{"recordID"};//忽略recordID字段
                MResult<Integer> mResultMResult = MSQLiteOpenHelper.InsertTableByObject(db, "TableLevelInfo", listInsert, ignoreFieldName);
                if (mResultMResult == null || !mResultMResult.getResult()) {
                    throw new Exception("insert level info fail");
                }
            }
            if (!listUpdate.isEmpty()) {
                // Updates match rows on userID4App and recordID, which is why recordID was copied
                // from the lookup above.
                MResult<Integer> mResultMResult = MSQLiteOpenHelper.UpdateTableByObject(db, "TableLevelInfo", listUpdate, ("userID4App,recordID").split(","), null);
                if (mResultMResult == null || !mResultMResult.getResult()) {
                    throw new Exception("permission level info fail");
                }
            }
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
    public List<LevelInfo> D_GetLevelInfoList(SQLiteDatabase db, int userID4App) {
        List<LevelInfo> list = null;
        try {
            if (db == null) {
                throw new Exception("param db is invalid");
            }
            MResult<List<LevelInfo>> mResultMResult = MSQLiteOpenHelper.SelectTable2Object(db, " select * from TableLevelInfo where userID4App = ? and dstatus = ? and delFlag = ? order by sort ", new String[]{Integer.toString(userID4App), Integer.toString(200), "0"}, LevelInfo.class);
            if (mResultMResult == null || !mResultMResult.getResult()) {
                throw new Exception("select fail");
            }
            list = mResultMResult.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public MResult<List<LevelInfo>> H_DownloadLevelInfo(UserInfo userInfo, long maxModifyTime, String atype, String sessionID) {
        MResult<List<LevelInfo>> result = new MResult<>();
        String                   errorCode = null;
        try {
            if (userInfo == null) {
                errorCode = Integer.toString(5001);
                throw new Exception("param userInfo is invalid");
            }
            if (sessionID == null || sessionID.isEmpty()) {
                errorCode = Integer.toString(5001);
                throw new Exception("param sessionID is invalid");
            }
            // Unlike the contract download, maxModifyTime is passed as lastSyncTime, so the server
            // can send only levels changed since then.
            String strData = J_BuildDownloadLevelInfo(userInfo, maxModifyTime, atype);
            if (strData == null || strData.isEmpty()) {
                errorCode = Integer.toString(5006);
                throw new Exception("build json fail");
            }
            String url = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl() + "/sellingStageController/syncSellStage.do", sessionID);
            MHttp http = new MHttp(context);
            Map<String, String> header = new HashMap<>();
            header.put("Content-Type", "application/json");
            MResult<MHttp.MHttpResult> mHttpResultMResult = http.DoPost(url, header, strData.getBytes());
            if (mHttpResultMResult == null) {
                errorCode = Integer.toString(5005);
                throw new Exception("result is null ");
            }
            if (!mHttpResultMResult.getResult()) {
                errorCode = mHttpResultMResult.getErrorCode();
                throw new Exception(mHttpResultMResult.getErrorDesc());
            }
            MHttp.MHttpResult data = mHttpResultMResult.getData();
            if (data==null){
                errorCode = Integer.toString(5003);
                throw new Exception("getdata is null");
            }

            int returnCode = data.getReturnCode();
            if (returnCode!=HttpURLConnection.HTTP_OK){
                errorCode = Integer.toString(5005);
                throw new Exception(String.format("http return code = %d",returnCode));
            }
            byte[] context = data.getContext();
            if (context==null){
                errorCode = Integer.toString(5003);
                throw new Exception("no return data");
            }
            String response = new String(context);
            MResult<Object> mResultMResult = ParseJsonResponse(response);
            if (mResultMResult == null) {
                errorCode = Integer.toString(5003);
                throw new Exception("parse json fail");
            }
            if (!mResultMResult.getResult()) {
                errorCode = mResultMResult.getErrorCode();
                throw new Exception(mResultMResult.getErrorDesc());
            }
            JSONArray jsonArray = (JSONArray) mResultMResult.getData();
            if (jsonArray!=null){
                // The parsed levels are returned, not saved; storing them is left to
                // D_SaveLevelInfo4Web.
                result.setData(J_ParseDownloadLevel(jsonArray,userInfo.getUserID4App()));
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
    public String J_BuildDownloadLevelInfo(UserInfo userInfo, long lastSyncTime, String atype) {
        String json = null;
        try {
            if (userInfo == null) {
                throw new Exception("param userInfo is invalid");
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userID", userInfo.getUserID());
            jsonObject.put("departmentID", userInfo.getDepartmentID());
            jsonObject.put("companyID", userInfo.getCompanyID());
            jsonObject.put("imei", MSystemSetting.C_IMEI);
            jsonObject.put("lastSyncTime",lastSyncTime);
            jsonObject.put("atype",atype);
            json = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public List<LevelInfo> J_ParseDownloadLevel(JSONArray jsonArray, int userID4App) {
        List<LevelInfo> list = null;
        try {
            if (jsonArray == null) {
                throw new Exception("param jsonArray is invalid");
            }
            if (jsonArray.length() <= 0) {
                throw new Exception("param jsonArray is empty");
            }
            MResult<List<LevelInfo>> mResultMResult = MTool.JsonArray2ListObject(jsonArray, LevelInfo.class);
            if (mResultMResult == null || !mResultMResult.getResult()) {
                throw new Exception("json convert to list fail");
            }
            list = mResultMResult.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

}
