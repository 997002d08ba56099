/*
 * Shows a paged, pull-to-refresh list of camera alarms split into an unconfirmed and a confirmed
 * tab, and lets the user give an unconfirmed alarm a feedback type. Every load runs TaskInit,
 * which fetches one page with the shared BaseParam01 filter (tab code, page number, page size) and
 * the camera_feedback options, then appends the page to camAlarmBeanList, the same list object
 * CamAdapter shows. Tapping a row's unconfirmed area opens a dialog whose AdapterSearch writes the
 * chosen row into mPosition. Confirming fills updapteParam and runs UpdateTypeTask, which on
 * success starts a refresh that reloads from page one.
 */
package com.valbelio.zhogmanager.activitys.message;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valbelio.mitch.MResult;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.ShowPictureNewActivity;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.entity.BaseParam;
import com.valbelio.zhogmanager.entity.BaseParam01;
import com.valbelio.zhogmanager.entity.CamAlarmBean;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.util.ConvertUtil;
import com.valbelio.zhogmanager.util.NullUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CamAlarmActivity extends BaseActivity {
    private IBusiness mBusiness;
    private CamAdapter adapter;
    /**
     * Passed by reference to CamAdapter and only cleared or appended to, never replaced, so the
     * adapter always shows the current rows.
     */
    List<CamAlarmBean> camAlarmBeanList;
    /**
     * Replaced twice per load: emptied in TaskInit.onPreExecute, then set from the server in
     * doInBackground; both the rows and the dialog read it.
     */
    List<Option> feedbackTypes;
    Option feedbackOption;
    /**
     * Index of the feedback option picked in the dialog; reset to 0 each time the dialog opens and
     * written by AdapterSearch rows.
     */
    int mPosition;
    /**
     * Filter sent with every list load: pitem001 holds the tab code ("1" unconfirmed, "2"
     * confirmed), pageSize stays 10 and pageNum grows on load-more.
     */
    BaseParam01 param;
    /**
     * Null until the first swipe, so the first load ends neither gesture; true after
     * pull-to-refresh, false after load-more, and tab switches leave it as it was.
     */
    Boolean isRefresh;
    private boolean isYesOrNo = false; // false 未确认； true 已确认
    SmartRefreshLayout refresh;
    ImageView imageViewLeft;
    ListView lvShow;
    TextView textViewCaption;
    RelativeLayout layoutCaption;
    TextView tvNoSure;
    TextView tvSure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cam_alarm_layout);
        ButterKnife.bind(this);
        imageViewLeft.setOnClickListener(view -> finish());
        // initData must run first because it creates param and camAlarmBeanList, which initView
        // hands to the adapter and initDo sends with the first request.
        initData();
        initView();
        initDo();
        // Only the feedback dialog reads this, and it can open only after onCreate returns, so
        // creating it after the first load has started is enough.
        updapteParam = new BaseParam();
    }

    private void initDo() {
        TaskInit taskInit = new TaskInit();
        taskInit.execute();
    }

    private void initView() {
        adapter = new CamAdapter(camAlarmBeanList, mContext);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Goes back to page 1 and empties the list before fetching, so the reloaded page
                // takes the place of the old rows instead of following them.
                isRefresh = true;
                param.setPageNum(1L);
                camAlarmBeanList.clear();
                adapter.notifyDataSetChanged();
                TaskInit taskInit = new TaskInit();
                taskInit.execute();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                // Asks for the next page, e.g. page 2 becomes 3 with size 10; TaskInit appends
                // what comes back.
                param.setPageNum(param.getPageNum() + 1L);
                TaskInit taskInit = new TaskInit();
                taskInit.execute();
            }
        });
        lvShow.setAdapter(adapter);

        tvNoSure.setOnClickListener(view -> {  //显示未确认的
            // Switching tabs resets paging and clears the rows, and isYesOrNo is set before the
            // reload so new rows use the matching layout.
            param.setPageNum(1L);
            param.setPitem001("1");
            camAlarmBeanList.clear();
            isYesOrNo = false;
            adapter.notifyDataSetChanged();
            TaskInit taskInit = new TaskInit();
            taskInit.execute();
            tvNoSure.setTextColor(getResources().getColor(R.color.colorWhite));
            tvNoSure.setBackground(getResources().getDrawable(R.drawable.shape_tab1_p));
            tvSure.setTextColor(getResources().getColor(R.color.colorMain));
            tvSure.setBackground(getResources().getDrawable(R.drawable.shape_tab2_n));

        });

        // Mirror of the other tab with code "2" and the confirmed row layout; the two tabs swap
        // their selected and unselected shapes and colors.
        tvSure.setOnClickListener(view -> {  //显示已确认的
            param.setPageNum(1L);
            param.setPitem001("2");
            camAlarmBeanList.clear();
            isYesOrNo = true;
            adapter.notifyDataSetChanged();
            TaskInit taskInit = new TaskInit();
            taskInit.execute();
            tvSure.setTextColor(getResources().getColor(R.color.colorWhite));
            tvSure.setBackground(getResources().getDrawable(R.drawable.shape_tab2_p));
            tvNoSure.setTextColor(getResources().getColor(R.color.colorMain));
            tvNoSure.setBackground(getResources().getDrawable(R.drawable.shape_tab1_n));
        });

    }

    private void initData() {
        param = new BaseParam01();
        camAlarmBeanList = new ArrayList<>();
        mBusiness = MBusinessManager.getInstance();
        // Starts on the unconfirmed tab at page 1 with 10 rows per page.
        param.setPitem001("1");
        param.setPageSize(10L);
        param.setPageNum(1L);
    }

    /**
     * Renders one row per entry of the shared alarm list and reuses row views through the
     * ViewHolder stored in each view's tag.
     */
    class CamAdapter extends BaseAdapter {
        private List<CamAlarmBean> list;
        private Context mContext;

        public CamAdapter(List<CamAlarmBean> list, Context mContext) {
            this.list = list;
            this.mContext = mContext;

        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_cam_alarm_layout, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            CamAlarmBean bean = list.get(position);
            // Rows with aitype 2 and a daysub of 2 or less use khphoto as it is, for both the
            // thumbnail and the full-size viewer. All other rows build URLs from the aiot.server
            // system property (with the default shown) and the photo field, using the _LVE format
            // for the thumbnail and the plain format for the viewer.
            if (bean.getAitype() == 2 && bean.getDaysub() <= 2) {
                Picasso.with(mContext).load(bean.getKhphoto()).into(holder.img_photo);
                holder.img_photo.setOnClickListener(v -> {
                    Intent intent = new Intent(mActivity_2, ShowPictureNewActivity.class);
                    intent.putExtra("picture",bean.getKhphoto());
                    startActivityForResult(intent, 20);
                });
            } else {
                Picasso.with(mContext).load(String.format(MSystemSetting.C_FORMAT_API_PATH_PHOTO_LVE,
                        System.getProperty("aiot.server", "http://aicam.example/"),
                        bean.getPhoto())).into(holder.img_photo);
                holder.img_photo.setOnClickListener(v ->{
                    Intent intent = new Intent(mActivity_2, ShowPictureNewActivity.class);
                    intent.putExtra("picture",String.format(MSystemSetting.C_FORMAT_API_PATH_PHOTO,
                            System.getProperty("aiot.server", "http://aicam.example/"),
                            bean.getPhoto()));
                    startActivityForResult(intent, 20);
                });
            }
            holder.tv_level.setText(bean.getLevel() + "预警");
            holder.tv_date.setText(ConvertUtil.longDateToStrDate(Long.valueOf(bean.getAlarmtime()), "yyyy-MM-dd HH:mm"));
            // Joins pitem003 to pitem005 with single spaces and uses an empty string where
            // NullUtil.isNotNull rejects a value, so values A, null, C give "A  C".
            holder.tv_content.setText((NullUtil.isNotNull(bean.getPitem003()) ? bean.getPitem003() : "") + " "
                    + (NullUtil.isNotNull(bean.getPitem004()) ? bean.getPitem004() : "") + " "
                    + (NullUtil.isNotNull(bean.getPitem005()) ? bean.getPitem005() : ""));
            // Confirmed rows show a feedback type name: the loop keeps the name of the last option
            // whose id equals feedbackResult, or an empty string when none matches.
            if (isYesOrNo) {
                holder.layout_no.setVisibility(View.GONE);
                holder.layout_yes.setVisibility(View.VISIBLE);
                String ptype = "";
                for (Option option : feedbackTypes) {
                    if (option.getId().equals(bean.getFeedbackResult())) {
                        ptype = option.getName();
                    }
                }
                holder.tv_pig_type.setText(ptype);
                holder.tv_pig_num.setText("" + bean.getConfirmPigAmount());
                holder.tv_people_num.setText("" + bean.getConfirmManAmount());
            } else {
                holder.layout_no.setVisibility(View.VISIBLE);
                holder.layout_yes.setVisibility(View.GONE);
                holder.tv_pig_num.setText("" + bean.getConfirmPigAmount());
                holder.tv_people_num.setText("" + bean.getConfirmManAmount());
            }
            // The listener is set again on every bind, which replaces the one a reused view still
            // holds, so it always captures this row's bean.
            holder.layout_no.setOnClickListener(v -> {
                // feedbackTypes is empty while a load is running, because onPreExecute resets it, so the
                // dialog is refused then too.
                if (NullUtil.isNotNull(feedbackTypes)) {
                    // Matches AdapterSearch's starting index of 0, so confirming without tapping a
                    // row picks the first option.
                    mPosition = 0;
                    AlertDialog.Builder dialog = new AlertDialog.Builder(this.mContext);
                    TableLayout loginForm = (TableLayout) getLayoutInflater().inflate(R.layout.layout_dialog_fuzzy, null);
                    dialog.setView(loginForm);
                    ListView listviewFuzzy = loginForm.findViewById(R.id.list_fuzzy);
                    listviewFuzzy.setAdapter(new AdapterSearch(this.mContext, feedbackTypes));
                    dialog.setPositiveButton(getString(R.string.static_ensure), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // mPosition was last written by a dialog row; any exception, such
                                // as an index outside feedbackTypes, is printed and no update is
                                // sent.
                                feedbackOption = feedbackTypes.get(mPosition);
                                updapteParam.setDstatus(feedbackOption.getId());
                                updapteParam.setParameter(bean.getId());
                                // updapteParam is one shared object, so the task sends whatever
                                // the most recent confirmation put into it.
                                new UpdateTypeTask().execute();
                                mPosition = 0;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    dialog.setNegativeButton(getString(R.string.static_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    dialog.create().show();
                } else {
                    Toast.makeText(this.mContext, "系统暂未配置处理类型，请联系管理员", Toast.LENGTH_SHORT).show();
                }
            });
            return convertView;
        }

        private class ViewHolder {
            ImageView img_photo;
            TextView tv_date;
            TextView tv_content;
            TextView tv_pig_num;
            TextView tv_people_num;
            TextView tv_pig_type;
            LinearLayout layout_no;
            LinearLayout layout_yes;
            TextView tv_level;

            ViewHolder(View view) {
                this.img_photo = (ImageView) view.findViewById(R.id.img_photo);
                this.tv_date = (TextView) view.findViewById(R.id.tv_date);
                this.tv_content = (TextView) view.findViewById(R.id.tv_content);
                this.tv_pig_num = (TextView) view.findViewById(R.id.tv_pig_num);
                this.tv_people_num = (TextView) view.findViewById(R.id.tv_people_num);
                this.tv_pig_type = (TextView) view.findViewById(R.id.tv_pig_type);
                this.layout_no = (LinearLayout) view.findViewById(R.id.layout_no);
                this.layout_yes = (LinearLayout) view.findViewById(R.id.layout_yes);
                this.tv_level = (TextView) view.findViewById(R.id.tv_level);
            }
        }
    }


    /**
     * Single-choice list of feedback options inside the dialog: index decides which radio button
     * shows as checked, and each tap also copies the position into the activity's mPosition, which
     * the dialog's confirm button reads.
     */
    private class AdapterSearch extends BaseAdapter {
        private Context mcontext = null;
        private List<Option> listData = null;
        private int index;

        public AdapterSearch(Context mcontext, List<Option> listData) {
            this.mcontext = mcontext;
            this.listData = listData;
            this.index = 0;
        }

        @Override
        public int getCount() {
            return listData.size();
        }

        @Override
        public Object getItem(int position) {
            return listData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mcontext).inflate(R.layout.layout_list_fuzzy, null, false);
                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.textview_name);
                holder.phone = (TextView) convertView.findViewById(R.id.textview_phone);
                holder.rtn = (RadioButton) convertView.findViewById(R.id.radiobutton_fuzzy);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Option option = listData.get(position);
            holder.name.setText(option.getName());
            // The row layout's second text view is not needed for options, so it is hidden.
            holder.phone.setVisibility(View.GONE);

            if (index == position) {
                holder.rtn.setChecked(true);
            } else {
                holder.rtn.setChecked(false);
            }

            // The radio button and the whole row both set the selection, so a tap on either works;
            // notifyDataSetChanged then rebinds the rows so only the new index stays checked.
            holder.rtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    index = position;
                    mPosition = position;
                    notifyDataSetChanged();
                }
            });

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    index = position;
                    mPosition = position;
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        class ViewHolder {
            LayoutInflater layout = null;
            TextView name = null;
            TextView phone = null;
            RadioButton rtn = null;
        }
    }


    /**
     * Request for UpdateTypeTask: dstatus carries the chosen option id and parameter carries the
     * alarm id.
     */
    BaseParam updapteParam;

    class UpdateTypeTask extends AsyncTask<Integer, Integer, Boolean> {
        private MResult<Object> objectMResult;

        @Override
        protected Boolean doInBackground(Integer... integers) {
            // Runs on a background thread; the boolean in the returned result decides success.
            objectMResult = mBusiness.updateCamAlarmType(updapteParam);
            return objectMResult.getResult();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // autoRefresh fires the pull-to-refresh listener, which reloads the current tab from
            // page 1; a null or false result shows the server's error description instead.
            if (result != null && result) {
                refresh.autoRefresh();
                Toast.makeText(mContext, "更改成功！", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, objectMResult.getErrorDesc(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    class TaskInit extends AsyncTask<Integer, Integer, Boolean> {
        private MResult<List<CamAlarmBean>> camAlarmList;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Emptying feedbackTypes here means rows and the dialog see an empty list until
            // doInBackground replaces it.
            feedbackTypes = new ArrayList<>();
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            // Both calls block the background thread, but only the alarm list's result is
            // returned, so the option list is taken as it comes back.
            camAlarmList = mBusiness.getCamAlarmList(param);
            feedbackTypes = mBusiness.GetSystemCode("camera_feedback");
            return camAlarmList.getResult();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (result != null && result) {
                // New rows are appended: after a clear, page 1 fills the list, and later pages
                // extend it.
                List<CamAlarmBean> data = camAlarmList.getData();
                if (NullUtil.isNotNull(data)) {
                    camAlarmBeanList.addAll(data);
                } else {
                    // The "nothing found" toast appears only when no earlier rows are shown; an
                    // empty load-more page gives no message.
                    if (NullUtil.isNull(camAlarmBeanList)) {
                        Toast.makeText(mContext, "未查询到相关预警消息", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(mContext, camAlarmList.getErrorDesc(), Toast.LENGTH_SHORT).show();
            }
            // Ends whichever gesture started this load; on the first load isRefresh is still null,
            // so neither call is made.
            if (isRefresh != null) {
                if (isRefresh) {
                    refresh.finishRefresh();
                } else {
                    refresh.finishLoadMore();
                }
            }
            // Runs after failures as well, so the waiting dialog is closed and the list matches
            // camAlarmBeanList in every case.
            adapter.notifyDataSetChanged();
            hideWaitingDialog();
        }
    }

}
