/*
 * Edits one existing feed-delivery record, chosen by contract, feeder and record ids passed in the
 * starting intent. TaskInit loads reference data and the old record on a background thread. It
 * then fills two per-feed quantity maps, for main and sub units, keyed by supplier id plus feed
 * id. The list adapter's text watchers keep those maps and the shown total in step as the user
 * types. Picking another supplier or package runs TaskSupplier, which reloads the feed catalogue
 * and zeroes every quantity. Submitting runs TaskInitAge to fetch an age for the delivery date and
 * then TaskSubmit, which rebuilds the item lines, uploads and stores the record, and queues a
 * picture upload on the bound thread-pool service.
 */
package com.valbelio.zhogmanager.activitys.food;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.valbelio.zhogmanager.base.MBaseAdapter;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.custom.EditLatout;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.custom.NoScrollListview;
import com.valbelio.zhogmanager.custom.TextLatout;
import com.valbelio.zhogmanager.entity.ContractFoodY;
import com.valbelio.zhogmanager.entity.ContractInfo;
import com.valbelio.zhogmanager.entity.ContractTotal;
import com.valbelio.zhogmanager.entity.DriverInfo;
import com.valbelio.zhogmanager.entity.FeederInfoTotal;
import com.valbelio.zhogmanager.entity.MaterielInfo;
import com.valbelio.zhogmanager.entity.MaterielPriceHistory;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.RecvChildTotal4Feeder_Y;
import com.valbelio.zhogmanager.entity.RecvFoodRecord4FeederItem_Y;
import com.valbelio.zhogmanager.entity.RecvFoodRecord4Feeder_Y;
import com.valbelio.zhogmanager.entity.RecvFoodTotal4Feeder_Y;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.model.inspection.HttpResultAge;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.MConfigText;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The fields below are shared by the UI thread and the AsyncTasks. TaskInit and TaskSupplier fill
 * the lists and maps in doInBackground, and the views read them in onPostExecute, so each task
 * must finish before its results are used.
 */
public class SendFoodToFarmerEditActivity extends BaseActivity
{
    /**
     * Intent extra key for the contract id. onCreate requires all three extras to be non-null and
     * non-empty.
     */
    public static final  String  C_PARAM_INPUT_CONTRACT_ID_4_WEB = "contractID4Web";
    /**
     * Intent extra key for the feeder id, passed to D_GetFeederByFeederID in TaskInit.
     */
    public static final  String  C_PARAM_INPUT_FEEDER_ID_4_WEB = "feederID4Web";
    /**
     * Intent extra key for the id of the record being edited, passed to
     * Y_GetRecvFoodRecord4FeederByID in TaskInit.
     */
    public static final  String  C_PARAM_INPUT_RECORD_ID_4_WEB = "recordID";
    /**
     * Non-null only while the submit confirmation dialog is open. The submit button returns early
     * while it is set, and both dialog buttons reset it to null.
     */
    private AlertDialog.Builder mBuilder;//提示
    /**
     * Target file for a new photo. Its name is the elapsed-realtime milliseconds plus a ".123"
     * suffix, and it is set just before the camera or album opens.
     */
    private File                 mFilePhoto            = null;
    private Adapter4PhotoAdd     mAdapter4Photo        = null;
    /**
     * Records whether the last add-photo choice was the camera (true) or the album (false).
     */
    private boolean              mTakePicture          = true;
    private ImageView            mImageViewLeft        = null;
    private TextView             mTextViewCaption      = null;
    private NoScrollListview     mListViewSendFood     = null;
    private EditText             mEdittextFreightStandard = null;
    private EditText             mEdittextFreightMoney = null;
    private EditText             mEdittextRemark       = null;
    private Button               mButtonSubmit         = null;
    private NoScrollGridview     mGridViewPhoto        = null;
    private TextLatout           mLayoutDate           = null;
    private MConfigText          mConfigDate           = null;
    private TextLatout           mLayoutContract     = null;
    private MConfigText          mConfigContract     = null;
    private TextLatout           mLayoutSurviveNumber     = null;
    private MConfigText          mConfigSurviveNumber     = null;
    private TextLatout           mLayoutChildType      = null;
    private MConfigText          mConfigChildType      = null;
    private TextLatout           mLayoutSupplier       = null;
    private MConfigText          mConfigSupplier       = null;
    private EditLatout mLayoutOddnum        = null;
    private TextLatout mLayoutPriceDate = null;
    private MConfigText mConfigPriceDate = null;
    private IBusiness            mBusiness             = null;
    /**
     * Lock date in milliseconds, read from MSystemSetting.C_MAP_LOCK_TIME under key "10" during
     * TaskInit. TaskSubmit rejects any delivery or price date earlier than this.
     */
    private long lLockDate = 0;//结转时间

    private String mContractIDInput = null;//合同
    private String mFeederIDInput = null;//养户
    /**
     * Contract loaded in TaskInit. It supplies the batch code and variety shown on screen, the id
     * sent to TaskInitAge, and the seeding amount written on submit.
     */
    private ContractInfo mContractInfo = null;
    private FeederInfoTotal mFeederInfoTotal = null;

    /**
     * Supplier options for the supplier picker, loaded once in TaskInit. An empty list aborts
     * initialisation.
     */
    private List<Option> mListSupplier = null;
    /**
     * Currently selected supplier. It starts from the old record's supplier and is replaced by the
     * picker callback.
     */
    private Option mSupplier = null;
    /**
     * Feed catalogue for the current supplier and package. It drives both the list adapter and
     * TaskSubmit's item loop, so the two always iterate the same feeds.
     */
    private List<MaterielInfo> mListFood = null;
    /**
     * Sub-unit quantity per feed, keyed by supplier id plus feed id. It is only displayed and kept
     * in step with mMapMain; totals and prices use the main-unit map.
     */
    private Map<String, Double> mMapSub = null;
    /**
     * Main-unit quantity per feed, using the same keys as mMapSub. uPSum adds these values for the
     * total, and TaskSubmit multiplies them by unit prices.
     */
    private Map<String, Double> mMapMain = null;
    private EditText mEditSum = null;
    private EditText mEditOddnum = null;
    /**
     * Binder of the thread-pool service. It stays null until onServiceConnected runs, and
     * TaskSubmit skips queueing the picture upload while it is null.
     */
    private MThreadPoolService.MBinder     mBinder            = null;
    private ServiceConnection              mServiceConnection = null;
    /**
     * Variety id to name, used to label the contract's variety. An unknown id gives a null name.
     */
    private Map<String, String> mMapType = null;
    private String mRecordIDInput = null;

    /**
     * The record being edited, as loaded in TaskInit. TaskSubmit modifies its header in place and
     * sends this same object as the upload payload.
     */
    private RecvFoodTotal4Feeder_Y mTotal_old = null;
    /**
     * Old item lines keyed by supplier id plus feed id. TaskInit uses them to prefill quantities,
     * and TaskSubmit uses them to decide between updating, adding and deleting lines.
     */
    private Map<String, RecvFoodRecord4FeederItem_Y> mMapItem = null;
    /**
     * Package type id to name, used to give the rebuilt package option of the old record its
     * label.
     */
    private Map<String, String> mMapPachageType = null;
    private List<Option> mListPackageType = null;

    private TextLatout mLayoutPackage = null;
    private MConfigText mConfigPackage = null;
    private Option mPackage = null;
    /**
     * Holds an integer age despite its name. TaskInitAge sets it before TaskSubmit starts, and
     * TaskSubmit writes it into the record as a string.
     */
    private int strHttpFeedAge = 0;//新日龄


