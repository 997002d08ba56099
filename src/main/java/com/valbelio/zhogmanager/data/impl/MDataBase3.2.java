package com.valbelio.zhogmanager.data.impl;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.valbelio.mitch.MResult;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.entity.BaseParam;
import com.valbelio.zhogmanager.entity.FeedsInfo;
import com.valbelio.zhogmanager.entity.ReceiveDrugBean;
import com.valbelio.zhogmanager.entity.StockDrugUser;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.model.otherfood.HttpResultWarehouseOtherFood;
import com.valbelio.zhogmanager.model.report.HttpResultFeedReference;
import com.valbelio.zhogmanager.model.useDrug.HttpParamStockDrugUser;
import com.valbelio.zhogmanager.util.CommonResult;
import com.valbelio.zhogmanager.util.MHttp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

/**
 * Server requests for feed references, receive drug and receive other lists,
 * unsent food plans and other food prices.
 */
public class MDataBase3
        extends MDataBase2 {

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
            jsonObject.put("atype", String.valueOf(201));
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
                        // The return code is narrowed to int before being compared with 200 and
                        // printed with %d.
                        int returnCode = (int) getdata.getReturnCode();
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
            jsonObject.put("atype", String.valueOf(201));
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
                        int returnCode = (int) getdata.getReturnCode();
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
            httpParam.setAtype(String.valueOf(201));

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
                        int returnCode = (int) getdata.getReturnCode();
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
            jsonObject.put("atype", String.valueOf(201));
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
                        int returnCode = (int) getdata.getReturnCode();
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
}
