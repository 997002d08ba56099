/*
 * Collects and submits one record of piglets received from a supplier against a contract found by
 * fuzzy search, with photos attached. onCreate binds a thread-pool service and starts TaskInit,
 * which loads the supplier, variety and type lists off the UI thread and wires every listener
 * afterwards. The search button runs an inline task that lists matching contracts in a
 * single-choice dialog. Confirming a contract runs TaskContract, which downloads it and fills the
 * variety, type and age fields. The submit button confirms first, then TaskSubmit validates on the
 * UI thread, uploads, stores locally and queues a photo upload. The tasks share state through
 * fields such as mContractInfo, mPosition and mListPhoto1.
 */
package com.valbelio.zhogmanager.activitys.child;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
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
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.valbelio.mitch.offline.MTimeManager;
import com.valbelio.mitch.service.MThreadPoolService;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.ShowPictureActivity;
import com.valbelio.zhogmanager.adapter.Adapter4PhotoAdd;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.custom.TextLatout;
import com.valbelio.zhogmanager.entity.ContractInfo;
import com.valbelio.zhogmanager.entity.ContractState;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.RecvChildRecord4Factory_Y;
import com.valbelio.zhogmanager.entity.RecvChildTotal4Factory_Y;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.MConfigText;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Form screen whose fields are written both from UI callbacks and from doInBackground threads.
 * Examples are mListChildFactory and the maps in TaskInit, and mContractInfo in TaskContract. The
 * fields are read back on the UI thread in the later onPostExecute steps.
 */
public class RecvChildFromFactoryNoFarmerAddActivity extends BaseActivity {

    /**
     * Set to a new file under MSystemSetting.C_PATH_IMAGE before each camera or album pick. It is
     * named from SystemClock.elapsedRealtime() plus the fixed ".123" extension, which
     * TaskDealPhoto later swaps for ".jpg".
     */
    private File mFilePhoto = null;// 当前影像
    private Adapter4PhotoAdd mAdapter4Photo = null;// 照片适配器
    /**
     * True when the user chose the camera and false when they chose the album. The two runnables
     * in OnItemClickListener4Photo set it.
     */
    private boolean mTakePicture = true;// 是否拍照

    private TextView mTextViewCaption = null;// 标题
    private EditText mEditTextRemark = null;// 备注
    private NoScrollGridview mGridViewPhoto = null;// 影像
    private Button mButtonSubmit = null;// 提交按钮
    private ImageView mImageViewLeft = null;// 回退按钮

    /**
     * Each TextLatout is paired with an MConfigText that is passed to it through setConfig.
     * TaskSubmit reads each layout's tag as the chosen value: a long for the date and an Option
     * for the supplier, variety and type rows.
     */
    private TextLatout mLayoutDate = null;// 出栏日期
    private MConfigText mConfigDate = null;// 出栏日期
    private TextLatout mLayoutOddnum = null;// 耳号
    private MConfigText mConfigOddnum = null;// 耳号
    private TextLatout mLayoutChildFactory = null;// 猪苗厂家
    private MConfigText mConfigChildFactory = null;// 猪苗厂家
    private TextLatout mLayoutChildVariety = null;// 品种
    private MConfigText mConfigChildVariety = null;// 品种
    private TextLatout mLayoutChildType = null;// 品类
    private MConfigText mConfigChildType = null;// 品类
    private EditText mEditTextInitAge = null;// 自然天数
    private EditText mEditTextNumber = null;// 数量
    private EditText mEditTextWeightSum = null;// 总重量
    /**
     * Never typed by the user. TaskInit disables it, and the watchers on the count and
     * total-weight fields refill it.
     */
    private EditText mEditTextWeightAv = null;// 平均重量

    /**
     * Null until onServiceConnected runs and again after a disconnect, so TaskSubmit checks it
     * before queuing the photo upload.
     */
    private MThreadPoolService.MBinder mBinder = null;// 绑定Binder
    private ServiceConnection mServiceConnection = null;// 服务连接

    private IBusiness mBusiness = null;// 业务逻辑
    private List<Option> mListChildFactory = null;// 猪苗厂家
    private List<Option> mListChildVariety = null;// 品种列表
    private List<Option> mListChildType = null;// 品类列表

    /**
     * Written only by TaskContract and set back to null whenever a lookup fails. TaskSubmit
     * refuses to build a record while it is null.
     */
    private ContractInfo mContractInfo = null;// 合同

    /**
     * Id-to-name maps built in TaskInit.doInBackground. TaskContract uses them to label the
     * contract's brand and variety ids. An id with no entry gives a null name.
     */
    private Map<String, String> mMapVariety = null;// 品种
    private Map<String, String> mMapType = null;// 品类

    private EditText mEditTextContract = null;//合同号
    private ImageView mImageSearch = null;//模糊查询
    /**
     * Row index chosen in the contract search dialog. Each new search resets it to 0, the
     * adapter's click handlers update it, and the dialog's confirm button reads it.
     */
    private int mPosition = 0;
    private List<Option> mListContract = null;//模糊合同
    /**
     * Contract option the user last confirmed in the search dialog. TaskContract looks it up by
     * id, and a null value makes TaskContract clear the form instead.
     */
    private Option mContract = null;//选中的合同

