package com.valbelio.zhogmanager.data.impl;
import android.util.Log;

import com.google.gson.Gson;
import com.valbelio.mitch.MResult;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.model.HttpResultBase;
import com.valbelio.zhogmanager.model.shortcut.EvaLuation;
import com.valbelio.zhogmanager.model.shortcut.HttpParamEvaLuation;
import com.valbelio.zhogmanager.model.shortcut.HttpResultBreedCheckUp;
import com.valbelio.zhogmanager.model.shortcut.HttpResultDeadAnalyze;
import com.valbelio.zhogmanager.model.shortcut.HttpResultDeadAnalyzeInfo;
import com.valbelio.zhogmanager.model.shortcut.HttpResultFarmerBatchLine;
import com.valbelio.zhogmanager.model.shortcut.HttpResultSellAssessSyncBean;
import com.valbelio.zhogmanager.model.useDrug.HttpResultUseDrugCoatInfo;
import com.valbelio.zhogmanager.util.MHttp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

/**
 * Adds the network calls used by the analysis, drug cost, checkup and sales-evaluation screens.
 * Every method here follows the same pattern: it validates the input, builds a JSON body, posts it
 * with the session ID in the URL path, and parses the reply with Gson. No method throws to its
 * caller. Any failure comes back as an empty result object carrying an error code and a message.
 */
public class MDataBase3 extends MDataBase2
{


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
            jsonParam.put("atype"       , String.valueOf(201));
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
            jsonParam.put("atype"       , String.valueOf(201));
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
            jsonParam.put("atype"       , String.valueOf(201));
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
        jsonParam.put("atype"       , String.valueOf(201));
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
            jsonParam.put("atype"       , String.valueOf(201));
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
            evaLuation1.setAtype(String.valueOf(201));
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
            jsonParam.put("atype"       , String.valueOf(201));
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


}
