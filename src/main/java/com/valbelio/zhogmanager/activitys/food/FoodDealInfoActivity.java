/*
 * Shows the feed-handling records of one contract as an expandable list, and lets the user add,
 * edit or delete them. onCreate reads the feeder and contract ids from the intent and starts
 * TaskInit. TaskInit downloads records, loads the contract, works out from its status whether
 * adding is allowed, and hands the local record list to AdapterFoodDeal. Each row binds its own
 * expand toggle, an edit icon that opens FoodDealEditActivity, and a delete icon that uploads a
 * delete flag before saving locally. Add and edit screens are started for a result, and a
 * RESULT_OK return reruns TaskInit to reload the list.
 */
package com.valbelio.zhogmanager.activitys.food;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.adapter.Adapter4Photo;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.entity.ContractInfo;
import com.valbelio.zhogmanager.entity.FeedDealRecord;
import com.valbelio.zhogmanager.entity.FeedDealTotal;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.PhotoUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 余料处理记录列表
 */
public class FoodDealInfoActivity extends BaseActivity
{
    /**
     * Intent extra key under which the caller passes the feeder id; the value goes to every
     * download call and to the add and edit screens.
     */
    public static final String C_PARAM_INPUT_FEEDER_ID_4_WEB = "feeder_id_4_web";
    /**
     * Intent extra key for the contract id; TaskInit uses it to download records and look up the
     * contract, and the add and edit actions stop silently when it is null or empty.
     */
    public static final String C_PARAM_INPUT_CONTRACT_ID_4_WEB = "contract_id_4_web";

    private TextView mTextViewCaption = null;
    private ImageView mImageViewLeft = null;
    private ListView mListViewFoodDeal = null;
    private Button mButtonAdd = null;

    private IBusiness mBusiness = null;

    /**
     * Filled by TaskInit in the background and stays null until a load gets past Y_GetContract;
     * the add button ignores taps while it is null.
     */
    private ContractInfo mContractInfo;
    private String mFeederID4Web = null;
    private String mContractID4Web = null;
    /**
     * Status caption picked in the switch of doInBackground and shown in the toast when adding is
     * refused.
     */
    private String strContractDstatus = null;
    /**
     * Set from the contract status in doInBackground: true for statuses 2 to 6, false for 1, 7 and
     * 8, and left unchanged for any other value.
     */
    private boolean mBCanAdd = false;  //是否可以新增余料处理记录
    /**
     * Read from the lock-time map under key "10" during loading; a record whose start date or
     * price date is earlier than this value cannot be edited or deleted.
     */
    private long lLockDate = 0; //结转锁定日期
    /**
     * Passed to each download call and forwarded to the edit screen under the same extra name it
     * was read from.
     */
    private long lTimeInActivity = 0;//由上一界面传入，作为下载参数

