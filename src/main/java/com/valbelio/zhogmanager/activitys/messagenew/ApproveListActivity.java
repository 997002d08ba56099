/*
 * Shows one category of notifications as a paged, pull-to-refresh list with an unconfirmed tab and
 * a confirmed tab, loading pages in the background. The category comes from the launching Intent.
 * onStart, pull-to-refresh, load-more and the tab switches each set the page, the tab state and a
 * generation counter, then start a TaskList. That task snapshots those values, queries the
 * business layer and appends its page to the list backing ApproveAdapter. A result whose
 * generation has moved on is not appended, so pages fetched before a reset are never mixed into
 * the reset list.
 */
package com.valbelio.zhogmanager.activitys.messagenew;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.functionNew.notification.entity.News;

import java.util.ArrayList;
import java.util.List;

public class ApproveListActivity extends BaseActivity {
    // 0-审核 1-预警 2-提醒
    public static final int      MSG_SH                  = 0;
    public static final int      MSG_YJ                  = 1;
    public static final int      MSG_TX                  = 2;
    public static final String   MSGTYPE                 = "MSGTYPE";
    public static final String   MSGTYPEID               = "MSGTYPEID";
    /**
     * Filled from MSGTYPEID, and -1 when that extra is absent. The query itself uses the Option
     * id, not this value.
     */
    private int                  iType                   = MSG_SH;
    @BindView(R.id.tv_caption)
    TextView                     tvCaption;
    @BindView(R.id.iv_back)
    ImageView                    ivBack;
    @BindView(R.id.tv_no_sure)
    TextView                     tvNoSure;
    @BindView(R.id.tv_sure)
    TextView                     tvSure;
    @BindView(R.id.rv)
    RecyclerView                 rv;
    @BindView(R.id.refresh)
    SmartRefreshLayout           refresh;
    // 业务类
    private IBusiness            mBusiness               = null;

    // 处理状态 0-未确认 1-已确认
    private String               zt                      = "0";
    /**
     * The category passed under MSGTYPE. Its name becomes the caption and its id is sent with
     * every query, so the launching Intent must carry it.
     */
    private Option mOption01;


    /**
     * Decides whether a finished task closes the refresh header or the load-more footer.
     */
    private boolean isRefresh;
    /**
     * Zero-based page index sent with a page size of 20. Load-more adds 1, and every reset sets it
     * back to 0.
     */
    private int iOffset = 0;
    /**
     * Increased by each reset that clears the list. A task keeps the value it started with and
     * appends its page only if that value still matches. Example: a load-more starts at generation
     * 3 and the user then pulls to refresh, making it 4. The old page comes back tagged 3 and is
     * skipped, while the refresh's page is added.
     */
    private int iLoadGen = 0;

    private List<News> mList = new ArrayList<>();
    private ApproveAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approve_list);
        ButterKnife.bind(this);
        // 获取消息类型参数
        Intent intent = getIntent();
        iType = intent.getIntExtra(MSGTYPEID, -1);
        mOption01 = (Option) intent.getParcelableExtra(MSGTYPE);
        // 设置标题
        tvCaption.setText(mOption01.getName());

        mBusiness = MBusinessManager.getInstance();


        // 刷新设置
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                iOffset = 0;
                iLoadGen++;
                mList.clear();
                new TaskList().execute();

            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                isRefresh = false;
                // Load-more keeps the current rows and generation, so the next page is appended
                // after them.
                iOffset = iOffset + 1;
                new TaskList().execute();

            }
        });

        // 分割线
        DividerItemDecoration itemDecoration = new DividerItemDecoration(ApproveListActivity.this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(ApproveListActivity.this, R.drawable.bg_recyclerline_theme));
        rv.addItemDecoration(itemDecoration);
        // 布局设置
        rv.setLayoutManager(new LinearLayoutManager(mContext));

        // 默认为未处理列表
        mAdapter = new ApproveAdapter(mList);

        rv.setAdapter(mAdapter);
    }

    @Override
    protected void onStart() {
        // Reloads from page 0 each time the screen becomes visible, including on return from a
        // detail screen opened from a row.
        super.onStart();
        // 加入数据
        isRefresh = true;
        iOffset = 0;
        iLoadGen++;
        mList.clear();
        new TaskList().execute();
    }

    /**
     * 控制Tab的显示
     *
     * @param iTab
     */
    private void selectTab(int iTab) {
        // Switching tabs restarts paging with the other zt value. Bumping the generation stops a
        // page of the previous tab that is still loading from being added.
        iOffset = 0;
        iLoadGen++;
        switch (iTab) {
            case 0: //未确认
                mList.clear();
                zt = "0";
                tvNoSure.setTextColor(getResources().getColor(R.color.colorWhite));
                tvNoSure.setBackground(getResources().getDrawable(R.drawable.shape_tab1_p));
                tvSure.setTextColor(getResources().getColor(R.color.colorMain));
                tvSure.setBackground(getResources().getDrawable(R.drawable.shape_tab2_n));
                // 加入数据
                new TaskList().execute();
                break;
            case 1: // 已确认
                mList.clear();
                zt = "1";
                tvSure.setTextColor(getResources().getColor(R.color.colorWhite));
                tvSure.setBackground(getResources().getDrawable(R.drawable.shape_tab2_p));
                tvNoSure.setTextColor(getResources().getColor(R.color.colorMain));
                tvNoSure.setBackground(getResources().getDrawable(R.drawable.shape_tab1_n));
                // 加入数据
                new TaskList().execute();
                break;

            default:
                break;
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_no_sure, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // The caller receives RESULT_OK before the screen finishes.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.tv_no_sure:
                selectTab(0);
                break;
            case R.id.tv_sure:
                selectTab(1);
                break;
            default:
                break;
        }
    }

    private class TaskList extends AsyncTask<Void, Integer, Boolean> {
        private List<News> mResult;
        private int iGen;
        private int iPage;
        private String sZt;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Reads the shared state on the UI thread before the background work starts. A later
            // change of page or tab cannot alter what this task asks for or how its result is
            // judged.
            iGen = iLoadGen;
            iPage = iOffset;
            sZt = zt;
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            boolean bResult = true;
            try {
                // Requests page iPage, 20 items, of this category and state, with the first
                // argument given as the string 1. If the call throws, mResult stays null and the
                // task returns false. A null result adds no rows.
                mResult = mBusiness.GetNotificationMessageZt(Integer.toString(1),
                        mOption01.getId(), null, iPage, 20, sZt);
            } catch (Exception e) {
                bResult = false;
                e.printStackTrace();
            }
            return bResult;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                List<News> listNews = mResult;
                // A stale result is skipped, but the adapter is still notified and the header or
                // footer closed, so the loading indicator always stops.
                if (iGen == iLoadGen) {
                    if (mList == null) {
                        mList = listNews;
                    } else {
                        if (listNews != null) {
                            mList.addAll(listNews);
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
                if (isRefresh) {
                    refresh.finishRefresh();
                } else {
                    refresh.finishLoadMore();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The waiting dialog is closed in finally, even if updating the list throws.
                hideWaitingDialog();
            }
            super.onPostExecute(result);
        }
    }
}
