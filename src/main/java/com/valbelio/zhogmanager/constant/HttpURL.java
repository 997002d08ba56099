/*
 * Holds the request paths for the client's server calls as public static final String constants in
 * a single class with no methods and no mutable state. Each value is a path that starts with a
 * slash and ends in .do, with no scheme or host, so any code that sends a request has to join it
 * to a host part itself. Most names pair a sync or download path with an upload path under the
 * same controller segment, and several different names hold an identical path. Each field is a
 * compile-time constant, so the compiler copies its value into every class that reads it, and
 * changing a value means rebuilding those classes too.
 */
package com.valbelio.zhogmanager.constant;

/**
 * Callers read the fields through the class name, as in HttpURL.C_API_LOGIN. An instance would
 * hold no state of its own, because every member is static.
 */
public class HttpURL {
    /**
     * 通用
     */
    public static final String C_API_FORGET_PASSWORD = "";

    /**
     * Unlike most paths here, this one sits directly under the root, with no controller segment
     * between the slash and the action name. C_API_GET_PASS_KEY has the same one-segment shape.
     */
    public static final String C_API_LOGIN = "/login.do";

    /**
     * The action segment is syncAppCurrentVersion under appCurrentVersionController.
     * API_GET_APP_UPDATE sits under mobileController instead, so the two constants name separate
     * routes.
     */
    public static final String C_API_APP_BASE_INFO = "/appCurrentVersionController/syncAppCurrentVersion.do";

    /**
     * The field name speaks of a lock date, while the path's action is syncGetPickDate. Only the
     * string value goes into a request, so renaming the field leaves the request unchanged.
     */
    public static final String C_API_LOCK_DATE = "/companyFeedsStocksController/syncGetPickDate.do";
    //服务器时间
    public static final String C_API_GET_SERVER_TIME = "/mobileController/getSysTime.do";

    /**
     * 获取客户端控制指令
     */
    public static final String C_API_DOWNLOAD_CMD = "/mobileController/doSomething.do";
    /**
     * This path sits under dictController. C_API_DOWNLOAD_SYSTEM_CODE and
     * C_API_DOWNLOAD_SYSTEM_CODE_TYPE use the separate userDictController segment, so the two
     * groups do not share a prefix.
     */
    public static final String C_API_DOWNLOAD_TYPE_INFO = "/dictController/syncDiction.do";

    /**
     * 获取服务器地址
     */
    public static final String C_API_GET_SERVER_ADDRESS = "/mobileController/syncAppServiceServer.do";
    /**
     * 同步父子代关系
     */
    public static final String C_API_DOWNLOAD_FARMER_RELATION = "/farmersController/syncFarmerRelations.do";

    /**
     * 提交父子代关系
     */
    public static final String C_API_UPLOAD_RELATION_4_FARM = "/farmersController/manaFarmerRelations.do";
    /**
     * 获取入驻合同基础码表
     */
    public static final String C_API_DOWNLOAD_SYSTEM_CODE = "/userDictController/syncUserDict.do";

    /**
     * Pairs with C_API_DOWNLOAD_SYSTEM_CODE above. Both sit under userDictController; that one's
     * action is syncUserDict and this one's is syncUserDictType.
     */
    public static final String C_API_DOWNLOAD_SYSTEM_CODE_TYPE = "/userDictController/syncUserDictType.do";

    /**
     * 同步结算流程用户配置
     */
    public static final String C_API_DOWNLOAD_CONFIG = "/settlementProcessUserConfigController/syncSettlementProcessUserConfig.do";

    /**
     * Shares camAlarmController with C_API_UPDATE_CAM_ALARM_TYPE, C_API_CAM_ALARM_LIST and
     * C_API_CAM_ALARM. This action is updateConfirmByApp, while the type variant uses handleByApp.
     */
    public static final String C_API_UPDATE_CAM_ALARM = "/camAlarmController/updateConfirmByApp.do";
    /**
     * 变更预警处理结果
     */
    public static final String C_API_UPDATE_CAM_ALARM_TYPE = "/camAlarmController/handleByApp.do";

    public static final String C_API_LOGOUT = "";

    /**
     * 修改密码
     */
    public static final String C_API_CHANGE_PASSWORD = "/sysUserController/changePassword.do";

    /**
     * 获取存栏明细
     */
    public static final String C_API_GET_LIVE_STOCK = "/breedingContractController/syncgetCunLanDayDetail.do";

    /**
     * 提交图片
     */
    public static final String C_API_UPLOAD_PICTURE = "/mobileController/upload.do";

    /**
     * 下载预警列表
     */
    public static final String C_API_CAM_ALARM_LIST = "/camAlarmController/getCamAlarmList.do";

    /**
     *  同步预警记录
     */
    public static final String C_API_CAM_ALARM = "/camAlarmController/syncCamAlarm.do";

    /**
     * 下载养殖合同
     */
    public static final String C_API_DOWNLOAD_CONTRACT = "/breedingContractController/syncBreadingContract.do";

    /**
     * 上传养殖合同
     */
    public static final String C_API_UPLOAD_CONTRACT = "/breedingContractController/v2d0/uploadBreadingContract.do";
    /**
     * 上传意向信息 用户终端
     */
    public static final String C_API_UPLOAD_INTENTION = "/breedingPlansController/uploadBreadingPlans.do";
    /**
     * 机构技术员 意向信息
     */
    public static final String C_API_DOWNLOAD_INTENTION = "/breedingPlansController/syncBreadingPlans.do";

    /**
     * 机构技术员 政策信息
     */
    public static final String C_API_DOWNLOAD_POLICY = "/breedingPolicyController/syncPolicy.do";

    /**
     * 下载养殖统计
     */
    public static final String C_API_DOWNLOAD_CONTRACT_STATE = "/breedingContractStatisticsController/syncStatistics.do";

    /**
     * 上传养殖统计
     */
    public static final String C_API_UPLOAD_CONTRACT_STATE = "/contractStatisticsController/uploadStatistics.do";

    /**
     * 下载用户登录信息
     */
    public static final String C_API_DOWNLOAD_DRIVER_INFO = "/userController/syncUser.do";

    /**
     * 下载片区
     */
    public static final String C_API_DOWNLOAD_AREA = "/regionController/syncRegion.do";

    /**
     * 销售客户
     */
    public static final String C_API_DOWNLOAD_CUSTOMER = "/sellingCustomerController/syncSellingCustomer.do";

    /**
     * 同步供应商
     */
    public static final String C_API_DOWNLOAD_CUSTOMER_NEW = "/seedingFactorysCopyController/syncSupliers.do";

    /**
     * 收鸡等级
     */
    public static final String C_API_DOWNLOAD_LEVEL = "/sellingStageController/syncSellStage.do";

    /**
     * 下载销售计划
     */
    public static final String C_API_DOWNLOAD_CROP_PLAN_RECORD = "/sellingPlansController/syncSellingPlans.do";

    /**
     * 上传销售计划
     */
    public static final String C_API_UPLOAD_CROP_PLAN_RECORD = "/sellingPlansController/uploadSellingPlans.do";

    /**
     *
     * 发送模糊查询接口
     */
    public static final String C_API_FUZZY_SEARCH = "/farmersController/searchFarmerByParam.do";

    /**
     * 上传客户终端数据
     */
    public static final String C_API_REGISTER_JPUSH = "/jpushUserController/uploadJpushUser.do";

