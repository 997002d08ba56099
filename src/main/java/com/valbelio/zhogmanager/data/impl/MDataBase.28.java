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
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.entity.VisitImmuneRecord;
import com.valbelio.zhogmanager.entity.VisitImmuneTotal;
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
 * Base for data implementations, holding the visit immune methods of IData. Subclasses must set
 * context before the HTTP methods run, since it is passed to MHttp.
 */
public abstract class MDataBase implements IData{
    protected Context context = null;

    /**
     * Loads the non-deleted immune records for one mdataid, user and contract, grouped into
     * totals, with their pictures attached. Returns null on any failure and an empty list when
     * nothing matches.
     */
    @Override
    public List<VisitImmuneTotal> D_GetVisitImmuneTotalBymdataid(SQLiteDatabase db, int groupid, String contractid, String mdataid) {
        List<VisitImmuneTotal> listTotal = null;
        try {
            if (db == null)
                throw new Exception("param db is invaild");

            StringBuilder strSql = new StringBuilder();
            strSql.append(" select b.* ");

            strSql.append(" from TableYVisitImmune b ");

            strSql.append(" where b.userID4App = ? ");
            strSql.append(" and b.mdataid = ? ");
            strSql.append(" and b.delFlag = 0 ");

            strSql.append(" and b.contractid = ? ");

            strSql.append(" order by b.feedingage desc ");

            MResult<List<VisitImmuneRecord>> mList = MSQLiteOpenHelper.SelectTable2Object(
                    db,
                    strSql.toString(),
                    new String[]{Integer.toString(groupid), mdataid, contractid},
                    VisitImmuneRecord.class);
            if (mList == null || !mList.getResult())
                throw new Exception("select visit immune record fail");

            List<VisitImmuneRecord> lstData = mList.getData();

            listTotal = new ArrayList<>();
            Map<String, VisitImmuneTotal> mapTmpForSort = new HashMap<>();

            if (lstData != null) {
                for (VisitImmuneRecord d : lstData) {
                    if (d == null)
                        continue;

                    String tmpMdataid = d.getMdataid();

                    // Records are grouped into one VisitImmuneTotal per mdataid. listTotal keeps
                    // the first-seen order, which follows feedingage descending. The map is only
                    // used to find the group again.
                    VisitImmuneTotal total = mapTmpForSort.get(tmpMdataid);
                    if (total == null) {
                        total = new VisitImmuneTotal();
                        listTotal.add(total);
                        mapTmpForSort.put(tmpMdataid, total);
                    }

                    List<VisitImmuneRecord> listVisitImmuneRecord = total.getListRecord();
                    if (listVisitImmuneRecord == null) {
                        listVisitImmuneRecord = new ArrayList<>();
                        total.setListRecord(listVisitImmuneRecord);
                    }
                    listVisitImmuneRecord.add(d);
                }
            }


            StringBuilder strSqlPic = new StringBuilder();
            strSqlPic.append(" select c.mdataid , d.* ");
            strSqlPic.append(" from TablePictureYVisitImmune c ");

            // The user id appears three times in the picture query. The parameter array must list
            // groupid three times, then mdataid and contractid, in placeholder order.
            strSqlPic.append(" left join TablePicture d on d.userID4App = ? and d.pictureID4App = c.pictureID4App ");

            // The subquery repeats the record filter, so only pictures of non-deleted records
            // under this user and contract are returned.
            strSqlPic.append(" where c.userID4App = ? and c.mdataid in (select b.mdataid from TableYVisitImmune b where b.userID4App = ? and b.mdataid = ? and b.delFlag = 0 and b.contractid = ?) ");

            MResult<List<Map<String, Object>>> mPicList = MSQLiteOpenHelper.SelectTable2Map(
                    db,
                    strSqlPic.toString(),
                    new String[]{Integer.toString(groupid), Integer.toString(groupid), Integer.toString(groupid), mdataid, contractid},
                    null);
            if (mPicList == null || !mPicList.getResult())
                throw new Exception("select picture info fail");

            List<Map<String, Object>> lstPicData = mPicList.getData();
            if (lstPicData != null && !lstPicData.isEmpty()) {
                for (Map<String, Object> map : lstPicData) {
                    if (map == null)
                        continue;

                    MResult<PictureInfo> mPicInfo = MTool.Map2Object(map, PictureInfo.class);
                    if (mPicInfo == null || !mPicInfo.getResult())
                        throw new Exception("convert map to object fail");

                    PictureInfo picInfo = mPicInfo.getData();
                    if (picInfo == null)
                        throw new Exception("convert map to object fail");

                    String tmpMdataid = (String) map.get("mdataid");

                    VisitImmuneTotal d = mapTmpForSort.get(tmpMdataid);
                    // Every picture row must belong to a record loaded above. If one does not, the
                    // whole result is thrown away and null is returned.
                    if (d == null)
                        throw new Exception("get CropTotalY object fail");

                    List<PictureInfo> listPicInfo = d.getListPhoto();
                    if (listPicInfo == null) {
                        listPicInfo = new ArrayList<>();
                    }
                    listPicInfo.add(picInfo);
                    d.setListPhoto(listPicInfo);
                }
            }
        } catch (Exception e) {
            listTotal = null;
            e.printStackTrace();
        }

        return listTotal;
    }

