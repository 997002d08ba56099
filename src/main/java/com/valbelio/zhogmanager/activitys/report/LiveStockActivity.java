/*
 * Lets the user pick a date range and, optionally, a feeder, then asks the business layer for
 * live-stock records and opens LiveStockInfoActivity with the same parameters when any exist.
 * Tapping the search image runs TaskSearch, which downloads fuzzy matches for the typed name into
 * mListFeeder and shows them in a dialog backed by AdapterSearch. The adapter and the dialog share
 * mPosition as the chosen row, and confirming copies that row into mFeeder. Any later edit of the
 * text clears mFeeder through the text watcher, so a feeder only counts when it was confirmed from
 * the dialog. The info button runs TaskSubmit, which checks the dates, queries in the background
 * and navigates only on a non-empty result.
 */
package com.valbelio.zhogmanager.activitys.report;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valbelio.mitch.offline.MTimeManager;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.custom.TextLatout;
import com.valbelio.zhogmanager.entity.FeederFuzzySelect;
import com.valbelio.zhogmanager.entity.LiveStock;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.util.MConfigText;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品报表-存栏
 * 
 */
public class LiveStockActivity extends BaseActivity
{
    /**
     * Start-date picker; TaskSubmit reads its tag as the chosen start date, and a null tag means
     * no date was chosen.
     */
    private TextLatout mLayoutDateStart;
    private MConfigText mConfigStart;
    private TextLatout mLayoutDateEnd;
    private MConfigText mConfigEnd;
    
    /**
     * Free-text feeder name: TaskSearch uses its text as the search key, and TaskSubmit clears it
     * when no feeder was confirmed.
     */
    private EditText mEditFeeder;
    /**
     * Feeder confirmed in the search dialog; null means the query runs without a feeder filter. A
     * search tap or any text edit resets it.
     */
    private Option mFeeder;
    /**
     * Options built by the last fuzzy search; the dialog's adapter and the confirm handler both
     * index into it with mPosition.
     */
    private List<Option> mListFeeder;
    /**
     * Row chosen in the search dialog, written by AdapterSearch clicks. It is reset to 0 before
     * each search and after confirming, so the first match is chosen unless the user taps another.
     */
    private int mPosition;
    
    private Button mButtonInfo;
    
    private ImageView mImageLeft;
    private ImageView mImageSearch;
    
