/*
 * Lists AI devices, online or offline depending on an intent extra, as farmer rows that hold shed
 * rows, each with a grid of cameras. A shared BaseParam holds the page number, page size, type and
 * farmer filter. Pull-to-refresh, load-more and search change it and start TaskInit, which fetches
 * one page off the main thread. TaskInit appends the page to the list the adapter also holds.
 * Tapping a camera in an online list opens RealPlayActivity through videoPlayer.
 */
package com.valbelio.zhogmanager.activitys.ai;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valbelio.mitch.MResult;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.ai.video.RealPlayActivity;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.custom.NoScrollListview;
import com.valbelio.zhogmanager.entity.BaseParam;
import com.valbelio.zhogmanager.model.ai.AiDeviceInfoBean;
import com.valbelio.zhogmanager.model.ai.VideoMsg;
import com.valbelio.zhogmanager.util.NullUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Ai设备信息界面
 */
public class AiDeviceInfoActivity extends BaseActivity {


    /**
     * These view fields are assigned by ButterKnife.bind in onCreate through
     * AiDeviceInfoActivity_ViewBinding, so they are null before that call.
     */
    ImageView ivBack;
    TextView tvRightSelect;
    TextView tvTitle;
    RelativeLayout layoutCaption;
    EditText etFarmer;
    TextView tvSearch;
    ListView lv;
    SmartRefreshLayout refresh;

    //  在线还是离线
    public static final String DEVICE_TYPE = "DEVICE_TYPE";
    public static final String DEVICE_TYPE_ONLINE = "DEVICE_TYPE_ONLINE";
    public static final String DEVICE_TYPE_OFFLINE = "DEVICE_TYPE_OFFLINE";
    private String type;  //设备类型，在线还是离线

    private IBusiness mBusiness;

