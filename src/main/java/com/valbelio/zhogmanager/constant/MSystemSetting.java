/*
 * Holds the app's shared settings: string and number codes that are compared against server data,
 * String.format templates for request URLs, cookies, record codes and photo names, regular
 * expressions for form input, and device and path values that are read once when the class is
 * initialized. The static block takes the device id, storage paths, server address, port, timeouts
 * and database settings from Android resources and the running MApplication. Server address, port,
 * API path and static server URL can still be changed through their getter and setter pairs. The
 * other computed values are final. Four Hashtable maps and three boolean flags are mutable state
 * that every caller shares.
 */
package com.valbelio.zhogmanager.constant;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.valbelio.mitch.db.MSQLiteOpenHelper;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.application.MApplication;

import java.io.File;
import java.util.Hashtable;
import java.util.Map;
import java.util.Random;

/*
 * 系统配置信息
 *
 */
public class MSystemSetting {

    // 上传图片
    public static String C_FORMAT_API_PATH_PHOTO = "%s/upload/%s";
    /**
     * Has the same slots as the upload template plus a thumb segment, so the same base and name
     * give "B/upload/thumb/n.jpg".
     */
    public static String C_FORMAT_API_PATH_PHOTO_LVE = "%s/upload/thumb/%s";

    /*
     * 函数ID编码
     */
    public static final String C_DRIVER_OPTION_OR_TEXR = "DSM-INP-SEL"; // 拉猪司机Option or text
    /**
     * These keys are matched as exact, case-sensitive strings. They are compile-time constants, so
     * they are copied into every class that reads them and do not trigger the static block.
     * Changing one means recompiling the classes that use it.
     */
    public static final String C_SHOW_TAKESTOCK_TYPE = "APP-PigInventory-ShowType";
    public static final String C_DRIVER_SHOW = "JL-S-D"; // 拉猪司机是否展示√
    public static final String C_SYSTEM_PIG_TYPE = "camera_feedback"; //猪只拍照反馈
    public static final String C_SYSTEM_IS_INSUREANCE = "diluent_status"; //是否投保
    public static final String C_DRIVER_DEATH_INSURANCE = "DEATH-INSURANCE"; //死亡保险√
    public static final String C_JM_BREED_ISSELECT = "APP-JM-BreedsIsSelect"; //简盟品系是否选择√
    public static final String C_CHECK_DEVICE_SCORE = "CHECK-Device-SCORE"; //评分设备√
    public static final String C_CHECK_DOCTOR_SCORE = "CHECK-Doctor-SCORE";     //评分医生√
    public static final String C_CHECK_PRODUCTION_SCORE = "CHECK-Production-SCORE"; //评分生产√
    public static final String C_FORMAT_FUNC_SHOW_PLAN = "DGM-D-MY";    // 显示计划方式
    public static final String C_SEND_FOOD_K3 = "APP-ShowSyncK3";   //是否要与K3对接
    public static final String C_PERMISSION_WAREHOUSES_FOOD_DEFAULT = "APP-ShowDefaultWarehouse";   // 选择默认仓库按钮控制√
    public static final String C_FARMER_DONOTOPERATE = "Farmer_DoNotOperate";   //农户状态√
    public static final String C_FARMER_SHOW_BASICCONSTRUCTION = "Farmer_Show_BasicConstruction";
    public static final String C_SEND_FOOD_TRANSPORT = "SL-YF-BZ"; //发起运费单是否展示备注
    public static final String C_SEND_CHILD_INIT_AGE = "SM-BY-W";
    /**
     * A module code fills the single slot: C_FUNC_CROP "SWT" gives "SWT-M-S-S".
     */
    public static final String C_FORMAT_FUNC_TOOL_VISIBLITY = "%s-M-S-S";
    /**
     * The module code goes first and the field suffix second: "SWT" and "CAN" give "SWT-D-A-CAN".
     * That is the same text as C_ALLOCATION_SHOW_CROP_CAN, so building the key and naming the
     * constant reach one switch.
     */
    public static final String C_FORMAT_FUNC_FIELD_VISIBLITY = "%s-D-A-%s";
    /**
     * Holds the same text as C_FORMAT_FUNC_VISIBLE. "SWT" and "PXC" give "SWT-D-PXC", which equals
     * C_ALLOCATION_CROP_PHOTO_XC.
     */
    public static final String C_FORMAT_FUNC_FIELD_VISIBLITY_2 = "%s-D-%s";
    /**
     * Uses the same slots as the field template with "AF" inserted: "DGM" and "CT" give
     * "DGM-D-A-AF-CT".
     */
    public static final String C_FORMAT_FUNC_ADD_AFTER = "%s-D-A-AF-%s";
    public static final String C_FORMAT_FUNC_CROP_PRICE = "SWT-D-DJ-JE";
    public static final String C_FORMAT_FUNC_SHOW_DEATH_CHECK = "APP-ApplyForFeedsSeedOut";
    /**
     * Two codes are joined before a fixed suffix: C_FUNC_FEEDER "FM" and C_FUNC_ID_CARD "IDK" give
     * "FM-IDK-PHOTO", which equals C_ALLOCATION_FARMER_ID_PHOTO.
     */
    public static final String C_FORMAT_FUNC_ = "%s-%s-PHOTO";

    public static final String C_FORMAT_FUNC_CAN_RECV_CHILD = "DGM-D-A-BF-CT";
    /**
     * Holds the same text as C_FORMAT_FUNC_SHOW_DRIVER below, so both names look up one switch and
     * an equals test cannot tell them apart.
     */
    public static final String C_FORMAT_FUNC_SHOW_PLATE = "YHSQ-C-P";
    public static final String C_FORMAT_FUNC_CROP_RELATION_PLAN = "SWT-M-SPN";
    public static final String C_FORMAT_FUNC_SHOW_SEND_FOOD = "APP-DieForInspection";
    public static final String C_ALLOCATION_SHOW_PLAN_TYPE = "SPN-D-A-LX";    // 显示补录 出猪计划√
    public static final String C_ALLOCATION_VALUE_PLAN_TYPE = "WT-D-D-LX";    // 赋值计划类型√
    public static final String C_ALLOCATION_SHOW_FOOD_TYPE = "YHSQ-M-K";    // 展示饲料类型√
    public static final String C_FORMAT_FUNC_SHOW_DRIVER = "YHSQ-C-P";    // 出栏保险等是否展示车牌信息√
    public static final String C_FORMAT_FUNC_FEED_AGE = "APP-Feeding-Age";    // 饲养天数计算√
    /**
     * The module code fills the slot: C_FUNC_RECV_FEED_DATA "SL" gives "SL-D-SJ".
     */
    public static final String C_FORMAT_FUNC_RECV_DATA = "%s-D-SJ";    // 是否显示实收信息显示√
    /**
     * Holds the same text as C_FORMAT_API_PATH; its four slots are filled in the order shown by
     * the example comment above that constant.
     */
    public static final String C_FORMAT_API_PATH_NO_SESSION_LOGIN = "%s://%s:%s%s";
    /**
     * The static block never assigns this field, so it stays null until setcStaticServerUrl is
     * called.
     */
    private static String C_STATIC_SERVER_URL;
    /**
     * Seeded in the static block from the system_setting_server_path resource; setcApiPathTemp can
     * replace it later.
     */
    private static String C_API_PATH_TEMP;


    /**
     * Returns what the last setcStaticServerUrl call stored, or null if that setter has never run.
     */
    public static String getcStaticServerUrl() {
        return C_STATIC_SERVER_URL;
    }

    /**
     * Replaces the shared value for every later caller. The argument is not checked, so null or an
     * empty string is stored as given.
     */
    public static void setcStaticServerUrl(String cStaticServerUrl) {
        C_STATIC_SERVER_URL = cStaticServerUrl;
    }

    /**
     * Returns the resource path from class initialization onward, until setcApiPathTemp replaces
     * it.
     */
    public static String getcApiPathTemp() {
        return C_API_PATH_TEMP;
    }

    /**
     * Calling this setter first initializes the class. So the resource value is always assigned
     * before this one replaces it, never after.
     */
    public static void setcApiPathTemp(String cApiPathTemp) {
        C_API_PATH_TEMP = cApiPathTemp;
    }

    /**
     * Returns the value of the system_setting_server_address resource, unless setcServerAddress
     * has replaced it.
     */
    public static String getcServerAddress() {
        return C_SERVER_ADDRESS;
    }

    /**
     * The new address is seen by every later getcServerAddress call; the final resource-based
     * fields are not affected.
     */
    public static void setcServerAddress(String cServerAddress) {
        C_SERVER_ADDRESS = cServerAddress;
    }