    private TextLatout mLayoutDriver = null;
    private MConfigText mConfigDriver = null;
    private List<Option> mListDriver = null;
    /**
     * Selected driver. It starts from the old record's user and changes through the driver picker;
     * TaskSubmit falls back to the current user when it is null.
     */
    private Option mDriver = null;
    /**
     * Binds views, checks the required intent extras, binds the thread-pool service and starts
     * TaskInit. The views are only filled once TaskInit's onPostExecute runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, which would otherwise return
        // null.
        setContentView(R.layout.layout_activity_send_food_to_farmer_edit);

        mImageViewLeft = (ImageView)findViewById(R.id.imageView_left);
        mTextViewCaption = (TextView)findViewById(R.id.textView_caption);
        mLayoutDate = (TextLatout)findViewById(R.id.layout_date);
        // Each TextLatout is paired with an MConfigText that TaskInit's onPostExecute fills and
        // then hands over with setConfig.
        mConfigDate = new MConfigText();
        mLayoutContract = (TextLatout)findViewById(R.id.layout_contract);
        mConfigContract = new MConfigText();
        mLayoutSurviveNumber = (TextLatout)findViewById(R.id.layout_survive_number);
        mConfigSurviveNumber = new MConfigText();
        mLayoutChildType = (TextLatout)findViewById(R.id.layout_child_type);
        mConfigChildType = new MConfigText();

        //驾驶员
        mLayoutDriver = (TextLatout)findViewById(R.id.layout_driver);
        mConfigDriver = new MConfigText();

        mLayoutSupplier = (TextLatout)findViewById(R.id.layout_supplier);
        mConfigSupplier = new MConfigText();

        mLayoutPackage = (TextLatout)findViewById(R.id.layout_package_type);
        mConfigPackage = new MConfigText();

        mLayoutOddnum = (EditLatout) findViewById(R.id.layout_oddnum);
        mEditOddnum = (EditText) findViewById(R.id.edittext_oddnum);
        mLayoutPriceDate = (TextLatout) findViewById(R.id.layout_price_date);
        mConfigPriceDate = new MConfigText();
        mListViewSendFood = (NoScrollListview)findViewById(R.id.listView_send_food);
        mEditSum = (EditText)findViewById(R.id.edittext_sum);
        mEdittextFreightStandard = (EditText)findViewById(R.id.edittext_freight_standard);
        mEdittextFreightMoney = (EditText)findViewById(R.id.edittext_freight_money);
        mGridViewPhoto = (NoScrollGridview)findViewById(R.id.gridView_photo);
        mEdittextRemark = (EditText)findViewById(R.id.editText_remark);
        mButtonSubmit = (Button)findViewById(R.id.button_submit);
        Intent intent = getIntent();

        // All three ids are read as strings; any of them may be null if the caller left it out.
        mContractIDInput = intent.getStringExtra(C_PARAM_INPUT_CONTRACT_ID_4_WEB);
        mFeederIDInput = intent.getStringExtra(C_PARAM_INPUT_FEEDER_ID_4_WEB);
        mRecordIDInput =  intent.getStringExtra(C_PARAM_INPUT_RECORD_ID_4_WEB);

        // A null or empty value in any of the three ids shows a toast and closes the activity.
        if(mContractIDInput==null || mContractIDInput.isEmpty()
                || mFeederIDInput==null || mFeederIDInput.isEmpty()
                || mRecordIDInput == null  || mRecordIDInput.isEmpty())
        {
            Toast.makeText(this,"数据错误,初始化失败!",Toast.LENGTH_SHORT).show();
            finish();
        }

        // Shared business-layer instance that every task in this class uses for data access.
        mBusiness = MBusinessManager.getInstance();

        // Explicit intent to the thread-pool service, with an action set as well. It is used only
        // for binding.
        Intent intent2 = new Intent(this, MThreadPoolService.class);
        intent2.setAction("service.thread.pool");
        mServiceConnection = new ServiceConnection()
        {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service)
            {
                // The binder is cast to the service's own binder type so TaskSubmit can call
                // execute on it.
                mBinder = (MThreadPoolService.MBinder)service;
            }

            @Override
            public void onServiceDisconnected(ComponentName name)
            {
                // Cleared on disconnect so that TaskSubmit skips the picture upload instead of
                // using a dead binder.
                mBinder = null;
            }
        };
        // BIND_AUTO_CREATE starts the service if it is not running. Binding completes
        // asynchronously, so mBinder is null for a short time after this call.
        bindService(intent2, mServiceConnection, Context.BIND_AUTO_CREATE);
        // Initial loading starts at once, while the service may still be connecting.
        new TaskInit().execute();
    }

    /**
     * Releases the service binding made in onCreate and drops references to views, data and
     * callbacks.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Matches the bindService call in onCreate. Every bind must be paired with an unbind, or
        // the connection leaks.
        unbindService(mServiceConnection);
        mListPhoto1 = null;
        mFilePhoto = null;
        mAdapter4Photo = null;
        mTakePicture = true;
        mImageViewLeft = null;
        mTextViewCaption = null;
        mListViewSendFood = null;
        mEdittextFreightStandard = null;
        mEdittextFreightMoney = null;
        mEdittextRemark = null;
        mButtonSubmit = null;
        mGridViewPhoto = null;
        mLayoutDate = null;
        mConfigDate = null;
        mLayoutContract = null;
        mConfigContract = null;
        mLayoutSurviveNumber = null;
        mConfigSurviveNumber = null;
        mLayoutChildType = null;
        mConfigChildType = null;
        mLayoutSupplier = null;
        mConfigSupplier = null;
        mLayoutOddnum = null;
        mLayoutPriceDate = null;
        mConfigPriceDate = null;
        mBusiness = null;
        lLockDate = 0;
        mContractIDInput = null;
        mFeederIDInput = null;
        mContractInfo = null;
        mFeederInfoTotal = null;
        mListSupplier = null;
        mSupplier = null;
        mListFood = null;
        mMapSub = null;
        mMapMain = null;
        mEditSum = null;
        mEditOddnum = null;
        mBinder = null;
        mServiceConnection = null;
        mMapType = null;
        mRecordIDInput = null;
        mTotal_old = null;
        mMapItem = null;
        mMapPachageType = null;
        mListPackageType = null;
        mLayoutPackage = null;
        mConfigPackage = null;
        mPackage = null;


        mLayoutDriver = null;
        mConfigDriver = null;
        mListDriver = null;
        mDriver = null;
    }

    //统计
    private boolean uPSum()
    {
        boolean     bResult = false;

        try
        {
            // An empty or missing map is treated as an error; the catch block then shows "0.00"
            // and the method returns false.
            if(mMapMain==null || mMapMain.isEmpty())
            {throw new Exception("");}

            if(mMapSub==null || mMapSub.isEmpty())
            {throw new Exception("");}

            double dSumNumber = 0;
            Double tmp = null;
            Iterator<String> iterator = mMapMain.keySet().iterator();
            String strCode = null;
            while(iterator.hasNext())
            {
                strCode = iterator.next();
                tmp = mMapMain.get(strCode);
                // A key mapped to null counts as zero instead of failing the sum.
                tmp = tmp == null ? 0 : tmp;
                dSumNumber = Arith.add(dSumNumber, tmp);
            }

            // The tolerance treats tiny values left by floating-point arithmetic as zero.
            // TaskSubmit relies on this result to require a non-zero total.
            bResult = !(dSumNumber < 0.000005d);

            mEditSum.setText(String.format("%.02f", dSumNumber));
        }
        catch(Exception e)
        {
            e.printStackTrace();
            // After any failure the total field shows zero, so it never keeps a stale sum.
            mEditSum.setText(String.format("%.02f", 0d));
        }

        return bResult;
    }
    /**
     * Only request code 6655, the add-photo request, is handled. A null data intent, such as a
     * cancelled picker, does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);


        switch (requestCode)
        {
            case 6655:
            {
                if (data != null)
                {
                    try
                    {
                        // fileList1 is cleared first so that only the files from this selection
                        // are processed.
                        fileList1.clear();

                        // PictureSelector returns the media the user picked or shot. Each path is
                        // wrapped as a File in the same order.
                        List<LocalMedia> listMedia = PictureSelector.obtainMultipleResult(data);
                        for (LocalMedia media : listMedia) {
                            String path = media.getPath();
                            File f = new File(path);
                            fileList1.add(f);
                        }

                        // The whole selection goes to TaskPhoto together with the request code,
                        // the grid adapter and a "child" tag.
                        new TaskPhoto().execute(requestCode, fileList1, mAdapter4Photo, "child");
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

            }
        }
    }

    /**
     * Turns one captured image into a stored photo. It builds a named copy through the business
     * layer and deletes the source file, then appends the copy to mListPhoto1 or replaces an entry
     * there. params must be {request code as int, source File}.
     */
    private class TaskDealPhoto extends AsyncTask<Object, Integer, File>
    {
        private int    mRequestCode      = -1;
        private String strPictureName = null;

