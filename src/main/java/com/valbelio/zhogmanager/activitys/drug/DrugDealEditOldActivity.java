/*
 * Edits an existing drug deal record for one feeder and contract, then uploads it. TaskInit
 * downloads the record and stock lists, merges the record's existing items back into the stock
 * rows, and builds three maps keyed by "supplierID<-->producerID<-->feedID": all stock, entered
 * amounts, and existing items. Adapter4Food shows the stock rows and writes each typed amount into
 * the entered-amount map. The photo grid edits mListPhoto1. TaskSubmit checks the date and amounts
 * on the UI thread, rebuilds the item list as new, updated and delete-flagged items, uploads it,
 * saves it locally and uploads pictures. TaskInit must finish first, because it creates the maps
 * and binds the submit button.
 */
package com.valbelio.zhogmanager.activitys.drug;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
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
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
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
import com.valbelio.zhogmanager.entity.DrugDealItem;
import com.valbelio.zhogmanager.entity.DrugDealRecord;
import com.valbelio.zhogmanager.entity.DrugDealTotal;
import com.valbelio.zhogmanager.entity.FeederBaseInfo;
import com.valbelio.zhogmanager.entity.FeederInfoTotal;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.StockRecord;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.MConfigText;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 修改退药单
 */
public class DrugDealEditOldActivity extends BaseActivity {

    /**
     * View references bound in onCreate and cleared in onDestroy; the tasks' UI-thread callbacks
     * use them directly.
     */
    private ImageView mImageViewLeft = null;
    private TextView mTextViewCaption = null;
    private TextLatout mLayoutDate = null;
    private TextLatout mLayoutContract = null;
    private EditText mEditTextRemark = null;
    private NoScrollGridview mGridViewPhoto = null;
    private NoScrollListview mListViewDrugDeal = null;
    private Button mButtonSubmit = null;

    /**
     * Business singleton from MBusinessManager, used for every download, local lookup, photo build
     * and upload in this screen.
     */
    private IBusiness mBusiness = null;

    /**
     * Target file created when the camera or album option is picked; its name is the
     * elapsed-realtime count with the extension "123".
     */
    private File mFilePhoto = null;
    /**
     * Created in TaskInit.onPostExecute; it is always given the photo list plus one trailing blank
     * PictureInfo, which acts as the add cell.
     */
    private Adapter4PhotoAdd mAdapter4Photo = null;

    /**
     * Both loaded in TaskInit from the intent IDs; TaskSubmit copies the feeder's base info and
     * the contract's ID and batch code into the record.
     */
    private FeederInfoTotal mFeederTotal = null;
    private ContractTotal mContractTotal = null;

    /**
     * Date-field config, seeded with the record's pick date in TaskInit.onPostExecute.
     */
    private MConfigText mConfigTextDate = null;

    /**
     * Day-count string from the server config "SY-D-SJ", set to "0" when missing, passed with the
     * award date to GetTodayBeforeDAta.
     */
    private String mBeforeDay = null;

    /**
     * Every stock record by composite key, including those with zero amount; submit uses it for
     * the stock limit check and as the source of fields for newly created items.
     */
    private Map<String, StockRecord> mMapStockDrug = null;
    /**
     * Entered amount per composite key; seeded with the existing items' amounts, overwritten by
     * each row's TextWatcher, and read by both phases of TaskSubmit.
     */
    private Map<String, Double> mMapInputDrug = null;
    /**
     * Existing non-deleted items by composite key; submit updates these in place instead of
     * creating new ones and flags the unmatched ones as deleted.
     */
    private Map<String, DrugDealItem> mMapItemOld = null;
    /**
     * Rows shown in the list: stock records with amount at least 5e-06, plus rows appended for
     * existing items that have no such stock record.
     */
    private List<StockRecord> mListStockDrug = null;

    /**
     * ID of the drug deal being edited, from the intent extra C_PARAM_INPUT_DRUG_DEAL_ID, passed
     * to GetDrugDealTotal.
     */
    private String mInputID4Web = null;

    /**
     * Loaded record with its items and photos; TaskSubmit changes this object in place before
     * uploading and saving it.
     */
    private DrugDealTotal mDrugDealTotal = null;


    /**
     * Read from the intent extras C_PARAM_INPUT_FEEDER_ID_4_WEB and
     * C_PARAM_INPUT_CONTRACT_ID_4_WEB; used for the stock download and the feeder and contract
     * lookups.
     */
    private String mFeederID4AppInput = null;
    private String mContractID4AppInput = null;

    /**
     * Set to true by the camera option and false by the album option.
     */
    private boolean mTakePicture = true;

    /**
     * Holds the contract award date, then the earliest allowed deal date; submit rejects any
     * chosen date before it.
     */
    private long mAwardDate = 0;

    /**
     * From the intent extra "timeincontractActivity" (1 when absent); passed to the stock
     * download.
     */
    private long lTimeInActivity;

    /**
     * Non-null while the confirm dialog is open, so a second tap on submit returns early; both
     * dialog buttons reset it.
     */
    private AlertDialog.Builder mBuilder;

    /**
     * Lock time read in TaskInit from C_MAP_LOCK_TIME under the key "20"; submit refuses dates
     * before it.
     */
    private long lLockDate = 0;

    public static final String C_PARAM_INPUT_CONTRACT_ID_4_WEB = "contractID4Web";
    public static final String C_PARAM_INPUT_FEEDER_ID_4_WEB = "feederID4Web";
    public static final String C_PARAM_INPUT_DRUG_DEAL_ID = "drug_deal_id";

