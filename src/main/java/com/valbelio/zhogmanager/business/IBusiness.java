/*
 * Declares the business-layer contract that the app's screens call for login and session handling,
 * for small parsing, date and device helpers, and for reading, saving and sending farm records
 * such as contracts, feeders, newborn piglets, feed, drugs, immunisation, deaths and stock. Many
 * record types pass through a family of methods with a shared shape: a download method taking a
 * contract id, the filed string and a date; an add or save method; one or more upload methods; and
 * getters by id, by contract, or for a count of unchecked entries. Results come back in several
 * forms, from plain booleans and ints to MResult wrappers and HttpResult types, so each caller has
 * to read the form its method declares. The String constants give shared key names, and the
 * Build...4Web methods produce string ids.
 */
package com.valbelio.zhogmanager.business;

import android.app.Activity;
import android.content.Context;

import com.valbelio.mitch.MResult;
import com.valbelio.zhogmanager.activitys.cropliyuan.HttpResultCarsData;
import com.valbelio.zhogmanager.activitys.cropliyuan.HttpResultCarsInfo;
import com.valbelio.zhogmanager.activitys.cropliyuan.HttpResultSaleInfo;
import com.valbelio.zhogmanager.activitys.cropliyuan.SaleResult;
import com.valbelio.zhogmanager.entity.AiAlarmBean;
import com.valbelio.zhogmanager.entity.AreaInfo;
import com.valbelio.zhogmanager.entity.BaseParam;
import com.valbelio.zhogmanager.entity.BaseParam01;
import com.valbelio.zhogmanager.entity.CamAlarmBean;
import com.valbelio.zhogmanager.entity.ChildFactory;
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
import com.valbelio.zhogmanager.entity.LevelInfo;
import com.valbelio.zhogmanager.entity.LiveStock;
import com.valbelio.zhogmanager.entity.MCmd;
import com.valbelio.zhogmanager.entity.MarginReportInfo;
import com.valbelio.zhogmanager.entity.MaterieCollectQuery;
import com.valbelio.zhogmanager.entity.MaterielInfo;
import com.valbelio.zhogmanager.entity.MaterielPriceHistory;
import com.valbelio.zhogmanager.entity.NormTotal;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.PolicyInfoTotalY;
import com.valbelio.zhogmanager.entity.RaiseBean;
import com.valbelio.zhogmanager.entity.ReceiveDrugBean;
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

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 业务逻辑接口
 *
 */
public interface IBusiness {

    /**
     * Interface fields are implicitly public, static and final, so this key is one compile-time
     * constant shared by every implementation and caller that reads or writes the same entry.
     */
    String C_MAP_KEY_USER_INFO = "user_info";
    /**
     * Paired with the key above. Both are plain strings, so a literal typed in place of the
     * constant that differs by one character would silently miss the entry.
     */
    String C_MAP_KEY_IS_REMEMBER_PASSWD = "is_remember_passwd";

    // 用来定义recv_Data中保存的Item
    String C_DEFINE_KEY_RECV_NUMBER = "recvNumber";
    /**
     * These keys are compile-time constants that the compiler inlines into callers, so changing a
     * value takes effect only in classes that are recompiled.
     */
    String C_DEFINE_KEY_LOSS_NUMBER = "lossNumber";
    String C_DEFINE_KEY_FEEDING_AGE = "feedAge";
    String C_DEFINE_KEY_PICK_DATE = "pickDate";
    String C_DEFINE_KEY_INIT_AGE = "initAge";
    String C_DEFINE_KEY_TOTAL_AGE = "totalAge";

    /**
     * 在线登录
     * @param userName 用户名
     * @param passwd 密码
     * @return
     */
    MResult<String> LoginOnline(int areaId, int userType, String userName, String passwd, String sessionId, boolean isRememberLogin);

    /**
     * Takes the same area, user type, name, password and remember flag as LoginOnline but no
     * session id, and returns the same MResult<String> wrapper, so both login paths can share one
     * result check.
     */
    MResult<String> LoginOffline(int areaId, int userType, String userName, String passwd, boolean isRememberLogin);

    /**
     * 退出当前用户的登录状态
     * @return
     */
    boolean Logout();

    /**
     * 忘记密码
     * @param userName
     * @param password
     * @return
     */
    boolean ForgetPasswd(String userName, String password);

    /**
     * 修改密码
     * @param userName
     * @param oldPasswd
     * @param newPasswd
     * @return
     */
    boolean ChangePasswd(String userName, String oldPasswd, String newPasswd);

    /**
     * 给指定号码播打电话
     * @param activity  上下文
     * @param phone     电话号码
     * @return 电话号码有效则返回true
     */
    boolean CallPerson(Activity activity, String phone);

    /**
     * 给指定号码发送短信
     * @param activity  上下文
     * @param phone     电话号码
     * @return
     */
    boolean SendSMS(Activity activity, String phone);

    /**
     * Returns the text of a text code (MSystemSetting.C_TEXT_*).
     */
    String GetText(int resourceId);

    /**
     * 获取当前版本号，如果失败则返回null
     *
     * @return 版本号，如果失败则返回null
     */
    String GetVersion();

    /**
     * 判断字符串是不是整数
     * @param text
     * @return
     */
    boolean IsInteger(String text);

    /**
     * 判断字符串是不是浮点数
     * @param text
     * @return
     */
    boolean IsFloat(String text);

    /**
     * Sits with IsInteger and IsFloat as a boolean text check; like them, it reports validity
     * rather than returning a parsed value.
     */
    boolean IsPersonNumber(String text);

    /**
     * 根据用户登录时，服务器的反馈信息判断结果
     * @param errorCode
     * @return
     */
    String ReturnErrorMessage(int errorCode);

    /**
     * 安全的转换
     * @param text
     * @return
     */
    int PaseInt(String text);

    /**
     * 从服务器获取当前时间
     * @param url 服务器地址
     * @return 获取时间成功则返回True
     */
    boolean GetServerTime(String url);

    /**
     * 创建一个日期，把long值转为字符串
     * @param format
     *      格式
     * @param date
     *      日期
     * @return
     */
    String DateLong2String(String format, long date);

    /**
     * 把字符串转成日期
     * @param format
     *      格式
     * @param date
     *      字符串
     * @return
     */
    Long DateString2Long(String format, String date);

    /**
     * 获取当天0点时间
     * @param date
     *      指定日期
     * @return
     * long
     */
    long GetTodayData(long date);

    /**
     * 获取任意天之前0点时间
     * @param date
     *      指定日期
     * @return
     * long
     */
    long GetTodayBeforeDAta(String date, long c);

    /**
     * 判断是否小于明天,true小于 false大于等于
     *
     * @param time 待判断的时间
     * @return 如果小于则返回 true；否则返回 false
     */
    boolean GetTomorrowData(long time, long date);

    /**
     * 判断网络是否可用，如果可用则返回true
     * @return
     */
    boolean IsNetworkValid();

    /**
     * 打开无线网络设置
     * @return
     */
    boolean OpenSettingWireless();

    /**
     * Takes nothing and returns nothing, so any reaction to an invalid session happens inside the
     * implementation and callers get no outcome to branch on.
     */
    void DoSomethingWhenSessionInvalid();

    /**
     * 开启GPS设置
     *
     * @return 返回 true 表示 GPS 可用
     */
    boolean OpenSettingLocation();

    /**
     * 判断定位信息是否可用，如果可用则返回true；否则返回false
     * @return
     */
    boolean IsLocationValid();


    /**
     * Looks up by a feeder id passed as a string, the same id form used by D_GetFeederByFeederID
     * and GetFarmerPhone.
     */
    String GetAddressByFeederID(String sfeederId);

    /**
     * 从服务器中获取配置参数的键/值
     *
     * @param key 键
     * @return 当成功时，返回键/值字符串，否则返回空
     */
    String GetConfigFromServer(String key);

    /**
     * The first of three overloads sharing this name. This one takes only the key, the next adds a
     * string value, and the third adds a boolean defaultValue.
     */
    boolean IsFunctionEnable(String key);

    /**
     * Overload that takes a string value alongside the key.
     */
    boolean IsFunctionEnable(String key, String value);

    /**
     * Overload with a boolean defaultValue argument in place of the string value.
     */
    boolean IsFunctionEnable(String key, boolean defaultValue);

    /**
     * 返回当前动物类型
     *
     * @return
     */
    String GetCurrentAnimalType();

