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

/**
 * Shared contract for local storage, request building, parsing and server calls. The constants
 * name SQLite tables, columns and keys, and they double as JSON field names. Methods taking a
 * SQLiteDatabase work on the local store. Methods prefixed J_ either build a String payload or
 * turn a JSONArray into entities. Methods returning MResult or an HttpResult type carry a server
 * outcome back to the caller.
 */
public interface IData {
    /**
     * Interface fields are implicitly public static final, so every implementer and caller sees
     * the same value at compile time.
     */
    int C_BASE_DATA_TYPE_CULTURE_TYPE = 1;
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
     * Many column constants share the literal "id", including the contract, crop, customer, level,
     * sending, stock and visit IDs. Each names the key column of its own table, so they are
     * interchangeable only inside that table's query. Changing one value does not change the
     * others.
     */
    String C_COLUMN_NAME_CHILD_FACTORY_ID = "id";
    String C_COLUMN_NAME_CHILD_NUMBER = "childnumber";
    String C_COLUMN_NAME_CHILD_TYPE = "childTypeID";
    /**
     * Same literal as C_COLUMN_NAME_Y_CHILE_TYPE. Both constants address one column, so keep them
     * in step if either is renamed.
     */
    String C_COLUMN_NAME_CHILD_TYPE2 = "YChildType";
    /**
     * Same literal as C_COLUMN_NAME_CHILD_TYPE. Two names resolve to one column.
     */
    String C_COLUMN_NAME_CHILD_TYPE_ID = "childTypeID";
    String C_COLUMN_NAME_CITY_ID = "cityID";
    String C_COLUMN_NAME_CODE = "code";
    String C_COLUMN_NAME_COMPANY_ID = "companyID";
    String C_COLUMN_NAME_CONTRACTS = "contracts";
    /**
     * Same literal as C_COLUMN_NAME_BATCHCODE, so the contract code is stored in the batch code
     * column.
     */
    String C_COLUMN_NAME_CONTRACT_CODE = "batchCode";
    String C_COLUMN_NAME_CONTRACT_ID = "id";
    /**
     * Three contract-ID spellings differ only in case or suffix ("id", "contractId",
     * "contractid"). Column and JSON key lookups that match case exactly will treat them as
     * distinct names, so use the one the target table or payload expects.
     */
    String C_COLUMN_NAME_CONTRACT_ID2 = "contractId";
    String C_COLUMN_NAME_CONTRACT_ID3 = "contractid";
    String C_COLUMN_NAME_CONTRACT_ID_4_APP = "contractID4App";
    String C_COLUMN_NAME_CONTRACT_ID_4_WEB = "contractID4Web";
    String C_COLUMN_NAME_CONTRACT_NUMBER = "contractNumber";
    /**
     * Same literal as C_COLUMN_NAME_POLICY_PRICE_LIST. Contract and policy price lists are read
     * from an identically named field.
     */
    String C_COLUMN_NAME_CONTRACT_PRICE_LIST = "feedPriceList";
    String C_COLUMN_NAME_CONTRACT_STATE = "contractStatistics";
    String C_COLUMN_NAME_COUNT = "count";
    String C_COLUMN_NAME_CREATE_AT = "createdAt";
    String C_COLUMN_NAME_CREATE_BY = "createdBy";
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
    /**
     * DELETE_FLAG and DELETE_FLAG2 differ only in letter case. Which one applies depends on the
     * table or payload being addressed.
     */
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
     * FARMER_ID equals FEEDER_ID2, and FARMER_ID2 equals FEEDER_ID3. The farmer and feeder
     * constants resolve to the same two spellings.
     */
    String C_COLUMN_NAME_FARMER_ID = "farmerid";
    String C_COLUMN_NAME_FARMER_ID2 = "farmerId";
    String C_COLUMN_NAME_FARMTYPE = "farmtype";
    /**
     * Same literal as C_COLUMN_NAME_CODE and C_COLUMN_NAME_SYSTEM_CODE.
     */
    String C_COLUMN_NAME_FEEDER_CODE = "code";
    String C_COLUMN_NAME_FEEDER_CODE_2 = "feederCode";
    String C_COLUMN_NAME_FEEDER_ID = "feederID";
    String C_COLUMN_NAME_FEEDER_ID2 = "farmerid";
    String C_COLUMN_NAME_FEEDER_ID3 = "farmerId";
    String C_COLUMN_NAME_FEEDER_ID_4_APP = "feederID4App";
    String C_COLUMN_NAME_FEEDER_ID_4_WEB = "feederID4Web";
    String C_COLUMN_NAME_FEEDER_name = "farmername";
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
    /**
     * Same literal as C_COLUMN_NAME_POLICY_ITEM_LIST.
     */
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
    String C_COLUMN_NAME_MATERIEL_ID = "materielid";
    String C_COLUMN_NAME_MDATA_ID = "mdataid";
    String C_COLUMN_NAME_MOBILE_LOGIN = "mobileLogin";
    String C_COLUMN_NAME_NAME = "name";
    String C_COLUMN_NAME_NAME_PY = "namePy";
    String C_COLUMN_NAME_NEW_RECORD = "newRecord";
    /**
     * The constant is named NUMBER but holds "numberSub". Use it for that column, not for a
     * generic number field.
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
     * Fifteen fixed item columns, SITEM001 to SITEM015, in sequence. A loop that builds these
     * names must zero-pad to three digits, for example 7 becomes "SITEM007".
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
     * STANDARD_FEED_ID and STANDARD_IMMUNE_ID share "standardid", and their "2" variants share
     * "id". The first form is the reference held by other rows; the second is the standard table's
     * own key.
     */
    String C_COLUMN_NAME_STANDARD_FEED_ID = "standardid";
    String C_COLUMN_NAME_STANDARD_FEED_ID2 = "id";
    String C_COLUMN_NAME_STANDARD_FREIGHT_ID = "id";
    String C_COLUMN_NAME_STANDARD_IMMUNE_ID = "standardid";
    String C_COLUMN_NAME_STANDARD_IMMUNE_ID2 = "id";
    String C_COLUMN_NAME_START_SYNC_TIME = "startSyncTime";
    String C_COLUMN_NAME_STOCK_ID = "id";
    /**
     * Same literal as C_COLUMN_NAME_MATERIEL_ID, so a stock type is stored under the materiel ID
     * column.
     */
    String C_COLUMN_NAME_STOCK_TYPE_ID = "materielid";
    String C_COLUMN_NAME_STREET_ID = "streetID";
    String C_COLUMN_NAME_SUPLIER_ID = "suplierid";
    String C_COLUMN_NAME_SUPLIER_ID2 = "suplierID";
    String C_COLUMN_NAME_SYNC_STATUS = "syncStatus";
    String C_COLUMN_NAME_SYSTEM_CODE = "code";
    String C_COLUMN_NAME_SYSTEM_CODE_TYPE_ID = "codeTypeID";
    String C_COLUMN_NAME_TASK_ID = "TaskID";
    String C_COLUMN_NAME_TIME = "time";
    /**
     * The constant is named TYPE but holds "textType". It differs from
     * C_COLUMN_NAME_CROP_EDIT_TEMPORARY_TYPE, which holds "type".
     */
    String C_COLUMN_NAME_TYPE = "textType";
    String C_COLUMN_NAME_UPDATE_AT = "updateAt";
    String C_COLUMN_NAME_UPDATE_BY = "updateBy";
    String C_COLUMN_NAME_USER = "user";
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
     * These four keys are stored under the C_CONFIG_NAME_DATA store. Renaming any of them loses
     * remembered login values written under the old key.
     */
    String C_CONFIG_COLUMN_ACCOUNT = "remember_passwd_account";
    String C_CONFIG_COLUMN_COMPANY = "remember_passwd_company";
    String C_CONFIG_COLUMN_IS_REMEMBER = "remember_passwd_is_remember";
    String C_CONFIG_COLUMN_PASSWD = "remember_passwd_passwd";
    String C_CONFIG_NAME_DATA = "config_data";
    /**
     * Separator used when several values are packed into one string. A value that itself contains
     * ";" would split wrongly.
     */
    String C_FLAG_SPLIT = ";";
    /**
     * Second, multi-character separator, so it can be used inside strings that already contain
     * ";".
     */
    String C_FLAG_SPLIT_2 = "<-->";
    /**
     * HTTP header name and the two content types a request may declare. A JSON body needs the
     * application/json value, and form fields need the urlencoded one.
     */
    String C_HTTP_PARAM_KEY_CONTENT_TYPE = "Content-Type";
    String C_HTTP_PARAM_VALUE_APPLICATION_JSON = "application/json";
    String C_HTTP_PARAM_VALUE_APPLICATION_X_WWW_FORM_URLENCODED = "application/x-www-form-urlencoded";
    /**
     * Key names for contract, contract-state and feeder info. These are plain strings, so reading
     * and writing must use exactly the same constant.
     */
    String C_KEY_CONTRACT_INFO = "ContractInfo";
    String C_KEY_CONTRACT_STATE = "ContractState";
    String C_KEY_FEEDER_INFO = "FeederInfo";
    String C_TABLE_NAME_ADDRESS = "TableAddress";
    String C_TABLE_NAME_ADDRESS_FACTORY = "TableAddressFactory";
    String C_TABLE_NAME_ADDRESS_FEEDER = "TableAddressFeeder";
    String C_TABLE_NAME_AREA = "TableArea";
    String C_TABLE_NAME_BASE_DATA = "TableBaseData";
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
    /**
     * Table for the SystemCode_1 entity, separate from C_TABLE_NAME_SYSTEM_CODE.
     */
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
     * Returns the outcome of the login request, with a String payload on success.
     */
    MResult<String> H_Login(LoginRecord param);

