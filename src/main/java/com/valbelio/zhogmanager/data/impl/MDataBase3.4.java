package com.valbelio.zhogmanager.data.impl;
import android.util.Log;

import com.google.gson.Gson;
import com.valbelio.mitch.MResult;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.entity.BaseParam;
import com.valbelio.zhogmanager.entity.CropEditCheckInfo;
import com.valbelio.zhogmanager.entity.DrugDealInfoBean;
import com.valbelio.zhogmanager.entity.FeedsInfo;
import com.valbelio.zhogmanager.entity.MarginReportInfo;
import com.valbelio.zhogmanager.entity.StockRecord;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.model.HttpResultBase;
import com.valbelio.zhogmanager.util.CommonResult;
import com.valbelio.zhogmanager.util.MHttp;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

/**
 * 数据基类3
 */

public class MDataBase3 extends MDataBase2 {

    /**
     * 删除余料处理
     */
    @Override
    public HttpResultBase deleteFoodSurplusRecord(UserInfo userInfo, String sessionID, String parameter) {
        // Returns the parsed server reply on success. On any failure it returns a new
        // HttpResultBase carrying nErrorCode and the exception message, so callers never see an
        // exception from this method.
        int nErrorCode = 0;
        try {
            if (userInfo == null) {
                nErrorCode = 5001;
                throw new Exception("param userInfo is invalid");
            }

            // A null or empty session ID is rejected before the URL is built, since the session ID
            // is embedded in that URL.
            if (sessionID == null || sessionID.isEmpty()) {
                nErrorCode = 5001;
                throw new Exception("param sessionID is invalid");
            }

            JSONObject object = new JSONObject();
            object.put("userID", userInfo.getUserID());
            object.put("departmentID", userInfo.getDepartmentID());
            object.put("companyID", userInfo.getCompanyID());
            object.put("imei", MSystemSetting.C_IMEI);
            // atype is sent as a JSON string rather than a number.
            object.put("atype", String.valueOf(201));
            // parameter is put in as a plain string field, so any JSON inside it is sent escaped
            // and is not nested as an object.
            object.put("parameter", parameter);

            String cParam = object.toString();
            // A JSONObject's toString is never empty, so in practice this check only guards
            // against later changes to how cParam is built.
            if (cParam == null || cParam.isEmpty()) {
                nErrorCode = 5006;
                throw new Exception("build json fail");
            }
            Log.d("cc", "删除余料处理 param= " + cParam);
            // The session ID is put into the path as a ";JSESSIONID=" parameter before the query
            // string, so the server session is found from the URL rather than from a cookie
            // header. The other methods in this class build their URLs the same way.
            String cRequestURL = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true",
                    MSystemSetting.getcStaticServerUrl() + "/feedingRemainingFeedsController/deleteFeedingRemainFeeds.do",
                    sessionID);
            Map<String, String> cHeader = new HashMap<>();
            cHeader.put("Content-Type", "application/json");
            MHttp mHttp = new MHttp(context);
            MResult<MHttp.MHttpResult> result = mHttp.DoPost(cRequestURL, cHeader, cParam.getBytes());
            // A null result from DoPost and a non-200 status (below) both report 5005.
            if (result == null) {
                nErrorCode = 5005;
                throw new Exception("result is null ");
            }
            if (!result.getResult()) {
                // The transport error code is parsed as an int. If it is null or not numeric,
                // parseInt throws, the catch below still runs, and nErrorCode is left at 0.
                nErrorCode = Integer.parseInt(result.getErrorCode());
                throw new Exception(result.getErrorDesc());
            }
            MHttp.MHttpResult httpResultData = result.getData();
            // A successful transport result with no data payload reports 5003, the same code as a
            // missing body.
            if (httpResultData == null) {
                nErrorCode = 5003;
                throw new Exception("getdata is null");
            }
            int nReturnCode = httpResultData.getReturnCode();
            if (nReturnCode != 200) {
                nErrorCode = 5005;
                throw new Exception(String.format("http return code = %d", nReturnCode));
            }
            // Only a null body is rejected here. An empty byte array passes on to Gson, which
            // gives the null return described above.
            byte[] arrContext = httpResultData.getContext();
            if (arrContext != null) {
                // The bytes are decoded with the platform default charset, the same one getBytes
                // used when the request was built.
                String cContext = new String(arrContext);
                Log.d("cc", "删除余料处理 response= " + cContext);
                // Gson returns null for an empty body, so a 200 response with zero bytes makes
                // this method return null rather than an error object.
                return new Gson().fromJson(cContext, HttpResultBase.class);
            } else {
                nErrorCode = 5003;
                throw new Exception("no return data");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            HttpResultBase resultBase = new HttpResultBase();
            resultBase.setErrorCode(nErrorCode);
            resultBase.setErrorDesc(ex.getMessage());
            return resultBase;
        }
    }


