package com.valbelio.zhogmanager.data.impl;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import com.valbelio.mitch.MResult;
import com.valbelio.mitch.MTool;
import com.valbelio.mitch.db.MSQLiteOpenHelper;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.data.IData;
import com.valbelio.zhogmanager.entity.DrugDealItem;
import com.valbelio.zhogmanager.entity.DrugDealRecord;
import com.valbelio.zhogmanager.entity.DrugDealTotal;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.util.MHttp;
import com.valbelio.zhogmanager.util.NullUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 抽象类-数据库基类，具体实现在各子类
 */
public abstract class MDataBase implements IData
{
    protected Context context = null;

    @Override
    public MResult<String> H_UploadDrugDeal(UserInfo userInfo, List<DrugDealTotal> listRecord, String sessionID, String addr)
    {
        // The result is only marked successful at the end of the try block. Every early throw
        // therefore returns a result whose getResult() is false.
        MResult<String> result = new MResult();
        String errCode = null;
        try
        {
            if (userInfo == null)
            {
                // Code 5001 covers all three argument checks. Only the message tells them apart.
                errCode = Integer.toString(5001);
                throw new Exception("param userInfo is invalid");
            }

            if (listRecord == null || listRecord.isEmpty())
            {
                errCode = Integer.toString(5001);
                throw new Exception("param listRecord is invalid");
            }

            if (sessionID == null || sessionID.isEmpty())
            {
                errCode = Integer.toString(5001);
                throw new Exception("param sessionID is invalid");
            }

            String postJson = J_BuildUploadDrugDeal(userInfo, listRecord, addr);
            if (postJson == null || postJson.isEmpty())
            {
                errCode = Integer.toString(5006);
                throw new Exception("build json fail");
            }

            String serverPath = MSystemSetting.getcStaticServerUrl() + "/feedingRemainingMaterielController/uploadFeedingRemainingMateriel.do";
            // The session id is added as a path parameter before the query string, so the URL
            // reads like
            // "<server>/...uploadFeedingRemainingMateriel.do;JSESSIONID=abc?__ajax=true&mobileLogin=true".
            // Moving it after the "?" would make it a query parameter instead.
            String postPath = String.format(";JSESSIONID=%s", sessionID);
            String httpRequestPath = String.format("%s%s?__ajax=true&mobileLogin=true", serverPath, postPath);

            Map<String, String> mapHeader = new HashMap();
            mapHeader.put("Content-Type", "application/json");
            //根据路径获取数据
            MHttp mTool = new MHttp(context);
            MResult<MHttp.MHttpResult> resultQuery = mTool.DoPost(httpRequestPath, mapHeader,postJson.getBytes());
            if (resultQuery == null)
            {
                errCode = Integer.toString(5005);
                throw new Exception("result is null ");
            }

            if (!resultQuery.getResult())
            {
                errCode = resultQuery.getErrorCode();
                throw new Exception(resultQuery.getErrorDesc());
            }

            MHttp.MHttpResult htttpResult = resultQuery.getData();
            if (htttpResult == null)
            {
                errCode = Integer.toString(5005);
                throw new Exception("getdata is null");
            }

            int returnCode = htttpResult.getReturnCode();
            if (returnCode != 200)
            {
                errCode = Integer.toString(5005);
                throw new Exception(String.format("http return code = %d", returnCode));
            }

            byte[] returnData = htttpResult.getContext();
            if (returnData == null)
            {
                errCode = Integer.toString(5003);
                throw new Exception("no return data");
            }

            // This decodes with the platform default charset, while the request body above is
            // encoded with the same default.
            String returnString = new String(returnData);
            if (returnString.isEmpty())
            {
                errCode = Integer.toString(5003);
                throw new Exception("create string fail");
            }

            // The server reply must parse as the shared JSON envelope. Its data part is expected
            // to be a JSON array holding an object with a "checknum" string.
            MResult<Object> resultParse = ParseJsonResponse(returnString);
            if (resultParse == null)
            {
                errCode = Integer.toString(5003);
                throw new Exception("parse json fail");
            }

            if (!resultParse.getResult())
            {
                errCode = resultParse.getErrorCode();
                throw new Exception(resultParse.getErrorDesc());
            }

            Object data = resultParse.getData();
            //解析jsonArray 数据
            String string = data.toString();
            JSONArray jsonArray = new JSONArray(string);
            JSONObject versionObject = null;
            if (NullUtil.isNotNull(jsonArray))
            {
                int length = jsonArray.length();
                // A two-element array uses element 1 and a one-element array uses element 0. Any
                // other length leaves versionObject null, so the "checknum" lookup below throws.
                // The catch then reports that with errCode still null.
                if (length == 2)
                {
                    versionObject = (JSONObject) jsonArray.get(1);
                }
                else if (length == 1)
                {
                    versionObject = (JSONObject) jsonArray.get(0);
                }
            }

            // The cast requires "checknum" to be a JSON string. A numeric value throws
            // ClassCastException and ends as a failed result.
            String checknum = (String) versionObject.get("checknum");

            result.setResult(true);
            result.setData(checknum);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            // errCode holds whatever the last check set before throwing. Exceptions from JSON
            // parsing or casting arrive here with it still null, so callers can get a failed
            // result with no code.
            result.setErrorCode(errCode);
            result.setErrorDesc(ex.getMessage());
        }

        return result;
    }

