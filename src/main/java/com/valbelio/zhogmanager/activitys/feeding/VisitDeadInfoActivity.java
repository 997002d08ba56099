/*
 * Loads one contract's death and cull records for a feeder and shows them as an expandable list,
 * with add, edit, delete, inspection, detail, photo and video actions on each record. TaskInit
 * runs the load: onPreExecute wires the back and add buttons, doInBackground uploads pending
 * pictures, downloads records and fills the activity fields (contract, contract state, lock date,
 * initial age), and onPostExecute binds a fresh AdapterVisitDead. The adapter reads those shared
 * fields, especially lLockDate and the two ids, each time it binds a row, so rows are only correct
 * after a TaskInit run has finished. Child screens are all started with request code 20, and a
 * RESULT_OK return from any of them reruns TaskInit to reload the whole list.
 */
package com.valbelio.zhogmanager.activitys.feeding;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.valbelio.mitch.offline.MTimeManager;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.ShowPictureActivity;
import com.valbelio.zhogmanager.activitys.function.VideoPlayerActivity;
import com.valbelio.zhogmanager.adapter.Adapter4Photo;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.constant.Permission;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.entity.ContractInfo;
import com.valbelio.zhogmanager.entity.ContractState;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.VisitDeadRecordY;
import com.valbelio.zhogmanager.entity.VisitDeadTotalY;
import com.valbelio.zhogmanager.util.AliOSSUtil;
import com.valbelio.zhogmanager.util.FileUtil;
import com.valbelio.zhogmanager.util.NullUtil;
import com.valbelio.zhogmanager.util.PhotoUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 死淘信息
 */
public class VisitDeadInfoActivity extends BaseActivity {
    // 饲养员id
    public static final String C_PARAM_FEEDER_ID_4_WEB = "feeder_id_4_web";
    // 合同id
    public static final String C_PARAM_CONTRACT_ID_4_WEB = "contract_id_4_web";

    /**
     * View references looked up once in onCreate; the list and the add button are used again by
     * TaskInit on every reload.
     */
    private TextView mTextViewCaption = null;
    private ImageView mImageViewLeft = null;
    private ListView mListViewVisitDead = null;
    private Button mButtonAdd = null;

    /**
     * Non-null only while the delete confirmation is open. The delete handler returns early when
     * it is set, so a second tap cannot stack another dialog. Both dialog buttons set it back to
     * null.
     */
    private AlertDialog.Builder mBuilder = null;

    /**
     * Business facade used in two ways: for function-permission checks on the main thread while
     * binding rows, and for download, upload and local queries inside background tasks.
     */
    private IBusiness mBusiness = null;
    /**
     * Both ids come unchanged from the starting intent. They are forwarded to every child screen
     * under the keys feederID4Web and contractID4Web.
     */
    private String mFeederID4Web = null;
    private String mContractID4Web = null;
    private ContractInfo mContractInfo = null;
    /**
     * Passed to the record download. It is 1 when the starting intent has no
     * timeincontractActivity extra.
     */
    private long lTimeInActivity = 0;

    /**
     * Lock cutoff read from MSystemSetting.C_MAP_LOCK_TIME under key "50". Records whose
     * getObDate() is smaller are refused by both the edit and delete handlers with the "already
     * carried over" toast.
     */
    private long lLockDate = 0;
    /**
     * Loaded by D_GetContractState from the contract's id. It is then passed to D_GetRecvChildInfo
     * to look up initAge.
     */
    private ContractState mContractState = null;
    /**
     * Set on every load: the map's "initAge" value, or 0 when D_GetRecvChildInfo returns null.
     */
    private int initAge = 0;

    //视频功能
    private boolean videoShow;


