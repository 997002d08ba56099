package com.valbelio.zhogmanager.data.impl;

import android.util.Log;

import com.google.gson.Gson;
import com.valbelio.mitch.MResult;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.entity.SeedlingPlanInfoParam;
import com.valbelio.zhogmanager.entity.SeedlingPlanParam;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.model.HttpResultBase;
import com.valbelio.zhogmanager.model.newhome.BreedBoardDateBean;
import com.valbelio.zhogmanager.model.newhome.BreedBoardListBean;
import com.valbelio.zhogmanager.model.newhome.FramerBoardListBean;
import com.valbelio.zhogmanager.model.shortcut.CheckupItemItemBean;
import com.valbelio.zhogmanager.util.MHttp;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

// Posts requests to the server and turns the replies into beans.
public class MDataBase3 extends MDataBase2{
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
            param.setAtype(String.valueOf(201));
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
            jsonObject.put("atype", String.valueOf(201));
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
            jsonObject.put("atype", String.valueOf(201));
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
            jsonObject.put("atype", String.valueOf(201));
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
            jsonObject.put("atype", String.valueOf(201));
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
}
