/*
 * Collects the string codes that name app functions and the templates that combine them into
 * longer codes. Templates hold %s slots filled in order by String.format, so every call must
 * supply as many arguments as the template has slots; one too few throws
 * MissingFormatArgumentException. Fixed combined codes sit beside the templates and reuse the
 * short codes as prefixes.
 */
package com.valbelio.zhogmanager.constant;

/**
 * Every member is a public static final String, so it is a compile-time constant copied into the
 * classes that read it; after a value changes, those classes must be recompiled too.
 */
public class Deploy {
    ////////////////////////项目配置
    public static final String C_FUNC_VISIT_COUNT_2="DPD";

    //////////////////////////////////////////////////////基本功能码:身份证
    public static final String C_FUNC_ID_CARD = "IDK";
    //////////////////////////////////////////////////////基本功能码:合同
    public static final String C_FUNC_CONTRACT = "CT";
    //////////////////////////////////////////////////////基本功能码:数量
    public static final String C_FUNC_NUMBER_LIST = "DH";
    //////////////////////////////////////////////////////基本功能码:重量
    public static final String C_FUNC_WEIGHT_LIST = "CLDS";
    //////////////////////////////////////////////////////基本功能码:疾病
    public static final String C_FUNC_IINESS = "JB";
    //////////////////////////////////////////////////////基本功能码:计划生猪数量
    public static final String C_FUNC_PLAN_CROP_NUM = "SNM";
    //////////////////////////////////////////////////////基本功能码:猪的品种
    public static final String C_FUNC_CROP_TYPE = "CL";
    //////////////////////////////////////////////////////基本功能码:送货规划
    public static final String C_FUNC_SENDING_PLAN = "YHSQ";
    //////////////////////////////////////////////////////基本功能码:当前猪数
    public static final String C_FUNC_ALL_CROP = "SA";
    //////////////////////////////////////////////////////基本功能码:死亡头数
    public static final String C_FUNC_DEAD = "ST";
    //////////////////////////////////////////////////////基本功能码:猪只构成
    public static final String C_FUNC_CROP = "SWT";
    //////////////////////////////////////////////////////基本功能码:饲养计划
    public static final String C_FUNC_CROP_PLAN = "SPN";
    //////////////////////////////////////////////////////基本功能码:运费查询
    public static final String C_FUNC_FREIGHT = "YF";
    //////////////////////////////////////////////////////基本功能码:饲料
    public static final String C_FUNC_FEEDER = "FM";
    public static final String C_FUNC_RESTRICT = "RG";
    //////////////////////////////////////////////////////基本功能码:采购计划查询
    public static final String C_FUNC_PURCHASE = "CGP";
    //////////////////////////////////////////////////////基本功能码:断奶猪数
    public static final String C_FUNC_RECV_CHILD = "DSM";
    //////////////////////////////////////////////////////基本功能码:饲料出库信息
    public static final String C_FUNC_RECV_FEED_DATA = "SL";
    /**
     * These codes carry no label comments; several reappear as prefixes of the combined codes
     * further down, such as "SM" in "SM-D-PL" and "SSY" and "SGY" in "SSY-M-A-SGY".
     */
    public static final String C_FUNC_RECV_FOOD = "DFSL";
    public static final String C_FUNC_RECV_FOOD_4_FACTORY = "DJL";
    public static final String C_FUNC_RECV_DRUG = "SSY";
    public static final String C_FUNC_RECV_DRUG_DATA = "SY";
    public static final String C_FUNC_VISIT_DRUG = "YY";
    public static final String C_FUNC_RECV_CHILD_DATA = "SM";
    public static final String C_FUNC_VISIT_COUNT = "PD";
    public static final String C_FUNC_VISIT_FOOD = "SW";
    public static final String C_FUNC_VISIT_IMMUNE = "MY";
    public static final String C_FUNC_RECV_DRUG_4_FACTORY = "SGY";
    public static final String C_FUNC_CHILD_LOSS = "MS";
    //////////////////////////////////////////////////////基本功能码:坏损数及去向
    public static final String C_FUNC_DRUG_DEAL = "YTY";
    //////////////////////////////////////////////////////基本功能码:坏损数及去向
    public static final String C_FUNC_FEED_DEAL = "YL";
    //////////////////////////////////////////////////////合同功能码:采购计划合同获取
    public static final String C_FORMAT_FUNC_WEIGHT_BUY_CONTRACT = "CLDS_M_HT";
    //////////////////////////////////////////////////////格式化功能码:删除
    public static final String C_FORMAT_FUNC_DELETE = "%s-M-D-C-%s";
    /**
     * A fixed code with no slots even though it sits among the templates; it starts with
     * C_FUNC_RECV_CHILD_DATA's value "SM".
     */
    public static final String C_FORMAT_FUNC_CHILD_EVALUATION = "SM-D-PL";
////////////////////////////////////////////////////////格式化功能码:修改
public static final String C_FORMAT_FUNC_MODIFY = "%s-M-E-C-%s";

