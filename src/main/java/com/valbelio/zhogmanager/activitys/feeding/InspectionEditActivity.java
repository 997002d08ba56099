/*
 * Edits an existing daily inspection record and uploads the changed version; the record comes in
 * the launching intent. onCreate wires the header views, binds a thread-pool service and starts
 * TaskInit, which loads the contract and the air-condition options in the background and then
 * fills the header fields and hogHouseList from the inspection. The inner Adapter draws one row
 * per HogHouse2, and its watchers, menus and photo clicks write edits straight back into
 * hogHouseList and into per-row maps keyed by the row index as a string. Picking a new date runs
 * TaskInitAge to refresh the age and stock fields. Photos go through onActivityResult and
 * TaskDealPhoto into the house recorded in clickPhotoPosition, and the submit button runs
 * TaskSubmit after a confirmation.
 */
package com.valbelio.zhogmanager.activitys.feeding;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valbelio.mitch.MTool;
import com.valbelio.mitch.service.MThreadPoolService;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.ShowPictureActivity;
import com.valbelio.zhogmanager.adapter.Adapter4PhotoAdd;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.base.MyBaseAdapter;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.custom.NoScrollListview;
import com.valbelio.zhogmanager.custom.TextLatout;
import com.valbelio.zhogmanager.entity.ContractInfo;
import com.valbelio.zhogmanager.entity.ContractState;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.model.HttpResultBase;
import com.valbelio.zhogmanager.model.inspection.HogHouse;
import com.valbelio.zhogmanager.model.inspection.HogHouse2;
import com.valbelio.zhogmanager.model.inspection.HttpResultAge;
import com.valbelio.zhogmanager.model.inspection.Inspection;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.ImageUtils;
import com.valbelio.zhogmanager.util.MConfigText;
import com.valbelio.zhogmanager.util.PhotoUtil;
import com.valbelio.zhogmanager.util.click.MMenu;
import com.valbelio.zhogmanager.util.click.MenuDelegate;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 日常巡检编辑页面
 */
public class InspectionEditActivity extends BaseActivity {
	

	private ImageView mImageViewLeft = null;
	private TextView mTextViewCaption = null;
	private TextLatout layout_picking_date = null;
	private TextLatout layout_contract = null;
	private TextLatout layout_seedingamount = null;
	private TextLatout layout_feed_age = null;
	private NoScrollListview listView = null;
	private Button button_submit =null;

    /**
     * Each MConfigText holds what its matching TextLatout shows; it is filled in later and applied
     * with setConfig.
     */
    private MConfigText mConfig_picking_date = null;
    private MConfigText mConfig_contract = null;
    private MConfigText mConfig_seedingamount = null;
	private MConfigText mConfig_feed_age = null;

	/**
	 * Loaded in TaskInit.doInBackground; the contract state is fetched by the contract's id, so
	 * the contract must load first.
	 */
	private ContractInfo mContractInfo = null;
	private ContractState mContractState = null;

	/** 各栋舍的空气状况id */
	private Map<String, String> mMapAirCondition = null;
	/** 空气状况id与名称 */
	private Map<String, String> mMapAirConditionAll = null;
	/** 空气状况集合 */
	private List<Option> mListAirCondition = null;

	//温度
	private Map<String, String> mMapTemperature=new HashMap<String, String>();
	//病弱头数
	private Map<String, String> mMapIllNumber =new HashMap<String, String>();
	//湿度
	private Map<String, String> mMapHumidity=new HashMap<String, String>();
	//备注
	private  Map<String,String> mMapRemark=new HashMap<String ,String>();
	/**
	 * 业务接口对象
	 */
	private IBusiness mBusiness = null;
	/**
	 * mBinder is set only once the service connects. TaskSubmit skips the background picture
	 * upload while it is still null.
	 */
	private ServiceConnection mServiceConnection = null;
	private MThreadPoolService.MBinder mBinder = null;

	/**
	 * Read from the "contractID4Web" extra; TaskInit uses it to load the contract and TaskInitAge
	 * passes it to the age query.
	 */
	private String mContractIDInput= null;

	//猪栋
	private List<HogHouse2> hogHouseList = null;
	/**
	 * Created only in TaskInit.onPostExecute; the row add and delete handlers call
	 * notifyDataSetChanged on it.
	 */
	private Adapter adapter =null;
	//饲喂日龄
     private int feedAge;
	//存栏量
	private String seedingamount;
	//日龄查询结果
	private HttpResultAge httpResultAge;
	//日常巡检
	private Inspection inspection;