    /**
     * Starts as the system_setting_server_port integer resource.
     */
    public static int getcServerPort() {
        return C_SERVER_PORT;
    }

    /**
     * Any int is stored without a range check, so zero or negative ports are kept as given.
     */
    public static void setcServerPort(int cServerPort) {
        C_SERVER_PORT = cServerPort;
    }

    /**
     * These are system code type keys. A lookup matches each constant's value, not its name or the
     * comment beside it.
     */
    public static final String C_SYSTEM_CODE_TYPE_CHILD_VARIETY = "YChildType";
    // 仔猪类型
    public static final String C_SYSTEM_CODE_TYPE_CHILD_TYPE = "YVariety";
    // 饲养方式
    public static final String C_SYSTEM_CODE_TYPE_FEED_MODE = "stocking_mode";
    // 用途
    public static final String C_SYSTEM_CODE_TYPE_USE = "use_type";
    // 病状
    public static final String C_SYSTEM_CODE_TYPE_ILLNESS = "illness_type";
    // 死因
    public static final String C_SYSTEM_CODE_TYPE_DEATH_REASON = "death_reason";
    // 处理方法
    public static final String C_SYSTEM_CODE_TYPE_DEATH_DEAL_METHOD = "death_body";
    // 车辆类型
    public static final String C_SYSTEM_CODE_TYPE_CAR = "car_type";
    public static final String C_SYSTEM_CODE_TYPE_FACTORY_STATUS = "fences_status";
    // 投药方式
    public static final String C_SYSTEM_CODE_TYPE_CURE_METHOD = "cure_method";
    // 包装方式
    public static final String C_SYSTEM_CODE_TYPE_PACKAGE_TYPE = "type_packaging";
    public static final String C_SYSTEM_CODE_TYPE_STRAINID = "seeding_strain";
    public static final String C_SYSTEM_CODE_TAKESTOCK_TYPE = "pandian_type";
    public static final String C_SYSTEM_CODE_TYPE_COMPLETE_STATUS = "complete_status";
    // 车辆是否有空调
    public static final String C_SYSTEM_CODE_TYPE_AIR = "aircondition";
    public static final String C_SYSTEM_CODE_TYPE_DEVICE_STATUS = "device_status";
    // 计划类型、预出猪计划类型
    public static final String C_SYSTEM_CODE_TYPE_CROP_PLAN_TYPE = "selling_plan_type";
    public static final String C_SYSTEM_CODE_TYPE_HEGE_STATUS = "hege_status";
    public static final String C_SYSTEM_CODE_TYPE_CHECK_TYPE = "check_type";
    public static final String C_SYSTEM_CODE_TYPE_CHECK_APPROVE_TYPE_JICAI = "company_dstatus";
    // 合作类型
    public static final String C_SYSTEM_CODE_TYPE_COOPERATION_TYPE = "cooperation_type";
    public static final String C_SYSTEM_CODE_TYPE_SICKNESS_NAME = "sickness_name";
    // 是或者不是开关
    public static final String C_SYSTEM_CODE_TYPE_CHECK_YES_OR_NO = "check_yes_or_no";
    public static final String C_SYSTEM_CODE_TYPE_FACTORY_TYPE = "farm_type";
    public static final String C_SYSTEM_CODE_TYPE_CAPACITY_TYPE = "capacity_type";
    public static final String C_SYSTEM_CODE_TYPE_PRDDSTATUS = "prd_dstatus";
    // 饲料状态
    public static final String C_SYSTEM_CODE_TYPE_FEEDS_STATUS = "feeds_status";
    public static final String C_SYSTEM_CODE_STATE_IMMUNE = "immue_state";
    public static final String C_SYSTEM_CODE_TYPE_WARNING = "warning_type";
    public static final String C_SYSTEM_CODE_TYPE_PICKING_TYPE = "picking_plan_status";
    public static final String C_SYSTEM_CODE_TYPE_IMMUNE = "immune_species";
    //通知（报警）C_SYSTEM_CODE_TYPE_REMIND
    public static final String C_SYSTEM_CODE_TYPE_REMIND = "remind_type";
    // 出样类型
    public static final String C_SYSTEM_CODE_SAMPLE_TYPE = "sample_type";
    public static final String C_SYSTEM_CODE_CHECK_LABEL_TYPE = "lab_type";
    public static final String C_SYSTEM_CODE_RECYCLE_TYPE = "recycle_type";
    // 死亡检测类型
    public static final String C_SYSTEM_CODE_DEATH_CHECK_TYPE = "death_check_type";
    // 产权
    public static final String C_SYSTEM_CODE_TYPE_OWNER = "owner_ship";
    // 农户类别
    public static final String C_SYSTEM_CODE_TYPE_FEEDER = "farmer_category";
    public static final String C_SYSTEM_CODE_TYPE_CROP_TYPE = "sell_mode";
    //免疫
    public static final String C_CUSTOMER_NEW_TYPE_IMMUNE = "30";
    public static final String C_SYSTEM_CODE_TYPE_NOTIFICATION = "tongzhi_type";

    /**
     * Message-type codes are strings even when all digits, as with "8888" and "5555" below.
     * Comparing them with an int through equals never matches.
     */
    public static final String C_REGULAR_JPUSH_COLD_FACTORY = "LCC";
    public static final String C_FUNC_PLAN_CROP_NUM = "SNM";
    public static final String C_FORMAT_FUNC_SHOW_MANUAL_NUMBER = "APP-PickupPiglet-ManualNumber";    // 是否显示手工编号√
    //访问地址格式（http://127.0.0.1:8080/app/api）
    public static final String C_FORMAT_API_PATH = "%s://%s:%s%s";
    /**
     * Has a single %s, so formatting just returns the argument's string form.
     */
    public static final String C_FORMAT_API_PATH_NO_SESSION = "%s";
    //web访问地址格式（http://127.0.0.1:8080/app/productApi）
    public static final String C_FORMAT_WEBVIEW_PATH_SESSION_2 = "%s://%s:%s%s;JSESSIONID=%s";

    /**
     * "Z20" is also the value of C_FARMER_STATE_PARTER_INTENT further down, so an equals test
     * cannot tell STOP_ALL_FACTORY from that constant.
     */
    public static final String C_FARMER_STATE_PARTER = "Z10";
    public static final String C_FARMER_STATE_STOP_ALL_FACTORY = "Z20";
    public static final String C_FARMER_STATE_STOP_SOME_FACTORY = "Z30";
    public static final String C_FEEDER_STATE_COOPERA = "F10";
    public static final String C_FEEDER_STATE_SOCIAL = "F20";
    public static final String C_FEEDER_STATE_OTHER = "F30";
    /**
     * C_ANIMAL_TYPE_PIG "201" is the leading part of C_CHILD_TYPE_PIG_BIG "201002". C_ATYPE
     * further down holds the same digits as an int.
     */
    public static final String C_ANIMAL_TYPE_DARK = "101";
    public static final String C_ANIMAL_TYPE_BIRD = "102";
    public static final String C_ANIMAL_TYPE_PIG = "201";
    public static final String C_CHILD_TYPE_PIG_BIG = "201002";
    public static final String C_DEAL_TYPE_ALLOT = "R10";
    public static final String C_DEAL_TYPE_STOCKS = "R20";
    public static final String C_DEAL_TYPE_FACTORY = "R30";
    public static final String C_DEAL_TYPE_RETURN_PLAN = "R40";
    public static final String C_DEAL_TYPE_OTHER = "R50";
    public static final String C_DRUG_DEAL_BACK = "T10";
    public static final String C_DRUG_DEAL_WILL_BACK = "T20";
    public static final String C_FUNC_NUMBER_LIST = "DH";
    public static final String C_FUNC_DEAD = "ST";
    public static final String C_FUNC_FREIGHT = "YF";
    public static final String C_FUNC_WEIGHT_LIST = "CLDS";
    public static final String C_FORMAT_FUNC_SHOW_ZHJ_STOCK = "ZHJ-V-STK";
    public static final String C_FORMAT_FUNC_SHOW_SY_STOCK = "SY-SHOW-PRICE";
    public static final String C_FORMAT_FUNC_BEYOND_STOCK_DRUG = "SSY-M-UP-STK";
    public static final String C_FUNC_CONTRACT = "CT";
    public static final String C_ALLOCATION_CONTRACT_STATUS_DIFINE = "CT-M-D-C10-ADD";
    /**
     * C_FUNC_CONTRACT "CT" gives "CT-D-A-D".
     */
    public static final String C_FORMAT_FUNC_CONTRACT = "%s-D-A-D";
    public static final String C_FUNC_PURCHASE = "CGP";
    public static final String C_FUNC_VISIT_COUNT_2 = "DPD";
    /**
     * The module code goes first, then an item: "SWT" and "01" give "SWT-M-E-C-01".
     * C_FORMAT_FUNC_DELETE differs only by D in place of E.
     */
    public static final String C_FORMAT_FUNC_MODIFY = "%s-M-E-C-%s";
    public static final String C_FUNC_RECV_CHILD = "DGM";
    public static final String C_FUNC_RECV_CHILD_DATA = "SM";
    public static final String C_FORMAT_FUNC_DELETE = "%s-M-D-C-%s";
    public static final String C_FUNC_SENDING_PLAN = "YHSQ";
    public static final String C_FUNC_DRUG_DEAL = "YTY";
    /**
     * The single slot takes a module code, for example "SPN" gives "SPN-D-A-DT".
     */
    public static final String C_FORMAT_FUNC_FORMAT_TIME = "%s-D-A-DT";
    public static final String C_FUNC_RECV_FEED_DATA = "SL";
    public static final String C_REGULAR_JPUSH_CHILD_FROM_FACTORY = "SJJM";
    public static final String C_FUNC_FEED_DEAL = "YL";
    public static final String C_FORMAT_FUNC_FEED_DEAL_TYPE = "%s-D-OP";
    public static final String C_FORMAT_FUNC_STATE_DEFAULT = "%s-D-C";
    public static final String C_FUNC_RECV_DRUG_DATA = "SY";
    public static final String C_REGULAR_JPUSH_DRUG_FROM_FACTORY = "ZJLY";
    public static final String C_FUNC_VISIT_COUNT = "PD";
    public static final String C_FUNC_CROP = "SWT";
    public static final String C_FUNC_ALL_CROP = "SA";
    public static final String C_FUNC_CROP_PLAN = "SPN";
    /**
     * These are the strings "3" and "0", not ints, so they compare with equals against text.
     */
    public static final String C_INTEGER_BEFORE_DATA_3 = "3";
    public static final String C_REGULAR_JPUSH_UPGRADE = "8888";
    public static final String C_INTEGER_BEFORE_DATA = "0";
    public static final String C_REGULAR_JPUSH_RECV_TO_FARMER = "ZJSY";
    public static final String C_REGULAR_JPUSH_DRUG_DEAL = "ZJTY";