    /**
     * 获取用户基本信息
     * @return
     */
    UserInfo GetUserInfo();

    /**
     * Needs an Android Context, so it has to be called from a component that holds one, such as an
     * Activity.
     */
    void ExitApp(Context context);

    /**
     * Returns void, so the caller cannot detect a failed send.
     */
    void SendCrashFile2Server(String path);

    /**
     * Returns an untyped map whose values come back as Object. Callers cast them, and a type
     * mismatch only shows up at run time.
     */
    Map<String, Object> GetLastLoginUserInfo();

    /**
     * Returns a raw MResult with no type argument, unlike getCropPlanCheckInfo, which takes the
     * same BaseParam but returns MResult<List<CropEditCheckInfo>>.
     */
    MResult checkCropPlanCheckInfo(BaseParam baseParam);

    /**
     * 上传图片
     * @return
     */
    boolean UploadPicture();

    /**
     * Takes a whole list and answers with one boolean, so a false result does not say which
     * picture failed.
     */
    boolean savePictures(List<PictureInfo> pictures);

    /**
     * 上传农户信息
     * @return
     */
    boolean UploadFeeder(FeederInfoTotal feeder);

    /**
     * 注册推送
     *
     * @return
     */
    int Y_UploadRegisterJPush();

    boolean SaveJPush4Web(JPushMessage message);

    /**
     * Paged read filtered by an int notice type; the caller advances page to fetch further batches
     * of pageSize entries.
     */
    List<JPushNotice> GetJPushNotice(int type, int page, int pageSize);

    Map<String, String> GetJPushType();

    /**
     * Applies one status string to the whole list of notices in a single call with a single
     * boolean outcome.
     */
    boolean UploadJPushNotice(List<JPushNotice> notices, String status);

    /**
     * 同步系统编码数据
     *
     * @return 同步成功返回true，否则返回false
     */
    boolean Y_DownloadSystemCode_1();

    /**
     * 返回要上传的图片文件
     * @param filePath
     *  文件路径
     * @return
     */
    File BuildPhoto(String filePath, File photoFile);

    /**
     * Has the same parameters and return type as BuildPhoto, so either can be used at the same
     * call site.
     */
    File BuildPhotoLeftTop(String filePath, File photoFile);

    /**
     * 构造图片名称
     *
     * @param fileType 文件类型
     * @return
     */
    String BuildPhotoName(String fileType);

    /**
     * 下载区域列表
     * @return
     */
    boolean DownloadArea();

    /**
     * Takes a contract id as well as the name, so the check is made within one contract.
     */
    boolean IsFeederNameExists(String name, String contractId);

    /**
     * Takes the same FeederInfoTotal type as UploadFeeder, so one instance can be passed to both.
     */
    boolean SaveFeeder(FeederInfoTotal feeder);

    /**
     * Returns the FeederInfoTotal type that SaveFeeder and UploadFeeder take.
     */
    FeederInfoTotal D_GetFeederByFeederID(String feederId);

    /**
     * Returns a phone string of the kind that CallPerson and SendSMS accept together with an
     * Activity.
     */
    String GetFarmerPhone(String feederId);

    /**
     * Selects areas by an int type and returns them as Option entries, the list form that many
     * pickers in this interface use.
     */
    List<Option> GetAreaList(int type);

    /**
     * Adds a name filter to the type filter of GetAreaList.
     */
    List<Option> GetAreaListByName(int type, String name);

    /**
     * Takes the area id as an int, matching the int areaId of the login methods, while record ids
     * elsewhere here are strings.
     */
    AreaInfo GetAreaInfo(int areaId);

    /**
     * 下载农户
     * @return
     */
    boolean DownloadFeeder();

    /**
     * A second feeder download entry beside DownloadFeeder; both take no arguments and return a
     * boolean.
     */
    boolean DownloadFeederFrist();

    /**
     * Pairs with GetLevelInfoList below. LevelInfo lists are also an input of
     * Y_GetCropEditNumberByPlan.
     */
    boolean DownloadLevelInfo();

    List<LevelInfo> GetLevelInfoList();

    /**
     * Filtered by keyword, type and status, all passed as strings, and paged by page and pageSize.
     */
    List<News> GetNotificationMessage(String keyword, String type, String status, int page, int pageSize);

    /**
     * Same filters and paging as GetNotificationMessage, plus an animalType filter.
     */
    List<News> GetNotificationMessageZt(String keyword, String type, String status, int page, int pageSize, String animalType);

    /**
     * Returns unread counts keyed by string and takes the same animalType filter as
     * GetNotificationMessageZt.
     */
    Map<String, Integer> GetNotificationMessageUnReadNumber(String animalType);

    /**
     * The status map is keyed by Integer, unlike the string keys of the unread-count map above.
     */
    boolean ModifyNotificationMessage(String id, Map<Integer, String> statusMap);

    int GetFeedingNumberStatics();

    String GetLiveRateStatics();

    String GetDeadRateStatics();

    /**
     * Returns a bare long array built from one date. Its length and element order are set by the
     * implementation, so callers have to index it the way it is filled.
     */
    long[] GetDateRange(long date);

    int GetUnRecvNumberStatics();

    /**
     * Builds a URL string from an int type and an id. The overload below adds one more string
     * parameter.
     */
    String GetWebViewURL(int type, String id);

    String GetWebViewURL(int type, String id, String param);

    //////////////////////
    /// 以下为合约代码 ///
    //////////////////////

    /**
     * 下载合约数据
     *
     * @return 成功则返回True
     */
    boolean Y_DownloadContract();

    /**
     * Overload that narrows the contract download by a keyword and a type.
     */
    boolean Y_DownloadContract(String keyword, String type);

    boolean Y_DownloadPolicy();

    /**
     * 上传合约数据
     *
     * @param contract 合约数据
     * @return
     */
    int Y_UploadContract(ContractTotal contract);

    /**
     * 保存合约数据，如果数据已经存在则更新，如果数据不存在则插入
     *
     * @param contract 要保存的合约数据
     * @return 成功则返回True，否则返回False
     */
    boolean Y_SaveContract(ContractTotal contract);

    /**
     * Returns ContractInfo, while D_GetContractTotal returns the ContractTotal type that
     * Y_SaveContract and Y_UploadContract take.
     */
    ContractInfo Y_GetContract(String contractId);

    ContractTotal D_GetContractTotal(String contractId);

    /**
     * Returns a single state by contract id; Y_GetContractStateList returns the list of states for
     * the same id.
     */
    ContractState D_GetContractState(String contractId);

    /**
     * Keyed by feeder id rather than contract id.
     */
    List<ContractHistory> GetContractHistory(String feederId);

    List<ContractCollect> GetContractCollect(String contractId, String type);

    /**
     * Tests a contract against a date passed as a long, the same date form used by the other date
     * parameters here.
     */
    boolean Y_CheckContractInDay(String contractId, long date);

    /**
     * The int array lists the states of interest, and the result comes back as Option entries for
     * a picker.
     */
    List<Option> Y_GetContractStateOption(String contractId, int[] states);

    boolean Y_DownloadContractState();

    /**
     * Overload limited to one id.
     */
    boolean Y_DownloadContractState(String id);

    List<ContractState> Y_GetContractStateList(String contractId);

    /**
     * Saves a single ContractState, the type returned by D_GetContractState and
     * Y_GetContractStateList.
     */
    boolean Y_SaveContractState(ContractState contractState);

    /**
     * Returns a String rather than a boolean, so the caller has to interpret the text it gets
     * back.
     */
    String Y_CheckContractCode(String ContractCode);

    List<Option> Y_GetPackageType();

    /**
     * 根据合同ID下载所有种猪编辑表
     *
     * @param id
     * @return
     */
    boolean Y_DownloadCropEdit(String id, String filed, long date);

    /**
     * 上传种猪编辑表
     *
     * @param cropEdit
     * @return
     */
    boolean Y_UploadCropRecord(CropTotalEdit cropEdit);

    /**
     * Takes the same CropTotalEdit type that Y_UploadCropRecord sends.
     */
    boolean Y_AddCropEdit(CropTotalEdit cropEdit);

    /**
     * Together with String2CropEdit below, forms a round trip between a CropTotalEdit and a text
     * form. A change to the format on one side needs the matching change on the other.
     */
    String CropEdit2String(CropTotalEdit cropEdit);

