/*
 * Part of the stand-in company/AIoT server (see StubServer): the one table of paths. Each path is
 * one kind over one collection of the data file. To serve another path, add one line:
 *   list("/xController/syncX.do", "x");   save(..., "x");   delete(..., "x");   delete(..., "x,y") (from either);
 *   update(path, "x", "id=$parameter -> dstatus=$dstatus")  (set fields of the records named);
 *   list(...).search("parameter", "farmername,batchcode")  (keyword search over those fields);
 *   compute(path, template) (see Compute);  page(path, template) (its captions and values as an HTML table);
 *   open(...) for the few calls made before login;
 *   check(path, "x", "f=$parameter ..")  (refused when a record matches: duplicate checks);
 *   status(path, "x", "status=1")  (sets fields on the posted records, by id; atype D deletes them);
 *   save(...).from("checkup")  (the records posted under that field rather than "data");
 *   save(...).state("C10")  (a new record posted without a dstatus gets that first state);
 *   save(...).textDates()  (posted text dates kept as text; else a text date of a *date field is kept as ms);
 *   ....body()  (the answer under "body" rather than "data", as the line charts read it);
 *   ....spread()  (the computed object's fields as the answer's own fields, e.g. data and datatwo);
 *   ....paged()  (a computed list paged by pageNum/pageSize);  ....after("f")  (paged after the record whose f is the request's);
 *   save(...).unique("baseInfo.phone")  (a save refused when another record holds the posted value);
 *   list(...).where("userid=$userID")  (a list keeps only the records meeting Compute's conditions).
 * A record saved, changed or deleted moves stock in other collections, as set in the table of moves:
 *   move("feedRecv", "itemsList", "contractStock contractid=contractid feedid=feedid feedtypeid:=materiel ?materiel=20 : amount+amount")
 * for each item of the record's list (or the record itself if null), taken with the record's fields:
 * the target record whose field k equals the item's s (k=s; none blank, else no move; a new one is
 * made, with k:=s, if none), when the item meets the conditions ?cond, changes each field f by the
 * item's s (f+s, f-s). A change of a record first takes back what it moved before.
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
        String unique;
        java.util.List<String> where = new java.util.ArrayList<>();
        boolean textDates;
        String after;
        String state;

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

        /** Saves update the record whose field f (a dotted path) equals the posted one (default "id"); a new record without id takes it as id. */
        Route key(String f) { key = f; return this; }

        /** Saves refuse a record whose field f (dotted path) another record of the collection holds. */
        Route unique(String f) { unique = f; return this; }

        /** Lists keep the records that meet these conditions (Compute's, "$x" from the request). */
        Route where(String conds) { where.addAll(java.util.Arrays.asList(conds.split("\\s+"))); return this; }

        /** Saves give a new record posted without a dstatus this one, the first state of its kind. */
        Route state(String first) { state = first; return this; }

        /** A paged answer starts after the record whose field f is the request's f (a next-page cursor, no filter). */
        Route after(String f) { after = f; return this; }

        /** Saves keep the posted text dates as text (records the app reads back as text, as the custom checks). */
        Route textDates() { textDates = true; return this; }

        /** Saves take the records posted under the request's field f (default "data", else the body). */
        Route from(String f) { from = f; return this; }
    }

    /** One move of stock (see the top): which target, by which keys, when, which fields by how much. */
    static final class Move {
        final String items;
        final String target;
        final java.util.List<String> when = new java.util.ArrayList<>();
        final Map<String, String> keys = new java.util.LinkedHashMap<>();
        final Map<String, String> init = new java.util.LinkedHashMap<>();
        final Map<String, String> plus = new java.util.LinkedHashMap<>();   // target field -> "+s" or "-s"

        Move(String items, String spec) {
            this.items = items;
            String[] w = spec.trim().split("\\s+");
            target = w[0];
            boolean change = false;
            for (int i = 1; i < w.length; i++) {
                int at = w[i].indexOf('+') > 0 ? w[i].indexOf('+') : w[i].indexOf('-');
                if (w[i].equals(":")) change = true;
                else if (change) plus.put(w[i].substring(0, at), w[i].substring(at));
                else if (w[i].startsWith("?")) when.add(w[i].substring(1));
                else if (w[i].contains(":=")) init.put(w[i].substring(0, w[i].indexOf(":=")), w[i].substring(w[i].indexOf(":=") + 2));
                else keys.put(w[i].substring(0, w[i].indexOf('=')), w[i].substring(w[i].indexOf('=') + 1));
            }
        }
    }

    private static final Map<String, Route> TABLE = new HashMap<>();
    private static final Map<String, java.util.List<Move>> MOVES = new HashMap<>();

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
        // the check-up statistics' details: the checks of the days startDate..endDate
        compute("/checkupController/getElectricCheckupByApp.do", "'#list electricCheckup pickdate>=$startDate+0d pickdate<$endDate+1d'").paged();
        compute("/checkupController/getEquipmentCheckupByApp.do", "'#list equipmentCheckup pickdate>=$startDate+0d pickdate<$endDate+1d'").paged();
        list("/sicklyPigController/synSicklyPigRecorDingByDate.do", "sicklyPig");
        compute("/checkupController/getListByApp.do", "'#list checkup id=$parameter'");
        compute("/checkupController/getSixListByApp.do", "'#list checkup id=$parameter'");
        compute("/checkupController/getUEListByApp.do", "'#list checkup id=$parameter'");
        compute("/checkupController/getSixAllListByApp.do", "'#list checkup contractid=$contractid eventtype=5'");
        list("/checkupController/getUEAllListByApp.do", "ueCheckupItem");
        save("/checkupController/uploadByApp.do", "checkup").from("checkup").state("C10");
        save("/checkupController/uploadRecheckByApp.do", "checkup").from("checkup").state("C10");
        save("/checkupController/uploadSixByApp.do", "checkup").from("checkup").state("C10");
        save("/checkupController/uploadUEByApp.do", "checkup").from("checkup").state("C10");
        save("/checkupController/checkByApp.do", "checkup").from("checkup");
        compute("/checkItemController/syncCheckItem.do", "'#list checkItem type=$parameter'");
        compute("/checkMouldController/getCheckMould.do", "'#list checkMould msgid=$parameter'");
        save("/checkupMouldController/uploadByApp.do", "checkMould").from("checkMould").key("msgid").textDates();
        compute("/decontaMinateController/syncDecontaMinate.do", "'#list washCar msgid=$parameter'");
        save("/decontaMinateController/uploadDecontaMinate.do", "washCar");
        list("/decontaMinateController/syncEvaLuationContract.do", "washCarNum").search("remark", "plate");   // the cars of a wash slip, by plate
        compute("/evaLuationController/syncEvaLuationDetails.do", "'#list sellAssess msgid=$parameter'");
        save("/evaLuationController/uploadEvaLuation.do", "sellAssess").state("C10");
        compute("/evaLuationController/syncEvaLuationContract.do", "'#list sellAssessSync contractid=$parameter'");
        compute("/feedingImmuneController/GetDataByMsgid.do", "'#list visitImmune msgid=$parameter'");
        compute("/immuePlansController/GetImmuePlans.do", "{'data':'#list immunePlan id=$parameter','datatwo':'#list contractStock feedtypeid=30'}").spread();   // a plan and the vaccines in stock
        // the breeding board: the day's checks of the type (-1 all) by farmer, their name holding the search text;
        // a farmer done when all are (state 1), red when one failed (checkresult 2)
        compute("/checkMsgController/getListByApp.do", "'#group checkMsg by=farmerid,farmername count=num max=state:state max=checkresult:checkresult list=list "
                + "checkdate@$date eventtype=$parameter? farmername%$search'");
        list("/driusPlanController/getDriusPlan.do", "drugPlan");
        delete("/driusPlanController/deleteDriusPlan.do", "drugPlan");
        compute("/checkMsgController/getCountByApp.do", "'#list checkMsg checkdate>=$date-6d checkdate<$date+1d eventtype=$parameter? farmername%$search'");   // the week's marks
        // a farmer's board: its checks of the tab (state 2 to do, 1 done) due before today, within 7 days and later; the done ones all in data
        compute("/checkMsgController/getFarmerListByApp.do", "{'data':'#list checkMsg state=$parameter checkdate<#now+0d|state=1',"
                + "'datatwo':'#list checkMsg state=$parameter state!=1 checkdate>=#now+0d checkdate<#now+7d','datathree':'#list checkMsg state=$parameter state!=1 checkdate>=#now+7d'}").spread();

        // ---- piglets, pig sales and weighing (sales)
        list("/pickingSeedlingFromFactoryController/syncPickingSeedlingFromFactory.do", "recvChild");
        save("/pickingSeedlingFromFactoryController/v2d0/uploadPickingSeedlingFromFactory.do", "recvChild").number("checknum");
        list("/sellingPlansController/syncSellingPlans.do", "cropPlan");
        save("/sellingPlansController/uploadSellingPlans.do", "cropPlan");
        list("/sellingResultController/syncSellingResult.do", "cropEdit");
        save("/sellingResultController/uploadSellingResult.do", "cropEdit");
        list("/saleResultController/getDataByApp.do", "saleResult");
        save("/saleResultController/uploadByApp.do", "saleResult").state("C10");
        delete("/saleResultController/deleteByApp.do", "saleResult");
        add("/saleResultController/judgeCountByApp.do", JUDGE, "saleResult");   // a sale of more head than the batch has, those sold counted, refused
        list("/carsRecordController/getDataByApp.do", "carsRecord").search("parameter", "plate");
        list("/saleResultController/getAcquirerByApp.do", "acquirer").search("parameter", "contractid");
        list("/pickingSeedlingOfPoultryController/syncPickSeedingOfPoultry.do", "sendChild");
        save("/pickingSeedlingOfPoultryController/v2d0/uploadPickSeedingOfPoultry.do", "sendChild");
        list("/pickingSeedlingOfPigNewController/syncpickingSeedlingOfPigNew.do", "pickChild");
        save("/pickingSeedlingOfPigNewController/v2d0/uploadpickingSeedlingOfPigNew.do", "pickChild");
        list("/userController/syncUser.do", "driver");

        // ---- drugs and prescriptions (activitys/drug)
        list("/prescriptionController/syncGetPrescriptionList.do", "prescription");
        save("/prescriptionController/uploadPrescriptionRecords.do", "prescription").state("C10");
        list("/requisitionsOfFeedsController/getFeedsListOnline.do", "pickingDrug");
        save("/requisitionsOfMaterielController/v2d0/uploadRequisitionsOfMaterielPhoto.do", "pickingDrug");
        save("/requisitionsOfFeedsController/uploadMaterielOnline.do", "pickingDrug");
        // drug requisitions (送药单, 领药单) share the feed requisitions' table and download path
        list("/requisitionsOfMaterielController/syncRequisitionsOfMaterielList.do", "feedRecv");
        save("/requisitionsOfMaterielController/v2d0/uploadRequisitionsOfMateriel.do", "feedRecv");
        delete("/requisitionsOfMaterielController/v2d0/deleteRequisitionsOfMateriel.do", "feedRecv");
        save("/requisitionsOfMaterielController/updateRequisitionsOfMaterielAndPhoto.do", "feedRecv");   // a pickup list confirmed (领料清单确认)
        list("/userMaterielStockController/syncUserMaterielStock.do", "drugStock").where("userid=$userID");   // the user's own drugs
        list("/feedingRemainingMaterielController/syncFeedingRemainingMateriel.do", "drugDeal");
        save("/feedingRemainingMaterielController/uploadFeedingRemainingMateriel.do", "drugDeal");
        // drug and other-material returns are deleted through the one path
        delete("/feedingRemainingMaterielController/deleteFeedingRemainingMateriel.do", "drugDeal,otherDeal");
        compute("/feedingRemainingMaterielController/GetContractFeedsStok.do", "'#list contractStock feedtypeid=20'");   // the batch's drugs
        list("/feedsController/findMaterielListWhenApp.do", "drugStock").where("userid=$userID");
        list("/prescriptionController/syncGetWareHouseMateriel.do", "warehouseDrug").search("keyword", "feedname");

        // ---- contracts and farmers
        save("/farmersController/v2d0/uploadFarmers.do", "farmer").from("customers").key("baseInfo.id").unique("baseInfo.phone");   // a new farmer joins the list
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
        save("/driusPlanController/uploadSicklyPig.do", "drugPlan").state("C10");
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
        // an order (or a review) posted: refused if the batch has another order of that day still to be sent
        check("/sendingPlanOfFeedsController/judgeSendingPlanOfFeeds.do", "feedPlan", "contractid=$contractid pickdate@$pickdate id!=$id dstatus=D10");
        list("/requisitionsOfFeedsController/syncRequisitionsOfFeeds.do", "feedRecv");
        save("/requisitionsOfFeedsController/v2d0/uploadRequisitionsOfFeeds.do", "feedRecv");
        list("/requisitionsOfFeedsController/syncRequisitionsOfFeedsByContractid.do", "pickingFood");
        save("/requisitionsOfFeedsController/updateRequisitionsOfFeeds.do", "pickingFood");
        list("/feedingRemainingFeedsController/getFeedingRemainFeeds.do", "foodSurplus");
        save("/feedingRemainingFeedsController/uploadFeedingRemainFeeds.do", "foodSurplus");
        delete("/feedingRemainingFeedsController/deleteFeedingRemainFeeds.do", "foodSurplus");
        compute("/feedingRemainingFeedsController/initFeedingRemainFeeds.do", "'#list contractStock feedtypeid=10 as=stockamount:leftamount,inamount:samount'");   // the batch's feed left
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
        compute("/interfaceBatchcodeController/getFarmerCostList.do", "'#list farmCost feedday>=$pitem001 feedday<=$pitem002'").paged();   // of the feeding ages asked
        list("/companyOutboundOrderController/syncCompanyOutboundOrder.do", "outboundOrder");
        compute("/farmersController/getNotAmountFarmer.do", "'#list farmer stock=0 as=baseInfo.name:name,baseInfo.boardamcount:scale,baseInfo.prdDstatus:prdDstatus'");   // as getTarget counts them
        list("/farmersController/searchFarmerByParam.do", "farmer").search("parameter", "baseInfo.name");
        list("/interfaceBatchcodeController/syncBatchcodeHis.do", "contractHistory");
        list("/camAlarmController/getCamAlarmList.do", "camAlarm");
        update("/camAlarmController/updateConfirmByApp.do", "camAlarm",
                "id=$parameter -> dstatus=2 confirmdstatus=2 confirmManAmount=$pitem001 confirmPigAmount=$pitem002");
        compute("/interfaceBatchcodeController/syncBatchcode.do", "'#list contract dstatus=4'");   // the farmer's batches in feeding
        list("/interfaceBatchcodeController/syncBatchcodeAll.do", "contract");
        compute("/breedingContractController/checkBatchCode.do", "'#unique contract batchCode $batchcode'");   // a new batch code, made free
        // a batch's deliveries saved (feedRecv, type 10 feed, 20 drug) picked in startTime..endTime: one row an item, then their total row
        compute("/requisitionsOfFeedsController/v2d0/syncSendingMingxi.do", "['#list feedRecv.itemsList as=feedname:foodname date=pickdate:picktime materiel=$type pickdate>=$startTime pickdate<=$endTime',"
                + "'#group feedRecv.itemsList by=batchcode sum=totalcost:totalcost materiel=$type pickdate>=$startTime pickdate<=$endTime']");
        compute("/requisitionsOfFeedsController/v2d0/syncSendingData.do", "[{'model':{"
                + "'recvamount':'#sum feedRecv.itemsList amount materiel=$type pickdate>=$startTime pickdate<=$endTime','mainamount':'#sum feedRecv.itemsList amount materiel=$type pickdate>=$startTime pickdate<=$endTime',"
                + "'subamount':'#sum feedRecv.itemsList subamount materiel=$type pickdate>=$startTime pickdate<=$endTime','totalmoney':'#sum feedRecv.itemsList totalcost materiel=$type pickdate>=$startTime pickdate<=$endTime',"
                + "'standardmoney':'#sum feedRecv.itemsList costamount materiel=$type pickdate>=$startTime pickdate<=$endTime','diffmoney':'#calc totalmoney - standardmoney',"
                + "'liveamount':'#first contractState sitem005'},"
                + "'list':['#group feedRecv.itemsList by=batchcode,feedname:foodname,mainunit,subunit,price sum=amount:amount sum=subamount:subamount sum=totalcost:totalcost materiel=$type pickdate>=$startTime pickdate<=$endTime',"
                + "'#group feedRecv.itemsList by=batchcode sum=amount:amount sum=subamount:subamount sum=totalcost:totalcost materiel=$type pickdate>=$startTime pickdate<=$endTime']}]");
        compute("/breedingContractController/syncgetCunLanDayDetail.do", "'#list liveStock day>=$startTime day<=$endTime'");   // a farmer's (or every farmer's) days
        compute("/sellingResultController/syncSellingResultOneDay.do", "'#list sellingDay sellingDate@$selldate'");
        compute("/contractFeedsStokController/syncFarmerContractStok.do", "[['#list contractStock feedtypeid=10'],['#list contractStock feedtypeid!=10']]");   // feed, drugs
        list("/sendingPlanOfFeedsController/syncGetTableList.do", "feedReference");
        list("/interfaceBatchcodeController/syncGetFarmerMoney.do", "farmerMoney").search("parameter", "pitem001,pitem002");
        list("/interfaceBatchcodeController/syncGetFarmerMoneyNew.do", "farmerMoney").search("parameter", "pitem001,pitem002");
        list("/companyWarehouseController/syncCompanyWarehouse.do", "warehouse");
        compute("/immediateStockController/syncImmediateStock.do", "['#group warehouseDrug by=feedid,feedname,mainUnits,price:pickprice sum=feedstock:amount sum=feedstock*price:pickmoney',"
                + "'#group warehouseDrug by=warehouseid sum=feedstock*price:pickmoney set=feedname:合计：']");   // a warehouse's drugs, then their total
        list("/breedingContractController/getBCWhenAppFarmerCost.do", "raiseContract").search("batchcode", "batchCode");
        // a batch's piglets (by farm, then their total), feed and drugs delivered, and what its deliveries cost
        compute("/interfaceBatchcodeController/syncBatchcodeFeeding.do", "[{'total':'#sum feedRecv.itemsList totalcost',"
                + "'poultryList':['#group sendChild by=factoryName:factoryname sum=reallyamount:reallyamount sum=weight:seedingweight',"
                + "'#group sendChild by=contractid sum=reallyamount:reallyamount sum=weight:seedingweight'],"
                + "'feedList':'#group feedRecv.itemsList by=feedname sum=amount:amount sum=totalcost:totalcost materiel=10',"
                + "'materialList':'#group feedRecv.itemsList by=feedname:mfeedname sum=amount:mmount sum=totalcost:mtotalcost materiel=20'}]");
        // the fee estimate of a batch from the head and weight posted: its costs (feed: the gain by the ratio posted, lrb, at
        // the batch's feed price), what its pigs sell for at its price, and the fee a head that leaves
        compute("/breedingContractController/getDataWhenAppFarmerCost.do", "[{'...':'#one raiseInfo',"
                + "'selling_wiehgt':'#calc $live_amount * $one_weight','selling_money':'#calc selling_wiehgt * selling_aprice',"
                + "'feeds_money':'#calc selling_wiehgt * $lrb * feeds_price - pig_in_weight * $lrb * feeds_price','heating_allowance':'#calc $heating_allowance',"
                + "'all_cost_money':'#calc pig_in_money + feeds_freight + material_money + feeds_money + heating_allowance',"
                + "'predict_farmer_cost':'#calc selling_money / $live_amount - all_cost_money / $live_amount'}]");
        // the batch details page (MainWebActivity): the batch's figures from its records
        page("/breedingContractController/contractDetail.do", "{'批次':'#first contract batchCode id=$contractid','养户':'#first contract farmerName id=$contractid',"
                + "'合同头数':'#first contract amount id=$contractid','接苗(头)':'#sum recvChild childnumber','送苗(头)':'#sum sendChild reallyamount',"
                + "'领苗(头)':'#sum pickChild reallyamount','死淘(头)':'#sum visitDeadRecord amount','出栏(头)':'#sum saleResult sellingamount',"
                + "'出栏重量(kg)':'#sum saleResult sellingweight','出栏金额(元)':'#sum saleResult sellingmoney','喂料(公斤)':'#sum visitFeed amount materiel=10',"
                + "'免疫(头份)':'#sum visitImmune amount'}");

        // ---- farm visits: stocktakes, barn inspections (activitys/feeding)
        list("/materialInventoryController/syncMaterialInventoryByContractid.do", "inventory");
        compute("/materialInventoryController/initAddMetaialInventory.do", "[{'contractid':'#param contractid',"   // the batch's drugs and feed to count
                + "'itemsListDrug':'#list contractStock feedtypeid=20 as=feedid:materialid,feedname:name,producer:product',"
                + "'itemsListMaterial':'#list contractStock feedtypeid=10 as=feedid:materialid,feedname:name,producer:product'}]");
        save("/materialInventoryController/updateMaterialInventory.do", "inventory").state("C10");
        list("/dailyInspectionController/syncDailyInspectionByContractid.do", "inspection");
        // the batch on the date asked: days since its piglets came (age), their age (siweiage), its live head
        compute("/dailyInspectionController/syncPitem005ByContractid.do", "[{'pickdate':'#first recvChild pickDate','age':'#days pickdate $date',"
                + "'initage':'#first recvChild initage','siweiage':'#calc age + initage','cunlanamount':'#first contractState sitem005',"
                + "'factory':'#first contract factory id=$contractid','factoryid':'#first contract factoryid id=$contractid'}]");
        save("/dailyInspectionController/updateRequisitionsOfFeeds.do", "inspection").state("C10");
        list("/obsoletesOfPoultryController/syncObsoleteOfPoultry.do", "visitDeadRecord");
        save("/obsoletesOfPoultryController/v2d0/uploadObsoleteOfPoultry.do", "visitDeadRecord");
        list("/deathAmoyCheckController/syncDeathAmoyCheck.do", "deathCheck");
        save("/deathAmoyCheckController/uploadDeathAmoyCheck.do", "deathCheck");
        list("/feedingImmuneController/syncFeedingImmune.do", "visitImmune");
        list("/immuePlansController/findImmuePlans.do", "immunePlan");
        save("/feedingImmuneController/v2d0/uploadFeedingImmune.do", "visitImmune");
        list("/usedrugRecordsController/getUsedrugRecords.do", "useDrug");
        compute("/usedrugRecordsController/getContractFeeds.do", "'#list contractStock feedtypeid=20 as=stockamount:feedstock,mainunit:subUnits'");   // the batch's drugs
        save("/usedrugRecordsController/uploadUsedrugRecords.do", "useDrug").state("C10");
        list("/feedingInventoryController/syncFeedingInventory.do", "visitStock");
        save("/feedingInventoryController/v2d0/uploadFeedingInventory.do", "visitStock");
        list("/feedingFeedsController/syncFeedingFeeds.do", "visitFeed");
        save("/feedingFeedsController/v2d0/uploadFeedingFeeds.do", "visitFeed");

        // ---- AIoT server (ShortcutFragment's login above; aiot screens) and the AI camera screens
        compute("/app/total/ai", "'#group aiotDevice by=deptName,breadState count=deviceCount list=deviceList deviceType=ai'").paged();
        compute("/app/total/iot", "'#list aiotDevice deviceType=iot'").paged();
        compute("/app/total/iotAll", "'#list aiotDevice deviceType=iot'");
        compute("/app/total/selectEnvironmentForAPPByDate", "'#points aiotChart xdata xdata@$dateArea'");   // a device's readings of the day or days a~b
        compute("/app/warnAI/selectWarnAIAmount", "{'noHandleAmount':'#count aiotWarn warningDisposeStatus=0 warningTime>=$startTime warningTime<=$endTime',"
                + "'handleAmount':'#count aiotWarn warningDisposeStatus=1 warningTime>=$startTime warningTime<=$endTime',"
                + "'onlineAmount':'#count aiotDevice onlineStatus=online_status_1','outlineAmount':'#count aiotDevice onlineStatus=online_status_2'}");
        compute("/app/warnAI/selectWarnMsgList", "'#list aiotWarn warningTime>=$startTime warningTime<=$endTime'").paged().after("warnRuleSendId");
        compute("/app/warnAI/selectWarnView", "'#one aiotWarn'");
        list("/app/warnAI/selectDisposeTypeDict", "aiotDict");
        list("/app/warnAI/selectRequirement", "aiotFilter");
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

        // ---- stock moves (see the top): deliveries, pickups, returns, prescriptions, uses, feedings,
        // leftovers and stocktakes move the stock the forms offer; deaths the batch's head
        // drugs delivered to a batch (送药单, materiel 20) leave the user's stock; feed (10) and drugs reach the batch's
        move("feedRecv", "itemsList", "drugStock userid=userid suplierid=suplierid producerid=producerid feedid=feedid ?materiel=20 : outamount+amount leftamount-amount");
        move("feedRecv", "itemsList", "contractStock contractid=contractid feedid=feedid feedtypeid:=materiel materielid:=materiel : inamount+amount amount+amount stockamount+amount");
        move("pickingDrug", "itemsList", "contractStock contractid=contractid feedid=feedid : inamount+amount amount+amount stockamount+amount");   // picked up on a prescription
        move("pickingFood", "itemsList", "contractStock contractid=contractid feedid=feedid : inamount+amount amount+amount stockamount+amount");   // feed the farmer confirms
        move("prescription", "itemslist", "warehouseDrug warehouseid=warehouseid feedid=feedid : feedstock-amount");
        // drugs returned go back to the user's stock
        move("drugDeal", "itemsList", "contractStock contractid=contractid feedid=feedid : outamount+amount amount-amount stockamount-amount");
        move("drugDeal", "itemsList", "drugStock userid=userid suplierid=suplierid producerid=producerid feedid=feedid : inamount+amount leftamount+amount");
        // drugs used, feed and drugs fed, vaccines given, leftover feed dealt with leave the batch
        move("useDrug", "itemslist", "contractStock contractid=contractid feedid=feedid : outamount+amount amount-amount stockamount-amount");
        move("visitFeed", null, "contractStock contractid=contractid feedid=feedid : outamount+amount amount-amount stockamount-amount");
        move("visitImmune", null, "contractStock contractid=contractid feedid=feedsid : outamount+amount amount-amount stockamount-amount");
        move("foodSurplus", null, "contractStock contractid=contractid feedid=feedid : outamount+amount amount-amount stockamount-amount");
        // a stocktake takes the batch's stock to the counts
        move("inventory", "itemsListdrug", "contractStock contractid=contractid feedid=materialid : amount+diffamount stockamount+diffamount");
        move("inventory", "itemsListmaterial", "contractStock contractid=contractid feedid=materialid : amount+diffamount stockamount+diffamount");
        // other material: from its warehouse to the batch, and back
        move("otherRecv", "itemsList", "otherWarehouseStock warehouseid=warehouseid feedid=feedid : outamount+amount leftamount-amount");
        move("otherRecv", "itemsList", "otherStock contractid=contractid feedid=feedid : stockamount+amount");
        move("otherDeal", "itemsList", "otherStock contractid=contractid feedid=feedid : stockamount-amount");
        move("otherDeal", "itemsList", "otherWarehouseStock warehouseid=warehouseid feedid=feedid : inamount+amount leftamount+amount");
        // deaths: the batch's dead and live head (its sales are counted apart: judgeCountByApp.do)
        move("visitDeadRecord", null, "contractState contractid=contractid : sitem003+amount sitem005-amount");
    }

    /** A record of collection moves stock: spec "target k=s .. [k:=s ..] [?cond ..] : f+s f-s .." (see the top). */
    static void move(String collection, String items, String spec) {
        MOVES.computeIfAbsent(collection, c -> new java.util.ArrayList<>()).add(new Move(items, spec));
    }

    static java.util.List<Move> moves(String collection) {
        return MOVES.getOrDefault(collection, java.util.Collections.emptyList());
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

    /** template: {caption: value, ..} worked out as compute does, answered as a plain HTML table. */
    static Route page(String path, String template) {
        Route r = new Route(PAGE, null, JsonParser.parseString(template));
        TABLE.put(path, r);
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
