/*
 * Edits an existing feeder record. The ID passed in the intent is used to load the stored record,
 * its values fill the form, and after a confirmed submit the same record object is updated,
 * checked for duplicate name and ID number, uploaded and then saved locally. TaskInit loads the
 * record and the option lists in the background and then attaches most click handlers, so the
 * save, back and toggle buttons do nothing until it finishes. Address pickers, the camera and the
 * album all return through onActivityResult, which writes area IDs and photos into shared fields
 * and lists that TaskSubmit reads later. ID photos sit in two fixed slots of mListPhoto, while
 * other and building photos grow in lists shown with a trailing add tile. A thread-pool service is
 * bound in onCreate and, when connected, queues picture uploads after a successful save.
 */
package com.valbelio.zhogmanager.activitys.farmer;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.valbelio.mitch.service.MThreadPoolService;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.ShowPictureActivity;
import com.valbelio.zhogmanager.adapter.Adapter4PhotoAdd;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.custom.MoneyTextWatcher;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.custom.TextLatout;
import com.valbelio.zhogmanager.entity.AddressInfo;
import com.valbelio.zhogmanager.entity.AreaInfo;
import com.valbelio.zhogmanager.entity.FactoryInfo;
import com.valbelio.zhogmanager.entity.FeederBaseInfo;
import com.valbelio.zhogmanager.entity.FeederFamily;
import com.valbelio.zhogmanager.entity.FeederInfoTotal;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.Chinese2SpellUtil;
import com.valbelio.zhogmanager.util.ConvertUtil;
import com.valbelio.zhogmanager.util.MConfigText;
import com.valbelio.zhogmanager.util.NullUtil;
import com.valbelio.zhogmanager.util.PhotoUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：农户信息编辑
 */
public class FarmerInfoEditActivity extends BaseActivity
{
    /**
     * Header views. The caption text is set in TaskInit.onPreExecute, and the back and save click
     * handlers are attached in TaskInit.onPostExecute, so tapping them before loading ends has no
     * effect.
     */
    private TextView mTextViewCaption = null;
    private Button mButtonSubmit = null;
    private ImageView mImageViewLeft = null;

    /**
     * Feeder identity inputs. TaskSubmit trims name, phone and ID number and refuses to save when
     * any is empty or fails the matching mBusiness check, putting focus on the failing field.
     */
    private EditText mEditTextFeederName = null;
    private EditText mEditTextFeederPhone = null;
    private EditText mEditTextFeederNumber = null;
    private EditText mEditTextFeederAddress = null;
    private EditText mEditTextFamilyName = null;
    private EditText mEditTextfamilyPhone = null;

    /**
     * Hidden in onCreate. It still gets Adapter4PhotoAdd2 and OnItemClickListener4Photo, while the
     * two ID image views are what the user actually sees and taps.
     */
    private NoScrollGridview mGridViewPhoto = null;              // 农户照片
    private NoScrollGridview mGridViewPhotoOther = null;         // 相关照片
    private EditText mEditTextFactoryArea = null;
    private EditText mEditTextFactorySize = null;
    private EditText mEditTextFactoryAddress = null;
    /**
     * Each TextLatout row works with an MConfigText that holds its shown value, option list, icon
     * ID, click runnable and pick callback; after a config changes, setConfig is called again so
     * the row redraws.
     */
    private TextLatout mLayoutFamilyAddress = null;
    private MConfigText mConFigFamilyAddress = null;
    private TextLatout mLayoutChildType = null;
    private MConfigText mConFigChildType = null;
    private TextLatout mLayoutHogpenAddress = null;
    private MConfigText mConFigHogpenAddress = null;
    private TextLatout mLayoutFeederType = null;
    private MConfigText mConFigFeederType = null;
    /**
     * Business manager obtained once in onCreate. Every load, validation helper, photo copy,
     * duplicate check and save on this screen goes through it, including calls made from the
     * background threads of the tasks.
     */
    private IBusiness mBusiness = null;
    /**
     * Feeder type options loaded by TaskInit. mMapFeederType holds the same options keyed by id,
     * so the stored category can be turned back into the Option the row shows.
     */
    private List<Option> mListFeederType = null;

    /**
     * Camera or album target files for the other and building grids, named from elapsedRealtime
     * with a "123" extension just before the picker opens.
     */
    private File mFilePhotoOther = null;
    private File mFilePhotoBuilding = null;
    /**
     * Both adapters are fed a copy of their photo list plus one trailing empty PictureInfo, which
     * acts as the add tile the click listeners test with isLast.
     */
    private Adapter4PhotoAdd mAdapter4PhotoOther = null;//相关照片
    private Adapter4PhotoAdd mAdapter4PhotoBuilding = null;//相关建筑照片
    /**
     * ID photos. After TaskInit it holds at least two entries: index 0 is the front, index 1 the
     * back, and a PictureInfo with no path marks an empty slot. Handlers replace a slot by remove
     * then add at the same index so the two slots keep their places.
     */
    List<PictureInfo> mListPhoto = null;
    /**
     * Target file for ID photos, recreated with an elapsedRealtime name each time the camera or
     * album is chosen for either side.
     */
    File mFilePhoto = null;
    private Adapter4PhotoAdd2 mAdapter4Photo = null;

    /**
     * Set to true right before the camera is opened and false before the album is opened, so it
     * records how the last photo was requested.
     */
    boolean mTakePicture = true;
    private TextLatout layout_owner = null;                     // 产权归属
    /**
     * Ownership options by id, built in TaskInit and used to show the stored factory ownership as
     * an Option.
     */
    private Map<String, Option> mMapOwnerShip = null;
    private List<Option> mListOwnerShip = null;
    private Option mOwnerShip = null;
    private MConfigText mConfigOwnerShip = null;
    /**
     * Each click copies the feeder address into the hogpen address, checked or not; while it is
     * checked, a feeder address picked later in onActivityResult is also mirrored into the hogpen
     * fields.
     */
    private ToggleButton mButtonLike = null;                    // 相同选择按钮

    /**
     * -1 means no province has been picked and TaskSubmit refuses to save while it is -1. City,
     * area and street start at 0, and 0 is written as -1 when the address is saved.
     */
    private int mFeederProvinceID = -1;//-----------------------------养户省份ID
    private int mFeederCityID = 0;
    private int mFeederAreaID = 0;
    private int mFeederStreetID = 0;

    /**
     * Same rules as the feeder IDs. Filled from the first stored factory address in TaskInit, from
     * the hogpen picker result, or copied from the feeder IDs by the toggle.
     */
    private int mHogpenProvinceID = -1;//----------------------------养殖场省份ID
    private int mHogpenCityID = 0;
    private int mHogpenAreaID = 0;
    private int mHogpenStreetID = 0;

    private List<Option> mListChildType = null;
    /**
     * Set when the thread-pool service connects and cleared on disconnect; TaskSubmit only queues
     * the picture upload while it is non-null.
     */
    private MThreadPoolService.MBinder mBinder = null;
    private ServiceConnection mServiceConnection = null;

    // 常量定义
    public static final int C_REQUEST_CODE_FEEDER_ADDRESS = 32766;                              // 养户
    /**
     * Request codes given to startActivityForResult. onActivityResult switches on them, so they
     * must stay distinct from each other and from the literal codes 8447, 8703 and 20 used by the
     * photo grids and viewer.
     */
    public static final int C_REQUEST_CODE_HOGPEN_ADDRESS = 36862;
    public static final double C_ACCURACY_MAX = 2000;
    /**
     * Request codes for the ID card front and back; onActivityResult writes the first picked file
     * into slot 0 or slot 1 of mListPhoto to match.
     */
    public static final int C_REQUEST_CODE_ADD_PHOTO_Z = 0b0011111111111010;    // 添加正面照片
    public static final int C_REQUEST_CODE_ADD_PHOTO_F = 0b0011111111111011;    // 添加反面照片

    // 参数解析用的常量
    public static final String C_PARAM_FEEDER_ID = "feederID4Web";

    /**
     * Record ID read from the C_PARAM_FEEDER_ID extra and passed to D_GetFeederByFeederID by
     * TaskInit.
     */
    private String mFeederID4WebInput = null;
    /**
     * Record loaded by TaskInit. TaskSubmit points mFeederInfoTotal at this same object and edits
     * it in place, so values set during a failed save remain on it in memory.
     */
    private FeederInfoTotal mFeederTotalOld = null;
    /**
     * Id-to-Option lookups built in TaskInit; a stored id with no matching option yields null, and
     * the row then shows no value.
     */
    private Map<String, Option> mMapChildType = null;
    private Map<String, Option> mMapFeederType = null;
    private TextLatout mLayoutFactoryType = null;
    private MConfigText mConFigFactoryType = null;
    private TextLatout mLayoutFactoryStatus = null;
    private MConfigText mConFigFactoryStatus = null;
    private List<Option> mListFactoryType = null;
    private Map<String, Option> mMapFactoryType = null;
    private EditText mEditTextFactoryNumbeer = null;
    /**
     * Free-text contact fields; their text is stored as contactone and contacttwo on save with no
     * checks.
     */
    private EditText mETWarrantor = null; // 担保人1
    private EditText mETWarrantorOther = null; // 担保人2

    /**
     * Non-null while the save confirmation is open. The submit click returns early in that state,
     * so repeated taps open only one dialog; both dialog buttons reset it.
     */
    private AlertDialog.Builder mBuilder;
    /**
     * Read in TaskInit from the FM-IDK-PHOTO function switch; when true, the marker text is shown
     * and TaskSubmit requires both ID photo slots to have a path.
     */
    private boolean mIDPhotoMust;
    private TextView mTextIDPhotoMust;
    private NoScrollGridview mGridViewPhotoBuilding = null;      // 猪舍照片
    /**
     * Ownership ID written to the factory on save. It comes from the stored factory, falls back to
     * the first ownership option when empty, and is replaced by the picker callback.
     */
    private String ownerShipId = null;
    private LinearLayout linear_sfz;
    /**
     * ID front and back previews. Their click handlers either open the picture options for an
     * empty slot or offer show and delete for a filled one.
     */
    ImageView imageView_photo_z;
    ImageView imageView_photo_f;
    private LinearLayout ll_jijianxinxi_jiben;
    private LinearLayout ll_jijianxinxi;
    private TextLatout layout_jiashuzhuchang;
    private TextLatout layout_changneizuofan;
    private TextLatout layout_shifouhuijia;
    private TextLatout layout_channengleixing;
    private TextLatout layout_fangfeihezuo;
    /**
     * Option lists for the jijian section; the first three share the same two yes/no options built
     * in TaskInit, the others come from system codes.
     */
    private List<Option> mListJiashuzhuchang;
    private List<Option> mListChangneizuofan;
    private List<Option> mListShifouhuijia;
    private List<Option> mListChannengleixing;
    private List<Option> mListFangfeihezuo;

    private MConfigText mConfigjiashuzhuchang;
    private RecyclerView rv_yiyoujijian;
    /**
     * Options shown as toggles in rv_yiyoujijian. CheckItemAdapter flips their check flags, and
     * TaskSubmit joins the checked ones into comma lists.
     */
    private List<Option> mListYiyoujijian;

    private CheckItemAdapter mCheckItemAdapter;
    private MConfigText mConfigchangneizuofan;
    private MConfigText mConfigshifouhuijia;
    private MConfigText mConfigchannengleixing;
    private MConfigText mConfigfangfeihezuo;
    /**
     * Selected option IDs, set from stored values in TaskInit or by the picker callbacks. When
     * jijianShow is true, any that is still null stops TaskSubmit with a prompt.
     */
    private String optionOfJiashuzhuchangId;
    private String optionOfChangneizuofanId;
    private String optionOfShifouhuijiaId;
    private String optionOfChannengleixingId;
    private String optionOfFangfeihezuoId;
    private EditText edittext_juzhuchang;
    private EditText edittext_loufengban;
    /**
     * Read in TaskInit from the Farmer_Show_BasicConstruction switch with default false; it gates
     * loading, showing, validating and saving every jijian field.
     */
    private boolean jijianShow;
    private EditText editText_remark;

