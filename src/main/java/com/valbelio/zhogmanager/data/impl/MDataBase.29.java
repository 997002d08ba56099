package com.valbelio.zhogmanager.data.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.valbelio.mitch.MResult;
import com.valbelio.mitch.MTool;
import com.valbelio.mitch.db.MSQLiteOpenHelper;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.data.IData;
import com.valbelio.zhogmanager.entity.StandardFeed;
import com.valbelio.zhogmanager.entity.StandardImmune;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.util.MHttp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Saves, reads and downloads the standard feed and standard immune tables. Every method catches
 * its own exceptions and reports failure through its return value: false, null, or an MResult with
 * a code. It never throws to the caller.
 */
public abstract class MDataBase implements IData {

    /**
     * Passed to MHttp for each download request.
     */
    protected Context context = null;

    /**
     * 保存标准饲喂表
     */
    @Override
    public boolean D_SaveStandardFeed4Web(SQLiteDatabase sqLiteDatabase, int userID4App, List<StandardFeed> standardFeedList){
        // Returns true only when every insert and update succeeds. Null items in the list are
        // skipped and do not cause a failure.
        boolean result = false;
        Cursor cursor = null;

        // Rows are matched by userID4App plus the server id. A match is updated in place through
        // its recordID, and no match leads to an insert.
        try{
            if(sqLiteDatabase == null)
                throw new Exception("param is invalid");

            // An empty list is treated as a failure, so a caller with nothing to save gets false.
            if(standardFeedList == null || standardFeedList.isEmpty())
                throw new Exception("param is invalid");

            List<StandardFeed> addList = new ArrayList<StandardFeed>();
            List<StandardFeed> updateList = new ArrayList<StandardFeed>();


            //是否存在相同数据
            cursor = sqLiteDatabase.rawQuery(" select 1 from TableYStandardFeed where userID4App = ? ",new String[]{Integer.toString(userID4App)});

            if(cursor == null ){
                throw new Exception("select max id fail");
            }

            cursor.moveToFirst();
            // bExists is true when this user has no rows yet. In that case every item is inserted
            // without a per-row lookup, so an empty table costs one query instead of one per item.
            boolean bExists = (cursor.getCount() == 0 ? true: false);

            for(StandardFeed standardFeed : standardFeedList){
                if(standardFeed == null)
                    continue;

                boolean isInsert = true;
                int id = 0;
                // The previous cursor is closed before each new query so that only one cursor is
                // open at a time. The finally block closes whichever cursor is left.
                if(!bExists){
                    if(cursor != null){
                        cursor.close();
                        cursor = null;
                    }
                    cursor = sqLiteDatabase.rawQuery(" select recordID  from TableYStandardFeed  where userID4App = ? and id = ? ",new String[]{Integer.toString(userID4App),standardFeed.getId()});

                    if(cursor == null)
                        throw new Exception("select fail");

                    cursor.moveToFirst();
                    switch (cursor.getCount()){
                        case 0:
                            isInsert = true;
                            break;

                        case 1:
                            id = cursor.getInt(cursor.getColumnIndex("recordID"));
                            isInsert = false;
                            break;

                        // More than one local row with the same userID4App and id aborts the whole
                        // save before anything is written.
                        default:
                            throw new Exception("data error");

                    }
                }


                // userID4App is stamped on every item because the update below keys on it together
                // with recordID.
                standardFeed.setUserID4App(userID4App);
                if(isInsert){
                    addList.add(standardFeed);
                }
                else{
                    standardFeed.setRecordID(id);
                    updateList.add(standardFeed);
                }
            }


            MResult mResult;


            // 新增记录
            if(!addList.isEmpty()){
                // recordID is excluded from the insert, which leaves the database to assign it.
                mResult = MSQLiteOpenHelper.InsertTableByObject(sqLiteDatabase,"TableYStandardFeed",addList,new String[]{"recordID"});

                if(mResult == null || !mResult.getResult())
                    throw new Exception("insert standard feed fail");
            }


            // 更新已有记录
            if(!updateList.isEmpty()){
                // Updates are keyed on userID4App and recordID, so the recordID found by the
                // lookup must be set first.
                mResult = MSQLiteOpenHelper.UpdateTableByObject(sqLiteDatabase, "TableYStandardFeed", updateList,new String[]{"userID4App","recordID"},null);

                if(mResult == null || !mResult.getResult())
                    throw new Exception("permission standard feed fail");
            }


            // Inserts run before updates. If the update fails after the inserts succeed, the
            // method returns false but the inserted rows remain, because this method opens no
            // transaction.
            result = true;

        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        finally {
            if(cursor != null) cursor.close();
        }

        return result;
    }


    /**
     * 获取标准饲喂表
     */
    @Override
    public List<StandardFeed> D_GetStandardFeedList(SQLiteDatabase sqLiteDatabase, int userID4App, String standardId){
        // Returns null on any failure, which is distinct from an empty list when no rows match.
        List<StandardFeed> result = null;

        try{
            if(sqLiteDatabase == null)
                throw new Exception("param is invalid");

            if(standardId == null || standardId.isEmpty())
                throw new Exception("param is invalid");



            // Rows with a nonzero delFlag are left out, and results are ordered by feedingage.
            MResult mResult = MSQLiteOpenHelper.SelectTable2Object(sqLiteDatabase,
                    " select * from TableYStandardFeed where userID4App = ? and standardid = ?  and delFlag = 0 order by feedingage ", new String[]{ Integer.toString(userID4App), standardId},StandardFeed.class);
            if(mResult == null || !mResult.getResult())
                throw new Exception("select fail");

            result = (List<StandardFeed>)mResult.getData();
        }
        catch (Exception ex){
            ex.printStackTrace();
        }

        return result;
    }


    /**
     * 从后台下载标准饲喂表
     */
    @Override
    public MResult<List<StandardFeed>> H_DownloadStandardFeed(UserInfo userInfo, long lastSynTime, String szAType, String sessionID){
        // On success getResult() is true. getData() stays null when the server returns no array or
        // the array is empty.
        MResult<List<StandardFeed>> result = new MResult<List<StandardFeed>>();

        // errCode stays null if an unexpected exception is thrown outside the checked steps, so
        // callers may see a failed result with no code.
        String errCode = null;

        try{
            if(userInfo == null){
                errCode = Integer.toString(5001);
                throw new Exception("param userInfo is invalid");
            }

            if(sessionID == null || sessionID.isEmpty()){
                errCode = Integer.toString(5001);
                throw new Exception("param sessionID is invalid");
            }



            // build json
            String jsonBuild = J_BuildDownloadStandardFeed(userInfo,lastSynTime,szAType);

            if(jsonBuild == null || jsonBuild.isEmpty()){
                errCode = Integer.toString(5006);
                throw new Exception("build json fail");
            }
            // end build json


            String remoteUrl = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true",
                    MSystemSetting.getcStaticServerUrl() + "/feedingStandardDailyController/syncFeedingStandardDaily.do",sessionID);
            Map<String,String> header = new HashMap<String,String>();
            header.put("Content-Type","application/json");

            // getBytes() with no argument encodes using the platform default charset, and the
            // response is decoded the same way.
            MResult<MHttp.MHttpResult> tempResult =  new MHttp(this.context).DoPost(remoteUrl,header,jsonBuild.getBytes());
            MHttp.MHttpResult httpResult;

            if(tempResult == null ){
                errCode = Integer.toString(5005);
                throw new Exception("result is null ");
            }

            // A transport failure passes MHttp's own error code and description through unchanged.
            if(!tempResult.getResult()){
                errCode = tempResult.getErrorCode();
                throw new Exception(tempResult.getErrorDesc());
            }

            httpResult = tempResult.getData();
            if(httpResult == null){
                errCode = Integer.toString(5003);
                throw new Exception("getdata is null");
            }

            // Any status other than 200, including other 2xx codes, is treated as failure with
            // code 5005.
            if(httpResult.getReturnCode() != 200){
                errCode = Integer.toString(5005);
                throw new Exception(String.format("http return code = %d",httpResult.getReturnCode()));
            }


            byte[] bytes = httpResult.getContext();

            if(bytes == null){
                errCode = Integer.toString(5003);
                throw new Exception("no return data");
            }

            MResult<Object> mobjResult = ParseJsonResponse(new String(bytes));

            if(mobjResult == null){
                errCode = Integer.toString(5003);
                throw new Exception("parse json fail");
            }

            // An error reported by ParseJsonResponse passes through its own error code and
            // description.
            if(!mobjResult.getResult()){
                errCode = mobjResult.getErrorCode();
                throw new Exception(mobjResult.getErrorDesc());
            }

            // The parsed payload is expected to be a JSONArray. Any other type throws
            // ClassCastException here, which is caught with errCode still null.
            JSONArray jsonArray = (JSONArray)mobjResult.getData();

            if(jsonArray != null){
                // J_ParseDownloadStandardFeed returns null for an empty array, so an empty
                // download still counts as success with null data.
                result.setData(J_ParseDownloadStandardFeed(jsonArray,userInfo.getUserID4App()));
            }
            result.setResult(true);

        }
        catch (Exception ex){
            ex.printStackTrace();

            result.setErrorCode(errCode);
            result.setErrorDesc(ex.getMessage());
        }

        return result;
    }