    /**
     * Non-null while a delete confirmation is open, so a second tap on any delete icon does not
     * stack another dialog; both dialog buttons set it back to null.
     */
    private AlertDialog.Builder mBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        try
        {
            setContentView(R.layout.layout_activity_food_deal_info);

            mImageViewLeft = (ImageView) findViewById(R.id.imageView_left);
            mTextViewCaption = (TextView) findViewById(R.id.textView_caption);
            mListViewFoodDeal = (ListView) findViewById(R.id.listView_food_deal);
            mButtonAdd = (Button) findViewById(R.id.button_add);

            Intent intent = getIntent();
            mFeederID4Web = intent.getStringExtra(C_PARAM_INPUT_FEEDER_ID_4_WEB);
            mContractID4Web = intent.getStringExtra(C_PARAM_INPUT_CONTRACT_ID_4_WEB);
            // The second argument is the fallback, so a caller that sends no
            // "timeincontractActivity" extra yields 1 rather than 0.
            lTimeInActivity = intent.getLongExtra("timeincontractActivity", 1);

            mBusiness = MBusinessManager.getInstance();

            // The views must be found before this call, because TaskInit's onPreExecute attaches
            // click listeners to them.
            new TaskInit().execute();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            // Any failure during setup closes the screen rather than leaving it partly built.
            this.finish();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // Drops references to views, the business object and loaded state when the activity is
        // destroyed.
        this.mTextViewCaption = null;
        this.mImageViewLeft = null;
        this.mListViewFoodDeal = null;
        this.mButtonAdd = null;
        this.mBusiness = null;

        this.mFeederID4Web = null;
        this.mContractID4Web = null;
        this.strContractDstatus = null;
        this.mBCanAdd = false;
        this.lLockDate = 0;
        this.lTimeInActivity = 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK return triggers a reload. The add and edit screens both use request
        // code 20, and the request code itself is not checked.
        if (resultCode != RESULT_OK) return;

        try
        {
            // A fresh TaskInit downloads again and installs a new adapter, so row expansion resets
            // to the first row open.
            new TaskInit().execute();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBackPressed()
    {

        // The caller always receives RESULT_OK on back, whether or not anything changed here.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    /**
     * 初始化数据任务
     */
    private class TaskInit extends AsyncTask<Void, Integer, Boolean>
    {
        /**
         * Result of the background query, kept per task instance so onPostExecute can hand it to
         * the adapter.
         */
        private List<FeedDealTotal> mListFoodDeal = null;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            try
            {
                // The waiting dialog opened here is closed in onPostExecute's finally block, or in
                // the catch below if this step throws.
                showWaitingDialog(false);

                mImageViewLeft.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        FoodDealInfoActivity.this.onBackPressed();
                    }
                });

                // Listeners are attached again on each run of TaskInit; they read the activity
                // fields at click time, so they use whatever the latest load stored.
                mButtonAdd.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // Permission check through the business layer for the key
                        // "CT-M-D-C10-ADD".
                        boolean bEnable = mBusiness.IsFunctionEnable("CT-M-D-C10-ADD");
                        // Taps before the first successful load, or after a load that found no
                        // contract, do nothing.
                        if (mContractInfo == null)
                            return;
                        // Adding is refused with a toast when the contract's check status is "C10"
                        // and the permission above is also enabled; both must hold.
                        if (mContractInfo.getCheckdstatus().equals("C10") && bEnable)
                        {
                            Toast.makeText(mBaseContext, "合同批次尚未审核，无法进行新增操作", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // mBCanAdd comes from the contract status switch, and the toast puts the
                        // current status caption in front of its message.
                        if (!mBCanAdd)
                        {
                            Toast.makeText(FoodDealInfoActivity.this,strContractDstatus+"状态无法新增余料处理记录",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (mContractID4Web == null || mContractID4Web.isEmpty())
                            return;
                        Intent intent = new Intent(FoodDealInfoActivity.this, FoodDealAddActivity.class);
                        intent.putExtra("feederID4Web", mFeederID4Web);
                        intent.putExtra("contractID4Web", mContractID4Web);
                        // Request code 20 is shared with the edit screen; onActivityResult reloads
                        // on RESULT_OK for either.
                        startActivityForResult(intent, 20);
                    }
                });
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                // Cancelling makes AsyncTask call onCancelled instead of onPostExecute, so the
                // waiting dialog has to be hidden here.
                cancel(true);
                hideWaitingDialog();
            }
        }

        @Override
        protected Boolean doInBackground(Void... voids)
        {
            // Stays false unless every step below completes; a false result makes onPostExecute
            // keep the current list.
            boolean bResult = false;

            try
            {

                // The map value is unboxed into a long, so a missing "10" entry throws, lands in
                // the catch and the whole load reports failure.
                lLockDate = MSystemSetting.C_MAP_LOCK_TIME.get("10");

                //饲养动态
                mBusiness.Y_DownloadFeedDealRecord(mFeederID4Web, mContractID4Web, lTimeInActivity);
                // The downloads run before Y_GetContract and Y_GetFeedDealByContract, so those
                // reads come after the fetched data; an exception from any download ends the task
                // as failed.
                mBusiness.Y_DownloadStockRecord(mFeederID4Web, mContractID4Web, lTimeInActivity);
                mContractInfo = mBusiness.Y_GetContract(mContractID4Web);
                // A missing contract is turned into an exception so the catch marks the load as
                // failed and the list is not replaced.
                if (mContractInfo == null)
                    throw new Exception("");
                mBusiness.Y_DownloadRecvFoodRecord4Feeder(mFeederID4Web, mContractID4Web, lTimeInActivity);

                if (mContractInfo != null)
                {
                    // The status string is parsed as an integer, so a non-numeric value throws and
                    // fails the load. For example "4" sets mBCanAdd to true with its caption, and
                    // "7" sets it to false. A value outside 1 to 8 matches no case and keeps the
                    // previous flag and caption.
                    switch (Integer.parseInt(mContractInfo.getDstatus()))
                    {
                        case 1:
                            mBCanAdd = false;
                            strContractDstatus = "待签订";
                            break;
                        case 2:
                            mBCanAdd = true;
                            strContractDstatus = "待审核";
                            break;
                        case 3:
                            mBCanAdd = true;
                            strContractDstatus = "待送苗";
                            break;
                        case 4:
                            mBCanAdd = true;
                            strContractDstatus = "饲喂中";
                            break;
                        case 5:
                            mBCanAdd = true;
                            strContractDstatus = "待出栏";
                            break;
                        case 6:
                            mBCanAdd = true;
                            strContractDstatus = "待结算";
                            break;
                        case 7:
                            mBCanAdd = false;
                            strContractDstatus = "结算";
                            break;
                        case 8:
                            mBCanAdd = false;
                            strContractDstatus = "结束";
                            break;
                    }

                }
                // The record list is queried by the contract's local id, not by the web id used
                // for the downloads.
                mListFoodDeal = mBusiness.Y_GetFeedDealByContract(mContractInfo.getId());

                bResult = true;
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
            return bResult;
        }

        @Override
        protected void onPostExecute(Boolean bSuccess)
        {
            super.onPostExecute(bSuccess);

            try
            {
                // On failure the existing adapter stays in place. On success it is replaced by a
                // new one, which also resets row expansion.
                if (bSuccess != null && bSuccess)
                {
                    AdapterFoodDeal adapter = new AdapterFoodDeal(FoodDealInfoActivity.this);
                    adapter.setData(mListFoodDeal);
                    mListViewFoodDeal.setAdapter(adapter);
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
            finally
            {
                // Runs on both outcomes and closes the dialog opened in onPreExecute.
                hideWaitingDialog();
            }
        }
    }

    /**
     * 适配器
     */
    private class AdapterFoodDeal extends BaseAdapter
    {
        private Activity mActivity = null;
        private List<FeedDealTotal> mListData = null;

        /**
         * Expansion state keyed by row position; a position with no entry counts as collapsed.
         */
        private Map<Integer, Boolean> mMapShowStatus = null;

        public AdapterFoodDeal(Activity activity)
        {
            mActivity = activity;

            mMapShowStatus = new HashMap<>();
        }

        /**
         * Keeps the caller's list reference; the delete path later removes items from this same
         * list.
         */
        public void setData(List<FeedDealTotal> listData)
        {
            mListData = listData;

            mMapShowStatus.clear();
            // After any data change only the first row starts expanded, and earlier toggles are
            // dropped because positions may now point to different records.
            mMapShowStatus.put(0, true);

            notifyDataSetChanged();
        }

        @Override
        public int getCount()
        {
            // A null list throws inside the try, so the count falls back to 0 and the list shows
            // empty until data is set.
            int nResult = 0;

            try
            {
                nResult = mListData.size();
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }

            return nResult;
        }

        @Override
        public FeedDealTotal getItem(int position)
        {
            FeedDealTotal objResult = null;

            try
            {
                // An out-of-range position or a null list is caught and gives null.
                objResult = mListData.get(position);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }

            return objResult;
        }

        @Override
        public long getItemId(int position)
        {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            View viewRow = null;

            try
            {
                ViewHolder4FoodDeal vh = null;

                // A recycled row is reused together with its cached holder; a new row inflates the
                // layout and looks up each child view once.
                if (convertView == null)
                {
                    viewRow = LayoutInflater.from(mActivity).inflate(R.layout.layout_list_food_deal_info, null);

                    vh = new ViewHolder4FoodDeal();
                    vh.layoutTitleExpansion = (LinearLayout) viewRow.findViewById(R.id.layout_top_expansion);
                    vh.imageViewExpansionDate = (ImageView) viewRow.findViewById(R.id.imageView_expansion_date);
                    vh.textViewExpansionDate = (TextView) viewRow.findViewById(R.id.textView_expansion_date);
                    vh.textViewExpansionDstatus = (TextView) viewRow.findViewById(R.id.textView_expansion_dstatus);
                    vh.imageViewExpansionModify = (ImageView) viewRow.findViewById(R.id.imageView_expansion_modify);
                    vh.imageViewExpansionDelete = (ImageView) viewRow.findViewById(R.id.imageView_expansion_delete);
                    vh.layoutTitleClose = (LinearLayout) viewRow.findViewById(R.id.layout_top_close);
                    vh.imageViewCloseDate = (ImageView) viewRow.findViewById(R.id.imageView_close_date);
                    vh.textViewCloseDate = (TextView) viewRow.findViewById(R.id.textView_close_date);
                    vh.textViewCloseDstatus = (TextView) viewRow.findViewById(R.id.textView_close_dstatus);
                    vh.imageViewCloseDown = (ImageView) viewRow.findViewById(R.id.imageView_close_down);
                    vh.layoutContent = (LinearLayout) viewRow.findViewById(R.id.layout_content);
                    vh.textViewContentFoodName = (TextView) viewRow.findViewById(R.id.textView_content_food_name);
                    vh.textViewContentDeal = (TextView) viewRow.findViewById(R.id.textView_content_deal);
                    vh.textViewContentDealValue = (TextView) viewRow.findViewById(R.id.textView_content_deal_value);
                    vh.textViewContentNumber = (TextView) viewRow.findViewById(R.id.textView_content_number);
                    vh.textViewContentNumberValue = (TextView) viewRow.findViewById(R.id.textView_content_number_value);
                    vh.textViewContentContract = (TextView) viewRow.findViewById(R.id.textView_content_contract);
                    vh.textViewContentContractValue = (TextView) viewRow.findViewById(R.id.textView_content_contract_value);
                    vh.gridviewPhoto = (NoScrollGridview) viewRow.findViewById(R.id.gridView_photo);
                    vh.layoutPhoto = (LinearLayout) viewRow.findViewById(R.id.layout_photo);

                    viewRow.setTag(vh);
                }
                else
                {
                    viewRow = convertView;
                    vh = (ViewHolder4FoodDeal) convertView.getTag();
                }

                // The state is applied on every bind, because a recycled row may still show the
                // expansion of the row it displayed before.
                Boolean booleanStatus = mMapShowStatus.get(position);
                if (booleanStatus == null || !booleanStatus)
                {
                    vh.layoutTitleExpansion.setVisibility(View.GONE);
                    vh.layoutTitleClose.setVisibility(View.VISIBLE);
                    vh.layoutContent.setVisibility(View.GONE);
                }
                else
                {
                    vh.layoutTitleExpansion.setVisibility(View.VISIBLE);
                    vh.layoutTitleClose.setVisibility(View.GONE);
                    vh.layoutContent.setVisibility(View.VISIBLE);
                }

                FeedDealTotal total = getItem(position);
                final FeedDealRecord record = total.getRecord();

                // The record status drives both the permission keys and the status caption below.
                String strKeyDstatus = record.getDstatus();

                // Permission keys are built from the record status. For example, a status "S1"
                // gives "YL-M-E-C-S1" for modify and "YL-M-D-C-S1" for delete, and each icon is
                // shown only when its key is enabled.
                String strKeyModify = String.format("%s-M-E-C-%s", "YL", strKeyDstatus);
                boolean bFunctionEnableModify = mBusiness.IsFunctionEnable(strKeyModify);
                String strKeyDel = String.format("%s-M-D-C-%s", "YL", strKeyDstatus);
                if (mBusiness.IsFunctionEnable(strKeyDel))
                {
                    vh.imageViewExpansionDelete.setVisibility(View.VISIBLE);
                } else {
                    vh.imageViewExpansionDelete.setVisibility(View.GONE);
                }
                if (bFunctionEnableModify)
                {
                    vh.imageViewExpansionModify.setVisibility(View.VISIBLE);
                }
                else
                {
                    vh.imageViewExpansionModify.setVisibility(View.GONE);
                }

                String strDate = mBusiness.DateLong2String("yyyy-MM-dd",
                        record.getStartDate());
                // Keeps only the text before the first space, so the shown date carries no time
                // part even if the formatter returns one.
                strDate = strDate.split(" ")[0];
                vh.textViewCloseDate.setText(strDate);
                vh.textViewExpansionDate.setText(strDate);

                String strDstatus = mBusiness.GetStateCaption(strKeyDstatus);
                vh.textViewCloseDstatus.setText(strDstatus);
                vh.textViewExpansionDstatus.setText(strDstatus);

                vh.textViewContentFoodName.setText(record.getFeedname());
                String strOperType = record.getOpertype();
                // Operation types R20, R30 and R40 each pick their own label and show the batch
                // code. Any other type, including null, gets the allot label and shows the
                // record's dbatchcode instead.
                if ("R20".equals(strOperType))
                {
                    vh.textViewContentDealValue.setText(getString(R.string.static_stocks));
                    vh.textViewContentContract.setText(getString(R.string.static_stocks)
                            + getString(R.string.static_contract_number));
                    vh.textViewContentContractValue.setText(record.getBatchcode());
                }
                else if ("R30".equals(strOperType))
                {
                    vh.textViewContentDealValue.setText(getString(R.string.static_factory));
                    vh.textViewContentContract.setText(getString(R.string.static_factory)
                            + getString(R.string.static_contract_number));
                    vh.textViewContentContractValue.setText(record.getBatchcode());
                }
                else if ("R40".equals(strOperType))
                {
                    vh.textViewContentDealValue.setText(getString(R.string.static_return_plan));
                    vh.textViewContentContract.setText(getString(R.string.static_return_plan)
                            + getString(R.string.static_contract_number));
                    vh.textViewContentContractValue.setText(record.getBatchcode());
                }
                else
                {
                    vh.textViewContentDealValue.setText(getString(R.string.static_allot));
                    vh.textViewContentContract.setText(getString(R.string.static_allot)
                            + getString(R.string.static_contract_number));
                    vh.textViewContentContractValue.setText(record.getDbatchcode());
                }

                String strSubUnit = record.getSubunit();
                // Without a sub-unit, the raw amount string is shown with the main unit. With one,
                // the amount is parsed, converted through Main2Sub using the record's conversion
                // value and printed to two decimals. For example, a result of 12.5 shows as
                // "12.50" followed by the sub-unit.
                if (strSubUnit == null || strSubUnit.isEmpty())
                {
                    vh.textViewContentNumberValue.setText(String.format("%s %s", record.getAmount(),
                            record.getMainunit()));
                }
                else
                {
                    double dbAmount = Arith.parseD(record.getAmount());
                    String strConvertUnit = record.getConvertunit();
                    Double dbSubAmount = mBusiness.Main2Sub(strConvertUnit, dbAmount);
                    vh.textViewContentNumberValue.setText(String.format("%.02f %s", dbSubAmount, record.getSubunit()));
                }

                // A new photo adapter is built on every bind; the photo area is hidden when the
                // parsed list is null or empty.
                List<PictureInfo> list = PhotoUtil.strToPhotos(record.getPhoto());
                Adapter4Photo adapterPhoto = new Adapter4Photo(mActivity);
                adapterPhoto.setData(list);
                vh.gridviewPhoto.setAdapter(adapterPhoto);
                if (list == null || list.isEmpty())
                {
                    vh.layoutPhoto.setVisibility(View.GONE);
                }
                else
                {
                    vh.layoutPhoto.setVisibility(View.VISIBLE);
                }

                // The toggle needs a final reference to this holder so it can update the row it
                // was bound with.
                final ViewHolder4FoodDeal finalVh = vh;
                View.OnClickListener toggleListener = new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Each tap reads the current state from the map, flips it, applies it to
                        // the three sections and stores it, so the next bind of this position
                        // shows the same state.
                        try
                        {
                            Boolean booleanStatus = mMapShowStatus.get(position);
                            if (booleanStatus == null || !booleanStatus)
                            {
                                booleanStatus = true;
                                finalVh.layoutTitleExpansion.setVisibility(View.VISIBLE);
                                finalVh.layoutTitleClose.setVisibility(View.GONE);
                                finalVh.layoutContent.setVisibility(View.VISIBLE);
                            }
                            else
                            {
                                booleanStatus = false;
                                finalVh.layoutTitleExpansion.setVisibility(View.GONE);
                                finalVh.layoutTitleClose.setVisibility(View.VISIBLE);
                                finalVh.layoutContent.setVisibility(View.GONE);
                            }
                            mMapShowStatus.put(position, booleanStatus);
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                    }
                };
                // Both header variants share one toggle, so tapping either the collapsed or the
                // expanded header switches the row.
                vh.layoutTitleClose.setOnClickListener(toggleListener);
                vh.layoutTitleExpansion.setOnClickListener(toggleListener);

                vh.imageViewExpansionDelete.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // A record is blocked when either date falls before the lock date. For
                        // example, with lLockDate 1000, a start date of 900 stops here even if the
                        // price date is 1200.
                        if (record.getStartDate() < lLockDate || record.getPriceDate() < lLockDate)
                        {
                            Toast.makeText(mBaseContext, "单据已结转,无法进行操作", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (mBuilder != null)
                            return;
                        mBuilder = new AlertDialog.Builder(mBaseContext);
                        // The dialog is not cancelable, so back presses and outside taps cannot
                        // close it; only the two buttons close it, and both reset mBuilder.
                        AlertDialog dialog = mBuilder.setTitle(getString(R.string.static_remind))
                                .setMessage(getString(R.string.static_remind_delete_record))
                                .setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        // Cleared first so another delete can be started once this
                                        // one has been confirmed.
                                        mBuilder = null;

                                        new AsyncTask<Integer, Integer, Boolean>()
                                        {

                                            @Override
                                            protected void onPreExecute()
                                            {
                                                try
                                                {
                                                    showWaitingDialog(false);
                                                }
                                                catch (Exception ex)
                                                {
                                                    ex.printStackTrace();
                                                }
                                            }

                                            @Override
                                            protected Boolean doInBackground(Integer... integers)
                                            {
                                                boolean bResult = false;

                                                try
                                                {
                                                    // The record is marked as deleted and not new before
                                                    // uploading. The local save runs only if the upload
                                                    // returns true, so a failed upload skips it.
                                                    FeedDealRecord record = total.getRecord();
                                                    record.setDelFlag(Integer.toString(MSystemSetting.C_STATUS_RECORD_DELETE));
                                                    record.setNewRecord("false");
                                                    total.setRecord(record);

                                                    bResult = mBusiness.Y_UpLoadFeedDealRecordDelete(total);
                                                    if (bResult)
                                                    {
                                                        bResult = mBusiness.Y_SaveFeedDealRecord4App(total);
                                                    }
                                                }
                                                catch (Exception ex)
                                                {
                                                    ex.printStackTrace();
                                                }

                                                return bResult;
                                            }

                                            @Override
                                            protected void onPostExecute(Boolean bSuccess)
                                            {
                                                try
                                                {
                                                    if (bSuccess != null && bSuccess)
                                                    {
                                                        Toast.makeText(FoodDealInfoActivity.this, getString(R.string.fdi_del_success), Toast.LENGTH_SHORT).show();
                                                        // Removes by the position captured when this row was
                                                        // bound, then setData refreshes the list and resets
                                                        // expansion to the first row.
                                                        mListData.remove(position);
                                                        setData(mListData);
                                                    }
                                                    else
                                                    {
                                                        Toast.makeText(FoodDealInfoActivity.this, getString(R.string.fdi_del_defeat), Toast.LENGTH_SHORT).show();
                                                    }

                                                    // Also runs after a failed delete; once the list is
                                                    // empty the screen returns RESULT_OK and closes.
                                                    if (mListData.size() == 0)
                                                    {
                                                        setResult(RESULT_OK);
                                                        finish();
                                                    }
                                                }
                                                catch (Exception ex)
                                                {
                                                    ex.printStackTrace();
                                                }
                                                finally
                                                {
                                                    hideWaitingDialog();
                                                }
                                            }
                                        }.execute();
                                    }
                                }).setNegativeButton(getString(R.string.static_no), new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        mBuilder = null;
                                    }
                                }).setCancelable(false).create();

                        dialog.show();
                    }
                });
                vh.imageViewExpansionModify.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        try
                        {

                            // Same lock-date rule as delete: a record dated before the lock cannot
                            // be opened for editing.
                            if (record.getStartDate() < lLockDate || record.getPriceDate() < lLockDate)
                            {
                                Toast.makeText(mBaseContext, "单据已结转,无法进行操作", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The guard checks this screen's contract id, but the edit screen
                            // receives the record's own contract id.
                            if (mContractID4Web == null || mContractID4Web.isEmpty())
                                return;
                            Intent intent = new Intent(FoodDealInfoActivity.this, FoodDealEditActivity.class);
                            intent.putExtra("feederID4Web", mFeederID4Web);
                            intent.putExtra("contractID4Web", record.getContractid());
                            intent.putExtra("recordID", record.getId());
                            intent.putExtra("timeincontractActivity", lTimeInActivity);
                            // Uses the same request code as add, so RESULT_OK from the edit screen
                            // reloads the list.
                            startActivityForResult(intent, 20);
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                    }
                });
            }
            catch (Exception ex)
            {
                // Any binding error closes the whole screen and returns null for this row.
                ex.printStackTrace();
                mActivity.finish();
                viewRow = null;
            }

            return viewRow;
        }

        /**
         * 视图持有者,用于缓存界面控件
         */
        private class ViewHolder4FoodDeal
        {
            /**
             * Expanded header with date, status and the modify and delete icons; it is visible
             * together with layoutContent while the row is open.
             */
            public LinearLayout layoutTitleExpansion = null;
            public ImageView imageViewExpansionDate = null;
            public TextView textViewExpansionDate = null;
            public TextView textViewExpansionDstatus = null;
            public ImageView imageViewExpansionModify = null;
            public ImageView imageViewExpansionDelete = null;

            /**
             * Collapsed header with date and status only; it is visible while the row is closed.
             */
            public LinearLayout layoutTitleClose = null;
            public ImageView imageViewCloseDate = null;
            public TextView textViewCloseDate = null;
            public TextView textViewCloseDstatus = null;
            public ImageView imageViewCloseDown = null;

            /**
             * Detail section with feed name, handling type, amount, batch code and photos; it is
             * visible only when the row is expanded.
             */
            public LinearLayout layoutContent = null;
            public TextView textViewContentFoodName = null;
            public TextView textViewContentDeal = null;
            public TextView textViewContentDealValue = null;
            public TextView textViewContentNumber = null;
            public TextView textViewContentNumberValue = null;
            public TextView textViewContentContract = null;
            public TextView textViewContentContractValue = null;
            public NoScrollGridview gridviewPhoto = null;
            public LinearLayout layoutPhoto = null;
        }
    }
}
