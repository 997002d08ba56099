package com.valbelio.zhogmanager.data.impl;

import android.content.Context;
import android.util.Log;
import com.valbelio.mitch.MResult;
import com.valbelio.mitch.MTool;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.data.IData;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.entity.VisitDeadRecordY;
import com.valbelio.zhogmanager.entity.VisitDeadTotalY;
import com.valbelio.zhogmanager.util.MHttp;
import com.valbelio.zhogmanager.util.PhotoUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shared base for the data layer that posts dead and culled record batches as JSON and parses the
 * replies. HTTP calls use the stored context.
 */
public abstract class MDataBase  implements IData {
    protected Context context = null;   //上下文


    /**
     * 上传死淘记录
     */
    @Override
    public MResult<Void> H_UploadVisitDeadRecord(UserInfo userInfo, List<VisitDeadTotalY> listRecord, String sessionID, String atype) {
        String cErrorCode = null;

        MResult<Void> mResult = new MResult<Void>();
        try{
            // 检测入参userInfo
            if (userInfo == null){
                // Error codes used in this class are 5001 for bad arguments, 5006 for JSON build
                // failure, 5005 for a failed or non-200 HTTP call, and 5003 for missing or
                // unparseable reply data.
                cErrorCode = Integer.toString(5001);
                throw new Exception("param userInfo is invalid");
            }

            // 检测入参listRecord
            if (listRecord == null || listRecord.isEmpty()){
                cErrorCode = Integer.toString(5001);
                throw new Exception("param listRecord is invalid");
            }

            // 检测入参sessionID
            if (sessionID == null || sessionID.isEmpty()){
                cErrorCode = Integer.toString(5001);
                throw new Exception("param sessionID is invalid");
            }

            // json化
            String strParam = J_BuildUploadVisitDeadRecord(userInfo,listRecord, atype);
            if (strParam == null || strParam.isEmpty()){
                cErrorCode = Integer.toString(5006);
                throw new Exception("build json fail");
            }
            Log.d("cc", "编辑死淘 param=" + strParam);

            String strURL = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true",
                    MSystemSetting.getcStaticServerUrl() + "/obsoletesOfPoultryController/v2d0/uploadObsoleteOfPoultry.do", sessionID);
            Log.d("cc", "编辑死淘 strURL=" + strURL);

            // 请求http
            Map<String,String> mapPropertys = new HashMap<String, String>();
            mapPropertys.put("Content-Type", "application/json");
            MHttp mHttp = new MHttp(context);
            // The body is encoded with the platform default charset, and the reply is decoded the
            // same way further down.
            MResult<MHttp.MHttpResult> resultHttp = mHttp.DoPost(strURL, mapPropertys, strParam.getBytes());
            if (resultHttp == null){
                cErrorCode = Integer.toString(5005);
                throw new Exception("result is null ");
            }
            if (!resultHttp.getResult()){
                // The transport's own error code and description are passed through unchanged.
                cErrorCode = resultHttp.getErrorCode();
                throw new Exception(resultHttp.getErrorDesc());
            }

            // 校验http结果
            MHttp.MHttpResult mHttpResult =  resultHttp.getData();
            if (mHttpResult == null){
                cErrorCode = Integer.toString(5005);
                throw new Exception("getdata is null");
            }
            // Any status other than 200 counts as failure, including other 2xx codes.
            if (mHttpResult.getReturnCode() != 200){
                cErrorCode = Integer.toString(5005);
                throw new Exception(String.format("http return code = %d", mHttpResult.getReturnCode()));
            }
            byte[] abyContext = mHttpResult.getContext();
            if (abyContext == null ){
                cErrorCode = Integer.toString(5003);
                throw new Exception("no return data");
            }

            // 生成json字串
            String strJson = new String(abyContext);
            if (strJson.isEmpty()){
                cErrorCode = Integer.toString(5003);
                throw new Exception("create string fail");
            }
            Log.d("cc", "编辑死淘 response=" + strJson);

            // 解析base结果
            MResult<Object> resultObject = ParseJsonResponse(strJson);
            if (resultObject == null){
                cErrorCode = Integer.toString(5003);
                throw new Exception("parse json fail");
            }
            if (!resultObject.getResult()){
                cErrorCode = resultObject.getErrorCode();
                throw new Exception(resultObject.getErrorDesc());
            }

            // Success is set only after every check has passed. Any earlier throw skips this line.
            mResult.setResult(true);

        }
        catch (Exception cE){
            // 异常情况
            cE.printStackTrace();

            // If an exception is thrown somewhere no code was assigned, cErrorCode stays null. The
            // result then carries only the message.
            mResult.setErrorCode(cErrorCode);
            mResult.setErrorDesc(cE.getMessage());
        }