    /**
     * 种植计划 获取
     */
    @Override
    public MResult<List<CropEditCheckInfo>> getCropPlanCheckInfo(String sessionId, BaseParam<FeedsInfo> param) {
        // Every early return below hands back this object exactly as constructed, with no data,
        // description or result flag set. The codes passed to Integer.toString are not stored
        // anywhere.
        MResult<List<CropEditCheckInfo>> result = new MResult<>();
        try {
            if (param == null) {
                // The string built here is discarded, so the caller cannot tell this failure apart
                // from the other early returns.
                Integer.toString(5001);
                return result;
            }

            if (param.getUserID() == null) {
                Integer.toString(5001);
                return result;
            }

            if (sessionId == null || sessionId.isEmpty()) {
                Integer.toString(5001);
                return result;
            }

            // The whole BaseParam, with its generic FeedsInfo payload, is serialized with a
            // default Gson, so fields holding null are left out of the request body.
            String jsonParam = new Gson().toJson(param);
            if (jsonParam == null || jsonParam.isEmpty()) {
                Integer.toString(5006);
                return result;
            }

            String url = String.format(
                    "%s;JSESSIONID=%s?__ajax=true&mobileLogin=true",
                    MSystemSetting.getcStaticServerUrl() + "/sellingFGrownResultController/getSellingResult.do",
                    sessionId);

            Map<String, String> header = new HashMap<>();
            header.put("Content-Type", "application/json");

            MHttp mHttp = new MHttp(context);
            MResult<MHttp.MHttpResult> httpResult = mHttp.DoPost(url, header, jsonParam.getBytes());
            if (httpResult == null) {
                Integer.toString(5005);
                return result;
            }

            MHttp.MHttpResult httpResultData = httpResult.getData();

            if (httpResultData == null) {
                Integer.toString(5005);
                return result;
            }

            if (httpResultData.getReturnCode() != 200) {
                Integer.toString(5005);
                return result;
            }

            byte[] arrContext = httpResultData.getContext();
            if (arrContext == null) {
                Integer.toString(5003);
                return result;
            }

            String cContext = new String(arrContext);
            if (cContext.isEmpty()) {
                Integer.toString(5003);
                return result;
            }

            // CommonResult.fromJson is given the element class, and the returned data is typed as
            // a list of that class.
            CommonResult<List<CropEditCheckInfo>> commonResult = CommonResult.fromJson(cContext, CropEditCheckInfo.class);
            // Data and description are copied before the success check, so they reach the caller
            // even when the result flag ends up false.
            result.setData(commonResult.getData());
            result.setErrorDesc(commonResult.getErrorDesc());

            // Success needs both errorCode equal to the string "200" and a result field that
            // Boolean.valueOf reads as "true", ignoring case. A null or any other value counts as
            // false. If getErrorCode() is null, equals throws, the catch returns result with data
            // and description already filled in, and the flag is never set here.
            if (commonResult.getErrorCode().equals("200") && Boolean.valueOf(commonResult.getResult())) {
                result.setResult(true);
            } else {
                result.setResult(false);
            }
            return result;

        } catch (Throwable throwable) {
            // Catching Throwable also swallows Errors and runtime failures from parsing, and
            // returns whatever fields were already set.
            return result;
        }
    }


