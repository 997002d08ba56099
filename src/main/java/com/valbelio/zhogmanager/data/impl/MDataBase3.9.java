package com.valbelio.zhogmanager.data.impl;

import android.util.Log;

import com.google.gson.Gson;
import com.valbelio.mitch.MResult;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.model.HttpResultBase;
import com.valbelio.zhogmanager.model.immune.HttpResultImmunePlanNew;
import com.valbelio.zhogmanager.model.report.ReportinfoBean;
import com.valbelio.zhogmanager.model.shortcut.CheckupInfoBean;
import com.valbelio.zhogmanager.model.shortcut.CheckupParamBean;
import com.valbelio.zhogmanager.model.shortcut.ElectricalSafetyBean;
import com.valbelio.zhogmanager.model.shortcut.HttpParamCheckupRecord;
import com.valbelio.zhogmanager.util.MHttp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

/**
 * Server calls that fetch or upload checkup, report and immunisation data.
 */
public class MDataBase3 extends MDataBase2 {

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
            jsonObject.put("atype", String.valueOf(201));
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
            jsonObject.put("atype", String.valueOf(201));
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
            jsonObject.put("atype", String.valueOf(201));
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
            paramCheckupRecord.setAtype(String.valueOf(201));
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
            jsonObject.put("atype", String.valueOf(201));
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
            jsonObject.put("atype", String.valueOf(201));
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
                    HttpResultImmunePlanNew result = new Gson().fromJson(data, HttpResultImmunePlanNew.class);
                    return result;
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
}
