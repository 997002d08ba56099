package com.valbelio.zhogmanager.activitys.shortcut.checkup;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;
import com.valbelio.zhogmanager.R;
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
import com.valbelio.zhogmanager.model.shortcut.CheckupItemParamBean;
import com.valbelio.zhogmanager.model.shortcut.CheckupParamBean;
import com.valbelio.zhogmanager.model.shortcut.SixCheckupItem;
import com.valbelio.zhogmanager.util.NullUtil;
import com.valbelio.zhogmanager.util.PhotoUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * Approval of one pig-condition check-up (猪况审核), opened with the record id in the "id" extra:
 * shows its six photos and ventilation figures with the approval history, and submits the
 * verdict (合格/不合格 with a note) or reverses it, as the other check-up approval screens do.
 */
public class PigStateApproveActivity extends BaseActivity {
    TextView textViewCaption;
    ImageView imageViewLeft;
    ImageView imageViewRight;
    TextView tvName;
    TextView tvBatch;
    RecyclerView recyclerView;
    EditText tvShenpishuoming;
    Button buttonSubmit;
    LinearLayout layoutSubmit;
    TextView tvDate;
    TextView tvZhidanren;
    TextView tvShenheren;
    RecyclerView rvRecord;
    TextView tvHegeValue;
    ImageView imgDown;
    ImageView imgStatusLogo;

