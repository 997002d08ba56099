package com.valbelio.zhogmanager.data.impl;

import android.util.Log;

import com.google.gson.Gson;
import com.valbelio.mitch.MResult;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.entity.BaseParam;
import com.valbelio.zhogmanager.entity.SeedlingPlanBean;
import com.valbelio.zhogmanager.entity.SeedlingPlanInfoParam;
import com.valbelio.zhogmanager.entity.SeedlingPlanParam;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.model.HttpResultBase;
import com.valbelio.zhogmanager.model.ai.AiDeviceInfoBean;
import com.valbelio.zhogmanager.model.ai.TokenBean;
import com.valbelio.zhogmanager.util.CommonResult;
import com.valbelio.zhogmanager.util.MHttp;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

public class MDataBase3 extends MDataBase2 {

    /**
     * 获取ai设备列表
     */
    @Override
    public MResult<List<AiDeviceInfoBean>> getAiDeviceList(String sessionID, BaseParam baseParam) {
        MResult<List<AiDeviceInfoBean>> aiDeviceListResult = new MResult<>();

        try{

            String errorCode;

            //check param
            if(baseParam == null)
            {
                errorCode = Integer.toString(5001);
                return aiDeviceListResult;
            }

            if(baseParam.getUserID() == null)
            {
                errorCode = Integer.toString(5001);
                return aiDeviceListResult;
            }

            //check sessionID
            if(sessionID == null || sessionID.isEmpty())
            {
                errorCode = Integer.toString(5001);
                return aiDeviceListResult;
            }

            //build json
            String json;
            Gson gs = new Gson();
            json = gs.toJson(baseParam);
            if(json == null || json.isEmpty())
            {
                errorCode = Integer.toString(5006);
                return aiDeviceListResult;
            }

            String url = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl() + "/aiCameraController/selectFarmerCameras.do", sessionID);

            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");

            MHttp http = new MHttp(context);
            MResult<MHttp.MHttpResult> httpResult = http.DoPost(url, headers, json.getBytes());
            if(httpResult == null)
            {
                errorCode = Integer.toString(5005);
                return aiDeviceListResult;
            }

            MHttp.MHttpResult httpData = httpResult.getData();
            if(httpData == null)
            {
                errorCode = Integer.toString(5005);
                return aiDeviceListResult;
            }

            int returnCode = httpData.getReturnCode();
            if(returnCode != 200)
            {
                errorCode = Integer.toString(5005);
                return aiDeviceListResult;
            }

            byte[] response = httpData.getContext();
            if(response == null)
            {
                errorCode = Integer.toString(5003);
                return aiDeviceListResult;
            }

            String strResponse = new String(response);
            if(strResponse.isEmpty())
            {
                errorCode = Integer.toString(5003);
                return aiDeviceListResult;
            }

            CommonResult<AiDeviceInfoBean> commonResult = CommonResult.fromJson(strResponse, AiDeviceInfoBean.class);
            aiDeviceListResult.setData(commonResult.getData());
            aiDeviceListResult.setErrorDesc(commonResult.getErrorDesc());
            if (commonResult.getErrorCode().equals("200")) {
                aiDeviceListResult.setResult(true);
            } else {
                aiDeviceListResult.setResult(false);
            }

        }

        catch(Exception e){
            e.printStackTrace();
        }