    /**
     * These four share the "SWT-D-A-" prefix that C_FORMAT_FUNC_FIELD_VISIBLITY produces from
     * C_FUNC_CROP.
     */
    public static final String C_ALLOCATION_SHOW_CROP_NORECEIVE_AMOUNT = "SWT-D-A-NORECEIVE-AMOUNT";
    public static final String C_ALLOCATION_SHOW_CROP_NORECEIVE_MONEY = "SWT-D-A-NORECEIVE-MONEY";
    public static final String C_ALLOCATION_SHOW_CROP_NORECEIVE_WEIGHT = "SWT-D-A-NORECEIVE-WEIGHT";
    public static final String C_ALLOCATION_SHOW_CROP_CAN = "SWT-D-A-CAN";

    public static final String C_FUNC_CROP_TYPE = "CL";
    /**
     * Holds the same "Z20" as C_FARMER_STATE_STOP_ALL_FACTORY.
     */
    public static final String C_FARMER_STATE_PARTER_INTENT = "Z20";


    /**
     * Takes fourteen arguments: an int, a string, two %04d%02d%02d groups of eight digits each,
     * one %02d%02d%02d group of six digits, then three %03d fields. Width is only a minimum, so
     * %03d pads 7 to "007" but leaves 1234 as "1234". The literal extension at the end is the same
     * text as C_PHOTO_FILE_EXT, so the two must change together.
     */
    public static final String C_FORMAT_PHOTO_NAME = "%d-%s-%04d%02d%02d-%04d%02d%02d-%02d%02d%02d-%03d-%03d-%03d.123";
    public static final String C_PHOTO_FILE_EXT = "123";
    //网络请求回调失败
    public static final int C_ERROR_CODE_HTTP_FAIL = 5005;
    //json数据解析错误
    public static final int C_ERROR_CODE_JSON_FAIL = 5004;
    //	业务数据异常
    public static final int C_ERROR_CODE_APP_DATA_ERROR = 3004;
    //创建对象（UI等）失败
    public static final int C_ERROR_CODE_CREATE_OBJECT_FAIL = 5002;
    //用户密码无效
    public static final int C_ERROR_CODE_PASSWD_INVALID = 3002;
    //	表单参数无效
    public static final int C_ERROR_CODE_PARAM_INVALID = 5001;
    //程序逻辑错误（业务相关除外）
    public static final int C_ERROR_CODE_LOGIC = 5006;
    public static final String C_CUSTOMER_TYPE_SLAUGHTER = "C40";
    public static final String C_SYSTEM_CODE_TYPE_JPUSH_RYPE = "msg_title_type";
    /**
     * 0 and -1 lie outside the 3000, 4000 and 5000 blocks that the other error codes use, so a
     * test on the thousands digit will not catch them.
     */
    public static final int C_ERROR_CODE_UNKNOW = 0;
    public static final int C_ERROR_CODE_NETWORK = -1;
    //	用户账户无效
    public static final int C_ERROR_CODE_ACCOUNT_INVALID = 3001;
    //	用户账户禁用
    public static final int C_ERROR_CODE_ACCOUNT_DISABLE = 3003;
    //	数据数据为空
    public static final int C_ERROR_CODE_APP_DATA_NULL = 4000;
    //	数据数据已审核
    public static final int C_ERROR_CODE_APP_DATA_HAS_CHECKED = 4001;
    //	数据保存失败
    public static final int C_ERROR_CODE_APP_DATA_DB_SAVE = 4002;
    //	数据数据已存在
    public static final int C_ERROR_CODE_APP_DATA_HAS_EXIST = 4003;
    //	数据数据已删除
    public static final int C_ERROR_CODE_APP_DATA_HAS_DELETE = 4004;
    //	数据删除失败
    public static final int C_ERROR_CODE_APP_DATA_DELETE = 4005;
    /**
     * 5007 and 5008 continue the 5000 block after C_ERROR_CODE_LOGIC 5006, and 5003 fills the gap
     * between 5002 and 5004.
     */
    public static final int C_ERROR_CODE_DB_FAIL = 5007;
    public static final int C_ERROR_CODE_PASS_KEY_INVALID = 5008;
    public static final int C_ERROR_CODE_SERVER_DATA_ERROR = 5003;
    /**
     * Values run from 1 to 7, then END is 8 and UNRECV2 is 9. A greater-than test therefore treats
     * UNRECV2 as later than END, although it is declared before it.
     */
    public static final int C_STATUS_CONTRACT_UNSIGNED = 1;
    public static final int C_STATUS_CONTRACT_UNCHECK = 2;
    public static final int C_STATUS_CONTRACT_UNRECV = 3;
    public static final int C_STATUS_CONTRACT_FEEDING = 4;
    public static final int C_STATUS_CONTRACT_UNCROP = 5;
    public static final int C_STATUS_CONTRACT_UNSTATEMENT = 6;
    public static final int C_STATUS_CONTRACT_STATEMENT = 7;
    public static final int C_STATUS_CONTRACT_UNRECV2 = 9;
    public static final int C_STATUS_CONTRACT_END = 8;
    public static final String C_CUSTOMER_TYPE_DEVICE = "C30";