    /**
     * Fence status ID chosen for the first factory; written to the factory only when jijianShow is
     * true.
     */
    private String optionOfFactoryStatusId;
    private List<Option> mListFactoryStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.layout_activity_feederinfo_edit);

        //获取控件
        mTextViewCaption = (TextView) this.findViewById(R.id.textView_caption);
        mButtonSubmit = (Button) this.findViewById(R.id.button_submit);
        mImageViewLeft = (ImageView) this.findViewById(R.id.imageView_left);
        mEditTextFeederName = (EditText) this.findViewById(R.id.edittext_feeder_name);
        mEditTextFeederPhone = (EditText) this.findViewById(R.id.edittext_feeder_phone);
        mEditTextFeederNumber = (EditText) this.findViewById(R.id.edittext_feeder_number);

        //养殖品种控件
        mLayoutFeederType = (TextLatout) this.findViewById(R.id.layout_feeder_type);
        // The feeder type row starts hidden; TaskSubmit still reads its tag and refuses to save
        // when it is null.
        mLayoutFeederType.setVisibility(View.GONE);
        mConFigFeederType = new MConfigText();

        //养户地址控件
        mLayoutFamilyAddress = (TextLatout) this.findViewById(R.id.layout_family_address);
        mConFigFamilyAddress = new MConfigText();
        mEditTextFeederAddress = (EditText) this.findViewById(R.id.edittext_feeder_address);
        mEditTextFamilyName = (EditText) this.findViewById(R.id.edittext_family_name);
        mEditTextfamilyPhone = (EditText) this.findViewById(R.id.edittext_family_phone);

        //养殖照片控件
        mGridViewPhoto = (NoScrollGridview) this.findViewById(R.id.gridView_photo);
        mTextIDPhotoMust = (TextView) this.findViewById(R.id.feeder_photo_must);
        mGridViewPhotoOther = (NoScrollGridview) this.findViewById(R.id.gridView_photo_other);
        mETWarrantor = (EditText) this.findViewById(R.id.editText_warrantor);
        mETWarrantorOther = (EditText) this.findViewById(R.id.editText_warrantor_other);
        linear_sfz = (LinearLayout) this.findViewById(R.id.linear_sfz);
        // The ID card block is shown and the ID grid is hidden further down, so ID photos are
        // handled through imageView_photo_z and imageView_photo_f.
        linear_sfz.setVisibility(View.VISIBLE);
        imageView_photo_z = (ImageView) this.findViewById(R.id.imageView_photo_z);
        imageView_photo_f = (ImageView) this.findViewById(R.id.imageView_photo_f);

        //猪舍控件
        mEditTextFactoryArea = (EditText) this.findViewById(R.id.edittext_factory_area);
        mEditTextFactorySize = (EditText) this.findViewById(R.id.edittext_factory_size);
        layout_owner = (TextLatout) this.findViewById(R.id.layout_owner);
        mConfigOwnerShip = new MConfigText();
        mLayoutFactoryType = (TextLatout) this.findViewById(R.id.layout_factory_type);
        mConFigFactoryType = new MConfigText();
        mLayoutFactoryStatus = (TextLatout) this.findViewById(R.id.layout_factory_status);
        mConFigFactoryStatus = new MConfigText();
        mEditTextFactoryNumbeer = (EditText) this.findViewById(R.id.edittext_factory_number);
        mLayoutChildType = (TextLatout) this.findViewById(R.id.layout_child_type);
        mConFigChildType = new MConfigText();
        mButtonLike = (ToggleButton) this.findViewById(R.id.toggleButton_like);
        mLayoutHogpenAddress = (TextLatout) this.findViewById(R.id.layout_hogpen_address);
        mConFigHogpenAddress = new MConfigText();
        mEditTextFactoryAddress = (EditText) this.findViewById(R.id.edittext_factory_address);
        mGridViewPhotoBuilding = (NoScrollGridview) this.findViewById(R.id.gridView_photo_building);
        mGridViewPhoto.setVisibility(View.GONE);

        //基建信息控件
        ll_jijianxinxi_jiben = findViewById(R.id.ll_jijianxinxi_jiben);
        ll_jijianxinxi = findViewById(R.id.ll_jijianxinxi);

        layout_jiashuzhuchang = findViewById(R.id.layout_jiashuzhuchang);
        mConfigjiashuzhuchang = new MConfigText();
        layout_changneizuofan = findViewById(R.id.layout_changneizuofan);
        mConfigchangneizuofan = new MConfigText();
        layout_shifouhuijia = findViewById(R.id.layout_shifouhuijia);
        mConfigshifouhuijia = new MConfigText();
        layout_channengleixing = findViewById(R.id.layout_channengleixing);
        mConfigchannengleixing = new MConfigText();
        layout_fangfeihezuo = findViewById(R.id.layout_fangfeihezuo);
        mConfigfangfeihezuo = new MConfigText();
        edittext_juzhuchang = findViewById(R.id.edittext_juzhuchang);
        edittext_loufengban = findViewById(R.id.edittext_loufengban);
        // The watcher is attached with setDigits(2); the text it leaves is saved as boardamcount
        // when jijianShow is true.
        edittext_loufengban.addTextChangedListener(new MoneyTextWatcher(edittext_loufengban).setDigits(2));
        rv_yiyoujijian = (RecyclerView) findViewById(R.id.rv_yiyoujijian);
        editText_remark = (EditText) this.findViewById(R.id.editText_remark);

        // 创建业务对象
        mBusiness = MBusinessManager.getInstance();

        // 获取通过上个Activity传递进来的参数
        mFeederID4WebInput = getIntent().getStringExtra(C_PARAM_FEEDER_ID);
        // finish does not leave onCreate, so the service binding and TaskInit below still start;
        // TaskInit then finds no record and shows the same failure toast.
        if(mFeederID4WebInput == null || mFeederID4WebInput.isEmpty())
        {
            Toast.makeText(this, "初始化失败", Toast.LENGTH_SHORT).show();
            finish();
        }

        // 绑定服务
        Intent intent4ServiceThreadPool = new Intent(this, MThreadPoolService.class);
        intent4ServiceThreadPool.setAction("service.thread.pool");
        // The connection is kept in a field because unbindService in onDestroy must receive the
        // same object that bindService got.
        mServiceConnection=new ServiceConnection()
        {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service)
            {
                mBinder=(MThreadPoolService.MBinder)service;
            }

            @Override
            public void onServiceDisconnected(ComponentName name)
            {
                mBinder = null;
            }
        };

        // BIND_AUTO_CREATE starts the service if needed. The connection arrives later on the main
        // thread, so mBinder can still be null when a save finishes.
        bindService(intent4ServiceThreadPool, mServiceConnection, BIND_AUTO_CREATE);
        // Loading runs off the main thread; the form stays empty and most buttons have no handler
        // until its onPostExecute runs.
        new TaskInit().execute();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // Pairs with bindService in onCreate; it runs on every destroy, including the early-finish
        // path.
        unbindService(mServiceConnection);
        // Drops references to views, lists and the binder; mTakePicture goes back to true and the
        // area IDs to 0.
        mTextViewCaption = null;;
        mButtonSubmit = null;
        mImageViewLeft = null;
        mEditTextFeederName = null;
        mEditTextFeederPhone = null;
        mEditTextFeederNumber = null;
        mEditTextFeederAddress = null;
        mEditTextFamilyName = null;
        mEditTextfamilyPhone = null;
        mGridViewPhoto = null;
        mGridViewPhotoOther = null;
        mEditTextFactoryArea = null;
        mEditTextFactorySize = null;
        mEditTextFactoryAddress = null;
        mLayoutFamilyAddress = null;
        mConFigFamilyAddress = null;
        mLayoutChildType = null;
        mConFigChildType = null;
        mLayoutHogpenAddress = null;
        mConFigHogpenAddress = null;
        mLayoutFeederType = null;
        mConFigFeederType = null;
        mBusiness = null;
        mListFeederType = null;
        mListPhoto2 = null;
        mFilePhotoOther = null;
        mAdapter4PhotoOther = null;
        mListPhoto = null;
        mFilePhoto = null;
        mAdapter4Photo = null;
        mTakePicture = true;
        mButtonLike = null;
        mFeederProvinceID = 0;
        mFeederCityID = 0;
        mFeederAreaID = 0;
        mFeederStreetID = 0;
        mHogpenProvinceID = 0;
        mHogpenCityID = 0;
        mHogpenAreaID = 0;
        mHogpenStreetID = 0;
        mListChildType = null;
        mBinder = null;
        mServiceConnection = null;
        mFeederID4WebInput = null;
        mFeederTotalOld = null;
        mMapChildType = null;
        mMapFeederType = null;
        mLayoutFactoryType = null;
        mConFigFactoryType = null;
        mListFactoryType = null;
        mMapFactoryType = null;
        mEditTextFactoryNumbeer = null;
        mETWarrantor = null;
        mETWarrantorOther = null;
        mGridViewPhotoBuilding = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Any failure in a branch, such as a missing intent, is printed and dropped, so a bad
        // result leaves the form unchanged.
        try
        {
            switch (requestCode)
            {
                case C_REQUEST_CODE_FEEDER_ADDRESS:

                    if(resultCode == RESULT_OK)
                    {
                        setResult(RESULT_OK);
                        finish();
                        break;
                    }

                    // The picker returns parallel arrays of area IDs and names, ordered province,
                    // city, area, street.
                    int[] intIDs = data.getIntArrayExtra("AreaID");
                    String[] strNames = data.getStringArrayExtra("AreaName");

                    // Empty names are skipped and the rest are joined with no separator; names
                    // ["A", "", "C"] show as "AC".
                    if(strNames != null)
                    {
                        String strAddress = "";
                        for(int i=0;i<strNames.length;i++)
                        {
                            strAddress+=(TextUtils.isEmpty(strNames[i])?"":strNames[i]);
                        }
                        // The family address row shows the joined name; setConfig is called again
                        // so the row redraws with it.
                        mConFigFamilyAddress.setView(strAddress);
                        mLayoutFamilyAddress.setConfig(mConFigFamilyAddress);

                        // 如果按钮按下，则养殖地址也做相应的处理
                        if(mButtonLike.isChecked())
                        {
                            mConFigHogpenAddress.setView(strAddress);
                            mLayoutHogpenAddress.setConfig(mConFigHogpenAddress);
                        }
                    }

                    // Indexes 0 to 3 are read, so an ID array with fewer than four entries throws
                    // and the catch drops the whole result after the name was already shown.
                    if(intIDs != null)
                    {
                        // 保存省市县的 ID，以后使用
                        mFeederProvinceID = intIDs[0];
                        mFeederCityID = intIDs[1];
                        mFeederAreaID = intIDs[2];
                        mFeederStreetID = intIDs[3];
                        if(mButtonLike.isChecked())
                        {
                            mHogpenProvinceID = intIDs[0];
                            mHogpenCityID = intIDs[1];
                            mHogpenAreaID = intIDs[2];
                            mHogpenStreetID = intIDs[3];
                        }
                    }
                    break;
                case C_REQUEST_CODE_HOGPEN_ADDRESS:

                    if(resultCode == RESULT_OK)
                    {
                        setResult(RESULT_OK);
                        finish();
                        break;
                    }


                    // Same handling as the feeder address, but only the hogpen row and IDs change
                    // and the toggle is not consulted.
                    int[] intIDs2 = data.getIntArrayExtra("AreaID");
                    String[] strNames2 = data.getStringArrayExtra("AreaName");

                    if(strNames2 != null)
                    {
                        String strAddress = "";
                        for(int i=0;i<strNames2.length;i++)
                        {
                            strAddress+=(TextUtils.isEmpty(strNames2[i])?"":strNames2[i]);
                        }

                        mConFigHogpenAddress.setView(strAddress);
                        mLayoutHogpenAddress.setConfig(mConFigHogpenAddress);
                    }

                    if(intIDs2 != null)
                    {
                        // 保存省市县的 ID，以后使用, 养殖场
                        mHogpenProvinceID = intIDs2[0];
                        mHogpenCityID = intIDs2[1];
                        mHogpenAreaID = intIDs2[2];
                        mHogpenStreetID = intIDs2[3];
                    }
                    break;
                case C_REQUEST_CODE_ADD_PHOTO_Z://------------------身份证正面
                    if (data != null) {
                        // The selector returns a list of picked media; fileList1 is reused, so it
                        // is cleared first to drop files from an earlier pick.
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        fileList1.clear();
                        for (LocalMedia media : selectList) {
                            String path = media.getPath();
                            fileList1.add(new File(path));
                        }
                        List<File> fileList = new ArrayList<>();
                        List<String> fileNameList = new ArrayList<>();
                        for (File file : fileList1) {
                            // Each picked file is copied through BuildPhoto under a fresh name
                            // from BuildPhotoName, so the picked original is never placed in the
                            // list itself.
                            String strFileName = mBusiness.BuildPhotoName("farmer");
                            File fileNew = mBusiness.BuildPhoto(strFileName, file);
                            fileList.add(fileNew);
                            fileNameList.add(strFileName);
                        }
                        UserInfo userInfo = mBusiness.GetUserInfo();
                        // Only the first copied file (i == 0) is used; any further picked files
                        // are copied but not added to mListPhoto.
                        for (int i = 0; i < fileList.size(); i++) {
                            if (i == 0) {
                                File pictureFile = fileList.get(i);
                                String photoName1 = fileNameList.get(i);
                                // Any ".farmer" in the built name becomes ".jpg" before it is
                                // stored as the picture name.
                                photoName1 = photoName1.replace(".farmer", ".jpg");
                                String photoPath = pictureFile.getAbsolutePath();
                                PictureInfo pictureInfo = new PictureInfo();
                                pictureInfo.setUserID4App(userInfo.getUserID4App());
                                pictureInfo.setName(photoName1);
                                pictureInfo.setPath(photoPath);
                                // Slot 0 is replaced in place, relying on TaskInit having left at
                                // least two entries in mListPhoto; the preview is then loaded from
                                // the copied file.
                                mListPhoto.remove(0);
                                mListPhoto.add(0, pictureInfo);
                                Picasso.with(mContext).load(fileList.get(i)).into(imageView_photo_z);
                            }
                        }
                    }
                    break;
                case C_REQUEST_CODE_ADD_PHOTO_F://-----------------身份证反面
                    if (data != null) {
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        fileList1.clear();
                        for (LocalMedia media : selectList) {
                            String path = media.getPath();
                            fileList1.add(new File(path));
                        }
                        List<File> fileList = new ArrayList<>();
                        List<String> fileNameList = new ArrayList<>();
                        for (File file : fileList1) {
                            String strFileName = mBusiness.BuildPhotoName("farmer");
                            File fileNew = mBusiness.BuildPhoto(strFileName, file);
                            fileList.add(fileNew);
                            fileNameList.add(strFileName);
                        }
                        UserInfo userInfo = mBusiness.GetUserInfo();
                        for (int i = 0; i < fileList.size(); i++) {
                            if (i == 0) {
                                File pictureFile = fileList.get(i);
                                String photoName1 = fileNameList.get(i);
                                // Any ".123" in the built name becomes ".jpg" before it is stored
                                // as the picture name.
                                photoName1 = photoName1.replace(".123", ".jpg");
                                String photoPath = pictureFile.getAbsolutePath();
                                PictureInfo pictureInfo = new PictureInfo();
                                pictureInfo.setUserID4App(userInfo.getUserID4App());
                                pictureInfo.setName(photoName1);
                                pictureInfo.setPath(photoPath);
                                // Slot 1 is replaced in place, which needs at least two entries in
                                // mListPhoto; the back preview is then loaded from the copied
                                // file.
                                mListPhoto.remove(1);
                                mListPhoto.add(1, pictureInfo);
                                Picasso.with(mContext).load(fileList.get(i)).into(imageView_photo_f);
                            }
                        }
                    }
                    break;
                // Result for the other-photo grid, the same code OnItemClickListener4PhotoOther
                // passes to the camera and album.
                case 8447://相关照片--------------------------
                    if (data != null) {
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        fileList2.clear();
                        for (LocalMedia media : selectList) {
                            String path = media.getPath();
                            fileList2.add(new File(path));
                        }

                        // TaskPhoto gets the request code, the picked files, the adapter to
                        // refresh and the "farmer" flag in that order.
                        new TaskPhoto().execute(requestCode, fileList2, mAdapter4PhotoOther, "farmer");//-------------------相关照片
                    }
                    break;
                // Result for the building-photo grid, the same code
                // OnItemClickListener4PhotoBuilding passes to the camera and album.
                case 8703://---------------猪舍照片
                    if (data != null) {
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        // fileList3 is shared across picks, so it is cleared before the new
                        // selection is added.
                        fileList3.clear();
                        for (LocalMedia media : selectList) {
                            String path = media.getPath();
                            fileList3.add(new File(path));
                        }

                        new TaskPhoto().execute(requestCode, fileList3, mAdapter4PhotoBuilding, "farmer");//-----------------猪舍照片
                    }
                    break;
            }
        }
        catch (Exception _e)
        {
            _e.printStackTrace();
        }
    }

    /**
     * Copies one picked file into the photo store off the main thread, deletes the picked source,
     * then appends the copy to mListPhoto2 and refreshes the other-photo grid.
     */
    private class TaskDealPhotoOther extends AsyncTask<Object, Integer, File>
    {
        /**
         * Stored in doInBackground so onPostExecute can tell an append (8447) from a replacement
         * at that index.
         */
        private int mRequestCode = -1;
        private String strPictureName;

        @Override
        protected void onPreExecute()
        {
            FarmerInfoEditActivity.this.showWaitingDialog(false);
        }

        @Override
        protected File doInBackground(Object... _obj)
        {
            File file = null;
            File fileDealing = null;
            try
            {
                // Parameters are read by position: request code first, then the source file; other
                // types throw and the copy is skipped.
                mRequestCode = (int)_obj[0];
                fileDealing = (File)_obj[1];

                String strFlag = "farmer";

                strPictureName = mBusiness.BuildPhotoName(strFlag);
                file = mBusiness.BuildPhoto(strPictureName, fileDealing);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                // The source file is deleted even when the copy failed, so the picked original is
                // gone after this task either way.
                if(fileDealing != null && fileDealing.isFile() && fileDealing.exists())
                {
                    fileDealing.delete();
                }
            }
            return file;
        }

        @Override
        protected void onPostExecute(File _file)
        {
            try
            {
                // The dialog is hidden before any check so it does not stay up when the checks
                // below throw.
                FarmerInfoEditActivity.this.hideWaitingDialog();
                if(_file == null)
                {
                    throw new Exception("param file is invalie");
                }

                UserInfo userInfo = mBusiness.GetUserInfo();
                if(userInfo == null)
                {
                    throw new Exception("user info is invalid");
                }


                // Any ".123" in the built name becomes ".jpg" before the name is stored.
                strPictureName = strPictureName.replace(".123", ".jpg");
                String strPath = _file.getAbsolutePath();
                PictureInfo pictureInfo = new PictureInfo();
                pictureInfo.setUserID4App(userInfo.getUserID4App());
                pictureInfo.setName(strPictureName);
                pictureInfo.setPath(strPath);

                // Code 8447 appends to mListPhoto2, creating it if needed; any other code is used
                // as the index to overwrite.
                if(mRequestCode == 8447)
                {
                    if(mListPhoto2 == null)
                    {
                        mListPhoto2 = new ArrayList<>();
                    }
                    mListPhoto2.add(pictureInfo);
                }
                else
                {
                    mListPhoto2.set(mRequestCode, pictureInfo);
                }

                // 刷新适配器数据
                List<PictureInfo> listData = new ArrayList<>();
                PictureInfo pictureInfo2 = new PictureInfo();
                if (mListPhoto2 != null) {
                    listData.addAll(mListPhoto2);
                }
                // The trailing empty entry is the add tile; with 3 photos the adapter gets 4
                // entries and the add tile sits at index 3.
                listData.add(pictureInfo2);
                mAdapter4PhotoOther.setData(listData);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }



        }
    }
    // 身份证照片异步处理
    private class TaskDealPhoto extends AsyncTask<Object, Integer, File>
    {
        /**
         * -1 until doInBackground reads the first parameter; any value other than
         * C_REQUEST_CODE_ADD_PHOTO_Z is handled as the back side.
         */
        private int mRequestCode = -1;
        private String strPictureName;

        @Override
        protected void onPreExecute()
        {
            FarmerInfoEditActivity.this.showWaitingDialog(false);
        }

        @Override
        protected File doInBackground(Object... _obj)
        {
            File file = null;
            File fileDealing = null;
            try
            {
                // Parameters are read by position: request code, then the picked file that is
                // copied and afterwards deleted in the finally block.
                mRequestCode = (int)_obj[0];
                fileDealing = (File)_obj[1];

                String strFlag = "farmer";

                strPictureName = mBusiness.BuildPhotoName(strFlag);
                file = mBusiness.BuildPhoto(strPictureName, fileDealing);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                if(fileDealing != null && fileDealing.isFile() && fileDealing.exists())
                {
                    fileDealing.delete();
                }
            }
            return file;
        }

        @Override
        protected void onPostExecute(File _file)
        {
            try
            {
                FarmerInfoEditActivity.this.hideWaitingDialog();
                if(_file == null)
                {
                    throw new Exception("param file is invalie");
                }

                UserInfo userInfo = mBusiness.GetUserInfo();
                if(userInfo == null)
                {
                    throw new Exception("user info is invalid");
                }


                // Any ".123" in the built name becomes ".jpg" before it is stored as the picture
                // name.
                strPictureName = strPictureName.replace(".123", ".jpg");
                String strPath = _file.getAbsolutePath();
                PictureInfo pictureInfo = new PictureInfo();
                pictureInfo.setUserID4App(userInfo.getUserID4App());
                pictureInfo.setName(strPictureName);
                pictureInfo.setPath(strPath);

                // Front side: the old slot 0 is removed and the new picture added at index 0. From
                // an empty or null list: [] becomes [empty, empty], then [empty], then [new,
                // empty].
                if(mRequestCode == C_REQUEST_CODE_ADD_PHOTO_Z)
                {
                    if(mListPhoto != null && mListPhoto.size() > 0)
                    {
                        mListPhoto.remove(0);
                        if(mListPhoto.size() == 1)
                        {
                            PictureInfo pictureInfo2 = new PictureInfo();
                            mListPhoto.add(1, pictureInfo2);
                        }
                    }
                    else if(mListPhoto == null || mListPhoto.size() == 0)
                    {
                        mListPhoto = new ArrayList<>();
                        PictureInfo pictureInfo2 = new PictureInfo();
                        mListPhoto.add(0, pictureInfo2);
                        mListPhoto.add(1, pictureInfo2);
                        mListPhoto.remove(0);
                    }
                    mListPhoto.add(0, pictureInfo);
                }
                else
                {
                    // Back side: a list with two or more entries loses index 1 first; a null list
                    // gets one empty front slot. From null: [empty] becomes [empty, new].
                    if(mListPhoto != null && mListPhoto.size() > 1)
                    {
                        mListPhoto.remove(1);
                    }
                    else if(mListPhoto == null)
                    {
                        mListPhoto = new ArrayList<>();
                        PictureInfo pictureInfo2 = new PictureInfo();
                        mListPhoto.add(0, pictureInfo2);
                    }
                    mListPhoto.add(1, pictureInfo);
                }

                // 刷新适配器数据
                mAdapter4Photo.setData(mListPhoto);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }



        }
    }
    /**
     * Same flow as TaskDealPhotoOther, but the copy goes into mListPhoto3 and the building grid is
     * refreshed.
     */
    private class TaskDealPhotoBuilding extends AsyncTask<Object, Integer, File>
    {
        private int mRequestCode = -1;
        private String strPictureName;

        @Override
        protected void onPreExecute()
        {
            FarmerInfoEditActivity.this.showWaitingDialog(false);
        }

        @Override
        protected File doInBackground(Object... _obj)
        {
            File file = null;
            File fileDealing = null;
            try
            {
                mRequestCode = (int)_obj[0];
                fileDealing = (File)_obj[1];

                String strFlag = "farmer";

                strPictureName = mBusiness.BuildPhotoName(strFlag);
                file = mBusiness.BuildPhoto(strPictureName, fileDealing);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                if(fileDealing != null && fileDealing.isFile() && fileDealing.exists())
                {
                    fileDealing.delete();
                }
            }
            return file;
        }

        @Override
        protected void onPostExecute(File _file)
        {
            try
            {
                FarmerInfoEditActivity.this.hideWaitingDialog();
                if(_file == null)
                {
                    throw new Exception("param file is invalie");
                }

                UserInfo userInfo = mBusiness.GetUserInfo();
                if(userInfo == null)
                {
                    throw new Exception("user info is invalid");
                }


                strPictureName = strPictureName.replace(".123", ".jpg");
                String strPath = _file.getAbsolutePath();
                PictureInfo pictureInfo = new PictureInfo();
                pictureInfo.setUserID4App(userInfo.getUserID4App());
                pictureInfo.setName(strPictureName);
                pictureInfo.setPath(strPath);

                // Code 8703 appends to mListPhoto3, creating it if needed; any other code
                // overwrites that index.
                if(mRequestCode == 8703)
                {
                    if(mListPhoto3 == null)
                    {
                        mListPhoto3 = new ArrayList<>();
                    }
                    mListPhoto3.add(pictureInfo);
                }
                else
                {
                    mListPhoto3.set(mRequestCode, pictureInfo);
                }

                // 刷新适配器数据
                List<PictureInfo> listData = new ArrayList<>();
                PictureInfo pictureInfo2 = new PictureInfo();
                if (mListPhoto3 != null) {
                    listData.addAll(mListPhoto3);
                }
                // The trailing empty entry is the add tile the building grid tests with isLast.
                listData.add(pictureInfo2);
                mAdapter4PhotoBuilding.setData(listData);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }



        }
    }


    // 异步加载界面元素
    class TaskInit extends AsyncTask<Integer, Integer, Boolean>
    {
        final FarmerInfoEditActivity activity = FarmerInfoEditActivity.this;

        /**
         * Private, so only this activity can start the loading task.
         */
        private TaskInit()
        {
        }

        @Override
        protected void onPreExecute()
        {
            try
            {
                // Runs on the main thread before loading, so the marker's visibility is set before
                // the form fills.
                mIDPhotoMust = mBusiness.IsFunctionEnable("FM-IDK-PHOTO");
                if(mIDPhotoMust) {
                    mTextIDPhotoMust.setVisibility(View.VISIBLE);
                }else{
                    mTextIDPhotoMust.setVisibility(View.INVISIBLE);
                }
                mTextViewCaption.setText("修改养户信息");
            }
            catch (Exception e)
            {
                e.printStackTrace();
                // Cancelling stops the task from going on; AsyncTask then calls onCancelled
                // instead of onPostExecute, so the form stays empty.
                cancel(true);
            }
        }

        @Override
        protected Boolean doInBackground(Integer... param)
        {
            // Stays false when any load throws; onPostExecute does not read it and checks
            // mFeederTotalOld instead.
            boolean ret = false;
            try
            {
                // 读取养殖户实例
                mFeederTotalOld = mBusiness.D_GetFeederByFeederID(mFeederID4WebInput);
                // A missing record throws so the option lists are not loaded; onPostExecute then
                // sees the null record.
                if(mFeederTotalOld == null)
                {
                    throw new Exception("");
                }
                // 加载养殖品种
                mListFeederType = mBusiness.Y_GetFeederType();
                // Built even when the list is empty or null, so later get calls return null
                // instead of throwing; a duplicate id keeps the last option with it.
                mMapFeederType = new HashMap<>();
                if(mListFeederType != null && !mListFeederType.isEmpty())
                {
                    for(Option option: mListFeederType)
                    {
                        mMapFeederType.put(option.getId(), option);
                    }
                }

                // 加载猪只类型
                mListChildType = mBusiness.Y_GetChildTypeList();

                mMapChildType = new HashMap<>();
                if(mListChildType != null && !mListChildType.isEmpty())
                {
                    for(Option option: mListChildType)
                    {
                        mMapChildType.put(option.getId(), option);
                    }
                }

                // 加载栋舍类型
                mListFactoryType = mBusiness.Y_GetFactoryTypeList();
                mMapFactoryType = new HashMap<>();
                if(mListFactoryType != null && !mListFactoryType.isEmpty())
                {
                    for(Option option: mListFactoryType)
                    {
                        mMapFactoryType.put(option.getId(), option);
                    }
                }
                // 加载产权归属
                mListOwnerShip = mBusiness.Y_GetOwnerShipList();
                mMapOwnerShip = new HashMap<>();
                // An empty or null ownership list leaves the map empty, so the stored ownership
                // shows no value and no fallback option exists.
                if(mListOwnerShip == null || mListOwnerShip.isEmpty())
                {
                }
                else
                {
                    for (Option option : mListOwnerShip) {
                        mMapOwnerShip.put(option.getId(), option);
                    }
                }
                // The second argument false is the default used by IsFunctionEnable for this
                // switch.
                jijianShow = mBusiness.IsFunctionEnable("Farmer_Show_BasicConstruction",false);
                //基建信息选项
                if(jijianShow){
                    // The same two options, ids Q10 and Q20, feed three rows; the three lists are
                    // separate but share the Option objects.
                    List<Option> optionList = new ArrayList<>();
                    Option option1 = new Option();
                    option1.setId("Q10");
                    option1.setName("是");
                    Option option2 = new Option();
                    option2.setId("Q20");
                    option2.setName("否");
                    optionList.add(option1);
                    optionList.add(option2);
                    mListJiashuzhuchang = new ArrayList<>();
                    mListChangneizuofan = new ArrayList<>();
                    mListShifouhuijia = new ArrayList<>();
                    mListJiashuzhuchang.addAll(optionList);
                    mListChangneizuofan.addAll(optionList);
                    mListShifouhuijia.addAll(optionList);

                    // These four lists come from system codes by key and are only loaded when
                    // jijianShow is true; onPostExecute reads them under the same flag.
                    mListChannengleixing = mBusiness.GetSystemCode("capacity_type");
                    mListFangfeihezuo = mBusiness.GetSystemCode("cooperation_type");
                    mListYiyoujijian = mBusiness.GetSystemCode("check_type");
                    mListFactoryStatus = mBusiness.GetSystemCode("fences_status");
                }
                ret = true;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return ret;
        }

        @Override
        protected void onPostExecute(Boolean _success)
        {
            try
            {
                // finish does not return here; with a null record the next line throws and the
                // catch ends the method, leaving the activity to close.
                if(mFeederTotalOld == null)
                {
                    Toast.makeText(FarmerInfoEditActivity.this, "初始化失败", Toast.LENGTH_SHORT).show();

                    FarmerInfoEditActivity.this.finish();
                }

                // Reads the stored record's parts; the lists may be null and are replaced with
                // empty lists further down.
                FeederBaseInfo FeederBaseInfo = mFeederTotalOld.getBaseInfo();
                AddressInfo addressInfoFeeder = mFeederTotalOld.getAddressFamily();
                List<AddressInfo> addressInfoFactoryList = mFeederTotalOld.getListAddressFactory();
                List<FactoryInfo> factoryInfoList = mFeederTotalOld.getListFactory();
                mListPhoto = mFeederTotalOld.getListPersonPhoto();

                Log.d("cc", "mListPhoto.size()=" + (mListPhoto == null ? 0 : mListPhoto.size()));

                mListPhoto2 = mFeederTotalOld.getListOtherPhoto();
                mListPhoto3 = mFeederTotalOld.getListBuildingPhoto();

                List<FeederFamily> feederFamilyList = mFeederTotalOld.getListFamily();

                //FeederBaseInfo
                String contactone = FeederBaseInfo.getContactone();
                String contacttwo = FeederBaseInfo.getContacttwo();
                String name = FeederBaseInfo.getName();
                String phone = FeederBaseInfo.getPhone();
                String personNumber = FeederBaseInfo.getPersonNumber();
                // The stored category id is looked up in mMapFeederType; null results when no
                // option has that id.
                Option feederType = mMapFeederType.get(FeederBaseInfo.getCategory());

                //AddressInfoFeeder
                int provincID = addressInfoFeeder.getProvinceID();
                // The stored feeder area IDs become the current picks, so saving without a new
                // pick keeps the old address.
                mFeederProvinceID = provincID;
                int cityID = addressInfoFeeder.getCityID();
                mFeederCityID = cityID;
                int areaID = addressInfoFeeder.getAreaID();
                mFeederAreaID = areaID;
                int streetID = addressInfoFeeder.getStreetID();
                mFeederStreetID = streetID;

                // 地址名称
                String addressName = "";

                // Each level's name is added when GetAreaInfo finds the ID; missing levels are
                // skipped, so province and city alone give a name like "AB".
                AreaInfo areaInfoFeederProvince = mBusiness.GetAreaInfo(provincID);
                if(areaInfoFeederProvince != null) {
                    addressName += areaInfoFeederProvince.getName();
                }

                AreaInfo areaInfoFeederCity = mBusiness.GetAreaInfo(cityID);
                if(areaInfoFeederCity != null)
                {
                    addressName += areaInfoFeederCity.getName();
                }

                AreaInfo areaInfoFeederArea = mBusiness.GetAreaInfo(areaID);
                if(areaInfoFeederArea != null)
                {
                    addressName += areaInfoFeederArea.getName();
                }

                AreaInfo areaInfoFeederStreet = mBusiness.GetAreaInfo(streetID);
                if(areaInfoFeederStreet != null)
                {
                    addressName += areaInfoFeederStreet.getName();
                }

                String feederAddress = addressInfoFeeder.getAddress();

                // Only the first family member is loaded; TaskSubmit later replaces the whole
                // family list with one member built from these two fields.
                String familyName = "";
                String familyPhone = "";
                if(feederFamilyList != null && !feederFamilyList.isEmpty())
                {
                    FeederFamily feederFamily = feederFamilyList.get(0);
                    familyName = feederFamily.getName();
                    familyPhone = feederFamily.getPhone();
                }


                String strFactoryArea = "";
                String strFactorySize = "";
                String strFactoryNumber = "";
                Option option = null;// 栋舍类型
                Option optionFactory = null;// 产权归属
                Option optionChild = null;// 猪只类型

                // Only the first factory is used for size, count, pig type, building type and
                // ownership; save replaces the list with a single factory.
                if(factoryInfoList != null && !factoryInfoList.isEmpty())
                {
                    FactoryInfo factoryInfo = factoryInfoList.get(0);
                    strFactoryArea = factoryInfo.getArea();
                    strFactorySize = Integer.toString(factoryInfo.getSize());
                    strFactoryNumber = Integer.toString(factoryInfo.getFarmamount());
                    // 猪只类型的处理
                    optionChild = mMapChildType.get(factoryInfo.getChildTypeID());

                    // 栋舍类型的处理
                    option = mMapFactoryType.get(factoryInfo.getFarmtype());

                    // 所属产权的处理
                    optionFactory = mMapOwnerShip.get(factoryInfo.getOwnership());
                    ownerShipId = factoryInfo.getOwnership();
                }
                // When the factory has no ownership, the first ownership option becomes both the
                // shown value and the ID saved.
                if (TextUtils.isEmpty(ownerShipId)) {
                    if (mListOwnerShip != null && !mListOwnerShip.isEmpty()) {
                        optionFactory = mListOwnerShip.get(0);
                        ownerShipId = (mListOwnerShip.get(0)).getId();
                    }
                }

                String strHogpenAddressName = "";
                String strFactoryAddressName = "";//猪舍地址

                // Only the first factory address is used; without one the hogpen IDs stay at -1
                // and 0 and submit asks for an address.
                if(addressInfoFactoryList != null && !addressInfoFactoryList.isEmpty())
                {
                    AddressInfo addressInfoFactory = addressInfoFactoryList.get(0);

                    int temProvincID = addressInfoFactory.getProvinceID();
                    mHogpenProvinceID = temProvincID;
                    int temCityID = addressInfoFactory.getCityID();
                    mHogpenCityID = temCityID;
                    int temAreaID = addressInfoFactory.getAreaID();
                    mHogpenAreaID = temAreaID;
                    int temStreetID = addressInfoFactory.getStreetID();
                    mHogpenStreetID = temStreetID;

                    AreaInfo temAreaInfoFactoryProvince = mBusiness.GetAreaInfo(temProvincID);
                    if (temAreaInfoFactoryProvince != null) {
                        // Unlike the family address, empty names are filtered here too, so a null
                        // name adds nothing instead of "null".
                        strHogpenAddressName += TextUtils.isEmpty(temAreaInfoFactoryProvince.getName()) ? "" : temAreaInfoFactoryProvince.getName();
                    }

                    AreaInfo temAreaInfoFactoryCity = mBusiness.GetAreaInfo(temCityID);
                    if (temAreaInfoFactoryCity != null) {
                        strHogpenAddressName += TextUtils.isEmpty(temAreaInfoFactoryCity.getName()) ? "" : temAreaInfoFactoryCity.getName();
                    }

                    AreaInfo temAreaInfoFactoryArea = mBusiness.GetAreaInfo(temAreaID);
                    if (temAreaInfoFactoryArea != null) {
                        strHogpenAddressName += TextUtils.isEmpty(temAreaInfoFactoryArea.getName()) ? "" : temAreaInfoFactoryArea.getName();
                    }

                    AreaInfo temAreaInfoFactoryStreet = mBusiness.GetAreaInfo(temStreetID);
                    if (temAreaInfoFactoryStreet != null) {
                        strHogpenAddressName += TextUtils.isEmpty(temAreaInfoFactoryStreet.getName()) ? "" : temAreaInfoFactoryStreet.getName();
                    }
                    strFactoryAddressName = addressInfoFactory.getAddress();
                }
                // From here on the three photo lists are non-null, which the grids, handlers and
                // TaskSubmit rely on.
                if(mListPhoto == null)
                {
                    mListPhoto = new ArrayList<>();
                }

                if(mListPhoto2 == null)
                {
                    mListPhoto2 = new ArrayList<>();
                }

                if(mListPhoto3 == null)
                {
                    mListPhoto3 = new ArrayList<>();
                }

                mEditTextFeederName.setText(name);
                mEditTextFeederPhone.setText(phone);
                mEditTextFeederNumber.setText(personNumber);
                mConFigFeederType.setView(feederType);
                // The list and icon are only set when options exist; with none, the row shows the
                // stored value with no picker.
                if(mListFeederType != null && !mListFeederType.isEmpty())
                {
                    mConFigFeederType.setImageID(2);
                    mConFigFeederType.setmListData(mListFeederType);

                    mLayoutFeederType.setConfig(mConFigFeederType);
                }

                mConFigFamilyAddress.setView(addressName);
                mConFigFamilyAddress.setImageID(3);

                // The row's runnable and the click listener further down both open the address
                // picker with the feeder request code.
                mConFigFamilyAddress.setmRunnable(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        Intent intent = new Intent(FarmerInfoEditActivity.this, AddressActivity.class);
                        startActivityForResult(intent, C_REQUEST_CODE_FEEDER_ADDRESS);
                    }
                });
                mLayoutFamilyAddress.setConfig(mConFigFamilyAddress);
                mEditTextFeederAddress.setText(feederAddress);
                mEditTextFamilyName.setText(familyName);
                mEditTextfamilyPhone.setText(familyPhone);
                mETWarrantor.setText(contactone);
                mETWarrantorOther.setText(contacttwo);
                mEditTextFactoryArea.setText(strFactoryArea);
                mEditTextFactorySize.setText(strFactorySize);
                mConfigOwnerShip.setView(optionFactory);
                // The callback keeps ownerShipId in step with the row, since TaskSubmit saves
                // ownerShipId and only reads the row tag to check a pick exists.
                if (mListOwnerShip != null && !mListOwnerShip.isEmpty()) {
                    mConfigOwnerShip.setImageID(2);
                    mConfigOwnerShip.setmListData(mListOwnerShip);
                    mConfigOwnerShip.setCallback(new TextLatout.Callback() {
                        @Override
                        public void callback(Option option) {
                            ownerShipId = option.getId();
                        }
                    });
                }
                layout_owner.setConfig(mConfigOwnerShip);

                mConFigFactoryType.setView(option);
                if(mListFactoryType != null && !mListFactoryType.isEmpty())
                {
                    mConFigFactoryType.setImageID(2);
                    mConFigFactoryType.setmListData(mListFactoryType);
                }
                mLayoutFactoryType.setConfig(mConFigFactoryType);
                mEditTextFactoryNumbeer.setText(strFactoryNumber);
                mConFigChildType.setView(optionChild);
                if(mListChildType != null && !mListChildType.isEmpty())
                {
                    mConFigChildType.setImageID(2);
                    mConFigChildType.setmListData(mListChildType);
                }
                mLayoutChildType.setConfig(mConFigChildType);

                mConFigHogpenAddress.setView(strHogpenAddressName);
                mConFigHogpenAddress.setImageID(3);
                mConFigHogpenAddress.setmRunnable(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(FarmerInfoEditActivity.this, AddressActivity.class);
                        startActivityForResult(intent, C_REQUEST_CODE_HOGPEN_ADDRESS);
                    }
                });
                mLayoutHogpenAddress.setConfig(mConFigHogpenAddress);
                mEditTextFactoryAddress.setText(strFactoryAddressName);

                // A plain click listener on the row as well, opening the same picker as the config
                // runnable.
                mLayoutFamilyAddress.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(FarmerInfoEditActivity.this, AddressActivity.class);
                        startActivityForResult(intent, C_REQUEST_CODE_FEEDER_ADDRESS);
                    }
                });

                mLayoutHogpenAddress.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(FarmerInfoEditActivity.this, AddressActivity.class);
                        startActivityForResult(intent, C_REQUEST_CODE_HOGPEN_ADDRESS);
                    }
                });

                // 添加页面退出处理事件
                mImageViewLeft.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Leaving by the back image reports RESULT_OK to the caller even though
                        // nothing was saved.
                        setResult(RESULT_OK);
                        finish();
                    }
                });

                // 添加保存处理事件
                mButtonSubmit.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // 弹出确认对话框
                        if(mBuilder != null) return;
                        // The builder is kept in a field as an open-dialog marker;
                        // setCancelable(false) means one of the two buttons always runs and clears
                        // it.
                        mBuilder = new AlertDialog.Builder(mBaseContext);
                        mBuilder.setTitle(getString(R.string.static_remind))
                                .setMessage(getString(R.string.static_remind_save_info))
                                .setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        mBuilder = null;
                                        new TaskSubmit().execute();
                                    }
                                })
                                .setNegativeButton(getString(R.string.static_no), new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        mBuilder = null;
                                    }
                                })
                                .setCancelable(false)
                                .create()
                                .show();


                    }
                });

                // 添加相同选择事件
                mButtonLike.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // 如果养殖地址和本地地址在同一地址上，则在同一地址按钮按下时，把养殖地址也填充上
                        if(mFeederProvinceID != -1)
                        {
                            // Only runs when a feeder province has been picked. IDs, shown address
                            // name and the detail address text are all copied from the feeder
                            // fields.
                            mHogpenProvinceID = mFeederProvinceID;
                            mHogpenCityID = mFeederCityID;
                            mHogpenAreaID = mFeederAreaID;
                            mHogpenStreetID = mFeederStreetID;
                            String strFamilyAddress = mConFigFamilyAddress.GetValue();
                            mConFigHogpenAddress.setView(strFamilyAddress);
                            mLayoutHogpenAddress.setConfig(mConFigHogpenAddress);

                            String strHomeAddress = mEditTextFeederAddress.getText().toString();
                            mEditTextFactoryAddress.setText(strHomeAddress);
                        }
                    }
                });

                // Makes mListPhoto hold at least two entries: null or empty gets two empty slots,
                // one entry gets an empty back slot, and longer lists are left as they are.
                List<PictureInfo> mArrayList = new ArrayList<>();
                if (mListPhoto != null && mListPhoto.size() != 0) {
                    if (mListPhoto.size() == 1) {
                        mListPhoto.add(new PictureInfo());
                        mArrayList.addAll(mListPhoto);
                    } else {
                        mArrayList.addAll(mListPhoto);
                        for (PictureInfo pictureInfo : mListPhoto) {
                            String path1 = pictureInfo.getPath();
                            Log.d("cc", "身份证 pictureInfo.getPath()=" + path1);
                        }
                    }
                } else {
                    mListPhoto = new ArrayList<>();
                    mListPhoto.add(new PictureInfo());
                    mListPhoto.add(new PictureInfo());
                    mArrayList.addAll(mListPhoto);
                }


                // Stored photos are previewed from a URL built from the picture name by
                // PhotoUtil.photo2PhotoUrl; a slot without a path keeps the layout image.
                if (NullUtil.isNotNull(mListPhoto) && mListPhoto.size() >= 2) {
                    if (NullUtil.isNotNull(mListPhoto.get(0).getPath())) {
                        String url1 = PhotoUtil.photo2PhotoUrl(mListPhoto.get(0).getName());

                        Picasso.with(mContext).load(url1).into(imageView_photo_z);
                    }

                    if (NullUtil.isNotNull(mListPhoto.get(1).getPath())) {
                        String url2 = PhotoUtil.photo2PhotoUrl(mListPhoto.get(1).getName());

                        Picasso.with(mContext).load(url2).into(imageView_photo_f);
                    }
                }
                imageView_photo_z.setOnClickListener(v -> {
                    // An empty or missing slot 0 opens the camera or album options; a filled one
                    // opens the show or delete dialog.
                    if ( NullUtil.isNull(mListPhoto) || mListPhoto.size() < 1 || NullUtil.isNull(mListPhoto.get(0).getPath())) {
                        showOption4Picture(v,
                                () -> {
                                    mTakePicture = true;
                                    // A fresh file is created each time, so repeated pictures do
                                    // not share a path; the front request code routes the result
                                    // to slot 0.
                                    mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                                    takePhoto_new(C_REQUEST_CODE_ADD_PHOTO_Z, mFilePhoto.getPath());
                                },
                                () -> {
                                    mTakePicture = false;
                                    mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                                    // The album is limited to one selection, matching the single
                                    // ID slot.
                                    setPhotoCount(1);
                                    getPhotoFromAlbum_new(C_REQUEST_CODE_ADD_PHOTO_Z);
                                });
                    } else {

                        new AlertDialog.Builder(FarmerInfoEditActivity.this)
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

                                        // Shows slot 0's stored path in ShowPictureActivity; code
                                        // 20 has no branch in onActivityResult, so its result is
                                        // ignored.
                                        PictureInfo mInfo = mListPhoto.get(0);
                                        Intent intent = new Intent(FarmerInfoEditActivity.this, ShowPictureActivity.class);
                                        intent.putExtra("picture", mInfo.getPath());
                                        startActivityForResult(intent, 20);
                                    }
                                })
                                .setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int witch) {
                                        // Delete puts an empty PictureInfo back at index 0,
                                        // keeping the back photo at index 1 and the list size
                                        // unchanged.
                                        mListPhoto.remove(0);
                                        PictureInfo pictureInfo = new PictureInfo();
                                        mListPhoto.add(0, pictureInfo);
                                        mAdapter4Photo.setData(mListPhoto);
                                    }
                                })
                                .show();


                    }
                });

                imageView_photo_f.setOnClickListener(v -> {
                    // Same flow as the front view, but it checks slot 1 and needs at least two
                    // entries.
                    if (NullUtil.isNull(mListPhoto) || mListPhoto.size() < 2 || NullUtil.isNull(mListPhoto.get(1).getPath())) {
                        showOption4Picture(v,
                                () -> {
                                    mTakePicture = true;
                                    mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                                    takePhoto_new(C_REQUEST_CODE_ADD_PHOTO_F, mFilePhoto.getPath());
                                },
                                () -> {
                                    mTakePicture = false;
                                    mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                                    setPhotoCount(1);
                                    getPhotoFromAlbum_new(C_REQUEST_CODE_ADD_PHOTO_F);
                                });

                    } else {

                        new AlertDialog.Builder(FarmerInfoEditActivity.this)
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

                                        PictureInfo mInfo = mListPhoto.get(1);
                                        Intent intent = new Intent(FarmerInfoEditActivity.this, ShowPictureActivity.class);
                                        intent.putExtra("picture", mInfo.getPath());
                                        startActivityForResult(intent, 20);
                                    }
                                })
                                .setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Delete puts an empty PictureInfo back at index 1 so the
                                        // front slot is untouched.
                                        mListPhoto.remove(1);
                                        PictureInfo pictureInfo = new PictureInfo();
                                        mListPhoto.add(1, pictureInfo);
                                        mAdapter4Photo.setData(mListPhoto);
                                    }
                                })
                                .show();


                    }
                });

                mGridViewPhoto.setOnItemClickListener(new OnItemClickListener4Photo());
                // Given the copy made above, not mListPhoto itself; later setData calls hand it
                // mListPhoto directly.
                mAdapter4Photo = new Adapter4PhotoAdd2(FarmerInfoEditActivity.this);
                mAdapter4Photo.setData(mArrayList);
                mGridViewPhoto.setAdapter(mAdapter4Photo);

                // 设置农户相关照片的回调
                mGridViewPhotoOther.setOnItemClickListener(new OnItemClickListener4PhotoOther());
                // The adapter gets a copy with one extra empty entry as the add tile; mListPhoto2
                // stays the list that is saved.
                List<PictureInfo> listData1 = new ArrayList<>();
                if (mListPhoto2 == null) {
                    mListPhoto2 = new ArrayList<>();
                }
                listData1.addAll(mListPhoto2);
                PictureInfo pictureInfo1 = new PictureInfo();
                listData1.add(pictureInfo1);
                mAdapter4PhotoOther = new Adapter4PhotoAdd(FarmerInfoEditActivity.this);
                mAdapter4PhotoOther.setData(listData1);
                mGridViewPhotoOther.setAdapter(mAdapter4PhotoOther);

                // 设置猪舍相关照片的回调
                List<PictureInfo> listData = new ArrayList<>();
                // Same build as the other-photo grid: a copy of mListPhoto3 plus a trailing add
                // tile.
                if (mListPhoto3 == null) {
                    mListPhoto3 = new ArrayList<>();
                }
                listData.addAll(mListPhoto3);
                PictureInfo pictureInfo = new PictureInfo();
                listData.add(pictureInfo);
                mAdapter4PhotoBuilding = new Adapter4PhotoAdd(FarmerInfoEditActivity.this);
                mAdapter4PhotoBuilding.setData(listData);
                mGridViewPhotoBuilding.setAdapter(mAdapter4PhotoBuilding);
                mGridViewPhotoBuilding.setOnItemClickListener(new OnItemClickListener4PhotoBuilding());

                // Everything below only runs when the jijian switch is on; otherwise the section
                // stays in its layout state and none of its fields are saved.
                if(jijianShow){
                    ll_jijianxinxi.setVisibility(View.VISIBLE);
                    ll_jijianxinxi_jiben.setVisibility(View.VISIBLE);
                    mLayoutFactoryStatus.setVisibility(View.VISIBLE);
                    // Default label when no stored value matches; the selected ID then stays null,
                    // and submit asks for a pick.
                    String optionName = "请选择";
                    if (factoryInfoList != null && !factoryInfoList.isEmpty()) {
                        FactoryInfo factoryInfo = factoryInfoList.get(0);
                        // Walks every fence status option and keeps the last one whose id equals
                        // the stored fence status.
                        for (int i = 0; i < mListFactoryStatus.size(); i++) {
                            if (mListFactoryStatus.get(i).getId().equals(factoryInfo.getFencestatus())) {
                                optionOfFactoryStatusId = mListFactoryStatus.get(i).getId();
                                optionName = mListFactoryStatus.get(i).getName();
                            }
                        }
                    }
                    if (mListFactoryStatus != null && !mListFactoryStatus.isEmpty()) {
                        mConFigFactoryStatus.setImageID(2);
                        mConFigFactoryStatus.setView(optionName);
                        mConFigFactoryStatus.setmListData(mListFactoryStatus);
                        mConFigFactoryStatus.setCallback(new TextLatout.Callback() {
                            @Override
                            public void callback(Option option) {
                                optionOfFactoryStatusId = option.getId();
                            }
                        });
                        mLayoutFactoryStatus.setConfig(mConFigFactoryStatus);
                    }
                    // Each row below repeats the pattern: reset the label, match the stored id,
                    // fill the row, and have the callback record the user's later pick.
                    optionName = "请选择";
                    for (int i = 0; i < mListJiashuzhuchang.size(); i++) {
                        if (mListJiashuzhuchang.get(i).getId().equals(FeederBaseInfo.getResident())) {
                            optionOfJiashuzhuchangId = mListJiashuzhuchang.get(i).getId();
                            optionName = mListJiashuzhuchang.get(i).getName();
                        }
                    }
                    if (mListJiashuzhuchang != null && !mListJiashuzhuchang.isEmpty()) {
                        mConfigjiashuzhuchang.setImageID(2);
                        mConfigjiashuzhuchang.setView(optionName);
                        mConfigjiashuzhuchang.setmListData(mListJiashuzhuchang);
                        mConfigjiashuzhuchang.setCallback(new TextLatout.Callback() {
                            @Override
                            public void callback(Option option) {
                                optionOfJiashuzhuchangId = option.getId();
                            }
                        });
                        layout_jiashuzhuchang.setConfig(mConfigjiashuzhuchang);
                    }
                    optionName = "请选择";
                    // The bound comes from mListJiashuzhuchang, which has the same two entries as
                    // mListChangneizuofan, so the indexes line up.
                    for (int i = 0; i < mListJiashuzhuchang.size(); i++) {
                        if (mListChangneizuofan.get(i).getId().equals(FeederBaseInfo.getCook())) {
                            optionOfChangneizuofanId = mListChangneizuofan.get(i).getId();
                            optionName = mListChangneizuofan.get(i).getName();
                        }
                    }
                    if (mListChangneizuofan != null && !mListChangneizuofan.isEmpty()) {
                        mConfigchangneizuofan.setImageID(2);
                        mConfigchangneizuofan.setView(optionName);
                        mConfigchangneizuofan.setmListData(mListChangneizuofan);
                        mConfigchangneizuofan.setCallback(new TextLatout.Callback() {
                            @Override
                            public void callback(Option option) {
                                optionOfChangneizuofanId = option.getId();
                            }
                        });
                        layout_changneizuofan.setConfig(mConfigchangneizuofan);
                    }
                    optionName = "请选择";
                    for (int i = 0; i < mListShifouhuijia.size(); i++) {
                        if (mListShifouhuijia.get(i).getId().equals(FeederBaseInfo.getBackhomes())) {
                            optionOfShifouhuijiaId = mListShifouhuijia.get(i).getId();
                            optionName = mListShifouhuijia.get(i).getName();
                        }
                    }
                    if (mListShifouhuijia != null && !mListShifouhuijia.isEmpty()) {
                        mConfigshifouhuijia.setImageID(2);
                        mConfigshifouhuijia.setView(optionName);
                        mConfigshifouhuijia.setmListData(mListShifouhuijia);
                        mConfigshifouhuijia.setCallback(new TextLatout.Callback() {
                            @Override
                            public void callback(Option option) {
                                optionOfShifouhuijiaId = option.getId();
                            }
                        });
                        layout_shifouhuijia.setConfig(mConfigshifouhuijia);
                    }
                    // 已有基建
                    String checks = FeederBaseInfo.getChecks();
                    // Stored checks are a comma list of ids; options whose id is in it start
                    // checked, so "c1,c3" with options c1, c2, c3 checks c1 and c3.
                    if (checks != null && !checks.trim().equals("")) {
                        String[] split = checks.split(",");

                        for (int i = 0; i < mListYiyoujijian.size(); i++) {
                            if (split != null && split.length > 0) {
                                for (int j = 0; j < split.length; j++) {
                                    if (split[j].equals(mListYiyoujijian.get(i).getId())) {
                                        mListYiyoujijian.get(i).setCheck(true);
                                    }
                                }
                            }
                        }
                    }
                    // Three toggle tiles per row; the adapter works on mListYiyoujijian directly,
                    // so taps change the same objects TaskSubmit reads.
                    rv_yiyoujijian.setLayoutManager(new GridLayoutManager(mContext,3));
                    mCheckItemAdapter = new CheckItemAdapter(mListYiyoujijian);//---------------关联适配器
                    rv_yiyoujijian.setAdapter(mCheckItemAdapter);



                    optionName = "请选择";
                    for (int i = 0; i < mListChannengleixing.size(); i++) {
                        if (mListChannengleixing.get(i).getId().equals(FeederBaseInfo.getCapacitytype())) {
                            optionOfChannengleixingId = mListChannengleixing.get(i).getId();
                            optionName = mListChannengleixing.get(i).getName();
                        }
                    }
                    if (mListChannengleixing != null && !mListChannengleixing.isEmpty()) {
                        mConfigchannengleixing.setImageID(2);
                        mConfigchannengleixing.setView(optionName);
                        mConfigchannengleixing.setmListData(mListChannengleixing);
                        mConfigchannengleixing.setCallback(new TextLatout.Callback() {
                            @Override
                            public void callback(Option option) {
                                optionOfChannengleixingId = option.getId();
                            }
                        });
                        layout_channengleixing.setConfig(mConfigchannengleixing);
                    }
                    optionName = "请选择";
                    for (int i = 0; i < mListFangfeihezuo.size(); i++) {
                        if (mListFangfeihezuo.get(i).getId().equals(FeederBaseInfo.getCooperation())) {
                            optionOfFangfeihezuoId = mListFangfeihezuo.get(i).getId();
                            optionName = mListFangfeihezuo.get(i).getName();
                        }
                    }
                    if (mListFangfeihezuo != null && !mListFangfeihezuo.isEmpty()) {
                        mConfigfangfeihezuo.setImageID(2);
                        mConfigfangfeihezuo.setView(optionName);
                        mConfigfangfeihezuo.setmListData(mListFangfeihezuo);
                        mConfigfangfeihezuo.setCallback(new TextLatout.Callback() {
                            @Override
                            public void callback(Option option) {
                                optionOfFangfeihezuoId = option.getId();
                            }
                        });
                        layout_fangfeihezuo.setConfig(mConfigfangfeihezuo);
                    }
                    // Text fields are filled from stored values as given; TaskSubmit checks them
                    // again when saving.
                    edittext_juzhuchang.setText(FeederBaseInfo.getDistances());
                    edittext_loufengban.setText(FeederBaseInfo.getBoardamcount());
                    editText_remark.setText(FeederBaseInfo.getRemarks());
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    // 异步提交保存事件
    private class TaskSubmit extends AsyncTask<Integer, Integer, Boolean>
    {
        /**
         * Set in doInBackground and read in onPostExecute to choose which duplicate message to
         * show.
         */
        private boolean mIsPersonNameExist;
        private boolean mIsPersonNumberExist;
        private FeederInfoTotal mFeederInfoTotal;

        @Override
        protected void onPreExecute()
        {
            // The waiting dialog opens first; every failed check below lands in the catch, which
            // hides it again.
            FarmerInfoEditActivity.this.showWaitingDialog(false);

            try
            {
                // Checks run on the main thread in field order, so only the first failing field
                // gets a toast and focus.
                String name = mEditTextFeederName.getText().toString().trim();
                if(name == null || name.isEmpty())
                {
                    Toast.makeText(FarmerInfoEditActivity.this, getString(R.string.please_enter_feeder_name), Toast.LENGTH_SHORT).show();
                    mEditTextFeederName.requestFocus();
                    throw new Exception("data is invalid");
                }

                String phone = mEditTextFeederPhone.getText().toString().trim();
                if(phone == null || phone.isEmpty())
                {
                    Toast.makeText(FarmerInfoEditActivity.this, getString(R.string.please_enter_feeder_phone), Toast.LENGTH_SHORT).show();
                    mEditTextFeederPhone.requestFocus();
                    throw new Exception("data is invalid");
                }

                // The phone must be non-empty and pass IsPhone; the family phone below is optional
                // but must pass IsPhone when given.
                if(!mBusiness.IsPhone(phone))
                {
                    Toast.makeText(FarmerInfoEditActivity.this, getString(R.string.error_desc_phone), Toast.LENGTH_SHORT).show();
                    mEditTextFeederPhone.requestFocus();
                    throw new Exception("data is invalid");
                }

                String strNumber = mEditTextFeederNumber.getText().toString().trim();
                if(strNumber == null || strNumber.isEmpty())
                {
                    Toast.makeText(FarmerInfoEditActivity.this, getString(R.string.please_enter_feeder_person_number), Toast.LENGTH_SHORT).show();
                    mEditTextFeederNumber.requestFocus();
                    throw new Exception("data is invalid");
                }

                if(!mBusiness.IsPersonNumber(strNumber))
                {
                    Toast.makeText(FarmerInfoEditActivity.this, getString(R.string.error_desc_information_id), Toast.LENGTH_SHORT).show();
                    mEditTextFeederNumber.requestFocus();
                    throw new Exception("data is invalid");
                }

                // The row's tag is cast to Option, so a non-null tag is taken as the chosen feeder
                // type.
                Object typeSelect = mLayoutFeederType.getTag();
                if(typeSelect == null)
                {
                    Toast.makeText(FarmerInfoEditActivity.this, getString(R.string.lW_input_feeder_type), Toast.LENGTH_SHORT).show();
                    throw new Exception("data is invalid");
                }

                Option option = (Option) typeSelect;

                // -1 means no feeder province was loaded or picked.
                if(mFeederProvinceID == -1)
                {
                    Toast.makeText(FarmerInfoEditActivity.this, getString(R.string.please_enter_right_feeder_address), Toast.LENGTH_SHORT).show();
                    throw new Exception("data is invalid");
                }

                String strFeederAddress = mEditTextFeederAddress.getText().toString();
                if(TextUtils.isEmpty(strFeederAddress))
                {
                    Toast.makeText(FarmerInfoEditActivity.this, "请输入家庭详细地址", Toast.LENGTH_SHORT).show();
                    mEditTextFeederNumber.requestFocus();
                    throw new Exception("data is invalid");
                }

                String strFamilyName = mEditTextFamilyName.getText().toString();
                String strFamilyPhone = mEditTextfamilyPhone.getText().toString();

                // An empty family phone or a valid one passes; anything else shows the phone
                // error.
                if(strFamilyPhone == null || strFamilyPhone.isEmpty() || mBusiness.IsPhone(strFamilyPhone))
                {
                }
                else
                {
                    Toast.makeText(FarmerInfoEditActivity.this, getString(R.string.error_desc_phone), Toast.LENGTH_SHORT).show();
                    mEditTextfamilyPhone.requestFocus();

                    throw new Exception("data is invalid");
                }

                // 检查身份证照片是否上传完全
                if(mIDPhotoMust)
                {


                    // Only enforced when mIDPhotoMust is true. Slot 0 without a path gives the
                    // front prompt and slot 1 the back prompt.
                    if(mListPhoto == null || mListPhoto.isEmpty())
                    {
                        Toast.makeText(FarmerInfoEditActivity.this, getString(R.string.please_upload_id_photo_front), Toast.LENGTH_SHORT).show();
                        throw new Exception("data is invalid");
                    }
                    // Reads indexes 0 and 1, which exist because TaskInit left at least two
                    // entries in the list.
                    for(int i=0;i<2;i++)
                    {
                        PictureInfo picture = mListPhoto.get(i);
                        if(picture == null)
                        {
                            Toast.makeText(FarmerInfoEditActivity.this, getString(R.string.please_upload_id_photo_front), Toast.LENGTH_SHORT).show();
                            throw new Exception("data is invalid");
                        }
                        else
                        {
                            String strPicturePath = picture.getPath();
                            if(strPicturePath == null || strPicturePath.isEmpty())
                            {
                                if(i == 0)
                                {
                                    Toast.makeText(FarmerInfoEditActivity.this, getString(R.string.please_upload_id_photo_front), Toast.LENGTH_SHORT).show();
                                    throw new Exception("data is invalid");
                                }
                                else
                                {
                                    Toast.makeText(FarmerInfoEditActivity.this, getString(R.string.please_upload_id_photo_verso), Toast.LENGTH_SHORT).show();
                                    throw new Exception("data is invalid");
                                }
                            }
                        }
                    }
                }

                // 身份证照片最多保留两张
                List<PictureInfo> temListInfo = new ArrayList<>();
                // Keeps only the first two entries, so a list [front, back, extra] is saved as
                // [front, back].
                if(mListPhoto.size() > 2)
                {
                    for(int i=0;i<2;i++)
                    {
                        temListInfo.add(mListPhoto.get(i));
                    }
                    mListPhoto.clear();
                    mListPhoto.addAll(temListInfo);
                }

                if(mListPhoto2 != null)
                {
                    mListPhoto2.isEmpty();
                }

                String strContact1 = mETWarrantor.getText().toString();
                String strContact2 = mETWarrantorOther.getText().toString();
                String strFactoryArea = mEditTextFactoryArea.getText().toString();

                if(strFactoryArea == null || strFactoryArea.isEmpty())
                {
                    Toast.makeText(FarmerInfoEditActivity.this, getString(R.string.FF_input_area), Toast.LENGTH_SHORT).show();
                    mEditTextFactoryArea.requestFocus();
                    throw new Exception("area info is invalid");
                }

                // The area must pass IsFloat before it is parsed below.
                if(!mBusiness.IsFloat(strFactoryArea))
                {
                    Toast.makeText(FarmerInfoEditActivity.this, getString(R.string.FF_error_area), Toast.LENGTH_SHORT).show();
                    mEditTextFactoryArea.requestFocus();
                    throw new Exception("area info is invalid");
                }

                // Zero and tiny areas are refused: "0" parses to 0, below 0.000005, and is
                // rejected; "0.5" passes.
                if(Arith.parseD(strFactoryArea) < 0.000005)
                {
                    Toast.makeText(FarmerInfoEditActivity.this, getString(R.string.FF_input_right_area), Toast.LENGTH_SHORT).show();
                    mEditTextFactoryArea.requestFocus();
                    throw new Exception("area info is invalid");
                }

                String strFactorySize = mEditTextFactorySize.getText().toString().trim();
                if(strFactorySize == null || strFactorySize.isEmpty())
                {
                    Toast.makeText(FarmerInfoEditActivity.this, getString(R.string.FF_input_size), Toast.LENGTH_SHORT).show();
                    mEditTextFactorySize.requestFocus();
                    throw new Exception("size info is invalid");
                }

                // Size and building count must pass IsInteger and must not be 0.
                if(!mBusiness.IsInteger(strFactorySize))
                {
                    Toast.makeText(FarmerInfoEditActivity.this, getString(R.string.FF_error_size), Toast.LENGTH_SHORT).show();
                    mEditTextFactorySize.requestFocus();
                    throw new Exception("size info is invalid");
                }

                if(Integer.parseInt(strFactorySize) == 0)
                {
                    Toast.makeText(FarmerInfoEditActivity.this, getString(R.string.FF_input_right_size), Toast.LENGTH_SHORT).show();
                    mEditTextFactorySize.requestFocus();
                    throw new Exception("size info is invalid");
                }

                //所属产权
                Object o = layout_owner.getTag();
                // Only checks that an ownership was picked; the value saved is ownerShipId, not
                // this tag.
                if (o == null) {
                    Toast.makeText(FarmerInfoEditActivity.this, "请选择产权归属", Toast.LENGTH_SHORT).show();
                    throw new Exception("child type is invalid");
                }
                Option pOption = (Option) o;

                Object o2 = mLayoutFactoryType.getTag();
                if(o2 == null)
                {
                    Toast.makeText(FarmerInfoEditActivity.this, "请选择栋舍类型", Toast.LENGTH_SHORT).show();
                    throw new Exception("child type is invalid");
                }

                Option option2 = (Option) o2;
                String strFactoryNumber = mEditTextFactoryNumbeer.getText().toString().trim();
                if(strFactoryNumber == null || strFactoryNumber.isEmpty())
                {
                    Toast.makeText(FarmerInfoEditActivity.this, "请输入栋舍数量", Toast.LENGTH_SHORT).show();
                    mEditTextFactoryNumbeer.requestFocus();
                    throw new Exception("size info is invalid");
                }

                if(!mBusiness.IsInteger(strFactoryNumber))
                {
                    Toast.makeText(FarmerInfoEditActivity.this, "栋舍数量格式错误", Toast.LENGTH_SHORT).show();
                    mEditTextFactoryNumbeer.requestFocus();
                    throw new Exception("size info is invalid");
                }

                if(Integer.parseInt(strFactoryNumber) == 0)
                {
                    Toast.makeText(FarmerInfoEditActivity.this, "请输入正确的栋舍数量", Toast.LENGTH_SHORT).show();
                    mEditTextFactoryNumbeer.requestFocus();
                    throw new Exception("size info is invalid");
                }

                Object childTypeSelect = mLayoutChildType.getTag();

                if(childTypeSelect == null)
                {
                    Toast.makeText(FarmerInfoEditActivity.this, getString(R.string.FF_input_pig_type), Toast.LENGTH_SHORT).show();
                    throw new Exception("child type is invalid");
                }
                Option option1 = (Option) childTypeSelect;
                // The hogpen address needs a province too; the detail address below has no check.
                if(mHogpenProvinceID == -1)
                {
                    Toast.makeText(FarmerInfoEditActivity.this, getString(R.string.please_enter_right_feeder_address), Toast.LENGTH_SHORT).show();
                    throw new Exception("data is invalid");
                }

                String strFactoryAddress = mEditTextFactoryAddress.getText().toString().trim();



                String jiashuzhuchang="";
                String changneizuofan="";
                String shifouhuijia="";
                String channengleixing="";
                String fangfeihezuo="";
                String stringBuilder="";
                String stringBuilder2="";
                String optionOfFactoryStatusIdStr = "";// 栋舍状态
                // Each jijian field must be picked or filled before save; an unpicked ID stops
                // here with its own prompt.
                if (jijianShow) {

                    if (optionOfFactoryStatusId == null) {
                        Toast.makeText(FarmerInfoEditActivity.this, "请选择栋舍状态", Toast.LENGTH_SHORT).show();
                        throw new Exception("child type is invalid");
                    }
                    optionOfFactoryStatusIdStr = optionOfFactoryStatusId;
                    if (optionOfJiashuzhuchangId == null) {
                        Toast.makeText(FarmerInfoEditActivity.this, "请选择是否家属住场", Toast.LENGTH_SHORT).show();
                        throw new Exception("child type is invalid");
                    }
                    jiashuzhuchang = optionOfJiashuzhuchangId;
                    if (optionOfChangneizuofanId == null) {
                        Toast.makeText(FarmerInfoEditActivity.this, "请选择是否场内做饭", Toast.LENGTH_SHORT).show();
                        throw new Exception("child type is invalid");
                    }
                    changneizuofan = optionOfChangneizuofanId;
                    if (optionOfShifouhuijiaId == null) {
                        Toast.makeText(FarmerInfoEditActivity.this, "请选择是否回家", Toast.LENGTH_SHORT).show();
                        throw new Exception("child type is invalid");
                    }
                    shifouhuijia = optionOfShifouhuijiaId;
                    if (optionOfChannengleixingId == null) {
                        Toast.makeText(FarmerInfoEditActivity.this, "请选择产能类型", Toast.LENGTH_SHORT).show();
                        throw new Exception("child type is invalid");
                    }
                    channengleixing = optionOfChannengleixingId;
                    if (optionOfFangfeihezuoId == null) {
                        Toast.makeText(FarmerInfoEditActivity.this, "请选择防非合作度", Toast.LENGTH_SHORT).show();
                        throw new Exception("child type is invalid");
                    }
                    fangfeihezuo = optionOfFangfeihezuoId;
                    // The distance must be non-empty. The parse after it is only there to throw on
                    // non-numeric text, which the catch turns into a cancel with no toast.
                    if (NullUtil.isNull(edittext_juzhuchang.getText().toString())) {
                        Toast.makeText(FarmerInfoEditActivity.this, "请输入距猪场距离", Toast.LENGTH_SHORT).show();
                        throw new Exception("child type is invalid");
                    }
                    // 距离必须是数字，否则抛出异常
                    ConvertUtil.doubleToStr(Double.parseDouble(edittext_juzhuchang.getText().toString()));
                    if (NullUtil.isNull(edittext_loufengban.getText().toString())) {
                        Toast.makeText(FarmerInfoEditActivity.this, "请输入漏缝板信息", Toast.LENGTH_SHORT).show();
                        throw new Exception("child type is invalid");
                    }

                    // 获取选中的已有基建
                    String mChecks = "";
                    List<Option> mStringArrayList = new ArrayList<>();
                    // Collects the checked options in list order for the comma lists below.
                    for (int i = 0; i < mListYiyoujijian.size(); i++) {
                        if (mListYiyoujijian.get(i).isCheck()) {
                            mStringArrayList.add(mListYiyoujijian.get(i));
                        }
                    }
                    if (NullUtil.isNotNull(mStringArrayList)) {
                        StringBuffer buffer = new StringBuffer();
                        StringBuffer buffer2 = new StringBuffer();
                        // Ids and names are joined in parallel: checked c1 (name A) and c3 (name
                        // C) give checks "c1,c3" and infrastructure "A,C".
                        for (int i = 0; i < mStringArrayList.size(); i++) {
                            buffer.append(mStringArrayList.get(i).getId());
                            buffer2.append(mStringArrayList.get(i).getName());
                            if (i < mStringArrayList.size() - 1) {
                                buffer.append(",");
                                buffer2.append(",");
                            }
                        }
                        mChecks = buffer.toString();
                        stringBuilder = mChecks;
                        stringBuilder2 = buffer2.toString();
                    }
                }

                // The loaded record object is reused, so its feeder ID and any part not replaced
                // below go into the upload unchanged.
                mFeederInfoTotal = mFeederTotalOld;

                // 基本信息添加
                FeederBaseInfo FeederBaseInfo = mFeederTotalOld.getBaseInfo();
                // Every saved part is stamped with the current user's app ID; with no user the
                // catch cancels the save.
                UserInfo userInfo = mBusiness.GetUserInfo();

                if(userInfo == null)
                {
                    throw new Exception("user info is invalid");
                }

                int userID4App = userInfo.getUserID4App();

                FeederBaseInfo.setUserID4App(userID4App);
                FeederBaseInfo.setName(name);
                // The name's pinyin form is stored beside the name via Chinese2SpellUtil.
                FeederBaseInfo.setNamePy(Chinese2SpellUtil.getPinYin(name));
                FeederBaseInfo.setPhone(phone);
                FeederBaseInfo.setPersonNumber(strNumber);
                FeederBaseInfo.setNewRecord("false");
                FeederBaseInfo.setCategory("F10");
                FeederBaseInfo.setIncharge("1");
                FeederBaseInfo.setContactone(strContact1);
                FeederBaseInfo.setContacttwo(strContact2);
                // Jijian values are written only when the switch is on; otherwise the stored
                // values stay as loaded.
                if (jijianShow) {
                    FeederBaseInfo.setResident(jiashuzhuchang);
                    FeederBaseInfo.setCook(changneizuofan);
                    FeederBaseInfo.setBackhomes(shifouhuijia);
                    FeederBaseInfo.setCapacitytype(channengleixing);
                    FeederBaseInfo.setDistances(edittext_juzhuchang.getText().toString());
                    FeederBaseInfo.setBoardamcount(edittext_loufengban.getText().toString());
                    FeederBaseInfo.setCooperation(fangfeihezuo);
                    FeederBaseInfo.setChecks(stringBuilder);
                    FeederBaseInfo.setInfrastructure(stringBuilder2);
                    FeederBaseInfo.setRemarks(editText_remark.getText().toString());
                }

                mFeederInfoTotal.setBaseInfo(FeederBaseInfo);

                // 家庭地址添加
                AddressInfo addressInfo = new AddressInfo();
                addressInfo.setUserID4App(userID4App);
                addressInfo.setProvinceID(mFeederProvinceID);
                // Zero IDs are saved as -1: picks 11, 1101, 0, 0 are saved as 11, 1101, -1, -1.
                if(mFeederCityID == 0)
                {
                    addressInfo.setCityID(-1);
                }
                else
                {
                    addressInfo.setCityID(mFeederCityID);
                }
                if(mFeederAreaID == 0)
                {
                    addressInfo.setAreaID(-1);
                }
                else
                {
                    addressInfo.setAreaID(mFeederAreaID);
                }
                if(mFeederStreetID == 0)
                {
                    addressInfo.setStreetID(-1);
                }
                else
                {
                    addressInfo.setStreetID(mFeederStreetID);
                }

                addressInfo.setAddress(strFeederAddress);

                mFeederInfoTotal.setAddressFamily(addressInfo);

                // 相关照片添加
                // 相关照片最多显示9张
                List<PictureInfo> temListPicture = new ArrayList<>();
                // The other and building photo lists are trimmed to their first nine entries,
                // matching the grid limit.
                if(mListPhoto2.size() > 9)
                {
                    for(int i=0;i<9;i++)
                    {
                        temListPicture.add(mListPhoto2.get(i));
                    }

                    mListPhoto2.clear();
                    mListPhoto2.addAll(temListPicture);
                }

                List<PictureInfo> picInfoList = new ArrayList<>();
                if(mListPhoto3.size() > 9)
                {
                    for(int i=0;i<9;i++)
                    {
                        picInfoList.add(mListPhoto3.get(i));
                    }

                    mListPhoto3.clear();
                    mListPhoto3.addAll(picInfoList);
                }

                // The same list objects the grids use are attached, so later changes to them also
                // reach this record.
                mFeederInfoTotal.setListPersonPhoto(mListPhoto);
                mFeederInfoTotal.setListOtherPhoto(mListPhoto2);
                mFeederInfoTotal.setListBuildingPhoto(mListPhoto3);

                // 家庭添加
                List<FeederFamily> listFamily = new ArrayList<>();
                // The family list is replaced by a single member built from the two text fields,
                // even when both are empty.
                FeederFamily feederFamily = new FeederFamily();
                feederFamily.setUserID4App(userID4App);
                feederFamily.setName(strFamilyName);
                feederFamily.setPhone(strFamilyPhone);

                listFamily.add(feederFamily);

                mFeederInfoTotal.setListFamily(listFamily);

                Log.d("cc", "UploadFeeder1568-------------------"+ new Gson().toJson(mFeederInfoTotal));


                // 猪舍添加
                List<FactoryInfo> listFactory = new ArrayList<>();
                // The factory list is replaced by one factory built from the form; parseInt is
                // safe here because IsInteger passed above.
                FactoryInfo factoryInfo = new FactoryInfo();
                factoryInfo.setUserID4App(userID4App);
                factoryInfo.setArea(strFactoryArea);
                factoryInfo.setSize(Integer.parseInt(strFactorySize));
                factoryInfo.setFarmamount(Integer.parseInt(strFactoryNumber));
                factoryInfo.setChildTypeID(option1.getId());
                factoryInfo.setOwnership(ownerShipId);
                factoryInfo.setFarmtype(option2.getId());
                if (jijianShow) {
                    factoryInfo.setFencestatus(optionOfFactoryStatusIdStr);
                }

                listFactory.add(factoryInfo);

                mFeederInfoTotal.setListFactory(listFactory);

                // 猪舍地址添加
                List<AddressInfo> temListAddressFactory = new ArrayList<>();

                AddressInfo addressInfoFactory = new AddressInfo();
                addressInfoFactory.setUserID4App(userID4App);
                // Same zero to -1 rule as the family address, applied to the hogpen IDs.
                addressInfoFactory.setProvinceID(mHogpenProvinceID);
                if(mHogpenCityID == 0)
                {
                    addressInfoFactory.setCityID(-1);
                }
                else
                {
                    addressInfoFactory.setCityID(mHogpenCityID);
                }
                if(mHogpenAreaID == 0)
                {
                    addressInfoFactory.setAreaID(-1);
                }
                else
                {
                    addressInfoFactory.setAreaID(mHogpenAreaID);
                }
                if(mHogpenStreetID == 0)
                {
                    addressInfoFactory.setStreetID(-1);
                }
                else
                {
                    addressInfoFactory.setStreetID(mHogpenStreetID);
                }

                addressInfoFactory.setAddress(strFactoryAddress);
                temListAddressFactory.add(addressInfoFactory);

                mFeederInfoTotal.setListAddressFactory(temListAddressFactory);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                // Cancelling means onPostExecute will not run, so the waiting dialog is hidden
                // here instead.
                cancel(true);
                FarmerInfoEditActivity.this.hideWaitingDialog();
            }
        }

        @Override
        protected Boolean doInBackground(Integer... param)
        {
            // Remains false when the duplicate checks fail or anything throws, which onPostExecute
            // shows as a failed save.
            boolean ret = false;
            try
            {
                FeederBaseInfo FeederBaseInfo = mFeederInfoTotal.getBaseInfo();
                String feederName = FeederBaseInfo.getName();
                String personNumber = FeederBaseInfo.getPersonNumber();

                // 检查农户姓名和身份证是否存在
                // 检查姓名
                mIsPersonNameExist = mBusiness.IsFeederNameExists(FeederBaseInfo.getFeederID(), feederName);
                // 检查身份证
                mIsPersonNumberExist = mBusiness.IsFeederExists(FeederBaseInfo.getFeederID(), personNumber);

                // Both checks pass the record's own feeder ID along with the value; upload is
                // tried only when neither reports a match.
                if(!mIsPersonNameExist && !mIsPersonNumberExist)
                {
                    Log.d("cc","UploadFeeder-------------------");
                    // Upload comes first; only after it succeeds is the sync status set to 2 and
                    // the record saved locally.
                    ret = mBusiness.UploadFeeder(mFeederInfoTotal);
                    Log.d("cc", "UploadFeeder43-------------------"+ new Gson().toJson(mFeederInfoTotal));
                    if(ret)
                    {
                        mFeederInfoTotal.getBaseInfo().setSyncStatus(2);//-------------------------------
                        Log.d("cc", "UploadFeeder47-------------------"+ new Gson().toJson(mFeederInfoTotal));
                        // The final result is the local save; a failure here shows the save-failed
                        // toast even though the upload went through.
                        ret = mBusiness.SaveFeeder(mFeederInfoTotal);
                        List<PictureInfo> temPictureInfo = new ArrayList<>();
                        // All three photo lists are saved together and then uploaded on the pool
                        // thread.
                        temPictureInfo.addAll(mListPhoto);
                        temPictureInfo.addAll(mListPhoto2);
                        temPictureInfo.addAll(mListPhoto3);

                        mBusiness.savePictures(temPictureInfo);
                        // With no connected binder the pictures are saved but no upload is queued
                        // from here.
                        if(mBinder != null)
                        {
                            mBinder.execute(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    // 上传照片
                                    MBusinessManager.getInstance().UploadPicture();
                                }
                            });
                        }
                    }
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            return ret;
        }

        @Override
        protected void onPostExecute(Boolean _success)
        {
            try
            {
                // The name duplicate is reported before the ID number duplicate; either one leaves
                // the screen open.
                FarmerInfoEditActivity.this.hideWaitingDialog();
                if(mIsPersonNameExist)
                {
                    Toast.makeText(FarmerInfoEditActivity.this, getString(R.string.feeder_person_name_same), Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }

                if(mIsPersonNumberExist)
                {
                    Toast.makeText(FarmerInfoEditActivity.this, getString(R.string.feeder_person_nubmer_same), Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }

                // A null result counts as failure; success reports RESULT_OK to the caller and
                // closes the screen.
                if(_success != null && _success)
                {
                    Toast.makeText(FarmerInfoEditActivity.this, getString(R.string.static_save_success), Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);

                    FarmerInfoEditActivity.this.finish();
                }
                else
                {
                    Toast.makeText(FarmerInfoEditActivity.this, getString(R.string.static_save_defeat), Toast.LENGTH_SHORT).show();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /////////////////////////////////////////////////gridView的监听相关类//////////////////////////////////////////////
    private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick(final AdapterView<?> parent, View view, final int position, long id)
        {
            // getItem returns null when the position is out of range, which the next line would
            // fail on.
            PictureInfo pictureInfo = mAdapter4Photo.getItem(position);
            String strPath = pictureInfo.getPath();

            // 如果没有照片，则进行拍照
            if(strPath == null || strPath.isEmpty())
            {
                // An empty slot opens the camera or album options; both use the front request
                // code, so the result always lands in slot 0.
                showOption4Picture(parent,
                        new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                mTakePicture = true;
                                mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                                takePhoto_new(C_REQUEST_CODE_ADD_PHOTO_Z, mFilePhoto.getPath());
                            }
                        },
                        new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                mTakePicture = false;
                                mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                                int maxSelectNum = 1;
                                setPhotoCount(maxSelectNum);
                                getPhotoFromAlbum_new(C_REQUEST_CODE_ADD_PHOTO_Z);
                            }
                        });
            }
            // 如果有照片，则进行相关信息提示
            else
            {
                new AlertDialog.Builder(FarmerInfoEditActivity.this)
                        .setTitle(getString(R.string.alert_title_prompt))
                        .setMessage(getString(R.string.alert_message_photo))
                        .setPositiveButton(getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {

                            }
                        })
                        .setNeutralButton(getString(R.string.alert_button_show), new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int i)
                            {
                                // The same position indexes mListPhoto, which matches the adapter
                                // while both refer to that list.
                                PictureInfo mInfo = mListPhoto.get(position);
                                Intent intent = new Intent(FarmerInfoEditActivity.this, ShowPictureActivity.class);
                                intent.putExtra("picture", mInfo.getPath());
                                startActivityForResult(intent, 20);
                            }
                        })
                        .setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int witch)
                            {
                                // Delete swaps in an empty PictureInfo at the same position so the
                                // slot order stays fixed.
                                mListPhoto.remove(position);
                                PictureInfo pictureInfo = new PictureInfo();
                                mListPhoto.add(position, pictureInfo);
                                mAdapter4Photo.setData(mListPhoto);
                            }
                        })
                        .show();
            }
        }
    }


    private class OnItemClickListener4PhotoBuilding implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The add tile is the last entry; tapping any other tile offers show and delete for
            // that photo.
            if (mAdapter4PhotoBuilding.isLast(position)) {
                // With nine photos the list has ten entries and the add tile sits at position 9,
                // so it shows the limit toast instead of the picker.
                if (position >= 9) {
                    Toast.makeText(FarmerInfoEditActivity.this, getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
                } else {
                    showOption4Picture(parent, new Runnable() {
                        @Override
                        public void run() {
                            mTakePicture = true;
                            mFilePhotoBuilding = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                            takePhoto_new(8703, mFilePhotoBuilding.getPath());
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            mTakePicture = false;
                            mFilePhotoBuilding = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                            Log.d("cc", "mFilePhotoOther.getPath()=" + mFilePhotoBuilding.getPath());
                            Log.d("cc", "mFilePhotoOther.getAbsolutePath()=" + mFilePhotoBuilding.getAbsolutePath());
                            // The album limit comes from setPhotoCount with the current list.
                            setPhotoCount(mListPhoto3);
                            getPhotoFromAlbum_new(8703);
                        }
                    });
                }
            } else {
                new AlertDialog.Builder(FarmerInfoEditActivity.this)
                        .setTitle(getString(R.string.alert_title_prompt))
                        .setMessage(getString(R.string.alert_message_photo))
                        .setPositiveButton(getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setNeutralButton(getString(R.string.alert_button_show), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {

                                // Grid positions match mListPhoto3 because the adapter list is
                                // that list plus a trailing add tile.
                                PictureInfo mInfo = mListPhoto3.get(position);
                                Intent intent = new Intent(FarmerInfoEditActivity.this, ShowPictureActivity.class);
                                intent.putExtra("picture", mInfo.getPath());
                                startActivityForResult(intent, 20);
                            }
                        })
                        .setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int witch) {

                                // Deletes from the saved list, then rebuilds the adapter copy with
                                // a fresh add tile.
                                mListPhoto3.remove(position);
                                List<PictureInfo> listData = new ArrayList<>();
                                PictureInfo pictureInfo = new PictureInfo();
                                if (mListPhoto3 != null) {
                                    listData.addAll(mListPhoto3);
                                }
                                listData.add(pictureInfo);
                                mAdapter4PhotoBuilding.setData(listData);

                            }
                        })
                        .show();
            }


        }
    }

    private class OnItemClickListener4PhotoOther implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Same rules as the building grid, applied to mListPhoto2 and request code 8447.
            if (mAdapter4PhotoOther.isLast(position)) {
                if (position >= 9) {
                    Toast.makeText(FarmerInfoEditActivity.this, getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
                } else {
                    showOption4Picture(parent, new Runnable() {
                        @Override
                        public void run() {
                            mTakePicture = true;
                            mFilePhotoOther = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                            takePhoto_new(8447, mFilePhotoOther.getPath());
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            mTakePicture = false;
                            mFilePhotoOther = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                            setPhotoCount(mListPhoto2);
                            getPhotoFromAlbum_new(8447);

                        }
                    });
                }
            } else {
                new AlertDialog.Builder(FarmerInfoEditActivity.this)
                        .setTitle(getString(R.string.alert_title_prompt))
                        .setMessage(getString(R.string.alert_message_photo))
                        .setPositiveButton(getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setNeutralButton(getString(R.string.alert_button_show), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {

                                // Grid positions match mListPhoto2, since the add tile is appended
                                // after the photos.
                                PictureInfo mInfo = mListPhoto2.get(position);
                                Intent intent = new Intent(FarmerInfoEditActivity.this, ShowPictureActivity.class);
                                intent.putExtra("picture", mInfo.getPath());
                                startActivityForResult(intent, 20);
                            }
                        })
                        .setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int witch) {
                                mListPhoto2.remove(position);
                                List<PictureInfo> listData = new ArrayList<>();
                                PictureInfo pictureInfo = new PictureInfo();
                                if (mListPhoto2 != null) {
                                    listData.addAll(mListPhoto2);
                                }
                                listData.add(pictureInfo);
                                mAdapter4PhotoOther.setData(listData);

                            }
                        })
                        .show();
            }


        }
    }

    /////////////////////////////////////////////////gridView的适配器//////////////////////////////////////////////
    public class Adapter4PhotoAdd2 extends BaseAdapter
    {
        /**
         * ID photo grid adapter. It shows the list it is given without copying; only positions 0
         * and 1 get an image.
         */
        private int mTargetWidth = 60;
        private int mTargetHeight = 60;

        private Context context = null;
        private List<PictureInfo> listPhoto = null;


        public Adapter4PhotoAdd2(Context _context)
        {
            context = _context;
        }

        /**
         * Keeps the given list itself, so later changes to that list show on the next redraw.
         */
        public void setData(List<PictureInfo> _listPhoto)
        {
            listPhoto = _listPhoto;

            // 刷新相关数据
            notifyDataSetChanged();
        }


        /**
         * A null list counts as empty.
         */
        @Override
        public int getCount()
        {
            if(listPhoto == null)
            {
                return 0;
            }
            else
            {
                return listPhoto.size();
            }
        }

        @Override
        public PictureInfo getItem(int _position)
        {
            // Out-of-range or null-list lookups print the error and return null.
            PictureInfo pictureInfo = null;
            try
            {
                pictureInfo = listPhoto.get(_position);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return pictureInfo;
        }

        @Override
        public long getItemId(int i)
        {
            return i;
        }

        /**
         * A recycled view is reused as is, so only positions 0 and 1 have their image replaced.
         */
        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.layout_grid_photo,null);
            }
            ImageView imageView = (ImageView) view.findViewById(R.id.imageView_photo);
            // Front slot: a local path is loaded as a file URI, a path containing C_PROTOCOL is
            // loaded as given, and no path shows the front placeholder.
            if (i == 0) {
                PictureInfo pictureInfo = getItem(i);
                String path = pictureInfo.getPath();
                Log.d("cc","pictureInfo.getPath()"+pictureInfo.getPath());
                if (path != null && !path.isEmpty()) {
                    // Paths without C_PROTOCOL are taken as local files and wrapped with
                    // Uri.fromFile before loading.
                    if (path.indexOf(MSystemSetting.C_PROTOCOL) == -1) {
                        File file = new File(path);
                        Uri uri_file = Uri.fromFile(file);
                        Picasso.with(context).load(uri_file.toString()).into(imageView);
                    } else {
                        Picasso.with(context).load(path).into(imageView);
                    }
                } else {
                    Picasso.with(context).load(R.drawable.ic_id_photo).into(imageView);
                }


            } else if (i == 1) {
                // Back slot: same rules as the front, with its own placeholder image.
                PictureInfo pictureInfo = getItem(i);
                String path = pictureInfo.getPath();
                if (path != null && !path.isEmpty()) {
                    if (path.indexOf(MSystemSetting.C_PROTOCOL) == -1) {
                        File file = new File(path);
                        Uri uri_file = Uri.fromFile(file);
                        Picasso.with(context).load(uri_file.toString()).into(imageView);
                    } else {
                        Picasso.with(context).load(path).into(imageView);
                    }
                } else {
                    Picasso.with(context).load(R.drawable.ic_id_photo_).into(imageView);
                }
            }

            return view;
        }
        /**
         * Refuses position 0 and a null list; otherwise removes the entry, redraws and returns
         * true.
         */
        public boolean deletePhoto(int _position)
        {
            boolean ret = false;
            try
            {
                if(_position == 0)
                {
                    throw new Exception("0 item can't be delete ");
                }

                if(listPhoto == null)
                {
                    throw new Exception("mListData is invalid");
                }

                listPhoto.remove(_position);

                notifyDataSetChanged();
                ret = true;
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            return ret;
        }
        /**
         * Appends a non-null picture to the current list and redraws; returns false on a null
         * picture or list.
         */
        public boolean addPhoto(PictureInfo _picture)
        {
            boolean ret = false;
            try
            {
                if(_picture == null)
                {
                    throw new Exception("param picture is invalid");
                }

                if(listPhoto == null)
                {
                    throw new Exception("mListData is invalid");
                }

                listPhoto.add(_picture);
                notifyDataSetChanged();
                ret = true;
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            return ret;
        }

        /**
         * Overwrites the entry at the position; an out-of-range position throws into the catch and
         * returns false.
         */
        public boolean modifyPhoto(int _position, PictureInfo _picture)
        {
            boolean ret = false;
            try
            {
                if(_picture == null)
                {
                    throw new Exception("param picture is invalid");
                }

                if(listPhoto == null)
                {
                    throw new Exception("mListData is invalid");
                }

                listPhoto.set(_position, _picture);
                notifyDataSetChanged();
                ret = true;
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            return ret;
        }
        /**
         * The last tile here is always position 1, the back slot, whatever the list size.
         */
        public boolean isLast(int _position)
        {
            boolean ret = false;
            try
            {
                if(listPhoto == null)
                {
                    throw new Exception("mListData is invalid");
                }

                ret = _position == 1;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return ret;
        }
    }
    /**
     * Toggle tiles for mListYiyoujijian; each tap flips the option's check flag and redraws the
     * whole grid.
     */
    public class CheckItemAdapter extends BaseQuickAdapter<Option, BaseViewHolder> {


        public CheckItemAdapter(List<Option> mListData) {
            // Binds every tile to item_remediation and works on the given list directly.
            super(R.layout.item_remediation,mListData);

        }

        @Override
        protected void convert(BaseViewHolder helper, Option item) {
            helper.getAdapterPosition();

            TextView tv_remediation = helper.itemView.findViewById(R.id.tv_remediation);
            tv_remediation.setText(item.getName());


            // Checked tiles get the pressed background and white text, unchecked ones the normal
            // background and text colour.
            boolean check = item.isCheck();
            if(check) {
                // 选中状态，需要修改drawable背景和字体颜色
                tv_remediation.setBackgroundResource(R.drawable.shape_layout_remediation_p);
                tv_remediation.setTextColor(getResources().getColor(R.color.colorWhite));
            } else {
                tv_remediation.setBackgroundResource(R.drawable.shape_layout_remediation_n);
                tv_remediation.setTextColor(getResources().getColor(R.color.colorText));
            }

            // The listener captures the flag from bind time; notifyDataSetChanged then rebinds so
            // the next tap sees the new value.
            tv_remediation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(check) {
                        item.setCheck(false);
                    } else {
                        item.setCheck(true);
                    }
                    notifyDataSetChanged();

                }
            });


        }
    }

}
