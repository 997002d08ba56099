package com.valbelio.mitch.ui.refreshlistview;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下拉刷新列表: a list with a hidden header above it and a "load more" footer below its rows.
 * Pulling down while the list is at its top shows the header; letting go once it is fully shown
 * calls onRefresh, and the header stays until finishRefreshing. Scrolling to the footer (or
 * clicking it) calls onLoadMore once, until setLoadMoreText reports the outcome.
 * The view makes its own list: a layout gives it no children.
 */
public class RefreshableView extends LinearLayout implements View.OnTouchListener, AbsListView.OnScrollListener {

    public interface PullToRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int C_STATUS_PULL_TO_REFRESH = 0;
    private static final int C_STATUS_RELEASE_TO_REFRESH = 1;
    private static final int C_STATUS_REFRESHING = 2;
    private static final int C_STATUS_REFRESH_FINISHED = 3;

    private static final String C_TEXT_PULL = "下拉可以刷新";
    private static final String C_TEXT_RELEASE = "释放立即刷新";
    private static final String C_TEXT_REFRESHING = "正在刷新...";
    private static final String C_TEXT_LOAD_MORE = "加载更多";
    private static final String C_TEXT_LOADING = "正在加载...";
    private static final String C_TEXT_UPDATED_AT = "上次更新 ";
    private static final String C_PREFERENCE = "RefreshableView";

    private TextView mHeader = null;
    private ListView mListView = null;
    private TextView mFooter = null;

    private PullToRefreshListener mListener = null;
    // 列表编号: keeps each list's last refresh time apart
    private int mId = 0;
    private int mStatus = C_STATUS_REFRESH_FINISHED;
    private boolean mLoadingMore = false;
    private int mHeaderHeight = 0;
    private int mTouchSlop = 0;
    private float mDownY = -1;

    public RefreshableView(Context context) {
        this(context, null);
    }

    public RefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mHeaderHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight);
        headerParams.topMargin = -mHeaderHeight;
        addView(mHeader, headerParams);

        mListView = new ListView(context);
        mListView.setOnTouchListener(this);
        mListView.setOnScrollListener(this);
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        mFooter = new TextView(context);
        mFooter.setGravity(Gravity.CENTER);
        mFooter.setMinHeight(mHeaderHeight * 2 / 3);
        mFooter.setText(C_TEXT_LOAD_MORE);
        mFooter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        mListView.addFooterView(mFooter, null, false);
    }

    public void setOnRefreshListener(PullToRefreshListener listener, int id) {
        mListener = listener;
        mId = id;
    }

    public void setAdapter(ListAdapter adapter) {
        mListView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListView.setOnItemClickListener(listener);
    }

    /**
     * Shows the outcome of a load (for example "no more data") in the footer; the next scroll to
     * the end loads again.
     */
    public void setLoadMoreText(int resId) {
        mFooter.setText(resId);
        mLoadingMore = false;
    }

    /**
     * Hides the header after a refresh and keeps the time as this list's last refresh.
     */
    public void finishRefreshing() {
        mStatus = C_STATUS_REFRESH_FINISHED;
        getContext().getSharedPreferences(C_PREFERENCE, Context.MODE_PRIVATE).edit()
                .putLong(String.valueOf(mId), System.currentTimeMillis()).apply();
        setHeaderMargin(-mHeaderHeight);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mStatus == C_STATUS_REFRESHING) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = isListAtTop() ? event.getRawY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDownY < 0) {
                    mDownY = isListAtTop() ? event.getRawY() : -1;
                    return false;
                }
                int distance = (int) (event.getRawY() - mDownY);
                if (distance < mTouchSlop) {
                    if (mStatus != C_STATUS_REFRESH_FINISHED) {
                        mStatus = C_STATUS_REFRESH_FINISHED;
                        setHeaderMargin(-mHeaderHeight);
                    }
                    return false;
                }
                // the header follows the finger at half its speed
                int margin = distance / 2 - mHeaderHeight;
                mStatus = margin >= 0 ? C_STATUS_RELEASE_TO_REFRESH : C_STATUS_PULL_TO_REFRESH;
                mHeader.setText((mStatus == C_STATUS_RELEASE_TO_REFRESH ? C_TEXT_RELEASE : C_TEXT_PULL) + updatedAt());
                setHeaderMargin(Math.min(margin, mHeaderHeight));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDownY = -1;
                if (mStatus == C_STATUS_RELEASE_TO_REFRESH) {
                    mStatus = C_STATUS_REFRESHING;
                    mHeader.setText(C_TEXT_REFRESHING);
                    setHeaderMargin(0);
                    if (mListener != null) {
                        mListener.onRefresh();
                    }
                    return true;
                }
                if (mStatus == C_STATUS_PULL_TO_REFRESH) {
                    mStatus = C_STATUS_REFRESH_FINISHED;
                    setHeaderMargin(-mHeaderHeight);
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
            loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    private void loadMore() {
        if (mLoadingMore || mListener == null) {
            return;
        }
        mLoadingMore = true;
        mFooter.setText(C_TEXT_LOADING);
        mListener.onLoadMore();
    }

    private boolean isListAtTop() {
        View first = mListView.getChildAt(0);
        return first == null || (mListView.getFirstVisiblePosition() == 0 && first.getTop() >= 0);
    }

    private String updatedAt() {
        long time = getContext().getSharedPreferences(C_PREFERENCE, Context.MODE_PRIVATE).getLong(String.valueOf(mId), 0);
        return time == 0 ? "" : "\n" + C_TEXT_UPDATED_AT + new SimpleDateFormat("MM-dd HH:mm").format(new Date(time));
    }

    private void setHeaderMargin(int margin) {
        LayoutParams params = (LayoutParams) mHeader.getLayoutParams();
        params.topMargin = margin;
        mHeader.setLayoutParams(params);
    }
}