        @Override
        protected void onPreExecute()
        {
            showWaitingDialog(false);
        }


        @Override
        protected File doInBackground(Object... params)
        {
            File fileSource = null;
            File fileResult = null;

            try
            {
                // The params order is fixed: index 0 is the request code and index 1 is the source
                // file. Other types make the casts throw, which leaves fileResult null.
                mRequestCode = (int)params[0];
                fileSource = (File)params[1];

                // The name is built with the "food" prefix before the photo itself, because
                // BuildPhoto needs the name to create the result file.
                strPictureName = mBusiness.BuildPhotoName("food");
                fileResult = mBusiness.BuildPhoto(strPictureName, fileSource);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                // The source file is deleted in finally, so it is removed whether or not
                // BuildPhoto succeeded.
                if(fileSource!=null && fileSource.isFile() && fileSource.exists())
                {
                    fileSource.delete();
                }
            }

            return fileResult;
        }

        @Override
        protected void onPostExecute(File fileResult)
        {
            try
            {
                hideWaitingDialog();

                // A failed build or a missing user ends here without changing the photo list.
                if(fileResult==null)
                {throw new Exception("param file is invalie");}

                UserInfo userInfo = mBusiness.GetUserInfo();
                if(userInfo==null)
                {throw new Exception("user info is invalid");}

                // Only the stored name changes its ".123" suffix to ".jpg"; the path still points
                // to the file as BuildPhoto created it.
                strPictureName = strPictureName.replace(".123", ".jpg");

                String strFilePath = fileResult.getAbsolutePath();
                PictureInfo pictureInfo = new PictureInfo();
                pictureInfo.setUserID4App(userInfo.getUserID4App());
                pictureInfo.setName(strPictureName);
                pictureInfo.setPath(strFilePath);

                // Request code 6655 appends a photo. Any other code is used as a list index to
                // replace, so code 2 would overwrite the third photo.
                if(mRequestCode==6655)
                {
                    mListPhoto1.add(pictureInfo);
                }
                else
                {
                    mListPhoto1.set(mRequestCode, pictureInfo);
                }

                // The adapter gets a copy of the real photos with one blank PictureInfo added at
                // the end. That blank entry is the add-photo cell, and mListPhoto1 itself never
                // holds it.
                List<PictureInfo> listTmp = new ArrayList<PictureInfo>();
                PictureInfo p = new PictureInfo();
                if(mListPhoto1!=null)
                {
                    listTmp.addAll(mListPhoto1);
                }
                listTmp.add(p);
                mAdapter4Photo.setData(listTmp);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    }
    /**
     * Handles taps in the photo grid. The last cell is the add button, and every other cell is an
     * existing photo whose position matches its index in mListPhoto1.
     */
    private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
        {
            if(mAdapter4Photo.isLast(position))
            {//点击的是添加按钮
                // Because the add cell is always last, its position equals the number of photos.
                // With a limit of 5, for example, the add cell sits at position 5 once five photos
                // exist, and only a toast is shown.
                if(position>=C_MAX_PICTURE_NUMBER)
                {//直接提示，不显示按钮选择框
                    Toast.makeText(SendFoodToFarmerEditActivity.this, getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // The first runnable takes a photo with the camera; the second picks from the
                    // album.
                    showOption4Picture(
                            parent,
                            new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    mTakePicture = true;
                                    // The file name is the elapsed milliseconds since boot plus
                                    // the ".123" suffix, which TaskDealPhoto later swaps for
                                    // ".jpg" in the stored name.
                                    String strTime = String.format("%d.%s", SystemClock.elapsedRealtime(), "123");
                                    mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, strTime);
                                    // Both choices use request code 6655, which onActivityResult
                                    // handles.
                                    takePhoto_new(6655,mFilePhoto.getPath());
                                }
                            },
                            new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    mTakePicture = false;
                                    String strTime = String.format("%d.%s", SystemClock.elapsedRealtime(), "123");
                                    mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, strTime);
                                    // The current photo list is passed on before the album opens.
                                    setPhotoCount(mListPhoto1);
                                    getPhotoFromAlbum_new(6655);
                                }
                            });
                }
            }
            else
            {
                // Dialog for an existing photo: the positive button only closes it, the neutral
                // button shows the photo and the negative button deletes it.
                new AlertDialog.Builder(SendFoodToFarmerEditActivity.this)
                        .setTitle(getString(R.string.alert_title_prompt))
                        .setMessage(getString(R.string.alert_message_photo))
                        .setPositiveButton(getString(R.string.alert_button_cancel),
                                new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {

                                    }
                                })
                        .setNeutralButton(getString(R.string.alert_button_show),
                                new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        // position indexes mListPhoto1 directly, which is valid
                                        // because the blank add cell only ever sits after the real
                                        // photos.
                                        PictureInfo picture =mListPhoto1.get(position);
                                        Intent intent =  new Intent(SendFoodToFarmerEditActivity.this, ShowPictureActivity.class);
                                        intent.putExtra("picture",picture.getPath());
                                        // Request code 20 is not handled in onActivityResult, so
                                        // the viewer's result has no effect here.
                                        startActivityForResult(intent,20);
                                    }
                                })
                        .setNegativeButton(getString(R.string.alert_button_delete),
                                new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        // After removal the grid is rebuilt from a copy plus a new
                                        // blank add cell, just as it is after adding a photo.
                                        mListPhoto1.remove(position);
                                        List<PictureInfo> listTmp = new ArrayList<PictureInfo>();

                                        PictureInfo p = new PictureInfo();
                                        if(mListPhoto1!=null)
                                        {
                                            listTmp.addAll(mListPhoto1);
                                        }
                                        listTmp.add(p);
                                        mAdapter4Photo.setData(listTmp);
                                    }
                                })
                        .show();
            }
        }
    }

    //列表adapter
    private class Adapter extends MBaseAdapter<MaterielInfo>
    {
        public Adapter(Context context)
        {
            super(context);
        }
        @Override
        public View getview(int position, View convertView, ViewGroup parent)
        {
            final Holder        hold;
            View    view = null;

            if(convertView==null)
            {
                hold = new Holder();
                // A new row is inflated only when no recycled view is available; otherwise the
                // Holder stored as the tag is reused.
                view = LayoutInflater.from(mContext).inflate(R.layout.layout_list_send_food_edit, null);
                hold.textType = (TextView)view.findViewById(R.id.textView_food_type);
                hold.textName = (TextView)view.findViewById(R.id.textView_food_name);
                hold.textMainUnit = (TextView)view.findViewById(R.id.textView_unit_main);
                hold.textSubUnit = (TextView)view.findViewById(R.id.textView_unit_sub);
                hold.editMain = (EditText) view.findViewById(R.id.edittext_number_main);
                hold.editSub = (EditText) view.findViewById(R.id.edittext_number_sub);
                hold.layoutSub = (EditLatout)view.findViewById(R.id.layout_sub);
                hold.layoutMain = (EditLatout)view.findViewById(R.id.layout_main);

                view.setTag(hold);
            }
            else
            {
                hold = (Holder) convertView.getTag();
                view = convertView;
            }

            MaterielInfo materielInfo = listData.get(position);
            String strName = materielInfo.getName();
            String strSubUnit = materielInfo.getSubUnits();
            String strMainUnit = materielInfo.getMainUnits();
            final String strConvertUnits = materielInfo.getConvertUnits();
            String strSubCategoryName = materielInfo.getSubCategoryName();
            String strStandard = materielInfo.getStandard();

            // The standard is added in parentheses when present, so name "Feed" with standard
            // "25kg" is shown as "Feed(25kg)".
            strName = (strStandard!=null && !strStandard.isEmpty())?(strName + String.format("(%s)", strStandard)):strName;

            hold.textName.setText(strName);
            hold.textType.setText(strSubCategoryName);

            // Convert units decide whether the sub-unit row is visible at first. The ISSubNull
            // branch below can still hide it.
            if((strConvertUnits!=null && !strConvertUnits.isEmpty()))
            {
                hold.textSubUnit.setText(String.format("数量(%s): ", strSubUnit));
                hold.textMainUnit.setText(String.format("数量(%s): ", strMainUnit));
                hold.layoutSub.setVisibility(View.VISIBLE);
            }
            else
            {
                hold.textMainUnit.setText(String.format("数量(%s): ", strMainUnit));
                hold.layoutSub.setVisibility(View.GONE);
            }

            // ISSubNull is true when the sub unit is empty or equal to the main unit, for example
            // main "kg" and sub "kg". In that case only the main field is used.
            if((strSubUnit==null || strSubUnit.isEmpty()) || strSubUnit.equals(strMainUnit))
            {
                hold.ISSubNull = true;
            }
            else
            {
                hold.ISSubNull = false;
            }

            // Supplier id and feed id are joined with no separator, for example "S1" + "F23" gives
            // "S1F23". TaskInit, TaskSupplier and TaskSubmit build keys the same way, so all of
            // them must stay in step.
            final String strKey = materielInfo.getSuplierid() + materielInfo.getId();
            // Main-field watcher. It parses the entered amount, derives the sub amount through
            // Main2Sub when the row has a sub unit, stores both values and recalculates the total.
            // An empty field counts as zero.
            hold.watcherMain = new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {

                }

                @Override
                public void afterTextChanged(Editable s)
                {
                    try
                    {
                        // The old value is removed first. If a later step throws, the key stays
                        // absent and the total is not refreshed.
                        mMapMain.remove(strKey);

                        String strMain = s.toString();
                        double dMainNumber = 0;
                        double dSubNumber = 0;

                        if(strMain!=null && !strMain.isEmpty())
                        {
                            dMainNumber = Arith.parseD(strMain);
                        }
                        else
                        {//主单位不满足要求,重置
                            dMainNumber = 0;
                        }

                        if(((hold.ISSubNull)==false))
                        {
                            // A main amount under the tolerance blanks the sub field and stores
                            // zero for the sub unit.
                            if((dMainNumber < 0.000005d))
                            {
                                hold.editSub.setText("");
                                dSubNumber = 0.d;
                            }
                            else
                            {
                                // Main2Sub uses the feed's convert-units string to turn the main
                                // amount into sub units, which are shown with two decimals.
                                dSubNumber = mBusiness.Main2Sub(strConvertUnits, dMainNumber);
                                hold.editSub.setText(String.format("%.02f", dSubNumber));
                            }
                        }

                        // Both maps are always written, so TaskSubmit finds an entry for every
                        // edited feed.
                        mMapMain.put(strKey, dMainNumber);
                        mMapSub.remove(strKey);
                        mMapSub.put(strKey, dSubNumber);

                        uPSum();
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            };

            // Sub-field watcher. It derives the main amount through Sub2Main and writes it into
            // the main field with two decimals; an empty sub field clears the main field and
            // stores zero for both.
            hold.watcherSub = new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {

                }

                @Override
                public void afterTextChanged(Editable s)
                {
                    try
                    {
                        // Both keys are removed before parsing, so a throwing conversion leaves
                        // neither map with a stale amount.
                        mMapSub.remove(strKey);
                        mMapMain.remove(strKey);
                        String strSub = s.toString();
                        double dSubNumber = 0;
                        double dMainNumber = 0;
                        if(strSub!=null && !strSub.isEmpty())
                        {
                            dSubNumber = Arith.parseD(strSub);
                            dMainNumber = mBusiness.Sub2Main(strConvertUnits, dSubNumber);
                            hold.editMain.setText(String.format("%.02f", dMainNumber));
                        }
                        else
                        {//子单位为空,重置
                            hold.editMain.setText("");
                        }

                        mMapMain.put(strKey, dMainNumber);
                        mMapSub.put(strKey, dSubNumber);

                        uPSum();
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            };

            // The watchers built above are handed to the row's layouts, which tie them to their
            // edit fields.
            hold.layoutMain.setWatCher(hold.watcherMain);
            hold.layoutSub.setWatCher(hold.watcherSub);

            // Single-unit rows keep the main field editable and hide the sub row. The stored
            // amount is written back so that a recycled row shows this feed's value; amounts under
            // the tolerance show as blank.
            if((hold.ISSubNull))
            {
                hold.editMain.setEnabled(true);
                hold.layoutSub.setVisibility(View.GONE);

                Double dTmpMain = mMapMain.get(strKey);
                dTmpMain = dTmpMain != null ? dTmpMain : 0d;
                if(dTmpMain<0.000005d )
                {
                    hold.editMain.setText("");
                }
                else
                {
                    hold.editMain.setText(String.format("%.02f", dTmpMain));
                }
            }
            else
            {
                // Rows with a sub unit disable the main field and shade it grey, show the sub row,
                // and restore both amounts from the maps in the same way.
                hold.editMain.setEnabled(false);
                hold.editMain.setBackgroundColor(Color.parseColor("#D9D8D8"));
                hold.layoutSub.setVisibility(View.VISIBLE);
                hold.layoutSub.setEnabled(false);
                hold.textSubUnit.setText(String.format("数量(%s): ", strSubUnit));


                Double dTmpMain = mMapMain.get(strKey);
                dTmpMain = dTmpMain != null ? dTmpMain : 0d;
                if(dTmpMain<0.000005d )
                {
                    hold.editMain.setText("");
                }
                else
                {
                    hold.editMain.setText(String.format("%.02f", dTmpMain));
                }

                Double dTmpSub = mMapSub.get(strKey);
                dTmpSub = dTmpSub != null ? dTmpSub : 0d;
                if(dTmpSub<0.000005d )
                {
                    hold.editSub.setText("");
                }
                else
                {
                    hold.editSub.setText(String.format("%.02f", dTmpSub));
                }
            }
            return view;
        }

        /**
         * View holder stored as the row's tag. It keeps the row's views, the last watchers built
         * for it and whether the row has a separate sub unit.
         */
        class Holder
        {
            public TextView textType = null;
            public TextView textName = null;
            public TextView textMainUnit = null;
            public TextView textSubUnit = null;
            public EditText editMain = null;
            public EditText editSub = null;
            public TextWatcher watcherMain = null;
            public TextWatcher watcherSub = null;
            public EditLatout layoutMain = null;
            public EditLatout layoutSub = null;
            /**
             * True when the feed has no separate sub unit; set on every getview call before the
             * fields are filled.
             */
            public boolean ISSubNull = false;
        }
    }
    /**
     * Runs after a new supplier or package is picked. It reloads the feed catalogue for that pair,
     * resets every quantity to zero and replaces the list adapter, so quantities typed before are
     * discarded.
     */
    private class TaskSupplier extends AsyncTask<Integer, Integer, Boolean>
    {
        @Override
        protected void onPreExecute()
        {
            try
            {
                mEditSum.setText(String.format("%.02f", 0d));
                // A supplier and a package must both be set. Calling cancel(true) in onPreExecute
                // keeps doInBackground and onPostExecute from running, so the current list stays
                // on screen.
                if(mSupplier == null || mPackage == null)
                {
                    Toast.makeText(SendFoodToFarmerEditActivity.this, "", Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }

                showWaitingDialog(false);
            }
            catch(Exception e)
            {
                e.printStackTrace();
                cancel(true);
            }
        }

        @Override
        protected Boolean doInBackground(Integer... params)
        {
            boolean blResult = true;

            try
            {
                // The catalogue is requested for type "10" with the selected supplier and package
                // ids. An empty result makes doInBackground return false, but onPostExecute still
                // installs an adapter.
                mListFood = mBusiness.Y_GetMaterielInfoBySuplier(new String[]{Integer.toString(10)}, mSupplier.getId(), mPackage.getId());
                if(mListFood==null || mListFood.isEmpty())
                {
                    throw new Exception("");
                }

                // Both maps are cleared so that keys from the previous supplier or package cannot
                // add to the total.
                mMapSub.clear();
                mMapMain.clear();
                Double tmp = null;
                String strKey = null;
                for(MaterielInfo materielInfo : mListFood)
                {
                    strKey = materielInfo.getSuplierid() + materielInfo.getId();
                    // The maps were just cleared, so tmp is always null here and every listed feed
                    // starts at zero in both maps.
                    tmp = mMapMain.get(strKey);
                    if(tmp==null || (tmp < 0.000005d))
                    {
                        mMapSub.put(strKey, new Double(0));
                        mMapMain.put(strKey, new Double(0));
                    }
                }

                uPSum();
            }
            catch(Exception e)
            {
                e.printStackTrace();
                blResult = false;
            }

            return blResult;
        }
        @Override
        protected void onPostExecute(Boolean bl)
        {
            try
            {
                // A new adapter is created so that every row is rebuilt from the zeroed maps
                // rather than from recycled views.
                Adapter adapter = new Adapter(SendFoodToFarmerEditActivity.this);
                adapter.setData(mListFood);
                mListViewSendFood.setAdapter(adapter);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                // The waiting dialog is hidden in finally, even if building the adapter throws.
                hideWaitingDialog();
            }
        }
    }
    /**
     * Loads everything the screen needs and prefills it from the record being edited. Any missing
     * required item throws inside doInBackground, which then returns false, and onPostExecute
     * shows a failure toast and leaves the form empty.
     */
    private class TaskInit extends AsyncTask<Integer, Integer, Boolean>
    {
        @Override
        protected void onPreExecute()
        {
            try
            {
                // The back arrow returns RESULT_OK to the caller before finishing.
                mTextViewCaption.setText("修改送料单");
                mImageViewLeft.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        setResult(RESULT_OK);
                        finish();
                    }
                });

                showWaitingDialog(false);
            }
            catch(Exception e)
            {
                e.printStackTrace();
                cancel(true);
            }
        }

        @Override
        protected Boolean doInBackground(Integer... params)
        {
            boolean blResult = true;

            try
            {
                // The price history and materiel data are refreshed first, because the catalogue
                // and price lookups later in this task and in TaskSubmit read them.
                mBusiness.H_DownloadMaterielPriceHistory();
                // The lock time is stored as a Long under key "10". A missing entry makes the
                // unboxing throw, so initialisation reports failure.
                lLockDate = MSystemSetting.C_MAP_LOCK_TIME.get("10");

                mBusiness.Y_DownloadMaterielInfo();

                //养户
                mFeederInfoTotal = mBusiness.D_GetFeederByFeederID(mFeederIDInput);
                // Each required lookup that returns null or an empty list throws to end
                // initialisation; the messages are never shown.
                if(mFeederInfoTotal==null)
                {throw new Exception("养户");};

                //合同
                mContractInfo = mBusiness.Y_GetContract(mContractIDInput);
                if(mContractInfo==null)
                {throw new Exception("合同");}

                //送料类型
                String strTypeRecvFood = Integer.toString(10);

                String[] arrProducerID = new String[]{"10"};

                // Suppliers are requested for feed type "10" and producer id "10".
                mListSupplier = mBusiness.Y_GetSupplierNewList(new String[]{strTypeRecvFood}, arrProducerID);
                if(mListSupplier==null || mListSupplier.isEmpty())
                {
                    throw new Exception("");
                }

                mListPackageType = mBusiness.Y_GetPackageType();
                // The package map is created before the list is checked, so it exists even when
                // initialisation then fails.
                mMapPachageType = new HashMap<String, String>();
                if(mListPackageType==null || mListPackageType.isEmpty())
                {throw new Exception("");}

                for(Option op : mListPackageType)
                {
                    mMapPachageType.put(op.getId(), op.getName());
                }

                //旧单
                mTotal_old = mBusiness.Y_GetRecvFoodRecord4FeederByID(mRecordIDInput);
                if(mTotal_old==null)
                {throw new Exception("");}

                //图片
                mListPhoto1 = mTotal_old.getListPhoto();

                //record
                RecvFoodRecord4Feeder_Y recvFoodRecord4Feeder_Y_old = mTotal_old.getRecord();

                // The package option is rebuilt from the id stored on the record, and its label is
                // looked up in mMapPachageType.
                mPackage = new Option();
                mPackage.setId(recvFoodRecord4Feeder_Y_old.getTypePackaging());
                mPackage.setName(mMapPachageType.get(recvFoodRecord4Feeder_Y_old.getTypePackaging()));

                List<RecvFoodRecord4FeederItem_Y> listItem = mTotal_old.getListRecordItem();
                if(listItem==null || listItem.isEmpty())
                {
                    throw new Exception("");
                }
                else
                {
                    // The item map is created only when old lines exist; a record without lines
                    // makes initialisation fail.
                    mMapItem = new HashMap<String, RecvFoodRecord4FeederItem_Y>();
                }

                for(RecvFoodRecord4FeederItem_Y item : listItem)
                {
                    String strFeedid = item.getFeedid();

                    // The key uses the line's supplier id and feed id, which match the catalogue
                    // keys built below, so each old line finds its feed.
                    String strKey = item.getSuplierid() + strFeedid;
                    mMapItem.put(strKey, item);
                }

                //饲料厂
                mSupplier = new Option();
                mSupplier.setName(recvFoodRecord4Feeder_Y_old.getRsuplier());
                mSupplier.setId(recvFoodRecord4Feeder_Y_old.getRsuplierid());

                //饲料列表
                mListFood = mBusiness.Y_GetMaterielInfoBySuplier(new String[]{strTypeRecvFood}, mSupplier.getId(), mPackage.getId());
                if(mListFood==null || mListFood.isEmpty())
                {
                    throw new Exception("");
                }

                mMapSub = new HashMap<String, Double>();
                mMapMain = new HashMap<String, Double>();
                Double tmp = null;
                String strKey = null;
                //填充数据
                for(MaterielInfo materielInfo : mListFood)
                {
                    strKey = materielInfo.getSuplierid() + materielInfo.getId();

                    tmp = mMapMain.get(strKey);

                    // When a feed has an old line, its stored amount becomes the main quantity.
                    // The sub quantity is converted through Main2Sub if the line has convert
                    // units, or copied otherwise: amount "3" with no convert units gives 3 in both
                    // maps.
                    RecvFoodRecord4FeederItem_Y oldItem = mMapItem.get(strKey);
                    if(oldItem != null)
                    {
                        String strAmout = oldItem.getAmount();
                        String strConvertunit = oldItem.getConvertunit();
                        double dAmount = Arith.parseD(strAmout);

                        mMapMain.put(strKey, dAmount);
                        if((strConvertunit!=null) && !strConvertunit.isEmpty())
                        {//有子单位,换算子单位数量
                            double dDs = mBusiness.Main2Sub(strConvertunit, dAmount);
                            mMapSub.put(strKey, dDs);
                        }
                        else
                        {//填充为主单位数量
                            mMapSub.put(strKey, dAmount);
                        }
                    }
                    else
                    {//初始化为0
                        // Feeds without an old line start at zero in both maps.
                        mMapSub.put(strKey, new Double(0));
                        mMapMain.put(strKey, new Double(0));
                    }
                }

                //驾驶员列表
                mListDriver = new ArrayList<Option>();
                List<DriverInfo> listDriver = mBusiness.GetDriver();
                if (listDriver!= null && !listDriver.isEmpty()) {
                    for(DriverInfo value : listDriver)
                    {
                        mListDriver.add(new Option(value.getId(), value.getName()));
                    }
                }

                //for设置品种
                List<Option> listType = mBusiness.Y_GetChildTypeList();
                mMapType = new HashMap<String, String>();
                if(listType!=null && !listType.isEmpty())
                {
                    for(Option p : listType)
                    {
                        mMapType.put(p.getId(), p.getName());
                    }
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
                blResult = false;
            }

            return blResult;
        }

        @Override
        protected void onPostExecute(Boolean bl)
        {
            try
            {
                // A failed or cancelled load shows only a toast. The form stays unfilled but the
                // activity stays open.
                if(bl==null || !bl)
                {
                    Toast.makeText(SendFoodToFarmerEditActivity.this, "初始化失败", Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }

                if(mTotal_old==null)
                {
                    Toast.makeText(SendFoodToFarmerEditActivity.this, "数据错误,初始化失败", Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }
                RecvFoodRecord4Feeder_Y recvFoodRecord4Feeder_Y_old = mTotal_old.getRecord();

                // The delivery date starts from the old pick date. The submit dialog and
                // TaskSubmit later read the chosen date from this layout's tag as a Long.
                mConfigDate.setFocus(true);
                mConfigDate.setImageID(1);
                mConfigDate.setView(recvFoodRecord4Feeder_Y_old.getPickdate());
                mLayoutDate.setConfig(mConfigDate);

                // The price date shows the old price date and is disabled. TaskSubmit still reads
                // its tag for the lock check and the price lookup.
                mConfigPriceDate.setImageID(1);
                mConfigPriceDate.setView(recvFoodRecord4Feeder_Y_old.getPricedate());
                mLayoutPriceDate.setConfig(mConfigPriceDate);
                mLayoutPriceDate.setEnabled(false);

                // The contract batch code and variety are display-only fields.
                mConfigContract.setView(mContractInfo.getBatchCode());
                mLayoutContract.setConfig(mConfigContract);

                String strVarietyid = mContractInfo.getVarietyid();
                String strVarietyName = mMapType.get(strVarietyid);
                mConfigChildType.setView(strVarietyName);
                mLayoutChildType.setConfig(mConfigChildType);

                mConfigSupplier.setmListData(mListSupplier);
                mConfigSupplier.setImageID(2);
                mConfigSupplier.setView(mSupplier);
                // Picking another supplier starts TaskSupplier, which resets every quantity to
                // zero.
                mConfigSupplier.setCallback(new TextLatout.Callback()
                {
                    @Override
                    public void callback(Option option)
                    {
                        mSupplier = option;
                        new TaskSupplier().execute();
                    }
                });
                mLayoutSupplier.setConfig(mConfigSupplier);

                //驾驶员
                mDriver = new Option(recvFoodRecord4Feeder_Y_old.getUserid(), recvFoodRecord4Feeder_Y_old.getUsername());

                mConfigDriver.setmListData(mListDriver);
                mConfigDriver.setImageID(2);
                mConfigDriver.setView(mDriver);
                mConfigDriver.setCallback(new TextLatout.Callback()
                {
                    @Override
                    public void callback(Option option)
                    {
                        // Changing the driver only stores the choice; TaskSubmit writes it into
                        // the record.
                        mDriver = option;
                    }
                });
                mLayoutDriver.setConfig(mConfigDriver);


                mConfigPackage.setmListData(mListPackageType);
                mConfigPackage.setImageID(2);
                mConfigPackage.setView(mPackage);
                // Picking another package also starts TaskSupplier, because the catalogue depends
                // on both supplier and package.
                mConfigPackage.setCallback(new TextLatout.Callback()
                {
                    @Override
                    public void callback(Option option)
                    {
                        mPackage = option;
                        new TaskSupplier().execute();
                    }
                });
                mLayoutPackage.setConfig(mConfigPackage);


                // The odd number field is prefilled with the old record's check number.
                mEditOddnum.setText(recvFoodRecord4Feeder_Y_old.getCheckNum());

                // The adapter is installed only after the maps hold the old quantities, so the
                // rows and the total shown by uPSum start from the saved values.
                Adapter adapter = new Adapter(SendFoodToFarmerEditActivity.this);
                adapter.setData(mListFood);
                mListViewSendFood.setAdapter(adapter);
                uPSum();

                mButtonSubmit.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // A second tap while the confirmation dialog is open does nothing.
                        if (mBuilder != null) {//避免重复弹出提示框
                            return;
                        }

                        mBuilder = new AlertDialog.Builder(mBaseContext);
                        mBuilder.setTitle(getString(R.string.static_remind)).setMessage(
                                getString(R.string.static_remind_save_info))
                                .setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int
                                            i) {
                                        // mBuilder is cleared before work starts so the button can
                                        // open the dialog again later.
                                        mBuilder = null;
                                        // The date tag is cast straight to Long and passed with
                                        // the contract id to TaskInitAge, which starts TaskSubmit
                                        // only when it gets a usable age.
                                        Object objLockTime = mLayoutDate.getTag();
                                        //处理时间戳
                                        new TaskInitAge().execute(mContractInfo.getId(), ((Long) objLockTime).longValue());
                                    }
                                }).setNegativeButton(getString(R.string.static_no), new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i)
                            {
                                mBuilder = null;
                            }
                        }).setCancelable(false).create().show();
                    }
                });

                // mListPhoto1 is made non-null here because TaskSubmit and the photo dialogs use
                // it directly. The grid receives a copy with a blank add cell at the end.
                List<PictureInfo> listTmp = new ArrayList<PictureInfo>();
                if(mListPhoto1==null)
                {mListPhoto1 = new ArrayList<PictureInfo>();}
                else
                {
                    listTmp.addAll(mListPhoto1);
                }

                PictureInfo p = new PictureInfo();
                listTmp.add(p);
                mAdapter4Photo = new Adapter4PhotoAdd(SendFoodToFarmerEditActivity.this);
                mAdapter4Photo.setData(listTmp);
                mGridViewPhoto.setAdapter(mAdapter4Photo);
                mGridViewPhoto.setOnItemClickListener(new OnItemClickListener4Photo());
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                hideWaitingDialog();
            }
        }
    }
    //提交新日龄
    private class TaskInitAge extends AsyncTask<Object, Integer, HttpResultAge>{
        @Override
        protected HttpResultAge doInBackground(Object... params) {
            // The result is null if getInspectionsInit returns null, and onPostExecute then does
            // not start the submit.
            HttpResultAge      response    = null;
            String contractId = (String) params[0];
            // params must be {contract id as String, delivery time in milliseconds as Long}, in
            // that order.
            long currentTime = (long) params[1];

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // DateFormat.format accepts a Number as epoch milliseconds; for example 0 becomes
            // "1970-01-01 00:00:00" when the device is in UTC.
            String time = format.format(currentTime);
            response = mBusiness.getInspectionsInit(String.valueOf(20), contractId, time);

            return response;
        }
        @Override
        protected void onPostExecute(HttpResultAge response)
        {
            // A response whose result flag is false ends the task with no message and no submit.
            if (response != null && response.isResult()) {
                if (response.getData() != null && !response.getData().isEmpty()) {
                    // Only the first data entry is used.
                    HttpResultAge.DataBean dataBean = response.getData().get(0);
                    String strAge = dataBean.getSiweiage();//获取的日龄
                    if (TextUtils.isEmpty(strAge)) {
                        // An empty age gives 0, and the submit still goes ahead.
                        strHttpFeedAge = 0;
                    } else {
                        // A non-numeric age shows the failure toast and does not start the
                        // submit.
                        try {
                            strHttpFeedAge = Integer.parseInt(strAge);//新日龄
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            Toast.makeText(mContext,"获取日龄失败",Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    new SendFoodToFarmerEditActivity.TaskSubmit().execute();
                }
                else
                {
                    // A successful response with no data entries shows the failure toast and does
                    // not submit.
                    Toast.makeText(mContext,"获取日龄失败",Toast.LENGTH_SHORT).show();
                }
            }
            super.onPostExecute(response);
        }

    }

    //提交
    private class TaskSubmit extends AsyncTask<Integer, Integer, Boolean>
    {
        private String                           strOddnum     = null;      //单号
        private String                           strRemark     = null;     //备注
        /**
         * Delivery time in milliseconds, taken from the date layout's tag.
         */
        private long                             lTime         = 0;         //时间戳
        /**
         * Price date in milliseconds. It is used for the lock check and as the date for the
         * price-history lookups.
         */
        private long lTimePrice = 0;
        /**
         * True when the contract's price source is "1"; prices then come from the contract,
         * otherwise from the price history.
         */
        private boolean mPriceContract = false;
        /**
         * Server error message for a rejected upload, shown instead of the default failure text.
         */
        private String mErrorCode = "";
        /**
         * Filled from D_GetRecvChildInfo when the contract has child records.
         */
        private Map<String, Object> mMapRecvChildInfo = null;
        @Override
        protected void onPreExecute()
        {
            try
            {
                // Each check that fails shows a toast and throws, and the catch then cancels the
                // task before doInBackground runs.
                Object objLockTime = mLayoutDate.getTag();
                if(objLockTime==null)
                {
                    Toast.makeText(SendFoodToFarmerEditActivity.this, "请选择送料时间", Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }
                // The tag holds a Long, which is unboxed here.
                lTime = (long)objLockTime;

                objLockTime = mLayoutPriceDate.getTag();
                if(objLockTime==null)
                {
                    Toast.makeText(SendFoodToFarmerEditActivity.this, "请选择开票时间", Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }
                lTimePrice = (long)objLockTime;

                // Either date before the lock date blocks the submit. With a lock date of 1000 ms,
                // a delivery time of 900 ms is rejected.
                if((lTime < lLockDate) || (lTimePrice < lLockDate))
                {
                    Toast.makeText(SendFoodToFarmerEditActivity.this, mBusiness.DateLong2String("yyyy-MM-dd", lLockDate) + "之前已结转,无法进行操作", Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }

                if(mSupplier==null)
                {
                    Toast.makeText(SendFoodToFarmerEditActivity.this, "请选择饲料厂", Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }

                if(mPackage==null)
                {
                    Toast.makeText(SendFoodToFarmerEditActivity.this, "请选择包装类型", Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }

                strOddnum = mEditOddnum.getText().toString();
                // uPSum also refreshes the total; a total under 0.000005 counts as no quantity
                // entered.
                boolean bl = uPSum();
                if(!bl)
                {
                    Toast.makeText(SendFoodToFarmerEditActivity.this, "请输入送料数量", Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }

                strRemark = mEdittextRemark.getText().toString();

                // At least one photo is required.
                if(mListPhoto1==null || mListPhoto1.isEmpty())
                {
                    Toast.makeText(SendFoodToFarmerEditActivity.this, "请上传送料图片", Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }

                // The waiting dialog appears only after every check has passed, so a cancelled
                // task has nothing to hide.
                showWaitingDialog(false);
            }
            catch(Exception e)
            {
                e.printStackTrace();
                cancel(true);
            }
        }
        @Override
        protected Boolean doInBackground(Integer... current)
        {
            boolean blResult = false;

            try
            {
                //合同中料号价格
                ContractTotal contractTotal = mBusiness.D_GetContractTotal(mContractIDInput);
                // Contract prices are keyed by feed category id and matched against each catalogue
                // feed's sub category id below.
                List<ContractFoodY> listFoodPrice = contractTotal.getListFoodPrice();
                String strPriceFrom = contractTotal.getContractInfo().getPriceFrom();
                if(strPriceFrom==null || strPriceFrom.isEmpty())
                {
                    mPriceContract = false;
                }
                else
                {
                    // Any price source other than "1", including an empty one, uses the price
                    // history.
                    if(strPriceFrom.equals("1"))
                    {//合同
                        mPriceContract = true;
                    }
                    else
                    {//市场价
                        mPriceContract = false;
                    }
                }

                Map<String, ContractFoodY> mapPrice = new HashMap<String, ContractFoodY>();
                if(listFoodPrice!=null)
                {//生成map
                    for(ContractFoodY contractFoodY : listFoodPrice)
                    {
                        mapPrice.put(contractFoodY.getFeedcategoryid(), contractFoodY);
                    }
                }

                mFeederInfoTotal.getBaseInfo();
                mBusiness.GetCurrentAnimalType();
                UserInfo userInfo = mBusiness.GetUserInfo();

                //养户状态
                String strStatusCode = String.format("%s-D-C", "DFSL");
                // Feeder status comes from server config code "DFSL-D-C", with "C10" used when the
                // config is empty.
                String strFeederStatus = mBusiness.GetConfigFromServer(strStatusCode);
                strFeederStatus = (strFeederStatus==null || strFeederStatus.isEmpty()) ? "C10" : strFeederStatus;

                // Child records are looked up only to compute mMapRecvChildInfo for the delivery
                // time.
                List<RecvChildTotal4Feeder_Y> listChild = mBusiness.Y_GetRecvChildRecordListByContractID(mContractInfo.getId());
                if(listChild != null && !listChild.isEmpty())
                {
                    mMapRecvChildInfo = mBusiness.D_GetRecvChildInfo(listChild, lTime);
                }

                // putInfo is the same object as mTotal_old, so every setter below changes the
                // loaded record directly.
                RecvFoodTotal4Feeder_Y putInfo = mTotal_old;
                RecvFoodRecord4Feeder_Y recvFoodRecord4Feeder_Y = mTotal_old.getRecord();
                String recordID = recvFoodRecord4Feeder_Y.getId();
                recvFoodRecord4Feeder_Y.setCheckNum(strOddnum);
                recvFoodRecord4Feeder_Y.setTypePackaging(mPackage.getId());

                recvFoodRecord4Feeder_Y.setDstatus(strFeederStatus);

                // The age fetched by TaskInitAge is stored as a string; an empty server age gives
                // "0".
                recvFoodRecord4Feeder_Y.setFeedingage(strHttpFeedAge+"");
                // NewRecord "false" marks the header as an update to an existing record, not an
                // insert.
                recvFoodRecord4Feeder_Y.setNewRecord(Boolean.toString(false));
                recvFoodRecord4Feeder_Y.setPickdate(lTime);
                recvFoodRecord4Feeder_Y.setRemark(strRemark);
                recvFoodRecord4Feeder_Y.setSeedingamount(mContractInfo.getPitem005());
                recvFoodRecord4Feeder_Y.setUpdateAt(MTimeManager.getCurrentTime(SendFoodToFarmerEditActivity.this));

                recvFoodRecord4Feeder_Y.setUpdateBy(userInfo.getUserID());
                // The chosen driver is recorded as the record's user. Without a driver, the
                // current user is written instead.
                if (mDriver != null) {
                    recvFoodRecord4Feeder_Y.setUserid(mDriver.getId());
                    recvFoodRecord4Feeder_Y.setUsername(mDriver.getName());
                } else {
                    recvFoodRecord4Feeder_Y.setUserid(userInfo.getUserID());
                    recvFoodRecord4Feeder_Y.setUsername(userInfo.getUserName());
                }
                recvFoodRecord4Feeder_Y.setRsuplierid(mSupplier.getId());
                recvFoodRecord4Feeder_Y.setRsuplier(mSupplier.getName());

                List<RecvFoodRecord4FeederItem_Y> listItem = new ArrayList<RecvFoodRecord4FeederItem_Y>();
                double dSumAll = 0;
                double dSumPrice = 0;

                String strKey = null;

                // Each catalogue entry is matched to the old line by the same
                // supplier-id-plus-feed-id key used when loading. An old line that matches is
                // consumed by removing it from a working copy of mMapItem. Whatever is still in
                // that copy after this loop belongs to no listed feed.
                Map<String, RecvFoodRecord4FeederItem_Y> mapItemLeft = new HashMap<String, RecvFoodRecord4FeederItem_Y>(mMapItem);
                for(MaterielInfo materielInfo : mListFood)
                {
                    strKey = materielInfo.getSuplierid() + materielInfo.getId();
                    Double tmp = mMapMain.get(strKey);

                    RecvFoodRecord4FeederItem_Y recvFoodRecord4FeederItem_Y = mapItemLeft.get(strKey);
                    mapItemLeft.remove(strKey);

                    // Price history is looked up by feed id, producer id, supplier id and the
                    // price date. A missing entry leaves the defaults below in place.
                    MaterielPriceHistory materielPriceHistory = mBusiness.Y_GetMaterielPriceHistory(materielInfo.getId(), materielInfo.getProducerid(), materielInfo.getSuplierid(), lTimePrice);
                    String strCostPrice = "0.000000";
                    if(materielPriceHistory==null)
                    {

                    }
                    else
                    {
                        strCostPrice = materielPriceHistory.getCostPrice();
                    }

                    // Default unit prices are used when no contract price or history entry exists,
                    // so such lines are priced at zero.
                    String strPrice = "0.00000000";
                    if(mPriceContract)
                    {//合同
                        ContractFoodY contractFoodY = mapPrice.get(materielInfo.getSubCategoryid());
                        if(contractFoodY==null)
                        {

                        }
                        else
                        {
                            strPrice = contractFoodY.getPrice();
                        }
                    }
                    else
                    {//市场价
                        if(materielPriceHistory==null)
                        {

                        }
                        else
                        {
                            strPrice = materielPriceHistory.getPickingPrice();
                        }
                    }

                    // Line value is unit price times main quantity. For example, price "2.5" and
                    // quantity 4 give 10.0, and cost "2.0" gives a cost amount of 8.0.
                    double dNumberPrice = Arith.mul(Arith.parseD(strPrice), tmp);
                    double dNumberCost = Arith.mul(Arith.parseD(strCostPrice), tmp);

                    // A feed without an old line gets a new line only when its quantity is not
                    // zero; a zero quantity adds nothing.
                    if(recvFoodRecord4FeederItem_Y == null)//之前可能为0,后修改为非0
                    {
                        if((tmp==null) || (tmp < 0.000005d))
                        {

                        }
                        else
                        {
                            recvFoodRecord4FeederItem_Y = new RecvFoodRecord4FeederItem_Y();
                            recvFoodRecord4FeederItem_Y.setAmount(Arith.parseS(tmp));
                            recvFoodRecord4FeederItem_Y.setConvertunit(materielInfo.getConvertUnits());
                            recvFoodRecord4FeederItem_Y.setCostamount(Arith.parseS(dNumberCost));
                            recvFoodRecord4FeederItem_Y.setCostprice(strCostPrice);
                            recvFoodRecord4FeederItem_Y.setFeedbatchcode(materielInfo.getFeedbatchcode());
                            recvFoodRecord4FeederItem_Y.setFeedcode(materielInfo.getCode());
                            recvFoodRecord4FeederItem_Y.setFeedid(materielInfo.getId());
                            recvFoodRecord4FeederItem_Y.setFeedname(materielInfo.getName());
                            recvFoodRecord4FeederItem_Y.setFeedtypeid(materielInfo.getSubCategoryid());
                            recvFoodRecord4FeederItem_Y.setFeedtypename(materielInfo.getSubCategoryName());
                            // New lines receive a freshly built id and are linked to the record
                            // through setReqfeedid.
                            recvFoodRecord4FeederItem_Y.setId(mBusiness.BuildRecvFoodItemID4Feeder4Web());
                            recvFoodRecord4FeederItem_Y.setMainunit(materielInfo.getMainUnits());
                            recvFoodRecord4FeederItem_Y.setMaterielid(materielInfo.getCategoryid());
                            recvFoodRecord4FeederItem_Y.setMaterielname(materielInfo.getCategoryName());
                            recvFoodRecord4FeederItem_Y.setPrice(strPrice);
                            recvFoodRecord4FeederItem_Y.setProducer(materielInfo.getProducer());
                            recvFoodRecord4FeederItem_Y.setProducerid(materielInfo.getProducerid());
                            recvFoodRecord4FeederItem_Y.setRemark(strRemark);
                            recvFoodRecord4FeederItem_Y.setReqfeedid(recordID);
                            recvFoodRecord4FeederItem_Y.setStandard(materielInfo.getStandard());
                            recvFoodRecord4FeederItem_Y.setStokid("");
                            recvFoodRecord4FeederItem_Y.setStorehouse("");
                            recvFoodRecord4FeederItem_Y.setSubunit(materielInfo.getSubUnits());
                            recvFoodRecord4FeederItem_Y.setSuplier(materielInfo.getSuplier());
                            recvFoodRecord4FeederItem_Y.setSuplierid(materielInfo.getSuplierid());
                            recvFoodRecord4FeederItem_Y.setTotalcost(Arith.parseS(dNumberPrice));
                            recvFoodRecord4FeederItem_Y.setUserid(userInfo.getUserID());
                            recvFoodRecord4FeederItem_Y.setUserID4App(userInfo.getUserID4App());

                            // dSumAll adds cost amounts and dSumPrice adds priced amounts; both
                            // are summed only for lines that are kept.
                            dSumAll = Arith.add(dSumAll, dNumberCost);
                            dSumPrice = Arith.add(dSumPrice, dNumberPrice);

                            listItem.add(recvFoodRecord4FeederItem_Y);
                        }
                    }
                    else
                    {
                        // An old line whose quantity is now zero is still sent, flagged as
                        // deleted, so the stored record drops it.
                        if((tmp==null) || (tmp < 0.000005d))
                        {
                            recvFoodRecord4FeederItem_Y.setNewRecord(Boolean.toString(false));
                            recvFoodRecord4FeederItem_Y.setDelFlag(Integer.toString(MSystemSetting.C_STATUS_RECORD_DELETE));
                        }
                        else
                        {

                            dSumAll = Arith.add(dSumAll, dNumberCost);
                            dSumPrice = Arith.add(dSumPrice, dNumberPrice);

                            // A kept old line keeps its id and descriptive fields; only its
                            // prices, amount and totals are updated.
                            recvFoodRecord4FeederItem_Y.setCostprice(strCostPrice);
                            recvFoodRecord4FeederItem_Y.setPrice(strPrice);
                            recvFoodRecord4FeederItem_Y.setAmount(Arith.parseS(tmp));
                            recvFoodRecord4FeederItem_Y.setNewRecord(Boolean.toString(false));
                            // A line flagged deleted by an earlier, rejected submit is kept again.
                            recvFoodRecord4FeederItem_Y.setDelFlag(Integer.toString(MSystemSetting.C_STATUS_RECORD_NORMAL));
                            recvFoodRecord4FeederItem_Y.setCostamount(Arith.parseS(dNumberCost));
                            recvFoodRecord4FeederItem_Y.setTotalcost(Arith.parseS(dNumberPrice));
                        }

                        listItem.add(recvFoodRecord4FeederItem_Y);
                    }
                }

                // Leftover old lines, such as those left after a supplier or package change, are
                // flagged deleted and sent as well.
                for(String strTmp : mapItemLeft.keySet())
                {
                    RecvFoodRecord4FeederItem_Y item = mapItemLeft.get(strTmp);
                    item.setNewRecord(Boolean.toString(false));
                    item.setDelFlag(Integer.toString(MSystemSetting.C_STATUS_RECORD_DELETE));

                    listItem.add(item);
                }

                // The header's total cost is the sum of priced amounts, and its cost amount is the
                // sum of cost amounts.
                recvFoodRecord4Feeder_Y.setTotalcost(Arith.parseS(dSumPrice));
                recvFoodRecord4Feeder_Y.setCostamount(Arith.parseS(dSumAll));

                putInfo.setRecord(recvFoodRecord4Feeder_Y);
                putInfo.setListRecordItem(listItem);
                putInfo.setListPhoto(mListPhoto1);

                // Code 0 means the server accepted the upload. Only then is the record saved
                // locally, and the task's result is the local save's return value.
                int code = mBusiness.Y_UploadRecvFoodRecord4Feeder2(putInfo);
                if(code==0)
                {
                    blResult = mBusiness.Y_AddRecvFoodRecord4Feeder(putInfo);

                    //开始上传图片
                    if(mBinder!=null)
                    {
                        // The picture upload is queued on the service's thread pool and not
                        // awaited, so the activity can finish while it runs.
                        mBinder.execute(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                IBusiness manager = MBusinessManager.getInstance();
                                manager.UploadPicture();
                            }
                        });
                    }
                }
                else
                {
                    // Any non-zero code is turned into a message for onPostExecute to show.
                    mErrorCode = mBusiness.ReturnErrorMessage(code);
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }

            return blResult;
        }

        @Override
        protected void onPostExecute(Boolean bl)
        {
            try
            {
                // On success the caller gets RESULT_OK and the activity closes.
                if(bl!=null && bl)
                {
                    String strResult = getString(R.string.recv_4_modify_send_feed_success);
                    Toast.makeText(SendFoodToFarmerEditActivity.this, strResult, Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                }
                else
                {
                    // The server's message is preferred when present; otherwise the default
                    // failure text is shown.
                    String strResult = (mErrorCode == null || mErrorCode.isEmpty()) ? getString(R.string.recv_4_modify_send_feed_defeat) : mErrorCode;
                    Toast.makeText(SendFoodToFarmerEditActivity.this, strResult, Toast.LENGTH_SHORT).show();
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                // The waiting dialog is hidden in finally on both the success and failure paths.
                hideWaitingDialog();
            }
        }
    }
}
