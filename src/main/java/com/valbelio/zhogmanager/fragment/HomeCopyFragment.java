/*
 * Home screen with a banner pager of norm totals and a reminder pager whose three labels jump
 * between pages. onStart triggers autoRefresh. Its listener stores the current reminder page and
 * runs TaskInit, which reads the notification permission and fetches both data sets in the
 * background. onPostExecute then calls bindView to rebuild both adapters and ends the refresh.
 * mListNorm, remindBean, mShowCheck, currentId and labelCount are shared between these steps.
 */
package com.valbelio.zhogmanager.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valbelio.mitch.ui.waiting.MWaitingDialog;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.adapter.HomeVpAdapter;
import com.valbelio.zhogmanager.adapter.HomeVpRemindAdapter;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.Permission;
import com.valbelio.zhogmanager.entity.HomeRemindBean;
import com.valbelio.zhogmanager.entity.NormTotal;
import com.valbelio.zhogmanager.util.NullUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeCopyFragment extends Fragment implements View.OnClickListener {
    private Context mConext;
    private Activity mActivity;
    private ViewPager vpHomeList;
    private ViewPager vpBanner;
    private LinearLayout linearLabel;
    private LinearLayout linearCircle;
    private SmartRefreshLayout refreshLayout;


    private IBusiness mBusiness = null;
    private MWaitingDialog m_dialogWaiting = null;
    private List<NormTotal> mListNorm;
    /**
     * Reminder page to restore after bindView installs a new adapter; the refresh listener saves
     * it.
     */
    private int currentId = 0;
    /**
     * Whether the to-do list is kept; when false, bindView empties it.
     */
    private boolean mShowCheck = false;

    private HomeRemindBean remindBean;

    private TextView tvFarmerNum;
    private TextView tvAmountNum;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.layout_fragment_main_home_copy, container, false);
        mConext = getActivity();
        mActivity = getActivity();

        findeviewbyid(view);
        mBusiness = MBusinessManager.getInstance();

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Saved before the reload because a freshly set adapter starts the pager from page
                // 0.
                currentId = vpHomeList.getCurrentItem();
                new TaskInit().execute();
            }
        });


        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to this screen reloads both pagers. autoRefresh fires
        // the listener set in onCreateView.
        refreshLayout.autoRefresh();
    }

    private void bindView() {


        // A new adapter is added as a page listener on each bind, and listeners from earlier binds
        // are cleared first.
        HomeVpAdapter homeVpAdapter = new HomeVpAdapter(mListNorm, mConext, linearCircle);

        vpBanner.setAdapter(homeVpAdapter);
        vpBanner.clearOnPageChangeListeners();
        vpBanner.addOnPageChangeListener(homeVpAdapter);


        if (NullUtil.isNotNull(remindBean)) {
            // 无查看权限时清空待办
            if (!mShowCheck) {
                // getData() must hold at least one entry here, or get(0) throws out of bindView.
                // The cleared list belongs to remindBean itself, so the adapter below sees no
                // to-do items.
                HomeRemindBean.DataBean dataBean = remindBean.getData().get(0);
                dataBean.getDaib().clear();
            }
            HomeVpRemindAdapter homeVpRemindAdapter = new HomeVpRemindAdapter(remindBean, mConext, linearLabel);
            // The adapter returns labelCount, which drives the page arithmetic in onClick.
            labelCount = homeVpRemindAdapter.setLabelOnClick(this);
            vpHomeList.setAdapter(homeVpRemindAdapter);
            vpHomeList.clearOnPageChangeListeners();
            vpHomeList.addOnPageChangeListener(homeVpRemindAdapter);
            // When remindBean is null, the reminder pager keeps its previous adapter and page.
            vpHomeList.setCurrentItem(currentId);
        }
    }

    /**
     * Stays 0 until a bind with a non-null remindBean sets it.
     */
    private int labelCount;

    private void findeviewbyid(View view) {
        linearCircle = (LinearLayout) view.findViewById(R.id.linear_circle);
        linearLabel = (LinearLayout) view.findViewById(R.id.linear_label);
        vpHomeList = (ViewPager) view.findViewById(R.id.vp_home_list);
        vpBanner = (ViewPager) view.findViewById(R.id.vp_home_banner);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_label_01:
                // With more than two labels, labels 1 to 3 open pages 0 to 2. Otherwise label 1
                // and label 3 are counted back from labelCount: with labelCount 2, label 1 opens
                // page -1 and label 3 opens page 1. Label 2's page follows label 1's when that is
                // shown.
                vpHomeList.setCurrentItem((2 - labelCount) < 0 ? 0 : labelCount - 3);
                break;

            case R.id.linear_label_02:
                // Label 2 opens page 1 when label 1 is visible, and page 0 otherwise.
                vpHomeList.setCurrentItem(linearLabel.findViewById(R.id.linear_label_01).getVisibility() == View.VISIBLE ? 1 : 0);
                break;

            case R.id.linear_label_03:
                // With labelCount 3, (2 - 3) is negative, so label 3 opens page 2. With labelCount
                // 1, it opens page 0.
                vpHomeList.setCurrentItem((2 - labelCount) < 0 ? 2 : labelCount - 1);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 初始化
    private class TaskInit extends AsyncTask<Integer, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // A fresh list for each run. The banner adapter from the previous bind keeps the
                // old list object.
                mListNorm = new ArrayList<>();
            } catch (Exception e) {
                e.printStackTrace();
                this.cancel(true);
            }
        }

        @Override
        protected Boolean doInBackground(Integer... arg0) {
            try {
                Boolean showCheck = Permission.C_MAP_PERMISSION.get("ShowNotificationCheck");
                // A missing permission key yields null, which is treated as no permission.
                if (showCheck != null && showCheck) {
                    mShowCheck = true;
                } else {
                    mShowCheck = false;
                }
                List<NormTotal> normList = mBusiness.H_GetNormList();
                // Assigned even when the call returns null; in that case bindView skips the
                // reminder pager.
                remindBean = mBusiness.getHomeRemind();
                // A null norm list leaves mListNorm empty, so the banner is rebuilt from an empty
                // list.
                if (NullUtil.isNotNull(normList)) {
                    mListNorm.clear();
                    mListNorm.addAll(normList);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            // Runs whatever the result. If H_GetNormList throws, the banner is rebuilt from the
            // empty list made in onPreExecute.
            bindView();

            if (refreshLayout != null) {
                // Stops the spinner started by autoRefresh or by a pull.
                refreshLayout.finishRefresh();
            }

        }
    }
}
