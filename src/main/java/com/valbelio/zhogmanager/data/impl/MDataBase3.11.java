package com.valbelio.zhogmanager.data.impl;

import android.util.Log;

import com.google.gson.Gson;
import com.valbelio.mitch.MResult;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.model.HttpResultBase;
import com.valbelio.zhogmanager.model.shortcut.DiseaseRecord;
import com.valbelio.zhogmanager.model.shortcut.HttpDiseaseRecordParam;
import com.valbelio.zhogmanager.model.shortcut.HttpResultDiseaseRecord;
import com.valbelio.zhogmanager.model.shortcut.HttpResultDiseaseStatistics;
import com.valbelio.zhogmanager.model.shortcut.HttpResultElectricCheckup;
import com.valbelio.zhogmanager.model.shortcut.HttpResultEquipmentCheckup;
import com.valbelio.zhogmanager.model.shortcut.HttpResultOffice;
import com.valbelio.zhogmanager.model.shortcut.HttpResultReckonFarmerProfit;
import com.valbelio.zhogmanager.util.MHttp;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

/**
 * Each method below follows one pattern: check the user and session, build a JSON body from the
 * user's ids plus call-specific fields, POST it with a JSON content type, and map every failure to
 * a result object holding an error code and message instead of throwing.
 */
public class MDataBase3 extends MDataBase2 {