    /**
     * Inverse of CropEdit2String above.
     */
    CropTotalEdit String2CropEdit(String text);

    List<Option> Y_GetVarietyList();

    List<Option> Y_GetCropType();

    boolean Y_DownloadRelation();

    boolean Y_SetRelation();

    /**
     * Takes the new Relation4Farm and a separate id string.
     */
    boolean ModifyRelation4Farm(Relation4Farm relation, String id);

    //采精方式
    List<Option> Y_GetFeedMode();

    //是否种猪来源
    List<Option> Y_GetOwnerShipList();

    List<Option> Y_GetFeederType();

    /**
     * Returns an untyped map for one feeder id; as with GetLastLoginUserInfo, values need casts.
     */
    Map<String, Object> Y_GetFeederInfoOnline(String feederId);

    /**
     * 获取用户信息
     *
     * @param ids
     * @return
     */
    List<Option> Y_GetSupplierNewList(String[] ids, String[] name);

    /**
     * 获取县级和县级以下的用户信息 申报者使用
     * @param id
     * @param customerName
     * @return
     */
    List<Option> Y_GetCustomerList_new(String id, String customerName);

    /**
     * Takes only an id, whereas Y_GetCustomerList_new also filters by customer name.
     */
    List<Option> Y_GetCustomerList(String id);

    /**
     * 获取政策信息
     *
     * @return
     */
    PolicyInfoTotalY Y_GetPolicyByContractID(String id);

    List<Option> Y_GetPolicyList();

    /**
     * Filters by type and caption and by an effective day passed as a long.
     */
    List<Option> Y_GetPolicyList(String type, String caption, long effectiveDay);

    /**
     * Looks up by policy id, while Y_GetPolicyByContractID takes a contract id. Both return
     * PolicyInfoTotalY.
     */
    PolicyInfoTotalY Y_GetPolicyByID(String id);

    /**
     * Takes the same CropPlanY type that Y_UploadCropPlanRecord sends.
     */
    boolean Y_AddCropPlanRecord(CropPlanY CropPlan);

    /**
     * 上传政策数据
     *
     * @param cropPlan 政策数据
     * @return 成功则返回True
     */
    boolean Y_UploadCropPlanRecord(CropPlanY cropPlan);

    /**
     * 根据合同和政策Id获取政策列表
     *
     * @param id 合同Id
     * @return 获取成功则返回农户政策
     */
    List<CropPlanY> D_GetCropPlanByContractAtDstatus(String id, String filed, String type);

    /**
     * Takes a unit code, a value and both unit names and returns text. Main2Sub and Sub2Main below
     * convert the number itself.
     */
    String GetUnitMainAndSubByMain(String unitCode, double value, String mainUnit, String subUnit);

    /**
     * Returns a boxed Double, which may be null. Unboxing a null into a double throws
     * NullPointerException, so check the result before using it.
     */
    Double Main2Sub(String unitCode, double value);

    /**
     * Converts in the opposite direction to Main2Sub for the same unit code; the same null check
     * applies to its boxed result.
     */
    Double Sub2Main(String unitCode, double value);

    /**
     * 通过存栏仔猪升级至肥猪
     *
     * @param contractId 合同Id
     * @return 获取成功则返回总数
     */
    int GetContractCanCropNumber(String contractId, String type);

    /**
     * Returns a long computed from a ContractInfo and a Context argument.
     */
    long GetRecvChildData(ContractInfo contract, Context childType);

    /**
     * 获取初生仔猪种类初始年龄
     *
     * @param id 种类id
     * @return 获取成功则返回年龄
     */
    int GetChildInitAge(String id);

    /**
     * 下载初生仔猪数据
     *
     * @return 成功则返回True
     */
    boolean Y_DownloadRecvChildRecord(String contractId, String filed, long date);

    /**
     * 新版下载初生仔猪数据
     *
     * @param contractId
     * @param filed
     * @param date
     * @return
     */
    boolean Y_DownloadRecvChildRecord2(String contractId, String filed, long date);

    /**
     * 上传初生仔猪数据
     *
     * @param recvChild 初生仔猪数据
     * @return
     */
    MResult<Void> Y_UploadRecvChildRecord(RecvChildTotal4Feeder_Y recvChild);

    /**
     * 上传初生仔猪数据
     *
     * @param recvChild 初生仔猪数据
     * @return
     */
    int Y_UploadRecvChildRecord2(RecvChildTotal4Feeder_Y recvChild);

    /**
     * 保存初生仔猪数据，如果数据已经存在则更新，如果数据不存在则插入
     *
     * @param recvChild 初生仔猪数据
     * @return 成功则返回True，否则返回False
     */
    boolean Y_AddRecvChildRecord(RecvChildTotal4Feeder_Y recvChild);

    /**
     * 获取初生仔猪数据
     *
     * @param id 初生仔猪Id
     * @return 获取成功则返回初生仔猪数据，否则返回null
     */
    RecvChildTotal4Feeder_Y Y_GetRecvChildRecordByID(String id);

    /**
     * 根据合同号获取初生仔猪信息列表
     *
     * @param id 合同Id
     * @return 获取成功则返回初生仔猪列表
     */
    List<RecvChildTotal4Feeder_Y> Y_GetRecvChildRecordListByContractID(String id);

    /**
     * 查询当前没录入初生仔猪数据的合同
     *
     * @param contractId 合同号
     * @return
     */
    int Y_GetRecvChildRecordListNoCheckByContractID(String contractId);

    /**
     * Answers with a boolean for an id string, unlike the list and count getters beside it.
     */
    boolean Y_GetRecvChildRecordListByCheckNum(String id);

    /**
     * 从导航页传入的初生仔猪数据，返回几阶段数据
     *
     * @param contractId     合同数据
     * @param date           日期
     * @return
     */
    Map<String, Object> D_GetRecvChildInfo(ContractState contractId, long date);

    /**
     * No-argument download. The overload below narrows it by contract, filed string and date.
     */
    boolean Y_DownloadDrugDealTotal();

    boolean Y_DownloadDrugDealTotal(String contractId, String filed, long date);

    List<DrugDealTotal> GetDrugDealTotalByContract(String contractId);

    DrugDealTotal GetDrugDealTotal(String id);

    /**
     * Returns an int, while Y_AddDrugDealTotal returns a boolean for the same DrugDealTotal type.
     */
    int Y_UploadDrugDealTotal(DrugDealTotal drugDeal);

    boolean Y_AddDrugDealTotal(DrugDealTotal drugDeal);

    /**
     * Counts unchecked entries for one contract, in the same int form as the other ...NoCheck...
     * counters.
     */
    int GetDrugDealTotalNoCheckByContract(String contractId);

    boolean Y_DownloadChildFactory();

    List<Option> Y_GetChildFactoryList();

    /**
     * Overload that narrows the Option list by contract id.
     */
    List<Option> Y_GetChildFactoryList(String contractId);

    /**
     * Returns full ChildFactory objects instead of Option entries. The overload below narrows them
     * by contract.
     */
    List<ChildFactory> Y_GetChildFactoryList_ChildFactory();

    List<ChildFactory> Y_GetChildFactoryList_ChildFactory(String contractId);

    List<Option> Y_GetFactoryTypeList();

    /**
     * 下载初生仔猪原始数据
     *
     * @return 成功则返回True
     */
    boolean Y_DownloadRecvChildRecord4Factory(String contractId, String filed, long date);

    /**
     * 保存初生仔猪原始数据
     *
     * @param recvChild 初生仔猪原始数据
     * @return 成功则返回True
     */
    boolean Y_AddRecvChildRecord4Factory(RecvChildTotal4Factory_Y recvChild);

    /**
     * 上传初生仔猪原始数据
     *
     * @param recvChild 初生仔猪原始数据
     * @return
     */
    String Y_UploadRecvChildRecord4Factory(RecvChildTotal4Factory_Y recvChild);

    /**
     * 上传初生仔猪原始数据
     *
     * @param recvChild 初生仔猪原始数据
     * @return
     */
    int Y_UploadRecvChildRecord4Factory_B(RecvChildTotal4Factory_Y recvChild);

    /**
     * 根据合同编号获取初生仔猪清单
     *
     * @param contractId 合同编号
     * @return 获取成功则返回初生仔猪清单
     */
    List<RecvChildTotal4Factory_Y> Y_GetRecvChildTotal4FactoryByContractID(String contractId);

