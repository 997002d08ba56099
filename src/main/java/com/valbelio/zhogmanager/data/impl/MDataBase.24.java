package com.valbelio.zhogmanager.data.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.valbelio.mitch.MResult;
import com.valbelio.mitch.MTool;
import com.valbelio.mitch.db.MSQLiteOpenHelper;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.data.IData;
import com.valbelio.zhogmanager.entity.StockRecord;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.util.MHttp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 数据层 父类
 * <p>包含通用方法</p>
 * <p>包含服务器正常返回时的 数据解析方法</p>
 *
 */
public abstract class MDataBase implements IData {
    // Member
    protected Context context = null;


    @Override
    public boolean D_SaveStockInfo4App(SQLiteDatabase db, int userID4App, List<StockRecord> stockRecords) {
        boolean bRet=true;
        Cursor c =null;
        try{
            if(db == null){
                throw  new Exception("param is invalid");
            }
            if(stockRecords==null || stockRecords.isEmpty()){
                throw  new Exception("param is invalid");
            }
            List<StockRecord> insertList = new ArrayList<>();
            List<StockRecord> updateList = new ArrayList<>();
            Iterator<StockRecord> iterator = stockRecords.iterator();
            while (iterator.hasNext()) {
                StockRecord data = iterator.next();
                if(data==null){
                    continue;
                }
                boolean isInsert = false;
                String[] param = new String[]{
                        Integer.toString(userID4App),
                        data.getContractid(),
                        data.getProducerid(),
                        data.getSuplierid(),
                        data.getFeedid()
                };
                int recordID = 0;
                // The cursor from the previous record is closed before it is reused; the finally
                // block closes the last one.
                if(c != null){
                    c.close();
                    c=null;
                }
                String sql=" select recordID from TableStock a " +
                        " where a.userID4App = ? and a.contractid = ? and a.producerid = ? and a.suplierid = ? and a.feedid = ? ";
                c = db.rawQuery(sql, param);
                if(c == null){
                    throw  new Exception("select fail");
                }
                // The lookup key is userID4App plus contractid, producerid, suplierid and feedid;
                // finding more than one matching row aborts the whole batch before anything is
                // written.
                c.moveToFirst();
                int rowCount = c.getCount();
                if(rowCount==0){
                    // 不存在，插入
                    isInsert = true;
                }else if(rowCount==1){
                    // 已存在，更新
                    isInsert = false;
                    int cIdx = c.getColumnIndex("recordID");
                    recordID = c.getInt(cIdx);
                }else{
                    throw new Exception("data error");
                }

                // userID4App is written into each record, so the caller's value replaces whatever
                // came with the data.
                data.setUserID4App(userID4App);

                if(isInsert){
                    // 插入
                    insertList.add(data);
                }else{
                    // 更新
                    data.setRecordID(recordID);
                    updateList.add(data);
                }
            }

            if(!insertList.isEmpty()){
                // Inserts and updates run only after every record has been looked up, so a "data
                // error" on any record leaves the table unchanged. recordID is excluded from the
                // insert column list.
                MResult insertRet = MSQLiteOpenHelper.InsertTableByObject(db,"TableStock",insertList,new String[] {"recordID"});
                if(insertRet==null || !insertRet.getResult()){
                    throw new Exception("insert stock fail");
                }
            }
            if(!updateList.isEmpty()){
                // Updates are matched on userID4App and recordID, the recordID taken from the
                // earlier lookup.
                MResult updateRet = MSQLiteOpenHelper.UpdateTableByObject(db,"TableStock",updateList,new String[]{"userID4App","recordID"},null);
                if(updateRet==null || !updateRet.getResult()){
                    throw new Exception("permission stock fail");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            bRet = false;
        }finally {
            if(c != null){
                c.close();
            }
        }

        return bRet;
    }

    @Override
    public List<StockRecord> D_GetStockInfoList(SQLiteDatabase db, int userID4App, String contractId, int materielID) {
        List<StockRecord> list = null;
        try{
            if(db == null){
                throw  new Exception("param is invalid");
            }
            if(contractId==null || contractId.isEmpty()){
                throw  new Exception("param is invalid");
            }
            // Stock rows are ordered by the smallest birthage per feedtypeid in
            // TableYStandardFeed. The left join keeps rows with no standard feed entry, and these
            // get a null sort key.
            String sql =
                    "select a.* from TableStock a " +
                    " left join (select feedtypeid, min(birthage) as birthage " +
                    " from TableYStandardFeed where userID4App = ? group by feedtypeid   )z " +
                    " on z.feedtypeid =  a.feedtypeid   " +
                    "where a.userID4App = ? and a.contractid = ? and a.materielid = ? and a.delFlag = 0 " +
                    " order by z.birthage ";
            // userID4App appears twice because both the subquery and the outer where clause bind
            // it, in that order.
            String[] cons={
                    Integer.toString(userID4App),
                    Integer.toString(userID4App),
                    contractId,
                    Integer.toString(materielID)
            };
            MResult selectRet = MSQLiteOpenHelper.SelectTable2Object(
                    db,sql,cons,StockRecord.class);
            if(selectRet==null || !selectRet.getResult()){
                throw new Exception("select fail");
            }
            list = (List<StockRecord>) selectRet.getData();
        }catch (Exception e){
            e.printStackTrace();
            list=null;
        }
        return list;
    }

    @Override
    public List<StockRecord> D_GetStockInfoList(SQLiteDatabase db, int userID4App, String contractId, int[] materielID) {
        List<StockRecord> list = null;
        try{
            if(db == null){
                throw  new Exception("param is invalid");
            }
            if(contractId==null || contractId.isEmpty()){
                throw  new Exception("param is invalid");
            }
            // An empty array still passes this check and produces "in (  )".
            if(materielID==null){
                throw  new Exception("param is invalid");
            }
            List<String> params = new ArrayList<>();
            String sql = "select a.* from TableStock a where a.userID4App = ?  and a.contractid = ? and a.materielid in ( ";
            params.add(Integer.toString(userID4App));
            params.add(contractId);
            for(int i=0;i<materielID.length;i++){
                if(i==0){
                    sql += " ? ";
                }else {
                    sql += ", ? ";
                }
                params.add(Integer.toString(materielID[i]));
            }
            sql += " )and a.delFlag = 0 order by a.suplierid, a.producerid ";
            // 查询参数
            String[] cons=params.toArray(new String[1]);
            MResult selectRet = MSQLiteOpenHelper.SelectTable2Object(
                    db,sql,cons,StockRecord.class);
            if(selectRet==null || !selectRet.getResult()){
                throw new Exception("select fail");
            }
            list = (List<StockRecord>) selectRet.getData();
        }catch (Exception e){
            e.printStackTrace();
            list=null;
        }
        return list;
    }

    @Override
    public StockRecord D_GetStockRecord(SQLiteDatabase db, int userID4App, String contractId, String feedId, String suplierId, String producerId) {
        StockRecord record = null;
        try{
            if(db == null){
                throw  new Exception("param is invalid");
            }
            if(contractId==null || contractId.isEmpty()){
                throw  new Exception("param is invalid");
            }
            if(feedId==null || feedId.isEmpty()){
                throw  new Exception("param is invalid");
            }
            if(suplierId==null || suplierId.isEmpty()){
                throw  new Exception("param is invalid");
            }
            if(producerId==null || producerId.isEmpty()){
                throw  new Exception("param is invalid");
            }

            String sql=" select a.* from TableStock a" +
                    " where a.userID4App = ? and a.contractid = ? and a.feedid = ? and a.suplierid = ? and a.producerid = ? and a.delFlag = ? ";
            String[] cons={
                    Integer.toString(userID4App),
                    contractId,
                    feedId,
                    suplierId,
                    producerId,
                    Integer.toString(0)
            };
            MResult selectRet = MSQLiteOpenHelper.SelectTable2Object(
                    db,sql,cons,StockRecord.class);
            if(selectRet==null || !selectRet.getResult()){
                throw new Exception("select fail");
            }
            List<StockRecord> list = (List<StockRecord>) selectRet.getData();
            // 取第一条
            record = list.get(0);
        }catch (Exception e){
            e.printStackTrace();
            record=null;
        }
        return record;
    }

    @Override
    public MResult<List<StockRecord>> H_DownloadStockInfo(UserInfo userInfo, long lastSyncTime, String atype, String sessionId, String farmerId, String contractId) {
        final MResult<List<StockRecord>> retVal = new MResult<>();

        String param = null;
        String result = null;
        MResult<MHttp.MHttpResult> retResult = null;
        MHttp.MHttpResult httpContent = null;
        Map<String, String> requestProperty = null;
        MResult<Object> jsonRet = null;
        JSONArray detail = null;
        List<StockRecord> list = null;
        byte[] b = null;
        int httpRetCode = 0;
        String retCode = null;

        try {
            if (userInfo == null) {
                // 5001 marks a missing userInfo or sessionId.
                retCode = Integer.toString(5001);
                throw new Exception("param userInfo is invalid");
            }
            if (sessionId == null || sessionId.isEmpty()) {
                retCode = Integer.toString(5001);
                throw new Exception("param sessionID is invalid");
            }
            //构建参数
            param = this.J_BuildDownloadStockInfo(userInfo,lastSyncTime,atype,farmerId,contractId);
            if (param == null || param.isEmpty()) {
                retCode = Integer.toString(5006);
                throw new Exception("build json fail");
            }
            android.util.Log.d("cc", "下载库存 param= " + param);
            //构建 URL 服务器地址 +方法地址
            // 获取服务地址
            String urlHost = MSystemSetting.getcStaticServerUrl() + "/contractFeedsStokController/syncContractFeedsStok.do";
            // 拼接 参数
            String url = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", urlHost, sessionId);
            // 拼接 Header参数
            requestProperty = new HashMap<>();
            requestProperty.put("Content-Type", "application/json");
            // 发送
            retResult = new MHttp(this.context).DoPost(url, requestProperty, param.getBytes());
            // 判断返回值
            if (retResult == null) {
                retCode = Integer.toString(5005);
                throw new Exception("result is null ");
            }
            if (!retResult.getResult()) {
                // On transport failure, the HTTP helper's own code and description are passed
                // through.
                retCode = retResult.getErrorCode();
                throw new Exception(retResult.getErrorDesc());
            }
            // 取返回值 内容
            httpContent = retResult.getData();
            if (httpContent == null) {
                retCode = Integer.toString(5003);
                throw new Exception("getdata is null");
            }
            // 取HTTP 返回代码
            httpRetCode = httpContent.getReturnCode();
            // Any status other than 200 counts as failure, including other 2xx codes.
            if (httpRetCode != 200) {
                retCode = Integer.toString(5005);
                throw new Exception(String.format("http return code = %d", httpRetCode));
            }
            // 取返回数据
            b = httpContent.getContext();
            if (b == null) {
                retCode = Integer.toString(5003);
                throw new Exception("no return data");
            }
            result = new String(b);
            android.util.Log.d("cc", "下载库存 response=" + result);
            // 解析返回值
            jsonRet = this.ParseJsonResponse(result);
            if (jsonRet == null) {
                retCode = Integer.toString(5003);
                throw new Exception("parse json fail");
            }
            if (!jsonRet.getResult()) {
                retCode = jsonRet.getErrorCode();
                throw new Exception(jsonRet.getErrorDesc());
            }
            detail = (JSONArray) jsonRet.getData();
            // A null detail array still counts as success, with no data set.
            if (detail != null) {
                // 把结果转为 stock list
                list = J_ParseDownloadStockInfo(detail,userInfo.getUserID4App());
                retVal.setData(list);
            }
            retVal.setResult(true);
        } catch (Exception e) {
            e.printStackTrace();
            retVal.setErrorCode(retCode);
            retVal.setErrorDesc(e.getMessage());
        }
        return retVal;
    }

    @Override
    public String J_BuildDownloadStockInfo(UserInfo userInfo, long lastSyncTime, String atype, String farmerId, String contractId) {
        String json = null;
        try {
            if (userInfo == null) {
                throw new Exception("param userInfo is invalid");
            }

            JSONObject obj = new JSONObject();

            // 用户ID
            obj.put("userID", userInfo.getUserID());
            // 部门ID
            obj.put("departmentID", userInfo.getDepartmentID());
            // 单位ID
            obj.put("companyID", userInfo.getCompanyID());
            // imei
            obj.put("imei", MSystemSetting.C_IMEI);
            // 最后更新时间
            obj.put("lastSyncTime", lastSyncTime);
            // 同步库存 方式
            obj.put("atype", atype);
            // 农户ID
            obj.put("farmerid", farmerId);
            // 合同ID
            obj.put("contractid", contractId);

            json = obj.toString();
        } catch (Exception e) {
            e.printStackTrace();
            json = null;
        }
        return json;
    }

    @Override
    public List<StockRecord> J_ParseDownloadStockInfo(JSONArray jArray, int userID4App) {
        List<StockRecord> retVal = null;
        try {
            if (jArray == null) {
                throw new Exception("param jsonArray is invalid");
            }
            if (jArray.length() <= 0) {
                throw new Exception("param jsonArray is empty");
            }
            // json 数组转 数组
            MResult selectRet = MTool.JsonArray2ListObject(jArray, StockRecord.class);
            if (selectRet == null || !selectRet.getResult()) {
                throw new Exception("json convert to list fail");
            }
            retVal = (List<StockRecord>) selectRet.getData();
        } catch (Exception e) {
            e.printStackTrace();
            retVal=null;
        }
        return retVal;
    }

}
