/*
 * Shows a paged list of equipment inspection records for the id and date range passed in the
 * launching Intent. The list is split into a left and a right RecyclerView that share one backing
 * list, so that row i of each side describes the same record. onCreate reads the extras, builds
 * both lists in initView and starts TaskGetData. Pull-to-refresh clears the list and reloads page
 * 1, and load-more asks for the next page. Each finished task appends its page, refreshes both
 * adapters and scrolls both lists together. Cells on the right side open a popup with their full
 * text.
 */
package com.valbelio.zhogmanager.activitys.shortcut;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.model.shortcut.HttpResultEquipmentCheckup;
import com.valbelio.zhogmanager.util.NullUtil;

import java.util.ArrayList;
import java.util.List;

public class EquipmentInspectStatisticsInfoActivity extends BaseActivity {
    @BindView(R.id.textView_caption)
    TextView textViewCaption;
    @BindView(R.id.imageView_left)
    ImageView imageViewLeft;
    @BindView(R.id.left_recycler)
    RecyclerView leftRecycler;
    @BindView(R.id.right_recycler)
    RecyclerView rightRecycler;
    @BindView(R.id.hscrollview)
    HorizontalScrollView hscrollview;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;


    /**
     * Both adapters are built in initView, and TaskGetData.onPostExecute relies on them already
     * existing.
     */
    private RightAdapter mRightAdapter;
    private LeftAdapter mLeftAdapter;
    private IBusiness mBusiness;