    /**
     * 获取部门单位信息表
     */
    @Override
    public HttpResultOffice getOffice(UserInfo userInfo, String sessionID)
    {
        // error code reported back in the result; stays 0 for unclassified failures
        int status = 0;
        try {
            if(userInfo == null) {
                status = 5001;
                throw new Exception("param userInfo is invalid");
            }
            if (sessionID == null || sessionID.isEmpty()) {
                status = 5001;
                throw new Exception("param sessionID is invalid");
            }

            JSONObject jsonData = new JSONObject();
            jsonData.put("userID", userInfo.getUserID());
            jsonData.put("departmentID", userInfo.getDepartmentID());
            jsonData.put("companyID", userInfo.getCompanyID());
            jsonData.put("imei", MSystemSetting.C_IMEI);
            // The atype field is always sent as the string "201", not as a number.
            jsonData.put("atype", String.valueOf(201));

            String param_json = jsonData.toString();
            // JSONObject.toString on a non-empty object always yields text, so this branch only
            // guards the contract.
            if (param_json == null || param_json.isEmpty()) {
                status = 5006;
                throw new Exception("build json fail");
            }

            Log.d("cc", "param= " + param_json);
            // The session id goes into the path as a ";JSESSIONID=" parameter ahead of the query
            // string rather than as a cookie; the query flags mark the call as an ajax,
            // mobile-login request.
            String url_str = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl() + "/officeController/getOfficeByApp.do", sessionID);
            Map<String,String> httpHeaders = new HashMap<>();
            httpHeaders.put("Content-Type", "application/json");
            // The body is encoded with the platform default charset, and the response below is
            // decoded the same way, so both sides depend on the device charset agreeing with the
            // server.
            MResult<MHttp.MHttpResult> result = new MHttp(context).DoPost(url_str, httpHeaders, param_json.getBytes());
            if (result == null) {
                status = 5005;
                throw new Exception("result is null ");
            }

            if (!result.getResult()){
                // The transport error code is parsed as an int; a non-numeric code throws
                // NumberFormatException, which is caught below with status still 0, so the caller
                // sees 0 and the parse message instead of the transport description.
                int errorcode = Integer.parseInt(result.getErrorCode());
                status = errorcode;
                throw new Exception(result.getErrorDesc());
            }

            MHttp.MHttpResult httpResult = result.getData();
            if(httpResult == null) {
                status = 5003;
                throw new Exception("getdata is null");
            }

            // Only exactly 200 counts as success; any other code, including other 2xx codes, is
            // reported as 5005 with the code in the message.
            if(httpResult.getReturnCode() == 200) {
                byte [] response_bytes =  httpResult.getContext();
                if(response_bytes == null) {
                    // An empty 200 response leaves status at 0, so the returned error code is 0
                    // although the call failed; callers can only tell it apart by the error
                    // description.
                    throw new Exception("no return data");
                }
                // 解析json数据
                String json_str = new String(response_bytes);
                Log.d("cc", "response= " + json_str);
                Gson gson = new Gson();
                // Gson returns null for a blank body, so this method can return null on a 200
                // response, not only a filled result or an error object.
                HttpResultOffice res = gson.fromJson(json_str, HttpResultOffice.class);
                return res;
            }else {
                status = 5005;
                throw new Exception(String.format("http return code = %d", httpResult.getReturnCode()));
            }
        }catch (Exception e) {
            // The stack trace is printed before the error result is built, so failures still show
            // up in the log even though the method swallows them.
            e.printStackTrace();
            HttpResultOffice hr = new HttpResultOffice();
            hr.setErrorCode(status);
            hr.setErrorDesc(e.getMessage());
            return hr;
        }
    }

    /**
     * 电子检斤修改表
     */
    @Override
    public HttpResultElectricCheckup getElectricCheckup(UserInfo userInfo, String sessionID,
                                                             long startDate, long endDate, String departmentID,
                                                             int pageNum, int pageSize)
    {
        // error code reported back in the result; stays 0 for unclassified failures
        int status = 0;
        try {
            if(userInfo == null) {
                status = 5001;
                throw new Exception("param userInfo is invalid");
            }
            if (sessionID == null || sessionID.isEmpty()) {
                status = 5001;
                throw new Exception("param sessionID is invalid");
            }

            JSONObject jsonData = new JSONObject();
            jsonData.put("userID", userInfo.getUserID());
            jsonData.put("departmentID", userInfo.getDepartmentID());
            jsonData.put("companyID", userInfo.getCompanyID());
            jsonData.put("imei", MSystemSetting.C_IMEI);
            jsonData.put("atype", String.valueOf(201));
            jsonData.put("startDate", startDate);
            jsonData.put("endDate", endDate);
            // This second put replaces the user's departmentID written above, so the request
            // carries the departmentID argument; a null argument removes the key from the JSON
            // object altogether.
            jsonData.put("departmentID", departmentID);
            jsonData.put("pageNum", pageNum);
            jsonData.put("pageSize", pageSize);

            String param_json = jsonData.toString();
            if (param_json == null || param_json.isEmpty()) {
                status = 5006;
                throw new Exception("build json fail");
            }

            Log.d("cc", "param= " + param_json);
            String url_str = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true",
                    MSystemSetting.getcStaticServerUrl() + "/checkupController/getElectricCheckupByApp.do",
                    sessionID);
            Map<String,String> httpHeaders = new HashMap<>();
            httpHeaders.put("Content-Type", "application/json");
            MResult<MHttp.MHttpResult> result = new MHttp(context).DoPost(url_str, httpHeaders, param_json.getBytes());
            if (result == null) {
                status = 5005;
                throw new Exception("result is null ");
            }

            if (!result.getResult()){
                int errorcode = Integer.parseInt(result.getErrorCode());
                status = errorcode;
                throw new Exception(result.getErrorDesc());
            }

            MHttp.MHttpResult httpResult = result.getData();
            if(httpResult == null) {
                status = 5003;
                throw new Exception("getdata is null");
            }

            if(httpResult.getReturnCode() == 200) {
                byte [] response_bytes =  httpResult.getContext();
                if(response_bytes == null) {
                    throw new Exception("no return data");
                }
                // 解析json数据
                String json_str = new String(response_bytes);
                Log.d("cc", "response= " + json_str);
                Gson gson = new Gson();
                HttpResultElectricCheckup res = gson.fromJson(json_str, HttpResultElectricCheckup.class);
                return res;
            }else {
                status = 5005;
                throw new Exception(String.format("http return code = %d", httpResult.getReturnCode()));
            }
        }catch (Exception e) {
            e.printStackTrace();
            HttpResultElectricCheckup hr = new HttpResultElectricCheckup();
            hr.setErrorCode(status);
            hr.setErrorDesc(e.getMessage());
            return hr;
        }
    }

    /**
     * 设备检斤修改表
     */
    @Override
    public HttpResultEquipmentCheckup getEquipmentCheckup(UserInfo userInfo, String sessionID,
                                                     long startDate, long endDate, String departmentID,
                                                     int pageNum, int pageSize)
    {
        // error code reported back in the result; stays 0 for unclassified failures
        int status = 0;
        try {
            if(userInfo == null) {
                status = 5001;
                throw new Exception("param userInfo is invalid");
            }
            if (sessionID == null || sessionID.isEmpty()) {
                status = 5001;
                throw new Exception("param sessionID is invalid");
            }

            JSONObject jsonData = new JSONObject();
            jsonData.put("userID", userInfo.getUserID());
            jsonData.put("departmentID", userInfo.getDepartmentID());
            jsonData.put("companyID", userInfo.getCompanyID());
            jsonData.put("imei", MSystemSetting.C_IMEI);
            jsonData.put("atype", String.valueOf(201));
            jsonData.put("startDate", startDate);
            jsonData.put("endDate", endDate);
            // This overwrites the user's departmentID set above with the argument; a null argument
            // drops the key, so the request then carries no departmentID at all.
            jsonData.put("departmentID", departmentID);
            jsonData.put("pageNum", pageNum);
            jsonData.put("pageSize", pageSize);

            String param_json = jsonData.toString();
            if (param_json == null || param_json.isEmpty()) {
                status = 5006;
                throw new Exception("build json fail");
            }

            Log.d("cc", "param= " + param_json);
            String url_str = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true",
                    MSystemSetting.getcStaticServerUrl() + "/checkupController/getEquipmentCheckupByApp.do",
                    sessionID);
            Map<String,String> httpHeaders = new HashMap<>();
            httpHeaders.put("Content-Type", "application/json");
            MResult<MHttp.MHttpResult> result = new MHttp(context).DoPost(url_str, httpHeaders, param_json.getBytes());
            if (result == null) {
                status = 5005;
                throw new Exception("result is null ");
            }

            if (!result.getResult()){
                int errorcode = Integer.parseInt(result.getErrorCode());
                status = errorcode;
                throw new Exception(result.getErrorDesc());
            }

            MHttp.MHttpResult httpResult = result.getData();
            if(httpResult == null) {
                status = 5003;
                throw new Exception("getdata is null");
            }

            if(httpResult.getReturnCode() == 200) {
                byte [] response_bytes =  httpResult.getContext();
                if(response_bytes == null) {
                    throw new Exception("no return data");
                }
                // 解析json数据
                String json_str = new String(response_bytes);
                Log.d("cc", "response= " + json_str);
                Gson gson = new Gson();
                HttpResultEquipmentCheckup res = gson.fromJson(json_str, HttpResultEquipmentCheckup.class);
                return res;
            }else {
                status = 5005;
                throw new Exception(String.format("http return code = %d", httpResult.getReturnCode()));
            }
        }catch (Exception e) {
            e.printStackTrace();
            HttpResultEquipmentCheckup hr = new HttpResultEquipmentCheckup();
            hr.setErrorCode(status);
            hr.setErrorDesc(e.getMessage());
            return hr;
        }
    }

    /**
     * 计算出栏时盈利
     */
    @Override
    public HttpResultReckonFarmerProfit getReckonFarmerProfit(UserInfo userInfo, String sessionID,
                                                              String contractid)
    {
        // error code reported back in the result; stays 0 for unclassified failures
        int status = 0;
        try {
            if(userInfo == null) {
                status = 5001;
                throw new Exception("param userInfo is invalid");
            }
            if (sessionID == null || sessionID.isEmpty()) {
                status = 5001;
                throw new Exception("param sessionID is invalid");
            }

            JSONObject jsonData = new JSONObject();
            jsonData.put("userID", userInfo.getUserID());
            jsonData.put("departmentID", userInfo.getDepartmentID());
            jsonData.put("companyID", userInfo.getCompanyID());
            jsonData.put("imei", MSystemSetting.C_IMEI);
            jsonData.put("atype", String.valueOf(201));
            jsonData.put("contractid", contractid);

            String param_json = jsonData.toString();
            if (param_json == null || param_json.isEmpty()) {
                status = 5006;
                throw new Exception("build json fail");
            }

            Log.d("cc", "param= " + param_json);
            String url_str = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true",
                    MSystemSetting.getcStaticServerUrl() + "/breedingContractController/getReckonFarmerProfit.do",
                    sessionID);
            Map<String,String> httpHeaders = new HashMap<>();
            httpHeaders.put("Content-Type", "application/json");
            MResult<MHttp.MHttpResult> result = new MHttp(context).DoPost(url_str, httpHeaders, param_json.getBytes());
            if (result == null) {
                status = 5005;
                throw new Exception("result is null ");
            }

            if (!result.getResult()){
                int errorcode = Integer.parseInt(result.getErrorCode());
                status = errorcode;
                throw new Exception(result.getErrorDesc());
            }

            MHttp.MHttpResult httpResult = result.getData();
            if(httpResult == null) {
                status = 5003;
                throw new Exception("getdata is null");
            }

            if(httpResult.getReturnCode() == 200) {
                byte [] response_bytes =  httpResult.getContext();
                if(response_bytes == null) {
                    throw new Exception("no return data");
                }
                // 解析json数据
                String json_str = new String(response_bytes);
                Log.d("cc", "response= " + json_str);
                Gson gson = new Gson();
                HttpResultReckonFarmerProfit res = gson.fromJson(json_str, HttpResultReckonFarmerProfit.class);
                return res;
            }else {
                status = 5005;
                throw new Exception(String.format("http return code = %d", httpResult.getReturnCode()));
            }
        }catch (Exception e) {
            e.printStackTrace();
            HttpResultReckonFarmerProfit hr = new HttpResultReckonFarmerProfit();
            hr.setErrorCode(status);
            hr.setErrorDesc(e.getMessage());
            return hr;
        }
    }

    /**
     * 下载疫病档案数据
     */
    @Override
    public HttpResultDiseaseRecord getDiseaseRecord(UserInfo userInfo, String sessionID)
    {
        // error code reported back in the result; stays 0 for unclassified failures
        int status = 0;
        try {
            if(userInfo == null) {
                status = 5001;
                throw new Exception("param userInfo is invalid");
            }
            if (sessionID == null || sessionID.isEmpty()) {
                status = 5001;
                throw new Exception("param sessionID is invalid");
            }

            JSONObject jsonData = new JSONObject();
            jsonData.put("userID", userInfo.getUserID());
            jsonData.put("departmentID", userInfo.getDepartmentID());
            jsonData.put("companyID", userInfo.getCompanyID());
            jsonData.put("imei", MSystemSetting.C_IMEI);
            jsonData.put("atype", String.valueOf(201));

            String param_json = jsonData.toString();
            if (param_json == null || param_json.isEmpty()) {
                status = 5006;
                throw new Exception("build json fail");
            }

            Log.d("cc", "param= " + param_json);
            String url_str = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true",
                    MSystemSetting.getcStaticServerUrl() + "/sicklyPigController/synSicklyPigRecorDing.do",
                    sessionID);
            Map<String,String> httpHeaders = new HashMap<>();
            httpHeaders.put("Content-Type", "application/json");
            MResult<MHttp.MHttpResult> result = new MHttp(context).DoPost(url_str, httpHeaders, param_json.getBytes());
            if (result == null) {
                status = 5005;
                throw new Exception("result is null ");
            }

            if (!result.getResult()){
                int errorcode = Integer.parseInt(result.getErrorCode());
                status = errorcode;
                throw new Exception(result.getErrorDesc());
            }

            MHttp.MHttpResult httpResult = result.getData();
            if(httpResult == null) {
                status = 5003;
                throw new Exception("getdata is null");
            }

            if(httpResult.getReturnCode() == 200) {
                byte [] response_bytes =  httpResult.getContext();
                if(response_bytes == null) {
                    throw new Exception("no return data");
                }
                // 解析json数据
                String json_str = new String(response_bytes);
                Log.d("cc", "response= " + json_str);
                Gson gson = new Gson();
                HttpResultDiseaseRecord res = gson.fromJson(json_str, HttpResultDiseaseRecord.class);
                return res;
            }else {
                status = 5005;
                throw new Exception(String.format("http return code = %d", httpResult.getReturnCode()));
            }
        }catch (Exception e) {
            e.printStackTrace();
            HttpResultDiseaseRecord hr = new HttpResultDiseaseRecord();
            hr.setErrorCode(status);
            hr.setErrorDesc(e.getMessage());
            return hr;
        }
    }

    @Override
    public HttpResultBase postDiseaseRecord(UserInfo userInfo, String sessionID, List<DiseaseRecord> data)
    {
        // error code reported back in the result; stays 0 for unclassified failures
        int status = 0;
        try {
            if(userInfo == null) {
                status = 5001;
                throw new Exception("param userInfo is invalid");
            }
            if (sessionID == null || sessionID.isEmpty()) {
                status = 5001;
                throw new Exception("param sessionID is invalid");
            }

            HttpDiseaseRecordParam param = new HttpDiseaseRecordParam();
            param.setDepartmentID(userInfo.getDepartmentID());
            param.setUserID(userInfo.getUserID());
            param.setCompanyID(userInfo.getCompanyID());
            param.setImei(MSystemSetting.C_IMEI);
            param.setAtype(String.valueOf(201));
            // An empty or null list is not rejected here and is posted as it stands.
            param.setData(data);

            Gson gson = new Gson();
            // Gson leaves out null fields by default, so a null list simply omits the data field.
            String param_json = gson.toJson(param);
            if (param_json == null || param_json.isEmpty()) {
                status = 5006;
                throw new Exception("build json fail");
            }

            Log.d("cc", "param= " + param_json);
            String url_str = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true",
                    MSystemSetting.getcStaticServerUrl() + "/sicklyPigController/uploadSicklyPig.do",
                    sessionID);
            Map<String,String> httpHeaders = new HashMap<>();
            httpHeaders.put("Content-Type", "application/json");
            MResult<MHttp.MHttpResult> result = new MHttp(context).DoPost(url_str, httpHeaders, param_json.getBytes());
            if (result == null) {
                status = 5005;
                throw new Exception("result is null ");
            }

            if (!result.getResult()){
                int errorcode = Integer.parseInt(result.getErrorCode());
                status = errorcode;
                throw new Exception(result.getErrorDesc());
            }

            MHttp.MHttpResult httpResult = result.getData();
            if(httpResult == null) {
                status = 5003;
                throw new Exception("getdata is null");
            }

            if(httpResult.getReturnCode() == 200) {
                byte [] response_bytes =  httpResult.getContext();
                if(response_bytes == null) {
                    throw new Exception("no return data");
                }
                // 解析json数据
                String json_str = new String(response_bytes);
                Log.d("cc", "response= " + json_str);
                // The Gson instance used to build the request is reused to parse the reply; only
                // the base result fields are read.
                HttpResultBase res = gson.fromJson(json_str, HttpResultBase.class);
                return res;
            }else {
                status = 5005;
                throw new Exception(String.format("http return code = %d", httpResult.getReturnCode()));
            }
        }catch (Exception e) {
            e.printStackTrace();
            HttpResultBase hr = new HttpResultBase();
            hr.setErrorCode(status);
            hr.setErrorDesc(e.getMessage());
            return hr;
        }
    }

    /**
     * 下载疫病档案报表数据
     */
    @Override
    public HttpResultDiseaseStatistics getDiseaseRecordStatistics(UserInfo userInfo, String sessionID,
                                                                  String date, String parameter)
    {
        // error code reported back in the result; stays 0 for unclassified failures
        int status = 0;
        try {
            if(userInfo == null) {
                status = 5001;
                throw new Exception("param userInfo is invalid");
            }
            if (sessionID == null || sessionID.isEmpty()) {
                status = 5001;
                throw new Exception("param sessionID is invalid");
            }

            JSONObject jsonData = new JSONObject();
            jsonData.put("userID", userInfo.getUserID());
            jsonData.put("departmentID", userInfo.getDepartmentID());
            jsonData.put("companyID", userInfo.getCompanyID());
            jsonData.put("imei", MSystemSetting.C_IMEI);
            jsonData.put("atype", String.valueOf(201));
            jsonData.put("date", date);
            jsonData.put("parameter", parameter);

            String param_json = jsonData.toString();
            if (param_json == null || param_json.isEmpty()) {
                status = 5006;
                throw new Exception("build json fail");
            }

            Log.d("cc", "param= " + param_json);
            String url_str = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true",
                    MSystemSetting.getcStaticServerUrl() + "/sicklyPigController/synSicklyPigRecorDingByDate.do",
                    sessionID);
            Map<String,String> httpHeaders = new HashMap<>();
            httpHeaders.put("Content-Type", "application/json");
            MResult<MHttp.MHttpResult> result = new MHttp(context).DoPost(url_str, httpHeaders, param_json.getBytes());
            if (result == null) {
                status = 5005;
                throw new Exception("result is null ");
            }

            if (!result.getResult()){
                int errorcode = Integer.parseInt(result.getErrorCode());
                status = errorcode;
                throw new Exception(result.getErrorDesc());
            }

            MHttp.MHttpResult httpResult = result.getData();
            if(httpResult == null) {
                status = 5003;
                throw new Exception("getdata is null");
            }

            if(httpResult.getReturnCode() == 200) {
                byte [] response_bytes =  httpResult.getContext();
                if(response_bytes == null) {
                    throw new Exception("no return data");
                }
                // 解析json数据
                String json_str = new String(response_bytes);
                Log.d("cc", "response= " + json_str);
                Gson gson = new Gson();
                HttpResultDiseaseStatistics res = gson.fromJson(json_str, HttpResultDiseaseStatistics.class);
                return res;
            }else {
                status = 5005;
                throw new Exception(String.format("http return code = %d", httpResult.getReturnCode()));
            }
        }catch (Exception e) {
            e.printStackTrace();
            HttpResultDiseaseStatistics hr = new HttpResultDiseaseStatistics();
            hr.setErrorCode(status);
            hr.setErrorDesc(e.getMessage());
            return hr;
        }
    }

}
