/*
 * Shows a list of to-do reminder counts in a support Fragment, fetched through the business layer.
 * The fragment binds its views with ButterKnife and registers on EventBus. It starts a new
 * TaskInit at creation, on pull-to-refresh, on load-more, and when an EventMessage of type 4
 * arrives. TaskInit shows a waiting dialog and calls getHomeRemind off the main thread into the
 * shared remindBean field. Back on the main thread, initData copies the first data entry's daib
 * items into remindBeansList, and HomeListAdapter renders the first inner list. Tapping a row
 * starts CamAlarmActivity or ApproveListActivity, and isRefresh records which refresh gesture to
 * finish.
 */
package com.valbelio.zhogmanager.fragment.newhome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valbelio.mitch.ui.waiting.MWaitingDialog;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.message.CamAlarmActivity;
import com.valbelio.zhogmanager.activitys.messagenew.ApproveListActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.custom.NoScrollListview;
import com.valbelio.zhogmanager.entity.HomeRemindBean;
import com.valbelio.zhogmanager.entity.NormTotal;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.RemindBean;
import com.valbelio.zhogmanager.fragment.EventMessage;
import com.valbelio.zhogmanager.util.ConvertUtil;
import com.valbelio.zhogmanager.util.NullUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @describe: 待办提醒
 */
public class ApproveNewFragment extends Fragment {


    /**
     * Set together with mActivity to the hosting activity in onCreateView; this is the context
     * used for the adapter, the toast and the started intents.
     */
    Context mContext;
    private Activity mActivity;
    Unbinder unbinder;
    /**
     * Taken from the MBusinessManager singleton; doInBackground uses it as the only data source.
     */
    private IBusiness mBusiness = null;
    /**
     * Created lazily by showWaitingDialog and set back to null by hideWaitingDialog, so each task
     * run after a hide builds a fresh dialog.
     */
    private MWaitingDialog m_dialogWaiting = null;
    private FarmBoardInFragment mFragment;
    private List<NormTotal> mListNorm;
    /**
     * Written on the AsyncTask worker thread in doInBackground and read on the main thread in
     * initData after onPostExecute starts.
     */
    private HomeRemindBean remindBean;
    private List<HomeRemindBean.DataBean.DaibBean> daib;
    @BindView(R.id.lv)
    NoScrollListview lvShow;
    /**
     * initData puts at most one inner list here, and both the adapter and the row click handler
     * read index 0.
     */
    List<List<RemindBean>> remindBeansList;

