package com.valbelio.zhogmanager.activitys.contract;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.model.shortcut.HttpResultFarmerBatchLine;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.NullUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 养殖批次一览表: the head figures of one batch (contract) and three lines over its feeding age,
 * deaths against the standard, drug cost, and feed against the standard, from getFarmerBatchLine.
 * ContractListActivity starts it with the extras "contractid" and "title" (the batch code).
 */
public class ContractChartListActivity extends BaseActivity {
    @BindView(R.id.textView_caption)
    TextView textViewCaption;
    @BindView(R.id.imageView_left)
    ImageView imageViewLeft;
    @BindView(R.id.imageView_cutpic)
    ImageView imageViewCutpic;
    @BindView(R.id.tv_shangmiaoriqi)
    TextView tvShangmiaoriqi;
    @BindView(R.id.tv_siweiriling)
    TextView tvSiweiriling;
    @BindView(R.id.tv_cunlan)
    TextView tvCunlan;
    @BindView(R.id.tv_sitao)
    TextView tvSitao;
    @BindView(R.id.tv_chenghuoolv)
    TextView tvChenghuoolv;
    @BindView(R.id.tv_toujunyaofei)
    TextView tvToujunyaofei;
    @BindView(R.id.tv_toujunyongliao)
    TextView tvToujunyongliao;
    @BindView(R.id.mLineChar1)
    LineChart mLineChar1;
    @BindView(R.id.mLineChar2)
    LineChart mLineChar2;
    @BindView(R.id.mLineChar3)
    LineChart mLineChar3;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    private IBusiness mBusiness;
    private String mContractId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_chart_list);
        ButterKnife.bind(this);
        mBusiness = MBusinessManager.getInstance();
        mContractId = getIntent().getStringExtra("contractid");
        textViewCaption.setText(getIntent().getStringExtra("title"));
        new TaskInit().execute();
    }

    @OnClick({R.id.imageView_left, R.id.imageView_cutpic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageView_left:
                finish();
                break;
            case R.id.imageView_cutpic:
                // 截图分享整页
                sharePic(scrollView);
                break;
        }
    }

    private class TaskInit extends AsyncTask<Void, Integer, HttpResultFarmerBatchLine> {
        @Override
        protected void onPreExecute() {
            showWaitingDialog(false);
        }

        @Override
        protected HttpResultFarmerBatchLine doInBackground(Void... params) {
            return mBusiness.getFarmerBatchLine(mContractId);
        }

        @Override
        protected void onPostExecute(HttpResultFarmerBatchLine result) {
            try {
                if (result == null || !result.isResult() || result.getBody() == null) {
                    Toast.makeText(mContext, result == null ? "数据错误" : result.getErrorDesc(), Toast.LENGTH_SHORT).show();
                    return;
                }
                HttpResultFarmerBatchLine.BodyBean body = result.getBody();
                if (NullUtil.isNotNull(body.getHead())) {
                    HttpResultFarmerBatchLine.BodyBean.HeadBean head = body.getHead().get(0);
                    tvShangmiaoriqi.setText(NullUtil.setNotNullStr(head.getPitem013()));
                    tvSiweiriling.setText(NullUtil.setNotNullStr(head.getFeedage()));
                    tvCunlan.setText(NullUtil.setNotNullStr(head.getCunlanshu()));
                    tvSitao.setText(NullUtil.setNotNullStr(head.getSitaoshu()));
                    tvChenghuoolv.setText(NullUtil.setNotNullStr(head.getChl()));
                    // 头均药费 = 总药费 / 上苗数
                    double amount = Arith.parseD(head.getAmount());
                    tvToujunyaofei.setText(amount == 0 ? "" : Arith.parseS(Arith.div(Arith.parseD(head.getTotalcost()), amount, 2)));
                    tvToujunyongliao.setText(NullUtil.setNotNullStr(head.getPitem002()));
                }

                // 死淘
                List<Entry> dead = new ArrayList<>();
                if (body.getSt() != null)
                    for (HttpResultFarmerBatchLine.BodyBean.StBean bean : body.getSt())
                        dead.add(new Entry((float) Arith.parseD(bean.getFeedingAge()), (float) Arith.parseD(bean.getAmounts())));
                List<Entry> deadStandard = new ArrayList<>();
                if (body.getStandardList() != null)
                    for (HttpResultFarmerBatchLine.BodyBean.StandardListBean bean : body.getStandardList())
                        deadStandard.add(new Entry((float) Arith.parseD(bean.getFeedingAge()), (float) Arith.parseD(bean.getAmounts())));
                showLine(mLineChar1, dead, "死淘数", deadStandard, "标准");

                // 药费
                List<Entry> drug = new ArrayList<>();
                if (body.getDrug() != null)
                    for (HttpResultFarmerBatchLine.BodyBean.DrugBean bean : body.getDrug())
                        drug.add(new Entry((float) Arith.parseD(bean.getFeedingAge()), (float) Arith.parseD(bean.getSumtotal())));
                showLine(mLineChar2, drug, "药费", null, null);

                // 用料
                List<Entry> feed = new ArrayList<>();
                if (body.getFeed() != null)
                    for (HttpResultFarmerBatchLine.BodyBean.FeedBean bean : body.getFeed())
                        feed.add(new Entry((float) Arith.parseD(bean.getFeedingAge()), (float) Arith.parseD(bean.getSumtotal())));
                List<Entry> feedStandard = new ArrayList<>();
                if (body.getSwBackList() != null)
                    for (HttpResultFarmerBatchLine.BodyBean.SwBackListBean bean : body.getSwBackList())
                        feedStandard.add(new Entry((float) Arith.parseD(bean.getFeedingAge()), (float) Arith.parseD(bean.getAmounts())));
                showLine(mLineChar3, feed, "用料", feedStandard, "标准");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }

    /**
     * One line over the feeding age, with a second (standard) line when there is one.
     */
    private void showLine(LineChart chart, List<Entry> values, String label, List<Entry> standard, String standardLabel) {
        LineData data = new LineData();
        LineDataSet dataSet = new LineDataSet(values, label);
        dataSet.setColor(Color.parseColor("#1FC7D8"));
        dataSet.setLineWidth(2f);
        dataSet.setDrawCircles(false);
        data.addDataSet(dataSet);
        if (standard != null && !standard.isEmpty()) {
            LineDataSet standardSet = new LineDataSet(standard, standardLabel);
            standardSet.setColor(getResources().getColor(R.color.red));
            standardSet.setLineWidth(1f);
            standardSet.setDrawCircles(false);
            data.addDataSet(standardSet);
        }
        chart.setData(data);
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.getXAxis().setGranularity(1f);
        chart.getAxisRight().setEnabled(false);
        chart.getDescription().setEnabled(false);
        chart.setNoDataText("暂无数据");
        chart.notifyDataSetChanged();
    }
}
