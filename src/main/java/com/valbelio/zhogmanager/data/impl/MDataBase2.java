package com.valbelio.zhogmanager.data.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import android.os.SystemClock;
import com.valbelio.zhogmanager.util.CommonResult;
import com.valbelio.zhogmanager.util.PhotoUtil;
import java.util.Iterator;
import com.valbelio.mitch.MResult;
import com.valbelio.mitch.MTool;
import com.valbelio.mitch.db.MSQLiteOpenHelper;
import com.valbelio.zhogmanager.activitys.cropliyuan.HttpResultCarsData;
import com.valbelio.zhogmanager.activitys.cropliyuan.HttpResultCarsInfo;
import com.valbelio.zhogmanager.activitys.cropliyuan.HttpResultSaleInfo;
import com.valbelio.zhogmanager.activitys.cropliyuan.SaleResult;
import com.valbelio.zhogmanager.constant.HttpURL;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.entity.AiAlarmBean;
import com.valbelio.zhogmanager.entity.AreaInfo;
import com.valbelio.zhogmanager.entity.BaseData2;
import com.valbelio.zhogmanager.entity.BaseData;
import com.valbelio.zhogmanager.entity.BaseParam01;
import com.valbelio.zhogmanager.entity.BaseParam;
import com.valbelio.zhogmanager.entity.CamAlarmBean;
import com.valbelio.zhogmanager.entity.ChildFactory;
import com.valbelio.zhogmanager.entity.ConfigFromServer;
import com.valbelio.zhogmanager.entity.ConstractInfo;
import com.valbelio.zhogmanager.entity.ContractCollect;
import com.valbelio.zhogmanager.entity.ContractFoodY;
import com.valbelio.zhogmanager.entity.ContractHistory;
import com.valbelio.zhogmanager.entity.ContractInfo;
import com.valbelio.zhogmanager.entity.ContractOnLine;
import com.valbelio.zhogmanager.entity.ContractState;
import com.valbelio.zhogmanager.entity.ContractTotal;
import com.valbelio.zhogmanager.entity.CropEdit;
import com.valbelio.zhogmanager.entity.CropEditCheckInfo;
import com.valbelio.zhogmanager.entity.CropPlanY;
import com.valbelio.zhogmanager.entity.CropTotalEdit;
import com.valbelio.zhogmanager.entity.Customer;
import com.valbelio.zhogmanager.entity.DriverInfo;
import com.valbelio.zhogmanager.entity.DrugByWarehouseInfo;
import com.valbelio.zhogmanager.entity.DrugCompany;
import com.valbelio.zhogmanager.entity.DrugDealInfoBean;
import com.valbelio.zhogmanager.entity.DrugDealTotal;
import com.valbelio.zhogmanager.entity.FeedDealTotal;
import com.valbelio.zhogmanager.entity.FeederFuzzySelect;
import com.valbelio.zhogmanager.entity.FeederInfoTotal;
import com.valbelio.zhogmanager.entity.FeedsInfo;
import com.valbelio.zhogmanager.entity.FoodSurplusRecord;
import com.valbelio.zhogmanager.entity.HomeRemindBean;
import com.valbelio.zhogmanager.entity.JPushMessage;
import com.valbelio.zhogmanager.entity.JPushNotice;
import com.valbelio.zhogmanager.entity.JPushRegister;
import com.valbelio.zhogmanager.entity.LevelInfo;
import com.valbelio.zhogmanager.entity.LiveStock;
import com.valbelio.zhogmanager.entity.LoginRecord;
import com.valbelio.zhogmanager.entity.LoginSever;
import com.valbelio.zhogmanager.entity.LogoutRecord;
import com.valbelio.zhogmanager.entity.MCmd;
import com.valbelio.zhogmanager.entity.MarginReportInfo;
import com.valbelio.zhogmanager.entity.MaterieCollectQuery;
import com.valbelio.zhogmanager.entity.MaterielInfo;
import com.valbelio.zhogmanager.entity.MaterielPriceHistory;
import com.valbelio.zhogmanager.entity.NormTotal;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.PolicyInfoTotalY;
import com.valbelio.zhogmanager.entity.PolicyInfoY;
import com.valbelio.zhogmanager.entity.RaiseBean;
import com.valbelio.zhogmanager.entity.ReceiveDrugBean;
import com.valbelio.zhogmanager.entity.RecvChildRecord4Feeder_Y;
import com.valbelio.zhogmanager.entity.RecvChildTotal4Factory_Y;
import com.valbelio.zhogmanager.entity.RecvChildTotal4Feeder_Y;
import com.valbelio.zhogmanager.entity.RecvDrugTotal4Factory;
import com.valbelio.zhogmanager.entity.RecvDrugTotal4Feeder_Y;
import com.valbelio.zhogmanager.entity.RecvFoodPicture4Feeder_Y;
import com.valbelio.zhogmanager.entity.RecvFoodRecord4FeederItem_Y;
import com.valbelio.zhogmanager.entity.RecvFoodRecord4Feeder_Y;
import com.valbelio.zhogmanager.entity.RecvFoodTotal4Feeder_Y;
import com.valbelio.zhogmanager.entity.Relation4Farm;
import com.valbelio.zhogmanager.entity.SeedlingPlanBean;
import com.valbelio.zhogmanager.entity.SeedlingPlanInfoParam;
import com.valbelio.zhogmanager.entity.SendMaterielInfo;
import com.valbelio.zhogmanager.entity.SendingPlanOfFeedsTotal;
import com.valbelio.zhogmanager.entity.StandardFeed;
import com.valbelio.zhogmanager.entity.StandardImmune;
import com.valbelio.zhogmanager.entity.StockDrug;
import com.valbelio.zhogmanager.entity.StockDrugUser;
import com.valbelio.zhogmanager.entity.StockRecord;
import com.valbelio.zhogmanager.entity.Supplier;
import com.valbelio.zhogmanager.entity.SystemCode_1;
import com.valbelio.zhogmanager.entity.TempData;
import com.valbelio.zhogmanager.entity.TypeInfoY;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.entity.VisitDeadTotalY;
import com.valbelio.zhogmanager.entity.VisitDeathCheckBean;
import com.valbelio.zhogmanager.entity.VisitFeedTotal;
import com.valbelio.zhogmanager.entity.VisitImmuneTotal;
import com.valbelio.zhogmanager.entity.VisitStockRecordY;
import com.valbelio.zhogmanager.entity.VisitStockTotalY;
import com.valbelio.zhogmanager.entity.drugplan.DrugPlanBean;
import com.valbelio.zhogmanager.entity.drugplan.DrugPlanContractBean;
import com.valbelio.zhogmanager.entity.drugplan.DrugPlanDeptBean;
import com.valbelio.zhogmanager.entity.drugplan.DrugPlanDrugBean;
import com.valbelio.zhogmanager.functionNew.notification.entity.DeathCheckBean;
import com.valbelio.zhogmanager.functionNew.notification.entity.News;
import com.valbelio.zhogmanager.model.HttpResultApprovaRecord;
import com.valbelio.zhogmanager.model.HttpResultBase;
import com.valbelio.zhogmanager.model.ai.AiDeviceInfoBean;
import com.valbelio.zhogmanager.model.ai.AiNumberBean;
import com.valbelio.zhogmanager.model.ai.TokenBean;
import com.valbelio.zhogmanager.model.child.HttpResultChildVariety;
import com.valbelio.zhogmanager.model.dead.HttpResultDeadAmountCount;
import com.valbelio.zhogmanager.model.dead.HttpResultFactory;
import com.valbelio.zhogmanager.model.food.HttpResultFeedJudgeDetails;
import com.valbelio.zhogmanager.model.food.HttpResultFeedRemind;
import com.valbelio.zhogmanager.model.food.HttpResultFoodSurplusInit;
import com.valbelio.zhogmanager.model.food.HttpResultFoodSurplusRecord;
import com.valbelio.zhogmanager.model.immune.HttpResultImmuneInfoNew;
import com.valbelio.zhogmanager.model.immune.HttpResultImmunePlan;
import com.valbelio.zhogmanager.model.immune.HttpResultImmunePlanNew;
import com.valbelio.zhogmanager.model.inspection.HttpResultAge;
import com.valbelio.zhogmanager.model.inspection.HttpResultInspection;
import com.valbelio.zhogmanager.model.inspection.Inspection;
import com.valbelio.zhogmanager.model.inventory.HttpResultInventory;
import com.valbelio.zhogmanager.model.inventory.HttpResultInventoryInit;
import com.valbelio.zhogmanager.model.inventory.Inventory;
import com.valbelio.zhogmanager.model.newhome.BreedBoardDateBean;
import com.valbelio.zhogmanager.model.newhome.BreedBoardListBean;
import com.valbelio.zhogmanager.model.newhome.FramerBoardListBean;
import com.valbelio.zhogmanager.model.notification.HttpResultMessage;
import com.valbelio.zhogmanager.model.notification.HttpResultMessageNotRead;
import com.valbelio.zhogmanager.model.otherfood.HttpResultWarehouseOtherFood;
import com.valbelio.zhogmanager.model.pickingDrug.HttpResultPickingDrug;
import com.valbelio.zhogmanager.model.pickingDrug.PickingDrug;
import com.valbelio.zhogmanager.model.pickingFood.HttpResultPickingFood;
import com.valbelio.zhogmanager.model.pickingFood.PickingFood;
import com.valbelio.zhogmanager.model.planFood.HttpResultDriver;
import com.valbelio.zhogmanager.model.prescription.HttpResultPrescription;
import com.valbelio.zhogmanager.model.prescription.HttpResultPrescriptionCheck;
import com.valbelio.zhogmanager.model.prescription.HttpResultWarehouse;
import com.valbelio.zhogmanager.model.prescription.HttpResultWarehouseDrug;
import com.valbelio.zhogmanager.model.prescription.Prescription;
import com.valbelio.zhogmanager.model.report.HttpResultFarmCostReport;
import com.valbelio.zhogmanager.model.report.HttpResultFeedReference;
import com.valbelio.zhogmanager.model.report.HttpResultNotAmountFarmer;
import com.valbelio.zhogmanager.model.report.ReportinfoBean;
import com.valbelio.zhogmanager.model.shortcut.CheckupInfoBean;
import com.valbelio.zhogmanager.model.shortcut.CheckupItemItemBean;
import com.valbelio.zhogmanager.model.shortcut.CheckupParamBean;
import com.valbelio.zhogmanager.model.shortcut.CustomCheckBean;
import com.valbelio.zhogmanager.model.shortcut.DecontaMinate;
import com.valbelio.zhogmanager.model.shortcut.DiseaseRecord;
import com.valbelio.zhogmanager.model.shortcut.ElectricalSafetyBean;
import com.valbelio.zhogmanager.model.shortcut.EvaLuation;
import com.valbelio.zhogmanager.model.shortcut.HttpResultAcquirerBean;
import com.valbelio.zhogmanager.model.shortcut.HttpResultBreedCheckUp;
import com.valbelio.zhogmanager.model.shortcut.HttpResultCustomCheckBean;
import com.valbelio.zhogmanager.model.shortcut.HttpResultDeadAnalyze;
import com.valbelio.zhogmanager.model.shortcut.HttpResultDeadAnalyzeInfo;
import com.valbelio.zhogmanager.model.shortcut.HttpResultDiseaseRecord;
import com.valbelio.zhogmanager.model.shortcut.HttpResultDiseaseStatistics;
import com.valbelio.zhogmanager.model.shortcut.HttpResultElectricCheckup;
import com.valbelio.zhogmanager.model.shortcut.HttpResultEquipmentCheckup;
import com.valbelio.zhogmanager.model.shortcut.HttpResultFarmerBatchLine;
import com.valbelio.zhogmanager.model.shortcut.HttpResultOffice;
import com.valbelio.zhogmanager.model.shortcut.HttpResultReckonFarmerProfit;
import com.valbelio.zhogmanager.model.shortcut.HttpResultSellAssessApproveList;
import com.valbelio.zhogmanager.model.shortcut.HttpResultSellAssessBean;
import com.valbelio.zhogmanager.model.shortcut.HttpResultSellAssessSyncBean;
import com.valbelio.zhogmanager.model.shortcut.HttpResultWashCarBean;
import com.valbelio.zhogmanager.model.shortcut.HttpResultWashCarNumBean;
import com.valbelio.zhogmanager.model.stock.HttpResultDrugAndFoodStock;
import com.valbelio.zhogmanager.model.useDrug.HttpResultDrugInfo;
import com.valbelio.zhogmanager.model.useDrug.HttpResultUseDrugCoatInfo;
import com.valbelio.zhogmanager.model.useDrug.HttpResultUseDrugRecord;
import com.valbelio.zhogmanager.model.useDrug.UseDrugRecord;
import com.valbelio.zhogmanager.util.MHttp;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 数据层 基类2：MDataBase 与 MDataBase3 之间的一层，实现其余的 IData 方法
 */
public abstract class MDataBase2 extends MDataBase {

    public MDataBase2(Context context) {
        super(context);
    }