    LoginSever H_GetServerTime(String user_key);

    /**
     * Registers the push registration on the server for this user and contract code.
     */
    MResult<String> H_RegisterJPush(String user_key, UserInfo user, JPushRegister param, String contract_code);

    /**
     * Parses a raw JSON response into an MResult with an untyped payload, so callers must cast the
     * payload.
     */
    MResult<Object> ParseJsonResponse(String json);

    /**
     * start and limit page the notice list.
     */
    MResult<List<JPushNotice>> H_DownloadJPushNotice(UserInfo user, String contract_code, String user_key, int start, int limit);

    boolean D_SaveJPush4Web(SQLiteDatabase db, JPushMessage msg);

    MResult<Void> H_Logout(LogoutRecord param, String user_key);

    /**
     * Pairs with D_SaveCMD4Web and D_GetCMD. time sets how far back commands are fetched.
     */
    MResult<List<MCmd>> H_DownloadCMD(UserInfo user, long time, String contract_code, String user_key, String subUrl);

    MResult<Void> H_UploadNumber(UserInfo user, String contract_code, List<String> list);

    MResult<List<String>> H_UploadPicture(UserInfo user, List<PictureInfo> list, String contract_code, String user_key);

    /**
     * The D_Save...4Web methods persist records received from the server. The matching ...4App
     * methods persist records created on the device. Both take the area the rows belong to.
     */
    boolean D_SaveArea4Web(SQLiteDatabase db, int areaID, List<AreaInfo> listAreaInfo);

    /**
     * Assembles a code from an area code, a full timestamp down to milliseconds, and the numeric
     * parts dozen, unit and XXXX. Callers vary these parts to keep codes distinct within one
     * millisecond.
     */
    String D_BuildCode(String areaCode, int year, int month, int day, int hour, int minute, int second, int millisecond, int dozen, int unit, int XXXX);

    boolean D_SaveCMD4App(SQLiteDatabase db, int areaID, List<MCmd> listCMD);

    boolean D_SaveCMD4Web(SQLiteDatabase db, int areaID, List<MCmd> listCMD);

    boolean D_SaveChildFactory4Web(SQLiteDatabase db, int areaID, List<ChildFactory> listChildFactory);

    boolean D_SaveContractState4App(SQLiteDatabase db, int areaID, List<ContractState> listContractState);

    boolean D_SaveContractState4Web(SQLiteDatabase db, int areaID, List<ContractState> listContractStateWeb);

    /**
     * The H_Download methods take a time to bound what the server returns, plus a contract code
     * and sub-path or filter strings. The result carries parsed entities ready for the matching
     * D_Save...4Web call.
     */
    MResult<List<ContractTotal>> H_DownloadContract(UserInfo user, long time, String contract_code, String subUrl, String s1, String s2);

    boolean D_SaveContract4Web(SQLiteDatabase db, int areaID, List<ContractTotal> listContractTotalWeb);

    MResult<List<Customer>> H_DownloadCustomer(UserInfo user, long time, String contract_code, String subUrl);

    boolean D_SaveCustomer4Web(SQLiteDatabase db, int areaID, List<Customer> listCustomer);

    MResult<List<Supplier>> H_DownloadCustomerNew(UserInfo user, long time, String contract_code, String subUrl);

    boolean D_SaveCustomerNew4Web(SQLiteDatabase db, int areaID, List<Supplier> listCustomerNew);

    MResult<List<ContractState>> H_DownloadContractState(UserInfo user, long time, String contract_code, String user_key, String subUrl);

    MResult<List<RaiseBean>> getRaiseInfo(String subUrl, BaseParam baseParam);

    MResult<List<Option>> H_GetPigTeam(UserInfo user, String contract_code);

    MResult<List<DriverInfo>> H_DownloadDriverInfo(UserInfo user, long time, String contract_code, String subUrl);

    MResult<List<News>> H_GetNotificationMessage(UserInfo user, String contract_code, String user_key, String tagClass, String tagStatus, int page, int limit);

    MResult<DeathCheckBean> H_GetCheckDeathHistory(UserInfo user, String contract_code, String user_key, String cropId);

    MResult<Map<String, Integer>> H_GetNotificationMessageUnReadNumber(UserInfo user, String contract_code, String TableID);

    MResult<List<News>> H_GetNotificationMessageZt(UserInfo user, String contract_code, String user_key, String contractId, String mdataId, int page, int limit, String state);

    MResult<Void> H_CheckDeathRecord(String subUrl, UserInfo user, String contract_code, String jsonr, String user_key, String type);

    boolean D_SavePolicy4Web(SQLiteDatabase db, int areaID, List<PolicyInfoTotalY> listPolicyInfoTotalYWeb);

    MResult<List<PolicyInfoTotalY>> H_DownloadPolicy(UserInfo user, long time, String contract_code, String subUrl);

    boolean D_SaveMaterielInfo4Web(SQLiteDatabase db, int areaID, List<MaterielInfo> listMaterielInfo);

    MResult<List<MaterielInfo>> H_DownloadMaterielInfo(UserInfo user, long time, String contract_code, String subUrl);

    boolean D_SaveRecvChildRecord4App(SQLiteDatabase db, int areaID, List<RecvChildTotal4Feeder_Y> listRecvChildTotal4Feeder_Y);

    boolean D_SaveRecvChildRecord4Web(SQLiteDatabase db, int areaID, List<RecvChildTotal4Feeder_Y> listRecvChildTotal4Feeder_YWeb);

    MResult<List<RecvChildTotal4Feeder_Y>> H_DownloadRecvChildRecord(UserInfo user, long time, String contract_code, String subUrl, String s1, String s2);

    MResult<List<RecvChildTotal4Feeder_Y>> H_DownloadRecvChildRecord2(UserInfo user, long time, String contract_code, String subUrl, String s1, String s2);

    boolean D_SaveRecvChild4FactoryRecord4App(SQLiteDatabase db, int areaID, List<RecvChildTotal4Factory_Y> listRecvChildTotal4Factory_Y);

    boolean D_SaveRecvChild4FactoryRecord4Web(SQLiteDatabase db, int areaID, List<RecvChildTotal4Factory_Y> listRecvChildTotal4Factory_YWeb);

    MResult<List<RecvChildTotal4Factory_Y>> H_DownloadRecvChildRecord4Factory(UserInfo user, long time, String contract_code, String subUrl, String s1, String s2);

    boolean D_SaveRecvDrug4FeederRecord4App(SQLiteDatabase db, int areaID, List<RecvDrugTotal4Feeder_Y> listRecvDrugTotal4Feeder_Y);

    boolean D_SaveRecvDrug4FeederRecord4Web(SQLiteDatabase db, int areaID, List<RecvDrugTotal4Feeder_Y> listRecvDrugTotal4Feeder_YWeb);

    boolean D_SaveRecvDrug4Factory4Web(SQLiteDatabase db, int areaID, List<RecvDrugTotal4Factory> listRecvDrugTotal4FactoryWeb);

    MResult<List<RecvDrugTotal4Factory>> H_DownloadRecvDrugRecord4Factory(UserInfo user, long time, String contract_code, String subUrl, String s1, String s2, String s3);

    boolean D_SaveRecvFood4FeederRecord4App(SQLiteDatabase db, int areaID, List<RecvFoodTotal4Feeder_Y> listRecvFoodTotal4Feeder_Y);

    boolean D_SaveRecvFood4FeederRecord4Web(SQLiteDatabase db, int areaID, List<RecvFoodTotal4Feeder_Y>
            listRecvFoodTotal4Feeder_YWeb);

    MResult<List<RecvFoodTotal4Feeder_Y>> H_DownloadRecvFoodRecord4Feeder(UserInfo user, long time, String contract_code, String subUrl, String s1, String s2, String s3);

    MResult<List<VisitFeedTotal>> H_DownloadVisitFeedTotal(UserInfo user, long time, String contract_code, String subUrl, String s1, String s2);

    boolean D_SaveVisitFeedTotal4Web(SQLiteDatabase db, int areaID, List<VisitFeedTotal> listVisitFeedTotalWeb);

    MResult<List<VisitImmuneTotal>> H_DownloadVisitImmuneTotal(UserInfo user, long time, String contract_code, String subUrl, String s1, String s2);

    boolean D_SaveVisitImmuneTotal4Web(SQLiteDatabase db, int areaID, List<VisitImmuneTotal> listVisitImmuneTotalWeb);

    MResult<List<ChildFactory>> H_DownloadChildFactory(UserInfo user, long time, String contract_code, String subUrl);

    MResult<List<RecvFoodTotal4Feeder_Y>> H_DownloadRecvFoodRecordForFoodDeal(UserInfo user, long time, String contract_code, String subUrl, String s1, String s2, String s3);

    boolean D_SaveStandardFeed4Web(SQLiteDatabase db, int areaID, List<StandardFeed> listStandardFeedWeb);

    boolean D_SaveContract4App(SQLiteDatabase db, int areaID, List<ContractTotal> listContractTotal);

    boolean D_SaveFeedDealRecord4App(SQLiteDatabase db, int areaID, List<FeedDealTotal> listFeedDealTotal);

    MResult<Void> H_UploadContract(UserInfo user, List<ContractTotal> list, String contract_code, String s);

    MResult<Void> H_UploadCropPlanY(UserInfo user, List<CropPlanY> list, String contract_code, String s);

    MResult<List<FeedDealTotal>> H_DownloadFeedDealRecord(UserInfo user, long time, String contract_code, String s, String s1, String s2);