    /**
     * 同步推送消息
     */
    public static final String C_API_DOWNLOAD_JPUSH_NOTICE_INFO = "/jpushSendRecordsController/syncJpushSendRecords.do";

    /**
     * 终端修改推送消息已读状态
     */
    public static final String C_API_UPLOAD_JPUSH_NOTICE_INFO = "/jpushSendRecordsController/changeStatus.do";

    /**
     * 查询养殖合同库存
     */
    public static final String C_API_DOWNLOAD_STOCK = "/contractFeedsStokController/syncContractFeedsStok.do";

    /**
     * 查询用户物料库存
     */
    public static final String C_API_DOWNLOAD_STOCK_DRUG_USER = "/userMaterielStockController/syncUserMaterielStock.do";

    /**
     * 查询饲料信息
     */
    public static final String C_API_DOWNLOAD_MATERIAL_INFO = "/feedsController/syncFeeds.do";

    /**
     * 查询默认仓库
     */
    public static final String API_GET_WAREHOUSE_FOOD_DEFAULT = "/companyWarehouseController/getCompanyWarehouseByFarmerId.do";

    /**
     * 查询饲料仓库
     */
    public static final String API_GET_WAREHOUSE_FOOD = "/companyWarehouseController/syncCompanyFeedsWarehouse.do";

    /**
     * 获取领料申请 by 饲料
     */
    public static final String C_API_SELECT_MATERIAL_RECEIVE = "/requisitionsOfFeedsController/toAppSearchPage.do";

    /**
     * 提交领料申请接口
     */
    public static final String C_API_UPLOAD_RECV_FOOD_RECORD_4_FEEDER = "/requisitionsOfFeedsController/v2d0/uploadRequisitionsOfFeeds.do";

    /**
     * 获取领料申请 by 物料
     */
    public static final String C_API_SELECT_RECV_DURG_4_FACTORY = "/pickingFeedsFromfactoryController/toAppSearchMedicinePage.do";

    /**
     * 同步分公司出库单
     */
    public static final String C_API_DOWNLOAD_RECV_DRUG_RECORD_4_FACTORY = "/companyOutboundOrderController/syncCompanyOutboundOrder.do";

    /**
     * 提交领料申请接口 by 物料
     */
    public static final String C_API_UPLOAD_RECV_DRUG_RECORD_4_FEEDER = "/requisitionsOfMaterielController/v2d0/uploadRequisitionsOfMateriel.do";

    /**
     * 同步抓猪队
     */
    public static final String C_API_GET_PIG_TEAM = "/sysGrabPigController/syncSysGrabPig.do";

    /**
     * 下载同步饲料价格
     */
    public static final String C_API_DOWNLOAD_MATERIAL_PRICE = "/feedPriceController/syncFeedPrice.do";

    /**
     * 同步饲料价格记录
     */
    public static final String C_API_DOWNLOAD_MATERIAL_PRICE_HISTORY = "/feedpricerecordsController/syncFeedPriceRecords.do";

    /**
     * 查看免疫信息
     */
    public static final String C_API_VIEW_IMMUNE_INFO = "/feedingImmuneController/toApiList.do";

    /**
     * 同步饲养日免疫
     */
    public static final String C_API_DOWNLOAD_VISIT_IMMUNE_RECORD = "/feedingImmuneController/syncFeedingImmune.do";

    /**
     * 上传饲养日免疫
     */
    public static final String C_API_UPLOAD_VISIT_IMMUNE_RECORD = "/feedingImmuneController/v2d0/uploadFeedingImmune.do";

    /**
     * 查看饲喂信息
     */
    public static final String C_API_VIEW_DRUG_INFO = "/feedingFeedsController/toApiList.do";

    /**
     * 查询分公司仓库
     */
    public static final String C_API_DRUG_RECEIVE_COMPANY = "/companyWarehouseController/syncCompanyWarehouse.do";

    /**
     * 分公司仓库中指定物料
     */
    public static final String C_API_DRUG_RECEIVE_COMPANY_BY_DRUG = "/immediateStockController/syncImmediateStock.do";

    /**
     * The daily feeding standard, C_API_DOWNLOAD_STANDARD_FREIGHT and
     * C_API_DOWNLOAD_STANDARD_IMMUNE each use their own controller segment. No shared prefix
     * exists that could move them together.
     */
    public static final String C_API_DOWNLOAD_STANDARD_FEED = "/feedingStandardDailyController/syncFeedingStandardDaily.do";

    /**
     * This is the only constant in the class that uses the freightStandardController segment.
     */
    public static final String C_API_DOWNLOAD_STANDARD_FREIGHT = "/freightStandardController/syncFreightStandard.do";

    /**
     * Despite SELECT in its name, the action is checkFarmersExists under farmersController.
     * C_API_SELECT_FEEDER_NAME, two lines below, uses checkNameExists on the same segment.
     */
    public static final String C_API_SELECT_FEEDER = "/farmersController/checkFarmersExists.do";

    /**
     * The action here is checkBatchCode under breedingContractController.
     * C_API_CHECK_CONTRACT_IN_DAY uses checkBatchCodeExist, so the two values differ only in their
     * final word and are easy to swap by mistake.
     */
    public static final String C_API_CHECK_CONTRACT_CODE = "/breedingContractController/checkBatchCode.do";

    /**
     * The action is checkBatchCodeExist. It shares a stem with checkBatchCode in
     * C_API_CHECK_CONTRACT_CODE, but it is a separate path.
     */
    public static final String C_API_CHECK_CONTRACT_IN_DAY = "/breedingContractController/checkBatchCodeExist.do";

    /**
     * This is one of several farmersController paths. The others nearby use checkFarmersExists,
     * syncFarmerByParam, searchFarmerForBack, syncFarmers and uploadFarmers, and
     * C_API_FUZZY_SEARCH adds searchFarmerByParam.
     */
    public static final String C_API_SELECT_FEEDER_NAME = "/farmersController/checkNameExists.do";

    /**
     * The action syncFarmerByParam differs from searchFarmerByParam in C_API_FUZZY_SEARCH, even
     * though both end in ByParam and share farmersController.
     */
    public static final String C_API_SELECT_FEEDER_INFO = "/farmersController/syncFarmerByParam.do";

    /**
     * 搜索饲养员
     */
    public static final String C_API_FUZZY_SEARCH_FARMER = "/farmersController/v2d0/searchFarmerForBack.do";

    /**
     * 同步饲养员
     */
    public static final String C_API_DOWNLOAD_FEEDER = "/farmersController/syncFarmers.do";

    /**
     * This is the upload counterpart of C_API_DOWNLOAD_FEEDER. The download path has no v2d0
     * segment and this upload path does, so building both from one pattern would produce a wrong
     * value for one of them.
     */
    public static final String C_API_UPLOAD_FEEDER = "/farmersController/v2d0/uploadFarmers.do";

    /**
     * This sync path sits under sendingSeedlingController. It is paired with
     * C_API_UPLOAD_TASK_SEND_CHILD, which uses the same segment with the action
     * uploadSendingSeedling.
     */
    public static final String C_API_DOWNLOAD_TASK_SEND_CHILD = "/sendingSeedlingController/syncSendingSeedling.do";

    /**
     * Shares breedingContractController with C_API_SEARCH_RAISE. The actions
     * getBCWhenAppFarmerCost and getDataWhenAppFarmerCost differ only in their prefix, so each
     * constant must keep its own exact string.
     */
    public static final String C_API_SEARCH_CONSTRACT = "/breedingContractController/getBCWhenAppFarmerCost.do";