    /**
     * 带会话提交json到服务器路径
     * @param strPath   HttpURL中的路径
     * @param sessionID 会话ID
     * @param strJson   请求json
     * @return 成功时结果数据为应答字符串，否则带错误代码和描述
     */
    protected MResult<String> DoPostJson(String strPath, String sessionID, String strJson) {
        MResult<String> rsltRet = new MResult<>();
        String errorCode = null;
        try {
            if (sessionID == null || sessionID.isEmpty()) {
                errorCode = Integer.toString(5001);
                throw new Exception("param sessionID is invalid");
            }
            if (strJson == null || strJson.isEmpty()) {
                errorCode = Integer.toString(5006);
                throw new Exception("build json fail");
            }
            String url = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true",
                    MSystemSetting.getcStaticServerUrl() + strPath, sessionID);
            Map<String, String> mapRequestHeader = new HashMap<>();
            mapRequestHeader.put("Content-Type", "application/json");
            Log.d("cc", strPath + " param= " + strJson);

            MResult<MHttp.MHttpResult> rsltHTTP = new MHttp(this.context).DoPost(url, mapRequestHeader, strJson.getBytes());
            if (rsltHTTP == null) {
                errorCode = Integer.toString(5005);
                throw new Exception("result is null ");
            }
            if (!rsltHTTP.getResult()) {
                errorCode = rsltHTTP.getErrorCode();
                throw new Exception(rsltHTTP.getErrorDesc());
            }
            MHttp.MHttpResult mHttpResult = rsltHTTP.getData();
            if (mHttpResult == null) {
                errorCode = Integer.toString(5003);
                throw new Exception("getdata is null");
            }
            int nReturnCode = mHttpResult.getReturnCode();
            if (HttpURLConnection.HTTP_OK != nReturnCode) {
                errorCode = Integer.toString(5005);
                throw new Exception(String.format("http return code = %d", nReturnCode));
            }
            byte[] byteContext = mHttpResult.getContext();
            if (byteContext == null) {
                errorCode = Integer.toString(5003);
                throw new Exception("no return data");
            }
            String strHTTPContext = new String(byteContext);
            Log.d("cc", strPath + " response= " + strHTTPContext);
            rsltRet.setData(strHTTPContext);
            rsltRet.setResult(true);
        } catch (Exception ex) {
            ex.printStackTrace();
            rsltRet.setErrorCode(errorCode);
            rsltRet.setErrorDesc(ex.getMessage());
        }
        return rsltRet;
    }

    /**
     * 提交并解析应答（result/errorCode/errorDesc/data）
     * @return 成功时结果数据为应答的data，否则带错误代码和描述
     */
    protected MResult<Object> DoPostForData(String strPath, String sessionID, String strJson) {
        MResult<String> rsltPost = DoPostJson(strPath, sessionID, strJson);
        if (!rsltPost.getResult()) {
            MResult<Object> rsltRet = new MResult<>();
            rsltRet.setErrorCode(rsltPost.getErrorCode());
            rsltRet.setErrorDesc(rsltPost.getErrorDesc());
            return rsltRet;
        }
        return ParseJsonResponse(rsltPost.getData());
    }

    /**
     * 提交并把应答的data数组转成对象列表
     */
    protected <T> MResult<List<T>> DoPostForList(String strPath, String sessionID, String strJson, Class<T> classOfItem) {
        MResult<List<T>> rsltRet = new MResult<>();
        MResult<Object> rsltData = DoPostForData(strPath, sessionID, strJson);
        if (!rsltData.getResult()) {
            rsltRet.setErrorCode(rsltData.getErrorCode());
            rsltRet.setErrorDesc(rsltData.getErrorDesc());
            return rsltRet;
        }
        List<T> list = new ArrayList<>();
        if (rsltData.getData() instanceof JSONArray) {
            MResult<List<T>> rsltList = MTool.JsonArray2ListObject((JSONArray) rsltData.getData(), classOfItem);
            if (rsltList == null || !rsltList.getResult()) {
                rsltRet.setErrorCode(Integer.toString(5003));
                rsltRet.setErrorDesc("json convert to list fail");
                return rsltRet;
            }
            if (rsltList.getData() != null) list.addAll(rsltList.getData());
        }
        rsltRet.setData(list);
        rsltRet.setResult(true);
        return rsltRet;
    }

    /**
     * 提交并用Gson把整个应答转成结果对象；失败时返回 result 为 false、带错误代码和描述的结果对象
     */
    protected <T> T DoPostForHttpResult(String strPath, String sessionID, String strJson, Class<T> classOfResult) {
        Gson gson = new Gson();
        int errCode = 0;
        String errDesc = null;
        try {
            MResult<String> rsltPost = DoPostJson(strPath, sessionID, strJson);
            if (!rsltPost.getResult()) {
                try {
                    errCode = Integer.parseInt(rsltPost.getErrorCode());
                } catch (Exception e) {
                    errCode = 5005;
                }
                throw new Exception(rsltPost.getErrorDesc());
            }
            T parsed = gson.fromJson(rsltPost.getData(), classOfResult);
            if (parsed == null) {
                errCode = 5003;
                throw new Exception("no return data");
            }
            return parsed;
        } catch (Exception ex) {
            ex.printStackTrace();
            errDesc = ex.getMessage();
        }
        JsonObject jsonError = new JsonObject();
        jsonError.addProperty("result", false);
        jsonError.addProperty("errorCode", errCode);
        jsonError.addProperty("errorDesc", errDesc);
        return gson.fromJson(jsonError, classOfResult);
    }

    /**
     * 请求的公共字段：userID, departmentID, companyID, imei, atype
     */
    protected JSONObject BuildBaseJson(UserInfo userInfo, String atype) throws Exception {
        if (userInfo == null) throw new Exception("param userInfo is invalid");
        JSONObject jsonParam = new JSONObject();
        jsonParam.put("userID", userInfo.getUserID());
        jsonParam.put("departmentID", userInfo.getDepartmentID());
        jsonParam.put("companyID", userInfo.getCompanyID());
        jsonParam.put("imei", MSystemSetting.C_IMEI);
        if (atype != null) jsonParam.put("atype", atype);
        return jsonParam;
    }

    /**
     * 按SQL统计条数，失败时返回0
     */
    protected int D_CountBySQL(SQLiteDatabase db, String sql, String[] args) {
        int number = 0;
        Cursor cursor = null;
        try {
            if (db == null) throw new Exception("param db is invalid");
            cursor = db.rawQuery(sql, args);
            if (cursor == null) throw new Exception("select fail");
            if (cursor.moveToFirst()) number = cursor.getInt(0);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return number;
    }

    /**
     * 按SQL查询对象列表，失败时返回null
     */
    @SuppressWarnings("unchecked")
    protected <T> List<T> D_SelectList(SQLiteDatabase db, String sql, String[] args, Class<T> classOfItem) {
        List<T> list = null;
        try {
            if (db == null) throw new Exception("param db is invalid");
            MResult<List<T>> mResult = MSQLiteOpenHelper.SelectTable2Object(db, sql, args, classOfItem);
            if (mResult == null || !mResult.getResult()) throw new Exception("select fail");
            list = mResult.getData();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return list;
    }

    /**
     * 按SQL查询成键值表列表，失败时返回null
     */
    protected List<Map<String, Object>> D_SelectMap(SQLiteDatabase db, String sql, String[] args) {
        List<Map<String, Object>> list = null;
        try {
            if (db == null) throw new Exception("param db is invalid");
            MResult<List<Map<String, Object>>> mResult = MSQLiteOpenHelper.SelectTable2Map(db, sql, args, null);
            if (mResult == null || !mResult.getResult()) throw new Exception("select fail");
            list = mResult.getData();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return list;
    }

    //----------------------------------------------------------------------------------------------
    // 合同
    //----------------------------------------------------------------------------------------------

    /**
     * 下载合同（含饲料价格），结果交给 D_SaveContract4Web 保存
     */
    @Override
    public MResult<List<ContractTotal>> H_DownloadContract(UserInfo userInfo, long lastSyncTime, String atype, String sessionID, String farmerID, String contractID) {
        MResult<List<ContractTotal>> rsltRet = new MResult<>();
        if (userInfo == null) {
            rsltRet.setErrorCode(Integer.toString(5001));
            rsltRet.setErrorDesc("param userInfo is invalid");
            return rsltRet;
        }
        MResult<Object> rsltData = DoPostForData(HttpURL.C_API_DOWNLOAD_CONTRACT, sessionID,
                J_BuildDownloadContract(userInfo, lastSyncTime, atype, farmerID, contractID));
        if (!rsltData.getResult()) {
            rsltRet.setErrorCode(rsltData.getErrorCode());
            rsltRet.setErrorDesc(rsltData.getErrorDesc());
            return rsltRet;
        }
        if (rsltData.getData() instanceof JSONArray) {
            rsltRet.setData(J_ParseDownloadContract((JSONArray) rsltData.getData(), userInfo.getUserID4App()));
        }
        rsltRet.setResult(true);
        return rsltRet;
    }

    @Override
    public String J_BuildDownloadContract(UserInfo userInfo, long lastSyncTime, String atype, String farmerID, String contractID) {
        String strRet = null;
        try {
            JSONObject jsonParam = BuildBaseJson(userInfo, atype);
            jsonParam.put("lastSyncTime", lastSyncTime);
            jsonParam.put("farmerid", farmerID);
            jsonParam.put("contractid", contractID);
            strRet = jsonParam.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return strRet;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<ContractTotal> J_ParseDownloadContract(JSONArray jsonArray, int userID4App) {
        List<ContractTotal> listCTT = null;
        try {
            if (jsonArray == null) throw new Exception("param jsonArray is invalid");
            listCTT = new ArrayList<>();
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject priceInfo = jsonArray.optJSONObject(i);
                if (priceInfo == null) continue;

                ContractTotal contractTotal = new ContractTotal();
                MResult tempResult = MTool.JsonObject2Object(priceInfo, ContractInfo.class);
                if (tempResult == null || !tempResult.getResult())
                    throw new Exception("json to object fail");
                ContractInfo contractInfo = (ContractInfo) tempResult.getData();
                contractInfo.setUserID4App(userID4App);
                contractTotal.setContractInfo(contractInfo);

                JSONArray feedPriceList = priceInfo.optJSONArray("feedPriceList");
                if (feedPriceList != null) {
                    tempResult = MTool.JsonArray2ListObject(feedPriceList, ContractFoodY.class);
                    if (tempResult == null || !tempResult.getResult())
                        throw new Exception("json to object fail");
                    contractTotal.setListFoodPrice((List<ContractFoodY>) tempResult.getData());
                }
                listCTT.add(contractTotal);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            listCTT = null;
        }
        return listCTT;
    }

    /**
     * 保存服务器下载的合同：按合同id更新已有的，插入新的；饲料价格按合同重写
     */
    @Override
    public boolean D_SaveContract4Web(SQLiteDatabase db, int userID4App, List<ContractTotal> listContractTotal) {
        boolean bRet = false;
        Cursor cursor = null;
        try {
            if (db == null) throw new Exception("param db is invalid");
            if (listContractTotal == null || listContractTotal.isEmpty()) throw new Exception("param list is invalid");

            cursor = db.rawQuery(" select max(ifnull(contractID4App, 0)) as contractID4App from TableYContract where userID4App = ? ",
                    new String[]{Integer.toString(userID4App)});
            if (cursor == null) throw new Exception("select max id fail");
            cursor.moveToFirst();
            int nNextID = cursor.getInt(cursor.getColumnIndex("contractID4App")) + 1;
            cursor.close();
            cursor = null;

            for (ContractTotal total : listContractTotal) {
                if (total == null || total.getContractInfo() == null) continue;
                ContractInfo info = total.getContractInfo();
                info.setUserID4App(userID4App);
                info.setSyncStatus(3);

                cursor = db.rawQuery(" select contractID4App from TableYContract where userID4App = ? and id = ? ",
                        new String[]{Integer.toString(userID4App), info.getId()});
                if (cursor == null) throw new Exception("select fail");
                cursor.moveToFirst();
                int nRows = cursor.getCount();
                int contractID4App = (nRows > 0) ? cursor.getInt(cursor.getColumnIndex("contractID4App")) : -1;
                cursor.close();
                cursor = null;

                MResult<Long> mResult;
                if (nRows == 0) {
                    info.setContractID4App(nNextID++);
                    mResult = MSQLiteOpenHelper.InsertTableByObject(db, "TableYContract", info, new String[]{"recordID", "feedPriceList"});
                } else {
                    info.setContractID4App(contractID4App);
                    mResult = MSQLiteOpenHelper.UpdateTableByObject(db, "TableYContract", info,
                            new String[]{"userID4App", "id"}, new String[]{"recordID", "feedPriceList"});
                }
                if (mResult == null || !mResult.getResult()) throw new Exception("save contract fail");

                db.execSQL(" delete from TableYContractFoodPrice where userID4App = ? and contractid = ? ",
                        new Object[]{Integer.toString(userID4App), info.getId()});
                List<ContractFoodY> listFood = total.getListFoodPrice();
                if (listFood != null && !listFood.isEmpty()) {
                    for (ContractFoodY food : listFood) {
                        food.setUserID4App(userID4App);
                        food.setContractid(info.getId());
                    }
                    mResult = MSQLiteOpenHelper.InsertTableByObject(db, "TableYContractFoodPrice", listFood, new String[]{"recordID"});
                    if (mResult == null || !mResult.getResult()) throw new Exception("insert food price fail");
                }
            }
            bRet = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return bRet;
    }

    /**
     * 保存本机编辑的合同：contractID4App 为 -1 的新增（未同步），其余的更新
     */
    @Override
    public boolean D_SaveContract4App(SQLiteDatabase db, int userID4App, List<ContractTotal> listContractTotal) {
        boolean bRet = false;
        Cursor cursor = null;
        try {
            if (db == null) throw new Exception("param db is invalid");
            if (listContractTotal == null || listContractTotal.isEmpty()) throw new Exception("param list is invalid");

            cursor = db.rawQuery(" select max(ifnull(contractID4App, 0)) as contractID4App from TableYContract where userID4App = ? ",
                    new String[]{Integer.toString(userID4App)});
            if (cursor == null) throw new Exception("select max id fail");
            cursor.moveToFirst();
            int nNextID = cursor.getInt(cursor.getColumnIndex("contractID4App")) + 1;

            for (ContractTotal total : listContractTotal) {
                if (total == null || total.getContractInfo() == null) continue;
                ContractInfo info = total.getContractInfo();
                info.setUserID4App(userID4App);
                MResult<Long> mResult;
                if (info.getContractID4App() == -1) {
                    info.setContractID4App(nNextID++);
                    mResult = MSQLiteOpenHelper.InsertTableByObject(db, "TableYContract", info, new String[]{"recordID", "feedPriceList"});
                } else {
                    mResult = MSQLiteOpenHelper.UpdateTableByObject(db, "TableYContract", info,
                            new String[]{"userID4App", "contractID4App"}, new String[]{"recordID", "feedPriceList"});
                }
                if (mResult == null || !mResult.getResult()) throw new Exception("save contract fail");

                List<ContractFoodY> listFood = total.getListFoodPrice();
                if (listFood != null) {
                    db.execSQL(" delete from TableYContractFoodPrice where userID4App = ? and contractid = ? ",
                            new Object[]{Integer.toString(userID4App), info.getId()});
                    for (ContractFoodY food : listFood) {
                        food.setUserID4App(userID4App);
                        food.setContractid(info.getId());
                    }
                    if (!listFood.isEmpty()) {
                        mResult = MSQLiteOpenHelper.InsertTableByObject(db, "TableYContractFoodPrice", listFood, new String[]{"recordID"});
                        if (mResult == null || !mResult.getResult()) throw new Exception("insert food price fail");
                    }
                }
            }
            bRet = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return bRet;
    }

    /**
     * 上传合同
     */
    @Override
    public MResult<Void> H_UploadContract(UserInfo userInfo, List<ContractTotal> listContractTotal, String sessionID, String atype) {
        MResult<Void> rsltRet = new MResult<>();
        if (userInfo == null || listContractTotal == null || listContractTotal.isEmpty()) {
            rsltRet.setErrorCode(Integer.toString(5001));
            rsltRet.setErrorDesc("param is invalid");
            return rsltRet;
        }
        MResult<Object> rsltData = DoPostForData(HttpURL.C_API_UPLOAD_CONTRACT, sessionID,
                J_BuildUploadContract(userInfo, listContractTotal, atype));
        rsltRet.setResult(rsltData.getResult());
        rsltRet.setErrorCode(rsltData.getErrorCode());
        rsltRet.setErrorDesc(rsltData.getErrorDesc());
        return rsltRet;
    }

    @Override
    public String J_BuildUploadContract(UserInfo userInfo, List<ContractTotal> listContractTotal, String atype) {
        String strRet = null;
        try {
            JSONObject jsonParam = BuildBaseJson(userInfo, atype);
            JSONArray jsonData = new JSONArray();
            for (ContractTotal total : listContractTotal) {
                if (total == null || total.getContractInfo() == null) continue;
                MResult<JSONObject> rsltJson = MTool.Object2Json(total.getContractInfo(),
                        new String[]{"recordID", "userID4App", "contractID4App", "feederID4App", "syncStatus", "feedPriceList"});
                if (rsltJson == null || !rsltJson.getResult()) throw new Exception("object to json fail");
                JSONObject jsonContract = rsltJson.getData();
                if (total.getListFoodPrice() != null) {
                    MResult<JSONArray> rsltFood = MTool.List2Json(total.getListFoodPrice(), new String[]{"recordID", "userID4App"});
                    if (rsltFood == null || !rsltFood.getResult()) throw new Exception("list to json fail");
                    jsonContract.put("feedPriceList", rsltFood.getData());
                }
                jsonData.put(jsonContract);
            }
            jsonParam.put("data", jsonData);
            strRet = jsonParam.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return strRet;
    }

    @Override
    public ContractTotal D_GetContractTotalByID(SQLiteDatabase db, int userID4App, String id) {
        ContractTotal total = null;
        ContractInfo info = D_GetContractByID(db, userID4App, id);
        if (info != null) {
            total = new ContractTotal();
            total.setContractInfo(info);
            total.setListFoodPrice(D_SelectList(db, " select * from TableYContractFoodPrice where userID4App = ? and contractid = ? ",
                    new String[]{Integer.toString(userID4App), id}, ContractFoodY.class));
        }
        return total;
    }

    @Override
    public ContractInfo D_GetContractByID(SQLiteDatabase db, int userID4App, String id) {
        List<ContractInfo> list = D_SelectList(db, " select * from TableYContract where userID4App = ? and id = ? ",
                new String[]{Integer.toString(userID4App), id}, ContractInfo.class);
        return (list == null || list.isEmpty()) ? null : list.get(0);
    }

    /**
     * 检查批次号是否存在（当天）
     * @return 结果数据为服务器的检查结果
     */
    @Override
    public MResult<Boolean> H_CheckContract(UserInfo userInfo, String sessionID, long lastSyncTime, String batchCode, String atype) {
        MResult<Boolean> rsltRet = new MResult<>();
        MResult<Object> rsltData = DoPostForData(HttpURL.C_API_CHECK_CONTRACT_IN_DAY, sessionID,
                J_BuildCheckContract(userInfo, batchCode, lastSyncTime, atype));
        if (!rsltData.getResult()) {
            rsltRet.setErrorCode(rsltData.getErrorCode());
            rsltRet.setErrorDesc(rsltData.getErrorDesc());
            return rsltRet;
        }
        Object oData = rsltData.getData();
        String strCheck = (oData instanceof JSONArray) ? J_ParseCheckContract((JSONArray) oData, 0) : String.valueOf(oData);
        rsltRet.setData("true".equalsIgnoreCase(strCheck) || "1".equals(strCheck));
        rsltRet.setResult(true);
        return rsltRet;
    }

    /**
     * 检查批次号
     * @return 结果数据为服务器返回的检查结果字符串
     */
    @Override
    public MResult<String> H_CheckContract(UserInfo userInfo, String sessionID, String batchCode, String atype) {
        MResult<String> rsltRet = new MResult<>();
        MResult<Object> rsltData = DoPostForData(HttpURL.C_API_CHECK_CONTRACT_CODE, sessionID,
                J_BuildCheckContract(userInfo, batchCode, atype));
        if (!rsltData.getResult()) {
            rsltRet.setErrorCode(rsltData.getErrorCode());
            rsltRet.setErrorDesc(rsltData.getErrorDesc());
            return rsltRet;
        }
        Object oData = rsltData.getData();
        rsltRet.setData((oData instanceof JSONArray) ? J_ParseCheckContract((JSONArray) oData, 0) : String.valueOf(oData));
        rsltRet.setResult(true);
        return rsltRet;
    }

    @Override
    public String J_BuildCheckContract(UserInfo userInfo, String batchCode, long lastSyncTime, String atype) {
        String strRet = null;
        try {
            JSONObject jsonParam = BuildBaseJson(userInfo, atype);
            jsonParam.put("batchcode", batchCode);
            jsonParam.put("lastSyncTime", lastSyncTime);
            strRet = jsonParam.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return strRet;
    }

    @Override
    public String J_BuildCheckContract(UserInfo userInfo, String batchCode, String atype) {
        String strRet = null;
        try {
            JSONObject jsonParam = BuildBaseJson(userInfo, atype);
            jsonParam.put("batchcode", batchCode);
            strRet = jsonParam.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return strRet;
    }

    /**
     * 检查结果：data 第1项的 result（或第1项本身）
     */
    @Override
    public String J_ParseCheckContract(JSONArray jsonArray, int actionValue) {
        if (jsonArray == null || jsonArray.length() <= 0) return null;
        JSONObject jsonItem = jsonArray.optJSONObject(0);
        if (jsonItem != null) return jsonItem.optString("result", jsonItem.toString());
        return jsonArray.optString(0);
    }

    @Override
    public List<ContractState> D_GetContractStateByFeederID(SQLiteDatabase db, int userID4App, String feederID) {
        return D_SelectList(db, " select b.* from TableYContract a, TableYContractState b "
                        + " where a.userID4App = ? and b.userID4App = a.userID4App and b.contractid = a.id "
                        + " and a.delFlag = 0 and a.farmerid = ? ",
                new String[]{Integer.toString(userID4App), feederID}, ContractState.class);
    }

    //----------------------------------------------------------------------------------------------
    // 养户领料（与领药的方法相同，物料为饲料）
    //----------------------------------------------------------------------------------------------

    @Override
	public boolean D_SaveRecvFood4FeederRecord4Web(SQLiteDatabase db, int iFeederId, List<RecvFoodTotal4Feeder_Y> listRecord) {
		Cursor cursor = null;
		try {
			if (db == null) {
				throw new Exception("param db is invalid");
			}
			if (listRecord == null || listRecord.isEmpty()) {
				throw new Exception("param listRecord is invalid");
			}
			List<RecvFoodRecord4Feeder_Y> listRecordUpdate = new ArrayList<RecvFoodRecord4Feeder_Y>();
			List<RecvFoodRecord4Feeder_Y> listRecordInsert = new ArrayList<RecvFoodRecord4Feeder_Y>();
			List<RecvFoodRecord4FeederItem_Y> listRecordItem = new ArrayList<RecvFoodRecord4FeederItem_Y>();
			List<RecvFoodPicture4Feeder_Y> listPictureRelation = new ArrayList<RecvFoodPicture4Feeder_Y>();
			List<PictureInfo> listPicture = new ArrayList<PictureInfo>();

			cursor = db.rawQuery(" select max(ifnull(recvID4App, 0)) as recvID4App from TableRecvFoodRecord4Feeder_Y where userID4App = ? ", new String[] {Integer.toString(iFeederId)});
			int iRecvIdMax = 1;   //recvID4App
			boolean bFirst = false;
			if (cursor != null) {
				cursor.moveToFirst();
				// max() over zero rows yields a single NULL row, and getInt reads it as 0. So an
				// empty table gives a first local ID of 1.
				iRecvIdMax = cursor.getInt(cursor.getColumnIndex("recvID4App"));
				iRecvIdMax ++;
				// When bFirst is true the feeder has no local records at all. Every incoming
				// record is then inserted, and the per-record lookup by server id is skipped.
				bFirst = iRecvIdMax == 1 ? true : false;
			} else {
				throw new Exception("select max id fail");
			}
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}

			cursor = db.rawQuery(" select count(pictureID4App) as pictureID4App from TablePicture where userID4App = ? ", new String[] {Integer.toString(iFeederId)});
			long regionIdMax1 = 1;
			if (cursor != null) {
				cursor.moveToFirst();
				regionIdMax1 = cursor.getInt(cursor.getColumnIndex("pictureID4App"));
				// The picture ID is the current time in milliseconds times 10000, plus the count
				// of this feeder's pictures, plus one. With time 1700000000000 and 3 pictures this
				// gives 17000000000000000004. Later pictures in the same call count up from there,
				// so IDs stay unique within a call as long as one call adds fewer than 10000
				// pictures.
				regionIdMax1 = System.currentTimeMillis()*C_PICTURE_OFFSET + regionIdMax1;
				regionIdMax1 ++;
			} else {
				throw new Exception("select max id fail");
			}
			cursor.close();
			cursor = null;

			RecvFoodTotal4Feeder_Y totalData = null;
			RecvFoodRecord4Feeder_Y recordData = null;
			List<PictureInfo> listPictureTmp = null;
			RecvFoodPicture4Feeder_Y pictureRelation = null;

			for (Iterator<RecvFoodTotal4Feeder_Y> it = listRecord.iterator(); it.hasNext();) {
				totalData = it.next();
				// Null entries in the list are skipped silently. A non-null entry missing its
				// record or its item list fails the whole call.
				if (totalData != null) {
				recordData = totalData.getRecord();
				if (recordData == null) {
					throw new Exception("recv food record is invalid");
				}
				List<RecvFoodRecord4FeederItem_Y> listRecordItemTmp = totalData.getListRecordItem();
				if (listRecordItemTmp == null || listRecordItemTmp.isEmpty()) {
					throw new Exception("recv food record item is invalid");
				}
				listPictureTmp = totalData.getListPhoto();

				// The feeder's ID is stamped onto the record and every item before they are
				// queued. This makes later inserts and updates key on the caller's feeder, not on
				// whatever the server sent.
				recordData.setUserID4App(iFeederId);  //userID4App
				recordData.setSyncStatus(3);  //syncStatus
				for (RecvFoodRecord4FeederItem_Y recordDataItem : listRecordItemTmp) {
					recordDataItem.setUserID4App(iFeederId);  //userID4App
				}

				int iRecvID4App = -1;
				boolean listRecordInsertTmp = false;
				if (bFirst) {
					listRecordInsertTmp = true;
				} else {
					//根据网络拉取的数据重新计算出本地ID值。
					String recordIdTmp = recordData.getId();
					// One cursor variable is reused for every lookup. The previous cursor is
					// closed first, and the finally block closes whichever one is still open.
					if (cursor != null) {
						cursor.close();
						cursor = null;
					}
					// A record already saved locally is found by its server id. The local
					// recvID4App is reused so its child rows and pictures stay linked to the same
					// key.
					cursor = db.rawQuery(" select recvID4App from TableRecvFoodRecord4Feeder_Y where userID4App = ? and id = ?  ", new String[] {Integer.toString(iFeederId), recordIdTmp});
					if (cursor != null) {
						cursor.moveToFirst();
						int iCount = cursor.getCount();
						if (iCount == 0) {
							listRecordInsertTmp = true;
						} else if (iCount == 1) {
							listRecordInsertTmp = false;
							iRecvID4App = cursor.getInt(cursor.getColumnIndex("recvID4App"));
						} else {
							// More than one local row with the same server id means the table no
							// longer maps server ids one to one. The whole save is abandoned
							// instead of picking a row.
							throw new Exception("data error");
						}
					} else {
						throw new Exception("select fail");
					}
				}
				if (listRecordInsertTmp) {
					// New records take consecutive local IDs starting just past the current
					// maximum. iRecvIdMax is only advanced after this record's picture relations
					// have captured it.
					recordData.setRecvID4App(iRecvIdMax);
					listRecordInsert.add(recordData);

					listRecordItem.addAll(listRecordItemTmp);
					if (listPictureTmp != null) {
						for (PictureInfo pic : listPictureTmp) {
							if (pic == null) {
								continue;
							}
							pictureRelation = new RecvFoodPicture4Feeder_Y();
							pictureRelation.setUserID4App(iFeederId);
							pictureRelation.setPictureID4App(regionIdMax1);
							pictureRelation.setRecvID4App(iRecvIdMax);
							listPictureRelation.add(pictureRelation);

							pic.setUserID4App(iFeederId);
							// The picture row and its relation row get the same generated ID. This
							// is what the later delete-by-subquery relies on to find a record's
							// pictures.
							pic.setPictureID4App(regionIdMax1);
							pic.setSyncStatus(3);
							listPicture.add(pic);
							regionIdMax1 ++;
						}
					}
					iRecvIdMax ++;
				} else {
					recordData.setRecvID4App(iRecvID4App);
					listRecordUpdate.add(recordData);
					listRecordItem.addAll(listRecordItemTmp);

					//删除之前的图片和关系表数据。
					db.execSQL(" delete from TablePicture where userID4App = ? and pictureID4App in (select pictureID4App from TableRecvFoodPicture4Feeder_Y b where b.userID4App = ?  and b.recvID4App = ? ) ", new String[] {Integer.toString(iFeederId), Integer.toString(iFeederId), Integer.toString(iRecvID4App)});
					db.execSQL(" delete from TableRecvFoodPicture4Feeder_Y where userID4App = ? and recvID4App = ?  ", new String[] {Integer.toString(iFeederId), Integer.toString(iRecvID4App)});

					//删除之前的记录子表数据。
					db.execSQL(" delete from TableRecvFoodRecord4FeederItem_Y where userID4App = ? and reqfeedid = ?  ", new String[] {Integer.toString(iFeederId), recordData.getId()});

					// Replacement pictures get freshly generated IDs, never the deleted ones.
					// Their relation rows point to the existing local record ID.
					if (listPictureTmp != null) {
						for (PictureInfo pic : listPictureTmp) {
							if (pic == null) {
								continue;
							}
							pictureRelation = new RecvFoodPicture4Feeder_Y();
							pictureRelation.setUserID4App(iFeederId);
							pictureRelation.setPictureID4App(regionIdMax1);
							pictureRelation.setRecvID4App(iRecvID4App);
							listPictureRelation.add(pictureRelation);

							pic.setUserID4App(iFeederId);
							pic.setPictureID4App(regionIdMax1);
							pic.setSyncStatus(3);
							listPicture.add(pic);
							regionIdMax1 ++;
						}
					}
				}
				}
			}

			// All deletes above run while records are being sorted. The writes below happen only
			// after every record has been checked, so a validation error on a later record stops
			// the method before any row is inserted or updated. Deletes done for earlier records
			// remain in place.
			boolean listRecordInsertTmp = listRecordInsert.isEmpty();
			if (!listRecordInsertTmp) {
				for (RecvFoodRecord4Feeder_Y recvFoodRecord4Feeder_Y : listRecordInsert) {
					// Null strings are stored as empty strings, and numeric fields are written as
					// text. The column list and the argument array must stay in the same order, 45
					// values each.
					db.execSQL("insert into TableRecvFoodRecord4Feeder_Y (delFlag, userID4App, recvID4App,  syncStatus, pickdate,  createdAt,  updateAt,  deleteAt, deleteBy,  updateBy,  createdBy,  remark,  newRecord,  dstatus,  picktype,  feedingstage, seedingamount,  feedingage,  totalcost, batchcode,  contractid,  farmername, farmerid,  materiel,  animal,  id,  freightid, freightname, freightamount, tolls,  userid, username, photo, pricedate, costamount,  chargeInid,  taskid,  warehouseid,  warehousename, approvalstatus,  leftamount,  checkNum, typePackaging, rsuplier, rsuplierid ) values (?,?,?,?,?,  ?,?,?,?,?,  ?,?,?,?,?,  ?,?,?,?,?,  ?,?,?,?,?,  ?,?,?,?,?,  ?,?,?,?,?,  ?,?,?,?,?,  ?,?,?,?,? )", new String[] {(recvFoodRecord4Feeder_Y.getDelFlag() == null ? "" : recvFoodRecord4Feeder_Y.getDelFlag()), Integer.toString(recvFoodRecord4Feeder_Y.getUserID4App()), Integer.toString(recvFoodRecord4Feeder_Y.getRecvID4App()), Integer.toString(recvFoodRecord4Feeder_Y.getSyncStatus()), Long.toString(recvFoodRecord4Feeder_Y.getPickdate()), Long.toString(recvFoodRecord4Feeder_Y.getCreatedAt()), Long.toString(recvFoodRecord4Feeder_Y.getUpdateAt()), Long.toString(recvFoodRecord4Feeder_Y.getDeleteAt()), (recvFoodRecord4Feeder_Y.getDeleteBy() == null ? "" : recvFoodRecord4Feeder_Y.getDeleteBy()), (recvFoodRecord4Feeder_Y.getUpdateBy() == null ? "" : recvFoodRecord4Feeder_Y.getUpdateBy()), (recvFoodRecord4Feeder_Y.getCreatedBy() == null ? "" : recvFoodRecord4Feeder_Y.getCreatedBy()), (recvFoodRecord4Feeder_Y.getRemark() == null ? "" : recvFoodRecord4Feeder_Y.getRemark()), (recvFoodRecord4Feeder_Y.getNewRecord() == null ? "" : recvFoodRecord4Feeder_Y.getNewRecord()), (recvFoodRecord4Feeder_Y.getDstatus() == null ? "" : recvFoodRecord4Feeder_Y.getDstatus()), (recvFoodRecord4Feeder_Y.getPicktype() == null ? "" : recvFoodRecord4Feeder_Y.getPicktype()), (recvFoodRecord4Feeder_Y.getFeedingstage() == null ? "" : recvFoodRecord4Feeder_Y.getFeedingstage()), (recvFoodRecord4Feeder_Y.getSeedingamount() == null ? "" : recvFoodRecord4Feeder_Y.getSeedingamount()), (recvFoodRecord4Feeder_Y.getFeedingage() == null ? "" : recvFoodRecord4Feeder_Y.getFeedingage()), (recvFoodRecord4Feeder_Y.getTotalcost() == null ? "" : recvFoodRecord4Feeder_Y.getTotalcost()), (recvFoodRecord4Feeder_Y.getBatchcode() == null ? "" : recvFoodRecord4Feeder_Y.getBatchcode()), (recvFoodRecord4Feeder_Y.getContractid() == null ? "" : recvFoodRecord4Feeder_Y.getContractid()), (recvFoodRecord4Feeder_Y.getFarmername() == null ? "" : recvFoodRecord4Feeder_Y.getFarmername()), (recvFoodRecord4Feeder_Y.getFarmerid() == null ? "" : recvFoodRecord4Feeder_Y.getFarmerid()), (recvFoodRecord4Feeder_Y.getMateriel() == null ? "" : recvFoodRecord4Feeder_Y.getMateriel()), (recvFoodRecord4Feeder_Y.getAnimal() == null ? "" : recvFoodRecord4Feeder_Y.getAnimal()), (recvFoodRecord4Feeder_Y.getId() == null ? "" : recvFoodRecord4Feeder_Y.getId()), (recvFoodRecord4Feeder_Y.getFreightid() == null ? "" : recvFoodRecord4Feeder_Y.getFreightid()), (recvFoodRecord4Feeder_Y.getFreightname() == null ? "" : recvFoodRecord4Feeder_Y.getFreightname()), (recvFoodRecord4Feeder_Y.getFreightamount() == null ? "" : recvFoodRecord4Feeder_Y.getFreightamount()), (recvFoodRecord4Feeder_Y.getTolls() == null ? "" : recvFoodRecord4Feeder_Y.getTolls()), (recvFoodRecord4Feeder_Y.getUserid() == null ? "" : recvFoodRecord4Feeder_Y.getUserid()), (recvFoodRecord4Feeder_Y.getUsername() == null ? "" : recvFoodRecord4Feeder_Y.getUsername()), (recvFoodRecord4Feeder_Y.getPhoto() == null ? "" : recvFoodRecord4Feeder_Y.getPhoto()), Long.toString(recvFoodRecord4Feeder_Y.getPricedate()), (recvFoodRecord4Feeder_Y.getCostamount() == null ? "" : recvFoodRecord4Feeder_Y.getCostamount()), (recvFoodRecord4Feeder_Y.getChargeInid() == null ? "" : recvFoodRecord4Feeder_Y.getChargeInid()), (recvFoodRecord4Feeder_Y.getTaskid() == null ? "" : recvFoodRecord4Feeder_Y.getTaskid()), (recvFoodRecord4Feeder_Y.getWarehouseid() == null ? "" : recvFoodRecord4Feeder_Y.getWarehouseid()), (recvFoodRecord4Feeder_Y.getWarehousename() == null ? "" : recvFoodRecord4Feeder_Y.getWarehousename()), (recvFoodRecord4Feeder_Y.getApprovalstatus() == null ? "" : recvFoodRecord4Feeder_Y.getApprovalstatus()), (recvFoodRecord4Feeder_Y.getLeftamount() == null ? "" : recvFoodRecord4Feeder_Y.getLeftamount()), (recvFoodRecord4Feeder_Y.getCheckNum() == null ? "" : recvFoodRecord4Feeder_Y.getCheckNum()), (recvFoodRecord4Feeder_Y.getTypePackaging() == null ? "" : recvFoodRecord4Feeder_Y.getTypePackaging()), (recvFoodRecord4Feeder_Y.getRsuplier() == null ? "" : recvFoodRecord4Feeder_Y.getRsuplier()), (recvFoodRecord4Feeder_Y.getRsuplierid() == null ? "" : recvFoodRecord4Feeder_Y.getRsuplierid())});
				}
			}

			if (!listRecordUpdate.isEmpty()) {
				for (RecvFoodRecord4Feeder_Y recvFoodRecord4Feeder_Y : listRecordUpdate) {
					// The row is located by feeder and local ID, not by server id. The server id
					// column itself is rewritten from the incoming record.
					db.execSQL("update TableRecvFoodRecord4Feeder_Y set   delFlag = ? , syncStatus = ? , pickdate = ? , createdAt = ? ,  updateAt = ? ,  deleteAt = ? , deleteBy = ? ,  updateBy = ? , createdBy = ? ,  remark = ? ,  newRecord = ? ,  dstatus = ? ,  picktype = ? , feedingstage = ? , seedingamount  = ? ,  feedingage  = ? ,  totalcost  = ? , batchcode  = ? , contractid  = ? ,  farmername  = ? , farmerid  = ? ,  materiel  = ? ,  animal  = ? ,id  = ? ,  freightid  = ? ,  freightname  = ? , freightamount  = ? , tolls  = ? , userid  = ? , username  = ? , photo  = ? , pricedate  = ? , costamount  = ? , chargeInid  = ? ,  taskid  = ? , warehouseid  = ? ,  warehousename  = ? , approvalstatus  = ? , leftamount  = ? ,  checkNum = ? , typePackaging = ? , rsuplier = ? , rsuplierid = ?  where userID4App = ? and recvID4App = ? ", new String[] {(recvFoodRecord4Feeder_Y.getDelFlag() == null ? "" : recvFoodRecord4Feeder_Y.getDelFlag()), Integer.toString(recvFoodRecord4Feeder_Y.getSyncStatus()), Long.toString(recvFoodRecord4Feeder_Y.getPickdate()), Long.toString(recvFoodRecord4Feeder_Y.getCreatedAt()), Long.toString(recvFoodRecord4Feeder_Y.getUpdateAt()), Long.toString(recvFoodRecord4Feeder_Y.getDeleteAt()), (recvFoodRecord4Feeder_Y.getDeleteBy() == null ? "" : recvFoodRecord4Feeder_Y.getDeleteBy()), (recvFoodRecord4Feeder_Y.getUpdateBy() == null ? "" : recvFoodRecord4Feeder_Y.getUpdateBy()), (recvFoodRecord4Feeder_Y.getCreatedBy() == null ? "" : recvFoodRecord4Feeder_Y.getCreatedBy()), (recvFoodRecord4Feeder_Y.getRemark() == null ? "" : recvFoodRecord4Feeder_Y.getRemark()), (recvFoodRecord4Feeder_Y.getNewRecord() == null ? "" : recvFoodRecord4Feeder_Y.getNewRecord()), (recvFoodRecord4Feeder_Y.getDstatus() == null ? "" : recvFoodRecord4Feeder_Y.getDstatus()), (recvFoodRecord4Feeder_Y.getPicktype() == null ? "" : recvFoodRecord4Feeder_Y.getPicktype()), (recvFoodRecord4Feeder_Y.getFeedingstage() == null ? "" : recvFoodRecord4Feeder_Y.getFeedingstage()), (recvFoodRecord4Feeder_Y.getSeedingamount() == null ? "" : recvFoodRecord4Feeder_Y.getSeedingamount()), (recvFoodRecord4Feeder_Y.getFeedingage() == null ? "" : recvFoodRecord4Feeder_Y.getFeedingage()), (recvFoodRecord4Feeder_Y.getTotalcost() == null ? "" : recvFoodRecord4Feeder_Y.getTotalcost()), (recvFoodRecord4Feeder_Y.getBatchcode() == null ? "" : recvFoodRecord4Feeder_Y.getBatchcode()), (recvFoodRecord4Feeder_Y.getContractid() == null ? "" : recvFoodRecord4Feeder_Y.getContractid()), (recvFoodRecord4Feeder_Y.getFarmername() == null ? "" : recvFoodRecord4Feeder_Y.getFarmername()), (recvFoodRecord4Feeder_Y.getFarmerid() == null ? "" : recvFoodRecord4Feeder_Y.getFarmerid()), (recvFoodRecord4Feeder_Y.getMateriel() == null ? "" : recvFoodRecord4Feeder_Y.getMateriel()), (recvFoodRecord4Feeder_Y.getAnimal() == null ? "" : recvFoodRecord4Feeder_Y.getAnimal()), (recvFoodRecord4Feeder_Y.getId() == null ? "" : recvFoodRecord4Feeder_Y.getId()), (recvFoodRecord4Feeder_Y.getFreightid() == null ? "" : recvFoodRecord4Feeder_Y.getFreightid()), (recvFoodRecord4Feeder_Y.getFreightname() == null ? "" : recvFoodRecord4Feeder_Y.getFreightname()), (recvFoodRecord4Feeder_Y.getFreightamount() == null ? "" : recvFoodRecord4Feeder_Y.getFreightamount()), (recvFoodRecord4Feeder_Y.getTolls() == null ? "" : recvFoodRecord4Feeder_Y.getTolls()), (recvFoodRecord4Feeder_Y.getUserid() == null ? "" : recvFoodRecord4Feeder_Y.getUserid()), (recvFoodRecord4Feeder_Y.getUsername() == null ? "" : recvFoodRecord4Feeder_Y.getUsername()), (recvFoodRecord4Feeder_Y.getPhoto() == null ? "" : recvFoodRecord4Feeder_Y.getPhoto()), Long.toString(recvFoodRecord4Feeder_Y.getPricedate()), (recvFoodRecord4Feeder_Y.getCostamount() == null ? "" : recvFoodRecord4Feeder_Y.getCostamount()), (recvFoodRecord4Feeder_Y.getChargeInid() == null ? "" : recvFoodRecord4Feeder_Y.getChargeInid()), (recvFoodRecord4Feeder_Y.getTaskid() == null ? "" : recvFoodRecord4Feeder_Y.getTaskid()), (recvFoodRecord4Feeder_Y.getWarehouseid() == null ? "" : recvFoodRecord4Feeder_Y.getWarehouseid()), (recvFoodRecord4Feeder_Y.getWarehousename() == null ? "" : recvFoodRecord4Feeder_Y.getWarehousename()), (recvFoodRecord4Feeder_Y.getApprovalstatus() == null ? "" : recvFoodRecord4Feeder_Y.getApprovalstatus()), (recvFoodRecord4Feeder_Y.getLeftamount() == null ? "" : recvFoodRecord4Feeder_Y.getLeftamount()), (recvFoodRecord4Feeder_Y.getCheckNum() == null ? "" : recvFoodRecord4Feeder_Y.getCheckNum()), (recvFoodRecord4Feeder_Y.getTypePackaging() == null ? "" : recvFoodRecord4Feeder_Y.getTypePackaging()), (recvFoodRecord4Feeder_Y.getRsuplier() == null ? "" : recvFoodRecord4Feeder_Y.getRsuplier()), (recvFoodRecord4Feeder_Y.getRsuplierid() == null ? "" : recvFoodRecord4Feeder_Y.getRsuplierid()), Integer.toString(recvFoodRecord4Feeder_Y.getUserID4App()), Integer.toString(recvFoodRecord4Feeder_Y.getRecvID4App())});
				 }
			}

			if (!listRecordItem.isEmpty()) {
				for (RecvFoodRecord4FeederItem_Y recordDataItem : listRecordItem) {
					// Items for inserted and updated records alike are plain inserts. This is
					// correct only because updated records had their old items deleted in the loop
					// above.
					db.execSQL("insert into TableRecvFoodRecord4FeederItem_Y (id,reqfeedid, feedingday, userID4App, materielid,  materielname, feedtypeid, feedtypename,feedid,userid,  feedcode, feedname, mainunit, standard, remark,  price, feedbatchcode, amount,producerid,producer, suplierid, suplier, totalcost,storehouse, costamount,  costprice, convertunit,subunit, stokid, newRecord,  delFlag, dstatus, leftamount, fromCheckId, fromCheckNum ) values (?,?,?,?,?,  ?,?,?,?,?,  ?,?,?,?,?,  ?,?,?,?,?,  ?,?,?,?,?,  ?,?,?,?,?,  ?,?,?,?,? )", new String[] {(recordDataItem.getId() == null ? "" : recordDataItem.getId()), (recordDataItem.getReqfeedid() == null ? "" : recordDataItem.getReqfeedid()), Integer.toString(recordDataItem.getFeedingday()), Integer.toString(recordDataItem.getUserID4App()), (recordDataItem.getMaterielid() == null ? "" : recordDataItem.getMaterielid()), (recordDataItem.getMaterielname() == null ? "" : recordDataItem.getMaterielname()), (recordDataItem.getFeedtypeid() == null ? "" : recordDataItem.getFeedtypeid()), (recordDataItem.getFeedtypename() == null ? "" : recordDataItem.getFeedtypename()), (recordDataItem.getFeedid() == null ? "" : recordDataItem.getFeedid()), (recordDataItem.getUserid() == null ? "" : recordDataItem.getUserid()), (recordDataItem.getFeedcode() == null ? "" : recordDataItem.getFeedcode()), (recordDataItem.getFeedname() == null ? "" : recordDataItem.getFeedname()), (recordDataItem.getMainunit() == null ? "" : recordDataItem.getMainunit()), (recordDataItem.getStandard() == null ? "" : recordDataItem.getStandard()), (recordDataItem.getRemark() == null ? "" : recordDataItem.getRemark()), (recordDataItem.getPrice() == null ? "" : recordDataItem.getPrice()), (recordDataItem.getFeedbatchcode() == null ? "" : recordDataItem.getFeedbatchcode()), (recordDataItem.getAmount() == null ? "" : recordDataItem.getAmount()), (recordDataItem.getProducerid() == null ? "" : recordDataItem.getProducerid()), (recordDataItem.getProducer() == null ? "" : recordDataItem.getProducer()), (recordDataItem.getSuplierid() == null ? "" : recordDataItem.getSuplierid()), (recordDataItem.getSuplier() == null ? "" : recordDataItem.getSuplier()), (recordDataItem.getTotalcost() == null ? "" : recordDataItem.getTotalcost()), (recordDataItem.getStorehouse() == null ? "" : recordDataItem.getStorehouse()), (recordDataItem.getCostamount() == null ? "" : recordDataItem.getCostamount()), (recordDataItem.getCostprice() == null ? "" : recordDataItem.getCostprice()), (recordDataItem.getConvertunit() == null ? "" : recordDataItem.getConvertunit()), (recordDataItem.getSubunit() == null ? "" : recordDataItem.getSubunit()), (recordDataItem.getStokid() == null ? "" : recordDataItem.getStokid()), (recordDataItem.getNewRecord() == null ? "" : recordDataItem.getNewRecord()), (recordDataItem.getDelFlag() == null ? "" : recordDataItem.getDelFlag()), (recordDataItem.getDstatus() == null ? "" : recordDataItem.getDstatus()), (recordDataItem.getLeftamount() == null ? "" : recordDataItem.getLeftamount()), (recordDataItem.getFromCheckId() == null ? "" : recordDataItem.getFromCheckId()), (recordDataItem.getFromCheckNum() == null ? "" : recordDataItem.getFromCheckNum())});
				}
			}

			if (!listPictureRelation.isEmpty()) {
				for (RecvFoodPicture4Feeder_Y recvFoodPicture4Feeder_Y : listPictureRelation) {
					db.execSQL("insert into TableRecvFoodPicture4Feeder_Y (userID4App,recvID4App,pictureID4App)  values (?,?,? )", new String[] {Integer.toString(recvFoodPicture4Feeder_Y.getUserID4App()), Integer.toString(recvFoodPicture4Feeder_Y.getRecvID4App()), Long.toString(recvFoodPicture4Feeder_Y.getPictureID4App())});
				}
			}

			if (!listPicture.isEmpty()) {
				for (PictureInfo pictureInfo : listPicture) {
					// userID4App and locationType are written with Long.toString, while the record
					// tables use Integer.toString for the same kind of column.
					db.execSQL("insert into TablePicture (pictureID4App,userID4App,name,path,address, longO,latO,locationType,longD,latD, syncStatus) values (?,?,?,?,?, ?,?,?,?,?, ? )", new String[] {Long.toString(pictureInfo.getPictureID4App()), Long.toString(pictureInfo.getUserID4App()), (pictureInfo.getName() == null ? "" : pictureInfo.getName()), (pictureInfo.getPath() == null ? "" : pictureInfo.getPath()), (pictureInfo.getAddress() == null ? "" : pictureInfo.getAddress()), (pictureInfo.getLongO() == null ? "" : pictureInfo.getLongO()), (pictureInfo.getLatO() == null ? "" : pictureInfo.getLatO()), Long.toString(pictureInfo.getLocationType()), (pictureInfo.getLongD() == null ? "" : pictureInfo.getLongD()), (pictureInfo.getLatD() == null ? "" : pictureInfo.getLatD()), Long.toString(pictureInfo.getSyncStatus())});
				}
			}

			return true;
		} catch (Exception e) {
			// Every failure is printed and turned into a false return. The caller cannot tell a
			// bad argument from a database error.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return false;
	}

    @Override
    public boolean D_SaveRecvFood4FeederRecord4App(SQLiteDatabase db, int userID, List<RecvFoodTotal4Feeder_Y> listRecord) {

        Cursor cursor = null;
        try {

            if (db == null) {

                throw new Exception("param db is invalid");
            }

            if (listRecord == null || listRecord.isEmpty()) {

                throw new Exception("param listRecord is invalid");
            }

            List<RecvFoodRecord4Feeder_Y> listChild2Insert = new ArrayList<>();
            List<RecvFoodRecord4Feeder_Y> listChild2Permission = new ArrayList<>();

            List<RecvFoodRecord4FeederItem_Y> listRelation2Insert = new ArrayList<>();

            List<RecvFoodPicture4Feeder_Y> listPicture2Insert = new ArrayList<>();
            List<PictureInfo> listPhoto2Insert = new ArrayList<>();

            //获取最大id
            cursor = db.rawQuery(" select max(ifnull(recvID4App, 0)) as recvID4App from TableRecvFoodRecord4Feeder_Y where userID4App = ? ",
                    new String[] {
                            Integer.toString(userID)
                    });

            int maxID;

            // The max query always returns one row; when the user has no records the value is 0,
            // so the first new recvID4App is 1.
            if (cursor != null) {

                cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex("recvID4App");

                maxID = cursor.getInt(columnIndex);

                maxID ++;
                cursor.close();
                cursor = null;
            } else {

                throw new Exception("select max id fail");
            }

            //照片ID由当前时间戳和已有照片数生成
            cursor = db.rawQuery(" select count(pictureID4App) as pictureID4App from TablePicture  where userID4App = ? ",
                    new String[] {
                            Integer.toString(userID)
                    });

            // Photo IDs are not reset for each record; one counter runs across every record saved
            // in this call.
            long pictureID;

            if (cursor != null) {

                cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex("pictureID4App");

                // Picture IDs are the current millis scaled by 10000 plus the user's picture count
                // plus one, e.g. 1700000000000 * 10000 + 42 + 1. Each photo in this call then
                // takes the next value in sequence, so IDs stay distinct within one save as long
                // as fewer than 10000 are added.
                pictureID = System.currentTimeMillis() * C_PICTURE_OFFSET + cursor.getInt(columnIndex) + 1L;
            } else {

                throw new Exception("select max id fail");
            }

            for (RecvFoodTotal4Feeder_Y item : listRecord) {

                // Null entries in the list are skipped, but a record without a main record or
                // without detail rows fails the whole save.
                if (item == null) { continue; }

                RecvFoodRecord4Feeder_Y recvFoodRecord4Feeder_Y = item.getRecord();

                if (recvFoodRecord4Feeder_Y == null) {

                    throw new Exception("recv food record is invalid");
                }

                List<RecvFoodRecord4FeederItem_Y> listRecordItem = item.getListRecordItem();

                if (listRecordItem == null || listRecordItem.isEmpty()) {

                    throw new Exception("recv food record is invalid");
                }

                recvFoodRecord4Feeder_Y.setUserID4App(userID);

                //设置明细的用户ID
                for (RecvFoodRecord4FeederItem_Y itemRecord : listRecordItem) {

                    itemRecord.setUserID4App(userID);
                }

                List<PictureInfo> listPhoto = item.getListPhoto();

                int recvID = recvFoodRecord4Feeder_Y.getRecvID4App();

                // A recvID4App of -1 marks a record that is not yet stored. It gets the next free
                // ID from maxID, and anything else is treated as an update of the existing row
                // with that ID.
                if (recvID == -1) {

                    recvFoodRecord4Feeder_Y.setRecvID4App(maxID);

                    listChild2Insert.add(recvFoodRecord4Feeder_Y);

                    //把明细列表加入到TableRecvFoodRecord4FeederItem_Y
                    listRelation2Insert.addAll(listRecordItem);

                    //把照片加入到TableRecvFoodPicture4Feeder_Y
                    if (listPhoto != null) {

                        for (PictureInfo picture : listPhoto) {

                            if (picture == null) { continue; }

                            RecvFoodPicture4Feeder_Y r = new RecvFoodPicture4Feeder_Y();

                            r.setUserID4App(userID);
                            r.setPictureID4App(pictureID);
                            r.setRecvID4App(maxID);

                            listPicture2Insert.add(r);

                            picture.setUserID4App(userID);
                            picture.setPictureID4App(pictureID);

                            listPhoto2Insert.add(picture);

                            pictureID ++;
                        }
                    }

                    // maxID advances only for new records, so updated records keep their own IDs
                    // and never use up one from the sequence.
                    maxID ++;
                } else {

                    recvFoodRecord4Feeder_Y.setRecvID4App(recvID);
                    listChild2Permission.add(recvFoodRecord4Feeder_Y);

                    //更新模式，先删除这条记录的相关数据
                    db.execSQL(" delete from TablePicture  where userID4App = ?  and pictureID4App in (select pictureID4App from TableRecvFoodPicture4Feeder_Y b where b.userID4App = ? and b.recvID4App = ? ) ",
                            new Object[] {
                                    Integer.toString(userID), Integer.toString(userID), Integer.toString(recvID)
                            });

                    db.execSQL(" delete from TableRecvFoodPicture4Feeder_Y where userID4App = ? and recvID4App = ?  ",
                            new Object[] {
                                    Integer.toString(userID), Integer.toString(recvID)
                            });


                    // Detail rows are matched by the record's id through reqfeedid, not by
                    // recvID4App, so that id must already be set on an updated record.
                    db.execSQL(" delete from TableRecvFoodRecord4FeederItem_Y where userID4App = ? and reqfeedid = ?  ",
                            new Object[] {
                                    Integer.toString(userID), recvFoodRecord4Feeder_Y.getId()
                            });

                    //把明细列表加入到TableRecvFoodRecord4FeederItem_Y
                    listRelation2Insert.addAll(listRecordItem);

                    //把照片加入到TableRecvFoodPicture4Feeder_Y
                    if (listPhoto != null) {

                        for (PictureInfo picture : listPhoto) {

                            if (picture == null) { continue; }

                            RecvFoodPicture4Feeder_Y r = new RecvFoodPicture4Feeder_Y();

                            r.setUserID4App(userID);
                            r.setPictureID4App(pictureID);
                            r.setRecvID4App(recvID);

                            listPicture2Insert.add(r);

                            picture.setUserID4App(userID);
                            picture.setPictureID4App(pictureID);

                            listPhoto2Insert.add(picture);

                            pictureID ++;
                        }
                    }
                }
            }

            // Rows are written only after the whole input has been checked, but the deletes above
            // have already run. Without a transaction opened by the caller, a later failure leaves
            // those deletions in place.
            if (!listChild2Insert.isEmpty()) {

                MResult MResultInsert2Recv = MSQLiteOpenHelper.InsertTableByObject(db,
                        "TableRecvFoodRecord4Feeder_Y",
                        listChild2Insert,
                        new String[] {
                                "recordID"
                        });

                if (MResultInsert2Recv == null || !MResultInsert2Recv.getResult()) {

                    throw new Exception("insert recv child fail");
                }
            }

            if (!listChild2Permission.isEmpty()) {

                // Updated records are matched on userID4App and recvID4App. recordID is excluded
                // from both the insert and the update column sets.
                MResult MResultPermission2Recv = MSQLiteOpenHelper.UpdateTableByObject(db,
                        "TableRecvFoodRecord4Feeder_Y",
                        listChild2Permission,
                        new String[] {
                                "userID4App", "recvID4App"
                        },
                        new String[] {
                                "recordID"
                        });

                if (MResultPermission2Recv == null || !MResultPermission2Recv.getResult()) {

                    throw new Exception("permission recv child fail");
                }
            }

            if (!listRelation2Insert.isEmpty()) {
                MResult MResultInsert2Relation = MSQLiteOpenHelper.InsertTableByObject(db,
                        "TableRecvFoodRecord4FeederItem_Y",
                        listRelation2Insert,
                        new String[] {
                                "recordID"
                        });

                if (MResultInsert2Relation == null || !MResultInsert2Relation.getResult()) {

                    throw new Exception("insert relation fail");
                }
            }

            if (!listPicture2Insert.isEmpty()) {

                MResult MResultInsert2Picture = MSQLiteOpenHelper.InsertTableByObject(db,
                        "TableRecvFoodPicture4Feeder_Y",
                        listPicture2Insert,
                        new String[] {
                                "recordID"
                        });

                if (MResultInsert2Picture == null || !MResultInsert2Picture.getResult()) {

                    throw new Exception("insert relation fail");
                }
            }

            if (!listPhoto2Insert.isEmpty()) {

                MResult MResultInsert2Photo = MSQLiteOpenHelper.InsertTableByObject(db,
                        "TablePicture",
                        listPhoto2Insert,
                        new String[] {
                                "recordID"
                        });

                if (MResultInsert2Photo == null || !MResultInsert2Photo.getResult()) {

                    throw new Exception("insert photo fail");
                }

                //同时保存到TablePhoto
                MResult MResultInsert2Cache = MSQLiteOpenHelper.InsertTableByObject(db,
                        "TablePhoto",
                        listPhoto2Insert,
                        new String[] {
                                "recordID"
                        });

                if (MResultInsert2Cache == null || !MResultInsert2Cache.getResult()) {

                    throw new Exception("insert photo fail");
                }
            }

            return true;

        } catch (Exception ex) {

            ex.printStackTrace();

            return false;
        } finally {

            if (cursor != null) {

                cursor.close();
            }
        }
    }

    @Override
    public List<RecvFoodTotal4Feeder_Y> D_GetRecvFoodRecord4FeederByContract(SQLiteDatabase db, int userID, String contan) {

        List<RecvFoodTotal4Feeder_Y> listResult;
        try {

            if (db == null) { throw new Exception("param db is invaild"); }
            if (contan == null || contan.isEmpty()) { throw new Exception("param db is invaild"); }

            listResult = new ArrayList<>();
            // The map links recvID4App to each result entry so the detail and picture rows below
            // can be attached to their record.
            Map<Integer, RecvFoodTotal4Feeder_Y> map = new HashMap<>();

            MResult MResultRecvChild = MSQLiteOpenHelper.SelectTable2Object(db,
                    " select b.* from TableRecvFoodRecord4Feeder_Y b "
                    + " where b.userID4App = ? "
                            + " and b.materiel = 10 "
                    + " and b.delFlag = 0 "
                            + " and b.picktype = 'P10' and b.contractid = ? "
                    + " order by b.pickdate desc ",
                    new String[] {
                            Integer.toString(userID),
                            contan,
                    },
                    RecvFoodRecord4Feeder_Y.class);

            if (MResultRecvChild == null || !MResultRecvChild.getResult()) {

                throw new Exception("select recv food record fail");
            }

            List<RecvFoodRecord4Feeder_Y> listRecvChild = (List<RecvFoodRecord4Feeder_Y>) MResultRecvChild.getData();

            if (listRecvChild == null || listRecvChild.isEmpty()) {

                throw new Exception("recv food record error");
            }

            for (RecvFoodRecord4Feeder_Y recvChild : listRecvChild) {

                if (recvChild == null) { continue; }

                RecvFoodTotal4Feeder_Y o = new RecvFoodTotal4Feeder_Y();

                o.setRecord(recvChild);

                listResult.add(o);
                map.put(recvChild.getRecvID4App(), o);
            }

            MResult mResultPictureInfo = MSQLiteOpenHelper.SelectTable2Map(db,
                    " select b.recvID4App, c.* from TableRecvFoodRecord4Feeder_Y b "
                    + " left join TableRecvFoodRecord4FeederItem_Y c"
                    + " on c.userID4App = ? and c.reqfeedid = b.id "
                    + " where b.userID4App = ? and b.materiel = 10"
                            + " and b.delFlag = 0  and b.picktype = 'P10' and b.contractid = ? and c.delFlag = 0  order by b.pickdate desc ",
                    new String[] {
                            Integer.toString(userID),
                            Integer.toString(userID),
                            contan
                    }, null);

            if (mResultPictureInfo == null || !mResultPictureInfo.getResult()) {

                throw new Exception("select picture info fail");
            }

            List<Map<String, Object>> listPictureInfo = (List<Map<String, Object>>) mResultPictureInfo.getData();

            // If no detail rows match at all, the whole lookup fails, even though the records
            // themselves were found.
            if (listPictureInfo == null || listPictureInfo.isEmpty()) {

                throw new Exception("picture info error");
            }

            for (Map<String, Object> pictureInfo : listPictureInfo) {

                if (pictureInfo == null) { continue; }

                MResult MResult = MTool.Map2Object(pictureInfo, RecvFoodRecord4FeederItem_Y.class);

                if (MResult == null || !MResult.getResult()) {

                    throw new Exception("convert map to object fail");
                }

                RecvFoodRecord4FeederItem_Y item = (RecvFoodRecord4FeederItem_Y) MResult.getData();

                if (item == null) {

                    throw new Exception("convert map to object fail");
                }

                // The cast assumes recvID4App comes back from the map as an Integer. A row whose
                // record is missing from the map aborts the lookup.
                RecvFoodTotal4Feeder_Y item1 = map.get((int) pictureInfo.get("recvID4App"));

                if (item1 == null) {

                    throw new Exception("get RecvChildTotal4Feeder_Y object fail");
                }

                List<RecvFoodRecord4FeederItem_Y> listPictureInfo1 = item1.getListRecordItem();

                if (listPictureInfo1 == null) {

                    listPictureInfo1 = new ArrayList<>();
                }

                listPictureInfo1.add(item);

                // The list is set back on the entry because it may have been created just above.
                item1.setListRecordItem(listPictureInfo1);
            }

            MResult mResultPictureInfo2 = MSQLiteOpenHelper.SelectTable2Map(db,
                    String.format(" select b.recvID4App, d.* from TableRecvFoodRecord4Feeder_Y b "
                    + " left join TableRecvFoodPicture4Feeder_Y c"
                    + " on c.userID4App = ? and c.recvID4App = b.recvID4App "
                    + " left join TablePicture d"
                    + " on d.userID4App = ? and d.pictureID4App = c.pictureID4App "
                    + " where b.userID4App = ? "
                            + " and b.materiel = 10 "
                    + " and b.delFlag = 0"
                            + " and b.picktype = 'P10' "
                            + " and b.contractid = ? "
                    + " order by b.pickdate desc "),
                    new String[] {
                            Integer.toString(userID),
                            Integer.toString(userID),
                            Integer.toString(userID),
                            contan
                    }, null);

            if (mResultPictureInfo2 == null || !mResultPictureInfo2.getResult()) {

                throw new Exception("select picture info fail");
            }

            List<Map<String, Object>> listPictureInfo2 = (List<Map<String, Object>>) mResultPictureInfo2.getData();

            if (listPictureInfo2 == null || listPictureInfo2.isEmpty()) {

                throw new Exception("picture info error");
            }

            // Every record that appears in this query ends up with a photo list, possibly empty,
            // and never null.
            for (Map<String, Object> pictureInfo : listPictureInfo2) {

                if (pictureInfo == null) { continue; }

                MResult MResult = MTool.Map2Object(pictureInfo, PictureInfo.class);

                if (MResult == null || !MResult.getResult()) {

                    throw new Exception("convert map to object fail");
                }

                PictureInfo item = (PictureInfo) MResult.getData();

                if (item == null) {

                    throw new Exception("convert map to object fail");
                }

                RecvFoodTotal4Feeder_Y item1 = map.get((int) pictureInfo.get("recvID4App"));

                if (item1 == null) {

                    throw new Exception("get RecvChildTotal4Feeder_Y object fail");
                }

                List<PictureInfo> listPictureInfo1 = item1.getListPhoto();

                if (listPictureInfo1 == null) {

                    listPictureInfo1 = new ArrayList<>();
                }

                // Rows with an empty path come from records without pictures and are left out. If
                // the path is null, getPath() throws and the whole lookup returns null.
                if (!item.getPath().isEmpty()) {

                    listPictureInfo1.add(item);
                }

                item1.setListPhoto(listPictureInfo1);
            }

            return listResult;

        } catch (Exception ex) {

            ex.printStackTrace();

            return null;
        }
    }

    @Override
    public RecvFoodTotal4Feeder_Y D_GetRecvFoodRecord4FeederByID(SQLiteDatabase db, int userID, String recvID4App) {
        // Stays null unless every step succeeds, so callers get null both for "no such record" and
        // for any query or conversion failure.
        RecvFoodTotal4Feeder_Y resObj = null;
        try {
            // param db is invaild
            if (db == null) {
                throw new Exception("param db is invaild");
            }

            // Keeps the loaded headers in query order; the method returns only the first one.
            List<RecvFoodTotal4Feeder_Y> listRecvFood = new ArrayList<>();
            // Lookup from a header's recvID4App to its aggregate, so the item and picture rows of
            // the later queries can be attached to the right header.
            Map<Integer, RecvFoodTotal4Feeder_Y> mapID2Index = new HashMap<>();

            // Loads the header row(s) for this user whose id equals recvID4App. The same id value
            // is bound again in the two later queries, so all three select the same header.
            String queryRecvFood = " select b.* from TableRecvFoodRecord4Feeder_Y b " +
                    " where b.userID4App = ? " +
                    " and b.id = ? ";
            // The user ID is bound as text, matching how the other arguments are passed to the
            // helper.
            String[] whereArgs = {Integer.toString(userID), recvID4App};
            MResult<List<RecvFoodRecord4Feeder_Y>> resRecvRecord = MSQLiteOpenHelper.SelectTable2Object(db, queryRecvFood, whereArgs, RecvFoodRecord4Feeder_Y.class);
            if (resRecvRecord == null || !resRecvRecord.getResult()) {
                // select recv food record fail
                throw new Exception("select recv food record fail");
            }
            List<RecvFoodRecord4Feeder_Y> listRecvRecord = resRecvRecord.getData();
            // No header row for this user and id counts as an error; the method returns null
            // rather than an empty aggregate.
            if (listRecvRecord == null || listRecvRecord.isEmpty()) {
                // recv food record error
                throw new Exception("recv food record error");
            }
            // Null rows are skipped, so listRecvFood can end up shorter than listRecvRecord.
            for (RecvFoodRecord4Feeder_Y cRecvRecord : listRecvRecord) {
                if (cRecvRecord == null) {
                    continue;
                }
                RecvFoodTotal4Feeder_Y cRecvTotal = new RecvFoodTotal4Feeder_Y();
                cRecvTotal.setRecord(cRecvRecord);
                listRecvFood.add(cRecvTotal);
                // The key is the header's recvID4App, not the id used in the WHERE clause. The
                // later lookups read the "recvID4App" column of b, so both sides use the same
                // field.
                mapID2Index.put(cRecvRecord.getRecvID4App(), cRecvTotal);
            }
            // Left join from the header to its items. b.recvID4App is selected first so every row
            // can be mapped back to its aggregate. Because of the left join, a header with no
            // items still yields one row, with null item columns.
            String queryRecvFoodItem =
                    " select b.recvID4App, c.* from TableRecvFoodRecord4Feeder_Y b " +
                            " left join TableRecvFoodRecord4FeederItem_Y c on c.userID4App = ? and b.delFlag = 0 and c.reqfeedid = b.id " +
                            " where b.userID4App = ? " +
                            " and b.id = ? ";
            // Three bound values in placeholder order: the item user filter, the header user
            // filter, then the header id.
            String[] whereArgs2 = {Integer.toString(userID), Integer.toString(userID), recvID4App};
            MResult<List<Map<String, Object>>> resChildListItem = MSQLiteOpenHelper.SelectTable2Map(db, queryRecvFoodItem, whereArgs2, null);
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
                MResult<RecvFoodRecord4FeederItem_Y> resChildItem = MTool.Map2Object(cChildItem, RecvFoodRecord4FeederItem_Y.class);
                if (resChildItem == null || !resChildItem.getResult()) {
                    // convert map to object fail
                    throw new Exception("convert map to object fail");
                }
                RecvFoodRecord4FeederItem_Y tempChildItem = resChildItem.getData();
                if (tempChildItem == null) {
                    // convert map to object fail
                    throw new Exception("convert map to object fail");
                }

                // The (int) cast unboxes the column value. It only works if the helper returns an
                // Integer for this column. Any other type throws ClassCastException, which the
                // outer catch turns into a null result.
                RecvFoodTotal4Feeder_Y tempChildTotal = mapID2Index.get((int) cChildItem.get("recvID4App"));
                // A row whose recvID4App is not in the map aborts the whole load instead of being
                // dropped.
                if (tempChildTotal == null) {
                    // get RecvChildTotal4Feeder_Y object fail
                    throw new Exception("get RecvChildTotal4Feeder_Y object fail");
                }
                // The item list starts out null on a fresh aggregate. It is created on the first
                // item and then stored back.
                List<RecvFoodRecord4FeederItem_Y> tempListChildItem = tempChildTotal.getListRecordItem();
                if (tempListChildItem == null) {
                    tempListChildItem = new ArrayList<>();
                }
                tempListChildItem.add(tempChildItem);
                tempChildTotal.setListRecordItem(tempListChildItem);
            }

            // Two left joins: header to picture link rows, then link rows to TablePicture. A
            // header with no pictures still returns one row, with null picture columns.
            String queryPictureInfo =
                    " select b.recvID4App, d.* from TableRecvFoodRecord4Feeder_Y b " +
                            " left join TableRecvFoodPicture4Feeder_Y c on c.userID4App = ? and c.recvID4App = b.recvID4App " +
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
                RecvFoodTotal4Feeder_Y tempPicRecvTotal = mapID2Index.get((int) cPicInf.get("recvID4App"));
                if (tempPicRecvTotal == null) {
                    // get RecvChildTotal4Feeder_Y object fail
                    throw new Exception("get RecvChildTotal4Feeder_Y object fail");
                }
                List<PictureInfo> tempListPicture = tempPicRecvTotal.getListPhoto();
                if (tempListPicture == null) {
                    tempListPicture = new ArrayList<>();
                }
                // The null-column row of a header without pictures only leaves the list empty.
                if (cPicInf.get("pictureID4App") != null) {
                    tempListPicture.add(tempPicInf);
                }
                tempPicRecvTotal.setListPhoto(tempListPicture);
            }

            // Safe to index here: the header query returned at least one row. Only the first
            // aggregate is returned, even if more rows matched.
            resObj = listRecvFood.get(0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return resObj;
    }

    @Override
    public MResult<Void> H_UploadRecvFoodRecord4Feeder(UserInfo userInfo, List<RecvFoodTotal4Feeder_Y> listRecvChild, String JSESSIONID, String upArg) {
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
            String data = J_BuildUploadRecvFoodRecord4Feeder(userInfo, listRecvChild,upArg);
            if (data == null || data.isEmpty()) {
                // build json fail
                ErrorCode = Integer.toString(5006);
                throw new Exception("build json fail");
            }
            String requestUrl = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true",
                    MSystemSetting.getcStaticServerUrl() + HttpURL.C_API_UPLOAD_RECV_FOOD_RECORD_4_FEEDER, JSESSIONID);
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

    @Override
    public String J_BuildUploadRecvFoodRecord4Feeder(UserInfo userInfo, List<RecvFoodTotal4Feeder_Y> listRecvChild,String upArg) {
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
            for (RecvFoodTotal4Feeder_Y cRecvTotal : listRecvChild) {
                if (cRecvTotal == null) {
                    continue;
                }
                RecvFoodRecord4Feeder_Y cRecvRecord = cRecvTotal.getRecord();
                if (cRecvRecord == null) {
                    continue;
                }
                List<RecvFoodRecord4FeederItem_Y> listRecordItem = cRecvTotal.getListRecordItem();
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

    @Override
    public MResult<List<RecvFoodTotal4Feeder_Y>> H_DownloadRecvFoodRecord4Feeder(UserInfo userInfo, long timestamp, String atype, String JSESSIONID, String farmerid, String parameter, String contractid)
    {
        MResult<List<RecvFoodTotal4Feeder_Y>> ret = new MResult<>();
        String cCode = null;

        try
        {
            if(userInfo == null)
            {
                cCode = Integer.toString(5001);
                throw new Exception("param userInfo is invalid");
            }

            if(JSESSIONID == null || JSESSIONID.isEmpty())
            {
                cCode = Integer.toString(5001);
                throw new Exception("param sessionID is invalid");
            }

            //准备JSON数据
            String json = J_BuildDownloadRecvFoodRecord4Feeder(userInfo, timestamp, atype, farmerid, parameter, contractid);
            if(json == null || json.isEmpty())
            {
                cCode = Integer.toString(5006);
                throw new Exception("build json fail");
            }

            //http请求
            String url = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl() + HttpURL.C_API_DOWNLOAD_RECV_FOOD_RECORD_4_FEEDER, JSESSIONID);
            Map<String, String> mapHttp = new HashMap<>();
            mapHttp.put("Content-Type", "application/json");

            long t11 = SystemClock.elapsedRealtime();//获取开机时间
            // json.getBytes() and new String(bvReturn) further down both use the platform default
            // charset.
            MResult<MHttp.MHttpResult> t1 = new MHttp(context).DoPost(url, mapHttp, json.getBytes());
            long t12 = SystemClock.elapsedRealtime();//结束时间
            // The duration is in milliseconds of elapsedRealtime, which is unaffected by wall
            // clock changes.
            System.out.print(String.format("http recv food feeder = %d\r\n", (t12 - t11)));
            if(t1 == null)
            {
                cCode = Integer.toString(5005);
                throw new Exception("result is null ");
            }
            if(!t1.getResult())
            {
                // This passes on the HTTP layer's own error code instead of a local one.
                cCode = t1.getErrorCode();
                throw new Exception(t1.getErrorDesc());
            }
            MHttp.MHttpResult data = t1.getData();
            if(data == null)
            {
                cCode = Integer.toString(5003);
                throw new Exception("getdata is null");
            }
            int nReturnCode = data.getReturnCode();
            if(nReturnCode != 200)
            {
                cCode = Integer.toString(5005);
                throw new Exception(String.format("http return code = %d", nReturnCode));
            }
            byte[] bvReturn = data.getContext();
            if(bvReturn == null)
            {
                cCode = Integer.toString(5003);
                throw new Exception("no return data");
            }
            String cJson = new String(bvReturn);

            if(cJson.isEmpty())
            {
                cCode = Integer.toString(5003);
                throw new Exception("create string fail");
            }

            //首先进行业务解析
            SystemClock.elapsedRealtime();//获取开机时间
            CommonResult t2 = CommonResult.fromJson(cJson, RecvFoodRecord4Feeder_Y.class);
            if(t2 == null)
            {
                cCode = Integer.toString(5003);
                throw new Exception("parse json fail");
            }
            // Business success is the string "true", compared ignoring case. Any other value fails
            // with 5003.
            if(!"true".equalsIgnoreCase(t2.getResult()))
            {
                cCode = Integer.toString(5003);
                throw new Exception("parse json fail");
            }

            int userID4App = userInfo.getUserID4App();

            //数据二次加工
            List<RecvFoodRecord4Feeder_Y> list = t2.getData();
            if(list != null && !list.isEmpty())
            {
                List<RecvFoodTotal4Feeder_Y> listTotal = new ArrayList<>();

                for(RecvFoodRecord4Feeder_Y y : list)
                {
                    RecvFoodTotal4Feeder_Y t2Total = new RecvFoodTotal4Feeder_Y();
                    t2Total.setRecord(y);
                    // The items are moved from the record into the total, and setItemsList(null)
                    // below clears them from the record. Moving setItemsList(null) before this
                    // line would lose the items.
                    t2Total.setListRecordItem(y.getItemsList());

                    //打包照片
                    List<PictureInfo> listPhoto = new ArrayList<>();
                    t2Total.setListPhoto(listPhoto);
                    String photoList = y.getPhoto();
                    // The do/while(false) only lets break skip the photo parsing when the field is
                    // empty.
                    do
                    {
                        if (photoList == null || photoList.isEmpty())
                        {
                            break;
                        }

                        // Empty pieces from doubled or trailing ";" are skipped. "a;;b;" gives two
                        // photos.
                        String[] photoNames = photoList.split(";");
                        for (String name : photoNames)
                        {
                            if (name == null || name.isEmpty())
                            {
                                continue;
                            }

                            PictureInfo photoInfo = new PictureInfo();
                            photoInfo.setUserID4App(userID4App);
                            photoInfo.setName(name);
                            // Every "_" in the name becomes "//" before the URL is built. This
                            // parser and J_ParseDownloadRecvFoodRecord4Feeder use "//", while
                            // J_ParseSelectFeedInfo uses "/".
                            photoInfo.setPath(PhotoUtil.photo2PhotoUrl(name.replace("_", "//")));
                            listPhoto.add(photoInfo);
                        }
                    } while(false);

                    y.setItemsList(null);
                    listTotal.add(t2Total);
                }

                ret.setData(listTotal);
            }


            ret.setResult(true);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            ret.setErrorCode(cCode);
            ret.setErrorDesc(e.getMessage());
        }

        return ret;
    }

    @Override
    public String J_BuildDownloadRecvFoodRecord4Feeder(UserInfo userInfo, long timestamp, String atype, String farmerid, String parameter, String contractid)
    {
        String json = null;

        try
        {
            if(userInfo == null)
            {
                throw new Exception("param userInfo is invalid");
            }

            JSONObject object = new JSONObject();
            object.put("userID", userInfo.getUserID());
            object.put("departmentID", userInfo.getDepartmentID());
            object.put("companyID", userInfo.getCompanyID());
            object.put("imei", MSystemSetting.C_IMEI);
            // timestamp is sent as lastSyncTime so the server can limit what it returns.
            object.put("lastSyncTime", timestamp);
            object.put("atype",atype);
            object.put("farmerid",farmerid);
            object.put("parameter",parameter);
            object.put("contractid",contractid);

            json = object.toString();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return json;
    }

    @Override
    public List<RecvFoodTotal4Feeder_Y> J_ParseDownloadRecvFoodRecord4Feeder(JSONArray jsonArry, int userID4App)
    {
        List<RecvFoodTotal4Feeder_Y> listParse = null;

        try
        {
            if(jsonArry == null)
            {
                throw new Exception("param is invalid");
            }
            int nNum = jsonArry.length();
            if(nNum <= 0)
            {
                throw new Exception("param is empty");
            }

            listParse = new ArrayList<>();
            for(int nCount = 0; nCount < nNum; nCount++)
            {
                // optJSONObject returns null for non-object entries, and the next line would then
                // throw a NullPointerException. That is caught, and the whole method returns null.
                JSONObject object = jsonArry.optJSONObject(nCount);
                //获取领料明细
                JSONArray itemsList = object.optJSONArray("itemsList");

                MResult r2 = MTool.JsonArray2ListObject(itemsList, RecvFoodRecord4FeederItem_Y.class);
                if(r2 == null || !r2.getResult())
                {
                    throw new Exception("json convert to list fail");
                }

                List<RecvFoodRecord4FeederItem_Y> listItem = (List<RecvFoodRecord4FeederItem_Y>) r2.getData();
                // A record with no items counts as a conversion failure and ends the whole parse,
                // unlike the upload builder, which only skips such records.
                if(listItem == null || listItem.isEmpty())
                {
                    throw new Exception("json convert to list fail");
                }

                //获取领料记录
                MResult result = MTool.JsonObject2Object(object, RecvFoodRecord4Feeder_Y.class);
                if(result == null || !result.getResult())
                {
                    throw new Exception("json convert to object fail");
                }
                RecvFoodRecord4Feeder_Y y = (RecvFoodRecord4Feeder_Y) result.getData();

                RecvFoodTotal4Feeder_Y t4fh = new RecvFoodTotal4Feeder_Y();
                t4fh.setRecord(y);
                t4fh.setListRecordItem(listItem);

                //打包照片
                List<PictureInfo> listPhoto = new ArrayList<>();
                t4fh.setListPhoto(listPhoto);
                // optString gives "" for a missing key, so the null test never matches here and
                // the empty test handles that case.
                String photoList = object.optString("photo");
                do
                {
                    if (photoList == null || photoList.isEmpty())
                    {
                        break;
                    }

                    String[] photoNames = photoList.split(";");
                    for (String name : photoNames)
                    {
                        if (name == null || name.isEmpty())
                        {
                            continue;
                        }

                        PictureInfo photoInfo = new PictureInfo();
                        photoInfo.setUserID4App(userID4App);
                        photoInfo.setName(name);
                        photoInfo.setPath(PhotoUtil.photo2PhotoUrl(name.replace("_", "//")));
                        listPhoto.add(photoInfo);
                    }
                } while(false);


                listParse.add(t4fh);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            listParse = null;
        }

        return listParse;
    }

    //----------------------------------------------------------------------------------------------
    // 推送通知、司机、通知消息
    //----------------------------------------------------------------------------------------------

    @Override
    public MResult<List<JPushNotice>> H_DownloadJPushNotice(UserInfo userInfo, String atype, String sessionID, int start, int limit) {
        MResult<List<JPushNotice>> rsltRet = new MResult<>();
        MResult<Object> rsltData = DoPostForData(HttpURL.C_API_DOWNLOAD_JPUSH_NOTICE_INFO, sessionID,
                J_BuildDownloadJPushNotice(userInfo, atype, start, limit));
        if (!rsltData.getResult()) {
            rsltRet.setErrorCode(rsltData.getErrorCode());
            rsltRet.setErrorDesc(rsltData.getErrorDesc());
            return rsltRet;
        }
        if (rsltData.getData() instanceof JSONArray) {
            rsltRet.setData(J_ParseDownloadJPushNotice((JSONArray) rsltData.getData(), userInfo.getUserID4App()));
        }
        rsltRet.setResult(true);
        return rsltRet;
    }

    @Override
    public String J_BuildDownloadJPushNotice(UserInfo userInfo, String atype, int start, int limit) {
        String strRet = null;
        try {
            JSONObject jsonParam = BuildBaseJson(userInfo, atype);
            jsonParam.put("start", start);
            jsonParam.put("limit", limit);
            strRet = jsonParam.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return strRet;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<JPushNotice> J_ParseDownloadJPushNotice(JSONArray jsonArray, int userID4App) {
        List<JPushNotice> lisRet = null;
        try {
            if (jsonArray == null) throw new Exception("param jsonArray is invalid");
            MResult objO2List = MTool.JsonArray2ListObject(jsonArray, JPushNotice.class);
            if (objO2List == null || !objO2List.getResult()) throw new Exception("json convert to list fail");
            lisRet = (List<JPushNotice>) objO2List.getData();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return lisRet;
    }

    /**
     * 上传通知的状态（已读等）
     */
    @Override
    public MResult<Void> H_UploadJPushNotice(UserInfo userInfo, List<JPushNotice> listNotice, String atype, String sessionID) {
        MResult<Void> rsltRet = new MResult<>();
        MResult<Object> rsltData = DoPostForData(HttpURL.C_API_UPLOAD_JPUSH_NOTICE_INFO, sessionID,
                J_BuildUploadJPushNotice(userInfo, listNotice, atype));
        rsltRet.setResult(rsltData.getResult());
        rsltRet.setErrorCode(rsltData.getErrorCode());
        rsltRet.setErrorDesc(rsltData.getErrorDesc());
        return rsltRet;
    }

    @Override
    public String J_BuildUploadJPushNotice(UserInfo userInfo, List<JPushNotice> listNotice, String atype) {
        String strRet = null;
        try {
            if (listNotice == null) throw new Exception("param list is invalid");
            JSONObject jsonParam = BuildBaseJson(userInfo, atype);
            MResult<JSONArray> rsltJson = MTool.List2Json(listNotice, new String[]{"recordID", "userID4App"});
            if (rsltJson == null || !rsltJson.getResult()) throw new Exception("list to json fail");
            jsonParam.put("data", rsltJson.getData());
            strRet = jsonParam.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return strRet;
    }

    @Override
    public MResult<Map<String, Long>> H_DownloadLockDate(UserInfo userInfo, String atype, String sessionID) {
        MResult<Map<String, Long>> rsltRet = new MResult<>();
        try {
            MResult<Object> rsltData = DoPostForData(HttpURL.C_API_LOCK_DATE, sessionID, BuildBaseJson(userInfo, atype).toString());
            if (!rsltData.getResult()) {
                rsltRet.setErrorCode(rsltData.getErrorCode());
                rsltRet.setErrorDesc(rsltData.getErrorDesc());
                return rsltRet;
            }
            Map<String, Long> map = new HashMap<>();
            JSONArray jsonArray = rsltData.getData() instanceof JSONArray ? (JSONArray) rsltData.getData() : new JSONArray();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                map.put(item.getString("feedtypeid"), item.getLong("pickDate"));
            }
            rsltRet.setData(map);
            rsltRet.setResult(true);
        } catch (Exception ex) {
            ex.printStackTrace();
            rsltRet.setErrorCode(Integer.toString(5003));
            rsltRet.setErrorDesc(ex.getMessage());
        }
        return rsltRet;
    }

    @Override
    public MResult<List<DriverInfo>> H_DownloadDriverInfo(UserInfo userInfo, long lastSyncTime, String atype, String sessionID) {
        MResult<List<DriverInfo>> rsltRet = new MResult<>();
        MResult<Object> rsltData = DoPostForData(HttpURL.C_API_DOWNLOAD_DRIVER_INFO, sessionID,
                J_BuildDownloadDriverInfo(userInfo, lastSyncTime, atype));
        if (!rsltData.getResult()) {
            rsltRet.setErrorCode(rsltData.getErrorCode());
            rsltRet.setErrorDesc(rsltData.getErrorDesc());
            return rsltRet;
        }
        if (rsltData.getData() instanceof JSONArray) {
            rsltRet.setData(J_ParseDownloadDriverInfo((JSONArray) rsltData.getData(), userInfo.getUserID4App()));
        }
        rsltRet.setResult(true);
        return rsltRet;
    }

    @Override
    public String J_BuildDownloadDriverInfo(UserInfo userInfo, long lastSyncTime, String atype) {
        String strRet = null;
        try {
            JSONObject jsonParam = BuildBaseJson(userInfo, atype);
            jsonParam.put("lastSyncTime", lastSyncTime);
            strRet = jsonParam.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return strRet;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<DriverInfo> J_ParseDownloadDriverInfo(JSONArray jsonArray, int userID4App) {
        List<DriverInfo> lisRet = null;
        try {
            if (jsonArray == null) throw new Exception("param jsonArray is invalid");
            MResult objO2List = MTool.JsonArray2ListObject(jsonArray, DriverInfo.class);
            if (objO2List == null || !objO2List.getResult()) throw new Exception("json convert to list fail");
            lisRet = (List<DriverInfo>) objO2List.getData();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return lisRet;
    }

    /**
     * 通知消息列表
     */
    @Override
    public MResult<List<News>> H_GetNotificationMessage(UserInfo userInfo, String keyword, String sessionID, String tagClass, String tagStatus, int page, int limit) {
        return GetNotificationMessage(sessionID, J_BuildGetNotificationMessage(userInfo, keyword, tagClass, tagStatus, page, limit));
    }

    /**
     * 通知消息列表（按合同、养殖类型和状态）
     */
    @Override
    public MResult<List<News>> H_GetNotificationMessageZt(UserInfo userInfo, String keyword, String sessionID, String tagClass, String tagStatus, int page, int limit, String animalType) {
        String strJson = null;
        try {
            JSONObject jsonParam = new JSONObject(J_BuildGetNotificationMessage(userInfo, keyword, tagClass, tagStatus, page, limit));
            jsonParam.put("animalType", animalType);
            strJson = jsonParam.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return GetNotificationMessage(sessionID, strJson);
    }

    private MResult<List<News>> GetNotificationMessage(String sessionID, String strJson) {
        MResult<List<News>> rsltRet = new MResult<>();
        MResult<Object> rsltData = DoPostForData(HttpURL.C_API_GET_NOTIFICATION_MESSAGE, sessionID, strJson);
        if (!rsltData.getResult()) {
            rsltRet.setErrorCode(rsltData.getErrorCode());
            rsltRet.setErrorDesc(rsltData.getErrorDesc());
            return rsltRet;
        }
        List<News> list = (rsltData.getData() instanceof JSONArray) ? J_ParseGetNotificationMessage((JSONArray) rsltData.getData()) : null;
        rsltRet.setData(list != null ? list : new ArrayList<News>());
        rsltRet.setResult(true);
        return rsltRet;
    }

    @Override
    public String J_BuildGetNotificationMessage(UserInfo userInfo, String keyword, String tagClass, String tagStatus, int page, int limit) {
        String strRet = null;
        try {
            JSONObject jsonParam = BuildBaseJson(userInfo, null);
            jsonParam.put("keyword", keyword);
            jsonParam.put("tagClass", tagClass);
            jsonParam.put("tagStatus", tagStatus);
            jsonParam.put("page", page);
            jsonParam.put("limit", limit);
            strRet = jsonParam.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return strRet;
    }

    @Override
    public String J_BuildGetNotificationMessage(UserInfo userInfo, String keyword, String tagClass, String tagStatus, int page, int limit, String userId) {
        String strRet = null;
        try {
            JSONObject jsonParam = new JSONObject(J_BuildGetNotificationMessage(userInfo, keyword, tagClass, tagStatus, page, limit));
            jsonParam.put("userId", userId);
            strRet = jsonParam.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return strRet;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<News> J_ParseGetNotificationMessage(JSONArray jsonArray) {
        List<News> lisRet = null;
        try {
            if (jsonArray == null) throw new Exception("param jsonArray is invalid");
            MResult objO2List = MTool.JsonArray2ListObject(jsonArray, News.class);
            if (objO2List == null || !objO2List.getResult()) throw new Exception("json convert to list fail");
            lisRet = (List<News>) objO2List.getData();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return lisRet;
    }

    /**
     * 未读通知数量：data 第1项的各键值（类型 → 数量）
     */
    @Override
    public MResult<Map<String, Integer>> H_GetNotificationMessageUnReadNumber(UserInfo userInfo, String sessionID, String animalType) {
        MResult<Map<String, Integer>> rsltRet = new MResult<>();
        try {
            JSONObject jsonParam = BuildBaseJson(userInfo, null);
            jsonParam.put("animalType", animalType);
            MResult<Object> rsltData = DoPostForData(HttpURL.C_API_GET_NOTIFICATION_MESSAGE_UNREAD_NUMBER, sessionID, jsonParam.toString());
            if (!rsltData.getResult()) {
                rsltRet.setErrorCode(rsltData.getErrorCode());
                rsltRet.setErrorDesc(rsltData.getErrorDesc());
                return rsltRet;
            }
            Object oData = rsltData.getData();
            JSONObject jsonCount = (oData instanceof JSONArray) ? ((JSONArray) oData).optJSONObject(0)
                    : (oData instanceof JSONObject ? (JSONObject) oData : null);
            Map<String, Integer> map = new HashMap<>();
            if (jsonCount != null) {
                java.util.Iterator<String> keys = jsonCount.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    map.put(key, jsonCount.optInt(key));
                }
            }
            rsltRet.setData(map);
            rsltRet.setResult(true);
        } catch (Exception ex) {
            ex.printStackTrace();
            rsltRet.setErrorCode(Integer.toString(5006));
            rsltRet.setErrorDesc(ex.getMessage());
        }
        return rsltRet;
    }

    /**
     * 修改通知状态：map 的键为状态，值为逗号分隔的通知ID
     */
    @Override
    public MResult<Void> H_ModifyNotificationMessage(UserInfo userInfo, String sessionID, Map<Integer, String> mapStatus, String id) {
        MResult<Void> rsltRet = new MResult<>();
        try {
            JSONObject jsonParam = BuildBaseJson(userInfo, null);
            jsonParam.put("id", id);
            JSONArray jsonData = new JSONArray();
            if (mapStatus != null) {
                for (Map.Entry<Integer, String> entry : mapStatus.entrySet()) {
                    JSONObject jsonItem = new JSONObject();
                    jsonItem.put("status", entry.getKey());
                    jsonItem.put("ids", entry.getValue());
                    jsonData.put(jsonItem);
                }
            }
            jsonParam.put("data", jsonData);
            MResult<Object> rsltData = DoPostForData(HttpURL.C_API_MODIFY_NOTIFICATION_MESSAGE, sessionID, jsonParam.toString());
            rsltRet.setResult(rsltData.getResult());
            rsltRet.setErrorCode(rsltData.getErrorCode());
            rsltRet.setErrorDesc(rsltData.getErrorDesc());
        } catch (Exception ex) {
            ex.printStackTrace();
            rsltRet.setErrorCode(Integer.toString(5006));
            rsltRet.setErrorDesc(ex.getMessage());
        }
        return rsltRet;
    }

    //----------------------------------------------------------------------------------------------
    // 死亡审核
    //----------------------------------------------------------------------------------------------

    /**
     * 死亡记录的审核历史
     */
    @Override
    public MResult<DeathCheckBean> H_GetCheckDeathHistory(UserInfo userInfo, String msgID, String sessionID, String deathID) {
        MResult<DeathCheckBean> rsltRet = new MResult<>();
        try {
            JSONObject jsonParam = BuildBaseJson(userInfo, null);
            jsonParam.put("msgid", msgID);
            jsonParam.put("id", deathID);
            MResult<Object> rsltData = DoPostForData(HttpURL.C_API_GET_CHECK_DEAD_HISTORY, sessionID, jsonParam.toString());
            if (!rsltData.getResult()) {
                rsltRet.setErrorCode(rsltData.getErrorCode());
                rsltRet.setErrorDesc(rsltData.getErrorDesc());
                return rsltRet;
            }
            Object oData = rsltData.getData();
            if (oData instanceof JSONArray) oData = ((JSONArray) oData).opt(0);
            if (oData instanceof JSONObject) {
                rsltRet.setData(new Gson().fromJson(oData.toString(), DeathCheckBean.class));
            }
            rsltRet.setResult(true);
        } catch (Exception ex) {
            ex.printStackTrace();
            rsltRet.setErrorCode(Integer.toString(5003));
            rsltRet.setErrorDesc(ex.getMessage());
        }
        return rsltRet;
    }

    /**
     * 审核死亡记录
     */
    @Override
    public MResult<Void> H_CheckDeathRecord(String sessionID, UserInfo userInfo, String msgID, String id, String dstatus, String remark) {
        return PostApproval(HttpURL.C_API_CHECK_DEAD_RECORD, sessionID, userInfo, msgID, id, dstatus, remark);
    }

    /**
     * 审核处方
     */
    @Override
    public MResult<Void> checkPrescription(String sessionID, UserInfo userInfo, String msgID, String id, String dstatus, String remark) {
        return PostApproval(HttpURL.API_UPDATE_PRESCRIPTION_CHECK_STATUS, sessionID, userInfo, msgID, id, dstatus, remark);
    }

    private MResult<Void> PostApproval(String strPath, String sessionID, UserInfo userInfo, String msgID, String id, String dstatus, String remark) {
        MResult<Void> rsltRet = new MResult<>();
        try {
            JSONObject jsonParam = BuildBaseJson(userInfo, null);
            jsonParam.put("msgid", msgID);
            jsonParam.put("id", id);
            jsonParam.put("dstatus", dstatus);
            jsonParam.put("remark", remark);
            MResult<Object> rsltData = DoPostForData(strPath, sessionID, jsonParam.toString());
            rsltRet.setResult(rsltData.getResult());
            rsltRet.setErrorCode(rsltData.getErrorCode());
            rsltRet.setErrorDesc(rsltData.getErrorDesc());
        } catch (Exception ex) {
            ex.printStackTrace();
            rsltRet.setErrorCode(Integer.toString(5001));
            rsltRet.setErrorDesc(ex.getMessage());
        }
        return rsltRet;
    }

    //----------------------------------------------------------------------------------------------
    // 批次（在线）
    //----------------------------------------------------------------------------------------------

    /**
     * 下载批次号信息的http请求
     */
    @Override
    public MResult<List<ContractOnLine>> H_DownloadContractFeedingFromWeb(UserInfo userInfo, String farmerid, String sessionID) {
        MResult<List<ContractOnLine>> rsltRet = new MResult<>();
        if (userInfo == null) {
            rsltRet.setErrorCode("5001");
            rsltRet.setErrorDesc("param userInfo is invalid");
            return rsltRet;
        }
        MResult<Object> rsltData = DoPostForData(HttpURL.C_API_DOWNLOAD_CONTRACT_FEEDING_FROM_WEB, sessionID,
                J_BuildDownloadContractFeedingFromWeb(userInfo, farmerid));
        if (!rsltData.getResult()) {
            rsltRet.setErrorCode(rsltData.getErrorCode());
            rsltRet.setErrorDesc(rsltData.getErrorDesc());
            return rsltRet;
        }
        if (rsltData.getData() instanceof JSONArray) {
            rsltRet.setData(J_ParseDownloadContractFeedingFromWeb((JSONArray) rsltData.getData(), userInfo.getUserID4App()));
        }
        rsltRet.setResult(true);
        return rsltRet;
    }

    @Override
    public String J_BuildDownloadContractFeedingFromWeb(UserInfo userInfo, String farmerid) {
        String strRet = null;
        try {
            JSONObject jsonParam = BuildBaseJson(userInfo, null);
            jsonParam.put("farmerid", farmerid);
            strRet = jsonParam.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return strRet;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<ContractOnLine> J_ParseDownloadContractFeedingFromWeb(JSONArray jsonArray, int userID4App) {
        List<ContractOnLine> lisRet = null;
        try {
            if (jsonArray == null) throw new Exception("param jsonArray is invalid");
            MResult objO2List = MTool.JsonArray2ListObject(jsonArray, ContractOnLine.class);
            if (objO2List == null || !objO2List.getResult()) throw new Exception("json convert to list fail");
            lisRet = (List<ContractOnLine>) objO2List.getData();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return lisRet;
    }

    /**
     * 养户的历史批次
     */
    @Override
    public MResult<List<ContractHistory>> H_DownloadContractHistory(UserInfo userInfo, String farmerID, String sessionID) {
        MResult<List<ContractHistory>> rsltRet = new MResult<>();
        MResult<Object> rsltData = DoPostForData(HttpURL.C_API_DOWNLOAD_CONTRACT_HISTORY, sessionID,
                J_BuildDownloadContractHistory(userInfo, farmerID));
        if (!rsltData.getResult()) {
            rsltRet.setErrorCode(rsltData.getErrorCode());
            rsltRet.setErrorDesc(rsltData.getErrorDesc());
            return rsltRet;
        }
        if (rsltData.getData() instanceof JSONArray) {
            rsltRet.setData(J_ParseDownloadContractHistory((JSONArray) rsltData.getData(), userInfo.getUserID4App()));
        }
        rsltRet.setResult(true);
        return rsltRet;
    }

    @Override
    public String J_BuildDownloadContractHistory(UserInfo userInfo, String farmerID) {
        String strRet = null;
        try {
            JSONObject jsonParam = BuildBaseJson(userInfo, null);
            jsonParam.put("farmerid", farmerID);
            strRet = jsonParam.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return strRet;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<ContractHistory> J_ParseDownloadContractHistory(JSONArray jsonArray, int userID4App) {
        List<ContractHistory> lisRet = null;
        try {
            if (jsonArray == null) throw new Exception("param jsonArray is invalid");
            MResult objO2List = MTool.JsonArray2ListObject(jsonArray, ContractHistory.class);
            if (objO2List == null || !objO2List.getResult()) throw new Exception("json convert to list fail");
            lisRet = (List<ContractHistory>) objO2List.getData();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return lisRet;
    }

    /**
     * 批次的饲养汇总
     */
    @Override
    public MResult<List<ContractCollect>> H_DownloadContractCollect(UserInfo userInfo, String farmerid, String contractid, String sessionID) {
        MResult<List<ContractCollect>> rsltRet = new MResult<>();
        MResult<Object> rsltData = DoPostForData(HttpURL.C_API_DOWNLOAD_CONTRACT_COLLECT, sessionID,
                J_BuildDownloadContractCollect(userInfo, farmerid, contractid));
        if (!rsltData.getResult()) {
            rsltRet.setErrorCode(rsltData.getErrorCode());
            rsltRet.setErrorDesc(rsltData.getErrorDesc());
            return rsltRet;
        }
        if (rsltData.getData() instanceof JSONArray) {
            rsltRet.setData(J_ParseDownloadContractCollect((JSONArray) rsltData.getData(), userInfo.getUserID4App()));
        }
        rsltRet.setResult(true);
        return rsltRet;
    }

    @Override
    public String J_BuildDownloadContractCollect(UserInfo userInfo, String farmerid, String contractid) {
        String strRet = null;
        try {
            JSONObject jsonParam = BuildBaseJson(userInfo, null);
            jsonParam.put("farmerid", farmerid);
            jsonParam.put("contractid", contractid);
            strRet = jsonParam.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return strRet;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<ContractCollect> J_ParseDownloadContractCollect(JSONArray jsonArray, int userID4App) {
        List<ContractCollect> lisRet = null;
        try {
            if (jsonArray == null) throw new Exception("param jsonArray is invalid");
            MResult objO2List = MTool.JsonArray2ListObject(jsonArray, ContractCollect.class);
            if (objO2List == null || !objO2List.getResult()) throw new Exception("json convert to list fail");
            lisRet = (List<ContractCollect>) objO2List.getData();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return lisRet;
    }

    /**
     * 批次的物料汇总（在线）
     */
    @Override
    public MResult<List<MaterieCollectQuery>> H_DownloadMaterieCollect(UserInfo userInfo, String sessionID, String contractid, String type, String atype, long startTime, long endTime) {
        MResult<List<MaterieCollectQuery>> rsltRet = new MResult<>();
        MResult<Object> rsltData = DoPostForData(HttpURL.C_API_QUERY_COLLECT, sessionID,
                BuildCollectJson(userInfo, contractid, type, atype, startTime, endTime));
        if (!rsltData.getResult()) {
            rsltRet.setErrorCode(rsltData.getErrorCode());
            rsltRet.setErrorDesc(rsltData.getErrorDesc());
            return rsltRet;
        }
        if (rsltData.getData() instanceof JSONArray) {
            rsltRet.setData(J_ParseDownloadMaterieCollect((JSONArray) rsltData.getData()));
        }
        rsltRet.setResult(true);
        return rsltRet;
    }

    /**
     * 批次的送料明细（在线）
     */
    @Override
    public MResult<List<SendMaterielInfo>> H_DownloadSendMaterielInfo(UserInfo userInfo, String sessionID, String contractid, String type, String atype, long startTime, long endTime) {
        MResult<List<SendMaterielInfo>> rsltRet = new MResult<>();
        MResult<Object> rsltData = DoPostForData(HttpURL.C_API_DOWNLOAD_SEND_MATERIEL_INFO, sessionID,
                BuildCollectJson(userInfo, contractid, type, atype, startTime, endTime));
        if (!rsltData.getResult()) {
            rsltRet.setErrorCode(rsltData.getErrorCode());
            rsltRet.setErrorDesc(rsltData.getErrorDesc());
            return rsltRet;
        }
        if (rsltData.getData() instanceof JSONArray) {
            rsltRet.setData(J_ParseDownloadSendMaterielInfo((JSONArray) rsltData.getData()));
        }
        rsltRet.setResult(true);
        return rsltRet;
    }

    private String BuildCollectJson(UserInfo userInfo, String contractid, String type, String atype, long startTime, long endTime) {
        String strRet = null;
        try {
            JSONObject jsonParam = BuildBaseJson(userInfo, atype);
            jsonParam.put("contractid", contractid);
            jsonParam.put("type", type);
            jsonParam.put("startTime", startTime);
            jsonParam.put("endTime", endTime);
            strRet = jsonParam.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return strRet;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<MaterieCollectQuery> J_ParseDownloadMaterieCollect(JSONArray jsonArray) {
        List<MaterieCollectQuery> lisRet = null;
        try {
            if (jsonArray == null) throw new Exception("param jsonArray is invalid");
            MResult objO2List = MTool.JsonArray2ListObject(jsonArray, MaterieCollectQuery.class);
            if (objO2List == null || !objO2List.getResult()) throw new Exception("json convert to list fail");
            lisRet = (List<MaterieCollectQuery>) objO2List.getData();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return lisRet;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<SendMaterielInfo> J_ParseDownloadSendMaterielInfo(JSONArray jsonArray) {
        List<SendMaterielInfo> lisRet = null;
        try {
            if (jsonArray == null) throw new Exception("param jsonArray is invalid");
            MResult objO2List = MTool.JsonArray2ListObject(jsonArray, SendMaterielInfo.class);
            if (objO2List == null || !objO2List.getResult()) throw new Exception("json convert to list fail");
            lisRet = (List<SendMaterielInfo>) objO2List.getData();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return lisRet;
    }

    //----------------------------------------------------------------------------------------------
    // 养户搜索、出栏汇总、存栏、指标、抓猪队
    //----------------------------------------------------------------------------------------------

    /**
     * 按名称模糊搜索养户
     */
    @Override
    public MResult<List<Option>> H_FarmerNameSearch(UserInfo userInfo, String sessionID, String keywords, String atype) {
        MResult<List<Option>> rsltRet = new MResult<>();
        MResult<Object> rsltData = DoPostForData(HttpURL.C_API_FUZZY_SEARCH, sessionID,
                J_BuildFarmerNameSearch(userInfo, keywords, atype));
        if (!rsltData.getResult()) {
            rsltRet.setErrorCode(rsltData.getErrorCode());
            rsltRet.setErrorDesc(rsltData.getErrorDesc());
            return rsltRet;
        }
        List<Option> list = (rsltData.getData() instanceof JSONArray) ? J_ParseFarmerNameSearch((JSONArray) rsltData.getData()) : null;
        rsltRet.setData(list != null ? list : new ArrayList<Option>());
        rsltRet.setResult(true);
        return rsltRet;
    }

    @Override
    public String J_BuildFarmerNameSearch(UserInfo userInfo, String keywords, String atype) {
        String strRet = null;
        try {
            JSONObject jsonParam = BuildBaseJson(userInfo, atype);
            jsonParam.put("parameter", keywords);
            strRet = jsonParam.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return strRet;
    }

    /**
     * 养户 → 选项（id, name）
     */
    @Override
    public List<Option> J_ParseFarmerNameSearch(JSONArray jsonArray) {
        List<Option> lisRet = null;
        try {
            if (jsonArray == null) throw new Exception("param jsonArray is invalid");
            lisRet = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonItem = jsonArray.optJSONObject(i);
                if (jsonItem == null) continue;
                String strName = jsonItem.optString("name", jsonItem.optString("farmername"));
                lisRet.add(new Option(jsonItem.optString("id"), strName));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return lisRet;
    }

    /**
     * 一天的出栏汇总
     */
    @Override
    public MResult<List<CropEdit>> H_GetCollectCrop(UserInfo userInfo, String sessionID, long time) {
        MResult<List<CropEdit>> rsltRet = new MResult<>();
        MResult<Object> rsltData = DoPostForData(HttpURL.C_API_DOWNLOAD_COLLET_CROP, sessionID, J_BuildCollectCrop(userInfo, time));
        if (!rsltData.getResult()) {
            rsltRet.setErrorCode(rsltData.getErrorCode());
            rsltRet.setErrorDesc(rsltData.getErrorDesc());
            return rsltRet;
        }
        List<CropEdit> list = (rsltData.getData() instanceof JSONArray) ? J_ParseCollectCrop((JSONArray) rsltData.getData()) : null;
        rsltRet.setData(list != null ? list : new ArrayList<CropEdit>());
        rsltRet.setResult(true);
        return rsltRet;
    }

    @Override
    public String J_BuildCollectCrop(UserInfo userInfo, long time) {
        String strRet = null;
        try {
            JSONObject jsonParam = BuildBaseJson(userInfo, null);
            jsonParam.put("selldate", time);
            strRet = jsonParam.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return strRet;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<CropEdit> J_ParseCollectCrop(JSONArray jsonArray) {
        List<CropEdit> lisRet = null;
        try {
            if (jsonArray == null) throw new Exception("param jsonArray is invalid");
            MResult objO2List = MTool.JsonArray2ListObject(jsonArray, CropEdit.class);
            if (objO2List == null || !objO2List.getResult()) throw new Exception("json convert to list fail");
            lisRet = (List<CropEdit>) objO2List.getData();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return lisRet;
    }

    /**
     * 养户在时间段内每天的存栏
     */
    @Override
    public MResult<List<LiveStock>> H_GetLiveStock(UserInfo userInfo, String sessionID, long startTime, long endTime, String farmerID) {
        MResult<List<LiveStock>> rsltRet = new MResult<>();
        try {
            JSONObject jsonParam = BuildBaseJson(userInfo, null);
            jsonParam.put("farmerid", farmerID);
            jsonParam.put("startTime", startTime);
            jsonParam.put("endTime", endTime);
            return DoPostForList(HttpURL.C_API_GET_LIVE_STOCK, sessionID, jsonParam.toString(), LiveStock.class);
        } catch (Exception ex) {
            ex.printStackTrace();
            rsltRet.setErrorCode(Integer.toString(5001));
            rsltRet.setErrorDesc(ex.getMessage());
        }
        return rsltRet;
    }

    /**
     * 批次统计指标
     */
    @Override
    public MResult<List<NormTotal>> H_GetNormData(String sessionID, UserInfo userInfo) {
        MResult<List<NormTotal>> rsltRet = new MResult<>();
        try {
            return DoPostForList(HttpURL.C_API_GET_NORM, sessionID, BuildBaseJson(userInfo, null).toString(), NormTotal.class);
        } catch (Exception ex) {
            ex.printStackTrace();
            rsltRet.setErrorCode(Integer.toString(5001));
            rsltRet.setErrorDesc(ex.getMessage());
        }
        return rsltRet;
    }

    /**
     * 抓猪队选项
     */
    @Override
    public MResult<List<Option>> H_GetPigTeam(UserInfo userInfo, String sessionID) {
        MResult<List<Option>> rsltRet = new MResult<>();
        try {
            MResult<Object> rsltData = DoPostForData(HttpURL.C_API_GET_PIG_TEAM, sessionID, BuildBaseJson(userInfo, null).toString());
            if (!rsltData.getResult()) {
                rsltRet.setErrorCode(rsltData.getErrorCode());
                rsltRet.setErrorDesc(rsltData.getErrorDesc());
                return rsltRet;
            }
            List<Option> list = new ArrayList<>();
            if (rsltData.getData() instanceof JSONArray) {
                JSONArray jsonArray = (JSONArray) rsltData.getData();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonItem = jsonArray.optJSONObject(i);
                    if (jsonItem == null) continue;
                    list.add(new Option(jsonItem.optString("id"), jsonItem.optString("name")));
                }
            }
            rsltRet.setData(list);
            rsltRet.setResult(true);
        } catch (Exception ex) {
            ex.printStackTrace();
            rsltRet.setErrorCode(Integer.toString(5001));
            rsltRet.setErrorDesc(ex.getMessage());
        }
        return rsltRet;
    }

    /**
     * 种猪清单上传：list 为耳号
     */
    @Override
    public MResult<Void> H_UploadNumber(UserInfo userInfo, String sessionID, List<String> listNumber) {
        MResult<Void> rsltRet = new MResult<>();
        try {
            JSONObject jsonParam = BuildBaseJson(userInfo, null);
            JSONArray jsonData = new JSONArray();
            if (listNumber != null) {
                for (String number : listNumber) jsonData.put(number);
            }
            jsonParam.put("data", jsonData);
            MResult<Object> rsltData = DoPostForData(HttpURL.C_API_UPLOAD_INTENTION, sessionID, jsonParam.toString());
            rsltRet.setResult(rsltData.getResult());
            rsltRet.setErrorCode(rsltData.getErrorCode());
            rsltRet.setErrorDesc(rsltData.getErrorDesc());
        } catch (Exception ex) {
            ex.printStackTrace();
            rsltRet.setErrorCode(Integer.toString(5001));
            rsltRet.setErrorDesc(ex.getMessage());
        }
        return rsltRet;
    }

    //----------------------------------------------------------------------------------------------
    // 本地查询
    //----------------------------------------------------------------------------------------------

    /**
     * 合同下待审核（dstatus = 'C10'）的记录数
     */
    private int D_CountNoCheck(SQLiteDatabase db, String strTable, int userID4App, String contractID, String strCondition) {
        return D_CountBySQL(db, " select count(*) from " + strTable
                        + " where userID4App = ? and delFlag = 0 and dstatus = 'C10' and contractid = ? " + strCondition,
                new String[]{Integer.toString(userID4App), contractID});
    }

    @Override
    public int D_GetRecvChildRecordNoCheckByContract(SQLiteDatabase db, int userID4App, String contractID) {
        return D_CountNoCheck(db, "TableYRecvChild", userID4App, contractID, "");
    }

    @Override
    public int D_GetFeedDealRecordNoCheckByContract(SQLiteDatabase db, int userID4App, String contractID) {
        return D_CountNoCheck(db, "TableFeedDealRecord", userID4App, contractID, "");
    }

    @Override
    public int D_GetDrugDealTotalNoCheckByContract(SQLiteDatabase db, int userID4App, String contractID) {
        return D_CountNoCheck(db, "TableDrugDealRecord", userID4App, contractID, "");
    }

    @Override
    public int D_GetSendingPlanOfFeedsNoCheckByContract(SQLiteDatabase db, int userID4App, String contractID) {
        return D_CountNoCheck(db, "TableSendingPlanOfFeeds", userID4App, contractID, "");
    }

    @Override
    public int D_GetCropPlanYNoCheckByContractID(SQLiteDatabase db, int userID4App, String contractID) {
        return D_CountNoCheck(db, "TableCropPlanY", userID4App, contractID, "");
    }

    @Override
    public int D_GetRecvFoodRecord4FeederNocheckByContract(SQLiteDatabase db, int userID4App, String contractID) {
        return D_CountNoCheck(db, "TableRecvFoodRecord4Feeder_Y", userID4App, contractID, " and materiel = 10 ");
    }

    @Override
    public int D_GetRecvDrugRecord4FeederNoCheckByContract(SQLiteDatabase db, int userID4App, String contractID) {
        return D_CountNoCheck(db, "TableRecvDrugRecord4Feeder_Y", userID4App, contractID, " and materiel in (20, 30) ");
    }

    @Override
    public int D_GetRecvChildTotal4FactoryNoCheckByContractID(SQLiteDatabase db, int userID4App, String contractID) {
        return D_CountNoCheck(db, "TableRecvChild4Factory", userID4App, contractID, "");
    }

    /**
     * 合同下某类型的存栏盘点记录数
     */
    @Override
    public int D_GetVisitChildRecordByContract(SQLiteDatabase db, int userID4App, String contractID, String checkType) {
        return D_CountBySQL(db, " select count(*) from TableYVisitStock where userID4App = ? and delFlag = 0 and contractid = ? and inventory = ? ",
                new String[]{Integer.toString(userID4App), contractID, checkType});
    }

    /**
     * 合同下某盘点类型（inventory，101: 猪群）的存栏盘点记录，同一id的记录归为一组
     */
    @Override
    public List<VisitStockTotalY> D_GetVisitStockRecordByContract(SQLiteDatabase db, int userID4App, String contractID, String inventory) {
        List<VisitStockRecordY> listRecord = D_SelectList(db, " select * from TableYVisitStock where userID4App = ? and delFlag = 0 "
                        + " and contractid = ? and inventory = ? order by inventorydate desc ",
                new String[]{Integer.toString(userID4App), contractID, inventory}, VisitStockRecordY.class);
        if (listRecord == null) return null;
        List<VisitStockTotalY> listResult = new ArrayList<>();
        Map<String, VisitStockTotalY> mapRecordID = new HashMap<>();
        for (VisitStockRecordY record : listRecord) {
            VisitStockTotalY total = mapRecordID.get(record.getId());
            if (total == null) {
                total = new VisitStockTotalY();
                total.setListRecord(new ArrayList<VisitStockRecordY>());
                mapRecordID.put(record.getId(), total);
                listResult.add(total);
            }
            total.getListRecord().add(record);
        }
        return listResult;
    }

    @Override
    public RecvChildTotal4Feeder_Y D_GetRecvChildRecordByID(SQLiteDatabase db, int userID4App, String id) {
        List<RecvChildRecord4Feeder_Y> listRecord = D_SelectList(db, " select * from TableYRecvChild where userID4App = ? and id = ? ",
                new String[]{Integer.toString(userID4App), id}, RecvChildRecord4Feeder_Y.class);
        if (listRecord == null || listRecord.isEmpty()) return null;
        List<RecvChildTotal4Feeder_Y> listTotal = D_GetRecvChildRecordByContract(db, userID4App, listRecord.get(0).getContractid());
        if (listTotal != null) {
            for (RecvChildTotal4Feeder_Y total : listTotal) {
                if (total != null && total.getRecvChildRecordY() != null && id.equals(total.getRecvChildRecordY().getId()))
                    return total;
            }
        }
        return null;
    }

    /**
     * 合同下的接苗单；isUpload 为 true 时取已同步的（syncStatus = 3），否则取未同步的
     */
    @Override
    public List<RecvChildTotal4Factory_Y> D_GetRecvChildTotal4FactoryByContractID(SQLiteDatabase db, int userID4App, String contractID, boolean isUpload) {
        List<Map<String, Object>> listID = D_SelectMap(db, " select id from TableRecvChild4Factory where userID4App = ? and delFlag = 0 and contractid = ? "
                        + (isUpload ? " and syncStatus = 3 " : " and syncStatus <> 3 ") + " order by createdAt desc ",
                new String[]{Integer.toString(userID4App), contractID});
        if (listID == null) return null;
        List<RecvChildTotal4Factory_Y> listResult = new ArrayList<>();
        for (Map<String, Object> map : listID) {
            RecvChildTotal4Factory_Y total = D_GetRecvChildTotal4FactoryByID(db, userID4App, String.valueOf(map.get("id")));
            if (total != null) listResult.add(total);
        }
        return listResult;
    }

    /**
     * 合同下待审核的出栏单
     */
    @Override
    public List<CropEdit> D_GetCropEditNoCheckByContract(SQLiteDatabase db, int userID4App, String contractID) {
        return D_SelectList(db, " select * from TableCropEdit where userID4App = ? and delFlag = 0 and dstatus = 'C10' and contractid = ? order by sellingDate desc ",
                new String[]{Integer.toString(userID4App), contractID}, CropEdit.class);
    }

    @Override
    public List<CropEdit> D_GetCropEditNoCheckByContract(SQLiteDatabase db, int userID4App, String contractID, String farmerID) {
        return D_SelectList(db, " select * from TableCropEdit where userID4App = ? and delFlag = 0 and dstatus = 'C10' and contractid = ? and farmerid = ? order by sellingDate desc ",
                new String[]{Integer.toString(userID4App), contractID, farmerID}, CropEdit.class);
    }

    /**
     * 标准饲喂表中某标准某日龄的一行
     */
    @Override
    public StandardFeed D_GetStandardFeed(SQLiteDatabase db, int userID4App, String standardID, int age) {
        List<StandardFeed> list = D_SelectList(db, " select * from TableYStandardFeed where userID4App = ? and standardid = ? and birthage = ? ",
                new String[]{Integer.toString(userID4App), standardID, Integer.toString(age)}, StandardFeed.class);
        return (list == null || list.isEmpty()) ? null : list.get(0);
    }

    /**
     * 清空本地区域表
     */
    @Override
    public boolean DeleteArea(SQLiteDatabase db) {
        try {
            if (db == null) throw new Exception("param db is invalid");
            db.execSQL(" delete from TableArea ");
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    //----------------------------------------------------------------------------------------------
    // 养户列表（按姓名过滤，键：feederID4App, feederID, name, namePy, phone）
    //----------------------------------------------------------------------------------------------

    private List<Map<String, Object>> D_GetFeederBy(SQLiteDatabase db, int userID4App, String name, String strCondition) {
        String strName = "%" + (name == null ? "" : name) + "%";
        return D_SelectMap(db, " select b.feederID4App, b.feederID, b.name, b.namePy, b.phone from TableFeederBaseInfo b "
                        + " where b.userID4App = ? and b.delFlag = 0 and (b.name like ? or b.namePy like ?) " + strCondition
                        + " order by b.namePy ",
                new String[]{Integer.toString(userID4App), strName, strName});
    }

    /**
     * 合同标签页的一组批次：合同状态为 dstatus 的批次，按养户姓名或批次号过滤（键：feederID4Web,
     * contractID4Web, batchCode, name, phone, size, awardDate, amount, numberLive, deadamount, rate,
     * feedage, pickDate, cropNumber，取自合同状态的 sitem 字段，与批次菜单页读法一致）
     */
    private List<Map<String, Object>> D_GetContractBy(SQLiteDatabase db, int userID4App, String name, int dstatus) {
        String strName = "%" + (name == null ? "" : name) + "%";
        Map<String, Class> types = new HashMap<>();
        types.put("awardDate", Long.class);
        MResult<List<Map<String, Object>>> mResult = MSQLiteOpenHelper.SelectTable2Map(db,
                " select s.farmerid as feederID4Web, s.contractid as contractID4Web, s.batchCode as batchCode, "
                        + " s.farmername as name, b.phone as phone, s.awarddate as awardDate, "
                        + " cast(s.sitem001 as integer) as size, cast(s.sitem001 as integer) as amount, "
                        + " cast(s.sitem005 as integer) as numberLive, cast(s.sitem003 as integer) as deadamount, "
                        + " s.sitem006 as rate, cast(s.sitem014 as integer) as feedage, s.sitem013 as pickDate, "
                        + " cast(s.sitem010 as integer) as cropNumber "
                        + " from TableYContractState s left join TableFeederBaseInfo b on b.userID4App = s.userID4App and b.feederID = s.farmerid "
                        + " where s.userID4App = ? and s.delFlag = 0 and s.dstatus = ? and (s.farmername like ? or s.batchCode like ?) "
                        + " order by s.batchCode ",
                new String[]{Integer.toString(userID4App), Integer.toString(dstatus), strName, strName}, types);
        return mResult == null || !mResult.getResult() ? null : mResult.getData();
    }

    /** 有某表待审核记录的养户的条件 */
    private static String ExistsUnchecked(String strTable) {
        return " and exists (select 1 from " + strTable + " t where t.userID4App = b.userID4App and t.farmerid = b.feederID "
                + " and t.delFlag = 0 and t.dstatus = 'C10') ";
    }

    /** 饲养中：有未删除的合同 */
    private static final String C_FEEDER_FEEDING = " and exists (select 1 from TableYContract c where c.userID4App = b.userID4App "
            + " and c.farmerid = b.feederID and c.delFlag = 0) ";

    @Override
    public List<Map<String, Object>> D_GetFeederFeeding(SQLiteDatabase db, int userID4App, String name) {
        return D_GetContractBy(db, userID4App, name, MSystemSetting.C_STATUS_CONTRACT_FEEDING);
    }

    @Override
    public List<Map<String, Object>> D_GetFeederFeeding2(SQLiteDatabase db, int userID4App, String name) {
        return D_GetFeederBy(db, userID4App, name, C_FEEDER_FEEDING);
    }

    /** 空栏：没有未删除的合同 */
    @Override
    public List<Map<String, Object>> D_GetFeederNull(SQLiteDatabase db, int userID4App, String name) {
        return D_GetFeederBy(db, userID4App, name, " and not" + C_FEEDER_FEEDING.substring(4));
    }

    /** 待审核的上栏意向 */
    @Override
    public List<Map<String, Object>> D_GetFeederIntent(SQLiteDatabase db, int userID4App, String name) {
        return D_GetFeederBy(db, userID4App, name, ExistsUnchecked("TableYIntention"));
    }

    /** 待收猪的合同 */
    @Override
    public List<Map<String, Object>> D_GetFeederUnCrop(SQLiteDatabase db, int userID4App, String name) {
        return D_GetContractBy(db, userID4App, name, MSystemSetting.C_STATUS_CONTRACT_UNCROP);
    }

    /** 待审核的合同 */
    @Override
    public List<Map<String, Object>> D_GetFeederUnMoney(SQLiteDatabase db, int userID4App, String name) {
        return D_GetContractBy(db, userID4App, name, MSystemSetting.C_STATUS_CONTRACT_UNCHECK);
    }

    /** 待接苗的合同 */
    @Override
    public List<Map<String, Object>> D_GetFeederUnRecv(SQLiteDatabase db, int userID4App, String name) {
        return D_GetContractBy(db, userID4App, name, MSystemSetting.C_STATUS_CONTRACT_UNRECV);
    }

    /** 待接苗的合同（苗场） */
    @Override
    public List<Map<String, Object>> D_GetFeederUnRecv2(SQLiteDatabase db, int userID4App, String name) {
        return D_GetContractBy(db, userID4App, name, MSystemSetting.C_STATUS_CONTRACT_UNRECV2);
    }

    /** 待签约的合同 */
    @Override
    public List<Map<String, Object>> D_GetFeederUnSigned(SQLiteDatabase db, int userID4App, String name) {
        return D_GetContractBy(db, userID4App, name, MSystemSetting.C_STATUS_CONTRACT_UNSIGNED);
    }

    /** 待结算的合同 */
    @Override
    public List<Map<String, Object>> D_GetFeederUnstatement(SQLiteDatabase db, int userID4App, String name) {
        return D_GetContractBy(db, userID4App, name, MSystemSetting.C_STATUS_CONTRACT_UNSTATEMENT);
    }

    //----------------------------------------------------------------------------------------------
    // 在线查询与提交（应答整体用Gson转成结果对象）
    //----------------------------------------------------------------------------------------------

    /**
     * 审批记录
     */
    @Override
    public HttpResultApprovaRecord getApprovaRecord(UserInfo userInfo, String sessionID, String type, String id) {
        String strJson = null;
        try {
            JSONObject jsonParam = BuildBaseJson(userInfo, null);
            jsonParam.put("type", type);
            jsonParam.put("id", id);
            strJson = jsonParam.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return DoPostForHttpResult(HttpURL.C_API_GET_APPROVAL_RECORD, sessionID, strJson, HttpResultApprovaRecord.class);
    }

    /**
     * 处方审核信息
     */
    @Override
    public HttpResultPrescriptionCheck getCheckPrescriptions(UserInfo userInfo, String sessionID, String msgID, String id) {
        String strJson = null;
        try {
            JSONObject jsonParam = BuildBaseJson(userInfo, null);
            jsonParam.put("msgid", msgID);
            jsonParam.put("id", id);
            strJson = jsonParam.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return DoPostForHttpResult(HttpURL.API_GET_CHECKED_PRESCRIPTIONS, sessionID, strJson, HttpResultPrescriptionCheck.class);
    }

    /**
     * 批次可用的药品
     */
    @Override
    public HttpResultDrugInfo getContractFeeds(UserInfo userInfo, String sessionID, String atype, String contractid) {
        String strJson = null;
        try {
            JSONObject jsonParam = BuildBaseJson(userInfo, atype);
            jsonParam.put("contractid", contractid);
            strJson = jsonParam.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return DoPostForHttpResult(HttpURL.API_GET_CONTRACT_FEEDS, sessionID, strJson, HttpResultDrugInfo.class);
    }

    /**
     * 批次的药品和饲料库存
     */
    @Override
    public HttpResultDrugAndFoodStock getDrugAndFoodStock(UserInfo userInfo, String sessionID, String contractid) {
        String strJson = null;
        try {
            JSONObject jsonParam = BuildBaseJson(userInfo, null);
            jsonParam.put("contractid", contractid);
            strJson = jsonParam.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return DoPostForHttpResult(HttpURL.API_GET_DRUG_AND_FOOD_STOCK, sessionID, strJson, HttpResultDrugAndFoodStock.class);
    }

    /**
     * 批次的免疫计划
     */
    @Override
    public HttpResultImmunePlan getImmunePlans(UserInfo userInfo, String sessionID, String contractid) {
        String strJson = null;
        try {
            JSONObject jsonParam = BuildBaseJson(userInfo, null);
            jsonParam.put("contractid", contractid);
            strJson = jsonParam.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return DoPostForHttpResult(HttpURL.API_GET_IMMUNE_PLANS, sessionID, strJson, HttpResultImmunePlan.class);
    }

    /**
     * 巡检列表
     */
    @Override
    public HttpResultInspection getInspections(UserInfo userInfo, String sessionID, String contractid, int page, int limit) {
        String strJson = null;
        try {
            JSONObject jsonParam = BuildBaseJson(userInfo, null);
            jsonParam.put("contractid", contractid);
            jsonParam.put("pageNum", page);
            jsonParam.put("pageSize", limit);
            strJson = jsonParam.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return DoPostForHttpResult(HttpURL.API_GET_INSPECTIONS, sessionID, strJson, HttpResultInspection.class);
    }

    /**
     * 某天的日龄等初始数据
     */
    @Override
    public HttpResultAge getInspectionsInit(UserInfo userInfo, String sessionID, String atype, String contractid, String date) {
        String strJson = null;
        try {
            JSONObject jsonParam = BuildBaseJson(userInfo, atype);
            jsonParam.put("contractid", contractid);
            jsonParam.put("date", date);
            strJson = jsonParam.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return DoPostForHttpResult(HttpURL.API_GET_INSPECTION_INIT, sessionID, strJson, HttpResultAge.class);
    }

    /**
     * 盘点列表
     */
    @Override
    public HttpResultInventory getInventories(UserInfo userInfo, String sessionID, String contractid, int page, int limit) {
        String strJson = null;
        try {
            JSONObject jsonParam = BuildBaseJson(userInfo, null);
            jsonParam.put("contractid", contractid);
            jsonParam.put("pageNum", page);
            jsonParam.put("pageSize", limit);
            strJson = jsonParam.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return DoPostForHttpResult(HttpURL.API_GET_INVENTORIES, sessionID, strJson, HttpResultInventory.class);
    }

    /**
     * 盘点初始化
     */
    @Override
    public HttpResultInventoryInit getInventoryInit(UserInfo userInfo, String sessionID, String atype, String contractid) {
        String strJson = null;
        try {
            JSONObject jsonParam = BuildBaseJson(userInfo, atype);
            jsonParam.put("contractid", contractid);
            strJson = jsonParam.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return DoPostForHttpResult(HttpURL.API_GET_INVENTORY_INIT, sessionID, strJson, HttpResultInventoryInit.class);
    }

    /**
     * 领药列表
     */
    @Override
    public HttpResultPickingDrug getPickingDrugs(UserInfo userInfo, String sessionID, String contractid, int page, int limit) {
        String strJson = null;
        try {
            JSONObject jsonParam = BuildBaseJson(userInfo, null);
            jsonParam.put("contractid", contractid);
            jsonParam.put("pageNum", page);
            jsonParam.put("pageSize", limit);
            strJson = jsonParam.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return DoPostForHttpResult(HttpURL.API_GET_PICKING_DRUGS, sessionID, strJson, HttpResultPickingDrug.class);
    }

    /**
     * 领料列表
     */
    @Override
    public HttpResultPickingFood getPickingFoods(UserInfo userInfo, String sessionID, String contractid, int page, int limit) {
        String strJson = null;
        try {
            JSONObject jsonParam = BuildBaseJson(userInfo, null);
            jsonParam.put("contractid", contractid);
            jsonParam.put("pageNum", page);
            jsonParam.put("pageSize", limit);
            strJson = jsonParam.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return DoPostForHttpResult(HttpURL.API_GET_PICKING_FOODS, sessionID, strJson, HttpResultPickingFood.class);
    }

    /**
     * 处方列表
     */
    @Override
    public HttpResultPrescription getPrescriptions(UserInfo userInfo, String sessionID, String atype, String contractid, int page, int limit) {
        String strJson = null;
        try {
            JSONObject jsonParam = BuildBaseJson(userInfo, atype);
            jsonParam.put("contractid", contractid);
            jsonParam.put("pageNum", page);
            jsonParam.put("pageSize", limit);
            strJson = jsonParam.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return DoPostForHttpResult(HttpURL.API_GET_PRESCRIPTIONS, sessionID, strJson, HttpResultPrescription.class);
    }

    /**
     * 提醒消息
     */
    @Override
    public HttpResultMessage getTzMessages(UserInfo userInfo, String sessionID, String atype, String type, String lastSyncTime, String lastId) {
        String strJson = null;
        try {
            JSONObject jsonParam = BuildBaseJson(userInfo, atype);
            jsonParam.put("type", type);
            jsonParam.put("lastSyncTime", lastSyncTime);
            jsonParam.put("lastId", lastId);
            strJson = jsonParam.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return DoPostForHttpResult(HttpURL.API_GET_TZ_MESSAGES, sessionID, strJson, HttpResultMessage.class);
    }

    /**
     * 提醒消息（分页）
     */
    @Override
    public HttpResultMessage getTzMessages2(UserInfo userInfo, String sessionID, String atype, String type, String lastSyncTime, String lastId, String dstatus) {
        String strJson = null;
        try {
            JSONObject jsonParam = BuildBaseJson(userInfo, atype);
            jsonParam.put("type", type);
            jsonParam.put("lastSyncTime", lastSyncTime);
            jsonParam.put("lastId", lastId);
            jsonParam.put("dstatus", dstatus);
            strJson = jsonParam.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return DoPostForHttpResult(HttpURL.API_GET_TZ_MESSAGES, sessionID, strJson, HttpResultMessage.class);
    }

    /**
     * 未读提醒数量
     */
    @Override
    public HttpResultMessageNotRead getTzMessagesNotRead(UserInfo userInfo, String sessionID) {
        String strJson = null;
        try {
            JSONObject jsonParam = BuildBaseJson(userInfo, null);
            strJson = jsonParam.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return DoPostForHttpResult(HttpURL.API_GET_TZ_MESSAGES_NOT_READ, sessionID, strJson, HttpResultMessageNotRead.class);
    }

    /**
     * 用药记录列表
     */
    @Override
    public HttpResultUseDrugRecord getUseDrugRecords(UserInfo userInfo, String sessionID, String contractid, int page, int limit) {
        String strJson = null;
        try {
            JSONObject jsonParam = BuildBaseJson(userInfo, null);
            jsonParam.put("contractid", contractid);
            jsonParam.put("pageNum", page);
            jsonParam.put("pageSize", limit);
            strJson = jsonParam.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return DoPostForHttpResult(HttpURL.API_GET_USE_DRUG_RECORDS, sessionID, strJson, HttpResultUseDrugRecord.class);
    }

    /**
     * 仓库的药品
     */
    @Override
    public HttpResultWarehouseDrug getWarehouseDrugs(UserInfo userInfo, String sessionID, String warehouseid, String keyword) {
        String strJson = null;
        try {
            JSONObject jsonParam = BuildBaseJson(userInfo, null);
            jsonParam.put("warehouseid", warehouseid);
            jsonParam.put("keyword", keyword);
            strJson = jsonParam.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return DoPostForHttpResult(HttpURL.API_GET_WAREHOUSE_DRUGS, sessionID, strJson, HttpResultWarehouseDrug.class);
    }

    /**
     * 仓库的其他物料
     */
    @Override
    public HttpResultWarehouseOtherFood getWarehouseOtherFoodInfo(UserInfo userInfo, String sessionID, String id, String contractid, String warehouseid, long date, String keyword) {
        String strJson = null;
        try {
            JSONObject jsonParam = BuildBaseJson(userInfo, null);
            jsonParam.put("id", id);
            jsonParam.put("contractid", contractid);
            jsonParam.put("warehouseid", warehouseid);
            jsonParam.put("date", date);
            jsonParam.put("keyword", keyword);
            strJson = jsonParam.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return DoPostForHttpResult(HttpURL.API_GET_WAREHOUSE_OTHERFOOD_INFO, sessionID, strJson, HttpResultWarehouseOtherFood.class);
    }

    /**
     * 仓库
     */
    @Override
    public HttpResultWarehouse getWarehouses(UserInfo userInfo, String sessionID) {
        String strJson = null;
        try {
            JSONObject jsonParam = BuildBaseJson(userInfo, null);
            strJson = jsonParam.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return DoPostForHttpResult(HttpURL.API_GET_WAREHOUSE, sessionID, strJson, HttpResultWarehouse.class);
    }

    /**
     * 养户可用的仓库
     */
    @Override
    public HttpResultWarehouse getWarehouses(UserInfo userInfo, String sessionID, String farmerid) {
        String strJson = null;
        try {
            JSONObject jsonParam = BuildBaseJson(userInfo, null);
            jsonParam.put("farmerid", farmerid);
            strJson = jsonParam.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return DoPostForHttpResult(HttpURL.API_GET_WAREHOUSE, sessionID, strJson, HttpResultWarehouse.class);
    }

    /**
     * 饲料仓库
     */
    @Override
    public HttpResultWarehouse getWarehousesFood(UserInfo userInfo, String sessionID) {
        String strJson = null;
        try {
            JSONObject jsonParam = BuildBaseJson(userInfo, null);
            strJson = jsonParam.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return DoPostForHttpResult(HttpURL.API_GET_WAREHOUSE_FOOD, sessionID, strJson, HttpResultWarehouse.class);
    }

    /**
     * 养户的默认仓库
     */
    @Override
    public HttpResultWarehouse getWarehousesFoodDefault(UserInfo userInfo, String sessionID, String farmerid, String materiel) {
        String strJson = null;
        try {
            JSONObject jsonParam = BuildBaseJson(userInfo, null);
            jsonParam.put("farmerid", farmerid);
            jsonParam.put("materiel", materiel);
            strJson = jsonParam.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return DoPostForHttpResult(HttpURL.API_GET_WAREHOUSE_FOOD_DEFAULT, sessionID, strJson, HttpResultWarehouse.class);
    }

    /**
     * 其他物料仓库
     */
    @Override
    public HttpResultWarehouse getWarehousesOtherFood(UserInfo userInfo, String sessionID, String farmerid) {
        String strJson = null;
        try {
            JSONObject jsonParam = BuildBaseJson(userInfo, null);
            jsonParam.put("farmerid", farmerid);
            strJson = jsonParam.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return DoPostForHttpResult(HttpURL.API_GET_WAREHOUSE_OTHERFOOD, sessionID, strJson, HttpResultWarehouse.class);
    }

    /**
     * 修改提醒状态
     */
    @Override
    public HttpResultBase updateTzMessageStatus(UserInfo userInfo, String sessionID, String dstatus, String ids) {
        String strJson = null;
        try {
            JSONObject jsonParam = BuildBaseJson(userInfo, null);
            jsonParam.put("dstatus", dstatus);
            jsonParam.put("ids", ids);
            strJson = jsonParam.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return DoPostForHttpResult(HttpURL.API_UPDATE_TZ_MESSAGES, sessionID, strJson, HttpResultBase.class);
    }

    /**
     * 提交巡检
     */
    @Override
    public HttpResultBase uploadInspections(UserInfo userInfo, String sessionID, String atype, Inspection param) {
        String strJson = null;
        try {
            JSONObject jsonParam = BuildBaseJson(userInfo, atype);
            jsonParam.put("data", new JSONArray().put(new JSONObject(new Gson().toJson(param))));
            strJson = jsonParam.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return DoPostForHttpResult(HttpURL.API_UPLOAD_INSPECTIONS, sessionID, strJson, HttpResultBase.class);
    }

    /**
     * 提交盘点
     */
    @Override
    public HttpResultBase uploadInventories(UserInfo userInfo, String sessionID, String atype, Inventory param) {
        String strJson = null;
        try {
            JSONObject jsonParam = BuildBaseJson(userInfo, atype);
            jsonParam.put("data", new JSONArray().put(new JSONObject(new Gson().toJson(param))));
            strJson = jsonParam.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return DoPostForHttpResult(HttpURL.API_UPLOAD_INVENTORIES, sessionID, strJson, HttpResultBase.class);
    }

    /**
     * 提交领药
     */
    @Override
    public HttpResultBase uploadPickingDrugs(UserInfo userInfo, String sessionID, String atype, PickingDrug param) {
        String strJson = null;
        try {
            JSONObject jsonParam = BuildBaseJson(userInfo, atype);
            jsonParam.put("data", new JSONArray().put(new JSONObject(new Gson().toJson(param))));
            strJson = jsonParam.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return DoPostForHttpResult(HttpURL.API_UPLOAD_PICKING_DRUGS, sessionID, strJson, HttpResultBase.class);
    }

    /**
     * 提交领料
     */
    @Override
    public HttpResultBase uploadPickingFoods(UserInfo userInfo, String sessionID, String atype, PickingFood param) {
        String strJson = null;
        try {
            JSONObject jsonParam = BuildBaseJson(userInfo, atype);
            jsonParam.put("data", new JSONArray().put(new JSONObject(new Gson().toJson(param))));
            strJson = jsonParam.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return DoPostForHttpResult(HttpURL.API_UPLOAD_PICKING_FOODS, sessionID, strJson, HttpResultBase.class);
    }

    /**
     * 提交处方
     */
    @Override
    public HttpResultBase uploadPrescriptions(UserInfo userInfo, String sessionID, String atype, Prescription param) {
        String strJson = null;
        try {
            JSONObject jsonParam = BuildBaseJson(userInfo, atype);
            jsonParam.put("data", new JSONArray().put(new JSONObject(new Gson().toJson(param))));
            strJson = jsonParam.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return DoPostForHttpResult(HttpURL.API_UPLOAD_PRESCRIPTIONS, sessionID, strJson, HttpResultBase.class);
    }

    /**
     * 提交用药记录
     */
    @Override
    public HttpResultBase uploadUseDrugRecords(UserInfo userInfo, String sessionID, String atype, UseDrugRecord param) {
        String strJson = null;
        try {
            JSONObject jsonParam = BuildBaseJson(userInfo, atype);
            jsonParam.put("data", new JSONArray().put(new JSONObject(new Gson().toJson(param))));
            strJson = jsonParam.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return DoPostForHttpResult(HttpURL.API_UPLOAD_USE_DRUG_RECORDS, sessionID, strJson, HttpResultBase.class);
    }

    /**
     * 修改领药（照片）
     */
    @Override
    public HttpResultBase updatePickingDrugs(UserInfo userInfo, String sessionID, String atype, PickingDrug param) {
        String strJson = null;
        try {
            JSONObject jsonParam = BuildBaseJson(userInfo, atype);
            jsonParam.put("data", new JSONArray().put(new JSONObject(new Gson().toJson(param))));
            strJson = jsonParam.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return DoPostForHttpResult(HttpURL.API_UPDATE_PICKING_DRUGS, sessionID, strJson, HttpResultBase.class);
    }

    /**
     * 车牌号（按司机）
     */
    @Override
    public HttpResultDriver getPlateNumber(String sessionID, String userid) {
        String strJson = null;
        try {
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("imei", MSystemSetting.C_IMEI);
            jsonParam.put("userid", userid);
            strJson = jsonParam.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return DoPostForHttpResult(HttpURL.API_GET_PLATE_NUMBER, sessionID, strJson, HttpResultDriver.class);
    }

    /**
     * 合同下仓库的药品库存
     */
    @Override
    public MResult<List<StockDrugUser>> getWarehouseDrugs_new(UserInfo userInfo, String sessionID, String contractid, String warehouseid) {
        MResult<List<StockDrugUser>> rsltRet = new MResult<>();
        try {
            JSONObject jsonParam = BuildBaseJson(userInfo, null);
            jsonParam.put("contractid", contractid);
            jsonParam.put("warehouseid", warehouseid);
            return DoPostForList(HttpURL.C_API_DOWNLOAD_STOCK_DRUG_USER, sessionID, jsonParam.toString(), StockDrugUser.class);
        } catch (Exception ex) {
            ex.printStackTrace();
            rsltRet.setErrorCode(Integer.toString(5001));
            rsltRet.setErrorDesc(ex.getMessage());
        }
        return rsltRet;
    }

    /**
     * 下载可做饲料回收的领料记录（同 H_DownloadRecvFoodRecord4Feeder，路径不同）
     */
    @Override
    public MResult<List<RecvFoodTotal4Feeder_Y>> H_DownloadRecvFoodRecordForFoodDeal(UserInfo userInfo, long timestamp, String atype, String JSESSIONID, String farmerid, String parameter, String contractid) {
        MResult<List<RecvFoodTotal4Feeder_Y>> ret = new MResult<>();
        if (userInfo == null) {
            ret.setErrorCode(Integer.toString(5001));
            ret.setErrorDesc("param userInfo is invalid");
            return ret;
        }
        MResult<Object> rsltData = DoPostForData(HttpURL.C_API_DOWNLOAD_RECV_FOOD_RECORD_FOR_FOOD_DEAL, JSESSIONID,
                J_BuildDownloadRecvFoodRecordForFoodDeal(userInfo, timestamp, atype, farmerid, parameter, contractid));
        if (!rsltData.getResult()) {
            ret.setErrorCode(rsltData.getErrorCode());
            ret.setErrorDesc(rsltData.getErrorDesc());
            return ret;
        }
        if (rsltData.getData() instanceof JSONArray) {
            ret.setData(J_ParseDownloadRecvFoodRecord4Feeder((JSONArray) rsltData.getData(), userInfo.getUserID4App()));
        }
        ret.setResult(true);
        return ret;
    }

    @Override
    public String J_BuildDownloadRecvFoodRecordForFoodDeal(UserInfo userInfo, long timestamp, String atype, String farmerid, String parameter, String contractid) {
        return J_BuildDownloadRecvFoodRecord4Feeder(userInfo, timestamp, atype, farmerid, parameter, contractid);
    }
}