    HttpResultDiseaseStatistics getDiseaseRecordStatistics(UserInfo user, String contract_code, String userId, String dateTime);

    boolean D_SaveStandardImmune4Web(SQLiteDatabase db, int areaID, List<StandardImmune> listStandardImmuneWeb);

    /**
     * flag selects the query variant, and parameters supplies its values in order.
     */
    int D_GetUnRecvNumberStatics(SQLiteDatabase db, int flag, String[] parameters);

    MResult<String> H_UploadFeedDealRecord(UserInfo user, List<FeedDealTotal> list, String contract_code, String user_key);

    boolean D_SaveFeeder4Web(SQLiteDatabase db, int areaID, List<FeederInfoTotal> list, String contract_code);

    MResult<List<FeederInfoTotal>> H_DownloadFeeder(UserInfo user, long time, String contract_code, String s);

    MResult<List<Relation4Farm>> H_DownloadRelation(UserInfo user, long time, String contract_code, String s);

    MResult<Void> H_UploadFeeder(UserInfo user, List<FeederInfoTotal> list, String contract_code, String user_key);

    boolean D_SaveRelation4Web(SQLiteDatabase db, int areaID, List<Relation4Farm> listRelation4FarmWeb);

    boolean D_SaveCropEdit4App(SQLiteDatabase db, int areaID, List<CropTotalEdit> listCropTotalEdit);

    MResult<List<CropTotalEdit>> H_DownloadCropEdit(UserInfo user, long time, String contract_code, String s1, String s2, String s3);

    boolean D_SaveCropEdit4Web(SQLiteDatabase db, int areaID, List<CropTotalEdit> listCropTotalEditWeb);

    MResult<Void> H_UploadCropEdit(UserInfo user, List<CropTotalEdit> list, String contract_code, String user_key);

    boolean D_SaveDrugDealTotal4App(SQLiteDatabase db, int areaID, List<DrugDealTotal> listDrugDealTotal);

    MResult<List<DrugDealTotal>> H_DownloadDrugDeal(UserInfo user, long time, String contract_code, String s, String s1, String s2);

    /**
     * J_CropEdit2String and J_String2CropEdit are meant as inverses. A field added to one
     * conversion must be added to the other, or it is lost in the round trip.
     */
    String J_CropEdit2String(CropTotalEdit param);

    CropTotalEdit J_String2CropEdit(String param);

    /**
     * startTime and endTime bound the records in epoch form, the same long form used by
     * DateString2Long.
     */
    List<VisitImmuneTotal> D_GetVisitImmuneTotalByTime(SQLiteDatabase db, int area, String contractCode, long startTime, long endTime);

    int D_GetFeedingNumberStatics(SQLiteDatabase db, int flag, String[] contractCodes);

    /**
     * Returns a rate as a double, unlike the int count methods nearby.
     */
    double D_GetLiveRateStatics(SQLiteDatabase db, int flag, String[] contractCodes);

    String D_GetFarmerPhone(SQLiteDatabase db, int area, String farmerCode);

    MResult<List<VisitDeadTotalY>> H_DownloadVisitDeadRecord(UserInfo user, long time, String contract_code, String s1, String s2, String s3);

    MResult<List<VisitStockTotalY>> H_DownloadVisitStockRecord(UserInfo user, long time, String contract_code, String s1, String s2, String s3);

    MResult<Void> H_UploadSendingPlanOfFeeds(UserInfo user, List<SendingPlanOfFeedsTotal> list, String contract_code, String user_key);

    MResult<List<SendingPlanOfFeedsTotal>> H_DownloadSendingPlanOfFeeds(UserInfo user, long time, String contract_code, String s1, String s2, String s3);

    MResult<Void> H_UploadVisitDeadRecord(UserInfo user, List<VisitDeadTotalY> list, String contract_code, String user_key);

    /**
     * Uploads one stock visit record, not a list, unlike the other upload methods.
     */
    MResult<Void> H_UploadVisitStockRecord(UserInfo user, VisitStockTotalY param, String contract_code, String user_key);

    MResult<Void> H_UploadRecvDrugRecord4Feeder(UserInfo user, List<RecvDrugTotal4Feeder_Y> list, String contract_code, String user_key);

    MResult<Void> H_UploadRecvFoodRecord4Feeder(UserInfo user, List<RecvFoodTotal4Feeder_Y> list, String contract_code, String user_key);

    MResult<String> H_UploadDrugDeal(UserInfo user, List<DrugDealTotal> list, String contract_code, String s);

    MResult<Void> H_UploadVisitFeedTotal(UserInfo user, List<VisitFeedTotal> list, String contract_code, String user_key);

    /**
     * Returns the raw HttpResultBase instead of an MResult, so callers must check its status
     * themselves.
     */
    HttpResultBase H_UploadVisitImmuneTotal(UserInfo user, List<VisitImmuneTotal> list, String contract_code, String user_key);

    List<Map<String, Object>> J_BuildUploadPicture(UserInfo user, List<PictureInfo> list, String contract_code);

    String J_BuildCollectCrop(UserInfo user, long time);

    MResult<List<CropEdit>> H_GetCollectCrop(UserInfo user, String contract_code, long time);

    /**
     * Parses without an actionValue, unlike most J_Parse methods.
     */
    List<CropEdit> J_ParseCollectCrop(JSONArray data);

    /**
     * Counts crop edits against the given plan list and level list.
     */
    int D_GetCropEditNumberByPlan(SQLiteDatabase db, int areaId, List<CropTotalEdit> list, List<LevelInfo> levels);

    String J_BuildSelectFeedInfo(UserInfo user, long time, String contract_code, String s);

    /**
     * Returns a map rather than an entity list, so callers read fields by key.
     */
    Map<String, Object> J_ParseSelectFeedInfo(JSONArray data, int actionValue);

    MResult<Map<String, Object>> H_SelectFeedInfo(UserInfo user, long time, String contract_code, String s, String flag);

    boolean DeleteArea(SQLiteDatabase db);

    boolean D_AddLoginRecord(SQLiteDatabase db, LoginRecord param);

    boolean D_AddLogoutRecord(SQLiteDatabase db, LogoutRecord param);

    List<VisitStockTotalY> D_GetVisitStockRecordByContract(SQLiteDatabase db, int area, String contractCode, String feederCode);

    List<VisitStockTotalY> D_GetVisitStockRecordByInventID(SQLiteDatabase db, int area, String inventID, String feederCode);

    boolean D_SaveStockInfo4Web(SQLiteDatabase db, int areaID, List<StockRecord> listStockRecordWeb);

    /**
     * syncStatusSyncedOK is the sync state written for every picture in the list.
     */
    boolean savePictures(SQLiteDatabase db, int syncStatusSyncedOK, List<PictureInfo> listPictureInfo);

    /**
     * pattern is a date format pattern. The two methods convert between a formatted date and a
     * long in opposite directions.
     */
    String DateLong2String(String pattern, long datetime);

    /**
     * Returns a boxed Long, so the result may be null where a primitive could not be.
     */
    Long DateString2Long(String pattern, String dateString);

    List<TempData> D_GetTempDataList(SQLiteDatabase db, int flag, String parameter, int type);

    /**
     * actionFlag selects which filter among name, login name and materiel ID applies. time bounds
     * the history.
     */
    List<MaterielPriceHistory> D_GetMaterielPriceHistory(SQLiteDatabase db, int actionFlag, String materielName, String loginName, String
            materielId, long time);

    String J_BuildDownloadMaterielPriceHistory(UserInfo user, long time, String contract_code, String s);

    MResult<List<MaterielPriceHistory>> H_DownloadMaterielPriceHistory(UserInfo user, long time, String contract_code, String s1, String s2);

    List<Customer> D_GetCustomerList(SQLiteDatabase db, int flag, String parameter);

    List<ChildFactory> D_GetChildFactoryList(SQLiteDatabase db, int flag, String parameter, String contractCode);

    int D_GetVisitChildRecordByContract(SQLiteDatabase db, int area, String contractCode, String visitType);

    List<ContractState> D_GetContractStateByFeederID(SQLiteDatabase db, int area, String feederID);

    ContractState D_GetContractStateByContractID(SQLiteDatabase db, int area, String contractCode);

    List<MaterielInfo> D_GetMaterielInfoList(SQLiteDatabase db, int flag, String parameter);

    /**
     * dsatus lists the allowed status values. A row matches when its status is one of them.
     */
    List<ContractState> D_GetContractStateByName(SQLiteDatabase db, int flag, String contractCode, int[] dsatus);

    int D_GetRecvChildRecordNoCheckByContract(SQLiteDatabase db, int flag, String contractCode);

    SendingPlanOfFeedsTotal D_GetSendingPlanOfFeedsByID(SQLiteDatabase db, int area, String id);

    int D_GetFeedDealRecordNoCheckByContract(SQLiteDatabase db, int area, String contract_code);

    int D_GetDrugDealTotalNoCheckByContract(SQLiteDatabase db, int area, String feederID);

    ContractInfo D_GetContractByID(SQLiteDatabase db, int areaId, String id);

    List<DrugDealTotal> D_GetDrugDealTotalByContract(SQLiteDatabase db, int flag, String contractCode);

    /**
     * isUpload narrows the records by their upload state.
     */
    List<RecvChildTotal4Factory_Y> D_GetRecvChildTotal4FactoryByContractID(SQLiteDatabase db, int flag, String contractCode, boolean isUpload);

    List<RecvDrugTotal4Feeder_Y> D_GetRecvDrugRecord4FeederByContract(SQLiteDatabase db, int flag, String contractCode);

