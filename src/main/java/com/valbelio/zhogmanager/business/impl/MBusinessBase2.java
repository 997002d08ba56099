/*
 * Wraps the data interface from MDataManager.getInstance() as a business layer. Each overriding
 * method checks what it needs, attaches the session and the logged-in user, forwards one request,
 * and maps failure onto one of three return styles. Methods that take a BaseParam or BaseParam01
 * write IMEI, user, company, atype and department into that object before forwarding. Methods that
 * keep an errorCode local never return null and hand back a fresh result carrying a code and
 * message. The rest print the exception and return null. Apart from getPackTypeList, every method
 * reads the inherited userInfo and sessionID, so login state must exist before the first call.
 */
package com.valbelio.zhogmanager.business.impl;

import android.content.Context;
import android.util.Log;

import com.valbelio.mitch.MResult;
import com.valbelio.zhogmanager.activitys.cropliyuan.HttpResultCarsData;
import com.valbelio.zhogmanager.activitys.cropliyuan.HttpResultCarsInfo;
import com.valbelio.zhogmanager.activitys.cropliyuan.HttpResultSaleInfo;
import com.valbelio.zhogmanager.activitys.cropliyuan.SaleResult;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.data.IData;
import com.valbelio.zhogmanager.data.MDataManager;
import com.valbelio.zhogmanager.entity.AiAlarmBean;
import com.valbelio.zhogmanager.entity.BaseParam;
import com.valbelio.zhogmanager.entity.BaseParam01;
import com.valbelio.zhogmanager.entity.CamAlarmBean;
import com.valbelio.zhogmanager.entity.ConstractInfo;
import com.valbelio.zhogmanager.entity.ContractInfo;
import com.valbelio.zhogmanager.entity.CropEditCheckInfo;
import com.valbelio.zhogmanager.entity.DrugDealInfoBean;
import com.valbelio.zhogmanager.entity.FeedsInfo;
import com.valbelio.zhogmanager.entity.FoodSurplusRecord;
import com.valbelio.zhogmanager.entity.MarginReportInfo;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.RaiseBean;
import com.valbelio.zhogmanager.entity.ReceiveDrugBean;
import com.valbelio.zhogmanager.entity.SeedlingPlanBean;
import com.valbelio.zhogmanager.entity.SeedlingPlanInfoParam;
import com.valbelio.zhogmanager.entity.StockDrugUser;
import com.valbelio.zhogmanager.entity.StockRecord;
import com.valbelio.zhogmanager.entity.VisitDeathCheckBean;
import com.valbelio.zhogmanager.entity.drugplan.DrugPlanBean;
import com.valbelio.zhogmanager.entity.drugplan.DrugPlanContractBean;
import com.valbelio.zhogmanager.entity.drugplan.DrugPlanDeptBean;
import com.valbelio.zhogmanager.entity.drugplan.DrugPlanDrugBean;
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
import com.valbelio.zhogmanager.model.immune.HttpResultImmunePlanNew;
import com.valbelio.zhogmanager.model.newhome.BreedBoardDateBean;
import com.valbelio.zhogmanager.model.newhome.BreedBoardListBean;
import com.valbelio.zhogmanager.model.newhome.FramerBoardListBean;
import com.valbelio.zhogmanager.model.otherfood.HttpResultWarehouseOtherFood;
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
import com.valbelio.zhogmanager.model.useDrug.HttpResultUseDrugCoatInfo;

import java.util.ArrayList;
import java.util.List;

public class MBusinessBase2 extends MBusinessBase {

    /**
     * Log tag for the Log.d lines written when MDataManager has no instance. The error-code and
     * null-on-failure paths print stack traces instead and never use it.
     */
    private static final String TAG = "MBusinessBase2";

    /**
     * Only hands the context to MBusinessBase. The context, userInfo and sessionID read by the
     * request methods are inherited, so this constructor does not set them.
     */
    public MBusinessBase2(Context context) {
        super(context);
    }

    /**
     * Writes the device, user, company, atype and department fields into the caller's BaseParam,
     * so the caller's object comes back modified. It then asks the data layer for feed judgement
     * rows. Returns null when no data interface exists. Otherwise it returns a new list holding
     * the server rows, which is empty when the data is null or has zero entries. The mContext
     * argument is not read.
     */
    @Override
    public List<FeedsInfo> GetFeedsJudgeList(BaseParam baseParam, Context mContext) {
        // Built before any check, so a missing or empty payload still yields an empty list rather
        // than null.
        List<FeedsInfo> list = new ArrayList<>();
        IData iData = MDataManager.getInstance();
        if (iData == null) {
            Log.d(TAG, "GetFeedsJudgeList: iData init error");
            return null;
        }
        // These five setters overwrite anything the caller already placed in the same fields.
        // atype is sent as text through String.valueOf of C_ATYPE.
        baseParam.setImei(MSystemSetting.C_IMEI);
        // Precondition: userInfo must be set, since this path dereferences it without the null
        // test that D_GetReceiveDrug performs.
        baseParam.setUserID(userInfo.getUserID());
        baseParam.setCompanyID(userInfo.getCompanyID());
        baseParam.setAtype(String.valueOf(MSystemSetting.C_ATYPE));
        baseParam.setDepartmentID(userInfo.getDepartmentID());
        // sessionID travels as its own argument instead of inside the parameter object.
        MResult<List<FeedsInfo>> result = iData.getFeedsJudgeList(sessionID, baseParam);
        // The null test keeps addAll away from a missing payload. The size test only skips copying
        // an empty one, so both cases end with the same empty list.
        if (result.getData() != null && result.getData().size() > 0) {
            list.addAll(result.getData());
        }

        return list;
    }

    /**
     * Same stamping-and-copy flow as GetFeedsJudgeList, but for contract rows fetched through
     * getFeedsConstractList. A null return means no data interface. An empty list means the server
     * sent no rows. Its failure log reuses the text "GetFeedsJudgeList: iData init error", as
     * several methods below do, so the TAG alone identifies this class but not the method.
     */
    @Override
    public List<ContractInfo> getFeedContracrtList(BaseParam baseParam, Context mContext) {
        List<ContractInfo> list = new ArrayList<>();
        IData iData = MDataManager.getInstance();
        if (iData == null) {
            Log.d(TAG, "GetFeedsJudgeList: iData init error");
            return null;
        }
        baseParam.setImei(MSystemSetting.C_IMEI);
        baseParam.setUserID(userInfo.getUserID());
        baseParam.setCompanyID(userInfo.getCompanyID());
        baseParam.setAtype(String.valueOf(MSystemSetting.C_ATYPE));
        baseParam.setDepartmentID(userInfo.getDepartmentID());
        MResult<List<ContractInfo>> result = iData.getFeedsConstractList(sessionID, baseParam);
        if (result.getData() != null && result.getData().size() > 0) {
            list.addAll(result.getData());
        }

        return list;
    }

    /**
     * Write call for special feed information. The method stamps identity into baseParam and
     * returns the data layer's raw MResult untouched, so success must be read from that object.
     * This method produces null on its own only when MDataManager has no instance. Any null from
     * the data layer passes straight through.
     */
    @Override
    public MResult addFeedsSpecialInfo(BaseParam baseParam) {
        IData iData = MDataManager.getInstance();
        if (iData == null) {
            Log.d(TAG, "GetFeedsJudgeList: iData init error");
            return null;
        }
        baseParam.setImei(MSystemSetting.C_IMEI);
        baseParam.setUserID(userInfo.getUserID());
        baseParam.setCompanyID(userInfo.getCompanyID());
        baseParam.setAtype(String.valueOf(MSystemSetting.C_ATYPE));
        baseParam.setDepartmentID(userInfo.getDepartmentID());

        return iData.addFeedsSpecialInfo(sessionID, baseParam);
    }

    /**
     * Submits a feed judgement the same way as addFeedsSpecialInfo: identity goes into the
     * caller's BaseParam and the data layer's MResult is returned without inspection. There is no
     * try/catch here, so an exception from the data call reaches the caller.
     */
    @Override
    public MResult addFeedsJudgaInfo(BaseParam baseParam) {
        IData iData = MDataManager.getInstance();
        if (iData == null) {
            Log.d(TAG, "GetFeedsJudgeList: iData init error");
            return null;
        }
        baseParam.setImei(MSystemSetting.C_IMEI);
        baseParam.setUserID(userInfo.getUserID());
        baseParam.setCompanyID(userInfo.getCompanyID());
        baseParam.setAtype(String.valueOf(MSystemSetting.C_ATYPE));
        baseParam.setDepartmentID(userInfo.getDepartmentID());

        return iData.addFeedsJudgaInfo(sessionID, baseParam);
    }

    /**
     * Sends a feed judgement detection record. It uses the same stamping and pass-through as the
     * other feed write calls, and returns null only for a missing data interface.
     */
    @Override
    public MResult addFeedsJudgaDetection(BaseParam baseParam) {
        IData iData = MDataManager.getInstance();
        if (iData == null) {
            Log.d(TAG, "GetFeedsJudgeList: iData init error");
            return null;
        }
        baseParam.setImei(MSystemSetting.C_IMEI);
        baseParam.setUserID(userInfo.getUserID());
        baseParam.setCompanyID(userInfo.getCompanyID());
        baseParam.setAtype(String.valueOf(MSystemSetting.C_ATYPE));
        baseParam.setDepartmentID(userInfo.getDepartmentID());

        return iData.addFeedsJudgaDetection(sessionID, baseParam);
    }

    /**
     * Fetches feed reference data for an id and type and never returns null. On success it returns
     * the data layer's object after calling setResult(true). On any failure it returns a fresh
     * HttpResultFeedReference whose error code names the failing stage and whose description is
     * the exception message. It is the only error-code method here that marks success itself; the
     * others pass the object through as received.
     */
    @Override
    public HttpResultFeedReference getFeedReference(String id, String type) {
        HttpResultFeedReference result = null;
        // 5006: context or data interface missing, 5005: empty response, 0: the call itself threw
        int errorCode = 0;

        try {
            // context is checked although it is never forwarded. A null context counts as a logic
            // error and stops the method before any request.
            if (context == null) {
                errorCode = MSystemSetting.C_ERROR_CODE_LOGIC;
                throw new Exception("context invalid");
            }

            IData iData = MDataManager.getInstance();
            if (iData == null) {
                errorCode = MSystemSetting.C_ERROR_CODE_LOGIC;
                throw new Exception("get idata object fail");
            }

            // userInfo goes to the data layer as a whole object rather than stamped into a
            // BaseParam, and it is not null-checked at this layer.
            result = iData.getFeedReference(userInfo, sessionID, id, type);
            // Trace: the data layer returns null, errorCode becomes C_ERROR_CODE_HTTP_FAIL, and
            // the throw lands in the catch. The caller then receives a new object carrying that
            // code and the text "http fail".
            if (result == null) {
                errorCode = MSystemSetting.C_ERROR_CODE_HTTP_FAIL;
                throw new Exception("http fail");
            }

            // Reached only after the null check, so a result built in the catch never gets this
            // flag from this method.
            result.setResult(true);
        } catch (Exception e) {
            e.printStackTrace();
            // A new instance replaces whatever was assigned, so error fields are never mixed into
            // a half-filled payload.
            result = new HttpResultFeedReference();
            result.setErrorCode(errorCode);
            result.setErrorDesc(e.getMessage());
            return result;
        }

        return result;

    }

