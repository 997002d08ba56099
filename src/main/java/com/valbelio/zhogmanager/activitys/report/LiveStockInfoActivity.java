/*
 * Shows the live-stock rows for the date range and feeder ID handed over in the starting Intent.
 * onCreate reads the extras into fields and starts TaskInit. TaskInit wires the back button,
 * repeats H_GetLiveStock in the background, and then binds the list to Adapter or closes the
 * screen when the query fails or returns nothing. Adapter draws each LiveStock as a row of text
 * columns.
 */
package com.valbelio.zhogmanager.activitys.report;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.base.MBaseAdapter;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.entity.LiveStock;

import java.util.List;

/**
 * 商品报表-存栏详情
 * 
 */
public class LiveStockInfoActivity extends BaseActivity
{
    private ImageView mImageLeft;
    
    private ListView mListData;
    
    private IBusiness mBusiness;
    
    /**
     * Feeder ID from the caller; "" when the previous screen had no confirmed feeder, or null if
     * the extra is missing.
     */
    private String mFeederID;
    
    private long mlDateStart;
    private long mlDateEnd;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_report_live_stock_info);
        
        this.mImageLeft = (ImageView)this.findViewById(R.id.imageView_left);
        
        this.mListData = (ListView)this.findViewById(R.id.lv_data);
        
        this.mBusiness = MBusinessManager.getInstance();
        
        Intent intent = this.getIntent();
        // Missing extras fall back to 0 for both dates and to null for the feeder ID.
        mlDateStart = intent.getLongExtra("startSyncTime", 0L);
        mlDateEnd = intent.getLongExtra("endSyncTime", 0L);
        mFeederID = intent.getStringExtra("farmerID4Web");
        
        new TaskInit().execute();
    }
    
    private class TaskInit extends AsyncTask<Integer, Integer, Boolean>
    {
        private List<LiveStock> mListLive;
        
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            
            try
            {
                // The back button is wired here, on the UI thread before the query, and simply
                // closes this screen.
                mImageLeft.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        finish();
                    }
                });
            }
            catch (Exception e)
            {
                e.printStackTrace();
                
                this.cancel(true);
            }
        }
        
        @Override
        protected Boolean doInBackground(Integer... arg0)
        {
            boolean bResult = false;
            
            try
            {
                // Same call and parameters as the check in LiveStockActivity, run again to get the
                // rows to display.
                mListLive = mBusiness.H_GetLiveStock(mlDateStart, mlDateEnd, mFeederID);
                
                bResult = true;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            
            return bResult;
        }
        
        @Override
        protected void onPostExecute(Boolean arg0)
        {
            super.onPostExecute(arg0);
            
            try
            {
                // A failed query, a null list or an empty one closes the screen instead of leaving
                // an empty list on display.
                if (arg0 == null || !arg0 || mListLive == null || mListLive.isEmpty())
                {
                    finish();
                    
                    return;
                }
                
                Adapter adapter = new Adapter(LiveStockInfoActivity.this);
                // The rows are handed over through MBaseAdapter's setData before the adapter is
                // attached to the ListView.
                adapter.setData(mListLive);
                
                mListData.setAdapter(adapter);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Relies on MBaseAdapter for mContext and listData, and supplies row drawing through getview.
     */
    class Adapter extends MBaseAdapter<LiveStock>
    {
        public Adapter(Context context)
        {
            super(context);
        }
        
        @Override
        public View getview(int position, View convertView, ViewGroup parent)
        {
            // Any exception while binding is printed, and the row view is still returned as far as
            // it was built.
            try
            {
                Holder holder = null;
                
                // A new row inflates the item layout and caches its text views in a Holder tag; a
                // recycled row reuses that tag.
                if (convertView == null)
                {
                    holder = new Holder();
                    
                    convertView = LayoutInflater.from(mContext)
                            .inflate(R.layout.layout_report_live_stock_info_item, null);
                    
                    holder.tvItem1 = (TextView)convertView.findViewById(R.id.tv_item1);
                    holder.tvItem2 = (TextView)convertView.findViewById(R.id.tv_item2);
                    holder.tvItem3 = (TextView)convertView.findViewById(R.id.tv_item3);
                    holder.tvItem4 = (TextView)convertView.findViewById(R.id.tv_item4);
                    holder.tvItem5 = (TextView)convertView.findViewById(R.id.tv_item5);
                    holder.tvItem6 = (TextView)convertView.findViewById(R.id.tv_item6);
                    holder.tvItem7 = (TextView)convertView.findViewById(R.id.tv_item7);
                    holder.tvItem8 = (TextView)convertView.findViewById(R.id.tv_item8);
                    holder.tvItem9 = (TextView)convertView.findViewById(R.id.tv_item9);
                    
                    convertView.setTag(holder);
                }
                else
                {
                    holder = (Holder)convertView.getTag();
                }
                
                // The columns tv_item1 to tv_item7 take getPitem001 to getPitem007 of this row's
                // LiveStock, in that order.
                LiveStock value = listData.get(position);
                
                String item1 = value.getPitem001();
                // item2
                String item2 = value.getPitem002();
                // item3
                String item3 = value.getPitem003();
                // item4
                String item4 = value.getPitem004();
                // item5
                String item5 = value.getPitem005();
                // item6
                String item6 = value.getPitem006();
                // item7
                String item7 = value.getPitem007();
                // item8
                value.getPitem008();
                
                holder.tvItem1.setText(item1);
                holder.tvItem2.setText(item2);
                holder.tvItem3.setText(item3);
                holder.tvItem4.setText(item4);
                holder.tvItem5.setText(item5);
                holder.tvItem6.setText(item6);
                holder.tvItem7.setText(item7);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            
            return convertView;
        }
        
        class Holder
        {
            TextView tvItem1 = null;
            TextView tvItem2 = null;
            TextView tvItem3 = null;
            TextView tvItem4 = null;
            TextView tvItem5 = null;
            TextView tvItem6 = null;
            TextView tvItem7 = null;
            TextView tvItem8 = null;
            TextView tvItem9 = null;
        }
    }
}
