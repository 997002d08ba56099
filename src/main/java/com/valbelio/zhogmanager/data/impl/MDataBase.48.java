package com.valbelio.zhogmanager.data.impl;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.valbelio.mitch.MResult;
import com.valbelio.mitch.MTool;
import com.valbelio.mitch.db.MSQLiteOpenHelper;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.data.IData;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.StockDrug;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.entity.VisitFeedRecord;
import com.valbelio.zhogmanager.entity.VisitFeedTotal;
import com.valbelio.zhogmanager.util.MHttp;
import com.valbelio.zhogmanager.util.PhotoUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class MDataBase implements IData {
    protected Context context = null;

    /**
     * 获取指定用户、合同、物料及mdataid下的所有饲喂记录并按日龄降序排序
     * @param db 有效的SQLiteDatabase 实体对象
     * @param userID4App 用户ID
     * @param contractid 合同ID
     * @param materiel   物料类别
     * @param mdataid    记录分组ID
     * @return 饲喂记录汇总列表
     */
    @Override
    public List<VisitFeedTotal> D_GetVisitFeedTotalByAgeAndMdataID(SQLiteDatabase db, int userID4App, String contractid, int materiel, String mdataid) {
        List<VisitFeedTotal> listResult = null;
        try {
            if (db == null) {
                throw new Exception("param db is invaild");
            }

            // Rows come back ordered by feedage descending, and each group's record list keeps
            // that order because records are appended as they are read.
            MResult mResultVisitFeedRecord = MSQLiteOpenHelper.SelectTable2Object(db,
                    " select b.* from TableYVisitFeed b " +
                            "  where b.userID4App = ? and b.materiel = ? and b.mdataid = ? and b.delFlag = 0 and b.contractid = ? " +
                            " order by b.feedage desc  ",
                    new String[]{Integer.toString(userID4App), Integer.toString(materiel), mdataid, contractid},
                    VisitFeedRecord.class);
            // A failed or missing query result aborts the method. Any exception here makes the
            // method return null, so callers must handle null as well as an empty list.
            if (mResultVisitFeedRecord == null || !mResultVisitFeedRecord.getResult()) {
                throw new Exception("select visit feed record fail");
            }

            List<VisitFeedRecord> listVisitFeedRecord = (List<VisitFeedRecord>) mResultVisitFeedRecord.getData();
            List<VisitFeedTotal> listVisitFeedTotal = new ArrayList<>();
            HashMap<String, VisitFeedTotal> mapVisitFeedTotal = new HashMap<>();

            if (listVisitFeedRecord != null) {
                for (VisitFeedRecord visitFeedRecord : listVisitFeedRecord) {
                    if (visitFeedRecord == null) {
                        continue;
                    }

                    // The query already filters on a single mdataid, so normally every record
                    // lands in one group. The map still keys groups by each record's own mdataid.
                    String _mdataid = visitFeedRecord.getMdataid();
                    VisitFeedTotal visitFeedTotal = mapVisitFeedTotal.get(_mdataid);
                    if (visitFeedTotal == null) {
                        visitFeedTotal = new VisitFeedTotal();
                        listVisitFeedTotal.add(visitFeedTotal);
                        mapVisitFeedTotal.put(_mdataid, visitFeedTotal);
                    } else {
                        listVisitFeedTotal.add(visitFeedTotal);
                        mapVisitFeedTotal.put(_mdataid, visitFeedTotal);
                    }

                    List<VisitFeedRecord> listRecord = visitFeedTotal.getListRecord();
                    if (listRecord == null) {
                        listRecord = new ArrayList<>();
                        visitFeedTotal.setListRecord(listRecord);
                    }
                    listRecord.add(visitFeedRecord);
                }
            }

            // Pictures are fetched in a second query because a record group can have many
            // pictures. The subquery repeats the record filter so only pictures of the groups
            // loaded above come back. Its bind order must match the placeholders in this order:
            // picture user, link user, record user, materiel, mdataid, contractid.
            MResult<List<Map<String, Object>>> mResultPictureVisitFeed = MSQLiteOpenHelper.SelectTable2Map(db,
                    " select c.mdataid ,  d.* from TablePictureYVisitFeed c  " +
                            "left join TablePicture d on d.userID4App = ? and d.pictureID4App = c.pictureID4App " +
                            "  where c.userID4App = ? and c.mdataid in (select b.mdataid from TableYVisitFeed b " +
                            "  where b.userID4App = ? and b.materiel = ? and b.mdataid = ? and b.delFlag = 0 and b.contractid = ? ) ", new String[]{Integer.toString(userID4App), Integer.toString(userID4App),
                            Integer.toString(userID4App), Integer.toString(materiel), mdataid, contractid}, null);
            // Unlike the record query, a failed picture query is not an error. The records are
            // still returned, just without photos.
            if (mResultPictureVisitFeed != null && mResultPictureVisitFeed.getResult()) {
                List<Map<String, Object>> listMapPictureVisaFeed = mResultPictureVisitFeed.getData();
                if (listMapPictureVisaFeed != null && !listMapPictureVisaFeed.isEmpty()) {
                    for (Map<String, Object> mapCropPhoto : listMapPictureVisaFeed) {
                        if (mapCropPhoto == null) {
                            continue;
                        }

                        // The left join can leave the picture columns null when TablePicture has
                        // no matching row. The row is still converted and attached to its group.
                        MResult mResultPhoto = MTool.Map2Object(mapCropPhoto, PictureInfo.class);
                        if (mResultPhoto == null || !mResultPhoto.getResult()) {
                            throw new Exception("convert map to object fail");
                        }
                        PictureInfo pictureInfo = (PictureInfo) mResultPhoto.getData();
                        String mdataId = (String) mapCropPhoto.get("mdataid");
                        // Every picture row must belong to a group created in the record loop. A
                        // row whose mdataid has no group aborts the whole method, and the method
                        // then returns null rather than a partial list.
                        VisitFeedTotal visitFeedTotal = mapVisitFeedTotal.get(mdataId);
                        if (visitFeedTotal == null) {
                            throw new Exception("get CropTotalY object fail");
                        }

                        List<PictureInfo> listPictureInfo = visitFeedTotal.getListPhoto();
                        if (listPictureInfo == null) {
                            listPictureInfo = new ArrayList<>();
                        }
                        listPictureInfo.add(pictureInfo);
                        visitFeedTotal.setListPhoto(listPictureInfo);
                    }
                }
            }

            listResult = listVisitFeedTotal;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return listResult;
    }

    /**
     * 将指定的饲喂记录打包成Json传以便上传到服务器
     * @param userInfo    用户信息对象
     * @param listVisitFeedTotal    饲喂记录源数据
     * @param aType     动作
     * @return  Json字符串
     */
    @Override
    public String J_BuildUploadVisitFeedTotal(UserInfo userInfo, List<VisitFeedTotal> listVisitFeedTotal, String aType) {
        String strResult = null;
        try {
            if (userInfo == null) {
                throw new Exception("param userInfo is invalid");
            }
            // A null or empty list yields null instead of a payload with an empty "data" array.
            // H_UploadVisitFeedTotal checks for this first and reports 5001.
            if (listVisitFeedTotal == null || listVisitFeedTotal.isEmpty()) {
                throw new Exception("param listRecord is invalid");
            }

            JSONArray jsonArray = new JSONArray();
            //不需要上传的字段忽略
            String[] ignoreFieldArray = {"recordID", "userID4App", "syncStatus"};
            // 遍历每条饲喂流水信息
            for (VisitFeedTotal visitFeedTotal : listVisitFeedTotal) {
                if (visitFeedTotal == null) {
                    continue;
                }

                List<VisitFeedRecord> listVisitFeedRecord = visitFeedTotal.getListRecord();
                // All pictures of a group are joined into one ";"-separated string of names, for
                // example "p1.jpg;p2.jpg". Every record in the group then carries that same
                // string. It stays null when the group has no non-null pictures.
                String strPhoto = null;
                List<PictureInfo> listPhotoInfo = visitFeedTotal.getListPhoto();
                if (listPhotoInfo != null) {
                    for (PictureInfo pictureInfo : listPhotoInfo) {
                        if (pictureInfo == null) {
                            continue;
                        }
                        if (strPhoto == null) {
                            strPhoto = pictureInfo.getName();
                        } else {
                            strPhoto += ";" + pictureInfo.getName();
                        }
                    }
                }
                // This loop assumes every non-null group has a record list; a null list throws,
                // and the whole build returns null. Note that setPhoto writes into the caller's
                // record objects.
                for (VisitFeedRecord visitFeedRecord : listVisitFeedRecord) {
                    visitFeedRecord.setPhoto(strPhoto);
                    MResult<JSONObject> mResultVisitFeedRecordJSON = MTool.Object2Json(visitFeedRecord, ignoreFieldArray);
                    if (mResultVisitFeedRecordJSON == null || !mResultVisitFeedRecordJSON.getResult()) {
                        throw new Exception("object convert to json fail");
                    }

                    JSONObject jsonbject = mResultVisitFeedRecordJSON.getData();
                    if (jsonbject == null) {
                        continue;
                    }
                    jsonArray.put(jsonbject);
                }
            }

            //将数据转入json串，同时添加userId departmentId companyId等
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userID", userInfo.getUserID());
            jsonObject.put("departmentID", userInfo.getDepartmentID());
            jsonObject.put("companyID", userInfo.getCompanyID());
            jsonObject.put("imei", MSystemSetting.C_IMEI);
            jsonObject.put("atype", aType);
            jsonObject.put("data", jsonArray);
            // The envelope carries user, department, company, device IMEI and action, with the
            // records under "data". The download request uses the same identity fields.
            strResult = jsonObject.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return strResult;
    }

    /**
     * 将指定的饲喂记录数据上传到服务器
     * @param userInfo  用户信息对象
     * @param listVisitFeedTotal    预上传的饲喂记录列表
     * @param sessionID 在线会话ID
     * @param aType     动作
     * @return  响应体
     */
    @Override
    public MResult<Void> H_UploadVisitFeedTotal(UserInfo userInfo, List<VisitFeedTotal> listVisitFeedTotal, String sessionID, String aType) {
        // The result starts unset and is marked successful only after every step has passed.
        MResult<Void> mResultUpload = new MResult<>();
        String errorCode = null;

        try {
            if (userInfo == null) {
                errorCode = Integer.toString(5001);
                throw new Exception("param userInfo is invalid");
            }
            if (listVisitFeedTotal == null || listVisitFeedTotal.isEmpty()) {
                errorCode = Integer.toString(5001);
                throw new Exception("param listRecord is invalid");
            }
            if (sessionID == null || sessionID.isEmpty()) {
                errorCode = Integer.toString(5001);
                throw new Exception("param sessionID is invalid");
            }

            // A null or empty payload is reported as 5006, which keeps JSON build failures apart
            // from bad parameters (5001).
            String strValues = J_BuildUploadVisitFeedTotal(userInfo, listVisitFeedTotal, aType);
            if (strValues == null || strValues.isEmpty()) {
                errorCode = Integer.toString(5006);
                throw new Exception("build json fail");
            }

            // The session id is put into the path as ";JSESSIONID=..." before the query string.
            // This format is shared by the upload and download calls.
            String strFormatURL = "%s;JSESSIONID=%s?__ajax=true&mobileLogin=true";
            String strURL = String.format(strFormatURL, MSystemSetting.getcStaticServerUrl() + "/feedingFeedsController/v2d0/uploadFeedingFeeds.do", sessionID);
            MHttp mHttp = new MHttp(this.context);
            Map<String, String> mapHeader = new HashMap<>();
            mapHeader.put("Content-Type", "application/json");
            MResult<MHttp.MHttpResult> mResultHttp = mHttp.DoPost(strURL, mapHeader, strValues.getBytes());
            if (mResultHttp == null) {
                errorCode = Integer.toString(5005);
                throw new Exception("result is null ");
            }

            // When the transport itself fails, its own error code and message are passed through
            // unchanged instead of being mapped to a local code.
            if (!mResultHttp.getResult()) {
                String httpErrorCode = mResultHttp.getErrorCode();
                errorCode = httpErrorCode;
                throw new Exception(mResultHttp.getErrorDesc());
            }
            MHttp.MHttpResult mHttpResult = mResultHttp.getData();
            if (mHttpResult == null) {
                errorCode = Integer.toString(5005);
                throw new Exception("getdata is null");
            }
            int httpReturnCode = mHttpResult.getReturnCode();
            // Any status other than 200 counts as failure, including other 2xx codes, and is
            // reported as 5005.
            if (httpReturnCode != 200) {
                errorCode = Integer.toString(5005);
                throw new Exception(String.format("http return code = %d", httpReturnCode));
            }
            byte[] httpReturnContext = mHttpResult.getContext();
            if (httpReturnContext == null) {
                errorCode = Integer.toString(5003);
                throw new Exception("no return data");
            }

            // The body is decoded with the platform default charset.
            String strResult = new String(httpReturnContext);
            if (strResult.isEmpty()) {
                errorCode = Integer.toString(5003);
                throw new Exception("create string fail");
            }

            // Even after HTTP 200, the server's JSON reply can report failure. In that case its
            // error code and description are passed back to the caller.
            MResult<Object> mResultObjet = ParseJsonResponse(strResult);
            if (mResultObjet == null) {
                errorCode = Integer.toString(5003);
                throw new Exception("parse json fail");
            }
            if (!mResultObjet.getResult()) {
                errorCode = mResultObjet.getErrorCode();
                throw new Exception(mResultObjet.getErrorDesc());
            }

            mResultUpload.setResult(true);
        } catch (Exception ex) {
            ex.printStackTrace();

            // errorCode keeps the value set just before the throw. An exception raised elsewhere
            // leaves it null, so callers may get a description with no code.
            mResultUpload.setErrorCode(errorCode);
            mResultUpload.setErrorDesc(ex.getMessage());
        }
        return mResultUpload;
    }

    /**
     * 从服务器下载饲喂记录并转换为本地数据
     * @param userInfo  用户信息对象
     * @param lastSyncTime  上次同步时间
     * @param atype 动作
     * @param sessionID 在线会话ID
     * @param farmerid 养殖户ID
     * @param contractid 合同ID
     * @return  本地对象列表
     */
    @Override
    public MResult<List<VisitFeedTotal>> H_DownloadVisitFeedTotal(UserInfo userInfo, long lastSyncTime, String atype, String sessionID, String farmerid, String contractid) {
        MResult<List<VisitFeedTotal>> mResultDownload = new MResult<>();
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

            // farmerid and contractid go into the request as given, null included. Only userInfo
            // and sessionID are checked.
            String strParam = J_BuildDownloadVisitFeedTotal(userInfo, lastSyncTime, atype, farmerid, contractid);
            if (strParam == null || strParam.isEmpty()) {
                errorCode = Integer.toString(5006);
                throw new Exception("build json fail");
            }

            String strFormatURL = "%s;JSESSIONID=%s?__ajax=true&mobileLogin=true";
            String strURL = String.format(strFormatURL, MSystemSetting.getcStaticServerUrl() + "/feedingFeedsController/syncFeedingFeeds.do", sessionID);
            MHttp mHttp = new MHttp(this.context);
            Map<String, String> mapHeader = new HashMap<>();
            mapHeader.put("Content-Type", "application/json");
            MResult<MHttp.MHttpResult> mResultHttp = mHttp.DoPost(strURL, mapHeader, strParam.getBytes());
            if (mResultHttp == null) {
                errorCode = Integer.toString(5005);
                throw new Exception("result is null ");
            }

            if (!mResultHttp.getResult()) {
                String httpErrorCode = mResultHttp.getErrorCode();
                errorCode = httpErrorCode;
                throw new Exception(mResultHttp.getErrorDesc());
            }
            MHttp.MHttpResult mHttpResult = mResultHttp.getData();
            if (mHttpResult == null) {
                // In the download path a missing HTTP result is reported as 5003, while the upload
                // path reports the same case as 5005.
                errorCode = Integer.toString(5003);
                throw new Exception("getdata is null");
            }
            int httpReturnCode = mHttpResult.getReturnCode();
            if (httpReturnCode != 200) {
                errorCode = Integer.toString(5005);
                throw new Exception(String.format("http return code = %d", httpReturnCode));
            }
            byte[] httpReturnContext = mHttpResult.getContext();
            if (httpReturnContext == null) {
                errorCode = Integer.toString(5003);
                throw new Exception("no return data");
            }

            String strResult = new String(httpReturnContext);
            if (strResult.isEmpty()) {
                errorCode = Integer.toString(5003);
                throw new Exception("create string fail");
            }

            Log.d("cc", "下载饲喂记录 response=" + strResult);

            MResult<Object> mResultObjet = ParseJsonResponse(strResult);
            if (mResultObjet == null) {
                errorCode = Integer.toString(5003);
                throw new Exception("parse json fail");
            }
            if (!mResultObjet.getResult()) {
                errorCode = mResultObjet.getErrorCode();
                throw new Exception(mResultObjet.getErrorDesc());
            }

            // The parsed payload is expected to be a JSONArray, and any other type throws a
            // ClassCastException here. A null payload still counts as success, with no data set.
            JSONArray jsonArrayData = (JSONArray) mResultObjet.getData();
            if (jsonArrayData != null) {
                // If parsing fails, J_ParseDownloadVisitFeedTotal returns null, so the download
                // can succeed with null data.
                mResultDownload.setData(J_ParseDownloadVisitFeedTotal(jsonArrayData, userInfo.getUserID4App()));
            }

            mResultDownload.setResult(true);
        } catch (Exception ex) {
            ex.printStackTrace();

            mResultDownload.setErrorCode(errorCode);
            mResultDownload.setErrorDesc(ex.getMessage());
        }
        return mResultDownload;
    }
    /**
     * 请求服务器下载饲喂流水信息
     * @param userInfo  用户信息对象
     * @param lastSyncTime  上次同步时间
     * @param atype  动作
     * @param farmerid 查询的养殖户ID
     * @param contractid 查询的合同ID
     * @return  返回json格式String
     */
    @Override
    public String J_BuildDownloadVisitFeedTotal(UserInfo userInfo, long lastSyncTime, String atype, String farmerid, String contractid) {
        String strResult = null;
        try {
            if (userInfo == null) {
                throw new Exception("param userInfo is invalid");
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userID", userInfo.getUserID());
            jsonObject.put("departmentID", userInfo.getDepartmentID());
            jsonObject.put("companyID", userInfo.getCompanyID());
            jsonObject.put("imei", MSystemSetting.C_IMEI);
            // lastSyncTime is sent as a number exactly as given; no unit conversion is applied
            // here.
            jsonObject.put("lastSyncTime", lastSyncTime);
            jsonObject.put("atype", atype);
            jsonObject.put("farmerid", farmerid);
            jsonObject.put("contractid", contractid);

            strResult = jsonObject.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return strResult;
    }


    /**
     * 将服务器返回的饲喂记录Json数组转换为本地数据
     * @param jsonArrayData  服务器返回的饲喂记录
     * @param userID4APP  用户ID
     * @return  本地对象列表
     */
    @Override
    public List<VisitFeedTotal> J_ParseDownloadVisitFeedTotal(JSONArray jsonArrayData, int userID4APP) {
        List<VisitFeedTotal> listResult = null;

        try {
            if (jsonArrayData == null) {
                throw new Exception("param jsonArray is invalid");
            }

            MResult mResultList = MTool.JsonArray2ListObject(jsonArrayData, VisitFeedRecord.class);
            if (mResultList == null || !mResultList.getResult()) {
                throw new Exception("json convert to list fail");
            }

            List<VisitFeedRecord> listVisitFeedRecord = (List<VisitFeedRecord>) mResultList.getData();
            List<VisitFeedTotal> listVisitFeedTotal = new ArrayList<>();
            HashMap<String, VisitFeedTotal> mapVisitFeedTotal = new HashMap<>();
            // A missing or empty decoded list gives an empty result list, not null. Null is
            // returned only when the input is null or the conversion throws.
            if (listVisitFeedRecord == null || listVisitFeedRecord.isEmpty()) {
                listResult = listVisitFeedTotal;
            } else {
                for (VisitFeedRecord newVisitFeedRecord : listVisitFeedRecord) {
                    if (newVisitFeedRecord == null) {
                        continue;
                    }

                    List<PictureInfo> listPictureInfo = new ArrayList<>();
                    String strPhoto = newVisitFeedRecord.getPhoto();
                    String _mdataid = newVisitFeedRecord.getMdataid();

                    if (strPhoto != null && !strPhoto.isEmpty()) {
                        // Photo names arrive joined by ";", the same separator
                        // J_BuildUploadVisitFeedTotal uses. Empty pieces, such as those from
                        // "a;;b" or a trailing ";", are skipped.
                        String[] arrayPhoto = strPhoto.split(";");
                        for (String photo : arrayPhoto) {
                            if (photo == null || photo.isEmpty()) {
                                continue;
                            }

                            PictureInfo pictureInfo = new PictureInfo();
                            pictureInfo.setUserID4App(userID4APP);
                            pictureInfo.setName(photo);
                            // The name stored above keeps the underscores exactly as the server
                            // sent them; only the copy used to build the display path has each "_"
                            // replaced by "//". For example, "a_b.jpg" keeps that name but its
                            // path is built from "a//b.jpg".
                            photo = photo.replace("_", "//");
                            //拼接完整路径用于显示图片
                            pictureInfo.setPath(PhotoUtil.photo2PhotoUrl(photo));

                            listPictureInfo.add(pictureInfo);
                        }
                    }

                    // Records are grouped by mdataid, and the first record seen for an id creates
                    // its total. The output list therefore follows the order of first appearance
                    // in the server array.
                    VisitFeedTotal visitFeedTotal = mapVisitFeedTotal.get(_mdataid);
                    if (visitFeedTotal == null) {
                        visitFeedTotal = new VisitFeedTotal();
                        listVisitFeedTotal.add(visitFeedTotal);
                        mapVisitFeedTotal.put(_mdataid, visitFeedTotal);
                    }
                    // The photo list set here is built from the current record's photo field
                    // alone, so it replaces whatever an earlier record of the same mdataid had
                    // set.
                    visitFeedTotal.setListPhoto(listPictureInfo);
                    List<VisitFeedRecord> listVisitFeedRecord1 = visitFeedTotal.getListRecord();
                    if (listVisitFeedRecord1 == null) {
                        listVisitFeedRecord1 = new ArrayList<>();
                        visitFeedTotal.setListRecord(listVisitFeedRecord1);
                    }
                    listVisitFeedRecord1.add(newVisitFeedRecord);
                }

                listResult = listVisitFeedTotal;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return listResult;
    }

    /**
     * 查询用户的药品库存，按供应商、生产商及药品汇总数量，并关联截止指定日期的最新价格
     */
    @Override
    public List<StockDrug> D_GetDrugStock(SQLiteDatabase db, int userID4App, long checkDate, String key, boolean showZero) {
        List<StockDrug> listStock = null;

        try {
            if (db == null) {
                throw new Exception("param db is invaild");
            }

            listStock = new ArrayList<>();
            HashMap<String, StockDrug> mapStock = new HashMap<>();
            String sqlStatement = null;
            String[] arrayArgs = null;

            // There are four SQL variants, one for each combination of showZero and key. Each one
            // sums leftamount per supplier, producer and drug, joined to the latest price whose
            // effectiveDate is on or before checkDate.
            if (showZero == false) {
                if (key == null || key.isEmpty()) {
                    // ifnull turns a missing price into '0', and a missing leftamount counts as 0
                    // in the sum. Only materiel ids 20 and 30 are included.
                    sqlStatement = "  select a.materielid as materielid,  a.suplierid as suplierid, a.suplier as suplier,   a.producerid as producerid, a.producer as producer,  a.feedid as feedid,   a.feedname as feedname,  a.mainunit as mainunit, a.subUnits as subunit,  a.convertUnits as convertunit,  ifnull(c.pickingPrice, '0') as price ,  " +
                            "sum(cast(ifnull(a.leftamount, '0') as integer)) as amount  from TableStockDrugUser a   left join TableMaterielPriceHistory c on c.userID4App = ? " +
                            " and a.suplierid =c.suplierid   and a.producerid =c.producerid  and a.feedid =c.feedid  " +
                            "and c.effectiveDate  in(   select max (effectiveDate) as effectiveDate  from TableMaterielPriceHistory d " +
                            "  where d.userID4App = ?  and a.suplierid =d.suplierid  and a.producerid =d.producerid   and a.feedid =d.feedid " +
                            " and d.delFlag = 0  and d.effectiveDate <= ? )   where a.userID4App = ?  and a.delFlag = 0  and a.materielid in (20, 30)   " +
                            "and cast(ifnull(a.leftamount, '0') as integer) > 0   group by a.suplierid, a.suplier, a.producerid, a.producer,   " +
                            "a.feedid, a.feedname,  a.mainunit, a.subUnits, a.convertUnits   order by a.feedid  ";
                    // Bind order is: price user, subquery user, checkDate, stock user, plus the
                    // key pattern in the keyed variants. Editing any placeholder in the SQL means
                    // editing this array too.
                    arrayArgs = new String[]{Integer.toString(userID4App), Integer.toString(userID4App), Long.toString(checkDate), Integer.toString(userID4App)};
                } else {
                    sqlStatement = "select a.materielid as materielid,  a.suplierid as suplierid, a.suplier as suplier,   " +
                            "a.producerid as producerid, a.producer as producer,  a.feedid as feedid,   a.feedname as feedname,  " +
                            "a.mainunit as mainunit, a.subUnits as subunit,  a.convertUnits as convertunit,  ifnull(c.pickingPrice, '0') as price ,  " +
                            "sum(cast(ifnull(a.leftamount, '0') as integer)) as amount  from TableStockDrugUser a   left join TableMaterielPriceHistory c " +
                            "on c.userID4App = ?  and a.suplierid =c.suplierid   and a.producerid =c.producerid  and a.feedid =c.feedid" +
                            "  and c.effectiveDate  in (select max (effectiveDate) as effectiveDate from TableMaterielPriceHistory d   " +
                            "where d.userID4App = ?  and a.suplierid =d.suplierid  and a.producerid =d.producerid   and a.feedid =d.feedid  " +
                            "and d.delFlag = 0  and d.effectiveDate <= ? )   " +
                            "where a.userID4App = ?  and a.delFlag = 0  and a.materielid in (20, 30)   " +
                            "and cast(ifnull(a.leftamount, '0') as integer) > 0   and a.feedname like ?  group by a.suplierid, a.suplier, " +
                            "a.producerid, a.producer,   a.feedid, a.feedname,  a.mainunit, a.subUnits, a.convertUnits   order by a.feedid  ";

                    // The key is wrapped as "%key%", so it matches anywhere in the drug name. Any
                    // "%" or "_" inside the key act as wildcards.
                    arrayArgs = new String[]{Integer.toString(userID4App), Integer.toString(userID4App), Long.toString(checkDate), Integer.toString(userID4App), "%" + key + "%"};
                }
            } else {
                if (key == null || key.isEmpty()) {
                    sqlStatement = " select a.materielid as materielid,  a.suplierid as suplierid, a.suplier as suplier,   a.producerid as producerid, a.producer as producer,  a.feedid as feedid,   a.feedname as feedname,  a.mainunit as mainunit, a.subUnits as subunit,  a.convertUnits as convertunit,  ifnull(c.pickingPrice, '0') as price ,  " +
                            "sum(cast(ifnull(a.leftamount, '0') as integer)) as amount from TableStockDrugUser a   " +
                            "left join TableMaterielPriceHistory c on c.userID4App = ?  and a.suplierid =c.suplierid   " +
                            "and a.producerid =c.producerid  and a.feedid =c.feedid  and c.effectiveDate  " +
                            "in(   select max (effectiveDate) as effectiveDate from TableMaterielPriceHistory d " +
                            "  where d.userID4App = ?  and a.suplierid =d.suplierid  " +
                            "and a.producerid =d.producerid   and a.feedid =d.feedid " +
                            " and d.delFlag = 0  and d.effectiveDate <= ? )   " +
                            "where a.userID4App = ? " +
                            " and a.delFlag = 0  and a.materielid in (20, 30)   " +
                            "and cast(ifnull(a.leftamount, '0') as integer)   " +
                            " group by a.suplierid, a.suplier, a.producerid, a.producer,   " +
                            "a.feedid, a.feedname,  a.mainunit, a.subUnits, a.convertUnits   order by a.feedid  ";
                    arrayArgs = new String[]{Integer.toString(userID4App), Integer.toString(userID4App), Long.toString(checkDate), Integer.toString(userID4App)};
                } else {
                    sqlStatement = " select a.materielid as materielid,  a.suplierid as suplierid, a.suplier as suplier,   a.producerid as producerid, a.producer as producer,  a.feedid as feedid,   " +
                            "a.feedname as feedname,  a.mainunit as mainunit, a.subUnits as subunit,  a.convertUnits as convertunit,  " +
                            "ifnull(c.pickingPrice, '0') as price ,  sum(cast(ifnull(a.leftamount, '0') as integer)) as amount from TableStockDrugUser a   " +
                            "left join TableMaterielPriceHistory c on c.userID4App = ?  and a.suplierid =c.suplierid   " +
                            "and a.producerid =c.producerid  and a.feedid =c.feedid  and c.effectiveDate  " +
                            "in(   select max (effectiveDate) as effectiveDate from TableMaterielPriceHistory d " +
                            "  where d.userID4App = ?  and a.suplierid =d.suplierid  " +
                            "and a.producerid =d.producerid   and a.feedid =d.feedid  " +
                            "and d.delFlag = 0  and d.effectiveDate <= ? )   " +
                            "where a.userID4App = ?  and a.delFlag = 0  and a.materielid in (20, 30)   " +
                            "and cast(ifnull(a.leftamount, '0') as integer) and a.feedname like ?  " +
                            "group by a.suplierid, a.suplier, a.producerid, a.producer,   a.feedid, a.feedname,  " +
                            "a.mainunit, a.subUnits, a.convertUnits   order by a.feedid  ";
                    arrayArgs = new String[]{
                            Integer.toString(userID4App), Integer.toString(userID4App), Long.toString(checkDate),
                            Integer.toString(userID4App), "%" + key + "%"};
                }
            }

            MResult mResultStockDrug = MSQLiteOpenHelper.SelectTable2Object(db,
                    sqlStatement, arrayArgs, StockDrug.class);
            if (mResultStockDrug == null || !mResultStockDrug.getResult()) {
                throw new Exception("select recv food record fail");
            }

            List<StockDrug> listStockDrug = (List<StockDrug>) mResultStockDrug.getData();
            // A failure returns null, because the catch resets the list; an empty query result
            // returns what the helper gave.
            listStock = listStockDrug;
        } catch (Exception ex) {
            ex.printStackTrace();
            listStock = null;
        }

        return listStock;
    }

}
