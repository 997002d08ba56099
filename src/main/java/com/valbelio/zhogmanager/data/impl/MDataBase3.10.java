package com.valbelio.zhogmanager.data.impl;
import android.util.Log;

import com.google.gson.Gson;
import com.valbelio.mitch.MResult;
import com.valbelio.zhogmanager.activitys.cropliyuan.HttpResultCarsData;
import com.valbelio.zhogmanager.activitys.cropliyuan.HttpResultCarsInfo;
import com.valbelio.zhogmanager.activitys.cropliyuan.HttpResultSaleInfo;
import com.valbelio.zhogmanager.activitys.cropliyuan.SaleResult;
import com.valbelio.zhogmanager.activitys.cropliyuan.SaleResultParam;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.model.HttpResultBase;
import com.valbelio.zhogmanager.model.immune.HttpResultImmuneInfoNew;
import com.valbelio.zhogmanager.util.MHttp;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

/**
 * Overrides that post JSON requests to the server and parse the replies for immune, sale and car records.
 */
public class MDataBase3 extends MDataBase2
{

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
      params.put("atype", String.valueOf(201));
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
      params.put("atype", String.valueOf(201));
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
      params.put("atype", String.valueOf(201));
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
      params.put("atype", String.valueOf(201));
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
      resultparam.setAtype(String.valueOf(201));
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
      resultparam.setAtype(String.valueOf(201));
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
      params.put("atype", String.valueOf(201));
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

}
