package com.valbelio.zhogmanager.data.impl;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.valbelio.mitch.MResult;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.entity.BaseParam;
import com.valbelio.zhogmanager.entity.ContractInfo;
import com.valbelio.zhogmanager.entity.DrugByWarehouseInfo;
import com.valbelio.zhogmanager.entity.DrugCompany;
import com.valbelio.zhogmanager.entity.FeedsInfo;
import com.valbelio.zhogmanager.entity.HomeRemindBean;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.util.CommonResult;
import com.valbelio.zhogmanager.util.MHttp;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;
import android.text.TextUtils;
import com.valbelio.zhogmanager.entity.ReceiveDrugBean;
import com.valbelio.zhogmanager.entity.StockDrugUser;
import com.valbelio.zhogmanager.model.otherfood.HttpResultWarehouseOtherFood;
import com.valbelio.zhogmanager.model.report.HttpResultFeedReference;
import com.valbelio.zhogmanager.model.useDrug.HttpParamStockDrugUser;
import java.util.ArrayList;
import com.valbelio.zhogmanager.entity.ContractOnLine;
import com.valbelio.zhogmanager.entity.FoodSurplusRecord;
import com.valbelio.zhogmanager.model.HttpParamFoodSurplusRecord;
import com.valbelio.zhogmanager.model.HttpResultBase;
import com.valbelio.zhogmanager.model.food.HttpResultFoodSurplusInit;
import com.valbelio.zhogmanager.model.food.HttpResultFoodSurplusRecord;
import org.json.JSONArray;
import com.valbelio.zhogmanager.entity.CropEditCheckInfo;
import com.valbelio.zhogmanager.entity.DrugDealInfoBean;
import com.valbelio.zhogmanager.entity.MarginReportInfo;
import com.valbelio.zhogmanager.entity.StockRecord;
import com.valbelio.zhogmanager.entity.AiAlarmBean;
import com.valbelio.zhogmanager.entity.BaseParam01;
import com.valbelio.zhogmanager.entity.CamAlarmBean;
import com.valbelio.zhogmanager.entity.ConstractInfo;
import com.valbelio.zhogmanager.entity.RaiseBean;
import com.valbelio.zhogmanager.model.ai.AiNumberBean;
import com.valbelio.zhogmanager.util.MHttp.MHttpResult;
import javax.net.ssl.HttpsURLConnection;
import com.valbelio.zhogmanager.entity.SeedlingPlanBean;
import com.valbelio.zhogmanager.entity.SeedlingPlanInfoParam;
import com.valbelio.zhogmanager.entity.SeedlingPlanParam;
import com.valbelio.zhogmanager.model.ai.AiDeviceInfoBean;
import com.valbelio.zhogmanager.model.ai.TokenBean;
import com.valbelio.zhogmanager.model.newhome.BreedBoardDateBean;
import com.valbelio.zhogmanager.model.newhome.BreedBoardListBean;
import com.valbelio.zhogmanager.model.newhome.FramerBoardListBean;
import com.valbelio.zhogmanager.model.shortcut.CheckupItemItemBean;
import com.valbelio.zhogmanager.model.shortcut.CheckupInfoBean;
import com.valbelio.zhogmanager.model.shortcut.CheckupParamBean;
import com.valbelio.zhogmanager.model.shortcut.HttpParamCheckupRecord;
import com.valbelio.zhogmanager.model.immune.HttpResultImmunePlanNew;
import com.valbelio.zhogmanager.model.report.ReportinfoBean;
import com.valbelio.zhogmanager.model.shortcut.ElectricalSafetyBean;
import com.valbelio.zhogmanager.activitys.cropliyuan.HttpResultCarsData;
import com.valbelio.zhogmanager.activitys.cropliyuan.HttpResultCarsInfo;
import com.valbelio.zhogmanager.activitys.cropliyuan.HttpResultSaleInfo;
import com.valbelio.zhogmanager.activitys.cropliyuan.SaleResult;
import com.valbelio.zhogmanager.activitys.cropliyuan.SaleResultParam;
import com.valbelio.zhogmanager.model.immune.HttpResultImmuneInfoNew;
import com.valbelio.zhogmanager.model.shortcut.DiseaseRecord;
import com.valbelio.zhogmanager.model.shortcut.HttpDiseaseRecordParam;
import com.valbelio.zhogmanager.model.shortcut.HttpResultDiseaseRecord;
import com.valbelio.zhogmanager.model.shortcut.HttpResultDiseaseStatistics;
import com.valbelio.zhogmanager.model.shortcut.HttpResultElectricCheckup;
import com.valbelio.zhogmanager.model.shortcut.HttpResultEquipmentCheckup;
import com.valbelio.zhogmanager.model.shortcut.HttpResultOffice;
import com.valbelio.zhogmanager.model.shortcut.HttpResultReckonFarmerProfit;
import com.valbelio.zhogmanager.model.shortcut.EvaLuation;
import com.valbelio.zhogmanager.model.shortcut.HttpParamEvaLuation;
import com.valbelio.zhogmanager.model.shortcut.HttpResultBreedCheckUp;
import com.valbelio.zhogmanager.model.shortcut.HttpResultDeadAnalyze;
import com.valbelio.zhogmanager.model.shortcut.HttpResultDeadAnalyzeInfo;
import com.valbelio.zhogmanager.model.shortcut.HttpResultFarmerBatchLine;
import com.valbelio.zhogmanager.model.shortcut.HttpResultSellAssessSyncBean;
import com.valbelio.zhogmanager.model.useDrug.HttpResultUseDrugCoatInfo;
import com.valbelio.zhogmanager.model.dead.HttpResultDeadAmountCount;
import com.valbelio.zhogmanager.model.shortcut.DecontaMinate;
import com.valbelio.zhogmanager.model.shortcut.HttpParamDecontalMinate;
import com.valbelio.zhogmanager.model.shortcut.HttpResultAcquirerBean;
import com.valbelio.zhogmanager.model.shortcut.HttpResultSellAssessApproveList;
import com.valbelio.zhogmanager.model.shortcut.HttpResultSellAssessBean;
import com.valbelio.zhogmanager.model.shortcut.HttpResultWashCarBean;
import com.valbelio.zhogmanager.model.shortcut.HttpResultWashCarNumBean;
import java.net.HttpURLConnection;
import com.valbelio.zhogmanager.model.child.HttpResultChildVariety;
import com.valbelio.zhogmanager.model.dead.HttpResultFactory;
import com.valbelio.zhogmanager.model.food.HttpResultFeedJudgeDetails;
import com.valbelio.zhogmanager.model.food.HttpResultFeedRemind;
import com.valbelio.zhogmanager.model.report.HttpResultNotAmountFarmer;
import com.valbelio.zhogmanager.model.shortcut.CustomCheckBean;
import com.valbelio.zhogmanager.model.shortcut.HttpParamCustomCheckupRecord;
import com.valbelio.zhogmanager.model.shortcut.HttpResultCustomCheckBean;
import com.valbelio.zhogmanager.entity.VisitDeathCheckBean;
import com.valbelio.zhogmanager.entity.drugplan.DrugPlanBean;
import com.valbelio.zhogmanager.entity.drugplan.DrugPlanContractBean;
import com.valbelio.zhogmanager.entity.drugplan.DrugPlanDeptBean;
import com.valbelio.zhogmanager.entity.drugplan.DrugPlanDrugBean;
import com.valbelio.zhogmanager.model.report.HttpResultFarmCostReport;

/**
 * Adds the feed review, contract, warehouse stock and drug-receiving-company requests on top of
 * MDataBase2. Each one posts JSON over HTTP with the session id and unwraps the server's
 * CommonResult envelope.
 */
public class MDataBase3 extends MDataBase2 {
    public MDataBase3(Context _context) {
        super(_context);
    }

    /**
     * Returns the home reminder data, or null on any failure, including a business-level error
     * reported by the server.
     */
    @Override
    public HomeRemindBean getHomeRemind(UserInfo userinfo, String sessionID) {
        /*
            1.校验参数：userinfo，sessionid
            2.将实体转换为json字符串：userinfo,imei
            3.创建url字符串
            4.创建http执行对象
            5.调用http对象的执行方法，传入url， 传入header参数， 传入编码后的json字符串
            6.解析返回结果：整个http执行结果是否有误，http执行结果的返回代码是否有误
            7.返回结果解析成string对象
            8.返回
         */

        HomeRemindBean retobj = null;

        // Every failure below throws, and the empty catch turns it into a null return, so callers
        // cannot tell a bad parameter from a network error or a server-side refusal.
        try {
            if (userinfo == null) {
                Integer.toString(5001);
                throw new Exception("param userInfo is invalid");
            }
            if (sessionID==null || sessionID.isEmpty()) {
                Integer.toString(5001);
                throw new Exception("param sessionID is invalid");
            }
            if (userinfo == null) {
                throw new Exception("param userInfo is invalid");
            }

            // The request body carries the user, department and company ids plus the device IMEI
            // taken from MSystemSetting, not one read from the device at call time.
            JSONObject json_param = new JSONObject();
            json_param.put("userID", userinfo.getUserID());
            json_param.put("departmentID", userinfo.getDepartmentID());
            json_param.put("companyID", userinfo.getCompanyID());
            json_param.put("imei", MSystemSetting.C_IMEI);
            String str_param = json_param.toString();
            if (str_param == null || str_param.isEmpty()) {
                Integer.toString(5006);
                throw new Exception("build json fail");
            }

            Log.d("cc", "param= "+str_param);

            // The session id is placed as a ";JSESSIONID=" path parameter ahead of the query
            // string, so the server ties the request to the logged-in session without a cookie
            // header.
            String strurl = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl() + "/tzMsgAppController/syncTzMsgAppNotReadByType.do", sessionID);
            Map headers_map = new HashMap<String, String>();
            headers_map.put("Content-Type", "application/json");

            MHttp httpexcutor = new MHttp(this.context);
            // getBytes uses the platform default charset, which must agree with the
            // application/json content type the server expects.
            MResult<MHttp.MHttpResult> retmres = httpexcutor.DoPost(strurl, headers_map, str_param.getBytes());
            if (retmres == null) {
                Integer.toString(5005);
                throw new Exception("result is null ");
            }
            if (retmres.getResult() == false) {
                String retcode = retmres.getErrorCode();
                throw new Exception(retmres.getErrorDesc());
            }

            MHttp.MHttpResult httpresult = retmres.getData();
            if (httpresult == null) {
                Integer.toString(5003);
                throw new Exception("getdata is null");
            }

            int nRetCode = httpresult.getReturnCode();
            if (nRetCode != 200) {
                Integer.toString(5005);
                throw new Exception(String.format("http return code = %d", nRetCode));
            }

            byte[] reback_context = httpresult.getContext();
            if (reback_context == null) {
                Integer.toString(5003);
                throw new Exception("no return data");
            }

            // The bytes are decoded with the platform default charset, so the server's encoding
            // must match it for non-ASCII text to survive.
            String json_respose = new String(reback_context);
            Log.d("cc", "respose= "+json_respose);

            // 构造Gson对象
            Gson gson = new Gson();
            // If the response body is not valid JSON, Gson throws here and the method returns
            // null. An empty body makes fromJson return null, and the next line then throws a
            // NullPointerException, which the catch absorbs.
            HomeRemindBean info = gson.fromJson(json_respose, HomeRemindBean.class);

            // A non-200 business code or a false result flag inside the JSON body returns null,
            // just like a transport failure does.
            if (info.getErrorCode()!=200) {
                return retobj;
            }

            if (!info.isResult()) {
                return retobj;
            }

            retobj = info;
        }
        catch (Exception ex) {

        }

