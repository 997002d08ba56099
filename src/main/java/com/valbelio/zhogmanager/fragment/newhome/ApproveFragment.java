/*
 * Loads the reminder categories for a home screen in the background and shows each one as a list
 * row with a count. onCreateView registers on EventBus, binds the views with ButterKnife and
 * starts TaskInit, and an EventMessage of type 4 starts the load again. TaskInit shows a waiting
 * dialog and fetches a HomeRemindBean from the business layer off the main thread. Back on the
 * main thread, initData turns the first data entry's daib list into RemindBean rows and
 * HomeListAdapter shows them. Tapping a row opens one of three activities, chosen by the row's
 * typeid.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valbelio.mitch.ui.waiting.MWaitingDialog;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.food.FeedsJudgeListActivity;
import com.valbelio.zhogmanager.activitys.message.CamAlarmActivity;
import com.valbelio.zhogmanager.activitys.message.MessageCopyActivity;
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

public class ApproveFragment extends Fragment {


    /**
     * Assigned by ApproveFragment_ViewBinding and reset to null by unbind in onDestroyView, so a
     * null value here means the view is gone.
     */
    @BindView(R.id.lv)
    NoScrollListview lvShow;
    @BindView(R.id.tv_nodate)
    TextView tvNodate;
    //业务层接口
    private IBusiness mBusiness = null;

    /**
     * 上下文对象，初始化好后赋值，方便操作
     */
    Context mContext;
    private Activity mActivity;
    private FarmBoardInFragment mFragment;

    /**
     * Handle returned by ButterKnife.bind, kept so onDestroyView can release the bound views.
     */
    Unbinder unbinder;
    /**
     * Built lazily by showWaitingDialog and set back to null by hideWaitingDialog, so each show
     * after a hide builds a fresh dialog.
     */
    private MWaitingDialog m_dialogWaiting = null;// 等待对话框对象

    /**
     * The raw daib entries of the first data element, as read by the last initData call.
     */
    private List<HomeRemindBean.DataBean.DaibBean> daib;

    private List<NormTotal> mListNorm;
    /**
     * Written on the background thread in doInBackground and read on the main thread in
     * onPostExecute and initData; if the fetch throws, the earlier value is kept.
     */
    private HomeRemindBean remindBean;
    /**
     * initData adds at most one inner list, so index 0 holds every row that the adapter and the
     * click listener read.
     */
    List<List<RemindBean>> remindBeansList;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View mTmpView = inflater.inflate(R.layout.layout_fragment_home_approve, container, false);
        // Paired with the unregister in onDestroyView, so refresh events arrive only while the
        // view exists.
        EventBus.getDefault().register(this);

        // Must run before the task starts, because onPostExecute writes to lvShow and tvNodate.
        unbinder = ButterKnife.bind(this, mTmpView);
        mContext = getActivity();
        mActivity = getActivity();
        mBusiness = MBusinessManager.getInstance();
        // First load; its result is handled in onPostExecute on the main thread.
        new TaskInit().execute();
        return mTmpView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this lvShow is null, which lets a TaskInit that finishes after the view is
        // destroyed skip the list update.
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

    /*---------------------------------------
        功能：界面初始化
    ----------------------------------------*/
    private void initData() {

        // A new outer list is built on every call, so repeated refreshes replace the rows instead
        // of stacking them.
        remindBeansList = new ArrayList<List<RemindBean>>();

        // An empty data list leaves remindBeansList empty.
        if (!remindBean.getData().isEmpty() && NullUtil.isNotNull(remindBean.getData().get(0).getDaib())) {

            // Only the first element of data is used; any further elements are ignored.
            daib = remindBean.getData().get(0).getDaib();
            List<RemindBean> daibBeans = new ArrayList<>();
            // Copies number, typeid and typename for each entry; for example, three daib entries
            // give remindBeansList = [[r0, r1, r2]].
            for (int i = 0; i < daib.size(); i++) {
                // This local variable hides the remindBean field, so the loop never changes the
                // fetched result.
                RemindBean remindBean = new RemindBean();
                remindBean.setNumber(daib.get(i).getNumber());
                remindBean.setTypeid(daib.get(i).getTypeid());
                remindBean.setTypename(daib.get(i).getTypename());
                daibBeans.add(remindBean);
            }
            remindBeansList.add(daibBeans);
        }
    }

    /*---------------------------------------
        功能：显示等待框
    ----------------------------------------*/
    public void showWaitingDialog(boolean cancelable) {
        // Cancelable is applied only when the dialog is created, so a call made while a dialog
        // already exists keeps that dialog's setting.
        if (null == m_dialogWaiting) {
            // 初始化动画对象
            Resources res = getResources();
            // The cast needs anim_waiting to be an animation-list drawable.
            AnimationDrawable animAduio = (AnimationDrawable) res.getDrawable(R.drawable.anim_waiting);

            // 初始化进度条对象
            Drawable drawableProgress = res.getDrawable(R.drawable.progress_waiting);

            // 初始化等待对话框
            m_dialogWaiting = new MWaitingDialog(getActivity(), animAduio, drawableProgress);
            // TaskInit passes false, so the user cannot dismiss the dialog while a load runs.
            m_dialogWaiting.setCanceledOnTouchOutside(cancelable);
            m_dialogWaiting.setCancelable(cancelable);
        } // end if

        // 显示对话框
        if (!m_dialogWaiting.isShowing()) {
            // The isShowing check stops show from being called again when a second load starts
            // while the dialog is open.
            m_dialogWaiting.show();
        } // end if
    }

    /*---------------------------------------
         功能：隐藏等待对话框
     */
    public void hideWaitingDialog() {
        // Any exception is printed and swallowed; if dismiss throws, the field keeps its dialog.
        try {
            if (null != m_dialogWaiting) {
                m_dialogWaiting.dismiss();
                // Cleared so the next showWaitingDialog builds a new dialog.
                m_dialogWaiting = null;
            } // end if
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    } // end HideWaitingDialog


    /**
     * eventbus 更新首页代办消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(EventMessage msg) {
        Log.e("TAG", "onReceiveMsg: " + msg.toString());
        // Only type 4 reloads; every other type is just logged. Each such event starts a new
        // TaskInit that writes the same fields.
        if (msg.getType()==4){
            new TaskInit().execute();
        }
    }

    /**
     * 异步线程，初始化
     */
    private class TaskInit extends AsyncTask<Integer, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // ===显示等待框
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            /* 读取首页提醒数据 */
            try {
                // Runs on the background thread; an exception here leaves remindBean unchanged.
                remindBean = mBusiness.getHomeRemind();

            } catch (Exception ex) {
                ex.printStackTrace();
            } // end try

            // Success needs both a non-null response and its result flag set to true.
            return remindBean != null && remindBean.isResult();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            // The view was destroyed while loading, so only the dialog is closed.
            if (lvShow == null) {
                hideWaitingDialog();
                return;
            }
            if (result) {
                initData();
                if (NullUtil.isNotNull(remindBeansList)) {
                    lvShow.setVisibility(View.VISIBLE);
                    tvNodate.setVisibility(View.GONE);
                    // The adapter shows the single inner list built from daib.
                    HomeListAdapter adapter = new HomeListAdapter(remindBeansList.get(0), mContext);
                    lvShow.setAdapter(adapter);
                    lvShow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            // Typeid "11" opens FeedsJudgeListActivity and "99" opens
                            // CamAlarmActivity; every other typeid opens MessageCopyActivity with
                            // the row's type passed as an Option.
                            if (remindBeansList.get(0).get(position).getTypeid().equals("11")) {
                                Intent intent = new Intent(mContext, FeedsJudgeListActivity.class);
                                mContext.startActivity(intent);
                            } else if (remindBeansList.get(0).get(position).getTypeid().equals("99")) {
                                Intent intent = new Intent(mContext, CamAlarmActivity.class);
                                mContext.startActivity(intent);
                            } else {
                                Intent intent = new Intent(mContext, MessageCopyActivity.class);
                                if (remindBeansList.size()==3){
                                        intent.putExtra("MSGTYPEID",0);

                                }else {
                                    intent.putExtra("MSGTYPEID",0);
                                }
                                // The Option carries the typeid as its id and the typename as its
                                // name, or "" when the typename is null, under the key MSGTYPE.
                                Option option = new Option();
                                option.setId(remindBeansList.get(0).get(position).getTypeid());
                                if (NullUtil.isNotNull(remindBeansList.get(0).get(position).getTypename())) {
                                    option.setName(remindBeansList.get(0).get(position).getTypename());
                                } else {
                                    option.setName("");
                                }
                                intent.putExtra("MSGTYPE",option);
                                mContext.startActivity(intent);

                            }
                        }
                    });
                } else {
                    tvNodate.setVisibility(View.VISIBLE);
                    lvShow.setVisibility(View.GONE);
                }

            } else {
                // Shown when the fetch threw, returned null, or returned a false result flag.
                Toast.makeText(mContext, "拉取失败", Toast.LENGTH_SHORT).show();
            }
            // ===隐藏等待框
            hideWaitingDialog();
        }
    }

    /**
     * Adapter over one list of RemindBean; a row's icon and badge depend on its typeid and
     * position.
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
            // The position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Each call inflates a new row and builds a new ViewHolder for it.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_remind, null);
            ViewHolder holder = new ViewHolder(convertView);
            RemindBean remindBean = remindBeanList.get(position);
            holder.tv_name.setText(remindBean.getTypename());
            holder.tv_count.setText(remindBean.getNumber());
            // isInteger is checked first, so Integer.valueOf only parses integer text; "3" shows
            // the badge, while "0" or non-numeric text hides it.
            if (ConvertUtil.isInteger(remindBean.getNumber()) && Integer.valueOf(remindBean.getNumber()) > 0) {//大于0时显示提醒标记
                holder.img_remind.setVisibility(View.VISIBLE);
            } else {
                holder.img_remind.setVisibility(View.GONE);
            }
            // Clears both backgrounds and shows the count first, because each case below sets only
            // some of them.
            holder.tv_img.setBackgroundResource(0);
            holder.rela_img.setBackgroundResource(0);
            holder.linear_count.setVisibility(View.VISIBLE);
            // Known typeids get a fixed icon on rela_img with empty tv_img text; any other typeid
            // gets a coloured letter badge on tv_img.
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
                    // Type 11 hides the count row; tapping it opens FeedsJudgeListActivity.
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
                    if (NullUtil.isNotNull(remindBean.getTypename())) {
                        // The badge letter is the first character of the typename.
                        holder.tv_img.setText(remindBean.getTypename().substring(0, 1).toString());
                    } else
                        holder.tv_img.setText("");
                    // The badge colour cycles by position: rows 0 to 3 use main1 to main4, and row
                    // 5 uses main2 again.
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
                    }
                    break;
            }

            return convertView;
        }

        /**
         * Looks up the six child views of a row once, for getView to fill in.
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

}
