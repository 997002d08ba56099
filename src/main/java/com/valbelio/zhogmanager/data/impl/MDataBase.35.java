package com.valbelio.zhogmanager.data.impl;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.valbelio.mitch.MResult;
import com.valbelio.mitch.MTool;
import com.valbelio.mitch.db.MSQLiteOpenHelper;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.data.IData;
import com.valbelio.zhogmanager.entity.MaterielInfo;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.util.MHttp;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Base implementation of the material-sync part of IData. Public methods catch their own
 * exceptions and report failure through the return value (an MResult with error code and text, or
 * null), so callers never see a throw.
 */
public abstract class MDataBase implements IData {
	protected Context context = null;

    /**
     * 下载物料信息
     */
    @Override
    public MResult<List<MaterielInfo>> H_DownloadMaterielInfo(
            UserInfo userInfo, long lastSyncTime, String sessiontype,
            String sessionID) {
        MResult<List<MaterielInfo>> result = new MResult<List<MaterielInfo>>();
        // Each check sets error_code before throwing so the catch block can copy it into the
        // result; a throw from anywhere else leaves the code null while the message is still
        // recorded.
        String error_code = null;
        try {
            //1、检验输入参数
            if (userInfo == null) {
                error_code = Integer.toString(5001);
                throw new Exception("param userInfo is invalid");
            }

            if (sessionID == null || sessionID.isEmpty()) {
                error_code = Integer.toString(5001);
                throw new Exception("param sessionID is invalid");
            }

            //2、组装同步的数据
            String downloadMaterielInfo = J_BuildDownloadMaterielInfo(userInfo, lastSyncTime, sessiontype);
            if (downloadMaterielInfo == null || downloadMaterielInfo.isEmpty()) {
                error_code = Integer.toString(5006);
                throw new Exception("build json fail");
            }

            //3、组装相应的http头部信息
            String url = MSystemSetting.getcStaticServerUrl() + "/feedsController/syncFeeds.do";
            // The session id is put into the path as a ;JSESSIONID= segment before the query
            // string, so the request joins the existing server session without a cookie header.
            // Example: base +
            // "/feedsController/syncFeeds.do;JSESSIONID=abc?__ajax=true&mobileLogin=true".
            url = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", url, sessionID);
            Map<String, String> headerMap = new HashMap<String, String>();
            headerMap.put("Content-Type", "application/json");

            //4、调用公共函数发送请求
            MHttp http = new MHttp(this.context);
            // The body is encoded with the platform default charset via getBytes().
            MResult<MHttp.MHttpResult> DoPostResult = http.DoPost(url, headerMap, downloadMaterielInfo.getBytes());
            if (DoPostResult == null) {
                error_code = Integer.toString(5005);
                throw new Exception("result is null ");
            }

            //5、判断返回结果
            if (!DoPostResult.getResult()) {
                error_code = DoPostResult.getErrorCode();
                throw new Exception(DoPostResult.getErrorDesc());
            }

            MHttp.MHttpResult ret = DoPostResult.getData();
            if (ret == null) {
                error_code = Integer.toString(5003);
                throw new Exception("getdata is null");
            }
            int returnCode = ret.getReturnCode();
            if (returnCode != 200) {
                error_code = Integer.toString(5005);
                throw new Exception(String.format("http return code = %d", returnCode));
            }

            byte[] returnbyte = ret.getContext();
            if (returnbyte == null) {
                error_code = Integer.toString(5003);
                throw new Exception("no return data");
            }

            // Decoded with the platform default charset; this must match the encoding the server
            // uses for non-ASCII text.
            String response = new String(returnbyte);
            if (response.isEmpty()) {
                error_code = Integer.toString(5003);
                throw new Exception("create string fail");
            }

            Log.d("cc", "下载物料 response= " + response);

            //6、解析json
            MResult<Object> parseResponseResult = this.ParseJsonResponse(response);
            if (parseResponseResult == null) {
                error_code = Integer.toString(5003);
                throw new Exception("parse json fail");
            }

            if (!parseResponseResult.getResult()) {
                error_code = parseResponseResult.getErrorCode();
                throw new Exception(parseResponseResult.getErrorDesc());
            }

            //7、解析JsonArray到各个实体集合
            JSONArray jsonArray = (JSONArray) parseResponseResult.getData();
            // A successful parse with no array still returns success, with the data left unset, so
            // callers must handle null data when the result is true.
            if (jsonArray != null) {
                // Parsed rows are tied to the local user id (userID4App), not the server userID
                // sent in the request.
                result.setData(J_ParseDownloadMaterielInfo(jsonArray, userInfo.getUserID4App()));
            }

            // Reached only when no check threw, so the result flag stays false on every failure
            // path.
            result.setResult(true);
        } catch (Exception e) {
            e.printStackTrace();
            result.setErrorCode(error_code);
            result.setErrorDesc(e.getMessage());
        }

        return result;
    }


    /**
     * 解析JsonArray到各个实体集合
     */
    @Override
    public List<MaterielInfo> J_ParseDownloadMaterielInfo(JSONArray array, int userid) {
        List<MaterielInfo> result = null;
        try {
            //1、检验输入参数
            if (array == null) {
                throw new Exception("param is invalid");
            }

            //2、解析JsonArray到实体类
            MResult ret = MTool.JsonArray2ListObject(array, MaterielInfo.class);
            if (ret == null || !ret.getResult()) {
                throw new Exception("json convert fail");
            }

            // Returns null on a null array or a failed conversion; callers cannot tell that apart
            // from a null list.
            result = (List<MaterielInfo>) ret.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 组装同步的数据
     */
    @Override
    public String J_BuildDownloadMaterielInfo(UserInfo userInfo, long lastSyncTime, String sessiontype) {
        String result = null;

        try {
            //1、检查输入参数
            if (userInfo == null) {
                throw new Exception("param userInfo is invalid");
            }

            //2、组装Json
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userID", userInfo.getUserID());
            jsonObject.put("departmentID", userInfo.getDepartmentID());
            jsonObject.put("companyID", userInfo.getCompanyID());
            jsonObject.put("imei", MSystemSetting.C_IMEI);
            jsonObject.put("lastSyncTime", lastSyncTime);
            // sessiontype is sent as "atype" without a check; a null value is passed to
            // JSONObject.put as is.
            jsonObject.put("atype", sessiontype);

            //3、返回结果
            result = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
    
    
    /**
     * 根据物料编码从本地数据库查询物料
     */
    @Override
    public MaterielInfo D_GetMaterielByCode(SQLiteDatabase db, int userID, String mCode) {
        MaterielInfo result = null;

        try {
            //1、检验输入参数
            if (db == null) {
                throw new Exception("param is invalid");
            }

            if (mCode == null || mCode.isEmpty()) {
                throw new Exception("param is invalid");
            }

            //2、通过userID4App 和 code
            String s = " select * from TableMaterielInfo a where a.userID4App = ? and a.code = ? ";
            // Matches on both the local user id and the code, so materials from different users
            // with the same code stay separate.
            MResult ret =
                    MSQLiteOpenHelper.SelectTable2Object(db, s, new String[]{Integer.toString(userID), mCode}, MaterielInfo.class);
            if (ret == null || !ret.getResult()) {
                throw new Exception("select fail");
            }

            //3、返回查到的数据
            result = (MaterielInfo) ((List) ret.getData()).get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

}
