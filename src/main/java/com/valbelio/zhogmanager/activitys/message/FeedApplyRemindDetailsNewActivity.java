package com.valbelio.zhogmanager.activitys.message;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.entity.FeedsInfo;
import com.valbelio.zhogmanager.model.food.HttpResultFeedJudgeDetails;
import com.valbelio.zhogmanager.model.food.HttpResultFeedRemind;
import com.valbelio.zhogmanager.util.NullUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 报料提醒详情：上半部分是养户的饲料申请单（申请的饲料），下半部分是领料预警给出的饲料；
 * 单据 id 由提醒行的 checkid 传入（C_PARAM_REMIND_ID）
 */
public class FeedApplyRemindDetailsNewActivity extends BaseActivity {

    @BindView(R.id.textView_caption)
    TextView textViewCaption;
    @BindView(R.id.imageView_left)
    ImageView imageViewLeft;
    @BindView(R.id.imageView_right)
    ImageView imageViewRight;
    @BindView(R.id.tv_farmername)
    TextView tvFarmername;
    @BindView(R.id.textView_batchCode)
    TextView textViewBatchCode;
    @BindView(R.id.textView_factory)
    TextView textViewFactory;
    @BindView(R.id.tv_songliaoriqi)
    TextView tvSongliaoriqi;
    @BindView(R.id.textView_baozhuangleixing)
    TextView textViewBaozhuangleixing;
    @BindView(R.id.rv_shenqing)
    RecyclerView rvShenqing;
    @BindView(R.id.tv_songliaoriqi_s)
    TextView tvSongliaoriqiS;
    @BindView(R.id.textView_baozhuangleixing_s)
    TextView textViewBaozhuangleixingS;
    @BindView(R.id.rv_shenpi)
    RecyclerView rvShenpi;

    private IBusiness mBusiness = null;
    private String checkid = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_apply_remind_details_new);
        ButterKnife.bind(this);
        mBusiness = MBusinessManager.getInstance();
        checkid = getIntent().getStringExtra("C_PARAM_REMIND_ID");
        textViewCaption.setText("报料详情");
        rvShenqing.setLayoutManager(new LinearLayoutManager(this));
        rvShenpi.setLayoutManager(new LinearLayoutManager(this));
        new TaskInit().execute();
    }

    @OnClick(R.id.imageView_left)
    public void onViewClicked() {
        finish();
    }

    private class TaskInit extends AsyncTask<Void, Integer, FeedsInfo> {
        private HttpResultFeedRemind feedRemind;

        @Override
        protected void onPreExecute() {
            showWaitingDialog(true);
        }

        @Override
        protected FeedsInfo doInBackground(Void... voids) {
            feedRemind = mBusiness.getFeedRemind(checkid);
            HttpResultFeedJudgeDetails details = mBusiness.getFeedJudgeDetails(checkid);
            if (NullUtil.isNotNull(details) && NullUtil.isNotNull(details.getData()) && !details.getData().isEmpty()) {
                return details.getData().get(0);
            }
            return null;
        }

        @Override
        protected void onPostExecute(FeedsInfo feedInfo) {
            hideWaitingDialog();
            if (feedInfo == null) {
                Toast.makeText(mContext, "查不到记录", Toast.LENGTH_LONG).show();
                finish();
                return;
            }
            tvFarmername.setText(feedInfo.getUsername());
            textViewBatchCode.setText(feedInfo.getBatchcode());
            textViewFactory.setText(feedInfo.getSuplier());
            tvSongliaoriqi.setText(mBusiness.DateLong2String("yyyy-MM-dd", feedInfo.getPickdate()));
            List<String[]> applied = new ArrayList<>();
            for (int i = 0; feedInfo.getItemsList() != null && i < feedInfo.getItemsList().size(); i++) {
                FeedsInfo.ItemsListBean item = feedInfo.getItemsList().get(i);
                applied.add(new String[]{item.getFeedname(), item.getAmount() + item.getMainunit()});
            }
            rvShenqing.setAdapter(new FeedLineAdapter(applied));
            // 领料预警只取第一条
            List<String[]> reminded = new ArrayList<>();
            if (feedRemind != null && NullUtil.isNotNull(feedRemind.getData()) && !feedRemind.getData().isEmpty()
                    && NullUtil.isNotNull(feedRemind.getData().get(0).getItemsList())) {
                for (HttpResultFeedRemind.DataBean.ItemsListBean type : feedRemind.getData().get(0).getItemsList()) {
                    for (int i = 0; type.getFeedsViewList() != null && i < type.getFeedsViewList().size(); i++) {
                        HttpResultFeedRemind.DataBean.ItemsListBean.FeedsViewListBean feed = type.getFeedsViewList().get(i);
                        reminded.add(new String[]{feed.getFeedname(), feed.getAmount() + feed.getMainunit()});
                    }
                }
            }
            rvShenpi.setAdapter(new FeedLineAdapter(reminded));
        }
    }

    /** 一行一种饲料：名称，数量连单位 */
    private class FeedLineAdapter extends BaseQuickAdapter<String[], BaseViewHolder> {
        FeedLineAdapter(List<String[]> data) {
            super(R.layout.item_feedtype_listinfoitem, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String[] item) {
            helper.setText(R.id.tv_feedname, item[0]);
            helper.setText(R.id.tv_feednum, item[1]);
        }
    }
}
