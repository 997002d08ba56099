package com.valbelio.zhogmanager.data.impl;
import android.util.Log;

import com.google.gson.Gson;
import com.valbelio.mitch.MResult;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.entity.BaseParam;
import com.valbelio.zhogmanager.entity.ContractOnLine;
import com.valbelio.zhogmanager.entity.FoodSurplusRecord;
import com.valbelio.zhogmanager.entity.ReceiveDrugBean;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.model.HttpParamFoodSurplusRecord;
import com.valbelio.zhogmanager.model.HttpResultBase;
import com.valbelio.zhogmanager.model.food.HttpResultFoodSurplusInit;
import com.valbelio.zhogmanager.model.food.HttpResultFoodSurplusRecord;
import com.valbelio.zhogmanager.util.CommonResult;
import com.valbelio.zhogmanager.util.MHttp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MDataBase3 extends MDataBase2 {

    //查询其它领退料
    @Override
    public MResult<List<ReceiveDrugBean>> getReceiveOtherList(String sessionID, BaseParam basePar) {
        MResult<List<ReceiveDrugBean>> result = new MResult<List<ReceiveDrugBean>>();
        // Every early return below hands back a fresh MResult with nothing set, so the caller gets
        // no data and none of the success, error code or description fields are filled in.
        try {
            //参数无效时直接返回空结果
            if (basePar == null) {
                return result;
            }

            if (basePar.getUserID() == null) {
                return result;
            }

            if (sessionID == null || sessionID.isEmpty()) {
                return result;
            }

            Gson gson = new Gson();
            String jsonInfo = gson.toJson(basePar);
            if (jsonInfo == null || jsonInfo.isEmpty()) {
                return result;
            }

            //http请求
            String strUrl = MSystemSetting.getcStaticServerUrl() + "/requisitionsOfMaterielController/syncRequisitionsOfOther.do";
            // The session ID goes into the path as a ;JSESSIONID matrix parameter, before the
            // query string, which makes the server take the session from the URL rather than from
            // a cookie. Swapping the two parts of the format would move it into the query.
            String url = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", strUrl, sessionID);

            Map<String, String> head = new HashMap<String, String>();
            head.put("Content-Type", "application/json");

            // This passes the inherited context field. The local byte array named context is
            // declared further down, so moving that declaration above this line would make the
            // name refer to the response bytes and stop this from compiling.
            MHttp mh = new MHttp(context);

            // The request body is encoded with the platform default charset, and the response is
            // decoded the same way further down.
            MResult<MHttp.MHttpResult> res = mh.DoPost(url, head, jsonInfo.getBytes());
            if (res == null) {
                return result;
            }
            MHttp.MHttpResult httpRes = res.getData();
            if (httpRes == null) {
                return result;
            }
            int returnCode = httpRes.getReturnCode();
            // Any status other than 200, including other 2xx codes, is treated as failure.
            if (returnCode != 200) {
                return result;
            }
            //请求成功
            byte[] context = httpRes.getContext();
            if (context == null) {
                return result;
            }

            String strReturnData = new String(context);
            if (strReturnData.isEmpty()) {
                return result;
            }
            //解析数据
            CommonResult commonResult = CommonResult.fromJson(strReturnData, ReceiveDrugBean.class);
            result.setData(commonResult.getData());
            result.setErrorDesc(commonResult.getErrorDesc());
            // If the body has no errorCode, this call throws. The exception is only printed, and
            // the result keeps the data and description already set but no success flag.
            if (commonResult.getErrorCode().equals("200")) {
                result.setResult(true);
            } else {
                result.setResult(false);
            }
        } catch (Exception e) {
            // The return in the finally block runs after this, so any exception thrown above,
            // including one from parsing or a null error code, ends in the same partly filled
            // result and is never rethrown.
            e.printStackTrace();
        } finally {
            //出现任何异常时都返回当前结果
            return result;
        }
    }

    @Override
    public MResult<Object> deleteReceiveDrug(String sessionID, BaseParam basePar) {
        MResult<Object> result = new MResult<>();
        try {
            //参数无效时直接返回空结果
            if (basePar == null) {
                return result;
            }

            if (basePar.getUserID() == null) {
                return result;
            }

            if (sessionID == null || sessionID.isEmpty()) {
                return result;
            }

            Gson gson = new Gson();
            String jsonInfo = gson.toJson(basePar);
            if (jsonInfo == null || jsonInfo.isEmpty()) {
                return result;
            }

            //http请求
            String strUrl = MSystemSetting.getcStaticServerUrl() + "/requisitionsOfMaterielController/v2d0/deleteRequisitionsOfMateriel.do";
            String url = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", strUrl, sessionID);

            Map<String, String> head = new HashMap<String, String>();
            head.put("Content-Type", "application/json");

            // This uses the inherited context field. The byte array declared below reuses the same
            // name only within this block.
            MHttp mh = new MHttp(context);

            MResult<MHttp.MHttpResult> res = mh.DoPost(url, head, jsonInfo.getBytes());
            if (res == null) {
                return result;
            }
            MHttp.MHttpResult httpRes = res.getData();
            if (httpRes == null) {
                return result;
            }
            int returnCode = httpRes.getReturnCode();
            if (returnCode != 200) {
                return result;
            }
            //请求成功
            byte[] context = httpRes.getContext();
            if (context == null) {
                return result;
            }

            String strReturnData = new String(context);
            if (strReturnData.isEmpty()) {
                return result;
            }
            //解析数据
            CommonResult commonResult = CommonResult.fromJson(strReturnData, Object.class);
            result.setData(commonResult.getData());
            result.setErrorDesc(commonResult.getErrorDesc());
            if (commonResult.getErrorCode().equals("200")) {
                result.setResult(true);
            } else {
                result.setResult(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            //出现任何异常时都返回当前结果
            return result;
        }
    }

    /**
     * 下载批次号信息的http请求,所有
     */
    @Override
    public MResult<List<ContractOnLine>> H_DownloadContractFeedingFromWebAll(UserInfo userInfo, String contractid, String sessionID) {

        MResult<List<ContractOnLine>> result = new MResult<List<ContractOnLine>>();
        // Error codes are strings here. 5001 means a bad argument, 5006 means the request JSON
        // could not be built, 5005 means no result or a non-200 status, and 5003 means the
        // response was missing or could not be parsed. A transport failure passes on MHttp's own
        // code instead.
        String errCode = null;
        try {
            if (userInfo == null) {
                errCode = "5001";
                throw new Exception("param userInfo is invalid");
            }

            if (sessionID == null || sessionID.isEmpty()) {
                errCode = "5001";
                throw new Exception("param sessionID is invalid");
            }

            // contractid is not checked here. Null or empty handling is left to the JSON builder.
            String param = J_BuildDownloadContractFeedingFromWeb(userInfo, contractid);
            if (param == null || param.isEmpty()) {
                errCode = "5006";
                throw new Exception("build json fail");
            }

            //http请求
            String strUrl = MSystemSetting.getcStaticServerUrl() + "/interfaceBatchcodeController/syncBatchcodeAll.do";
            String url = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", strUrl, sessionID);

            Map<String, String> head = new HashMap<String, String>();
            head.put("Content-Type", "application/json");

            MHttp mh = new MHttp(context);
            MResult<MHttp.MHttpResult> res = mh.DoPost(url, head, param.getBytes());
            if (res == null) {
                errCode = "5005";
                throw new Exception("result is null ");
            }

            if (!res.getResult()) {
                errCode = res.getErrorCode();
                throw new Exception(res.getErrorDesc());
            }


            MHttp.MHttpResult httpRes = res.getData();
            if (httpRes == null) {
                errCode = "5003";
                throw new Exception("getdata is null");
            }

            int returnCode = httpRes.getReturnCode();
            if (returnCode != 200) {
                errCode = "5005";
                throw new Exception(String.format("http return code = %d", returnCode));
            }

            byte[] context = httpRes.getContext();
            if (context == null) {
                errCode = "5003";
                throw new Exception("no return data");
            }

            String strContext = new String(context);
            MResult<Object> resParseJson = ParseJsonResponse(strContext);
            if (resParseJson == null) {
                errCode = "5003";
                throw new Exception("parse json fail");
            }
            if (!resParseJson.getResult()) {
                errCode = resParseJson.getErrorCode();
                throw new Exception(resParseJson.getErrorDesc());
            }

            // The cast assumes ParseJsonResponse puts a JSONArray in its data on success. A null
            // array still counts as success, with no list set.
            JSONArray jsonArry = (JSONArray) resParseJson.getData();
            if (jsonArry != null) {
                // This uses getUserID4App, not getUserID, to tag the parsed contracts.
                List<ContractOnLine> list = J_ParseDownloadContractFeedingFromWeb(jsonArry, userInfo.getUserID4App());
                result.setData(list);
            }
            result.setResult(true);
        } catch (Exception ex) {
            ex.printStackTrace();

            // On failure, errCode may still be null if the exception came from a step that does
            // not set it, such as the cast above.
            result.setErrorCode(errCode);
            result.setErrorDesc(ex.getMessage());
        }

        return result;
    }
    
    @Override
    public HttpResultFoodSurplusInit getFoodSurplusInit(UserInfo userInfo, String sessionID, String contractid) {

        HttpResultFoodSurplusInit result = new HttpResultFoodSurplusInit();
        // This method and the next two use integer error codes, unlike the string codes in the
        // batch download. 0 means no code was assigned before the failure.
        int errCode = 0;
        try {
            //参数错误
            if (userInfo == null) {
                errCode = 5001;
                throw new Exception("param userInfo is invalid");
            }
            if (sessionID == null || sessionID.isEmpty()) {
                errCode = 5001;
                throw new Exception("param sessionID is invalid");
            }
            //构造json
            JSONObject jsonGet = new JSONObject();
            jsonGet.put("userID", userInfo.getUserID());
            jsonGet.put("departmentID", userInfo.getDepartmentID());
            jsonGet.put("companyID", userInfo.getCompanyID());
            jsonGet.put("imei", MSystemSetting.C_IMEI);
            // The atype value of 201 is sent as a string, and the same value is used by the
            // food-surplus list and upload requests.
            jsonGet.put("atype", String.valueOf(201));
            jsonGet.put("contractid", contractid);
            String param = jsonGet.toString();
            if (param == null || param.isEmpty()) {
                errCode = 5006;
                throw new Exception("build json fail");
            }
            Log.d("cc", "余料处理初始化 param= " + param);
            //http请求
            String strUrl = MSystemSetting.getcStaticServerUrl() + "/feedingRemainingFeedsController/initFeedingRemainFeeds.do";
            String url = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", strUrl, sessionID);
            Map<String, String> head = new HashMap<String, String>();
            head.put("Content-Type", "application/json");
            MHttp mh = new MHttp(context);
            MResult<MHttp.MHttpResult> res = mh.DoPost(url, head, param.getBytes());
            if (res == null) {
                errCode = 5005;
                throw new Exception("result is null ");
            }
            //http请求失败
            if (!res.getResult()) {
                // MHttp reports its error code as a string. If it is null or not numeric, parseInt
                // throws inside the try, so the catch records errCode 0 with the parse exception's
                // message instead of the HTTP error.
                errCode = Integer.parseInt(res.getErrorCode());
                throw new Exception(res.getErrorDesc());
            }
            //返回数据
            MHttp.MHttpResult httpRes = res.getData();
            if (httpRes == null) {
                errCode = 5003;
                throw new Exception("getdata is null");
            }
            //错误码
            int returnCode = httpRes.getReturnCode();
            if (returnCode != 200) {
                errCode = 5005;
                throw new Exception(String.format("http return code = %d", returnCode));
            }
            //无数据
            byte[] context = httpRes.getContext();
            if (context == null) {
                errCode = 5003;
                throw new Exception("no return data");
            }
            String strContext = new String(context);
            Log.d("cc", "余料处理初始化 response= " + strContext);
            //解析
            Gson gson = new Gson();
            // The whole result object is replaced by the parsed response, so every field,
            // including the success flag, comes from the server body. The catch below sets its
            // failure values on whichever object result points to when the exception happens.
            result = gson.fromJson(strContext, HttpResultFoodSurplusInit.class);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Only the food-surplus init and list methods set result to false explicitly on
            // failure. The upload method leaves its flag at the default of HttpResultBase.
            result.setResult(false);
            result.setErrorCode(errCode);
            result.setErrorDesc(ex.getMessage());
        }
        return result;
    }

    @Override
    public HttpResultFoodSurplusRecord getFoodSurplusList(UserInfo userInfo, String sessionID, String contractid, int pageNo, int pageSize) {

        HttpResultFoodSurplusRecord result = new HttpResultFoodSurplusRecord();
        int errCode = 0;
        try {
            //参数错误
            if (userInfo == null) {
                errCode = 5001;
                throw new Exception("param userInfo is invalid");
            }
            if (sessionID == null || sessionID.isEmpty()) {
                errCode = 5001;
                throw new Exception("param sessionID is invalid");
            }
            //构造json
            JSONObject jsonGet = new JSONObject();
            jsonGet.put("userID", userInfo.getUserID());
            jsonGet.put("departmentID", userInfo.getDepartmentID());
            jsonGet.put("companyID", userInfo.getCompanyID());
            jsonGet.put("imei", MSystemSetting.C_IMEI);
            jsonGet.put("atype", String.valueOf(201));
            jsonGet.put("contractid", contractid);
            // Paging values are sent unchanged as pageNum and pageSize. Neither the starting page
            // nor the valid ranges are checked here.
            jsonGet.put("pageNum", pageNo);
            jsonGet.put("pageSize", pageSize);
            String param = jsonGet.toString();
            if (param == null || param.isEmpty()) {
                errCode = 5006;
                throw new Exception("build json fail");
            }
            Log.d("cc", "获取余料处理列表 param= " + param);
            //http请求
            String strUrl = MSystemSetting.getcStaticServerUrl() + "/feedingRemainingFeedsController/getFeedingRemainFeeds.do";
            String url = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", strUrl, sessionID);
            Map<String, String> head = new HashMap<String, String>();
            head.put("Content-Type", "application/json");
            MHttp mh = new MHttp(context);
            MResult<MHttp.MHttpResult> res = mh.DoPost(url, head, param.getBytes());
            if (res == null) {
                errCode = 5005;
                throw new Exception("result is null ");
            }
            //http请求失败
            if (!res.getResult()) {
                errCode = Integer.parseInt(res.getErrorCode());
                throw new Exception(res.getErrorDesc());
            }
            //返回数据
            MHttp.MHttpResult httpRes = res.getData();
            if (httpRes == null) {
                errCode = 5003;
                throw new Exception("getdata is null");
            }
            //错误码
            int returnCode = httpRes.getReturnCode();
            if (returnCode != 200) {
                errCode = 5005;
                throw new Exception(String.format("http return code = %d", returnCode));
            }
            //无数据
            byte[] context = httpRes.getContext();
            if (context == null) {
                errCode = 5003;
                throw new Exception("no return data");
            }
            String strContext = new String(context);
            Log.d("cc", "获取余料处理列表 response= " + strContext);
            //解析
            Gson gson = new Gson();
            // If the response is JSON null or an empty body, Gson can return null here, and then
            // callers receive null instead of a result object.
            result = gson.fromJson(strContext, HttpResultFoodSurplusRecord.class);

        } catch (Exception ex) {
            ex.printStackTrace();
            result.setResult(false);
            result.setErrorCode(errCode);
            result.setErrorDesc(ex.getMessage());
        }
        return result;
    }

    @Override
    public HttpResultBase uploadFoodSurplusRecord(UserInfo userInfo, String sessionID, FoodSurplusRecord record) {

        HttpResultBase result = new HttpResultBase();
        int errCode = 0;
        try {
            //参数错误
            if (userInfo == null) {
                errCode = 5001;
                throw new Exception("param userInfo is invalid");
            }
            if (sessionID == null || sessionID.isEmpty()) {
                errCode = 5001;
                throw new Exception("param sessionID is invalid");
            }
            //构造json
            HttpParamFoodSurplusRecord httpParam = new HttpParamFoodSurplusRecord();
            httpParam.setDepartmentID(userInfo.getDepartmentID());
            httpParam.setUserID(userInfo.getUserID());
            httpParam.setCompanyID(userInfo.getCompanyID());
            httpParam.setImei(MSystemSetting.C_IMEI);
            httpParam.setAtype(String.valueOf(201));
            // A single record is wrapped in a one-element list because the upload payload's data
            // field is a list. A null record is still added and sent as a null entry.
            List<FoodSurplusRecord> list = new ArrayList<>();
            list.add(record);
            httpParam.setData(list);

            // The same Gson instance is reused below to parse the upload response.
            Gson gson = new Gson();
            String param = gson.toJson(httpParam);
            if (param == null || param.isEmpty()) {
                errCode = 5006;
                throw new Exception("build json fail");
            }
            Log.d("cc", "编辑余料处理 param= " + param);
            //http请求
            String strUrl = MSystemSetting.getcStaticServerUrl() + "/feedingRemainingFeedsController/uploadFeedingRemainFeeds.do";
            String url = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", strUrl, sessionID);
            Map<String, String> head = new HashMap<String, String>();
            head.put("Content-Type", "application/json");
            MHttp mh = new MHttp(context);
            MResult<MHttp.MHttpResult> res = mh.DoPost(url, head, param.getBytes());
            if (res == null) {
                errCode = 5005;
                throw new Exception("result is null ");
            }
            //http请求失败
            if (!res.getResult()) {
                errCode = Integer.parseInt(res.getErrorCode());
                throw new Exception(res.getErrorDesc());
            }
            //返回数据
            MHttp.MHttpResult httpRes = res.getData();
            if (httpRes == null) {
                errCode = 5003;
                throw new Exception("getdata is null");
            }
            //错误码
            int returnCode = httpRes.getReturnCode();
            if (returnCode != 200) {
                errCode = 5005;
                throw new Exception(String.format("http return code = %d", returnCode));
            }
            //无数据
            byte[] context = httpRes.getContext();
            // Unlike the other methods, this branch does not set errCode, so a missing body is
            // reported with code 0.
            if (context == null) {
                throw new Exception("no return data");
            }
            String strContext = new String(context);
            Log.d("cc", "编辑余料处理 response= " + strContext);
            //解析
            result = gson.fromJson(strContext, HttpResultBase.class);

        } catch (Exception ex) {
            // This catch does not touch the success flag, so a failed upload returns whatever
            // default HttpResultBase holds, along with the error code and message.
            ex.printStackTrace();
            result.setErrorCode(errCode);
            result.setErrorDesc(ex.getMessage());
        }
        return result;
    }

    
}