    /**
     * Business-layer instance used for both the fuzzy feeder search and the live-stock query.
     */
    private IBusiness mBusiness;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_report_live_stock);
        
        this.mImageLeft = (ImageView)this.findViewById(R.id.imageView_left);
        
        this.mLayoutDateStart = (TextLatout)this.findViewById(R.id.layout_date_start);
        this.mConfigStart = new MConfigText();
        
        this.mLayoutDateEnd = (TextLatout)this.findViewById(R.id.layout_date_end);
        this.mConfigEnd = new MConfigText();
        
        this.mEditFeeder = (EditText)this.findViewById(R.id.edittext_feeder_name);
        this.mImageSearch = (ImageView)this.findViewById(R.id.image_search);
        
        this.mButtonInfo = (Button)this.findViewById(R.id.button_info);
        
        this.mBusiness = MBusinessManager.getInstance();
        
        this.mImageLeft.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                finish();
            }
        });
        
        this.mButtonInfo.setOnClickListener(new View.OnClickListener()
        {
            @SuppressWarnings("unchecked")
            @Override
            public void onClick(View v)
            {
                // A new TaskSubmit is created on each tap, because an AsyncTask instance can only
                // be executed once.
                new TaskSubmit().execute();
            }
        });
        
        // Both pickers start on the same current time from MTimeManager, so an untouched form
        // gives a range whose start equals its end, which passes TaskSubmit's order check.
        Long lDate = MTimeManager.getCurrentTime(this);
        // 开始时间
        // 日期参数
        this.mConfigStart.setImageID(1);
        this.mConfigStart.setView(0, lDate);
        this.mLayoutDateStart.setConfig(this.mConfigStart);
        // 结束时间
        // 日期参数
        this.mConfigEnd.setImageID(1);
        this.mConfigEnd.setView(0, lDate);
        this.mLayoutDateEnd.setConfig(this.mConfigEnd);
        
        this.mImageSearch.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Drops the earlier confirmation, so only a pick from the new results will count.
                mFeeder = null;
                new TaskSearch().execute();
            }
        });
        
        this.mEditFeeder.requestFocus();
        
        this.mEditFeeder.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
                
            }
            
            @Override
            public void afterTextChanged(Editable s)
            {
                // Any change to the text, including the setText in the dialog's confirm handler,
                // drops the confirmed feeder, so an ID is never sent with a name the user edited
                // afterwards.
                mFeeder = null;
            }
        });
    }
    
    /**
     * ListView Adapter(模糊查询)
     * 
     * 
     */
    private class AdapterSearch extends BaseAdapter
    {
        // 上下文
        private Context mcontext = null;
        
        // 数据
        private List<Option> listData = null;
        
        // 索引
        private int index = 0;
        
        /**
         * 构造函数
         * 
         * @param context
         *            上下文
         * @param list
         *            数据
         */
        public AdapterSearch(Context context, List<Option> list)
        {
            // The list is held by reference, as filled by TaskSearch; index starts at 0, matching
            // the reset of mPosition, so the first row is drawn checked.
            this.mcontext = context;
            this.listData = list;
        }
        
        @Override
        public int getCount()
        {
            return this.listData.size();
        }
        
        @Override
        public Object getItem(int arg0)
        {
            return this.listData.get(arg0);
        }
        
        @Override
        public long getItemId(int position)
        {
            return position;
        }
        
        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            // Rows are recycled: a new row inflates layout_list_fuzzy and caches its views in a
            // ViewHolder tag, while a reused row only reads that tag and rebinds.
            ViewHolder holder = null;
            
            // 缓存不存在
            if (convertView == null)
            {
                // 布局打气
                convertView = LayoutInflater.from(this.mcontext).inflate(
                        R.layout.layout_list_fuzzy,
                        null,
                        false);
                
                // holder
                holder = new ViewHolder();
                holder.name = (TextView)convertView.findViewById(R.id.textview_name);
                holder.phone = (TextView)convertView.findViewById(R.id.textview_phone);
                holder.rtn = (RadioButton)convertView.findViewById(R.id.radiobutton_fuzzy);
                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder)convertView.getTag();
            }
            
            // 数据项
            Option option = this.listData.get(position);
            holder.name.setText(option.getName());
            // Only the name is shown in this list; the phone view is hidden.
            holder.phone.setVisibility(View.GONE);
            
            // 选择项
            if (this.index == position)
            {
                // The checked state is set on every bind, because a recycled row keeps the state
                // of the item it showed before.
                holder.rtn.setChecked(true);
            }
            else
            {
                holder.rtn.setChecked(false);
            }
            
            // Tapping the radio or the row stores the position in both the adapter and mPosition,
            // then redraws so the old radio unchecks; for example, tapping the third row sets both
            // to 2.
            holder.rtn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    AdapterSearch.this.index = position;
                    mPosition = position;
                    AdapterSearch.this.notifyDataSetChanged();
                }
            });
            
            convertView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    AdapterSearch.this.index = position;
                    mPosition = position;
                    AdapterSearch.this.notifyDataSetChanged();
                }
            });
            
            return convertView;
        }
        
        class ViewHolder
        {
            // 布局
            LayoutInflater layout = null;
            
            // 名称
            TextView name = null;
            
            // 电话
            TextView phone = null;
            
            // 选择
            RadioButton rtn = null;
        }
    }
    
    /**
     * 异步-查询
     */
    private class TaskSearch extends AsyncTask<Void, Integer, Boolean>
    {
        /**
         * Search text is read on the UI thread in onPreExecute, so doInBackground never touches
         * the view.
         */
        private String strName;
        
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            
            try
            {
                // 等待对话框
                showWaitingDialog(false);
                
                // Puts the selection back on the first row, in line with the new adapter's index
                // of 0.
                mPosition = 0;
                strName = mEditFeeder.getText().toString();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                
                // After cancel, AsyncTask never calls onPostExecute, whose finally block would
                // normally hide the dialog, so it is hidden here.
                this.cancel(true);
                
                // 注销等待对话框
                hideWaitingDialog();
            }
        }
        
        @Override
        protected Boolean doInBackground(Void... params)
        {
            boolean bResult = false;
            
            try
            {
                List<FeederFuzzySelect> list = mBusiness.DownLoadFeederFuzzySearch(strName, false);
                
                // A new list replaces the previous matches on each successful download; a null or
                // empty download leaves it empty, which later shows the not-found toast.
                mListFeeder = new ArrayList<Option>();
                if (list != null && !list.isEmpty())
                {
                    for (FeederFuzzySelect feeder : list)
                    {
                        mListFeeder.add(new Option(feeder.getId(), feeder.getName()));
                    }
                }
                
                bResult = true;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            
            return bResult;
        }
        
        @Override
        protected void onPostExecute(Boolean result)
        {
            super.onPostExecute(result);
            
            try
            {
                // 查询对话框
                AlertDialog.Builder builder = new AlertDialog.Builder(LiveStockActivity.this);
                
                // 属性配置
                LayoutInflater inflater = getLayoutInflater();
                // The dialog layout is inflated again for every result set, and its list_fuzzy
                // ListView is bound to a new AdapterSearch over mListFeeder.
                TableLayout table = (TableLayout)inflater.inflate(
                        R.layout.layout_dialog_fuzzy,
                        null);
                
                // 设置布局
                builder.setView(table);
                
                // 模糊查询结果
                ListView list = (ListView)table.findViewById(R.id.list_fuzzy);
                list.setAdapter(new AdapterSearch(LiveStockActivity.this, mListFeeder));
                
                // 确定
                builder.setPositiveButton(
                        getString(R.string.static_ensure),
                        new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                try
                                {
                                    // the text first: its watcher drops the pick
                                    mEditFeeder.setText(mListFeeder.get(mPosition).getName());
                                    mFeeder = mListFeeder.get(mPosition);
                                    // Returns the selection to the first row for the next search.
                                    mPosition = 0;
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        });
                
                // 取消
                builder.setNegativeButton(
                        getString(R.string.static_cancel),
                        new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                
                            }
                        });
                
                // The dialog appears only when there is at least one match; otherwise a long toast
                // reports that no feeder was found.
                if (mListFeeder != null && mListFeeder.size() != 0)
                {
                    builder.create().show();
                }
                else
                {
                    Toast.makeText(LiveStockActivity.this, "未查询到相应的养户", Toast.LENGTH_LONG).show();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                // 注销等待对话框
                hideWaitingDialog();
            }
        }
    }
    
    /**
     * 异步-查询信息
     */
    private class TaskSubmit extends AsyncTask<Integer, Integer, Boolean>
    {
        /**
         * Starts empty, so a query without a confirmed feeder sends "" as the feeder ID, both to
         * H_GetLiveStock and to the detail screen.
         */
        private String feederID = "";
        private long mLDateStart;
        private long mLDateEnd;
        /**
         * Fetched only to check that records exist; the detail screen runs the same query again.
         */
        private List<LiveStock> mListLive;
        
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            
            try
            {
                // 结束时间
                Object obj = mLayoutDateEnd.getTag();
                // The end date is checked first: a null tag shows a toast and throws into the
                // catch block, which cancels the task.
                if (obj == null)
                {
                    Toast.makeText(mBaseContext, "请选择结束时间", Toast.LENGTH_SHORT).show();
                    
                    throw new Exception();
                }
                mLDateEnd = (Long)obj;
                
                // 开始时间
                Object tag = mLayoutDateStart.getTag();
                if (tag == null)
                {
                    Toast.makeText(mBaseContext, "请选择开始时间", Toast.LENGTH_SHORT).show();
                    
                    throw new Exception();
                }
                mLDateStart = (Long)tag;
                
                // Equal dates pass, for example both left at the current time; a start later than
                // the end shows a toast and aborts.
                if (mLDateStart > mLDateEnd)
                {
                    Toast.makeText(mBaseContext, "结束时间不能早于开始时间", Toast.LENGTH_SHORT).show();
                    
                    throw new Exception();
                }
                
                if (mFeeder == null)
                {
                    // Without a confirmed feeder the typed text is cleared, so the form shows that
                    // the query has no feeder filter.
                    mEditFeeder.setText("");
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                
                // AsyncTask never calls onPostExecute after cancel, so a failed check leads to
                // neither the no-records toast nor navigation.
                this.cancel(true);
            }
        }
        
        @Override
        protected Boolean doInBackground(Integer... params)
        {
            boolean bResult = false;
            
            try
            {
                if (mFeeder != null)
                {
                    feederID = mFeeder.getId();
                }
                
                // The query runs on the worker thread with the dates fixed in onPreExecute and
                // either the confirmed feeder's ID or "".
                mListLive = mBusiness.H_GetLiveStock(mLDateStart, mLDateEnd, feederID);
                
                bResult = true;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            
            return bResult;
        }
        
        @Override
        protected void onPostExecute(Boolean result)
        {
            super.onPostExecute(result);
            
            try
            {
                // A thrown query (false), a null list and an empty list all lead to the same
                // no-records toast.
                if (result == null || !result || mListLive == null || mListLive.isEmpty())
                {
                    Toast.makeText(mBaseContext, "没有符合查询条件的记录", Toast.LENGTH_SHORT).show();
                    
                    return;
                }
                
                // Only the query parameters are passed; the detail screen reads them back under
                // these same three keys.
                Intent intent = new Intent(LiveStockActivity.this, LiveStockInfoActivity.class);
                intent.putExtra("startSyncTime", mLDateStart);
                intent.putExtra("endSyncTime", mLDateEnd);
                intent.putExtra("farmerID4Web", feederID);
                startActivity(intent);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
