package com.valbelio.zhogmanager.data.impl;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import com.valbelio.mitch.MResult;
import com.valbelio.mitch.MTool;
import com.valbelio.mitch.db.MSQLiteOpenHelper;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.data.IData;
import com.valbelio.zhogmanager.entity.AddressInfo;
import com.valbelio.zhogmanager.entity.FactoryInfo;
import com.valbelio.zhogmanager.entity.FeederBaseInfo;
import com.valbelio.zhogmanager.entity.FeederFamily;
import com.valbelio.zhogmanager.entity.FeederInfoTotal;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.entity.VisitStockRecordY;
import com.valbelio.zhogmanager.entity.VisitStockTotalY;
import com.valbelio.zhogmanager.util.MHttp;
import com.valbelio.zhogmanager.util.PhotoUtil;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class MDataBase implements IData {
    protected Context context = null;


    @Override
    public String J_BuildUploadVisitStockRecord(UserInfo userInfo, VisitStockTotalY totalY, String old) {
        String response = null;
        try {
            // validate
            if (userInfo == null) {
                throw new Exception("param userInfo is invalid");
            }

            //build json
            JSONArray jsonArray = new JSONArray();
            // These fields are left out of each record's JSON: the app-local IDs and the sync
            // status.
            String[] recordExcludeFields = new String[]{"recordID", "userID4App", "cropID4App", "factoryID4App", "contractID4App", "syncStatus",};

            List<VisitStockRecordY> listRecord = totalY.getListRecord();
            List<PictureInfo> listPhoto = totalY.getListPhoto();
            String recordphoto = null;
            for (PictureInfo p : listPhoto) {
                if (p == null) {
                    continue;
                }
                // Joins photo names with ";" and skips null entries, e.g. "a.jpg", null, "b.jpg"
                // gives "a.jpg;b.jpg". An empty list leaves recordphoto null.
                if (recordphoto == null) {
                    recordphoto = p.getName();
                } else {
                    recordphoto = recordphoto + ";" + p.getName();
                }
            }
            for (VisitStockRecordY m : listRecord) {
                if (m == null) {
                    continue;
                }

                // Every record in the total gets the same joined photo string, because photos
                // belong to the whole visit, not to one record.
                m.setPhoto(recordphoto);
                MResult<JSONObject> mResultRecord = MTool.Object2Json(m, recordExcludeFields);
                if (mResultRecord == null || !mResultRecord.getResult()) {
                    throw new Exception("object convert to json fail");
                }
                JSONObject jsonObjectRecord = mResultRecord.getData();
                if (jsonObjectRecord == null) {
                    continue;
                }

                // Setting photo again here keeps it in the payload even if the conversion leaves
                // it out. If no photo names were collected, recordphoto is null and org.json's put
                // removes the key instead of writing a null.
                jsonObjectRecord.put("photo", recordphoto);

                jsonArray.put(jsonObjectRecord);
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userID", userInfo.getUserID());
            jsonObject.put("departmentID", userInfo.getDepartmentID());
            jsonObject.put("companyID", userInfo.getCompanyID());
            jsonObject.put("imei", MSystemSetting.C_IMEI);
            jsonObject.put("atype", old);
            jsonObject.put("data", jsonArray);

            response = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    @Override
    public MResult<List<VisitStockTotalY>> H_DownloadVisitStockRecord(UserInfo userInfo, long lastSyncTime,String old, String sessionID,String farmerid,String pactcode) {
        MResult<List<VisitStockTotalY>> mResult = new MResult<>();
        // Each check sets errorcode before throwing so the catch block can copy it into the
        // result. 5001 is used for bad parameters, 5006 when building the request fails, 5005 for
        // a null result or a non-200 status, and 5003 for missing or empty response data.
        String errorcode = null;
        try {
            if (userInfo == null) {
                errorcode = Integer.toString(5001);
                throw new Exception("param userInfo is invalid");
            }

            // validate
            if (sessionID == null || sessionID.isEmpty()) {
                errorcode = Integer.toString(5001);
                throw new Exception("param sessionID is invalid");
            }

            // json
            String json = "";
            json = J_BuildDownloadVisitStockRecord(userInfo,lastSyncTime,old,farmerid,pactcode);//拼装user实体类参数
            if (json == null || json.isEmpty()) {
                errorcode = Integer.toString(5006);
                throw new Exception("build json fail");
            }

            // url
            String url = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true",
                    MSystemSetting.getcStaticServerUrl() + "/feedingInventoryController/syncFeedingInventory.do", sessionID);

            // header
            Map<String, String> header = new HashMap<>();
            header.put("Content-Type", "application/json");

            MResult<MHttp.MHttpResult> mHttpResult = new MHttp(this.context).DoPost(url, header, json.getBytes());
            if (mHttpResult == null) {
                errorcode = Integer.toString(5005);
                throw new Exception("result is null ");
            }

            if (!mHttpResult.getResult()) {
                // Transport failures pass on MHttp's own error code and description unchanged.
                errorcode = mHttpResult.getErrorCode();
                throw new Exception(mHttpResult.getErrorDesc());
            }

            MHttp.MHttpResult mHttpResult1 = mHttpResult.getData();
            if (mHttpResult1 == null) {
                errorcode = Integer.toString(5003);
                throw new Exception("getdata is null");
            }

            int return_code = mHttpResult1.getReturnCode();
            if (return_code != HttpURLConnection.HTTP_OK) {
                errorcode = Integer.toString(5005);
                throw new Exception(String.format("http return code = %d", return_code));
            }

            byte[] tempResult = mHttpResult1.getContext();
            if (tempResult == null) {
                errorcode = Integer.toString(5003);
                throw new Exception("no return data");
            }

            // The response bytes are decoded with the platform default charset.
            String context = new String(tempResult);
            if (context.isEmpty()) {
                errorcode = Integer.toString(5003);
                throw new Exception("create string fail");
            }

            // JSON
            MResult<Object> jsonResult = ParseJsonResponse(context);

            if (jsonResult == null) {
                errorcode = Integer.toString(5003);
                throw new Exception("parse json fail");
            }

            if (!jsonResult.getResult()) {
                // Errors reported inside the response JSON are passed on with the server's code
                // and description.
                errorcode = jsonResult.getErrorCode();
                throw new Exception(jsonResult.getErrorDesc());
            }

            // The parsed data is expected to be a JSONArray. A null array still counts as success,
            // with the data left null.
            JSONArray jsonArray = (JSONArray) jsonResult.getData();
            if (jsonArray != null) {
                // Downloaded photos are tagged with the caller's userID4App, not an ID from the
                // response.
                mResult.setData(J_ParseDownloadVisitStockRecord(jsonArray, userInfo.getUserID4App()));
            }

            mResult.setResult(true);
        } catch (Exception e) {
            e.printStackTrace();

            mResult.setErrorCode(errorcode);
            mResult.setErrorDesc(e.getMessage());
        }

        return mResult;
    }

    @Override
    public String J_BuildDownloadVisitStockRecord(UserInfo userInfo, long lastsyntime, String old, String farmerid,String pactcode) {
        String response = null;
        try {
            // validate
            if (userInfo == null) {
                throw new Exception("param userInfo is invalid");
            }

            //build json
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userID", userInfo.getUserID());
            jsonObject.put("departmentID", userInfo.getDepartmentID());
            jsonObject.put("companyID", userInfo.getCompanyID());
            jsonObject.put("imei", MSystemSetting.C_IMEI);
            jsonObject.put("lastSyncTime", lastsyntime);
            jsonObject.put("atype", old);
            jsonObject.put("farmerid", farmerid);
            jsonObject.put("contractid", pactcode);
            response = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }


    @Override
    public List<VisitStockTotalY> J_ParseDownloadVisitStockRecord(JSONArray jsonArray, int userID4App) {
        List<VisitStockTotalY> result = null;
        try {
            // validate
            if (jsonArray == null) {
                throw new Exception("param jsonArray is invalid");
            }

            result = new ArrayList<>();

            //parse
            MResult<List<VisitStockRecordY>> mResultlistRecord = MTool.JsonArray2ListObject(jsonArray, VisitStockRecordY.class);
            if (mResultlistRecord == null || !mResultlistRecord.getResult()) {
                throw new Exception("json convert to list fail");
            }

            List<VisitStockRecordY> listRecord;
            List<PictureInfo> listPhoto;

            for (int index = 0; index < jsonArray.length(); index++) {
                listRecord = new ArrayList<>();
                JSONObject jsonObject = jsonArray.optJSONObject(index);

                MResult<VisitStockRecordY> mResultVisitStockRecord = MTool.JsonObject2Object(jsonObject, VisitStockRecordY.class);
                listPhoto = new ArrayList<>();
                // A downloaded record with no "photo" value is skipped entirely. It produces no
                // VisitStockTotalY, so the result can hold fewer entries than jsonArray.
                String photo = jsonObject.optString("photo");
                if (photo == null || photo.isEmpty()) {
                    continue;
                }
                // Reverses the ";" join done on upload. Empty pieces, e.g. from "a.jpg;;b.jpg",
                // are dropped below.
                String[] arrPhoto = photo.split(";");

                for (String photoname : arrPhoto) {
                    if (photoname == null || photoname.isEmpty()) {
                        continue;
                    }
                    PictureInfo picture = new PictureInfo();
                    picture.setUserID4App(userID4App);
                    picture.setName(photoname);
                    // Each "_" in the stored name becomes "//" before the URL is built, e.g.
                    // "x_y.jpg" is passed as "x//y.jpg". The original name is kept in setName.
                    picture.setPath(PhotoUtil.photo2PhotoUrl(photoname.replace("_", "//")));
                    listPhoto.add(picture);
                }

                // Each result entry wraps exactly one record together with that record's own
                // photos.
                VisitStockTotalY visitStockTotalY = new VisitStockTotalY();
                visitStockTotalY.setListPhoto(listPhoto);
                listRecord.add(mResultVisitStockRecord.getData());
                visitStockTotalY.setListRecord(listRecord);
                result.add(visitStockTotalY);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure returns null rather than a partial list.
            result = null;
        }
        return result;

    }

    @Override
    public FeederInfoTotal D_GetFeederByFeederID(SQLiteDatabase db, int userID4App, String feederID) {
        FeederInfoTotal feederInfoTotal = null;
        try {
            // validate
            if (db == null) {
                throw new Exception("param db is invalid");
            }

            // create entity
            feederInfoTotal = new FeederInfoTotal();

            // base info
            String feederBaseInfoSql = " select * from TableFeederBaseInfo "
                    + " where userID4App = ?"
                    + " and feederID = ? ";
            String[] feederBaseInfoParam = new String[]{Integer.toString(userID4App), feederID};
            MResult<List<FeederBaseInfo>> mResultFeederBaseInfo = MSQLiteOpenHelper.SelectTable2Object(db, feederBaseInfoSql, feederBaseInfoParam, FeederBaseInfo.class);
            if (mResultFeederBaseInfo == null || !mResultFeederBaseInfo.getResult()) {
                throw new Exception("select base info fail");
            }
            List<FeederBaseInfo> listFeederBaseInfo = mResultFeederBaseInfo.getData();
            if (listFeederBaseInfo == null || listFeederBaseInfo.isEmpty()) {
                throw new Exception("base info data is invalid");
            }
            // If several rows match, only the first base-info row is used. Its feederID4App keys
            // every later query.
            FeederBaseInfo feederBaseInfo = listFeederBaseInfo.get(0);
            if (feederBaseInfo == null) {
                throw new Exception("base info data error");
            }
            feederInfoTotal.setBaseInfo(feederBaseInfo);

            // customer address
            String customerAddressSql = " select b.* from TableAddressFeeder a "
                    + " left join TableAddress b"
                    + " on b.userID4App = ?"
                    + " and b.addressID4App = a.addressID4App "
                    + " where a.userID4App = ?"
                    + " and a.feederID4App = ? ";
            // The parameter order follows the placeholders: the join condition's userID4App first,
            // then the where clause.
            String[] customerAddressParam = new String[]{Integer.toString(userID4App), Integer.toString(userID4App),
                    Integer.toString(feederBaseInfo.getFeederID4App())};
            MResult<List<AddressInfo>> mResultCustomerAddress = MSQLiteOpenHelper.SelectTable2Object(db, customerAddressSql, customerAddressParam, AddressInfo.class);
            if (mResultCustomerAddress == null || !mResultCustomerAddress.getResult()) {
                throw new Exception("select customer address fail");
            }
            List<AddressInfo> listCustomerAddress = mResultCustomerAddress.getData();
            if (listCustomerAddress == null || listCustomerAddress.isEmpty()) {
                throw new Exception("customer address is invalid");
            }
            AddressInfo customerAddress = listCustomerAddress.get(0);
            if (customerAddress == null) {
                throw new Exception("customer address error");
            }
            feederInfoTotal.setAddressFamily(customerAddress);

            // factory
            String factorySql = " select * from TableFactory "
                    + " where userID4App = ? "
                    + " and feederID4App = ? "
                    + " order by feederID4App ";
            String[] factoryParam = new String[]{Integer.toString(userID4App), Integer.toString(feederBaseInfo.getFeederID4App())};
            MResult<List<FactoryInfo>> mResultFactory = MSQLiteOpenHelper.SelectTable2Object(db, factorySql, factoryParam, FactoryInfo.class);
            if (mResultFactory == null || !mResultFactory.getResult()) {
                throw new Exception("select factory fail");
            }
            List<FactoryInfo> listFactory = mResultFactory.getData();
            if (listFactory == null || listFactory.isEmpty()) {
                throw new Exception("factory data is invalid");
            }
            feederInfoTotal.setListFactory(listFactory);

            // factory address
            String factoryAddressSql = " select a.factoryID4App, c.* from TableFactory a "
                    + " left join TableAddressFactory b"
                    + " on b.userID4App = ?"
                    + " and b.factoryID4App = a.factoryID4App "
                    + " left join TableAddress c"
                    + " on c.userID4App = ?"
                    + " and c.addressID4App = b.addressID4App "
                    + " where a.userID4App = ? "
                    + " and a.feederID4App = ? "
                    + " order by a.factoryID4App ";
            // Three userID4App values fill the two join conditions and the where clause, followed
            // by the feederID4App.
            String[] factoryAddressParam = new String[]{Integer.toString(userID4App), Integer.toString(userID4App),
                    Integer.toString(userID4App), Integer.toString(feederBaseInfo.getFeederID4App())};
            MResult<List<AddressInfo>> mResultListFactoryAddress = MSQLiteOpenHelper.SelectTable2Object(db, factoryAddressSql, factoryAddressParam, AddressInfo.class);
            if (mResultListFactoryAddress == null || !mResultListFactoryAddress.getResult()) {
                throw new Exception("select factory address fail");
            }
            List<AddressInfo> listFactoryAddress = mResultListFactoryAddress.getData();
            if (listFactoryAddress == null || listFactoryAddress.isEmpty()) {
                throw new Exception("factory address is invalid");
            }
            feederInfoTotal.setListAddressFactory(listFactoryAddress);


            // family
            String familySql = " select * from TableFeederFamily"
                    + " where userID4App = ?"
                    + " and feederID4App = ?"
                    + " order by familyID4App ";
            String[] familyParam = new String[]{Integer.toString(userID4App), Integer.toString(feederBaseInfo.getFeederID4App())};
            MResult<List<FeederFamily>> mResultFamily = MSQLiteOpenHelper.SelectTable2Object(db, familySql, familyParam, FeederFamily.class);
            if (mResultFamily == null || !mResultFamily.getResult()) {
                throw new Exception("select family fail");
            }
            // Unlike factories, the family and photo lists may be empty without failing the load.
            List<FeederFamily> listFamily = mResultFamily.getData();
            feederInfoTotal.setListFamily(listFamily);

            // person photo

            String personphotoSql = " select b.* from TablePictureFeeder a "
                    + " left join TablePicture b"
                    + " on b.userID4App = ?"
                    + " and b.pictureID4App = a.pictureID4App "
                    + " where a.userID4App = ?"
                    + " and a.feederID4App = ? "
                    + " order by b.pictureID4App ";
            String[] personphotoParam = new String[]{Integer.toString(userID4App), Integer.toString(userID4App),
                    Integer.toString(feederBaseInfo.getFeederID4App())};
            MResult<List<PictureInfo>> mResultPersonphoto = MSQLiteOpenHelper.SelectTable2Object(db, personphotoSql, personphotoParam, PictureInfo.class);
            if (mResultPersonphoto == null || !mResultPersonphoto.getResult()) {
                throw new Exception("select photo fail");
            }
            List<PictureInfo> listPersonPhoto = mResultPersonphoto.getData();
            feederInfoTotal.setListPersonPhoto(listPersonPhoto);

            //other photo

            String otherphotoSql = " select b.* from TablePictureFeederOther a "
                    + " left join TablePicture b"
                    + " on b.userID4App = ?"
                    + " and b.pictureID4App = a.pictureID4App "
                    + " where a.userID4App = ?"
                    + " and a.feederID4App = ? "
                    + " order by b.pictureID4App ";
            String[] otherphotoParam = new String[]{Integer.toString(userID4App), Integer.toString(userID4App),
                    Integer.toString(feederBaseInfo.getFeederID4App())};
            MResult<List<PictureInfo>> mResultOtherphoto = MSQLiteOpenHelper.SelectTable2Object(db, otherphotoSql, otherphotoParam, PictureInfo.class);
            if (mResultOtherphoto == null || !mResultOtherphoto.getResult()) {
                throw new Exception("select photo fail");
            }
            List<PictureInfo> listOtherPhoto = mResultOtherphoto.getData();
            feederInfoTotal.setListOtherPhoto(listOtherPhoto);


            //building photo

            String buildingphotoSql = " select b.* from TablePictureFeederBuilding a "
                    + " left join TablePicture b"
                    + " on b.userID4App = ?"
                    + " and b.pictureID4App = a.pictureID4App "
                    + " where a.userID4App = ?"
                    + " and a.feederID4App = ? "
                    + " order by b.pictureID4App ";
            String[] buildingphotoParam = new String[]{Integer.toString(userID4App), Integer.toString(userID4App),
                    Integer.toString(feederBaseInfo.getFeederID4App())};
            MResult<List<PictureInfo>> mResultbuildingPhoto = MSQLiteOpenHelper.SelectTable2Object(db, buildingphotoSql, buildingphotoParam, PictureInfo.class);
            if (mResultbuildingPhoto == null || !mResultbuildingPhoto.getResult()) {
                throw new Exception("select photo fail");
            }
            List<PictureInfo> listBuildingPhoto = mResultbuildingPhoto.getData();
            feederInfoTotal.setListBuildingPhoto(listBuildingPhoto);

        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the caller gets null rather than a partly filled entity.
            feederInfoTotal = null;
        }
        return feederInfoTotal;
    }

    @Override
    public String D_GetFarmerPhone(SQLiteDatabase db, int userID4App, String feederID) {
        FeederInfoTotal feederInfoTotal = null;
        String phone=null;
        try {
            // validate
            if (db == null) {
                throw new Exception("param db is invalid");
            }

            // create entity
            feederInfoTotal = new FeederInfoTotal();

            // base info
            String feederBaseInfoSql = " select phone "
                    + " from TableFeederBaseInfo "
                    + " where userID4App = ? "
                    + " and feederID = ? ";
            String[] feederBaseInfoParam = new String[]{Integer.toString(userID4App), feederID};
            MResult<List<String>> mResultFeederBaseInfo = MSQLiteOpenHelper.SelectTable2Object(db, feederBaseInfoSql, feederBaseInfoParam, String.class);
            if (mResultFeederBaseInfo == null || !mResultFeederBaseInfo.getResult()) {
                throw new Exception("select base info fail");
            }
            List<String> listFeederBaseInfo = mResultFeederBaseInfo.getData();

            // An empty result list throws here. The catch block then returns null.
            phone= listFeederBaseInfo.get(0);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return phone;
    }

}
