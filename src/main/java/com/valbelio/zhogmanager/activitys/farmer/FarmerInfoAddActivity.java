/*
 * Collects a new farmer's record on one screen: personal details, two ID photo slots, growing
 * lists of other and hog-pen photos, family and hog-pen addresses, and farm-site data, then
 * uploads and saves it. onCreate finds the views, binds a thread-pool service and starts TaskInit.
 * TaskInit loads option lists in the background, then wires selectors, address pickers, photo
 * listeners and a location lookup. Picker results come back through onActivityResult, which
 * updates the region ID fields and the photo lists mListPhoto, mListPhoto2 and mListPhoto3. The
 * submit button confirms, then TaskSubmit validates on the UI thread, builds a FeederInfoTotal,
 * checks duplicates, uploads, saves locally and queues pictures for the bound service. All of this
 * shares state through fields, so the photo lists and adapters exist only after TaskInit's
 * onPostExecute has run.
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

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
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
import com.valbelio.zhogmanager.util.GLocationBuilder;
import com.valbelio.zhogmanager.util.MConfigText;
import com.valbelio.zhogmanager.util.NullUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Form state lives in plain fields that the nested tasks, listeners and adapters read and write,
 * mostly on the UI thread; the doInBackground bodies load or read those fields off the main
 * thread. Region IDs use -1 for a province not yet chosen and 0 for a city, area or street not
 * chosen, and TaskSubmit maps those zeros to -1 when it builds AddressInfo objects.
 */
public class FarmerInfoAddActivity extends BaseActivity
{
	/**
	 * Request code for the ID front photo. Callers compute the code as slot index plus this value,
	 * so slot 0 gives 16378 and slot 1 gives 16379; the back-photo code must therefore stay
	 * exactly one higher.
	 */
	public static final int C_REQUEST_CODE_ADD_PHOTO_Z = 16378;

	/**
	 * Request code for the ID back photo; onActivityResult writes its result into slot 1 of
	 * mListPhoto and into the back image view. It must equal C_REQUEST_CODE_ADD_PHOTO_Z + 1 for
	 * the slot arithmetic to land here.
	 */
	public static final int C_REQUEST_CODE_ADD_PHOTO_F = 16379;

	/**
	 * Request code for the family address picker; its result fills the family region IDs and, when
	 * mButtonLike is checked, the hog-pen IDs too.
	 */
	public static final int C_REQUEST_CODE_FEEDER_ADDRESS = 32766;
	
	/**
	 * Request code for the hog-pen address picker, started both from the hog-pen config runnable
	 * and from the hog-pen layout's click handler; its result touches only hog-pen fields.
	 */
	public static final int C_REQUEST_CODE_HOGPEN_ADDRESS = 36862;
	
	public static final double C_ACCURACY_MAX = 2000.0;
	
	private TextView mTextViewCaption = null;
	
	private Button mButtonSubmit = null;
	
	private ImageView mImageViewLeft = null;
	
	private EditText mEditTextFeederName = null;
	
	private EditText mEditTextFeederPhone = null;
	
	private EditText mEditTextFeederNumber = null;
	
	private EditText mEditTextFeederAddress = null;
	
	private EditText mEditTextFamilyName = null;
	
	private EditText mEditTextfamilyPhone = null;
	
	private NoScrollGridview mGridViewPhoto = null;
	
	private NoScrollGridview mGridViewPhotoOther = null;
	
	private EditText mEditTextFactoryArea = null;
	
	private EditText mEditTextFactorySize = null;
	
	private EditText mEditTextFactoryAddress = null;
	
	private TextLatout mLayoutFamilyAddress = null;
	
	private MConfigText mConFigFamilyAddress = null;
	
	private TextLatout mLayoutChildType = null;
	
	private MConfigText mConFigChildType = null;
	
	private TextLatout mLayoutHogpenAddress = null;
	
	private MConfigText mConFigHogpenAddress = null;
	
	private TextLatout mLayoutFeederType = null;
	
	private MConfigText mConFigFeederType = null;
	
	private TextLatout layout_owner = null;
	
	private Map<String, String> mMapOwnerShip = null;
	
	private List<Option> mListOwnerShip = null;
	
	private Option mOwnerShip = null;
	
	private MConfigText mConfigOwnerShip = null;
	
	private IBusiness mBusiness = null;
	
	private List<Option> mListFeederType = null;
	
	private File mFilePhotoOther = null;
	
	private Adapter4PhotoAdd mAdapter4PhotoOther = null;
	
	/**
	 * Two fixed slots of ID photos, index 0 front and index 1 back. An empty PictureInfo, with a
	 * null or empty path, marks a free slot. Code replaces entries by remove and add at the same
	 * index so the size stays two, which the submit check of indices 0 and 1 depends on.
	 */
	List<PictureInfo> mListPhoto = null;
	
	/**
	 * Target file for an ID photo, named from elapsedRealtime with a "123" extension and rebuilt
	 * each time the camera or album choice is made.
	 */
	File mFilePhoto = null;
	
	/**
	 * Grid adapter holding the same mListPhoto object, so in-place slot changes appear once
	 * setData or notifyDataSetChanged runs.
	 */
	private Adapter4PhotoAdd2 mAdapter4Photo = null;
	
	/**
	 * Set true when the camera path is chosen and false for the album path, just before the picker
	 * starts.
	 */
	boolean mTakePicture = true;
	
	/**
	 * When checked, a family address picked later, or already set when it is tapped, is copied to
	 * the hog-pen IDs and text; unchecking does not undo the copy.
	 */
	private ToggleButton mButtonLike = null;
	
	// 农户家庭地址
	private int mFeederProvinceID = -1;
	
	/**
	 * Along with the province ID above, which starts at -1 until a family address is chosen or
	 * located, these city, area and street IDs use 0 for unset. TaskSubmit rejects a -1 province
	 * and sends the zeros as -1.
	 */
	private int mFeederCityID = 0;
	
	private int mFeederAreaID = 0;
	
	private int mFeederStreetID = 0;
	
	// 猪舍地址
	private int mHogpenProvinceID = -1;
	
	/**
	 * Hog-pen counterparts of the family region IDs with the same -1 and 0 conventions; they are
	 * filled by the hog-pen picker, by the toggle, by a family pick while the toggle is checked,
	 * or by the location callback.
	 */
	private int mHogpenCityID = 0;
	
	private int mHogpenAreaID = 0;
	
	private int mHogpenStreetID = 0;
	
	private List<Option> mListChildType = null;
	
	/**
	 * Binder of the thread-pool service, set when the connection comes up and cleared on
	 * disconnect; TaskSubmit schedules the picture upload only when it is non-null.
	 */
	private MThreadPoolService.MBinder mBinder = null;
	
	private ServiceConnection mServiceConnection = null;
	
	private TextLatout mLayoutFactoryType = null;
	
	private MConfigText mConFigFactoryType = null;
	
	private TextLatout mLayoutFactoryStatus = null;
	
	private MConfigText mConFigFactoryStatus = null;
	
	private List<Option> mListFactoryType = null;
	
	private EditText mEditTextFactoryNumber = null;
	
	private EditText mETWarrantor = null;
	
	private EditText mETWarrantorOther = null;
	
	private NoScrollGridview gridView_photo_building = null;
	
	private File mFilePhotoBuilding = null;
	
	private Adapter4PhotoAdd mAdapter4PhotoBuilding = null;
	
	ImageView imageView_photo_z;
	
	ImageView imageView_photo_f;
	
	private LinearLayout linear_sfz;
	
	/**
	 * Ownership option ID written into FactoryInfo; TaskInit seeds it with the first option's ID
	 * and the selector callback replaces it on each pick.
	 */
	private String ownerShipId = null;
	
	/**
	 * Read from a feature switch in TaskInit; when true, the must-have marker is shown and
	 * TaskSubmit requires both ID slots to hold a path.
	 */
	private boolean mIDPhotoMust;
	private TextView mTextIDPhotoMust;
	
	/**
	 * Non-null while the submit confirmation dialog is up, so extra taps on the submit button do
	 * nothing; both dialog buttons reset it.
	 */
	private AlertDialog.Builder mBuilder;
	
	//事业部扩充字段
	private LinearLayout ll_jijianxinxi;
	private LinearLayout ll_jijianxinxi_jiben;
	private TextLatout layout_jiashuzhuchang;
	private MConfigText mConfigjiashuzhuchang;
	private List<Option> mListJiashuzhuchang;
    /**
     * Option ID chosen in the matching selector, null until the user picks. Like the other four
     * optionOf fields, it is set only by its selector callback, and TaskSubmit rejects a null
     * value when jijianShow is on.
     */
    private String optionOfJiashuzhuchangId;
	
	private TextLatout layout_changneizuofan;
	private MConfigText mConfigchangneizuofan;
	private List<Option> mListChangneizuofan;
	private String optionOfChangneizuofanId;

	private TextLatout layout_shifouhuijia;
	private MConfigText mConfigshifouhuijia;
	private List<Option> mListShifouhuijia;
	private String optionOfShifouhuijiaId;
	
	private TextLatout layout_channengleixing;
	private MConfigText mConfigchannengleixing;
	private List<Option> mListChannengleixing;
	private String optionOfChannengleixingId;
	
	private TextLatout layout_fangfeihezuo;
	private MConfigText mConfigfangfeihezuo;
	private List<Option> mListFangfeihezuo;
	private String optionOfFangfeihezuoId;

	private EditText edittext_juzhuchang;

	private EditText edittext_loufengban;


    private RecyclerView rv_yiyoujijian;

	private CheckItemAdapter mCheckItemAdapter;
	/**
	 * Options shown as toggle chips; CheckItemAdapter flips isCheck on these same objects, and
	 * TaskSubmit joins the checked ones into comma-separated IDs and names.
	 */
	private List<Option> mListYiyoujijian;
	
	/**
	 * Feature switch read in TaskInit.doInBackground with a false default. When on, it shows the
	 * extra sections, adds their checks to TaskSubmit and puts their values into the uploaded
	 * record.
	 */
	private boolean jijianShow;

	/**
	 * Options for the factory status selector, loaded only when jijianShow is on.
	 */
	private List<Option> mListFactoryStatus;

	private EditText editText_remark;

