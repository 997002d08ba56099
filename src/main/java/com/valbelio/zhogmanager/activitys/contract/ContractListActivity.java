/*
 * Shows one farmer's contract batch as a set of rows, such as contract, feed, drugs, seedlings,
 * patrols, sell-off and returns, and opens the matching list or add screen when a row is tapped.
 * onCreate binds the views and the thread pool service. Once the service connects, TaskInit reads
 * permissions, refreshes the farmer's data and queues per-contract downloads on mHandler, whose
 * done runnable starts TaskContract. TaskContract loads the batch list, state and details, then
 * runs every init method and SetViewShow. Child screens use request code 20; a RESULT_OK reply
 * reruns TaskInit, and so does picking another batch.
 */
package com.valbelio.zhogmanager.activitys.contract;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valbelio.mitch.offline.MTimeManager;
import com.valbelio.mitch.service.MThreadPoolService;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.child.RecvChildFromFactoryAddActivity;
import com.valbelio.zhogmanager.activitys.child.RecvChildFromFactoryInfoActivity;
import com.valbelio.zhogmanager.activitys.child.SendChildToFarmerActivity_Add;
import com.valbelio.zhogmanager.activitys.child.SendChildToFarmerActivity_Info;
import com.valbelio.zhogmanager.activitys.child.SendChildToFarmerAddActivity;
import com.valbelio.zhogmanager.activitys.child.SendChildToFarmerInfoActivity;
import com.valbelio.zhogmanager.activitys.crop.CropEditInputActivity;
import com.valbelio.zhogmanager.activitys.crop.CropInfoActivity;
import com.valbelio.zhogmanager.activitys.crop.CropPlanAddActivity;
import com.valbelio.zhogmanager.activitys.crop.CropPlanInfo4CropActivity;
import com.valbelio.zhogmanager.activitys.crop.CropPlanInfoActivity;
import com.valbelio.zhogmanager.activitys.crop.CropWeightSmallActivity;
import com.valbelio.zhogmanager.activitys.cropliyuan.CropWeightInfoLiyuanActivity;
import com.valbelio.zhogmanager.activitys.cropyuanfeng.CropWeightInfoYuanfengActivity;
import com.valbelio.zhogmanager.activitys.drug.DrugDealInfoActivity;
import com.valbelio.zhogmanager.activitys.drug.PickingDrugListActivity;
import com.valbelio.zhogmanager.activitys.drug.PrescriptionAddActivity;
import com.valbelio.zhogmanager.activitys.drug.PrescriptionListActivity;
import com.valbelio.zhogmanager.activitys.drug.ReceiveDrugToFarmerInfoActivity;
import com.valbelio.zhogmanager.activitys.drug.SendDrugToFarmerAddActivity;
import com.valbelio.zhogmanager.activitys.drug.SendDrugToFarmerInfoActivity;
import com.valbelio.zhogmanager.activitys.drug.SendDrugToFarmerScanAddActivity;
import com.valbelio.zhogmanager.activitys.feeding.InspectionAddActivity;
import com.valbelio.zhogmanager.activitys.feeding.InspectionListActivity;
import com.valbelio.zhogmanager.activitys.feeding.InventoryAddActivity;
import com.valbelio.zhogmanager.activitys.feeding.InventoryListActivity;
import com.valbelio.zhogmanager.activitys.feeding.UseDrugAddActivity;
import com.valbelio.zhogmanager.activitys.feeding.UseDrugListActivity;
import com.valbelio.zhogmanager.activitys.feeding.VisitChildAddActivity;
import com.valbelio.zhogmanager.activitys.feeding.VisitChildInfoActivity;
import com.valbelio.zhogmanager.activitys.feeding.VisitDateActivity;
import com.valbelio.zhogmanager.activitys.feeding.VisitDeadAddActivity;
import com.valbelio.zhogmanager.activitys.feeding.VisitDeadInfoActivity;
import com.valbelio.zhogmanager.activitys.feeding.VisitImmuneAddActivity;
import com.valbelio.zhogmanager.activitys.feeding.VisitImmuneInfoActivity;
import com.valbelio.zhogmanager.activitys.food.FoodSurplusInfoActivity;
import com.valbelio.zhogmanager.activitys.food.PickingFoodListActivity;
import com.valbelio.zhogmanager.activitys.food.SendFoodToFarmerAddActivity;
import com.valbelio.zhogmanager.activitys.food.SendFoodToFarmerInfoActivity;
import com.valbelio.zhogmanager.activitys.food.SendPlanOfFoodAddActivity;
import com.valbelio.zhogmanager.activitys.food.SendPlanOfFoodInfoActivity;
import com.valbelio.zhogmanager.activitys.foodother.OtherfoodDealInfoActivity;
import com.valbelio.zhogmanager.activitys.foodother.ReceiveOtherFoodToFarmerInfoActivity;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.Permission;
import com.valbelio.zhogmanager.custom.TextLatout;
import com.valbelio.zhogmanager.entity.ContractInfo;
import com.valbelio.zhogmanager.entity.ContractState;
import com.valbelio.zhogmanager.entity.CropPlanY;
import com.valbelio.zhogmanager.entity.CropTotalEdit;
import com.valbelio.zhogmanager.entity.FarmerInfo;
import com.valbelio.zhogmanager.entity.FeederBaseInfo;
import com.valbelio.zhogmanager.entity.FeederInfoTotal;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.RecvChildTotal4Factory_Y;
import com.valbelio.zhogmanager.entity.RecvChildTotal4Feeder_Y;
import com.valbelio.zhogmanager.entity.RecvDrugTotal4Feeder_Y;
import com.valbelio.zhogmanager.entity.RecvFoodTotal4Feeder_Y;
import com.valbelio.zhogmanager.entity.SendingPlanOfFeedsTotal;
import com.valbelio.zhogmanager.entity.StockRecord;
import com.valbelio.zhogmanager.entity.VisitDeadTotalY;
import com.valbelio.zhogmanager.entity.VisitFeedTotal;
import com.valbelio.zhogmanager.entity.VisitImmuneTotal;
import com.valbelio.zhogmanager.entity.VisitStockTotalY;
import com.valbelio.zhogmanager.fragment.newhome.FarmBoardActivity;
import com.valbelio.zhogmanager.model.inspection.HttpResultInspection;
import com.valbelio.zhogmanager.model.inventory.HttpResultInventory;
import com.valbelio.zhogmanager.model.pickingDrug.HttpResultPickingDrug;
import com.valbelio.zhogmanager.model.pickingFood.HttpResultPickingFood;
import com.valbelio.zhogmanager.model.prescription.HttpResultPrescription;
import com.valbelio.zhogmanager.model.useDrug.HttpResultUseDrugRecord;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.Handler4MultiThread;
import com.valbelio.zhogmanager.util.MConfigText;
import com.valbelio.zhogmanager.util.NullUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 合同列表 Activity
 */
public class ContractListActivity extends BaseActivity {

    /**
     * Intent extra key for the farmer ID. onCreate reads it from the launching intent, and several
     * child screens receive it. The literal "feederID4Web" used elsewhere in this class has the
     * same value, so both spellings reach the same key. Other child screens read the snake-case
     * key "feeder_id_4_web" instead, which is a different key.
     */
    public static final String C_PARAM_FEEDER_ID_4_WEB = "feederID4Web";
    /**
     * Intent extra key for the contract ID, read in onCreate and passed to child screens. The
     * literal "contractID4Web" used in other calls equals this value. The screens that are given
     * "contract_id_4_web" or "contract_id" read those keys instead, so each launch uses the key
     * its target expects.
     */
    public static final String C_PARAM_CONTRACT_ID_4_WEB = "contractID4Web";

    /**
     * Runs the commands that DownloadFarmerData queues. It receives the service binder in
     * onServiceConnected before TaskInit is started. Its done runnable starts TaskContract, which
     * makes it the link between the download round and the screen refresh.
     */
    private Handler4MultiThread mHandler = null;
    /**
     * Binder of the bound MThreadPoolService. It is set in onServiceConnected and cleared to null
     * in onServiceDisconnected.
     */
    private MThreadPoolService.MBinder mBinder = null;
    private IBusiness mBusiness = null;

    /**
     * Farmer ID from the launching intent. Every download, the farmer lookup and most child
     * screens are keyed on it. TaskInit.onPreExecute shows a toast and finishes the screen when it
     * is null or empty.
     */
    private String mFeederID4WebInput = null;
    /**
     * Contract ID that TaskInit loads. It starts as the intent value, and the batch picker
     * callback replaces it before TaskInit runs again. Some child launches read this field instead
     * of the contract state passed to the init method.
     */
    private String mContractID4Web = null;

    private ImageView mImageViewLeft = null;
    private ImageView mImageViewRight;
    private TextView mTextViewCaption = null;

    private TextLatout mLayoutContractList = null;       // 批次选择
    private MConfigText mConfigContract = null;           // 批次配置
    private ImageView mIVPhone = null;       // 电话

    private ImageView mImageContractLeft = null;    // 图片
    private TextView mTextContractDate = null;     // 时间
    private TextView mTextContractStatus = null;   // 状态
    private TextView mTextContractNumber = null;   // 数量
    private LinearLayout mLayoutContract = null;    // 列表框
    private LinearLayout mLayoutContractInfo = null;    // 月子框
    private LinearLayout mLayoutContractNumber = null;  // 数量框

    private ImageView mImageRecvFoodLeft = null;   // 图片
    private ImageView mImageRecvFoodRight = null;  // 箭头
    private TextView mTextRecvFoodNumber = null;   // 数量
    private LinearLayout mLayoutRecvFood = null;    // 列表框
    private LinearLayout mLayoutRecvFoodNumber = null;   // 数量框
    private LinearLayout mLayoutRecvFoodInfo = null;    // 月子框
    private TextView mTextRecvFoodStatus = null;   // 状态

    private ImageView mImageSendFoodPlanLeft = null;   // 图片
    private ImageView mImageSendFoodPlanRight = null;  // 箭头
    private TextView mTextSendFoodPlanNumber = null;   // 数量
    private LinearLayout mLayoutSendFoodPlan = null;    // 列表框
    private LinearLayout mLayoutSendFoodPlanNumber = null;  // 数量框
    private LinearLayout mLayoutSendFoodPlanInfo = null;    // 月子框
    private TextView mTextSendFoodPlanStatus = null;   // 状态

    private ImageView mImageRecvDrugLeft = null;       // 收药图片
    private ImageView mImageRecvDrugRight = null;      // 箭头
    private TextView mTextRecvDrugNumber = null;       // 收药数量
    private LinearLayout mLayoutRecvDrug = null;       // 收药列表框
    private LinearLayout mLayoutRecvDrugInfo = null;    // 月子框
    private LinearLayout mLayoutRecvDrugNumber = null;  // 数量框
    private TextView mTextRecvDrugStatus = null;       // 状态

    private ImageView mImageSendDrugPlanLeft = null;   // 图片
    private ImageView mImageSendDrugPlanRight = null;  // 箭头
    private TextView mTextSendDrugPlanNumber = null;   // 数量
    private LinearLayout mLayoutSendDrugPlan = null;    // 列表框
    private LinearLayout mLayoutSendDrugPlanInfo = null;    // 月子框
    private LinearLayout mLayoutSendDrugPlanNumber = null;  // 数量框
    private TextView mTextSendDrugPlanStatus = null;   // 状态

    private ImageView mImagePrescriptionLeft = null;    // 图片
    private ImageView mImagePrescriptionRight = null;    // 箭头
    private TextView mTextPrescriptionNumber = null;    // 数量
    private TextView mTextPrescriptionAge = null;       // 日龄
    private LinearLayout mLayoutPrescription = null;     // 列表框
    private LinearLayout mLayoutPrescriptionInfo = null;     // 月子框
    private LinearLayout mLayoutPrescriptionNumber = null;  // 数量框
    private LinearLayout mLayoutPrescriptionInitAge = null;  // 初始日龄框
    private TextView mTextPrescriptionStatus = null;    // 状态

    private ImageView mImagePickingDrugLeft = null;     // 图片
    private ImageView mImagePickingDrugRight = null;    // 箭头
    private TextView mTextPickingDrugNumber = null;     // 数量
    private TextView mTextPickingDrugAge = null;        // 日龄
    private LinearLayout mLayoutPickingDrug = null;     // 列表框
    private LinearLayout mLayoutPickingDrugInfo = null;     // 月子框
    private LinearLayout mLayoutPickingDrugNumber = null;   // 数量框
    private LinearLayout mLayoutPickingDrugInitAge = null;  // 初始日龄框
    private TextView mTextPickingDrugStatus = null;     // 状态

    private ImageView mImagePickingOtherfoodLeft = null;      // 图片
    private ImageView mImagePickingOtherfoodRight = null;     // 箭头
    private TextView mTextPickingOtherfoodNumber = null;      // 数量
    private TextView mTextPickingOtherfoodAge = null;         // 日龄
    private LinearLayout mLayoutPickingOtherfood = null;      // 列表框
    private LinearLayout mLayoutPickingOtherfoodInfo = null;      // 月子框
    private LinearLayout mLayoutPickingOtherfoodNumber = null;   // 数量框
    private LinearLayout mLayoutPickingOtherfoodInitAge = null;  // 初始日龄框
    private TextView mTextPickingOtherfoodStatus = null;      // 状态

    private ImageView mImagePickingFeedLeft = null;     // 图片
    private ImageView mImagePickingFeedRight = null;    // 箭头
    private TextView mTextPickingFeedNumber = null;     // 数量
    private TextView mTextPickingFeedAge = null;        // 日龄
    private LinearLayout mLayoutPickingFeed = null;     // 列表框
    private LinearLayout mLayoutPickingFeedInfo = null;      // 月子框
    private LinearLayout mLayoutPickingFeedNumber = null;     // 数量框
    private LinearLayout mLayoutPickingFeedInitAge = null;    // 初始日龄框
    private TextView mTextPickingFeedStatus = null;     // 状态

    private ImageView mImageRecvChildLeft = null;     // 图片
    private ImageView mImageRecvChildRight = null;    // 箭头
    private TextView mTextRecvChildNumber = null;     // 数量
    private TextView mTextRecvChildAge = null;        // 日龄
    private LinearLayout mLayoutRecvChild = null;     // 列表框
    private LinearLayout mLayoutRecvChildInfo = null;     // 月子框
    private LinearLayout mLayoutRecvChildNumber = null;   // 数量框
    private LinearLayout mLayoutRecvChildInitAge = null;  // 初始日龄框
    private TextView mTextRecvChildStatus = null;     // 状态

    private ImageView mImageSendChildLeft = null;     // 图片
    private ImageView mImageSendChildRight = null;    // 箭头
    private TextView mTextSendChildNumber = null;     // 数量
    private TextView mTextSendChildAge = null;        // 日龄
    private LinearLayout mLayoutSendChild = null;     // 列表框
    private LinearLayout mLayoutSendChildInfo = null;     // 月子框
    private LinearLayout mLayoutSendChildNumber = null;    // 数量框
    private LinearLayout mLayoutSendChildAge = null;       // 初始日龄框
    private TextView mTextSendChildStatus = null;     // 状态

    private ImageView mImageSendChildLeft2 = null;     // 图片
    private ImageView mImageSendChildRight2 = null;    // 箭头
    private TextView mTextSendChildNumber2 = null;     // 数量
    private TextView mTextSendChildAge2 = null;        // 领苗日龄
    private LinearLayout mLayoutSendChild2 = null;     // 列表框
    private LinearLayout mLayoutSendChildInfo2 = null;     // 月子框
    private LinearLayout mLayoutSendChildNumber2 = null;    // 数量框
    private LinearLayout mLayoutSendChildAge2 = null;       // 初始日龄框
    private TextView mTextSendChildStatus2 = null;     // 状态

    private ImageView mImageFeedLeft = null;     // 图片
    private ImageView mImageFeedRight = null;    // 箭头
    private TextView mTextFeedNumber = null;     // 数量
    private TextView mTextFeedDead = null;       // 死淘数量
    private TextView mTextFeedRate = null;       // 成活率
    private LinearLayout mLayoutFeed = null;     // 列表框
    private LinearLayout mLayoutFeedInfo = null;     // 月子框
    private LinearLayout mLayoutFeedNumber = null;    // 数量框
    private LinearLayout mLayoutFeedDead = null;      // 死淘框
    private LinearLayout mLayoutFeedRate = null;      // 成活率框
    private TextView mTextFeedStatus = null;     // 状态

    private ImageView mImageCropPlanLeft = null;     // 图片
    private ImageView mImageCropPlanRight = null;    // 箭头
    private TextView mTextCropPlanNumber = null;     // 数量
    private LinearLayout mLayoutCropPlan = null;     // 列表框
    private LinearLayout mLayoutCropPlanInfo = null;     // 月子框
    private LinearLayout mLayoutCropPlanNumber = null;  // 数量框
    private TextView mTextCropPlanStatus = null;     // 状态

    private ImageView mImageCropLeft = null;     // 图片
    private ImageView mImageCropRight = null;    // 箭头
    private TextView mTextCropNumber = null;     // 数量
    private LinearLayout mLayoutCrop = null;     // 列表框
    private LinearLayout mLayoutCropInfo = null;     // 月子框
    private LinearLayout mLayoutCropNumber = null;    // 数量框
    private TextView mTextCropStatus = null;     // 状态

    private ImageView mImageFoodDealLeft = null;   // 图片
    private ImageView mImageFoodDealRight = null;  // 箭头
    private TextView mTextFoodDealNumber = null;   // 数量
    private LinearLayout mLayoutFoodDeal = null;    // 列表框
    private LinearLayout mLayoutFoodDealInfo = null;    // 月子框
    private LinearLayout mLayoutFoodDealNumber = null;   // 数量框
    private TextView mTextFoodDealStatus = null;   // 状态

