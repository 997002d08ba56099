/*
 * Shows the drug-return records of one contract as a list of expandable cards, and lets the user
 * add, edit or delete them. The feeder and contract ids arrive in the starting intent. onCreate
 * starts TaskInit, which downloads data in the background and then binds AdapterDrugDeal. Each
 * card of that adapter holds an AdapterDrug for its items and an Adapter4Photo for its pictures.
 * TaskInit also sets the lock date, the add flag and the contract-state text that the click
 * handlers read later. Add and edit open other activities for a result, delete runs its own task,
 * and each path that succeeds ends by running TaskInit again.
 */
package com.valbelio.zhogmanager.activitys.drug;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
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

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.ShowPictureActivity;
import com.valbelio.zhogmanager.adapter.Adapter4Photo;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.custom.NoScrollListview;
import com.valbelio.zhogmanager.entity.ContractInfo;
import com.valbelio.zhogmanager.entity.ContractState;
import com.valbelio.zhogmanager.entity.DrugDealItem;
import com.valbelio.zhogmanager.entity.DrugDealRecord;
import com.valbelio.zhogmanager.entity.DrugDealTotal;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.util.Arith;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DrugDealInfoOldActivity extends BaseActivity {

    /**
     * Intent extra key for the feeder id. The id is passed unchanged to the record download and to
     * the add and edit screens.
     */
    public static final String C_PARAM_INPUT_FEEDER_ID_4_WEB = "feeder_id_4_web";

    /**
     * Intent extra key for the contract id that keys every business query on this screen. When it
     * is null or empty, the add button opens nothing.
     */
    public static final String C_PARAM_INPUT_CONTRACT_ID_4_WEB = "contract_id_4_web";

    /**
     * Request codes that tell onActivityResult which child screen returned. Both lead to the same
     * reload.
     */
    private static final int C_REQUEST_CODE_ADD_DRUG_DEAL = 1;

    private static final int C_REQUEST_CODE_MODIFY_DRUG_DEAL = 2;

    private TextView mTextViewCaption = null;

    private ImageView mImageViewLeft = null;

    private ListView mListViewDrugDeal = null;

    private Button mButtonAdd = null;

    /**
     * Set on each TaskInit background run. Its checkdstatus feeds the add-button check, and it
     * stays null until the first run gets past the downloads.
     */
    private ContractInfo mContractInfo;

    /**
     * Business singleton used for permissions, downloads, local reads, uploads, and date and
     * caption formatting.
     */
    private IBusiness mBusiness = null;

    private String mFeederID4WebInput = null;

    private String mContractID4WebInput = null;

    /**
     * Non-null while the delete confirmation dialog is open, so another tap on a delete icon is
     * ignored until the user answers yes or no.
     */
    private AlertDialog.Builder mBuilder;

    /**
     * Text for the contract state chosen in TaskInit, shown in the toast when adding is refused.
     */
    private String strContractDstatus = null;

    /**
     * Starts as true. Adding therefore stays allowed until TaskInit reads a state code that
     * forbids it, and it also stays allowed for any code outside 1 to 8.
     */
    private boolean mBCanAdd = true;

    /**
     * A record whose pick date is earlier than this value counts as carried over and cannot be
     * edited or deleted. The value is filled from the lock-time map in TaskInit.
     */
    private long lLockDate = 0l;

    /**
     * Taken from the intent, with a default of 1 when the extra is missing. It is forwarded to the
     * record download and to the edit screen.
     */
    private long lTimeInActivity = 0l;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure while building the screen, such as a missing view, closes the activity
        // instead of leaving it half built.
        try {
            setContentView(R.layout.layout_activity_drug_deal_info);

            mImageViewLeft = (ImageView) findViewById(R.id.imageView_left);

            mTextViewCaption = (TextView) findViewById(R.id.textView_caption);

            mListViewDrugDeal = (ListView) findViewById(R.id.listView_drug_deal);

            mButtonAdd = (Button) findViewById(R.id.button_add);

            Intent intent = getIntent();
            mFeederID4WebInput = intent.getStringExtra(C_PARAM_INPUT_FEEDER_ID_4_WEB);
            mContractID4WebInput = intent.getStringExtra(C_PARAM_INPUT_CONTRACT_ID_4_WEB);
            lTimeInActivity = intent.getLongExtra("timeincontractActivity", 1L);
            mBusiness = MBusinessManager.getInstance();

            // First load. The list stays empty until this task's onPostExecute sets the adapter.
            new TaskInit().execute();
        } catch (Exception exception) {
            exception.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the view and business references and resets the state fields. mBCanAdd becomes
        // false and the lock date becomes 0.
        super.onDestroy();

        mTextViewCaption = null;

        mImageViewLeft = null;

        mListViewDrugDeal = null;

        mButtonAdd = null;

        mBusiness = null;

        mFeederID4WebInput = null;

        mContractID4WebInput = null;

        strContractDstatus = null;

        mBCanAdd = false;

        lLockDate = 0L;

        lTimeInActivity = 0L;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case C_REQUEST_CODE_ADD_DRUG_DEAL:
            case C_REQUEST_CODE_MODIFY_DRUG_DEAL:
                // A cancelled add or edit keeps the current list. Only RESULT_OK triggers a fresh
                // download.
                if (resultCode != RESULT_OK) {
                    return;
                }

                try {
                    new TaskInit().execute();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Every back press, including a tap on the left image in the caption bar, reports
        // RESULT_OK to the screen that started this one.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    /**
     * Runs the full refresh in three steps: the waiting dialog and click listeners on the UI
     * thread, the downloads and state lookup in the background, then a new list adapter. It is
     * started from onCreate, after a successful add or edit, and after a successful delete, and it
     * replaces the listeners on each run.
     */
    private class TaskInit extends AsyncTask<Void, Integer, Boolean> {

        /**
         * Result of the background query. It reaches the adapter only when the whole background
         * step succeeded.
         */
        private List<DrugDealTotal> mListDrugDeal = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // The dialog opened here is closed in onPostExecute's finally block, or in the
                // catch below if setup fails.
                showWaitingDialog(false);
                mImageViewLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        onBackPressed();
                    }
                });

                mButtonAdd.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        //判断权限
                        boolean bCanAdd = mBusiness.IsFunctionEnable("CT-M-D-C10-ADD");
                        // mContractInfo is only set by the background step, so taps before the
                        // first load finishes do nothing.
                        if (mContractInfo == null) {
                            return;
                        }
                        // With checkdstatus "C10" and the permission granted, the tap only shows
                        // the not-yet-audited toast. Otherwise the state-based mBCanAdd check
                        // below decides.
                        if (mContractInfo.getCheckdstatus().equals("C10") && bCanAdd) {
                            Toast.makeText(mBaseContext, "合同批次尚未审核，无法进行新增操作", Toast.LENGTH_SHORT).show();
                        } else {
                            // mBCanAdd and strContractDstatus come from the last TaskInit run. For
                            // example, state code 7 sets the flag false, and the toast then names
                            // that state.
                            if (!mBCanAdd) {
                                Toast.makeText(DrugDealInfoOldActivity.this, strContractDstatus + "状态无法新增退药记录", Toast.LENGTH_SHORT)
                                        .show();
                                return;
                            }
                            // The add screen gets both ids. Its result returns through
                            // onActivityResult with C_REQUEST_CODE_ADD_DRUG_DEAL.
                            if (mContractID4WebInput != null && !mContractID4WebInput.isEmpty()) {
                                Intent intent = new Intent(DrugDealInfoOldActivity.this, DrugDealAddOldActivity.class);
                                intent.putExtra("feederID4Web", mFeederID4WebInput);
                                intent.putExtra("contractID4Web", mContractID4WebInput);
                                startActivityForResult(intent, C_REQUEST_CODE_ADD_DRUG_DEAL);
                            }
                        }
                    }
                });
            } catch (Exception exception) {
                exception.printStackTrace();
                // A cancelled AsyncTask delivers onCancelled instead of onPostExecute, so the
                // waiting dialog must be hidden here rather than in that method's finally block.
                cancel(true);
                hideWaitingDialog();
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean bSuccess = false;
            try {
                // The value is unboxed into a long. If the map has no entry for this key, this
                // line throws, the whole refresh reports failure and the old adapter stays in
                // place.
                lLockDate = MSystemSetting.C_MAP_LOCK_TIME.get("20");
                // The downloads run before the contract, state and totals are read. An exception
                // from any of them skips every later step, and the task returns false.
                mBusiness.H_DownloadMaterielPriceHistory();
                mBusiness.H_DownloadRecvDrugRecord4Feeder(mFeederID4WebInput, mContractID4WebInput, lTimeInActivity);
                mBusiness.H_DownloadStockDrugUser();
                mContractInfo = mBusiness.Y_GetContract(mContractID4WebInput);
                //判断合同状态
                ContractState state = mBusiness.D_GetContractState(mContractID4WebInput);
                // A null state leaves mBCanAdd and strContractDstatus as they were. On the first
                // run that is true and null.
                if (state != null) {
                    //获取合同状态和对应的合同状态值
                    switch (Integer.parseInt(state.getDstatus())) {
                        // parseInt throws on a non-numeric status, which ends the background step
                        // as a failure. Codes 1, 7 and 8 block adding, and codes 2 to 6 allow it.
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
                mListDrugDeal = mBusiness.GetDrugDealTotalByContract(mContractID4WebInput);
                // Reached only when every download and read above has succeeded.
                bSuccess = true;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return bSuccess;
        }

        @Override
        protected void onPostExecute(Boolean bResult) {
            super.onPostExecute(bResult);
            try {
                // A failed refresh keeps the previous adapter and its rows. Only the waiting
                // dialog is closed.
                if (bResult != null) {
                    if (bResult) {
                        // A new adapter on every refresh also resets which cards are expanded; see
                        // setData.
                        AdapterDrugDeal adapter = new AdapterDrugDeal(DrugDealInfoOldActivity.this);

                        adapter.setData(mListDrugDeal);

                        mListViewDrugDeal.setAdapter(adapter);
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }

    }

    /**
     * Binds one card per DrugDealTotal. A collapsed card shows a short header; an expanded card
     * shows a header with edit and delete icons over the order number, remark, item list and
     * photos. Expansion is kept per list position in mMapShowStatus, not in the recycled views.
     */
    private class AdapterDrugDeal extends BaseAdapter {

        private Activity mActivity = null;

        private List<DrugDealTotal> mListData = null;

        /**
         * A position with no entry counts as collapsed.
         */
        private Map<Integer, Boolean> mMapShowStatus = null;    //存储每个单据是否展开的map

        public AdapterDrugDeal(Activity activity) {
            mActivity = activity;

            mMapShowStatus = new HashMap<>();
        }

        /**
         * Replaces the data and resets expansion so that only the card at position 0 is open.
         */
        public void setData(List<DrugDealTotal> listData) {

            mListData = listData;

            mMapShowStatus.clear();
            mMapShowStatus.put(0, true);

            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list makes size() throw, which is caught. The count is therefore 0 before
            // data arrives, or when the query returned null.
            int nCount = 0;
            try {
                nCount = mListData.size();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return nCount;
        }

        @Override
        public DrugDealTotal getItem(int arg0) {
            // An index out of range or a null list yields null here. getView then fails while
            // binding and ends in its catch block.
            DrugDealTotal drugDeal = null;
            try {
                drugDeal = mListData.get(arg0);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return drugDeal;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View viewResult = null;
            try {
                ViewHolder4RecvDrug holder = null;
                // Views are looked up once, when a row is inflated, and reused through the tag on
                // recycled rows. Every binding below runs on each call, because a recycled row may
                // still show another record.
                if (convertView == null) {
                    viewResult = LayoutInflater.from(mActivity).inflate(R.layout.layout_list_drug_deal_info_old, null);
                    holder = new ViewHolder4RecvDrug();
                    holder.layoutTitleExpansion = (LinearLayout) viewResult.findViewById(R.id.layout_top_expansion);
                    holder.imageViewExpansionDate = (ImageView) viewResult.findViewById(R.id.imageView_expansion_date);
                    holder.textViewExpansionDate = (TextView) viewResult.findViewById(R.id.textView_expansion_date);
                    holder.textViewExpansionDstatus = (TextView) viewResult.findViewById(R.id.textView_expansion_dstatus);
                    holder.imageViewExpansionModify = (ImageView) viewResult.findViewById(R.id.imageView_expansion_modify);
                    holder.imageViewExpansionDelete = (ImageView) viewResult.findViewById(R.id.imageView_expansion_delete);
                    holder.layoutTitleClose = (LinearLayout) viewResult.findViewById(R.id.layout_top_close);
                    holder.imageViewCloseDate = (ImageView) viewResult.findViewById(R.id.imageView_close_date);
                    holder.textViewCloseDate = (TextView) viewResult.findViewById(R.id.textView_close_date);
                    holder.textViewCloseDstatus = (TextView) viewResult.findViewById(R.id.textView_close_dstatus);
                    holder.imageViewCloseDown = (ImageView) viewResult.findViewById(R.id.imageView_close_down);
                    holder.layoutContent = (LinearLayout) viewResult.findViewById(R.id.layout_content);
                    holder.layoutContentOrderNumber = (LinearLayout) viewResult.findViewById(R.id.layout_content_order_number);
                    holder.textViewContentOrderNumber = (TextView) viewResult.findViewById(R.id.textView_content_order_number);
                    holder.textViewContentOrderNumberValue = (TextView) viewResult.findViewById(R.id.textView_content_order_number_value);
                    holder.textViewContentRemark = (TextView) viewResult.findViewById(R.id.textView_content_remark);
                    holder.textViewContentRemarkValue = (TextView) viewResult.findViewById(R.id.textView_content_remark_value);
                    holder.listViewDrug = (NoScrollListview) viewResult.findViewById(R.id.listView_content_drug);
                    holder.gridviewPhoto = (NoScrollGridview) viewResult.findViewById(R.id.gridView_content_photo);
                    holder.layoutPhoto = (LinearLayout) viewResult.findViewById(R.id.layout_photo);
                    viewResult.setTag(holder);
                } else {
                    viewResult = convertView;
                    holder = (ViewHolder4RecvDrug) viewResult.getTag();
                }
                // The stored state, not the recycled view's current visibility, decides which
                // header shows and whether the body shows.
                Boolean bIsShow = mMapShowStatus.get(position);
                if (bIsShow != null && bIsShow) {
                    holder.layoutTitleExpansion.setVisibility(View.VISIBLE);
                    holder.layoutTitleClose.setVisibility(View.GONE);
                    holder.layoutContent.setVisibility(View.VISIBLE);
                } else {
                    holder.layoutTitleExpansion.setVisibility(View.GONE);
                    holder.layoutTitleClose.setVisibility(View.VISIBLE);
                    holder.layoutContent.setVisibility(View.GONE);
                }
                final DrugDealTotal total = getItem(position);
                final DrugDealRecord record = total.getRecord();
                List<DrugDealItem> listItem = total.getListItem();
                List<PictureInfo> listPhoto = total.getListPhoto();
                //退药单状态
                String strState = record.getDstatus();
                //退药单修改功能权限
                String strModifyFunctionKey = String.format("%s-M-E-C-%s", "YTY", strState);
                // Each key joins a fixed prefix with the record's own status; for example, status
                // "X" gives "YTY-M-E-C-X" for edit and "YTY-M-D-C-X" for delete. The icons can
                // therefore differ from one record to the next.
                boolean bCanModify = mBusiness.IsFunctionEnable(strModifyFunctionKey);
                //退药单删除功能权限
                String strDeleteFunctionKey = String.format("%s-M-D-C-%s", "YTY", strState);
                boolean bCanDelete = mBusiness.IsFunctionEnable(strDeleteFunctionKey);
                // Hiding the icons is the only permission gate here. Their click handlers below
                // check the lock date but not these permissions.
                if (bCanDelete) {
                    holder.imageViewExpansionDelete.setVisibility(View.VISIBLE);
                } else {
                    holder.imageViewExpansionDelete.setVisibility(View.GONE);
                }
                if (bCanModify) {
                    holder.imageViewExpansionModify.setVisibility(View.VISIBLE);
                } else {
                    holder.imageViewExpansionModify.setVisibility(View.GONE);
                }
                // The pick date is stored as a long and shown in both headers as a yyyy-MM-dd
                // string.
                String strPickDate = mBusiness.DateLong2String("yyyy-MM-dd", record.getPickdate());
                holder.textViewCloseDate.setText(strPickDate);
                holder.textViewExpansionDate.setText(strPickDate);
                // Both headers show the same caption, resolved from the record's status code.
                String strCaption = mBusiness.GetStateCaption(strState);
                holder.textViewCloseDstatus.setText(strCaption);
                holder.textViewExpansionDstatus.setText(strCaption);
                String strOrderNumber = record.getChecknum();
                holder.textViewContentOrderNumberValue.setText(strOrderNumber);
                String strRemark = record.getRemark();
                holder.textViewContentRemarkValue.setText(strRemark);

                // Collects the items to show. Deleted items are left out, as are items whose
                // amount is empty or below 5e-06; for example, "0.000001" is dropped and "0.5" is
                // kept.
                List<DrugDealItem> listRemoveItem = new ArrayList<>();
                for (DrugDealItem item : listItem) {
                    //物资删除状态
                    String strDelFlag = item.getDelFlag();
                    // The check compares text, so an item counts as deleted only when its flag
                    // equals the constant's decimal string, ignoring case.
                    if (Integer.toString(MSystemSetting.C_STATUS_RECORD_DELETE).equalsIgnoreCase(strDelFlag)) {
                        continue;
                    }
                    double dAmount = 0.0;
                    //获取物资数量
                    String _AMOUNT = item.getAmount();
                    //物资数量为空或近似为零则不添加到新的列表
                    if (_AMOUNT != null && !_AMOUNT.isEmpty()) {
                        dAmount = Arith.parseD(_AMOUNT);
                    }
                    if (dAmount < 5e-06) {
                        continue;
                    }
                    listRemoveItem.add(item);
                }

                // A fresh item adapter is attached on every bind, so a recycled row never shows
                // the previous record's items.
                AdapterDrug adapter = new AdapterDrug(mActivity);
                adapter.setData(listRemoveItem);
                holder.listViewDrug.setAdapter(adapter);

                // Photos are always bound, but the photo section is hidden when the list is null
                // or empty.
                Adapter4Photo adapter4Photo = new Adapter4Photo(mActivity);
                adapter4Photo.setData(listPhoto);
                if (listPhoto == null || listPhoto.isEmpty()) {
                    holder.layoutPhoto.setVisibility(View.GONE);
                } else {
                    holder.layoutPhoto.setVisibility(View.VISIBLE);
                }
                holder.gridviewPhoto.setAdapter(adapter4Photo);
                holder.gridviewPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Here position is the tapped grid cell, which shadows the row position,
                        // and it indexes this record's photo list. Any failure is only logged.
                        try {
                            PictureInfo picture = total.getListPhoto().get(position);
                            Intent intent = new Intent(mActivity, ShowPictureActivity.class);
                            intent.putExtra("picture", picture.getPath());
                            mActivity.startActivity(intent);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                });

                // The listener updates both the stored state and this row's views, so the change
                // shows at once and survives recycling. Both headers share it, so tapping either
                // one flips the card.
                final ViewHolder4RecvDrug finalViewHolder = holder;
                View.OnClickListener l = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Boolean bShow = mMapShowStatus.get(position);
                            if (bShow != null && bShow) {
                                finalViewHolder.layoutTitleExpansion.setVisibility(View.GONE);
                                finalViewHolder.layoutTitleClose.setVisibility(View.VISIBLE);
                                finalViewHolder.layoutContent.setVisibility(View.GONE);
                                mMapShowStatus.put(position, false);
                            } else {
                                finalViewHolder.layoutTitleExpansion.setVisibility(View.VISIBLE);
                                finalViewHolder.layoutTitleClose.setVisibility(View.GONE);
                                finalViewHolder.layoutContent.setVisibility(View.VISIBLE);
                                mMapShowStatus.put(position, true);
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                };
                finalViewHolder.layoutTitleClose.setOnClickListener(l);
                finalViewHolder.layoutTitleExpansion.setOnClickListener(l);

                //添加删除和修改事件
                holder.imageViewExpansionDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        //判断单据是否结转
                        long lPickDate = total.getRecord().getPickdate();
                        // Only pick dates strictly earlier than the lock date are blocked. For
                        // example, with a lock date of 1000, a pick date of 999 is refused and
                        // 1000 passes.
                        if (lPickDate < lLockDate) {
                            Toast.makeText(mBaseContext, "单据已结转,无法进行操作", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // mBuilder doubles as the open-dialog flag. Both buttons clear it, and
                        // setCancelable(false) leaves the buttons as the only way to close the
                        // dialog.
                        if (mBuilder != null) {
                            return;
                        }
                        mBuilder = new AlertDialog.Builder(mBaseContext);
                        mBuilder
                                .setTitle(getString(R.string.static_remind))
                                .setMessage(getString(R.string.static_remind_delete_record))
                                .setPositiveButton(getString(R.string.static_yes),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface arg0, int arg1) {
                                                // Cleared before the task starts, so the next delete
                                                // tap can open a new dialog even while this delete
                                                // is still running.
                                                mBuilder = null;
                                                AsyncTask<Void, Integer, Boolean> task = new AsyncTask<Void, Integer, Boolean>() {

                                                    private String mErrorCode;

                                                    @Override
                                                    protected void onPreExecute() {
                                                        showWaitingDialog(false);
                                                    }

                                                    @Override
                                                    protected Boolean doInBackground(Void... arg0) {
                                                        boolean bSuccess = false;
                                                        try {
                                                            DrugDealRecord record = total.getRecord();
                                                            // The record and its items are changed in place:
                                                            // marked as not new and flagged as deleted, then
                                                            // sent together as one total.
                                                            record.setNewRecord(Boolean.toString(false));
                                                            record.setDelFlag(Integer.toString(MSystemSetting.C_STATUS_RECORD_DELETE));
                                                            List<DrugDealItem> listItem = total.getListItem();
                                                            if (listItem != null && !listItem.isEmpty()) {
                                                                for (DrugDealItem item : listItem) {
                                                                    item.setNewRecord(Boolean.toString(false));
                                                                    item.setDelFlag(Integer
                                                                            .toString(1));
                                                                }
                                                            }
                                                            // Zero is the only upload result treated as success.
                                                            // The same total is then saved through
                                                            // Y_AddDrugDealTotal, whose result decides success,
                                                            // and the picture upload is started. Any other
                                                            // result is turned into the message shown in the
                                                            // toast.
                                                            int nResult = mBusiness.Y_UploadDrugDealTotal(total);
                                                            if (nResult == 0) {
                                                                bSuccess = mBusiness
                                                                        .Y_AddDrugDealTotal(total);
                                                                //操作完成后,调用任务去处理图片
                                                                mBusiness.UploadPicture();
                                                            } else {
                                                                mErrorCode = mBusiness.ReturnErrorMessage(nResult);
                                                            }
                                                        } catch (Exception exception) {
                                                            exception.printStackTrace();
                                                        }
                                                        return bSuccess;
                                                    }

                                                    @Override
                                                    protected void onPostExecute(Boolean bResult) {
                                                        try {
                                                            String strShow = "";
                                                            // On success the screen shows a toast and reloads
                                                            // through TaskInit. On failure the specific error
                                                            // message, when present, is shown instead of the
                                                            // generic one.
                                                            if (bResult != null && bResult) {
                                                                strShow = getString(R.string.post_drug_delete_success);
                                                                Toast
                                                                        .makeText(DrugDealInfoOldActivity.this, strShow,
                                                                                Toast.LENGTH_SHORT).show();
                                                                new TaskInit().execute();
                                                            } else {
                                                                if (mErrorCode != null && !mErrorCode.isEmpty()) {
                                                                    strShow = mErrorCode;
                                                                } else {
                                                                    strShow = getString(R.string.post_drug_delete_defeat);
                                                                }
                                                                Toast
                                                                        .makeText(DrugDealInfoOldActivity.this, strShow,
                                                                                Toast.LENGTH_SHORT).show();
                                                            }
                                                        } catch (Exception exception) {
                                                            exception.printStackTrace();
                                                        } finally {
                                                            // Runs even when building the toast throws, so the
                                                            // waiting dialog opened in onPreExecute is closed.
                                                            hideWaitingDialog();
                                                        }
                                                    }
                                                };
                                                task.execute();
                                            }
                                        })
                                .setNegativeButton(getString(R.string.static_no),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface arg0, int arg1) {
                                                mBuilder = null;
                                            }
                                        })
                                .setCancelable(false)
                                .create()
                                .show();
                    }
                });
                holder.imageViewExpansionModify.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        try {
                            DrugDealRecord record = total.getRecord();
                            //判断单据是否结转
                            long lPickDate = record.getPickdate();
                            // Same carried-over check as for delete; equal dates pass.
                            if (lPickDate < lLockDate) {
                                Toast.makeText(mBaseContext, "单据已结转,无法进行操作", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The edit screen gets the record id, both contract ids and the time
                            // value used by the download. Its RESULT_OK reloads this list through
                            // onActivityResult.
                            String strDrugDealId = record.getId();
                            Intent intent = new Intent(DrugDealInfoOldActivity.this, DrugDealEditOldActivity.class);
                            intent.putExtra("feederID4Web", mFeederID4WebInput);
                            intent.putExtra("contractID4Web",
                                    mContractID4WebInput);
                            intent.putExtra("drug_deal_id", strDrugDealId);
                            intent.putExtra("timeincontractActivity", lTimeInActivity);
                            startActivityForResult(intent, C_REQUEST_CODE_MODIFY_DRUG_DEAL);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                });
            } catch (Exception exception) {
                // A binding failure in any single row is logged, closes the whole activity, and
                // returns null for that row.
                exception.printStackTrace();
                mActivity.finish();
                viewResult = null;
            }
            return viewResult;
        }

        /**
         * Holds the views of one card, so recycled rows skip findViewById. Several fields are
         * filled but never read in this adapter.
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

            public LinearLayout layoutContentOrderNumber = null; //单据编号

            public TextView textViewContentOrderNumber = null;

            public TextView textViewContentOrderNumberValue = null;

            public TextView textViewContentRemark = null;  //单据备注

            public TextView textViewContentRemarkValue = null;

            public NoScrollListview listViewDrug = null;

            public NoScrollGridview gridviewPhoto = null;

            public LinearLayout layoutPhoto = null;

        }

    }

    /**
     * Lists the items of one record as a name plus an amount and unit. It only displays them and
     * has no click handling, and it receives its list already filtered by AdapterDrugDeal.
     */
    private class AdapterDrug extends BaseAdapter {

        private Activity mActivity = null;

        private List<DrugDealItem> mListData = null;

        public AdapterDrug(Activity activity) {
            mActivity = activity;
        }

        /**
         * Keeps the given list as it is. Each card bind creates a new instance of this adapter.
         */
        public void setData(List<DrugDealItem> listData) {
            mListData = listData;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // As in the card adapter, a null list counts as 0 rows.
            int nCount = 0;
            try {
                nCount = mListData.size();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return nCount;
        }

        @Override
        public DrugDealItem getItem(int arg0) {
            DrugDealItem drugDealItem = null;
            try {
                drugDealItem = mListData.get(arg0);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return drugDealItem;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View viewResult = null;
            try {
                ViewHolder4Drug holder = null;
                // Same holder reuse as the cards, with only the name and amount views.
                if (convertView == null) {
                    viewResult = LayoutInflater.from(mActivity).inflate(R.layout.layout_list_drug_deal_info_item_old,
                            null);
                    holder = new ViewHolder4Drug();
                    holder.textViewDrugName = (TextView) viewResult.findViewById(R.id.textView_drug_name);
                    holder.textViewNumber = (TextView) viewResult.findViewById(R.id.textView_number);
                    viewResult.setTag(holder);
                } else {
                    viewResult = convertView;
                    holder = (ViewHolder4Drug) viewResult.getTag();
                }
                DrugDealItem item = getItem(position);
                //物资名称
                String strDrugName = item.getFeedname();
                holder.textViewDrugName.setText(strDrugName);
                //物资总量
                String strAmount = item.getAmount();
                // An empty or missing amount is shown as zero instead of being passed to the
                // parser.
                if (strAmount == null || strAmount.isEmpty()) {
                    strAmount = "0";
                }
                //物资单位
                String strSpecification = item.getMainunit();
                // The amount is shown with two decimals followed by the unit text; for example,
                // "3.5" with unit "u" gives "3.50u". The format uses the device's default locale.
                holder.textViewNumber
                        .setText(String.format("%.02f", Arith.parseD(strAmount))
                                + strSpecification);
            } catch (Exception exception) {
                exception.printStackTrace();
                // Same failure handling as the card adapter: the activity closes and the row gets
                // null.
                mActivity.finish();
                viewResult = null;
            }
            return viewResult;
        }

        private class ViewHolder4Drug {
            public TextView textViewDrugName = null;

            public TextView textViewNumber = null;
        }

    }

}
