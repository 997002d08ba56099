/*
 * Collects one sell assessment on a single form and uploads it. onCreate reads intent extras and
 * starts TaskInit, which loads level definitions, contract sync data and car-type codes in the
 * background, then builds every picker, the photo grid, the per-level amount list and the
 * check-item grid, and finally starts TaskCheckList. One shared evaLuation object is filled step
 * by step: by TaskInit, by the picker callbacks, by ViewHolder.updateUI as amounts are typed, by
 * TaskSellAssessSync when the selling date changes, and last by checkParam. Only after checkParam
 * passes does TaskSubmit upload evaLuation, and only after that upload succeeds does it save and
 * upload the photos.
 */
package com.valbelio.zhogmanager.activitys.shortcut.checkup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.valbelio.mitch.offline.MTimeManager;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.ShowPictureActivity;
import com.valbelio.zhogmanager.adapter.Adapter4PhotoAdd;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.custom.ExtendedEditText;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.custom.NoScrollListview;
import com.valbelio.zhogmanager.custom.TextLatout;
import com.valbelio.zhogmanager.entity.LevelInfo;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.fragment.EventMessage;
import com.valbelio.zhogmanager.model.HttpResultBase;
import com.valbelio.zhogmanager.model.shortcut.CheckupItemItemBean;
import com.valbelio.zhogmanager.model.shortcut.CheckupItemItemListInfoBean;
import com.valbelio.zhogmanager.model.shortcut.CheckupItemItemListListBean;
import com.valbelio.zhogmanager.model.shortcut.EvaLuation;
import com.valbelio.zhogmanager.model.shortcut.EvaluationItem;
import com.valbelio.zhogmanager.model.shortcut.HttpResultSellAssessSyncBean;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.ConvertUtil;
import com.valbelio.zhogmanager.util.MConfigText;
import com.valbelio.zhogmanager.util.NullUtil;
import com.valbelio.zhogmanager.util.PhotoUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SellAssessAddActivity extends BaseActivity {
    /**
     * Options for the layoutTongxingqingkuang picker, loaded in TaskInit from the system code list
     * "car_type"; the picker is configured only if this list is non-empty.
     */
    private List<Option> mListDaolutongxing = new ArrayList<>();
    /**
     * Holds the two shared options built in TaskInit.onPostExecute, with ids "1" and "2".
     */
    private List<Option> mListShifoukechulan = new ArrayList<>();
    /**
     * Backing list for the next-evaluation picker; it is cleared and refilled each time that
     * picker is rebuilt, holding either only option "1" or both options.
     */
    private List<Option> mListShifouxuyaoxiacipinggu = new ArrayList<>();
    /**
     * Receives the EvaLuation instance created in TaskInit.doInBackground.
     */
    private List<EvaLuation> mEvaLuation = new ArrayList<>();
    /**
     * The record being assembled for upload. TaskInit.doInBackground replaces it with a fresh
     * instance, so anything set on it before that point is lost; every later writer works on that
     * replacement.
     */
    private EvaLuation evaLuation = new EvaLuation();

    /**
     * Intent extras read in onCreate; msgid ends up in pitem002, and contractid is the key for
     * getSellAssessSync.
     */
    private String msgid;
    private String contractid;
    private String batchcode;
    private String farmername;
    private String farmerid;
    /**
     * Both dates default to 0 when the extra is missing; pickdate is also overwritten whenever a
     * selling date is picked, before the sync is rerun.
     */
    private long startdate;
    private long pickdate;

    private IBusiness mBusiness;

    /**
     * Set only by the road picker callback; while it is null, checkParam blocks submission.
     */
    private String strCarTypeId;
    private String strCarTypeName;
    /**
     * Current time read in TaskInit; it is used as the evaluation date and as the initial
     * next-evaluation date.
     */
    private Long datelong;
    /**
     * "1" or "2" once chosen, null while unanswered; forced to "1" when the out-ready answer is
     * "2", and reset to null when that answer changes to anything else.
     */
    private String strWhethernextevaluation;
    /**
     * Id of the chosen out-ready option; null until a choice is made.
     */
    private String strWhetherout;
    private MConfigText mConfigJihuaxiaoshouDate;
    private MConfigText mConfigXiacipingguDate;
    private MConfigText mConFigDaolutongxing;
    private MConfigText mConFigShifoukechulan;
    private MConfigText mConFigShifouxuyaoxiacipinggu;

    /**
     * 收集图片数据
     */
    private boolean mTakePicture = true;
    /**
     * Target file for a camera or album pick; named from SystemClock.elapsedRealtime, so each pick
     * gets a new name.
     */
    private File mFilePhoto = null;
    /**
     * Adapter for the photo grid; its data is always the photos followed by one empty PictureInfo
     * that acts as the add cell.
     */
    private Adapter4PhotoAdd mAdapter4Photo;

    @BindView(R.id.textView_caption)
    TextView textViewCaption;
    @BindView(R.id.textView_photo)
    TextView textViewPhoto;
    @BindView(R.id.gridView_photo)
    NoScrollGridview gridViewPhoto;
    @BindView(R.id.button_submit)
    Button buttonSubmit;
    @BindView(R.id.imageView_left)
    ImageView imageViewLeft;
    @BindView(R.id.tv_shangmiaoriqi)
    TextView tvShangmiaoriqi;
    @BindView(R.id.listViewOut)
    NoScrollListview listViewOut;
    @BindView(R.id.tv_siweiriling)
    TextView tvSiweiriling;
    @BindView(R.id.tv_cunlanshu)
    TextView tvCunlanshu;
    @BindView(R.id.tv_jihuachulanshu)
    TextView tvJihuachulanshu;
    @BindView(R.id.edittext_averageweight)
    EditText editTextAverageweight;
    @BindView(R.id.layout_tongxingqingkuang)
    TextLatout layoutTongxingqingkuang;
    @BindView(R.id.layout_shifoukechulan)
    TextLatout layoutShifoukechulan;
    @BindView(R.id.layout_shifouxuyaoxiacipinggu)
    TextLatout layoutShifouxuyaoxiacipinggu;
    @BindView(R.id.textView_jihuaxiaoshoudate)
    TextView textViewJihuaxiaoshoudate;
    @BindView(R.id.layout_jihuaxiaoshoudate)
    TextLatout layoutJihuaxiaoshoudate;
    @BindView(R.id.textView_xiacipingguriqi)
    TextView textViewXiacipingguriqi;
    @BindView(R.id.layout_xiacipingguriqi)
    TextLatout layoutXiacipingguriqi;
    @BindView(R.id.tv_wash_time)
    TextView tvWashtime;
    @BindView(R.id.tv_feeder_name)
    TextView tvFeederName;
    @BindView(R.id.tv_contract)
    TextView tvContract;
    @BindView(R.id.tv_remark)
    EditText tvRemark;

    /**
     * Adapter over mCheckItemList; TaskCheckList refills that same list in place, so the adapter
     * keeps its reference and only needs notifyDataSetChanged.
     */
    private CheckItemAdapter mCheckItemAdapter;
    @BindView(R.id.rv_checkItem)
    RecyclerView rvCheckItem;
    /**
     * Replaced by the response of TaskCheckList.
     */
    private CheckupItemItemBean mCheckupItemItemBean = new CheckupItemItemBean();
    /**
     * Check items shown as toggle chips; each chip's choose flag is the state that checkParam
     * later reads.
     */
    private List<CheckupItemItemListListBean> mCheckItemList = new ArrayList<>();

    /**
     * The views are bound before anything else so TaskInit can touch them. The extras are read
     * before TaskInit starts because its background work reads contractid and pickdate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sell_assess_add);
        ButterKnife.bind(this);
        mBusiness = MBusinessManager.getInstance();
        Intent intent = getIntent();
        msgid = intent.getStringExtra("msgid");
        contractid = intent.getStringExtra("contractid");
        batchcode = intent.getStringExtra("batchcode");
        farmername = intent.getStringExtra("farmername");
        farmerid = intent.getStringExtra("farmerid");
        startdate = intent.getLongExtra("startdate", 0);
        pickdate = intent.getLongExtra("pickdate", 0);
        new TaskInit().execute();

    }

    /**
     * Validates the form in a fixed order and copies each value into evaLuation as it passes. The
     * first failure shows a toast and returns false, and any fields set before that point stay on
     * evaLuation. Chosen check items are modified in place: their id, name, keyitem and type are
     * copied into the item* fields before they are attached.
     */
    private Boolean checkParam() {
        List<CheckupItemItemListListBean> mCheckupItemList = new ArrayList<>();
        for (int i = 0; i < mCheckItemList.size(); i++) {
            if (mCheckItemList.get(i).isChoose()) {
                CheckupItemItemListListBean itemItemListListBean = mCheckItemList.get(i);
                itemItemListListBean.setItemid(itemItemListListBean.getId());
                itemItemListListBean.setItemname(itemItemListListBean.getName());
                itemItemListListBean.setItemkey(itemItemListListBean.getKeyitem());
                itemItemListListBean.setItemtype(itemItemListListBean.getType());
                mCheckupItemList.add(itemItemListListBean);
            }
        }
        evaLuation.setCheckupItems(mCheckupItemList);

        List<EvaluationItem> mEvaluationItemList = new ArrayList<>();
        // Only levels with a non-empty entry in mMapLevelData become EvaluationItems. updateUI
        // stores "" for a zero amount, so zeros are dropped. Example: map {A:"5", B:""} yields one
        // item for A with amount "5".
        for (LevelInfo levelInfo : mListLevelInfo) {
            if (NullUtil.isNotNull(mMapLevelData.get(levelInfo.getId()))) {
                EvaluationItem evaluationItem = new EvaluationItem();
                evaluationItem.setAmount(mMapLevelData.get(levelInfo.getId()));
                evaluationItem.setStageid(levelInfo.getId());
                evaluationItem.setStagename(levelInfo.getLable());
                mEvaluationItemList.add(evaluationItem);
            }
        }
        // When no level has an amount, the assessment is rejected.
        if (!NullUtil.isNotNull(mEvaluationItemList)) {
            Toast.makeText(mBaseContext, "请输入出栏信息", Toast.LENGTH_SHORT).show();
            return false;
        }
        evaLuation.setEvaluationItemList(mEvaluationItemList);

        // Both numbers are parsed from the displayed text. Example: a planned total of 120 against
        // an inventory of 100 is rejected, while 100 against 100 passes.
        if (ConvertUtil.strToDouble(tvJihuachulanshu.getText().toString()) > ConvertUtil.strToDouble(tvCunlanshu.getText().toString())) {
            Toast.makeText(mBaseContext, "计划出栏数不允许大于存栏数", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (!NullUtil.isNotNull(strCarTypeId)) {
            Toast.makeText(mBaseContext, "请选择道路通行情况", Toast.LENGTH_SHORT).show();
            return false;
        }
        evaLuation.setRoadtraffic(strCarTypeId);

        if (!NullUtil.isNotNull(editTextAverageweight.getText().toString())) {
            Toast.makeText(mBaseContext, "请输入出栏均重", Toast.LENGTH_SHORT).show();
            return false;
        }
        evaLuation.setAverageweight(editTextAverageweight.getText().toString());

        if (!NullUtil.isNotNull(strWhetherout)) {
            Toast.makeText(mBaseContext, "请选择是否可出栏", Toast.LENGTH_SHORT).show();
            return false;
        }
        evaLuation.setWhetherout(strWhetherout);

        if (!NullUtil.isNotNull(strWhethernextevaluation)) {
            Toast.makeText(mBaseContext, "请选择是否需要下次评估", Toast.LENGTH_SHORT).show();
            return false;
        }
        evaLuation.setWhethernextevaluation(strWhethernextevaluation);
        // The next-evaluation date is read from the layout tag only when the answer is "1";
        // otherwise this method does not set it.
        if ("1".equals(strWhethernextevaluation)) {
            evaLuation.setNextevaluationdate((Long) layoutXiacipingguriqi.getTag());
        }

        // The selling date is always taken from its layout tag, whether or not the user changed
        // it.
        evaLuation.setSellingdate((Long) layoutJihuaxiaoshoudate.getTag());

        // Photos are serialized into evaLuation only when at least one was added.
        if (NullUtil.isNotNull(mListPhoto1)) {
            evaLuation.setPhoto(PhotoUtil.photosToStr(mListPhoto1));
        }
        evaLuation.setRemark(tvRemark.getText().toString());
        evaLuation.setPitem002(msgid);
        return true;
    }

    /**
     * Turns typed text into a number: null, empty or a lone "." give 0.0, anything else goes
     * through Double.valueOf. For example "3.5" gives 3.5 and "12." gives 12.0.
     */
    private Double getEditString2Double(String string) {
        return NullUtil.isNotNull(string) && !".".equals(string) ? Double.valueOf(string)
                : 0.0;
    }

    @OnClick({R.id.button_submit, R.id.imageView_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_submit:// 提交
                // The upload starts only after checkParam has filled evaLuation completely.
                if (checkParam()) {
                    new TaskSubmit().execute();
                }
                break;
            case R.id.imageView_left:// 返回
                finish();
                break;
        }
    }

    /**
     * Request code 6655 is used for both the camera and the album launches in
     * OnItemClickListener4Photo. fileList1 is cleared first so that only this selection is handed
     * to TaskPhoto, together with the photo adapter and the "checkup" tag.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 6655:
                if (null != data) {
                    fileList1.clear();
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia file : selectList) {
                        String path = file.getPath();
                        fileList1.add(new File(path));
                    }
                    new TaskPhoto().execute(requestCode, fileList1, mAdapter4Photo, "checkup");
                }
                break;
        }
    }

    /**
     * Loads the data the form needs, then builds the whole form on the UI thread.
     */
    private class TaskInit extends AsyncTask<Void, Integer, Boolean> {
        private HttpResultSellAssessSyncBean sellAssessSync;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // If the waiting dialog cannot be shown, the task is cancelled. A cancelled AsyncTask
            // never reaches onPostExecute, so the dialog is hidden here instead.
            try {
                showWaitingDialog(false); // 显示等待
            } catch (Exception e) {
                e.printStackTrace();
                cancel(true);
                hideWaitingDialog(); // 隐藏等待
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // Any exception in these three loads returns false, and onPostExecute then skips
                // all form setup.
                mListLevelInfo = mBusiness.GetLevelInfoList();
                sellAssessSync = mBusiness.getSellAssessSync(contractid, pickdate);
                mListDaolutongxing = mBusiness.GetSystemCode("car_type");
                evaLuation = new EvaLuation();
                mEvaLuation.add(evaLuation);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        /**
         * The form is built only when the background load returned true. The finally block hides
         * the waiting dialog on every path, including exceptions raised while building.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            try {
                if (result != null) {
                    if (result) {
                        // 评估日期
                        datelong = MTimeManager.getCurrentTime(mContext);
                        String washtime = mBusiness.DateLong2String("yyyy-MM-dd", datelong);
                        tvWashtime.setText(washtime);
                        tvFeederName.setText(farmername);
                        tvContract.setText(batchcode);
                        evaLuation.setEvaluation(datelong);

                        evaLuation.setContractid(contractid);
                        evaLuation.setFarmerid(farmerid);
                        evaLuation.setFarmername(farmername);
                        evaLuation.setBatchcode(batchcode);

                        // Only the first sync record is used, to fill the seedling date, feeding
                        // age and inventory fields on both the screen and evaLuation.
                        if (NullUtil.isNotNull(sellAssessSync.getData())) {
                            HttpResultSellAssessSyncBean.DataBean dataBean = sellAssessSync.getData().get(0);
                            tvShangmiaoriqi.setText(mBusiness.DateLong2String("yyyy-MM-dd", dataBean.getSeedlingdate()));
                            tvSiweiriling.setText(dataBean.getFeedingage());
                            tvCunlanshu.setText(dataBean.getInventory());

                            evaLuation.setSeedlingdate(dataBean.getSeedlingdate());
                            evaLuation.setFeedingage(dataBean.getFeedingage());
                            evaLuation.setInventory(dataBean.getInventory());
                        }


                        // The grid data is the existing photos plus one trailing empty PictureInfo
                        // as the add cell; mListPhoto1 is created here if it is still null.
                        List<PictureInfo> listData = new ArrayList<>();
                        if (mListPhoto1 == null) {
                            mListPhoto1 = new ArrayList<>();
                        } else {
                            listData.addAll(mListPhoto1);
                        }
                        PictureInfo model = new PictureInfo();
                        listData.add(model);
                        mAdapter4Photo = new Adapter4PhotoAdd(mActivity_2);
                        mAdapter4Photo.setData(listData);
                        gridViewPhoto.setAdapter(mAdapter4Photo);
                        gridViewPhoto.setOnItemClickListener(new OnItemClickListener4Photo());

                        // Selling-date picker, starting at the pickdate from the intent. Each time
                        // a date is picked, the runnable copies the layout tag into pickdate and
                        // reruns the sync, so inventory and feeding age follow the chosen date.
                        mConfigJihuaxiaoshouDate = new MConfigText();
                        mConfigJihuaxiaoshouDate.setImageID(1);
                        mConfigJihuaxiaoshouDate.setFocus(false);
                        mConfigJihuaxiaoshouDate.setmRunnable(new Runnable() {
                            @Override
                            public void run() {
                                pickdate = (Long) layoutJihuaxiaoshoudate.getTag();
                                // 根据提货日期返回评估信息中的存栏数、饲喂日龄
                                new TaskSellAssessSync().execute();

                            }
                        });
                        mConfigJihuaxiaoshouDate.setView(0, pickdate);
                        layoutJihuaxiaoshoudate.setConfig(mConfigJihuaxiaoshouDate);

                        // Next-evaluation date picker, starting at the evaluation date.
                        mConfigXiacipingguDate = new MConfigText();
                        mConfigXiacipingguDate.setImageID(1);
                        mConfigXiacipingguDate.setFocus(false);
                        mConfigXiacipingguDate.setView(0, datelong);
                        layoutXiacipingguriqi.setConfig(mConfigXiacipingguDate);

                        // These two Option objects are shared by the out-ready picker and every
                        // rebuild of the next-evaluation picker.
                        Option optionShi = new Option();
                        optionShi.setName("是");
                        optionShi.setId("1");
                        Option optionFou = new Option();
                        optionFou.setName("否");
                        optionFou.setId("2");

                        mConFigDaolutongxing = new MConfigText();
                        // With no car-type codes, the road layout is left unconfigured;
                        // strCarTypeId then stays null and checkParam will refuse to submit.
                        if (!(mListDaolutongxing == null || mListDaolutongxing.isEmpty())) {
                            mConFigDaolutongxing.setImageID(2);
                            mConFigDaolutongxing.setmListData(mListDaolutongxing);
                            mConFigDaolutongxing.setView("请选择最大通行情况");
                            mConFigDaolutongxing.setCallback(new TextLatout.Callback() {
                                @Override
                                public void callback(Option option) {
                                    strCarTypeName = option.getName();
                                    strCarTypeId = option.getId();
                                }
                            });
                            layoutTongxingqingkuang.setConfig(mConFigDaolutongxing);
                        }

                        mListShifoukechulan.add(optionShi);
                        mListShifoukechulan.add(optionFou);
                        mConFigShifoukechulan = new MConfigText();
                        if (!(mListShifoukechulan == null || mListShifoukechulan.isEmpty())) {
                            mConFigShifoukechulan.setImageID(2);
                            mConFigShifoukechulan.setmListData(mListShifoukechulan);
                            mConFigShifoukechulan.setView("请选择");
                            mConFigShifoukechulan.setCallback(new TextLatout.Callback() {
                                @Override
                                public void callback(Option option) {
                                    // Answering "2" locks the next-evaluation picker to option
                                    // "1", shows the date layout and sets the answer to "1"
                                    // directly; the replacement config has no callback, so it
                                    // cannot be changed. Any other answer restores both options
                                    // and clears the answer to null, so the user must choose
                                    // again.
                                    strWhetherout = option.getId();
                                    if ("2".equals(strWhetherout)) {
                                        mListShifouxuyaoxiacipinggu.clear();
                                        mListShifouxuyaoxiacipinggu.add(optionShi);
                                        mConFigShifouxuyaoxiacipinggu = new MConfigText();
                                        mConFigShifouxuyaoxiacipinggu.setImageID(2);
                                        mConFigShifouxuyaoxiacipinggu.setView("是");
                                        mConFigShifouxuyaoxiacipinggu.setmListData(mListShifouxuyaoxiacipinggu);
                                        layoutXiacipingguriqi.setVisibility(View.VISIBLE);
                                        strWhethernextevaluation = "1";
                                        layoutShifouxuyaoxiacipinggu.setConfig(mConFigShifouxuyaoxiacipinggu);
                                    } else {
                                        mListShifouxuyaoxiacipinggu.clear();
                                        mListShifouxuyaoxiacipinggu.add(optionShi);
                                        mListShifouxuyaoxiacipinggu.add(optionFou);
                                        mConFigShifouxuyaoxiacipinggu = new MConfigText();
                                        if (!(mListShifouxuyaoxiacipinggu == null || mListShifouxuyaoxiacipinggu.isEmpty())) {
                                            mConFigShifouxuyaoxiacipinggu.setImageID(2);
                                            mConFigShifouxuyaoxiacipinggu.setView("请选择");
                                            strWhethernextevaluation = null;
                                            mConFigShifouxuyaoxiacipinggu.setmListData(mListShifouxuyaoxiacipinggu);
                                            mConFigShifouxuyaoxiacipinggu.setCallback(new TextLatout.Callback() {
                                                @Override
                                                public void callback(Option option) {
                                                    if ("1".equals(option.getId())) {
                                                        layoutXiacipingguriqi.setVisibility(View.VISIBLE);
                                                    } else {
                                                        layoutXiacipingguriqi.setVisibility(View.GONE);
                                                    }
                                                    strWhethernextevaluation = option.getId();
                                                }
                                            });
                                            layoutShifouxuyaoxiacipinggu.setConfig(mConFigShifouxuyaoxiacipinggu);
                                        }
                                    }
                                }
                            });
                            layoutShifoukechulan.setConfig(mConFigShifoukechulan);
                        }
                        // 默认赋值
                        mListShifouxuyaoxiacipinggu.clear();
                        mListShifouxuyaoxiacipinggu.add(optionShi);
                        mListShifouxuyaoxiacipinggu.add(optionFou);
                        mConFigShifouxuyaoxiacipinggu = new MConfigText();
                        if (!(mListShifouxuyaoxiacipinggu == null || mListShifouxuyaoxiacipinggu.isEmpty())) {
                            mConFigShifouxuyaoxiacipinggu.setImageID(2);
                            mConFigShifouxuyaoxiacipinggu.setView("请选择");
                            mConFigShifouxuyaoxiacipinggu.setmListData(mListShifouxuyaoxiacipinggu);
                            mConFigShifouxuyaoxiacipinggu.setCallback(new TextLatout.Callback() {
                                @Override
                                public void callback(Option option) {
                                    if ("1".equals(option.getId())) {
                                        layoutXiacipingguriqi.setVisibility(View.VISIBLE);
                                    } else {
                                        layoutXiacipingguriqi.setVisibility(View.GONE);
                                    }
                                    strWhethernextevaluation = option.getId();
                                }
                            });
                            layoutShifouxuyaoxiacipinggu.setConfig(mConFigShifouxuyaoxiacipinggu);
                        }

                        // Blanks each level amount so that every row starts empty; mMapLevelData
                        // starts empty as well, so the displayed text and the map agree.
                        for (LevelInfo item : mListLevelInfo) {
                            item.setAmount("");
                        }
                        adapterCropEdit = new AdapterCropEdit(mActivity_2);
                        adapterCropEdit.setData(mListLevelInfo);
                        listViewOut.setAdapter(adapterCropEdit);

                        // Check items are laid out three per row. TaskCheckList starts only after
                        // the adapter is attached, so its notifyDataSetChanged reaches a live
                        // adapter.
                        rvCheckItem.setLayoutManager(new GridLayoutManager(mContext, 3));
                        mCheckItemAdapter = new CheckItemAdapter(mCheckItemList);
                        rvCheckItem.setAdapter(mCheckItemAdapter);
                        new TaskCheckList().execute();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog(); // 隐藏等待
            }
        }
    }

    /**
     * Renders each check item as a toggle chip. A key item (keyitem 1) always has red text; other
     * items have white text when chosen and colorText when not, and the background drawable
     * follows the chosen state.
     */
    public class CheckItemAdapter extends BaseQuickAdapter<CheckupItemItemListListBean, BaseViewHolder> {
        public CheckItemAdapter(List<CheckupItemItemListListBean> list) {
            super(R.layout.item_remediation, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, CheckupItemItemListListBean item) {
            // The position and chosen state are captured at bind time. A click flips that entry in
            // mCheckItemList and redraws the whole list, which rebinds this listener with the new
            // state.
            final int adapterPosition = helper.getAdapterPosition();
            TextView tvRemediation = (TextView) helper.itemView.findViewById(R.id.tv_remediation);
            tvRemediation.setText(item.getName());
            if (item.getKeyitem() == 1) {
                tvRemediation.setTextColor(getResources().getColor(R.color.red));
            } else {
                tvRemediation.setTextColor(getResources().getColor(R.color.colorText));
            }
            boolean isChecked = item.isChoose();
            if (isChecked) {
                tvRemediation.setBackgroundResource(R.drawable.shape_layout_remediation_p);
                if (item.getKeyitem() == 1) {
                    tvRemediation.setTextColor(getResources().getColor(R.color.red));
                } else {
                    tvRemediation.setTextColor(getResources().getColor(R.color.colorWhite));
                }
            } else {
                tvRemediation.setBackgroundResource(R.drawable.shape_layout_remediation_n);
                if (item.getKeyitem() == 1) {
                    tvRemediation.setTextColor(getResources().getColor(R.color.red));
                } else {
                    tvRemediation.setTextColor(getResources().getColor(R.color.colorText));
                }
            }
            tvRemediation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isChecked) {
                        mCheckItemList.get(adapterPosition).setChoose(false);
                    } else {
                        mCheckItemList.get(adapterPosition).setChoose(true);
                    }
                    CheckItemAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Fetches the check-item list for type "4". If the first data element has a non-empty item
     * list, mCheckItemList is refilled; otherwise the current list is kept.
     */
    private class TaskCheckList extends AsyncTask<Void, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                mCheckupItemItemBean = mBusiness.getCheckItemList("4");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // onPostExecute decides what to show from mCheckupItemItemBean itself; this flag only
            // goes on to the superclass.
            return mCheckupItemItemBean.isResult();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (mCheckupItemItemBean != null && mCheckupItemItemBean.getData() != null && !mCheckupItemItemBean.getData().isEmpty()) {
                CheckupItemItemListInfoBean dataBean = mCheckupItemItemBean.getData().get(0);
                List<CheckupItemItemListListBean> temList = dataBean.getCheckupItemItemList();
                if (NullUtil.isNotNull(temList)) {
                    mCheckItemList.clear();
                    mCheckItemList.addAll(temList);
                    mCheckItemAdapter.notifyDataSetChanged();
                }
            }
            hideWaitingDialog();
            super.onPostExecute(result);
        }
    }

    /**
     * Uploads the assembled evaluation; the photos follow only after the server accepts it.
     */
    private class TaskSubmit extends AsyncTask<Void, Integer, Boolean> {
        private HttpResultBase httpResultBase;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The submit button stays disabled until onPostExecute re-enables it, so it cannot
            // start a second upload while this one runs.
            buttonSubmit.setFocusable(false);
            buttonSubmit.setEnabled(false);
            showWaitingDialog(false); // 显示等待
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // savePictures and UploadPicture run only when the assessment upload reports
                // success. An exception leaves httpResultBase as it was, and the returned flag is
                // true only when a response exists and reports success.
                httpResultBase = mBusiness.uploadSellAssess(evaLuation);
                if (httpResultBase.isResult()) {
                    mBusiness.savePictures(mListPhoto1);
                    mBusiness.UploadPicture();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return httpResultBase != null && httpResultBase.isResult();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                // On success, two EventBus messages with ids 1 and 2 are posted, a toast is shown
                // and the screen is closed. On failure, the server's error text is shown only if a
                // response arrived.
                EventBus.getDefault().post(new EventMessage(1, "breedboard_add"));
                EventBus.getDefault().post(new EventMessage(2, "framboard_add"));
                Toast.makeText(mBaseContext, "提交成功", Toast.LENGTH_SHORT).show();
                onBackPressed();
            } else {
                if (httpResultBase != null) {
                    Toast.makeText(mBaseContext, httpResultBase.getErrorDesc(), Toast.LENGTH_SHORT).show();
                }
            }
            // The button and the dialog are restored in both branches.
            buttonSubmit.setFocusable(true);
            buttonSubmit.setEnabled(true);
            hideWaitingDialog();
            super.onPostExecute(result);
        }
    }

    /**
     * Maps a level id to the amount text typed for it; "" means zero or empty. checkParam builds
     * its EvaluationItems from this map.
     */
    private Map<String, String> mMapLevelData = new HashMap<>();
    /**
     * Level definitions loaded by TaskInit; the same list backs AdapterCropEdit and is walked by
     * checkParam and updateUI.
     */
    private List<LevelInfo> mListLevelInfo = new ArrayList<>();
    private AdapterCropEdit adapterCropEdit;

    /**
     * ListView adapter with one row per level: the level description as the label and an editable
     * amount.
     */
    private class AdapterCropEdit extends BaseAdapter {

        private Activity cropEditActivity = null;
        private List<LevelInfo> mLevelInfos = null;

        public AdapterCropEdit(Activity contextActivity) {
            cropEditActivity = contextActivity;
        }

        public void setData(List<LevelInfo> gData) {
            mLevelInfos = gData;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mLevelInfos.size();
        }

        @Override
        public LevelInfo getItem(int position) {
            return mLevelInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are recycled through a ViewHolder stored in the view tag. The amount shown comes
         * from item.getAmount, which TaskInit blanks, not from mMapLevelData.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(cropEditActivity).inflate(R.layout.layout_sellassess_out_item, null);
                viewHolder = new ViewHolder();
                viewHolder.tv_key = (TextView) convertView.findViewById(R.id.tv_key);
                viewHolder.edt_value = (ExtendedEditText) convertView.findViewById(R.id.edt_value);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final ViewHolder finalViewHolder = viewHolder;
            final LevelInfo item = mLevelInfos.get(position);
            viewHolder.tv_key.setText(item.getDescription());
            finalViewHolder.edt_value.setText(NullUtil.setNotNullStr_cutZero("" + item.getAmount()));

            // A text watcher exists only while the field has focus and is removed again when focus
            // is lost. Because of this, the setText above does not fire updateUI while a row is
            // being bound, and only typing by the user reaches mMapLevelData.
            viewHolder.edt_value.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean isFocus) {
                    if (finalViewHolder.edt_value.hasFocus()) {
                        finalViewHolder.edt_value.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                finalViewHolder.updateUI(position, item.getId(), s.toString());
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                    } else {
                        finalViewHolder.edt_value.clearTextChangedListeners();
                    }
                }
            });
            return convertView;
        }

        private class ViewHolder {
            public TextView tv_key;
            public ExtendedEditText edt_value;

            /**
             * Records one level's amount and recomputes the planned total over all levels, writing
             * it to evaLuation and tvJihuachulanshu. Example: A "10" and B "2.5" give 12.5. Typing
             * "3." returns at the "." so the map keeps the "3" stored on the previous keystroke.
             */
            public void updateUI(int position, String id, String data) {
                String lastStr = (data.length() > 0) ? data.substring(data.length() - 1) : "";
                if (lastStr.equals(".")) {
                    return;
                }

                // Zero, empty and lone-"." input are all stored as "", which checkParam treats as
                // no amount for that level.
                if (getEditString2Double(data) == 0) {
                    mMapLevelData.put(id, "");
                } else
                    mMapLevelData.put(id, data);
                Double totalAmount = 0.0;
                for (int i = 0; i < mLevelInfos.size(); i++) {
                    String value = mMapLevelData.get(mLevelInfos.get(i).getId());
                    Double amount = NullUtil.isNotNull(value) ? getEditString2Double("" + value) : 0;
                    totalAmount = Arith.add(totalAmount, amount);
                }
                evaLuation.setPlantoreleaseacount(ConvertUtil.doubleToStr_noReserve(totalAmount));
                tvJihuachulanshu.setText(ConvertUtil.doubleToStr_noReserve(totalAmount));

            }
        }
    }

    /**
     * Reruns the contract sync for the current pickdate after a selling date is picked. When the
     * call fails or returns no records, the previously shown values and the evaLuation fields are
     * left unchanged.
     */
    private class TaskSellAssessSync extends AsyncTask<Void, Integer, Boolean> {
        private HttpResultSellAssessSyncBean sellAssessSync;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                showWaitingDialog(false); // 显示等待
            } catch (Exception e) {
                e.printStackTrace();
                cancel(true);
                hideWaitingDialog(); // 隐藏等待
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                sellAssessSync = mBusiness.getSellAssessSync(contractid, pickdate);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            try {
                if (result != null) {
                    if (result) {
                        if (NullUtil.isNotNull(sellAssessSync.getData())) {
                            HttpResultSellAssessSyncBean.DataBean dataBean = sellAssessSync.getData().get(0);
                            tvShangmiaoriqi.setText(mBusiness.DateLong2String("yyyy-MM-dd", dataBean.getSeedlingdate()));
                            tvSiweiriling.setText(dataBean.getFeedingage());
                            tvCunlanshu.setText(dataBean.getInventory());

                            evaLuation.setSeedlingdate(dataBean.getSeedlingdate());
                            evaLuation.setFeedingage(dataBean.getFeedingage());
                            evaLuation.setInventory(dataBean.getInventory());
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog(); // 隐藏等待
            }
        }
    }

    /**
     * Handles taps on the photo grid: the trailing add cell opens the camera or album choice, and
     * any other cell offers cancel, show or delete for that photo.
     */
    private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            if (mAdapter4Photo.isLast(position)) {
                // The add cell sits at index N when N photos exist, so this check rejects further
                // adds once N reaches C_MAX_PICTURE_NUMBER.
                if (position >= C_MAX_PICTURE_NUMBER) {
                    Toast.makeText(mContext, getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
                } else {
                    showOption4Picture(parent, new Runnable() {
                        @Override
                        public void run() {
                            mTakePicture = true; // 照相标志
                            // Camera branch: sets mTakePicture and creates a new target file
                            // before launching with request 6655, which onActivityResult handles.
                            mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                            takePhoto_new(6655, mFilePhoto.getPath());
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            mTakePicture = false; // 照相标志
                            // Album branch: clears mTakePicture and passes the current photo list
                            // to setPhotoCount before the album opens with the same request code
                            // 6655.
                            mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                            setPhotoCount(mListPhoto1);
                            getPhotoFromAlbum_new(6655);
                        }
                    });
                }
            } else {
                // Any cell other than the add cell is a real photo, so position indexes
                // mListPhoto1 directly. The positive button only dismisses the dialog.
                new AlertDialog.Builder(mContext).setTitle(getString(R.string.alert_title_prompt)).setMessage(getString(R.string.alert_message_photo))
                        .setPositiveButton(getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).setNeutralButton(getString(R.string.alert_button_show), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PictureInfo pictureInfo = mListPhoto1.get(position);
                        Intent intent = new Intent(mContext, ShowPictureActivity.class);
                        intent.putExtra("picture", pictureInfo.getPath());
                        // Opens the photo by its path in ShowPictureActivity using request code
                        // 20.
                        startActivityForResult(intent, 20);
                    }
                }).setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // After removing the photo, the grid data is rebuilt as the remaining
                        // photos plus the trailing add cell, so the add cell stays last.
                        mListPhoto1.remove(position);
                        List<PictureInfo> listData = new ArrayList<>();
                        PictureInfo model = new PictureInfo();
                        if (mListPhoto1 != null) {
                            listData.addAll(mListPhoto1);
                        }
                        listData.add(model);
                        mAdapter4Photo.setData(listData);
                    }
                }).show();
            }
        }
    }

}