    private ImageView mImageDrugDealLeft = null;   // 图片
    private ImageView mImageDrugDealRight = null;  // 箭头
    private ImageView mImageView = null;  // 箭头
    private TextView mTextDrugDealNumber = null;   // 数量
    private LinearLayout mLayoutDrugDeal = null;    // 列表框
    private LinearLayout mLayoutDrugDealInfo = null;    // 月子框
    private LinearLayout mLayoutDrugDealNumber = null;   // 数量框
    private TextView mTextDrugDealStatus = null;   // 状态

    private ImageView mImageOtherfoodDealLeft = null;   // 图片
    private ImageView mImageOtherfoodDealRight = null;  // 箭头
    private TextView mTextOtherfoodDealNumber = null;   // 数量
    private LinearLayout mLayoutOtherfoodDeal = null;    // 列表框
    private LinearLayout mLayoutOtherfoodDealInfo = null;    // 月子框
    private LinearLayout mLayoutOtherfoodDealNumber = null;   // 数量框
    private TextView mTextOtherfoodDealStatus = null;   // 状态

    /**
     * Visibility flags. GetWebPower rewrites each of them from the permission map every time
     * TaskInit starts, so these initial values only hold until then. SetViewShow reads them to
     * show or hide rows, and DownloadFarmerData reads them to decide which downloads to queue.
     */
    private boolean mShowContract = false;          // 是否显示 合同
    private boolean mShowPrescription = false;      // 是否显示 处方单
    /**
     * True only for the ZL receive-drug permission. getPickingDrug uses it to choose
     * PickingDrugListActivity over ReceiveDrugToFarmerInfoActivity. mShowPickingDrug below also
     * turns on for the plain key.
     */
    private boolean mShowPickingDrug_zl = false;    // 是否显示 领药(ZL)
    private boolean mShowPickingDrug = false;       // 是否显示 领药
    private boolean mShowPickingOtherfood = false;  // 是否显示 领其他饲料
    private boolean mShowPickingFeed = false;       // 是否显示 领饲料
    private boolean mShowRecvChild = true;          // 是否显示 收苗
    private boolean mShowSendChild = true;          // 是否显示 送苗
    private boolean mShowSendChild2 = true;         // 是否显示 领取初生苗
    private boolean mShowFeeding = false;           // 是否显示 饲喂
    private boolean mShowCrop = true;               // 是否显示 出栏
    private boolean mShowCropLy = true;               // 是否显示 出栏(LY)
    private boolean mShowCropYf = true;               // 是否显示 出栏(YF)
    private boolean mShowCropPlan = true;           // 是否显示 出栏计划
    private boolean mShowSendFoodPlan = true;       // 是否显示 送料计划
    private boolean mShowRecvFood = false;          // 是否显示 收饲料
    private boolean mShowRecvDrug = false;          // 是否显示 送药
    /**
     * When the drug row is tapped while no drug records exist, the scan add screen is chosen ahead
     * of the plain add screen if this flag is true.
     */
    private boolean mShowRecvDrugScan = false;      // 是否显示 扫码送药
    private boolean mShowSendDrugPlan = false;      // 是否显示 送药计划
    private boolean mShowFeedDeal = false;          // 是否显示 剩料处理
    private boolean mShowDrugDeal = true;           // 是否显示 药品处理
    private boolean mShowOtherfoodDeal = true;      // 是否显示 其他饲料处理

    private ServiceConnection mServiceConnection = null;

    /**
     * Farmer name read in TaskInit's background step from the feeder's base info.
     * TaskContract.onPostExecute sets it as the title text.
     */
    private String strCaption = null;
    private String strCanRecvChild = null;

    private TextView mTextSendChildDate2 = null;
    private LinearLayout mLayoutSendChildDate2 = null;

    /**
     * Time value passed to downloads and to every child screen as "timeincontractActivity". It is
     * 0 at start and after a batch switch. The done runnable sets it to MTimeManager's current
     * time once a download round is done.
     */
    private long lTimeInActivity = 0;

    /**
     * Current batch as an option of contract ID and batch code. TaskInit builds it from the
     * contract state, and the picker callback replaces it. TaskContract reads its ID, and the
     * surplus-feed row passes it as a Parcelable.
     */
    private Option mContract = null;
    /**
     * Contract details loaded by TaskContract. The add branches of the click handlers return early
     * while it is null, and otherwise compare its check status with "C10".
     */
    private ContractInfo mContractInfo;

