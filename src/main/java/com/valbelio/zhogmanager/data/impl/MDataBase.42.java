package com.valbelio.zhogmanager.data.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.valbelio.mitch.MResult;
import com.valbelio.mitch.MTool;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.data.IData;
import com.valbelio.zhogmanager.entity.ConfigFromServer;
import com.valbelio.zhogmanager.entity.Relation4Farm;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.util.MHttp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/** 数据库帮助类
 */
public abstract class MDataBase implements IData {

    // 上下文
    protected Context context = null;

    /**
     * Asks the server whether a farmer exists by this person number. Success means only that the
     * request went through and ParseJsonResponse accepted the reply; the reply's data is not read.
     * Each failure point stores its error code before throwing, and the catch block copies that
     * code and the message into the result.
     */
    @Override
    public MResult<Void> H_SelectFeederByPersonNumber(UserInfo userInfo, String strSessionID, String strType, String strParameter, String strFarmerID) {

        MResult<Void> result = new MResult<>();
        String strErrorCode = null;

        try {

            if (userInfo == null) {
                strErrorCode = Integer.toString(5001);
                throw new Exception("param userInfo is invalid");
            }

            // 参数合法
            if (strSessionID == null || strSessionID.isEmpty()) {
                strErrorCode = Integer.toString(5001);
                throw new Exception("param sessionID is invalid");
            }

            // 构造请求
            String strJson = J_BuildSelectFeederByPersonNumber(userInfo, strType, strParameter, strFarmerID);

            // J_BuildSelectFeederByPersonNumber returns null when building fails, so null is
            // treated the same as empty.
            if (strJson == null || strJson.isEmpty()) {
                strErrorCode = Integer.toString(5006);
                throw new Exception("build json fail");
            }

            // 请求地址
            String strRequestURL = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true",
                    MSystemSetting.getcStaticServerUrl() + "/farmersController/checkFarmersExists.do",
                    strSessionID);

            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");

            // 发起连接
            MResult<MHttp.MHttpResult> resultConnect = new MHttp(this.context).DoPost(strRequestURL, headers, strJson.getBytes());
            if (resultConnect == null) {
                strErrorCode = Integer.toString(5005);
                throw new Exception("result is null ");
            }

            if (!resultConnect.getResult()) {
                strErrorCode = resultConnect.getErrorCode();
                throw new Exception(resultConnect.getErrorDesc());
            }

            MHttp.MHttpResult objResponse = resultConnect.getData();

            if (objResponse == null) {
                strErrorCode = Integer.toString(5005);
                throw new Exception("getdata is null");
            }

            int iReturnCode = objResponse.getReturnCode();

            // Any status other than exactly 200, including other 2xx codes, is treated as a
            // failure.
            if (iReturnCode != 200) {
                strErrorCode = Integer.toString(5005);
                throw new Exception(String.format("http return code = %d", iReturnCode));
            }

            byte[] byteContext = objResponse.getContext();

            if (byteContext == null) {
                strErrorCode = Integer.toString(5003);
                throw new Exception("no return data");
            }

            String jsonResult = new String(byteContext);
            if (jsonResult.isEmpty()) {
                strErrorCode = Integer.toString(5003);
                throw new Exception("create string fail");
            }

            // An exception thrown inside this call, rather than a false result, reaches the catch
            // with strErrorCode still null.
            MResult<Object> resultParse = ParseJsonResponse(jsonResult);

            if (resultParse == null) {
                strErrorCode = Integer.toString(5003);
                throw new Exception("parse json fail");
            }

            if (!resultParse.getResult()) {
                strErrorCode = resultParse.getErrorCode();
                throw new Exception(resultParse.getErrorDesc());
            }

            result.setResult(true);

        } catch (Exception e) {
            e.printStackTrace();

            result.setErrorCode(strErrorCode);
            result.setErrorDesc(e.getMessage());
        }