    /**
     * 种植计划 编辑和核准
     */
    @Override
    public MResult<Object> checkCropPlanCheckInfo(String sessionId, BaseParam<FeedsInfo> param) {
        // This method follows the same steps as getCropPlanCheckInfo but posts to the approval
        // endpoint. The payload is read as a plain Object, so the data is whatever structure Gson
        // builds by default.
        MResult<Object> result = new MResult<>();
        try {
            if (param == null) {
                Integer.toString(5001);
                return result;
            }

            if (param.getUserID() == null) {
                Integer.toString(5001);
                return result;
            }

            if (sessionId == null || sessionId.isEmpty()) {
                Integer.toString(5001);
                return result;
            }

            String jsonParam = new Gson().toJson(param);
            if (jsonParam == null || jsonParam.isEmpty()) {
                Integer.toString(5006);
                return result;
            }

            String url = String.format(
                    "%s;JSESSIONID=%s?__ajax=true&mobileLogin=true",
                    MSystemSetting.getcStaticServerUrl() + "/sellingFGrownResultController/approval.do",
                    sessionId);

            Map<String, String> header = new HashMap<>();
            header.put("Content-Type", "application/json");

            MHttp mHttp = new MHttp(context);
            MResult<MHttp.MHttpResult> httpResult = mHttp.DoPost(url, header, jsonParam.getBytes());
            if (httpResult == null) {
                Integer.toString(5005);
                return result;
            }

            MHttp.MHttpResult httpResultData = httpResult.getData();

            if (httpResultData == null) {
                Integer.toString(5005);
                return result;
            }

            if (httpResultData.getReturnCode() != 200) {
                Integer.toString(5005);
                return result;
            }

            byte[] arrContext = httpResultData.getContext();
            if (arrContext == null) {
                Integer.toString(5003);
                return result;
            }

            String cContext = new String(arrContext);
            if (cContext.isEmpty()) {
                Integer.toString(5003);
                return result;
            }

            CommonResult<Object> commonResult = CommonResult.fromJson(cContext, Object.class);
            result.setData(commonResult.getData());
            result.setErrorDesc(commonResult.getErrorDesc());

            // Success again needs errorCode "200" together with a result field that reads as true.
            if (commonResult.getErrorCode().equals("200") && Boolean.valueOf(commonResult.getResult())) {
                result.setResult(true);
            } else {
                result.setResult(false);
            }
            return result;
        } catch (Throwable throwable) {
            return result;
        }
    }

