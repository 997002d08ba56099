/*
 * Defines string keys that name permissions for windows, menus, list tabs, shortcuts and buttons,
 * plus one shared map from key to a Boolean flag. The constants are only identifiers; the flags
 * live in C_MAP_PERMISSION, which other code can fill and query using these same strings. Every
 * key is a static final String literal, so Java inlines its value into each class that reads it,
 * and a changed value reaches those classes only after they are recompiled. Several constants
 * share one string, and each such pair reads and writes a single map entry.
 */
package com.valbelio.zhogmanager.constant;

import java.util.Hashtable;
import java.util.Map;

/**
 * Has only static members and is never instantiated in the code shown. A key is identified by its
 * string value, not by the constant's name, so two constants with equal values are interchangeable
 * when reading the map.
 */
public class Permission {

    // 权限Key值
    public static final String C_FARMER_DONOTOPERATE = "Farmer_DoNotOperate";// 农户不允许操作

    // 副页面
    public static final String C_PERMISSION_WINDOW_MAIN = "WMain";// 主页面
    public static final String C_PERMISSION_WINDOW_CONTRACT_OPREATION = "WContractO";// 合同干预
    /**
     * Map lookups compare the exact, case-sensitive string, so code must read this flag through
     * "KitsColdWeigh". A key rebuilt from the constant's name would miss the entry.
     */
    public static final String C_PERMISSION_LAYOUT_WEIGHT_LIST = "KitsColdWeigh";// 称体重权限
    // 上栏菜单
    public static final String C_PERMISSION_MENU_INTENTION_MANAGER = "MenuIntentionManager";// 根据对讲群组过滤农户