        finally {
            return aiDeviceListResult;
        }

    }

    /**
     * 获取海康视频的token
     */
    @Override
    public TokenBean getHkToken(String sessionID, BaseParam baseParam) {
        TokenBean tokenBean = new TokenBean();

        try{

            String errorCode;

            //check param
            if(baseParam == null)
            {
                errorCode = Integer.toString(5001);
                return tokenBean;
            }

            if(baseParam.getUserID() == null)
            {
                errorCode = Integer.toString(5001);
                return tokenBean;
            }

            //check sessionID
            if(sessionID == null || sessionID.isEmpty())
            {
                errorCode = Integer.toString(5001);
                return tokenBean;
            }

            //build json
            String json;
            Gson gs = new Gson();
            json = gs.toJson(baseParam);
            if(json == null || json.isEmpty())
            {
                errorCode = Integer.toString(5006);
                return tokenBean;
            }

            String url = "http://203.0.113.10:8098/HKcontroller/getToken";

            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");

            MHttp http = new MHttp(context);
            MResult<MHttp.MHttpResult> httpResult = http.DoPost(url, headers, json.getBytes());
            if(httpResult == null)
            {
                errorCode = Integer.toString(5005);
                return tokenBean;
            }

            MHttp.MHttpResult httpData = httpResult.getData();
            if(httpData == null)
            {
                errorCode = Integer.toString(5005);
                return tokenBean;
            }

            int returnCode = httpData.getReturnCode();
            if(returnCode != 200)
            {
                errorCode = Integer.toString(5005);
                return tokenBean;
            }

            byte[] response = httpData.getContext();
            if(response == null)
            {
                errorCode = Integer.toString(5003);
                return tokenBean;
            }

            String strResponse = new String(response);
            if(strResponse.isEmpty())
            {
                errorCode = Integer.toString(5003);
                return tokenBean;
            }

            TokenBean tokenBeanTemp = new Gson().fromJson(strResponse, TokenBean.class);
            tokenBean.setToken(tokenBeanTemp.getToken());
            tokenBean.setToken1(tokenBeanTemp.getToken1());


        }

        catch(Exception e){
            e.printStackTrace();
        }

        finally {
            return tokenBean;
        }

    }

    /**
     * 获取排苗新增用的列表，失败时返回null
     */
    @Override
    public SeedlingPlanBean getFarmerBatchcode(UserInfo userInfo, String sessionID) {
        SeedlingPlanBean result = null;
        try {
            String errorCode;

            if (userInfo == null)
            {
                errorCode = Integer.toString(5001);
                throw new Exception("param userInfo is invalid");
            }

            if (sessionID == null || sessionID.isEmpty()) {
                errorCode = Integer.toString(5001);
                throw new Exception("param sessionID is invalid");
            }

            if (userInfo == null) {
                throw new Exception("param userInfo is invalid");
            }

            //build json
            String json = null;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userID", userInfo.getUserID());
            jsonObject.put("departmentID", userInfo.getDepartmentID());
            jsonObject.put("companyID", userInfo.getCompanyID());
            jsonObject.put("imei", MSystemSetting.C_IMEI);
            json = jsonObject.toString();
            if (json == null || json.isEmpty())
            {
                errorCode = Integer.toString(5006);
                throw new Exception("build json fail");
            }
            Log.d("cc","排苗新增的列表 param= " + json);

            String url = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl() + "/seedlingArrangementPlanController/getFarmerBatchcode.do", sessionID);
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("Content-Type", "application/json");

            MHttp http = new MHttp(context);
            MResult<MHttp.MHttpResult> httpResult = http.DoPost(url, headers, json.getBytes());
            if(httpResult == null)
            {
                errorCode = Integer.toString(5005);
                throw new Exception("result is null ");
            }

            if(!httpResult.getResult())
            {
                errorCode = httpResult.getErrorCode();
                throw new Exception(httpResult.getErrorDesc());
            }

            MHttp.MHttpResult httpData = httpResult.getData();
            if(httpData == null)
            {
                errorCode = Integer.toString(5003);
                throw new Exception("getdata is null");
            }

            int returnCode = httpData.getReturnCode();
            if(returnCode != 200)
            {
                errorCode = Integer.toString(5005);
                throw new Exception(String.format("http return code = %d", returnCode));
            }

            byte[] response = httpData.getContext();
            if(response == null)
            {
                errorCode = Integer.toString(5003);
                throw new Exception("no return data");
            }

            String strResponse = new String(response);
            Log.d("cc","排苗新增的列表 response= " + strResponse);
            SeedlingPlanBean bean = new Gson().fromJson(strResponse, SeedlingPlanBean.class);
            if(bean.getErrorCode() == 200 && bean.isResult()){
                result = bean;
            }

        }

        catch(Exception e){
            // any failure leaves the result null
        }

        return result;

    }

    /**
     * 上传排苗新增数据
     */
    @Override
    public HttpResultBase uploadFarmerBatchcodeAdd(UserInfo userInfo, String sessionID, String fMonth, List<SeedlingPlanInfoParam> list) {
        HttpResultBase result = null;
        int errorCode = 0;
        try {

            if (userInfo == null)
            {
                errorCode = 5001;
                throw new Exception("param userInfo is invalid");
            }

            if (sessionID == null || sessionID.isEmpty()) {
                errorCode = 5001;
                throw new Exception("param sessionID is invalid");
            }

            SeedlingPlanParam plan = new SeedlingPlanParam();
            plan.setDepartmentID(userInfo.getDepartmentID());
            plan.setUserID(userInfo.getUserID());
            plan.setCompanyID(userInfo.getCompanyID());
            plan.setImei(MSystemSetting.C_IMEI);
            plan.setAtype(String.valueOf(201));
            plan.setType(fMonth);
            plan.setData(list);

            //build json
            String json;
            Gson gs = new Gson();
            json = gs.toJson(plan);
            if (json == null || json.isEmpty())
            {
                errorCode = 5006;
                throw new Exception("build json fail");
            }
            Log.d("cc","排苗新增 param= " + json);

            String url = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl() + "/seedlingArrangementPlanController/uploadByApp.do", sessionID);
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("Content-Type", "application/json");

            MHttp http = new MHttp(context);
            MResult<MHttp.MHttpResult> httpResult = http.DoPost(url, headers, json.getBytes());
            if(httpResult == null)
            {
                errorCode = 5005;
                throw new Exception("result is null ");
            }

            if(!httpResult.getResult())
            {
                errorCode = Integer.parseInt(httpResult.getErrorCode());
                throw new Exception(httpResult.getErrorDesc());
            }

            MHttp.MHttpResult httpData = httpResult.getData();
            if(httpData == null)
            {
                errorCode = 5003;
                throw new Exception("getdata is null");
            }

            int returnCode = httpData.getReturnCode();
            if(returnCode != 200)
            {
                errorCode = 5005;
                throw new Exception(String.format("http return code = %d", returnCode));
            }

            byte[] response = httpData.getContext();
            if(response == null)
            {
                errorCode = 5003;
                throw new Exception("no return data");
            }

            String strResponse = new String(response);
            Log.d("cc","排苗新增 response= " + strResponse);
            result = new Gson().fromJson(strResponse, HttpResultBase.class);

        }

        catch(Exception e){
            e.printStackTrace();
            result = new HttpResultBase();
            result.setErrorCode(errorCode);
            result.setErrorDesc(e.getMessage());
        }

        return result;

    }

    /**
     * 排苗计划列表
     */
    @Override
    public SeedlingPlanBean getSeedlingPlan(UserInfo userInfo, String sessionID, String farmerName, String fMonth, int pageNum, int pageSize) {
        SeedlingPlanBean result = null;
        int errorCode = 0;
        try {

            if (userInfo == null)
            {
                errorCode = 5001;
                throw new Exception("param userInfo is invalid");
            }

            if (sessionID == null || sessionID.isEmpty()) {
                errorCode = 5001;
                throw new Exception("param sessionID is invalid");
            }

            //build json
            String json = null;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userID", userInfo.getUserID());
            jsonObject.put("departmentID", userInfo.getDepartmentID());
            jsonObject.put("companyID", userInfo.getCompanyID());
            jsonObject.put("imei", MSystemSetting.C_IMEI);
            jsonObject.put("atype", String.valueOf(201));
            jsonObject.put("farmername", farmerName);
            jsonObject.put("month", fMonth);
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);
            json = jsonObject.toString();
            if (json == null || json.isEmpty())
            {
                errorCode = 5006;
                throw new Exception("build json fail");
            }
            Log.d("cc","SeedlingPlanBean param= " + json);

            String url = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl() + "/seedlingArrangementPlanController/getListByApp.do", sessionID);
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("Content-Type", "application/json");

            MHttp http = new MHttp(context);
            MResult<MHttp.MHttpResult> httpResult = http.DoPost(url, headers, json.getBytes());
            if(httpResult == null)
            {
                errorCode = 5005;
                throw new Exception("result is null ");
            }

            if(!httpResult.getResult())
            {
                errorCode = Integer.parseInt(httpResult.getErrorCode());
                throw new Exception(httpResult.getErrorDesc());
            }

            MHttp.MHttpResult httpData = httpResult.getData();
            if(httpData == null)
            {
                errorCode = 5003;
                throw new Exception("getdata is null");
            }

            int returnCode = httpData.getReturnCode();
            if(returnCode != 200)
            {
                errorCode = 5005;
                throw new Exception(String.format("http return code = %d", returnCode));
            }

            byte[] response = httpData.getContext();
            if(response == null)
            {
                errorCode = 5003;
                throw new Exception("no return data");
            }

            String strResponse = new String(response);
            Log.d("cc","SeedlingPlanBean response= " + strResponse);
            result = new Gson().fromJson(strResponse, SeedlingPlanBean.class);

        }

        catch(Exception e){
            e.printStackTrace();
            result = new SeedlingPlanBean();
            result.setResult(false);
            result.setErrorCode(errorCode);
            result.setErrorDesc(e.getMessage());
        }

        return result;

    }

    /**
     * 排苗列表中删除一条数据
     */
    @Override
    public HttpResultBase getSeedlingPlanDelete(UserInfo userInfo, String sessionID, String id) {
        HttpResultBase result = null;
        int errorCode = 0;
        try {

            if (userInfo == null)
            {
                errorCode = 5001;
                throw new Exception("param userInfo is invalid");
            }

            if (sessionID == null || sessionID.isEmpty()) {
                errorCode = 5001;
                throw new Exception("param sessionID is invalid");
            }

            //build json
            String json = null;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userID", userInfo.getUserID());
            jsonObject.put("departmentID", userInfo.getDepartmentID());
            jsonObject.put("companyID", userInfo.getCompanyID());
            jsonObject.put("imei", MSystemSetting.C_IMEI);
            jsonObject.put("atype", String.valueOf(201));
            jsonObject.put("id", id);
            json = jsonObject.toString();
            if (json == null || json.isEmpty())
            {
                errorCode = 5006;
                throw new Exception("build json fail");
            }
            Log.d("cc","排苗删除 param= " + json);

            String url = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl() + "/seedlingArrangementPlanController/deleteByApp.do", sessionID);
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("Content-Type", "application/json");

            MHttp http = new MHttp(context);
            MResult<MHttp.MHttpResult> httpResult = http.DoPost(url, headers, json.getBytes());
            if(httpResult == null)
            {
                errorCode = 5005;
                throw new Exception("result is null ");
            }

            if(!httpResult.getResult())
            {
                errorCode = Integer.parseInt(httpResult.getErrorCode());
                throw new Exception(httpResult.getErrorDesc());
            }

            MHttp.MHttpResult httpData = httpResult.getData();
            if(httpData == null)
            {
                errorCode = 5003;
                throw new Exception("getdata is null");
            }

            int returnCode = httpData.getReturnCode();
            if(returnCode != 200)
            {
                errorCode = 5005;
                throw new Exception(String.format("http return code = %d", returnCode));
            }

            byte[] response = httpData.getContext();
            if(response == null)
            {
                errorCode = 5003;
                throw new Exception("no return data");
            }

            String strResponse = new String(response);
            Log.d("cc","排苗删除 response= " + strResponse);
            result = new Gson().fromJson(strResponse, HttpResultBase.class);

        }

        catch(Exception e){
            e.printStackTrace();
            result = new HttpResultBase();
            result.setErrorCode(errorCode);
            result.setErrorDesc(e.getMessage());
        }

        return result;

    }

    /**
     * 排苗计划列表，可按状态筛选并排序
     */
    @Override
    public SeedlingPlanBean getSeedlingPlanApprove(UserInfo userInfo, String sessionID, String farmerName, String fMonth, String dstatus, String sortName, String sortOrder, int page, int pageSize) {
        SeedlingPlanBean result = null;
        int errorCode = 0;
        try {

            if (userInfo == null)
            {
                errorCode = 5001;
                throw new Exception("param userInfo is invalid");
            }

            if (sessionID == null || sessionID.isEmpty()) {
                errorCode = 5001;
                throw new Exception("param sessionID is invalid");
            }

            //build json
            String json = null;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userID", userInfo.getUserID());
            jsonObject.put("departmentID", userInfo.getDepartmentID());
            jsonObject.put("companyID", userInfo.getCompanyID());
            jsonObject.put("imei", MSystemSetting.C_IMEI);
            jsonObject.put("atype", String.valueOf(201));
            jsonObject.put("farmername", farmerName);
            jsonObject.put("month", fMonth);
            jsonObject.put("dstatus", dstatus);
            jsonObject.put("sortname", sortName);
            jsonObject.put("sortorder", sortOrder);
            json = jsonObject.toString();
            if (json == null || json.isEmpty())
            {
                errorCode = 5006;
                throw new Exception("build json fail");
            }
            Log.d("cc","SeedlingPlanBean param= " + json);

            String url = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl() + "/seedlingArrangementPlanController/getListByAppZG.do", sessionID);
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("Content-Type", "application/json");

            MHttp http = new MHttp(context);
            MResult<MHttp.MHttpResult> httpResult = http.DoPost(url, headers, json.getBytes());
            if(httpResult == null)
            {
                errorCode = 5005;
                throw new Exception("result is null ");
            }

            if(!httpResult.getResult())
            {
                errorCode = Integer.parseInt(httpResult.getErrorCode());
                throw new Exception(httpResult.getErrorDesc());
            }

            MHttp.MHttpResult httpData = httpResult.getData();
            if(httpData == null)
            {
                errorCode = 5003;
                throw new Exception("getdata is null");
            }

            int returnCode = httpData.getReturnCode();
            if(returnCode != 200)
            {
                errorCode = 5005;
                throw new Exception(String.format("http return code = %d", returnCode));
            }

            byte[] response = httpData.getContext();
            if(response == null)
            {
                errorCode = 5003;
                throw new Exception("no return data");
            }

            String strResponse = new String(response);
            Log.d("cc","SeedlingPlanBean response= " + strResponse);
            result = new Gson().fromJson(strResponse, SeedlingPlanBean.class);

        }

        catch(Exception e){
            e.printStackTrace();
            result = new SeedlingPlanBean();
            result.setResult(false);
            result.setErrorCode(errorCode);
            result.setErrorDesc(e.getMessage());
        }

        return result;

    }

}
