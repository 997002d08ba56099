package com.valbelio.zhogmanager.data.impl;
import android.util.Log;

import com.google.gson.Gson;
import com.valbelio.mitch.MResult;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.entity.BaseParam;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.entity.VisitDeathCheckBean;
import com.valbelio.zhogmanager.entity.drugplan.DrugPlanBean;
import com.valbelio.zhogmanager.entity.drugplan.DrugPlanContractBean;
import com.valbelio.zhogmanager.entity.drugplan.DrugPlanDeptBean;
import com.valbelio.zhogmanager.entity.drugplan.DrugPlanDrugBean;
import com.valbelio.zhogmanager.model.report.HttpResultFarmCostReport;
import com.valbelio.zhogmanager.util.CommonResult;
import com.valbelio.zhogmanager.util.MHttp;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

/**
 * Each method here POSTs JSON to one server endpoint and turns the reply into a result object. The
 * session id goes into the URL rather than a cookie header.
 */
public class MDataBase3 extends MDataBase2 {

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
            jsonobject.put("atype", String.valueOf(201));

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