    /**
     * Most report keys in this group start with "Menu", but some do not, for example
     * "AICamPicSetAmount" and "QuickFunctionDrugPurchase" below. A key's prefix therefore does not
     * tell which group it belongs to.
     */
    public static final String C_PERMISSION_KEY_DRUG_AND_FOOD_STOCK = "MenuShouDrugAndFeedsReport";// 收饲料和配餐数量
    public static final String C_PERMISSION_KEY_CAN_ENTER_FEED_REFERENCE = "MenuCanEnterFeedReferenceReport";// 入栏-饲料定额参考记录
    public static final String C_PERMISSION_KEY_LIVE_STOCK = "MenuCunlanKucunReport";// 存活库存数
    public static final String C_PERMISSION_KEY_MARGIN_REPORT = "MenuCashDepositReport";// 保证金额
    /**
     * The "LY" suffix makes this a separate map entry from C_PERMISSION_KEY_MARGIN_REPORT, so the
     * two margin-report flags can differ.
     */
    public static final String C_PERMISSION_KEY_MARGIN_REPORT_LY = "MenuCashDepositReportLY";// 保证金额
    public static final String C_PERMISSION_KEY_PHOTO = "AICamPicSetAmount";// 拍照上传
    public static final String C_PERMISSION_KEY_DISEASERECORD = "MenuSickPigsRecord";// 发病记录
    public static final String C_PERMISSION_KEY_DRUG_BUY_PLAN = "QuickFunctionDrugPurchase";// 防疫需求（购药申请）
    public static final String C_PERMISSION_KEY_BREEDING_BATCHES = "MenuFarmingBatchDetailReport";// 育肥批次信息
    public static final String C_PERMISSION_KEY_SEND_DRUG_INFO = "MenuDriverDrugDetailReport";// 到药信息
    public static final String C_PERMISSION_KEY_SEND_FOOD_INFO = "MenuDriverFoodDetailReport";// 到饲料信息
    /**
     * Holds the same string as C_PERMISSION_MENU_REPORT_RECV_FOOD_CONTRACT_STATICS, so storing a
     * flag under either constant sets it for both.
     */
    public static final String C_PERMISSION_KEY_COLLECT_SEND_FOOD = "MenuDriverFeedsAggregateReport";// 到饲料汇总
    /**
     * Holds the same string as C_PERMISSION_MENU_REPORT_RECV_DRUG_CONTRACT_STATICS, so both
     * constants read and write one entry.
     */
    public static final String C_PERMISSION_KEY_COLLECT_SEND_DRUG = "MenuDriverMaterielAggregateReport";// 到药信息汇总
    public static final String C_PERMISSION_KEY_QUERY_CONTRACT_FEEDING= "MenuDriverFeedingAggregateReport";//到饲料
    /**
     * Equal in value to C_PERMISSION_MENU_SELECT_USER_DRUG_STOCK, so the user-stock report and
     * that entry point share one flag.
     */
    public static final String C_PERMISSION_KEY_USER_STOCK = "MenuSelectUserDrugStock";// 用户仓库
    public static final String C_PERMISSION_KEY_OUT_COMPANY_STOCK = "MenuQueryCompanyOutboundOrder";// 查询远程仓库
    public static final String C_PERMISSION_KEY_COLLECT_CROP = "MenuXiaoShouReport";// 销售情况
    public static final String C_PERMISSION_KEY_FEEDS_JUDGE_OR_SPECIAL_PERMIT = "MSGSpecialPermitApplyFeeds";// 特批饲料
    public static final String C_PERMISSION_KEY_FEEDS_JUDGE = "MSGAuditApplyFeeds";// 申请审批饲料
    public static final String C_PERMISSION_KEY_PLANAUDIT = "MenuPigArrangementPlanAudit";// 排栏计划审批
    public static final String C_PERMISSION_KEY_PLANEDIT = "MenuPigArrangementPlanEdit";// 排栏计划编辑
    public static final String C_PERMISSION_KEY_MENU_PAIMIAO = "MenuRowMiaoPlanReport";// 排苗
    public static final String C_PERMISSION_KEY_QUERY_CONTRACT_HISTORY = "MenuHistoryDataReport";// 历史养殖数据
    public static final String C_PERMISSION_KEY_MENU_SHORTCUT = "MainMenuShortcutFunction";// 点击显示快捷方式
    public static final String C_PERMISSION_KEY_MENU_DISEASERECORD = "MenuSickPigsReport";// 点击显示病情简报
    public static final String C_PERMISSION_KEY_MENU_DEATHANALYSIS = "MenuDeathAnalysis";// 点击显示死淘分析
    public static final String C_PERMISSION_KEY_MENU_KANBAN_HOME = "MainMenuKanbanHomePage";// 点击显示看板首页
    public static final String C_PERMISSION_KEY_MENU_AI = "MenuMainTabbarAI";// 点击显示场景AI
    public static final String C_PERMISSION_KEY_MENU_DAXIANG_HOME = "MainMenuDXBasicHomePage";// 点击显示大象
    public static final String C_PERMISSION_KEY_MENU_ELECTRICALSAFE = "MenuElectricalSafetyAnalysis";// 电气安全分析
    public static final String C_PERMISSION_KEY_MENU_DEVICEINSPECTION = "MenuDeviceInspectionAnalysis";// 设备巡检分析
    public static final String C_PERMISSION_KEY_RAISE = "MenuDYCalculateToolReport";// 饲养超算

    public static final String C_PERMISSION_KEY_MENU_FARMCOST = "MenuFarmCostReport";// 农户费用

    public static final String C_PERMISSION_KEY_PROFITMEASURE = "MainShortcutProfitMeasure";// 快捷方式显示养殖收益测算

    public static final String C_PERMISSION_MENU_UPDATE_WINDOW = "MenuSyncData";// 更新

    // 员工清单
    public static final String C_PERMISSION_MENU_USER_INFO = "MenuUserInfo";// 员工