    /**
     * This is the companion to C_API_SEARCH_CONSTRACT under the same controller segment. Only the
     * getData prefix of the action tells the two apart.
     */
    public static final String C_API_SEARCH_RAISE = "/breedingContractController/getDataWhenAppFarmerCost.do";

    /**
     * This upload path has no v2d0 segment, unlike uploads such as C_API_UPLOAD_FEEDER.
     */
    public static final String C_API_UPLOAD_TASK_SEND_CHILD = "/sendingSeedlingController/uploadSendingSeedling.do";

    /**
     * This is the sync half of the send-food pair under sendingFeedsController.
     * C_API_UPLOAD_TASK_SEND_FOOD and C_API_SELECT_FEEDER_TASK also use this segment.
     */
    public static final String C_API_DOWNLOAD_TASK_SEND_FOOD = "/sendingFeedsController/syncSendingFeeds.do";

    /**
     * This is the upload half of that pair. Like C_API_UPLOAD_TASK_SEND_CHILD, it carries no v2d0
     * segment.
     */
    public static final String C_API_UPLOAD_TASK_SEND_FOOD = "/sendingFeedsController/uploadSendingFeeds.do";

    /**
     * 查询送料任务
     */
    public static final String C_API_SELECT_FEEDER_TASK = "/sendingFeedsController/toAppSearchPage.do";

    /**
     * The controller segment here is sendseedlingController, spelled differently from the
     * sendingSeedlingController used by C_API_DOWNLOAD_TASK_SEND_CHILD and
     * C_API_UPLOAD_TASK_SEND_CHILD. Any change to either spelling produces a different path.
     */
    public static final String C_API_SELECT_CHILD_TASK = "/sendseedlingController/toAppSearchPage.do";

    /**
     * 同步苗种厂
     */
    public static final String C_API_DOWNLOAD_CHILD_FACTORY = "/seedingFactoryController/syncSeedingFactory.do";

    /**
     * This is the upload half of the factory pickup pair under
     * pickingSeedlingFromFactoryController. Its download half,
     * C_API_DOWNLOAD_RECV_CHILD_RECORD_4_FACTORY, has no v2d0 segment.
     */
    public static final String C_API_UPLOAD_RECV_CHILD_RECORD_4_FACTORY = "/pickingSeedlingFromFactoryController/v2d0/uploadPickingSeedlingFromFactory.do";

    /**
     * The action uploadpickingSeedlingOfPigNew keeps a lower-case letter right after upload. The
     * URI standard treats path text as case-sensitive, so this spelling must be kept exactly.
     */
    public static final String C_API_UPLOAD_RECV_CHILD_RECORD_2 = "/pickingSeedlingOfPigNewController/v2d0/uploadpickingSeedlingOfPigNew.do";

    /**
     * This is the download half of the pair with C_API_UPLOAD_RECV_CHILD_RECORD_4_FACTORY.
     * C_API_SELECT_RECV_CHILD_4_FACTORY and C_API_GET_FACTORYNAME also sit under this controller
     * segment.
     */
    public static final String C_API_DOWNLOAD_RECV_CHILD_RECORD_4_FACTORY =  "/pickingSeedlingFromFactoryController/syncPickingSeedlingFromFactory.do";

    /**
     * This is the download half paired with C_API_UPLOAD_RECV_CHILD_RECORD_2. Its action
     * syncpickingSeedlingOfPigNew also keeps a lower-case letter after the sync prefix.
     */
    public static final String C_API_DOWNLOAD_RECV_CHILD_RECORD_2 = "/pickingSeedlingOfPigNewController/syncpickingSeedlingOfPigNew.do";

    /**
     * The controller segment reads Seedling while the action uploadPickSeedingOfPoultry reads
     * Seeding. Any change to either spelling produces a different path, so both stay as written.
     */
    public static final String C_API_UPLOAD_RECV_CHILD_RECORD = "/pickingSeedlingOfPoultryController/v2d0/uploadPickSeedingOfPoultry.do";

    /**
     * This is the download half of the poultry pickup pair. C_API_SELECT_RECV_CHILD_4_FEEDER is
     * the third constant under the same controller segment.
     */
    public static final String C_API_DOWNLOAD_RECV_CHILD_RECORD = "/pickingSeedlingOfPoultryController/syncPickSeedingOfPoultry.do";

    /**
     * The action toAppSearchPage also appears under pickingSeedlingFromFactoryController,
     * pickingFeedsFromfactoryController, requisitionsOfFeedsController, sendingFeedsController and
     * sendseedlingController. Only the controller segment separates these six paths.
     */
    public static final String C_API_SELECT_RECV_CHILD_4_FEEDER = "/pickingSeedlingOfPoultryController/toAppSearchPage.do";

    /**
     * This search-page path sits under pickingSeedlingFromFactoryController, alongside the factory
     * pickup upload and download paths above.
     */
    public static final String C_API_SELECT_RECV_CHILD_4_FACTORY = "/pickingSeedlingFromFactoryController/toAppSearchPage.do";

    /**
     * The controller segment pickingFeedsFromfactoryController has factory in lower case.
     * C_API_SELECT_RECV_DURG_4_FACTORY uses the same segment with the action
     * toAppSearchMedicinePage instead.
     */
    public static final String C_API_SELECT_RECV_FOOD_4_FACTORY = "/pickingFeedsFromfactoryController/toAppSearchPage.do";

    /**
     * This upload path for factory feed pickups carries v2d0, while its sync counterpart
     * C_API_DOWNLOAD_RECV_FOOD_RECORD_4_FACTORY does not.
     */
    public static final String C_API_UPLOAD_RECV_FOOD_RECORD_4_FACTORY = "/pickingFeedsFromfactoryController/v2d0/uploadPickingFeedsFromfactory.do";

    /**
     * 同步饲料到货记录
     */
    public static final String C_API_DOWNLOAD_RECV_FOOD_RECORD_4_FACTORY = "/pickingFeedsFromfactoryController/syncPickingFeedsFromfactory.do";

    /**
     * 按供应商同步饲料
     */
    public static final String C_API_DOWNLOAD_GET_FEED_BY_CLIENT = "/pickingFeedsFromfactoryController/syncFeedsBySuplier.do";

    /**
     * This sync path sits under requisitionsOfFeedsController. That segment also serves
     * C_API_UPLOAD_RECV_FOOD_RECORD_4_FEEDER, C_API_SELECT_MATERIAL_RECEIVE, API_GET_PICKING_FOODS
     * and the v2d0 sync paths for single records, sending details and sending data.
     */
    public static final String C_API_DOWNLOAD_RECV_FOOD_RECORD_4_FEEDER = "/requisitionsOfFeedsController/syncRequisitionsOfFeeds.do";

    /**
     * 同步单条饲料领料记录，用于料余处理
     */
    public static final String C_API_DOWNLOAD_RECV_FOOD_RECORD_FOR_FOOD_DEAL = "/requisitionsOfFeedsController/v2d0/syncRequisitionsOfFeedsOne.do";

    /**
     * 同步送料明细
     */
    public static final String C_API_DOWNLOAD_SEND_MATERIEL_INFO = "/requisitionsOfFeedsController/v2d0/syncSendingMingxi.do";

    /**
     * 下载饲料到货记录
     */
    public static final String C_API_GET_RECV_FOOD_RECORD_4_FACTORY = "/pickingFeedsFromfactoryController/syncPickingFeedsFromfactoryseven.do";

