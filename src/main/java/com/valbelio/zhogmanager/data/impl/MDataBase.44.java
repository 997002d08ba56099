package com.valbelio.zhogmanager.data.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.valbelio.mitch.MResult;
import com.valbelio.mitch.db.MSQLiteOpenHelper;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.data.IData;
import com.valbelio.zhogmanager.entity.Picture4SendingPlanOfFeeds;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.SendingPlanOfFeeds;
import com.valbelio.zhogmanager.entity.SendingPlanOfFeedsItem;
import com.valbelio.zhogmanager.entity.SendingPlanOfFeedsTotal;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.util.MHttp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base for the data layer that holds the local database writes and the HTTP uploads for feed
 * sending plans. The context field is handed to MHttp, so it must be set before any upload method
 * runs.
 */
public abstract class MDataBase implements IData{

    protected Context context = null;

    /**
     * 保存供料计划
     */
    @Override
    public boolean D_SaveSendingPlanOfFeeds4Web(SQLiteDatabase db, int userID4App, List<SendingPlanOfFeedsTotal> listRecord){
        // Saves the sending plans received from the web for one user. A plan whose id is not
        // stored yet gets the next free sendingID4App and is inserted. A plan already stored once
        // keeps its sendingID4App: its old photos, photo links and items are deleted and then
        // written again. Returns true only when every step succeeds. A null db, an empty list or
        // any failure returns false.
        Cursor cursor = null;
        int max_sendingID = 0;
        long max_pictureID = 0 ;
        try {
            if(db != null){
                if(listRecord != null && !listRecord.isEmpty()){
                    //子表插入
                    List<SendingPlanOfFeeds> insertRecord = new ArrayList<>();
                    //子表更新
                    List<SendingPlanOfFeeds> updateRecord = new ArrayList<>();
                    //子表明细
                    List<SendingPlanOfFeedsItem> listItem = new ArrayList<>();
                    //关系表
                    List<Picture4SendingPlanOfFeeds> listRelation = new ArrayList<>();
                    //照片表
                    List<PictureInfo> listPicture = new ArrayList<>();

                    //获得本地最大的sendingid
                    cursor = db.rawQuery(" select max(ifnull(sendingID4App, 0)) as sendingID4App from TableSendingPlanOfFeeds where userID4App = ? ", new String[]{Integer.toString(userID4App)});
                    if(cursor != null){
                        cursor.moveToFirst();
                        // Android's getInt returns 0 for a NULL column, and max() over no rows is
                        // NULL, so with no local plans this gives 1. Each new plan then takes the
                        // next id: 1, 2, 3 and so on.
                        max_sendingID = cursor.getInt(cursor.getColumnIndex("sendingID4App")) + 1;
                    }else{
                        throw new Exception("select max id fail");
                    }

                    boolean isFirstInsert = false;
                    // A value of 1 means this user has no stored plan with a nonzero id. In that
                    // case every incoming plan is inserted without a lookup by id.
                    if(max_sendingID == 1){ //本地没有数据
                        isFirstInsert = true;
                    }

                    if(cursor != null){
                        cursor.close();
                        cursor = null;
                    }
                    //由当前时间和本地照片数生成起始照片id
                    cursor = db.rawQuery(" select count(pictureID4App) as pictureID4App from TablePicture where userID4App = ? ", new String[]{Integer.toString(userID4App)});
                    if(cursor != null){
                        cursor.moveToFirst();
                        // The starting photo id is the current milliseconds times 10000, plus the
                        // local photo count, plus 1. With 3 local photos the first new id is
                        // millis*10000 + 4, and later photos count up from there. Current
                        // millisecond values times 10000 still fit in a long.
                        max_pictureID = System.currentTimeMillis() * 10000 + cursor.getInt(cursor.getColumnIndex("pictureID4App")) + 1;
                    }else{
                        throw new Exception("select max id fail");
                    }
                    cursor.close();
                    cursor = null;

                    for(SendingPlanOfFeedsTotal r :listRecord){
                        if(r != null){
                            SendingPlanOfFeeds record = r.getRecord();
                            if(record != null){
                                List<SendingPlanOfFeedsItem> listItemFromWeb = r.getListItem();
                                // A plan with no items is skipped entirely, so none of its photos
                                // are stored either.
                                if(listItemFromWeb == null || listItemFromWeb.isEmpty()){
                                    continue;
                                }

                                List<PictureInfo> listPhotoFromWeb = r.getListPhoto();

                                int cur_sendingid = 0;
                                record.setUserID4App(userID4App);
                                // Every plan and photo written here gets sync status 3.
                                record.setSyncStatus(3);
                                for(SendingPlanOfFeedsItem item : listItemFromWeb){
                                    item.setUserID4App(userID4App);
                                    item.setSendingID4App(record.getSendingID4App());
                                }

                                /*当本地一条数据都没有时，直接默认全部为插入*/
                                if(isFirstInsert){
                                    cur_sendingid = max_sendingID++;
                                    record.setSendingID4App(cur_sendingid);
                                    insertRecord.add(record);
                                    listItem.addAll(listItemFromWeb);
                                }else{
                                    if(cursor != null){
                                        cursor.close();
                                        cursor = null;
                                    }
                                    String sql = " select sendingID4App from TableSendingPlanOfFeeds where userID4App = ? and id = ?  ";
                                    cursor = db.rawQuery(sql, new String[]{Integer.toString(userID4App),record.getId()});
                                    if (cursor != null) {
                                        cursor.moveToFirst();
                                        // Zero matching rows means insert and one means update.
                                        // More than one row for the same id throws, so the whole
                                        // save returns false.
                                        int count = cursor.getCount();
                                        if(count == 0){
                                            //需要插入的数据
                                            cur_sendingid = max_sendingID++;
                                            record.setSendingID4App(cur_sendingid);
                                            insertRecord.add(record);
                                            listItem.addAll(listItemFromWeb);
                                        }else if(count == 1){
                                            //需要更新的数据，判断是否有变更...  目前代码没有处理
                                            cur_sendingid = cursor.getInt(cursor.getColumnIndex("sendingID4App"));
                                            record.setSendingID4App(cur_sendingid);
                                            updateRecord.add(record);
                                            listItem.addAll(listItemFromWeb);
                                            //删除旧的照片、照片关系及明细
                                            db.execSQL(" delete from TablePicture where userID4App = ?  and pictureID4App in (select pictureID4App from TablePicture4SendingPlanOfFeeds b where b.userID4App = ? and b.sendingID4App = ? ) ", new String[]{Integer.toString(userID4App), Integer.toString(userID4App), Integer.toString(cur_sendingid)});
                                            db.execSQL(" delete from TablePicture4SendingPlanOfFeeds where userID4App = ? and sendingID4App = ?  ", new String[]{Integer.toString(userID4App), Integer.toString(cur_sendingid)});
                                            // Items are linked to the plan by parentid, which
                                            // holds the plan's id, not its sendingID4App.
                                            db.execSQL(" delete from TableSendingPlanOfFeedsItem where userID4App = ? and parentid = ?  ", new String[]{Integer.toString(userID4App), record.getId()});
                                        }else{
                                            throw new Exception("data error");
                                        }
                                    } else {
                                        throw new Exception("select fail");
                                    }
                                }

                                // Photos always get fresh ids from the running counter, even on
                                // update. The same id is written to the photo and to its link row,
                                // so the two stay paired.
                                if(listPhotoFromWeb != null){
                                    for(PictureInfo p : listPhotoFromWeb){
                                        if(p == null){
                                            continue;
                                        }
                                        Picture4SendingPlanOfFeeds r2 = new Picture4SendingPlanOfFeeds();
                                        r2.setUserID4App(userID4App);
                                        r2.setPictureID4App(max_pictureID);
                                        r2.setSendingID4App(cur_sendingid);
                                        listRelation.add(r2);

                                        p.setUserID4App(userID4App);
                                        p.setPictureID4App(max_pictureID);
                                        p.setSyncStatus(3);
                                        listPicture.add(p);
                                        max_pictureID++;
                                    }
                                }
                            }else{
                                // A total entry without a header record aborts the whole batch. A
                                // null total entry is only skipped.
                                throw new Exception("recv child record is invalid");
                            }
                        }
                    }

                    //insertRecord
                    if(!insertRecord.isEmpty()){
                        MResult<?> R0 = MSQLiteOpenHelper.InsertTableByObject(db, "TableSendingPlanOfFeeds", insertRecord, new String[]{"recordID"});
                        if(R0 == null || !R0.getResult()){
                            throw new Exception("insert recv child fail");
                        }
                    }

                    //updateRecord
                    if(!updateRecord.isEmpty()){
                        // Updated rows are matched on userID4App together with sendingID4App.
                        MResult<?> R0 = MSQLiteOpenHelper.UpdateTableByObject(db, "TableSendingPlanOfFeeds", updateRecord, new String[]{"userID4App", "sendingID4App"}, new String[]{"recordID"});
                        if(R0 == null || !R0.getResult()){
                            throw new Exception("permission recv child fail");
                        }
                    }

                    //插入表体
                    if(!listItem.isEmpty()){
                        MResult<?> R0 = MSQLiteOpenHelper.InsertTableByObject(db, "TableSendingPlanOfFeedsItem", listItem, new String[]{"recordID"});
                        if(R0 == null || !R0.getResult()){
                            throw new Exception("insert record item fail");
                        }
                    }

                    //插入照片关系
                    if(!listRelation.isEmpty()){
                        MResult<?> R0 = MSQLiteOpenHelper.InsertTableByObject(db, "TablePicture4SendingPlanOfFeeds", listRelation, new String[]{"recordID"});
                        if(R0 == null || !R0.getResult()){
                            throw new Exception("insert relation fail");
                        }
                    }

                    //插入照片
                    if(!listPicture.isEmpty()){
                        MResult<?> R0 = MSQLiteOpenHelper.InsertTableByObject(db, "TablePicture", listPicture, new String[]{"recordID"});
                        if(R0 == null || !R0.getResult()){
                            throw new Exception("insert photo fail");
                        }
                    }

                    return true;
                }else{
                    throw new Exception("param listRecord is invalid");
                }
            }else{
                throw new Exception("param db is invalid");
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return false;
    }

    /**
     * 上传供料计划报料申请
     */
    @Override
    public MResult<Void> H_UploadSendingPlanOfFeeds(UserInfo userInfo, List<SendingPlanOfFeedsTotal> listRecord, String recvSessionID, String cToken){
        // Posts the plans as JSON to the upload endpoint. Error codes: 5001 for a bad parameter,
        // 5006 when the JSON cannot be built, 5005 for a transport or HTTP status failure, and
        // 5003 for a missing or empty response. Codes from MHttp and from the parsed JSON are
        // passed through as they are. The result is true only when the server's JSON reports
        // success.
        MResult<Void> R = new MResult<>();
        String cErrorCode = null;
        try {
            //检查入参是否有效
            if(userInfo == null) {
                cErrorCode = Integer.toString(5001);
                throw new Exception("param userInfo is invalid");
            }
            if(listRecord == null || listRecord.isEmpty()){
                cErrorCode = Integer.toString(5001);
                throw new Exception("param listRecord is invalid");
            }
            if(recvSessionID == null || recvSessionID.isEmpty()){
                cErrorCode = Integer.toString(5001);
                throw new Exception("param sessionID is invalid");
            }
            String param = J_BuildUploadSendingPlanOfFeeds(userInfo, listRecord, cToken);
            if(param == null || param.isEmpty()){
                cErrorCode = Integer.toString(5006);
                throw new Exception("build json fail");
            }
            Log.d("cc", "编辑报料申请 param= "+param);

            String cUrl = MSystemSetting.getcStaticServerUrl() + "/sendingPlanOfFeedsController/uploadSendingPlanOfFeeds.do";
            // The session id goes into the path as a ;JSESSIONID parameter before the query
            // string. The server links the request to the logged-in session by this value.
            cUrl = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", cUrl, recvSessionID);

            //请求头
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type","application/json");
            MHttp mHttp = new MHttp(context);

            // The body is encoded with the platform default charset, and the response is decoded
            // the same way.
            MResult<MHttp.MHttpResult> r = mHttp.DoPost(cUrl, headers, param.getBytes());
            if (r == null ) {
                cErrorCode = Integer.toString(5005);
                throw new Exception("result is null ");
            }
            if(!r.getResult()) {
                cErrorCode =  r.getErrorCode();
                throw new Exception(r.getErrorDesc());
            }

            //成功
            MHttp.MHttpResult cGetData = r.getData();
            if (cGetData == null ) {
                cErrorCode = Integer.toString(5005);
                throw new Exception("getdata is null");
            }
            int cHttpStatus = cGetData.getReturnCode();
            if(cHttpStatus != 200){
                cErrorCode = Integer.toString(5005);
                throw new Exception(String.format("http return code = %d", cHttpStatus));
            }

            //返回值
            byte[] cReturnData = cGetData.getContext();
            if (cReturnData == null) {
                cErrorCode = Integer.toString(5003);
                throw new Exception("no return data");
            }
            param = new String(cReturnData);
            if (param.isEmpty()) {
                cErrorCode = Integer.toString(5003);
                throw new Exception("create string fail");
            }
            Log.d("cc", "编辑报料申请 response= " + param);

            MResult<Object> rJson = ParseJsonResponse(param);
            // The server's error text is copied first. A failure result then uses it as the
            // exception message, and the catch block stores that message back into R.
            R.setErrorDesc(rJson.getErrorDesc());

            if(rJson == null){
                cErrorCode = Integer.toString(5003);
                throw new Exception("parse json fail");
            }

            if(!rJson.getResult()){
                cErrorCode = rJson.getErrorCode();
                throw new Exception(R.getErrorDesc());
            }
            R.setResult(true);
        } catch (Exception ex) {
            ex.printStackTrace();
            R.setErrorCode(cErrorCode);
            R.setErrorDesc(ex.getMessage());
        }
        return R;
    }

    /**
     * 发送供料计划报料申请
     */
    @Override
    public MResult<Void> H_UploadSendingPlanOfFeedsSendFood(UserInfo userInfo, List<SendingPlanOfFeedsTotal> listRecord, String recvSessionID, String cToken){
        // Same checks, error codes and response handling as H_UploadSendingPlanOfFeeds, built with
        // the same JSON builder. Only the endpoint differs: it posts to sendSendingPlanOfFeeds.do.
        MResult<Void> R = new MResult<>();
        String cErrorCode = null;
        try {
            //检查入参是否有效
            if(userInfo == null) {
                cErrorCode = Integer.toString(5001);
                throw new Exception("param userInfo is invalid");
            }
            if(listRecord == null || listRecord.isEmpty()){
                cErrorCode = Integer.toString(5001);
                throw new Exception("param listRecord is invalid");
            }
            if(recvSessionID == null || recvSessionID.isEmpty()){
                cErrorCode = Integer.toString(5001);
                throw new Exception("param sessionID is invalid");
            }
            String param = J_BuildUploadSendingPlanOfFeeds(userInfo, listRecord, cToken);
            if(param == null || param.isEmpty()){
                cErrorCode = Integer.toString(5006);
                throw new Exception("build json fail");
            }

            String cUrl = MSystemSetting.getcStaticServerUrl() + "/sendingPlanOfFeedsController/sendSendingPlanOfFeeds.do";
            cUrl = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", cUrl, recvSessionID);

            //请求头
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type","application/json");
            MHttp mHttp = new MHttp(context);

            MResult<MHttp.MHttpResult> r = mHttp.DoPost(cUrl, headers, param.getBytes());
            if (r == null ) {
                cErrorCode = Integer.toString(5005);
                throw new Exception("result is null ");
            }
            if(!r.getResult()) {
                cErrorCode =  r.getErrorCode();
                throw new Exception(r.getErrorDesc());
            }

            //成功
            MHttp.MHttpResult cGetData = r.getData();
            if (cGetData == null ) {
                cErrorCode = Integer.toString(5005);
                throw new Exception("getdata is null");
            }
            int cHttpStatus = cGetData.getReturnCode();
            if(cHttpStatus != 200){
                cErrorCode = Integer.toString(5005);
                throw new Exception(String.format("http return code = %d", cHttpStatus));
            }

            //返回值
            byte[] cReturnData = cGetData.getContext();
            if (cReturnData == null) {
                cErrorCode = Integer.toString(5003);
                throw new Exception("no return data");
            }
            param = new String(cReturnData);
            if (param.isEmpty()) {
                cErrorCode = Integer.toString(5003);
                throw new Exception("create string fail");
            }
            Log.d("cc", "编辑报料申请 response= " + param);

            MResult<Object> rJson = ParseJsonResponse(param);
            R.setErrorDesc(rJson.getErrorDesc());

            if(rJson == null){
                cErrorCode = Integer.toString(5003);
                throw new Exception("parse json fail");
            }

            if(!rJson.getResult()){
                cErrorCode = rJson.getErrorCode();
                throw new Exception(R.getErrorDesc());
            }
            R.setResult(true);
        } catch (Exception ex) {
            ex.printStackTrace();
            R.setErrorCode(cErrorCode);
            R.setErrorDesc(ex.getMessage());
        }
        return R;
    }
}