    /**
     * Setup order matters: views are bound before TaskInit starts, because its onPreExecute
     * attaches listeners to them. Any exception during setup closes the activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.layout_activity_visit_dead_info);

            mImageViewLeft = (ImageView) findViewById(R.id.imageView_left);
            mTextViewCaption = (TextView) findViewById(R.id.textView_caption);
            mListViewVisitDead = (ListView) findViewById(R.id.listView_visit_dead);
            mButtonAdd = (Button) findViewById(R.id.button_add);

            // Missing string extras give null ids. Null ids then make the add, edit, inspection
            // and detail handlers return without opening anything.
            Intent intent = getIntent();
            mFeederID4Web = intent.getStringExtra(C_PARAM_FEEDER_ID_4_WEB);
            mContractID4Web = intent.getStringExtra(C_PARAM_CONTRACT_ID_4_WEB);
            lTimeInActivity = intent.getLongExtra("timeincontractActivity", 1);

            // Same business instance for the whole activity; the adapter and all tasks read it
            // through the outer field.
            mBusiness = MBusinessManager.getInstance();

            // Nothing is bound yet; the back and add buttons only respond once TaskInit's
            // onPreExecute has set their listeners.
            new TaskInit().execute();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * No cleanup; running tasks are not cancelled when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * requestCode is not checked. Any child returning RESULT_OK triggers a full reload, whether it
     * was the add, edit, inspection or detail screen (all use code 20).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or back-pressed child leaves the current list and its expansion state as
        // they are.
        if (resultCode != RESULT_OK) {
            return;
        }

        try {
            // A new TaskInit replaces the adapter, so after a reload only the first row is
            // expanded again.
            new TaskInit().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always hands RESULT_OK to the caller before closing, whether or not any record changed here.
     * The back arrow in the title bar also routes through this.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    /**
     * One load cycle. Each execution needs a fresh instance, because an AsyncTask can run only
     * once; reload sites therefore always construct a new TaskInit.
     */
    private class TaskInit extends AsyncTask<Void, Integer, Boolean> {
        /**
         * Filled in doInBackground and read in onPostExecute. The task's own lifecycle keeps these
         * two steps in order, so no synchronization is needed.
         */
        private List<VisitDeadTotalY> mListVisitDead = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            try {
                // The waiting dialog stays up until onPostExecute's finally block. If setup here
                // fails, the catch below hides it instead.
                showWaitingDialog(false);

                // Listeners are re-attached on every reload; each new one simply replaces the
                // previous one.
                mImageViewLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
                //视频功能是否打开
                videoShow = mBusiness.IsFunctionEnable("DEATH-VIDEO");
                // Add requires the contract loaded by a previous doInBackground, so taps made
                // before the first load finishes do nothing.
                mButtonAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // This permission is read on every tap, so changes take effect without a
                        // reload.
                        boolean bFuncEnable = mBusiness.IsFunctionEnable("CT-M-D-C10-ADD");
                        // mContractInfo stays null until a load has reached Y_GetContract; until
                        // then taps are ignored.
                        if (mContractInfo == null)
                            return;

                        // Adding is blocked only when both conditions hold: the contract's check
                        // status is C10 and CT-M-D-C10-ADD is enabled. The toast says the contract
                        // batch is not yet audited. If that function is disabled, a C10 contract
                        // can still add records.
                        if (mContractInfo.getCheckdstatus().equals("C10") && bFuncEnable) {
                            Toast.makeText(mBaseContext, "合同批次尚未审核，无法进行新增操作", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // An empty or missing contract id opens nothing, because the add screen
                        // needs it.
                        if (mContractID4Web == null || mContractID4Web.isEmpty())
                            return;

                        Intent intent = new Intent(VisitDeadInfoActivity.this, VisitDeadAddActivity.class);
                        intent.putExtra("feederID4Web", mFeederID4Web);
                        intent.putExtra("contractID4Web", mContractID4Web);
                        // Code 20 is shared by all child screens; onActivityResult reloads on
                        // RESULT_OK no matter which screen returned.
                        startActivityForResult(intent, 20);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                // A task cancelled before doInBackground gets onCancelled instead of
                // onPostExecute. The waiting dialog would never be hidden without the call below.
                cancel(true);
                hideWaitingDialog();
            }
        }

        /**
         * Runs its steps strictly in order. If any step throws, the rest are skipped and false is
         * returned, so onPostExecute keeps the old list. Fields set before the failure keep their
         * new values.
         */
        @Override
        protected Boolean doInBackground(Void... voids) {
            boolean bRet = false;

            try {
                // Pending pictures are uploaded before anything is downloaded.
                mBusiness.UploadPicture();
                // Auto-unboxing to long means a missing "50" entry throws here. That ends the load
                // with false before any records are fetched.
                lLockDate = MSystemSetting.C_MAP_LOCK_TIME.get("50");
                // Runs before the Y_Get reads below, so those reads happen only after this
                // download call has returned.
                mBusiness.Y_DownloadVisitDeadRecord(mFeederID4Web, mContractID4Web, lTimeInActivity);
                // The contract must be found: its getId() feeds the next call, and a null contract
                // throws and fails the whole load.
                mContractInfo = mBusiness.Y_GetContract(mContractID4Web);
                mContractState = mBusiness.D_GetContractState(mContractInfo.getId());
                // List handed to the new adapter in onPostExecute; each entry wraps a
                // VisitDeadRecordY plus its photo lists.
                mListVisitDead = mBusiness.Y_GetVisitDeadInfoByContract(mContractID4Web);

                //查询单据对应的信息
                Map<String, Object> mapRecvChildInfo = mBusiness.D_GetRecvChildInfo(mContractState, MTimeManager.getCurrentTime(VisitDeadInfoActivity.this));
                // A null map means no matching receive record; initAge falls back to 0.
                if (mapRecvChildInfo == null) {
                    initAge = 0;
                } else {
                    // The value must be an Integer. Any other type throws ClassCastException here,
                    // and a missing key unboxes null and throws, failing the load.
                    initAge = (Integer) mapRecvChildInfo.get("initAge");
                }

                bRet = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return bRet;
        }

        /**
         * A new adapter is bound only on success; on failure the list keeps its previous adapter.
         * The waiting dialog is hidden in every case.
         */
        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);

            try {
                // doInBackground returns a primitive, so null is only a defensive case here.
                if (aBoolean == null)
                    return;

                if (aBoolean) {
                    // A fresh adapter has no expansion history; setData expands position 0.
                    AdapterVisitDead adapterVisitDead = new AdapterVisitDead(VisitDeadInfoActivity.this);
                    adapterVisitDead.setData(mListVisitDead);
                    mListViewVisitDead.setAdapter(adapterVisitDead);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }

    /**
     * Renders each VisitDeadTotalY as a row. A row shows either the collapsed header alone or the
     * expanded header plus the details block. Expansion is tracked by position in mMapShowStatus,
     * because row views are recycled and cannot hold the state themselves.
     */
    private class AdapterVisitDead extends BaseAdapter {
        private Activity mActivity = null;
        private List<VisitDeadTotalY> mListData = null;
        /**
         * Position to expanded flag; a missing entry or false means collapsed. Keys are positions,
         * not record ids.
         */
        private Map<Integer, Boolean> mMapShowStatus = null;

        /**
         * Tap lock for video thumbnails, shared by every row. The first tap clears it; it is set
         * again only when the player opens or the download fails. Taps on any row's video are
         * ignored while a download is pending.
         */
        private boolean isClick = true;

        /**
         * The list stays null until setData; getCount then reports 0.
         */
        public AdapterVisitDead(Activity activity) {
            mActivity = activity;
            mMapShowStatus = new HashMap<Integer, Boolean>();
        }

        /**
         * Replaces the data and resets expansion so only the first row starts open. Example: a
         * list of three records shows row 0 expanded and rows 1 and 2 collapsed.
         */
        public void setData(List<VisitDeadTotalY> listData) {
            mListData = listData;
            mMapShowStatus.clear();
            mMapShowStatus.put(0, true);
            notifyDataSetChanged();
        }

        /**
         * A null list throws inside the try, and the count stays 0, so an unset adapter shows an
         * empty list.
         */
        @Override
        public int getCount() {
            int nCount = 0;

            try {
                nCount = mListData.size();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return nCount;
        }

        /**
         * An out-of-range position or a null list is caught and returns null.
         */
        @Override
        public VisitDeadTotalY getItem(int position) {
            VisitDeadTotalY visitDeadRecordY = null;

            try {
                visitDeadRecordY = mListData.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return visitDeadRecordY;
        }

        /**
         * Rows have no stable ids; every item reports 0.
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Reuses convertView through the ViewHolder tag. A recycled view keeps whatever
         * visibility, text and listeners the previous row set, so every part that differs between
         * records is set again here. If any step throws, the whole activity finishes and null is
         * returned.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View viewItem = convertView;

            try {
                ViewHolder viewHolder = null;

                // First use of this row view: inflate, look up every child once, and cache them in
                // the tag.
                if (viewItem == null) {
                    viewItem = LayoutInflater.from(mActivity).inflate(R.layout.layout_list_visit_dead_info, null);

                    viewHolder = new ViewHolder();

                    // 展开
                    viewHolder.layoutTitleExpansion = (LinearLayout) viewItem.findViewById(R.id.layout_top_expansion);
                    viewHolder.imageViewExpansionDate = (ImageView) viewItem.findViewById(R.id.imageView_expansion_date);
                    viewHolder.textViewExpansionDate = (TextView) viewItem.findViewById(R.id.textView_expansion_date);
                    viewHolder.textViewExpansionDstatus = (TextView) viewItem.findViewById(R.id.textView_expansion_dstatus);
                    viewHolder.imageViewExpansionModify = (ImageView) viewItem.findViewById(R.id.imageView_expansion_modify);
                    viewHolder.imageViewExpansionCheck = (ImageView) viewItem.findViewById(R.id.imageView_expansion_check);
                    viewHolder.imageViewExpansionDelete = (ImageView) viewItem.findViewById(R.id.imageView_expansion_delete);
                    viewHolder.imageView_expansion_info = (ImageView) viewItem.findViewById(R.id.imageView_expansion_info);

                    // 关闭
                    viewHolder.layoutTitleClose = (LinearLayout) viewItem.findViewById(R.id.layout_top_close);
                    viewHolder.imageViewCloseDate = (ImageView) viewItem.findViewById(R.id.imageView_close_date);
                    viewHolder.textViewCloseDate = (TextView) viewItem.findViewById(R.id.textView_close_date);
                    viewHolder.textViewCloseDstatus = (TextView) viewItem.findViewById(R.id.textView_close_dstatus);
                    viewHolder.imageViewCloseDown = (ImageView) viewItem.findViewById(R.id.imageView_close_down);

                    // 详细
                    viewHolder.layoutContent = (LinearLayout) viewItem.findViewById(R.id.layout_content);

                    viewHolder.textView_content_factory_value = (TextView) viewItem.findViewById(R.id.textView_content_factory_value);
                    viewHolder.textViewContentFeedAge = (TextView) viewItem.findViewById(R.id.textView_content_feed_age);
                    viewHolder.textViewContentDeathCode = (TextView) viewItem.findViewById(R.id.textView_content_death_code_value);
                    viewHolder.textViewContentFeedAgeValue = (TextView) viewItem.findViewById(R.id.textView_content_feed_age_value);
                    viewHolder.textView_content_siwei_age_value = (TextView) viewItem.findViewById(R.id.textView_content_siwei_age_value);
                    viewHolder.textViewContentNumber = (TextView) viewItem.findViewById(R.id.textView_content_number);
                    viewHolder.textViewContentNumberValue = (TextView) viewItem.findViewById(R.id.textView_content_number_value);
                    viewHolder.textViewContentCause = (TextView) viewItem.findViewById(R.id.textView_content_cause);
                    viewHolder.textViewContentCauseValue = (TextView) viewItem.findViewById(R.id.textView_content_cause_value);
                    viewHolder.textViewContentDeal = (TextView) viewItem.findViewById(R.id.textView_content_deal);
                    viewHolder.textViewContentDealValue = (TextView) viewItem.findViewById(R.id.textView_content_deal_value);
                    viewHolder.textViewContentRemark = (TextView) viewItem.findViewById(R.id.textView_content_remark);
                    viewHolder.textViewContentRemarkValue = (TextView) viewItem.findViewById(R.id.textView_content_remark_value);
                    viewHolder.layoutContentPhoto = (LinearLayout) viewItem.findViewById(R.id.layout_content_photo);
                    viewHolder.layoutContentConfirmPhoto = (LinearLayout) viewItem.findViewById(R.id.layout_content_confirm_photo);
                    viewHolder.layoutVideo = (LinearLayout) viewItem.findViewById(R.id.layout_video);
                    viewHolder.imgVideo = (ImageView) viewItem.findViewById(R.id.img_video);
                    viewHolder.gridviewContentPhoto = (NoScrollGridview) viewItem.findViewById(R.id.gridView_content_photo);
                    viewHolder.gridviewContentConfirmPhoto = (NoScrollGridview) viewItem.findViewById(R.id.gridView_content_confirm_photo);
                   // 风险险
                   viewHolder.textView_content_isinsurance = (TextView)viewItem.findViewById(R.id.textView_content_isinsurance);
                    viewHolder.layout_content_insurancephoto = (LinearLayout) viewItem.findViewById(R.id.layout_content_insurancephoto);
                    viewHolder.ll_isinsurance = (LinearLayout) viewItem.findViewById(R.id.ll_isinsurance);
                    viewHolder.gridView_content_insurancephoto = (NoScrollGridview) viewItem.findViewById(R.id.gridView_content_insurancephoto);
                    viewHolder.ll_inspection = (LinearLayout) viewItem.findViewById(R.id.ll_inspection);
                    viewHolder.textView_content_inspection = (TextView) viewItem.findViewById(R.id.textView_content_inspection);
                    viewHolder.ll_isinsurance_number = (LinearLayout) viewItem.findViewById(R.id.ll_isinsurance_number);
                    viewHolder.textView_content_isinsurance_number_value = (TextView) viewItem.findViewById(R.id.textView_content_isinsurance_number_value);

                    // The holder is stored on the view so later binds skip the findViewById
                    // lookups.
                    viewItem.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) viewItem.getTag();
                }

                // 是否显示详情
                Boolean bIsExpansion = mMapShowStatus.get(position);
                // Recycled views must be reset to this position's state. Absent or false collapses
                // the row; true shows the expanded header and the content.
                if (bIsExpansion == null || !bIsExpansion) {
                    viewHolder.layoutTitleExpansion.setVisibility(View.GONE);
                    viewHolder.layoutTitleClose.setVisibility(View.VISIBLE);
                    viewHolder.layoutContent.setVisibility(View.GONE);
                } else {
                    viewHolder.layoutTitleExpansion.setVisibility(View.VISIBLE);
                    viewHolder.layoutTitleClose.setVisibility(View.GONE);
                    viewHolder.layoutContent.setVisibility(View.VISIBLE);
                }

                // Both are declared final because the click listeners below capture them.
                final VisitDeadTotalY visitDeadTotal = getItem(position);
                final VisitDeadRecordY visitDeadRecordY = visitDeadTotal.getVisitDeadRecordY();
                // The record's status code drives three things: the edit and delete permission
                // keys, the status caption, and the red colouring.
                String strCycleMethod = visitDeadRecordY.getDstatus();

                // 当前单据状态的编辑、删除权限
                String strFunctionCheck = String.format("%s-M-E-C-%s", "ST", strCycleMethod);
                // Permission keys are built from the status. Example: status C30 gives
                // ST-M-E-C-C30 for edit and ST-M-D-C-C30 for delete.
                boolean bEdit = mBusiness.IsFunctionEnable(strFunctionCheck);

                String strFunctionCheck4Delete = String.format("%s-M-D-C-%s", "ST", strCycleMethod);
                boolean bDelete = mBusiness.IsFunctionEnable(strFunctionCheck4Delete);

               // 视屏功能
                if (!videoShow) {
                    // The video block shows only when DEATH-VIDEO was enabled at the last load and
                    // the record has a video value. With a video but no thumbnail it still shows,
                    // but the branch below leaves it with no image and no tap action.
                    viewHolder.layoutVideo.setVisibility(View.GONE);
                } else if (NullUtil.isNull(visitDeadRecordY.getVideo())) {
                    viewHolder.layoutVideo.setVisibility(View.GONE);
                } else {
                    viewHolder.layoutVideo.setVisibility(View.VISIBLE);
                    if (visitDeadRecordY.getVideopic() != null && !visitDeadRecordY.getVideopic().equals("")) {
                        // The thumbnail URL comes from PhotoUtil.photo2PhotoUrl; Picasso loads it
                        // asynchronously into the recycled image view.
                        Picasso.with(mContext)
                                .load(PhotoUtil.photo2PhotoUrl(visitDeadRecordY.getVideopic()))
                                .into(viewHolder.imgVideo);

                        // The listener captures this bind's record, replacing any listener from
                        // the row this view showed before.
                        viewHolder.imgVideo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Only one tap at a time gets through; later taps return until
                                // isClick is reset.
                                if (isClick) {
                                    isClick = false;
                                    // Local cache path: external storage, then DCIM, then the
                                    // video value's last path segment. Example: video "a/b/c.mp4"
                                    // gives <external>/DCIM/c.mp4. The same segment "c.mp4" is the
                                    // object key used in the download below.
                                    final String path = Environment.getExternalStorageDirectory().getPath() + File.separator + "DCIM" + File.separator + visitDeadRecordY.getVideo().substring(visitDeadRecordY.getVideo().lastIndexOf("/")+1);
                                    //判断sd中是否存在改附件
                                    if (FileUtil.fileIsExists(path)) {
                                        // A cached copy plays at once with no download; the
                                        // thumbnail URL is passed as VIDEOPHOTO.
                                        Intent intent = new Intent(mActivity, VideoPlayerActivity.class);
                                        intent.putExtra("VIDEOURL", path);
                                        intent.putExtra("VIDEOPHOTO", PhotoUtil.photo2PhotoUrl(visitDeadRecordY.getVideopic()));
                                        startActivity(intent);
                                        isClick = true;
                                    } else {
                                        // A new OSS helper is created and initialised on each tap
                                        // that needs a download.
                                        AliOSSUtil aliOSSUtil = new AliOSSUtil();
                                        aliOSSUtil.init(mContext);
                                        // 下载文件
                                        aliOSSUtil.downloadFile(visitDeadRecordY.getVideo().substring(visitDeadRecordY.getVideo().lastIndexOf("/") + 1), path,
                                                new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
                                                    @Override
                                                    public void onSuccess(GetObjectRequest request,
                                                                          GetObjectResult result) {
                                                        // The downloaded content is saved to the same path
                                                        // the cache check used, so the next tap plays the
                                                        // local file.
                                                        FileUtil.saveFile(result.getObjectContent(), path);
                                                        Intent intent = new Intent(mActivity, VideoPlayerActivity.class);
                                                        intent.putExtra("VIDEOURL", path);
                                                        intent.putExtra("VIDEOPHOTO", PhotoUtil.photo2PhotoUrl(visitDeadRecordY.getVideopic()));
                                                        startActivity(intent);
                                                        // Unlocks taps only after the player has been
                                                        // started.
                                                        isClick = true;
                                                    }

                                                    @Override
                                                    public void onFailure(GetObjectRequest request,
                                                                          ClientException clientExcepion,
                                                                          ServiceException serviceException) {
                                                        // A failed download only unlocks taps; the user gets
                                                        // no message and can tap again to retry.
                                                        isClick = true;
                                                    }
                                                });
                                    }
                                }
                            }
                        });
                    } else {
                        // A recycled row whose record has no thumbnail: this stops a pending
                        // Picasso load, clears the old image and removes the old tap action.
                        // Without it the view could show or play the previous row's video.
                        Picasso.with(mContext).cancelRequest(viewHolder.imgVideo);
                        viewHolder.imgVideo.setImageDrawable(null);
                        viewHolder.imgVideo.setOnClickListener(null);
                    }
                }

                // 显示和不显示删除按钮
                if (bDelete) {
                    // The delete icon follows the status-based delete permission computed above.
                    viewHolder.imageViewExpansionDelete.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.imageViewExpansionDelete.setVisibility(View.GONE);
                }

                // 显示和隐藏编辑按钮
                if (bEdit) {
                    // The edit icon follows the status-based edit permission computed above.
                    viewHolder.imageViewExpansionModify.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.imageViewExpansionModify.setVisibility(View.GONE);
                }


                // 能获取到权限,显示巡查图标
                Boolean bHasRightCheck = Permission.C_MAP_PERMISSION.get("FuncPatrolDeathInspection");
                // The inspection icon depends on the global FuncPatrolDeathInspection permission,
                // not on the record status. A missing map entry counts as no permission.
                if (bHasRightCheck == null || !bHasRightCheck)
                {
                    viewHolder.imageViewExpansionCheck.setVisibility(View.GONE);
                }
                else
                {
                    viewHolder.imageViewExpansionCheck.setVisibility(View.VISIBLE);
                }


                // The status caption is shown in both headers, so it stays visible whether the row
                // is open or closed.
                String strDstatus = mBusiness.GetStateCaption(strCycleMethod);
                viewHolder.textViewCloseDstatus.setText(strDstatus);
                viewHolder.textViewExpansionDstatus.setText(strDstatus);
                // Status C30 is shown in red in both headers.
                if (strCycleMethod.equals("C30"))
                {
                    viewHolder.textViewCloseDstatus.setTextColor(Color.RED);
                    viewHolder.textViewExpansionDstatus.setTextColor(Color.RED);
                }
                // The record's getObDate() value is formatted as yyyy-MM-dd for both headers.
                String strNormalDate = mBusiness.DateLong2String("yyyy-MM-dd", visitDeadRecordY.getObDate());
                viewHolder.textViewCloseDate.setText(strNormalDate);
                viewHolder.textViewExpansionDate.setText(strNormalDate);

                // Detail fields are copied straight from the record. The two ages are ints and are
                // converted to text first.
                viewHolder.textView_content_factory_value.setText(visitDeadRecordY.getFactoryname());
                viewHolder.textViewContentDeathCode.setText(visitDeadRecordY.getDeathcode());
                viewHolder.textViewContentNumberValue.setText(visitDeadRecordY.getAmount());
                viewHolder.textViewContentFeedAgeValue.setText(Integer.toString(visitDeadRecordY.getFeedingage()));
                viewHolder.textView_content_siwei_age_value.setText(Integer.toString(visitDeadRecordY.getBirthage()));
                viewHolder.textViewContentCauseValue.setText(visitDeadRecordY.getReaseon());
                viewHolder.textViewContentDealValue.setText(visitDeadRecordY.getProcess());
                viewHolder.textViewContentRemarkValue.setText(visitDeadRecordY.getRemark());

                // The click listener needs a final reference to this bind's holder.
                final ViewHolder finalViewHolder = viewHolder;
                // Toggles the row in place: it flips the three layouts directly, then stores the
                // new flag so later binds of this position restore it. Example: an expanded row 2
                // is tapped, gets collapsed, and mMapShowStatus[2] becomes false.
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Absent counts as collapsed, so the first tap on a never-toggled row
                            // expands it.
                            Boolean bShow = mMapShowStatus.get(position);
                            if (bShow != null && bShow) {
                                finalViewHolder.layoutTitleExpansion.setVisibility(View.GONE);
                                finalViewHolder.layoutTitleClose.setVisibility(View.VISIBLE);
                                finalViewHolder.layoutContent.setVisibility(View.GONE);
                                bShow = false;
                            } else {
                                finalViewHolder.layoutTitleExpansion.setVisibility(View.VISIBLE);
                                finalViewHolder.layoutTitleClose.setVisibility(View.GONE);
                                finalViewHolder.layoutContent.setVisibility(View.VISIBLE);
                                bShow = true;
                            }

                            // Without this write, scrolling the row away and back would revert the
                            // toggle.
                            mMapShowStatus.put(position, bShow);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };

                // 展开/关闭
                viewHolder.layoutTitleClose.setOnClickListener(onClickListener);
                // Both headers use the same listener, so tapping either one toggles the row.
                viewHolder.layoutTitleExpansion.setOnClickListener(onClickListener);

                // 删除
                viewHolder.imageViewExpansionDelete.setOnClickListener(new View.OnClickListener() {
                    // Delete is refused for records dated before lLockDate, with a "record carried
                    // over" toast. Otherwise a yes/no confirmation is shown; choosing yes runs the
                    // delete in the background and then reloads.
                    @Override
                    public void onClick(View v) {
                        if(visitDeadTotal.getVisitDeadRecordY().getObDate() < lLockDate)
                        {
                            Toast.makeText(mBaseContext, "单据已结转,无法进行操作",Toast.LENGTH_SHORT).show();
                        }
                        else {
                            // Blocks a second confirmation while one is already open.
                            if (null != mBuilder) {
                                return;
                            }
                            // 提示
                            mBuilder = new AlertDialog.Builder(mBaseContext);
                            // Not cancelable: the dialog can only be closed by one of its two
                            // buttons, and both clear mBuilder. This keeps the guard above from
                            // staying stuck.
                            mBuilder.setTitle(VisitDeadInfoActivity.this.getString(R.string.static_remind))
                                    .setMessage(VisitDeadInfoActivity.this.getString(R.string.static_remind_delete_record))
                                    .setPositiveButton(VisitDeadInfoActivity.this.getString(R.string.static_yes),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Cleared at once, so a new delete can be started
                                                    // after this one.
                                                    mBuilder = null;

                                                    // 开始删除
                                                    new AsyncTask<Integer, Integer, Boolean>() {
                                                        // The waiting dialog is shown here and hidden in
                                                        // onPostExecute's finally block.
                                                        @Override
                                                        protected void onPreExecute() {
                                                            try {
                                                                showWaitingDialog(false);
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                            super.onPreExecute();
                                                        }

                                                        @Override
                                                        protected Boolean doInBackground(Integer... params) {
                                                            boolean bRet = false;

                                                            try {
                                                                // The record is changed in place and marked as an
                                                                // existing record with the delete flag set before it
                                                                // is uploaded.
                                                                VisitDeadRecordY y = visitDeadTotal.getVisitDeadRecordY();
                                                                y.setNewRecord("false");
                                                                // The delete flag is stored as the text of
                                                                // MSystemSetting.C_STATUS_RECORD_DELETE.
                                                                y.setDelFlag(Integer.toString(MSystemSetting.C_STATUS_RECORD_DELETE));

                                                                // 上传删除标记
                                                                bRet = mBusiness.Y_UploadVisitDeadRecord(visitDeadTotal);

                                                                // The local save, contract-state refresh and picture
                                                                // upload all run only after a successful upload. If
                                                                // the upload fails, the local record keeps the
                                                                // delete marks but is not saved.
                                                                if (bRet) {
                                                                    // bRet now reflects the local save. A failed local
                                                                    // save reports failure even though the upload
                                                                    // succeeded. The results of the two following calls
                                                                    // are ignored.
                                                                    bRet = mBusiness.Y_AddVisitDeadRecord(visitDeadTotal);
                                                                    // 更新合同状态
                                                                    mBusiness.Y_DownloadContractState();
                                                                    // 上传图片
                                                                    mBusiness.UploadPicture();
                                                                }
                                                            } catch (Exception e) {
                                                                // Any exception leaves bRet at its last value, which
                                                                // is reported in onPostExecute.
                                                                e.printStackTrace();
                                                            }

                                                            return bRet;
                                                        }

                                                        @Override
                                                        protected void onPostExecute(Boolean aBoolean) {
                                                            super.onPostExecute(aBoolean);

                                                            try {
                                                                // On success, a toast is shown and the whole list is
                                                                // reloaded. On failure, only a toast is shown and
                                                                // the list keeps the deleted row.
                                                                if (aBoolean) {
                                                                    Toast.makeText(  VisitDeadInfoActivity.this, VisitDeadInfoActivity.this.getString(R.string.vdi_del_success), Toast.LENGTH_SHORT).show();
                                                                    // The reload builds a new adapter, which resets
                                                                    // expansion to the first row.
                                                                    new TaskInit().execute();
                                                                } else {
                                                                    Toast.makeText(  VisitDeadInfoActivity.this, VisitDeadInfoActivity.this.getString(R.string.vdi_del_defeat), Toast.LENGTH_SHORT).show();
                                                                }
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            } finally {
                                                                // Always hides the waiting dialog, even if the toast
                                                                // or the reload start throws.
                                                                hideWaitingDialog();
                                                            }
                                                        }
                                                    }.execute();
                                                }
                                            })
                                    .setNegativeButton(VisitDeadInfoActivity.this.getString(R.string.static_no),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Cancel only clears the guard; the record is
                                                    // untouched.
                                                    mBuilder = null;
                                                }
                                            })
                                    .setCancelable(false)
                                    .create()
                                    .show();
                        }
                    }
                });

                // 编辑
                viewHolder.imageViewExpansionModify.setOnClickListener(new View.OnClickListener() {
                    // Opens the edit screen for this record unless its date is before lLockDate.
                    // The edit screen gets the record id and amount, and a RESULT_OK return
                    // reloads the list.
                    @Override
                    public void onClick(View v) {
                        try {
                            // A null contract id opens nothing.
                            if (mContractID4Web == null || mContractID4Web.equals(-1))
                                return;

                            VisitDeadRecordY y = visitDeadTotal.getVisitDeadRecordY();

                            // Same lock check as delete: records dated before the cutoff show the
                            // toast instead.
                            if(y.getObDate() < lLockDate)
                            {
                                Toast.makeText(mBaseContext, "单据已结转,无法进行操作",Toast.LENGTH_SHORT).show();
                            }
                            else {
                                // The edit screen receives the two ids plus deadID and deadnum
                                // taken from this record.
                                Intent intent = new Intent(VisitDeadInfoActivity.this, VisitDeadEditActivity.class);
                                intent.putExtra("feederID4Web", mFeederID4Web);
                                intent.putExtra("contractID4Web", mContractID4Web);
                                intent.putExtra("deadID", y.getId());
                                intent.putExtra("deadnum", y.getAmount());

                                startActivityForResult(intent, 20);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                //检查
                if (bHasRightCheck != null && bHasRightCheck) {
                // The listener is attached only with the inspection permission. Without it, the
                // icon is hidden above, so it cannot be tapped.
                viewHolder.imageViewExpansionCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (mContractID4Web == null || mContractID4Web.equals(-1))
                                return;

                            VisitDeadRecordY y = visitDeadTotal.getVisitDeadRecordY();
                            Intent intent = new Intent(VisitDeadInfoActivity.this, VisitDeadCheckAddOrUpdateActivity.class);
                            intent.putExtra("feederID4Web", mFeederID4Web);
                            intent.putExtra("contractID4Web", mContractID4Web);
                            intent.putExtra("deadID", y.getId());
                            intent.putExtra("deadnum", y.getAmount());
                            // The whole record object is passed as an extra, so VisitDeadRecordY
                            // must be Serializable or Parcelable for this putExtra overload to
                            // compile.
                            intent.putExtra("C_PARAM_DATA", y);
                            //  checkId  为空 表示是新增  不为空为  更新
                            if (NullUtil.isNotNull(y.getCheckId())) {
                                // A non-null check id means an inspection already exists and opens
                                // in update mode; otherwise the screen opens in add mode.
                                intent.putExtra("TYPE", "TYPE_UPDATE");
                            } else {
                                intent.putExtra("TYPE", "TYPE_ADD");
                            }
                            startActivityForResult(intent, 20);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                }

                // The detail screen has no permission or lock check; it opens for any record.
                viewHolder.imageView_expansion_info.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (mContractID4Web == null || mContractID4Web.equals(-1))
                                return;

                            VisitDeadRecordY y = visitDeadTotal.getVisitDeadRecordY();
                            Intent intent = new Intent(VisitDeadInfoActivity.this, VisitDeadDetailsActivity.class);
                            intent.putExtra("feederID4Web", mFeederID4Web);
                            intent.putExtra("contractID4Web", mContractID4Web);
                            intent.putExtra("deadID", y.getId());
                            intent.putExtra("deadnum", y.getAmount());

                            startActivityForResult(intent, 20);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                        /*
                         * 照片
                         */
                final List<PictureInfo> listPhoto = visitDeadTotal.getListPhoto();
                // A new photo adapter is built on every bind, so a recycled grid never shows the
                // previous row's pictures.
                Adapter4Photo adapter4Photo = new Adapter4Photo(mActivity);
                adapter4Photo.setData(listPhoto);

                // The photo section shows only for a non-empty list; a null list hides it. The
                // adapter is still set either way.
                if (null != listPhoto && !listPhoto.isEmpty()) {
                    viewHolder.layoutContentPhoto.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.layoutContentPhoto.setVisibility(View.GONE);
                }
                viewHolder.gridviewContentPhoto.setAdapter(adapter4Photo);
                // Inside this listener, position is the tapped cell in the grid, not the row; it
                // shadows the outer parameter.
                viewHolder.gridviewContentPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            // The picture's path is what the viewer receives, under the key
                            // "picture".
                            PictureInfo pictureInfo = listPhoto.get(position);
                            Intent intent = new Intent(mActivity, ShowPictureActivity.class);
                            intent.putExtra("picture", pictureInfo.getPath());
                            mActivity.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                        /*
                         * 确认照片
                         */
                final List<PictureInfo> listPhotoConfirm = visitDeadTotal.getListConfirmPhoto();
                // Confirmation photos follow the same pattern as the photos above, with their own
                // list and section.
                Adapter4Photo adapter4PhotoConfirm = new Adapter4Photo(mActivity);
                adapter4PhotoConfirm.setData(listPhotoConfirm);
                // Hidden when the confirmation list is null or empty.
                if (null != listPhotoConfirm && !listPhotoConfirm.isEmpty()) {
                    viewHolder.layoutContentConfirmPhoto.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.layoutContentConfirmPhoto.setVisibility(View.GONE);
                }
                viewHolder.gridviewContentConfirmPhoto.setAdapter(adapter4PhotoConfirm);
                viewHolder.gridviewContentConfirmPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            PictureInfo pictureInfo = listPhotoConfirm.get(position);
                            Intent intent = new Intent(mActivity, ShowPictureActivity.class);
                            intent.putExtra("picture", pictureInfo.getPath());
                            mActivity.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                //风险险
                boolean riskFlag = mBusiness.IsFunctionEnable("DEATH-INSURANCE",false);
                // The insurance-number row starts hidden on every bind. It is shown only when the
                // record's insurance option name matches below, so a recycled row cannot keep it
                // open.
                viewHolder.ll_isinsurance_number.setVisibility(View.GONE);
                   // With DEATH-INSURANCE enabled, the insurance status, attachments and
                   // inspection rows are shown. Otherwise all three are hidden.
                   if (riskFlag){

                       //风险险状态
                       viewHolder.ll_isinsurance.setVisibility(View.VISIBLE);
                       viewHolder.layout_content_insurancephoto.setVisibility(View.VISIBLE);
                       viewHolder.ll_inspection.setVisibility(View.VISIBLE);
                       //字典数据
                    List<Option> getSystemValue =  mBusiness.GetSystemCode("diluent_status");
                       // Both the insurance flag and the inspection flag are resolved through the
                       // diluent_status option list: the record stores an option id, and the
                       // matching option's name is shown. If no id matches, the text view is not
                       // updated on this bind.
                       for (int i = 0; i < getSystemValue.size(); i++) {
                           // Ids are compared with equals, so a null id in the list throws and
                           // finishes the activity through the outer catch.
                           if (getSystemValue.get(i).getId().equals(visitDeadRecordY.getReportinsurance())) {
                               viewHolder.textView_content_isinsurance.setText(getSystemValue.get(i).getName());
                               // 如果是 是 则出现 投保编号
                               if (getSystemValue.get(i).getName().equals("是")){
                                   // The insurance-number row appears only when the matched
                                   // option's name is 是 ("yes").
                                   viewHolder.ll_isinsurance_number.setVisibility(View.VISIBLE);
                               }else {
                                   viewHolder.ll_isinsurance_number.setVisibility(View.GONE);
                               }
                           }
                       }

                       //附件
                       final List<PictureInfo> listInsurancePhoto = visitDeadTotal.getListInsurancePhoto();
                       // The insurance attachments follow the photo pattern. Their visibility is
                       // decided again here by whether the list is empty, which overrides the
                       // VISIBLE set just above.
                       Adapter4Photo adapter4PhotoInsurance = new Adapter4Photo(mActivity);
                       adapter4PhotoInsurance.setData(listInsurancePhoto);


                       // A null or empty attachment list hides the section even though insurance
                       // is enabled.
                       if (listInsurancePhoto != null && !listInsurancePhoto.isEmpty()) {
                           viewHolder.layout_content_insurancephoto.setVisibility(View.VISIBLE);
                       } else {
                           viewHolder.layout_content_insurancephoto.setVisibility(View.GONE);
                       }
                       viewHolder.gridView_content_insurancephoto.setAdapter(adapter4PhotoInsurance);
                       viewHolder.gridView_content_insurancephoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                           @Override
                           public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                               try {
                                   PictureInfo pictureInfo = listInsurancePhoto.get(position);
                                   Intent intent = new Intent(mActivity, ShowPictureActivity.class);
                                   intent.putExtra("picture", pictureInfo.getPath());
                                   mActivity.startActivity(intent);
                               } catch (Exception e) {
                                   e.printStackTrace();
                               }
                           }
                       });
                       //已核
                       for (int i = 0; i < getSystemValue.size(); i++) {
                           // The inspection status uses the same option list and lookup as the
                           // insurance flag.
                           if (getSystemValue.get(i).getId().equals(visitDeadRecordY.getInspection())) {
                               viewHolder.textView_content_inspection.setText(getSystemValue.get(i).getName());
                           }
                       }
                       //投保编号
                       viewHolder.textView_content_isinsurance_number_value.setText(visitDeadRecordY.getReportNumber());

                   }else {
                       // With the function disabled, all three insurance sections are hidden. The
                       // number row was already hidden above.
                       viewHolder.ll_isinsurance.setVisibility(View.GONE);
                       viewHolder.layout_content_insurancephoto.setVisibility(View.GONE);
                       viewHolder.ll_inspection.setVisibility(View.GONE);
                   }

            } catch (Exception e) {
                // Any binding error ends the whole activity, not just this row.
                e.printStackTrace();
                mActivity.finish();
                viewItem = null;
            }

            // On success this is the bound row view. After an error it is null and the activity is
            // already finishing.
            return viewItem;
        }

