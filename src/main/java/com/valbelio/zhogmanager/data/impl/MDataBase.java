package com.valbelio.zhogmanager.data.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.gson.Gson;
import com.valbelio.mitch.MResult;
import com.valbelio.mitch.MTool;
import com.valbelio.mitch.db.MSQLiteOpenHelper;
import com.valbelio.mitch.sendmail.SendMail;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.data.IData;
import com.valbelio.zhogmanager.entity.LoginRecord;
import com.valbelio.zhogmanager.entity.LoginSever;
import com.valbelio.zhogmanager.entity.LogoutRecord;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.util.MHttp;
import com.valbelio.zhogmanager.util.MHttp.MHttpResult;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class MDataBase implements IData
{
    protected static final int C_PICTURE_OFFSET = 10000;

    //应用上下文
    protected Context context = null;

    //构造函数
    public MDataBase(Context context)
    {
        this.context = context;
    }

    /**
     * 获取json字符串的data
     * @param strJson 应答Json字符串
     * @return 成功返回data的字符串，否则返回null
     */
    public String getJsonDataString(String strJson){
        MResult<Object> result = new MResult<>();
        try {
            if(strJson==null || strJson.isEmpty())
            {
                throw new Exception("param strJson invalid");
            }
            Log.d("cc","strJson= "+strJson);
            JSONObject jsonData = new JSONObject(strJson);
            boolean jsonResult = jsonData.optBoolean("result");
            if(!jsonResult)
            {
                int errorCode = jsonData.optInt("errorCode");
                String errorDesc = jsonData.optString("errorDesc");
                throw new Exception(errorDesc);
            }
            Object oData = jsonData.opt("data");

            return oData.toString();

        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    public MResult<Object> ParseJsonResponse(String strJson)
    {
        MResult<Object> result = new MResult<>();
        int errCode = 0;
        try
        {
            if(strJson==null || strJson.isEmpty()) {errCode = 5001; throw new Exception("param strJson invalid");}

            JSONObject jsonData = new JSONObject(strJson);

            boolean jsonResult = jsonData.optBoolean("result");
            if(!jsonResult)
            {
                errCode = jsonData.optInt("errorCode");
                String errorDesc = jsonData.optString("errorDesc");
                throw new Exception(errorDesc);
            }

            Object oData = jsonData.opt("data");

            result.setResult(true);
            result.setData(oData);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            result.setErrorCode(Integer.toString(errCode));
            result.setErrorDesc(ex.getMessage());
        }
        return result;
    }

    public MResult<Object> ParseJsonResponseData(String strJson){
        MResult<Object> result = new MResult<>();
        int errCode = 0;
        try
        {
            if(strJson==null || strJson.isEmpty()) {errCode = 5001; throw new Exception("param strJson invalid");}

            JSONObject jsonData = new JSONObject(strJson);

            boolean jsonResult = jsonData.optBoolean("result");
            if(!jsonResult)
            {
                errCode = jsonData.optInt("errorCode");
                String strErrorDesc = jsonData.optString("errorDesc");
                throw new Exception(strErrorDesc);
            }

            Object oData = jsonData.opt("data");
            result.setData(oData);
            result.setResult(true);
            result.setData(oData);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            result.setErrorCode(Integer.toString(errCode));
            result.setErrorDesc(ex.getMessage());
        }
        return result;
    }

    @Override
    public boolean IsMatch(String strPattern, String strParam)
    {
        boolean result = false;
        try
        {
            if(strPattern==null || strPattern.isEmpty())throw new Exception("param is invalid");
            if(strParam==null || strParam.isEmpty())throw new Exception("param is invalid");
            result = strParam.matches(strPattern);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return result;
    }

    @Override
    public String D_BuildCode(
        String strFormat,
        int iProvinceCode,
        int iCityCode,
        int iCountryCode,
        int iYear,
        int iMonth,
        int iDay,
        int iHour,
        int iMinute,
        int iSecond,
        int iSerialNumber)
    {
        String strBatchCode = null;
        try
        {
            strBatchCode =  String.format(
                strFormat,

                iProvinceCode,
                iCityCode,
                iCountryCode,

                iYear,
                iMonth,
                iDay,
                iHour,
                iMinute,
                iSecond,
                iSerialNumber);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            strBatchCode = null;
        }
        return strBatchCode;
    }



    @Override
    public synchronized void H_SendCrash(String strCatchFile)
    {
        try
        {
            File fileCatch = new File(strCatchFile);
            int iLen = (int)fileCatch.length();
            byte[] arrayContent = new byte[iLen];
            FileInputStream fileInputStream = new FileInputStream(fileCatch);
            fileInputStream.read(arrayContent, 0, iLen);
            fileInputStream.close();
            fileCatch.delete();
            SendMail.sendEmail(MSystemSetting.C_DEBUG_MAIL_TO, MSystemSetting.C_DEBUG_MAIL_SUBJECT, new String(arrayContent));
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * 获取服务器时间
     * @param strCompanyID 企业代码
     * @return 成功返回LoginSever对象，否则返回null
     */
    @Override
    public LoginSever H_GetServerTime(String strCompanyID)
    {
        LoginSever result = null;
        try
        {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("companyID", strCompanyID);
            String strJson = jsonObject.toString();
            if (strJson==null || strJson.isEmpty())throw new Exception("create object fail ");
            String strUrl = String.format("%s://%s:%s%s", MSystemSetting.C_PROTOCOL,
                    MSystemSetting.getcServerAddress(),
                    MSystemSetting.getcServerPort(),
                    MSystemSetting.getcApiPathTemp()+"/mobileController/syncAppServiceServer.do");

            //设置HTTP容器
            MHttp mHttp = new MHttp(this.context);
            Map<String, String> requestMap = new HashMap<String, String>();
            requestMap.put("Content-Type", "application/json");
            byte[] byJsonContent = strJson.getBytes();

            //与服务器交互
            MResult<MHttpResult> resultHttp = mHttp.DoPost(strUrl, requestMap, byJsonContent);
            //通信失败
            if (resultHttp==null || !resultHttp.getResult())throw new Exception("http communicate fail");
            //获取返回的数据
            MHttpResult httpData = resultHttp.getData();
            if (httpData==null)throw new Exception("no http result");
            //检查HTTP应答代码
            int iHttpCode = httpData.getReturnCode();
            if (iHttpCode!=200){System.out.println();throw new Exception("http code = "+iHttpCode);}
            //解析json数据
            byte[] arrayReceive = httpData.getContext();
            if(arrayReceive==null)throw new Exception("response data invalid");
            String strResult = new String(arrayReceive);
            if(strResult.isEmpty())throw new Exception("json data invalid");
            Log.d("cc","strJson= "+strResult);
            //解析json数据
            MResult<Object> resultData = ParseJsonResponse(strResult);
            if (resultData==null || !resultData.getResult())throw new Exception("parse json fail");
            //json结果
            JSONArray jsonArray = (JSONArray)resultData.getData();
            //json转对象
            MResult<List<LoginSever>> listResult = MTool.JsonArray2ListObject(jsonArray, LoginSever.class);
            if (listResult==null)throw new Exception("");
            //获取列表中的第1项
            result = listResult.getData().get(0);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * 登录
     * @param record 登录记录对象
     * @return 成功时结果数据为登录用户信息的Json字符串，否则带错误代码和描述
     */
    @Override
    public MResult<String> H_Login(LoginRecord record)
    {
        MResult<String> result = new MResult<>();
        String errorCode = "";
        try
        {
            if(record==null){ errorCode=Integer.toString(5001); throw new Exception("param login record invalid");}
            String strUrl = String.format("%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl()+"/login.do");
            String strJson = MTool.Object2String(record, new String[]{"recordID", "userID4App", "syncStatus"}, "=", "&");
            if(strJson==null || strJson.isEmpty()){ errorCode=Integer.toString(5004); throw new Exception("build json string fail");}
            MHttp mHttp = new MHttp(this.context);
            Map<String, String> requestMap = new HashMap<String, String>();
            requestMap.put("Content-Type", "application/x-www-form-urlencoded");
            byte[] byJsonContent = strJson.getBytes();
            MResult<MHttpResult> resultHttp = mHttp.DoPost(strUrl, requestMap, byJsonContent);
            Log.i("login_result", "resultHttp: " + (new Gson()).toJson(resultHttp));
            if(resultHttp==null){errorCode = Integer.toString(5005); throw new Exception("http fail");}
            if(!resultHttp.getResult()){errorCode = resultHttp.getErrorCode(); throw new Exception(resultHttp.getErrorDesc());}
            MHttpResult httpData = resultHttp.getData();
            if(httpData==null){errorCode = Integer.toString(5003); throw new Exception("http response data invalid");}
            int iHttpCode = httpData.getReturnCode();
            if(iHttpCode!=200){errorCode = Integer.toString(5005); throw new Exception(String.format("code = %d", iHttpCode));}
            byte[] arrayReceive = httpData.getContext();
            if(arrayReceive==null){errorCode = Integer.toString(5003); throw new Exception("http response data invalid");}
            String strResult = new String(arrayReceive);
            if(strResult.isEmpty()){errorCode = Integer.toString(5003); throw new Exception("http response data invalid");}
            MResult<Object> resultData = ParseJsonResponse(strResult);
            if(resultData==null){errorCode = Integer.toString(5003); throw new Exception("http response data invalid");}
            if(!resultData.getResult()){errorCode = resultData.getErrorCode(); throw new Exception(resultData.getErrorDesc());}
            JSONArray jsonArray = (JSONArray)resultData.getData();
            if(jsonArray==null){errorCode = Integer.toString(5003); throw new Exception("http response data invalid");}
            JSONObject jsonBean =  jsonArray.optJSONObject(0);
            if(jsonBean==null){errorCode = Integer.toString(5003); throw new Exception("http response data invalid");}
            result.setResult(true);
            result.setData(jsonBean.toString());
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            result.setErrorCode(errorCode);
            result.setErrorDesc(ex.getMessage());
        }
        return result;
    }

    /**
     * 退出登录
     * @param recordLogout 退出记录
     * @return 成功返回true，否则返回false
     */
    @Override
    public MResult<Void> H_Logout(LogoutRecord recordLogout, String strSessionID)
    {
        MResult<Void> result = new MResult<>();
        String errorCode = "";
        try
        {
            if(recordLogout==null){ errorCode=Integer.toString(5001); throw new Exception("param login record invalid");}
            if(strSessionID==null || strSessionID.isEmpty()){ errorCode=Integer.toString(5001); throw new Exception("param login record invalid");}
            String strUrl = "";
            String strUrlTemp = MSystemSetting.getcStaticServerUrl();
            strUrl += strUrlTemp;
            strUrl = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", strUrl, strSessionID);
            MResult<JSONObject> resultJson = MTool.Object2Json(recordLogout, new String[]{"recordID", "userID4App", "syncStatus"});
            if(resultJson==null || !resultJson.getResult()){ errorCode=Integer.toString(5004); throw new Exception("build json string fail");}
            JSONObject jsonContext = resultJson.getData();
            if(jsonContext==null){ errorCode=Integer.toString(5004); throw new Exception("build json string fail");}
            String strJson = jsonContext.toString();
            if(strJson==null || strJson.isEmpty()){ errorCode=Integer.toString(5004); throw new Exception("build json string fail");}

            MHttp mHttp = new MHttp(this.context);
            Map<String, String> requestMap = new HashMap<String, String>();
            requestMap.put("Content-Type", "application/json");

            byte[] byJsonContent = strJson.getBytes();
            MResult<MHttpResult> resultHttp = mHttp.DoPost(strUrl, requestMap, byJsonContent);
            if(resultHttp==null){errorCode = Integer.toString(5005); throw new Exception("http fail");}
            if(!resultHttp.getResult()){errorCode = resultHttp.getErrorCode(); throw new Exception(resultHttp.getErrorDesc());}
            MHttpResult httpData = resultHttp.getData();
            if(httpData==null){errorCode = Integer.toString(5003); throw new Exception("http response data invalid");}
            int iHttpCode = httpData.getReturnCode();
            if(iHttpCode!=200){errorCode = Integer.toString(5005); throw new Exception(String.format("code = %d", iHttpCode));}
            byte[] arrayReceive = httpData.getContext();
            if(arrayReceive==null){errorCode = Integer.toString(5003); throw new Exception("http response data invalid");}
            String strResult = new String(arrayReceive);
            if(strResult.isEmpty()){errorCode = Integer.toString(5003); throw new Exception("http response data invalid");}

            MResult<Object> resultData = ParseJsonResponse(strResult);
            if(resultData==null){errorCode = Integer.toString(5003); throw new Exception("http response data invalid");}
            if(!resultData.getResult()){errorCode = resultData.getErrorCode(); throw new Exception(resultData.getErrorDesc());}
            result.setResult(true);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            result.setErrorCode(errorCode);
            result.setErrorDesc(ex.getMessage());
        }
        return result;
    }

    /**
     * 忘记密码
     * @param strAccount 用户账号
     * @param strVerityCode 验证码
     * @param strSessionID 会话字符串
     * @return 成功返回true，否则返回false
     */
    @Override
    public MResult<Void> H_ForgetPasswd(String strAccount, String strVerityCode, String strSessionID)
    {
        MResult<Void> result = new MResult<>();
        String errorCode = null;
        try
        {
            if(strAccount==null || strAccount.isEmpty()){ errorCode = Integer.toString(5001); throw new Exception("param strAccount is invalid");}
            if(strVerityCode==null || strVerityCode.isEmpty()){ errorCode = Integer.toString(5001); throw new Exception("param strVerityCode is invalid");}
            if(strSessionID==null || strSessionID.isEmpty()){ errorCode = Integer.toString(5001); throw new Exception("param sessionID is invalid");}

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("loginName", strAccount);
            jsonObject.put("verificationCode", strVerityCode);
            String strUrl = "";
            String strUrlTemp = MSystemSetting.getcStaticServerUrl();
            strUrl += strUrlTemp;
            strUrl = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", strUrl, strSessionID);

            MHttp mHttp = new MHttp(this.context);
            Map<String, String> requestMap = new HashMap<String, String>();

            String strJson = jsonObject.toString();
            if(strJson==null || strJson.isEmpty()){ errorCode = Integer.toString(5002); throw new Exception("create object fail");}

            requestMap.put("Content-Type", "application/json");
            byte[] byJsonContent = strJson.getBytes();
            MResult<MHttpResult> resultHttp = mHttp.DoPost(strUrl, requestMap, byJsonContent);
            if(!resultHttp.getResult()){errorCode = resultHttp.getErrorCode(); throw new Exception(resultHttp.getErrorDesc());}
            MHttpResult httpData = resultHttp.getData();
            if(httpData==null){errorCode = Integer.toString(5005); throw new Exception("httpResult is null");}
            int iHttpCode = httpData.getReturnCode();
            if(iHttpCode!=200){errorCode = Integer.toString(5005); throw new Exception(String.format("http code is %d", iHttpCode));}
            byte[] arrayReceive = httpData.getContext();
            if(arrayReceive==null){errorCode = Integer.toString(5003); throw new Exception("data is invalid");}
            String strResult = new String(arrayReceive);
            if(strResult.isEmpty()){errorCode = Integer.toString(5003); throw new Exception("data is invalid");}
            MResult<Object> resultData = ParseJsonResponse(strResult);
            if(resultData==null){errorCode = Integer.toString(5003); throw new Exception("parse json fail");}
            if(!resultData.getResult()){errorCode = resultData.getErrorCode(); throw new Exception(resultData.getErrorDesc());}
            result.setResult(true);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            result.setErrorCode(errorCode);
            result.setErrorDesc(ex.getMessage());
        }
        return result;
    }

    /**
     * 改密码
     * @param strUserID 用户ID
     * @param strDepartmentID 部门ID
     * @param nCompanyID 企业ID
     * @param strPasswdOld 原密码
     * @param strPasswdNew 新密码
     * @param strVerityCode 验证码
     * @param strSessionID 会话ID
     * @return 成功返回true，否则返回false
     */
    @Override
    public MResult<Void> H_ChangePasswd(
        String strUserID,
        String strDepartmentID,
        int nCompanyID,
        String strPasswdOld,
        String strPasswdNew,
        String strVerityCode,
        String strSessionID)
    {
        MResult<Void> result = new MResult<>();
        String errorCode = null;
        try
        {
            if(strUserID == null || strUserID.isEmpty()){ errorCode = Integer.toString(5001); throw new Exception("strUserID is null ");}
            if(strDepartmentID == null || strDepartmentID.isEmpty()){ errorCode = Integer.toString(5001); throw new Exception("strDepartmentID is null ");}
            if(nCompanyID == -1){ errorCode = Integer.toString(5001); throw new Exception("iCompanyID is invalid ");}
            if(strPasswdOld == null || strPasswdOld.isEmpty()){ errorCode = Integer.toString(5001); throw new Exception("strPasswdOld is null ");}
            if(strPasswdNew == null || strPasswdNew.isEmpty()){ errorCode = Integer.toString(5001); throw new Exception("strPasswdNew is null ");}
            if(strVerityCode == null || strVerityCode.isEmpty()){ errorCode = Integer.toString(5001); throw new Exception("strVerityCode is null ");}
            if(strSessionID==null || strSessionID.isEmpty()){ errorCode = Integer.toString(5001); throw new Exception("param session is invalid");}

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userID", strUserID);
            jsonObject.put("departmentID", strDepartmentID);
            jsonObject.put("companyID", nCompanyID);
            jsonObject.put("oldPasswd", strPasswdOld);
            jsonObject.put("newPasswd", strPasswdNew);
            jsonObject.put("verificationCode", strVerityCode);
            String strJson = jsonObject.toString();
            if(strJson==null || strJson.isEmpty()){ errorCode = Integer.toString(5002); throw new Exception("create object fail ");}
            String strUrl = "";
            String strUrlTemp = MSystemSetting.getcStaticServerUrl();
            strUrlTemp += "/sysUserController/changePassword.do";
            strUrl += strUrlTemp;
            strUrl = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", strUrl, strSessionID);

            MHttp mHttp = new MHttp(this.context);
            Map<String, String> requestMap = new HashMap<String, String>();

            requestMap.put("Content-Type", "application/json");
            byte[] byJsonContent = strJson.getBytes();

            MResult<MHttpResult> resultHttp = mHttp.DoPost(strUrl, requestMap, byJsonContent);
            if(resultHttp==null){errorCode = Integer.toString(5005); throw new Exception("result is null");}
            if(!resultHttp.getResult()){errorCode = resultHttp.getErrorCode(); throw new Exception(resultHttp.getErrorDesc());}
            MHttpResult httpData = resultHttp.getData();
            if(httpData==null){errorCode = Integer.toString(5005); throw new Exception("getdata is null");}
            int iHttpCode = httpData.getReturnCode();
            if(iHttpCode!=200){errorCode = Integer.toString(5005); throw new Exception(String.format("http return = %d", iHttpCode));}
            byte[] arrayReceive = httpData.getContext();
            if(arrayReceive==null){errorCode = Integer.toString(5003); throw new Exception("data is invalid");}
            String strResult = new String(arrayReceive);
            if(strResult.isEmpty()){errorCode = Integer.toString(5003); throw new Exception("data is invalid");}
            MResult<Object> resultData = ParseJsonResponse(strResult);
            if(resultData==null){errorCode = Integer.toString(5003); throw new Exception("parse json fail");}
            if(!resultData.getResult()){errorCode = resultData.getErrorCode(); throw new Exception(resultData.getErrorDesc());}
            result.setResult(true);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            result.setErrorCode(errorCode);
            result.setErrorDesc(ex.getMessage());
        }
        return result;
    }

    /**
     * 添加退出记录
     * @param db 数据库
     * @param recordLogout 退出记录
     * @return 成功返回true，否则返回false
     */
    @Override
    public boolean D_AddLogoutRecord(SQLiteDatabase db, LogoutRecord recordLogout)
    {
        boolean result = false;
        try
        {
            if(db==null)throw new Exception("param db invalid");
            if(recordLogout==null)throw new Exception("param logout record invalid");
            MResult<Long> mResult = MSQLiteOpenHelper.InsertTableByObject(db, "TableLogout", recordLogout, new String[]{"recordID"});
            if(mResult==null || !mResult.getResult())throw new Exception("insert table fail");
            result = true;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * 添加登录记录
     * @param db 数据库
     * @param recordLogin 登录记录
     * @return 成功返回true，否则返回false
     */
    @Override
    public boolean D_AddLoginRecord(SQLiteDatabase db, LoginRecord recordLogin)
    {
        boolean result = false;
        try
        {
            if(db==null)throw new Exception("param db invalid");
            if(recordLogin==null)throw new Exception("param login record invalid");
            MResult<Long> mResult = MSQLiteOpenHelper.InsertTableByObject(db, "TableLogin", recordLogin, new String[]{"recordID"});
            if(mResult==null || !mResult.getResult())throw new Exception("insert table fail");
            result = true;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * 根据账号、密码、企业代码查询本地用户
     * @param db 数据库
     * @param userInfo 用户信息
     * @return 成功返回用户列表，否则返回null
     */
    @Override
    public List<UserInfo> D_SelectUserInfoByAccountPasswdCompany(SQLiteDatabase db, UserInfo userInfo)
    {
        List<UserInfo> result = null;
        try
        {
            if(db==null)throw new Exception("param db invalid");
            if(userInfo==null)throw new Exception("param userInfo invalid");

            MResult<List<UserInfo>> resultTask = MSQLiteOpenHelper.SelectTable2Object(
                db,
                " select * from TableUser where account = ? and passwd = ?  and companyID = ? ",
                new String[]{userInfo.getAccount(), userInfo.getPasswd(), Integer.toString(userInfo.getCompanyID())},
                UserInfo.class);
            if(resultTask==null || !resultTask.getResult())throw new Exception("insert table fail");

            result = resultTask.getData();
        }
        catch(Exception e)
        {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * 保存用户信息
     * @param db 数据库
     * @param userInfo 用户信息对象
     * @return 成功返回用户信息对象，否则返回null
     */
    @Override
    public UserInfo D_SaveUserInfo(SQLiteDatabase db, UserInfo userInfo)
    {
        UserInfo result = null;
        Cursor cursor = null;
        try
        {
            if(db==null)throw new Exception("param db invalid");
            if(userInfo==null)throw new Exception("param userInfo invalid");
            //查询是否存在该用户
            cursor = db.rawQuery(
                " select 1 from TableUser " +
                " where companyID = ? and account = ? and passwd = ? ",
                new String[]{Integer.toString(userInfo.getCompanyID()), userInfo.getAccount(), userInfo.getPasswd()});
            if(cursor==null)throw new Exception("select table fail");
            //查询数量
            int nCount = cursor.getCount();
            switch (nCount)
            {
                case 1:
                    //更新操作
                    MResult<Void> updateResult = MSQLiteOpenHelper.UpdateTableByObject(
                        db,
                        "TableUser",
                        userInfo,
                        new String[]{"companyID", "account", "passwd"},
                        new String[]{"userID4App"});
                    if(updateResult==null || !updateResult.getResult())throw new Exception("permission table fail");
                    break;
                case 0:
                    //插入操作
                    MResult<Long> insertResult = MSQLiteOpenHelper.InsertTableByObject(
                        db,
                        "TableUser",
                        userInfo,
                        new String[]{"userID4App"});
                    if(insertResult==null || !insertResult.getResult())throw new Exception("insert table fail");
                    break;
                default:
                    break;
            }
            //操作之后重新读取
            MResult<List<UserInfo>> resultTask = MSQLiteOpenHelper.SelectTable2Object(
                db, " select * from TableUser " + " where companyID = ? and account = ? and passwd = ? ",
                new String[]{Integer.toString(userInfo.getCompanyID()), userInfo.getAccount(), userInfo.getPasswd()},
                UserInfo.class);
            if(resultTask==null || !resultTask.getResult())throw new Exception("select user info fali");
            List<UserInfo> taskList = resultTask.getData();
            if(taskList==null || taskList.isEmpty())throw new Exception("save user info fail");
            result = taskList.get(0);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            result = null;
        }
        finally
        {
            if(cursor!=null)cursor.close();
        }
        return result;
    }
}
