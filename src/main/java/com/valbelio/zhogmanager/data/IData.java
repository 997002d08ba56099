/*
 * Declares the shared string constants (SQLite table names, column and JSON key names,
 * saved-config keys, split separators, HTTP header values) and the contract an implementation
 * fulfils for server calls, JSON handling and local storage. Method prefixes mark signature
 * families. Most H_ methods take a UserInfo and a session ID and return an MResult or an
 * HttpResult type. J_Build methods mostly return a String, and J_Parse methods turn a JSONArray
 * into entity lists. Most D_ methods take a SQLiteDatabase plus an int user ID. For one record
 * kind the types line up: H_DownloadX and J_ParseDownloadX yield List<T>, and D_SaveX4Web and
 * D_SaveX4App accept that same List<T>.
 */
package com.valbelio.zhogmanager.data;

import android.database.sqlite.SQLiteDatabase;

import com.valbelio.mitch.MResult;
import com.valbelio.zhogmanager.activitys.cropliyuan.HttpResultCarsData;
import com.valbelio.zhogmanager.activitys.cropliyuan.HttpResultCarsInfo;
import com.valbelio.zhogmanager.activitys.cropliyuan.HttpResultSaleInfo;
import com.valbelio.zhogmanager.activitys.cropliyuan.SaleResult;
import com.valbelio.zhogmanager.entity.AiAlarmBean;
import com.valbelio.zhogmanager.entity.AreaInfo;
import com.valbelio.zhogmanager.entity.BaseData;
import com.valbelio.zhogmanager.entity.BaseData2;
import com.valbelio.zhogmanager.entity.BaseParam;
import com.valbelio.zhogmanager.entity.BaseParam01;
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
import com.valbelio.zhogmanager.entity.TypeInfoY;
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