    List<RecvFoodTotal4Feeder_Y> D_GetRecvFoodRecord4FeederByContract(SQLiteDatabase db, int flag, String contractCode);

    List<CropPlanY> D_GetCropPlanYByContractID(SQLiteDatabase db, int flag, String contractCode);

    List<SendingPlanOfFeedsTotal> D_GetSendingPlanOfFeedsByContract(SQLiteDatabase db, int flag, String contractCode);

    int D_GetSendingPlanOfFeedsNoCheckByContract(SQLiteDatabase db, int flag, String contractCode);

    boolean D_SaveVisitStockRecord4Web(SQLiteDatabase db, int areaId, List<VisitStockTotalY> listStockTotalY);

    List<FeedDealTotal> D_GetFeedDealRecordByContract(SQLiteDatabase db, int flag, String contractCode);

    MResult<Void> H_SelectFeederByPersonNumber(UserInfo user, String contract_code, String contractCode, String feederCode, String s);

    MResult<Void> H_UploadRecvChildRecord(UserInfo user, List<RecvChildTotal4Feeder_Y> list, String contract_code, String user_key);

    PolicyInfoTotalY D_GetPolicyByID(SQLiteDatabase db, int flag, String id);

    List<StockRecord> D_GetStockInfoList(SQLiteDatabase db, int flag, String parameter, int actionFlag);

    MResult<String> H_UploadRecvChildRecord4Factory(UserInfo user, List<RecvChildTotal4Factory_Y> list, String contract_code, String user_key);

    boolean D_UpdatePictureSyncState(SQLiteDatabase db, int areaId, int recordType, List<PictureInfo> pictures);

    List<Map<String, Object>> D_GetFeederFeeding(SQLiteDatabase db, int flag, String contractCode);

    List<Map<String, Object>> D_GetFeederFeeding2(SQLiteDatabase db, int flag, String id);

    boolean D_SaveFeeder4App(SQLiteDatabase db, int areaId, List<FeederInfoTotal> listFeederInfoTotal);

    double D_GetDeadRateStatics(SQLiteDatabase db, int flag, String[] contractCodes);

    MResult<Void> H_UploadJPushNotice(UserInfo user, List<JPushNotice> list, String contract_code, String user_key);

    List<Customer> D_GetCustomerList_new(SQLiteDatabase db, int flag, String parameter, String user_code);

    /**
     * start and limit page the results. fromLastMonthTime and time bound the period.
     */
    List<RecvDrugTotal4Factory> D_GetRecvDrugTotal4Factory(SQLiteDatabase db, int stateType, UserInfo user, int start, int limit, long
            fromLastMonthTime, long time);

    String J_BuildDownloadVisitStockRecord(UserInfo user, long time, String contract_code, String s1, String s2);

    String J_BuildDownloadVisitDeadRecord(UserInfo user, long time, String contract_code, String s1, String s2);

    String J_BuildDownloadCropEdit(UserInfo user, long time, String contract_code, String s1, String s2);

    String J_BuildDownloadStockInfo(UserInfo user, long time, String contract_code, String s1, String s2);

    String J_BuildDownloadMaterielInfo(UserInfo user, long time, String contract_code);

    String J_BuildDownloadCustomerNew(UserInfo user, long time, String contract_code);

    String J_BuildDownloadContract(UserInfo user, long time, String contract_code, String s1, String s2);

    String J_BuildDownloadStandardFeed(UserInfo user, long time, String contract_code);

    String J_BuildDownloadStandardImmune(UserInfo user, long time, String contract_code);

    String J_BuildUploadContract(UserInfo user, List<ContractTotal> list, String contract_code);

    String J_BuildUploadCropPlanY(UserInfo user, List<CropPlanY> list, String contract_code);

    String J_BuildDownloadCustomer(UserInfo user, long time, String contract_code);

    String J_BuildDownloadVisitFeedTotal(UserInfo user, long time, String contract_code, String s1, String s2);

    String J_BuildDownloadVisitImmuneTotal(UserInfo user, long time, String contract_code, String s1, String s2);

    /**
     * Selects crop plans in either of the two given statuses, one tied to upload and one to check.
     */
    List<CropPlanY> D_GetCropPlanYByContractIDAtDstatus(SQLiteDatabase db, int flag, String contractCode, String dstatus4Upload, String
            dstatus4Check);

    int D_GetCropPlanYNoCheckByContractID(SQLiteDatabase db, int flag, String contractCode);

    List<FeedDealTotal> D_GetFeedDealRecordByContractAtUncheck(SQLiteDatabase db, int flag, String contractCode);

    String J_BuildDownloadRecvChildRecord(UserInfo user, long time, String contract_code, String s1, String s2);

    String J_BuildDownloadRecvChildRecord4Factory(UserInfo user, long time, String contract_code, String s1, String s2);

    String J_BuildDownloadRecvDrugRecord4Factory(UserInfo user, long time, String contract_code, String s1, String s2, String s3);

    String J_BuildDownloadRecvFoodRecord4Feeder(UserInfo user, long time, String contract_code, String s1, String s2, String s3);

    String J_BuildDownloadSendingPlanOfFeeds(UserInfo user, long time, String contract_code, String s1, String s2);

    String J_BuildUploadRecvChildRecord4Factory(UserInfo user, List<RecvChildTotal4Factory_Y> list, String contract_code);

    List<CropEdit> D_GetCropEditNoCheckByContract(SQLiteDatabase db, int flag, String contractCode);

    String J_BuildDownloadContractState(UserInfo user, long lastSyncTime, String batchCode, String startSyncTime);

    List<CropTotalEdit> D_GetCropEditByContract(SQLiteDatabase db, int flag, String contractCode);

    CropTotalEdit D_GetCropEditByID(SQLiteDatabase db, int flag, String cropCode);

    List<MaterielInfo> D_GetMaterielInfoBySuplier(SQLiteDatabase db, int flag, String contractCode, String[] names, String user_code);

    RecvFoodTotal4Feeder_Y D_GetRecvFoodRecord4FeederByID(SQLiteDatabase db, int flag, String recordCode);

    int D_GetRecvFoodRecord4FeederNocheckByContract(SQLiteDatabase db, int flag, String contractCode);

    int D_GetRecvDrugRecord4FeederNoCheckByContract(SQLiteDatabase db, int flag, String contractCode);

    String J_BuildUploadRecvFoodRecord4Feeder(UserInfo user, List<RecvFoodTotal4Feeder_Y> list2, String contract_code);

    String J_BuildUploadRecvDrugRecord4Feeder(UserInfo user, List<RecvDrugTotal4Feeder_Y> list2, String contract_code);

    List<VisitImmuneTotal> D_GetVisitImmuneTotalByAge(SQLiteDatabase db, int flag, String contractCode, int age);

    RecvDrugTotal4Feeder_Y D_GetRecvDrugRecord4FeederByID(SQLiteDatabase db, int flag, String recordCode);

    String J_BuildDownloadDrugDeal(UserInfo user, long lastSyncTime, String batchCode, String startSyncTime, String s);

    List<StandardImmune> D_GetStandardImmuneList(SQLiteDatabase db, int flag, String name);

    List<VisitImmuneTotal> D_GetVisitImmuneTotalByContractID(SQLiteDatabase db, int flag, String contractCode);

    boolean D_SaveVisitImmuneTotal4App(SQLiteDatabase db_w, int areaId, List<VisitImmuneTotal> listImmuneTotals);

    List<VisitImmuneTotal> D_GetVisitImmuneTotalBymdataid(SQLiteDatabase db, int flag, String contractCode, String drugId);

    String J_BuildDownloadFeedDealRecord(UserInfo user, long lastSyncTime, String batchCode, String startSyncTime, String s);

    String J_BuildUploadFeedDealRecord(UserInfo user, List<FeedDealTotal> list2, String contract_code);

    /**
     * Two overloads differ only by a trailing userId. Callers that need a per-user query must pick
     * the longer one.
     */
    String J_BuildGetNotificationMessage(UserInfo user, String contract_code, String tagClass, String tagStatus, int
            page, int limit);

    String J_BuildCheckContract(UserInfo user, String contract_code, long lastSyncTime, String startSyncTime);

    String J_BuildGetNotificationMessage(UserInfo user, String contract_code, String tagClass, String tagStatus, int
            page, int limit, String userId);

    String J_BuildUploadCropEdit(UserInfo user, List<CropTotalEdit> list, String contract_code);

    boolean D_SaveLevelInfo4Web(SQLiteDatabase db, int flag, List<LevelInfo> data);

    List<VisitDeadTotalY> D_GetVisitDeadByContract(SQLiteDatabase db, int flag, String contractCode);

    RecvChildTotal4Factory_Y D_GetRecvChildTotal4FactoryByID(SQLiteDatabase db, int flag, String recordCode);

    boolean D_SaveVisitFeedTotal4App(SQLiteDatabase db, int flag, List<VisitFeedTotal> data);

    HttpResultBase updatePickingDrugs(UserInfo userInfo, String contractCode, String pickingDrugId, PickingDrug pickingDrug);

    /**
     * Reports whether input matches pattern.
     */
    boolean IsMatch(String pattern, String input);

    MResult<Void> H_UploadSendingPlanOfFeedsSendFood(UserInfo userInfo, List<SendingPlanOfFeedsTotal> commitSendList, String serverApi, String
            flag);

    /**
     * Deletes commands for one area and type, the same pair D_GetCMD reads by.
     */
    boolean D_DelCMD(SQLiteDatabase db, int areaID, int type);

    boolean D_DeleteNoHavePath(SQLiteDatabase db, List<PictureInfo> listPictureInfo);

