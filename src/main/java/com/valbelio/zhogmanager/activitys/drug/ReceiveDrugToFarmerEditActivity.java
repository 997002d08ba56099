/*
 * Lets the user edit an existing drug pick-up record for a farmer. It shows the record's contract,
 * breed, feed age, live count, remark and photos, lists stock items with an editable quantity
 * each, and sends the edited record back. TaskInit runs first: it downloads stock and price data,
 * loads the farmer and contract, and seeds the shared maps from the record's non-deleted items,
 * all keyed by supplier id, producer id and feed id joined with C_SEPERATOR_4_MAP. Its
 * onPostExecute binds the views and queues TaskDrugInit, which merges warehouse stock for the
 * chosen date into the list and rebuilds each key's maximum; a date change reruns it. Typed
 * quantities feed mMapRecvNumber and the money total, and the submit button runs isForm, a
 * confirmation dialog and then TaskSubmit, which updates matched old items, adds new ones and
 * flags the rest as deleted.
 */
package com.valbelio.zhogmanager.activitys.drug;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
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
import com.valbelio.mitch.MResult;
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
import com.valbelio.zhogmanager.entity.ReceiveDrugBean;
import com.valbelio.zhogmanager.entity.RecvChildTotal4Feeder_Y;
import com.valbelio.zhogmanager.entity.RecvDrugRecord4FeederItem_Y;
import com.valbelio.zhogmanager.entity.RecvDrugRecord4Feeder_Y;
import com.valbelio.zhogmanager.entity.RecvDrugTotal4Feeder_Y;
import com.valbelio.zhogmanager.entity.StockDrugUser;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.model.useDrug.HttpResultUseDrugCoatInfo;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.ConvertUtil;
import com.valbelio.zhogmanager.util.ImageUtils;
import com.valbelio.zhogmanager.util.MConfigText;
import com.valbelio.zhogmanager.util.NullUtil;
import com.valbelio.zhogmanager.util.PhotoUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ReceiveDrugToFarmerEditActivity extends BaseActivity {

    /**
     * Joins supplier id, producer id and feed id into the one key shared by mMapStockDrug,
     * mMapRecvNumber, mMapRecvNumberMax and mMapItemOld; for example "S1", "P2" and "F3" give
     * "S1<-->P2<-->F3", and every place that builds a key must join the parts in this same order.
     */
    private static final String C_SEPERATOR_4_MAP = "<-->";
    public static final String C_PARAM_INPUT_CONTRACT_ID_4_WEB = "contractID4Web";
    public static final String C_PARAM_INPUT_FEEDER_ID_4_WEB = "feederID4Web";
    public static final String C_PARAM_INPUT_RECV_DRUG_ID = "recvDrugID";
    /**
     * Extra key for the record itself as a Parcelable; onCreate reads its pick date at once, so a
     * missing extra throws inside the try and the activity finishes.
     */
    public static final String C_PARAM_INPUT_RECV_DRUG_DATA = "C_PARAM_INPUT_RECV_DRUG_DATA";

    /**
     * The add cell sits right after the photos, so its position equals the photo count and the
     * click handler refuses it once nine photos are present.
     */
    public static final int C_MAX_PICTURE_NUMBER = 9;

    private ImageView mImageViewLeft = null;
    private TextView mTextViewCaption = null;
    private TextLatout mLayoutDate = null;
    private TextLatout mLayoutContract = null;
    private TextLatout layout_total_money = null;
    private TextLatout mLayoutLiveNumber = null;
    private TextLatout mLayoutChildType = null;
    private NoScrollListview mListViewReceiveDrug = null;
    private EditText mEdittextRemark = null;
    private Button mButtonSubmit = null;
    private NoScrollGridview mGridViewPhoto = null;

    private IBusiness mBusiness = null;
    private File mFilePhoto = null;
    private Adapter4PhotoAdd mAdapter4Photo = null;
    private FeederInfoTotal mFeederTotal = null;
    private ContractTotal mContractTotal = null;
    /**
     * Rows shown in the drug list; TaskInit leaves it empty and TaskDrugInit fills it from the
     * warehouse query, matching rows by feed id alone.
     */
    private List<StockDrugUser> mListStockDrug = null;
    /**
     * Stock row per key. TaskInit seeds stub rows from the old items with a left amount of "0",
     * and TaskDrugInit overwrites matching keys with server rows. initMoney and TaskSubmit read
     * prices and ids from it, so every key with a positive quantity needs a row here.
     */
    private Map<String, StockDrugUser> mMapStockDrug = null;
    private MConfigText mConfigTextDate = null;
    private String mBeforeDay = null;
    private String mRecordIDInput = null;
    /**
     * The record's non-deleted items by key; when two items share a key the later one is kept here
     * while their amounts are summed in mMapRecvNumber.
     */
    private Map<String, ReceiveDrugBean.ItemsListBean> mMapItemOld = null;
    /**
     * Upper bound per key: the remaining stock plus what this record already holds. isForm checks
     * quantities against it, the list shows it as the stock number, and rows whose bound is not
     * above zero are left out of the list.
     */
    private Map<String, Double> mMapRecvNumberMax = null;
    /**
     * Quantity per key, seeded from the record's amounts and then updated by each row's text
     * watcher; only values above zero count for money, validation and submit, so a cleared row
     * stays in the map as 0.
     */
    private Map<String, Double> mMapRecvNumber = null;
    /**
     * On success its error description carries the warehouse id and name separated by a comma,
     * which TaskDrugInit splits into submitWid and submitWname.
     */
    private MResult<List<StockDrugUser>> mResultDrugInit;

    private String mFeederID4AppInput = null;
    private String mContractID4AppInput = null;
    private boolean mTakePicture = true;
    private long mAwardDate = 0;
    private TextLatout mLayoutFeedAge = null;
    private Map<String, Object> mMapChildInfo = null;
    private long lLockDate = 0;
    private ReceiveDrugBean receiveDrugBean;
    /**
     * Non-null only while the save confirmation is open; the submit click returns early then, so
     * repeated taps cannot stack dialogs.
     */
    private AlertDialog.Builder mBuilder;
    /**
     * Created in TaskInit.onPostExecute; initMoney writes into it, so initMoney can only run after
     * that point.
     */
    private MConfigText configTextMoney;
    /**
     * Pick date taken from the date layout's tag by isForm; TaskSubmit uses it as pick date, price
     * date and price lookup date, so isForm must run before TaskSubmit.
     */
    private Long mDate;
    private String mRemark;
    private Adapter4Food adapter4Food;
    /**
     * Date sent with the stock query; it starts as the record's pick date and is replaced by the
     * date picker's runnable.
     */
    private Long dateTime;
    /**
     * True only for a TaskDrugInit started by a date change; it selects how the per-key maximum is
     * rebuilt and is cleared at the end of that task's onPostExecute.
     */
    private boolean isDate = false;
    /**
     * Warehouse id and name sent with the record; they stay null if no stock query succeeds or if
     * its description holds no comma.
     */
    private String submitWid;
    private String submitWname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any failure while binding views or reading the intent, including a missing record extra,
        // ends the activity instead of leaving a half-built screen.
        try {
            setContentView(R.layout.layout_activity_send_drug_to_farmer_edit);
            mImageViewLeft = (ImageView) findViewById(R.id.imageView_left);
            mTextViewCaption = (TextView) findViewById(R.id.textView_caption);
            mLayoutDate = (TextLatout) findViewById(R.id.layout_date);
            mLayoutContract = (TextLatout) findViewById(R.id.layout_contract);
            mLayoutLiveNumber = (TextLatout) findViewById(R.id.layout_live_number);
            mLayoutChildType = (TextLatout) findViewById(R.id.layout_child_type);
            mLayoutFeedAge = (TextLatout) findViewById(R.id.layout_feed_age);
            layout_total_money = (TextLatout) findViewById(R.id.layout_total_money);
            mListViewReceiveDrug = (NoScrollListview) findViewById(R.id.listView_send_drug);
            mGridViewPhoto = (NoScrollGridview) findViewById(R.id.gridView_photo);
            mEdittextRemark = (EditText) findViewById(R.id.editText_remark);
            mButtonSubmit = (Button) findViewById(R.id.button_submit);

            Intent intentInput = getIntent();
            mFeederID4AppInput = intentInput.getStringExtra(C_PARAM_INPUT_FEEDER_ID_4_WEB);
            mContractID4AppInput = intentInput.getStringExtra(C_PARAM_INPUT_CONTRACT_ID_4_WEB);
            mRecordIDInput = intentInput.getStringExtra(C_PARAM_INPUT_RECV_DRUG_ID);
            receiveDrugBean = intentInput.getParcelableExtra(C_PARAM_INPUT_RECV_DRUG_DATA);
            dateTime = receiveDrugBean.getPickdate();

            mBusiness = MBusinessManager.getInstance();
            // Everything else, including the data maps and the listeners, is set up by TaskInit,
            // so no member below may be used before it has run.
            TaskInit task = new TaskInit();
            task.execute();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops the view and data references once the activity is gone; isDate, receiveDrugBean
        // and the dialog builder are not reset here.
        mImageViewLeft = null;
        mTextViewCaption = null;
        mLayoutDate = null;
        mLayoutContract = null;
        mLayoutLiveNumber = null;
        mLayoutChildType = null;
        mListViewReceiveDrug = null;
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
        mConfigTextDate = null;
        mBeforeDay = null;
        mRecordIDInput = null;
        mMapRecvNumberMax = null;
        mMapRecvNumber = null;

        mFeederID4AppInput = null;
        mContractID4AppInput = null;
        mTakePicture = true;
        mAwardDate = 0;
        mLayoutFeedAge = null;
        mMapChildInfo = null;
        lLockDate = 0;
    }

    /**
     * Adds quantity times price over keys with a positive quantity, using the stock row's price
     * string, and shows the sum; for example 2.5 at 4.00 plus 1 at 10 gives 20. Runs after each
     * edit in the list and at the end of TaskDrugInit.
     */
    private void initMoney() {
        double totalMoney = 0;
        Iterator<String> iter = mMapRecvNumber.keySet().iterator();
        while (iter.hasNext()) {
            String key = iter.next();
            Double recvNumber = mMapRecvNumber.get(key);
            if (recvNumber == null || recvNumber <= 0)
                continue;
            double price = ConvertUtil.strToDouble(mMapStockDrug.get(key).getPrice());
            totalMoney += recvNumber * price;
        }
        configTextMoney.setView(ConvertUtil.doubleToStr(totalMoney));
        layout_total_money.setConfig(configTextMoney);
    }

    /**
     * The last grid cell is the add cell and opens the camera or album choice; any other cell
     * offers to show or delete that photo.
     */
    private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
            if (mAdapter4Photo.isLast(position)) {
                if (position >= C_MAX_PICTURE_NUMBER) {
                    Toast.makeText(ReceiveDrugToFarmerEditActivity.this, getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
                    return;
                }

                // The first runnable is the camera choice and the second the album choice; both
                // prepare mFilePhoto and use request code 6655.
                showOption4Picture(parent, new Runnable() {

                    @Override
                    public void run() {
                        // 拍照
                        mTakePicture = true;
                        // 为拍照准备临时文件
                        mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE,
                                String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                        takePhoto_new(6655, mFilePhoto.getPath());
                    }
                }, new Runnable() {

                    @Override
                    public void run() {
                        // 相册
                        mTakePicture = false;
                        // 为相册中选择的图片准备临时存储文件
                        mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE,
                                String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                        // Passes the current photos before opening the album under the same
                        // request code the camera uses.
                        setPhotoCount(mListPhoto1);
                        getPhotoFromAlbum_new(6655);
                    }
                });
            } else {
                new android.support.v7.app.AlertDialog.Builder(ReceiveDrugToFarmerEditActivity.this)
                        .setTitle(getString(R.string.alert_title_prompt))
                        .setMessage(getString(R.string.alert_message_photo))
                        .setPositiveButton(getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                            }
                        }).setNeutralButton(getString(R.string.alert_button_show), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        PictureInfo info = (PictureInfo) mListPhoto1.get(position);
                        Intent intent = new Intent(ReceiveDrugToFarmerEditActivity.this, ShowPictureActivity.class);
                        intent.putExtra("picture", info.getPath());
                        startActivity(intent);
                    }
                }).setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // After removing the photo, the grid is rebuilt from the remaining photos
                        // plus one blank PictureInfo that serves as the add cell again.
                        mListPhoto1.remove(position);
                        List<PictureInfo> list = new ArrayList<PictureInfo>();
                        PictureInfo info = new PictureInfo();
                        if (mListPhoto1 != null) {
                            list.addAll(mListPhoto1);
                        }
                        list.add(info);
                        mAdapter4Photo.setData(list);
                    }
                }).show();
                return;
            }
        }
    }

    /**
     * Copies a temporary image into a named drug photo on a worker thread, then adds it to the
     * photo list and refreshes the grid on the main thread.
     */
    private class TaskDealPhoto extends AsyncTask<Object, Integer, File> {

        /**
         * 6655 makes onPostExecute append the new photo; any other value is used as the index of
         * the photo to replace.
         */
        private int mRequestCode = -1;

        private String strPictureName;

        @Override
        protected void onPreExecute() {
            showWaitingDialog(false);
        }

        @Override
        protected File doInBackground(Object... params) {
            File tmpFile = null;

            try {
                mRequestCode = (Integer) params[0];
                tmpFile = (File) params[1];
                strPictureName = mBusiness.BuildPhotoName("drug");
                File file = mBusiness.BuildPhoto(strPictureName, tmpFile);
                return file;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The temporary file is deleted in finally, whether the copy succeeded or failed,
                // so it never outlives the task.
                if (tmpFile != null && tmpFile.isFile() && tmpFile.exists())
                    tmpFile.delete();
            }

            return null;
        }

        @Override
        protected void onPostExecute(File result) {
            try {
                hideWaitingDialog();
                // A failed copy or a missing user aborts through the catch, leaving the photo list
                // unchanged.
                if (result == null)
                    throw new Exception("param file is invalie");

                UserInfo userInfo = mBusiness.GetUserInfo();
                if (userInfo == null)
                    throw new Exception("user info is invalid");

                strPictureName = strPictureName.replace(".123", ".jpg");

                String strPath = result.getAbsolutePath();
                PictureInfo info = new PictureInfo();
                info.setUserID4App(userInfo.getUserID4App());
                info.setName(strPictureName);
                info.setPath(strPath);
                if (mRequestCode == 6655)
                    mListPhoto1.add(info);
                else
                    mListPhoto1.set(mRequestCode, info);
                // The grid data is always the photos followed by one empty PictureInfo that acts
                // as the add cell.
                List<PictureInfo> listGridView = new ArrayList<PictureInfo>();

                PictureInfo item = new PictureInfo();
                if (mListPhoto1 != null) {
                    listGridView.addAll(mListPhoto1);
                }
                listGridView.add(item);
                mAdapter4Photo.setData(listGridView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Request 6655, used by both camera and album, takes the PictureSelector results whenever data
     * is non-null, even without RESULT_OK. Other request codes need RESULT_OK and a usable
     * mFilePhoto, and then go through TaskDealPhoto.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            if (requestCode == 6655) {
                if (data == null) {
                    return;
                }

                // Cleared first, so only the files from this pick are handed to TaskPhoto.
                fileList1.clear();
                List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                for (int i = 0; i < result.size(); i++) {
                    LocalMedia localMedia = result.get(i);
                    String path = localMedia.getPath();
                    fileList1.add(new File(path));
                }

                TaskPhoto taskTemp1 = new TaskPhoto();
                taskTemp1.execute(requestCode, fileList1, mAdapter4Photo, "child");
                return;
            }

            if (resultCode != Activity.RESULT_OK)
                return;

            if (mTakePicture) {
                if (mFilePhoto == null)
                    return;

                if (!mFilePhoto.exists())
                    return;

                if (!mFilePhoto.isFile())
                    return;
            } else {
                // The album path looks up the image's real path in MediaStore and copies it into
                // mFilePhoto, the same file the camera path would have written.
                Uri uri = ImageUtils.getUri(this, data);
                String[] mediastore = {MediaStore.Images.ImageColumns.DATA/* 图片的真实路径 */};
                Cursor actualimagecursor = managedQuery(uri, mediastore, null, null, null);
                if (actualimagecursor != null) {
                    int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
                    actualimagecursor.moveToFirst();
                    String sourcePath = actualimagecursor.getString(actual_image_column_index);
                    MTool.copyFile(sourcePath, mFilePhoto.getAbsolutePath());
                    // Cursors from managedQuery belong to the activity, so this code closes one
                    // itself only below API 14.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        actualimagecursor.close();
                    }
                }
            }

            TaskDealPhoto task = new TaskDealPhoto();
            task.execute(requestCode, mFilePhoto);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false after a toast when the date is unset, no quantity is above zero, a quantity
     * exceeds its key's maximum, or there are no photos; otherwise it stores mDate and mRemark.
     * For example, with 7 in stock and 3 already on the record the maximum is 10, so 12 fails and
     * 10 passes.
     */
    public boolean isForm() {
        try {
            Object date = mLayoutDate.getTag();
            if (date == null) {
                Toast.makeText(this, getString(R.string.static_input_data), Toast.LENGTH_SHORT).show();
                return false;
            }
            mDate = (Long) date;

            boolean haveItem = false;
            Iterator<String> iter = mMapRecvNumber.keySet().iterator();
            while (iter.hasNext()) {
                String key = iter.next();
                Double recvNumber = mMapRecvNumber.get(key);
                StockDrugUser Y_StockDrugUser = mMapStockDrug.get(key);
                Double recvNumberMax = mMapRecvNumberMax.get(key);
                String strStockNumber = Y_StockDrugUser.getLeftamount();

                if (strStockNumber != null && !strStockNumber.isEmpty()) {
                    ConvertUtil.strToDouble(strStockNumber);
                }

                if (recvNumber != null && recvNumber > 0) {
                    haveItem = true;
                }

                // Null quantities are skipped; a key with no maximum makes the unboxing throw, and
                // the catch then rejects the form.
                if (recvNumber != null && recvNumber > recvNumberMax) {
                    // 过滤掉数量为空不检查
                    Toast.makeText(mContext, getString(R.string.static_input_number_no_stock), Toast.LENGTH_SHORT).show();
                    return false;
                }
            }

            if (!haveItem) {
                Toast.makeText(mContext, "请填写领药信息", Toast.LENGTH_SHORT).show();
                return false;
            }
            mRemark = mEdittextRemark.getText().toString().trim();


            if (mListPhoto1 == null || mListPhoto1.isEmpty()) {
                Toast.makeText(this, getString(R.string.static_upload_photos), Toast.LENGTH_SHORT).show();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    private class TaskDrugInit extends AsyncTask<Void, Integer, Boolean> {
        @Override
        protected Boolean doInBackground(Void... params) {
            // Queries stock for dateTime in the record's own warehouse.
            mResultDrugInit = mBusiness.D_GetReceiveDrug(null, dateTime, receiveDrugBean.getWarehouseid());
            return mResultDrugInit.getResult();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            try {
                if (result == null || !result) {
                    Toast.makeText(mContext, mResultDrugInit.getErrorDesc(), Toast.LENGTH_SHORT).show();
                } else {
                    // 将接口返回的库存合并到本地列表
                    List<StockDrugUser> stockDrugUserList = mResultDrugInit.getData();
                    double dStockNumber = 0;
                    boolean isListed;
                    // Adds server rows whose feed id is not yet in the list; the match uses feed
                    // id only, not the full supplier, producer and feed key.
                    for (int j = 0; j < stockDrugUserList.size(); j++) {
                        isListed = false;
                        for (int i = 0; i < mListStockDrug.size(); i++) {
                            if (stockDrugUserList.get(j).getFeedid().equals(mListStockDrug.get(i).getFeedid())) {
                                isListed = true;
                            }
                        }
                        if (!isListed) {
                            mListStockDrug.add(stockDrugUserList.get(j));
                        }
                    }
                    // Copies stock, type, unit, cost and price values from the first server row
                    // with the same feed id into each listed row.
                    for (int i = 0; i < mListStockDrug.size(); i++) {
                        for (int j = 0; j < stockDrugUserList.size(); j++) {
                            if (stockDrugUserList.get(j).getFeedid().equals(mListStockDrug.get(i).getFeedid())) {
                                mListStockDrug.get(i).setLeftamount(stockDrugUserList.get(j).getLeftamount());
                                mListStockDrug.get(i).setFeedtypename(stockDrugUserList.get(j).getFeedtypename());
                                mListStockDrug.get(i).setFeedtypeid(stockDrugUserList.get(j).getFeedtypeid());
                                mListStockDrug.get(i).setUserprice(stockDrugUserList.get(j).getUserprice());
                                mListStockDrug.get(i).setConvertunit(stockDrugUserList.get(j).getConvertunit());
                                mListStockDrug.get(i).setFeedcode(stockDrugUserList.get(j).getFeedcode());
                                mListStockDrug.get(i).setSubunit(stockDrugUserList.get(j).getSubunit());
                                mListStockDrug.get(i).setTotalcost(stockDrugUserList.get(j).getTotalcost());
                                mListStockDrug.get(i).setUserprice(stockDrugUserList.get(j).getUserprice());
                                mListStockDrug.get(i).setFeedcode(stockDrugUserList.get(j).getFeedcode());
                                mListStockDrug.get(i).setFeedtypename(stockDrugUserList.get(j).getFeedtypename());
                                mListStockDrug.get(i).setFeedtypeid(stockDrugUserList.get(j).getFeedtypeid());
                                mListStockDrug.get(i).setPrice(stockDrugUserList.get(j).getPrice());
                                break;
                            }
                        }
                    }

                    // getErrorDesc() 中带有仓库的 id 和 name，以逗号分隔
                    String warehouseIdAndName = mResultDrugInit.getErrorDesc();
                    String[] split = warehouseIdAndName.split(",");
                    if (split != null && split.length >= 2) {
                        submitWid = split[0];
                        submitWname = split[1];
                    }
                    List<StockDrugUser> stockDrugUserArrayList = new ArrayList<>();
                    if (NullUtil.isNotNull(mListStockDrug)) {
                        for (StockDrugUser Y_StockDrugUser : mListStockDrug) {
                            String key;
                            // 剩余可领用数量
                            String strStockNumber = Y_StockDrugUser.getLeftamount();
                            dStockNumber = 0;
                            if (strStockNumber != null && !strStockNumber.isEmpty()) {
                                dStockNumber = ConvertUtil.strToDouble(strStockNumber);
                            }

                            // 领药记录
                            key = Y_StockDrugUser.getSuplierid() + C_SEPERATOR_4_MAP + Y_StockDrugUser.getProducerid() + C_SEPERATOR_4_MAP + Y_StockDrugUser.getFeedid();
                            mMapStockDrug.put(key, Y_StockDrugUser);
                            Double dRecvNumber = mMapRecvNumber.get(key);
                            ReceiveDrugBean.ItemsListBean Y_RecvDrugRecord4FeederItem_Y = mMapItemOld.get(key);
                            // After a date change the maximum is the remaining stock plus the
                            // record's original amount for that key; on the first load it is the
                            // remaining stock plus the current quantity. For example, 5 left with
                            // 3 on the record gives 8 on either path until the user edits.
                            if (isDate) {
                                if (Y_RecvDrugRecord4FeederItem_Y != null && Y_RecvDrugRecord4FeederItem_Y.getAmount() != null) {
                                    String strRecvNumber = Y_RecvDrugRecord4FeederItem_Y.getAmount();
                                    double dNumber = ConvertUtil.strToDouble(strRecvNumber);
                                    double dNewNumber = dStockNumber + dNumber;
                                    mMapRecvNumberMax.put(key, dNewNumber);
                                } else {
                                    mMapRecvNumberMax.put(key, dStockNumber);
                                }
                            } else {
                                if (dRecvNumber != null) {
                                    double dNewNumber = dStockNumber + dRecvNumber;
                                    mMapRecvNumberMax.put(key, dNewNumber);
                                } else {
                                    mMapRecvNumberMax.put(key, dStockNumber);
                                }
                            }
                            // Only rows with a maximum above zero are shown, so an item with no
                            // stock that is not on this record drops out of the list.
                            dStockNumber = mMapRecvNumberMax.get(key);
                            if (dStockNumber > 0) {
                                stockDrugUserArrayList.add(Y_StockDrugUser);
                            }
                        }
                        adapter4Food.setData(stockDrugUserArrayList);
                        initMoney();
                    } else {
                        Toast.makeText(mContext, "未查询到领药信息", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {

            }
            // Cleared even when the query failed or threw, so the next run without a date change
            // uses the current quantities again.
            isDate = false;
        }
    }

    /**
     * List adapter for stock rows: each row shows supplier, drug name, unit, price, remaining
     * amount and an editable quantity with its money.
     */
    private class Adapter4Food extends BaseAdapter {

        private Activity mActivity = null;
        private List<StockDrugUser> mListData = null;

        public Adapter4Food(Activity context) {
            mActivity = context;
        }

        public void setData(List<StockDrugUser> list) {
            mListData = list;

            // 更新数据重新显示
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (mListData == null)
                return 0;

            return mListData.size();
        }

        @Override
        public StockDrugUser getItem(int position) {
            StockDrugUser Y_StockDrugUser = null;
            try {
                Y_StockDrugUser = mListData.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return Y_StockDrugUser;
        }

        /**
         * Item ids are unused and always 0.
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = null;
            ViewHolder holder = null;

            try {
                if (convertView == null) {
                    view = LayoutInflater.from(mActivity).inflate(R.layout.layout_list_send_drug_edit_new, null);
                    holder = new ViewHolder();

                    holder.layoutFactory = (RelativeLayout) view.findViewById(R.id.layout_factory);
                    holder.layoutStock = (LinearLayout) view.findViewById(R.id.layout_stock);
                    holder.textViewFactory = (TextView) view.findViewById(R.id.textView_factory);
                    holder.textViewFoodName = (TextView) view.findViewById(R.id.textView_food_name);
                    holder.textViewPrice = (TextView) view.findViewById(R.id.textView_price);
                    holder.textViewStockUnit = (TextView) view.findViewById(R.id.textView_stock_unit);
                    holder.textViewStockNumber = (TextView) view.findViewById(R.id.textView_stock_number);
                    holder.textViewInputUnit = (TextView) view.findViewById(R.id.textView_input_unit);
                    holder.editTextInputNumber = (EditText) view.findViewById(R.id.edittext_input_number);
                    holder.latoutInput = (EditLatout) view.findViewById(R.id.layout_input);
                    holder.textView_drug_money_value = (TextView) view.findViewById(R.id.textView_drug_money_value);

                    view.setTag(holder);
                } else {
                    view = convertView;
                    holder = (ViewHolder) convertView.getTag();
                }

                final StockDrugUser Y_StockDrugUser = getItem(position);
                String strFactoryName = Y_StockDrugUser.getSuplier();
                String strFactoryID = Y_StockDrugUser.getSuplierid();
                String strProducerID = Y_StockDrugUser.getProducerid();
                String strFoodID = Y_StockDrugUser.getFeedid();

                if (position == 0) {
                    holder.textViewFactory.setText(strFactoryName);
                    holder.layoutFactory.setVisibility(View.VISIBLE);
                } else {
                    StockDrugUser Y_StockDrugUserTmp = getItem(position - 1);
                    String strFactoryID2 = Y_StockDrugUserTmp.getSuplierid();
                    if (strFactoryID == null) {
                        holder.layoutFactory.setVisibility(View.VISIBLE);
                    } else if (strFactoryID.equalsIgnoreCase(strFactoryID2)) {
                        holder.layoutFactory.setVisibility(View.VISIBLE);
                    } else {
                        holder.textViewFactory.setText(strFactoryName);
                        holder.layoutFactory.setVisibility(View.VISIBLE);
                    }
                }

                holder.textViewFactory.setText(strFactoryName);

                // 是否具有查看价格权限
                if (mBusiness.IsFunctionEnable("SY-SHOW-PRICE")) {
                    holder.layoutStock.setVisibility(View.VISIBLE);
                } else {
                    holder.layoutStock.setVisibility(View.GONE);
                }

                // 饲料信息
                String strProductFoodID = strFactoryID + C_SEPERATOR_4_MAP + strProducerID + C_SEPERATOR_4_MAP + strFoodID;
                String strFoodName = Y_StockDrugUser.getFeedname();
                holder.textViewFoodName.setText(strFoodName);

                String strMainUnit = Y_StockDrugUser.getMainunit();
                String strFoodNumber = Y_StockDrugUser.getLeftamount();
                // The stock number shown is the per-key maximum, not the server's left amount, and
                // it reads 0 when the key has none.
                Double dStockNumber = mMapRecvNumberMax.get(strProductFoodID);
                if (dStockNumber == null)
                    dStockNumber = 0d;

                // 库存物料及数量
                String strStockUnitTmp = String.format("(%s):", strMainUnit);
                holder.textViewStockUnit.setText(strStockUnitTmp);

                // 输入数量单位
                String strInputUnit = "数量" + strStockUnitTmp;
                holder.textViewInputUnit.setText(strInputUnit);

                // 饲料单价
                Double dPrice = 0d;
                // The displayed unit price comes from the price history for the chosen date and
                // stays 0.00 without a date or history, while the row money below uses the stock
                // row's own price.
                Long date = (Long) mLayoutDate.getTag();

                if (date != null) {
                    MaterielPriceHistory Y_MaterielPriceHistory = mBusiness.Y_GetMaterielPriceHistory(strFoodID, strProducerID, strFactoryID, date);
                    if (Y_MaterielPriceHistory != null) {
                        String strPrice = Y_MaterielPriceHistory.getPickingPrice();
                        if (strPrice != null && !strPrice.isEmpty()) {
                            dPrice = Arith.parseD(strPrice);
                        }
                    }
                }

                String strPrice = String.format("%.02f", dPrice);
                holder.textViewPrice.setText(strPrice);

                // 供应商+生产商+物料组成的键
                String strSuppName = Y_StockDrugUser.getSuplierid() + C_SEPERATOR_4_MAP + Y_StockDrugUser.getProducerid() + C_SEPERATOR_4_MAP + Y_StockDrugUser.getFeedid();
                Double dRecvNumber = mMapRecvNumber.get(strSuppName);
                double dFeedPrice = ConvertUtil.strToDouble(Y_StockDrugUser.getPrice());

                // While isBinding is true, a watcher already attached to this reused view returns
                // early, so setting the texts for a new item cannot write into another key's
                // quantity.
                holder.isBinding = true;
                if (dRecvNumber == null) {
                    // With no quantity for the key, the input and its money are left blank.
                    String strRecvNumber = String.format("%.04f", dStockNumber);
                    holder.textViewStockNumber.setText(strRecvNumber);
                    holder.editTextInputNumber.setText("");
                    holder.textView_drug_money_value.setText("");
                } else {
                    // The quantity is shown through Double.toString, so 3 appears as "3.0".
                    holder.editTextInputNumber.setText(dRecvNumber.toString());
                    String strRecvNumber = String.format("%.04f", dStockNumber);
                    holder.textViewStockNumber.setText(strRecvNumber);
                    holder.textView_drug_money_value.setText(ConvertUtil.doubleToStr(dFeedPrice * dRecvNumber));
                }

                final ViewHolder finalViewHolder = holder;

                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                    }

                    @Override
                    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                    }

                    @Override
                    public void afterTextChanged(Editable edit) {
                        if (finalViewHolder.isBinding)
                            return;
                        try {
                            double dNumber = 0;
                            String strNumber = edit.toString().trim();

                            if (strNumber != null && !strNumber.isEmpty()) {
                                // Empty input is stored as 0, which every later step treats as
                                // nothing picked for that key.
                                dNumber = ConvertUtil.strToDouble(strNumber);
                            }
                            String key = strSuppName;
                            mMapRecvNumber.put(key, dNumber);
                            double dFeedPrice = ConvertUtil.strToDouble(Y_StockDrugUser.getPrice());
                            finalViewHolder.textView_drug_money_value.setText(ConvertUtil.doubleToStr(dFeedPrice * dNumber));
                            // Each keystroke recomputes the whole total from the maps, not just
                            // this row's share.
                            initMoney();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                holder.latoutInput.setWatCher(watcher);
                holder.isBinding = false;
            } catch (Exception e) {
                e.printStackTrace();
                view = null;
                // A row that fails to bind ends the whole activity.
                mActivity.finish();
            }
            return view;
        }

        private class ViewHolder {
            public RelativeLayout layoutFactory = null;
            public LinearLayout layoutStock = null;
            public TextView textViewFactory = null;
            public TextView textViewFoodName = null;
            public TextView textViewPrice = null;
            public TextView textViewStockUnit = null;
            public TextView textViewStockNumber = null;
            public TextView textViewInputUnit = null;
            public TextView textView_drug_money_value = null;
            public EditText editTextInputNumber = null;
            public EditLatout latoutInput = null;
            public boolean isBinding = false;
        }
    }

    /**
     * Builds the edited record from the maps and photos on a worker thread and sends it through
     * addOrUpdateReceiveDrug.
     */
    private class TaskSubmit extends AsyncTask<Void, Integer, Boolean> {

        /**
         * Stays null if an exception comes before the send; onPostExecute then throws reading it,
         * and its finally still re-enables the button and hides the dialog.
         */
        private MResult<Void> mResult;
        private String mChildNumber = null;
        private String mChildNumberAdd = null;
        private String mFreightAmount = null;
        private String mTolls = null;
        private ContractState mContractState = null;
        private Map<String, Object> mMapRecvChildInfo = null;
        private String mErrorCode = "";
        private int iNumDrugDeal = 0;
        private int iNumRecvDrug = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            List<RecvDrugRecord4FeederItem_Y> listEdit;
            List<RecvChildTotal4Feeder_Y> listChildRecv;

            try {
                // 保存图片
                mBusiness.savePictures(mListPhoto1);
                // 上传图片
                mBusiness.UploadPicture();

                ContractInfo contractInfo = mContractTotal.getContractInfo();
                mContractState = mBusiness.D_GetContractState(contractInfo.getId());

                // 进苗记录
                listChildRecv = mBusiness.Y_GetRecvChildRecordListByContractID(mContractState.getContractid());
                if (listChildRecv != null && !listChildRecv.isEmpty()) {
                    mMapRecvChildInfo = mBusiness.D_GetRecvChildInfo(listChildRecv, mDate);
                }

                FeederBaseInfo Y_FeederBaseInfo = mFeederTotal.getBaseInfo();
                UserInfo userInfo = mBusiness.GetUserInfo();
                int iUserID = userInfo.getUserID4App();

                RecvDrugTotal4Feeder_Y Y_RecvDrugTotal4Feeder_Y = new RecvDrugTotal4Feeder_Y();
                RecvDrugRecord4Feeder_Y recordEdit = new RecvDrugRecord4Feeder_Y();
                Y_RecvDrugTotal4Feeder_Y.setRecord(recordEdit);
                // Marked as not new, with the existing id set below, so the server treats it as an
                // update of the same record.
                recordEdit.setNewRecord(Boolean.toString(false));

                listEdit = new ArrayList<RecvDrugRecord4FeederItem_Y>();
                Y_RecvDrugTotal4Feeder_Y.setListRecordItem(listEdit);

                String recordID = receiveDrugBean.getId();
                long lTime = MTimeManager.getCurrentTime(ReceiveDrugToFarmerEditActivity.this);

                recordEdit.setWarehousename(submitWname);
                recordEdit.setWarehouseid(submitWid);

                recordEdit.setPickdate(mDate);
                // 计价日期为领药日期
                recordEdit.setPricedate(mDate);
                recordEdit.setAnimal(mBusiness.GetCurrentAnimalType());
                recordEdit.setMateriel(Integer.toString(20));
                recordEdit.setFarmerid(Y_FeederBaseInfo.getFeederID());
                recordEdit.setFarmername(Y_FeederBaseInfo.getName());
                recordEdit.setContractid(contractInfo.getId());
                recordEdit.setBatchcode(contractInfo.getBatchCode());
                recordEdit.setId(receiveDrugBean.getId());// id也作为字段上传了
                StockDrugUser Y_StockDrugUser;
                Map<String, RecvDrugRecord4FeederItem_Y> mapItemOld = new HashMap<>();
                // The record's old items, copied field by field from mMapItemOld, so a matched one
                // is updated under its own id and the rest are sent as deleted.
                for (String strKey : mMapItemOld.keySet()) {
                    RecvDrugRecord4FeederItem_Y itemOld = MTool.Map2Object(MTool.Object2Map(mMapItemOld.get(strKey)).getData(), RecvDrugRecord4FeederItem_Y.class).getData();
                    itemOld.setNewRecord(Boolean.toString(false));
                    mapItemOld.put(strKey, itemOld);
                }

                String strSuppNameTmp;
                Double dRecvNumberTmp;
                double dTotalPrice = 0d;
                double dCostPrice2 = 0d;

                // 已领饲料数量
                Iterator<String> iter = mMapRecvNumber.keySet().iterator();

                // Keys whose quantity is null or zero are skipped here, so their old items stay in
                // mapItemOld and are flagged as deleted below.
                while (iter.hasNext()) {
                    strSuppNameTmp = iter.next();
                    dRecvNumberTmp = mMapRecvNumber.get(strSuppNameTmp);
                    if (dRecvNumberTmp == null || dRecvNumberTmp <= 0)
                        continue;

                    Y_StockDrugUser = mMapStockDrug.get(strSuppNameTmp);
                    String factoryID = Y_StockDrugUser.getSuplierid();
                    String producerID = Y_StockDrugUser.getProducerid();
                    String foodID = Y_StockDrugUser.getFeedid();

                    double price = 0;
                    double dCostPrice = 0;

                    // Picking and cost prices come from the price history for mDate; either stays
                    // 0 when no history or no value is found.
                    MaterielPriceHistory Y_MaterielPriceHistory = mBusiness.Y_GetMaterielPriceHistory(foodID, producerID, factoryID, mDate);
                    if (Y_MaterielPriceHistory != null) {
                        String strPrice = Y_MaterielPriceHistory.getPickingPrice();
                        if (strPrice != null && !strPrice.isEmpty()) {
                            price = Arith.parseD(strPrice);
                        }

                        strPrice = Y_MaterielPriceHistory.getCostPrice();
                        if (strPrice != null && !strPrice.isEmpty()) {
                            dCostPrice = Arith.parseD(strPrice);
                        }
                    }

                    RecvDrugRecord4FeederItem_Y Y_RecvDrugRecord4FeederItem_Y = mapItemOld.get(strSuppNameTmp);
                    // A key not on the old record becomes a new item filled from its stock row,
                    // linked to the record id; a quantity of 2.5 is stored as "2.5000".
                    if (Y_RecvDrugRecord4FeederItem_Y == null) {
                        Y_RecvDrugRecord4FeederItem_Y = new RecvDrugRecord4FeederItem_Y();
                        Y_RecvDrugRecord4FeederItem_Y.setReqfeedid(recordID);
                        Y_RecvDrugRecord4FeederItem_Y.setMaterielid(Y_StockDrugUser.getMaterielid());
                        Y_RecvDrugRecord4FeederItem_Y.setMaterielname(Y_StockDrugUser.getMaterielname());
                        Y_RecvDrugRecord4FeederItem_Y.setFeedtypeid(Y_StockDrugUser.getFeedtypeid());
                        Y_RecvDrugRecord4FeederItem_Y.setFeedtypename(Y_StockDrugUser.getFeedtypename());
                        Y_RecvDrugRecord4FeederItem_Y.setFeedid(Y_StockDrugUser.getFeedid());
                        Y_RecvDrugRecord4FeederItem_Y.setFeedcode(Y_StockDrugUser.getFeedcode());
                        Y_RecvDrugRecord4FeederItem_Y.setFeedname(Y_StockDrugUser.getFeedname());
                        Y_RecvDrugRecord4FeederItem_Y.setStandard(Y_StockDrugUser.getStandard());
                        Y_RecvDrugRecord4FeederItem_Y.setProducerid(Y_StockDrugUser.getProducerid());
                        Y_RecvDrugRecord4FeederItem_Y.setProducer(Y_StockDrugUser.getProducer());
                        Y_RecvDrugRecord4FeederItem_Y.setSuplierid(Y_StockDrugUser.getSuplierid());
                        Y_RecvDrugRecord4FeederItem_Y.setSuplier(Y_StockDrugUser.getSuplier());

                        Y_RecvDrugRecord4FeederItem_Y.setCostprice(String.format("%f", dCostPrice));
                        Y_RecvDrugRecord4FeederItem_Y.setPrice(String.format("%f", price));
                        Y_RecvDrugRecord4FeederItem_Y.setAmount(String.format("%.04f", dRecvNumberTmp));
                        Y_RecvDrugRecord4FeederItem_Y.setTotalcost(String.format("%f", Arith.mul(dRecvNumberTmp, price)));
                        Y_RecvDrugRecord4FeederItem_Y.setCostamount(String.format("%.04f", Arith.mul(dRecvNumberTmp, dCostPrice)));
                        Y_RecvDrugRecord4FeederItem_Y.setUserprice(Y_StockDrugUser.getUserprice());

                        dTotalPrice = Arith.add(dTotalPrice, Arith.mul(dRecvNumberTmp, price));
                        dCostPrice2 = Arith.add(dCostPrice2, Arith.mul(dRecvNumberTmp, dCostPrice));

                        Y_RecvDrugRecord4FeederItem_Y.setFromCheckNum("");
                        Y_RecvDrugRecord4FeederItem_Y.setFromCheckId("");

                        // 子表明细
                        Y_RecvDrugRecord4FeederItem_Y.setFeedtypename(Y_StockDrugUser.getFeedtypename());
                        Y_RecvDrugRecord4FeederItem_Y.setFeedtypeid(Y_StockDrugUser.getFeedtypeid());
                        Y_RecvDrugRecord4FeederItem_Y.setFeedcode(Y_StockDrugUser.getFeedcode());
                        Y_RecvDrugRecord4FeederItem_Y.setSubunit(Y_StockDrugUser.getSubunit());
                        Y_RecvDrugRecord4FeederItem_Y.setConvertunit(Y_StockDrugUser.getConvertunit());
                        Y_RecvDrugRecord4FeederItem_Y.setMainunit(Y_StockDrugUser.getMainunit());
                        listEdit.add(Y_RecvDrugRecord4FeederItem_Y);
                    } else {
                        // A matched old item is taken out of mapItemOld so it is not flagged as
                        // deleted, and it is updated in place under its own id.
                        mapItemOld.remove(strSuppNameTmp);
                        Y_RecvDrugRecord4FeederItem_Y.setCostprice(String.format("%f", dCostPrice));
                        Y_RecvDrugRecord4FeederItem_Y.setPrice(String.format("%f", price));
                        Y_RecvDrugRecord4FeederItem_Y.setAmount(String.format("%.04f", dRecvNumberTmp));
                        Y_RecvDrugRecord4FeederItem_Y.setTotalcost(String.format("%f", Arith.mul(dRecvNumberTmp, price)));
                        Y_RecvDrugRecord4FeederItem_Y.setCostamount(String.format("%f", Arith.mul(dRecvNumberTmp, dCostPrice)));
                        Y_RecvDrugRecord4FeederItem_Y.setNewRecord(Boolean.toString(false));

                        // 子表明细
                        Y_RecvDrugRecord4FeederItem_Y.setFeedtypename(Y_StockDrugUser.getFeedtypename());
                        Y_RecvDrugRecord4FeederItem_Y.setFeedtypeid(Y_StockDrugUser.getFeedtypeid());
                        Y_RecvDrugRecord4FeederItem_Y.setFeedcode(Y_StockDrugUser.getFeedcode());
                        Y_RecvDrugRecord4FeederItem_Y.setFeedname(Y_StockDrugUser.getFeedname());
                        Y_RecvDrugRecord4FeederItem_Y.setMainunit(Y_StockDrugUser.getMainunit());
                        Y_RecvDrugRecord4FeederItem_Y.setSubunit(Y_StockDrugUser.getSubunit());
                        Y_RecvDrugRecord4FeederItem_Y.setConvertunit(Y_StockDrugUser.getConvertunit());
                        Y_RecvDrugRecord4FeederItem_Y.setSuplierid(Y_StockDrugUser.getSuplierid());
                        Y_RecvDrugRecord4FeederItem_Y.setSuplier(Y_StockDrugUser.getSuplier());
                        Y_RecvDrugRecord4FeederItem_Y.setFeedid(Y_StockDrugUser.getFeedid());

                        dTotalPrice = Arith.add(dTotalPrice, Arith.mul(dRecvNumberTmp, price));

                        dCostPrice2 = Arith.add(dCostPrice2, Arith.mul(dRecvNumberTmp, dCostPrice));
                        listEdit.add(Y_RecvDrugRecord4FeederItem_Y);
                    }
                }

                // 剩余的旧明细标记为删除
                iter = mapItemOld.keySet().iterator();
                RecvDrugRecord4FeederItem_Y Y_RecvDrugRecord4FeederItem_Y;

                while (iter.hasNext()) {
                    strSuppNameTmp = iter.next();
                    Y_RecvDrugRecord4FeederItem_Y = mapItemOld.get(strSuppNameTmp);
                    Y_RecvDrugRecord4FeederItem_Y.setDelFlag(Integer.toString(MSystemSetting.C_STATUS_RECORD_DELETE));
                    listEdit.add(Y_RecvDrugRecord4FeederItem_Y);
                }

                // Record totals are the sums gathered in the loop, formatted to two decimals.
                recordEdit.setTotalcost(String.format("%.02f", dTotalPrice));
                recordEdit.setCostamount(String.format("%.02f", dCostPrice2));

                if (mMapRecvChildInfo != null) {
                    Integer iFeedAge = (Integer) mMapRecvChildInfo.get("feedAge");
                    if (iFeedAge != null) {
                        recordEdit.setFeedingage(iFeedAge.toString());
                    }
                }

                recordEdit.setSeedingamount(mContractState.getSitem005());
                recordEdit.setPicktype("P10");
                recordEdit.setFreightamount(mFreightAmount);
                recordEdit.setTolls(mTolls);
                recordEdit.setRemark(mRemark);
                recordEdit.setUserID4App(iUserID);
                recordEdit.setUserid(receiveDrugBean.getUserid());
                recordEdit.setUsername(receiveDrugBean.getUsername());
                recordEdit.setUpdateBy(receiveDrugBean.getUpdateBy());
                recordEdit.setUpdateAt(lTime);

                recordEdit.setDstatus(receiveDrugBean.getDstatus());
                String strStatus = recordEdit.getDstatus();
                // A missing status or "C30" is sent as "C10"; any other status is kept as it was.
                if (strStatus == null || "C30".equalsIgnoreCase(strStatus)) {
                    recordEdit.setDstatus("C10");
                }

                Y_RecvDrugTotal4Feeder_Y.setListPhoto(mListPhoto1);

                mResult = mBusiness.addOrUpdateReceiveDrug(Y_RecvDrugTotal4Feeder_Y);
                return mResult.getResult();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                if (result == null || !result) {
                    String strError = mResult.getErrorDesc();
                    Toast.makeText(ReceiveDrugToFarmerEditActivity.this, strError, Toast.LENGTH_SHORT).show();
                    // A "timeout" error still closes the screen with RESULT_OK after showing the
                    // message.
                    if ("timeout".equals(strError)) {
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                } else {
                    String strSuccess = getString(R.string.recv_4_modify_send_drug_success);
                    Toast.makeText(ReceiveDrugToFarmerEditActivity.this, strSuccess, Toast.LENGTH_SHORT).show();
                    setResult(Activity.RESULT_OK);
                    finish();
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on every outcome, undoing the disable done when the save was confirmed.
                mButtonSubmit.setFocusable(true);
                mButtonSubmit.setEnabled(true);

                hideWaitingDialog();
            }
        }
    }

    /**
     * Loads everything the screen needs, seeds the shared maps from the record, binds the views,
     * and then queues TaskDrugInit.
     */
    private class TaskInit extends AsyncTask<Void, Integer, Boolean> {
        private HttpResultUseDrugCoatInfo drugCostInfo;
        private Boolean mTemp = true;
        private Map<String, String> mMapChildType = null;
        private ContractInfo mContractInfo = null;
        private ContractState mContractState = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                showWaitingDialog(false);

                mTextViewCaption.setText("修改领药单");
                mImageViewLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        finish();
                    }
                });

                // The maps are created here, on the main thread, because both tasks write into
                // them. TaskDrugInit is queued once this task has finished.
                mListStockDrug = new ArrayList<>();
                mMapStockDrug = new HashMap<>();
                mMapRecvNumber = new HashMap<>();
                mMapItemOld = new HashMap<>();
                mMapRecvNumberMax = new HashMap<>();
            } catch (Exception e) {
                e.printStackTrace();
                cancel(true);

                hideWaitingDialog();
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean bSuccess = false;

            try {
                // 获取饲料锁栏时间
                lLockDate = MSystemSetting.C_MAP_LOCK_TIME.get("20");

                // 刷新库存信息，最新的情况
                mBusiness.H_DownloadStockDrugUser();
                mBusiness.H_DownloadMaterielPriceHistory();
                // 获取农户信息
                mFeederTotal = mBusiness.D_GetFeederByFeederID(mFeederID4AppInput);

                mContractTotal = mBusiness.D_GetContractTotal(mContractID4AppInput);
                mContractInfo = mContractTotal.getContractInfo();
                mContractState = mBusiness.D_GetContractState(mContractInfo.getId());

                mAwardDate = mContractInfo.getAwardDate();
                String mSJPZ = String.format("%s-D-SJ", "SY");
                mBeforeDay = mBusiness.GetConfigFromServer(mSJPZ);
                // An empty server setting counts as zero days.
                if (mBeforeDay == null || mBeforeDay.isEmpty()) {
                    mBeforeDay = "0";
                }
                mAwardDate = mBusiness.GetTodayBeforeDAta(mBeforeDay, mAwardDate);

                // 已领饲料缓存
                Iterator<ReceiveDrugBean.ItemsListBean> iter = receiveDrugBean.getItemsList().iterator();
                ReceiveDrugBean.ItemsListBean Y_RecvDrugRecord4FeederItem_Y;
                StockDrugUser Y_StockDrugUser;
                String key;
                Double dRecvNumber;

                while (iter.hasNext()) {
                    Y_RecvDrugRecord4FeederItem_Y = iter.next();

                    // 判断饲料是否被删除
                    String delFlag = Y_RecvDrugRecord4FeederItem_Y.getDelFlag();
                    // Items already flagged as deleted are ignored, so they never reach the maps
                    // or the submitted list.
                    if (Integer.toString(MSystemSetting.C_STATUS_RECORD_DELETE).equalsIgnoreCase(delFlag)) {
                        continue;
                    }

                    String strRecvNumber = Y_RecvDrugRecord4FeederItem_Y.getAmount();
                    double dNumber = 0;
                    if (strRecvNumber != null && !strRecvNumber.isEmpty()) {
                        dNumber = ConvertUtil.strToDouble(strRecvNumber);
                    }

                    key = Y_RecvDrugRecord4FeederItem_Y.getSuplierid() + C_SEPERATOR_4_MAP + Y_RecvDrugRecord4FeederItem_Y.getProducerid() + C_SEPERATOR_4_MAP + Y_RecvDrugRecord4FeederItem_Y.getFeedid();
                    mMapItemOld.put(key, Y_RecvDrugRecord4FeederItem_Y);
                    // Items sharing a key add their amounts up.
                    Double dRecvNumberPrev = mMapRecvNumber.get(key);
                    mMapRecvNumber.put(key, dRecvNumberPrev == null ? dNumber : dRecvNumberPrev + dNumber);

                    // 库存信息
                    Y_StockDrugUser = mMapStockDrug.get(key);
                    // The first item for a key gets a stub stock row with a left amount of "0", so
                    // its maximum is just that item's amount.
                    if (Y_StockDrugUser == null) {
                        Y_StockDrugUser = new StockDrugUser();
                        Y_StockDrugUser.setSuplierid(Y_RecvDrugRecord4FeederItem_Y.getSuplierid());
                        Y_StockDrugUser.setSuplier(Y_RecvDrugRecord4FeederItem_Y.getSuplier());
                        Y_StockDrugUser.setProducerid(Y_RecvDrugRecord4FeederItem_Y.getProducerid());
                        Y_StockDrugUser.setProducer(Y_RecvDrugRecord4FeederItem_Y.getProducer());
                        Y_StockDrugUser.setFeedid(Y_RecvDrugRecord4FeederItem_Y.getFeedid());
                        Y_StockDrugUser.setFeedname(Y_RecvDrugRecord4FeederItem_Y.getFeedname());
                        Y_StockDrugUser.setMainunit(Y_RecvDrugRecord4FeederItem_Y.getMainunit());
                        Y_StockDrugUser.setSubUnits(Y_RecvDrugRecord4FeederItem_Y.getSubunit());
                        Y_StockDrugUser.setSubunit(Y_RecvDrugRecord4FeederItem_Y.getSubunit());
                        Y_StockDrugUser.setConvertunit(Y_RecvDrugRecord4FeederItem_Y.getConvertunit());
                        Y_StockDrugUser.setConvertUnits(Y_RecvDrugRecord4FeederItem_Y.getConvertunit());
                        Y_StockDrugUser.setLeftamount("0");
                        Y_StockDrugUser.setPrice(Y_RecvDrugRecord4FeederItem_Y.getPrice());
                        Y_StockDrugUser.setUserprice(Y_RecvDrugRecord4FeederItem_Y.getUserprice());
                        // 子表明细
                        Y_StockDrugUser.setFeedtypename(Y_RecvDrugRecord4FeederItem_Y.getFeedtypename());
                        Y_StockDrugUser.setFeedtypeid(Y_RecvDrugRecord4FeederItem_Y.getFeedtypeid());
                        Y_StockDrugUser.setFeedcode(Y_RecvDrugRecord4FeederItem_Y.getFeedcode());
                        Y_StockDrugUser.setTotalcost(Y_RecvDrugRecord4FeederItem_Y.getTotalcost());

                        mMapStockDrug.put(key, Y_StockDrugUser);
                        mMapRecvNumberMax.put(key, dNumber);
                    } else {
                        String strStockNumber = Y_StockDrugUser.getLeftamount();
                        double dStockNumber = 0;
                        if (strStockNumber != null && !strStockNumber.isEmpty()) {
                            dStockNumber = ConvertUtil.strToDouble(strStockNumber);
                        }
                        dStockNumber += dNumber;
                        Y_StockDrugUser.setLeftamount(ConvertUtil.doubleToStr(dStockNumber));

                        mMapRecvNumberMax.put(key, mMapRecvNumber.get(key));
                    }
                }


                // 库存可领用数量
                Iterator<String> iterKey = mMapStockDrug.keySet().iterator();
                double dStockNumber;

                while (iterKey.hasNext()) {
                    key = iterKey.next();
                    Y_StockDrugUser = mMapStockDrug.get(key);
                    dStockNumber = 0;
                    dRecvNumber = mMapRecvNumberMax.get(key);
                    // Keys that still lack a maximum get the row's left amount, or 0 when it is
                    // empty.
                    if (dRecvNumber == null) {
                        String strStockNumber = Y_StockDrugUser.getLeftamount();
                        if (strStockNumber != null && !strStockNumber.isEmpty()) {
                            dStockNumber = ConvertUtil.strToDouble(strStockNumber);
                        }
                        // 可用数量
                        mMapRecvNumberMax.put(key, dStockNumber);
                    }
                }

                // 查看单据图片
                mListPhoto1 = PhotoUtil.strToPhotos(receiveDrugBean.getPhoto());
                // 按领药日期获取进苗信息
                mMapChildInfo = mBusiness.D_GetRecvChildInfo(mContractState, receiveDrugBean.getPickdate());

                // 品种
                mMapChildType = new HashMap<String, String>();
                List<Option> listMaterial = mBusiness.Y_GetChildTypeList();
                if (listMaterial != null && !listMaterial.isEmpty()) {
                    for (Option item : listMaterial) {
                        mMapChildType.put(item.getId(), item.getName());
                    }
                }

                bSuccess = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return bSuccess;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            try {
                if (result == null || !result) {
                    Toast.makeText(ReceiveDrugToFarmerEditActivity.this, R.string.upload_defeat, Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }

                // 日历控件初始化
                Calendar c = Calendar.getInstance();
                long lTime = receiveDrugBean.getPickdate();
                String mSJPZ = String.format("%s-D-A-DT", "SSY");
                String strDateHelper = mBusiness.GetConfigFromServer(mSJPZ);
                int iDateHelper = 0;
                if (strDateHelper == null || strDateHelper.isEmpty()) {
                    iDateHelper = 0;
                }

                c.setTimeInMillis(lTime);
                mConfigTextDate = new MConfigText();
                mConfigTextDate.setFocus(true);
                // Runs when the date is changed. It reads the new date from the layout tag,
                // recomputes feed age, and reruns TaskDrugInit with isDate set so maximums are
                // rebuilt from the record's original amounts.
                mConfigTextDate.setmRunnable(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            dateTime = (Long) mLayoutDate.getTag();
                            mMapChildInfo = mBusiness.D_GetRecvChildInfo(mContractState, dateTime);
                            //表示时间有改变，需要重新请求物料列表
                            isDate = true;
                            TaskDrugInit task = new TaskDrugInit();
                            task.execute();
                            MConfigText mConfigText = new MConfigText();
                            mConfigText.setImageID(0);
                            // Feed age is shown as 0 when no child info exists for the date.
                            mConfigText.setView(Integer.toString(mMapChildInfo != null && !mMapChildInfo.isEmpty() ? (Integer) mMapChildInfo.get("feedAge") : 0));
                            mLayoutFeedAge.setConfig(mConfigText);
                            // Repaints the rows at once so their prices follow the new date; the
                            // stock refresh arrives later from TaskDrugInit.
                            adapter4Food.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                mConfigTextDate.setImageID(1);
                mConfigTextDate.setView(lTime);
                mLayoutDate.setConfig(mConfigTextDate);

                // 合同信息
                MConfigText configText = new MConfigText();
                configText.setImageID(0);
                configText.setView(mContractInfo.getBatchCode());
                mLayoutContract.setConfig(configText);

                // 品种
                String strIDTmp = mContractInfo.getVarietyid();
                String strChildName = mMapChildType.get(strIDTmp);
                configText = new MConfigText();
                configText.setImageID(0);
                configText.setView(strChildName);
                mLayoutChildType.setConfig(configText);

                //日龄
                MConfigText mConfigText = new MConfigText();
                mConfigText.setImageID(0);
                mConfigText.setView(Integer.toString(mMapChildInfo != null && !mMapChildInfo.isEmpty() ? (Integer) mMapChildInfo.get("feedAge") : 0));
                mLayoutFeedAge.setConfig(mConfigText);

                // 存栏数
                configText = new MConfigText();
                configText.setImageID(0);
                configText.setView(mContractState.getSitem005());
                mLayoutLiveNumber.setConfig(configText);


                // 备注
                String strRemark = receiveDrugBean.getRemark();
                mEdittextRemark.setText(strRemark);

                mButtonSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A non-null builder means the confirmation dialog is already open.
                        if (mBuilder != null) {
                            return;
                        }
                        showWaitingDialog(false);
                        if (!isForm()) {
                            hideWaitingDialog();
                            return;
                        }
                        hideWaitingDialog();
                        mBuilder = new AlertDialog.Builder(mBaseContext);
                        mBuilder.setTitle(getString(R.string.static_remind))
                                .setMessage(getString(R.string.static_remind_save_info))
                                .setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mBuilder = null;
                                        // The button stays disabled until TaskSubmit's
                                        // onPostExecute runs, so a second tap cannot send the
                                        // record twice.
                                        mButtonSubmit.setFocusable(false);
                                        mButtonSubmit.setEnabled(false);
                                        TaskSubmit task = new TaskSubmit();
                                        task.execute();
                                    }
                                })
                                .setNegativeButton(getString(R.string.static_no), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mBuilder = null;
                                    }
                                }).setCancelable(false).create().show();
                    }
                });
                configTextMoney = new MConfigText();
                configTextMoney.setImageID(0);
                // Starts from the record's stored total cost; initMoney replaces it once
                // TaskDrugInit has loaded stock.
                configTextMoney.setView(receiveDrugBean.getTotalcost());
                layout_total_money.setConfig(configTextMoney);

                // 图片选择框
                mGridViewPhoto.setOnItemClickListener(new OnItemClickListener4Photo());

                mAdapter4Photo = new Adapter4PhotoAdd(ReceiveDrugToFarmerEditActivity.this);
                mGridViewPhoto.setAdapter(mAdapter4Photo);
                List<PictureInfo> listGridView = new ArrayList<PictureInfo>();

                PictureInfo item = new PictureInfo();
                if (mListPhoto1 != null) {
                    listGridView.addAll(mListPhoto1);
                }
                listGridView.add(item);
                mAdapter4Photo.setData(listGridView);

                // 饲料选择框
                List<StockDrugUser> listData = new ArrayList<StockDrugUser>();
                adapter4Food = new Adapter4Food(ReceiveDrugToFarmerEditActivity.this);

                // mListStockDrug is still empty here because this task only fills the map, so the
                // list starts blank until TaskDrugInit fills it.
                if (NullUtil.isNotNull(mListStockDrug)) {
                    for (StockDrugUser Y_StockDrugUser : mListStockDrug) {
                        String key = Y_StockDrugUser.getSuplierid() + C_SEPERATOR_4_MAP + Y_StockDrugUser.getProducerid() + C_SEPERATOR_4_MAP + Y_StockDrugUser.getFeedid();
                        Double dRecvNumber = mMapRecvNumberMax.get(key);
                        if (dRecvNumber != null && dRecvNumber > 0) {
                            listData.add(Y_StockDrugUser);
                        }
                    }
                }
                adapter4Food.setData(listData);
                mListViewReceiveDrug.setAdapter(adapter4Food);

                // Queued only after adapter4Food exists, since TaskDrugInit's onPostExecute writes
                // into it.
                TaskDrugInit task = new TaskDrugInit();
                task.execute();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }

        }
    }

}