import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public interface IData {
    /**
     * This is the only int constant; every other constant here is a String. Its type fits the
     * int-keyed D_GetBaseData overload, not the String-keyed one.
     */
    int C_BASE_DATA_TYPE_CULTURE_TYPE = 1;
    /**
     * Interface fields are implicitly public static final. These String values are compile-time
     * constants, so javac copies the text into each class that reads them. After changing a value,
     * recompile every such class, or that class keeps the old text.
     */
    String C_COLUMN_NAME_ACCOUNT = "account";
    String C_COLUMN_NAME_ADDRESS = "address";
    String C_COLUMN_NAME_ADDRESS_ID_4_APP = "addressID4App";
    String C_COLUMN_NAME_AGE = "age";
    String C_COLUMN_NAME_AMOUNT = "amount";
    String C_COLUMN_NAME_ANIMAL = "animal";
    String C_COLUMN_NAME_ANIMAL_TYPE = "atype";
    String C_COLUMN_NAME_AREA = "area";
    String C_COLUMN_NAME_AREA_ID = "areaID";
    String C_COLUMN_NAME_AWARD_DATE = "awardDate";
    String C_COLUMN_NAME_A_BRAND_ID = "abrandid";
    String C_COLUMN_NAME_A_VARIETY_ID = "avarietyid";
    String C_COLUMN_NAME_BASE_INFO = "baseInfo";
    String C_COLUMN_NAME_BATCHCODE = "batchCode";
    String C_COLUMN_NAME_BRITHDAY_AGE = "birthage";
    String C_COLUMN_NAME_CATEGORY_ID = "categoryid";
    /**
     * "id" is shared by this constant and by the ..._ID constants for contracts, crops, customers,
     * levels, stock, sending plans, standards and visits, among others. They are equal at run
     * time, so either name reaches the same column or key. Changing this constant's value leaves
     * all the others at "id".
     */
    String C_COLUMN_NAME_CHILD_FACTORY_ID = "id";
    String C_COLUMN_NAME_CHILD_NUMBER = "childnumber";
    /**
     * C_COLUMN_NAME_CHILD_TYPE and C_COLUMN_NAME_CHILD_TYPE_ID both hold "childTypeID".
     * C_COLUMN_NAME_CHILD_TYPE2 holds the same "YChildType" as C_COLUMN_NAME_Y_CHILE_TYPE. Each
     * pair is equal by equals(), so code using either name matches the same key.
     */
    String C_COLUMN_NAME_CHILD_TYPE = "childTypeID";
    String C_COLUMN_NAME_CHILD_TYPE2 = "YChildType";
    String C_COLUMN_NAME_CHILD_TYPE_ID = "childTypeID";
    String C_COLUMN_NAME_CITY_ID = "cityID";
    /**
     * "code" is also the value of C_COLUMN_NAME_FEEDER_CODE and C_COLUMN_NAME_SYSTEM_CODE.
     * C_COLUMN_NAME_FEEDER_CODE_2 holds "feederCode", a different key.
     */
    String C_COLUMN_NAME_CODE = "code";
    String C_COLUMN_NAME_COMPANY_ID = "companyID";
    String C_COLUMN_NAME_CONTRACTS = "contracts";
    /**
     * Holds the same "batchCode" as C_COLUMN_NAME_BATCHCODE. C_COLUMN_NAME_CONTRACT_NUMBER holds a
     * different string, "contractNumber".
     */
    String C_COLUMN_NAME_CONTRACT_CODE = "batchCode";
    String C_COLUMN_NAME_CONTRACT_ID = "id";
    /**
     * "contractId" and the next constant's "contractid" differ only in case. As org.json keys they
     * are distinct, because JSONObject compares keys exactly. As SQLite column names they would
     * name one column, because SQLite ignores ASCII case in identifiers. The same holds for
     * delflag/delFlag, farmerid/farmerId, suplierid/suplierID and userID/userid.
     */
    String C_COLUMN_NAME_CONTRACT_ID2 = "contractId";
    String C_COLUMN_NAME_CONTRACT_ID3 = "contractid";
    String C_COLUMN_NAME_CONTRACT_ID_4_APP = "contractID4App";
    String C_COLUMN_NAME_CONTRACT_ID_4_WEB = "contractID4Web";
    String C_COLUMN_NAME_CONTRACT_NUMBER = "contractNumber";
    /**
     * C_COLUMN_NAME_POLICY_PRICE_LIST holds the same "feedPriceList".
     * C_COLUMN_NAME_POLICY_ITEM_LIST likewise repeats C_COLUMN_NAME_ITEM_LIST's "itemsList".
     */
    String C_COLUMN_NAME_CONTRACT_PRICE_LIST = "feedPriceList";
    String C_COLUMN_NAME_CONTRACT_STATE = "contractStatistics";
    String C_COLUMN_NAME_COUNT = "count";
    String C_COLUMN_NAME_CREATE_AT = "createdAt";
    String C_COLUMN_NAME_CREATE_BY = "createdBy";
    /**
     * A bare "type", unlike C_COLUMN_NAME_TYPE, whose value is "textType". When tracing where a
     * key is read, search by the value, not the constant name.
     */
    String C_COLUMN_NAME_CROP_EDIT_TEMPORARY_TYPE = "type";
    String C_COLUMN_NAME_CROP_ID = "id";
    String C_COLUMN_NAME_CROP_ID_4_APP = "cropID4App";
    String C_COLUMN_NAME_CROP_NUMBER = "cropNumber";
    String C_COLUMN_NAME_CROP_TOTAL_NUMBER = "totalNumber";
    String C_COLUMN_NAME_CROP_TOTAL_WEIGHT = "totalWeight";
    String C_COLUMN_NAME_CUSTOMERS = "customers";
    String C_COLUMN_NAME_CUSTOMER_ID = "id";
    String C_COLUMN_NAME_CUSTOMER_NEW_ID = "id";
    String C_COLUMN_NAME_CUSTOMER_TYPE = "ctype";
    String C_COLUMN_NAME_DATA = "data";
    String C_COLUMN_NAME_DATA_TYPE = "dataType";
    String C_COLUMN_NAME_DATE = "date";
    String C_COLUMN_NAME_DAYS = "days";
    String C_COLUMN_NAME_DEAD_AMOUNT = "deadamount";
    String C_COLUMN_NAME_DEAD_DATE = "obDate";
    String C_COLUMN_NAME_DELETE_AT = "deleteAt";
    String C_COLUMN_NAME_DELETE_BY = "deleteBy";
    String C_COLUMN_NAME_DELETE_FLAG = "delflag";
    String C_COLUMN_NAME_DELETE_FLAG2 = "delFlag";
    String C_COLUMN_NAME_DEPARTMENT_ID = "departmentID";
    String C_COLUMN_NAME_DICTTYPE = "dicttype";
    String C_COLUMN_NAME_DRUG_DEAL_ID = "drugDealID";
    String C_COLUMN_NAME_D_STATUS = "dstatus";
    String C_COLUMN_NAME_EFFECTIVE_DATE = "effectiveDate";
    String C_COLUMN_NAME_ERROR_CODE = "errorCode";
    String C_COLUMN_NAME_ERROR_DESC = "errorDesc";
    String C_COLUMN_NAME_EXPPICK_DATE = "exppickdate";
    String C_COLUMN_NAME_FACTORY = "factory";
    String C_COLUMN_NAME_FACTORY_ID_4_APP = "factoryID4App";
    String C_COLUMN_NAME_FAMILY = "family";
    String C_COLUMN_NAME_FAMILY_ID_4_APP = "familyID4App";
    String C_COLUMN_NAME_FARMAMOUNT = "farmamount";
    /**
     * Two alias pairs cross the farmer and feeder names. FARMER_ID and FEEDER_ID2 both hold
     * "farmerid", and FARMER_ID2 and FEEDER_ID3 both hold "farmerId". C_COLUMN_NAME_FEEDER_ID
     * itself is "feederID", a separate key.
     */
    String C_COLUMN_NAME_FARMER_ID = "farmerid";
    String C_COLUMN_NAME_FARMER_ID2 = "farmerId";
    String C_COLUMN_NAME_FARMTYPE = "farmtype";
    String C_COLUMN_NAME_FEEDER_CODE = "code";
    String C_COLUMN_NAME_FEEDER_CODE_2 = "feederCode";
    String C_COLUMN_NAME_FEEDER_ID = "feederID";
    String C_COLUMN_NAME_FEEDER_ID2 = "farmerid";
    String C_COLUMN_NAME_FEEDER_ID3 = "farmerId";
    String C_COLUMN_NAME_FEEDER_ID_4_APP = "feederID4App";
    String C_COLUMN_NAME_FEEDER_ID_4_WEB = "feederID4Web";
    String C_COLUMN_NAME_FEEDER_name = "farmername";
    /**
     * "feedingage" and the next constant's "feedage" are different strings, not aliases, unlike
     * several other numbered pairs in this list.
     */
    String C_COLUMN_NAME_FEEDING_AGE = "feedingage";
    String C_COLUMN_NAME_FEEDING_AGE2 = "feedage";
    String C_COLUMN_NAME_FEED_DEAL_ID_4_APP = "dealID4App";
    String C_COLUMN_NAME_FEED_ID = "feedid";
    String C_COLUMN_NAME_FLAG = "flag";
    String C_COLUMN_NAME_ID = "id";
    String C_COLUMN_NAME_ID_4_APP = "id4App";
    String C_COLUMN_NAME_ID_4_WEB = "id4Web";
    String C_COLUMN_NAME_IMEI = "imei";
    String C_COLUMN_NAME_IMMUNE_DATE = "immunedate";
    String C_COLUMN_NAME_INCHARGECUS = "inChargeCus";
    String C_COLUMN_NAME_INIT_AGE = "initage";
    String C_COLUMN_NAME_INTENTION_CODE = "intentionCode";
    String C_COLUMN_NAME_INTENTION_ID = "intentionID";
    String C_COLUMN_NAME_INTENTION_ID_4_APP = "intentionID4App";
    String C_COLUMN_NAME_INTENTION_NUMBER = "intentNumber";
    String C_COLUMN_NAME_IS_NEW_RECORD = "isNewRecord";
    String C_COLUMN_NAME_ITEM_LIST = "itemsList";
    String C_COLUMN_NAME_LAST_SYNC_TIME = "lastSyncTime";
    String C_COLUMN_NAME_LAT_D = "latD";
    String C_COLUMN_NAME_LAT_O = "latO";
    String C_COLUMN_NAME_LEVEL_ID = "id";
    String C_COLUMN_NAME_LOCATION_TYPE = "locationType";
    String C_COLUMN_NAME_LOCATION_TYPE_O = "locationTypeO";
    String C_COLUMN_NAME_LOGIN_NAME = "loginName";
    String C_COLUMN_NAME_LONG_D = "longD";
    String C_COLUMN_NAME_LONG_O = "longO";
    String C_COLUMN_NAME_MANA_TYPE = "manaType";
    String C_COLUMN_NAME_MATERIEL = "materiel";
    /**
     * Shares "materielid" with C_COLUMN_NAME_STOCK_TYPE_ID, so the two are equal at run time.
     */
    String C_COLUMN_NAME_MATERIEL_ID = "materielid";
    String C_COLUMN_NAME_MDATA_ID = "mdataid";
    String C_COLUMN_NAME_MOBILE_LOGIN = "mobileLogin";
    String C_COLUMN_NAME_NAME = "name";
    String C_COLUMN_NAME_NAME_PY = "namePy";
    String C_COLUMN_NAME_NEW_RECORD = "newRecord";
    /**
     * The value "numberSub" is not spelled from the constant's name. Renaming the value changes
     * what every reader of C_COLUMN_NAME_NUMBER matches, while the constant name stays the same.
     */
    String C_COLUMN_NAME_NUMBER = "numberSub";
    String C_COLUMN_NAME_NUMBER_DEAD = "numberDead";
    String C_COLUMN_NAME_NUMBER_LIVE = "numberLive";
    String C_COLUMN_NAME_ODD_NUM = "oddNum";
    String C_COLUMN_NAME_PAGE_NUM = "pageNum";
    String C_COLUMN_NAME_PARAMETER = "parameter";
    String C_COLUMN_NAME_PARENT_AREA_ID = "parentAreaID";
    String C_COLUMN_NAME_PARENT_ID = "parentid";
    String C_COLUMN_NAME_PARENT_SYSTEM_CODE_TYPE_ID = "parentCodeTypeID";
    String C_COLUMN_NAME_PASSWD = "passwd";
    String C_COLUMN_NAME_PASSWD_NEW = "newPasswd";
    String C_COLUMN_NAME_PASSWD_OLD = "oldPasswd";
    String C_COLUMN_NAME_PERMISSION = "permission";
    String C_COLUMN_NAME_PERSON_NUMBER = "personNumber";
    String C_COLUMN_NAME_PHONE = "phone";
    String C_COLUMN_NAME_PHOTO = "photo";
    String C_COLUMN_NAME_PHOTO_CHARGE = "chargephoto";
    String C_COLUMN_NAME_PHOTO_CONFIRM = "confirmPhoto";
    String C_COLUMN_NAME_PHOTO_OTHER = "otherphoto";
    String C_COLUMN_NAME_PICK_DATE = "pickDate";
    String C_COLUMN_NAME_PICK_FEED_ID = "pickfeedid";
    String C_COLUMN_NAME_PICTURE_ID_4_APP = "pictureID4App";
    String C_COLUMN_NAME_POLICY_ID = "policyid";
    String C_COLUMN_NAME_POLICY_ID_4_APP = "policyID4App";
    String C_COLUMN_NAME_POLICY_ITEM_LIST = "itemsList";
    String C_COLUMN_NAME_POLICY_PRICE_LIST = "feedPriceList";
    String C_COLUMN_NAME_PRD_CATEGORY = "category";
    String C_COLUMN_NAME_PRD_DSTATUS = "prdDstatus";
    String C_COLUMN_NAME_PROCESS = "process";
    String C_COLUMN_NAME_PRODUCER_ID = "producerid";
    String C_COLUMN_NAME_PROVINCE_ID = "provinceID";
    String C_COLUMN_NAME_RATE = "rate";
    String C_COLUMN_NAME_RATE_DEAD = "rateDead";
    String C_COLUMN_NAME_RATIOS_CARCASS = "ratiosCarcass";
    String C_COLUMN_NAME_RATIOS_WEIGHT = "ratiosWeight";
    String C_COLUMN_NAME_RECORD_ID = "recordID";
    String C_COLUMN_NAME_RECV_ID = "recvID";
    String C_COLUMN_NAME_RECV_ID2 = "id";
    String C_COLUMN_NAME_RECV_ID_4_APP = "recvID4App";
    String C_COLUMN_NAME_RECV_NUMBER = "recvNumber";
    String C_COLUMN_NAME_REGISTRATION_ID = "registrationId";
    String C_COLUMN_NAME_REQ_FEED_ID = "reqfeedid";
    String C_COLUMN_NAME_RESPONSE = "response";
    String C_COLUMN_NAME_RESULT = "result";
    String C_COLUMN_NAME_SELLING_DATE = "sellingDate";
    String C_COLUMN_NAME_SENDING_ID = "id";
    String C_COLUMN_NAME_SENDING_ID_4_APP = "sendingID4App";
    String C_COLUMN_NAME_SESSION_ID = "sessionID";
    String C_COLUMN_NAME_SEX = "sex";
    /**
     * SITEM001 to SITEM015 each store their own upper-case, three-digit suffix as the value, so
     * "SITEM007".equals(C_COLUMN_NAME_SITEM007) holds.
     */
    String C_COLUMN_NAME_SITEM001 = "SITEM001";
    String C_COLUMN_NAME_SITEM002 = "SITEM002";
    String C_COLUMN_NAME_SITEM003 = "SITEM003";
    String C_COLUMN_NAME_SITEM004 = "SITEM004";
    String C_COLUMN_NAME_SITEM005 = "SITEM005";
    String C_COLUMN_NAME_SITEM006 = "SITEM006";
    String C_COLUMN_NAME_SITEM007 = "SITEM007";
    String C_COLUMN_NAME_SITEM008 = "SITEM008";
    String C_COLUMN_NAME_SITEM009 = "SITEM009";
    String C_COLUMN_NAME_SITEM010 = "SITEM010";
    String C_COLUMN_NAME_SITEM011 = "SITEM011";
    String C_COLUMN_NAME_SITEM012 = "SITEM012";
    String C_COLUMN_NAME_SITEM013 = "SITEM013";
    String C_COLUMN_NAME_SITEM014 = "SITEM014";
    String C_COLUMN_NAME_SITEM015 = "SITEM015";
    String C_COLUMN_NAME_SIZE = "size";
    String C_COLUMN_NAME_SORT = "sort";
    /**
     * C_COLUMN_NAME_STANDARD_IMMUNE_ID also holds "standardid". The ..._ID2 variants of both hold
     * "id".
     */
    String C_COLUMN_NAME_STANDARD_FEED_ID = "standardid";
    String C_COLUMN_NAME_STANDARD_FEED_ID2 = "id";
    String C_COLUMN_NAME_STANDARD_FREIGHT_ID = "id";
    String C_COLUMN_NAME_STANDARD_IMMUNE_ID = "standardid";
    String C_COLUMN_NAME_STANDARD_IMMUNE_ID2 = "id";
    String C_COLUMN_NAME_START_SYNC_TIME = "startSyncTime";
    String C_COLUMN_NAME_STOCK_ID = "id";
    String C_COLUMN_NAME_STOCK_TYPE_ID = "materielid";
    String C_COLUMN_NAME_STREET_ID = "streetID";
    /**
     * suplierid and the next constant's suplierID differ only in case. The JSON-versus-SQLite note
     * at C_COLUMN_NAME_CONTRACT_ID2 applies here too.
     */
    String C_COLUMN_NAME_SUPLIER_ID = "suplierid";
    String C_COLUMN_NAME_SUPLIER_ID2 = "suplierID";
    String C_COLUMN_NAME_SYNC_STATUS = "syncStatus";
    String C_COLUMN_NAME_SYSTEM_CODE = "code";
    String C_COLUMN_NAME_SYSTEM_CODE_TYPE_ID = "codeTypeID";
    String C_COLUMN_NAME_TASK_ID = "TaskID";
    String C_COLUMN_NAME_TIME = "time";
    String C_COLUMN_NAME_TYPE = "textType";
    String C_COLUMN_NAME_UPDATE_AT = "updateAt";
    String C_COLUMN_NAME_UPDATE_BY = "updateBy";
    String C_COLUMN_NAME_USER = "user";
    /**
     * userID and the next constant's userid differ only in case. C_COLUMN_NAME_USER_ID_4_APP is a
     * third, separate key.
     */
    String C_COLUMN_NAME_USER_ID = "userID";
    String C_COLUMN_NAME_USER_ID2 = "userid";
    String C_COLUMN_NAME_USER_ID_4_APP = "userID4App";
    String C_COLUMN_NAME_VARIETY_ID = "varietyID";
    String C_COLUMN_NAME_VERIFICATION_CODE = "verificationCode";
    String C_COLUMN_NAME_VISIT_DEAD_ID = "visitDeadID";
    String C_COLUMN_NAME_VISIT_DEAD_ID2 = "id";
    String C_COLUMN_NAME_VISIT_DEAD_ID_4_APP = "visitDeadID4App";
    String C_COLUMN_NAME_VISIT_DEAD_PICTURE_TYPE = "pictureType";
    String C_COLUMN_NAME_VISIT_FEED_ID = "id";
    String C_COLUMN_NAME_VISIT_FEED_ID_4_APP = "visitFeedID4App";
    String C_COLUMN_NAME_VISIT_IMMUNE_ID = "id";
    String C_COLUMN_NAME_VISIT_IMMUNE_ID_4_APP = "visitImmuneID4App";
    String C_COLUMN_NAME_VISIT_STOCK_ID = "id";
    String C_COLUMN_NAME_VISIT_STOCK_ID_4_APP = "visitStockID4App";
    String C_COLUMN_NAME_VISIT_STOCK_INVENT_ID = "inventId";
    String C_COLUMN_NAME_VISIT_TREAT_ID_4_APP = "visitID4App";
    String C_COLUMN_NAME_WEIGHT = "weight";
    String C_COLUMN_NAME_WEIGHTS = "weights";
    String C_COLUMN_NAME_WEIGHT_LIST_ID = "id";
    String C_COLUMN_NAME_WEIGHT_LIST_ID_4_APP = "listWeightID4App";
    String C_COLUMN_NAME_Y_CHILE_TYPE = "YChildType";
    /**
     * This group follows no one spelling. Some values are snake case ("sell_mode", "death_body",
     * "feeding_other"). Some are capitalised with "code" ("Feedingcode", "Locatcode", "Vipcode").
     * Others carry a "Y" prefix ("YDeadCause", "YFeedMode", "YVariety"). Copy each value exactly,
     * because none can be derived from its constant's name.
     */
    String C_COLUMN_NAME_Y_CROP_MODE = "sell_mode";
    String C_COLUMN_NAME_Y_DEAD_CAUSE = "YDeadCause";
    String C_COLUMN_NAME_Y_DEAL_METHOD = "death_body";
    String C_COLUMN_NAME_Y_FEED_MODE = "YFeedMode";
    String C_COLUMN_NAME_Y_FEED_OTHER = "feeding_other";
    String C_COLUMN_NAME_Y_FEED_STATE = "Feedingcode";
    String C_COLUMN_NAME_Y_LOCATION_TYPE = "Locatcode";
    String C_COLUMN_NAME_Y_VARIETY = "YVariety";
    String C_COLUMN_NAME_Y_VIP_CODE = "Vipcode";
    /**
     * The four remember-password keys share the "remember_passwd_" prefix. The prefix keeps them
     * apart from column names above such as "account" and "passwd".
     */
    String C_CONFIG_COLUMN_ACCOUNT = "remember_passwd_account";
    String C_CONFIG_COLUMN_COMPANY = "remember_passwd_company";
    String C_CONFIG_COLUMN_IS_REMEMBER = "remember_passwd_is_remember";
    String C_CONFIG_COLUMN_PASSWD = "remember_passwd_passwd";
    /**
     * The one config name here without the remember_passwd_ prefix.
     */
    String C_CONFIG_NAME_DATA = "config_data";
    /**
     * Neither separator contains a regular-expression metacharacter, so String.split with either
     * one splits on the literal text. split also drops trailing empty pieces:
     * "a;b;;".split(C_FLAG_SPLIT) gives two elements, not four.
     */
    String C_FLAG_SPLIT = ";";
    String C_FLAG_SPLIT_2 = "<-->";
    /**
     * A header name and two media types. One marks a JSON body. The other marks a form body, where
     * fields travel as name=value pairs joined by "&" with reserved characters percent-encoded.
     */
    String C_HTTP_PARAM_KEY_CONTENT_TYPE = "Content-Type";
    String C_HTTP_PARAM_VALUE_APPLICATION_JSON = "application/json";
    String C_HTTP_PARAM_VALUE_APPLICATION_X_WWW_FORM_URLENCODED = "application/x-www-form-urlencoded";
    /**
     * "ContractInfo" and "ContractState" equal the simple names of the imported entity classes
     * with those names. "FeederInfo" matches no class imported here.
     */
    String C_KEY_CONTRACT_INFO = "ContractInfo";
    String C_KEY_CONTRACT_STATE = "ContractState";
    String C_KEY_FEEDER_INFO = "FeederInfo";
    /**
     * Every C_TABLE_NAME value begins with "Table". If a value changes, queries will name a table
     * that an existing database file does not have, unless a table is created under the new name.
     */
    String C_TABLE_NAME_ADDRESS = "TableAddress";
    String C_TABLE_NAME_ADDRESS_FACTORY = "TableAddressFactory";
    String C_TABLE_NAME_ADDRESS_FEEDER = "TableAddressFeeder";
    String C_TABLE_NAME_AREA = "TableArea";
    String C_TABLE_NAME_BASE_DATA = "TableBaseData";
    /**
     * Some values carry a "Y" that the constant name lacks: this one, C_TABLE_NAME_CUSTOMER and
     * the STANDARD_FEED and STANDARD_IMMUNE tables. Some Y_ constants have values without it;
     * C_TABLE_NAME_Y_CROP_EDIT is "TableCropEdit".
     */
    String C_TABLE_NAME_CHILD_FACTORY = "TableYChildFactory";
    String C_TABLE_NAME_CROP_EDIT_TEMPORARY = "TableCropEditTemporary";
    String C_TABLE_NAME_CUSTOMER = "TableYCustomer";
    String C_TABLE_NAME_CUSTOMER_NEW = "TableYCustomerNew";
    String C_TABLE_NAME_DRUG_DEAL = "TableDrugDealRecord";
    String C_TABLE_NAME_DRUG_DEAL_ITEM = "TableDrugDealItem";
    String C_TABLE_NAME_FACTORY = "TableFactory";
    String C_TABLE_NAME_FARMER_RELATION = "TableFarmerRelation";
    String C_TABLE_NAME_FEEDER_BASE_INFO = "TableFeederBaseInfo";
    String C_TABLE_NAME_FEEDER_FAMILY = "TableFeederFamily";
    String C_TABLE_NAME_FEED_DEAL = "TableFeedDealRecord";
    String C_TABLE_NAME_LEVEL_INFO = "TableLevelInfo";
    String C_TABLE_NAME_LOGIN = "TableLogin";
    String C_TABLE_NAME_LOGOUT = "TableLogout";
    String C_TABLE_NAME_MATERIEL_INFO = "TableMaterielInfo";
    /**
     * The value ends in "New", unlike its ..._HISTORY neighbour, so the constant name does not
     * predict the table name.
     */
    String C_TABLE_NAME_MATERIEL_PRICE = "TableMaterielPriceNew";
    String C_TABLE_NAME_MATERIEL_PRICE_HISTORY = "TableMaterielPriceHistory";
    String C_TABLE_NAME_PICTURE = "TablePicture";
    String C_TABLE_NAME_PICTURE_FEEDER = "TablePictureFeeder";
    String C_TABLE_NAME_STANDARD_FEED = "TableYStandardFeed";
    String C_TABLE_NAME_STANDARD_FREIGHT = "TableStandardFreight";
    String C_TABLE_NAME_STANDARD_IMMUNE = "TableYStandardImmune";
    String C_TABLE_NAME_STOCK = "TableStock";
    String C_TABLE_NAME_STOCK_DRUG_USER = "TableStockDrugUser";
    String C_TABLE_NAME_SYNC_DATA = "TableSyncData";
    String C_TABLE_NAME_SYSTEM_CODE = "TableSystemCode";
    String C_TABLE_NAME_SYSTEM_CODE_1 = "TableSystemCode_1";
    String C_TABLE_NAME_SYSTEM_CODE_TYPE = "TableSystemCodeType";
    String C_TABLE_NAME_TASK_SEND_CHILD = "TableTaskSendChild";
    String C_TABLE_NAME_TASK_SEND_FOOD = "TableTaskSendFood";
    String C_TABLE_NAME_USER = "TableUser";
    String C_TABLE_NAME_Y_CONTRACT = "TableYContract";
    String C_TABLE_NAME_Y_CONTRACT_FOOD_PRICE = "TableYContractFoodPrice";
    String C_TABLE_NAME_Y_CONTRACT_STATE = "TableYContractState";
    String C_TABLE_NAME_Y_CROP = "TableYCrop";
    String C_TABLE_NAME_Y_CROP_EDIT = "TableCropEdit";
    String C_TABLE_NAME_Y_CROP_EDIT_WEIGHT = "TableCropWeight";
    String C_TABLE_NAME_Y_CROP_PLAN = "TableCropPlanY";
    String C_TABLE_NAME_Y_INTENTION = "TableYIntention";
    /**
     * Each constant in this run names a separate picture table for one record kind. A few break
     * the "TablePictureY" pattern: the two Recv...Picture4Feeder_Y names,
     * "TablePicture4SendingPlanOfFeeds", and C_TABLE_NAME_Y_PICTURE_CROP_ITEM, which is
     * "TableCropWeightPicture".
     */
    String C_TABLE_NAME_Y_PICTURE_CROP = "TablePictureYCrop";
    String C_TABLE_NAME_Y_PICTURE_CROP_EDIT = "TablePictureYCropEdit";
    String C_TABLE_NAME_Y_PICTURE_CROP_ITEM = "TableCropWeightPicture";
    String C_TABLE_NAME_Y_PICTURE_DRUG_DEAL = "TablePictureYDrugDeal";
    String C_TABLE_NAME_Y_PICTURE_RECV_CHILD = "TablePictureYRecvChild";
    String C_TABLE_NAME_Y_PICTURE_RECV_CHILD_4_FACTORY = "TablePictureYRecvChild4Factory";
    String C_TABLE_NAME_Y_PICTURE_RECV_DRUG_4_FEEDER = "TableRecvDrugPicture4Feeder_Y";
    String C_TABLE_NAME_Y_PICTURE_RECV_FOOD_4_FACTORY = "TablePictureYRecvFood4Factory";
    String C_TABLE_NAME_Y_PICTURE_RECV_FOOD_4_FEEDER = "TableRecvFoodPicture4Feeder_Y";
    String C_TABLE_NAME_Y_PICTURE_SENDING_PLAN_OF_FEEDS = "TablePicture4SendingPlanOfFeeds";
    String C_TABLE_NAME_Y_PICTURE_VISIT_DEAD = "TablePictureYVisitDead";
    String C_TABLE_NAME_Y_PICTURE_VISIT_FEED = "TablePictureYVisitFeed";
    String C_TABLE_NAME_Y_PICTURE_VISIT_IMMUNE = "TablePictureYVisitImmune";
    String C_TABLE_NAME_Y_PICTURE_VISIT_STOCK = "TablePictureYVisitStock";
    String C_TABLE_NAME_Y_PICTURE_VISIT_TREAT = "TablePictureYVisitTreat";
    String C_TABLE_NAME_Y_PICTURE_WEIGHT_LIST = "TablePictureYWeightList";
    String C_TABLE_NAME_Y_POLICY = "TableYPolicy";
    String C_TABLE_NAME_Y_POLICY_FOOD = "TableYPolicyFoodPrice";
    String C_TABLE_NAME_Y_POLICY_ITEM = "TableYPolicyItem";
    /**
     * From here the drug and food receive constants, for both factory and feeder, each have a
     * matching ..._ITEM constant naming a second table. C_TABLE_NAME_Y_SENDING_PLAN_OF_FEEDS has
     * an _ITEM partner as well.
     */
    String C_TABLE_NAME_Y_RECV_CHILD = "TableYRecvChild";
    String C_TABLE_NAME_Y_RECV_CHILD_4_FACTORY = "TableRecvChild4Factory";
    String C_TABLE_NAME_Y_RECV_DRUG_4_FACTORY = "TableRecvDrug4Factory";
    String C_TABLE_NAME_Y_RECV_DRUG_4_FACTORY_ITEM = "TableRecvDrug4FactoryItem";
    String C_TABLE_NAME_Y_RECV_DRUG_4_FEEDER = "TableRecvDrugRecord4Feeder_Y";
    String C_TABLE_NAME_Y_RECV_DRUG_4_FEEDER_ITEM = "TableRecvDrugRecord4FeederItem_Y";
    String C_TABLE_NAME_Y_RECV_FOOD_4_FACTORY = "TableRecvFood4Factory";
    String C_TABLE_NAME_Y_RECV_FOOD_4_FACTORY_ITEM = "TableRecvFood4FactoryItem";
    String C_TABLE_NAME_Y_RECV_FOOD_4_FEEDER = "TableRecvFoodRecord4Feeder_Y";
    String C_TABLE_NAME_Y_RECV_FOOD_4_FEEDER_ITEM = "TableRecvFoodRecord4FeederItem_Y";
    String C_TABLE_NAME_Y_SENDING_PLAN_OF_FEEDS = "TableSendingPlanOfFeeds";
    String C_TABLE_NAME_Y_SENDING_PLAN_OF_FEEDS_ITEM = "TableSendingPlanOfFeedsItem";
    String C_TABLE_NAME_Y_TYPE = "TableYType";
    String C_TABLE_NAME_Y_VISIT_DEAD = "TableYVisitDead";
    String C_TABLE_NAME_Y_VISIT_FEED = "TableYVisitFeed";
    String C_TABLE_NAME_Y_VISIT_IMMUNE = "TableYVisitImmune";
    String C_TABLE_NAME_Y_VISIT_STOCK = "TableYVisitStock";
    String C_TABLE_NAME_Y_VISIT_TREAT = "TableYVisitTreat";
    String C_TABLE_NAME_Y_WEIGHT_LIST = "TableYWeightList";

    /**
     * Takes no session ID and no UserInfo, unlike most H_ methods, and returns MResult<String>.
     * D_AddLoginRecord accepts the same LoginRecord type.
     */
    MResult<String> H_Login(LoginRecord record);

    /**
     * Returns LoginSever directly rather than wrapped in an MResult, and needs only the company ID
     * string.
     */
    LoginSever H_GetServerTime(String strCompanyID);

    /**
     * Registers the push registration jPushRegister on the server for this user.
     */
    MResult<String> H_RegisterJPush(String cSession_ID, UserInfo userInfo, JPushRegister jPushRegister, String jpush);

    /**
     * The payload type is Object, so callers must cast it. A cast to the wrong class fails at run
     * time with ClassCastException, not at compile time.
     */
    MResult<Object> ParseJsonResponse(String strJson);

    /**
     * start and limit are int paging values. J_BuildDownloadJPushNotice takes the same userInfo,
     * atype, start and limit without the session ID. J_ParseDownloadJPushNotice yields the same
     * List<JPushNotice> type.
     */
    MResult<List<JPushNotice>> H_DownloadJPushNotice(UserInfo userInfo, String atype, String sessionID, int start, int limit);

    /**
     * Takes one JPushMessage and no user ID, unlike the list-based D_Save...4Web methods.
     */
    boolean D_SaveJPush4Web(SQLiteDatabase db, JPushMessage jpushData);

    /**
     * Takes the same LogoutRecord type that D_AddLogoutRecord accepts. MResult<Void> can hold no
     * value but null, because Void has no instances, so only MResult's other contents report the
     * outcome.
     */
    MResult<Void> H_Logout(LogoutRecord recordLogout, String strSessionID);

    /**
     * Pairs with D_SaveCMD4Web and D_GetCMD. lastSyncTime sets how far back commands are fetched.
     */
    MResult<List<MCmd>> H_DownloadCMD(UserInfo userInfo, long lastSyncTime, String aTyp, String sessionID, String farmerID);

    /**
     * listNumber is a List<String>. The Void result again carries no payload.
     */
    MResult<Void> H_UploadNumber(UserInfo userInfo, String sessionID, List<String> listNumber);

    /**
     * Returns a List<String>, the element type that the D_UpdatePictureSyncState overload taking
     * List<String> accepts. J_BuildUploadPicture takes the same userInfo, listPicture and commemt,
     * but returns List<Map<String, Object>> rather than a String.
     */
    MResult<List<String>> H_UploadPicture(UserInfo userInfo, List<PictureInfo> listPicture, String sessionID, String commemt);

    /**
     * Matches H_DownloadArea and J_ParseDownloadArea by type, both List<AreaInfo>. DeleteArea, by
     * contrast, takes only the database and no user ID.
     */
    boolean D_SaveArea4Web(SQLiteDatabase db, int userID4App, List<AreaInfo> listArea);

    /**
     * Fills strFormat with the province, city and country codes, the date and time down to the
     * second, and iSerialNumber, in that order.
     */
    String D_BuildCode(String strFormat, int iProvinceCode, int iCityCode, int iCountryCode, int iYear, int iMonth, int iDay, int iHour, int iMinute, int iSecond, int iSerialNumber);

    /**
     * The App and Web savers have identical parameter lists, so Java cannot overload them; the
     * suffix in the name is the only thing that selects one.
     */
    boolean D_SaveCMD4App(SQLiteDatabase db, int userID4App, List<MCmd> listRecord);

    boolean D_SaveCMD4Web(SQLiteDatabase db, int userID4App, List<MCmd> listRecord);

    /**
     * The user parameter is named userID, not userID4App. J_ParseDownloadChildFactory also takes a
     * plain userID.
     */
    boolean D_SaveChildFactory4Web(SQLiteDatabase db, int userID, List<ChildFactory> list);

    /**
     * Same parameter list as D_SaveContractState4Web below; only the name tells them apart.
     */
    boolean D_SaveContractState4App(SQLiteDatabase db, int userID4App, List<ContractState> listState);

    boolean D_SaveContractState4Web(SQLiteDatabase db, int userID4App, List<ContractState> listState);

    /**
     * The H_Download methods take a last sync time to bound what the server returns, plus the
     * request type, the session ID and filter strings. The result carries parsed entities ready
     * for the matching D_Save...4Web call.
     */
    MResult<List<ContractTotal>> H_DownloadContract(UserInfo userInfo, long lastSyncTime, String atype, String sessionID, String farmerID, String contractID);

    boolean D_SaveContract4Web(SQLiteDatabase db, int userID4App, List<ContractTotal> listContractTotal);

    /**
     * Customer is the type throughout this chain. J_BuildDownloadCustomer, J_ParseDownloadCustomer
     * and D_SaveCustomer4Web take or return it.
     */
    MResult<List<Customer>> H_DownloadCustomer(UserInfo userInfo, long lastSyncTime, String atype, String sessionID);

    boolean D_SaveCustomer4Web(SQLiteDatabase db, int userID, List<Customer> list);

    /**
     * Despite the Customer name, the New variant carries Supplier entities end to end.
     * J_ParseDownloadCustomerNew, D_SaveCustomerNew4Web and D_GetSupplierNewList all use Supplier.
     */
    MResult<List<Supplier>> H_DownloadCustomerNew(UserInfo userInfo, long lastSyncTime, String atype, String sessionID);

    boolean D_SaveCustomerNew4Web(SQLiteDatabase db, int userID, List<Supplier> list);

    /**
     * The long is named maxModifyTime rather than lastSyncTime. J_BuildDownloadContractState takes
     * the same position as lastSyncTime, and J_ParseDownloadContractState returns the same
     * List<ContractState>.
     */
    MResult<List<ContractState>> H_DownloadContractState(UserInfo userInfo, long maxModifyTime, String atype, String sessionID, String farmerID);

    /**
     * The session ID comes first, then a raw BaseParam. With a raw generic type the compiler skips
     * element-type checks and reports unchecked use instead.
     */
    MResult<List<RaiseBean>> getRaiseInfo(String cSessionID, BaseParam req);

    /**
     * List<Option> is also what H_FarmerNameSearch, J_ParseFarmerNameSearch and getFactory return.
     */
    MResult<List<Option>> H_GetPigTeam(UserInfo userInfo, String sessionID);

    MResult<List<DriverInfo>> H_DownloadDriverInfo(UserInfo userInfo, long lastSyncTime, String atype, String sessionID);

    /**
     * page and limit are ints. H_GetNotificationMessageZt takes the same arguments plus animalType
     * at the end. J_ParseGetNotificationMessage produces the List<News> that both return.
     */
    MResult<List<News>> H_GetNotificationMessage(UserInfo userInfo, String keyword, String sessionID, String tagClass, String tagStatus, int page, int limit);

    /**
     * Returns a single DeathCheckBean, not a list, for one message and death ID.
     */
    MResult<DeathCheckBean> H_GetCheckDeathHistory(UserInfo userInfo, String msgID, String sessionID, String deathID);

    /**
     * The map's values are boxed Integers. Map.get on an absent key returns null, and unboxing
     * that null into an int throws NullPointerException, so check for null first.
     */
    MResult<Map<String, Integer>> H_GetNotificationMessageUnReadNumber(UserInfo userInfo, String sessionID, String animalType);

    MResult<List<News>> H_GetNotificationMessageZt(UserInfo userInfo, String keyword, String sessionID, String tagClass, String tagStatus, int page, int limit, String animalType);

    /**
     * The session ID comes before userInfo here, the reverse of most H_ methods. checkPrescription
     * has the identical parameter list and return type.
     */
    MResult<Void> H_CheckDeathRecord(String sessionID, UserInfo userInfo, String msgID, String id, String dstatus, String remark);

    boolean D_SavePolicy4Web(SQLiteDatabase db, int userID4App, List<PolicyInfoTotalY> listPolicyTotal);

    /**
     * The type parameter is named aTyp, as in H_DownloadCMD and J_BuildDownloadPolicy.
     * J_ParseDownloadPolicy returns the same List<PolicyInfoTotalY>.
     */
    MResult<List<PolicyInfoTotalY>> H_DownloadPolicy(UserInfo userInfo, long lastSyncTime, String aTyp, String sessionID);

    boolean D_SaveMaterielInfo4Web(SQLiteDatabase db, int userID4App, List<MaterielInfo> listMateriel);

    /**
     * The type argument is named sessiontype and sits before the real sessionID.
     * J_BuildDownloadMaterielInfo takes it in the same place after lastSyncTime.
     */
    MResult<List<MaterielInfo>> H_DownloadMaterielInfo(UserInfo userInfo, long lastSyncTime, String sessiontype, String sessionID);

    /**
     * The App saver names its int groupID4App, while the Web saver below names it userID. Both are
     * plain ints, so passing the wrong ID still compiles.
     */
    boolean D_SaveRecvChildRecord4App(SQLiteDatabase db, int groupID4App, List<RecvChildTotal4Feeder_Y> listRecord);

    boolean D_SaveRecvChildRecord4Web(SQLiteDatabase db, int userID, List<RecvChildTotal4Feeder_Y> listRecord);

    /**
     * H_DownloadRecvChildRecord2 has the identical signature and return type; only the name
     * selects which one runs.
     */
    MResult<List<RecvChildTotal4Feeder_Y>> H_DownloadRecvChildRecord(UserInfo userInfo, long lastSyncTime, String atype, String sessionId, String farmerId, String contractId);

    MResult<List<RecvChildTotal4Feeder_Y>> H_DownloadRecvChildRecord2(UserInfo userInfo, long lastSyncTime, String atype, String sessionId, String farmerId, String contractId);

    /**
     * Like the other record kinds, the factory child-receive chain shares one list type,
     * List<RecvChildTotal4Factory_Y>, across its download, parser and both savers.
     */
    boolean D_SaveRecvChild4FactoryRecord4App(SQLiteDatabase db, int userID4App, List<RecvChildTotal4Factory_Y> listRecord);

    boolean D_SaveRecvChild4FactoryRecord4Web(SQLiteDatabase db, int userID4App, List<RecvChildTotal4Factory_Y> listRecvRecord);

    MResult<List<RecvChildTotal4Factory_Y>> H_DownloadRecvChildRecord4Factory(UserInfo userInfo, long lastSyncTime, String atype, String sessionID, String farmerID, String contractID);

    /**
     * The Web saver names its int iFeederId, while this App saver names it userID. Nothing in the
     * types separates a feeder ID from a user ID.
     */
    boolean D_SaveRecvDrug4FeederRecord4App(SQLiteDatabase db, int userID, List<RecvDrugTotal4Feeder_Y> listRecord);

    boolean D_SaveRecvDrug4FeederRecord4Web(SQLiteDatabase db, int iFeederId, List<RecvDrugTotal4Feeder_Y> listRecord);

    /**
     * Returns boolean like the other savers, and names its user parameter userid4app.
     */
    boolean D_SaveRecvDrug4Factory4Web(SQLiteDatabase db, int userid4app, List<RecvDrugTotal4Factory> listHead);

    /**
     * Ends with parameter and oddNum strings. J_BuildDownloadRecvDrugRecord4Factory takes the same
     * positions, named hfarmerid, parameter and hoddNum.
     */
    MResult<List<RecvDrugTotal4Factory>> H_DownloadRecvDrugRecord4Factory(UserInfo userInfo, long lastsyncTime, String atype, String sessionId, String farmerid, String parameter, String oddNum);

    boolean D_SaveRecvFood4FeederRecord4App(SQLiteDatabase db, int userID, List<RecvFoodTotal4Feeder_Y> listRecord);

    boolean D_SaveRecvFood4FeederRecord4Web(SQLiteDatabase db, int iFeederId, List<RecvFoodTotal4Feeder_Y>
            listRecord);

    /**
     * The session parameter is named JSESSIONID here and in several other receive methods.
     * H_DownloadRecvFoodRecordForFoodDeal has the same parameters and return type.
     */
    MResult<List<RecvFoodTotal4Feeder_Y>> H_DownloadRecvFoodRecord4Feeder(UserInfo userInfo, long timestamp, String atype, String JSESSIONID, String farmerid, String parameter, String contractid);

    MResult<List<VisitFeedTotal>> H_DownloadVisitFeedTotal(UserInfo userInfo, long lastSyncTime, String atype, String sessionID, String farmerid, String contractid);

    /**
     * Takes the List<VisitFeedTotal> that H_DownloadVisitFeedTotal and
     * J_ParseDownloadVisitFeedTotal return. D_SaveVisitFeedTotal4App takes the same type.
     */
    boolean D_SaveVisitFeedTotal4Web(SQLiteDatabase db, int nUserID4App, List<VisitFeedTotal> listRecv);

    MResult<List<VisitImmuneTotal>> H_DownloadVisitImmuneTotal(UserInfo userInfo, long lastSyncTime, String atype, String sessionID, String farmerid, String contractid);

    boolean D_SaveVisitImmuneTotal4Web(SQLiteDatabase db, int userID4App, List<VisitImmuneTotal> list);

    /**
     * Its type string is named type. J_BuildDownloadChildFactory takes the same userInfo,
     * lastSyncTime and type, without the session.
     */
    MResult<List<ChildFactory>> H_DownloadChildFactory(UserInfo userInfo, long lastSyncTime, String type, String sessionID);

    MResult<List<RecvFoodTotal4Feeder_Y>> H_DownloadRecvFoodRecordForFoodDeal(UserInfo userInfo, long timestamp, String atype, String JSESSIONID, String farmerid, String parameter, String contractid);

    boolean D_SaveStandardFeed4Web(SQLiteDatabase sqLiteDatabase, int userID4App, List<StandardFeed> standardFeedList);

    /**
     * Same parameter list as D_SaveContract4Web.
     */
    boolean D_SaveContract4App(SQLiteDatabase db, int userID4App, List<ContractTotal> listContractTotal);

    boolean D_SaveFeedDealRecord4App(SQLiteDatabase db, int userID4App, List<FeedDealTotal> listRecord);

    /**
     * J_BuildUploadContract takes userInfo, the list and atype in the same order, without the
     * session ID, and returns a String.
     */
    MResult<Void> H_UploadContract(UserInfo userInfo, List<ContractTotal> listContractTotal, String sessionID, String atype);

    MResult<Void> H_UploadCropPlanY(UserInfo userInfo, List<CropPlanY> listRecord, String sessionID, String atype);

    /**
     * Matches J_ParseDownloadFeedDealRecord and both FeedDeal savers by type, all on
     * List<FeedDealTotal>.
     */
    MResult<List<FeedDealTotal>> H_DownloadFeedDealRecord(UserInfo userInfo, long lastSyncTime, String atype, String sessionID, String farmerID, String contractID);

    /**
     * Returns HttpResultDiseaseStatistics directly. date is a String here, not a long like most
     * time values in this interface.
     */
    HttpResultDiseaseStatistics getDiseaseRecordStatistics(UserInfo userInfo, String sessionID, String date, String parameter);

    boolean D_SaveStandardImmune4Web(SQLiteDatabase sqLiteDatabase, int userID4App, List<StandardImmune> standardImmuneList);

    /**
     * userID4App selects the user's rows, and listStatus supplies the status values in order.
     */
    int D_GetUnRecvNumberStatics(SQLiteDatabase db, int userID4App, String[] listStatus);

    /**
     * Returns MResult<String>, where most upload methods return MResult<Void>. H_UploadDrugDeal
     * and H_UploadRecvChildRecord4Factory also return a String.
     */
    MResult<String> H_UploadFeedDealRecord(UserInfo userInfo, List<FeedDealTotal> listFeedDealTotal, String sessionID, String atype);

    /**
     * Takes an extra orgPerson string that D_SaveFeeder4App does not.
     */
    boolean D_SaveFeeder4Web(SQLiteDatabase db, int userID, List<FeederInfoTotal> listFeederInfoTotal, String orgPerson);

    MResult<List<FeederInfoTotal>> H_DownloadFeeder(UserInfo userInfo, long lastSyncTime, String atype, String sessionID);

    /**
     * The third parameter is named strSaveServerUrl, where J_BuildDownloadRelation has strType in
     * that position.
     */
    MResult<List<Relation4Farm>> H_DownloadRelation(UserInfo userInfo, long longLastSyncTime, String strSaveServerUrl, String strSessionID);

    /**
     * J_BuildUploadFeeder takes the same userInfo, listFeeder and atype without the session ID.
     */
    MResult<Void> H_UploadFeeder(UserInfo userInfo, List<FeederInfoTotal> listFeeder, String sessionID, String atype);

    boolean D_SaveRelation4Web(SQLiteDatabase db, int userID4App, List<Relation4Farm> listRecord);

    /**
     * Both CropEdit savers take List<CropTotalEdit>, which H_DownloadCropEdit and
     * J_ParseDownloadCropEdit return.
     */
    boolean D_SaveCropEdit4App(SQLiteDatabase db, int userID, List<CropTotalEdit> cropTotalEdits);

    MResult<List<CropTotalEdit>> H_DownloadCropEdit(UserInfo uiUserInfo, long _lLastDownloadTime, String _mType, String sessionid, String farmerId, String pactId);

    boolean D_SaveCropEdit4Web(SQLiteDatabase db, int userId, List<CropTotalEdit> listRecord);

    /**
     * The last parameter is named out here; J_BuildUploadCropEdit names the same position _mType.
     */
    MResult<Void> H_UploadCropEdit(UserInfo userInfo, List<CropTotalEdit> listRecord, String sessionID, String out);

    boolean D_SaveDrugDealTotal4App(SQLiteDatabase db, int userID4App, List<DrugDealTotal> listRecord);

    MResult<List<DrugDealTotal>> H_DownloadDrugDeal(UserInfo userInfo, long lastsyncTime, String atype, String sessionid, String farmerid, String contractid);

    /**
     * J_CropEdit2String and J_String2CropEdit convert between CropTotalEdit and String, in
     * opposite directions.
     */
    String J_CropEdit2String(CropTotalEdit _uiCropEdit);

    CropTotalEdit J_String2CropEdit(String _sValue);

    /**
     * Filters by a start and end time, both longs, with the user passed as groupid. The ByAge,
     * ByContractID and Bymdataid readers select the same type by other keys.
     */
    List<VisitImmuneTotal> D_GetVisitImmuneTotalByTime(SQLiteDatabase db, int groupid, String contractid, long startTime, long endTime);

    /**
     * Each statistic takes the user and a String[] of contract states. This count returns int,
     * while D_GetLiveRateStatics and D_GetDeadRateStatics return double.
     */
    int D_GetFeedingNumberStatics(SQLiteDatabase db, int userID, String[] contractState);

    double D_GetLiveRateStatics(SQLiteDatabase db, int userID, String[] contractState);

    String D_GetFarmerPhone(SQLiteDatabase db, int userID4App, String feederID);

    /**
     * J_BuildDownloadVisitDeadRecord takes the same arguments without the session.
     * J_ParseDownloadVisitDeadRecord names its user parameter userID.
     */
    MResult<List<VisitDeadTotalY>> H_DownloadVisitDeadRecord(UserInfo userInfo, long lastSyncTime, String atype, String sessionID, String farmerId, String contractId);

    /**
     * The type argument is named old, as in J_BuildDownloadVisitStockRecord and
     * J_BuildUploadVisitStockRecord, and the contract argument is pactcode.
     */
    MResult<List<VisitStockTotalY>> H_DownloadVisitStockRecord(UserInfo userInfo, long lastSyncTime, String old, String sessionID, String farmerid, String pactcode);

    /**
     * Takes recvSessionID and cToken. H_UploadSendingPlanOfFeedsSendFood has the same parameter
     * list. H_CheckSendingPlanOfFeeds takes the same list type but returns HttpResultBase.
     */
    MResult<Void> H_UploadSendingPlanOfFeeds(UserInfo userInfo, List<SendingPlanOfFeedsTotal> listRecord, String recvSessionID, String cToken);

    MResult<List<SendingPlanOfFeedsTotal>> H_DownloadSendingPlanOfFeeds(UserInfo userInfo, long lLastSyncTime, String aType, String sessionID, String strFarmerID, String strContractID);

    MResult<Void> H_UploadVisitDeadRecord(UserInfo userInfo, List<VisitDeadTotalY> listRecord, String sessionID, String atype);

    /**
     * Uploads one VisitStockTotalY rather than a list. It ends with userNameInGofun where its
     * siblings take atype.
     */
    MResult<Void> H_UploadVisitStockRecord(UserInfo userInfo, VisitStockTotalY vst, String sessionID, String userNameInGofun);

    /**
     * J_BuildUploadRecvDrugRecord4Feeder also ends with an upArg string after the same userInfo
     * and list.
     */
    MResult<Void> H_UploadRecvDrugRecord4Feeder(UserInfo userInfo, List<RecvDrugTotal4Feeder_Y> listRecvChild, String JSESSIONID, String upArg);

    MResult<Void> H_UploadRecvFoodRecord4Feeder(UserInfo userInfo, List<RecvFoodTotal4Feeder_Y> listRecvChild, String JSESSIONID, String upArg);

    /**
     * Returns MResult<String> and ends with addr where other uploads take atype.
     */
    MResult<String> H_UploadDrugDeal(UserInfo userInfo, List<DrugDealTotal> listRecord, String sessionID, String addr);

    MResult<Void> H_UploadVisitFeedTotal(UserInfo userInfo, List<VisitFeedTotal> listVisitFeedTotal, String sessionID, String aType);

    /**
     * Returns HttpResultBase instead of an MResult, unlike H_UploadVisitFeedTotal above.
     */
    HttpResultBase H_UploadVisitImmuneTotal(UserInfo userInfo, List<VisitImmuneTotal> listRecord, String sessionID, String atype);

    List<Map<String, Object>> J_BuildUploadPicture(UserInfo userInfo, List<PictureInfo> listPicture, String commemt);

    /**
     * J_BuildCollectCrop, H_GetCollectCrop and J_ParseCollectCrop share the long time and the
     * CropEdit type. The parser takes no user ID.
     */
    String J_BuildCollectCrop(UserInfo userInfo, long time);

    MResult<List<CropEdit>> H_GetCollectCrop(UserInfo userInfo, String sessionID, long time);

    List<CropEdit> J_ParseCollectCrop(JSONArray jsonArray);

    /**
     * Takes two lists, crop edits and level info, and returns an int.
     */
    int D_GetCropEditNumberByPlan(SQLiteDatabase db, int userID4App, List<CropTotalEdit> listTotal, List<LevelInfo> listLevel);

    /**
     * J_ParseSelectFeedInfo and H_SelectFeedInfo both yield a Map<String, Object>, so callers must
     * cast each value they read from it.
     */
    String J_BuildSelectFeedInfo(UserInfo userInfo, long timestamp, String atype, String parameter);

    Map<String, Object> J_ParseSelectFeedInfo(JSONArray jsonArray, int userID4App);

    MResult<Map<String, Object>> H_SelectFeedInfo(UserInfo userInfo, long timestamp, String atype, String JSESSIONID, String param);

    /**
     * Takes only the database, with no user ID, unlike the area savers and readers.
     */
    boolean DeleteArea(SQLiteDatabase db);

    boolean D_AddLoginRecord(SQLiteDatabase db, LoginRecord recordLogin);

    boolean D_AddLogoutRecord(SQLiteDatabase db, LogoutRecord recordLogout);

    /**
     * Selects by contract plus an inventory string. D_GetVisitStockRecordByInventID selects by
     * inventID and names its user parameter userId.
     */
    List<VisitStockTotalY> D_GetVisitStockRecordByContract(SQLiteDatabase db, int userID4App, String contractID, String inventory);

    List<VisitStockTotalY> D_GetVisitStockRecordByInventID(SQLiteDatabase db, int userId, String contractID, String inventID);

    boolean D_SaveStockInfo4Web(SQLiteDatabase db, int userID, List<StockRecord> list);

    /**
     * Saves the pictures as userID's.
     */
    boolean savePictures(SQLiteDatabase db, int userID, List<PictureInfo> pictures);

    /**
     * format is a date format pattern. The two methods convert between a formatted date and a
     * long in opposite directions.
     */
    String DateLong2String(String format, long dateLong);

    /**
     * Returns a boxed Long, so null is possible by type. Assigning the result to a long unboxes it
     * and throws NullPointerException on null.
     */
    Long DateString2Long(String strFormat, String strDate);

    /**
     * D_SaveTempData, D_DeleteTempData and D_GetTempDataListIsHave work on the same TempData. The
     * delete takes the same (userId, contractid, type) key as this read.
     */
    List<TempData> D_GetTempDataList(SQLiteDatabase db, int userId, String contractid, int type);

    /**
     * feederID is required; producerID and supplierID, when given, narrow the rows. Only prices
     * in effect on or before effectiveDate are returned, newest first.
     */
    List<MaterielPriceHistory> D_GetMaterielPriceHistory(SQLiteDatabase db, int userID4App, String feederID, String producerID, String
            supplierID, long effectiveDate);

    /**
     * Builds from the same userInfo, lastSyncTime, atype and farmerID that
     * H_DownloadMaterielPriceHistory takes besides the session. D_SaveMaterielPriceHistory4Web and
     * J_ParseDownloadMaterielPriceHistory use the same List<MaterielPriceHistory>.
     */
    String J_BuildDownloadMaterielPriceHistory(UserInfo userInfo, long lastSyncTime, String atype, String farmerID);

    MResult<List<MaterielPriceHistory>> H_DownloadMaterielPriceHistory(UserInfo userInfo, long lastSyncTime, String atype, String sessionID, String farmerID);

    /**
     * vague is the only filter string here. D_GetCustomerList_new takes a type and a name instead.
     */
    List<Customer> D_GetCustomerList(SQLiteDatabase db, int userID, String vague);

    List<ChildFactory> D_GetChildFactoryList(SQLiteDatabase db, int userID, String aType, String vague);

    /**
     * Returns an int for a contract and a checkType string.
     */
    int D_GetVisitChildRecordByContract(SQLiteDatabase db, int userID4App, String contractID, String checkType);

    /**
     * The by-feeder query returns a list of states; the by-contract query below returns one
     * ContractState.
     */
    List<ContractState> D_GetContractStateByFeederID(SQLiteDatabase db, int userID4App, String feederID);

    ContractState D_GetContractStateByContractID(SQLiteDatabase db, int userID4App, String contractID);

    List<MaterielInfo> D_GetMaterielInfoList(SQLiteDatabase db, int userID4App, String category);

    /**
     * dStatus lists the allowed status values. A row matches when its status is one of them.
     */
    List<ContractState> D_GetContractStateByName(SQLiteDatabase db, int userID4App, String contractName, int[] dStatus);

    /**
     * The NoCheck... methods each return an int for one contract and their own record kind.
     * Compare each with the list reader of the same kind, such as D_GetRecvChildRecordByContract.
     */
    int D_GetRecvChildRecordNoCheckByContract(SQLiteDatabase db, int userID4App, String contractID);

    SendingPlanOfFeedsTotal D_GetSendingPlanOfFeedsByID(SQLiteDatabase db, int userId, String recordId);

    int D_GetFeedDealRecordNoCheckByContract(SQLiteDatabase db, int userID4App, String contractID);

    int D_GetDrugDealTotalNoCheckByContract(SQLiteDatabase db, int userID4App, String contractID);

    /**
     * Returns ContractInfo. D_GetContractTotalByID, with the same parameters, returns
     * ContractTotal instead.
     */
    ContractInfo D_GetContractByID(SQLiteDatabase db, int userID4App, String id);

    List<DrugDealTotal> D_GetDrugDealTotalByContract(SQLiteDatabase db, int userID, String contractID);

    /**
     * isUpload adds a boolean switch to the contract filter.
     */
    List<RecvChildTotal4Factory_Y> D_GetRecvChildTotal4FactoryByContractID(SQLiteDatabase db, int userID4App, String contractID, boolean isUpload);

    /**
     * The contract parameter is named contan here and in the food twin below.
     */
    List<RecvDrugTotal4Feeder_Y> D_GetRecvDrugRecord4FeederByContract(SQLiteDatabase db, int userID, String contan);

    List<RecvFoodTotal4Feeder_Y> D_GetRecvFoodRecord4FeederByContract(SQLiteDatabase db, int userID, String contan);

    /**
     * D_GetCropPlanYByContractIDAtDstatus takes the same keys plus dstatus and plantypeids
     * strings.
     */
    List<CropPlanY> D_GetCropPlanYByContractID(SQLiteDatabase db, int userID, String contractid);

    List<SendingPlanOfFeedsTotal> D_GetSendingPlanOfFeedsByContract(SQLiteDatabase db, int userId, String contractId);

    int D_GetSendingPlanOfFeedsNoCheckByContract(SQLiteDatabase db, int userID4App, String contractID);

    boolean D_SaveVisitStockRecord4Web(SQLiteDatabase db, int userID4App, List<VisitStockTotalY> listRecord);

    List<FeedDealTotal> D_GetFeedDealRecordByContract(SQLiteDatabase db, int userID4App, String contractID);

    /**
     * H_SelectFeederByPersonName has the same parameter list. Both return MResult<Void>, so only
     * status comes back.
     */
    MResult<Void> H_SelectFeederByPersonNumber(UserInfo userInfo, String strSessionID, String strType, String strParameter, String strFarmerID);

    /**
     * H_UploadRecvChildRecord2 takes the same arguments and returns the same type.
     */
    MResult<Void> H_UploadRecvChildRecord(UserInfo userInfo, List<RecvChildTotal4Feeder_Y> listRecord, String sessionId, String atype);

    /**
     * Looks up by compid and policyIDWeb. D_GetPolicyByContractID also names its string
     * policyIDWeb.
     */
    PolicyInfoTotalY D_GetPolicyByID(SQLiteDatabase db, int compid, String policyIDWeb);

    /**
     * Takes one int materielID. The overload further down takes int[] for several. A single int
     * argument picks this one, and an int[] picks the other.
     */
    List<StockRecord> D_GetStockInfoList(SQLiteDatabase db, int userID4App, String contractId, int materielID);

    MResult<String> H_UploadRecvChildRecord4Factory(UserInfo userInfo, List<RecvChildTotal4Factory_Y> listRecord, String sessionID, String atype);

    /**
     * Two overloads with swapped tails: (db, userID4App, syncStatus, listPicture) and (db,
     * userID4App, list, syncStatus). Their list types differ, so a call with the arguments swapped
     * fails to compile rather than reaching the other overload.
     */
    boolean D_UpdatePictureSyncState(SQLiteDatabase db, int userID4App, int syncStatus, List<PictureInfo> listPicture);

    /**
     * Rows come back as List<Map<String, Object>>, as with D_GetFeederFeeding2 and the
     * D_GetFeeder... searches, all filtered by a name string.
     */
    List<Map<String, Object>> D_GetFeederFeeding(SQLiteDatabase db, int userID4App, String name);

    List<Map<String, Object>> D_GetFeederFeeding2(SQLiteDatabase db, int userID4App, String name);

    /**
     * Takes no orgPerson, unlike D_SaveFeeder4Web.
     */
    boolean D_SaveFeeder4App(SQLiteDatabase db, int iUserID4App, List<FeederInfoTotal> listFeeder);

    double D_GetDeadRateStatics(SQLiteDatabase db, int userID, String[] contractState);

    /**
     * J_BuildUploadJPushNotice takes the same userInfo, listNotice and atype without the session
     * ID.
     */
    MResult<Void> H_UploadJPushNotice(UserInfo userInfo, List<JPushNotice> listNotice, String atype, String sessionID);

    List<Customer> D_GetCustomerList_new(SQLiteDatabase db, int userID, String type, String name);

    /**
     * iStart and iCount page the results. lStart and lEnd bound the period.
     */
    List<RecvDrugTotal4Factory> D_GetRecvDrugTotal4Factory(SQLiteDatabase db, int userID4App, UserInfo userInfo, int iStart, int iCount, long
            lStart, long lEnd);

    /**
     * Most J_BuildDownload... methods repeat an H_Download... parameter list with the session ID
     * removed and return a String. This one matches H_DownloadVisitStockRecord's userInfo, time,
     * old, farmerid and pactcode.
     */
    String J_BuildDownloadVisitStockRecord(UserInfo userInfo, long lastsyntime, String old, String farmerid, String pactcode);

    String J_BuildDownloadVisitDeadRecord(UserInfo userInfo, long lastSyncTime, String atype, String farmerId, String contractId);

    String J_BuildDownloadCropEdit(UserInfo uiUserInfo, long _lLastDownloadTime, String _mType, String farmerId, String pactId);

    String J_BuildDownloadStockInfo(UserInfo userInfo, long lastSyncTime, String atype, String farmerId, String contractId);

    String J_BuildDownloadMaterielInfo(UserInfo userInfo, long lastSyncTime, String sessiontype);

    String J_BuildDownloadCustomerNew(UserInfo userInfo, long lastSyncTime, String atype);

    String J_BuildDownloadContract(UserInfo userInfo, long lastSyncTime, String atype, String farmerID, String contractID);

    String J_BuildDownloadStandardFeed(UserInfo userInfo, long lastSyncTime, String szAType);

    String J_BuildDownloadStandardImmune(UserInfo userInfo, long lastSyncTime, String szAType);

    String J_BuildUploadContract(UserInfo userInfo, List<ContractTotal> listContractTotal, String atype);

    String J_BuildUploadCropPlanY(UserInfo userInfo, List<CropPlanY> listRecord, String atype);

    String J_BuildDownloadCustomer(UserInfo userInfo, long lastSyncTime, String atype);

    String J_BuildDownloadVisitFeedTotal(UserInfo userInfo, long lastSyncTime, String atype, String farmerid, String contractid);

    String J_BuildDownloadVisitImmuneTotal(UserInfo userInfo, long lastSyncTime, String atype, String farmerid, String contractid);

    /**
     * dstatus and plantypeids are both plain Strings, not arrays.
     */
    List<CropPlanY> D_GetCropPlanYByContractIDAtDstatus(SQLiteDatabase db, int userID, String contractid, String dstatus, String
            plantypeids);

    int D_GetCropPlanYNoCheckByContractID(SQLiteDatabase db, int userID4App, String contractID);

    List<FeedDealTotal> D_GetFeedDealRecordByContractAtUncheck(SQLiteDatabase db, int userID4App, String contractID);

    String J_BuildDownloadRecvChildRecord(UserInfo userInfo, long lastSyncTime, String atype, String farmerId, String contractId);

    String J_BuildDownloadRecvChildRecord4Factory(UserInfo userInfo, long lastSyncTime, String atype, String farmerID, String contractID);

    /**
     * The parameters named hatype, hfarmerid and hoddNum take the same positions as atype,
     * farmerid and oddNum in H_DownloadRecvDrugRecord4Factory.
     */
    String J_BuildDownloadRecvDrugRecord4Factory(UserInfo userInfo, long lastsyncTime, String hatype, String hfarmerid, String parameter, String hoddNum);

    String J_BuildDownloadRecvFoodRecord4Feeder(UserInfo userInfo, long timestamp, String atype, String farmerid, String parameter, String contractid);

    String J_BuildDownloadSendingPlanOfFeeds(UserInfo userInfo, long lLastSyncTime, String aType, String strFarmerID, String strContractID);

    String J_BuildUploadRecvChildRecord4Factory(UserInfo userInfo, List<RecvChildTotal4Factory_Y> listRecord, String atype);

    /**
     * The overload further down adds farmerID after contractID. Both return List<CropEdit>, while
     * D_GetCropEditByContract returns List<CropTotalEdit>.
     */
    List<CropEdit> D_GetCropEditNoCheckByContract(SQLiteDatabase db, int userID4App, String contractID);

    String J_BuildDownloadContractState(UserInfo userInfo, long lastSyncTime, String atype, String farmerID);

    List<CropTotalEdit> D_GetCropEditByContract(SQLiteDatabase db, int userID4App, String contractID);

    CropTotalEdit D_GetCropEditByID(SQLiteDatabase db, int userID4App, String id);

    /**
     * This overload takes a typePackaging string before the categories. The other overload takes
     * only categorys and suplierid.
     */
    List<MaterielInfo> D_GetMaterielInfoBySuplier(SQLiteDatabase db, int userID4App, String typePackaging, String[] categorys, String suplierid);

    RecvFoodTotal4Feeder_Y D_GetRecvFoodRecord4FeederByID(SQLiteDatabase db, int userID, String recvID4App);

    int D_GetRecvFoodRecord4FeederNocheckByContract(SQLiteDatabase db, int userID4App, String contractID);

    int D_GetRecvDrugRecord4FeederNoCheckByContract(SQLiteDatabase db, int userID4App, String contractID);

    String J_BuildUploadRecvFoodRecord4Feeder(UserInfo userInfo, List<RecvFoodTotal4Feeder_Y> listRecvChild, String upArg);

    String J_BuildUploadRecvDrugRecord4Feeder(UserInfo userInfo, List<RecvDrugTotal4Feeder_Y> listRecvChild, String upArg);

    /**
     * Selects by an int birthage.
     */
    List<VisitImmuneTotal> D_GetVisitImmuneTotalByAge(SQLiteDatabase db, int userID4App, String contractid, int birthage);

    RecvDrugTotal4Feeder_Y D_GetRecvDrugRecord4FeederByID(SQLiteDatabase db, int userID, String recvID4App);

    String J_BuildDownloadDrugDeal(UserInfo userInfo, long lastsyncTime, String atype, String farmerid, String contractid);

    /**
     * standardId is a String here, as in D_GetStandardFeedList.
     */
    List<StandardImmune> D_GetStandardImmuneList(SQLiteDatabase sqLiteDatabase, int userID4App, String standardId);

    List<VisitImmuneTotal> D_GetVisitImmuneTotalByContractID(SQLiteDatabase db, int userID4App, String contractid);

    boolean D_SaveVisitImmuneTotal4App(SQLiteDatabase db, int userID4App, List<VisitImmuneTotal> listiImmune);

    /**
     * Selects by an mdataid string. D_GetVisitFeedTotalByAgeAndMdataID uses a key of the same name
     * for feed visits.
     */
    List<VisitImmuneTotal> D_GetVisitImmuneTotalBymdataid(SQLiteDatabase db, int groupid, String contractid, String mdataid);

    String J_BuildDownloadFeedDealRecord(UserInfo userInfo, long lastSyncTime, String atype, String farmerID, String contractID);

    String J_BuildUploadFeedDealRecord(UserInfo userInfo, List<FeedDealTotal> listFeedDealTotal, String atype);

    /**
     * Two overloads: this one ends at limit, and the next adds a userId string. Both return a
     * String.
     */
    String J_BuildGetNotificationMessage(UserInfo userInfo, String keyword, String tagClass, String tagStatus, int
            page, int limit);

    /**
     * Two overloads, one with a long lastSyncTime between batchCode and atype and one without.
     * H_CheckContract splits the same way and returns MResult<Boolean> for the timed form and
     * MResult<String> for the other.
     */
    String J_BuildCheckContract(UserInfo userInfo, String batchCode, long lastSyncTime, String atype);

    String J_BuildGetNotificationMessage(UserInfo userInfo, String keyword, String tagClass, String tagStatus, int
            page, int limit, String userId);

    String J_BuildUploadCropEdit(UserInfo uiUserInfo, List<CropTotalEdit> listRecord, String _mType);

    /**
     * Takes the List<LevelInfo> that H_DownloadLevelInfo and J_ParseDownloadLevel return.
     */
    boolean D_SaveLevelInfo4Web(SQLiteDatabase db, int userID4App, List<LevelInfo> listLevel);

    List<VisitDeadTotalY> D_GetVisitDeadByContract(SQLiteDatabase db, int userID4App, String contractid);

    RecvChildTotal4Factory_Y D_GetRecvChildTotal4FactoryByID(SQLiteDatabase db, int userID4App, String id);

    boolean D_SaveVisitFeedTotal4App(SQLiteDatabase db, int userID4App, List<VisitFeedTotal> listTotal);

    /**
     * Same parameters as uploadPickingDrugs; only the method name selects between them.
     */
    HttpResultBase updatePickingDrugs(UserInfo userInfo, String sessionID, String atype, PickingDrug param);

    /**
     * Reports whether strParam matches strPattern.
     */
    boolean IsMatch(String strPattern, String strParam);

    /**
     * Same parameter list as H_UploadSendingPlanOfFeeds, including recvSessionID and cToken.
     */
    MResult<Void> H_UploadSendingPlanOfFeedsSendFood(UserInfo userInfo, List<SendingPlanOfFeedsTotal> listRecord, String recvSessionID, String
            cToken);

    /**
     * Deletes the user's commands in one state, the same pair D_GetCMD reads by.
     */
    boolean D_DelCMD(SQLiteDatabase db, int userID4App, int state);

    /**
     * Takes the picture list but no user ID.
     */
    boolean D_DeleteNoHavePath(SQLiteDatabase db, List<PictureInfo> listPicture);

    /**
     * Takes only the database.
     */
    boolean D_DeletePhotoDoneOrHttp(SQLiteDatabase db);

    boolean D_DeleteTempData(SQLiteDatabase db, int userId, String contractid, int type);

    /**
     * Rows come back as List<Map<String, Object>> for a feeder ID string.
     */
    List<Map<String, Object>> D_GetAddressList(SQLiteDatabase db, int nUserID4APP, String strFeederID);

    /**
     * areaID and parentID are ints, unlike most of the string IDs in this interface.
     */
    AreaInfo D_GetAreaInfo(SQLiteDatabase db, int userID4App, int areaID);

    List<AreaInfo> D_GetAreaList(SQLiteDatabase db, int userID4App, int parentID);

    List<AreaInfo> D_GetAreaListByName(SQLiteDatabase db, int userID4App, int parentID, String areaName);

    /**
     * Overloaded on the key type: a String dataType returns BaseData2, and an int dataType returns
     * BaseData.
     */
    BaseData2 D_GetBaseData(SQLiteDatabase db, int userID4App, String dataType);

    /**
     * D_SaveBaseData takes a BaseData with no user ID, while this reader needs one.
     */
    BaseData D_GetBaseData(SQLiteDatabase db, int userID4App, int dataType);

    /**
     * The returned MCmd list has the same element type that H_DownloadCMD returns and the CMD
     * savers take.
     */
    List<MCmd> D_GetCMD(SQLiteDatabase db, int userID4App, int state);

    ContractTotal D_GetContractTotalByID(SQLiteDatabase db, int userID4App, String id);

    List<CropTotalEdit> D_GetCropEditByPlanID(SQLiteDatabase db, int userID4App, String planID);

    List<CropEdit> D_GetCropEditNoCheckByContract(SQLiteDatabase db, int userID4App, String contractID, String farmerID);

    /**
     * Returns one DrugDealTotal for a recordID string.
     */
    DrugDealTotal D_GetDrugDealTotal(SQLiteDatabase db, int userID, String recordID);

    /**
     * showZero widens the query beyond the checkDate and key filter.
     */
    List<StockDrug> D_GetDrugStock(SQLiteDatabase db, int userID4App, long checkDate, String key, boolean showZero);

    /**
     * Returns one FeederInfoTotal for a feederID string.
     */
    FeederInfoTotal D_GetFeederByFeederID(SQLiteDatabase db, int userID4App, String feederID);

    /**
     * Each D_GetFeeder... search here shares (db, userID4App, name) and returns List<Map<String,
     * Object>>. Only the method name separates the queries.
     */
    List<Map<String, Object>> D_GetFeederIntent(SQLiteDatabase db, int userID4App, String name);

    List<Map<String, Object>> D_GetFeederNull(SQLiteDatabase db, int userID4App, String name);

    List<Map<String, Object>> D_GetFeederUnCrop(SQLiteDatabase db, int userID4App, String name);

    List<Map<String, Object>> D_GetFeederUnMoney(SQLiteDatabase db, int userID4App, String name);

    List<Map<String, Object>> D_GetFeederUnRecv(SQLiteDatabase db, int userID4App, String name);

    List<Map<String, Object>> D_GetFeederUnRecv2(SQLiteDatabase db, int userID4App, String name);

    List<Map<String, Object>> D_GetFeederUnSigned(SQLiteDatabase db, int userID4App, String name);

    List<Map<String, Object>> D_GetFeederUnstatement(SQLiteDatabase db, int userID4App, String name);

    /**
     * Takes no database, unlike the other D_ getters. D_SetLastLoginUserInfo takes a remember flag
     * and a UserInfo.
     */
    Map<String, Object> D_GetLastLoginUserInfo();

    List<LevelInfo> D_GetLevelInfoList(SQLiteDatabase db, int userID4App);

    MaterielInfo D_GetMaterielByCode(SQLiteDatabase db, int userID, String mCode);

    /**
     * The shorter overload, with only categorys and suplierid.
     */
    List<MaterielInfo> D_GetMaterielInfoBySuplier(SQLiteDatabase db, int userID4App, String[] categorys, String suplierid);

    /**
     * The two overloads differ only in parameter order: (syncState, db) and (db, userID4App). A
     * call written as (db, 2) reaches the user-ID overload, with 2 taken as the user rather than a
     * sync state.
     */
    List<PictureInfo> D_GetPictureBySyncState(int syncState, SQLiteDatabase db);

    List<PictureInfo> D_GetPictureBySyncState(SQLiteDatabase db, int userID4App);

    PolicyInfoTotalY D_GetPolicyByContractID(SQLiteDatabase db, int userID4App, String policyIDWeb);

    /**
     * The longer overload adds brandid, varietyid and a long startTime to compid, delflag and
     * status.
     */
    List<PolicyInfoY> D_GetPolicyList(SQLiteDatabase db, int compid, int delflag, int status);

    List<PolicyInfoY> D_GetPolicyList(SQLiteDatabase db, int compid, int delflag, int status, String brandid, String varietyid, long startTime);

    /**
     * Despite the D_ prefix, these two take a session and user like the H_ methods and return
     * MResult<List<StockDrugUser>>. They share one parameter list.
     */
    MResult<List<StockDrugUser>> D_GetReceiveDrug(UserInfo userInfo, String sessionID, String companyID, long optime, String warehouseid);

    MResult<List<StockDrugUser>> D_GetReceiveOther(UserInfo userInfo, String sessionID, String companyID, long optime, String warehouseid);

    /**
     * Returns only a boolean for the CheckNum lookup.
     */
    boolean D_GetRecvChildRecordByCheckNum(SQLiteDatabase db, int groupID4App, String CheckNum);

    List<RecvChildTotal4Feeder_Y> D_GetRecvChildRecordByContract(SQLiteDatabase db, int groupID4App, String contractID);

    RecvChildTotal4Feeder_Y D_GetRecvChildRecordByID(SQLiteDatabase db, int userID4App, String id);

    /**
     * Returns one record for a contract and checknum pair.
     */
    RecvChildTotal4Factory_Y D_GetRecvChildTotal4FactoryByChecknum(SQLiteDatabase db, int userID4App, String contractid, String checknum);

    int D_GetRecvChildTotal4FactoryNoCheckByContractID(SQLiteDatabase db, int userID4App, String contractID);

    /**
     * Returns one StandardFeed for a standard ID and an int age.
     */
    StandardFeed D_GetStandardFeed(SQLiteDatabase db, int userID4App, String standardID, int age);

    List<StandardFeed> D_GetStandardFeedList(SQLiteDatabase sqLiteDatabase, int userID4App, String standardId);

    /**
     * bAll is a boolean passed alongside the strName4Like filter.
     */
    List<StockDrugUser> D_GetStockDrugUser(SQLiteDatabase sqLiteDatabase, int intUserID4App, String strName4Like, boolean bAll);

    List<StockRecord> D_GetStockInfoList(SQLiteDatabase db, int userID4App, String contractId, int[] materielID);

    /**
     * Looks up one StockRecord by four string keys: contract, feed, supplier and producer.
     */
    StockRecord D_GetStockRecord(SQLiteDatabase db, int userID4App, String contractId, String feedId, String suplierId, String producerId);

    /**
     * Both filters are String arrays.
     */
    List<Supplier> D_GetSupplierNewList(SQLiteDatabase db, int userID4App, String[] categoryIDs, String[] scopes);

    List<SystemCode_1> D_GetSystemCodeList_1(SQLiteDatabase db, int userID4App, String dictType);

    boolean D_GetTempDataListIsHave(SQLiteDatabase db);

    /**
     * Overload adding a status string to the contract filter.
     */
    List<VisitDeadTotalY> D_GetVisitDeadByContract(SQLiteDatabase db, int userID4App, String contractid, String status);

    /**
     * materiel is an int and contractid a String. The three visit-feed readers share (userID4App,
     * contractid, materiel) and add birthage or mdataid.
     */
    List<VisitFeedTotal> D_GetVisitFeedTotalByAge(SQLiteDatabase db, int userID4App, String contractid, int materiel, int birthage);

    List<VisitFeedTotal> D_GetVisitFeedTotalByAgeAndMdataID(SQLiteDatabase db, int userID4App, String contractid, int materiel, String mdataid);

    List<VisitFeedTotal> D_GetVisitFeedTotalByContract(SQLiteDatabase db, int userID4App, String contractid, int materiel);

    boolean D_SaveBaseData(SQLiteDatabase db, BaseData baseData);

    boolean D_SaveCropPlanY4App(SQLiteDatabase db, int userID, List<CropPlanY> listRecord);

    /**
     * Takes the List<CropPlanY> that H_DownloadCropPlanY and J_ParseDownloadCropPlanY return.
     */
    boolean D_SaveCropPlanY4Web(SQLiteDatabase db, int userID4App, List<CropPlanY> cropPlanYList);

    boolean D_SaveDrugDealTotal4Web(SQLiteDatabase db, int userID, List<DrugDealTotal> listRecord);

    boolean D_SaveFeedDealRecord4Web(SQLiteDatabase db, int userID4App, List<FeedDealTotal> listRecord);

    boolean D_SaveMaterielPriceHistory4Web(SQLiteDatabase db, int userID4App, List<MaterielPriceHistory> mphList);

    boolean D_SaveSendingPlanOfFeeds4App(SQLiteDatabase db, int userId, List<SendingPlanOfFeedsTotal> listRecord);

    boolean D_SaveSendingPlanOfFeeds4Web(SQLiteDatabase db, int userID4App, List<SendingPlanOfFeedsTotal> listRecord);

    /**
     * Takes the List<StockDrugUser> that H_DownloadStockDrugUser and J_ParseDownloadStockDrugUser
     * return.
     */
    boolean D_SaveStockDrugUser4Web(SQLiteDatabase sqLiteDatabase, int userID4App, List<StockDrugUser> lstStockDrugUser);

    boolean D_SaveStockInfo4App(SQLiteDatabase db, int userID4App, List<StockRecord> stockRecords);

    /**
     * Overload with an extra contractid that scopes the saved stock rows.
     */
    boolean D_SaveStockInfo4Web(SQLiteDatabase db, int userID, String contractid, List<StockRecord> list);

    boolean D_SaveSystemCode4Web_1(SQLiteDatabase db, int userID4App, List<SystemCode_1> listCode);

    boolean D_SaveTempData(SQLiteDatabase db, int userId, List<TempData> listData);

    boolean D_SaveTypeInfo4Web(SQLiteDatabase db, int userID4App, List<TypeInfoY> listType);

    /**
     * Returns a UserInfo rather than the boolean the other savers return.
     */
    UserInfo D_SaveUserInfo(SQLiteDatabase db, UserInfo userInfo);

    boolean D_SaveVisitDeadRecord4App(SQLiteDatabase db, int userID4App, List<VisitDeadTotalY> listRecord);

    boolean D_SaveVisitDeadRecord4Web(SQLiteDatabase db, int userID4App, List<VisitDeadTotalY> listRecord);

    boolean D_SaveVisitStockRecord4App(SQLiteDatabase db, int userId, List<VisitStockTotalY> listRecord);

    /**
     * Takes a UserInfo as the lookup and returns a list, so zero, one or several rows can come
     * back.
     */
    List<UserInfo> D_SelectUserInfoByAccountPasswdCompany(SQLiteDatabase db, UserInfo userInfo);

    boolean D_SetLastLoginUserInfo(boolean isRemember, UserInfo objUser);

    boolean D_SetRelation(SQLiteDatabase db, int userId);

    /**
     * Sets one sync status on every picture whose ID is in list.
     */
    boolean D_UpdatePictureSyncState(SQLiteDatabase db, int userID4App, List<String> list, int syncStatus);

    /**
     * Takes no UserInfo. User, department and company come in separately, with the company as an
     * int.
     */
    MResult<Void> H_ChangePasswd(String strUserID, String strDepartmentID, int nCompanyID, String strPasswdOld, String strPasswdNew, String strVerityCode, String strSessionID);

    MResult<Boolean> H_CheckContract(UserInfo userInfo, String sessionID, long lastSyncTime, String batchCode, String atype);

    MResult<String> H_CheckContract(UserInfo userInfo, String sessionID, String batchCode, String atype);

    /**
     * Returns HttpResultBase rather than an MResult.
     */
    HttpResultBase H_CheckSendingPlanOfFeeds(UserInfo userInfo, List<SendingPlanOfFeedsTotal> listRecord, String sessionID, String aType);

    MResult<List<AreaInfo>> H_DownloadArea(UserInfo userInfo, long lastSyncTime, String atype, String sessionID);

    /**
     * J_BuildDownloadConfig and J_ParseDownloadConfig share the List<ConfigFromServer> chain.
     */
    MResult<List<ConfigFromServer>> H_DownloadConfig(UserInfo userInfo, long longLastSyncTime, String strType, String strSessionID);

    // 结转日期: 物料类型(feedtypeid) -> 此前不可录入的日期(pickDate)
    MResult<Map<String, Long>> H_DownloadLockDate(UserInfo userInfo, String atype, String sessionID);

    /**
     * The contract collect, feeding and history downloads take no sync time.
     * J_BuildDownloadContractCollect, ...FeedingFromWeb and ...History take the same strings.
     */
    MResult<List<ContractCollect>> H_DownloadContractCollect(UserInfo userInfo, String farmerid, String contractid, String sessionID);

    MResult<List<ContractOnLine>> H_DownloadContractFeedingFromWeb(UserInfo userInfo, String farmerid, String sessionID);

    /**
     * The All variant filters by contractid, where H_DownloadContractFeedingFromWeb filters by
     * farmerid.
     */
    MResult<List<ContractOnLine>> H_DownloadContractFeedingFromWebAll(UserInfo userInfo, String contractid, String sessionID);

    MResult<List<ContractHistory>> H_DownloadContractHistory(UserInfo userInfo, String farmerID, String sessionID);

    MResult<List<CropPlanY>> H_DownloadCropPlanY(UserInfo userInfo, long lastSyncTime, String atype, String sessionID, String farmerid, String contractid);

    /**
     * farmerFlag changes the fuzzy search mode. The same flag reaches J_BuildDownloadFeederFuzzySearch.
     */
    MResult<List<FeederFuzzySelect>> H_DownloadFeederFuzzySelect(UserInfo userInfo, long lastSyncTime, String atype, String sessionID, String parameter,
            boolean farmerFlag);

    MResult<List<LevelInfo>> H_DownloadLevelInfo(UserInfo userInfo, long maxModifyTime, String atype, String sessionID);

    /**
     * H_DownloadSendMaterielInfo has the same parameter list. Their parsers take only the
     * JSONArray, with no user ID.
     */
    MResult<List<MaterieCollectQuery>> H_DownloadMaterieCollect(UserInfo userInfo, String sessionID, String contractid, String type, String atype,
            long startTime, long endTime);

    MResult<List<RecvDrugTotal4Feeder_Y>> H_DownloadRecvDrugRecord4Feeder(UserInfo userInfo, long timestamp, String atype, String JSESSIONID, String farmerid, String parameter, String contractid);

    MResult<List<SendMaterielInfo>> H_DownloadSendMaterielInfo(UserInfo userInfo, String sessionID, String contractid, String type, String atype,
            long startTime, long endTime);

    /**
     * The long is named lastSynTime here and in H_DownloadStandardImmune.
     */
    MResult<List<StandardFeed>> H_DownloadStandardFeed(UserInfo userInfo, long lastSynTime, String szAType, String sessionID);

    MResult<List<StandardImmune>> H_DownloadStandardImmune(UserInfo userInfo, long lastSynTime, String szAType, String sessionID);

    MResult<List<StockDrugUser>> H_DownloadStockDrugUser(UserInfo userInfo, long lastSyncTime, String atype, String sessionID, String supplierId);

    MResult<List<StockRecord>> H_DownloadStockInfo(UserInfo userInfo, long lastSyncTime, String atype, String sessionId, String farmerId, String contractId);

    MResult<List<SystemCode_1>> H_DownloadSystemCode_1(UserInfo userInfo, long lastSyncTime, String atype, String sessionID);

    MResult<List<Option>> H_FarmerNameSearch(UserInfo userInfo, String sessionID, String keywords, String atype);

    /**
     * Needs only the account, a verify code and the session, with no UserInfo.
     */
    MResult<Void> H_ForgetPasswd(String strAccount, String strVerityCode, String strSessionID);

    MResult<List<LiveStock>> H_GetLiveStock(UserInfo userInfo, String sessionID, long startTime, long endTime, String farmerID);

    /**
     * The session ID comes first, then userInfo.
     */
    MResult<List<NormTotal>> H_GetNormData(String sessionID, UserInfo userInfo);

    /**
     * mapStatus is keyed by boxed Integer; int arguments autobox when the map is filled or read.
     */
    MResult<Void> H_ModifyNotificationMessage(UserInfo userInfo, String sessionID, Map<Integer, String> mapStatus, String id);

    MResult<Void> H_SelectFeederByPersonName(UserInfo userInfo, String strSessionID, String strType, String strParameter, String strFarmerID);

    /**
     * Returns void, so a caller gets no result back.
     */
    void H_SendCrash(String strCatchFile);

    MResult<Void> H_UploadRecvChildRecord2(UserInfo userInfo, List<RecvChildTotal4Feeder_Y> listRecord, String sessionId, String atype);

    /**
     * Adds a manaType string. J_BuildUploadRelation4Farm takes the same atype and manaType.
     */
    MResult<Void> H_UploadRelation4Farm(UserInfo userInfo, List<Relation4Farm> listRecord, String sessionID, String atype, String manaType);

    String J_BuildCheckContract(UserInfo userInfo, String batchCode, String atype);

    String J_BuildDownloadArea(UserInfo userInfo, long lastSyncTime, String atype);

    String J_BuildDownloadCMD(UserInfo userInfo, long lastSyncTime, String aTyp, String farmerID);

    String J_BuildDownloadChildFactory(UserInfo userInfo, long lastSyncTime, String type);

    String J_BuildDownloadConfig(UserInfo userInfo, long longLastSyncTime, String strType);

    String J_BuildDownloadContractCollect(UserInfo userInfo, String farmerid, String contractid);

    String J_BuildDownloadContractFeedingFromWeb(UserInfo userInfo, String farmerid);

    String J_BuildDownloadContractHistory(UserInfo userInfo, String farmerID);

    String J_BuildDownloadCropPlanY(UserInfo userInfo, long lastSyncTime, String kind, String farmerid, String contractid);

    String J_BuildDownloadDriverInfo(UserInfo userInfo, long lastSyncTime, String atype);

    String J_BuildDownloadFeeder(UserInfo userInfo, long lastTime, String atype);

    String J_BuildDownloadFeederFuzzySearch(UserInfo userInfo, long lastSyncTime, String atype, String parameter, boolean farmerFlag);

    String J_BuildDownloadJPushNotice(UserInfo userInfo, String atype, int start, int limit);

    String J_BuildDownloadLevelInfo(UserInfo userInfo, long lastSyncTime, String atype);

    String J_BuildDownloadPolicy(UserInfo userInfo, long lastSyncTime, String aTyp);

    String J_BuildDownloadRecvDrugRecord4Feeder(UserInfo userInfo, long timestamp, String atype, String farmerid, String parameter, String contractid);

    String J_BuildDownloadRecvFoodRecordForFoodDeal(UserInfo userInfo, long timestamp, String atype, String farmerid, String parameter, String contractid);

    String J_BuildDownloadRelation(UserInfo userInfo, long longLastSyncTime, String strType);

    String J_BuildDownloadStockDrugUser(UserInfo userInfo, long lastSyncTime, String atype, String supplierId);

    String J_BuildDownloadSystemCode_1(UserInfo userInfo, long lastSyncTime, String atype);

    String J_BuildFarmerNameSearch(UserInfo userInfo, String keywords, String atype);

    String J_BuildRegisterJPush(UserInfo userInfo, JPushRegister jPushRegister, String jpush);

    String J_BuildSelectFeederByPersonName(UserInfo userInfo, String strType, String strParameter, String strFarmerID);

    String J_BuildSelectFeederByPersonNumber(UserInfo userInfo, String strType, String strParameter, String strFarmerID);

    String J_BuildUploadDrugDeal(UserInfo userInfo, List<DrugDealTotal> listHead, String atype);

    String J_BuildUploadFeeder(UserInfo userInfo, List<FeederInfoTotal> listFeeder, String atype);

    String J_BuildUploadJPushNotice(UserInfo userInfo, List<JPushNotice> listNotice, String atype);

    String J_BuildUploadRecvChildRecord(UserInfo userInfo, List<RecvChildTotal4Feeder_Y> listRecord, String atype);

    /**
     * The _affirm builder adds a List<ReceiveDrugBean.ItemsListBean>, the same extra list that
     * addOrUpdateReceiveDrug_affirm takes.
     */
    String J_BuildUploadRecvDrugRecord4Feeder_affirm(UserInfo userInfo, List<RecvDrugTotal4Feeder_Y> listRecord, String atype,
            List<ReceiveDrugBean.ItemsListBean> list);

    String J_BuildUploadRelation4Farm(UserInfo userInfo, List<Relation4Farm> listRecord, String atype, String manaType);

    String J_BuildUploadSendingPlanOfFeeds(UserInfo userInfo, List<SendingPlanOfFeedsTotal> listRecord, String aType);

    String J_BuildUploadVisitDeadRecord(UserInfo userInfo, List<VisitDeadTotalY> listRecord, String atype);

    String J_BuildUploadVisitFeedTotal(UserInfo userInfo, List<VisitFeedTotal> listVisitFeedTotal, String aType);

    String J_BuildUploadVisitImmuneTotal(UserInfo userInfo, List<VisitImmuneTotal> listRecord, String atype);

    String J_BuildUploadVisitStockRecord(UserInfo userInfo, VisitStockTotalY totalY, String old);

    /**
     * Returns a String and takes an int actionValue instead of a user ID.
     */
    String J_ParseCheckContract(JSONArray jsonArray, int actionValue);

    /**
     * Most J_ParseDownload... methods take the JSONArray plus an int user ID and return the list
     * type the matching H_Download... method returns. The collect, send-materiel, farmer-name and
     * notification parsers take the array alone.
     */
    List<AreaInfo> J_ParseDownloadArea(JSONArray jsonArray, int userID4App);

    List<MCmd> J_ParseDownloadCMD(JSONArray jsonArrayData, int userID4App);

    List<ChildFactory> J_ParseDownloadChildFactory(JSONArray jsonArray, int userID);

    List<ConfigFromServer> J_ParseDownloadConfig(JSONArray jsonArray, int userID4App);

    List<ContractTotal> J_ParseDownloadContract(JSONArray jsonArray, int userID4App);

    List<ContractCollect> J_ParseDownloadContractCollect(JSONArray jsonArray, int userID4App);

    List<ContractOnLine> J_ParseDownloadContractFeedingFromWeb(JSONArray jsonArray, int userID4App);

    List<ContractHistory> J_ParseDownloadContractHistory(JSONArray jsonArray, int userID4App);

    List<ContractState> J_ParseDownloadContractState(JSONArray jsonArray, int userId4App);

    List<CropTotalEdit> J_ParseDownloadCropEdit(JSONArray _jsonArray, int userID4App);

    List<CropPlanY> J_ParseDownloadCropPlanY(JSONArray jsonArray, int userID);

    List<Customer> J_ParseDownloadCustomer(JSONArray jsonArray, int newUserID4App);

    List<Supplier> J_ParseDownloadCustomerNew(JSONArray jsonArray, int newUserID4App);

    List<DriverInfo> J_ParseDownloadDriverInfo(JSONArray jsonArray, int userID4App);

    List<DrugDealTotal> J_ParseDownloadDrugDeal(JSONArray jsonArray, int userid4app);

    List<FeedDealTotal> J_ParseDownloadFeedDealRecord(JSONArray jSONArray, int userID4App);

    List<FeederInfoTotal> J_ParseDownloadFeeder(JSONArray jsonArray, int userID4App);

    List<FeederFuzzySelect> J_ParseDownloadFeederFuzzySelect(JSONArray jsonArray, int userID4App);

    List<JPushNotice> J_ParseDownloadJPushNotice(JSONArray jsonArray, int userID4App);

    List<LevelInfo> J_ParseDownloadLevel(JSONArray jsonArray, int userID4App);

    List<MaterieCollectQuery> J_ParseDownloadMaterieCollect(JSONArray jsonArray);

    List<MaterielInfo> J_ParseDownloadMaterielInfo(JSONArray array, int userid);

    List<MaterielPriceHistory> J_ParseDownloadMaterielPriceHistory(JSONArray jsonArray, int userID4App);

    List<PolicyInfoTotalY> J_ParseDownloadPolicy(JSONArray jsonArrayData, int userID4App);

    List<RecvChildTotal4Feeder_Y> J_ParseDownloadRecvChildRecord(JSONArray jsonArray, int userId4App);

    List<RecvChildTotal4Factory_Y> J_ParseDownloadRecvChildRecord4Factory(JSONArray jsonArray, int userID4App);

    List<RecvDrugTotal4Factory> J_ParseDownloadRecvDrugRecord4Factory(JSONArray jsonArray, int userid4app);

    List<RecvDrugTotal4Feeder_Y> J_ParseDownloadRecvDrugRecord4Feeder(JSONArray jsonArry, int userID4App);

    List<RecvFoodTotal4Feeder_Y> J_ParseDownloadRecvFoodRecord4Feeder(JSONArray jsonArry, int userID4App);

    List<Relation4Farm> J_ParseDownloadRelation(JSONArray jsonArray, int userID4App);

    List<SendMaterielInfo> J_ParseDownloadSendMaterielInfo(JSONArray jsonArray);

    List<SendingPlanOfFeedsTotal> J_ParseDownloadSendingPlanOfFeeds(JSONArray jsonArrayData, int nUserID4APP);

    List<StandardFeed> J_ParseDownloadStandardFeed(JSONArray jsonResponse, int userID4App);

    List<StandardImmune> J_ParseDownloadStandardImmune(JSONArray jsonResponse, int userID4App);

    List<StockDrugUser> J_ParseDownloadStockDrugUser(JSONArray jsonArray, int nUserID4App);

    List<StockRecord> J_ParseDownloadStockInfo(JSONArray jArray, int userID4App);

    List<SystemCode_1> J_ParseDownloadSystemCode_1(JSONArray jsonArray, int userID4App);

    List<VisitDeadTotalY> J_ParseDownloadVisitDeadRecord(JSONArray jsonArray, int userID);

    List<VisitFeedTotal> J_ParseDownloadVisitFeedTotal(JSONArray jsonArrayData, int userID4APP);

    List<VisitImmuneTotal> J_ParseDownloadVisitImmuneTotal(JSONArray jsonArray, int groupid);

    List<VisitStockTotalY> J_ParseDownloadVisitStockRecord(JSONArray jsonArray, int userID4App);

    List<Option> J_ParseFarmerNameSearch(JSONArray jsonArray);

    List<News> J_ParseGetNotificationMessage(JSONArray jsonArray);

    /**
     * Methods taking a session ID and a BaseParam post that parameter object to their own path in
     * that session. They return the server payload wrapped in an MResult.
     */
    MResult<Object> addFeedsJudgaDetection(String sessionID, BaseParam<FeedsInfo> feedsInfoBaseParam);

    /**
     * addFeedsJudgaInfo and addFeedsSpecialInfo share this signature; only the name picks the
     * call.
     */
    MResult<Object> addFeedsJudgaInfo(String sessionID, BaseParam<FeedsInfo> feedsInfoBaseParam);

    MResult<Object> addFeedsSpecialInfo(String sessionID, BaseParam<FeedsInfo> feedsInfoBaseParam);

    /**
     * Takes a raw BaseParam, unlike the BaseParam<FeedsInfo> feeds methods above.
     */
    MResult<Object> addOrUpdateDrugDealOrder(String cSessionID, BaseParam baseParam);

    MResult<Object> addOrUpdateOtherFoodDealOrder(String cSessionID, BaseParam req);

    /**
     * addOrUpdateReceiveDrug, addOrUpdateReceiveOther and affirmReceiveDrug share
     * H_UploadRecvDrugRecord4Feeder's parameter list and MResult<Void> result.
     */
    MResult<Void> addOrUpdateReceiveDrug(UserInfo userInfo, List<RecvDrugTotal4Feeder_Y> listRecvChild, String JSESSIONID, String upArg);

    MResult<Void> addOrUpdateReceiveDrug_affirm(UserInfo userInfo, List<RecvDrugTotal4Feeder_Y> listRecvChild, String JSESSIONID, String upArg,
            List<ReceiveDrugBean.ItemsListBean> itemsListResult);

    MResult<Void> addOrUpdateReceiveOther(UserInfo userInfo, List<RecvDrugTotal4Feeder_Y> listRecvChild, String JSESSIONID, String upArg);

    MResult<Void> affirmReceiveDrug(UserInfo userInfo, List<RecvDrugTotal4Feeder_Y> listRecvChild, String JSESSIONID, String upArg);

    MResult<Object> checkCropPlanCheckInfo(String sessionId, BaseParam<FeedsInfo> param);

    MResult<Void> checkPrescription(String sessionID, UserInfo userInfo, String msgID, String id, String dstatus, String remark);

    MResult<Object> deleteDrugDealOrder(String cSessionID, BaseParam req);

    /**
     * Takes a parameter string. uploadFoodSurplusRecord takes a FoodSurplusRecord object instead.
     */
    HttpResultBase deleteFoodSurplusRecord(UserInfo userInfo, String sessionID, String parameter);

    MResult<Object> deleteReceiveDrug(String sessionID, BaseParam basePar);

    HttpResultBase deleteSaleResult(UserInfo userinfo, String sessionID, String id);

    MResult<Object> drugPlanAddOrUpdateDrug(String sessionID, BaseParam param);

    MResult<Object> drugPlanDeleteDrug(String sessionID, BaseParam param);

    /**
     * The drugPlan methods all take (sessionID, BaseParam). They differ only in the return type: a
     * plan, drug, contract or department bean list, or an Object.
     */
    MResult<List<DrugPlanBean>> drugPlanGetDrugPlanList(String sessionID, BaseParam param);

    MResult<List<DrugPlanDrugBean>> drugPlanGetDrugs(String sessionID, BaseParam param);

    MResult<List<DrugPlanContractBean>> drugPlanInitConstrant(String sessionID, BaseParam param);

    MResult<List<DrugPlanDeptBean>> drugPlanInitDept(String sessionID, BaseParam param);

    HttpResultAcquirerBean getAcquirer(UserInfo userInfo, String sessionID, String companyID, String type);

    MResult<List<AiDeviceInfoBean>> getAiDeviceList(String sessionID, BaseParam baseParam);

    MResult<List<AiNumberBean>> getAiNumberInfo(String cSessionID, BaseParam req);

    /**
     * Takes a BaseParam01, as getCamAlarmList does, where getCamAlarmPhotoList and most others
     * take BaseParam.
     */
    MResult<List<AiAlarmBean>> getAiWarningList(String cSessionID, BaseParam01 req);

    HttpResultApprovaRecord getApprovaRecord(UserInfo userInfo, String sessionID, String type, String id);

    /**
     * getBreedBoardList takes identical arguments but returns BreedBoardListBean.
     */
    BreedBoardDateBean getBreedBoardDate(UserInfo userInfo, String sessionId, String dates, String parameters, String markType);

    BreedBoardListBean getBreedBoardList(UserInfo userInfo, String sessionId, String dates, String parameters, String markType);

    MResult<List<CamAlarmBean>> getCamAlarmList(String cSessionID, BaseParam01 req);

    MResult<List<CamAlarmBean>> getCamAlarmPhotoList(String cSessionID, BaseParam req);

    /**
     * requestid and ordersid are strings after the date string.
     */
    HttpResultCarsData getCarsDatas(UserInfo userinfo, String sessionID, String remark, String parameter, String date, String requestid, String ordersid);

    HttpResultCarsInfo getCarsInfo(UserInfo userinfo, String sessionID, String parameter);

    /**
     * lastTime is a String here, not a long.
     */
    CheckupItemItemBean getCheckItemList(UserInfo userInfo, String sessionId, String lastTime);

    HttpResultPrescriptionCheck getCheckPrescriptions(UserInfo userInfo, String sessionID, String msgID, String id);

    /**
     * getCheckupInfo and getCheckupInfoPig share a parameter named cowIds.
     */
    CheckupInfoBean getCheckupInfo(UserInfo userInfo, String sessionID, String cowIds);

    CheckupInfoBean getCheckupInfoPig(UserInfo userInfo, String sessionID, String cowIds);

    CheckupInfoBean getCheckupInfoSafe(UserInfo userInfo, String serviceSession, String paramCheckup);

    CheckupInfoBean getCheckupPigList(UserInfo userInfo, String serviceSession, String contractId);

    ElectricalSafetyBean getCheckupSafeList(UserInfo userInfo, String serviceSession, String contractId);

    HttpResultChildVariety getChildVariety(UserInfo userInfo, String sessionID, String factoryID);

    MResult<List<ConstractInfo>> getConstractInfo(String cSessionID, BaseParam req);

    HttpResultDrugInfo getContractFeeds(UserInfo userInfo, String sessionID, String atype, String contractid);

    MResult<List<CropEditCheckInfo>> getCropPlanCheckInfo(String sessionId, BaseParam<FeedsInfo> param);

    HttpResultCustomCheckBean getCustomCheck(UserInfo userInfo, String sessionID, String maID);

    HttpResultDeadAmountCount getDeadAmountCount(UserInfo userInfo, String sessionID, String IMEI);

    HttpResultDiseaseRecord getDiseaseRecord(UserInfo userInfo, String sessionID);

    HttpResultDrugAndFoodStock getDrugAndFoodStock(UserInfo userInfo, String sessionID, String contractid);

    MResult<List<DrugByWarehouseInfo>> getDrugByWarehouse(String sessionID, BaseParam baseParam);

    HttpResultUseDrugCoatInfo getDrugCostInfo(UserInfo userInfo, String sessionID, String contractID, String timerType);

    MResult<List<DrugDealInfoBean>> getDrugDealInfo(String cSessionID, BaseParam baseParam);

    /**
     * getEquipmentCheckup has the identical parameter list. Dates are longs and paging uses
     * pageNum and pageSize.
     */
    HttpResultElectricCheckup getElectricCheckup(UserInfo userInfo, String sessionID, long startDate, long endDate, String departmentID, int pageNum, int pageSize);

    HttpResultEquipmentCheckup getEquipmentCheckup(UserInfo userInfo, String sessionID, long startDate, long endDate, String departmentID, int pageNum, int pageSize);

    HttpResultBreedCheckUp getEquipmentCheckupByAppZiDian(UserInfo userInfo, String sessionID);

    /**
     * Not D_-prefixed, but it takes the database and a contractid and returns List<Option>.
     */
    List<Option> getFactory(SQLiteDatabase db, String contractid);

    /**
     * The two long bounds are named pStartSyncTime and pLastSyncTime. pItem001 and pItem002 are
     * ints.
     */
    HttpResultFarmCostReport getFarmCostReport(UserInfo pUserInfo, String pSessionID, long pStartSyncTime, long pLastSyncTime, String pParameter, String pFarm, int pItem001,
            int pItem002);

    HttpResultFarmerBatchLine getFarmerBatchLine(UserInfo userInfo, String sessionID, String contractID);

    SeedlingPlanBean getFarmerBatchcode(UserInfo userInfo, String sessionID);

    FramerBoardListBean getFarmerBoardList(UserInfo userInfo, String sessionId, String farmerId, String parameters, int pageNum, int pageSize);

    HttpResultFeedJudgeDetails getFeedJudgeDetails(UserInfo userInfo, String sessionID, String sendID);

    HttpResultFeedReference getFeedReference(UserInfo userInfo, String sessionID, String contractid, String imei);

    HttpResultFeedRemind getFeedRemind(UserInfo userInfo, String sessionID, String bpersonnelid);

    MResult<List<ContractInfo>> getFeedsConstractList(String sessionID, BaseParam baseParam);

    MResult<List<FeedsInfo>> getFeedsJudgeList(String sessionID, BaseParam baseParam);

    HttpResultFoodSurplusInit getFoodSurplusInit(UserInfo userInfo, String sessionID, String contractid);

    HttpResultFoodSurplusRecord getFoodSurplusList(UserInfo userInfo, String sessionID, String contractid, int pageNo, int pageSize);

    /**
     * Returns TokenBean directly rather than an MResult.
     */
    TokenBean getHkToken(String sessionID, BaseParam baseParam);

    HomeRemindBean getHomeRemind(UserInfo userinfo, String sessionID);

    HttpResultImmuneInfoNew getImmuneInfo(UserInfo userinfo, String sessionID, String parameter);

    /**
     * getImmunePlans takes a contractid and returns HttpResultImmunePlan, a different type from
     * this HttpResultImmunePlanNew.
     */
    HttpResultImmunePlanNew getImmunePlan(UserInfo userInfo, String serviceSession, String paramImmuePlan);

    HttpResultImmunePlan getImmunePlans(UserInfo userInfo, String sessionID, String contractid);

    /**
     * getInventories, getPickingDrugs, getPickingFoods and getUseDrugRecords share this
     * (contractid, page, limit) paging shape.
     */
    HttpResultInspection getInspections(UserInfo userInfo, String sessionID, String contractid, int page, int limit);

    HttpResultAge getInspectionsInit(UserInfo userInfo, String sessionID, String atype, String contractid, String date);

    HttpResultInventory getInventories(UserInfo userInfo, String sessionID, String contractid, int page, int limit);

    HttpResultInventoryInit getInventoryInit(UserInfo userInfo, String sessionID, String atype, String contractid);

    HttpResultNotAmountFarmer getNotAmountFarmer(UserInfo userInfo, String sessionID);

    HttpResultOffice getOffice(UserInfo userInfo, String sessionID);

    MResult<List<DrugDealInfoBean>> getOtherFoodDealInfo(String cSessionID, BaseParam baseParam);

    HttpResultPickingDrug getPickingDrugs(UserInfo userInfo, String sessionID, String contractid, int page, int limit);

    HttpResultPickingFood getPickingFoods(UserInfo userInfo, String sessionID, String contractid, int page, int limit);

    /**
     * Takes only session and user ID strings, with no UserInfo.
     */
    HttpResultDriver getPlateNumber(String sessionID, String userid);

    HttpResultPrescription getPrescriptions(UserInfo userInfo, String sessionID, String atype, String contractid, int page, int limit);

    MResult<List<ReceiveDrugBean>> getReceiveDrugList(String sessionID, BaseParam baseParam);

    MResult<List<ReceiveDrugBean>> getReceiveOtherList(String sessionID, BaseParam basePar);

    HttpResultReckonFarmerProfit getReckonFarmerProfit(UserInfo userInfo, String sessionID, String contractid);

    ReportinfoBean getReportInfo(UserInfo userInfo, String serviceSession);

    MResult<List<MarginReportInfo>> getReportMarginInfo(String cSessionID, BaseParam<FeedsInfo> baseParam);

    MResult<List<MarginReportInfo>> getReportMarginInfoNew(String cSessionID, BaseParam<FeedsInfo> baseParam);

    HttpResultSaleInfo getSaleInfo(UserInfo userinfo, String sessionID, String contractid, int pageNum, int pageSize);

    SeedlingPlanBean getSeedlingPlan(UserInfo userInfo, String sessionID, String farmerName, String fMonth, int pageNum, int pageSize);

    /**
     * Extends getSeedlingPlan's filters with dstatus, a sort name and a sort order. Its page
     * parameter is named page.
     */
    SeedlingPlanBean getSeedlingPlanApprove(UserInfo userInfo, String sessionID, String farmerName, String fMonth, String dstatus, String sortName,
            String sortOrder, int page, int pageSize);

    HttpResultBase getSeedlingPlanDelete(UserInfo userInfo, String sessionID, String id);

    HttpResultSellAssessBean getSellAssess(UserInfo userInfo, String sessionID, String remark);

    HttpResultSellAssessApproveList getSellAssessApproveList(UserInfo userInfo, String sessionID, String imeiJson);

    /**
     * date is a boxed Long here, so null can be passed.
     */
    HttpResultSellAssessSyncBean getSellAssessSync(UserInfo userInfo, String sessionID, String part, Long date);

    HttpResultDeadAnalyze getTrendOfDeathAnalyse(UserInfo userInfo, String sessionID, long startTime, long endTime, String DepartmentId);

    HttpResultDeadAnalyzeInfo getTrendOfDeathAnalyseinfo(UserInfo userInfo, String sessionID, long startTime, long endTime, String departmentID, String type,
            String parameter);

    /**
     * lastSyncTime is a String here. getTzMessages2 adds a dstatus string.
     */
    HttpResultMessage getTzMessages(UserInfo userInfo, String sessionID, String atype, String type, String lastSyncTime, String lastId);

    HttpResultMessage getTzMessages2(UserInfo userInfo, String sessionID, String atype, String type, String lastSyncTime, String lastId, String dstatus);

    HttpResultMessageNotRead getTzMessagesNotRead(UserInfo userInfo, String sessionID);

    HttpResultUseDrugRecord getUseDrugRecords(UserInfo userInfo, String sessionID, String contractid, int page, int limit);

    /**
     * getWarehouseDrugs_new returns MResult<List<StockDrugUser>> instead.
     */
    HttpResultWarehouseDrug getWarehouseDrugs(UserInfo userInfo, String sessionID, String warehouseid, String keyword);

    MResult<List<StockDrugUser>> getWarehouseDrugs_new(UserInfo userInfo, String sessionID, String contractid, String warehouseid);

    HttpResultWarehouseOtherFood getWarehouseOtherFoodInfo(UserInfo userInfo, String sessionID, String id, String contractid, String warehouseid,
            long date, String keyword);

    /**
     * Takes a long optime and a StockDrugUser list, and returns the same
     * HttpResultWarehouseOtherFood type as the keyword lookup above.
     */
    HttpResultWarehouseOtherFood getWarehouseOtherFoodInfo_uploadprice(UserInfo userInfo, String sessionID, long optime,
            List<StockDrugUser> listData);

    /**
     * The overload below adds a farmerid string.
     */
    HttpResultWarehouse getWarehouses(UserInfo userInfo, String sessionID);

    HttpResultWarehouse getWarehouses(UserInfo userInfo, String sessionID, String farmerid);

    HttpResultWarehouse getWarehousesFood(UserInfo userInfo, String sessionID);

    HttpResultWarehouse getWarehousesFoodDefault(UserInfo userInfo, String sessionID, String farmerid, String materiel);

    HttpResultWarehouse getWarehousesOtherFood(UserInfo userInfo, String sessionID, String farmerid);

    HttpResultWashCarBean getWashCar(UserInfo userInfo, String sessionID, String imeiJson);

    HttpResultWashCarNumBean getWashCarNum(UserInfo userInfo, String sessionID, String companyID, String type);

    HttpResultFactory getWebFactory(UserInfo userInfo, String sessionID, String contractID);

    /**
     * initOtherFoodDealOrder has the same signature and return type.
     */
    MResult<List<StockRecord>> initDrugDealOrder(String cSessionID, BaseParam baseParam);

    MResult<List<StockRecord>> initOtherFoodDealOrder(String cSessionID, BaseParam baseParam);

    MResult<List<DrugCompany>> loadDurgReceiveCompany(UserInfo userInfo, String aType, String sessionID, String contractId, String takeCode);

    HttpResultBase postDiseaseRecord(UserInfo userInfo, String sessionID, List<DiseaseRecord> data);

    MResult<Object> remindMsgDoRead(String sessionID, BaseParam param);

    /**
     * Adds a type string to the SaleResult list that uploadSaleResult takes alone.
     */
    HttpResultBase setSaleJudge(UserInfo userinfo, String sessionID, String type, List<SaleResult> list);

    MResult<Object> unSendFoodPlan(String sessionID, BaseParam<FeedsInfo> feedsInfoBaseParam);

    MResult<Object> updateCamAlarmPhoto(String cSessionID, BaseParam req);

    MResult<Object> updateCamAlarmType(String cSessionID, BaseParam req);

    /**
     * dstatus and ids are both single Strings, not a list.
     */
    HttpResultBase updateTzMessageStatus(UserInfo userInfo, String sessionID, String dstatus, String ids);

    /**
     * uploadCheckup, uploadCheckupApprove, uploadCheckupPig and uploadCheckupRecheck share one
     * parameter list.
     */
    HttpResultBase uploadCheckup(UserInfo userInfo, String sessionID, CheckupParamBean paramBean);

    HttpResultBase uploadCheckupApprove(UserInfo userInfo, String sessionID, CheckupParamBean paramBean);

    HttpResultBase uploadCheckupPig(UserInfo userInfo, String sessionID, CheckupParamBean paramBean);

    HttpResultBase uploadCheckupRecheck(UserInfo userInfo, String sessionID, CheckupParamBean paramBean);

    /**
     * The session parameter is named serviceSession here.
     */
    HttpResultBase uploadCheckupSafe(UserInfo userInfo, String serviceSession, CheckupParamBean paramBean);

    HttpResultBase uploadCustomCheck(UserInfo userInfo, String sessionID, CustomCheckBean customCheckBean);

    HttpResultBase uploadFarmerBatchcodeAdd(UserInfo userInfo, String sessionID, String fMonth, List<SeedlingPlanInfoParam> list);

    HttpResultBase uploadFoodSurplusRecord(UserInfo userInfo, String sessionID, FoodSurplusRecord record);

    HttpResultBase uploadInspections(UserInfo userInfo, String sessionID, String atype, Inspection param);

    HttpResultBase uploadInventories(UserInfo userInfo, String sessionID, String atype, Inventory param);

    HttpResultBase uploadPickingDrugs(UserInfo userInfo, String sessionID, String atype, PickingDrug param);

    HttpResultBase uploadPickingFoods(UserInfo userInfo, String sessionID, String atype, PickingFood param);

    HttpResultBase uploadPrescriptions(UserInfo userInfo, String sessionID, String atype, Prescription param);

    HttpResultBase uploadSaleResult(UserInfo userinfo, String sessionID, List<SaleResult> list);

    HttpResultBase uploadSeedlingPlanApprove(UserInfo userInfo, String sessionId, String type, List<SeedlingPlanInfoParam> datas);

    HttpResultBase uploadSellAssess(UserInfo userInfo, String sessionID, EvaLuation evaLuation);

    HttpResultBase uploadUseDrugRecords(UserInfo userInfo, String sessionID, String atype, UseDrugRecord param);

    HttpResultBase uploadWashCar(UserInfo userInfo, String sessionID, DecontaMinate decontaMinate);

    MResult<Object> visitDeathCheckAddOrUpdate(String sessionID, BaseParam param);

    /**
     * Shares (sessionID, BaseParam) with visitDeathCheckAddOrUpdate and returns a
     * VisitDeathCheckBean list.
     */
    MResult<List<VisitDeathCheckBean>> visitDeathCheckInfo(String sessionID, BaseParam param);
}
