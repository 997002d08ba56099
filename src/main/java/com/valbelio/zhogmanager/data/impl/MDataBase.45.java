package com.valbelio.zhogmanager.data.impl;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.gson.Gson;
import com.valbelio.mitch.MResult;
import com.valbelio.mitch.MTool;
import com.valbelio.mitch.db.MSQLiteOpenHelper;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.data.IData;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.SendingPlanOfFeeds;
import com.valbelio.zhogmanager.entity.SendingPlanOfFeedsItem;
import com.valbelio.zhogmanager.entity.SendingPlanOfFeedsTotal;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.model.HttpResultBase;
import com.valbelio.zhogmanager.util.MHttp;
import com.valbelio.zhogmanager.util.PhotoUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Base data layer shared by the concrete data classes. It builds the JSON requests for the feed
 * sending plan, posts them to the server, parses the replies and reads addresses from the local
 * database. Errors are caught inside each method and turned into a failed result or a null return,
 * so callers must check for those.
 */
public abstract class MDataBase implements IData {


    /**
     * Passed to MHttp for every request. It must be set before any H_ method is called.
     */
    protected Context context = null;

    @Override
    public HttpResultBase H_CheckSendingPlanOfFeeds(UserInfo userInfo, List<SendingPlanOfFeedsTotal> listRecord, String sessionID, String aType) {
        // Parameter errors are reported as 5001, JSON build failure as 5006, network or HTTP
        // failure as 5005, and a missing body as 5003. The code is set before each throw so the
        // catch block can report it.
        HttpResultBase result = new HttpResultBase();
        int nErrorCode = 0;
        try {
            if (userInfo == null) {
                nErrorCode = 5001;
                throw new Exception("param userInfo is invalid");
            }
            if (listRecord == null || listRecord.isEmpty()) {
                nErrorCode = 5001;
                throw new Exception("param listRecord is invalid");
            }

            if (sessionID == null || sessionID.isEmpty()) {
                nErrorCode = 5001;
                throw new Exception("param sessionID is invalid");
            }

            String jsonRequest = this.J_BuildUploadSendingPlanOfFeeds(userInfo, listRecord, aType);
            if (jsonRequest == null || jsonRequest.isEmpty()) {
                nErrorCode = 5006;//构造json失败
                throw new Exception("build json fail");
            }

            // The session id goes in as a ";JSESSIONID=" path parameter ahead of the query string,
            // so it must not be URL-encoded or moved after the "?".
            String urlAddress = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl() + "/sendingPlanOfFeedsController/judgeSendingPlanOfFeeds.do", sessionID);

            Map<String, String> mapHead = new HashMap<>();
            mapHead.put("Content-Type", "application/json");

            MResult<MHttp.MHttpResult> resultUpload = new MHttp(this.context).DoPost(urlAddress, mapHead, jsonRequest.getBytes());

            if (resultUpload == null) {
                nErrorCode = 5005;//网络访问失败
                throw new Exception("result is null ");
            }

            if (!resultUpload.getResult()) {
                // The transport's error code is passed through as an int. A non-numeric code
                // throws here, so the result keeps code 0 and carries the parse exception's
                // message.
                nErrorCode = Integer.parseInt(resultUpload.getErrorCode());
                throw new Exception(resultUpload.getErrorDesc());
            }

            MHttp.MHttpResult getdata = resultUpload.getData();
            if (getdata == null) {
                nErrorCode = 5005;//网络访问失败
                throw new Exception("getdata is null");
            }

            int nCode = getdata.getReturnCode();
            if (nCode !=200) {
                nErrorCode = 5005;//网络访问失败
                throw new Exception(String.format("http return code = %d",nCode));
            }

            byte[] bytMsg = getdata.getContext();
            if (null == bytMsg) {
                nErrorCode = 5003;
                throw new Exception("no return data");     //http没有返回数据
            }

            // The reply bytes are decoded with the platform default charset.
            String response = new String(bytMsg);
            if(response==null||response.isEmpty()){
                nErrorCode = 5003;
                throw new Exception("create string fail");
            }
            Log.d("cc","报料申请校验 response="+response);
            Gson gson =new  Gson();

            // On success the whole result comes from the server reply, including its own result
            // flag and error fields. A non-200 or empty reply never reaches this point.
            result  = gson.fromJson(response, HttpResultBase.class);
        } catch (Exception ex) {
            ex.printStackTrace();
            result = new HttpResultBase();
            result.setResult(false);
            result.setErrorCode(nErrorCode);
            result.setErrorDesc(ex.getMessage());
        }

