package com.valbelio.zhogmanager.data.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.valbelio.mitch.MResult;
import com.valbelio.mitch.MTool;
import com.valbelio.mitch.db.MSQLiteOpenHelper;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.data.IData;
import com.valbelio.zhogmanager.entity.MCmd;
import com.valbelio.zhogmanager.entity.PolicyFoodY;
import com.valbelio.zhogmanager.entity.PolicyInfoTotalY;
import com.valbelio.zhogmanager.entity.PolicyInfoY;
import com.valbelio.zhogmanager.entity.PolicyItemY;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.util.MHttp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class MDataBase implements IData{

    protected Context context = null;

    @Override
    public PolicyInfoTotalY D_GetPolicyByContractID(
            SQLiteDatabase db,
            int userID4App,
            String policyIDWeb) {
        PolicyInfoTotalY retPolicy = null;

        try {

            if(db == null)
                throw new Exception("param db is invalid");

            if(policyIDWeb == null || policyIDWeb.isEmpty())
                throw new Exception("param policyIDWeb is invalid");

            // Any failed or empty query in the chain below discards the partial result, so the
            // caller gets either a full policy with its items and food prices, or null.
            retPolicy = new PolicyInfoTotalY();
            // The policy is reached through the contract: the id bound to a.id is a contract id,
            // and its policyid leads to TableYPolicy. Because this is a left join, a contract with
            // no live policy still returns one row, with all policy columns empty.
            MResult<List<PolicyInfoY>> tmpResultPolicy = MSQLiteOpenHelper.SelectTable2Object(db,
                    " select b.* from TableYContract a " +
                            " left join TableYPolicy b on b.userID4App = ? and a.delflag = 0 and b.id = a.policyid and b.delflag = 0 " +
                            " where a.userID4App = ? and a.id = ? ",
                    new String[]{Integer.toString(userID4App),Integer.toString(userID4App),policyIDWeb},
                    PolicyInfoY.class);

            if(tmpResultPolicy == null || !tmpResultPolicy.getResult())
                throw new Exception("select fail");
            List<PolicyInfoY> listPolicyInfoY = tmpResultPolicy.getData();
            if(listPolicyInfoY == null || listPolicyInfoY.isEmpty())
                throw new Exception("select fail");

            // Only the first row is used. A.id is expected to pick out a single contract for the
            // user.
            PolicyInfoY tmpPolicy = listPolicyInfoY.get(0);
            retPolicy.setPolicyInfoY(tmpPolicy);

            // 查询policyitem record
            MResult<List<PolicyItemY>> tmpResultPolicyItem = MSQLiteOpenHelper.SelectTable2Object(db,
                    " select b.* from TableYPolicy a " +
                            " left join TableYPolicyItem b on b.userID4App = ? and b.policyID4App = a.policyID4App " +
                            " where a.userID4App = ? and a.id = ? ",
                    new String[]{Integer.toString(userID4App),Integer.toString(userID4App),tmpPolicy.getId()},
                    PolicyItemY.class);

            if(tmpResultPolicyItem == null || !tmpResultPolicyItem.getResult())
                throw new Exception("select fail");

            List<PolicyItemY> listPolicyItemY = tmpResultPolicyItem.getData();
            if(listPolicyItemY == null || listPolicyItemY.isEmpty())
                throw new Exception("select fail");
            retPolicy.setListItem(listPolicyItemY);

            // 查询policyFoodPrice record
            MResult<List<PolicyFoodY>> tmpResultPolicyFoodPrice = MSQLiteOpenHelper.SelectTable2Object(db,
                    " select b.*  from TableYPolicy a " +
                            " left join TableYPolicyFoodPrice b on b.userID4App = ? and b.policyID4App = a.policyID4App " +
                            " where a.userID4App = ? and a.id = ? ",
                    new String[]{Integer.toString(userID4App),Integer.toString(userID4App),tmpPolicy.getId()},
                    PolicyFoodY.class);

            if(tmpResultPolicyFoodPrice == null || !tmpResultPolicyFoodPrice.getResult())
                throw new Exception("select fail");

            List<PolicyFoodY> listPolicyFoodPriceY = tmpResultPolicyFoodPrice.getData();
            if(listPolicyItemY == null || listPolicyItemY.isEmpty())
                throw new Exception("select fail");
            retPolicy.setListFeedPrice(listPolicyFoodPriceY);

        }catch (Exception ex){

            ex.printStackTrace();

            retPolicy = null;
        }

        return retPolicy;
    }

    @Override
    public MResult<List<PolicyInfoTotalY>> H_DownloadPolicy(
            final UserInfo userInfo,
            final long lastSyncTime,
            final String aTyp,
            final String sessionID) {

        MResult<List<PolicyInfoTotalY>> retDownloadPolicy = new MResult<List<PolicyInfoTotalY>>();
        String strErrCode = null;

        try{

            if(userInfo == null) {
                strErrCode = Integer.toString(5001);
                throw new Exception("param userInfo is invalid");
            }

            if(sessionID == null || sessionID.isEmpty()) {
                strErrCode = Integer.toString(5001);
                throw new Exception("param sessionID is invalid");
            }

            String strPostJSON = J_BuildDownloadPolicy(userInfo,lastSyncTime,aTyp);
            if(strPostJSON == null || strPostJSON.isEmpty()) {
                strErrCode = Integer.toString(5006);
                throw new Exception("build json fail");
            }

            // The session id is placed in the path as a ";JSESSIONID=" matrix parameter before the
            // query string. The server URL and the session id therefore have to be free of '?' and
            // ';'.
            String strURL = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true",
                    MSystemSetting.getcStaticServerUrl() + "/breedingPolicyController/syncPolicy.do",
                    sessionID);
            // The body is sent as raw JSON bytes encoded with the default charset, to match the
            // Content-Type header set here.
            Map<String,String> headers = new HashMap<String,String>();
            headers.put("Content-Type","application/json");

            MResult<MHttp.MHttpResult> resultPostReq = new MHttp(context).DoPost(strURL,
                    headers,strPostJSON.getBytes());
            // Error codes: 5001 means bad arguments, 5006 means the request body could not be
            // built, 5005 means the transport failed or returned a non-200 status, and 5003 means
            // the response was missing or unreadable. Transport and JSON failures pass their own
            // error code through instead.
            if(resultPostReq == null) {
                strErrCode = Integer.toString(5005);
                throw new Exception("result is null ");
            }
            if(!resultPostReq.getResult()) {
                strErrCode = resultPostReq.getErrorCode();
                throw new Exception(resultPostReq.getErrorDesc());
            }

            MHttp.MHttpResult mHttpResult = resultPostReq.getData();
            if(mHttpResult == null) {
                strErrCode = Integer.toString(5003);
                throw new Exception("getdata is null");
            }

            int code = mHttpResult.getReturnCode();
            if(code != 200) {
                strErrCode = Integer.toString(5005);
                throw new Exception(String.format("http return code = %d",code));
            }

            byte[] ret = mHttpResult.getContext();
            if(ret == null) {
                strErrCode = Integer.toString(5003);
                throw new Exception("no return data");
            }

            // The body is decoded with the platform default charset.
            MResult<Object> tmpObject = ParseJsonResponse(new String(ret));
            if(tmpObject == null) {
                strErrCode = Integer.toString(5003);
                throw new Exception("parse json fail");
            }
            if(!tmpObject.getResult()) {
                strErrCode = tmpObject.getErrorCode();
                throw new Exception(tmpObject.getErrorDesc());
            }

            // The payload is assumed to be a JSONArray. Any other type throws ClassCastException,
            // which is reported with a null error code if the request itself succeeded.
            JSONArray jsonArrayData = (JSONArray)tmpObject.getData();
            // 再次解析内部数据

            if(jsonArrayData != null)
                retDownloadPolicy.setData(J_ParseDownloadPolicy(jsonArrayData,userInfo.getUserID4App()));
            retDownloadPolicy.setResult(true);
        }catch (Exception ex) {

            ex.printStackTrace();

            retDownloadPolicy.setErrorCode(strErrCode);
            retDownloadPolicy.setErrorDesc(ex.getMessage());
        }

        return retDownloadPolicy;
    }

    @Override
    public String J_BuildDownloadPolicy(final UserInfo userInfo,final long lastSyncTime,final String aTyp) {
        /*
            * userID
            * departmentID
            * companyID
            * imei
            * atype
            * lastSyncTime
        */

        String strRet = null;
        // The request carries userID, departmentID, companyID, the device IMEI from settings,
        // atype and lastSyncTime. A JSON error makes this return null, which the caller reports as
        // code 5006.
        try{
            if(userInfo == null)
                throw new Exception("param userInfo is invalid");
            JSONObject jsonObjectDownloadPolicy = new JSONObject();
            jsonObjectDownloadPolicy.put("userID",userInfo.getUserID());
            jsonObjectDownloadPolicy.put("departmentID",userInfo.getDepartmentID());
            jsonObjectDownloadPolicy.put("companyID",userInfo.getCompanyID());
            jsonObjectDownloadPolicy.put("imei", MSystemSetting.C_IMEI);
            jsonObjectDownloadPolicy.put("atype",aTyp);
            jsonObjectDownloadPolicy.put("lastSyncTime",lastSyncTime);
            strRet = jsonObjectDownloadPolicy.toString();
        }catch (Exception ex) {

            ex.printStackTrace();

            strRet = null;
        }

        return strRet;
    }

    @Override
    public List<PolicyInfoTotalY> J_ParseDownloadPolicy(JSONArray jsonArrayData, int userID4App) {
        List<PolicyInfoTotalY> retListPolicy = null;

        try{

            if(jsonArrayData == null)
                throw new Exception("param jsonArray is invalid");

            // An empty array is treated as an error and yields null, not an empty list. Callers
            // cannot tell "nothing new" apart from a parse failure.
            int nSize = jsonArrayData.length();
            if(nSize <= 0)
                throw new Exception("param jsonArray is empty");

            retListPolicy = new ArrayList<PolicyInfoTotalY>();

            for(int i = 0;i < nSize;i++) {

                // optJSONObject returns null for an element that is not an object. That leads to a
                // failed conversion or a NullPointerException, either of which discards the whole
                // list.
                JSONObject jsonObjectData = jsonArrayData.optJSONObject(i);

                PolicyInfoTotalY policyInfoTotalY = new PolicyInfoTotalY();

                MResult<PolicyInfoY> tmpPolicy = MTool.JsonObject2Object(jsonObjectData,PolicyInfoY.class);
                if(tmpPolicy == null || !tmpPolicy.getResult())
                    throw new Exception("json to object fail");
                policyInfoTotalY.setPolicyInfoY(tmpPolicy.getData());

                // itemsList and feedPriceList are optional. When one is absent, its list is left
                // unset rather than set to an empty list, but a present list that fails to convert
                // aborts the whole download.
                JSONArray jsonArrayItem = jsonObjectData.optJSONArray("itemsList");
                if(jsonArrayItem != null) {
                    MResult<List<PolicyItemY>> tmpItem = MTool.JsonArray2ListObject(jsonArrayItem,PolicyItemY.class);
                    if(tmpItem == null || !tmpItem.getResult())
                        throw new Exception("json to object fail");
                    policyInfoTotalY.setListItem(tmpItem.getData());
                }

                JSONArray jsonArrayFeedPrice = jsonObjectData.optJSONArray("feedPriceList");
                if(jsonArrayFeedPrice != null) {
                    MResult<List<PolicyFoodY>> tmpFeedPolicy = MTool.JsonArray2ListObject(jsonArrayFeedPrice,
                            PolicyFoodY.class);
                    if(tmpFeedPolicy == null || !tmpFeedPolicy.getResult())
                        throw new Exception("json to object fail");
                    policyInfoTotalY.setListFeedPrice(tmpFeedPolicy.getData());
                }

                retListPolicy.add(policyInfoTotalY);
            }
        }catch (Exception ex) {

            ex.printStackTrace();

            retListPolicy = null;
        }

        return retListPolicy;
    }

    @Override
    public List<MCmd> D_GetCMD(SQLiteDatabase db, int userID4App, int state) {

        List<MCmd> retListCmd = null;

        try{

            if(db == null)
                throw new Exception("param db is invaild");

            // A failed select returns null while a select with no matches returns the helper's
            // list, so callers can tell an error apart from having no commands in the given state.
            retListCmd = new ArrayList<MCmd>();

            MResult<List<MCmd>> tmpCmd = MSQLiteOpenHelper.SelectTable2Object(db,
                    " select * " +
                            " from TableCmd a " +
                            " where a.userID4App = ? " +
                            " and a.state = ? ",
                    new String[]{Integer.toString(userID4App),Integer.toString(state)},
                    MCmd.class);

            if(tmpCmd == null || !tmpCmd.getResult())
                throw new Exception("select recv food record fail");
            retListCmd = tmpCmd.getData();
        }catch (Exception ex) {

            ex.printStackTrace();

            retListCmd = null;
        }

        return retListCmd;
    }

    @Override
    public boolean D_DelCMD(SQLiteDatabase db, int userID4App, int state) {
        boolean bRet = true;

        try{

            if(db == null)
                throw new Exception("param db is invaild");

            // This removes every command for the user in the given state in one statement. It
            // returns false only when an exception is thrown, not when no rows matched.
            db.execSQL(" delete from TableCmd " +
                    " where userID4App = ? and state = ? ",
                    new String[]{Integer.toString(userID4App),Integer.toString(state)});
        }catch (Exception ex) {

            ex.printStackTrace();

            bRet = false;
        }

        return bRet;
    }

    @Override
    public MResult<List<MCmd>> H_DownloadCMD(
            final UserInfo userInfo,
            final long lastSyncTime,
            final String aTyp,
            final String sessionID,
            final String farmerID) {

        MResult<List<MCmd>> retDownloadCMD = new MResult<List<MCmd>>();
        String strErrCode = null;
        try{

            if(userInfo == null) {
                strErrCode = Integer.toString(5001);
                throw new Exception("param userInfo is invalid");
            }

            if(sessionID == null || sessionID.isEmpty()) {
                strErrCode = Integer.toString(5001);
                throw new Exception("param sessionID is invalid");
            }

            String strPostJSON = J_BuildDownloadCMD(userInfo,lastSyncTime,aTyp,farmerID);
            if(strPostJSON == null || strPostJSON.isEmpty()) {
                strErrCode = Integer.toString(5006);
                throw new Exception("build json fail");
            }

            String strURL = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true",
                    MSystemSetting.getcStaticServerUrl() + "/mobileController/doSomething.do",
                    sessionID);
            Map<String,String> headers = new HashMap<String,String>();
            headers.put("Content-Type","application/json");

            MResult<MHttp.MHttpResult> resultPostReq = new MHttp(context).DoPost(strURL,
                    headers,strPostJSON.getBytes());
            if(resultPostReq == null) {
                strErrCode = Integer.toString(5005);
                throw new Exception("result is null ");
            }
            if(!resultPostReq.getResult()) {
                strErrCode = resultPostReq.getErrorCode();
                throw new Exception(resultPostReq.getErrorDesc());
            }

            MHttp.MHttpResult mHttpResult = resultPostReq.getData();
            if(mHttpResult == null) {
                strErrCode = Integer.toString(5003);
                throw new Exception("getdata is null");
            }

            int code = mHttpResult.getReturnCode();
            if(code != 200) {
                strErrCode = Integer.toString(5005);
                throw new Exception(String.format("http return code = %d",code));
            }

            byte[] ret = mHttpResult.getContext();
            if(ret == null) {
                strErrCode = Integer.toString(5003);
                throw new Exception("no return data");
            }

            // Unlike the policy download, an empty body is rejected here before JSON parsing.
            String strRet = new String(ret);
            if(strRet.isEmpty()) {
                strErrCode = Integer.toString(5003);
                throw new Exception("create string fail");
            }

            MResult<Object> tmpObject = ParseJsonResponse(strRet);
            if(tmpObject == null) {
                strErrCode = Integer.toString(5003);
                throw new Exception("parse json fail");
            }
            if(!tmpObject.getResult()) {
                strErrCode = tmpObject.getErrorCode();
                throw new Exception(tmpObject.getErrorDesc());
            }

            // As with policies, a null data array is a success with no list attached.
            JSONArray jsonArrayData = (JSONArray)tmpObject.getData();
            // 再次解析内部数据

            if(jsonArrayData != null)
                retDownloadCMD.setData(J_ParseDownloadCMD(jsonArrayData,userInfo.getUserID4App()));
            retDownloadCMD.setResult(true);
        }catch (Exception ex) {

            ex.printStackTrace();

            retDownloadCMD.setErrorCode(strErrCode);
            retDownloadCMD.setErrorDesc(ex.getMessage());
        }

        return retDownloadCMD;
    }

    @Override
    public String J_BuildDownloadCMD(
            final UserInfo userInfo,
            final long lastSyncTime,
            final String aTyp,
            final String farmerID) {
        /*
                atype
                userID
                departmentID
                companyID
                farmerid
                imei
                lastSyncTime
        */

        String strRet = null;
        try{
            if(userInfo == null)
                throw new Exception("param userInfo is invalid");
            JSONObject jsonObjectDownloadCMD = new JSONObject();
            jsonObjectDownloadCMD.put("userID",userInfo.getUserID());
            jsonObjectDownloadCMD.put("departmentID",userInfo.getDepartmentID());
            jsonObjectDownloadCMD.put("companyID",userInfo.getCompanyID());
            jsonObjectDownloadCMD.put("imei", MSystemSetting.C_IMEI);
            jsonObjectDownloadCMD.put("lastSyncTime",lastSyncTime);
            jsonObjectDownloadCMD.put("atype",aTyp);
            // farmerid is sent as given, and may be null.
            jsonObjectDownloadCMD.put("farmerid",farmerID);
            strRet = jsonObjectDownloadCMD.toString();
        }catch (Exception ex) {

            ex.printStackTrace();

            strRet = null;
        }

        return strRet;
    }

    @Override
    public List<MCmd> J_ParseDownloadCMD(JSONArray jsonArrayData, int userID4App) {
        List<MCmd> retListCMD = null;

        try{

            if(jsonArrayData == null)
                throw new Exception("param is invalid");
            if(jsonArrayData.length() <= 0)
                throw new Exception("param is empty");
            // The whole array is converted in one call, so a single bad element discards every
            // command.
            MResult<List<MCmd>> tmpResultCmd = MTool.JsonArray2ListObject(jsonArrayData,MCmd.class);
            if(tmpResultCmd == null || !tmpResultCmd.getResult())
                throw new Exception("parse fail");
            retListCMD = tmpResultCmd.getData();

        }catch (Exception ex) {

            ex.printStackTrace();

            retListCMD = null;
        }

        return retListCMD;
    }

    @Override
    public boolean D_SaveCMD4Web(SQLiteDatabase db, int userID4App, List<MCmd> listRecord) {

        boolean bRet = false;

        Cursor cursor = null;
        try{

            if(db == null)
                throw new Exception("param db is invalid");

            // A null or empty list is reported as failure, not as a no-op success.
            if(listRecord == null || listRecord.isEmpty())
                throw new Exception("param listRecord is invalid");

            List<MCmd> listInsert = new ArrayList<MCmd>();
            List<MCmd> listUpdate = new ArrayList<MCmd>();

            // This only probes whether the user has any commands at all. If the count is zero, the
            // per-record lookups are skipped and every incoming record goes straight to the insert
            // list.
            cursor = db.rawQuery(" select 1 " +
                    " from TableCmd " +
                    " where userID4App = ? ",
                    new String[]{Integer.toString(userID4App)});

            if(cursor == null)
                throw new Exception("select max id fail");

            boolean bIsEmpty = false;

            // with no rows for this user yet, every record is inserted without a lookup
            cursor.moveToFirst();
            int nRecordCount = cursor.getCount();

            if(nRecordCount == 0)
                bIsEmpty = true;

            for (MCmd MCmd : listRecord) {

                boolean bInsert = true;

                if(bIsEmpty)
                    bInsert = true;
                else {

                    // The cursor from the previous lookup, or from the probe query, is closed
                    // before it is reused, so at most one cursor stays open at a time. The finally
                    // block closes the last one.
                    String[] strArrayExitRecord = new String[]{Integer.toString(userID4App),
                            MCmd.getId()};

                    if(cursor != null) {
                        cursor.close();
                        cursor = null;
                    }

                    // The lookup is scoped by both user and web id, so the same web id under
                    // another user is treated as a new record here.
                    cursor = db.rawQuery(" select a.recordID " +
                                    " from TableCmd a" +
                                    " where a.userID4App = ? " +
                                    " and a.id = ? ",
                            strArrayExitRecord);

                    if (cursor == null)
                        throw new Exception("select fail");

                    cursor.moveToFirst();

                    // Zero matches means the command is new and is inserted; exactly one match
                    // means it already exists and is updated; more than one match aborts the whole
                    // save with "data error", before anything is written.
                    if(cursor.getCount() == 0)
                        bInsert = true;
                    else if (cursor.getCount() == 1) {
                        cursor.getInt(cursor.getColumnIndex("recordID"));
                        bInsert = false;
                    } else
                        throw new Exception("data error");
                }

                //add update userID4App,
                MCmd.setUserID4App(userID4App);
                // userID4App is stamped on every record before it is sorted, so both the insert
                // path and the update condition see the caller's user rather than whatever came
                // from the server.
                if (bInsert) {
                    listInsert.add(MCmd);
                } else {
                    listUpdate.add(MCmd);

                }
            }

            // Inserts run before updates, and all lookups finish before either write starts, so a
            // record inserted in this call is never matched again by a lookup in the same call.
            if(!listInsert.isEmpty()) {

                // recordID is passed as the column left out of the insert, so the table assigns it
                // rather than taking it from the object.
                MResult<Integer> resultInsert = MSQLiteOpenHelper.InsertTableByObject(db, "TableCmd",
                        listInsert,new String[]{"recordID"});
                if (resultInsert == null || !resultInsert.getResult())
                    throw new Exception("insert recv drug fail");
            }

            if(!listUpdate.isEmpty()) {

                // Updates are matched on userID4App and recordID, not on the web id used in the
                // lookup, so each object in listUpdate must carry the recordID of its existing row
                // for the update to hit it.
                String[] strArrayCondition = new String[]{
                        "userID4App",
                        "recordID"
                };

                // Only the state column is rewritten for existing commands; every other stored
                // field is left as it was.
                String[] strArrayFields = new String[]{
                        "state"
                };

                MResult<Integer> resultUpdate = MSQLiteOpenHelper.UpdateTableByObject(db,"TableCmd",
                        listUpdate,strArrayCondition,
                        strArrayFields);
                if(resultUpdate == null || !resultUpdate.getResult())
                    throw new Exception("permission recv drug fail");
            }
            bRet = true;
        }catch (Exception ex) {

            ex.printStackTrace();

            bRet = false;

        }finally {
            if(cursor != null)
                cursor.close();
        }

        return bRet;
    }

    @Override
    public boolean D_SaveCMD4App(SQLiteDatabase db, int userID4App, List<MCmd> listRecord) {

        boolean bRet = false;

        Cursor cursor = null;
        try{

            if(db == null)
                throw new Exception("param db is invalid");

            if(listRecord == null || listRecord.isEmpty())
                throw new Exception("param listRecord is invalid");

            List<MCmd> listInsert = new ArrayList<MCmd>();
            List<MCmd> listUpdate = new ArrayList<MCmd>();


            String[] strArrayFields = null;

            for (MCmd MCmd : listRecord) {

                boolean bInsert = true;

                String[] strArrayExitRecord = new String[]{Integer.toString(userID4App),
                                            MCmd.getId()};

                if(cursor != null) {
                    cursor.close();
                    cursor = null;
                }

                cursor = db.rawQuery(" select a.recordID " +
                                " from TableCmd a" +
                                " where a.userID4App = ? " +
                                " and a.id = ? ",
                        strArrayExitRecord);

                if (cursor == null)
                    throw new Exception("select fail");

                cursor.moveToFirst();

                // The match rules are the same as in D_SaveCMD4Web: zero matches inserts, one
                // match updates, and more than one aborts before any write.
                if(cursor.getCount() == 0)
                    bInsert = true;
                else if (cursor.getCount() == 1) {
                    cursor.getInt(cursor.getColumnIndex("recordID"));
                    bInsert = false;
                } else
                    throw new Exception("data error");

                //add update userID4App,
                MCmd.setUserID4App(userID4App);
                if (bInsert)
                    listInsert.add(MCmd);
                else
                    listUpdate.add(MCmd);
            }

            if(!listInsert.isEmpty()) {

                MResult<Integer> resultInsert = MSQLiteOpenHelper.InsertTableByObject(db, "TableCmd",
                        listInsert,new String[]{"recordID"});
                if (resultInsert == null || !resultInsert.getResult())
                    throw new Exception("insert recv drug fail");
            }

            if(!listUpdate.isEmpty()) {

                // Updates are matched on userID4App and recordID, so each object here must already
                // hold the recordID of its stored row.
                String[] strArrayCondition = new String[]{
                        "userID4App",
                        "recordID"
                };

                // The field list passed here is whatever strArrayFields holds when the loop ends;
                // nothing in this method assigns it after its declaration.
                MResult<Integer> resultUpdate = MSQLiteOpenHelper.UpdateTableByObject(db,"TableCmd",
                        listUpdate,strArrayCondition,
                        strArrayFields);
                if(resultUpdate == null || !resultUpdate.getResult())
                    throw new Exception("permission recv drug fail");
            }
            bRet = true;
        }catch (Exception ex) {

            ex.printStackTrace();

            bRet = false;

        }finally {
            if(cursor != null)
                cursor.close();
        }

        return bRet;
    }
}
