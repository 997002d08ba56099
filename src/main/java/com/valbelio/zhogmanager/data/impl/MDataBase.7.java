package com.valbelio.zhogmanager.data.impl;

import android.content.Context;
import android.util.Log;
import com.valbelio.mitch.MResult;
import com.valbelio.mitch.MTool;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.data.IData;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.RecvChildRecord4Feeder_Y;
import com.valbelio.zhogmanager.entity.RecvChildTotal4Feeder_Y;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.model.DataFreights;
import com.valbelio.zhogmanager.util.MHttp;
import com.valbelio.zhogmanager.util.NullUtil;
import com.valbelio.zhogmanager.util.PhotoUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Base for the HTTP data layer. Each network call validates its input, posts JSON, and turns every
 * failure into an MResult with an error code instead of throwing.
 */
public abstract class MDataBase implements IData{

    /**
     * Stays null unless a subclass sets it, and each call passes it to MHttp.
     */
    protected Context context = null;

    /**
     * 上传回收幼禽记录
     */
    @Override
    public  MResult<Void> H_UploadRecvChildRecord(UserInfo userInfo, List<RecvChildTotal4Feeder_Y> listRecord,String sessionId, String atype)
    {
        MResult<Void> result = new MResult<>();

        String errorCode = null;

        try {

            // Each failure step assigns errorCode just before throwing, so the catch can report
            // it. An exception thrown by any other call leaves errorCode null.
            if(userInfo == null)
            {
                errorCode = Integer.toString(5001);
                throw  new Exception("param userInfo is invalid");
            }

            if(listRecord == null || listRecord.isEmpty())
            {
                errorCode = Integer.toString(5001);
                throw  new Exception("param listRecord is invalid");
            }

            if(sessionId == null || sessionId.isEmpty())
            {
                errorCode = Integer.toString(5001);
                throw  new Exception("param sessionID is invalid");
            }

            String strRequest = J_BuildUploadRecvChildRecord(userInfo, listRecord,atype);

            if(strRequest == null || strRequest.isEmpty())
            {
                errorCode = Integer.toString(5006);
                throw  new Exception("build json fail");
            }

            // The session ID goes in as a ";JSESSIONID=" path parameter before the query string,
            // so the session is carried in the URL rather than in a cookie header.
            String strUrl = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true"
                    , MSystemSetting.getcStaticServerUrl() + "/pickingSeedlingOfPoultryController/v2d0/uploadPickSeedingOfPoultry.do", sessionId);

            Map<String,String> headers = new HashMap<String,String>();
            headers.put("Content-Type", "application/json");

            MHttp httpManager = new MHttp(this.context);
            // The body is encoded with the platform default charset, and the reply at line 115 is
            // decoded the same way, so both ends assume the same charset.
            MResult<MHttp.MHttpResult> resultHttp = httpManager.DoPost(strUrl, headers, strRequest.getBytes());

            if(resultHttp == null)
            {
                errorCode = Integer.toString(5005);
                throw  new Exception("result is null ");
            }

            if(resultHttp.getResult() == false)
            {
                errorCode = resultHttp.getErrorCode();
                throw  new Exception(resultHttp.getErrorDesc());
            }

            MHttp.MHttpResult httpResult = resultHttp.getData();

            if(httpResult == null)
            {
                errorCode = Integer.toString(5005);
                throw  new Exception("getdata is null");
            }

            int returnCode = httpResult.getReturnCode();

            // Any status other than 200 counts as failure, including other 2xx codes.
            if(returnCode != 200)
            {
                errorCode = Integer.toString(5005);
                throw  new Exception(String.format("http return code = %d", returnCode));
            }

            byte[] resultByte = httpResult.getContext();

            if(resultByte == null)
            {
                errorCode = Integer.toString(5003);
                throw  new Exception("no return data");
            }

            // Decoding uses the platform default charset. An empty body counts as failure with
            // code 5003.
            String strResult = new String(resultByte);

            if(strResult.isEmpty())
            {
                errorCode = Integer.toString(5003);
                throw  new Exception("create string fail");
            }

            MResult<Object> resultResponse = this.ParseJsonResponse(strResult);

            if(resultResponse == null)
            {
                errorCode = Integer.toString(5003);
                throw  new Exception("parse json fail");
            }

            // Only this server-reported failure copies its description into the result. The other
            // failures in this method report just a code.
            if(resultResponse.getResult() == false)
            {
                errorCode = resultResponse.getErrorCode();
                result.setErrorDesc(resultResponse.getErrorDesc());
                throw  new Exception(resultResponse.getErrorDesc());
            }

            result.setResult(true);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            result.setErrorCode(errorCode);
        }