    /**
     * Same as the mdataid lookup, but filtered by immunedate between startTime and endTime, both
     * inclusive.
     */
    @Override
    public List<VisitImmuneTotal> D_GetVisitImmuneTotalByTime(SQLiteDatabase db, int groupid, String contractid, long startTime,
                                                              long endTime) {
        List<VisitImmuneTotal> listTotal = null;
        try {
            if (db == null)
                throw new Exception("param db is invaild");

            StringBuilder strSql = new StringBuilder();
            strSql.append(" select b.* from TableYVisitImmune b ");

            strSql.append(" where b.userID4App = ? and b.immunedate between ? and ? and b.delFlag = 0 ");
            strSql.append(" and b.contractid = ? ");
            strSql.append(" order by b.feedingage desc ");

            MResult<List<VisitImmuneRecord>> mList = MSQLiteOpenHelper.SelectTable2Object(
                    db,
                    strSql.toString(),
                    new String[]{Integer.toString(groupid), Long.toString(startTime), Long.toString(endTime), contractid},
                    VisitImmuneRecord.class);
            if (mList == null || !mList.getResult())
                throw new Exception("select visit immune record fail");

            List<VisitImmuneRecord> lstData = mList.getData();

            listTotal = new ArrayList<>();
            Map<String, VisitImmuneTotal> mapTmpForSort = new HashMap<>();

            if (lstData != null) {
                for (VisitImmuneRecord d : lstData) {
                    if (d == null)
                        continue;

                    String tmpMdataid = d.getMdataid();

                    VisitImmuneTotal total = mapTmpForSort.get(tmpMdataid);
                    if (total == null) {
                        total = new VisitImmuneTotal();
                        listTotal.add(total);
                        mapTmpForSort.put(tmpMdataid, total);
                    }

                    List<VisitImmuneRecord> listVisitImmuneRecord = total.getListRecord();
                    if (listVisitImmuneRecord == null) {
                        listVisitImmuneRecord = new ArrayList<>();
                        total.setListRecord(listVisitImmuneRecord);
                    }
                    listVisitImmuneRecord.add(d);
                }
            }


            StringBuilder strSqlPic = new StringBuilder();
            strSqlPic.append(" select b.mdataid,  d.* ");
            strSqlPic.append(" from TableYVisitImmune b ");

            // Pictures are joined on c.mdataid = b.id, while records are grouped by b.mdataid. The
            // lookup below fails and the whole call returns null unless the selected mdataid
            // values exist as keys in mapTmpForSort.
            strSqlPic.append(" left join TablePictureYVisitImmune c on c.userID4App = ? and c.mdataid = b.id ");
            strSqlPic.append(" left join TablePicture d on d.userID4App = ? and d.pictureID4App = c.pictureID4App ");

            strSqlPic.append(" where b.userID4App = ? and b.immunedate between ? and ? and b.delFlag = 0 ");
            strSqlPic.append(" and b.contractid = ? ");

            MResult<List<Map<String, Object>>> mPicList = MSQLiteOpenHelper
                    .SelectTable2Map(
                            db,
                            strSqlPic.toString(),
                            new String[]{Integer.toString(groupid), Integer.toString(groupid), Integer.toString(groupid), Long.toString(startTime), Long.toString(endTime), contractid},
                            null);
            if (mPicList == null || !mPicList.getResult())
                throw new Exception("select picture info fail");

            List<Map<String, Object>> lstPicData = mPicList.getData();
            // Unlike the mdataid query, an empty picture result counts as failure here, so a time
            // range with no visits at all returns null instead of an empty list. A visit with no
            // pictures still yields one row through the left joins, whose picture columns are
            // null.
            if (lstPicData == null || lstPicData.isEmpty())
                throw new Exception("picture info error");

            for (Map<String, Object> map : lstPicData) {
                if (map == null)
                    continue;

                MResult<PictureInfo> mPicInfo = MTool.Map2Object(map, PictureInfo.class);
                if (mPicInfo == null || !mPicInfo.getResult())
                    throw new Exception("convert map to object fail");

                PictureInfo picInfo = mPicInfo.getData();
                if (picInfo == null)
                    throw new Exception("convert map to object fail");

                String tmpMdataid = (String) map.get("mdataid");

                VisitImmuneTotal d = mapTmpForSort.get(tmpMdataid);
                if (d == null)
                    throw new Exception("get CropTotalY object fail");

                List<PictureInfo> listPicInfo = d.getListPhoto();
                if (listPicInfo == null) {
                    listPicInfo = new ArrayList<>();
                }
                listPicInfo.add(picInfo);
                d.setListPhoto(listPicInfo);
            }

        } catch (Exception e) {
            listTotal = null;
            e.printStackTrace();
        }

        return listTotal;
    }