    // 农户清单
    public static final String C_PERMISSION_MENU_FEEDER_MANAGER = "MenuFeederManager";// 农户
    public static final String C_PERMISSION_MENU_REPORT_RECV_FOOD_RELATION = "MenuDriverFeedReport";// 农户拉饲料清单
    /**
     * Shares its value with C_PERMISSION_KEY_COLLECT_SEND_FOOD. Changing this string alone splits
     * one flag into two independent entries.
     */
    public static final String C_PERMISSION_MENU_REPORT_RECV_FOOD_CONTRACT_STATICS = "MenuDriverFeedsAggregateReport";// 农户饲料清单
    /**
     * Shares its value with C_PERMISSION_KEY_COLLECT_SEND_DRUG. Editing only one of the two
     * constants separates their flags.
     */
    public static final String C_PERMISSION_MENU_REPORT_RECV_DRUG_CONTRACT_STATICS = "MenuDriverMaterielAggregateReport";// 农户药品清单
    public static final String C_PERMISSION_SHOW_FARMER_ADDRESS = "ShowFarmerAddress";// 地址
    public static final String C_PERMISSION_SHOW_FARMER_PHONE = "ShowFarmerPhone";// 农户手机号
    public static final String C_PERMISSION_LIST_FEEDER_UNSIGNED = "ListFeederUnsigned";// 未签约
    public static final String C_PERMISSION_LIST_FEEDER_FEEDING = "ListFeederFeeding";// 饲养中
    public static final String C_PERMISSION_LIST_FEEDER_UNCROP = "ListFeederUncrop";// 待销售
    public static final String C_PERMISSION_LIST_FEEDER_FEEDERUNPLANSEED = "ListFeederUnPlanSeed";// 已分栏
    public static final String C_PERMISSION_LIST_FEEDER_UNRECV = "ListFeederUnrecv";// 已收保证金
    /**
     * The value "ListBalance" does not follow the "ListFeeder" pattern of its neighbours. Code
     * that builds keys from that pattern would not reach this entry.
     */
    public static final String C_PERMISSION_LIST_FEEDER_UNSTATEMENT = "ListBalance";// 待结算
    public static final String C_PERMISSION_LIST_FEEDER_UNMONEY = "ListFeederUnmoney";// 未收保证金
    public static final String C_PERMISSION_SHOW_NOTIFICATION_CHECK = "ShowNotificationCheck";// 显示对讲检查

    // 快捷方式
    public static final String C_PERMISSION_SHOW_DEVICE_AI = "QuickFunctionAIDevice";// 显示AI智能设备
    public static final String C_PERMISSION_SHOW_DEVICE_IOT = "QuickFunctionIotDevice";// 显示自控物联设备
    public static final String C_PERMISSION_SHOW_WARN_IOT = "QuickFunctionIotWarning";// 显示实时预警
    public static final String C_PERMISSION_SHOW_WARN_AI = "QuickFunctionAIWarning";// 显示异常预警

    // 首页
    public static final String C_PERMISSION_FUNC_SEARCH_FEEDER_ONLINE = "FuncSearchFeedOnline";// 农户在线

    // 农户列表
    public static final String C_PERMISSION_FUNC_SEND_CHILD = "FuncRecvChild";// 发仔猪
    /**
     * Uses its own string rather than "FuncRecvChild", so its flag is independent of
     * C_PERMISSION_FUNC_SEND_CHILD.
     */
    public static final String C_PERMISSION_FUNC_SEND_CHILD2 = "FuncRecvSeedling";// 仔猪暂存

    // 农户列表--空页面 按钮
    public static final String C_PERMISSION_FUNC_SHOW_SEND_FOOD = "FuncDeliverGoods"; // 空页面发饲料
    public static final String C_PERMISSION_FUNC_SEARCH_FEEDER = "FuncSearchFeed"; // 可进入饲料定额参考记录