    /**
     * The same list instance the adapter reads, so appending here and calling notifyDataSetChanged
     * is how rows appear.
     */
    private List<AiDeviceInfoBean> aiDeviceInfoBeans;
    private AiDeviceInfoBeanAdapter adapter;
    /**
     * Paging and filter state shared by every request; each TaskInit reads whatever values it
     * holds when it runs.
     */
    private BaseParam param;
    /**
     * Chooses which indicator TaskInit finishes: true after pull-to-refresh, false after
     * load-more.
     */
    private boolean isRefresh;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_device_info);
        // Must run before initData, because initData writes to tvTitle.
        ButterKnife.bind(this);
        mBusiness = MBusinessManager.getInstance();
        // initData creates the adapter that initView attaches to the list, so this order is
        // needed.
        initData();
        initView();

    }

    private void initData() {
        aiDeviceInfoBeans = new ArrayList<>();
        adapter = new AiDeviceInfoBeanAdapter(mContext,aiDeviceInfoBeans);
        param = new BaseParam();
        // The first request asks for page 1 with 10 rows.
        param.setPageSize(10L);
        param.setPageNum(1L);
        type = getIntent().getStringExtra(DEVICE_TYPE);
        // The request type "1" selects online devices and "2" offline ones, and the adapter flag
        // decides icons and whether taps play video. Any other extra value leaves the type unset
        // and the title unchanged.
        if (type.equals(DEVICE_TYPE_ONLINE)){
            tvTitle.setText("在线设备列表");
            param.setType("1");
            adapter.setIsOnOrOffLine(true);
        }else if (type.equals(DEVICE_TYPE_OFFLINE)){
            tvTitle.setText("离线设备列表");
            param.setType("2");
            adapter.setIsOnOrOffLine(false);
        }

        new TaskInit().execute();
    }

    private void initView() {
        lv.setAdapter(adapter);
        ivBack.setOnClickListener(v -> finish());
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                // Goes back to the first page and empties the list before fetching, so the
                // refreshed page replaces the rows instead of extending them.
                param.setPageNum(1L);
                aiDeviceInfoBeans.clear();
                new TaskInit().execute();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRefresh = false;
                // Moves to the next page without clearing, e.g. page 1 becomes 2 and its rows are
                // appended after the first ten.
                param.setPageNum(param.getPageNum().longValue()+1L);
                new TaskInit().execute();
            }
        });

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search:   //搜索
                // Applies the trimmed farmer name as a filter and restarts from page 1 with an
                // empty list; the filter stays in param for later refresh and load-more requests.
                String farmer = etFarmer.getText().toString().trim();
                param.setFarmername(farmer);
                param.setPageNum(1L);
                aiDeviceInfoBeans.clear();
                new TaskInit().execute();
                break;
        }
    }


    //  为摄像头列表的具体item提供接口 -- 用于跳转到直播界面
    public void videoPlayer(VideoMsg videoMsg){
        // Passes the camera's serial, verify code and title as string extras under these keys.
        Intent intent = new Intent(mActivity,RealPlayActivity.class);
        intent.putExtra("VIDEO_DEVICE_SERIAL",videoMsg.getDeviceSerial());
        intent.putExtra("VIDEO_VERIFY_CODE",videoMsg.getVerifyCode());
        intent.putExtra("VIDEO_TITLE",videoMsg.getTitle());
        startActivity(intent);
    }


    //  初始化数据的Task
    private class TaskInit extends AsyncTask<Void,Boolean,Boolean>{

        /**
         * Kept in a field so onPostExecute, on the main thread, can read the result fetched in
         * doInBackground.
         */
        private MResult<List<AiDeviceInfoBean>> aiDeviceList;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The waiting dialog stays up for the whole request; onPostExecute hides it before
            // touching the list.
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {

            // Runs on a background thread; the rows are added to the adapter's list in
            // onPostExecute, on the main thread.
            aiDeviceList = mBusiness.getAiDeviceList(param);
            return aiDeviceList.getResult();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            hideWaitingDialog();

            // Rows are appended only when the call succeeded and returned data; on failure the
            // list keeps what it had, which after refresh or search is empty.
            if (aiDeviceList.getResult()){
                if (NullUtil.isNotNull(aiDeviceList.getData()))
                    aiDeviceInfoBeans.addAll(aiDeviceList.getData());
            }
            // Notified even on failure, so a list cleared before the request is redrawn empty.
            adapter.notifyDataSetChanged();

            if (isRefresh){
                refresh.finishRefresh();
            }else {
                refresh.finishLoadMore();
            }
        }
    }


    /**
     * Three nested levels: farmer rows here, shed rows in PengsheAdapter, camera cells in
     * VideoAdapter; the isOnOrOffLine flag set here governs all three.
     */
    public class AiDeviceInfoBeanAdapter extends BaseAdapter{

        private Context mContext;
        private List<AiDeviceInfoBean> beans;
        private boolean isOnOrOffLine;    //  是在线还是离线

        public AiDeviceInfoBeanAdapter(Context mContext, List<AiDeviceInfoBean> beans) {
            this.mContext = mContext;
            // Keeps the caller's list itself, so rows added to it show after notifyDataSetChanged.
            this.beans = beans;

        }

        public void setIsOnOrOffLine(boolean isOnOrOffLine){
            this.isOnOrOffLine = isOnOrOffLine;
        }

        @Override
        public int getCount() {
            return beans.size();
        }

        @Override
        public Object getItem(int i) {
            return beans.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            // Reuses the recycled row's holder when ListView passes a convertView, and creates a
            // holder only for newly inflated rows.
            ViewHolder holder = null;
            if (convertView == null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_ai_device_layout,parent,false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder)convertView.getTag();
            }

            AiDeviceInfoBean bean = beans.get(i);
            holder.tvFarmer.setText(bean.getFarmername());

            // A fresh shed adapter is built on every bind, since a recycled row may have shown
            // another farmer's sheds.
            PengsheAdapter adapter = new PengsheAdapter(bean.getItems());
            holder.lvPenshe.setAdapter(adapter);

            return convertView;
        }


        private class PengsheAdapter extends BaseAdapter{

            private List<AiDeviceInfoBean.ItemsBeanX> beanXES;

            public PengsheAdapter(List<AiDeviceInfoBean.ItemsBeanX> beanXES) {
                this.beanXES = beanXES;
            }

            @Override
            public int getCount() {
                return beanXES.size();
            }

            @Override
            public Object getItem(int i) {
                return beanXES.get(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int i, View convertView, ViewGroup parent) {
                // Inflates a new view on each call, ignoring convertView. The ViewHolder here is
                // PengsheAdapter.ViewHolder, which shadows the outer one of the same name.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_item_ai_device_pengshe_layout,null);
                ViewHolder holder = new ViewHolder(convertView);

                AiDeviceInfoBean.ItemsBeanX bean = beanXES.get(i);
                holder.tvPengshe.setText(bean.getFarmname());

                VideoAdapter adapter = new VideoAdapter(bean.getItems());
                holder.gvVideo.setAdapter(adapter);
                holder.gvVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        if (isOnOrOffLine) {
                            AiDeviceInfoBean.ItemsBeanX.ItemsBean itemsBean = bean.getItems().get(i);
                            videoPlayer(new VideoMsg(itemsBean.getCode(), itemsBean.getVerifycode(), itemsBean.getControlposition()));
                            // Besides opening playback, stores the serial and verify code in the
                            // static MSystemSetting fields.
                            MSystemSetting.DEVICE_SERIAL = itemsBean.getCode();
                            MSystemSetting.VERIFY_CODE = itemsBean.getVerifycode();
                        }else{
                            // Offline lists show a toast instead of opening playback.
                            Toast.makeText(mContext,"设备离线，无法查看视频",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                return convertView;
            }

            private class ViewHolder{

                TextView tvPengshe;
                NoScrollGridview gvVideo;

                ViewHolder(View view){
                    tvPengshe = (TextView)view.findViewById(R.id.tv_pengshe);
                    gvVideo = (NoScrollGridview)view.findViewById(R.id.gv_video);
                }
            }

            private class VideoAdapter extends BaseAdapter{

                List<AiDeviceInfoBean.ItemsBeanX.ItemsBean> beans;

                public VideoAdapter(List<AiDeviceInfoBean.ItemsBeanX.ItemsBean> beans) {
                    this.beans = beans;
                }

                @Override
                public int getCount() {
                    return beans.size();
                }

                @Override
                public Object getItem(int i) {
                    return beans.get(i);
                }

                @Override
                public long getItemId(int i) {
                    return i;
                }

                @Override
                public View getView(int i, View convertView, ViewGroup parent) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_item_item_ai_device_video,null);
                    // Resolves to VideoAdapter.ViewHolder, the innermost class of that name.
                    ViewHolder holder = new ViewHolder(convertView);

                    AiDeviceInfoBean.ItemsBeanX.ItemsBean bean = beans.get(i);
                    holder.tvVideoName.setText(bean.getControlposition());

                    // Online cells get the online camera icon and a visible play marker. Offline
                    // cells use INVISIBLE, so the marker keeps its space in the layout.
                    if (isOnOrOffLine) {
                        Picasso.with(mContext).load(R.drawable.ic_online_jiankong).into(holder.imgVideo);
                        holder.img_play.setVisibility(View.VISIBLE);
                    }else{
                        Picasso.with(mContext).load(R.drawable.ic_offline_jiankong).into(holder.imgVideo);
                        holder.img_play.setVisibility(View.INVISIBLE);
                    }

                    return convertView;
                }

                private class ViewHolder{

                    TextView tvVideoName;
                    ImageView imgVideo;
                    ImageView img_play;

                    ViewHolder(View view){
                        tvVideoName = (TextView)view.findViewById(R.id.tv_video_name);
                        imgVideo = (ImageView)view.findViewById(R.id.img_video);
                        img_play = (ImageView)view.findViewById(R.id.img_play);
                    }
                }
            }
        }


        private class ViewHolder{

            TextView tvFarmer;
            NoScrollListview lvPenshe;

            ViewHolder(View view){
                tvFarmer = (TextView)view.findViewById(R.id.tv_farmer_name);
                lvPenshe = (NoScrollListview)view.findViewById(R.id.lv_pengshe);
            }
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
