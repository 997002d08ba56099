/*
 * Shows the paged electrical-safety inspection records for one id and date range as two
 * side-by-side RecyclerViews. The left list holds the date and farmer name, and the right list
 * holds the review status, check result and photo marks. Both adapters wrap the same list, so rows
 * stay aligned, and each list mirrors the other's vertical scroll. onCreate reads the extras and
 * starts TaskGetData. Pull-to-refresh and load-more each adjust pageNum and start a new task,
 * whose onPostExecute appends the page, scrolls near the new rows and stops the refresh
 * indicators.
 */
package com.valbelio.zhogmanager.activitys.shortcut;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.model.shortcut.HttpResultElectricCheckup;
import com.valbelio.zhogmanager.util.NullUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 安全用电巡检详情
 *
 */

public class ElectricalSafetyStatisticsInfoActivity extends BaseActivity {
    /**
     * These are filled by ElectricalSafetyStatisticsInfoActivity_ViewBinding when ButterKnife.bind
     * runs in onCreate, so they are null before that call.
     */
    RecyclerView leftRecycler;
    RecyclerView rightRecycler;
    HorizontalScrollView hscrollview;
    SmartRefreshLayout mRefresh;
    ImageView imageViewLeft;
    TextView textViewCaption;

    /**
     * Query arguments are read once from the launching Intent, and every page request reuses them;
     * a missing date extra becomes 0.
     */
    private String id;
    private long startdate;
    private long enddate;
    /**
     * Backing list shared by both adapters. Any add or clear here changes both RecyclerViews, and
     * both must then be notified so their rows stay aligned.
     */
    private List<HttpResultElectricCheckup.DataBean> mList1 = new ArrayList<>();
    private LeftAdapter mLeftAdapter;
    private RightAdapter mRightAdapter;

