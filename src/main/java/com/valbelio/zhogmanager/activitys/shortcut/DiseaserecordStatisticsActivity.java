package com.valbelio.zhogmanager.activitys.shortcut;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbelio.mitch.offline.MTimeManager;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.custom.TextLatout;
import com.valbelio.zhogmanager.model.shortcut.DiseaseRecord;
import com.valbelio.zhogmanager.model.shortcut.HttpResultDiseaseStatistics;
import com.valbelio.zhogmanager.util.MConfigText;
import com.valbelio.zhogmanager.util.NullUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 病弱猪统计（报表页 ReportNewFragment 打开它）：选日期，查询当天各养户的病弱猪填报（存栏、病猪、弱猪）。
 */
public class DiseaserecordStatisticsActivity extends BaseActivity {
    private TextLatout layoutDate;
    private IBusiness mBusiness;
    private List<DiseaseRecord> mList = new ArrayList<>();
    private BaseQuickAdapter<DiseaseRecord, BaseViewHolder> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diseaserecord_statistics);
        mBusiness = MBusinessManager.getInstance();

        layoutDate = (TextLatout) findViewById(R.id.layout_date);
        MConfigText mConfigDate = new MConfigText();
        mConfigDate.setImageID(1);
        mConfigDate.setView(0, MTimeManager.getCurrentTime(this));
        layoutDate.setConfig(mConfigDate);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new BaseQuickAdapter<DiseaseRecord, BaseViewHolder>(R.layout.item_diseaserecord_statistics, mList) {
            @Override
            protected void convert(BaseViewHolder helper, DiseaseRecord item) {
                helper.setText(R.id.tv_item1, NullUtil.nullToStr(item.getFarmername()) + " " + NullUtil.nullToStr(item.getBatchcode()));
                helper.setText(R.id.tv_item2, NullUtil.nullToStr(item.getInventoryamount()));
                helper.setText(R.id.tv_item3, NullUtil.nullToStr(item.getDiseasepigamount()));
                helper.setText(R.id.tv_item4, NullUtil.nullToStr(item.getWeakpigamount()));
            }
        };
        recyclerView.setAdapter(mAdapter);

        findViewById(R.id.imageView_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.button_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TaskGetData().execute(mBusiness.DateLong2String("yyyy-MM-dd", (Long) layoutDate.getTag()));
            }
        });
    }

    private class TaskGetData extends AsyncTask<String, Integer, HttpResultDiseaseStatistics> {
        @Override
        protected void onPreExecute() {
            showWaitingDialog(false);
        }

        @Override
        protected HttpResultDiseaseStatistics doInBackground(String... params) {
            return mBusiness.getDiseaseRecordStatistics(params[0], null);
        }

        @Override
        protected void onPostExecute(HttpResultDiseaseStatistics result) {
            hideWaitingDialog();
            mList.clear();
            if (result == null || !result.isResult()) {
                Toast.makeText(mContext, result == null ? "查询失败" : result.getErrorDesc(), Toast.LENGTH_SHORT).show();
            } else if (NullUtil.isNull(result.getData())) {
                Toast.makeText(mContext, "查不到数据", Toast.LENGTH_SHORT).show();
            } else {
                mList.addAll(result.getData());
            }
            mAdapter.notifyDataSetChanged();
        }
    }
}
