package com.valbelio.zhogmanager.data.impl;
import android.util.Log;

import com.google.gson.Gson;
import com.valbelio.mitch.MResult;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.model.HttpResultBase;
import com.valbelio.zhogmanager.model.child.HttpResultChildVariety;
import com.valbelio.zhogmanager.model.dead.HttpResultFactory;
import com.valbelio.zhogmanager.model.food.HttpResultFeedJudgeDetails;
import com.valbelio.zhogmanager.model.food.HttpResultFeedRemind;
import com.valbelio.zhogmanager.model.report.HttpResultNotAmountFarmer;
import com.valbelio.zhogmanager.model.shortcut.CustomCheckBean;
import com.valbelio.zhogmanager.model.shortcut.HttpParamCustomCheckupRecord;
import com.valbelio.zhogmanager.model.shortcut.HttpResultCustomCheckBean;
import com.valbelio.zhogmanager.util.MHttp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

/**
 * 数据提供者实现
 */
public class MDataBase3 extends MDataBase2 {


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
            jsonObject.put("atype", String.valueOf(201));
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
            jsonObject.put("atype", String.valueOf(201));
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
            jsonObject.put("atype", String.valueOf(201));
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
            jsonObject.setAtype(String.valueOf(201));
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
            jsonObject.put("atype", String.valueOf(201));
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
            jsonObject.put("atype", String.valueOf(201));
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
            jsonObject.put("atype", String.valueOf(201));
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


}