    /**
     * 下载饲料到货记录
     */
    public static final String C_API_GET_RECV_FOOD_RECORD_4_FACTORY2 = "/pickingFeedsFromfactoryController/syncPickingFeedsFromfactoryin.do";

    /**
     * 养殖合同饲料领料记录中同步数据接口
     */
    public static final String C_API_GET_RECV_FOOD_RELATION = "/pickingFeedsFromfactoryController/syncPickingFeedsFromfactoryoneday.do";
    /**
     * 养殖合同饲料领料记录中同步数据接口 按id
     */
    public static final String C_API_GET_RECV_FOOD_RELATION_ID = "/pickingFeedsFromfactoryController/syncPickingFeedsFromfactorybyid.do";

    /**
     * 饲料接口
     */
    public static final String C_API_VIEW_FOOD_INFO = "/lineController/toFeedsLine.do";

    /**
     * This feeding-record upload carries v2d0, and its sync counterpart is
     * C_API_DOWNLOAD_VISIT_FEED_RECORD. C_API_VIEW_DRUG_INFO reads toApiList from the same
     * feedingFeedsController segment.
     */
    public static final String C_API_UPLOAD_VISIT_FEED_RECORD = "/feedingFeedsController/v2d0/uploadFeedingFeeds.do";

    /**
     * This inventory upload sits under feedingInventoryController and is paired with
     * C_API_DOWNLOAD_VISIT_STOCK_RECORD. The v2d0 segment appears only on the upload side.
     */
    public static final String C_API_UPLOAD_VISIT_STOCK_RECORD = "/feedingInventoryController/v2d0/uploadFeedingInventory.do";

    /**
     * This treatment upload sits under feedingTreatmentController and is paired with
     * C_API_DOWNLOAD_VISIT_TREAT_RECORD.
     */
    public static final String C_API_UPLOAD_VISIT_TREAT_RECORD = "/feedingTreatmentController/v2d0/uploadFeedingTreatment.do";

    /**
     * The three visit sync paths from here mirror the three uploads above in the same order: feed,
     * stock, treat. Each drops v2d0 and replaces the upload prefix of the action with sync.
     */
    public static final String C_API_DOWNLOAD_VISIT_FEED_RECORD = "/feedingFeedsController/syncFeedingFeeds.do";

    /**
     * Sync counterpart of C_API_UPLOAD_VISIT_STOCK_RECORD, on the same controller with the action
     * syncFeedingInventory.
     */
    public static final String C_API_DOWNLOAD_VISIT_STOCK_RECORD = "/feedingInventoryController/syncFeedingInventory.do";

    /**
     * Sync counterpart of C_API_UPLOAD_VISIT_TREAT_RECORD, on the same controller with the action
     * syncFeedingTreatment.
     */
    public static final String C_API_DOWNLOAD_VISIT_TREAT_RECORD = "/feedingTreatmentController/syncFeedingTreatment.do";

    /**
     * Holds exactly the same path, v2d0 segment included, as C_API_UPLOAD_WEIGHT_LIST_RECORD_v2d0
     * on the next line. They are separate constants, so changing one value leaves the other
     * pointing at the old path.
     */
    public static final String C_API_UPLOAD_WEIGHT_LIST_RECORD = "/coldSellingPoultryController/v2d0/uploadColdSellingPoultry.do";

    /**
     * The string is identical to the constant above. The v2d0 suffix in the name repeats the path
     * segment and adds nothing to the value.
     */
    public static final String C_API_UPLOAD_WEIGHT_LIST_RECORD_v2d0 = "/coldSellingPoultryController/v2d0/uploadColdSellingPoultry.do";

    /**
     * This is the sync counterpart of the two weight-list upload constants above. It uses the same
     * coldSellingPoultryController segment but has no v2d0.
     */
    public static final String C_API_DOWNLOAD_WEIGHT_LIST_RECORD = "/coldSellingPoultryController/syncColdSellingPoultry.do";

    /**
     * Two sellingResultController syncs sit together here. This action ends in OneDay, while
     * C_API_DOWNLOAD_CROP_EDIT uses plain syncSellingResult, so only that suffix separates them.
     */
    public static final String C_API_DOWNLOAD_COLLET_CROP = "/sellingResultController/syncSellingResultOneDay.do";

    /**
     * This is the sync half of the crop-edit pair. C_API_UPLOAD_CROP_EDIT_RECORD uploads to the
     * same controller segment.
     */
    public static final String C_API_DOWNLOAD_CROP_EDIT = "/sellingResultController/syncSellingResult.do";

    /**
     * This upload has no v2d0 segment, matching the plain style of C_API_DOWNLOAD_CROP_EDIT.
     */
    public static final String C_API_UPLOAD_CROP_EDIT_RECORD = "/sellingResultController/uploadSellingResult.do";

    /**
     * This sync half sits under sellingFullGrownController and is paired with
     * C_API_UPLOAD_CROP_RECORD, whose action is uploadFullGrown.
     */
    public static final String C_API_DOWNLOAD_CROP_RECORD = "/sellingFullGrownController/syncFullGrown.do";
    /**
     * 上传买鸡记录
     */
    public static final String C_API_UPLOAD_CROP_RECORD = "/sellingFullGrownController/uploadFullGrown.do";

    /**
     * Starts a run of four interfaceBatchcodeController syncs: syncBatchcode here, then
     * syncBatchcodeAll, syncBatchcodeHis and syncBatchcodeFeeding. They share a stem, so a typo in
     * the suffix can silently point at a sibling path.
     */
    public static final String C_API_DOWNLOAD_CONTRACT_FEEDING_FROM_WEB = "/interfaceBatchcodeController/syncBatchcode.do";

    /**
     * Same segment and stem as the line above, with All appended to the action.
     */
    public static final String C_API_DOWNLOAD_CONTRACT_FEEDING_FROM_WEB_ALL = "/interfaceBatchcodeController/syncBatchcodeAll.do";


    /**
     * The action is syncBatchcodeHis. The same controller also serves the two farmer money syncs
     * and getFarmerCostList, which API_FRAM_COST_REPORT uses.
     */
    public static final String C_API_DOWNLOAD_CONTRACT_HISTORY = "/interfaceBatchcodeController/syncBatchcodeHis.do";

    /**
     * The action syncBatchcodeFeeding ends the batch-code sync group.
     */
    public static final String C_API_DOWNLOAD_CONTRACT_COLLECT = "/interfaceBatchcodeController/syncBatchcodeFeeding.do";

    /**
     * Holds the same path as API_UPDATE_TZ_MESSAGES, and both must be edited to move them
     * together. API_GET_TZ_MESSAGES, API_GET_TZ_MESSAGES_NOT_READ and API_GET_HOME_MESSAGE_INFO
     * also use tzMsgAppController.
     */
    public static final String C_API_REMIND_DO_READ = "/tzMsgAppController/updateTzMsgApp.do";

    /**
     * 饲养对账查询
     */
    public static final String C_API_REPORT_MARGIN_INFO = "/interfaceBatchcodeController/syncGetFarmerMoney.do";

    /**
     * 饲养对账查询
     */
    public static final String C_API_REPORT_MARGIN_INFO_LY = "/interfaceBatchcodeController/syncGetFarmerMoneyNew.do";

