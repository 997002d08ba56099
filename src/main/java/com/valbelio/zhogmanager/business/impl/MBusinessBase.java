package com.valbelio.zhogmanager.business.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import com.valbelio.mitch.MResult;
import com.valbelio.mitch.offline.MTimeManager;
import com.valbelio.mitch.MTool;
import com.valbelio.mitch.config.db.MDBManagerClient;
import com.valbelio.zhogmanager.activitys.cropliyuan.HttpResultCarsData;
import com.valbelio.zhogmanager.activitys.cropliyuan.HttpResultCarsInfo;
import com.valbelio.zhogmanager.activitys.cropliyuan.HttpResultSaleInfo;
import com.valbelio.zhogmanager.activitys.cropliyuan.SaleResult;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.data.IData;
import com.valbelio.zhogmanager.data.MDataManager;
import com.valbelio.zhogmanager.entity.AiAlarmBean;
import com.valbelio.zhogmanager.entity.AreaInfo;
import com.valbelio.zhogmanager.entity.BaseParam01;
import com.valbelio.zhogmanager.entity.BaseParam;
import com.valbelio.zhogmanager.entity.CamAlarmBean;
import com.valbelio.zhogmanager.entity.ChildFactory;
import com.valbelio.zhogmanager.entity.ConfigFromServer;
import com.valbelio.zhogmanager.entity.ConstractInfo;
import com.valbelio.zhogmanager.entity.ContractCollect;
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
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.entity.VisitDeadTotalY;
import com.valbelio.zhogmanager.entity.VisitDeathCheckBean;
import com.valbelio.zhogmanager.entity.VisitFeedTotal;
import com.valbelio.zhogmanager.entity.VisitImmuneTotal;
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
import org.json.JSONObject;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Base of the business layer: keeps the logged-in user and its session, and serves every IBusiness
 * method that MBusinessBase2 does not, by filling the request from the user and the settings and
 * handing it to the data layer (server through H_ methods, local tables through D_ methods).
 */
public abstract class MBusinessBase implements IBusiness {

    private static final String TAG = "MBusinessBase";

    // 照片已上传的同步状态(TablePhoto)
    protected static final int C_PICTURE_SYNC_STATUS_DONE = 3;

    //应用上下文
    protected Context context = null;

    //当前登录用户，登录时由数据层返回
    protected UserInfo userInfo = null;

    //当前会话，登录时由数据层返回；PhotoUtil读取它拼接照片地址
    public static String sessionID = null;

    // 服务器下发的配置参数(键/值)，Y_DownloadConfigFromServer填充
    protected Map<String, String> mapConfig = new HashMap<>();

    //构造函数
    public MBusinessBase(Context context) {
        this.context = context;
    }

    /**
     * Returns the data interface, throwing when the context or the interface is missing.
     */
    protected IData getIData() throws Exception {
        if (context == null) {
            throw new Exception("context invalid");
        }
        IData iData = MDataManager.getInstance();
        if (iData == null) {
            throw new Exception("get idata object fail");
        }
        return iData;
    }

    /**
     * Opens the local business database that the D_ methods of the data layer read and write;
     * null when no database is registered, which the D_ methods report as their failure.
     */
    protected SQLiteDatabase getDB() {
        SQLiteOpenHelper helper = new MDBManagerClient().getHelper(MSystemSetting.C_DB_TYPE_BUSINESS);
        return helper == null ? null : helper.getWritableDatabase();
    }

    /**
     * Throws "http fail" for a null answer, the way MBusinessBase2 reports an empty response.
     */
    protected static <T> T notNull(T result) throws Exception {
        if (result == null) {
            throw new Exception("http fail");
        }
        return result;
    }

    // 5005: empty response, 5006: context or data interface missing
    protected static int errorCode(Exception e) {
        return "http fail".equals(e.getMessage()) ? MSystemSetting.C_ERROR_CODE_HTTP_FAIL : MSystemSetting.C_ERROR_CODE_LOGIC;
    }

    /**
     * Fills the session-wide fields of a BaseParam in place, as MBusinessBase2 does before each
     * request.
     */
    protected void fillBaseParam(BaseParam baseParam) {
        baseParam.setImei(MSystemSetting.C_IMEI);
        baseParam.setUserID(userInfo.getUserID());
        baseParam.setCompanyID(userInfo.getCompanyID());
        baseParam.setAtype(String.valueOf(MSystemSetting.C_ATYPE));
        baseParam.setDepartmentID(userInfo.getDepartmentID());
    }

