/*
 * Collects the filters for a cost report — start and end date, service department, seedling source
 * and two feeding-age values — and opens FarmCostReportDetailsActivity with them. On creation,
 * TaskInit fetches the department and source lists in the background. It then sets both date
 * pickers to the current time and fills each option picker whose list came back non-null. Picker
 * callbacks store the chosen options in fields that the confirm button reads later.
 */
package com.valbelio.zhogmanager.activitys.report;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.valbelio.mitch.offline.MTimeManager;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.custom.TextLatout;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.model.shortcut.HttpResultOffice;
import com.valbelio.zhogmanager.util.MConfigText;
import com.valbelio.zhogmanager.util.NullUtil;

import java.util.List;

/**
 * 场次成本核算
 */
public class FarmCostReportActivity extends BaseActivity {


    ImageView imageViewLeft;    //头部返回的控件
    RelativeLayout layoutCaption;   //头部的控件
    TextView textViewCaption;   //头部标题
    TextLatout mLayoutDateStart;    //开始日期
    TextLatout mLayoutDateEnd;  //结束日期
    TextLatout layoutFuwubu;    //服务部
    TextLatout layoutMiaoyuan;  //苗源
    EditText etAge; //饲喂日龄
    EditText etAge2;    //饲喂日龄
    Button buttonInfo;  //确认按钮
    LinearLayout layoutSubmit;  //下面确认按钮所在的布局

    private MConfigText mConfigStart;   //记载 开始时间
    private MConfigText mConfigEnd; //加载 结束时间
    private MConfigText mConfigFuwubu;  //加载 服务部
    private MConfigText mConfigMiaoyuan;    //加载 苗源

    private IBusiness iBusiness;

    //存储服务部的dialog的数组对象
    private List<Option> officeOptionList;

    //存储苗源的dialog的数组对象
    private List<Option> miaoyuanOptionList;

    //存储在dialog里选中的选项
    private Option mMiaoyuanOption = new Option();    //苗源
    private Option mFuwubuOption = new Option();    //服务部

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_farm_cost_report);
        ButterKnife.bind(this);
        iBusiness = MBusinessManager.getInstance();
        // Started last, after the content view and iBusiness are set, because the task's
        // background step uses iBusiness and its onPostExecute configures the layouts.
        new TaskInit().execute();//初始化
    }

    /**
     * Dispatches the back and confirm clicks by view id; any other id falls through with no
     * action.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageView_left:
                finish();
                break;
            case R.id.button_info:

                // Both feeding-age fields must be non-empty according to NullUtil before the
                // report opens. The ages are passed on as raw text, without parsing.
                if (NullUtil.isNotNull(etAge.getText().toString()) && NullUtil.isNotNull(etAge2.getText().toString())) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, FarmCostReportDetailsActivity.class);
                    // Each date is taken from its layout's tag and unboxed from Long, so both
                    // extras are sent as longs.
                    intent.putExtra("startDate", ((Long) mLayoutDateStart.getTag()).longValue());
                    intent.putExtra("endDate", ((Long) mLayoutDateEnd.getTag()).longValue());
                    // These ids come from the stored options, which are still the empty defaults
                    // if the user never made a choice.
                    intent.putExtra("fuwubu", mFuwubuOption.getId());
                    intent.putExtra("miaoyuan", mMiaoyuanOption.getId());
                    intent.putExtra("age", etAge.getText().toString());
                    intent.putExtra("age2", etAge2.getText().toString());
                    startActivity(intent);
                } else {
                    Toast.makeText(mContext, "请完善饲喂日龄信息", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }


    /***************************************************************************************************
     * 进入本界面加载服务部和苗源的列表
     **************************************************************************************************/
    private class TaskInit extends AsyncTask<Integer, Integer, Boolean> {
        private HttpResultOffice office;

        @Override
        protected void onPreExecute() {
            // If showing the waiting dialog throws, the task is cancelled, so the background fetch
            // and onPostExecute are skipped.
            try {
                showWaitingDialog(false);
            } catch (Exception e) {
                e.printStackTrace();
                cancel(true);
            }
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            boolean flg = false;
            try {
                office = iBusiness.getOffice();//重新获取服务部的列表
                miaoyuanOptionList = iBusiness.Y_GetChildFactoryList();//重新获取苗源的列表
                // true only when both fetches return without throwing; a null office or a null
                // list still counts as success.
                flg = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return flg;

        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                // A null or false result shows a failure toast and then throws, so control skips
                // all setup and jumps to the finally block, which still hides the dialog.
                if (result == null || !result) {
                    Toast.makeText(FarmCostReportActivity.this, "初始化失败", Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }
                mConfigStart = new MConfigText();    //新建一个通用的textlatout->开始时间的
                mConfigEnd = new MConfigText();  //新建一个通用的textlatout->结束时间的
                // Both date pickers start from the same current time taken from MTimeManager, so
                // the start and end of the default range are equal.
                Long startTime = MTimeManager.getCurrentTime(mContext);
                mConfigStart.setImageID(1);
                mConfigStart.setView(0, startTime);

                mLayoutDateStart.setConfig(mConfigStart);   //记载 开始时间

                mConfigEnd.setImageID(1);
                mConfigEnd.setView(0, startTime);

                mLayoutDateEnd.setConfig(mConfigEnd);   //记载 结束时间


                // Each option picker is configured only when its list is non-null according to
                // NullUtil; otherwise that layout stays in whatever state it already had.
                if (NullUtil.isNotNull(office.getData())) {
                    officeOptionList = office.getData();
                    mConfigFuwubu = new MConfigText();   //设置 服务部 配置文件
                    mConfigFuwubu.setImageID(2);
                    mConfigFuwubu.setmListData(officeOptionList);
                    mConfigFuwubu.setView("请选择");
                    mConfigFuwubu.setCallback(new TextLatout.Callback() {
                        @Override
                        public void callback(Option data) {
                            //保存选中的服务部
                            mFuwubuOption = data;
                        }
                    });
                    layoutFuwubu.setConfig(mConfigFuwubu);   //记载 服务部
                }
                if (NullUtil.isNotNull(miaoyuanOptionList)) {
                    mConfigMiaoyuan = new MConfigText();   //设置 苗源 配置文件
                    mConfigMiaoyuan.setImageID(2);
                    mConfigMiaoyuan.setmListData(miaoyuanOptionList);
                    mConfigMiaoyuan.setView("请选择");
                    mConfigMiaoyuan.setCallback(new TextLatout.Callback() {
                        @Override
                        public void callback(Option data) {
                            //保存选中的苗源
                            mMiaoyuanOption = data;
                        }
                    });
                    layoutMiaoyuan.setConfig(mConfigMiaoyuan);   //记载 苗源
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The finally block hides the dialog on success, on the forced failure path and on
                // any exception thrown during setup.
                hideWaitingDialog();
            }
        }
    }


}