    // 农户拉饲料
    public static final String C_PERMISSION_FUNC_PICKING_FOOD = "FuncRecvFoodZL";// 饲料拉货操作
    /**
     * Same string as C_PERMISSION_FUNC_RECV_DRUG, so both constants test one flag.
     * C_PERMISSION_FUNC_PICKING_DRUG_ZL on the next line is a separate key.
     */
    public static final String C_PERMISSION_FUNC_PICKING_DRUG = "FuncRecvDrug";// 防疫用品拉货
    public static final String C_PERMISSION_FUNC_PICKING_DRUG_ZL = "FuncRecvDrugZL";// 防疫用品拉货
    public static final String C_PERMISSION_FUNC_RETURN_OTHERFOOD = "FuncOtherFeedsReturn";// 退回其他饲料
    public static final String C_PERMISSION_FUNC_PICKING_OTHERFOOD = "FuncOtherFeedsReceive";// 领取公司饲料
    public static final String C_PERMISSION_FUNC_RECV_CHILD = "FuncRecvChild";// 拉仔猪
    public static final String C_PERMISSION_FUNC_RECV_DRUG = "FuncRecvDrug";// 拉药品
    public static final String C_PERMISSION_FUNC_RECV_DRUG_SCAN = "FuncRecvDrugScan";// 扫码拉药品
    public static final String C_PERMISSION_FUNC_RECV_FOOD = "FuncRecvFood";// 拉饲料

    // 拉货数量
    public static final String C_PERMISSION_MENU_SELECT_RECV_FOOD = "MenuSelectOrderFood";// 查看饲料送货单
    public static final String C_PERMISSION_MENU_SELECT_FOOD_INFO = "MenuSelectFoodInfo";// 查看饲料信息
    public static final String C_PERMISSION_MENU_SELECT_RECV_FOOD_N = "MenuSelectRejectOrderFood";// 查看饲料退货单
    public static final String C_PERMISSION_MENU_SELECT_RECV_DRUG = "MenuSelectOrderDrug";// 查看防疫物资送货单
    public static final String C_PERMISSION_MENU_SELECT_DRUG_INFO = "MenuSelectDrugInfo";// SelectDrugDetail 看防疫物资信息
    public static final String C_PERMISSION_MENU_SELECT_RECV_DRUG_N = "MenuSelectRejectOrderDrug";// 查看药品退货单
    public static final String C_PERMISSION_MENU_POST_RECV_FOOD_N = "MenuRejectOrderFood";// 退回饲料
    public static final String C_PERMISSION_MENU_POST_RECV_FOOD_PLAN = "MenuSendOrderFoodPlan";// 发料计划
    public static final String C_PERMISSION_MENU_POST_RECV_FOOD = "MenuSendOrderFood";// 饲料送货
    public static final String C_PERMISSION_MENU_POST_RECV_DRUG_N = "MenuRejectOrderDrug";// 退回药品
    public static final String C_PERMISSION_MENU_POST_RECV_DRUG = "MenuSendOrderDrug";// 药品送货
    public static final String C_PERMISSION_MENU_SELECT_RECV_CHILD = "MenuSelectOrderChild";// 出仔信息查看(与发仔猪有入口关联)
    public static final String C_PERMISSION_MENU_SELECT_IMMUNE_INFO = "MenuSelectImmuneInfo";// 免疫计划表添加（免疫跳转）
    public static final String C_PERMISSION_MENU_POST_RECV_CHILD = "MenuSendOrderChild";// 出仔送货

    // 发仔猪
    public static final String C_PERMISSION_MENU_SELECT_USER_DRUG_STOCK = "MenuSelectUserDrugStock";// 入口 DriverCabinSimpleInfo

    // 农户拉仔猪
    public static final String C_PERMISSION_LIST_TASK_RECV_CHILD = "ListTaskRecvChild";// 新拉仔猪方式
    public static final String C_PERMISSION_LIST_TASK_RECV_DRUG = "ListTaskRecvDrug";// 入口 查看用户已领药？
    public static final String C_PERMISSION_LIST_TASK_RECV_FOOD = "ListTaskRecvFood";// 入口 查看其他饲料