    /**
     * These path fields are blank finals. Java requires the static block to assign each one
     * exactly once, so removing or repeating an assignment there fails to compile.
     */
    public static final String C_PATH_SYSTEM_FILE;
    public static final String C_PATH_SYSTEM_CACHE;
    public static final String C_PATH_SYSTEM_DATA;
    public static final String C_PATH_SYSTEM_EXTERNAL_STORAGE;
    public static final String C_PATH_ROOT;
    public static final String C_PATH_DATA;
    public static final String C_PATH_IMAGE;
    public static final String C_PATH_LOG;
    ///////////////////////////////////////////////////////////////////////////
    // System Info
    ///////////////////////////////////////////////////////////////////////////
    public static final String C_PACKET_NAME;
    public static final String C_VERSION_APP;
    public static final String C_PROTOCOL;
    /**
     * Unlike the finals around it, this field is not final, so setcServerAddress can replace the
     * value read from resources.
     */
    private static String C_SERVER_ADDRESS;
    public static final String C_DB_NAME;
    public static final String C_DB_CONFIG;
    public static final String C_PRE_DB_FILE;
    /**
     * Also not final, so setcServerPort can overwrite the integer resource value.
     */
    private static int C_SERVER_PORT;
    public static final int C_TIMEOUT_CONNECT;
    public static final int C_TIMEOUT_READ;
    public static final int C_DB_VERSION;
    /**
     * Holds the telephony device id when it can be read, otherwise the secure ANDROID_ID, as
     * chosen in the static block.
     */
    public static final String C_IMEI;
    public static final String C_DEBUG_MAIL_TO;
    public static final String C_DEBUG_MAIL_SUBJECT;
    /**
     * The reference is fixed once the static block creates the map, but any caller can add or
     * remove entries. Hashtable rejects a null key or a null value with NullPointerException.
     */
    public static final Map<String, Object> C_MAP_PARAM;
    ///////////////////////////////////////////////////////////////////////////
    // 时间匹配
    ///////////////////////////////////////////////////////////////////////////
    public static final String C_FORMAT_DATE = "yyyy-MM-dd";
    public static final int C_OS_TYPE_ANDROID = 1;
    ///////////////////////////////////////////////////////////////////////////
    // Type Setting
    ///////////////////////////////////////////////////////////////////////////
    public static final int C_USER_TYPE_BUSINESS = 1;
    ///////////////////////////////////////////////////////////////////////////
    // Location Setting
    ///////////////////////////////////////////////////////////////////////////
    public static final int C_LOCATION_CYCLE = 10 * 1000;
    /**
     * Takes five slots: the path, the session id, then the atype, companyID and contractID query
     * values. companyID is %d, so it needs an integral argument; a String there throws
     * IllegalFormatConversionException. With C_ATYPE 201 the query starts "?atype=201".
     */
    public static final String C_FORMAT_WEBVIEW_PATH_SESSION = "%s;JSESSIONID=%s?atype=%s&companyID=%d&contractID=%s&mobileLogin=true";
    /***
     * 判断是否下载完成了
     */
    public static boolean IsFinishDownload = false;
    /**
     * These are process-wide flags that start false; no code here resets them.
     */
    public static boolean DownloadSucess = false;
    public static final double C_DOUBLE_0 = 0.000005;
    public static boolean isBack = false;
    /**
     * Seeded from the clock in milliseconds when the class is initialized, so two processes
     * initialized in the same millisecond draw the same sequence.
     */
    public static final Random C_RANDOW_FACTORY = new Random(System.currentTimeMillis());
    /**
     * Hashtable synchronizes each single call, but a get followed by a put is two separate steps,
     * not one atomic step.
     */
    public static final Map<String, Long> C_MAP_LOCK_TIME = new Hashtable<String, Long>();
    ///////////////////////////////////////////////////////////////////////////
    // 基础设置
    ///////////////////////////////////////////////////////////////////////////
    public static final Map<Integer, MSQLiteOpenHelper> C_MAP_DB = new Hashtable<Integer, MSQLiteOpenHelper>();
    /**
     * C_TYPE_VARIETY 1 joins the C_TYPE_* values 2 to 11 further down, giving eleven distinct type
     * ids.
     */
    public static final int C_TYPE_VARIETY = 1;
    public static final int C_AREA_ID_ROOT = 1;
    /**
     * -1 marks an id that is not set; the ids used elsewhere here, such as C_AREA_ID_ROOT, start
     * at 1.
     */
    public static final int C_ID_INVALID = -1;
    public static final Map<String, Boolean> C_MAP_DATA_SYNC = new Hashtable<String, Boolean>();
    ///////////////////////////////////////////////////////////////////////////
    // Record Data Setting
    ///////////////////////////////////////////////////////////////////////////
    public static final int C_MAX_NUMBER_DEFAULT = 10;

public static final boolean C_CAMERA_SYSTEM = true;

