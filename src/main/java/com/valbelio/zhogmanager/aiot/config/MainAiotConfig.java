/*
 * Gathers app-wide constants: server base URLs, object storage settings chosen by a debug switch,
 * a permission list, preference key names, request and result codes, intent extra keys and order
 * status codes. Most fields are static final. A few are plain statics that any code can reassign
 * at runtime, and every reader in the process then sees the new value. Codes that are boxed
 * Integers should be compared with equals or unboxed first.
 */
package com.valbelio.zhogmanager.aiot.config;

import android.Manifest;

public class MainAiotConfig {
    /**
     * This holds the same base URL as ApiAiotConfig.HOSTAPI, but as a separate constant, so a host
     * change has to be made in both places.
     */
    public static final String main_api = "http://203.0.113.10:10801/";
    public static final String test_api = "http://192.168.1.170:10801/";
    /**
     * isDebug picks the TEST or MAIN value for each of the three ALI_OSS selectors below. It is a
     * compile-time constant, so the choice is fixed at build time. With false, ALI_OSS_BUCKET_NAME
     * equals ALI_OSS_BUCKET_NAME_MAIN.
     */
    public static final boolean isDebug = false;

    public static final String ALI_OSS_BUCKET_NAME_MAIN = "video-bcy-v1";
    public static final String ALI_OSS_END_POINT_MAIN = "http://oss-cn-beijing.aliyuncs.com";
    public static final String ALI_OSS_STS_SERVER_MAIN = "http://sts.example:7080/";
    public static final String ALI_OSS_BUCKET_NAME_TEST = "video-bcy-v1";
    public static final String ALI_OSS_END_POINT_TEST = "http://oss-cn-beijing.aliyuncs.com";
    public static final String ALI_OSS_STS_SERVER_TEST = "http://sts.example:7080/";

    /**
     * These selectors are declared after the constants they read. The TEST and MAIN values are
     * identical as written, so flipping isDebug changes no bucket, endpoint or STS server until
     * the values differ.
     */
    public static final String ALI_OSS_BUCKET_NAME = isDebug ? ALI_OSS_BUCKET_NAME_TEST : ALI_OSS_BUCKET_NAME_MAIN;
    public static final String ALI_OSS_END_POINT = isDebug ? ALI_OSS_END_POINT_TEST : ALI_OSS_END_POINT_MAIN;
    public static final String ALI_OSS_STS_SERVER = isDebug ? ALI_OSS_STS_SERVER_TEST : ALI_OSS_STS_SERVER_MAIN;

    public static final String ALI_OSS_IMG_PATH = "SeedlingSystem/Photo/";
    public static final String ALI_OSS_VIDEO_PATH = "SeedlingSystem/Video/";
    /**
     * This field is not final, so any code may point it at another host. The value ends in a
     * slash, so a relative object key can be appended directly.
     */
    public static String ALI_VIDEO_PATH_HOST = "https://video-bcy-v1.oss-cn-beijing.aliyuncs.com/DeathApp/";

