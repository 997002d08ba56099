/*
 * Shows the read-only details of one death record and lets the user view its photos and video,
 * share a screenshot, or open the edit screen. In normal mode TaskInit loads the record by
 * matching the intent's record ID against the contract's death history. In remind mode
 * TaskInitRemind first fetches the record by remind ID, refreshes contract and farmer data, and
 * then starts TaskInit, which uses the fetched bean. Background steps store their results in
 * activity fields (record, photo lists, contract state, dead-amount count), and
 * TaskInit.onPostExecute reads those fields to fill the views. After an edit returns RESULT_OK in
 * remind mode, the whole load runs again.
 */
package com.valbelio.zhogmanager.activitys.feeding;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.google.gson.Gson;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.ShowPictureActivity;
import com.valbelio.zhogmanager.activitys.function.VideoPlayerActivity;
import com.valbelio.zhogmanager.adapter.Adapter4Photo;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.entity.ContractInfo;
import com.valbelio.zhogmanager.entity.ContractState;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.VisitDeadRecordY;
import com.valbelio.zhogmanager.entity.VisitDeadTotalY;
import com.valbelio.zhogmanager.functionNew.notification.entity.DeathCheckBean;
import com.valbelio.zhogmanager.model.dead.HttpResultDeadAmountCount;
import com.valbelio.zhogmanager.util.AliOSSUtil;
import com.valbelio.zhogmanager.util.FileUtil;
import com.valbelio.zhogmanager.util.NullUtil;
import com.valbelio.zhogmanager.util.PhotoUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VisitDeadDetailsActivity extends BaseActivity {
    /**
     * Intent extra keys. The feeder-ID key is never read here and is only written when this screen
     * launches the edit screen.
     */
    public static final String C_PARAM_INPUT_CONTRACT_ID_4_WEB = "contractID4Web";
    public static final String C_PARAM_INPUT_FEEDER_ID_4_WEB = "feederID4Web";
    /**
     * Holds the record ID that TaskInit compares with each record's getId() to pick the record to
     * show.
     */
    public static final String C_PARAM_DEAD_ID = "deadID";

    @BindView(R.id.imageView_left)
    ImageView imageViewLeft;
    @BindView(R.id.textView_caption)
    TextView textViewCaption;
    @BindView(R.id.imageView_cutpic)
    ImageView imageViewCutpic;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.textView_content_dstatus)
    TextView textViewContentDstatus;//状态
    @BindView(R.id.imageView_edit)
    ImageView imageViewEdit;
    @BindView(R.id.textView_content_date)
    TextView textViewContentDate;//日期
    @BindView(R.id.textView_content_factory_code)
    TextView textViewContentFactoryCode;
    @BindView(R.id.textView_content_factory_value)
    TextView textViewContentFactoryValue;
    @BindView(R.id.textView_content_death_code)
    TextView textViewContentDeathCode;
    @BindView(R.id.textView_content_death_code_value)
    TextView textViewContentDeathCodeValue;
    @BindView(R.id.textView_content_number)
    TextView textViewContentNumber;
    @BindView(R.id.textView_content_number_value)
    TextView textViewContentNumberValue;
    @BindView(R.id.textView_content_feed_age)
    TextView textViewContentFeedAge;
    @BindView(R.id.textView_content_feed_age_value)
    TextView textViewContentFeedAgeValue;
    @BindView(R.id.textView_content_siwei_age)
    TextView textViewContentSiweiAge;
    @BindView(R.id.textView_content_siwei_age_value)
    TextView textViewContentSiweiAgeValue;
    @BindView(R.id.textView_content_cause)
    TextView textViewContentCause;
    @BindView(R.id.textView_content_cause_value)
    TextView textViewContentCauseValue;
    @BindView(R.id.textView_content_deal)
    TextView textViewContentDeal;
    @BindView(R.id.textView_content_deal_value)
    TextView textViewContentDealValue;
    @BindView(R.id.textView_content_remark)
    TextView textViewContentRemark;
    @BindView(R.id.textView_content_remark_value)
    TextView textViewContentRemarkValue;
    @BindView(R.id.layout_content)
    LinearLayout layoutContent;
    @BindView(R.id.textView_content_Isinsurance)
    TextView textViewContentIsinsurance;//是否购买商业保险
    @BindView(R.id.textView_content_Inspection)
    TextView textViewContentInspection;//探头内检
    @BindView(R.id.textView_content_Isinsurance_tv)
    TextView textViewContentIsinsuranceTv;
    @BindView(R.id.textView_content_Inspection_tv)
    TextView textViewContentInspectionTv;
    @BindView(R.id.layout_content_insurancephoto)
    LinearLayout layoutContentInsurancephoto;
    @BindView(R.id.textView_content_deadrate_value)
    TextView textViewContentDeadrateValue;
    @BindView(R.id.textView_content_pici)
    TextView textViewContentPici;
    @BindView(R.id.gridView_content_insurancephoto)
    NoScrollGridview gridViewContentInsurancephoto;
    @BindView(R.id.layout_content_photo)
    LinearLayout layoutContentPhoto;
    @BindView(R.id.gridView_content_photo)
    NoScrollGridview gridViewContentPhoto;
    @BindView(R.id.layout_content_confirm_photo)
    LinearLayout layoutContentConfirmPhoto;
    @BindView(R.id.gridView_content_confirm_photo)
    NoScrollGridview gridViewContentConfirmPhoto;
    @BindView(R.id.textView_content_Isinsurance_number)
    TextView textViewContentIsinsuranceNumber;
    @BindView(R.id.textView_content_Isinsurance_number_value)
    TextView textViewContentIsinsuranceNumberValue;
    @BindView(R.id.textView_content_Isinsurance_alldead)
    TextView textViewContentDeadAllnumberValue;
    @BindView(R.id.ll_isinsurance)
    LinearLayout llIsinsurance;
    @BindView(R.id.ll_deadallnum)
    LinearLayout llDeadAllnum;
    @BindView(R.id.ll_isinsurance_number)
    LinearLayout llIsinsuranceNumber;
    @BindView(R.id.ll_inspection)
    LinearLayout llInspection;
    @BindView(R.id.img_video)
    ImageView imgVideo;
    @BindView(R.id.layout_video)
    LinearLayout layoutVideo;
    //Intent变量
    private String mContractID4AppInput = null;//合同ID
    /**
     * Assigned only in TaskInitRemind, so it stays null in normal mode.
     */
    private String mFarmerID4AppInput = null;//养户ID
    /**
     * Record ID in normal mode. In remind mode onCreate overwrites it with the remind ID, and
     * TaskInitSendPlan passes it on as the remind ID.
     */
    private String mDeadIdInput = null;
    //全局变量
    private IBusiness mBusiness;
    private ContractState mContractState;
    /**
     * Scene photos of the matched record. Set in TaskInit's background step and read by the photo
     * grid and its click handler.
     */
    private List<PictureInfo> mListPhoto1;
    /**
     * Confirmation photos of the matched record.
     */
    private List<PictureInfo> mListPhoto2;
    /**
     * Set to an empty list when the record has no insurance photos, so the grid code gets a list
     * instead of null.
     */
    private List<PictureInfo> mListPhoto3;//保险图片
    /**
     * The record whose ID matched. It stays null when nothing matches.
     */
    private VisitDeadTotalY mVisitDeadTotal = null;
    /**
     * Filled by TaskInitRemind. When it is non-null in remind mode, TaskInit takes the record from
     * it instead of from the contract history.
     */
    private DeathCheckBean deathCheckBean;
    /**
     * Cleared when the video thumbnail is tapped. It is set again once the player starts or the
     * download fails, so a second tap during a download is ignored.
     */
    private boolean isClick = true;//防止点击过快
    /**
     * Read in TaskInit.onPreExecute on the UI thread, before the background step decides whether
     * to fetch the dead-amount count.
     */
    private boolean isShowInsurance = false;
    /**
     * Feature flag for the video section, read in TaskInit.onPreExecute.
     */
    private boolean videoShow;
    // 是否是待办列表过来的查看
    private boolean isRemind;
    // 是否可以更新状态到待提醒
    private boolean isRemindUpdate;
    /**
     * Fetched only when the insurance feature is on. Its total is displayed only when isResult()
     * is true, and it is read through getErrorDesc().
     */
    private HttpResultDeadAmountCount deadAmountCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_dead_details);
        // Binding has to run after setContentView and before any view field is used, such as the
        // screenshot listener below.
        ButterKnife.bind(this);
        mBusiness = MBusinessManager.getInstance();
        Intent intent = this.getIntent();
        mContractID4AppInput = intent.getStringExtra(C_PARAM_INPUT_CONTRACT_ID_4_WEB);
        mDeadIdInput = intent.getStringExtra(C_PARAM_DEAD_ID);
        // These flags come from the caller. isRemindUpdate only decides later whether the edit
        // button is shown.
        isRemind = intent.getBooleanExtra("C_PARAM_IS_REMIND_TYPE", false);
        isRemindUpdate = intent.getBooleanExtra("C_PARAM_IS_REMIND_UPDATE", false);
        imageViewCutpic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 截屏分享
                sharePic(scrollView);
            }
        });
        // In remind mode the record is found by remind ID. TaskInitRemind runs first and starts
        // TaskInit when it finishes; otherwise TaskInit runs directly.
        if (isRemind) {
            mDeadIdInput = intent.getStringExtra("C_PARAM_REMIND_ID");
            new TaskInitRemind().execute();;
        } else {
            new TaskInit().execute();
        }
    }

    @OnClick(R.id.imageView_left)
    public void onViewClicked(View view) {
        // Only the back arrow is bound, and it closes the screen.
        switch (view.getId()) {
            case R.id.imageView_left:
                finish();
                break;
        }
    }

    /**
     * 初始化
     */
    private class TaskInit extends AsyncTask<Void, Integer, Boolean> {
        private Boolean mTemp = true;
        private ContractInfo mContractInfo = null;
        private List<Option> mListDeadDeal = null;
        private List<Option> mListIsinsurance = null;

        /**
         * Runs on the UI thread before doInBackground, so both feature flags are set before the
         * background step reads isShowInsurance.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showWaitingDialog(false);
            videoShow = mBusiness.IsFunctionEnable("DEATH-VIDEO");
            isShowInsurance = mBusiness.IsFunctionEnable("DEATH-INSURANCE", false);
        }

        @Override
        protected Boolean doInBackground(Void... arg0) {
            try {
                if (isShowInsurance) {
                    deadAmountCount = mBusiness.getDeadAmountCount(mDeadIdInput);
                }
                // The contract state supplies the death-rate text (getSitem006) shown later.
                mContractState = mBusiness.D_GetContractState(mContractID4AppInput);
                List<VisitDeadTotalY> listHistory;
                // In remind mode with a fetched bean, only that single record is checked. If the
                // bean is null, even in remind mode, the contract history is searched instead.
                if (isRemind && deathCheckBean != null) {
                    String appdead =
                            deathCheckBean.getTotalY().getVisitDeadRecordY().getId();
                    // If the ID does not match, the photo lists and mVisitDeadTotal keep their
                    // earlier values, which are null on the first load.
                    if (mDeadIdInput.equals(appdead)) {
                        mListPhoto2 = deathCheckBean.getTotalY().getListConfirmPhoto();
                        mListPhoto1 = deathCheckBean.getTotalY().getListPhoto();
                        if (NullUtil.isNotNull(deathCheckBean.getTotalY().getListInsurancePhoto())) {
                            mListPhoto3 = deathCheckBean.getTotalY().getListInsurancePhoto();
                        } else mListPhoto3 = new ArrayList<PictureInfo>();
                        mVisitDeadTotal = deathCheckBean.getTotalY();
                    }
                } else {
                    listHistory =
                            mBusiness.Y_GetVisitDeadInfoByContract(mContractID4AppInput);
                    // The loop does not break, so if several records share the ID, the last one in
                    // the list wins.
                    for (VisitDeadTotalY item : listHistory) {
                        String appdead = item.getVisitDeadRecordY().getId();
                        if (mDeadIdInput.equals(appdead)) {
                            mListPhoto2 = item.getListConfirmPhoto();
                            mListPhoto1 = item.getListPhoto();
                            if (NullUtil.isNotNull(item.getListInsurancePhoto())) {
                                mListPhoto3 = item.getListInsurancePhoto();
                            } else mListPhoto3 = new ArrayList<PictureInfo>();
                            mVisitDeadTotal = item;
                        }
                    }

                }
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
                if (result == null || !result) {
                    Toast.makeText(VisitDeadDetailsActivity.this, R.string.upload_defeat,
                            Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    // The record is captured by the click listeners and the edit lambda below, so
                    // it must stay effectively final.
                    VisitDeadRecordY mVisitDeadRecord = mVisitDeadTotal.getVisitDeadRecordY();
                    Log.i("recordY", "onPostExecute: " + new Gson().toJson(mVisitDeadRecord));
                    String mStateEdit = mVisitDeadRecord.getDstatus();//记录状态
                    String mStateDelete = mVisitDeadRecord.getDstatus();//记录状态
                    // Builds feature codes from the status. For status "C10" these are
                    // "ST-M-E-C-C10" for edit and "ST-M-D-C-C10" for delete.
                    String editLogicCode = String.format("%s-M-E-C-%s", "ST", mStateEdit);
                    boolean isEnableEdit = mBusiness.IsFunctionEnable(editLogicCode);
                    editLogicCode = String.format("%s-M-D-C-%s", "ST", mStateDelete);
                    boolean isEnableDelete = mBusiness.IsFunctionEnable(editLogicCode);
                    String pici = mVisitDeadRecord.getBranchcode();
                    textViewContentPici.setText(pici);
                    String state = mVisitDeadRecord.getDstatus();
                    String mStatus = mBusiness.GetStateCaption(state);
                    textViewContentDstatus.setText(mStatus);
                    // Formats the record's date value as a yyyy-MM-dd string through the business
                    // layer.
                    String mDate = mBusiness.DateLong2String("yyyy-MM-dd",
                            mVisitDeadRecord.getObDate());
                    textViewContentDate.setText(mDate);
                    textViewContentFactoryValue.setText(mVisitDeadRecord.getFactoryname());
                    textViewContentDeathCodeValue.setText(mVisitDeadRecord.getDeathcode());
                    //死亡数量
                    textViewContentNumberValue.setText(mVisitDeadRecord.getAmount());
                    // The int ages are converted to strings because TextView.setText(int) would
                    // treat the number as a string resource ID.
                    textViewContentFeedAgeValue.setText(Integer.toString(mVisitDeadRecord.getFeedingage()));
                    textViewContentSiweiAgeValue.setText(Integer.toString(mVisitDeadRecord.getBirthage()));
                    textViewContentCauseValue.setText(mVisitDeadRecord.getReaseon());
                    textViewContentDealValue.setText(mVisitDeadRecord.getProcess());
                    textViewContentRemarkValue.setText(mVisitDeadRecord.getRemark());
                    textViewContentDeadrateValue.setText(mContractState.getSitem006());
                    // 报案号
                    textViewContentIsinsuranceNumberValue.setText(mVisitDeadRecord.getReportNumber());
                    // The report-number row starts hidden. It is shown only when the insurance
                    // option's name below equals "是".
                    llIsinsuranceNumber.setVisibility(View.GONE);
                    // The same flag is checked again here on the UI thread to decide whether the
                    // insurance rows are shown at all.
                    if (mBusiness.IsFunctionEnable("DEATH-INSURANCE", false)) {
                        llInspection.setVisibility(View.VISIBLE);
                        llIsinsurance.setVisibility(View.VISIBLE);
                        layoutContentInsurancephoto.setVisibility(View.VISIBLE);
                        // The options from the "diluent_status" code are used to look up names for
                        // both the insurance ID and the inspection ID.
                        List<Option> listdeadinsurance =
                                mBusiness.GetSystemCode("diluent_status");
                        for (int i = 0; i < listdeadinsurance.size(); i++) {
                            if (listdeadinsurance.get(i).getId().equals(mVisitDeadRecord.getReportinsurance())) {
                                textViewContentIsinsurance.setText(listdeadinsurance.get(i).getName());//是否购买保险
                                // A match whose name is "是" (yes) reveals the report-number row.
                                // Any other name hides it again.
                                if ((listdeadinsurance.get(i).getName()).equals("是")) {
                                    llIsinsuranceNumber.setVisibility(View.VISIBLE);
                                } else {
                                    llIsinsuranceNumber.setVisibility(View.GONE);
                                }
                            }
                        }
                        // 保险图片
                        if (NullUtil.isNotNull(mListPhoto3)) {
                            layoutContentInsurancephoto.setVisibility(View.VISIBLE);
                            Adapter4Photo adapter_photo1 =
                                    new Adapter4Photo(mActivity_2);
                            adapter_photo1.setData(mListPhoto3);
                            gridViewContentInsurancephoto.setAdapter(adapter_photo1);
                            gridViewContentInsurancephoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    try {
                                        // The position indexes the same list given to the adapter.
                                        // An out-of-range index is caught and only logged.
                                        PictureInfo pictureInfo = mListPhoto3.get(position);
                                        Intent intent =
                                                new Intent(mActivity_2, ShowPictureActivity.class);
                                        intent.putExtra("picture", pictureInfo.getPath());
                                        mActivity_2.startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                        //死亡总数
                        if (NullUtil.isNotNull(deadAmountCount) && deadAmountCount.isResult()) {
                            llDeadAllnum.setVisibility(View.VISIBLE);
                            textViewContentDeadAllnumberValue.setText(deadAmountCount.getErrorDesc());
                        }
                        //探头内检
                        for (int i = 0; i < listdeadinsurance.size(); i++) {
                            if (listdeadinsurance.get(i).getId().equals(mVisitDeadRecord.getInspection())) {
                                textViewContentInspection.setText(listdeadinsurance.get(i).getName());//探头内检
                            }
                        }
                    } else {
                        // With the insurance feature off, the insurance rows, the insurance photos
                        // and the dead total are all hidden.
                        llIsinsurance.setVisibility(View.GONE);
                        layoutContentInsurancephoto.setVisibility(View.GONE);
                        llDeadAllnum.setVisibility(View.GONE);
                    }
                    // 现场图片
                    if (NullUtil.isNotNull(mListPhoto1)) {
                        layoutContentPhoto.setVisibility(View.VISIBLE);
                        Adapter4Photo adapter_photo1 =
                                new Adapter4Photo(mActivity_2);
                        adapter_photo1.setData(mListPhoto1);
                        gridViewContentPhoto.setAdapter(adapter_photo1);
                        gridViewContentPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                try {
                                    PictureInfo pictureInfo = mListPhoto1.get(position);
                                    Intent intent =
                                            new Intent(mActivity_2, ShowPictureActivity.class);
                                    intent.putExtra("picture", pictureInfo.getPath());
                                    mActivity_2.startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        // 视频
                        if (!videoShow) {
                            layoutVideo.setVisibility(View.GONE);
                        } else {
                            // 显示视频
                            if (NullUtil.isNull(mVisitDeadRecord.getVideo())) {
                                layoutVideo.setVisibility(View.GONE);
                            } else {
                                layoutVideo.setVisibility(View.VISIBLE);
                                // Both the thumbnail and its click handler are attached only when
                                // a thumbnail path is present.
                                if (mVisitDeadRecord.getVideopic() != null && !mVisitDeadRecord.getVideopic().equals("")) {
                                    Picasso.with(mContext)
                                            .load(PhotoUtil.photo2PhotoUrl(mVisitDeadRecord.getVideopic()))
                                            .into(imgVideo);
                                    imgVideo.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (isClick) {
                                                isClick = false;
                                                // 判断视频是否已经存在，不存在则下载，下载完成后播放
                                                final String playUrl = Environment.getExternalStorageDirectory().getPath() + File.separator + "DCIM"
                                                        + File.separator
                                                        + mVisitDeadRecord.getVideo().substring(mVisitDeadRecord.getVideo().lastIndexOf("/") + 1);
                                                // A file already on disk is played at once, with no
                                                // download.
                                                if (FileUtil.fileIsExists(playUrl)) {
                                                    Intent intent = new Intent(mActivity_2, VideoPlayerActivity.class);
                                                    intent.putExtra("VIDEOURL", playUrl);
                                                    intent.putExtra("VIDEOPHOTO", PhotoUtil.photo2PhotoUrl(mVisitDeadRecord.getVideopic()));
                                                    startActivity(intent);
                                                    isClick = true;
                                                } else {
                                                    //没有就下载
                                                    AliOSSUtil aliOSSUtil = new AliOSSUtil();
                                                    aliOSSUtil.init(mContext);
                                                    // The object key passed to download is the file name
                                                    // alone, the same name that forms the local path.
                                                    aliOSSUtil.downloadFile(mVisitDeadRecord.getVideo().substring(mVisitDeadRecord.getVideo().lastIndexOf("/") + 1),
                                                            playUrl, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
                                                                @Override
                                                                public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                                                                    // The downloaded content is saved to the local path
                                                                    // before the player is started with that path.
                                                                    FileUtil.saveFile(result.getObjectContent(), playUrl);
                                                                    Intent intent = new Intent(mActivity_2, VideoPlayerActivity.class);
                                                                    intent.putExtra("VIDEOURL", playUrl);
                                                                    intent.putExtra("VIDEOPHOTO", PhotoUtil.photo2PhotoUrl(mVisitDeadRecord.getVideopic()));
                                                                    startActivity(intent);
                                                                    isClick = true;
                                                                }

                                                                @Override
                                                                public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
                                                                    isClick = true;
                                                                }
                                                            });

                                                }
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }
                    // 确认图片
                    if (NullUtil.isNotNull(mListPhoto2)) {
                        layoutContentConfirmPhoto.setVisibility(View.VISIBLE);
                        Adapter4Photo adapter_photo1 =
                                new Adapter4Photo(mActivity_2);
                        adapter_photo1.setData(mListPhoto2);
                        gridViewContentConfirmPhoto.setAdapter(adapter_photo1);
                        gridViewContentConfirmPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                                try {
                                    PictureInfo pictureInfo = mListPhoto2.get(position);
                                    Intent intent =
                                            new Intent(mActivity_2, ShowPictureActivity.class);
                                    intent.putExtra("picture", pictureInfo.getPath());
                                    mActivity_2.startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    }

                    // 可更新提醒且状态为 C10/C30 时显示编辑按钮
                    if (isRemindUpdate && (mVisitDeadRecord.getDstatus().equals("C10") || mVisitDeadRecord.getDstatus().equals("C30"))) {
                        imageViewEdit.setVisibility(View.VISIBLE);
                    } else {
                        imageViewEdit.setVisibility(View.INVISIBLE);
                    }

                    // The listener is attached whatever the visibility. An INVISIBLE view receives
                    // no clicks, so it takes effect only when the button is shown.
                    imageViewEdit.setOnClickListener(v -> new TaskInitSendPlan().execute(mVisitDeadRecord.getContractid(), mVisitDeadRecord.getFarmerid()));

                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }

    // 切换按钮到“我要报备”
    private class TaskInitSendPlan extends AsyncTask<String, Void, Boolean> {
        String mContractid;
        String mFarmerid;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showWaitingDialog(true);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // With any argument count other than two, both IDs stay null and null extras are sent
            // to the edit screen.
            if (params.length == 2) {
                mContractid = params[0];
                mFarmerid = params[1];
            }
            // The result value is not used by onPostExecute.
            return null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            hideWaitingDialog();
            Intent intent_edit =
                    new Intent(mContext, VisitDeadEditActivity.class);
            intent_edit.putExtra(VisitDeadDetailsActivity.C_PARAM_INPUT_CONTRACT_ID_4_WEB,
                    mContractid);
            intent_edit.putExtra(VisitDeadDetailsActivity.C_PARAM_INPUT_FEEDER_ID_4_WEB,
                    mFarmerid);
            // 保存提醒ID
            intent_edit.putExtra("C_PARAM_REMIND_ID", mDeadIdInput);
            intent_edit.putExtra("C_PARAM_IS_REMIND_TYPE", true);
            intent_edit.putExtra("deadnum",mVisitDeadTotal.getVisitDeadRecordY().getAmount());
            // onActivityResult does not check request code 20. Any RESULT_OK triggers the refresh.
            startActivityForResult(intent_edit, 20);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 如果是提醒过来，刷新信息
            if (isRemind) {
                new TaskInitRemind().execute();
            }
        }
    }

    /**
     * Loads the record for remind mode, refreshes related data with the resolved IDs, and then
     * hands off to TaskInit.
     */
    private class TaskInitRemind extends AsyncTask<Void, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The edit button is shown and the screenshot button hidden while loading. TaskInit
            // later sets the final edit-button visibility.
            imageViewEdit.setVisibility(View.VISIBLE);
            imageViewCutpic.setVisibility(View.INVISIBLE);
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... arg0) {
            try {
                // Looks up the record by the remind ID with an empty first argument. The result is
                // kept in deathCheckBean for TaskInit.
                deathCheckBean = mBusiness.H_GetCheckDeathHistory("", mDeadIdInput);
                // The IDs are replaced only when the whole chain down to the record is present and
                // each ID is non-null. Otherwise the intent's contract ID and a null farmer ID are
                // used.
                if (NullUtil.isNotNull(deathCheckBean) && NullUtil.isNotNull(deathCheckBean.getTotalY()) && NullUtil.isNotNull(deathCheckBean.getTotalY().getVisitDeadRecordY())) {
                    if (NullUtil.isNotNull(deathCheckBean.getTotalY().getVisitDeadRecordY().getContractid())) {//合同ID
                        mContractID4AppInput = deathCheckBean.getTotalY().getVisitDeadRecordY().getContractid();
                    }
                    if (NullUtil.isNotNull(deathCheckBean.getTotalY().getVisitDeadRecordY().getFarmerid())) {
                        mFarmerID4AppInput = deathCheckBean.getTotalY().getVisitDeadRecordY().getFarmerid();
                    }
                }
                // These downloads run in sequence with the IDs resolved above, and all of them
                // finish before TaskInit is started.
                mBusiness.Y_DownloadContractState(mFarmerID4AppInput);
                mBusiness.DownloadFeeder();//下载养户
                mBusiness.Y_DownloadVisitDeadRecord(mFarmerID4AppInput, mContractID4AppInput, 0);//下载
                mBusiness.Y_DownloadContract(mFarmerID4AppInput,
                        mContractID4AppInput);// 下载
                mBusiness.Y_DownloadStockRecord(mFarmerID4AppInput, mContractID4AppInput, 0);//下载出库
                mBusiness.Y_DownloadMaterielInfo();//下载原料

                mBusiness.H_DownloadMaterielPriceHistory();//下载原料历史

            } catch (Exception e) {

            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            hideWaitingDialog();
            // Chains the normal load. It runs on the UI thread after the remind data has been
            // fetched.
            new VisitDeadDetailsActivity.TaskInit().execute();
        }
    }
}
