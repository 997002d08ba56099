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

}