    /**
     *          饲养员用药操作的接口列表
     */
    /**
     * 获取处方请求地址 请求列表
     */
    public static final String API_GET_PRESCRIPTIONS = "/prescriptionController/syncGetPrescriptionList.do";
    /**
     * 获取处方请求地址 请求各自的信息
     */
    public static final String API_GET_CHECKED_PRESCRIPTIONS = "/prescriptionController/syncObsoleteApproval.do";
    /**
     * 查询仓库的地址
     */
    public static final String API_GET_WAREHOUSE = "/companyWarehouseController/syncCompanyWarehouse.do";
    /**
     * 查询仓库物料
     */
    public static final String API_GET_WAREHOUSE_DRUGS = "/prescriptionController/syncGetWareHouseMateriel.do";
    /**
     * 提交使用记录接口地址
     */
    public static final String API_UPLOAD_PRESCRIPTIONS = "/prescriptionController/uploadPrescriptionRecords.do";
    /**
     * 验证通过或驳回请求接口地址
     */
    public static final String API_UPDATE_PRESCRIPTION_CHECK_STATUS = "/prescriptionController/approval.do";
    /**
     * 新增或修改物料领料记录
     */
    public static final String API_ADD_OR_UPDATE_RECEIVE_DRUG = "/requisitionsOfMaterielController/v2d0/uploadRequisitionsOfMateriel.do";
    /**
     * 初始化领料物料
     */
    public static final String API_INIT_RECEIVE_DRUG = "/feedsController/findMaterielListWhenApp.do";
    /**
     * 查询领料记录
     */
    public static final String API_GET_RECEIVE_DRUG_LIST = "/requisitionsOfMaterielController/syncRequisitionsOfMaterielList.do";
    /**
     * 确认领料并上传照片
     */
    public static final String API_AFFIRM_RECEIVE_DRUG = "/requisitionsOfMaterielController/updateRequisitionsOfMaterielAndPhoto.do";
    /**
     * 删除领料记录
     */
    public static final String API_DELETE_RECEIVE_DRUG ="/requisitionsOfMaterielController/v2d0/deleteRequisitionsOfMateriel.do";
    /**
     * 获取物料金额
     */
    public static final String API_GETDRUG_COSTINFO = "/prescriptionController/synMaterielAmount.do";

    /**
     * 获取无金额的农户
     */
    public static final String API_GETNOTAMOUNTFARMER = "/farmersController/getNotAmountFarmer.do";
    /**
     *          饲养员选择饲料操作的接口列表
     */
    /**
     * 初始化领料信息 其他类别
     */
    public static final String API_INIT_RECEIVE_OTHERFOOD = "/feedsController/findOtherListWhenApp.do";

    /**
     * 查询调取仓库中其他类别
     */
    public static final String API_GET_WAREHOUSE_OTHERFOOD = "/companyWarehouseController/syncCompanyWarehousse.do";
    /**
     * 查询产品名称和单价
     */
    public static final String API_RECEIVE_OTHERFOOD_UPLOADPRICH = "/feedsController/findOtherListWhenAppPrice.do";
    /**
     * 查询其他类别信息
     */
    public static final String API_GET_WAREHOUSE_OTHERFOOD_INFO = "/feedsController/findOtherListWhenApp.do";

    /**
     * 查询领料信息 其他类别
     */
    public static final String API_GET_RECEIVE_OTHERFOOD_LIST = "/requisitionsOfMaterielController/syncRequisitionsOfOther.do";

    /**
     * 新增或修改其他类别领料记录
     */
    public static final String API_ADD_OR_UPDATE_RECEIVE_OTHERFOOD = "/requisitionsOfMaterielController/v2d0/uploadRequisitionsOfOther.do";

    /**
     * 删除领料记录  其他类别
     */
    public static final String API_DELETE_RECEIVE_OTHERFOOD = "/requisitionsOfMaterielController/v2d0/deleteRequisitionsOfMateriel.do";

    /**
     * 获取电气检查
     */
    public static final String API_GETELECTRIC_CHECKUP = "/checkupController/getElectricCheckupByApp.do";
    /**
     * 获取设备检查
     */
    public static final String API_GETEQUIPMENT_CHECKUP = "/checkupController/getEquipmentCheckupByApp.do";
    /**
     * 新增或修改用药计划
     */
    public static final String API_DRUG_PLAN_ADD_OR_UPDATE = "/driusPlanController/uploadSicklyPig.do";
    /**
     * 删除用药计划
     */
    public static final String API_DRUG_PLAN_DELETE = "/driusPlanController/deleteDriusPlan.do";
    /**
     * 获取用药计划列表
     */
    public static final String API_DRUG_PLAN_GET_LIST = "/driusPlanController/getDriusPlan.do";
    /**
     * 获取药品
     */
    public static final String API_DRUG_PLAN_GET_GRUGS = "/driusPlanController/getDrugs.do";
    /**
     * 初始化部门
     */
    public static final String API_DRUG_PLAN_INIT_DEPT = "/driusPlanController/initDept.do";
    /**
     * 初始化养殖合同
     */
    public static final String API_DRUG_PLAN_INIT_CONTRACT = "/driusPlanController/initBreedingContract.do";
    /**
     * 获取排苗计划列表
     */
    public static final String API_SEEDING_PLAN_LIST = "/seedlingArrangementPlanController/getListByApp.do";
    /**
     * 获取待审批排苗计划列表
     */
    public static final String API_SEEDING_PLAN_APPROVE_LIST = "/seedlingArrangementPlanController/getListByAppZG.do";

    /**
     * 新增排苗计划
     */
    public static final String API_SEEDING_PLAN_ADD = "/seedlingArrangementPlanController/uploadByApp.do";
    /**
     * 查询可做安排计划的农户
     */
    public static final String API_SEEDING_PLAN_ADD_LIST = "/seedlingArrangementPlanController/getFarmerBatchcode.do";
    /**
     * 通过或拒绝申请
     */
    public static final String API_SEEDING_PLAN_APPROVE = "/seedlingArrangementPlanController/checkByApp.do";
    /**
     * 删除排苗计划
     */
    public static final String API_SEEDING_PLAN_DELETE = "/seedlingArrangementPlanController/deleteByApp.do";
    /**
     * 同步车辆记录
     */
    public static final String API_GET_PLATE_NUMBER = "/carsRecordController/syncCarsRecord.do";
    /**
     * 获取车辆记录
     */
    public static final String API_CARS_RECORD= "/carsRecordController/getDataByApp.do";

    /**
     * 初始化洗消车辆合同
     */
    public static final String API_INIT_CARNUM = "/decontaMinateController/syncEvaLuationContract.do";

    /**
     * 同步洗消记录
     */
    public static final String API_WASHCAR_INFO = "/decontaMinateController/syncDecontaMinate.do";

    /**
     * 上传洗消记录
     */
    public static final String API_WASHCAR_UPLOAD = "/decontaMinateController/uploadDecontaMinate.do";


    /**
     * 获取收购方
     */
    public static final String API_GET_ACQUIRER= "/saleResultController/getAcquirerByApp.do";
    /**
     * 获取评估详情
     */
    public static final String API_SELLASSESS_INFO = "/evaLuationController/syncEvaLuationDetails.do";
    /**
     * 上传评估
     */
    public static final String API_SELLASSESS_UPLOAD = "/evaLuationController/uploadEvaLuation.do";

