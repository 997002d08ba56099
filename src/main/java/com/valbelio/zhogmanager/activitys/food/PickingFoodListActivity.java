/*
 * Shows the paged list of picking records for the contract passed in as the "contractID4Web"
 * extra, each row expandable to show its supplier, user, items, amounts and photos. onCreate wires
 * pull-to-refresh: a pull-down runs TaskRefreshToDown to reload page 1, and a pull-up runs
 * TaskRefreshToUp to fetch the next page and append it. Both tasks write the response into the
 * shared field httpResultPickingFood off the main thread and read it back in onPostExecute, where
 * recordList, the adapter and the visibility of the list and the empty hint are updated.
 * UseDrugRecordAdapter draws each record and gives it a nested Adapter4Drug that shows each item's
 * amounts in a main unit and a sub unit. The modify icon opens PickingFoodEditActivity for a
 * result, and a RESULT_OK reply clears the list and reloads page 1.
 */
package com.valbelio.zhogmanager.activitys.food;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbelio.mitch.ui.refreshlistview.RefreshableView;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.ShowPictureActivity;
import com.valbelio.zhogmanager.adapter.Adapter4Photo;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.custom.NoScrollListview;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.model.pickingFood.FoodInfo;
import com.valbelio.zhogmanager.model.pickingFood.HttpResultPickingFood;
import com.valbelio.zhogmanager.model.pickingFood.PickingFood;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.NullUtil;
import com.valbelio.zhogmanager.util.PhotoUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：领用
 */
public class PickingFoodListActivity extends BaseActivity {
    private ImageView mButtonLeft = null;                            //退出
    private TextView tv_null;                                        //无数据提示

    /**
     * Obtained from MBusinessManager.getInstance() in onCreate; used for the page requests in the
     * tasks and for date formatting in getView.
     */
    private IBusiness mBusiness = null; //业务
    /**
     * Read once from the "contractID4Web" intent extra and passed unchanged to every page request
     * and every edit intent, so a missing extra travels on as null.
     */
    private String mContractID4WebInput = null;                      //合同编号
    /**
     * Holds only the most recent server response, written in doInBackground and read on the main
     * thread in onPostExecute by the same task.
     */
    private HttpResultPickingFood httpResultPickingFood = null;

    private UseDrugRecordAdapter useDrugRecordAdapter = null;

    /**
     * 1-based index of the page last asked for: reset to 1 by every pull-down, advanced by one per
     * pull-up.
     */
    private int pageNum = 1;
    /**
     * Records per request, sent with pageNum to getPickingFoods.
     */
    private int pageSize = 10;

    private RefreshableView mRefresh = null;

    /**
     * Every record shown so far, null until a load succeeds. After a load it is the very list
     * object from the response, and the adapter keeps the same reference, so an append to it in
     * TaskRefreshToUp also changes the adapter's data.
     */
    private List<PickingFood> recordList = null;

    /**
     * Request code for the edit screen; only this code triggers a reload in onActivityResult.
     */
    private static final int C_REQUEST_CODE_PICKING_FOOD_RECORD = 0x01;

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every setup step sits in this one try block, so a failure part way leaves the later
        // views unwired and no first load is started.
        try {
            setContentView(R.layout.activity_picking_food_list);

            mButtonLeft = (ImageView) findViewById(R.id.imageView_left);

            mRefresh = (RefreshableView) findViewById(R.id.refreshableView);
            tv_null = (TextView) findViewById(R.id.tv_null);
            // A pull-down empties the adapter before reloading page 1, so the old rows disappear
            // at once; a pull-up leaves them and appends the next page.
            mRefresh.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {

                @Override
                public void onRefresh() {
                    useDrugRecordAdapter.clear();
                    new TaskRefreshToDown().execute();
                }

                @Override
                public void onLoadMore() {
                    new TaskRefreshToUp().execute();
                }
            }, 0);

