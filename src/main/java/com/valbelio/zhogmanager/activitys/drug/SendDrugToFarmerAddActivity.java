/*
 * Builds and submits a record of drugs handed out to one farmer under one contract, together with
 * photos and a remark. onCreate reads the feeder and contract ids from the intent and starts
 * TaskInit, which downloads stock and price data in the background and then fills the header
 * fields, the photo grid and a per-item quantity list. Adapter4Food and TaskSubmit share two maps
 * keyed by supplier id, producer id and feed id joined with C_SEPERATOR_4_MAP: mMapStockDrug holds
 * the stock rows and mMapRecvNumber holds the quantities typed in. Camera and album results come
 * back through onActivityResult, where TaskPhoto or TaskDealPhoto adds them to mListPhoto1.
 * TaskSubmit checks the inputs, builds a header with one line per non-zero quantity, uploads it,
 * and only on success saves it locally and closes with RESULT_OK.
 */
package com.valbelio.zhogmanager.activitys.drug;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.valbelio.mitch.MTool;
import com.valbelio.mitch.offline.MTimeManager;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.ShowPictureActivity;
import com.valbelio.zhogmanager.adapter.Adapter4PhotoAdd;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.custom.EditLatout;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.custom.NoScrollListview;
import com.valbelio.zhogmanager.custom.TextLatout;
import com.valbelio.zhogmanager.entity.ContractInfo;
import com.valbelio.zhogmanager.entity.ContractState;
import com.valbelio.zhogmanager.entity.ContractTotal;
import com.valbelio.zhogmanager.entity.FeederBaseInfo;
import com.valbelio.zhogmanager.entity.FeederInfoTotal;
import com.valbelio.zhogmanager.entity.MaterielPriceHistory;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.RecvChildTotal4Feeder_Y;
import com.valbelio.zhogmanager.entity.RecvDrugRecord4FeederItem_Y;
import com.valbelio.zhogmanager.entity.RecvDrugRecord4Feeder_Y;
import com.valbelio.zhogmanager.entity.RecvDrugTotal4Feeder_Y;
import com.valbelio.zhogmanager.entity.StockDrugUser;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.ImageUtils;
import com.valbelio.zhogmanager.util.MConfigText;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SendDrugToFarmerAddActivity extends BaseActivity {
    /**
     * Intent extra keys the caller must fill; TaskInit looks up the feeder and the contract by
     * these two ids, and if either lookup fails, initialisation fails and the screen closes.
     */
    public static final String C_PARAM_INPUT_FEEDER_ID_4_WEB = "feederID4Web";
    public static final String C_PARAM_INPUT_CONTRACT_ID_4_WEB = "contractID4Web";

    /**
     * Photo limit checked when the trailing add cell is tapped: the add cell's position equals the
     * current photo count, so a tap at position 9 or above is refused.
     */
    public static final int C_MAX_PICTURE_NUMBER = 9;
    /**
     * Joins supplier id, producer id and feed id into one map key, e.g. "S1<-->P2<-->F3";
     * TaskInit, the list adapter and TaskSubmit must all build keys in the same order or the
     * lookups miss.
     */
    private static final String C_SEPERATOR_4_MAP = "<-->";

    private ImageView mImageViewLeft = null;
    private TextView mTextViewCaption = null;
    private TextLatout mLayoutDate = null;
    private TextLatout mLayoutContract = null;
    private TextLatout mLayoutLiveNumber = null;
    private TextLatout mLayoutChildType = null;
    private NoScrollListview mListViewSendDrug = null;
    private EditText mEdittextRemark = null;
    private Button mButtonSubmit = null;
    private NoScrollGridview mGridViewPhoto = null;

    private IBusiness mBusiness = null;
    /**
     * Target file for the next camera shot or album copy; it gets a new timestamped name each time
     * a source is chosen in the photo dialog.
     */
    private File mFilePhoto = null;
    private Adapter4PhotoAdd mAdapter4Photo = null;
    private FeederInfoTotal mFeederTotal = null;
    private ContractTotal mContractTotal = null;
    /**
     * Stock rows from D_GetStockDrugUserD; the list view shows a copy of this list, in the same
     * order, so supplier headers depend on that order.
     */
    private List<StockDrugUser> mListStockDrug = null;
    /**
     * Stock row per composite key, used at submit time to turn each entered quantity back into its
     * drug details and stock amount.
     */
    private Map<String,StockDrugUser> mMapStockDrug = null;
    /**
     * Quantity per composite key, written only by the row text watchers; rows never edited have no
     * entry, and a cleared field stores 0 rather than removing the key.
     */
    private Map<String,Integer> mMapRecvNumber = null;
    /**
     * Config of the date field; its runnable recomputes feed age and refreshes prices whenever the
     * date changes.
     */
    private MConfigText mConfigTextDate = null;
    /**
     * Server setting "SY-D-SJ", forced to "0" when blank; it shifts mAwardDate and picks which
     * date error TaskSubmit shows.
     */
    private String mBeforeDay = null ;

    /**
     * Ids received from the intent; set in onCreate before TaskInit runs, since the background
     * step reads them.
     */
    private String mFeederID4AppInput = null;
    private String mContractID4AppInput = null;

    /**
     * Selects the onActivityResult path for requests other than 6655: true means the camera wrote
     * mFilePhoto directly, false means an album image must first be copied into mFilePhoto.
     */
    private boolean mTakePicture = true;

    /**
     * Earliest date a record may carry: the contract award date moved by mBeforeDay through
     * GetTodayBeforeDAta; TaskSubmit rejects any date before it.
     */
    private long mAwardDate = 0 ;
    /**
     * Non-null while the submit confirmation dialog is open, so repeated taps on the submit button
     * cannot stack dialogs or start two submissions.
     */
    private AlertDialog.Builder mBuilder;

    private TextLatout mLayoutFeedAge = null;
    private Adapter4Food mAdapter4Food;
    /**
     * Chick intake details for the contract as of the chosen date; only its "feedAge" entry is
     * read, to display the number of feeding days.
     */
    private Map<String,Object> mMapChildInfo = null;
    /**
     * Dates before this lock time are closed; it is read in TaskInit and compared against the
     * chosen date in TaskSubmit.
     */
    private long lLockDate = 0;

    /**
     * Binds the views, reads the two ids and starts TaskInit; an exception anywhere here closes
     * the activity instead of leaving half-bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.layout_activity_send_drug_to_farmer_edit);

            //初始化界面控件
            mImageViewLeft = (ImageView) findViewById(R.id.imageView_left);
            mTextViewCaption = (TextView) findViewById(R.id.textView_caption);
            mLayoutDate = (TextLatout) findViewById(R.id.layout_date);
            mLayoutContract = (TextLatout) findViewById(R.id.layout_contract);
            mLayoutLiveNumber = (TextLatout) findViewById(R.id.layout_live_number);
            mLayoutChildType = (TextLatout) findViewById(R.id.layout_child_type);
            mLayoutFeedAge = (TextLatout) findViewById(R.id.layout_feed_age);
            mListViewSendDrug = (NoScrollListview) findViewById(R.id.listView_send_drug);
            mGridViewPhoto = (NoScrollGridview) findViewById(R.id.gridView_photo);
            mEdittextRemark = (EditText) findViewById(R.id.editText_remark);
            mButtonSubmit = (Button) findViewById(R.id.button_submit);

            //获取数据
            Intent intent = getIntent();
            mFeederID4AppInput = intent.getStringExtra(C_PARAM_INPUT_FEEDER_ID_4_WEB);
            mContractID4AppInput = intent.getStringExtra(C_PARAM_INPUT_CONTRACT_ID_4_WEB);
            mBusiness = MBusinessManager.getInstance();
            //初始化任务
            new TaskInit().execute();
        }catch (Exception e){
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Drops every view, data and state reference once the activity is destroyed, and resets the
     * flags to their starting values.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mImageViewLeft = null;
        mTextViewCaption = null;
        mLayoutDate = null;
        mLayoutContract = null;
        mLayoutLiveNumber = null;
        mLayoutChildType = null;
        mListViewSendDrug = null;
        mEdittextRemark = null;
        mButtonSubmit = null;
        mGridViewPhoto = null;
        mBusiness = null;
        mListPhoto1 = null;
        mFilePhoto = null;
        mAdapter4Photo = null;
        mFeederTotal = null;
        mContractTotal = null;
        mListStockDrug = null;
        mMapStockDrug = null;
        mMapRecvNumber = null;
        mConfigTextDate = null;
        mBeforeDay = null ;
        mFeederID4AppInput = null;
        mContractID4AppInput = null;
        mTakePicture = true;
        mAwardDate = 0 ;
        mLayoutFeedAge = null;
        mMapChildInfo = null;
        lLockDate = 0;
    }

    /**
     * Request code 6655 carries multi-select results: each chosen path becomes a File in
     * fileList1, which is cleared first so earlier picks are not submitted again, and then
     * TaskPhoto handles them. Other request codes take the single-file path: the result must be
     * RESULT_OK, then either the camera file is checked or the album image is copied into
     * mFilePhoto, and TaskDealPhoto adds it.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 6655){
            if(data == null){
                return;
            }
            try {
                fileList1.clear();
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia local : selectList) {
                    String path = local.getPath();
                    File file = new File(path);
                    fileList1.add(file);
                }
                //任务：处理选择的图片
                new TaskPhoto().execute(requestCode, fileList1, mAdapter4Photo, "drug");
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            try {
                if (resultCode != RESULT_OK) {
                    return;
                }

                if (mTakePicture) {//照相
                    // The camera result is used only if mFilePhoto exists as a regular file; a
                    // cancelled or failed capture leaves nothing behind and the method returns
                    // without adding a photo.
                    if (mFilePhoto == null) {
                        return;
                    }
                    if (!mFilePhoto.exists()) {
                        return;
                    }
                    if (!mFilePhoto.isFile()) {
                        return;
                    }
                } else {//选择图片
                    // Resolves the picked content Uri to a file path through the MediaStore DATA
                    // column and copies that file into mFilePhoto, so TaskDealPhoto always works
                    // on a file this screen owns.
                    Uri tUri = ImageUtils.getUri(this, data);
                    String tProjection[] = {MediaStore.Images.Media.DATA};
                    Cursor tCursor = managedQuery(tUri, tProjection, null, null, null);
                    if (tCursor != null) {
                        int tColumnIndex = tCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        tCursor.moveToFirst();

                        String tPath = tCursor.getString(tColumnIndex);
                        MTool.copyFile(tPath, mFilePhoto.getAbsolutePath());            //Uri转换为File对象

                        // The cursor comes from managedQuery, so the activity manages it; it is
                        // closed by hand only below API level 14.
                        if (Build.VERSION.SDK_INT < 14) {
                            tCursor.close();
                        }
                    }
                }

                //任务：处理相机拍照的图片
                new TaskDealPhoto().execute(requestCode, mFilePhoto);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    //列表点击事件：图片列表
    private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener {
        /**
         * Handles taps on the photo grid, whose last cell is a blank add cell: that cell opens a
         * camera or album choice, and any other cell offers show or delete for the photo at the
         * same index in mListPhoto1. Grid positions match list indexes because the grid data is
         * always mListPhoto1 followed by one blank item.
         */
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
            if(mAdapter4Photo.isLast(position)) {
                if(position >= C_MAX_PICTURE_NUMBER){
                    Toast.makeText(SendDrugToFarmerAddActivity.this, getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
                    return;
                }
                showOption4Picture(adapterView, new Runnable() {
                    public void run() {//拍照
                        mTakePicture = true;
                        // Each launch gets a fresh file named from elapsedRealtime with a "123"
                        // extension; TaskDealPhoto later rewrites ".123" to ".jpg" in the stored
                        // name.
                        mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                        takePhoto_new(6655,mFilePhoto.getPath());
                    }
                    }, new Runnable() {
                    public void run() {//选择图片
                        mTakePicture = false;
                        mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                        // The current photo list is passed to setPhotoCount before the album
                        // opens; the album result comes back under 6655 and goes through
                        // TaskPhoto.
                        setPhotoCount(mListPhoto1);
                        getPhotoFromAlbum_new(6655);
                    }
                });
            }else{
                //构建选择对话框
                new AlertDialog.Builder(SendDrugToFarmerAddActivity.this).setTitle(getString(R.string.alert_title_prompt))
                        .setMessage(getString(R.string.alert_message_photo))
                        .setPositiveButton(getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() {
                            // The button labelled cancel is set as the positive button and only
                            // closes the dialog.
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).setNeutralButton(getString(R.string.alert_button_show), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        //任务：显示图片
                        PictureInfo item = mListPhoto1.get(position);
                        Intent intent = new Intent(SendDrugToFarmerAddActivity.this, ShowPictureActivity.class);
                        intent.putExtra("picture", item.getPath());
                        startActivity(intent);
                    }
                })
                        .setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // After removing the photo, the grid is rebuilt from the list plus
                                // a new blank add cell so the positions stay aligned with list
                                // indexes.
                                mListPhoto1.remove(position);
                                //1.1.任务：设置图片列表
                                List<PictureInfo> tList = new ArrayList<PictureInfo>();
                                PictureInfo item = new PictureInfo();
                                if (mListPhoto1 != null) {
                                    tList.addAll(mListPhoto1);
                                }
                                tList.add(item);
                                //1.2.任务：显示图片列表
                                mAdapter4Photo.setData(tList);
                            }
                        }).show();
            }
        }
    }

    /**
     * List adapter for the stock drugs: one row per StockDrugUser with a supplier header, name,
     * price at the chosen date, stock left and a quantity input whose value goes into
     * mMapRecvNumber.
     */
    private class Adapter4Food extends BaseAdapter {
        private Activity mActivity = null;
        private List<StockDrugUser> mListData = null;

        public Adapter4Food(Activity activity) {
            this.mActivity = activity;
        }

        public void setData(List<StockDrugUser>  tListData) {
            this.mListData = tListData;
            notifyDataSetChanged();
        }

        /**
         * A null list counts as empty, so the list view can be bound before setData is called.
         */
        public int getCount() {
            return mListData == null ? 0 : mListData.size();
        }

        /**
         * Returns null for a bad position; getView then throws on the null row and its catch
         * closes the activity.
         */
        public StockDrugUser getItem(int position) {
            StockDrugUser tItem = null;
            try {
                tItem = mListData.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return tItem;
        }

        public long getItemId(int position) {
            return 0;
        }

        /**
         * Rows are recycled through ViewHolder, so every field is rebound on each call, including
         * the quantity text taken from mMapRecvNumber, and a new watcher is attached for the
         * current key. Any exception while binding closes the whole activity and returns a null
         * view.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            View layout = null;
            try {
                ViewHolder holder = null;
                if (convertView == null) {
                    layout = LayoutInflater.from(mActivity).inflate(R.layout.layout_list_send_drug_edit, null);
                    //一次性加载视图
                    holder = new ViewHolder();
                    holder.layoutFactory = (RelativeLayout) layout.findViewById(R.id.layout_factory);
                    holder.layoutStock = (LinearLayout) layout.findViewById(R.id.layout_stock);
                    holder.textViewFactory = (TextView) layout.findViewById(R.id.textView_factory);
                    holder.textViewFoodName = (TextView) layout.findViewById(R.id.textView_food_name);
                    holder.textViewPrice = (TextView) layout.findViewById(R.id.textView_price);
                    holder.textViewStockUnit = (TextView) layout.findViewById(R.id.textView_stock_unit);
                    holder.textViewStockNumber = (TextView) layout.findViewById(R.id.textView_stock_number);
                    holder.textViewInputUnit = (TextView) layout.findViewById(R.id.textView_input_unit);
                    holder.editTextInputNumber = (EditText) layout.findViewById(R.id.edittext_input_number);
                    holder.layoutInput = (EditLatout) layout.findViewById(R.id.layout_input);

                    //将视图存储至布局
                    layout.setTag(holder);
                }else{
                    //将视图布局从缓存中读出
                    holder = (ViewHolder) convertView.getTag();
                    layout = convertView;
                }

                //获取药品数据
                StockDrugUser tItem = getItem(position);

                // Captured as finals so the row's text watcher can rebuild the key of the row it
                // was created for.
                final String strSuplierID = tItem.getSuplierid();
                final String strProductID = tItem.getProducerid();
                final String strFeedID = tItem.getFeedid();

                //显示厂家
                String tSuplier = tItem.getSuplier();
                // A supplier header shows only where the supplier id differs from the previous
                // row's, ignoring case; for suppliers A, A, B the headers appear on rows 0 and 2.
                // Rows with a null supplier id after the first never get a header.
                if (position == 0) {
                    holder.textViewFactory.setText(tSuplier);
                    holder.layoutFactory.setVisibility(View.VISIBLE);
                } else {
                    StockDrugUser tDrug2 = getItem(position - 1);
                    String tID2 = tDrug2.getSuplierid();
                    if (strSuplierID == null) {
                        holder.layoutFactory.setVisibility(View.GONE);
                    } else {
                        if (strSuplierID.equalsIgnoreCase(tID2)) {
                            holder.layoutFactory.setVisibility(View.GONE);
                        } else {
                            holder.textViewFactory.setText(tSuplier);
                            holder.layoutFactory.setVisibility(View.VISIBLE);
                        }
                    }
                }

                //库存
                if(mBusiness.IsFunctionEnable("ZHJ-V-STK")) {
                    // The stock block shows only when the "ZHJ-V-STK" function is enabled; the
                    // left amount is still bound either way.
                    holder.layoutStock.setVisibility(View.VISIBLE);
                }else{
                    holder.layoutStock.setVisibility(View.GONE);
                }

                //显示饲料名称
                String tFoodName = tItem.getFeedname();
                holder.textViewFoodName.setText(tFoodName);

                //显示主单位
                String tMainUnit = tItem.getMainunit();
                //显示剩余数量
                String strLeft = tItem.getLeftamount();
                // A blank or missing left amount shows as 0.
                int iLeft = 0;
                if (strLeft != null && !strLeft.isEmpty()) {
                    iLeft = mBusiness.PaseInt(strLeft);
                }

                //显示价格=============================================================================================================
                double dCostPrice = 0;
                // The price is read from the price history at the date held in the date field's
                // tag; with no date or no history entry the row shows 0.00, and a picking price of
                // 12.5 shows as "12.50". The date-change runnable calls notifyDataSetChanged so
                // these prices follow the date.
                Long lPricedate = (Long) mLayoutDate.getTag();
                if(lPricedate != null) {
                    MaterielPriceHistory tMaterielPriceHistory = mBusiness.Y_GetMaterielPriceHistory(strFeedID, strProductID, strSuplierID, lPricedate);
                    if (tMaterielPriceHistory != null) {
                        String strCostPrice = tMaterielPriceHistory.getPickingPrice();
                        if (strCostPrice != null && !strCostPrice.isEmpty()) {
                            dCostPrice = Arith.parseD(strCostPrice);
                        }
                    }
                }

                // With main unit "kg" the stock label reads "(kg):" and the input label reads
                // "数量(kg):".
                String tStockUnit = String.format("(%s):", tMainUnit);
                holder.textViewStockUnit.setText(tStockUnit);
                holder.textViewInputUnit.setText("数量" + tStockUnit);
                String tLeft = String.format("%d", iLeft);
                holder.textViewStockNumber.setText(tLeft);
                holder.textViewPrice.setText(String.format("%.02f", dCostPrice));

                String strFood3 = strSuplierID + C_SEPERATOR_4_MAP + strProductID + C_SEPERATOR_4_MAP + strFeedID;
                //读取已输入的数量
                final ViewHolder tHolder = holder;
                // Records which item this recycled holder now shows; watchers left over from
                // earlier bindings compare against it before writing.
                holder.strKey = strFood3;
                // Restores the quantity typed earlier for this item, or clears the field, so a
                // recycled EditText never shows another row's number.
                final Integer iRecvNumber = mMapRecvNumber.get(strFood3);
                if (iRecvNumber == null) {
                    holder.editTextInputNumber.setText("");
                } else {
                    holder.editTextInputNumber.setText(iRecvNumber.toString());
                }
                //数量字段监听器===========================================================================================================
                TextWatcher textWatcher = new TextWatcher() {
                    // Every edit stores the trimmed field value as an int under this row's key; an
                    // empty field stores 0, which TaskSubmit treats as no quantity.
                    @Override
                    public void afterTextChanged(Editable editable) {
                        try {
                            String strValue = editable.toString().trim();
                            int iValue = 0;
                            if (strValue != null && !strValue.isEmpty()) {
                                iValue = mBusiness.PaseInt(strValue);
                            }
                            String strFood4 = strSuplierID + C_SEPERATOR_4_MAP + strProductID + C_SEPERATOR_4_MAP + strFeedID;
                            // If the holder has since been rebound to another item, this watcher
                            // belongs to the old item and must not write, or one drug's quantity
                            // would land under another's key.
                            if (!strFood4.equals(tHolder.strKey)) {
                                return;
                            }
                            mMapRecvNumber.put(strFood4, iValue);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }
                };

                // The watcher is handed to the custom input layout rather than added to
                // editTextInputNumber directly, so how older watchers are removed on rebinding
                // depends on setWatCher.
                holder.layoutInput.setWatCher(textWatcher);
            } catch (Exception e) {
                e.printStackTrace();
                mActivity.finish();
                layout = null;
            }
            return layout;
        }

        //获取静止状态的持有者，放置于内存之中
        private class ViewHolder {
            /**
             * View references for one row plus strKey, the composite key of the item currently
             * bound to the row.
             */
            public RelativeLayout layoutFactory = null;
            public LinearLayout layoutStock = null ;
            public TextView textViewFactory = null;
            public TextView textViewFoodName = null;
            public TextView textViewPrice = null;
            public TextView textViewStockUnit = null;
            public TextView textViewStockNumber = null;
            public TextView textViewInputUnit = null;
            public EditText editTextInputNumber = null;
            public EditLatout layoutInput = null;
            public String strKey = null;
        }
    }

    //任务：初始化数据
    private class TaskInit extends AsyncTask<Void, Integer, Boolean> {
        /**
         * Loads everything the form needs off the main thread, then binds the header fields, the
         * photo grid and the drug list. Any failure in the background step shows a toast and
         * closes the activity.
         */
        private Boolean mTemp = true;
        private Boolean mIsStock = false ;
        private Map<String,String> mMapChildType = null;
        private ContractInfo mContractInfo = null ;
        private ContractState mContractState = null;

        /**
         * Shows the waiting dialog and wires the back arrow before the background work; if this
         * fails the task is cancelled and the dialog hidden here, because onPostExecute will not
         * run for a cancelled task.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                //显示等待对话框
                showWaitingDialog(false);

                //设置标题、左键
                mTextViewCaption.setText("新增送药单");

                //设置左键监听事件
                mImageViewLeft.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        finish();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                cancel(true);
                hideWaitingDialog();
            }
        }

        /**
         * Order matters: lock time, stock and price downloads, then feeder and contract, then the
         * contract state, which the child info and the view rely on. Any exception returns false
         * instead of a half-filled state.
         */
        protected Boolean doInBackground(Void... voids) {
            Boolean success = true;
            try {

                //获取时间锁定数据
                lLockDate = MSystemSetting.C_MAP_LOCK_TIME.get("20");

                //下载数据
                mBusiness.H_DownloadStockDrugUser();
                mBusiness.H_DownloadMaterielPriceHistory();

                //获取养殖户
                mFeederTotal = mBusiness.D_GetFeederByFeederID(mFeederID4AppInput);

                //获取合同
                mContractTotal = mBusiness.D_GetContractTotal(mContractID4AppInput);

                // The contract id is read back from the loaded contract and used to fetch the
                // contract state, which supplies chick intake data and the live count shown later.
                mContractInfo = mContractTotal.getContractInfo();
                String strContractID = mContractInfo.getId();
                mContractState = mBusiness.D_GetContractState(strContractID);

                // Feed age is first computed for the current time; the date runnable recomputes it
                // for each date the user picks.
                mMapChildInfo = mBusiness.D_GetRecvChildInfo(mContractState, MTimeManager.getCurrentTime(SendDrugToFarmerAddActivity.this));

                //查询库存中的药品饲料
                boolean bOption = mBusiness.IsFunctionEnable("SSY-M-UP-STK");
                // The "SSY-M-UP-STK" flag is passed to the stock query; TaskSubmit reads the same
                // flag to decide whether quantities may exceed stock.
                mListStockDrug = mBusiness.D_GetStockDrugUserD(null, bOption);

                //设置数据
                mMapStockDrug = new HashMap<String, StockDrugUser>();
                // A fresh quantity map per initialisation, so nothing entered earlier survives a
                // reload.
                mMapRecvNumber = new HashMap<String, Integer>();
                mAwardDate = mContractInfo.getAwardDate();

                //总开关时间
                String strNameBeforeDay = String.format("%s-D-SJ","SY");
                // Server setting "SY-D-SJ" controls how far the allowed start date is moved from
                // the award date; a blank value becomes "0".
                mBeforeDay =mBusiness.GetConfigFromServer(strNameBeforeDay );
                if(mBeforeDay == null || mBeforeDay.isEmpty()){
                    mBeforeDay = "0" ;
                }

                // Replaces the raw award date with the adjusted earliest allowed date used in
                // TaskSubmit's date check.
                mAwardDate = mBusiness.GetTodayBeforeDAta(mBeforeDay, mAwardDate);

                // Indexes each stock row under its composite key, the same key the adapter and the
                // submit task build; rows with equal supplier, producer and feed ids overwrite
                // each other here.
                if(mListStockDrug != null){
                    for(StockDrugUser tItem:mListStockDrug){
                        //库存数据
                        String strSuplierID = tItem.getSuplierid();
                        String strProductID = tItem.getProducerid();
                        String strFeedID = tItem.getFeedid();
                        String strFood = strSuplierID + C_SEPERATOR_4_MAP + strProductID + C_SEPERATOR_4_MAP + strFeedID ;
                        mMapStockDrug.put(strFood, tItem);

                        String strLeft = tItem.getLeftamount();
                        int iLeft = 0 ;
                        if(strLeft != null && !strLeft.isEmpty()){
                            iLeft = mBusiness.PaseInt(strLeft);
                        }
                        // mIsStock turns true once any row has a positive left amount.
                        if(iLeft > 0){
                            mIsStock = true ;
                        }
                    }
                }

                //获取图片集合
                mListPhoto1 = new ArrayList<PictureInfo>();
                // Variety id to display name, used to show the contract's variety.
                mMapChildType = new HashMap<>();
                List<Option> tList = mBusiness.Y_GetChildTypeList();
                if(tList != null && !tList.isEmpty()){
                    for(Option option:tList){
                        mMapChildType.put(option.getId(), option.getName());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                success = false;
            }
            return success;
        }

        /**
         * On success this binds each header field from the loaded data, wires submit and photos,
         * and sets the adapters; on failure it toasts and closes. The waiting dialog is hidden in
         * both cases.
         */
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);

            try {
                if (success != null && success) {
                    //获取系统时间
                    Calendar tCalendar = Calendar.getInstance();
                    // The starting date is the time from MTimeManager, not the raw device clock.
                    long lCurrentTime = MTimeManager.getCurrentTime(SendDrugToFarmerAddActivity.this);
                    tCalendar.setTimeInMillis(lCurrentTime);

                    /**
                     * 设置日期
                     */
                    mConfigTextDate = new MConfigText();
                    mConfigTextDate.setFocus(true);
                    // Runs when the date changes: recomputes chick info for the new date,
                    // refreshes the feed age field and redraws the list so prices are looked up
                    // again.
                    mConfigTextDate.setmRunnable(new Runnable() {
                        public void run() {
                            try {
                                Long lPriceDate = (Long) mLayoutDate.getTag();
                                mMapChildInfo = mBusiness.D_GetRecvChildInfo(mContractState, lPriceDate);
                                MConfigText tMConfigText4FeedAge = new MConfigText();
                                tMConfigText4FeedAge.setImageID(0);
                                // An empty or null child-info map shows 0 days; otherwise
                                // "feedAge" is cast to int.
                                tMConfigText4FeedAge.setView(Integer.toString(mMapChildInfo != null && !mMapChildInfo.isEmpty() ? (int) mMapChildInfo.get("feedAge") : 0));
                                mLayoutFeedAge.setConfig(tMConfigText4FeedAge);
                                mAdapter4Food.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // Image id 1 marks the date as editable; the read-only fields below use 0.
                    mConfigTextDate.setView(lCurrentTime);
                    mConfigTextDate.setImageID(1);

                    mLayoutDate.setConfig(mConfigTextDate);

                    /**
                     * 批次号
                     */
                    MConfigText tMConfigTextContract = new MConfigText();
                    tMConfigTextContract.setImageID(0);
                    tMConfigTextContract.setView(mContractInfo.getBatchCode());
                    mLayoutContract.setConfig(tMConfigTextContract);

                    /**
                     *品种
                     */
                    String strChildType = mContractInfo.getVarietyid();
                    // An unknown variety id yields a null name for the field.
                    String strChildTypeName = mMapChildType.get(strChildType);
                    MConfigText tMConfigTextChildType = new MConfigText();
                    tMConfigTextChildType.setImageID(0);
                    tMConfigTextChildType.setView(strChildTypeName);
                    mLayoutChildType.setConfig(tMConfigTextChildType);


                    /**
                     *饲养天数
                     */
                    MConfigText tMConfigTextFeedAge = new MConfigText();
                    tMConfigTextFeedAge.setImageID(0);
                    tMConfigTextFeedAge.setView(Integer.toString(mMapChildInfo != null && !mMapChildInfo.isEmpty() ? (int) mMapChildInfo.get("feedAge") : 0));
                    mLayoutFeedAge.setConfig(tMConfigTextFeedAge);

                    /**
                     * 存栏数量
                     */
                    MConfigText tMConfigTextLiveNumber = new MConfigText();
                    tMConfigTextLiveNumber.setImageID(0);
                    // The live count is taken from item 005 of the contract state and is sent
                    // again with the record in TaskSubmit.
                    tMConfigTextLiveNumber.setView(mContractState.getSitem005());
                    mLayoutLiveNumber.setConfig(tMConfigTextLiveNumber);

                    //提交按钮
                    mButtonSubmit.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // Ignore the tap while a confirmation dialog is already pending.
                            if(mBuilder != null){
                                return ;
                            }
                            // The dialog is not cancelable, so one of its two buttons always runs
                            // and clears mBuilder; otherwise the guard would stay set and submit
                            // would stop responding.
                            mBuilder = new AlertDialog.Builder(mBaseContext);
                            mBuilder.setTitle(getString(R.string.static_remind)).setMessage(getString(R.string.static_remind_save_info)).setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cleared before TaskSubmit starts so a rejected or failed
                                    // submit can be retried.
                                    mBuilder = null ;
                                    new TaskSubmit().execute();
                                }
                            }).setNegativeButton(getString(R.string.static_no), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    mBuilder = null ;
                                }
                            }).setCancelable(false).create().show();
                        }
                    });

                    //初始化“Gridview”
                    mGridViewPhoto.setOnItemClickListener(new OnItemClickListener4Photo());
                    // The photo adapter must exist before TaskPhoto or TaskDealPhoto refresh it;
                    // it starts with only the blank add cell because mListPhoto1 is empty.
                    mAdapter4Photo = new Adapter4PhotoAdd(SendDrugToFarmerAddActivity.this);
                    mGridViewPhoto.setAdapter(mAdapter4Photo);
                    //1.1.任务：设置图片列表
                    List<PictureInfo> tList = new ArrayList<PictureInfo>();
                    PictureInfo item = new PictureInfo();
                    if (mListPhoto1 != null) {
                        tList.addAll(mListPhoto1);
                    }
                    tList.add(item);
                    //1.2.任务：显示图片列表
                    mAdapter4Photo.setData(tList);


                    //显示数据
                    List<StockDrugUser> tList2 = new ArrayList<StockDrugUser>();
                    // Adapter4Food is created only here, after mMapRecvNumber has been set up,
                    // because its rows read that map while binding.
                    mAdapter4Food = new Adapter4Food(SendDrugToFarmerAddActivity.this);

                    if (mListStockDrug != null) {
                        // The adapter gets a copy of the stock list, in the same order, which
                        // keeps the supplier grouping.
                        tList2.addAll(mListStockDrug);
                    }
                    mAdapter4Food.setData(tList2);
                    mListViewSendDrug.setAdapter(mAdapter4Food);


                } else {
                    // Reached when the background step returned false; the screen cannot work
                    // without its data, so it closes.
                    Toast.makeText(SendDrugToFarmerAddActivity.this, R.string.upload_defeat, Toast.LENGTH_SHORT).show();
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }

    //任务：提交数据
    private class TaskSubmit extends AsyncTask<Void, Integer, Boolean> {
        /**
         * Record date taken from the date field; it is used for the checks, the price lookups,
         * feed age, and as both pick date and price date.
         */
        private Long mDate =null;
        private String mChildNumber = null;
        private String mChildNumberAdd = null;
        private String mFreightAmount = null;       //运费
        private String mTolls = null;               //通行费
        private String mRemark = null;               //备注

        /**
         * Reloaded in the background so the live count and chick info sent are current at submit
         * time.
         */
        private ContractState mContractState = null;
        private Map<String,Object> mMapRecvChildInfo = null ;
        /**
         * Server error text for a failed upload; empty means onPostExecute shows the generic
         * failure message.
         */
        private String mErrorCode = "" ;

        private int iNumDrugDeal = 0;
        private int iNumRecvDrug = 0;

        /**
         * Checks every input on the main thread, each failure showing its own toast: a date is set
         * and passes GetTomorrowData against the current time, it is not before the lock time or
         * the allowed start date, at least one quantity is positive, quantities stay within stock
         * unless uploading stock is enabled, and one or more photos exist. A failed check throws
         * into the catch, which cancels the task so doInBackground never runs, and hides the
         * dialog.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                //设置等待对话框
                showWaitingDialog(false);

                //设置当前时间
                Object dateTag = mLayoutDate.getTag();
                // No tag means no date was chosen, so submitting stops here.
                if(dateTag == null){
                    Toast.makeText(SendDrugToFarmerAddActivity.this  ,getString(R.string.static_input_data), Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }else{
                    mDate = (Long)dateTag;
                    // The chosen date is rejected when GetTomorrowData returns false for it
                    // against the current time.
                    if(!mBusiness.GetTomorrowData(mDate ,MTimeManager.getCurrentTime(SendDrugToFarmerAddActivity.this ))){
                        Toast.makeText(SendDrugToFarmerAddActivity.this, getString(R.string.static_remind_data_no_tomorrow), Toast.LENGTH_SHORT).show();
                        throw new Exception("");
                    }
                }

                //校验时间是否锁定
                if(mDate < lLockDate){
                    // Dates earlier than the lock time cannot be recorded; the toast shows the
                    // lock date formatted as yyyy-MM-dd.
                    Toast.makeText(SendDrugToFarmerAddActivity.this,mBusiness.DateLong2String("yyyy-MM-dd",lLockDate) +"之前已结转,无法进行操作", Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }

                //合同
                if(mDate < mAwardDate){
                    // The message depends on the offset: with "0" the plain date error is shown,
                    // otherwise the offset in days is placed into the message.
                    if(mBeforeDay == null || mBeforeDay.equals("0")) {
                        Toast.makeText(SendDrugToFarmerAddActivity.this, getString(R.string.static_recv_drug_date_no_contract), Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(SendDrugToFarmerAddActivity.this, String.format(getString(R.string.static_recv_drug_date_no_contract_before), mBeforeDay), Toast.LENGTH_SHORT).show();
                    }
                    throw new Exception("");
                }

                //获取备注
                mRemark = mEdittextRemark.getText().toString().trim();

                //判断是否有数据被输入=======================================================================================================================
                Iterator<String> keySet = mMapRecvNumber.keySet().iterator();
                // Every key in mMapRecvNumber came from a list row built from mMapStockDrug, so
                // the lookup of its stock row finds an entry; bBlank turns true once any quantity
                // is positive.
                boolean bBlank = false ;
                while(keySet.hasNext()){
                    //原有数量
                    String strFood3 = keySet.next();
                    Integer iRecvNumber = mMapRecvNumber.get(strFood3);
                    StockDrugUser tStockDrugUser = mMapStockDrug.get(strFood3);
                    String strLeft = tStockDrugUser.getLeftamount();
                    int iLeft = 0;
                    if(strLeft != null && !strLeft.isEmpty()){
                        iLeft = mBusiness.PaseInt(strLeft);
                    }
                    // A quantity of 0, as stored for a cleared field, does not count as entered
                    // data.
                    if(iRecvNumber > 0){
                        bBlank = true ;
                    }
                    //是否上传库存
                    boolean bOption = mBusiness.IsFunctionEnable("SSY-M-UP-STK");
                    // With stock upload off, the quantity may not exceed the left amount: left "5"
                    // with 7 entered is rejected, while 5 passes.
                    if(!bOption && iRecvNumber > iLeft){//数量超过库存时提示
                        Toast.makeText(SendDrugToFarmerAddActivity.this,getString(R.string.static_input_number_no_stock), Toast.LENGTH_SHORT).show();
                        throw new Exception("");
                    }
                }
                // All quantities zero or none typed: nothing to record.
                if(!bBlank){
                    Toast.makeText(SendDrugToFarmerAddActivity.this,getString(R.string.recv_d4fjfn_please_input_drug_info), Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }
                //判断是否上传图片=======================================================================================================================
                if(mListPhoto1 == null || mListPhoto1.isEmpty()){//如果没图片
                    // At least one photo is required.
                    Toast.makeText(SendDrugToFarmerAddActivity.this,getString(R.string.static_upload_photos), Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Cancelling before the background step starts skips doInBackground and
                // onPostExecute, which is why the waiting dialog is hidden here.
                cancel(true);
                hideWaitingDialog();
            }
        }

        /**
         * Builds a header plus one line per positive quantity, prices each line from the price
         * history at the record date, uploads it, and saves it locally only after the upload
         * succeeds. Returns false on any exception, on a failed line, on an upload error code, or
         * when the local save fails.
         */
        protected Boolean doInBackground(Void... voids) {
            Boolean success = true;
            try {
                ContractInfo tContractInfo = mContractTotal.getContractInfo();
                String strContractID = tContractInfo.getId();
                // The contract state is fetched again here rather than reusing TaskInit's, so the
                // data sent reflects the latest state.
                mContractState = mBusiness.D_GetContractState(strContractID);

                //进雏信息
                List<RecvChildTotal4Feeder_Y> tListRecvChild = mBusiness.Y_GetRecvChildRecordListByContractID(mContractState.getContractid());
                // Feed age comes from the contract's chick intake records at the record date; with
                // no records mMapRecvChildInfo stays null and no feeding age is set.
                if (tListRecvChild != null && !tListRecvChild.isEmpty()) {
                    mMapRecvChildInfo = mBusiness.D_GetRecvChildInfo(tListRecvChild, mDate);
                }

                // One time value is used for the creation time of the header.
                long lCurrentTime = MTimeManager.getCurrentTime(SendDrugToFarmerAddActivity.this);

                FeederBaseInfo tFeederBaseInfo = mFeederTotal.getBaseInfo();
                UserInfo tUserInfo = mBusiness.GetUserInfo();
                int iUserID4App = tUserInfo.getUserID4App();
                RecvDrugTotal4Feeder_Y tRecvDrugTotal4Feeder = new RecvDrugTotal4Feeder_Y();
                RecvDrugRecord4Feeder_Y tRecvDrugRecord4Feeder = new RecvDrugRecord4Feeder_Y();
                List<RecvDrugRecord4FeederItem_Y> tListItems = new ArrayList<RecvDrugRecord4FeederItem_Y>();
                tRecvDrugTotal4Feeder.setRecord(tRecvDrugRecord4Feeder);
                tRecvDrugTotal4Feeder.setListRecordItem(tListItems);
                //发送药记录
                String tReqID = mBusiness.BuildRecvFoodID4Feeder4Web();
                // The header id is also written into each line as its reqfeedid, which links the
                // lines to this header.
                tRecvDrugRecord4Feeder.setId(tReqID);
                //单据日期
                tRecvDrugRecord4Feeder.setPickdate(mDate);
                //当前用单价日期
                tRecvDrugRecord4Feeder.setPricedate(mDate);
                //动物种类
                tRecvDrugRecord4Feeder.setAnimal(mBusiness.GetCurrentAnimalType());
                //领用类型
                tRecvDrugRecord4Feeder.setMateriel(Integer.toString(20));
                //养殖户
                tRecvDrugRecord4Feeder.setFarmerid(tFeederBaseInfo.getFeederID());
                // Farmer and contract details are copied onto the header so the record carries
                // them by value.
                tRecvDrugRecord4Feeder.setFarmername(tFeederBaseInfo.getName());
                //合同
                tRecvDrugRecord4Feeder.setContractid(tContractInfo.getId());
                tRecvDrugRecord4Feeder.setBatchcode(tContractInfo.getBatchCode());

                // Two running totals: dbTotalCost sums quantity times picking price and
                // dbCostAmount sums quantity times cost price.
                double dbTotalCost = 0;
                double dbCostAmount = 0;
                Iterator<String> tIteratorMap = mMapRecvNumber.keySet().iterator();
                while(tIteratorMap.hasNext()){
                    try {
                        //读取输入数量
                        String strFood1 = tIteratorMap.next();
                        Integer iRecvNumber = mMapRecvNumber.get(strFood1);
                        // Skips keys whose field was cleared or left at 0, so only real quantities
                        // become lines.
                        if (iRecvNumber == null || iRecvNumber <= 0) {//跳过空数据
                            continue;
                        }

                        //库存数据
                        StockDrugUser tStockDrugUser = mMapStockDrug.get(strFood1);

                        //查询价格===================================================================================================================

                        String strSuplierID = tStockDrugUser.getSuplierid();
                        // These ids come from the stored stock row, not from splitting the key;
                        // they match because the key was built from the same row.
                        String strProductID = tStockDrugUser.getProducerid();
                        String strFeedID = tStockDrugUser.getFeedid();

                        double dCostPrice = 0;
                        double dCostPrice4Cost = 0;

                        // Prices are read at the record date; with no history entry both prices
                        // stay 0 and the line is still added with zero amounts.
                        MaterielPriceHistory tMaterielPriceHistory = mBusiness.Y_GetMaterielPriceHistory(strFeedID,strProductID ,strSuplierID,mDate);
                        if(tMaterielPriceHistory != null){

                            // The picking price becomes the line's price and total; the cost price
                            // becomes its cost price and cost amount.
                            String strCostPrice = tMaterielPriceHistory.getPickingPrice();
                            if(strCostPrice != null && !strCostPrice.isEmpty()){
                                //发药成本单价
                                dCostPrice = Arith.parseD(strCostPrice);
                            }
                            String strCostPrice4Cost = tMaterielPriceHistory.getCostPrice();
                            if(strCostPrice4Cost != null && !strCostPrice4Cost.isEmpty()){
                                //库存发药单价
                                dCostPrice4Cost = Arith.parseD(strCostPrice4Cost);
                            }
                        }


                        /**
                         * 明细
                         */
                        RecvDrugRecord4FeederItem_Y tRecvDrugRecord4FeederItem = new RecvDrugRecord4FeederItem_Y();
                        // Each line gets its own id from BuildRecvFoodItemID4Feeder4Web, and all
                        // drug fields are copied from the stock row.
                        tRecvDrugRecord4FeederItem.setId(mBusiness.BuildRecvFoodItemID4Feeder4Web());
                        tRecvDrugRecord4FeederItem.setReqfeedid(tReqID);
                        tRecvDrugRecord4FeederItem.setMaterielid(tStockDrugUser.getMaterielid());
                        tRecvDrugRecord4FeederItem.setMaterielname(tStockDrugUser.getMaterielname());
                        tRecvDrugRecord4FeederItem.setFeedtypeid(tStockDrugUser.getFeedtypeid());
                        tRecvDrugRecord4FeederItem.setFeedtypename(tStockDrugUser.getFeedtypename());
                        tRecvDrugRecord4FeederItem.setFeedid(tStockDrugUser.getFeedid());
                        tRecvDrugRecord4FeederItem.setFeedcode(tStockDrugUser.getFeedcode());
                        tRecvDrugRecord4FeederItem.setFeedname(tStockDrugUser.getFeedname());
                        tRecvDrugRecord4FeederItem.setStandard(tStockDrugUser.getStandard());
                        tRecvDrugRecord4FeederItem.setProducerid(tStockDrugUser.getProducerid());
                        tRecvDrugRecord4FeederItem.setProducer(tStockDrugUser.getProducer());
                        tRecvDrugRecord4FeederItem.setSuplierid(tStockDrugUser.getSuplierid());
                        tRecvDrugRecord4FeederItem.setSuplier(tStockDrugUser.getSuplier());
                        tRecvDrugRecord4FeederItem.setMainunit(tStockDrugUser.getMainunit());
                        tRecvDrugRecord4FeederItem.setSubunit(tStockDrugUser.getSubunit());
                        tRecvDrugRecord4FeederItem.setConvertunit(tStockDrugUser.getConvertunit());
                        //成本单价
                        tRecvDrugRecord4FeederItem.setCostprice(String.format("%f",dCostPrice4Cost));
                        //发药单价
                        tRecvDrugRecord4FeederItem.setPrice(String.format("%f",dCostPrice));
                        //发药数量
                        tRecvDrugRecord4FeederItem.setAmount(String.format("%d",iRecvNumber));
                        //发药成本金额
                        tRecvDrugRecord4FeederItem.setTotalcost(String.format("%f",Arith.mul(iRecvNumber,dCostPrice)));
                        //库存成本金额
                        tRecvDrugRecord4FeederItem.setCostamount(String.format("%f",Arith.mul(iRecvNumber,dCostPrice4Cost)));
                        //累加总成本
                        dbCostAmount = Arith.add(dbCostAmount,Arith.mul(iRecvNumber,dCostPrice4Cost));
                        // Worked example: 4 units at picking price 2.5 and cost price 2.0 give
                        // line totalcost "10.000000" and costamount "8.000000", add 10 and 8 to
                        // the totals, and the header later shows "10.00" and "8.00". Line values
                        // use %f, six decimals; header totals use %.02f.
                        dbTotalCost = Arith.add(dbTotalCost,Arith.mul(iRecvNumber,dCostPrice));

                        // The check source fields are set to empty strings.
                        tRecvDrugRecord4FeederItem.setFromCheckNum("");
                        tRecvDrugRecord4FeederItem.setFromCheckId("");
                        tListItems.add(tRecvDrugRecord4FeederItem);
                    } catch (Exception e) {
                        // One bad line aborts the whole submit before the upload, so a partial
                        // record is never sent.
                        e.printStackTrace();
                        success = false ;
                        return success;
                    }
                }
                //设置总成本
                tRecvDrugRecord4Feeder.setTotalcost(String.format("%.02f",dbTotalCost));
                //设置成本金额
                tRecvDrugRecord4Feeder.setCostamount(String.format("%.02f",dbCostAmount));
                // Feeding age is set only when chick info was found and holds a "feedAge" value.
                if(mMapRecvChildInfo != null) {
                    Integer iFeedAge = (Integer) mMapRecvChildInfo.get("feedAge");
                    if (iFeedAge != null) {
                        //饲养天数
                        tRecvDrugRecord4Feeder.setFeedingage(iFeedAge.toString());
                    }
                }
                //存栏数量
                tRecvDrugRecord4Feeder.setSeedingamount(mContractState.getSitem005());
                //发药类型
                tRecvDrugRecord4Feeder.setPicktype("P10");
                //运费
                tRecvDrugRecord4Feeder.setFreightamount(mFreightAmount);
                //通行费
                tRecvDrugRecord4Feeder.setTolls(mTolls);
                //备注
                tRecvDrugRecord4Feeder.setRemark(mRemark);
                //用户
                tRecvDrugRecord4Feeder.setUserID4App(iUserID4App);
                tRecvDrugRecord4Feeder.setUserid(tUserInfo.getUserID());
                tRecvDrugRecord4Feeder.setUsername(tUserInfo.getUserName());
                //创建时间
                tRecvDrugRecord4Feeder.setCreatedBy(tUserInfo.getUserID());
                tRecvDrugRecord4Feeder.setCreatedAt(lCurrentTime);
                // Record status comes from server setting "SSY-D-C", with "C10" used when it is
                // blank.
                String strNameConfig = String.format("%s-D-C","SSY");
                String strValueConfig = mBusiness.GetConfigFromServer(strNameConfig);
                if(strValueConfig == null || strValueConfig.isEmpty()){
                    strValueConfig = "C10";
                }
                tRecvDrugRecord4Feeder.setDstatus(strValueConfig);
                //发送图片
                tRecvDrugTotal4Feeder.setListPhoto(mListPhoto1);
                // mListPhoto1 is attached to the record before the upload, so the photos travel
                // with it.
                int err = mBusiness.Y_UploadRecvDrugRecord4Feeder(tRecvDrugTotal4Feeder);
                // A non-zero code means the upload failed; its message is kept for the toast and
                // nothing is saved locally.
                if (err != 0) {//通知上传错误
                    success = false;
                    mErrorCode = mBusiness.ReturnErrorMessage(err);
                    return success;
                }else{
                    //提交本地数据
                    success = mBusiness.Y_AddRecvDrugRecord4Feeder(tRecvDrugTotal4Feeder);
                    //上传照片
                    try {
                        // Photo upload errors are only logged, so they do not change the result
                        // once the record has been saved.
                        mBusiness.UploadPicture();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                success = false;
            }
            return success;
        }

        /**
         * Success toasts, returns RESULT_OK to the caller and closes; failure toasts the server
         * message if there is one, else a generic message, and keeps the form open so the user can
         * retry.
         */
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            try {
                if (success != null && success) {
                    String message = getString(R.string.recv_4_newadd_send_drug_success);
                    Toast.makeText(SendDrugToFarmerAddActivity.this, message, Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    String message = "";
                    if(mErrorCode != null && !mErrorCode.isEmpty() ){
                        message = mErrorCode ;
                    }else{
                        message = getString(R.string.recv_4_newadd_send_drug_defeat);
                    }
                    Toast.makeText(SendDrugToFarmerAddActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                //隐藏等待对话框
                hideWaitingDialog();
            }
        }
    }

    //任务：处理相机拍照的图片
    private class TaskDealPhoto extends AsyncTask<Object, Integer, File> {
        /**
         * Request code passed to execute; 6655 appends the new photo, any other value is used as
         * the list index to replace.
         */
        private int mRequestCode = -1;
        /**
         * Name produced by BuildPhotoName with the "drug" prefix; onPostExecute turns its ".123"
         * part into ".jpg" before storing it.
         */
        private String strPictureName ;

        /**
         * The waiting dialog is hidden at the start of onPostExecute, before any of its checks can
         * throw.
         */
        protected void onPreExecute() {
            showWaitingDialog(false);
        }

        /**
         * Expects objs[0] as an Integer request code and objs[1] as the source File, and returns
         * the photo built by BuildPhoto, or null if building fails.
         */
        protected File doInBackground(Object... objs) {
            File tFilePhoto = null;
            File tFileSrc= null;
            try {
                //获取数据
                mRequestCode = (Integer) objs[0];
                tFileSrc = (File) objs[1];
                try{
                    // A failure here is only logged, leaving tFilePhoto null, which onPostExecute
                    // rejects.
                    strPictureName = mBusiness.BuildPhotoName("drug");
                    tFilePhoto = mBusiness.BuildPhoto(strPictureName, tFileSrc);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                // The source file is deleted in finally, whether or not the build succeeded, so no
                // temporary copy is left behind.
                if(tFileSrc != null && tFileSrc.isFile() && tFileSrc.exists()){
                    tFileSrc.delete();
                }
            }
            return tFilePhoto;
        }

        /**
         * Adds or replaces the photo in mListPhoto1, then rebuilds the grid as the list plus a
         * trailing blank add cell.
         */
        protected void onPostExecute(File tFile) {
            try {
                hideWaitingDialog();

                // A null file or missing user info throws into the catch, which only logs, so the
                // photo list stays as it was.
                if (tFile == null) {
                    throw new Exception("param file is invalie");
                }
                UserInfo userInfo = mBusiness.GetUserInfo();
                if (userInfo == null) {
                    throw new Exception("user info is invalid");
                }

                // The stored name gets a ".jpg" extension, e.g. "x.123" becomes "x.jpg"; the path
                // stays that of the file actually built.
                strPictureName = strPictureName.replace(".123",".jpg");
                String path = tFile.getAbsolutePath();

                //1.任务：设置上传图片信息
                //1.1.任务：添加新的图片
                PictureInfo pictureInfo = new PictureInfo();                             //创建一个数据对象
                pictureInfo.setUserID4App(userInfo.getUserID4App());
                pictureInfo.setName(strPictureName);
                pictureInfo.setPath(path);
                //1.2.任务：判断照片是新拍摄的还是指定位置的
                if (mRequestCode == 6655) {       //如果是新拍摄的照片，则添加图片
                    // Request code 6655 appends the photo to the end of the list.
                    mListPhoto1.add(pictureInfo);
                } else {                                                    //如果是指定位置的照片，则设置指定位置图片
                    // Any other code is used as a list index, replacing the photo at that
                    // position.
                    mListPhoto1.set(mRequestCode, pictureInfo);
                }

                //2.任务：设置图片列表
                List<PictureInfo> listPicture = new ArrayList<PictureInfo>();
                PictureInfo item = new PictureInfo();
                if (mListPhoto1 != null) {
                    listPicture.addAll(mListPhoto1);
                }
                listPicture.add(item);

                //3.任务：显示图片列表
                mAdapter4Photo.setData(listPicture);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