    /**
     * The value equals API_CHECKUP_PIG_UPLOAD, the uploadSixByApp action under checkupController,
     * even though the names differ. Readers of either constant get the same path string.
     */
    public static final String API_SELLASSESS_GETAPPROVELIST= "/checkupController/uploadSixByApp.do";
    /**
     * 同步评估合同
     */
    public static final String API_SELLASSESS_SYNC = "/evaLuationController/syncEvaLuationContract.do";
    /**
     * 获取安全检查列表
     */
    public static final String API_CHECKUP_SAFE_LIST = "/checkupController/getUEAllListByApp.do";
    /**
     * 获取死亡趋势分析
     */
    public static final String API_GETTRENDOFDEATHANALYSE = "/lineController/getTrendOfDeathAnalyse.do";

    /**
     * Sits under lineController with API_GETTRENDOFDEATHANALYSE, API_GETTRENDOFDEATHANALYSE_INFO
     * and C_API_VIEW_FOOD_INFO. This constant's action is getFarmerBatch.
     */
    public static final String API_GETFARMERBATCH_LINE = "/lineController/getFarmerBatch.do";
    /**
     * 获取死亡数量统计
     */
    public static final String API_GET_DEAD_AMOUNTCOUNT = "/obsoletesOfPoultryController/getAmountCount.do";
    /**
     * 获取死亡分析
     */
    public static final String API_GETTRENDOFDEATHANALYSE_INFO = "/lineController/getDeathAnalyse.do";
    /**
     * 获取机构
     */
    public static final String API_GETOFFICE = "/officeController/getOfficeByApp.do";
    /**
     * 按合同同步日常巡检
     */
    public static final String API_GET_INSPECTIONS = "/dailyInspectionController/syncDailyInspectionByContractid.do";
    /**
     * 初始化日常巡检
     */
    public static final String API_GET_INSPECTION_INIT = "/dailyInspectionController/syncPitem005ByContractid.do";
    /**
     * 按合同同步饲料领料记录
     */
    public static final String API_GET_PICKING_FOODS = "/requisitionsOfFeedsController/syncRequisitionsOfFeedsByContractid.do";
    /**
     * 更新或添加检查表
     */
    public static final String API_UPLOAD_INSPECTIONS = "/dailyInspectionController/updateRequisitionsOfFeeds.do";
    /**
     * 获取合同下饲料接口
     */
    public static final String API_GET_CONTRACT_FEEDS = "/usedrugRecordsController/getContractFeeds.do";
    /**
     * 同步农户合同库存
     */
    public static final String API_GET_DRUG_AND_FOOD_STOCK = "/contractFeedsStokController/syncFarmerContractStok.do";
    /**
     * 同步农户合同库存
     */
    public static final String API_GET_SYNC_FARMER_CONTRACT_STOCK = "/contractFeedsStokController/syncFarmerContractStok.do";
    /**
     * 获取用药记录
      */
    public static final String API_GET_USE_DRUG_RECORDS ="/usedrugRecordsController/getUsedrugRecords.do";
    /**
     * 提交用药记录
     */
    public static final String API_UPLOAD_USE_DRUG_RECORDS ="/usedrugRecordsController/uploadUsedrugRecords.do";
    /**
     * 按合同同步物料盘点
     */
    public static final String API_GET_INVENTORIES ="/materialInventoryController/syncMaterialInventoryByContractid.do";
    /**
     * 初始化物料盘点
     */
    public static final String API_GET_INVENTORY_INIT ="/materialInventoryController/initAddMetaialInventory.do";
    /**
     * 上传盘点记录
     */
    public static final String API_UPLOAD_INVENTORIES ="/materialInventoryController/updateMaterialInventory.do";

    /**
     * 疾病录入
     */
    public static final String API_UPLOAD_DISEASERECORD ="/sicklyPigController/uploadSicklyPig.do";

    /**
     * 查询疾病记录
     */
    public static final String API_SYNC_DISEASERECORD ="/sicklyPigController/synSicklyPigRecorDing.do";

    /**
     * 按日期查询疾病记录
     */
    public static final String API_SYNC_DISEASERECORD_STATISTICE ="/sicklyPigController/synSicklyPigRecorDingByDate.do";

    /**
     * 上传领料照片
     */
    public static final String API_UPDATE_PICKING_DRUGS ="/requisitionsOfMaterielController/v2d0/uploadRequisitionsOfMaterielPhoto.do";

    /**
     * 查看用户饲料申请
     */
    public static final String API_GET_PICKING_DRUGS ="/requisitionsOfFeedsController/getFeedsListOnline.do";

    /**
     * 提交在线物料申请
     */
    public static final String API_UPLOAD_PICKING_DRUGS ="/requisitionsOfFeedsController/uploadMaterielOnline.do";

    /**
     * 提交领料申请接口
     */
    public static final String API_UPLOAD_PICKING_FOODS ="/requisitionsOfFeedsController/updateRequisitionsOfFeeds.do";

    /**
     * 同步通知消息
     */
    public static final String API_GET_TZ_MESSAGES ="/tzMsgAppController/syncTzMsgApp.do";

    /**
     * 同步未读通知消息
     */
    public static final String API_GET_TZ_MESSAGES_NOT_READ = "/tzMsgAppController/syncTzMsgAppNotRead.do";

    /**
     * 更新通知消息
     */
    public static final String API_UPDATE_TZ_MESSAGES = "/tzMsgAppController/updateTzMsgApp.do";

    /**
     * 按类型同步未读通知消息
     */
    public static final String API_GET_HOME_MESSAGE_INFO ="/tzMsgAppController/syncTzMsgAppNotReadByType.do";

    /**
     * 获取送料计划详情
     */
    public static final String API_FEED_DETAILS ="/sendingPlanOfFeedsController/getListByIdByApp.do";

    /**
     * 送料计划提醒
     */
    public static final String API_FEED_REMIND ="/sendingPlanOfFeedsController/getViewByAppRemind.do";

    /**
     * 获取送料参考表
     */
    public static final String API_GET_REPORT_FEED_REFERENCE = "/sendingPlanOfFeedsController/syncGetTableList.do";

    /**
     * 养殖对帐查询
     */
    public static final String API_FRAM_COST_REPORT = "/interfaceBatchcodeController/getFarmerCostList.do";

    /**
     * 技术员 养殖看板
     */
    public static final String API_BREED_BOARD_DATE = "/checkMsgController/getCountByApp.do";

    /**
     * 技术员 养殖看板
     */
    public static final String API_BREED_BOARD_LIST = "/checkMsgController/getListByApp.do";

    /**
     * 农户看板
     */
    public static final String API_FARMER_BOARD_DATE = "/checkMsgController/getFarmerListByApp.do";

    /**
     * 下载免疫接种计划列表
     */
    public static final String API_GET_IMMUNE_PLANS ="/immuePlansController/findImmuePlans.do";

    /**
     * 下载免疫接种计划详情
     */
    public static final String API_IMMUE_GETIMMUEPLANS ="/immuePlansController/GetImmuePlans.do";

    /**
     * 下载免疫情况
     */
    public static final String API_IMMUE_GETINFO ="/feedingImmuneController/GetDataByMsgid.do";

    /**
     * 获取检查模板
     */
    public static final String API_CHECKUP_CUSTOM_SYNC ="/checkMouldController/getCheckMould.do";

    /**
     * 上传模板检查结果
     */
    public static final String API_CHECKUP_CUSTOM_UPLOAD ="/checkupMouldController/uploadByApp.do";

    /**
     * 获取六要素检查列表
     */
    public static final String API_CHECKUP_PIG_LIST ="/checkupController/getSixAllListByApp.do";