        return result;
    }

    /**
     * A userInfo of null makes this return null instead of throwing. The key "parameter" is left
     * out when strParameter is null. Through org.json, a null atype or farmerid also leaves that
     * key out, because putting null removes the mapping.
     */
    @Override
    public String J_BuildSelectFeederByPersonNumber(UserInfo userInfo, String strType, String strParameter, String strFarmerID) {

        String strJson = null;

        try {

            if (userInfo == null)
                throw new Exception("param userInfo is invalid");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userID", userInfo.getUserID());
            jsonObject.put("departmentID", userInfo.getDepartmentID());
            jsonObject.put("companyID", userInfo.getCompanyID());
            jsonObject.put("imei", MSystemSetting.C_IMEI);
            jsonObject.put("atype", strType);
            jsonObject.put("farmerid", strFarmerID);
            if (strParameter != null)
                jsonObject.put("parameter", strParameter);

            strJson = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return strJson;
    }

    /**
     * Follows the same steps and error codes as H_SelectFeederByPersonNumber, but sends the
     * request to checkNameExists.do.
     */
    @Override
    public MResult<Void> H_SelectFeederByPersonName(UserInfo userInfo, String strSessionID, String strType, String strParameter, String strFarmerID) {

        MResult<Void> result = new MResult<>();
        String strErrorCode = null;

        try {

            if (userInfo == null) {
                strErrorCode = Integer.toString(5001);
                throw new Exception("param userInfo is invalid");
            }

            // 参数合法
            if (strSessionID == null || strSessionID.isEmpty()) {
                strErrorCode = Integer.toString(5001);
                throw new Exception("param sessionID is invalid");
            }

            // 构造请求
            String strJson = J_BuildSelectFeederByPersonName(userInfo, strType, strParameter, strFarmerID);

            if (strJson == null || strJson.isEmpty()) {
                strErrorCode = Integer.toString(5006);
                throw new Exception("build json fail");
            }

            // 请求地址
            String strRequestURL = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true",
                    MSystemSetting.getcStaticServerUrl() + "/farmersController/checkNameExists.do",
                    strSessionID);

            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");

            // 发起连接
            MResult<MHttp.MHttpResult> resultConnect = new MHttp(this.context).DoPost(strRequestURL, headers, strJson.getBytes());
            if (resultConnect == null) {
                strErrorCode = Integer.toString(5005);
                throw new Exception("result is null ");
            }

            if (!resultConnect.getResult()) {
                strErrorCode = resultConnect.getErrorCode();
                throw new Exception(resultConnect.getErrorDesc());
            }

            MHttp.MHttpResult objResponse = resultConnect.getData();

            if (objResponse == null) {
                strErrorCode = Integer.toString(5005);
                throw new Exception("getdata is null");
            }

            int iReturnCode = objResponse.getReturnCode();

            if (iReturnCode != 200) {
                strErrorCode = Integer.toString(5005);
                throw new Exception(String.format("http return code = %d", iReturnCode));
            }

            byte[] byteContext = objResponse.getContext();

            if (byteContext == null) {
                strErrorCode = Integer.toString(5003);
                throw new Exception("no return data");
            }

            String jsonResult = new String(byteContext);
            if (jsonResult.isEmpty()) {
                strErrorCode = Integer.toString(5003);
                throw new Exception("create string fail");
            }

            MResult<Object> resultParse = ParseJsonResponse(jsonResult);

            if (resultParse == null) {
                strErrorCode = Integer.toString(5003);
                throw new Exception("parse json fail");
            }

            if (!resultParse.getResult()) {
                strErrorCode = resultParse.getErrorCode();
                throw new Exception(resultParse.getErrorDesc());
            }

            result.setResult(true);

        } catch (Exception e) {
            e.printStackTrace();

            result.setErrorCode(strErrorCode);
            result.setErrorDesc(e.getMessage());
        }

        return result;
    }

    /**
     * Builds a body with the same layout as J_BuildSelectFeederByPersonNumber, and null values are
     * dropped the same way.
     */
    @Override
    public String J_BuildSelectFeederByPersonName(UserInfo userInfo, String strType, String strParameter, String strFarmerID) {

        String strJson = null;

        try {

            if (userInfo == null)
                throw new Exception("param userInfo is invalid");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userID", userInfo.getUserID());
            jsonObject.put("departmentID", userInfo.getDepartmentID());
            jsonObject.put("companyID", userInfo.getCompanyID());
            jsonObject.put("imei", MSystemSetting.C_IMEI);
            jsonObject.put("atype", strType);
            jsonObject.put("farmerid", strFarmerID);
            if (strParameter != null)
                jsonObject.put("parameter", strParameter);

            strJson = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return strJson;
    }

    /**
     * Classifies every record as insert or update before writing anything, so a lookup error
     * ("data error", a failed query) stops the method before any row is changed. Each incoming
     * record's userID4App is overwritten with the given one. Returns false on a null database, a
     * null or empty list, or any exception, and true once both write loops finish.
     */
    @Override
    public boolean D_SaveRelation4Web(SQLiteDatabase db, int userID4App, List<Relation4Farm> listRecord) {

        boolean bResult = false;
        Cursor cursor = null;

        try {

            if (db == null)
                throw new Exception("param db is invalid");

            if (listRecord == null || listRecord.isEmpty())
                throw new Exception("param listRecord is invalid");

            // 初始化新增队列
            List<Relation4Farm> listInsert = new ArrayList<>();
            // 初始化更新队列
            List<Relation4Farm> listUpdate = new ArrayList<>();

            // 本地是否已经有数据
            boolean bEmptyLocal = false;

            // 检查本地是否已经有数据
            cursor = db.rawQuery(" select 1 " +
                            " from TableFarmerRelation " +
                            " where userID4App = ? ",
                    new String[]{Integer.toString(userID4App)});

            if (cursor == null)
                throw new Exception("select max id fail");

            cursor.moveToFirst();
            if (cursor.getCount() == 0)
                bEmptyLocal = true;

            // Null entries are skipped, so a list holding only nulls still returns true with
            // nothing written.
            for(Relation4Farm record : listRecord){

                if (record == null)
                    continue;

                record.setUserID4App(userID4App);

                // 是否需要新增
                boolean bInsert;

                if(!bEmptyLocal){

                    // The same cursor variable is reused for each lookup, so the previous cursor
                    // is closed here before it is replaced. The finally block closes only the last
                    // one.
                    if (cursor != null) {
                        cursor.close();
                        cursor = null;
                    }

                    // 查询本地的记录
                    cursor = db.rawQuery(" select * " +
                                    " from TableFarmerRelation " +
                                    " where userID4App = ? and userId = ? and farmerId = ?  ",
                            new String[]{Integer.toString(userID4App), record.getUserId(), record.getFarmerId()});

                    if (cursor == null)
                        throw new Exception("select fail");

                    cursor.moveToFirst();
                    switch (cursor.getCount()){
                        case 0: // 需要新增
                            bInsert = true;
                            break;
                        case 1: // 需要更新
                            bInsert = false;
                            // Only the local recordID is kept from the matched row. The update
                            // below rewrites every other column from the incoming record.
                            int recordID = cursor.getInt(cursor.getColumnIndex("recordID"));
                            record.setRecordID(recordID);
                            break;
                        // Two or more local rows for one key abort the whole batch and return
                        // false.
                        default:
                            throw new Exception("data error");
                    }

                } else {
                    // 本地数据为空，只有新增
                    bInsert = true;
                }

                if(bInsert){
                    listInsert.add(record);
                } else {
                    listUpdate.add(record);
                }

            }

            // 是否有数据需要新增
            if(!listInsert.isEmpty()){

                for (Relation4Farm record : listInsert){

                    // Null string fields are stored as "" rather than SQL NULL, in both the insert
                    // and the update. Anything that reads these columns back sees empty strings.
                    db.execSQL(" insert into TableFarmerRelation "+
                                    " (userID4App, vcount, createdAt, " +
                                    "farmerId, userId, " +
                                    " deptid, delFlag " +
                                    " ) "+
                                    " values (?, ?, ?, ?, ?, ?, ?)",
                            new String[]{
                                    Integer.toString(record.getUserID4App()), Integer.toString(record.getVcount()), Long.toString(record.getCreatedAt()),
                                    record.getFarmerId() == null ? "" : record.getFarmerId(), record.getUserId() == null ? "" : record.getUserId(),
                                    record.getDeptid() == null ? "" : record.getDeptid(), record.getDelFlag() == null ? "" : record.getDelFlag()
                            });

                }
            }

            // 是否有数据需要更新
            if(!listUpdate.isEmpty()){

                for (Relation4Farm record : listUpdate){
                    // The recordID from the lookup is the last bind argument, matching the
                    // position of the final placeholder.
                    db.execSQL(" update TableFarmerRelation set " +
                                    " userID4App = ? , vcount = ? , createdAt = ? , " +
                                    " farmerId = ? , userId = ? , " +
                                    " deptid = ? , delFlag = ? " +
                                    " where recordID = ? ",
                            new String[]{
                                    Integer.toString(record.getUserID4App()), Integer.toString(record.getVcount()), Long.toString(record.getCreatedAt()),
                                    record.getFarmerId() == null ? "" : record.getFarmerId(), record.getUserId() == null ? "" : record.getUserId(),
                                    record.getDeptid() == null ? "" : record.getDeptid(), record.getDelFlag() == null ? "" : record.getDelFlag(), Integer.toString(record.getRecordID())
                            });
                }

            }

            bResult = true;

        }catch (Exception e){
            e.printStackTrace();
        } finally {

            if (cursor != null)
                cursor.close();

        }

        return bResult;

    }


    /**
     * H_DownloadRelation passes strSaveServerUrl on as J_BuildDownloadRelation's strType, so it is
     * sent as "atype". Result data stays unset when the parsed payload is null.
     */
    @Override
    public MResult<List<Relation4Farm>> H_DownloadRelation(UserInfo userInfo, long longLastSyncTime, String strSaveServerUrl, String strSessionID) {

        MResult<List<Relation4Farm>> result = new MResult<>();
        String strErrorCode = null;

        try {

            if (userInfo == null) {
                strErrorCode = Integer.toString(5001).toString();
                throw new Exception("param userInfo is invalid");
            }

            // 参数合法
            if (strSessionID == null || strSessionID.isEmpty()) {
                strErrorCode = Integer.toString(5001).toString();
                throw new Exception("param sessionID is invalid");
            }

            // 构造请求
            String strJson = J_BuildDownloadRelation(userInfo, longLastSyncTime, strSaveServerUrl);

            if (strJson == null || strJson.isEmpty()) {
                strErrorCode = Integer.toString(5006).toString();
                throw new Exception("build json fail");
            }

            // 请求地址
            String strRequestURL = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true",
                    MSystemSetting.getcStaticServerUrl() + "/farmersController/syncFarmerRelations.do",
                    strSessionID);

            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");

            // 发起连接
            MResult<MHttp.MHttpResult> resultConnect = new MHttp(this.context).DoPost(strRequestURL, headers, strJson.getBytes());
            if (resultConnect == null) {
                strErrorCode = Integer.toString(5005).toString();
                throw new Exception("result is null ");
            }

            if (!resultConnect.getResult()) {
                strErrorCode = resultConnect.getErrorCode();
                throw new Exception(resultConnect.getErrorDesc());
            }

            MHttp.MHttpResult objResponse = resultConnect.getData();

            if (objResponse == null) {
                strErrorCode = Integer.toString(5003).toString();
                throw new Exception("getdata is null");
            }

            int iReturnCode = objResponse.getReturnCode();

            if (iReturnCode != 200) {
                strErrorCode = Integer.toString(5005).toString();
                throw new Exception(String.format("http return code = %d", iReturnCode));
            }

            byte[] byteContext = objResponse.getContext();

            if (byteContext == null) {
                strErrorCode = Integer.toString(5003).toString();
                throw new Exception("no return data");
            }

            String jsonResult = new String(byteContext);
            if (jsonResult.isEmpty()) {
                strErrorCode = Integer.toString(5003).toString();
                throw new Exception("create string fail");
            }

            MResult<Object> resultParse = MDataBase.this.ParseJsonResponse(jsonResult);

            if (resultParse == null) {
                strErrorCode = Integer.toString(5003).toString();
                throw new Exception("parse json fail");
            }

            if (!resultParse.getResult()) {
                strErrorCode = resultParse.getErrorCode();
                throw new Exception(resultParse.getErrorDesc());
            }

            Object obj = resultParse.getData();

            // The cast throws if the payload is not a JSONArray. That exception reaches the catch
            // with strErrorCode null.
            JSONArray jsonArray = (JSONArray) obj;

            if (jsonArray != null) {
                // The list may be null if the conversion fails, while the result is still marked
                // successful.
                List<Relation4Farm> data = J_ParseDownloadRelation(jsonArray, userInfo.getUserID4App());
                result.setData(data);
            }

            result.setResult(true);

        } catch (Exception e) {
            e.printStackTrace();

            result.setErrorCode(strErrorCode);
            result.setErrorDesc(e.getMessage());
        }

        return result;

    }

    /**
     * lastSyncTime is sent as a number. The server presumably returns only changes after it, but
     * that is not shown here.
     */
    @Override
    public String J_BuildDownloadRelation(UserInfo userInfo, long longLastSyncTime, String strType) {

        String strJson = null;

        try {

            if (userInfo == null)
                throw new Exception("param userInfo is invalid");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userID", userInfo.getUserID());
            jsonObject.put("departmentID", userInfo.getDepartmentID());
            jsonObject.put("companyID", userInfo.getCompanyID());
            jsonObject.put("imei", MSystemSetting.C_IMEI);
            jsonObject.put("lastSyncTime", longLastSyncTime);
            jsonObject.put("atype", strType);

            strJson = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return strJson;
    }

    /**
     * Returns null on a null array or a failed conversion. An empty array is passed through to the
     * converter, unlike J_ParseDownloadConfig.
     */
    @Override
    public List<Relation4Farm> J_ParseDownloadRelation(JSONArray jsonArray, int userID4App) {

        List<Relation4Farm> list = null;

        try {

            if (jsonArray == null)
                throw new Exception("param is invalid");

            MResult resultConvert = MTool.JsonArray2ListObject(
                    jsonArray, Relation4Farm.class);

            if (resultConvert == null || !resultConvert.getResult())
                throw new Exception("json convert fail");

            // This is an unchecked cast, so element types are only as correct as MTool's
            // conversion.
            list = (List<Relation4Farm>) resultConvert.getData();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Unlike H_DownloadRelation, there is no empty-body check here, so an empty reply goes
     * straight to ParseJsonResponse and it decides the outcome.
     */
    @Override
    public MResult<List<ConfigFromServer>> H_DownloadConfig(UserInfo userInfo, long longLastSyncTime, String strType, String strSessionID){

        MResult<List<ConfigFromServer>> result = new MResult<>();
        String strErrorCode = null;

        try {

            if (userInfo == null) {
                strErrorCode = Integer.toString(5001).toString();
                throw new Exception("param userInfo is invalid");
            }

            // 参数合法
            if (strSessionID == null || strSessionID.isEmpty()) {
                strErrorCode = Integer.toString(5001).toString();
                throw new Exception("param sessionID is invalid");
            }

            // 构造请求
            String strJson = J_BuildDownloadConfig(userInfo, longLastSyncTime, strType);

            if (strJson == null || strJson.isEmpty()) {
                strErrorCode = Integer.toString(5006).toString();
                throw new Exception("build json fail");
            }

            // 请求地址
            String strRequestURL = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true",
                    MSystemSetting.getcStaticServerUrl() + "/settlementProcessUserConfigController/syncSettlementProcessUserConfig.do",
                    strSessionID);

            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");

            // 发起连接
            MResult<MHttp.MHttpResult> resultConnect = new MHttp(this.context).DoPost(strRequestURL, headers, strJson.getBytes());
            if (resultConnect == null) {
                strErrorCode = Integer.toString(5005).toString();
                throw new Exception("result is null ");
            }

            if (!resultConnect.getResult()) {
                strErrorCode = resultConnect.getErrorCode();
                throw new Exception(resultConnect.getErrorDesc());
            }

            MHttp.MHttpResult objResponse = resultConnect.getData();

            if (objResponse == null) {
                strErrorCode = Integer.toString(5003).toString();
                throw new Exception("getdata is null");
            }

            int iReturnCode = objResponse.getReturnCode();

            if (iReturnCode != 200) {
                strErrorCode = Integer.toString(5005).toString();
                throw new Exception(String.format("http return code = %d", iReturnCode));
            }

            byte[] byteContext = objResponse.getContext();

            if (byteContext == null) {
                strErrorCode = Integer.toString(5003).toString();
                throw new Exception("no return data");
            }

            String jsonResult = new String(byteContext);

            MResult<Object> resultParse = MDataBase.this.ParseJsonResponse(jsonResult);

            if (resultParse == null) {
                strErrorCode = Integer.toString(5003).toString();
                throw new Exception("parse json fail");
            }

            if (!resultParse.getResult()) {
                strErrorCode = resultParse.getErrorCode();
                throw new Exception(resultParse.getErrorDesc());
            }

            Object obj = resultParse.getData();

            JSONArray jsonArray = (JSONArray) obj;

            if (jsonArray != null) {
                // 服务端下载的Config
                List<ConfigFromServer> data = J_ParseDownloadConfig(jsonArray, userInfo.getUserID4App());
                result.setData(data);
            }

            result.setResult(true);

        } catch (Exception e) {
            e.printStackTrace();

            result.setErrorCode(strErrorCode);
            result.setErrorDesc(e.getMessage());
        }

        return result;
    }

    @Override
    public String J_BuildDownloadConfig(UserInfo userInfo, long longLastSyncTime, String strType) {
        String strJson = null;

        try {

            if (userInfo == null)
                throw new Exception("param userInfo is invalid");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userID", userInfo.getUserID());
            jsonObject.put("departmentID", userInfo.getDepartmentID());
            jsonObject.put("companyID", userInfo.getCompanyID());
            jsonObject.put("imei", MSystemSetting.C_IMEI);
            jsonObject.put("lastSyncTime", longLastSyncTime);
            jsonObject.put("atype", strType);

            strJson = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return strJson;
    }

    /**
     * An empty array returns null rather than an empty list. H_DownloadConfig then reports success
     * with null data.
     */
    @Override
    public List<ConfigFromServer> J_ParseDownloadConfig(JSONArray jsonArray, int userID4App) {

        List<ConfigFromServer> list = null;

        try {

            if (jsonArray == null)
                throw new Exception("param jsonArray is invalid");

            if (jsonArray.length() <= 0)
                throw new Exception("param jsonArray is empty");

            // 构造列表
            MResult resultConvert = MTool.JsonArray2ListObject(
                    jsonArray, ConfigFromServer.class);

            if (resultConvert == null || !resultConvert.getResult())
                throw new Exception("json convert to list fail");

            list = (List<ConfigFromServer>) resultConvert.getData();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Returns 0 both when the sum is zero and when any step fails, so callers cannot tell the two
     * cases apart.
     */
    @Override
    public int D_GetUnRecvNumberStatics(SQLiteDatabase db, int userID4App, String[] listStatus) {

        int uiReslt = 0;
        Cursor cursor = null;

        try {

            if (db == null)
                throw new Exception("param is invalid");

            if (listStatus == null)
                throw new Exception("param is invalid");

            List<String> listParams = new ArrayList<>();

            // The user id is added twice because the SQL has two placeholders in this order: first
            // the join condition on b, then the where clause on a. Status values must come after
            // both.
            listParams.add(Integer.toString(userID4App));
            listParams.add(Integer.toString(userID4App));

            int len = listStatus.length;

            String strSQL;

            // Because of the left join, a contract with no state row counts as 0 through IFNULL.
            // sitem001 is cast to integer before summing.
            strSQL = " select SUM(cast(IFNULL(b.sitem001, 0) as integer)) as recvNumber" +
                    "  from TableYContract a" +
                    " left join TableYContractState b on b.userID4App = ?" +
                    " and b.contractid = a.id " +
                    " where a.userID4App = ? " +
                    " and a.delFlag = 0 " +
                    " and a.dstatus in ( ";

            boolean bflag = true;
            String strTemp;
            // Adds one placeholder per status and binds the values instead of splicing them into
            // the text. For example, {"1","2"} gives "in (  ?  , ?  )" with the bind list [id, id,
            // "1", "2"].
            for (int i = 0; i < len; i++) {

                strTemp = listStatus[i];

                if (bflag) {
                    strSQL += " ? ";
                    bflag = false;
                } else {
                    strSQL += " , ? ";
                }

                listParams.add(strTemp);

            }

            strSQL += " ) ";

            // The bind list always holds at least the two user ids, so toArray allocates a new
            // array of the right size rather than using the one-element seed.
            cursor = db.rawQuery(strSQL, listParams.toArray(new String[1]));

            if (cursor == null)
                throw new Exception("select fail");

            cursor.moveToFirst();

            if (cursor.getCount() < 1)
                throw new Exception("select fail");

            uiReslt = cursor.getInt(cursor.getColumnIndex("recvNumber"));

        } catch (Exception e) {
            e.printStackTrace();
        }

        return uiReslt;
    }

    /**
     * Parses with the default locale and time zone of SimpleDateFormat. Returns null for a null or
     * empty format or date, or for text that does not parse, so callers must check for null before
     * unboxing.
     */
    @Override
    public Long DateString2Long(String strFormat, String strDate) {

        Long lResult = null;

        try {

            if (strFormat == null || strFormat.isEmpty())
                throw new Exception("param is invalid");

            if (strDate == null || strDate.isEmpty())
                throw new Exception("param is invalid");

            lResult = new SimpleDateFormat(strFormat).parse(strDate).getTime();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return lResult;
    }

}
