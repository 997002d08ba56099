/*
 * Shows the drug-delivery records of one feeder's contract and lets the user add, edit or delete
 * them. onCreate reads the feeder and contract IDs from the Intent and starts TaskInit. TaskInit
 * wires the header buttons and reads permission flags on the main thread. In the background it
 * loads the contract, its state and a lock date, runs the download calls and reads the records. It
 * then binds them to AdapterRecvDrug, whose expandable rows each nest an AdapterDrug item list and
 * a photo grid. Any successful add, edit or delete runs TaskInit again, so the list is always
 * rebuilt from the business layer rather than patched in place.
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
import com.valbelio.zhogmanager.constant.Permission;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.custom.NoScrollListview;
import com.valbelio.zhogmanager.entity.ContractInfo;
import com.valbelio.zhogmanager.entity.ContractState;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.RecvDrugRecord4FeederItem_Y;
import com.valbelio.zhogmanager.entity.RecvDrugRecord4Feeder_Y;
import com.valbelio.zhogmanager.entity.RecvDrugTotal4Feeder_Y;
import com.valbelio.zhogmanager.util.Arith;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SendDrugToFarmerInfoActivity extends BaseActivity {

    // 页面调用参数
    /**
     * 养殖户ID[String]
     * 合同ID[String]
     */
    public static final String C_PARAM_INPUT_FEEDER_ID_4_WEB = "feeder_id_4_web";
    /**
     * Extra key for the contract ID. TaskInit passes it to every contract and record query, and
     * the add and edit screens receive it again under the key "contractID4Web".
     */
    public static final String C_PARAM_INPUT_CONTRACT_ID_4_WEB = "contract_id_4_web";
    /**
     * Request codes for the add and edit screens. onActivityResult treats both the same way and
     * reloads only when the child returns RESULT_OK.
     */
    private static final int C_REQUEST_CODE_ADD_RECV_FOOD_4_FEEDER_RECORD = 1;
    private static final int C_REQUEST_CODE_MODIFY_RECV_FOOD_4_FEEDER_RECORD = 2;

    // 界面控件
    private TextView mTextViewCaption = null;
    private ImageView mImageViewLeft = null;
    private ListView mListViewSendDrug = null;
    private Button mButtonAdd = null;
    /**
     * Non-null only while a delete confirmation dialog is open. The delete click returns early
     * while it is set, so a second tap cannot stack another dialog; both dialog buttons reset it.
     */
    private AlertDialog.Builder mBuilder;

    // 数据变量
    private IBusiness mBusiness = null;
    private String mFeederID4Web = null;
    private String mContractID4Web = null;
    private ContractInfo mContractInfo;
    /**
     * Starts true and is set by TaskInit from the contract state: states 1, 7 and 8 block adding,
     * and 2 to 6 allow it. An unlisted state keeps the value from the previous load.
     */
    private boolean mBCanAdd = true;
    /**
     * Caption of the current contract state, shown in the "cannot add" toast. It stays null until
     * a listed state has been seen.
     */
    private String strContractDstatus;
    /**
     * Pick-date threshold read in TaskInit from MSystemSetting.C_MAP_LOCK_TIME under key "20".
     * Records whose pick date is below it refuse edit and delete with a "carried over" toast.
     */
    private long lLockDate;
    /**
     * Value passed on to H_DownloadRecvDrugRecord4Feeder. It comes from the
     * "timeincontractActivity" extra and defaults to 1 when that extra is absent.
     */
    private long lTimeInActivity;
    /**
     * Permission flags filled in TaskInit.onPreExecute. When both are true, the add and edit
     * buttons prefer the scan screens (mShowRecvDrugScan) over the plain screens.
     */
    private boolean mShowRecvDrug=false;
    private boolean mShowRecvDrugScan=false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure while inflating or reading the Intent finishes the activity at once, so
        // TaskInit never runs against null views.
        try {
            setContentView(R.layout.layout_activity_send_drug_to_farmer_info);

            mImageViewLeft = (ImageView) findViewById(R.id.imageView_left);
            mTextViewCaption = (TextView) findViewById(R.id.textView_caption);
            mListViewSendDrug = (ListView) findViewById(R.id.listView_send_drug);
            mButtonAdd = (Button) findViewById(R.id.button_add);

            Intent intent = getIntent();
            mFeederID4Web = intent.getStringExtra(C_PARAM_INPUT_FEEDER_ID_4_WEB);
            mContractID4Web = intent.getStringExtra(C_PARAM_INPUT_CONTRACT_ID_4_WEB);
            // The key here differs from the C_PARAM constants, and the default is 1, not 0.
            this.lTimeInActivity = intent.getLongExtra("timeincontractActivity",1L);

            mBusiness = MBusinessManager.getInstance();

            // The first load. Later loads are started from onActivityResult and after a delete,
            // and each creates a new TaskInit because an AsyncTask can execute only once.
            new TaskInit().execute();
        } catch (Exception ex) {
            ex.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears references and resets flags. A TaskInit or delete task still running can then
        // meet null fields; its exceptions are caught and printed.
        super.onDestroy();

        mTextViewCaption = null;
        mImageViewLeft = null;
        mListViewSendDrug = null;
        mButtonAdd = null;
        mBusiness = null;
        mFeederID4Web = null;
        mContractID4Web = null;
        this.mBCanAdd = false;
        this.strContractDstatus = null;
        this.lLockDate = 0;
        this.lTimeInActivity = 0;
        this.mShowRecvDrug = false;
        this.mShowRecvDrugScan = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Add and modify results are handled identically: a reload on RESULT_OK, and nothing for a
        // cancel or any other result code.
        switch (requestCode) {
            case C_REQUEST_CODE_ADD_RECV_FOOD_4_FEEDER_RECORD:{
                if(resultCode!= Activity.RESULT_OK){
                    break;
                }
                try {
                    new TaskInit().execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }break;
            case C_REQUEST_CODE_MODIFY_RECV_FOOD_4_FEEDER_RECORD:{
                if(resultCode!= Activity.RESULT_OK){
                    break;
                }
                try {
                    new TaskInit().execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }break;
        }
    }
    @Override
    public void onBackPressed() {
        // Always reports RESULT_OK to the caller, whether or not anything changed here. The left
        // header icon also routes through this method.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();

    }

    /**
     * 初始化页面数据任务类
     */
    private class TaskInit extends AsyncTask<Void, Integer, Boolean> {
        /**
         * Result of the background query. It is written in doInBackground and read in
         * onPostExecute; the AsyncTask ordering guarantees the read sees the written value.
         */
        private List<RecvDrugTotal4Feeder_Y> mListSendDrug = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // Runs on the main thread before the background work. The listeners are
                // re-registered on every load, and each new registration replaces the previous one
                // on the same view.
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

                        // The add checks run in this order: contract loaded, unreviewed batch,
                        // contract state, contract ID, then permission. When mContractInfo is null
                        // (the first load has not finished or it failed), the tap does nothing.
                        boolean IsADD = mBusiness.IsFunctionEnable("CT-M-D-C10-ADD");
                        if (mContractInfo==null){
                            return;
                        }
                        // A batch whose check status is "C10" refuses adding only when the
                        // "CT-M-D-C10-ADD" function flag is enabled. With the flag off, the code
                        // falls through to the later checks.
                        if (mContractInfo.getCheckdstatus().equals("C10")&&IsADD){
                            Toast.makeText(mBaseContext, "合同批次尚未审核，无法进行新增操作", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if (!mBCanAdd) {
                            Toast.makeText(SendDrugToFarmerInfoActivity.this, strContractDstatus + "状态无法新增送药记录", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (mContractID4Web==null||mContractID4Web.isEmpty()){
                            return;
                        }
                        // The scan add screen wins when both permissions are present. The plain
                        // add screen is used only with FuncRecvDrug alone, and with neither a
                        // toast is shown. Both screens get the same two IDs and return through the
                        // add request code.
                        if(mShowRecvDrugScan){
                            Intent intent = new Intent(SendDrugToFarmerInfoActivity.this, SendDrugToFarmerScanAddActivity.class);
                            intent.putExtra("feederID4Web", mFeederID4Web);
                            intent.putExtra("contractID4Web", mContractID4Web);
                            startActivityForResult(intent, C_REQUEST_CODE_ADD_RECV_FOOD_4_FEEDER_RECORD);
                        }else if(mShowRecvDrug){
                            Intent intent = new Intent(SendDrugToFarmerInfoActivity.this, SendDrugToFarmerAddActivity.class);
                            intent.putExtra("feederID4Web", mFeederID4Web);
                            intent.putExtra("contractID4Web", mContractID4Web);
                            startActivityForResult(intent, C_REQUEST_CODE_ADD_RECV_FOOD_4_FEEDER_RECORD);
                        }else {
                            Toast.makeText(mBaseContext, "没有相应的送药权限", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // A missing map entry counts as no permission. The flags are read here, before
                // doInBackground, so they are current by the time any button can be tapped.
                Boolean b = Permission.C_MAP_PERMISSION.get("FuncRecvDrug");
                if(b!=null&&b){
                    mShowRecvDrug=true;
                }else{
                    mShowRecvDrug=false;
                }
                Boolean b2 = Permission.C_MAP_PERMISSION.get("FuncRecvDrugScan");
                if(b2!=null&&b2){
                    mShowRecvDrugScan=true;
                }else{
                    mShowRecvDrugScan=false;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // cancel(true) means onPostExecute will not run. Hiding the waiting dialog here is
                // therefore the only place it is dismissed on this path.
                cancel(true);
                hideWaitingDialog();
            }
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            Boolean bResult = false;
            try {

                // If key "20" is missing, unboxing the null Long throws. The catch then returns
                // false, so the previous list is kept and nothing is rebound.
                lLockDate = MSystemSetting.C_MAP_LOCK_TIME.get("20");
                //获取合同
                mContractInfo = mBusiness.Y_GetContract(mContractID4Web);


                // The contract is read before the state, so mContractInfo can be updated even when
                // a later step fails. A non-numeric dstatus makes parseInt throw, and the catch
                // turns the whole load into false.
                ContractState contractState = mBusiness.D_GetContractState(mContractID4Web);
                if (contractState != null) {
                    // Example: a dstatus of "4" sets mBCanAdd true and the caption "饲喂中", while
                    // "7" disables adding with the caption "结算". A value outside 1 to 8 matches no
                    // case and leaves both fields as they were.
                    switch (Integer.parseInt(contractState.getDstatus())) {
                        case 1: {
                            mBCanAdd = false;
                            strContractDstatus = "待签订";
                        }
                        break;
                        case 2: {
                            mBCanAdd = true;
                            strContractDstatus = "待审核";
                        }
                        break;
                        case 3: {
                            mBCanAdd = true;
                            strContractDstatus = "待送苗";
                        }
                        break;
                        case 4: {
                            mBCanAdd = true;
                            strContractDstatus = "饲喂中";
                        }
                        break;
                        case 5: {
                            mBCanAdd = true;
                            strContractDstatus = "待出栏";
                        }
                        break;
                        case 6: {
                            mBCanAdd = true;
                            strContractDstatus = "待结算";
                        }
                        break;
                        case 7: {
                            mBCanAdd = false;
                            strContractDstatus = "结算";
                        }
                        break;
                        case 8: {
                            mBCanAdd = false;
                            strContractDstatus = "结束";
                        }
                        break;
                    }
                }

                //下载物料价格历史
                mBusiness.H_DownloadMaterielPriceHistory();

                //下载送药记录
                mBusiness.H_DownloadRecvDrugRecord4Feeder(mFeederID4Web, mContractID4Web, lTimeInActivity);

                mBusiness.H_DownloadStockDrugUser();

                //获取送药记录
                mListSendDrug = mBusiness.D_GetRecvDrugRecord4FeederByContractID(mContractID4Web);

                // Reached only if every call above returned without throwing. The list itself may
                // still be null, and AdapterRecvDrug.getCount reports 0 rows in that case.
                bResult = true;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return bResult;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            try {
                // Only a true result replaces the adapter. A false one leaves the rows from the
                // last good load on screen, and the finally block dismisses the waiting dialog in
                // every case.
                if (aBoolean != null) {
                    try {
                        if (aBoolean) {
                            // A fresh adapter is built on every load, so the expand and collapse
                            // state resets and only the first row opens expanded.
                            AdapterRecvDrug adapterRecvDrug = new AdapterRecvDrug(SendDrugToFarmerInfoActivity.this);
                            adapterRecvDrug.setData(mListSendDrug);
                            mListViewSendDrug.setAdapter(adapterRecvDrug);
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }

    /**
     * 送药列表适配器
     */
    private class AdapterRecvDrug extends BaseAdapter {

        private Activity mActivity = null;
        private List<RecvDrugTotal4Feeder_Y> mListData = null;
        /**
         * Expanded state keyed by list position, kept outside the views so recycled rows show the
         * right state. A missing key means collapsed.
         */
        private Map<Integer, Boolean> mMapShowStatus = null;

        public AdapterRecvDrug(Activity activity) {
            mActivity = activity;
            mMapShowStatus = new HashMap<Integer, Boolean>();
        }

        /**
         * Replaces the data, then marks only position 0 as expanded. Example: after setData with
         * three records, row 0 starts open and rows 1 and 2 start collapsed.
         */
        public void setData(List<RecvDrugTotal4Feeder_Y> data) {
            mListData = data;
            mMapShowStatus.clear();
            mMapShowStatus.put(0, true);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            int nSize = 0;
            try {
                // A null list throws here, the exception is printed, and the count comes back as
                // 0.
                nSize = mListData.size();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return nSize;
        }

        @Override
        public RecvDrugTotal4Feeder_Y getItem(int i) {
            RecvDrugTotal4Feeder_Y item = null;
            try {
                item = mListData.get(i);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return item;
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0; nothing in this screen reads item ids.
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            View viewResult = null;
            try {
                ViewHolder4RecvDrug viewHolder4RecvDrug;
                // Views are recycled through the holder stored in the tag. Every visibility and
                // text set below must therefore be set on every pass, or the values from the
                // previous position remain.
                if (view == null) {
                    viewResult = LayoutInflater.from(mActivity).inflate(R.layout.layout_list_send_drug_to_farmer_info, null);

                    viewHolder4RecvDrug = new ViewHolder4RecvDrug();
                    viewHolder4RecvDrug.layoutTitleExpansion = (LinearLayout) viewResult.findViewById(R.id.layout_top_expansion);
                    viewHolder4RecvDrug.imageViewExpansionDate = (ImageView) viewResult.findViewById(R.id.imageView_expansion_date);
                    viewHolder4RecvDrug.textViewExpansionDate = (TextView) viewResult.findViewById(R.id.textView_expansion_date);
                    viewHolder4RecvDrug.textViewExpansionDstatus = (TextView) viewResult.findViewById(R.id.textView_expansion_dstatus);
                    viewHolder4RecvDrug.imageViewExpansionModify = (ImageView) viewResult.findViewById(R.id.imageView_expansion_modify);
                    viewHolder4RecvDrug.imageViewExpansionDelete = (ImageView) viewResult.findViewById(R.id.imageView_expansion_delete);
                    viewHolder4RecvDrug.layoutTitleClose = (LinearLayout) viewResult.findViewById(R.id.layout_top_close);
                    viewHolder4RecvDrug.imageViewCloseDate = (ImageView) viewResult.findViewById(R.id.imageView_close_date);
                    viewHolder4RecvDrug.textViewCloseDate = (TextView) viewResult.findViewById(R.id.textView_close_date);
                    viewHolder4RecvDrug.textViewCloseDstatus = (TextView) viewResult.findViewById(R.id.textView_close_dstatus);
                    viewHolder4RecvDrug.imageViewCloseDown = (ImageView) viewResult.findViewById(R.id.imageView_close_down);
                    viewHolder4RecvDrug.layoutContent = (LinearLayout) viewResult.findViewById(R.id.layout_content);
                    viewHolder4RecvDrug.layoutContentType = (LinearLayout) viewResult.findViewById(R.id.layout_content_type);

                    viewHolder4RecvDrug.textViewContentType = (TextView) viewResult.findViewById(R.id.textView_content_type);
                    viewHolder4RecvDrug.textViewContentTypeValue = (TextView) viewResult.findViewById(R.id.textView_content_type_value);
                    viewHolder4RecvDrug.textViewContentRemark = (TextView) viewResult.findViewById(R.id.textView_content_remark);
                    viewHolder4RecvDrug.textViewContentRemarkValue = (TextView) viewResult.findViewById(R.id.textView_content_remark_value);
                    viewHolder4RecvDrug.listViewDrug = (NoScrollListview) viewResult.findViewById(R.id.listView_content_drug);
                    viewHolder4RecvDrug.gridviewPhoto = (NoScrollGridview) viewResult.findViewById(R.id.gridView_content_photo);
                    viewHolder4RecvDrug.layoutPhoto = (LinearLayout) viewResult.findViewById(R.id.layout_photo);

                    viewResult.setTag(viewHolder4RecvDrug);
                } else {
                    viewResult = view;
                    viewHolder4RecvDrug = (ViewHolder4RecvDrug) viewResult.getTag();
                }

                // Collapsed shows only the close header. Expanded swaps in the expansion header
                // and shows the content.
                Boolean bShow = mMapShowStatus.get(i);
                if (bShow != null && bShow) {
                    viewHolder4RecvDrug.layoutTitleExpansion.setVisibility(View.VISIBLE);
                    viewHolder4RecvDrug.layoutTitleClose.setVisibility(View.GONE);
                    viewHolder4RecvDrug.layoutContent.setVisibility(View.VISIBLE);
                } else {
                    viewHolder4RecvDrug.layoutTitleExpansion.setVisibility(View.GONE);
                    viewHolder4RecvDrug.layoutTitleClose.setVisibility(View.VISIBLE);
                    viewHolder4RecvDrug.layoutContent.setVisibility(View.GONE);
                }

                //赋值
                final RecvDrugTotal4Feeder_Y total = getItem(i);
                final RecvDrugRecord4Feeder_Y record = total.getRecord();
                List<RecvDrugRecord4FeederItem_Y> listItem = total.getListRecordItem();
                final List<PictureInfo> listPhoto = total.getListPhoto();

                String dstatus = record.getDstatus();

                // The permission keys are built from the record's status. Example: a dstatus of
                // "C10" gives "SSY-M-E-C-C10" for edit and "SSY-M-D-C-C10" for delete. Each icon
                // also needs IsSelfCreated to be true for the record's user ID.
                String str4CheckFunction = String.format("%s-M-E-C-%s", "SSY", dstatus);
                Boolean bEnable4CheckFunction = mBusiness.IsFunctionEnable(str4CheckFunction);
                String func = String.format("%s-M-D-C-%s", "SSY", dstatus);
                Boolean function = mBusiness.IsFunctionEnable(func);
                boolean IsSelfCreated = mBusiness.IsSelfCreated(record.getUserid());
                // The Boolean is unboxed here, so a null from IsFunctionEnable would throw into
                // the outer catch.
                if (function&&IsSelfCreated){
                    viewHolder4RecvDrug.imageViewExpansionDelete.setVisibility(View.VISIBLE);
                }else {
                    viewHolder4RecvDrug.imageViewExpansionDelete.setVisibility(View.GONE);
                }

                if (bEnable4CheckFunction&&IsSelfCreated){
                    viewHolder4RecvDrug.imageViewExpansionModify.setVisibility(View.VISIBLE);
                }else {
                    viewHolder4RecvDrug.imageViewExpansionModify.setVisibility(View.GONE);
                }

                //领药类型
                String picktype = record.getPicktype();
                // Only P10, P30 and P40 set and show the type row. Any other code, null or empty
                // leaves layoutContentType's visibility and text as they were.
                if (picktype != null && !picktype.isEmpty()) {
                    if (picktype.equals("P10")) {
                        String strPicktype = String.format("%s", getString(R.string.recv_4_pick_type_recv2));
                        viewHolder4RecvDrug.layoutContentType.setVisibility(View.VISIBLE);
                        viewHolder4RecvDrug.textViewContentTypeValue.setText(strPicktype);
                    } else if (picktype.equals("P30")) {
                        String strPicktype = String.format("%s", getString(R.string.recv_4_pick_type_in2));
                        viewHolder4RecvDrug.layoutContentType.setVisibility(View.VISIBLE);
                        viewHolder4RecvDrug.textViewContentTypeValue.setText(strPicktype);
                    } else if (picktype.equals("P40")) {
                        String strPicktype = String.format("%s", getString(R.string.recv_4_pick_type_out2));
                        viewHolder4RecvDrug.layoutContentType.setVisibility(View.VISIBLE);
                        viewHolder4RecvDrug.textViewContentTypeValue.setText(strPicktype);
                    }
                }
                //赋值日期
                String sDate = mBusiness.DateLong2String("yyyy-MM-dd", record.getPickdate());
                viewHolder4RecvDrug.textViewCloseDate.setText(sDate);
                viewHolder4RecvDrug.textViewExpansionDate.setText(sDate);

                //赋值状态
                String strDstatus = mBusiness.GetStateCaption(dstatus);
                viewHolder4RecvDrug.textViewCloseDstatus.setText(strDstatus);
                viewHolder4RecvDrug.textViewExpansionDstatus.setText(strDstatus);

                //赋值备注
                String strRemark = record.getRemark();
                viewHolder4RecvDrug.textViewContentRemarkValue.setText(strRemark);
                // 初始化调用界面所需数据
                Iterator<RecvDrugRecord4FeederItem_Y> iterator = listItem.iterator();
                List<RecvDrugRecord4FeederItem_Y> listFood = new ArrayList<RecvDrugRecord4FeederItem_Y>();
                while (iterator.hasNext()) {
                    RecvDrugRecord4FeederItem_Y itemFood = iterator.next();
                    // 判断是否已删除
                    String strDelFlag = itemFood.getDelFlag();
                    // The flag is compared as text, ignoring case, against the delete status
                    // constant converted to a string.
                    if (Integer.toString(MSystemSetting.C_STATUS_RECORD_DELETE).equalsIgnoreCase(strDelFlag)) {
                        continue;
                    }

                    double fAmount = 0;
                    String strAmount = itemFood.getAmount();
                    if (strAmount != null && !strAmount.isEmpty()) {
                        fAmount = Arith.parseD(strAmount);
                    }

                    if (fAmount < MSystemSetting.C_DOUBLE_0) {
                        continue;
                    }
                    listFood.add(itemFood);
                }

                // A new inner adapter is made for every bind, so the nested list always reflects
                // this position's filtered items.
                AdapterDrug adapterDrug = new AdapterDrug(mActivity);
                adapterDrug.setData(listFood);
                viewHolder4RecvDrug.listViewDrug.setAdapter(adapterDrug);

                // 设置图片信息
                Adapter4Photo adapter4Photo = new Adapter4Photo(mActivity);
                adapter4Photo.setData(listPhoto);
                // The photo section is hidden for a null or empty list. The adapter is still
                // attached, so a recycled row cannot keep showing the previous row's photos.
                if (listPhoto == null || listPhoto.isEmpty()) {
                    viewHolder4RecvDrug.layoutPhoto.setVisibility(View.GONE);
                } else {
                    viewHolder4RecvDrug.layoutPhoto.setVisibility(View.VISIBLE);
                }
                viewHolder4RecvDrug.gridviewPhoto.setAdapter(adapter4Photo);
                // The i inside this handler is the index of the tapped grid cell, which shadows
                // the row position. The photo is looked up again from total's photo list and its
                // path is passed as "picture".
                viewHolder4RecvDrug.gridviewPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        try {
                            PictureInfo info = total.getListPhoto().get(i);
                            Intent intent = new Intent(mActivity, ShowPictureActivity.class);
                            intent.putExtra("picture", info.getPath());
                            mActivity.startActivity(intent);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });

                // The header listener captures this holder and position. Because it is replaced on
                // every getView, a recycled view always toggles the position it currently shows.
                final ViewHolder4RecvDrug finalViewHolder4RecvDrug = viewHolder4RecvDrug;
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // The visibility is flipped directly on the views instead of calling
                            // notifyDataSetChanged. The map is then updated so the next bind of
                            // this position shows the same state.
                            Boolean bShow = mMapShowStatus.get(i);
                            if (bShow != null && bShow) {
                                finalViewHolder4RecvDrug.layoutTitleExpansion.setVisibility(View.GONE);
                                finalViewHolder4RecvDrug.layoutTitleClose.setVisibility(View.VISIBLE);
                                finalViewHolder4RecvDrug.layoutContent.setVisibility(View.GONE);

                                bShow = false;
                            } else {
                                finalViewHolder4RecvDrug.layoutTitleExpansion.setVisibility(View.VISIBLE);
                                finalViewHolder4RecvDrug.layoutTitleClose.setVisibility(View.GONE);
                                finalViewHolder4RecvDrug.layoutContent.setVisibility(View.VISIBLE);

                                bShow = true;
                            }
                            mMapShowStatus.put(i, bShow);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                };
                viewHolder4RecvDrug.layoutTitleClose.setOnClickListener(onClickListener);
                viewHolder4RecvDrug.layoutTitleExpansion.setOnClickListener(onClickListener);

                //删除
                viewHolder4RecvDrug.imageViewExpansionDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Edit and delete share this lock check. Example: a pick date earlier than
                        // lLockDate gets the toast and goes no further. lLockDate is the value
                        // from the last TaskInit.
                        long pickDate = total.getRecord().getPickdate();
                        if(pickDate<lLockDate){
                            Toast.makeText(mBaseContext, "单据已结转,无法进行操作", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (mBuilder != null) {
                            return;
                        }
                        // The dialog cannot be cancelled, so only the two buttons close it. Both
                        // clear mBuilder, which re-enables the delete guard above.
                        mBuilder = new AlertDialog.Builder(mBaseContext);
                        mBuilder.setTitle(getString(R.string.static_remind))
                                .setMessage(getString(R.string.static_remind_delete_record))
                                .setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        mBuilder = null;
                                        new AsyncTask<Void, Integer, Boolean>() {
                                            String mErrorCode = null;

                                            @Override
                                            protected void onPreExecute() {
                                                showWaitingDialog(false);
                                                super.onPreExecute();
                                            }

                                            @Override
                                            protected Boolean doInBackground(Void... voids) {
                                                Boolean bResult = false;
                                                try {
                                                    // The delete flag and newRecord "false" are set on
                                                    // the same objects this adapter displays, before the
                                                    // upload. They stay set in memory even if the upload
                                                    // then fails.
                                                    RecvDrugRecord4Feeder_Y record = total.getRecord();
                                                    record.setDelFlag(Integer.toString(MSystemSetting.C_STATUS_RECORD_DELETE));
                                                    record.setNewRecord("false");

                                                    List<RecvDrugRecord4FeederItem_Y> listItem = total.getListRecordItem();
                                                    if (listItem != null && !listItem.isEmpty()) {
                                                        Iterator<RecvDrugRecord4FeederItem_Y> iterator = listItem.iterator();
                                                        while (iterator.hasNext()) {
                                                            RecvDrugRecord4FeederItem_Y item = iterator.next();
                                                            item.setDelFlag(Integer.toString(MSystemSetting.C_STATUS_RECORD_DELETE));
                                                            item.setNewRecord("false");
                                                        }
                                                    }

                                                    // A result of 0 leads to Y_AddRecvDrugRecord4Feeder
                                                    // with the flagged object, whose boolean becomes the
                                                    // task result. Any other code is turned into
                                                    // mErrorCode through ReturnErrorMessage, and the
                                                    // result stays false.
                                                    int nResult = mBusiness.Y_UploadRecvDrugRecord4Feeder(total);
                                                    if (nResult == 0) {
                                                        bResult = mBusiness.Y_AddRecvDrugRecord4Feeder(total);
                                                    } else {
                                                        mErrorCode = mBusiness.ReturnErrorMessage(nResult);
                                                    }
                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                }
                                                return bResult;
                                            }

                                            @Override
                                            protected void onPostExecute(Boolean aBoolean) {
                                                super.onPostExecute(aBoolean);
                                                hideWaitingDialog();
                                                // On success, a fresh TaskInit reloads everything
                                                // from the business layer. On failure, the task
                                                // shows mErrorCode or, when that is null or empty,
                                                // the generic delete-failed string.
                                                if (aBoolean != null && aBoolean) {
                                                    Toast.makeText(mActivity, getString(R.string.static_delete_success), Toast.LENGTH_SHORT).show();
                                                    new TaskInit().execute();
                                                } else {
                                                    String strToast = mErrorCode;
                                                    if (strToast == null || strToast.isEmpty()) {
                                                        strToast = getString(R.string.static_delete_fail);
                                                    }
                                                    Toast.makeText(SendDrugToFarmerInfoActivity.this, strToast, Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }.execute();
                                    }
                                })
                                .setNegativeButton(getString(R.string.static_no), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        mBuilder = null;
                                    }
                                })
                                .setCancelable(false)
                                .create()
                                .show();
                    }
                });
                //修改
                viewHolder4RecvDrug.imageViewExpansionModify.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            long pickDate = record.getPickdate();
                            if(pickDate<lLockDate){
                                Toast.makeText(mBaseContext, "单据已结转,无法进行操作", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // equals(-1) compares a String with an Integer, so this test passes
                            // only for a null ID.
                            if (mContractID4Web == null || mContractID4Web.equals(-1)) {
                                return;
                            }
                            RecvDrugRecord4Feeder_Y record = total.getRecord();
                            // As with adding, the scan editor takes priority over the plain
                            // editor. The record ID goes along as "recvDrugID", and the result
                            // returns through the modify request code.
                            if(mShowRecvDrugScan){
                                Intent intent = new Intent(SendDrugToFarmerInfoActivity.this, SendDrugToFarmerScanEditActivity.class);
                                intent.putExtra("feederID4Web", mFeederID4Web);
                                intent.putExtra("contractID4Web", mContractID4Web);
                                intent.putExtra("recvDrugID", record.getId());
                                startActivityForResult(intent, C_REQUEST_CODE_MODIFY_RECV_FOOD_4_FEEDER_RECORD);
                            }else if(mShowRecvDrug) {
                                Intent intent = new Intent(SendDrugToFarmerInfoActivity.this, SendDrugToFarmerEditActivity.class);
                                intent.putExtra("feederID4Web", mFeederID4Web);
                                intent.putExtra("contractID4Web", mContractID4Web);
                                intent.putExtra("recvDrugID", record.getId());
                                startActivityForResult(intent, C_REQUEST_CODE_MODIFY_RECV_FOOD_4_FEEDER_RECORD);
                            }else {
                                Toast.makeText(mBaseContext, "没有相应的送药权限", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
                // Any binding error closes the whole screen and returns null for the row.
                mActivity.finish();
                viewResult = null;
            }
            return viewResult;
        }

        /**
         * Caches the row's header, content and nested-list views. getView creates it once per
         * inflated view and stores it in the view's tag.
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
            public TextView textViewContentType = null;
            public TextView textViewContentTypeValue = null;
            public TextView textViewContentRemark = null;
            public TextView textViewContentRemarkValue = null;
            public NoScrollListview listViewDrug = null;
            public NoScrollGridview gridviewPhoto = null;
            public LinearLayout layoutPhoto = null;
        }
    }

    /**
     * Binds the filtered drug items of one record into a nested list, one row per item with name,
     * amount plus unit, unit price and money.
     */
    private class AdapterDrug extends BaseAdapter {
        private Activity mActivity = null;
        private List<RecvDrugRecord4FeederItem_Y> mListData = null;

        public AdapterDrug(Activity activity) {
            mActivity = activity;
        }

        public void setData(List<RecvDrugRecord4FeederItem_Y> data) {
            // The list is stored without copying, so it is the listFood list built by the parent
            // adapter's getView.
            mListData = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            int nSize = 0;
            try {
                nSize = mListData.size();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return nSize;
        }

        @Override
        public RecvDrugRecord4FeederItem_Y getItem(int i) {
            RecvDrugRecord4FeederItem_Y item = null;
            try {
                item = mListData.get(i);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return item;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View viewResult = null;
            try {
                ViewHolder4Drug viewHolder4Drug;
                if (view == null) {
                    viewResult = LayoutInflater.from(mActivity).inflate(R.layout.layout_list_send_drug_to_farmer_info_item, null);

                    viewHolder4Drug = new ViewHolder4Drug();
                    viewHolder4Drug.textViewDrugName = (TextView) viewResult.findViewById(R.id.textView_drug_name);
                    viewHolder4Drug.textViewNumberUnit = (TextView) viewResult.findViewById(R.id.textView_number_unit);
                    viewHolder4Drug.textViewPrice = (TextView) viewResult.findViewById(R.id.textView_price);
                    viewHolder4Drug.textViewMoney = (TextView) viewResult.findViewById(R.id.textView_money);

                    viewResult.setTag(viewHolder4Drug);
                } else {
                    viewResult = view;
                    viewHolder4Drug = (ViewHolder4Drug) viewResult.getTag();
                }

                //赋值
                RecvDrugRecord4FeederItem_Y item = getItem(i);

                //药名
                viewHolder4Drug.textViewDrugName.setText(item.getFeedname());
                //用量
                viewHolder4Drug.textViewNumberUnit.setText(item.getAmount() + item.getMainunit());
                //价格
                double dPrice = 0;
                String strPrice = item.getPrice();
                if (strPrice != null && !strPrice.isEmpty()) {
                    dPrice = Arith.parseD(strPrice);
                }
                // The price is formatted to two decimals using the default locale, and a missing
                // price shows as 0.00. Example: "3.456" shows as "3.46".
                strPrice = String.format("%.02f", dPrice);
                viewHolder4Drug.textViewPrice.setText(strPrice);
                //金额
                double dMoney = 0;
                String strMoney = item.getTotalcost();
                if (strMoney != null && !strMoney.isEmpty()) {
                    dMoney = Arith.parseD(strMoney);
                } else {
                    dMoney = dPrice;
                }
                strMoney = String.format("%.02f", dMoney);
                viewHolder4Drug.textViewMoney.setText(strMoney);
            } catch (Exception ex) {
                ex.printStackTrace();
                // As in the parent adapter, a binding error finishes the activity and returns null
                // for the row.
                mActivity.finish();
                viewResult = null;
            }
            return viewResult;
        }

        /**
         * Holds the four text views of one drug row. It is stored in the row's tag so a recycled
         * view skips the findViewById calls.
         */
        private class ViewHolder4Drug {
            public TextView textViewDrugName = null;
            public TextView textViewNumberUnit = null;
            public TextView textViewPrice = null;
            public TextView textViewMoney = null;
        }
    }
}