    /**
     * Routes a finished fetch by message code. Data coming back opens a list screen with the
     * result attached, and an empty result opens an add screen or shows a toast. Each case first
     * closes the waiting dialog and does nothing more when the result's flag is false.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_USE_DRUG_RECORDS_FINISH: {
                    hideWaitingDialog();
                    if (httpResultUseDrugRecord.isResult()) {
                        // A non-empty result goes to the list screen as a serializable extra under
                        // "data". A null or empty list falls to the else branch, where can decides
                        // between the add screen and a toast.
                        if (httpResultUseDrugRecord.getData() != null && httpResultUseDrugRecord.getData().size() > 0) {
                            Intent intent = new Intent(ContractListActivity.this, UseDrugListActivity.class);
                            intent.putExtra(C_PARAM_CONTRACT_ID_4_WEB, useDrugContractId);
                            intent.putExtra("timeincontractActivity", lTimeInActivity);
                            Bundle data = new Bundle();
                            data.putSerializable("data", httpResultUseDrugRecord);
                            intent.putExtras(data);
                            startActivityForResult(intent, 20);
                        } else {
                            // can is set by the use-drug patrol item. It is true when a stock
                            // record from Y_GetStockRecord with 20 had an amount above 5e-06.
                            if (can) {
                                Intent intent = new Intent(ContractListActivity.this, UseDrugAddActivity.class);
                                intent.putExtra(C_PARAM_CONTRACT_ID_4_WEB, useDrugContractId);
                                intent.putExtra("timeincontractActivity", lTimeInActivity);
                                startActivityForResult(intent, 20);
                            } else {
                                Toast.makeText(ContractListActivity.this, getString(R.string.CL_no_have_drug), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    break;
                }
                case GET_PICKING_FOODS_FINISH: {
                    hideWaitingDialog();
                    if (httpResultPickingFood.isResult()) {
                        // Only a non-empty result opens the picking-food list. An empty one just
                        // closes the dialog and stays on this screen, with no add screen offered.
                        if (httpResultPickingFood.getData() != null && httpResultPickingFood.getData().size() > 0) {
                            Intent intent = new Intent(ContractListActivity.this, PickingFoodListActivity.class);
                            intent.putExtra(C_PARAM_FEEDER_ID_4_WEB, mFeederID4WebInput);
                            intent.putExtra(C_PARAM_CONTRACT_ID_4_WEB, pickingFoodContractId);
                            intent.putExtra("timeincontractActivity", lTimeInActivity);
                            Bundle data = new Bundle();
                            data.putSerializable("data", httpResultPickingFood);
                            intent.putExtras(data);
                            startActivityForResult(intent, 20);
                        }
                    }
                    break;
                }
                case GET_PICKING_DRUGS_FINISH: {
                    hideWaitingDialog();
                    if (httpResultPickingDrug.isResult()) {
                        // Same as picking food. Only a non-empty result opens the list, which is
                        // given both the farmer ID and the picking-drug contract ID.
                        if (httpResultPickingDrug.getData() != null && httpResultPickingDrug.getData().size() > 0) {
                            Intent intent = new Intent(ContractListActivity.this, PickingDrugListActivity.class);
                            intent.putExtra(C_PARAM_FEEDER_ID_4_WEB, mFeederID4WebInput);
                            intent.putExtra(C_PARAM_CONTRACT_ID_4_WEB, pickingDrugContractId);
                            intent.putExtra("timeincontractActivity", lTimeInActivity);
                            Bundle data = new Bundle();
                            data.putSerializable("data", httpResultPickingDrug);
                            intent.putExtras(data);
                            startActivityForResult(intent, 20);
                        }
                    }
                    break;
                }
                case GET_PRESCRIPTIONS_FINISH: {
                    hideWaitingDialog();
                    if (httpResultPrescription.isResult()) {
                        if (httpResultPrescription.getData() != null && httpResultPrescription.getData().size() > 0) {
                            Intent intent = new Intent(ContractListActivity.this, PrescriptionListActivity.class);
                            intent.putExtra(C_PARAM_CONTRACT_ID_4_WEB, prescriptionContractId);
                            intent.putExtra("timeincontractActivity", lTimeInActivity);
                            Bundle data = new Bundle();
                            data.putSerializable("data", httpResultPrescription);
                            intent.putExtras(data);
                            startActivityForResult(intent, 20);
                        } else {
                            Intent intent = new Intent(ContractListActivity.this, PrescriptionAddActivity.class);
                            intent.putExtra(C_PARAM_CONTRACT_ID_4_WEB, prescriptionContractId);
                            intent.putExtra("timeincontractActivity", lTimeInActivity);
                            startActivityForResult(intent, 20);
                        }
                    }
                    break;
                }
                case GET_INSPECTION_FINISH: {
                    hideWaitingDialog();
                    if (httpResultInspection.isResult()) {
                        if (httpResultInspection.getData() != null && httpResultInspection.getData().size() > 0) {
                            Intent intent = new Intent(ContractListActivity.this, InspectionListActivity.class);
                            intent.putExtra(C_PARAM_CONTRACT_ID_4_WEB, inspectionContractId);
                            intent.putExtra("timeincontractActivity", lTimeInActivity);
                            Bundle data = new Bundle();
                            data.putSerializable("data", httpResultInspection);
                            intent.putExtras(data);
                            startActivityForResult(intent, 20);
                        } else {
                            Intent intent = new Intent(ContractListActivity.this, InspectionAddActivity.class);
                            intent.putExtra(C_PARAM_CONTRACT_ID_4_WEB, inspectionContractId);
                            intent.putExtra("timeincontractActivity", lTimeInActivity);
                            startActivityForResult(intent, 20);
                        }
                    }
                    break;
                }
                case GET_INVENTORY_FINISH: {
                    hideWaitingDialog();
                    if (httpResultInventory.isResult()) {
                        if (httpResultInventory.getData() != null && httpResultInventory.getData().size() > 0) {
                            Intent intent = new Intent(ContractListActivity.this, InventoryListActivity.class);
                            intent.putExtra(C_PARAM_CONTRACT_ID_4_WEB, inventoryContractId);
                            intent.putExtra("timeincontractActivity", lTimeInActivity);
                            Bundle data = new Bundle();
                            data.putSerializable("data", httpResultInventory);
                            intent.putExtras(data);
                            startActivityForResult(intent, 20);
                        } else {
                            Intent intent = new Intent(ContractListActivity.this, InventoryAddActivity.class);
                            intent.putExtra(ContractListActivity.C_PARAM_CONTRACT_ID_4_WEB, inventoryContractId);
                            intent.putExtra("timeincontractActivity", lTimeInActivity);
                            startActivityForResult(intent, 20);
                        }
                    }
                    break;
                }
            }
        }
    };
    /**
     * Fetch results read by the handler case of the matching kind. Each case calls isResult on its
     * field, so the field has to be assigned before its message is handled.
     */
    private HttpResultUseDrugRecord httpResultUseDrugRecord = null;
    private HttpResultInspection httpResultInspection = null;
    private HttpResultPickingFood httpResultPickingFood = null;
    private HttpResultPickingDrug httpResultPickingDrug = null;
    private HttpResultPrescription httpResultPrescription = null;
    private HttpResultInventory httpResultInventory = null;
    /**
     * Message codes that select the handler case. Each one is paired with the result field and
     * contract ID field of the same kind.
     */
    private final int GET_USE_DRUG_RECORDS_FINISH = 1;
    private final int GET_PICKING_FOODS_FINISH = 2;
    private final int GET_PICKING_DRUGS_FINISH = 3;
    private final int GET_PRESCRIPTIONS_FINISH = 4;
    private final int GET_INSPECTION_FINISH = 5;
    private final int GET_INVENTORY_FINISH = 6;
    /**
     * Availability flag for the use-drug path. The patrol adapter sets it from the stock amounts,
     * and the use-drug handler case reads it.
     */
    private boolean can = false;
    /**
     * Contract IDs stored by the init methods or by the patrol items just before a child screen is
     * opened. They stay as empty strings until then. The get* launch methods read these fields,
     * not the contract state.
     */
    private String useDrugContractId = "";
    private String pickingFoodContractId = "";
    private String pickingDrugContractId = "";
    private String pickingOtherFoodContractId = "";
    private String inspectionContractId = "";
    private String prescriptionContractId = "";
    private String inventoryContractId = "";
    /**
     * True when the permission map grants "MainMenuKanbanHomePage". It shows the right header icon
     * and lets a title tap open the farm board.
     */
    private boolean kanban = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_contract_on_new);

        // The map value is only read when the key is present, so a missing key leaves kanban at
        // false.
        if (NullUtil.isNotNull(Permission.C_MAP_PERMISSION.get("MainMenuKanbanHomePage"))) {
            kanban = Permission.C_MAP_PERMISSION.get("MainMenuKanbanHomePage");
        }
        mImageViewLeft = findViewById(R.id.imageView_left);
        mImageViewRight = findViewById(R.id.imageView_right);
        mTextViewCaption = findViewById(R.id.textView_caption);
        // The right header icon, which opens the batch chart list, is only shown when kanban is
        // on. It gets its listener in TaskContract.onPostExecute.
        if (NullUtil.isNotNull(kanban) && kanban) {
            mImageViewRight.setVisibility(View.VISIBLE);
        } else {
            mImageViewRight.setVisibility(View.GONE);
        }

        mLayoutContractList = findViewById(R.id.layout_contractList);     // 获取批次列表框
        mConfigContract = new MConfigText();                                     // 为列表框设置配置
        mConfigContract.setfTextSize(18);                                        // 设置列表字体大小
        // The picker gets this config object now, and TaskContract sets it again after it fills in
        // the batch list and callback.
        mLayoutContractList.setConfig(mConfigContract);

        mIVPhone = findViewById(R.id.iv_phone);     // 电话按钮

        mImageContractLeft = findViewById(R.id.imageView_contract_left);  // 合同图片
        mTextContractDate = findViewById(R.id.textView_contract_date);   // 合同时间
        mTextContractStatus = findViewById(R.id.textView_contract_status);// 合同状态
        mTextContractNumber = findViewById(R.id.textView_contract_number);// 合同数量
        mLayoutContract = findViewById(R.id.layout_contract);       // 合同列表框
        mLayoutContractInfo = findViewById(R.id.layout_contract_info);  // 合同列表右侧框
        mLayoutContractNumber = findViewById(R.id.layout_contract_number); // 合同数量框

        mImageRecvFoodLeft = findViewById(R.id.imageView_recv_food_left);       // 收饲料图片
        mImageRecvFoodRight = findViewById(R.id.imageView_recv_food_right);     // 收饲料箭头
        mTextRecvFoodNumber = findViewById(R.id.textView_recv_food_number);     // 收饲料数量
        mLayoutRecvFood = findViewById(R.id.layout_recv_food);                  // 收饲料列表框
        mLayoutRecvFoodNumber = findViewById(R.id.layout_recv_food_number);
        mLayoutRecvFoodInfo = findViewById(R.id.layout_recv_food_info);         // 月子框
        mTextRecvFoodStatus = findViewById(R.id.textView_recv_food_status);     // 收饲料月子
        // Hidden here at once. SetViewShow sets this row's visibility again from mShowRecvFood at
        // the end of every load.
        mLayoutRecvFood.setVisibility(View.GONE);                               // 列表框

        mImageSendFoodPlanLeft = findViewById(R.id.imageView_send_food_plan_left);       // 图片
        mImageSendFoodPlanRight = findViewById(R.id.imageView_send_food_plan_right);     // 箭头
        mTextSendFoodPlanNumber = findViewById(R.id.textView_send_food_plan_number);     // 数量
        mLayoutSendFoodPlan = findViewById(R.id.layout_send_food_plan);                  // 列表框
        mLayoutSendFoodPlanNumber = findViewById(R.id.layout_send_food_plan_number);
        mLayoutSendFoodPlanInfo = findViewById(R.id.layout_send_food_plan_info);         // 月子框
        mTextSendFoodPlanStatus = findViewById(R.id.textView_send_food_plan_status);     // 月子

        mImageRecvDrugLeft = findViewById(R.id.imageView_recv_drug_left);        // 收药左侧图片
        mImageRecvDrugRight = findViewById(R.id.imageView_recv_drug_right);      // 收药右侧图片
        mTextRecvDrugNumber = findViewById(R.id.textView_recv_drug_number);      // 收药数量
        mLayoutRecvDrug = findViewById(R.id.layout_recv_drug);                   // 收药列表框
        mLayoutRecvDrugInfo = findViewById(R.id.layout_recv_drug_info);                   // 收药月子框
        mLayoutRecvDrugNumber = findViewById(R.id.layout_recv_drug_number);      // 数量框
        mTextRecvDrugStatus = findViewById(R.id.textView_recv_drug_status);      // 收药状态

        mImageSendDrugPlanLeft = findViewById(R.id.imageView_send_drug_plan_left);    // 图片
        mImageSendDrugPlanRight = findViewById(R.id.imageView_send_drug_plan_right);  // 箭头
        mTextSendDrugPlanNumber = findViewById(R.id.textView_send_drug_plan_number);  // 数量
        mLayoutSendDrugPlan = findViewById(R.id.layout_send_drug_plan);               // 列表框
        mLayoutSendDrugPlanInfo = findViewById(R.id.layout_send_drug_plan_info);               // 月子框
        mLayoutSendDrugPlanNumber = findViewById(R.id.layout_send_drug_plan_number);  // 数量框
        mTextSendDrugPlanStatus = findViewById(R.id.textView_send_drug_plan_status);  // 月子

        mImagePrescriptionLeft = findViewById(R.id.imageView_prescription_left);        // 图片
        mImagePrescriptionRight = findViewById(R.id.imageView_prescription_right);          // 箭头
        mTextPrescriptionNumber = findViewById(R.id.textView_prescription_number);      // 处方单数量
        mTextPrescriptionAge = findViewById(R.id.textView_prescription_age);            // 初始日龄
        mLayoutPrescription = findViewById(R.id.layout_prescription);                   // 列表框
        mLayoutPrescriptionInfo = findViewById(R.id.layout_prescription_info);                   // 月子框
        mLayoutPrescriptionNumber = findViewById(R.id.layout_prescription_number);      // 处方单数量框
        mLayoutPrescriptionInitAge = findViewById(R.id.layout_prescription_age);        // 初始日龄框
        mTextPrescriptionStatus = findViewById(R.id.textView_prescription_status);      // 处方单状态

        mImagePickingDrugLeft = findViewById(R.id.imageView_picking_drug_left);          // 图片
        mImagePickingDrugRight = findViewById(R.id.imageView_picking_drug_right);        // 箭头
        mTextPickingDrugNumber = findViewById(R.id.textView_picking_drug_number);        // 数量
        mTextPickingDrugAge = findViewById(R.id.textView_picking_drug_age);              // 初始日龄
        mLayoutPickingDrug = findViewById(R.id.layout_picking_drug);                     // 列表框
        mLayoutPickingDrugInfo = findViewById(R.id.layout_picking_drug_info);                     // 月子框
        mLayoutPickingDrugNumber = findViewById(R.id.layout_picking_drug_number);        // 数量框
        mLayoutPickingDrugInitAge = findViewById(R.id.layout_picking_drug_age);          // 初始日龄框
        mTextPickingDrugStatus = findViewById(R.id.textView_picking_drug_status);        // 领药状态

        mImagePickingOtherfoodLeft = findViewById(R.id.imageView_picking_otherfood_left);   // 其他饲料图片
        mImagePickingOtherfoodRight = findViewById(R.id.imageView_picking_otherfood_right); // 其他饲料箭头
        mTextPickingOtherfoodNumber = findViewById(R.id.textView_picking_otherfood_number); // 其他饲料数量
        mTextPickingOtherfoodAge = findViewById(R.id.textView_picking_otherfood_age);       // 其他饲料初始日龄
        mLayoutPickingOtherfood = findViewById(R.id.layout_picking_otherfood);              // 其他饲料列表框
        mLayoutPickingOtherfoodInfo = findViewById(R.id.layout_picking_otherfood_info);              // 月子框
        mLayoutPickingOtherfoodNumber = findViewById(R.id.layout_picking_otherfood_number); // 其他饲料数量框
        mLayoutPickingOtherfoodInitAge = findViewById(R.id.layout_picking_otherfood_age);   // 其他饲料初始日龄框
        mTextPickingOtherfoodStatus = findViewById(R.id.textView_picking_otherfood_status);             // 其他饲料领取状态

        mImagePickingFeedLeft = findViewById(R.id.imageView_picking_food_left);             // 领饲料图片
        mImagePickingFeedRight = findViewById(R.id.imageView_picking_food_right);           // 领饲料箭头
        mTextPickingFeedNumber = findViewById(R.id.textView_picking_food_number);           // 领饲料数量
        mTextPickingFeedAge = findViewById(R.id.textView_picking_food_age);                 // 领饲料初始日龄
        mLayoutPickingFeed = findViewById(R.id.layout_picking_food);                        // 领饲料列表框
        mLayoutPickingFeedInfo = findViewById(R.id.layout_picking_food_info);                        // 月子框
        mLayoutPickingFeedNumber = findViewById(R.id.layout_picking_food_number);           // 领饲料数量框
        mLayoutPickingFeedInitAge = findViewById(R.id.layout_picking_food_age);             // 领饲料初始日龄框
        mTextPickingFeedStatus = findViewById(R.id.textView_picking_food_status);           // 领饲料状态

        mImageRecvChildLeft = findViewById(R.id.imageView_recv_child_left);     // 收苗图片
        mImageRecvChildRight = findViewById(R.id.imageView_recv_child_right);   // 收苗箭头
        mTextRecvChildNumber = findViewById(R.id.textView_recv_child_number);   // 收苗数量
        mTextRecvChildAge = findViewById(R.id.textView_recv_child_age);         // 收苗初始日龄
        mLayoutRecvChild = findViewById(R.id.layout_recv_child);                // 收苗列表框
        mLayoutRecvChildInfo = findViewById(R.id.layout_recv_child_info);                // 月子框
        mLayoutRecvChildNumber = findViewById(R.id.layout_recv_child_number);   // 收苗数量框
        mLayoutRecvChildInitAge = findViewById(R.id.layout_recv_child_age);     // 收苗初始日龄框
        mTextRecvChildStatus = findViewById(R.id.textView_recv_child_status);   // 收苗列表月子

        mImageSendChildLeft = findViewById(R.id.imageView_send_child_left);     // 图片
        mImageSendChildRight = findViewById(R.id.imageView_send_child_right);   // 箭头
        mTextSendChildNumber = findViewById(R.id.textView_send_child_number);   // 数量
        mTextSendChildAge = findViewById(R.id.textView_send_child_age);         // 初始日龄
        mLayoutSendChild = findViewById(R.id.layout_send_child);                // 列表框
        mLayoutSendChildInfo = findViewById(R.id.layout_send_child_info);                // 月子框
        mLayoutSendChildNumber = findViewById(R.id.layout_send_child_number);   // 数量框
        mLayoutSendChildAge = findViewById(R.id.layout_send_child_age);         // 初始日龄框
        mTextSendChildStatus = findViewById(R.id.textView_send_child_status);   // 送苗月子

        mImageSendChildLeft2 = findViewById(R.id.imageView_send_child_left2);       // 领初生苗图片
        mImageSendChildRight2 = findViewById(R.id.imageView_send_child_right2);     // 领初生苗箭头
        mTextSendChildNumber2 = findViewById(R.id.textView_send_child_number2);     // 领初生苗数量
        mTextSendChildAge2 = findViewById(R.id.textView_send_child_age2);           // 领初生苗日龄
        mTextSendChildDate2 = findViewById(R.id.textView_send_child_date2);         // 领初生苗时间
        mLayoutSendChild2 = findViewById(R.id.layout_send_child2);                  // 领初生苗列表框
        mLayoutSendChildInfo2 = findViewById(R.id.layout_send_child_info2);                  // 月子框
        mLayoutSendChildDate2 = findViewById(R.id.layout_send_child_date2);             // 领初生苗领苗时间
        mLayoutSendChildNumber2 = findViewById(R.id.layout_send_child_number2);     // 领初生苗数量框
        mLayoutSendChildAge2 = findViewById(R.id.layout_send_child_age2);           // 领初生苗初始日龄框
        mTextSendChildStatus2 = findViewById(R.id.textView_send_child_status2);     // 领初生苗月子

        mImageFeedLeft = findViewById(R.id.imageView_feed_left);    // 饲喂图片
        mImageFeedRight = findViewById(R.id.imageView_feed_right);  // 饲喂箭头
        mTextFeedNumber = findViewById(R.id.textView_feed_number);  // 饲喂数量
        mTextFeedDead = findViewById(R.id.textView_feed_dead);      // 饲喂死亡
        mTextFeedRate = findViewById(R.id.textView_feed_rate);      // 饲喂成活率
        mLayoutFeed = findViewById(R.id.layout_feed);               // 饲喂列表框
        mLayoutFeedInfo = findViewById(R.id.layout_feed_info);               // 月子框
        mLayoutFeedNumber = findViewById(R.id.layout_feed_number);  // 饲喂数量框
        mLayoutFeedDead = findViewById(R.id.layout_feed_dead);      // 饲喂死亡框
        mLayoutFeedRate = findViewById(R.id.layout_feed_rate);      // 饲喂成活率框
        mTextFeedStatus = findViewById(R.id.textView_feed_status);  // 饲喂月子

        mImageCropPlanLeft = findViewById(R.id.imageView_crop_plan_left);    // 出栏计划图片
        mImageCropPlanRight = findViewById(R.id.imageView_crop_plan_right);  // 出栏计划箭头
        mTextCropPlanNumber = findViewById(R.id.textView_crop_plan_number);  // 出栏计划数量
        mLayoutCropPlan = findViewById(R.id.layout_crop_plan);               // 出栏计划列表框
        mLayoutCropPlanInfo = findViewById(R.id.layout_crop_plan_info);               // 月子框
        mLayoutCropPlanNumber = findViewById(R.id.layout_crop_plan_number);  // 出栏计划数量框
        mTextCropPlanStatus = findViewById(R.id.textView_crop_plan_status);  // 月子

        mImageCropLeft = findViewById(R.id.imageView_crop_left);     // 出栏图片
        mImageCropRight = findViewById(R.id.imageView_crop_right);   // 出栏箭头
        mTextCropNumber = findViewById(R.id.textView_crop_number);   // 出栏数量
        mLayoutCrop = findViewById(R.id.layout_crop);                // 出栏列表框
        mLayoutCropInfo = findViewById(R.id.layout_crop_info);                // 月子框
        mLayoutCropNumber = findViewById(R.id.layout_crop_number);   // 出栏数量框
        mTextCropStatus = findViewById(R.id.textView_crop_status);   // 月子

        mImageFoodDealLeft = findViewById(R.id.imageView_food_deal_left);   // 图片
        mImageFoodDealRight = findViewById(R.id.imageView_food_deal_right);  // 箭头
        mTextFoodDealNumber = findViewById(R.id.textView_food_deal_number);   // 数量
        mLayoutFoodDeal = findViewById(R.id.layout_food_deal);                // 列表框
        mLayoutFoodDealInfo = findViewById(R.id.layout_food_deal_info);                // 月子框
        mLayoutFoodDealNumber = findViewById(R.id.layout_food_deal_number);   // 数量框
        mTextFoodDealStatus = findViewById(R.id.textView_food_deal_status);   // 月子

        mImageDrugDealLeft = findViewById(R.id.imageView_drug_deal_left);   // 图片
        mImageDrugDealRight = findViewById(R.id.imageView_drug_deal_right);  // 箭头
        mImageView = mImageDrugDealRight;  // 箭头
        mTextDrugDealNumber = findViewById(R.id.textView_drug_deal_number);   // 数量
        mLayoutDrugDeal = findViewById(R.id.layout_drug_deal);                // 列表框
        mLayoutDrugDealInfo = findViewById(R.id.layout_drug_deal_info);                // 月子框
        mLayoutDrugDealNumber = findViewById(R.id.layout_drug_deal_number);   // 数量框
        mTextDrugDealStatus = findViewById(R.id.textView_drug_deal_status);   // 月子

        mImageOtherfoodDealLeft = findViewById(R.id.imageView_otherfood_deal_left);   // 图片
        mImageOtherfoodDealRight = findViewById(R.id.imageView_otherfood_deal_right);  // 箭头
        mTextOtherfoodDealNumber = findViewById(R.id.textView_otherfood_deal_number);   // 数量
        mLayoutOtherfoodDeal = findViewById(R.id.layout_otherfood_deal);                // 列表框
        mLayoutOtherfoodDealInfo = findViewById(R.id.layout_otherfood_deal_info);                // 月子框
        mLayoutOtherfoodDealNumber = findViewById(R.id.layout_otherfood_deal_number);   // 数量框
        mTextOtherfoodDealStatus = findViewById(R.id.textView_otherfood_deal_status);   // 月子

        // Business layer singleton used for every download, local query, config lookup and phone
        // call below.
        mBusiness = MBusinessManager.getInstance();
        mHandler = new Handler4MultiThread();

        // Both IDs come from the launching intent. A missing farmer ID makes TaskInit close the
        // screen. A contract ID with no local contract state makes TaskInit's background step
        // return false.
        Intent intent = getIntent();
        mFeederID4WebInput = intent.getStringExtra(C_PARAM_FEEDER_ID_4_WEB);            // 获取上一页面传来的农户ID
        mContractID4Web = intent.getStringExtra(C_PARAM_CONTRACT_ID_4_WEB);

        // The service is bound rather than started. BIND_AUTO_CREATE creates it if needed, and all
        // further loading waits for onServiceConnected.
        Intent service = new Intent(this, MThreadPoolService.class);
        service.setAction("service.thread.pool");

        mServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                // With a null binder nothing is loaded, because TaskInit is only started below,
                // after the binder has been handed over.
                if (iBinder == null) {
                    return;
                }
                try {
                    // The cast requires the service to return its MBinder. A failing cast is
                    // caught and logged, which leaves the screen without data.
                    mBinder = (MThreadPoolService.MBinder) iBinder;
                    // The binder is set before TaskInit starts, because TaskInit's background step
                    // queues its download commands on this handler.
                    mHandler.setBinder(mBinder);
                    new TaskInit().execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                // Only the field is cleared. The binder already handed to mHandler is not replaced
                // here.
                mBinder = null;
            }
        };
        bindService(service, mServiceConnection, BIND_AUTO_CREATE);

        // An empty permission map calls protectApp, which this class inherits from its base
        // activity.
        if (Permission.C_MAP_PERMISSION.values().size() <= 0) {
            protectApp();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the bindService made in onCreate.
        unbindService(mServiceConnection);
    }

    /**
     * Sets every visibility flag from Permission.C_MAP_PERMISSION. A flag becomes true only when
     * its key is present and maps to true, so a missing key reads as false. TaskInit.onPreExecute
     * calls this before each load. If a lookup throws, the flags after it keep the values they had
     * before.
     */
    private void GetWebPower() {
        try {
            Boolean tWebPower = false;

            //合同
            tWebPower = Permission.C_MAP_PERMISSION.get("FuncContract");
            if (tWebPower != null && tWebPower) {
                mShowContract = true;
            } else {
                mShowContract = false;
            }

            //处方单
            tWebPower = Permission.C_MAP_PERMISSION.get("FuncPrescriptionZL");
            if (tWebPower != null && tWebPower) {
                mShowPrescription = true;
            } else {
                mShowPrescription = false;
            }

            //收药
            Boolean tIzl = Permission.C_MAP_PERMISSION.get("FuncRecvDrug");
            Boolean tZl = Permission.C_MAP_PERMISSION.get("FuncRecvDrugZL");
            // The receive-drug row shows for either the plain or the ZL key. For example,
            // FuncRecvDrug absent and FuncRecvDrugZL true makes both mShowPickingDrug and
            // mShowPickingDrug_zl true, so the ZL list opens.
            tIzl = (tIzl != null && tIzl) || (tZl != null && tZl);
            if (tZl != null && tZl) {
                mShowPickingDrug_zl = true;
            } else {
                mShowPickingDrug_zl = false;
            }
            if (tIzl != null && tIzl) {
                mShowPickingDrug = true;
            } else {
                mShowPickingDrug = false;
            }

            //领取小料
            tWebPower = Permission.C_MAP_PERMISSION.get("FuncOtherFeedsReceive");
            if (tWebPower != null && tWebPower) {
                mShowPickingOtherfood = true;
            } else {
                mShowPickingOtherfood = false;
            }

            //领取饲料
            tWebPower = Permission.C_MAP_PERMISSION.get("FuncRecvFoodZL");
            if (tWebPower != null && tWebPower) {
                mShowPickingFeed = true;
            } else {
                mShowPickingFeed = false;
            }

            //收苗
            tWebPower = Permission.C_MAP_PERMISSION.get("FuncRecvChild");
            if (tWebPower != null && tWebPower) {
                mShowRecvChild = true;
            } else {
                mShowRecvChild = false;
            }

            //送苗
            tWebPower = Permission.C_MAP_PERMISSION.get("FuncRecvChild");
            if (tWebPower != null && tWebPower) {
                mShowSendChild = true;
            } else {
                mShowSendChild = false;
            }

            //领苗记录
            tWebPower = Permission.C_MAP_PERMISSION.get("FuncRecvSeedling");
            if (tWebPower != null && tWebPower) {
                mShowSendChild2 = true;
            } else {
                mShowSendChild2 = false;
            }

            //巡栏
            tWebPower = Permission.C_MAP_PERMISSION.get("FuncPatrol");
            if (tWebPower != null && tWebPower) {
                mShowFeeding = true;
            } else {
                mShowFeeding = false;
            }

            //猪群出栏
            tWebPower = Permission.C_MAP_PERMISSION.get("FuncCrop");
            if (tWebPower != null && tWebPower) {
                mShowCrop = true;
            } else {
                mShowCrop = false;
            }

            // Sell-off variants. initCrop tests YF first, then LY, then the plain flag, so with
            // several of them true the YF screen is the one that opens.
            tWebPower = Permission.C_MAP_PERMISSION.get("FuncSellLY");
            if (tWebPower != null && tWebPower) {
                mShowCropLy = true;
            } else {
                mShowCropLy = false;
            }

            tWebPower = Permission.C_MAP_PERMISSION.get("FuncSellYF");
            if (tWebPower != null && tWebPower) {
                mShowCropYf = true;
            } else {
                mShowCropYf = false;
            }

            //出栏计划
            tWebPower = Permission.C_MAP_PERMISSION.get("FuncCropPlan");
            if (tWebPower != null && tWebPower) {
                mShowCropPlan = true;
            } else {
                mShowCropPlan = false;
            }

            //送料计划
            tWebPower = Permission.C_MAP_PERMISSION.get("MenuSendOrderFoodPlan");
            if (tWebPower != null && tWebPower) {
                mShowSendFoodPlan = true;
            } else {
                mShowSendFoodPlan = false;
            }

            //收料记录
            tWebPower = Permission.C_MAP_PERMISSION.get("FuncRecvFood");
            if (tWebPower != null && tWebPower) {
                mShowRecvFood = true;
            } else {
                mShowRecvFood = false;
            }

            //送药记录
            tWebPower = Permission.C_MAP_PERMISSION.get("FuncRecvDrug");
            if (tWebPower != null && tWebPower) {
                mShowRecvDrug = true;
            } else {
                mShowRecvDrug = false;
            }

            //扫码送药
            tWebPower = Permission.C_MAP_PERMISSION.get("FuncRecvDrugScan");
            if (tWebPower != null && tWebPower) {
                mShowRecvDrugScan = true;
            } else {
                mShowRecvDrugScan = false;
            }

            //剩料处理
            tWebPower = Permission.C_MAP_PERMISSION.get("FuncSurplusFeedDeal");
            if (tWebPower != null && tWebPower) {
                mShowFeedDeal = true;
            } else {
                mShowFeedDeal = false;
            }

            //退货入库单（药）
            tWebPower = Permission.C_MAP_PERMISSION.get("MenuRejectOrderDrug");
            if (tWebPower != null && tWebPower) {
                mShowDrugDeal = true;
            } else {
                mShowDrugDeal = false;
            }

            //其他饲料退货
            tWebPower = Permission.C_MAP_PERMISSION.get("FuncOtherFeedsReturn");
            if (tWebPower != null && tWebPower) {
                mShowOtherfoodDeal = true;
            } else {
                mShowOtherfoodDeal = false;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 下载合同下的数据
     *
     * @param contractid 合同ID
     */
    private void DownloadFarmerData(final String contractid) {
        // Counts the commands queued below and passes the total to setMaxCommand. Three are always
        // queued, four more for patrols, and one for each other section. Each runCommand call
        // below is counted here under the same condition that guards it. Example: patrols and
        // send-seedling shown, nothing else, gives 3 + 4 + 1 = 8.
        int totalCommand = 3;
        if (mShowFeeding) {
            totalCommand = totalCommand + 4;
        }
        if (mShowSendChild) {
            totalCommand++;
        }
        if (mShowCropPlan) {
            totalCommand++;
        }
        // A single download covers all three sell-off variants, so it is counted once when any of
        // them is on.
        if (mShowCrop || mShowCropLy || mShowCropYf) {
            totalCommand++;
        }
        if (mShowSendChild2) {
            totalCommand++;
        }
        if (mShowRecvChild) {
            totalCommand++;
        }
        if (mShowSendFoodPlan) {
            totalCommand++;
        }
        if (mShowRecvFood) {
            totalCommand++;
        }
        if (mShowFeedDeal) {
            totalCommand++;
        }
        // The plain and scan drug rows share one download, so it is counted once.
        if (mShowRecvDrug || mShowRecvDrugScan) {
            totalCommand++;
        }
        if (mShowSendDrugPlan) {
            totalCommand++;
        }
        if (mShowDrugDeal) {
            totalCommand++;
        }
        // Set before the done runnable is registered and before any command is queued.
        mHandler.setMaxCommand(totalCommand);

        // 全部完成后的 回调
        mHandler.setDoneRunnable(new Runnable() {

            @Override
            public void run() {
                try {
                    // Stamped before TaskContract starts, so child screens opened from the
                    // refreshed rows get this round's time rather than 0.
                    lTimeInActivity = MTimeManager.getCurrentTime(mBaseContext);
                    // TaskContract reads the freshly stored local data and rebuilds every row.
                    new TaskContract().execute();
                    hideWaitingDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // 合同状态下载
        mHandler.runCommand(new Runnable() {

            @Override
            public void run() {
                // The three downloads that always run: the farmer's contract states, the current
                // contract and its stock records.
                mBusiness.Y_DownloadContractState(mFeederID4WebInput);
            }
        });

        // 当前合同下载
        mHandler.runCommand(new Runnable() {

            @Override
            public void run() {
                mBusiness.Y_DownloadContract(mFeederID4WebInput, contractid);
            }
        });

        /**
         * 耗材列表下载
         */
        mHandler.runCommand(new Runnable() {

            @Override
            public void run() {
                // lTimeInActivity is read when each command runs. On the first load and after a
                // batch switch it is 0. After a child screen returns OK it still holds the
                // previous round's stamp, because the done runnable only overwrites it at the end.
                mBusiness.Y_DownloadStockRecord(mFeederID4WebInput, contractid, lTimeInActivity);
            }
        });

        // 巡栏记录的下载
        if (mShowFeeding) {
            // 巡栏饲喂列表下载
            mHandler.runCommand(new Runnable() {

                @Override
                public void run() {
                    // The four patrol downloads cover feeding, immunisation, stock counts and
                    // deaths. They are queued only when the patrol row is allowed, to match the
                    // four counted above.
                    mBusiness.Y_DownloadVisitFeedTotal(mFeederID4WebInput, contractid, lTimeInActivity);
                }
            });
            // 巡栏免疫列表下载
            mHandler.runCommand(new Runnable() {

                @Override
                public void run() {
                    mBusiness.Y_DownloadVisitImmuneTotal(mFeederID4WebInput, contractid, lTimeInActivity);
                }
            });

            // 巡栏盘点列表下载
            mHandler.runCommand(new Runnable() {

                @Override
                public void run() {
                    mBusiness.Y_DownloadVisitStockRecord(mFeederID4WebInput, contractid, lTimeInActivity);
                }
            });

            // 巡栏死淘列表下载
            mHandler.runCommand(new Runnable() {

                @Override
                public void run() {
                    mBusiness.Y_DownloadVisitDeadRecord(mFeederID4WebInput, contractid, lTimeInActivity);
                }
            });
        }

        // 送苗列表下载
        if (mShowSendChild) {
            mHandler.runCommand(new Runnable() {

                @Override
                public void run() {
                    mBusiness.Y_DownloadRecvChildRecord(mFeederID4WebInput, contractid, lTimeInActivity);
                }
            });
        }

        // 出栏计划列表下载
        if (mShowCropPlan) {
            mHandler.runCommand(new Runnable() {

                @Override
                public void run() {
                    // Crop plan records that initCropPlan counts and lists.
                    mBusiness.H_DownloadCropPlanRecord(mFeederID4WebInput, contractid, lTimeInActivity);
                }
            });
        }

        // 出栏记录列表下载
        if (mShowCrop || mShowCropLy || mShowCropYf) {
            mHandler.runCommand(new Runnable() {

                @Override
                public void run() {
                    // One download serves all three sell-off variants.
                    mBusiness.Y_DownloadCropEdit(mFeederID4WebInput, contractid, lTimeInActivity);
                }
            });
        }

        // 领取初生苗列表下载
        if (mShowSendChild2) {
            mHandler.runCommand(new Runnable() {

                @Override
                public void run() {
                    mBusiness.Y_DownloadRecvChildRecord2(mFeederID4WebInput, contractid, lTimeInActivity);
                }
            });
        }

        // 收苗列表下载
        if (mShowRecvChild) {
            mHandler.runCommand(new Runnable() {

                @Override
                public void run() {
                    // Receive-from-factory records. initSendChild also checks these before it
                    // allows a send.
                    mBusiness.Y_DownloadRecvChildRecord4Factory(mFeederID4WebInput, contractid, lTimeInActivity);
                }
            });
        }

        // 送料计划下载
        if (mShowSendFoodPlan) {
            mHandler.runCommand(new Runnable() {

                @Override
                public void run() {
                    mBusiness.Y_DownloadSendingPlanOfFeeds(mFeederID4WebInput, contractid, lTimeInActivity);
                }
            });
        }

        // 收饲料列表下载
        if (mShowRecvFood) {
            mHandler.runCommand(new Runnable() {

                @Override
                public void run() {
                    mBusiness.Y_DownloadRecvFoodRecord4Feeder(mFeederID4WebInput, contractid, lTimeInActivity);
                }
            });
        }

        // 剩料处理下载
        if (mShowFeedDeal) {
            mHandler.runCommand(new Runnable() {

                @Override
                public void run() {
                    mBusiness.Y_DownloadFeedDealRecord(mFeederID4WebInput, contractid, lTimeInActivity);
                }
            });
        }

        // 送药列表下载
        if (mShowRecvDrug || mShowRecvDrugScan) {
            mHandler.runCommand(new Runnable() {

                @Override
                public void run() {
                    // Queued for either the plain or the scan drug permission.
                    mBusiness.H_DownloadRecvDrugRecord4Feeder(mFeederID4WebInput, contractid, lTimeInActivity);
                }
            });
        }

        // 药品处理下载
        if (mShowDrugDeal) {
            mHandler.runCommand(new Runnable() {

                @Override
                public void run() {
                    // Drug-return totals for the drug-deal row.
                    mBusiness.Y_DownloadDrugDealTotal(mFeederID4WebInput, contractid, lTimeInActivity);
                }
            });
        }
    }

    /**
     * 设置各状态框是否显示
     */
    private void SetViewShow() {
        //合同状态
        if (mShowContract) {
            // Called last in TaskContract.onPostExecute, after every init method. A row the user
            // may not use is therefore hidden even though its listener and colours were already
            // set up.
            mLayoutContract.setVisibility(View.VISIBLE);
        } else {
            mLayoutContract.setVisibility(View.GONE);
        }
        //收饲料状态
        if (mShowRecvFood) {
            mLayoutRecvFood.setVisibility(View.VISIBLE);
        } else {
            mLayoutRecvFood.setVisibility(View.GONE);
        }
        //送饲料
        if (mShowSendFoodPlan) {
            mLayoutSendFoodPlan.setVisibility(View.VISIBLE);
        } else {
            mLayoutSendFoodPlan.setVisibility(View.GONE);
        }
        //收药
        if (mShowRecvDrug || mShowRecvDrugScan) {
            // The drug row shows when either drug permission is on. Its click handler then chooses
            // the scan or plain add screen.
            mLayoutRecvDrug.setVisibility(View.VISIBLE);
        } else {
            mLayoutRecvDrug.setVisibility(View.GONE);
        }
        //送药计划
        if (mShowSendDrugPlan) {
            mLayoutSendDrugPlan.setVisibility(View.VISIBLE);
        } else {
            mLayoutSendDrugPlan.setVisibility(View.GONE);
        }
        //处方单
        if (mShowPrescription) {
            mLayoutPrescription.setVisibility(View.VISIBLE);
        } else {
            mLayoutPrescription.setVisibility(View.GONE);
        }
        //领药
        if (mShowPickingDrug) {
            // Uses the combined flag, so the ZL key alone also shows this row.
            mLayoutPickingDrug.setVisibility(View.VISIBLE);
        } else {
            mLayoutPickingDrug.setVisibility(View.GONE);
        }
        //其它饲料领取
        if (mShowPickingOtherfood) {
            mLayoutPickingOtherfood.setVisibility(View.VISIBLE);
        } else {
            mLayoutPickingOtherfood.setVisibility(View.GONE);
        }
        //领料
        if (mShowPickingFeed) {
            mLayoutPickingFeed.setVisibility(View.VISIBLE);
        } else {
            mLayoutPickingFeed.setVisibility(View.GONE);
        }
        //接苗
        if (mShowRecvChild) {
            mLayoutRecvChild.setVisibility(View.VISIBLE);
        } else {
            mLayoutRecvChild.setVisibility(View.GONE);
        }
        //送苗
        if (mShowSendChild) {
            mLayoutSendChild.setVisibility(View.VISIBLE);
        } else {
            mLayoutSendChild.setVisibility(View.GONE);
        }
        //领苗记录
        if (mShowSendChild2) {
            mLayoutSendChild2.setVisibility(View.VISIBLE);
        } else {
            mLayoutSendChild2.setVisibility(View.GONE);
        }
        //巡栏
        if (mShowFeeding) {
            mLayoutFeed.setVisibility(View.VISIBLE);
        } else {
            mLayoutFeed.setVisibility(View.GONE);
        }
        //出栏计划
        if (mShowCropPlan) {
            mLayoutCropPlan.setVisibility(View.VISIBLE);
        } else {
            mLayoutCropPlan.setVisibility(View.GONE);
        }
        //猪群出栏
        if (mShowCrop || mShowCropLy || mShowCropYf) {
            // Visible if any of the three sell-off variants is allowed.
            mLayoutCrop.setVisibility(View.VISIBLE);
        } else {
            mLayoutCrop.setVisibility(View.GONE);
        }
        //剩料处理
        if (mShowFeedDeal) {
            mLayoutFoodDeal.setVisibility(View.VISIBLE);
        } else {
            mLayoutFoodDeal.setVisibility(View.GONE);
        }
        //药品处理
        if (mShowDrugDeal) {
            mLayoutDrugDeal.setVisibility(View.VISIBLE);
        } else {
            mLayoutDrugDeal.setVisibility(View.GONE);
        }
        //其它饲料处理
        if (mShowOtherfoodDeal) {
            mLayoutOtherfoodDeal.setVisibility(View.VISIBLE);
        } else {
            mLayoutOtherfoodDeal.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化合同框
     *
     * @param info 合同
     * @param res  资源
     */
    private void initContract(final ContractState info, Resources res) {
        //合同状态
        mTextContractStatus.setText(mBusiness.GetContractState(info.getDstatus()));
        // The icon is the same for every status. The status text comes from GetContractState
        // mapping the dstatus code.
        mImageContractLeft.setImageResource(R.drawable.ic_unsign);
        //合同时间
        mTextContractDate.setText(mBusiness.DateLong2String("yyyy-MM-dd", info.getAwarddate()));
        // 合同数量
        String strNumber = info.getSitem001();
        // A missing or empty sitem001 clears and hides the amount box. For example, "200" shows as
        // 数量200头.
        if (strNumber == null || strNumber.isEmpty()) {
            mTextContractNumber.setText("");
            mLayoutContractNumber.setVisibility(View.GONE);
        } else {
            mTextContractNumber.setText("数量" + strNumber + "头");
            mLayoutContractNumber.setVisibility(View.VISIBLE);
        }
        //合同列表框点击 合同信息跳转
        mLayoutContract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the contract details under the extra key "contractID4App", a key no other
                // row in this class uses.
                Intent intent = new Intent(mBaseContext, ContractInfoActivity.class);
                intent.putExtra("contractID4App", info.getContractid());
                intent.putExtra("timeincontractActivity", lTimeInActivity);
                startActivityForResult(intent, 20);
            }
        });
    }

    /**
     * 初始化收饲料框
     *
     * @param info 合同
     * @param res  资源
     */
    private void initRecvFood(final ContractState info, Resources res) {
        // 收饲料界面 批次状态
        int nTotal = mBusiness.Y_GetRecvFoodRecord4FeederNoCheckByContractID(info.getContractid());
        // A positive count of unchecked receive-feed records shows the status marker, and zero
        // hides it.
        if (nTotal > 0) {
            mTextRecvFoodStatus.setVisibility(View.VISIBLE);
        } else {
            mTextRecvFoodStatus.setVisibility(View.GONE);
        }

        // INVISIBLE hides the right-hand box but keeps its space in the layout, unlike GONE.
        mLayoutRecvFoodInfo.setVisibility(View.INVISIBLE);//设置右侧月子框隐藏
        mLayoutRecvFood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Queried at click time, so records added by a child screen are seen without
                // rebuilding the listener. Existing records open the list, and none open the add
                // form.
                List<RecvFoodTotal4Feeder_Y> listRecvFoodTotal = mBusiness.Y_GetRecvFoodRecord4FeederByContractID(info.getContractid());
                if (listRecvFoodTotal != null && !listRecvFoodTotal.isEmpty()) {
                    Intent intent = new Intent(mBaseContext, SendFoodToFarmerInfoActivity.class);      //收饲料列表界面
                    intent.putExtra("feederID4Web", mFeederID4WebInput);            // 农户ID
                    intent.putExtra("contractID4Web", info.getContractid());    // 合同ID
                    intent.putExtra("timeincontractActivity", lTimeInActivity);
                    startActivityForResult(intent, 20);
                } else {
                    Intent intent = new Intent(mBaseContext, SendFoodToFarmerAddActivity.class);      //收饲料新增单子界面
                    intent.putExtra("feederID4Web", mFeederID4WebInput);            // 农户ID
                    intent.putExtra("contractID4Web", info.getContractid());    // 合同ID
                    intent.putExtra("timeincontractActivity", lTimeInActivity);
                    startActivityForResult(intent, 20);
                }
            }
        });

        // getDstatus has to be a number. A non-numeric value throws here, and
        // TaskContract.onPostExecute catches it, which skips the rest of the init calls and
        // SetViewShow. Every init method below parses the status the same way.
        int nStatus = Integer.parseInt(info.getDstatus());
        switch (nStatus) {
            // Only status 1 changes the row. Any other status keeps the enabled state, icon and
            // colour it already had, which carries over when the picker loads another batch into
            // the same views.
            case 1:
                mImageRecvFoodLeft.setImageResource(R.drawable.ic_unclose_);
                mLayoutRecvFood.setEnabled(false);
                mLayoutRecvFood.setBackgroundColor(res.getColor(R.color.colorDisable));
                break;
            default:
                break;
        }
    }

    /**
     * 初始化送料计划框
     *
     * @param info 合同
     * @param res  资源
     */
    private void initSendFoodPlan(final ContractState info, Resources res) {
        // Count of unchecked send-feed plans. A positive number shows the status marker.
        int nTotal = mBusiness.Y_GetSendIngPlanOfFeedsNoCheckByContract(info.getContractid());
        if (nTotal > 0) {
            mTextSendFoodPlanStatus.setVisibility(View.VISIBLE);
        } else {
            mTextSendFoodPlanStatus.setVisibility(View.GONE);
        }

        mLayoutSendFoodPlanInfo.setVisibility(View.INVISIBLE);
        mLayoutSendFoodPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Existing plans open the plan list. With none, the add screen is offered, subject
                // to the check status test below.
                List<SendingPlanOfFeedsTotal> listSendingPlanOfFeedsTotal = mBusiness.Y_GetSendIngPlanOfFeedsByContract(info.getContractid());
                if (listSendingPlanOfFeedsTotal != null && !listSendingPlanOfFeedsTotal.isEmpty()) {
                    Intent intent = new Intent(mBaseContext, SendPlanOfFoodInfoActivity.class);        //送料计划列表界面
                    intent.putExtra("contract_id_4_web", info.getContractid());     // 合同ID
                    intent.putExtra("feeder_id_4_web", mFeederID4WebInput);         // 农户ID
                    intent.putExtra("timeincontractActivity", lTimeInActivity);
                    startActivityForResult(intent, 20);
                } else {
                    // 未审核的合同批次不能新增
                    boolean bDown = mBusiness.IsFunctionEnable("CT-M-D-C10-ADD");
                    // The function flag is read first. A missing mContractInfo then ends the click
                    // without any message.
                    if (mContractInfo == null) {
                        return;
                    }
                    // Adding is blocked only when both hold: the check status equals "C10" and
                    // "CT-M-D-C10-ADD" is enabled. If either is false, the add screen opens. A
                    // null check status would throw from equals here.
                    if (mContractInfo.getCheckdstatus().equals("C10") && bDown) {
                        Toast.makeText(mBaseContext, "合同批次尚未审核，无法进行新增操作", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(mBaseContext, SendPlanOfFoodAddActivity.class);        //送料计划增加单子界面
                        intent.putExtra("contractID4Web", info.getContractid());        // 合同ID
                        intent.putExtra("feederID4Web", mFeederID4WebInput);            // 农户ID
                        intent.putExtra("timeincontractActivity", lTimeInActivity);
                        startActivityForResult(intent, 20);
                    }
                }
            }
        });

        // 界面状态 控件颜色
        int nStatus = Integer.parseInt(info.getDstatus());
        // Statuses 1 and 2 disable the row with the feed-request icon. Other statuses leave it as
        // it was.
        switch (nStatus) {
            case 1:
            case 2:
                mImageSendFoodPlanLeft.setImageResource(R.drawable.baoliaoshenqing);
                mLayoutSendFoodPlan.setEnabled(false);
                mLayoutSendFoodPlan.setBackgroundColor(res.getColor(R.color.colorDisable));
                break;
            default:
                break;
        }
    }

    /**
     * 初始化收药框
     *
     * @param info 合同
     * @param res  资源
     */
    private void initRecvDrug(final ContractState info, Resources res) {
        // 送药界面状态
        int nTotal = mBusiness.Y_GetRecvDrugRecord4FeederNoCheckByContractID(info.getContractid());
        // A positive count of unchecked drug records shows the status marker.
        if (nTotal > 0) {
            mTextRecvDrugStatus.setVisibility(View.VISIBLE);
        } else {
            mTextRecvDrugStatus.setVisibility(View.GONE);
        }

        mLayoutRecvDrugInfo.setVisibility(View.INVISIBLE);
        mLayoutRecvDrug.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Non-empty drug records open the send-drug list, whatever permission variant is
                // on.
                List<RecvDrugTotal4Feeder_Y> listTotal = mBusiness.D_GetRecvDrugRecord4FeederByContractID(info.getContractid());
                if (listTotal != null && !listTotal.isEmpty()) {
                    Intent intent = new Intent(mBaseContext, SendDrugToFarmerInfoActivity.class);      // 送药列表界面
                    intent.putExtra("contract_id_4_web", info.getContractid());     // 合同ID
                    intent.putExtra("feeder_id_4_web", mFeederID4WebInput);         // 农户ID
                    intent.putExtra("timeincontractActivity", lTimeInActivity);
                    startActivityForResult(intent, 20);
                } else {
                    // 未审核的合同批次不能新增
                    boolean bDown = mBusiness.IsFunctionEnable("CT-M-D-C10-ADD");
                    if (mContractInfo == null) {
                        return;
                    }
                    // With no records the order is: blocked by the check-status test, else the
                    // scan add screen if scanning is allowed, else the plain add screen, else a
                    // toast saying there is no send-drug permission.
                    if (mContractInfo.getCheckdstatus().equals("C10") && bDown) {
                        Toast.makeText(mBaseContext, "合同批次尚未审核，无法进行新增操作", Toast.LENGTH_SHORT).show();
                    } else if (mShowRecvDrugScan) {
                        Intent intent = new Intent(mBaseContext, SendDrugToFarmerScanAddActivity.class);
                        intent.putExtra("contractID4Web", info.getContractid());        // 合同ID
                        intent.putExtra("feederID4Web", mFeederID4WebInput);            // 农户ID
                        intent.putExtra("timeincontractActivity", lTimeInActivity);
                        startActivityForResult(intent, 20);
                    } else if (mShowRecvDrug) { // 送药 权限
                        Intent intent = new Intent(mBaseContext, SendDrugToFarmerAddActivity.class);
                        intent.putExtra("contractID4Web", info.getContractid());        // 合同ID
                        intent.putExtra("feederID4Web", mFeederID4WebInput);            // 农户ID
                        intent.putExtra("timeincontractActivity", lTimeInActivity);
                        startActivityForResult(intent, 20);
                    } else {
                        Toast.makeText(mBaseContext, "没有相应的送药权限", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // 收药框 的界面状态
        int nStatus = Integer.parseInt(info.getDstatus());
        switch (nStatus) {
            case 1:
                mImageRecvDrugLeft.setImageResource(R.drawable.ic_unclose_);
                mLayoutRecvDrug.setEnabled(false);
                // Status 1 disables the row. Other statuses leave it untouched.
                mLayoutRecvDrug.setBackgroundColor(res.getColor(R.color.colorDisable));
                break;
            default:
                break;
        }
    }

    /**
     * 初始化送药计划
     *
     * @param info 合同
     * @param res  资源
     */
    private void initSendDrugPlan(final ContractState info, Resources res) {
        // The status marker is always hidden here and the click does nothing. Only the status
        // switch below changes this row.
        mTextSendDrugPlanStatus.setVisibility(View.GONE);

        mLayoutSendDrugPlanInfo.setVisibility(View.INVISIBLE);
        mLayoutSendDrugPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        int nStatus = Integer.parseInt(info.getDstatus());
        switch (nStatus) {
            case 1:
                mImageSendDrugPlanLeft.setImageResource(R.drawable.ic_unclose_);
                mLayoutSendDrugPlan.setEnabled(false);
                mLayoutSendDrugPlan.setBackgroundColor(res.getColor(R.color.colorDisable));
                break;
            // Status 2 is the only case in this class that sets this row back to enabled with the
            // enable colour.
            case 2:
                mImageSendDrugPlanLeft.setImageResource(R.drawable.ic_unclose);
                mLayoutSendDrugPlan.setEnabled(true);
                mLayoutSendDrugPlan.setBackgroundColor(res.getColor(R.color.colorEnable));
                break;
            default:
                break;
        }
    }

    /**
     * 初始化处方单
     *
     * @param info 合同
     * @param res  资源
     */
    private void initPrescription(final ContractState info, Resources res) {
        // Stored in a field because getPrescription reads the field, not the info argument.
        prescriptionContractId = info.getContractid();

        mLayoutPrescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Always opens the prescription list directly. Unlike the handler case, there is
                // no empty check and no add-screen fallback.
                getPrescription();
            }
        });

        int nStatus = Integer.parseInt(info.getDstatus());
        // Statuses 1 and 2 disable the row, and 3 to 5 enable it. Any other value leaves it as it
        // was.
        switch (nStatus) {
            case 1:
            case 2:
                mImagePrescriptionLeft.setImageResource(R.drawable.chufangjian);
                mLayoutPrescription.setEnabled(false);
                mLayoutPrescription.setBackgroundColor(res.getColor(R.color.colorDisable));
                break;
            case 3:
            case 4:
            case 5:
                mImagePrescriptionLeft.setImageResource(R.drawable.chufangjian);
                mLayoutPrescription.setEnabled(true);
                mLayoutPrescription.setBackgroundColor(res.getColor(R.color.colorEnable));
                break;
        }
    }

    /**
     * 初始化领药
     *
     * @param info 合同
     * @param res  资源
     */
    private void initPickingDrug(final ContractState info, Resources res) {
        // Stored for getPickingDrug, which reads this field when the row is tapped.
        pickingDrugContractId = info.getContractid();

        mLayoutPickingDrug.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getPickingDrug chooses between the ZL list and the receive-drug info screen from
                // mShowPickingDrug_zl.
                getPickingDrug();
            }
        });

        int nStatus = Integer.parseInt(info.getDstatus());
        // Statuses 1 and 2 disable the row, and 3 to 5 enable it. Any other value leaves it
        // unchanged.
        switch (nStatus) {
            case 1:
            case 2:
                mImagePickingDrugLeft.setImageResource(R.drawable.lingyao);
                mLayoutPickingDrug.setEnabled(false);
                mLayoutPickingDrug.setBackgroundColor(res.getColor(R.color.colorDisable));
                break;
            case 3:
            case 4:
            case 5:
                mImagePickingDrugLeft.setImageResource(R.drawable.lingyao);
                mLayoutPickingDrug.setEnabled(true);
                mLayoutPickingDrug.setBackgroundColor(res.getColor(R.color.colorEnable));
                break;
        }
    }

    /**
     * 初始化领其他饲料
     *
     * @param info 合同
     * @param res  资源
     */
    private void initPickingOtherFood(final ContractState info, Resources res) {
        pickingOtherFoodContractId = info.getContractid();

        mLayoutPickingOtherfood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPickingOtherFood();
            }
        });

        // Statuses 1 and 2 disable the row, and 3 to 5 enable it. Other values leave it as it was.
        int nStatus = Integer.parseInt(info.getDstatus());
        switch (nStatus) {
            case 1:
            case 2:
                mImagePickingOtherfoodLeft.setImageResource(R.drawable.lingliao);
                mLayoutPickingOtherfood.setEnabled(false);
                mLayoutPickingOtherfood.setBackgroundColor(res.getColor(R.color.colorDisable));
                break;
            case 3:
            case 4:
            case 5:
                mImagePickingOtherfoodLeft.setImageResource(R.drawable.lingyao);
                mLayoutPickingOtherfood.setEnabled(true);
                mLayoutPickingOtherfood.setBackgroundColor(res.getColor(R.color.colorEnable));
                break;
        }
    }

    /**
     * 初始化领料
     *
     * @param info 合同
     * @param res  资源
     */
    private void initPickingFood(final ContractState info, Resources res) {
        // Stored for getPickingFood, which reads the field at click time.
        pickingFoodContractId = info.getContractid();

        mLayoutPickingFeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPickingFood();
            }
        });

        int nStatus = Integer.parseInt(info.getDstatus());
        // Statuses 1 and 2 disable the row, and 3 to 5 enable it.
        switch (nStatus) {
            case 1:
            case 2:
                mImagePickingFeedLeft.setImageResource(R.drawable.lingliao);
                mLayoutPickingFeed.setEnabled(false);
                mLayoutPickingFeed.setBackgroundColor(res.getColor(R.color.colorDisable));
                break;
            case 3:
            case 4:
            case 5:
                mImagePickingFeedLeft.setImageResource(R.drawable.lingliao);
                mLayoutPickingFeed.setEnabled(true);
                mLayoutPickingFeed.setBackgroundColor(res.getColor(R.color.colorEnable));
                break;
        }
    }

    /**
     * 初始化收苗框
     *
     * @param info 合同
     * @param res  资源
     */
    private void initRecvChild(final ContractState info, Resources res) {
        // The raw status string is kept because the config test below searches for it as text.
        String strStatus = info.getDstatus();
        // Server config string of statuses that allow this row. Its text is searched for the
        // status below.
        String strConfig = mBusiness.GetConfigFromServer("DGM-D-A-BF-CT");
        // 收苗界面 的批次状态
        int nTotal = mBusiness.Y_GetRecvChildTotal4FactoryNoCheckByContractID(info.getContractid());
        // A positive count of unchecked receive-from-factory records shows the status marker.
        if (nTotal > 0) {
            mTextRecvChildStatus.setVisibility(View.VISIBLE);
        } else {
            mTextRecvChildStatus.setVisibility(View.GONE);
        }

        // 苗的数量
        String strNumber = info.getSitem002();
        if (strNumber == null || strNumber.isEmpty()) {
            mTextRecvChildNumber.setText("");
            mLayoutRecvChildNumber.setVisibility(View.GONE);

        } else {
            mTextRecvChildNumber.setText("数量" + strNumber + "头");
            mLayoutRecvChildNumber.setVisibility(View.VISIBLE);
        }
        // Runs after the branch above, so the amount box ends up hidden whatever sitem002 holds.
        // The text is still set.
        mLayoutRecvChildNumber.setVisibility(View.GONE);

        // 初始日龄字段
        String strAge = info.getSitem014();
        // A missing or empty sitem014 clears and hides the age box. For example, "30" shows as
        // 初始日龄30天.
        if (strAge == null || strAge.isEmpty()) {
            mTextRecvChildAge.setText("");
            mLayoutRecvChildInitAge.setVisibility(View.GONE);
        } else {
            mTextRecvChildAge.setText("初始日龄" + strAge + "天");
            mLayoutRecvChildInitAge.setVisibility(View.VISIBLE);
        }

        mLayoutRecvChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records present open the receive list. Otherwise the add screen opens, unless
                // the check-status test blocks it.
                List<RecvChildTotal4Factory_Y> listRecvChildTotal4Factory = mBusiness.Y_GetRecvChildTotal4FactoryByContractID(info.getContractid(), true);
                if (listRecvChildTotal4Factory != null && !listRecvChildTotal4Factory.isEmpty()) {
                    Intent intent = new Intent(mBaseContext, RecvChildFromFactoryInfoActivity.class);      // 收苗列表界面
                    intent.putExtra("contract_id_4_web", info.getContractid());      // 合同id
                    intent.putExtra("feeder_id_4_web", mFeederID4WebInput);          // 农户id
                    intent.putExtra("timeincontractActivity", lTimeInActivity);
                    startActivityForResult(intent, 20);
                } else {
                    // 未审核的合同批次不能新增
                    boolean bDown = mBusiness.IsFunctionEnable("CT-M-D-C10-ADD");
                    if (mContractInfo == null) {
                        return;
                    }
                    if (mContractInfo.getCheckdstatus().equals("C10") && bDown) {
                        Toast.makeText(mBaseContext, "合同批次尚未审核，无法进行新增操作", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(mBaseContext, RecvChildFromFactoryAddActivity.class); // 收苗界面
                        intent.putExtra("contract_id_4_web", info.getContractid());        // 合同Id
                        intent.putExtra("feeder_id_4_web", mFeederID4WebInput);            // 农户Id
                        intent.putExtra("timeincontractActivity", lTimeInActivity);
                        startActivityForResult(intent, 20);
                    }
                }
            }
        });

        // 合同数据状态
        int nStatus = Integer.parseInt(strStatus);
        switch (nStatus) {
            case 1:
            case 2:
                // For status 1 or 2, the row is enabled only when the config string contains the
                // status text. For example, config "1,2" with status "2" enables it, while a null
                // or empty config disables it. This is a plain substring test, so status "1" also
                // matches config text "12".
                if (strConfig == null || strConfig.isEmpty() || strConfig.indexOf(strStatus) == -1) {
                    // 不能收苗的合同状态
                    mImageRecvChildLeft.setImageResource(R.drawable.jiemiao);
                    mLayoutRecvChild.setEnabled(false);
                    mLayoutRecvChild.setBackgroundColor(res.getColor(R.color.colorDisable));
                } else {
                    // 可以收苗的合同状态
                    mImageRecvChildLeft.setImageResource(R.drawable.jiemiao);
                    mLayoutRecvChild.setEnabled(true);
                    mLayoutRecvChild.setBackgroundColor(res.getColor(R.color.colorEnable));
                }
                break;
            // Statuses 3 and 4, and any other value, fall out of the switch without changing the
            // row.
            case 3:
            case 4:
        }
    }

    /**
     * 初始化送苗
     *
     * @param info 合同
     * @param res  资源
     */
    private void initSendChild(final ContractState info, Resources res) {
        String strStatus = info.getDstatus();
        String strConfig = mBusiness.GetConfigFromServer("DGM-D-A-BF-CT");

        // 合同的界面 状态
        int nTotal = mBusiness.Y_GetRecvChildRecordListNoCheckByContractID(info.getContractid());
        // Unchecked seedling-send records shown as a marker. initSendChild2 uses the same count
        // for its own marker.
        if (nTotal > 0) {
            mTextSendChildStatus.setVisibility(View.VISIBLE);
        } else {
            mTextSendChildStatus.setVisibility(View.GONE);
        }

        // 苗的数量
        String strNumber = info.getSitem002();
        if (strNumber == null || strNumber.isEmpty()) {
            mTextSendChildNumber.setText("");
            mLayoutSendChildNumber.setVisibility(View.GONE);
        } else {
            mTextSendChildNumber.setText("数量" + strNumber + "头");
            mLayoutSendChildNumber.setVisibility(View.VISIBLE);
        }

        // 初始日龄字段
        String strAge = info.getSitem014();
        if (strAge == null || strAge.isEmpty()) {
            mTextSendChildAge.setText("");
            mLayoutSendChildAge.setVisibility(View.GONE);
        } else {
            mTextSendChildAge.setText("初始日龄" + strAge + "天");
            mLayoutSendChildAge.setVisibility(View.VISIBLE);
        }

        mLayoutSendChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Existing send records open the list. Otherwise three tests follow in order:
                // check status, config status, and whether any received seedlings exist.
                List<RecvChildTotal4Feeder_Y> listRecvChildTotal4Feeder = mBusiness.Y_GetRecvChildRecordListByContractID(info.getContractid());
                if (listRecvChildTotal4Feeder != null && !listRecvChildTotal4Feeder.isEmpty()) {
                    Intent intent = new Intent(mBaseContext, SendChildToFarmerInfoActivity.class);     // 送苗列表界面
                    intent.putExtra("contract_id_4_web", info.getContractid());     // 合同id
                    intent.putExtra("feeder_id_4_web", mFeederID4WebInput);         // 农户id
                    intent.putExtra("timeincontractActivity", lTimeInActivity);
                    startActivityForResult(intent, 20);
                } else {
                    // 未审核的合同批次不能新增
                    boolean bDown = mBusiness.IsFunctionEnable("CT-M-D-C10-ADD");
                    if (mContractInfo == null) {
                        return;
                    }
                    if (mContractInfo.getCheckdstatus().equals("C10") && bDown) {
                        Toast.makeText(mBaseContext, "合同批次尚未审核，无法进行新增操作", Toast.LENGTH_SHORT).show();
                    } else {
                        // The same substring test on the config string as the enable switch below,
                        // so a row enabled there also passes here.
                        if (strConfig == null || strConfig.isEmpty() || strConfig.indexOf(strStatus) == -1) {
                            // 不能送苗的合同状态
                            Toast.makeText(mBaseContext, "该合同批次不能送苗", Toast.LENGTH_SHORT).show();
                        } else {
                            // 可以送苗的合同状态
                            List<RecvChildTotal4Factory_Y> listChildTotal4Factory = mBusiness.Y_GetRecvChildTotal4FactoryByContractID(info.getContractid(), true);
                            // Sending requires receive-from-factory records for this contract.
                            // Without them, a toast asks the user to receive seedlings first.
                            if (listChildTotal4Factory != null && !listChildTotal4Factory.isEmpty()) {
                                Intent intent = new Intent(mBaseContext, SendChildToFarmerAddActivity.class);      // 送苗增加单子
                                // The add screen gets the contract under "contract_id", not the
                                // "contract_id_4_web" key used for the list screen.
                                intent.putExtra("contract_id", info.getContractid());            // 合同id
                                intent.putExtra("feeder_id_4_web", mFeederID4WebInput);         // 农户id
                                intent.putExtra("timeincontractActivity", lTimeInActivity);
                                startActivityForResult(intent, 20);
                            } else {
                                Toast.makeText(mBaseContext, "请先接苗再进行送苗", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
        });

        // 界面整体状态
        int nStatus = Integer.parseInt(strStatus);
        switch (nStatus) {
            case 1:
            case 2:
                // Same config rule as the receive row. For status 1 or 2 the row is enabled only
                // when the config text contains the status.
                if (strConfig == null || strConfig.isEmpty() || strConfig.indexOf(strStatus) == -1) {
                    // 不能送苗的合同状态
                    mImageSendChildLeft.setImageResource(R.drawable.songmiao);
                    mLayoutSendChild.setEnabled(false);
                    mLayoutSendChild.setBackgroundColor(res.getColor(R.color.colorDisable));
                } else {
                    // 可以送苗的合同状态
                    mImageSendChildLeft.setImageResource(R.drawable.songmiao);
                    mLayoutSendChild.setEnabled(true);
                    mLayoutSendChild.setBackgroundColor(res.getColor(R.color.colorEnable));
                }
                break;
            case 3:
            case 4:
                break;
            default:
                break;
        }
    }

    /**
     * 初始化领取初生苗记录
     *
     * @param info 合同
     * @param res  资源
     */
    private void initSendChild2(final ContractState info, Resources res) {
        String strStatus = info.getDstatus();
        String strConfig = mBusiness.GetConfigFromServer("DGM-D-A-BF-CT");

        // 合同的界面 状态
        int nTotal = mBusiness.Y_GetRecvChildRecordListNoCheckByContractID(info.getContractid());
        if (nTotal > 0) {
            mTextSendChildStatus2.setVisibility(View.VISIBLE);
        } else {
            mTextSendChildStatus2.setVisibility(View.GONE);
        }

        // 苗的数量
        String strNumber = info.getSitem002();
        if (strNumber == null || strNumber.isEmpty()) {
            mTextSendChildNumber2.setText("");
            mLayoutSendChildNumber2.setVisibility(View.GONE);
        } else {
            mTextSendChildNumber2.setText("数量" + strNumber + "头");
            mLayoutSendChildNumber2.setVisibility(View.VISIBLE);
        }

        // 初始日龄字段
        String strAge = info.getSitem014();
        if (strAge == null || strAge.isEmpty()) {
            mTextSendChildAge2.setText("");
            mLayoutSendChildAge2.setVisibility(View.GONE);
        } else {
            mTextSendChildAge2.setText("初始日龄" + strAge + "天");
            mLayoutSendChildAge2.setVisibility(View.VISIBLE);
        }

        // 领苗时间
        String strDate = info.getSitem013();
        // A missing or empty sitem013 clears and hides the date box. Otherwise the text is shown
        // after 领苗时间, exactly as stored.
        if (strDate == null || strDate.isEmpty()) {
            mTextSendChildDate2.setText("");
            mLayoutSendChildDate2.setVisibility(View.GONE);
        } else {
            mTextSendChildDate2.setText("领苗时间" + strDate);
            mLayoutSendChildDate2.setVisibility(View.VISIBLE);
        }

        mLayoutSendChild2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Exceptions in this click are logged and swallowed, so a failed lookup leaves the
                // user on this screen with no message.
                try {
                    List<RecvChildTotal4Feeder_Y> listRecvChildTotal4Feeder = mBusiness.Y_GetRecvChildRecordListByContractID(info.getContractid());
                    if (listRecvChildTotal4Feeder != null && !listRecvChildTotal4Feeder.isEmpty()) {
                        Intent intent = new Intent(mBaseContext, SendChildToFarmerActivity_Info.class);     // 领苗列表界面
                        intent.putExtra("contract_id_4_web", info.getContractid());     // 合同id
                        intent.putExtra("feeder_id_4_web", mFeederID4WebInput);         // 农户id
                        intent.putExtra("timeincontractActivity", lTimeInActivity);
                        startActivityForResult(intent, 20);
                    } else {
                        // Unlike the send row, this add path has no check-status test. Only the
                        // config status decides.
                        if (strConfig == null || strConfig.isEmpty() || strConfig.indexOf(strStatus) == -1) {
                            // 不能领苗的合同状态
                            Toast.makeText(mBaseContext, "该合同批次不能领苗", Toast.LENGTH_SHORT).show();
                        } else {
                            // 可以领苗的合同状态
                            Intent intent = new Intent(mBaseContext, SendChildToFarmerActivity_Add.class);      // 领苗增加单子
                            intent.putExtra("contract_id", info.getContractid());            // 合同id
                            intent.putExtra("feeder_id_4_web", mFeederID4WebInput);         // 农户id
                            intent.putExtra("timeincontractActivity", lTimeInActivity);
                            startActivityForResult(intent, 20);
                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        // 界面整体状态
        int nStatus = Integer.parseInt(strStatus);
        switch (nStatus) {
            case 1:
            case 2:
                // For status 1 or 2 the config substring test decides the state. Both branches use
                // the same icon.
                if (strConfig == null || strConfig.isEmpty() || strConfig.indexOf(strStatus) == -1) {
                    // 不能领苗的合同状态
                    mImageSendChildLeft2.setImageResource(R.drawable.ic_unrecv);
                    mLayoutSendChild2.setEnabled(false);
                    mLayoutSendChild2.setBackgroundColor(res.getColor(R.color.colorDisable));
                } else {
                    // 可以领苗的合同状态
                    mImageSendChildLeft2.setImageResource(R.drawable.ic_unrecv);
                    mLayoutSendChild2.setEnabled(true);
                    mLayoutSendChild2.setBackgroundColor(res.getColor(R.color.colorEnable));
                }
                break;
            case 3:
            case 4:
                break;
        }
    }

    /**
     * 初始化巡栏
     *
     * @param info 合同
     * @param res  资源
     */
    private void initFeeding(final ContractState info, Resources res) {
        // The status marker of the patrol row is always hidden.
        mTextFeedStatus.setVisibility(View.GONE);   //不显示月子框

        // 存栏数据
        String strNumber = info.getSitem005();
        // A missing or empty sitem005 hides the herd box. For example, "150" shows as 存栏150头.
        if (strNumber == null || strNumber.isEmpty()) {
            mTextFeedNumber.setText("");
            mLayoutFeedNumber.setVisibility(View.GONE);
        } else {
            mTextFeedNumber.setText("存栏" + strNumber + "头");
            mLayoutFeedNumber.setVisibility(View.VISIBLE);
        }

        // 死淘数据
        String strDead = info.getSitem003();
        // An empty dead count still sets 死淘 0 头, but in that branch the dead box keeps the
        // visibility it already had.
        if (strDead == null || strDead.isEmpty()) {
            mTextFeedDead.setText("死淘 0 头");
        } else {
            mTextFeedDead.setText("死淘" + strDead + "头");
            mLayoutFeedDead.setVisibility(View.VISIBLE);
        }

        // 成活率数据
        String strRate = info.getSitem006();
        // The survival rate is set only when present. Otherwise its text and box keep what they
        // had, which may come from the previous batch.
        if (strRate != null && !strRate.isEmpty()) {
            mTextFeedRate.setText("成活率" + strRate);
            mLayoutFeedRate.setVisibility(View.VISIBLE);
        }

        mLayoutFeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Stays 0, so the comparison below only tests whether any item was granted.
                    int nNotCheck = 0;
                    List<String> listname = new ArrayList<>();

                    Boolean WebPower = false;
                    // 饲喂
                    WebPower = Permission.C_MAP_PERMISSION.get("FuncPatrolFeeding");        //巡栏饲喂
                    if (WebPower != null && WebPower == true)
                        listname.add("饲喂");
                    // 死淘
                    WebPower = Permission.C_MAP_PERMISSION.get("FuncPatrolDeath");        //巡栏死淘
                    if (WebPower != null && WebPower == true)
                        listname.add("死淘");
                    //免疫
                    WebPower = Permission.C_MAP_PERMISSION.get("FuncPatrolImmun");        //巡栏免疫
                    if (WebPower != null && WebPower == true)
                        listname.add("免疫");
                    // 保健
                    WebPower = Permission.C_MAP_PERMISSION.get("FuncPatrolHealth");        //巡栏保健
                    if (WebPower != null && WebPower == true)
                        listname.add("保健");
                    // 用药
                    WebPower = Permission.C_MAP_PERMISSION.get("FuncPatrolDrugs");        //巡栏用药
                    Boolean tZl = Permission.C_MAP_PERMISSION.get("FuncPatrolDrugsZL");   //处方单-用药
                    // The use-drug item is offered for either the plain or the ZL patrol-drug key.
                    Boolean tIzl = (WebPower != null && WebPower == true) || (tZl != null && tZl == true);
                    if (tIzl != null && tIzl == true)
                        listname.add("用药");
                    // 猪群盘点
                    WebPower = Permission.C_MAP_PERMISSION.get("FuncPatrolStockCattle");//巡栏猪群盘点
                    if (WebPower != null && WebPower == true)
                        listname.add("猪群盘点");
                    // 物料盘点
                    WebPower = Permission.C_MAP_PERMISSION.get("FuncPatrolStockMatZL");//巡栏物料盘点
                    if (WebPower != null && WebPower == true)
                        listname.add("物料盘点");
                    // 日常巡检
                    WebPower = Permission.C_MAP_PERMISSION.get("FuncPatrolDailyInspectionZL");//巡栏日常巡检
                    if (WebPower != null && WebPower == true)
                        listname.add("日常巡检");

                    LayoutInflater inflater = LayoutInflater.from(mBaseContext);                   // 布局文件
                    AlertDialog.Builder builder = null;
                    // The list layout is inflated without a parent. It becomes the dialog content
                    // through setView.
                    View layoutX = inflater.inflate(R.layout.layout, null);                                  // 布局文件于View指定
                    ListView listView = (ListView) layoutX.findViewById(R.id.poplist);              // ListView布局于View
                    // With an empty list the builder stays null and the create() call below throws.
                    // The catch below only logs it, so no dialog opens.
                    if (nNotCheck != listname.size()) {                                                          // 有可选功能时才建对话框
                        builder = new AlertDialog.Builder(mBaseContext); // 设置Dialog框
                        builder.setView(layoutX).create();                                          // Dialog框显示布局信息
                    }
                    // The dialog is created here and shown once below, so the adapter dismisses
                    // the dialog that is on screen.
                    final AlertDialog show = builder.create();                                      // Dialog创建
                    // The adapter gets the dialog so that each item can dismiss it after acting.
                    listView.setAdapter(new Adapter4Feed(mBaseContext, listname, info, show));
                    show.show();                                                                    // Dialog显示
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        int nStatus = Integer.parseInt(info.getDstatus());
        switch (nStatus) {
            // The patrol row is disabled for statuses 1 to 3 and enabled for 4 and 5.
            case 1:
            case 2:
            case 3:
                mImageFeedLeft.setImageResource(R.drawable.ic_feeding);
                mLayoutFeed.setEnabled(false);
                mLayoutFeed.setBackgroundColor(res.getColor(R.color.colorDisable));
                break;
            case 4:
            case 5:
                mImageFeedLeft.setImageResource(R.drawable.ic_feeding);
                mLayoutFeed.setEnabled(true);
                mLayoutFeed.setBackgroundColor(res.getColor(R.color.colorEnable));
                break;
        }
    }

    /**
     * 初始化出栏计划
     *
     * @param info 合同
     * @param res  资源
     */
    private void initCropPlan(final ContractState info, Resources res) {
        // 计划的界面状态
        int nTotal = mBusiness.Y_GetCropPlanNoCheckByContract(info.getContractid());
        // A positive count of unchecked crop plans shows the status marker.
        if (nTotal > 0) {
            mTextCropPlanStatus.setVisibility(View.VISIBLE);
        } else {
            mTextCropPlanStatus.setVisibility(View.GONE);
        }

        // 计划的数量
        mLayoutCropPlanNumber.setVisibility(View.GONE);
        mTextCropPlanNumber.setText("暂缺计划出栏数量"); // 未实现

        mLayoutCropPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Existing plans open the plan list. Otherwise the add screen opens, unless the
                // check-status test blocks it.
                List<CropPlanY> listCropPlanY = mBusiness.Y_GetCropPlanByContract(info.getContractid());
                if (listCropPlanY != null && !listCropPlanY.isEmpty()) {
                    Intent intent = new Intent(mBaseContext, CropPlanInfoActivity.class);      // 记录列表界面
                    intent.putExtra("contract_id_4_web", info.getContractid());      // 合同id
                    intent.putExtra("feeder_id_4_web", mFeederID4WebInput);          // 农户id
                    intent.putExtra("timeincontractActivity", lTimeInActivity);
                    startActivityForResult(intent, 20);
                } else {
                    // 未审核的合同批次不能新增
                    boolean bDown = mBusiness.IsFunctionEnable("CT-M-D-C10-ADD");
                    if (mContractInfo == null) {
                        return;
                    }
                    if (mContractInfo.getCheckdstatus().equals("C10") && bDown) {
                        Toast.makeText(mBaseContext, "合同批次尚未审核，无法进行新增操作", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(mBaseContext, CropPlanAddActivity.class);      // 计划新增界面
                        intent.putExtra("contractID4Web", info.getContractid());        // 合同ID
                        intent.putExtra("feederID4Web", mFeederID4WebInput);            // 农户ID
                        intent.putExtra("timeincontractActivity", lTimeInActivity);
                        startActivityForResult(intent, 20);
                    }
                }
            }
        });

        // 记录的界面状态
        int nStatus = Integer.parseInt(info.getDstatus());
        // The crop plan row is disabled for statuses 1 to 3 and enabled for 4 and 5.
        switch (nStatus) {
            case 1:
            case 2:
            case 3:
                mImageCropPlanLeft.setImageResource(R.drawable.chulanjihua);
                mLayoutCropPlan.setEnabled(false);
                mLayoutCropPlan.setBackgroundColor(res.getColor(R.color.colorDisable));
                break;
            case 4:
            case 5:
                mImageCropPlanLeft.setImageResource(R.drawable.chulanjihua);
                mLayoutCropPlan.setEnabled(true);
                mLayoutCropPlan.setBackgroundColor(res.getColor(R.color.colorEnable));
                break;
        }
    }

    /**
     * 初始化出栏记录
     * @param info 合同
     * @param res  资源
     */
    private void initCrop(final ContractState info, Resources res) {
        // 出栏界面状态
        int nTotal = 0;
        // A positive count of unchecked sell-off records shows the status marker.
        nTotal = mBusiness.Y_GetCropEditInfoNoCheckByContract(info.getContractid());
        if (nTotal > 0) {
            mTextCropStatus.setVisibility(View.VISIBLE);
        } else {
            mTextCropStatus.setVisibility(View.GONE);
        }

        // 出栏数量 显示/隐藏
        String strNumber = info.getSitem010();
        // A missing or empty sitem010 hides the count box. For example, "80" shows as 出栏80头.
        if (strNumber == null || strNumber.isEmpty()) {
            mTextCropNumber.setText("");
            mLayoutCropNumber.setVisibility(View.GONE);
        } else {
            mTextCropNumber.setText("出栏" + strNumber + "头");
            mLayoutCropNumber.setVisibility(View.VISIBLE);
        }

        mLayoutCrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Variant order is YF, then LY, then plain. The YF and LY screens open without
                    // checking for records or check status.
                    if (mShowCropYf) {
                        Intent intent = new Intent(mBaseContext, CropWeightInfoYuanfengActivity.class);      // 记录列表界面
                        intent.putExtra("contract_id_4_web", info.getContractid());     // 合同id
                        intent.putExtra("feeder_id_4_web", mFeederID4WebInput);         // 农户id
                        intent.putExtra("timeincontractActivity", lTimeInActivity);
                        startActivityForResult(intent, 20);
                    } else if (mShowCropLy) {
                        Intent intent = new Intent(mBaseContext, CropWeightInfoLiyuanActivity.class);      // 记录列表界面
                        intent.putExtra("contract_id_4_web", info.getContractid());     // 合同id
                        intent.putExtra("feeder_id_4_web", mFeederID4WebInput);         // 农户id
                        intent.putExtra("timeincontractActivity", lTimeInActivity);
                        startActivityForResult(intent, 20);
                    } else if (mShowCrop) {
                        // Plain variant: existing records open the list. Otherwise the
                        // check-status test applies, and then either the plan path or the scale
                        // path.
                        List<CropTotalEdit> listRecv = mBusiness.Y_GetCropEditInfoByContract(info.getContractid());
                        if (listRecv != null && !listRecv.isEmpty()) {
                            Intent intent = new Intent(mBaseContext, CropInfoActivity.class);      // 记录列表界面
                            intent.putExtra("contract_id_4_web", info.getContractid());     // 合同id
                            intent.putExtra("feeder_id_4_web", mFeederID4WebInput);         // 农户id
                            intent.putExtra("timeincontractActivity", lTimeInActivity);
                            startActivityForResult(intent, 20);
                        } else {
                            // 未审核的合同批次不能新增
                            boolean bDown = mBusiness.IsFunctionEnable("CT-M-D-C10-ADD");
                            if (mContractInfo == null) {
                                return;
                            }
                            if (mContractInfo.getCheckdstatus().equals("C10") && bDown) {
                                Toast.makeText(mBaseContext, "合同批次尚未审核，无法进行新增操作", Toast.LENGTH_SHORT).show();
                            } else if (mBusiness.IsFunctionEnable("SWT-M-SPN")) {
                                // 出栏需经过出栏计划
                                String strConfig = mBusiness.GetConfigFromServer("WT-D-D-LX");
                                // When "SWT-M-SPN" is enabled, sell-off goes through crop plans.
                                // Only plans returned for "P20" and the "WT-D-D-LX" config value
                                // qualify. An empty result shows a reminder toast instead.
                                List<CropPlanY> listCropPlan = mBusiness.D_GetCropPlanByContractAtDstatus(info.getContractid(), "P20", strConfig);
                                if (listCropPlan != null && !listCropPlan.isEmpty()) {
                                    Intent intent = new Intent(mBaseContext, CropPlanInfo4CropActivity.class);      // 记录列表界面
                                    intent.putExtra("contract_id_4_web", info.getContractid());     // 合同id
                                    intent.putExtra("feeder_id_4_web", mFeederID4WebInput);         // 农户id
                                    intent.putExtra("timeincontractActivity", lTimeInActivity);
                                    startActivityForResult(intent, 20);
                                } else {
                                    Toast.makeText(mBaseContext, getString(R.string.CL_remind_cropplan_null), Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                Boolean WebPower = Permission.C_MAP_PERMISSION.get("FuncCropBig");        //大磅工具
                                Boolean WebPower2 = Permission.C_MAP_PERMISSION.get("FuncCropSmall");        //小磅工具
                                // Holding both scale permissions shows a chooser. Holding only one
                                // opens that scale screen directly. Holding neither shows a toast.
                                if (WebPower != null && WebPower == true && WebPower2 != null && WebPower2 == true) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(mBaseContext);
                                    String[] arr = {"大磅工具", "小磅工具"};
                                    builder.setItems(arr, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Item index 0 is the first entry of arr, the big
                                            // scale, and 1 is the small scale.
                                            switch (which) {
                                                case 0:
                                                    try {
                                                        Intent intent = new Intent(mBaseContext, CropEditInputActivity.class);              // 大磅过磅
                                                        intent.putExtra("feederID4Web", mFeederID4WebInput);            // 农户ID
                                                        intent.putExtra("contractID4Web", info.getContractid());        // 合同ID
                                                        intent.putExtra("cropPlanID4App", "0000A");                     // 出栏计划ID
                                                        intent.putExtra("timeincontractActivity", lTimeInActivity);
                                                        startActivityForResult(intent, 20);
                                                    } catch (Exception ex) {
                                                        ex.printStackTrace();
                                                    }
                                                    break;
                                                case 1:
                                                    try {
                                                        Intent intent = new Intent(mBaseContext, CropWeightSmallActivity.class);      // 小磅过磅
                                                        intent.putExtra("feederID4Web", mFeederID4WebInput);            // 农户ID
                                                        intent.putExtra("contractID4Web", info.getContractid());        // 合同ID
                                                        intent.putExtra("cropPlanID4App", "0000A");                     // 出栏计划ID
                                                        intent.putExtra("timeincontractActivity", lTimeInActivity);
                                                        startActivityForResult(intent, 20);
                                                    } catch (Exception ex) {
                                                        ex.printStackTrace();
                                                    }
                                                    break;
                                            }
                                        }
                                    });
                                    AlertDialog dialog = builder.create();
                                    dialog.show();
                                } else if (WebPower != null && WebPower == true) {
                                    Intent intent = new Intent(mBaseContext, CropEditInputActivity.class);              // 大磅过磅
                                    intent.putExtra("feederID4Web", mFeederID4WebInput);            // 农户ID
                                    intent.putExtra("contractID4Web", mContractID4Web);        // 合同ID
                                    intent.putExtra("cropPlanID4App", "0000A");                     // 出栏计划ID
                                    intent.putExtra("timeincontractActivity", lTimeInActivity);
                                    startActivityForResult(intent, 20);
                                } else if (WebPower2 != null && WebPower2 == true) {
                                    Intent intent = new Intent(mBaseContext, CropWeightSmallActivity.class);      // 小磅过磅
                                    intent.putExtra("feederID4Web", mFeederID4WebInput);            // 农户ID
                                    intent.putExtra("contractID4Web", mContractID4Web);        // 合同ID
                                    intent.putExtra("cropPlanID4App", "0000A");                     // 出栏计划ID
                                    intent.putExtra("timeincontractActivity", lTimeInActivity);
                                    startActivityForResult(intent, 20);
                                } else {
                                    Toast.makeText(ContractListActivity.this, "没有相应的出栏过磅单权限", Toast.LENGTH_SHORT).show();
                                }

                            }
                        }
                    }
                } catch(Exception ex){
                    ex.printStackTrace();
                }
            }
        });

        // 主要控制颜色
        int nStatus = Integer.parseInt(info.getDstatus());
        // The sell-off row is disabled for statuses 1 to 3 and enabled for 4 and 5.
        switch (nStatus) {
            case 1:
            case 2:
            case 3:
                mImageCropLeft.setImageResource(R.drawable.ic_uncrop);
                mLayoutCrop.setEnabled(false);
                mLayoutCrop.setBackgroundColor(res.getColor(R.color.colorDisable));
                break;
            case 4:
            case 5:
                mImageCropLeft.setImageResource(R.drawable.ic_uncrop);
                mLayoutCrop.setEnabled(true);
                mLayoutCrop.setBackgroundColor(res.getColor(R.color.colorEnable));
                break;
        }
    }

    /**
     * 初始化剩饲料处理
     *
     * @param info 合同
     * @param res  资源
     */
    private void initFoodDeal(final ContractState info, Resources res) {
        // A positive count of unchecked surplus-feed records shows the status marker.
        int nTotal = mBusiness.Y_GetFeedDealNoCheckByContract(info.getContractid());
        if (nTotal > 0) {
            mTextFoodDealStatus.setVisibility(View.VISIBLE);
        } else {
            mTextFoodDealStatus.setVisibility(View.GONE);
        }

        mLayoutFoodDealInfo.setVisibility(View.INVISIBLE);
        mLayoutFoodDeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {                                         //获取需要传递的实例化对象
                // Passes Parcelables instead of string extras: a FarmerInfo with only its ID set,
                // and the current batch option.
                Intent intent = new Intent(ContractListActivity.this, FoodSurplusInfoActivity.class);
                Bundle bundle = new Bundle();
                FarmerInfo farmer = new FarmerInfo();
                farmer.setId(mFeederID4WebInput);
                bundle.putParcelable("data", farmer);
                bundle.putParcelable("data2", mContract);
                intent.putExtras(bundle);
                startActivityForResult(intent, 20);
            }
        });

        // Only statuses 1 and 2 change this row. Statuses 3 to 5 break without changing it.
        int nStatus = Integer.parseInt(info.getDstatus());
        switch (nStatus) {
            case 1:
            case 2:
                mImageFoodDealLeft.setImageResource(R.drawable.yuliaochuli);
                mLayoutFoodDeal.setEnabled(false);
                mLayoutFoodDeal.setBackgroundColor(res.getColor(R.color.colorDisable));
                break;
            case 3:
            case 4:
            case 5:
                break;
        }
    }

    /**
     * 初始化药品处理
     *
     * @param info 合同
     * @param res  资源
     */
    private void initDrugDeal(final ContractState info, Resources res) {
        int nTotal = mBusiness.GetDrugDealTotalNoCheckByContract(info.getContractid());
        if (nTotal > 0) {
            mTextDrugDealStatus.setVisibility(View.GONE);
        } else {
            mTextDrugDealStatus.setVisibility(View.GONE);
        }

        // The right-hand box is hidden but keeps its space.
        mLayoutDrugDealInfo.setVisibility(View.INVISIBLE);
        mLayoutDrugDeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Always opens the drug-deal screen, with no record check beforehand.
                Intent intent = new Intent(mBaseContext, DrugDealInfoActivity.class);    //药品处理
                intent.putExtra("contract_id_4_web", info.getContractid());              // 合同ID
                intent.putExtra("feeder_id_4_web", mFeederID4WebInput);                  // 农户ID
                intent.putExtra("timeincontractActivity", lTimeInActivity);
                startActivityForResult(intent, 20);
            }
        });

        // Statuses 1 and 2 disable the row. No case enables it again.
        int nStatus = Integer.parseInt(info.getDstatus());
        switch (nStatus) {
            case 1:
            case 2:
                mImageDrugDealLeft.setImageResource(R.drawable.lingyao);
                mLayoutDrugDeal.setEnabled(false);
                mLayoutDrugDeal.setBackgroundColor(res.getColor(R.color.colorDisable));
                break;
        }
    }

    /**
     * 初始化其它饲料退货
     *
     * @param info 合同
     * @param res  资源
     */
    private void initOtherFoodDeal(final ContractState info, Resources res) {
        int nTotal = mBusiness.GetDrugDealTotalNoCheckByContract(info.getContractid());
        if (nTotal > 0) {
            mTextOtherfoodDealStatus.setVisibility(View.GONE);
        } else {
            mTextOtherfoodDealStatus.setVisibility(View.GONE);
        }

        mLayoutOtherfoodDealInfo.setVisibility(View.INVISIBLE);
        mLayoutOtherfoodDeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Always opens the other-feed return screen for this contract.
                Intent intent = new Intent(mBaseContext, OtherfoodDealInfoActivity.class);    //其他饲料处理
                intent.putExtra("contract_id_4_web", info.getContractid());              // 合同ID
                intent.putExtra("feeder_id_4_web", mFeederID4WebInput);                  // 农户ID
                intent.putExtra("timeincontractActivity", lTimeInActivity);
                startActivityForResult(intent, 20);
            }
        });

        // Statuses 1 and 2 disable the row. Other values leave it as it was.
        int nStatus = Integer.parseInt(info.getDstatus());
        switch (nStatus) {
            case 1:
            case 2:
                mImageOtherfoodDealLeft.setImageResource(R.drawable.ic_unclose_);
                mLayoutOtherfoodDeal.setEnabled(false);
                mLayoutOtherfoodDeal.setBackgroundColor(res.getColor(R.color.colorDisable));
                break;
        }
    }

    /**
     * 物料盘点列表
     */
    private void getInventories() {
        // Reads inventoryContractId, which the 物料盘点 patrol item sets just before calling this.
        Intent intent = new Intent(this, InventoryListActivity.class);
        intent.putExtra(C_PARAM_CONTRACT_ID_4_WEB, inventoryContractId);
        intent.putExtra("timeincontractActivity",lTimeInActivity);
        startActivityForResult(intent, 20);
    }

    private void getInspections() {
        // Reads inspectionContractId, which the 日常巡检 patrol item sets just before calling this.
        Intent intent = new Intent(this, InspectionListActivity.class);
        intent.putExtra(C_PARAM_CONTRACT_ID_4_WEB, inspectionContractId);
        intent.putExtra("timeincontractActivity",lTimeInActivity);
        startActivityForResult(intent, 20);
    }

    private void getUseDrugRecords() {
        // Opens the list directly with no fetch result attached. can, set by the caller, is not
        // read on this path.
        Intent intent = new Intent(this, UseDrugListActivity.class);
        intent.putExtra(C_PARAM_CONTRACT_ID_4_WEB, useDrugContractId);
        intent.putExtra("timeincontractActivity",lTimeInActivity);
        startActivityForResult(intent, 20);
    }

    private void getPickingFood() {
        // Opens the picking-food list for the contract stored by initPickingFood.
        Intent intent = new Intent(this, PickingFoodListActivity.class);
        intent.putExtra(C_PARAM_FEEDER_ID_4_WEB, mFeederID4WebInput);
        intent.putExtra(C_PARAM_CONTRACT_ID_4_WEB, pickingFoodContractId);
        intent.putExtra("timeincontractActivity",lTimeInActivity);
        startActivityForResult(intent, 20);
    }

    private void getPickingDrug() {
        // ZL permission opens the picking-drug list with the constant keys. Otherwise the
        // receive-drug info screen opens with the snake-case keys.
        if (mShowPickingDrug_zl) {
            //领药(ZL)
            Intent intent = new Intent(this, PickingDrugListActivity.class);
            intent.putExtra(C_PARAM_FEEDER_ID_4_WEB, mFeederID4WebInput);
            intent.putExtra(C_PARAM_CONTRACT_ID_4_WEB, pickingDrugContractId);
            intent.putExtra("timeincontractActivity",lTimeInActivity);
            startActivityForResult(intent, 20);
        } else {
            Intent intent = new Intent(this, ReceiveDrugToFarmerInfoActivity.class);
            intent.putExtra("feeder_id_4_web", mFeederID4WebInput);             //  农户ID
            intent.putExtra("contract_id_4_web", pickingDrugContractId);            //  合同ID
            intent.putExtra("timeincontractActivity",lTimeInActivity);
            startActivityForResult(intent, 20);
        }

    }

    private void getPickingOtherFood() {
        // Uses the snake-case extra keys that the receive screens read.
        Intent intent = new Intent(this, ReceiveOtherFoodToFarmerInfoActivity.class);
        intent.putExtra("feeder_id_4_web", mFeederID4WebInput);             //  农户ID
        intent.putExtra("contract_id_4_web", pickingDrugContractId);            //  合同ID
        intent.putExtra("timeincontractActivity",lTimeInActivity);
        startActivityForResult(intent, 20);
    }

    private void getPrescription() {
        // Opens the prescription list for the contract stored by initPrescription.
        Intent intent = new Intent(this, PrescriptionListActivity.class);
        intent.putExtra(C_PARAM_CONTRACT_ID_4_WEB, prescriptionContractId);
        intent.putExtra("timeincontractActivity",lTimeInActivity);
        startActivityForResult(intent, 20);
    }

    /**
     * 子页面返回成功后重新初始化
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        返回数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 20 with RESULT_OK reloads. A cancel or any other result leaves the
        // screen as it was. Every child screen in this class is started with 20.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 20: {
                switch (resultCode) {
                    case RESULT_OK: {
                        // The waiting dialog shown here is closed by the done runnable on success,
                        // or by TaskInit.onPostExecute on failure.
                        showWaitingDialog(false);
                        new TaskInit().execute();
                        break;
                    }
                }
                break;
            }
        }
    }

    /**
     * Lists the patrol items granted in initFeeding. Tapping an item opens its screen for the
     * contract in info and then closes the dialog it was given.
     */
    class Adapter4Feed extends BaseAdapter {

        private List<String> listname;
        private Context context;
        private ContractState info;
        private AlertDialog show;

        public Adapter4Feed(Context context, List<String> listname, ContractState info, AlertDialog show) {
            super();
            // All four fields are assigned only when listname is non-null. Otherwise they stay
            // null and getCount reports 0.
            if (listname != null) {
                this.listname = listname;
                this.context = context;
                this.info = info;
                this.show = show;
            }
        }

        @Override
        public int getCount() {
            // Returns 0 for a null or empty list, or the list size otherwise.
            return listname == null || listname.size() == 0 ? 0 : listname.size();
        }

        @Override
        public Object getItem(int position) {
            return listname.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a new row for every position, ignoring convertView. It attaches a click
         * listener that dispatches on the label text.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            /**
             * 1.加载布局
             */
            View inflate = View.inflate(context, R.layout.listview_item, null);
            /**
             * 2.找控件
             */
            TextView list_tv = (TextView) inflate.findViewById(R.id.list_tv);
            /**
             * 3.填充数据 进行功能
             */
            final String data = listname.get(position);
            list_tv.setText(data);
                list_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("饲喂".equals(data)) {                                        // 巡栏饲喂
                            // Feeding needs feed totals or stock records from Y_GetStockRecord
                            // with 10. If both lists are null or empty, a toast shows and no
                            // screen opens.
                            List<VisitFeedTotal> listFeed = mBusiness.GetVisitFeedTotalByContract(info.getContractid(), 10);
                            List<StockRecord> listRecord = mBusiness.Y_GetStockRecord(info.getContractid(), 10);
                            if ((listFeed == null || listFeed.isEmpty()) && (listRecord == null || listRecord.isEmpty())) {
                                Toast.makeText(context, getString(R.string.CL_no_have_food), Toast.LENGTH_SHORT).show();
                            } else {
                                Intent intent = new Intent(context, VisitDateActivity.class);
                                intent.putExtra(C_PARAM_FEEDER_ID_4_WEB, mFeederID4WebInput);
                                intent.putExtra(C_PARAM_CONTRACT_ID_4_WEB, info.getContractid());
                                intent.putExtra("timeincontractActivity", lTimeInActivity);
                                startActivityForResult(intent, 20);
                            }
                        } else if ("死淘".equals(data)) {                                  // 巡栏死淘

                            // Existing death records open the list. Otherwise the add screen
                            // opens, unless the check-status test blocks it.
                            List<VisitDeadTotalY> listDead = mBusiness.Y_GetVisitDeadInfoByContract(info.getContractid());
                            if (listDead != null && !listDead.isEmpty()) {
                                Intent intent = new Intent(context, VisitDeadInfoActivity.class);  // 死淘记录
                                intent.putExtra("feeder_id_4_web", mFeederID4WebInput);           // 农户id
                                intent.putExtra("contract_id_4_web", info.getContractid());      // 合同id
                                intent.putExtra("timeincontractActivity", lTimeInActivity);
                                startActivityForResult(intent, 20);
                            } else {
                                // 未审核的合同批次不能新增
                                boolean bDown = mBusiness.IsFunctionEnable("CT-M-D-C10-ADD");
                                // Returning here skips show.dismiss at the end, so the dialog
                                // stays open.
                                if (mContractInfo == null) {
                                    return;
                                }
                                if (mContractInfo.getCheckdstatus().equals("C10") && bDown) {
                                    Toast.makeText(mBaseContext, "合同批次尚未审核，无法进行新增操作", Toast.LENGTH_SHORT).show();
                                } else {
                                    Intent intent = new Intent(context, VisitDeadAddActivity.class);
                                    intent.putExtra(C_PARAM_FEEDER_ID_4_WEB, mFeederID4WebInput);
                                    intent.putExtra(C_PARAM_CONTRACT_ID_4_WEB, info.getContractid());
                                    intent.putExtra("timeincontractActivity", lTimeInActivity);
                                    startActivityForResult(intent, 20);
                                }
                            }
                        } else if ("免疫".equals(data)) {

                            // Immunisation stock from Y_GetStockRecord with 30. bImmune records
                            // whether any record has a usable amount.
                            List<StockRecord> listImmune = mBusiness.Y_GetStockRecord(info.getContractid(), 30);
                            boolean bImmune = false;
                            if (listImmune != null && !listImmune.isEmpty()) {
                                for (StockRecord stockRecord : listImmune) {
                                    if (stockRecord == null) {
                                        continue;
                                    }
                                    String strAmount = stockRecord.getAmount();
                                    if (strAmount != null && !strAmount.isEmpty()) {
                                        double dAmount = Arith.parseD(strAmount);
                                        // An amount above 5e-06 counts as available. For example,
                                        // "0.000001" does not count and "0.5" does. The loop stops
                                        // at the first record that counts, and null records or
                                        // empty amounts are skipped.
                                        if (dAmount > 5e-06) {
                                            // 耗材有可用数量
                                            bImmune = true;
                                            break;
                                        }
                                    }
                                }
                            } else {
                                // The toast shows for an empty stock list, but the code below
                                // still runs and can open the immunisation list.
                                Toast.makeText(context, getString(R.string.CL_no_have_immune), Toast.LENGTH_SHORT).show();
                            }
                            // 巡栏免疫
                            List<VisitImmuneTotal> listImmuneTotal = mBusiness.GetVisitImmuneTotalByContract(info.getContractid());
                            // Existing immunisation records open the list even when no stock is
                            // available. The add screen needs bImmune.
                            if (listImmuneTotal != null && !listImmuneTotal.isEmpty()) {
                                // 免疫列表记录
                                Intent intent = new Intent(context, VisitImmuneInfoActivity.class);
                                intent.putExtra("feeder_id_4_web", mFeederID4WebInput);
                                intent.putExtra("contract_id_4_web", info.getContractid());
                                intent.putExtra("timeincontractActivity", lTimeInActivity);
                                startActivityForResult(intent, 20);
                            } else {
                                if (bImmune) {
                                    //免疫新增界面
                                    Intent intent = new Intent(mBaseContext, VisitImmuneAddActivity.class);
                                    intent.putExtra("contract_id", info.getContractid());
                                    intent.putExtra("feeder_id", mFeederID4WebInput);                // 农户ID
                                    intent.putExtra("timeincontractActivity", lTimeInActivity);
                                    startActivityForResult(intent, 20);
                                } else {
                                    Toast.makeText(context, getString(R.string.CL_no_have_immune), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else if ("保健".equals(data)) {                       // 巡栏保健
                            // The health item only shows a placeholder toast.
                            Toast.makeText(context, "正在开发中........", Toast.LENGTH_SHORT).show();
                        } else if ("用药".equals(data)) {                        // 巡栏用药
                            // Use-drug stock from Y_GetStockRecord with 20, tested with the same
                            // 5e-06 rule as immunisation.
                            List<StockRecord> listUseDrug = mBusiness.Y_GetStockRecord(info.getContractid(), 20);
                            boolean bUseDrug = false;
                            // 耗材列表大于0
                            if (listUseDrug != null && !listUseDrug.isEmpty()) {
                                for (StockRecord stockRecord : listUseDrug) {
                                    if (stockRecord == null) {
                                        continue;
                                    }
                                    String strAmount = stockRecord.getAmount();
                                    if (strAmount != null && !strAmount.isEmpty()) {
                                        double dAmount = Arith.parseD(strAmount);
                                        if (dAmount > 5e-06) {
                                            // 耗材有可用数量
                                            bUseDrug = true;
                                            break;
                                        }
                                    }
                                }
                            } else {
                                Toast.makeText(context, getString(R.string.CL_no_have_drug), Toast.LENGTH_SHORT).show();
                            }
                            // 可用耗材
                            can = bUseDrug;
                            /**
                             * 用药记录
                             */
                            useDrugContractId = info.getContractid();
                            // useDrugContractId is set first because getUseDrugRecords reads that
                            // field.
                            getUseDrugRecords();
                        } else if ("猪群盘点".equals(data)) {                  // 猪群盘点
                                // The lookup uses mContractID4Web with "101". Records present open
                                // the herd-count list, and none open the add screen.
                                List<VisitStockTotalY> listTotalLocal = mBusiness.GetStockRecordByContract(mContractID4Web, "101");
                                if (listTotalLocal != null && !listTotalLocal.isEmpty()) {
                                    Intent intent = new Intent(context, VisitChildInfoActivity.class);
                                    intent.putExtra("feederID4Web", mFeederID4WebInput);
                                    intent.putExtra("contractID4Web", info.getContractid());
                                    intent.putExtra("timeincontractActivity", lTimeInActivity);
                                    startActivityForResult(intent, 20);
                                } else {
                                    // 盘点增加界面
                                    Intent intent = new Intent(context, VisitChildAddActivity.class);
                                    intent.putExtra("feederID4Web", mFeederID4WebInput);
                                    intent.putExtra("contractID4Web", info.getContractid());
                                    intent.putExtra("timeincontractActivity", lTimeInActivity);
                                    startActivityForResult(intent, 20);
                                }
                        } else if ("物料盘点".equals(data)) {                  // 物料盘点
                            // The field is set before the call because getInventories reads it.
                            inventoryContractId = info.getContractid();
                            getInventories();
                        } else if ("日常巡检".equals(data)) {                  // 日常巡检
                            // The field is set before the call because getInspections reads it.
                            inspectionContractId = info.getContractid();
                            getInspections();
                        }
                        // Reached after every item that did not return early, including those that
                        // only showed a toast.
                        show.dismiss();
                    }
                });
            return inflate;
        }
    }

    /**
     * 合同的异步
     */
    private class TaskContract extends AsyncTask<Integer, Integer, Boolean> {

        /**
         * Options for the batch picker, one for each local contract state of the farmer.
         */
        private List<Option> mListContractState;
        /**
         * State of the current batch. Every init method and the header listeners read it.
         */
        private ContractState mContractState;

        @Override
        protected void onPreExecute() {
            // Reopens the waiting dialog. The done runnable closes it again right after starting
            // this task, and onPostExecute closes it in its finally.
            showWaitingDialog(false);
        }

        @Override                                                             //doInBackground :在onPreExecute()结束完成后立刻执行。用于执行较为费时的操作
        protected Boolean doInBackground(Integer... integers) {
            boolean bSuccess;
            try {
                // Started from the done runnable, so these reads come after the download round.
                List<ContractState> listState = mBusiness.Y_GetContractStateList(mFeederID4WebInput);
                mListContractState = new ArrayList<>();
                if (listState != null && !listState.isEmpty()) {
                    for (ContractState state : listState) {
                        // Each option pairs a contract ID with its batch code. The picker callback
                        // later loads the ID.
                        mListContractState.add(new Option(state.getContractid(), state.getBatchCode()));
                    }
                }
                // mContract must already be set by TaskInit. A null one throws here, is caught,
                // and gives a false result.
                mContractState = mBusiness.D_GetContractState(mContract.getId());
                // Assigned on the background thread. Click handlers read it later on the UI
                // thread.
                mContractInfo = mBusiness.Y_GetContract(mContract.getId());

                bSuccess = true;
            } catch (Exception ex) {
                ex.printStackTrace();
                bSuccess = false;
            }
            return bSuccess;
        }

        @Override                                               //onPostExecute：在doInBackground执行完毕以后被调用。接收并处理操作结果
        protected void onPostExecute(Boolean bSuccess) {
            try {
                if (bSuccess == null || !bSuccess) {
                    Toast.makeText(mBaseContext, "数据错误", Toast.LENGTH_SHORT).show();
                    finish();
                }

                // Resources used by the init methods for the enable and disable colours.
                Resources res = mBaseContext.getResources();

                mTextViewCaption.setText(strCaption);
                mTextViewCaption.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A title tap opens the farm board only when kanban is on, using the
                        // farmer ID and name from mContractInfo.
                        if (NullUtil.isNotNull(kanban) && kanban) {
                            Intent intent = new Intent();
                            intent.setClass(mContext, FarmBoardActivity.class);
                            intent.putExtra("id", mContractInfo.getFarmerid());
                            intent.putExtra("name", mContractInfo.getFarmerName());
                            startActivityForResult(intent, 20);
                        }
                    }
                });
                mImageViewRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Status text "1", "2" or "3" blocks the chart list with a toast. Any
                        // other status opens it with the contract ID and batch code.
                        if ("1".equals(mContractState.getDstatus()) || "2".equals(mContractState.getDstatus()) || "3".equals(mContractState.getDstatus())) {
                            Toast.makeText(ContractListActivity.this, "饲喂中，待出栏，待结算状态下可查看养殖批次一览表", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(mContext, ContractChartListActivity.class);
                            intent.putExtra("contractid", mContractInfo.getId());
                            intent.putExtra("title", mContractInfo.getBatchCode());
                            startActivityForResult(intent, 20);
                        }
                    }
                });

                // The picker is reconfigured on every load with the new option list and current
                // batch, then applied to the layout again below.
                mConfigContract.setImageID(2);                        // 右侧图片
                mConfigContract.setmIsMust(false);
                mConfigContract.setmListData(mListContractState);                            //存放批次信息
                mConfigContract.setView(mContract);
                mConfigContract.setCallback(new TextLatout.Callback() {                          //批次选择的回调
                    @Override
                    public void callback(Option option) {
                        // Picking a batch makes it current and stores its ID in mContractID4Web.
                        // TaskInit then reloads everything for that contract.
                        mContract = option;                                 // 获取当前批次信息
                        mContractID4Web = mContract.getId();                //将当前批次的Id 信息存放在mContractID4Web 变量中
                        // Reset so the next download round and any child screen opened before it
                        // finishes get 0.
                        lTimeInActivity = 0;
                        new TaskInit().execute();
                    }
                });
                mLayoutContractList.setConfig(mConfigContract);

                mIVPhone.setOnClickListener(new View.OnClickListener() {            //电话按钮
                    @Override
                    public void onClick(View v) {
                        try {
                            // The phone number is looked up at tap time. A null or empty number
                            // throws into the catch, so no dialog opens.
                            final String strPhone = mBusiness.GetFarmerPhone(mContractState.getFarmerid()); //mContractState 内获取到当前合同状态实例中的 农户ID
                            if (strPhone == null || strPhone.isEmpty()) {
                                throw new Exception("");
                            }
                            new AlertDialog.Builder(mBaseContext)
                                    .setTitle(getString(R.string.static_remind))                  // 弹窗提示
                                    .setMessage(getString(R.string.static_call) + strPhone + getString(R.string.static_call_))
                                    .setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Calls the number only after the user confirms. The
                                            // negative button just closes the dialog.
                                            MBusinessManager.getInstance().CallPerson(ContractListActivity.this, strPhone);
                                        }
                                    }).setNegativeButton(getString(R.string.static_no), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).show();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
                //以上为 挂载批次电话按钮-功能

                /**
                 * 显示合同信息
                 */
                initContract(mContractState, res);
                /**
                 * 显示 收饲料记录
                 */
                initRecvFood(mContractState, res);
                /**
                 * 显示 送料计划
                 */
                initSendFoodPlan(mContractState, res);
                /**
                 * 显示 收药
                 */
                initRecvDrug(mContractState, res);
                /**
                 * 显示 送药计划
                 */
                initSendDrugPlan(mContractState, res);
                /**
                 * 显示 处方单
                 */
                initPrescription(mContractState, res);
                /**
                 * 显示 领药
                 */
                initPickingDrug(mContractState, res);
                /**
                 * 显示 领其他饲料
                 */
                initPickingOtherFood(mContractState, res);
                /**
                 * 显示 领料
                 */
                initPickingFood(mContractState, res);
                /**
                 * 显示 接苗
                 */
                initRecvChild(mContractState, res);
                /**
                 * 显示 送苗记录
                 */
                initSendChild(mContractState, res);
                /**
                 * 显示 领取初生苗记录
                 */
                initSendChild2(mContractState, res);
                /**
                 * 显示 饲喂
                 */
                initFeeding(mContractState, res);
                /**
                 * 显示 出栏计划
                 */
                initCropPlan(mContractState, res);
                /**
                 * 显示 出栏记录
                 */
                initCrop(mContractState, res);
                /**
                 * 显示 剩料处理
                 */
                initFoodDeal(mContractState, res);
                /**
                 * 显示 药品处理
                 */
                initDrugDeal(mContractState, res);
                /**
                 * 显示 其它饲料处理
                 */
                initOtherFoodDeal(mContractState, res);
                /**
                 * 按用户权限控制显示
                 */
                SetViewShow();

            } catch (Exception ex) {
                // Any exception, such as a non-numeric dstatus in one init method, skips the
                // remaining init calls and SetViewShow. The finally still closes the waiting
                // dialog.
                ex.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }


    /**
     * 初始化任务
     */
    private class TaskInit extends AsyncTask<Integer, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            try {
                if (mFeederID4WebInput == null || mFeederID4WebInput.isEmpty()) {
                    Toast.makeText(mBaseContext, "初始化失败", Toast.LENGTH_SHORT).show();
                    finish();
                }

                /**
                 * 返回按钮控制
                 */
                mImageViewLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The caller gets RESULT_OK on back, whatever happened on this screen.
                        setResult(RESULT_OK);                          //返回值交由上一界面处理
                        finish();
                    }
                });
                // Permissions are read on the UI thread before the background step.
                // DownloadFarmerData then counts its commands from the current flags.
                GetWebPower();
            } catch (Exception ex) {
                ex.printStackTrace();
                // Marks the task cancelled, so AsyncTask calls onCancelled rather than
                // onPostExecute.
                cancel(true);
            } finally {
                // Shown in finally, so it appears even after a failure in the steps above.
                showWaitingDialog(false);
            }
        }

        @Override
        protected Boolean doInBackground(Integer... integers) {
            boolean bSuccess;
            try {
                // Order: refresh the farmer's contract states, upload pending pictures, then read
                // the feeder locally.
                mBusiness.Y_DownloadContractState(mFeederID4WebInput);      //1.下载农户的批次信息
                mBusiness.UploadPicture();                                  //2.上传图片

                FeederInfoTotal feeder = mBusiness.D_GetFeederByFeederID(mFeederID4WebInput);  //3.获取农户信息
                if (feeder == null) {
                    // A missing feeder throws only to reach the catch and return false.
                    throw new Exception("");
                }
                FeederBaseInfo info = feeder.getBaseInfo();             //农户基本信息
                // Kept for TaskContract, which sets it as the title.
                strCaption = info.getName();

                /**
                 * 获取当前合同的本地信息
                 */
                ContractState state = mBusiness.D_GetContractState(mContractID4Web);//4.上一界面传入的合同id所对应的信息实例
                // A contract ID with no local state throws into the catch and fails the load.
                if (state == null) {
                    throw new Exception("");
                }
                // The current batch option is rebuilt from the stored state, so the picker shows
                // this contract's batch code.
                mContract = new Option(state.getContractid(), state.getBatchCode());//合同实例

                /**
                 * 下载 合同的数据
                 */
                DownloadFarmerData(mContract.getId());                  // 5.同步农户数据
                // TaskContract is started by the done runnable registered in DownloadFarmerData,
                // not by onPostExecute below.
                bSuccess = true;
            } catch (Exception ex) {
                ex.printStackTrace();
                bSuccess = false;
            }
            // The result is read in onPostExecute, which closes the waiting dialog from
            // onPreExecute on failure.
            return bSuccess;
        }

        @Override
        protected void onPostExecute(Boolean bSuccess) {
            if (bSuccess == null || !bSuccess) {
                hideWaitingDialog();
            }
        }
    }
}
