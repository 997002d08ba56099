/*
 * Part of the stand-in company/AIoT server (see StubServer): the one table of paths. Each path is
 * one kind over one collection of the data file. To serve another path, add one line:
 *   list("/xController/syncX.do", "x");   save(..., "x");   delete(..., "x");   delete(..., "x,y") (from either);
 *   update(path, "x", "id=$parameter -> dstatus=$dstatus")  (set fields of the records named);
 *   list(...).search("parameter", "farmername,batchcode")  (keyword search over those fields);
 *   compute(path, template) (see Compute);  open(...) for the few calls made before login;
 *   check(path, "x", "f=$parameter ..")  (refused when a record matches: duplicate checks);
 *   status(path, "x", "status=1")  (sets fields on the posted records, by id; atype D deletes them);
 *   save(...).from("checkup")  (the records posted under that field rather than "data");
 *   ....body()  (the answer under "body" rather than "data", as the line charts read it);
 *   ....spread()  (the computed object's fields as the answer's own fields, e.g. data and datatwo);
 *   ....paged()  (a computed list paged by pageNum/pageSize).
 * Paths are matched after the context path; a path under an unknown prefix is tried without its
 * leading segments. "/app/..." paths answer in the AIoT envelope and need the AIoT token.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

import static server.StubServer.Kind.*;

final class Routes {
    private Routes() {}

    static final class Route {
        final StubServer.Kind kind;
        final String collection;
        final JsonElement template;
        String spec;
        String searchParam;
        String[] searchFields;
        boolean open;
        boolean body;
        boolean paged;
        boolean spread;
        String key = "id";
        String from = "data";
        String number;

        Route(StubServer.Kind kind, String collection, JsonElement template) {
            this.kind = kind;
            this.collection = collection;
            this.template = template;
        }

        /** Answers without a session (calls the app makes before login). */
        Route open() { open = true; return this; }

        /** A computed list is paged by the request's pageNum and pageSize, as lists are. */
        Route paged() { paged = true; return this; }

        /** Answers the computed object's fields beside result, each as its own field (data, datatwo). */
        Route spread() { spread = true; return this; }

        /** Answers its payload under "body". */
        Route body() { body = true; return this; }

        /** Lists keep the records where one of fields (dotted paths) holds the request's param text. */
        Route search(String param, String fields) { searchParam = param; searchFields = fields.split(","); return this; }

        /** Saves give a new record without field f a number of the server's own in it (check numbers). */
        Route number(String f) { number = f; return this; }

        /** Saves update the record whose field f equals the posted one (default "id"). */
        Route key(String f) { key = f; return this; }

        /** Saves take the records posted under the request's field f (default "data", else the body). */
        Route from(String f) { from = f; return this; }
    }

    private static final Map<String, Route> TABLE = new HashMap<>();

    static {
        // ---- login, session, server time, photos
        add("/login.do", LOGIN, "users");
        add("", LOGOUT, null);                                   // HttpURL.C_API_LOGOUT is ""
        compute("/mobileController/syncAppServiceServer.do",
                "[{'synctime':'#now','serverurl':'#url','appversion':'#first server appversion'}]").open();
        add("/mobileController/upload.do", UPLOAD, null);
        add("/app/login", AIOT_LOGIN, "users");

        // ---- start-up sync (MainActivity)
        save("/jpushUserController/uploadJpushUser.do", "jpushUser").key("userid");
        list("/userDictController/syncUserDict.do", "systemCode");
        list("/settlementProcessUserConfigController/syncSettlementProcessUserConfig.do", "config");
        list("/companyFeedsStocksController/syncGetPickDate.do", "lockDate");
        list("/regionController/syncRegion.do", "area");
        list("/sellingStageController/syncSellStage.do", "level");
        list("/sellingCustomerController/syncSellingCustomer.do", "customer");
        list("/sysGrabPigController/syncSysGrabPig.do", "pigTeam");
        list("/seedingFactorysCopyController/syncSupliers.do", "supplier");
        list("/seedingFactoryController/syncSeedingFactory.do", "childFactory");
        list("/breedingPolicyController/syncPolicy.do", "policy");
        list("/farmersController/syncFarmerRelations.do", "relation");
        save("/farmersController/manaFarmerRelations.do", "relation");

        // ---- main screen tabs
        list("/breedingContractController/syncBreadingContract.do", "contract");
        list("/breedingContractStatisticsController/syncStatistics.do", "contractState");
        list("/farmersController/syncFarmers.do", "farmer");
        list("/camAlarmController/syncCamAlarm.do", "camAlarm");
        update("/camAlarmController/handleByApp.do", "camAlarm", "id=$parameter -> feedbackResult=$dstatus handledstatus=1 pitem001=2");
        compute("/aiCameraController/getOnlineNum.do",
                "[{'obj':{'onlineNum':'#count aiDevice onlineStatus=1','outlineNum':'#count aiDevice onlineStatus=0'},"
                + "'camAlarmList':'#group camAlarm by=level,levelid count=account handledstatus=0'}]");
        compute("/tzMsgAppController/syncTzMsgAppNotReadByType.do",
                "[{'daib':'#group message by=typeid,typename count=number atype=0 dstatus=0',"
                + "'tix':'#group message by=typeid,typename count=number atype=2 dstatus=0',"
                + "'yuj':'#group message by=typeid,typename count=number atype=1 dstatus=0'}]");
        compute("/breedingContractController/getTarget.do",
                "[{'pitem001':'#count farmer stock=0','pitem002':'#sum farmer baseInfo.boardamcount',"
                + "'pitem003':'#count farmer stock!=0','pitem004':'#sum farmer stock',"
                + "'pitem005':'#avg contract survivalRate dstatus=4'}]");
        compute("/breedingContractStatisticsController/getStatisticInfo.do",
                "[{'list':[{'caption':'在养批次','value':'#count contract dstatus=4'},{'caption':'存栏(头)','value':'#sum farmer stock'}]},"
                + "{'list':[{'caption':'养户','value':'#count farmer'},{'caption':'空栏户','value':'#count farmer stock=0'}]}]");
        list("/checkupController/getEquipmentCheckupByAppZiDian.do", "checkupType");
        list("/checkupController/getElectricCheckupByApp.do", "electricCheckup");
        list("/checkupController/getEquipmentCheckupByApp.do", "equipmentCheckup");
        list("/sicklyPigController/synSicklyPigRecorDingByDate.do", "sicklyPig");
        compute("/checkupController/getListByApp.do", "'#list checkup id=$parameter'");
        compute("/checkupController/getSixListByApp.do", "'#list checkup id=$parameter'");
        compute("/checkupController/getUEListByApp.do", "'#list checkup id=$parameter'");
        compute("/checkupController/getSixAllListByApp.do", "'#list checkup contractid=$contractid eventtype=5'");
        list("/checkupController/getUEAllListByApp.do", "ueCheckupItem");
        save("/checkupController/uploadByApp.do", "checkup").from("checkup");
        save("/checkupController/uploadRecheckByApp.do", "checkup").from("checkup");
        save("/checkupController/uploadSixByApp.do", "checkup").from("checkup");
        save("/checkupController/uploadUEByApp.do", "checkup").from("checkup");
        save("/checkupController/checkByApp.do", "checkup").from("checkup");
        compute("/checkItemController/syncCheckItem.do", "'#list checkItem type=$parameter'");
        compute("/checkMouldController/getCheckMould.do", "'#list checkMould msgid=$parameter'");
        save("/checkupMouldController/uploadByApp.do", "checkMould").from("checkMould").key("msgid");
        compute("/decontaMinateController/syncDecontaMinate.do", "'#list washCar msgid=$parameter'");
        save("/decontaMinateController/uploadDecontaMinate.do", "washCar");
        list("/decontaMinateController/syncEvaLuationContract.do", "washCarNum").search("remark", "plate");   // the cars of a wash slip, by plate
        compute("/evaLuationController/syncEvaLuationDetails.do", "'#list sellAssess msgid=$parameter'");
        save("/evaLuationController/uploadEvaLuation.do", "sellAssess");
        compute("/evaLuationController/syncEvaLuationContract.do", "'#list sellAssessSync contractid=$parameter'");
        compute("/feedingImmuneController/GetDataByMsgid.do", "'#list visitImmune msgid=$parameter'");
        compute("/immuePlansController/GetImmuePlans.do", "{'data':'#list immunePlan id=$parameter','datatwo':'#list contractStock feedtypeid=30'}").spread();   // a plan and the vaccines in stock
        list("/checkMsgController/getListByApp.do", "checkMsgByApp");
        list("/driusPlanController/getDriusPlan.do", "drugPlan");
        delete("/driusPlanController/deleteDriusPlan.do", "drugPlan");
        list("/checkMsgController/getCountByApp.do", "checkMsg");
        list("/checkMsgController/getFarmerListByApp.do", "checkMsg");

        // ---- piglets, pig sales and weighing (sales)
        list("/pickingSeedlingFromFactoryController/syncPickingSeedlingFromFactory.do", "recvChild");
        save("/pickingSeedlingFromFactoryController/v2d0/uploadPickingSeedlingFromFactory.do", "recvChild").number("checknum");
        list("/sellingPlansController/syncSellingPlans.do", "cropPlan");
        save("/sellingPlansController/uploadSellingPlans.do", "cropPlan");
        list("/sellingResultController/syncSellingResult.do", "cropEdit");
        save("/sellingResultController/uploadSellingResult.do", "cropEdit");
        list("/saleResultController/getDataByApp.do", "saleResult");
        save("/saleResultController/uploadByApp.do", "saleResult");
        delete("/saleResultController/deleteByApp.do", "saleResult");
        add("/saleResultController/judgeCountByApp.do", JUDGE, "contractState");
        list("/carsRecordController/getDataByApp.do", "carsRecord").search("parameter", "plate");
        list("/saleResultController/getAcquirerByApp.do", "acquirer").search("parameter", "contractid");
        list("/pickingSeedlingOfPoultryController/syncPickSeedingOfPoultry.do", "sendChild");
        save("/pickingSeedlingOfPoultryController/v2d0/uploadPickSeedingOfPoultry.do", "sendChild");
        list("/pickingSeedlingOfPigNewController/syncpickingSeedlingOfPigNew.do", "pickChild");
        save("/pickingSeedlingOfPigNewController/v2d0/uploadpickingSeedlingOfPigNew.do", "pickChild");
        list("/userController/syncUser.do", "driver");

        // ---- drugs and prescriptions (activitys/drug)
        list("/prescriptionController/syncGetPrescriptionList.do", "prescription");
        save("/prescriptionController/uploadPrescriptionRecords.do", "prescription");
        list("/requisitionsOfFeedsController/getFeedsListOnline.do", "pickingDrug");
        save("/requisitionsOfMaterielController/v2d0/uploadRequisitionsOfMaterielPhoto.do", "pickingDrug");
        save("/requisitionsOfFeedsController/uploadMaterielOnline.do", "pickingDrug");
        // drug requisitions (送药单, 领药单) share the feed requisitions' table and download path
        list("/requisitionsOfMaterielController/syncRequisitionsOfMaterielList.do", "feedRecv");
        save("/requisitionsOfMaterielController/v2d0/uploadRequisitionsOfMateriel.do", "feedRecv");
        delete("/requisitionsOfMaterielController/v2d0/deleteRequisitionsOfMateriel.do", "feedRecv");
        list("/userMaterielStockController/syncUserMaterielStock.do", "drugStock");
        list("/feedingRemainingMaterielController/syncFeedingRemainingMateriel.do", "drugDeal");
        save("/feedingRemainingMaterielController/uploadFeedingRemainingMateriel.do", "drugDeal");
        // drug and other-material returns are deleted through the one path
        delete("/feedingRemainingMaterielController/deleteFeedingRemainingMateriel.do", "drugDeal,otherDeal");
        list("/feedingRemainingMaterielController/GetContractFeedsStok.do", "feedStock");
        list("/feedsController/findMaterielListWhenApp.do", "drugStock");
        list("/prescriptionController/syncGetWareHouseMateriel.do", "warehouseDrug").search("keyword", "feedname");

        // ---- contracts and farmers
        save("/farmersController/v2d0/uploadFarmers.do", "farmerUpload");
        check("/farmersController/checkNameExists.do", "farmer", "baseInfo.name=$parameter baseInfo.name!= id!=$farmerid");
        check("/farmersController/checkFarmersExists.do", "farmer", "baseInfo.personNumber=$parameter baseInfo.personNumber!= id!=$farmerid");
        compute("/lineController/getFarmerBatch.do", "{'head':'#list batchLine kind=head','st':'#list batchLine kind=st',"
                + "'drug':'#list batchLine kind=drug','feed':'#list batchLine kind=feed',"
                + "'standardList':'#list batchLine kind=standard','swBackList':'#list batchLine kind=swBack'}").body();

        // ---- shortcut tab: piglet placement plans and their approval, profit estimate, drug purchase plans, sick pigs
        list("/seedlingArrangementPlanController/getListByApp.do", "seedlingPlan");
        list("/seedlingArrangementPlanController/getListByAppZG.do", "seedlingPlan");
        delete("/seedlingArrangementPlanController/deleteByApp.do", "seedlingPlan");
        list("/seedlingArrangementPlanController/getFarmerBatchcode.do", "farmerBatchcode");
        save("/seedlingArrangementPlanController/uploadByApp.do", "seedlingPlan");
        status("/seedlingArrangementPlanController/checkByApp.do", "seedlingPlan", "cdstatus=$type");
        list("/breedingContractController/getReckonFarmerProfit.do", "farmerProfit");
        list("/driusPlanController/initDept.do", "drugPlanDept");
        list("/driusPlanController/initBreedingContract.do", "contract").search("parameter", "batchCode");
        list("/driusPlanController/getDrugs.do", "drugPlanDrugs");
        save("/driusPlanController/uploadSicklyPig.do", "drugPlan");
        list("/sicklyPigController/synSicklyPigRecorDing.do", "sicklyPig");
        save("/sicklyPigController/uploadSicklyPig.do", "sicklyPig");

        // ---- feed and other feed (feed)
        list("/sendingPlanOfFeedsController/syncSendingPlanOfFeeds.do", "feedPlan");
        save("/sendingPlanOfFeedsController/uploadSendingPlanOfFeeds.do", "feedPlan");
        list("/sendingPlanOfFeedsController/getSendingPlanOfFeeds.do", "feedPlan");
        update("/sendingPlanOfFeedsController/unSendSendingPlanOfFeeds.do", "feedPlan", "id=$id -> dstatus=D10");   // back to 待发货
        status("/sendingPlanOfFeedsController/sendSendingPlanOfFeeds.do", "feedPlan", "dstatus=D20");   // shipped: 已发货
        list("/companyWarehouseController/syncCompanyFeedsWarehouse.do", "feedWarehouse");
        list("/breedingContractController/getBreadingContractWhenSending.do", "contract").search("parameter", "batchCode");   // review list's contract search
        check("/sendingPlanOfFeedsController/judgeSendingPlanOfFeeds.do", "feedPlan", "id=$id");   // an order checked before it is sent, a review begun: passes
        list("/requisitionsOfFeedsController/syncRequisitionsOfFeeds.do", "feedRecv");
        save("/requisitionsOfFeedsController/v2d0/uploadRequisitionsOfFeeds.do", "feedRecv");
        list("/requisitionsOfFeedsController/syncRequisitionsOfFeedsByContractid.do", "pickingFood");
        save("/requisitionsOfFeedsController/updateRequisitionsOfFeeds.do", "pickingFood");
        list("/feedingRemainingFeedsController/getFeedingRemainFeeds.do", "foodSurplus");
        save("/feedingRemainingFeedsController/uploadFeedingRemainFeeds.do", "foodSurplus");
        delete("/feedingRemainingFeedsController/deleteFeedingRemainFeeds.do", "foodSurplus");
        list("/feedingRemainingFeedsController/initFeedingRemainFeeds.do", "surplusInit");
        list("/feedingRemainingFeedsController/syncFeedingRemainingFeeds.do", "feedDeal");
        list("/contractFeedsStokController/syncContractFeedsStok.do", "contractStock");   // a contract's stock as the visit forms download it
        list("/feedsController/syncFeeds.do", "feeds");
        list("/feedpricerecordsController/syncFeedPriceRecords.do", "feedPrice");
        list("/feedingRemainingMaterielController/syncFeedingRemainingOther.do", "otherDeal");
        save("/feedingRemainingMaterielController/uploadFeedingRemainingOther.do", "otherDeal");
        list("/feedingRemainingMaterielController/GetContractOtherStok.do", "otherStock");
        list("/requisitionsOfMaterielController/syncRequisitionsOfOther.do", "otherRecv");
        save("/requisitionsOfMaterielController/v2d0/uploadRequisitionsOfOther.do", "otherRecv");
        list("/companyWarehouseController/syncCompanyWarehousse.do", "otherWarehouse");
        list("/feedsController/findOtherListWhenApp.do", "otherWarehouseStock").search("keyword", "feedname");

        // ---- reports (the report tab and its screens)
        list("/officeController/getOfficeByApp.do", "office");
        // deaths of the range by feeding age, by reason and by the batch's piglet source; the drill-down keeps those of its parameter
        compute("/lineController/getTrendOfDeathAnalyse.do", "{'riling':'#group visitDeadRecord by=feedingage:feedingAge sum=amount:amounts obDate>=$startDate obDate<=$endDate',"
                + "'yuanyin':'#group visitDeadRecord by=reaseon:reason sum=amount:amounts obDate>=$startDate obDate<=$endDate','miaoyuan':'#group visitDeadRecord by=factoryname sum=amount:amounts obDate>=$startDate obDate<=$endDate'}").body();
        compute("/lineController/getDeathAnalyse.do", "{'riling':'#group visitDeadRecord by=feedingage:feedingAge sum=amount:amounts feedingage=$parameter obDate>=$startDate obDate<=$endDate',"
                + "'yuanyin':'#group visitDeadRecord by=reaseon:reason sum=amount:amounts reaseon=$parameter obDate>=$startDate obDate<=$endDate',"
                + "'miaoyuan':'#group visitDeadRecord by=factoryname sum=amount:amounts factoryname=$parameter obDate>=$startDate obDate<=$endDate'}").body();
        list("/interfaceBatchcodeController/getFarmerCostList.do", "farmCost");
        list("/companyOutboundOrderController/syncCompanyOutboundOrder.do", "outboundOrder");
        list("/farmersController/getNotAmountFarmer.do", "notAmountFarmer");
        list("/farmersController/searchFarmerByParam.do", "farmer").search("parameter", "baseInfo.name");
        list("/interfaceBatchcodeController/syncBatchcodeHis.do", "contractHistory");
        list("/camAlarmController/getCamAlarmList.do", "camAlarm");
        update("/camAlarmController/updateConfirmByApp.do", "camAlarm",
                "id=$parameter -> dstatus=2 confirmdstatus=2 confirmManAmount=$pitem001 confirmPigAmount=$pitem002");
        compute("/interfaceBatchcodeController/syncBatchcode.do", "'#list contract dstatus=4'");   // the farmer's batches in feeding
        list("/interfaceBatchcodeController/syncBatchcodeAll.do", "contract");
        // a batch's deliveries (type 10 feed, 20 drug) picked in startTime..endTime: the rows, then their total row
        compute("/requisitionsOfFeedsController/v2d0/syncSendingMingxi.do", "['#list sendMateriel pickdate>=$startTime pickdate<=$endTime',"
                + "'#group sendMateriel by=batchcode sum=totalcost:totalcost pickdate>=$startTime pickdate<=$endTime']");
        compute("/requisitionsOfFeedsController/v2d0/syncSendingData.do", "[{'model':{"
                + "'recvamount':'#sum sendMateriel amount pickdate>=$startTime pickdate<=$endTime','mainamount':'#sum sendMateriel amount pickdate>=$startTime pickdate<=$endTime',"
                + "'subamount':'#sum sendMateriel subamount pickdate>=$startTime pickdate<=$endTime','totalmoney':'#sum sendMateriel totalcost pickdate>=$startTime pickdate<=$endTime',"
                + "'standardmoney':'#sum sendMateriel standardcost pickdate>=$startTime pickdate<=$endTime','diffmoney':'#sum sendMateriel diffcost pickdate>=$startTime pickdate<=$endTime',"
                + "'liveamount':'#first contractState sitem005'},"
                + "'list':['#group sendMateriel by=batchcode,foodname,mainunit,subunit,price sum=amount:amount sum=subamount:subamount sum=totalcost:totalcost pickdate>=$startTime pickdate<=$endTime',"
                + "'#group sendMateriel by=batchcode sum=amount:amount sum=subamount:subamount sum=totalcost:totalcost pickdate>=$startTime pickdate<=$endTime']}]");
        compute("/breedingContractController/syncgetCunLanDayDetail.do", "'#list liveStock day>=$startTime day<=$endTime'");   // a farmer's (or every farmer's) days
        compute("/sellingResultController/syncSellingResultOneDay.do", "'#list sellingDay sellingDate@$selldate'");
        compute("/contractFeedsStokController/syncFarmerContractStok.do", "[['#list feedStock feedtypeid!=20'],['#list feedStock feedtypeid=20']]");   // feed, drugs
        list("/sendingPlanOfFeedsController/syncGetTableList.do", "feedReference");
        list("/interfaceBatchcodeController/syncGetFarmerMoney.do", "farmerMoney").search("parameter", "pitem001,pitem002");
        list("/interfaceBatchcodeController/syncGetFarmerMoneyNew.do", "farmerMoney").search("parameter", "pitem001,pitem002");
        list("/companyWarehouseController/syncCompanyWarehouse.do", "warehouse");
        compute("/immediateStockController/syncImmediateStock.do", "['#list warehouseStock','#group warehouseStock by=warehouseid sum=pickmoney:pickmoney set=feedname:合计：']");
        list("/breedingContractController/getBCWhenAppFarmerCost.do", "raiseContract").search("batchcode", "batchCode");
        // a batch's piglets (by farm, then their total), feed and drugs, and what its deliveries cost
        compute("/interfaceBatchcodeController/syncBatchcodeFeeding.do", "[{'total':'#sum sendMateriel totalcost',"
                + "'poultryList':['#group sendChild by=factoryName:factoryname sum=reallyamount:reallyamount sum=weight:seedingweight',"
                + "'#group sendChild by=contractid sum=reallyamount:reallyamount sum=weight:seedingweight'],"
                + "'feedList':'#group sendMateriel by=foodname:feedname sum=amount:amount sum=totalcost:totalcost type=10',"
                + "'materialList':'#group sendMateriel by=foodname:mfeedname sum=amount:mmount sum=totalcost:mtotalcost type=20'}]");
        list("/breedingContractController/getDataWhenAppFarmerCost.do", "raiseInfo");

        // ---- farm visits: stocktakes, barn inspections (activitys/feeding)
        list("/materialInventoryController/syncMaterialInventoryByContractid.do", "inventory");
        list("/materialInventoryController/initAddMetaialInventory.do", "inventoryInit");
        save("/materialInventoryController/updateMaterialInventory.do", "inventory");
        list("/dailyInspectionController/syncDailyInspectionByContractid.do", "inspection");
        list("/dailyInspectionController/syncPitem005ByContractid.do", "contractAge");
        save("/dailyInspectionController/updateRequisitionsOfFeeds.do", "inspection");
        list("/obsoletesOfPoultryController/syncObsoleteOfPoultry.do", "visitDeadRecord");
        save("/obsoletesOfPoultryController/v2d0/uploadObsoleteOfPoultry.do", "visitDeadRecord");
        list("/deathAmoyCheckController/syncDeathAmoyCheck.do", "deathCheck");
        save("/deathAmoyCheckController/uploadDeathAmoyCheck.do", "deathCheck");
        list("/feedingImmuneController/syncFeedingImmune.do", "visitImmune");
        list("/immuePlansController/findImmuePlans.do", "immunePlan");
        save("/feedingImmuneController/v2d0/uploadFeedingImmune.do", "visitImmune");
        list("/usedrugRecordsController/getUsedrugRecords.do", "useDrug");
        list("/usedrugRecordsController/getContractFeeds.do", "contractDrug");
        save("/usedrugRecordsController/uploadUsedrugRecords.do", "useDrug");
        list("/feedingInventoryController/syncFeedingInventory.do", "visitStock");
        save("/feedingInventoryController/v2d0/uploadFeedingInventory.do", "visitStock");
        list("/feedingFeedsController/syncFeedingFeeds.do", "visitFeed");
        save("/feedingFeedsController/v2d0/uploadFeedingFeeds.do", "visitFeed");

        // ---- AIoT server (ShortcutFragment's login above; aiot screens) and the AI camera screens
        compute("/app/total/ai", "'#group aiotDevice by=deptName,breadState count=deviceCount list=deviceList deviceType=ai'").paged();
        compute("/app/total/iot", "'#list aiotDevice deviceType=iot'").paged();
        compute("/app/total/iotAll", "'#list aiotDevice deviceType=iot'");
        list("/app/total/selectEnvironmentForAPPByDate", "aiotChart");
        compute("/app/warnAI/selectWarnAIAmount", "{'noHandleAmount':'#count aiotWarn warningDisposeStatus=0','handleAmount':'#count aiotWarn warningDisposeStatus=1',"
                + "'onlineAmount':'#count aiotDevice onlineStatus=online_status_1','outlineAmount':'#count aiotDevice onlineStatus=online_status_2'}");
        list("/app/warnAI/selectWarnMsgList", "aiotWarn");
        compute("/app/warnAI/selectWarnView", "'#one aiotWarn'");
        list("/app/warnAI/selectDisposeTypeDict", "aiotDict");
        update("/app/warnAI/handleWarn", "aiotWarn", "warningCheckId~$warningCheckId -> warningDisposeStatus=1 warningDisposeType=$warningDisposeType remark=$remark");
        list("/aiCameraController/selectFarmerCameras.do", "aiFarmerCamera");
        list("/aiCameraController/selectAiWarn.do", "camAlarm");

        // ---- approvals, messages and notifications (home): a notification carries the fields of the record it asks
        // to approve, and its confirmed state (zt) also under animalType, the field the approval list sends it in
        list("/TongzhiController/wapGetTongzhiInterface.do", "tongzhi");
        compute("/TongzhiController/wapGetTongzhiCountInterface.do", "[{'1':'#count message atype=0 dstatus=0'}]");
        compute("/obsoletesOfPoultryController/syncObsoleteApproval.do", "[{'totalY':{'visitDeadRecordY':'#one tongzhi msgid=$msgid',"
                + "'sumamount':'#first tongzhi amount msgid=$msgid'},'list':'#list tongzhi msgid=$msgid zt=1'}]");
        update("/obsoletesOfPoultryController/approval.do", "tongzhi", "msgid=$msgid -> dstatus=$dstatus remark=$remark zt=1 animalType=1");
        compute("/prescriptionController/syncObsoleteApproval.do", "[{'obj':'#one tongzhi id=$id','list':'#list tongzhi msgid=$msgid zt=1'}]");
        update("/prescriptionController/approval.do", "tongzhi", "id=$id -> dstatus=$dstatus remark=$remark zt=1 animalType=1");
        compute("/tzMsgAppController/syncTzMsgApp.do", "'#list message typeid=$type atype=$atype'");
        update("/tzMsgAppController/updateTzMsgApp.do", "message", "id~$ids -> dstatus=$dstatus");
        compute("/sendingPlanOfFeedsController/getListByIdByApp.do", "'#list feedPlan id=$parameter'");
        save("/sendingPlanOfFeedsController/checkSendingPlanOfFeeds.do", "feedPlan");
        compute("/sendingPlanOfFeedsController/getViewByAppRemind.do", "[{'itemsList':'#list feedRemind checkid=$parameter'}]");
        list("/specialApprovalController/getApprovalList.do", "approvalRecord");
        compute("/sellingFGrownResultController/getSellingResult.do", "'#list tongzhi id=$id'");
        update("/sellingFGrownResultController/approval.do", "tongzhi",
                "id=$id msgid=$msgid -> dstatus=$dstatus carAmount=$carAmount aprice=$aprice bprice=$bprice cprice=$cprice zt=1 animalType=1");

        // ---- settings, password, push notices
        update("/sysUserController/changePassword.do", "users", "userID=$userID passwd=$oldPasswd -> passwd=$newPasswd");
        compute("/jpushSendRecordsController/syncJpushSendRecords.do", "'#list jpushNotice status=$atype'");
        status("/jpushSendRecordsController/changeStatus.do", "jpushNotice", "status=1");
    }

    /** set: "f=v ..", set on the posted records (by id); the request's atype "D" deletes them instead. */
    static Route status(String path, String collection, String set) {
        Route r = add(path, STATUS, collection);
        r.spec = set;
        return r;
    }

    static Route list(String path, String collection) { return add(path, LIST, collection); }

    static Route save(String path, String collection) { return add(path, SAVE, collection); }

    static Route delete(String path, String collection) { return add(path, DELETE, collection); }

    /** spec: "f=v .. -> f=v ..", the records to change and the fields to set (v "$x": the request's x). */
    static Route update(String path, String collection, String spec) {
        Route r = add(path, UPDATE, collection);
        r.spec = spec;
        return r;
    }

    /** spec: "f=v ..", the records whose presence refuses the call. */
    static Route check(String path, String collection, String spec) {
        Route r = add(path, CHECK, collection);
        r.spec = spec;
        return r;
    }

    static Route compute(String path, String template) {
        Route r = new Route(COMPUTE, null, JsonParser.parseString(template));
        TABLE.put(path, r);
        return r;
    }

    static Route add(String path, StubServer.Kind kind, String collection) {
        Route r = new Route(kind, collection, null);
        TABLE.put(path, r);
        return r;
    }

    /** The route of a path (without context path, session and query), or null. */
    static Route find(String path) {
        Route r = TABLE.get(path);
        for (int cut = path.indexOf('/', 1); r == null && cut > 0; cut = path.indexOf('/', cut + 1)) {
            r = TABLE.get(path.substring(cut));
        }
        return r;
    }
}