    boolean D_DeletePhotoDoneOrHttp(SQLiteDatabase db);

    boolean D_DeleteTempData(SQLiteDatabase db, int flag, String parameter, int type);

    List<Map<String, Object>> D_GetAddressList(SQLiteDatabase db, int flag, String parameter);

    AreaInfo D_GetAreaInfo(SQLiteDatabase db, int flag, int areaID);

    List<AreaInfo> D_GetAreaList(SQLiteDatabase db, int flag, int parentAreaID);

    List<AreaInfo> D_GetAreaListByName(SQLiteDatabase db, int flag, int parentAreaID, String name);

    /**
     * Overloaded on the key type: a String code returns BaseData2, and an int type returns
     * BaseData.
     */
    BaseData2 D_GetBaseData(SQLiteDatabase db, int flag, String code);

    BaseData D_GetBaseData(SQLiteDatabase db, int flag, int type);

    List<MCmd> D_GetCMD(SQLiteDatabase db, int areaID, int type);

    ContractTotal D_GetContractTotalByID(SQLiteDatabase db, int flag, String id);

    List<CropTotalEdit> D_GetCropEditByPlanID(SQLiteDatabase db, int flag, String planID);

    /**
     * Overload that also filters by feeder code.
     */
    List<CropEdit> D_GetCropEditNoCheckByContract(SQLiteDatabase db, int flag, String contractCode, String feederCode);

    DrugDealTotal D_GetDrugDealTotal(SQLiteDatabase db, int flag, String id);

    /**
     * isAll widens the query beyond the time and parameter filter.
     */
    List<StockDrug> D_GetDrugStock(SQLiteDatabase db, int flag, long time, String parameter, boolean isAll);

    FeederInfoTotal D_GetFeederByFeederID(SQLiteDatabase db, int flag, String feederID);

    List<Map<String, Object>> D_GetFeederIntent(SQLiteDatabase db, int flag, String parameter);

    List<Map<String, Object>> D_GetFeederNull(SQLiteDatabase db, int flag, String parameter);

    List<Map<String, Object>> D_GetFeederUnCrop(SQLiteDatabase db, int flag, String parameter);

    List<Map<String, Object>> D_GetFeederUnMoney(SQLiteDatabase db, int flag, String parameter);

    List<Map<String, Object>> D_GetFeederUnRecv(SQLiteDatabase db, int flag, String parameter);

    List<Map<String, Object>> D_GetFeederUnRecv2(SQLiteDatabase db, int flag, String parameter);

    List<Map<String, Object>> D_GetFeederUnSigned(SQLiteDatabase db, int flag, String parameter);

    List<Map<String, Object>> D_GetFeederUnstatement(SQLiteDatabase db, int flag, String parameter);

    /**
     * Takes no database. It reads what D_SetLastLoginUserInfo stored.
     */
    Map<String, Object> D_GetLastLoginUserInfo();

    List<LevelInfo> D_GetLevelInfoList(SQLiteDatabase db, int flag);

    MaterielInfo D_GetMaterielByCode(SQLiteDatabase db, int flag, String code);

    List<MaterielInfo> D_GetMaterielInfoBySuplier(SQLiteDatabase db, int flag, String[] names, String user_code);

    /**
     * Two overloads with the same parameters in swapped order. Both read pictures by sync state.
     */
    List<PictureInfo> D_GetPictureBySyncState(int syncStatus, SQLiteDatabase db);

    List<PictureInfo> D_GetPictureBySyncState(SQLiteDatabase db, int syncStatus);

    PolicyInfoTotalY D_GetPolicyByContractID(SQLiteDatabase db, int flag, String contractCode);

    List<PolicyInfoY> D_GetPolicyList(SQLiteDatabase db, int flag, int mdataType, int dstatus);

    List<PolicyInfoY> D_GetPolicyList(SQLiteDatabase db, int flag, int mdataType, int dstatus, String textType, String name, long time);

    MResult<List<StockDrugUser>> D_GetReceiveDrug(UserInfo user, String contract_code, String subUrl, long time, String s);

    MResult<List<StockDrugUser>> D_GetReceiveOther(UserInfo user, String contract_code, String subUrl, long time, String s);

    boolean D_GetRecvChildRecordByCheckNum(SQLiteDatabase db, int flag, String checkNum);

    List<RecvChildTotal4Feeder_Y> D_GetRecvChildRecordByContract(SQLiteDatabase db, int flag, String contractCode);

    RecvChildTotal4Feeder_Y D_GetRecvChildRecordByID(SQLiteDatabase db, int flag, String recordCode);

    RecvChildTotal4Factory_Y D_GetRecvChildTotal4FactoryByChecknum(SQLiteDatabase db, int flag, String contractCode, String checkNum);

    int D_GetRecvChildTotal4FactoryNoCheckByContractID(SQLiteDatabase db, int flag, String contractCode);

    StandardFeed D_GetStandardFeed(SQLiteDatabase db, int flag, String standardID, int age);

    List<StandardFeed> D_GetStandardFeedList(SQLiteDatabase db, int flag, String parameter);

    List<StockDrugUser> D_GetStockDrugUser(SQLiteDatabase db, int flag, String parameter, boolean isAll);

    /**
     * Overload taking several action flags instead of one.
     */
    List<StockRecord> D_GetStockInfoList(SQLiteDatabase db, int flag, String parameter, int[] actionFlags);

    StockRecord D_GetStockRecord(SQLiteDatabase db, int flag, String s1, String s2, String s3, String s4);

    List<Supplier> D_GetSupplierNewList(SQLiteDatabase db, int flag, String[] parameters1, String[] parameters2);

    List<SystemCode_1> D_GetSystemCodeList_1(SQLiteDatabase db, int flag, String code);

    boolean D_GetTempDataListIsHave(SQLiteDatabase db);

    List<VisitDeadTotalY> D_GetVisitDeadByContract(SQLiteDatabase db, int flag, String contractCode, String feederCode);

    List<VisitFeedTotal> D_GetVisitFeedTotalByAge(SQLiteDatabase db, int flag, String contractCode, int startAge, int endAge);

    List<VisitFeedTotal> D_GetVisitFeedTotalByAgeAndMdataID(SQLiteDatabase db, int flag, String contractCode, int age, String mdataID);

    List<VisitFeedTotal> D_GetVisitFeedTotalByContract(SQLiteDatabase db, int flag, String contractCode, int type);

    boolean D_SaveBaseData(SQLiteDatabase db, BaseData param);

    boolean D_SaveCropPlanY4App(SQLiteDatabase db, int areaID, List<CropPlanY> listCropPlanY);

    boolean D_SaveCropPlanY4Web(SQLiteDatabase db, int areaID, List<CropPlanY> listCropPlanYWeb);

    boolean D_SaveDrugDealTotal4Web(SQLiteDatabase db, int areaID, List<DrugDealTotal> listDrugDealTotalWeb);

    boolean D_SaveFeedDealRecord4Web(SQLiteDatabase db, int areaID, List<FeedDealTotal> listFeedDealTotalWeb);

    boolean D_SaveMaterielPriceHistory4Web(SQLiteDatabase db, int areaID, List<MaterielPriceHistory> listMaterielPriceHistory);

    boolean D_SaveSendingPlanOfFeeds4App(SQLiteDatabase db, int areaID, List<SendingPlanOfFeedsTotal> listSendingPlanOfFeeds);

    boolean D_SaveSendingPlanOfFeeds4Web(SQLiteDatabase db, int areaID, List<SendingPlanOfFeedsTotal> listSendingPlanOfFeedsWeb);

    boolean D_SaveStockDrugUser4Web(SQLiteDatabase db, int areaID, List<StockDrugUser> listStockDrugUser);

    boolean D_SaveStockInfo4App(SQLiteDatabase db, int areaID, List<StockRecord> listStockRecord);

    /**
     * Overload with an extra parameter string that scopes the saved stock rows.
     */
    boolean D_SaveStockInfo4Web(SQLiteDatabase db, int areaID, String parameter, List<StockRecord> listStockRecordWeb);

    boolean D_SaveSystemCode4Web_1(SQLiteDatabase db, int areaID, List<SystemCode_1> listSystemCode);

    boolean D_SaveTempData(SQLiteDatabase db, int flag, List<TempData> listTempData);

    boolean D_SaveTypeInfo4Web(SQLiteDatabase db, int areaID, List<TypeInfoY> listTypeInfo);

    /**
     * Returns a UserInfo rather than a boolean, so callers take the stored user from the return
     * value.
     */
    UserInfo D_SaveUserInfo(SQLiteDatabase db, UserInfo user);

    boolean D_SaveVisitDeadRecord4App(SQLiteDatabase db, int areaID, List<VisitDeadTotalY> listVisitDead);

    boolean D_SaveVisitDeadRecord4Web(SQLiteDatabase db, int areaID, List<VisitDeadTotalY> listVisitDeadWeb);

    boolean D_SaveVisitStockRecord4App(SQLiteDatabase db, int areaID, List<VisitStockTotalY> listStockTotalY);

    /**
     * Looks users up by account, password and company together. An empty list means no match.
     */
    List<UserInfo> D_SelectUserInfoByAccountPasswdCompany(SQLiteDatabase db, UserInfo user);

    /**
     * isRemember controls whether the login values are kept for the next start.
     */
    boolean D_SetLastLoginUserInfo(boolean isRemember, UserInfo user);

    boolean D_SetRelation(SQLiteDatabase db, int areaID);

    /**
     * Sets one sync status on every picture whose ID is in ids.
     */
    boolean D_UpdatePictureSyncState(SQLiteDatabase db, int areaId, List<String> ids, int syncStatus);

