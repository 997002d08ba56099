/*
 * Builds a report menu whose rows depend on the user's permissions, and can also show a summary
 * panel of figures. When the view is created, setReportPermission checks one key per report in the
 * global Permission.C_MAP_PERMISSION map. Each granted key adds a caption, icon and target
 * activity to the list, which Adapter4Report shows in a ListView; tapping a row starts that
 * activity with a "type" extra. If the "MainMenuKanbanHomePage" key is granted, the two summary
 * rows are revealed and a blocking waiting dialog appears. TaskGetReportInfo then fetches the
 * figures off the main thread, fills five TextViews from the first data row and dismisses the
 * dialog. The ButterKnife binding made in onCreateView is released in onDestroyView.
 */
package com.valbelio.zhogmanager.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valbelio.mitch.ui.waiting.MWaitingDialog;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.report.BlankColumnActivity;
import com.valbelio.zhogmanager.activitys.report.CollectCropActivity;
import com.valbelio.zhogmanager.activitys.report.DrugAndFoodStockActivity;
import com.valbelio.zhogmanager.activitys.report.DrugStockQueryActivity;
import com.valbelio.zhogmanager.activitys.report.FarmCostReportActivity;
import com.valbelio.zhogmanager.activitys.report.FarmingBatchDetailsInquiryActivity;
import com.valbelio.zhogmanager.activitys.report.FeedReferenceActivity;
import com.valbelio.zhogmanager.activitys.report.LiveStockActivity;
import com.valbelio.zhogmanager.activitys.report.MarginInfoReportSearchActivity;
import com.valbelio.zhogmanager.activitys.report.MarginInfoReportSearchLYActivity;
import com.valbelio.zhogmanager.activitys.report.PhotoSureActivity;
import com.valbelio.zhogmanager.activitys.report.QueryContractCollectActivity;
import com.valbelio.zhogmanager.activitys.report.RaiseMoneyReportActivity;
import com.valbelio.zhogmanager.activitys.report.RecvDrugFromFactoryInfoActivity;
import com.valbelio.zhogmanager.activitys.report.SelectContractHistoryActivity;
import com.valbelio.zhogmanager.activitys.report.SendDrugCollectActivity;
import com.valbelio.zhogmanager.activitys.report.SendFoodCollectActivity;
import com.valbelio.zhogmanager.activitys.report.SendMaterialInfoActivity;
import com.valbelio.zhogmanager.activitys.shortcut.ArrangeseedlingScheduleActivity;
import com.valbelio.zhogmanager.activitys.shortcut.DiseaserecordStatisticsActivity;
import com.valbelio.zhogmanager.activitys.shortcut.ElectricalSafetyStatisticsActivity;
import com.valbelio.zhogmanager.activitys.shortcut.EquipmentInspectStatisticsActivity;
import com.valbelio.zhogmanager.activitys.shortcut.VisitDeadAnalyzeActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.Permission;
import com.valbelio.zhogmanager.model.report.ReportinfoBean;
import com.valbelio.zhogmanager.util.NullUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the permission-driven report list and the optional summary panel; the ButterKnife fields
 * below are usable only between bind in onCreateView and unbind in onDestroyView.
 */
public class ReportNewFragment extends Fragment {
    /**
     * Looked up with findViewById rather than ButterKnife, so unbind does not clear it.
     */
    private ListView mListViewReport = null;

    /**
     * Captured in onCreateView and handed to the adapter, which uses it to inflate rows and start
     * activities.
     */
    private Activity mActivity = null;
    /**
     * Shared singleton from MBusinessManager; only the background task calls it, to load the
     * summary figures.
     */
    private IBusiness mBusiness;

