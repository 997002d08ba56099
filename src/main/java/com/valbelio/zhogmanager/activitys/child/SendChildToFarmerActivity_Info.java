/*
 * Shows the pickup records tied to one contract as a list of collapsible cards and lets the user
 * add, edit or delete them. TaskInit does the loading: it downloads the records from the server,
 * reads the contract locally, then lists the records. It also checks a server config string to
 * decide whether the contract's status allows new records. Every reload uses a new TaskInit, and
 * reloads start on pull-to-refresh, on an OK result from the add or edit screen, and after a
 * delete succeeds. The background load writes mBCanAdd and lLockDate, and the click handlers read
 * them to gate add, edit and delete.
 */
package com.valbelio.zhogmanager.activitys.child;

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
import android.widget.TextView;
import android.widget.Toast;

import com.valbelio.mitch.ui.refreshlistview.RefreshableView;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.ShowPictureActivity;
import com.valbelio.zhogmanager.adapter.Adapter4Photo;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.entity.ContractInfo;
import com.valbelio.zhogmanager.entity.ContractTotal;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.RecvChildRecord4Feeder_Y;
import com.valbelio.zhogmanager.entity.RecvChildTotal4Feeder_Y;
import com.valbelio.zhogmanager.util.Arith;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Callers pass the feeder and contract ids under the two keys below and may pass a long under
 * "timeincontractActivity". If the contract id is missing, tapping add or edit does nothing.
 */
public class SendChildToFarmerActivity_Info extends BaseActivity {
    /**
     * The same keys are reused when starting the add and edit screens, so the id passes on to them
     * unchanged under the same name.
     */
    public static final String C_PARAM_INPUT_FEEDER_ID_4_WEB = "feeder_id_4_web";
    public static final String C_PARAM_INPUT_CONTRACT_ID_4_WEB = "contract_id_4_web";

    /**
     * Both request codes are handled the same way in onActivityResult: an OK result reloads the
     * list, and any other result is ignored.
     */
    private static final int C_REQUEST_CODE_ADD_SEND_CHILD_2_FEEDER = 1;
    private static final int C_REQUEST_CODE_MODIFY_SEND_CHILD_2_FEEDER = 2;

    private TextView mTextViewCaption = null;
    private ImageView mImageViewLeft = null;
    private Button mButtonAdd = null;
    private RefreshableView mRefresh = null;
    /**
     * Works as a re-entry guard for the delete confirmation. It is non-null only while a dialog is
     * open, so a second tap on a delete icon returns early. Both dialog buttons set it back to
     * null.
     */
    private AlertDialog.Builder mBuilder;

    private IBusiness mBusiness = null;
    private String mFeederID4WebInput = null;
    private String mContractID4WebInput = null;
    /**
     * Starts as true and is overwritten by each TaskInit load whose contract info is present. A
     * tap on add before the first load finishes therefore sees true.
     */
    private boolean mBCanAdd = true;

    private String strContractDstatus = null;
    /**
     * Taken from the "timeincontractActivity" extra, with 1 when that extra is absent. It is
     * passed to the record download and forwarded to the edit screen unchanged.
     */
    private long lTimeInActivity = 0;
    /**
     * Cutoff compared against each record's pick date: a record whose pick date is strictly less
     * than this value cannot be edited or deleted. It stays 0 until a background load reads it
     * from the lock-time map.
     */
    private long lLockDate = 0;

    /**
     * Created once in onCreate and kept for the activity's life. Reloads only swap its data.
     */
    private AdapterRecvChild adapter = null;