    /**
     * Builds the upload JSON: user, department, company, IMEI, atype and a data array with one
     * object per record. Returns null when userInfo is null, the list is empty, or a conversion
     * fails.
     */
    @Override
    public String J_BuildUploadVisitImmuneTotal(UserInfo userInfo, List<VisitImmuneTotal> listRecord, String atype) {
        String strParam = null;
        try {
            if (userInfo == null)
                throw new Exception("param userInfo is invalid");

            if (listRecord == null || listRecord.isEmpty())
                throw new Exception("param listRecord is invalid");

            JSONArray jsonArr = new JSONArray();
            // These fields are passed to Object2Json along with each record.
            String[] ss = new String[3];
            ss[0] = "recordID";
            ss[1] = "userID4App";
            ss[2] = "syncStatus";

            for (VisitImmuneTotal total : listRecord) {
                if (total == null)
                    continue;

                List<VisitImmuneRecord> listVisitImmuneRecord = total.getListRecord();
                List<PictureInfo> listPicInfo = total.getListPhoto();
                String tmPptosString = null;
                if (listPicInfo != null) {
                    for (PictureInfo picInfo : listPicInfo) {
                        if (picInfo == null)
                            continue;

                        // Every record of one total gets the same ";"-joined list of all its photo
                        // names, for example "p1.jpg;p2.jpg". It stays null when there are no
                        // photos.
                        if (tmPptosString == null)
                            tmPptosString = picInfo.getName();
                        else
                            tmPptosString = tmPptosString + ";" + picInfo.getName();
                    }
                }

                // listRecord is not null-checked. A total built elsewhere with photos but no
                // records throws NullPointerException here, and the whole upload build returns
                // null.
                for (VisitImmuneRecord VisitImmuneRecord : listVisitImmuneRecord) {
                    VisitImmuneRecord.setPhoto(tmPptosString);

                    MResult<JSONObject> mJsonObj = MTool.Object2Json(VisitImmuneRecord,
                            ss);
                    if (mJsonObj == null || !mJsonObj.getResult())
                        throw new Exception("object convert to json fail");

                    JSONObject json = mJsonObj.getData();
                    if (json == null)
                        continue;

                    jsonArr.put(json);
                }

            }


            JSONObject jsonObject = new JSONObject();

            jsonObject.put("userID", userInfo.getUserID());
            jsonObject.put("departmentID", userInfo.getDepartmentID());
            jsonObject.put("companyID", userInfo.getCompanyID());

            jsonObject.put("imei", MSystemSetting.C_IMEI);
            jsonObject.put("atype", atype);

            jsonObject.put("data", jsonArr);

            strParam = jsonObject.toString();

        } catch (Exception e) {
            e.printStackTrace();
            strParam = null;
        }
        return strParam;
    }

