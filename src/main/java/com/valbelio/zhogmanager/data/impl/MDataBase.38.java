package com.valbelio.zhogmanager.data.impl;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import com.valbelio.mitch.MResult;
import com.valbelio.mitch.MTool;
import com.valbelio.mitch.db.MSQLiteOpenHelper;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.data.IData;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.ReceiveDrugBean;
import com.valbelio.zhogmanager.entity.RecvDrugRecord4FeederItem_Y;
import com.valbelio.zhogmanager.entity.RecvDrugRecord4Feeder_Y;
import com.valbelio.zhogmanager.entity.RecvDrugTotal4Feeder_Y;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.util.MHttp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 本地数据库管理
 *
 */
public abstract class MDataBase implements IData {


    /**
     * 上下文
     */
    protected Context context = null;

    /** @see IData */
    @Override
    public RecvDrugTotal4Feeder_Y D_GetRecvDrugRecord4FeederByID(SQLiteDatabase db, int userID, String recvID4App) {
        // Stays null unless every step succeeds, so callers get null both for "no such record" and
        // for any query or conversion failure.
        RecvDrugTotal4Feeder_Y resObj = null;
        try {
            // param db is invaild
            if (db == null) {
                throw new Exception("param db is invaild");
            }

            // Keeps the loaded headers in query order; the method returns only the first one.
            List<RecvDrugTotal4Feeder_Y> listRecvDrug = new ArrayList<>();
            // Lookup from a header's recvID4App to its aggregate, so the item and picture rows of
            // the later queries can be attached to the right header.
            Map<Integer, RecvDrugTotal4Feeder_Y> mapID2Index = new HashMap<>();

            // Loads the header row(s) for this user whose id equals recvID4App. The same id value
            // is bound again in the two later queries, so all three select the same header.
            String queryRecvDrug = " select b.* from TableRecvDrugRecord4Feeder_Y b " +
                    " where b.userID4App = ? " +
                    " and b.id = ? ";
            // The user ID is bound as text, matching how the other arguments are passed to the
            // helper.
            String[] whereArgs = {Integer.toString(userID), recvID4App};
            MResult<List<RecvDrugRecord4Feeder_Y>> resRecvRecord = MSQLiteOpenHelper.SelectTable2Object(db, queryRecvDrug, whereArgs, RecvDrugRecord4Feeder_Y.class);
            if (resRecvRecord == null || !resRecvRecord.getResult()) {
                // select recv food record fail
                throw new Exception("select recv food record fail");
            }
            List<RecvDrugRecord4Feeder_Y> listRecvRecord = resRecvRecord.getData();
            // No header row for this user and id counts as an error; the method returns null
            // rather than an empty aggregate.
            if (listRecvRecord == null || listRecvRecord.isEmpty()) {
                // recv food record error
                throw new Exception("recv food record error");
            }
            // Null rows are skipped, so listRecvDrug can end up shorter than listRecvRecord.
            for (RecvDrugRecord4Feeder_Y cRecvRecord : listRecvRecord) {
                if (cRecvRecord == null) {
                    continue;
                }
                RecvDrugTotal4Feeder_Y cRecvTotal = new RecvDrugTotal4Feeder_Y();
                cRecvTotal.setRecord(cRecvRecord);
                listRecvDrug.add(cRecvTotal);
                // The key is the header's recvID4App, not the id used in the WHERE clause. The
                // later lookups read the "recvID4App" column of b, so both sides use the same
                // field.
                mapID2Index.put(cRecvRecord.getRecvID4App(), cRecvTotal);
            }
            // Left join from the header to its items. b.recvID4App is selected first so every row
            // can be mapped back to its aggregate. Because of the left join, a header with no
            // items still yields one row, with null item columns.
            String queryRecvDrugItem =
                    " select b.recvID4App, c.* from TableRecvDrugRecord4Feeder_Y b " +
                            " left join TableRecvDrugRecord4FeederItem_Y c on c.userID4App = ? and b.delFlag = 0 and c.reqfeedid = b.id " +
                            " where b.userID4App = ? " +
                            " and b.id = ? ";
            // Three bound values in placeholder order: the item user filter, the header user
            // filter, then the header id.
            String[] whereArgs2 = {Integer.toString(userID), Integer.toString(userID), recvID4App};
            MResult<List<Map<String, Object>>> resChildListItem = MSQLiteOpenHelper.SelectTable2Map(db, queryRecvDrugItem, whereArgs2, null);
            if (resChildListItem == null || !resChildListItem.getResult()) {
                // select picture info fail
                throw new Exception("select picture info fail");
            }
            List<Map<String, Object>> listChildItem = resChildListItem.getData();
            // An empty result is treated as an error. With the left join, this happens only when
            // the header itself is no longer found.
            if (listChildItem == null || listChildItem.isEmpty()) {
                // picture info error
                throw new Exception("picture info error");
            }
            for (Map<String, Object> cChildItem : listChildItem) {
                if (cChildItem == null) {
                    continue;
                }
                // Each joined row, including the header's recvID4App column, is converted into an
                // item object.
                MResult<RecvDrugRecord4FeederItem_Y> resChildItem = MTool.Map2Object(cChildItem, RecvDrugRecord4FeederItem_Y.class);
                if (resChildItem == null || !resChildItem.getResult()) {
                    // convert map to object fail
                    throw new Exception("convert map to object fail");
                }
                RecvDrugRecord4FeederItem_Y tempChildItem = resChildItem.getData();
                if (tempChildItem == null) {
                    // convert map to object fail
                    throw new Exception("convert map to object fail");
                }

                // The (int) cast unboxes the column value. It only works if the helper returns an
                // Integer for this column. Any other type throws ClassCastException, which the
                // outer catch turns into a null result.
                RecvDrugTotal4Feeder_Y tempChildTotal = mapID2Index.get((int) cChildItem.get("recvID4App"));
                // A row whose recvID4App is not in the map aborts the whole load instead of being
                // dropped.
                if (tempChildTotal == null) {
                    // get RecvChildTotal4Feeder_Y object fail
                    throw new Exception("get RecvChildTotal4Feeder_Y object fail");
                }
                // The item list starts out null on a fresh aggregate. It is created on the first
                // item and then stored back.
                List<RecvDrugRecord4FeederItem_Y> tempListChildItem = tempChildTotal.getListRecordItem();
                if (tempListChildItem == null) {
                    tempListChildItem = new ArrayList<>();
                }
                tempListChildItem.add(tempChildItem);
                tempChildTotal.setListRecordItem(tempListChildItem);
            }

            // Two left joins: header to picture link rows, then link rows to TablePicture. A
            // header with no pictures still returns one row, with null picture columns.
            String queryPictureInfo =
                    " select b.recvID4App, d.* from TableRecvDrugRecord4Feeder_Y b " +
                            " left join TableRecvDrugPicture4Feeder_Y c on c.userID4App = ? and c.recvID4App = b.recvID4App " +
                            " left join TablePicture d on d.userID4App = ? and d.pictureID4App = c.pictureID4App " +
                            " where b.userID4App = ? and b.id = ? ";
            // Four bound values in placeholder order: link-table user, picture-table user, header
            // user, header id.
            String[] whereArgs3 = {Integer.toString(userID), Integer.toString(userID), Integer.toString(userID), recvID4App};
            MResult<List<Map<String, Object>>> resPicInf = MSQLiteOpenHelper.SelectTable2Map(db, queryPictureInfo, whereArgs3, null);
            if (resPicInf == null || !resPicInf.getResult()) {
                // select picture info fail
                throw new Exception("select picture info fail");
            }
            List<Map<String, Object>> listPicInf = resPicInf.getData();
            // As with items, an empty result means the header was not found, and it is treated as
            // an error.
            if (listPicInf == null || listPicInf.isEmpty()) {
                // picture info error
                throw new Exception("picture info error");
            }
            for (Map<String, Object> cPicInf : listPicInf) {
                if (cPicInf == null) {
                    continue;
                }
                MResult<PictureInfo> rePic = MTool.Map2Object(cPicInf, PictureInfo.class);
                if (rePic == null || !rePic.getResult()) {
                    // convert map to object fail
                    throw new Exception("convert map to object fail");
                }
                PictureInfo tempPicInf = rePic.getData();
                if (tempPicInf == null) {
                    // convert map to object fail
                    throw new Exception("convert map to object fail");
                }

                // Same unboxing cast and map lookup as for items. An unknown or non-Integer
                // recvID4App aborts the load.
                RecvDrugTotal4Feeder_Y tempPicRecvTotal = mapID2Index.get((int) cPicInf.get("recvID4App"));
                if (tempPicRecvTotal == null) {
                    // get RecvChildTotal4Feeder_Y object fail
                    throw new Exception("get RecvChildTotal4Feeder_Y object fail");
                }
                List<PictureInfo> tempListPicture = tempPicRecvTotal.getListPhoto();
                if (tempListPicture == null) {
                    tempListPicture = new ArrayList<>();
                }
                tempListPicture.add(tempPicInf);
                tempPicRecvTotal.setListPhoto(tempListPicture);
            }

            // Safe to index here: the header query returned at least one row. Only the first
            // aggregate is returned, even if more rows matched.
            resObj = listRecvDrug.get(0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return resObj;
    }

    /** @see IData */
    @Override
    public MResult<Void> H_UploadRecvDrugRecord4Feeder(UserInfo userInfo, List<RecvDrugTotal4Feeder_Y> listRecvChild, String JSESSIONID, String upArg) {
        // Result object returned on every path. Failures are reported through its error code and
        // description, never by throwing.
        MResult<Void> reRes = new MResult<>();
        // Error code for the step that failed: 5001 bad parameter, 5006 JSON build failure, 5005
        // missing response or non-200 status, 5003 unreadable or missing body. Transport and
        // server-parse failures pass on their own codes. An exception from any other call leaves
        // it null.
        String ErrorCode = null;
        try {
            // param userInfo is invalid
            if (userInfo == null) {
                ErrorCode = Integer.toString(5001);
                throw new Exception("param userInfo is invalid");
            }
            // An empty list is rejected here. The builder would reject it too, but this gives the
            // more specific 5001 code.
            if (listRecvChild == null || listRecvChild.isEmpty()) {
                ErrorCode = Integer.toString(5001);
                throw new Exception("param listRecord is invalid");
            }
            // param sessionID is invalid
            if (JSESSIONID == null || JSESSIONID.isEmpty()) {
                ErrorCode = Integer.toString(5001);
                throw new Exception("param sessionID is invalid");
            }
            // The builder returns null on failure and does not throw. That null is mapped to 5006
            // here.
            String data = J_BuildUploadRecvDrugRecord4Feeder(userInfo, listRecvChild,upArg);
            if (data == null || data.isEmpty()) {
                // build json fail
                ErrorCode = Integer.toString(5006);
                throw new Exception("build json fail");
            }
            String requestUrl = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true",
                    MSystemSetting.getcStaticServerUrl() + "/requisitionsOfMaterielController/v2d0/uploadRequisitionsOfMateriel.do", JSESSIONID);
            Map<String, String> MHeaderField = new HashMap<>();
            MHeaderField.put("Content-Type", "application/json");
            //请求
            MHttp http = new MHttp(context);
            // The body is encoded with the platform default charset, since getBytes() is called
            // without arguments.
            MResult<MHttp.MHttpResult> re_Post = http.DoPost(requestUrl, MHeaderField, data.getBytes());
            if (re_Post == null) {
                // result is null
                ErrorCode = Integer.toString(5005);
                throw new Exception("result is null ");
            }
            if (!re_Post.getResult()) {
                // send http post fail
                ErrorCode = re_Post.getErrorCode();
                throw new Exception(re_Post.getErrorDesc());
            }
            MHttp.MHttpResult postData = re_Post.getData();
            if (postData == null) {
                // getdata is null
                ErrorCode = Integer.toString(5005);
                throw new Exception("getdata is null");
            }
            int returnCode = postData.getReturnCode();
            // Any status other than exactly 200, including other 2xx codes, counts as a failure.
            if (returnCode != 200) {
                // http return code
                ErrorCode = Integer.toString(5005);
                throw new Exception(String.format("http return code = %d", returnCode));
            }
            byte[] returnData = postData.getContext();
            if (returnData == null) {
                // no return data
                ErrorCode = Integer.toString(5003);
                throw new Exception("no return data");
            }
            // Decoded with the platform default charset, like the request body.
            String sender = new String(returnData);
            if (sender == null || sender.isEmpty()) {
                // create string fail
                ErrorCode = Integer.toString(5003);
                throw new Exception("create string fail");
            }
            // 解析返回的json数据
            MResult<Object> parseRes = ParseJsonResponse(sender);
            if (parseRes == null) {
                // parse json fail
                ErrorCode = Integer.toString(5003);
                throw new Exception("parse json fail");
            }
            if (!parseRes.getResult()) {
                // The server-side error code and message from the parsed response are passed on to
                // the caller.
                ErrorCode = parseRes.getErrorCode();
                throw new Exception(parseRes.getErrorDesc());
            }
            // Success is set only after every check has passed. The catch block never sets it.
            reRes.setResult(true);
        } catch (Exception ex) {
            ex.printStackTrace();
            // The code set by the last completed check is recorded, together with the message of
            // the exception that was thrown.
            reRes.setErrorCode(ErrorCode);
            reRes.setErrorDesc(ex.getMessage());
        }

        return reRes;
    }

    /** @see IData */
    @Override
    public MResult<Void> addOrUpdateReceiveDrug(UserInfo userInfo, List<RecvDrugTotal4Feeder_Y> listRecvChild, String JSESSIONID, String upArg) {
        // Same flow, error codes and endpoint as H_UploadRecvDrugRecord4Feeder, with the same JSON
        // body.
        MResult<Void> reRes = new MResult<>();
        String ErrorCode = null;
        try {
            // param userInfo is invalid
            if (userInfo == null) {
                ErrorCode = Integer.toString(5001);
                throw new Exception("param userInfo is invalid");
            }
            if (listRecvChild == null || listRecvChild.isEmpty()) {
                ErrorCode = Integer.toString(5001);
                throw new Exception("param listRecord is invalid");
            }
            // param sessionID is invalid
            if (JSESSIONID == null || JSESSIONID.isEmpty()) {
                ErrorCode = Integer.toString(5001);
                throw new Exception("param sessionID is invalid");
            }
            String data = J_BuildUploadRecvDrugRecord4Feeder(userInfo, listRecvChild,upArg);
            if (data == null || data.isEmpty()) {
                // build json fail
                ErrorCode = Integer.toString(5006);
                throw new Exception("build json fail");
            }
            // Same upload endpoint as H_UploadRecvDrugRecord4Feeder.
            String requestUrl = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true",
                    MSystemSetting.getcStaticServerUrl() + "/requisitionsOfMaterielController/v2d0/uploadRequisitionsOfMateriel.do", JSESSIONID);
            Map<String, String> MHeaderField = new HashMap<>();
            MHeaderField.put("Content-Type", "application/json");
            //请求
            MHttp http = new MHttp(context);
            MResult<MHttp.MHttpResult> re_Post = http.DoPost(requestUrl, MHeaderField, data.getBytes());
            if (re_Post == null) {
                // result is null
                ErrorCode = Integer.toString(5005);
                throw new Exception("result is null ");
            }
            if (!re_Post.getResult()) {
                // send http post fail
                ErrorCode = re_Post.getErrorCode();
                throw new Exception(re_Post.getErrorDesc());
            }
            MHttp.MHttpResult postData = re_Post.getData();
            if (postData == null) {
                // getdata is null
                ErrorCode = Integer.toString(5005);
                throw new Exception("getdata is null");
            }
            int returnCode = postData.getReturnCode();
            if (returnCode != 200) {
                // http return code
                ErrorCode = Integer.toString(5005);
                throw new Exception(String.format("http return code = %d", returnCode));
            }
            byte[] returnData = postData.getContext();
            if (returnData == null) {
                // no return data
                ErrorCode = Integer.toString(5003);
                throw new Exception("no return data");
            }
            String sender = new String(returnData);
            if (sender == null || sender.isEmpty()) {
                // create string fail
                ErrorCode = Integer.toString(5003);
                throw new Exception("create string fail");
            }
            // 解析返回的json数据
            MResult<Object> parseRes = ParseJsonResponse(sender);
            if (parseRes == null) {
                // parse json fail
                ErrorCode = Integer.toString(5003);
                throw new Exception("parse json fail");
            }
            if (!parseRes.getResult()) {
                ErrorCode = parseRes.getErrorCode();
                throw new Exception(parseRes.getErrorDesc());
            }
            reRes.setResult(true);
        } catch (Exception ex) {
            ex.printStackTrace();
            reRes.setErrorCode(ErrorCode);
            reRes.setErrorDesc(ex.getMessage());
        }
        return reRes;
    }