    private IBusiness mBusiness = null;
    private String id;
    private String errorDesc = "";
    private String strHege = "";
    private String mDstatus;
    private CheckupInfoBean mCheckupInfo = new CheckupInfoBean();
    private List<CheckupBean> mCheckupInfoData = new ArrayList<>();
    private List<ApprovaRecord> mRecordList = new ArrayList<>();
    private ApproveRecordAdapter approveRecordAdapter;
    private CheckupAdapter checkupAdapter;
    private CheckupParamBean checkupParamBean = new CheckupParamBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pig_state_approve);
        ButterKnife.bind(this);
        mBusiness = MBusinessManager.getInstance();
        id = getIntent().getStringExtra("id");
        textViewCaption.setText("猪况审核");
        imageViewRight.setVisibility(View.INVISIBLE);
        rvRecord.setLayoutManager(new LinearLayoutManager(this));
        approveRecordAdapter = new ApproveRecordAdapter(mRecordList);
        rvRecord.setAdapter(approveRecordAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        checkupAdapter = new CheckupAdapter(mCheckupInfoData);
        recyclerView.setAdapter(checkupAdapter);
        tvHegeValue.setOnClickListener(v -> showHegePicker());
        new TaskCheckinInfo().execute();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageView_left:
                onBackPressed();
                break;
            case R.id.button_submit:
                if (checkParams(mDstatus))
                    new TaskUploadCheckupApprove().execute();
                break;
        }
    }

    private void showHegePicker() {
        final List<Option> hegeList = mBusiness.GetSystemCode("hege_status");
        List<Object> itemList = new ArrayList<>();
        for (Option o : hegeList) itemList.add(o.getName());
        OptionsPickerView<Object> hegeOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View vv) {
                strHege = hegeList.get(options1).getId();
                tvHegeValue.setText(hegeList.get(options1).getName());
            }
        }).setSubmitText("确定").setCancelText("取消").setTitleText("请选择是否合格")
                .setTitleColor(Color.BLACK).setSubmitColor(ContextCompat.getColor(this, R.color.colorTheme))
                .setCancelColor(ContextCompat.getColor(this, R.color.colorTheme)).build();
        hegeOptions.setPicker(itemList);
        hegeOptions.show();
    }

    /** The verdict goes as the record's first item, with C10 and C20 swapped (approve / reverse). */
    private boolean checkParams(String dstatus) {
        if (mCheckupInfoData.isEmpty()) return false;
        CheckupBean bean = mCheckupInfoData.get(0);
        SixCheckupItem six = bean.getSixcheckupItemList().get(0);
        CheckupItemParamBean checkupItem = new CheckupItemParamBean();
        checkupItem.setId(six.getId());
        checkupItem.setMsgid(six.getMsgid());
        checkupItem.setPickdate(mBusiness.DateLong2String("yyyy-MM-dd", six.getPickdate()));
        checkupItem.setInstruction(six.getInstruction());
        checkupItem.setCheckinstruction(tvShenpishuoming.getText().toString());
        if (NullUtil.isNull(strHege)) {
            Toast.makeText(mBaseContext, "请选择是否合格", Toast.LENGTH_SHORT).show();
            return false;
        } else if ("2".equals(strHege) && NullUtil.isNull(tvShenpishuoming.getText().toString())) {
            Toast.makeText(mBaseContext, "请输入审批说明", Toast.LENGTH_SHORT).show();
            return false;
        }
        checkupItem.setCheckresult(strHege);
        List<CheckupItemParamBean> items = new ArrayList<>();
        items.add(checkupItem);
        checkupParamBean = new CheckupParamBean();
        checkupParamBean.setCheckupItemList(items);
        checkupParamBean.setBatchcode(bean.getBatchcode());
        checkupParamBean.setFarmername(bean.getFarmername());
        checkupParamBean.setContractid(bean.getContractid());
        checkupParamBean.setFarmerid(bean.getFarmerid());
        checkupParamBean.setEventtype(bean.getEventtype());
        checkupParamBean.setEventname(bean.getEventname());
        checkupParamBean.setId(bean.getId());
        checkupParamBean.setDstatus("C20".equals(dstatus) ? "C10" : "C20");
        return true;
    }

    private class TaskUploadCheckupApprove extends AsyncTask<Void, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            HttpResultBase baseResult = null;
            try {
                baseResult = mBusiness.uploadCheckupApprove(checkupParamBean);
                errorDesc = baseResult.getErrorDesc();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return baseResult != null && baseResult.isResult();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            hideWaitingDialog();
            if (result) {
                EventBus.getDefault().post(new EventMessage(4, "approve"));
                Toast.makeText(mBaseContext, "提交成功", Toast.LENGTH_SHORT).show();
                new TaskCheckinInfo().execute();
            } else
                Toast.makeText(mBaseContext, errorDesc, Toast.LENGTH_SHORT).show();
        }
    }

    private class TaskCheckinInfo extends AsyncTask<Void, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                mCheckupInfo = mBusiness.getCheckupInfoPig(id);
                HttpResultApprovaRecord records = mBusiness.getApprovaRecord("sixcheck", id);
                if (NullUtil.isNotNull(records) && NullUtil.isNotNull(records.getData())) {
                    mRecordList.clear();
                    mRecordList.addAll(records.getData());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return mCheckupInfo != null && mCheckupInfo.isResult() && mCheckupInfo.getData() != null
                    && !mCheckupInfo.getData().isEmpty();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            hideWaitingDialog();
            if (!result) {
                Toast.makeText(mBaseContext, "查不到该条数据", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            approveRecordAdapter.notifyDataSetChanged();
            mCheckupInfoData.clear();
            mCheckupInfoData.addAll(mCheckupInfo.getData());
            CheckupBean bean = mCheckupInfoData.get(0);
            SixCheckupItem six = bean.getSixcheckupItemList().get(0);
            if ("1".equals(six.getCheckresult())) {
                Picasso.with(mContext).load(R.drawable.hege).into(imgStatusLogo);
            } else if ("2".equals(six.getCheckresult())) {
                Picasso.with(mContext).load(R.drawable.buhege).into(imgStatusLogo);
            } else
                Picasso.with(mContext).load(R.drawable.weishenpi).into(imgStatusLogo);
            tvDate.setText(mBusiness.DateLong2String("yyyy-MM-dd", six.getPickdate()));
            tvName.setText(bean.getFarmername());
            tvBatch.setText(bean.getBatchcode());
            tvZhidanren.setText(six.getCreateName());
            tvShenheren.setText(NullUtil.isNotNull(six.getCheckName()) ? six.getCheckName() : "-");
            tvShenpishuoming.setText(six.getCheckinstruction());
            checkupAdapter.notifyDataSetChanged();
            strHege = six.getCheckresult();
            mDstatus = bean.getDstatus();
            tvHegeValue.setText("");
            for (Option o : mBusiness.GetSystemCode("hege_status")) {
                if (o.getId().equals(strHege)) tvHegeValue.setText(o.getName());
            }
            boolean approved = "C20".equals(mDstatus);
            tvHegeValue.setEnabled(!approved);
            tvShenpishuoming.setEnabled(!approved);
            imgDown.setVisibility(approved ? View.GONE : View.VISIBLE);
            buttonSubmit.setText(approved ? "反审核" : "提交审核");
        }
    }

    public class CheckupAdapter extends BaseQuickAdapter<CheckupBean, BaseViewHolder> {
        public CheckupAdapter(List<CheckupBean> data) {
            super(R.layout.item_checkup_pigsix_detail_approve, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CheckupBean item) {
            SixCheckupItem six = item.getSixcheckupItemList().get(0);
            helper.setText(R.id.tv_date, "(截止日期：" + mBusiness.DateLong2String("yyyy-MM-dd", six.getEnddate()) + ")");
            List<PictureInfo> photos = new ArrayList<>();
            if (NullUtil.isNotNull(six.getPhoto())) {
                for (String name : six.getPhoto().split(";")) {
                    PictureInfo pictureInfo = new PictureInfo();
                    pictureInfo.setName(name);
                    pictureInfo.setPath(PhotoUtil.photo2PhotoUrl(name));
                    photos.add(pictureInfo);
                }
            }
            Adapter4Photo adapter = new Adapter4Photo(mActivity_2);
            adapter.setData(photos);
            ((NoScrollGridview) helper.itemView.findViewById(R.id.gv_photo)).setAdapter(adapter);
            helper.setText(R.id.tv_info, "通风情况：风机常开数量(" + six.getNum6() + ")每隔(" + six.getNum1() + ")分钟，开("
                    + six.getNum2() + ")个风机(" + six.getNum3() + ")分钟；在猪舍内待(" + six.getNum4() + ")分钟，("
                    + ("1".equals(six.getNum5()) ? "有" : "无") + ")氨气味；保温箱内温度(" + six.getNum7() + "),栏舍温度(" + six.getNum8() + ")。");
            helper.setText(R.id.tv_remediation_info, NullUtil.isNull(six.getInstruction()) ? "无" : six.getInstruction());
        }
    }
}