	/**
	 * Builds the header fields, wires the back and submit buttons, reads both intent extras, binds
	 * the thread-pool service and starts TaskInit. Anything that depends on loaded data waits for
	 * TaskInit.onPostExecute.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inspection_edit);


		mImageViewLeft = (ImageView)findViewById(R.id.imageView_left);
		mTextViewCaption = (TextView)findViewById(R.id.textView_caption);
		mTextViewCaption.setText("编辑日常巡检");

		layout_picking_date = (TextLatout)findViewById(R.id.layout_picking_date);
		mConfig_picking_date = new MConfigText();
		layout_contract  = (TextLatout)findViewById(R.id.layout_contract);
		mConfig_contract = new MConfigText();
		layout_seedingamount  = (TextLatout)findViewById(R.id.layout_seedingamount);
		mConfig_seedingamount = new MConfigText();
		layout_feed_age =(TextLatout) findViewById(R.id.layout_feed_age);
		mConfig_feed_age = new MConfigText();

		listView = (NoScrollListview)findViewById(R.id.listView);
		button_submit =(Button)findViewById(R.id.button_submit);

		mImageViewLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		button_submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A non-null mBuilder means the confirm dialog is already open, so repeated taps
				// do not stack dialogs. Both buttons reset it, and setCancelable(false) leaves
				// those buttons as the only way to close it.
				if (mBuilder!=null){
					return;
				}
				mBuilder = new AlertDialog.Builder(mBaseContext);
				mBuilder.setTitle(getString(R.string.static_remind))
						.setMessage(getString(R.string.static_remind_save_info))
						.setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								mBuilder=null;
								// TaskSubmit validates in its own onPreExecute and cancels itself
								// if a field is missing.
								new TaskSubmit().execute();
							}
						}).setNegativeButton(getString(R.string.static_no), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								mBuilder =null;
							}
						})
						.setCancelable(false)
						.create().show();
			}
		});

		mBusiness = MBusinessManager.getInstance();
		Intent intent = getIntent();

		//合同ID
		mContractIDInput = intent.getStringExtra("contractID4Web");
		// Both extras are required: an absent or empty contract id, or no inspection object,
		// closes the page.
		if (mContractIDInput == null || mContractIDInput.isEmpty() ) {
			finish();
		}
		//要编辑的巡检信息
		inspection = (Inspection) intent.getSerializableExtra("data");
		if (inspection == null){
			finish();
		}

		// 启动线程池服务
		Intent serviceIntent = new Intent(InspectionEditActivity.this, MThreadPoolService.class);
		serviceIntent.setAction("service.thread.pool");
		mServiceConnection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				mBinder = (MThreadPoolService.MBinder)service;
			}
			@Override
			public void onServiceDisconnected(ComponentName name) {mBinder = null;}
		};
		// BIND_AUTO_CREATE creates the service if it is not running. The connection object is kept
		// so onDestroy can unbind with the same instance.
		bindService(serviceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);

		new TaskInit().execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindService(mServiceConnection);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case C_REQUEST_CODE_ADD_PHOTO: {
				if (resultCode != RESULT_OK) {
					return;
				}

				try {
					// Camera shots on the Android Q path are copied from the MediaStore row of
					// mCameraUri into mFilePhoto. On other versions the camera writes mFilePhoto
					// directly, so the method only checks that it exists as a regular file.
					if(mTakePicture){
						if(isAndroidQ){
							Cursor cursor = managedQuery(mCameraUri, new String[] {MediaStore.Images.Media.DATA},null, null, null);
							if(cursor!=null){
								int columnIndex=cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
								cursor.moveToFirst();
								String picturePath = cursor.getString(columnIndex);
								MTool.copyFile(picturePath, mFilePhoto.getAbsolutePath());
								if(android.os.Build.VERSION.SDK_INT<14){
									cursor.close();
								}
							}
						}else{
							if (mFilePhoto == null) {
								return;
							}

							if (!mFilePhoto.exists()) {
								return;
							}

							if (!mFilePhoto.isFile()) {
								return;
							}
						}

					}else{
						// For an album pick, the image's file path is read from the DATA column
						// and copied into the temp file mFilePhoto, so TaskDealPhoto always works
						// from mFilePhoto.
						Uri uri = ImageUtils.getUri(InspectionEditActivity.this, data);
						Cursor cursor = managedQuery(uri, new String[] {MediaStore.Images.Media.DATA},null, null, null);
						if(cursor!=null){
							int columnIndex=cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
							cursor.moveToFirst();
							String picturePath = cursor.getString(columnIndex);
							MTool.copyFile(picturePath, mFilePhoto.getAbsolutePath());
							if(android.os.Build.VERSION.SDK_INT<14){
								cursor.close();
							}
						}
					}
					// The request code is passed as the first parameter. TaskDealPhoto appends
					// when it equals C_REQUEST_CODE_ADD_PHOTO and otherwise uses it as the index
					// of a photo to replace.
					new TaskDealPhoto().execute(requestCode, mFilePhoto);
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			}
		}
	}


	/**
	 * mBuilder guards the submit confirmation and mBuilder2 guards the house-delete confirmation;
	 * each is non-null only while its dialog is showing.
	 */
	private AlertDialog.Builder mBuilder=null;
	private android.support.v7.app.AlertDialog.Builder mBuilder2=null;
	/** 日期格式 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**选择的时间*/
	private long selectedTime=0;
	/**
	 * Renders one inspection row per house from hogHouseList, which TaskInit passes to setData.
	 */
	private class Adapter extends MyBaseAdapter<HogHouse2> {

		public Adapter(Activity activity) {
			super(activity);
		}