    /**
     * Both adapters hold this same list, so one addAll or clear followed by notifying both
     * adapters keeps the two sides aligned row by row.
     */
    private List<HttpResultEquipmentCheckup.DataBean> mList1 = new ArrayList<>();
    /**
     * Starts at 1, goes up by one on each load-more and goes back to 1 on refresh; the background
     * task reads it when it runs.
     */
    private int pageNum = 1;
    private int pageSize = 30;
    /**
     * These three values are set once from the Intent and passed unchanged to every
     * getEquipmentCheckup call; a missing date extra becomes 0.
     */
    private String id;
    private long startdate;
    private long enddate;
    /**
     * Holds the popup most recently opened by showDialogInfo, so its button listeners can dismiss
     * it; each call replaces it.
     */
    private PopupWindow infopopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_inspect_statistics_info);
        ButterKnife.bind(this);

        mBusiness = MBusinessManager.getInstance();
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        startdate = intent.getLongExtra("startdate", 0);
        enddate = intent.getLongExtra("enddate", 0);

        // initView must come before the task starts, because onPostExecute notifies the adapters
        // created there.
        initView();
        new TaskGetData().execute();
    }

    private void initView() {
        mRefresh.setOnRefreshListener(refreshLayout -> {
            // Clearing and notifying before the reload makes the old rows disappear at once, and
            // resetting pageNum makes the task fetch the first page again.
            mList1.clear();
            mLeftAdapter.notifyDataSetChanged();
            mRightAdapter.notifyDataSetChanged();
            pageNum = 1;
            new TaskGetData().execute();
        });
        mRefresh.setOnLoadMoreListener(refreshLayout -> {
            // pageNum is raised before the fetch and is not lowered when a fetch returns no data,
            // so the next load-more asks for the page after that one.
            pageNum++;
            new TaskGetData().execute();
        });

        // One divider instance with the themed drawable is added to both lists, so both sides draw
        // the same separators.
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

        // Keep both lists scrolled together while the user drags either one
        leftRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only user-driven or fling scrolls are mirrored, and only onto an idle list;
                // scrollBy on the other list fires its own onScrolled while that list is idle, so
                // the check stops the two listeners from echoing each other forever. Two lists
                // moved at once (both scrolled to a row after a page loads) each move on their own.
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE
                        && rightRecycler.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    rightRecycler.scrollBy(dx, dy);
                }
            }
        });
        // Mirror of the left listener: drags on the right list are copied onto the left list when
        // the left one is idle.
        rightRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE
                        && leftRecycler.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    leftRecycler.scrollBy(dx, dy);
                }
            }
        });
    }

    /**
     * Record a pending target when smoothMoveToPosition has to scroll past the last attached row;
     * in this class they are only written.
     */
    private boolean mShouldScroll;
    private int mToPosition;

    // Scrolls so that the given position ends up at the top of the visible area
    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        // Picks one of three cases. For example, with attached rows 10 to 25: position 5 uses
        // smoothScrollToPosition, position 18 gives movePosition 8 and scrolls by that child's
        // top, and position 40 uses smoothScrollToPosition and records the target.
        if (position < firstItem) {
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            int movePosition = position - firstItem;
            // Guards the child index, so getChildAt only receives an index of a currently attached
            // child.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            mRecyclerView.smoothScrollToPosition(position);
            mToPosition = position;
            mShouldScroll = true;
        }
    }

    /**
     * The left image in the title bar closes the screen.
     */
    @OnClick(R.id.imageView_left)
    public void onViewClicked() {
        finish();
    }

    public class LeftAdapter extends BaseQuickAdapter<HttpResultEquipmentCheckup.DataBean,
            BaseViewHolder> {

        public LeftAdapter(List<HttpResultEquipmentCheckup.DataBean> objects) {
            super(R.layout.item_electricalsafety_info_left, objects);
        }

        @Override
        protected void convert(BaseViewHolder helper, HttpResultEquipmentCheckup.DataBean item) {
            // The pick date is stored as a long and is formatted as yyyy-MM-dd through the
            // business layer.
            helper.setText(R.id.tv_item0, mBusiness.DateLong2String("yyyy-MM-dd", item.getPickdate()));
            helper.setText(R.id.tv_item1, item.getFarmername());
        }
    }

    public class RightAdapter extends BaseQuickAdapter<HttpResultEquipmentCheckup.DataBean,
            BaseViewHolder> {

        public RightAdapter(List<HttpResultEquipmentCheckup.DataBean> objects) {
            super(R.layout.item_equipmentinspect_info_right, objects);
        }

        @Override
        protected void convert(BaseViewHolder helper, HttpResultEquipmentCheckup.DataBean item) {
            helper.getAdapterPosition();
            // Only a keyitem of "2" shows 否; any other value, including null, shows 是.
            helper.setText(R.id.tv_item0, "2".equals(item.getKeyitem()) ? "否" : "是");
            // checkresult codes "1" to "4" map to four status labels; any other value, including
            // null, falls through to "-".
            helper.setText(R.id.tv_item1, "1".equals(item.getCheckresult()) ? "合格" : "2".equals(item.getCheckresult()) ? "不合格" : "3".equals(item.getCheckresult()) ? "未审批" : "4".equals(item.getCheckresult()) ? "未执行" : "-");
            // An item name rejected by NullUtil shows 无. The click listener is set again on every
            // bind, because recycled views would otherwise open the popup of an earlier item.
            helper.setText(R.id.tv_item2, NullUtil.isNotNull(item.getItemitemname())?item.getItemitemname():"无");
            helper.itemView.findViewById(R.id.tv_item2).setOnClickListener(v -> {
                showDialogInfo(mContext, "设备需整改项", NullUtil.isNotNull(item.getItemitemname())?item.getItemitemname():"无");
            });
            helper.setText(R.id.tv_item3, NullUtil.isNotNull(item.getItemitemname2())?item.getItemitemname2():"无");
            helper.itemView.findViewById(R.id.tv_item3).setOnClickListener(v -> {
                showDialogInfo(mContext, "线路需整改项", NullUtil.isNotNull(item.getItemitemname2())?item.getItemitemname2():"无");
            });
            helper.setText(R.id.tv_item4, NullUtil.isNotNull(item.getItemitemname3())?item.getItemitemname3():"无");
            helper.itemView.findViewById(R.id.tv_item4).setOnClickListener(v -> {
                showDialogInfo(mContext, "其它附属需整改项", NullUtil.isNotNull(item.getItemitemname3())?item.getItemitemname3():"无");
            });
        }
    }

    /**
     * Fetches one page off the main thread and merges it into the shared list on the main thread.
     */
    private class TaskGetData extends AsyncTask<Void, Integer, Boolean> {
        private HttpResultEquipmentCheckup httpResultEquipmentCheckup;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Uses whatever pageNum holds when the background work runs, so a refresh or load-more
            // that has already changed it decides which page is requested.
            httpResultEquipmentCheckup = mBusiness.getEquipmentCheckup(startdate, enddate, id, pageNum, pageSize);
            // The result is true only when NullUtil accepts the returned data list; otherwise
            // nothing is appended.
            if (NullUtil.isNotNull(httpResultEquipmentCheckup.getData()))
                return true;
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            try {
                if (result) {
                    List<HttpResultEquipmentCheckup.DataBean> dataBeans = httpResultEquipmentCheckup.getData();
                    // New rows are appended to the rows already shown, so pages accumulate until a
                    // refresh clears them.
                    mList1.addAll(dataBeans);
                    mLeftAdapter.notifyDataSetChanged();
                    mRightAdapter.notifyDataSetChanged();
                    // Both lists get the same target, 15 rows before the end. For example, after
                    // the second page of 30 the size is 60, so both lists move toward row 45.
                    smoothMoveToPosition(leftRecycler, mList1.size() - 15);
                    smoothMoveToPosition(rightRecycler, mList1.size() - 15);
                }
                // Both finish calls run whatever the result, so whichever indicator, refresh or
                // load-more, is active stops.
                mRefresh.finishLoadMore();
                mRefresh.finishRefresh();

                // When NullUtil.isNull holds for mList1 while on page 1, the user sees a toast and
                // the screen closes.
                if (pageNum == 1 && NullUtil.isNull(mList1)) {
                    Toast.makeText(mBaseContext, "该服务部下暂无相关数据", Toast.LENGTH_SHORT).show();
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on every path, including when an exception was caught above.
                hideWaitingDialog();
            }
        }
    }

    /**
     * Shows a full-screen, focusable popup with a title and the given text. The text goes in a
     * non-focusable EditText, tv_content is emptied and tv_n is hidden, which leaves tv_p as the
     * visible button that closes it. The activity window is dimmed to alpha 0.7 while the popup is
     * open.
     */
    private void showDialogInfo(Context con, String title, String content) {
        View rootView = LayoutInflater.from(con).inflate(R.layout.pop_dialog_info, null);
        TextView tv_title = rootView.findViewById(R.id.tv_title);
        TextView tv_content = rootView.findViewById(R.id.tv_content);
        EditText edt_text = rootView.findViewById(R.id.edt_text);
        TextView tv_p = rootView.findViewById(R.id.tv_p);
        TextView tv_n = rootView.findViewById(R.id.tv_n);
        tv_title.setText(title);
        tv_content.setText("");
        tv_n.setVisibility(View.GONE);
        edt_text.setText(content);
        edt_text.setFocusable(false);
        infopopupWindow = new PopupWindow(rootView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        infopopupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        // The dismiss listener sets the window alpha back to 1, whichever way the popup is closed.
        infopopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        infopopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);

        tv_p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                infopopupWindow.dismiss();
            }
        });
        tv_n.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                infopopupWindow.dismiss();
            }
        });
    }
}