    /**
     * Adds an isChecekd flag to the contract filter of the overload above.
     */
    List<RecvChildTotal4Factory_Y> Y_GetRecvChildTotal4FactoryByContractID(String contractId, boolean isChecekd);

    /**
     * 根据Id获取初生仔猪清单
     *
     * @param Id 初生仔猪总表Id
     * @return 获取成功则返回初生仔猪清单
     */
    RecvChildTotal4Factory_Y Y_GetRecvChildTotal4FactoryByID(String Id);

    /**
     * Returns an int count per contract, alongside the list getters above.
     */
    int Y_GetRecvChildTotal4FactoryNoCheckByContractID(String contractId);

    /**
     * 根据checkNum获取初生仔猪清单
     *
     * @param checkNum 初生仔猪checkNum
     * @return 获取成功则返回初生仔猪清单
     */
    RecvChildTotal4Factory_Y Y_GetRecvChildTotal4FactoryByChecknum(String checkNum, String type);

    List<Option> Y_GetChildTypeList();

    List<Option> Y_GetAirConditionList();

    /**
     * 下载标准料数据
     *
     * @return 成功则返回True
     */
    boolean Y_DownloadStandardFeedRecord();

    /**
     * Counterpart of Y_DownloadStandardFeedRecord for immunisation; the rows are read through
     * GetStandardImmune.
     */
    boolean Y_DownloadStandardImmuneRecord();

    /**
     * 获取标准料信息
     * 根据动物类别和日龄进行获取
     *
     * @param animalType 动物类别
     * @param age        日龄
     * @return 成功则返回标准料信息，否则返回NULL
     */
    StandardFeed GetStandardFeed(String animalType, int age);

    /**
     * List overload returning the standard feed rows for an animal type, where the overload above
     * returns one row for a given age.
     */
    List<StandardFeed> GetStandardFeed(String animalType);

    /**
     * 获取标准免疫接种记录
     * 根据动物类别进行获取
     *
     * @param animalType 动物类别
     * @return 成功则返回标准免疫接种记录
     */
    List<StandardImmune> GetStandardImmune(String animalType);

    /**
     * 获取初生仔猪类型
     *
     * @param id 初生仔猪类型
     * @return 获取成功则返回初生仔猪数据
     */
    String Y_GetChildTypeInitAge(String id);

    /**
     * 下载送料方案
     *
     * @return 成功则返回True
     */
    boolean Y_DownloadSendingPlanOfFeeds(String contractId, String filed, long date);

    /**
     * 保存送料方案数据
     *
     * @param sendingPlan 送料方案
     * @return 成功则返回True
     */
    boolean Y_AddSendingPlanOfFeeds(SendingPlanOfFeedsTotal sendingPlan);

    /**
     * 上传送料方案数据
     *
     * @param sendingPlan 送料方案
     * @return 成功则返回True
     */
    boolean Y_UploadSendingPlanOfFeeds(SendingPlanOfFeedsTotal sendingPlan);

    /**
     * Upload variant returning MResult<Void>, so the caller reads the outcome from the wrapper
     * instead of from a boolean.
     */
    MResult<Void> Y_UploadSendingPlanOfFeedsSendFood(SendingPlanOfFeedsTotal sendingPlan);

    /**
     * Another MResult<Void> upload variant for the same SendingPlanOfFeedsTotal type.
     */
    MResult<Void> Y_UploadSendingPlanOfFeeds_new(SendingPlanOfFeedsTotal sendingPlan);

    /**
     * Check call returning HttpResultBase for the same plan type.
     */
    HttpResultBase Y_CheckSendingPlanOfFeeds(SendingPlanOfFeedsTotal sendingPlan);

    /**
     * 根据合同ID获取送料方案
     * 未上传，或者已审核的送料方案
     *
     * @return
     */
    List<SendingPlanOfFeedsTotal> Y_GetSendIngPlanOfFeedsByContract(String contractId);

    /**
     * Returns a single plan by its own id, next to the per-contract list above.
     */
    SendingPlanOfFeedsTotal Y_GetSendIngPlanOfFeedsByID(String id);

    /**
     * 查询当前没录入送料方案数据的合同
     *
     * @param contractId 合同号
     * @return
     */
    int Y_GetSendIngPlanOfFeedsNoCheckByContract(String contractId);

    /**
     * Takes a BaseParam and returns MResult<Void>, like the other wrapped calls that carry no data
     * back.
     */
    MResult<Void> unSendFoodPlan(BaseParam baseParam);

    /**
     * 下载饲料出栏数据
     *
     * @return 成功则返回True
     */
    boolean Y_DownloadFeedDealRecord();

    /**
     * Narrowed overload with contract id, filed string and date, matching the other download
     * methods.
     */
    boolean Y_DownloadFeedDealRecord(String contractId, String filed, long date);

    /**
     * 上传饲料出栏数据
     *
     * @param feedDeal 饲料出栏数据
     * @return
     */
    MResult<String> Y_UpLoadFeedDealRecord(FeedDealTotal feedDeal);

    /**
     * Takes the same FeedDealTotal type as Y_UpLoadFeedDealRecord but answers with a boolean
     * instead of MResult<String>.
     */
    boolean Y_UpLoadFeedDealRecordDelete(FeedDealTotal feedDeal);

    /**
     * 保存饲料出栏数据，如果数据已经存在则更新，如果数据不存在则插入
     *
     * @param feedDeal 饲料出栏数据
     * @return 成功则返回True，否则返回False
     */
    boolean Y_SaveFeedDealRecord4App(FeedDealTotal feedDeal);

    /**
     * 获取饲料出栏数据(未上传，未确认)
     *
     * @param contractId 合同Id
     * @return 获取成功则返回饲料出栏数据列表，否则返回null
     */
    List<FeedDealTotal> Y_GetFeedDealByContract(String contractId);

    /**
     * 获取饲料出栏记录
     *
     * @param contractId
     * @return
     */
    List<FeedDealTotal> Y_GetFeedDealByContractAtUncheck(String contractId);

    /**
     * Unchecked count per contract, in line with the other ...NoCheck... counters.
     */
    int Y_GetFeedDealNoCheckByContract(String contractId);

    boolean Y_DownloadRecvFoodRecord4Feeder(String contractId, String filed, long date);

    /**
     * Variant that takes a contract and the filed string but no date.
     */
    boolean Y_DownloadRecvFoodRecordForFoodDeal(String contractId, String filed);

    boolean Y_AddRecvFoodRecord4Feeder(RecvFoodTotal4Feeder_Y recvFood);

    /**
     * There are two upload forms for RecvFoodTotal4Feeder_Y: this one returns an int and the next
     * returns a boolean.
     */
    int Y_UploadRecvFoodRecord4Feeder2(RecvFoodTotal4Feeder_Y recvFood);

    boolean Y_UploadRecvFoodRecord4Feeder(RecvFoodTotal4Feeder_Y recvFood);

    RecvFoodTotal4Feeder_Y Y_GetRecvFoodRecord4FeederByID(String id);

    List<RecvFoodTotal4Feeder_Y> Y_GetRecvFoodRecord4FeederByContractID(String id);

    int Y_GetRecvFoodRecord4FeederNoCheckByContractID(String contractId);

    /**
     * 下载领料与进销存
     *
     * @return 成功则返回True
     */
    boolean Y_DownloadRecvDrugRecord4Factory();

    /**
     * 上传饲料回收数据
     *
     * @param recvDrug 饲料回收数据
     * @return
     */
    int Y_UploadRecvDrugRecord4Feeder(RecvDrugTotal4Feeder_Y recvDrug);

    /**
     * 保存饲料回收数据
     *
     * @param recvDrug 饲料回收数据
     * @return 成功则返回True
     */
    boolean Y_AddRecvDrugRecord4Feeder(RecvDrugTotal4Feeder_Y recvDrug);

    /**
     * Returns a single record by id; the per-contract list comes from
     * D_GetRecvDrugRecord4FeederByContractID below.
     */
    RecvDrugTotal4Feeder_Y Y_GetRecvDrugRecord4FeederByID(String id);

    /**
     * 根据合同Id获取饲料回收
     *
     * @param id 合同Id
     * @return 成功则返回饲料回收
     */
    List<RecvDrugTotal4Feeder_Y> D_GetRecvDrugRecord4FeederByContractID(String id);