    MResult<Void> H_ChangePasswd(String url, String account, int flag, String s1, String s2, String s3, String s4);

    /**
     * Two overloads with different results: one returns a Boolean, the other a String.
     */
    MResult<Boolean> H_CheckContract(UserInfo user, String contract_code, long lastSyncTime, String startSyncTime, String s);

    MResult<String> H_CheckContract(UserInfo user, String contract_code, String s1, String s2);

    HttpResultBase H_CheckSendingPlanOfFeeds(UserInfo user, List<SendingPlanOfFeedsTotal> list, String contract_code, String user_key);

    MResult<List<AreaInfo>> H_DownloadArea(UserInfo user, long time, String contract_code, String subUrl);

    MResult<List<ConfigFromServer>> H_DownloadConfig(UserInfo user, long time, String contract_code, String subUrl);

    // 结转日期: 物料类型(feedtypeid) -> 此前不可录入的日期(pickDate)
    MResult<Map<String, Long>> H_DownloadLockDate(UserInfo user, String atype, String sessionID);

    MResult<List<ContractCollect>> H_DownloadContractCollect(UserInfo user, String contract_code, String s1, String s2);

    MResult<List<ContractOnLine>> H_DownloadContractFeedingFromWeb(UserInfo user, String contract_code, String s);

    MResult<List<ContractOnLine>> H_DownloadContractFeedingFromWebAll(UserInfo user, String contract_code, String s);

    MResult<List<ContractHistory>> H_DownloadContractHistory(UserInfo user, String contract_code, String s);

    MResult<List<CropPlanY>> H_DownloadCropPlanY(UserInfo user, long time, String contract_code, String s1, String s2, String s3);

    /**
     * flag changes the fuzzy search mode. The same flag reaches J_BuildDownloadFeederFuzzySearch.
     */
    MResult<List<FeederFuzzySelect>> H_DownloadFeederFuzzySelect(UserInfo user, long time, String contract_code, String s1, String s2,
            boolean flag);

    MResult<List<LevelInfo>> H_DownloadLevelInfo(UserInfo user, long time, String contract_code, String subUrl);

    MResult<List<MaterieCollectQuery>> H_DownloadMaterieCollect(UserInfo user, String contract_code, String s1, String s2, String s3,
            long startTime, long endTime);

    MResult<List<RecvDrugTotal4Feeder_Y>> H_DownloadRecvDrugRecord4Feeder(UserInfo user, long time, String contract_code, String subUrl, String s1, String s2, String s3);

    MResult<List<SendMaterielInfo>> H_DownloadSendMaterielInfo(UserInfo user, String contract_code, String s1, String s2, String s3,
            long startTime, long endTime);

    MResult<List<StandardFeed>> H_DownloadStandardFeed(UserInfo user, long time, String contract_code, String subUrl);

    MResult<List<StandardImmune>> H_DownloadStandardImmune(UserInfo user, long time, String contract_code, String subUrl);

    MResult<List<StockDrugUser>> H_DownloadStockDrugUser(UserInfo user, long time, String contract_code, String s1, String s2);

    MResult<List<StockRecord>> H_DownloadStockInfo(UserInfo user, long time, String contract_code, String s1, String s2, String s3);

    MResult<List<SystemCode_1>> H_DownloadSystemCode_1(UserInfo user, long time, String contract_code, String subUrl);

    MResult<List<Option>> H_FarmerNameSearch(UserInfo user, String contract_code, String s1, String s2);

    MResult<Void> H_ForgetPasswd(String url, String s1, String s2);

    MResult<List<LiveStock>> H_GetLiveStock(UserInfo user, String contract_code, long startTime, long endTime, String s);

    MResult<List<NormTotal>> H_GetNormData(String contract_code, UserInfo user);

    MResult<Void> H_ModifyNotificationMessage(UserInfo user, String contract_code, Map<Integer, String> map, String s);

    MResult<Void> H_SelectFeederByPersonName(UserInfo user, String contract_code, String contractCode, String feederName, String s);

    /**
     * Returns nothing, so a failed send is not reported back to the caller.
     */
    void H_SendCrash(String crash);

    MResult<Void> H_UploadRecvChildRecord2(UserInfo user, List<RecvChildTotal4Feeder_Y> list, String contract_code, String user_key);

    MResult<Void> H_UploadRelation4Farm(UserInfo user, List<Relation4Farm> list, String contract_code, String s1, String s2);

    String J_BuildCheckContract(UserInfo user, String contract_code, String s);

    String J_BuildDownloadArea(UserInfo user, long time, String contract_code);

    String J_BuildDownloadCMD(UserInfo user, long time, String contract_code, String s);

    String J_BuildDownloadChildFactory(UserInfo user, long time, String contract_code);

    String J_BuildDownloadConfig(UserInfo user, long time, String contract_code);

    String J_BuildDownloadContractCollect(UserInfo user, String contract_code, String s);

    String J_BuildDownloadContractFeedingFromWeb(UserInfo user, String contract_code);

    String J_BuildDownloadContractHistory(UserInfo user, String contract_code);

    String J_BuildDownloadCropPlanY(UserInfo user, long time, String contract_code, String s1, String s2);

    String J_BuildDownloadDriverInfo(UserInfo user, long time, String contract_code);

    String J_BuildDownloadFeeder(UserInfo user, long time, String contract_code);

    String J_BuildDownloadFeederFuzzySearch(UserInfo user, long time, String contract_code, String s, boolean flag);

    String J_BuildDownloadJPushNotice(UserInfo user, String contract_code, int start, int limit);

    String J_BuildDownloadLevelInfo(UserInfo user, long time, String contract_code);

    String J_BuildDownloadPolicy(UserInfo user, long time, String contract_code);

    String J_BuildDownloadRecvDrugRecord4Feeder(UserInfo user, long time, String contract_code, String s1, String s2, String s3);

    String J_BuildDownloadRecvFoodRecordForFoodDeal(UserInfo user, long time, String contract_code, String s1, String s2, String s3);

    String J_BuildDownloadRelation(UserInfo user, long time, String contract_code);

    String J_BuildDownloadStockDrugUser(UserInfo user, long time, String contract_code, String s);

    String J_BuildDownloadSystemCode_1(UserInfo user, long time, String contract_code);

    String J_BuildFarmerNameSearch(UserInfo user, String contract_code, String s);

    String J_BuildRegisterJPush(UserInfo user, JPushRegister param, String contract_code);

    String J_BuildSelectFeederByPersonName(UserInfo user, String contract_code, String contractCode, String feederName);

    String J_BuildSelectFeederByPersonNumber(UserInfo user, String contract_code, String contractCode, String feederCode);

    String J_BuildUploadDrugDeal(UserInfo user, List<DrugDealTotal> list, String contract_code);

    String J_BuildUploadFeeder(UserInfo user, List<FeederInfoTotal> list, String contract_code);

    String J_BuildUploadJPushNotice(UserInfo user, List<JPushNotice> list, String contract_code);

    String J_BuildUploadRecvChildRecord(UserInfo user, List<RecvChildTotal4Feeder_Y> list, String contract_code);

    /**
     * Builds the confirmation payload from both the records and the received item list.
     */
    String J_BuildUploadRecvDrugRecord4Feeder_affirm(UserInfo user, List<RecvDrugTotal4Feeder_Y> list, String contract_code,
            List<ReceiveDrugBean.ItemsListBean> items);

    String J_BuildUploadRelation4Farm(UserInfo user, List<Relation4Farm> list, String contract_code, String s);

    String J_BuildUploadSendingPlanOfFeeds(UserInfo user, List<SendingPlanOfFeedsTotal> list, String contract_code);

    String J_BuildUploadVisitDeadRecord(UserInfo user, List<VisitDeadTotalY> list, String contract_code);

    String J_BuildUploadVisitFeedTotal(UserInfo user, List<VisitFeedTotal> list, String contract_code);

    String J_BuildUploadVisitImmuneTotal(UserInfo user, List<VisitImmuneTotal> list, String contract_code);

    String J_BuildUploadVisitStockRecord(UserInfo user, VisitStockTotalY param, String contract_code);

    /**
     * Parses the check reply into a String rather than a list.
     */
    String J_ParseCheckContract(JSONArray data, int actionValue);

    List<AreaInfo> J_ParseDownloadArea(JSONArray data, int actionValue);

    List<MCmd> J_ParseDownloadCMD(JSONArray data, int actionValue);

    List<ChildFactory> J_ParseDownloadChildFactory(JSONArray data, int actionValue);

    List<ConfigFromServer> J_ParseDownloadConfig(JSONArray data, int actionValue);

    List<ContractTotal> J_ParseDownloadContract(JSONArray data, int actionValue);

    List<ContractCollect> J_ParseDownloadContractCollect(JSONArray data, int actionValue);

    List<ContractOnLine> J_ParseDownloadContractFeedingFromWeb(JSONArray data, int actionValue);

    List<ContractHistory> J_ParseDownloadContractHistory(JSONArray data, int actionValue);

    List<ContractState> J_ParseDownloadContractState(JSONArray data, int actionValue);

    List<CropTotalEdit> J_ParseDownloadCropEdit(JSONArray data, int actionValue);

    List<CropPlanY> J_ParseDownloadCropPlanY(JSONArray data, int actionValue);

    List<Customer> J_ParseDownloadCustomer(JSONArray data, int actionValue);

    List<Supplier> J_ParseDownloadCustomerNew(JSONArray data, int actionValue);

    List<DriverInfo> J_ParseDownloadDriverInfo(JSONArray data, int actionValue);

    List<DrugDealTotal> J_ParseDownloadDrugDeal(JSONArray data, int actionValue);