		/**
		 * Inflates a new row on every call instead of reusing convertView, so each call attaches
		 * fresh watchers to fresh fields. The view returned is null if any step throws.
		 */
		@Override
		public View getview(final int position, View convertView, ViewGroup parent) {
			View result = null;
			try {
				final ViewHolder viewHolder = new ViewHolder();
				View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_inspection_add_item, null);
				viewHolder.layout_houseNo = (TextLatout) view.findViewById(R.id.layout_houseNo);
				viewHolder.imageView_delete = (ImageView) view.findViewById(R.id.imageView_delete);
				viewHolder.imageView_add = (ImageView) view.findViewById(R.id.imageView_add);
				viewHolder.editText_ill_number = (EditText) view.findViewById(R.id.editText_ill_number);
				viewHolder.editText_temperature = (EditText) view.findViewById(R.id.editText_temperature);
				viewHolder.editText_humidity = (EditText) view.findViewById(R.id.editText_humidity);
				viewHolder.layout_air_condition = (RelativeLayout) view.findViewById(R.id.layout_air_condition);
				viewHolder.textView_air_condition = (TextView) view.findViewById(R.id.textView_air_condition);
				viewHolder.editText_remark = (TextView) view.findViewById(R.id.editText_remark);
				viewHolder.gridView_photo = (NoScrollGridview) view.findViewById(R.id.gridView_photo);

				// The row index is stored as the tag of each input so the watchers and the
				// air-condition callback can read which house to update.
				viewHolder.editText_ill_number.setTag(position);
				viewHolder.editText_temperature.setTag(position);
				viewHolder.editText_humidity.setTag(position);
				viewHolder.editText_remark.setTag(position);
				viewHolder.layout_air_condition.setTag(position);
				view.setTag(viewHolder);

				final HogHouse2 child = hogHouseList.get(position);
				viewHolder.mConfigText = new MConfigText() ;
				// The house label is the 1-based position. The line below also renumbers
				// buildingnum, so after a delete the remaining houses show 1..n in list order.
				viewHolder.mConfigText.setView(String.valueOf(position + 1));

				viewHolder.layout_houseNo.setConfig(viewHolder.mConfigText);
				// The first row has no delete button, so the list never drops below one house.
				if(position == 0){
					viewHolder.imageView_delete.setVisibility(View.GONE);
				}else {
					viewHolder.imageView_delete.setVisibility(View.VISIBLE);
				}
				hogHouseList.get(position).setBuildingnum(position + 1);
				//记录病弱头数
				viewHolder.editText_ill_number.setText(child.getSickpignum());
				viewHolder.editText_temperature.setText(child.getTemperature());
				viewHolder.editText_humidity.setText(child.getHumidity());
				//取出map表中的空气状况
				viewHolder.textView_air_condition.setText(mMapAirConditionAll.get(mMapAirCondition.get(String.valueOf(position))));
				viewHolder.editText_remark.setText(child.getRemark());

				viewHolder.imageView_delete.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mBuilder2!=null){
							return;
						}
						mBuilder2 = new android.support.v7.app.AlertDialog.Builder(mBaseContext);
						mBuilder2.setTitle(getString(R.string.static_remind))
								.setMessage("您确定删除该栋舍信息吗？")
								.setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										mBuilder2=null;
										// Deleting shifts later houses up, so mMapAirCondition
										// is rebuilt from the remaining houses by index.
										hogHouseList.remove(position);
										mMapAirCondition.clear();
										for (int i = 0; i < hogHouseList.size(); i++) {
											mMapAirCondition.put(String.valueOf(i), hogHouseList.get(i).getAircondition());
										}
										adapter.notifyDataSetChanged();
									}
								}).setNegativeButton(getString(R.string.static_no), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								mBuilder2 =null;
							}
						})
								.setCancelable(false)
								.create().show();
					}
				});

				viewHolder.imageView_add.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						// A new house defaults to the first air-condition option, an empty picture
						// list and its own photo adapter.
						HogHouse2 hogHouse2 = new HogHouse2();
						hogHouse2.setAircondition(mListAirCondition.get(0).getId());
						hogHouse2.setAdapter4PhotoAdd(new Adapter4PhotoAdd(InspectionEditActivity.this));
						hogHouse2.setPictureInfoList(new ArrayList<PictureInfo>());

						// The key is the current size, which is the index the house gets once it
						// is added. For example, with 3 houses key "3" is written and the new
						// house becomes index 3.
						mMapAirCondition.put(String.valueOf(hogHouseList.size()),mListAirCondition.get(0).getId());

						hogHouseList.add(hogHouse2);
						adapter.notifyDataSetChanged();
						Toast.makeText(mBaseContext,"添加成功，请填写数据",Toast.LENGTH_SHORT).show();
					}
				});

				//病弱头数
				class IllNumberWatcher implements TextWatcher {
					private ViewHolder viewHolder;

					public IllNumberWatcher(ViewHolder viewHolder) {
						this.viewHolder = viewHolder;
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {}

					@Override
					public void afterTextChanged(Editable editable) {
						try{
							// Acts only while this field has focus and reads the row index from
							// its tag. Non-empty text is stored in the house and in mMapIllNumber;
							// cleared text removes the map entry and stores "0" in the house.
							if (viewHolder.editText_ill_number.isFocused()){
								//获取存在控件中的位置
								int position1 = (int) viewHolder.editText_ill_number.getTag();
								mMapIllNumber.remove(String.valueOf(position1));
								String number = editable.toString().trim();
								Log.d("cc","number= "+number);
								if (number != null && !number.isEmpty()) {
									Log.d("cc","position1= "+position1);
									Log.d("cc","number= "+number);
									hogHouseList.get(position1).setSickpignum(number);
									mMapIllNumber.put(String.valueOf(position1),number);
								} else {
									//如果用户清空了输入框,也给数值0
									hogHouseList.get(position1).setSickpignum("0");
								}
							}
						}catch (Exception e){
							e.printStackTrace();
						}
					}
				}
				viewHolder.editText_ill_number.addTextChangedListener(new IllNumberWatcher(viewHolder));

				//温度
				class TemperatureWatcher implements TextWatcher {
					private ViewHolder viewHolder;

					public TemperatureWatcher(ViewHolder viewHolder) {
						this.viewHolder = viewHolder;
					}
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {}

					@Override
					public void afterTextChanged(Editable editable) {
						try{
							// Cleared text removes only the map entry; the house keeps its last
							// temperature. The humidity watcher below behaves the same way.
							if (viewHolder.editText_temperature.isFocused()){
								//获取存在控件中的位置
								int position2 = (int) viewHolder.editText_temperature.getTag();
								mMapTemperature.remove(String.valueOf(position2));
								String number = editable.toString().trim();
								Log.d("cc","number= "+number);
								if (number != null && !number.isEmpty()) {
									Log.d("cc","position2= "+position2);
									Log.d("cc","number= "+number);
									mMapTemperature.put(String.valueOf(position2),number);
									hogHouseList.get(position2).setTemperature(number);
								}
							}
						}catch (Exception e){
							e.printStackTrace();
						}
					}
				}
				viewHolder.editText_temperature.addTextChangedListener(new TemperatureWatcher(viewHolder));

				//湿度
				class HumidityWatcher implements TextWatcher {
					private ViewHolder viewHolder;

					public HumidityWatcher(ViewHolder viewHolder) {
						this.viewHolder = viewHolder;
					}
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {}

					@Override
					public void afterTextChanged(Editable editable) {
						try{
							if (viewHolder.editText_humidity.isFocused()){
								//获取存在控件中的位置
								int position3 = (int) viewHolder.editText_humidity.getTag();
								mMapHumidity.remove(String.valueOf(position3));
								String number = editable.toString().trim();
								Log.d("cc","number= "+number);
								if (number != null && !number.isEmpty()) {
									Log.d("cc","position3= "+position3);
									Log.d("cc","number= "+number);
									hogHouseList.get(position3).setHumidity(number);
									mMapHumidity.put(String.valueOf(position3),number);
								}
							}
						}catch (Exception e){
							e.printStackTrace();
						}
					}
				}
				viewHolder.editText_humidity.addTextChangedListener(new HumidityWatcher(viewHolder));

				//备注
				class RemarkWatcher implements TextWatcher {
					private ViewHolder viewHolder;

					public RemarkWatcher(ViewHolder viewHolder) {
						this.viewHolder = viewHolder;
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {}

					@Override
					public void afterTextChanged(Editable editable) {
						try{
							if (viewHolder.editText_remark.isFocused()){
								//获取存在控件中的位置
								int position1 = (int) viewHolder.editText_remark.getTag();
								mMapRemark.remove(String.valueOf(position1));
								String number = editable.toString().trim();
								Log.d("cc","number= "+number);
								if (number != null && !number.isEmpty()) {
									Log.d("cc","position1= "+position1);
									Log.d("cc","number= "+number);
									hogHouseList.get(position1).setRemark(number);
									mMapRemark.put(String.valueOf(position1),number);
								} else {
									// A cleared remark is stored as an empty string rather than
									// keeping the old text.
									hogHouseList.get(position1).setRemark("");
								}
							}
						}catch (Exception e){
							e.printStackTrace();
						}
					}
				}
				viewHolder.editText_remark.addTextChangedListener(new RemarkWatcher(viewHolder));

				//空气状况
				viewHolder.layout_air_condition.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Inside the callback, position is the index of the chosen option, while
						// position4 from the layout tag is the row. The house, the map entry and
						// the label are all updated.
						MMenu mMenu = new MMenu();
						mMenu.setData(new MenuDelegate(InspectionEditActivity.this, viewHolder.textView_air_condition, mListAirCondition, new MenuDelegate.Callback() {
							@Override
							public void callback(int position) {
								int position4 = (int)viewHolder.layout_air_condition.getTag();
								Option option = mListAirCondition.get(position);
								hogHouseList.get(position4).setAircondition(option.getId());
								mMapAirCondition.remove(String.valueOf(position4));
								mMapAirCondition.put(String.valueOf(position4), option.getId());
								viewHolder.textView_air_condition.setText(option.getName());
							}
						}));
						mMenu.showMenu();
					}
				});

				// The grid data is a copy of the house's pictures plus one empty PictureInfo at
				// the end, and that last cell is the add slot checked with isLast. For example, 2
				// photos give 3 cells, and cell 2 adds a photo.
				List<PictureInfo> pictureInfoList = new ArrayList<PictureInfo>();
				PictureInfo pictureInfo = new PictureInfo();
				if (hogHouseList.get(position).getPictureInfoList() != null){
					pictureInfoList.addAll(hogHouseList.get(position).getPictureInfoList());
				}
				pictureInfoList.add(pictureInfo);
				hogHouseList.get(position).getAdapter4PhotoAdd().setData(pictureInfoList);
				viewHolder.gridView_photo.setAdapter(hogHouseList.get(position).getAdapter4PhotoAdd());

				// The listener is bound to this row's position so a photo click knows which house
				// it belongs to.
				viewHolder.gridView_photo.setOnItemClickListener(new OnItemClickListener4Photo(position));
				result = view;
			} catch (Exception e) {e.printStackTrace();}
			return result;
		}

		/**
		 * Holds one row's views; a new holder is made per getview call and kept as the row's tag.
		 */
		class ViewHolder{
			public TextLatout layout_houseNo = null;
			public ImageView imageView_delete = null;
			public ImageView imageView_add = null;
			public EditText editText_ill_number = null;
			public EditText editText_temperature = null;
			public EditText editText_humidity = null;
			public RelativeLayout layout_air_condition = null;
			public TextView textView_air_condition = null;
			public TextView editText_remark = null;
			public NoScrollGridview gridView_photo = null;
			public MConfigText mConfigText = null;
		}
	}

	/**
	 * 添加照片
	 *
	 */
	private int clickPhotoPosition = 0;
	/**
	 * Temp file that the camera writes to or the album image is copied into. It is set before the
	 * picker opens and consumed by onActivityResult and TaskDealPhoto.
	 */
	private File mFilePhoto = null;
	/**
	 * Tells onActivityResult whether the result came from the camera (true) or the album (false).
	 */
	private boolean mTakePicture = true;
	/**
	 * Request code for adding a photo. TaskDealPhoto also uses it as the marker for appending
	 * rather than replacing.
	 */
	public static final int C_REQUEST_CODE_ADD_PHOTO = 32767;
	/**
	 * Stores the clicked house in the shared clickPhotoPosition, which the later activity result
	 * and TaskDealPhoto read, so only one photo flow can be in progress at a time.
	 */
	private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener {

		private int housePosition = 0;
		public OnItemClickListener4Photo(int housePosition ){
			this.housePosition = housePosition;
		}
		@Override
		public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

			clickPhotoPosition = housePosition;
			Adapter4PhotoAdd adapter4PhotoAdd = hogHouseList.get(clickPhotoPosition).getAdapter4PhotoAdd();
			if (adapter4PhotoAdd.isLast(position)) {
				// The add cell's position equals the current photo count, so reaching
				// C_MAX_PICTURE_NUMBER means the house already holds the maximum.
				if (position >= C_MAX_PICTURE_NUMBER) {
					Toast.makeText(InspectionEditActivity.this, getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
					return;
				}

				showOption4Picture(parent,new Runnable() {
					@Override
					public void run() {
						mTakePicture = true;
						// The temp name is the elapsed-realtime milliseconds with a "123" suffix
						// under C_PATH_IMAGE. TaskDealPhoto deletes the file after building the
						// final photo.
						mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));	//临时文件
						takePhoto(C_REQUEST_CODE_ADD_PHOTO,mFilePhoto.getPath());
					}
				}, new Runnable() {
					@Override
					public void run() {
						 mTakePicture = false;
						mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));	//临时文件
						getPhotoFromAlbum(C_REQUEST_CODE_ADD_PHOTO);
					}
				});
			} else {
				// Tapping an existing photo offers to view it, passing the picture's path to
				// ShowPictureActivity, or to delete it.
				new AlertDialog.Builder(InspectionEditActivity.this)
						.setTitle(getString(R.string.alert_title_prompt))
						.setMessage(getString(R.string.alert_message_photo))
						.setPositiveButton(getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {}
						})
						.setNeutralButton(getString(R.string.alert_button_show), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								PictureInfo pictureInfo = hogHouseList.get(clickPhotoPosition).getPictureInfoList().get(position);
								Intent intent = new Intent(InspectionEditActivity.this, ShowPictureActivity.class);
								intent.putExtra("picture", pictureInfo.getPath());
								startActivityForResult(intent,20);
							}
						})
						.setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// After removing the photo, rebuilds the grid data with the
								// trailing add cell, the same way getview does.
								hogHouseList.get(clickPhotoPosition).getPictureInfoList().remove(position);
								List<PictureInfo> pictureInfoList = new ArrayList<PictureInfo>();
								PictureInfo pictureInfo = new PictureInfo();
								if (hogHouseList.get(clickPhotoPosition).getPictureInfoList() != null){
									pictureInfoList.addAll(hogHouseList.get(clickPhotoPosition).getPictureInfoList());
								}
								pictureInfoList.add(pictureInfo);
								hogHouseList.get(clickPhotoPosition).getAdapter4PhotoAdd().setData(pictureInfoList);
							}
						})
						.show();
			}
		}
	}

	/**
	 * 处理拍照
	 */
	private class TaskDealPhoto extends AsyncTask<Object, Integer, File> {
		/**
		 * params[0] is the request code and params[1] is the temp file. The code decides in
		 * onPostExecute whether to append or to replace at that index.
		 */
		private int mRequestCode = -1;
		private String strPictureName;
		@Override
		protected void onPreExecute() {
			showWaitingDialog(false);
		}

		@Override
		protected File doInBackground(Object... params) {
			File file = null;
			File fp = null;
			try {
				mRequestCode = (int) params[0];
				fp = (File) params[1];

				// BuildPhoto creates the kept photo from the temp file under the generated name.
				strPictureName = mBusiness.BuildPhotoName("feeding");
				file = mBusiness.BuildPhoto(strPictureName, fp);

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The temp file is deleted whether or not building succeeded; a null result then
				// makes onPostExecute stop at its file check.
				if (fp != null) {
					if (fp.isFile()) {
						if (fp.exists()) {
							fp.delete();
						}
					}
				}
			}

			return file;
		}

		@Override
		protected void onPostExecute(File file) {
			try{
				hideWaitingDialog();
				if (file == null) {
					throw new Exception("param file is invalie");
				}
				UserInfo userInfo = mBusiness.GetUserInfo();
				if (userInfo == null) {
					throw new Exception("user info is invalid");
				}
				// The generated name's ".123" suffix is swapped for ".jpg" for the stored name;
				// the path still comes from the built file.
				strPictureName = strPictureName.replace(".123",".jpg");
				String path = file.getAbsolutePath();

				PictureInfo pictureInfo = new PictureInfo();
				pictureInfo.setUserID4App(userInfo.getUserID4App());
				pictureInfo.setName(strPictureName);
				pictureInfo.setPath(path);
				// Any other request code is used as the index of the picture to overwrite in the
				// same house.
				if (mRequestCode == C_REQUEST_CODE_ADD_PHOTO){
					hogHouseList.get(clickPhotoPosition).getPictureInfoList().add(pictureInfo);
				}else {
					hogHouseList.get(clickPhotoPosition).getPictureInfoList().set(mRequestCode,pictureInfo);
				}

				List<PictureInfo> pictureInfoList = new ArrayList<PictureInfo>();
				PictureInfo pictureInfo1 = new PictureInfo();
				if (hogHouseList.get(clickPhotoPosition).getPictureInfoList() != null){
					pictureInfoList.addAll(hogHouseList.get(clickPhotoPosition).getPictureInfoList());
				}
				pictureInfoList.add(pictureInfo1);
				hogHouseList.get(clickPhotoPosition).getAdapter4PhotoAdd().setData(pictureInfoList);
				Log.d("cc","clickPhotoPosition="+clickPhotoPosition);
				Log.d("cc","hogHouseList.get(clickPhotoPosition).getPictureInfoList().size()="+hogHouseList.get(clickPhotoPosition).getPictureInfoList().size());
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * onPreExecute validates on the UI thread and cancels the task on the first failure, so
	 * doInBackground and the waiting dialog never start. The empty exceptions only jump to that
	 * cancel.
	 */
	private class TaskSubmit extends AsyncTask<Integer, Integer, Boolean> {
		private Long mLDate;
		private String error = null;
		@Override
		protected void onPreExecute() {

			try{
				// The chosen date is read from the tag of the date field; with no tag the submit
				// stops with a prompt.
				Object tagDate = layout_picking_date.getTag();
				if (tagDate == null){
					Toast.makeText(mBaseContext, getString(R.string.static_input_data), Toast.LENGTH_SHORT).show();
					throw new Exception("");
				}else {
					mLDate = (Long)tagDate;
				}

				//判断信息填写完整
				for (HogHouse2 house : hogHouseList){
					if (TextUtils.isEmpty(house.getTemperature())){
						Toast.makeText(mBaseContext,"请输入温度",Toast.LENGTH_SHORT).show();
						throw new Exception("");
					}
					if (TextUtils.isEmpty(house.getHumidity())){
						Toast.makeText(mBaseContext,"请输入湿度",Toast.LENGTH_SHORT).show();
						throw new Exception("");
					}

					// Only the sick count's lower bound and the 0–100 humidity range are checked;
					// temperature only has to be non-empty.
					Double sickpignum = Arith.parseD(house.getSickpignum());
					Double temperature  = Arith.parseD(house.getTemperature());
					Double humidity  = Arith.parseD(house.getHumidity());

					if (sickpignum < 0){
						Toast.makeText(mBaseContext,"请输入正确的病弱猪头数",Toast.LENGTH_SHORT).show();
						throw new Exception("");
					}

					if (humidity < 0 || humidity > 100){
						Toast.makeText(mBaseContext,"湿度请输入0~100内的数值",Toast.LENGTH_SHORT).show();
						throw new Exception("");
					}
				}
				showWaitingDialog(false);

			}catch (Exception e){
				e.printStackTrace();
				// Called before the background step, so AsyncTask runs onCancelled instead of
				// onPostExecute.
				this.cancel(true);
			}
		}

		@Override
		protected Boolean doInBackground(Integer... integers) {

			boolean isSuccess = true;

			try{
				List<HogHouse> itemlist = new ArrayList<HogHouse>();
				// Updates the inspection object from the intent in place rather than building a
				// new one.
				Inspection inspection1 = inspection;
				mBusiness.GetUserInfo();

				inspection1.setDailydate(mLDate);
				inspection1.setDelFlag("0");

				List<PictureInfo> pictureInfoList = new ArrayList<PictureInfo>();

				for (int i = 0;i < hogHouseList.size(); i++) {
					// Building numbers are recomputed from list order, starting at 1.
					int buildingnum = i + 1;
					HogHouse hogHouse = new HogHouse();
					hogHouse.setBuildingnum(buildingnum);
					hogHouse.setSickpignum(hogHouseList.get(i).getSickpignum());
					hogHouse.setTemperature(hogHouseList.get(i).getTemperature());
					hogHouse.setHumidity(hogHouseList.get(i).getHumidity());
					hogHouse.setAircondition(hogHouseList.get(i).getAircondition());
					hogHouse.setRemark(hogHouseList.get(i).getRemark());

					List<PictureInfo> pictureInfoList1 = hogHouseList.get(i).getPictureInfoList();
					// Photo names are joined with ";" and the leading separator is dropped. For
					// example, photos a and b give ";a;b", which becomes "a;b"; a house with no
					// photos leaves photo unset. TaskInit splits the same format.
					String name = "";
					for (PictureInfo pictureInfo : pictureInfoList1) {
						name += ";" + pictureInfo.getName();
						pictureInfoList.add(pictureInfo);
					}
					if (name.length() > 1) {
						hogHouse.setPhoto(name.substring(1));
					}
					itemlist.add(hogHouse);
				}
				inspection1.setItemsList(itemlist);
				inspection1.setAge(feedAge);
				inspection1.setPitem005(seedingamount);

				HttpResultBase httpResultBase = mBusiness.uploadInspections("20",inspection1);
				// Pictures from every house are saved and queued for background upload only after
				// the record upload succeeds.
				if (httpResultBase.isResult()) {
					mBusiness.savePictures(pictureInfoList);
					if (mBinder != null) {
						mBinder.execute(new Runnable() {
							@Override
							public void run() {
								MBusinessManager.getInstance().UploadPicture();
							}
						});
					}
				}
				// The server's error text is kept so onPostExecute can show it.
				error = httpResultBase.getErrorDesc();
				isSuccess = httpResultBase.isResult();
			}catch (Exception e){
				e.printStackTrace();
				isSuccess = false;
			}

			return isSuccess;
		}

		@Override
		protected void onPostExecute(Boolean aBoolean) {
			try{
				if (aBoolean) {
					Toast.makeText(InspectionEditActivity.this, "编辑日常巡检成功", Toast.LENGTH_SHORT).show();
					setResult(RESULT_OK);
					finish();
				} else {
					// Falls back to a generic failure message when the server gave none or an
					// exception occurred.
					if (TextUtils.isEmpty(error)) error = "编辑日常巡检失败";
					Toast.makeText(InspectionEditActivity.this, error, Toast.LENGTH_SHORT).show();
				}
			}catch (Exception e){
				e.printStackTrace();
			}finally {
				hideWaitingDialog();
			}
		}
	}

	/**
	 * Queries the age and stock count for selectedTime, formatted with sdf, and shows them.
	 */
	private class TaskInitAge extends AsyncTask<Void, Integer, Boolean> {

		@Override
		protected void onPreExecute() {
			showWaitingDialog(false);
		}

		@Override
		protected Boolean doInBackground(Void... voids) {
			boolean isOk = true;

			try {
				// selectedTime is set by the date field's runnable just before this task starts.
				Date date = new Date(selectedTime);
				httpResultAge = mBusiness.getInspectionsInit("20",mContractIDInput,sdf.format(date));
			} catch (Exception e) {
				e.printStackTrace();
				isOk = false;
			}

			return isOk;
		}

		//成功后的操作
		@Override
		protected void onPostExecute(Boolean aBoolean) {
			try {
				if (!aBoolean) {
					throw new Exception("");
				}
				if (httpResultAge.isResult()) {
					// An empty age shows a blank field and stores 0. A non-numeric age makes
					// parseInt throw, which is caught and leaves the age unchanged.
					if (httpResultAge.getData() != null && !httpResultAge.getData().isEmpty()) {
						//日龄
						String age = httpResultAge.getData().get(0).getAge();
						if (TextUtils.isEmpty(age)) {
							feedAge = 0;
							mConfig_feed_age.setView("");
							layout_feed_age.setConfig(mConfig_feed_age);
						}else {
							feedAge = Integer.parseInt(age);
							mConfig_feed_age.setView(String.valueOf(feedAge));
							layout_feed_age.setConfig(mConfig_feed_age);
						}

						//存栏量
						seedingamount = httpResultAge.getData().get(0).getCunlanamount();
					} else {
						Toast.makeText(InspectionEditActivity.this, "初始化失败", Toast.LENGTH_SHORT).show();
					}
					// When the data list is empty, seedingamount keeps its previous value but the
					// field is still reapplied.
					mConfig_seedingamount.setView(seedingamount);
					layout_seedingamount.setConfig(mConfig_seedingamount);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				hideWaitingDialog();
			}

			super.onPostExecute(aBoolean);
		}
	}
	/**
	 * doInBackground loads the contract, its state and the air-condition options, and builds the
	 * id-to-name map. onPostExecute then fills the header fields and the house list from the
	 * inspection.
	 */
	private class TaskInit extends AsyncTask<Integer, Integer, Boolean> {

		@Override
		protected void onPreExecute() {
			try{
				// Attaches the same back-button handler as onCreate.
				mImageViewLeft.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {finish();}
				});
			}catch (Exception e){
				e.printStackTrace();
				this.cancel(true);
			}finally {
				showWaitingDialog(false);
			}
		}

		@Override
		protected Boolean doInBackground(Integer... integers) {

			boolean isSuccess = true;

			try{
				mContractInfo = mBusiness.Y_GetContract(mContractIDInput);
				// A missing contract throws here, isSuccess becomes false, and onPostExecute then
				// shows an error instead of building the page.
				mContractState = mBusiness.D_GetContractState(mContractInfo.getId());

				// The air-condition maps are created here, so the row rendering depends on this
				// step succeeding.
				mListAirCondition = mBusiness.Y_GetAirConditionList();
				mMapAirCondition = new HashMap<String, String>();
				mMapAirConditionAll = new HashMap<String, String>();
				if(mListAirCondition != null && !mListAirCondition.isEmpty() ) {
					for (Option option : mListAirCondition) {
						mMapAirConditionAll.put(option.getId(), option.getName());
					}
				}
			}catch (Exception e){
				e.printStackTrace();
				isSuccess = false;
			}

			return isSuccess;
		}

		@Override
		protected void onPostExecute(Boolean aBoolean) {
			try{
				if (!aBoolean) {
					Toast.makeText(InspectionEditActivity.this, "初始化失败", Toast.LENGTH_SHORT).show();
					return;
				}

				// Seeds selectedTime from the record's date so TaskInitAge queries that date until
				// another is picked.
				selectedTime = inspection.getDailydate();

				//显示 选择时间
				mConfig_picking_date.setView(inspection.getDailydate());
				mConfig_picking_date.setFocus(true);
				mConfig_picking_date.setImageID(1);
				// When run, this reads the new time from the date field's tag and refreshes the
				// age and stock for it.
				mConfig_picking_date.setmRunnable(new Runnable() {
					@Override
					public void run() {
						selectedTime = (long) layout_picking_date.getTag();
						new TaskInitAge().execute();
					}
				});
				layout_picking_date.setConfig(mConfig_picking_date);

				//合同编号
				mConfig_contract.setView(inspection.getBatchcode());
				layout_contract.setConfig(mConfig_contract);

				//listview
				hogHouseList = new ArrayList<HogHouse2>();
				// Each stored house is copied into a HogHouse2 with its own photo adapter.
				if (inspection.getItemsList() != null && !inspection.getItemsList().isEmpty()){
					//有内容就显示在界面上
					for (HogHouse hogHouse : inspection.getItemsList()){
						HogHouse2 hogHouse2 = new HogHouse2();
						hogHouse2.setAircondition(hogHouse.getAircondition());
						hogHouse2.setSickpignum(hogHouse.getSickpignum());
						hogHouse2.setTemperature(hogHouse.getTemperature());
						hogHouse2.setHumidity(hogHouse.getHumidity());
						hogHouse2.setRemark(hogHouse.getRemark());
						String photo = hogHouse.getPhoto();
					   List<String> photoList = null;
					   List<PictureInfo> pictureInfoList = new ArrayList<PictureInfo>();
						// Splits the ";"-joined photo names written by TaskSubmit and turns each
						// one into a path with PhotoUtil.photo2PhotoUrl. For example, "a;b" gives
						// two PictureInfo entries.
						if (photo != null && photo.length() > 0) {
							photoList = Arrays.asList(photo.split(";"));
						}
						if (photoList != null && !photoList.isEmpty()) {
							for (String sPhoto : photoList) {
									PictureInfo pictureInfo = new PictureInfo();
									pictureInfo.setName(sPhoto);
									pictureInfo.setPath(PhotoUtil.photo2PhotoUrl(sPhoto));
									pictureInfoList.add(pictureInfo);
							}
						}
						hogHouse2.setPictureInfoList(pictureInfoList);
						hogHouse2.setAdapter4PhotoAdd(new Adapter4PhotoAdd(InspectionEditActivity.this));
						hogHouseList.add(hogHouse2);
					}

					// Fills the per-row maps by index so each row finds its values when it is
					// drawn.
					for (int i = 0;i<hogHouseList.size();i ++){
						mMapAirCondition.put(String.valueOf(i),hogHouseList.get(i).getAircondition());
						mMapIllNumber.put(String.valueOf(i),hogHouseList.get(i).getSickpignum());
						mMapTemperature.put(String.valueOf(i),hogHouseList.get(i).getTemperature());
						mMapHumidity.put(String.valueOf(i),hogHouseList.get(i).getHumidity());
						mMapRemark.put(String.valueOf(i),hogHouseList.get(i).getRemark());
					}

				}else{
					//没内容显示常规的添加信息
					HogHouse2 hogHouse2 = new HogHouse2();
					// This branch needs at least one air-condition option. With none, get(0)
					// throws, the exception is caught, and the list adapter is never set.
					hogHouse2.setAircondition(mListAirCondition.get(0).getId());
					hogHouse2.setPictureInfoList(new ArrayList<PictureInfo>());
					hogHouse2.setAdapter4PhotoAdd(new Adapter4PhotoAdd(InspectionEditActivity.this));

					mMapAirCondition.put("0",mListAirCondition.get(0).getId());
					hogHouseList.add(hogHouse2);
				}

				// The adapter is attached only after hogHouseList and the maps are complete.
				adapter = new Adapter(InspectionEditActivity.this);
				adapter.setData(hogHouseList);
				listView.setAdapter(adapter);

				//日龄
				if (inspection.getAge() == 0){
					feedAge = 0;
					mConfig_feed_age.setView("");
					layout_feed_age.setConfig(mConfig_feed_age);
				}else {
					feedAge = Integer.parseInt(String.valueOf(inspection.getAge()));
					mConfig_feed_age.setView(String.valueOf(inspection.getAge()));
					layout_feed_age.setConfig(mConfig_feed_age);
				}

				//存栏量
			seedingamount = inspection.getPitem005();
				// The stored stock count is kept in seedingamount so TaskSubmit sends it back
				// unchanged unless TaskInitAge replaces it.
				mConfig_seedingamount.setView(inspection.getPitem005());
				layout_seedingamount.setConfig(mConfig_seedingamount);

			}catch (Exception e){
				e.printStackTrace();
			}finally {
				hideWaitingDialog();
			}
		}
	}
}
