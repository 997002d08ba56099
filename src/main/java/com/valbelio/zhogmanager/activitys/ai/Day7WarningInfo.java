/*
 * Shows a paged list of AI camera alarms for one warning level. The user can switch the level,
 * pull to refresh, load more, or mark an unhandled alarm with a feedback type. onCreate reads the
 * level from the Intent and initData builds the query parameters. Each TaskInit fetches the
 * feedback codes and one page of alarms in the background, then appends that page to
 * camAlarmBeanList, which CamAdapter renders. Refreshing or changing the level clears the list and
 * resets the page to 1, while load-more only advances the page. Confirming a feedback type runs
 * UpdateTypeTask, whose success triggers a refresh; both pickers report the chosen row through the
 * shared mPosition.
 */
package com.valbelio.zhogmanager.activitys.ai;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.valbelio.zhogmanager.entity.AiAlarmBean;
import com.valbelio.zhogmanager.entity.BaseParam;
import com.valbelio.zhogmanager.entity.BaseParam01;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.model.ai.AiNumberBean;
import com.valbelio.zhogmanager.util.ConvertUtil;
import com.valbelio.zhogmanager.util.NullUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class Day7WarningInfo extends BaseActivity {
    /**
     * Intent extra keys. WARNING_LEVEL_TYPE carries an AiNumberBean whose alarm-level list fills
     * the level picker, WARNING_LEVEL_ID the int level id and WARNING_LEVEL its display name.
     */
    public static final String WARNING_LEVEL_TYPE = "WARNING_LEVEL_TYPE";
    public static final String WARNING_LEVEL_ID = "WARNING_LEVEL_ID";
    public static final String WARNING_LEVEL = "WARNING_LEVEL";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_right_select)
    TextView tvRightSelect;
    @BindView(R.id.layout_caption)
    RelativeLayout layoutCaption;
    @BindView(R.id.nlv_warning)
    ListView nlvWarning;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * Backing list handed to camAdapter by reference, so appends and clears here show up in the
     * ListView after notifyDataSetChanged.
     */
    List<AiAlarmBean> camAlarmBeanList;
    private AiNumberBean levelBeans;

    /**
     * 数据请求
     */
    private IBusiness mBusiness;
    /**
     * Reused for every status update: each confirm overwrites its status and alarm id just before
     * UpdateTypeTask sends it.
     */
    BaseParam updapteParam;
    /**
     * Query parameters for the alarm list. The page size stays 10, while the page number and level
     * id change with refresh, load-more and level selection.
     */
    BaseParam01 aiWarningParam;
    private CamAdapter camAdapter;

    /**
     * Options from the "camera_feedback" system code, replaced on every TaskInit run; they label
     * handled rows and fill the feedback dialog.
     */
    List<Option> feedbackTypes;
    /**
     * Level currently shown in the header, replaced when the user confirms a choice in the level
     * picker.
     */
    private Option levelOption;
    private int levelId;
    /**
     * Choices for the level picker, built once in initData from levelBeans.
     */
    private List<Option> levelTypeOption;

    /**
     * True for a pull-to-refresh load and false for load-more; TaskInit reads it to decide which
     * SmartRefreshLayout indicator to finish.
     */
    boolean isRefresh;
    /**
     * Row chosen in whichever AdapterSearch dialog is open; both dialogs share it and reset it to
     * 0 as they open and after a successful confirm, matching the adapter's default checked row.
     */
    int mPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day7_warning);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        String level = intent.getStringExtra(WARNING_LEVEL);
        // Falls back to level id 1 when the extra is absent.
        levelId = intent.getIntExtra(WARNING_LEVEL_ID, 1);
        levelOption = new Option();
        levelOption.setId(String.valueOf(levelId));
        levelOption.setName(level);
        updapteParam = new BaseParam<>();
        // initData iterates this bean's alarm list, so callers must pass the WARNING_LEVEL_TYPE
        // extra or the loop there throws.
        levelBeans = intent.getParcelableExtra(WARNING_LEVEL_TYPE);

        tvRightSelect.setText(level + "\t>");

        // initData creates the parameters, list and adapter that the refresh listeners use, and
        // starts the first page load.
        initData();
        initView();
    }

    private void initView() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Starting again at page 1 and clearing the list first makes the fetched page
                // replace the old rows instead of following them.
                isRefresh = true;
                aiWarningParam.setPageNum(1l);
                camAlarmBeanList.clear();
                new TaskInit().execute();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh = false;
                // Moves to the next page and keeps the list, so for example page 2 is appended
                // below the 10 rows of page 1.
                aiWarningParam.setPageNum(aiWarningParam.getPageNum() + 1);
                new TaskInit().execute();
            }
        });
    }


    private void initData() {
        mBusiness = MBusinessManager.getInstance();
        aiWarningParam = new BaseParam01<>();
        aiWarningParam.setPageSize(10l);
        aiWarningParam.setPageNum(1l);
        aiWarningParam.setLevelid(levelId);

        camAlarmBeanList = new ArrayList<>();
        camAdapter = new CamAdapter(camAlarmBeanList, mContext);
        nlvWarning.setAdapter(camAdapter);

        levelTypeOption = new ArrayList<>();
        // Each alarm level becomes an Option with its levelid as the id and its level as the name,
        // both turned into strings.
        for (AiNumberBean.CamAlarmListBean camAlarmListBean : levelBeans.getCamAlarmList()) {
            Option option = new Option();
            option.setId(String.valueOf(camAlarmListBean.getLevelid()));
            option.setName(String.valueOf(camAlarmListBean.getLevel()));
            levelTypeOption.add(option);
        }

        new TaskInit().execute();
    }

    /**
     * Loads one page for the current aiWarningParam behind a waiting dialog, then updates the list
     * and finishes the active refresh indicator.
     */
    class TaskInit extends AsyncTask<Void, Boolean, Boolean> {
        private List<AiAlarmBean> page;

        @Override
        protected void onPreExecute() {
            feedbackTypes = new ArrayList<>();
            super.onPreExecute();
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // Feedback codes are fetched again on every run, so each reload also picks up changes
            // to that code list.
            feedbackTypes = mBusiness.GetSystemCode("camera_feedback");
            MResult<List<AiAlarmBean>> mResult = mBusiness.getAiWarningList(aiWarningParam);
            // On a failed call or no data, page stays null and nothing is appended; doInBackground
            // returns true in both cases.
            if (mResult.getResult() && NullUtil.isNotNull(mResult.getData())) {
                // Kept aside here and appended to the adapter's list in onPostExecute, on the UI
                // thread.
                page = mResult.getData();
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            hideWaitingDialog();
            if (page != null) {
                camAlarmBeanList.addAll(page);
            }
            // Checks the whole list, not just this page, so a load-more that returns nothing is
            // silent when earlier rows exist.
            if (!NullUtil.isNotNull(camAlarmBeanList)) {
                Toast.makeText(mContext, "未查询到相关数据", Toast.LENGTH_SHORT).show();
            }
            camAdapter.notifyDataSetChanged();
            // Only the indicator the user started is finished; the other is left as it is.
            if (isRefresh) {
                refresh.finishRefresh();
            } else {
                refresh.finishLoadMore();
            }
        }
    }


    /**
     * Renders each alarm row with its photo, level, time, location text, and either the handled or
     * the unhandled panel.
     */
    class CamAdapter extends BaseAdapter {
        private Context mContext;
        private List<AiAlarmBean> list;


        public CamAdapter(List<AiAlarmBean> list, Context context) {
            this.list = list;
            this.mContext = context;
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
            // Inflates a new row only when no recycled view is given and keeps its ViewHolder in
            // the tag for later reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_cam_alarm_layout, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final AiAlarmBean bean = list.get(position);

            // Rows with aitype 2 and daysub at most 2 load khphoto directly. Every other row
            // builds its thumbnail URL from C_FORMAT_API_PATH_PHOTO_LVE, the aiot.server system
            // property (or its default) and photo.
            if (bean.getAitype() == 2 && bean.getDaysub() <= 2) {
                Picasso.with(mContext).load(bean.getKhphoto()).into(holder.img_photo);
                // Tapping opens ShowPictureNewActivity with the picture and the playback extras.
                // The device serial and verify code are also written into static MSystemSetting
                // fields before launch, with request code 20.
                holder.img_photo.setOnClickListener(view -> {

                    Intent intent = new Intent(mActivity_2, ShowPictureNewActivity.class);
                    intent.putExtra("picture", bean.getKhphoto());
                    MSystemSetting.DEVICE_SERIAL = bean.getPitem001();
                    MSystemSetting.VERIFY_CODE = "VERIFY_CODE_PLACEHOLDER";
                    intent.putExtra("C_PARAM_VIDEO_TYPE", true);
                    intent.putExtra("VIDEO_DEVICE_SERIAL", bean.getPitem001());
                    intent.putExtra("VIDEO_VERIFY_CODE", "VERIFY_CODE_PLACEHOLDER");
                    intent.putExtra("VIDEO_TITLE", "回放");
                    intent.putExtra("VIDEO_DATA", bean.getAlarmtime());

                    startActivityForResult(intent, 20);
                });
            } else {
                Picasso.with(mContext).load(
                        String.format(MSystemSetting.C_FORMAT_API_PATH_PHOTO_LVE,
                                System.getProperty("aiot.server", "http://aicam.example/"), bean.getPhoto())
                ).into(holder.img_photo);

                holder.img_photo.setOnClickListener(view -> {

                    Intent intent = new Intent(mActivity_2, ShowPictureNewActivity.class);
                    MSystemSetting.DEVICE_SERIAL = bean.getPitem001();
                    MSystemSetting.VERIFY_CODE = "VERIFY_CODE_PLACEHOLDER";
                    intent.putExtra("C_PARAM_VIDEO_TYPE", true);
                    intent.putExtra("VIDEO_DEVICE_SERIAL", bean.getPitem001());
                    intent.putExtra("VIDEO_VERIFY_CODE", "VERIFY_CODE_PLACEHOLDER");
                    intent.putExtra("VIDEO_TITLE", "回放");
                    intent.putExtra("VIDEO_DATA", bean.getAlarmtime());

                    // The full-size picture uses C_FORMAT_API_PATH_PHOTO, a different format from
                    // the thumbnail's.
                    String path_photo = String.format(MSystemSetting.C_FORMAT_API_PATH_PHOTO,
                            System.getProperty("aiot.server", "http://aicam.example/"), bean.getPhoto());
                    intent.putExtra("picture", path_photo);
                    startActivityForResult(intent, 20);
                });
            }

            holder.tv_level.setText(bean.getLevel() + "预警");
            holder.tv_date.setText(ConvertUtil.longDateToStrDate(
                    bean.getAlarmtime(), "yyyy-MM-dd HH:mm"));
            // Joins pitem003, pitem004 and pitem005 with spaces, and any part failing
            // NullUtil.isNotNull becomes empty. The separators stay, so only pitem004 "B" gives "
            // B ".
            holder.tv_content.setText(
                    (NullUtil.isNotNull(bean.getPitem003()) ? bean.getPitem003() : "") + " " +
                            (NullUtil.isNotNull(bean.getPitem004()) ? bean.getPitem004() : "") + " " +
                            (NullUtil.isNotNull(bean.getPitem005()) ? bean.getPitem005() : ""));
            // Status 2 hides the unhandled panel and shows the feedback label with the confirmed
            // pig and people counts.
            if (bean.getHandledstatus() == 2) {//已处理
                holder.layout_no.setVisibility(View.GONE);
                holder.layout_yes.setVisibility(View.VISIBLE);
                String feedBackResult = "";
                // Maps the stored feedback code to its display name; with no match, or before
                // feedbackTypes is loaded, the label is blank. A later match overwrites an earlier one.
                for (Option option : feedbackTypes) {
                    if (option.getId().equals(bean.getFeedbackResult())) {
                        feedBackResult = option.getName();
                    }
                }
                holder.tv_pig_type.setText(feedBackResult);
                holder.tv_pig_num.setText(bean.getConfirmPigAmount() + "");
                holder.tv_people_num.setText(bean.getConfirmManAmount() + "");
            } else {//未处理
                holder.layout_no.setVisibility(View.VISIBLE);
                holder.layout_yes.setVisibility(View.GONE);
                holder.tv_pig_num.setText(bean.getConfirmPigAmount() + "");
                holder.tv_people_num.setText(bean.getConfirmManAmount() + "");
            }
            // The listener is set on every row, but only unhandled rows show layout_no. With no
            // feedback types loaded it shows a toast instead of the dialog.
            holder.layout_no.setOnClickListener(view -> {
                if (NullUtil.isNotNull(feedbackTypes)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    TableLayout layout = (TableLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_fuzzy, null);
                    builder.setView(layout);
                    ListView list = layout.findViewById(R.id.list_fuzzy);

                    AdapterSearch adapter = new AdapterSearch(mContext, feedbackTypes);
                    mPosition = 0;
                    list.setAdapter(adapter);
                    builder.setPositiveButton(getString(R.string.static_ensure), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // The chosen feedback option's id becomes the new status and the alarm
                            // id the target; any exception is only printed.
                            try {
                                Option option = feedbackTypes.get(mPosition);

                                updapteParam.setDstatus(option.getId());
                                updapteParam.setParameter(bean.getId());
                                new UpdateTypeTask().execute();
                                mPosition = 0;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    builder.setNegativeButton(getString(R.string.static_cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    });
                    builder.create().show();
                } else {
                    Toast.makeText(mContext, "系统暂未配置处理类型，请联系管理员", Toast.LENGTH_SHORT).show();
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

            ViewHolder(View convertView) {
                img_photo = convertView.findViewById(R.id.img_photo);
                tv_date = convertView.findViewById(R.id.tv_date);
                tv_content = convertView.findViewById(R.id.tv_content);
                tv_pig_num = convertView.findViewById(R.id.tv_pig_num);
                tv_people_num = convertView.findViewById(R.id.tv_people_num);
                tv_pig_type = convertView.findViewById(R.id.tv_pig_type);
                layout_no = convertView.findViewById(R.id.layout_no);
                layout_yes = convertView.findViewById(R.id.layout_yes);
                tv_level = convertView.findViewById(R.id.tv_level);
            }
        }
    }

    /**
     * Sends updapteParam. On success, autoRefresh fires the OnRefreshListener, which reloads from
     * page 1 so the row shows as handled; on failure the server's error text is shown.
     */
    class UpdateTypeTask extends AsyncTask<Integer, Integer, Boolean> {

        private MResult<Object> objectMResult;

        @Override
        protected Boolean doInBackground(Integer... integers) {
            objectMResult = mBusiness.updateCamAlarmType(updapteParam);
            return objectMResult.getResult();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Also guards against a null result, in which case the error toast is shown.
            if (result != null && result) {
                refresh.autoRefresh();
                Toast.makeText(mContext, "更改成功！", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, objectMResult.getErrorDesc(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Handles the back button and the level selector, which ButterKnife wires to this method.
     */
    @OnClick({R.id.iv_back, R.id.tv_right_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right_select:
                // Level picker, built like the feedback dialog but over levelTypeOption.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                TableLayout layout = (TableLayout) getLayoutInflater().inflate(R.layout.layout_dialog_fuzzy, null);
                builder.setView(layout);
                ListView list = layout.findViewById(R.id.list_fuzzy);

                AdapterSearch adapter = new AdapterSearch(mContext, levelTypeOption);
                mPosition = 0;
                list.setAdapter(adapter);
                builder.setPositiveButton(getString(R.string.static_ensure), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        try {
                            // Applying a level resets to page 1, updates the header text, clears
                            // the list and reloads. Any exception is only printed and leaves the
                            // current level in place.
                            levelOption = levelTypeOption.get(mPosition);

                            aiWarningParam.setPageNum(1l);
                            aiWarningParam.setLevelid(ConvertUtil.strToInt(levelOption.getId()));
                            tvRightSelect.setText(levelOption.getName() + "\t>");
                            camAlarmBeanList.clear();
                            new TaskInit().execute();
                            mPosition = 0;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                builder.setNegativeButton(getString(R.string.static_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });

                builder.create().show();

                break;
        }
    }


    /**
     * 适配器
     */
    private class AdapterSearch extends BaseAdapter {
        private Context mcontext = null;
        private List<Option> listData = null;
        /**
         * Row drawn as checked. It starts at 0 to match the mPosition reset done as each dialog
         * opens.
         */
        private int index = 0;

        public AdapterSearch(Context context, List<Option> list) {
            mcontext = context;
            listData = list;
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
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mcontext).inflate(
                        R.layout.layout_list_fuzzy, null, false);
                holder = new ViewHolder();
                holder.name = convertView.findViewById(R.id.textview_name);
                holder.phone = convertView
                        .findViewById(R.id.textview_phone);
                holder.rtn = convertView
                        .findViewById(R.id.radiobutton_fuzzy);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Option owner = listData.get(position);
            holder.name.setText(owner.getName());
            holder.phone.setVisibility(View.GONE);
            // Both branches set the radio state because recycled views may carry the previous
            // row's check.
            if (index == position) {
                holder.rtn.setChecked(true);
            } else {
                holder.rtn.setChecked(false);
            }
            // Tapping the radio button or the row records the position in index and the shared
            // mPosition, then redraws so only that row stays checked.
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
}