    List<FeedDealTotal> J_ParseDownloadFeedDealRecord(JSONArray data, int actionValue);

    List<FeederInfoTotal> J_ParseDownloadFeeder(JSONArray data, int actionValue);

    List<FeederFuzzySelect> J_ParseDownloadFeederFuzzySelect(JSONArray data, int actionValue);

    List<JPushNotice> J_ParseDownloadJPushNotice(JSONArray data, int actionValue);

    List<LevelInfo> J_ParseDownloadLevel(JSONArray data, int actionValue);

    List<MaterieCollectQuery> J_ParseDownloadMaterieCollect(JSONArray data);

    List<MaterielInfo> J_ParseDownloadMaterielInfo(JSONArray data, int actionValue);

    List<MaterielPriceHistory> J_ParseDownloadMaterielPriceHistory(JSONArray data, int actionValue);

    List<PolicyInfoTotalY> J_ParseDownloadPolicy(JSONArray data, int actionValue);

    List<RecvChildTotal4Feeder_Y> J_ParseDownloadRecvChildRecord(JSONArray data, int actionValue);

    List<RecvChildTotal4Factory_Y> J_ParseDownloadRecvChildRecord4Factory(JSONArray data, int actionValue);

    List<RecvDrugTotal4Factory> J_ParseDownloadRecvDrugRecord4Factory(JSONArray data, int actionValue);

    List<RecvDrugTotal4Feeder_Y> J_ParseDownloadRecvDrugRecord4Feeder(JSONArray data, int actionValue);

    List<RecvFoodTotal4Feeder_Y> J_ParseDownloadRecvFoodRecord4Feeder(JSONArray data, int actionValue);

    List<Relation4Farm> J_ParseDownloadRelation(JSONArray data, int actionValue);

    List<SendMaterielInfo> J_ParseDownloadSendMaterielInfo(JSONArray data);

    List<SendingPlanOfFeedsTotal> J_ParseDownloadSendingPlanOfFeeds(JSONArray data, int actionValue);

    List<StandardFeed> J_ParseDownloadStandardFeed(JSONArray data, int actionValue);

    List<StandardImmune> J_ParseDownloadStandardImmune(JSONArray data, int actionValue);

    List<StockDrugUser> J_ParseDownloadStockDrugUser(JSONArray data, int actionValue);

    List<StockRecord> J_ParseDownloadStockInfo(JSONArray data, int actionValue);

    List<SystemCode_1> J_ParseDownloadSystemCode_1(JSONArray data, int actionValue);

    List<VisitDeadTotalY> J_ParseDownloadVisitDeadRecord(JSONArray data, int actionValue);

    List<VisitFeedTotal> J_ParseDownloadVisitFeedTotal(JSONArray data, int actionValue);

    List<VisitImmuneTotal> J_ParseDownloadVisitImmuneTotal(JSONArray data, int actionValue);

    List<VisitStockTotalY> J_ParseDownloadVisitStockRecord(JSONArray data, int actionValue);

    List<Option> J_ParseFarmerNameSearch(JSONArray data);

    List<News> J_ParseGetNotificationMessage(JSONArray data);

    /**
     * Methods taking subUrl and a BaseParam post that parameter object to the given sub-path. They
     * return the server payload wrapped in an MResult.
     */
    MResult<Object> addFeedsJudgaDetection(String subUrl, BaseParam<FeedsInfo> baseParam);

    MResult<Object> addFeedsJudgaInfo(String subUrl, BaseParam<FeedsInfo> baseParam);

    MResult<Object> addFeedsSpecialInfo(String subUrl, BaseParam<FeedsInfo> baseParam);

    MResult<Object> addOrUpdateDrugDealOrder(String subUrl, BaseParam baseParam);

    MResult<Object> addOrUpdateOtherFoodDealOrder(String subUrl, BaseParam baseParam);

    MResult<Void> addOrUpdateReceiveDrug(UserInfo user, List<RecvDrugTotal4Feeder_Y> list, String contract_code, String user_key);

    MResult<Void> addOrUpdateReceiveDrug_affirm(UserInfo user, List<RecvDrugTotal4Feeder_Y> list, String contract_code, String user_key,
            List<ReceiveDrugBean.ItemsListBean> items);

    MResult<Void> addOrUpdateReceiveOther(UserInfo user, List<RecvDrugTotal4Feeder_Y> list, String contract_code, String user_key);

    MResult<Void> affirmReceiveDrug(UserInfo user, List<RecvDrugTotal4Feeder_Y> list, String contract_code, String user_key);

    MResult<Object> checkCropPlanCheckInfo(String subUrl, BaseParam<FeedsInfo> baseParam);

    MResult<Void> checkPrescription(String subUrl, UserInfo user, String contract_code, String s1, String s2, String s3);

    MResult<Object> deleteDrugDealOrder(String subUrl, BaseParam baseParam);

    HttpResultBase deleteFoodSurplusRecord(UserInfo user, String contract_code, String id);

    MResult<Object> deleteReceiveDrug(String subUrl, BaseParam baseParam);

    HttpResultBase deleteSaleResult(UserInfo user, String contract_code, String id);

    MResult<Object> drugPlanAddOrUpdateDrug(String subUrl, BaseParam baseParam);

    MResult<Object> drugPlanDeleteDrug(String subUrl, BaseParam baseParam);

    MResult<List<DrugPlanBean>> drugPlanGetDrugPlanList(String subUrl, BaseParam baseParam);

    MResult<List<DrugPlanDrugBean>> drugPlanGetDrugs(String subUrl, BaseParam baseParam);

    MResult<List<DrugPlanContractBean>> drugPlanInitConstrant(String subUrl, BaseParam baseParam);

    MResult<List<DrugPlanDeptBean>> drugPlanInitDept(String subUrl, BaseParam baseParam);

    HttpResultAcquirerBean getAcquirer(UserInfo user, String contract_code, String s1, String s2);

    MResult<List<AiDeviceInfoBean>> getAiDeviceList(String subUrl, BaseParam baseParam);

    MResult<List<AiNumberBean>> getAiNumberInfo(String subUrl, BaseParam baseParam);

    /**
     * These alarm lists take BaseParam01 rather than BaseParam.
     */
    MResult<List<AiAlarmBean>> getAiWarningList(String subUrl, BaseParam01 baseParam);

    HttpResultApprovaRecord getApprovaRecord(UserInfo user, String contract_code, String s1, String s2);

    BreedBoardDateBean getBreedBoardDate(UserInfo user, String contract_code, String s1, String s2, String s3);

    BreedBoardListBean getBreedBoardList(UserInfo user, String contract_code, String s1, String s2, String s3);

    MResult<List<CamAlarmBean>> getCamAlarmList(String subUrl, BaseParam01 baseParam);

    MResult<List<CamAlarmBean>> getCamAlarmPhotoList(String subUrl, BaseParam baseParam);

    HttpResultCarsData getCarsDatas(UserInfo user, String contract_code, String s1, String s2, String s3, String s4, String s5);

    HttpResultCarsInfo getCarsInfo(UserInfo user, String contract_code, String s);

    CheckupItemItemBean getCheckItemList(UserInfo user, String contract_code, String s);

    HttpResultPrescriptionCheck getCheckPrescriptions(UserInfo user, String contract_code, String s1, String s2);

    CheckupInfoBean getCheckupInfo(UserInfo user, String contract_code, String s);

    CheckupInfoBean getCheckupInfoPig(UserInfo user, String contract_code, String s);

    CheckupInfoBean getCheckupInfoSafe(UserInfo user, String contract_code, String s);

    CheckupInfoBean getCheckupPigList(UserInfo user, String contract_code, String s);

    ElectricalSafetyBean getCheckupSafeList(UserInfo user, String contract_code, String s);

    HttpResultChildVariety getChildVariety(UserInfo user, String contract_code, String s);

    MResult<List<ConstractInfo>> getConstractInfo(String subUrl, BaseParam baseParam);

    HttpResultDrugInfo getContractFeeds(UserInfo user, String contract_code, String s1, String s2);

    MResult<List<CropEditCheckInfo>> getCropPlanCheckInfo(String subUrl, BaseParam<FeedsInfo> baseParam);

    HttpResultCustomCheckBean getCustomCheck(UserInfo user, String contract_code, String s);

    HttpResultDeadAmountCount getDeadAmountCount(UserInfo user, String contract_code, String s);

    HttpResultDiseaseRecord getDiseaseRecord(UserInfo user, String contract_code);

    HttpResultDrugAndFoodStock getDrugAndFoodStock(UserInfo user, String contract_code, String s);

    MResult<List<DrugByWarehouseInfo>> getDrugByWarehouse(String subUrl, BaseParam baseParam);

    HttpResultUseDrugCoatInfo getDrugCostInfo(UserInfo user, String contract_code, String s1, String s2);

    MResult<List<DrugDealInfoBean>> getDrugDealInfo(String subUrl, BaseParam baseParam);

    HttpResultElectricCheckup getElectricCheckup(UserInfo user, String contract_code, long startTime, long endTime, String s, int page, int limit);

    HttpResultEquipmentCheckup getEquipmentCheckup(UserInfo user, String contract_code, long startTime, long endTime, String s, int page, int limit);

    HttpResultBreedCheckUp getEquipmentCheckupByAppZiDian(UserInfo user, String contract_code);

    List<Option> getFactory(SQLiteDatabase db, String parameter);

    HttpResultFarmCostReport getFarmCostReport(UserInfo user, String contract_code, long startTime, long endTime, String s1, String s2, int page,
            int limit);