        /**
         * Caches one row's child views. The fields are filled once when a row is inflated and read
         * on every later bind of that view. The groups match the expanded header, the collapsed
         * header, and the details block.
         */
        private class ViewHolder {
            // 展开
            public LinearLayout layoutTitleExpansion = null;
            /**
             * Expanded-header views: the date and status labels, and the edit, inspection, delete
             * and detail icons.
             */
            public ImageView imageViewExpansionDate = null;
            public TextView textViewExpansionDate = null;
            public TextView textViewExpansionDstatus = null;
            public ImageView imageViewExpansionModify = null;
            public ImageView imageViewExpansionCheck = null;
            public ImageView imageViewExpansionDelete = null;
            public ImageView imageView_expansion_info = null;

            // 关闭
            public LinearLayout layoutTitleClose = null;
            public ImageView imageViewCloseDate = null;
            public TextView textViewCloseDate = null;
            public TextView textViewCloseDstatus = null;
            public ImageView imageViewCloseDown = null;

            // 详细
            public LinearLayout layoutContent = null;

            public TextView textView_content_factory_value = null;
            public TextView textViewContentDeathCode = null;
            public TextView textViewContentFeedAge = null;
            public TextView textViewContentFeedAgeValue = null;
            public TextView textViewContentNumber = null;
            public TextView textViewContentNumberValue = null;
            public TextView textView_content_siwei_age_value = null;
            public TextView textViewContentCause = null;
            public TextView textViewContentCauseValue = null;
            public TextView textViewContentDeal = null;
            public TextView textViewContentDealValue = null;
            public TextView textViewContentRemark = null;
            public TextView textViewContentRemarkValue = null;

            // 风险险服务
            public TextView textView_content_isinsurance = null;
            /**
             * The two photo sections whose visibility getView sets from the emptiness of their
             * lists.
             */
            public LinearLayout layoutContentPhoto = null;
            public LinearLayout layoutContentConfirmPhoto = null;
            // 视频
            public LinearLayout layoutVideo = null;
            public ImageView imgVideo = null;
            //风险险
            public LinearLayout ll_isinsurance = null;
            public LinearLayout ll_inspection = null;
            public TextView textView_content_inspection = null;
            public  LinearLayout layout_content_insurancephoto =null;
            public TextView textView_content_isinsurance_number_value = null;
            public LinearLayout ll_isinsurance_number = null;

            /**
             * Grids for the photos, confirmation photos and insurance attachments; each gets a new
             * adapter and tap listener on every bind.
             */
            public NoScrollGridview gridviewContentPhoto = null;
            public NoScrollGridview gridviewContentConfirmPhoto = null;
            public NoScrollGridview gridView_content_insurancephoto = null;
        }
    }
}