    // 农户到料清单
    public static final String C_PERMISSION_FUNC_FEED_DEAL = "FuncSurplusFeedDeal";// 冗余饲料处理
    public static final String C_PERMISSION_FUNC_CROP_PLAN = "FuncCropPlan";// 结算计划
    public static final String C_PERMISSION_FUNC_CONTRACT = "FuncContract";// 查看合同
    /**
     * The "ZL" suffix is part of the key. A flag stored under "FuncPrescription" would not match
     * this one.
     */
    public static final String C_PERMISSION_FUNC_PRESCRIPTION = "FuncPrescriptionZL"; // 处方单

    // 统计页面
    public static final String C_PERMISSION_FUNC_STATICS_DEAD = "FuncStaticsDead";// 死亡情况
    public static final String C_PERMISSION_FUNC_STATICS_FEEDER = "FuncStaticsFeeder";// 农户情况
    public static final String C_PERMISSION_FUNC_STATICS_FEEDING = "FuncStaticsFeeding";// 饲养情况

    // 销售页面
    public static final String C_PERMISSION_FUNC_CROP = "FuncCrop";// 销售
    /**
     * Whole-sale settlement keys are separate from the big-pig and small-pig window keys below.
     * Granting "FuncSellYF" does not set "FuncCropBig" or "FuncCropSmall".
     */
    public static final String C_PERMISSION_FUNC_CROP_YF = "FuncSellYF";// 大小猪分开结算
    public static final String C_PERMISSION_FUNC_CROP_LY = "FuncSellLY";// 包销售页面
    public static final String C_PERMISSION_SHOW_CROP_BIG = "FuncCropBig";// 销售窗口（大猪结算）
    public static final String C_PERMISSION_SHOW_CROP_SMALL = "FuncCropSmall";// 销售窗口（小猪结算）

    // 巡检按钮
    public static final String C_PERMISSION_FUNC_PATORL = "FuncPatrol";// 巡检窗口
    public static final String C_PERMISSION_SHOW_VISIT_HEAITH = "FuncPatrolHealth";// 健康查看
    public static final String C_PERMISSION_SHOW_VISIT_FEED = "FuncPatrolFeeding";// 料槽检查
    public static final String C_PERMISSION_SHOW_VISIT_CHILD = "FuncPatrolStockCattle";// 存栏母猪检查
    public static final String C_PERMISSION_SHOW_VISIT_FOOD = "FuncPatrolStockMatZL";// 饲料查看
    public static final String C_PERMISSION_SHOW_VISIT_DEAD = "FuncPatrolDeath";// 死亡记录
    public static final String C_PERMISSION_SHOW_VISIT_IMMUNE = "FuncPatrolImmun";// 免疫查看
    public static final String C_PERMISSION_SHOW_VISIT_DRUG = "FuncPatrolDrugs";// 投药
    /**
     * Has the same comment as C_PERMISSION_SHOW_VISIT_DRUG but a distinct string ending in "ZL".
     * The two are separate entries and can hold different flags.
     */
    public static final String C_PERMISSION_SHOW_VISIT_DRUG_ZL = "FuncPatrolDrugsZL";// 投药
    public static final String C_PERMISSION_SHOW_VISIT_INSPECT = "FuncPatrolDailyInspectionZL"; // 每日巡检
    public static final String C_PERMISSION_FUNC_SHOW_DEATH_CHECK = "FuncPatrolDeathInspection";// 病死猪巡检

    /**
     * The final modifier fixes only the reference, not the contents, and the map starts empty
     * until other code puts flags into it. Hashtable synchronizes each single call, so concurrent
     * puts and gets do not corrupt it, but a get followed by a put is not atomic as a pair.
     * Hashtable throws NullPointerException on a null key or null value, so a denied permission is
     * stored as false or left absent. get on an absent key returns null rather than false, and
     * unboxing that null into a boolean throws. Boolean.TRUE.equals(map.get(key)) or
     * getOrDefault(key, false) yields false instead.
     */
    public static final Map<String, Boolean> C_MAP_PERMISSION = new Hashtable<>();

}