    /**
     * Non-null only while the save-confirmation dialog is open. The submit button checks it so
     * that a second tap cannot open another dialog or start a second TaskSubmit.
     */
    private AlertDialog.Builder mBuilder;//互斥

    /**
     * Cutoff time read in TaskInit from MSystemSetting.C_MAP_LOCK_TIME under the key "30".
     * TaskSubmit rejects any chosen date earlier than this value.
     */
    private long lLockDate = 0;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every findViewById below depends on this layout being set first.
        setContentView(R.layout.layout_activity_recv_child_from_factory_no_farmer_edit);

        mImageViewLeft = (ImageView) findViewById(R.id.imageView_left);
        mTextViewCaption = (TextView) findViewById(R.id.textView_caption);

        mLayoutDate = (TextLatout) findViewById(R.id.layout_date);
        mConfigDate = new MConfigText();
        mLayoutOddnum = (TextLatout) findViewById(R.id.layout_oddnum);
        mConfigOddnum = new MConfigText();
        mEditTextContract = (EditText) findViewById(R.id.edittext_contract);//合同
        mImageSearch = (ImageView) findViewById(R.id.image_search);//合同模煳
        mLayoutChildFactory = (TextLatout) findViewById(R.id.layout_child_factory);
        mConfigChildFactory = new MConfigText();
        mLayoutChildVariety = (TextLatout) findViewById(R.id.layout_child_variety);
        mConfigChildVariety = new MConfigText();
        mLayoutChildType = (TextLatout) findViewById(R.id.layout_child_type);
        mConfigChildType = new MConfigText();
        mEditTextInitAge = (EditText) findViewById(R.id.editText_init_age);
        mEditTextNumber = (EditText) findViewById(R.id.editText_number);
        mEditTextWeightSum = (EditText) findViewById(R.id.editText_weight_sum);
        mEditTextWeightAv = (EditText) findViewById(R.id.editText_weight_av);

        mEditTextRemark = (EditText) findViewById(R.id.editText_remark);
        mGridViewPhoto = (NoScrollGridview) findViewById(R.id.gridView_photo);
        mButtonSubmit = (Button) findViewById(R.id.button_submit);

        // The same business object serves every task below for lookups, downloads, uploads and
        // local storage.
        mBusiness = MBusinessManager.getInstance();

        //初始化ServiceConnection
        Intent msgService = new Intent(this, MThreadPoolService.class);
        // The intent already names the service class, so binding does not depend on this action
        // string for matching.
        msgService.setAction("service.thread.pool");
        // Callbacks arrive on the main thread after bindService returns. Until then, and after a
        // disconnect, mBinder stays null.
        mServiceConnection = new ServiceConnection() {
            public void onServiceConnected(ComponentName name, IBinder service) {
                // 连接后得到Binder
                mBinder = (MThreadPoolService.MBinder) service;
            }

            public void onServiceDisconnected(ComponentName name) {
                mBinder = null;
            }
        };
        // 加载服务
        bindService(msgService, mServiceConnection, BIND_AUTO_CREATE);//有则加入，无则创建并加入
        // Started last because TaskInit's onPreExecute and onPostExecute touch the views and
        // configs created above.
        new TaskInit().execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding must use the same connection instance that was bound, so it runs before
        // mServiceConnection is nulled below.
        unbindService(mServiceConnection);
        mListPhoto1 = null;
        mFilePhoto = null;
        mAdapter4Photo = null;
        mTakePicture = true;

        mTextViewCaption = null;
        mEditTextRemark = null;
        mGridViewPhoto = null;
        mButtonSubmit = null;
        mImageViewLeft = null;

        mLayoutDate = null;
        mConfigDate = null;
        mLayoutOddnum = null;
        mConfigOddnum = null;
        mLayoutChildFactory = null;
        mConfigChildFactory = null;
        mLayoutChildVariety = null;
        mConfigChildVariety = null;
        mLayoutChildType = null;
        mConfigChildType = null;
        mEditTextInitAge = null;
        mEditTextNumber = null;
        mEditTextWeightSum = null;
        mEditTextWeightAv = null;

        mBinder = null;
        mServiceConnection = null;
        mBusiness = null;
        mListChildFactory = null;
        mListChildVariety = null;
        mListChildType = null;

        mContractInfo = null;

        mMapVariety = null;
        mMapType = null;

        mEditTextContract = null;
        mImageSearch = null;
        mPosition = 0;
        mListContract = null;
        mContract = null;

