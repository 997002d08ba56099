/*
 * Shows a list of report screens, filtered by the current user's permission flags; tapping a row
 * opens that report's activity. onCreateView inflates the layout and calls setReportPermission,
 * which builds one entry per report whose flag in Permission.C_MAP_PERMISSION is true. The
 * resulting list goes to Adapter4Report, which draws each caption in a recycled row. Each row gets
 * a click listener that starts the entry's activity class and passes the entry's type string as
 * the "type" extra.
 */
package com.valbelio.zhogmanager.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.report.CollectCropActivity;
import com.valbelio.zhogmanager.activitys.report.DrugAndFoodStockActivity;
import com.valbelio.zhogmanager.activitys.report.DrugStockQueryActivity;
import com.valbelio.zhogmanager.activitys.report.FarmingBatchDetailsInquiryActivity;
import com.valbelio.zhogmanager.activitys.report.FeedReferenceActivity;
import com.valbelio.zhogmanager.activitys.report.LiveStockActivity;
import com.valbelio.zhogmanager.activitys.report.MarginInfoReportSearchActivity;
import com.valbelio.zhogmanager.activitys.report.PhotoSureActivity;
import com.valbelio.zhogmanager.activitys.report.QueryContractCollectActivity;
import com.valbelio.zhogmanager.activitys.report.RaiseMoneyReportActivity;
import com.valbelio.zhogmanager.activitys.report.RecvDrugFromFactoryInfoActivity;
import com.valbelio.zhogmanager.activitys.report.SelectContractHistoryActivity;
import com.valbelio.zhogmanager.activitys.report.SendDrugCollectActivity;
import com.valbelio.zhogmanager.activitys.report.SendFoodCollectActivity;
import com.valbelio.zhogmanager.activitys.report.SendMaterialInfoActivity;
import com.valbelio.zhogmanager.activitys.shortcut.ArrangeseedlingScheduleActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.Permission;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment holding the report menu list; its whole content is built once in onCreateView.
 */
public class ReportFragment extends Fragment
{

    /**
     * Host activity captured in onCreateView, then used by the adapter both to inflate rows and to
     * start report activities.
     */
    private Activity mActivity = null;

    //业务层接口引用
    private IBusiness mBusiness = null;