    private IBusiness mBusiness;
    /**
     * Page index sent with each request. Refresh resets it to 1, and load-more increments it
     * before fetching.
     */
    private int pageNum = 1;
    private int pageSize = 30;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electrical_safety_statistics_info);
        ButterKnife.bind(this);

        mBusiness = MBusinessManager.getInstance();

        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        startdate = intent.getLongExtra("startdate", 0);
        enddate = intent.getLongExtra("enddate", 0);

        // initView must run before the first task, because onPostExecute notifies the adapters
        // that initView creates.
        initView();
        new TaskGetData().execute();
    }

    private void initView() {
        //刷新
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The shared list is emptied and both adapters are notified before the fetch, so
                // the first page replaces the old rows instead of being appended after them.
                mList1.clear();
                mLeftAdapter.notifyDataSetChanged();
                mRightAdapter.notifyDataSetChanged();
                pageNum = 1;
                new TaskGetData().execute();
            }
        });
        //加载更多
        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // onPostExecute appends the next page's rows to mList1, so the rows already loaded
                // stay in place.
                pageNum ++;
                new TaskGetData().execute();
            }
        });

        // One divider instance is added to both lists, so left and right rows get matching
        // separators.
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.bg_recyclerline_theme));
        leftRecycler.addItemDecoration(divider);
        leftRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mLeftAdapter = new LeftAdapter(mList1);
        leftRecycler.setAdapter(mLeftAdapter);

        rightRecycler.addItemDecoration(divider);
        rightRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mRightAdapter = new RightAdapter(mList1);
        rightRecycler.setAdapter(mRightAdapter);

        //滚动的关键方法
        leftRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only a scroll the user drives is mirrored, and only onto an idle list. The other
                // list's scrollBy leaves that list idle, so its own listener does not echo the
                // movement back and loop; two lists moved at once (a page loaded) each move alone.
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE
                        && rightRecycler.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    rightRecycler.scrollBy(dx, dy);
                }
            }
        });
        //滚动的关键方法
        rightRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Same idle checks as on the left list, so each list follows the other in one
                // direction at a time.
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE
                        && leftRecycler.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    leftRecycler.scrollBy(dx, dy);
                }
            }
        });
    }

    /**
     * Fixed left column: each row shows the record's pick date, formatted as yyyy-MM-dd by the
     * business layer, and the farmer name.
     */
    public class LeftAdapter extends BaseQuickAdapter<HttpResultElectricCheckup.DataBean, BaseViewHolder> {
        public LeftAdapter(List<HttpResultElectricCheckup.DataBean> data) {
            super(R.layout.item_electricalsafety_info_left, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HttpResultElectricCheckup.DataBean item) {
            helper.setText(R.id.tv_item0, mBusiness.DateLong2String("yyyy-MM-dd", item.getPickdate()));
            helper.setText(R.id.tv_item1, item.getFarmername());
        }
    }

    public class RightAdapter extends BaseQuickAdapter<HttpResultElectricCheckup.DataBean, BaseViewHolder> {
        public RightAdapter(List<HttpResultElectricCheckup.DataBean> data) {
            super(R.layout.item_electricalsafety_info_right, data);
        }

        /**
         * Scrollable right columns: status codes C10 and C20 and check-result codes 1 to 4 map to
         * fixed labels, and any other value shows "-". Each photo column shows a check mark when
         * NullUtil.isNotNull accepts that photo field.
         */
        @Override
        protected void convert(BaseViewHolder helper, HttpResultElectricCheckup.DataBean item) {
            helper.getAdapterPosition();

            //待审核、已审核
            helper.setText(R.id.tv_item0, "C10".equals(item.getDstatus()) ? "待审核" : ("C20".equals(item.getDstatus()) ? "已审核" : "-"));
            //是否合规
            helper.setText(R.id.tv_item5, "1".equals(item.getCheckresult()) ? "合格" : ("2".equals(item.getCheckresult()) ? "不合格"
                    : ("3".equals(item.getCheckresult()) ? "未审批" : ("4".equals(item.getCheckresult()) ? "未执行" : "-"))));

            helper.setText(R.id.tv_item1, NullUtil.isNotNull(item.getBlackoutphoto()) ? "√" : "-");
            helper.setText(R.id.tv_item2, NullUtil.isNotNull(item.getDynamophoto()) ? "√" : "-");
            helper.setText(R.id.tv_item3, NullUtil.isNotNull(item.getDistributionphoto()) ? "√" : "-");
            helper.setText(R.id.tv_item4, NullUtil.isNotNull(item.getAtomizerphoto()) ? "√" : "-");
        }
    }

    /**
     * Fetches one page for the current pageNum off the UI thread and merges it into the shared
     * list on the UI thread. A new instance is created for each request, because an AsyncTask runs
     * only once.
     */
    private class TaskGetData extends AsyncTask<Void, Integer, Boolean> {
        private HttpResultElectricCheckup httpResultElectricCheckup;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Runs on a background thread and reads the pageNum that the listener set just before
            // calling execute.
            httpResultElectricCheckup = mBusiness.getElectricCheckup(startdate, enddate, id, pageNum, pageSize);

            // Returns true only when NullUtil.isNotNull accepts the page data; otherwise
            // onPostExecute adds nothing.
            if (NullUtil.isNotNull(httpResultElectricCheckup.getData()))
                return true;
            else
                return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            try {
                if (result) {
                    List<HttpResultElectricCheckup.DataBean> list = httpResultElectricCheckup.getData();
                    mList1.addAll(list);
                    mLeftAdapter.notifyDataSetChanged();
                    mRightAdapter.notifyDataSetChanged();

                    // Scrolls both lists so the row 15 before the end comes into view. For
                    // example, after two pages of 30 the list holds 60 rows and the target is row
                    // 45.
                    smoothMoveToPosition(leftRecycler, mList1.size() - 15);
                    smoothMoveToPosition(rightRecycler, mList1.size() - 15);
                }
                // Both calls are made because the same task serves the refresh and load-more
                // gestures, and whichever one is active must stop its indicator.
                mRefresh.finishLoadMore();
                mRefresh.finishRefresh();

                // If the first page brings no rows, a no-data toast is shown and the screen closes
                // itself. On later pages an empty result leaves the list unchanged.
                if (pageNum ==1 &&  NullUtil.isNull(mList1)) {
                    Toast.makeText(mBaseContext, "查不到数据", Toast.LENGTH_SHORT).show();
                    ElectricalSafetyStatisticsInfoActivity.this.finish();
                }

            } catch (Exception ex) {
                // Exceptions while updating the views are printed and swallowed; the finally block
                // hides the waiting dialog in every case.
                ex.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }

    private int mToPosition;
    private boolean mShouldScroll;

    /**
     * Brings the given adapter position into view, choosing a method by where that position lies
     * relative to the first and last attached child rows.
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));

        if (position < firstItem) {
            // 如果跳转位置firstItem之前(滑出屏幕的上面)，则直接跳转  
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 跳转位置在firstItem之后，lastItem之间（显示在当前屏幕），则利用位移相对滚动  
            int movePosition = position - firstItem;
            // For an on-screen target, the offset from the first visible row selects its child
            // view, and scrolling by that child's top moves the row to the top edge. For example,
            // first row 20 and target 30 give child index 10.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 如果要跳到位置lastItem之后，则调用smoothScrollToPosition跳转
            mRecyclerView.smoothScrollToPosition(position);
            mToPosition = position;
            mShouldScroll = true;
        }
    }

    /**
     * The binding class calls this when the top-left image is clicked, and it closes the screen.
     */
    public void onViewClicked() {
        this.finish();
    }
}