    /**
     * Posts the upload and parses the reply into HttpResultBase. It never returns null. A failure
     * gives a result whose error code is 5001 for bad parameters, 5006 for a build failure, 5005
     * for an HTTP failure or 5003 for an empty body.
     */
    @Override
    public HttpResultBase H_UploadVisitImmuneTotal(UserInfo userInfo, List<VisitImmuneTotal> listRecord, String sessionID, String atype) {
        HttpResultBase hResult = null;
        int ierror = 0;
        try {
            if (userInfo == null) {
                ierror = 5001;
                throw new Exception("param userInfo is invalid");
            }

            if (listRecord == null || listRecord.isEmpty()) {
                ierror = 5001;
                throw new Exception("param listRecord is invalid");
            }

            if (sessionID == null || sessionID.isEmpty()) {
                ierror = 5001;
                throw new Exception("param sessionID is invalid");
            }

            String strParam = J_BuildUploadVisitImmuneTotal(userInfo, listRecord, atype);
            if (strParam == null || strParam.isEmpty()) {
                ierror = 5006;
                throw new Exception("build json fail");
            }

            Log.d("cc", "编辑免疫记录 param= " + strParam);

            // The session id goes into the path as a ";JSESSIONID=" parameter instead of a cookie
            // header.
            String url = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true",
                    MSystemSetting.getcStaticServerUrl()
                            + "/feedingImmuneController/v2d0/uploadFeedingImmune.do",
                    sessionID);

            Map<String, String> header = new HashMap<>();
            header.put("Content-Type", "application/json");
            MHttp http = new MHttp(context);
            MResult<MHttp.MHttpResult> mResult = http.DoPost(url, header, strParam.getBytes());
            if (mResult == null) {
                ierror = 5005;
                throw new Exception("result is null ");
            }

            if (!mResult.getResult()) {
                // The MHttp error code must be numeric. Otherwise parseInt throws inside the try,
                // and the code still holds its last value, 0.
                ierror = Integer.parseInt(mResult.getErrorCode());
                throw new Exception(mResult.getErrorDesc());
            }

            MHttp.MHttpResult mHttpResult = mResult.getData();
            if (mHttpResult == null) {
                ierror = 5005;
                throw new Exception("getdata is null");
            }

            int irspCode = mHttpResult.getReturnCode();
            if (irspCode != 200) {
                ierror = 5005;
                throw new Exception(String.format("http return code = %d", irspCode));
            }

            byte[] bdata = mHttpResult.getContext();
            if (bdata == null) {
                ierror = 5003;
                throw new Exception("no return data");
            }

            // Both the request bytes and this decoding use the platform default charset.
            String strRsp = new String(bdata);

            if (strRsp.isEmpty()) {
                ierror = 5003;
                throw new Exception("create string fail");
            }
            Log.d("cc", "编辑免疫记录 response= " + strRsp);

            Gson gson = new Gson();
            hResult = gson.fromJson(strRsp, HttpResultBase.class);

        } catch (Exception e) {
            e.printStackTrace();
            hResult = new HttpResultBase();
            hResult.setErrorCode(ierror);
            hResult.setErrorDesc(e.getMessage());
        }