    /**
     * Binds the views, reads the extras and starts the first load. If any step throws, the
     * activity finishes at once instead of showing a half-built screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.layout_activity_send_child_to_farmer_info);

            mImageViewLeft = (ImageView) this.findViewById(R.id.imageView_left);
            mTextViewCaption = (TextView) this.findViewById(R.id.textView_caption);
            mTextViewCaption.setText("领苗单详情");
            mRefresh = (RefreshableView) this.findViewById(R.id.refreshableView);
            mButtonAdd = (Button) this.findViewById(R.id.button_add);
            mButtonAdd.setText("新增领苗单");

            Intent defaultIntent = this.getIntent();
            mFeederID4WebInput = defaultIntent.getStringExtra(C_PARAM_INPUT_FEEDER_ID_4_WEB);
            mContractID4WebInput = defaultIntent.getStringExtra(C_PARAM_INPUT_CONTRACT_ID_4_WEB);
            lTimeInActivity = defaultIntent.getLongExtra("timeincontractActivity", 1);
            mBusiness = MBusinessManager.getInstance();

            adapter = new AdapterRecvChild(this);
            mRefresh.setAdapter(adapter);
            // Stays hidden until a load succeeds. A failed first load therefore leaves the list
            // hidden and shows only the header.
            mRefresh.setVisibility(View.GONE);
            mRefresh.setLoadMoreText(R.string.public_refresh_null);
            // Pull-to-refresh empties the list first, so old rows are not shown while the new load
            // runs. Load-more only resets its footer text, because all records come back in one
            // load.
            mRefresh.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
                @Override
                public void onRefresh() {
                    adapter.clear();
                    new TaskInit().execute();
                }

                @Override
                public void onLoadMore() {
                    mRefresh.setLoadMoreText(R.string.public_refresh_null);
                }
            }, 0);

            // First load. The click listeners for back and add are attached inside this task's
            // onPreExecute, not here.
            new TaskInit().execute();
        } catch (Exception ex) {
            ex.printStackTrace();
            finish();
        }
    }

    /**
     * Clears the fields after super.onDestroy(). Nothing in this class reads them after this point
     * except tasks that are still running.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mTextViewCaption = null;
        mImageViewLeft = null;
        mButtonAdd = null;
        mBusiness = null;
        mFeederID4WebInput = null;
        mContractID4WebInput = null;
        mBCanAdd = false;
        strContractDstatus = null;
        lTimeInActivity = 0;
        lLockDate = 0;
    }

    /**
     * Reloads only for the two request codes and only when the child screen returned RESULT_OK, so
     * cancelling the add or edit screen keeps the current list as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case C_REQUEST_CODE_ADD_SEND_CHILD_2_FEEDER:
            case C_REQUEST_CODE_MODIFY_SEND_CHILD_2_FEEDER:
                if (resultCode != RESULT_OK) {
                    return;
                }
                try {
                    new TaskInit().execute();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
        }
    }

    /**
     * Always returns RESULT_OK to the caller whether or not anything changed. The header's back
     * icon goes through here too.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    /**
     * One load cycle. The UI thread shows the waiting dialog and attaches listeners, then the
     * background step fetches data, then the UI thread hands the list to the adapter. Each reload
     * creates a new instance because an AsyncTask can run only once.
     */
    private class TaskInit extends AsyncTask<Void, Integer, Boolean> {
        /**
         * Filled in doInBackground and read in onPostExecute. On a failed load it may still be
         * null, which is why onPostExecute returns before using it.
         */
        private List<RecvChildTotal4Feeder_Y> mListRecvChild = null;
        private ContractTotal mContractTotal = null;