    /**
     * Takes a contract id, a date and a feeder id and returns StockDrugUser entries wrapped in
     * MResult. D_GetReceiveOther below has the same shape.
     */
    MResult<List<StockDrugUser>> D_GetReceiveDrug(String contractId, long date, String feederId);

    MResult<List<StockDrugUser>> D_GetReceiveOther(String contractId, long date, String feederId);

    int Y_GetRecvDrugRecord4FeederNoCheckByContractID(String contractId);

    /**
     * 获取药品厂家信息
     */
    List<DrugCompany> loadDrugReciveCompany();


    /**
     * 保存库存
     * 考虑合同号
     *
     * @param stockRecords
     */
    boolean Y_SaveStockRecord(List<StockRecord> stockRecords);

    /**
     * 通过合同号查询出指定类型库存数量
     *
     * @param contractId
     * @param type
     * @return
     */
    List<StockRecord> Y_GetStockRecord(String contractId, int type);

    /**
     * Overload that takes several int types at once instead of one.
     */
    List<StockRecord> Y_GetStockRecord(String contractId, int[] type);

    /**
     * Returns one StockRecord chosen by contract, drug id, drug type and feeder id.
     */
    StockRecord Y_GetStockRecord(String contractId, String drugId, String drugType, String feederId);

    /**
     * Takes an isOther flag next to the contract id and returns StockDrugUser entries.
     */
    List<StockDrugUser> D_GetStockDrugUserD(String contractId, boolean isOther);

    /**
     * 下载库存
     */
    boolean Y_DownloadStockRecord(String contractId, String feederId, long date);

    /**
     * Download by contract, feeder id and date, in the same argument order as
     * Y_DownloadStockRecord.
     */
    boolean H_DownloadCropPlanRecord(String contractId, String feederId, long date);

    /**
     * 下载物料价格
     */
    boolean H_DownloadMaterielPriceHistory();

    /**
     * Picks one price entry by material code, supplier, contract and a date passed as a long.
     */
    MaterielPriceHistory Y_GetMaterielPriceHistory(String materielCode, String supplierId, String contractId, long date);

    /**
     * 下载领料清单
     */
    boolean H_DownloadRecvDrugRecord4Feeder(String contractId, String feederId, long date);

    boolean H_DownloadStockDrugUser();

    /**
     * 保存参数到temp中
     */
    boolean Y_SaveTempData(List<TempData> tempDatas);

    /**
     * 通过关键字，获取参数
     */
    List<TempData> Y_GetTempData(String id, int sett);

    /**
     * 删除指定关键字的参数
     */
    boolean Y_DeleteTempData(String key, int type);

    HomeRemindBean getHomeRemind();

    int getFeedCycle();

    List<NormTotal> H_GetNormList();

    List<Option> H_GetPigTeam();

    boolean Y_DownloadMaterielInfo();

    /**
     * Filters by one supplier. The two overloads below take several suppliers plus a contract, and
     * the second of them adds a type.
     */
    List<MaterielInfo> Y_GetMaterielInfoList(String supplierId);

    List<MaterielInfo> Y_GetMaterielInfoBySuplier(String[] supplierIds, String contractId);

    List<MaterielInfo> Y_GetMaterielInfoBySuplier(String[] supplierIds, String contractId, String type);

    /**
     * Looks up a single material by its code.
     */
    MaterielInfo D_GetMaterielInfoByCode(String materielCode);

    /**
     * Looks up by id plus a type string.
     */
    RecvDrugTotal4Factory H_GetRecvDrugTotal4FactoryByID(String id, String type);

    /**
     * Paged by pageNo and pageSize and limited to the range from startDate to endDate, passed as
     * longs.
     */
    List<RecvDrugTotal4Factory> Y_GetRecvDrugTotal4Factory(int pageNo, int pageSize, long startDate, long endDate);

    /**
     * 种猪清单上传
     */
    boolean H_UploadNumber();

    /**
     * 获取免疫数据
     *
     * @param contractId 合同Id
     * @return 获取成功则返回免疫数据
     */
    List<VisitImmuneTotal> GetVisitImmuneTotalByContract(String contractId);

    /**
     * Further VisitImmuneTotal lookups follow, keyed by an id plus a name, a time or an int age.
     */
    List<VisitImmuneTotal> GetVisitImmuneTotalBymdataID(String id, String name);

    List<VisitImmuneTotal> GetVisitImmuneTotalByTime(String id, long time);

    List<VisitImmuneTotal> GetVisitImmuneTotalByAge(String id, int age);

    boolean Y_DownloadVisitImmuneTotal(String contractId, String filed, long date);

    boolean Y_AddVisitImmuneTotal(VisitImmuneTotal visitImmune);

    List<Option> Y_GetImmuneTypeList();

    List<Option> Y_GetIllnessTypeList();

    List<Option> Y_GetUseTypeList();

    /**
     * 上传合约执行情况数据
     *
     * @param visitImmune 合约执行情况数据
     * @return 上传结果
     */
    HttpResultBase Y_UploadVisitImmuneRecord(VisitImmuneTotal visitImmune);

    /**
     * 获取死淘数据
     */
    List<VisitDeadTotalY> Y_GetVisitDeadInfoByContract(String id);

    /**
     * Adds a type filter to Y_GetVisitDeadInfoByContract.
     */
    List<VisitDeadTotalY> Y_GetVisitDeadInfoByContractForType(String id, String type);

    /**
     * 获取饲料摄入数据
     *
     * @param id      合同Id
     * @param twoType 摄入数据的类型
     * @return 成功则返回饲料摄入数据列表
     */
    List<VisitFeedTotal> GetVisitFeedTotalByContract(String id, int twoType);

    /**
     * Narrows GetVisitFeedTotalByContract by an int age; the next method narrows by age and
     * mdataId.
     */
    List<VisitFeedTotal> GetVisitFeedTotalByAge(String id, int age, int twoType);

    List<VisitFeedTotal> GetVisitFeedTotalByAgeAndMdataID(String id, int age, String mdataId);

    /**
     * Save counterpart for the VisitFeedTotal type that Y_UploadVisitFeedTotal sends.
     */
    boolean Y_AddVisitFeedTotal(VisitFeedTotal visit);

    /**
     * 上传合约执行情况数据
     *
     * @param visit 合约执行情况数据
     * @return 成功则返回True
     */
    boolean Y_UploadVisitFeedTotal(VisitFeedTotal visit);

    int GetVisitChildRecordByContractID(String id, String type);

    /**
     * 根据合同Id下载死淘数据
     *
     * @param contractId 合同Id
     * @return 获取成功则返回True
     */
    boolean Y_DownloadVisitDeadRecord(String contractId, String filed, long date);

    /**
     * 根据合同Id下载饲料耗用情况
     *
     * @param contractId 合同Id
     * @return 获取成功则返回True
     */
    boolean Y_DownloadVisitFeedTotal(String contractId, String filed, long date);

    /**
     * Returns the same VisitDeadTotalY type as Y_GetVisitDeadInfoByContract.
     */
    List<VisitDeadTotalY> H_GetVisitDeadTotal(String id);

    boolean Y_AddVisitDeadRecord(VisitDeadTotalY visitDead);

    /**
     * 上传合约执行情况数据
     *
     * @param visitDead 合约执行情况数据
     * @return 成功则返回True
     */
    boolean Y_UploadVisitDeadRecord(VisitDeadTotalY visitDead);

    /**
     * 获取种猪死淘原因
     */
    List<Option> Y_GetDeadCause();

    List<Option> Y_GetDealMethod();

    /**
     * Same argument order as Y_DownloadStockRecord: contract, feeder id, date.
     */
    boolean Y_DownloadVisitStockRecord(String contractId, String feederId, long date);

    /**
     * The add and upload methods for VisitStockTotalY take the same type.
     */
    boolean Y_AddVisitStockRecord(VisitStockTotalY visitStock);

    boolean Y_UploadVisitStockRecord(VisitStockTotalY visitStock);

    /**
     * Lists entries by contract and type; the next method lists by inventId and type.
     */
    List<VisitStockTotalY> GetStockRecordByContract(String contractId, String type);

    List<VisitStockTotalY> GetStockRecordByInventID(String inventId, String type);

    /**
     * Keyword search returning Option entries for a picker.
     */
    List<Option> H_FarmerNameSearch(String keywords);

    /**
     * Looks up by a death id and a death type.
     */
    DeathCheckBean H_GetCheckDeathHistory(String deathId, String deathType);