    /**
     * 构建下载标准饲喂的json
     */
    @Override
    public String J_BuildDownloadStandardFeed(UserInfo userInfo, long lastSyncTime, String szAType){
        // Returns null if userInfo is null or if a JSON put fails.
        String result = null;

        try{
            if(userInfo == null)
                throw new Exception("param userInfo is invalid");


            JSONObject jsonObject = new JSONObject();

            jsonObject.put("userID",userInfo.getUserID());
            jsonObject.put("departmentID",userInfo.getDepartmentID());
            jsonObject.put("companyID", userInfo.getCompanyID());

            jsonObject.put("imei", MSystemSetting.C_IMEI);
            jsonObject.put("lastSyncTime",lastSyncTime);
            jsonObject.put("atype",szAType);

            result = jsonObject.toString();

        }
        catch (Exception ex){
            ex.printStackTrace();

        }

        return result;
    }


    /**
     * 解析下载的标准饲喂
     */
    @Override
    public List<StandardFeed> J_ParseDownloadStandardFeed(JSONArray jsonResponse, int userID4App){
        // Returns null for a null array, an empty array, or a failed conversion. userID4App is not
        // applied to the parsed items here, and D_SaveStandardFeed4Web sets it when saving.
        List<StandardFeed> result = null;


        try{
            if(jsonResponse == null)
                throw new Exception("param jsonArray is invalid");

            if(jsonResponse.length() <= 0 )
                throw new Exception("param jsonArray is empty");

            MResult mResult = MTool.JsonArray2ListObject(jsonResponse,StandardFeed.class);

            if(mResult == null || !mResult.getResult())
                throw new Exception("json convert to list fail");

            result = (List<StandardFeed>)mResult.getData();
        }
        catch (Exception ex){
            ex.printStackTrace();

        }

        return result;
    }