        /**
         * Runs on the UI thread before the background step. It re-attaches the back and add
         * listeners on every load, and on any exception it cancels the task and removes the dialog
         * it just showed.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                showWaitingDialog(false);
                mImageViewLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
                mButtonAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the status check from the latest finished load. It shows a toast
                        // and does not open the add screen when the contract's status is not in
                        // the allowed config string.
                        if (!mBCanAdd) {
                            Toast.makeText(SendChildToFarmerActivity_Info.this, "该合同状态下不能进行新增操作", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Needs a contract id that is neither null nor empty. Without one the tap
                        // is ignored silently.
                        if (mContractID4WebInput == null || mContractID4WebInput.isEmpty()) {
                            return;
                        }
                        // The add screen gets the contract id under the plain key "contract_id",
                        // not under C_PARAM_INPUT_CONTRACT_ID_4_WEB, unlike the edit screen.
                        Intent intent = new Intent(SendChildToFarmerActivity_Info.this, SendChildToFarmerActivity_Add.class);
                        intent.putExtra(C_PARAM_INPUT_FEEDER_ID_4_WEB, mFeederID4WebInput);
                        intent.putExtra("contract_id", mContractID4WebInput);
                        startActivityForResult(intent, C_REQUEST_CODE_ADD_SEND_CHILD_2_FEEDER);
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
                cancel(true);
                hideWaitingDialog();
            }
        }

        /**
         * Order matters: records are downloaded from the server first, so the local queries after
         * it read fresh data. Any exception along the way, including a missing lock-time entry or
         * a null contract total, makes the whole load return false.
         */
        @Override
        protected Boolean doInBackground(Void... voids) {
            boolean result = true;
            try {
                // Throws when the map has no entry for this key, because of the unboxing. The
                // catch below turns that into a failed load.
                lLockDate = MSystemSetting.C_MAP_LOCK_TIME.get("30").longValue();
                // Sends the web ids and the time value to the server. Its result is not checked,
                // so a download that does not throw still lets the load go on with whatever is
                // stored locally.
                mBusiness.Y_DownloadRecvChildRecord2(mFeederID4WebInput, mContractID4WebInput, lTimeInActivity);
                mContractTotal = mBusiness.D_GetContractTotal(mContractID4WebInput);
                ContractInfo contractInfo = mContractTotal.getContractInfo();
                // Queries the records by the local contract info's id, not by the web contract id
                // passed in the intent.
                mListRecvChild = mBusiness.Y_GetRecvChildRecordListByContractID(contractInfo.getId());
                if (contractInfo != null) {
                    String strKeyContract = "DGM-D-A-BF-CT";
                    // The config value is a string, and the contract's status is tested against it
                    // by substring search.
                    String strContractCanAdd = mBusiness.GetConfigFromServer(strKeyContract);
                    // Example: with a config value "A,B" and status "B", indexOf returns 2, so
                    // adding is allowed. With status "C" it returns -1, so adding is refused. Any
                    // substring match counts.
                    if (strContractCanAdd.indexOf(contractInfo.getDstatus()) != -1) {
                        mBCanAdd = true;
                    } else {
                        mBCanAdd = false;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                result = false;
            }
            return result;
        }

        /**
         * Runs on the UI thread. The finally block dismisses the waiting dialog on every path,
         * including early returns and exceptions.
         */
        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            try {
                // On failure the list keeps its old state and the refresh header is finished. The
                // waiting dialog is dismissed in the finally block.
                if (aBoolean == null || !aBoolean) {
                    mRefresh.finishRefreshing();
                    return;
                }
                // Replacing the data also resets the expansion map, so after each successful load
                // only the first card is expanded.
                adapter.setData(mListRecvChild);
                // Shown here so the list appears on the first successful load; it stays visible
                // after that.
                mRefresh.setVisibility(View.VISIBLE);
                mRefresh.finishRefreshing();
                mRefresh.setLoadMoreText(R.string.public_refresh_null);
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }

    /**
     * Backs the list. Each row is one record with its three photo groups, and a per-position map
     * records whether that row's card is expanded.
     */
    private class AdapterRecvChild extends BaseAdapter {
        private Activity mActivity = null;
        private List<RecvChildTotal4Feeder_Y> mListData = null;
        /**
         * Maps a list position to its expanded flag. A missing key means collapsed. Because the
         * keys are positions, the map is reset whenever the data is replaced.
         */
        private Map<Integer, Boolean> mMapShowStatus = null;

        public AdapterRecvChild(Activity activity) {
            mActivity = activity;
            mMapShowStatus = new HashMap<Integer, Boolean>();
        }

        /**
         * Keeps the caller's list reference as it is, which may be null, and expands only position
         * 0.
         */
        public void setData(List<RecvChildTotal4Feeder_Y> data) {
            mListData = data;
            mMapShowStatus.clear();
            mMapShowStatus.put(0, true);
            notifyDataSetChanged();
        }

        /**
         * Uses an empty list rather than null, so getCount returns 0 and the list shows nothing
         * while a refresh is loading.
         */
        public void clear() {
            mListData = new ArrayList<RecvChildTotal4Feeder_Y>();
            mMapShowStatus.clear();
            mMapShowStatus.put(0, true);
            notifyDataSetChanged();
        }

        /**
         * Returns 0 when the list is null, because the NullPointerException from size() is caught
         * and logged.
         */
        @Override
        public int getCount() {
            int iresult = 0;
            try {
                iresult = mListData.size();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return iresult;
        }

        /**
         * Returns null for a null list or an out-of-range index instead of throwing. getView then
         * fails on the null and takes its own catch path.
         */
        @Override
        public RecvChildTotal4Feeder_Y getItem(int i) {
            RecvChildTotal4Feeder_Y result = null;
            try {
                result = mListData.get(i);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return result;
        }

        /**
         * Always 0, because rows are addressed by position only.
         */
        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Reuses the holder stored in a recycled row's tag when there is one. Every visibility,
         * text and listener is set again on each call, because a recycled row still shows the
         * previous record's state.
         */
        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            View result = null;
            try {
                ViewHolder4RecvDrug viewHolder = null;
                // With no row to recycle, a new row is inflated and every child view is looked up
                // once. The holder is then stored in the tag so later calls skip the lookups.
                if (view == null) {
                    result = LayoutInflater.from(mActivity).inflate(R.layout.layout_list_send_child_to_farmer_info2, null);
                    viewHolder = new ViewHolder4RecvDrug();
                    viewHolder.layoutTitleExpansion = (LinearLayout) result.findViewById(R.id.layout_top_expansion);
                    viewHolder.imageViewExpansionDate = (ImageView) result.findViewById(R.id.imageView_expansion_date);
                    viewHolder.textViewExpansionDate = (TextView) result.findViewById(R.id.textView_expansion_date);
                    viewHolder.textViewExpansionDstatus = (TextView) result.findViewById(R.id.textView_expansion_dstatus);
                    viewHolder.imageViewExpansionModify = (ImageView) result.findViewById(R.id.imageView_expansion_modify);
                    viewHolder.imageViewExpansionDelete = (ImageView) result.findViewById(R.id.imageView_expansion_delete);
                    viewHolder.layoutTitleClose = (LinearLayout) result.findViewById(R.id.layout_top_close);
                    viewHolder.imageViewCloseDate = (ImageView) result.findViewById(R.id.imageView_close_date);
                    viewHolder.textViewCloseDate = (TextView) result.findViewById(R.id.textView_close_date);
                    viewHolder.textViewCloseDstatus = (TextView) result.findViewById(R.id.textView_close_dstatus);
                    viewHolder.imageViewCloseDown = (ImageView) result.findViewById(R.id.imageView_close_down);
                    viewHolder.layoutContent = (LinearLayout) result.findViewById(R.id.layout_content);
                    viewHolder.layoutContentType = (LinearLayout) result.findViewById(R.id.layout_content_type);
                    viewHolder.textViewContentOrderNumber = (TextView) result.findViewById(R.id.textView_content_order_number);
                    viewHolder.textViewContentOrderNumberValue = (TextView) result.findViewById(R.id.textView_content_order_number_value);
                    viewHolder.textViewContentChildFactory = (TextView) result.findViewById(R.id.textView_content_child_factory);
                    viewHolder.textViewContentChildFactoryValue = (TextView) result.findViewById(R.id.textView_content_child_factory_value);
                    viewHolder.textViewContentBrand = (TextView) result.findViewById(R.id.textView_content_brand);
                    viewHolder.textViewContentBrandValue = (TextView) result.findViewById(R.id.textView_content_brand_value);
                    viewHolder.textViewContentStrain = (TextView) result.findViewById(R.id.textView_content_strain);
                    viewHolder.textViewContentStrainValue = (TextView) result.findViewById(R.id.textView_content_strain_value);
                    viewHolder.textViewContentVariety = (TextView) result.findViewById(R.id.textView_content_variety);
                    viewHolder.textViewContentVarietyValue = (TextView) result.findViewById(R.id.textView_content_variety_value);
                    viewHolder.textViewContentInitAge = (TextView) result.findViewById(R.id.textView_content_init_age);
                    viewHolder.textViewContentInitAgeValue = (TextView) result.findViewById(R.id.textView_content_init_age_value);
                    viewHolder.layoutContentManualNumber = (LinearLayout) result.findViewById(R.id.layout_manual_number);
                    viewHolder.textViewContentManualNumber = (TextView) result.findViewById(R.id.textView_content_manual_number);
                    viewHolder.textViewContentManualNumberValue = (TextView) result.findViewById(R.id.textView_content_manual_number_value);
                    viewHolder.textViewContentRecvNumber = (TextView) result.findViewById(R.id.textView_content_recv_number);
                    viewHolder.textViewContentRecvNumberValue = (TextView) result.findViewById(R.id.textView_content_recv_number_value);
                    viewHolder.textViewContentRecvWeight = (TextView) result.findViewById(R.id.textView_content_recv_weight);
                    viewHolder.textViewContentRecvWeightValue = (TextView) result.findViewById(R.id.textView_content_recv_weight_value);
                    viewHolder.textViewContentRecvWeightAV = (TextView) result.findViewById(R.id.textView_content_recv_weight_av);
                    viewHolder.textViewContentRecvWeightAVValue = (TextView) result.findViewById(R.id.textView_content_recv_weight_av_value);
                    viewHolder.layoutContentLoss = (LinearLayout) result.findViewById(R.id.layout_content_loss);
                    viewHolder.textViewContentLossNumber = (TextView) result.findViewById(R.id.textView_content_loss_number);
                    viewHolder.textViewContentLossNumberValue = (TextView) result.findViewById(R.id.textView_content_loss_number_value);
                    viewHolder.textViewContentLossRemark = (TextView) result.findViewById(R.id.textView_content_loss_remark);
                    viewHolder.textViewContentLossRemarkValue = (TextView) result.findViewById(R.id.textView_content_loss_remark_value);
                    viewHolder.textViewContentCarNumber = (TextView) result.findViewById(R.id.textView_content_car_number);
                    viewHolder.textViewContentCarNumberValue = (TextView) result.findViewById(R.id.textView_content_car_number_value);
                    viewHolder.textViewContentDistance = (TextView) result.findViewById(R.id.textView_content_distance);
                    viewHolder.textViewContentDistanceValue = (TextView) result.findViewById(R.id.textView_content_distance_value);
                    viewHolder.textViewContentDriver = (TextView) result.findViewById(R.id.textView_content_driver);
                    viewHolder.textViewContentDriverValue = (TextView) result.findViewById(R.id.textView_content_driver_value);
                    viewHolder.textViewContentRemark = (TextView) result.findViewById(R.id.textView_content_remark);
                    viewHolder.textViewContentRemarkValue = (TextView) result.findViewById(R.id.textView_content_remark_value);
                    viewHolder.layoutChildPhoto = (LinearLayout) result.findViewById(R.id.layout_content_child_photo);
                    viewHolder.layoutLossPhoto = (LinearLayout) result.findViewById(R.id.layout_content_loss_photo);
                    viewHolder.layoutPhoto = (LinearLayout) result.findViewById(R.id.layout_content_photo);
                    viewHolder.gridviewChildPhoto = (NoScrollGridview) result.findViewById(R.id.gridView_content_child_photo);
                    viewHolder.gridviewLossPhoto = (NoScrollGridview) result.findViewById(R.id.gridView_content_loss_photo);
                    viewHolder.gridviewPhoto = (NoScrollGridview) result.findViewById(R.id.gridView_content_photo);
                    result.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder4RecvDrug) view.getTag();
                    result = view;
                }
                // Restores this position's state from the map. A null entry falls to the collapsed
                // layout.
                Boolean status = mMapShowStatus.get(position);
                if (status != null && status) {
                    viewHolder.layoutTitleExpansion.setVisibility(View.VISIBLE);
                    viewHolder.layoutTitleClose.setVisibility(View.GONE);
                    viewHolder.layoutContent.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.layoutTitleExpansion.setVisibility(View.GONE);
                    viewHolder.layoutTitleClose.setVisibility(View.VISIBLE);
                    viewHolder.layoutContent.setVisibility(View.GONE);
                }
                // The record, its status and the "total" object are final because the click
                // handlers created below capture them.
                final RecvChildTotal4Feeder_Y total = getItem(position);
                final RecvChildRecord4Feeder_Y recvChild = total.getRecvChildRecordY();
                final String recvChildStatus = recvChild.getDstatus();
                // Builds permission keys from the record status. For status "X", the modify key is
                // "DSM-M-E-C-X" and the delete key is "DSM-M-D-C-X". Each icon is shown only when
                // IsFunctionEnable returns true for its key.
                String strModifyFunKey = String.format("%s-M-E-C-%s", "DSM", recvChildStatus);
                boolean bModifyFlag =mBusiness.IsFunctionEnable(strModifyFunKey);
                String strDelFunKey = String.format("%s-M-D-C-%s", "DSM", recvChildStatus);
                if (mBusiness.IsFunctionEnable(strDelFunKey)) {
                    viewHolder.imageViewExpansionDelete.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.imageViewExpansionDelete.setVisibility(View.GONE);
                }

                if (bModifyFlag) {
                    viewHolder.imageViewExpansionModify.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.imageViewExpansionModify.setVisibility(View.GONE);
                }


                // The same formatted pick date goes into both the expanded and the collapsed
                // header, so switching between them keeps the date shown.
                String recvChildPickDate = mBusiness.DateLong2String("yyyy-MM-dd", recvChild.getPickDate());
                viewHolder.textViewCloseDate.setText(recvChildPickDate);
                viewHolder.textViewExpansionDate.setText(recvChildPickDate);

                // Both headers show the caption that the business layer maps from the status code,
                // not the raw code.
                String dstatnameStr = mBusiness.GetStateCaption(recvChildStatus);
                viewHolder.textViewCloseDstatus.setText(dstatnameStr);
                viewHolder.textViewExpansionDstatus.setText(dstatnameStr);

                viewHolder.textViewContentOrderNumberValue.setText(recvChild.getFromCheckNum());
                String function_key = String.format("");
                boolean bStatus = mBusiness.IsFunctionEnable(function_key, false);
                if (bStatus) {
                    viewHolder.layoutContentLoss.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.layoutContentLoss.setVisibility(View.GONE);
                }
                viewHolder.layoutContentLoss.setVisibility(View.VISIBLE);
                // The manual-number row is shown only when this function key is enabled. Its value
                // is filled below in either case.
                String l_Key_manual = "APP-PickupPiglet-ManualNumber";
                if (mBusiness.IsFunctionEnable(l_Key_manual)) {
                    viewHolder.layoutContentManualNumber.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.layoutContentManualNumber.setVisibility(View.GONE);
                }

                viewHolder.textViewContentManualNumberValue.setText(recvChild.getManualNumber());
                viewHolder.textViewContentChildFactoryValue.setText(recvChild.getFactoryName());
                viewHolder.textViewContentBrandValue.setText(recvChild.getBrandName());
                viewHolder.textViewContentStrainValue.setText(recvChild.getStrainname());
                viewHolder.textViewContentVarietyValue.setText(recvChild.getVarietyName());
                // Converted to a String first, because TextView.setText(int) treats an int as a
                // resource id.
                viewHolder.textViewContentInitAgeValue.setText(Integer.toString(recvChild.getInitage()));
                viewHolder.textViewContentRecvNumberValue.setText(recvChild.getReallyamount());

                // Shows "0" for a null or empty total weight. Otherwise the value is parsed with
                // Arith.parseD and printed with two decimals, so "7.5" is shown as "7.50".
                String seedingweight = recvChild.getSeedingweight();
                if (seedingweight == null || seedingweight.isEmpty()) {
                    viewHolder.textViewContentRecvWeightValue.setText("0");
                } else {
                    viewHolder.textViewContentRecvWeightValue.setText(String.format("%.02f", Arith.parseD(seedingweight)));
                }
                // Same rule for the average weight: null or empty gives "0", and any other value
                // gets two decimals.
                String weight = recvChild.getWeight();
                if (weight == null || weight.isEmpty()) {
                    viewHolder.textViewContentRecvWeightAVValue.setText("0");
                } else {
                    viewHolder.textViewContentRecvWeightAVValue.setText(String.format("%.02f", Arith.parseD(weight)));
                }
                // Loss count, loss cause and remark are set straight from the record's strings
                // without any change.
                viewHolder.textViewContentLossNumberValue.setText(recvChild.getLossamount());
                viewHolder.textViewContentLossRemarkValue.setText(recvChild.getLosscause());
                viewHolder.textViewContentRemarkValue.setText(recvChild.getRemark());

                viewHolder.textViewContentCarNumberValue.setText(recvChild.getPlate());
                viewHolder.textViewContentDistanceValue.setText(recvChild.getDistance());
                viewHolder.textViewContentDriverValue.setText(recvChild.getDrivername());

                // Each of the three photo groups gets a new Adapter4Photo and click listener on
                // every bind. A group's whole section is hidden when its list is null or empty.
                final List<PictureInfo> listPhoto = total.getListPhoto();
                final Adapter4Photo adapterPhoto = new Adapter4Photo(mActivity);
                adapterPhoto.setData(listPhoto);
                if (listPhoto == null || listPhoto.isEmpty()) {
                    viewHolder.layoutPhoto.setVisibility(View.GONE);
                } else {
                    viewHolder.layoutPhoto.setVisibility(View.VISIBLE);
                }
                viewHolder.gridviewPhoto.setAdapter(adapterPhoto);
                // A tap on a thumbnail opens ShowPictureActivity with that picture's path under
                // the "picture" extra. Any failure, such as an index outside the list, is only
                // logged.
                viewHolder.gridviewPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        try {
                            PictureInfo pictureInfo = listPhoto.get(i);
                            Intent intent = new Intent(mActivity, ShowPictureActivity.class);
                            intent.putExtra("picture", pictureInfo.getPath());
                            mActivity.startActivity(intent);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });

                // The bill photo list fills the section whose view ids are named for child photos.
                final List<PictureInfo> listPhotoBill = total.getListPhotoBill();
                final Adapter4Photo adapterChildPhoto = new Adapter4Photo(mActivity);
                adapterChildPhoto.setData(listPhotoBill);
                if (listPhotoBill == null || listPhotoBill.isEmpty()) {
                    viewHolder.layoutChildPhoto.setVisibility(View.GONE);
                } else {
                    viewHolder.layoutChildPhoto.setVisibility(View.VISIBLE);
                }
                viewHolder.gridviewChildPhoto.setAdapter(adapterChildPhoto);
                viewHolder.gridviewChildPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        try {
                            PictureInfo pictureInfo = listPhotoBill.get(i);
                            Intent intent = new Intent(mActivity, ShowPictureActivity.class);
                            intent.putExtra("picture", pictureInfo.getPath());
                            mActivity.startActivity(intent);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });

                // The loss photo list fills the loss photo section and uses the same tap-to-view
                // handling.
                final List<PictureInfo> listPhotoLoss = total.getListPhotoLoss();
                final Adapter4Photo adapterPhotoLoss = new Adapter4Photo(mActivity);
                adapterPhotoLoss.setData(listPhotoLoss);
                if (listPhotoLoss == null || listPhotoLoss.isEmpty()) {
                    viewHolder.layoutLossPhoto.setVisibility(View.GONE);
                } else {
                    viewHolder.layoutLossPhoto.setVisibility(View.VISIBLE);
                }
                viewHolder.gridviewLossPhoto.setAdapter(adapterPhotoLoss);
                viewHolder.gridviewLossPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        try {
                            PictureInfo pictureInfo = listPhotoLoss.get(i);
                            Intent intent = new Intent(mActivity, ShowPictureActivity.class);
                            intent.putExtra("picture", pictureInfo.getPath());
                            mActivity.startActivity(intent);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
                // The holder is copied to a final local so the anonymous listener can capture it.
                final ViewHolder4RecvDrug finalViewHolder = viewHolder;
                // Toggles the header and content visibility of this row at once, then saves the
                // new state under the position. The next time this position is bound, even on a
                // recycled view, it shows the same state.
                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            Boolean status = mMapShowStatus.get(position);
                            Boolean newStatus = null;
                            if (status != null && status) {
                                finalViewHolder.layoutTitleExpansion.setVisibility(View.GONE);
                                finalViewHolder.layoutTitleClose.setVisibility(View.VISIBLE);
                                finalViewHolder.layoutContent.setVisibility(View.GONE);
                                newStatus = false;
                            } else {
                                finalViewHolder.layoutTitleExpansion.setVisibility(View.VISIBLE);
                                finalViewHolder.layoutTitleClose.setVisibility(View.GONE);
                                finalViewHolder.layoutContent.setVisibility(View.VISIBLE);
                                newStatus = true;
                            }
                            mMapShowStatus.put(position, newStatus);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                };
                // Both headers share the listener, so tapping the expanded header collapses the
                // card and tapping the collapsed header expands it.
                viewHolder.layoutTitleClose.setOnClickListener(clickListener);
                viewHolder.layoutTitleExpansion.setOnClickListener(clickListener);

                // Delete runs in this order: check the lock date, check the dialog guard, ask for
                // confirmation, then upload the deletion in the background. The local copy is
                // saved only after the server accepts it, and on success the list reloads.
                viewHolder.imageViewExpansionDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RecvChildRecord4Feeder_Y y_total = total.getRecvChildRecordY();
                        // Example: with lLockDate equal to L, a record picked before L is refused
                        // with a toast showing L as yyyy-MM-dd. A record picked exactly at L
                        // passes.
                        if (y_total.getPickDate() < lLockDate) {
                            Toast.makeText(mBaseContext, mBusiness.DateLong2String("yyyy-MM-dd", lLockDate) + "之前已结转,无法进行操作", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Returns while an earlier confirmation is still open, so two dialogs for
                        // two quick taps cannot both run a delete.
                        if (mBuilder != null) {
                            return;
                        }
                        mBuilder = new AlertDialog.Builder(mBaseContext);
                        mBuilder.setTitle(getString(R.string.static_remind))
                                .setMessage(getString(R.string.static_remind_delete_record))
                                .setNegativeButton(getString(R.string.static_no), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Clears the guard so delete can be tapped again. The
                                        // dialog is not cancelable, so one of the two buttons
                                        // always runs.
                                        mBuilder = null;
                                        return;
                                    }
                                }).setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The guard is cleared before the background work starts. Another
                                // delete can then be confirmed while this one is still uploading.
                                mBuilder = null;
                                new AsyncTask<Void, Integer, Boolean>() {
                                    // Starts empty, so the generic failure toast is used when the
                                    // upload throws or the local save returns false. It is filled
                                    // only when the server returns a non-zero code.
                                    String mErrorCode = "";

                                    @Override
                                    protected void onPreExecute() {
                                        showWaitingDialog(false);
                                    }

                                    @Override
                                    protected Boolean doInBackground(Void... voids) {
                                        boolean result = false;
                                        try {
                                            RecvChildRecord4Feeder_Y l_total = total.getRecvChildRecordY();
                                            // Changes the record held in the adapter's list in
                                            // place. It is marked not new and given the delete
                                            // flag before it is uploaded.
                                            l_total.setNewRecord(Boolean.toString(false));
                                            l_total.setDelFlag(Integer.toString(MSystemSetting.C_STATUS_RECORD_DELETE));
                                            // An upload result of 0 means success. Only then is
                                            // the same object written locally. Any other code is
                                            // turned into a message and nothing is stored locally.
                                            int errorCode = mBusiness.Y_UploadRecvChildRecord2(total);
                                            if (errorCode == 0) {
                                                // The task's result comes from this local write, so
                                                // a server-side delete whose local write fails is
                                                // still reported as a failure.
                                                result = mBusiness.Y_AddRecvChildRecord(total);
                                            } else {
                                                mErrorCode = mBusiness.ReturnErrorMessage(errorCode);
                                            }
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                        return result;
                                    }

                                    @Override
                                    protected void onPostExecute(Boolean result) {
                                        try {
                                            // On success the toast is shown and a full reload
                                            // follows, so the deleted record's row goes away once
                                            // the new data arrives.
                                            if (result != null && result) {
                                                Toast.makeText(SendChildToFarmerActivity_Info.this, "删除领苗单成功", Toast.LENGTH_SHORT).show();
                                                new TaskInit().execute();
                                            } else {
                                                String tips = "删除领苗单失败";
                                                // Prefers the message mapped from the server's error
                                                // code when there is one, and otherwise uses the
                                                // generic failure text.
                                                if (mErrorCode != null && !mErrorCode.isEmpty()) {
                                                    tips = mErrorCode;
                                                }
                                                Toast.makeText(SendChildToFarmerActivity_Info.this, tips, Toast.LENGTH_SHORT).show();
                                            }
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        } finally {
                                            hideWaitingDialog();
                                        }
                                    }
                                }.execute();
                            }
                        }).setCancelable(false)
                                .create().show();
                    }
                });
                // 修改功能
                viewHolder.imageViewExpansionModify.setOnClickListener(new View.OnClickListener() {
                    // Opens the edit screen for this record unless the screen's contract id is
                    // null or the record is older than the lock date. An OK result from that
                    // screen reloads the list through onActivityResult.
                    @Override
                    public void onClick(View v) {
                        try {
                            if (mContractID4WebInput == null || mContractID4WebInput.equals(-1)) {
                                return;
                            }
                            RecvChildRecord4Feeder_Y recvChild = total.getRecvChildRecordY();
                            // Uses the same strict before-lock-date rule as delete, so a record
                            // picked exactly at the cutoff can still be edited.
                            if (recvChild.getPickDate() < lLockDate) {
                                Toast.makeText(mBaseContext, mBusiness.DateLong2String("yyyy-MM-dd", lLockDate) + "之前已结转,无法进行操作", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            Intent intent = new Intent(SendChildToFarmerActivity_Info.this, SendChildToFarmerActivity_Edit.class);
                            intent.putExtra(C_PARAM_INPUT_FEEDER_ID_4_WEB, mFeederID4WebInput);
                            // Passes the record's own contract id under the web contract key, not
                            // the id this screen received.
                            intent.putExtra(C_PARAM_INPUT_CONTRACT_ID_4_WEB, recvChild.getContractid());
                            // The edit screen gets the record id and the time value passed into
                            // this screen, so it can locate the record and use the same time
                            // setting.
                            intent.putExtra("recvchildID", recvChild.getId());
                            intent.putExtra("timeincontractActivity", lTimeInActivity);
                            startActivityForResult(intent, C_REQUEST_CODE_MODIFY_SEND_CHILD_2_FEEDER);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });

            } catch (Exception ex) {
                // If binding any row fails, getView returns null and finishes the host activity
                // rather than showing a partly filled row.
                ex.printStackTrace();
                result = null;
                mActivity.finish();
            }
            return result;
        }

        /**
         * Holds the child views found when a row is inflated, so later rebinds of a recycled row
         * reuse these references instead of searching the layout again.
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
            public LinearLayout layoutContentType = null;
            public TextView textViewContentOrderNumber = null;
            public TextView textViewContentOrderNumberValue = null;
            public TextView textViewContentChildFactory = null;
            public TextView textViewContentChildFactoryValue = null;
            public TextView textViewContentBrand = null;
            public TextView textViewContentBrandValue = null;
            public TextView textViewContentStrain = null;
            public TextView textViewContentStrainValue = null;
            public TextView textViewContentVariety = null;
            public TextView textViewContentVarietyValue = null;
            public TextView textViewContentInitAge = null;
            public TextView textViewContentInitAgeValue = null;
            public LinearLayout layoutContentManualNumber = null;
            public TextView textViewContentManualNumber = null;
            public TextView textViewContentManualNumberValue = null;
            public TextView textViewContentRecvNumber = null;
            public TextView textViewContentRecvNumberValue = null;
            public TextView textViewContentRecvWeight = null;
            public TextView textViewContentRecvWeightValue = null;
            public TextView textViewContentRecvWeightAV = null;
            public TextView textViewContentRecvWeightAVValue = null;
            public LinearLayout layoutContentLoss = null;
            public TextView textViewContentLossNumber = null;
            public TextView textViewContentLossNumberValue = null;
            public TextView textViewContentLossRemark = null;
            public TextView textViewContentLossRemarkValue = null;
            public TextView textViewContentCarNumber = null;
            public TextView textViewContentCarNumberValue = null;
            public TextView textViewContentDistance = null;
            public TextView textViewContentDistanceValue = null;
            public TextView textViewContentDriver = null;
            public TextView textViewContentDriverValue = null;
            public TextView textViewContentRemark = null;
            public TextView textViewContentRemarkValue = null;
            public LinearLayout layoutChildPhoto = null;
            public NoScrollGridview gridviewChildPhoto = null;
            public LinearLayout layoutLossPhoto = null;
            public NoScrollGridview gridviewLossPhoto = null;
            public LinearLayout layoutPhoto = null;
            public NoScrollGridview gridviewPhoto = null;
        }
    }
}