    List<CropEdit> H_GetCollectCrop(long date);

    /**
     * Limited by a begin and end date passed as longs, and by a contract.
     */
    List<LiveStock> H_GetLiveStock(long beginDate, long endDate, String contractId);

    /**
     * 获取活猪耗料Online
     */
    List<StockDrugUser> getWarehouseDrugs_new(String contractId, String warehouseId);

    /**
     * 获取耗料列表
     */
    HttpResultDrugAndFoodStock getDrugAndFoodStock(String type);

    /**
     * Takes a deadline as a long and a StockDrugUser list, the entry type returned by
     * getWarehouseDrugs_new and the D_GetReceive... methods.
     */
    HttpResultWarehouseOtherFood getWarehouseOtherFoodInfo_uploadprice(long deadlinetime, List<StockDrugUser> stockDrugs);

    /**
     * 获取耗药仓库列表
     */
    HttpResultWarehouse getWarehouses();

    /**
     * 获取耗药列表
     */
    HttpResultWarehouseDrug getWarehouseDrugs(String type, String text);

    /**
     * 获取厂家
     */
    HttpResultFactory getWebFactory(String fieldType);

    /**
     * 获取工厂和合同下的信息
     */
    List<Option> getFactory(String fieldType);

    /**
     * 判断是否为自己创建的
     */
    boolean IsSelfCreated(String ID);

    /**
     * Unchecked count per contract for crop edits.
     */
    int Y_GetCropEditInfoNoCheckByContract(String contractId);

    List<CropTotalEdit> Y_GetCropEditInfoByContract(String contractId);

    /**
     * Computes an int from a list of CropTotalEdit and a list of LevelInfo, the list
     * GetLevelInfoList returns.
     */
    int Y_GetCropEditNumberByPlan(List<CropTotalEdit> list, List<LevelInfo> levelInfos);

    List<CropTotalEdit> Y_GetCropEditByPlanID(String cropPlanId);

    CropTotalEdit Y_GetCropEditByID(String id);

    int Y_GetCropPlanNoCheckByContract(String contractId);

    List<CropPlanY> Y_GetCropPlanByContract(String contractId);

    List<Option> Y_GetCropPlanType();

    /**
     * Returns ContractOnLine entries for one farmer id. The All variant below has the same
     * signature.
     */
    List<ContractOnLine> GetContractFeedingFromWeb(String farmerId);

    List<ContractOnLine> GetContractFeedingFromWebAll(String farmerId);

    /**
     * Returns rows as string-keyed maps. Each GetFeeder... method below has this shape and takes a
     * fieldId.
     */
    List<Map<String, Object>> GetFeederNull(String fieldId);

    /**
     * 获取合同下面待确认的发票
     */
    List<Map<String, Object>> GetFeederUnRecv(String fieldId);

    /**
     * Second form of GetFeederUnRecv, with the same argument and result shape.
     */
    List<Map<String, Object>> GetFeederUnRecv2(String fieldId);

    /**
     * 获取合同下面待确认的送料方案
     */
    List<Map<String, Object>> GetFeederUnSigned(String fieldId);

    /**
     * 获取合同下面待确认的收猪单
     */
    List<Map<String, Object>> GetFeederUnCrop(String fieldId);

    /**
     * 获取合同下面待审核的上栏意向
     */
    List<Map<String, Object>> GetFeederIntent(String fieldId);

    /**
     * 获取合同下面待确认的饲料回收单
     */
    List<Map<String, Object>> GetFeederUnMoney(String fieldId);

    List<Map<String, Object>> GetFeederUnstatement(String fieldId);

    List<Map<String, Object>> GetFeederFeeding(String fieldId);

    List<Map<String, Object>> GetFeederFeeding2(String fieldId);

    /**
     * Boolean phone check on a string, beside IsPersonNumber and the other text checks.
     */
    boolean IsPhone(String handTel);

    /**
     * There are two customer downloads, this one and Y_DownloadCustomerNew; both take nothing and
     * return a boolean.
     */
    boolean Y_DownloadCustomer();

    boolean Y_DownloadCustomerNew();

    boolean Y_DownloadConfigFromServer();

    /**
     * Pairs with Y_GetCmdUndo, which lists MCmd entries, and Y_SaveCmd, which stores one.
     */
    boolean Y_DownloadCmd();

    List<MCmd> Y_GetCmdUndo();

    boolean Y_SaveCmd(MCmd cmd);

    /**
     * Returns the state as a String. GetStateCaption takes a state string and returns its caption.
     */
    String GetContractState(String contractId);

    boolean GetRequired();

    String GetStateCaption(String state);

    /**
     * Overload of getWarehouses narrowed by a warehouse id.
     */
    HttpResultWarehouse getWarehouses(String warehouseId);

    List<Option> GetSystemCode(String fileId);

    List<DriverInfo> GetDriver();

    /**
     * This form and getReportMarginInfoNew take the same BaseParam and return the same wrapped
     * list type.
     */
    MResult<List<MarginReportInfo>> getReportMarginInfo(BaseParam baseParam);

    MResult<List<MarginReportInfo>> getReportMarginInfoNew(BaseParam baseParam);


    /**
     * Takes a BaseParam and returns RaiseBean entries wrapped in MResult.
     */
    MResult<List<RaiseBean>> getRaiseInfo(BaseParam baseParam);

    HttpResultReckonFarmerProfit getReckonFarmerProfit(String contractId);

    /**
     * Scoped by contract id like IsFeederNameExists, but tested by feeder id instead of by name.
     */
    boolean IsFeederExists(String feederId, String contractId);

    /**
     * Takes a BaseParam and a Context and returns a plain list rather than an MResult, so there is
     * no wrapper to carry an error. The two methods below share this shape.
     */
    List<ContractInfo> getFeedContracrtList(BaseParam BaseParam, Context mContext);

    List<ReceiveDrugBean> getReceiveDrugList(BaseParam BaseParam, Context mContext);

    List<ReceiveDrugBean> getReceiveOtherList(BaseParam BaseParam, Context mContext);

    /**
     * Paged by an int page and size for one contract.
     */
    HttpResultFoodSurplusRecord getFoodSurplusList(String contractId, int page, int size);

    MResult<List<DrugDealInfoBean>> getDrugDealInfo(BaseParam BaseParam);

    /**
     * The overload below adds a warehouse id; both take the isOtherFoodSort flag.
     */
    List<StockDrug> GetDrugStock(boolean isOtherFoodSort);

    List<StockDrug> GetDrugStock(String warehouseId, boolean isOtherFoodSort);

    MResult<List<CropEditCheckInfo>> getCropPlanCheckInfo(BaseParam baseParam);

    /**
     * Takes a BaseParam and returns ConstractInfo entries wrapped in MResult.
     */
    MResult<List<ConstractInfo>> getConstractInfo(BaseParam baseParam);

    //上传文字消息
    HttpResultBase updateTzMessageStatus(String channelName, String logId);

    /**
     * The messages of category atype and type after the cursor lastSyncTime/lastId.
     */
    HttpResultMessage getTzMessages(String atype, String type, String lastSyncTime, String lastId);

    /**
     * Like getTzMessages, with the message status dstatus.
     */
    HttpResultMessage getTzMessages2(String atype, String type, String lastSyncTime, String lastId, String dstatus);

    /**
     * 底部导航栏通知小红点
     **/
    HttpResultMessageNotRead getTzMessagesNotRead();

    /**
     * Takes its date as a String, unlike the long dates used elsewhere here.
     */
    HttpResultFoodSurplusInit getFoodSurplusInit(String datetime);

    HttpResultBase postDiseaseRecord(List<DiseaseRecord> list);//提交疾病填报

    HttpResultDiseaseRecord getDiseaseRecord();

    /**
     * The date range is passed as two strings.
     */
    HttpResultDiseaseStatistics getDiseaseRecordStatistics(String beginDate, String endDate);

    HttpResultBase deleteSaleResult(String id);//删除销售结果

    HttpResultBase uploadUseDrugRecords(String taskId, UseDrugRecord useDrugRecord);//提交内部疾病记录上传

    CheckupInfoBean getCheckupInfo(String businessId);    //获取乙二醇含量

    boolean copyTableArea();    //同步表area

    String getSessionId();    //获取当前sessionId

    CheckupInfoBean getCheckupPigList(String businessId);//获取专家判定猪只列表