    /**
     * Android permission names collected in one array. INTERNET, ACCESS_NETWORK_STATE,
     * ACCESS_WIFI_STATE and CHANGE_WIFI_STATE are normal permissions that Android grants at
     * install time, while entries such as CAMERA and RECORD_AUDIO need a runtime grant.
     */
    public static final String[] appPermissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.INTERNET,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO};

    //共享文件名
    public final static String share_default = "default";
    public static final String current_address = "current_address";
    public static final String COMPANY_ID = "COMPANY_ID";
    //登录信息
    public static final String USERNAME = "USERNAME";
    public static final String PASSWORD = "PASSWORD";
    public static final String IS_REMENBER_PWD = "IS_REMENBER_PWD";
    public static final String ISLOGIN = "ISLOGIN";

    /**
     * These start as empty strings and are mutable, so a reader must expect an empty value until
     * some code assigns a real path.
     */
    public static String filePath = "";
    public static String fileImgPath = "";
    public static String fileVideoPath = "";

    /**
     * Every request code in this class is distinct: 1 to 9, 16 to 25 and 32 to 35. A result
     * handler can therefore tell which request returned. Comparing two of these boxed values with
     * == works only because Integer caches -128 to 127.
     */
    public static final Integer CODE_PERMISSION = 1;
    public static final Integer CODE_PHOTO_01 = 2;
    public static final Integer REQUEST_ADD = 3;
    public static final Integer REQUEST_UPDATE = 4;
    public static final Integer REQUEST_LOOK = 9;
    public static final Integer CODE_ACTIVITY_REQUEST = 5;
    public static final Integer CODE_ACTIVITY_RESULT = 6;
    public static final Integer CODE_PHOTO_02 = 7;
    public static final Integer CODE_PHOTO_03 = 8;
    public static final Integer CODE_VIDEO = 16;
    public static final Integer REQUEST_LOCATION_PERMISSION = 17;


    /**
     * Both 200 and 0 count as success under these names. REQUEST_SUCCESS_401 holds 9999, not 401,
     * so compare against the constant rather than the number in its name.
     */
    public static final Integer REQUEST_SUCCESS_200 = 200;
    public static final Integer REQUEST_SUCCESS_0 = 0;
    public static final Integer REQUEST_SUCCESS_401 = 9999;

    public static final Integer REQUEST_OK = 18;
    public static final Integer REQUEST_EXIT = 19;

    /**
     * The photo and video codes fill 20 to 25 and 32 to 35, above the 1 to 19 range of the codes
     * declared earlier, so no two codes collide.
     */
    public static final Integer PHOTO_OUTBOUND_CAR = 33;
    public static final Integer PHOTO_SENDCHILD_LOSS = 20;
    public static final Integer PHOTO_SENDCHILD_RECEIVE = 21;
    public static final Integer PHOTO_SENDCHILD_ENVIRONMENT = 22;
    public static final Integer PHOTO_AFTERSALES_COMPLAINTS = 23;
    public static final Integer PHOTO_AFTERSALES_TODEALWITH = 24;
    public static final Integer PHOTO_SENDCHILD_VIDEO_PHOTO = 25;
    public static final Integer PHOTO_AFTERSALES_VIDEO_PHOTO = 32;
    public static final Integer PHOTO_AFTERSALES_VIDEO_SALES_PHOTO = 35;
    public static final Integer CODE_VIDEO_SALES = 34;


    /**
     * Each intent extra key string equals its own field name.
     */
    public static final String REQUEST_TYPE = "REQUEST_TYPE";
    public static final String REQUEST_PHOTO_PATH = "REQUEST_PHOTO_PATH";
    public static final String REQUEST_PHOTO_URL = "REQUEST_PHOTO_URL";
    public static final String BEAN_VIDEO = "BEAN_VIDEO";
    public static final String REQUEST_REMARK = "REQUEST_REMARK";
    public static final String REQUEST_PRICE = "REQUEST_PRICE";
    public static final String REQUEST_VIDEO = "REQUEST_VIDEO";
    public static final String REQUEST_ID = "REQUEST_ID";
    public static final String REQUEST_DATE = "REQUEST_DATE";
    /**
     * Unlike the keys above, these two are not final. A reassignment is still seen by both the
     * sending and the receiving side, because both read the same static field.
     */
    public static String REQUEST_CHILD_PLAN_ID = "REQUEST_CHILD_PLAN_ID";
    public static String REQUEST_CHILD_OUTBOUND_ID = "REQUEST_CHILD_OUTBOUND_ID";

    /** 派单状态*/
    public static final String ORDER_STATUS_NEW_UPDATE = "1";//待派单=去修改
    public static final String ORDER_STATUS_UPDATE = "2";//待修改=去编辑
    /**
     * ORDER_STATUS_SALES_ADD and ORDER_STATUS_COLLECTION both equal "3", and
     * ORDER_STATUS_SALES_UPDATE and ORDER_STATUS_SEND_CHILD both equal "4". A status string alone
     * therefore cannot tell the two names of a pair apart, and a switch cannot use both as
     * separate case labels.
     */
    public static final String ORDER_STATUS_SALES_ADD = "3";//待销售添加
    public static final String ORDER_STATUS_COLLECTION = "3";//待采集
    public static final String ORDER_STATUS_SALES_UPDATE = "4";//待销售修改
    public static final String ORDER_STATUS_SEND_CHILD = "4";//待发仔
    public static final String ORDER_STATUS_SALES_LOOK = "5";//查看详情

    //全局常量
    public static String DEVICE_SERIAL = "**填写设备序列号**";
    /**
     * This is a mutable int that starts at channel 1.
     */
    public static int DEVICE_CHANNEL_NO = 1; //默认通道号
    public static String VERIFY_CODE = "**填写验证码**";
    public static final String ACTION_HOME_ACTIVITY = "CHILD_MANAGER_HOME";

}