    static {
        // The block runs once, on the first use of a member that is not a compile-time constant;
        // reading C_FUNC_CROP, for example, does not run it. getInstance() is used at once, so the
        // application instance must already exist.
        MApplication instance = MApplication.getInstance();
        Resources resources = instance.getResources();
        // imei starts as an empty string, so if no branch below yields a value, the empty check
        // after the branches still falls back to ANDROID_ID.
        String imei = "";
        TelephonyManager tm = (TelephonyManager) instance.getSystemService(Context.TELEPHONY_SERVICE);
        // SDK_INT above LOLLIPOP_MR1 means API 23 or later. There READ_PHONE_STATE is a runtime
        // permission, so it is checked before getDeviceId is called.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            //判断android6.0系统版本
            if (MApplication.getInstance().checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                // A SecurityException is turned into null, so the fallback below reads ANDROID_ID
                // and class initialization does not fail.
                try {
                    imei = tm.getDeviceId();//Android6.0直接调用获取电话信息
                } catch (SecurityException e) {
                    imei = null;
                }
            } else {
                String[] permiss = new String[1];
                permiss[0] = Manifest.permission.READ_PHONE_STATE;
                // Without the permission the device id is never read; ANDROID_ID is taken
                // directly.
                imei = Settings.Secure.getString(instance.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        } else {
            // Below API 23 the permission is granted at install time, so the id is read without a
            // check.
            imei = tm.getDeviceId();
        }

        // 取不到设备号时改用ANDROID_ID
        if (imei == null || imei.isEmpty())
            imei = Settings.Secure.getString(instance.getContentResolver(), Settings.Secure.ANDROID_ID);

        ///////////////////////////////////////////////////////////////////////////
        // Path Setting
        ///////////////////////////////////////////////////////////////////////////
        C_PATH_SYSTEM_FILE = instance.getFilesDir().getAbsolutePath();
        // The files and cache dirs are the app's private internal storage. The data dir and
        // external storage paths are device-wide.
        C_PATH_SYSTEM_CACHE = instance.getCacheDir().getAbsolutePath();
        C_PATH_SYSTEM_DATA = Environment.getDataDirectory().getAbsolutePath();
        C_PATH_SYSTEM_EXTERNAL_STORAGE = Environment.getExternalStorageDirectory().getAbsolutePath();

        // The data folder lives under internal files, while the image and log folders go under
        // external storage. All three hang off the same root-name resource.
        File fileFilesDir = instance.getFilesDir();
        File fileExternal = Environment.getExternalStorageDirectory();
        C_PATH_ROOT = resources.getString(R.string.system_setting_root_dir);
        // Five %s slots join the directory, separator, root, separator and leaf. With files dir
        // "/data/files", root "app" and a "/" separator, this gives "/data/files/app/data".
        C_PATH_DATA = String.format("%s%s%s%s%s", fileFilesDir.getAbsolutePath(), File.separator, C_PATH_ROOT, File.separator, "data");
        // Built the same way as the data path but from external storage, so images sit outside the
        // app's private files.
        C_PATH_IMAGE = String.format("%s%s%s%s%s", fileExternal.getAbsolutePath(), File.separator, C_PATH_ROOT, File.separator, "image");
        C_PATH_LOG = String.format("%s%s%s%s%s", fileExternal.getAbsolutePath(), File.separator, C_PATH_ROOT, File.separator, "log");
        // 服务器地址
        C_API_PATH_TEMP = resources.getString(R.string.system_setting_server_path);
        ///////////////////////////////////////////////////////////////////////////
        // System Info
        ///////////////////////////////////////////////////////////////////////////
        C_PACKET_NAME = instance.getPackageName();
        // getString and getInteger throw Resources.NotFoundException for an id with no value, and
        // an exception here makes class initialization fail.
        C_VERSION_APP = resources.getString(R.string.system_setting_version_app);
        C_PROTOCOL = resources.getString(R.string.system_setting_protocol);
        C_SERVER_ADDRESS= resources.getString(R.string.system_setting_server_address);
        C_DB_NAME = resources.getString(R.string.system_setting_db_name);
        C_DB_CONFIG = resources.getString(R.string.system_setting_db_config);
        C_PRE_DB_FILE = resources.getString(R.string.system_setting_pre_db_file);
        // Port and timeouts are read with getInteger, so their resources must be integer entries,
        // not strings.
        C_SERVER_PORT = resources.getInteger(R.integer.system_setting_server_port);
        C_TIMEOUT_CONNECT = resources.getInteger(R.integer.system_setting_timeout_connect);
        C_TIMEOUT_READ = resources.getInteger(R.integer.system_setting_timeout_read);
        C_DB_VERSION = resources.getInteger(R.integer.system_setting_db_version);
        // Assigned only after every fallback above has settled imei.
        C_IMEI = imei;
        C_DEBUG_MAIL_TO = resources.getString(R.string.system_setting_debug_mail_to);
        C_DEBUG_MAIL_SUBJECT = resources.getString(R.string.system_setting_debug_mail_subject);
        // Created empty here, and it is the only one of the four maps built inside the static
        // block.
        C_MAP_PARAM = new Hashtable<String, Object>();
    }

    /**
     * Initialized after the static block in textual order, and starts null.
     */
    public static String ERRORDESC;
    /**
     * Unlike the status codes around them, these fields are not final. Each starts with a literal
     * value that any assignment at run time replaces for all later readers.
     */
    public static String OAUTH_TOKEN = "YOUR_OAUTH_TOKEN";
    public static String DEVICE_SERIAL = "**填写设备序列号**";
    public static int DEVICE_CHANNEL_NO = 1;
    public static String VERIFY_CODE = "**填写验证码**";
    /**
     * The value ends with a slash, so a file name can be appended directly.
     */
    public static String ALI_VIDEO_PATH_HOST = "https://video-bucket.example/Video/Demo/";
    /**
     * The codes follow their comments' order, from unprocessed T10 to finished T50, so sorting
     * them as strings keeps that order.
     */
    public static final String TASK_STATUS_EXCECUTE_END = "T50";    // 已完成
    public static final String TASK_STATUS_EXCECUTE_CHECKED = "T40";    // 已审核
    public static final String TASK_STATUS_EXCECUTE_FINISH = "T30";    // 已上传
    public static final String TASK_STATUS_EXCECUTE_ONGOING = "T20";    // 进行中
    public static final String TASK_STATUS_EXCECUTE_PLAN = "T10";    // 未处理
    /**
     * Sending-plan states run from D10 to D80 in steps of ten, and their string order matches
     * their numeric order.
     */
    public static final String SENDING_PLAN_STATUS_UNCHECKED = "D10";
    public static final String SENDING_PLAN_STATUS_PASSED = "D20";
    public static final String SENDING_PLAN_STATUS_REJECTED = "D30";
    public static final String SENDING_PLAN_STATUS_RECVED = "D40";
    public static final String SENDING_PLAN_STATUS_RECVBACK = "D50";
    public static final String SENDING_PLAN_STATUS_END = "D60";
    public static final String SENDING_PLAN_STATUS_DELETE = "D70";
    public static final String SENDING_PLAN_STATUS_SEND_GOODS = "D80";
    /**
     * The check states C10 to C50 carry a letter prefix, while UNSETTLED "6" and SETTLED "7" are
     * bare digits.
     */
    public static final String CHECK_STATUS_UNCHECKED = "C10";
    public static final String CHECK_STATUS_PASSED = "C20";
    public static final String CHECK_STATUS_REJECTED = "C30";
    public static final String CHECK_STATUS_RECEIVED = "C40";
    public static final String CHECK_STATUS_FEEDBACK = "C50";
    public static final String CHECK_STATUS_UNSETTLED = "6";
    public static final String CHECK_STATUS_SETTLED = "7";
    public static final String C_FUNC_RECV_DRUG = "SSY";
    public static final String C_FUNC_RECV_DRUG_4_FACTORY = "SGY";
    public static final String C_CUSTOMER_TYPE_DRUG = "C20";

    public static final String CONTRACT_MINRATE = "APP-Warning-AliveRatio";
    /**
     * Equals C_FORMAT_FUNC_VISIBLE filled with C_FUNC_CROP "SWT" and
     * C_FUNC_TAKE_PICTURE_FROM_ALBUM "PXC".
     */
    public static final String C_ALLOCATION_CROP_PHOTO_XC = "SWT-D-PXC";
    /**
     * Made the same way from C_FUNC_DEAD "ST" and "PXC".
     */
    public static final String C_ALLOCATION_DEATH_PHOTO_XC = "ST-D-PXC";
    public static final String C_ALLOCATION_DEATH_VIDEO = "DEATH-VIDEO";
    public static final String C_ALLOCATION_FARMER_ID_PHOTO = "FM-IDK-PHOTO";
    public static final String C_ALLOCATION_MUST_CHILD_PHOTO = "DSM-D-CH-BT";
    public static final String C_ALLOCATION_MUST_DEATH_PHOTO = "DSM-D-P-BT";
    public static final String C_ALLOCATION_SELECT_CHILD_FACTORY = "DGM-M-ZC";
    public static final String C_ALLOCATION_SHOW_CROP_DAN_MONEY = "SWT-D-D-EGG";
    public static final String C_ALLOCATION_SHOW_CROP_PIG_TEAM = "SWT-D-D-ZZD";
    /**
     * These are the strings "1" and "0", the same text as C_STRING_SHOW and C_STRING_HIDE.
     */
    public static final String C_ALLOUT_ALL = "1";
    public static final String C_ALLOUT_ALL_UN = "0";
    /**
     * An int, so String.valueOf(C_ATYPE).equals(C_ANIMAL_TYPE_PIG) is true but
     * Integer.valueOf(C_ATYPE).equals(C_ANIMAL_TYPE_PIG) is false.
     */
    public static final int C_ATYPE = 201;

    ///////////////////////////////////////////////////////////////////////////
    // 基础数据同步类型
    ///////////////////////////////////////////////////////////////////////////
    public static final int C_BASE_DATA_TYPE_SYNC_AREA = 4;
    public static final int C_BASE_DATA_TYPE_SYNC_CHILD_FACTORY = 18;
    public static final int C_BASE_DATA_TYPE_SYNC_CONFIG_FROM_SERVER = 36;
    public static final int C_BASE_DATA_TYPE_SYNC_CONTRACT = 2;
    public static final int C_BASE_DATA_TYPE_SYNC_CONTRACT_STATE = 7;
    public static final int C_BASE_DATA_TYPE_SYNC_CROP = 10;
    public static final int C_BASE_DATA_TYPE_SYNC_CROP_EDIT = 37;
    public static final int C_BASE_DATA_TYPE_SYNC_CROP_PLAN = 29;
    public static final int C_BASE_DATA_TYPE_SYNC_CUSTOMER = 19;
    public static final int C_BASE_DATA_TYPE_SYNC_CUSTOMER_NEW = 40;
    public static final int C_BASE_DATA_TYPE_SYNC_DRUG_DEAL = 43;
    public static final int C_BASE_DATA_TYPE_SYNC_FEEDER = 1;
    public static final int C_BASE_DATA_TYPE_SYNC_FEED_DEAL = 31;
    public static final int C_BASE_DATA_TYPE_SYNC_INTENTION = 3;
    public static final int C_BASE_DATA_TYPE_SYNC_LEVEL_INFO = 8;
    public static final int C_BASE_DATA_TYPE_SYNC_MATERIEL_INFO = 27;
    public static final int C_BASE_DATA_TYPE_SYNC_MATERIEL_PRICE = 28;
    public static final int C_BASE_DATA_TYPE_SYNC_MATERIEL_PRICE_HISTORY = 34;
    public static final int C_BASE_DATA_TYPE_SYNC_POLICY = 6;
    public static final int C_BASE_DATA_TYPE_SYNC_RECV_CHILD = 9;
    public static final int C_BASE_DATA_TYPE_SYNC_RECV_CHILD_2 = 46;
    public static final int C_BASE_DATA_TYPE_SYNC_RECV_CHILD_4_FACTORY = 21;
    public static final int C_BASE_DATA_TYPE_SYNC_RECV_DRUG_4_FACTORY = 42;
    public static final int C_BASE_DATA_TYPE_SYNC_RECV_DRUG_4_FEEDER = 44;
    public static final int C_BASE_DATA_TYPE_SYNC_RECV_FOOD_4_FACTORY = 23;
    public static final int C_BASE_DATA_TYPE_SYNC_RECV_FOOD_4_FEEDER = 24;
    public static final int C_BASE_DATA_TYPE_SYNC_RELATION = 38;
    public static final int C_BASE_DATA_TYPE_SYNC_SENDING_PLAN_OF_FEEDS = 39;
    public static final int C_BASE_DATA_TYPE_SYNC_STANDARD_FEED = 17;
    public static final int C_BASE_DATA_TYPE_SYNC_STANDARD_FREIGHT = 20;
    public static final int C_BASE_DATA_TYPE_SYNC_STANDARD_IMMUNE = 16;
    public static final int C_BASE_DATA_TYPE_SYNC_STOCK = 12;
    public static final int C_BASE_DATA_TYPE_SYNC_STOCK_DRUG_USER = 45;
    public static final int C_BASE_DATA_TYPE_SYNC_SYSTEM_CODE = 32;
    public static final int C_BASE_DATA_TYPE_SYNC_SYSTEM_CODE_1 = 35;
    public static final int C_BASE_DATA_TYPE_SYNC_SYSTEM_CODE_TYPE = 33;
    public static final int C_BASE_DATA_TYPE_SYNC_TASK_SEND_CHILD = 25;
    public static final int C_BASE_DATA_TYPE_SYNC_TASK_SEND_FOOD = 26;
    public static final int C_BASE_DATA_TYPE_SYNC_TYPE_INFO = 5;
    public static final int C_BASE_DATA_TYPE_SYNC_VISIT_DEAD = 11;
    public static final int C_BASE_DATA_TYPE_SYNC_VISIT_FEED = 15;
    public static final int C_BASE_DATA_TYPE_SYNC_VISIT_IMMUNE = 14;
    public static final int C_BASE_DATA_TYPE_SYNC_VISIT_STOCK = 13;
    public static final int C_BASE_DATA_TYPE_SYNC_VISIT_TREAT = 30;

    public static final int C_CROP_METHOD_CROP = 1;
    public static final int C_CROP_METHOD_CROP_PLAN = 2;
    public static final String C_CUSTOMER_NEW_TYPE_DRUG = "20";
    public static final String C_CUSTOMER_NEW_TYPE_FEED = "10";
    public static final String C_CUSTOMER_NEW_TYPE_SLAUGHTER = "40";
    /**
     * "C10" is shared by CONTRACT_H, FEED and PRODUCER, and "C20" by CONTRACT_L, SUPPLIER and
     * C_CUSTOMER_TYPE_DRUG. Comparing against one of them also matches the others.
     */
    public static final String C_CUSTOMER_TYPE_CONTRACT_H = "C10";
    public static final String C_CUSTOMER_TYPE_CONTRACT_L = "C20";
    public static final String C_CUSTOMER_TYPE_FEED = "C10";
    public static final String C_CUSTOMER_TYPE_PRODUCER = "C10";
    public static final String C_CUSTOMER_TYPE_SUPPLIER = "C20";
    public static final String C_DB_TYPE_BUSINESS = "business";
    public static final String C_DB_TYPE_HELPER = "helper";
    /**
     * The separator character used when unit conversion text is joined or split.
     */
    public static final String C_FLAG_UNIT_CONVERT = ":";
    /**
     * "/app/login" gives "/app/login?__ajax=true&mobileLogin=true".
     */
    public static final String C_FORMAT_API_PATH_LOGIN = "%s?__ajax=true&mobileLogin=true";
    /**
     * The session id goes between the path and the query: path P and id S give
     * "P;JSESSIONID=S?__ajax=true&mobileLogin=true".
     */
    public static final String C_FORMAT_API_PATH_SESSION = "%s;JSESSIONID=%s?__ajax=true&mobileLogin=true";

    ///////////////////////////////////////////////////////////////////////////
    // 单据编号格式
    ///////////////////////////////////////////////////////////////////////////
    public static final String C_FORMAT_CODE_CONTRACT_FOOD_Y = "AYJ_%d_%04d%02d%02d_%02d%02d%02d_%03d_%03d_%03d";
    /**
     * Each record-code template takes ten integers after its prefix: one unpadded value, an
     * eight-digit group, a six-digit group and three %03d fields. Any non-integral argument throws
     * IllegalFormatConversionException. The prefix up to the first underscore is different for
     * every template.
     */
    public static final String C_FORMAT_CODE_CONTRACT_Y = "AYC_%d_%04d%02d%02d_%02d%02d%02d_%03d_%03d_%03d";
    public static final String C_FORMAT_CODE_CROP_EDIT = "AYW_%d_%04d%02d%02d_%02d%02d%02d_%03d_%03d_%03d";
    public static final String C_FORMAT_CODE_CROP_EDIT_ITEM = "AYWI_%d_%04d%02d%02d_%02d%02d%02d_%03d_%03d_%03d";
    public static final String C_FORMAT_CODE_CROP_PLAN_Y = "AYSP_%d_%04d%02d%02d_%02d%02d%02d_%03d_%03d_%03d";
    public static final String C_FORMAT_CODE_CROP_Y = "AYS_%d_%04d%02d%02d_%02d%02d%02d_%03d_%03d_%03d";
    public static final String C_FORMAT_CODE_DRUG_DEAL = "AYTY_%d_%04d%02d%02d_%02d%02d%02d_%03d_%03d_%03d";
    public static final String C_FORMAT_CODE_DRUG_DEAL_ITEM = "AYTYI_%d_%04d%02d%02d_%02d%02d%02d_%03d_%03d_%03d";
    public static final String C_FORMAT_CODE_FEEDER_Y = "AYF_%d_%04d%02d%02d_%02d%02d%02d_%03d_%03d_%03d";
    public static final String C_FORMAT_CODE_FEED_DEAL = "AYFD_%d_%04d%02d%02d_%02d%02d%02d_%03d_%03d_%03d";
    public static final String C_FORMAT_CODE_RECV_CHILD_4_FACTORY = "AYCF_%d_%04d%02d%02d_%02d%02d%02d_%03d_%03d_%03d";
    public static final String C_FORMAT_CODE_RECV_CHILD_Y = "AYR_%d_%04d%02d%02d_%02d%02d%02d_%03d_%03d_%03d";
    public static final String C_FORMAT_CODE_RECV_FOOD_4_FACTORY = "AYMF_%d_%04d%02d%02d_%02d%02d%02d_%03d_%03d_%03d";
    public static final String C_FORMAT_CODE_RECV_FOOD_4_FACTORY_SUB = "AYIF_%d_%04d%02d%02d_%02d%02d%02d_%03d_%03d_%03d";
    public static final String C_FORMAT_CODE_RECV_FOOD_4_FEEDER = "AYNF_%d_%04d%02d%02d_%02d%02d%02d_%03d_%03d_%03d";
    public static final String C_FORMAT_CODE_RECV_FOOD_4_FEEDER_SUB = "AYNFS_%d_%04d%02d%02d_%02d%02d%02d_%03d_%03d_%03d";
    public static final String C_FORMAT_CODE_SENDING_PLAN_OF_FEEDS = "AYSQ_%d_%04d%02d%02d_%02d%02d%02d_%03d_%03d_%03d";
    public static final String C_FORMAT_CODE_SENDING_PLAN_OF_FEEDS_ITEM = "AYSQI_%d_%04d%02d%02d_%02d%02d%02d_%03d_%03d_%03d";
    public static final String C_FORMAT_CODE_VISIT_DEAD_Y = "AYD_%d_%04d%02d%02d_%02d%02d%02d_%03d_%03d_%03d";
    public static final String C_FORMAT_CODE_VISIT_FEED = "AYLM_%d_%04d%02d%02d_%02d%02d%02d_%03d_%03d_%03d";
    public static final String C_FORMAT_CODE_VISIT_FEED_Y = "AYL_%d_%04d%02d%02d_%02d%02d%02d_%03d_%03d_%03d";
    public static final String C_FORMAT_CODE_VISIT_IMMUNE = "AYIM_%d_%04d%02d%02d_%02d%02d%02d_%03d_%03d_%03d";
    public static final String C_FORMAT_CODE_VISIT_IMMUNE_Y = "AYM_%d_%04d%02d%02d_%02d%02d%02d_%03d_%03d_%03d";
    public static final String C_FORMAT_CODE_VISIT_STOCK_RECORD_Y = "AYPC_%d_%04d%02d%02d_%02d%02d%02d_%03d_%03d_%03d";
    public static final String C_FORMAT_CODE_VISIT_STOCK_Y = "AYP_%d_%04d%02d%02d_%02d%02d%02d_%03d_%03d_%03d";
    public static final String C_FORMAT_CODE_VISIT_TREAT_Y = "AYT_%d_%04d%02d%02d_%02d%02d%02d_%03d_%03d_%03d";
    public static final String C_FORMAT_CODE_WEIGHT_LIST = "AYLC_%d_%04d%02d%02d_%02d%02d%02d_%03d_%03d_%03d";

    /**
     * Two strings joined with no separator.
     */
    public static final String C_FORMAT_CONTRACT_CODE = "%s%s";
    /**
     * The fixed suffix is the same text as C_STRING_TEMP.
     */
    public static final String C_FORMAT_CONTRACT_CODE_TEMP = "%s%s(临时)";
    public static final String C_FORMAT_CONTRACT_CODE_TEMP_WEB = "%s%s%s";
    /**
     * Takes two slots, the session id and then the cookie path.
     */
    public static final String C_FORMAT_COOKIE_1 = "sino.session.id=%s; Path=%s; HttpOnly";
    /**
     * Takes the path, then an expiry string; Max-Age=0 already tells the client to drop
     * rememberMe.
     */
    public static final String C_FORMAT_COOKIE_2 = "rememberMe=deleteMe; Path=%s; Max-Age=0; Expires=%s";
    /**
     * A printf template with the same shape as the pattern C_FORMAT_DATE: month 3 and day 7 end in
     * "-03-07".
     */
    public static final String C_FORMAT_DATE2 = "%04d-%02d-%02d";
    /**
     * In these patterns MM is the month, mm the minute, and HH the 0-23 hour.
     */
    public static final String C_FORMAT_DATE3 = "yyyy-MM-dd HH:mm";
    public static final String C_FORMAT_DATE4 = "%04d-%02d-%02d %02d:%02d";
    public static final String C_FORMAT_DATE5 = "yyyy-MM-dd HH:mm:ss";
    public static final String C_FORMAT_DATE6 = "MM.dd";
    public static final String C_FORMAT_DATE7 = "MM-dd";
    public static final String C_FORMAT_FUNC_CONTRACT_INTENTION = "HT-D-C-YX";
    /**
     * Holds the same text as C_FORMAT_FUNC_FIELD_VISIBLITY_2.
     */
    public static final String C_FORMAT_FUNC_VISIBLE = "%s-D-%s";
    /**
     * 3, 9, 42 and 5 give "0309042" followed by "5", that is "03090425". The last %d has no width,
     * so 12 in its place gives "030904212".
     */
    public static final String C_FORMAT_RECV_FOOD_4_FACTORY_ORDER_NUMBER = "%02d%02d%03d%d";

    /**
     * Module codes that fill the %s slots of the C_FORMAT_FUNC templates above.
     */
    public static final String C_FUNC_CHILD_LOSS = "MS";
    public static final String C_FUNC_FEEDER = "FM";
    public static final String C_FUNC_ID_CARD = "IDK";
    public static final String C_FUNC_IINESS = "JB";
    public static final String C_FUNC_RECV_FOOD = "DFSL";
    public static final String C_FUNC_RECV_FOOD_4_FACTORY = "DJL";
    public static final String C_FUNC_SEND_CHILD = "DSM";
    public static final String C_FUNC_TAKE_PICTURE_FROM_ALBUM = "PXC";
    public static final String C_FUNC_VISIT_DRUG = "YY";
    public static final String C_FUNC_VISIT_FOOD = "SW";
    public static final String C_FUNC_VISIT_IMMUNE = "MY";

    public static final int C_HTTP_RESULT_CODE_SUCCESS_200 = 200;
    /**
     * The fast value is one sixth of the normal one.
     */
    public static final int C_HTTP_TIMEOUT = 30000;
    public static final int C_HTTP_TIMEOUT_FAST = 5000;
    /**
     * The int pair 0/1 sits beside the string pairs "0"/"1" and "false"/"true" further down, and
     * each must be compared in its own type.
     */
    public static final int C_INTEGER_FALSE = 0;
    public static final int C_INTEGER_TRUE = 1;

    public static final String C_OPERATION_TYPE_FACTORY = "P21";
    public static final String C_OPERATION_TYPE_IN2 = "P30";
    /**
     * The int codes 10, 20 and 30 sit beside the String codes "P10" to "P40". Compare the int ones
     * with == and the String ones with equals.
     */
    public static final int C_OPERATION_TYPE_MOVE = 20;
    public static final String C_OPERATION_TYPE_OUT2 = "P40";
    public static final String C_OPERATION_TYPE_QUIT = "P20";
    public static final int C_OPERATION_TYPE_RECV = 10;
    public static final String C_OPERATION_TYPE_RECV2 = "P10";
    public static final int C_OPERATION_TYPE_REJECT = 30;
    public static final String C_OPERATION_TYPE_RETURN_PLAN = "P22";
    public static final int C_OS_TYPE_IOS = 2;
    public static final int C_OS_TYPE_WINDOWS = 3;

    ///////////////////////////////////////////////////////////////////////////
    // 菜单权限
    ///////////////////////////////////////////////////////////////////////////
    public static final int C_PERMISSION_MENU_BASE_ENQUIRY_APPLY_MANAGER = 119;
    public static final int C_PERMISSION_MENU_BASE_FEEDER_MANAGER = 102;
    public static final int C_PERMISSION_MENU_BASE_INDEX = 100;
    public static final int C_PERMISSION_MENU_BASE_INTENTION_MANAGER = 103;
    public static final int C_PERMISSION_MENU_BASE_POST_RECV_CHILD = 105;
    public static final int C_PERMISSION_MENU_BASE_POST_RECV_DRUG = 107;
    public static final int C_PERMISSION_MENU_BASE_POST_RECV_DRUG_N = 109;
    public static final int C_PERMISSION_MENU_BASE_POST_RECV_FOOD = 106;
    public static final int C_PERMISSION_MENU_BASE_POST_RECV_FOOD_N = 108;
    public static final int C_PERMISSION_MENU_BASE_QUIT = 118;
    public static final int C_PERMISSION_MENU_BASE_REPORT_RECV_DRUG_FACTORY = 124;
    public static final int C_PERMISSION_MENU_BASE_REPORT_RECV_DRUG_QUERY = 123;
    public static final int C_PERMISSION_MENU_BASE_REPORT_RECV_DRUG_SEND = 122;
    public static final int C_PERMISSION_MENU_BASE_REPORT_RECV_FOOD_RELATION = 120;
    public static final int C_PERMISSION_MENU_BASE_REPORT_RECV_FOOD_SEND = 121;
    public static final int C_PERMISSION_MENU_BASE_SELECT_DRUG_INFO = 116;
    public static final int C_PERMISSION_MENU_BASE_SELECT_FOOD_INFO = 115;
    public static final int C_PERMISSION_MENU_BASE_SELECT_IMMUNE_INFO = 117;
    public static final int C_PERMISSION_MENU_BASE_SELECT_RECV_CHILD = 110;
    public static final int C_PERMISSION_MENU_BASE_SELECT_RECV_DRUG = 112;
    public static final int C_PERMISSION_MENU_BASE_SELECT_RECV_DRUG_N = 114;
    public static final int C_PERMISSION_MENU_BASE_SELECT_RECV_FOOD = 111;
    public static final int C_PERMISSION_MENU_BASE_SELECT_RECV_FOOD_N = 113;
    public static final int C_PERMISSION_MENU_BASE_UPDATE_WINDOW = 101;
    public static final int C_PERMISSION_MENU_BASE_USER_INFO = 104;

    public static final String C_PHOTO_TYPE_CHECKUP = "checkup";
    public static final String C_PHOTO_TYPE_CHILD = "child";
    public static final String C_PHOTO_TYPE_CROP = "crop";
    public static final String C_PHOTO_TYPE_DEATH = "death";
    public static final String C_PHOTO_TYPE_DRUG = "drug";
    public static final String C_PHOTO_TYPE_FARMER = "farmer";
    public static final String C_PHOTO_TYPE_FEEDING = "feeding";
    public static final String C_PHOTO_TYPE_FOOD = "food";
    /**
     * "P20" and "P30" are also the values of C_OPERATION_TYPE_QUIT and C_OPERATION_TYPE_IN2, so a
     * bare code does not say which group it belongs to.
     */
    public static final String C_PLAN_STATE_CHECKED = "P20";
    public static final String C_PLAN_STATE_SLAUGHTER = "P30";
    public static final String C_PLAN_STATE_UNCHECK = "P10";
    public static final String C_PLAN_STATE_VOID = "P40";
    public static final int C_RECORD_ENABLE_STATE_DISABLE = 100;
    public static final int C_RECORD_ENABLE_STATE_ENABLE = 200;
    /**
     * The order runs UNDO 1, DOING 2, DONE 3.
     */
    public static final int C_RECORD_SYNC_STATUS_DOING = 2;
    public static final int C_RECORD_SYNC_STATUS_DONE = 3;
    public static final int C_RECORD_SYNC_STATUS_UNDO = 1;

    ///////////////////////////////////////////////////////////////////////////
    // 正则表达式
    ///////////////////////////////////////////////////////////////////////////
    public static final String C_REGULAR_EXPRESSION_EMAIL = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
    /**
     * Accepts "12" or "12.5" but not ".5", "12." or a signed value such as "-1"; both alternatives
     * are anchored.
     */
    public static final String C_REGULAR_EXPRESSION_FLOAT = "(^\\d+$)|(^\\d+\\.\\d+$)";
    public static final String C_REGULAR_EXPRESSION_INTEGER = "^\\d+$";
    public static final String C_REGULAR_EXPRESSION_IP = "(2[5][0-5]|2[0-4]\\d|1\\d{2}|\\d{1,2})\\.(25[0-5]|2[0-4]\\d|1\\d{2}|\\d{1,2})\\.(25[0-5]|2[0-4]\\d|1\\d{2}|\\d{1,2})\\.(25[0-5]|2[0-4]\\d|1\\d{2}|\\d{1,2})";
    /**
     * Matches eleven digits: a 1, then a digit from 3 to 9, then nine more digits.
     */
    public static final String C_REGULAR_EXPRESSION_MOBILE = "[1][3456789]\\d{9}";
    /**
     * Matches either 15 digits, or 17 digits followed by a digit or an x or X, for 18 characters
     * in all.
     */
    public static final String C_REGULAR_EXPRESSION_PERSON_NUMBER = "(^\\d{15}$)|(^\\d{17}([0-9]|[xX])$)";
    /**
     * Matches a 0 followed by 10 or 11 digits. There is no end anchor, so Matcher.find also
     * accepts a longer number that starts this way.
     */
    public static final String C_REGULAR_EXPRESSION_PHONE = "^0(\\d{10,11})";
    public static final String C_REGULAR_JPUSH_CHILD_TO_FARMER = "SJSM";
    public static final String C_REGULAR_JPUSH_WILL_UPGRADE = "5555";

    public static final String C_STATUS_INTENTION_DONE = "1";
    public static final String C_STATUS_INTENTION_UNDO = "0";
    /**
     * NORMAL and OPEN are both 0, and DELETE and UNOPEN are both 1, so an int alone does not show
     * which pair it came from.
     */
    public static final int C_STATUS_RECORD_CHECK = 2;
    public static final int C_STATUS_RECORD_DELETE = 1;
    public static final int C_STATUS_RECORD_NORMAL = 0;
    public static final int C_STATUS_RECORD_OPEN = 0;
    public static final int C_STATUS_RECORD_UNOPEN = 1;
    public static final int C_STOCK_CHECK_TYPE_FOOD = 102;
    public static final int C_STOCK_CHECK_TYPE_LIVE = 101;
    /**
     * The stock types step by ten, with 40 not taken.
     */
    public static final int C_STOCK_TYPE_DRUG = 20;
    public static final int C_STOCK_TYPE_FOOD = 10;
    public static final int C_STOCK_TYPE_IMMUNE = 30;
    public static final int C_STOCK_TYPE_OTHER = 50;
    public static final String C_STRING_FALSE = "false";
    public static final String C_STRING_HIDE = "0";
    public static final String C_STRING_SHOW = "1";
    public static final String C_STRING_TEMP = "(临时)";
    public static final String C_STRING_TRUE = "true";

    ///////////////////////////////////////////////////////////////////////////
    // 界面文字编号
    ///////////////////////////////////////////////////////////////////////////
    public static final int C_TEXT_CONTRACT_EDIT_CHILD_NUMBER = 1103;
    /**
     * Each screen owns a block of one hundred ids, with the low digits as the field index:
     * contract edit uses 1101 to 1103 and contract info 501 to 503. The shared ids 1 and 2 sit
     * below every block.
     */
    public static final int C_TEXT_CONTRACT_EDIT_CHILD_TYPE = 1101;
    public static final int C_TEXT_CONTRACT_EDIT_CHILD_VARIETY = 1102;
    public static final int C_TEXT_CONTRACT_INFO_CHILD_NUMBER = 503;
    public static final int C_TEXT_CONTRACT_INFO_CHILD_TYPE = 501;
    public static final int C_TEXT_CONTRACT_INFO_CHILD_VARIETY = 502;
    public static final int C_TEXT_CONTRACT_LIST_CHILD_NUMBER = 401;
    public static final int C_TEXT_CONTRACT_LIST_DEAD_NUMBER = 403;
    public static final int C_TEXT_CONTRACT_LIST_LIVE_NUMBER = 402;
    public static final int C_TEXT_CROP_EDIT_NUMBER = 1301;
    public static final int C_TEXT_FEEDER_EDIT_CHILD_TYPE = 301;
    public static final int C_TEXT_FEEDER_EDIT_FACTORY_ADDRESS = 302;
    public static final int C_TEXT_FEEDER_EDIT_FACTORY_SIZE = 303;
    public static final int C_TEXT_FEEDER_INFO_CHILD_TYPE = 201;
    public static final int C_TEXT_FEEDER_INFO_FACTORY_ADDRESS = 202;
    public static final int C_TEXT_FEEDER_INFO_FACTORY_SIZE = 203;
    public static final int C_TEXT_INTENTION_EDIT_CHILD_NUMBER = 603;
    public static final int C_TEXT_INTENTION_EDIT_CHILD_TYPE = 601;
    public static final int C_TEXT_INTENTION_EDIT_CHILD_VARIETY = 602;
    public static final int C_TEXT_MAIN_CAPTION = 101;
    public static final int C_TEXT_MAIN_FEEDING_CHILD_NUMBER = 104;
    public static final int C_TEXT_MAIN_STATICS_FEEDING = 102;
    public static final int C_TEXT_MAIN_UNCROP_NUMBER = 105;
    public static final int C_TEXT_MAIN_UNRECV_CHILD_NUMBER = 103;
    public static final int C_TEXT_MAIN_UNSTATEMENT_NUMBER = 106;
    public static final int C_TEXT_PUBLIC_ANIMAL = 1;
    public static final int C_TEXT_PUBLIC_UNIT = 2;
    public static final int C_TEXT_RECV_CHILD_4_FACTORY_EDIT_CHILD_NUMBER = 1403;
    public static final int C_TEXT_RECV_CHILD_4_FACTORY_EDIT_CHILD_NUMBER_FREE = 1404;
    public static final int C_TEXT_RECV_CHILD_4_FACTORY_EDIT_CHILD_TYPE = 1401;
    public static final int C_TEXT_RECV_CHILD_4_FACTORY_EDIT_CHILD_VARIETY = 1402;
    /**
     * 707 follows 705 in the feeder-receive block, and 706 is not taken.
     */
    public static final int C_TEXT_RECV_CHILD_4_FEEDER_EDIT_CHILD_LOSS_NUMBER = 707;
    public static final int C_TEXT_RECV_CHILD_4_FEEDER_EDIT_CHILD_NUMBER = 703;
    public static final int C_TEXT_RECV_CHILD_4_FEEDER_EDIT_CHILD_STANDARD_PRICE = 705;
    public static final int C_TEXT_RECV_CHILD_4_FEEDER_EDIT_CHILD_TYPE = 701;
    public static final int C_TEXT_RECV_CHILD_4_FEEDER_EDIT_CHILD_VARIETY = 702;
    public static final int C_TEXT_RECV_CHILD_4_FEEDER_EDIT_CHILD_WEIGHT = 704;
    public static final int C_TEXT_VISIT_COUNT_EDIT_COUNT_NUMBER_UNIT = 1004;
    public static final int C_TEXT_VISIT_COUNT_EDIT_LIVE_NUMBER_UNIT = 1003;
    public static final int C_TEXT_VISIT_COUNT_EDIT_NUMBER = 1001;
    public static final int C_TEXT_VISIT_COUNT_EDIT_WEIGHT = 1002;
    public static final int C_TEXT_VISIT_DEAD_EDIT_NUMBER = 901;
    public static final int C_TEXT_VISIT_DEAD_INFO_NUMBER = 1202;
    public static final int C_TEXT_VISIT_DEAD_NUMBER = 801;
    public static final int C_TEXT_VISIT_ILLNESS_EDIT_ILLNESS_NUMBER = 1601;
    public static final int C_TEXT_VISIT_ILLNESS_EDIT_RECORY_NUMBER = 1602;
    public static final int C_TEXT_VISIT_ILLNESS_INFO_ILLNESS_NUMBER = 1501;
    public static final int C_TEXT_VISIT_ILLNESS_INFO_RECORY_NUMBER = 1502;

    public static final int C_TYPE_CHILD_TYPE = 2;
    public static final int C_TYPE_CROP_TYPE = 6;
    public static final int C_TYPE_CULTURE_TYPE = 7;
    public static final int C_TYPE_DEAD_CAUSE = 4;
    public static final int C_TYPE_DEAL_METHOD = 5;
    public static final int C_TYPE_FEED_MODE = 3;
    public static final int C_TYPE_FEED_OTHER = 10;
    public static final int C_TYPE_FEED_STATE = 11;
    public static final int C_TYPE_LOCATION_TYPE = 9;
    public static final int C_TYPE_VIP_CODE = 8;
    public static final int C_USER_TYPE_MANAGER_FARM = 2;
    /**
     * Starts with C_FUNC_DEAD "ST", like the other death-record keys.
     */
    public static final String C_VISIT_DEAD_DATE = "ST-ADD-DAY";
    /**
     * The four web types use 1 to 4, each once.
     */
    public static final int C_WEB_TYPE_CHILD = 4;
    public static final int C_WEB_TYPE_DRUG = 2;
    public static final int C_WEB_TYPE_FOOD = 3;
    public static final int C_WEB_TYPE_IMMUNE = 1;
}