    /**
     * This returns every live record of the contract for this user, each with its live items and
     * photos. It returns null on bad arguments, on any query failure, or when there are no records
     * or no items.
     */
    @Override
    public List<DrugDealTotal> D_GetDrugDealTotalByContract(SQLiteDatabase db, int userID, String contractID)
    {
        List<DrugDealTotal> result = null;

        try
        {
            if (db == null)
            {
                throw new Exception("param db is invaild");
            }

            if (contractID == null || contractID.isEmpty())
            {
                throw new Exception("param is invaild");
            }

            // The list keeps the query's pickdate-descending order for the caller. The map is
            // keyed by record id so that items and photos can be attached to their record. If two
            // records share an id, both stay in the list but only the later one receives children.
            List<DrugDealTotal> listTotal = new ArrayList<DrugDealTotal>();
            Map<String, DrugDealTotal> mapTotal = new HashMap<String, DrugDealTotal>();


            String sqlDrugDealRecord = "select a.* from TableDrugDealRecord a " +
                    " where a.userID4App = ? and a.contractid = ? " +
                    " and a.delFlag = 0 " +
                    " order by a.pickdate desc ";
            MResult<List<DrugDealRecord>> resultDrugDealRecord = MSQLiteOpenHelper.SelectTable2Object(db, sqlDrugDealRecord, new String[]{Integer.toString(userID), contractID}, DrugDealRecord.class);
            if (resultDrugDealRecord == null || !resultDrugDealRecord.getResult())
            {
                throw new Exception("select recv child record fail");
            }

            List<DrugDealRecord> listChild = resultDrugDealRecord.getData();
            // A contract with no live records returns null rather than an empty list.
            if (listChild == null || listChild.isEmpty())
            {
                throw new Exception("recv child record error");
            }

            for (DrugDealRecord objChild : listChild)
            {
                if (objChild == null)
                {
                    continue;
                }

                DrugDealTotal objChildTotal = new DrugDealTotal();
                objChildTotal.setRecord(objChild);
                listTotal.add(objChildTotal);
                mapTotal.put(objChild.getId(), objChildTotal);
            }

            String sqlDrugDealItem = " select b.* from TableDrugDealItem b " +
                    " where b.userID4App = ? " +
                    " and b.delFlag = 0 " +
                    " and b.reqfeedid in (select a.id from TableDrugDealRecord a " +
                    " where a.userID4App = ? and a.contractid = ? " +
                    " and a.delFlag = 0 " +
                    " order by a.pickdate desc " +
                    " ) ";
            // The arguments follow the placeholder order: the outer userID4App, then the
            // subquery's userID4App and contractid.
            MResult<List<DrugDealItem>> resultDrugDealItem = MSQLiteOpenHelper.SelectTable2Object(db, sqlDrugDealItem, new String[]{Integer.toString(userID), Integer.toString(userID), contractID}, DrugDealItem.class);
            if (resultDrugDealItem == null || !resultDrugDealItem.getResult())
            {
                throw new Exception("select recv child record fail");
            }

            List<DrugDealItem> listChildItem = resultDrugDealItem.getData();
            // If the records have no live items, the whole lookup returns null, even though
            // records were found.
            if (listChildItem == null || listChildItem.isEmpty())
            {
                throw new Exception("recv child record error");
            }

            for (DrugDealItem objItem : listChildItem)
            {
                if (objItem == null)
                {
                    continue;
                }

                DrugDealTotal objTotal = mapTotal.get(objItem.getReqfeedid());
                if (objTotal == null)
                {
                    // An item whose reqfeedid has no matching record aborts the whole lookup. A
                    // partial list is never returned.
                    throw new Exception("DrugDealTotal is error");
                }

                List<DrugDealItem> listItem = objTotal.getListItem();
                // getListItem may start out null. The list is created on first use and set back
                // each time.
                if (listItem == null)
                {
                    listItem = new ArrayList<DrugDealItem>();
                }

                listItem.add(objItem);
                objTotal.setListItem(listItem);
            }

            //照片
            String sqlPhoto = " select b.drugDealID,c.* from TablePictureYDrugDeal b, TablePicture c " +
                    " where b.userID4App = ? and c.userID4App = ? and b.pictureID4App = c.pictureID4App and b.drugDealID " +
                    " in (select a.id from TableDrugDealRecord a " +
                    " where a.userID4App = ? and a.contractid = ? " +
                    " and a.delFlag = 0 " +
                    " order by a.pickdate desc " +
                    " )";

            // Four arguments are passed: userID4App for the link table, userID4App for the picture
            // table, then userID4App and contractid for the subquery.
            MResult<List<Map<String, Object>>> resultPhoto = MSQLiteOpenHelper.SelectTable2Map(db, sqlPhoto, new String[]{Integer.toString(userID), Integer.toString(userID), Integer.toString(userID), contractID}, null);
            // 照片查询失败时忽略照片
            if (resultPhoto != null && resultPhoto.getResult())
            {
                List<Map<String, Object>> listPhoto = resultPhoto.getData();
                if (listPhoto != null && !listPhoto.isEmpty())
                {
                    for (Map<String, Object> objPhoto : listPhoto)
                    {
                        if (objPhoto == null)
                        {
                            continue;
                        }

                        MResult<Object> resultMap2Obj = MTool.Map2Object(objPhoto, PictureInfo.class);
                        if (resultMap2Obj == null || !resultMap2Obj.getResult())
                        {
                            throw new Exception("convert map to object fail");
                        }

                        PictureInfo objPictureInfo = (PictureInfo) resultMap2Obj.getData();
                        // drugDealID comes from the link table column selected ahead of c.*. It is
                        // used to find the owning record in the map.
                        String pondID = (String) objPhoto.get("drugDealID");

                        DrugDealTotal objDrugDealTotal = mapTotal.get(pondID);
                        if (objDrugDealTotal == null)
                        {
                            throw new Exception("get RecvChildTotal4Feeder_Y object fail");
                        }

                        List<PictureInfo> listPictureInfoExist = objDrugDealTotal.getListPhoto();
                        if (listPictureInfoExist == null)
                        {
                            listPictureInfoExist = new ArrayList<PictureInfo>();
                        }

                        listPictureInfoExist.add(objPictureInfo);
                        objDrugDealTotal.setListPhoto(listPictureInfoExist);
                    }
                }
            }

            // The result is set only after every step succeeds. Any exception leaves it null.
            result = listTotal;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * This loads one live record by id, with its items and photos. It returns null if the record,
     * its items or the photo query is missing or fails.
     */
    @Override
    public DrugDealTotal D_GetDrugDealTotal(SQLiteDatabase db, int userID, String recordID)
    {
        DrugDealTotal resultReturn = null;

        try
        {
            if (db == null)
            {
                throw new Exception("param db is invaild");
            }

            List<DrugDealTotal> listTotal = new ArrayList<DrugDealTotal>();
            Map<String, DrugDealTotal> mapTotal = new HashMap<String, DrugDealTotal>();

            String sqlDrugDealRecord = " select a.* from TableDrugDealRecord a " +
                    " where a.userID4App = ? " +
                    " and a.delFlag = 0 " +
                    " and a.id = ? " +
                    " order by a.pickdate desc ";
            // recordID is not checked here. A null or unknown id yields no rows, and the method
            // returns null.
            MResult<List<DrugDealRecord>> resultDrugDealRecord = MSQLiteOpenHelper.SelectTable2Object(db, sqlDrugDealRecord, new String[]{Integer.toString(userID), recordID}, DrugDealRecord.class);
            if (resultDrugDealRecord == null || !resultDrugDealRecord.getResult())
            {
                throw new Exception("select recv child record fail");
            }

            List<DrugDealRecord> listChild = resultDrugDealRecord.getData();
            if (listChild == null || listChild.isEmpty())
            {
                throw new Exception("recv child record error");
            }

            for (DrugDealRecord objChild : listChild)
            {
                if (objChild == null)
                {
                    continue;
                }

                //Mulit 封装的父对象
                DrugDealTotal objChildTotal = new DrugDealTotal();
                objChildTotal.setRecord(objChild);
                listTotal.add(objChildTotal);
                mapTotal.put(objChild.getId(), objChildTotal);
            }

            String sqlDrugDealItem = " select b.* from TableDrugDealItem b " +
                    " where b.userID4App = ? " +
                    " and b.delFlag = 0 " +
                    " and b.reqfeedid in (select a.id from TableDrugDealRecord a " +
                    " where a.userID4App = ? and a.delFlag = 0 and a.id = ? " +
                    " order by a.pickdate desc " +
                    " ) ";
            MResult<List<DrugDealItem>> resultDrugDealItem = MSQLiteOpenHelper.SelectTable2Object(db, sqlDrugDealItem, new String[]{Integer.toString(userID), Integer.toString(userID), recordID}, DrugDealItem.class);
            if (resultDrugDealItem == null || !resultDrugDealItem.getResult())
            {
                throw new Exception("select recv child record fail");
            }

            List<DrugDealItem> listChildItem = resultDrugDealItem.getData();
            if (listChildItem == null || listChildItem.isEmpty())
            {
                throw new Exception("recv child record error");
            }

            for (DrugDealItem objItem : listChildItem)
            {
                if (objItem == null)
                {
                    continue;
                }

                DrugDealTotal objTotal = mapTotal.get(objItem.getReqfeedid());
                if (objTotal == null)
                {
                    throw new Exception("DrugDealTotal is error");
                }

                List<DrugDealItem> listItem = objTotal.getListItem();
                if (listItem == null)
                {
                    listItem = new ArrayList<DrugDealItem>();
                }

                listItem.add(objItem);
                objTotal.setListItem(listItem);
            }

            //照片
            String sqlPhoto = " select b.drugDealID,c.* from TablePictureYDrugDeal b, TablePicture c " +
                    " where b.userID4App = ? " +
                    " and c.userID4App = ? " +
                    " and b.pictureID4App = c.pictureID4App " +
                    " and b.drugDealID " +
                    " in (select a.id from TableDrugDealRecord a " +
                    " where a.userID4App = ? " +
                    " and a.delFlag = 0 " +
                    " and a.id = ? " +
                    " order by a.pickdate desc ) ";

            MResult<List<Map<String, Object>>> resultPhoto = MSQLiteOpenHelper.SelectTable2Map(db, sqlPhoto, new String[]{Integer.toString(userID), Integer.toString(userID), Integer.toString(userID), recordID}, null);
            // Unlike the contract-wide lookup, a failed photo query here makes the whole call
            // return null.
            if (resultPhoto == null || !resultPhoto.getResult())
            {
                throw new Exception("select picture info fail");
            }
            List<Map<String, Object>> listPhoto = resultPhoto.getData();
            if (listPhoto != null && !listPhoto.isEmpty())
            {
                for (Map<String, Object> objPhoto : listPhoto)
                {
                    if (objPhoto == null)
                    {
                        continue;
                    }

                    // Here a picture row that fails conversion is skipped. A row linked to an
                    // unknown record still aborts the call.
                    MResult<Object> resultMap2Obj = MTool.Map2Object(objPhoto, PictureInfo.class);
                    if (resultMap2Obj == null || !resultMap2Obj.getResult())
                    {
                        continue;
                    }

                    PictureInfo objPictureInfo = (PictureInfo) resultMap2Obj.getData();
                    String id = (String) objPhoto.get("drugDealID");

                    DrugDealTotal objDrugDealTotal = mapTotal.get(id);
                    if (objDrugDealTotal == null)
                    {
                        throw new Exception("get RecvChildTotal4Feeder_Y object fail");
                    }

                    List<PictureInfo> listPictureInfoExist = objDrugDealTotal.getListPhoto();
                    if (listPictureInfoExist == null)
                    {
                        listPictureInfoExist = new ArrayList<PictureInfo>();
                    }

                    listPictureInfoExist.add(objPictureInfo);
                    objDrugDealTotal.setListPhoto(listPictureInfoExist);
                }
            }

            // Only the first record is returned. If every row read was null, the list is empty,
            // get(0) throws, and the method returns null.
            resultReturn = listTotal.get(0);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return resultReturn;
    }
}
