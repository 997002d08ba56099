/*
 * Shows one immune check-in record fetched by id and lets the user edit or delete it. onCreate
 * reads the id and other values from the Intent, binds to MThreadPoolService and starts TaskInit.
 * TaskInit loads the record in the background, fills the header views from the first returned
 * item, fills the list from all items, and fills the photo grid from the first item's photo
 * string. The edit icon opens VisitImmuneNewEditActivity with request code 20, and a successful
 * return reloads the record through a fresh TaskInit. The delete icon resends every item flagged
 * as deleted and, on success, posts events and closes with RESULT_OK; the shared data list feeds
 * the adapter, the edit extras and the delete payload alike.
 */
package com.valbelio.zhogmanager.activitys.shortcut.checkup;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbelio.mitch.service.MThreadPoolService;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.ShowPictureActivity;
import com.valbelio.zhogmanager.adapter.Adapter4Photo;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.entity.VisitImmuneRecord;
import com.valbelio.zhogmanager.entity.VisitImmuneTotal;
import com.valbelio.zhogmanager.fragment.EventMessage;
import com.valbelio.zhogmanager.model.HttpResultBase;
import com.valbelio.zhogmanager.model.immune.HttpResultImmuneInfoNew;
import com.valbelio.zhogmanager.util.DateUtil;
import com.valbelio.zhogmanager.util.NullUtil;
import com.valbelio.zhogmanager.util.PhotoUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import com.valbelio.zhogmanager.constant.MSystemSetting;

/**
 * 查看免疫签到记录
 */
public class VisitImmuneNewInfoActivity extends BaseActivity {

    /**
     * Record id read from the "Msgid" extra; getStringExtra returns null when the extra is absent,
     * which replaces the empty default. It keys the background fetch, is passed to the edit screen
     * and is set on every record sent for deletion.
     */
    private String Msgid = "";

