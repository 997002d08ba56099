/*
 * Shows one electrical-safety checkup record, chosen by the "id" intent extra, and lets the user
 * approve it or reverse the approval. TaskCheckinInfo fetches three things off the main thread:
 * the record, a checklist catalogue and the approval history. It then fills the header fields,
 * four photo grids, two video thumbnails and the pass/fail picker, and picks an editable or
 * read-only layout from the record's dstatus. The submit button runs checkParams, which checks the
 * screen state and builds checkupParamBean; TaskUploadCheckupApprove sends that bean and, on
 * success, reloads the record with a fresh TaskCheckinInfo. These steps share activity fields
 * (mCheckupInfoData, strHege, mDstatus, mCheckItemList), so checkParams relies on a load having
 * succeeded first.
 */
package com.valbelio.zhogmanager.activitys.shortcut.checkup;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.ShowPictureActivity;
import com.valbelio.zhogmanager.activitys.function.VideoPlayerActivity;
import com.valbelio.zhogmanager.adapter.Adapter4Photo;
import com.valbelio.zhogmanager.adapter.ApproveRecordAdapter;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.fragment.EventMessage;
import com.valbelio.zhogmanager.model.ApprovaRecord;
import com.valbelio.zhogmanager.model.HttpResultApprovaRecord;
import com.valbelio.zhogmanager.model.HttpResultBase;
import com.valbelio.zhogmanager.model.shortcut.CheckupBean;
import com.valbelio.zhogmanager.model.shortcut.CheckupInfoBean;
import com.valbelio.zhogmanager.model.shortcut.CheckupItemItemBean;
import com.valbelio.zhogmanager.model.shortcut.CheckupItemItemListListBean;
import com.valbelio.zhogmanager.model.shortcut.CheckupParamBean;
import com.valbelio.zhogmanager.model.shortcut.UseElectricCheckupItem;
import com.valbelio.zhogmanager.model.shortcut.UseElectricCheckupParamItem;
import com.valbelio.zhogmanager.util.AliOSSUtil;
import com.valbelio.zhogmanager.util.DateUtil;
import com.valbelio.zhogmanager.util.FileUtil;
import com.valbelio.zhogmanager.util.NullUtil;
import com.valbelio.zhogmanager.util.PhotoUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ElectricalSafetyApproveActivity extends BaseActivity {
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_remark)
    EditText tvRemark;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_batch)
    TextView tvBatch;
    @BindView(R.id.img_status_logo)
    ImageView imgStatusLogo;
    @BindView(R.id.imageView_left)
    ImageView imageViewLeft;
    @BindView(R.id.textView_caption)
    TextView textViewCaption;
    @BindView(R.id.tv_zhidanren)
    TextView tvZhidanren;
    @BindView(R.id.tv_shenheren)
    TextView tvShenheren;
    /**
     * The four grids are filled in onPostExecute from blackoutphoto, dynamophoto,
     * distributionphoto and atomizerphoto, in that order.
     */
    @BindView(R.id.gridView_photo)
    NoScrollGridview gridViewPhoto;
    @BindView(R.id.gridView_photo2)
    NoScrollGridview gridViewPhoto2;
    @BindView(R.id.gridView_photo3)
    NoScrollGridview gridViewPhoto3;
    @BindView(R.id.gridView_photo4)
    NoScrollGridview gridViewPhoto4;
    @BindView(R.id.tvHegeValue)
    TextView tvHegeValue;
    @BindView(R.id.tvShenpishuoming)
    EditText tvShenpishuoming;
    @BindView(R.id.button_submit)
    Button buttonSubmit;
    @BindView(R.id.layoutSubmit)
    LinearLayout layoutSubmit;
    @BindView(R.id.imgDown)
    ImageView imgDown;
    /**
     * imgVideo2 shows the first frame of dynamovideo, and imgVideo below shows the first frame of
     * blackoutvideo.
     */
    @BindView(R.id.imgVideo2)
    ImageView imgVideo2;
    @BindView(R.id.llFadianVideo)
    LinearLayout llFadianVideo;
    @BindView(R.id.imgVideo)
    ImageView imgVideo;
    @BindView(R.id.llDuandianVideo)
    LinearLayout llDuandianVideo;
    /**
     * Three-column grid over mCheckItemList; its container llRemediation is shown or hidden
     * according to strHege.
     */
    @BindView(R.id.rv_remediation)
    RecyclerView rvRemediation;
    @BindView(R.id.ll_remediation)
    LinearLayout llRemediation;
    @BindView(R.id.rv_record)
    RecyclerView rvRecord;
    @BindView(R.id.tv_info)
    TextView tvInfo;

    /**
     * Backing list for CheckItemAdapter. Both adapter constructions pass this same list, so a tap
     * in the adapter flips isChoose on these beans, and checkParams reads the chosen ones from
     * here. It is cleared and refilled only when the catalogue load returns items.
     */
    private List<CheckupItemItemListListBean> mCheckItemList = new ArrayList<>();
    private IBusiness mBusiness = null;
    /**
     * Starts as an empty bean so that doInBackground can call isResult on an object even when the
     * fetch throws before assigning; each successful fetch replaces it.
     */
    private CheckupInfoBean mCheckupInfo = new CheckupInfoBean();
    private List<PictureInfo> listPhoto = new ArrayList<>();
    /**
     * Copy of the loaded record list. Every read uses only index 0 and the first entry of its
     * uecheckupItemList.
     */
    private List<CheckupBean> mCheckupInfoData = new ArrayList<>();
    private String msgid = "";
    private String id;
    private String errorDesc = "";
    private CheckupParamBean checkupParamBean = new CheckupParamBean();
    /**
     * Pass/fail code. "1" hides the item list, and "2" makes checkParams require chosen items and
     * a description. It is set from the loaded record and overwritten by the picker.
     */
    String strHege = "";
    private OptionsPickerView<Object> hegeOptions;
    /**
     * One guard shared by both video thumbnails. A tap clears it, and it is set again once the
     * video opens or the download ends. A second tap on either thumbnail while a download runs is
     * therefore ignored.
     */
    private boolean isClick = true;
    private CheckItemAdapter mCheckItemAdapter;
    private CheckupItemItemBean mCheckupItemItemBean;
    /**
     * dstatus of the loaded record. "C20" selects the read-only layout and makes checkParams skip
     * validation.
     */
    private String mDstatus;
    /**
     * Filled in TaskCheckinInfo.doInBackground and shown through approveRecordAdapter, which is
     * built on this same list.
     */
    private List<ApprovaRecord> mRecordList = new ArrayList<>();
    private ApproveRecordAdapter approveRecordAdapter;

    /**
     * Binds views, reads the record id and sets up the approval history list before starting the
     * first load, so the adapter exists when the load calls notifyDataSetChanged on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electrical_safety_approve);
        ButterKnife.bind(this);
        mBusiness = MBusinessManager.getInstance();
        id = getIntent().getStringExtra("id");

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.bg_recyclerline_gray));
        rvRecord.addItemDecoration(dividerItemDecoration);
        rvRecord.setLayoutManager(new LinearLayoutManager(mContext));
        approveRecordAdapter = new ApproveRecordAdapter(mRecordList);
        rvRecord.setAdapter(approveRecordAdapter);
        rvRecord.setNestedScrollingEnabled(false);

        // The screen's data fields stay empty until this load's onPostExecute runs on the main
        // thread.
        new TaskCheckinInfo().execute();
    }

    /**
     * Checks the screen and builds a new checkupParamBean from the first loaded record plus the
     * user's choices. It returns false after showing a toast when a rule fails, and the caller
     * uploads only on true. It needs mCheckupInfoData to hold at least one record with at least
     * one item, i.e. a successful load.
     */
    private boolean checkParams(String dstatus) {
        checkupParamBean = new CheckupParamBean();
        String todayDate = DateUtil.getTodayDate();
        List<UseElectricCheckupParamItem> uecheckupItemList = new ArrayList<>();
        // Only one item is ever sent. Its id, instruction, msgid and pickdate are copied from the
        // first loaded item, with pickdate turned from its long form into a yyyy-MM-dd string; the
        // approval description comes from the text box.
        UseElectricCheckupParamItem checkupParamItem = new UseElectricCheckupParamItem();
        //对象id
        checkupParamItem.setId(mCheckupInfoData.get(0).getUecheckupItemList().get(0).getId());
        //备注
        checkupParamItem.setInstruction(mCheckupInfoData.get(0).getUecheckupItemList().get(0).getInstruction());
        //消息Id
        checkupParamItem.setMsgid(mCheckupInfoData.get(0).getUecheckupItemList().get(0).getMsgid());
        //审批说明
        checkupParamItem.setCheckinstruction(tvShenpishuoming.getText().toString());
        //检查日期
        checkupParamItem.setPickdate(mBusiness.DateLong2String("yyyy-MM-dd", mCheckupInfoData.get(0).getUecheckupItemList().get(0).getPickdate()));
        //审批状态不等于C20
        if (!("C20".equals(mDstatus))) {
            // Validation runs only when mDstatus is not "C20"; in that state the current strHege
            // is sent unchecked. Otherwise strHege must be "1" or "2", or the "choose pass or
            // fail" toast stops submission.
            if ("2".equals(strHege) || "1".equals(strHege)) {
                if ("2".equals(strHege)) {
                    // For "2" the chosen catalogue items are gathered. For example, with five
                    // items of which the second and fourth are chosen, ueItemList gets those two
                    // in list order. No chosen item, or an empty description, fails. For "1"
                    // neither is needed and ueItemList stays unset.
                    List<CheckupItemItemListListBean> chooseList = new ArrayList<>();
                    for (int i = 0; i < mCheckItemList.size(); i++) {
                        if (mCheckItemList.get(i).isChoose()) {
                            chooseList.add(mCheckItemList.get(i));
                        }
                    }
                    if (NullUtil.isNotNull(chooseList)) {
                        checkupParamItem.setUeItemList(chooseList);
                    } else {
                        Toast.makeText(mBaseContext, "请选择不合格项", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    if (NullUtil.isNull(tvShenpishuoming.getText().toString())) {
                        Toast.makeText(mBaseContext, "请输入审批说明", Toast.LENGTH_SHORT).show();
                        return false;
                    }

                }
            } else {
                Toast.makeText(mBaseContext, "请选择是否合格", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        // The result code is sent as it stands, including in the unchecked "C20" case.
        checkupParamItem.setCheckresult(strHege);
        uecheckupItemList.add(checkupParamItem);
        checkupParamBean.setUecheckupItemList(uecheckupItemList);
        // Record-level fields are copied from the first loaded record.
        checkupParamBean.setBatchcode(mCheckupInfoData.get(0).getBatchcode());
        checkupParamBean.setFarmername(mCheckupInfoData.get(0).getFarmername());
        checkupParamBean.setContractid(mCheckupInfoData.get(0).getContractid());
        checkupParamBean.setFarmerid(mCheckupInfoData.get(0).getFarmerid());
        checkupParamBean.setEventtype(mCheckupInfoData.get(0).getEventtype());
        checkupParamBean.setEventname(mCheckupInfoData.get(0).getEventname());
        checkupParamBean.setId(mCheckupInfoData.get(0).getId());
        // The sent status flips the current one: "C20" is sent as "C10" and "C10" as "C20". Any
        // other value leaves dstatus unset on the new bean.
        if ("C20".equals(dstatus)) {
            checkupParamBean.setDstatus("C10");
        } else if ("C10".equals(dstatus)) {
            checkupParamBean.setDstatus("C20");
        }
        return true;
    }


    /**
     * Loads the record and fills the whole screen. It runs from onCreate and again after each
     * successful upload, so onPostExecute rebuilds adapters, listeners and text each time rather
     * than relying on earlier state.
     */
    class TaskCheckinInfo extends AsyncTask<Void, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                // The three fetches run in order inside one try. An exception skips the rest and
                // is only printed. The result is then whatever isResult reports on mCheckupInfo,
                // which may still be the bean from an earlier load.
                mCheckupInfo = mBusiness.getCheckupInfoSafe(id);
                //巡检事项列表
                mCheckupItemItemBean = mBusiness.getCheckItemList("5");
                HttpResultApprovaRecord apporove = mBusiness.getApprovaRecord("uecheck", id);
                // The history is replaced only when both the response and its data are present;
                // otherwise the previous entries stay.
                if (NullUtil.isNotNull(apporove) && NullUtil.isNotNull(apporove.getData())) {
                    mRecordList.clear();
                    mRecordList.addAll(apporove.getData());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return mCheckupInfo.isResult();
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            // On failure the else branch shows a toast and closes the activity.
            if (success) {
                approveRecordAdapter.notifyDataSetChanged();
                List<CheckupBean> checkupBeanList = mCheckupInfo.getData();
                mCheckupInfoData.clear();
                mCheckupInfoData.addAll(checkupBeanList);
                // Every header field below comes from the first record and its first item, so an
                // empty data or item list would throw here.
                List<UseElectricCheckupItem> uecheckupItemList = mCheckupInfoData.get(0).getUecheckupItemList();
                msgid = uecheckupItemList.get(0).getMsgid();
                // Status badge from checkresult: "1" and "2" each pick their own image, and any
                // other value, null included, picks a third.
                if ("1".equals(mCheckupInfoData.get(0).getUecheckupItemList().get(0).getCheckresult())) {
                    Picasso.with(mContext).load(R.drawable.hege).into(imgStatusLogo);
                } else if ("2".equals(mCheckupInfoData.get(0).getUecheckupItemList().get(0).getCheckresult())) {
                    Picasso.with(mContext).load(R.drawable.buhege).into(imgStatusLogo);
                } else {
                    Picasso.with(mContext).load(R.drawable.weishenpi).into(imgStatusLogo);
                }


                String pickdate = mBusiness.DateLong2String("yyyy-MM-dd", uecheckupItemList.get(0).getPickdate());
                tvDate.setText(pickdate);
                tvName.setText(mCheckupInfoData.get(0).getFarmername());
                tvBatch.setText(mCheckupInfoData.get(0).getBatchcode());
                tvZhidanren.setText(mCheckupInfoData.get(0).getUecheckupItemList().get(0).getCreateName());
                // An empty approver name shows "-", and an empty remark shows the localized word
                // for none.
                if (NullUtil.isNotNull(mCheckupInfoData.get(0).getUecheckupItemList().get(0).getCheckName())) {
                    tvShenheren.setText(mCheckupInfoData.get(0).getUecheckupItemList().get(0).getCheckName());
                } else {
                    tvShenheren.setText("-");
                }
                if (NullUtil.isNotNull(uecheckupItemList.get(0).getInstruction())) {
                    tvRemark.setText(uecheckupItemList.get(0).getInstruction());
                } else {
                    tvRemark.setText("无");
                }
                final String blackoutfirstpic = uecheckupItemList.get(0).getBlackoutfirstpic();//断电照片，视频第一帧
                final String blackoutvideo = uecheckupItemList.get(0).getBlackoutvideo();//断电视频
                final String dynamofirstpic = uecheckupItemList.get(0).getDynamofirstpic();//发电视频第一张照片
                final String dynamovideo = uecheckupItemList.get(0).getDynamovideo();//发电视频
                final String blackoutphoto = uecheckupItemList.get(0).getBlackoutphoto();//断电其他照片
                final String dynamophoto = uecheckupItemList.get(0).getDynamophoto();//发电其他照片
                final String distributionphoto = uecheckupItemList.get(0).getDistributionphoto();//配电房/控制室照片
                final String atomizerphoto = uecheckupItemList.get(0).getAtomizerphoto();//雾化器照片
                //断电照片
                Adapter4Photo adapter4Photo = new Adapter4Photo(mActivity_2);
                // The grid's adapter and its click listener parse the same string with
                // PhotoUtil.strToPhotos, so position i in the grid matches index i of the list
                // re-parsed on each tap.
                adapter4Photo.setData(PhotoUtil.strToPhotos(blackoutphoto));
                gridViewPhoto.setAdapter(adapter4Photo);
                gridViewPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        try {
                            // Any exception here, such as an index past the parsed list, is
                            // printed, and the tap opens nothing.
                            PictureInfo pictureInfo = PhotoUtil.strToPhotos(blackoutphoto).get(i);
                            Log.d("cc", "pictureInfo.getPath()=" + pictureInfo.getPath());
                            Intent mIntent = new Intent(mBaseContext, ShowPictureActivity.class);
                            mIntent.putExtra("picture", pictureInfo.getPath());
                            startActivity(mIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                //发电照片
                Adapter4Photo adapter4Photo2 = new Adapter4Photo(mActivity_2);
                // Same pattern as the first grid, over the dynamo photo string.
                adapter4Photo2.setData(PhotoUtil.strToPhotos(dynamophoto));
                gridViewPhoto2.setAdapter(adapter4Photo2);
                gridViewPhoto2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        try {
                            PictureInfo pictureInfo = PhotoUtil.strToPhotos(dynamophoto).get(i);
                            Log.d("cc", "pictureInfo.getPath()=" + pictureInfo.getPath());
                            Intent mIntent = new Intent(mBaseContext, ShowPictureActivity.class);
                            mIntent.putExtra("picture", pictureInfo.getPath());
                            startActivity(mIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                //配电房/控制室照片
                Adapter4Photo adapter4Photo3 = new Adapter4Photo(mActivity_2);
                // Same pattern, over the distribution room photo string.
                adapter4Photo3.setData(PhotoUtil.strToPhotos(distributionphoto));
                gridViewPhoto3.setAdapter(adapter4Photo3);
                gridViewPhoto3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        try {
                            PictureInfo pictureInfo = PhotoUtil.strToPhotos(distributionphoto).get(i);
                            Log.d("cc", "pictureInfo.getPath()=" + pictureInfo.getPath());
                            Intent mIntent = new Intent(mBaseContext, ShowPictureActivity.class);
                            mIntent.putExtra("picture", pictureInfo.getPath());
                            startActivity(mIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                //雾化器照片
                Adapter4Photo adapter4Photo4 = new Adapter4Photo(mActivity_2);
                // Same pattern, over the atomizer photo string.
                adapter4Photo4.setData(PhotoUtil.strToPhotos(atomizerphoto));
                gridViewPhoto4.setAdapter(adapter4Photo4);
                gridViewPhoto4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        try {
                            PictureInfo pictureInfo = PhotoUtil.strToPhotos(atomizerphoto).get(i);
                            Log.d("cc", "pictureInfo.getPath()=" + pictureInfo.getPath());
                            Intent mIntent = new Intent(mBaseContext, ShowPictureActivity.class);
                            mIntent.putExtra("picture", pictureInfo.getPath());
                            startActivity(mIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                //断电视频
                if (NullUtil.isNotNull(blackoutfirstpic)) {
                    // Whether the block shows depends only on the first-frame picture; the video
                    // key itself is not checked here.
                    llDuandianVideo.setVisibility(View.VISIBLE);
                    String url = PhotoUtil.photo2PhotoUrl(blackoutfirstpic);
                    Log.d("onPostExecute", "onPostExecute: " + url);
                    Picasso.with(mContext).load(url).into(imgVideo);
                    imgVideo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (isClick) {
                                isClick = false;
                                // The cache path is the DCIM folder on external storage plus the
                                // last path segment of the video key. For example, key
                                // "a/b/clip.mp4" maps to ".../DCIM/clip.mp4", and "clip.mp4" is
                                // also the object name passed to the download. Two videos with the
                                // same file name share one cache file.
                                final String localPath = Environment.getExternalStorageDirectory().getPath() + File.separator + "DCIM" + File.separator + blackoutvideo.substring(blackoutvideo.lastIndexOf("/") + 1);
                                // A cached file plays at once; otherwise it is downloaded first
                                // and then played.
                                if (FileUtil.fileIsExists(localPath)) {
                                    Intent intent = new Intent(mActivity_2, VideoPlayerActivity.class);
                                    intent.putExtra("VIDEOURL", localPath);
                                    intent.putExtra("VIDEOPHOTO", PhotoUtil.photo2PhotoUrl(blackoutfirstpic));
                                    startActivity(intent);
                                    isClick = true;
                                } else {
                                    AliOSSUtil aliOSSUtil = new AliOSSUtil();
                                    aliOSSUtil.init(mContext);
                                    aliOSSUtil.downloadFile(blackoutvideo.substring(blackoutvideo.lastIndexOf("/") + 1), localPath, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
                                        @Override
                                        public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                                            // The stream is written to localPath before the player
                                            // starts, so the player receives the local file on
                                            // both paths.
                                            FileUtil.saveFile(result.getObjectContent(), localPath);
                                            Intent intent = new Intent(mActivity_2, VideoPlayerActivity.class);
                                            intent.putExtra("VIDEOURL", localPath);
                                            intent.putExtra("VIDEOPHOTO", PhotoUtil.photo2PhotoUrl(blackoutfirstpic));
                                            startActivity(intent);
                                            isClick = true;
                                        }

                                        @Override
                                        public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
                                            // A failure only resets the guard, with no message, so
                                            // the user can simply tap again.
                                            isClick = true;
                                        }
                                    });
                                }


                            }
                        }
                    });
                } else {
                    llDuandianVideo.setVisibility(View.GONE);
                }

                //发电视频
                if (NullUtil.isNotNull(dynamofirstpic)) {
                    // Same flow as the blackout video, keyed on the dynamo first frame and video.
                    llFadianVideo.setVisibility(View.VISIBLE);
                    String url2 = PhotoUtil.photo2PhotoUrl(dynamofirstpic);
                    Log.d("onPostExecute", "onPostExecute: " + url2);
                    Picasso.with(mContext).load(PhotoUtil.photo2PhotoUrl(dynamofirstpic)).into(imgVideo2);
                    imgVideo2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (isClick) {
                                isClick = false;
                                // Same cache path rule as the blackout video, applied to
                                // dynamovideo.
                                final String localPath = Environment.getExternalStorageDirectory().getPath() + File.separator + "DCIM" + File.separator + dynamovideo.substring(dynamovideo.lastIndexOf("/") + 1);
                                if (FileUtil.fileIsExists(localPath)) {
                                    Intent intent = new Intent(mActivity_2, VideoPlayerActivity.class);
                                    intent.putExtra("VIDEOURL", localPath);
                                    intent.putExtra("VIDEOPHOTO", PhotoUtil.photo2PhotoUrl(dynamofirstpic));
                                    startActivity(intent);
                                    isClick = true;
                                } else {
                                    AliOSSUtil aliOSSUtil = new AliOSSUtil();
                                    aliOSSUtil.init(mContext);
                                    aliOSSUtil.downloadFile(dynamovideo.substring(dynamovideo.lastIndexOf("/") + 1), localPath, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
                                        @Override
                                        public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                                            FileUtil.saveFile(result.getObjectContent(), localPath);
                                            Intent intent = new Intent(mActivity_2, VideoPlayerActivity.class);
                                            intent.putExtra("VIDEOURL", localPath);
                                            intent.putExtra("VIDEOPHOTO", PhotoUtil.photo2PhotoUrl(dynamofirstpic));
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
                } else {
                    llFadianVideo.setVisibility(View.GONE);
                }
                //是否合格
                strHege = uecheckupItemList.get(0).getCheckresult();
                // strHege and mDstatus are read after the listeners are set but before the layout
                // branch below, which depends on both.
                mDstatus = mCheckupInfoData.get(0).getDstatus();

                // The picker options come from the "hege_status" system code list. Each option's
                // id becomes strHege and its name is shown in tvHegeValue.
                final List<Option> list = mBusiness.GetSystemCode("hege_status");
                // A new picker is built on every tap, always starting on the first option.
                tvHegeValue.setOnClickListener((view) -> {
                    List<Object> mList = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        mList.add(list.get(i).getName());
                    }
                    hegeOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            // Choosing "1" hides the item list, and any other id shows it so the
                            // user can pick items for checkParams.
                            strHege = list.get(options1).getId();
                            tvHegeValue.setText(list.get(options1).getName());
                            if ("1".equals(strHege)) {
                                llRemediation.setVisibility(View.GONE);
                            } else {
                                llRemediation.setVisibility(View.VISIBLE);
                            }
                        }
                    }).setSubmitText("确定")
                            .setCancelText("取消")
                            .setTitleText("请选择是否合格")
                            .setSubCalSize(18)
                            .setTitleSize(20)
                            .setTitleColor(Color.BLACK)
                            .setSubmitColor(ContextCompat.getColor(mContext, R.color.colorTheme))
                            .setCancelColor(ContextCompat.getColor(mContext, R.color.colorTheme))
                            .setTitleBgColor(ContextCompat.getColor(mContext, R.color.colorWhite))
                            .setBgColor(ContextCompat.getColor(mContext, R.color.colorWhite))
                            .setContentTextSize(18)
                            .setCyclic(false, false, false)
                            .setSelectOptions(0, 0, 0)
                            .setOutSideCancelable(true)
                            .isDialog(false)
                            .isRestoreItem(true)
                            .build();
                    hegeOptions.setPicker(mList);
                    hegeOptions.show();
                });

                // Status "C20": read-only layout, with a non-choosable adapter, a disabled picker
                // and a description box that cannot take focus.
                if (mCheckupInfoData.get(0).getDstatus().equals("C20")) {
                    rvRemediation.setLayoutManager(new GridLayoutManager(mContext, 3));
                    // The adapter is created before mCheckItemList is refilled below; the later
                    // notifyDataSetChanged calls refresh it.
                    mCheckItemAdapter = new CheckItemAdapter(mCheckItemList, false);
                    rvRemediation.setAdapter(mCheckItemAdapter);
                    //审批备注
                    tvHegeValue.setFocusable(false);
                    tvHegeValue.setEnabled(false);
                    imgDown.setVisibility(View.GONE);

                    tvShenpishuoming.setFocusable(false);
                    tvShenpishuoming.setFocusableInTouchMode(false);
                    // The button relabels to a reverse action. Pressing it sends "C10" through
                    // checkParams without validation.
                    buttonSubmit.setText("反审核");
                    tvShenpishuoming.setText(uecheckupItemList.get(0).getCheckinstruction());

                    if (NullUtil.isNull(strHege)) {
                        tvHegeValue.setText("");
                    } else {
                        // Linear search turns the stored code into its display name. A code
                        // missing from the options leaves the text as it was.
                        for (int i = 0; i < list.size(); i++) {
                            if (strHege.equals(list.get(i).getId())) {
                                tvHegeValue.setText(list.get(i).getName());
                            }
                        }
                        // For "1" the items stay hidden. Otherwise the catalogue is shown with the
                        // items recorded on the first item's ueItemList marked.
                        if ("1".equals(strHege)) {
                            llRemediation.setVisibility(View.GONE);
                        } else {
                            llRemediation.setVisibility(View.VISIBLE);
                            tvInfo.setVisibility(View.GONE);
                            if (NullUtil.isNotNull(mCheckupItemItemBean) && NullUtil.isNotNull(mCheckupItemItemBean.getData())) {
                                List<CheckupItemItemListListBean> checkupItemItemList = mCheckupItemItemBean.getData().get(0).getCheckupItemItemList();
                                List<CheckupItemItemListListBean> ueItemList = mCheckupInfoData.get(0).getUecheckupItemList().get(0).getUeItemList();
                                if (NullUtil.isNotNull(ueItemList)) {
                                    mCheckItemList.clear();
                                    // The nested loop compares each catalogue id with each
                                    // recorded itemid. For example, catalogue ids A, B, C with
                                    // recorded itemids C and A marks A and C. The marks are set on
                                    // the fetched catalogue beans themselves, which are then
                                    // copied into mCheckItemList.
                                    for (int i = 0; i < checkupItemItemList.size(); i++) {
                                        for (int j = 0; j < ueItemList.size(); j++) {
                                            if (checkupItemItemList.get(i).getId().equals(ueItemList.get(j).getItemid())) {
                                                checkupItemItemList.get(i).setChoose(true);
                                            }
                                        }
                                    }
                                    mCheckItemList.addAll(checkupItemItemList);
                                    mCheckItemAdapter.notifyDataSetChanged();
                                } else if (NullUtil.isNotNull(checkupItemItemList)) {
                                    mCheckItemList.clear();
                                    mCheckItemList.addAll(checkupItemItemList);
                                    mCheckItemAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                } else {
                    // Any other dstatus gets the editable layout with a choosable adapter and an
                    // enabled picker.
                    rvRemediation.setLayoutManager(new GridLayoutManager(mContext, 3));
                    mCheckItemAdapter = new CheckItemAdapter(mCheckItemList, true);
                    rvRemediation.setAdapter(mCheckItemAdapter);
                    tvShenpishuoming.setFocusableInTouchMode(true);
                    tvShenpishuoming.setFocusable(true);
                    tvShenpishuoming.requestFocus();
                    buttonSubmit.setText("提交审核");
                    //审批备注
                    tvHegeValue.setFocusable(true);
                    tvHegeValue.setEnabled(true);
                    imgDown.setVisibility(View.VISIBLE);
                    // The item list starts hidden even when the loaded strHege is "2". It appears
                    // only after a picker choice other than "1".
                    llRemediation.setVisibility(View.GONE);

                    if (NullUtil.isNull(strHege)) {
                        tvHegeValue.setText("");
                    } else {
                        for (int i = 0; i < list.size(); i++) {
                            if (strHege.equals(list.get(i).getId())) {
                                tvHegeValue.setText(list.get(i).getName());
                            }
                        }
                    }
                    tvShenpishuoming.setText(uecheckupItemList.get(0).getCheckinstruction());
                    // The catalogue is shown without applying the record's earlier selections, so
                    // the chosen flags are whatever the fetched beans carry.
                    if (NullUtil.isNotNull(mCheckupItemItemBean) && NullUtil.isNotNull(mCheckupItemItemBean.getData())) {
                        List<CheckupItemItemListListBean> checkupItemItemList = mCheckupItemItemBean.getData().get(0).getCheckupItemItemList();
                        if (NullUtil.isNotNull(checkupItemItemList)) {
                            mCheckItemList.clear();
                            mCheckItemList.addAll(checkupItemItemList);
                            mCheckItemAdapter.notifyDataSetChanged();
                        }
                    }

                }
            } else {
                Toast.makeText(mBaseContext, "查不到该条数据", Toast.LENGTH_SHORT).show();
                finish();
            }
            // The waiting dialog is hidden on both paths, after finish() has been called on
            // failure.
            hideWaitingDialog();
            super.onPostExecute(success);
        }

    }

    /**
     * The back arrow calls onBackPressed. Submit builds parameters from mDstatus and, if they are
     * valid, disables the button until the upload task's onPostExecute enables it again, so only
     * one upload runs at a time from this button.
     */
    @OnClick({R.id.imageView_left, R.id.button_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageView_left:
                onBackPressed();
                break;
            case R.id.button_submit:
                boolean checkParams = checkParams(mDstatus);
                if (checkParams) {
                    TaskUploadCheckupApprove taskUploadCheckupApprove = new TaskUploadCheckupApprove();
                    buttonSubmit.setFocusable(false);
                    buttonSubmit.setEnabled(false);
                    taskUploadCheckupApprove.execute();

                }
                break;
        }
    }

    /**
     * Sends checkupParamBean, the bean most recently built by checkParams, and reports the outcome
     * on the main thread.
     */
    private class TaskUploadCheckupApprove extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            HttpResultBase httpResultBase = null;
            try {
                // Pictures are saved and uploaded only after the approval call reports success. An
                // exception anywhere in the try leaves the task result false.
                httpResultBase = mBusiness.uploadCheckupApprove(checkupParamBean);
                if (httpResultBase.isResult()) {
                    mBusiness.savePictures(mListPhoto1);
                    mBusiness.UploadPicture();
                }
                // errorDesc is stored in a field so onPostExecute can show it. When the call
                // throws first, the field keeps its previous text.
                errorDesc = httpResultBase.getErrorDesc();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // The null check covers an exception thrown before the response was assigned.
            return httpResultBase != null && httpResultBase.isResult();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            hideWaitingDialog();
            if (result) {
                // On success an EventBus message is posted and the record is reloaded, so the
                // badge, layout and button text follow the new dstatus.
                EventBus.getDefault().post(new EventMessage(4, "approve"));
                Toast.makeText(mBaseContext, "提交成功", Toast.LENGTH_SHORT).show();
                new TaskCheckinInfo().execute();
            } else {
                Toast.makeText(mBaseContext, errorDesc, Toast.LENGTH_SHORT).show();
            }
            // The button is enabled again after both success and failure.
            buttonSubmit.setFocusable(true);
            buttonSubmit.setEnabled(true);
            super.onPostExecute(result);
        }
    }

    /**
     * Shows catalogue items as toggle chips. With canChoose false no click listener is attached,
     * so the chips are read-only.
     */
    public class CheckItemAdapter extends BaseQuickAdapter<CheckupItemItemListListBean, BaseViewHolder> {
        private final boolean mCanChoose;

        public CheckItemAdapter(List<CheckupItemItemListListBean> items, boolean canChoose) {
            super(R.layout.item_remediation, items);
            mCanChoose = canChoose;
        }


        @Override
        protected void convert(BaseViewHolder holder, final CheckupItemItemListListBean item) {
            final int adapterPosition = holder.getAdapterPosition();
            TextView textView = (TextView) holder.itemView.findViewById(R.id.tv_remediation);
            textView.setText(item.getName());
            // This first color choice is always replaced by the state block below. Key items
            // (keyitem 1) stay red in both states; others are white on the chosen background and
            // use the normal text color otherwise.
            if (item.getKeyitem() == 1) {
                textView.setTextColor(getResources().getColor(R.color.red));
            } else {
                textView.setTextColor(getResources().getColor(R.color.colorText));
            }

            // isChecked and adapterPosition are captured when the row is bound. A tap flips the
            // bean at that position in mCheckItemList and rebinds every row, which captures both
            // values again. This depends on the adapter's list being mCheckItemList, which both
            // constructions in this activity pass.
            final boolean isChecked = item.isChoose();
            if (isChecked) {
                textView.setBackgroundResource(R.drawable.shape_layout_remediation_p);
                if (item.getKeyitem() == 1) {
                    textView.setTextColor(getResources().getColor(R.color.red));
                } else {
                    textView.setTextColor(getResources().getColor(R.color.colorWhite));
                }
            } else {
                textView.setBackgroundResource(R.drawable.shape_layout_remediation_n);
                if (item.getKeyitem() == 1) {
                    textView.setTextColor(getResources().getColor(R.color.red));
                } else {
                    textView.setTextColor(getResources().getColor(R.color.colorText));
                }
            }
            if (mCanChoose) {
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isChecked) {
                            mCheckItemList.get(adapterPosition).setChoose(false);
                        } else {
                            mCheckItemList.get(adapterPosition).setChoose(true);
                        }
                        notifyDataSetChanged();
                    }
                });
            }

        }
    }

}