        return result;
    }

    @Override
    public String J_BuildUploadSendingPlanOfFeeds(UserInfo userInfo, List<SendingPlanOfFeedsTotal> listRecord, String aType) {
        try {
            if (userInfo == null) {
                throw new Exception("param userInfo is invalid");
            }

            if (listRecord == null || listRecord.isEmpty()) {
                throw new Exception("param listRecord is invalid");
            }

            JSONArray jsonArrayData = new JSONArray();

            String[] mapAPP =new String[]{"recordID","userID4App","recvID4App","factoryID4App","contractID4App","syncStatus","createdBy","updateBy","deleteBy","sendingID4App"};

            // Null totals, totals without a record, and totals without items are left out
            // silently. If all of them are left out, an empty data array is still sent.
            for (SendingPlanOfFeedsTotal i : listRecord) {
                if (i == null) {
                    continue;
                }

                SendingPlanOfFeeds record = i.getRecord();
                if (record == null) {
                    continue;
                }

                List<SendingPlanOfFeedsItem> listItem = i.getListItem();
                if (listItem == null || listItem.isEmpty()) {
                    continue;
                }

                List<PictureInfo> listPhoto = i.getListPhoto();

                JSONObject jOrder = null;

                MResult<JSONObject> resultJsonRecord = MTool.Object2Json(record,mapAPP);
                // A failed conversion aborts the whole request, and the method returns null. A
                // null object from a successful conversion only skips that order.
                if (resultJsonRecord == null || !resultJsonRecord.getResult()) {
                    throw  new Exception("object convert to json fail");
                }
                jOrder = resultJsonRecord.getData();
                if (jOrder == null) {
                    continue;
                }

                MResult result = MTool.List2Json(listItem, null);
                if (result == null || !result.getResult()) {
                    throw  new Exception("object convert to json fail");
                }
                JSONArray jsonItem = (JSONArray)result.getData();
                if (jsonItem == null) {
                    continue;
                }
                jOrder.put("itemsList", jsonItem);

                // Photo names are joined with ";", for example "a.jpg;b.jpg", matching the split
                // used when downloading. If every entry is null, url stays null, and org.json's
                // put with a null value removes the "photo" key instead of writing it.
                if (listPhoto != null) {
                    String url = null;

                    for (PictureInfo j : listPhoto) {
                        if (j == null) {
                            continue;
                        }
                        if (url == null) {
                            url = j.getName();
                        } else {
                            url = url + ";" + j.getName();
                        }
                    }
                    jOrder.put("photo", url);
                }

                jsonArrayData.put(jOrder);
            }

            // These user and device fields plus "atype" wrap every upload. The download request
            // sends the same header fields.
            JSONObject jUniform = new JSONObject();
            jUniform.put("userID", userInfo.getUserID());
            jUniform.put("departmentID", userInfo.getDepartmentID());
            jUniform.put("companyID", userInfo.getCompanyID());
            jUniform.put("imei", MSystemSetting.C_IMEI);
            jUniform.put("data", jsonArrayData);
            jUniform.put("atype", aType);

            return jUniform.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    @Override
    public MResult<List<SendingPlanOfFeedsTotal>> H_DownloadSendingPlanOfFeeds(UserInfo userInfo, long lLastSyncTime, String aType, String sessionID, String strFarmerID, String strContractID) {
        MResult<List<SendingPlanOfFeedsTotal>> result = new MResult<>();
        // The error code is kept as a string here because MResult carries string codes. The
        // transport's code is passed through as it is.
        String errorCode = null;
        try {
            if (userInfo == null) {
                errorCode = Integer.toString(5001);
                throw new Exception("param userInfo is invalid");
            }

            if (sessionID == null || sessionID.isEmpty()) {
                errorCode = Integer.toString(5001);
                throw new Exception("param sessionID is invalid");
            }

            String jsonRequest = this.J_BuildDownloadSendingPlanOfFeeds(userInfo, lLastSyncTime, aType, strFarmerID,strContractID);
            if (jsonRequest == null || jsonRequest.isEmpty()) {
                errorCode = Integer.toString(5006);//构造json失败
                throw new Exception("build json fail");
            }

            // This uses the same URL layout as the check call, with the session id as a path
            // parameter before the query.
            String urlAddress = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl() + "/sendingPlanOfFeedsController/syncSendingPlanOfFeeds.do", sessionID);

            Map<String, String> mapHead = new HashMap<>();
            mapHead.put("Content-Type", "application/json");

            MResult<MHttp.MHttpResult> resultUpload = new MHttp(this.context).DoPost(urlAddress, mapHead, jsonRequest.getBytes());

            if (resultUpload == null) {
                errorCode = Integer.toString(5005);//网络访问失败
                throw new Exception("result is null ");
            }

            if (!resultUpload.getResult()) {
                errorCode = resultUpload.getErrorCode();
                throw new Exception(resultUpload.getErrorDesc());
            }

            MHttp.MHttpResult getdata = resultUpload.getData();
            if (getdata == null) {
                // Unlike the check call, a missing HTTP result here is reported as 5003.
                errorCode = Integer.toString(5003);//服务器返回错误
                throw new Exception("getdata is null");
            }

            int nCode = getdata.getReturnCode();
            if (nCode !=200) {
                errorCode = Integer.toString(5005);//网络访问失败
                throw new Exception(String.format("http return code = %d",nCode));
            }

            byte[] bytMsg = getdata.getContext();
            if (null == bytMsg) {
                errorCode = Integer.toString(5003);
                throw new Exception("no return data");     //http没有返回数据
            }

            String response = new String(bytMsg);
            if(response==null||response.isEmpty()){
                errorCode = Integer.toString(5003);
                throw new Exception("create string fail");
            }

            // ParseJsonResponse must hand back the data array on success. Its error code and
            // description are passed on unchanged when it fails.
            MResult<Object> resultParse = ParseJsonResponse(response);
            if (resultParse == null) {
                errorCode = Integer.toString(5003);
                throw new Exception("parse json fail");
            }

            if (!resultParse.getResult()) {
                errorCode = resultParse.getErrorCode();
                throw new Exception(resultParse.getErrorDesc());
            }

            JSONArray jsonArray = (JSONArray)resultParse.getData();
            if(jsonArray!=null)
            {
                result.setData(this.J_ParseDownloadSendingPlanOfFeeds(jsonArray,userInfo.getUserID4App()));
            }

            // Success is reported even when the server sends no data array or
            // J_ParseDownloadSendingPlanOfFeeds returns null. Callers must treat null data as
            // nothing to sync.
            result.setResult(true);
        } catch (Exception ex) {
            ex.printStackTrace();
            result.setErrorCode(errorCode);
            result.setErrorDesc(ex.getMessage());
        }

        return result;
    }

    @Override
    public String J_BuildDownloadSendingPlanOfFeeds(UserInfo userInfo, long lLastSyncTime,String aType,  String strFarmerID, String strContractID) {
        String result = null;
        try {
            if (userInfo == null) {
                throw new Exception("param userInfo is invalid");
            }

            JSONObject jUniform = new JSONObject();
            jUniform.put("userID", userInfo.getUserID());
            jUniform.put("departmentID", userInfo.getDepartmentID());
            jUniform.put("companyID", userInfo.getCompanyID());
            jUniform.put("imei", MSystemSetting.C_IMEI);
            // lLastSyncTime is sent as given. aType, farmer id and contract id are put as they
            // are, and a null value removes that key from the request.
            jUniform.put("lastSyncTime", lLastSyncTime);
            jUniform.put("atype", aType);
            jUniform.put("farmerid", strFarmerID);
            jUniform.put("contractid", strContractID);

            result = jUniform.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

    @Override
    public List<SendingPlanOfFeedsTotal> J_ParseDownloadSendingPlanOfFeeds(JSONArray jsonArrayData, int nUserID4APP) {
        List<SendingPlanOfFeedsTotal> result = null;
        try {
            if (jsonArrayData == null) {
                throw new Exception("param jsonArray is invalid");
            }

            int nRecord = jsonArrayData.length();
            // An empty array gives null, not an empty list. The download then succeeds with null
            // data.
            if (nRecord <= 0) {
                throw new Exception("param jsonArray is empty");
            }

            result = new ArrayList<>();

            for (int i=0;i<nRecord;i++) {

                // optJSONObject returns null for an element that is not an object. The next call
                // then throws, and the whole parse returns null.
                JSONObject jOrder = jsonArrayData.optJSONObject(i);

                // Orders without an itemsList array are skipped. Orders whose items fail to
                // convert, or convert to an empty list, abort the whole parse, so one bad order
                // discards every order.
                JSONArray jsonItem = jOrder.optJSONArray("itemsList");
                if (jsonItem == null) {
                    continue;
                }
                MResult resultItem = MTool.JsonArray2ListObject(jsonItem, SendingPlanOfFeedsItem.class);
                if (resultItem==null||!resultItem.getResult()) {
                    throw  new Exception("json convert to list fail");
                }

                List<SendingPlanOfFeedsItem> listItem = (List<SendingPlanOfFeedsItem>)resultItem.getData();
                if (listItem==null|| listItem.isEmpty()) {
                    throw  new Exception("json convert to list fail");
                }
                MResult resultRecord = MTool.JsonObject2Object(jOrder, SendingPlanOfFeeds.class);
                if (resultRecord==null||!resultRecord.getResult()) {
                    throw  new Exception("json convert to object fail");
                }
                SendingPlanOfFeeds record = (SendingPlanOfFeeds)resultRecord.getData();


                SendingPlanOfFeedsTotal order = new SendingPlanOfFeedsTotal();
                order.setRecord(record);
                order.setListItem(listItem);

                List<PictureInfo> listPhoto = new ArrayList<>();
                order.setListPhoto(listPhoto);

                // optString gives "" when "photo" is absent, so orders without photos get an empty
                // photo list, never null.
                String url = jOrder.optString("photo");
                if (url != null && !url.isEmpty()) {
                    // This is the reverse of the upload format: "a.jpg;b.jpg" gives two
                    // PictureInfo entries. Empty pieces from ";;" or a trailing ";" are skipped.
                    String[] listName = url.split(";");
                    for (String k : listName) {
                        if (k == null || k.isEmpty()) {
                            continue;
                        }

                        PictureInfo pictureInfo = new PictureInfo();
                        pictureInfo.setUserID4App(nUserID4APP);
                        pictureInfo.setName(k);
                        // Underscores in the name become "//" before the URL is built, for example
                        // "x_y.jpg" becomes "x//y.jpg". The stored name keeps the underscores.
                        pictureInfo.setPath(PhotoUtil.photo2PhotoUrl(k.replace("_","//")));

                        listPhoto.add(pictureInfo);
                    }
                }

                result.add(order);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            result = null;
        }

        return result;
    }



    @Override
    public List<Map<String, Object>> D_GetAddressList(SQLiteDatabase db, int nUserID4APP,String strFeederID) {
        List<Map<String, Object>> result = null;
        try {
            String sql = null;
            if (db == null ) {
                throw new Exception("param is invalid");
            }

            // The placeholders are filled in this order: the feeder id, then the same app user id
            // four times, once each for b, h, i and j. TableArea rows are matched only when
            // userID4App is -1, so they are shared across users. The left joins keep an address
            // row when an area id has no match, and that level's name is then null.
            sql = " select z.name as name ,k.name as province, l.name as city, m.name as area,  n.name as street , z.address as address  "
                    + "from (  "
                    + "select b.name ,b.FeederID4App,j.provinceID ,j.cityID ,j.areaID ,j.streetID ,j.address  "
                    + "from TableFeederBaseInfo b ,TableFactory h,TableAddressFactory i,TableAddress j  "
                    + "where b.feederID = ? and b.userID4App =? and h.userID4App =? and i.userID4App =? and j.userID4App =? "
                    + "and h.feederID4App = b.feederID4App and i.factoryID4App = h.factoryID4App and j.addressID4App = i.addressID4App  "
                    + ")z "
                    + "left join TableArea k on k.userID4App = -1 and k.areaID = z.provinceID  "
                    + "left join TableArea l on l.userID4App = -1 and l.areaID = z.cityID   "
                    + "left join TableArea m on m.userID4App = -1 and m.areaID = z.areaID  "
                    + "left join TableArea n on n.userID4App = -1 and n.areaID = z.streetID ";

            // The argument order must match the placeholders above: strFeederID first, then
            // nUserID4APP four times.
            MResult<List<Map<String, Object>>> r = MSQLiteOpenHelper.SelectTable2Map(db, sql,
                    new String[] {strFeederID, Integer.toString(nUserID4APP), Integer.toString(nUserID4APP), Integer.toString(nUserID4APP), Integer.toString(nUserID4APP)}, null);
            if (r == null || !r.getResult()) {
                throw new Exception("select fail");
            }

            result = r.getData();
        } catch (Exception ex) {
            ex.printStackTrace();
            result = null;
        }
        return result;
    }
}