    /**
     * 获取六要素检查详情
     */
    public static final String API_CHECKUP_PIG_INFO ="/checkupController/getSixListByApp.do";

    /**
     *  提交六要素
     */
    public static final String API_CHECKUP_PIG_UPLOAD ="/checkupController/uploadSixByApp.do";

    /**
     * 获取安全检查详情
     */
    public static final String API_CHECKUP_SAFE_INFO ="/checkupController/getUEListByApp.do";

    /**
     * 提交安全检查
     */
    public static final String API_CHECKUP_SAFE_UPLOAD = "/checkupController/uploadUEByApp.do";


    /**
     * 审批检查
     */
    public static final String API_CHECKUP_APPROVE_UPLOAD ="/checkupController/checkByApp.do";

    /**
     * 提交复检
     */
    public static final String API_CHECKUP_RECHECK_UPLOAD ="/checkupController/uploadRecheckByApp.do";

    /**
     * 提交检查
     */
    public static final String API_CHECKUP_UPLOAD ="/checkupController/uploadByApp.do";

    /**
     * 获取设备检查字典
     */
    public static final String API_CHECKUP_GETEQUIOOMENTCHECKUP ="/checkupController/getEquipmentCheckupByAppZiDian.do";

    /**
     * 获取检查列表
     */
    public static final String API_CHECKUP_GETINFO ="/checkupController/getListByApp.do";

    /**
     * 同步检查项目
     */
    public static final String API_CHECKUP_ITEM ="/checkItemController/syncCheckItem.do";

    /**
     * 删除销售结果
     */
    public static final String API_SALE_DELETE="/saleResultController/deleteByApp.do";

    /**
     * 上传销售结果
     */
    public static final String API_SALE_UPLOAD="/saleResultController/uploadByApp.do";

    /**
     * 判断销售数量
     */
    public static final String API_SALE_JUDGE = "/saleResultController/judgeCountByApp.do";

    /**
     * 获取销售结果
     */
    public static final String API_SALE_GETINFO = "/saleResultController/getDataByApp.do";

    /**
     * 获取苗种厂
     */
    public static final String API_CHILD_VARIETY="/seedingFactoryController/getSeedingFactoryAndIdByApp.do";

    /**
     * 获取厂家名称
     */
    public static final String API_GET_FACTORYNAME = "/pickingSeedlingFromFactoryController/getFactoryNameByApp.do";

    /**
     * 手机APP终端检查更新
     */
    public static final String API_GET_APP_UPDATE= "/mobileController/getApp.do";

    /**
     * 估算农户收益
     */
    public static final String API_RECKONFARMERPROFIT= "/breedingContractController/getReckonFarmerProfit.do";

    /**
     * 获取指标
     */
    public static final String API_REPORT_GETTARGET= "/breedingContractController/getTarget.do";

    /**
     * 上传死亡申请单
     */
    public static final  String C_API_UPLOAD_DEAD_CHECK = "/obsoletesOfController/v2d0/uploadObsoleteOfPoultryDstatus.do";

    /**
     * 上传死亡检查
     */
    public static final  String C_API_VISIT_DEATH_CHECK_ADD_OR_UPDATE = "/deathAmoyCheckController/uploadDeathAmoyCheck.do";

    /**
     * 查询死亡检查
     */
    public static final  String C_API_VISIT_DEATH_CHECK_INFO = "/deathAmoyCheckController/syncDeathAmoyCheck.do";

    /**
     * 获取密钥
     */
    public final static  String C_API_GET_PASS_KEY = "/loadPasskey.do";

    /**
     * 获取审批记录
     */
    public final static  String C_API_GET_APPROVAL_RECORD = "/specialApprovalController/getApprovalList.do";

    /**
     * 获取走访死亡记录
     */
    public final static  String C_API_DOWNLOAD_VISIT_DEAD_RECORD = "/obsoletesOfPoultryController/syncObsoleteOfPoultry.do";

    /**
     * 上传走访死亡记录
     */
    public final static  String C_API_UPLOAD_VISIT_DEAD_RECORD = "/obsoletesOfPoultryController/v2d0/uploadObsoleteOfPoultry.do";

    /**
     * 获取审批中走访死亡记录
     */
    public final static  String C_API_GET_CHECK_DEAD_HISTORY = "/obsoletesOfPoultryController/syncObsoleteApproval.do";

    /**
     * 审批走访死亡记录
     */
    public final static  String C_API_CHECK_DEAD_RECORD = "/obsoletesOfPoultryController/approval.do";

    /**
     * 获取待办走访死亡记录
     */
    public final static  String C_API_DOWNLOAD_USER_TO_DO = "/obsoletesOfPoultryController/syncObsoleteOfPoultryDaiban.do";

    /**
     * 同步剩余物料处理
     */
    public final static  String C_API_DOWNLOAD_DRUG_DEAL = "/feedingRemainingMaterielController/syncFeedingRemainingMateriel.do";

    /**
     * Holds the same path as C_API_DOWNLOAD_DRUG_DEAL above. The two constants are independent, so
     * editing one does not move the other.
     */
    public final static  String C_API_GET_DRUG_DEAL_INFO = "/feedingRemainingMaterielController/syncFeedingRemainingMateriel.do";

    /**
     * 初始化物料处理
     */
    public final static  String C_API_INIT_DRUG_DEAL = "/feedingRemainingMaterielController/GetContractFeedsStok.do";

    /**
     * 新增物料处理
     */
    public final static  String C_API_ADD_OR_UPDATE_DRUG_DEAL = "/feedingRemainingMaterielController/uploadFeedingRemainingMateriel.do";

    /**
     * 上传物料处理
     */
    public static final String C_API_UPLOAD_DRUG_DEAL = "/feedingRemainingMaterielController/uploadFeedingRemainingMateriel.do";
    /**
     * 删除物料处理
     */
    public final static  String C_API_DELETE_DRUG_DEAL = "/feedingRemainingMaterielController/deleteFeedingRemainingMateriel.do";

    /**
     * This sync path sits under feedingRemainingFeedsController, a different segment from the
     * feedingRemainingMaterielController used by the drug-deal constants above it.
     */
    public final static  String C_API_DOWNLOAD_FEED_DEAL = "/feedingRemainingFeedsController/syncFeedingRemainingFeeds.do";

    /**
     * This is the upload counterpart of C_API_DOWNLOAD_FEED_DEAL and carries v2d0.
     * C_API_UPLOAD_FOOD_SURPLUS uses the same controller but the action uploadFeedingRemainFeeds,
     * with no v2d0 and with Remain in place of Remaining.
     */
    public final static  String C_API_UPLOAD_FEED_DEAL = "/feedingRemainingFeedsController/v2d0/uploadFeedingRemainingFeeds.do";

    /**
     * Holds the same path as C_API_DELETE_DRUG_DEAL: both point at deleteFeedingRemainingMateriel.
     * The other-food constants around it use Other actions for init, sync and upload.
     */
    public final static  String C_API_DELETE_OTHERFOOD_DEAL = "/feedingRemainingMaterielController/deleteFeedingRemainingMateriel.do";

    /**
     * 初始化其他类别处理
     */
    public final static  String C_API_INIT_OTHERFOOD_DEAL = "/feedingRemainingMaterielController/GetContractOtherStok.do";

    /**
     * 同步其他类别处理
     */
    public static final String C_API_GET_OTHERFOOD_DEAL_INFO = "/feedingRemainingMaterielController/syncFeedingRemainingOther.do";

