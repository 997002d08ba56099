/*
 * Loads a list of home-screen reminder categories with their counts and shows it in a list, or an
 * empty-state text when there is nothing to show. onCreateView binds the views, registers for
 * EventBus messages and starts a TaskInit; pull-to-refresh, load-more and type 5 events each start
 * another one. Each TaskInit shows the waiting dialog and fetches the data off the main thread
 * into the shared remindBean field. It then turns the first data element's tix entries into
 * RemindBean rows through initData, gives them to a HomeListAdapter and wires clicks to open an
 * activity chosen by type id. isRefresh is shared between the listeners and the task to pick which
 * refresh indicator to finish.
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

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valbelio.mitch.ui.waiting.MWaitingDialog;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.food.FeedsJudgeListActivity;
import com.valbelio.zhogmanager.activitys.message.CamAlarmActivity;
import com.valbelio.zhogmanager.activitys.messagenew.RemindNewActivity;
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

public class WorkNewsFragment extends Fragment {
    Context mContext;
    NoScrollListview lvShow;
    TextView tvNodate;
    SmartRefreshLayout mRefresh;
    Unbinder unbinder;
    private IBusiness mBusiness = null;
    private MWaitingDialog m_dialogWaiting = null;
    private List<NormTotal> mListNorm;
    /**
     * Set true by pull-to-refresh and false by load-more, then read in onPostExecute to choose
     * finishRefresh or finishLoadMore; the first load and event-driven loads leave it as it was,
     * so with its default false the first load ends with finishLoadMore.
     */
    private boolean isRefresh ;
    /**
     * Last response from getHomeRemind, written on the background thread and read on the main
     * thread by onPostExecute and initData.
     */
    private HomeRemindBean remindBean;
    private List<HomeRemindBean.DataBean.TixBean> tix;
    /**
     * Rebuilt by initData on each successful load; index 0 holds the rows that both the adapter
     * and the click handler read.
     */
    List<List<RemindBean>> remindBeansList;
    private FarmBoardInFragment mFragment;
    private Activity mActivity;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(
                R.layout.layout_fragment_home_worknews, container, false);
        // Registered here and unregistered in onDestroyView, so onReceiveMsg only runs while the
        // view exists.
        EventBus.getDefault().register(this);
        // Must come before the listener setup below, because mRefresh, lvShow and tvNodate stay
        // null until bind assigns them.
        unbinder = ButterKnife.bind(this, view);
        mContext = getActivity();
        mActivity = getActivity();
        mBusiness = MBusinessManager.getInstance();
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                new TaskInit().execute();
            }
        });
        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRefresh = false;
                new TaskInit().execute();
            }
        });
        new TaskInit().execute();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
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
     * Copies the tix entries of the first data element into remindBeansList.get(0). If data is
     * empty or tix fails the null check, remindBeansList stays empty.
     */
    private void initData() {
        remindBeansList = new ArrayList<>();
        if (!remindBean.getData().isEmpty() && NullUtil.isNotNull(remindBean.getData().get(0).getTix())) {
            tix =  remindBean.getData().get(0).getTix();
            List<RemindBean> remindBeans = new ArrayList<>();
            for (int i = 0; i < tix.size(); i++) {
                RemindBean remindBean = new RemindBean();
                remindBean.setNumber(tix.get(i).getNumber());
                remindBean.setTypeid(tix.get(i).getTypeid());
                remindBean.setTypename(tix.get(i).getTypename());
                remindBeans.add(remindBean);
            }
            remindBeansList.add(remindBeans);

        }
    }

    /**
     * 显示进度框
     */
    public void showWaitingDialog(boolean cancel) {
        // Created once and reused while showing; hideWaitingDialog nulls the field, so the next
        // call builds a new dialog, and only then is the cancel flag applied. Overlapping tasks
        // share one dialog, which the first task to finish dismisses.
        if (m_dialogWaiting == null) {
            // 创建waitingDialog
            Resources res = getResources();
            AnimationDrawable animationDrawable = (AnimationDrawable) res
                    .getDrawable(R.drawable.anim_waiting);
            Drawable progressDrawable = res
                    .getDrawable(R.drawable.progress_waiting);
            m_dialogWaiting = new MWaitingDialog(getActivity(),
                    animationDrawable, progressDrawable);
            m_dialogWaiting.setCanceledOnTouchOutside(cancel);
            m_dialogWaiting.setCancelable(cancel);
        }
        if (!m_dialogWaiting.isShowing()) {
            m_dialogWaiting.show();
        }
    }

    /**
     * 隐藏进度框
     */
    public void hideWaitingDialog() {
        // If dismiss throws, the exception is printed and the field stays set, so the next
        // showWaitingDialog reuses that dialog.
        try {
            if (m_dialogWaiting != null) {
                m_dialogWaiting.dismiss();
                m_dialogWaiting = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private class TaskInit extends AsyncTask<Integer, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // False makes the dialog impossible to close by back or outside touch, but only when
            // this call is the one that creates it.
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            try {
                // The response goes into the shared field instead of a local, so when this call
                // throws, the check below judges the response from an earlier run.
                remindBean = mBusiness.getHomeRemind();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return remindBean != null && remindBean.isResult();
        }

        @Override
        protected void onPostExecute(Boolean flag) {
            super.onPostExecute(flag);
            // unbind in onDestroyView nulls lvShow, so a task finishing after the view is gone
            // only closes the dialog and touches no views.
            if (lvShow == null) {
                hideWaitingDialog();
                return;
            }
            if (flag) {
                initData();
                if (NullUtil.isNotNull(remindBeansList)) {
                    lvShow.setVisibility(View.VISIBLE);
                    tvNodate.setVisibility(View.GONE);
                    // Only the first inner list is shown, and each load replaces the adapter with
                    // a new one.
                    HomeListAdapter homeListAdapter = new HomeListAdapter(remindBeansList.get(0), mContext);
                    lvShow.setAdapter(homeListAdapter);
                    lvShow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The row is looked up by position in remindBeansList at click time,
                            // the same list this load's adapter renders, and its typeid picks the
                            // screen to open.
                            if(remindBeansList.get(0).get(position).getTypeid().equals("11")){
                                Intent intent = new Intent(mContext, FeedsJudgeListActivity.class);
                                mContext.startActivity(intent);
                            }else if(remindBeansList.get(0).get(position).getTypeid().equals("99")){
                                Intent intent =new Intent(mContext,CamAlarmActivity.class);
                                mContext.startActivity(intent);
                            }else{
                                Intent intent = new Intent(mContext, RemindNewActivity.class);
                                // Any other type opens RemindNewActivity with MSGTYPEID fixed at 2
                                // and an Option carrying the row's typeid and its name, or an
                                // empty name when the null check on typename fails.
                                intent.putExtra("MSGTYPEID", 2);
                                Option option = new Option();
                                option.setId(remindBeansList.get(0).get(position).getTypeid());
                                if( NullUtil.isNotNull(remindBeansList.get(0).get(position).getTypename())){
                                    option.setName(remindBeansList.get(0).get(position).getTypename());

                                }else{
                                    option.setName("");
                                }
                                intent.putExtra("MSGTYPE", option);
                                mContext.startActivity(intent);
                            }

                        }
                    });

                } else {
                    tvNodate.setVisibility(View.VISIBLE);
                    lvShow.setVisibility(View.GONE);
                }
            } else {
                // On failure the previous list stays on screen and only a toast is shown.
                Toast.makeText(mContext, "拉取失败", Toast.LENGTH_SHORT).show();
            }
            // Runs whether the load succeeded or failed, so once a task completes with its view
            // present, the refresh layout leaves its loading state.
            if (NullUtil.isNotNull(mRefresh)) {
                if (isRefresh) {
                    mRefresh.finishRefresh();
                } else {
                    mRefresh.finishLoadMore();
                }
            }
            hideWaitingDialog();

        }

    }

    private class HomeListAdapter extends BaseAdapter {
        Context mContext;
        List<RemindBean> remindBeanList;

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
            // A new row and ViewHolder are inflated on every call, ignoring the passed
            // convertView, so every view state below is set from scratch.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_remind, null);
            ViewHolder holder = new ViewHolder(convertView);
            RemindBean remindBean = remindBeanList.get(position);
            holder.tv_name.setText(remindBean.getTypename());
            holder.tv_count.setText(remindBean.getNumber());
            // The badge shows only when number parses as an integer above zero: "3" shows it,
            // while "0" or a non-numeric value hide it.
            if (ConvertUtil.isInteger(remindBean.getNumber())) {
                if (Integer.valueOf(remindBean.getNumber()) > 0) {
                    holder.img_remind.setVisibility(View.VISIBLE);
                } else {
                    holder.img_remind.setVisibility(View.GONE);
                }
            } else {
                holder.img_remind.setVisibility(View.GONE);
            }

            // Both backgrounds are cleared and the count row made visible first, so each case
            // below only sets what differs, for example type "11" hiding the count row.
            holder.tv_img.setBackgroundResource(0);
            holder.rela_img.setBackgroundResource(0);
            holder.linear_count.setVisibility(View.VISIBLE);
            // typeid must not be null, since a switch on a null String throws
            // NullPointerException; each listed id sets a fixed icon on rela_img and leaves the
            // letter blank.
            switch (remindBean.getTypeid()) {
                case "8":
                    holder.tv_img.setText("");
                    holder.rela_img.setBackgroundResource(R.drawable.ic_remind_st);
                    break;
                case "10":
                    holder.tv_img.setText("");
                    holder.rela_img.setBackgroundResource(R.drawable.ic_remind_cf);

                    break;
                case "11":
                    holder.tv_img.setText("");
                    holder.rela_img.setBackgroundResource(R.drawable.ic_remind_bl);
                    holder.linear_count.setVisibility(View.GONE);

                    break;
                case "12":
                    holder.tv_img.setText("");
                    holder.rela_img.setBackgroundResource(R.drawable.ic_remind_cl);

                    break;
                case "13":
                    holder.tv_img.setText("");
                    holder.rela_img.setBackgroundResource(R.drawable.ic_remind_bl);

                    break;
                case "20":
                    holder.tv_img.setText("");
                    holder.rela_img.setBackgroundResource(R.drawable.ic_remind_zhukuang);

                    break;
                case "21":
                    holder.tv_img.setText("");
                    holder.rela_img.setBackgroundResource(R.drawable.ic_remind_zhukuang);

                    break;
                case "22":
                    holder.tv_img.setText("");
                    holder.rela_img.setBackgroundResource(R.drawable.ic_yongdian);

                    break;
                default:
                    // Other types show the first character of typename as a letter badge instead
                    // of an icon.
                    if (NullUtil.isNotNull(remindBean.getTypename())) {
                        holder.tv_img.setText(remindBean.getTypename().substring(0, 1).toString());
                    } else {
                        holder.tv_img.setText("");
                    }
                    // The badge colour cycles through four circle shapes by row, e.g. position 5
                    // gives 5 % 4 = 1 and shape_circle_main2; adapter positions are never
                    // negative, so the default branch is not reached.
                    switch (position % 4) {
                        case 0:
                            holder.tv_img.setBackgroundResource(R.drawable.shape_circle_main1);
                            break;
                        case 1:
                            holder.tv_img.setBackgroundResource(R.drawable.shape_circle_main2);

                            break;
                        case 2:
                            holder.tv_img.setBackgroundResource(R.drawable.shape_circle_main3);

                            break;
                        case 3:
                            holder.tv_img.setBackgroundResource(R.drawable.shape_circle_main4);

                            break;
                        default:

                            break;
                    }
                    break;
            }
            return convertView;
        }

        /**
         * Holds one row's child views, looked up once right after that row is inflated.
         */
        private class ViewHolder {
            TextView tv_img;
            ImageView img_remind;
            TextView tv_name;
            TextView tv_count;
            RelativeLayout rela_img;
            LinearLayout linear_count;

            public ViewHolder(View view) {
                tv_img = (TextView) view.findViewById(R.id.tv_img);
                img_remind = (ImageView) view.findViewById(R.id.img_remind);
                tv_name = (TextView) view.findViewById(R.id.tv_name);
                tv_count = (TextView) view.findViewById(R.id.tv_count);
                rela_img = (RelativeLayout) view.findViewById(R.id.rela_img);
                linear_count = (LinearLayout) view.findViewById(R.id.linear_count);
            }
        }
    }
    /**
     * MAIN thread mode delivers on the UI thread, where AsyncTask.execute has to be called. Only
     * type 5 messages reload, and isRefresh keeps its last value, so the finish call matches
     * whichever gesture ran last.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(EventMessage msg) {
        Log.e("TAG", "onReceiveMsg: "+msg.toString() );
        if(msg.getType() == 5){
            new TaskInit().execute();
        }
    }
}
