/*
 * Shows AI camera monitoring: online and offline device counts, a grid of warning counts per
 * level, and a paged list of camera alarms split into two tabs by the pitem001 value "1" or "2".
 * Each load runs TaskInit, which makes three business calls off the UI thread and then appends the
 * fetched page to camAlarmBeanList, the same list object CamAdapter draws. Pull-to-refresh,
 * load-more and the two tab headers change aiWarningParam's page and tab before starting a new
 * TaskInit. Confirming a feedback type in a row's dialog runs UpdateTypeTask, and its success
 * triggers a refresh that reloads from page 1.
 */
package com.valbelio.zhogmanager.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valbelio.mitch.MResult;
import com.valbelio.mitch.ui.waiting.MWaitingDialog;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.ai.AiDeviceInfoActivity;
import com.valbelio.zhogmanager.activitys.ai.Day7WarningInfo;
import com.valbelio.zhogmanager.activitys.function.ShowPictureNewActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.custom.NoScrollListview;
import com.valbelio.zhogmanager.entity.BaseParam;
import com.valbelio.zhogmanager.entity.BaseParam01;
import com.valbelio.zhogmanager.entity.CamAlarmBean;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.model.ai.AiNumberBean;
import com.valbelio.zhogmanager.util.ConvertUtil;
import com.valbelio.zhogmanager.util.NullUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AiMonitorFragment extends Fragment {

    @BindView(R.id.ngv_waning_number)
    NoScrollGridview ngvWaningNumber;
    @BindView(R.id.tv_device_online)
    TextView tvDeviceOnline;
    @BindView(R.id.tv_device_offline)
    TextView tvDeviceOffline;
    @BindView(R.id.linear_look_online_device)
    LinearLayout linearLookOnlineDevice;
    @BindView(R.id.linear_look_offline_device)
    LinearLayout linearLookOfflineDevice;
    @BindView(R.id.textViewCaption)
    TextView textViewCaption;
    @BindView(R.id.tv_yes_cl)
    TextView tvYesCl;
    @BindView(R.id.v_yes_cl)
    View vYesCl;
    @BindView(R.id.linearYesCl)
    LinearLayout linearYesCl;
    @BindView(R.id.tv_no_cl)
    TextView tvNoCl;
    @BindView(R.id.v_no_cl)
    View vNoCl;
    @BindView(R.id.linearNoCl)
    LinearLayout linearNoCl;
    @BindView(R.id.nlv_warning)
    NoScrollListview nlvWarning;
    @BindView(R.id.linearOnline)
    LinearLayout linearOnline;
    @BindView(R.id.linearOffline)
    LinearLayout linearOffline;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    Unbinder unbinder;

    /**
     * Request body for the feedback update: the dialog's confirm button fills it, and
     * UpdateTypeTask sends it.
     */
    BaseParam updapteParam;
    /**
     * CamAdapter holds this same list object, so it must only be changed in place (clear, addAll);
     * assigning a new list would leave the adapter showing the old one.
     */
    List<CamAlarmBean> camAlarmBeanList;
    private CamAdapter camAdapter;
    private IBusiness mBusiness = null;
    private Activity mActivity;
    private Context mContext;
    /**
     * Request code passed with each picture screen started from an alarm row.
     */
    public static final int mRequestCode = 20;
    private MWaitingDialog m_dialogWaiting = null;
    List<Option> feedbackTypes;
    private BaseParam aiNumberParam;
    /**
     * Paging and tab filter for the alarm list; pageNum is 1-based and pitem001 selects the tab.
     */
    BaseParam01 aiWarningParam;
    /**
     * Set only by the refresh listeners; TaskInit uses it to pick finishRefresh or finishLoadMore.
     */
    boolean isRefresh = false;
    /**
     * Mirrors aiWarningParam's pitem001 and decides which of a row's two layouts CamAdapter shows;
     * every place that sets pitem001 also sets this.
     */
    private static String isYesOrNo = "1";
    /**
     * Index of the option chosen in the feedback dialog, written by AdapterSearch clicks and read
     * by the confirm button.
     */
    int mPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mActivity and mContext below are both the host activity; they are captured here because
        // the adapters and tasks use them later.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_ai_monitor, null);
        mActivity = getActivity();
        mContext = getActivity();
        unbinder = ButterKnife.bind(this, view);

        mBusiness = MBusinessManager.getInstance();
        aiNumberParam = new BaseParam();
        aiWarningParam = new BaseParam01();

        // initData must run before initView's listeners can act, since it creates the list, the
        // adapter and the request parameters they change.
        initData();
        initView();
        return view;
    }

    /**
     * Starts on page 1 with 10 rows per page and tab "1", and sets isYesOrNo to match.
     */
    private void initData() {
        aiWarningParam.setPageNum(1L);
        aiWarningParam.setPageSize(10L);
        aiWarningParam.setPitem001("1");
        isYesOrNo = "1";

        updapteParam = new BaseParam();
        camAlarmBeanList = new ArrayList<>();
        camAdapter = new CamAdapter(camAlarmBeanList, mContext);
        nlvWarning.setAdapter(camAdapter);

        // First load: page 1 of tab "1".
        new TaskInit().execute();
    }

    private void initView() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@android.support.annotation.NonNull RefreshLayout refreshlayout) {

                // Marks this load as a pull-to-refresh so TaskInit closes it with finishRefresh.
                isRefresh = true;

                aiWarningParam.setPageNum(1L);

                // Cleared before the request so the page-1 result replaces the list instead of
                // being appended after old rows.
                camAlarmBeanList.clear();

                new TaskInit().execute();
            }
        });

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@android.support.annotation.NonNull RefreshLayout refreshlayout) {

                isRefresh = false;
                // Moves to the next page, e.g. from 1 to 2, which asks for rows 11 to 20 with the
                // page size of 10; the result is appended to what is shown.
                aiWarningParam.setPageNum(aiWarningParam.getPageNum() + 1);

                new TaskInit().execute();
            }
        });

        // Switches to tab "2": highlights this header, resets to page 1, clears the list and
        // reloads; isRefresh is left as it was, so the load closes with whichever finish call the
        // last gesture set.
        tvYesCl.setOnClickListener(view -> {
            tvYesCl.setTextColor(mContext.getResources().getColor(R.color.colorTheme));
            vYesCl.setVisibility(View.VISIBLE);
            tvNoCl.setTextColor(mContext.getResources().getColor(R.color.colorTextColor));
            vNoCl.setVisibility(View.GONE);

            aiWarningParam.setPitem001("2");

            camAlarmBeanList.clear();

            aiWarningParam.setPageNum(1L);

            isYesOrNo = "2";
            new TaskInit().execute();

        });

        // Switches back to tab "1" with the same steps as the tab "2" header, mirrored.
        tvNoCl.setOnClickListener(view -> {
            aiWarningParam.setPageNum(1L);
            tvNoCl.setTextColor(mContext.getResources().getColor(R.color.colorTheme));
            vNoCl.setVisibility(View.VISIBLE);
            tvYesCl.setTextColor(mContext.getResources().getColor(R.color.colorTextColor));
            vYesCl.setVisibility(View.GONE);

            aiWarningParam.setPitem001("1");

            camAlarmBeanList.clear();

            isYesOrNo = "1";
            new TaskInit().execute();

        });

        // The four device links all open AiDeviceInfoActivity; the DEVICE_TYPE extra picks online
        // or offline.
        linearLookOnlineDevice.setOnClickListener(view -> {
            Intent intent = new Intent(mActivity, AiDeviceInfoActivity.class);
            intent.putExtra("DEVICE_TYPE", "DEVICE_TYPE_ONLINE");
            startActivity(intent);
        });

        linearLookOfflineDevice.setOnClickListener(view -> {
            Intent intent = new Intent(mActivity, AiDeviceInfoActivity.class);
            intent.putExtra("DEVICE_TYPE", "DEVICE_TYPE_OFFLINE");
            startActivity(intent);
        });

        linearOnline.setOnClickListener(view -> {
            Intent intent = new Intent(mActivity, AiDeviceInfoActivity.class);
            intent.putExtra("DEVICE_TYPE", "DEVICE_TYPE_ONLINE");
            startActivity(intent);
        });

        linearOffline.setOnClickListener(view -> {
            Intent intent = new Intent(mActivity, AiDeviceInfoActivity.class);
            intent.putExtra("DEVICE_TYPE", "DEVICE_TYPE_OFFLINE");
            startActivity(intent);
        });
    }


    /**
     * Draws one alarm row from the shared list, reusing recycled row views through ViewHolder
     * tags.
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
            // Type-2 alarms no more than 2 days old (daysub 2 or less) load khphoto as a full URL;
            // all others build the URL from the photo name and the aiot.server system property.
            if (bean.getAitype() == 2 && bean.getDaysub() <= 2) {
                Picasso.with(mContext)
                        .load(bean.getKhphoto())
                        .into(holder.img_photo);

                // The listener is set again on every bind, so a recycled row always opens the
                // alarm it currently shows.
                holder.img_photo.setOnClickListener(view -> {
                    Intent intent = new Intent(mActivity, ShowPictureNewActivity.class);
                    intent.putExtra("picture", bean.getKhphoto());

                    // The device serial and verify code are stored in MSystemSetting's static
                    // fields as well as put in the intent.
                    MSystemSetting.DEVICE_SERIAL = bean.getPitem001();
                    MSystemSetting.VERIFY_CODE = "VERIFY_CODE_PLACEHOLDER";

                    intent.putExtra("C_PARAM_VIDEO_TYPE", true);
                    intent.putExtra("VIDEO_DEVICE_SERIAL", bean.getPitem001());
                    intent.putExtra("VIDEO_VERIFY_CODE", "VERIFY_CODE_PLACEHOLDER");
                    intent.putExtra("VIDEO_TITLE", "回放");
                    intent.putExtra("VIDEO_DATA", bean.getAlarmtime());
                    startActivityForResult(intent, mRequestCode);
                });
            } else {
                // The thumbnail uses the C_FORMAT_API_PATH_PHOTO_LVE format, while the picture
                // screen is given a URL built with C_FORMAT_API_PATH_PHOTO.
                Picasso.with(mContext)
                        .load(String.format(MSystemSetting.C_FORMAT_API_PATH_PHOTO_LVE, System.getProperty("aiot.server", "http://photo-server.example/"), bean.getPhoto()))
                        .into(holder.img_photo);

                holder.img_photo.setOnClickListener(view -> {
                    Intent intent = new Intent(mActivity, ShowPictureNewActivity.class);
                    intent.putExtra("picture", String.format(MSystemSetting.C_FORMAT_API_PATH_PHOTO, System.getProperty("aiot.server", "http://photo-server.example/"), bean.getPhoto()));

                    intent.putExtra("C_PARAM_VIDEO_TYPE", true);
                    MSystemSetting.DEVICE_SERIAL = bean.getPitem001();
                    MSystemSetting.VERIFY_CODE = "VERIFY_CODE_PLACEHOLDER";
                    intent.putExtra("VIDEO_DEVICE_SERIAL", bean.getPitem001());
                    intent.putExtra("VIDEO_VERIFY_CODE", "VERIFY_CODE_PLACEHOLDER");
                    intent.putExtra("VIDEO_TITLE", "回放");
                    intent.putExtra("VIDEO_DATA", bean.getAlarmtime());
                    startActivityForResult(intent, mRequestCode);
                });
            }

            holder.tv_level.setText(bean.getLevel() + "预警");
            // alarmtime is a numeric string; Long.valueOf throws NumberFormatException if it is
            // anything else.
            holder.tv_date.setText(ConvertUtil.longDateToStrDate(Long.valueOf(bean.getAlarmtime()), "yyyy-MM-dd HH:mm"));
            // Joins three fields with spaces and turns null ones into empty text, e.g. "A", null,
            // "C" gives "A  C" with two spaces.
            holder.tv_content.setText(
                    (NullUtil.isNotNull(bean.getPitem003()) ? bean.getPitem003() : "") + " "
                            + (NullUtil.isNotNull(bean.getPitem004()) ? bean.getPitem004() : "") + " "
                            + (NullUtil.isNotNull(bean.getPitem005()) ? bean.getPitem005() : "")
            );

            // In tab "2", feedbackResult is turned into a name through feedbackTypes; the last matching
            // option wins, and no match leaves the label blank. This loop needs feedbackTypes to be
            // non-null.
            if ("2".equals(isYesOrNo)) {
                holder.layout_no.setVisibility(View.GONE);
                holder.layout_yes.setVisibility(View.VISIBLE);

                String feedbackName = "";

                for (Option option : feedbackTypes) {
                    if (option.getId().equals(bean.getFeedbackResult())) {
                        feedbackName = option.getName();
                    }
                }

                holder.tv_pig_type.setText(feedbackName);
                holder.tv_pig_num.setText(bean.getConfirmPigAmount() + "");
                holder.tv_people_num.setText(bean.getConfirmManAmount() + "");
            } else {
                holder.layout_no.setVisibility(View.VISIBLE);
                holder.layout_yes.setVisibility(View.GONE);

                // Tab "1" rows show the confirmed counts but no feedback type name.
                holder.tv_pig_num.setText(bean.getConfirmPigAmount() + "");
                holder.tv_people_num.setText(bean.getConfirmManAmount() + "");
            }


            // Opens a single-choice dialog listing feedbackTypes. The confirm button sends the selected
            // option's id for this row's alarm.
            holder.layout_no.setOnClickListener(view -> {

                // With no configured feedback types no dialog opens; a toast asks the user to
                // contact the administrator.
                if (NullUtil.isNotNull(feedbackTypes)) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

                    //获取布局对象
                    LayoutInflater inflater = LayoutInflater.from(mContext);
                    TableLayout table = (TableLayout) inflater.inflate(R.layout.layout_dialog_fuzzy, null);

                    builder.setView(table);

                    ListView lv = (ListView) table.findViewById(R.id.list_fuzzy);

                    AdapterSearch dialogAdapter = new AdapterSearch(mContext, feedbackTypes);
                    // Reset together with AdapterSearch's own index, which starts at 0, so the
                    // checked radio and the value that would be sent begin at the same row.
                    mPosition = 0;
                    lv.setAdapter(dialogAdapter);

                    builder.setPositiveButton(getString(R.string.static_ensure), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // mPosition is the row tapped in this dialog, reset to 0 as it
                                // opened, so the default row (index 0) and the value that is sent
                                // agree.
                                Option option = feedbackTypes.get(mPosition);
                                updapteParam.setDstatus(option.getId());
                                updapteParam.setParameter(bean.getId());
                                // The request is sent on a background task; the rows update only
                                // after its refresh.
                                new UpdateTypeTask().execute();
                                mPosition = 0;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    builder.setNegativeButton(getString(R.string.static_cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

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

            TextView tv_pig_num, tv_people_num, tv_pig_type;
            LinearLayout layout_no, layout_yes;
            TextView tv_level;


            ViewHolder(View view) {
                img_photo = (ImageView) view.findViewById(R.id.img_photo);
                tv_date = (TextView) view.findViewById(R.id.tv_date);
                tv_content = (TextView) view.findViewById(R.id.tv_content);

                tv_pig_num = (TextView) view.findViewById(R.id.tv_pig_num);
                tv_people_num = (TextView) view.findViewById(R.id.tv_people_num);
                tv_pig_type = (TextView) view.findViewById(R.id.tv_pig_type);

                layout_no = (LinearLayout) view.findViewById(R.id.layout_no);
                layout_yes = (LinearLayout) view.findViewById(R.id.layout_yes);

                tv_level = (TextView) view.findViewById(R.id.tv_level);
            }
        }
    }

    /**
     * Lists feedback options with one radio button each and keeps a single choice: index marks the
     * checked row inside the adapter, and mPosition reports it to the dialog.
     */
    private class AdapterSearch extends BaseAdapter {

        private Context mcontext = null;
        private List<Option> listData = null;

        private int index = 0;

        public AdapterSearch(Context context, List<Option> items) {
            super();
            this.mcontext = context;
            this.listData = items;
        }

        @Override
        public int getCount() {
            return this.listData.size();
        }

        @Override
        public Object getItem(int position) {
            return this.listData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mcontext).inflate(R.layout.layout_list_fuzzy, null, false);
                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.textview_name);
                holder.phone = (TextView) convertView.findViewById(R.id.textview_phone);
                holder.rtn = (RadioButton) convertView.findViewById(R.id.radiobutton_fuzzy);
                convertView.setTag(holder);
            } else {
                holder = ((ViewHolder) convertView.getTag());
            }
            final Option item = (Option) getItem(position);
            holder.name.setText(item.getName());
            // The second text line in this layout is not used for options and is hidden.
            holder.phone.setVisibility(View.GONE);
            if (this.index == position) {
                holder.rtn.setChecked(true);
            } else {
                holder.rtn.setChecked(false);
            }

            // 单选点击事件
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
                public void onClick(View view) {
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
     * Sends updapteParam to the business layer and reports the result.
     */
    class UpdateTypeTask extends AsyncTask<Integer, Integer, Boolean> {

        private MResult<Object> objectMResult;

        @Override
        protected Boolean doInBackground(Integer... integers) {
            objectMResult = mBusiness.updateCamAlarmType(updapteParam);
            return objectMResult.getResult();
        }

        @Override
        protected void onPostExecute(Boolean b) {
            super.onPostExecute(b);

            // A null or false result shows the server's error description.
            if (b == null || !b) {
                Toast.makeText(mContext, objectMResult.getErrorDesc(), Toast.LENGTH_SHORT).show();
            } else {
                // autoRefresh fires the OnRefreshListener, which resets to page 1, clears the list
                // and runs TaskInit again.
                refresh.autoRefresh();
                Toast.makeText(mContext, "更改成功！", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Loads the device counts, the current alarm page and the feedback types together, then fills
     * every view on the UI thread.
     */
    class TaskInit extends AsyncTask<Void, Boolean, Boolean> {

        private MResult<List<AiNumberBean>> aiNumberInfo;
        private AiNumberBean aiNumberBean;

        private MResult<List<CamAlarmBean>> aiWarningList;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The waiting dialog cannot be dismissed while loading; onPostExecute hides it.
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // The three calls run one after another on the background thread, and feedbackTypes is
            // replaced on each load.
            aiNumberInfo = mBusiness.getAiNumberInfo(aiNumberParam);

            aiWarningList = mBusiness.getCamAlarmList(aiWarningParam);

            feedbackTypes = mBusiness.GetSystemCode("camera_feedback");

            if (aiNumberInfo.getResult()) {
                // Only the first entry of the count result is used.
                aiNumberBean = aiNumberInfo.getData().get(0);
            }

            return aiNumberInfo.getResult() && aiWarningList.getResult();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // If the count request failed, aiNumberBean is null and the count views are left as
            // they were; finally still hides the dialog.
            try {
                if (aiNumberBean != null) {
                    tvDeviceOnline.setText(String.valueOf(aiNumberBean.getObj().getOnlineNum()));
                    tvDeviceOffline.setText(String.valueOf(aiNumberBean.getObj().getOutlineNum()));

                    // A new grid adapter is built on each load from the latest per-level counts.
                    WarningNumberAdapter adapter = new WarningNumberAdapter(aiNumberBean.getCamAlarmList());
                    ngvWaningNumber.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    ngvWaningNumber.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            AiNumberBean.CamAlarmListBean bean = aiNumberBean.getCamAlarmList().get(position);
                            Intent intent = new Intent(mContext, Day7WarningInfo.class);
                            intent.putExtra("WARNING_LEVEL", bean.getLevel());
                            intent.putExtra("WARNING_LEVEL_ID", bean.getLevelid());
                            // The whole count bean goes into the intent, which putExtra accepts
                            // only because AiNumberBean is Serializable or Parcelable.
                            intent.putExtra("WARNING_LEVEL_TYPE", aiNumberBean);
                            startActivity(intent);
                        }
                    });
                }

                // The page is appended here, on the UI thread, just before the adapter is notified.
                if (aiWarningList.getResult() && NullUtil.isNotNull(aiWarningList.getData())) {
                    camAlarmBeanList.addAll(aiWarningList.getData());
                }
                // Checks the accumulated list, not just the page that was fetched.
                if (!NullUtil.isNotNull(camAlarmBeanList)) {
                    Toast.makeText(mContext, "暂无更多数据", Toast.LENGTH_SHORT).show();
                }

                camAdapter.notifyDataSetChanged();


                // Ends whichever loading animation the last gesture started; before any pull this
                // is finishLoadMore.
                if (isRefresh) {
                    refresh.finishRefresh();
                } else {
                    refresh.finishLoadMore();
                }
            } catch (Exception e) {
                hideWaitingDialog();
            } finally {
                hideWaitingDialog();
            }

        }
    }

    /**
     * Shows one circle per warning level with its alarm count, coloured by levelid.
     */
    private class WarningNumberAdapter extends BaseAdapter {

        List<AiNumberBean.CamAlarmListBean> beans;

        public WarningNumberAdapter(List<AiNumberBean.CamAlarmListBean> beans) {
            this.beans = beans;
        }

        @Override
        public int getCount() {
            return beans.size();
        }

        @Override
        public Object getItem(int position) {
            return beans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_warning_number_layout, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            AiNumberBean.CamAlarmListBean bean = beans.get(position);

            // levelid 1 to 4 picks red, orange, yellow or blue; any other value sets no
            // background, so a recycled view keeps its previous colour.
            if (bean.getLevelid() == 1) {
                holder.tvWarningNumber.setBackground(mContext.getDrawable(R.drawable.shape_circle_border_red));
            } else if (bean.getLevelid() == 2) {
                holder.tvWarningNumber.setBackground(mContext.getDrawable(R.drawable.shape_circle_border_orage));
            }

            if (bean.getLevelid() == 3) {
                holder.tvWarningNumber.setBackground(mContext.getDrawable(R.drawable.shape_circle_border_yellow));
            }
            if (bean.getLevelid() == 4) {
                holder.tvWarningNumber.setBackground(mContext.getDrawable(R.drawable.shape_circle_border_blue));
            }

            holder.tvLevel.setText(String.valueOf(bean.getLevel()));
            holder.tvWarningNumber.setText(String.valueOf(bean.getAccount()));

            return convertView;
        }

        private class ViewHolder {
            TextView tvWarningNumber;
            TextView tvLevel;

            public ViewHolder(View view) {
                tvWarningNumber = (TextView) view.findViewById(R.id.tv_warning_number);
                tvLevel = (TextView) view.findViewById(R.id.tv_level);
            }
        }
    }

    /**
     * <pre>
     *    显示进度框
     * </pre>
     *
     * @param cancelable true:可取消
     */
    public void showWaitingDialog(boolean cancelable) {
        // The dialog is built lazily; since hideWaitingDialog sets it to null, the next call
        // builds a new one with the cancelable flag given then.
        if (this.m_dialogWaiting == null) {
            Resources res = this.getResources();
            AnimationDrawable animationWaiting = (AnimationDrawable) res.getDrawable(R.drawable.anim_waiting);
            Drawable drawableProgress = res.getDrawable(R.drawable.progress_waiting);

            this.m_dialogWaiting = new MWaitingDialog(this.getActivity(), animationWaiting, drawableProgress);
            this.m_dialogWaiting.setCanceledOnTouchOutside(cancelable);
            this.m_dialogWaiting.setCancelable(cancelable);
        }

        // Skips show when the dialog is already visible, so overlapping loads don't show it twice.
        if (!this.m_dialogWaiting.isShowing()) {
            this.m_dialogWaiting.show();
        }
    }

    /**
     * <pre>
     *    隐藏进度框
     * </pre>
     */
    public void hideWaitingDialog() {
        try {
            if (this.m_dialogWaiting != null) {
                this.m_dialogWaiting.dismiss();
                // Clearing the reference makes the next showWaitingDialog build a fresh dialog.
                this.m_dialogWaiting = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView, which sets the bound view fields
        // to null.
        unbinder.unbind();

    }
}