    /**
     * Same flow as addOrUpdateReceiveDrug, but the body comes from
     * J_BuildUploadRecvDrugRecord4Feeder_affirm, which also takes itemsListResult.
     */
    @Override
    public MResult<Void> addOrUpdateReceiveDrug_affirm(
            UserInfo userInfo,
            List<RecvDrugTotal4Feeder_Y> listRecvChild,
            String JSESSIONID,
            String upArg,
            List<ReceiveDrugBean.ItemsListBean> itemsListResult) {
        MResult<Void> reRes = new MResult<>();
        String ErrorCode = null;
        try {
            // param userInfo is invalid
            if (userInfo == null) {
                ErrorCode = Integer.toString(5001);
                throw new Exception("param userInfo is invalid");
            }
            if (listRecvChild == null || listRecvChild.isEmpty()) {
                ErrorCode = Integer.toString(5001);
                throw new Exception("param listRecord is invalid");
            }
            // param sessionID is invalid
            if (JSESSIONID == null || JSESSIONID.isEmpty()) {
                ErrorCode = Integer.toString(5001);
                throw new Exception("param sessionID is invalid");
            }
            // Builds the body with the affirm builder. A null or empty result maps to 5006, as in
            // the other uploads.
            String data = J_BuildUploadRecvDrugRecord4Feeder_affirm(userInfo, listRecvChild,upArg,itemsListResult);
            if (data == null || data.isEmpty()) {
                // build json fail
                ErrorCode = Integer.toString(5006);
                throw new Exception("build json fail");
            }
            // Posts to the same uploadRequisitionsOfMateriel endpoint as the non-affirm upload.
            // Only the body differs.
            String requestUrl = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true",
                    MSystemSetting.getcStaticServerUrl() + "/requisitionsOfMaterielController/v2d0/uploadRequisitionsOfMateriel.do", JSESSIONID);
            Map<String, String> MHeaderField = new HashMap<>();
            MHeaderField.put("Content-Type", "application/json");
            //请求
            MHttp http = new MHttp(context);
            MResult<MHttp.MHttpResult> re_Post = http.DoPost(requestUrl, MHeaderField, data.getBytes());
            if (re_Post == null) {
                // result is null
                ErrorCode = Integer.toString(5005);
                throw new Exception("result is null ");
            }
            if (!re_Post.getResult()) {
                // send http post fail
                ErrorCode = re_Post.getErrorCode();
                throw new Exception(re_Post.getErrorDesc());
            }
            MHttp.MHttpResult postData = re_Post.getData();
            if (postData == null) {
                // getdata is null
                ErrorCode = Integer.toString(5005);
                throw new Exception("getdata is null");
            }
            int returnCode = postData.getReturnCode();
            if (returnCode != 200) {
                // http return code
                ErrorCode = Integer.toString(5005);
                throw new Exception(String.format("http return code = %d", returnCode));
            }
            byte[] returnData = postData.getContext();
            if (returnData == null) {
                // no return data
                ErrorCode = Integer.toString(5003);
                throw new Exception("no return data");
            }
            String sender = new String(returnData);
            if (sender == null || sender.isEmpty()) {
                // create string fail
                ErrorCode = Integer.toString(5003);
                throw new Exception("create string fail");
            }
            // 解析返回的json数据
            MResult<Object> parseRes = ParseJsonResponse(sender);
            if (parseRes == null) {
                // parse json fail
                ErrorCode = Integer.toString(5003);
                throw new Exception("parse json fail");
            }
            if (!parseRes.getResult()) {
                ErrorCode = parseRes.getErrorCode();
                throw new Exception(parseRes.getErrorDesc());
            }
            reRes.setResult(true);
        } catch (Exception ex) {
            ex.printStackTrace();
            reRes.setErrorCode(ErrorCode);
            reRes.setErrorDesc(ex.getMessage());
        }
        return reRes;
    }


    /**
     * Same body as the plain upload, but posted to updateRequisitionsOfMaterielAndPhoto.do, which
     * has no v2d0 path segment.
     */
    @Override
    public MResult<Void> affirmReceiveDrug(UserInfo userInfo, List<RecvDrugTotal4Feeder_Y> listRecvChild, String JSESSIONID, String upArg) {
        MResult<Void> reRes = new MResult<>();
        String ErrorCode = null;
        try {
            // param userInfo is invalid
            if (userInfo == null) {
                ErrorCode = Integer.toString(5001);
                throw new Exception("param userInfo is invalid");
            }
            if (listRecvChild == null || listRecvChild.isEmpty()) {
                ErrorCode = Integer.toString(5001);
                throw new Exception("param listRecord is invalid");
            }
            // param sessionID is invalid
            if (JSESSIONID == null || JSESSIONID.isEmpty()) {
                ErrorCode = Integer.toString(5001);
                throw new Exception("param sessionID is invalid");
            }
            String data = J_BuildUploadRecvDrugRecord4Feeder(userInfo, listRecvChild,upArg);
            if (data == null || data.isEmpty()) {
                // build json fail
                ErrorCode = Integer.toString(5006);
                throw new Exception("build json fail");
            }
            // This endpoint is not under the v2d0 path used by the other upload methods in this
            // class.
            String requestUrl = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true",
                    MSystemSetting.getcStaticServerUrl() + "/requisitionsOfMaterielController/updateRequisitionsOfMaterielAndPhoto.do", JSESSIONID);
            Map<String, String> MHeaderField = new HashMap<>();
            MHeaderField.put("Content-Type", "application/json");
            //请求
            MHttp http = new MHttp(context);
            MResult<MHttp.MHttpResult> re_Post = http.DoPost(requestUrl, MHeaderField, data.getBytes());
            if (re_Post == null) {
                // result is null
                ErrorCode = Integer.toString(5005);
                throw new Exception("result is null ");
            }
            if (!re_Post.getResult()) {
                // send http post fail
                ErrorCode = re_Post.getErrorCode();
                throw new Exception(re_Post.getErrorDesc());
            }
            MHttp.MHttpResult postData = re_Post.getData();
            if (postData == null) {
                // getdata is null
                ErrorCode = Integer.toString(5005);
                throw new Exception("getdata is null");
            }
            int returnCode = postData.getReturnCode();
            if (returnCode != 200) {
                // http return code
                ErrorCode = Integer.toString(5005);
                throw new Exception(String.format("http return code = %d", returnCode));
            }
            byte[] returnData = postData.getContext();
            if (returnData == null) {
                // no return data
                ErrorCode = Integer.toString(5003);
                throw new Exception("no return data");
            }
            String sender = new String(returnData);
            if (sender == null || sender.isEmpty()) {
                // create string fail
                ErrorCode = Integer.toString(5003);
                throw new Exception("create string fail");
            }
            // 解析返回的json数据
            MResult<Object> parseRes = ParseJsonResponse(sender);
            if (parseRes == null) {
                // parse json fail
                ErrorCode = Integer.toString(5003);
                throw new Exception("parse json fail");
            }
            if (!parseRes.getResult()) {
                ErrorCode = parseRes.getErrorCode();
                throw new Exception(parseRes.getErrorDesc());
            }
            reRes.setResult(true);
        } catch (Exception ex) {
            ex.printStackTrace();
            reRes.setErrorCode(ErrorCode);
            reRes.setErrorDesc(ex.getMessage());
        }
        return reRes;
    }

    /**
     * Same body and checks as the drug upload, but posted to uploadRequisitionsOfOther.do.
     */
    @Override
    public MResult<Void> addOrUpdateReceiveOther(UserInfo userInfo, List<RecvDrugTotal4Feeder_Y> listRecvChild, String JSESSIONID, String upArg) {
        MResult<Void> reRes = new MResult<>();
        String ErrorCode = null;
        try {
            // param userInfo is invalid
            if (userInfo == null) {
                ErrorCode = Integer.toString(5001);
                throw new Exception("param userInfo is invalid");
            }
            if (listRecvChild == null || listRecvChild.isEmpty()) {
                ErrorCode = Integer.toString(5001);
                throw new Exception("param listRecord is invalid");
            }
            // param sessionID is invalid
            if (JSESSIONID == null || JSESSIONID.isEmpty()) {
                ErrorCode = Integer.toString(5001);
                throw new Exception("param sessionID is invalid");
            }
            String data = J_BuildUploadRecvDrugRecord4Feeder(userInfo, listRecvChild,upArg);
            if (data == null || data.isEmpty()) {
                // build json fail
                ErrorCode = Integer.toString(5006);
                throw new Exception("build json fail");
            }
            // The only method here that targets the uploadRequisitionsOfOther endpoint.
            String requestUrl = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true",
                    MSystemSetting.getcStaticServerUrl() + "/requisitionsOfMaterielController/v2d0/uploadRequisitionsOfOther.do", JSESSIONID);
            Map<String, String> MHeaderField = new HashMap<>();
            MHeaderField.put("Content-Type", "application/json");
            //请求
            MHttp http = new MHttp(context);
            MResult<MHttp.MHttpResult> re_Post = http.DoPost(requestUrl, MHeaderField, data.getBytes());
            if (re_Post == null) {
                // result is null
                ErrorCode = Integer.toString(5005);
                throw new Exception("result is null ");
            }
            if (!re_Post.getResult()) {
                // send http post fail
                ErrorCode = re_Post.getErrorCode();
                throw new Exception(re_Post.getErrorDesc());
            }
            MHttp.MHttpResult postData = re_Post.getData();
            if (postData == null) {
                // getdata is null
                ErrorCode = Integer.toString(5005);
                throw new Exception("getdata is null");
            }
            int returnCode = postData.getReturnCode();
            if (returnCode != 200) {
                // http return code
                ErrorCode = Integer.toString(5005);
                throw new Exception(String.format("http return code = %d", returnCode));
            }
            byte[] returnData = postData.getContext();
            if (returnData == null) {
                // no return data
                ErrorCode = Integer.toString(5003);
                throw new Exception("no return data");
            }
            String sender = new String(returnData);
            if (sender == null || sender.isEmpty()) {
                // create string fail
                ErrorCode = Integer.toString(5003);
                throw new Exception("create string fail");
            }
            // 解析返回的json数据
            MResult<Object> parseRes = ParseJsonResponse(sender);
            if (parseRes == null) {
                // parse json fail
                ErrorCode = Integer.toString(5003);
                throw new Exception("parse json fail");
            }
            if (!parseRes.getResult()) {
                ErrorCode = parseRes.getErrorCode();
                throw new Exception(parseRes.getErrorDesc());
            }
            reRes.setResult(true);
        } catch (Exception ex) {
            ex.printStackTrace();
            reRes.setErrorCode(ErrorCode);
            reRes.setErrorDesc(ex.getMessage());
        }
        return reRes;
    }


    /** @see IData */
    @Override
    public String J_BuildUploadRecvDrugRecord4Feeder(UserInfo userInfo, List<RecvDrugTotal4Feeder_Y> listRecvChild,String upArg) {
        // Returns null on any failure instead of throwing. The upload methods treat a null or
        // empty string as error 5006.
        String resObj = null;
        try {
            // param userInfo is invalid
            if (userInfo == null) {
                throw new Exception("param userInfo is invalid");
            }
            // param listRecord is invalid
            if (listRecvChild == null || listRecvChild.isEmpty()) {
                throw new Exception("param listRecord is invalid");
            }

            JSONArray sendChildData = new JSONArray();
            // 设置转换忽略字段
            String[] systemFld = {"recordID", "userID4App", "recvID4App", "factoryID4App",
                    "contractID4App", "syncStatus", "createdBy", "updateBy", "deleteBy"
            };
            // Null aggregates, null headers, headers without items, and failed conversions to null
            // objects are skipped silently. Only a failed conversion result throws.
            for (RecvDrugTotal4Feeder_Y cRecvTotal : listRecvChild) {
                if (cRecvTotal == null) {
                    continue;
                }
                RecvDrugRecord4Feeder_Y cRecvRecord = cRecvTotal.getRecord();
                if (cRecvRecord == null) {
                    continue;
                }
                List<RecvDrugRecord4FeederItem_Y> listRecordItem = cRecvTotal.getListRecordItem();
                // records without items are not sent
                if (listRecordItem == null || listRecordItem.isEmpty()) {
                    continue;
                }
                List<PictureInfo> listPhoto = cRecvTotal.getListPhoto();

                // Conversion failure aborts the whole body. A null object from a successful
                // conversion only skips this header.
                MResult<JSONObject> reRecord = MTool.Object2Json(cRecvRecord, systemFld);
                if (reRecord == null || !reRecord.getResult()) {
                    // object convert to json fail
                    throw new Exception("object convert to json fail");
                }
                JSONObject envRecordobj = reRecord.getData();
                if (envRecordobj == null) {
                    continue;
                }

                // Items are converted with no excluded fields, so all of their fields are sent.
                MResult rsList = MTool.List2Json(listRecordItem, null);
                if (rsList == null || !rsList.getResult()) {
                    // object convert to json fail
                    throw new Exception("object convert to json fail");
                }
                JSONArray childData = (JSONArray)rsList.getData();
                if (childData == null) {
                    continue;
                }
                // Items are nested under "itemsList" in each header object.
                envRecordobj.put("itemsList", childData);

                // photo names joined by ';'
                if (listPhoto != null) {
                    String photo = null;
                    for (PictureInfo cPhoto : listPhoto) {
                        if (cPhoto == null) {
                            continue;
                        }
                        if (photo == null) {
                            photo = cPhoto.getName();
                        } else {
                            photo = photo + ";" + cPhoto.getName();
                        }
                    }
                    // If the list exists but holds only null entries, photo is still null. With
                    // org.json, putting a null value removes the key, so "photo" is then absent.
                    envRecordobj.put("photo", photo);
                }
                sendChildData.put(envRecordobj);
            }

            // The envelope carries user, department, company, device IMEI and upArg as "atype",
            // with the header array under "data".
            JSONObject sendData = new JSONObject();
            sendData.put("userID", userInfo.getUserID());
            sendData.put("departmentID", userInfo.getDepartmentID());
            sendData.put("companyID", userInfo.getCompanyID());
            sendData.put("imei", MSystemSetting.C_IMEI);
            sendData.put("atype", upArg);
            sendData.put("data", sendChildData);
            resObj = sendData.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return resObj;
    }

}