    /**
     * Joins the three IDs into one map key; supplier "S1", producer "P1" and feed "F1" give
     * "S1<-->P1<-->F1".
     */
    private static final String C_SEPERATOR_4_MAP = "<-->";

    /**
     * The add cell sits after the photos, so its position equals the photo count; with 9 photos it
     * is at position 9 and adding is refused.
     */
    public static final int C_MAX_PICTURE_NUMBER = 9;

    /**
     * Binds views, reads the intent extras and starts TaskInit, which does the loading; any
     * exception during setup closes the screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // set content view
            setContentView(R.layout.layout_activity_drug_deal_edit);

            // init view
            mImageViewLeft = (ImageView) findViewById(R.id.imageView_left);
            mTextViewCaption = (TextView) findViewById(R.id.textView_caption);

            mLayoutDate = (TextLatout) findViewById(R.id.layout_date);
            mLayoutContract = (TextLatout) findViewById(R.id.layout_contract);

            mListViewDrugDeal = (NoScrollListview) findViewById(R.id.listView_drug_deal);
            mGridViewPhoto = (NoScrollGridview) findViewById(R.id.gridView_photo);
            mEditTextRemark = (EditText) findViewById(R.id.editText_remark);

            mButtonSubmit = (Button) findViewById(R.id.button_submit);

            // get intent
            Intent localIntent = getIntent();

            mFeederID4AppInput = localIntent.getStringExtra(C_PARAM_INPUT_FEEDER_ID_4_WEB);
            mContractID4AppInput = localIntent.getStringExtra(C_PARAM_INPUT_CONTRACT_ID_4_WEB);
            mInputID4Web = localIntent.getStringExtra(C_PARAM_INPUT_DRUG_DEAL_ID);
            // Defaults to 1 when the caller did not pass the extra.
            lTimeInActivity = localIntent.getLongExtra("timeincontractActivity", 1);

            // init data
            mListPhoto1 = new ArrayList<PictureInfo>();
            // The photo list above starts empty so the grid has a list before TaskInit replaces it
            // with the record's photos.
            mBusiness = MBusinessManager.getInstance();

            // start task to init data
            new TaskInit().execute();
        } catch (Exception e) {
            e.printStackTrace();

            // Any failure in view binding or intent reading closes the activity before TaskInit
            // runs.
            finish();
        }
    }

    /**
     * Drops the references held by the activity and resets the flags and dates to their starting
     * values.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        mImageViewLeft = null;
        mTextViewCaption = null;

        mLayoutDate = null;
        mLayoutContract = null;

        mEditTextRemark = null;
        mGridViewPhoto = null;

        mListViewDrugDeal = null;
        mButtonSubmit = null;

        mBusiness = null;

        mListPhoto1 = null;
        mFilePhoto = null;
        mAdapter4Photo = null;

        mFeederTotal = null;
        mContractTotal = null;

        mConfigTextDate = null;

        mBeforeDay = null;

        mMapStockDrug = null;
        mMapInputDrug = null;
        mMapItemOld = null;
        mListStockDrug = null;

        mInputID4Web = null;

        mDrugDealTotal = null;

        mFeederID4AppInput = null;
        mContractID4AppInput = null;
        mTakePicture = true;

        mAwardDate = 0;
        lLockDate=0;
    }

    /**
     * Camera and album both use request code 6655, so both results are handled here.
     * PictureSelector returns every chosen item; fileList1 is cleared first, so each result
     * replaces the previous batch. The files go to TaskPhoto with the photo adapter and the tag
     * "drug". A null data intent, as on a cancelled pick, is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 判断当前请求是否为拍照或从相册选择
        if (requestCode == 6655) {
            if (data != null) {
                try {
                    List<LocalMedia> picList = PictureSelector.obtainMultipleResult(data);
                    fileList1.clear();
                    for (LocalMedia media : picList) {
                        String path = media.getPath();
                        fileList1.add(new File(path));
                    }
                    new TaskPhoto().execute(requestCode, fileList1, mAdapter4Photo, "drug");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }


            }
        }
    }

    /**
     * Grid click handler: the add cell opens the camera or album choice, and any other cell opens
     * a show or delete dialog for that photo.
     */
    private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener {

        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            // is last button ?
            if (mAdapter4Photo.isLast(position)) {
                // Example: photos at 0..8 put the add cell at 9, which equals the limit and shows
                // the maximum-photo toast.
                if (position >= C_MAX_PICTURE_NUMBER) {
                    Toast.makeText(DrugDealEditOldActivity.this, DrugDealEditOldActivity.this.getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();

                    return;
                }

                // show option
                showOption4Picture(parent, new Runnable() {
                    public void run() {
                        mTakePicture = true;

                        // display image to edit activity
                        mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                        takePhoto_new(6655, mFilePhoto.getPath());
                    }
                }, new Runnable() {
                    public void run() {
                        mTakePicture = false;

                        // display image to edit activity
                        mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                        // Passes the current photos before opening the album.
                        setPhotoCount(mListPhoto1);
                        getPhotoFromAlbum_new(6655);
                    }
                });
            } else {
                // Positive button only closes the dialog; neutral shows the photo; negative
                // deletes it.
                new AlertDialog.Builder(DrugDealEditOldActivity.this)
                        .setTitle(getString(R.string.alert_title_prompt))
                        .setMessage(getString(R.string.alert_message_photo))
                        .setPositiveButton(getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {}

                        }).setNeutralButton(getString(R.string.alert_button_show), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // show picture
                        PictureInfo pictureInfoTemp = (PictureInfo) mListPhoto1.get(position);
                        Intent intent = new Intent(DrugDealEditOldActivity.this, ShowPictureActivity.class);
                        intent.putExtra("picture", pictureInfoTemp.getPath());
                        startActivity(intent);
                    }

                }).setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // delete photo
                        mListPhoto1.remove(position);

