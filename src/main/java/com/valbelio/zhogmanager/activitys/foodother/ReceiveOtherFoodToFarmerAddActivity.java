/*
 * Records that a farmer's contract batch received other materials from a warehouse, with photos,
 * and saves the record through the business layer. onCreate binds the views, reads the feeder and
 * contract IDs from the intent, then starts TaskInit, which loads stock, price history, batch data
 * and warehouses and wires every control. The user picks a warehouse, adds materials through
 * TaskSearchDrug into drugList and mMapStockDrug, and types quantities that each row's watcher
 * stores in mMapRecvNumber by feed ID; initMoney then redraws the total. Changing the date
 * reprices the rows through TaskRefreshList, and submitting runs isForm, a confirm dialog, then
 * TaskSubmit.
 */
package com.valbelio.zhogmanager.activitys.foodother;

import android.app.Activity;
import android.content.Context;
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
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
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
import com.valbelio.zhogmanager.entity.RecvChildTotal4Feeder_Y;
import com.valbelio.zhogmanager.entity.RecvDrugRecord4FeederItem_Y;
import com.valbelio.zhogmanager.entity.RecvDrugRecord4Feeder_Y;
import com.valbelio.zhogmanager.entity.RecvDrugTotal4Feeder_Y;
import com.valbelio.zhogmanager.entity.StockDrugUser;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.model.otherfood.HttpResultWarehouseOtherFood;
import com.valbelio.zhogmanager.model.prescription.HttpResultWarehouse;
import com.valbelio.zhogmanager.model.prescription.Warehouse;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.ConvertUtil;
import com.valbelio.zhogmanager.util.ImageUtils;
import com.valbelio.zhogmanager.util.MConfigText;
import com.valbelio.zhogmanager.util.NullUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReceiveOtherFoodToFarmerAddActivity extends BaseActivity {
    /**
     * Intent extra keys. Both IDs have to be supplied, because TaskInit looks up the feeder and
     * the contract with them, and any exception while loading makes the screen close.
     */
    public static final String C_PARAM_INPUT_FEEDER_ID_4_WEB = "feederID4Web";
    public static final String C_PARAM_INPUT_CONTRACT_ID_4_WEB = "contractID4Web";
    /**
     * Photo cap. The grid shows mListPhoto1 plus one trailing add cell, so a tap on that cell at
     * position 9 or later means nine photos already exist, and the pick is refused.
     */
    public static final int C_MAX_PICTURE_NUMBER = 9;
    
    private static final String C_SEPERATOR_4_MAP = "<-->";
    
    private ImageView mImageViewLeft = null;
    private TextView mTextViewCaption = null;
    private TextView textView_photo = null;
    private TextLatout mLayoutDate = null;
    private TextLatout mLayoutContract = null;
    private TextLatout mLayoutLiveNumber = null;
    private TextLatout layout_total_money = null;
    private TextLatout mLayoutChildType = null;
    private EditText mEdittextRemark = null;
    private Button mButtonSubmit = null;
    private NoScrollGridview mGridViewPhoto = null;
    private IBusiness mBusiness = null;
    /**
     * Destination file for a captured or album photo, named from SystemClock.elapsedRealtime with
     * a .123 suffix. The non-6655 branch of onActivityResult checks or fills it, then hands it to
     * TaskDealPhoto.
     */
    private File mFilePhoto = null;
    private Adapter4PhotoAdd mAdapter4Photo = null;
    private FeederInfoTotal mFeederTotal = null;
    private ContractTotal mContractTotal = null;
    private List<StockDrugUser> mListStockDrug = null;
    /**
     * Feed ID to the material entry chosen from a search. A key already present makes the search
     * dialog refuse the same material again. isForm, initMoney and TaskSubmit read stock, price
     * and identity fields from these entries.
     */
    private Map<String, StockDrugUser> mMapStockDrug = new HashMap<String, StockDrugUser>();
    /**
     * Feed ID to the quantity typed in that material's row, written by the row's TextWatcher.
     * Blank input stores 0, and entries at 0 or below are skipped when totalling and submitting.
     */
    private Map<String, Double> mMapRecvNumber = new HashMap<String, Double>();
    private MConfigText mConfigTextDate = null;
    /**
     * Day count read from server config in TaskInit; it defaults to "0" when absent and is used to
     * shift mAwardDate.
     */
    private String mBeforeDay = null;
    private String mFeederID4AppInput = null;
    private String mContractID4AppInput = null;
    /**
     * Set by the photo option chosen. In onActivityResult's non-6655 branch, true means mFilePhoto
     * already holds the camera output, and false means the album image must first be copied into
     * it.
     */
    private boolean mTakePicture = true;
    private long mAwardDate = 0;
    private TextLatout mLayoutFeedAge = null;
    /**
     * Batch age data computed for a date. The code reads its "feedAge" entry and shows that value
     * minus one.
     */
    private Map<String, Object> mMapChildInfo = null;
    /**
     * Carry-over lock time loaded in TaskInit; isForm rejects any chosen date earlier than it.
     */
    private long lLockDate = 0;
    /**
     * Chosen date and trimmed remark, captured by isForm and read by TaskSubmit, so isForm has to
     * pass before TaskSubmit runs.
     */
    private Long mDate = null;
    private String mRemark = null;

    private TextLatout layout_warehouse;
    private MConfigText mConfigWarehouse;
    private List<Option> wareHoseOptions;
    private Option wareHoseOption;
    /**
     * Currently selected warehouse. Until TaskInit sets it from the first warehouse returned, the
     * search button refuses to run.
     */
    private String wareHouseId;
    private String wareHouseName;
    /**
     * Contract ID kept from TaskInit and sent with every material search.
     */
    private String mContractInfoId;
    private EditText editText_drugName;
    private ImageView imageView_search_drugName;
    private NoScrollListview listView;

    /**
     * Search results as options, built in the same order as the response list, so the dialog's
     * selected index also indexes that response.
     */
    private List<Option> drugOptionList;

    /**
     * Date sent with material searches and price refreshes. It starts as the device clock in
     * TaskInit and then follows the date picker.
     */
    private Long dateTime;

    /**
     * Non-null while the save confirmation is open, so a second tap on submit is ignored until Yes
     * or No clears it.
     */
    private AlertDialog.Builder mBuilder;

    /**
     * Config of the total-amount field, created in TaskInit and rewritten by initMoney.
     */
    private MConfigText configTextMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any failure while binding views or starting initialisation closes the screen rather than
        // leaving it half set up.
        try {
            setContentView(R.layout.activity_receive_other_food_to_farmer_edit);

            mImageViewLeft = (ImageView) findViewById(R.id.imageView_left);
            mTextViewCaption = (TextView) findViewById(R.id.textView_caption);
            textView_photo = (TextView) findViewById(R.id.textView_photo);
            textView_photo.setText("上传照片");
            mLayoutDate = (TextLatout) findViewById(R.id.layout_date);
            mLayoutContract = (TextLatout) findViewById(R.id.layout_contract);
            mLayoutLiveNumber = (TextLatout) findViewById(R.id.layout_live_number);
            layout_total_money = (TextLatout) findViewById(R.id.layout_total_money);
            mLayoutChildType = (TextLatout) findViewById(R.id.layout_child_type);
            mLayoutFeedAge = (TextLatout) findViewById(R.id.layout_feed_age);
            mGridViewPhoto = (NoScrollGridview) findViewById(R.id.gridView_photo);
            mEdittextRemark = (EditText) findViewById(R.id.editText_remark);
            mButtonSubmit = (Button) findViewById(R.id.button_submit);

            // Both IDs come from the caller through the extras named by the constants above; a
            // missing extra yields a null ID.
            Intent _intent = this.getIntent();
            mFeederID4AppInput = _intent.getStringExtra(C_PARAM_INPUT_FEEDER_ID_4_WEB);
            mContractID4AppInput = _intent.getStringExtra(C_PARAM_INPUT_CONTRACT_ID_4_WEB);

            mBusiness = MBusinessManager.getInstance();

            layout_warehouse = (TextLatout) findViewById(R.id.layout_warehouse);
            mConfigWarehouse = new MConfigText();
            wareHoseOptions = new ArrayList<>();
            wareHoseOption = new Option();

            editText_drugName = (EditText) findViewById(R.id.editText_drugName);
            imageView_search_drugName = (ImageView) findViewById(R.id.imageView_search_drugName);

            listView = (NoScrollListview) findViewById(R.id.listView);

            // Started last because its onPreExecute sets listeners on views bound above. The photo
            // list, the adapters and the submit handler exist only after it finishes.
            new TaskInit().execute();
        } catch (Exception e) {
            e.printStackTrace();
            this.finish();
        }
    }

    /******************************************************************************/
    /*
     * 事件定义
     */
    private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener {
        /**
         * The adapter's last cell is the add placeholder appended after the real photos, so every
         * position below it maps directly into mListPhoto1.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (mAdapter4Photo.isLast(position)) {
                // Example: with nine photos the placeholder sits at position 9, which meets the
                // limit, so the maximum-photos toast is shown.
                if (position >= C_MAX_PICTURE_NUMBER) {
                    Toast.makeText(ReceiveOtherFoodToFarmerAddActivity.this, ReceiveOtherFoodToFarmerAddActivity.this.getString(R.string.static_photo_max), Toast.LENGTH_SHORT)
                            .show();

                    return;
                }

                // Offers camera or album. Both choices launch with request code 6655, whose result
                // onActivityResult reads as a PictureSelector list and passes to TaskPhoto.
                showOption4Picture(parent,
                        // 拍照
                        new Runnable() {
                            @Override
                            public void run() {
                                mTakePicture = true;

                                // Each choice prepares a fresh file named by the elapsed-realtime
                                // clock, so repeated picks do not overwrite one another.
                                mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));

                                takePhoto_new(6655, mFilePhoto.getPath());
                            }
                        },
                        // 从相册中选择照片
                        new Runnable() {
                            @Override
                            public void run() {
                                mTakePicture = false;

                                mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));

                                setPhotoCount(mListPhoto1);

                                getPhotoFromAlbum_new(6655);
                            }
                        }
                );
            } else {
                // Tapping an existing photo offers cancel, view or delete. The button labelled
                // cancel is the positive one, and it does nothing.
                new AlertDialog.Builder(ReceiveOtherFoodToFarmerAddActivity.this)
                        .setTitle(getString(R.string.alert_title_prompt))
                        .setMessage(getString(R.string.alert_message_photo))
                        .setPositiveButton(getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setNeutralButton(getString(R.string.alert_button_show), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // position is a real photo index here, since the placeholder cell
                                // takes the other branch.
                                PictureInfo _info = mListPhoto1.get(position);

                                Intent _intent = new Intent(ReceiveOtherFoodToFarmerAddActivity.this, ShowPictureActivity.class);
                                _intent.putExtra("picture", _info.getPath());
                                startActivity(_intent);
                            }
                        })
                        .setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // After removal, the grid data is rebuilt as the remaining photos
                                // plus a fresh placeholder, which keeps the add cell last.
                                mListPhoto1.remove(position);

                                List<PictureInfo> _list = new ArrayList<PictureInfo>();
                                PictureInfo _pictureInfo = new PictureInfo();

                                if (mListPhoto1 != null) {
                                    _list.addAll(mListPhoto1);
                                }

                                _list.add(_pictureInfo);

                                mAdapter4Photo.setData(_list);
                            }
                        })
                        .show();
            }
        }
    }

    /******************************************************************************/

    /******************************************************************************/
    /**
     * 表单验证
     *
     * @return - true - 表单数据正确
     * - false - 表单数据非法
     */
    public boolean isForm() {
        //日期
        Object _objDate = mLayoutDate.getTag();
        // The date field holds its chosen time as a Long tag; no tag means no date has been
        // picked.
        if (_objDate == null) {
            Toast.makeText(this, getString(R.string.static_input_data), Toast.LENGTH_SHORT).show();

            return false;
        }
        mDate = (Long) _objDate;

        //检查是否已结转
        if (mDate < lLockDate) {
            Toast.makeText(this, mBusiness.DateLong2String("yyyy-MM-dd", lLockDate) + "之前已结转,无法进行操作", Toast.LENGTH_SHORT).show();

            return false;
        }
        
        mRemark = mEdittextRemark.getText().toString().trim();

        // Debug logging of the keys held in both maps before the stock check.
        for (String _strFeedIdKey1 : mMapRecvNumber.keySet()) {
            Log.i("=====", "mMapRecvNumber: " + _strFeedIdKey1);
        }
        for (String _strFeedIdKey2 : mMapStockDrug.keySet()) {
            Log.i("=====", "mMapStockDrug: " + _strFeedIdKey2);
        }
        
        boolean _bHasData = false;
        //库存验证
        for (String _strFeedIdKey : mMapRecvNumber.keySet()) {
            Double _dRecvNumber = mMapRecvNumber.get(_strFeedIdKey);
            
            StockDrugUser _stockDrug = mMapStockDrug.get(_strFeedIdKey);
            String _strLeftAmount = _stockDrug.getLeftamount();
            double _dLeftAmount = 0D;
            if (_strLeftAmount == null || _strLeftAmount.isEmpty()) {
                _dLeftAmount = 0D;
            } else {
                _dLeftAmount = ConvertUtil.strToDouble(_strLeftAmount);
            }
            
            // Any positive quantity marks the form as having data; rows left at 0 or blank do not
            // count.
            if (_dRecvNumber > 0) {
                _bHasData = true;
            }
            
            if (_dRecvNumber != null && _dRecvNumber > _dLeftAmount) {
                Toast.makeText(mContext, getString(R.string.static_input_number_no_stock), Toast.LENGTH_SHORT).show();

                return false;
            }
        }
        
        // Checks run in this order: date, lock, stock, quantity present, photos. The first failure
        // shows its toast and returns false.
        if (!_bHasData) {
            Toast.makeText(this, "请填写领用信息", Toast.LENGTH_SHORT).show();
            
            return false;
        }

        //照片
        if (mListPhoto1 == null || mListPhoto1.isEmpty()) {
            Toast.makeText(this, getString(R.string.static_upload_photos), Toast.LENGTH_SHORT).show();

            return false;
        }

        return true;
    }
    
    /**
     * Recomputes the total from positive quantities times each entry's getPrice value, not the
     * history picking price shown in the row. Example: 4 at price 2.5 plus 3 at price 1 gives 13.
     * It is called after quantity edits, deletes, warehouse switches and refreshes.
     */
    private void initMoney() {
        double number = 0.00;

        for (String _strKey : mMapRecvNumber.keySet()) {
            Double _dRecvNumber = mMapRecvNumber.get(_strKey);

            if (_dRecvNumber == null || _dRecvNumber <= 0) {
                continue;
            }

            //兽药
            StockDrugUser _recvDrug = mMapStockDrug.get(_strKey);
            double dPrice = ConvertUtil.strToDouble(_recvDrug.getPrice());

            number+=dPrice * _dRecvNumber;
        }

        configTextMoney.setView(ConvertUtil.doubleToStr(number));
        layout_total_money.setConfig(configTextMoney);
    }
    
    /**
     * Request 6655 carries PictureSelector picks. Any other request code goes through the
     * single-file path, which checks mTakePicture.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            if (requestCode == 6655) {
                // No data means the picker was left without choosing, so nothing changes.
                if (data == null) return;

                // fileList1 is refilled with one File per selected media path. It is then passed
                // to TaskPhoto together with the photo adapter and a "drug" tag.
                fileList1.clear();
                List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia image : images) {
                    fileList1.add(new File(image.getPath()));
                }

                new TaskPhoto().execute(requestCode, fileList1, mAdapter4Photo, "drug");
            } else {
                // Other request codes need RESULT_OK. Camera output must also exist as a regular
                // file before it is processed.
                if (resultCode != Activity.RESULT_OK) return;

                if (mTakePicture) {
                    if (mFilePhoto == null) return;
                    if (!mFilePhoto.exists()) return;
                    if (!mFilePhoto.isFile()) return;
                } else {
                    // Album choice: the image Uri is resolved to a file path through the
                    // MediaStore DATA column, and that file is copied into mFilePhoto.
                    Uri selectedImage = ImageUtils.getUri(this, data);
                    String srcPath = null;

                    String[] filePathColumn = {MediaStore.Images.Media.DATA};

                    Cursor cursor = managedQuery(selectedImage, filePathColumn, null, null, null);
                    if (cursor != null) {
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        srcPath = cursor.getString(column_index);

                        MTool.copyFile(srcPath, mFilePhoto.getAbsolutePath());

                        // managedQuery leaves the cursor to the activity to manage, so it is
                        // closed by hand only below API 14.
                        if (Build.VERSION.SDK_INT < 14) {
                            cursor.close();
                        }
                    }
                }

                // The request code travels to TaskDealPhoto. It appends the photo for 6655 and
                // otherwise uses the code as the index to replace.
                TaskDealPhoto _taskDealPhoto = new TaskDealPhoto();
                _taskDealPhoto.execute(requestCode, mFilePhoto);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 调整照片, 包括：更换名称、转换分辨率
     *
     * @param requestCode - 请求编号
     * @param file        - 图片文件
     * @return - null - 照片调整失败
     * - not null - 照片保存成功后的文件列表
     */
    private class TaskDealPhoto extends AsyncTask<Object, Integer, File> {
        /**
         * Request code from params[0]. A value of 6655 appends the new photo to mListPhoto1; any
         * other value replaces the photo at that index.
         */
        private int mRequestCode = -1;
        /**
         * Name built in the background with the .123 suffix; onPostExecute switches it to .jpg for
         * the stored record.
         */
        private String strPictureName;

        @Override
        protected void onPreExecute() {
            showWaitingDialog(false);
        }

        @Override
        protected File doInBackground(Object... params) {
            File file = null, tempFile = null;

            try {
                mRequestCode = (Integer) params[0];
                tempFile = (File) params[1];

                strPictureName = mBusiness.BuildPhotoName("drug");
                file = mBusiness.BuildPhoto(strPictureName, tempFile);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (tempFile != null && tempFile.isFile() && tempFile.exists()) {
                    tempFile.delete();
                }
            }

            return file;
        }

        @Override
        protected void onPostExecute(File file) {
            // A null file or a missing user throws into the catch, so the photo is quietly dropped
            // after the waiting dialog has been hidden.
            try {
                hideWaitingDialog();

                if (file == null) {
                    throw new Exception("param file is invalie");
                }

                UserInfo _userInfo = mBusiness.GetUserInfo();
                if (_userInfo == null) {
                    throw new Exception("user info is invalid");
                }

                // Only the recorded name changes from .123 to .jpg; the path stays that of the
                // file BuildPhoto returned.
                strPictureName = strPictureName.replace(".123", ".jpg");

                String _strPath = file.getAbsolutePath();
                PictureInfo _pictureInfo = new PictureInfo();
                _pictureInfo.setUserID4App(_userInfo.getUserID4App());
                _pictureInfo.setName(strPictureName);
                _pictureInfo.setPath(_strPath);
                if (mRequestCode == 6655) {
                    mListPhoto1.add(_pictureInfo);
                } else {
                    mListPhoto1.set(mRequestCode, _pictureInfo);
                }

                // Grid data is again the photo list plus a trailing placeholder, so the add cell
                // stays last.
                List<PictureInfo> _list = new ArrayList<PictureInfo>();
                PictureInfo _pictureInfoTemp = new PictureInfo();
                if (mListPhoto1 != null) {
                    _list.addAll(mListPhoto1);
                }
                _list.add(_pictureInfoTemp);

                mAdapter4Photo.setData(_list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /******************************************************************************/
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases view, data and state references after the base class has torn down.
        mImageViewLeft = null;
        mTextViewCaption = null;
        mLayoutDate = null;
        mLayoutContract = null;
        mLayoutLiveNumber = null;
        mLayoutChildType = null;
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
        mBeforeDay = null;
        mFeederID4AppInput = null;
        mContractID4AppInput = null;
        mTakePicture = true;
        mAwardDate = 0;
        mLayoutFeedAge = null;
        mMapChildInfo = null;
        lLockDate = 0;
    }

    /**
     * 初始化页面基本信息: 标题, 左键盘绑定, 日期选择框，基础信息(批次号，肉鸡品种，饲养时间)
     */
    private class TaskInit extends AsyncTask<Void, Integer, Boolean> {
        private Boolean mTemp = true;
        /**
         * Child type ID to name, used to show the batch's variety.
         */
        private Map<String, String> mMapChildType = null;
        private ContractInfo mContractInfo = null;
        private ContractState mContractState = null;
        /**
         * Warehouse list for the feeder, fetched in the background and applied to the picker on
         * the UI thread.
         */
        private HttpResultWarehouse httpResultWarehouse;

        /**
         * Runs on the UI thread before loading. It shows the waiting dialog, sets the caption, and
         * wires the back and search buttons.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            try {
                showWaitingDialog(false);
                mTextViewCaption.setText("新增其他物料领用");

                mImageViewLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

                imageView_search_drugName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reset before each search. If nothing is found, drugPosition stays -1 and
                        // confirming adds nothing; a non-empty result sets it to 0.
                        drugPosition = -1;
                        // 模糊查询函数
                        if (TextUtils.isEmpty(wareHouseId)) {
                            Toast.makeText(mBaseContext, "请先选择仓库", Toast.LENGTH_SHORT).show();
                        } else {
                            new TaskSearchDrug().execute();

                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();

                // Cancelling makes AsyncTask call onCancelled instead of onPostExecute, so the
                // dialog has to be hidden here.
                cancel(true);

                hideWaitingDialog();
            }
        }

        /**
         * Background load in a fixed order: lock time, stock and price downloads, feeder, contract
         * total, contract state, child info, config, warehouses, photo list, child types. Later
         * steps use earlier results. Any exception returns false, which closes the screen.
         */
        @Override
        protected Boolean doInBackground(Void... params) {
            boolean bret = true;

            try {
                // Lock time comes from the shared lock-time map under key "20"; a missing entry
                // throws and fails the load.
                lLockDate = MSystemSetting.C_MAP_LOCK_TIME.get("20").longValue();
                //加载原始的物料数据，包括库存
                mBusiness.H_DownloadStockDrugUser();
                mBusiness.H_DownloadMaterielPriceHistory();

                //基本信息，肉禽信息
                mFeederTotal = mBusiness.D_GetFeederByFeederID(mFeederID4AppInput);

                //批次肉禽信息
                mContractTotal = mBusiness.D_GetContractTotal(mContractID4AppInput);

                //批次信息
                mContractInfo = mContractTotal.getContractInfo();
                // Kept for TaskSearchDrug, which sends it with each search.
                mContractInfoId = mContractInfo.getId();

                //批次进度
                mContractState = mBusiness.D_GetContractState(mContractInfo.getId());

                //子代信息
                mMapChildInfo = mBusiness.D_GetRecvChildInfo(mContractState, MTimeManager.getCurrentTime(ReceiveOtherFoodToFarmerAddActivity.this).longValue());

                // The search and refresh date starts at the device clock, while the picker starts
                // at MTimeManager's time.
                dateTime = System.currentTimeMillis();
                mAwardDate = mContractInfo.getAwardDate();

                String _strDstatus = String.format("%s-D-SJ", "SY");
                mBeforeDay = mBusiness.GetConfigFromServer(_strDstatus);

                // A missing day setting falls back to "0" before it is used to shift the award
                // date.
                if (mBeforeDay == null || mBeforeDay.isEmpty()) {
                    mBeforeDay = "0";
                }

                mAwardDate = mBusiness.GetTodayBeforeDAta(mBeforeDay, mAwardDate);

                httpResultWarehouse = mBusiness.getWarehousesOtherFood(mFeederID4AppInput);
                //照片列表
                mListPhoto1 = new ArrayList<PictureInfo>();

                //类型
                mMapChildType = new HashMap<String, String>();
                List<Option> _listChildType = mBusiness.Y_GetChildTypeList();
                // An empty or null type list leaves the map empty, and the variety field then
                // shows nothing.
                if (_listChildType != null && !_listChildType.isEmpty()) {
                    for (Option _child : _listChildType) {
                        mMapChildType.put(_child.getId(), _child.getName());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

                bret = false;
            }

            return bret;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);

            try {
                // A failed load shows the failure toast and closes the screen.
                if (aBoolean == null || !aBoolean) {
                    Toast.makeText(ReceiveOtherFoodToFarmerAddActivity.this, R.string.upload_defeat, Toast.LENGTH_SHORT).show();
                    finish();

                    return;
                }

                // The adapter is given drugList itself. Later code mutates that list and then
                // calls setData to redraw.
                adapter = new Adapter(mActivity_2);
                adapter.setData(drugList);
                listView.setAdapter(adapter);

                // When the request succeeds and returns warehouses, the first becomes the default
                // and every warehouse becomes a picker option. An empty list only shows a toast
                // and leaves no warehouse selected.
                if (httpResultWarehouse.isResult()) {
                    if (httpResultWarehouse.getData() == null || httpResultWarehouse.getData().isEmpty()) {
                        Toast.makeText(mContext, "获取仓库失败", Toast.LENGTH_SHORT).show();
                    } else {
                        wareHouseId = httpResultWarehouse.getData().get(0).getId();
                        wareHouseName = httpResultWarehouse.getData().get(0).getWname();

                        wareHoseOption.setId(wareHouseId);
                        wareHoseOption.setName(wareHouseName);

                        for (Warehouse item : httpResultWarehouse.getData()) {
                            Option option = new Option();
                            option.setName(item.getWname());
                            option.setId(item.getId());
                            wareHoseOptions.add(option);
                        }

                        // Picking a warehouse while materials are listed asks first. Yes switches
                        // warehouse and clears the list, both maps and the total; No puts the
                        // previous name back on the field. With no materials listed, the switch is
                        // silent.
                        mConfigWarehouse.setCallback(new TextLatout.Callback() {
                            @Override
                            public void callback(final Option option) {
                                if (NullUtil.isNotNull(drugList)) {
                                    AlertDialog alertDialog = new AlertDialog.Builder(mBaseContext)
                                            .setTitle(getString(R.string.static_remind))
                                            .setMessage("更换仓库会将物料信息全部清空，您确认要更换仓库吗？")
                                            .setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    wareHoseOption = option;
                                                    wareHouseId = wareHoseOption.getId();
                                                    wareHouseName = wareHoseOption.getName();

                                                    drugList.clear();
                                                    adapter.setData(drugList);
                                                    mMapRecvNumber.clear();
                                                    mMapStockDrug.clear();

                                                    initMoney();
                                                }
                                            }).setNegativeButton(getString(R.string.static_no), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // The picker already shows the new name, so the old
                                                    // option's name is written back.
                                                    mConfigWarehouse.setView(wareHoseOption.getName());
                                                    layout_warehouse.setConfig(mConfigWarehouse);
                                                }
                                            })
                                            .setCancelable(false)
                                            .create();

                                    alertDialog.show();
                                } else {
                                    wareHoseOption = option;
                                    wareHouseId = wareHoseOption.getId();
                                    wareHouseName = wareHoseOption.getName();
                                }
                            }
                        });
                        mConfigWarehouse.setImageID(2);
                        mConfigWarehouse.setmListData(wareHoseOptions);
                        mConfigWarehouse.setView(wareHouseName);
                        layout_warehouse.setConfig(mConfigWarehouse);
                    }
                }

                //日期选择框
                Calendar _calendar = Calendar.getInstance();
                long lCurrentTime = MTimeManager.getCurrentTime(ReceiveOtherFoodToFarmerAddActivity.this);

                _calendar.setTimeInMillis(lCurrentTime);

                mConfigTextDate = new MConfigText();
                mConfigTextDate.setmRunnable(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // On a new date, child info is recomputed and the feed age redrawn,
                            // and any listed materials are repriced by TaskRefreshList.
                            dateTime = (Long) mLayoutDate.getTag();

                            //重新计算，子代信息
                            mMapChildInfo = mBusiness.D_GetRecvChildInfo(mContractState, dateTime.longValue());

                            MConfigText _config = new MConfigText();
                            _config.setImageID(0);
                            int _iAge = 0;
                            if (mMapChildInfo != null && !mMapChildInfo.isEmpty()) {
                                // feedAge is shown minus one. Example: 10 shows 9, and no child
                                // info shows -1.
                                _iAge = (Integer) mMapChildInfo.get("feedAge");
                            }
                            _config.setView(Integer.toString(_iAge - 1));
                            mLayoutFeedAge.setConfig(_config);

                            if (NullUtil.isNotNull(drugList)) {
                                new TaskRefreshList().execute();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                mConfigTextDate.setView(lCurrentTime);
                mConfigTextDate.setImageID(1);
                mLayoutDate.setConfig(mConfigTextDate);

                //批次号
                MConfigText _configText = new MConfigText();
                _configText.setImageID(0);
                _configText.setView(mContractInfo.getBatchCode());
                mLayoutContract.setConfig(_configText);

                //品种
                String _strVariety = mContractInfo.getVarietyid();
                // Variety ID is mapped to its name; an unknown ID gives null.
                String _strChildType = mMapChildType.get(_strVariety);
                _configText = new MConfigText();
                _configText.setImageID(0);
                _configText.setView(_strChildType);
                mLayoutChildType.setConfig(_configText);

                //饲养日龄
                _configText = new MConfigText();
                _configText.setImageID(0);
                int _iFeedAge = 0;
                if (mMapChildInfo != null && !mMapChildInfo.isEmpty()) {
                    // Same minus-one rule as in the date callback.
                    _iFeedAge = (Integer) mMapChildInfo.get("feedAge");
                }
                _configText.setView(Integer.toString(_iFeedAge - 1));
                mLayoutFeedAge.setConfig(_configText);

                //批次肉禽数量
                _configText = new MConfigText();
                _configText.setImageID(0);
                _configText.setView(mContractState.getSitem005());//实际进雏数量
                mLayoutLiveNumber.setConfig(_configText);

                //合计金额
                configTextMoney = new MConfigText();
                configTextMoney.setImageID(0);
                // The total starts at 0 until a quantity is typed.
                configTextMoney.setView("0");
                configTextMoney.setfTextSize(16.0F);
                layout_total_money.setConfig(configTextMoney);

                //提交按钮
                mButtonSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An open confirmation blocks re-entry. Validation runs before the dialog,
                        // so an invalid form never reaches it.
                        if (mBuilder != null) {
                            return;
                        }

                        if (!isForm()) {
                            return;
                        }

                        mBuilder = new AlertDialog.Builder(mBaseContext);
                        mBuilder.setTitle(getString(R.string.static_remind))
                                .setMessage(getString(R.string.static_remind_save_info))
                                .setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The button stays disabled while TaskSubmit runs;
                                        // TaskSubmit's onPostExecute re-enables it in finally.
                                        mButtonSubmit.setFocusable(false);
                                        mButtonSubmit.setEnabled(false);

                                        mBuilder = null;

                                        new TaskSubmit().execute();
                                    }
                                })
                                .setNegativeButton(getString(R.string.static_no), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mBuilder = null;
                                    }
                                })
                                .setCancelable(false)
                                .create()
                                .show();
                    }
                });

                //照片显示
                mGridViewPhoto.setOnItemClickListener(new OnItemClickListener4Photo());
                // The grid starts with just the add placeholder, since mListPhoto1 was created
                // empty.
                mAdapter4Photo = new Adapter4PhotoAdd(ReceiveOtherFoodToFarmerAddActivity.this);
                mGridViewPhoto.setAdapter(mAdapter4Photo);

                List<PictureInfo> _list = new ArrayList<PictureInfo>();
                PictureInfo _pictureInfo = new PictureInfo();

                if (mListPhoto1 != null) {
                    _list.addAll(mListPhoto1);
                }

                _list.add(_pictureInfo);

                mAdapter4Photo.setData(_list);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }


    /**
     * 提交本次领用信息
     */
    private class TaskSubmit extends AsyncTask<Void, Integer, Boolean> {
        /**
         * mFreightAmount and mTolls are left null and written to the record as such.
         */
        private String mChildNumber = null;
        private String mChildNumberAdd = null;
        private String mFreightAmount = null;
        private String mTolls = null;
        private MResult<Void> resultData;
        private ContractState mContractState = null;
        /**
         * Child info at the chosen date, set only when the batch has child records.
         */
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
            Boolean _bRet = true;

            try {
                ContractInfo _contractInfo = mContractTotal.getContractInfo();
                // Contract state is reloaded at submit time rather than reusing TaskInit's copy.
                mContractState = mBusiness.D_GetContractState(_contractInfo.getId());

                List<RecvChildTotal4Feeder_Y> list = mBusiness.Y_GetRecvChildRecordListByContractID(mContractState.getContractid());
                if (list != null && !list.isEmpty()) {
                    // mDate was set by isForm, which passed before this task was started.
                    mMapRecvChildInfo = mBusiness.D_GetRecvChildInfo(list, mDate.longValue());
                }

                // Submit time goes into createdAt, while the pick and price dates use the chosen
                // date.
                long lCurrentTime = MTimeManager.getCurrentTime(ReceiveOtherFoodToFarmerAddActivity.this);

                FeederBaseInfo _feederBaseInfo = mFeederTotal.getBaseInfo();

                UserInfo _userInfo = mBusiness.GetUserInfo();
                int iUserID4App = _userInfo.getUserID4App();

                RecvDrugTotal4Feeder_Y _recvDrugTotal = new RecvDrugTotal4Feeder_Y();
                RecvDrugRecord4Feeder_Y _recvDrug = new RecvDrugRecord4Feeder_Y();
                List<RecvDrugRecord4FeederItem_Y> _listRecvDrugItem = new ArrayList<RecvDrugRecord4FeederItem_Y>();

                _recvDrugTotal.setRecord(_recvDrug);
                _recvDrugTotal.setListRecordItem(_listRecvDrugItem);

                // One generated ID serves as the record ID and as every item's reqfeedid, which
                // links them.
                String _strReqFeedID = mBusiness.BuildRecvFoodID4Feeder4Web();
                _recvDrug.setId(_strReqFeedID);
                _recvDrug.setPickdate(mDate);
                _recvDrug.setPricedate(mDate);
                _recvDrug.setAnimal(mBusiness.GetCurrentAnimalType());
                _recvDrug.setMateriel(Integer.toString(50));
                _recvDrug.setFarmerid(_feederBaseInfo.getFeederID());
                _recvDrug.setFarmername(_feederBaseInfo.getName());
                _recvDrug.setContractid(_contractInfo.getId());
                _recvDrug.setBatchcode(_contractInfo.getBatchCode());
                _recvDrug.setWarehouseid(wareHouseId);
                _recvDrug.setWarehousename(wareHouseName);

                double _dRecvNumber = 0;
                double _dPrice = 0;
                double dTotalCost = 0;
                double dTotalCostAmount = 0;
                // Entries at 0, negative or null are skipped, so only typed quantities become
                // items.
                for (String _strKey : mMapRecvNumber.keySet()) {
                    Double _dRecvNumber1 = mMapRecvNumber.get(_strKey);

                    if (_dRecvNumber1 == null || _dRecvNumber1 <= 0) {
                        continue;
                    }

                    //领用信息
                    StockDrugUser _recvDrug1 = mMapStockDrug.get(_strKey);

                    //兽药key
                    String strSuplierid = _recvDrug1.getSuplierid();
                    String strProducerid = _recvDrug1.getProducerid();
                    String strFeedID = _recvDrug1.getFeedid();

                    // Price history is looked up by feed, producer, supplier and chosen date.
                    // Without a history entry, both prices are 0 and the line costs nothing.
                    MaterielPriceHistory _recvDrugPrice = mBusiness.Y_GetMaterielPriceHistory(strFeedID, strProducerid, strSuplierid, mDate);

                    // _dPrice 为领用价，_dRecvNumber 为成本价
                    if (_recvDrugPrice != null) {
                        String _strPrice = _recvDrugPrice.getPickingPrice();
                        if (_strPrice == null || _strPrice.isEmpty()) {
                            _strPrice = "0";
                        }
                        _dPrice = Arith.parseD(_strPrice);

                        String _strCost = _recvDrugPrice.getCostPrice();
                        if (_strCost == null || _strCost.isEmpty()) {
                            _strCost = "0";
                        }
                        _dRecvNumber = Arith.parseD(_strCost);
                    } else {
                        _dPrice = 0;
                        _dRecvNumber = 0;
                    }

                    RecvDrugRecord4FeederItem_Y _recvDrugRecord = new RecvDrugRecord4FeederItem_Y();
                    _recvDrugRecord.setReqfeedid(_strReqFeedID);    //物料需求单号
                    _recvDrugRecord.setMaterielid(_recvDrug1.getMaterielid());    //物料编号
                    _recvDrugRecord.setMaterielname(_recvDrug1.getMaterielname());    //物料名称
                    _recvDrugRecord.setFeedtypeid(_recvDrug1.getFeedtypeid());
                    _recvDrugRecord.setFeedtypename(_recvDrug1.getFeedtypename());
                    _recvDrugRecord.setFeedid(_recvDrug1.getFeedid());    //物料ID
                    _recvDrugRecord.setFeedcode(_recvDrug1.getFeedcode());    //物料编号
                    _recvDrugRecord.setFeedname(_recvDrug1.getFeedname());    //物料名称
                    _recvDrugRecord.setStandard(_recvDrug1.getStandard());    //规格
                    _recvDrugRecord.setProducerid(_recvDrug1.getProducerid());    //生产厂家ID
                    _recvDrugRecord.setProducer(_recvDrug1.getProducer());    //生产厂家
                    _recvDrugRecord.setSuplierid(_recvDrug1.getSuplierid());    //供应商ID
                    _recvDrugRecord.setSuplier(_recvDrug1.getSuplier());    //供应商
                    _recvDrugRecord.setMainunit(_recvDrug1.getMainunit());    //主单位
                    _recvDrugRecord.setSubunit(_recvDrug1.getSubunit());    //辅单位
                    _recvDrugRecord.setConvertunit(_recvDrug1.getConvertunit());    //单位比率
                    _recvDrugRecord.setUserprice(_recvDrug1.getUserprice());    //参考价
                    // Example: quantity 3, picking price 2.5 and cost 2 give amount 3.0000,
                    // totalcost 7.500000 and costamount 6.000000.
                    _recvDrugRecord.setCostprice(String.format("%f", _dRecvNumber));   //成本价
                    _recvDrugRecord.setPrice(String.format("%f", _dPrice));
                    _recvDrugRecord.setAmount(String.format("%.04f", _dRecvNumber1));
                    _recvDrugRecord.setLeftamount(_recvDrug1.getLeftamount());
                    _recvDrugRecord.setTotalcost(String.format("%f", Arith.mul(_dRecvNumber1, _dPrice)));
                    _recvDrugRecord.setCostamount(String.format("%f", Arith.mul(_dRecvNumber1, _dRecvNumber)));

                    // Running totals use the Arith helpers. The header later formats them to two
                    // decimals, so 7.5 becomes 7.50.
                    dTotalCostAmount = Arith.add(dTotalCostAmount, Arith.mul(_dRecvNumber1, _dRecvNumber));

                    dTotalCost = Arith.add(dTotalCost, Arith.mul(_dRecvNumber1, _dPrice));

                    _recvDrugRecord.setFromCheckNum("");
                    _recvDrugRecord.setFromCheckId("");
                    _listRecvDrugItem.add(_recvDrugRecord);
                }

                _recvDrug.setTotalcost(String.format("%.02f", dTotalCost));
                _recvDrug.setCostamount(String.format("%.02f", dTotalCostAmount));

                // Feeding age uses the same minus-one rule as the screen.
                if (mMapRecvChildInfo != null) {
                    // 饲养日龄
                    Integer iFeedingage = null;
                    iFeedingage = (Integer) mMapRecvChildInfo.get("feedAge");
                    if (iFeedingage != null) {
                        iFeedingage = iFeedingage - 1;
                    }
                    _recvDrug.setFeedingage(iFeedingage.toString());
                }

                _recvDrug.setSeedingamount(mContractState.getSitem005());    //数量
                _recvDrug.setPicktype("P10");    //类别
                _recvDrug.setFreightamount(mFreightAmount);            //运费
                _recvDrug.setTolls(mTolls);                            //附加费用
                _recvDrug.setRemark(mRemark);

                _recvDrug.setUserID4App(iUserID4App);
                _recvDrug.setUserid(_userInfo.getUserID());
                _recvDrug.setUsername(_userInfo.getUserName());
                _recvDrug.setCreatedBy(_userInfo.getUserID());
                _recvDrug.setCreatedAt(lCurrentTime);

                // Status comes from server config under a formatted key and defaults to "C10" when
                // absent.
                String _strDstatus = String.format("%s-D-C", "SSY");
                String _strDstatusValue = mBusiness.GetConfigFromServer(_strDstatus);
                if (_strDstatusValue == null || _strDstatusValue.isEmpty()) {
                    _strDstatusValue = "C10";
                }
                _recvDrug.setDstatus(_strDstatusValue);

                _recvDrugTotal.setListPhoto(mListPhoto1);

                //保存入库数据
                resultData = mBusiness.addOrUpdateReceiveOther(_recvDrugTotal);

                if (resultData.getResult()) {
                    mBusiness.savePictures(mListPhoto1);

                    mBusiness.UploadPicture();
                }

                _bRet = resultData.getResult();
            } catch (Exception e) {
                e.printStackTrace();

                _bRet = false;
            }

            return _bRet;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);

            try {
                if (aBoolean != null && aBoolean) {
                    Toast.makeText(ReceiveOtherFoodToFarmerAddActivity.this, "新增成功", Toast.LENGTH_SHORT).show();

                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    String errorDesc = resultData.getErrorDesc();
                    Toast.makeText(ReceiveOtherFoodToFarmerAddActivity.this, errorDesc, Toast.LENGTH_SHORT).show();
                    if ("timeout".equals(errorDesc)) {
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Re-enabled in every case, undoing the disable done before the task started.
                mButtonSubmit.setFocusable(true);
                mButtonSubmit.setEnabled(true);

                hideWaitingDialog();
            }
        }
    }

    /**
     * Rows for the chosen materials, bound to drugList. Each row shows supplier, name, stock,
     * reference price, a quantity input, the row amount and a delete button.
     */
    private class Adapter extends BaseAdapter {
        private Activity mActivity = null;
        private List<StockDrugUser> mListData = null;

        public Adapter(Activity activity) {
            mActivity = activity;
        }

        public void setData(List<StockDrugUser> listData) {
            mListData = listData;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (mListData == null) {
                return 0;
            } else {
                return mListData.size();
            }
        }

        @Override
        public StockDrugUser getItem(int position) {
            StockDrugUser stockDrugUser;

            // A missing list or an out-of-range position yields null instead of throwing.
            try {
                stockDrugUser = mListData.get(position);
            } catch (Exception e) {
                e.printStackTrace();

                stockDrugUser = null;
            }

            return stockDrugUser;
        }

        @Override
        public long getItemId(int position) {
            // Row IDs are not used, so every row reports 0.
            return 0;
        }

        /**
         * Reuses views through the holder. Any exception while binding closes the activity and
         * returns null.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View viewRet = convertView;

            try {
                ViewHolder _viewHolder;

                if (convertView == null) {
                    viewRet = LayoutInflater.from(mActivity).inflate(R.layout.layout_list_send_drug_edit_new, null);

                    _viewHolder = new ViewHolder();

                    _viewHolder.button_delete = (ImageView) viewRet.findViewById(R.id.button_delete);
                    _viewHolder.layoutFactory = (RelativeLayout) viewRet.findViewById(R.id.layout_factory);
                    _viewHolder.layoutStock = (LinearLayout) viewRet.findViewById(R.id.layout_stock);
                    _viewHolder.textViewFactory = (TextView) viewRet.findViewById(R.id.textView_factory);
                    _viewHolder.textViewFoodName = (TextView) viewRet.findViewById(R.id.textView_food_name);
                    _viewHolder.textViewPrice = (TextView) viewRet.findViewById(R.id.textView_price);
                    _viewHolder.textViewStockUnit = (TextView) viewRet.findViewById(R.id.textView_stock_unit);
                    _viewHolder.textViewStockNumber = (TextView) viewRet.findViewById(R.id.textView_stock_number);
                    _viewHolder.textViewInputUnit = (TextView) viewRet.findViewById(R.id.textView_input_unit);
                    _viewHolder.editTextInputNumber = (EditText) viewRet.findViewById(R.id.edittext_input_number);
                    _viewHolder.layoutInput = (EditLatout) viewRet.findViewById(R.id.layout_input);
                    _viewHolder.textView_drug_money_value = (TextView) viewRet.findViewById(R.id.textView_drug_money_value);

                    viewRet.setTag(_viewHolder);
                } else {
                    _viewHolder = (ViewHolder) convertView.getTag();
                }

                StockDrugUser _stockDrug = this.getItem(position);

                //显示厂家信息
                String _strSuplier = _stockDrug.getSuplier();
                String _strSuplierID = _stockDrug.getSuplierid();
                String _strProducerID = _stockDrug.getProducerid();

                String _strFeedID = _stockDrug.getFeedid();

                // In every branch the supplier row ends up visible and carries this row's supplier
                // name.
                if (position == 0) {
                    // 第一个子项肯定显示厂家信息
                    _viewHolder.textViewFactory.setText(_strSuplier);
                    _viewHolder.layoutFactory.setVisibility(View.VISIBLE);
                } else {
                    StockDrugUser _stockDrugUserCompare = this.getItem(position - 1);
                    String _suplierIDCompare = _stockDrugUserCompare.getSuplierid();
                    if (_strSuplierID == null) {
                        _viewHolder.layoutFactory.setVisibility(View.VISIBLE);
                    } else if (_strSuplierID.equalsIgnoreCase(_suplierIDCompare)) {
                        _viewHolder.layoutFactory.setVisibility(View.VISIBLE);
                    } else {
                        _viewHolder.textViewFactory.setText(_strSuplier);
                        _viewHolder.layoutFactory.setVisibility(View.VISIBLE);
                    }
                }
                _viewHolder.textViewFactory.setText(_strSuplier);

                // The stock block is shown only when the price-display function is enabled.
                if (mBusiness.IsFunctionEnable("SY-SHOW-PRICE")) {
                    _viewHolder.layoutStock.setVisibility(View.VISIBLE);
                } else {
                    _viewHolder.layoutStock.setVisibility(View.GONE);
                }
                //饲料名称
                String _strName = _stockDrug.getFeedname();
                _viewHolder.textViewFoodName.setText(_strName);

                //库存
                String _strUnit = _stockDrug.getMainunit();
                String _strNumber = _stockDrug.getLeftamount();
                double _dNumber = 0;
                if (_strNumber != null && !_strNumber.isEmpty()) {
                    _dNumber = ConvertUtil.strToDouble(_strNumber);
                }
                _strUnit = String.format("(%s):", _strUnit);
                _viewHolder.textViewStockUnit.setText(_strUnit);
                _viewHolder.textViewInputUnit.setText("数量" + _strUnit);
                _strNumber = String.format("%.04f", _dNumber);
                _viewHolder.textViewStockNumber.setText(_strNumber);

                //参考单价
                Long _objDate = (Long) mLayoutDate.getTag();

                double _dPrice = 0;
                if (_objDate != null) {
                    MaterielPriceHistory _recvDrugPrice = mBusiness.Y_GetMaterielPriceHistory(_strFeedID, _strProducerID, _strSuplierID, _objDate);
                    if (_recvDrugPrice != null) {
                        String _strPrice = _recvDrugPrice.getPickingPrice();
                        if (_strPrice == null || _strPrice.isEmpty()) {
                            _strPrice = "0";
                        }
                        _dPrice = Arith.parseD(_strPrice);
                    }
                }
                _viewHolder.textViewPrice.setText(String.format("%.02f", _dPrice));

                //领用数量
                _viewHolder.mFeedID = _strFeedID;
                // A previously typed quantity is restored; otherwise the field is cleared so a
                // recycled view does not show another row's value.
                Double _dRecvNumber = mMapRecvNumber.get(_strFeedID);
                if (_dRecvNumber == null) {
                    _viewHolder.editTextInputNumber.setText("");
                } else {
                    _viewHolder.editTextInputNumber.setText(_dRecvNumber.toString());
                }

                ViewHolder viewHolder = _viewHolder;
                // On each edit, blank counts as 0 and the value is stored under this feed ID. The
                // row amount becomes getPrice times quantity, and the total is recomputed.
                // Example: price 3 and input 2 show 6.
                TextWatcher textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        try {
                            String _strValue = s.toString().trim();

                            double _dValue = 0;
                            if (_strValue == null || _strValue.isEmpty()) {
                                _dValue = 0;
                            } else {
                                _dValue = ConvertUtil.strToDouble(_strValue);
                            }

                            // The view now shows another material, so this edit is not applied to
                            // this row's feed ID.
                            if (!TextUtils.equals(_strFeedID, viewHolder.mFeedID)) {
                                return;
                            }

                            mMapRecvNumber.put(_strFeedID, _dValue);
                            double dPrice = ConvertUtil.strToDouble(_stockDrug.getPrice());

                            viewHolder.textView_drug_money_value.setText(ConvertUtil.doubleToStr(dPrice * _dValue));
                            initMoney();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                _viewHolder.layoutInput.setWatCher(textWatcher);

                // 显示该物料的金额
                if (mMapRecvNumber != null) {
                    Double d = mMapRecvNumber.get(_strFeedID);
                    if (mMapRecvNumber.get(_strFeedID) != null) {
                        double dPrice = ConvertUtil.strToDouble(_stockDrug.getPrice());
                        viewHolder.textView_drug_money_value.setText(ConvertUtil.doubleToStr(dPrice * d.doubleValue()));
                    } else {
                        viewHolder.textView_drug_money_value.setText("");
                    }
                } else {
                    viewHolder.textView_drug_money_value.setText("");
                }

                // 显示删除按钮
                _viewHolder.button_delete.setVisibility(View.VISIBLE);
                // Delete removes the quantity and the stock entry, then the list item at this
                // position, and redraws the rows and the total.
                _viewHolder.button_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMapRecvNumber.remove(_strFeedID);
                        mMapStockDrug.remove(drugList.get(position).getFeedid());

                        drugList.remove(position);
                        adapter.setData(drugList);

                        initMoney();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();

                mActivity.finish();

                viewRet = null;
            }

            return viewRet;
        }

        /**
         * Per-row views plus mFeedID, the material currently bound.
         */
        class ViewHolder {
            public RelativeLayout layoutFactory = null;
            public LinearLayout layoutStock = null;
            public TextView textViewFactory = null;
            public TextView textViewFoodName = null;
            public TextView textViewPrice = null;
            public TextView textViewStockUnit = null;
            public TextView textViewStockNumber = null;
            public TextView textViewInputUnit = null;
            public
            TextView textView_drug_money_value = null;
            public EditText editTextInputNumber = null;
            public EditLatout layoutInput = null;
            public ImageView button_delete = null;
            public String mFeedID = null;
        }
    }

    /**
     * Materials added from searches. The list is shared with the adapter and replaced in place by
     * TaskRefreshList.
     */
    private List<StockDrugUser> drugList = new ArrayList<>();
    private Adapter adapter;
    /**
     * Index of the chosen search result; -1 means none.
     */
    private int drugPosition = 0;

    // 模糊查询对话框实现
    private class AdapterSearch extends BaseAdapter {
        /**
         * Single-choice list for search results. index marks the checked row and starts at 0,
         * matching drugPosition after a non-empty search. A tap on the row or on its radio button
         * moves both.
         */
        private Context mcontext = null;
        private List<Option> listData = null;
        private int index = 0;

        public AdapterSearch(Context context, List<Option> Data) {
            mcontext = context;
            listData = Data;
        }

        @Override
        public int getCount() {
            return listData.size();
        }

        @Override
        public Object getItem(int position) {
            return listData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mcontext).inflate(R.layout.layout_list_fuzzy, null, false);
                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.textview_name);
                holder.phone = (TextView) convertView.findViewById(R.id.textview_phone);

                holder.rtn = (RadioButton) convertView.findViewById(R.id.radiobutton_fuzzy);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Option cur = listData.get(position);
            holder.name.setText(cur.getName());
            holder.phone.setVisibility(View.GONE);
            if (index == position) {
                holder.rtn.setChecked(true);
            } else {
                holder.rtn.setChecked(false);
            }

            holder.rtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    index = position;
                    drugPosition = position;

                    notifyDataSetChanged();
                }
            });

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    index = position;
                    drugPosition = position;

                    notifyDataSetChanged();
                }
            });

            return convertView;
        }

        class ViewHolder {
            LayoutInflater layout = null;
            TextView name = null;
            TextView phone = null;
            RadioButton rtn = null;
        }
    }

    private class TaskSearchDrug extends AsyncTask<Void, Integer, Boolean> {
        /**
         * Name typed in the search box, read on the UI thread before the request.
         */
        private String strName;
        private HttpResultWarehouseOtherFood httpResultWarehouseOtherFood;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            try {
                showWaitingDialog(false);

                strName = editText_drugName.getText().toString();
            } catch (Exception e) {
                e.printStackTrace();

                cancel(true);

                hideWaitingDialog();
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean bResult = false;

            try {
                httpResultWarehouseOtherFood = mBusiness.getWarehouseOtherFoodInfo(mContractInfoId, null, wareHouseId, dateTime, strName);
                drugOptionList = new ArrayList<>();
                if (!httpResultWarehouseOtherFood.isResult() || httpResultWarehouseOtherFood.getData() == null || httpResultWarehouseOtherFood.getData().isEmpty()) {
                } else {
                    drugPosition = 0;
                    for (StockDrugUser item : httpResultWarehouseOtherFood.getData()) {
                        Option option = new Option(item.getId(), item.getFeedname());
                        drugOptionList.add(option);
                    }
                }

                bResult = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return bResult;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);

            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(ReceiveOtherFoodToFarmerAddActivity.this);
                TableLayout tableLayout = (TableLayout) getLayoutInflater().inflate(R.layout.layout_dialog_fuzzy, null);
                builder.setView(tableLayout);

                ListView listView = (ListView) tableLayout.findViewById(R.id.list_fuzzy);
                listView.setAdapter(new AdapterSearch(ReceiveOtherFoodToFarmerAddActivity.this, drugOptionList));
                builder.setPositiveButton(getString(R.string.static_ensure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            if (drugPosition >= 0) {
                                StockDrugUser stockDrugUser;
                                // drugPosition indexes the response data directly, because the
                                // options were built from it in order.
                                stockDrugUser = httpResultWarehouseOtherFood.getData().get(drugPosition);

                                // 展示内部页面的数据
                                if (mMapStockDrug.containsKey(stockDrugUser.getFeedid())) {
                                    Toast.makeText(ReceiveOtherFoodToFarmerAddActivity.this, "物料已存在", Toast.LENGTH_LONG).show();
                                } else {
                                    drugList.add(stockDrugUser);
                                    mMapStockDrug.put(stockDrugUser.getFeedid(), stockDrugUser);
                                    adapter.setData(drugList);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                builder.setNegativeButton(getString(R.string.static_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                if (drugOptionList == null || drugOptionList.size() == 0) {
                    Toast.makeText(ReceiveOtherFoodToFarmerAddActivity.this, getString(R.string.static_fuzzy), Toast.LENGTH_LONG).show();
                } else {
                    builder.create().show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }

    /**
     * Re-fetches the listed materials for dateTime after the date changes, and swaps the new data
     * into drugList and mMapStockDrug.
     */
    private class TaskRefreshList extends AsyncTask<Void, Integer, Boolean> {
        private HttpResultWarehouseOtherFood warehouseOtherFoodInfo_uploadprice;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            try {
                showWaitingDialog(false);
            } catch (Exception e) {
                e.printStackTrace();

                cancel(true);

                hideWaitingDialog();
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                warehouseOtherFoodInfo_uploadprice = mBusiness.getWarehouseOtherFoodInfo_uploadprice(dateTime, drugList);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // True only for a non-null response that reports success.
            return warehouseOtherFoodInfo_uploadprice != null && warehouseOtherFoodInfo_uploadprice.isResult();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);

            try {
                // Typed quantities in mMapRecvNumber are kept, so rows whose feed IDs come back
                // pick up their values again, and the total uses the new prices. When NullUtil
                // reports no data, the list is left as it was.
                if (aBoolean) {
                    List<StockDrugUser> data = warehouseOtherFoodInfo_uploadprice.getData();
                    if (NullUtil.isNotNull(data)) {
                        drugList.clear();
                        drugList.addAll(data);

                        mMapStockDrug.clear();
                        for (StockDrugUser drugUser : drugList) {
                            mMapStockDrug.put(drugUser.getFeedid(), drugUser);
                        }

                        adapter.setData(drugList);
                        initMoney();
                    }
                } else {
                    Toast.makeText(mContext, warehouseOtherFoodInfo_uploadprice.getErrorDesc(), Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }
}