        return result;
    }

    /**
     * Same flow and checks as H_UploadRecvChildRecord but posts to the pig endpoint.
     */
    @Override
    public  MResult<Void> H_UploadRecvChildRecord2(UserInfo userInfo, List<RecvChildTotal4Feeder_Y> listRecord,String sessionId, String atype)
    {
        MResult<Void> result = new MResult<>();

        String errorCode = null;

        try {

            if(userInfo == null)
            {
                errorCode = Integer.toString(5001);
                throw  new Exception("param userInfo is invalid");
            }

            if(listRecord == null || listRecord.isEmpty())
            {
                errorCode = Integer.toString(5001);
                throw  new Exception("param listRecord is invalid");
            }

            if(sessionId == null || sessionId.isEmpty())
            {
                errorCode = Integer.toString(5001);
                throw  new Exception("param sessionID is invalid");
            }

            String strRequest = J_BuildUploadRecvChildRecord(userInfo, listRecord,atype);

            if(strRequest == null || strRequest.isEmpty())
            {
                errorCode = Integer.toString(5006);
                throw  new Exception("build json fail");
            }

            String strUrl = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true"
                    , MSystemSetting.getcStaticServerUrl() + "/pickingSeedlingOfPigNewController/v2d0/uploadpickingSeedlingOfPigNew.do", sessionId);

            Map<String,String> headers = new HashMap<String,String>();
            headers.put("Content-Type", "application/json");

            MHttp httpManager = new MHttp(this.context);
            MResult<MHttp.MHttpResult> resultHttp = httpManager.DoPost(strUrl, headers, strRequest.getBytes());

            if(resultHttp == null)
            {
                errorCode = Integer.toString(5005);
                throw  new Exception("result is null ");
            }

            if(resultHttp.getResult() == false)
            {
                errorCode = resultHttp.getErrorCode();
                throw  new Exception(resultHttp.getErrorDesc());
            }

            MHttp.MHttpResult httpResult = resultHttp.getData();

            if(httpResult == null)
            {
                errorCode = Integer.toString(5005);
                throw  new Exception("getdata is null");
            }

            int returnCode = httpResult.getReturnCode();

            if(returnCode != 200)
            {
                errorCode = Integer.toString(5005);
                throw  new Exception(String.format("http return code = %d", returnCode));
            }

            byte[] resultByte = httpResult.getContext();

            if(resultByte == null)
            {
                errorCode = Integer.toString(5003);
                throw  new Exception("no return data");
            }

            String strResult = new String(resultByte);

            if(strResult.isEmpty())
            {
                errorCode = Integer.toString(5003);
                throw  new Exception("create string fail");
            }

            MResult<Object> resultResponse = this.ParseJsonResponse(strResult);

            if(resultResponse == null)
            {
                errorCode = Integer.toString(5003);
                throw  new Exception("parse json fail");
            }

            if(resultResponse.getResult() == false)
            {
                errorCode = resultResponse.getErrorCode();
                throw  new Exception(resultResponse.getErrorDesc());
            }

            result.setResult(true);
        }
        catch (Exception ex)
        {
            // Unlike the poultry upload, every failure here also carries the exception message as
            // its description.
            ex.printStackTrace();
            result.setErrorCode(errorCode);
            result.setErrorDesc(ex.getMessage());
        }

        return result;
    }

    /**
     * Builds the upload body: user, department and company IDs, IMEI, atype, and a "data" array
     * with one object per usable record. Returns null on any failure.
     */
    @Override
    public String J_BuildUploadRecvChildRecord(UserInfo userInfo, List<RecvChildTotal4Feeder_Y> listRecord,String atype)
    {
        String strResult = null;

        try {

            if(userInfo == null)
            {
                throw  new Exception("param userInfo is invalid");
            }

            if(listRecord == null || listRecord.isEmpty())
            {
                throw  new Exception("param listRecord is invalid");
            }

            JSONArray jsonRecordArray = new JSONArray();

            // fields left out of the record json
            String sql[] = new String[6];
            sql[0] = "recordID";
            sql[1] = "userID4App";
            sql[2] = "recvID4App";
            sql[3] = "factoryID4App";
            sql[4] = "contractID4App";
            sql[5] = "syncStatus";

            for(RecvChildTotal4Feeder_Y recvTotal : listRecord)
            {
                if(recvTotal == null)
                {
                    continue;
                }
                // Totals with no main record are skipped. Their items, however, may already have
                // new IDs by then only if the order below is changed.
                RecvChildRecord4Feeder_Y recvChildRecordY = recvTotal.getRecvChildRecordY();
                if(recvChildRecordY == null)
                {
                    continue;
                }

                // IDs are assigned before conversion so the item JSON carries them.
                List<DataFreights> listItem = recvTotal.getItemlist();
                if(listItem != null)
                {
                    for(DataFreights item : listItem)
                    {
                        // Every item gets a fresh random ID each time the request is built, so a
                        // retried upload sends different item IDs than the first try. This also
                        // changes the caller's DataFreights objects in place.
                        item.setItemId( UUID.randomUUID().toString());
                    }
                }

                List<PictureInfo> listPhoto = recvTotal.getListPhoto();
                List<PictureInfo> listBillPhoto = recvTotal.getListPhotoBill();
                List<PictureInfo> listLossPhoto = recvTotal.getListPhotoLoss();

                MResult<JSONObject> resultObject2Json = MTool.Object2Json(recvChildRecordY,sql);
                if(resultObject2Json == null ||  resultObject2Json.getResult() == false)
                {
                    throw  new Exception("object convert to json fail");
                }

                JSONObject jsonRecordObject = resultObject2Json.getData();
                if(jsonRecordObject == null)
                {
                    // A record that converts to a null JSON object is skipped silently, while a
                    // failed conversion aborts the whole build.
                    continue;
                }

                if(NullUtil.isNotNull(listItem))
                {
                    MResult resultList2Json = MTool.List2Json(listItem,null);
                    if(resultList2Json == null || resultList2Json.getResult() == false)
                    {
                        throw  new Exception("object convert to json fail");
                    }
                    JSONArray jsonItemArray = (JSONArray) resultList2Json.getData();
                    if(jsonItemArray == null)
                    {
                        // A null item array drops the whole record, not just its item list,
                        // because the record is never added to jsonRecordArray.
                        continue;
                    }
                    jsonRecordObject.put("itemlist",jsonItemArray);
                }

                if(listPhoto != null) {
                    Iterator<PictureInfo> it = listPhoto.iterator();
                    String strPhoto = null;
                    while (it.hasNext()) {
                        PictureInfo item = it.next();
                        if (item == null) {
                            continue;
                        }

                        // Names are joined with ";" and null entries are skipped; for example,
                        // a.jpg and b.jpg give "a.jpg;b.jpg". An empty or all-null list leaves
                        // strPhoto null, and org.json's put with a null value removes the key, so
                        // "photo" is then left out of the record.
                        if (strPhoto == null) {
                            strPhoto = item.getName();
                        } else {
                            strPhoto = strPhoto + ";" + item.getName();
                        }
                    }
                    jsonRecordObject.put("photo",strPhoto);
                }

                if(listBillPhoto != null) {
                    Iterator<PictureInfo> it = listBillPhoto.iterator();
                    String strPhoto = null;
                    while (it.hasNext()) {
                        PictureInfo item = it.next();
                        if (item == null) {
                            continue;
                        }

                        if (strPhoto == null) {
                            strPhoto = item.getName();
                        } else {
                            strPhoto = strPhoto + ";" + item.getName();
                        }
                    }
                    // Same ";" join as "photo"; a null result leaves "billphoto" out of the
                    // record.
                    jsonRecordObject.put("billphoto",strPhoto);
                }

                if(listLossPhoto != null) {
                    Iterator<PictureInfo> it = listLossPhoto.iterator();
                    String strPhoto = null;
                    while (it.hasNext()) {
                        PictureInfo item = it.next();
                        if (item == null) {
                            continue;
                        }

                        if (strPhoto == null) {
                            strPhoto = item.getName();
                        } else {
                            strPhoto = strPhoto + ";" + item.getName();
                        }
                    }
                    // Same ";" join as "photo"; a null result leaves "lossphoto" out of the
                    // record.
                    jsonRecordObject.put("lossphoto",strPhoto);
                }

                jsonRecordArray.put(jsonRecordObject);

            }

            JSONObject jsonRequest = new JSONObject();
            jsonRequest.put("userID",userInfo.getUserID());
            jsonRequest.put("departmentID",userInfo.getDepartmentID());
            jsonRequest.put("companyID",userInfo.getCompanyID());
            jsonRequest.put("imei", MSystemSetting.C_IMEI);
            // A null atype makes put remove the key, so the field is simply absent from the
            // request.
            jsonRequest.put("atype", atype);
            jsonRequest.put("data",jsonRecordArray);

            strResult = jsonRequest.toString();

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            // Any failure yields null, which the upload methods report as code 5006.
            strResult = null;
        }

        return strResult;
    }

    /**
     * Downloads records changed since lastSyncTime from the poultry endpoint. On success the data
     * may still be null when the server sends no array or an empty one.
     */
    @Override
    public  MResult<List<RecvChildTotal4Feeder_Y>> H_DownloadRecvChildRecord(UserInfo userInfo,long lastSyncTime,String atype,String sessionId,String farmerId,String contractId)
    {
        MResult<List<RecvChildTotal4Feeder_Y>> result = new MResult<>();

        String errorCode = null;

        try {

            if(userInfo == null)
            {
                errorCode = Integer.toString(5001);
                throw  new Exception("param userInfo is invalid");
            }

            if(sessionId == null || sessionId.isEmpty())
            {
                errorCode = Integer.toString(5001);
                throw  new Exception("param sessionID is invalid");
            }

            String strRequest = this.J_BuildDownloadRecvChildRecord(userInfo, lastSyncTime,atype,farmerId,contractId);
            if(strRequest == null || strRequest.isEmpty())
            {
                errorCode = Integer.toString(5006);
                throw  new Exception("build json fail");
            }

            String strUrl = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true"
                    , MSystemSetting.getcStaticServerUrl() + "/pickingSeedlingOfPoultryController/syncPickSeedingOfPoultry.do", sessionId);

            Map<String,String> headers = new HashMap<String,String>();
            headers.put("Content-Type", "application/json");

            MHttp httpManager = new MHttp(this.context);
            MResult<MHttp.MHttpResult> resultHttp = httpManager.DoPost(strUrl, headers, strRequest.getBytes());

            if(resultHttp == null)
            {
                errorCode = Integer.toString(5005);
                throw  new Exception("result is null ");
            }

            if(resultHttp.getResult() == false)
            {
                errorCode = resultHttp.getErrorCode();
                throw  new Exception(resultHttp.getErrorDesc());
            }

            MHttp.MHttpResult httpResult = resultHttp.getData();

            if(httpResult == null)
            {
                // Here a null payload maps to code 5003, whereas the uploads use 5005 for the same
                // case.
                errorCode = Integer.toString(5003);
                throw  new Exception("getdata is null");
            }

            int returnCode = httpResult.getReturnCode();

            if(returnCode != 200)
            {
                errorCode = Integer.toString(5005);
                throw  new Exception(String.format("http return code = %d", returnCode));
            }

            byte[] resultByte = httpResult.getContext();

            if(resultByte == null)
            {
                errorCode = Integer.toString(5003);
                throw  new Exception("no return data");
            }

            String strResult = new String(resultByte);

            if(strResult.isEmpty())
            {
                errorCode = Integer.toString(5003);
                throw  new Exception("create string fail");
            }

            // Logs the full response body at debug level.
            Log.d("cc","下载接苗单 response=" + strResult);

            MResult<Object> resultResponse = this.ParseJsonResponse(strResult);

            if(resultResponse == null)
            {
                errorCode = Integer.toString(5003);
                throw  new Exception("parse json fail");
            }

            if(resultResponse.getResult() == false)
            {
                errorCode = resultResponse.getErrorCode();
                throw  new Exception(resultResponse.getErrorDesc());
            }

            // A response whose data is not a JSONArray throws ClassCastException here. Because no
            // code was assigned, the catch then reports a null error code.
            JSONArray jsonArray = (JSONArray) resultResponse.getData();
            if(jsonArray != null) {
                // The app-side user ID is stamped onto every parsed PictureInfo.
                List<RecvChildTotal4Feeder_Y> listRecord = this.J_ParseDownloadRecvChildRecord(jsonArray,userInfo.getUserID4App());
                result.setData(listRecord);
            }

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
     * Same flow as H_DownloadRecvChildRecord but uses the pig sync endpoint.
     */
    @Override
    public  MResult<List<RecvChildTotal4Feeder_Y>> H_DownloadRecvChildRecord2(UserInfo userInfo,long lastSyncTime,String atype,String sessionId,String farmerId,String contractId)
    {
        MResult<List<RecvChildTotal4Feeder_Y>> result = new MResult<>();

        String errorCode = null;

        try {

            if(userInfo == null)
            {
                errorCode = Integer.toString(5001);
                throw  new Exception("param userInfo is invalid");
            }

            if(sessionId == null || sessionId.isEmpty())
            {
                errorCode = Integer.toString(5001);
                throw  new Exception("param sessionID is invalid");
            }

            String strRequest = this.J_BuildDownloadRecvChildRecord(userInfo, lastSyncTime,atype,farmerId,contractId);
            if(strRequest == null || strRequest.isEmpty())
            {
                errorCode = Integer.toString(5006);
                throw  new Exception("build json fail");
            }

            String strUrl = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true"
                    , MSystemSetting.getcStaticServerUrl() + "/pickingSeedlingOfPigNewController/syncpickingSeedlingOfPigNew.do", sessionId);

            Map<String,String> headers = new HashMap<String,String>();
            headers.put("Content-Type", "application/json");

            MHttp httpManager = new MHttp(this.context);
            MResult<MHttp.MHttpResult> resultHttp = httpManager.DoPost(strUrl, headers, strRequest.getBytes());

            if(resultHttp == null)
            {
                errorCode = Integer.toString(5005);
                throw  new Exception("result is null ");
            }

            if(resultHttp.getResult() == false)
            {
                errorCode = resultHttp.getErrorCode();
                throw  new Exception(resultHttp.getErrorDesc());
            }

            MHttp.MHttpResult httpResult = resultHttp.getData();

            if(httpResult == null)
            {
                errorCode = Integer.toString(5003);
                throw  new Exception("getdata is null");
            }

            int returnCode = httpResult.getReturnCode();

            if(returnCode != 200)
            {
                errorCode = Integer.toString(5005);
                throw  new Exception(String.format("http return code = %d", returnCode));
            }

            byte[] resultByte = httpResult.getContext();

            if(resultByte == null)
            {
                errorCode = Integer.toString(5003);
                throw  new Exception("no return data");
            }

            String strResult = new String(resultByte);

            if(strResult.isEmpty())
            {
                errorCode = Integer.toString(5003);
                throw  new Exception("create string fail");
            }

            MResult<Object> resultResponse = this.ParseJsonResponse(strResult);

            if(resultResponse == null)
            {
                errorCode = Integer.toString(5003);
                throw  new Exception("parse json fail");
            }

            if(resultResponse.getResult() == false)
            {
                errorCode = resultResponse.getErrorCode();
                throw  new Exception(resultResponse.getErrorDesc());
            }

            // Same cast rule as the poultry download: data that is not a JSONArray leaves the
            // error code null.
            JSONArray jsonArray = (JSONArray) resultResponse.getData();
            if(jsonArray != null) {
                List<RecvChildTotal4Feeder_Y> listRecord = this.J_ParseDownloadRecvChildRecord(jsonArray,userInfo.getUserID4App());
                result.setData(listRecord);
            }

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
     * Builds the download body. Only userInfo is required; the other fields are sent as given.
     */
    @Override
    public String J_BuildDownloadRecvChildRecord(UserInfo userInfo,long lastSyncTime,String atype,String farmerId,String contractId) {

        String strResult = null;

        try {

            if(userInfo == null)
            {
                throw  new Exception("param userInfo is invalid");
            }

            JSONObject jsonRequest = new JSONObject();
            jsonRequest.put("userID",userInfo.getUserID());
            jsonRequest.put("departmentID",userInfo.getDepartmentID());
            jsonRequest.put("companyID",userInfo.getCompanyID());
            jsonRequest.put("imei", MSystemSetting.C_IMEI);
            jsonRequest.put("lastSyncTime",lastSyncTime);
            jsonRequest.put("atype",atype);
            // Null farmer or contract IDs are left out of the request for the same reason.
            jsonRequest.put("farmerid",farmerId);
            jsonRequest.put("contractid",contractId);

            strResult = jsonRequest.toString();

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            strResult = null;
        }

        return strResult;
    }

    /**
     * Turns each JSON object into a total holding the record, its items and three photo lists
     * rebuilt from ";"-joined names.
     */
    @Override
    public List<RecvChildTotal4Feeder_Y>  J_ParseDownloadRecvChildRecord(JSONArray jsonArray,int userId4App)
    {
        List<RecvChildTotal4Feeder_Y> result = null;

        try {

            if(jsonArray == null)
            {
                throw  new Exception("param jsonArray is invalid");
            }

            int nLen = jsonArray.length();
            // An empty array is treated as failure and returns null, not an empty list, so the
            // download methods then set null data while still reporting success.
            if(nLen <= 0)
            {
                throw  new Exception("param jsonArray is empty");
            }

            result = new ArrayList<>();

            for(int i = 0; i < nLen; i++)
            {
                JSONObject jsonRecord = jsonArray.optJSONObject(i);

                MResult resultOjb = MTool.JsonObject2Object(jsonRecord, RecvChildRecord4Feeder_Y.class);
                if(resultOjb == null || resultOjb.getResult() == false)
                {
                    throw  new Exception("json convert to object fail");
                }

                RecvChildRecord4Feeder_Y recvChildRecord = (RecvChildRecord4Feeder_Y) resultOjb.getData();

                RecvChildTotal4Feeder_Y recvChildTotal = new RecvChildTotal4Feeder_Y();
                recvChildTotal.setRecvChildRecordY(recvChildRecord);
                // The three photo lists are always set, even when empty, so callers get non-null
                // lists. The item list is set only when "itemlist" is present.
                List<PictureInfo> listPhoto = new ArrayList<>();
                recvChildTotal.setListPhoto(listPhoto);
                List<PictureInfo> listBillPhoto = new ArrayList<>();
                recvChildTotal.setListPhotoBill(listBillPhoto);
                List<PictureInfo> listLossPhoto = new ArrayList<>();
                recvChildTotal.setListPhotoLoss(listLossPhoto);

                JSONArray jsonListItem = jsonRecord.optJSONArray("itemlist");
                if(jsonListItem != null)
                {
                    // A failed item conversion aborts the whole parse, not just this record.
                    MResult resultList = MTool.JsonArray2ListObject(jsonListItem,DataFreights.class);
                    if(resultList == null || resultList.getResult() == false)
                    {
                        throw  new Exception("json convert to list fail");
                    }
                    List<DataFreights> listItem = (List<DataFreights>) resultList.getData();
                    recvChildTotal.setItemlist(listItem);
                }

                // optString returns "" for a missing key, so an absent field gives no photos.
                // Empty pieces from the split are skipped, so "a;;b" yields a and b.
                String strPhoto = jsonRecord.optString("photo");
                if(strPhoto != null && strPhoto.isEmpty() == false){
                    String [] strPhotos = strPhoto.split(";");
                    for(String item : strPhotos){
                        if(item == null || item.isEmpty()){
                            continue;
                        }
                        PictureInfo pictureInfo = new PictureInfo();
                        pictureInfo.setUserID4App(userId4App);
                        pictureInfo.setName(item);
                        // Only the path has "_" replaced by "//" before the URL is built; for
                        // example, "x_y.jpg" becomes "x//y.jpg". The name keeps the original text.
                        String strUrl = item.replace("_","//");
                        strUrl = PhotoUtil.photo2PhotoUrl(strUrl);
                        pictureInfo.setPath(strUrl);
                        listPhoto.add(pictureInfo);
                    }
                }

                String strPhotoBill = jsonRecord.optString("billphoto");
                if(strPhotoBill != null && strPhotoBill.isEmpty() == false){
                    String [] strPhotos = strPhotoBill.split(";");
                    for(String item : strPhotos){
                        if(item == null || item.isEmpty()){
                            continue;
                        }
                        PictureInfo pictureInfo = new PictureInfo();
                        pictureInfo.setUserID4App(userId4App);
                        pictureInfo.setName(item);
                        String strUrl = item.replace("_","//");
                        strUrl = PhotoUtil.photo2PhotoUrl(strUrl);
                        pictureInfo.setPath(strUrl);
                        listBillPhoto.add(pictureInfo);
                    }
                }

                String strPhotoLoss = jsonRecord.optString("lossphoto");
                if(strPhotoLoss != null && strPhotoLoss.isEmpty() == false){
                    String [] strPhotos = strPhotoLoss.split(";");
                    for(String item : strPhotos){
                        if(item == null || item.isEmpty()){
                            continue;
                        }
                        PictureInfo pictureInfo = new PictureInfo();
                        pictureInfo.setUserID4App(userId4App);
                        pictureInfo.setName(item);
                        String strUrl = item.replace("_","//");
                        strUrl = PhotoUtil.photo2PhotoUrl(strUrl);
                        pictureInfo.setPath(strUrl);
                        listLossPhoto.add(pictureInfo);
                    }
                }

                result.add(recvChildTotal);
            }

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            // Any failure discards the records already parsed, so the caller gets null rather than
            // a partial list.
            result = null;
        }


        return result;
    }
}