                        List<PictureInfo> lista = new ArrayList<PictureInfo>();
                        PictureInfo info2 = new PictureInfo();
                        if (mListPhoto1 != null)
                            lista.addAll(mListPhoto1);
                        lista.add(info2);

                        mAdapter4Photo.setData(lista);
                    }

                }).show();
            }
        }

    }

    /**
     * Takes the request code and the original file. In the background it names and builds a
     * thumbnail through the business layer and deletes the original. On the UI thread it appends
     * or replaces a PictureInfo and refreshes the grid.
     */
    private class TaskDealPhoto extends AsyncTask<Object, Integer, File> {
        private String strPictureName = null;

        private int mRequestCode = -1;

        protected void onPreExecute() {
            // show waiting dialog
            showWaitingDialog(false);
        }

        protected File doInBackground(Object... params) {
            File originalFile = null;
            File thumbnailFile = null;

            try {
                mRequestCode = (Integer) params[0];

                // get params
                originalFile = (File) params[1];

                // create new photo
                strPictureName = mBusiness.BuildPhotoName("drug");
                thumbnailFile = mBusiness.BuildPhoto(strPictureName, originalFile);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // delete old photo
                if (originalFile != null && originalFile.isFile() && true == originalFile.exists())
                    originalFile.delete();
            }

            return thumbnailFile;
        }

        protected void onPostExecute(File result) {
            try {
                // close waiting dialog
                hideWaitingDialog();

                // transact parameters
                if (result == null)
                    throw new Exception("param file is invalie");

                // get user info
                UserInfo userInfo = mBusiness.GetUserInfo();
                if (userInfo == null)
                    throw new Exception("user info is invalid");

                // deal with data
                strPictureName = strPictureName.replace(".123", ".jpg");
                String strPicturePath = result.getAbsolutePath();

                PictureInfo pictureInfo = new PictureInfo();
                pictureInfo.setUserID4App(userInfo.getUserID4App());
                pictureInfo.setName(strPictureName);
                pictureInfo.setPath(strPicturePath);

                // 6655 appends a new photo; any other code is used as the index of the photo to
                // replace.
                if (mRequestCode == 6655)
                    mListPhoto1.add(pictureInfo);
                else
                    mListPhoto1.set(mRequestCode, pictureInfo);

                // Same copy-plus-blank rebuild as in delete, so the add cell follows the photos.
                List<PictureInfo> lista = new ArrayList<PictureInfo>();
                PictureInfo info2 = new PictureInfo();
                if (mListPhoto1 != null)
                    lista.addAll(mListPhoto1);
                lista.add(info2);
                // update UI
                mAdapter4Photo.setData(lista);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Lists stock rows under supplier headers. Each row shows stock amount and unit and an input
     * field whose text is saved into mMapInputDrug under the row's composite key.
     */
    private class Adapter4Food extends BaseAdapter {
        private Activity mActivity = null;
        private List<StockRecord> mListData = null;

        public Adapter4Food(Activity activity) {
            mActivity = activity;
        }

        public void setData(List<StockRecord> listData) {
            mListData = listData;
            notifyDataSetChanged();
        }

        public int getCount() {
            // Empty until setData is called; a null list shows no rows.
            return mListData == null ? 0 : mListData.size();
        }

        /**
         * Out-of-range or null-list access is caught, and null is returned.
         */
        public StockRecord getItem(int position) {
            StockRecord stockRecord = null;

            try {
                stockRecord = mListData.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return stockRecord;
        }

        public long getItemId(int position) {
            // Every row reports ID 0.
            return 0;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = null;
            ViewHolder viewHolder = null;

            try {
                // New views get a ViewHolder tag; recycled views reuse it, so every field below is
                // set again for each row.
                if (convertView == null) {
                    view = LayoutInflater.from(mActivity).inflate(
                            R.layout.layout_list_drug_deal_edit_old, null);
                    viewHolder = new ViewHolder();

                    viewHolder.layoutSupplier = (LinearLayout) view.findViewById(R.id.layout_supplier);
                    viewHolder.textViewSuplier = (TextView) view.findViewById(R.id.textView_supplier);

                    viewHolder.textViewName = (TextView) view.findViewById(R.id.textView_drug_name);

                    viewHolder.textViewStockUnit = (TextView) view.findViewById(R.id.textView_stock_unit);
                    viewHolder.textViewStockNumber = (TextView) view.findViewById(R.id.textView_stock_number);

                    viewHolder.textViewPrice = (TextView) view.findViewById(R.id.textView_price);

                    viewHolder.textViewInputUnit = (TextView) view.findViewById(R.id.textView_input_unit);
                    viewHolder.editTextInputNumber = (EditText) view.findViewById(R.id.edittext_input_number);

                    viewHolder.layoutInput = (EditLatout) view.findViewById(R.id.layout_input);

                    view.setTag(viewHolder);
                } else {
                    view = convertView;
                    viewHolder = (ViewHolder) view.getTag();
                }

                // get data
                StockRecord stockRecord = getItem(position);

                final String strSuplier = stockRecord.getSuplier();
                final String strSuplierID = stockRecord.getSuplierid();
                final String strProductID = stockRecord.getProducerid();
                final String strFeedID = stockRecord.getFeedid();

                // The header shows on row 0, and on later rows when the supplier ID is non-null
                // and differs, ignoring case, from the previous row's. Example: IDs "A", "a", "B"
                // give headers on rows 0 and 2. Each header therefore marks a run of consecutive
                // rows, not a unique supplier.
                if (position == 0) {
                    viewHolder.textViewSuplier.setText(strSuplier);
                    viewHolder.layoutSupplier.setVisibility(View.VISIBLE);
                } else {
                    String strSuplierIDBefore = getItem(position - 1).getSuplierid();
                    if (null == strSuplierID)
                        viewHolder.layoutSupplier.setVisibility(View.GONE);
                    else if (strSuplierID.equalsIgnoreCase(strSuplierIDBefore))
                        viewHolder.layoutSupplier.setVisibility(View.GONE);
                    else {
                        viewHolder.textViewSuplier.setText(strSuplier);
                        viewHolder.layoutSupplier.setVisibility(View.VISIBLE);
                    }
                }

                // drug info
                String feedName = stockRecord.getFeedname();
                viewHolder.textViewName.setText(feedName);

                // stock info
                String strUnit = stockRecord.getMainunit();

                // A null or empty amount counts as 0; the value is shown with two decimals, so
                // "12.5" becomes "12.50".
                String strNumber = stockRecord.getAmount();
                double dWeight = 0;

                if (null != strNumber && false == strNumber.isEmpty())
                    dWeight = Arith.parseD(strNumber);

                // A unit such as "kg" becomes "(kg):" beside the stock number and is prefixed for
                // the input label.
                strUnit = String.format("(%s):", strUnit);
                viewHolder.textViewStockUnit.setText(strUnit);
                viewHolder.textViewInputUnit.setText("数量" + strUnit);

                strNumber = String.format("%.02f", dWeight);
                viewHolder.textViewStockNumber.setText(strNumber);

                // input info
                String strSuplierAndFeed = strSuplierID + C_SEPERATOR_4_MAP + strProductID + C_SEPERATOR_4_MAP + strFeedID;
                Double dInputNumber = mMapInputDrug.get(strSuplierAndFeed);
                if (dInputNumber == null)
                    viewHolder.editTextInputNumber.setText("");
                else
                    viewHolder.editTextInputNumber.setText(String.format("%.02f", dInputNumber));

                // data change
                final TextWatcher textWatcher = new TextWatcher() {

                    public void onTextChanged(CharSequence s, int start, int before, int count) {}

                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                    public void afterTextChanged(Editable s) {
                        try {
                            String dbValue = s.toString().trim();

                            double dDBValue = 0;
                            if (null != dbValue && false == dbValue.isEmpty())
                                dDBValue = Arith.parseD(dbValue);

                            String strSuplierAndFeed = strSuplierID + C_SEPERATOR_4_MAP + strProductID + C_SEPERATOR_4_MAP + strFeedID;
                            mMapInputDrug.put(strSuplierAndFeed, dDBValue);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                };

                viewHolder.layoutInput.setWatCher(textWatcher);
            } catch (Exception ex) {
                ex.printStackTrace();
                Toast.makeText(DrugDealEditOldActivity.this, "", Toast.LENGTH_SHORT).show();
                DrugDealEditOldActivity.this.finish();
                view = null;
            }

            return view;
        }

        /**
         * Cached row views, filled once per inflated view and reused on recycling.
         */
        private class ViewHolder {
            public LinearLayout layoutSupplier = null;
            public TextView textViewSuplier = null;

            public TextView textViewName = null;

            public TextView textViewStockUnit = null;
            public TextView textViewStockNumber = null;

            public TextView textViewPrice = null;

            public TextView textViewInputUnit = null;
            public EditText editTextInputNumber = null;
            public EditLatout layoutInput = null;
        }

    }

    /**
     * Loads everything the screen needs. Before work: waiting dialog, caption and back button. In
     * background: downloads, lookups and map building. Afterwards: binds date, batch code, remark,
     * submit button, item list and photo grid.
     */
    private class TaskInit extends AsyncTask<Void, Integer, Boolean> {
        private ContractInfo mContractInfo = null;
        private ContractState mContractState = null;

        protected void onPreExecute() {
            super.onPreExecute();

            try {
                // show waiting dialog
                showWaitingDialog(false);

                mTextViewCaption.setText("修改退药单");
                mImageViewLeft.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        finish();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();

                // Cancelling here means onPostExecute is not delivered, so the waiting dialog is
                // hidden in this method.
                cancel(true);
                hideWaitingDialog();
            }
        }

        protected Boolean doInBackground(Void... params) {
            boolean bDeal = true;

            try {
                // A missing "20" entry unboxes null and throws NullPointerException; the catch
                // turns that into a failed load.
                lLockDate = MSystemSetting.C_MAP_LOCK_TIME.get("20");

                // Both downloads run before the lookups below. The stock download is limited by
                // the feeder ID, contract ID and lTimeInActivity.
                mBusiness.Y_DownloadDrugDealTotal();
                mBusiness.Y_DownloadStockRecord(mFeederID4AppInput, mContractID4AppInput, lTimeInActivity);

                mDrugDealTotal = mBusiness.GetDrugDealTotal(mInputID4Web);
                mDrugDealTotal.getRecord();

                mFeederTotal = mBusiness.D_GetFeederByFeederID(mFeederID4AppInput);
                mContractTotal = mBusiness.D_GetContractTotal(mContractID4AppInput);
                mContractInfo = mContractTotal.getContractInfo();
                // Contract state is fetched by the contract's own ID.
                mContractState = mBusiness.D_GetContractState(mContractInfo.getId());

                mMapStockDrug = new HashMap<String, StockRecord>();
                mMapInputDrug = new HashMap<String, Double>();
                mMapItemOld = new HashMap<String, DrugDealItem>();

                String strContractID = mContractInfo.getId();
                // Stock records for the codes 20 and 30 are joined into one list; either query may
                // return null.
                mListStockDrug = mBusiness.Y_GetStockRecord(strContractID, 20);
                List<StockRecord> listMed2 = mBusiness.Y_GetStockRecord(strContractID, 30);
                if (mListStockDrug == null)
                    mListStockDrug = listMed2;
                else if (listMed2 != null)
                    mListStockDrug.addAll(listMed2);

                // Holds only records with non-zero stock. mMapStockDrug keeps every record, and
                // both maps share the same record objects.
                Map<String, StockRecord> mMapStockRecord = new HashMap<String, StockRecord>();

                if (mListStockDrug != null && false == mListStockDrug.isEmpty()) {
                    List<StockRecord> listData = new ArrayList<StockRecord>();

                    for (StockRecord stockRecord : mListStockDrug) {
                        // put data to map
                        String strSuplierID = stockRecord.getSuplierid();
                        String strProductID = stockRecord.getProducerid();
                        String strFeedID = stockRecord.getFeedid();
                        String strMapKey = strSuplierID + C_SEPERATOR_4_MAP + strProductID + C_SEPERATOR_4_MAP + strFeedID;
                        mMapStockDrug.put(strMapKey, stockRecord);

                        // delete zero data
                        double dNumberStock = 0;

                        String strStockNumber = stockRecord.getAmount();
                        if (null != strStockNumber && false == strStockNumber.isEmpty())
                            dNumberStock = Arith.parseD(strStockNumber);

                        // Amounts below 5e-06 count as zero; such a record is hidden from the list
                        // but stays in mMapStockDrug.
                        if (dNumberStock < 5e-06)
                            continue;

                        listData.add(stockRecord);
                        mMapStockRecord.put(strMapKey, stockRecord);
                    }

                    // The shown list becomes just the non-zero records, before the existing items
                    // are merged in below.
                    mListStockDrug = listData;
                }

                mAwardDate = mContractInfo.getAwardDate();
                String strBeforeDay4Config = String.format("%s-D-SJ", "SY");
                mBeforeDay = mBusiness.GetConfigFromServer(strBeforeDay4Config); // 服务器时间区间
                if (null == mBeforeDay || mBeforeDay.isEmpty()) {
                    mBeforeDay = "0";
                }

                // mAwardDate becomes the earliest allowed deal date. It is derived from the
                // contract award date and the server's day count, which falls back to "0" when
                // missing. Submit compares the chosen date against this value as it is.
                mAwardDate = mBusiness.GetTodayBeforeDAta(mBeforeDay, mAwardDate);

                // Photos already attached to the record; null becomes an empty list.
                mListPhoto1 = mDrugDealTotal.getListPhoto();
                if (mListPhoto1 == null)
                    mListPhoto1 = new ArrayList<PictureInfo>();

                List<DrugDealItem> listItem = mDrugDealTotal.getListItem();
                if (listItem != null) {
                    for (DrugDealItem drugDealItem : listItem) {

                        // Every loaded item, including deleted ones, is marked not new before the
                        // delete flag is checked.
                        drugDealItem.setNewRecord("false");
                        // skip deleted items
                        int nDelFlag = 0;

                        String strDelFlag = drugDealItem.getDelFlag();
                        if (null != strDelFlag && false == strDelFlag.isEmpty())
                            nDelFlag = Integer.parseInt(strDelFlag);

                        // Items flagged 1 go into neither map, so the item list rebuilt at submit
                        // leaves them out.
                        if (nDelFlag == 1)
                            continue;

                        String strSuplierID = drugDealItem.getSuplierid();
                        String strProductID = drugDealItem.getProducerid();
                        String strFeedID = drugDealItem.getFeedid();
                        String strMapKey = strSuplierID + C_SEPERATOR_4_MAP + strProductID + C_SEPERATOR_4_MAP + strFeedID;

                        double dNumberStock = 0;

                        String strStockNumber = drugDealItem.getAmount();
                        if (null != strStockNumber && false == strStockNumber.isEmpty())
                            dNumberStock = Arith.parseD(strStockNumber);

                        // With a non-zero stock row, the item's amount is added to that row, and
                        // the same object sits in mMapStockDrug. Example: stock 10 and item 4 give
                        // 14, which becomes both the shown stock and the submit limit.
                        StockRecord stockRecord = mMapStockRecord.get(strMapKey);

                        // With no non-zero stock row, the zero-stock record is reused, or a new
                        // record is built from the item's supplier, producer and feed fields. Its
                        // amount is set to the item's and the row is appended. A newly built
                        // record is not put in mMapStockDrug, so submit has no limit check for
                        // that key.
                        if (null == stockRecord) {
                            StockRecord sTemp = mMapStockDrug.get(strMapKey);

                            if (null == sTemp) {
                                sTemp = new StockRecord();

                                sTemp.setSuplierid(strSuplierID);
                                sTemp.setSuplier(drugDealItem.getSuplier());
                                sTemp.setProducerid(strProductID);
                                sTemp.setProducer(drugDealItem.getProducer());
                                sTemp.setFeedid(strFeedID);
                                sTemp.setFeedname(drugDealItem.getFeedname());
                            }

                            // "%f" gives six decimals, so 4 becomes "4.000000".
                            sTemp.setAmount(String.format("%f", dNumberStock));

                            mListStockDrug.add(sTemp);
                        } else {
                            String strDBNumberStock = stockRecord.getAmount();
                            double dDBNumberStock = 0;

                            if (null != strDBNumberStock && false == strDBNumberStock.isEmpty())
                                dDBNumberStock = Arith.parseD(strDBNumberStock);

                            dDBNumberStock = Arith.add(dDBNumberStock, dNumberStock);
                            stockRecord.setAmount(String.format("%f", dDBNumberStock));
                        }

                        // Recording the item and its amount lets the row prefill with the old
                        // amount and lets submit update this item instead of creating one.
                        mMapItemOld.put(strMapKey, drugDealItem);
                        mMapInputDrug.put(strMapKey, dNumberStock);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();

                // Any exception marks the load as failed; onPostExecute then skips all binding and
                // only hides the dialog.
                bDeal = false;
            }

            return bDeal;
        }

        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            try {
                if (result == null || false == result)
                    throw new Exception("");

                // Date field starts at the record's pick date; submit later reads the chosen date
                // from mLayoutDate's tag.
                DrugDealRecord drugDealRecord = mDrugDealTotal.getRecord();

                // date
                Calendar calenderTemp = Calendar.getInstance();
                long lTimeTemp = drugDealRecord.getPickdate();
                calenderTemp.setTimeInMillis(lTimeTemp);

                mConfigTextDate = new MConfigText();
                mConfigTextDate.setFocus(true);
                mConfigTextDate.setImageID(1);
                mConfigTextDate.setView(lTimeTemp);

                mLayoutDate.setConfig(mConfigTextDate);

                // batch code
                MConfigText configTextBatchCode = new MConfigText();
                configTextBatchCode.setImageID(0);
                configTextBatchCode.setView(mContractInfo.getBatchCode());

                mLayoutContract.setConfig(configTextBatchCode);

                // remark
                String strRemark = drugDealRecord.getRemark();
                if (null == strRemark)
                    strRemark = "";

                mEditTextRemark.setText(strRemark);

                // Submit
                mButtonSubmit.setOnClickListener(new View.OnClickListener() {
                    // A tap while a confirm dialog is open does nothing.
                    public void onClick(View v) {
                        if (mBuilder!=null){
                            return;
                        }

                        // confirm before submit
                        mBuilder = new AlertDialog.Builder(mBaseContext);

                        AlertDialog alertDialog = mBuilder
                                .setTitle(getString(R.string.static_remind))
                                .setMessage(getString(R.string.static_remind_save_info))
                                .setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int which) {
                                        // Cleared before starting the task so a later tap can open
                                        // a new dialog.
                                        mBuilder=null;
                                        // start task to submit data
                                        new TaskSubmit().execute();
                                    }
                                }).setNegativeButton(getString(R.string.static_no), new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int which) {
                                        mBuilder=null;
                                    }

                                }).setCancelable(false).create();

                        alertDialog.show();
                    }
                });

                // supplier
                Adapter4Food adapter4Supplier = new Adapter4Food(DrugDealEditOldActivity.this);
                mListViewDrugDeal.setAdapter(adapter4Supplier);

                List<StockRecord> listData = new ArrayList<StockRecord>();
                if (mListStockDrug != null)
                    listData.addAll(mListStockDrug);
                adapter4Supplier.setData(listData);

                // photo
                mGridViewPhoto.setOnItemClickListener(new OnItemClickListener4Photo());

                mAdapter4Photo = new Adapter4PhotoAdd(DrugDealEditOldActivity.this);
                mGridViewPhoto.setAdapter(mAdapter4Photo);

                // The trailing blank PictureInfo is the add cell that isLast detects.
                List<PictureInfo> lista = new ArrayList<PictureInfo>();
                PictureInfo info = new PictureInfo();
                if (mListPhoto1 != null)
                    lista.addAll(mListPhoto1);
                lista.add(info);
                mAdapter4Photo.setData(lista);


            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }

    /**
     * Checks run on the UI thread before any background work. A failed check shows a toast and
     * cancels, so no upload happens. The background step builds the item list from mMapInputDrug
     * and mMapItemOld, uploads, saves locally and uploads pictures.
     */
    private class TaskSubmit extends AsyncTask<Void, Integer, Boolean> {

        private DrugDealTotal mTotal = null;

        private String mErrorCode = null;
        /**
         * Chosen deal date, taken from the date layout's tag.
         */
        Long lDrugTime = null;
        protected void onPreExecute() {
            super.onPreExecute();

            try {
                // show waiting dialog
                showWaitingDialog(false);

                // build info
                Object objecTimet = mLayoutDate.getTag();
                // No tag means no date has been chosen; the user is asked to enter data.
                if (objecTimet == null) {
                    Toast.makeText(DrugDealEditOldActivity.this, getString(R.string.static_input_data), Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }


                 // A tag that is not a Long throws ClassCastException, which cancels the submit
                 // without a toast.
                 lDrugTime = (Long) objecTimet;
                // The chosen time is checked with GetTomorrowData against the current time from
                // MTimeManager; a false result refuses the submit.
                if (!mBusiness.GetTomorrowData(lDrugTime, MTimeManager.getCurrentTime(DrugDealEditOldActivity.this))) {
                    Toast.makeText(DrugDealEditOldActivity.this,
                            getString(R.string.static_remind_data_no_tomorrow),
                            Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }

                // Dates before the lock time are refused, and the toast shows the lock date
                // formatted as yyyy-MM-dd.
                if (lDrugTime<lLockDate) {
                    Toast.makeText(
                            DrugDealEditOldActivity.this,
                            mBusiness.DateLong2String("yyyy-MM-dd", lLockDate) + "之前已结转,无法进行操作",
                            Toast.LENGTH_SHORT).show();

                    throw new Exception("");
                }
                // check pick date
                String strBeforeDay4Config = String.format("%s-D-SJ", "SY");
                String strBeforeDay = mBusiness.GetConfigFromServer(strBeforeDay4Config);
                if (null == strBeforeDay || strBeforeDay.isEmpty())
                    strBeforeDay = "0";

                long lTimeBefore = mAwardDate;
                if (lDrugTime < lTimeBefore) {
                    // A positive earliest date picks the message with the day count; otherwise the
                    // message without it is shown.
                    if (lTimeBefore > 0)
                        Toast.makeText(
                                DrugDealEditOldActivity.this,
                                String.format(
                                        getString(R.string.static_drug_deal_date_before_contract),
                                        strBeforeDay), Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(
                                DrugDealEditOldActivity.this,
                                getString(R.string.static_drug_deal_date_before_contract2),
                                Toast.LENGTH_SHORT).show();

                    throw new Exception("");
                }

                // The map gets keys only from the existing items and from typing in a row, so an
                // untouched form with no items is empty.
                if (mMapInputDrug == null || mMapInputDrug.isEmpty()) {
                    Toast.makeText(DrugDealEditOldActivity.this, getString(R.string.recv_4_please_input_drug),
                            Toast.LENGTH_SHORT).show();
                    throw new Exception("no input");
                }

                // Any value above 5e-06 counts as real input. Each value is checked against its
                // stock record. Example: with stock 14 (10 plus an old 4), entering 14.5 exceeds
                // it by 0.5 and is refused; 14 is accepted.
                boolean isInput = false;
                Iterator<String> iter = mMapInputDrug.keySet().iterator();
                while (iter.hasNext()) {
                    String strMapKey = iter.next();

                    Double dDBValue = mMapInputDrug.get(strMapKey);
                    if (null == dDBValue)
                        continue;

                    if (dDBValue > 5e-06)
                        isInput = true;

                    StockRecord sTemp = mMapStockDrug.get(strMapKey);
                    // Keys without a record in mMapStockDrug skip the stock check.
                    if (null == sTemp)
                        continue;

                    String strNumberInStock = sTemp.getAmount();
                    double dNumberInStock = 0;

                    if (null != strNumberInStock && false == strNumberInStock.isEmpty()) {
                        dNumberInStock = Arith.parseD(strNumberInStock);
                    }

                    if (dDBValue - dNumberInStock > 5e-06) {
                        Toast.makeText(DrugDealEditOldActivity.this,
                                sTemp.getFeedname() + getString(R.string.static_input_number_bigger_stock),
                                Toast.LENGTH_SHORT).show();

                        throw new Exception("input error");
                    }
                }

                // All-zero input gets the same prompt as an empty map.
                if (!isInput) {
                    Toast.makeText(DrugDealEditOldActivity.this, getString(R.string.recv_4_please_input_drug),
                            Toast.LENGTH_SHORT).show();
                    throw new Exception("no input");
                }

                String strRemark = mEditTextRemark.getText().toString();

                // These changes are written into mDrugDealTotal now and stay on that object even
                // if the upload later fails.
                DrugDealRecord drugDealRecord = mDrugDealTotal.getRecord();
                drugDealRecord.setPickdate(lDrugTime);
                drugDealRecord.setPricedate(lDrugTime);//选择日期
                drugDealRecord.setRemark(strRemark);

                mDrugDealTotal.setListPhoto(mListPhoto1);
            } catch (Exception e) {
                e.printStackTrace();

                // Cancelling before background work means neither doInBackground nor onPostExecute
                // runs, so the dialog is hidden here.
                cancel(true);
                hideWaitingDialog();
            }
        }

        protected Boolean doInBackground(Void... params) {
            boolean bDeal = true;

            try {
                FeederBaseInfo feederBaseInfo = mFeederTotal.getBaseInfo();
                ContractInfo contractInfo = mContractTotal.getContractInfo();

                // user info
                UserInfo userInfo = mBusiness.GetUserInfo();

                // build drug deal record
                DrugDealRecord drugDealRecord = mDrugDealTotal.getRecord();

                List<DrugDealItem> listItem = new ArrayList<DrugDealItem>();

                // One current time stamps every update and creation in this submit.
                long lTime = MTimeManager.getCurrentTime(DrugDealEditOldActivity.this);

                // The record's own ID is kept here and set as each new item's Reqfeedid.
                String strFeedID = drugDealRecord.getId();
                drugDealRecord.setNewRecord("false");
                drugDealRecord.setUserID4App(userInfo.getUserID4App());
                // Fixed values "101" and "T10" and empty office fields are written on every
                // submit.
                drugDealRecord.setAnimal("101");
                drugDealRecord.setOpertype("T10");
                drugDealRecord.setOfficeid("");
                drugDealRecord.setOfficename("");
                drugDealRecord.setFarmerid(feederBaseInfo.getFeederID());
                drugDealRecord.setFarmername(feederBaseInfo.getName());
                drugDealRecord.setUserid(userInfo.getUserID());
                drugDealRecord.setUsername(userInfo.getUserName());
                drugDealRecord.setContractid(contractInfo.getId());
                drugDealRecord.setBatchcode(contractInfo.getBatchCode());
                drugDealRecord.setUpdateAt(lTime);
                drugDealRecord.setUpdateBy(userInfo.getUserID());
                String strDrugDealRecordStatus = drugDealRecord.getDstatus();//状态设置
                // A null, empty or "C30" status (any case) becomes "C10"; any other status is left
                // as loaded.
                if (strDrugDealRecordStatus==null||strDrugDealRecordStatus.isEmpty()||"C30".equalsIgnoreCase(strDrugDealRecordStatus)){
                    drugDealRecord.setDstatus("C10");
                }

                // Working copy of the existing items. Matched entries are removed from it, and
                // what remains is flagged deleted. mMapItemOld itself is left intact for another
                // attempt.
                Map<String, DrugDealItem> mMapItem = new HashMap<String, DrugDealItem>();
                mMapItem.putAll(mMapItemOld);

                Iterator<String> iter = mMapInputDrug.keySet().iterator();
                while (iter.hasNext()) {
                    String strMapKey = iter.next();

                    Double dDBValue = mMapInputDrug.get(strMapKey);
                    if (null == dDBValue)
                        continue;

                    // Zero or tiny amounts are skipped. An existing item whose field was cleared
                    // stays in mMapItem and is flagged deleted below; example: old 4, cleared to
                    // 0.0, sent as deleted.
                    if (dDBValue < 5e-06)
                        continue;

                    StockRecord sTemp = mMapStockDrug.get(strMapKey);
                    if (null == drugDealRecord)
                        continue;

                    // A key with no existing item creates a new one. Its ID comes from
                    // BuildDrugDealItem4Web, its fields are copied from the stock record, and
                    // price and cost fields are left blank.
                    DrugDealItem drugDealItem = mMapItem.get(strMapKey);
                    if (drugDealItem == null) {
                        drugDealItem = new DrugDealItem();
                        drugDealItem.setReqfeedid(strFeedID);
                        drugDealItem.setUserID4App(userInfo.getUserID4App());
                        drugDealItem.setId(mBusiness.BuildDrugDealItem4Web());
                        drugDealItem.setMaterielid(sTemp.getMaterielid());
                        drugDealItem.setMaterielname(sTemp.getMaterielname());
                        drugDealItem.setFeedtypeid(sTemp.getFeedtypeid());
                        drugDealItem.setFeedtypename(sTemp.getFeedtypename());
                        drugDealItem.setFeedid(sTemp.getFeedid());
                        drugDealItem.setFeedname(sTemp.getFeedname());
                        drugDealItem.setFeedcode(sTemp.getFeedcode());
                        drugDealItem.setStandard(sTemp.getStandard());
                        drugDealItem.setFeedbatchcode(sTemp.getFeedbatchcode());
                        drugDealItem.setPrice("");
                        drugDealItem.setCostprice("");

                        drugDealItem.setAmount(String.format("%f", dDBValue));
                        drugDealItem.setTotalcost("");
                        drugDealItem.setCostmoney("");

                        drugDealItem.setStorehouseid("");
                        drugDealItem.setStorehouse("");

                        drugDealItem.setSuplierid(sTemp.getSuplierid());
                        drugDealItem.setSuplier(sTemp.getSuplier());
                        drugDealItem.setProducerid(sTemp.getProducerid());
                        drugDealItem.setProducer(sTemp.getProducer());

                        drugDealItem.setMainunit(sTemp.getMainunit());
                        drugDealItem.setConvertunit(sTemp.getConvertUnits());
                        drugDealItem.setSubunit(sTemp.getSubUnits());
                        drugDealItem.setStockid(sTemp.getId());
                        drugDealItem.setCreatedAt(lTime);
                        drugDealItem.setCreatedBy(userInfo.getUserID());
                    } else {
                        // An existing item keeps its ID and other fields; it gets the new amount
                        // and update stamp and leaves the working map, so it is not flagged.
                        drugDealItem.setAmount(String.format("%f", dDBValue));

                        drugDealItem.setUpdateAt(lTime);
                        drugDealItem.setUpdateBy(userInfo.getUserID());

                        mMapItem.remove(strMapKey);
                    }

                    listItem.add(drugDealItem);
                }

                // old items without input are marked as deleted
                Iterator<String> iterGDI = mMapItem.keySet().iterator();
                while (iterGDI.hasNext()) {
                    String strMapKey = iterGDI.next();

                    DrugDealItem drugDealItem = mMapItem.get(strMapKey);

                    drugDealItem.setDelFlag(Integer.toString(MSystemSetting.C_STATUS_RECORD_DELETE));

                    listItem.add(drugDealItem);
                }

                // build drug deal total
                mDrugDealTotal.setListItem(listItem);

                // upload data to server
                int nResult = mBusiness.Y_UploadDrugDealTotal(mDrugDealTotal);
                if (nResult != 0) {
                    mErrorCode = mBusiness.ReturnErrorMessage(nResult);

                    throw new Exception("");
                }

                // write to database
                mBusiness.Y_AddDrugDealTotal(mDrugDealTotal);

                mBusiness.UploadPicture();
            } catch (Exception e) {
                e.printStackTrace();

                bDeal = false;
            }

            return bDeal;
        }

        /**
         * Success shows a toast, returns RESULT_OK and closes. Failure shows the server message
         * when there is one, else the generic failure text, and leaves the screen open for another
         * attempt.
         */
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            try {
                if (null != result && true == result) {
                    String strFormat = getString(R.string.recv_4_modify_drug_deal_success);

                    Toast.makeText(DrugDealEditOldActivity.this, strFormat, Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    String strFormat = getString(R.string.recv_4_modify_drug_deal_fail);
                    if (null != mErrorCode && false == mErrorCode.isEmpty())
                        strFormat = mErrorCode;

                    Toast.makeText(DrugDealEditOldActivity.this, strFormat, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }

}
