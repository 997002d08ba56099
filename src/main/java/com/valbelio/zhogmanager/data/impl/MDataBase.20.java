package com.valbelio.zhogmanager.data.impl;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.valbelio.mitch.MResult;
import com.valbelio.mitch.MTool;
import com.valbelio.mitch.db.MSQLiteOpenHelper;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.data.IData;
import com.valbelio.zhogmanager.entity.AddressInfo;
import com.valbelio.zhogmanager.entity.BaseData;
import com.valbelio.zhogmanager.entity.FactoryInfo;
import com.valbelio.zhogmanager.entity.FeederBaseInfo;
import com.valbelio.zhogmanager.entity.FeederFamily;
import com.valbelio.zhogmanager.entity.FeederInfoTotal;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.util.MHttp;
import com.valbelio.zhogmanager.util.NullUtil;
import com.valbelio.zhogmanager.util.PhotoUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Base for the feeder upload/download and base-data lookup; subclasses must set context before any
 * H_ call, since it is handed to MHttp for every request.
 */
public abstract class MDataBase implements IData {
    protected Context context = null;

    @Override
    public MResult<Void> H_UploadFeeder(UserInfo userInfo, List<FeederInfoTotal> listFeeder, String sessionID,
                                          String atype) {
        // The result stays unsuccessful unless every step passes; each failure sets an error code
        // and the message of the exception.
        MResult<Void> res = new MResult<Void>();
        String strCode = null;
        try {

            // Code 5001 means a bad argument, 5006 a failed payload build, 5005 a failed or
            // non-200 HTTP reply, and 5003 an empty or unparsable body.
            if (null == userInfo) {
                strCode = Integer.toString(5001);
                throw new Exception("param userInfo is invalid");
            }
            if (null == listFeeder || listFeeder.isEmpty()) {
                strCode = Integer.toString(5001);
                throw new Exception("param listFeeder is invalid");
            }
            if (null == sessionID || sessionID.isEmpty()) {
                strCode = Integer.toString(5001);
                throw new Exception("param sessionID is invalid");
            }

            // A null or empty payload means the builder hit an exception; a list whose items are
            // all skipped still gives a non-empty payload with an empty "customers" array.
            String strParam = J_BuildUploadFeeder(userInfo, listFeeder,atype);
            if (null == strParam || strParam.isEmpty()) {
                strCode = Integer.toString(5006);
                throw new Exception("build json fail");
            }

            // The session id goes into the path as ";JSESSIONID=" before the query, so the server
            // ties the call to the session without a cookie.
            String strURL = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true",
                    MSystemSetting.getcStaticServerUrl() + "/farmersController/v2d0/uploadFarmers.do", sessionID);
            Map<String, String> Heads = new HashMap<String, String>();
            Heads.put("Content-Type", "application/json");

            MHttp mhttp = new MHttp(context);
            // getBytes() with no charset uses the platform default, and the response is decoded
            // the same way below.
            MResult<MHttp.MHttpResult> resHttp = mhttp.DoPost(strURL, Heads, strParam.getBytes());
            if (null == resHttp) {
                strCode = Integer.toString(5005);
                throw new Exception("result is null ");
            }
            if (!resHttp.getResult()) {
                // Transport errors pass on MHttp's own code and text rather than a local one.
                strCode = resHttp.getErrorCode();
                throw new Exception(resHttp.getErrorDesc());
            }
            MHttp.MHttpResult mHttpRes = resHttp.getData();
            if (null == mHttpRes) {
                strCode = Integer.toString(5005);
                throw new Exception("getdata is null");
            }
            int iCodeHttp = mHttpRes.getReturnCode();
            if (iCodeHttp != 200) {
                strCode = Integer.toString(5005);
                throw new Exception(String.format("http return code = %d", iCodeHttp));
            }
            byte[] bContextReturn = mHttpRes.getContext();
            if (null == bContextReturn) {
                strCode = Integer.toString(5003);
                throw new Exception("no return data");
            }

            String strReponse = new String(bContextReturn);
            if (strReponse.isEmpty()) {
                strCode = Integer.toString(5003);
                throw new Exception("create string fail");
            }
            MResult<Object> resJson = ParseJsonResponse(strReponse);
            if (null == resJson) {
                strCode = Integer.toString(5003);
                throw new Exception("parse json fail");
            }
            // A well-formed reply can still report a failure, so the server's code and message are
            // returned as they are.
            if (!resJson.getResult()) {
                strCode = resJson.getErrorCode();
                throw new Exception(resJson.getErrorDesc());
            }

            res.setResult(true);
        } catch (Exception e) {
            e.printStackTrace();
            res.setErrorCode(strCode);
            res.setErrorDesc(e.getMessage());
        }

