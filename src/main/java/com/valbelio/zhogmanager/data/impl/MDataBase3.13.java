package com.valbelio.zhogmanager.data.impl;
import android.util.Log;

import com.google.gson.Gson;
import com.valbelio.mitch.MResult;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.model.HttpResultBase;
import com.valbelio.zhogmanager.model.dead.HttpResultDeadAmountCount;
import com.valbelio.zhogmanager.model.shortcut.DecontaMinate;
import com.valbelio.zhogmanager.model.shortcut.HttpParamDecontalMinate;
import com.valbelio.zhogmanager.model.shortcut.HttpResultAcquirerBean;
import com.valbelio.zhogmanager.model.shortcut.HttpResultSellAssessApproveList;
import com.valbelio.zhogmanager.model.shortcut.HttpResultSellAssessBean;
import com.valbelio.zhogmanager.model.shortcut.HttpResultWashCarBean;
import com.valbelio.zhogmanager.model.shortcut.HttpResultWashCarNumBean;
import com.valbelio.zhogmanager.util.MHttp;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

/**
 * Every method here follows the same shape: validate, build a JSON body, POST it with the session
 * id in the URL path, then parse the reply with Gson. No exception escapes; every failure comes
 * back as an empty result object whose error code and description are set from the catch block.
 */
public class MDataBase3 extends MDataBase2 {