    /**
     * 获取利润报告返回的数据
     */
    @Override
    public MResult<List<MarginReportInfo>> getReportMarginInfo(String cSessionID, BaseParam<FeedsInfo> baseParam) {
        // This is the same request flow as the crop plan methods, posted to syncGetFarmerMoney.
        // Any Throwable falls through to the single return at the end.
        MResult<List<MarginReportInfo>> result = new MResult<>();
        try {
            if(baseParam == null){
                Integer.toString(5001);
                return result;
            }
            if(baseParam.getUserID() == null) {
                Integer.toString(5001);
                return result;
            }
            if(cSessionID == null ||  cSessionID.isEmpty()) {
                Integer.toString(5001);
                return result;
            }
            //jsonParam
            String jsonParam = new Gson().toJson(baseParam);
            if(jsonParam == null || jsonParam.isEmpty()) {
                Integer.toString(5006);
                return result;
            }
            //url
            String url = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true",
                    MSystemSetting.getcStaticServerUrl() + "/interfaceBatchcodeController/syncGetFarmerMoney.do",
                    cSessionID);
            //httpHeader
            Map<String,String> httpHeader = new HashMap<>();
            httpHeader.put("Content-Type","application/json");
            MHttp mHttp = new MHttp(context);
            MResult<MHttp.MHttpResult> httpResult = mHttp.DoPost(url,httpHeader,jsonParam.getBytes());
            if(httpResult == null){
                Integer.toString(5005);
                return result;
            }
            MHttp.MHttpResult httpResultData = httpResult.getData();
            if(httpResultData == null){
                Integer.toString(5005);
                return result;
            }
            if(httpResultData.getReturnCode() !=200){
                Integer.toString(5005);
                return result;
            }
            byte[] arrContext = httpResultData.getContext();
            if(arrContext == null){
                Integer.toString(5003);
                return result;
            }
            String cContext = new String(arrContext);
            if(cContext.isEmpty()){
                Integer.toString(5003);
                return result;
            }
            CommonResult<List<MarginReportInfo>> res = CommonResult.fromJson(cContext,MarginReportInfo.class);
            result.setData(res.getData());
            result.setErrorDesc(res.getErrorDesc());
            if(res.getErrorCode().equals("200") && Boolean.valueOf(res.getResult())){
                result.setResult(true);
            }else{
                result.setResult(false);
            }
        }catch (Throwable throwable) {

        }
        return result;
    }


    /**
     * 获取利润报告返回的数据
     */
    @Override
    public MResult<List<MarginReportInfo>> getReportMarginInfoNew(String cSessionID, BaseParam<FeedsInfo> baseParam) {
        // This is identical to getReportMarginInfo except for the endpoint, syncGetFarmerMoneyNew.
        // Both parse the reply into MarginReportInfo lists.
        MResult<List<MarginReportInfo>> result = new MResult<>();
        try {
            if(baseParam == null){
                Integer.toString(5001);
                return result;
            }
            if(baseParam.getUserID() == null) {
                Integer.toString(5001);
                return result;
            }
            if(cSessionID == null ||  cSessionID.isEmpty()) {
                Integer.toString(5001);
                return result;
            }
            //jsonParam
            String jsonParam = new Gson().toJson(baseParam);
            if(jsonParam == null || jsonParam.isEmpty()) {
                Integer.toString(5006);
                return result;
            }
            //url
            String url = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true",
                    MSystemSetting.getcStaticServerUrl() + "/interfaceBatchcodeController/syncGetFarmerMoneyNew.do",
                    cSessionID);
            //httpHeader
            Map<String,String> httpHeader = new HashMap<>();
            httpHeader.put("Content-Type","application/json");
            MHttp mHttp = new MHttp(context);
            MResult<MHttp.MHttpResult> httpResult = mHttp.DoPost(url,httpHeader,jsonParam.getBytes());
            if(httpResult == null){
                Integer.toString(5005);
                return result;
            }
            MHttp.MHttpResult httpResultData = httpResult.getData();
            if(httpResultData == null){
                Integer.toString(5005);
                return result;
            }
            if(httpResultData.getReturnCode() !=200){
                Integer.toString(5005);
                return result;
            }
            byte[] arrContext = httpResultData.getContext();
            if(arrContext == null){
                Integer.toString(5003);
                return result;
            }
            String cContext = new String(arrContext);
            if(cContext.isEmpty()){
                Integer.toString(5003);
                return result;
            }
            CommonResult<List<MarginReportInfo>> res = CommonResult.fromJson(cContext,MarginReportInfo.class);
            result.setData(res.getData());
            result.setErrorDesc(res.getErrorDesc());
            // Both errorCode "200" and a true result field are required, as in
            // getReportMarginInfo.
            if(res.getErrorCode().equals("200") && Boolean.valueOf(res.getResult())){
                result.setResult(true);
            }else{
                result.setResult(false);
            }
        }catch (Throwable throwable) {

        }
        return result;
    }


    /**
     * 获取药销记录
     */
    @Override
    public MResult<List<DrugDealInfoBean>> getDrugDealInfo(String cSessionID, BaseParam baseParam) {
        // baseParam is a raw BaseParam here, so Gson serializes it from its runtime contents,
        // without a generic type.
        MResult<List<DrugDealInfoBean>> result = new MResult<>();
        try {
            if (baseParam == null) {
                Integer.toString(5001);
                return result;
            }

            if (baseParam.getUserID() == null) {
                Integer.toString(5001);
                return result;
            }

            if (cSessionID == null || cSessionID.isEmpty()) {
                Integer.toString(5001);
                return result;
            }

            //jsonParam
            String jsonParam = new Gson().toJson(baseParam);
            if (jsonParam == null || jsonParam.isEmpty()) {
                Integer.toString(5006);
                return result;
            }

            String url = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl() + "/feedingRemainingMaterielController/syncFeedingRemainingMateriel.do", cSessionID);

            //httpHeader
            Map<String, String> httpHeader = new HashMap<>();
            httpHeader.put("Content-Type", "application/json");

            MHttp mHttp = new MHttp(context);
            MResult<MHttp.MHttpResult> nResultCode = mHttp.DoPost(url, httpHeader, jsonParam.getBytes());
            if (nResultCode == null) {
                Integer.toString(5005);
                return result;
            }

            MHttp.MHttpResult nTempResult = nResultCode.getData();
            if (nTempResult == null) {
                Integer.toString(5005);
                return result;
            }

            if (nTempResult.getReturnCode() != 200) {
                Integer.toString(5005);
                return result;
            }

            byte[] arrContext = nTempResult.getContext();
            if (arrContext == null) {
                Integer.toString(5003);
                return result;
            }

            String cContext = new String(arrContext);
            if (cContext.isEmpty()) {
                Integer.toString(5003);
                return result;
            }

            CommonResult<List<DrugDealInfoBean>> res = CommonResult.fromJson(cContext, DrugDealInfoBean.class);

            result.setData(res.getData());
            result.setErrorDesc(res.getErrorDesc());

            // Unlike the crop plan and margin methods, success here depends only on errorCode
            // being "200". The result field of the reply is not checked.
            if (res.getErrorCode().equals("200")) {
                result.setResult(true);
            } else {
                result.setResult(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable throwable) {

        }
        return result;
    }


    /**
     * 获取其它食物处理记录
     */
    @Override
    public MResult<List<DrugDealInfoBean>> getOtherFoodDealInfo(String cSessionID, BaseParam baseParam) {
        // This has the same flow as getDrugDealInfo, posted to syncFeedingRemainingOther, and the
        // reply is parsed into the same DrugDealInfoBean type.
        MResult<List<DrugDealInfoBean>> result = new MResult<>();
        try {
            if (baseParam == null) {
                Integer.toString(5001);
                return result;
            }

            if (baseParam.getUserID() == null) {
                Integer.toString(5001);
                return result;
            }

            if (cSessionID == null || cSessionID.isEmpty()) {
                Integer.toString(5001);
                return result;
            }

            //jsonParam
            String jsonParam = new Gson().toJson(baseParam);
            if (jsonParam == null || jsonParam.isEmpty()) {
                Integer.toString(5006);
                return result;
            }

            String url = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl() + "/feedingRemainingMaterielController/syncFeedingRemainingOther.do", cSessionID);

            //httpHeader
            Map<String, String> httpHeader = new HashMap<>();
            httpHeader.put("Content-Type", "application/json");

            MHttp mHttp = new MHttp(context);
            MResult<MHttp.MHttpResult> nResultCode = mHttp.DoPost(url, httpHeader, jsonParam.getBytes());
            if (nResultCode == null) {
                Integer.toString(5005);
                return result;
            }

            MHttp.MHttpResult nTempResult = nResultCode.getData();
            if (nTempResult == null) {
                Integer.toString(5005);
                return result;
            }

            if (nTempResult.getReturnCode() != 200) {
                Integer.toString(5005);
                return result;
            }

            byte[] arrContext = nTempResult.getContext();
            if (arrContext == null) {
                Integer.toString(5003);
                return result;
            }

            String cContext = new String(arrContext);
            if (cContext.isEmpty()) {
                Integer.toString(5003);
                return result;
            }

            CommonResult<List<DrugDealInfoBean>> res = CommonResult.fromJson(cContext, DrugDealInfoBean.class);

            result.setData(res.getData());
            result.setErrorDesc(res.getErrorDesc());

            // Only errorCode "200" is checked. The result field of the reply is ignored.
            if (res.getErrorCode().equals("200")) {
                result.setResult(true);
            } else {
                result.setResult(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable throwable) {

        }
        return result;
    }


    /**
     * 初始化药销订单
     */
    @Override
    public MResult<List<StockRecord>> initDrugDealOrder(String cSessionID, BaseParam baseParam) {
        // This posts to GetContractFeedsStok and parses the reply into StockRecord lists. Failures
        // before parsing return result untouched.
        MResult<List<StockRecord>> result = new MResult<>();
        try {
            if (baseParam == null) {
                Integer.toString(5001);
                return result;
            }

            if (baseParam.getUserID() == null) {
                Integer.toString(5001);
                return result;
            }

            if (cSessionID == null || cSessionID.isEmpty()) {
                Integer.toString(5001);
                return result;
            }

            //jsonParam
            String jsonParam = new Gson().toJson(baseParam);
            if (jsonParam == null || jsonParam.isEmpty()) {
                Integer.toString(5006);
                return result;
            }

            String url = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl() + "/feedingRemainingMaterielController/GetContractFeedsStok.do", cSessionID);

            //httpHeader
            Map<String, String> httpHeader = new HashMap<>();
            httpHeader.put("Content-Type", "application/json");

            MHttp mHttp = new MHttp(context);
            MResult<MHttp.MHttpResult> nResultCode = mHttp.DoPost(url, httpHeader, jsonParam.getBytes());
            if (nResultCode == null) {
                Integer.toString(5005);
                return result;
            }

            MHttp.MHttpResult nTempResult = nResultCode.getData();
            if (nTempResult == null) {
                Integer.toString(5005);
                return result;
            }

            if (nTempResult.getReturnCode() != 200) {
                Integer.toString(5005);
                return result;
            }

            byte[] arrContext = nTempResult.getContext();
            if (arrContext == null) {
                Integer.toString(5003);
                return result;
            }

            String cContext = new String(arrContext);
            if (cContext.isEmpty()) {
                Integer.toString(5003);
                return result;
            }

            CommonResult<List<StockRecord>> res = CommonResult.fromJson(cContext, StockRecord.class);

            result.setData(res.getData());
            result.setErrorDesc(res.getErrorDesc());

            // Only errorCode "200" decides the result flag.
            if (res.getErrorCode().equals("200")) {
                result.setResult(true);
            } else {
                result.setResult(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable throwable) {

        }
        return result;
    }


    /**
     * 其它食物 初始化
     */
    @Override
    public MResult<List<StockRecord>> initOtherFoodDealOrder(String cSessionID, BaseParam baseParam) {
        // This is the same as initDrugDealOrder but posts to GetContractOtherStok.
        MResult<List<StockRecord>> result = new MResult<>();
        try {
            if (baseParam == null) {
                Integer.toString(5001);
                return result;
            }

            if (baseParam.getUserID() == null) {
                Integer.toString(5001);
                return result;
            }

            if (cSessionID == null || cSessionID.isEmpty()) {
                Integer.toString(5001);
                return result;
            }

            //jsonParam
            String jsonParam = new Gson().toJson(baseParam);
            if (jsonParam == null || jsonParam.isEmpty()) {
                Integer.toString(5006);
                return result;
            }

            String url = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl() + "/feedingRemainingMaterielController/GetContractOtherStok.do", cSessionID);

            //httpHeader
            Map<String, String> httpHeader = new HashMap<>();
            httpHeader.put("Content-Type", "application/json");

            MHttp mHttp = new MHttp(context);
            MResult<MHttp.MHttpResult> nResultCode = mHttp.DoPost(url, httpHeader, jsonParam.getBytes());
            if (nResultCode == null) {
                Integer.toString(5005);
                return result;
            }

            MHttp.MHttpResult nTempResult = nResultCode.getData();
            if (nTempResult == null) {
                Integer.toString(5005);
                return result;
            }

            if (nTempResult.getReturnCode() != 200) {
                Integer.toString(5005);
                return result;
            }

            byte[] arrContext = nTempResult.getContext();
            if (arrContext == null) {
                Integer.toString(5003);
                return result;
            }

            String cContext = new String(arrContext);
            if (cContext.isEmpty()) {
                Integer.toString(5003);
                return result;
            }

            CommonResult<List<StockRecord>> res = CommonResult.fromJson(cContext, StockRecord.class);

            result.setData(res.getData());
            result.setErrorDesc(res.getErrorDesc());

            // Only errorCode "200" decides the result flag.
            if (res.getErrorCode().equals("200")) {
                result.setResult(true);
            } else {
                result.setResult(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable throwable) {

        }
        return result;
    }


    /**
     * 订单提交到服务器
     */
    @Override
    public MResult<Object> addOrUpdateDrugDealOrder(String cSessionID, BaseParam baseParam) {
        // This uploads the order to uploadFeedingRemainingMateriel. The reply data is read as a
        // plain Object, and success depends only on errorCode "200".
        MResult<Object> result = new MResult<>();
        try {
            if (baseParam == null) {
                Integer.toString(5001);
                return result;
            }

            if (baseParam.getUserID() == null) {
                Integer.toString(5001);
                return result;
            }

            if (cSessionID == null || cSessionID.isEmpty()) {
                Integer.toString(5001);
                return result;
            }

            //jsonParam
            String jsonParam = new Gson().toJson(baseParam);
            if (jsonParam == null || jsonParam.isEmpty()) {
                Integer.toString(5006);
                return result;
            }

            String url = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl() + "/feedingRemainingMaterielController/uploadFeedingRemainingMateriel.do", cSessionID);

            //httpHeader
            Map<String, String> httpHeader = new HashMap<>();
            httpHeader.put("Content-Type", "application/json");

            MHttp mHttp = new MHttp(context);
            MResult<MHttp.MHttpResult> nResultCode = mHttp.DoPost(url, httpHeader, jsonParam.getBytes());
            if (nResultCode == null) {
                Integer.toString(5005);
                return result;
            }

            MHttp.MHttpResult nTempResult = nResultCode.getData();
            if (nTempResult == null) {
                Integer.toString(5005);
                return result;
            }

            if (nTempResult.getReturnCode() != 200) {
                Integer.toString(5005);
                return result;
            }

            byte[] arrContext = nTempResult.getContext();
            if (arrContext == null) {
                Integer.toString(5003);
                return result;
            }

            String cContext = new String(arrContext);
            if (cContext.isEmpty()) {
                Integer.toString(5003);
                return result;
            }

            // If the body is not valid JSON, fromJson throws and the catch below returns result
            // with nothing set.
            CommonResult<Object> res = CommonResult.fromJson(cContext, Object.class);

            result.setData(res.getData());
            result.setErrorDesc(res.getErrorDesc());

            // A null errorCode throws here. The reply's data and description have already been
            // copied, so result is returned with them but with the flag unset.
            if (res.getErrorCode().equals("200")) {
                result.setResult(true);
            } else {
                result.setResult(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable throwable) {

        }
        return result;
    }
}