        lLockDate = 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Both the camera and album paths launch with request code 6655, and a null data
            // intent is ignored. Results for other codes, such as 20 from ShowPictureActivity,
            // fall through untouched.
            if (requestCode == 6655 && data != null) {
                // Cleared first so that only the files from this result are handed on, not those
                // from an earlier pick.
                fileList1.clear();
                List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia media : result) {
                    String path = media.getPath();
                    File file = new File(path);
                    fileList1.add(file);
                }
                // Passes the request code, the picked files, the grid adapter and the "child" name
                // prefix, in that order, to TaskPhoto.
                new TaskPhoto().execute(requestCode, fileList1, mAdapter4Photo, "child");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * Single-choice list over contract options. index is the row this adapter shows as checked and
     * starts at 0. Each click copies the row into both index and the activity's mPosition, which
     * the dialog's confirm button reads.
     */
    private class AdapterSearchContract extends BaseAdapter {
        private Context mcontext = null;
        private List<Option> listData = null;
        private int index = 0;
        public AdapterSearchContract(Context context,List<Option> lis){
            mcontext = context;
            listData = lis;
        }
        /**
         * How many items are in the data set represented by this Adapter.
         *
         * @return Count of items.
         */
        @Override
        public int getCount() {
            // A null list, for example after a failed search, is treated as empty rather than
            // throwing.
            if (listData == null) {
                return 0;
            } else {
                return listData.size();
            }
        }

        /**
         * Get the data item associated with the specified position in the data set.
         *
         * @param position Position of the item whose data we want within the adapter's
         *                 data set.
         * @return The data at the specified position.
         */
        @Override
        public Object getItem(int position) {
            return listData.get(position);
        }

        /**
         * Get the row id associated with the specified position in the list.
         *
         * @param position The position of the item within the adapter's data set whose row id we want.
         * @return The id of the item at the specified position.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Get a View that displays the data at the specified position in the data set.
         *
         * @param position    The position of the item within the adapter's data set of the item whose view
         *                    we want.
         * @param convertView The old view to reuse, if possible.
         * @param parent      The parent that this view will eventually be attached to
         * @return A View corresponding to the data at the specified position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a row only when none is recycled. The ViewHolder kept in the tag avoids
            // repeated findViewById calls on reused rows.
            if(convertView == null){
                convertView = LayoutInflater.from(mcontext).inflate(R.layout.layout_list_fuzzy,null,false);
                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.textview_name);
                holder.phone = (TextView) convertView.findViewById(R.id.textview_phone);
                holder.rtn = (RadioButton) convertView.findViewById(R.id.radiobutton_fuzzy);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder)convertView.getTag();
            }
            Option info = listData.get(position);
            holder.name.setText(info.getName());
            // Options carry only a name here, so the phone column of the shared row layout is
            // hidden.
            holder.phone.setVisibility(View.GONE);
            // Both branches are needed because recycled rows keep the checked state they last had.
            if(index == position){
                holder.rtn.setChecked(true);
            }else {
                holder.rtn.setChecked(false);
            }
            // The radio button and the whole row both select, and notifyDataSetChanged redraws so
            // that only one row stays checked. The listeners are rebound on each getView, so
            // position always matches the row being shown.
            holder.rtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    index = position;
                    mPosition = position;
                    notifyDataSetChanged();
                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    index = position;
                    mPosition = position;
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
    // 点击监听 - 图片
    private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            // The adapter's data is mListPhoto1 plus one trailing blank PictureInfo that acts as
            // the add tile. isLast tells that tile apart from a real photo.
            if (mAdapter4Photo.isLast(position)) {// 最后一项按钮

                // The add tile's position equals the number of photos. With nine photos it sits at
                // position 9, so a tenth photo is refused here.
                if (position >= 9) {

                    Toast.makeText(RecvChildFromFactoryNoFarmerAddActivity.this,
                            getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
                } else {
                    showOption4Picture(parent
                            , new Runnable() {// 拍照
                                @Override
                                public void run() {
                                    mTakePicture = true;
                                    // Named from SystemClock.elapsedRealtime() with the
                                    // placeholder extension ".123". For example, a reading of
                                    // 123456 gives "123456.123" under C_PATH_IMAGE.
                                    mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE
                                            , String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                                    takePhoto_new(6655,mFilePhoto.getPath());
                                }
                            }
                            , new Runnable() {// 相册
                                @Override
                                public void run() {
                                    mTakePicture = false;
                                    mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE
                                            , String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));

                                    // Receives the current photo list just before the album picker
                                    // opens with the shared request code 6655.
                                    setPhotoCount(mListPhoto1);
                                    getPhotoFromAlbum_new(6655);
                                }
                            });
                }
            } else {// 已有照片
                // Tapping a real photo offers three choices. The positive button is labelled
                // cancel and does nothing, show opens a viewer, and delete removes the photo.
                new AlertDialog.Builder(RecvChildFromFactoryNoFarmerAddActivity.this).setTitle(RecvChildFromFactoryNoFarmerAddActivity.this.getString(R.string.alert_title_prompt)).
                        setMessage(RecvChildFromFactoryNoFarmerAddActivity.this.getString(R.string.alert_message_photo)).setPositiveButton(RecvChildFromFactoryNoFarmerAddActivity.this.getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                        .setNeutralButton(RecvChildFromFactoryNoFarmerAddActivity.this.getString(R.string.alert_button_show), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Grid position indexes mListPhoto1 directly because the blank add
                                // tile is always appended after the real photos.
                                PictureInfo tempinfo = mListPhoto1.get(position);
                                Intent intent = new Intent(RecvChildFromFactoryNoFarmerAddActivity.this, ShowPictureActivity.class);
                                intent.putExtra("picture", tempinfo.getPath());
                                // Request code 20 is not handled in onActivityResult, so returning
                                // from the viewer changes nothing here.
                                startActivityForResult(intent, 20);
                            }
                        })
                        .setNegativeButton(RecvChildFromFactoryNoFarmerAddActivity.this.getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {// 删除
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // After removing the photo, the adapter list is rebuilt as the
                                // photos plus one blank tile, the same shape TaskInit and
                                // TaskDealPhoto build.
                                mListPhoto1.remove(position);
                                List<PictureInfo> data = new ArrayList<>();

                                PictureInfo info = new PictureInfo();
                                if (mListPhoto1 != null) {
                                    data.addAll(mListPhoto1);
                                }
                                data.add(info);
                                mAdapter4Photo.setData(data);
                            }
                        })
                        .show();
            }
        }
    }

    /**
     * Expects params[0] to be a request code and params[1] a temporary image file. The worker
     * thread turns the file into a named photo, and onPostExecute adds or replaces the PictureInfo
     * and refreshes the grid.
     */
    private class TaskDealPhoto extends AsyncTask<Object, Integer, File> {