	/**
	 * Every view must be looked up before TaskInit starts, because its onPreExecute and
	 * onPostExecute attach listeners and configs to them. The service is bound before that, so the
	 * binder has time to arrive before a submit.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_feederinfo_edit);
		
		mTextViewCaption = (TextView) findViewById(R.id.textView_caption);
		mButtonSubmit = (Button) findViewById(R.id.button_submit);
		mImageViewLeft = (ImageView) findViewById(R.id.imageView_left);
		mEditTextFeederName = (EditText) findViewById(R.id.edittext_feeder_name);
		mEditTextFeederPhone = (EditText) findViewById(R.id.edittext_feeder_phone);
		mEditTextFeederNumber = (EditText) findViewById(R.id.edittext_feeder_number);
		
		// 农户性质
		mLayoutFeederType = (TextLatout) findViewById(R.id.layout_feeder_type);
        mLayoutFeederType.setVisibility(View.GONE);
		mConFigFeederType = new MConfigText();
		linear_sfz = (LinearLayout) findViewById(R.id.linear_sfz);
		linear_sfz.setVisibility(View.VISIBLE);
		imageView_photo_z=(ImageView) findViewById(R.id.imageView_photo_z);
        imageView_photo_f=(ImageView) findViewById(R.id.imageView_photo_f);
		
		// 家庭地址
		mLayoutFamilyAddress = (TextLatout) findViewById(R.id.layout_family_address);
		mConFigFamilyAddress = new MConfigText();
		mEditTextFeederAddress = (EditText) findViewById(R.id.edittext_feeder_address);
		mEditTextFamilyName = (EditText) findViewById(R.id.edittext_family_name);
		mEditTextfamilyPhone = (EditText) findViewById(R.id.edittext_family_phone);
		mGridViewPhoto = (NoScrollGridview) findViewById(R.id.gridView_photo);
		// The ID photos are edited through imageView_photo_z and imageView_photo_f, so this grid
		// stays hidden while its adapter still tracks mListPhoto.
		mGridViewPhoto.setVisibility(View.GONE);
        mTextIDPhotoMust=(TextView) findViewById(R.id.feeder_photo_must);
		mGridViewPhotoOther = (NoScrollGridview) findViewById(R.id.gridView_photo_other);
		
		mETWarrantor = (EditText) findViewById(R.id.editText_warrantor);
		mETWarrantorOther = (EditText) findViewById(R.id.editText_warrantor_other);
		
		// 场区信息
		mEditTextFactoryArea = (EditText) findViewById(R.id.edittext_factory_area);
		mEditTextFactorySize = (EditText) findViewById(R.id.edittext_factory_size);
		mLayoutChildType = (TextLatout) findViewById(R.id.layout_child_type);
		mConFigChildType = new MConfigText();
		layout_owner = (TextLatout) findViewById(R.id.layout_owner);
		mConfigOwnerShip = new MConfigText();
		mLayoutFactoryType = (TextLatout) findViewById(R.id.layout_factory_type);
		mConFigFactoryType = new MConfigText();
		mLayoutFactoryStatus = (TextLatout) findViewById(R.id.layout_factory_status);
		mConFigFactoryStatus = new MConfigText();
		mEditTextFactoryNumber = (EditText) findViewById(R.id.edittext_factory_number);
		mButtonLike = (ToggleButton) findViewById(R.id.toggleButton_like);
		mLayoutHogpenAddress = (TextLatout) findViewById(R.id.layout_hogpen_address);
		mConFigHogpenAddress = new MConfigText();
		mEditTextFactoryAddress = (EditText) findViewById(R.id.edittext_factory_address);
		gridView_photo_building = (NoScrollGridview) findViewById(R.id.gridView_photo_building);
		
		//事业部版扩充字段
		ll_jijianxinxi=(LinearLayout) findViewById(R.id.ll_jijianxinxi);
		ll_jijianxinxi_jiben=(LinearLayout) findViewById(R.id.ll_jijianxinxi_jiben);
		layout_jiashuzhuchang=(TextLatout) findViewById(R.id.layout_jiashuzhuchang);
		mConfigjiashuzhuchang = new MConfigText();
		layout_changneizuofan=(TextLatout) findViewById(R.id.layout_changneizuofan);
		mConfigchangneizuofan = new MConfigText();
		layout_shifouhuijia=(TextLatout) findViewById(R.id.layout_shifouhuijia);
		mConfigshifouhuijia = new MConfigText();
		layout_channengleixing=(TextLatout) findViewById(R.id.layout_channengleixing);
		mConfigchannengleixing = new MConfigText();
		layout_fangfeihezuo=(TextLatout) findViewById(R.id.layout_fangfeihezuo);
		mConfigfangfeihezuo = new MConfigText();
		edittext_juzhuchang=(EditText) findViewById(R.id.edittext_juzhuchang);
		edittext_loufengban=(EditText) findViewById(R.id.edittext_loufengban);
		// Attaches MoneyTextWatcher set to 2 digits to edittext_loufengban; TaskSubmit later sends
		// this field's text as typed.
		edittext_loufengban.addTextChangedListener(new MoneyTextWatcher(edittext_loufengban).setDigits(2));
		rv_yiyoujijian = (RecyclerView) findViewById(R.id.rv_yiyoujijian);
		editText_remark=(EditText) findViewById(R.id.editText_remark);

		// Shared business facade used throughout the activity for option lookups, validation,
		// photo building, upload and local saving.
		mBusiness = MBusinessManager.getInstance();
		
		// 绑定服务
		Intent intentService = new Intent(this,MThreadPoolService.class);
		intentService.setAction("service.thread.pool");
		// The binder arrives asynchronously after bindService, so mBinder may still be null early
		// on; the disconnect callback clears it so a lost service isn't used.
		mServiceConnection = new ServiceConnection()
		{
			@Override
			public void onServiceConnected(ComponentName name,IBinder service)
			{
				mBinder = (MThreadPoolService.MBinder) service;
			}
			
			@Override
			public void onServiceDisconnected(ComponentName name)
			{
				mBinder = null;
			}
		};
		// BIND_AUTO_CREATE creates the service if it isn't running; the binding is released in
		// onDestroy, which needs this same connection object.
		bindService(intentService,mServiceConnection,Context.BIND_AUTO_CREATE);
		
		// 数据初始化
		new TaskInit().execute();
	}
	
	/**
	 * Unbinds the service before dropping references, since unbindService needs
	 * mServiceConnection, which is nulled right after; the remaining lines only release view and
	 * data references held by this instance.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		unbindService(mServiceConnection);
		mTextViewCaption = null;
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
		mTakePicture = false;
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
		mLayoutFactoryType = null;
		mConFigFactoryType = null;
		mListFactoryType = null;
		mEditTextFactoryNumber = null;
		mETWarrantor = null;
		mETWarrantorOther = null;
		gridView_photo_building = null;
	}
	
	/**
	 * Routes picker results by request code. The whole switch sits in one try block, so an
	 * exception in a branch, such as a null data intent in the address cases, is printed and the
	 * remaining steps of that branch are skipped.
	 */
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data)
	{
        super.onActivityResult(requestCode,resultCode,data);
		try
		{
			switch (requestCode)
			{
				case C_REQUEST_CODE_FEEDER_ADDRESS:{

					// A RESULT_OK from the address screen makes this activity also return
					// RESULT_OK and finish, skipping the address update; any other result code
					// reads the picked region from the extras.
					if(resultCode == RESULT_OK){
						this.setResult(RESULT_OK);
						this.finish();
						break;
					}

					int[] arrayID = data.getIntArrayExtra("AreaID");
					String[] arrayName = data.getStringArrayExtra("AreaName");
					if (arrayName != null)
					{
						String strAddress = "";
						// Names are joined without separators and empty parts are skipped, e.g.
						// {"A", "", "C"} gives "AC".
						for (int i = 0;i < arrayName.length;i++)
						{
							strAddress += (TextUtils.isEmpty(arrayName[i]) ? "" : arrayName[i]);
						}
						mConFigFamilyAddress.setView(strAddress);
						mLayoutFamilyAddress.setConfig(mConFigFamilyAddress);
						if (mButtonLike.isChecked())
						{
							mConFigHogpenAddress.setView(strAddress);
							mLayoutHogpenAddress.setConfig(mConFigHogpenAddress);
						}
					}
					// The ID array is read as province, city, area and street at indices 0 to 3,
					// so it needs at least four entries; a shorter one throws into the catch below
					// after the display text has already changed.
					if (arrayID != null)
					{
						mFeederProvinceID = arrayID[0];
						mFeederCityID = arrayID[1];
						mFeederAreaID = arrayID[2];
						mFeederStreetID = arrayID[3];
						if (mButtonLike.isChecked())
						{
							mHogpenProvinceID = arrayID[0];
							mHogpenCityID = arrayID[1];
							mHogpenAreaID = arrayID[2];
							mHogpenStreetID = arrayID[3];
						}
					}
					break;
				}
				// Back ID photo: every picked file is converted with BuildPhoto, but only the
				// first result (i == 0) is recorded, replacing slot 1 of mListPhoto and loaded
				// into imageView_photo_f with Picasso.
				case C_REQUEST_CODE_ADD_PHOTO_F:
				{
					if (data != null)
					{
                        // Cleared first so files from an earlier pick are not converted again.
                        fileList1.clear();
                        List<LocalMedia> l = PictureSelector.obtainMultipleResult(data);
                        for (LocalMedia g : l) {
                            String url = g.getPath();
                            fileList1.add(new File(url));
                        }
						List<File> listPhoto = new ArrayList<>();
						List<String> listPictureName = new ArrayList<>();
						for (File f : fileList1)
						{
							// Each picked file gets a freshly generated name, and BuildPhoto
							// returns the file that is recorded. The recorded name swaps ".123"
							// for ".jpg", while the path stays as BuildPhoto produced it.
							String strPictureName = mBusiness.BuildPhotoName("farmer");
							listPhoto.add(mBusiness.BuildPhoto(strPictureName,f));
							listPictureName.add(strPictureName);
						}
						UserInfo userInfo = mBusiness.GetUserInfo();
						for (int i = 0;i < listPhoto.size();i++)
						{
							if (i == 0)
							{
								String strPictureName = listPictureName.get(i).replace(".123",".jpg");
								String strAbsolutePath = listPhoto.get(i).getAbsolutePath();
								PictureInfo pictureInfo = new PictureInfo();
								pictureInfo.setUserID4App(userInfo.getUserID4App());
								pictureInfo.setName(strPictureName);
								pictureInfo.setPath(strAbsolutePath);
								// Remove then add at index 1 keeps mListPhoto at two entries and
								// leaves the front photo at index 0 untouched.
								mListPhoto.remove(1);
								mListPhoto.add(1,pictureInfo);
                                Picasso.with(mContext).load(listPhoto.get(i)).into(imageView_photo_f);
							}
						}
					}
					break;
				}

                // Front ID photo: same conversion as the back case, but the first result replaces
                // slot 0 and shows in imageView_photo_z.
                case C_REQUEST_CODE_ADD_PHOTO_Z:
                {
                    if (data != null)
                    {
                        fileList1.clear();
                        List<LocalMedia> l = PictureSelector.obtainMultipleResult(data);
                        for (LocalMedia g : l) {
                            String url = g.getPath();
                            fileList1.add(new File(url));
                        }
                        List<File> listPhoto = new ArrayList<>();
						List<String> listPictureName = new ArrayList<>();
                        for (File f : fileList1)
                        {
                            String strPictureName = mBusiness.BuildPhotoName("farmer");
                            listPhoto.add(mBusiness.BuildPhoto(strPictureName,f));
							listPictureName.add(strPictureName);
                        }
						UserInfo userInfo = mBusiness.GetUserInfo();
						for (int i = 0;i < listPhoto.size();i++)
						{
							if (i == 0)
							{
								String strPictureName = listPictureName.get(i).replace(".123",".jpg");
								String strAbsolutePath = listPhoto.get(i).getAbsolutePath();
								PictureInfo pictureInfo = new PictureInfo();
								pictureInfo.setUserID4App(userInfo.getUserID4App());
								pictureInfo.setName(strPictureName);
								pictureInfo.setPath(strAbsolutePath);
								mListPhoto.remove(0);
								mListPhoto.add(0,pictureInfo);
								Picasso.with(mContext).load(listPhoto.get(i)).into(imageView_photo_z);
							}
                        }
                    }
                    break;
                }
				
				// Request code 8447 comes from the other-photos grid; the picked files go to
				// TaskPhoto together with that code, the other-photos adapter and the "farmer"
				// name prefix.
				case 8447:
				{
					if (data != null)
					{
                        fileList2.clear();
                        List<LocalMedia> l = PictureSelector.obtainMultipleResult(data);
                        for (LocalMedia g : l) {
                            String url = g.getPath();
                            fileList2.add(new File(url));
                        }
						new TaskPhoto().execute(requestCode, fileList2, mAdapter4PhotoOther, "farmer");
					}
					break;
				}
				
				// Request code 8703 comes from the building-photos grid; same hand-off as 8447 but
				// with fileList3 and mAdapter4PhotoBuilding.
				case 8703:
				{
					if (data != null)
					{
                        fileList3.clear();
                        List<LocalMedia> l = PictureSelector.obtainMultipleResult(data);
                        for (LocalMedia g : l) {
                            String url = g.getPath();
                            fileList3.add(new File(url));
                        }
						new TaskPhoto().execute(requestCode,fileList3, mAdapter4PhotoBuilding, "farmer");
					}
					break;
				}
				// Hog-pen address result: same RESULT_OK finish and name joining as the family
				// case, but only the hog-pen display and IDs change.
				case C_REQUEST_CODE_HOGPEN_ADDRESS:{

					if(resultCode == RESULT_OK){
						this.setResult(RESULT_OK);
						this.finish();
						break;
					}

					int[] arrayID = data.getIntArrayExtra("AreaID");
					String[] arrayName = data.getStringArrayExtra("AreaName");
					if (arrayName != null)
					{
						String strAddress = "";
						for (int i = 0;i < arrayName.length;i++)
						{
							strAddress += (TextUtils.isEmpty(arrayName[i]) ? "" : arrayName[i]);
						}
						mConFigHogpenAddress.setView(strAddress);
						mLayoutHogpenAddress.setConfig(mConFigHogpenAddress);
					}
					if (arrayID != null)
					{
						mHogpenProvinceID = arrayID[0];
						mHogpenCityID = arrayID[1];
						mHogpenAreaID = arrayID[2];
						mHogpenStreetID = arrayID[3];
					}
					break;
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 农户证件照片项目点击事件处理
	 */
	private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener
	{
		/**
		 * For an empty slot this offers camera or album with request code position +
		 * C_REQUEST_CODE_ADD_PHOTO_Z, so position 0 maps to 16378 and 1 to 16379. For a filled
		 * slot it offers cancel, show or delete.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent,View view,final int position,long id)
		{
			String path = mAdapter4Photo.getItem(position).getPath();
			if (path == null || path.isEmpty())
			{
                showOption4Picture(parent,  new Runnable() {
                    @Override
                    public void run() {
                        // The temporary file is named from elapsedRealtime, e.g. a clock of 5000
                        // ms gives "5000.123" inside C_PATH_IMAGE.
                        String format = "%d.%s";
                        mTakePicture = true;
                        long time = SystemClock.elapsedRealtime();
                        mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format(format, time, "123"));
                        // onActivityResult handles this request code and places the result in the
                        // slot matching position.
                        takePhoto(position + C_REQUEST_CODE_ADD_PHOTO_Z, mFilePhoto.getPath());
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        String format = "%d.%s";
                        mTakePicture = false;
                        long time = SystemClock.elapsedRealtime();
                        mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format(format, time, "123"));
                        Log.d("cc", "mFilePhoto.getPath()=" + mFilePhoto.getPath());
                        Log.d("cc", "mFilePhoto.getAbsolutePath()=" + mFilePhoto.getAbsolutePath());
                        getPhotoFromAlbum(position + C_REQUEST_CODE_ADD_PHOTO_Z);
                    }
                });
			}
			else
			{
				new AlertDialog.Builder(FarmerInfoAddActivity.this)
						.setTitle(getString(R.string.alert_title_prompt))
						.setMessage(getString(R.string.alert_message_photo))
						.setPositiveButton(getString(R.string.alert_button_cancel),new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog,int which)
							{
								// No action
							}
						})
						.setNeutralButton(getString(R.string.alert_button_show),new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog,int which)
							{
								// Shows the photo in ShowPictureActivity under request code 20,
								// which onActivityResult has no case for, so its result changes
								// nothing here.
								PictureInfo pictureInfo = mListPhoto.get(position);
								Intent intent = new Intent(FarmerInfoAddActivity.this,ShowPictureActivity.class);
								intent.putExtra("picture",pictureInfo.getPath());
								FarmerInfoAddActivity.this.startActivityForResult(intent,20);
							}
						})
						.setNegativeButton(getString(R.string.alert_button_delete),new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog,int which)
							{
								// Deleting puts a fresh empty PictureInfo back at the same index,
								// so the two-slot layout survives and the slot reads as free.
								mListPhoto.remove(position);
								PictureInfo pictureInfo = new PictureInfo();
								mListPhoto.add(position,pictureInfo);
								mAdapter4Photo.setData(mListPhoto);
							}
						})
						.show();
			}
		}
	}
	
	/**
	 * Handles the other-photos grid, whose adapter list is mListPhoto2 plus one trailing empty
	 * placeholder. Tapping the placeholder adds a photo, capped at nine: with nine photos the
	 * placeholder sits at position 9 and the toast shows instead. Any other position indexes
	 * mListPhoto2 directly, which works because the placeholder is appended after all photos.
	 */
	private class OnItemClickListener4PhotoOther implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> parent,View view,final int position,long id)
		{
			boolean isLast = mAdapter4PhotoOther.isLast(position);
			if (isLast)
			{
				if (position >= 9)
				{
					Toast.makeText(FarmerInfoAddActivity.this,getString(R.string.static_photo_max),Toast.LENGTH_SHORT).show();
					return;
				}
				showOption4Picture(parent,new Runnable()
						{
							@Override
							public void run()
							{
								String format = "%d.%s";
								mTakePicture = true;
								long time = SystemClock.elapsedRealtime();
								mFilePhotoOther = new File(MSystemSetting.C_PATH_IMAGE,String.format(format,time,"123"));
                                // Camera results for this grid return under request code 8447,
                                // which onActivityResult hands to TaskPhoto.
                                takePhoto_new(8447, mFilePhotoOther.getPath());
							}
						},new Runnable()
						{
							@Override
							public void run()
							{
								String format = "%d.%s";
								mTakePicture = false;
								long time = SystemClock.elapsedRealtime();
								mFilePhotoOther = new File(MSystemSetting.C_PATH_IMAGE,String.format(format,time,"123"));
								Log.d("cc","mFilePhotoOther.getPath()=" + mFilePhotoOther.getPath());
								Log.d("cc","mFilePhotoOther.getAbsolutePath()=" + mFilePhotoOther.getAbsolutePath());
                                // The current mListPhoto2 is passed to setPhotoCount before the
                                // album opens under request code 8447.
                                setPhotoCount(mListPhoto2);//其它
                                getPhotoFromAlbum_new(8447);
							}
						});
			}
			else
			{
				new AlertDialog.Builder(FarmerInfoAddActivity.this)
						.setTitle(getString(R.string.alert_title_prompt))
						.setMessage(getString(R.string.alert_message_photo))
						.setPositiveButton(getString(R.string.alert_button_cancel),new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog,int which)
							{
								// No action
							}
						})
						.setNeutralButton(getString(R.string.alert_button_show),new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog,int which)
							{
								PictureInfo pictureInfo = mListPhoto2.get(position);
								Intent intent = new Intent(FarmerInfoAddActivity.this,ShowPictureActivity.class);
								intent.putExtra("picture",pictureInfo.getPath());
								FarmerInfoAddActivity.this.startActivityForResult(intent,20);
							}
						})
						.setNegativeButton(getString(R.string.alert_button_delete),new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog,int which)
							{
								// The adapter holds a copy plus placeholder, not mListPhoto2
								// itself, so after the removal a new list with a fresh trailing
								// placeholder is built and handed to the adapter.
								mListPhoto2.remove(position);
								List<PictureInfo> list = new ArrayList<>();
								PictureInfo pictureInfo = new PictureInfo();
								if (mListPhoto2 != null)
									list.addAll(mListPhoto2);
								list.add(pictureInfo);
								mAdapter4PhotoOther.setData(list);
							}
						})
						.show();
			}
		}
	}


    /**
     * 猪舍照片项目点击事件处理
     */
    private class OnItemClickListener4PhotoBuilding implements AdapterView.OnItemClickListener
    {
        /**
         * Same flow as the other-photos listener, but for mListPhoto3, mAdapter4PhotoBuilding and
         * request code 8703, also capped at nine photos.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
        {
			boolean isLast = mAdapter4PhotoBuilding.isLast(position);
			if (isLast)
			{
				if (position >= 9)
				{
					Toast.makeText(FarmerInfoAddActivity.this,getString(R.string.static_photo_max),Toast.LENGTH_SHORT).show();
					return;
				}
				showOption4Picture(parent,new Runnable()
						{
							@Override
							public void run()
							{
								String format = "%d.%s";
								mTakePicture = true;
								long time = SystemClock.elapsedRealtime();
								mFilePhotoBuilding = new File(MSystemSetting.C_PATH_IMAGE,String.format(format,time,"123"));
                                takePhoto_new(8703,mFilePhotoBuilding.getPath());
							}
						},new Runnable()
						{
							@Override
							public void run()
							{
								String format = "%d.%s";
								mTakePicture = false;
								long time = SystemClock.elapsedRealtime();
								mFilePhotoBuilding = new File(MSystemSetting.C_PATH_IMAGE,String.format(format,time,"123"));
								Log.d("cc","mFilePhotoOther.getPath()=" + mFilePhotoBuilding.getPath());
								Log.d("cc","mFilePhotoOther.getAbsolutePath()=" + mFilePhotoBuilding.getAbsolutePath());
                                setPhotoCount(mListPhoto3);//外观
								getPhotoFromAlbum_new(8703);
							}
						});
			}
			else
			{
				new AlertDialog.Builder(FarmerInfoAddActivity.this)
						.setTitle(getString(R.string.alert_title_prompt))
						.setMessage(getString(R.string.alert_message_photo))
						.setPositiveButton(getString(R.string.alert_button_cancel),new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog,int which)
							{
								// No action
							}
						})
						.setNeutralButton(getString(R.string.alert_button_show),new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog,int which)
							{
								PictureInfo pictureInfo = mListPhoto3.get(position);
								Intent intent = new Intent(FarmerInfoAddActivity.this,ShowPictureActivity.class);
								intent.putExtra("picture",pictureInfo.getPath());
								FarmerInfoAddActivity.this.startActivityForResult(intent,20);
							}
						})
						.setNegativeButton(getString(R.string.alert_button_delete),new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog,int which)
							{
								// As with the other photos, the adapter list is rebuilt from
								// mListPhoto3 plus a new trailing placeholder after the removal.
								mListPhoto3.remove(position);
								List<PictureInfo> list = new ArrayList<>();
								PictureInfo pictureInfo = new PictureInfo();
								if (mListPhoto3 != null)
									list.addAll(mListPhoto3);
								list.add(pictureInfo);
								mAdapter4PhotoBuilding.setData(list);
							}
						})
						.show();
			}
        }
    }

	/**
	 * 处理猪舍照片
	 */
	private class TaskDealPhotoBuilding extends AsyncTask<Object, Integer, File>
	{
		/**
		 * Generated in doInBackground and read in onPostExecute; AsyncTask runs onPostExecute
		 * after doInBackground returns, so the value is set by then unless naming threw.
		 */
		private String strPictureName;
		
		/**
		 * Set from params[0] in doInBackground; onPostExecute treats 8703 as append and any other
		 * value as an index into mListPhoto3.
		 */
		private int mRequestCode = -1;
		
		@Override
		protected void onPreExecute()
		{
			showWaitingDialog(false);
		}
		
		/**
		 * Expects params[0] to be an Integer request code and params[1] the source File. The
		 * source is deleted in finally whether or not BuildPhoto succeeded, and null is returned
		 * on failure, which onPostExecute turns into an early exit.
		 */
		@Override
		protected File doInBackground(Object... params)
		{
			File photo = null;
			File source = null;
			try
			{
				mRequestCode = (Integer) params[0];
				source = (File) params[1];
				strPictureName = mBusiness.BuildPhotoName("farmer");
				photo = mBusiness.BuildPhoto(strPictureName,source);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				// 删除原始文件
				if (source != null && source.isFile() && source.exists())
					source.delete();
			}
			return photo;
		}
		
		/**
		 * The waiting dialog is hidden first, so it goes away even when the checks below throw; a
		 * thrown exception ends the update and is only printed.
		 */
		@Override
		protected void onPostExecute(File file)
		{
			try
			{
				hideWaitingDialog();
				if (file == null)
					throw new Exception("param file is invalie");
				UserInfo userInfo = mBusiness.GetUserInfo();
				if (userInfo == null)
					throw new Exception("user info is invalid");
				strPictureName = strPictureName.replace(".123",".jpg");
				String strAbsolutePath = file.getAbsolutePath();
				PictureInfo pictureInfo = new PictureInfo();
				pictureInfo.setUserID4App(userInfo.getUserID4App());
				pictureInfo.setName(strPictureName);
				pictureInfo.setPath(strAbsolutePath);
				if (mRequestCode == 8703)
					mListPhoto3.add(pictureInfo);
				else
					mListPhoto3.set(mRequestCode,pictureInfo);
				// The adapter gets a fresh list of mListPhoto3 plus an empty placeholder, keeping
				// the add tile last.
				List<PictureInfo> list = new ArrayList<>();
				PictureInfo emptyInfo = new PictureInfo();
				if (mListPhoto3 != null)
					list.addAll(mListPhoto3);
				list.add(emptyInfo);
				mAdapter4PhotoBuilding.setData(list);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * 处理其它照片
	 */
	private class TaskDealPhotoOther extends AsyncTask<Object, Integer, File>
	{
		/**
		 * Same role as in TaskDealPhotoBuilding: set in doInBackground and read after it returns.
		 */
		private String strPictureName;
		
		/**
		 * 8447 means append to mListPhoto2; any other value is used as the index to replace.
		 */
		private int mRequestCode = -1;
		
		@Override
		protected void onPreExecute()
		{
			showWaitingDialog(false);
		}
		
		/**
		 * Same parameter contract and source deletion as TaskDealPhotoBuilding.doInBackground.
		 */
		@Override
		protected File doInBackground(Object... params)
		{
			File photo = null;
			File source = null;
			try
			{
				mRequestCode = (Integer) params[0];
				source = (File) params[1];
				strPictureName = mBusiness.BuildPhotoName("farmer");
				photo = mBusiness.BuildPhoto(strPictureName,source);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				// 删除原始文件
				if (source != null && source.isFile() && source.exists())
					source.delete();
			}
			return photo;
		}
		
		/**
		 * On success the new picture is stored under the generated name with ".jpg" in place of
		 * ".123", and the adapter list is rebuilt with a trailing placeholder.
		 */
		@Override
		protected void onPostExecute(File file)
		{
			try
			{
				hideWaitingDialog();
				if (file == null)
					throw new Exception("param file is invalie");
				UserInfo userInfo = mBusiness.GetUserInfo();
				if (userInfo == null)
					throw new Exception("user info is invalid");
				strPictureName = strPictureName.replace(".123",".jpg");
				String strAbsolutePath = file.getAbsolutePath();
				PictureInfo pictureInfo = new PictureInfo();
				pictureInfo.setUserID4App(userInfo.getUserID4App());
				pictureInfo.setName(strPictureName);
				pictureInfo.setPath(strAbsolutePath);
				if (mRequestCode == 8447)
					mListPhoto2.add(pictureInfo);
				else
					mListPhoto2.set(mRequestCode,pictureInfo);
				List<PictureInfo> list = new ArrayList<>();
				PictureInfo emptyInfo = new PictureInfo();
				if (mListPhoto2 != null)
					list.addAll(mListPhoto2);
				list.add(emptyInfo);
				mAdapter4PhotoOther.setData(list);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * 处理证件照片
	 */
	private class TaskDealPhoto extends AsyncTask<Object, Integer, File>
	{
		private String strPictureName;
		
		/**
		 * C_REQUEST_CODE_ADD_PHOTO_Z selects slot 0; every other value lands in slot 1.
		 */
		private int mRequestCode = -1;
		
		@Override
		protected void onPreExecute()
		{
			showWaitingDialog(false);
		}
		
		/**
		 * Same parameter contract and source deletion as the other photo tasks.
		 */
		@Override
		protected File doInBackground(Object... params)
		{
			File photo = null;
			File source = null;
			try
			{
				mRequestCode = (Integer) params[0];
				source = (File) params[1];
				strPictureName = mBusiness.BuildPhotoName("farmer");
				photo = mBusiness.BuildPhoto(strPictureName,source);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				// 删除原始文件
				if (source != null && source.isFile() && source.exists())
					source.delete();
			}
			return photo;
		}
		
		@Override
		protected void onPostExecute(File file)
		{
			try
			{
				hideWaitingDialog();
				if (file == null)
					throw new Exception("param file is invalie");
				UserInfo userInfo = mBusiness.GetUserInfo();
				if (userInfo == null)
					throw new Exception("user info is invalid");
				strPictureName = strPictureName.replace(".123",".jpg");
				String strAbsolutePath = file.getAbsolutePath();
				PictureInfo pictureInfo = new PictureInfo();
				pictureInfo.setUserID4App(userInfo.getUserID4App());
				pictureInfo.setName(strPictureName);
				pictureInfo.setPath(strAbsolutePath);
				// Both branches replace by remove and add at the same index, so mListPhoto stays
				// at two entries.
				if (mRequestCode == C_REQUEST_CODE_ADD_PHOTO_Z)
				{
					mListPhoto.remove(0);
					mListPhoto.add(0,pictureInfo);
				}
				else
				{
					mListPhoto.remove(1);
					mListPhoto.add(1,pictureInfo);
				}
				mAdapter4Photo.setData(mListPhoto);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 农户照片适配器
	 */
	public class Adapter4PhotoAdd2 extends BaseAdapter
	{
		private Context context = null;
		
		/**
		 * Holds the exact list passed to setData, not a copy, so the caller's edits show after
		 * notifyDataSetChanged.
		 */
		private List<PictureInfo> listPhoto = null;
		
		private int mTargetWidth = 60;
		
		private int mTargetHeight = 60;
		
		public Adapter4PhotoAdd2(Context context)
		{
			this.context = context;
		}
		
		public void setData(List<PictureInfo> listPhoto)
		{
			this.listPhoto = listPhoto;
			notifyDataSetChanged();
		}
		
		@Override
		public int getCount()
		{
			// A null list counts as zero items, so the grid is empty until setData runs.
			return listPhoto == null ? 0 : listPhoto.size();
		}
		
		/**
		 * Returns null instead of throwing for a bad position or a null list; the exception is
		 * only printed.
		 */
		@Override
		public PictureInfo getItem(int position)
		{
			PictureInfo pictureInfo = null;
			try
			{
				pictureInfo = listPhoto.get(position);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return pictureInfo;
		}
		
		@Override
		public long getItemId(int position)
		{
			return position;
		}
		
		/**
		 * Only positions 0 and 1 get an image: an empty path shows the front or back placeholder
		 * drawable, otherwise the path is loaded with Picasso. Higher positions return the
		 * inflated or recycled view without loading anything into it.
		 */
		@Override
		public View getView(int position,View convertView,ViewGroup parent)
		{
			View view = null;
			if (convertView == null)
			{
				// Inflated without a parent, so the item root's layout attributes are not applied
				// against the grid.
				view = LayoutInflater.from(context).inflate(R.layout.layout_grid_photo,null);
			}
			else
			{
				view = convertView;
			}
			ImageView imageView = (ImageView) view.findViewById(R.id.imageView_photo);

			if (position == 0)
			{
				String path = getItem(0).getPath();
				if (path == null || path.isEmpty())
				{
					Picasso.with(context).load(R.drawable.ic_id_photo).into(imageView);
				}
				else
				{
					if (path.indexOf(MSystemSetting.C_PROTOCOL) == -1)
						path = Uri.fromFile(new File(path)).toString();
					Picasso.with(context).load(path).into(imageView);
				}
			}
            else if(position == 1){
                String path = getItem(position).getPath();
                if (path == null || path.isEmpty())
                {
                    Picasso.with(context).load(R.drawable.ic_id_photo_).into(imageView);
                }
                else
                {
                    if (path.indexOf(MSystemSetting.C_PROTOCOL) == -1)
                        path = Uri.fromFile(new File(path)).toString();
                    Picasso.with(context).load(path).into(imageView);
                }

            }
			return view;
		}
		
		/**
		 * Refuses position 0 and a null list, returning false; otherwise removes the item,
		 * shifting later items down by one, and returns true. An out-of-range position is caught
		 * and also gives false.
		 */
		public boolean deletePhoto(int position)
		{
			boolean result = false;
			try
			{
				if (position == 0)
					throw new Exception("0 item can't be delete ");
				if (listPhoto == null)
					throw new Exception("mListData is invalid");
				listPhoto.remove(position);
				notifyDataSetChanged();
				result = true;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return result;
		}
		
		/**
		 * Appends and returns true; a null picture or a null list gives false.
		 */
		public boolean addPhoto(PictureInfo pictureInfo)
		{
			boolean result = false;
			try
			{
				if (pictureInfo == null)
					throw new Exception("param picture is invalid");
				if (listPhoto == null)
					throw new Exception("mListData is invalid");
				listPhoto.add(pictureInfo);
				notifyDataSetChanged();
				result = true;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return result;
		}
		
		/**
		 * Replaces in place so the indices stay put; a null picture, a null list or an
		 * out-of-range position gives false.
		 */
		public boolean modifyPhoto(int position,PictureInfo pictureInfo)
		{
			boolean result = false;
			try
			{
				if (pictureInfo == null)
					throw new Exception("param picture is invalid");
				if (listPhoto == null)
					throw new Exception("mListData is invalid");
				listPhoto.set(position, pictureInfo);
				notifyDataSetChanged();
				result = true;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return result;
		}
		
		/**
		 * True only for position 1 with a non-null list, whatever the list size; a null list gives
		 * false.
		 */
		public boolean isLast(int position)
		{
			boolean result = false;
			try
			{
				if (listPhoto == null)
					throw new Exception("mListData is invalid");
				if(position == 1)
					result = true;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return result;
		}
		
	}
	
	/**
	 * 初始化
	 */
	class TaskInit extends AsyncTask<Integer, Integer, Boolean>
	{
		final FarmerInfoAddActivity activity = FarmerInfoAddActivity.this;

		private TaskInit()
		{
		}

		/**
		 * Runs on the UI thread before loading. An exception here calls cancel(true), and a task
		 * cancelled before its background work gets onCancelled instead of onPostExecute, so none
		 * of the listeners would be attached.
		 */
		@Override
		protected void onPreExecute()
		{
			try
			{
				mIDPhotoMust=mBusiness.IsFunctionEnable("FM-IDK-PHOTO");
				if(mIDPhotoMust) {
					mTextIDPhotoMust.setVisibility(View.VISIBLE);
				} else {
					mTextIDPhotoMust.setVisibility(View.INVISIBLE);
				}

				
				mImageViewLeft.setOnClickListener(new View.OnClickListener(){
					
					@Override
					public void onClick(View view) {
						// The back arrow also returns RESULT_OK before finishing.
						setResult(RESULT_OK);
						FarmerInfoAddActivity.this.finish();
					}
				});
				mTextViewCaption.setText("新增养户信息");
			}
			catch (Exception e)
			{
				e.printStackTrace();
				cancel(true);
			}
		}
		
		/**
		 * Loads option lists off the UI thread. The extra lists are built only when jijianShow is
		 * on, so with it off they stay null and onPostExecute skips their widgets; an exception
		 * leaves result false, but onPostExecute still runs.
		 */
		@Override
		protected Boolean doInBackground(Integer... params)
		{
			boolean result = false;
			try
			{
				mListFeederType = mBusiness.Y_GetFeederType();
				mListChildType = mBusiness.Y_GetChildTypeList();
				mListFactoryType = mBusiness.Y_GetFactoryTypeList();
				
				mListOwnerShip = mBusiness.Y_GetOwnerShipList();

				// The second argument gives false as the default when the switch is not set.
				jijianShow = mBusiness.IsFunctionEnable("Farmer_Show_BasicConstruction",false);

				if(jijianShow) {
					// The three yes/no selectors get separate lists holding the same two Option
					// objects, so a change to one Option shows in all three lists.
					List<Option> yesOrNo = new ArrayList<>();
					Option option1 = new Option();
					option1.setId("Q10");
					option1.setName("是");
					Option option2 = new Option();
					option2.setId("Q20");
					option2.setName("否");
					yesOrNo.add(option1);
					yesOrNo.add(option2);

					mListJiashuzhuchang = new ArrayList<>();
					mListChangneizuofan = new ArrayList<>();
					mListShifouhuijia = new ArrayList<>();

					mListJiashuzhuchang.addAll(yesOrNo);
					mListChangneizuofan.addAll(yesOrNo);
					mListShifouhuijia.addAll(yesOrNo);

					mListChannengleixing = mBusiness.GetSystemCode("capacity_type");
					mListFangfeihezuo = mBusiness.GetSystemCode("cooperation_type");
					mListYiyoujijian = mBusiness.GetSystemCode("check_type");
					mListFactoryStatus = mBusiness.GetSystemCode("fences_status");
				}

				// Placeholders are added only when the list is empty, so a list that already holds
				// photos keeps them; a fresh list ends up with exactly two empty slots.
				if (mListPhoto == null)
				{
					mListPhoto = new ArrayList<>();
				}
				if (mListPhoto != null && mListPhoto.isEmpty())
				{
					// 第一个默认为证件正面
					PictureInfo p1 = new PictureInfo();
					mListPhoto.add(p1);
					// 第二个默认为证件反面
                    PictureInfo p2 = new PictureInfo();
                    mListPhoto.add(p2);
				}
				result = true;

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return result;
		}
		
		/**
		 * Runs whether loading succeeded or not, since result is not checked; a null or empty
		 * option list just leaves its selector without data.
		 */
		@Override
		protected void onPostExecute(Boolean result)
		{
			try
			{
				if(jijianShow){
					ll_jijianxinxi.setVisibility(View.VISIBLE);
					ll_jijianxinxi_jiben.setVisibility(View.VISIBLE);

					mLayoutFactoryStatus.setVisibility(View.VISIBLE);

					//事业部版独有数据绑定展示
					if(mListJiashuzhuchang!=null&&!mListJiashuzhuchang.isEmpty()) {
						mConfigjiashuzhuchang.setImageID(2);
						mConfigjiashuzhuchang.setView("请选择");
						mConfigjiashuzhuchang.setmListData(mListJiashuzhuchang);
						mConfigjiashuzhuchang.setCallback(new TextLatout.Callback() {
							@Override
							public void callback(Option option) {
								optionOfJiashuzhuchangId = option.getId();
							}
						});
						layout_jiashuzhuchang.setConfig(mConfigjiashuzhuchang);
					}

					if(mListChangneizuofan!=null&&!mListChangneizuofan.isEmpty()) {
						mConfigchangneizuofan.setImageID(2);
						mConfigchangneizuofan.setView("请选择");
						mConfigchangneizuofan.setmListData(mListChangneizuofan);
						mConfigchangneizuofan.setCallback(new TextLatout.Callback() {
							@Override
							public void callback(Option option) {
								optionOfChangneizuofanId = option.getId();
							}
						});
						layout_changneizuofan.setConfig(mConfigchangneizuofan);
					}

					if(mListShifouhuijia!=null&&!mListShifouhuijia.isEmpty()) {
						mConfigshifouhuijia.setImageID(2);
						mConfigshifouhuijia.setView("请选择");
						mConfigshifouhuijia.setmListData(mListShifouhuijia);
						mConfigshifouhuijia.setCallback(new TextLatout.Callback() {
							@Override
							public void callback(Option option) {
								optionOfShifouhuijiaId = option.getId();
							}
						});
						layout_shifouhuijia.setConfig(mConfigshifouhuijia);
					}

					// Three-column chip grid; the adapter works on mListYiyoujijian itself, so
					// taps update the same Option objects that TaskSubmit reads.
					rv_yiyoujijian.setLayoutManager(new GridLayoutManager(mContext, 3));
					mCheckItemAdapter = new CheckItemAdapter(mListYiyoujijian);
					rv_yiyoujijian.setAdapter(mCheckItemAdapter);

					if(mListChannengleixing!=null&&!mListChannengleixing.isEmpty()) {
						mConfigchannengleixing.setImageID(2);
						mConfigchannengleixing.setView("请选择");
						mConfigchannengleixing.setmListData(mListChannengleixing);
						mConfigchannengleixing.setCallback(new TextLatout.Callback() {
							@Override
							public void callback(Option option) {
								optionOfChannengleixingId = option.getId();
							}
						});
						layout_channengleixing.setConfig(mConfigchannengleixing);
					}

					if(mListFangfeihezuo!=null&&!mListFangfeihezuo.isEmpty()) {
						mConfigfangfeihezuo.setImageID(2);
						mConfigfangfeihezuo.setView("请选择");
						mConfigfangfeihezuo.setmListData(mListFangfeihezuo);
						mConfigfangfeihezuo.setCallback(new TextLatout.Callback() {
							@Override
							public void callback(Option option) {
								optionOfFangfeihezuoId = option.getId();
							}
						});
						layout_fangfeihezuo.setConfig(mConfigfangfeihezuo);
					}

					// No callback here; TaskSubmit reads the chosen status from
					// mLayoutFactoryStatus's tag.
					if(mListFactoryStatus!=null&&!mListFactoryStatus.isEmpty()) {
						mConFigFactoryStatus.setImageID(2);
						mConFigFactoryStatus.setmListData(mListFactoryStatus);
						mLayoutFactoryStatus.setConfig(mConFigFactoryStatus);
					}
				}


				// 配置地址控件
				mConFigFamilyAddress.setImageID(3);
				// The family address selector opens AddressActivity under
				// C_REQUEST_CODE_FEEDER_ADDRESS, and onActivityResult fills the IDs from its
				// result.
				mConFigFamilyAddress.setmRunnable(new Runnable()
				{
					@Override
					public void run()
					{
						// 编辑地址
						Intent intent = new Intent(FarmerInfoAddActivity.this, AddressActivity.class);
						startActivityForResult(intent,C_REQUEST_CODE_FEEDER_ADDRESS);
					}
				});
				mLayoutFamilyAddress.setConfig(mConFigFamilyAddress);
				mConFigHogpenAddress.setmRunnable(new Runnable()
				{					
					@Override
					public void run()
					{
						// 编辑地址
						Intent intent = new Intent(FarmerInfoAddActivity.this, AddressActivity.class);
						startActivityForResult(intent,C_REQUEST_CODE_HOGPEN_ADDRESS);
					}
				});
				mConFigHogpenAddress.setImageID(3);
				mLayoutHogpenAddress.setConfig(mConFigHogpenAddress);
				
				// 配置农户性质
				if (mListFeederType != null && !mListFeederType.isEmpty())
				{
					mConFigFeederType.setImageID(2);
					mConFigFeederType.setmListData(mListFeederType);
					mLayoutFeederType.setConfig(mConFigFeederType);
				}
				
				// 配置栋舍类型
				if (mListFactoryType != null && !mListFactoryType.isEmpty())
				{
					mConFigFactoryType.setImageID(2);
					mConFigFactoryType.setmListData(mListFactoryType);
					mLayoutFactoryType.setConfig(mConFigFactoryType);
				}
				
				// 配置猪种
				if (mListChildType != null && !mListChildType.isEmpty())
				{
					mConFigChildType.setImageID(2);
					mConFigChildType.setmListData(mListChildType);
					mLayoutChildType.setConfig(mConFigChildType);
				}
				
				// 配置产权归属
				if (mListOwnerShip != null && !mListOwnerShip.isEmpty())
				{
					// Seeding ownerShipId with the first option means FactoryInfo carries an owner
					// ID even if the user never changes the selector, although TaskSubmit still
					// requires layout_owner to carry a tag.
					ownerShipId = mListOwnerShip.get(0).getId(); //默认第一个
					mConfigOwnerShip.setImageID(2);
					mConfigOwnerShip.setmListData(mListOwnerShip);
					mConfigOwnerShip.setCallback(new TextLatout.Callback() {
						@Override
						public void callback(Option option) {
							ownerShipId = option.getId();
						}
					});
					layout_owner.setConfig(mConfigOwnerShip);
				}
				
				// The family layout gets an empty click handler, while the hog-pen layout's
				// handler below opens the address picker directly, as its config runnable also
				// does.
				mLayoutFamilyAddress.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
					}
				});
				mLayoutHogpenAddress.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(FarmerInfoAddActivity.this, AddressActivity.class);
						startActivityForResult(intent, C_REQUEST_CODE_HOGPEN_ADDRESS);
					}
				});
				// 提交保存
				mButtonSubmit.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View view)
					{
						// Blocks a second dialog while one is open. The dialog can't be cancelled,
						// so it closes only through one of its two buttons, and both clear
						// mBuilder again.
						if (mBuilder != null)
							return;
						mBuilder = new AlertDialog.Builder(mBaseContext);
						mBuilder.setTitle(getString(R.string.static_remind)).setMessage(getString(R.string.static_remind_save_info))
								.setPositiveButton(getString(R.string.static_yes),new DialogInterface.OnClickListener()
								{

									@Override
									public void onClick(DialogInterface dialog,int which)
									{
										mBuilder = null;
										// Confirming starts a new TaskSubmit; its onPreExecute
										// validates the form and may cancel the task before any
										// upload.
										new TaskSubmit().execute();
									}
								})
								.setNegativeButton(getString(R.string.static_no),new DialogInterface.OnClickListener()
								{

									@Override
									public void onClick(DialogInterface dialog,int which)
									{
										mBuilder = null;
									}
								})
								.setCancelable(false).create().show();
					}
				});
				mButtonLike.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if (mButtonLike.isChecked())
						{
							// The copy happens only when a family province is set. The region text
							// comes from mLayoutFamilyAddress's tag, which must be a String, and
							// the detail text is copied from the family field.
							if (mFeederProvinceID != -1)
							{
								mHogpenProvinceID = mFeederProvinceID;
								mHogpenCityID = mFeederCityID;
								mHogpenAreaID = mFeederAreaID;
								mHogpenStreetID = mFeederStreetID;
								// 地址
								Object location = mLayoutFamilyAddress.getTag();
								if (location != null)
								{
									String strAddress = (String) location;
									mConFigHogpenAddress.setView(strAddress);
									mLayoutHogpenAddress.setConfig(mConFigHogpenAddress);
								}
								// 详细地址
								String strAddress = mEditTextFeederAddress.getText().toString();
								mEditTextFactoryAddress.setText(strAddress);
							}
						}
					}
				});
				
				// Front ID image: same choose-or-manage flow as the grid listener, with position
				// fixed at 0, so the request code is 16378.
				imageView_photo_z.setOnClickListener(v -> {

                    String strPath = mListPhoto.get(0).getPath();
                    final int position = 0;
                    if (strPath == null || strPath.isEmpty()) {
                        showOption4Picture(v,  new Runnable() {
                            @Override
                            public void run() {
                                String format = "%d.%s";
                                mTakePicture = true;
                                long time = SystemClock.elapsedRealtime();
                                mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format(format, time, "123"));
                                takePhoto(position + C_REQUEST_CODE_ADD_PHOTO_Z, mFilePhoto.getPath());
                            }
                        }, new Runnable() {
                            @Override
                            public void run() {
                                String format = "%d.%s";
                                mTakePicture = false;
                                long time = SystemClock.elapsedRealtime();
                                mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format(format, time, "123"));
                                Log.d("cc", "mFilePhoto.getPath()=" + mFilePhoto.getPath());
                                Log.d("cc", "mFilePhoto.getAbsolutePath()=" + mFilePhoto.getAbsolutePath());
                                getPhotoFromAlbum(position + C_REQUEST_CODE_ADD_PHOTO_Z);
                            }
                        });
                    } else {
                        new AlertDialog.Builder(FarmerInfoAddActivity.this)
                                .setTitle(getString(R.string.alert_title_prompt))
                                .setMessage(getString(R.string.alert_message_photo))
                                .setPositiveButton(getString(R.string.alert_button_cancel),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // No action
                                            }
                                        })
                                .setNeutralButton(getString(R.string.alert_button_show),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                PictureInfo pictureInfo = mListPhoto
                                                        .get(position);
                                                Intent intent = new Intent(
                                                        FarmerInfoAddActivity.this,
                                                        ShowPictureActivity.class);
                                                intent.putExtra("picture",
                                                        pictureInfo.getPath());
                                                FarmerInfoAddActivity.this
                                                        .startActivityForResult(intent, 20);
                                            }
                                        })
                                .setNegativeButton(getString(R.string.alert_button_delete),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                mListPhoto.remove(position);
                                                PictureInfo pictureInfo = new PictureInfo();
                                                mListPhoto.add(position, pictureInfo);
                                                mAdapter4Photo.setData(mListPhoto);
                                            }
                                        }).show();
                    }
    });

				// Back ID image: position 1 gives request code 16379, which onActivityResult
				// routes to slot 1.
				imageView_photo_f.setOnClickListener(v -> {
                    String strPath = mListPhoto.get(1).getPath();
                    final int position = 1;
                    if (strPath == null || strPath.isEmpty()) {
                        // 直接照相
                        showOption4Picture(v, new Runnable() {
                            @Override
                            public void run() {
                                String format = "%d.%s";
                                mTakePicture = true;
                                long time = SystemClock.elapsedRealtime();
                                mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format(format, time, "123"));
                                takePhoto(position + C_REQUEST_CODE_ADD_PHOTO_Z, mFilePhoto.getPath());
                            }
                        }, new Runnable() {
                            @Override
                            public void run() {
                                String format = "%d.%s";
                                mTakePicture = false;
                                long time = SystemClock.elapsedRealtime();
                                mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format(format, time, "123"));
                                Log.d("cc", "mFilePhoto.getPath()=" + mFilePhoto.getPath());
                                Log.d("cc", "mFilePhoto.getAbsolutePath()=" + mFilePhoto.getAbsolutePath());
                                getPhotoFromAlbum(position + C_REQUEST_CODE_ADD_PHOTO_Z);
                            }
                        });
                    } else {
                        new AlertDialog.Builder(FarmerInfoAddActivity.this)
                                .setTitle(getString(R.string.alert_title_prompt))
                                .setMessage(getString(R.string.alert_message_photo))
                                .setPositiveButton(getString(R.string.alert_button_cancel),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // No action
                                            }
                                        })
                                .setNeutralButton(getString(R.string.alert_button_show),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                PictureInfo pictureInfo = mListPhoto
                                                        .get(position);
                                                Intent intent = new Intent(
                                                        FarmerInfoAddActivity.this,
                                                        ShowPictureActivity.class);
                                                intent.putExtra("picture",
                                                        pictureInfo.getPath());
                                                FarmerInfoAddActivity.this
                                                        .startActivityForResult(intent, 20);
                                            }
                                        })
                                .setNegativeButton(getString(R.string.alert_button_delete),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                mListPhoto.remove(position);
                                                PictureInfo pictureInfo = new PictureInfo();
                                                mListPhoto.add(position, pictureInfo);
                                                mAdapter4Photo.setData(mListPhoto);
                                            }
                                        }).show();
                    }

                });

				
				// 监听
				mGridViewPhoto.setOnItemClickListener(new OnItemClickListener4Photo());
				mGridViewPhotoOther.setOnItemClickListener(new OnItemClickListener4PhotoOther());
				gridView_photo_building.setOnItemClickListener(new OnItemClickListener4PhotoBuilding());
				// 初始化照片控件
				mAdapter4Photo = new Adapter4PhotoAdd2(FarmerInfoAddActivity.this);
				mAdapter4Photo.setData(mListPhoto);
				mGridViewPhoto.setAdapter(mAdapter4Photo);
				
				// 初始化其它照片控件
				List<PictureInfo> list2 = new ArrayList<>();
				// mListPhoto2 is created here if needed, so later code, including TaskSubmit's
				// doInBackground, can rely on it being non-null once this has run.
				if (mListPhoto2 == null)
				{
					mListPhoto2 = new ArrayList<>();
				}
				list2.addAll(mListPhoto2);
				list2.add(new PictureInfo());
				mAdapter4PhotoOther = new Adapter4PhotoAdd(FarmerInfoAddActivity.this);
				mAdapter4PhotoOther.setData(list2);
				mGridViewPhotoOther.setAdapter(mAdapter4PhotoOther);
				
				// 初始化猪舍照片控件
				List<PictureInfo> list3 = new ArrayList<>();
				// Same setup for mListPhoto3 and the building grid.
				if (mListPhoto3 == null)
				{
					mListPhoto3 = new ArrayList<>();
				}
				list3.addAll(mListPhoto3);
				list3.add(new PictureInfo());
				mAdapter4PhotoBuilding = new Adapter4PhotoAdd(FarmerInfoAddActivity.this);
				mAdapter4PhotoBuilding.setData(list3);
				gridView_photo_building.setAdapter(mAdapter4PhotoBuilding);
				
				// Requests location through GLocationBuilder and fills the family and hog-pen
				// addresses from a fix. A fix counts when at least one of province, city or
				// district is non-null; names are shortened with firstTwo before region IDs are
				// looked up.
				GLocationBuilder.Builder().init(mContext, mActivity_2).buildPermisstion(20)
						.buildLoaction(new AMapLocationListener() {
							@Override
							public void onLocationChanged(AMapLocation location) {
								if (location != null && (NullUtil.isNotNull(location.getProvince())
                                        || NullUtil.isNotNull(location.getCity()) || NullUtil.isNotNull(location.getDistrict()))) {// 定位成功回调信息，设置相关消息
									String strProvince = location.getProvince();
									String strCity = location.getCity();
									String strArea = location.getDistrict();
									String strStreet = location.getStreet(); // 默认地址

									if (strProvince != null && !strProvince.isEmpty()) {
										//取前两位，适配数据库
										strProvince = firstTwo(strProvince);
										strCity = firstTwo(strCity);
										strArea = firstTwo(strArea);
									}
									// 全称
									String strAddress = "";
									// 省份
									List<Option> listArea = mBusiness.GetAreaListByName(1, strProvince);
									if (listArea != null && !listArea.isEmpty()) {
										Option option = listArea.get(0);
										String strID = option.getId();
										strAddress += option.getName();
										if (strID != null && !strID.isEmpty()) {
											mFeederProvinceID = Integer.parseInt(strID);
										}
										// 城市
										listArea = mBusiness.GetAreaListByName(mFeederProvinceID, strCity);
										if (listArea != null && !listArea.isEmpty()) {
											option = listArea.get(0);
											strID = option.getId();
											strAddress += option.getName();
											if (strID != null && !strID.isEmpty()) {
												mFeederCityID = Integer.parseInt(strID);
											}
											// 地区
											listArea = mBusiness.GetAreaListByName(mFeederCityID, strArea);
											if (listArea != null && !listArea.isEmpty()) {
												option = listArea.get(0);
												strID = option.getId();
												strAddress += option.getName();
												if (strID != null && !strID.isEmpty()) {
													mFeederAreaID = Integer.parseInt(strID);
												}
												// 家庭地址
												mConFigFamilyAddress.setView(strAddress);
												mLayoutFamilyAddress.setConfig(mConFigFamilyAddress);
												// 家庭详细地址
												String strTemp = mEditTextFeederAddress.getText().toString().trim();
												if (strTemp == null || strTemp.isEmpty()) {
													// The street fills the detail field only when it is
													// empty, so text the user already typed is kept.
													mEditTextFeederAddress.setText(strStreet);
												}
												// 猪舍地址
												mConFigHogpenAddress.setView(strAddress);
												mLayoutHogpenAddress.setConfig(mConFigHogpenAddress);
												// The hog-pen IDs copy the family ones, including
												// mFeederStreetID as it stands, since this callback
												// does not set a street ID.
												mHogpenProvinceID = mFeederProvinceID;
												mHogpenCityID = mFeederCityID;
												mHogpenAreaID = mFeederAreaID;
												mHogpenStreetID = mFeederStreetID;
												// 猪舍详细地址
												strTemp = mEditTextFactoryAddress.getText().toString().trim();
												if (strTemp == null || strTemp.isEmpty()) {
													mEditTextFactoryAddress.setText(strStreet);
												}
											}
										}
									}
								}
							}
						}).build8().build();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 提交保存养户信息
	 */
	private class TaskSubmit extends AsyncTask<Integer, Integer, Boolean>
	{
		/**
		 * Set in doInBackground and read in onPostExecute to pick the duplicate message.
		 */
		private boolean mIsPersonNameExist;
		
		private boolean mIsPersonNumberExist;
		
		/**
		 * Built by onPreExecute on the UI thread and read in doInBackground; it stays null if
		 * validation cancels the task, but then doInBackground does not run.
		 */
		private FeederInfoTotal mFeederInfoTotal;

		/**
		 * Validates the form on the UI thread in a fixed order and stops at the first bad field:
		 * it shows a toast, focuses the field where it has one, and throws. The catch calls
		 * cancel(true), so AsyncTask skips doInBackground and onPostExecute; only a complete pass
		 * builds mFeederInfoTotal.
		 */
		@Override
		protected void onPreExecute()
		{
			try
			{
				// 基本信息
				String strTemp = null;
				String strTemp2 = null;
				String strTemp3 = null;
				
				String constructionid = "";
				String constructionname = "";
				
				String strFeederName = mEditTextFeederName.getText().toString().trim();
				if (strFeederName == null || strFeederName.isEmpty())
				{
					Toast.makeText(FarmerInfoAddActivity.this, getString(R.string.please_enter_feeder_name),
							Toast.LENGTH_SHORT).show();
					mEditTextFeederName.requestFocus();
					throw new Exception("data is invalid");
				}
				// strTemp keeps the validated phone and is reused as the phone value when
				// FeederBaseInfo is built, so it must not be reassigned in between.
				strTemp = mEditTextFeederPhone.getText().toString().trim();
				if (strTemp == null || strTemp.isEmpty())
				{
					Toast.makeText(FarmerInfoAddActivity.this, getString(R.string.please_enter_feeder_phone),
							Toast.LENGTH_SHORT).show();
					mEditTextFeederPhone.requestFocus();
					throw new Exception("data is invalid");
				} else {
					if (!mBusiness.IsPhone(strTemp)) {
						Toast.makeText(FarmerInfoAddActivity.this, getString(R.string.error_desc_phone),
								Toast.LENGTH_SHORT).show();
						mEditTextFeederPhone.requestFocus();
						throw new Exception("data is invalid");
					}
				}
				// The ID number must be non-empty after trimming and pass IsPersonNumber; the same
				// number is later used for the duplicate check.
				String strFeederNumber = mEditTextFeederNumber.getText().toString().trim();
				if (strFeederNumber == null || strFeederNumber.isEmpty())
				{
					Toast.makeText(FarmerInfoAddActivity.this, getString(R.string.please_enter_feeder_person_number),
							Toast.LENGTH_SHORT).show();
					mEditTextFeederNumber.requestFocus();
					throw new Exception("data is invalid");
				} else {
					if (!mBusiness.IsPersonNumber(strFeederNumber)) {
						Toast.makeText(FarmerInfoAddActivity.this, getString(R.string.error_desc_information_id),
								Toast.LENGTH_SHORT).show();
						mEditTextFeederNumber.requestFocus();
						throw new Exception("data is invalid");
					}
				} 
				Option feederType = null;
				Object feedertype = mLayoutFeederType.getTag();
				if (feedertype == null)
				{
					Toast.makeText(FarmerInfoAddActivity.this, getString(R.string.lW_input_feeder_type),
							Toast.LENGTH_SHORT).show();
					throw new Exception("data is invalid");
				}
				feederType = (Option) feedertype;
				// -1 means no family region has been picked or located yet.
				if (mFeederProvinceID == -1)
				{
					Toast.makeText(FarmerInfoAddActivity.this, getString(R.string.please_enter_right_feeder_address),
							Toast.LENGTH_SHORT).show();
					throw new Exception("data is invalid");
				} 
				// This text is not trimmed, so a detail address of only spaces passes the
				// emptiness check.
				String strFeederAddress = mEditTextFeederAddress.getText().toString();
				if (TextUtils.isEmpty(strFeederAddress))
				{
					Toast.makeText(FarmerInfoAddActivity.this,"请输入家庭详细地址", Toast.LENGTH_SHORT).show();
					mEditTextFeederAddress.requestFocus();
					throw new Exception("data is invalid");
				} 
				String strFeederFamilyName = mEditTextFamilyName.getText().toString();
				String strFeederFamilyPhone = mEditTextfamilyPhone.getText().toString();
				// The family phone is optional and is checked only when filled in.
				if(strFeederFamilyPhone != null && !strFeederFamilyPhone.isEmpty()) {
					if(!mBusiness.IsPhone(strFeederFamilyPhone)) {
						Toast.makeText(FarmerInfoAddActivity.this, getString(R.string.error_desc_phone),
								Toast.LENGTH_SHORT).show();
						mEditTextfamilyPhone.requestFocus();
						throw new Exception("data is invalid");
					}
				}
				// 农户照片
				if(mIDPhotoMust){
					if (mListPhoto == null || mListPhoto.isEmpty()){
						Toast.makeText(FarmerInfoAddActivity.this,
								getString(R.string.please_upload_id_photo_front),
								Toast.LENGTH_SHORT).show();
						throw new Exception("data is invalid");
					} else {
						for (int i = 0 ; i < 2 ; i++){
							PictureInfo temp = mListPhoto.get(i);
							if (temp==null){
								Toast.makeText(FarmerInfoAddActivity.this,
										getString(R.string.please_upload_id_photo_front),
										Toast.LENGTH_SHORT).show();
								throw new Exception("data is invalid");
							}
							String strPath=temp.getPath();
							if (strPath== null || strPath.isEmpty()){
								if(i == 0){
									Toast.makeText(FarmerInfoAddActivity.this,
											getString(R.string.please_upload_id_photo_front),
											Toast.LENGTH_SHORT).show();
									throw new Exception("data is invalid");
								} else {
									Toast.makeText(FarmerInfoAddActivity.this,
											getString(R.string.please_upload_id_photo_verso),
											Toast.LENGTH_SHORT).show();
									throw new Exception("data is invalid");
								}
							}
						}
					}
				}
				if(mListPhoto2 != null && !mListPhoto2.isEmpty()){

				}
				// 场区信息
				String strWarrantor = mETWarrantor.getText().toString();
				String strWarrantorOther = mETWarrantorOther.getText().toString();
				strTemp3 = mEditTextFactoryArea.getText().toString();
				if (strTemp3 == null || strTemp3.isEmpty())
				{
					Toast.makeText(FarmerInfoAddActivity.this, getString(R.string.FF_input_area),
							Toast.LENGTH_SHORT).show();
					mEditTextFactoryArea.requestFocus();
					throw new Exception("area info is invalid");
				}
				if (!mBusiness.IsFloat(strTemp3))
				{
					Toast.makeText(FarmerInfoAddActivity.this, getString(R.string.FF_error_area),
							Toast.LENGTH_SHORT).show();
					mEditTextFactoryArea.requestFocus();
					throw new Exception("area info is invalid");
				}
				// Anything below 0.000005 is refused, e.g. "0" or "0.000001" fails while "0.00001"
				// passes.
				double area = Arith.parseD(strTemp3);
				if (area < 0.000005)
				{
					Toast.makeText(FarmerInfoAddActivity.this, getString(R.string.FF_input_right_area),
							Toast.LENGTH_SHORT).show();
					mEditTextFactoryArea.requestFocus();
					throw new Exception("area info is invalid");
				}
				strTemp2 = mEditTextFactorySize.getText().toString().trim();
				if (strTemp2 == null || strTemp2.isEmpty())
				{
					Toast.makeText(FarmerInfoAddActivity.this, getString(R.string.FF_input_size), Toast.LENGTH_SHORT)
							.show();
					mEditTextFactorySize.requestFocus();
					throw new Exception("size info is invalid");
				}
				if (!mBusiness.IsInteger(strTemp2))
				{
					Toast.makeText(FarmerInfoAddActivity.this, getString(R.string.FF_error_size), Toast.LENGTH_SHORT)
							.show();
					mEditTextFactorySize.requestFocus();
					throw new Exception("size info is invalid");
				}
				// A size that parses to 0 is refused; IsInteger has already rejected non-integer
				// text.
				if (mBusiness.PaseInt(strTemp2) == 0)
				{
					Toast.makeText(FarmerInfoAddActivity.this, getString(R.string.FF_input_right_size),
							Toast.LENGTH_SHORT).show();
					mEditTextFactorySize.requestFocus();
					throw new Exception("size info is invalid");
				}
				Option ownerType = null;
				Object ownerTypeObj = layout_owner.getTag();
				if (ownerTypeObj == null)
				{
					Toast.makeText(FarmerInfoAddActivity.this, "请选择产权归属", Toast.LENGTH_SHORT).show();
					throw new Exception("owner ship is invalid");
				}
				// The layout tag only proves a choice was made; the ownership ID written later
				// comes from ownerShipId.
				ownerType = (Option) ownerTypeObj;
				Option factoryType = null;
				Object factorytype = mLayoutFactoryType.getTag();
				if (factorytype == null)
				{ 
					Toast.makeText(FarmerInfoAddActivity.this, "请选择栋舍类型", Toast.LENGTH_SHORT).show();
					throw new Exception("child type is invalid");
				}
				factoryType = (Option) factorytype;
				// The building count follows the same rules as the size: required after trimming,
				// integer, and not zero.
				String strFactoryNumber = mEditTextFactoryNumber.getText().toString().trim();
				if (strFactoryNumber == null || strFactoryNumber.isEmpty())
				{
					Toast.makeText(FarmerInfoAddActivity.this, "请输入栋舍数量", Toast.LENGTH_SHORT)
					.show();
					mEditTextFactoryNumber.requestFocus();
					throw new Exception("size info is invalid");
				}
				if (!mBusiness.IsInteger(strFactoryNumber))
				{
					Toast.makeText(FarmerInfoAddActivity.this, "栋舍数量信息格式错误", Toast.LENGTH_SHORT)
							.show();
					mEditTextFactoryNumber.requestFocus();
					throw new Exception("size info is invalid");
				}
				if (mBusiness.PaseInt(strFactoryNumber) == 0)
				{
					Toast.makeText(FarmerInfoAddActivity.this, "请正确输入栋舍数量信息", Toast.LENGTH_SHORT)
							.show();
					mEditTextFactoryNumber.requestFocus();
					throw new Exception("size info is invalid");
				}
				Option childType = null;
				Object childtype = mLayoutChildType.getTag();
				if (childtype == null)
				{
					Toast.makeText(FarmerInfoAddActivity.this, getString(R.string.FF_input_pig_type),
							Toast.LENGTH_SHORT).show();
					throw new Exception("child type is invalid");
				}
				childType = (Option) childtype;
				// Same message as the family address check, shown when no hog-pen province is set.
				if (mHogpenProvinceID == -1)
				{
					Toast.makeText(FarmerInfoAddActivity.this, getString(R.string.please_enter_right_feeder_address),
							Toast.LENGTH_SHORT).show();
					throw new Exception("data is invalid");
				}
				// Unlike the family detail address, the hog-pen detail address may be empty.
				String strFactoryAddress = mEditTextFactoryAddress.getText().toString().trim();

				String fence_status_id = "",fenceStatus ="";
				String jiashuzhuchang = "", changneizuofan = "", shifouhuijia = "", channengleixing = "", fangfeihezuo = "";
				// These checks and values apply only when jijianShow is on; otherwise the extra
				// strings stay empty and are not written.
				if(jijianShow){
					Object factorystatusobj = mLayoutFactoryStatus.getTag();
					if (factorystatusobj == null)
					{
						Toast.makeText(FarmerInfoAddActivity.this, "请选择栋舍状态", Toast.LENGTH_SHORT).show();
						throw new Exception("child type is invalid");
					}
					fence_status_id = ((Option) factorystatusobj).getId();

					if (optionOfJiashuzhuchangId == null) {
						Toast.makeText(FarmerInfoAddActivity.this, "请选择是否家属住场", Toast.LENGTH_SHORT).show();
						throw new Exception("child type is invalid");
					}
					if (optionOfChangneizuofanId == null) {
						Toast.makeText(FarmerInfoAddActivity.this, "请选择是否场内做饭", Toast.LENGTH_SHORT).show();
						throw new Exception("child type is invalid");
					}
					if (optionOfShifouhuijiaId == null) {
						Toast.makeText(FarmerInfoAddActivity.this, "请选择是否回家", Toast.LENGTH_SHORT).show();
						throw new Exception("child type is invalid");
					}
					if (optionOfChannengleixingId == null) {
						Toast.makeText(FarmerInfoAddActivity.this, "请选择产能类型", Toast.LENGTH_SHORT).show();
						throw new Exception("child type is invalid");
					}
					if(optionOfFangfeihezuoId == null) {
						Toast.makeText(FarmerInfoAddActivity.this, "请选择防非合作度", Toast.LENGTH_SHORT).show();
						throw new Exception("child type is invalid");
					}
					if (NullUtil.isNull(edittext_juzhuchang.getText().toString())) {
						Toast.makeText(FarmerInfoAddActivity.this, "请输入距猪场距离", Toast.LENGTH_SHORT).show();
						throw new Exception("child type is invalid");
					}
					// The converted value isn't kept; non-numeric text makes parseDouble throw,
					// which cancels submission without a toast.
					ConvertUtil.doubleToStr(Double.parseDouble(edittext_juzhuchang.getText().toString()));
					if (NullUtil.isNull(edittext_loufengban.getText().toString())) {
						Toast.makeText(FarmerInfoAddActivity.this, "请输入漏缝板信息", Toast.LENGTH_SHORT).show();
						throw new Exception("child type is invalid");
					}
					List<Option> listOptions=new ArrayList<>();
					for(int i=0;i<mListYiyoujijian.size();i++){
						if(mListYiyoujijian.get(i).isCheck()){
							listOptions.add(mListYiyoujijian.get(i));
						}
					}
					// Checked chips are joined in list order with commas, e.g. checked IDs "3" and
					// "7" with names "x" and "y" give "3,7" and "x,y"; with none checked, both
					// stay empty strings.
					if(NullUtil.isNotNull(listOptions)){
						StringBuffer strCheckID=new StringBuffer();
						StringBuffer strCheckName=new StringBuffer();
						for(int i=0;i<listOptions.size();i++){
							strCheckID.append(listOptions.get(i).getId());
							strCheckName.append(listOptions.get(i).getName());
							if(i < listOptions.size()-1){
								strCheckID.append(",");
								strCheckName.append(",");
							}
						}
						constructionid = strCheckID.toString();
						constructionname = strCheckName.toString();
					}

					jiashuzhuchang = optionOfJiashuzhuchangId;
					changneizuofan = optionOfChangneizuofanId;
					shifouhuijia = optionOfShifouhuijiaId;
					channengleixing = optionOfChannengleixingId;
					fangfeihezuo = optionOfFangfeihezuoId;
					fenceStatus = fence_status_id;
				}



				// 返回数据
				mFeederInfoTotal = new FeederInfoTotal();
				// 用户信息
				UserInfo userInfo = mBusiness.GetUserInfo();
				// A missing user cancels the submit, since every record below carries the user's
				// app ID.
				if (userInfo == null)
					throw new Exception("user info is invalid");
				int userID4App = userInfo.getUserID4App();
				// 养户基本信息
				FeederBaseInfo feederBaseInfo = new FeederBaseInfo();
				// The generated ID is used as both the feeder ID and the code.
				String strFeederID = mBusiness.BuildFeederID4Web();
				feederBaseInfo.setFeederID(strFeederID);
				feederBaseInfo.setCode(strFeederID);
				feederBaseInfo.setUserID4App(userID4App);
				feederBaseInfo.setName(strFeederName);
				//获取名字简拼大写
				feederBaseInfo.setNamePy(Chinese2SpellUtil.getPinYin(strFeederName));
				feederBaseInfo.setPhone(strTemp);
				feederBaseInfo.setPersonNumber(strFeederNumber);
				feederBaseInfo.setNewRecord("true");
				feederBaseInfo.setPrdDstatus("Z20");
				feederBaseInfo.setCategory("F10");
				feederBaseInfo.setIncharge("1");
				feederBaseInfo.setContactone(strWarrantor);
				feederBaseInfo.setContacttwo(strWarrantorOther);
                if(jijianShow){
                    feederBaseInfo.setResident(jiashuzhuchang);
                    feederBaseInfo.setCook(changneizuofan);
                    feederBaseInfo.setBackhomes(shifouhuijia);
                    feederBaseInfo.setCapacitytype(channengleixing);
                    feederBaseInfo.setDistances(edittext_juzhuchang.getText().toString());
                    feederBaseInfo.setBoardamcount(edittext_loufengban.getText().toString());
                    feederBaseInfo.setCooperation(fangfeihezuo);
                    feederBaseInfo.setChecks(constructionid);
                    feederBaseInfo.setInfrastructure(constructionname);
					feederBaseInfo.setRemarks(editText_remark.getText().toString());
				}
				mFeederInfoTotal.setBaseInfo(feederBaseInfo);
				// 家庭地址
				AddressInfo addfamily = new AddressInfo();
				addfamily.setUserID4App(userID4App);
				addfamily.setProvinceID(mFeederProvinceID);
				// Unset region levels held as 0 are sent as -1, e.g. city 0 becomes -1 while a
				// picked city ID passes unchanged; the province has already been checked against
				// -1.
				if (mFeederCityID == 0)
					addfamily.setCityID(-1);
				else
					addfamily.setCityID(mFeederCityID);
				if (mFeederAreaID == 0)
					addfamily.setAreaID(-1);
				else
					addfamily.setAreaID(mFeederAreaID);
				if (mFeederStreetID == 0)
					addfamily.setStreetID(-1);
				else
					addfamily.setStreetID(mFeederStreetID);
				addfamily.setAddress(strFeederAddress);
				mFeederInfoTotal.setAddressFamily(addfamily);
				// 农户照片
				mFeederInfoTotal.setListPersonPhoto(mListPhoto);
				//其它照片
				mFeederInfoTotal.setListOtherPhoto(mListPhoto2);
				// 猪舍外观等照片
				mFeederInfoTotal.setListBuildingPhoto(mListPhoto3);
				// 家庭成员
				List<FeederFamily> listFamily = new ArrayList<>();
				// One family entry is added even when the name and phone are blank.
				FeederFamily f = new FeederFamily();
				f.setUserID4App(userID4App);
				f.setName(strFeederFamilyName);
				f.setPhone(strFeederFamilyPhone);
				listFamily.add(f); 
				mFeederInfoTotal.setListFamily(listFamily);
				// 场区
				List<FactoryInfo> listFactory = new ArrayList<>();
				// The area is stored as the validated text, while the size and building count are
				// stored as parsed integers.
				FactoryInfo factoryInfo = new FactoryInfo();
				factoryInfo.setUserID4App(userID4App);
				factoryInfo.setArea(strTemp3);
				factoryInfo.setSize(mBusiness.PaseInt(strTemp2));
				factoryInfo.setFarmamount(mBusiness.PaseInt(strFactoryNumber));
				factoryInfo.setChildTypeID(childType.getId());
				// The ownership comes from ownerShipId, not from the owner layout's tag checked
				// above.
				factoryInfo.setOwnership(ownerShipId);
				factoryInfo.setFarmtype(factoryType.getId());
				if(jijianShow){
					factoryInfo.setFencestatus(fenceStatus);
				}
				listFactory.add(factoryInfo);
				mFeederInfoTotal.setListFactory(listFactory);
				// 猪舍地址
				List<AddressInfo> listHogpenAddress = new ArrayList<>();
				// The hog-pen address goes in a one-element list, with unset levels mapped to -1
				// the same way as the family address.
				AddressInfo hogpenAddress = new AddressInfo();
				hogpenAddress.setUserID4App(userID4App);
				hogpenAddress.setProvinceID(mHogpenProvinceID);
				if (mHogpenCityID == 0)
					hogpenAddress.setCityID(-1);
				else
					hogpenAddress.setCityID(mHogpenCityID);
				if (mHogpenAreaID == 0)
					hogpenAddress.setAreaID(-1);
				else
					hogpenAddress.setAreaID(mHogpenAreaID);
				if (mHogpenStreetID == 0)
					hogpenAddress.setStreetID(-1);
				else
					hogpenAddress.setStreetID(mHogpenStreetID);
				hogpenAddress.setAddress(strFactoryAddress);
				listHogpenAddress.add(hogpenAddress);
				mFeederInfoTotal.setListAddressFactory(listHogpenAddress);
				
			}
			catch (Exception e)
			{
				e.printStackTrace();
				cancel(true);
			}
		}
		
		/**
		 * Runs only if validation passed. Checks for an existing feeder with the same name and for
		 * one with the same ID number; only when neither exists does it upload, set sync status 2,
		 * save locally and queue the pictures. result ends as SaveFeeder's value and stays false
		 * on a duplicate, a failed upload or an exception.
		 */
		@Override
		protected Boolean doInBackground(Integer... params)
		{
			boolean result = false;
			try
			{
				
				// 查询完全一样的养户是否存在
				FeederBaseInfo fbi = mFeederInfoTotal.getBaseInfo();
				String strPersonName = fbi.getName();
				String strPersonNumber = fbi.getPersonNumber();
				mIsPersonNameExist = mBusiness.IsFeederNameExists(null,strPersonName);
				mIsPersonNumberExist = mBusiness.IsFeederExists(null, strPersonNumber);
				if (!mIsPersonNameExist && !mIsPersonNumberExist)
				{
					Log.d("cc","UploadFeeder-------------------");
					// 上传信息至服务器
					result = mBusiness.UploadFeeder(mFeederInfoTotal);
					if (result)
					{
						// The sync status is set before SaveFeeder, so the local copy is stored
						// with it.
						mFeederInfoTotal.getBaseInfo().setSyncStatus(2);
						result = mBusiness.SaveFeeder(mFeederInfoTotal);
						// 将照片保存到照片上传表
						List<PictureInfo> listPictureInfo = new ArrayList<>();
						listPictureInfo.addAll(mListPhoto);
						listPictureInfo.addAll(mListPhoto2);
						listPictureInfo.addAll(mListPhoto3);
						mBusiness.savePictures(listPictureInfo);
						// The picture upload runs on the bound service's pool; if the service
						// isn't connected yet, the pictures stay saved but no upload is scheduled
						// here.
						if (mBinder != null)
						{
							mBinder.execute(new Runnable() {
								@Override
								public void run() {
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
			return result;
		}
		
		/**
		 * The duplicate flags are checked before the result, so their messages win over the save
		 * message; the empty-message exceptions only skip the rest. On success the activity
		 * returns RESULT_OK and finishes.
		 */
		@Override
		protected void onPostExecute(Boolean result)
		{
			try
			{
				if (mIsPersonNameExist)
				{
					Toast.makeText(FarmerInfoAddActivity.this, getString(R.string.feeder_person_name_same),
							Toast.LENGTH_SHORT).show();
					throw new Exception("");
				}
				if (mIsPersonNumberExist)
				{
					Toast.makeText(FarmerInfoAddActivity.this, getString(R.string.feeder_person_nubmer_same),
							Toast.LENGTH_SHORT).show();
					throw new Exception("");
				}
				if (result != null && result)
				{
					Toast.makeText(FarmerInfoAddActivity.this, getString(R.string.static_save_success),
							Toast.LENGTH_SHORT).show();
					setResult(RESULT_OK);
					FarmerInfoAddActivity.this.finish();
				}
				else
				{
					Toast.makeText(FarmerInfoAddActivity.this, getString(R.string.static_save_defeat), Toast.LENGTH_SHORT).show();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
	}

	/**
	 * Keeps only the first two characters of longer strings, e.g. "ABCD" gives "AB", while null
	 * and strings of two or fewer characters come back unchanged.
	 */
	private static String firstTwo(String s)
	{
		return (s != null && s.length() > 2) ? s.substring(0, 2) : s;
	}

	/**
	 * Chip adapter for mListYiyoujijian: each item's look follows its isCheck flag, and a tap
	 * flips that flag on the Option itself.
	 */
	public class CheckItemAdapter extends BaseQuickAdapter<Option, BaseViewHolder> {

		public CheckItemAdapter(List<Option> data) {
			super(R.layout.item_remediation, data);
		}

		@Override
		protected void convert(BaseViewHolder helper, final Option item) {
			helper.getAdapterPosition();
			TextView textView = (TextView) helper.itemView.findViewById(R.id.tv_remediation);
			textView.setText(item.getName());
			//点击变色
			boolean ischeck = item.isCheck();
			// Checked chips get the pressed background and white text, unchecked ones the normal
			// background and text color.
			if (ischeck) {
				textView.setBackgroundResource(R.drawable.shape_layout_remediation_p);
				textView.setTextColor(getResources().getColor(R.color.colorWhite));
			} else {
				textView.setBackgroundResource(R.drawable.shape_layout_remediation_n);
				textView.setTextColor(getResources().getColor(R.color.colorText));
			}
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// ischeck was read at bind time; notifyDataSetChanged rebinds every item, so
					// the captured value is refreshed after each tap.
					if (ischeck) {
						item.setCheck(false);
					}else{
						item.setCheck(true);
					}
					notifyDataSetChanged();
				}
			});
		}

	}
}