    /**
     * This upload is the Other counterpart of C_API_ADD_OR_UPDATE_DRUG_DEAL and
     * C_API_UPLOAD_DRUG_DEAL, which both hold uploadFeedingRemainingMateriel.
     */
    public final static  String C_API_ADD_OR_UPDATE_OTHERFOOD_DEAL = "/feedingRemainingMaterielController/uploadFeedingRemainingOther.do";

    /**
     * This list path uses the action getFeedingRemainFeeds under feedingRemainingFeedsController.
     * The init, upload and delete surplus constants below share the RemainFeeds spelling.
     */
    public final static  String C_API_GET_FOOD_SURPLUS_LIST = "/feedingRemainingFeedsController/getFeedingRemainFeeds.do";

    /**
     * 初始化料余
     */
    public final static  String C_API_GET_FOOD_SURPLUS_INIT = "/feedingRemainingFeedsController/initFeedingRemainFeeds.do";

    /**
     * 上传料余
     */
    public final static  String C_API_UPLOAD_FOOD_SURPLUS = "/feedingRemainingFeedsController/uploadFeedingRemainFeeds.do";

    /**
     * This is the only delete path under feedingRemainingFeedsController in this class.
     */
    public final static  String C_API_DELETE_FOOD_SURPLUS = "/feedingRemainingFeedsController/deleteFeedingRemainFeeds.do";

    /**
     * Holds the same path as API_GET_FEEDS_PLAN_JUDGE further down. The similar
     * checkSendingPlanOfFeeds in API_GET_FEEDS_PLAN_JUDGE_OR_SPECIAL_PERMIT is a different action.
     */
    public final static  String C_API_CHECK_SENDING_PLAN_OF_FEEDS = "/sendingPlanOfFeedsController/judgeSendingPlanOfFeeds.do";

    /**
     * This sync path sits under sendingPlanOfFeedsController. API_GET_FEEDS_PLAN_LIST on the same
     * segment uses getSendingPlanOfFeeds instead.
     */
    public final static  String C_API_DOWNLOAD_SENDING_PLAN_OF_FEEDS = "/sendingPlanOfFeedsController/syncSendingPlanOfFeeds.do";

    /**
     * The action getSendingPlanOfFeeds is separate from syncSendingPlanOfFeeds, which
     * C_API_DOWNLOAD_SENDING_PLAN_OF_FEEDS holds.
     */
    public final static  String API_GET_FEEDS_PLAN_LIST = "/sendingPlanOfFeedsController/getSendingPlanOfFeeds.do";

    /**
     * Duplicates C_API_CHECK_SENDING_PLAN_OF_FEEDS: both hold judgeSendingPlanOfFeeds.
     */
    public final static  String API_GET_FEEDS_PLAN_JUDGE = "/sendingPlanOfFeedsController/judgeSendingPlanOfFeeds.do";

    /**
     * The action checkSendingPlanOfFeeds is distinct from the judge action held by the two
     * constants above.
     */
    public final static  String API_GET_FEEDS_PLAN_JUDGE_OR_SPECIAL_PERMIT = "/sendingPlanOfFeedsController/checkSendingPlanOfFeeds.do";

    /**
     * 送料时可选的养殖合同
     */
    public static final String API_GET_FEEDS_PLAN_SELECT = "/breedingContractController/getBreadingContractWhenSending.do";

    /**
     * This is the upload path for feed sending plans. The two constants after it replace the
     * upload prefix with send and unSend on the same controller.
     */
    public final static  String C_API_UPLOAD_SENDING_PLAN_OF_FEEDS = "/sendingPlanOfFeedsController/uploadSendingPlanOfFeeds.do";

    /**
     * The action is sendSendingPlanOfFeeds. Its mirror,
     * C_API_UPLOAD_SENDING_PLAN_OF_FEEDS_UN_SEND_FOOD, differs only by the un prefix.
     */
    public final static  String C_API_UPLOAD_SENDING_PLAN_OF_FEEDS_SEND_FOOD = "/sendingPlanOfFeedsController/sendSendingPlanOfFeeds.do";

    /**
     * The action unSendSendingPlanOfFeeds is the reverse counterpart of the send path above.
     */
    public final static  String C_API_UPLOAD_SENDING_PLAN_OF_FEEDS_UN_SEND_FOOD = "/sendingPlanOfFeedsController/unSendSendingPlanOfFeeds.do";

    /**
     * This sync path sits under feedingStandardImmuneController, apart from
     * C_API_DOWNLOAD_STANDARD_FEED, which uses feedingStandardDailyController.
     */
    public final static  String C_API_DOWNLOAD_STANDARD_IMMUNE = "/feedingStandardImmuneController/syncFeedingStandardImmune.do";

    /**
     *  获取AI预警列表
     */
    public final static  String C_API_GET_AI_WARNING_LIST = "/aiCameraController/selectAiWarn.do";

    /**
     * Uses sellingFGrownResultController with the action getSellingResult. This segment differs
     * from sellingResultController, which C_API_DOWNLOAD_CROP_EDIT uses for a similarly named
     * action.
     */
    public final static  String C_API_CROP_PLAN_CHECK_INFO = "/sellingFGrownResultController/getSellingResult.do";

    /**
     * The action approval also appears under obsoletesOfPoultryController in
     * C_API_CHECK_DEAD_RECORD and under prescriptionController in
     * API_UPDATE_PRESCRIPTION_CHECK_STATUS. Only the controller segment tells these three apart.
     */
    public static final String C_API_CROP_PLAN_CHECK_OR_NO_CHECK  = "/sellingFGrownResultController/approval.do";

    /**
     * 获取农户摄像头列表
     */
    public static final String C_API_GET_DEVICE_LIST = "/aiCameraController/selectFarmerCameras.do";

    /**
     * 获取在线数量
     */
    public static final String C_API_GET_AI_NUMBER = "/aiCameraController/getOnlineNum.do";

    /**
     * 获取HK令牌
     */
    public static final String C_API_GET_HK_TOKEN = "/HKcontroller/getToken.do";

    /**
     * The action is getStatisticInfo under breedingContractStatisticsController.
     * C_API_DOWNLOAD_CONTRACT_STATE shares that segment with syncStatistics, while
     * C_API_UPLOAD_CONTRACT_STATE sits under contractStatisticsController.
     */
    public static final String C_API_GET_NORM = "/breedingContractStatisticsController/getStatisticInfo.do";

    /**
     * This is the first of three TongzhiController paths, whose controller segment starts with a
     * capital letter unlike most here. URI paths are case-sensitive under the URI standard, so
     * that capital must be kept.
     */
    public static final String C_API_GET_NOTIFICATION_MESSAGE = "/TongzhiController/wapGetTongzhiInterface.do";

    /**
     * This count path sits on the same TongzhiController segment, with the action
     * wapGetTongzhiCountInterface.
     */
    public static final String C_API_GET_NOTIFICATION_MESSAGE_UNREAD_NUMBER = "/TongzhiController/wapGetTongzhiCountInterface.do";

    /**
     * This update path, with the action wapUpdateTongzhiInterface, closes the TongzhiController
     * trio.
     */
    public static final String C_API_MODIFY_NOTIFICATION_MESSAGE = "/TongzhiController/wapUpdateTongzhiInterface.do";

    /**
     * 查询汇总数据
     */
    public static final String C_API_QUERY_COLLECT = "/requisitionsOfFeedsController/v2d0/syncSendingData.do";

}