    protected static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    // 根据单据编号格式构造编号: 用户、日期、时间、毫秒和两个随机数
    protected String buildID(String format) {
        Calendar calendar = Calendar.getInstance();
        return String.format(Locale.US, format, userInfo.getUserID4App(),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND),
                calendar.get(Calendar.MILLISECOND), MSystemSetting.C_RANDOW_FACTORY.nextInt(1000),
                MSystemSetting.C_RANDOW_FACTORY.nextInt(1000));
    }

    // 系统编码转为选项: id为编码值，name为显示名称
    protected List<Option> toOptions(List<SystemCode_1> codes) {
        List<Option> list = new ArrayList<>();
        if (codes != null) {
            for (SystemCode_1 code : codes) {
                Option option = new Option();
                option.setId(code.getValue());
                option.setName(code.getLabel());
                list.add(option);
            }
        }
        return list;
    }

    /**
     * 在线登录: the login record goes to the server; the user the server returns is saved locally
     * and kept with its session, and the account is remembered when asked.
     */
    @Override
    public MResult<String> LoginOnline(int areaId, int userType, String userName, String passwd, String sessionId, boolean isRememberLogin) {
        MResult<String> result = new MResult<>();
        try {
            IData iData = getIData();
            LoginRecord record = new LoginRecord();
            record.setLoginTime(System.currentTimeMillis());
            record.setImei(MSystemSetting.C_IMEI);
            record.setOs(MSystemSetting.C_OS_TYPE_ANDROID);
            record.setVersionOS(Build.VERSION.RELEASE);
            record.setVersionApp(GetVersion());
            record.setUserType(userType);
            record.setLoginName(userName);
            record.setPassword(passwd);
            record.setCompanyID(String.valueOf(areaId));
            SQLiteDatabase db = getDB();
            iData.D_AddLoginRecord(db, record);
            result = iData.H_Login(record);
            if (result == null || !result.getResult()) {
                return result;
            }
            MResult<UserInfo> resultUser = MTool.JsonString2Object(result.getData(), UserInfo.class);
            if (resultUser == null || !resultUser.getResult() || resultUser.getData() == null) {
                throw new Exception("parse user info fail");
            }
            UserInfo user = resultUser.getData();
            user.setAccount(userName);
            user.setPasswd(passwd);
            user.setCompanyID(areaId);
            UserInfo saved = iData.D_SaveUserInfo(db, user);
            userInfo = saved != null ? saved : user;
            sessionID = new JSONObject(result.getData()).optString(IData.C_COLUMN_NAME_SESSION_ID, sessionId);
            iData.D_SetLastLoginUserInfo(isRememberLogin, userInfo);
            // 结转日期(按物料类型)，各录入界面拒绝此前的日期
            MResult<Map<String, Long>> lockDates = iData.H_DownloadLockDate(userInfo, GetCurrentAnimalType(), sessionID);
            if (lockDates != null && lockDates.getResult()) {
                MSystemSetting.C_MAP_LOCK_TIME.putAll(lockDates.getData());
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = new MResult<>();
            result.setErrorCode(Integer.toString(errorCode(e)));
            result.setErrorDesc(e.getMessage());
        }
        return result;
    }

    /**
     * 离线登录: the user saved by an earlier online login is read back by account, password and
     * company; there is no server session.
     */
    @Override
    public MResult<String> LoginOffline(int areaId, int userType, String userName, String passwd, boolean isRememberLogin) {
        MResult<String> result = new MResult<>();
        try {
            IData iData = getIData();
            UserInfo user = new UserInfo();
            user.setAccount(userName);
            user.setPasswd(passwd);
            user.setCompanyID(areaId);
            List<UserInfo> list = iData.D_SelectUserInfoByAccountPasswdCompany(getDB(), user);
            if (isEmpty(list)) {
                result.setErrorCode(Integer.toString(MSystemSetting.C_ERROR_CODE_PASSWD_INVALID));
                throw new Exception("user or password invalid");
            }
            userInfo = list.get(0);
            sessionID = null;
            iData.D_SetLastLoginUserInfo(isRememberLogin, userInfo);
            result.setResult(true);
            result.setData(userInfo.getAccount());
        } catch (Exception e) {
            e.printStackTrace();
            result.setErrorDesc(e.getMessage());
        }
        return result;
    }

    /**
     * 退出当前用户的登录状态: the logout is recorded locally and sent with the session, and the
     * user and session are dropped.
     */
    @Override
    public boolean Logout() {
        boolean ret = false;
        try {
            IData iData = getIData();
            LogoutRecord record = new LogoutRecord();
            record.setLogoutTime(System.currentTimeMillis());
            record.setImei(MSystemSetting.C_IMEI);
            if (userInfo != null) {
                record.setUserID4App(userInfo.getUserID4App());
            }
            iData.D_AddLogoutRecord(getDB(), record);
            if (sessionID != null && !sessionID.isEmpty()) {
                MResult<Void> result = iData.H_Logout(record, sessionID);
                ret = result != null && result.getResult();
            } else {
                ret = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        userInfo = null;
        sessionID = null;
        return ret;
    }

    @Override
    public boolean ForgetPasswd(String userName, String password) {
        try {
            MResult<Void> result = getIData().H_ForgetPasswd(userName, password, sessionID);
            return result != null && result.getResult();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean ChangePasswd(String userName, String oldPasswd, String newPasswd) {
        try {
            MResult<Void> result = getIData().H_ChangePasswd(userInfo.getUserID(), userInfo.getDepartmentID(),
                    userInfo.getCompanyID(), oldPasswd, newPasswd, userName, sessionID);
            if (result == null || !result.getResult()) {
                return false;
            }
            userInfo.setPasswd(newPasswd);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean CallPerson(Activity activity, String phone) {
        if (activity == null || !IsPhone(phone)) {
            return false;
        }
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
        return true;
    }

    @Override
    public boolean SendSMS(Activity activity, String phone) {
        if (activity == null || !IsPhone(phone)) {
            return false;
        }
        activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone)));
        return true;
    }

    @Override
    public String GetText(int resourceId) {
        // callers pass the MSystemSetting.C_TEXT_* codes: the text of code n is the string text_n
        return context.getResources().getString(context.getResources().getIdentifier("text_" + resourceId, "string", context.getPackageName()));
    }

    @Override
    public String GetVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean IsInteger(String text) {
        return text != null && text.matches("^-?\\d+$");
    }

    @Override
    public boolean IsFloat(String text) {
        return text != null && text.matches("^-?\\d+(\\.\\d+)?$");
    }

    // 身份证号: 15位数字或18位(最后一位可为X)
    @Override
    public boolean IsPersonNumber(String text) {
        return text != null && text.matches("^(\\d{15}|\\d{17}[\\dXx])$");
    }

    @Override
    public String ReturnErrorMessage(int errorCode) {
        switch (errorCode) {
            case MSystemSetting.C_ERROR_CODE_PASSWD_INVALID:
                return "用户名或密码错误";
            case MSystemSetting.C_ERROR_CODE_HTTP_FAIL:
                return "网络请求失败";
            case MSystemSetting.C_ERROR_CODE_JSON_FAIL:
                return "数据解析错误";
            case MSystemSetting.C_ERROR_CODE_APP_DATA_ERROR:
                return "业务数据异常";
            case MSystemSetting.C_ERROR_CODE_PARAM_INVALID:
                return "参数无效";
            default:
                return String.format(Locale.US, "错误代码 %d", errorCode);
        }
    }

    @Override
    public int PaseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 从服务器获取当前时间: asks the address server which app server serves the given company
     * code, and sets the address that every later request uses.
     */
    @Override
    public boolean GetServerTime(String url) {
        try {
            LoginSever server = getIData().H_GetServerTime(url);
            if (server == null || server.getServerurl() == null || server.getServerurl().isEmpty()) {
                return false;
            }
            MSystemSetting.setcStaticServerUrl(server.getServerurl());
            MTimeManager.init(context, server.getSynctime());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public String DateLong2String(String format, long date) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(date));
    }

    @Override
    public Long DateString2Long(String format, String date) {
        try {
            return new SimpleDateFormat(format, Locale.getDefault()).parse(date).getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public long GetTodayData(long date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    // date: 天数; c: 基准时间
    @Override
    public long GetTodayBeforeDAta(String date, long c) {
        return GetTodayData(c) - PaseInt(date) * 24L * 3600 * 1000;
    }

    // time 是否早于 date 的次日0点
    @Override
    public boolean GetTomorrowData(long time, long date) {
        return time < GetTodayData(date) + 24L * 3600 * 1000;
    }

    @Override
    public boolean IsNetworkValid() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    public boolean OpenSettingWireless() {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    // 会话失效: 丢弃会话，下次请求前需重新登录
    @Override
    public void DoSomethingWhenSessionInvalid() {
        sessionID = null;
    }

    @Override
    public boolean OpenSettingLocation() {
        if (IsLocationValid()) {
            return true;
        }
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return false;
    }

    @Override
    public boolean IsLocationValid() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    @Override
    public String GetAddressByFeederID(String sfeederId) {
        try {
            List<Map<String, Object>> list = getIData().D_GetAddressList(getDB(), userInfo.getUserID4App(), sfeederId);
            if (isEmpty(list)) {
                return null;
            }
            Object address = list.get(0).get(IData.C_COLUMN_NAME_ADDRESS);
            return address == null ? null : address.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String GetConfigFromServer(String key) {
        return mapConfig.get(key);
    }

    @Override
    public boolean IsFunctionEnable(String key) {
        return IsFunctionEnable(key, false);
    }

    @Override
    public boolean IsFunctionEnable(String key, String value) {
        String config = GetConfigFromServer(key);
        return config != null && config.equals(value);
    }

    // 配置值为 "1" 或 "true" 时启用；没有配置时返回defaultValue
    @Override
    public boolean IsFunctionEnable(String key, boolean defaultValue) {
        String config = GetConfigFromServer(key);
        if (config == null || config.isEmpty()) {
            return defaultValue;
        }
        return MSystemSetting.C_ALLOUT_ALL.equals(config) || Boolean.parseBoolean(config);
    }

    @Override
    public String GetCurrentAnimalType() {
        if (userInfo != null && userInfo.getAnimal() != null && !userInfo.getAnimal().isEmpty()) {
            return userInfo.getAnimal();
        }
        return MSystemSetting.C_ANIMAL_TYPE_PIG;
    }

    @Override
    public UserInfo GetUserInfo() {
        return userInfo;
    }

    @Override
    public void ExitApp(Context context) {
        Logout();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    @Override
    public void SendCrashFile2Server(String path) {
        try {
            getIData().H_SendCrash(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the remembered account as the data layer reads it back, under C_MAP_KEY_USER_INFO
     * and C_MAP_KEY_IS_REMEMBER_PASSWD.
     */
    @Override
    public Map<String, Object> GetLastLoginUserInfo() {
        try {
            return getIData().D_GetLastLoginUserInfo();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 上传图片: sends the photos not yet uploaded and marks those the server names as done.
     */
    @Override
    public boolean UploadPicture() {
        try {
            IData iData = getIData();
            SQLiteDatabase db = getDB();
            List<PictureInfo> list = iData.D_GetPictureBySyncState(db, userInfo.getUserID4App());
            if (isEmpty(list)) {
                return true;
            }
            MResult<List<String>> result = iData.H_UploadPicture(userInfo, list, sessionID, "");
            if (result == null || !result.getResult()) {
                return false;
            }
            return isEmpty(result.getData())
                    || iData.D_UpdatePictureSyncState(db, userInfo.getUserID4App(), result.getData(), C_PICTURE_SYNC_STATUS_DONE);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean savePictures(List<PictureInfo> pictures) {
        try {
            return getIData().savePictures(getDB(), userInfo.getUserID4App(), pictures);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean UploadFeeder(FeederInfoTotal feeder) {
        try {
            MResult<Void> result = getIData().H_UploadFeeder(userInfo, Collections.singletonList(feeder), sessionID, GetCurrentAnimalType());
            return result != null && result.getResult();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // 注册推送: 返回0表示成功，否则为错误代码
    @Override
    public int Y_UploadRegisterJPush() {
        try {
            JPushRegister register = new JPushRegister();
            // 应用中没有推送SDK: 以设备号作为注册号
            register.setRegistrationId(MSystemSetting.C_IMEI);
            register.setUserid(userInfo.getUserID());
            register.setImei(MSystemSetting.C_IMEI);
            MResult<String> result = getIData().H_RegisterJPush(sessionID, userInfo, register, GetCurrentAnimalType());
            if (result == null) {
                return MSystemSetting.C_ERROR_CODE_HTTP_FAIL;
            }
            return result.getResult() ? 0 : PaseInt(result.getErrorCode());
        } catch (Exception e) {
            e.printStackTrace();
            return errorCode(e);
        }
    }

    @Override
    public boolean SaveJPush4Web(JPushMessage message) {
        try {
            return getIData().D_SaveJPush4Web(getDB(), message);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // page从1开始
    @Override
    public List<JPushNotice> GetJPushNotice(int type, int page, int pageSize) {
        try {
            MResult<List<JPushNotice>> result = getIData().H_DownloadJPushNotice(userInfo, String.valueOf(type), sessionID,
                    Math.max(0, page - 1) * pageSize, pageSize);
            return result != null && result.getResult() ? result.getData() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // 推送模块编码 -> 名称
    @Override
    public Map<String, String> GetJPushType() {
        Map<String, String> map = new LinkedHashMap<>();
        for (Option option : GetSystemCode(MSystemSetting.C_SYSTEM_CODE_TYPE_JPUSH_RYPE)) {
            map.put(option.getId(), option.getName());
        }
        return map;
    }

    @Override
    public boolean UploadJPushNotice(List<JPushNotice> notices, String status) {
        try {
            // status: "D" 删除, "U" 已读
            MResult<Void> result = getIData().H_UploadJPushNotice(userInfo, notices, status, sessionID);
            return result != null && result.getResult();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean Y_DownloadSystemCode_1() {
        try {
            IData iData = getIData();
            MResult<List<SystemCode_1>> result = iData.H_DownloadSystemCode_1(userInfo, 0, GetCurrentAnimalType(), sessionID);
            return result != null && result.getResult()
                    && (isEmpty(result.getData()) || iData.D_SaveSystemCode4Web_1(getDB(), userInfo.getUserID4App(), result.getData()));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 返回要上传的图片文件: the photo is scaled down and saved as JPEG under the image folder with
     * the given name.
     */
    @Override
    public File BuildPhoto(String filePath, File photoFile) {
        return buildPhoto(filePath, photoFile, false);
    }

    // 同 BuildPhoto，并在左上角印上拍摄时间
    @Override
    public File BuildPhotoLeftTop(String filePath, File photoFile) {
        return buildPhoto(filePath, photoFile, true);
    }

    // 照片最长边不超过1280像素，以JPEG保存
    protected File buildPhoto(String filePath, File photoFile, boolean markTime) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(photoFile.getAbsolutePath(), options);
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1280) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath(), options);
            if (bitmap == null) {
                throw new Exception("decode photo fail");
            }
            if (markTime) {
                bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.YELLOW);
                paint.setTextSize(Math.max(24, bitmap.getWidth() / 30f));
                new Canvas(bitmap).drawText(DateLong2String("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()),
                        10, 10 + paint.getTextSize(), paint);
            }
            File file = new File(MSystemSetting.C_PATH_IMAGE, filePath);
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } finally {
                out.close();
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String BuildPhotoName(String fileType) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR), month = calendar.get(Calendar.MONTH) + 1, day = calendar.get(Calendar.DAY_OF_MONTH);
        return String.format(Locale.US, MSystemSetting.C_FORMAT_PHOTO_NAME, userInfo.getUserID4App(), fileType,
                year, month, day, year, month, day,
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND),
                calendar.get(Calendar.MILLISECOND), MSystemSetting.C_RANDOW_FACTORY.nextInt(1000),
                MSystemSetting.C_RANDOW_FACTORY.nextInt(1000));
    }

    @Override
    public boolean DownloadArea() {
        try {
            IData iData = getIData();
            MResult<List<AreaInfo>> result = iData.H_DownloadArea(userInfo, 0, GetCurrentAnimalType(), sessionID);
            return result != null && result.getResult()
                    && (isEmpty(result.getData()) || iData.D_SaveArea4Web(getDB(), userInfo.getUserID4App(), result.getData()));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // 服务器查重: 同名农户已存在时服务器返回 result:false
    @Override
    public boolean IsFeederNameExists(String feederId, String name) {
        try {
            MResult<Void> result = getIData().H_SelectFeederByPersonName(userInfo, sessionID, GetCurrentAnimalType(), name, feederId);
            return result == null || !result.getResult();
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    @Override
    public boolean SaveFeeder(FeederInfoTotal feeder) {
        try {
            return getIData().D_SaveFeeder4App(getDB(), userInfo.getUserID4App(), Collections.singletonList(feeder));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public FeederInfoTotal D_GetFeederByFeederID(String feederId) {
        try {
            return getIData().D_GetFeederByFeederID(getDB(), userInfo.getUserID4App(), feederId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String GetFarmerPhone(String feederId) {
        try {
            return getIData().D_GetFarmerPhone(getDB(), userInfo.getUserID4App(), feederId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // 区域转为选项: id为区域ID，name为区域名称
    protected List<Option> areas2Options(List<AreaInfo> areas) {
        List<Option> list = new ArrayList<>();
        if (areas != null) {
            for (AreaInfo area : areas) {
                Option option = new Option();
                option.setId(Integer.toString(area.getAreaID()));
                option.setName(area.getName());
                list.add(option);
            }
        }
        return list;
    }

    @Override
    public List<Option> GetAreaList(int type) {
        try {
            return areas2Options(getIData().D_GetAreaList(getDB(), userInfo.getUserID4App(), type));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<Option> GetAreaListByName(int type, String name) {
        try {
            return areas2Options(getIData().D_GetAreaListByName(getDB(), userInfo.getUserID4App(), type, name));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public AreaInfo GetAreaInfo(int areaId) {
        try {
            return getIData().D_GetAreaInfo(getDB(), userInfo.getUserID4App(), areaId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean DownloadFeeder() {
        try {
            IData iData = getIData();
            MResult<List<FeederInfoTotal>> result = iData.H_DownloadFeeder(userInfo, 0, GetCurrentAnimalType(), sessionID);
            return result != null && result.getResult()
                    && (isEmpty(result.getData()) || iData.D_SaveFeeder4Web(getDB(), userInfo.getUserID4App(), result.getData(), GetCurrentAnimalType()));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // 首次下载农户: 本地无农户时才下载
    @Override
    public boolean DownloadFeederFrist() {
        try {
            List<Map<String, Object>> list = getIData().D_GetFeederFeeding2(getDB(), userInfo.getUserID4App(), null);
            return !isEmpty(list) || DownloadFeeder();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean DownloadLevelInfo() {
        try {
            IData iData = getIData();
            MResult<List<LevelInfo>> result = iData.H_DownloadLevelInfo(userInfo, 0, GetCurrentAnimalType(), sessionID);
            return result != null && result.getResult()
                    && (isEmpty(result.getData()) || iData.D_SaveLevelInfo4Web(getDB(), userInfo.getUserID4App(), result.getData()));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public List<LevelInfo> GetLevelInfoList() {
        try {
            return getIData().D_GetLevelInfoList(getDB(), userInfo.getUserID4App());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<News> GetNotificationMessage(String keyword, String type, String status, int page, int pageSize) {
        try {
            MResult<List<News>> result = getIData().H_GetNotificationMessage(userInfo, keyword, sessionID, type, status, page, pageSize);
            return result != null && result.getResult() ? result.getData() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<News> GetNotificationMessageZt(String keyword, String type, String status, int page, int pageSize, String animalType) {
        try {
            MResult<List<News>> result = getIData().H_GetNotificationMessageZt(userInfo, keyword, sessionID, type, status, page, pageSize, animalType);
            return result != null && result.getResult() ? result.getData() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public Map<String, Integer> GetNotificationMessageUnReadNumber(String animalType) {
        try {
            MResult<Map<String, Integer>> result = getIData().H_GetNotificationMessageUnReadNumber(userInfo, sessionID, animalType);
            return result != null && result.getResult() ? result.getData() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean ModifyNotificationMessage(String id, Map<Integer, String> statusMap) {
        try {
            MResult<Void> result = getIData().H_ModifyNotificationMessage(userInfo, sessionID, statusMap, id);
            return result != null && result.getResult();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // 饲养中的合同状态
    protected static final String[] C_STATES_FEEDING = {Integer.toString(MSystemSetting.C_STATUS_CONTRACT_FEEDING)};

    @Override
    public int GetFeedingNumberStatics() {
        try {
            return getIData().D_GetFeedingNumberStatics(getDB(), userInfo.getUserID4App(), C_STATES_FEEDING);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public String GetLiveRateStatics() {
        try {
            return String.format(Locale.US, "%.2f%%", getIData().D_GetLiveRateStatics(getDB(), userInfo.getUserID4App(), C_STATES_FEEDING) * 100);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String GetDeadRateStatics() {
        try {
            return String.format(Locale.US, "%.2f%%", getIData().D_GetDeadRateStatics(getDB(), userInfo.getUserID4App(), C_STATES_FEEDING) * 100);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // 日期所在月的首日0点与次月首日0点
    @Override
    public long[] GetDateRange(long date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(GetTodayData(date));
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        long begin = calendar.getTimeInMillis();
        calendar.add(Calendar.MONTH, 1);
        return new long[]{begin, calendar.getTimeInMillis()};
    }

    @Override
    public int GetUnRecvNumberStatics() {
        try {
            return getIData().D_GetUnRecvNumberStatics(getDB(), userInfo.getUserID4App(), new String[]{Integer.toString(MSystemSetting.C_STATUS_CONTRACT_UNRECV)});
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public String GetWebViewURL(int type, String id) {
        return GetWebViewURL(type, id, null);
    }

    // 网页地址: 服务器地址带会话、动物类型、公司和合同；param 附加在末尾
    @Override
    public String GetWebViewURL(int type, String id, String param) {
        String url = String.format(Locale.US, MSystemSetting.C_FORMAT_WEBVIEW_PATH_SESSION, MSystemSetting.getcStaticServerUrl(),
                sessionID, GetCurrentAnimalType(), userInfo.getCompanyID(), id) + "&type=" + type;
        return param == null || param.isEmpty() ? url : url + "&" + param;
    }

    @Override
    public boolean Y_DownloadContract() {
        return Y_DownloadContract(null, null);
    }

    // feederId, contractId 为空时下载全部合同
    @Override
    public boolean Y_DownloadContract(String feederId, String contractId) {
        try {
            IData iData = getIData();
            MResult<List<ContractTotal>> result = iData.H_DownloadContract(userInfo, 0, GetCurrentAnimalType(), sessionID, feederId, contractId);
            return result != null && result.getResult()
                    && (isEmpty(result.getData()) || iData.D_SaveContract4Web(getDB(), userInfo.getUserID4App(), result.getData()));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean Y_DownloadPolicy() {
        try {
            IData iData = getIData();
            MResult<List<PolicyInfoTotalY>> result = iData.H_DownloadPolicy(userInfo, 0, GetCurrentAnimalType(), sessionID);
            return result != null && result.getResult()
                    && (isEmpty(result.getData()) || iData.D_SavePolicy4Web(getDB(), userInfo.getUserID4App(), result.getData()));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // 上传合约: 返回0表示成功，否则为错误代码；成功后本地记录标为已同步
    @Override
    public int Y_UploadContract(ContractTotal contract) {
        try {
            IData iData = getIData();
            List<ContractTotal> list = Collections.singletonList(contract);
            MResult<Void> result = iData.H_UploadContract(userInfo, list, sessionID, GetCurrentAnimalType());
            if (result == null) {
                return MSystemSetting.C_ERROR_CODE_HTTP_FAIL;
            }
            if (!result.getResult()) {
                return PaseInt(result.getErrorCode());
            }
            contract.getContractInfo().setNewRecord("false");
            iData.D_SaveContract4App(getDB(), userInfo.getUserID4App(), list);
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return errorCode(e);
        }
    }

    @Override
    public boolean Y_SaveContract(ContractTotal contract) {
        try {
            return getIData().D_SaveContract4App(getDB(), userInfo.getUserID4App(), Collections.singletonList(contract));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public ContractInfo Y_GetContract(String contractId) {
        try {
            return getIData().D_GetContractByID(getDB(), userInfo.getUserID4App(), contractId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public ContractTotal D_GetContractTotal(String contractId) {
        try {
            return getIData().D_GetContractTotalByID(getDB(), userInfo.getUserID4App(), contractId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public ContractState D_GetContractState(String contractId) {
        try {
            return getIData().D_GetContractStateByContractID(getDB(), userInfo.getUserID4App(), contractId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<ContractHistory> GetContractHistory(String feederId) {
        try {
            MResult<List<ContractHistory>> result = getIData().H_DownloadContractHistory(userInfo, feederId, sessionID);
            return result != null && result.getResult() ? result.getData() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<ContractCollect> GetContractCollect(String contractId, String type) {
        try {
            MResult<List<ContractCollect>> result = getIData().H_DownloadContractCollect(userInfo, contractId, type, sessionID);
            return result != null && result.getResult() ? result.getData() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // 合同在该日是否已签订(签订日不晚于该日)
    @Override
    public boolean Y_CheckContractInDay(String contractId, long date) {
        ContractState state = D_GetContractState(contractId);
        return state != null && state.getAwarddate() <= GetTodayData(date) + 24L * 3600 * 1000 - 1;
    }

    // 指定状态的合同转为选项: id为合同ID，name为批次号
    @Override
    public List<Option> Y_GetContractStateOption(String contractId, int[] states) {
        try {
            List<ContractState> list = getIData().D_GetContractStateByName(getDB(), userInfo.getUserID4App(), contractId, states);
            List<Option> options = new ArrayList<>();
            if (list != null) {
                for (ContractState state : list) {
                    Option option = new Option();
                    option.setId(state.getContractid());
                    option.setName(state.getBatchCode());
                    options.add(option);
                }
            }
            return options;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean Y_DownloadContractState() {
        return Y_DownloadContractState(null);
    }

    // id: 农户ID，为空时下载全部
    @Override
    public boolean Y_DownloadContractState(String id) {
        try {
            IData iData = getIData();
            MResult<List<ContractState>> result = iData.H_DownloadContractState(userInfo, 0, GetCurrentAnimalType(), sessionID, id);
            return result != null && result.getResult()
                    && (isEmpty(result.getData()) || iData.D_SaveContractState4Web(getDB(), userInfo.getUserID4App(), result.getData()));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // contractId: 农户ID
    @Override
    public List<ContractState> Y_GetContractStateList(String contractId) {
        try {
            return getIData().D_GetContractStateByFeederID(getDB(), userInfo.getUserID4App(), contractId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean Y_SaveContractState(ContractState contractState) {
        try {
            return getIData().D_SaveContractState4App(getDB(), userInfo.getUserID4App(), Collections.singletonList(contractState));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // 服务器校验合同编号: 返回服务器的说明，编号可用时返回null
    @Override
    public String Y_CheckContractCode(String ContractCode) {
        try {
            MResult<String> result = getIData().H_CheckContract(userInfo, sessionID, ContractCode, GetCurrentAnimalType());
            if (result == null) {
                return ReturnErrorMessage(MSystemSetting.C_ERROR_CODE_HTTP_FAIL);
            }
            return result.getResult() ? result.getData() : result.getErrorDesc();
        } catch (Exception e) {
            e.printStackTrace();
            return e.getMessage();
        }
    }

    @Override
    public List<Option> Y_GetPackageType() {
        return GetSystemCode(MSystemSetting.C_SYSTEM_CODE_TYPE_PACKAGE_TYPE);
    }

    @Override
    public boolean Y_DownloadCropEdit(String feederId, String contractId, long date) {
        try {
            IData iData = getIData();
            MResult<List<CropTotalEdit>> result = iData.H_DownloadCropEdit(userInfo, date, GetCurrentAnimalType(), sessionID, feederId, contractId);
            return result != null && result.getResult()
                    && (isEmpty(result.getData()) || iData.D_SaveCropEdit4Web(getDB(), userInfo.getUserID4App(), result.getData()));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean Y_UploadCropRecord(CropTotalEdit cropEdit) {
        try {
            IData iData = getIData();
            List<CropTotalEdit> list = Collections.singletonList(cropEdit);
            MResult<Void> result = iData.H_UploadCropEdit(userInfo, list, sessionID, GetCurrentAnimalType());
            if (result == null || !result.getResult()) {
                return false;
            }
            cropEdit.getCropEdit().setNewRecord("false");
            iData.D_SaveCropEdit4App(getDB(), userInfo.getUserID4App(), list);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean Y_AddCropEdit(CropTotalEdit cropEdit) {
        try {
            return getIData().D_SaveCropEdit4App(getDB(), userInfo.getUserID4App(), Collections.singletonList(cropEdit));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public String CropEdit2String(CropTotalEdit cropEdit) {
        try {
            return getIData().J_CropEdit2String(cropEdit);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public CropTotalEdit String2CropEdit(String text) {
        try {
            return getIData().J_String2CropEdit(text);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<Option> Y_GetVarietyList() {
        return GetSystemCode(MSystemSetting.C_SYSTEM_CODE_TYPE_CHILD_VARIETY);
    }

    @Override
    public List<Option> Y_GetCropType() {
        return GetSystemCode(MSystemSetting.C_SYSTEM_CODE_TYPE_CAR);
    }

    @Override
    public boolean Y_DownloadRelation() {
        try {
            IData iData = getIData();
            MResult<List<Relation4Farm>> result = iData.H_DownloadRelation(userInfo, 0, GetCurrentAnimalType(), sessionID);
            return result != null && result.getResult()
                    && (isEmpty(result.getData()) || iData.D_SaveRelation4Web(getDB(), userInfo.getUserID4App(), result.getData()));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean Y_SetRelation() {
        try {
            return getIData().D_SetRelation(getDB(), userInfo.getUserID4App());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // id: 管理类型
    @Override
    public boolean ModifyRelation4Farm(Relation4Farm relation, String id) {
        try {
            MResult<Void> result = getIData().H_UploadRelation4Farm(userInfo, Collections.singletonList(relation), sessionID, GetCurrentAnimalType(), id);
            return result != null && result.getResult() && Y_DownloadRelation();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public List<Option> Y_GetFeedMode() {
        return GetSystemCode(MSystemSetting.C_SYSTEM_CODE_TYPE_FEED_MODE);
    }

    @Override
    public List<Option> Y_GetOwnerShipList() {
        return GetSystemCode(MSystemSetting.C_SYSTEM_CODE_TYPE_COOPERATION_TYPE);
    }

    @Override
    public List<Option> Y_GetFeederType() {
        return GetSystemCode(MSystemSetting.C_SYSTEM_CODE_TYPE_FACTORY_TYPE);
    }

    @Override
    public Map<String, Object> Y_GetFeederInfoOnline(String feederId) {
        try {
            MResult<Map<String, Object>> result = getIData().H_SelectFeedInfo(userInfo, 0, GetCurrentAnimalType(), sessionID, feederId);
            return result != null && result.getResult() ? result.getData() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<Option> Y_GetSupplierNewList(String[] ids, String[] name) {
        try {
            List<Supplier> list = getIData().D_GetSupplierNewList(getDB(), userInfo.getUserID4App(), ids, name);
            List<Option> options = new ArrayList<>();
            if (list != null) {
                for (Supplier supplier : list) {
                    Option option = new Option();
                    option.setId(supplier.getId());
                    option.setName(supplier.getName());
                    options.add(option);
                }
            }
            return options;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    protected List<Option> customers2Options(List<Customer> list) {
        List<Option> options = new ArrayList<>();
        if (list != null) {
            for (Customer customer : list) {
                Option option = new Option();
                option.setId(customer.getId());
                option.setName(customer.getName());
                options.add(option);
            }
        }
        return options;
    }

    @Override
    public List<Option> Y_GetCustomerList_new(String id, String customerName) {
        try {
            return customers2Options(getIData().D_GetCustomerList_new(getDB(), userInfo.getUserID4App(), id, customerName));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<Option> Y_GetCustomerList(String id) {
        try {
            return customers2Options(getIData().D_GetCustomerList(getDB(), userInfo.getUserID4App(), id));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public PolicyInfoTotalY Y_GetPolicyByContractID(String id) {
        try {
            return getIData().D_GetPolicyByContractID(getDB(), userInfo.getUserID4App(), id);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    protected List<Option> policies2Options(List<PolicyInfoY> list) {
        List<Option> options = new ArrayList<>();
        if (list != null) {
            for (PolicyInfoY policy : list) {
                Option option = new Option();
                option.setId(policy.getId());
                option.setName(policy.getPolicyName());
                options.add(option);
            }
        }
        return options;
    }

    @Override
    public List<Option> Y_GetPolicyList() {
        try {
            return policies2Options(getIData().D_GetPolicyList(getDB(), userInfo.getUserID4App(), 0, PolicyInfoY.C_DEFINE_ENABLE));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<Option> Y_GetPolicyList(String type, String caption, long effectiveDay) {
        try {
            return policies2Options(getIData().D_GetPolicyList(getDB(), userInfo.getUserID4App(), 0,
                    PolicyInfoY.C_DEFINE_ENABLE, type, caption, effectiveDay));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public PolicyInfoTotalY Y_GetPolicyByID(String id) {
        try {
            return getIData().D_GetPolicyByID(getDB(), userInfo.getUserID4App(), id);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean Y_AddCropPlanRecord(CropPlanY CropPlan) {
        try {
            return getIData().D_SaveCropPlanY4App(getDB(), userInfo.getUserID4App(), Collections.singletonList(CropPlan));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean Y_UploadCropPlanRecord(CropPlanY cropPlan) {
        try {
            IData iData = getIData();
            List<CropPlanY> list = Collections.singletonList(cropPlan);
            MResult<Void> result = iData.H_UploadCropPlanY(userInfo, list, sessionID, GetCurrentAnimalType());
            if (result == null || !result.getResult()) {
                return false;
            }
            cropPlan.setNewRecord("false");
            iData.D_SaveCropPlanY4App(getDB(), userInfo.getUserID4App(), list);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // filed: 待上传的状态, type: 已审核的状态
    @Override
    public List<CropPlanY> D_GetCropPlanByContractAtDstatus(String id, String filed, String type) {
        try {
            return getIData().D_GetCropPlanYByContractIDAtDstatus(getDB(), userInfo.getUserID4App(), id, filed, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // 每主单位的辅单位数: convertUnits 为 "a:b" 时是 a/b (如 "1:40": 80 主单位为 2 辅单位, 与各界面相同), 为单个数时即是该数
    protected Double getConvertRate(String convertUnits) {
        if (convertUnits == null || convertUnits.isEmpty()) {
            return null;
        }
        String[] parts = convertUnits.split(MSystemSetting.C_FLAG_UNIT_CONVERT);
        double rate = parts.length > 1 ? Double.parseDouble(parts[0]) / Double.parseDouble(parts[1]) : Double.parseDouble(parts[0]);
        return rate > 0 ? rate : null;
    }

    // 主单位数量表示为 "x主单位y辅单位"
    @Override
    public String GetUnitMainAndSubByMain(String unitCode, double value, String mainUnit, String subUnit) {
        Double rate = getConvertRate(unitCode);
        if (rate == null) {
            return String.format(Locale.US, "%s%s", new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString(), mainUnit);
        }
        long main = (long) Math.floor(value + MSystemSetting.C_DOUBLE_0);
        double sub = new BigDecimal((value - main) * rate).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return sub < MSystemSetting.C_DOUBLE_0 ? main + mainUnit
                : main + mainUnit + new BigDecimal(sub).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + subUnit;
    }

    @Override
    public Double Main2Sub(String unitCode, double value) {
        Double rate = getConvertRate(unitCode);
        return rate == null ? null : value * rate;
    }

    @Override
    public Double Sub2Main(String unitCode, double value) {
        Double rate = getConvertRate(unitCode);
        return rate == null ? null : value / rate;
    }

    // 可出栏数 = 进苗数 - 死淘数 - 已出栏数(本地已录入的记录)
    @Override
    public int GetContractCanCropNumber(String contractId, String type) {
        try {
            IData iData = getIData();
            SQLiteDatabase db = getDB();
            Map<String, Object> recv = D_GetRecvChildInfo(iData.D_GetRecvChildRecordByContract(db, userInfo.getUserID4App(), contractId), System.currentTimeMillis());
            int number = recv == null || recv.get(C_DEFINE_KEY_RECV_NUMBER) == null ? 0 : ((Number) recv.get(C_DEFINE_KEY_RECV_NUMBER)).intValue();
            List<VisitDeadTotalY> deads = iData.D_GetVisitDeadByContract(db, userInfo.getUserID4App(), contractId);
            if (deads != null) {
                for (VisitDeadTotalY dead : deads) {
                    number -= PaseInt(dead.getVisitDeadRecordY().getAmount());
                }
            }
            List<CropTotalEdit> crops = iData.D_GetCropEditByContract(db, userInfo.getUserID4App(), contractId);
            if (crops != null) {
                for (CropTotalEdit crop : crops) {
                    number -= PaseInt(crop.getCropEdit().getSellingAmount());
                }
            }
            return Math.max(0, number);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    // 合同首次进苗日期，没有进苗记录时为签订日期
    @Override
    public long GetRecvChildData(ContractInfo contract, Context childType) {
        try {
            List<RecvChildTotal4Feeder_Y> list = getIData().D_GetRecvChildRecordByContract(getDB(), userInfo.getUserID4App(), contract.getId());
            Map<String, Object> info = D_GetRecvChildInfo(list, System.currentTimeMillis());
            Object date = info == null ? null : info.get(C_DEFINE_KEY_PICK_DATE);
            return date instanceof Number && ((Number) date).longValue() > 0 ? ((Number) date).longValue() : contract.getAwardDate();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public int GetChildInitAge(String id) {
        return PaseInt(Y_GetChildTypeInitAge(id));
    }

    @Override
    public boolean Y_DownloadRecvChildRecord(String feederId, String contractId, long date) {
        try {
            IData iData = getIData();
            MResult<List<RecvChildTotal4Feeder_Y>> result = iData.H_DownloadRecvChildRecord(userInfo, date, GetCurrentAnimalType(), sessionID, feederId, contractId);
            return result != null && result.getResult()
                    && (isEmpty(result.getData()) || iData.D_SaveRecvChildRecord4Web(getDB(), userInfo.getUserID4App(), result.getData()));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean Y_DownloadRecvChildRecord2(String feederId, String contractId, long date) {
        try {
            IData iData = getIData();
            MResult<List<RecvChildTotal4Feeder_Y>> result = iData.H_DownloadRecvChildRecord2(userInfo, date, GetCurrentAnimalType(), sessionID, feederId, contractId);
            return result != null && result.getResult()
                    && (isEmpty(result.getData()) || iData.D_SaveRecvChildRecord4Web(getDB(), userInfo.getUserID4App(), result.getData()));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public MResult<Void> Y_UploadRecvChildRecord(RecvChildTotal4Feeder_Y recvChild) {
        MResult<Void> result = new MResult<>();
        try {
            IData iData = getIData();
            List<RecvChildTotal4Feeder_Y> list = Collections.singletonList(recvChild);
            result = notNull(iData.H_UploadRecvChildRecord(userInfo, list, sessionID, GetCurrentAnimalType()));
            if (result.getResult()) {
                recvChild.getRecvChildRecordY().setNewRecord("false");
                iData.D_SaveRecvChildRecord4App(getDB(), userInfo.getUserID4App(), list);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.setErrorCode(Integer.toString(errorCode(e)));
            result.setErrorDesc(e.getMessage());
        }
        return result;
    }

    // 返回0表示成功，否则为错误代码
    @Override
    public int Y_UploadRecvChildRecord2(RecvChildTotal4Feeder_Y recvChild) {
        try {
            IData iData = getIData();
            List<RecvChildTotal4Feeder_Y> list = Collections.singletonList(recvChild);
            MResult<Void> result = notNull(iData.H_UploadRecvChildRecord2(userInfo, list, sessionID, GetCurrentAnimalType()));
            if (!result.getResult()) {
                return PaseInt(result.getErrorCode());
            }
            recvChild.getRecvChildRecordY().setNewRecord("false");
            iData.D_SaveRecvChildRecord4App(getDB(), userInfo.getUserID4App(), list);
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return errorCode(e);
        }
    }

    @Override
    public boolean Y_AddRecvChildRecord(RecvChildTotal4Feeder_Y recvChild) {
        try {
            return getIData().D_SaveRecvChildRecord4App(getDB(), userInfo.getUserID4App(), Collections.singletonList(recvChild));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public RecvChildTotal4Feeder_Y Y_GetRecvChildRecordByID(String id) {
        try {
            return getIData().D_GetRecvChildRecordByID(getDB(), userInfo.getUserID4App(), id);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<RecvChildTotal4Feeder_Y> Y_GetRecvChildRecordListByContractID(String id) {
        try {
            return getIData().D_GetRecvChildRecordByContract(getDB(), userInfo.getUserID4App(), id);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int Y_GetRecvChildRecordListNoCheckByContractID(String contractId) {
        try {
            return getIData().D_GetRecvChildRecordNoCheckByContract(getDB(), userInfo.getUserID4App(), contractId);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public boolean Y_GetRecvChildRecordListByCheckNum(String id) {
        try {
            return getIData().D_GetRecvChildRecordByCheckNum(getDB(), userInfo.getUserID4App(), id);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public Map<String, Object> D_GetRecvChildInfo(ContractState contractId, long date) {
        return D_GetRecvChildInfo(Y_GetRecvChildRecordListByContractID(contractId.getContractid()), date);
    }

    /**
     * 从进苗记录汇总: 进苗数、损耗数、首次进苗日期、进苗日龄，以及到 date 的饲养日龄和总日龄.
     */
    @Override
    public Map<String, Object> D_GetRecvChildInfo(List<RecvChildTotal4Feeder_Y> list, long date) {
        Map<String, Object> map = new HashMap<>();
        int recvNumber = 0, lossNumber = 0, initAge = 0;
        long pickDate = 0;
        if (list != null) {
            for (RecvChildTotal4Feeder_Y total : list) {
                RecvChildRecord4Feeder_Y record = total == null ? null : total.getRecvChildRecordY();
                if (record == null) {
                    continue;
                }
                recvNumber += record.getChildnumber();
                lossNumber += PaseInt(record.getLossamount());
                if (pickDate == 0 || (record.getPickDate() > 0 && record.getPickDate() < pickDate)) {
                    pickDate = record.getPickDate();
                    initAge = record.getInitage();
                }
            }
        }
        int feedAge = pickDate > 0 ? (int) ((GetTodayData(date) - GetTodayData(pickDate)) / (24L * 3600 * 1000)) : 0;
        map.put(C_DEFINE_KEY_RECV_NUMBER, recvNumber);
        map.put(C_DEFINE_KEY_LOSS_NUMBER, lossNumber);
        map.put(C_DEFINE_KEY_PICK_DATE, pickDate);
        map.put(C_DEFINE_KEY_INIT_AGE, initAge);
        map.put(C_DEFINE_KEY_FEEDING_AGE, feedAge);
        map.put(C_DEFINE_KEY_TOTAL_AGE, feedAge + initAge);
        return map;
    }

    @Override
    public boolean Y_DownloadDrugDealTotal() {
        return Y_DownloadDrugDealTotal(null, null, 0);
    }

    @Override
    public boolean Y_DownloadDrugDealTotal(String feederId, String contractId, long date) {
        try {
            IData iData = getIData();
            MResult<List<DrugDealTotal>> result = iData.H_DownloadDrugDeal(userInfo, date, GetCurrentAnimalType(), sessionID, feederId, contractId);
            return result != null && result.getResult()
                    && (isEmpty(result.getData()) || iData.D_SaveDrugDealTotal4Web(getDB(), userInfo.getUserID4App(), result.getData()));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public List<DrugDealTotal> GetDrugDealTotalByContract(String contractId) {
        try {
            return getIData().D_GetDrugDealTotalByContract(getDB(), userInfo.getUserID4App(), contractId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public DrugDealTotal GetDrugDealTotal(String id) {
        try {
            return getIData().D_GetDrugDealTotal(getDB(), userInfo.getUserID4App(), id);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // 返回0表示成功，否则为错误代码
    @Override
    public int Y_UploadDrugDealTotal(DrugDealTotal drugDeal) {
        try {
            IData iData = getIData();
            List<DrugDealTotal> list = Collections.singletonList(drugDeal);
            MResult<String> result = notNull(iData.H_UploadDrugDeal(userInfo, list, sessionID, GetCurrentAnimalType()));
            if (!result.getResult()) {
                return PaseInt(result.getErrorCode());
            }
            drugDeal.getRecord().setNewRecord("false");
            iData.D_SaveDrugDealTotal4App(getDB(), userInfo.getUserID4App(), list);
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return errorCode(e);
        }
    }

    @Override
    public boolean Y_AddDrugDealTotal(DrugDealTotal drugDeal) {
        try {
            return getIData().D_SaveDrugDealTotal4App(getDB(), userInfo.getUserID4App(), Collections.singletonList(drugDeal));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public int GetDrugDealTotalNoCheckByContract(String contractId) {
        try {
            return getIData().D_GetDrugDealTotalNoCheckByContract(getDB(), userInfo.getUserID4App(), contractId);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public boolean Y_DownloadChildFactory() {
        try {
            IData iData = getIData();
            MResult<List<ChildFactory>> result = iData.H_DownloadChildFactory(userInfo, 0, GetCurrentAnimalType(), sessionID);
            return result != null && result.getResult()
                    && (isEmpty(result.getData()) || iData.D_SaveChildFactory4Web(getDB(), userInfo.getUserID4App(), result.getData()));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public List<Option> Y_GetChildFactoryList() {
        return Y_GetChildFactoryList(null);
    }

    // 苗场选项: id为苗场ID，name为苗场名称
    @Override
    public List<Option> Y_GetChildFactoryList(String contractId) {
        List<ChildFactory> list = Y_GetChildFactoryList_ChildFactory(contractId);
        if (list == null) {
            return null;
        }
        List<Option> options = new ArrayList<>();
        for (ChildFactory factory : list) {
            Option option = new Option();
            option.setId(factory.getId());
            option.setName(factory.getFname());
            options.add(option);
        }
        return options;
    }

    @Override
    public List<ChildFactory> Y_GetChildFactoryList_ChildFactory() {
        return Y_GetChildFactoryList_ChildFactory(null);
    }

    @Override
    public List<ChildFactory> Y_GetChildFactoryList_ChildFactory(String contractId) {
        try {
            return getIData().D_GetChildFactoryList(getDB(), userInfo.getUserID4App(), GetCurrentAnimalType(), contractId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<Option> Y_GetFactoryTypeList() {
        return GetSystemCode(MSystemSetting.C_SYSTEM_CODE_TYPE_FACTORY_TYPE);
    }

    @Override
    public boolean Y_DownloadRecvChildRecord4Factory(String feederId, String contractId, long date) {
        try {
            IData iData = getIData();
            MResult<List<RecvChildTotal4Factory_Y>> result = iData.H_DownloadRecvChildRecord4Factory(userInfo, date, GetCurrentAnimalType(), sessionID, feederId, contractId);
            return result != null && result.getResult()
                    && (isEmpty(result.getData()) || iData.D_SaveRecvChild4FactoryRecord4Web(getDB(), userInfo.getUserID4App(), result.getData()));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean Y_AddRecvChildRecord4Factory(RecvChildTotal4Factory_Y recvChild) {
        try {
            return getIData().D_SaveRecvChild4FactoryRecord4App(getDB(), userInfo.getUserID4App(), Collections.singletonList(recvChild));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // 成功返回服务器给的校验号(checknum)，否则返回空串
    @Override
    public String Y_UploadRecvChildRecord4Factory(RecvChildTotal4Factory_Y recvChild) {
        try {
            IData iData = getIData();
            List<RecvChildTotal4Factory_Y> list = Collections.singletonList(recvChild);
            MResult<String> result = notNull(iData.H_UploadRecvChildRecord4Factory(userInfo, list, sessionID, GetCurrentAnimalType()));
            if (!result.getResult() || result.getData() == null) {
                return "";
            }
            recvChild.getRecord().setNewRecord("false");
            iData.D_SaveRecvChild4FactoryRecord4App(getDB(), userInfo.getUserID4App(), list);
            return result.getData();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // 返回0表示成功，否则为错误代码
    @Override
    public int Y_UploadRecvChildRecord4Factory_B(RecvChildTotal4Factory_Y recvChild) {
        String checknum = Y_UploadRecvChildRecord4Factory(recvChild);
        return !checknum.isEmpty() ? 0 : MSystemSetting.C_ERROR_CODE_APP_DATA_ERROR;
    }

    @Override
    public List<RecvChildTotal4Factory_Y> Y_GetRecvChildTotal4FactoryByContractID(String contractId) {
        return Y_GetRecvChildTotal4FactoryByContractID(contractId, true);
    }

    @Override
    public List<RecvChildTotal4Factory_Y> Y_GetRecvChildTotal4FactoryByContractID(String contractId, boolean isChecekd) {
        try {
            return getIData().D_GetRecvChildTotal4FactoryByContractID(getDB(), userInfo.getUserID4App(), contractId, isChecekd);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public RecvChildTotal4Factory_Y Y_GetRecvChildTotal4FactoryByID(String Id) {
        try {
            return getIData().D_GetRecvChildTotal4FactoryByID(getDB(), userInfo.getUserID4App(), Id);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int Y_GetRecvChildTotal4FactoryNoCheckByContractID(String contractId) {
        try {
            return getIData().D_GetRecvChildTotal4FactoryNoCheckByContractID(getDB(), userInfo.getUserID4App(), contractId);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    // type: 合同ID
    @Override
    public RecvChildTotal4Factory_Y Y_GetRecvChildTotal4FactoryByChecknum(String checkNum, String type) {
        try {
            return getIData().D_GetRecvChildTotal4FactoryByChecknum(getDB(), userInfo.getUserID4App(), type, checkNum);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<Option> Y_GetChildTypeList() {
        return GetSystemCode(MSystemSetting.C_SYSTEM_CODE_TYPE_CHILD_TYPE);
    }

    @Override
    public List<Option> Y_GetAirConditionList() {
        return GetSystemCode(MSystemSetting.C_SYSTEM_CODE_TYPE_AIR);
    }

    @Override
    public boolean Y_DownloadStandardFeedRecord() {
        try {
            IData iData = getIData();
            MResult<List<StandardFeed>> result = iData.H_DownloadStandardFeed(userInfo, 0, GetCurrentAnimalType(), sessionID);
            return result != null && result.getResult()
                    && (isEmpty(result.getData()) || iData.D_SaveStandardFeed4Web(getDB(), userInfo.getUserID4App(), result.getData()));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean Y_DownloadStandardImmuneRecord() {
        try {
            IData iData = getIData();
            MResult<List<StandardImmune>> result = iData.H_DownloadStandardImmune(userInfo, 0, GetCurrentAnimalType(), sessionID);
            return result != null && result.getResult()
                    && (isEmpty(result.getData()) || iData.D_SaveStandardImmune4Web(getDB(), userInfo.getUserID4App(), result.getData()));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public StandardFeed GetStandardFeed(String animalType, int age) {
        try {
            return getIData().D_GetStandardFeed(getDB(), userInfo.getUserID4App(), animalType, age);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<StandardFeed> GetStandardFeed(String animalType) {
        try {
            return getIData().D_GetStandardFeedList(getDB(), userInfo.getUserID4App(), animalType);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<StandardImmune> GetStandardImmune(String animalType) {
        try {
            return getIData().D_GetStandardImmuneList(getDB(), userInfo.getUserID4App(), animalType);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // 送苗的初始日龄: 服务器配置参数
    @Override
    public String Y_GetChildTypeInitAge(String id) {
        return GetConfigFromServer(MSystemSetting.C_SEND_CHILD_INIT_AGE);
    }

    @Override
    public boolean Y_DownloadSendingPlanOfFeeds(String feederId, String contractId, long date) {
        try {
            IData iData = getIData();
            MResult<List<SendingPlanOfFeedsTotal>> result = iData.H_DownloadSendingPlanOfFeeds(userInfo, date, GetCurrentAnimalType(), sessionID, feederId, contractId);
            return result != null && result.getResult()
                    && (isEmpty(result.getData()) || iData.D_SaveSendingPlanOfFeeds4Web(getDB(), userInfo.getUserID4App(), result.getData()));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean Y_AddSendingPlanOfFeeds(SendingPlanOfFeedsTotal sendingPlan) {
        try {
            return getIData().D_SaveSendingPlanOfFeeds4App(getDB(), userInfo.getUserID4App(), Collections.singletonList(sendingPlan));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean Y_UploadSendingPlanOfFeeds(SendingPlanOfFeedsTotal sendingPlan) {
        return Y_UploadSendingPlanOfFeeds_new(sendingPlan).getResult();
    }

    @Override
    public MResult<Void> Y_UploadSendingPlanOfFeedsSendFood(SendingPlanOfFeedsTotal sendingPlan) {
        MResult<Void> result = new MResult<>();
        try {
            IData iData = getIData();
            List<SendingPlanOfFeedsTotal> list = Collections.singletonList(sendingPlan);
            result = notNull(iData.H_UploadSendingPlanOfFeedsSendFood(userInfo, list, sessionID, GetCurrentAnimalType()));
            if (result.getResult()) {
                sendingPlan.getRecord().setNewRecord("false");
                iData.D_SaveSendingPlanOfFeeds4App(getDB(), userInfo.getUserID4App(), list);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.setErrorCode(Integer.toString(errorCode(e)));
            result.setErrorDesc(e.getMessage());
        }
        return result;
    }

    @Override
    public MResult<Void> Y_UploadSendingPlanOfFeeds_new(SendingPlanOfFeedsTotal sendingPlan) {
        MResult<Void> result = new MResult<>();
        try {
            IData iData = getIData();
            List<SendingPlanOfFeedsTotal> list = Collections.singletonList(sendingPlan);
            result = notNull(iData.H_UploadSendingPlanOfFeeds(userInfo, list, sessionID, GetCurrentAnimalType()));
            if (result.getResult()) {
                sendingPlan.getRecord().setNewRecord("false");
                iData.D_SaveSendingPlanOfFeeds4App(getDB(), userInfo.getUserID4App(), list);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.setErrorCode(Integer.toString(errorCode(e)));
            result.setErrorDesc(e.getMessage());
        }
        return result;
    }

    @Override
    public HttpResultBase Y_CheckSendingPlanOfFeeds(SendingPlanOfFeedsTotal sendingPlan) {
        try {
            return notNull(getIData().H_CheckSendingPlanOfFeeds(userInfo, Collections.singletonList(sendingPlan), sessionID, GetCurrentAnimalType()));
        } catch (Exception e) {
            e.printStackTrace();
            HttpResultBase result = new HttpResultBase();
            result.setErrorCode(errorCode(e));
            result.setErrorDesc(e.getMessage());
            return result;
        }
    }

    @Override
    public List<SendingPlanOfFeedsTotal> Y_GetSendIngPlanOfFeedsByContract(String contractId) {
        try {
            return getIData().D_GetSendingPlanOfFeedsByContract(getDB(), userInfo.getUserID4App(), contractId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public SendingPlanOfFeedsTotal Y_GetSendIngPlanOfFeedsByID(String id) {
        try {
            return getIData().D_GetSendingPlanOfFeedsByID(getDB(), userInfo.getUserID4App(), id);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int Y_GetSendIngPlanOfFeedsNoCheckByContract(String contractId) {
        try {
            return getIData().D_GetSendingPlanOfFeedsNoCheckByContract(getDB(), userInfo.getUserID4App(), contractId);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public MResult<Void> unSendFoodPlan(BaseParam baseParam) {
        MResult<Void> result = new MResult<>();
        try {
            fillBaseParam(baseParam);
            MResult<Object> resultData = notNull(getIData().unSendFoodPlan(sessionID, baseParam));
            result.setResult(resultData.getResult());
            result.setErrorCode(resultData.getErrorCode());
            result.setErrorDesc(resultData.getErrorDesc());
        } catch (Exception e) {
            e.printStackTrace();
            result.setErrorCode(Integer.toString(errorCode(e)));
            result.setErrorDesc(e.getMessage());
        }
        return result;
    }

    @Override
    public boolean Y_DownloadFeedDealRecord() {
        return Y_DownloadFeedDealRecord(null, null, 0);
    }

    @Override
    public boolean Y_DownloadFeedDealRecord(String feederId, String contractId, long date) {
        try {
            IData iData = getIData();
            MResult<List<FeedDealTotal>> result = iData.H_DownloadFeedDealRecord(userInfo, date, GetCurrentAnimalType(), sessionID, feederId, contractId);
            return result != null && result.getResult()
                    && (isEmpty(result.getData()) || iData.D_SaveFeedDealRecord4Web(getDB(), userInfo.getUserID4App(), result.getData()));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public MResult<String> Y_UpLoadFeedDealRecord(FeedDealTotal feedDeal) {
        MResult<String> result = new MResult<>();
        try {
            IData iData = getIData();
            List<FeedDealTotal> list = Collections.singletonList(feedDeal);
            result = notNull(iData.H_UploadFeedDealRecord(userInfo, list, sessionID, GetCurrentAnimalType()));
            if (result.getResult()) {
                feedDeal.getRecord().setNewRecord("false");
                iData.D_SaveFeedDealRecord4App(getDB(), userInfo.getUserID4App(), list);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.setErrorCode(Integer.toString(errorCode(e)));
            result.setErrorDesc(e.getMessage());
        }
        return result;
    }

    // 删除: 记录标为删除后上传
    @Override
    public boolean Y_UpLoadFeedDealRecordDelete(FeedDealTotal feedDeal) {
        feedDeal.getRecord().setDelFlag("1");
        MResult<String> result = Y_UpLoadFeedDealRecord(feedDeal);
        return result != null && result.getResult();
    }

    @Override
    public boolean Y_SaveFeedDealRecord4App(FeedDealTotal feedDeal) {
        try {
            return getIData().D_SaveFeedDealRecord4App(getDB(), userInfo.getUserID4App(), Collections.singletonList(feedDeal));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public List<FeedDealTotal> Y_GetFeedDealByContract(String contractId) {
        try {
            return getIData().D_GetFeedDealRecordByContract(getDB(), userInfo.getUserID4App(), contractId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<FeedDealTotal> Y_GetFeedDealByContractAtUncheck(String contractId) {
        try {
            return getIData().D_GetFeedDealRecordByContractAtUncheck(getDB(), userInfo.getUserID4App(), contractId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int Y_GetFeedDealNoCheckByContract(String contractId) {
        try {
            return getIData().D_GetFeedDealRecordNoCheckByContract(getDB(), userInfo.getUserID4App(), contractId);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public boolean Y_DownloadRecvFoodRecord4Feeder(String feederId, String contractId, long date) {
        try {
            IData iData = getIData();
            MResult<List<RecvFoodTotal4Feeder_Y>> result = iData.H_DownloadRecvFoodRecord4Feeder(userInfo, date, GetCurrentAnimalType(), sessionID, feederId, null, contractId);
            return result != null && result.getResult()
                    && (isEmpty(result.getData()) || iData.D_SaveRecvFood4FeederRecord4Web(getDB(), userInfo.getUserID4App(), result.getData()));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean Y_DownloadRecvFoodRecordForFoodDeal(String feederId, String contractId) {
        try {
            IData iData = getIData();
            MResult<List<RecvFoodTotal4Feeder_Y>> result = iData.H_DownloadRecvFoodRecordForFoodDeal(userInfo, 0, GetCurrentAnimalType(), sessionID, feederId, null, contractId);
            return result != null && result.getResult()
                    && (isEmpty(result.getData()) || iData.D_SaveRecvFood4FeederRecord4Web(getDB(), userInfo.getUserID4App(), result.getData()));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean Y_AddRecvFoodRecord4Feeder(RecvFoodTotal4Feeder_Y recvFood) {
        try {
            return getIData().D_SaveRecvFood4FeederRecord4App(getDB(), userInfo.getUserID4App(), Collections.singletonList(recvFood));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // 返回0表示成功，否则为错误代码
    @Override
    public int Y_UploadRecvFoodRecord4Feeder2(RecvFoodTotal4Feeder_Y recvFood) {
        try {
            IData iData = getIData();
            List<RecvFoodTotal4Feeder_Y> list = Collections.singletonList(recvFood);
            MResult<Void> result = notNull(iData.H_UploadRecvFoodRecord4Feeder(userInfo, list, sessionID, GetCurrentAnimalType()));
            if (!result.getResult()) {
                return PaseInt(result.getErrorCode());
            }
            recvFood.getRecord().setNewRecord("false");
            iData.D_SaveRecvFood4FeederRecord4App(getDB(), userInfo.getUserID4App(), list);
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return errorCode(e);
        }
    }

    @Override
    public boolean Y_UploadRecvFoodRecord4Feeder(RecvFoodTotal4Feeder_Y recvFood) {
        return Y_UploadRecvFoodRecord4Feeder2(recvFood) == 0;
    }

    @Override
    public RecvFoodTotal4Feeder_Y Y_GetRecvFoodRecord4FeederByID(String id) {
        try {
            return getIData().D_GetRecvFoodRecord4FeederByID(getDB(), userInfo.getUserID4App(), id);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<RecvFoodTotal4Feeder_Y> Y_GetRecvFoodRecord4FeederByContractID(String id) {
        try {
            return getIData().D_GetRecvFoodRecord4FeederByContract(getDB(), userInfo.getUserID4App(), id);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int Y_GetRecvFoodRecord4FeederNoCheckByContractID(String contractId) {
        try {
            return getIData().D_GetRecvFoodRecord4FeederNocheckByContract(getDB(), userInfo.getUserID4App(), contractId);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public boolean Y_DownloadRecvDrugRecord4Factory() {
        try {
            IData iData = getIData();
            MResult<List<RecvDrugTotal4Factory>> result = iData.H_DownloadRecvDrugRecord4Factory(userInfo, 0, GetCurrentAnimalType(), sessionID, null, null, null);
            return result != null && result.getResult()
                    && (isEmpty(result.getData()) || iData.D_SaveRecvDrug4Factory4Web(getDB(), userInfo.getUserID4App(), result.getData()));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // 返回0表示成功，否则为错误代码
    @Override
    public int Y_UploadRecvDrugRecord4Feeder(RecvDrugTotal4Feeder_Y recvDrug) {
        try {
            IData iData = getIData();
            List<RecvDrugTotal4Feeder_Y> list = Collections.singletonList(recvDrug);
            MResult<Void> result = notNull(iData.H_UploadRecvDrugRecord4Feeder(userInfo, list, sessionID, GetCurrentAnimalType()));
            if (!result.getResult()) {
                return PaseInt(result.getErrorCode());
            }
            recvDrug.getRecord().setNewRecord("false");
            iData.D_SaveRecvDrug4FeederRecord4App(getDB(), userInfo.getUserID4App(), list);
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return errorCode(e);
        }
    }

    @Override
    public boolean Y_AddRecvDrugRecord4Feeder(RecvDrugTotal4Feeder_Y recvDrug) {
        try {
            return getIData().D_SaveRecvDrug4FeederRecord4App(getDB(), userInfo.getUserID4App(), Collections.singletonList(recvDrug));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public RecvDrugTotal4Feeder_Y Y_GetRecvDrugRecord4FeederByID(String id) {
        try {
            return getIData().D_GetRecvDrugRecord4FeederByID(getDB(), userInfo.getUserID4App(), id);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<RecvDrugTotal4Feeder_Y> D_GetRecvDrugRecord4FeederByContractID(String id) {
        try {
            return getIData().D_GetRecvDrugRecord4FeederByContract(getDB(), userInfo.getUserID4App(), id);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int Y_GetRecvDrugRecord4FeederNoCheckByContractID(String contractId) {
        try {
            return getIData().D_GetRecvDrugRecord4FeederNoCheckByContract(getDB(), userInfo.getUserID4App(), contractId);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public List<DrugCompany> loadDrugReciveCompany() {
        try {
            MResult<List<DrugCompany>> result = getIData().loadDurgReceiveCompany(userInfo, GetCurrentAnimalType(), sessionID, null, null);
            return result != null && result.getResult() ? result.getData() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean Y_SaveStockRecord(List<StockRecord> stockRecords) {
        try {
            return getIData().D_SaveStockInfo4App(getDB(), userInfo.getUserID4App(), stockRecords);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public List<StockRecord> Y_GetStockRecord(String contractId, int type) {
        try {
            return getIData().D_GetStockInfoList(getDB(), userInfo.getUserID4App(), contractId, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<StockRecord> Y_GetStockRecord(String contractId, int[] type) {
        try {
            return getIData().D_GetStockInfoList(getDB(), userInfo.getUserID4App(), contractId, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // drugType: 供应商, feederId: 生产商
    @Override
    public StockRecord Y_GetStockRecord(String contractId, String drugId, String drugType, String feederId) {
        try {
            return getIData().D_GetStockRecord(getDB(), userInfo.getUserID4App(), contractId, drugId, drugType, feederId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // contractId: 名称关键字; isOther: 全部
    @Override
    public List<StockDrugUser> D_GetStockDrugUserD(String contractId, boolean isOther) {
        try {
            return getIData().D_GetStockDrugUser(getDB(), userInfo.getUserID4App(), contractId, isOther);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean Y_DownloadStockRecord(String feederId, String contractId, long date) {
        try {
            IData iData = getIData();
            MResult<List<StockRecord>> result = iData.H_DownloadStockInfo(userInfo, date, GetCurrentAnimalType(), sessionID, feederId, contractId);
            return result != null && result.getResult()
                    && (isEmpty(result.getData()) || iData.D_SaveStockInfo4Web(getDB(), userInfo.getUserID4App(), contractId, result.getData()));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean H_DownloadCropPlanRecord(String feederId, String contractId, long date) {
        try {
            IData iData = getIData();
            MResult<List<CropPlanY>> result = iData.H_DownloadCropPlanY(userInfo, date, GetCurrentAnimalType(), sessionID, feederId, contractId);
            return result != null && result.getResult()
                    && (isEmpty(result.getData()) || iData.D_SaveCropPlanY4Web(getDB(), userInfo.getUserID4App(), result.getData()));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean H_DownloadMaterielPriceHistory() {
        try {
            IData iData = getIData();
            MResult<List<MaterielPriceHistory>> result = iData.H_DownloadMaterielPriceHistory(userInfo, 0, GetCurrentAnimalType(), sessionID, null);
            return result != null && result.getResult()
                    && (isEmpty(result.getData()) || iData.D_SaveMaterielPriceHistory4Web(getDB(), userInfo.getUserID4App(), result.getData()));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // callers pass feed, producer and supplier ids; the newest price effective on date
    @Override
    public MaterielPriceHistory Y_GetMaterielPriceHistory(String materielCode, String supplierId, String contractId, long date) {
        try {
            List<MaterielPriceHistory> list = getIData().D_GetMaterielPriceHistory(getDB(), userInfo.getUserID4App(), materielCode, supplierId, contractId, date);
            return isEmpty(list) ? null : list.get(0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean H_DownloadRecvDrugRecord4Feeder(String feederId, String contractId, long date) {
        try {
            IData iData = getIData();
            MResult<List<RecvDrugTotal4Feeder_Y>> result = iData.H_DownloadRecvDrugRecord4Feeder(userInfo, date, GetCurrentAnimalType(), sessionID, feederId, null, contractId);
            return result != null && result.getResult()
                    && (isEmpty(result.getData()) || iData.D_SaveRecvDrug4FeederRecord4Web(getDB(), userInfo.getUserID4App(), result.getData()));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean H_DownloadStockDrugUser() {
        try {
            IData iData = getIData();
            MResult<List<StockDrugUser>> result = iData.H_DownloadStockDrugUser(userInfo, 0, GetCurrentAnimalType(), sessionID, null);
            return result != null && result.getResult()
                    && (isEmpty(result.getData()) || iData.D_SaveStockDrugUser4Web(getDB(), userInfo.getUserID4App(), result.getData()));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean Y_SaveTempData(List<TempData> tempDatas) {
        try {
            return getIData().D_SaveTempData(getDB(), userInfo.getUserID4App(), tempDatas);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public List<TempData> Y_GetTempData(String id, int sett) {
        try {
            return getIData().D_GetTempDataList(getDB(), userInfo.getUserID4App(), id, sett);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean Y_DeleteTempData(String key, int type) {
        try {
            return getIData().D_DeleteTempData(getDB(), userInfo.getUserID4App(), key, type);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // null when the server gives no reminders (offline, session ended), as the home tabs expect
    @Override
    public HomeRemindBean getHomeRemind() {
        try {
            return getIData().getHomeRemind(userInfo, sessionID);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public HttpResultDrugAndFoodStock getDrugAndFoodStock(String type) {
        try {
            return notNull(getIData().getDrugAndFoodStock(userInfo, sessionID, type));
        } catch (Exception e) {
            e.printStackTrace();
            HttpResultDrugAndFoodStock result = new HttpResultDrugAndFoodStock();
            result.setErrorCode(errorCode(e));
            result.setErrorDesc(e.getMessage());
            return result;
        }
    }

    @Override
    public HttpResultWarehouse getWarehouses() {
        try {
            return notNull(getIData().getWarehouses(userInfo, sessionID));
        } catch (Exception e) {
            e.printStackTrace();
            HttpResultWarehouse result = new HttpResultWarehouse();
            result.setErrorCode(errorCode(e));
            result.setErrorDesc(e.getMessage());
            return result;
        }
    }

    @Override
    public HttpResultWarehouseDrug getWarehouseDrugs(String type, String text) {
        try {
            return notNull(getIData().getWarehouseDrugs(userInfo, sessionID, type, text));
        } catch (Exception e) {
            e.printStackTrace();
            HttpResultWarehouseDrug result = new HttpResultWarehouseDrug();
            result.setErrorCode(errorCode(e));
            result.setErrorDesc(e.getMessage());
            return result;
        }
    }

    @Override
    public HttpResultWarehouse getWarehouses(String warehouseId) {
        try {
            return notNull(getIData().getWarehouses(userInfo, sessionID, warehouseId));
        } catch (Exception e) {
            e.printStackTrace();
            HttpResultWarehouse result = new HttpResultWarehouse();
            result.setErrorCode(errorCode(e));
            result.setErrorDesc(e.getMessage());
            return result;
        }
    }

    @Override
    public HttpResultBase updateTzMessageStatus(String channelName, String logId) {
        try {
            return notNull(getIData().updateTzMessageStatus(userInfo, sessionID, channelName, logId));
        } catch (Exception e) {
            e.printStackTrace();
            HttpResultBase result = new HttpResultBase();
            result.setErrorCode(errorCode(e));
            result.setErrorDesc(e.getMessage());
            return result;
        }
    }

    @Override
    public HttpResultMessage getTzMessages(String atype, String type, String lastSyncTime, String lastId) {
        try {
            return notNull(getIData().getTzMessages(userInfo, sessionID, atype, type, lastSyncTime, lastId));
        } catch (Exception e) {
            e.printStackTrace();
            HttpResultMessage result = new HttpResultMessage();
            result.setErrorCode(errorCode(e));
            result.setErrorDesc(e.getMessage());
            return result;
        }
    }

    @Override
    public HttpResultMessage getTzMessages2(String atype, String type, String lastSyncTime, String lastId, String dstatus) {
        try {
            return notNull(getIData().getTzMessages2(userInfo, sessionID, atype, type, lastSyncTime, lastId, dstatus));
        } catch (Exception e) {
            e.printStackTrace();
            HttpResultMessage result = new HttpResultMessage();
            result.setErrorCode(errorCode(e));
            result.setErrorDesc(e.getMessage());
            return result;
        }
    }

    @Override
    public HttpResultMessageNotRead getTzMessagesNotRead() {
        try {
            return notNull(getIData().getTzMessagesNotRead(userInfo, sessionID));
        } catch (Exception e) {
            e.printStackTrace();
            HttpResultMessageNotRead result = new HttpResultMessageNotRead();
            result.setErrorCode(errorCode(e));
            result.setErrorDesc(e.getMessage());
            return result;
        }
    }

    @Override
    public HttpResultBase uploadUseDrugRecords(String taskId, UseDrugRecord useDrugRecord) {
        try {
            return notNull(getIData().uploadUseDrugRecords(userInfo, sessionID, taskId, useDrugRecord));
        } catch (Exception e) {
            e.printStackTrace();
            HttpResultBase result = new HttpResultBase();
            result.setErrorCode(errorCode(e));
            result.setErrorDesc(e.getMessage());
            return result;
        }
    }

    @Override
    public HttpResultImmunePlan getImmunePlans(String contractId) {
        try {
            return notNull(getIData().getImmunePlans(userInfo, sessionID, contractId));
        } catch (Exception e) {
            e.printStackTrace();
            HttpResultImmunePlan result = new HttpResultImmunePlan();
            result.setErrorCode(errorCode(e));
            result.setErrorDesc(e.getMessage());
            return result;
        }
    }

    @Override
    public HttpResultBase uploadInspections(String contractId, Inspection inspection) {
        try {
            return notNull(getIData().uploadInspections(userInfo, sessionID, contractId, inspection));
        } catch (Exception e) {
            e.printStackTrace();
            HttpResultBase result = new HttpResultBase();
            result.setErrorCode(errorCode(e));
            result.setErrorDesc(e.getMessage());
            return result;
        }
    }

    @Override
    public HttpResultInventoryInit getInventoryInit(String contractId, String warehouseId) {
        try {
            return notNull(getIData().getInventoryInit(userInfo, sessionID, contractId, warehouseId));
        } catch (Exception e) {
            e.printStackTrace();
            HttpResultInventoryInit result = new HttpResultInventoryInit();
            result.setErrorCode(errorCode(e));
            result.setErrorDesc(e.getMessage());
            return result;
        }
    }

    @Override
    public HttpResultInventory getInventories(String contractId, int page, int pageSize) {
        try {
            return notNull(getIData().getInventories(userInfo, sessionID, contractId, page, pageSize));
        } catch (Exception e) {
            e.printStackTrace();
            HttpResultInventory result = new HttpResultInventory();
            result.setErrorCode(errorCode(e));
            result.setErrorDesc(e.getMessage());
            return result;
        }
    }

    @Override
    public HttpResultBase uploadInventories(String contractId, Inventory inventory) {
        try {
            return notNull(getIData().uploadInventories(userInfo, sessionID, contractId, inventory));
        } catch (Exception e) {
            e.printStackTrace();
            HttpResultBase result = new HttpResultBase();
            result.setErrorCode(errorCode(e));
            result.setErrorDesc(e.getMessage());
            return result;
        }
    }

    @Override
    public HttpResultBase uploadPrescriptions(String atype, Prescription prescription) {
        try {
            return notNull(getIData().uploadPrescriptions(userInfo, sessionID, atype, prescription));
        } catch (Exception e) {
            e.printStackTrace();
            HttpResultBase result = new HttpResultBase();
            result.setErrorCode(errorCode(e));
            result.setErrorDesc(e.getMessage());
            return result;
        }
    }

    @Override
    public HttpResultUseDrugRecord getUseDrugRecords(String contractId, int page, int pageSize) {
        try {
            return notNull(getIData().getUseDrugRecords(userInfo, sessionID, contractId, page, pageSize));
        } catch (Exception e) {
            e.printStackTrace();
            HttpResultUseDrugRecord result = new HttpResultUseDrugRecord();
            result.setErrorCode(errorCode(e));
            result.setErrorDesc(e.getMessage());
            return result;
        }
    }

    @Override
    public HttpResultPrescriptionCheck getCheckPrescriptions(String id, String keyword) {
        try {
            return notNull(getIData().getCheckPrescriptions(userInfo, sessionID, id, keyword));
        } catch (Exception e) {
            e.printStackTrace();
            HttpResultPrescriptionCheck result = new HttpResultPrescriptionCheck();
            result.setErrorCode(errorCode(e));
            result.setErrorDesc(e.getMessage());
            return result;
        }
    }

    @Override
    public HttpResultWarehouse getWarehousesFoodDefault(String id, String warehouseId) {
        try {
            return notNull(getIData().getWarehousesFoodDefault(userInfo, sessionID, id, warehouseId));
        } catch (Exception e) {
            e.printStackTrace();
            HttpResultWarehouse result = new HttpResultWarehouse();
            result.setErrorCode(errorCode(e));
            result.setErrorDesc(e.getMessage());
            return result;
        }
    }

    @Override
    public HttpResultWarehouse getWarehousesFood() {
        try {
            return notNull(getIData().getWarehousesFood(userInfo, sessionID));
        } catch (Exception e) {
            e.printStackTrace();
            HttpResultWarehouse result = new HttpResultWarehouse();
            result.setErrorCode(errorCode(e));
            result.setErrorDesc(e.getMessage());
            return result;
        }
    }

    @Override
    public HttpResultWarehouse getWarehousesOtherFood(String id) {
        try {
            return notNull(getIData().getWarehousesOtherFood(userInfo, sessionID, id));
        } catch (Exception e) {
            e.printStackTrace();
            HttpResultWarehouse result = new HttpResultWarehouse();
            result.setErrorCode(errorCode(e));
            result.setErrorDesc(e.getMessage());
            return result;
        }
    }

    @Override
    public HttpResultWarehouseOtherFood getWarehouseOtherFoodInfo(String id, String contractId, String type, long date, String keyword) {
        try {
            return notNull(getIData().getWarehouseOtherFoodInfo(userInfo, sessionID, id, contractId, type, date, keyword));
        } catch (Exception e) {
            e.printStackTrace();
            HttpResultWarehouseOtherFood result = new HttpResultWarehouseOtherFood();
            result.setErrorCode(errorCode(e));
            result.setErrorDesc(e.getMessage());
            return result;
        }
    }

    @Override
    public List<DrugByWarehouseInfo> getDrugByWarehouse(BaseParam baseParam) {
        IData iData = MDataManager.getInstance();
        if (iData == null) {
            return null;
        }
        fillBaseParam(baseParam);
        MResult<List<DrugByWarehouseInfo>> result = iData.getDrugByWarehouse(sessionID, baseParam);
        return result != null && result.getResult() ? result.getData() : null;
    }

    @Override
    public HttpResultAge getInspectionsInit(String atype, String contractid, String date) {
        try {
            return notNull(getIData().getInspectionsInit(userInfo, sessionID, atype, contractid, date));
        } catch (Exception e) {
            e.printStackTrace();
            HttpResultAge result = new HttpResultAge();
            result.setErrorCode(errorCode(e));
            result.setErrorDesc(e.getMessage());
            return result;
        }
    }

    @Override
    public HttpResultInspection getInspections(String ids, int type, int page) {
        try {
            return notNull(getIData().getInspections(userInfo, sessionID, ids, type, page));
        } catch (Exception e) {
            e.printStackTrace();
            HttpResultInspection result = new HttpResultInspection();
            result.setErrorCode(errorCode(e));
            result.setErrorDesc(e.getMessage());
            return result;
        }
    }

    @Override
    public HttpResultPickingDrug getPickingDrugs(String false_id, int page, int pageSize) {
        try {
            return notNull(getIData().getPickingDrugs(userInfo, sessionID, false_id, page, pageSize));
        } catch (Exception e) {
            e.printStackTrace();
            HttpResultPickingDrug result = new HttpResultPickingDrug();
            result.setErrorCode(errorCode(e));
            result.setErrorDesc(e.getMessage());
            return result;
        }
    }

    @Override
    public HttpResultBase uploadPickingDrugs(String recordId, PickingDrug pickingDrug) {
        try {
            return notNull(getIData().uploadPickingDrugs(userInfo, sessionID, recordId, pickingDrug));
        } catch (Exception e) {
            e.printStackTrace();
            HttpResultBase result = new HttpResultBase();
            result.setErrorCode(errorCode(e));
            result.setErrorDesc(e.getMessage());
            return result;
        }
    }

    @Override
    public HttpResultBase updatePickingDrugs(String partyId, PickingDrug pickingDrug) {
        try {
            return notNull(getIData().updatePickingDrugs(userInfo, sessionID, partyId, pickingDrug));
        } catch (Exception e) {
            e.printStackTrace();
            HttpResultBase result = new HttpResultBase();
            result.setErrorCode(errorCode(e));
            result.setErrorDesc(e.getMessage());
            return result;
        }
    }

    @Override
    public HttpResultPickingFood getPickingFoods(String falseId, int page, int pageSize) {
        try {
            return notNull(getIData().getPickingFoods(userInfo, sessionID, falseId, page, pageSize));
        } catch (Exception e) {
            e.printStackTrace();
            HttpResultPickingFood result = new HttpResultPickingFood();
            result.setErrorCode(errorCode(e));
            result.setErrorDesc(e.getMessage());
            return result;
        }
    }

    @Override
    public HttpResultBase uploadPickingFoods(String recordId, PickingFood food) {
        try {
            return notNull(getIData().uploadPickingFoods(userInfo, sessionID, recordId, food));
        } catch (Exception e) {
            e.printStackTrace();
            HttpResultBase result = new HttpResultBase();
            result.setErrorCode(errorCode(e));
            result.setErrorDesc(e.getMessage());
            return result;
        }
    }

    // 饲养周期(天): 服务器配置的饲养天数
    @Override
    public int getFeedCycle() {
        return PaseInt(GetConfigFromServer(MSystemSetting.C_FORMAT_FUNC_FEED_AGE));
    }

    @Override
    public List<NormTotal> H_GetNormList() {
        try {
            MResult<List<NormTotal>> result = getIData().H_GetNormData(sessionID, userInfo);
            return result != null && result.getResult() ? result.getData() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<Option> H_GetPigTeam() {
        try {
            MResult<List<Option>> result = getIData().H_GetPigTeam(userInfo, sessionID);
            return result != null && result.getResult() ? result.getData() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean Y_DownloadMaterielInfo() {
        try {
            IData iData = getIData();
            MResult<List<MaterielInfo>> result = iData.H_DownloadMaterielInfo(userInfo, 0, GetCurrentAnimalType(), sessionID);
            return result != null && result.getResult()
                    && (isEmpty(result.getData()) || iData.D_SaveMaterielInfo4Web(getDB(), userInfo.getUserID4App(), result.getData()));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public List<MaterielInfo> Y_GetMaterielInfoList(String supplierId) {
        try {
            return getIData().D_GetMaterielInfoList(getDB(), userInfo.getUserID4App(), supplierId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // supplierIds: 物料分类, contractId: 供应商
    @Override
    public List<MaterielInfo> Y_GetMaterielInfoBySuplier(String[] supplierIds, String contractId) {
        try {
            return getIData().D_GetMaterielInfoBySuplier(getDB(), userInfo.getUserID4App(), supplierIds, contractId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // type: 包装方式
    @Override
    public List<MaterielInfo> Y_GetMaterielInfoBySuplier(String[] supplierIds, String contractId, String type) {
        try {
            return getIData().D_GetMaterielInfoBySuplier(getDB(), userInfo.getUserID4App(), type, supplierIds, contractId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public MaterielInfo D_GetMaterielInfoByCode(String materielCode) {
        try {
            return getIData().D_GetMaterielByCode(getDB(), userInfo.getUserID4App(), materielCode);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // 按出库单号下载一张领料单
    @Override
    public RecvDrugTotal4Factory H_GetRecvDrugTotal4FactoryByID(String id, String type) {
        try {
            MResult<List<RecvDrugTotal4Factory>> result = getIData().H_DownloadRecvDrugRecord4Factory(userInfo, 0, GetCurrentAnimalType(), sessionID, null, type, id);
            return result != null && result.getResult() && !isEmpty(result.getData()) ? result.getData().get(0) : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<RecvDrugTotal4Factory> Y_GetRecvDrugTotal4Factory(int pageNo, int pageSize, long startDate, long endDate) {
        try {
            return getIData().D_GetRecvDrugTotal4Factory(getDB(), userInfo.getUserID4App(), userInfo, pageNo * pageSize, pageSize, startDate, endDate);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // 种猪清单上传: 本地暂存的耳号(TempData)上传后删除
    @Override
    public boolean H_UploadNumber() {
        try {
            List<TempData> list = Y_GetTempData(null, MSystemSetting.C_TYPE_VIP_CODE);
            if (isEmpty(list)) {
                return true;
            }
            List<String> numbers = new ArrayList<>();
            for (TempData data : list) {
                numbers.add(data.getData());
            }
            MResult<Void> result = getIData().H_UploadNumber(userInfo, sessionID, numbers);
            return result != null && result.getResult() && Y_DeleteTempData(null, MSystemSetting.C_TYPE_VIP_CODE);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public List<VisitImmuneTotal> GetVisitImmuneTotalByContract(String contractId) {
        try {
            return getIData().D_GetVisitImmuneTotalByContractID(getDB(), userInfo.getUserID4App(), contractId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<VisitImmuneTotal> GetVisitImmuneTotalBymdataID(String id, String name) {
        try {
            return getIData().D_GetVisitImmuneTotalBymdataid(getDB(), userInfo.getUserID4App(), id, name);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // 当天的免疫记录
    @Override
    public List<VisitImmuneTotal> GetVisitImmuneTotalByTime(String id, long time) {
        try {
            long begin = GetTodayData(time);
            return getIData().D_GetVisitImmuneTotalByTime(getDB(), userInfo.getUserID4App(), id, begin, begin + 24L * 3600 * 1000 - 1);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<VisitImmuneTotal> GetVisitImmuneTotalByAge(String id, int age) {
        try {
            return getIData().D_GetVisitImmuneTotalByAge(getDB(), userInfo.getUserID4App(), id, age);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean Y_DownloadVisitImmuneTotal(String feederId, String contractId, long date) {
        try {
            IData iData = getIData();
            MResult<List<VisitImmuneTotal>> result = iData.H_DownloadVisitImmuneTotal(userInfo, date, GetCurrentAnimalType(), sessionID, feederId, contractId);
            return result != null && result.getResult()
                    && (isEmpty(result.getData()) || iData.D_SaveVisitImmuneTotal4Web(getDB(), userInfo.getUserID4App(), result.getData()));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean Y_AddVisitImmuneTotal(VisitImmuneTotal visitImmune) {
        try {
            return getIData().D_SaveVisitImmuneTotal4App(getDB(), userInfo.getUserID4App(), Collections.singletonList(visitImmune));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public List<Option> Y_GetImmuneTypeList() {
        return GetSystemCode(MSystemSetting.C_SYSTEM_CODE_TYPE_IMMUNE);
    }

    @Override
    public List<Option> Y_GetIllnessTypeList() {
        return GetSystemCode(MSystemSetting.C_SYSTEM_CODE_TYPE_ILLNESS);
    }

    @Override
    public List<Option> Y_GetUseTypeList() {
        return GetSystemCode(MSystemSetting.C_SYSTEM_CODE_TYPE_USE);
    }

    @Override
    public HttpResultBase Y_UploadVisitImmuneRecord(VisitImmuneTotal visitImmune) {
        try {
            return notNull(getIData().H_UploadVisitImmuneTotal(userInfo, Collections.singletonList(visitImmune), sessionID, GetCurrentAnimalType()));
        } catch (Exception e) {
            e.printStackTrace();
            HttpResultBase result = new HttpResultBase();
            result.setErrorCode(errorCode(e));
            result.setErrorDesc(e.getMessage());
            return result;
        }
    }

    @Override
    public List<VisitDeadTotalY> Y_GetVisitDeadInfoByContract(String id) {
        try {
            return getIData().D_GetVisitDeadByContract(getDB(), userInfo.getUserID4App(), id);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<VisitDeadTotalY> Y_GetVisitDeadInfoByContractForType(String id, String type) {
        try {
            return getIData().D_GetVisitDeadByContract(getDB(), userInfo.getUserID4App(), id, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<VisitFeedTotal> GetVisitFeedTotalByContract(String id, int twoType) {
        try {
            return getIData().D_GetVisitFeedTotalByContract(getDB(), userInfo.getUserID4App(), id, twoType);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<VisitFeedTotal> GetVisitFeedTotalByAge(String id, int age, int twoType) {
        try {
            // its caller (VisitFeedEditActivity) passes the material code (10) first, then the age
            return getIData().D_GetVisitFeedTotalByAge(getDB(), userInfo.getUserID4App(), id, age, twoType);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<VisitFeedTotal> GetVisitFeedTotalByAgeAndMdataID(String id, int age, String mdataId) {
        try {
            return getIData().D_GetVisitFeedTotalByAgeAndMdataID(getDB(), userInfo.getUserID4App(), id, age, mdataId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean Y_AddVisitFeedTotal(VisitFeedTotal visit) {
        try {
            return getIData().D_SaveVisitFeedTotal4App(getDB(), userInfo.getUserID4App(), Collections.singletonList(visit));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean Y_UploadVisitFeedTotal(VisitFeedTotal visit) {
        try {
            MResult<Void> result = getIData().H_UploadVisitFeedTotal(userInfo, Collections.singletonList(visit), sessionID, GetCurrentAnimalType());
            return result != null && result.getResult();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public int GetVisitChildRecordByContractID(String id, String type) {
        try {
            return getIData().D_GetVisitChildRecordByContract(getDB(), userInfo.getUserID4App(), id, type);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public boolean Y_DownloadVisitDeadRecord(String feederId, String contractId, long date) {
        try {
            IData iData = getIData();
            MResult<List<VisitDeadTotalY>> result = iData.H_DownloadVisitDeadRecord(userInfo, date, GetCurrentAnimalType(), sessionID, feederId, contractId);
            return result != null && result.getResult()
                    && (isEmpty(result.getData()) || iData.D_SaveVisitDeadRecord4Web(getDB(), userInfo.getUserID4App(), result.getData()));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean Y_DownloadVisitFeedTotal(String feederId, String contractId, long date) {
        try {
            IData iData = getIData();
            MResult<List<VisitFeedTotal>> result = iData.H_DownloadVisitFeedTotal(userInfo, date, GetCurrentAnimalType(), sessionID, feederId, contractId);
            return result != null && result.getResult()
                    && (isEmpty(result.getData()) || iData.D_SaveVisitFeedTotal4Web(getDB(), userInfo.getUserID4App(), result.getData()));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // 从服务器下载该合同的死淘记录后读本地
    @Override
    public List<VisitDeadTotalY> H_GetVisitDeadTotal(String id) {
        Y_DownloadVisitDeadRecord(null, id, 0);
        return Y_GetVisitDeadInfoByContract(id);
    }

    @Override
    public boolean Y_AddVisitDeadRecord(VisitDeadTotalY visitDead) {
        try {
            return getIData().D_SaveVisitDeadRecord4App(getDB(), userInfo.getUserID4App(), Collections.singletonList(visitDead));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean Y_UploadVisitDeadRecord(VisitDeadTotalY visitDead) {
        try {
            IData iData = getIData();
            List<VisitDeadTotalY> list = Collections.singletonList(visitDead);
            MResult<Void> result = iData.H_UploadVisitDeadRecord(userInfo, list, sessionID, GetCurrentAnimalType());
            if (result == null || !result.getResult()) {
                return false;
            }
            visitDead.getVisitDeadRecordY().setNewRecord("false");
            iData.D_SaveVisitDeadRecord4App(getDB(), userInfo.getUserID4App(), list);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public List<Option> Y_GetDeadCause() {
        return GetSystemCode(MSystemSetting.C_SYSTEM_CODE_TYPE_DEATH_REASON);
    }

    @Override
    public List<Option> Y_GetDealMethod() {
        return GetSystemCode(MSystemSetting.C_SYSTEM_CODE_TYPE_DEATH_DEAL_METHOD);
    }

    @Override
    public boolean Y_DownloadVisitStockRecord(String feederId, String contractId, long date) {
        try {
            IData iData = getIData();
            MResult<List<VisitStockTotalY>> result = iData.H_DownloadVisitStockRecord(userInfo, date, GetCurrentAnimalType(), sessionID, feederId, contractId);
            return result != null && result.getResult()
                    && (isEmpty(result.getData()) || iData.D_SaveVisitStockRecord4Web(getDB(), userInfo.getUserID4App(), result.getData()));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean Y_AddVisitStockRecord(VisitStockTotalY visitStock) {
        try {
            return getIData().D_SaveVisitStockRecord4App(getDB(), userInfo.getUserID4App(), Collections.singletonList(visitStock));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean Y_UploadVisitStockRecord(VisitStockTotalY visitStock) {
        try {
            MResult<Void> result = getIData().H_UploadVisitStockRecord(userInfo, visitStock, sessionID, GetCurrentAnimalType());
            return result != null && result.getResult();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public List<VisitStockTotalY> GetStockRecordByContract(String contractId, String type) {
        try {
            return getIData().D_GetVisitStockRecordByContract(getDB(), userInfo.getUserID4App(), contractId, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // callers pass the contract id first and the inventory id second
    @Override
    public List<VisitStockTotalY> GetStockRecordByInventID(String inventId, String type) {
        try {
            return getIData().D_GetVisitStockRecordByInventID(getDB(), userInfo.getUserID4App(), inventId, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<Option> H_FarmerNameSearch(String keywords) {
        try {
            MResult<List<Option>> result = getIData().H_FarmerNameSearch(userInfo, sessionID, GetCurrentAnimalType(), keywords);
            return result != null && result.getResult() ? result.getData() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // callers pass the message id first and the death record id second
    @Override
    public DeathCheckBean H_GetCheckDeathHistory(String deathId, String deathType) {
        try {
            MResult<DeathCheckBean> result = getIData().H_GetCheckDeathHistory(userInfo, deathId, sessionID, deathType);
            return result != null && result.getResult() ? result.getData() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<CropEdit> H_GetCollectCrop(long date) {
        try {
            MResult<List<CropEdit>> result = getIData().H_GetCollectCrop(userInfo, sessionID, date);
            return result != null && result.getResult() ? result.getData() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<LiveStock> H_GetLiveStock(long beginDate, long endDate, String contractId) {
        try {
            MResult<List<LiveStock>> result = getIData().H_GetLiveStock(userInfo, sessionID, beginDate, endDate, contractId);
            return result != null && result.getResult() ? result.getData() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<StockDrugUser> getWarehouseDrugs_new(String contractId, String warehouseId) {
        try {
            MResult<List<StockDrugUser>> result = getIData().getWarehouseDrugs_new(userInfo, sessionID, contractId, warehouseId);
            return result != null && result.getResult() ? result.getData() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<Option> getFactory(String fieldType) {
        try {
            return getIData().getFactory(getDB(), fieldType);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // 记录的创建人是否为当前用户
    @Override
    public boolean IsSelfCreated(String ID) {
        return userInfo != null && ID != null && ID.equals(userInfo.getUserID());
    }

    @Override
    public int Y_GetCropEditInfoNoCheckByContract(String contractId) {
        try {
            List<CropEdit> list = getIData().D_GetCropEditNoCheckByContract(getDB(), userInfo.getUserID4App(), contractId);
            return list == null ? 0 : list.size();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public List<CropTotalEdit> Y_GetCropEditInfoByContract(String contractId) {
        try {
            return getIData().D_GetCropEditByContract(getDB(), userInfo.getUserID4App(), contractId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int Y_GetCropEditNumberByPlan(List<CropTotalEdit> list, List<LevelInfo> levelInfos) {
        try {
            return getIData().D_GetCropEditNumberByPlan(getDB(), userInfo.getUserID4App(), list, levelInfos);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public List<CropTotalEdit> Y_GetCropEditByPlanID(String cropPlanId) {
        try {
            return getIData().D_GetCropEditByPlanID(getDB(), userInfo.getUserID4App(), cropPlanId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public CropTotalEdit Y_GetCropEditByID(String id) {
        try {
            return getIData().D_GetCropEditByID(getDB(), userInfo.getUserID4App(), id);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int Y_GetCropPlanNoCheckByContract(String contractId) {
        try {
            return getIData().D_GetCropPlanYNoCheckByContractID(getDB(), userInfo.getUserID4App(), contractId);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public List<CropPlanY> Y_GetCropPlanByContract(String contractId) {
        try {
            return getIData().D_GetCropPlanYByContractID(getDB(), userInfo.getUserID4App(), contractId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<Option> Y_GetCropPlanType() {
        return GetSystemCode(MSystemSetting.C_SYSTEM_CODE_TYPE_CROP_PLAN_TYPE);
    }

    @Override
    public List<ContractOnLine> GetContractFeedingFromWeb(String farmerId) {
        try {
            MResult<List<ContractOnLine>> result = getIData().H_DownloadContractFeedingFromWeb(userInfo, farmerId, sessionID);
            return result != null && result.getResult() ? result.getData() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<ContractOnLine> GetContractFeedingFromWebAll(String farmerId) {
        try {
            MResult<List<ContractOnLine>> result = getIData().H_DownloadContractFeedingFromWebAll(userInfo, farmerId, sessionID);
            return result != null && result.getResult() ? result.getData() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<Map<String, Object>> GetFeederNull(String fieldId) {
        try {
            return getIData().D_GetFeederNull(getDB(), userInfo.getUserID4App(), fieldId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<Map<String, Object>> GetFeederUnRecv(String fieldId) {
        try {
            return getIData().D_GetFeederUnRecv(getDB(), userInfo.getUserID4App(), fieldId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<Map<String, Object>> GetFeederUnRecv2(String fieldId) {
        try {
            return getIData().D_GetFeederUnRecv2(getDB(), userInfo.getUserID4App(), fieldId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<Map<String, Object>> GetFeederUnSigned(String fieldId) {
        try {
            return getIData().D_GetFeederUnSigned(getDB(), userInfo.getUserID4App(), fieldId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<Map<String, Object>> GetFeederUnCrop(String fieldId) {
        try {
            return getIData().D_GetFeederUnCrop(getDB(), userInfo.getUserID4App(), fieldId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<Map<String, Object>> GetFeederIntent(String fieldId) {
        try {
            return getIData().D_GetFeederIntent(getDB(), userInfo.getUserID4App(), fieldId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<Map<String, Object>> GetFeederUnMoney(String fieldId) {
        try {
            return getIData().D_GetFeederUnMoney(getDB(), userInfo.getUserID4App(), fieldId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<Map<String, Object>> GetFeederUnstatement(String fieldId) {
        try {
            return getIData().D_GetFeederUnstatement(getDB(), userInfo.getUserID4App(), fieldId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<Map<String, Object>> GetFeederFeeding(String fieldId) {
        try {
            return getIData().D_GetFeederFeeding(getDB(), userInfo.getUserID4App(), fieldId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<Map<String, Object>> GetFeederFeeding2(String fieldId) {
        try {
            return getIData().D_GetFeederFeeding2(getDB(), userInfo.getUserID4App(), fieldId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // 手机号: 1开头11位，或带区号的座机
    @Override
    public boolean IsPhone(String handTel) {
        return handTel != null && handTel.matches("^(1\\d{10}|0\\d{2,3}-?\\d{7,8})$");
    }

    @Override
    public boolean Y_DownloadCustomer() {
        try {
            IData iData = getIData();
            MResult<List<Customer>> result = iData.H_DownloadCustomer(userInfo, 0, GetCurrentAnimalType(), sessionID);
            return result != null && result.getResult()
                    && (isEmpty(result.getData()) || iData.D_SaveCustomer4Web(getDB(), userInfo.getUserID4App(), result.getData()));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean Y_DownloadCustomerNew() {
        try {
            IData iData = getIData();
            MResult<List<Supplier>> result = iData.H_DownloadCustomerNew(userInfo, 0, GetCurrentAnimalType(), sessionID);
            return result != null && result.getResult()
                    && (isEmpty(result.getData()) || iData.D_SaveCustomerNew4Web(getDB(), userInfo.getUserID4App(), result.getData()));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // 服务器配置参数保存在内存中，供 GetConfigFromServer/IsFunctionEnable 读取
    @Override
    public boolean Y_DownloadConfigFromServer() {
        try {
            MResult<List<ConfigFromServer>> result = getIData().H_DownloadConfig(userInfo, 0, GetCurrentAnimalType(), sessionID);
            if (result == null || !result.getResult()) {
                return false;
            }
            if (result.getData() != null) {
                for (ConfigFromServer config : result.getData()) {
                    mapConfig.put(config.getKey(), config.getValue());
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean Y_DownloadCmd() {
        try {
            IData iData = getIData();
            MResult<List<MCmd>> result = iData.H_DownloadCMD(userInfo, 0, GetCurrentAnimalType(), sessionID, null);
            return result != null && result.getResult()
                    && (isEmpty(result.getData()) || iData.D_SaveCMD4Web(getDB(), userInfo.getUserID4App(), result.getData()));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // 未执行的命令(状态 0)
    @Override
    public List<MCmd> Y_GetCmdUndo() {
        try {
            return getIData().D_GetCMD(getDB(), userInfo.getUserID4App(), 0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean Y_SaveCmd(MCmd cmd) {
        try {
            return getIData().D_SaveCMD4App(getDB(), userInfo.getUserID4App(), Collections.singletonList(cmd));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public String GetContractState(String contractId) {
        ContractState state = D_GetContractState(contractId);
        return state == null ? null : state.getDstatus();
    }

    // 拍照是否必填: 服务器配置
    @Override
    public boolean GetRequired() {
        return IsFunctionEnable(MSystemSetting.C_ALLOCATION_MUST_DEATH_PHOTO, false);
    }

    // 状态编码转为名称(完成状态的系统编码)，找不到时返回编码本身
    @Override
    public String GetStateCaption(String state) {
        for (Option option : GetSystemCode(MSystemSetting.C_SYSTEM_CODE_TYPE_COMPLETE_STATUS)) {
            if (option.getId() != null && option.getId().equals(state)) {
                return option.getName();
            }
        }
        return state;
    }

    @Override
    public List<Option> GetSystemCode(String fileId) {
        try {
            return toOptions(getIData().D_GetSystemCodeList_1(getDB(), userInfo.getUserID4App(), fileId));
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    @Override
    public List<DriverInfo> GetDriver() {
        try {
            MResult<List<DriverInfo>> result = getIData().H_DownloadDriverInfo(userInfo, 0, GetCurrentAnimalType(), sessionID);
            return result != null && result.getResult() ? result.getData() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // 服务器按身份证号查重: 已存在时服务器返回 result:false
    @Override
    public boolean IsFeederExists(String feederId, String personNumber) {
        try {
            MResult<Void> result = getIData().H_SelectFeederByPersonNumber(userInfo, sessionID, GetCurrentAnimalType(), personNumber, feederId);
            return result == null || !result.getResult();
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    @Override
    public List<StockDrug> GetDrugStock(boolean isOtherFoodSort) {
        return GetDrugStock(null, isOtherFoodSort);
    }

    @Override
    public List<StockDrug> GetDrugStock(String warehouseId, boolean isOtherFoodSort) {
        try {
            return getIData().D_GetDrugStock(getDB(), userInfo.getUserID4App(), System.currentTimeMillis(), warehouseId, isOtherFoodSort);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // 重新同步区域表: 清空后下载
    @Override
    public boolean copyTableArea() {
        try {
            return getIData().DeleteArea(getDB()) && DownloadArea();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public String getSessionId() {
        return sessionID;
    }

    @Override
    public MResult<Void> addOrUpdateReceiveDrug(RecvDrugTotal4Feeder_Y recv) {
        try {
            return notNull(getIData().addOrUpdateReceiveDrug(userInfo, Collections.singletonList(recv), sessionID, GetCurrentAnimalType()));
        } catch (Exception e) {
            e.printStackTrace();
            MResult<Void> result = new MResult<>();
            result.setErrorCode(Integer.toString(errorCode(e)));
            result.setErrorDesc(e.getMessage());
            return result;
        }
    }

    @Override
    public MResult<Void> addOrUpdateReceiveDrug_affirm(RecvDrugTotal4Feeder_Y recv, List<ReceiveDrugBean.ItemsListBean> items) {
        try {
            return notNull(getIData().addOrUpdateReceiveDrug_affirm(userInfo, Collections.singletonList(recv), sessionID, GetCurrentAnimalType(), items));
        } catch (Exception e) {
            e.printStackTrace();
            MResult<Void> result = new MResult<>();
            result.setErrorCode(Integer.toString(errorCode(e)));
            result.setErrorDesc(e.getMessage());
            return result;
        }
    }

    @Override
    public MResult<Void> addOrUpdateReceiveOther(RecvDrugTotal4Feeder_Y recv) {
        try {
            return notNull(getIData().addOrUpdateReceiveOther(userInfo, Collections.singletonList(recv), sessionID, GetCurrentAnimalType()));
        } catch (Exception e) {
            e.printStackTrace();
            MResult<Void> result = new MResult<>();
            result.setErrorCode(Integer.toString(errorCode(e)));
            result.setErrorDesc(e.getMessage());
            return result;
        }
    }

    @Override
    public MResult<Void> affirmReceiveDrug(RecvDrugTotal4Feeder_Y recv) {
        try {
            return notNull(getIData().affirmReceiveDrug(userInfo, Collections.singletonList(recv), sessionID, GetCurrentAnimalType()));
        } catch (Exception e) {
            e.printStackTrace();
            MResult<Void> result = new MResult<>();
            result.setErrorCode(Integer.toString(errorCode(e)));
            result.setErrorDesc(e.getMessage());
            return result;
        }
    }

    // callers pass the atype first and the contract id second
    @Override
    public HttpResultPrescription getPrescriptions(String contractId, String mark, int page, int pageSize) {
        try {
            return notNull(getIData().getPrescriptions(userInfo, sessionID, contractId, mark, page, pageSize));
        } catch (Exception e) {
            e.printStackTrace();
            HttpResultPrescription result = new HttpResultPrescription();
            result.setErrorCode(errorCode(e));
            result.setErrorDesc(e.getMessage());
            return result;
        }
    }

    // callers pass the department id second and the contract id last
    @Override
    public HttpResultDrugInfo getContractFeeds(String check, String id, String area, String purchase, String mark, String keyword) {
        try {
            return notNull(getIData().getContractFeeds(userInfo, sessionID, id, keyword));
        } catch (Exception e) {
            e.printStackTrace();
            HttpResultDrugInfo result = new HttpResultDrugInfo();
            result.setErrorCode(errorCode(e));
            result.setErrorDesc(e.getMessage());
            return result;
        }
    }

    @Override
    public MResult<Void> checkPrescription(String contractId, String prescriptionId, String status, String opinion) {
        try {
            return notNull(getIData().checkPrescription(sessionID, userInfo, contractId, prescriptionId, status, opinion));
        } catch (Exception e) {
            e.printStackTrace();
            MResult<Void> result = new MResult<>();
            result.setErrorCode(Integer.toString(errorCode(e)));
            result.setErrorDesc(e.getMessage());
            return result;
        }
    }

    @Override
    public List<FeederFuzzySelect> DownLoadFeederFuzzySearch(String keywords, boolean parseBoolean) {
        try {
            MResult<List<FeederFuzzySelect>> result = getIData().H_DownloadFeederFuzzySelect(userInfo, 0, GetCurrentAnimalType(), sessionID, keywords, parseBoolean);
            return result != null && result.getResult() ? result.getData() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public HttpResultDriver getPlateNumber(String keyword) {
        try {
            return notNull(getIData().getPlateNumber(sessionID, keyword));
        } catch (Exception e) {
            e.printStackTrace();
            HttpResultDriver result = new HttpResultDriver();
            result.setErrorCode(errorCode(e));
            result.setErrorDesc(e.getMessage());
            return result;
        }
    }

    @Override
    public String BuildContractID4Web() {
        return buildID(MSystemSetting.C_FORMAT_CODE_CONTRACT_Y);
    }

    @Override
    public String BuildCropID4Web() {
        return buildID(MSystemSetting.C_FORMAT_CODE_CROP_Y);
    }

    @Override
    public String BuildFeederID4Web() {
        return buildID(MSystemSetting.C_FORMAT_CODE_FEEDER_Y);
    }

    @Override
    public String BuildCropPlanID4Web() {
        return buildID(MSystemSetting.C_FORMAT_CODE_CROP_PLAN_Y);
    }

    @Override
    public String BuildCropEditID4Web() {
        return buildID(MSystemSetting.C_FORMAT_CODE_CROP_EDIT);
    }

    @Override
    public String BuildCropEditItemID4Web() {
        return buildID(MSystemSetting.C_FORMAT_CODE_CROP_EDIT_ITEM);
    }

    @Override
    public String BuildVisitStockID4Web() {
        return buildID(MSystemSetting.C_FORMAT_CODE_VISIT_STOCK_Y);
    }

    @Override
    public String BuildVisitStockRecordID4Web() {
        return buildID(MSystemSetting.C_FORMAT_CODE_VISIT_STOCK_RECORD_Y);
    }

    @Override
    public String BuildRecvChild4Factory4Web() {
        return buildID(MSystemSetting.C_FORMAT_CODE_RECV_CHILD_4_FACTORY);
    }

    @Override
    public String BuildRecvFoodID4Feeder4Web() {
        return buildID(MSystemSetting.C_FORMAT_CODE_RECV_FOOD_4_FEEDER);
    }

    @Override
    public String BuildRecvChildID4Web() {
        return buildID(MSystemSetting.C_FORMAT_CODE_RECV_CHILD_Y);
    }

    @Override
    public String BuildRecvFoodItemID4Feeder4Web() {
        return buildID(MSystemSetting.C_FORMAT_CODE_RECV_FOOD_4_FEEDER_SUB);
    }

    @Override
    public String BuildContractFoodID4Web() {
        return buildID(MSystemSetting.C_FORMAT_CODE_CONTRACT_FOOD_Y);
    }

    @Override
    public String BuildDrugDeal4Web() {
        return buildID(MSystemSetting.C_FORMAT_CODE_DRUG_DEAL);
    }

    @Override
    public String BuildDrugDealItem4Web() {
        return buildID(MSystemSetting.C_FORMAT_CODE_DRUG_DEAL_ITEM);
    }

    @Override
    public String BuildSendingPlanOfFeedsID4Web() {
        return buildID(MSystemSetting.C_FORMAT_CODE_SENDING_PLAN_OF_FEEDS);
    }

    @Override
    public String BuildSendingPlanOfFeedsItemID4Web() {
        return buildID(MSystemSetting.C_FORMAT_CODE_SENDING_PLAN_OF_FEEDS_ITEM);
    }

    @Override
    public String BuildFeedDealID4Web() {
        return buildID(MSystemSetting.C_FORMAT_CODE_FEED_DEAL);
    }

    @Override
    public String BuildVisitImmuneID4Web() {
        return buildID(MSystemSetting.C_FORMAT_CODE_VISIT_IMMUNE_Y);
    }

    @Override
    public String BuildVisitImmuneRecordID4Web() {
        return buildID(MSystemSetting.C_FORMAT_CODE_VISIT_IMMUNE);
    }

    @Override
    public String BuildVisitFeedID4Web() {
        return buildID(MSystemSetting.C_FORMAT_CODE_VISIT_FEED_Y);
    }

    @Override
    public String BuildVisitFeedRecordID4Web() {
        return buildID(MSystemSetting.C_FORMAT_CODE_VISIT_FEED);
    }

    @Override
    public String BuildVisitDeadID4Web() {
        return buildID(MSystemSetting.C_FORMAT_CODE_VISIT_DEAD_Y);
    }

    // 合同编号: 区域代码 + 日期时间 + 三位流水号；演示合同以 "D" 开头
    @Override
    public String BuildContractCode(String contractId, String areaId, boolean isDemo) {
        String code = String.format(Locale.US, "%s%s%03d", areaId == null ? "" : areaId,
                DateLong2String("yyyyMMddHHmmss", System.currentTimeMillis()), MSystemSetting.C_RANDOW_FACTORY.nextInt(1000));
        return isDemo ? "D" + code : code;
    }

    @Override
    public MaterieCollectQuery GetMaterieCollectOnline(String contractId, String type, long beginDate, long endDate) {
        try {
            MResult<List<MaterieCollectQuery>> result = getIData().H_DownloadMaterieCollect(userInfo, sessionID, contractId, type, GetCurrentAnimalType(), beginDate, endDate);
            return result != null && result.getResult() && !isEmpty(result.getData()) ? result.getData().get(0) : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<SendMaterielInfo> GetSendMaterielInfo(String contractId, String type, long beginDate, long endDate) {
        try {
            MResult<List<SendMaterielInfo>> result = getIData().H_DownloadSendMaterielInfo(userInfo, sessionID, contractId, type, GetCurrentAnimalType(), beginDate, endDate);
            return result != null && result.getResult() ? result.getData() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public MResult<Void> H_CheckDeathRecord(String partyId, String dataId, String checkNum, String IMG) {
        try {
            return notNull(getIData().H_CheckDeathRecord(sessionID, userInfo, partyId, dataId, checkNum, IMG));
        } catch (Exception e) {
            e.printStackTrace();
            MResult<Void> result = new MResult<>();
            result.setErrorCode(Integer.toString(errorCode(e)));
            result.setErrorDesc(e.getMessage());
            return result;
        }
    }
}