    //////////////////////////////////////////////////////合同功能码:统计字段是否可见
    public static final String C_FORMAT_FUNC_VISIBLE = "%s-D-%s";
    /**
     * Differs from C_FORMAT_FUNC_FIELD_VISIBLITY_2 only by "-A-": with "CT" and "X" this one gives
     * "CT-D-A-X" and the other gives "CT-D-X".
     */
    public static final String C_FORMAT_FUNC_FIELD_VISIBLITY = "%s-D-A-%s";
    /**
     * Its text equals C_FORMAT_FUNC_VISIBLE, so both produce identical codes for the same
     * arguments; editing one leaves the other unchanged.
     */
    public static final String C_FORMAT_FUNC_FIELD_VISIBLITY_2 = "%s-D-%s";
    //////////////////////////////////////////////////////合同功能码:工具是否可见
    public static final String C_FORMAT_FUNC_TOOL_VISIBLITY = "%s-M-S-S";
    //////////////////////////////////////////////////////合同功能码:工具状态默认值
    public static final String C_FORMAT_FUNC_STATE_DEFAULT = "%s-D-C";
    //////////////////////////////////////////////////////合同功能码:获取时间
    public static final String C_FORMAT_FUNC_FORMAT_TIME = "%s-D-A-DT";
    /**
     * Needs two arguments; String.format(C_FORMAT_FUNC_ADD_AFTER, "SM", "2") gives "SM-D-A-AF-2".
     */
    public static final String C_FORMAT_FUNC_ADD_AFTER = "%s-D-A-AF-%s";
    //////////////////////////////////////////////////////合同功能码:合同
    public static final String C_FORMAT_FUNC_CONTRACT = "%s-D-A-D";
    //////////////////////////////////////////////////////合同功能码:获取图片
    public static final String C_FORMAT_FUNC_PHOTO = "%s-%s-PHOTO";
    //////////////////////////////////////////////////////合同功能码:饲养档案,养殖户信息
    public static final String C_FORMAT_FUNC_CONTRACT_CUSTOMER = "CT-M-D-SG";
    //////////////////////////////////////////////////////合同功能码:合同照片
    public static final String C_FORMAT_FUNC_CONTRACT_PHOTO = "CT-M-D-CT-PHOTO";
    //////////////////////////////////////////////////////合同功能码:养殖户照片
    public static final String C_FORMAT_FUNC_DBR_PHOTO = "CT-M-D-PHOTO";
    //////////////////////////////////////////////////////合同功能码:合同意向查询
    public static final String C_FORMAT_FUNC_CONTRACT_INTENTION = "HT-D-C-YX";
    //////////////////////////////////////////////////////合同功能码:是否能接收断奶仔猪
    public static final String C_FORMAT_FUNC_CAN_RECV_CHILD = "DGM-D-A-BF-CT";
    /**
     * Shares the "DGM" head with the code above and with the tail of C_FORMAT_FUNC_RELATION_CHILD
     * below.
     */
    public static final String C_FORMAT_FUNC_CHILD_FROM = "DGM-D-C-MY";
    //////////////////////////////////////////////////////合同功能码:能接收的上一环节的发送则数量
    public static final String C_FORMAT_FUNC_RELATION_CHILD = "DSM-M-A-DGM";
    //////////////////////////////////////////////////////合同功能码:能接收的上一环节的药的发送则数量
    public static final String C_FORMAT_FUNC_RELATION_DRUG = "SSY-M-A-SGY";
    //////////////////////////////////////////////////////合同功能码:能接收的上一环节的食物的发送则数量
    public static final String C_FORMAT_FUNC_RELATION_FOOD = "SL-M-DS";
    /**
     * Takes one argument: with "SL" it yields "SL-D-SJ".
     */
    public static final String C_FORMAT_FUNC_RECV_DATA = "%s-D-SJ";
    //////////////////////////////////////////////////////合同功能码:饲料处理去向添加信息
    public static final String C_FORMAT_FUNC_FEED_DEAL_TYPE = "%s-D-OP";
    /**
     * Has no slots, so passing it through String.format returns it unchanged.
     */
    public static final String C_FORMAT_FUNC_APP_PHOTO_XC = "APP-D-PXC";

////////////////////////////////////////////////////////////整型值
    public static final String C_INTEGER_BEFORE_DATA = "0";
    /**
     * Despite the integer prefix in their names these are strings; Integer.parseInt turns this one
     * into 3 and C_INTEGER_BEFORE_DATA into 0.
     */
    public static final String C_INTEGER_BEFORE_DATA_3 = "3";
//////////////////////////////////////////////////////////////
}