        private int mRequestCode = -1;

        private String strPictureName;

        @Override
        protected void onPreExecute() {
            showWaitingDialog(false);
        }

        @Override
        protected File doInBackground(Object... params) {

            File file = null;
            File fileTemp = null;

            try {
                mRequestCode = (int) params[0];
                fileTemp = (File) params[1];

                // 生成文件名
                strPictureName = mBusiness.BuildPhotoName("child");

                file = mBusiness.BuildPhoto(strPictureName, fileTemp);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The temporary file is deleted in finally, so it is removed whether BuildPhoto
                // succeeded or threw.
                if (fileTemp != null && fileTemp.isFile() && fileTemp.exists()) {
                    fileTemp.delete();
                }
            }
            return file;
        }

        @Override
        protected void onPostExecute(File file) {
            try {
                hideWaitingDialog();

                // A null file or a missing user ends in the catch block below, so no photo is
                // added and the grid is left as it was.
                if (file == null) {
                    throw new Exception("param file is invalie");
                }

                UserInfo info = mBusiness.GetUserInfo();
                if (info == null) {
                    throw new Exception("user info is invalid");
                }

                // Swaps the placeholder extension used when naming capture files for ".jpg". A
                // name with no ".123" passes through unchanged.
                strPictureName = strPictureName.replace(".123", ".jpg");

                String strFilePath = file.getAbsolutePath();

                PictureInfo infoPicute = new PictureInfo();
                infoPicute.setUserID4App(info.getUserID4App());
                infoPicute.setName(strPictureName);
                infoPicute.setPath(strFilePath);

                // Code 6655 appends a new photo. Any other code is used as an index to overwrite,
                // so code 2 would replace the third photo.
                if (mRequestCode == 6655) {
                    mListPhoto1.add(infoPicute);
                } else {
                    mListPhoto1.set(mRequestCode, infoPicute);
                }

                // The grid list is rebuilt with a trailing blank tile so that the add button stays
                // last.
                List<PictureInfo> data = new ArrayList<>();
                PictureInfo info1 = new PictureInfo();
                if (mListPhoto1 != null) {
                    data.addAll(mListPhoto1);
                }
                data.add(info1);

                mAdapter4Photo.setData(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * All validation runs in onPreExecute on the UI thread. Each failure throws an empty
     * Exception, and the catch then calls cancel(true). A task cancelled before it runs skips
     * doInBackground and onPostExecute, which is why the waiting dialog is shown only after every
     * check passes.
     */
    private class TaskSubmit extends AsyncTask<Integer, Integer, Boolean> {

        private RecvChildTotal4Factory_Y total;

        @Override
        protected void onPreExecute() {
            try {


                Object objectDate = mLayoutDate.getTag();
                if (objectDate == null) {
                    Toast.makeText(RecvChildFromFactoryNoFarmerAddActivity.this, getString(R.string.static_input_data), Toast.LENGTH_SHORT).show();
                    mLayoutDate.requestFocus();
                    throw new Exception("");
                }

                // The date layout's tag holds the chosen time as a long. A tag of another type
                // throws and cancels the task.
                long lDate = (long) objectDate;

                // 检查出栏日期
                boolean isBoolean = mBusiness.GetTomorrowData(lDate, MTimeManager.getCurrentTime(RecvChildFromFactoryNoFarmerAddActivity.this));

                if (!isBoolean) {
                    Toast.makeText(RecvChildFromFactoryNoFarmerAddActivity.this, getString(R.string.static_remind_data_no_tomorrow), Toast.LENGTH_SHORT).show();
                    mLayoutDate.requestFocus();
                    throw new Exception("");
                }
                // A chosen time even one day before lLockDate is refused, and the cutoff is shown
                // in yyyy-MM-dd form.
                if(lDate < lLockDate){//入栏，挂牌之前已结转
                    Toast.makeText(mBaseContext,mBusiness.DateLong2String("yyyy-MM-dd",lLockDate)+"之前已结转,无法进行操作", Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }
                // The contract must have been resolved by TaskContract. Typing into the search box
                // alone does not set it.
                if (mContractInfo == null) {
                    Toast.makeText(RecvChildFromFactoryNoFarmerAddActivity.this, "请搜索合同",Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }

                //猪苗厂家
                Object tagRegisterChildFactory = mLayoutChildFactory.getTag();
                if (tagRegisterChildFactory == null) {
                    Toast.makeText(RecvChildFromFactoryNoFarmerAddActivity.this, getString(R.string.static_please_select_child_factory), Toast.LENGTH_SHORT).show();
                    mLayoutChildFactory.requestFocus();
                    throw new Exception("");
                }
                Option optionChildFactory = (Option) tagRegisterChildFactory;

                //品种
                Object oVariety = mLayoutChildVariety.getTag();
                // The variety and type checks give no toast; they only move focus to the empty
                // row.
                if (oVariety == null) {
                    mLayoutChildVariety.requestFocus();
                    throw new Exception("");
                }
                Option optionVariety = (Option) oVariety;

                //品类
                Object oType = mLayoutChildType.getTag();
                if (oType == null) {
                    mLayoutChildType.requestFocus();
                    throw new Exception("");
                }
                Option optionType = (Option) oType;

                //自然天数
                String initAge = mEditTextInitAge.getText().toString();
                if (initAge == null || initAge.isEmpty()) {
                    Toast.makeText(RecvChildFromFactoryNoFarmerAddActivity.this, getString(R.string.recv_4_please_input_age), Toast.LENGTH_SHORT).show();
                    mEditTextInitAge.requestFocus();
                    throw new Exception("");
                }
                // Input that does not parse, such as "12a" or a value beyond int range, throws
                // here. The task is then cancelled without a toast.
                int iInitAge = Integer.parseInt(initAge);
                // Zero and negative ages are refused, and so are zero or negative counts and
                // weights below.
                if (iInitAge <= 0) {
                    Toast.makeText(RecvChildFromFactoryNoFarmerAddActivity.this, getString(R.string.recv_child_factory_init_age_error), Toast.LENGTH_SHORT).show();
                    mEditTextInitAge.requestFocus();
                    throw new Exception("");
                }

                String number = mEditTextNumber.getText().toString();
                if(number == null || number.isEmpty()){
                    Toast.makeText(RecvChildFromFactoryNoFarmerAddActivity.this, "请输入采购数量", Toast.LENGTH_SHORT).show();
                    mEditTextNumber.requestFocus();
                    throw new Exception("");
                }
                int iNumber = Integer.parseInt(number);
                if(iNumber <= 0){
                    Toast.makeText(RecvChildFromFactoryNoFarmerAddActivity.this, "采购数量不能为 0 ", Toast.LENGTH_SHORT).show();
                    mEditTextNumber.requestFocus();
                    throw new Exception("");
                }

                String weightSum = mEditTextWeightSum.getText().toString();
                if(weightSum == null || weightSum.isEmpty()){
                    Toast.makeText(RecvChildFromFactoryNoFarmerAddActivity.this, "请输入猪苗总重量", Toast.LENGTH_SHORT).show();
                    mEditTextWeightSum.requestFocus();
                    throw new Exception("");
                }
                double dWeightSum = Arith.parseD(weightSum);
                if(dWeightSum <= 0){
                    Toast.makeText(RecvChildFromFactoryNoFarmerAddActivity.this, "猪苗总重量不能为 0 ", Toast.LENGTH_SHORT).show();
                    mEditTextWeightSum.requestFocus();
                    throw new Exception("");
                }

                // The average is derived by the watchers, so it is only checked to be non-empty
                // and parseable. The raw text is what gets stored.
                String weightAv = mEditTextWeightAv.getText().toString();
                if(weightAv == null || weightAv.isEmpty()){
                    throw new Exception("");
                }
                // 校验平均重量格式
                Arith.parseD(weightAv);

                String strRemark = mEditTextRemark.getText().toString();
                //照片
                if (mListPhoto1 == null || mListPhoto1.isEmpty()) {
                    Toast.makeText(RecvChildFromFactoryNoFarmerAddActivity.this, "请上传照片", Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }

                RecvChildRecord4Factory_Y info = new RecvChildRecord4Factory_Y();

                // 用户信息
                UserInfo infoUser = mBusiness.GetUserInfo();

                int strUserID4App = infoUser.getUserID4App();

                //动物类型
                info.setAnimal(mBusiness.GetCurrentAnimalType());

                info.setAverageweight(weightAv);//猪苗平均重量
                // Batch code and farmer come from the downloaded contract, not from any field on
                // the form.
                info.setBatchcode(mContractInfo.getBatchCode());
                // Brand fields take the variety option and variety fields take the type option.
                // This matches how TaskContract maps the contract's brand and variety ids onto the
                // two lists.
                info.setBrandid(optionVariety.getId());//品种
                info.setBrandname(optionVariety.getName());//品种名称
                info.setCompanyid(Integer.toString(infoUser.getCompanyID()));//公司编码
                info.setContractid(mContractInfo.getId());//合同 Id
                info.setCreatedAt(MTimeManager.getCurrentTime(RecvChildFromFactoryNoFarmerAddActivity.this));//创建时间
                info.setCreatedBy(infoUser.getUserID());//创建人
                info.setFactoryid(optionChildFactory.getId());//对应猪苗厂家 Id
                info.setFactoryname(optionChildFactory.getName());//对应猪苗厂家名称
                info.setFarmerid(mContractInfo.getFarmerid());//养殖户 Id
                info.setFarmername(mContractInfo.getFarmerName());//养殖户名称
                // The primary key is generated locally by the business layer before upload.
                info.setId(mBusiness.BuildRecvChild4Factory4Web());//主键 Id
                info.setInitage(iInitAge);//猪苗自然天数
                info.setNewRecord("true");//新增记录
                info.setPicktime(lDate);//挂牌出栏时间
                info.setRemark(strRemark);//备注
                info.setSendnumber(iNumber);//采购数量
                info.setTotalweight(weightSum);//猪苗总重量
                info.setUserid(infoUser.getUserID());//用户编码
                info.setUserID4App(strUserID4App);
                info.setUsername(infoUser.getUserName());//用户名称
                info.setVarietyid(optionType.getId());//品类  Id
                info.setVarietyname(optionType.getName());//品类名称

                // The photo list is attached by reference, not copied into a new list.
                total = new RecvChildTotal4Factory_Y();
                total.setRecord(info);
                total.setListPhoto(mListPhoto1);

                // Reached only when every check passes. onPostExecute hides this dialog on both
                // the success and failure paths.
                showWaitingDialog(false);
            } catch (Exception e) {
                e.printStackTrace();
                cancel(true);
            }
        }

        @Override
        protected Boolean doInBackground(Integer... params) {

            boolean isSuccess = false;

            try {
                // Guards against a run where onPreExecute stopped before building total.
                if (total == null) {
                    throw new Exception("");
                }

                // The upload returns a check number. It is stored on the record before the local
                // save, so the saved row carries it.
                String strCheckNum = mBusiness.Y_UploadRecvChildRecord4Factory(total);

                total.getRecord().setChecknum(strCheckNum);

                // An empty check number means failure. A null return throws at isEmpty and also
                // ends as false.
                isSuccess = !strCheckNum.isEmpty();

                // 本地数据库记录
                if (isSuccess) {
                    // The local save's result replaces the upload result, so a failed local save
                    // reports failure even though the server accepted the record.
                    isSuccess = mBusiness.Y_AddRecvChildRecord4Factory(total);

                    // 照片上传
                    if (mBinder != null) {
                        mBinder.execute(new Runnable() {
                            @Override
                            public void run() {
                                MBusinessManager.getInstance().UploadPicture();
                            }
                        });
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return isSuccess;
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            try {
                // Null-safe unboxing, since isSuccess is a boxed Boolean.
                if (isSuccess != null && isSuccess) {
                    Toast.makeText(RecvChildFromFactoryNoFarmerAddActivity.this, getString(R.string.recv_child_factory_newadd_success), Toast.LENGTH_SHORT).show();
                    // RESULT_OK tells the caller a record was added. On failure the form stays
                    // open with its input intact.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(RecvChildFromFactoryNoFarmerAddActivity.this, getString(R.string.recv_child_factory_newadd_fail), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }

    // 根据合同ID获取合同相关信息
    // 下载合同，如果可用则更新至本地数据库
    private class TaskContract extends AsyncTask<Void,Integer,Boolean>{

        @Override
        protected void onPreExecute() {
            // A null mContract means nothing was confirmed. The contract and the variety and type
            // displays are cleared, the dialog is hidden and the task is cancelled before any
            // download.
            super.onPreExecute();
            try {
                showWaitingDialog(false);
                if(mContract == null){
                    mContractInfo = null;//合同
                    mConfigChildVariety.setView("");
                    mLayoutChildVariety.setConfig(mConfigChildVariety);
                    mConfigChildType.setView("");
                    mLayoutChildType.setConfig(mConfigChildType);
                    throw new Exception("");
                }
            }catch (Exception e){
                e.printStackTrace();
                cancel(true);
                hideWaitingDialog();
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean back = false;
            try {
               // Three steps in order: read the contract state for the chosen id, download that
               // farmer's contract, then read the stored contract back by the same id. A false
               // download or any exception leaves the result false.
               ContractState contractState = mBusiness.D_GetContractState(mContract.getId());
                String strFarmerID = contractState.getFarmerid();
                boolean isDownloaded = mBusiness.Y_DownloadContract(strFarmerID,contractState.getContractid());
                if(!isDownloaded){
                    throw new Exception("");
                }
                else {
                    // 获取合同
                    mContractInfo = mBusiness.Y_GetContract(mContract.getId());
                    back = true;
                }
            }
            catch (Exception e){
                e.printStackTrace();
            }
            return back;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            try {
                // Any failure clears mContractInfo, so TaskSubmit will refuse to submit until a
                // lookup succeeds.
                if(aBoolean == null || !aBoolean || mContractInfo == null){
                    mContractInfo = null;
                    Toast.makeText(RecvChildFromFactoryNoFarmerAddActivity.this, "没有相应的合同", Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }
                // 品种
                String strBrandID = mContractInfo.getBrandid();

                // The contract's brand id is named through the variety map. An id missing from the
                // map shows a null name.
                String strBrandName = mMapVariety.get(strBrandID);

                mConfigChildVariety.setView(strBrandID, strBrandName);
                mLayoutChildVariety.setConfig(mConfigChildVariety);
                // 品类
                String strVarietyID = mContractInfo.getVarietyid();
                // The contract's variety id is named through the type map, the same pairing
                // TaskSubmit uses.
                String strVarietyName = mMapType.get(strVarietyID);

                mConfigChildType.setView(strVarietyID, strVarietyName);
                mLayoutChildType.setConfig(mConfigChildType);
                //自然天数
                int iInitAge = mBusiness.GetChildInitAge(strVarietyID);
                mEditTextInitAge.setText(Integer.toString(iInitAge));
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                hideWaitingDialog();
            }
        }
    }

    private class TaskInit extends AsyncTask<Integer, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            // Only UI work happens here. A failure hides the dialog and cancels the task so that
            // doInBackground does not run.
            try {
                showWaitingDialog(false);
                mTextViewCaption.setText("新增接苗单");

                mImageViewLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                hideWaitingDialog();
                cancel(true);
            }
        }

        @Override
        protected Boolean doInBackground(Integer... params) {

            boolean isSuccess = false;

            try {
                // Unboxes the map value. If there is no entry for "30", the unboxing throws, the
                // lists below stay unloaded and this step returns false.
                lLockDate = MSystemSetting.C_MAP_LOCK_TIME.get("30");
                // 猪苗厂家
                mListChildFactory = mBusiness.Y_GetChildFactoryList();

                // 品种
                mListChildVariety = mBusiness.Y_GetVarietyList();

                // The maps are built even when a list is null or empty, so later lookups find no
                // match instead of throwing on a null map.
                mMapVariety = new HashMap<>();
                if (mListChildVariety != null && !mListChildVariety.isEmpty()) {
                    for (Option info : mListChildVariety) {
                        mMapVariety.put(info.getId(), info.getName());
                    }
                }

                // 品类
                mListChildType = mBusiness.Y_GetChildTypeList();

                mMapType = new HashMap<>();
                if (mListChildType != null && !mListChildType.isEmpty()) {
                    for (Option info : mListChildType) {
                        mMapType.put(info.getId(), info.getName());
                    }
                }

                isSuccess = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return isSuccess;
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            try {
                // The current time from MTimeManager becomes the default date shown in the date
                // row.
                long currentTime = MTimeManager.getCurrentTime
                        (RecvChildFromFactoryNoFarmerAddActivity.this);
                // 出栏日期
                String ConfigKey = String.format("%s-D-A-DT", "DSM");
                String strDateTimeHouseOut = mBusiness.GetConfigFromServer(ConfigKey);
                if (strDateTimeHouseOut == null || strDateTimeHouseOut.isEmpty()) {
                    strDateTimeHouseOut = Integer.toString(0);
                }
                mConfigDate.setImageID(1);
                mConfigDate.setView(0, currentTime);
                mLayoutDate.setConfig(mConfigDate);

                //耳号
                mLayoutOddnum.setConfig(mConfigOddnum);
                // The ear-number row is configured but hidden, so it plays no part in this form.
                mLayoutOddnum.setVisibility(View.GONE);

                mEditTextContract.requestFocus();
                mImageSearch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //请求数据，然后显示出列表
                        new AsyncTask<Void,Integer,Boolean>(){

                            // The search text is captured in onPreExecute on the UI thread, so
                            // doInBackground never reads the view.
                            String strContract = "";

                            @Override
                            protected void onPreExecute() {
                                super.onPreExecute();
                                try {
                                    // Resetting to 0 matches the adapter's initial index, so the
                                    // first row is both shown as checked and the one confirmed by
                                    // default.
                                    mPosition = 0;
                                    strContract = mEditTextContract.getText().toString();
                                    showWaitingDialog(false);
                                }catch (Exception e){
                                    e.printStackTrace();
                                    cancel(true);
                                }
                            }

                            @Override
                            protected Boolean doInBackground(Void... params) {
                                boolean isSuccess = true;
                                try {
                                    // Passes the typed text and the fixed status codes 3 and 4. On
                                    // an exception mListContract keeps its previous value.
                                    mListContract = mBusiness.Y_GetContractStateOption(strContract, new int[]{3, 4});
                                }catch (Exception e){
                                    e.printStackTrace();
                                    isSuccess = false;
                                }
                                return isSuccess;
                            }

                            @Override
                            protected void onPostExecute(Boolean aBoolean) {
                                super.onPostExecute(aBoolean);
                                try {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(RecvChildFromFactoryNoFarmerAddActivity.this);
                                    LayoutInflater inflater = getLayoutInflater();
                                    TableLayout layout = (TableLayout) inflater.inflate(R.layout.layout_dialog_fuzzy,null);
                                    builder.setView(layout);
                                    ListView list = (ListView)layout.findViewById(R.id.list_fuzzy);
                                    list.setAdapter(new AdapterSearchContract(RecvChildFromFactoryNoFarmerAddActivity.this,mListContract));
                                    builder.setPositiveButton(getString(R.string.static_ensure), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            try {
                                                // Takes the row at mPosition and writes its name
                                                // into the search box. TaskContract then loads that
                                                // contract's details.
                                                mContract = mListContract.get(mPosition);
                                                mEditTextContract.setText(mContract.getName());
                                                new TaskContract().execute();//填充变量后，品种数据下载
                                            }catch (Exception e){
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                    builder.setNegativeButton(getString(R.string.static_cancel), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });

                                    // An empty or null result shows a toast instead of the dialog,
                                    // so confirm never runs on an empty list.
                                    if (mListContract == null || mListContract.size() == 0) {
                                        Toast.makeText(RecvChildFromFactoryNoFarmerAddActivity.this, getString(R.string.static_fuzzy), Toast.LENGTH_LONG).show();
                                    } else {
                                        AlertDialog alertDialog = builder.create();
                                        alertDialog.show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    hideWaitingDialog();
                                }
                            }
                        }.execute();
                    }
                });

                // 猪苗厂家
                mConfigChildFactory.setmListData(mListChildFactory);
                mConfigChildFactory.setImageID(2);
                mLayoutChildFactory.setConfig(mConfigChildFactory);

                //碴苗获取接苗数量和接苗总重量，自动计算采购平均重量
                mEditTextNumber.addTextChangedListener(new TextWatcher() {
                        @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        try {
                            String sNumber = s.toString();
                            int number = 0;
                            if(sNumber !=null && !sNumber.isEmpty()){
                                number = Integer.parseInt(sNumber);
                            }
                            String init_weight_sum = mEditTextWeightSum.getText().toString();
                            double weight_sum = 0;
                            if(init_weight_sum != null && !init_weight_sum.isEmpty()){
                                weight_sum = Arith.parseD(init_weight_sum);
                            }
                            double weightAv = 0;
                            // A count of zero or an empty field shows 0.00 rather than dividing by
                            // zero.
                            if(number != 0){
                                weightAv = Arith.div(weight_sum,number);
                            }
                            mEditTextWeightAv.setText(String.format("%.02f",weightAv));
                        }catch (Exception e){
                            e.printStackTrace();

                        }

                    }
                });

                // Mirror of the count watcher, so editing either field keeps the average current.
                // Unparseable input is caught and leaves the last shown average.
                mEditTextWeightSum.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        try {
                            String init_number = mEditTextNumber.getText().toString();
                            int number = 0;
                            if(init_number != null && !init_number.isEmpty()){
                                number = Integer.parseInt(init_number);
                            }
                            String sWeightSum = s.toString();
                            double weight_sum = 0;
                            if(sWeightSum != null && !sWeightSum.isEmpty()){
                                weight_sum = Arith.parseD(sWeightSum);
                            }
                            double weightAv = 0;
                            if(number != 0){
                                weightAv = Arith.div(weight_sum,number);
                            }
                            mEditTextWeightAv.setText(String.format("%.02f",weightAv));
                        }catch (Exception e){
                            e.printStackTrace();

                        }
                    }
                });

                //平均重量自动计算，不可编辑
                mEditTextWeightAv.setEnabled(false);

                // Creates mListPhoto1 when it is null, then gives the grid the existing photos
                // plus one blank add tile.
                List<PictureInfo> data = new ArrayList<>();
                if (mListPhoto1 == null) {
                    mListPhoto1 = new ArrayList<>();
                } else {
                    data.addAll(mListPhoto1);
                }
                PictureInfo info = new PictureInfo();
                data.add(info);
                mAdapter4Photo = new Adapter4PhotoAdd(RecvChildFromFactoryNoFarmerAddActivity.this);
                mAdapter4Photo.setData(data);
                mGridViewPhoto.setAdapter(mAdapter4Photo);
                mGridViewPhoto.setOnItemClickListener(new OnItemClickListener4Photo());

                mButtonSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // While a confirmation dialog is open, further taps are ignored.
                        if(mBuilder != null){
                            return;
                        }
                        mBuilder = new AlertDialog.Builder(mBaseContext);
                        mBuilder.setTitle(getString(R.string.static_remind)).setMessage(getString(R.string.static_remind_save_info)).setPositiveButton(getString(R.string.static_yes)
                                , new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Cleared before TaskSubmit starts, so a failed validation
                                        // allows the user to submit again.
                                        mBuilder = null;
                                        new TaskSubmit().execute();
                                    }
                                }).setNegativeButton(getString(R.string.static_no)
                                , new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mBuilder = null;
                                    }
                                }).setCancelable(false).create().show();

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs in finally, so the dialog shown in onPreExecute is hidden even if wiring
                // the listeners throws.
                hideWaitingDialog();
            }
        }
    }
}