        return hResult;
    }

    /**
     * Downloads records changed since lastSyncTime for the farmer and contract. getResult is true
     * only on success, and the data stays null when the server returns no array.
     */
    @Override
    public MResult<List<VisitImmuneTotal>> H_DownloadVisitImmuneTotal(UserInfo userInfo, long lastSyncTime, String atype, String sessionID, String farmerid, String contractid) {
        MResult<List<VisitImmuneTotal>> mResult = new MResult<>();
        List<VisitImmuneTotal> listRecord = null;
        String strError = null;
        try {

            if (userInfo == null) {
                strError = Integer.toString(5001);
                throw new Exception("param userInfo is invalid");
            }

            if (sessionID == null || sessionID.isEmpty()) {
                strError = Integer.toString(5001);
                throw new Exception("param sessionID is invalid");
            }

            String strParam = J_BuildDownloadVisitImmuneTotal(
                    userInfo, lastSyncTime, atype, farmerid, contractid);
            if (strParam == null || strParam.isEmpty()) {
                strError = Integer.toString(5006);
                throw new Exception("build json fail");
            }

            Log.d("cc", "下载免疫记录 param= " + strParam);

            String url = String
                    .format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true",
                            MSystemSetting.getcStaticServerUrl()
                                    + "/feedingImmuneController/syncFeedingImmune.do",
                            sessionID);

            Map<String, String> header = new HashMap<>();
            header.put("Content-Type", "application/json");

            MHttp http = new MHttp(context);
            MResult<MHttp.MHttpResult> result = http.DoPost(url, header, strParam
                    .getBytes());
            if (result == null) {
                strError = Integer.toString(5005);
                throw new Exception("result is null ");
            }

            if (!result.getResult()) {
                strError = result.getErrorCode();
                throw new Exception(result.getErrorDesc());
            }

            MHttp.MHttpResult hResult = result.getData();
            if (hResult == null) {
                strError = Integer.toString(5003);
                throw new Exception("getdata is null");
            }

            int irspCode = hResult.getReturnCode();
            if (irspCode != 200) {
                strError = Integer.toString(5005);
                throw new Exception(String.format("http return code = %d",
                        irspCode));
            }

            byte[] bdata = hResult.getContext();
            if (bdata == null) {
                strError = Integer.toString(5003);
                throw new Exception("no return data");
            }

            String strRsp = new String(bdata);
            if (strRsp.isEmpty()) {
                strError = Integer.toString(5003);
                throw new Exception("create string fail");
            }

            Log.d("cc", "下载免疫记录 response= " + strRsp);

            MResult<Object> mObject = ParseJsonResponse(strRsp);
            if (mObject == null) {
                strError = Integer.toString(5003);
                throw new Exception("parse json fail");
            }

            if (mObject.getResult()) {
                // On success, ParseJsonResponse is expected to carry a JSONArray. Any other type
                // throws ClassCastException, which is reported with strError still null.
                JSONArray jArray = (JSONArray) mObject.getData();
                if (jArray != null) {
                    listRecord = J_ParseDownloadVisitImmuneTotal(jArray, userInfo.getUserID4App());
                    mResult.setData(listRecord);
                }
            } else {
                strError = mObject.getErrorCode();
                throw new Exception(mObject.getErrorDesc());
            }


            mResult.setResult(true);
        } catch (Exception e) {
            e.printStackTrace();
            mResult.setErrorCode(strError);
            mResult.setErrorDesc(e.getMessage());

        }

        return mResult;
    }

    /**
     * Request body for the download. farmerid and contractid may be null; JSONObject.put with a
     * null value removes the key instead of sending it.
     */
    @Override
    public String J_BuildDownloadVisitImmuneTotal(UserInfo userInfo, long lastSyncTime, String atype, String farmerid, String contractid) {

        String strParam = null;
        try {
            if (userInfo == null)
                throw new Exception("param userInfo is invalid");

            JSONObject jsonObject = new JSONObject();

            jsonObject.put("userID", userInfo.getUserID());
            jsonObject.put("departmentID", userInfo.getDepartmentID());
            jsonObject.put("companyID", userInfo.getCompanyID());

            jsonObject.put("imei", MSystemSetting.C_IMEI);
            jsonObject.put("lastSyncTime", lastSyncTime);
            jsonObject.put("atype", atype);

            jsonObject.put("farmerid", farmerid);
            jsonObject.put("contractid", contractid);

            strParam = jsonObject.toString();

        } catch (Exception e) {
            e.printStackTrace();
            strParam = null;
        }
        return strParam;
    }

    /**
     * Turns the downloaded array into totals grouped by mdataid, rebuilding PictureInfo entries
     * from each record's photo string. groupid is stamped as userID4App on each picture.
     */
    @Override
    public List<VisitImmuneTotal> J_ParseDownloadVisitImmuneTotal(JSONArray d, int groupid) {
        List<VisitImmuneTotal> listRecord = null;
        try {
            if (d == null)
                throw new Exception("param jsonArray is invalid");

            MResult<List<VisitImmuneRecord>> mResult = MTool.JsonArray2ListObject(d, VisitImmuneRecord.class);
            if (mResult == null || !mResult.getResult())
                throw new Exception("json convert to list fail");

            listRecord = new ArrayList<>();

            List<VisitImmuneRecord> list = mResult.getData();
            Map<String, VisitImmuneTotal> map = new HashMap<>();
            if (list != null && !list.isEmpty()) {
                for (VisitImmuneRecord r : list) {
                    if (r == null)
                        continue;

                    List<PictureInfo> listPicInfo = new ArrayList<>();
                    String Photo = r.getPhoto();
                    String mdataid = r.getMdataid();
                    if (Photo != null && !Photo.isEmpty()) {
                        // Photo names travel as one ";"-joined string, the same format
                        // J_BuildUploadVisitImmuneTotal writes. Empty pieces, as from
                        // "a.jpg;;b.jpg", are skipped.
                        String[] photos = Photo.split(";");
                        for (String pic : photos) {
                            if (pic == null || pic.isEmpty())
                                continue;

                            PictureInfo pInfo = new PictureInfo();
                            pInfo.setUserID4App(groupid);
                            pInfo.setName(pic);
                            // Every underscore in the stored name becomes "//" before the URL is
                            // built. For example "a_b_c.jpg" becomes "a//b//c.jpg", so names carry
                            // their path segments joined by underscores.
                            String _pic = pic.replace("_", "//");
                            pInfo.setPath(PhotoUtil.photo2PhotoUrl(_pic));
                            listPicInfo.add(pInfo);
                        }
                    }

                    VisitImmuneTotal cropTotal = map.get(mdataid);
                    if (cropTotal == null) {
                        cropTotal = new VisitImmuneTotal();
                        listRecord.add(cropTotal);
                        map.put(mdataid, cropTotal);
                    }

                    // The photo list is replaced, not appended. When several downloaded records
                    // share an mdataid, the total keeps only the photos of the last record
                    // processed.
                    cropTotal.setListPhoto(listPicInfo);

                    List<VisitImmuneRecord> listVisitImmuneRecord = cropTotal
                            .getListRecord();
                    if (listVisitImmuneRecord == null) {
                        listVisitImmuneRecord = new ArrayList<>();
                        cropTotal.setListRecord(listVisitImmuneRecord);
                    }
                    listVisitImmuneRecord.add(r);
                }
            }

        } catch (Exception e) {
            listRecord = null;
            e.printStackTrace();
        }

        return listRecord;
    }

}
