package com.valbelio.zhogmanager.activitys.shortcut;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.SeedlingPlanBean;
import com.valbelio.zhogmanager.entity.SeedlingPlanInfoBean;
import com.valbelio.zhogmanager.entity.SeedlingPlanInfoParam;
import com.valbelio.zhogmanager.model.HttpResultBase;
import com.valbelio.zhogmanager.util.DateUtil;
import com.valbelio.zhogmanager.util.GetStringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 审核排苗计划: the month's piglet placement plans (as the plan table shows them), filtered by
 * status; the rows ticked (or all) are confirmed (C20) or sent back (C10) in one upload.
 */
public class ArrangeseedlingApproveActivity extends BaseActivity {
    TextView textViewCaption;
    ImageView imageViewLeft;
    Button btnApprove;
    Button btnDeapprove;
    RecyclerView footInfoWaterLeftRecycler;
    RecyclerView footInfoWaterRightRecycler;
    HorizontalScrollView hscrollview;
    TextView texttextDate;
    ImageView imageDate;
    LinearLayout llDate;
    TextView texttextStatus;
    LinearLayout llStatus;
    CheckBox allCheckbox;
    TextView tvPlanallnum;

    private IBusiness mBusiness;
    private String strMonth = "";
    private String strDstatus = "";
    private String errorDesc = "";
    private List<SeedlingPlanInfoBean> mList = new ArrayList<>();
    private LeftAdapter mLeftAdapter;
    private RightAdapter mRightAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrangeseedling_approve);
        ButterKnife.bind(this);
        mBusiness = MBusinessManager.getInstance();
        textViewCaption.setText("审核排苗计划");
        strMonth = DateUtil.getMonthDate();
        texttextDate.setText(strMonth);
        footInfoWaterLeftRecycler.setLayoutManager(new LinearLayoutManager(this));
        mLeftAdapter = new LeftAdapter(mList);
        footInfoWaterLeftRecycler.setAdapter(mLeftAdapter);
        footInfoWaterRightRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRightAdapter = new RightAdapter(mList);
        footInfoWaterRightRecycler.setAdapter(mRightAdapter);
        allCheckbox.setOnClickListener(v -> {
            for (SeedlingPlanInfoBean item : mList) item.setChecked(allCheckbox.isChecked());
            mLeftAdapter.notifyDataSetChanged();
        });
        reload();
    }

    private void reload() {
        mList.clear();
        allCheckbox.setChecked(false);
        showWaitingDialog(false);
        new TaskGetData().execute();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageView_left:
                finish();
                break;
            case R.id.btn_approve:
                upload("C20");
                break;
            case R.id.btn_deapprove:
                upload("C10");
                break;
            case R.id.ll_date:
                new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        strMonth = new SimpleDateFormat("yyyy-MM").format(date);
                        texttextDate.setText(strMonth);
                        reload();
                    }
                }).setType(new boolean[] {true, true, false, false, false, false}).setTitleText("请选择查询月份").build().show();
                break;
            case R.id.ll_status:
                final List<Option> statusList = mBusiness.GetSystemCode("company_dstatus");
                List<Object> names = new ArrayList<>();
                names.add("全部");
                for (Option o : statusList) names.add(o.getName());
                com.bigkoo.pickerview.view.OptionsPickerView<Object> picker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        strDstatus = options1 == 0 ? "" : statusList.get(options1 - 1).getId();
                        texttextStatus.setText(options1 == 0 ? "全部" : statusList.get(options1 - 1).getName());
                        reload();
                    }
                }).setTitleText("请选择状态").build();
                picker.setPicker(names);
                picker.show();
                break;
        }
    }

    /** Sends the ticked plans with their company status set to cdstatus; none ticked sends nothing. */
    private void upload(final String cdstatus) {
        final List<SeedlingPlanInfoParam> params = new ArrayList<>();
        for (SeedlingPlanInfoBean item : mList) {
            if (!item.isChecked()) continue;
            SeedlingPlanInfoParam p = new SeedlingPlanInfoParam();
            p.setId(item.getId());
            p.setDelFlag(item.getDelFlag());
            p.setDeptid(item.getDeptid());
            p.setDeptname(item.getDeptname());
            p.setUserid(item.getUserid());
            p.setUsername(item.getUsername());
            p.setFarmerid(item.getFarmerid());
            p.setFarmername(item.getFarmername());
            p.setContractid(item.getContractid());
            p.setBatchcode(item.getBatchcode());
            p.setSpecialexplain(item.getSpecialexplain());
            p.setAmount(item.getAmount());
            p.setCapacitypro(item.getCapacitypro());
            p.setPickdate(mBusiness.DateLong2String("yyyy-MM-dd", item.getPickdate()));
            p.setDstatus(item.getDstatus());
            p.setCdstatus(cdstatus);
            params.add(p);
        }
        if (params.isEmpty()) {
            Toast.makeText(this, "请选择排苗计划", Toast.LENGTH_SHORT).show();
            return;
        }
        showWaitingDialog(false);
        new AsyncTask<Void, Integer, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {
                try {
                    HttpResultBase result = mBusiness.uploadSeedlingPlanApprove(cdstatus, params);
                    errorDesc = result.getErrorDesc();
                    return result.isResult();
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }

            @Override
            protected void onPostExecute(Boolean ok) {
                hideWaitingDialog();
                Toast.makeText(mBaseContext, ok ? "提交成功" : errorDesc, Toast.LENGTH_SHORT).show();
                if (ok) reload();
            }
        }.execute();
    }

    private class TaskGetData extends AsyncTask<Void, Integer, SeedlingPlanBean> {
        @Override
        protected SeedlingPlanBean doInBackground(Void... params) {
            try {
                return mBusiness.getSeedlingPlanApprove("", strMonth, strDstatus, "pickdate", "asc", 1, 1000);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(SeedlingPlanBean data) {
            if (data != null && data.getData() != null && !data.getData().isEmpty()) {
                tvPlanallnum.setText("计划投苗总数：" + data.getErrorDesc());
                mList.addAll(data.getData());
            } else {
                Toast.makeText(mBaseContext, "没有查询到符合条件的记录", Toast.LENGTH_SHORT).show();
                tvPlanallnum.setText("计划投苗总数：0");
            }
            mLeftAdapter.notifyDataSetChanged();
            mRightAdapter.notifyDataSetChanged();
            hideWaitingDialog();
        }
    }

    public class LeftAdapter extends BaseQuickAdapter<SeedlingPlanInfoBean, BaseViewHolder> {
        public LeftAdapter(List<SeedlingPlanInfoBean> data) {
            super(R.layout.item_arrangeseedling_approve_left, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final SeedlingPlanInfoBean item) {
            CheckBox cb = (CheckBox) helper.itemView.findViewById(R.id.cb_item);
            cb.setOnCheckedChangeListener(null);
            cb.setChecked(item.isChecked());
            cb.setOnCheckedChangeListener((b, checked) -> item.setChecked(checked));
            helper.setText(R.id.tv_item0, item.getDeptname());
            helper.setText(R.id.tv_item1, item.getFarmername());
        }
    }

    public class RightAdapter extends BaseQuickAdapter<SeedlingPlanInfoBean, BaseViewHolder> {
        public RightAdapter(List<SeedlingPlanInfoBean> data) {
            super(R.layout.item_arrangeseedling_schedule_right, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SeedlingPlanInfoBean item) {
            helper.setText(R.id.tv_item2, mBusiness.DateLong2String("yyyy-MM-dd", item.getPickdate()));
            helper.setText(R.id.tv_item3, item.getPlanamount());
            helper.setText(R.id.tv_item331, item.getAmount());
            helper.setText(R.id.tv_item332, item.getCamount());
            helper.setText(R.id.tv_item4, item.getCapacitypro());
            helper.setText(R.id.tv_item5, GetStringUtil.getcStatusString(item.getDstatus()));
            helper.setText(R.id.tv_item6, GetStringUtil.getCheckString(item.getProducecheck()));
            helper.setText(R.id.tv_item7, GetStringUtil.getCheckString(item.getDevicecheck()));
            helper.setText(R.id.tv_item8, GetStringUtil.getCheckString(item.getFeedcheck()));
            helper.setText(R.id.tv_item9, GetStringUtil.getcStatusString(item.getCdstatus()));
            helper.setText(R.id.tv_item10, item.getSpecialexplain());
        }
    }
}