    @Override
    public HttpResultSellAssessBean getSellAssess(UserInfo userInfo, String str, String remark) {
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
            if(str == null || str.isEmpty()){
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
            jsonObj.put("atype", String.valueOf(201));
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
            String weburl = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl() + "/evaLuationController/syncEvaLuationDetails.do", str);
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
    public HttpResultSellAssessApproveList getSellAssessApproveList(UserInfo userInfo, String str, String imeiJson) {
        int errCode = 0;
        try{
            //1.check param
            if( userInfo == null){
                errCode = 5001;
                throw new Exception("param userInfo is invalid");
            }
            if(str == null || str.isEmpty()){
                errCode = 5001;
                throw new Exception("param sessionID is invalid");
            }

            JSONObject jsonObj = new JSONObject();
            jsonObj.put("userID", userInfo.getUserID());
            jsonObj.put("departmentID", userInfo.getDepartmentID());
            jsonObj.put("companyID", userInfo.getCompanyID());
            jsonObj.put("imei", MSystemSetting.C_IMEI);
            jsonObj.put("atype", String.valueOf(201));
            // A null imeiJson drops the "str" key from the body.
            jsonObj.put("str", imeiJson);

            String param = jsonObj.toString();
            if(param == null || param.isEmpty()) {
                errCode = 5006;
                throw new Exception("build json fail");
            }
            Log.d("cc", "param= " + param);


            //2.http request
            String weburl = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl() + "/checkupController/uploadSixByApp.do", str);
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
    public HttpResultBase uploadWashCar(UserInfo userInfo, String str, DecontaMinate decontaMinate) {
        int errCode = 0;
        try{
            //1.check param
            if( userInfo == null){
                errCode = 5001;
                throw new Exception("param userInfo is invalid");
            }
            if(str == null || str.isEmpty()){
                errCode = 5001;
                throw new Exception("param sessionID is invalid");
            }

            HttpParamDecontalMinate reqBean = new HttpParamDecontalMinate();
            reqBean.setDepartmentID(userInfo.getDepartmentID());
            reqBean.setUserID(userInfo.getUserID());
            reqBean.setCompanyID(userInfo.getCompanyID());
            reqBean.setImei(MSystemSetting.C_IMEI);
            reqBean.setAtype(String.valueOf(201));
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
            String weburl = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl() + "/decontaMinateController/uploadDecontaMinate.do", str);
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
    public HttpResultWashCarBean getWashCar(UserInfo userInfo, String str, String imeiJson) {
        int errCode = 0;
        try{
            //1.check param
            if( userInfo == null){
                errCode = 5001;
                throw new Exception("param userInfo is invalid");
            }
            if(str == null || str.isEmpty()){
                errCode = 5001;
                throw new Exception("param sessionID is invalid");
            }

            JSONObject jsonObj = new JSONObject();
            jsonObj.put("userID", userInfo.getUserID());
            jsonObj.put("departmentID", userInfo.getDepartmentID());
            jsonObj.put("companyID", userInfo.getCompanyID());
            jsonObj.put("imei", MSystemSetting.C_IMEI);
            jsonObj.put("atype", String.valueOf(201));
            jsonObj.put("parameter", imeiJson);

            String param = jsonObj.toString();
            if(param == null || param.isEmpty()) {
                errCode = 5006;
                throw new Exception("build json fail");
            }
            Log.d("cc", "param= " + param);


            //2.http request
            String weburl = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl() + "/decontaMinateController/syncDecontaMinate.do", str);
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
    public HttpResultWashCarNumBean getWashCarNum(UserInfo userInfo, String str, String companyID, String type) {
        int errCode = 0;
        try {
            // 1.check param
            if (userInfo == null) {
                errCode = 5001;
                throw new Exception("param userInfo is invalid");
            }
            if (str == null || str.isEmpty()) {
                errCode = 5001;
                throw new Exception("param sessionID is invalid");
            }

            JSONObject jsonObj = new JSONObject();
            jsonObj.put("userID", userInfo.getUserID());
            jsonObj.put("departmentID", userInfo.getDepartmentID());
            jsonObj.put("companyID", userInfo.getCompanyID());
            jsonObj.put("imei", MSystemSetting.C_IMEI);
            jsonObj.put("atype", String.valueOf(201));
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
            String weburl = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl() + "/decontaMinateController/syncEvaLuationContract.do", str);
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
    public HttpResultAcquirerBean getAcquirer(UserInfo userInfo, String str, String companyID, String type) {
        int errCode = 0;
        try {
            // 1.check param
            if (userInfo == null) {
                errCode = 5001;
                throw new Exception("param userInfo is invalid");
            }
            if (str == null || str.isEmpty()) {
                errCode = 5001;
                throw new Exception("param sessionID is invalid");
            }

            JSONObject jsonObj = new JSONObject();
            jsonObj.put("userID", userInfo.getUserID());
            jsonObj.put("departmentID", userInfo.getDepartmentID());
            jsonObj.put("companyID", userInfo.getCompanyID());
            jsonObj.put("imei", MSystemSetting.C_IMEI);
            jsonObj.put("atype", String.valueOf(201));
            jsonObj.put("parameter", companyID);
            jsonObj.put("remark", type);

            String param = jsonObj.toString();
            if (param == null || param.isEmpty()) {
                errCode = 5006;
                throw new Exception("build json fail");
            }
            Log.d("cc", "param= " + param);


            // 2.http request
            String weburl = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl() + "/saleResultController/getAcquirerByApp.do", str);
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
    public HttpResultDeadAmountCount getDeadAmountCount(UserInfo userInfo, String str, String IMEI) {
        int errCode = 0;
        try{
            //1.check param
            if(userInfo == null){
                errCode = 5001;
                throw new Exception("param userInfo is invalid");
            }
            if(str == null || str.isEmpty()){
                errCode = 5001;
                throw new Exception("param sessionID is invalid");
            }

            JSONObject jsonObj = new JSONObject();
            jsonObj.put("userID", userInfo.getUserID());
            jsonObj.put("departmentID", userInfo.getDepartmentID());
            jsonObj.put("companyID", userInfo.getCompanyID());
            jsonObj.put("imei", MSystemSetting.C_IMEI);
            jsonObj.put("atype", String.valueOf(201));
            jsonObj.put("parameter", IMEI);

            String param = jsonObj.toString();
            if(param == null || param.isEmpty()) {
                errCode = 5006;
                throw new Exception("build json fail");
            }
            Log.d("cc", "param= " + param);


            //2.http request
            String weburl = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl() + "/obsoletesOfPoultryController/getAmountCount.do", str);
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
}
