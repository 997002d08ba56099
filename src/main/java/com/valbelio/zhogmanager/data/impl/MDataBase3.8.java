package com.valbelio.zhogmanager.data.impl;
import android.util.Log;

import com.google.gson.Gson;
import com.valbelio.mitch.MResult;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.model.HttpResultBase;
import com.valbelio.zhogmanager.model.shortcut.CheckupInfoBean;
import com.valbelio.zhogmanager.model.shortcut.CheckupParamBean;
import com.valbelio.zhogmanager.model.shortcut.HttpParamCheckupRecord;
import com.valbelio.zhogmanager.util.MHttp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

/**
 * Each method here never throws to its caller: every failure ends in the catch block and comes
 * back as a result object carrying an error code and the exception message. The requests go
 * through MHttp, built from the inherited context.
 */
public class MDataBase3 extends MDataBase2 {

    @Override
    public HttpResultBase uploadCheckup(UserInfo userInfo, String sessionID, CheckupParamBean paramBean) {
        // The catch block reports whatever value this holds, so each check must set it before
        // throwing. Keep that order when adding a check, or the new failure is reported with the
        // last code set.
        int code = 0;
        try {
            if (userInfo == null) {
                code = 5001;
                throw new Exception("param userInfo is invalid");
            }
            if ((sessionID == null) || sessionID.isEmpty()) {
                code = 5001;
                throw new Exception("param sessionID is invalid");
            }

// 构造json
            HttpParamCheckupRecord checkupRecord = new HttpParamCheckupRecord();
            checkupRecord.setDepartmentID(userInfo.getDepartmentID());
            checkupRecord.setUserID(userInfo.getUserID());
            checkupRecord.setCompanyID(userInfo.getCompanyID());
            checkupRecord.setImei(MSystemSetting.C_IMEI);
            // atype is sent as the string "201", not a number. The other checkup calls in this
            // class send the same value.
            checkupRecord.setAtype(String.valueOf(201));
            // The server expects a list of checkups. This call always sends exactly one, and
            // paramBean is not checked, so a null bean goes into the list as it is.
            List<CheckupParamBean> list = new ArrayList<>();
            list.add(paramBean);
            checkupRecord.setCheckup(list);
            Gson gson = new Gson();
            String param = gson.toJson(checkupRecord);
            // Gson always yields text (at least "null"), so this guards only against a changed
            // serializer. It keeps code 5006 reserved for a failed build.
            if (param == null || param.isEmpty()) {
                code = 5006;
                throw new Exception("build json fail");
            }
            Log.d("cc", "param= " + param);
//request 2 server
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(MSystemSetting.getcStaticServerUrl()).append("/checkupController/uploadByApp.do");
            // The session id goes in as a ;JSESSIONID= path parameter before the query string, not
            // as a cookie. For session abc the address ends in
            // uploadByApp.do;JSESSIONID=abc?__ajax=true&mobileLogin=true. Moving it after the '?'
            // would turn it into a query value.
            String url = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", urlBuilder.toString(), sessionID);
            Map<String, String> map = new HashMap<>();
            map.put("Content-Type", "application/json");
            // The Content-Type header tells the server to read the bytes as JSON rather than as
            // form fields.
            MResult<MHttp.MHttpResult> result = new MHttp(context).DoPost(url, map, param.getBytes());
            if (result == null) {
                code = 5005;
                throw new Exception("result is null ");
            }
            if (!result.getResult()) {
                // The transport error code arrives as a String and is parsed here. If it is not
                // numeric, the NumberFormatException is caught below like any other failure.
                code = Integer.parseInt(result.getErrorCode());
                throw new Exception(result.getErrorDesc());
            }
            MHttp.MHttpResult data = result.getData();
            if (data == null) {
                code = 5003;
                throw new Exception("getdata is null");
            }

            // Only HTTP 200 has its body parsed. Any other status becomes code 5005, with the
            // status in the message, for example "http return code = 500".
            if (data.getReturnCode() == 200) {
                byte[] bytes = data.getContext();
                if (bytes == null) {
                    throw new Exception("no return data");
                }
                // The request body was encoded with the platform default charset and this decodes
                // with the same default, so both sides must change together.
                String response = new String(bytes);
                Log.d("cc", "response= " + response);
                // The server's JSON is mapped onto HttpResultBase as it stands. Gson returns null
                // for an empty body, so callers can receive null here as well as an error object.
                return gson.fromJson(response, HttpResultBase.class);
            } else {
                code = 5005;
                throw new Exception(String.format("http return code = %d", data.getReturnCode()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A new object is built here, so any fields other than the error code and description
            // keep their defaults.
            HttpResultBase base = new HttpResultBase();
            // The value is 5001 for bad arguments, 5006 for a failed JSON build, 5005 for a null
            // result or a non-200 status, and 5003 for missing data. Otherwise it is the
            // transport's own parsed code.
            base.setErrorCode(code);
            base.setErrorDesc(e.getMessage());
            return base;
        }
    }

    /**
     * Fetches checkup info for the ids in cowIds. It returns a CheckupInfoBean in every case, and
     * on failure its result flag is false, so callers should test that flag before using the data.
     */
    @Override
    public CheckupInfoBean getCheckupInfo(UserInfo userInfo, String sessionID, String cowIds) {
        int code = 0;
        try {
            if (userInfo == null) {
                code = 5001;
                throw new Exception("param userInfo is invalid");
            }
            if ((sessionID == null) || sessionID.isEmpty()) {
                code = 5001;
                throw new Exception("param sessionID is invalid");
            }
// 构造json
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userID", userInfo.getUserID());
            jsonObject.put("departmentID", userInfo.getDepartmentID());
            jsonObject.put("companyID", userInfo.getCompanyID());
            jsonObject.put("imei", MSystemSetting.C_IMEI);
            jsonObject.put("atype", String.valueOf(201));
            // cowIds is passed through unchanged as "parameter". With org.json, putting a null
            // value removes the key, so a null cowIds sends no parameter field at all.
            jsonObject.put("parameter", cowIds);
            String param = jsonObject.toString();
            if (param == null || param.isEmpty()) {
                code = 5006;
                throw new Exception("build json fail");
            }
            Log.d("cc", "param= " + param);
//request 2 server
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(MSystemSetting.getcStaticServerUrl()).append("/checkupController/getListByApp.do");
            String url = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", urlBuilder.toString(), sessionID);
            Map<String, String> map = new HashMap<>();
            map.put("Content-Type", "application/json");
            // The body is the JSONObject text encoded with the default charset. The server reply
            // is decoded below with the same default.
            MResult<MHttp.MHttpResult> result = new MHttp(context).DoPost(url, map, param.getBytes());
            if (result == null) {
                code = 5005;
                throw new Exception("result is null ");
            }
            if (!result.getResult()) {
                code = Integer.parseInt(result.getErrorCode());
                throw new Exception(result.getErrorDesc());
            }
            MHttp.MHttpResult data = result.getData();
            if (data == null) {
                code = 5003;
                throw new Exception("getdata is null");
            }

            if (data.getReturnCode() == 200) {
                byte[] bytes = data.getContext();
                if (bytes == null) {
                    // Unlike the upload calls, this path marks a missing body with 5003, the same
                    // code used when no data object came back.
                    code = 5003;
                    throw new Exception("no return data");
                }
                String response = new String(bytes);
                Log.d("cc", "response= " + response);
                Gson gson = new Gson();
                return gson.fromJson(response, CheckupInfoBean.class);
            } else {
                code = 5005;
                throw new Exception(String.format("http return code = %d", data.getReturnCode()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            CheckupInfoBean base = new CheckupInfoBean();
            // The result flag is cleared explicitly so that callers can tell this locally built
            // error object apart from a parsed server reply.
            base.setResult(false);
            base.setErrorCode(code);
            base.setErrorDesc(e.getMessage());
            return base;
        }
    }

    /**
     * Same flow as uploadCheckup, but it posts to checkByApp.do. The request body and error codes
     * are identical, so only the endpoint distinguishes an approval.
     */
    @Override
    public HttpResultBase uploadCheckupApprove(UserInfo userInfo, String sessionID, CheckupParamBean paramBean) {
        int code = 0;
        try {
            if (userInfo == null) {
                code = 5001;
                throw new Exception("param userInfo is invalid");
            }
            if ((sessionID == null) || sessionID.isEmpty()) {
                code = 5001;
                throw new Exception("param sessionID is invalid");
            }

// 构造json
            HttpParamCheckupRecord checkupRecord = new HttpParamCheckupRecord();
            checkupRecord.setDepartmentID(userInfo.getDepartmentID());
            checkupRecord.setUserID(userInfo.getUserID());
            checkupRecord.setCompanyID(userInfo.getCompanyID());
            checkupRecord.setImei(MSystemSetting.C_IMEI);
            checkupRecord.setAtype(String.valueOf(201));
            List<CheckupParamBean> list = new ArrayList<>();
            list.add(paramBean);
            checkupRecord.setCheckup(list);
            Gson gson = new Gson();
            String param = gson.toJson(checkupRecord);
            if (param == null || param.isEmpty()) {
                code = 5006;
                throw new Exception("build json fail");
            }
            Log.d("cc", "param= " + param);
//request 2 server
            StringBuilder urlBuilder = new StringBuilder();
            // This is the approval endpoint. The payload format must match the upload call because
            // the same HttpParamCheckupRecord is sent.
            urlBuilder.append(MSystemSetting.getcStaticServerUrl()).append("/checkupController/checkByApp.do");
            String url = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", urlBuilder.toString(), sessionID);
            Map<String, String> map = new HashMap<>();
            map.put("Content-Type", "application/json");
            MResult<MHttp.MHttpResult> result = new MHttp(context).DoPost(url, map, param.getBytes());
            if (result == null) {
                code = 5005;
                throw new Exception("result is null ");
            }
            if (!result.getResult()) {
                code = Integer.parseInt(result.getErrorCode());
                throw new Exception(result.getErrorDesc());
            }
            MHttp.MHttpResult data = result.getData();
            if (data == null) {
                code = 5003;
                throw new Exception("getdata is null");
            }

            if (data.getReturnCode() == 200) {
                byte[] bytes = data.getContext();
                if (bytes == null) {
                    throw new Exception("no return data");
                }
                String response = new String(bytes);
                Log.d("cc", "response= " + response);
                return gson.fromJson(response, HttpResultBase.class);
            } else {
                code = 5005;
                throw new Exception(String.format("http return code = %d", data.getReturnCode()));
            }

        } catch (Exception e) {
            e.printStackTrace();
            HttpResultBase base = new HttpResultBase();
            base.setErrorCode(code);
            base.setErrorDesc(e.getMessage());
            return base;
        }
    }

    /**
     * Same flow as uploadCheckup, posting the single checkup to uploadRecheckByApp.do.
     */
    @Override
    public HttpResultBase uploadCheckupRecheck(UserInfo userInfo, String sessionID, CheckupParamBean paramBean) {
        int code = 0;
        try {
            if (userInfo == null) {
                code = 5001;
                throw new Exception("param userInfo is invalid");
            }
            if ((sessionID == null) || sessionID.isEmpty()) {
                code = 5001;
                throw new Exception("param sessionID is invalid");
            }

// 构造json
            HttpParamCheckupRecord checkupRecord = new HttpParamCheckupRecord();
            checkupRecord.setDepartmentID(userInfo.getDepartmentID());
            checkupRecord.setUserID(userInfo.getUserID());
            checkupRecord.setCompanyID(userInfo.getCompanyID());
            checkupRecord.setImei(MSystemSetting.C_IMEI);
            checkupRecord.setAtype(String.valueOf(201));
            List<CheckupParamBean> list = new ArrayList<>();
            list.add(paramBean);
            checkupRecord.setCheckup(list);
            Gson gson = new Gson();
            String param = gson.toJson(checkupRecord);
            if (param == null || param.isEmpty()) {
                code = 5006;
                throw new Exception("build json fail");
            }
            Log.d("cc", "param= " + param);
//request 2 server
            StringBuilder urlBuilder = new StringBuilder();
            // This is the recheck endpoint. Everything else in the request matches the first
            // upload.
            urlBuilder.append(MSystemSetting.getcStaticServerUrl()).append("/checkupController/uploadRecheckByApp.do");
            String url = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", urlBuilder.toString(), sessionID);
            Map<String, String> map = new HashMap<>();
            map.put("Content-Type", "application/json");
            MResult<MHttp.MHttpResult> result = new MHttp(context).DoPost(url, map, param.getBytes());
            if (result == null) {
                code = 5005;
                throw new Exception("result is null ");
            }
            if (!result.getResult()) {
                code = Integer.parseInt(result.getErrorCode());
                throw new Exception(result.getErrorDesc());
            }
            MHttp.MHttpResult data = result.getData();
            if (data == null) {
                code = 5003;
                throw new Exception("getdata is null");
            }

            if (data.getReturnCode() == 200) {
                byte[] bytes = data.getContext();
                if (bytes == null) {
                    throw new Exception("no return data");
                }
                String response = new String(bytes);
                Log.d("cc", "response= " + response);
                return gson.fromJson(response, HttpResultBase.class);
            } else {
                code = 5005;
                throw new Exception(String.format("http return code = %d", data.getReturnCode()));
            }

        } catch (Exception e) {
            e.printStackTrace();
            HttpResultBase base = new HttpResultBase();
            base.setErrorCode(code);
            base.setErrorDesc(e.getMessage());
            return base;
        }
    }

    /**
     * Same flow as uploadCheckup, posting the single checkup to uploadSixByApp.do.
     */
    @Override
    public HttpResultBase uploadCheckupPig(UserInfo userInfo, String sessionID, CheckupParamBean paramBean) {
        int code = 0;
        try {
            if (userInfo == null) {
                code = 5001;
                throw new Exception("param userInfo is invalid");
            }
            if ((sessionID == null) || sessionID.isEmpty()) {
                code = 5001;
                throw new Exception("param sessionID is invalid");
            }

// 构造json
            HttpParamCheckupRecord checkupRecord = new HttpParamCheckupRecord();
            checkupRecord.setDepartmentID(userInfo.getDepartmentID());
            checkupRecord.setUserID(userInfo.getUserID());
            checkupRecord.setCompanyID(userInfo.getCompanyID());
            checkupRecord.setImei(MSystemSetting.C_IMEI);
            checkupRecord.setAtype(String.valueOf(201));
            List<CheckupParamBean> list = new ArrayList<>();
            list.add(paramBean);
            checkupRecord.setCheckup(list);
            Gson gson = new Gson();
            String param = gson.toJson(checkupRecord);
            if (param == null || param.isEmpty()) {
                code = 5006;
                throw new Exception("build json fail");
            }
            Log.d("cc", "param= " + param);
//request 2 server
            StringBuilder urlBuilder = new StringBuilder();
            // This endpoint differs from uploadCheckup only in its path. The body, headers and
            // session handling are the same.
            urlBuilder.append(MSystemSetting.getcStaticServerUrl()).append("/checkupController/uploadSixByApp.do");
            String url = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", urlBuilder.toString(), sessionID);
            Map<String, String> map = new HashMap<>();
            map.put("Content-Type", "application/json");
            MResult<MHttp.MHttpResult> result = new MHttp(context).DoPost(url, map, param.getBytes());
            if (result == null) {
                code = 5005;
                throw new Exception("result is null ");
            }
            if (!result.getResult()) {
                code = Integer.parseInt(result.getErrorCode());
                throw new Exception(result.getErrorDesc());
            }
            MHttp.MHttpResult data = result.getData();
            if (data == null) {
                code = 5003;
                throw new Exception("getdata is null");
            }

            if (data.getReturnCode() == 200) {
                byte[] bytes = data.getContext();
                if (bytes == null) {
                    throw new Exception("no return data");
                }
                String response = new String(bytes);
                Log.d("cc", "response= " + response);
                return gson.fromJson(response, HttpResultBase.class);
            } else {
                code = 5005;
                throw new Exception(String.format("http return code = %d", data.getReturnCode()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            HttpResultBase base = new HttpResultBase();
            base.setErrorCode(code);
            base.setErrorDesc(e.getMessage());
            return base;
        }
    }

    /**
     * Same flow as getCheckupInfo, reading from getSixListByApp.do. On failure it likewise returns
     * a bean with its result flag set to false.
     */
    @Override
    public CheckupInfoBean getCheckupInfoPig(UserInfo userInfo, String sessionID, String cowIds) {
        int code = 0;
        try {
            if (userInfo == null) {
                code = 5001;
                throw new Exception("param userInfo is invalid");
            }
            if ((sessionID == null) || sessionID.isEmpty()) {
                code = 5001;
                throw new Exception("param sessionID is invalid");
            }
// 构造json
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userID", userInfo.getUserID());
            jsonObject.put("departmentID", userInfo.getDepartmentID());
            jsonObject.put("companyID", userInfo.getCompanyID());
            jsonObject.put("imei", MSystemSetting.C_IMEI);
            jsonObject.put("atype", String.valueOf(201));
            // cowIds is passed through unchanged, as in getCheckupInfo. A null value leaves the
            // "parameter" key out of the request.
            jsonObject.put("parameter", cowIds);
            String param = jsonObject.toString();
            if (param == null || param.isEmpty()) {
                code = 5006;
                throw new Exception("build json fail");
            }
            Log.d("cc", "param= " + param);
//request 2 server
            StringBuilder urlBuilder = new StringBuilder();
            // This is the only difference from getCheckupInfo. The response is still parsed as
            // CheckupInfoBean, so both endpoints must return the same shape.
            urlBuilder.append(MSystemSetting.getcStaticServerUrl()).append("/checkupController/getSixListByApp.do");
            String url = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", urlBuilder.toString(), sessionID);
            Map<String, String> map = new HashMap<>();
            map.put("Content-Type", "application/json");
            MResult<MHttp.MHttpResult> result = new MHttp(context).DoPost(url, map, param.getBytes());
            if (result == null) {
                code = 5005;
                throw new Exception("result is null ");
            }
            if (!result.getResult()) {
                code = Integer.parseInt(result.getErrorCode());
                throw new Exception(result.getErrorDesc());
            }
            MHttp.MHttpResult data = result.getData();
            if (data == null) {
                code = 5003;
                throw new Exception("getdata is null");
            }

            if (data.getReturnCode() == 200) {
                byte[] bytes = data.getContext();
                if (bytes == null) {
                    code = 5003;
                    throw new Exception("no return data");
                }
                String response = new String(bytes);
                Log.d("cc", "response= " + response);
                Gson gson = new Gson();
                return gson.fromJson(response, CheckupInfoBean.class);
            } else {
                code = 5005;
                throw new Exception(String.format("http return code = %d", data.getReturnCode()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            CheckupInfoBean base = new CheckupInfoBean();
            base.setResult(false);
            base.setErrorCode(code);
            base.setErrorDesc(e.getMessage());
            return base;
        }
    }
}