        return mResult;
    }


    /**
     * 上传死淘记录参数json化
     */
    @Override
    public String J_BuildUploadVisitDeadRecord(UserInfo userInfo, List<VisitDeadTotalY> listRecord, String atype) {
        // Returns null on any failure, including null or empty input. Callers treat null or empty
        // as a build failure.
        String strResult = null;

        try{
            // userInfo为空
            if (userInfo == null){
                throw new Exception("param userInfo is invalid");
            }

            // listRecord为空
            if (listRecord == null || listRecord.isEmpty()){
                throw new Exception("param listRecord is invalid");
            }

            JSONArray jsonArray = new JSONArray();

            // 只同步这些属性
            String[] astrField = {"recordID","userID4App","visitDeadID4App","factoryID4App","contractID4App","syncStatus"};
            // These three strings are reused across loop iterations. Each branch below resets them
            // to null first, so names never carry over from one record to the next.
            String strPhotoList = null;
            String strConfirmPhotoList = null;
            String strInsurancePhotoList = null;
            for (VisitDeadTotalY visitDeadTotalY : listRecord){
                if (visitDeadTotalY == null){
                    continue;
                }

                VisitDeadRecordY visitDeadRecordY = visitDeadTotalY.getVisitDeadRecordY();
                if (visitDeadRecordY == null){
                    continue;
                }

                // 上传死淘里，有照片就传,没照片不传
                List<PictureInfo> listPhoto = visitDeadTotalY.getListPhoto();

                // Records with no main photos are dropped entirely, not sent without photos. So a
                // non-empty listRecord can still produce an empty "data" array.
                if(listPhoto == null || listPhoto.isEmpty()){
                    continue;
                }

                List<PictureInfo> listConfirmPhoto = visitDeadTotalY.getListConfirmPhoto();

                List<PictureInfo> listInsurancePhoto = visitDeadTotalY.getListInsurancePhoto();

                // json化
                MResult<JSONObject> resultCS = MTool.Object2Json(visitDeadRecordY,astrField);
                if (resultCS == null || !resultCS.getResult()){
                    // One record that fails conversion aborts the whole build and makes it return
                    // null. The upload then reports 5006.
                    throw new Exception("object convert to json fail");
                }

                JSONObject jsonRecord = resultCS.getData();
                if (jsonRecord == null){
                    continue;
                }

                // 拼接photo字段
                if (listPhoto == null || listPhoto.isEmpty()){
                    strPhotoList = null;
                }
                else{
                    strPhotoList = null;
                    for (PictureInfo pictureInfo : listPhoto){
                        if (pictureInfo == null){
                            continue;
                        }
                        // Names are joined with ';' and null entries are skipped. For example,
                        // names "a.jpg", null and "b.jpg" give "a.jpg;b.jpg".
                        if (strPhotoList == null){
                            strPhotoList = pictureInfo.getName();
                        }
                        else {
                            strPhotoList += ";" + pictureInfo.getName();
                        }
                    }
                }
                // With org.json, putting a null value removes the key. A record with no usable
                // names therefore has no "photo" key at all, rather than an empty one.
                jsonRecord.put("photo", strPhotoList);

                // 拼接confirmPhoto字段
                if (listConfirmPhoto == null || listConfirmPhoto.isEmpty()){
                    strConfirmPhotoList = null;
                }
                else{
                    strConfirmPhotoList = null;
                    for (PictureInfo pictureInfo : listConfirmPhoto){
                        if (pictureInfo == null){
                            continue;
                        }
                        if (strConfirmPhotoList == null){
                            strConfirmPhotoList = pictureInfo.getName();
                        }
                        else {
                            strConfirmPhotoList += ";" + pictureInfo.getName();
                        }
                    }
                }
                jsonRecord.put("confirmPhoto", strConfirmPhotoList);

                // 拼接reportinsurancetext字段
                if (listInsurancePhoto == null || listInsurancePhoto.isEmpty()){
                    strInsurancePhotoList = null;
                }
                else{
                    strInsurancePhotoList = null;
                    for (PictureInfo pictureInfo : listInsurancePhoto){
                        if (pictureInfo == null){
                            continue;
                        }
                        if (strInsurancePhotoList == null){
                            strInsurancePhotoList = pictureInfo.getName();
                        }
                        else {
                            strInsurancePhotoList += ";" + pictureInfo.getName();
                        }
                    }
                }
                // The insurance photo names go out under the key "reportinsurancetext". The
                // download parser reads back only "photo" and "confirmPhoto".
                jsonRecord.put("reportinsurancetext", strInsurancePhotoList);

                jsonArray.put(jsonRecord);
            }

            JSONObject jsonPackage = new JSONObject();
            jsonPackage.put("userID", userInfo.getUserID());
            jsonPackage.put("departmentID", userInfo.getDepartmentID());
            jsonPackage.put("companyID", userInfo.getCompanyID());
            jsonPackage.put("imei", MSystemSetting.C_IMEI);
            jsonPackage.put("data", jsonArray);
            // A null atype removes the key, in the same way as the photo fields.
            jsonPackage.put("atype", atype);
            strResult = jsonPackage.toString();

        }
        catch (Exception cE){
            // 异常情况
            cE.printStackTrace();
        }

        return strResult;

    }

    /**
     * 下载死淘记录
     */
    @Override
    public MResult<List<VisitDeadTotalY>> H_DownloadVisitDeadRecord(UserInfo userInfo, long lastSyncTime, String atype, String sessionID, String farmerId, String contractId) {
        String cErrorCode = null;

        MResult<List<VisitDeadTotalY>> mResult = new MResult<List<VisitDeadTotalY>>();
        try{
            // 检测入参userInfo
            if (userInfo == null){
                cErrorCode = Integer.toString(5001);
                throw new Exception("param userInfo is invalid");
            }

            // 检测入参sessionID
            if (sessionID == null || sessionID.isEmpty()){
                cErrorCode = Integer.toString(5001);
                throw new Exception("param sessionID is invalid");
            }


            // json化
            String strParam = J_BuildDownloadVisitDeadRecord(userInfo, lastSyncTime, atype, farmerId, contractId);
            if (strParam == null || strParam.isEmpty()){
                cErrorCode = Integer.toString(5006);
                throw new Exception("build json fail");
            }
            Log.d("cc", "下载死淘记录 param=" + strParam);

            // 拼装url
            String strURL = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true",
                    MSystemSetting.getcStaticServerUrl() + "/obsoletesOfPoultryController/syncObsoleteOfPoultry.do", sessionID);

            // 请求http
            Map<String,String> mapPropertys = new HashMap<String, String>();
            mapPropertys.put("Content-Type", "application/json");
            MHttp mHttp = new MHttp(context);
            MResult<MHttp.MHttpResult> resultHttp = mHttp.DoPost(strURL, mapPropertys, strParam.getBytes());
            if (resultHttp == null){
                cErrorCode = Integer.toString(5005);
                throw new Exception("result is null ");
            }
            if (!resultHttp.getResult()){
                cErrorCode = resultHttp.getErrorCode();
                throw new Exception(resultHttp.getErrorDesc());
            }

            // 校验http结果
            MHttp.MHttpResult mHttpResult =  resultHttp.getData();
            if (mHttpResult == null){
                cErrorCode = Integer.toString(5003);
                throw new Exception("getdata is null");
            }
            if (mHttpResult.getReturnCode() != 200){
                cErrorCode = Integer.toString(5005);
                throw new Exception(String.format("http return code = %d", mHttpResult.getReturnCode()));
            }
            byte[] abyContext = mHttpResult.getContext();
            if (abyContext == null ){
                cErrorCode = Integer.toString(5003);
                throw new Exception("no return data");
            }

            // 生成json字串
            String strJson = new String(abyContext);
            if (strJson.isEmpty()){
                cErrorCode = Integer.toString(5003);
                throw new Exception("create string fail");
            }
            Log.d("cc", "下载死淘记录 response=" + strJson);

            // 解析base结果
            MResult<Object> resultObject = ParseJsonResponse(strJson);
            if (resultObject == null){
                cErrorCode = Integer.toString(5003);
                throw new Exception("parse json fail");
            }
            if (!resultObject.getResult()){
                cErrorCode = resultObject.getErrorCode();
                throw new Exception(resultObject.getErrorDesc());
            }

            // 反json化
            JSONArray jsonArray = (JSONArray) resultObject.getData();
            // A null array still ends as success, with no data set.
            if (jsonArray != null){
                // The app-side user id, not the server userID, is stamped onto every parsed
                // picture.
                List<VisitDeadTotalY> listData = J_ParseDownloadVisitDeadRecord(jsonArray, userInfo.getUserID4App());
                mResult.setData(listData);
            }

            mResult.setResult(true);
        }
        catch (Exception cE){
            // 异常情况
            cE.printStackTrace();

            mResult.setErrorCode(cErrorCode);
            mResult.setErrorDesc(cE.getMessage());
        }

        return mResult;
    }


    /**
     * 下载死淘记录参数json化
     */
    @Override
    public String J_BuildDownloadVisitDeadRecord(UserInfo userInfo, long lastSyncTime, String atype, String farmerId, String contractId) {
        String strResult = null;

        try{
            // userInfo
            if (userInfo == null){
                throw new Exception("param userInfo is invalid");
            }

            JSONObject jsonPackage = new JSONObject();
            jsonPackage.put("userID", userInfo.getUserID());
            jsonPackage.put("departmentID", userInfo.getDepartmentID());
            jsonPackage.put("companyID", userInfo.getCompanyID());
            jsonPackage.put("imei", MSystemSetting.C_IMEI);
            // lastSyncTime is sent as given, with no check on its value.
            jsonPackage.put("lastSyncTime", lastSyncTime);
            jsonPackage.put("atype", atype);
            // A null farmerId or contractId drops the key from the request.
            jsonPackage.put("farmerid", farmerId);
            jsonPackage.put("contractid", contractId);
            strResult = jsonPackage.toString();

        }
        catch (Exception cE){
            // 异常情况
            cE.printStackTrace();
        }

        return strResult;
    }


    /**
     * 下载死淘记录结果解析
     */
    @Override
    public List<VisitDeadTotalY> J_ParseDownloadVisitDeadRecord(JSONArray jsonArray, int userID) {
        List<VisitDeadTotalY> listResult = null;

        try{
            if (jsonArray == null){
                throw new Exception("param jsonArray is invalid");
            }

            int nCount = jsonArray.length();
            // An empty array is treated as an error, so the method returns null rather than an
            // empty list.
            if (nCount <= 0){
                throw new Exception("param jsonArray is empty");
            }

            String strPhotoList = null;
            String strConfirmPhotoList = null;
            VisitDeadTotalY VisitDeadTotalY = null;
            PictureInfo pictureInfo = null;
            String astrPhotoList[] = null;
            listResult = new ArrayList<VisitDeadTotalY>();

            for (int i = 0; i < nCount; i++){
                JSONObject jsonObject = jsonArray.optJSONObject(i);

                // json转对象
                Class cClass = VisitDeadRecordY.class;
                // One record that fails conversion discards the whole list, and the method returns
                // null.
                MResult resultCS = MTool.JsonObject2Object(jsonObject,cClass);
                if (resultCS == null || !resultCS.getResult()){
                    throw new Exception("json convert to object fail");
                }
                VisitDeadRecordY visitDeadRecordY = (VisitDeadRecordY) resultCS.getData();

                VisitDeadTotalY = new VisitDeadTotalY();
                VisitDeadTotalY.setVisitDeadRecordY(visitDeadRecordY);

                // 处理照片
                List<PictureInfo> listPhoto = new ArrayList<PictureInfo>();
                // Both photo lists are always set, even when they stay empty. Readers never see
                // null lists on downloaded items.
                VisitDeadTotalY.setListPhoto(listPhoto);

                List<PictureInfo> listConfirmPhoto = new ArrayList<PictureInfo>();
                VisitDeadTotalY.setListConfirmPhoto(listConfirmPhoto);

                // 调整图片信息结构
                strPhotoList = jsonObject.optString("photo");
                if (strPhotoList != null && !strPhotoList.isEmpty()){
                    // split drops trailing empty pieces. Inner empty pieces, as in "a;;b", are
                    // skipped by the check below.
                    astrPhotoList = strPhotoList.split(";");
                    for (String strPhoto : astrPhotoList){
                        if (strPhoto == null || strPhoto.isEmpty()){
                            continue;
                        }
                        pictureInfo = new PictureInfo();
                        pictureInfo.setUserID4App(userID);
                        pictureInfo.setName(strPhoto);
                        // Underscores in the stored name become "//" before the URL is built. For
                        // example, "2020_x.jpg" becomes "2020//x.jpg", while the name itself is
                        // kept unchanged.
                        pictureInfo.setPath(PhotoUtil.photo2PhotoUrl(strPhoto.replace("_","//")));
                        listPhoto.add(pictureInfo);
                    }
                }

                strConfirmPhotoList = jsonObject.optString("confirmPhoto");
                if (strConfirmPhotoList != null && !strConfirmPhotoList.isEmpty()){
                    astrPhotoList = strConfirmPhotoList.split(";");
                    for (String strPhoto : astrPhotoList){
                        if (strPhoto == null || strPhoto.isEmpty()){
                            continue;
                        }
                        pictureInfo = new PictureInfo();
                        pictureInfo.setUserID4App(userID);
                        pictureInfo.setName(strPhoto);
                        pictureInfo.setPath(PhotoUtil.photo2PhotoUrl(strPhoto.replace("_","//")));
                        listConfirmPhoto.add(pictureInfo);
                    }
                }

                listResult.add(VisitDeadTotalY);
            }
        }
        catch (Exception cE){
            // 异常情况
            cE.printStackTrace();
            listResult = null;
        }

        return listResult;
    }


}