    CheckupInfoBean getCheckupInfoPig(String businessId);//获取专家判定猪只数量

    /**
     * Takes a businessId, like the other checkup getters around it.
     */
    CheckupItemItemBean getCheckItemList(String businessId);

    /**
     * This upload and the three that follow all take a CheckupParamBean and return HttpResultBase.
     */
    HttpResultBase uploadCheckup(CheckupParamBean paramBean);

    HttpResultBase uploadCheckupPig(CheckupParamBean paramBean);//上传专家判定猪只数量

    HttpResultBase uploadCheckupApprove(CheckupParamBean paramBean);//上传专家判定结果

    HttpResultBase uploadCheckupRecheck(CheckupParamBean paramBean);//上传重检结果

    CheckupInfoBean getCheckupInfoSafe(String businessId); //获取专家判定电力列表

    /**
     * Keyed by a checkup id, while the checkup info getters take a businessId.
     */
    ElectricalSafetyBean getCheckupSafeList(String checkupId);//根据 PhotoId 获取指定电力保护信息

    HttpResultBase uploadCheckupSafe(CheckupParamBean paramBean);//上传专家判定电力列表

    MResult<Void> addOrUpdateReceiveDrug(RecvDrugTotal4Feeder_Y recv);//上传领料清单

    /**
     * Adds an explicit list of ReceiveDrugBean items to the same RecvDrugTotal4Feeder_Y argument
     * taken by addOrUpdateReceiveDrug.
     */
    MResult<Void> addOrUpdateReceiveDrug_affirm(RecvDrugTotal4Feeder_Y recv, List<ReceiveDrugBean.ItemsListBean> items);

    MResult<Void> addOrUpdateReceiveOther(RecvDrugTotal4Feeder_Y recv);

    MResult<Void> affirmReceiveDrug(RecvDrugTotal4Feeder_Y recv);//领料清单确认

    /**
     * Returns MResult<Object>, so any payload needs a cast.
     */
    MResult<Object> deleteReceiveDrug(BaseParam baseParam);

    /**
     * Overload of D_GetRecvChildInfo that takes a RecvChildTotal4Feeder_Y list instead of a
     * ContractState; both take a date and return a string-keyed map.
     */
    Map<String, Object> D_GetRecvChildInfo(List<RecvChildTotal4Feeder_Y> list, long date);

    HttpResultImmuneInfoNew getImmuneInfo(String contractId);//获取免疫信息

    /**
     * getImmunePlan and getImmunePlans both take a contract id but return different result types.
     */
    HttpResultImmunePlanNew getImmunePlan(String contractId);

    HttpResultImmunePlan getImmunePlans(String contractId);

    HttpResultBase uploadInspections(String contractId, Inspection inspection);//提交盘点

    /**
     * Takes a warehouse id along with the contract.
     */
    HttpResultInventoryInit getInventoryInit(String contractId, String warehouseId);//盘点初始化

    /**
     * Paged by int page and pageSize for one contract.
     */
    HttpResultInventory getInventories(String contractId, int page, int pageSize);//获取盘点列表

    /**
     * Shares the date range, businessType and paging arguments of getEquipmentCheckup below.
     */
    HttpResultElectricCheckup getElectricCheckup(long beginDate, long endDate, String businessType, int page, int pageSize);//获取电力安全记录

    HttpResultEquipmentCheckup getEquipmentCheckup(long beginDate, long endDate, String businessType, int page, int pageSize);//获取设备安全记录

    HttpResultBreedCheckUp getEquipmentCheckupByAppZiDian();

    /**
     * Takes a contract id and an Inventory, and returns HttpResultBase like the other uploads.
     */
    HttpResultBase uploadInventories(String contractId, Inventory inventory);//发起盘点

    HttpResultChildVariety getChildVariety(String contractId);//获取工厂仔猪品种数据

    HttpResultFarmerBatchLine getFarmerBatchLine(String surfaceId);//获取批次详情

    SeedlingPlanBean getFarmerBatchcode();//获取可以下育苗计划的批次

    /**
     * Takes the start date as a string along with int paging.
     */
    SeedlingPlanBean getSeedlingPlan(String id, String startDate, int page, int pageSize);//获取生产计划详情

    /**
     * Takes a plan id and a list of SeedlingPlanInfoParam; uploadSeedlingPlanApprove below has the
     * same arguments.
     */
    HttpResultBase uploadFarmerBatchcodeAdd(String plantId, List<SeedlingPlanInfoParam> data);//提交生产计划

    HttpResultBase getSeedlingPlanDelete(String plantId);//删除计划

    /**
     * Apart from the int page and pageSize, every filter, nowPage included, is passed as a string.
     */
    SeedlingPlanBean getSeedlingPlanApprove(String authenticator, String approver, String verifyContent, String verifyResult, String nowPage, int page, int pageSize);//待核实待确认生产计划

    HttpResultBase uploadSeedlingPlanApprove(String plantId, List<SeedlingPlanInfoParam> data);//提交生产计划确认

    /**
     * Returns a plain list from a BaseParam and a Context; the three add methods below return raw
     * MResult.
     */
    List<FeedsInfo> GetFeedsJudgeList(BaseParam baseParam, Context mContext);

    MResult addFeedsJudgaInfo(BaseParam baseParam);

    MResult addFeedsJudgaDetection(BaseParam baseParam);

    MResult addFeedsSpecialInfo(BaseParam baseParam);

    HttpResultFeedJudgeDetails getFeedJudgeDetails(String id);

    HttpResultFeedRemind getFeedRemind(String contractId);

    /**
     * Filtered by a contract and a mark string and paged by ints.
     */
    HttpResultPrescription getPrescriptions(String contractId, String mark, int page, int pageSize);//获取处方信息

    /**
     * Uploads a prescription.
     */
    HttpResultBase uploadPrescriptions(String atype, Prescription prescription);

    HttpResultUseDrugRecord getUseDrugRecords(String contractId, int page, int pageSize);//获取内部发药记录

    /**
     * Keyed by a task id and a warehouse id.
     */
    HttpResultUseDrugCoatInfo getDrugCostInfo(String taskId, String warehouseId);//获取发药信息

    /**
     * All six arguments are strings.
     */
    HttpResultDrugInfo getContractFeeds(String check, String id, String area, String purchase, String mark, String keyword);//获取指定栏的信息

    HttpResultPrescriptionCheck getCheckPrescriptions(String id, String keyword);//获取处方审核信息

    /**
     * Returns MResult<Void>, unlike the HttpResultBase of the other prescription upload.
     */
    MResult<Void> checkPrescription(String contractId, String prescriptionId, String status, String opinion);//开具处方审核

    HttpResultWarehouse getWarehousesFoodDefault(String id, String warehouseId); //获取默认仓库

    HttpResultWarehouse getWarehousesFood();//获取饲料仓库信息

    HttpResultWarehouse getWarehousesOtherFood(String id); //获取其他动物类型仓库结构

    /**
     * Takes the date as a long alongside four string filters.
     */
    HttpResultWarehouseOtherFood getWarehouseOtherFoodInfo(String id, String contractId, String type, long date, String keyword);//获取其他动物类型耗料记录

    HttpResultCustomCheckBean getCustomCheck(String contractId);//获取自定义检查项

    HttpResultBase uploadCustomCheck(CustomCheckBean uploadParams);//提交自定义检查项

    /**
     * Returns the same wrapped DrugDealInfoBean list type as getDrugDealInfo.
     */
    MResult<List<DrugDealInfoBean>> getOtherFoodDealInfo(BaseParam BaseParam);   //获取其他动物类型出栏记录

    /**
     * This method and the one below take a BaseParam and return StockRecord lists wrapped in
     * MResult.
     */
    MResult<List<StockRecord>> initDrugDealOrder(BaseParam baseParam);

    MResult<List<StockRecord>> initOtherFoodDealOrder(BaseParam baseParam);

    /**
     * The add, update and delete order calls below return MResult<Object>.
     */
    MResult<Object> addOrUpdateDrugDealOrder(BaseParam baseParam);

    MResult<Object> addOrUpdateOtherFoodDealOrder(BaseParam baseParam);

    MResult<Object> deleteDrugDealOrder(BaseParam baseParam);

    /**
     * Returns a plain list from a BaseParam with no wrapper.
     */
    List<DrugByWarehouseInfo> getDrugByWarehouse(BaseParam baseParam);