            // The adapter must exist before the first TaskRefreshToDown below, whose onPostExecute
            // hands it the records.
            useDrugRecordAdapter = new UseDrugRecordAdapter(this);
            mRefresh.setAdapter(useDrugRecordAdapter); //设置adapter
            // The list stays hidden until a load reports at least one record; when none arrive
            // tv_null is shown in its place.
            mRefresh.setVisibility(View.GONE); //隐藏
            mRefresh.setLoadMoreText(R.string.public_refresh_null); //全部加载完毕

            mContractID4WebInput = getIntent().getStringExtra("contractID4Web");

            mBusiness = MBusinessManager.getInstance();


            // Back returns RESULT_OK to the caller no matter what happened on this screen.
            mButtonLeft.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            });

            // First load of page 1; its onPostExecute decides whether the list or the empty hint
            // is shown.
            new TaskRefreshToDown().execute();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        // A task still running after this hits a null mBusiness in doInBackground; its catch block
        // then makes it return false.
        super.onDestroy();

        mButtonLeft = null;
        mBusiness = null;
        mContractID4WebInput = null;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK from the edit screen reloads. The list is emptied first, then page 1 is
        // fetched again, which also resets pageNum to 1.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case C_REQUEST_CODE_PICKING_FOOD_RECORD: {
                if (resultCode == RESULT_OK) {
                    try {
                        //刷新数据
                        useDrugRecordAdapter.clear();
                        new TaskRefreshToDown().execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            break;
        }
    }

    //下拉刷新
    private class TaskRefreshToDown extends AsyncTask<Void, Integer, Boolean> {


        /**
         * If the waiting dialog cannot be shown the task is cancelled, and AsyncTask then calls
         * onCancelled instead of onPostExecute, so the list is not updated on this run.
         */
        @Override
        protected void onPreExecute() {
            try {
                showWaitingDialog(false);
            } catch (Exception e) {
                e.printStackTrace();
                cancel(true);
            }
        }

        /**
         * Runs off the main thread. It resets pageNum to 1 and stores the response in the shared
         * field instead of returning it; only an exception turns the result false.
         */
        @Override
        protected Boolean doInBackground(Void... params) {
            Boolean bResult = true;
            try {

                pageNum = 1;
                //重新查询数据
                httpResultPickingFood = mBusiness.getPickingFoods(mContractID4WebInput, pageNum, pageSize);


            } catch (Exception e) {
                e.printStackTrace();
                bResult = false;
            }
            return bResult;
        }

        /**
         * On success recordList is replaced by the response data, or by a new empty list when the
         * response or its data is null. On failure recordList keeps its previous contents and the
         * adapter is not touched here.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            try {
                if (result != null && result) {
                    recordList = new ArrayList<PickingFood>();
                    if (httpResultPickingFood != null && httpResultPickingFood.getData() != null) {
                        recordList = httpResultPickingFood.getData();
                    }

                    //刷新ADAPTER
                    useDrugRecordAdapter.setData(recordList);
                }
                // Visibility follows recordList and not the adapter: at least one record shows the
                // list, and otherwise the empty hint is shown.
                if (recordList != null && !recordList.isEmpty()) {
                    mRefresh.setVisibility(View.VISIBLE);
                    tv_null.setVisibility(View.GONE);
                } else {
                    mRefresh.setVisibility(View.GONE);
                    tv_null.setVisibility(View.VISIBLE);
                }

                // Also reached after a failed load, so the pull-down state of the view ends either
                // way.
                mRefresh.finishRefreshing();
                mRefresh.setLoadMoreText(R.string.public_refresh_null); //全部加载完毕
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Hidden in finally so that an exception above cannot leave the dialog on screen.
                hideWaitingDialog();
            }
            super.onPostExecute(result);
        }

    }

    //上拉加载更多
    private class TaskRefreshToUp extends AsyncTask<Void, Integer, Boolean> {


        /**
         * Fetches the next page without a waiting dialog and with no finishRefreshing call
         * afterwards.
         */
        @Override
        protected Boolean doInBackground(Void... params) {
            Boolean bResult = true;
            boolean advanced = false;
            try {

                // The page only advances once recordList exists. Example: after pages 1 and 2 are
                // loaded, pageNum 2 becomes 3 for this request. Before any successful load pageNum
                // stays as it is, so the same page is asked for again.
                if (recordList != null) {
                    pageNum = pageNum + 1;
                    advanced = true;
                }
                //重新查询数据
                httpResultPickingFood = mBusiness.getPickingFoods(mContractID4WebInput, pageNum, pageSize);


            } catch (Exception e) {
                e.printStackTrace();
                bResult = false;
            }
            // A failed request puts pageNum back so the next pull-up asks for the same page again.
            if (advanced && (!bResult || httpResultPickingFood == null || !httpResultPickingFood.isResult())) {
                pageNum = pageNum - 1;
            }
            return bResult;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {

                // Only a non-empty page is appended. An empty page leaves pageNum
                // already advanced, so the next pull-up asks for the page after it.
                if (result != null && result
                        && httpResultPickingFood != null && httpResultPickingFood.getData() != null && !httpResultPickingFood.getData().isEmpty()) {

                    // A first non-empty page becomes recordList itself; later pages are added to
                    // that same list object, which the adapter already holds.
                    if (recordList == null) {
                        recordList = httpResultPickingFood.getData();
                    } else {
                        recordList.addAll(httpResultPickingFood.getData());
                    }

                    // setData also resets the expansion map, so after an append only the first row
                    // is expanded again.
                    useDrugRecordAdapter.setData(recordList);
                }

                // Same visibility rule as the pull-down task, applied whether or not anything was
                // appended.
                if (recordList != null && !recordList.isEmpty()) {
                    mRefresh.setVisibility(View.VISIBLE);
                    tv_null.setVisibility(View.GONE);
                } else {
                    mRefresh.setVisibility(View.GONE);
                    tv_null.setVisibility(View.VISIBLE);
                }
                mRefresh.setLoadMoreText(R.string.public_refresh_null); //全部加载完毕
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }

    }

    /**
     * 领用历史记录适配器
     */
    private class UseDrugRecordAdapter extends BaseAdapter {

        /**
         * Used to inflate rows, to build the nested item and photo adapters and the photo viewer
         * intent, and finished when a row fails to bind.
         */
        private Activity mActivity = null;

        /**
         * After setData this is the caller's own list object; clear replaces it with a new empty
         * list instead of emptying the old one.
         */
        private List<PickingFood> mListData = null;

        /**
         * Expansion state keyed by row position, not by record. A position missing from the map
         * counts as collapsed.
         */
        private Map<Integer, Boolean> mMapShowStatus = null; //item展开/收缩状态集合

        public UseDrugRecordAdapter(Activity activity) {

            mActivity = activity;

            mMapShowStatus = new HashMap<Integer, Boolean>();
        }

        /**
         * Replaces the data and resets expansion so only position 0 is open, then redraws the
         * list.
         */
        public void setData(List<PickingFood> list) {

            mListData = list;

            //重置所有item展开
            mMapShowStatus.clear();
            mMapShowStatus.put(0, true); //设置第一个展开

            //更新列表
            notifyDataSetChanged();
        }

        /**
         * Empties the list at once, for example just before a reload, with the same expansion
         * reset as setData.
         */
        public void clear() {

            mListData = new ArrayList<PickingFood>();
            //重置所有item展开
            mMapShowStatus.clear();
            mMapShowStatus.put(0, true); //设置第一个展开

            //更新列表
            notifyDataSetChanged();
        }

        /*
         * (non-Javadoc)
         *
         * @see android.widget.Adapter#getCount()
         */
        @Override
        public int getCount() {
            // A null list counts as zero rows.
            if (mListData == null) {
                return 0;
            } else {
                return mListData.size();
            }
        }

        /*
         * (non-Javadoc)
         *
         * @see android.widget.Adapter#getItem(int)
         */
        @Override
        public PickingFood getItem(int position) {
            // A null list or an out-of-range position is caught here and gives null instead of
            // throwing.
            PickingFood result = null;

            try {
                result = mListData.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        /*
         * (non-Javadoc)
         *
         * @see android.widget.Adapter#getItemId(int)
         */
        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        /*
         * (non-Javadoc)
         *
         * @see android.widget.Adapter#getView(int, android.view.View,
         * android.view.ViewGroup)
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Binds one record row. Expansion, status label and icon visibility are set again on
            // every call, because convertView may be a recycled row still showing another record's
            // state.
            View result = null;

            try {
                ViewHolder holder = null;

                // A new row looks up its child views once and keeps them in a ViewHolder tag; a
                // recycled row reads that tag back.
                if (convertView == null) {
                    holder = new ViewHolder();

                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.list_item_picking_food_detail, null);

                    holder.layoutTitleExpansion = (LinearLayout) convertView
                            .findViewById(R.id.layout_top_expansion);
                    holder.imageViewExpansionDate = (ImageView) convertView
                            .findViewById(R.id.imageView_expansion_date);
                    holder.textViewExpansionDate = (TextView) convertView
                            .findViewById(R.id.textView_expansion_date);
                    holder.textViewExpansionDstatus = (TextView) convertView
                            .findViewById(R.id.textView_expansion_dstatus);
                    holder.imageViewExpansionModify = (ImageView) convertView
                            .findViewById(R.id.imageView_expansion_modify);
                    holder.imageViewExpansionDelete = (ImageView) convertView
                            .findViewById(R.id.imageView_expansion_delete);
                    holder.layoutTitleClose = (LinearLayout) convertView
                            .findViewById(R.id.layout_top_close);
                    holder.imageViewCloseDate = (ImageView) convertView
                            .findViewById(R.id.imageView_close_date);
                    holder.textViewCloseDate = (TextView) convertView
                            .findViewById(R.id.textView_close_date);
                    holder.textViewCloseDstatus = (TextView) convertView
                            .findViewById(R.id.textView_close_dstatus);
                    holder.imageViewCloseDown = (ImageView) convertView
                            .findViewById(R.id.imageView_close_down);
                    holder.layoutContent = (LinearLayout) convertView
                            .findViewById(R.id.layout_content);
                    holder.textView_rsuplier = (TextView) convertView.findViewById(R.id.textView_rsuplier);
                    holder.textView_username = (TextView) convertView.findViewById(R.id.textView_username);
                    holder.listView = (NoScrollListview) convertView.findViewById(R.id.listView);
                    holder.textView_amount = (TextView) convertView.findViewById(R.id.textView_amount);
                    holder.textView_remark = (TextView) convertView.findViewById(R.id.textView_remark);
                    holder.layout_photo = (LinearLayout) convertView.findViewById(R.id.layout_photo);
                    holder.gridView_photo = (NoScrollGridview) convertView.findViewById(R.id.gridView_photo);

                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                //获取展开状态
                Boolean expansionStatus = mMapShowStatus
                        .get(position);

                //展开/收缩
                if (expansionStatus != null && expansionStatus) {
                    //展开
                    holder.layoutTitleExpansion.setVisibility(View.VISIBLE);
                    // Expanded shows the expanded header and the content; collapsed shows only the
                    // collapsed header, so exactly one header is visible.
                    holder.layoutTitleClose.setVisibility(View.GONE);
                    holder.layoutContent.setVisibility(View.VISIBLE);
                } else {
                    //收缩
                    holder.layoutTitleExpansion.setVisibility(View.GONE);
                    holder.layoutTitleClose.setVisibility(View.VISIBLE);
                    holder.layoutContent.setVisibility(View.GONE);
                }

                // Unlike getItem this lookup is not guarded; an exception falls to the outer
                // catch, which finishes the activity. In the status chain below only the "6" and
                // "7" branches hide the modify icon, and every other status, unknown ones
                // included, leaves it visible and puts the same label on both headers.
                final PickingFood record = mListData.get(position);

                //根据不同的状态，显示不同图标
                if ("C20".equalsIgnoreCase(record.getDstatus())) {//领用-状态：
                    //已验收
                    holder.textViewCloseDstatus
                            .setText(getString(R.string.static_checked));
                    holder.textViewExpansionDstatus
                            .setText(getString(R.string.static_checked));

                    //可以编辑
                    holder.imageViewExpansionModify.setVisibility(View.VISIBLE);
                } else if ("6".equalsIgnoreCase(record.getDstatus())) {//未结算
                    holder.textViewCloseDstatus
                            .setText(getString(R.string.static_contract_state_unstatement));
                    holder.textViewExpansionDstatus
                            .setText(getString(R.string.static_contract_state_unstatement));
                    //不能编辑
                    holder.imageViewExpansionModify.setVisibility(View.GONE);
                } else if ("7".equalsIgnoreCase(record.getDstatus())) {//已结算
                    holder.textViewCloseDstatus
                            .setText(getString(R.string.static_contract_state_statement));
                    holder.textViewExpansionDstatus
                            .setText(getString(R.string.static_contract_state_statement));
                    //不能编辑
                    holder.imageViewExpansionModify.setVisibility(View.GONE);
                } else if ("C30".equalsIgnoreCase(record.getDstatus())) {//拒收
                    holder.textViewCloseDstatus
                            .setText(getString(R.string.recv_4_record_state_value_reject));
                    holder.textViewExpansionDstatus
                            .setText(getString(R.string.recv_4_record_state_value_reject));

                    //可以编辑
                    holder.imageViewExpansionModify.setVisibility(View.VISIBLE);
                } else if ("C10".equalsIgnoreCase(record.getDstatus())) {//草稿
                    holder.textViewCloseDstatus
                            .setText(getString(R.string.static_uncheck));
                    holder.textViewExpansionDstatus
                            .setText(getString(R.string.static_uncheck));
                    //可以编辑
                    holder.imageViewExpansionModify.setVisibility(View.VISIBLE);
                } else {//其他情况
                    holder.textViewCloseDstatus
                            .setText(getString(R.string.recv_4_record_state_value_other));
                    holder.textViewExpansionDstatus
                            .setText(getString(R.string.recv_4_record_state_value_other));
                    //可以编辑
                    holder.imageViewExpansionModify.setVisibility(View.VISIBLE);
                }


                // Both headers show the same pick date, formatted by mBusiness with the pattern
                // yyyy-MM-dd.
                holder.textViewCloseDate.setText(mBusiness.DateLong2String("yyyy-MM-dd", record.getPickdate()));
                holder.textViewExpansionDate.setText(mBusiness.DateLong2String("yyyy-MM-dd", record.getPickdate()));

                holder.textView_rsuplier.setText(record.getRsuplier());

                //领用人
                String username = record.getUsername();
                // A missing username and the literal text "null" both show as an empty field.
                if (NullUtil.isNull(username) || username.equals("null")) {
                    holder.textView_username.setText("");
                } else {
                    holder.textView_username.setText(username);
                }

                holder.textView_remark.setText(record.getRemark());
                holder.textView_amount.setText(record.getDelFlag());

                //物料列表
                List<FoodInfo> peopleList = record.getItemsList();
                // A new Adapter4Drug is built on every bind for this record's own item list.
                final Adapter4Drug adapter4Drug = new Adapter4Drug(mActivity);
                adapter4Drug.setData(peopleList);
                holder.listView.setAdapter(adapter4Drug);//listView绑定adapter

                //图片加载：
                String photos = record.getPhoto();
                Log.d("cc", "photos=" + photos);

                List<String> stringList = null;

                // Photo names arrive as one semicolon-separated string. Example: "a.jpg;b.jpg"
                // gives two entries, and because String.split drops trailing empty pieces,
                // "a.jpg;" gives one. A null or empty string leaves stringList null, which hides
                // the photo area.
                if (photos != null && photos.length() > 0) {
                    String[] pp = photos.split(";");
                    stringList = Arrays.asList(pp);
                }

                final List<PictureInfo> photoList = new ArrayList<>();

                if (stringList != null && !stringList.isEmpty()) {
                    Log.d("cc", "photoNameList.size=" + stringList.size());

                    holder.layout_photo.setVisibility(View.VISIBLE);

                    // Each entry keeps its raw text as the picture name, and its path comes from
                    // PhotoUtil.photo2PhotoUrl.
                    for (String p : stringList) {
                        PictureInfo pictureInfo = new PictureInfo();
                        pictureInfo.setName(p);
                        pictureInfo.setPath(PhotoUtil.photo2PhotoUrl(p));

                        photoList.add(pictureInfo);
                    }

                    //设置数据源
                    final Adapter4Photo adapter4Photo = new Adapter4Photo(mActivity);
                    adapter4Photo.setData(photoList);
                    holder.gridView_photo.setAdapter(adapter4Photo);
                    // The listener holds this row's own photoList, so a tap opens the picture at
                    // that index in ShowPictureActivity, with its path as the "picture" extra.
                    holder.gridView_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int pos, long id) {
                            try {
                                PictureInfo pictureInfo = photoList.get(pos);
                                Intent showPictureIntent = new Intent(mActivity,
                                        ShowPictureActivity.class);
                                showPictureIntent.putExtra("picture", pictureInfo.getPath());
                                mActivity.startActivity(showPictureIntent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    holder.layout_photo.setVisibility(View.GONE);
                }


                //监听
                final ViewHolder finalViewHolder = holder;
                // Both headers share this toggle. It flips the views of the holder captured at
                // bind time and stores the new state under this position without calling
                // notifyDataSetChanged, so only this row changes.
                View.OnClickListener bottomOnClickListener = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            //获取展开状态
                            Boolean expansionStatus = mMapShowStatus
                                    .get(position);

                            if (expansionStatus != null && expansionStatus) {
                                //展开 --> 收缩
                                finalViewHolder.layoutTitleExpansion.setVisibility(View.GONE);
                                finalViewHolder.layoutTitleClose.setVisibility(View.VISIBLE);
                                finalViewHolder.layoutContent.setVisibility(View.GONE);

                                //更新收缩状态
                                mMapShowStatus.put(position, false);
                            } else {
                                //收缩 --> 展开
                                finalViewHolder.layoutTitleExpansion.setVisibility(View.VISIBLE);
                                finalViewHolder.layoutTitleClose.setVisibility(View.GONE);
                                finalViewHolder.layoutContent.setVisibility(View.VISIBLE);

                                //更新收缩状态
                                mMapShowStatus.put(position, true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };

                holder.layoutTitleClose.setOnClickListener(bottomOnClickListener);
                holder.layoutTitleExpansion.setOnClickListener(bottomOnClickListener);


                // Opens the edit screen with the contract id and the whole record as the
                // serializable "data" extra. It is started for a result so that a RESULT_OK reply
                // reloads the list in onActivityResult.
                holder.imageViewExpansionModify.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            //跳转到编辑界面
                            Intent intent = new Intent(PickingFoodListActivity.this, PickingFoodEditActivity.class);
                            intent.putExtra("contractID4Web", mContractID4WebInput);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", record);
                            intent.putExtras(bundle);

                            startActivityForResult(intent, C_REQUEST_CODE_PICKING_FOOD_RECORD);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // Reached only when every step above succeeded; after a failure the activity is
                // finished and null is returned for the row.
                result = convertView;
            } catch (Exception e) {
                e.printStackTrace();

                mActivity.finish();
            }

            return result;
        }

        /**
         * Keeps the views of one inflated row so that binding a recycled row needs no findViewById
         * lookups.
         */
        class ViewHolder {
            public LinearLayout layoutTitleExpansion = null;
            public ImageView imageViewExpansionDate = null;
            public TextView textViewExpansionDate = null;
            public TextView textViewExpansionDstatus = null;
            public ImageView imageViewExpansionModify = null;
            public ImageView imageViewExpansionDelete = null;
            public LinearLayout layoutTitleClose = null;
            public ImageView imageViewCloseDate = null;
            public TextView textViewCloseDate = null;
            public TextView textViewCloseDstatus = null;
            public ImageView imageViewCloseDown = null;
            public LinearLayout layoutContent = null;


            TextView textView_rsuplier = null;//供应商
            TextView textView_username = null;//领用人
            TextView textView_amount = null;//领用总额
            TextView textView_remark = null;//备注
            NoScrollListview listView = null;

            LinearLayout layout_photo = null;
            Adapter4Drug adapter4Drug = null;
            NoScrollGridview gridView_photo = null;

        }
    }

    /**
     * 初始化异步任务对象
     *
     */
    private class TaskInit extends AsyncTask<Void, Integer, Boolean> {

        /**
         * Another page-1 loader. It hands the records to the adapter from doInBackground itself
         * and afterwards only shows or hides the list, leaving tv_null as it is.
         */
        @Override
        protected void onPreExecute() {
            try {
                showWaitingDialog(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            Boolean bResult = true;
            try {

                // Like the pull-down task it restarts paging at page 1, and it sets recordList to
                // a new empty list before checking the response.
                pageNum = 1;
                httpResultPickingFood = mBusiness.getPickingFoods(mContractID4WebInput, pageNum, pageSize);

                recordList = new ArrayList<PickingFood>();
                if (httpResultPickingFood != null && httpResultPickingFood.getData() != null) {
                    recordList = httpResultPickingFood.getData();
                    useDrugRecordAdapter.setData(recordList);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bResult = false;
            }
            return bResult;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                // A false result is turned into an exception only to skip the visibility update;
                // finally still hides the dialog.
                if (!result) {
                    throw new Exception("");
                }

                if (recordList != null && !recordList.isEmpty()) {
                    mRefresh.setVisibility(View.VISIBLE);
                } else {
                    mRefresh.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                //取消加载框
                hideWaitingDialog();
            }
            super.onPostExecute(result);
        }

    }

    /**
     * Lists the items of one record, each amount shown in the main unit and again in the sub unit.
     */
    private class Adapter4Drug extends BaseAdapter {

        private Activity mActivity = null;

        /**
         * Set by reference from the record's item list; null shows no rows.
         */
        private List<FoodInfo> mListData = null;

        public Adapter4Drug(Activity activity) {
            mActivity = activity;
        }

        public void setData(List<FoodInfo> list) {
            mListData = list;

            //更新列表
            notifyDataSetChanged();
        }

        /*
         * (non-Javadoc)
         *
         * @see android.widget.Adapter#getCount()
         */
        @Override
        public int getCount() {
            if (mListData == null) {
                return 0;
            } else {
                return mListData.size();
            }
        }

        /*
         * (non-Javadoc)
         *
         * @see android.widget.Adapter#getItem(int)
         */
        @Override
        public FoodInfo getItem(int position) {
            FoodInfo result = null;

            try {
                result = mListData.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        /*
         * (non-Javadoc)
         *
         * @see android.widget.Adapter#getItemId(int)
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }

        /*
         * (non-Javadoc)
         *
         * @see android.widget.Adapter#getView(int, android.view.View,
         * android.view.ViewGroup)
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View result = null;

            try {
                ViewHolder holder = null;

                if (convertView == null) {
                    holder = new ViewHolder();

                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.list_item_picking_food_detail_item, null);
                    holder.textView_feedtypename = (TextView) convertView.findViewById(R.id.textView_feedtypename);
                    holder.textView_feedname = (TextView) convertView.findViewById(R.id.textView_feedname);
                    holder.textView_send_unit1 = (TextView) convertView.findViewById(R.id.textView_send_unit1);
                    holder.textView_send1 = (TextView) convertView.findViewById(R.id.textView_send1);
                    holder.textView_send_unit2 = (TextView) convertView.findViewById(R.id.textView_send_unit2);
                    holder.textView_send2 = (TextView) convertView.findViewById(R.id.textView_send2);

                    holder.textView_receive_unit1 = (TextView) convertView.findViewById(R.id.textView_receive_unit1);
                    holder.textView_receive1 = (TextView) convertView.findViewById(R.id.textView_receive1);

                    holder.textView_receive_unit2 = (TextView) convertView.findViewById(R.id.textView_receive_unit2);
                    holder.textView_receive2 = (TextView) convertView.findViewById(R.id.textView_receive2);

                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                FoodInfo foodInfo = mListData.get(position);

                //主副单位：
                Double amount = Arith.parseD(foodInfo.getSendamount());//发货量
                // convertunit is expected as two parts joined by a colon, such as "1:10", which
                // splits into "1" and "10" and goes to Arith.div as second part over first. Any
                // other shape, such as "10" with no colon, keeps convert at its default of 1.
                String convertunit = foodInfo.getConvertunit();
                double convert = 1d;
                if (!TextUtils.isEmpty(convertunit)) {
                    String[] convertUnit = convertunit.split(":");
                    if (convertUnit != null && convertUnit.length == 2) {
                        String oneUnit = convertUnit[0];
                        String twoUnit = convertUnit[1];
                        convert = Arith.div(Arith.parseD(twoUnit), Arith.parseD(oneUnit));
                    }
                }
                // The sub-unit amounts are the main amounts passed through Arith.div with convert
                // and 2.
                double amount2 = Arith.div(amount, convert, 2);

                double receiveAmount = Arith.parseD(foodInfo.getAmount());
                double receiveAmount2 = Arith.div(receiveAmount, convert, 2);

                String mainunit = foodInfo.getMainunit();
                String subunit = foodInfo.getSubunit();


                holder.textView_feedtypename.setText(foodInfo.getFeedtypename());

                holder.textView_feedname.setText(foodInfo.getFeedname());

                //设置单位
                holder.textView_send_unit1.setText("发货量(" + mainunit + "):");
                // The unit strings are joined into the labels as they are, so a null unit shows as
                // the text "null".
                holder.textView_send_unit2.setText("发货量(" + subunit + "):");

                holder.textView_receive_unit1.setText("实收量(" + mainunit + "):");
                holder.textView_receive_unit2.setText("实收量(" + subunit + "):");

                //设置量
                holder.textView_send1.setText(String.format("%.02f", amount));
                // "%.02f" gives two decimals in the default locale, for example 2.5 shows as 2.50.
                holder.textView_send2.setText(String.format("%.02f", amount2));

                // A received amount of exactly 0 leaves both received fields blank instead of
                // showing 0.00.
                if (receiveAmount == 0) {
                    holder.textView_receive1.setText("");
                    holder.textView_receive2.setText("");
                } else {
                    holder.textView_receive1.setText(String.format("%.02f", receiveAmount));
                    holder.textView_receive2.setText(String.format("%.02f", receiveAmount2));
                }

                result = convertView;
            } catch (Exception e) {
                e.printStackTrace();

                // A failed bind of any item row ends the whole activity and returns null for the
                // row.
                mActivity.finish();
            }

            return result;
        }

        /**
         * Keeps the text views of one item row so that a recycled row is bound without new
         * lookups.
         */
        class ViewHolder {
            TextView textView_feedtypename = null;
            TextView textView_feedname = null;
            TextView textView_send_unit1 = null;
            TextView textView_send1 = null;
            TextView textView_send_unit2 = null;
            TextView textView_send2 = null;
            TextView textView_receive_unit1 = null;
            TextView textView_receive1 = null;
            TextView textView_receive_unit2 = null;
            TextView textView_receive2 = null;
        }
    }

}