    /**
     * 保存标准免疫表
     */
    @Override
    public boolean D_SaveStandardImmune4Web(SQLiteDatabase sqLiteDatabase, int userID4App, List<StandardImmune> standardImmuneList){
        // Works the same as D_SaveStandardFeed4Web, but on TableYStandardImmune and
        // StandardImmune.
        boolean result = false;
        Cursor cursor = null;

        try{
            if(sqLiteDatabase == null)
                throw new Exception("param is invalid");

            if(standardImmuneList == null || standardImmuneList.isEmpty())
                throw new Exception("param is invalid");

            List<StandardImmune> addList = new ArrayList<StandardImmune>();
            List<StandardImmune> updateList = new ArrayList<StandardImmune>();



            //是否存在相同数据
            cursor = sqLiteDatabase.rawQuery(" select 1 from TableYStandardImmune where userID4App = ? ",new String[]{Integer.toString(userID4App)});

            if(cursor == null ){
                throw new Exception("select max id fail");
            }

            cursor.moveToFirst();
            // True when this user has no immune rows yet, in which case every item is inserted
            // without a per-row lookup.
            boolean bExists = (cursor.getCount() == 0 ? true: false);


            for(StandardImmune standardImmune : standardImmuneList){
                if(standardImmune == null)
                    continue;

                boolean isInsert = true;
                int id = 0;

                // Closes the previous cursor before each lookup. More than one matching row aborts
                // the whole save.
                if(!bExists){
                    if(cursor != null){
                        cursor.close();
                        cursor = null;
                    }
                    cursor = sqLiteDatabase.rawQuery(" select recordID  from TableYStandardImmune where userID4App = ? and id = ? ",new String[]{Integer.toString(userID4App),standardImmune.getId()});

                    if(cursor == null)
                        throw new Exception("select fail");

                    cursor.moveToFirst();
                    switch (cursor.getCount()){
                        case 0:
                            isInsert = true;
                            break;

                        case 1:
                            id = cursor.getInt(cursor.getColumnIndex("recordID"));
                            isInsert = false;
                            break;

                        default:
                            throw new Exception("data error");

                    }
                }

                standardImmune.setUserID4App(userID4App);
                if(isInsert){
                    addList.add(standardImmune);
                }
                else{
                    standardImmune.setRecordID(id);
                    updateList.add(standardImmune);
                }
            }


            MResult mResult;


            // insert new records
            if(!addList.isEmpty()){

                // recordID is left to the database on insert. Updates are keyed on userID4App and
                // recordID.
                mResult = MSQLiteOpenHelper.InsertTableByObject(sqLiteDatabase,"TableYStandardImmune",addList,new String[]{"recordID"});

                if(mResult == null || !mResult.getResult())
                    throw new Exception("insert standard feed fail");
            }


            // update existing records
            if(!updateList.isEmpty()){
                mResult = MSQLiteOpenHelper.UpdateTableByObject(sqLiteDatabase, "TableYStandardImmune", updateList,new String[]{"userID4App","recordID"},null);

                if(mResult == null || !mResult.getResult())
                    throw new Exception("permission standard feed fail");
            }


            // There is no transaction, so a failed update leaves any earlier inserts in place
            // while the method returns false.
            result = true;

        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        finally {
            if(cursor != null ) cursor.close();
        }

        return result;
    }


    /**
     * 获取标准免疫表
     */
    @Override
    public List<StandardImmune> D_GetStandardImmuneList(SQLiteDatabase sqLiteDatabase, int userID4App, String standardId){
        List<StandardImmune> result = null;


        try{
            if(sqLiteDatabase == null)
                throw new Exception("param is invalid");

            if(standardId == null || standardId.isEmpty())
                throw new Exception("param is invalid");



            // Rows with a nonzero delFlag are left out, and results are ordered by feedingage.
            MResult mResult = MSQLiteOpenHelper.SelectTable2Object(sqLiteDatabase,
                    " select * from TableYStandardImmune where userID4App = ? and standardid = ? and delFlag = 0  order by feedingage ", new String[]{ Integer.toString(userID4App), standardId},StandardImmune.class);
            if(mResult == null || !mResult.getResult())
                throw new Exception("select fail");

            result = (List<StandardImmune>)mResult.getData();
        }
        catch (Exception ex){
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * 从后台下载标准免疫
     */
    @Override
    public MResult<List<StandardImmune>> H_DownloadStandardImmune(UserInfo userInfo, long lastSynTime, String szAType, String sessionID){
        // Follows the same steps and error codes as H_DownloadStandardFeed, but sends the request
        // to the immune sync endpoint.
        MResult<List<StandardImmune>> result = new MResult<List<StandardImmune>>();

        String errCode = null;

        try{
            if(userInfo == null){
                errCode = Integer.toString(5001);
                throw new Exception("param userInfo is invalid");
            }

            if(sessionID == null || sessionID.isEmpty()){
                errCode = Integer.toString(5001);
                throw new Exception("param sessionID is invalid");
            }



            // build json
            String jsonBuild = J_BuildDownloadStandardImmune(userInfo, lastSynTime,szAType);

            if(jsonBuild == null || jsonBuild.isEmpty()){
                errCode = Integer.toString(5006);
                throw new Exception("build json fail");
            }
            // end build json


            String remoteUrl = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true",
                    MSystemSetting.getcStaticServerUrl() + "/feedingStandardImmuneController/syncFeedingStandardImmune.do",sessionID);
            Map<String,String> header = new HashMap<String,String>();
            header.put("Content-Type","application/json");


            MResult<MHttp.MHttpResult> tempResult =  new MHttp(this.context).DoPost(remoteUrl,header,jsonBuild.getBytes());
            MHttp.MHttpResult httpResult;

            if(tempResult == null ){
                errCode = Integer.toString(5005);
                throw new Exception("result is null ");
            }

            if(!tempResult.getResult()){
                errCode = tempResult.getErrorCode();
                throw new Exception(tempResult.getErrorDesc());
            }

            httpResult = tempResult.getData();
            if(httpResult == null){
                errCode = Integer.toString(5003);
                throw new Exception("getdata is null");
            }

            if(httpResult.getReturnCode() != 200){
                errCode = Integer.toString(5005);
                throw new Exception(String.format("http return code = %d",httpResult.getReturnCode()));
            }


            byte[] bytes = httpResult.getContext();

            if(bytes == null){
                errCode = Integer.toString(5003);
                throw new Exception("no return data");
            }

            MResult<Object> mobjResult = ParseJsonResponse(new String(bytes));

            if(mobjResult == null){
                errCode = Integer.toString(5003);
                throw new Exception("parse json fail");
            }

            if(!mobjResult.getResult()){
                errCode = mobjResult.getErrorCode();
                throw new Exception(mobjResult.getErrorDesc());
            }

            // Any payload that is not a JSONArray throws ClassCastException and is reported with
            // errCode still null.
            JSONArray jsonArray = (JSONArray)mobjResult.getData();

            if(jsonArray != null){
                // An empty array produces success with null data.
                result.setData(J_ParseDownloadStandardImmune(jsonArray,userInfo.getUserID4App()));
            }
            result.setResult(true);

        }
        catch (Exception ex){
            ex.printStackTrace();

            result.setErrorCode(errCode);
            result.setErrorDesc(ex.getMessage());
        }

        return result;
    }

    /**
     * 构建下载标准免疫的json
     */
    @Override
    public String J_BuildDownloadStandardImmune(UserInfo userInfo, long lastSyncTime, String szAType) {
        String result = null;

        try{
            if(userInfo == null)
                throw new Exception("param userInfo is invalid");


            JSONObject jsonObject = new JSONObject();

            jsonObject.put("userID",userInfo.getUserID());
            jsonObject.put("departmentID",userInfo.getDepartmentID());
            jsonObject.put("companyID", userInfo.getCompanyID());
            jsonObject.put("imei", MSystemSetting.C_IMEI);
            jsonObject.put("lastSyncTime",lastSyncTime);
            jsonObject.put("atype",szAType);

            result = jsonObject.toString();

        }
        catch (Exception ex){
            ex.printStackTrace();

        }

        return result;
    }


    /**
     * 解析下载标准免疫
     */
    @Override
    public List<StandardImmune> J_ParseDownloadStandardImmune(JSONArray jsonResponse, int userID4App){
        // Returns null for a null array, an empty array, or a failed conversion. userID4App is not
        // applied here.
        List<StandardImmune> result = null;



        try{
            if(jsonResponse == null)
                throw new Exception("param jsonArray is invalid");

            if(jsonResponse.length() <= 0 )
                throw new Exception("param jsonArray is empty");

            MResult mResult = MTool.JsonArray2ListObject(jsonResponse,StandardImmune.class);

            if(mResult == null || !mResult.getResult())
                throw new Exception("json convert to list fail");

            result = (List<StandardImmune>)mResult.getData();
        }
        catch (Exception ex){
            ex.printStackTrace();

        }

        return result;
    }




}