    HttpResultDeadAnalyze getTrendOfDeathAnalyse(long beginDate, long endDate, String contractId);//死淘图标分析

    /**
     * Takes page as a String, while other paged calls take ints.
     */
    HttpResultDeadAnalyzeInfo getTrendOfDeathAnalyseinfo(long beginDate, long endDate, String contractId, String type, String page);//死淘分析详情

    HttpResultDeadAmountCount getDeadAmountCount(String contractId);

    List<Option> getPackTypeList();

    /**
     * Takes the date as a string.
     */
    HttpResultAge getInspectionsInit(String atype, String contractid, String date);//盘点初始化数据

    /**
     * Takes ids as a string, an int type and an int page, with no page size argument.
     */
    HttpResultInspection getInspections(String ids, int type, int page);//获取盘点列表

    HttpResultOffice getOffice();  //获取实验室

    /**
     * Takes ids and a type as strings.
     */
    HttpResultAcquirerBean getAcquirer(String ids, String type); //获取采精员

    /**
     * This method and uploadSaleResult below both send a SaleResult list; this one also takes an
     * id.
     */
    HttpResultBase setSaleJudge(String id, List<SaleResult> list);//销售系统数据判断

    HttpResultBase uploadSaleResult(List<SaleResult> list);

    HttpResultSaleInfo getSaleInfo(String id, int page, int pageSize);

    /**
     * The date range and filters are passed as strings.
     */
    HttpResultCarsData getCarsDatas(String id, String beginDate, String endDate, String type, String keyword);

    HttpResultCarsInfo getCarsInfo(String id);

    /**
     * Keyed by an id and a type string.
     */
    HttpResultWashCarNumBean getWashCarNum(String id, String type);

    HttpResultWashCarBean getWashCar(String id);

    HttpResultBase uploadWashCar(DecontaMinate decontaminate);

    HttpResultSellAssessBean getSellAssess(String id);

    HttpResultSellAssessApproveList getSellAssessApproveList(String id);

    /**
     * Takes the date as a boxed Long, which can be null; unboxing a null Long throws
     * NullPointerException.
     */
    HttpResultSellAssessSyncBean getSellAssessSync(String id, Long date);

    HttpResultBase uploadSellAssess(EvaLuation evaluation);

    HttpResultApprovaRecord getApprovaRecord(String id, String type);

    /**
     * This update method and the next take a BaseParam and return MResult<Object>.
     */
    MResult<Object> updateCamAlarmType( BaseParam baseParam);

    MResult<Object> updateCamAlarmPhoto(BaseParam baseParam);

    /**
     * Takes a BaseParam01, while the photo list below takes a BaseParam.
     */
    MResult<List<CamAlarmBean>> getCamAlarmList(BaseParam01 baseParam);

    MResult<List<CamAlarmBean>> getCamAlarmPhotoList(BaseParam baseParam);

    MResult<List<AiDeviceInfoBean>> getAiDeviceList(BaseParam baseParam);

    MResult<List<AiNumberBean>> getAiNumberInfo(BaseParam baseParam);

    /**
     * Takes BaseParam01, like getCamAlarmList.
     */
    MResult<List<AiAlarmBean>> getAiWarningList(BaseParam01 baseParam);

    /**
     * Returns a TokenBean directly rather than an MResult.
     */
    TokenBean getHkToken(BaseParam baseParam);
    
    /**
     * The boolean argument arrives already parsed, as its name shows.
     */
    List<FeederFuzzySelect> DownLoadFeederFuzzySearch(String keywords, boolean parseBoolean);

    /**
     * Paged by ints and keyed by an id string.
     */
    HttpResultPickingDrug getPickingDrugs(String false_id, int page, int pageSize);

    HttpResultBase uploadPickingDrugs(String recordId, PickingDrug pickingDrug);

    /**
     * Takes a partyId where uploadPickingDrugs takes a recordId; both send a PickingDrug.
     */
    HttpResultBase updatePickingDrugs(String partyId, PickingDrug pickingDrug);

    HttpResultPickingFood getPickingFoods(String falseId, int page, int pageSize);

    HttpResultBase uploadPickingFoods(String recordId, PickingFood food);

    HttpResultDriver getPlateNumber(String keyword);

    /**
     * This method and the Build...ID4Web methods below take no arguments and return a String id.
     */
    String BuildContractID4Web();

    String BuildCropID4Web();

    String BuildFeederID4Web();

    String BuildCropPlanID4Web();

    String BuildCropEditID4Web();

    String BuildCropEditItemID4Web();

    String BuildVisitStockID4Web();

    String BuildVisitStockRecordID4Web();

    String BuildRecvChild4Factory4Web();

    String BuildRecvFoodID4Feeder4Web();

    String BuildRecvChildID4Web();

    String BuildRecvFoodItemID4Feeder4Web();

    String BuildContractFoodID4Web();

    String BuildDrugDeal4Web();

    String BuildDrugDealItem4Web();

    String BuildSendingPlanOfFeedsID4Web();

    String BuildSendingPlanOfFeedsItemID4Web();

    String BuildFeedDealID4Web();

    String BuildVisitImmuneID4Web();

    String BuildVisitImmuneRecordID4Web();

    String BuildVisitFeedID4Web();

    String BuildVisitFeedRecordID4Web();

    String BuildVisitDeadID4Web();

    /**
     * Unlike the id builders above, this one takes the contract id, the area id as a string and an
     * isDemo flag.
     */
    String BuildContractCode(String contractId, String areaId, boolean isDemo);

    HttpResultBase uploadFoodSurplusRecord(FoodSurplusRecord uploadData);

    /**
     * Deletes by id and returns HttpResultBase.
     */
    HttpResultBase deleteFoodSurplusRecord(String id);

    /**
     * 获取编辑时的信息
     * @param id
     * @param contractId
     * @return
     */
    HttpResultFeedReference getFeedReference(String id, String contractId);

    /**
     * 料肉比记录
     * @param beginDate
     * @param endDate
     * @return
     */
    HttpResultFarmCostReport getFarmCostReport(long beginDate, long endDate, String contractId, String type, int page, int pageSize);

    /**
     * Takes no arguments, like getReportInfo below.
     */
    HttpResultNotAmountFarmer getNotAmountFarmer();

    ReportinfoBean getReportInfo();

    /**
     * Takes a contract, a type and a date range as longs; GetSendMaterielInfo below has the same
     * arguments.
     */
    MaterieCollectQuery GetMaterieCollectOnline(String contractId, String type, long beginDate, long endDate);

    List<SendMaterielInfo> GetSendMaterielInfo(String contractId, String type, long beginDate, long endDate);

    /**
     * Takes four strings and returns MResult<Void>.
     */
    MResult<Void> H_CheckDeathRecord(String partyId, String dataId, String checkNum, String IMG);

    MResult<Object> visitDeathCheckAddOrUpdate(BaseParam baseParam);

    /**
     * Takes a BaseParam and returns VisitDeathCheckBean entries wrapped in MResult.
     */
    MResult<List<VisitDeathCheckBean>> visitDeathCheckInfo(BaseParam baseParam);

    MResult<Object> remindMsgDoRead(BaseParam baseParam);

    /**
     * The two breed board calls take a type and a date range as strings.
     */
    BreedBoardDateBean getBreedBoardDate(String type, String beginDate, String endDate);

    BreedBoardListBean getBreedBoardList(String type, String beginDate, String endDate);

    /**
     * Paged by ints and filtered by a type and a keyword.
     */
    FramerBoardListBean getFarmerBoardList(String type, String keyword, int page, int pageSize);

    /**
     * This add-or-update call and the delete call below return MResult<Object>.
     */
    MResult<Object> drugPlanAddOrUpdateDrug(BaseParam baseParam);

    MResult<Object> drugPlanDeleteDrug(BaseParam baseParam);

    MResult<List<DrugPlanBean>> drugPlanGetDrugPlanList(BaseParam baseParam);

    /**
     * The drug plan getters below take a BaseParam and return typed lists wrapped in MResult.
     */
    MResult<List<DrugPlanDrugBean>> drugPlanGetDrugs(BaseParam baseParam);

    MResult<List<DrugPlanContractBean>> drugPlanInitConstrant(BaseParam baseParam);

    MResult<List<DrugPlanDeptBean>> drugPlanInitDept(BaseParam baseParam);
}