    /**
     * The five TextViews bound from here on receive the summary values; ll1 and ll2 start in
     * whatever state the layout gives them and are made visible only when the summary permission
     * is granted.
     */
    @BindView(R.id.tv_konglanhushu)
    TextView tvKonglanhushu;
    @BindView(R.id.ll_konglanhu)
    LinearLayout llKonglanhu;
    @BindView(R.id.tv_yangzhiguimo)
    TextView tvYangzhiguimo;
    @BindView(R.id.ll_yangzhiguimo)
    LinearLayout llYangzhiguimo;
    @BindView(R.id.tv_cunlanhushu)
    TextView tvCunlanhushu;
    @BindView(R.id.ll_1)
    LinearLayout ll1;
    @BindView(R.id.tv_cunlanshu)
    TextView tvCunlanshu;
    @BindView(R.id.tv_chenghuolv)
    TextView tvChenghuolv;
    @BindView(R.id.ll_2)
    LinearLayout ll2;
    /**
     * Returned by ButterKnife.bind; it must be unbound once the view is destroyed so the bound
     * fields stop pointing at a dead view tree.
     */
    Unbinder unbinder;
    /**
     * Written on the background thread in doInBackground and read on the main thread in
     * onPostExecute; AsyncTask runs these in that order, so the write is seen before the read.
     */
    private ReportinfoBean mData;
    /**
     * Created lazily by showWaitingDialog and set back to null by hideWaitingDialog, so each show
     * after a hide builds a new dialog.
     */
    private MWaitingDialog m_dialogWaiting;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.layout_activity_report_new, container, false);

        // Binding has to happen before ll1 and ll2 are used further down; calling setVisibility on
        // them before this would throw a NullPointerException.
        unbinder = ButterKnife.bind(this, view);
        mBusiness = MBusinessManager.getInstance();
        mActivity = getActivity();

        mListViewReport = (ListView) view.findViewById(R.id.listView_report);
        // Permissions are read only at this moment, so later changes to the permission map appear
        // only when the view is recreated.
        List<Adapter4Report.Item4Function> listData = setReportPermission();
        Adapter4Report adapter4Report = new Adapter4Report(mActivity);
        adapter4Report.setData(listData);
        mListViewReport.setAdapter(adapter4Report);
        // The map gives back a Boolean that is null when the key is absent; checking for null
        // before the unboxing comparison avoids a NullPointerException, and an absent key counts
        // as not granted.
        Boolean kanban = Permission.C_MAP_PERMISSION.get("MainMenuKanbanHomePage");
        if (kanban != null && kanban == true) {
            // A non-cancelable dialog cannot be closed with back or an outside touch; it stays up
            // until onPostExecute calls hideWaitingDialog.
            showWaitingDialog(false);
            ll1.setVisibility(View.VISIBLE);
            ll2.setVisibility(View.VISIBLE);
            // Each view creation starts a new task instance, because an AsyncTask can be executed
            // only once.
            new TaskGetReportInfo().execute();
        }

        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the ButterKnife fields are null again; onPostExecute checks tvKonglanhushu
        // for exactly this case when the task finishes after the view is gone.
        unbinder.unbind();
    }

    /**
     * Every block follows the same rule: an entry is added only when its key maps to a non-null
     * true, and the order of the blocks is the order of the rows. For example, if only
     * MenuSelectUserDrugStock and MenuFarmCostReport are granted, the list holds two entries, the
     * drug stock report first and the farm cost report last. An empty map gives an empty list, and
     * the ListView then shows no rows.
     */
    public List<Adapter4Report.Item4Function> setReportPermission() {
        List<Adapter4Report.Item4Function> listData = new ArrayList<>();
        //兽药即时库存 MenuSelectUserDrugStock
        Adapter4Report.Item4Function itemDrugStockQuery = new Adapter4Report.Item4Function();
        // Unlike the later blocks, the item here is created before the permission check; it is
        // simply dropped if the key is not granted.
        Boolean b0 = Permission.C_MAP_PERMISSION.get("MenuSelectUserDrugStock");
        if (b0 != null && b0 == true) {
            itemDrugStockQuery.caption = "兽药即时库存";
            itemDrugStockQuery.img = R.drawable.icon_shouyaojishikucuo;
            itemDrugStockQuery.class4Activity = DrugStockQueryActivity.class;
            listData.add(itemDrugStockQuery);
        }
        //送药批次汇总表 MenuDriverMaterielAggregateReport
        Boolean b = Permission.C_MAP_PERMISSION.get("MenuDriverMaterielAggregateReport");
        if (b != null && b == true) {

            Adapter4Report.Item4Function item4Function = new Adapter4Report.Item4Function();
            item4Function.caption = "送药批次汇总表";
            item4Function.img = R.drawable.icon_songyaopicihuizong;
            item4Function.class4Activity = SendDrugCollectActivity.class;
            listData.add(item4Function);

        }
        //送料批次汇总表 MenuDriverFeedsAggregateReport
        Boolean b8 = Permission.C_MAP_PERMISSION.get("MenuDriverFeedsAggregateReport");
        if (b8 != null && b8 == true) {

            Adapter4Report.Item4Function item4Function = new Adapter4Report.Item4Function();
            item4Function.caption = "送料批次汇总表";
            item4Function.img = R.drawable.icon_songliaopicihuizong;
            item4Function.class4Activity = SendFoodCollectActivity.class;
            listData.add(item4Function);

        }
        //领用出库单查询 MenuQueryCompanyOutboundOrder
        Boolean b4 = Permission.C_MAP_PERMISSION.get("MenuQueryCompanyOutboundOrder");
        if (b4 != null && b4 == true) {

            Adapter4Report.Item4Function item4Function = new Adapter4Report.Item4Function();
            item4Function.caption = "领用出库单查询";
            item4Function.img = R.drawable.icon_lingyongchukudan;
            item4Function.class4Activity = RecvDrugFromFactoryInfoActivity.class;
            listData.add(item4Function);

        }
        //批次苗料药综合查询 MenuDriverFeedingAggregateReport
        Boolean b3 = Permission.C_MAP_PERMISSION.get("MenuDriverFeedingAggregateReport");
        if (b3 != null && b3 == true) {

            Adapter4Report.Item4Function item4Function = new Adapter4Report.Item4Function();
            item4Function.caption = "批次苗料药综合查询";
            item4Function.img = R.drawable.icon_picimiaoliaoyaozonghe;
            item4Function.class4Activity = QueryContractCollectActivity.class;
            listData.add(item4Function);

        }
        //历史批次数据查询 MenuHistoryDataReport
        Boolean b6 = Permission.C_MAP_PERMISSION.get("MenuHistoryDataReport");
        if (b6 != null && b6 == true) {

            Adapter4Report.Item4Function item4Function = new Adapter4Report.Item4Function();
            item4Function.caption = "历史批次数据查询";
            item4Function.img = R.drawable.icon_lishipicishuju;
            item4Function.class4Activity = SelectContractHistoryActivity.class;
            listData.add(item4Function);

        }

        //销售日报 MenuXiaoShouReport
        Boolean b9 = Permission.C_MAP_PERMISSION.get("MenuXiaoShouReport");
        if (b9 != null && b9 == true) {

            Adapter4Report.Item4Function item4Function = new Adapter4Report.Item4Function();
            item4Function.caption = "销售日报";
            item4Function.img = R.drawable.icon_xiaoshouribaochaxun;
            item4Function.class4Activity = CollectCropActivity.class;
            listData.add(item4Function);

        }
        //送料批次明细表 MenuDriverFoodDetailReport
        Boolean b10 = Permission.C_MAP_PERMISSION.get("MenuDriverFoodDetailReport");
        if (b10 != null && b10 == true) {

            Adapter4Report.Item4Function item4Function = new Adapter4Report.Item4Function();
            item4Function.caption = "送料批次明细表";
            item4Function.img = R.drawable.icon_songliaopicimingxi;
            item4Function.class4Activity = SendMaterialInfoActivity.class;
            // Two entries open SendMaterialInfoActivity; the "type" value, "10" here and "20" for
            // the next entry, is the only thing that tells them apart once the activity starts.
            item4Function.type = "10";
            listData.add(item4Function);

        }
        //送药批次明细表 MenuDriverDrugDetailReport
        Boolean b11 = Permission.C_MAP_PERMISSION.get("MenuDriverDrugDetailReport");
        if (b11 != null && b11 == true) {

            Adapter4Report.Item4Function item4Function = new Adapter4Report.Item4Function();
            item4Function.caption = "送药批次明细表";
            item4Function.img = R.drawable.icon_songyaopicimingxi;
            item4Function.class4Activity = SendMaterialInfoActivity.class;
            // Every entry that does not set type leaves it null, so its intent carries a null
            // "type" extra.
            item4Function.type = "20";
            listData.add(item4Function);

        }
        //MenuCunlanKucunReport 存栏日报
        Boolean b12 = Permission.C_MAP_PERMISSION.get("MenuCunlanKucunReport");
        if (b12 != null && b12 == true) {

            Adapter4Report.Item4Function item4Function = new Adapter4Report.Item4Function();
            item4Function.caption = "存栏日报";
            item4Function.img = R.drawable.icon_cunlanbaobiao;
            item4Function.class4Activity = LiveStockActivity.class;
            listData.add(item4Function);

        }
        //MenuShouDrugAndFeedsReport 批次即时库存表
        Boolean b13 = Permission.C_MAP_PERMISSION.get("MenuShouDrugAndFeedsReport");
        if (b13 != null && b13 == true) {

            Adapter4Report.Item4Function item4Function = new Adapter4Report.Item4Function();
            item4Function.caption = "批次即时库存表";
            item4Function.img = R.drawable.icon_picijishikucunbiao;
            item4Function.class4Activity = DrugAndFoodStockActivity.class;
            listData.add(item4Function);

        }

        //MenuCanEnterFeedReferenceReport 可报饲料参考表
        Boolean b14 = Permission.C_MAP_PERMISSION.get("MenuCanEnterFeedReferenceReport");
        if (b14 != null && b14 == true) {

            Adapter4Report.Item4Function item4Function = new Adapter4Report.Item4Function();
            item4Function.caption = "可报饲料参考表";
            item4Function.img = R.drawable.icon_kebaosiliaocjkaobiao;
            item4Function.class4Activity = FeedReferenceActivity.class;
            listData.add(item4Function);

        }

        //MenuFarmingBatchDetailReport 养殖批次明细查询
        Boolean b15 = Permission.C_MAP_PERMISSION.get("MenuFarmingBatchDetailReport");
        if (b15 != null && b15 == true) {

            Adapter4Report.Item4Function item4Function = new Adapter4Report.Item4Function();
            item4Function.caption = "养殖批次明细查询";
            item4Function.img = R.drawable.icon_yangzhipicimingxiiaxun;
            item4Function.class4Activity = FarmingBatchDetailsInquiryActivity.class;
            listData.add(item4Function);

        }
        //MenuCashDepositReport 养殖户保证金明细表
        Boolean b16 = Permission.C_MAP_PERMISSION.get("MenuCashDepositReport");
        if (b16 != null && b16 == true) {

            Adapter4Report.Item4Function item4Function = new Adapter4Report.Item4Function();
            item4Function.caption = "养殖户保证金明细表";
            item4Function.img = R.drawable.icon_yangzhihubaozhengjinmingxi;
            item4Function.class4Activity = MarginInfoReportSearchActivity.class;
            listData.add(item4Function);

        }
        // This key and MenuCashDepositReport produce rows with the same caption and icon but
        // different activities; when both are granted, two identical-looking rows appear in the
        // list.
        Boolean b25 = Permission.C_MAP_PERMISSION.get("MenuCashDepositReportLY");
        if (b25 != null && b25 == true) {

            Adapter4Report.Item4Function item4Function = new Adapter4Report.Item4Function();
            item4Function.caption = "养殖户保证金明细表";
            item4Function.img = R.drawable.icon_yangzhihubaozhengjinmingxi;
            item4Function.class4Activity = MarginInfoReportSearchLYActivity.class;
            listData.add(item4Function);

        }
        //MenuDYCalculateToolReport 养户代养费测算工具
        Boolean b17 = Permission.C_MAP_PERMISSION.get("MenuDYCalculateToolReport");
        if (b17 != null && b17 == true) {

            Adapter4Report.Item4Function item4Function = new Adapter4Report.Item4Function();
            item4Function.caption = "养户代养费测算工具";
            item4Function.img = R.drawable.icon_yanghudaiyangfeicesuan;
            item4Function.class4Activity = RaiseMoneyReportActivity.class;
            listData.add(item4Function);

        }

        //AICamPicSetAmount 图片确认
        Boolean b18 = Permission.C_MAP_PERMISSION.get("AICamPicSetAmount");
        if (b18 != null && b18 == true) {

            Adapter4Report.Item4Function item4Function = new Adapter4Report.Item4Function();
            item4Function.caption = "图片确认";
            item4Function.img = R.drawable.icon_tupianshenhe;
            item4Function.class4Activity = PhotoSureActivity.class;
            listData.add(item4Function);

        }

        //MenuRowMiaoPlanReport 排苗计划表
        Boolean b19 = Permission.C_MAP_PERMISSION.get("MenuRowMiaoPlanReport");
        if (b19 != null && b19 == true) {

            Adapter4Report.Item4Function item4Function = new Adapter4Report.Item4Function();
            item4Function.caption = "排苗计划表";
            item4Function.img = R.drawable.paimiaojihuabiao;
            item4Function.class4Activity = ArrangeseedlingScheduleActivity.class;
            listData.add(item4Function);

        }
        //MenuElectricalSafetyAnalysis 用电安全分析
        Boolean b20 = Permission.C_MAP_PERMISSION.get("MenuElectricalSafetyAnalysis");
        if (b20 != null && b20 == true) {

            Adapter4Report.Item4Function item4Function = new Adapter4Report.Item4Function();
            item4Function.caption = "用电安全四张图统计";
            item4Function.img = R.drawable.ic_yongdiantongji;
            item4Function.class4Activity = ElectricalSafetyStatisticsActivity.class;
            listData.add(item4Function);

        }

        //MenuDeviceInspectionAnalysis 设备检查分析
        Boolean b21 = Permission.C_MAP_PERMISSION.get("MenuDeviceInspectionAnalysis");
        if (b21 != null && b21 == true) {

            Adapter4Report.Item4Function item4Function = new Adapter4Report.Item4Function();
            item4Function.caption = "设备检查统计";
            item4Function.img = R.drawable.ic_shebeitongji;
            item4Function.class4Activity = EquipmentInspectStatisticsActivity.class;
            listData.add(item4Function);

        }

        //MenuDeathAnalysis 死淘分析
        Boolean b22 = Permission.C_MAP_PERMISSION.get("MenuDeathAnalysis");
        if (b22 != null && b22 == true) {

            Adapter4Report.Item4Function item4Function = new Adapter4Report.Item4Function();
            item4Function.caption = "死淘分析";
            item4Function.img = R.drawable.ic_zhukuangtongji;
            item4Function.class4Activity = VisitDeadAnalyzeActivity.class;
            listData.add(item4Function);

        }

        //MenuSickPigsReport 病弱猪统计
        Boolean b23 = Permission.C_MAP_PERMISSION.get("MenuSickPigsReport");
        if (b23 != null && b23 == true) {
            Adapter4Report.Item4Function item4Function = new Adapter4Report.Item4Function();
            item4Function.caption = "病弱猪统计";
            item4Function.img = R.drawable.ic_zhukuangtongji;
            item4Function.class4Activity = DiseaserecordStatisticsActivity.class;
            listData.add(item4Function);
        }
        //MenuFarmCostReport 在养户成本表
        Boolean b24 = Permission.C_MAP_PERMISSION.get("MenuFarmCostReport");
        if (b24 != null && b24 == true) {

            Adapter4Report.Item4Function item4Function = new Adapter4Report.Item4Function();
            item4Function.caption = "在养户成本表";
            item4Function.img = R.drawable.icon_yangzhihubaozhengjinmingxi;
            item4Function.class4Activity = FarmCostReportActivity.class;
            listData.add(item4Function);

        }

        return listData;
    }

    /**
     * Loads the summary figures in doInBackground and applies them in onPostExecute; the Boolean
     * result is true only for a non-null response whose isResult flag is set.
     */
    private class TaskGetReportInfo extends AsyncTask<Void, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // If the call throws, the trace is printed and mData keeps its previous value,
                // which is null on the first run; the check below then decides the result.
                mData = mBusiness.getReportInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null response or one with isResult false gives false, so onPostExecute leaves the
            // counters untouched and only hides the dialog.
            return mData != null && mData.isResult();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // The result is always a non-null Boolean from doInBackground, so unboxing it here
            // cannot throw.
            if (result) {
                // Only the first row of the response is read, and only while the bound views still
                // exist; a missing or empty data list leaves the counters as they are.
                if (NullUtil.isNotNull(mData.getData()) && NullUtil.isNotNull(mData.getData().get(0)) && NullUtil.isNotNull(tvKonglanhushu)) {
                    ReportinfoBean.DataBean bean = mData.getData().get(0);
                    tvKonglanhushu.setText(NullUtil.setNotNullStr(bean.getPitem001()));
                    tvYangzhiguimo.setText(NullUtil.setNotNullStr(bean.getPitem002()));
                    tvCunlanhushu.setText(NullUtil.setNotNullStr(bean.getPitem003()));
                    tvCunlanshu.setText(NullUtil.setNotNullStr(bean.getPitem004()));
                    tvChenghuolv.setText(NullUtil.setNotNullStr(bean.getPitem005()));
                }
            }
            // Runs whatever the result was, so a failed load never leaves the blocking dialog on
            // screen.
            hideWaitingDialog();
        }
    }


    /**
     * ButterKnife attaches this handler only to ll_konglanhu, so the switch has a single case and
     * any other id does nothing.
     */
    @OnClick(R.id.ll_konglanhu)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_konglanhu:
                Intent intent = new Intent();
                intent.setClass(getActivity(), BlankColumnActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Builds the dialog once and reuses it until hideWaitingDialog clears it. The cancelable flag
     * applies only when the dialog is built; calling this again with a different flag while a
     * dialog exists changes nothing. R.drawable.anim_waiting must be an animation drawable for the
     * cast to succeed. The isShowing check keeps repeated calls from showing it twice.
     */
    public void showWaitingDialog(boolean cancelable) {
        if (m_dialogWaiting == null) {
            Resources res = getResources();

            Drawable xmlDra2 = res.getDrawable(R.drawable.anim_waiting);
            Drawable xmlDra = res.getDrawable(R.drawable.progress_waiting);
            m_dialogWaiting = new MWaitingDialog((Activity) getActivity(),
                    (AnimationDrawable) xmlDra2, xmlDra);
            m_dialogWaiting.setCanceledOnTouchOutside(cancelable);
            m_dialogWaiting.setCancelable(cancelable);
        }
        if (!m_dialogWaiting.isShowing()) {
            m_dialogWaiting.show();
        }
    }

    /**
     * The null check makes repeated calls harmless. Any exception from dismiss, for example after
     * the host window is gone, is printed rather than thrown, so the caller in onPostExecute
     * carries on.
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
     * Static, so it holds no reference to the fragment; it keeps only the Activity passed to the
     * constructor and the list given to setData.
     */
    private static class Adapter4Report extends BaseAdapter {

        private Activity mActivity = null;
        private List<Item4Function> mListData = null;

        public Adapter4Report(Activity activity) {
            mActivity = activity;
        }

        /**
         * Keeps the caller's list reference as is and asks the ListView to redraw from it.
         */
        public void setData(List<Item4Function> listData) {
            mListData = listData;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Before setData, or after a null list, the ListView shows no rows.
            if (mListData == null) {
                return 0;
            }
            return mListData.size();
        }

        @Override
        public Item4Function getItem(int position) {
            // An out-of-range position prints the exception and returns null instead of throwing.
            Item4Function item = null;
            try {
                item = mListData.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return item;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so row ids cannot tell entries apart.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View viewItem = null;
            try {
                View view;
                // A new row inflates the layout and stores its child views in a ViewHolder tag; a
                // recycled row already carries that tag and skips the lookups.
                if (convertView == null) {
                    ViewHolder viewHolder = new ViewHolder();
                    view = LayoutInflater.from(mActivity).inflate(R.layout.layout_list_report_main_new, null);

                    viewHolder.layoutRoot = (LinearLayout) view.findViewById(R.id.layout_root);
                    viewHolder.textViewCaption = (TextView) view.findViewById(R.id.textView_caption);
                    viewHolder.imgView = (ImageView) view.findViewById(R.id.img);
                    viewHolder.view_line = view.findViewById(R.id.view_line);
                    view.setTag(viewHolder);
                } else {
                    view = convertView;
                }

                ViewHolder viewHolder = (ViewHolder) view.getTag();

                // no divider under the last row
                if (mListData.size() - 1 == position) {
                    viewHolder.view_line.setVisibility(View.GONE);
                } else {
                    viewHolder.view_line.setVisibility(View.VISIBLE);
                }

                final Item4Function item4Function = getItem(position);
                viewHolder.textViewCaption.setText(item4Function.caption);
                viewHolder.imgView.setImageResource(item4Function.img);
                // The listener is replaced on every bind, so a recycled row always opens the entry
                // for its current position and not the one it last showed.
                viewHolder.layoutRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent intent2 = new Intent(mActivity, item4Function.class4Activity);
                            // For most entries type is null, so the started activity receives a
                            // null "type" extra.
                            intent2.putExtra("type", item4Function.type);

                            mActivity.startActivity(intent2);
                        } catch (Exception error) {
                            error.printStackTrace();
                        }
                    }
                });
                viewItem = view;
            } catch (Exception error) {
                error.printStackTrace();
            }
            return viewItem;
        }

        /**
         * Caches the four child views of a row so binding avoids repeated findViewById calls.
         */
        private class ViewHolder {
            public LinearLayout layoutRoot = null;
            public TextView textViewCaption = null;
            public ImageView imgView = null;

            public View view_line = null;
        }

        /**
         * One menu row. img is a drawable resource id and defaults to 0 until set; class4Activity
         * is the activity started on tap; type is the optional extra passed to it.
         */
        public static class Item4Function {
            public String caption = null;
            public String type = null;

            public int img = 0;
            public Class class4Activity = null;
        }
    }


}