    @BindView(R.id.tv_nodate)
    TextView tvNodate;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    /**
     * True when the last run came from pull-to-refresh and false when it came from load-more. The
     * initial run and event-driven runs leave it unchanged, so the very first run finishes as
     * load-more because the field starts false.
     */
    private boolean isRefresh;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.layout_fragment_home_approve, container, false);
        // Registration is paired with unregister in onDestroyView, so events only trigger reloads
        // while the view exists.
        EventBus.getDefault().register(this);
        // Must run before the listeners below, because binding is what assigns mRefresh, lvShow
        // and tvNodate.
        unbinder = ButterKnife.bind(this, view);
        mContext = getActivity();
        mActivity = getActivity();
        mBusiness = MBusinessManager.getInstance();


        // Both gestures re-run the full fetch and replace the adapter; load-more does not append
        // rows.
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                TaskInit taskInit = new TaskInit();
                taskInit.execute();
            }
        });

        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRefresh = false;
                TaskInit taskInit = new TaskInit();
                taskInit.execute();

            }
        });
        // Each AsyncTask instance can execute only once, hence a new TaskInit for every load,
        // including this initial one.
        TaskInit taskInit = new TaskInit();
        taskInit.execute();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound views to null; onPostExecute checks lvShow for null to detect
        // that the view has gone.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Rebuilds remindBeansList from remindBean: at most one inner list, copied from the first data
     * entry's daib items. The list ends up empty when data is empty or daib is null or empty.
     */
    private void initData() {
        remindBeansList = new ArrayList<>();
        List<HomeRemindBean.DataBean> data = remindBean.getData();
        if (!data.isEmpty() && NullUtil.isNotNull(data.get(0).getDaib())) {
            daib = remindBean.getData().get(0).getDaib();
            List<RemindBean> remindBeans = new ArrayList<>();
            for (int j = 0; j < daib.size(); j++) {
                RemindBean remindBean = new RemindBean();
                remindBean.setNumber(daib.get(j).getNumber());
                remindBean.setTypeid(daib.get(j).getTypeid());
                remindBean.setTypename(daib.get(j).getTypename());
                remindBeans.add(remindBean);
            }
            remindBeansList.add(remindBeans);
        }
    }


    /**
     * isCanceled takes effect only when the dialog is created; if one is already held, it keeps
     * its earlier cancel settings and is only shown again when hidden.
     */
    public void showWaitingDialog(boolean isCanceled) {
        if (m_dialogWaiting == null) {
            Resources r = getResources();
            AnimationDrawable anim = (AnimationDrawable) r.getDrawable(R.drawable.anim_waiting);
            Drawable progress = r.getDrawable(R.drawable.progress_waiting);
            m_dialogWaiting = new MWaitingDialog(getActivity(), anim, progress);
            m_dialogWaiting.setCanceledOnTouchOutside(isCanceled);
            m_dialogWaiting.setCancelable(isCanceled);
        }
        if (!m_dialogWaiting.isShowing()) {
            m_dialogWaiting.show();
        }
    }

    /**
     * Any exception thrown by dismiss is caught and printed; the field is cleared only when
     * dismiss returns normally.
     */
    public void hideWaitingDialog() {
        try {
            if (m_dialogWaiting != null) {
                m_dialogWaiting.dismiss();
                m_dialogWaiting = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delivered on the main thread, so starting the AsyncTask here is allowed; only type 4
     * reloads, and other types are just logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onReceiveMsg(EventMessage message) {
        Log.e("TAG", "onReceiveMsg: " + message.toString());
        if (message.getType() == 4) {
            TaskInit taskHomeInit = new TaskInit();
            taskHomeInit.execute();
        }
    }


    private class TaskInit extends AsyncTask<Integer, Integer, Boolean> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // false makes the dialog non-cancelable, by back press or by an outside touch, while
            // the fetch runs.
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            // If the call throws, remindBean keeps whatever an earlier run stored, and the result
            // below is computed from that value.
            try {
                remindBean = mBusiness.getHomeRemind();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The result is true only when a response object exists and its own result flag is
            // set.
            return remindBean != null && remindBean.isResult();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // lvShow is null only after onDestroyView has unbound the views, so this path just
            // dismisses the dialog and skips the refresh-layout calls.
            if (lvShow == null) {
                hideWaitingDialog();
                return;
            }
            if (result) {
                initData();
                if (NullUtil.isNotNull(remindBeansList)) {
                    lvShow.setVisibility(View.VISIBLE);
                    tvNodate.setVisibility(View.GONE);
                    // A new adapter is built on every successful run from the first inner list.
                    HomeListAdapter homeListAdapter = new HomeListAdapter(remindBeansList.get(0), mContext);
                    lvShow.setAdapter(homeListAdapter);
                    //lv点击事件监听
                    lvShow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Rows whose typeid is "99" open CamAlarmActivity with no extras;
                            // every other row opens ApproveListActivity.
                            if (remindBeansList.get(0).get(position).getTypeid().equals("99")){
                                Intent intent = new Intent(mContext, CamAlarmActivity.class);
                                mContext.startActivity(intent);
                            }else{
                                Intent intent = new Intent(mContext, ApproveListActivity.class);
                                if (remindBeansList.size() == 3) {
                                    intent.putExtra("MSGTYPEID", 0);
                                } else {
                                    intent.putExtra("MSGTYPEID", 0);
                                }

                                // The Option passed as MSGTYPE carries the row's typeid as id and
                                // its typename as name, with an empty name when NullUtil reports
                                // the typename as null.
                                Option BelongTypename = new Option();
                                //设置id   类型id
                                BelongTypename.setId(remindBeansList.get(0).get(position).getTypeid());

                                //设置name   类型名字
                                if (NullUtil.isNotNull(remindBeansList.get(0).get(position).getTypename())) {
                                    BelongTypename.setName(remindBeansList.get(0).get(position).getTypename());
                                } else {
                                    BelongTypename.setName("");
                                }
                                intent.putExtra("MSGTYPE", BelongTypename);
                                mContext.startActivity(intent);
                            }

                        }
                    });
                } else {
                    tvNodate.setVisibility(View.VISIBLE);
                    lvShow.setVisibility(View.GONE);
                }


            } else {
                // On failure the toast appears, and the list and the no-data text keep their
                // previous state.
                Toast.makeText(mContext, "拉取失败", Toast.LENGTH_SHORT).show();
            }

            // This ends the refresh-layout animation for whichever gesture isRefresh recorded. For
            // example, a pull sets isRefresh true, which leads to finishRefresh.
            if (NullUtil.isNotNull(mRefresh)) {
                if (isRefresh) {
                    mRefresh.finishRefresh();
                } else {
                    mRefresh.finishLoadMore();
                }

            }
            // The dialog is hidden last, after the list and the refresh state are updated.
            hideWaitingDialog();

        }


    }

    /**
     * Renders one row per RemindBean: its name, its count, a marker when the count is positive,
     * and an icon chosen by typeid.
     */
    private class HomeListAdapter extends BaseAdapter {
        List<RemindBean> remindBeanList;
        Context mContext;

        public HomeListAdapter(List<RemindBean> remindBeanList, Context mContext) {
            this.remindBeanList = remindBeanList;
            this.mContext = mContext;
        }

        @Override
        public int getCount() {
            return remindBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            return remindBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call and convertView is ignored, so ViewHolder
            // only groups the findViewById lookups for this one view.
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_home_remind, null);
            ViewHolder viewHolder = new ViewHolder(v);
            RemindBean remindBean = remindBeanList.get(position);
            viewHolder.tv_name.setText(remindBean.getTypename());
            viewHolder.tv_count.setText(remindBean.getNumber());
            // The marker shows only when the number parses as an integer above zero. For example,
            // "3" is parsed to 3 and shows it, while "0" or a non-numeric string hides it.
            if (ConvertUtil.isInteger(remindBean.getNumber())) {
                if (Integer.valueOf(remindBean.getNumber()) > 0) {
                    viewHolder.img_remind.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.img_remind.setVisibility(View.GONE);
                }
            } else {
                viewHolder.img_remind.setVisibility(View.GONE);
            }
            // Both backgrounds are cleared so that only the branch below decides which one,
            // rela_img or tv_img, carries an image.
            viewHolder.tv_img.setBackgroundResource(0);
            viewHolder.rela_img.setBackgroundResource(0);

            viewHolder.linear_count.setVisibility(View.VISIBLE);


            // Typeids listed here get a fixed drawable on rela_img with empty tv_img text; any
            // other typeid falls to default.
            switch (remindBean.getTypeid()) {
                case "13":
                    viewHolder.tv_img.setText("");
                    viewHolder.rela_img.setBackgroundResource(R.drawable.ic_remind_bl);
                    break;
                case "12":
                    viewHolder.tv_img.setText("");
                    viewHolder.rela_img.setBackgroundResource(R.drawable.ic_remind_cl);
                    break;
                case "11":
                    viewHolder.tv_img.setText("");
                    viewHolder.rela_img.setBackgroundResource(R.drawable.ic_remind_bl);
                    break;
                case "10":
                    viewHolder.tv_img.setText("");
                    viewHolder.rela_img.setBackgroundResource(R.drawable.ic_remind_cf);
                    break;
                case "8":
                    viewHolder.tv_img.setText("");
                    viewHolder.rela_img.setBackgroundResource(R.drawable.ic_remind_st);
                    break;
                case "20":
                    viewHolder.tv_img.setText("");
                    viewHolder.rela_img.setBackgroundResource(R.drawable.ic_remind_zhukuang);
                    break;
                case "21":
                    viewHolder.tv_img.setText("");
                    viewHolder.rela_img.setBackgroundResource(R.drawable.ic_remind_zhukuang);
                    break;
                case "22":
                    viewHolder.tv_img.setText("");
                    viewHolder.rela_img.setBackgroundResource(R.drawable.ic_yongdian);
                    break;
                default:
                    // Unlisted types show the first character of typename on tv_img, with a circle
                    // color cycling every four rows. For example, position 5 gives 5 % 4 = 1,
                    // which selects shape_circle_main2.
                    if (NullUtil.isNotNull(remindBean.getTypename())) {
                        String substring = remindBean.getTypename().substring(0, 1);
                        viewHolder.tv_img.setText(substring.toString());
                    } else {
                        viewHolder.tv_img.setText("");
                    }

                    switch (position % 4) {
                        case 0:
                            viewHolder.tv_img.setBackgroundResource(R.drawable.shape_circle_main1);
                            break;
                        case 1:
                            viewHolder.tv_img.setBackgroundResource(R.drawable.shape_circle_main2);
                            break;
                        case 2:
                            viewHolder.tv_img.setBackgroundResource(R.drawable.shape_circle_main3);
                            break;
                        case 3:
                            viewHolder.tv_img.setBackgroundResource(R.drawable.shape_circle_main4);
                            break;
                    }
                    break;
            }
            return v;
        }

        /**
         * Holds the six child views of item_home_remind, looked up by id once per inflated row.
         */
        private class ViewHolder {
            TextView tv_img;
            ImageView img_remind;
            TextView tv_name;
            TextView tv_count;
            RelativeLayout rela_img;
            LinearLayout linear_count;

            public ViewHolder(View v) {
                tv_img = v.findViewById(R.id.tv_img);
                img_remind = v.findViewById(R.id.img_remind);
                tv_name = v.findViewById(R.id.tv_name);
                tv_count = v.findViewById(R.id.tv_count);
                rela_img = v.findViewById(R.id.rela_img);
                linear_count = v.findViewById(R.id.linear_count);
            }
        }
    }


}
