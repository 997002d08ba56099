package com.valbelio.zhogmanager.activitys.shortcut;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valbelio.mitch.offline.MTimeManager;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.custom.TextLatout;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.model.shortcut.HttpResultOffice;
import com.valbelio.zhogmanager.util.DateUtil;
import com.valbelio.zhogmanager.util.MConfigText;
import com.valbelio.zhogmanager.util.NullUtil;

import java.util.List;

/**
 * 用电安全四张图统计（报表页 ReportNewFragment 打开它）：选日期段和服务部，查询打开用电安全巡检详情
 * （ElectricalSafetyStatisticsInfoActivity，带 id=服务部、startdate、enddate）。
 */
public class ElectricalSafetyStatisticsActivity extends BaseActivity {
    protected TextLatout layoutDateStart;
    protected TextLatout layoutDateEnd;
    protected TextView edittextServiceValue;

    private IBusiness mBusiness;
    private List<Option> mListOffice;
    /** 服务部；null 为全部（请求里不带 departmentID）。 */
    private String mOfficeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkup_statistics);
        mBusiness = MBusinessManager.getInstance();
        ((TextView) findViewById(R.id.textView_caption)).setText(caption());
        layoutDateStart = (TextLatout) findViewById(R.id.layout_date_start);
        layoutDateEnd = (TextLatout) findViewById(R.id.layout_date_end);
        edittextServiceValue = (TextView) findViewById(R.id.edittext_service_value);

        // 默认本月第一天到现在
        MConfigText mConfigStart = new MConfigText();
        mConfigStart.setImageID(1);
        mConfigStart.setView(0, DateUtil.getMonthFirstDay().getTime());
        layoutDateStart.setConfig(mConfigStart);
        MConfigText mConfigEnd = new MConfigText();
        mConfigEnd.setImageID(1);
        mConfigEnd.setView(0, MTimeManager.getCurrentTime(this));
        layoutDateEnd.setConfig(mConfigEnd);

        findViewById(R.id.imageView_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.layout_service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TaskGetOffice().execute();
            }
        });
        findViewById(R.id.button_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, infoActivity());
                intent.putExtra("id", mOfficeId);
                intent.putExtra("startdate", ((Long) layoutDateStart.getTag()).longValue());
                intent.putExtra("enddate", ((Long) layoutDateEnd.getTag()).longValue());
                startActivity(intent);
            }
        });
    }

    protected String caption() {
        return "用电安全四张图统计";
    }

    protected Class<?> infoActivity() {
        return ElectricalSafetyStatisticsInfoActivity.class;
    }

    /** 取服务部列表，单选；第一项“全部”。 */
    private class TaskGetOffice extends AsyncTask<Void, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            HttpResultOffice mResult = mBusiness.getOffice();
            mListOffice = mResult == null ? null : mResult.getData();
            return NullUtil.isNotNull(mListOffice);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            hideWaitingDialog();
            if (!result) {
                Toast.makeText(mContext, getString(R.string.static_fuzzy), Toast.LENGTH_LONG).show();
                return;
            }
            String[] names = new String[mListOffice.size() + 1];
            names[0] = "全部";
            for (int i = 0; i < mListOffice.size(); i++) {
                names[i + 1] = mListOffice.get(i).getName();
            }
            new AlertDialog.Builder(mContext).setItems(names, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mOfficeId = which == 0 ? null : mListOffice.get(which - 1).getId();
                    edittextServiceValue.setText(which == 0 ? "全部" : mListOffice.get(which - 1).getName());
                }
            }).show();
        }
    }
}