    /**
     * Fetches drugs received, filtered by key, usageTime and usageType. Unlike the BaseParam
     * methods, it checks userInfo as well as context and the data interface. A failed check or an
     * exception from the call prints the stack trace and yields null. A non-null MResult is
     * returned as is, even if it reports an error inside.
     */
    @Override
    public MResult<List<StockDrugUser>> D_GetReceiveDrug(String key, long usageTime, String usageType) {
        MResult<List<StockDrugUser>> result = null;

        try {
            if (userInfo == null) {
                throw new Exception("user info is invalid");
            }

            if (context == null) {
                throw new Exception("context is invalid");
            }

            IData iData = MDataManager.getInstance();
            if (iData == null) {
                throw new Exception("data interface invalid");
            }

            result = iData.D_GetReceiveDrug(userInfo, sessionID, key, usageTime, usageType);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return result;
    }

    /**
     * Mirror of D_GetReceiveDrug routed to D_GetReceiveOther. The same three checks and the same
     * null-on-failure rule apply, so callers cannot tell a missing user from a failed request.
     */
    @Override
    public MResult<List<StockDrugUser>> D_GetReceiveOther(String key, long usageTime, String usageType) {
        MResult<List<StockDrugUser>> result = null;

        try {
            if (userInfo == null) {
                throw new Exception("user info is invalid");
            }

            if (context == null) {
                throw new Exception("context is invalid");
            }

            IData iData = MDataManager.getInstance();
            if (iData == null) {
                throw new Exception("data interface invalid");
            }

            result = iData.D_GetReceiveOther(userInfo, sessionID, key, usageTime, usageType);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return result;
    }

    /**
     * Lists received drug records using the stamping-and-copy flow. Returns null for a missing
     * data interface, otherwise a new list that may be empty. The context parameter shadows the
     * inherited field of the same name but is not read.
     */
    @Override
    public List<ReceiveDrugBean> getReceiveDrugList(BaseParam mBaseParam, Context context) {
        List<ReceiveDrugBean> resultList = new ArrayList<>();

        IData iData = MDataManager.getInstance();
        if (iData == null) {
            Log.d(TAG, "GetFeedsJudgeList: iData init error");
            return null;
        }

        mBaseParam.setImei(MSystemSetting.C_IMEI);
        mBaseParam.setUserID(userInfo.getUserID());
        mBaseParam.setCompanyID(userInfo.getCompanyID());
        mBaseParam.setAtype(String.valueOf(MSystemSetting.C_ATYPE));
        mBaseParam.setDepartmentID(userInfo.getDepartmentID());

        // The rows are copied into resultList rather than returned directly. A caller can
        // therefore change the returned list without touching the MResult's own list.
        MResult<List<ReceiveDrugBean>> result = iData.getReceiveDrugList(sessionID, mBaseParam);
        if (result.getData() != null && result.getData().size() > 0) {
            resultList.addAll(result.getData());
        }

        return resultList;


    }

    /**
     * Same flow as getReceiveDrugList, but the rows come from getReceiveOtherList. The result type
     * is still ReceiveDrugBean, so both lists can feed the same display code.
     */
    @Override
    public List<ReceiveDrugBean> getReceiveOtherList(BaseParam mBaseParam, Context mContext) {
        List<ReceiveDrugBean> list = new ArrayList<>();
        IData iData = MDataManager.getInstance();
        if (iData == null) {
            Log.d(TAG, "GetFeedsJudgeList: iData init error");
            return null;
        }
        mBaseParam.setImei(MSystemSetting.C_IMEI);
        mBaseParam.setUserID(userInfo.getUserID());
        mBaseParam.setCompanyID(userInfo.getCompanyID());
        mBaseParam.setAtype(String.valueOf(MSystemSetting.C_ATYPE));
        mBaseParam.setDepartmentID(userInfo.getDepartmentID());
        MResult<List<ReceiveDrugBean>> result = iData.getReceiveOtherList(sessionID, mBaseParam);
        if (result.getData() != null && result.getData().size() > 0) {
            list.addAll(result.getData());
        }

        return list;
    }


    /**
     * Deletes a received-drug record through the data layer. Which record is deleted comes from
     * fields the caller set on mBaseParam before the call; this method adds only identity fields.
     * The MResult<Object> comes back unchanged.
     */
    @Override
    public MResult<Object> deleteReceiveDrug(BaseParam mBaseParam) {
        IData iData = MDataManager.getInstance();
        if (iData == null) {
            Log.d(TAG, "GetFeedsJudgeList: iData init error");
            return null;
        }
        mBaseParam.setImei(MSystemSetting.C_IMEI);
        mBaseParam.setUserID(userInfo.getUserID());
        mBaseParam.setCompanyID(userInfo.getCompanyID());
        mBaseParam.setAtype(String.valueOf(MSystemSetting.C_ATYPE));
        mBaseParam.setDepartmentID(userInfo.getDepartmentID());

        return iData.deleteReceiveDrug(sessionID, mBaseParam);
    }

    /**
     * Builds the pack type choices locally, with no request and no session. Id "1" is labelled
     * bagged and id "2" bulk, in that order. A new list is created on every call, so callers may
     * change it without affecting later calls.
     */
    @Override
    public List<Option> getPackTypeList() {
        List<Option> optionList = new ArrayList<>();
        Option option = new Option();
        option.setId("1");
        option.setName("袋装");

        Option option2 = new Option();
        option2.setId("2");
        option2.setName("散装");

        optionList.add(option);
        optionList.add(option2);

        return optionList;
    }

    /**
     * Loads the starting data for a food surplus entry identified by id. It follows the error-code
     * convention: a null context or data interface gives C_ERROR_CODE_LOGIC, and a null reply
     * gives C_ERROR_CODE_HTTP_FAIL. Unlike getFeedReference, a successful reply is returned
     * without calling setResult.
     */
    @Override
    public HttpResultFoodSurplusInit getFoodSurplusInit(String id) {
        HttpResultFoodSurplusInit result = null;
        // 5006: context or data interface missing, 5005: empty response, 0: the call itself threw
        int errorCode = 0;
        try {
            if (context == null) {
                errorCode = MSystemSetting.C_ERROR_CODE_LOGIC;
                throw new Exception("context invalid");
            }

            IData iData = MDataManager.getInstance();
            if (iData == null) {
                errorCode = MSystemSetting.C_ERROR_CODE_LOGIC;
                throw new Exception("get idata object fail");
            }

            result = iData.getFoodSurplusInit(userInfo, sessionID, id);
            if (result == null) {
                errorCode = MSystemSetting.C_ERROR_CODE_HTTP_FAIL;
                throw new Exception("http fail");
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = new HttpResultFoodSurplusInit();
            result.setErrorCode(errorCode);
            result.setErrorDesc(e.getMessage());
            return result;
        }

        return result;
    }

    /**
     * Pages through food surplus records for id. pageIndex and pageSize are forwarded unchecked,
     * so the index base and any size limit are decided by the data layer. Failures come back as a
     * new HttpResultFoodSurplusRecord, never as null.
     */
    @Override
    public HttpResultFoodSurplusRecord getFoodSurplusList(String id, int pageIndex, int pageSize) {
        HttpResultFoodSurplusRecord result = null;
        // 5006: context or data interface missing, 5005: empty response, 0: the call itself threw
        int errorCode = 0;
        try {
            if (context == null) {
                errorCode = MSystemSetting.C_ERROR_CODE_LOGIC;
                throw new Exception("context invalid");
            }

            IData iData = MDataManager.getInstance();
            if (iData == null) {
                errorCode = MSystemSetting.C_ERROR_CODE_LOGIC;
                throw new Exception("get idata object fail");
            }

            result = iData.getFoodSurplusList(userInfo, sessionID, id, pageIndex, pageSize);
            if (result == null) {
                errorCode = MSystemSetting.C_ERROR_CODE_HTTP_FAIL;
                throw new Exception("http fail");
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = new HttpResultFoodSurplusRecord();
            result.setErrorCode(errorCode);
            result.setErrorDesc(e.getMessage());
            return result;
        }

        return result;
    }

    /**
     * Uploads one food surplus record and returns the data layer's HttpResultBase. If the context
     * or data interface is missing, or the reply is null, the caller gets a fresh HttpResultBase
     * with the matching error code instead. This lets the UI show errorDesc without a null check.
     */
    @Override
    public HttpResultBase uploadFoodSurplusRecord(FoodSurplusRecord record) {
        HttpResultBase base = null;
        // 5006: context or data interface missing, 5005: empty response, 0: the call itself threw
        int errorCode = 0;
        try {
            if (context == null) {
                errorCode = MSystemSetting.C_ERROR_CODE_LOGIC;
                throw new Exception("context invalid");
            }

            IData iData = MDataManager.getInstance();
            if (iData == null) {
                errorCode = MSystemSetting.C_ERROR_CODE_LOGIC;
                throw new Exception("get idata object fail");
            }

            base = iData.uploadFoodSurplusRecord(userInfo, sessionID, record);
            if (base == null) {
                errorCode = MSystemSetting.C_ERROR_CODE_HTTP_FAIL;
                throw new Exception("http fail");
            }
        } catch (Exception e) {
            e.printStackTrace();
            base = new HttpResultBase();
            base.setErrorCode(errorCode);
            base.setErrorDesc(e.getMessage());
            return base;
        }

        return base;
    }

    /**
     * Deletes a food surplus record by id, using the same three-stage error mapping as
     * uploadFoodSurplusRecord. For example, when context is null, the result carries
     * C_ERROR_CODE_LOGIC and "context invalid", and no request is made.
     */
    @Override
    public HttpResultBase deleteFoodSurplusRecord(String id) {
        HttpResultBase base = null;
        // 5006: context or data interface missing, 5005: empty response, 0: the call itself threw
        int errorCode = 0;
        try {
            if (context == null) {
                errorCode = MSystemSetting.C_ERROR_CODE_LOGIC;
                throw new Exception("context invalid");
            }

            IData iData = MDataManager.getInstance();
            if (iData == null) {
                errorCode = MSystemSetting.C_ERROR_CODE_LOGIC;
                throw new Exception("get idata object fail");
            }

            base = iData.deleteFoodSurplusRecord(userInfo, sessionID, id);
            if (base == null) {
                errorCode = MSystemSetting.C_ERROR_CODE_HTTP_FAIL;
                throw new Exception("http fail");
            }
        } catch (Exception e) {
            e.printStackTrace();
            base = new HttpResultBase();
            base.setErrorCode(errorCode);
            base.setErrorDesc(e.getMessage());
            return base;
        }

        return base;
    }


    /**
     * Fetches crop plan check entries. Identity is stamped into mBaseParam and the MResult list is
     * returned as received, not copied. An empty or null list is therefore left for the caller to
     * handle.
     */
    @Override
    public MResult<List<CropEditCheckInfo>> getCropPlanCheckInfo(BaseParam mBaseParam) {
        IData iData = MDataManager.getInstance();
        if (iData == null) {
            Log.d(TAG, "GetFeedsJudgeList: iData init error");
            return null;
        }
        mBaseParam.setImei(MSystemSetting.C_IMEI);
        mBaseParam.setUserID(userInfo.getUserID());
        mBaseParam.setCompanyID(userInfo.getCompanyID());
        mBaseParam.setAtype(String.valueOf(MSystemSetting.C_ATYPE));
        mBaseParam.setDepartmentID(userInfo.getDepartmentID());

        return iData.getCropPlanCheckInfo(sessionID, mBaseParam);
    }

    /**
     * Submits a crop plan check. The outcome is whatever raw MResult the data layer returns, and
     * null is produced here only when there is no data interface.
     */
    @Override
    public MResult checkCropPlanCheckInfo(BaseParam mBaseParam) {
        IData iData = MDataManager.getInstance();
        if (iData == null) {
            Log.d(TAG, "GetFeedsJudgeList: iData init error");
            return null;
        }
        mBaseParam.setImei(MSystemSetting.C_IMEI);
        mBaseParam.setUserID(userInfo.getUserID());
        mBaseParam.setCompanyID(userInfo.getCompanyID());
        mBaseParam.setAtype(String.valueOf(MSystemSetting.C_ATYPE));
        mBaseParam.setDepartmentID(userInfo.getDepartmentID());

        return iData.checkCropPlanCheckInfo(sessionID, mBaseParam);
    }

    /**
     * Fetches margin report rows with the BaseParam stamping. This variant returns null silently,
     * with no log line, when the data interface is missing.
     */
    @Override
    public MResult<List<MarginReportInfo>> getReportMarginInfo(BaseParam mBaseParam) {

        IData iData = MDataManager.getInstance();
        if (iData == null) {
            return null;
        }
        mBaseParam.setImei(MSystemSetting.C_IMEI);
        mBaseParam.setUserID(userInfo.getUserID());
        mBaseParam.setCompanyID(userInfo.getCompanyID());
        mBaseParam.setAtype(String.valueOf(MSystemSetting.C_ATYPE));
        mBaseParam.setDepartmentID(userInfo.getDepartmentID());
        return iData.getReportMarginInfo(sessionID, mBaseParam);
    }

    /**
     * Same request shape as getReportMarginInfo, but forwarded to getReportMarginInfoNew, a
     * separate data-layer entry. Callers choose between the two; the return types are identical.
     */
    @Override
    public MResult<List<MarginReportInfo>> getReportMarginInfoNew(BaseParam mBaseParam) {

        IData iData = MDataManager.getInstance();
        if (iData == null) {
            return null;
        }
        mBaseParam.setImei(MSystemSetting.C_IMEI);
        mBaseParam.setUserID(userInfo.getUserID());
        mBaseParam.setCompanyID(userInfo.getCompanyID());
        mBaseParam.setAtype(String.valueOf(MSystemSetting.C_ATYPE));
        mBaseParam.setDepartmentID(userInfo.getDepartmentID());
        return iData.getReportMarginInfoNew(sessionID, mBaseParam);
    }

    /**
     * Lists drug deal records. Filters come from the caller's baseParam, and this method only adds
     * identity fields before forwarding.
     */
    @Override
    public MResult<List<DrugDealInfoBean>> getDrugDealInfo(BaseParam baseParam) {
        IData iData = MDataManager.getInstance();
        if (iData == null) {
            return null;
        }
        baseParam.setImei(MSystemSetting.C_IMEI);
        baseParam.setUserID(userInfo.getUserID());
        baseParam.setCompanyID(userInfo.getCompanyID());
        baseParam.setAtype(String.valueOf(MSystemSetting.C_ATYPE));
        baseParam.setDepartmentID(userInfo.getDepartmentID());
        return iData.getDrugDealInfo(sessionID, baseParam);
    }

    /**
     * Counterpart of getDrugDealInfo for other-food deals. It shares the DrugDealInfoBean type, so
     * one adapter can show either list.
     */
    @Override
    public MResult<List<DrugDealInfoBean>> getOtherFoodDealInfo(BaseParam baseParam) {
        IData iData = MDataManager.getInstance();
        if (iData == null) {
            return null;
        }
        baseParam.setImei(MSystemSetting.C_IMEI);
        baseParam.setUserID(userInfo.getUserID());
        baseParam.setCompanyID(userInfo.getCompanyID());
        baseParam.setAtype(String.valueOf(MSystemSetting.C_ATYPE));
        baseParam.setDepartmentID(userInfo.getDepartmentID());
        return iData.getOtherFoodDealInfo(sessionID, baseParam);
    }

    /**
     * Loads the stock records used to open a drug deal order. The MResult is returned directly,
     * and null means the data interface was missing or the data layer itself returned null.
     */
    @Override
    public MResult<List<StockRecord>> initDrugDealOrder(BaseParam baseParam) {
        IData iData = MDataManager.getInstance();
        if (iData == null) {
            return null;
        }
        baseParam.setImei(MSystemSetting.C_IMEI);
        baseParam.setUserID(userInfo.getUserID());
        baseParam.setCompanyID(userInfo.getCompanyID());
        baseParam.setAtype(String.valueOf(MSystemSetting.C_ATYPE));
        baseParam.setDepartmentID(userInfo.getDepartmentID());
        return iData.initDrugDealOrder(sessionID, baseParam);
    }

    /**
     * Other-food version of initDrugDealOrder, with the same stamping and pass-through and the
     * same StockRecord payload type.
     */
    @Override
    public MResult<List<StockRecord>> initOtherFoodDealOrder(BaseParam baseParam) {
        IData iData = MDataManager.getInstance();
        if (iData == null) {
            return null;
        }
        baseParam.setImei(MSystemSetting.C_IMEI);
        baseParam.setUserID(userInfo.getUserID());
        baseParam.setCompanyID(userInfo.getCompanyID());
        baseParam.setAtype(String.valueOf(MSystemSetting.C_ATYPE));
        baseParam.setDepartmentID(userInfo.getDepartmentID());
        return iData.initOtherFoodDealOrder(sessionID, baseParam);
    }

    /**
     * Creates or updates a drug deal order. Whether it is an add or an update depends on what the
     * caller placed in baseParam; this method adds only identity fields.
     */
    @Override
    public MResult<Object> addOrUpdateDrugDealOrder(BaseParam baseParam) {
        IData iData = MDataManager.getInstance();
        if (iData == null) {
            return null;
        }
        baseParam.setImei(MSystemSetting.C_IMEI);
        baseParam.setUserID(userInfo.getUserID());
        baseParam.setCompanyID(userInfo.getCompanyID());
        baseParam.setAtype(String.valueOf(MSystemSetting.C_ATYPE));
        baseParam.setDepartmentID(userInfo.getDepartmentID());
        return iData.addOrUpdateDrugDealOrder(sessionID, baseParam);
    }

    /**
     * Other-food version of addOrUpdateDrugDealOrder. Identity overwrites any user, company or
     * department value the caller set on baseParam.
     */
    @Override
    public MResult<Object> addOrUpdateOtherFoodDealOrder(BaseParam baseParam) {
        IData iData = MDataManager.getInstance();
        if (iData == null) {
            return null;
        }
        baseParam.setImei(MSystemSetting.C_IMEI);
        baseParam.setUserID(userInfo.getUserID());
        baseParam.setCompanyID(userInfo.getCompanyID());
        baseParam.setAtype(String.valueOf(MSystemSetting.C_ATYPE));
        baseParam.setDepartmentID(userInfo.getDepartmentID());
        return iData.addOrUpdateOtherFoodDealOrder(sessionID, baseParam);
    }

    /**
     * Deletes a drug deal order identified by fields in baseParam. No other-food delete is routed
     * through this class.
     */
    @Override
    public MResult<Object> deleteDrugDealOrder(BaseParam baseParam) {
        IData iData = MDataManager.getInstance();
        if (iData == null) {
            return null;
        }
        baseParam.setImei(MSystemSetting.C_IMEI);
        baseParam.setUserID(userInfo.getUserID());
        baseParam.setCompanyID(userInfo.getCompanyID());
        baseParam.setAtype(String.valueOf(MSystemSetting.C_ATYPE));
        baseParam.setDepartmentID(userInfo.getDepartmentID());
        return iData.deleteDrugDealOrder(sessionID, baseParam);
    }

    /**
     * Fetches contract information via getConstractInfo. It uses the shared stamping, and null is
     * returned only for a missing data interface.
     */
    @Override
    public MResult<List<ConstractInfo>> getConstractInfo(BaseParam baseParam) {
        IData iData = MDataManager.getInstance();
        if (iData == null) {
            return null;
        }
        baseParam.setImei(MSystemSetting.C_IMEI);
        baseParam.setUserID(userInfo.getUserID());
        baseParam.setCompanyID(userInfo.getCompanyID());
        baseParam.setAtype(String.valueOf(MSystemSetting.C_ATYPE));
        baseParam.setDepartmentID(userInfo.getDepartmentID());
        return iData.getConstractInfo(sessionID, baseParam);
    }

    /**
     * Fetches raising records. The list comes back inside the MResult exactly as the data layer
     * built it.
     */
    @Override
    public MResult<List<RaiseBean>> getRaiseInfo(BaseParam baseParam) {
        IData iData = MDataManager.getInstance();
        if (iData == null) {
            return null;
        }
        baseParam.setImei(MSystemSetting.C_IMEI);
        baseParam.setUserID(userInfo.getUserID());
        baseParam.setCompanyID(userInfo.getCompanyID());
        baseParam.setAtype(String.valueOf(MSystemSetting.C_ATYPE));
        baseParam.setDepartmentID(userInfo.getDepartmentID());
        return iData.getRaiseInfo(sessionID, baseParam);
    }

    /**
     * Lists camera alarms. The parameter is a BaseParam01, which offers the same five identity
     * setters, so stamping works the same as for BaseParam.
     */
    @Override
    public MResult<List<CamAlarmBean>> getCamAlarmList(BaseParam01 baseParam) {
        IData iData = MDataManager.getInstance();
        if (iData == null) {
            return null;
        }
        baseParam.setImei(MSystemSetting.C_IMEI);
        baseParam.setUserID(userInfo.getUserID());
        baseParam.setCompanyID(userInfo.getCompanyID());
        baseParam.setAtype(String.valueOf(MSystemSetting.C_ATYPE));
        baseParam.setDepartmentID(userInfo.getDepartmentID());
        return iData.getCamAlarmList(sessionID, baseParam);
    }

    /**
     * Lists the photos for camera alarms. It takes a plain BaseParam and returns CamAlarmBean rows
     * like getCamAlarmList.
     */
    @Override
    public MResult<List<CamAlarmBean>> getCamAlarmPhotoList(BaseParam baseParam) {
        IData iData = MDataManager.getInstance();
        if (iData == null) {
            return null;
        }
        baseParam.setImei(MSystemSetting.C_IMEI);
        baseParam.setUserID(userInfo.getUserID());
        baseParam.setCompanyID(userInfo.getCompanyID());
        baseParam.setAtype(String.valueOf(MSystemSetting.C_ATYPE));
        baseParam.setDepartmentID(userInfo.getDepartmentID());
        return iData.getCamAlarmPhotoList(sessionID, baseParam);
    }

    /**
     * Updates a camera alarm photo. The fields identifying the photo must already be set on
     * baseParam by the caller.
     */
    @Override
    public MResult<Object> updateCamAlarmPhoto(BaseParam baseParam) {
        IData iData = MDataManager.getInstance();
        if (iData == null) {
            return null;
        }
        baseParam.setImei(MSystemSetting.C_IMEI);
        baseParam.setUserID(userInfo.getUserID());
        baseParam.setCompanyID(userInfo.getCompanyID());
        baseParam.setAtype(String.valueOf(MSystemSetting.C_ATYPE));
        baseParam.setDepartmentID(userInfo.getDepartmentID());
        return iData.updateCamAlarmPhoto(sessionID, baseParam);
    }

    /**
     * Changes the type of a camera alarm. The MResult<Object> is passed back without inspection.
     */
    @Override
    public MResult<Object> updateCamAlarmType(BaseParam baseParam) {
        IData iData = MDataManager.getInstance();
        if (iData == null) {
            return null;
        }
        baseParam.setImei(MSystemSetting.C_IMEI);
        baseParam.setUserID(userInfo.getUserID());
        baseParam.setCompanyID(userInfo.getCompanyID());
        baseParam.setAtype(String.valueOf(MSystemSetting.C_ATYPE));
        baseParam.setDepartmentID(userInfo.getDepartmentID());
        return iData.updateCamAlarmType(sessionID, baseParam);
    }

    /**
     * Fetches AI counting data. Identity is stamped, and the data layer's MResult is returned
     * unchanged.
     */
    @Override
    public MResult<List<AiNumberBean>> getAiNumberInfo(BaseParam baseParam) {
        IData iData = MDataManager.getInstance();
        if (iData == null) {
            return null;
        }
        baseParam.setImei(MSystemSetting.C_IMEI);
        baseParam.setUserID(userInfo.getUserID());
        baseParam.setCompanyID(userInfo.getCompanyID());
        baseParam.setAtype(String.valueOf(MSystemSetting.C_ATYPE));
        baseParam.setDepartmentID(userInfo.getDepartmentID());
        return iData.getAiNumberInfo(sessionID, baseParam);
    }

    /**
     * Lists AI warnings using a BaseParam01, stamped with the same identity fields as the other
     * requests.
     */
    @Override
    public MResult<List<AiAlarmBean>> getAiWarningList(BaseParam01 baseParam) {
        IData iData = MDataManager.getInstance();
        if (iData == null) {
            return null;
        }
        baseParam.setImei(MSystemSetting.C_IMEI);
        baseParam.setUserID(userInfo.getUserID());
        baseParam.setCompanyID(userInfo.getCompanyID());
        baseParam.setAtype(String.valueOf(MSystemSetting.C_ATYPE));
        baseParam.setDepartmentID(userInfo.getDepartmentID());
        return iData.getAiWarningList(sessionID, baseParam);
    }

    /**
     * Lists AI devices. Null comes back here only when MDataManager has no instance.
     */
    @Override
    public MResult<List<AiDeviceInfoBean>> getAiDeviceList(BaseParam baseParam) {
        IData iData = MDataManager.getInstance();
        if (iData == null) {
            return null;
        }
        baseParam.setImei(MSystemSetting.C_IMEI);
        baseParam.setUserID(userInfo.getUserID());
        baseParam.setCompanyID(userInfo.getCompanyID());
        baseParam.setAtype(String.valueOf(MSystemSetting.C_ATYPE));
        baseParam.setDepartmentID(userInfo.getDepartmentID());
        return iData.getAiDeviceList(sessionID, baseParam);
    }

    /**
     * Requests a token and returns the data layer's TokenBean itself rather than an MResult. The
     * caller checks the bean directly, and null also covers a missing data interface.
     */
    @Override
    public TokenBean getHkToken(BaseParam baseParam) {
        IData iData = MDataManager.getInstance();
        if (iData == null) {
            return null;
        }
        baseParam.setImei(MSystemSetting.C_IMEI);
        baseParam.setUserID(userInfo.getUserID());
        baseParam.setCompanyID(userInfo.getCompanyID());
        baseParam.setAtype(String.valueOf(MSystemSetting.C_ATYPE));
        baseParam.setDepartmentID(userInfo.getDepartmentID());
        return iData.getHkToken(sessionID, baseParam);
    }


    /**
     * 获取种苗计划
     */
    @Override
    public SeedlingPlanBean getFarmerBatchcode() {
        // Uses the null-on-failure style: a missing context or data interface, an exception, or a
        // null reply all return null. Callers therefore see one outcome for every failure. No
        // argument is forwarded beyond the inherited userInfo and sessionID.
        SeedlingPlanBean result = null;

        try {
            // The throw exists only to reach the shared catch, which prints the stack trace and
            // returns null.
            if (context == null) {
                throw new Exception("context invalid");
            }

            IData iData = MDataManager.getInstance();
            if (iData == null) {
                throw new Exception("get idata object fail");
            }

            // The request depends only on the inherited userInfo and sessionID, so its scope
            // follows the logged-in user.
            result = iData.getFarmerBatchcode(userInfo, sessionID);
            // A null reply returns null with no stack trace. An empty reply and a thrown failure
            // thus look the same to callers, though only the latter is printed.
            if (result == null) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return result;
    }


    /**
     * Uploads new seedling plan entries for farmerid. It uses the error-code style: the caller
     * always gets an HttpResultBase, either the server's or a fresh one holding C_ERROR_CODE_LOGIC
     * or C_ERROR_CODE_HTTP_FAIL plus the exception text. The list is forwarded unchecked, so empty
     * or null lists reach the data layer.
     */
    @Override
    public HttpResultBase uploadFarmerBatchcodeAdd(String farmerid, List<SeedlingPlanInfoParam> seedlingPlanInfoParamList) {
        HttpResultBase base = null;
        // 5006: context or data interface missing, 5005: empty response, 0: the call itself threw
        int errorCode = 0;
        try {
            if (context == null) {
                errorCode = MSystemSetting.C_ERROR_CODE_LOGIC;
                throw new Exception("context invalid");
            }

            IData iData = MDataManager.getInstance();
            if (iData == null) {
                errorCode = MSystemSetting.C_ERROR_CODE_LOGIC;
                throw new Exception("get idata object fail");
            }

            base = iData.uploadFarmerBatchcodeAdd(userInfo, sessionID, farmerid, seedlingPlanInfoParamList);
            if (base == null) {
                errorCode = MSystemSetting.C_ERROR_CODE_HTTP_FAIL;
                throw new Exception("http fail");
            }
        } catch (Exception e) {
            e.printStackTrace();
            base = new HttpResultBase();
            base.setErrorCode(errorCode);
            base.setErrorDesc(e.getMessage());
            return base;
        }

        return base;
    }

    /**
     * 获取种苗计划列表
     */
    @Override
    public SeedlingPlanBean getSeedlingPlan(String farmerid, String isSubmit, int pageIndex, int mPageSize) {
        // Pages through seedling plans for farmerid. isSubmit is a String filter passed untouched.
        // pageIndex and mPageSize go straight to the data layer. Any failure yields null rather
        // than an error object.
        SeedlingPlanBean result = null;

        try {
            if (context == null) {
                throw new Exception("context invalid");
            }

            IData iData = MDataManager.getInstance();
            if (iData == null) {
                throw new Exception("get idata object fail");
            }

            result = iData.getSeedlingPlan(userInfo, sessionID, farmerid, isSubmit, pageIndex, mPageSize);
            if (result == null) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return result;
    }

    /**
     * 删除种苗计划
     */
    @Override
    public HttpResultBase getSeedlingPlanDelete(String battchcode) {
        // Deletes the seedling plan for battchcode. It follows the error-code style, so a caller
        // can always read getErrorCode from the returned object. The name begins with get, but the
        // data layer call it forwards to is a deletion.
        HttpResultBase result = null;
        // 5006: context or data interface missing, 5005: empty response, 0: the call itself threw
        int errorCode = 0;
        try {
            if (context == null) {
                errorCode = MSystemSetting.C_ERROR_CODE_LOGIC;
                throw new Exception("context invalid");
            }

            IData iData = MDataManager.getInstance();
            if (iData == null) {
                errorCode = MSystemSetting.C_ERROR_CODE_LOGIC;
                throw new Exception("get idata object fail");
            }

            result = iData.getSeedlingPlanDelete(userInfo, sessionID, battchcode);
            if (result == null) {
                errorCode = MSystemSetting.C_ERROR_CODE_HTTP_FAIL;
                throw new Exception("http fail");
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = new HttpResultBase();
            result.setErrorCode(errorCode);
            result.setErrorDesc(e.getMessage());
            return result;
        }

        return result;
    }

    /**
     * 获取审批种苗计划
     */
    @Override
    public SeedlingPlanBean getSeedlingPlanApprove(String farmerId, String type, String startDate, String endDate, String isSubmit, int pageIndex, int pageSize) {
        // Fetches seedling plans awaiting approval, filtered by farmer, type, date range as
        // Strings, and submit flag, with paging. All seven arguments pass through without parsing,
        // so date format is the data layer's concern. Any failure returns null.
        SeedlingPlanBean result = null;

        try {
            if (context == null) {
                throw new Exception("context invalid");
            }

            IData iData = MDataManager.getInstance();
            if (iData == null) {
                throw new Exception("get idata object fail");
            }

            result = iData.getSeedlingPlanApprove(userInfo, sessionID, farmerId, type, startDate, endDate, isSubmit, pageIndex, pageSize);
            if (result == null) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return result;
    }

    /**
     * 保存审批种苗计划
     */
    @Override
    public HttpResultBase uploadSeedlingPlanApprove(String farmerid, List<SeedlingPlanInfoParam> seedlingPlanInfoParamList) {
        // Saves approval decisions on seedling plans for farmerid. It uses the error-code style,
        // so a missing context gives C_ERROR_CODE_LOGIC with "context invalid" rather than null.
        HttpResultBase result = null;
        // 5006: context or data interface missing, 5005: empty response, 0: the call itself threw
        int errorCode = 0;

        try {
            if (context == null) {
                errorCode = MSystemSetting.C_ERROR_CODE_LOGIC;
                throw new Exception("context invalid");
            }

            IData iData = MDataManager.getInstance();
            if (iData == null) {
                errorCode = MSystemSetting.C_ERROR_CODE_LOGIC;
                throw new Exception("get idata object fail");
            }

            result = iData.uploadSeedlingPlanApprove(userInfo, sessionID, farmerid, seedlingPlanInfoParamList);
            if (result == null) {
                errorCode = MSystemSetting.C_ERROR_CODE_HTTP_FAIL;
                throw new Exception("http fail");
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = new HttpResultBase();
            result.setErrorCode(errorCode);
            result.setErrorDesc(e.getMessage());
            return result;
        }

        return result;
    }

    /**
     * 获取养殖看版
     */
    @Override
    public BreedBoardListBean getBreedBoardList(String type, String startDate, String enddDate) {
        // Fetches the breeding board for a type and a start-to-end date range. The dates stay
        // Strings end to end. Failure of any kind yields null.
        BreedBoardListBean result = null;

        try {
            if (context == null) {
                throw new Exception("context invalid");
            }

            IData iData = MDataManager.getInstance();
            if (iData == null) {
                throw new Exception("get idata object fail");
            }

            result = iData.getBreedBoardList(userInfo, sessionID, type, startDate, enddDate);
            if (result == null) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return result;
    }

    /**
     * 获取某个养殖看版
     */
    @Override
    public BreedBoardDateBean getBreedBoardDate(String farmerid, String batchcode, String type) {
        // Fetches one breeding board entry selected by farmerid, batchcode and type. The
        // null-on-failure style means a caller must handle null for a missing context as well as
        // for a network failure.
        BreedBoardDateBean result = null;

        try {
            if (context == null) {
                throw new Exception("context invalid");
            }

            IData iData = MDataManager.getInstance();
            if (iData == null) {
                throw new Exception("get idata object fail");
            }

            result = iData.getBreedBoardDate(userInfo, sessionID, farmerid, batchcode, type);
            if (result == null) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return result;
    }

    /**
     * 获取养殖户看版
     */
    @Override
    public FramerBoardListBean getFarmerBoardList(String startDate, String enddDate, int pageIndex, int pageSize) {
        // Pages through the farmer board for a date range. pageIndex and pageSize pass straight
        // through, and null covers every failure.
        FramerBoardListBean result = null;

        try {
            if (context == null) {
                throw new Exception("context invalid");
            }

            IData iData = MDataManager.getInstance();
            if (iData == null) {
                throw new Exception("get idata object fail");
            }

            result = iData.getFarmerBoardList(userInfo, sessionID, startDate, enddDate, pageIndex, pageSize);
            if (result == null) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return result;
    }

    /**
     * 获取巡栏检查内容
     */
    @Override
    public CheckupItemItemBean getCheckItemList(String type) {
        // Loads the pen inspection items for a type. The returned bean is the data layer's own
        // object, or null on any failure.
        CheckupItemItemBean result = null;
        try {
            if (context == null) {
                throw new Exception("context invalid");
            }

            IData iData = MDataManager.getInstance();
            if (iData == null) {
                throw new Exception("get idata object fail");
            }

            result = iData.getCheckItemList(userInfo, sessionID, type);
            if (result == null) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return result;
    }

    /**
     * 请求提交巡栏
     */
    @Override
    public HttpResultBase uploadCheckup(CheckupParamBean checkupParamBean) {
        // Submits a pen inspection built in checkupParamBean. Unlike the error-code uploads above,
        // failure here returns null, so callers must null-check before reading a status.
        HttpResultBase result = null;

        try {
            if (context == null) {
                throw new Exception("context invalid");
            }

            IData iData = MDataManager.getInstance();
            if (iData == null) {
                throw new Exception("get idata object fail");
            }

            result = iData.uploadCheckup(userInfo, sessionID, checkupParamBean);
            if (result == null) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return result;
    }

    /**
     * 请求复核巡栏
     */
    @Override
    public HttpResultBase uploadCheckupRecheck(CheckupParamBean checkupParamBean) {
        // Submits a recheck of a pen inspection, using the same bean type as uploadCheckup. Null
        // is returned for any failure.
        HttpResultBase result = null;

        try {
            if (context == null) {
                throw new Exception("context invalid");
            }

            IData iData = MDataManager.getInstance();
            if (iData == null) {
                throw new Exception("get idata object fail");
            }

            result = iData.uploadCheckupRecheck(userInfo, sessionID, checkupParamBean);
            if (result == null) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return result;
    }

    /**
     * 获取巡检可复核内容
     */
    @Override
    public CheckupInfoBean getCheckupInfo(String startDate) {
        // Fetches inspections that can be rechecked, starting from startDate passed as a String.
        // Returns null on any failure.
        CheckupInfoBean result = null;

        try {
            if (context == null) {
                throw new Exception("context invalid");
            }

            IData iData = MDataManager.getInstance();
            if (iData == null) {
                throw new Exception("get idata object fail");
            }

            result = iData.getCheckupInfo(userInfo, sessionID, startDate);
            if (result == null) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return result;
    }

    /**
     * 审批巡栏
     */
    @Override
    public HttpResultBase uploadCheckupApprove(CheckupParamBean checkupParamBean) {
        // Submits an approval of a pen inspection. The checkupParamBean carries the decision, and
        // this layer only adds userInfo and sessionID.
        HttpResultBase result = null;

        try {
            if (context == null) {
                throw new Exception("context invalid");
            }

            IData iData = MDataManager.getInstance();
            if (iData == null) {
                throw new Exception("get idata object fail");
            }

            result = iData.uploadCheckupApprove(userInfo, sessionID, checkupParamBean);
            if (result == null) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return result;
    }

    /**
     * Pig-inspection variant of uploadCheckup, forwarded to uploadCheckupPig with the same
     * CheckupParamBean and the same null-on-failure handling.
     */
    @Override
    public HttpResultBase uploadCheckupPig(CheckupParamBean checkupParamBean) {
        HttpResultBase result = null;

        try {
            if (context == null) {
                throw new Exception("context invalid");
            }

            IData iData = MDataManager.getInstance();
            if (iData == null) {
                throw new Exception("get idata object fail");
            }

            result = iData.uploadCheckupPig(userInfo, sessionID, checkupParamBean);
            if (result == null) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return result;
    }

    /**
     * Safety-inspection variant of uploadCheckup. It also takes a CheckupParamBean, so the caller
     * fills in the fields the safety request needs.
     */
    @Override
    public HttpResultBase uploadCheckupSafe(CheckupParamBean checkupParamBean) {
        HttpResultBase result = null;

        try {
            if (context == null) {
                throw new Exception("context invalid");
            }

            IData iData = MDataManager.getInstance();
            if (iData == null) {
                throw new Exception("get idata object fail");
            }

            result = iData.uploadCheckupSafe(userInfo, sessionID, checkupParamBean);
            if (result == null) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return result;
    }

    /**
     * Pig-inspection counterpart of getCheckupInfo. It shares the CheckupInfoBean return type, and
     * null signals any failure.
     */
    @Override
    public CheckupInfoBean getCheckupInfoPig(String startDate) {
        CheckupInfoBean result = null;

        try {
            if (context == null) {
                throw new Exception("context invalid");
            }

            IData iData = MDataManager.getInstance();
            if (iData == null) {
                throw new Exception("get idata object fail");
            }

            result = iData.getCheckupInfoPig(userInfo, sessionID, startDate);
            if (result == null) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return result;
    }

    /**
     * Safety-inspection counterpart of getCheckupInfo, keyed by startDate. Returns the data
     * layer's bean or null.
     */
    @Override
    public CheckupInfoBean getCheckupInfoSafe(String startDate) {
        CheckupInfoBean result = null;

        try {
            if (context == null) {
                throw new Exception("context invalid");
            }

            IData iData = MDataManager.getInstance();
            if (iData == null) {
                throw new Exception("get idata object fail");
            }

            result = iData.getCheckupInfoSafe(userInfo, sessionID, startDate);
            if (result == null) {
                return null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return result;
    }

    /**
     * Lists pig inspections from startDate. It returns a CheckupInfoBean like getCheckupInfoPig
     * but calls a different data-layer entry.
     */
    @Override
    public CheckupInfoBean getCheckupPigList(String startDate) {
        CheckupInfoBean result = null;
        try {
            if (context == null) {
                throw new Exception("context invalid");
            }

            IData iData = MDataManager.getInstance();
            if (iData == null) {
                throw new Exception("get idata object fail");
            }

            result = iData.getCheckupPigList(userInfo, sessionID, startDate);
            if (result == null) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return result;
    }

    /**
     * Lists safety inspections from startDate. Unlike the other safety calls, it returns an
     * ElectricalSafetyBean. Null means any failure.
     */
    @Override
    public ElectricalSafetyBean getCheckupSafeList(String startDate) {
        ElectricalSafetyBean result = null;
        try {
            if (context == null) {
                throw new Exception("context invalid");
            }

            IData iData = MDataManager.getInstance();
            if (iData == null) {
                throw new Exception("get idata object fail");
            }

            result = iData.getCheckupSafeList(userInfo, sessionID, startDate);
            if (result == null) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return result;
    }

    /**
     * 获取提交查询内容
     */
    @Override
    public ReportinfoBean getReportInfo() {
        // Fetches submitted report content with no arguments beyond session and user. Returns null
        // for a missing context, a missing data interface, an exception or a null reply.
        ReportinfoBean result = null;
        try {
            if (context == null) {
                throw new Exception("context invalid");
            }

            IData iData = MDataManager.getInstance();
            if (iData == null) {
                throw new Exception("get idata object fail");
            }

            result = iData.getReportInfo(userInfo, sessionID);
            if (result == null) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return result;
    }

    /**
     * 获取一个免疫计划
     */
    @Override
    public HttpResultImmunePlanNew getImmunePlan(String farmerid) {
        // Fetches an immunization plan for farmerid. The reply is passed through as is, so any
        // result flags inside it were set by the data layer, not here.
        HttpResultImmunePlanNew result = null;
        try {
            if (context == null) {
                throw new Exception("context invalid");
            }

            IData iData = MDataManager.getInstance();
            if (iData == null) {
                throw new Exception("get idata object fail");
            }

            result = iData.getImmunePlan(userInfo, sessionID, farmerid);
            if (result == null) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return result;
    }

    /**
     * 获取一个免疫记录
     */
    @Override
    public HttpResultImmuneInfoNew getImmuneInfo(String farmerid) {
        // Fetches an immunization record for farmerid, with the same null-on-failure handling as
        // getImmunePlan.
        HttpResultImmuneInfoNew result = null;
        try {
            if (context == null) {
                throw new Exception("context invalid");
            }

            IData iData = MDataManager.getInstance();
            if (iData == null) {
                throw new Exception("get idata object fail");
            }

            result = iData.getImmuneInfo(userInfo, sessionID, farmerid);
            if (result == null) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return result;
    }

    /**
     * 获取一个未评估记录
     */
    @Override
    public HttpResultSaleInfo getSaleInfo(String farmerid, int page, int num) {
        // Pages through sale records for farmerid. page and num go straight through as ints. Null
        // covers every failure path.
        HttpResultSaleInfo result = null;

        try {
            if (context == null) {
                throw new Exception("context invalid");
            }

            IData iData = MDataManager.getInstance();
            if (iData == null) {
                throw new Exception("get idata object fail");
            }
            result = iData.getSaleInfo(userInfo, sessionID, farmerid, page, num);
            if (result == null) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return result;
    }

    /**
     * 获取出栏车
     */
    @Override
    public HttpResultCarsInfo getCarsInfo(String farmerid) {
        // Fetches shipping vehicle information for farmerid. Returns the data layer's object or
        // null.
        HttpResultCarsInfo result = null;
        try {
            if (context == null) {
                throw new Exception("context invalid");
            }

            IData iData = MDataManager.getInstance();
            if (iData == null) {
                throw new Exception("get idata object fail");
            }

            result = iData.getCarsInfo(userInfo, sessionID, farmerid);
            if (result == null) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return result;
    }

    /**
     * Fetches vehicle data filtered by farmer, type, plan and status. pageSize arrives as a String
     * and is forwarded unparsed, unlike the int page sizes elsewhere.
     */
    @Override
    public HttpResultCarsData getCarsDatas(String farmerid, String type, String plan, String status, String pageSize) {
        HttpResultCarsData result = null;
        try {
            if (context == null) {
                throw new Exception("context invalid");
            }

            IData iData = MDataManager.getInstance();
            if (iData == null) {
                throw new Exception("get idata object fail");
            }

            result = iData.getCarsDatas(userInfo, sessionID, farmerid, type, plan, status, pageSize);
            if (result == null) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return result;
    }

    /**
     * 销售收集数据
     */
    @Override
    public HttpResultBase setSaleJudge(String id, List<SaleResult> list) {

        // Sends collected sale judgement entries for id. The list is forwarded unchecked, and any
        // failure returns null rather than an error-coded result.
        HttpResultBase result = null;
        try {
            if (context == null) {
                throw new Exception("context invalid");
            }

            IData iData = MDataManager.getInstance();
            if (iData == null) {
                throw new Exception("get idata object fail");
            }

            result = iData.setSaleJudge(userInfo, sessionID, id, list);
            if (result == null) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return result;
    }

    /**
     * Uploads a batch of sale results. If the reply is null, or any check or call fails, the
     * caller receives null.
     */
    @Override
    public HttpResultBase uploadSaleResult(List<SaleResult> results) {

        HttpResultBase result = null;
        try {
            if (context == null) {
                throw new Exception("context invalid");
            }
            IData iData = MDataManager.getInstance();

            if (iData == null) {
                throw new Exception("get idata object fail");
            }

            result = iData.uploadSaleResult(userInfo, sessionID, results);

            if (result == null) {
                return null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return result;
    }

    /**
     * Deletes a sale result by id. It follows the null-on-failure style, unlike the error-code
     * deletes such as deleteFoodSurplusRecord.
     */
    @Override
    public HttpResultBase deleteSaleResult(String id) {
        HttpResultBase result = null;
        try {
            if (context == null) {
                throw new Exception("context invalid");
            }
            IData iData = MDataManager.getInstance();
            if (iData == null) {
                throw new Exception("get idata object fail");
            }

            result = iData.deleteSaleResult(userInfo, sessionID, id);
            if (result == null) {
                return null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return result;
    }

    /**
     * Office
     */
    @Override
    public HttpResultOffice getOffice() {
        // Fetches office data with only session and user. Returns null on any failure.
        HttpResultOffice result = null;
        try {
            if (context == null) {
                throw new Exception("context invalid");
            }
            IData iData = MDataManager.getInstance();
            if (iData == null) {
                throw new Exception("get idata object fail");
            }
            result = iData.getOffice(userInfo, sessionID);
            if (result == null) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return result;
    }

    /**
     * Fetches electrical checkups between startTime and endTime, given as longs. isOffice is a
     * String flag, and pageIndex and pageSize go straight through. Null covers every failure.
     */
    @Override
    public HttpResultElectricCheckup getElectricCheckup(long startTime, long endTime, String isOffice, int pageIndex, int pageSize) {

        HttpResultElectricCheckup result = null;
        try {
            if (context == null) {
                throw new Exception("context invalid");
            }
            IData iData = MDataManager.getInstance();
            if (iData == null) {
                throw new Exception("get idata object fail");
            }
            result = iData.getElectricCheckup(userInfo, sessionID, startTime, endTime, isOffice, pageIndex, pageSize);
            if (result == null) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return result;
    }

    /**
     * Fetches equipment checkups in a time range. The two trailing ints are forwarded in the same
     * positions as pageIndex and pageSize in getElectricCheckup; this layer imposes no relation
     * between them.
     */
    @Override
    public HttpResultEquipmentCheckup getEquipmentCheckup(long startTime, long endTime, String office, int pageStart, int pageEnd) {
        HttpResultEquipmentCheckup result = null;
        try {
            if (context == null) {
                throw new Exception("context invalid");
            }
            IData iData = MDataManager.getInstance();
            if (iData == null) {
                throw new Exception("get idata object fail");
            }
            result = iData.getEquipmentCheckup(userInfo, sessionID, startTime, endTime, office, pageStart, pageEnd);
            if (result == null) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return result;
    }

    /**
     * Fetches the profit calculation for farmerid. Returns the data layer's result or null.
     */
    @Override
    public HttpResultReckonFarmerProfit getReckonFarmerProfit(String farmerid) {

        HttpResultReckonFarmerProfit result = null;
        try {

            if (context == null) {
                throw new Exception("context invalid");
            }


            IData iData = MDataManager.getInstance();
            if (iData == null) {
                throw new Exception("get idata object fail");
            }
            result = iData.getReckonFarmerProfit(userInfo, sessionID, farmerid);
            if (result == null) {
                return null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return result;
    }

    /**
     * Fetches disease records for the logged-in user. Null stands for any failure.
     */
    @Override
    public HttpResultDiseaseRecord getDiseaseRecord() {
        HttpResultDiseaseRecord result = null;
        try {

            if (context == null) {
                throw new Exception("context invalid");
            }


            IData iData = MDataManager.getInstance();
            if (iData == null) {
                throw new Exception("get idata object fail");
            }
            result = iData.getDiseaseRecord(userInfo, sessionID);
            if (result == null) {
                return null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return result;

    }

    /**
     * Posts a list of disease records. The list is not checked here, so an empty list still
     * triggers a request.
     */
    @Override
    public HttpResultBase postDiseaseRecord(List<DiseaseRecord> list) {
        HttpResultBase result = null;
        try {
            if (context == null) {
                throw new Exception("context invalid");
            }
            IData iData = MDataManager.getInstance();
            if (iData == null) {
                throw new Exception("get idata object fail");
            }
            result = iData.postDiseaseRecord(userInfo, sessionID, list);
            if (result == null) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return result;
    }

    /**
     * Fetches disease statistics for a type and for farmeridlist. That list is a single String, so
     * joining several ids is up to the caller.
     */
    @Override
    public HttpResultDiseaseStatistics getDiseaseRecordStatistics(String type, String farmeridlist) {
        HttpResultDiseaseStatistics result = null;
        try {
            if (context == null) {
                throw new Exception("context invalid");
            }
            IData iData = MDataManager.getInstance();
            if (iData == null) {
                throw new Exception("get idata object fail");
            }
            result = iData.getDiseaseRecordStatistics(userInfo, sessionID, type, farmeridlist);
            if (result == null) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return result;
    }

    /**
     * Fetches the batch line for farmerId. Any failure gives null.
     */
    @Override
    public HttpResultFarmerBatchLine getFarmerBatchLine(String farmerId) {
        HttpResultFarmerBatchLine result = null;

        try {
            if (context == null) {
                throw new Exception("context invalid");
            }
            IData iData = MDataManager.getInstance();
            if (iData == null) {
                throw new Exception("get idata object fail");
            }
            result = iData.getFarmerBatchLine(userInfo, sessionID, farmerId);
            if (result == null) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return result;
    }

    /**
     * Fetches death trend analysis between two long timestamps for id. Returns null on any
     * failure.
     */
    @Override
    public HttpResultDeadAnalyze getTrendOfDeathAnalyse(long startTime, long endTime, String id) {
        HttpResultDeadAnalyze result = null;
        try {
            if (context == null) {
                throw new Exception("context invalid");
            }
            IData iData = MDataManager.getInstance();
            if (iData == null) {
                throw new Exception("get idata object fail");
            }
            result = iData.getTrendOfDeathAnalyse(userInfo, sessionID, startTime, endTime, id);
            if (result == null) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return result;
    }

    /**
     * Fetches death trend details for one farmer, breeding batch and analysis batch within a time
     * range. Null covers a missing context, a missing data interface, an exception or a null
     * reply.
     */
    @Override
    public HttpResultDeadAnalyzeInfo getTrendOfDeathAnalyseinfo(long startTime, long endTime, String farmer, String breedingBatch, String analysisBatch) {
        HttpResultDeadAnalyzeInfo result = null;
        try {
            if (context == null) {
                throw new Exception("context invalid");
            }
            IData iData = MDataManager.getInstance();
            if (iData == null) {
                throw new Exception("get idata object fail");
            }

            result = iData.getTrendOfDeathAnalyseinfo(userInfo, sessionID, startTime, endTime, farmer, breedingBatch, analysisBatch);
            if (result == null) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return result;
    }

    /**
     * Fetches drug cost data. The start and end times are Strings here, unlike the long timestamps
     * of the analysis calls, and are forwarded unparsed.
     */
    @Override
    public HttpResultUseDrugCoatInfo getDrugCostInfo(String starTime, String endTime) {
        HttpResultUseDrugCoatInfo result = null;
        try {
            if (context == null) {
                throw new Exception("context invalid");
            }
            IData iData = MDataManager.getInstance();
            if (iData == null) {
                throw new Exception("get idata object fail");
            }
            result = iData.getDrugCostInfo(userInfo, sessionID, starTime, endTime);
            if (result == null) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return result;
    }

    /**
     * Fetches equipment checkup dictionary data with no arguments beyond session and user. Returns
     * null on failure.
     */
    @Override
    public HttpResultBreedCheckUp getEquipmentCheckupByAppZiDian() {
        HttpResultBreedCheckUp result = null;
        try {
            if (context == null) {
                throw new Exception("context invalid");
            }
            IData iData = MDataManager.getInstance();
            if (iData == null) {
                throw new Exception("get idata object fail");
            }
            result = iData.getEquipmentCheckupByAppZiDian(userInfo, sessionID);

            if (result == null) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return result;
    }

    /**
     * Uploads a sale assessment. The parameter named result is the outgoing payload, and the
     * returned HttpResultBase is the reply held in base. Null means any failure.
     */
    @Override
    public HttpResultBase uploadSellAssess(EvaLuation result) {
        HttpResultBase base = null;
        try {
            if (context == null) {
                throw new Exception("context invalid");
            }

            IData iData = MDataManager.getInstance();
            if (iData == null) {
                throw new Exception("get idata object fail");
            }

            base = iData.uploadSellAssess(userInfo, sessionID, result);
            if (base == null) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return base;
    }

    /**
     * Syncs sale assessments of usageType. usageSyncTime is a boxed Long and may be null; it is
     * forwarded unchecked, so the data layer decides how null is treated.
     */
    @Override
    public HttpResultSellAssessSyncBean getSellAssessSync(String usageType, Long usageSyncTime) {
        HttpResultSellAssessSyncBean result = null;
        try {
            if (context == null) {
                throw new Exception("context invalid");
            }

            IData iData = MDataManager.getInstance();
            if (iData == null) {
                throw new Exception("get idata object fail");
            }

            result = iData.getSellAssessSync(userInfo, sessionID, usageType, usageSyncTime);
            if (result == null) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return result;
    }

    /**
     * Fetches one sale assessment by id. Returns the reply or null.
     */
    @Override
    public HttpResultSellAssessBean getSellAssess(String id) {
        HttpResultSellAssessBean base = null;
        try {
            if (context == null) {
                throw new Exception("context invalid");
            }

            IData iData = MDataManager.getInstance();
            if (iData == null) {
                throw new Exception("get idata object fail");
            }

            base = iData.getSellAssess(userInfo, sessionID, id);
            if (base == null) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return base;
    }


    /**
     * Lists approvals of sale assessments for batchCode. Null covers every failure.
     */
    @Override
    public HttpResultSellAssessApproveList getSellAssessApproveList(String batchCode) {
        HttpResultSellAssessApproveList base = null;

        try {
            if (context == null) {
                throw new Exception("context invalid");
            }

            IData iData = MDataManager.getInstance();
            if (iData == null) {
                throw new Exception("get idata object fail");
            }

            base = iData.getSellAssessApproveList(userInfo, sessionID, batchCode);
            if (base == null) {
                return null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return base;
    }

    /**
     * Uploads a vehicle washing record. The parameter named result is the payload, and the reply
     * is returned or replaced by null on failure.
     */
    @Override
    public HttpResultBase uploadWashCar(DecontaMinate result) {
        HttpResultBase base = null;
        try {
            if (context == null) {
                throw new Exception("context invalid");
            }

            IData iData = MDataManager.getInstance();
            if (iData == null) {
                throw new Exception("get idata object fail");
            }

            base = iData.uploadWashCar(userInfo, sessionID, result);
            if (base == null) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return base;
    }

    /**
     * Fetches vehicle washing records for date, a String passed through unparsed. Returns null on
     * any failure.
     */
    @Override
    public HttpResultWashCarBean getWashCar(String date) {
        HttpResultWashCarBean base = null;
        try {
            if (context == null) {
                throw new Exception("context invalid");
            }

            IData iData = MDataManager.getInstance();
            if (iData == null) {
                throw new Exception("get idata object fail");
            }

            base = iData.getWashCar(userInfo, sessionID, date);
            if (base == null) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return base;
    }

    /**
     * Fetches vehicle washing counts between startDate and endDate. Null means a failure at any
     * stage.
     */
    @Override
    public HttpResultWashCarNumBean getWashCarNum(String startDate, String endDate) {
        HttpResultWashCarNumBean base = null;
        try {
            if (context == null) {
                throw new Exception("context invalid");
            }

            IData iData = MDataManager.getInstance();
            if (iData == null) {
                throw new Exception("get idata object fail");
            }

            base = iData.getWashCarNum(userInfo, sessionID, startDate, endDate);
            if (base == null) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return base;
    }

    /**
     * Fetches purchaser information for a farmer and batch. Returns the reply or null.
     */
    @Override
    public HttpResultAcquirerBean getAcquirer(String farmerId, String batchcode) {
        HttpResultAcquirerBean base = null;
        try {
            if (context == null) {
                throw new Exception("context invalid");
            }

            IData iData = MDataManager.getInstance();
            if (iData == null) {
                throw new Exception("get idata object fail");
            }

            base = iData.getAcquirer(userInfo, sessionID, farmerId, batchcode);
            if (base == null) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return base;
    }

    /**
     * Fetches dead-animal counts for batchcode. Returns the data layer's result or null.
     */
    @Override
    public HttpResultDeadAmountCount getDeadAmountCount(String batchcode) {
        HttpResultDeadAmountCount base = null;
        try {
            if (context == null) {
                throw new Exception("context invalid");
            }

            IData iData = MDataManager.getInstance();
            if (iData == null) {
                throw new Exception("get idata object fail");
            }

            base = iData.getDeadAmountCount(userInfo, sessionID, batchcode);
            if (base == null) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return base;
    }

    /**
     * Sends stock entries with prices for warehouseId and returns the warehouse reply. The local
     * is named type but holds that reply. Any failure yields null.
     */
    @Override
    public HttpResultWarehouseOtherFood getWarehouseOtherFoodInfo_uploadprice(long warehouseId, List<StockDrugUser> stockDrugUsers) {
        HttpResultWarehouseOtherFood type = null;
        try {
            if (context == null) {
                throw new Exception("context invalid");
            }

            IData iData = MDataManager.getInstance();
            if (iData == null) {
                throw new Exception("get idata object fail");
            }

            type = iData.getWarehouseOtherFoodInfo_uploadprice(userInfo, sessionID, warehouseId, stockDrugUsers);
            if (type == null) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return type;
    }

    /**
     * Fetches farmers without amounts for the logged-in user. Null covers every failure.
     */
    @Override
    public HttpResultNotAmountFarmer getNotAmountFarmer() {
        HttpResultNotAmountFarmer base = null;
        try {
            if (context == null) {
                throw new Exception("context invalid");
            }

            IData iData = MDataManager.getInstance();
            if (iData == null) {
                throw new Exception("get idata object fail");
            }

            base = iData.getNotAmountFarmer(userInfo, sessionID);

            if (base == null) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return base;
    }

    /**
     * Fetches custom checks for date. Returns the reply or null.
     */
    @Override
    public HttpResultCustomCheckBean getCustomCheck(String date) {
        HttpResultCustomCheckBean base = null;
        try {
            if (context == null) {
                throw new Exception("context invalid");
            }

            IData iData = MDataManager.getInstance();
            if (iData == null) {
                throw new Exception("get idata object fail");
            }

            base = iData.getCustomCheck(userInfo, sessionID, date);
            if (base == null) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return base;
    }

    /**
     * Fetches child variety data for id. Any failure yields null.
     */
    @Override
    public HttpResultChildVariety getChildVariety(String id) {
        HttpResultChildVariety base = null;
        try {
            if (context == null) {
                throw new Exception("context invalid");
            }

            IData iData = MDataManager.getInstance();
            if (iData == null) {
                throw new Exception("get idata object fail");
            }

            base = iData.getChildVariety(userInfo, sessionID, id);
            if (base == null) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return base;
    }

    /**
     * Uploads a custom check. The parameter named result is the payload, and the reply comes back
     * in base, or null on any failure.
     */
    @Override
    public HttpResultBase uploadCustomCheck(CustomCheckBean result) {
        HttpResultBase base = null;
        try {
            if (context == null) {
                throw new Exception("context invalid");
            }

            IData iData = MDataManager.getInstance();
            if (iData == null) {
                throw new Exception("get idata object fail");
            }

            base = iData.uploadCustomCheck(userInfo, sessionID, result);
            if (base == null) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return base;
    }

    /**
     * Fetches feed reminders for farmerId. Returns the reply or null.
     */
    @Override
    public HttpResultFeedRemind getFeedRemind(String farmerId) {
        HttpResultFeedRemind result = null;
        try {

            if (context == null) {
                throw new Exception("context invalid");
            }

            IData iData = MDataManager.getInstance();
            if (iData == null) {
                throw new Exception("get idata object fail");
            }
            result = iData.getFeedRemind(userInfo, sessionID, farmerId);
            if (result == null) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return result;
    }

    /**
     * Fetches feed judgement details for farmerId. Null covers a missing context, a missing data
     * interface, an exception or a null reply.
     */
    @Override
    public HttpResultFeedJudgeDetails getFeedJudgeDetails(String farmerId) {
        HttpResultFeedJudgeDetails result = null;
        try {

            if (context == null) {
                throw new Exception("context invalid");
            }

            IData iData = MDataManager.getInstance();
            if (iData == null) {
                throw new Exception("get idata object fail");
            }
            result = iData.getFeedJudgeDetails(userInfo, sessionID, farmerId);
            if (result == null) {
                return null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return result;
    }

    /**
     * Fetches the farm cost report for a time range and farmer. isAvg is a String flag, and
     * pageIndex and pagenum page the rows. Every argument passes through unchanged, and failure
     * yields null.
     */
    @Override
    public HttpResultFarmCostReport getFarmCostReport(long startTime, long endTime, String farmer, String isAvg, int pageIndex, int pagenum) {
        HttpResultFarmCostReport result = null;
        try {
            if (context == null) {
                throw new Exception("context invalid");
            }

            IData iData = MDataManager.getInstance();
            if (iData == null) {
                throw new Exception("get idata object fail");
            }
            result = iData.getFarmCostReport(userInfo, sessionID, startTime, endTime, farmer, isAvg, pageIndex, pagenum);
            if (result == null) {
                return null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return result;
    }

    /**
     * Loads the contracts offered when creating a drug plan. Identity is stamped into baseParam
     * and the MResult list is returned as received.
     */
    @Override
    public MResult<List<DrugPlanContractBean>> drugPlanInitConstrant(BaseParam baseParam) {
        IData iData = MDataManager.getInstance();
        if (iData == null) {
            return null;
        }
        baseParam.setImei(MSystemSetting.C_IMEI);
        baseParam.setUserID(userInfo.getUserID());
        baseParam.setCompanyID(userInfo.getCompanyID());
        baseParam.setAtype(String.valueOf(MSystemSetting.C_ATYPE));
        baseParam.setDepartmentID(userInfo.getDepartmentID());
        return iData.drugPlanInitConstrant(sessionID, baseParam);
    }

    /**
     * Loads the departments for a drug plan. Null is returned only when the data interface is
     * missing; otherwise the data layer's MResult is returned.
     */
    @Override
    public MResult<List<DrugPlanDeptBean>> drugPlanInitDept(BaseParam baseParam) {
        IData iData = MDataManager.getInstance();
        if (iData == null) {
            return null;
        }
        baseParam.setImei(MSystemSetting.C_IMEI);
        baseParam.setUserID(userInfo.getUserID());
        baseParam.setCompanyID(userInfo.getCompanyID());
        baseParam.setAtype(String.valueOf(MSystemSetting.C_ATYPE));
        baseParam.setDepartmentID(userInfo.getDepartmentID());
        return iData.drugPlanInitDept(sessionID, baseParam);
    }

    /**
     * Loads the drugs selectable in a drug plan. The filters come from the caller's baseParam.
     */
    @Override
    public MResult<List<DrugPlanDrugBean>> drugPlanGetDrugs(BaseParam baseParam) {
        IData iData = MDataManager.getInstance();
        if (iData == null) {
            return null;
        }
        baseParam.setImei(MSystemSetting.C_IMEI);
        baseParam.setUserID(userInfo.getUserID());
        baseParam.setCompanyID(userInfo.getCompanyID());
        baseParam.setAtype(String.valueOf(MSystemSetting.C_ATYPE));
        baseParam.setDepartmentID(userInfo.getDepartmentID());
        return iData.drugPlanGetDrugs(sessionID, baseParam);
    }

    /**
     * Lists drug plans. The MResult is returned directly, so empty lists arrive exactly as the
     * data layer produced them.
     */
    @Override
    public MResult<List<DrugPlanBean>> drugPlanGetDrugPlanList(BaseParam baseParam) {
        IData iData = MDataManager.getInstance();
        if (iData == null) {
            return null;
        }
        baseParam.setImei(MSystemSetting.C_IMEI);
        baseParam.setUserID(userInfo.getUserID());
        baseParam.setCompanyID(userInfo.getCompanyID());
        baseParam.setAtype(String.valueOf(MSystemSetting.C_ATYPE));
        baseParam.setDepartmentID(userInfo.getDepartmentID());
        return iData.drugPlanGetDrugPlanList(sessionID, baseParam);
    }

    /**
     * Creates or updates a drug within a plan. Whether it adds or updates depends on what the
     * caller placed in baseParam.
     */
    @Override
    public MResult<Object> drugPlanAddOrUpdateDrug(BaseParam baseParam) {
        IData iData = MDataManager.getInstance();
        if (iData == null) {
            return null;
        }
        baseParam.setImei(MSystemSetting.C_IMEI);
        baseParam.setUserID(userInfo.getUserID());
        baseParam.setCompanyID(userInfo.getCompanyID());
        baseParam.setAtype(String.valueOf(MSystemSetting.C_ATYPE));
        baseParam.setDepartmentID(userInfo.getDepartmentID());
        return iData.drugPlanAddOrUpdateDrug(sessionID, baseParam);
    }

    /**
     * Deletes a drug from a plan. The target is identified by fields in baseParam; this method
     * adds only identity.
     */
    @Override
    public MResult<Object> drugPlanDeleteDrug(BaseParam baseParam) {
        IData iData = MDataManager.getInstance();
        if (iData == null) {
            return null;
        }
        baseParam.setImei(MSystemSetting.C_IMEI);
        baseParam.setUserID(userInfo.getUserID());
        baseParam.setCompanyID(userInfo.getCompanyID());
        baseParam.setAtype(String.valueOf(MSystemSetting.C_ATYPE));
        baseParam.setDepartmentID(userInfo.getDepartmentID());
        return iData.drugPlanDeleteDrug(sessionID, baseParam);
    }

    /**
     * Creates or updates a death-check visit record. It uses the stamping and pass-through of the
     * other BaseParam writes.
     */
    @Override
    public MResult<Object> visitDeathCheckAddOrUpdate(BaseParam baseParam) {
        IData iData = MDataManager.getInstance();
        if (iData == null) {
            return null;
        }
        baseParam.setImei(MSystemSetting.C_IMEI);
        baseParam.setUserID(userInfo.getUserID());
        baseParam.setCompanyID(userInfo.getCompanyID());
        baseParam.setAtype(String.valueOf(MSystemSetting.C_ATYPE));
        baseParam.setDepartmentID(userInfo.getDepartmentID());
        return iData.visitDeathCheckAddOrUpdate(sessionID, baseParam);
    }

    /**
     * Fetches death-check visit records. Returns null only for a missing data interface.
     */
    @Override
    public MResult<List<VisitDeathCheckBean>> visitDeathCheckInfo(BaseParam baseParam) {
        IData iData = MDataManager.getInstance();
        if (iData == null) {
            return null;
        }
        baseParam.setImei(MSystemSetting.C_IMEI);
        baseParam.setUserID(userInfo.getUserID());
        baseParam.setCompanyID(userInfo.getCompanyID());
        baseParam.setAtype(String.valueOf(MSystemSetting.C_ATYPE));
        baseParam.setDepartmentID(userInfo.getDepartmentID());
        return iData.visitDeathCheckInfo(sessionID, baseParam);
    }

    /**
     * Marks reminder messages as read. The messages to mark come from baseParam, and the raw
     * MResult<Object> reports the outcome.
     */
    @Override
    public MResult<Object> remindMsgDoRead(BaseParam baseParam) {
        IData iData = MDataManager.getInstance();
        if (iData == null) {
            return null;
        }
        baseParam.setImei(MSystemSetting.C_IMEI);
        baseParam.setUserID(userInfo.getUserID());
        baseParam.setCompanyID(userInfo.getCompanyID());
        baseParam.setAtype(String.valueOf(MSystemSetting.C_ATYPE));
        baseParam.setDepartmentID(userInfo.getDepartmentID());
        return iData.remindMsgDoRead(sessionID, baseParam);
    }


    /**
     * Withdraws or cancels a food plan send, as directed by baseParam. Unlike most BaseParam
     * methods, its failure log names this method, so a missing data interface is identifiable in
     * logs.
     */
    @Override
    public MResult unSendFoodPlan(BaseParam baseParam) {
        IData iData = MDataManager.getInstance();
        if (iData == null) {
            Log.d(TAG, "UnSendFoodPlan: iData init error");
            return null;
        }
        baseParam.setImei(MSystemSetting.C_IMEI);
        baseParam.setUserID(userInfo.getUserID());
        baseParam.setCompanyID(userInfo.getCompanyID());
        baseParam.setAtype(String.valueOf(MSystemSetting.C_ATYPE));
        baseParam.setDepartmentID(userInfo.getDepartmentID());

        return iData.unSendFoodPlan(sessionID, baseParam);
    }

    /**
     * Fetches approval records for a batch code and type. It uses the error-code style, so the
     * caller always receives an HttpResultApprovaRecord. On failure that object has no payload,
     * only errorCode and errorDesc.
     */
    @Override
    public HttpResultApprovaRecord getApprovaRecord(String mBatchcode, String mType) {
        HttpResultApprovaRecord result = null;
        // 5006: context or data interface missing, 5005: empty response, 0: the call itself threw
        int errorCode = 0;
        try {

            if (context == null) {
                errorCode = MSystemSetting.C_ERROR_CODE_LOGIC;
                throw new Exception("context invalid");
            }

            IData iData = MDataManager.getInstance();
            if (iData == null) {
                errorCode = MSystemSetting.C_ERROR_CODE_LOGIC;
                throw new Exception("get idata object fail");
            }

            result = iData.getApprovaRecord(userInfo, sessionID, mBatchcode, mType);
            if (result == null) {
                errorCode = MSystemSetting.C_ERROR_CODE_HTTP_FAIL;
                throw new Exception("http fail");
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = new HttpResultApprovaRecord();
            result.setErrorCode(errorCode);
            result.setErrorDesc(e.getMessage());
            return result;
        }
        return result;
    }

    /**
     * Fetches factory information for batchCode with the same three-stage error mapping. A null
     * reply, for example, becomes a fresh HttpResultFactory with C_ERROR_CODE_HTTP_FAIL and "http
     * fail".
     */
    @Override
    public HttpResultFactory getWebFactory(String batchCode) {
        HttpResultFactory result = null;
        // 5006: context or data interface missing, 5005: empty response, 0: the call itself threw
        int errorCode = 0;
        try {

            if (context == null) {
                errorCode = MSystemSetting.C_ERROR_CODE_LOGIC;
                throw new Exception("context invalid");
            }

            IData iData = MDataManager.getInstance();
            if (iData == null) {
                errorCode = MSystemSetting.C_ERROR_CODE_LOGIC;
                throw new Exception("get idata object fail");
            }

            result = iData.getWebFactory(userInfo, sessionID, batchCode);
            if (result == null) {
                errorCode = MSystemSetting.C_ERROR_CODE_HTTP_FAIL;
                throw new Exception("http fail");
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = new HttpResultFactory();
            result.setErrorCode(errorCode);
            result.setErrorDesc(e.getMessage());
            return result;
        }
        return result;
    }


}