        return retobj;
    }

    //饲料评审
    @Override
    public MResult<List<FeedsInfo>> getFeedsJudgeList(String sessionID, BaseParam baseParam) {
        // Early exits return this fresh MResult untouched, so the caller sees the default result
        // flag and no error code or description for invalid input or transport failures.
        MResult<List<FeedsInfo>> mResult = new MResult<>();
        try {
            if (baseParam == null) {
                Integer.toString(5001);
                return mResult;
            }
            if (baseParam.getUserID() == null) {
                Integer.toString(5001);
                return mResult;
            }
            if (sessionID==null || sessionID.isEmpty()) {
                Integer.toString(5001);
                return mResult;
            }

            String param = new Gson().toJson(baseParam);
            if (param == null || param.isEmpty()) {
                Integer.toString(5006);
                return mResult;
            }

            String strurl = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl() + "/sendingPlanOfFeedsController/getSendingPlanOfFeeds.do", sessionID);
            Map headers_map = new HashMap<String, String>();
            headers_map.put("Content-Type", "application/json");

            MHttp httpexcutor = new MHttp(this.context);
            MResult<MHttp.MHttpResult> retmres = httpexcutor.DoPost(strurl, headers_map, param.getBytes());
            if (retmres == null) {
                Integer.toString(5005);
                return mResult;
            }

            // Unlike getHomeRemind, the MHttp result flag is not consulted; a failed transport is
            // detected only through missing data or a non-200 status.
            MHttp.MHttpResult httpresult = retmres.getData();
            if (httpresult == null) {
                Integer.toString(5005);
                return mResult;
            }

            int nRetCode = httpresult.getReturnCode();
            if (nRetCode != 200) {
                Integer.toString(5005);
                return mResult;
            }

            byte[] reback_context = httpresult.getContext();
            if (reback_context == null) {
                Integer.toString(5003);
                return mResult;
            }

            String context = new String(reback_context);
            if (context.isEmpty()) {
                Integer.toString(5003);
                return mResult;
            }

            // Data and description are copied before the code is checked, so a failed call can
            // still carry the server's partial data and its message back to the caller.
            CommonResult<FeedsInfo> retinfo = CommonResult.fromJson(context, FeedsInfo.class);
            mResult.setData(retinfo.getData());
            mResult.setErrorDesc(retinfo.getErrorDesc());

            // equals is called on the error code, so a body without an error code throws a
            // NullPointerException. The catch then returns mResult with data and description
            // already set but the result flag left at its default.
            if (retinfo.getErrorCode().equals("200")) {
                mResult.setResult(true);
            } else {
                mResult.setResult(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {

        }
        return mResult;
    }
    //获取合同列表
    @Override
    public MResult<List<ContractInfo>> getFeedsConstractList(String sessionID, BaseParam baseParam) {
        MResult<List<ContractInfo>> mResult = new MResult<>();
        try {
            if (baseParam == null) {
                Integer.toString(5001);
                return mResult;
            }
            if (baseParam.getUserID() == null) {
                Integer.toString(5001);
                return mResult;
            }
            if (sessionID==null || sessionID.isEmpty()) {
                Integer.toString(5001);
                return mResult;
            }

            String param = new Gson().toJson(baseParam);
            if (param == null || param.isEmpty()) {
                Integer.toString(5006);
                return mResult;
            }
            String strurl = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl() + "/breedingContractController/getBreadingContractWhenSending.do", sessionID);
            Map headers_map = new HashMap<String, String>();
            headers_map.put("Content-Type", "application/json");

            MHttp httpexcutor = new MHttp(this.context);
            MResult<MHttp.MHttpResult> retmres = httpexcutor.DoPost(strurl, headers_map, param.getBytes());
            if (retmres == null) {
                Integer.toString(5005);
                return mResult;
            }

            MHttp.MHttpResult httpresult = retmres.getData();
            if (httpresult == null) {
                Integer.toString(5005);
                return mResult;
            }

            int nRetCode = httpresult.getReturnCode();
            if (nRetCode != 200) {
                Integer.toString(5005);
                return mResult;
            }

            byte[] reback_context = httpresult.getContext();
            if (reback_context == null) {
                Integer.toString(5003);
                return mResult;
            }

            String context = new String(reback_context);
            if (context.isEmpty()) {
                Integer.toString(5003);
                return mResult;
            }

            CommonResult<ContractInfo> retinfo = CommonResult.fromJson(context, ContractInfo.class);
            mResult.setData(retinfo.getData());
            mResult.setErrorDesc(retinfo.getErrorDesc());

            if (retinfo.getErrorCode().equals("200")) {
                mResult.setResult(true);
            } else {
                mResult.setResult(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {

        }
        return mResult;
    }
    //检查是否能饲料评审
    @Override
    public MResult<Object> addFeedsSpecialInfo(String sessionID, BaseParam<FeedsInfo> feedsInfoBaseParam) {

        MResult<Object> retobj = new MResult<>();
        try {
            if (feedsInfoBaseParam == null) {
                Integer.toString(5001);
                return retobj;
            }
            if (feedsInfoBaseParam.getUserID() == null) {
                Integer.toString(5001);
                return retobj;
            }
            if (sessionID==null || sessionID.isEmpty()) {
                Integer.toString(5001);
                return retobj;
            }

            String param = new Gson().toJson(feedsInfoBaseParam);
            if (param == null || param.isEmpty()) {
                Integer.toString(5006);
                return retobj;
            }

            String strurl = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl() + "/sendingPlanOfFeedsController/checkSendingPlanOfFeeds.do", sessionID);
            Map headers_map = new HashMap<String, String>();
            headers_map.put("Content-Type", "application/json");

            MHttp httpexcutor = new MHttp(this.context);
            MResult<MHttp.MHttpResult> retmres = httpexcutor.DoPost(strurl, headers_map, param.getBytes());
            if (retmres == null) {
                Integer.toString(5005);
                return retobj;
            }

            MHttp.MHttpResult httpresult = retmres.getData();
            if (httpresult == null) {
                Integer.toString(5005);
                return retobj;
            }

            int nRetCode = httpresult.getReturnCode();
            if (nRetCode != 200) {
                Integer.toString(5005);
                return retobj;
            }

            byte[] reback_context = httpresult.getContext();
            if (reback_context == null) {
                Integer.toString(5003);
                return retobj;
            }

            String context = new String(reback_context);
            if (context.isEmpty()) {
                Integer.toString(5003);
                return retobj;
            }

            // The payload is parsed as a plain Object, so the data is whatever Gson builds for
            // untyped JSON, such as maps and lists, not FeedsInfo instances.
            CommonResult<Object> retinfo = CommonResult.fromJson(context, Object.class);
            retobj.setData(retinfo.getData());
            retobj.setErrorDesc(retinfo.getErrorDesc());

            if (retinfo.getErrorCode().equals("200")) {
                retobj.setResult(true
                );
            } else {
                retobj.setResult(false);
            }

        } catch (Throwable e) {

        }
        return retobj;
    }

    //检查是否能评审饲料
    @Override
    public MResult<Object> addFeedsJudgaInfo(String sessionID, BaseParam<FeedsInfo> feedsInfoBaseParam) {
        MResult<Object> retobj = new MResult<>();
        try {
            if (feedsInfoBaseParam == null) {
                Integer.toString(5001);
                return retobj;
            }
            if (feedsInfoBaseParam.getUserID() == null) {
                Integer.toString(5001);
                return retobj;
            }
            if (sessionID==null || sessionID.isEmpty()) {
                Integer.toString(5001);
                return retobj;
            }

            String param = new Gson().toJson(feedsInfoBaseParam);
            if (param == null || param.isEmpty()) {
                Integer.toString(5006);
                return retobj;
            }

            // This posts to the same check endpoint as addFeedsSpecialInfo, so both methods return
            // the same server verdict for the same parameters.
            String strurl = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl() + "/sendingPlanOfFeedsController/checkSendingPlanOfFeeds.do", sessionID);
            Map headers_map = new HashMap<String, String>();
            headers_map.put("Content-Type", "application/json");

            MHttp httpexcutor = new MHttp(this.context);
            MResult<MHttp.MHttpResult> retmres = httpexcutor.DoPost(strurl, headers_map, param.getBytes());
            if (retmres == null) {
                Integer.toString(5005);
                return retobj;
            }

            MHttp.MHttpResult httpresult = retmres.getData();
            if (httpresult == null) {
                Integer.toString(5005);
                return retobj;
            }

            int nRetCode = httpresult.getReturnCode();
            if (nRetCode != 200) {
                Integer.toString(5005);
                return retobj;
            }

            byte[] reback_context = httpresult.getContext();
            if (reback_context == null) {
                Integer.toString(5003);
                return retobj;
            }

            String context = new String(reback_context);
            if (context.isEmpty()) {
                Integer.toString(5003);
                return retobj;
            }

            CommonResult<Object> retinfo = CommonResult.fromJson(context, Object.class);
            retobj.setData(retinfo.getData());
            retobj.setErrorDesc(retinfo.getErrorDesc());

            if (retinfo.getErrorCode().equals("200")) {
                retobj.setResult(true);

            } else {
                retobj.setResult(false);
            }

        } catch (Throwable e) {

        }
        return retobj;
    }

    //保存饲料评审信息
    @Override
    public MResult<Object> addFeedsJudgaDetection(String sessionID, BaseParam<FeedsInfo> feedsInfoBaseParam) {
        MResult<Object> retobj = new MResult<>();
        try {
            if (feedsInfoBaseParam == null) {
                Integer.toString(5001);
                return retobj;
            }
            if (feedsInfoBaseParam.getUserID() == null) {
                Integer.toString(5001);
                return retobj;
            }
            if (sessionID==null || sessionID.isEmpty()) {
                Integer.toString(5001);
                return retobj;
            }

            String param = new Gson().toJson(feedsInfoBaseParam);
            if (param == null || param.isEmpty()) {
                Integer.toString(5006);
                return retobj;
            }

            String strurl = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl() + "/sendingPlanOfFeedsController/judgeSendingPlanOfFeeds.do", sessionID);
            Map headers_map = new HashMap<String, String>();
            headers_map.put("Content-Type", "application/json");

            MHttp httpexcutor = new MHttp(this.context);
            MResult<MHttp.MHttpResult> retmres = httpexcutor.DoPost(strurl, headers_map, param.getBytes());
            if (retmres == null) {
                Integer.toString(5005);
                return retobj;
            }

            MHttp.MHttpResult httpresult = retmres.getData();
            if (httpresult == null) {
                Integer.toString(5005);
                return retobj;
            }

            int nRetCode = httpresult.getReturnCode();
            if (nRetCode != 200) {
                Integer.toString(5005);
                return retobj;
            }

            byte[] reback_context = httpresult.getContext();
            if (reback_context == null) {
                Integer.toString(5003);
                return retobj;
            }

            String context = new String(reback_context);
            if (context.isEmpty()) {
                Integer.toString(5003);
                return retobj;
            }

            CommonResult<Object> retinfo = CommonResult.fromJson(context, Object.class);
            retobj.setData(retinfo.getData());
            retobj.setErrorDesc(retinfo.getErrorDesc());

            // Unlike the check endpoints, saving counts as successful only when the business code
            // is "200" and the "result" field also parses as true. Boolean.valueOf treats null or
            // any other text as false.
            if (retinfo.getErrorCode().equals("200") && Boolean.valueOf(retinfo.getResult())) {
                retobj.setResult(true
                );
            } else {
                retobj.setResult(false);
            }

        } catch (Throwable e) {

        }
        return retobj;
    }

    @Override
    public MResult<List<DrugByWarehouseInfo>> getDrugByWarehouse(String sessionID, BaseParam baseParam) {
        // This method has no try block. Invalid input or any failed step returns null rather than
        // an MResult, and an exception from parsing propagates to the caller.
        MResult<List<DrugByWarehouseInfo>> retobj = new MResult<>();
        if (baseParam == null) {
            Integer.toString(5001);
            return null;
        }
        if (baseParam.getUserID() == null) {
            Integer.toString(5001);
            return null;
        }
        if (sessionID==null || sessionID.isEmpty()) {
            Integer.toString(5001);
            return null;
        }

        String param = new Gson().toJson(baseParam);
        if (param == null || param.isEmpty()) {
            Integer.toString(5006);
            return null;
        }

        String strurl = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl() + "/immediateStockController/syncImmediateStock.do", sessionID);
        Map headers_map = new HashMap<String, String>();
        headers_map.put("Content-Type", "application/json");

        MHttp httpexcutor = new MHttp(this.context);
        MResult<MHttp.MHttpResult> retmres = httpexcutor.DoPost(strurl, headers_map, param.getBytes());
        if (retmres == null) {
            Integer.toString(5005);
            return null;
        }

        MHttp.MHttpResult httpresult = retmres.getData();
        if (httpresult == null) {
            Integer.toString(5005);
            return null;
        }

        int nRetCode = httpresult.getReturnCode();
        if (nRetCode != 200) {
            Integer.toString(5005);
            return null;
        }

        byte[] reback_context = httpresult.getContext();
        if (reback_context == null) {
            Integer.toString(5003);
            return null;
        }

        String context = new String(reback_context);
        if (context.isEmpty()) {
            Integer.toString(5003);
            return null;
        }

        // If the body cannot be parsed, the exception escapes this method, because nothing here
        // catches it.
        CommonResult<DrugByWarehouseInfo> retinfo = CommonResult.fromJson(context, DrugByWarehouseInfo.class);

        retobj.setData(retinfo.getData());
        retobj.setErrorDesc(retinfo.getErrorDesc());

        if (retinfo.getErrorCode().equals("200")) {
            retobj.setResult(true);
        } else {
            retobj.setResult(false);
        }

        return retobj;
    }

    @Override
    public MResult<List<DrugCompany>> loadDurgReceiveCompany(UserInfo userInfo,String aType, String sessionID, String contractId, String takeCode) {
        Exception retex = null;
        String strerrorcode = null;

        MResult<List<DrugCompany>> retobj = new MResult<>();

        try {
            if (userInfo == null) {
                strerrorcode = Integer.toString(5001);
                throw new Exception("param userInfo is invalid");
            }
            if (sessionID==null || sessionID.isEmpty()) {
                strerrorcode = Integer.toString(5001);
                throw new Exception("param sessionID is invalid");
            }

            // The positional arguments must match the order declared by loadDurgReceiveListParam,
            // where the fourth and fifth String slots are imei and contractID. Passing 0 for
            // lastSyncTime, page and num leaves those keys out of the request.
            String param = this.loadDurgReceiveListParam(userInfo, 0,aType,contractId, takeCode,null, 0, 0);
            if (param == null || param.isEmpty()) {
                strerrorcode = Integer.toString(5006);
                throw new Exception("build json fail");
            }

            String strurl = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl() + "/companyWarehouseController/syncCompanyWarehouse.do", sessionID);
            Map headers_map = new HashMap<String, String>();
            headers_map.put("Content-Type", "application/json");

            MHttp httpexcutor = new MHttp(this.context);
            MResult<MHttp.MHttpResult> retmres = httpexcutor.DoPost(strurl, headers_map, param.getBytes());
            if (retmres == null) {
                strerrorcode = Integer.toString(5005);
                throw new Exception("result is null ");
            }
            // A transport failure reported by MHttp is passed through with MHttp's own error code
            // and description, rather than one of the local codes.
            if (retmres.getResult() == false) {
                String retcode = retmres.getErrorCode();
                strerrorcode = retcode;
                throw new Exception(retmres.getErrorDesc());
            }

            MHttp.MHttpResult httpresult = retmres.getData();
            if (httpresult == null) {
                strerrorcode = Integer.toString(5003);
                throw new Exception("getdata is null");
            }

            int nRetCode = httpresult.getReturnCode();
            if (nRetCode != 200) {
                strerrorcode = Integer.toString(5005);
                throw new Exception(String.format("http return code = %d", nRetCode));
            }

            byte[] reback_context = httpresult.getContext();
            if (reback_context == null) {
                strerrorcode = Integer.toString(5003);
                throw new Exception("no return data");
            }

            String json_respose = new String(reback_context);
            if (json_respose.isEmpty()) {
                strerrorcode = Integer.toString(5003);
                throw new Exception("create string fail");
            }

            CommonResult<DrugCompany> retinfo = CommonResult.fromJson(json_respose, DrugCompany.class);
            if (retinfo == null) {
                strerrorcode = Integer.toString(5003);
                throw new Exception("parse json fail");
            }

            // Success here depends on the "result" field of the body, compared as text and
            // ignoring case. Any value other than "true", including a missing one, is reported as
            // a failure even when the HTTP status was 200.
            if (!"true".equalsIgnoreCase(retinfo.getResult())) {
                strerrorcode = Integer.toString(5003);
                throw new Exception("parse json fail");
            }

            retobj.setData(retinfo.getData());
            retobj.setResult(true);

            return retobj;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            retex = ex;
        }

        // This point is reached only through the catch, so retex is never null here. The error
        // code is whichever code was set before the throw, and it stays null when the throw came
        // from the JSON parsing step.
        retobj.setErrorCode(strerrorcode);
        retobj.setErrorDesc(retex.getMessage());

        return retobj;
    }

    /**
     * Builds the JSON body for the company warehouse request. It returns null when userInfo is
     * null or a put fails, and callers treat null or empty as "build json fail". The imei and
     * takeCode parameters are not read; the imei sent always comes from MSystemSetting.
     */
    public String loadDurgReceiveListParam(UserInfo userInfo, long lastSyncTime,String atype,String imei, String contractID,String takeCode, final int page, final int num) {
        String json_text = null;

        try {
            if (userInfo == null) {
                throw new Exception("param userInfo is invalid");
            }

            JSONObject json_param = new JSONObject();
            json_param.put("userID", userInfo.getUserID());
            json_param.put("departmentID", userInfo.getDepartmentID());
            json_param.put("companyID", userInfo.getCompanyID());
            json_param.put("contractid", contractID);
            json_param.put("imei", MSystemSetting.C_IMEI);
            json_param.put("atype", atype);
            // Optional keys are added only for positive values, so zero or a negative value leaves
            // the key out entirely rather than sending 0.
            if (lastSyncTime > 0)
                json_param.put("lastSyncTime", 0);
            if (page > 0)
                json_param.put("pageNum", page);
            if (num > 0)
                json_param.put("pageSize", num);

            json_text = json_param.toString();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        return json_text;
    }

    /**
     * 获取可报饲料参考表数据
     *
     * @return
     */
    @Override
    public HttpResultFeedReference getFeedReference(UserInfo userInfo, String sessionID, String contractid, String imei) {
        // The result is built either from the parsed reply or by the catch, never left null on
        // return.
        HttpResultFeedReference result = null;
        // The codes used in this class are 5001 for an invalid argument, 5003 for missing response
        // data, 5005 for a transport or status failure, and 5006 for a request body that could not
        // be built. A code taken from the transport replaces these.
        int errorCode = 0;

        try {

            if (userInfo == null) {
                errorCode = 5001;
                throw new Exception("param userInfo is invalid");
            }

            // Both null and an empty session id are rejected before any request is built, because
            // the id is embedded in the URL.
            if (sessionID == null || sessionID.isEmpty()) {
                errorCode = 5001;
                throw new Exception("param sessionID is invalid");
            }

            String strData = null;

            // JSONObject.put throws JSONException for non-finite doubles. A throw here is caught
            // below with errorCode still 0.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userID", userInfo.getUserID());
            jsonObject.put("departmentID", userInfo.getDepartmentID());
            jsonObject.put("companyID", userInfo.getCompanyID());
            jsonObject.put("imei", MSystemSetting.C_IMEI);
            // atype is sent as the string "201", not as a number. Every request in this class uses
            // the same value.
            jsonObject.put("atype", String.valueOf(MSystemSetting.C_ATYPE));
            jsonObject.put("contractid", contractid);

            strData = jsonObject.toString();

            // toString on a JSONObject always gives at least "{}", so this check guards the
            // contract rather than a normal case.
            if (strData == null || strData.isEmpty()) {
                errorCode = 5006;
                throw new Exception("build json fail");
            }

            Log.d("cc", "可报饲料参考表 strData= " + strData);

            String strURL = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true",
                    MSystemSetting.getcStaticServerUrl() + "/sendingPlanOfFeedsController/syncGetTableList.do",
                    sessionID);

            // Every request posts a JSON body, and the header tells the server how to parse it.
            Map<String, String> mapHeaders = new HashMap<String, String>();
            mapHeaders.put("Content-Type", "application/json");

            MHttp http = new MHttp(context);
            MResult<MHttp.MHttpResult> httpResult =
                    http.DoPost(strURL, mapHeaders, strData.getBytes());

            if (httpResult != null) {
                if (httpResult.getResult()) {
                    MHttp.MHttpResult getdata = httpResult.getData();
                    if (getdata != null) {
                        int returnCode = getdata.getReturnCode();
                        if (returnCode == 200) {
                            byte[] context = getdata.getContext();
                            if (context != null) {
                                // new String(byte[]) decodes with the platform default charset,
                                // which is UTF-8 on Android.
                                String response = new String(context);

                                Log.d("cc", "可报饲料参考表 response= " + response);

                                Gson gson = new Gson();
                                result = gson.fromJson(response, HttpResultFeedReference.class);
                                // The result is marked successful as soon as Gson parses the body.
                                // No field inside the server's reply is checked first.
                                result.setResult(true);
                            } else {
                                errorCode = 5003;
                                throw new Exception("no return data");
                            }
                        } else {
                            errorCode = 5005;
                            throw new Exception(String.format("http return code = %d", returnCode));
                        }
                    } else {
                        errorCode = 5003;
                        throw new Exception("getdata is null");
                    }
                } else {
                    // The transport's error code is parsed as an integer here. If it is not
                    // numeric, the NumberFormatException is caught by the same catch below, and
                    // the caller gets errorCode 0 with the parser's message instead of the
                    // transport's description.
                    errorCode = Integer.parseInt(httpResult.getErrorCode());
                    throw new Exception(httpResult.getErrorDesc());
                }
            } else {
                errorCode = 5005;
                throw new Exception("result is null ");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any exception replaces whatever was parsed with a fresh object, so the caller always
            // gets a non-null result. Its errorCode is 0 when the failure came from a step that
            // sets no code, such as a JSONObject.put or Gson parsing.
            result = new HttpResultFeedReference();
            result.setErrorCode(errorCode);
            result.setErrorDesc(ex.getMessage());
        }

        return result;
    }

    /**
     * 接收药物
     *
     * @param userInfo
     * @param sessionID
     * @param companyID
     * @return
     */
    @Override
    public MResult<List<StockDrugUser>> D_GetReceiveDrug(UserInfo userInfo, String sessionID, String companyID, long optime, String warehouseid) {
        // errorCode keeps the last code assigned before a throw, and the catch reports it as the
        // result's error code.
        int errorCode = 0;
        // The result is created up front, so every exit through the catch returns this same object
        // with the error fields filled in.
        MResult<List<StockDrugUser>> result = new MResult<List<StockDrugUser>>();
        try {
            if (userInfo == null) {
                errorCode = 5001;
                throw new Exception("param userInfo is invalid");
            }

            if (sessionID == null || sessionID.isEmpty()) {
                errorCode = 5001;
                throw new Exception("param sessionID is invalid");
            }

            String strData = null;

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userID", userInfo.getUserID());
            jsonObject.put("departmentID", userInfo.getDepartmentID());
            jsonObject.put("companyID", userInfo.getCompanyID());
            jsonObject.put("imei", MSystemSetting.C_IMEI);
            jsonObject.put("atype", String.valueOf(MSystemSetting.C_ATYPE));
            // The server key is contractid, but its value comes from the companyID parameter. The
            // user's own company goes separately under companyID.
            jsonObject.put("contractid", companyID);
            jsonObject.put("recordtime", optime);
            jsonObject.put("warehouseid", warehouseid);
            strData = jsonObject.toString();

            if (strData == null || strData.isEmpty()) {
                errorCode = 5006;
                throw new Exception("build json fail");
            }

            // The URL uses the same ;JSESSIONID path-parameter form as the other requests, here
            // pointing at the materiel list endpoint.
            String strURL = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true",
                    MSystemSetting.getcStaticServerUrl() + "/feedsController/findMaterielListWhenApp.do",
                    sessionID);

            Map<String, String> mapHeaders = new HashMap<String, String>();
            mapHeaders.put("Content-Type", "application/json");

            MHttp http = new MHttp(context);
            MResult<MHttp.MHttpResult> httpResult = http.DoPost(strURL, mapHeaders, strData.getBytes());

            if (httpResult != null) {
                if (httpResult.getResult()) {
                    // getResult() is true here, but the payload can still be null. Each layer is
                    // checked in turn, and the error codes separate the cases: 5003 for missing
                    // data and 5005 for a bad status or a null transport result.
                    MHttp.MHttpResult getdata = httpResult.getData();
                    if (getdata != null) {
                        int returnCode = getdata.getReturnCode();
                        if (returnCode == 200) {
                            byte[] context = getdata.getContext();
                            if (context != null) {
                                String response = new String(context);
                                if (response.isEmpty()) {
                                    errorCode = 5003;
                                    return null;
                                }
                                CommonResult<StockDrugUser> data = CommonResult.fromJson(response, StockDrugUser.class);
                                result.setErrorDesc(data.getErrorDesc());
                                result.setData(data.getData());
                                // Success needs both the server's errorCode string to equal "200"
                                // and its result field to read as true. The data and description
                                // are copied over in either case, so a failed reply can still
                                // carry a list.
                                if (data.getErrorCode().equals("200") && (Boolean.valueOf(data.getResult()) == true)) {
                                    result.setResult(true);

                                } else {
                                    result.setResult(false);
                                }
                            } else {
                                errorCode = 5003;
                                throw new Exception("no return data");
                            }
                        } else {
                            errorCode = 5005;
                            throw new Exception(String.format("http return code = %d", returnCode));
                        }
                    } else {
                        errorCode = 5003;
                        throw new Exception("getdata is null");
                    }
                } else {
                    errorCode = Integer.parseInt(httpResult.getErrorCode());
                    throw new Exception(httpResult.getErrorDesc());
                }
            } else {
                errorCode = 5005;
                throw new Exception("result is null ");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // MResult holds the code as a string, so the numeric code is converted here. It is "0"
            // when the exception came from a step that sets no code.
            result.setErrorCode(errorCode + "");
            result.setErrorDesc(ex.getMessage());
        }
        return result;
    }


    // 未发送送料单
    @Override
    public MResult<Object> unSendFoodPlan(String sessionID, BaseParam<FeedsInfo> feedsInfoBaseParam) {
        // Posts the feed parameters as Gson JSON to mark sending plans as unsent. The result stays
        // at its default state unless a full reply with a parseable body arrives.
        MResult<Object> result = new MResult<Object>();
        try {
            if (feedsInfoBaseParam == null) {
                Integer.toString(5001);
                return result;
            }
            String strData = null;
            if (feedsInfoBaseParam.getUserID() == null) {
                Integer.toString(5001);
                return result;
            }

            if (sessionID == null || sessionID.isEmpty()) {
                Integer.toString(5001);
                return result;
            }

            // If serialization throws, the error is swallowed and strData stays null. The
            // empty-data check below then ends the call.
            try {
                Gson gson = new Gson();
                strData = gson.toJson(feedsInfoBaseParam);
            } catch (Exception ex) {

            }

            if (strData == null || strData.isEmpty()) {
                Integer.toString(5006);
                return result;
            }

            String strURL = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true",
                    MSystemSetting.getcStaticServerUrl() + "/sendingPlanOfFeedsController/unSendSendingPlanOfFeeds.do",
                    sessionID);

            Map<String, String> mapHeaders = new HashMap<String, String>();
            mapHeaders.put("Content-Type", "application/json");
            MHttp http = new MHttp(context);
            MResult<MHttp.MHttpResult> httpResult = http.DoPost(strURL, mapHeaders, strData.getBytes());

            if (httpResult == null) {
                Integer.toString(5005);
                return result;
            }

            MHttp.MHttpResult httpResultData = httpResult.getData();
            if (httpResultData == null) {
                Integer.toString(5005);
                return result;
            }

            // Only the HTTP status is checked on this path; httpResult.getResult() is never read.
            // A transport failure that still carries data with status 200 is treated like a normal
            // reply.
            if (httpResultData.getReturnCode() != 200) {
                Integer.toString(5005);
                return result;
            }

            byte[] context = httpResultData.getContext();
            if (context == null) {
                Integer.toString(5003);
                return result;
            }

            String response = new String(context);
            if (response.isEmpty()) {
                Integer.toString(5003);
                return result;
            }

            // The reply's data is untyped (Object). Gson turns JSON objects into maps and numbers
            // into doubles, so callers must cast accordingly.
            CommonResult<Object> data = CommonResult.fromJson(response, Object.class);
            result.setData(data.getData());
            result.setErrorDesc(data.getErrorDesc());
            // Only the server's errorCode decides success here. Unlike the receive-list methods,
            // the server's own result field is not consulted.
            if (data.getErrorCode().equals("200")) {
                result.setResult(true);
            } else {
                result.setResult(false);
            }
        } catch (Throwable ex) {

        }

        return result;
    }

    /**
     * 更新物料价格
     *
     * @param userInfo
     * @param sessionID
     * @param optime
     * @param listData  需要更新的物料
     * @return
     */
    @Override
    public HttpResultWarehouseOtherFood getWarehouseOtherFoodInfo_uploadprice(UserInfo userInfo, String sessionID, long optime, List<StockDrugUser> listData) {
        // The result stays null until parsing succeeds. The catch always replaces it, so null is
        // never returned.
        HttpResultWarehouseOtherFood result = null;
        int errorCode = 0;

        try {

            if (userInfo == null) {
                errorCode = 5001;
                throw new Exception("param userInfo is invalid");
            }

            if (sessionID == null || sessionID.isEmpty()) {
                errorCode = 5001;
                throw new Exception("param sessionID is invalid");
            }

            String strData = null;
            Gson gson = new Gson();

            // The request shape comes from HttpParamStockDrugUser rather than a JSONObject, so
            // field names follow that class as Gson serializes it.
            HttpParamStockDrugUser httpParam = new HttpParamStockDrugUser();
            httpParam.setDepartmentID(userInfo.getDepartmentID());
            httpParam.setUserID(userInfo.getUserID());
            httpParam.setCompanyID(userInfo.getCompanyID());
            httpParam.setImei(MSystemSetting.C_IMEI);
            // optime is sent as the request's date field. Its units are whatever the caller
            // passes.
            httpParam.setDate(optime);
            // The same atype "201" is used here, set through the parameter object instead of a raw
            // JSONObject.
            httpParam.setAtype(String.valueOf(MSystemSetting.C_ATYPE));

            List<StockDrugUser> stringList = new ArrayList<>();
            // The items are copied into a new list, so the request holds its own list rather than
            // the caller's. A null listData makes addAll throw, and the catch reports that with
            // errorCode 0.
            stringList.addAll(listData);
            httpParam.setStringList(stringList);

            strData = gson.toJson(httpParam);

            if (strData == null || strData.isEmpty()) {
                errorCode = 5006;
                throw new Exception("build json fail");
            }

            // The full request body, including the item list, is logged at debug level.
            Log.d("cc", "更新物料价格 param= " + strData);

            String strURL = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true",
                    MSystemSetting.getcStaticServerUrl() + "/feedsController/findOtherListWhenAppPrice.do",
                    sessionID);

            Map<String, String> mapHeaders = new HashMap<String, String>();
            mapHeaders.put("Content-Type", "application/json");

            MHttp http = new MHttp(context);
            MResult<MHttp.MHttpResult> httpResult =
                    http.DoPost(strURL, mapHeaders, strData.getBytes());

            if (httpResult != null) {
                if (httpResult.getResult()) {
                    MHttp.MHttpResult getdata = httpResult.getData();
                    if (getdata != null) {
                        int returnCode = getdata.getReturnCode();
                        if (returnCode == 200) {
                            byte[] context = getdata.getContext();
                            if (context != null) {
                                String response = new String(context);
                                // TextUtils.isEmpty covers both null and "". An empty body is
                                // reported as 5003 rather than being handed to Gson.
                                if (TextUtils.isEmpty(response)) {
                                    errorCode = 5003;
                                    throw new Exception("http response data invalid");
                                }

                                Log.d("cc", "更新物料价格 response= " + response);

                                // The server's reply is returned as parsed, with no success flag
                                // set here. Callers must read its own fields to tell success from
                                // failure.
                                result = gson.fromJson(response, HttpResultWarehouseOtherFood.class);
                            } else {
                                errorCode = 5003;
                                throw new Exception("no return data");
                            }
                        } else {
                            errorCode = 5005;
                            throw new Exception(String.format("http return code = %d", returnCode));
                        }
                    } else {
                        errorCode = 5003;
                        throw new Exception("getdata is null");
                    }
                } else {
                    errorCode = Integer.parseInt(httpResult.getErrorCode());
                    throw new Exception(httpResult.getErrorDesc());
                }
            } else {
                errorCode = 5005;
                throw new Exception("result is null ");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            result = new HttpResultWarehouseOtherFood();
            result.setErrorCode(errorCode);
            result.setErrorDesc(ex.getMessage());
        }

        return result;
    }

    /**
     * 接收其它
     *
     * @param userInfo
     * @param sessionID
     * @param companyID
     * @return
     */
    @Override
    public MResult<List<StockDrugUser>> D_GetReceiveOther(UserInfo userInfo, String sessionID, String companyID, long optime, String warehouseid) {
        int errorCode = 0;
        // This mirrors D_GetReceiveDrug. The only difference is the endpoint, which lists other
        // materials instead of drugs.
        MResult<List<StockDrugUser>> result = new MResult<List<StockDrugUser>>();
        try {
            if (userInfo == null) {
                errorCode = 5001;
                throw new Exception("param userInfo is invalid");
            }

            if (sessionID == null || sessionID.isEmpty()) {
                errorCode = 5001;
                throw new Exception("param sessionID is invalid");
            }

            String strData = null;

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userID", userInfo.getUserID());
            jsonObject.put("departmentID", userInfo.getDepartmentID());
            jsonObject.put("companyID", userInfo.getCompanyID());
            jsonObject.put("imei", MSystemSetting.C_IMEI);
            jsonObject.put("atype", String.valueOf(MSystemSetting.C_ATYPE));
            // As in the drug request, the companyID parameter is sent under the contractid key.
            jsonObject.put("contractid", companyID);
            jsonObject.put("recordtime", optime);
            jsonObject.put("warehouseid", warehouseid);
            strData = jsonObject.toString();

            if (strData == null || strData.isEmpty()) {
                errorCode = 5006;
                throw new Exception("build json fail");
            }

            // The URL uses the same form as the drug list, but points at the other-list endpoint.
            String strURL = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true",
                    MSystemSetting.getcStaticServerUrl() + "/feedsController/findOtherListWhenApp.do",
                    sessionID);

            Map<String, String> mapHeaders = new HashMap<String, String>();
            mapHeaders.put("Content-Type", "application/json");

            MHttp http = new MHttp(context);
            MResult<MHttp.MHttpResult> httpResult = http.DoPost(strURL, mapHeaders, strData.getBytes());

            if (httpResult != null) {
                if (httpResult.getResult()) {
                    MHttp.MHttpResult getdata = httpResult.getData();
                    if (getdata != null) {
                        int returnCode = getdata.getReturnCode();
                        if (returnCode == 200) {
                            byte[] context = getdata.getContext();
                            if (context != null) {
                                String response = new String(context);
                                if (response.isEmpty()) {
                                    errorCode = 5003;
                                    return null;
                                }
                                // The server wraps the list in a common envelope. getErrorCode()
                                // is compared as the string "200", not as a number.
                                CommonResult<StockDrugUser> data = CommonResult.fromJson(response, StockDrugUser.class);
                                result.setErrorDesc(data.getErrorDesc());
                                result.setData(data.getData());
                                if (data.getErrorCode().equals("200") && (Boolean.valueOf(data.getResult()) == true)) {
                                    result.setResult(true);

                                } else {
                                    result.setResult(false);
                                }
                            } else {
                                errorCode = 5003;
                                throw new Exception("no return data");
                            }
                        } else {
                            errorCode = 5005;
                            throw new Exception(String.format("http return code = %d", returnCode));
                        }
                    } else {
                        errorCode = 5003;
                        throw new Exception("getdata is null");
                    }
                } else {
                    errorCode = Integer.parseInt(httpResult.getErrorCode());
                    throw new Exception(httpResult.getErrorDesc());
                }
            } else {
                errorCode = 5005;
                throw new Exception("result is null ");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            result.setErrorCode(errorCode + "");
            result.setErrorDesc(ex.getMessage());
        }
        return result;
    }

    /**
     * Fetches the receive-drug list. The whole BaseParam is serialized with Gson as the request
     * body, and the result reports success only when the server's errorCode is "200".
     */
    @Override
    public MResult<List<ReceiveDrugBean>> getReceiveDrugList(String sessionID, BaseParam baseParam) {
        MResult<List<ReceiveDrugBean>> result = new MResult<>();
        String strData = null;
        try {
            if (baseParam == null) {
                Integer.toString(5001);
                return result;
            }
            if (baseParam.getUserID() == null) {
                Integer.toString(5001);
                return result;
            }

            if (sessionID == null || sessionID.isEmpty()) {
                Integer.toString(5001);
                return result;
            }

            Gson gson = new Gson();
            // The raw BaseParam is serialized with its runtime fields, so anything set on the
            // subclass instance is sent as well.
            strData = gson.toJson(baseParam);

            if (strData == null || strData.isEmpty()) {
                Integer.toString(5006);
                return result;
            }

            String strURL = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true",
                    MSystemSetting.getcStaticServerUrl() + "/requisitionsOfMaterielController/syncRequisitionsOfMaterielList.do",
                    sessionID);

            Map<String, String> mapHeaders = new HashMap<String, String>();
            mapHeaders.put("Content-Type", "application/json");
            MHttp http = new MHttp(context);
            MResult<MHttp.MHttpResult> httpResult = http.DoPost(strURL, mapHeaders, strData.getBytes());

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

            byte[] context = httpResultData.getContext();
            if (context == null) {
                Integer.toString(5003);
                return result;
            }

            String response = new String(context);
            if (response.isEmpty()) {
                Integer.toString(5003);
                return result;
            }

            // The data is parsed as a list of ReceiveDrugBean. The description is copied even when
            // the server reports failure.
            CommonResult<ReceiveDrugBean> data = CommonResult.fromJson(response, ReceiveDrugBean.class);
            result.setData(data.getData());
            result.setErrorDesc(data.getErrorDesc());
            if (data.getErrorCode().equals("200")) {
                result.setResult(true);
            } else {
                result.setResult(false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Returning from finally means this method always hands back the result object. Any
            // exception thrown in the body, including one printed by the catch, never reaches the
            // caller.
            return result;
        }
    }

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
            jsonGet.put("atype", String.valueOf(MSystemSetting.C_ATYPE));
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
            jsonGet.put("atype", String.valueOf(MSystemSetting.C_ATYPE));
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
            httpParam.setAtype(String.valueOf(MSystemSetting.C_ATYPE));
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
            object.put("atype", String.valueOf(MSystemSetting.C_ATYPE));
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

	/**
	 * Posts the request to the endpoint for uploading other remaining feed. On any failed
	 * precondition or transport problem, it returns the result exactly as constructed, with no
	 * data or description set by this method.
	 */
	@Override
	public MResult<Object> addOrUpdateOtherFoodDealOrder(String cSessionID, BaseParam req) {
		MResult<Object> result = new MResult<>();
		try{
			// A null request, a null user ID or a missing session ends the call before any network
			// traffic. The value produced by Integer.toString is not stored, so the caller only
			// sees the untouched result.
			if(req==null){
				Integer.toString(5001);
				return result;
			}
			if(req.getUserID()==null){
				Integer.toString(5001);
				return result;
			}
			// The session ID is checked after the request because it is only needed when the URL
			// is built. An empty string is treated the same as null.
			if(cSessionID==null||cSessionID.isEmpty()){
				Integer.toString(5001);
				return result;
			}
			// The whole request object is sent as the JSON body, so every non-null field of it
			// reaches the server.
			String cResult=new Gson().toJson(req);
			if(cResult==null||cResult.isEmpty()){
				Integer.toString(5006);
				return result;
			}
			String url=String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl()+"/feedingRemainingMaterielController/uploadFeedingRemainingOther.do", cSessionID);
			Map<String, String> cHeaderVar=new HashMap<>();
			// The body is raw JSON, not form fields. Without this header the server side would not
			// be told how to read the bytes.
			cHeaderVar.put("Content-Type", "application/json");
			// getBytes() and the later new String(cData) both use the platform default charset.
			// Non-ASCII text in the request or reply depends on that default matching on both
			// sides.
			MResult<MHttpResult> cRespond=new MHttp(context).DoPost(url, cHeaderVar, cResult.getBytes());
			if(cRespond==null){
				Integer.toString(5005);
				return result;
			}
			MHttpResult res=cRespond.getData();
			if(res==null){
				Integer.toString(5005);
				return result;
			}
			// Only status 200 is accepted. Any other code, including other 2xx codes, is treated
			// like a failed transport.
			if(res.getReturnCode()!= HttpsURLConnection.HTTP_OK){
				Integer.toString(5005);
				return result;
			}
			// A 200 reply with no body or an empty body still counts as a failure and returns the
			// untouched result.
			byte[] cData=res.getContext();
			if(cData==null){
				Integer.toString(5003);
				return result;
			}
			String cDataString=new String(cData);
			if(cDataString.isEmpty()){
				Integer.toString(5003);
				return result;
			}
			// The reply must be the common envelope. If parsing throws, the Exception handler
			// below returns the result with nothing set.
			CommonResult<Object> commonResult=CommonResult.fromJson(cDataString, Object.class);
			// Data and description are copied before the code is checked. If getErrorCode() is
			// null, the comparison throws after these two setters have run, so the caller receives
			// data and description without any success flag set.
			result.setData(commonResult.getData());
			result.setErrorDesc(commonResult.getErrorDesc());
			// Success is decided by the envelope's code being the string "200", independent of the
			// HTTP status already checked.
			if(commonResult.getErrorCode().equals("200")){
				result.setResult(true);
			}else{
				result.setResult(false);
			}
			return result;
		}catch (Exception e) {
			e.printStackTrace();
			return result;
		}catch (Throwable e) {
		}
		// Reached only when a non-Exception Throwable such as an Error was caught. In that case
		// the result is returned in whatever state it had at that point.
		return result;
	}



	/**
	 * Posts the request to the endpoint for deleting remaining feed material. The checks and
	 * failure behaviour are the same as for the upload above.
	 */
	@Override
	public MResult<Object> deleteDrugDealOrder(String cSessionID, BaseParam req) {
		MResult<Object> result = new MResult<>();
		try{
			if(req==null){
				Integer.toString(5001);
				return result;
			}
			if(req.getUserID()==null){
				Integer.toString(5001);
				return result;
			}
			if(cSessionID==null||cSessionID.isEmpty()){
				Integer.toString(5001);
				return result;
			}
			String cResult=new Gson().toJson(req);
			if(cResult==null||cResult.isEmpty()){
				Integer.toString(5006);
				return result;
			}
			// The session is embedded as a path parameter before the query, as in every method of
			// this class.
			String url=String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl()+"/feedingRemainingMaterielController/deleteFeedingRemainingMateriel.do", cSessionID);
			Map<String, String> cHeaderVar=new HashMap<>();
			cHeaderVar.put("Content-Type", "application/json");
			MResult<MHttpResult> cRespond=new MHttp(context).DoPost(url, cHeaderVar, cResult.getBytes());
			if(cRespond==null){
				Integer.toString(5005);
				return result;
			}
			MHttpResult res=cRespond.getData();
			if(res==null){
				Integer.toString(5005);
				return result;
			}
			if(res.getReturnCode()!= HttpsURLConnection.HTTP_OK){
				Integer.toString(5005);
				return result;
			}
			byte[] cData=res.getContext();
			if(cData==null){
				Integer.toString(5003);
				return result;
			}
			String cDataString=new String(cData);
			if(cDataString.isEmpty()){
				Integer.toString(5003);
				return result;
			}
			CommonResult<Object> commonResult=CommonResult.fromJson(cDataString, Object.class);
			result.setData(commonResult.getData());
			result.setErrorDesc(commonResult.getErrorDesc());
			// A null envelope code throws here after data and description have been set, leaving
			// the success flag unset.
			if(commonResult.getErrorCode().equals("200")){
				result.setResult(true);
			}else{
				result.setResult(false);
			}
			return result;
		}catch (Exception e) {
			e.printStackTrace();
			return result;
		}catch (Throwable e) {
		}
		return result;
	}
	/**
	 * Fetches contract information for the user. The envelope is parsed with ConstractInfo as the
	 * element type, and its data is handed back as the list.
	 */
	@Override
	public MResult<List<ConstractInfo>> getConstractInfo(String cSessionID, BaseParam req) {
		MResult<List<ConstractInfo>> result = new MResult<>();
		try{
			if(req==null){
				Integer.toString(5001);
				return result;
			}
			if(req.getUserID()==null){
				Integer.toString(5001);
				return result;
			}
			if(cSessionID==null||cSessionID.isEmpty()){
				Integer.toString(5001);
				return result;
			}
			String cResult=new Gson().toJson(req);
			if(cResult==null||cResult.isEmpty()){
				Integer.toString(5006);
				return result;
			}
			// The endpoint path has to match the server's contract controller exactly. The session
			// goes before the query part.
			String url=String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl()+"/breedingContractController/getBCWhenAppFarmerCost.do", cSessionID);
			Map<String, String> cHeaderVar=new HashMap<>();
			cHeaderVar.put("Content-Type", "application/json");
			MResult<MHttpResult> cRespond=new MHttp(context).DoPost(url, cHeaderVar, cResult.getBytes());
			if(cRespond==null){
				Integer.toString(5005);
				return result;
			}
			MHttpResult res=cRespond.getData();
			if(res==null){
				Integer.toString(5005);
				return result;
			}
			if(res.getReturnCode()!= HttpsURLConnection.HTTP_OK){
				Integer.toString(5005);
				return result;
			}
			byte[] cData=res.getContext();
			if(cData==null){
				Integer.toString(5003);
				return result;
			}
			String cDataString=new String(cData);
			if(cDataString.isEmpty()){
				Integer.toString(5003);
				return result;
			}
			// The element class passed here decides what type Gson builds for each list entry. A
			// mismatch with the declared list type would only surface when the entries are read.
			CommonResult<ConstractInfo> commonResult=CommonResult.fromJson(cDataString, ConstractInfo.class);
			result.setData(commonResult.getData());
			result.setErrorDesc(commonResult.getErrorDesc());
			if(commonResult.getErrorCode().equals("200")){
				result.setResult(true);
			}else{
				result.setResult(false);
			}
			return result;
		}catch (Exception e) {
			e.printStackTrace();
			return result;
		}catch (Throwable e) {
		}
		return result;
	}


    /**
     * Fetches raising data for the user from the contract controller. Parsing and failure handling
     * match getConstractInfo.
     */
    @Override
    public MResult<List<RaiseBean>> getRaiseInfo(String cSessionID, BaseParam req) {
        MResult<List<RaiseBean>> result = new MResult<>();
        try{
            if(req==null){
                Integer.toString(5001);
                return result;
            }
            if(req.getUserID()==null){
                Integer.toString(5001);
                return result;
            }
            if(cSessionID==null||cSessionID.isEmpty()){
                Integer.toString(5001);
                return result;
            }
            String cResult=new Gson().toJson(req);
            if(cResult==null||cResult.isEmpty()){
                Integer.toString(5006);
                return result;
            }
            String url=String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl()+"/breedingContractController/getDataWhenAppFarmerCost.do", cSessionID);
            Map<String, String> cHeaderVar=new HashMap<>();
            cHeaderVar.put("Content-Type", "application/json");
            MResult<MHttpResult> cRespond=new MHttp(context).DoPost(url, cHeaderVar, cResult.getBytes());
            if(cRespond==null){
                Integer.toString(5005);
                return result;
            }
            MHttpResult res=cRespond.getData();
            if(res==null){
                Integer.toString(5005);
                return result;
            }
            if(res.getReturnCode()!= HttpsURLConnection.HTTP_OK){
                Integer.toString(5005);
                return result;
            }
            byte[] cData=res.getContext();
            if(cData==null){
                Integer.toString(5003);
                return result;
            }
            String cDataString=new String(cData);
            if(cDataString.isEmpty()){
                Integer.toString(5003);
                return result;
            }
            // Entries are parsed as RaiseBean. Changing this class argument changes what the
            // returned list actually holds.
            CommonResult<RaiseBean> commonResult=CommonResult.fromJson(cDataString, RaiseBean.class);
            result.setData(commonResult.getData());
            result.setErrorDesc(commonResult.getErrorDesc());
            if(commonResult.getErrorCode().equals("200")){
                result.setResult(true);
            }else{
                result.setResult(false);
            }
            return result;
        }catch (Exception e) {
            e.printStackTrace();
            return result;
        }catch (Throwable e) {
        }
        return result;
    }

    /**
     * Synchronizes camera alarms. This takes a BaseParam01 rather than BaseParam, so the JSON body
     * carries that type's fields.
     */
    @Override
    public MResult<List<CamAlarmBean>> getCamAlarmList(String cSessionID, BaseParam01 req) {
        MResult<List<CamAlarmBean>> result = new MResult<>();
        try{
            if(req==null){
                Integer.toString(5001);
                return result;
            }
            // BaseParam01 also has to supply a user ID, otherwise the call returns before posting.
            if(req.getUserID()==null){
                Integer.toString(5001);
                return result;
            }
            if(cSessionID==null||cSessionID.isEmpty()){
                Integer.toString(5001);
                return result;
            }
            String cResult=new Gson().toJson(req);
            if(cResult==null||cResult.isEmpty()){
                Integer.toString(5006);
                return result;
            }
            String url=String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl()+"/camAlarmController/syncCamAlarm.do", cSessionID);
            Map<String, String> cHeaderVar=new HashMap<>();
            cHeaderVar.put("Content-Type", "application/json");
            MResult<MHttpResult> cRespond=new MHttp(context).DoPost(url, cHeaderVar, cResult.getBytes());
            if(cRespond==null){
                Integer.toString(5005);
                return result;
            }
            MHttpResult res=cRespond.getData();
            if(res==null){
                Integer.toString(5005);
                return result;
            }
            if(res.getReturnCode()!= HttpsURLConnection.HTTP_OK){
                Integer.toString(5005);
                return result;
            }
            byte[] cData=res.getContext();
            if(cData==null){
                Integer.toString(5003);
                return result;
            }
            String cDataString=new String(cData);
            if(cDataString.isEmpty()){
                Integer.toString(5003);
                return result;
            }
            CommonResult<CamAlarmBean> commonResult=CommonResult.fromJson(cDataString, CamAlarmBean.class);
            result.setData(commonResult.getData());
            result.setErrorDesc(commonResult.getErrorDesc());
            if(commonResult.getErrorCode().equals("200")){
                result.setResult(true);
            }else{
                result.setResult(false);
            }
            return result;
        }catch (Exception e) {
            e.printStackTrace();
            return result;
        }catch (Throwable e) {
        }
        return result;
    }

    /**
     * Fetches the camera alarm list used for photos. Despite the method name, it posts to the
     * getCamAlarmList endpoint, while getCamAlarmList posts to syncCamAlarm.
     */
    @Override
    public MResult<List<CamAlarmBean>> getCamAlarmPhotoList(String cSessionID, BaseParam req) {
        MResult<List<CamAlarmBean>> result = new MResult<>();
        try{
            if(req==null){
                Integer.toString(5001);
                return result;
            }
            if(req.getUserID()==null){
                Integer.toString(5001);
                return result;
            }
            if(cSessionID==null||cSessionID.isEmpty()){
                Integer.toString(5001);
                return result;
            }
            String cResult=new Gson().toJson(req);
            if(cResult==null||cResult.isEmpty()){
                Integer.toString(5006);
                return result;
            }
            String url=String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl()+"/camAlarmController/getCamAlarmList.do", cSessionID);
            Map<String, String> cHeaderVar=new HashMap<>();
            cHeaderVar.put("Content-Type", "application/json");
            MResult<MHttpResult> cRespond=new MHttp(context).DoPost(url, cHeaderVar, cResult.getBytes());
            if(cRespond==null){
                Integer.toString(5005);
                return result;
            }
            MHttpResult res=cRespond.getData();
            if(res==null){
                Integer.toString(5005);
                return result;
            }
            if(res.getReturnCode()!= HttpsURLConnection.HTTP_OK){
                Integer.toString(5005);
                return result;
            }
            byte[] cData=res.getContext();
            if(cData==null){
                Integer.toString(5003);
                return result;
            }
            String cDataString=new String(cData);
            if(cDataString.isEmpty()){
                Integer.toString(5003);
                return result;
            }
            // Entries are parsed as CamAlarmBean, the same element type used by getCamAlarmList.
            CommonResult<CamAlarmBean> commonResult=CommonResult.fromJson(cDataString, CamAlarmBean.class);
            result.setData(commonResult.getData());
            result.setErrorDesc(commonResult.getErrorDesc());
            if(commonResult.getErrorCode().equals("200")){
                result.setResult(true);
            }else{
                result.setResult(false);
            }
            return result;
        }catch (Exception e) {
            e.printStackTrace();
            return result;
        }catch (Throwable e) {
        }
        return result;

    }

    /**
     * Sends a confirmation for a camera alarm. Only the envelope's data and description are
     * returned, untyped.
     */
    @Override
    public MResult<Object> updateCamAlarmPhoto(String cSessionID, BaseParam req) {
        MResult<Object> result = new MResult<>();
        try{
            if(req==null){
                Integer.toString(5001);
                return result;
            }
            if(req.getUserID()==null){
                Integer.toString(5001);
                return result;
            }
            if(cSessionID==null||cSessionID.isEmpty()){
                Integer.toString(5001);
                return result;
            }
            String cResult=new Gson().toJson(req);
            if(cResult==null||cResult.isEmpty()){
                Integer.toString(5006);
                return result;
            }
            String url=String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl()+"/camAlarmController/updateConfirmByApp.do", cSessionID);
            Map<String, String> cHeaderVar=new HashMap<>();
            cHeaderVar.put("Content-Type", "application/json");
            MResult<MHttpResult> cRespond=new MHttp(context).DoPost(url, cHeaderVar, cResult.getBytes());
            if(cRespond==null){
                Integer.toString(5005);
                return result;
            }
            MHttpResult res=cRespond.getData();
            if(res==null){
                Integer.toString(5005);
                return result;
            }
            if(res.getReturnCode()!= HttpsURLConnection.HTTP_OK){
                Integer.toString(5005);
                return result;
            }
            byte[] cData=res.getContext();
            if(cData==null){
                Integer.toString(5003);
                return result;
            }
            String cDataString=new String(cData);
            if(cDataString.isEmpty()){
                Integer.toString(5003);
                return result;
            }
            CommonResult<Object> commonResult=CommonResult.fromJson(cDataString, Object.class);
            result.setData(commonResult.getData());
            result.setErrorDesc(commonResult.getErrorDesc());
            if(commonResult.getErrorCode().equals("200")){
                result.setResult(true);
            }else{
                result.setResult(false);
            }
            return result;
        }catch (Exception e) {
            e.printStackTrace();
            return result;
        }catch (Throwable e) {
        }
        return result;
    }

    /**
     * Sends a handling action for a camera alarm to the handleByApp endpoint. The outcome is read
     * from the envelope code.
     */
    @Override
    public MResult<Object> updateCamAlarmType(String cSessionID, BaseParam req) {
        MResult<Object> result = new MResult<>();
        try{
            if(req==null){
                Integer.toString(5001);
                return result;
            }
            if(req.getUserID()==null){
                Integer.toString(5001);
                return result;
            }
            if(cSessionID==null||cSessionID.isEmpty()){
                Integer.toString(5001);
                return result;
            }
            String cResult=new Gson().toJson(req);
            if(cResult==null||cResult.isEmpty()){
                Integer.toString(5006);
                return result;
            }
            String url=String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl()+"/camAlarmController/handleByApp.do", cSessionID);
            Map<String, String> cHeaderVar=new HashMap<>();
            cHeaderVar.put("Content-Type", "application/json");
            MResult<MHttpResult> cRespond=new MHttp(context).DoPost(url, cHeaderVar, cResult.getBytes());
            if(cRespond==null){
                Integer.toString(5005);
                return result;
            }
            MHttpResult res=cRespond.getData();
            if(res==null){
                Integer.toString(5005);
                return result;
            }
            if(res.getReturnCode()!= HttpsURLConnection.HTTP_OK){
                Integer.toString(5005);
                return result;
            }
            byte[] cData=res.getContext();
            if(cData==null){
                Integer.toString(5003);
                return result;
            }
            String cDataString=new String(cData);
            if(cDataString.isEmpty()){
                Integer.toString(5003);
                return result;
            }
            CommonResult<Object> commonResult=CommonResult.fromJson(cDataString, Object.class);
            result.setData(commonResult.getData());
            result.setErrorDesc(commonResult.getErrorDesc());
            if(commonResult.getErrorCode().equals("200")){
                result.setResult(true);
            }else{
                result.setResult(false);
            }
            return result;
        }catch (Exception e) {
            e.printStackTrace();
            return result;
        }catch (Throwable e) {
        }
        return result;
    }

    /**
     * Fetches online counts from the AI camera controller. Entries are parsed as AiNumberBean.
     */
    @Override
    public MResult<List<AiNumberBean>> getAiNumberInfo(String cSessionID, BaseParam req) {
        MResult<List<AiNumberBean>> result = new MResult<>();
        try{
            if(req==null){
                Integer.toString(5001);
                return result;
            }
            if(req.getUserID()==null){
                Integer.toString(5001);
                return result;
            }
            if(cSessionID==null||cSessionID.isEmpty()){
                Integer.toString(5001);
                return result;
            }
            String cResult=new Gson().toJson(req);
            if(cResult==null||cResult.isEmpty()){
                Integer.toString(5006);
                return result;
            }
            String url=String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl()+"/aiCameraController/getOnlineNum.do", cSessionID);
            Map<String, String> cHeaderVar=new HashMap<>();
            cHeaderVar.put("Content-Type", "application/json");
            MResult<MHttpResult> cRespond=new MHttp(context).DoPost(url, cHeaderVar, cResult.getBytes());
            if(cRespond==null){
                Integer.toString(5005);
                return result;
            }
            MHttpResult res=cRespond.getData();
            if(res==null){
                Integer.toString(5005);
                return result;
            }
            if(res.getReturnCode()!= HttpsURLConnection.HTTP_OK){
                Integer.toString(5005);
                return result;
            }
            byte[] cData=res.getContext();
            if(cData==null){
                Integer.toString(5003);
                return result;
            }
            String cDataString=new String(cData);
            if(cDataString.isEmpty()){
                Integer.toString(5003);
                return result;
            }
            CommonResult<AiNumberBean> commonResult=CommonResult.fromJson(cDataString, AiNumberBean.class);
            result.setData(commonResult.getData());
            result.setErrorDesc(commonResult.getErrorDesc());
            if(commonResult.getErrorCode().equals("200")){
                result.setResult(true);
            }else{
                result.setResult(false);
            }
            return result;
        }catch (Exception e) {
            e.printStackTrace();
            return result;
        }catch (Throwable e) {
        }
        return result;
    }

    /**
     * Fetches AI warnings, taking BaseParam01 like getCamAlarmList. Entries are parsed as
     * AiAlarmBean.
     */
    @Override
    public MResult<List<AiAlarmBean>> getAiWarningList(String cSessionID, BaseParam01 req) {
        MResult<List<AiAlarmBean>> result = new MResult<>();
        try{
            if(req==null){
                Integer.toString(5001);
                return result;
            }
            if(req.getUserID()==null){
                Integer.toString(5001);
                return result;
            }
            if(cSessionID==null||cSessionID.isEmpty()){
                Integer.toString(5001);
                return result;
            }
            String cResult=new Gson().toJson(req);
            if(cResult==null||cResult.isEmpty()){
                Integer.toString(5006);
                return result;
            }
            String url=String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl()+"/aiCameraController/selectAiWarn.do", cSessionID);
            Map<String, String> cHeaderVar=new HashMap<>();
            cHeaderVar.put("Content-Type", "application/json");
            MResult<MHttpResult> cRespond=new MHttp(context).DoPost(url, cHeaderVar, cResult.getBytes());
            if(cRespond==null){
                Integer.toString(5005);
                return result;
            }
            MHttpResult res=cRespond.getData();
            if(res==null){
                Integer.toString(5005);
                return result;
            }
            if(res.getReturnCode()!= HttpsURLConnection.HTTP_OK){
                Integer.toString(5005);
                return result;
            }
            byte[] cData=res.getContext();
            if(cData==null){
                Integer.toString(5003);
                return result;
            }
            String cDataString=new String(cData);
            if(cDataString.isEmpty()){
                Integer.toString(5003);
                return result;
            }
            CommonResult<AiAlarmBean> commonResult=CommonResult.fromJson(cDataString, AiAlarmBean.class);
            result.setData(commonResult.getData());
            result.setErrorDesc(commonResult.getErrorDesc());
            // The success flag follows the envelope code alone. An HTTP 200 reply carrying another
            // code still yields false, with the server's description kept for the caller.
            if(commonResult.getErrorCode().equals("200")){
                result.setResult(true);
            }else{
                result.setResult(false);
            }
            return result;
        }catch (Exception e) {
            e.printStackTrace();
            return result;
        }catch (Throwable e) {
        }
        return result;
    }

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
            plan.setAtype(String.valueOf(MSystemSetting.C_ATYPE));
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
            jsonObject.put("atype", String.valueOf(MSystemSetting.C_ATYPE));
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
            jsonObject.put("atype", String.valueOf(MSystemSetting.C_ATYPE));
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
            jsonObject.put("atype", String.valueOf(MSystemSetting.C_ATYPE));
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

    @Override
    public HttpResultBase uploadSeedlingPlanApprove(UserInfo userInfo, String sessionId, String type, List<SeedlingPlanInfoParam> datas) {
        // The catch block reports whatever errorCode holds when an exception escapes, so each
        // check sets the code before it throws. Exceptions thrown by library calls, such as Gson
        // parse errors, leave the code at 0.
        Exception e;
        int errorCode = 0;
        try {
            // A null userInfo and an empty or null sessionId both map to 5001. The only difference
            // the caller sees is the message text.
            if (userInfo == null) {
                errorCode = 5001;
                throw new Exception ("param userInfo is invalid");
            }
            if(sessionId == null || sessionId.isEmpty()) {
                errorCode = 5001;
                throw new Exception("param sessionID is invalid");
            }

            SeedlingPlanParam param = new SeedlingPlanParam();
            param.setDepartmentID(userInfo.getDepartmentID());
            param.setUserID(userInfo.getUserID());
            param.setCompanyID(userInfo.getCompanyID());
            param.setImei(MSystemSetting.C_IMEI);
            // atype is sent as the JSON string "201", not as a number.
            param.setAtype(String.valueOf(MSystemSetting.C_ATYPE));
            param.setType(type);
            param.setData(datas);


            // By default Gson leaves out null fields, so a null type or null datas is simply
            // missing from the body rather than sent as null.
            String paramjson =
                    new Gson().toJson(param);
            if (paramjson != null && !paramjson.isEmpty()) {
                Log.d("cc", "param= " + paramjson);
            }
            else {
                errorCode = 5006;
                throw new Exception("build json fail");
            }

            String serverUrl =
                    String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.
                            getcStaticServerUrl() + "/seedlingArrangementPlanController/checkByApp.do",sessionId);

            Map<String, String> header = new HashMap<String, String>();
            header.put("Content-Type", "application/json");

            // getBytes() uses the platform default charset. The header declares no charset, so the
            // server has to read the body with the same one.
            MResult<MHttp.MHttpResult> userInfoResult =
                    new MHttp(context).DoPost(serverUrl, header, paramjson.getBytes());
            if (userInfoResult == null) {
                errorCode = 5005;
                throw new Exception("result is null ");
            }

            // A transport failure copies the MResult error code into errorCode. If that code is
            // not a decimal integer, parseInt throws NumberFormatException instead. That exception
            // goes to the catch with errorCode still 0 and the parse message as the description.
            if (!userInfoResult.getResult()) {
                errorCode = Integer.parseInt(userInfoResult.getErrorCode());
                throw new Exception (userInfoResult.getErrorDesc());
            } else
            {
                MHttp.MHttpResult getdata = userInfoResult.getData();
                if (getdata == null) {
                    errorCode = 5003;
                    throw new Exception("getdata is null");
                }

                // Only exactly 200 counts as success. Any other status, including other 2xx codes,
                // becomes 5005 with the status in the message.
                if (getdata.getReturnCode() == 200)
                {
                    byte[] getcontext = getdata.getContext();
                    if (getcontext != null)
                    {
                        // The name says xml, but the body is parsed as JSON. It is decoded with
                        // the platform default charset to match the request encoding.
                        String xmlText = new String(getcontext);
                        Log.d("cc", "response= "+  xmlText);
                        // Gson returns null for an empty body, so this method can return null as
                        // well as a populated or failed result. A body that is not JSON throws,
                        // and the catch reports it with errorCode 0.
                        HttpResultBase result =
                                new Gson().fromJson(xmlText, HttpResultBase.class);
                        return result;
                    }
                    else {
                        errorCode = 5003;
                        throw new Exception("no return data");
                    }
                }
                else {
                    errorCode = 5005;
                    throw new Exception (String.format(
                            "http return code = %d", getdata.getReturnCode()));
                }
            }
        }
        catch(Exception e2) {
            e = e2;
            e.printStackTrace();

            // This failure object gets only the code and description. Unlike the board and
            // check-item methods, it does not call setResult(false).
            HttpResultBase result =
                    new HttpResultBase();
            result.setErrorCode(errorCode);
            result.setErrorDesc(e.getMessage());
            return result;
        }
    }

    /**
     * Asks for the breed board list. The request body is built with org.json, and errors come back
     * as a bean with result false instead of as an exception.
     */
    @Override
    public BreedBoardListBean getBreedBoardList(UserInfo userInfo, String sessionId, String dates,String parameters,String markType) {
        Exception e;
        int errorCode = 0;
        try {
            if (userInfo == null) {
                errorCode = 5001;
                throw new Exception("param userInfo is invalid");
            }
            if(sessionId == null || sessionId.isEmpty()) {
                errorCode = 5001;
                throw new Exception("param sessionID is invalid");
            }
            // org.json drops a key when its value is null. A null dates, parameters or markType
            // therefore omits "date", "parameter" or "search" instead of sending null.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userID",userInfo.getUserID());
            jsonObject.put("departmentID", userInfo.getDepartmentID());
            jsonObject.put("companyID", userInfo.getCompanyID());
            jsonObject.put("imei", MSystemSetting.C_IMEI);
            jsonObject.put("atype", String.valueOf(MSystemSetting.C_ATYPE));
            jsonObject.put("date",dates);
            jsonObject.put("parameter",parameters);
            jsonObject.put("search",markType);
            // JSONObject.toString never returns an empty string here, so the 5006 branch is a
            // guard only.
            String paramjson = jsonObject.toString();
            if (paramjson != null && !paramjson.isEmpty()) {
                Log.d("cc", "param= " + paramjson);
            }
            else {
                errorCode = 5006;
                throw new Exception("build json fail");
            }

            // The endpoint is getListByApp. The date variant below sends the same body to
            // getCountByApp.
            String serverUrl =
                    String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.
                            getcStaticServerUrl() + "/checkMsgController/getListByApp.do",sessionId);

            Map<String, String> header = new HashMap<String, String>();
            header.put("Content-Type", "application/json");

            MResult<MHttp.MHttpResult> userInfoResult =
                    new MHttp(context).DoPost(serverUrl, header, paramjson.getBytes());
            if (userInfoResult == null) {
                errorCode = 5005;
                throw new Exception("result is null ");
            }

            if (!userInfoResult.getResult()) {
                errorCode = Integer.parseInt(userInfoResult.getErrorCode());
                throw new Exception (userInfoResult.getErrorDesc());
            } else
            {
                MHttp.MHttpResult getdata = userInfoResult.getData();
                if (getdata == null) {
                    errorCode = 5003;
                    throw new Exception("getdata is null");
                }

                if (getdata.getReturnCode() == 200)
                {
                    byte[] getcontext = getdata.getContext();
                    if (getcontext != null)
                    {
                        String xmlText = new String(getcontext);
                        Log.d("cc", "response= "+  xmlText);
                        BreedBoardListBean result =
                                new Gson().fromJson(xmlText, BreedBoardListBean.class);
                        return result;
                    }
                    else {
                        errorCode = 5003;
                        throw new Exception("no return data");
                    }
                }
                else {
                    errorCode = 5005;
                    throw new Exception (String.format(
                            "http return code = %d", getdata.getReturnCode()));
                }
            }
        }
        catch(Exception e2) {
            e = e2;
            e.printStackTrace();

            BreedBoardListBean result =
                    new BreedBoardListBean();
            // The failure bean sets result false explicitly, so callers can test getResult()
            // without looking at errorCode. A code of 0 here still means failure.
            result.setResult(false);
            result.setErrorCode(errorCode);
            result.setErrorDesc(e.getMessage());
            return result;
        }
    }

    /**
     * Same request shape as getBreedBoardList, but it returns the count data for the board.
     */
    @Override
    public BreedBoardDateBean getBreedBoardDate(UserInfo userInfo, String sessionId, String dates,String parameters,String markType) {
        Exception e;
        int errorCode = 0;
        try {
            if (userInfo == null) {
                errorCode = 5001;
                throw new Exception("param userInfo is invalid");
            }
            if(sessionId == null || sessionId.isEmpty()) {
                errorCode = 5001;
                throw new Exception("param sessionID is invalid");
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userID",userInfo.getUserID());
            jsonObject.put("departmentID", userInfo.getDepartmentID());
            jsonObject.put("companyID", userInfo.getCompanyID());
            jsonObject.put("imei", MSystemSetting.C_IMEI);
            jsonObject.put("atype", String.valueOf(MSystemSetting.C_ATYPE));
            jsonObject.put("date",dates);
            jsonObject.put("parameter",parameters);
            jsonObject.put("search",markType);
            String paramjson = jsonObject.toString();
            if (paramjson != null && !paramjson.isEmpty()) {
                Log.d("cc", "param= " + paramjson);
            }
            else {
                errorCode = 5006;
                throw new Exception("build json fail");
            }

            String serverUrl =
                    String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.
                            getcStaticServerUrl() + "/checkMsgController/getCountByApp.do",sessionId);

            Map<String, String> header = new HashMap<String, String>();
            header.put("Content-Type", "application/json");

            MResult<MHttp.MHttpResult> userInfoResult =
                    new MHttp(context).DoPost(serverUrl, header, paramjson.getBytes());
            if (userInfoResult == null) {
                errorCode = 5005;
                throw new Exception("result is null ");
            }

            if (!userInfoResult.getResult()) {
                errorCode = Integer.parseInt(userInfoResult.getErrorCode());
                throw new Exception (userInfoResult.getErrorDesc());
            } else
            {
                MHttp.MHttpResult getdata = userInfoResult.getData();
                if (getdata == null) {
                    errorCode = 5003;
                    throw new Exception("getdata is null");
                }

                if (getdata.getReturnCode() == 200)
                {
                    byte[] getcontext = getdata.getContext();
                    if (getcontext != null)
                    {
                        String xmlText = new String(getcontext);
                        Log.d("cc", "response= "+  xmlText);
                        BreedBoardDateBean result =
                                new Gson().fromJson(xmlText, BreedBoardDateBean.class);
                        return result;
                    }
                    else {
                        errorCode = 5003;
                        throw new Exception("no return data");
                    }
                }
                else {
                    errorCode = 5005;
                    throw new Exception (String.format(
                            "http return code = %d", getdata.getReturnCode()));
                }
            }
        }
        catch(Exception e2) {
            e = e2;
            e.printStackTrace();

            BreedBoardDateBean result =
                    new BreedBoardDateBean();
            result.setResult(false);
            result.setErrorCode(errorCode);
            result.setErrorDesc(e.getMessage());
            return result;
        }
    }

    /**
     * Asks for one page of the farmer board. pageNum and pageSize are passed through unchecked, so
     * zero or negative values reach the server as given.
     */
    @Override
    public FramerBoardListBean getFarmerBoardList(UserInfo userInfo, String sessionId, String farmerId, String parameters, int pageNum, int pageSize) {
        Exception e;
        int errorCode = 0;
        try {
            if (userInfo == null) {
                errorCode = 5001;
                throw new Exception("param userInfo is invalid");
            }
            if(sessionId == null || sessionId.isEmpty()) {
                errorCode = 5001;
                throw new Exception("param sessionID is invalid");
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userID",userInfo.getUserID());
            jsonObject.put("departmentID", userInfo.getDepartmentID());
            jsonObject.put("companyID", userInfo.getCompanyID());
            jsonObject.put("imei", MSystemSetting.C_IMEI);
            jsonObject.put("atype", String.valueOf(MSystemSetting.C_ATYPE));
            // The key is lower-case "farmerid", unlike the camel-case user, department and company
            // keys.
            jsonObject.put("farmerid",farmerId);
            jsonObject.put("parameter",parameters);
            // Page values go in as JSON numbers, while atype above is a string.
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("pageNum", pageNum);

            String paramjson = jsonObject.toString();
            if (paramjson != null && !paramjson.isEmpty()) {
                Log.d("cc", "param= " + paramjson);
            }
            else {
                errorCode = 5006;
                throw new Exception("build json fail");
            }

            String serverUrl =
                    String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.
                            getcStaticServerUrl() + "/checkMsgController/getFarmerListByApp.do",sessionId);

            Map<String, String> header = new HashMap<String, String>();
            header.put("Content-Type", "application/json");

            MResult<MHttp.MHttpResult> userInfoResult =
                    new MHttp(context).DoPost(serverUrl, header, paramjson.getBytes());
            if (userInfoResult == null) {
                errorCode = 5005;
                throw new Exception("result is null ");
            }

            if (!userInfoResult.getResult()) {
                errorCode = Integer.parseInt(userInfoResult.getErrorCode());
                throw new Exception (userInfoResult.getErrorDesc());
            } else
            {
                MHttp.MHttpResult getdata = userInfoResult.getData();
                if (getdata == null) {
                    errorCode = 5003;
                    throw new Exception("getdata is null");
                }

                if (getdata.getReturnCode() == 200)
                {
                    byte[] getcontext = getdata.getContext();
                    if (getcontext != null)
                    {
                        String xmlText = new String(getcontext);
                        Log.d("cc", "response= "+  xmlText);
                        FramerBoardListBean result =
                                new Gson().fromJson(xmlText, FramerBoardListBean.class);
                        return result;
                    }
                    else {
                        errorCode = 5003;
                        throw new Exception("no return data");
                    }
                }
                else {
                    errorCode = 5005;
                    throw new Exception (String.format(
                            "http return code = %d", getdata.getReturnCode()));
                }
            }
        }
        catch(Exception e2) {
            e = e2;
            e.printStackTrace();

            FramerBoardListBean result =
                    new FramerBoardListBean();
            result.setResult(false);
            result.setErrorCode(errorCode);
            result.setErrorDesc(e.getMessage());
            return result;
        }
    }

    /**
     * Syncs check items. lastTime is the only caller-supplied value.
     */
    @Override
    public CheckupItemItemBean getCheckItemList(UserInfo userInfo, String sessionId, String lastTime) {
        Exception e;
        int errorCode = 0;
        try {
            if (userInfo == null) {
                errorCode = 5001;
                throw new Exception("param userInfo is invalid");
            }
            if(sessionId == null || sessionId.isEmpty()) {
                errorCode = 5001;
                throw new Exception("param sessionID is invalid");
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userID",userInfo.getUserID());
            jsonObject.put("departmentID", userInfo.getDepartmentID());
            jsonObject.put("companyID", userInfo.getCompanyID());
            jsonObject.put("imei", MSystemSetting.C_IMEI);
            jsonObject.put("atype", String.valueOf(MSystemSetting.C_ATYPE));
            // lastTime travels under the generic "parameter" key. A null lastTime omits the key,
            // which leaves the request with no time at all.
            jsonObject.put("parameter", lastTime);

            String paramjson = jsonObject.toString();
            if (paramjson != null && !paramjson.isEmpty()) {
                Log.d("cc", "param= " + paramjson);
            }
            else {
                errorCode = 5006;
                throw new Exception("build json fail");
            }

            // The session id sits between the path and the query, as in the other calls, so a
            // session id containing '?' or ';' would change how the URL splits.
            String serverUrl =
                    String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.
                            getcStaticServerUrl() + "/checkItemController/syncCheckItem.do",sessionId);

            Map<String, String> header = new HashMap<String, String>();
            header.put("Content-Type", "application/json");

            MResult<MHttp.MHttpResult> userInfoResult =
                    new MHttp(context).DoPost(serverUrl, header, paramjson.getBytes());
            if (userInfoResult == null) {
                errorCode = 5005;
                throw new Exception("result is null ");
            }

            if (!userInfoResult.getResult()) {
                errorCode = Integer.parseInt(userInfoResult.getErrorCode());
                throw new Exception (userInfoResult.getErrorDesc());
            } else
            {
                MHttp.MHttpResult getdata = userInfoResult.getData();
                if (getdata == null) {
                    errorCode = 5003;
                    throw new Exception("getdata is null");
                }

                if (getdata.getReturnCode() == 200)
                {
                    byte[] getcontext = getdata.getContext();
                    if (getcontext != null)
                    {
                        String xmlText = new String(getcontext);
                        Log.d("cc", "response= "+  xmlText);
                        CheckupItemItemBean result =
                                new Gson().fromJson(xmlText, CheckupItemItemBean.class);
                        return result;
                    }
                    else {
                        errorCode = 5003;
                        throw new Exception("no return data");
                    }
                }
                else {
                    errorCode = 5005;
                    throw new Exception (String.format(
                            "http return code = %d", getdata.getReturnCode()));
                }
            }
        }
        catch(Exception e2) {
            e = e2;
            e.printStackTrace();

            // As in the other getters, any failure yields a non-null bean with result false. A
            // successful call can still return null for an empty body.
            CheckupItemItemBean result =
                    new CheckupItemItemBean();
            result.setResult(false);
            result.setErrorCode(errorCode);
            result.setErrorDesc(e.getMessage());
            return result;
        }
    }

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
            checkupRecord.setAtype(String.valueOf(MSystemSetting.C_ATYPE));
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
            jsonObject.put("atype", String.valueOf(MSystemSetting.C_ATYPE));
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
            checkupRecord.setAtype(String.valueOf(MSystemSetting.C_ATYPE));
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
            checkupRecord.setAtype(String.valueOf(MSystemSetting.C_ATYPE));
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
            checkupRecord.setAtype(String.valueOf(MSystemSetting.C_ATYPE));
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
            jsonObject.put("atype", String.valueOf(MSystemSetting.C_ATYPE));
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

    /**
     * 获取安全检查信息
     */
    @Override
    public CheckupInfoBean getCheckupInfoSafe(UserInfo userInfo, String serviceSession,
                                              String paramCheckup) {
        // Every failure in this method is caught below and returned as a CheckupInfoBean with
        // result false, so callers never see an exception; errorCode holds the code set before the
        // throw and stays 0 for anything thrown without setting it, such as a JSON or Gson error.
        int errorCode = 0;
        try {

            if (userInfo == null) {
                errorCode = 5001;
                throw new Exception("param userInfo is invalid");
            }

            if (serviceSession == null || serviceSession.isEmpty()) {
                errorCode = 5001;
                throw new Exception("param sessionID is invalid");
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userID", userInfo.getUserID());
            jsonObject.put("departmentID", userInfo.getDepartmentID());
            jsonObject.put("companyID", userInfo.getCompanyID());
            jsonObject.put("imei", MSystemSetting.C_IMEI);
            // atype is sent as the string "201", not a number; every request in this class uses
            // the same value.
            jsonObject.put("atype", String.valueOf(MSystemSetting.C_ATYPE));
            // paramCheckup is passed through as a single string field, so any structure it holds
            // reaches the server as escaped text inside the outer object.
            jsonObject.put("parameter", paramCheckup);
            String param = jsonObject.toString();
            // JSONObject.toString always yields at least "{}", so this check acts only as a guard
            // and the 5006 code is not expected from this branch.
            if (param == null || param.isEmpty()) {
                errorCode = 5006;
                throw new Exception("build json fail");
            }
            Log.d("cc", "param= " + param);
            // The session id goes into the path as a ";JSESSIONID=" matrix parameter, ahead of the
            // query string, so the server can tie the request to the session without a cookie.
            String url = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true",
                    MSystemSetting.getcStaticServerUrl()
                            + "/checkupController/getUEListByApp.do", serviceSession);

            MResult<MHttp.MHttpResult> httpResultMResult = null;
            Map<String, String> headers = new HashMap<String, String>();
            // The body is raw JSON, not form fields, so the header has to match what the
            // controller expects to read.
            headers.put("Content-Type", "application/json");
            MHttp httpRequest = new MHttp(context);
            // getBytes uses the platform default charset, and the response is decoded the same way
            // below, so both sides rely on that default agreeing with the server.
            httpResultMResult = httpRequest.DoPost(url, headers, param.getBytes());
            if (httpResultMResult == null) {
                errorCode = 5005;
                throw new Exception("result is null ");
            }

            if (!httpResultMResult.getResult()) {
                // If the error code text is not a number, parseInt throws here before errorCode is
                // assigned, so the returned bean carries 0 and the parse message instead of the
                // HTTP layer's description.
                errorCode = Integer.parseInt(httpResultMResult.getErrorCode());
                throw new Exception(httpResultMResult.getErrorDesc());
            }

            MHttp.MHttpResult httpResult = httpResultMResult.getData();
            if (httpResult == null) {
                errorCode = 5003;
                throw new Exception("getdata is null");
            } else {
                int returnCode = httpResult.getReturnCode();
                // Only status 200 is accepted; any other status, including other 2xx codes, is
                // reported as 5005 together with the status in the message.
                if (returnCode != 200) {
                    errorCode = 5005;
                    throw new Exception(String.format("http return code = %d", returnCode));
                } else {
                    byte[] content = httpResult.getContext();
                    if (content == null) {
                        errorCode = 5003;
                        throw new Exception("no return data");
                    }

                    String data = new String(content);
                    Log.d("cc", "response= " + data);
                    // Gson returns null for an empty body, so a 200 reply with no text makes this
                    // method return null rather than a failure bean.
                    CheckupInfoBean result = new Gson().fromJson(
                            data, CheckupInfoBean.class);
                    return result;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();

            // The failure bean is built here rather than parsed from the server, so only result,
            // errorCode and errorDesc are meaningful on this path.
            CheckupInfoBean result = new CheckupInfoBean();
            result.setResult(false);
            result.setErrorCode(errorCode);
            result.setErrorDesc(ex.getMessage());
            return result;
        }
    }

    /**
     * 按合同获取检查的猪只列表
     */
    @Override
    public CheckupInfoBean getCheckupPigList(UserInfo userInfo, String serviceSession,
                                             String contractId) {
        // Same request and response handling as getCheckupInfoSafe, but it sends contractId in
        // place of a parameter string and calls a different endpoint.
        int errorCode = 0;
        try {

            if (userInfo == null) {
                errorCode = 5001;
                throw new Exception("param userInfo is invalid");
            }

            if (serviceSession == null || serviceSession.isEmpty()) {
                errorCode = 5001;
                throw new Exception("param sessionID is invalid");
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userID", userInfo.getUserID());
            jsonObject.put("departmentID", userInfo.getDepartmentID());
            jsonObject.put("companyID", userInfo.getCompanyID());
            jsonObject.put("imei", MSystemSetting.C_IMEI);
            jsonObject.put("atype", String.valueOf(MSystemSetting.C_ATYPE));
            // A null contractId makes JSONObject drop the key, so the server then receives no
            // contractid field at all.
            jsonObject.put("contractid", contractId);
            String param = jsonObject.toString();
            if (param == null || param.isEmpty()) {
                errorCode = 5006;
                throw new Exception("build json fail");
            }
            Log.d("cc", "param= " + param);
            String url = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true",
                    MSystemSetting.getcStaticServerUrl()
                            + "/checkupController/getSixAllListByApp.do", serviceSession);

            MResult<MHttp.MHttpResult> httpResultMResult = null;
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("Content-Type", "application/json");
            MHttp httpRequest = new MHttp(context);
            httpResultMResult = httpRequest.DoPost(url, headers, param.getBytes());
            if (httpResultMResult == null) {
                errorCode = 5005;
                throw new Exception("result is null ");
            }

            if (!httpResultMResult.getResult()) {
                // A non-numeric error code from the HTTP layer leaves errorCode at 0, as in
                // getCheckupInfoSafe.
                errorCode = Integer.parseInt(httpResultMResult.getErrorCode());
                throw new Exception(httpResultMResult.getErrorDesc());
            }

            MHttp.MHttpResult httpResult = httpResultMResult.getData();
            if (httpResult == null) {
                errorCode = 5003;
                throw new Exception("getdata is null");
            } else {
                int returnCode = httpResult.getReturnCode();
                if (returnCode != 200) {
                    errorCode = 5005;
                    throw new Exception(String.format("http return code = %d", returnCode));
                } else {
                    byte[] content = httpResult.getContext();
                    if (content == null) {
                        errorCode = 5003;
                        throw new Exception("no return data");
                    }

                    String data = new String(content);
                    Log.d("cc", "response= " + data);
                    // An empty reply body makes Gson return null, so callers must check for null
                    // as well as for result false.
                    CheckupInfoBean result = new Gson().fromJson(
                            data, CheckupInfoBean.class);
                    return result;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();

            CheckupInfoBean result = new CheckupInfoBean();
            result.setResult(false);
            result.setErrorCode(errorCode);
            result.setErrorDesc(ex.getMessage());
            return result;
        }
    }

    /**
     * 按合同获取安全检查列表
     */
    @Override
    public ElectricalSafetyBean getCheckupSafeList(UserInfo userInfo, String serviceSession,
                                                   String contractId) {
        // Same flow as getCheckupPigList; it differs only in the endpoint and in parsing into
        // ElectricalSafetyBean.
        int errorCode = 0;
        try {

            if (userInfo == null) {
                errorCode = 5001;
                throw new Exception("param userInfo is invalid");
            }

            if (serviceSession == null || serviceSession.isEmpty()) {
                errorCode = 5001;
                throw new Exception("param sessionID is invalid");
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userID", userInfo.getUserID());
            jsonObject.put("departmentID", userInfo.getDepartmentID());
            jsonObject.put("companyID", userInfo.getCompanyID());
            jsonObject.put("imei", MSystemSetting.C_IMEI);
            jsonObject.put("atype", String.valueOf(MSystemSetting.C_ATYPE));
            // A null contractId is omitted from the JSON rather than being sent as null.
            jsonObject.put("contractid", contractId);
            String param = jsonObject.toString();
            if (param == null || param.isEmpty()) {
                errorCode = 5006;
                throw new Exception("build json fail");
            }
            Log.d("cc", "param= " + param);
            String url = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true",
                    MSystemSetting.getcStaticServerUrl()
                            + "/checkupController/getUEAllListByApp.do", serviceSession);

            MResult<MHttp.MHttpResult> httpResultMResult = null;
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("Content-Type", "application/json");
            MHttp httpRequest = new MHttp(context);
            httpResultMResult = httpRequest.DoPost(url, headers, param.getBytes());
            if (httpResultMResult == null) {
                errorCode = 5005;
                throw new Exception("result is null ");
            }

            if (!httpResultMResult.getResult()) {
                errorCode = Integer.parseInt(httpResultMResult.getErrorCode());
                throw new Exception(httpResultMResult.getErrorDesc());
            }

            MHttp.MHttpResult httpResult = httpResultMResult.getData();
            if (httpResult == null) {
                errorCode = 5003;
                throw new Exception("getdata is null");
            } else {
                int returnCode = httpResult.getReturnCode();
                if (returnCode != 200) {
                    errorCode = 5005;
                    throw new Exception(String.format("http return code = %d", returnCode));
                } else {
                    byte[] content = httpResult.getContext();
                    if (content == null) {
                        errorCode = 5003;
                        throw new Exception("no return data");
                    }

                    String data = new String(content);
                    Log.d("cc", "response= " + data);
                    // A null return is possible when the body is empty, just as in the other fetch
                    // methods.
                    ElectricalSafetyBean result = new Gson().fromJson(
                            data, ElectricalSafetyBean.class);
                    return result;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();

            ElectricalSafetyBean result = new ElectricalSafetyBean();
            result.setResult(false);
            result.setErrorCode(errorCode);
            result.setErrorDesc(ex.getMessage());
            return result;
        }
    }

    /**
     * 安全生产--检查记录上传
     */
    @Override
    public HttpResultBase uploadCheckupSafe(UserInfo userInfo, String serviceSession,
                                            CheckupParamBean paramBean) {
        // This method uploads one record; its failure bean sets no result flag, unlike the checkup
        // fetch methods, so callers must rely on the error code and description.
        int errorCode = 0;
        try {

            if (userInfo == null) {
                errorCode = 5001;
                throw new Exception("param userInfo is invalid");
            }

            if (serviceSession == null || serviceSession.isEmpty()) {
                errorCode = 5001;
                throw new Exception("param sessionID is invalid");
            }

            // Unlike the fetch methods, the body here is built with Gson from a typed object, so
            // field names come from HttpParamCheckupRecord rather than from string keys written
            // here.
            HttpParamCheckupRecord paramCheckupRecord = new HttpParamCheckupRecord();
            paramCheckupRecord.setDepartmentID(userInfo.getDepartmentID());
            paramCheckupRecord.setUserID(userInfo.getUserID());
            paramCheckupRecord.setCompanyID(userInfo.getCompanyID());
            paramCheckupRecord.setImei(MSystemSetting.C_IMEI);
            paramCheckupRecord.setAtype(String.valueOf(MSystemSetting.C_ATYPE));
            List<CheckupParamBean> paramBeans = new ArrayList<CheckupParamBean>();
            // The single record is wrapped in a list because the payload field holds a collection;
            // a null paramBean is still added and serialised as a null element.
            paramBeans.add(paramBean);
            paramCheckupRecord.setCheckup(paramBeans);

            // Gson.toJson never returns an empty string for a non-null object, so this check is
            // only a guard.
            String param = new Gson().toJson(paramCheckupRecord);
            if (param == null || param.isEmpty()) {
                errorCode = 5006;
                throw new Exception("build json fail");
            }
            Log.d("cc", "param= " + param);
            String url = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true",
                    MSystemSetting.getcStaticServerUrl()
                            + "/checkupController/uploadUEByApp.do", serviceSession);

            MResult<MHttp.MHttpResult> httpResultMResult = null;
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("Content-Type", "application/json");
            MHttp httpRequest = new MHttp(context);
            httpResultMResult = httpRequest.DoPost(url, headers, param.getBytes());
            if (httpResultMResult == null) {
                errorCode = 5005;
                throw new Exception("result is null ");
            }

            if (!httpResultMResult.getResult()) {
                errorCode = Integer.parseInt(httpResultMResult.getErrorCode());
                throw new Exception(httpResultMResult.getErrorDesc());
            }

            MHttp.MHttpResult httpResult = httpResultMResult.getData();
            if (httpResult == null) {
                errorCode = 5003;
                throw new Exception("getdata is null");
            } else {
                int returnCode = httpResult.getReturnCode();
                if (returnCode != 200) {
                    errorCode = 5005;
                    throw new Exception(String.format("http return code = %d", returnCode));
                } else {
                    byte[] content = httpResult.getContext();
                    // No error code is set on this branch, so a missing body returns errorCode 0
                    // with the message "no return data".
                    if (content == null) {
                        throw new Exception("no return data");
                    }

                    String data = new String(content);
                    Log.d("cc", "response= " + data);
                    HttpResultBase result = new Gson().fromJson(
                            data, HttpResultBase.class);
                    return result;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();

            // The result flag is not set here; the bean's default value is what callers see.
            HttpResultBase result = new HttpResultBase();
            result.setErrorCode(errorCode);
            result.setErrorDesc(ex.getMessage());
            return result;
        }
    }

    /**
     * 获取报告信息
     */
    @Override
    public ReportinfoBean getReportInfo(UserInfo userInfo, String serviceSession) {

        // This request carries only the user and device fields, with no extra parameter; errors
        // come back as a ReportinfoBean whose result flag is not set.
        int errorCode = 0;
        try {

            if (userInfo == null) {
                errorCode = 5001;
                throw new Exception("param userInfo is invalid");
            }

            if (serviceSession == null || serviceSession.isEmpty()) {
                errorCode = 5001;
                throw new Exception("param sessionID is invalid");
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userID", userInfo.getUserID());
            jsonObject.put("departmentID", userInfo.getDepartmentID());
            jsonObject.put("companyID", userInfo.getCompanyID());
            jsonObject.put("imei", MSystemSetting.C_IMEI);
            jsonObject.put("atype", String.valueOf(MSystemSetting.C_ATYPE));
            String param = jsonObject.toString();
            if (param == null || param.isEmpty()) {
                errorCode = 5006;
                throw new Exception("build json fail");
            }
            Log.d("cc", "param= " + param);
            // The report data is read from the breeding contract controller, not from the checkup
            // controller.
            String url = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true",
                    MSystemSetting.getcStaticServerUrl()
                            + "/breedingContractController/getTarget.do", serviceSession);

            MResult<MHttp.MHttpResult> httpResultMResult = null;
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("Content-Type", "application/json");
            MHttp httpRequest = new MHttp(context);
            httpResultMResult = httpRequest.DoPost(url, headers, param.getBytes());
            if (httpResultMResult == null) {
                errorCode = 5005;
                throw new Exception("result is null ");
            }

            if (!httpResultMResult.getResult()) {
                errorCode = Integer.parseInt(httpResultMResult.getErrorCode());
                throw new Exception(httpResultMResult.getErrorDesc());
            }

            MHttp.MHttpResult httpResult = httpResultMResult.getData();
            if (httpResult == null) {
                errorCode = 5003;
                throw new Exception("getdata is null");
            } else {
                int returnCode = httpResult.getReturnCode();
                if (returnCode != 200) {
                    errorCode = 5005;
                    throw new Exception(String.format("http return code = %d", returnCode));
                } else {
                    byte[] content = httpResult.getContext();
                    // As in uploadCheckupSafe, a missing body leaves errorCode at 0.
                    if (content == null) {
                        throw new Exception("no return data");
                    }

                    String data = new String(content);
                    Log.d("cc", "response= " + data);
                    ReportinfoBean result = new Gson().fromJson(
                            data, ReportinfoBean.class);
                    return result;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();

            // Only errorCode and errorDesc are filled in, so any other field of the bean keeps its
            // default value.
            ReportinfoBean result = new ReportinfoBean();
            result.setErrorCode(errorCode);
            result.setErrorDesc(ex.getMessage());
            return result;
        }
    }

    /**
     * 获取免疫计划
     */
    @Override
    public HttpResultImmunePlanNew getImmunePlan(UserInfo userInfo, String serviceSession,
                                                 String paramImmuePlan) {
        // Same request pattern as getCheckupInfoSafe, with the immune plan parameter string in the
        // "parameter" field; errors return a bean whose result flag is not set.
        int errorCode = 0;
        try {
            if (userInfo == null) {
                errorCode = 5001;
                throw new Exception("param userInfo is invalid");
            }

            if (serviceSession == null || serviceSession.isEmpty()) {
                errorCode = 5001;
                throw new Exception("param sessionID is invalid");
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userID", userInfo.getUserID());
            jsonObject.put("departmentID", userInfo.getDepartmentID());
            jsonObject.put("companyID", userInfo.getCompanyID());
            jsonObject.put("imei", MSystemSetting.C_IMEI);
            jsonObject.put("atype", String.valueOf(MSystemSetting.C_ATYPE));
            // paramImmuePlan is sent as an escaped string; a null value drops the key from the
            // JSON entirely.
            jsonObject.put("parameter", paramImmuePlan);
            String param = jsonObject.toString();
            if (param == null || param.isEmpty()) {
                errorCode = 5006;
                throw new Exception("build json fail");
            }
            Log.d("cc", "param= " + param);
            // The endpoint path is mixed case, and the server may match it exactly, so keep its
            // casing as written.
            String url = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl()+ "/immuePlansController/GetImmuePlans.do", serviceSession);

            MResult<MHttp.MHttpResult> httpResultMResult = null;
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("Content-Type", "application/json");
            MHttp httpRequest = new MHttp(context);
            httpResultMResult = httpRequest.DoPost(url, headers, param.getBytes());
            if (httpResultMResult == null) {
                errorCode = 5005;
                throw new Exception("result is null ");
            }

            if (!httpResultMResult.getResult()) {
                errorCode = Integer.parseInt(httpResultMResult.getErrorCode());
                throw new Exception(httpResultMResult.getErrorDesc());
            }

            MHttp.MHttpResult httpResult = httpResultMResult.getData();
            if (httpResult == null) {
                errorCode = 5003;
                throw new Exception("getdata is null");
            } else {
                int returnCode = httpResult.getReturnCode();
                if (returnCode != 200) {
                    errorCode = 5005;
                    throw new Exception(String.format("http return code = %d", returnCode));
                } else {
                    byte[] content = httpResult.getContext();
                    if (content == null) {
                        // A missing body leaves errorCode at 0 here as well.
                        throw new Exception("no return data");
                    }

                    String data = new String(content);
                    Log.d("cc", "response= " + data);
                    // An empty body gives a null return, not a failure bean.
                    return new Gson().fromJson(data, HttpResultImmunePlanNew.class);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();

            HttpResultImmunePlanNew result = new HttpResultImmunePlanNew();
            result.setErrorCode(errorCode);
            result.setErrorDesc(ex.getMessage());
            return result;
        }
    }

  /**
   * get immune info
   *
   * @param userinfo  user info
   * @param sessionID session id
   * @param parameter parameter
   * @return immune info list
   */
  @Override
  public HttpResultImmuneInfoNew getImmuneInfo(UserInfo userinfo, String sessionID, String parameter)
  {
    // Every exit sets nError before throwing, so the catch block can report which step failed; 0
    // stays only where a throw sets no code.
    int nError = 0;
    String strErrInfo = null;
    // Every failure, including those thrown by JSONObject, MHttp or Gson, ends in the catch block,
    // so callers always get a result object and never an exception.
    try {
      // 参数合法性检测
      if (userinfo == null) {
        nError = 5001;
        throw new Exception("param userInfo is invalid");
      }

      if (sessionID == null || sessionID.isEmpty()) {
        nError = 5001;
        throw new Exception("param sessionID is invalid");
      }

      JSONObject params = new JSONObject();
      params.put("userID", userinfo.getUserID());
      params.put("departmentID", userinfo.getDepartmentID());
      params.put("companyID", userinfo.getCompanyID());
      params.put("imei", MSystemSetting.C_IMEI);
      // atype is sent as the string "201", not as a number, so the JSON carries "atype":"201".
      params.put("atype", String.valueOf(MSystemSetting.C_ATYPE));
      // org.json removes a key when put is given null, so a null parameter is left out of the body
      // instead of being sent as null.
      params.put("parameter", parameter);

      String param = params.toString();
      // JSONObject.toString on a built object is never empty, so this guard is a last check before
      // posting.
      if (param == null || param.isEmpty()) {
        nError = 5006;
        throw new Exception("build json fail");
      }

      Log.d("cc", "param= " + param);
      // 调用远程接口
      String url = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", (MSystemSetting.getcStaticServerUrl() + "/feedingImmuneController/GetDataByMsgid.do"), sessionID);
      Map<String, String> header = new HashMap<String, String>();
      header.put("Content-Type", "application/json");
      MHttp http = new MHttp(context);
      // getBytes uses the platform default charset, which is UTF-8 on Android, matching the
      // declared JSON content type.
      MResult<MHttp.MHttpResult> requestResult = http.DoPost(url, header, param.getBytes());
      if (requestResult == null) {
        nError = 5005;
        throw new Exception("result is null ");
      }

      if (requestResult.getResult() == false) {
        // The transport error code must be numeric text. Otherwise parseInt throws
        // NumberFormatException, the catch block reports that exception's message, and nError
        // stays 0.
        nError = Integer.parseInt(requestResult.getErrorCode());
        throw new Exception(requestResult.getErrorDesc());
      }

      MHttp.MHttpResult httpResult = requestResult.getData();
      if (httpResult == null) {
        nError = 5003;
        throw new Exception("getdata is null");
      }

      // parse the result
      int errorCode = httpResult.getReturnCode();
      if (errorCode == 200) {
        // This local byte array shadows the class field context that was passed to MHttp above.
        byte[] context = httpResult.getContext();
        if (context != null) {
          // The reply is decoded with the default charset, UTF-8 on Android.
          String strUserinfo = new String(context);
          Log.d("cc", "response= " + strUserinfo);
          Gson gson = new Gson();
            // Gson returns null for an empty body, so this method can return null as well as a
            // parsed result or an error object.
            return gson.fromJson(strUserinfo, HttpResultImmuneInfoNew.class);
        } else {
          // nError is still 0 here, so this failure reaches the caller with code 0 and the message
          // "no return data".
          throw new Exception("no return data");
        }
      } else {
        // Any status other than 200, including other 2xx codes, is reported as 5005 with the
        // status in the message.
        nError = 5005;
        throw new Exception(String.format("http return code = %d", errorCode));
      }
    } catch (Exception e) {
      e.printStackTrace();
      // getMessage can be null, for example for a NullPointerException, so errorDesc may be null.
      strErrInfo = e.getMessage();
      HttpResultImmuneInfoNew HttpImmuneInfo = new HttpResultImmuneInfoNew();
      HttpImmuneInfo.setErrorCode(nError);
      HttpImmuneInfo.setErrorDesc(strErrInfo);
      return HttpImmuneInfo;
    }

  }
  

  /**
   * get sale info
   *
   * @param userinfo   user info
   * @param sessionID  session id
   * @param contractid contractid
   * @param pageNum    pageNum
   * @param pageSize   pageSize
   * @return sale info
   */
  @Override
  public HttpResultSaleInfo getSaleInfo(UserInfo userinfo, String sessionID, String contractid, int pageNum, int pageSize)
  {
    // This follows the same steps and error codes as getImmuneInfo: 5001 for bad arguments, 5006
    // for JSON, 5005 for a null result or a non-200 status, 5003 for missing data.
    int nError = 0;
    String strErrInfo = null;
    try {
      // 参数合法性检测
      if (userinfo == null) {
        nError = 5001;
        throw new Exception("param userInfo is invalid");
      }

      if (sessionID == null || sessionID.isEmpty()) {
        nError = 5001;
        throw new Exception("param sessionID is invalid");
      }

      JSONObject params = new JSONObject();
      params.put("userID", userinfo.getUserID());
      params.put("departmentID", userinfo.getDepartmentID());
      params.put("companyID", userinfo.getCompanyID());
      params.put("imei", MSystemSetting.C_IMEI);
      params.put("atype", String.valueOf(MSystemSetting.C_ATYPE));
      // A null contractid drops the key from the body, as with any null put on JSONObject.
      params.put("contractid", contractid);
      // pageNum and pageSize go in as JSON numbers, not strings. For example, 1 and 20 give
      // "pageNum":1,"pageSize":20.
      params.put("pageNum", pageNum);
      params.put("pageSize", pageSize);

      String param = params.toString();
      if (param == null || param.isEmpty()) {
        nError = 5006;
        throw new Exception("build json fail");
      }

      Log.d("cc", "param= " + param);
      // 调用远程接口
      String url = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", (MSystemSetting.getcStaticServerUrl() + "/saleResultController/getDataByApp.do"), sessionID);
      Map<String, String> header = new HashMap<String, String>();
      header.put("Content-Type", "application/json");
      MHttp http = new MHttp(context);
      MResult<MHttp.MHttpResult> requestResult = http.DoPost(url, header, param.getBytes());
      if (requestResult == null) {
        nError = 5005;
        throw new Exception("result is null ");
      }

      if (requestResult.getResult() == false) {
        nError = Integer.parseInt(requestResult.getErrorCode());
        throw new Exception(requestResult.getErrorDesc());
      }

      MHttp.MHttpResult httpResult = requestResult.getData();
      if (httpResult == null) {
        nError = 5003;
        throw new Exception("getdata is null");
      }

      // parse the result
      int errorCode = httpResult.getReturnCode();
      if (errorCode == 200) {
        byte[] context = httpResult.getContext();
        if (context != null) {
          String strUserinfo = new String(context);
          Log.d("cc", "response= " + strUserinfo);
          Gson gson = new Gson();
            return gson.fromJson(strUserinfo, HttpResultSaleInfo.class);
        } else {
          throw new Exception("no return data");
        }
      } else {
        nError = 5005;
        throw new Exception(String.format("http return code = %d", errorCode));
      }
    } catch (Exception e) {
      e.printStackTrace();
      strErrInfo = e.getMessage();
      HttpResultSaleInfo HttpImmuneInfo = new HttpResultSaleInfo();
      HttpImmuneInfo.setErrorCode(nError);
      HttpImmuneInfo.setErrorDesc(strErrInfo);
      return HttpImmuneInfo;
    }

  }

  /**
   * get cars info
   *
   * @param userinfo  user info
   * @param sessionID session id
   * @param parameter parameter
   * @return cars info
   */
  @Override
  public HttpResultCarsInfo getCarsInfo(UserInfo userinfo, String sessionID, String parameter)
  {
    // The steps and error codes are the same as getImmuneInfo. Only the endpoint and the reply
    // type differ.
    int nError = 0;
    String strErrInfo = null;
    try {
      // 参数合法性检测
      if (userinfo == null) {
        nError = 5001;
        throw new Exception("param userInfo is invalid");
      }

      if (sessionID == null || sessionID.isEmpty()) {
        nError = 5001;
        throw new Exception("param sessionID is invalid");
      }

      JSONObject params = new JSONObject();
      params.put("userID", userinfo.getUserID());
      params.put("departmentID", userinfo.getDepartmentID());
      params.put("companyID", userinfo.getCompanyID());
      params.put("imei", MSystemSetting.C_IMEI);
      params.put("atype", String.valueOf(MSystemSetting.C_ATYPE));
      params.put("parameter", parameter);

      String param = params.toString();
      if (param == null || param.isEmpty()) {
        nError = 5006;
        throw new Exception("build json fail");
      }

      Log.d("cc", "param= " + param);
      // 调用远程接口
      String url = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", (MSystemSetting.getcStaticServerUrl() + "/carsRecordController/getDataByApp.do"), sessionID);
      Map<String, String> header = new HashMap<String, String>();
      header.put("Content-Type", "application/json");
      MHttp http = new MHttp(context);
      MResult<MHttp.MHttpResult> requestResult = http.DoPost(url, header, param.getBytes());
      if (requestResult == null) {
        nError = 5005;
        throw new Exception("result is null ");
      }

      if (requestResult.getResult() == false) {
        nError = Integer.parseInt(requestResult.getErrorCode());
        throw new Exception(requestResult.getErrorDesc());
      }

      MHttp.MHttpResult httpResult = requestResult.getData();
      if (httpResult == null) {
        nError = 5003;
        throw new Exception("getdata is null");
      }

      // parse the result
      int errorCode = httpResult.getReturnCode();
      if (errorCode == 200) {
        byte[] context = httpResult.getContext();
        if (context != null) {
          String strUserinfo = new String(context);
          Log.d("cc", "response= " + strUserinfo);
          Gson gson = new Gson();
            return gson.fromJson(strUserinfo, HttpResultCarsInfo.class);
        } else {
          throw new Exception("no return data");
        }
      } else {
        nError = 5005;
        throw new Exception(String.format("http return code = %d", errorCode));
      }
    } catch (Exception e) {
      e.printStackTrace();
      strErrInfo = e.getMessage();
      HttpResultCarsInfo HttpImmuneInfo = new HttpResultCarsInfo();
      HttpImmuneInfo.setErrorCode(nError);
      HttpImmuneInfo.setErrorDesc(strErrInfo);
      return HttpImmuneInfo;
    }

  }


  /**
   * getCarsDatas
   *
   * @param userinfo  user info
   * @param sessionID session id
   * @param remark    remark
   * @param parameter parameter
   * @param date      date
   * @param requestid requestid
   * @param ordersid  ordersid
   * @return HttpResultCarsData info
   */
  @Override
  public HttpResultCarsData getCarsDatas(UserInfo userinfo, String sessionID, String remark,
                                         String parameter, String date, String requestid, String ordersid)
  {
    // The steps and error codes are the same as the other methods in this class. Null arguments
    // among remark, parameter, date, requestid and ordersid are left out of the body.
    int nError = 0;
    String strErrInfo = null;
    try {
      // 参数合法性检测
      if (userinfo == null) {
        nError = 5001;
        throw new Exception("param userInfo is invalid");
      }

      if (sessionID == null || sessionID.isEmpty()) {
        nError = 5001;
        throw new Exception("param sessionID is invalid");
      }

      JSONObject params = new JSONObject();
      params.put("userID", userinfo.getUserID());
      params.put("departmentID", userinfo.getDepartmentID());
      params.put("companyID", userinfo.getCompanyID());
      params.put("imei", MSystemSetting.C_IMEI);
      params.put("atype", String.valueOf(MSystemSetting.C_ATYPE));
      params.put("remark", remark);
      params.put("parameter", parameter);
      params.put("date", date);
      // requestid is sent under the key "requtoid". The key name is part of the request format, so
      // renaming it changes what the server receives.
      params.put("requtoid", requestid);
      params.put("ordersid", ordersid);

      String param = params.toString();
      if (param == null || param.isEmpty()) {
        nError = 5006;
        throw new Exception("build json fail");
      }

      Log.d("cc", "param= " + param);
      // 调用远程接口
      String url = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", (MSystemSetting.getcStaticServerUrl() + "/carsRecordController/getDataByApp.do"), sessionID);
      Map<String, String> header = new HashMap<String, String>();
      header.put("Content-Type", "application/json");
      MHttp http = new MHttp(context);
      MResult<MHttp.MHttpResult> requestResult = http.DoPost(url, header, param.getBytes());
      if (requestResult == null) {
        nError = 5005;
        throw new Exception("result is null ");
      }

      if (requestResult.getResult() == false) {
        nError = Integer.parseInt(requestResult.getErrorCode());
        throw new Exception(requestResult.getErrorDesc());
      }

      MHttp.MHttpResult httpResult = requestResult.getData();
      if (httpResult == null) {
        nError = 5003;
        throw new Exception("getdata is null");
      }

      // parse the result
      int errorCode = httpResult.getReturnCode();
      if (errorCode == 200) {
        byte[] context = httpResult.getContext();
        if (context != null) {
          String strUserinfo = new String(context);
          Log.d("cc", "response= " + strUserinfo);
          Gson gson = new Gson();
            return gson.fromJson(strUserinfo, HttpResultCarsData.class);
        } else {
          throw new Exception("no return data");
        }
      } else {
        nError = 5005;
        throw new Exception(String.format("http return code = %d", errorCode));
      }
    } catch (Exception e) {
      e.printStackTrace();
      strErrInfo = e.getMessage();
      HttpResultCarsData HttpImmuneInfo = new HttpResultCarsData();
      HttpImmuneInfo.setErrorCode(nError);
      HttpImmuneInfo.setErrorDesc(strErrInfo);
      return HttpImmuneInfo;
    }

  }

  /**
   * set sale judge
   *
   * @param userinfo  user info
   * @param sessionID session id
   * @param type      type
   * @param list      data list
   * @return HttpResultBase info
   */
  @Override
  public HttpResultBase setSaleJudge(UserInfo userinfo, String sessionID, String type, List<SaleResult> list)
  {
    // Unlike the JSONObject methods, this body is built by serializing SaleResultParam with Gson,
    // so its field names come from that class.
    int nError = 0;
    String strErrInfo = null;
    try {
      // 参数合法性检测
      if (userinfo == null) {
        nError = 5001;
        throw new Exception("param userInfo is invalid");
      }

      if (sessionID == null || sessionID.isEmpty()) {
        nError = 5001;
        throw new Exception("param sessionID is invalid");
      }

      SaleResultParam resultparam = new SaleResultParam();
      resultparam.setDepartmentID(userinfo.getDepartmentID());
      resultparam.setUserID(userinfo.getUserID());
      resultparam.setCompanyID(userinfo.getCompanyID());
      resultparam.setImei(MSystemSetting.C_IMEI);
      resultparam.setAtype(String.valueOf(MSystemSetting.C_ATYPE));
      resultparam.setType(type);
      // By default Gson leaves out null fields, so a null list or type produces no data or type
      // key. An empty list is sent as "data":[].
      resultparam.setData(list);

      Gson gs = new Gson();
      // Gson.toJson always yields at least "{}" for a non-null object, so the empty check only
      // guards the unexpected case.
      String param = gs.toJson(resultparam);
      if (param == null || param.isEmpty()) {
        nError = 5006;
        throw new Exception("build json fail");
      }

      Log.d("cc", "param= " + param);
      // 调用远程接口
      String url = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", (MSystemSetting.getcStaticServerUrl() + "/saleResultController/judgeCountByApp.do"), sessionID);
      Map<String, String> header = new HashMap<String, String>();
      header.put("Content-Type", "application/json");
      MHttp http = new MHttp(context);
      MResult<MHttp.MHttpResult> requestResult = http.DoPost(url, header, param.getBytes());
      if (requestResult == null) {
        nError = 5005;
        throw new Exception("result is null ");
      }

      if (requestResult.getResult() == false) {
        nError = Integer.parseInt(requestResult.getErrorCode());
        throw new Exception(requestResult.getErrorDesc());
      }

      MHttp.MHttpResult httpResult = requestResult.getData();
      if (httpResult == null) {
        nError = 5003;
        throw new Exception("getdata is null");
      }

      // parse the result
      int errorCode = httpResult.getReturnCode();
      if (errorCode == 200) {
        byte[] context = httpResult.getContext();
        if (context != null) {
          String strUserinfo = new String(context);
          Log.d("cc", "response= " + strUserinfo);
          Gson gson = new Gson();
            return gson.fromJson(strUserinfo, HttpResultBase.class);
        } else {
          throw new Exception("no return data");
        }
      } else {
        nError = 5005;
        throw new Exception(String.format("http return code = %d", errorCode));
      }
    } catch (Exception e) {
      e.printStackTrace();
      strErrInfo = e.getMessage();
      HttpResultBase HttpBaseResult = new HttpResultBase();
      HttpBaseResult.setErrorCode(nError);
      HttpBaseResult.setErrorDesc(strErrInfo);
      return HttpBaseResult;
    }

  }


  /**
   * uploadSaleResult
   *
   * @param userinfo  user info
   * @param sessionID session id
   * @param list      data list
   * @return HttpResultBase info
   */
  @Override
  public HttpResultBase uploadSaleResult(UserInfo userinfo, String sessionID, List<SaleResult> list)
  {
    // This method builds the same SaleResultParam as setSaleJudge but never sets type, so the
    // field keeps whatever default SaleResultParam gives it.
    int nError = 0;
    String strErrInfo = null;
    try {
      // 参数合法性检测
      if (userinfo == null) {
        nError = 5001;
        throw new Exception("param userInfo is invalid");
      }

      if (sessionID == null || sessionID.isEmpty()) {
        nError = 5001;
        throw new Exception("param sessionID is invalid");
      }

      SaleResultParam resultparam = new SaleResultParam();
      resultparam.setDepartmentID(userinfo.getDepartmentID());
      resultparam.setUserID(userinfo.getUserID());
      resultparam.setCompanyID(userinfo.getCompanyID());
      resultparam.setImei(MSystemSetting.C_IMEI);
      resultparam.setAtype(String.valueOf(MSystemSetting.C_ATYPE));
      resultparam.setData(list);

      Gson gs = new Gson();
      String param = gs.toJson(resultparam);
      if (param == null || param.isEmpty()) {
        nError = 5006;
        throw new Exception("build json fail");
      }

      Log.d("cc", "param= " + param);
      // 调用远程接口
      String url = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", (MSystemSetting.getcStaticServerUrl() + "/saleResultController/uploadByApp.do"), sessionID);
      Map<String, String> header = new HashMap<String, String>();
      header.put("Content-Type", "application/json");
      MHttp http = new MHttp(context);
      MResult<MHttp.MHttpResult> requestResult = http.DoPost(url, header, param.getBytes());
      if (requestResult == null) {
        nError = 5005;
        throw new Exception("result is null ");
      }

      if (requestResult.getResult() == false) {
        nError = Integer.parseInt(requestResult.getErrorCode());
        throw new Exception(requestResult.getErrorDesc());
      }

      MHttp.MHttpResult httpResult = requestResult.getData();
      if (httpResult == null) {
        nError = 5003;
        throw new Exception("getdata is null");
      }

      // parse the result
      int errorCode = httpResult.getReturnCode();
      if (errorCode == 200) {
        byte[] context = httpResult.getContext();
        if (context != null) {
          String strUserinfo = new String(context);
          Log.d("cc", "response= " + strUserinfo);
          Gson gson = new Gson();
            return gson.fromJson(strUserinfo, HttpResultBase.class);
        } else {
          throw new Exception("no return data");
        }
      } else {
        nError = 5005;
        throw new Exception(String.format("http return code = %d", errorCode));
      }
    } catch (Exception e) {
      e.printStackTrace();
      strErrInfo = e.getMessage();
      HttpResultBase HttpBaseResult = new HttpResultBase();
      HttpBaseResult.setErrorCode(nError);
      HttpBaseResult.setErrorDesc(strErrInfo);
      return HttpBaseResult;
    }

  }




  /**
   * deleteSaleResult
   *
   * @param userinfo  user info
   * @param sessionID session id
   * @param id        id
   * @return HttpResultBase info
   */
  @Override
  public HttpResultBase deleteSaleResult(UserInfo userinfo, String sessionID, String id)
  {
    // This method deletes one sale result by id. The steps and error codes are the same as the
    // other methods in this class.
    int nError = 0;
    String strErrInfo = null;
    try {
      // 参数合法性检测
      if (userinfo == null) {
        nError = 5001;
        throw new Exception("param userInfo is invalid");
      }

      if (sessionID == null || sessionID.isEmpty()) {
        nError = 5001;
        throw new Exception("param sessionID is invalid");
      }

      JSONObject params = new JSONObject();
      params.put("userID", userinfo.getUserID());
      params.put("departmentID", userinfo.getDepartmentID());
      params.put("companyID", userinfo.getCompanyID());
      params.put("imei", MSystemSetting.C_IMEI);
      params.put("atype", String.valueOf(MSystemSetting.C_ATYPE));
      // A null id is dropped from the body by org.json, so the server receives a request with no
      // id key.
      params.put("id", id);

      String param = params.toString();
      if (param == null || param.isEmpty()) {
        nError = 5006;
        throw new Exception("build json fail");
      }

      Log.d("cc", "param= " + param);
      // 调用远程接口
      String url = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", (MSystemSetting.getcStaticServerUrl() + "/saleResultController/deleteByApp.do"), sessionID);
      Map<String, String> header = new HashMap<String, String>();
      header.put("Content-Type", "application/json");
      MHttp http = new MHttp(context);
      MResult<MHttp.MHttpResult> requestResult = http.DoPost(url, header, param.getBytes());
      if (requestResult == null) {
        nError = 5005;
        throw new Exception("result is null ");
      }

      if (requestResult.getResult() == false) {
        nError = Integer.parseInt(requestResult.getErrorCode());
        throw new Exception(requestResult.getErrorDesc());
      }

      MHttp.MHttpResult httpResult = requestResult.getData();
      if (httpResult == null) {
        nError = 5003;
        throw new Exception("getdata is null");
      }

      // parse the result
      int errorCode = httpResult.getReturnCode();
      if (errorCode == 200) {
        byte[] context = httpResult.getContext();
        if (context != null) {
          String strUserinfo = new String(context);
          Log.d("cc", "response= " + strUserinfo);
          Gson gson = new Gson();
            // The reply only carries the base error fields, which are parsed into HttpResultBase.
            return gson.fromJson(strUserinfo, HttpResultBase.class);
        } else {
          throw new Exception("no return data");
        }
      } else {
        nError = 5005;
        throw new Exception(String.format("http return code = %d", errorCode));
      }
    } catch (Exception e) {
      e.printStackTrace();
      strErrInfo = e.getMessage();
      HttpResultBase HttpBaseResult = new HttpResultBase();
      HttpBaseResult.setErrorCode(nError);
      HttpBaseResult.setErrorDesc(strErrInfo);
      return HttpBaseResult;
    }

  }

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
            jsonData.put("atype", String.valueOf(MSystemSetting.C_ATYPE));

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
                return gson.fromJson(json_str, HttpResultOffice.class);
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
            jsonData.put("atype", String.valueOf(MSystemSetting.C_ATYPE));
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
                return gson.fromJson(json_str, HttpResultElectricCheckup.class);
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
            jsonData.put("atype", String.valueOf(MSystemSetting.C_ATYPE));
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
                return gson.fromJson(json_str, HttpResultEquipmentCheckup.class);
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
            jsonData.put("atype", String.valueOf(MSystemSetting.C_ATYPE));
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
                return gson.fromJson(json_str, HttpResultReckonFarmerProfit.class);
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
            jsonData.put("atype", String.valueOf(MSystemSetting.C_ATYPE));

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
                return gson.fromJson(json_str, HttpResultDiseaseRecord.class);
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
            param.setAtype(String.valueOf(MSystemSetting.C_ATYPE));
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
                return gson.fromJson(json_str, HttpResultBase.class);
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
            jsonData.put("atype", String.valueOf(MSystemSetting.C_ATYPE));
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
                return gson.fromJson(json_str, HttpResultDiseaseStatistics.class);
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

    /**
     * Posts the user identity and a contract ID to getFarmerBatch.do. It returns the parsed reply,
     * or an error object as described on the class.
     */
    @Override
    public HttpResultFarmerBatchLine getFarmerBatchLine(
            UserInfo                    userInfo,
            String                      sessionID,
            String                      contractID)
    {
        HttpResultFarmerBatchLine result = null;
        int    iErrCode = 0;

        try
        {
            //校验入参
            if (userInfo == null) {
                // 5001 marks bad caller input. It is set before the throw so the catch can copy it
                // into the result.
                iErrCode = 5001;
                throw new Exception("param userInfo is invalid");
            }
            if (sessionID == null || sessionID.isEmpty()) {
                iErrCode = 5001;
                throw new Exception("param sessionID is invalid");
            }

            //构造
            JSONObject jsonParam = new JSONObject();

            jsonParam.put("userID"      , userInfo.getUserID());
            jsonParam.put("departmentID", userInfo.getDepartmentID());
            jsonParam.put("companyID"   , userInfo.getCompanyID());
            // Every request body carries the same identity block: user, department, company,
            // device IMEI and atype "201" sent as a string.
            jsonParam.put("imei"        , MSystemSetting.C_IMEI);
            jsonParam.put("atype"       , String.valueOf(MSystemSetting.C_ATYPE));
            // A null contractID removes the key from the JSONObject, so the server gets a body
            // with no "contractid" field.
            jsonParam.put("contractid",contractID);

            String param = jsonParam.toString();
            // JSONObject.toString never yields an empty string for a built object. The 5006 code
            // here marks a body that could not be built.
            if (param == null || param.isEmpty()) {
                iErrCode = 5006;

                throw new Exception("build json fail");
            }

            // The full request, including the user and company IDs, is written to logcat under the
            // tag "cc".
            Log.d("cc","param= " + param);

            //请求
            String url = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true"
                        , MSystemSetting.getcStaticServerUrl() + "/lineController/getFarmerBatch.do"
                        , sessionID);
            Map<String, String> headMap = new HashMap<String, String>();

            headMap.put("Content-Type", "application/json");

            MHttp mHttp=new MHttp(context);
            MResult<MHttp.MHttpResult> httpresult = mHttp.DoPost(url, headMap, param.getBytes());
            if (httpresult == null) {
                // A null MResult is reported as 5005, the same code used for a non-200 HTTP
                // status.
                iErrCode = 5005;
                throw new Exception("result is null ");
            }
            if (httpresult.getResult() == false) {
                // If the error code from MHttp is not numeric, parseInt throws
                // NumberFormatException. The catch below handles it, and iErrCode keeps its
                // earlier value of 0.
                iErrCode = Integer.parseInt(httpresult.getErrorCode());

                throw new Exception(httpresult.getErrorDesc());
            }

            MHttp.MHttpResult mHttpResult = httpresult.getData();
            if(mHttpResult == null)
            {
                // 5003 is used only when the transport reports success but carries no payload.
                iErrCode = 5003;

                throw new Exception("getdata is null");
            }

            //解析
            int iHttpCode = mHttpResult.getReturnCode();
            // Only a status of exactly 200 is accepted. Other 2xx codes, such as 204, are treated
            // as failures with code 5005.
            if (iHttpCode != 200) {
                iErrCode = 5005;
                throw new Exception(String.format("http return code = %d",iHttpCode));
            }

            // This local shadows the inherited context field only from this line on. The MHttp
            // constructor above still receives the field.
            byte[] context = mHttpResult.getContext();
            // No error code is set on this path, so the caller sees errorCode 0 together with the
            // message "no return data".
            if (context == null)
                throw new Exception("no return data");

            // The reply bytes are decoded with the platform default charset, which is UTF-8 on
            // Android. The request body uses the same default through getBytes().
            String strJson = new String(context);

            Log.d("cc","response= " + strJson);

            //Json
            Gson gson = new Gson();

            // Gson returns null when strJson is empty or only whitespace. In that case this method
            // returns null instead of an error object. Malformed JSON throws JsonSyntaxException,
            // which is caught and reported with errorCode 0.
            result = gson.fromJson(strJson,HttpResultFarmerBatchLine.class);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();

            // This is a fresh object holding only the error fields. Callers must check the error
            // code before reading any data fields.
            result = new HttpResultFarmerBatchLine();

            result.setErrorCode     (iErrCode);
            result.setErrorDesc     (ex.getMessage());
        }

        return result;
    }

    /**
     * Posts a date range and a department to getTrendOfDeathAnalyse.do. startTime and endTime are
     * written as JSON numbers under startDate and endDate.
     */
    @Override
    public HttpResultDeadAnalyze getTrendOfDeathAnalyse(
            UserInfo                    userInfo,
            String                      sessionID,
            long                        startTime,
            long                        endTime,
            String                      DepartmentId)
    {
        HttpResultDeadAnalyze result = null;
        int    iErrCode = 0;

        try
        {
            //校验入参
            if (userInfo == null) {
                iErrCode = 5001;
                throw new Exception("param userInfo is invalid");
            }
            if (sessionID == null || sessionID.isEmpty()) {
                iErrCode = 5001;
                throw new Exception("param sessionID is invalid");
            }

            //构造
            JSONObject jsonParam = new JSONObject();

            jsonParam.put("userID"      , userInfo.getUserID());
            jsonParam.put("departmentID", userInfo.getDepartmentID());
            jsonParam.put("companyID"   , userInfo.getCompanyID());
            jsonParam.put("imei"        , MSystemSetting.C_IMEI);
            jsonParam.put("atype"       , String.valueOf(MSystemSetting.C_ATYPE));
            // The longs are passed through unchanged. The server decides their unit and how it
            // reads the range.
            jsonParam.put("startDate",startTime);
            jsonParam.put("endDate",endTime);
            // JSONObject.put replaces the value stored earlier under the same key. The body
            // therefore carries the DepartmentId argument, not the user's own department. If the
            // argument is null, the key is removed and no departmentID is sent at all.
            jsonParam.put("departmentID",DepartmentId);

            String param = jsonParam.toString();
            if (param == null || param.isEmpty()) {
                iErrCode = 5006;

                throw new Exception("build json fail");
            }

            Log.d("cc","param= " + param);

            //请求
            String url = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true"
                    , MSystemSetting.getcStaticServerUrl() + "/lineController/getTrendOfDeathAnalyse.do"
                    , sessionID);
            Map<String, String> headMap = new HashMap<String, String>();

            headMap.put("Content-Type", "application/json");

            MHttp mHttp=new MHttp(context);
            MResult<MHttp.MHttpResult> httpresult = mHttp.DoPost(url, headMap, param.getBytes());
            if (httpresult == null) {
                iErrCode = 5005;
                throw new Exception("result is null ");
            }
            if (httpresult.getResult() == false) {
                iErrCode = Integer.parseInt(httpresult.getErrorCode());

                throw new Exception(httpresult.getErrorDesc());
            }

            MHttp.MHttpResult mHttpResult = httpresult.getData();
            if(mHttpResult == null)
            {
                iErrCode = 5003;

                throw new Exception("getdata is null");
            }

            //解析
            int iHttpCode = mHttpResult.getReturnCode();
            if (iHttpCode != 200) {
                iErrCode = 5005;
                throw new Exception(String.format("http return code = %d",iHttpCode));
            }

            byte[] context = mHttpResult.getContext();
            if (context == null)
                throw new Exception("no return data");

            String strJson = new String(context);

            Log.d("cc","response= " + strJson);

            //Json
            Gson gson = new Gson();

            // As in getFarmerBatchLine, an empty reply yields null here, while bad JSON yields an
            // error object with code 0.
            result = gson.fromJson(strJson,HttpResultDeadAnalyze.class);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();

            result = new HttpResultDeadAnalyze();

            result.setErrorCode     (iErrCode);
            result.setErrorDesc     (ex.getMessage());
        }

        return result;
    }
    /**
     * Same request as getTrendOfDeathAnalyse, plus "type" and "parameter" fields, sent to
     * getDeathAnalyse.do.
     */
    @Override
    public HttpResultDeadAnalyzeInfo getTrendOfDeathAnalyseinfo(
            UserInfo                    userInfo,
            String                      sessionID,
            long                        startTime,
            long                        endTime,
            String                      departmentID,
            String type,
            String parameter)
    {
        HttpResultDeadAnalyzeInfo result = null;
        int    iErrCode = 0;

        try
        {
            //校验入参
            if (userInfo == null) {
                iErrCode = 5001;
                throw new Exception("param userInfo is invalid");
            }
            if (sessionID == null || sessionID.isEmpty()) {
                iErrCode = 5001;
                throw new Exception("param sessionID is invalid");
            }

            //构造
            JSONObject jsonParam = new JSONObject();

            jsonParam.put("userID"      , userInfo.getUserID());
            jsonParam.put("departmentID", userInfo.getDepartmentID());
            jsonParam.put("companyID"   , userInfo.getCompanyID());
            jsonParam.put("imei"        , MSystemSetting.C_IMEI);
            jsonParam.put("atype"       , String.valueOf(MSystemSetting.C_ATYPE));
            jsonParam.put("startDate",startTime);
            jsonParam.put("endDate",endTime);
            // As in getTrendOfDeathAnalyse, this replaces the departmentID taken from userInfo a
            // few lines above. A null argument removes the key from the body entirely.
            jsonParam.put("departmentID",departmentID);
            // A null type or parameter removes that key from the body.
            jsonParam.put("type",type);
            jsonParam.put("parameter",parameter);

            String param = jsonParam.toString();
            if (param == null || param.isEmpty()) {
                iErrCode = 5006;

                throw new Exception("build json fail");
            }

            Log.d("cc","param= " + param);

            //请求
            String url = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true"
                    , MSystemSetting.getcStaticServerUrl() + "/lineController/getDeathAnalyse.do"
                    , sessionID);
            Map<String, String> headMap = new HashMap<String, String>();

            headMap.put("Content-Type", "application/json");

            MHttp mHttp=new MHttp(context);
            MResult<MHttp.MHttpResult> httpresult = mHttp.DoPost(url, headMap, param.getBytes());
            if (httpresult == null) {
                iErrCode = 5005;
                throw new Exception("result is null ");
            }
            if (httpresult.getResult() == false) {
                iErrCode = Integer.parseInt(httpresult.getErrorCode());

                throw new Exception(httpresult.getErrorDesc());
            }

            MHttp.MHttpResult mHttpResult = httpresult.getData();
            if(mHttpResult == null)
            {
                iErrCode = 5003;

                throw new Exception("getdata is null");
            }

            //解析
            int iHttpCode = mHttpResult.getReturnCode();
            if (iHttpCode != 200) {
                iErrCode = 5005;
                throw new Exception(String.format("http return code = %d",iHttpCode));
            }

            byte[] context = mHttpResult.getContext();
            if (context == null)
                throw new Exception("no return data");

            String strJson = new String(context);

            Log.d("cc","response= " + strJson);

            //Json
            Gson gson = new Gson();

            result = gson.fromJson(strJson,HttpResultDeadAnalyzeInfo.class);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();

            result = new HttpResultDeadAnalyzeInfo();

            result.setErrorCode     (iErrCode);
            result.setErrorDesc     (ex.getMessage());
        }

        return result;
    }
   /*用药成本分析**/
@Override
public HttpResultUseDrugCoatInfo getDrugCostInfo(
        UserInfo                    userInfo,
        String                      sessionID,
        String                      contractID,
        String                      timerType)
{
    HttpResultUseDrugCoatInfo result = null;
    int    iErrCode = 0;

    try
    {
        //校验入参
        if (userInfo == null) {
            iErrCode = 5001;
            throw new Exception("param userInfo is invalid");
        }
        if (sessionID == null || sessionID.isEmpty()) {
            iErrCode = 5001;
            throw new Exception("param sessionID is invalid");
        }

        //构造
        JSONObject jsonParam = new JSONObject();

        jsonParam.put("userID"      , userInfo.getUserID());
        jsonParam.put("departmentID", userInfo.getDepartmentID());
        jsonParam.put("companyID"   , userInfo.getCompanyID());
        jsonParam.put("imei"        , MSystemSetting.C_IMEI);
        jsonParam.put("atype"       , String.valueOf(MSystemSetting.C_ATYPE));
        // A null contractID removes the key here too.
        jsonParam.put("contractid",contractID);
        String param = jsonParam.toString();
        if (param == null || param.isEmpty()) {
            iErrCode = 5006;

            throw new Exception("build json fail");
        }

        Log.d("cc","param= " + param);

        //请求
        String url = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true"
                , MSystemSetting.getcStaticServerUrl() + "/prescriptionController/synMaterielAmount.do"
                , sessionID);
        Map<String, String> headMap = new HashMap<String, String>();

        headMap.put("Content-Type", "application/json");

        MHttp mHttp=new MHttp(context);
        MResult<MHttp.MHttpResult> httpresult = mHttp.DoPost(url, headMap, param.getBytes());
        if (httpresult == null) {
            iErrCode = 5005;
            throw new Exception("result is null ");
        }
        if (httpresult.getResult() == false) {
            iErrCode = Integer.parseInt(httpresult.getErrorCode());

            throw new Exception(httpresult.getErrorDesc());
        }

        MHttp.MHttpResult mHttpResult = httpresult.getData();
        if(mHttpResult == null)
        {
            iErrCode = 5003;

            throw new Exception("getdata is null");
        }

        //解析
        int iHttpCode = mHttpResult.getReturnCode();
        if (iHttpCode != 200) {
            iErrCode = 5005;
            throw new Exception(String.format("http return code = %d",iHttpCode));
        }

        byte[] context = mHttpResult.getContext();
        if (context == null)
            throw new Exception("no return data");

        String strJson = new String(context);

        Log.d("cc","response= " + strJson);

        //Json
        Gson gson = new Gson();

        // An empty reply gives a null return value. Parse errors give an error object.
        result = gson.fromJson(strJson,HttpResultUseDrugCoatInfo.class);
    }
    catch(Exception ex)
    {
        ex.printStackTrace();

        result = new HttpResultUseDrugCoatInfo();

        result.setErrorCode     (iErrCode);
        result.setErrorDesc     (ex.getMessage());
    }

    return result;
}

    /**
     * Posts only the identity block to getEquipmentCheckupByAppZiDian.do. There are no
     * request-specific fields.
     */
    @Override
    public HttpResultBreedCheckUp getEquipmentCheckupByAppZiDian(
            UserInfo                   userInfo,
            String                      sessionID)
    {
        HttpResultBreedCheckUp result = null;
        int    iErrCode = 0;

        try
        {
            //校验入参
            if (userInfo == null) {
                iErrCode = 5001;
                throw new Exception("param userInfo is invalid");
            }
            if (sessionID == null || sessionID.isEmpty()) {
                iErrCode = 5001;
                throw new Exception("param sessionID is invalid");
            }

            //构造
            JSONObject jsonParam = new JSONObject();

            jsonParam.put("userID"      , userInfo.getUserID());
            jsonParam.put("departmentID", userInfo.getDepartmentID());
            jsonParam.put("companyID"   , userInfo.getCompanyID());
            jsonParam.put("imei"        , MSystemSetting.C_IMEI);
            jsonParam.put("atype"       , String.valueOf(MSystemSetting.C_ATYPE));
            String param = jsonParam.toString();
            if (param == null || param.isEmpty()) {
                iErrCode = 5006;

                throw new Exception("build json fail");
            }

            Log.d("cc","param= " + param);

            //请求
            String url = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true"
                    , MSystemSetting.getcStaticServerUrl() + "/checkupController/getEquipmentCheckupByAppZiDian.do"
                    , sessionID);
            Map<String, String> headMap = new HashMap<String, String>();

            headMap.put("Content-Type", "application/json");

            MHttp mHttp=new MHttp(context);
            MResult<MHttp.MHttpResult> httpresult = mHttp.DoPost(url, headMap, param.getBytes());
            if (httpresult == null) {
                iErrCode = 5005;
                throw new Exception("result is null ");
            }
            if (httpresult.getResult() == false) {
                iErrCode = Integer.parseInt(httpresult.getErrorCode());

                throw new Exception(httpresult.getErrorDesc());
            }

            MHttp.MHttpResult mHttpResult = httpresult.getData();
            if(mHttpResult == null)
            {
                iErrCode = 5003;

                throw new Exception("getdata is null");
            }

            //解析
            int iHttpCode = mHttpResult.getReturnCode();
            if (iHttpCode != 200) {
                iErrCode = 5005;
                throw new Exception(String.format("http return code = %d",iHttpCode));
            }

            byte[] context = mHttpResult.getContext();
            if (context == null)
                throw new Exception("no return data");

            String strJson = new String(context);

            Log.d("cc","response= " + strJson);

            //Json
            Gson gson = new Gson();

            result = gson.fromJson(strJson,HttpResultBreedCheckUp.class);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();

            result = new HttpResultBreedCheckUp();

            result.setErrorCode     (iErrCode);
            result.setErrorDesc     (ex.getMessage());
        }

        return result;
    }

    /**
     * Wraps a single EvaLuation in a list inside HttpParamEvaLuation and posts it to
     * uploadEvaLuation.do. Unlike the other methods, the body is built with Gson, not JSONObject.
     */
    @Override
    public HttpResultBase uploadSellAssess(
            UserInfo                    userInfo,
            String                      sessionID,
            EvaLuation evaLuation)
    {
        HttpResultBase result = null;
        int    iErrCode = 0;

        try
        {
            //校验入参
            if (userInfo == null) {
                iErrCode = 5001;
                throw new Exception("param userInfo is invalid");
            }
            if (sessionID == null || sessionID.isEmpty()) {
                iErrCode = 5001;
                throw new Exception("param sessionID is invalid");
            }

            HttpParamEvaLuation evaLuation1=new HttpParamEvaLuation();
            evaLuation1.setDepartmentID(userInfo.getDepartmentID());
            evaLuation1.setUserID(userInfo.getUserID());
            evaLuation1.setCompanyID(userInfo.getCompanyID());
            evaLuation1.setImei(MSystemSetting.C_IMEI);
            evaLuation1.setAtype(String.valueOf(MSystemSetting.C_ATYPE));
            List<EvaLuation> evaLuations=new ArrayList<>();
            // The evaLuation argument is not null-checked. Since the list accepts null, the body's
            // data list then holds one null element.
            evaLuations.add(evaLuation);
            evaLuation1.setData(evaLuations);

            // This one Gson instance is reused below to parse the reply.
            Gson gson = new Gson();
            // Gson serializes the whole object graph here. Fields left null on evaLuation1 are
            // omitted, because Gson skips nulls by default.
            String param = gson.toJson(evaLuation1);
            // gson.toJson on a non-null object always returns at least "{}", so the empty check
            // guards only the null case.
            if (param == null || param.isEmpty()) {
                iErrCode = 5006;

                throw new Exception("build json fail");
            }

            Log.d("cc","param= " + param);

            //请求
            String url = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true"
                    , MSystemSetting.getcStaticServerUrl() + "/evaLuationController/uploadEvaLuation.do"
                    , sessionID);
            Map<String, String> headMap = new HashMap<String, String>();

            headMap.put("Content-Type", "application/json");

            MHttp mHttp=new MHttp(context);
            MResult<MHttp.MHttpResult> httpresult = mHttp.DoPost(url, headMap, param.getBytes());
            if (httpresult == null) {
                iErrCode = 5005;
                throw new Exception("result is null ");
            }
            if (httpresult.getResult() == false) {
                iErrCode = Integer.parseInt(httpresult.getErrorCode());

                throw new Exception(httpresult.getErrorDesc());
            }

            MHttp.MHttpResult mHttpResult = httpresult.getData();
            if(mHttpResult == null)
            {
                iErrCode = 5003;

                throw new Exception("getdata is null");
            }

            //解析
            int iHttpCode = mHttpResult.getReturnCode();
            if (iHttpCode != 200) {
                iErrCode = 5005;
                throw new Exception(String.format("http return code = %d",iHttpCode));
            }

            byte[] context = mHttpResult.getContext();
            if (context == null)
                throw new Exception("no return data");

            String strJson = new String(context);

            Log.d("cc","response= " + strJson);

            //Json
            result = gson.fromJson(strJson,HttpResultBase.class);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();

            result = new HttpResultBase();

            result.setErrorCode     (iErrCode);
            result.setErrorDesc     (ex.getMessage());
        }

        return result;
    }

    /**
     * Posts a "parameter" string and a date to syncEvaLuationContract.do. Note that the part
     * argument travels under the key "parameter".
     */
    @Override
    public HttpResultSellAssessSyncBean getSellAssessSync(
            UserInfo                    userInfo,
            String                      sessionID,
            String part,
            Long date)
    {
        HttpResultSellAssessSyncBean result = null;
        int    iErrCode = 0;

        try
        {
            //校验入参
            if (userInfo == null) {
                iErrCode = 5001;
                throw new Exception("param userInfo is invalid");
            }
            if (sessionID == null || sessionID.isEmpty()) {
                iErrCode = 5001;
                throw new Exception("param sessionID is invalid");
            }

            //构造
            JSONObject jsonParam = new JSONObject();

            jsonParam.put("userID"      , userInfo.getUserID());
            jsonParam.put("departmentID", userInfo.getDepartmentID());
            jsonParam.put("companyID"   , userInfo.getCompanyID());
            jsonParam.put("imei"        , MSystemSetting.C_IMEI);
            jsonParam.put("atype"       , String.valueOf(MSystemSetting.C_ATYPE));
            // A null part removes the "parameter" key from the body.
            jsonParam.put("parameter",part);
            // The boxed date goes through put(String, Object). If it is null, the key is dropped
            // rather than sent as a JSON null. If it has a value, it is written as a JSON number,
            // such as "date":1700000000000.
            jsonParam.put("date",date);

            String param = jsonParam.toString();
            if (param == null || param.isEmpty()) {
                iErrCode = 5006;

                throw new Exception("build json fail");
            }

            Log.d("cc","param= " + param);

            //请求
            String url = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true"
                    , MSystemSetting.getcStaticServerUrl() + "/evaLuationController/syncEvaLuationContract.do"
                    , sessionID);
            Map<String, String> headMap = new HashMap<String, String>();

            headMap.put("Content-Type", "application/json");

            MHttp mHttp=new MHttp(context);
            MResult<MHttp.MHttpResult> httpresult = mHttp.DoPost(url, headMap, param.getBytes());
            if (httpresult == null) {
                iErrCode = 5005;
                throw new Exception("result is null ");
            }
            if (httpresult.getResult() == false) {
                iErrCode = Integer.parseInt(httpresult.getErrorCode());

                throw new Exception(httpresult.getErrorDesc());
            }

            MHttp.MHttpResult mHttpResult = httpresult.getData();
            if(mHttpResult == null)
            {
                iErrCode = 5003;

                throw new Exception("getdata is null");
            }

            //解析
            int iHttpCode = mHttpResult.getReturnCode();
            if (iHttpCode != 200) {
                iErrCode = 5005;
                throw new Exception(String.format("http return code = %d",iHttpCode));
            }

            byte[] context = mHttpResult.getContext();
            if (context == null)
                throw new Exception("no return data");

            String strJson = new String(context);

            Log.d("cc","response= " + strJson);

            //Json
            Gson gson = new Gson();

            // An empty reply gives null. Malformed JSON gives an error object with code 0.
            result = gson.fromJson(strJson,HttpResultSellAssessSyncBean.class);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();

            // This error object carries the first failing step's code: 5001, 5003, 5005, 5006, the
            // transport's own code, or 0.
            result = new HttpResultSellAssessSyncBean();

            result.setErrorCode     (iErrCode);
            result.setErrorDesc     (ex.getMessage());
        }

        return result;
    }

    @Override
    public HttpResultSellAssessBean getSellAssess(UserInfo userInfo, String sessionID, String remark) {
        // The code starts at 0 and is only set before some throws, so a failure with no code set
        // (missing reply bytes, a JSON or Gson parse error, a non-numeric MHttp error code)
        // reaches the caller with error code 0 and only the exception message to tell it apart.
        int errCode = 0;
        try{
            //1.check param
            if( userInfo == null){
                errCode = 5001;
                throw new Exception("param userInfo is invalid");
            }
            // The session id is placed into the URL as ";JSESSIONID=...", so an empty id would
            // produce a request with no session at all; it is rejected here with 5001, the same
            // code as a missing user.
            if(sessionID == null || sessionID.isEmpty()){
                errCode = 5001;
                throw new Exception("param sessionID is invalid");
            }

            JSONObject jsonObj = new JSONObject();
            jsonObj.put("userID", userInfo.getUserID());
            jsonObj.put("departmentID", userInfo.getDepartmentID());
            jsonObj.put("companyID", userInfo.getCompanyID());
            jsonObj.put("imei", MSystemSetting.C_IMEI);
            // The action type is sent as the string "201", not as a JSON number, and every method
            // in this class sends that same value.
            jsonObj.put("atype", String.valueOf(MSystemSetting.C_ATYPE));
            // JSONObject.put with a null value removes the key, so a null remark leaves
            // "parameter" out of the body entirely instead of sending it as null.
            jsonObj.put("parameter", remark);

            String param = jsonObj.toString();
            // JSONObject.toString always yields at least "{}", so this 5006 branch cannot fire
            // here; it only matters where the body comes from another serializer.
            if(param == null || param.isEmpty()) {
                errCode = 5006;
                throw new Exception("build json fail");
            }
            // The full request body, which carries the user, department, company and device ids,
            // is written to the debug log.
            Log.d("cc", "param= " + param);


            //2.http request
            String weburl = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl() + "/evaLuationController/syncEvaLuationDetails.do", sessionID);
            // Only the content type is set; the session travels in the URL, not in a cookie
            // header.
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");

            // getBytes() uses the platform default charset, which is UTF-8 on Android, so the body
            // matches the JSON content type there.
            MResult<MHttp.MHttpResult> result = new MHttp(context).DoPost(weburl, headers, param.getBytes());
            if(result == null){
                errCode = 5005;
                throw new Exception("result is null ");
            }

            if(result.getResult() == false){
                // Integer.parseInt throws NumberFormatException if MHttp's error code is null or
                // not numeric; that exception is caught below and replaces the MHttp error
                // description, and errCode stays 0.
                errCode = Integer.parseInt(result.getErrorCode());
                throw new Exception(result.getErrorDesc());
            }

            MHttp.MHttpResult httpResult = result.getData();
            if (httpResult == null){
                errCode = 5003;
                throw new Exception("getdata is null");
            }

            final int httpReturnCode = httpResult.getReturnCode();
            // Any status other than 200, including other 2xx codes, is treated as a failure with
            // code 5005, the same code as a null MHttp result.
            if(httpReturnCode != HttpURLConnection.HTTP_OK){
                errCode = 5005;
                throw new Exception(String.format("http return code = %d", httpReturnCode));
            }
            byte[] data = httpResult.getContext();
            // No error code is set here, so a missing body is reported with code 0.
            if (data == null){
                throw new Exception("no return data");
            }

            //3.parse json
            String response = new String(data);
            Log.d("cc", "response= " + response);
            // Gson returns null for an empty reply, so callers can receive null here as well as an
            // error object; malformed JSON throws and ends up in the catch block with the last
            // errCode value.
            return new Gson().fromJson(response, HttpResultSellAssessBean.class);
        }catch (Exception ex){
            ex.printStackTrace();
            // The error object is freshly built, so every field other than the error code and
            // description keeps the bean's defaults.
            HttpResultSellAssessBean result = new HttpResultSellAssessBean();
            result.setErrorCode(errCode);
            result.setErrorDesc(ex.getMessage());
            return result;
        }
    }

    @Override
    public HttpResultSellAssessApproveList getSellAssessApproveList(UserInfo userInfo, String sessionID, String imeiJson) {
        int errCode = 0;
        try{
            //1.check param
            if( userInfo == null){
                errCode = 5001;
                throw new Exception("param userInfo is invalid");
            }
            if(sessionID == null || sessionID.isEmpty()){
                errCode = 5001;
                throw new Exception("param sessionID is invalid");
            }

            JSONObject jsonObj = new JSONObject();
            jsonObj.put("userID", userInfo.getUserID());
            jsonObj.put("departmentID", userInfo.getDepartmentID());
            jsonObj.put("companyID", userInfo.getCompanyID());
            jsonObj.put("imei", MSystemSetting.C_IMEI);
            jsonObj.put("atype", String.valueOf(MSystemSetting.C_ATYPE));
            // A null imeiJson drops the "str" key from the body.
            jsonObj.put("str", imeiJson);

            String param = jsonObj.toString();
            if(param == null || param.isEmpty()) {
                errCode = 5006;
                throw new Exception("build json fail");
            }
            Log.d("cc", "param= " + param);


            //2.http request
            String weburl = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl() + "/checkupController/uploadSixByApp.do", sessionID);
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");

            MResult<MHttp.MHttpResult> result = new MHttp(context).DoPost(weburl, headers, param.getBytes());
            if(result == null){
                errCode = 5005;
                throw new Exception("result is null ");
            }

            if(result.getResult() == false){
                errCode = Integer.parseInt(result.getErrorCode());
                throw new Exception(result.getErrorDesc());
            }

            MHttp.MHttpResult httpResult = result.getData();
            if (httpResult == null){
                errCode = 5003;
                throw new Exception("getdata is null");
            }

            final int httpReturnCode = httpResult.getReturnCode();
            if(httpReturnCode != HttpURLConnection.HTTP_OK){
                errCode = 5005;
                throw new Exception(String.format("http return code = %d", httpReturnCode));
            }
            byte[] data = httpResult.getContext();
            if (data == null){
                throw new Exception("no return data");
            }

            //3.parse json
            String response = new String(data);
            Log.d("cc", "response= " + response);
            return new Gson().fromJson(response, HttpResultSellAssessApproveList.class);
        }catch (Exception ex){
            ex.printStackTrace();
            HttpResultSellAssessApproveList result = new HttpResultSellAssessApproveList();
            result.setErrorCode(errCode);
            result.setErrorDesc(ex.getMessage());
            return result;
        }
    }

    /**
     * The only method here that serializes with Gson rather than JSONObject; the single record is
     * wrapped in a one-element list because the request bean carries a list.
     */
    @Override
    public HttpResultBase uploadWashCar(UserInfo userInfo, String sessionID, DecontaMinate decontaMinate) {
        int errCode = 0;
        try{
            //1.check param
            if( userInfo == null){
                errCode = 5001;
                throw new Exception("param userInfo is invalid");
            }
            if(sessionID == null || sessionID.isEmpty()){
                errCode = 5001;
                throw new Exception("param sessionID is invalid");
            }

            HttpParamDecontalMinate reqBean = new HttpParamDecontalMinate();
            reqBean.setDepartmentID(userInfo.getDepartmentID());
            reqBean.setUserID(userInfo.getUserID());
            reqBean.setCompanyID(userInfo.getCompanyID());
            reqBean.setImei(MSystemSetting.C_IMEI);
            reqBean.setAtype(String.valueOf(MSystemSetting.C_ATYPE));
            List<DecontaMinate> list = new ArrayList<>();
            // A null decontaMinate is not rejected; it is added as a null element, and Gson writes
            // it as a null entry in the array.
            list.add(decontaMinate);
            reqBean.setData(list);

            // Gson omits null fields by default, so any unset user or company id is simply absent
            // from the body. The 5006 check below cannot fire for a non-null bean, because toJson
            // never returns an empty string.
            String param = new Gson().toJson(reqBean);
            if(param == null || param.isEmpty()) {
                errCode = 5006;
                throw new Exception("build json fail");
            }
            Log.d("cc", "param= " + param);


            //2.http request
            String weburl = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl() + "/decontaMinateController/uploadDecontaMinate.do", sessionID);
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");

            MResult<MHttp.MHttpResult> result = new MHttp(context).DoPost(weburl, headers, param.getBytes());
            if(result == null){
                errCode = 5005;
                throw new Exception("result is null ");
            }

            if(result.getResult() == false){
                errCode = Integer.parseInt(result.getErrorCode());
                throw new Exception(result.getErrorDesc());
            }

            MHttp.MHttpResult httpResult = result.getData();
            if (httpResult == null){
                errCode = 5003;
                throw new Exception("getdata is null");
            }

            final int httpReturnCode = httpResult.getReturnCode();
            if(httpReturnCode != HttpURLConnection.HTTP_OK){
                errCode = 5005;
                throw new Exception(String.format("http return code = %d", httpReturnCode));
            }
            byte[] data = httpResult.getContext();
            if (data == null){
                throw new Exception("no return data");
            }

            //3.parse json
            String response = new String(data);
            Log.d("cc", "response= " + response);
            // The reply is read only as the base result type, so callers can see only the status
            // and error fields.
            return new Gson().fromJson(response, HttpResultBase.class);
        }catch (Exception ex){
            ex.printStackTrace();
            HttpResultBase result = new HttpResultBase();
            result.setErrorCode(errCode);
            result.setErrorDesc(ex.getMessage());
            return result;
        }
    }

    @Override
    public HttpResultWashCarBean getWashCar(UserInfo userInfo, String sessionID, String imeiJson) {
        int errCode = 0;
        try{
            //1.check param
            if( userInfo == null){
                errCode = 5001;
                throw new Exception("param userInfo is invalid");
            }
            if(sessionID == null || sessionID.isEmpty()){
                errCode = 5001;
                throw new Exception("param sessionID is invalid");
            }

            JSONObject jsonObj = new JSONObject();
            jsonObj.put("userID", userInfo.getUserID());
            jsonObj.put("departmentID", userInfo.getDepartmentID());
            jsonObj.put("companyID", userInfo.getCompanyID());
            jsonObj.put("imei", MSystemSetting.C_IMEI);
            jsonObj.put("atype", String.valueOf(MSystemSetting.C_ATYPE));
            jsonObj.put("parameter", imeiJson);

            String param = jsonObj.toString();
            if(param == null || param.isEmpty()) {
                errCode = 5006;
                throw new Exception("build json fail");
            }
            Log.d("cc", "param= " + param);


            //2.http request
            String weburl = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl() + "/decontaMinateController/syncDecontaMinate.do", sessionID);
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");

            MResult<MHttp.MHttpResult> result = new MHttp(context).DoPost(weburl, headers, param.getBytes());
            if(result == null){
                errCode = 5005;
                throw new Exception("result is null ");
            }

            if(result.getResult() == false){
                errCode = Integer.parseInt(result.getErrorCode());
                throw new Exception(result.getErrorDesc());
            }

            MHttp.MHttpResult httpResult = result.getData();
            if (httpResult == null){
                errCode = 5003;
                throw new Exception("getdata is null");
            }

            final int httpReturnCode = httpResult.getReturnCode();
            if(httpReturnCode != HttpURLConnection.HTTP_OK){
                errCode = 5005;
                throw new Exception(String.format("http return code = %d", httpReturnCode));
            }
            byte[] data = httpResult.getContext();
            if (data == null){
                throw new Exception("no return data");
            }

            //3.parse json
            String response = new String(data);
            Log.d("cc", "response= " + response);
            return new Gson().fromJson(response, HttpResultWashCarBean.class);
        }catch (Exception ex){
            ex.printStackTrace();
            HttpResultWashCarBean result = new HttpResultWashCarBean();
            result.setErrorCode(errCode);
            result.setErrorDesc(ex.getMessage());
            return result;
        }
    }

    @Override
    public HttpResultWashCarNumBean getWashCarNum(UserInfo userInfo, String sessionID, String companyID, String type) {
        int errCode = 0;
        try {
            // 1.check param
            if (userInfo == null) {
                errCode = 5001;
                throw new Exception("param userInfo is invalid");
            }
            if (sessionID == null || sessionID.isEmpty()) {
                errCode = 5001;
                throw new Exception("param sessionID is invalid");
            }

            JSONObject jsonObj = new JSONObject();
            jsonObj.put("userID", userInfo.getUserID());
            jsonObj.put("departmentID", userInfo.getDepartmentID());
            jsonObj.put("companyID", userInfo.getCompanyID());
            jsonObj.put("imei", MSystemSetting.C_IMEI);
            jsonObj.put("atype", String.valueOf(MSystemSetting.C_ATYPE));
            // A null companyID or type removes its key from the body instead of sending null.
            jsonObj.put("parameter", companyID);
            jsonObj.put("remark", type);

            String param = jsonObj.toString();
            if (param == null || param.isEmpty()) {
                errCode = 5006;
                throw new Exception("build json fail");
            }
            Log.d("cc", "param= " + param);


            // 2.http request
            String weburl = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl() + "/decontaMinateController/syncEvaLuationContract.do", sessionID);
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");

            MResult<MHttp.MHttpResult> result = new MHttp(context).DoPost(weburl, headers, param.getBytes());
            if (result == null) {
                errCode = 5005;
                throw new Exception("result is null ");
            }

            if (result.getResult() == false) {
                errCode = Integer.parseInt(result.getErrorCode());
                throw new Exception(result.getErrorDesc());
            }

            MHttp.MHttpResult httpResult = result.getData();
            if (httpResult == null) {
                errCode = 5003;
                throw new Exception("getdata is null");
            }

            final int httpReturnCode = httpResult.getReturnCode();
            if (httpReturnCode != HttpURLConnection.HTTP_OK) {
                errCode = 5005;
                throw new Exception(String.format("http return code = %d", httpReturnCode));
            }
            byte[] data = httpResult.getContext();
            if (data == null) {
                throw new Exception("no return data");
            }

            // 3.parse json
            String response = new String(data);
            Log.d("cc", "response= " + response);
            return new Gson().fromJson(response, HttpResultWashCarNumBean.class);
        } catch (Exception ex) {
        ex.printStackTrace();
        HttpResultWashCarNumBean result = new HttpResultWashCarNumBean();
        result.setErrorCode(errCode);
        result.setErrorDesc(ex.getMessage());
        return result;
    }
    }

    @Override
    public HttpResultAcquirerBean getAcquirer(UserInfo userInfo, String sessionID, String companyID, String type) {
        int errCode = 0;
        try {
            // 1.check param
            if (userInfo == null) {
                errCode = 5001;
                throw new Exception("param userInfo is invalid");
            }
            if (sessionID == null || sessionID.isEmpty()) {
                errCode = 5001;
                throw new Exception("param sessionID is invalid");
            }

            JSONObject jsonObj = new JSONObject();
            jsonObj.put("userID", userInfo.getUserID());
            jsonObj.put("departmentID", userInfo.getDepartmentID());
            jsonObj.put("companyID", userInfo.getCompanyID());
            jsonObj.put("imei", MSystemSetting.C_IMEI);
            jsonObj.put("atype", String.valueOf(MSystemSetting.C_ATYPE));
            jsonObj.put("parameter", companyID);
            jsonObj.put("remark", type);

            String param = jsonObj.toString();
            if (param == null || param.isEmpty()) {
                errCode = 5006;
                throw new Exception("build json fail");
            }
            Log.d("cc", "param= " + param);


            // 2.http request
            String weburl = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl() + "/saleResultController/getAcquirerByApp.do", sessionID);
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");

            MResult<MHttp.MHttpResult> result = new MHttp(context).DoPost(weburl, headers, param.getBytes());
            if (result == null) {
                errCode = 5005;
                throw new Exception("result is null ");
            }

            if (result.getResult() == false) {
                errCode = Integer.parseInt(result.getErrorCode());
                throw new Exception(result.getErrorDesc());
            }

            MHttp.MHttpResult httpResult = result.getData();
            if (httpResult == null) {
                errCode = 5003;
                throw new Exception("getdata is null");
            }

            final int httpReturnCode = httpResult.getReturnCode();
            if (httpReturnCode != HttpURLConnection.HTTP_OK) {
                errCode = 5005;
                throw new Exception(String.format("http return code = %d", httpReturnCode));
            }
            byte[] data = httpResult.getContext();
            if (data == null) {
                throw new Exception("no return data");
            }

            // 3.parse json
            String response = new String(data);
            Log.d("cc", "response= " + response);
            return new Gson().fromJson(response, HttpResultAcquirerBean.class);
        } catch (Exception ex) {
            ex.printStackTrace();
            HttpResultAcquirerBean result = new HttpResultAcquirerBean();
            result.setErrorCode(errCode);
            result.setErrorDesc(ex.getMessage());
            return result;
        }
    }

    @Override
    public HttpResultDeadAmountCount getDeadAmountCount(UserInfo userInfo, String sessionID, String IMEI) {
        int errCode = 0;
        try{
            //1.check param
            if(userInfo == null){
                errCode = 5001;
                throw new Exception("param userInfo is invalid");
            }
            if(sessionID == null || sessionID.isEmpty()){
                errCode = 5001;
                throw new Exception("param sessionID is invalid");
            }

            JSONObject jsonObj = new JSONObject();
            jsonObj.put("userID", userInfo.getUserID());
            jsonObj.put("departmentID", userInfo.getDepartmentID());
            jsonObj.put("companyID", userInfo.getCompanyID());
            jsonObj.put("imei", MSystemSetting.C_IMEI);
            jsonObj.put("atype", String.valueOf(MSystemSetting.C_ATYPE));
            jsonObj.put("parameter", IMEI);

            String param = jsonObj.toString();
            if(param == null || param.isEmpty()) {
                errCode = 5006;
                throw new Exception("build json fail");
            }
            Log.d("cc", "param= " + param);


            //2.http request
            String weburl = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl() + "/obsoletesOfPoultryController/getAmountCount.do", sessionID);
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");

            MResult<MHttp.MHttpResult> result = new MHttp(context).DoPost(weburl, headers, param.getBytes());
            if(result == null){
                errCode = 5005;
                throw new Exception("result is null ");
            }

            if(result.getResult() == false){
                errCode = Integer.parseInt(result.getErrorCode());
                throw new Exception(result.getErrorDesc());
            }

            MHttp.MHttpResult httpResult = result.getData();
            if (httpResult == null){
                errCode = 5003;
                throw new Exception("getdata is null");
            }

            final int httpReturnCode = httpResult.getReturnCode();
            if(httpReturnCode != HttpURLConnection.HTTP_OK){
                errCode = 5005;
                throw new Exception(String.format("http return code = %d", httpReturnCode));
            }
            byte[] data = httpResult.getContext();
            if (data == null){
                throw new Exception("no return data");
            }

            //3.parse json
            String response = new String(data);
            Log.d("cc", "response= " + response);
            return new Gson().fromJson(response, HttpResultDeadAmountCount.class);
        }catch (Exception ex){
            ex.printStackTrace();
            HttpResultDeadAmountCount result = new HttpResultDeadAmountCount();
            result.setErrorCode(errCode);
            result.setErrorDesc(ex.getMessage());
            return result;
        }
    }

    /*获取未落实养殖人列表*/
    @Override
    public HttpResultNotAmountFarmer getNotAmountFarmer(UserInfo userInfo, String sessionID) {
        // errorCode records which step failed; it is read only in the catch block, so each throw
        // below must set it first or the caller receives the value already stored, 0 if none,
        // alongside a failure description.
        int errorCode = 0;
        try {
            // Argument checks use code 5001 for both a missing user and a missing or empty session
            // id, so the description is the only way to tell them apart.
            if (userInfo == null) {
                errorCode = 5001;
                throw new Exception("param userInfo is invalid");
            }

            if (sessionID == null || sessionID.isEmpty()) {
                errorCode = 5001;
                throw new Exception("param sessionID is invalid");
            }

            //Build param
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userID", userInfo.getUserID());
            jsonObject.put("departmentID", userInfo.getDepartmentID());
            jsonObject.put("companyID", userInfo.getCompanyID());
            jsonObject.put("imei", MSystemSetting.C_IMEI);
            // The "atype" value is sent as the string "201", not a number, in every request built
            // in this class.
            jsonObject.put("atype", String.valueOf(MSystemSetting.C_ATYPE));
            String jsonParams = jsonObject.toString();
            // JSONObject.toString always produces at least "{}", so this check does not fire for a
            // JSONObject; it remains as a guard that would give code 5006.
            if (jsonParams == null || jsonParams.isEmpty()) {
                errorCode = 5006;
                throw new Exception("build json fail");
            }
            // Request and response bodies, including user and company ids, are written to the
            // debug log under the tag "cc".
            Log.d("cc", "param= " + jsonParams);


            //调用HTTP服务
            String strUrl = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true",
                    MSystemSetting.getcStaticServerUrl() + "/farmersController/getNotAmountFarmer.do", sessionID);
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");

            MResult<MHttp.MHttpResult> mResult = new MHttp(context).DoPost(strUrl, headers, jsonParams.getBytes());
            // 5005 marks both a null transport result here and a non-200 HTTP status below; 5003
            // marks a result without data.
            if (mResult == null) {
                errorCode = 5005;
                throw new Exception("result is null ");
            }
            if (!mResult.getResult()) {
                // The transport layer's error code is a string; if it is not numeric, parseInt
                // throws NumberFormatException, which the catch turns into a result whose
                // description is the parse message and whose code is still 0.
                errorCode = Integer.parseInt(mResult.getErrorCode());
                throw new Exception(mResult.getErrorDesc());
            }
            MHttp.MHttpResult httpResult = mResult.getData();
            if (httpResult == null) {
                errorCode = 5003;
                throw new Exception("getdata is null");
            }

            // Only an exact 200 is treated as success; any other status, including other 2xx
            // codes, becomes error 5005 with the status in the message.
            if (httpResult.getReturnCode() == 200) {
                byte[] result = httpResult.getContext();
                if (result == null) {
                    // This throw leaves errorCode at 0, so a 200 reply with no body reaches the
                    // caller as error code 0 with the message "no return data"; callers must check
                    // the description too, not only the code.
                    throw new Exception("no return data");
                }

                //parse response
                String strResult = new String(result);
                Log.d("cc", "response= " + strResult);
                Gson gson = new Gson();
                // Gson returns null for an empty body, so this method can return null even though
                // every failure path above returns an object; a body that does not match the class
                // makes Gson throw, and the catch reports it with code 0.
                return gson.fromJson(strResult, HttpResultNotAmountFarmer.class);

            } else {
                errorCode = 5005;
                throw new Exception(String.format("http return code = %d", httpResult.getReturnCode()));
            }
        } catch (Exception e) {
            // Every failure, including bad arguments, ends here; the method never throws, and
            // callers tell failure apart by the error code and description on a fresh result
            // object.
            e.printStackTrace();
            HttpResultNotAmountFarmer httpResultBase = new HttpResultNotAmountFarmer();
            httpResultBase.setErrorCode(errorCode);
            httpResultBase.setErrorDesc(e.getMessage());
            return httpResultBase;
        }
    }

    /*获取自定义项*/
    @Override
    public HttpResultCustomCheckBean getCustomCheck(UserInfo userInfo, String sessionID,String maID) {
        // Same flow and error codes as getNotAmountFarmer; the only difference is the "parameter"
        // field carrying maID and the endpoint. maID is not checked, and JSONObject.put with a
        // null value removes the key, so a null maID sends no "parameter" field.
        int errorCode = 0;
        try {
            if (userInfo == null) {
                errorCode = 5001;
                throw new Exception("param userInfo is invalid");
            }

            if (sessionID == null || sessionID.isEmpty()) {
                errorCode = 5001;
                throw new Exception("param sessionID is invalid");
            }

            //Build param
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userID", userInfo.getUserID());
            jsonObject.put("departmentID", userInfo.getDepartmentID());
            jsonObject.put("companyID", userInfo.getCompanyID());
            jsonObject.put("imei", MSystemSetting.C_IMEI);
            jsonObject.put("atype", String.valueOf(MSystemSetting.C_ATYPE));
            jsonObject.put("parameter",maID);
            String jsonParams = jsonObject.toString();
            if (jsonParams == null || jsonParams.isEmpty()) {
                errorCode = 5006;
                throw new Exception("build json fail");
            }
            Log.d("cc", "param= " + jsonParams);


            //调用HTTP服务
            String strUrl = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true",
                    MSystemSetting.getcStaticServerUrl() + "/checkMouldController/getCheckMould.do", sessionID);
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");

            MResult<MHttp.MHttpResult> mResult = new MHttp(context).DoPost(strUrl, headers, jsonParams.getBytes());
            if (mResult == null) {
                errorCode = 5005;
                throw new Exception("result is null ");
            }
            if (!mResult.getResult()) {
                errorCode = Integer.parseInt(mResult.getErrorCode());
                throw new Exception(mResult.getErrorDesc());
            }
            MHttp.MHttpResult httpResult = mResult.getData();
            if (httpResult == null) {
                errorCode = 5003;
                throw new Exception("getdata is null");
            }

            if (httpResult.getReturnCode() == 200) {
                byte[] result = httpResult.getContext();
                if (result == null) {
                    // Leaves errorCode at 0, as in getNotAmountFarmer.
                    throw new Exception("no return data");
                }

                //parse response
                String strResult = new String(result);
                Log.d("cc", "response= " + strResult);
                Gson gson = new Gson();
                return gson.fromJson(strResult, HttpResultCustomCheckBean.class);

            } else {
                errorCode = 5005;
                throw new Exception(String.format("http return code = %d", httpResult.getReturnCode()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            HttpResultCustomCheckBean httpResultBase = new HttpResultCustomCheckBean();
            httpResultBase.setErrorCode(errorCode);
            httpResultBase.setErrorDesc(e.getMessage());
            return httpResultBase;
        }
    }

    /*获取种苗厂商列表*/
    @Override
    public HttpResultChildVariety getChildVariety(UserInfo userInfo, String sessionID,String factoryID) {
        // Same flow as getNotAmountFarmer, with factoryID sent as "requtoid"; a null factoryID
        // leaves the key out of the request.
        int errorCode = 0;
        try {
            if (userInfo == null) {
                errorCode = 5001;
                throw new Exception("param userInfo is invalid");
            }

            if (sessionID == null || sessionID.isEmpty()) {
                errorCode = 5001;
                throw new Exception("param sessionID is invalid");
            }

            //Build param
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userID", userInfo.getUserID());
            jsonObject.put("departmentID", userInfo.getDepartmentID());
            jsonObject.put("companyID", userInfo.getCompanyID());
            jsonObject.put("imei", MSystemSetting.C_IMEI);
            jsonObject.put("atype", String.valueOf(MSystemSetting.C_ATYPE));
            jsonObject.put("requtoid",factoryID);
            String jsonParams = jsonObject.toString();
            if (jsonParams == null || jsonParams.isEmpty()) {
                errorCode = 5006;
                throw new Exception("build json fail");
            }
            Log.d("cc", "param= " + jsonParams);


            //调用HTTP服务
            String strUrl = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true",
                    MSystemSetting.getcStaticServerUrl() + "/seedingFactoryController/getSeedingFactoryAndIdByApp.do", sessionID);
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");

            MResult<MHttp.MHttpResult> mResult = new MHttp(context).DoPost(strUrl, headers, jsonParams.getBytes());
            if (mResult == null) {
                errorCode = 5005;
                throw new Exception("result is null ");
            }
            if (!mResult.getResult()) {
                errorCode = Integer.parseInt(mResult.getErrorCode());
                throw new Exception(mResult.getErrorDesc());
            }
            MHttp.MHttpResult httpResult = mResult.getData();
            if (httpResult == null) {
                errorCode = 5003;
                throw new Exception("getdata is null");
            }

            if (httpResult.getReturnCode() == 200) {
                byte[] result = httpResult.getContext();
                if (result == null) {
                    throw new Exception("no return data");
                }

                //parse response
                String strResult = new String(result);
                Log.d("cc", "response= " + strResult);
                Gson gson = new Gson();
                return gson.fromJson(strResult, HttpResultChildVariety.class);

            } else {
                errorCode = 5005;
                throw new Exception(String.format("http return code = %d", httpResult.getReturnCode()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            HttpResultChildVariety httpResultBase = new HttpResultChildVariety();
            httpResultBase.setErrorCode(errorCode);
            httpResultBase.setErrorDesc(e.getMessage());
            return httpResultBase;
        }
    }

    /*提交自定义项*/
    @Override
    public HttpResultBase uploadCustomCheck(UserInfo userInfo, String sessionID, CustomCheckBean customCheckBean) {
        // Unlike the other methods, this one builds the body by serializing a parameter object
        // with Gson rather than a JSONObject, and sends the single customCheckBean wrapped in a
        // one-element list under the checkMould field.
        int errorCode = 0;
        try {
            if (userInfo == null) {
                errorCode = 5001;
                throw new Exception("param userInfo is invalid");
            }

            if (sessionID == null || sessionID.isEmpty()) {
                errorCode = 5001;
                throw new Exception("param sessionID is invalid");
            }

            //Build param
            HttpParamCustomCheckupRecord jsonObject=new HttpParamCustomCheckupRecord();
            jsonObject.setDepartmentID(userInfo.getDepartmentID());
            jsonObject.setUserID(userInfo.getUserID());
            jsonObject.setCompanyID(userInfo.getCompanyID());
            jsonObject.setImei(MSystemSetting.C_IMEI);
            jsonObject.setAtype(String.valueOf(MSystemSetting.C_ATYPE));
            List<CustomCheckBean> list=new ArrayList<>();
            // customCheckBean is not checked; a null is added to the list as is, and Gson by
            // default skips null fields and null list entries are written as null.
            list.add(customCheckBean);
            jsonObject.setCheckMould(list);

            Gson gson=new Gson();
            String jsonParams = gson.toJson(jsonObject);
            if (jsonParams == null || jsonParams.isEmpty()) {
                errorCode = 5006;
                throw new Exception("build json fail");
            }
            Log.d("cc", "param= " + jsonParams);


            //调用HTTP服务
            String strUrl = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true",
                    MSystemSetting.getcStaticServerUrl() + "/checkupMouldController/uploadByApp.do", sessionID);
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");

            MResult<MHttp.MHttpResult> mResult = new MHttp(context).DoPost(strUrl, headers, jsonParams.getBytes());
            if (mResult == null) {
                errorCode = 5005;
                throw new Exception("result is null ");
            }
            if (!mResult.getResult()) {
                errorCode = Integer.parseInt(mResult.getErrorCode());
                throw new Exception(mResult.getErrorDesc());
            }
            MHttp.MHttpResult httpResult = mResult.getData();
            if (httpResult == null) {
                errorCode = 5003;
                throw new Exception("getdata is null");
            }

            if (httpResult.getReturnCode() == 200) {
                byte[] result = httpResult.getContext();
                if (result == null) {
                    // Leaves errorCode at 0, as in getNotAmountFarmer.
                    throw new Exception("no return data");
                }

                //parse response
                String strResult = new String(result);
                Log.d("cc", "response= " + strResult);
                // The same Gson instance that built the request parses the reply into the plain
                // base result type.
                return gson.fromJson(strResult, HttpResultBase.class);

            } else {
                errorCode = 5005;
                throw new Exception(String.format("http return code = %d", httpResult.getReturnCode()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            HttpResultBase httpResultBase = new HttpResultBase();
            httpResultBase.setErrorCode(errorCode);
            httpResultBase.setErrorDesc(e.getMessage());
            return httpResultBase;
        }
    }

    /*获取喂养提醒列表*/
    @Override
    public HttpResultFeedRemind getFeedRemind(UserInfo userInfo, String sessionID,String bpersonnelid) {
        // Same flow as getNotAmountFarmer, with bpersonnelid sent as "parameter"; a null value
        // leaves the key out.
        int errorCode = 0;
        try {
            if (userInfo == null) {
                errorCode = 5001;
                throw new Exception("param userInfo is invalid");
            }

            if (sessionID == null || sessionID.isEmpty()) {
                errorCode = 5001;
                throw new Exception("param sessionID is invalid");
            }

            //Build param
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userID", userInfo.getUserID());
            jsonObject.put("departmentID", userInfo.getDepartmentID());
            jsonObject.put("companyID", userInfo.getCompanyID());
            jsonObject.put("imei", MSystemSetting.C_IMEI);
            jsonObject.put("atype", String.valueOf(MSystemSetting.C_ATYPE));
            jsonObject.put("parameter",bpersonnelid);
            String jsonParams = jsonObject.toString();
            if (jsonParams == null || jsonParams.isEmpty()) {
                errorCode = 5006;
                throw new Exception("build json fail");
            }
            Log.d("cc", "param= " + jsonParams);


            //调用HTTP服务
            String strUrl = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true",
                    MSystemSetting.getcStaticServerUrl() + "/sendingPlanOfFeedsController/getViewByAppRemind.do", sessionID);
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");

            MResult<MHttp.MHttpResult> mResult = new MHttp(context).DoPost(strUrl, headers, jsonParams.getBytes());
            if (mResult == null) {
                errorCode = 5005;
                throw new Exception("result is null ");
            }
            if (!mResult.getResult()) {
                errorCode = Integer.parseInt(mResult.getErrorCode());
                throw new Exception(mResult.getErrorDesc());
            }
            MHttp.MHttpResult httpResult = mResult.getData();
            if (httpResult == null) {
                errorCode = 5003;
                throw new Exception("getdata is null");
            }

            if (httpResult.getReturnCode() == 200) {
                byte[] result = httpResult.getContext();
                if (result == null) {
                    throw new Exception("no return data");
                }

                //parse response
                String strResult = new String(result);
                Log.d("cc", "response= " + strResult);
                Gson gson = new Gson();
                return gson.fromJson(strResult, HttpResultFeedRemind.class);

            } else {
                errorCode = 5005;
                throw new Exception(String.format("http return code = %d", httpResult.getReturnCode()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            HttpResultFeedRemind httpResultBase = new HttpResultFeedRemind();
            httpResultBase.setErrorCode(errorCode);
            httpResultBase.setErrorDesc(e.getMessage());
            return httpResultBase;
        }
    }

    /*获取种苗厂商名称*/
    @Override
    public HttpResultFactory getWebFactory(UserInfo userInfo, String sessionID,String contractID) {
        // Same flow as getNotAmountFarmer, with contractID sent as "contractid"; a null value
        // leaves the key out.
        int errorCode = 0;
        try {
            if (userInfo == null) {
                errorCode = 5001;
                throw new Exception("param userInfo is invalid");
            }

            if (sessionID == null || sessionID.isEmpty()) {
                errorCode = 5001;
                throw new Exception("param sessionID is invalid");
            }

            //Build param
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userID", userInfo.getUserID());
            jsonObject.put("departmentID", userInfo.getDepartmentID());
            jsonObject.put("companyID", userInfo.getCompanyID());
            jsonObject.put("imei", MSystemSetting.C_IMEI);
            jsonObject.put("atype", String.valueOf(MSystemSetting.C_ATYPE));
            jsonObject.put("contractid",contractID);
            String jsonParams = jsonObject.toString();
            if (jsonParams == null || jsonParams.isEmpty()) {
                errorCode = 5006;
                throw new Exception("build json fail");
            }
            Log.d("cc", "param= " + jsonParams);


            //调用HTTP服务
            String strUrl = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true",
                    MSystemSetting.getcStaticServerUrl() + "/pickingSeedlingFromFactoryController/getFactoryNameByApp.do", sessionID);
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");

            MResult<MHttp.MHttpResult> mResult = new MHttp(context).DoPost(strUrl, headers, jsonParams.getBytes());
            if (mResult == null) {
                errorCode = 5005;
                throw new Exception("result is null ");
            }
            if (!mResult.getResult()) {
                errorCode = Integer.parseInt(mResult.getErrorCode());
                throw new Exception(mResult.getErrorDesc());
            }
            MHttp.MHttpResult httpResult = mResult.getData();
            if (httpResult == null) {
                errorCode = 5003;
                throw new Exception("getdata is null");
            }

            if (httpResult.getReturnCode() == 200) {
                byte[] result = httpResult.getContext();
                if (result == null) {
                    throw new Exception("no return data");
                }

                //parse response
                String strResult = new String(result);
                Log.d("cc", "response= " + strResult);
                Gson gson = new Gson();
                return gson.fromJson(strResult, HttpResultFactory.class);

            } else {
                errorCode = 5005;
                throw new Exception(String.format("http return code = %d", httpResult.getReturnCode()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            HttpResultFactory httpResultBase = new HttpResultFactory();
            httpResultBase.setErrorCode(errorCode);
            httpResultBase.setErrorDesc(e.getMessage());
            return httpResultBase;
        }
    }

    /*获取喂养评判详情*/
    @Override
    public HttpResultFeedJudgeDetails getFeedJudgeDetails(UserInfo userInfo, String sessionID,String sendID) {
        // Same flow as getNotAmountFarmer, with sendID sent as "parameter"; a null value leaves
        // the key out.
        int errorCode = 0;
        try {
            if (userInfo == null) {
                errorCode = 5001;
                throw new Exception("param userInfo is invalid");
            }

            if (sessionID == null || sessionID.isEmpty()) {
                errorCode = 5001;
                throw new Exception("param sessionID is invalid");
            }

            //Build param
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userID", userInfo.getUserID());
            jsonObject.put("departmentID", userInfo.getDepartmentID());
            jsonObject.put("companyID", userInfo.getCompanyID());
            jsonObject.put("imei", MSystemSetting.C_IMEI);
            jsonObject.put("atype", String.valueOf(MSystemSetting.C_ATYPE));
            jsonObject.put("parameter",sendID);
            String jsonParams = jsonObject.toString();
            if (jsonParams == null || jsonParams.isEmpty()) {
                errorCode = 5006;
                throw new Exception("build json fail");
            }
            Log.d("cc", "param= " + jsonParams);


            //调用HTTP服务
            String strUrl = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true",
                    MSystemSetting.getcStaticServerUrl() + "/sendingPlanOfFeedsController/getListByIdByApp.do", sessionID);
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");

            MResult<MHttp.MHttpResult> mResult = new MHttp(context).DoPost(strUrl, headers, jsonParams.getBytes());
            if (mResult == null) {
                errorCode = 5005;
                throw new Exception("result is null ");
            }
            if (!mResult.getResult()) {
                errorCode = Integer.parseInt(mResult.getErrorCode());
                throw new Exception(mResult.getErrorDesc());
            }
            MHttp.MHttpResult httpResult = mResult.getData();
            if (httpResult == null) {
                errorCode = 5003;
                throw new Exception("getdata is null");
            }

            if (httpResult.getReturnCode() == 200) {
                byte[] result = httpResult.getContext();
                if (result == null) {
                    // Leaves errorCode at 0, as in getNotAmountFarmer.
                    throw new Exception("no return data");
                }

                //parse response
                String strResult = new String(result);
                Log.d("cc", "response= " + strResult);
                Gson gson = new Gson();
                return gson.fromJson(strResult, HttpResultFeedJudgeDetails.class);

            } else {
                errorCode = 5005;
                throw new Exception(String.format("http return code = %d", httpResult.getReturnCode()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            HttpResultFeedJudgeDetails httpResultBase = new HttpResultFeedJudgeDetails();
            httpResultBase.setErrorCode(errorCode);
            httpResultBase.setErrorDesc(e.getMessage());
            return httpResultBase;
        }
    }

    /**
     * Never returns null on failure. Every failure falls through to the fallback object built
     * after the catch, carrying errocode and the exception message.
     */
    @Override
    public HttpResultFarmCostReport getFarmCostReport(UserInfo pUserInfo, String pSessionID,
                                                      long pStartSyncTime, long pLastSyncTime, String pParameter, String pFarm,
                                                      int pItem001, int pItem002) {

        HttpResultFarmCostReport result = null;
        Exception exception = null;
        int errocode = 0;

        try {

            if (pUserInfo == null) {
                errocode = 5001;
                throw new Exception("param userInfo is invalid");

            }

            if (pSessionID == null || pSessionID.isEmpty()) {
                errocode = 5001;
                throw new Exception("param sessionID is invalid");
            }

            //构建json数据
            JSONObject jsonobject = new JSONObject();
            jsonobject.put("userID", pUserInfo.getUserID());
            jsonobject.put("departmentID", pUserInfo.getDepartmentID());
            jsonobject.put("companyID", pUserInfo.getCompanyID());
            jsonobject.put("imei", MSystemSetting.C_IMEI);
            // The action type is sent as the string "201", not as a number, so the JSON carries
            // "atype":"201".
            jsonobject.put("atype", String.valueOf(MSystemSetting.C_ATYPE));

            jsonobject.put("startSyncTime", pStartSyncTime);
            jsonobject.put("lastSyncTime", pLastSyncTime);
            jsonobject.put("parameter", pParameter);
            // The farm filter is sent under the key "search", not under a farm key.
            jsonobject.put("search", pFarm);
            jsonobject.put("pitem001", pItem001);
            jsonobject.put("pitem002", pItem002);

            String json = jsonobject.toString();

            if (json == null || json.isEmpty()) {
                errocode = 5006;
                throw new Exception("build json fail");
            }
            // Logs the full request, including user, department and company ids, to the debug log.
            Log.d("cc", "param= " + json);

            //2, 构建url
            String postUrl = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true"
                    , MSystemSetting.getcStaticServerUrl() + "/interfaceBatchcodeController/getFarmerCostList.do", pSessionID);

            //3, 设置header
            final Map<String, String> header = new HashMap<String, String>();
            header.put("Content-Type", "application/json");

            //4，发起post
            MHttp http = new MHttp(this.context);
            // The body is encoded with the platform default charset, which matches the
            // Content-Type set above.
            MResult<MHttp.MHttpResult> getstring = http.DoPost(postUrl, header, json.getBytes());

            if (getstring == null) {
                errocode = 5005;
                throw new Exception("result is null ");
            }

            //5, 检查返回的结果
            if (!getstring.getResult()) {
                // The transport's error code is a string. If it is not numeric, parseInt throws
                // here, the catch takes over, and errocode stays at 0 with the parse message
                // instead of the transport's description.
                errocode = Integer.parseInt(getstring.getErrorCode());
                throw new Exception(getstring.getErrorDesc());
            }

            MHttp.MHttpResult data = getstring.getData();

            if (data == null) {
                errocode = 5003;
                throw new Exception("getdata is null");

            }

            int returncode = data.getReturnCode();
            // The HTTP status is checked separately from any error code inside the JSON body. Only
            // a transport-level 200 gets as far as parsing.
            if (returncode != 200) {
                errocode = 5005;
                throw new Exception(String.format("http return code = %d", returncode));
            }

            byte[] context = data.getContext();

            if (context == null) {
                throw new Exception("no return data");
            }

            // Decodes with the platform default charset, which is UTF-8 on Android, so the server
            // must reply in that encoding.
            String returnjsonstring = new String(context);
            Log.d("cc", "response= " + returnjsonstring);

            //6, 解析结果
            Gson gson = new Gson();
            // Gson returns null for an empty body, and that null is returned as-is, so callers of
            // this path may still receive null.
            result = gson.fromJson(returnjsonstring, HttpResultFarmCostReport.class);

            return result;
        } catch (Exception ex) {
            ex.printStackTrace();
            exception = ex;
        }

        // Control only reaches here through the catch block, because the success path returns
        // inside the try, so exception is never null at this point.
        result = new HttpResultFarmCostReport();
        // errocode holds whatever was last assigned before the throw. Failures with no assignment,
        // such as a missing body or a parse error, report the initial 0.
        result.setErrorCode(errocode);
        result.setErrorDesc(exception.getMessage());

        return result;
    }


    /**
     * 用药计划 初始化养殖合同，各个场子
     * @param sessionID
     * @param param
     * @return
     */
    @Override
    public MResult<List<DrugPlanContractBean>> drugPlanInitConstrant(String sessionID, BaseParam param) {
        MResult<List<DrugPlanContractBean>> result = new MResult<>();
        // do { } while (false) lets each check leave with break instead of nesting. The loop body
        // always runs exactly once.
        do {
            try {
                if (param == null) {
                    Integer.toString(5001);
                    break;
                }
                if (param.getUserID() == null) {
                    Integer.toString(5001);
                    break;
                }
                if ((sessionID == null) || (sessionID.isEmpty())) {
                    Integer.toString(5001);
                    break;
                }

                Gson gson = new Gson();
                // The whole BaseParam is serialized as the request body, so every non-null field
                // it holds is sent.
                String postString = gson.toJson(param);

                if ((postString == null) || (postString.isEmpty())) {
                    Integer.toString(5006);
                    break;
                }
                //2, 构建url
                String postUrl = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl() + "/driusPlanController/initBreedingContract.do", sessionID);

                //3, 设置header
                Map<String, String> header = new HashMap<String, String>();
                header.put("Content-Type", "application/json");

                //4, 发起post
                MHttp http = new MHttp(context);

                MResult<MHttp.MHttpResult> getstring = http.DoPost(postUrl, header, postString.getBytes());
                if (getstring == null) {
                    Integer.toString(5005);
                    break;
                }

                //5, 检查返回的结果
                MHttp.MHttpResult data = getstring.getData();
                if (data == null) {
                    Integer.toString(5005);
                    break;
                }

                int returncode = data.getReturnCode();
                if (returncode != 200) {
                    Integer.toString(5005);
                    break;
                }

                byte[] context = data.getContext();
                if (context == null) {
                    Integer.toString(5003);
                    break;
                }

                // An empty body is treated like a missing one and leaves the result in its default
                // state.
                String returnjsonstring = new String(context);
                if (returnjsonstring.isEmpty()) {
                    Integer.toString(5003);
                    break;
                }

                // The body is expected in the CommonResult envelope, whose data is read as a list
                // of DrugPlanContractBean.
                CommonResult<DrugPlanContractBean> httpResult = CommonResult.fromJson(returnjsonstring, DrugPlanContractBean.class);
                // Data and description are copied before the success flag is set. If the next step
                // throws, they stay filled in while the flag keeps its default.
                result.setData(httpResult.getData());
                result.setErrorDesc(httpResult.getErrorDesc());
                // Success is decided by the body's own error code, compared as the string "200". A
                // reply with HTTP 200 but any other body code still ends with setResult(false).
                if (httpResult.getErrorCode().equals("200")){
                    result.setResult(true);
                }else{
                    result.setResult(false);
                }

            } catch (Throwable ex) {

            }

        }
        while (false);
        return result;
    }



    /**
     * 用药计划，初始化场子
     * @param sessionID
     * @param param
     * @return
     */
    @Override
    public MResult<List<DrugPlanDeptBean>> drugPlanInitDept(String sessionID, BaseParam param) {
        MResult<List<DrugPlanDeptBean>> result = new MResult<>();
        do {
            try {
                if (param == null) {
                    Integer.toString(5001);
                    break;
                }
                if (param.getUserID() == null) {
                    Integer.toString(5001);
                    break;
                }
                if ((sessionID == null) || (sessionID.isEmpty())) {
                    Integer.toString(5001);
                    break;
                }

                Gson gson = new Gson();
                String postString = gson.toJson(param);

                if ((postString == null) || (postString.isEmpty())) {
                    Integer.toString(5006);
                    break;
                }
                //2, 构建url
                String postUrl = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl() + "/driusPlanController/initDept.do", sessionID);

                //3, 设置header
                Map<String, String> header = new HashMap<String, String>();
                header.put("Content-Type", "application/json");

                //4, 发起post
                MHttp http = new MHttp(context);

                MResult<MHttp.MHttpResult> getstring = http.DoPost(postUrl, header, postString.getBytes());
                if (getstring == null) {
                    Integer.toString(5005);
                    break;
                }

                //5, 检查返回的结果
                MHttp.MHttpResult data = getstring.getData();
                if (data == null) {
                    Integer.toString(5005);
                    break;
                }

                int returncode = data.getReturnCode();
                if (returncode != 200) {
                    Integer.toString(5005);
                    break;
                }

                byte[] context = data.getContext();
                if (context == null) {
                    Integer.toString(5003);
                    break;
                }

                String returnjsonstring = new String(context);
                if (returnjsonstring.isEmpty()) {
                    Integer.toString(5003);
                    break;
                }

                // The body is expected in the CommonResult envelope, with data as a list of
                // DrugPlanDeptBean.
                CommonResult<DrugPlanDeptBean> httpResult = CommonResult.fromJson(returnjsonstring, DrugPlanDeptBean.class);
                result.setData(httpResult.getData());
                result.setErrorDesc(httpResult.getErrorDesc());
                // Only the body code "200" marks success. The HTTP status alone does not.
                if (httpResult.getErrorCode().equals("200")){
                    result.setResult(true);
                }else{
                    result.setResult(false);
                }
            } catch (Throwable ex) {

            }

        }
        while (false);
        return result;
    }


    /**
     * 用药计划 获取药品列表
     * @param sessionID
     * @param param
     * @return
     */
    @Override
    public MResult<List<DrugPlanDrugBean>> drugPlanGetDrugs(String sessionID, BaseParam param) {
        MResult<List<DrugPlanDrugBean>> result = new MResult<>();
        do {
            try {
                if (param == null) {
                    Integer.toString(5001);
                    break;
                }
                if (param.getUserID() == null) {
                    Integer.toString(5001);
                    break;
                }
                if ((sessionID == null) || (sessionID.isEmpty())) {
                    Integer.toString(5001);
                    break;
                }

                Gson gson = new Gson();
                String postString = gson.toJson(param);

                if ((postString == null) || (postString.isEmpty())) {
                    Integer.toString(5006);
                    break;
                }
                //2, 构建url
                String postUrl = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl() + "/driusPlanController/getDrugs.do", sessionID);

                //3, 设置header
                Map<String, String> header = new HashMap<String, String>();
                header.put("Content-Type", "application/json");

                //4, 发起post
                MHttp http = new MHttp(context);

                MResult<MHttp.MHttpResult> getstring = http.DoPost(postUrl, header, postString.getBytes());
                if (getstring == null) {
                    Integer.toString(5005);
                    break;
                }

                //5, 检查返回的结果
                MHttp.MHttpResult data = getstring.getData();
                if (data == null) {
                    Integer.toString(5005);
                    break;
                }

                int returncode = data.getReturnCode();
                if (returncode != 200) {
                    Integer.toString(5005);
                    break;
                }

                byte[] context = data.getContext();
                if (context == null) {
                    Integer.toString(5003);
                    break;
                }

                String returnjsonstring = new String(context);
                if (returnjsonstring.isEmpty()) {
                    Integer.toString(5003);
                    break;
                }

                CommonResult<DrugPlanDrugBean> httpResult = CommonResult.fromJson(returnjsonstring, DrugPlanDrugBean.class);
                result.setData(httpResult.getData());
                result.setErrorDesc(httpResult.getErrorDesc());
                // Only the body code "200" marks success. The HTTP status alone does not.
                if (httpResult.getErrorCode().equals("200")){
                    result.setResult(true);
                }else{
                    result.setResult(false);
                }
            } catch (Throwable ex) {

            }

        }
        while (false);
        return result;
    }


    /**
     * 用药计划获取药品的安排，全部
     * @param sessionID
     * @param param
     * @return
     */
    @Override
    public MResult<List<DrugPlanBean>> drugPlanGetDrugPlanList(String sessionID, BaseParam param) {
        MResult<List<DrugPlanBean>> result = new MResult<>();
        do {
            try {
                if (param == null) {
                    Integer.toString(5001);
                    break;
                }
                if (param.getUserID() == null) {
                    Integer.toString(5001);
                    break;
                }
                if ((sessionID == null) || (sessionID.isEmpty())) {
                    Integer.toString(5001);
                    break;
                }

                Gson gson = new Gson();
                String postString = gson.toJson(param);

                if ((postString == null) || (postString.isEmpty())) {
                    Integer.toString(5006);
                    break;
                }
                //2, 构建url
                String postUrl = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl() + "/driusPlanController/getDriusPlan.do", sessionID);

                //3, 设置header
                Map<String, String> header = new HashMap<String, String>();
                header.put("Content-Type", "application/json");

                //4, 发起post
                MHttp http = new MHttp(context);

                MResult<MHttp.MHttpResult> getstring = http.DoPost(postUrl, header, postString.getBytes());
                if (getstring == null) {
                    Integer.toString(5005);
                    break;
                }

                //5, 检查返回的结果
                MHttp.MHttpResult data = getstring.getData();
                if (data == null) {
                    Integer.toString(5005);
                    break;
                }

                int returncode = data.getReturnCode();
                if (returncode != 200) {
                    Integer.toString(5005);
                    break;
                }

                byte[] context = data.getContext();
                if (context == null) {
                    Integer.toString(5003);
                    break;
                }

                String returnjsonstring = new String(context);
                if (returnjsonstring.isEmpty()) {
                    Integer.toString(5003);
                    break;
                }

                CommonResult<DrugPlanBean> httpResult = CommonResult.fromJson(returnjsonstring, DrugPlanBean.class);
                // Unlike the sibling methods, a reply with no data leaves the result fully
                // untouched. The server's description and code are not copied, so the caller sees
                // only the default state.
                if(httpResult.getData() == null){
                    break;
                }
                result.setData(httpResult.getData());
                result.setErrorDesc(httpResult.getErrorDesc());
                // Only the body code "200" marks success.
                if (httpResult.getErrorCode().equals("200")){
                    result.setResult(true);
                }else{
                    result.setResult(false);
                }
            } catch (Throwable ex) {

            }

        }
        while (false);
        return result;
    }


    /**
     * 用药计划 添加修改 药品
     * @param sessionID
     * @param param
     * @return
     */
    @Override
    public MResult<Object> drugPlanAddOrUpdateDrug(String sessionID, BaseParam param) {
        MResult<Object> result = new MResult<>();
        do {
            try {
                if (param == null) {
                    Integer.toString(5001);
                    break;
                }
                if (param.getUserID() == null) {
                    Integer.toString(5001);
                    break;
                }
                if ((sessionID == null) || (sessionID.isEmpty())) {
                    Integer.toString(5001);
                    break;
                }

                Gson gson = new Gson();
                String postString = gson.toJson(param);

                if ((postString == null) || (postString.isEmpty())) {
                    Integer.toString(5006);
                    break;
                }
                //2, 构建url
                String postUrl = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl() + "/driusPlanController/uploadSicklyPig.do", sessionID);

                //3, 设置header
                Map<String, String> header = new HashMap<String, String>();
                header.put("Content-Type", "application/json");

                //4, 发起post
                MHttp http = new MHttp(context);

                MResult<MHttp.MHttpResult> getstring = http.DoPost(postUrl, header, postString.getBytes());
                if (getstring == null) {
                    Integer.toString(5005);
                    break;
                }

                //5, 检查返回的结果
                MHttp.MHttpResult data = getstring.getData();
                if (data == null) {
                    Integer.toString(5005);
                    break;
                }

                int returncode = data.getReturnCode();
                if (returncode != 200) {
                    Integer.toString(5005);
                    break;
                }

                byte[] context = data.getContext();
                if (context == null) {
                    Integer.toString(5003);
                    break;
                }

                String returnjsonstring = new String(context);
                if (returnjsonstring.isEmpty()) {
                    Integer.toString(5003);
                    break;
                }

                // With Object.class, Gson maps JSON objects to maps and numbers to doubles, so
                // callers must not expect a typed bean.
                CommonResult<Object> httpResult = CommonResult.fromJson(returnjsonstring, Object.class);
                result.setData(httpResult.getData());
                result.setErrorDesc(httpResult.getErrorDesc());
                // Only the body code "200" marks success.
                if (httpResult.getErrorCode().equals("200")){
                    result.setResult(true);
                }else{
                    result.setResult(false);
                }
            } catch (Throwable ex) {

            }

        }
        while (false);
        return result;
    }


    /**
     * 用药计划 删除药品
     * @param sessionID
     * @param param
     * @return
     */
    @Override
    public MResult<Object> drugPlanDeleteDrug(String sessionID, BaseParam param) {
        MResult<Object> result = new MResult<>();
        do {
            try {
                if (param == null) {
                    Integer.toString(5001);
                    break;
                }
                if (param.getUserID() == null) {
                    Integer.toString(5001);
                    break;
                }
                if ((sessionID == null) || (sessionID.isEmpty())) {
                    Integer.toString(5001);
                    break;
                }

                Gson gson = new Gson();
                String postString = gson.toJson(param);

                if ((postString == null) || (postString.isEmpty())) {
                    Integer.toString(5006);
                    break;
                }
                //2, 构建url
                String postUrl = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl() + "/driusPlanController/deleteDriusPlan.do", sessionID);

                //3, 设置header
                Map<String, String> header = new HashMap<String, String>();
                header.put("Content-Type", "application/json");

                //4, 发起post
                MHttp http = new MHttp(context);

                MResult<MHttp.MHttpResult> getstring = http.DoPost(postUrl, header, postString.getBytes());
                if (getstring == null) {
                    Integer.toString(5005);
                    break;
                }

                //5, 检查返回的结果
                MHttp.MHttpResult data = getstring.getData();
                if (data == null) {
                    Integer.toString(5005);
                    break;
                }

                int returncode = data.getReturnCode();
                if (returncode != 200) {
                    Integer.toString(5005);
                    break;
                }

                byte[] context = data.getContext();
                if (context == null) {
                    Integer.toString(5003);
                    break;
                }

                String returnjsonstring = new String(context);
                if (returnjsonstring.isEmpty()) {
                    Integer.toString(5003);
                    break;
                }

                CommonResult<Object> httpResult = CommonResult.fromJson(returnjsonstring, Object.class);
                result.setData(httpResult.getData());
                result.setErrorDesc(httpResult.getErrorDesc());
                // Only the body code "200" marks success.
                if (httpResult.getErrorCode().equals("200")){
                    result.setResult(true);
                }else{
                    result.setResult(false);
                }
            } catch (Throwable ex) {

            }

        }
        while (false);
        return result;
    }


    /**
     * 随访及死亡抽查，上传数据
     * @param sessionID
     * @param param
     * @return
     */
    @Override
    public MResult<Object> visitDeathCheckAddOrUpdate(String sessionID, BaseParam param) {
        MResult<Object> result = new MResult<>();
        do {
            try {
                if (param == null) {
                    Integer.toString(5001);
                    break;
                }
                if (param.getUserID() == null) {
                    Integer.toString(5001);
                    break;
                }
                if ((sessionID == null) || (sessionID.isEmpty())) {
                    Integer.toString(5001);
                    break;
                }

                Gson gson = new Gson();
                String postString = gson.toJson(param);

                if ((postString == null) || (postString.isEmpty())) {
                    Integer.toString(5006);
                    break;
                }
                //2, 构建url
                String postUrl = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl() + "/deathAmoyCheckController/uploadDeathAmoyCheck.do", sessionID);

                //3, 设置header
                Map<String, String> header = new HashMap<String, String>();
                header.put("Content-Type", "application/json");

                //4, 发起post
                MHttp http = new MHttp(context);

                MResult<MHttp.MHttpResult> getstring = http.DoPost(postUrl, header, postString.getBytes());
                if (getstring == null) {
                    Integer.toString(5005);
                    break;
                }

                //5, 检查返回的结果
                MHttp.MHttpResult data = getstring.getData();
                if (data == null) {
                    Integer.toString(5005);
                    break;
                }

                int returncode = data.getReturnCode();
                if (returncode != 200) {
                    Integer.toString(5005);
                    break;
                }

                byte[] context = data.getContext();
                if (context == null) {
                    Integer.toString(5003);
                    break;
                }

                String returnjsonstring = new String(context);
                if (returnjsonstring.isEmpty()) {
                    Integer.toString(5003);
                    break;
                }

                CommonResult<Object> httpResult = CommonResult.fromJson(returnjsonstring, Object.class);
                result.setData(httpResult.getData());
                result.setErrorDesc(httpResult.getErrorDesc());
                // Only the body code "200" marks success.
                if (httpResult.getErrorCode().equals("200")){
                    result.setResult(true);
                }else{
                    result.setResult(false);
                }
            } catch (Throwable ex) {

            }

        }
        while (false);
        return result;
    }


    /**
     * 随访及死亡抽查，获取数据
     * @param sessionID
     * @param param
     * @return
     */
    @Override
    public MResult<List<VisitDeathCheckBean>> visitDeathCheckInfo(String sessionID, BaseParam param) {
        MResult<List<VisitDeathCheckBean>> result = new MResult<>();
        do {
            try {
                if (param == null) {
                    Integer.toString(5001);
                    break;
                }
                if (param.getUserID() == null) {
                    Integer.toString(5001);
                    break;
                }
                if ((sessionID == null) || (sessionID.isEmpty())) {
                    Integer.toString(5001);
                    break;
                }

                Gson gson = new Gson();
                String postString = gson.toJson(param);

                if ((postString == null) || (postString.isEmpty())) {
                    Integer.toString(5006);
                    break;
                }
                //2, 构建url
                String postUrl = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl() + "/deathAmoyCheckController/syncDeathAmoyCheck.do", sessionID);

                //3, 设置header
                Map<String, String> header = new HashMap<String, String>();
                header.put("Content-Type", "application/json");

                //4, 发起post
                MHttp http = new MHttp(context);

                MResult<MHttp.MHttpResult> getstring = http.DoPost(postUrl, header, postString.getBytes());
                if (getstring == null) {
                    Integer.toString(5005);
                    break;
                }

                //5, 检查返回的结果
                MHttp.MHttpResult data = getstring.getData();
                if (data == null) {
                    Integer.toString(5005);
                    break;
                }

                int returncode = data.getReturnCode();
                if (returncode != 200) {
                    Integer.toString(5005);
                    break;
                }

                byte[] context = data.getContext();
                if (context == null) {
                    Integer.toString(5003);
                    break;
                }

                String returnjsonstring = new String(context);
                if (returnjsonstring.isEmpty()) {
                    Integer.toString(5003);
                    break;
                }

                CommonResult<VisitDeathCheckBean> httpResult = CommonResult.fromJson(returnjsonstring, VisitDeathCheckBean.class);
                result.setData(httpResult.getData());
                result.setErrorDesc(httpResult.getErrorDesc());
                // Only the body code "200" marks success.
                if (httpResult.getErrorCode().equals("200")){
                    result.setResult(true);
                }else{
                    result.setResult(false);
                }
            } catch (Throwable ex) {

            }

        }
        while (false);
        return result;
    }


    /**
     * 已读提示消息
     * @param sessionID
     * @param param
     * @return
     */
    @Override
    public MResult<Object> remindMsgDoRead(String sessionID, BaseParam param) {
        MResult<Object> result = new MResult<>();
        do {
            try {
                if (param == null) {
                    Integer.toString(5001);
                    break;
                }
                if (param.getUserID() == null) {
                    Integer.toString(5001);
                    break;
                }
                if ((sessionID == null) || (sessionID.isEmpty())) {
                    Integer.toString(5001);
                    break;
                }

                Gson gson = new Gson();
                String postString = gson.toJson(param);

                if ((postString == null) || (postString.isEmpty())) {
                    Integer.toString(5006);
                    break;
                }
                //2, 构建url
                String postUrl = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl() + "/tzMsgAppController/updateTzMsgApp.do", sessionID);

                //3, 设置header
                Map<String, String> header = new HashMap<String, String>();
                header.put("Content-Type", "application/json");

                //4, 发起post
                MHttp http = new MHttp(context);

                MResult<MHttp.MHttpResult> getstring = http.DoPost(postUrl, header, postString.getBytes());
                if (getstring == null) {
                    Integer.toString(5005);
                    break;
                }

                //5, 检查返回的结果
                MHttp.MHttpResult data = getstring.getData();
                if (data == null) {
                    Integer.toString(5005);
                    break;
                }

                int returncode = data.getReturnCode();
                if (returncode != 200) {
                    Integer.toString(5005);
                    break;
                }

                byte[] context = data.getContext();
                if (context == null) {
                    Integer.toString(5003);
                    break;
                }

                String returnjsonstring = new String(context);
                if (returnjsonstring.isEmpty()) {
                    Integer.toString(5003);
                    break;
                }

                CommonResult<Object> httpResult = CommonResult.fromJson(returnjsonstring, Object.class);
                result.setData(httpResult.getData());
                result.setErrorDesc(httpResult.getErrorDesc());
                // Only the body code "200" marks success.
                if (httpResult.getErrorCode().equals("200")){
                    result.setResult(true);
                }else{
                    result.setResult(false);
                }
            } catch (Throwable ex) {

            }

        }
        while (false);
        return result;
    }
}