    @BindView(R.id.textView_caption)
    TextView textViewCaption;
    @BindView(R.id.imageView_left)
    ImageView imageViewLeft;
    @BindView(R.id.imageView_right)
    ImageView imageViewRight;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_batch)
    TextView tvBatch;
    @BindView(R.id.tv_hege)
    TextView tvHege;
    @BindView(R.id.tv_mianyijihua)
    TextView tvMianyijihua;
    @BindView(R.id.tv_mianyileixing)
    TextView tvMianyileixing;
    @BindView(R.id.tv_biaozhunjiliang)
    TextView tvBiaozhunjiliang;
    @BindView(R.id.tv_shiyongfangfa)
    TextView tvShiyongfangfa;
    @BindView(R.id.tv_mianyirenyuan)
    TextView tvMianyirenyuan;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.gv_photo)
    NoScrollGridview gvPhoto;
    @BindView(R.id.button_submit)
    Button buttonSubmit;
    @BindView(R.id.layout_submit)
    LinearLayout layoutSubmit;
    @BindView(R.id.imageView_cutpic)
    ImageView imageViewCutpic;
    @BindView(R.id.imageView_right2)
    ImageView imageViewRight2;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.tv_zhidanren)
    TextView tvZhidanren;

    /**
     * Last response from getImmuneInfo; written on the background thread in TaskInit and read in
     * its onPostExecute on the main thread.
     */
    private HttpResultImmuneInfoNew immuneInfo;
    /**
     * End time string from the "strEndData" extra; here it only decides whether the edit and
     * delete icons are shown.
     */
    private String strEndData;

    private IBusiness mBusiness;
    private UserInfo userInfo;
    /**
     * Items of the loaded record. The adapter holds this same list instance, so it must be cleared
     * and refilled in place, never reassigned, or the list view would stop following it.
     */
    private List<HttpResultImmuneInfoNew.DataBean> data = new ArrayList<>();
    private Adapter mAdapter;
    /**
     * The plan and contract ids are only carried through to the edit screen; like Msgid, they
     * become null if their extras are missing.
     */
    private String mMianyijihuaIDInput = "";
    private String mContractIDInput;
    /**
     * Extra keys under which both ids are read here and passed on to the edit screen.
     */
    public static final String C_PARAM_IMMUNE_ID = "mianyi_id";
    public static final String C_PARAM_CONTRACT_ID = "contract_id";

    /**
     * Binder to the thread pool service; it is null until onServiceConnected runs and null again
     * after a disconnect, so the delete task checks it before queueing the picture upload.
     */
    private MThreadPoolService.MBinder mBinder = null;
    private ServiceConnection mServiceConnection = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_immune_new_info);
        ButterKnife.bind(this);

        mBusiness = MBusinessManager.getInstance();
        userInfo = mBusiness.GetUserInfo();
        //长截图
        imageViewCutpic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePic(scrollView);
            }
        });
        //接收传递的值
        Intent intent = getIntent();
        Msgid = intent.getStringExtra("Msgid");
        strEndData = intent.getStringExtra("strEndData");
        mMianyijihuaIDInput = intent.getStringExtra(C_PARAM_IMMUNE_ID);
        mContractIDInput = intent.getStringExtra(C_PARAM_CONTRACT_ID);

        //判断是否超时
        if (DateUtil.beforeThisTime(strEndData)) {
            imageViewRight.setVisibility(View.VISIBLE);
            imageViewRight2.setVisibility(View.VISIBLE);
        } else {
            imageViewRight.setVisibility(View.GONE);
            imageViewRight2.setVisibility(View.GONE);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter wraps the data field itself, which is why TaskInit refills that list and
        // then calls notifyDataSetChanged.
        mAdapter = new Adapter(data);
        recyclerView.setAdapter(mAdapter);

        Intent service_intent = new Intent(this, MThreadPoolService.class);
        service_intent.setAction("service.thread.pool");
        mServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                mBinder = (MThreadPoolService.MBinder) binder;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                mBinder = null;
            }
        };
        // Binding is asynchronous: mBinder stays null until the connection callback runs, and
        // onDestroy must unbind with this same connection object.
        this.bindService(service_intent, mServiceConnection, Context.BIND_AUTO_CREATE);

        // Starts the first load; the waiting dialog stays up until onPostExecute finishes.
        TaskInit taskInit = new TaskInit();
        taskInit.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the binding made in onCreate.
        unbindService(mServiceConnection);
    }

    /**
     * Loads the record for Msgid off the main thread and fills the screen. An AsyncTask instance
     * can execute only once, so each reload creates a new one, as onActivityResult does.
     */
    private class TaskInit extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // Any exception is swallowed and leaves immuneInfo at its previous value: null on the
            // first load, the earlier response on a reload.
            try {
                immuneInfo = mBusiness.getImmuneInfo(Msgid);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Success needs a non-null response whose isResult is true; an empty item list still
            // counts as success and is handled in onPostExecute.
            return immuneInfo != null && immuneInfo.isResult();
        }

        @Override
        protected void onPostExecute(final Boolean success) {

            //初始化header
            if (success) {
                if (NullUtil.isNotNull(immuneInfo.getData())) {
                    data.clear();
                    data.addAll(immuneInfo.getData());
                    mAdapter.notifyDataSetChanged();

                    // Header fields come from the first item alone: with three items, the date,
                    // farmer and plan shown are those of item 0, while the list below shows all
                    // three.
                    HttpResultImmuneInfoNew.DataBean dataBean = data.get(0);
                    // getImmunedate is formatted with the pattern yyyy-MM-dd, so only the day is
                    // displayed.
                    tvDate.setText(mBusiness.DateLong2String("yyyy-MM-dd", dataBean.getImmunedate()));
                    tvName.setText(dataBean.getFarmername());
                    tvBatch.setText(dataBean.getBatchcode());
                    // Concatenating with an empty string turns the value into a String; a numeric
                    // value would otherwise select the setText(int) resource-id overload.
                    tvHege.setText(dataBean.getFeedingage() + "");
                    tvMianyijihua.setText(dataBean.getPlanname());
                    tvMianyileixing.setText(dataBean.getImmune());
                    tvBiaozhunjiliang.setText(dataBean.getImmueunit());
                    tvShiyongfangfa.setText(dataBean.getUsemethod());
                    tvMianyirenyuan.setText(dataBean.getImmunepersonname());
                    tvZhidanren.setText(dataBean.getCreateName());
                    tvRemark.setText(dataBean.getRemark());

                    // The photo field holds names separated by semicolons. Each name becomes a
                    // PictureInfo whose path comes from PhotoUtil.photo2PhotoUrl: "a.jpg;b.jpg"
                    // gives two entries, and "a.jpg;" gives one because String.split drops
                    // trailing empty pieces. A null or empty field leaves mListPhoto empty.
                    String strPhoto = dataBean.getPhoto();
                    List<String> mListPhotoName = null;
                    // Final so the click listener below can read it; the listener indexes this
                    // list by the tapped grid position.
                    final List<PictureInfo> mListPhoto = new ArrayList<>();
                    if (strPhoto != null && strPhoto.length() > 0) {
                        String[] arrayPhoto = strPhoto.split(";");
                        mListPhotoName = Arrays.asList(arrayPhoto);
                    }
                    if (mListPhotoName != null && !mListPhotoName.isEmpty()) {
                        for (String strPhotoName : mListPhotoName) {
                            PictureInfo pictureInfo = new PictureInfo();
                            pictureInfo.setName(strPhotoName);
                            pictureInfo.setPath(PhotoUtil.photo2PhotoUrl(strPhotoName));
                            mListPhoto.add(pictureInfo);
                        }
                    }

                    Adapter4Photo adapter4Photo = new Adapter4Photo(mActivity_2);
                    adapter4Photo.setData(mListPhoto);
                    gvPhoto.setAdapter(adapter4Photo);
                    // Opens ShowPictureActivity with the tapped picture's path under the "picture"
                    // extra. Any exception, such as a position outside mListPhoto, is only logged.
                    gvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            try {
                                PictureInfo pictureInfo = mListPhoto.get(position);
                                Log.d("cc", "pictureInfo.getPath()=" + pictureInfo.getPath());
                                Intent intent = new Intent(mBaseContext, ShowPictureActivity.class);
                                intent.putExtra("picture", pictureInfo.getPath());
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                } else {
                    // The request succeeded but returned no items, so there is nothing to show and
                    // the screen closes.
                    Toast.makeText(mBaseContext, "查不到该免疫记录", Toast.LENGTH_SHORT).show();
                    finish();
                }

            } else {
                // Reached when the request failed or the fetch threw; the screen closes with a
                // network error message.
                Toast.makeText(mBaseContext, "网络异常，请稍候重试", Toast.LENGTH_SHORT).show();
                finish();
            }
            // Runs on every branch, including after finish(), so the dialog opened in onPreExecute
            // is always dismissed.
            hideWaitingDialog();

            super.onPostExecute(success);
        }
    }

    /**
     * Single click handler that the view binding attaches to the back, edit and delete icons.
     */
    @OnClick({R.id.imageView_left, R.id.imageView_right, R.id.imageView_right2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageView_left:
                finish();
                break;
            case R.id.imageView_right://编辑
                Intent intent = new Intent();
                intent.putExtra("Msgid", Msgid);
                // The field is an ArrayList, so the cast to Serializable holds; the edit screen
                // receives the items as currently loaded.
                intent.putExtra("data", (Serializable) data);
                intent.putExtra(C_PARAM_IMMUNE_ID, mMianyijihuaIDInput);
                intent.putExtra(C_PARAM_CONTRACT_ID, mContractIDInput);
                intent.setClass(this, VisitImmuneNewEditActivity.class);
                // Request code 20 is matched in onActivityResult, which reloads the record when
                // the editor returns RESULT_OK.
                startActivityForResult(intent, 20);
                break;
            case R.id.imageView_right2://删除
                // Deletion resends every loaded item with a delete flag through the same upload
                // call used for records. The upload runs in the background and its result is
                // reported on the main thread.
                new AsyncTask<Void, Integer, Boolean>() {

                    VisitImmuneTotal total;
                    private String error = null;

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        try {
                            // Builds the payload on the main thread before the background step:
                            // one VisitImmuneRecord per item, copying the item's fields plus the
                            // current user's ids. With an empty data list, listRecord stays empty
                            // and that empty list is still uploaded.
                            total = new VisitImmuneTotal();
                            List<VisitImmuneRecord> listRecord = new ArrayList<>();
                            if (data != null && !data.isEmpty()) {
                                for (int i = 0; i < data.size(); i++) {
                                    VisitImmuneRecord visitImmuneRecord = new VisitImmuneRecord();
                                    HttpResultImmuneInfoNew.DataBean dataBean = data.get(i);

                                    visitImmuneRecord.setMsgid(Msgid);
                                    visitImmuneRecord.setAmount(dataBean.getAmount());
                                    visitImmuneRecord.setBatchnum(dataBean.getBatchnum());
                                    visitImmuneRecord.setAnimal(dataBean.getAnimal());
                                    visitImmuneRecord.setBatchcode(dataBean.getBatchcode());
                                    visitImmuneRecord.setBirthage(dataBean.getBirthage());
                                    visitImmuneRecord.setContractid(dataBean.getContractid());
                                    visitImmuneRecord.setCreatedAt(dataBean.getCreatedAt());
                                    visitImmuneRecord.setCreatedBy(dataBean.getCreatedBy());
                                    visitImmuneRecord.setDstatus(dataBean.getDstatus());
                                    visitImmuneRecord.setFarmerid(dataBean.getFarmerid());
                                    visitImmuneRecord.setFarmername(dataBean.getFarmername());
                                    visitImmuneRecord.setFeedingamout(dataBean.getFeedingamout());
                                    visitImmuneRecord.setFeedsid(dataBean.getFeedsid());
                                    visitImmuneRecord.setFeedsname(dataBean.getFeedsname());
                                    visitImmuneRecord.setImmunedate(dataBean.getImmunedate());
                                    visitImmuneRecord.setMainunit(dataBean.getMainunit());
                                    visitImmuneRecord.setMdataid(dataBean.getMdataid());
                                    visitImmuneRecord.setPickAmount(dataBean.getPickAmount());
                                    visitImmuneRecord.setRemark(dataBean.getRemark());
                                    visitImmuneRecord.setStockAmount(dataBean.getStockAmount());
                                    visitImmuneRecord.setStoreId(dataBean.getStoreId());
                                    // Both user ids come from the business layer's current user:
                                    // userInfo was read once in onCreate, while getUserID is read
                                    // fresh for each record.
                                    visitImmuneRecord.setUserID4App(userInfo.getUserID4App());
                                    visitImmuneRecord.setUserid(mBusiness.GetUserInfo().getUserID());

                                    visitImmuneRecord.setImmune(dataBean.getImmune());
                                    visitImmuneRecord.setUsemethod(dataBean.getUsemethod());
                                    visitImmuneRecord.setImmueunit(dataBean.getImmueunit());
                                    visitImmuneRecord.setPlanid(dataBean.getPlanid());
                                    visitImmuneRecord.setPlanname(dataBean.getPlanname());
                                    visitImmuneRecord.setImmunepersonname(dataBean.getImmunepersonname());
                                    visitImmuneRecord.setImmunepersonid(dataBean.getImmunepersonid());

                                    visitImmuneRecord.setId(dataBean.getId());

                                    // newRecord is the string "false" and delFlag is the delete
                                    // status constant converted to a string; these two values
                                    // separate this payload from a normal save.
                                    visitImmuneRecord.setNewRecord("false");
                                    visitImmuneRecord.setDelFlag(Integer.toString(MSystemSetting.C_STATUS_RECORD_DELETE));

                                    listRecord.add(visitImmuneRecord);
                                }
                            }
                            total.setListRecord(listRecord);
                            total.setListPhoto(mListPhoto1);
                            showWaitingDialog(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // If building the payload throws, cancel(true) stops the task before
                            // doInBackground runs, so nothing is uploaded and onPostExecute is not
                            // called; the dialog is therefore hidden here.
                            cancel(true);
                            hideWaitingDialog();
                        }
                    }

                    @Override
                    protected Boolean doInBackground(Void... results) {
                        try {
                            // Only when the server accepts the upload is the same total stored
                            // through Y_AddVisitImmuneTotal and a picture upload queued on the
                            // thread pool. If the service is not bound at that moment, the picture
                            // upload is skipped.
                            HttpResultBase resultBase_UploadVisitImmuneRecord = mBusiness.Y_UploadVisitImmuneRecord(total);
                            if (resultBase_UploadVisitImmuneRecord.isResult()) {
                                mBusiness.Y_AddVisitImmuneTotal(total);
                                if (mBinder != null) {
                                    mBinder.execute(new Runnable() {

                                        @Override
                                        public void run() {
                                            MBusinessManager.getInstance()
                                                    .UploadPicture();
                                        }
                                    });
                                }
                            }
                            // The error text is read whatever the outcome but shown only on
                            // failure; an exception leaves it null, and onPostExecute then
                            // substitutes the default message.
                            error = resultBase_UploadVisitImmuneRecord
                                    .getErrorDesc();
                            return resultBase_UploadVisitImmuneRecord
                                    .isResult();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return false;
                    }

                    @Override
                    protected void onPostExecute(Boolean result) {
                        super.onPostExecute(result);
                        try {
                            if (result) {
                                // Posts two EventMessage events on the default EventBus so that
                                // any subscribers can react to the removed record.
                                EventBus.getDefault().post(
                                        new EventMessage(1,
                                                "breedboard_add"));
                                EventBus.getDefault().post(
                                        new EventMessage(2,
                                                "framboard_add"));
                                Toast.makeText(VisitImmuneNewInfoActivity.this,
                                        "删除免疫记录成功", Toast.LENGTH_SHORT).show();
                                // RESULT_OK is returned to the caller before this screen closes.
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                if (TextUtils.isEmpty(error)) {
                                    error = "删除免疫记录失败";
                                }
                                Toast.makeText(mBaseContext, error, Toast.LENGTH_SHORT)
                                        .show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // The finally block dismisses the dialog after success, failure or an
                            // exception in the branch above.
                            hideWaitingDialog();
                        }
                    }
                }.execute();
                break;
        }
    }

    /**
     * Row adapter for the item list using item_immune_info_stock; each row shows one item's name,
     * production batch number and dose with its unit.
     */
    public class Adapter extends BaseQuickAdapter<HttpResultImmuneInfoNew.DataBean, BaseViewHolder> {

        public Adapter(List<HttpResultImmuneInfoNew.DataBean> data) {
            super(R.layout.item_immune_info_stock, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HttpResultImmuneInfoNew.DataBean item) {
            helper.setText(R.id.name, item.getFeedsname());
            // When NullUtil.isNotNull rejects a value, the label is kept with nothing after the
            // colon. For example, mainunit "ml" and amount 2 give 免疫用量(ml):2, while a missing
            // amount gives 免疫用量(ml):. mainunit itself is not checked, so a null unit prints as
            // "null".
            if (NullUtil.isNotNull(item.getBatchnum()))
                helper.setText(R.id.text1, "生产批次号:" + item.getBatchnum());
            else
                helper.setText(R.id.text1, "生产批次号:");

            if (NullUtil.isNotNull(item.getAmount()))
                helper.setText(R.id.text2, "免疫用量(" + item.getMainunit() + "):" + item.getAmount());
            else
                helper.setText(R.id.text2, "免疫用量(" + item.getMainunit() + "):");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 20 from the edit screen is handled; any other result code leaves the screen
        // as it is.
        switch (requestCode) {
            case 20:
                if (resultCode != RESULT_OK)
                    return;
                // A fresh TaskInit is needed because an AsyncTask runs once; it refetches by Msgid
                // and refills data, the header and the photo grid.
                TaskInit taskInit = new TaskInit();
                taskInit.execute();
                break;
        }
    }
}