    /**
     * List view from the inflated layout that shows one row per permitted report.
     */
    private ListView mListViewReport = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        mActivity = getActivity();

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.layout_activity_report, container,false);

        mListViewReport = root.findViewById(R.id.listView_report);

        mBusiness = MBusinessManager.getInstance();

        // The permission list is built before the adapter exists, so rows appear in exactly the
        // order the checks run in setReportPermission.
        List<Adapter4Report.Item4Function> listData = setReportPermission();

        Adapter4Report adapter4Report = new Adapter4Report(mActivity);
        // setData stores the list by reference and notifies observers; the list view only starts
        // observing once setAdapter runs on the next line.
        adapter4Report.setData(listData);

        mListViewReport.setAdapter(adapter4Report);


        return root;
    }



    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

    }


    //功能权限赋值
    public List<Adapter4Report.Item4Function> setReportPermission()
    {
        // Each block below looks up one flag by key and appends an entry only when the flag is
        // present and true. Example: a missing key returns null and a false value fails the inner
        // test, so both skip the row. With no true flags the method returns an empty list, which
        // the adapter shows as zero rows.
        List<Adapter4Report.Item4Function> listResult = new ArrayList<>();

        // This first instance is created before its check; when the flag is not true it is simply
        // left unused.
        Adapter4Report.Item4Function item4Function = new Adapter4Report.Item4Function();
        // The map yields a boxed Boolean, so the null check must come before the unboxing in the
        // inner if, or an absent key would throw NullPointerException.
        Boolean permission = Permission.C_MAP_PERMISSION.get("MenuSelectUserDrugStock");
        if(permission !=null)
        {
            if (permission)
            {
                item4Function.caption = "兽药即时库存";
                item4Function.class4Activity = DrugStockQueryActivity.class;
                listResult.add(item4Function);
            }
        }

        permission = Permission.C_MAP_PERMISSION.get("MenuDriverMaterielAggregateReport");
        if(permission !=null)
        {
            if (permission)
            {
                // A fresh instance is needed for every entry because the list keeps references;
                // refilling the previous object would overwrite the row already added.
                item4Function = new Adapter4Report.Item4Function();
                item4Function.caption = "送药批次汇总表";
                item4Function.class4Activity = SendDrugCollectActivity.class;
                listResult.add(item4Function);
            }
        }

        permission = Permission.C_MAP_PERMISSION.get("MenuDriverFeedsAggregateReport");
        if(permission !=null)
        {
            if (permission)
            {
                item4Function = new Adapter4Report.Item4Function();
                item4Function.caption = "送料批次汇总表";
                item4Function.class4Activity = SendFoodCollectActivity.class;
                listResult.add(item4Function);
            }
        }

        permission = Permission.C_MAP_PERMISSION.get("MenuQueryCompanyOutboundOrder");
        if(permission !=null)
        {
            if (permission)
            {
                item4Function = new Adapter4Report.Item4Function();
                item4Function.caption = "领用出库单查询";
                item4Function.class4Activity = RecvDrugFromFactoryInfoActivity.class;
                listResult.add(item4Function);
            }
        }

        permission = Permission.C_MAP_PERMISSION.get("MenuDriverFeedingAggregateReport");
        if(permission !=null)
        {
            if (permission)
            {
                item4Function = new Adapter4Report.Item4Function();
                item4Function.caption = "批次苗料药综合查询";
                item4Function.class4Activity = QueryContractCollectActivity.class;
                listResult.add(item4Function);
            }
        }

        permission = Permission.C_MAP_PERMISSION.get("MenuHistoryDataReport");
        if(permission !=null)
        {
            if (permission)
            {
                item4Function = new Adapter4Report.Item4Function();
                item4Function.caption = "历史批次数据查询";
                item4Function.class4Activity = SelectContractHistoryActivity.class;
                listResult.add(item4Function);
            }
        }

        permission = Permission.C_MAP_PERMISSION.get("MenuXiaoShouReport");
        if(permission !=null)
        {
            if (permission)
            {
                item4Function = new Adapter4Report.Item4Function();
                item4Function.caption = "销售日报";
                item4Function.class4Activity = CollectCropActivity.class;
                listResult.add(item4Function);
            }
        }

        permission = Permission.C_MAP_PERMISSION.get("MenuDriverFoodDetailReport");
        if(permission !=null)
        {
            if (permission)
            {
                item4Function = new Adapter4Report.Item4Function();
                item4Function.caption = "送料批次明细表";
                item4Function.class4Activity = SendMaterialInfoActivity.class;
                // Both detail reports open the same activity, which receives this value as the
                // "type" extra; "10" here and "20" below are the only things that tell the two
                // entries apart. Entries that never set type pass a null extra.
                item4Function.type = "10";
                listResult.add(item4Function);
            }
        }

        permission = Permission.C_MAP_PERMISSION.get("MenuDriverDrugDetailReport");
        if(permission !=null)
        {
            if (permission)
            {
                item4Function = new Adapter4Report.Item4Function();
                item4Function.caption = "送药批次明细表";
                item4Function.class4Activity = SendMaterialInfoActivity.class;
                item4Function.type = "20";
                listResult.add(item4Function);
            }
        }

        permission = Permission.C_MAP_PERMISSION.get("MenuCunlanKucunReport");
        if(permission !=null)
        {
            if (permission)
            {
                item4Function = new Adapter4Report.Item4Function();
                item4Function.caption = "存栏日报";
                item4Function.class4Activity = LiveStockActivity.class;
                listResult.add(item4Function);
            }
        }

        permission = Permission.C_MAP_PERMISSION.get("MenuShouDrugAndFeedsReport");
        if(permission !=null)
        {
            if (permission)
            {
                item4Function = new Adapter4Report.Item4Function();
                item4Function.caption = "批次即时库存表";
                item4Function.class4Activity = DrugAndFoodStockActivity.class;
                listResult.add(item4Function);
            }
        }

        permission = Permission.C_MAP_PERMISSION.get("MenuCanEnterFeedReferenceReport");
        if(permission !=null)
        {
            if (permission)
            {
                item4Function = new Adapter4Report.Item4Function();
                item4Function.caption = "可报饲料参考表";
                item4Function.class4Activity = FeedReferenceActivity.class;
                listResult.add(item4Function);
            }
        }

        permission = Permission.C_MAP_PERMISSION.get("MenuFarmingBatchDetailReport");
        if(permission !=null)
        {
            if (permission)
            {
                item4Function = new Adapter4Report.Item4Function();
                item4Function.caption = "养殖批次明细查询";
                item4Function.class4Activity = FarmingBatchDetailsInquiryActivity.class;
                listResult.add(item4Function);
            }
        }

        permission = Permission.C_MAP_PERMISSION.get("MenuCashDepositReport");
        if(permission !=null)
        {
            if (permission)
            {
                item4Function = new Adapter4Report.Item4Function();
                item4Function.caption = "养殖户保证金明细表";
                item4Function.class4Activity = MarginInfoReportSearchActivity.class;
                listResult.add(item4Function);
            }
        }

        permission = Permission.C_MAP_PERMISSION.get("MenuDYCalculateToolReport");
        if(permission !=null)
        {
            if (permission)
            {
                item4Function = new Adapter4Report.Item4Function();
                item4Function.caption = "养户代养费测算工具";
                item4Function.class4Activity = RaiseMoneyReportActivity.class;
                listResult.add(item4Function);
            }
        }

        permission = Permission.C_MAP_PERMISSION.get("AICamPicSetAmount");
        if(permission !=null)
        {
            if (permission)
            {
                item4Function = new Adapter4Report.Item4Function();
                item4Function.caption = "图片确认";
                item4Function.class4Activity = PhotoSureActivity.class;
                listResult.add(item4Function);
            }
        }

        permission = Permission.C_MAP_PERMISSION.get("MenuRowMiaoPlanReport");
        if(permission !=null)
        {
            if (permission)
            {
                item4Function = new Adapter4Report.Item4Function();
                item4Function.caption = "排苗计划表";
                item4Function.class4Activity = ArrangeseedlingScheduleActivity.class;
                listResult.add(item4Function);
            }
        }


        // The caller hands this list straight to the adapter without copying it, so later changes
        // to it would show up in the list view.
        return listResult;
    }


    /**
     * Adapter that maps each Item4Function to a row with a caption and a click target.
     */
    private static class Adapter4Report extends BaseAdapter
    {
        private Activity mActivity = null;
        /**
         * Stays null until setData is called; getCount treats null as an empty list.
         */
        private List<Item4Function> mListData = null;

        public  Adapter4Report(Activity activity)
        {
            mActivity = activity;

        }

        public void setData(List<Item4Function> listData)
        {
            mListData = listData;
            // Makes any attached list view ask getCount and getView again so it shows the new
            // data.
            this.notifyDataSetChanged();
        }


        @Override
        public int getCount()
        {
            // A null list gives zero rows rather than throwing.
            return mListData == null ? 0 : mListData.size();
        }

        @Override
        public Item4Function getItem(int position)
        {
            // An out-of-range position or a null list throws inside the try; the exception is
            // printed and null is returned instead.
            Item4Function object = null;
            try
            {
                object = mListData.get(position);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return object;
        }

        @Override
        public long getItemId(int position)
        {
            // Every row reports id 0, so item ids cannot be used to tell rows apart.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View viewResult = null;
            ViewHolder viewHolder = null;
            try
            {
                // A null convertView means no recycled row is available, so a row is inflated and
                // its child views are looked up once.
                if(convertView == null)
                {
                    viewHolder = new ViewHolder();
                    // With a null parent, the inflater ignores the layout_* attributes on the row
                    // layout's root.
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.layout_list_report_main,null);
                    viewHolder.layoutRoot =convertView.findViewById(R.id.layout_root);
                    viewHolder.textViewCaption = convertView.findViewById(R.id.textView_caption);
                    // The holder is stored as the view's tag so a recycled row can reuse its
                    // looked-up views without calling findViewById again.
                    convertView.setTag(viewHolder);
                }
                else
                {
                    viewHolder = (ViewHolder) convertView.getTag();
                }

                // The item is final so the anonymous listener below can capture it. Because the
                // listener is replaced on every bind, a recycled row always opens the activity for
                // its current position.
                final Item4Function item4Function = this.getItem(position);

                // If getItem returned null, this line throws. The outer catch prints the error and
                // the method returns null instead of a row.
                viewHolder.textViewCaption.setText(item4Function.caption);
                viewHolder.layoutRoot.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        try
                        {
                            // The explicit intent uses the raw Class stored in the entry. Any
                            // failure to start the activity is caught and printed, so the tap has
                            // no visible effect.
                            Intent intent = new Intent(mActivity, item4Function.class4Activity);
                            // The extra is put even when type is null; only the two detail entries
                            // carry a non-null value.
                            intent.putExtra("type",item4Function.type);
                            mActivity.startActivity(intent);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                });

                // The row is returned only after binding has finished without an exception;
                // otherwise viewResult stays null.
                viewResult = convertView;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return viewResult;
        }


        /**
         * Caches a row's child views; one holder is created per inflated row and reused each time
         * that row is recycled.
         */
        private class ViewHolder
        {
            /**
             * Whole-row container that receives the click listener, so a tap anywhere on the row
             * opens the report.
             */
            public RelativeLayout layoutRoot = null;
            public TextView textViewCaption = null;
        }

        /**
         * One menu entry: the shown caption, the activity class to open, and an optional type
         * passed along as an extra.
         */
        public static class Item4Function
        {
            /**
             * Text shown as the row's caption in the list.
             */
            public String caption = null;
            /**
             * Optional value sent as the "type" extra; only the two detail entries set it, to "10"
             * or "20".
             */
            public String type = null;
            /**
             * Activity class used to build the explicit intent on click; all entries set it in
             * setReportPermission.
             */
            public Class class4Activity = null;
        }
    }


}