    HttpResultFarmerBatchLine getFarmerBatchLine(UserInfo user, String contract_code, String s);

    SeedlingPlanBean getFarmerBatchcode(UserInfo user, String contract_code);

    FramerBoardListBean getFarmerBoardList(UserInfo user, String contract_code, String s1, String s2, int page, int limit);

    HttpResultFeedJudgeDetails getFeedJudgeDetails(UserInfo user, String contract_code, String s);

    HttpResultFeedReference getFeedReference(UserInfo user, String contract_code, String s1, String s2);

    HttpResultFeedRemind getFeedRemind(UserInfo user, String contract_code, String s);

    MResult<List<ContractInfo>> getFeedsConstractList(String subUrl, BaseParam baseParam);

    MResult<List<FeedsInfo>> getFeedsJudgeList(String subUrl, BaseParam baseParam);

    HttpResultFoodSurplusInit getFoodSurplusInit(UserInfo user, String contract_code, String s);

    HttpResultFoodSurplusRecord getFoodSurplusList(UserInfo user, String contract_code, String s, int page, int limit);

    TokenBean getHkToken(String subUrl, BaseParam baseParam);

    HomeRemindBean getHomeRemind(UserInfo user, String contract_code);

    HttpResultImmuneInfoNew getImmuneInfo(UserInfo user, String contract_code, String s);

    HttpResultImmunePlanNew getImmunePlan(UserInfo user, String contract_code, String s);

    HttpResultImmunePlan getImmunePlans(UserInfo user, String contract_code, String s);

    HttpResultInspection getInspections(UserInfo user, String contract_code, String s, int page, int limit);

    HttpResultAge getInspectionsInit(UserInfo user, String contract_code, String s1, String s2, String s3);

    HttpResultInventory getInventories(UserInfo user, String contract_code, String s, int page, int limit);

    HttpResultInventoryInit getInventoryInit(UserInfo user, String contract_code, String s1, String s2);

    HttpResultNotAmountFarmer getNotAmountFarmer(UserInfo user, String contract_code);

    HttpResultOffice getOffice(UserInfo user, String contract_code);

    MResult<List<DrugDealInfoBean>> getOtherFoodDealInfo(String subUrl, BaseParam baseParam);

    HttpResultPickingDrug getPickingDrugs(UserInfo user, String contract_code, String s, int page, int limit);

    HttpResultPickingFood getPickingFoods(UserInfo user, String contract_code, String s, int page, int limit);

    HttpResultDriver getPlateNumber(String contract_code, String s);

    HttpResultPrescription getPrescriptions(UserInfo user, String contract_code, String s, String contractid, int page, int limit);

    MResult<List<ReceiveDrugBean>> getReceiveDrugList(String subUrl, BaseParam baseParam);

    MResult<List<ReceiveDrugBean>> getReceiveOtherList(String subUrl, BaseParam baseParam);

    HttpResultReckonFarmerProfit getReckonFarmerProfit(UserInfo user, String contract_code, String s);

    ReportinfoBean getReportInfo(UserInfo user, String contract_code);

    MResult<List<MarginReportInfo>> getReportMarginInfo(String subUrl, BaseParam<FeedsInfo> baseParam);

    MResult<List<MarginReportInfo>> getReportMarginInfoNew(String subUrl, BaseParam<FeedsInfo> baseParam);

    HttpResultSaleInfo getSaleInfo(UserInfo user, String contract_code, String s, int page, int limit);

    SeedlingPlanBean getSeedlingPlan(UserInfo user, String contract_code, String s1, String s2, int page, int limit);

    SeedlingPlanBean getSeedlingPlanApprove(UserInfo user, String contract_code, String s1, String s2, String s3, String s4,
            String s5, int page, int limit);

    HttpResultBase getSeedlingPlanDelete(UserInfo user, String contract_code, String id);

    HttpResultSellAssessBean getSellAssess(UserInfo user, String contract_code, String s);

    HttpResultSellAssessApproveList getSellAssessApproveList(UserInfo user, String contract_code, String s);

    /**
     * time is a boxed Long here, so null can be passed.
     */
    HttpResultSellAssessSyncBean getSellAssessSync(UserInfo user, String contract_code, String s, Long time);

    HttpResultDeadAnalyze getTrendOfDeathAnalyse(UserInfo user, String contract_code, long startTime, long endTime, String s);

    HttpResultDeadAnalyzeInfo getTrendOfDeathAnalyseinfo(UserInfo user, String contract_code, long startTime, long endTime, String s1, String s2,
            String s3);

    HttpResultMessage getTzMessages(UserInfo user, String contract_code, String s1, String s2, String s3, String s4);

    HttpResultMessage getTzMessages2(UserInfo user, String contract_code, String s1, String s2, String s3, String s4, String s5);

    HttpResultMessageNotRead getTzMessagesNotRead(UserInfo user, String contract_code);

    HttpResultUseDrugRecord getUseDrugRecords(UserInfo user, String contract_code, String s, int page, int limit);

    HttpResultWarehouseDrug getWarehouseDrugs(UserInfo user, String contract_code, String s1, String s2);

    MResult<List<StockDrugUser>> getWarehouseDrugs_new(UserInfo user, String contract_code, String s1, String s2);

    HttpResultWarehouseOtherFood getWarehouseOtherFoodInfo(UserInfo user, String contract_code, String s1, String s2, String s3,
            long time, String s4);

    /**
     * Sends the stock list with its prices and returns the same result type as
     * getWarehouseOtherFoodInfo.
     */
    HttpResultWarehouseOtherFood getWarehouseOtherFoodInfo_uploadprice(UserInfo user, String contract_code, long time,
            List<StockDrugUser> list);

    /**
     * Overloaded: the second form adds a filter string.
     */
    HttpResultWarehouse getWarehouses(UserInfo user, String contract_code);

    HttpResultWarehouse getWarehouses(UserInfo user, String contract_code, String s);

    HttpResultWarehouse getWarehousesFood(UserInfo user, String contract_code);

    HttpResultWarehouse getWarehousesFoodDefault(UserInfo user, String contract_code, String s1, String s2);

    HttpResultWarehouse getWarehousesOtherFood(UserInfo user, String contract_code, String s);

    HttpResultWashCarBean getWashCar(UserInfo user, String contract_code, String s);

    HttpResultWashCarNumBean getWashCarNum(UserInfo user, String contract_code, String s1, String s2);

    HttpResultFactory getWebFactory(UserInfo user, String contract_code, String s);

    MResult<List<StockRecord>> initDrugDealOrder(String subUrl, BaseParam baseParam);

    MResult<List<StockRecord>> initOtherFoodDealOrder(String subUrl, BaseParam baseParam);

    MResult<List<DrugCompany>> loadDurgReceiveCompany(UserInfo user, String contract_code, String s1, String s2, String s3);

    HttpResultBase postDiseaseRecord(UserInfo user, String contract_code, List<DiseaseRecord> list);

    MResult<Object> remindMsgDoRead(String subUrl, BaseParam baseParam);

    HttpResultBase setSaleJudge(UserInfo user, String contract_code, String s, List<SaleResult> list);

    MResult<Object> unSendFoodPlan(String subUrl, BaseParam<FeedsInfo> baseParam);

    MResult<Object> updateCamAlarmPhoto(String subUrl, BaseParam baseParam);

    MResult<Object> updateCamAlarmType(String subUrl, BaseParam baseParam);

    HttpResultBase updateTzMessageStatus(UserInfo user, String contract_code, String s1, String s2);

    HttpResultBase uploadCheckup(UserInfo user, String contract_code, CheckupParamBean param);

    HttpResultBase uploadCheckupApprove(UserInfo user, String contract_code, CheckupParamBean param);

    HttpResultBase uploadCheckupPig(UserInfo user, String contract_code, CheckupParamBean param);

    HttpResultBase uploadCheckupRecheck(UserInfo user, String contract_code, CheckupParamBean param);

    HttpResultBase uploadCheckupSafe(UserInfo user, String contract_code, CheckupParamBean param);

    HttpResultBase uploadCustomCheck(UserInfo user, String contract_code, CustomCheckBean param);

    HttpResultBase uploadFarmerBatchcodeAdd(UserInfo user, String contract_code, String s, List<SeedlingPlanInfoParam> list);

    HttpResultBase uploadFoodSurplusRecord(UserInfo user, String contract_code, FoodSurplusRecord param);

    HttpResultBase uploadInspections(UserInfo user, String contract_code, String s, Inspection param);

    HttpResultBase uploadInventories(UserInfo user, String contract_code, String s, Inventory param);

    HttpResultBase uploadPickingDrugs(UserInfo user, String contract_code, String s, PickingDrug param);

    HttpResultBase uploadPickingFoods(UserInfo user, String contract_code, String s, PickingFood param);

    HttpResultBase uploadPrescriptions(UserInfo user, String contract_code, String s, Prescription param);

    HttpResultBase uploadSaleResult(UserInfo user, String contract_code, List<SaleResult> list);

    HttpResultBase uploadSeedlingPlanApprove(UserInfo user, String contract_code, String s, List<SeedlingPlanInfoParam> list);

    HttpResultBase uploadSellAssess(UserInfo user, String contract_code, EvaLuation param);

    HttpResultBase uploadUseDrugRecords(UserInfo user, String contract_code, String s, UseDrugRecord param);

    HttpResultBase uploadWashCar(UserInfo user, String contract_code, DecontaMinate param);

    MResult<Object> visitDeathCheckAddOrUpdate(String subUrl, BaseParam baseParam);

    MResult<List<VisitDeathCheckBean>> visitDeathCheckInfo(String subUrl, BaseParam baseParam);
}
