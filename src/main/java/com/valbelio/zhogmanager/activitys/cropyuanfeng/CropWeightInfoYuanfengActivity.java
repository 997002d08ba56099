/*
 * Shows a contract's list of sale and weighing records, loaded page by page from
 * IBusiness.getSaleInfo and appended to one shared list that MyAdapter displays. TaskGetDrugList
 * fetches a page on a background thread and appends it on the main thread; refresh, a delete that
 * succeeds, and every return from a started activity reset pageNum to 1 and clear the list before
 * starting a new task, while load-more only increments pageNum. Each row collapses or expands, and
 * when expanded it shows a nested AdapterDrug list of line items with tare, gross and deduction
 * photo grids. Modify and delete are refused for records dated before a lock time. The two add
 * buttons open the add screens with a type chosen from a two-entry picker.
 */
package com.valbelio.zhogmanager.activitys.cropyuanfeng;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.cropliyuan.HttpResultSaleInfo;
import com.valbelio.zhogmanager.activitys.cropliyuan.SaleResult;
import com.valbelio.zhogmanager.activitys.cropliyuan.SaleResultItem;
import com.valbelio.zhogmanager.activitys.function.ShowPictureActivity;
import com.valbelio.zhogmanager.adapter.Adapter4Photo;
import com.valbelio.zhogmanager.adapter.Adapter4PhotoSaleItem;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.custom.NoScrollListview;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.model.HttpResultBase;
import com.valbelio.zhogmanager.util.NullUtil;
import com.valbelio.zhogmanager.util.PhotoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CropWeightInfoYuanfengActivity extends BaseActivity {
    /**
     * Intent extra key for the feeder id. onCreate reads it into mFeederID4Web, and both add
     * screens receive it again under "feederID4Web".
     */
    public static final String C_PARAM_INPUT_FEEDER_ID_4_WEB = "feeder_id_4_web";
    /**
     * Intent extra key for the contract id. It is the key that TaskGetDrugList sends to
     * getSaleInfo, and it is forwarded to the add screens under "contractID4Web".
     */
    public static final String C_PARAM_INPUT_CONTRACT_ID_4_WEB = "contract_id_4_web";

    private static final int C_REQUEST_CODE_ADD_RECV_FOOD_4_FEEDER_RECORD = 1;
    private static final int C_REQUEST_CODE_MODIFY_RECV_FOOD_4_FEEDER_RECORD = 2;
    private static final int C_REQUEST_CODE_ADD_CROP = 1;//新增销售

    private ImageView mImageViewLeft = null;

    private TextView mTextViewCaption = null;
    private ListView mListViewReceiveDrug = null;
    private Button mButtonAdd = null;
    /**
     * Serves both pull-to-refresh and pull-up load-more. TaskGetDrugList.onPostExecute ends both
     * spinner states after every fetch, whichever gesture started it.
     */
    private SmartRefreshLayout mRefresh = null;//刷新
    private Button mButtonAddSale;//新增销售

    private IBusiness mBusiness = null;

    private String mFeederID4Web = null;
    private String mContractID4Web = null;
    private boolean mBCanAdd = true;
    private String strContractDstatus;

    /**
     * Cutoff time in the same units as SaleResult.getSellingdate. Modify and delete refuse any
     * record whose selling date is strictly earlier than this value. It is read once in onCreate
     * from MSystemSetting.C_MAP_LOCK_TIME under the key "40".
     */
    private long lLockDate;
    /**
     * Read from the "timeincontractActivity" extra, which defaults to 1 when the extra is absent.
     * In the code shown it is only logged.
     */
    private long lTimeInActivity;
    /**
     * Single list instance that MyAdapter holds by reference after setData. Reloads change its
     * contents with clear and addAll and never replace it, so the adapter keeps seeing the current
     * data.
     */
    private List<SaleResult> receiveDrugList = new ArrayList<>();//销售
    private MyAdapter mSaleResultAdapter;//销售
    /**
     * 1-based page index that getSaleInfo reads when the background work runs. Refresh, delete
     * success and onActivityResult reset it to 1, and load-more increments it.
     */
    private int pageNum = 1;//销售页数
    private UserInfo userInfo;//登录用户数据
    /**
     * Number of records requested per page. With 20, the third load (pageNum 3) asks for the page
     * after the first 40 records.
     */
    private int pageSize = 20;//页大小

    /**
     * Non-null only while a delete confirmation dialog is showing. A second tap on a delete icon
     * returns early instead of stacking dialogs. Both dialog buttons reset it, and the dialog is
     * not cancelable, so it cannot be dismissed without clearing this field.
     */
    private AlertDialog.Builder mBuilder;

    /**
     * Wires the views, reads the intent extras, binds the adapter to the shared list and starts
     * the first page load. Any exception during setup is logged and the activity finishes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            //设定界面加载文件
            setContentView(R.layout.activity_crop_weight_info_yuanfeng);

            //获取界面控件
            mImageViewLeft = (ImageView) findViewById(R.id.imageView_left);
            mTextViewCaption = (TextView) findViewById(R.id.textView_caption);
            mTextViewCaption.setText("出栏详情");
            mListViewReceiveDrug = (ListView) findViewById(R.id.listView_send_drug);
            mRefresh = (SmartRefreshLayout) findViewById(R.id.refresh);//刷新
            mButtonAdd = (Button) findViewById(R.id.button_add);
            mButtonAddSale = (Button) findViewById(R.id.button_add_sale);
            mButtonAdd.setText("手工出栏");

            Intent intent = getIntent();
            mFeederID4Web = intent.getStringExtra(C_PARAM_INPUT_FEEDER_ID_4_WEB);
            mContractID4Web = intent.getStringExtra(C_PARAM_INPUT_CONTRACT_ID_4_WEB);
            // A missing extra falls back to 1 rather than 0.
            lTimeInActivity = intent.getLongExtra("timeincontractActivity", 1);
            Log.i("onCreateintent", "onCreate: " + mFeederID4Web + " " + mContractID4Web + " " + lTimeInActivity + " ");

            mBusiness = MBusinessManager.getInstance();
            // The list is replaced here, before setData on the adapter. After that point it must
            // only be mutated, never reassigned, or the adapter would keep showing the old
            // instance.
            receiveDrugList = new ArrayList<>();
            // Cached for the lifetime of the screen. Both the modify and delete handlers compare
            // each record's selling date against it.
            lLockDate = MSystemSetting.C_MAP_LOCK_TIME.get("40").longValue();

            // The back arrow goes through onBackPressed so the RESULT_OK set there also applies to
            // this exit.
            mImageViewLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            // Manual entry opens a two-item picker. The first item starts
            // CropWeightAddYuanfengActivity with type "1", and the second starts it with type "2".
            mButtonAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setItems(new String[]{"大磅工具", "小磅工具"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            // i is the index of the picked item in the two-element array. Any
                            // other value matches no case and does nothing.
                            switch (i) {
                                case 0:
                                    try {
                                        Intent intent = new Intent(CropWeightInfoYuanfengActivity.this, CropWeightAddYuanfengActivity.class);
                                        intent.putExtra("feederID4Web", mFeederID4Web);
                                        intent.putExtra("contractID4Web", mContractID4Web);
                                        intent.putExtra("type", "1");
                                        // Uses request code 20. onActivityResult reloads from page
                                        // 1 whatever code or result comes back, so the list
                                        // reflects any record just added.
                                        startActivityForResult(intent, 20);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case 1:
                                    try {
                                        Intent intent = new Intent(CropWeightInfoYuanfengActivity.this, CropWeightAddYuanfengActivity.class);
                                        intent.putExtra("feederID4Web", mFeederID4Web);
                                        intent.putExtra("contractID4Web", mContractID4Web);
                                        intent.putExtra("type", "2");
                                        startActivityForResult(intent, 20);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                            }
                        }
                    });
                    builder.create().show();
                }
            });

            //新增出猪
            mButtonAddSale.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setItems(new String[]{"大磅工具", "小磅工具"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            switch (i) {
                                case 0:
                                    try {
                                        Intent intent = new Intent(CropWeightInfoYuanfengActivity.this, CropWeightSaleAddYuanfengActivity.class);
                                        intent.putExtra("feederID4Web", mFeederID4Web);
                                        intent.putExtra("contractID4Web", mContractID4Web);
                                        intent.putExtra("type", "1");
                                        startActivityForResult(intent, 20);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case 1:
                                    try {
                                        Intent intent = new Intent(CropWeightInfoYuanfengActivity.this, CropWeightSaleAddYuanfengActivity.class);
                                        intent.putExtra("feederID4Web", mFeederID4Web);
                                        intent.putExtra("contractID4Web", mContractID4Web);
                                        intent.putExtra("type", "2");
                                        startActivityForResult(intent, 20);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                            }
                        }
                    });
                    builder.create().show();

                }
            });

            userInfo = mBusiness.GetUserInfo();

            // setData stores the shared list by reference and marks position 0 as expanded, so the
            // first row starts open.
            mSaleResultAdapter = new MyAdapter(this);
            mSaleResultAdapter.setData(receiveDrugList);
            mListViewReceiveDrug.setAdapter(mSaleResultAdapter);
            // Resetting pageNum and clearing the list happen on the main thread before the task
            // starts, so onPostExecute appends page 1 onto an empty list.
            mRefresh.setOnRefreshListener(new OnRefreshListener() {//刷新
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    pageNum = 1;
                    receiveDrugList.clear();
                    TaskGetDrugList taskGetSaleList = new TaskGetDrugList();
                    taskGetSaleList.execute();
                }
            });
            // Increments pageNum without clearing the list. The next page's records are appended
            // after the ones already shown.
            mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {//加载
                @Override
                public void onLoadMore(RefreshLayout refreshlayout) {
                    pageNum++;
                    TaskGetDrugList taskGetSaleList = new TaskGetDrugList();
                    taskGetSaleList.execute();
                }
            });
            // Initial load of page 1, which runs once when the screen is created.
            TaskGetDrugList taskGetDrugList = new TaskGetDrugList();
            taskGetDrugList.execute();
        } catch (Exception ex) {
            ex.printStackTrace();
            finish();
        }
    }

    /**
     * Drops references to views, the business object and the input ids. A TaskGetDrugList still
     * running keeps its own captured business reference (see mTaskBusiness).
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        //释放控件
        mTextViewCaption = null;
        mImageViewLeft = null;
        mListViewReceiveDrug = null;
        mButtonAdd = null;

        mBusiness = null;

        mFeederID4Web = null;
        mContractID4Web = null;
        mBCanAdd = false;
        strContractDstatus = null;
        lLockDate = 0;
        lTimeInActivity = 0;
    }

    /**
     * Runs after any activity started with startActivityForResult returns. That includes the add
     * screens, the edit screens and the outer photo viewer, and it applies for every request and
     * result code. Each time the list is reloaded from page 1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Same reset order as refresh: page 1 first, then clear, then fetch.
            pageNum = 1;
            receiveDrugList.clear();
            TaskGetDrugList taskGetDrugList = new TaskGetDrugList();

            taskGetDrugList.execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The result is set before super.onBackPressed() finishes the activity, so the caller receives
     * RESULT_OK on every back exit.
     */
    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    /**
     * Adapter for the sale records. Each row has a collapsed header, an expanded header and a
     * content block, and mMapShowStatus decides per position which of them are visible.
     */
    private class MyAdapter extends BaseAdapter {
        private Activity mActivity = null;
        private List<SaleResult> mListData = null;
        /**
         * Maps a list position to whether that row is expanded. A missing or false entry means
         * collapsed. Only setData clears it, and reloads change the list without calling setData,
         * so expansion follows the position rather than the record across reloads.
         */
        private Map<Integer, Boolean> mMapShowStatus = null;
        /**
         * Options from the "recycle_type" system code. getView looks up the option whose id equals
         * a record's recycle type and shows that option's name.
         */
        private final List<Option> mListHuishouleixing;

        public MyAdapter(Activity activity) {
            mActivity = activity;
            mMapShowStatus = new HashMap<Integer, Boolean>();
            // Fetched once per adapter, which means once per activity creation, not on each bind.
            mListHuishouleixing = mBusiness.GetSystemCode("recycle_type");

        }

        /**
         * Keeps the caller's list itself, not a copy. It resets expansion so that only row 0 is
         * open, then redraws.
         */
        public void setData(List<SaleResult> listData) {
            mListData = listData;
            // Clearing before setting position 0 leaves exactly one expanded row after this call.
            mMapShowStatus.clear();
            mMapShowStatus.put(0, true);
            notifyDataSetChanged();
        }

        /**
         * Reads the live size of the shared list. If mListData is still null, the exception is
         * caught and 0 is returned.
         */
        @Override
        public int getCount() {
            int result = 0;
            try {
                result = mListData.size();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return result;
        }

        /**
         * Returns null instead of throwing when the list is null or the position is out of range.
         */
        @Override
        public SaleResult getItem(int position) {
            SaleResult result = null;
            try {
                result = mListData.get(position);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return result;
        }

        /**
         * Every row reports id 0.
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Reuses a recycled row through its ViewHolder4RecvDrug tag or inflates a new one. It then
         * rebinds every field, nested adapter and click handler for the record at this position.
         * Any exception finishes the host activity and returns null.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View result = convertView;
            try {
                ViewHolder4RecvDrug holder = null;

                // findViewById runs only when a row is inflated. Recycled rows take their cached
                // views from the tag.
                if (result == null) {
                    result = LayoutInflater.from(mActivity).inflate(R.layout.layout_list_crop_weight_info, null);

                    holder = new ViewHolder4RecvDrug();
                    //获取界面控件
                    holder.layoutTitleExpansion = (LinearLayout) result.findViewById(R.id.layout_top_expansion);
                    holder.imageViewExpansionDate = (ImageView) result.findViewById(R.id.imageView_expansion_date);
                    holder.textViewExpansionDate = (TextView) result.findViewById(R.id.textView_expansion_date);
                    holder.textViewExpansionDstatus = (TextView) result.findViewById(R.id.textView_expansion_dstatus);
                    holder.imageViewExpansionModify = (ImageView) result.findViewById(R.id.imageView_expansion_modify);
                    holder.imageViewExpansionDelete = (ImageView) result.findViewById(R.id.imageView_expansion_delete);
                    holder.layoutTitleClose = (LinearLayout) result.findViewById(R.id.layout_top_close);
                    holder.imageViewCloseDate = (ImageView) result.findViewById(R.id.imageView_close_date);
                    holder.textViewCloseDate = (TextView) result.findViewById(R.id.textView_close_date);
                    holder.textViewCloseDstatus = (TextView) result.findViewById(R.id.textView_close_dstatus);
                    holder.imageViewCloseDown = (ImageView) result.findViewById(R.id.imageView_close_down);
                    holder.layoutContent = (LinearLayout) result.findViewById(R.id.layout_content);
                    holder.textViewContentRemark = (TextView) result.findViewById(R.id.textView_content_remark);
                    holder.textViewContentRemarkValue = (TextView) result.findViewById(R.id.textView_content_remark_value);
                    holder.textView_content_chepai = result.findViewById(R.id.textView_content_chepai);
                    holder.textView_content_huishouleixing = result.findViewById(R.id.textView_content_huishouleixing);
                    holder.textView_content_shougoufang = result.findViewById(R.id.textView_content_shougoufang);
                    holder.textView_sum_number = result.findViewById(R.id.textView_sum_number);
                    holder.textView_sum_av_weight = result.findViewById(R.id.textView_sum_av_weight);
                    holder.textView_sum_weight = result.findViewById(R.id.textView_sum_weight);
                    holder.textView_sum_money = result.findViewById(R.id.textView_sum_money);
                    holder.textView_content_shouldmoney = result.findViewById(R.id.textView_content_shouldmoney);
                    holder.textView_content_realmoney = result.findViewById(R.id.textView_content_realmoney);
                    holder.layoutContentManualNumber = (LinearLayout) result.findViewById(R.id.layout_manual_number);
                    holder.textViewContentManualNumber = (TextView) result.findViewById(R.id.textView_content_manual_number);
                    holder.textViewContentManualNumberValue = (TextView) result.findViewById(R.id.textView_content_manual_number_value);

                    holder.listViewDrug = (NoScrollListview) result.findViewById(R.id.listView_content_drug);
                    holder.gridviewPhoto = (NoScrollGridview) result.findViewById(R.id.gridView_content_photo);
                    holder.layoutPhoto = (LinearLayout) result.findViewById(R.id.layout_photo);
                    holder.ll_isurgent = result.findViewById(R.id.ll_isurgent);
                    holder.textView_content_isurgent_value = result.findViewById(R.id.textView_content_isurgent_value);

                    // The tag is what lets the else branch skip all the lookups on reuse.
                    result.setTag(holder);
                } else {
                    holder = (ViewHolder4RecvDrug) result.getTag();
                }

                // Exactly one of the two headers is visible, and the content block shows only when
                // expanded.
                Boolean status = mMapShowStatus.get(position);
                if (status == null || status.booleanValue() == false) {
                    holder.layoutTitleExpansion.setVisibility(View.GONE);
                    holder.layoutTitleClose.setVisibility(View.VISIBLE);
                    holder.layoutContent.setVisibility(View.GONE);
                } else {
                    holder.layoutTitleExpansion.setVisibility(View.VISIBLE);
                    holder.layoutTitleClose.setVisibility(View.GONE);
                    holder.layoutContent.setVisibility(View.VISIBLE);
                }

                final SaleResult record = getItem(position);

                // Parsed here for the row's photo grid. The click handler parses the same string
                // again when tapped.
                List<PictureInfo> listPhoto = PhotoUtil.strToPhotos(record.getPhoto());

                // getSellingdate is formatted as yyyy-MM-dd and shown in both headers, so the date
                // stays visible whichever header is displayed.
                String str = mBusiness.DateLong2String("yyyy-MM-dd", record.getSellingdate());

                holder.textViewCloseDate.setText(str);
                holder.textViewExpansionDate.setText(str);

                // The raw status code is converted to a caption for display, while the C20 check
                // below uses the raw code.
                String dstatus = record.getDstatus();
                dstatus = mBusiness.GetStateCaption(dstatus);
                holder.textViewCloseDstatus.setText(dstatus + "  " + record.getCustomername());
                holder.textViewExpansionDstatus.setText(dstatus + "  " + record.getCustomername());//获取状态类型

                // Linear search over all options. When no id matches, setText is not called, and a
                // recycled row keeps the text it showed before.
                if (NullUtil.isNotNull(mListHuishouleixing)) {
                    for (Option option : mListHuishouleixing) {
                        if (option.getId().equals(record.getRecycleType())) {
                            holder.textView_content_huishouleixing.setText(option.getName());
                        }
                    }
                }//赋值回收类型

                holder.textView_content_chepai.setText(record.getCarplate());
                holder.textView_content_shougoufang.setText(record.getCustomername());
                holder.textView_sum_number.setText(record.getSellingamount());
                holder.textView_sum_av_weight.setText(record.getSellingavgweight());
                holder.textView_sum_weight.setText(record.getSellingweight());
                holder.textView_sum_money.setText(record.getSellingmoney());
                holder.textView_content_shouldmoney.setText(record.getShouldmoney());
                holder.textView_content_realmoney.setText(record.getRealmoney());

                holder.textViewContentRemarkValue.setText(record.getRemark());//赋值备注

                // The urgent section is hidden on every bind, whatever the record contains.
                holder.ll_isurgent.setVisibility(View.GONE);//急单信息隐藏
                // Records whose raw status equals "C20" (case-insensitive) get no modify or delete
                // icons. Every other status shows both.
                if ("C20".equalsIgnoreCase(record.getDstatus())) {
                    holder.imageViewExpansionModify.setVisibility(View.GONE);
                    holder.imageViewExpansionDelete.setVisibility(View.GONE);
                } else {
                    holder.imageViewExpansionModify.setVisibility(View.VISIBLE);
                    holder.imageViewExpansionDelete.setVisibility(View.VISIBLE);
                }

                // A new AdapterDrug is built on each bind. It also receives the record's selling
                // type, which decides whether tare and gross rows appear.
                List<SaleResultItem> listDatas = record.getItemlist();
                AdapterDrug adapter = new AdapterDrug(mActivity);
                adapter.setData(listDatas, record.getSellingtype());
                holder.listViewDrug.setAdapter(adapter);

                // The final copy lets the listeners below change this row's views directly.
                final ViewHolder4RecvDrug finalViewHolder = holder;

                Adapter4Photo adapter4Photo = new Adapter4Photo(mActivity);
                adapter4Photo.setData(listPhoto);
                // The photo section is shown only when the parsed list is non-null and non-empty.
                if (listPhoto != null && !listPhoto.isEmpty()) {
                    finalViewHolder.layoutPhoto.setVisibility(View.VISIBLE);
                } else {
                    finalViewHolder.layoutPhoto.setVisibility(View.GONE);
                }
                holder.gridviewPhoto.setAdapter(adapter4Photo);
                // Opens the tapped photo in ShowPictureActivity. This goes through the outer
                // activity's startActivityForResult with code 20, so returning from the viewer
                // also reloads the list from page 1.
                holder.gridviewPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
                        try {
                            // Parses the photo string again instead of capturing listPhoto. The
                            // tapped index is assumed to match the grid built from the same
                            // string.
                            List<PictureInfo> list = PhotoUtil.strToPhotos(record.getPhoto());
                            PictureInfo info = list.get(itemPosition);
                            Intent intent = new Intent(mActivity, ShowPictureActivity.class);
                            intent.putExtra("picture", info.getPath());

                            startActivityForResult(intent, 20);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });

                // The toggle flips mMapShowStatus for this position and updates the three views in
                // place without notifyDataSetChanged. Example: tapping a collapsed row at position
                // 3 stores true and shows the expanded header and the content.
                View.OnClickListener click = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Boolean singleStatus = mMapShowStatus.get(position);
                            Boolean newSingleStatus = null;
                            // A null entry counts as collapsed, so the first tap on an untouched
                            // row expands it.
                            if (singleStatus != null && singleStatus.booleanValue()) {
                                finalViewHolder.layoutTitleExpansion.setVisibility(View.GONE);
                                finalViewHolder.layoutTitleClose.setVisibility(View.VISIBLE);
                                finalViewHolder.layoutContent.setVisibility(View.GONE);

                                newSingleStatus = new Boolean(false);
                            } else {
                                finalViewHolder.layoutTitleExpansion.setVisibility(View.VISIBLE);
                                finalViewHolder.layoutTitleClose.setVisibility(View.GONE);
                                finalViewHolder.layoutContent.setVisibility(View.VISIBLE);

                                newSingleStatus = new Boolean(true);
                            }

                            // Storing the new state is what makes the next bind of this position
                            // redraw it the same way.
                            mMapShowStatus.put(position, newSingleStatus);

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                };
                // Both headers share one listener, so tapping whichever header is visible toggles
                // the row.
                holder.layoutTitleClose.setOnClickListener(click);
                holder.layoutTitleExpansion.setOnClickListener(click);//展开收缩

                // The manual-number row appears only when the function
                // "APP-PickupPiglet-ManualNumber" is enabled. The value below is set either way.
                if (mBusiness.IsFunctionEnable("APP-PickupPiglet-ManualNumber")) {
                    holder.layoutContentManualNumber.setVisibility(View.VISIBLE);
                } else {
                    holder.layoutContentManualNumber.setVisibility(View.GONE);
                }
                holder.textViewContentManualNumberValue.setText(record.getManualNumber());

                // Delete first checks the lock date, then the single-dialog guard. After
                // confirmation it calls deleteSaleResult off the main thread and reloads from page
                // 1 on success.
                finalViewHolder.imageViewExpansionDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Strict comparison: a selling date exactly equal to lLockDate is still
                        // allowed, and one a millisecond earlier is refused. The toast shows the
                        // lock date formatted as yyyy-MM-dd.
                        if (record.getSellingdate() < lLockDate) {
                            String str = mBusiness.DateLong2String("yyyy-MM-dd", lLockDate);
                            str = str + "之前已结转,无法进行操作";
                            Toast.makeText(mBaseContext, str, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Stops repeated taps from opening a second confirmation while one is
                        // showing.
                        if (mBuilder != null) {
                            return;
                        }
                        // The Builder is stored before show so the guard above sees it until a
                        // button resets it.
                        mBuilder = new AlertDialog.Builder(mBaseContext);
                        mBuilder.setTitle(getString(R.string.static_remind))
                                .setMessage(getString(R.string.static_remind_delete_record))
                                .setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The field is cleared as soon as Yes is pressed, so
                                        // another delete can be started while this one runs.
                                        mBuilder = null;
                                        AsyncTask<Void, Integer, Boolean> taskDelete = new AsyncTask<Void, Integer, Boolean>() {
                                            private HttpResultBase httpResultBase;

                                            @Override
                                            protected void onPreExecute() {
                                                // showWaitingDialog is paired with hideWaitingDialog
                                                // in onPostExecute.
                                                showWaitingDialog(false);
                                                super.onPreExecute();
                                            }

                                            @Override
                                            protected Boolean doInBackground(Void... params) {
                                                boolean isSuccess = false;
                                                // Runs the network delete on the background thread.
                                                // httpResultBase is kept so onPostExecute can read
                                                // the error text.
                                                httpResultBase = mBusiness.deleteSaleResult(record.getId());
                                                isSuccess = httpResultBase.isResult();
                                                return isSuccess;
                                            }

                                            @Override
                                            protected void onPostExecute(Boolean aBoolean) {
                                                super.onPostExecute(aBoolean);
                                                hideWaitingDialog();
                                                // On success the list is cleared and page 1 is
                                                // fetched again, so the deleted record disappears
                                                // and paging starts over.
                                                if (aBoolean != null && aBoolean.booleanValue()) {
                                                    Toast.makeText(mActivity, getString(R.string.static_delete_success), Toast.LENGTH_SHORT).show();
                                                    pageNum = 1;
                                                    receiveDrugList.clear();
                                                    TaskGetDrugList taskGetSaleList = new TaskGetDrugList();
                                                    taskGetSaleList.execute();
                                                } else {
                                                    // On failure the server's error description is shown
                                                    // as a toast.
                                                    String errorDesc = httpResultBase.getErrorDesc();
                                                    Toast.makeText(CropWeightInfoYuanfengActivity.this, errorDesc, Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        };
                                        taskDelete.execute();
                                    }
                                }).setNegativeButton(getString(R.string.static_no), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mBuilder = null;
                            }
                        }).setCancelable(false).create().show();

                    }
                });

                // Edit uses the same lock-date check as delete. It then opens an edit screen
                // chosen by getManualororder and passes the whole record as "data" along with its
                // selling type.
                finalViewHolder.imageViewExpansionModify.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same strict cutoff as delete: records before lLockDate cannot be edited.
                        if (record.getSellingdate() < lLockDate) {
                            String str = mBusiness.DateLong2String("yyyy-MM-dd", lLockDate);
                            str = str + "之前已结转,无法进行操作";
                            Toast.makeText(mBaseContext, str, Toast.LENGTH_SHORT).show();
                            return;
                        }

                        Intent intent = new Intent();

                        // When NullUtil.isNotNull rejects the value, the record cannot be routed,
                        // and the user sees a toast instead.
                        if (NullUtil.isNotNull(record.getManualororder())) {

                            // "1" opens CropWeightChangeYuanfengActivity and "2" opens
                            // CropWeightSaleChangeYuanfengActivity. Any other value matches no
                            // case, and the tap does nothing.
                            switch (record.getManualororder()) {
                                case "1":
                                    intent.putExtra("data", record);
                                    intent.putExtra("type", record.getSellingtype());
                                    intent.setClass(mContext, CropWeightChangeYuanfengActivity.class);
                                    startActivityForResult(intent, 20);

                                    break;
                                case "2":
                                    intent.putExtra("data", record);
                                    intent.putExtra("type", record.getSellingtype());
                                    intent.setClass(mContext, CropWeightSaleChangeYuanfengActivity.class);//销售修改
                                    startActivityForResult(intent, 20);
                                    break;

                            }
                        } else {
                            // Shown when the record has no routing value for editing.
                            Toast.makeText(mActivity, "历史数据出错", Toast.LENGTH_SHORT).show();
                        }


                    }
                });
            } catch (Exception ex) {
                // A binding failure finishes the host activity and hands the ListView a null row.
                ex.printStackTrace();
                mActivity.finish();

                result = null;
            }

            return result;
        }

        /**
         * Cached child views of one sale-record row, stored as the row's tag.
         */
        private class ViewHolder4RecvDrug {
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
            public TextView textView_content_chepai = null;
            public TextView textView_content_shougoufang = null;
            public TextView textView_content_huishouleixing = null;

            public TextView textView_sum_number = null;
            public TextView textView_sum_av_weight = null;
            public TextView textView_sum_weight = null;
            public TextView textView_sum_money = null;
            public TextView textView_content_shouldmoney = null;
            public TextView textView_content_realmoney = null;

            public LinearLayout layoutContentManualNumber = null;
            public TextView textViewContentManualNumber = null;
            public TextView textViewContentManualNumberValue = null;
            public TextView textViewContentRemark = null;
            public TextView textViewContentRemarkValue = null;

            public NoScrollListview listViewDrug = null;
            public NoScrollGridview gridviewPhoto = null;
            public LinearLayout layoutPhoto = null;

            public TextView textView_content_isurgent_value = null;
            public LinearLayout ll_isurgent = null;

        }
    }

    /**
     * 出猪明细
     */
    private class AdapterDrug extends BaseAdapter {

        /**
         * Adapter for one record's line items. A new instance is created per bind of its parent
         * row, and it runs on the same activity.
         */
        private Activity mActivity = null;
        private List<SaleResultItem> mListData = null;
        /**
         * Parent record's selling type. "1" shows the tare and gross rows, and any other value
         * hides them. getView calls equals on it, so a null value throws and ends in the catch
         * that finishes the activity.
         */
        private String mSellingtype;

        public AdapterDrug(Activity activity) {
            mActivity = activity;
        }

        /**
         * Stores the item list by reference together with the selling type, then redraws. A null
         * list makes getCount return 0.
         */
        public void setData(List<SaleResultItem> listData, String sellingtype) {
            mListData = listData;
            mSellingtype = sellingtype;
            notifyDataSetChanged();
        }

        /**
         * If mListData is null, the exception is caught and 0 is returned, so no item rows are
         * drawn.
         */
        @Override
        public int getCount() {
            int result = 0;
            try {
                result = mListData.size();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return result;
        }

        @Override
        public SaleResultItem getItem(int position) {
            SaleResultItem result = null;
            try {
                result = mListData.get(position);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return result;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Binds one line item: its text fields, tare and gross visibility by selling type, and
         * three photo grids for gross, tare and deduction photos. Each grid opens its tapped photo
         * full screen.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View result = convertView;
            try {
                ViewHolder4Drug holder = null;

                // Inflates and caches the child views only when no recycled row is available.
                if (result == null) {
                    result = LayoutInflater.from(mActivity).inflate(R.layout.layout_list_crop_info_item_item, null);

                    holder = new ViewHolder4Drug();
                    //获取界面控件
                    holder.tv_dengji = result.findViewById(R.id.tv_dengji);
                    holder.tv_shuliang = result.findViewById(R.id.tv_shuliang);
                    holder.tv_pizhong = result.findViewById(R.id.tv_pizhong);
                    holder.tv_maozhong = result.findViewById(R.id.tv_maozhong);
                    holder.tv_jingzhong = result.findViewById(R.id.tv_jingzhong);
                    holder.tv_danjia = result.findViewById(R.id.tv_danjia);
                    holder.tv_koukuan = result.findViewById(R.id.tv_koukuan);
                    holder.tv_jine = result.findViewById(R.id.tv_jine);
                    holder.ll_pizhong = result.findViewById(R.id.ll_pizhong);
                    holder.ll_maozhong = result.findViewById(R.id.ll_maozhong);
                    holder.gridView_photo_pizhong = result.findViewById(R.id.gridView_photo_pizhong);
                    holder.gridView_photo_maozhong = result.findViewById(R.id.gridView_photo_maozhong);
                    holder.gridView_photo_koukuan = result.findViewById(R.id.gridView_photo_koukuan);

                    result.setTag(holder);
                } else {
                    holder = (ViewHolder4Drug) result.getTag();
                }

                // getItem returns null when out of range. Binding a null item throws and is caught
                // below.
                final SaleResultItem item = getItem(position);
                // setNotNullStr is applied to every value before setText.
                holder.tv_dengji.setText(NullUtil.setNotNullStr(item.getDescription()));
                holder.tv_shuliang.setText(NullUtil.setNotNullStr(item.getAmount()));
                holder.tv_jingzhong.setText(NullUtil.setNotNullStr(item.getNetweight()));
                holder.tv_danjia.setText(NullUtil.setNotNullStr(item.getPrice()));
                holder.tv_koukuan.setText(NullUtil.setNotNullStr(item.getSubmoney()));
                holder.tv_jine.setText(NullUtil.setNotNullStr(item.getMoney()));
                // Only selling type "1" fills the tare and gross values. For other types those
                // rows are hidden and their text is left unchanged.
                if (mSellingtype.equals("1")) {
                    holder.ll_pizhong.setVisibility(View.VISIBLE);
                    holder.ll_maozhong.setVisibility(View.VISIBLE);
                    holder.tv_pizhong.setText(NullUtil.setNotNullStr(item.getTareweight()));
                    holder.tv_maozhong.setText(NullUtil.setNotNullStr(item.getGrossweight()));
                } else {
                    holder.ll_pizhong.setVisibility(View.GONE);
                    holder.ll_maozhong.setVisibility(View.GONE);
                }//是大磅就要显示皮重毛重，是小磅就不显示
                // Each of the three grids follows the same pattern: parse the photo string, show
                // the grid only when the list is non-empty, and open the tapped path in
                // ShowPictureActivity.
                final List<PictureInfo> maozhongPhotos = PhotoUtil.strToPhotos(item.getGrossphoto());

                Adapter4PhotoSaleItem maozhongadapter = new Adapter4PhotoSaleItem(mActivity);
                maozhongadapter.setData(maozhongPhotos);
                if (maozhongPhotos != null && !maozhongPhotos.isEmpty()) {
                    holder.gridView_photo_maozhong.setVisibility(View.VISIBLE);
                } else {
                    holder.gridView_photo_maozhong.setVisibility(View.GONE);
                }
                holder.gridView_photo_maozhong.setAdapter(maozhongadapter);
                // The listener captures the same list the adapter was given, so tap indexes line
                // up with the grid cells.
                holder.gridView_photo_maozhong.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
                        try {
                            PictureInfo info = maozhongPhotos.get(itemPosition);
                            Intent intent = new Intent(mActivity, ShowPictureActivity.class);
                            intent.putExtra("picture", info.getPath());

                            // Uses startActivity with no request code, so unlike the outer photo
                            // grid, returning from this viewer does not reload the list.
                            mActivity.startActivity(intent);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });

                // Tare photos, using the same show-if-non-empty and tap-to-open rules as the gross
                // grid.
                final List<PictureInfo> pizhongPhotos = PhotoUtil.strToPhotos(item.getTarephoto());

                final Adapter4PhotoSaleItem pizhongadapter = new Adapter4PhotoSaleItem(mActivity);
                pizhongadapter.setData(pizhongPhotos);
                if (pizhongPhotos != null && !pizhongPhotos.isEmpty()) {
                    holder.gridView_photo_pizhong.setVisibility(View.VISIBLE);
                } else {
                    holder.gridView_photo_pizhong.setVisibility(View.GONE);
                }
                holder.gridView_photo_pizhong.setAdapter(pizhongadapter);
                holder.gridView_photo_pizhong.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
                        try {
                            PictureInfo info = pizhongPhotos.get(itemPosition);
                            Intent intent = new Intent(mActivity, ShowPictureActivity.class);
                            intent.putExtra("picture", info.getPath());

                            mActivity.startActivity(intent);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });


                // Deduction photos, with the same rules as the other two grids.
                final List<PictureInfo> koukuanPhotos = PhotoUtil.strToPhotos(item.getSubphoto());

                final Adapter4PhotoSaleItem koukuanadapter = new Adapter4PhotoSaleItem(mActivity);
                koukuanadapter.setData(koukuanPhotos);
                if (koukuanPhotos != null && !koukuanPhotos.isEmpty()) {
                    holder.gridView_photo_koukuan.setVisibility(View.VISIBLE);
                } else {
                    holder.gridView_photo_koukuan.setVisibility(View.GONE);
                }
                holder.gridView_photo_koukuan.setAdapter(koukuanadapter);
                holder.gridView_photo_koukuan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
                        try {
                            PictureInfo info = koukuanPhotos.get(itemPosition);
                            Intent intent = new Intent(mActivity, ShowPictureActivity.class);
                            intent.putExtra("picture", info.getPath());

                            mActivity.startActivity(intent);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            } catch (Exception ex) {
                // As in the outer adapter, a binding failure finishes the activity and returns a
                // null row.
                ex.printStackTrace();
                mActivity.finish();

                result = null;
            }

            return result;
        }

        /**
         * Cached child views of one line-item row, stored as the row's tag.
         */
        private class ViewHolder4Drug {
            public TextView tv_dengji = null;/*等级*/
            public TextView tv_shuliang = null;/*数量*/
            public TextView tv_pizhong = null;/*皮重*/
            public TextView tv_maozhong = null;/*毛重*/
            public TextView tv_jingzhong = null;/*净重*/
            public TextView tv_danjia = null;/*单价*/
            public TextView tv_koukuan = null;/*扣款*/
            public TextView tv_jine = null;/*金额*/
            public LinearLayout ll_pizhong = null;
            public LinearLayout ll_maozhong = null;
            public NoScrollGridview gridView_photo_pizhong = null;
            public NoScrollGridview gridView_photo_maozhong = null;
            public NoScrollGridview gridView_photo_koukuan = null;

        }
    }

    /**
     * Fetches one page of sale records for mContractID4Web using the current pageNum and pageSize.
     * It appends the page to the shared list on the main thread. Callers must set pageNum, and
     * clear the list when starting over, before calling execute.
     */
    private class TaskGetDrugList extends AsyncTask<Void, Integer, Boolean> {    //销售
        /**
         * Captured when the task is constructed, so onDestroy setting mBusiness to null does not
         * affect a task already running.
         */
        private final IBusiness mTaskBusiness = mBusiness;
        private HttpResultSaleInfo mHttpSaleInfo = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            boolean isSuccess = false;
            // pageNum is read here, on the background thread, not when the task was created.
            HttpResultSaleInfo httpSaleInfo = mTaskBusiness.getSaleInfo(mContractID4Web, pageNum, pageSize);
            mHttpSaleInfo = httpSaleInfo;
            // Reports success when data came back or the list already holds records. onPostExecute
            // does not use this value; it checks mHttpSaleInfo directly.
            if (NullUtil.isNotNull(httpSaleInfo) && NullUtil.isNotNull(httpSaleInfo.getData())) {
                isSuccess = true;
            }
            if (receiveDrugList.size() > 0) {
                isSuccess = true;
            }
            return isSuccess;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Both states are finished every time, since the same task serves the initial load,
            // refresh, load-more and reloads.
            mRefresh.finishLoadMore();
            mRefresh.finishRefresh();
            // Appends only when a response with non-null data arrived. A failed or empty response
            // adds nothing, and the existing rows stay.
            if (NullUtil.isNotNull(mHttpSaleInfo) && NullUtil.isNotNull(mHttpSaleInfo.getData())) {
                receiveDrugList.addAll(mHttpSaleInfo.getData());
            }

            // Redraws from the shared list, which the adapter already references.
            mSaleResultAdapter.notifyDataSetChanged();
        }
    }

}