        return res;
    }

    @Override
    public String J_BuildUploadFeeder(UserInfo userInfo, List<FeederInfoTotal> listFeeder, String atype) {
        String strRet = null;
        try {

            if (null == userInfo) {
                throw new Exception("param userInfo is invalid");
            }
            if (null == listFeeder || listFeeder.isEmpty()) {
                throw new Exception("param listFeeder is invalid");
            }

            JSONArray jsonArrayCustomer = new JSONArray();
            // A feeder is skipped, not failed, when it or its base info, home address or address
            // list is null, or it has no factories.
            for (FeederInfoTotal fit : listFeeder) {
                if (null == fit) {
                    continue;
                }

                FeederBaseInfo fbi = fit.getBaseInfo();
                if (null == fbi) {
                    continue;
                }

                AddressInfo ai = fit.getAddressFamily();
                if (null == ai) {
                    continue;
                }

                List<FactoryInfo> listFactory = fit.getListFactory();
                if (null == listFactory || listFactory.isEmpty()) {
                    continue;
                }

                List<AddressInfo> listAddressFactory = fit.getListAddressFactory();
                if (null == listAddressFactory) {
                    continue;
                }

                List<FeederFamily> listFeederFamily = fit.getListFamily();
                List<PictureInfo> listPhotoFamily = fit.getListPersonPhoto();
                List<PictureInfo> listPhotoOther = fit.getListOtherPhoto();

                List<PictureInfo> listPhotoFactory = fit.getListBuildingPhoto();

                JSONObject jsonObjectCustomer = new JSONObject();



                // Address fields are turned into JSON by reflection first; the explicit puts below
                // override any field of the same name, "id" included.
                MResult<JSONObject> resFamily = MTool.Object2Json(ai, null);
                if (null == resFamily || !resFamily.getResult()) {
                    throw new Exception("convert object to json fail");
                }
                JSONObject jsonObjectFamily = resFamily.getData();
                if (null == jsonObjectFamily) {
                    throw new Exception("convert object to json fail");
                }
                // the address's own location type is sent as locationTypeO
                jsonObjectFamily.put("locationTypeO", ai.getLocationType());
                jsonObjectFamily.put("id", fbi.getFeederID());
                jsonObjectFamily.put("name", fbi.getName());
                jsonObjectFamily.put("code", fbi.getCode());
                jsonObjectFamily.put("phone", fbi.getPhone());
                jsonObjectFamily.put("personNumber", fbi.getPersonNumber());
                jsonObjectFamily.put("weight", fbi.getWeight());
                jsonObjectFamily.put("sex", fbi.getSex());
                jsonObjectFamily.put("flag", fbi.getFlag());
                jsonObjectFamily.put("newRecord", fbi.getNewRecord());

                jsonObjectFamily.put("prdDstatus", fbi.getPrdDstatus());
                jsonObjectFamily.put("contactone", fbi.getContactone());
                jsonObjectFamily.put("contacttwo",fbi.getContacttwo());
                jsonObjectFamily.put("category",fbi.getCategory());

                // The capacity fields are sent only when capacitytype is set, so the server leaves
                // them as they are otherwise.
                if (NullUtil.isNotNull(fbi.getCapacitytype())){
                    jsonObjectFamily.put("capacitytype",fbi.getCapacitytype());
                    jsonObjectFamily.put("distances",fbi.getDistances());
                    jsonObjectFamily.put("boardamcount",fbi.getBoardamcount());
                    jsonObjectFamily.put("cooperation",fbi.getCooperation());
                    jsonObjectFamily.put("checks",fbi.getChecks());
                    jsonObjectFamily.put("infrastructure",fbi.getInfrastructure());
                    jsonObjectFamily.put("resident",fbi.getResident());
                    jsonObjectFamily.put("cook",fbi.getCook());
                    jsonObjectFamily.put("backhomes",fbi.getBackhomes());
                    jsonObjectFamily.put("remarks",fbi.getRemarks());
                }

                if (null != listPhotoFamily) {
                    String strPhoto = null;
                    for (PictureInfo pi : listPhotoFamily) {

                        if (null == pi) {
                            continue;
                        }

                        // The names are joined with ";" and no leading separator, for example
                        // "a.jpg;b.jpg"; an empty list still puts null, which org.json treats as
                        // removing the key.
                        if (null == strPhoto) {
                            strPhoto = pi.getName();
                        } else {
                            strPhoto = strPhoto + ";" + pi.getName();
                        }
                    }
                    jsonObjectFamily.put("photo", strPhoto);
                }

                if (null != listPhotoOther) {
                    String strPhoto = null;
                    for (PictureInfo pi : listPhotoOther) {

                        if (null == pi) {
                            continue;
                        }

                        if (null == strPhoto) {
                            strPhoto = pi.getName();
                        } else {
                            strPhoto = strPhoto + ";" + pi.getName();
                        }
                    }
                    jsonObjectFamily.put("otherphoto", strPhoto);
                }

                jsonObjectCustomer.put("baseInfo", jsonObjectFamily);
                // A null family list leaves the key out entirely, while an empty one sends [].
                if (null != listFeederFamily) {
                    JSONArray jsonArrayFamily = new JSONArray();
                    for (FeederFamily ff : listFeederFamily) {
                        if (null == ff) {
                            continue;
                        }
                        JSONObject jsonObjectF = new JSONObject();
                        jsonObjectF.put("id", ff.getFamilyID());
                        jsonObjectF.put("name", ff.getName());
                        jsonObjectF.put("phone", ff.getPhone());
                        jsonArrayFamily.put(jsonObjectF);
                    }

                    jsonObjectCustomer.put("family", jsonArrayFamily);
                }

                JSONArray jsonArrayFactory = new JSONArray();

                int iCount = listFactory.size();
                for (int i = 0; i < iCount; ++i) {

                    FactoryInfo factoryInfo = listFactory.get(i);
                    // A null factory or address skips only that index; the factory array can end
                    // up shorter than listFactory.
                    if (null == factoryInfo) {
                        continue;
                    }

                    // listAddressFactory is read by the same index as listFactory, so both lists
                    // must stay the same length and in the same order; a shorter address list
                    // throws IndexOutOfBoundsException, the catch turns it into a null payload,
                    // and the whole upload fails with 5006.
                    AddressInfo addressFactory = listAddressFactory.get(i);
                    if (null == addressFactory) {
                        continue;
                    }

                    JSONObject jsonObjectF;
                    MResult<JSONObject> resFactory = MTool.Object2Json(addressFactory, null);
                    if (null == resFactory || !resFactory.getResult()) {
                        throw new Exception("convert object to json fail");
                    }
                    jsonObjectF = resFactory.getData();
                    if (null == jsonObjectF) {
                        throw new Exception("convert object to json fail");
                    }

                    // the address's own location type is sent as locationTypeO
                    jsonObjectF.put("locationTypeO", addressFactory.getLocationType());
                    jsonObjectF.put("id", factoryInfo.getFactoryID());
                    jsonObjectF.put("area", factoryInfo.getArea());
                    jsonObjectF.put("size", factoryInfo.getSize());
                    jsonObjectF.put("farmtype", factoryInfo.getFarmtype());
                    jsonObjectF.put("fencestatus", factoryInfo.getFencestatus());
                    jsonObjectF.put("ownership", factoryInfo.getOwnership());
                    jsonObjectF.put("farmamount", factoryInfo.getFarmamount());

                    jsonObjectF.put("childTypeID", factoryInfo.getChildTypeID());

                    // Every factory gets the same photo string, built from all building photos of
                    // the feeder, because the download side merges every factory's photos into one
                    // list and keeps no per-factory split.
                    if (null != listPhotoFactory) {
                        String strPhoto = null;
                        for (PictureInfo pi : listPhotoFactory) {
                            if (null == pi) {
                                continue;
                            }
                            if (null == strPhoto) {
                                strPhoto = pi.getName();
                            } else {
                                strPhoto = strPhoto + ";" + pi.getName();
                            }
                        }
                        jsonObjectF.put("photo", strPhoto);
                    }
                    jsonArrayFactory.put(jsonObjectF);
                }

                jsonObjectCustomer.put("factory", jsonArrayFactory);


                jsonArrayCustomer.put(jsonObjectCustomer);
            }

            JSONObject jsonObject = new JSONObject();
            // These user fields are the same ones the download request sends.
            jsonObject.put("userID", userInfo.getUserID());
            jsonObject.put("departmentID", userInfo.getDepartmentID());
            jsonObject.put("companyID",userInfo.getCompanyID());
            jsonObject.put("imei", MSystemSetting.C_IMEI);
            jsonObject.put("customers", jsonArrayCustomer);
            jsonObject.put("atype", atype);

            strRet = jsonObject.toString();


        } catch (Exception e) {
            e.printStackTrace();
            strRet = null;
        }
        return strRet;
    }

    @Override
    public MResult<List<FeederInfoTotal>> H_DownloadFeeder(UserInfo userInfo, long lastSyncTime, String atype,
                                                             String sessionID) {
        MResult<List<FeederInfoTotal>> res = new MResult<List<FeederInfoTotal>>();
        String strCode = null;
        try {
            if (null == userInfo) {
                strCode = Integer.toString(5001);
                throw new Exception("param userInfo is invalid");
            }
            if (null == sessionID || sessionID.isEmpty()) {
                strCode = Integer.toString(5001);
                throw new Exception("param sessionID is invalid");
            }
            // Zero is passed instead of lastSyncTime, so every download asks for the full set,
            // whatever time the caller supplies.
            String strParam = J_BuildDownloadFeeder(userInfo, 0,atype);
            if (null == strParam || strParam.isEmpty()) {
                strCode = Integer.toString(5006);
                throw new Exception("build json fail");
            }

            Log.d("cc", "下载养户" + " param= " + strParam);
            String strURL = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true",
                    MSystemSetting.getcStaticServerUrl() + "/farmersController/syncFarmers.do", sessionID);
            Map<String, String> Heads = new HashMap<String, String>();
            Heads.put("Content-Type", "application/json");

            MHttp mhttp = new MHttp(context);
            MResult<MHttp.MHttpResult> resHttp = mhttp.DoPost(strURL, Heads, strParam.getBytes());
            if (null == resHttp) {
                strCode = Integer.toString(5005);
                throw new Exception("result is null ");
            }
            if (!resHttp.getResult()) {
                strCode = resHttp.getErrorCode();
                throw new Exception(resHttp.getErrorDesc());
            }
            MHttp.MHttpResult mHttpRes = resHttp.getData();
            if (null == mHttpRes) {
                // Here a missing HTTP result maps to 5003, where the upload uses 5005.
                strCode = Integer.toString(5003);
                throw new Exception("getdata is null");
            }
            int iCodeHttp = mHttpRes.getReturnCode();
            if (iCodeHttp != 200) {
                strCode = Integer.toString(5005);
                throw new Exception(String.format("http return code = %d", iCodeHttp));
            }
            byte[] bContextReturn = mHttpRes.getContext();
            if (null == bContextReturn) {
                strCode = Integer.toString(5003);
                throw new Exception("no return data");
            }

            String strReponse = new String(bContextReturn);
            if (strReponse.isEmpty()) {
                strCode = Integer.toString(5003);
                throw new Exception("create string fail");
            }

            Log.d("cc", "下载养户" + " response=" + strReponse);
            MResult<Object> resJson = ParseJsonResponse(strReponse);
            if (null == resJson) {
                strCode = Integer.toString(5003);
                throw new Exception("parse json fail");
            }
            if (!resJson.getResult()) {
                strCode = resJson.getErrorCode();
                throw new Exception(resJson.getErrorDesc());
            }
            // The cast assumes ParseJsonResponse hands back a JSONArray for this endpoint; any
            // other type throws ClassCastException, which the catch reports with a null error
            // code.
            JSONArray jsonArray = (JSONArray) resJson.getData();
            if (null != jsonArray) {
                // If the array is empty or one record lacks family/factory, J_ParseDownloadFeeder
                // returns null, so success can still carry null data; callers must handle null as
                // well as an empty list.
                res.setData(J_ParseDownloadFeeder(jsonArray, userInfo.getUserID4App()));
            }

            res.setResult(true);
        } catch (Exception e) {
            e.printStackTrace();
            res.setErrorCode(strCode);
            res.setErrorDesc(e.getMessage());
        }

        return res;
    }

    @Override
    public String J_BuildDownloadFeeder(UserInfo userInfo, long lastTime, String atype) {

        String strRet = null;
        try {
            if (null == userInfo) {
                throw new Exception("param userInfo is invalid");
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userID", userInfo.getUserID());
            jsonObject.put("departmentID", userInfo.getDepartmentID());
            jsonObject.put("companyID", userInfo.getCompanyID());
            jsonObject.put("imei", MSystemSetting.C_IMEI);
            jsonObject.put("lastSyncTime", lastTime);
            jsonObject.put("atype", atype);

            strRet = jsonObject.toString();


        } catch (Exception e) {
            e.printStackTrace();
            strRet = null;
        }

        return strRet;
    }

    @Override
    public List<FeederInfoTotal> J_ParseDownloadFeeder(JSONArray jsonArray, int userID4App) {
        List<FeederInfoTotal> listRet = null;
        try {

            // Any exception below, including a single record with no "family" or "factory" array,
            // discards every record parsed so far and returns null.
            if (null == jsonArray) {
                throw new Exception("param jsonArray is invalid");
            }

            int iCount = jsonArray.length();
            if (iCount <= 0) {
                throw new Exception("param jsonArray is empty");
            }

            listRet = new ArrayList<FeederInfoTotal>();
            for (int i = 0; i < iCount; ++i) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                // Entries that are not JSON objects are skipped, so the result can hold fewer
                // items than the array.
                if (null != jsonObject) {

                    FeederInfoTotal fit = new FeederInfoTotal();
                    FeederBaseInfo fbi = new FeederBaseInfo();
                    AddressInfo aiFamily = new AddressInfo();
                    List<FeederFamily> listFamily = new ArrayList<FeederFamily>();
                    List<FactoryInfo> listFactory = new ArrayList<FactoryInfo>();
                    List<AddressInfo> listAddressFactory = new ArrayList<AddressInfo>();
                    List<PictureInfo> listPersonPhoto = new ArrayList<PictureInfo>();
                    List<PictureInfo> listOtherPhoto = new ArrayList<PictureInfo>();
                    List<PictureInfo> listBuildingPhoto = new ArrayList<PictureInfo>();

                    // All lists are created and attached up front, so a downloaded record never
                    // has null lists, unlike the ones the upload skips.
                    fit.setBaseInfo(fbi);
                    fit.setAddressFamily(aiFamily);
                    fit.setListFactory(listFactory);
                    fit.setListAddressFactory(listAddressFactory);
                    fit.setListFamily(listFamily);
                    fit.setListPersonPhoto(listPersonPhoto);
                    fit.setListOtherPhoto(listOtherPhoto);
                    fit.setListBuildingPhoto(listBuildingPhoto);

                    JSONObject jsonObjectFamily = jsonObject.optJSONObject("baseInfo");


                    // A record without "baseInfo" is dropped from the result, since the add sits
                    // inside this block; it is not an error.
                    if (null != jsonObjectFamily) {

                        fbi.setUserID4App(userID4App);
                        // optString/optInt give "" or 0 for missing keys, so missing fields become
                        // defaults rather than errors.
                        fbi.setFeederID(jsonObjectFamily.optString("id"));
                        fbi.setName(jsonObjectFamily.optString("name"));
                        fbi.setCode(jsonObjectFamily.optString("code"));
                        fbi.setPhone(jsonObjectFamily.optString("phone"));
                        fbi.setUsername(jsonObjectFamily.optString("username"));
                        fbi.setUserid(jsonObjectFamily.optString("userid"));
                        fbi.setPersonNumber(jsonObjectFamily.optString("personNumber"));
                        fbi.setWeight(jsonObjectFamily.optString("weight"));
                        fbi.setSex(jsonObjectFamily.optInt("sex"));
                        fbi.setFlag(jsonObjectFamily.optInt("flag"));

                        fbi.setDelFlag(jsonObjectFamily.optString("delFlag"));
                        fbi.setPrdDstatus(jsonObjectFamily.optString("prdDstatus"));
                        fbi.setCategory(jsonObjectFamily.optString("category"));
                        fbi.setNamePy(jsonObjectFamily.optString("namePy"));
                        fbi.setContactone(jsonObjectFamily.optString("contactone"));
                        fbi.setContacttwo(jsonObjectFamily.optString("contacttwo"));

                        fbi.setCapacitytype(jsonObjectFamily.optString("capacitytype"));
                        fbi.setDistances(jsonObjectFamily.optString("distances"));
                        fbi.setBoardamcount(jsonObjectFamily.optString("boardamcount"));
                        fbi.setCooperation(jsonObjectFamily.optString("cooperation"));
                        fbi.setChecks(jsonObjectFamily.optString("checks"));
                        fbi.setInfrastructure(jsonObjectFamily.optString("infrastructure"));
                        fbi.setResident(jsonObjectFamily.optString("resident"));
                        fbi.setCook(jsonObjectFamily.optString("cook"));
                        fbi.setBackhomes(jsonObjectFamily.optString("backhomes"));
                        fbi.setRemarks(jsonObjectFamily.optString("remarks"));

                        aiFamily.setUserID4App(userID4App);
                        aiFamily.setProvinceID(jsonObjectFamily.optInt("provinceID"));
                        aiFamily.setCityID(jsonObjectFamily.optInt("cityID"));
                        aiFamily.setAreaID(jsonObjectFamily.optInt("areaID"));
                        aiFamily.setStreetID(jsonObjectFamily.optInt("streetID"));
                        aiFamily.setAddress(jsonObjectFamily.optString("address"));
                        aiFamily.setLocationType(jsonObjectFamily.optInt("locationType"));
                        aiFamily.setLongO(jsonObjectFamily.optString("longO"));
                        aiFamily.setLatO(jsonObjectFamily.optString("latO"));
                        aiFamily.setLongD(jsonObjectFamily.optString("longD"));
                        aiFamily.setLatD(jsonObjectFamily.optString("latD"));

                        String strPhoto = jsonObjectFamily.optString("photo");
                        if (null != strPhoto && !strPhoto.isEmpty()) {
                            // Photo names are joined with ";" on upload, so splitting here
                            // restores them; empty pieces such as those from "a;;b" are skipped.
                            // The name's "_" becomes "/" only for the path; the stored name is
                            // kept as it came, so it can be sent back unchanged.
                            String[] astrPhotoName = strPhoto.split(";");
                            for (String item : astrPhotoName) {
                                if (null == item || item.isEmpty()) {
                                    continue;
                                }
                                PictureInfo pi = new PictureInfo();
                                pi.setUserID4App(userID4App);
                                pi.setName(item);
                                // For example, the name "a_b.jpg" gets its path from "a/b.jpg".
                                pi.setPath(PhotoUtil.photo2PhotoUrl(item.replace("_", "/")));

                                listPersonPhoto.add(pi);
                            }
                        }

                        strPhoto = jsonObjectFamily.optString("otherphoto");
                        if (null != strPhoto && !strPhoto.isEmpty()) {
                            String[] astrPhotoName = strPhoto.split(";");
                            for (String item : astrPhotoName) {
                                if (null == item || item.isEmpty()) {
                                    continue;
                                }
                                PictureInfo pi = new PictureInfo();
                                pi.setUserID4App(userID4App);
                                pi.setName(item);
                                pi.setPath(PhotoUtil.photo2PhotoUrl(item.replace("_", "/")));

                                listOtherPhoto.add(pi);
                            }
                        }

                        // "family" and "factory" are read from the customer object, alongside
                        // "baseInfo" rather than inside it, matching the upload layout.
                        JSONArray jsonArrayFamily = jsonObject.optJSONArray("family");
                        if (null == jsonArrayFamily) {
                            throw new Exception("no family data");
                        }
                        int iCountFamily = jsonArrayFamily.length();
                        for (int j = 0; j < iCountFamily; ++j) {
                            JSONObject jsonObjectF = jsonArrayFamily.optJSONObject(j);
                            if (null == jsonObjectF) {
                                continue;
                            }
                            FeederFamily ff = new FeederFamily();
                            ff.setUserID4App(userID4App);
                            ff.setFamilyID(jsonObjectF.optString("id"));
                            ff.setName(jsonObjectF.optString("name"));
                            ff.setPhone(jsonObjectF.optString("phone"));

                            listFamily.add(ff);
                        }


                        JSONArray jsonArrayFactory = jsonObject.optJSONArray("factory");
                        if (null == jsonArrayFactory) {
                            throw new Exception("no factory data");
                        }
                        int iCountFactory = jsonArrayFactory.length();
                        for (int j = 0; j < iCountFactory; ++j) {
                            JSONObject jsonObjectF = jsonArrayFactory.optJSONObject(j);
                            if (null == jsonObjectF) {
                                continue;
                            }
                            FactoryInfo fi = new FactoryInfo();
                            AddressInfo aiFactory = new AddressInfo();

                            fi.setUserID4App(userID4App);
                            fi.setFactoryID(jsonObjectF.optString("id"));
                            fi.setArea(jsonObjectF.optString("area"));
                            fi.setSize(jsonObjectF.optInt("size"));
                            fi.setChildTypeID(jsonObjectF.optString("childTypeID"));
                            fi.setFarmtype(jsonObjectF.optString("farmtype"));
                            fi.setFencestatus(jsonObjectF.optString("fencestatus"));
                            fi.setOwnership(jsonObjectF.optString("ownership"));
                            fi.setFarmamount(jsonObjectF.optInt("farmamount"));

                            // Photos of every factory go into the single listBuildingPhoto of the
                            // feeder, not one list per factory; this strPhoto reuses the variable
                            // of the family photos.
                            strPhoto = jsonObjectF.optString("photo");
                            if (null != strPhoto && !strPhoto.isEmpty()) {
                                String[] astrPhotoName = strPhoto.split(";");
                                for (String item : astrPhotoName) {
                                    if (null == item || item.isEmpty()) {
                                        continue;
                                    }
                                    PictureInfo photoInfo = new PictureInfo();
                                    photoInfo.setUserID4App(userID4App);
                                    photoInfo.setName(item);
                                    photoInfo.setPath(PhotoUtil.photo2PhotoUrl(item.replace("_", "/")));
                                    listBuildingPhoto.add(photoInfo);
                                }
                            }


                            aiFactory.setUserID4App(userID4App);
                            aiFactory.setProvinceID(jsonObjectF.optInt("provinceID"));
                            aiFactory.setCityID(jsonObjectF.optInt("cityID"));
                            aiFactory.setAreaID(jsonObjectF.optInt("areaID"));
                            aiFactory.setStreetID(jsonObjectF.optInt("streetID"));
                            aiFactory.setAddress(jsonObjectF.optString("address"));
                            aiFactory.setLocationType(jsonObjectF.optInt("locationType"));
                            aiFactory.setLongO(jsonObjectF.optString("longO"));
                            aiFactory.setLatO(jsonObjectF.optString("latO"));
                            aiFactory.setLongD(jsonObjectF.optString("longD"));
                            aiFactory.setLatD(jsonObjectF.optString("latD"));

                            // Both adds happen together so listFactory and listAddressFactory keep
                            // matching indexes, which the upload relies on.
                            listFactory.add(fi);
                            listAddressFactory.add(aiFactory);
                        }


                        listRet.add(fit);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            listRet = null;
        }
        return listRet;
    }

    @Override
    public BaseData D_GetBaseData(SQLiteDatabase db, int userID4App, int dataType) {
        BaseData baseData = null;
        Log.d("cc", "D_GetBaseData()   userID4App=" + userID4App);
        Log.d("cc", "D_GetBaseData() dataType=" + dataType);
        try {

            if (null == db) {
                throw new Exception("param db is invalid");
            }

            // Values are bound as string arguments to the ? placeholders, so neither one is
            // concatenated into the SQL.
            MResult res = MSQLiteOpenHelper.SelectTable2Object(db,
                    " select * from TableBaseData " + " where userID4App = ? and dataType = ? ",
                    new String[]{Integer.toString(userID4App), Integer.toString(dataType)}, BaseData.class);
            if (null == res || !res.getResult()) {
                throw new Exception("select fail");
            }
            List listData = (List) res.getData();
            if (null == listData || listData.isEmpty()) {

                baseData = null;
            } else {
                // If several rows match, only the first one is used, in whatever order the query
                // returns them.
                baseData = (BaseData) listData.get(0);
            }

        } catch (Exception e) {
            baseData = null;
            e.printStackTrace();
        }
        return baseData;
    }

}
