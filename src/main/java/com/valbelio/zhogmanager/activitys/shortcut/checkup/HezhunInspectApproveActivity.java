/*
 * Loads one checkup record, chosen by the "id" intent extra, together with its approval history,
 * shows its fields, and lets the user pick a result and submit or reverse an approval. onCreate
 * wires the two lists and starts TaskCheckinInfo, whose onPostExecute fills the shared
 * mCheckupInfoData, strHege and mDstatus and sets the screen to read-only or editable. A submit
 * click runs checkParams, which builds checkupParamBean from the first loaded record plus the
 * user's input. TaskUploadCheckupApprove then sends it and, on success, posts an EventBus message
 * and reloads. Submitting only works after a successful load, since every read uses index 0 of the
 * loaded data.
 */
package com.valbelio.zhogmanager.activitys.shortcut.checkup;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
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

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.ShowPictureActivity;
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
import com.valbelio.zhogmanager.model.shortcut.CheckupItemBean;
import com.valbelio.zhogmanager.model.shortcut.CheckupItemParamBean;
import com.valbelio.zhogmanager.model.shortcut.CheckupParamBean;
import com.valbelio.zhogmanager.util.NullUtil;
import com.valbelio.zhogmanager.util.PhotoUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HezhunInspectApproveActivity extends BaseActivity {

    @BindView(R.id.imageView_left)
    ImageView imageViewLeft;
    @BindView(R.id.textView_caption)
    TextView textViewCaption;
    @BindView(R.id.imageView_right)
    ImageView imageViewRight;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_batch)
    TextView tvBatch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.button_submit)
    Button buttonSubmit;
    @BindView(R.id.layout_submit)
    LinearLayout layoutSubmit;
    @BindView(R.id.tv_hege_value)
    TextView tvHegeValue;
    @BindView(R.id.img_status_logo)
    ImageView imgStatusLogo;
    @BindView(R.id.img_down)
    ImageView imgDown;

    /**
     * Set in onCreate and used from both the UI thread and the background tasks.
     */
    private IBusiness mBusiness = null;
    /**
     * Replaced on each TaskCheckinInfo run; its isResult decides whether the screen stays open.
     */
    private CheckupInfoBean mCheckupInfo = new CheckupInfoBean();
    private List<PictureInfo> listPhoto = new ArrayList<>();
    /**
     * The same list instance is handed to CheckupAdapter, so it is cleared and refilled in place
     * rather than reassigned. All code here reads only element 0 and its first checkup item.
     */
    private List<CheckupBean> mCheckupInfoData = new ArrayList<>();
    private String msgid = "";
    /**
     * Holds the server's error text. It is set only when the upload call returns, and is shown by
     * the upload task on failure.
     */
    private String errorDesc = "";
    /**
     * Rebuilt by every checkParams call and read by TaskUploadCheckupApprove on its background
     * thread.
     */
    private CheckupParamBean checkupParamBean = new CheckupParamBean();
    private String id;
    private CheckupAdapter checkupAdapter;
    private OptionsPickerView<Object> hegeOptions;
    /**
     * Result id for the approval. Each load sets it from the server's checkresult and a picker
     * choice overwrites it; checkParams refuses to submit while it is empty.
     */
    String strHege = "";
    /**
     * Shared by reference with ApproveRecordAdapter. It is refilled in the background and redrawn
     * in onPostExecute only when the load succeeds.
     */
    private List<ApprovaRecord> mRecordList = new ArrayList<ApprovaRecord>();
    private ApproveRecordAdapter approveRecordAdapter;
    @BindView(R.id.rv_record)
    RecyclerView rvRecord;
    @BindView(R.id.tv_zhidanren)
    TextView tvZhidanren;
    @BindView(R.id.tv_shenheren)
    TextView tvShenheren;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_shenpishuoming)
    EditText tvShenpishuoming;
    /**
     * Status of the loaded record, passed to checkParams to choose the status to send. It stays
     * null until the first load succeeds.
     */
    private String mDstatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hezhun_inspect_approve);
        ButterKnife.bind(this);
        mBusiness = MBusinessManager.getInstance();
        // If the extra is absent, id stays null and is passed as-is to both service calls.
        id = getIntent().getStringExtra("id");

        DividerItemDecoration dip0 = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dip0.setDrawable(ContextCompat.getDrawable(this, R.drawable.bg_recyclerline_gray));
        rvRecord.addItemDecoration(dip0);
        rvRecord.setLayoutManager(new LinearLayoutManager(mContext));
        approveRecordAdapter = new ApproveRecordAdapter(mRecordList);
        rvRecord.setAdapter(approveRecordAdapter);
        // Keeps the record list from handling nested scrolling itself, so it scrolls together with
        // its parent layout.
        rvRecord.setNestedScrollingEnabled(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Giving the adapter the shared list means the later clear/addAll followed by
        // notifyDataSetChanged is enough to redraw it.
        checkupAdapter = new CheckupAdapter(mCheckupInfoData);
        recyclerView.setAdapter(checkupAdapter);
        // First load; the screen is populated only when this task's onPostExecute runs.
        new HezhunInspectApproveActivity.TaskCheckinInfo().execute();
    }

    /**
     * Returns false and shows a toast when no result is chosen, or when the result is "2" and the
     * instruction text is blank. For example, strHege "2" with empty text is rejected, while
     * strHege "1" with empty text passes. Throws IndexOutOfBounds if no record has loaded.
     */
    private boolean checkParams(String dstatus) {
        // A fresh bean per call means nothing from an earlier attempt carries over. A rejected
        // call leaves it without an item list, and no upload starts.
        checkupParamBean = new CheckupParamBean();
        List<CheckupItemParamBean> listCheckupItem = new ArrayList<>();
        CheckupItemParamBean checkupItem = new CheckupItemParamBean();
        checkupItem.setExecution(mCheckupInfoData.get(0).getCheckupItemList().get(0).getExecution());
        checkupItem.setSeconds(mCheckupInfoData.get(0).getCheckupItemList().get(0).getSeconds());
        checkupItem.setFeedcomplete(mCheckupInfoData.get(0).getCheckupItemList().get(0).getFeedcomplete());
        checkupItem.setId(mCheckupInfoData.get(0).getCheckupItemList().get(0).getId());
        checkupItem.setInstruction(mCheckupInfoData.get(0).getCheckupItemList().get(0).getInstruction());

        checkupItem.setMsgid(mCheckupInfoData.get(0).getCheckupItemList().get(0).getMsgid());
        // The pick date is turned into a yyyy-MM-dd string through mBusiness.DateLong2String
        // before it is sent.
        String strDate01 = mBusiness.DateLong2String("yyyy-MM-dd", mCheckupInfoData.get(0).getCheckupItemList().get(0).getPickdate());
        checkupItem.setPickdate(strDate01);
        checkupItem.setCheckinstruction(tvShenpishuoming.getText().toString());
        if (NullUtil.isNull(strHege)) {
            Toast.makeText(mBaseContext, "请选择是否合格", Toast.LENGTH_SHORT).show();
            return false;
        } else if ("2".equals(strHege) && NullUtil.isNull(tvShenpishuoming.getText().toString())) {
            Toast.makeText(mBaseContext, "请输入审批说明", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            checkupItem.setCheckresult(strHege);
        }

        listCheckupItem.add(checkupItem);

        checkupParamBean.setCheckupItemList(listCheckupItem);


        checkupParamBean.setBatchcode(mCheckupInfoData.get(0).getBatchcode());
        checkupParamBean.setFarmername(mCheckupInfoData.get(0).getFarmername());
        checkupParamBean.setContractid(mCheckupInfoData.get(0).getContractid());
        checkupParamBean.setFarmerid(mCheckupInfoData.get(0).getFarmerid());


        checkupParamBean.setEventtype(mCheckupInfoData.get(0).getEventtype());
        checkupParamBean.setEventname(mCheckupInfoData.get(0).getEventname());

        checkupParamBean.setId(mCheckupInfoData.get(0).getId());

        // Toggles the status: a loaded C20 sends C10, a loaded C10 sends C20. Any other value,
        // including null, leaves dstatus unset on the bean.
        if ("C20".equals(dstatus)) {
            checkupParamBean.setDstatus("C10");

        } else if ("C10".equals(dstatus)) {
            checkupParamBean.setDstatus("C20");
        }


        return true;
    }

    /**
     * ButterKnife routes both views here. The upload starts only when checkParams returns true.
     */
    @OnClick({R.id.imageView_left, R.id.button_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageView_left:
                onBackPressed();
                break;
            case R.id.button_submit:
                if (checkParams(mDstatus))
                    new HezhunInspectApproveActivity.TaskUploadCheckupApprove().execute();
                break;
        }
    }

    /**
     * Sends checkupParamBean and, only after the server accepts it, stores and uploads pictures.
     * The outcome is passed to onPostExecute on the UI thread.
     */
    private class TaskUploadCheckupApprove extends AsyncTask<Void, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The waiting dialog covers the network call and is hidden in onPostExecute on both
            // outcomes.
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            HttpResultBase baseResult = null;
            try {

                baseResult = mBusiness.uploadCheckupApprove(checkupParamBean);
                // Pictures are sent only after the approval call reports success.
                if (baseResult.isResult()) {
                    mBusiness.savePictures(mListPhoto1);
                    mBusiness.UploadPicture();
                }
                errorDesc = baseResult.getErrorDesc();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // If uploadCheckupApprove throws, baseResult stays null and the task yields false. If
            // the picture calls throw after a successful upload, baseResult is already set, so the
            // task still yields true.
            return baseResult != null && baseResult.isResult();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            hideWaitingDialog();
            if (result) {
                // Tells EventBus subscribers, with code 4 and "approve", that an approval changed.
                // The reload that follows refreshes the status icon, the lock state and the button
                // label.
                EventBus.getDefault().post(new EventMessage(4, "approve"));
                Toast.makeText(mBaseContext, "提交成功", Toast.LENGTH_SHORT).show();
                new HezhunInspectApproveActivity.TaskCheckinInfo().execute();
            } else
                Toast.makeText(mBaseContext, errorDesc, Toast.LENGTH_SHORT).show();
            super.onPostExecute(result);
        }

    }

    class TaskCheckinInfo extends AsyncTask<Void, Integer, Boolean> {

        /**
         * Private, but still usable from the enclosing activity because it is an inner class.
         */
        private TaskCheckinInfo() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // If this throws, mCheckupInfo keeps its earlier bean, and the flag returned below
                // comes from that bean.
                mCheckupInfo = mBusiness.getCheckupInfo(id);
                // History is requested with the key "hezhun" and the same id. The list is replaced
                // only when both the response and its data are non-null; otherwise the earlier
                // records stay.
                HttpResultApprovaRecord httpResultApprovaRecord = mBusiness.getApprovaRecord("hezhun", id);
                if (NullUtil.isNotNull(httpResultApprovaRecord) && NullUtil.isNotNull(httpResultApprovaRecord.getData())) {
                    mRecordList.clear();
                    mRecordList.addAll(httpResultApprovaRecord.getData());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return mCheckupInfo.isResult();
        }

        @Override
        protected void onPostExecute(Boolean result) {

            // On failure the activity shows a toast and closes itself.
            if (result) {
                approveRecordAdapter.notifyDataSetChanged();
                List<CheckupBean> list = mCheckupInfo.getData();
                mCheckupInfoData.clear();
                mCheckupInfoData.addAll(list);
                msgid = mCheckupInfoData.get(0).getCheckupItemList().get(0).getMsgid();
                // Icon by checkresult: "1" loads hege, "2" loads buhege, and anything else,
                // including null, loads weishenpi. The constant-first equals avoids a null
                // dereference.
                if ("1".equals(mCheckupInfoData.get(0).getCheckupItemList().get(0).getCheckresult())) {
                    Picasso.with(mContext).load(R.drawable.hege).into(imgStatusLogo);
                } else if ("2".equals(mCheckupInfoData.get(0).getCheckupItemList().get(0).getCheckresult())) {
                    Picasso.with(mContext).load(R.drawable.buhege).into(imgStatusLogo);
                } else
                    Picasso.with(mContext).load(R.drawable.weishenpi).into(imgStatusLogo);
                String strDate0 = mBusiness.DateLong2String("yyyy-MM-dd", mCheckupInfoData.get(0).getCheckupItemList().get(0).getPickdate());
                tvDate.setText(strDate0);
                tvName.setText(mCheckupInfoData.get(0).getFarmername());
                tvBatch.setText(mCheckupInfoData.get(0).getBatchcode());
                tvZhidanren.setText(mCheckupInfoData.get(0).getCheckupItemList().get(0).getCreateName());
                // Falls back to "-" when no checker name is present.
                if (NullUtil.isNotNull(mCheckupInfoData.get(0).getCheckupItemList().get(0).getCheckName()))
                    tvShenheren.setText(mCheckupInfoData.get(0).getCheckupItemList().get(0).getCheckName());
                else
                    tvShenheren.setText("-");
                checkupAdapter.notifyDataSetChanged();
                // Each reload resets the chosen result to the server value, dropping any choice
                // that was not submitted.
                strHege = mCheckupInfoData.get(0).getCheckupItemList().get(0).getCheckresult();
                mDstatus = mCheckupInfoData.get(0).getDstatus();
                // Option list read once per load and captured by the click lambda, which replaces
                // the listener on every reload.
                List<Option> hegeList = mBusiness.GetSystemCode("hege_status");
                // A new picker is built on each tap. Its rows are the option names in hegeList
                // order, so the selected index maps straight back to the same option.
                tvHegeValue.setOnClickListener(view -> {
                    List<Object> itemList = new ArrayList<>();
                    for (int i = 0; i < hegeList.size(); i++) {
                        itemList.add(hegeList.get(i).getName());
                    }

                    hegeOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View vv) {
                            // For example, if hegeList holds ids "1" and "2" and the user picks
                            // the second row, options1 is 1, so strHege becomes "2" and the label
                            // shows that option's name.
                            strHege = hegeList.get(options1).getId();
                            tvHegeValue.setText(hegeList.get(options1).getName());
                        }
                    }).setSubmitText("确定").setCancelText("取消").setTitleText("请选择是否合格").setSubCalSize(18).setTitleSize(20)
                            .setTitleColor(Color.BLACK).setSubmitColor(ContextCompat.getColor(mContext, R.color.colorTheme)).setCancelColor(ContextCompat.getColor(mContext, R.color.colorTheme))
                            .setTitleBgColor(ContextCompat.getColor(mContext, R.color.colorWhite)).setBgColor(ContextCompat.getColor(mContext, R.color.colorWhite))
                            .setContentTextSize(18).setCyclic(false, false, false).setSelectOptions(0, 0, 0)
                            .setOutSideCancelable(true).isDialog(false)//是否显示为对话框样式
                            .isRestoreItem(true)
                            .build();
                    hegeOptions.setPicker(itemList);
                    hegeOptions.show();
                });
                // The label shows the name of the option whose id equals strHege. If no id
                // matches, the label keeps its previous text.
                if (NullUtil.isNull(strHege)) {
                    tvHegeValue.setText("");
                } else {

                    for (int i = 0; i < hegeList.size(); i++) {
                        if (strHege.equals(hegeList.get(i).getId())) {
                            tvHegeValue.setText(hegeList.get(i).getName());
                        }
                    }
                }
                // A C20 record is locked: the picker is disabled, the arrow hidden and the
                // instruction field disabled, and the button text changes for reversal. Every
                // other status makes these editable.
                if (mCheckupInfoData.get(0).getDstatus().equals("C20")) {
                    tvShenpishuoming.setText(mCheckupInfoData.get(0).getCheckupItemList().get(0).getCheckinstruction());
                    tvHegeValue.setFocusable(false);
                    tvHegeValue.setEnabled(false);
                    imgDown.setVisibility(View.GONE);
                    tvShenpishuoming.setFocusable(false);
                    tvShenpishuoming.setFocusableInTouchMode(false);
                    tvShenpishuoming.requestFocus();
                    buttonSubmit.setText("反审核");
                    tvShenpishuoming.setFocusable(false);
                    tvShenpishuoming.setEnabled(false);
                } else {
                    tvShenpishuoming.setFocusable(true);
                    tvShenpishuoming.setFocusableInTouchMode(true);
                    tvShenpishuoming.setEnabled(true);
                    tvShenpishuoming.requestFocus();
                    buttonSubmit.setText("提交审核");
                    tvHegeValue.setFocusable(true);
                    tvHegeValue.setEnabled(true);
                    imgDown.setVisibility(View.VISIBLE);
                    tvShenpishuoming.setText(mCheckupInfoData.get(0).getCheckupItemList().get(0).getCheckinstruction());

                }
            } else {

                Toast.makeText(mBaseContext, "查不到该条数据", Toast.LENGTH_SHORT).show();
                finish();
            }

            // The dialog is hidden on both branches, including after finish.
            hideWaitingDialog();
            super.onPostExecute(result);
        }

    }

    /**
     * Renders each CheckupBean with item_checkup_hezhun_detail: a photo grid from the item's first
     * checkup item, dictionary-resolved status labels, and the instruction text.
     */
    public class CheckupAdapter extends BaseQuickAdapter<CheckupBean, BaseViewHolder> {

        public CheckupAdapter(List<CheckupBean> data) {
            super(R.layout.item_checkup_hezhun_detail, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CheckupBean item) {
            NoScrollGridview gvPhoto = helper.itemView.findViewById(R.id.gv_photo);

            // The photo string is split on ";". For example, "a.jpg;b.jpg" gives two entries,
            // "a.jpg;" gives one because split drops trailing empties, and null or empty leaves
            // the grid empty.
            String strPhoto = item.getCheckupItemList().get(0).getPhoto();
            List<String> listPhotoStr = null;

            if (strPhoto != null && strPhoto.length() > 0) {
                String spilt = ";";
                String[] strArr = strPhoto.split(spilt);
                listPhotoStr = Arrays.asList(strArr);
            }

            // Final so the click listener can read it; its positions match the grid positions.
            final List<PictureInfo> mListPhoto = new ArrayList<>();

            if (listPhotoStr != null && !listPhotoStr.isEmpty()) {
                for (String name : listPhotoStr) {
                    PictureInfo pictureInfo = new PictureInfo();
                    pictureInfo.setName(name);
                    pictureInfo.setPath(PhotoUtil.photo2PhotoUrl(name));
                    mListPhoto.add(pictureInfo);
                }
            }

            // A new photo adapter is built on every bind.
            Adapter4Photo adapter = new Adapter4Photo(HezhunInspectApproveActivity.this.mActivity_2);
            adapter.setData(mListPhoto);
            gvPhoto.setAdapter(adapter);

            gvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        PictureInfo pictureInfo = mListPhoto.get(position);
                        Log.d("cc", "pictureInfo.getPath()=" + pictureInfo.getPath());
                        Intent it = new Intent(mBaseContext, ShowPictureActivity.class);
                        it.putExtra("picture", pictureInfo.getPath());
                        startActivity(it);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            /**
             * 查询字典表 获取整改情况
             */
            TextView tvZhenggai = helper.itemView.findViewById(R.id.tv_zhenggai);
            // These three lookups read the first record of mCheckupInfoData rather than item, so
            // each row shows that record's values.
            String strExecution = mCheckupInfoData.get(0).getCheckupItemList().get(0).getExecution();
            // A matching dictionary id sets the text, and the last match wins if ids repeat. If
            // none matches, the view keeps whatever text it already had.
            List<Option> list1 = mBusiness.GetSystemCode("complete_status");
            for (int i = 0; i < list1.size(); i++) {
                if (list1.get(i).getId().equals(strExecution)) {
                    tvZhenggai.setText(list1.get(i).getName());
                }
            }

            /**
             * 查询字典表 获取 设备状态
             */
            TextView tvShebei = helper.itemView.findViewById(R.id.tv_shebei);
            String strSeconds = mCheckupInfoData.get(0).getCheckupItemList().get(0).getSeconds();
            List<Option> list = mBusiness.GetSystemCode("device_status");
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId().equals(strSeconds)) {
                    tvShebei.setText(list.get(i).getName());
                }
            }

            /**
             * 查询字典表  物资状态
             */
            TextView tvWuzi = helper.itemView.findViewById(R.id.tv_wuzhi);
            String strFeedcomplete = mCheckupInfoData.get(0).getCheckupItemList().get(0).getFeedcomplete();
            List<Option> listWuzi = mBusiness.GetSystemCode("feeds_status");
            for (int i = 0; i < listWuzi.size(); i++) {
                if (listWuzi.get(i).getId().equals(strFeedcomplete)) {
                    tvWuzi.setText(listWuzi.get(i).getName());
                }
            }

            TextView tvRemediation = helper.itemView.findViewById(R.id.tv_remediation_info);
            // Shows the instruction of the bound item's first checkup item.
            tvRemediation.setText(item.getCheckupItemList().get(0).getInstruction());
        }

    }
}
