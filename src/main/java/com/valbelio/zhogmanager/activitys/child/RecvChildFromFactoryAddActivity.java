/*
 * Builds the "new piglet receipt" form for one contract and saves the filled-in receipt. onCreate
 * binds the views, reads the contract id from the intent, binds MThreadPoolService and starts
 * TaskInit. TaskInit loads feature flags, the lock date, the contract and the option lists in the
 * background, then wires every widget on the UI thread. The breeding farm comes either from a
 * drop-down or from a name search (TaskSearch), and when the farm-variety link flag is on, each
 * farm choice runs TaskChildVariety to refill the variety row. Submit asks for confirmation, then
 * TaskSubmit validates the form, uploads the record, stores it locally and hands photo upload to
 * the bound service.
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
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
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
import com.valbelio.zhogmanager.constant.Permission;
import com.valbelio.zhogmanager.custom.EditLatout;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.custom.TextLatout;
import com.valbelio.zhogmanager.entity.ChildFactory;
import com.valbelio.zhogmanager.entity.ContractInfo;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.RecvChildRecord4Factory_Y;
import com.valbelio.zhogmanager.entity.RecvChildTotal4Factory_Y;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.model.child.HttpResultChildVariety;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.MConfigText;
import com.valbelio.zhogmanager.util.NullUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the selected options (farm, type, strain) and the inherited photo list mListPhoto1 as
 * state shared by the nested tasks, the dialogs and the photo grid listener.
 */
public class RecvChildFromFactoryAddActivity extends BaseActivity {
	
	/**
	 * Intent extra key for the contract id; TaskInit passes its value to Y_GetContract, and that
	 * contract supplies the batch code, the farmer fields and, in unlinked mode, the fixed
	 * variety.
	 */
	public static final String C_PARAM_CONTRACT_ID_4_WEB = "contract_id_4_web";
	
	/**
	 * Intent extra key whose value onCreate stores in mFeederID4WebInput.
	 */
	public static final String C_PARAM_FEEDER_ID_4_WEB = "feeder_id_4_web";
	
	/**
	 * Currently chosen breeding farm. The drop-down callback sets it, and TaskInit defaults it to
	 * the first list entry. TaskSearch clears it and sets it again when its dialog is confirmed.
	 * TaskSubmit stops with a prompt while it is null.
	 */
	private Option mOptionFactory;

	/**
	 * TaskInit and TaskSearch fill it alongside mListChildFactory. TaskSubmit scans it for entries
	 * whose id equals mOptionFactory's id and copies their supplier fields; if several match, the
	 * last one wins.
	 */
	private List<ChildFactory> mListChildFactory2;//种猪场列表，id 与 suplierid 可能不一样，提交时记录 suplierid

	/**
	 * Written by AdapterSearch row and radio clicks and read by the search dialog's confirm
	 * button. It is reset to 0 before each search and after each confirm, so confirming without
	 * tapping a row picks the first result.
	 */
	private int mPosition;// 搜索结果列表中选中的位置

	/**
	 * Set from the "APP-PickupPiglet-ManualNumber" flag and only decides whether the manual number
	 * row is visible; TaskSubmit copies that field's text into the record either way.
	 */
	private boolean isManualNumber;
	private EditText mEditTextManualNumber;
	private LinearLayout mlayoutManualNumber;

	/**
	 * Non-null only while the submit confirmation dialog is open. The submit click returns early
	 * while it is set, so a double tap cannot open a second dialog or start two submissions.
	 */
	private AlertDialog.Builder mBuilder;

	/* 照片 */
	private File mFilePhoto = null;
	private Adapter4PhotoAdd mAdapter4Photo = null;
	/**
	 * Set to true when the camera path is chosen and to false for the album path; onDestroy puts
	 * it back to true.
	 */
	private boolean mTakePicture = true;

	/* 视图控件 */
	private TextView mTextViewCaption = null;

	private EditText mEditTextRemark = null;
	private NoScrollGridview mGridViewPhoto = null;
	private Button mButtonSubmit = null;

	/* 视图控件 */
	private ImageView mImageViewLeft = null;

	/**
	 * Each TextLatout row is paired with an MConfigText that collects the shown value, the option
	 * list, the image id and the selection callback before setConfig pushes it to the row.
	 */
	private TextLatout mLayoutDate = null;
	private MConfigText mConfigDate = null;

	private TextLatout mLayoutOddnum = null;
	private MConfigText mConfigOddnum = null;

	private TextLatout mLayoutContract = null;
	private MConfigText mConfigContract = null;

	private TextLatout mLayoutChildFactory = null;
	private MConfigText mConfigChildFactory = null;

	private TextLatout mLayoutChildVariety = null;
	private MConfigText mConfigChildVariety = null;

	private TextLatout mLayoutChildType = null;
	private MConfigText mConfigChildType = null;

	private EditText mEditTextInitAge = null;
	private EditText mEditTextNumber = null;
	private EditText mEditTextWeightSum = null;
	/**
	 * Read-only result field: TaskInit disables it, and the number and total-weight watchers
	 * rewrite it whenever either input changes.
	 */
	private EditText mEditTextWeightAv = null;

	/* Service */
	private MThreadPoolService.MBinder mBinder = null;
	/**
	 * mBinder is null until onServiceConnected runs and again after a disconnect. TaskSubmit
	 * schedules the photo upload only when it is non-null.
	 */
	private ServiceConnection mServiceConnection = null;

	/* Business */
	private IBusiness mBusiness = null;

	/**
	 * Option lists for the farm drop-down, the varieties and the piglet types, loaded in TaskInit.
	 * TaskSearch replaces the farm list with its filtered result.
	 */
	private List<Option> mListChildFactory = null;
	private List<Option> mListChildVariety = null;
	private List<Option> mListChildType = null;

	private String mContractID4WebInput = null;
	private String mFeederID4WebInput = null;
	private ContractInfo mContractInfo = null;

	/**
	 * Id-to-name maps that TaskInit builds from the variety and type lists. In unlinked mode,
	 * mMapVariety turns the contract's brand id into the displayed variety name.
	 */
	private Map<String, String> mMapVariety = null;
	private Map<String, String> mMapType = null;

	/* 其它 */
	private long lTimeInActivity = 0;
	/**
	 * TaskSubmit rejects any receipt date strictly earlier than this value. TaskInit reads it from
	 * MSystemSetting.C_MAP_LOCK_TIME under the key "30".
	 */
	private long lLockDate = 0;

	private TextLatout mLayoutChildStrain = null;
	private MConfigText mConfigChildStrain = null;
	private List<Option> mListStrain = null;

	private Option mOptionType = null;
	private Option mOptionStrain = null;
	/**
	 * Set from the "DGM-M-ZC" flag. When true, the search box replaces the farm drop-down and a
	 * farm can only be chosen through TaskSearch.
	 */
	private boolean mShowSelectChildFactory = false;
	private EditLatout mLayoutSelectChildFactory = null;
	private EditLatout layout_init_age = null;
	private EditText mEditSelectChildFactory = null;
	private ImageView mButtonSearch = null;
	/**
	 * Set from the "SM-BY-W" flag. When true, the initial-age row is hidden and the record's
	 * initage is left unset, yet TaskSubmit still requires a positive age in that field. The type
	 * default fills it in that case.
	 */
	private boolean isHideAge = false;
	/**
	 * Kanban (simple) mode flag taken from the permission map. When true, the strain row is hidden
	 * and strain is neither required nor written to the record.
	 */
	private  Boolean kanban=false;
	/**
	 * Set from the "APP-JM-BreedsIsSelect" flag. When true, the variety list is loaded per farm
	 * through TaskChildVariety. When false, the variety is fixed to the contract's brand id.
	 */
	private boolean isFactoryReleVariety = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout must be set before any findViewById below, otherwise every lookup returns
		// null.
		this.setContentView(R.layout.layout_activity_recv_child_from_factory_edit);
		
		/* 获取控件对象 */
		this.mImageViewLeft = (ImageView)this.findViewById(R.id.imageView_left);
		
		this.mTextViewCaption = (TextView)this.findViewById(R.id.textView_caption);
		
		// Each row view gets its own fresh MConfigText; TaskInit fills these configs and pushes
		// them to the rows after the data arrives.
		this.mLayoutDate = (TextLatout)this.findViewById(R.id.layout_date);this.mConfigDate = new MConfigText();
		this.mLayoutOddnum = (TextLatout)this.findViewById(R.id.layout_oddnum);this.mConfigOddnum = new MConfigText();
		this.mLayoutContract = (TextLatout)this.findViewById(R.id.layout_contract);this.mConfigContract = new MConfigText();
		this.mLayoutChildFactory = (TextLatout)this.findViewById(R.id.layout_child_factory);this.mConfigChildFactory = new MConfigText();
		this.mlayoutManualNumber = (LinearLayout)this.findViewById(R.id.layout_manual_number);
		this.mEditTextManualNumber = (EditText)this.findViewById(R.id.editText_manual_number);
		this.layout_init_age = (EditLatout)this.findViewById(R.id.layout_init_age); //isHideAge 时隐藏
		
		this.mLayoutSelectChildFactory = (EditLatout)this.findViewById(R.id.layout_select_child_factory);
	
		this.mEditSelectChildFactory = (EditText)this.findViewById(R.id.edittext_select_child_factory);
		this.mButtonSearch = (ImageView)this.findViewById(R.id.image_search);
		
		
		this.mLayoutChildStrain = (TextLatout)this.findViewById(R.id.layout_child_strain);
		this.mConfigChildStrain = new MConfigText();
		
		
		
		// Only a non-null permission value replaces the false default. This keeps kanban non-null
		// for the unboxing tests below and in TaskSubmit.
		if(NullUtil.isNotNull(Permission.C_MAP_PERMISSION.get("MainMenuKanbanHomePage")) ){
			kanban=Permission.C_MAP_PERMISSION.get("MainMenuKanbanHomePage");
		}
		
		// In kanban mode the strain row is hidden, which matches TaskSubmit skipping the strain
		// check and the strain fields.
		if(NullUtil.isNotNull(kanban) && kanban){
			this.mLayoutChildStrain.setVisibility(View.GONE);
		}else{
			this.mLayoutChildStrain.setVisibility(View.VISIBLE);
		}
		
		
		this.mLayoutChildVariety = (TextLatout)this.findViewById(R.id.layout_child_variety);
		this.mConfigChildVariety = new MConfigText();
		this.mLayoutChildType = (TextLatout)this.findViewById(R.id.layout_child_type);this.mConfigChildType = new MConfigText();
		
		this.mEditTextInitAge = (EditText)this.findViewById(R.id.editText_init_age);
		this.mEditTextNumber = (EditText)this.findViewById(R.id.editText_number);
		this.mEditTextWeightSum = (EditText)this.findViewById(R.id.editText_weight_sum);this.mEditTextWeightAv = (EditText)this.findViewById(R.id.editText_weight_av);
		this.mEditTextRemark = (EditText)this.findViewById(R.id.editText_remark);
		this.mGridViewPhoto = (NoScrollGridview)this.findViewById(R.id.gridView_photo);
		this.mButtonSubmit = (Button)this.findViewById(R.id.button_submit);
		
		/* 获取Business对象 */
		this.mBusiness = MBusinessManager.getInstance();
		
		/* 其它 */
		Intent intent = this.getIntent();
		// Either extra may be absent, which leaves the field null.
		this.mContractID4WebInput = intent.getStringExtra(C_PARAM_CONTRACT_ID_4_WEB);this.mFeederID4WebInput = intent.getStringExtra(C_PARAM_FEEDER_ID_4_WEB);
		// Falls back to 0 when the caller did not supply "timeincontractActivity".
		this.lTimeInActivity = intent.getLongExtra("timeincontractActivity", 0);
		
		/* 绑定服务 */
		Intent intentService = new Intent(this, MThreadPoolService.class);
		intentService.setAction("service.thread.pool");
		// Keeps mBinder in step with the connection. Clearing it on disconnect makes TaskSubmit
		// skip the photo-upload scheduling instead of calling a dead binder.
		this.mServiceConnection = new ServiceConnection() {
			
			@Override
			public void onServiceDisconnected(ComponentName name) {
				RecvChildFromFactoryAddActivity.this.mBinder = null;
			}
			
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				RecvChildFromFactoryAddActivity.this.mBinder = (MThreadPoolService.MBinder)service;
			}
		};
		// BIND_AUTO_CREATE starts the service if needed. Binding completes asynchronously, so
		// mBinder can still be null when the first submit runs.
		this.bindService(intentService, this.mServiceConnection, Context.BIND_AUTO_CREATE);
		
		/* 执行初始化异步操作 */
		new RecvChildFromFactoryAddActivity.TaskInit().execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Releases the binding made in onCreate; the connection field is nulled only afterwards,
		// because unbindService needs the same object.
		this.unbindService(this.mServiceConnection);
		// Drops the view, list and state references held by the activity.
		this.mLayoutChildStrain = null;this.mConfigChildStrain = null;this.mListStrain = null;
		this.mOptionType = null;this.mOptionStrain = null;
		this.mShowSelectChildFactory = false;
		this.mLayoutSelectChildFactory = null;
		this.mEditSelectChildFactory = null;
		this.mButtonSearch = null;
		this.mListPhoto1 = null;
		this.mFilePhoto = null;this.mAdapter4Photo = null;this.mTakePicture = true;
		this.mTextViewCaption = null;
		this.mEditTextRemark = null;this.mGridViewPhoto = null;this.mButtonSubmit = null;
		this.mImageViewLeft = null;
		
		this.mLayoutDate = null;this.mConfigDate = null;
		this.mLayoutOddnum = null;this.mConfigOddnum = null;
		this.mLayoutContract = null;this.mConfigContract = null;
		this.mLayoutChildFactory = null;this.mConfigChildFactory = null;
		this.mLayoutChildVariety = null;this.mConfigChildVariety = null;
		this.mLayoutChildType = null;this.mConfigChildType = null;
		this.mEditTextInitAge = null;this.mEditTextNumber = null;this.mEditTextWeightSum = null;this.mEditTextWeightAv = null;
		
		this.mBinder = null;this.mServiceConnection = null;
		this.mBusiness = null;
		
		this.mListChildFactory = null;
		this.mListChildVariety = null;
		this.mListChildType = null;
		
		this.mContractID4WebInput = null;this.mFeederID4WebInput = null;
		this.mContractInfo = null;
		
		this.mMapVariety = null;this.mMapType = null;
		this.lTimeInActivity = 0;this.lLockDate = 0;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only request code 6655, the code used for both camera and album in
		// OnItemClickListener4Photo, is handled here, and only when result data came back. A
		// cancelled picker usually returns null data.
		if ((requestCode == 6655) && (data != null)) {
			try {
				// fileList1 is cleared first, so only the files of this selection are passed on.
				this.fileList1.clear();
				// PictureSelector returns every chosen media item; each path is wrapped in a File
				// for processing.
				List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
				for (LocalMedia media : medias) {
					String path = media.getPath();
					this.fileList1.add(new File(path));
				}
				
				// BaseActivity's TaskPhoto gets the request code, the files, the grid adapter
				// created in TaskInit and the "child" tag, the same tag used with BuildPhotoName.
				new BaseActivity.TaskPhoto().execute(requestCode, this.fileList1, this.mAdapter4Photo, "child");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * TaskInit
	 * 
	 * 异步操作，初始化
	 * */
	private class TaskInit extends AsyncTask<Integer, Integer, Boolean> {

		/**
		 * Runs on the UI thread before the background load. It shows the waiting dialog, sets the
		 * caption and wires the back arrow. On failure it hides the dialog and cancels the task.
		 */
		@Override
		protected void onPreExecute() {
			try {
				RecvChildFromFactoryAddActivity.this.showWaitingDialog(false);
				RecvChildFromFactoryAddActivity.this.mTextViewCaption.setText("新增接苗单");				
				// The back arrow reports RESULT_OK whether or not anything was saved.
				RecvChildFromFactoryAddActivity.this.mImageViewLeft.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						RecvChildFromFactoryAddActivity.this.setResult(RESULT_OK);
						RecvChildFromFactoryAddActivity.this.finish();
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
				RecvChildFromFactoryAddActivity.this.hideWaitingDialog();
				this.cancel(true);
			}
		}

		/**
		 * Loads everything on a worker thread and writes it into activity fields that only
		 * onPostExecute reads. Any exception, including one from a single lookup, makes the whole
		 * initialisation report failure.
		 */
		@Override
		protected Boolean doInBackground(Integer... params) {
			boolean bResult = false;
			try {
				// Feature flags are read first; onPostExecute uses them to choose row visibility
				// and the farm input mode.
				RecvChildFromFactoryAddActivity.this.isManualNumber = RecvChildFromFactoryAddActivity.this.mBusiness.IsFunctionEnable("APP-PickupPiglet-ManualNumber");
				RecvChildFromFactoryAddActivity.this.isHideAge=RecvChildFromFactoryAddActivity.this.mBusiness.IsFunctionEnable("SM-BY-W");		
				// longValue() on a missing "30" entry throws, and the catch below turns that into
				// an initialisation failure.
				RecvChildFromFactoryAddActivity.this.lLockDate = MSystemSetting.C_MAP_LOCK_TIME.get("30").longValue();
				RecvChildFromFactoryAddActivity.this.mContractInfo = RecvChildFromFactoryAddActivity.this.mBusiness.Y_GetContract(RecvChildFromFactoryAddActivity.this.mContractID4WebInput);
				RecvChildFromFactoryAddActivity.this.mListStrain = RecvChildFromFactoryAddActivity.this.mBusiness.GetSystemCode("seeding_strain");
				RecvChildFromFactoryAddActivity.this.mListChildFactory = RecvChildFromFactoryAddActivity.this.mBusiness.Y_GetChildFactoryList();
				RecvChildFromFactoryAddActivity.this.mListChildFactory2 = RecvChildFromFactoryAddActivity.this.mBusiness.Y_GetChildFactoryList_ChildFactory();
				Log.i("mListChildFactory", "doInBackground: " + new Gson().toJson(mListChildFactory));
				Log.i("mListChildFactory2", "doInBackground: " + new Gson().toJson(mListChildFactory2));
				isFactoryReleVariety = RecvChildFromFactoryAddActivity.this.mBusiness.IsFunctionEnable("APP-JM-BreedsIsSelect");
				RecvChildFromFactoryAddActivity.this.mListChildVariety = RecvChildFromFactoryAddActivity.this.mBusiness.Y_GetVarietyList();
				// The maps are always created, even for null or empty lists, so later lookups
				// return null instead of throwing.
				RecvChildFromFactoryAddActivity.this.mMapVariety = new HashMap<String, String>();
				if ((RecvChildFromFactoryAddActivity.this.mListChildVariety != null) && (!RecvChildFromFactoryAddActivity.this.mListChildVariety.isEmpty())) {
					for (Option option : RecvChildFromFactoryAddActivity.this.mListChildVariety) {
						RecvChildFromFactoryAddActivity.this.mMapVariety.put(option.getId(), option.getName());
					}
				}
				
				RecvChildFromFactoryAddActivity.this.mListChildType = RecvChildFromFactoryAddActivity.this.mBusiness.Y_GetChildTypeList();
				RecvChildFromFactoryAddActivity.this.mMapType = new HashMap<String, String>();
				if ((RecvChildFromFactoryAddActivity.this.mListChildType != null) && (!RecvChildFromFactoryAddActivity.this.mListChildType.isEmpty())) {
					for (Option option : RecvChildFromFactoryAddActivity.this.mListChildType) {
						RecvChildFromFactoryAddActivity.this.mMapType.put(option.getId(), option.getName());
					}
				}
				
				// Decides the farm input mode: search box when true, drop-down when false.
				RecvChildFromFactoryAddActivity.this.mShowSelectChildFactory = RecvChildFromFactoryAddActivity.this.mBusiness.IsFunctionEnable("DGM-M-ZC");	
				
				bResult = true;
			} catch (Exception e) {
				e.printStackTrace();
				bResult = false;
			}
			
			return bResult;
		}

		/**
		 * On failure it only shows the "初始化失败" toast and returns. The rows, watchers, photo grid
		 * and submit button are then left unwired, so nothing can be submitted. The finally block
		 * still hides the waiting dialog.
		 */
		@Override
		protected void onPostExecute(Boolean result) {
			try {
				if ((result == null) || (!result.booleanValue())) {
					Toast.makeText(RecvChildFromFactoryAddActivity.this, "初始化失败", Toast.LENGTH_LONG).show();
					return;
				}
				
				/* 初始化 日期 */
				Long lDate = MTimeManager.getCurrentTime(RecvChildFromFactoryAddActivity.this);
				// The date row uses image id 1, takes focus and starts at the current time from
				// MTimeManager. TaskSubmit later reads the chosen date back from this row's tag as
				// a Long.
				RecvChildFromFactoryAddActivity.this.mConfigDate.setImageID(1);RecvChildFromFactoryAddActivity.this.mConfigDate.setFocus(true);
				RecvChildFromFactoryAddActivity.this.mConfigDate.setView(0, lDate.longValue());
				RecvChildFromFactoryAddActivity.this.mLayoutDate.setConfig(RecvChildFromFactoryAddActivity.this.mConfigDate);
								
				// The odd-number row gets an empty config and is hidden.
				RecvChildFromFactoryAddActivity.this.mLayoutOddnum.setConfig(RecvChildFromFactoryAddActivity.this.mConfigOddnum);RecvChildFromFactoryAddActivity.this.mLayoutOddnum.setVisibility(View.GONE);
				
				/* 初始化 编号 */
				RecvChildFromFactoryAddActivity.this.mConfigContract.setView(RecvChildFromFactoryAddActivity.this.mContractInfo.getBatchCode());
				RecvChildFromFactoryAddActivity.this.mLayoutContract.setConfig(RecvChildFromFactoryAddActivity.this.mConfigContract);
				// Shows the manual number row only when the manual-number flag is on.
				if(RecvChildFromFactoryAddActivity.this.isManualNumber) mlayoutManualNumber.setVisibility(View.VISIBLE); else mlayoutManualNumber.setVisibility(View.GONE);
				
				/* 初始化 种猪场 */
				if(RecvChildFromFactoryAddActivity.this.mShowSelectChildFactory){
					// Search mode: mOptionFactory stays null until a TaskSearch result is
					// confirmed, so the farm check in TaskSubmit forces a search first.
					RecvChildFromFactoryAddActivity.this.mLayoutChildFactory.setVisibility(View.GONE);
					RecvChildFromFactoryAddActivity.this.mLayoutSelectChildFactory.setVisibility(View.VISIBLE);
				}else{
					// Drop-down mode: the farm list feeds the row's choices, image id 2 marks it
					// selectable, and the callback records each pick.
					RecvChildFromFactoryAddActivity.this.mLayoutChildFactory.setVisibility(View.VISIBLE);
					RecvChildFromFactoryAddActivity.this.mLayoutSelectChildFactory.setVisibility(View.GONE);
					RecvChildFromFactoryAddActivity.this.mConfigChildFactory.setmListData(RecvChildFromFactoryAddActivity.this.mListChildFactory);
					// Image id 2 is used for every selectable list here (farm, strain, type,
					// linked variety), 0 for the fixed contract variety and 1 for the date.
					RecvChildFromFactoryAddActivity.this.mConfigChildFactory.setImageID(2);RecvChildFromFactoryAddActivity.this.mConfigChildFactory.setCallback(new TextLatout.Callback() {
						
						@Override
						public void callback(Option option) {
							// Each pick replaces the stored farm and, in linked mode, reloads the
							// varieties for the new farm's id.
							RecvChildFromFactoryAddActivity.this.mOptionFactory = option;
							if(RecvChildFromFactoryAddActivity.this.isFactoryReleVariety){
								new TaskChildVariety().execute();
							}

						}
					});
					RecvChildFromFactoryAddActivity.this.mLayoutChildFactory.setConfig(RecvChildFromFactoryAddActivity.this.mConfigChildFactory);
					// Defaults to the first farm so a user who never opens the list still submits
					// a farm. For the list [A, B], A is stored and, in linked mode,
					// TaskChildVariety immediately queries A's id.
					if ((RecvChildFromFactoryAddActivity.this.mListChildFactory != null) && (!RecvChildFromFactoryAddActivity.this.mListChildFactory.isEmpty())) {
						RecvChildFromFactoryAddActivity.this.mOptionFactory = RecvChildFromFactoryAddActivity.this.mListChildFactory.get(0);
						if(RecvChildFromFactoryAddActivity.this.isFactoryReleVariety){
							new TaskChildVariety().execute();
						}
					}
				}
				// The search button is wired in both modes, but its box is only visible in search
				// mode.
				mButtonSearch.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						new TaskSearch().execute();
					}
				});
				
				/* 初始化 品系，默认选第一条 */
				RecvChildFromFactoryAddActivity.this.mConfigChildStrain.setmListData(RecvChildFromFactoryAddActivity.this.mListStrain);
				RecvChildFromFactoryAddActivity.this.mConfigChildStrain.setImageID(2);
				RecvChildFromFactoryAddActivity.this.mConfigChildStrain.setCallback(new TextLatout.Callback() {
					
					@Override
					public void callback(Option option) {
						RecvChildFromFactoryAddActivity.this.mOptionStrain = option;
					}
				});	
				RecvChildFromFactoryAddActivity.this.mLayoutChildStrain.setConfig(RecvChildFromFactoryAddActivity.this.mConfigChildStrain);
				// Strain defaults to the first entry in the same way. In kanban mode it is still
				// set but ignored by TaskSubmit.
				if(RecvChildFromFactoryAddActivity.this.mListStrain != null && !RecvChildFromFactoryAddActivity.this.mListStrain.isEmpty()) {
					RecvChildFromFactoryAddActivity.this.mOptionStrain=RecvChildFromFactoryAddActivity.this.mListStrain.get(0);
				}
				
				// Unlinked mode: the variety is fixed to the contract's brand id, and its name
				// comes from mMapVariety, which gives null for an unknown id. No option list is
				// attached, and image id 0 is used.
				if (!RecvChildFromFactoryAddActivity.this.isFactoryReleVariety) {
					String strVarietyID = RecvChildFromFactoryAddActivity.this.mContractInfo.getBrandid();
					String strVarietyName = RecvChildFromFactoryAddActivity.this.mMapVariety.get(strVarietyID);
					RecvChildFromFactoryAddActivity.this.mConfigChildVariety.setView(strVarietyID, strVarietyName);
					RecvChildFromFactoryAddActivity.this.mConfigChildVariety.setImageID(0);
					RecvChildFromFactoryAddActivity.this.mLayoutChildVariety.setConfig(RecvChildFromFactoryAddActivity.this.mConfigChildVariety);
				}
				
				/* 初始化 类型 */
				RecvChildFromFactoryAddActivity.this.mConfigChildType.setmListData(RecvChildFromFactoryAddActivity.this.mListChildType);
				RecvChildFromFactoryAddActivity.this.mConfigChildType.setImageID(2);
				// Choosing a type overwrites the initial-age field with GetChildInitAge for that
				// type's id, replacing anything typed by hand.
				RecvChildFromFactoryAddActivity.this.mConfigChildType.setCallback(new TextLatout.Callback() {
					@Override
					public void callback(Option option) {
						RecvChildFromFactoryAddActivity.this.mOptionType = option;
						int iInitAge = RecvChildFromFactoryAddActivity.this.mBusiness.GetChildInitAge(RecvChildFromFactoryAddActivity.this.mOptionType.getId());
						RecvChildFromFactoryAddActivity.this.mEditTextInitAge.setText(Integer.toString(iInitAge));
					}
				});
				RecvChildFromFactoryAddActivity.this.mLayoutChildType.setConfig(RecvChildFromFactoryAddActivity.this.mConfigChildType);
				// Defaults to the first type and fills its initial age, so the age field is
				// non-empty from the start whenever types exist.
				if ((RecvChildFromFactoryAddActivity.this.mListChildType != null) && (!RecvChildFromFactoryAddActivity.this.mListChildType.isEmpty())) {
					RecvChildFromFactoryAddActivity.this.mOptionType = RecvChildFromFactoryAddActivity.this.mListChildType.get(0);
					int iInitAge = RecvChildFromFactoryAddActivity.this.mBusiness.GetChildInitAge(RecvChildFromFactoryAddActivity.this.mOptionType.getId());
					RecvChildFromFactoryAddActivity.this.mEditTextInitAge.setText(Integer.toString(iInitAge));
				}

				//初始化 初始月龄

				if (RecvChildFromFactoryAddActivity.this.isHideAge) {
					// Hidden when isHideAge is set; the field behind it still holds the type
					// default, which lets TaskSubmit's age check pass.
					RecvChildFromFactoryAddActivity.this.layout_init_age.setVisibility(View.GONE);
				} else {
					RecvChildFromFactoryAddActivity.this.layout_init_age.setVisibility(View.VISIBLE);
				}
				/* 初始化 数量 */
				RecvChildFromFactoryAddActivity.this.mEditTextNumber.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						// Average = total weight / count via Arith.div, shown with two decimals.
						// For a count of "40" and a total of "850" it shows 21.25. An empty or
						// zero count gives 0.00, and parse errors are printed while the old text
						// stays.
						try {
							String strNumber = s.toString();
							int iNumber = 0;
							if ((strNumber != null) && (!strNumber.isEmpty())) {
								iNumber = RecvChildFromFactoryAddActivity.this.mBusiness.PaseInt(strNumber);
							}
							
							/* 计算平均重量 */
							String strWeightSum = RecvChildFromFactoryAddActivity.this.mEditTextWeightSum.getText().toString();
							double dWeightSum = 0;
							if ((strWeightSum != null) && (!strWeightSum.isEmpty())) {
								dWeightSum = Arith.parseD(strWeightSum);
							}
							
							double dWeightAv = 0;
							// Dividing only when the count is non-zero avoids a division by zero
							// while the count field is being typed.
							if (iNumber != 0) dWeightAv = Arith.div(dWeightSum, (double)iNumber);
							RecvChildFromFactoryAddActivity.this.mEditTextWeightAv.setText(String.format("%.02f", dWeightAv));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				
				/* 初始化 总重量 */
				RecvChildFromFactoryAddActivity.this.mEditTextWeightSum.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						// Mirror of the count watcher with the roles swapped: the count is read
						// from its field and the total from this edit. A total of "100.5" over a
						// count of "3" shows 33.50.
						try {
							String strNumber = RecvChildFromFactoryAddActivity.this.mEditTextNumber.getText().toString();
							int iNumber = 0;
							if ((strNumber != null) && (!strNumber.isEmpty())) {
								iNumber = RecvChildFromFactoryAddActivity.this.mBusiness.PaseInt(strNumber);
							}
							
							/* 计算平均重量 */
							String strWeightSum = s.toString();
							double dWeightSum = 0;
							if ((strWeightSum != null) && (!strWeightSum.isEmpty())) {
								dWeightSum = Arith.parseD(strWeightSum);
							}
							
							double dWeightAv = 0;
							if (iNumber != 0) dWeightAv = Arith.div(dWeightSum, (double)iNumber);
							RecvChildFromFactoryAddActivity.this.mEditTextWeightAv.setText(String.format("%.02f", dWeightAv));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				
				/* 初始化 平均重量 */
				RecvChildFromFactoryAddActivity.this.mEditTextWeightAv.setEnabled(false);
				
				/* 初始化 相片 */
				List<PictureInfo> listObject = new ArrayList<PictureInfo>();
				// mListPhoto1 is created on first use; otherwise existing photos are copied into
				// the display list.
				if (RecvChildFromFactoryAddActivity.this.mListPhoto1 == null) {
					RecvChildFromFactoryAddActivity.this.mListPhoto1 = new ArrayList<PictureInfo>();
				} else {
					listObject.addAll(RecvChildFromFactoryAddActivity.this.mListPhoto1);
				}
				// The trailing empty PictureInfo is the "add photo" cell. Each refresh here
				// rebuilds the display list as the photos plus this one placeholder, and
				// OnItemClickListener4Photo treats the last position as that cell.
				listObject.add(new PictureInfo());
				
				// This adapter is the one onActivityResult hands to TaskPhoto, so it must exist
				// before any photo result arrives.
				RecvChildFromFactoryAddActivity.this.mAdapter4Photo = new Adapter4PhotoAdd(RecvChildFromFactoryAddActivity.this);
				RecvChildFromFactoryAddActivity.this.mAdapter4Photo.setData(listObject);
				RecvChildFromFactoryAddActivity.this.mGridViewPhoto.setAdapter(RecvChildFromFactoryAddActivity.this.mAdapter4Photo);RecvChildFromFactoryAddActivity.this.mGridViewPhoto.setOnItemClickListener(new RecvChildFromFactoryAddActivity.OnItemClickListener4Photo());
				
				/* 初始化 提交按钮 */
				RecvChildFromFactoryAddActivity.this.mButtonSubmit.setOnClickListener(new View.OnClickListener() {					 
					@Override
					public void onClick(View v) {
						// Ignores taps while a confirmation dialog is already open.
						if (RecvChildFromFactoryAddActivity.this.mBuilder != null) return;
						
						RecvChildFromFactoryAddActivity.this.mBuilder = new AlertDialog.Builder(RecvChildFromFactoryAddActivity.this.mBaseContext);
						// The dialog is not cancelable, so one of its two buttons always runs and
						// resets mBuilder. A back-key dismissal would otherwise leave mBuilder set
						// and block every later submit.
						RecvChildFromFactoryAddActivity.this.mBuilder.setTitle(RecvChildFromFactoryAddActivity.this.getString(R.string.static_remind)).setMessage(RecvChildFromFactoryAddActivity.this.getString(R.string.static_remind_save_info)).setPositiveButton(RecvChildFromFactoryAddActivity.this.getString(R.string.static_yes), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Reset before starting TaskSubmit, so the user can try again
								// after a validation failure.
								RecvChildFromFactoryAddActivity.this.mBuilder = null;
								new RecvChildFromFactoryAddActivity.TaskSubmit().execute();
							}
						}).setNegativeButton(RecvChildFromFactoryAddActivity.this.getString(R.string.static_no), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								RecvChildFromFactoryAddActivity.this.mBuilder = null;
							}
						}).setCancelable(false).create().show();
					}					
				});
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Runs on every path, including the early failure return, so the waiting dialog
				// from onPreExecute is always closed.
				RecvChildFromFactoryAddActivity.this.hideWaitingDialog();
			}
		}

	}
	
	/**
	 * TaskDealPhoto
	 * 
	 * 异步操作，处理相片
	 * */
	private class TaskDealPhoto extends AsyncTask<Object, Integer, File> {

		/**
		 * -1 until doInBackground reads params[0]. 6655 means append to the photo list; any other
		 * value is used as the index of the photo to replace.
		 */
		private int mRequestCode = -1;

		private String strPictureName;
		@Override
		protected void onPreExecute() {
			RecvChildFromFactoryAddActivity.this.showWaitingDialog(false);
		}

		/**
		 * Expects params[0] as an Integer request code and params[1] as the source File. It builds
		 * a named photo from that file and returns null on any error.
		 */
		@Override
		protected File doInBackground(Object... params) {
			File file = null;
			File fileInput = null;
			try {
				mRequestCode = (Integer)params[0];
				fileInput = (File)params[1];
				strPictureName = RecvChildFromFactoryAddActivity.this.mBusiness.BuildPhotoName("child");
				file = RecvChildFromFactoryAddActivity.this.mBusiness.BuildPhoto(strPictureName, fileInput);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The source file is deleted whether or not BuildPhoto succeeded, because it is
				// only a temporary capture.
				if ((fileInput != null) && (fileInput.isFile()) && (fileInput.exists())) {
					fileInput.delete();
				}
			}
			
			return file;
		}

		@Override
		protected void onPostExecute(File file) {
			try {
				RecvChildFromFactoryAddActivity.this.hideWaitingDialog();
				
				// A null result or missing user info throws into the catch, leaving the photo list
				// and grid unchanged.
				if (file == null) throw new Exception("param file is invalie");
				
				UserInfo userInfo = RecvChildFromFactoryAddActivity.this.mBusiness.GetUserInfo();
				if (userInfo == null) throw new Exception("user info is invalid");
				// Only the stored name has ".123", the suffix of the temporary files made in
				// OnItemClickListener4Photo, swapped for ".jpg"; the path keeps whatever
				// BuildPhoto produced.
				strPictureName = strPictureName.replace(".123", ".jpg");
				String strFile = file.getAbsolutePath();
				
				PictureInfo photoInfo = new PictureInfo();
				photoInfo.setUserID4App(userInfo.getUserID4App());
				photoInfo.setName(strPictureName);
				photoInfo.setPath(strFile);
				
				// Code 6655 adds a new photo at the end; any other code replaces the photo at that
				// index.
				if (mRequestCode == 6655) {
					RecvChildFromFactoryAddActivity.this.mListPhoto1.add(photoInfo);
				} else {
					RecvChildFromFactoryAddActivity.this.mListPhoto1.set(mRequestCode, photoInfo);
				}
				
				// The grid is refreshed with the photos plus the trailing placeholder cell.
				List<PictureInfo> listObject = new ArrayList<PictureInfo>();
				PictureInfo photo = new PictureInfo();
				
				if (RecvChildFromFactoryAddActivity.this.mListPhoto1 != null) {
					listObject.addAll(RecvChildFromFactoryAddActivity.this.mListPhoto1);
				}
				listObject.add(photo);
				
				/* 刷新列表 */
				RecvChildFromFactoryAddActivity.this.mAdapter4Photo.setData(listObject);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	
	
	/**
	 * TaskSubmit
	 * 
	 * 异步操作，提交登记
	 * */
	private class TaskSubmit extends AsyncTask<Integer, Integer, Boolean> {

		/**
		 * Built at the end of onPreExecute; it stays null when validation stopped early, and
		 * doInBackground treats null as failure.
		 */
		private RecvChildTotal4Factory_Y total;
		private String strManualNumber;

		/**
		 * Validates the fields on the UI thread in a fixed order. The first failure shows a toast,
		 * often focuses the field and throws an empty Exception, so the catch cancels the task.
		 * The waiting dialog is shown only after every check passes.
		 */
		@Override
		protected void onPreExecute() {
			try {
				/* 获取日期 */
				Object hisdate = RecvChildFromFactoryAddActivity.this.mLayoutDate.getTag();
				if (hisdate == null) {
					Toast.makeText(RecvChildFromFactoryAddActivity.this, RecvChildFromFactoryAddActivity.this.getString(R.string.static_input_data), Toast.LENGTH_SHORT).show();
					RecvChildFromFactoryAddActivity.this.mLayoutDate.requestFocus();
					throw new Exception("");
				}
				
				/* 获取日期 */
				long longHisdate = (Long)hisdate;
				
				/* 判断是否有明天数据 */
				boolean tom = RecvChildFromFactoryAddActivity.this.mBusiness.GetTomorrowData(longHisdate, MTimeManager.getCurrentTime(RecvChildFromFactoryAddActivity.this));
				// The form is refused when GetTomorrowData returns false for the chosen date
				// against the current time.
				if (!tom) {
					Toast.makeText(RecvChildFromFactoryAddActivity.this, RecvChildFromFactoryAddActivity.this.getString(R.string.static_remind_data_no_tomorrow), Toast.LENGTH_SHORT).show();
					RecvChildFromFactoryAddActivity.this.mLayoutDate.requestFocus();
					throw new Exception("");	
				}
				
				/* 锁定日期提醒 */
				if (longHisdate < RecvChildFromFactoryAddActivity.this.lLockDate) {		
					// Only dates strictly earlier than the lock time are refused, so a date equal
					// to lLockDate passes. The toast shows the lock date as yyyy-MM-dd.
					Toast.makeText(RecvChildFromFactoryAddActivity.this.mBaseContext, RecvChildFromFactoryAddActivity.this.mBusiness.DateLong2String("yyyy-MM-dd", RecvChildFromFactoryAddActivity.this.lLockDate)+"之前已结转,无法进行操作", Toast.LENGTH_SHORT).show();
					throw new Exception("");
				}
				
				/* 获取 种猪场 */
				if (RecvChildFromFactoryAddActivity.this.mOptionFactory == null) {
					// In search mode this also fires when a search was cancelled, because
					// TaskSearch clears the farm first.
					Toast.makeText(RecvChildFromFactoryAddActivity.this, "请选择种猪场", Toast.LENGTH_SHORT).show();
					RecvChildFromFactoryAddActivity.this.mLayoutChildFactory.requestFocus();
					throw new Exception("");
				}

				// Strain is required only when kanban is null or false, matching the row that
				// onCreate shows.
				if((!NullUtil.isNotNull(RecvChildFromFactoryAddActivity.this.kanban) || !RecvChildFromFactoryAddActivity.this.kanban)  /*简易版没有品系*/
							&&RecvChildFromFactoryAddActivity.this.mOptionStrain==null){
					Toast.makeText(RecvChildFromFactoryAddActivity.this, "请选择猪苗品系", Toast.LENGTH_SHORT).show();
					throw new Exception("");
				}
				
				/* 获取品种 */
				Object varietyObj = RecvChildFromFactoryAddActivity.this.mLayoutChildVariety.getTag();
				// The variety row's tag is read as an Option. A null tag only moves the focus,
				// without a toast. In linked mode with several varieties, the "请选择" placeholder
				// has no id, so the next check rejects it until a real variety is picked.
				if (varietyObj == null) {
					RecvChildFromFactoryAddActivity.this.mLayoutChildVariety.requestFocus();
					throw new Exception("");
				}
				Option objectVariety = (Option)varietyObj;
				// Rejects an Option whose id is null or empty by NullUtil's rule, such as the
				// placeholder or blank entries from TaskChildVariety.
				if (NullUtil.isNull(objectVariety.getId())) {
					Toast.makeText(RecvChildFromFactoryAddActivity.this, "请选择猪苗品种", Toast.LENGTH_SHORT).show();
					throw new Exception("");
				}
				
				/* 获取 类型 */
				if (RecvChildFromFactoryAddActivity.this.mOptionType == null) {
					Toast.makeText(RecvChildFromFactoryAddActivity.this, "请选择猪苗类型", Toast.LENGTH_SHORT).show();
					RecvChildFromFactoryAddActivity.this.mLayoutChildType.requestFocus();
					throw new Exception("");
				}
				
				/* 获取 初始月龄 */
				String strInitAge = RecvChildFromFactoryAddActivity.this.mEditTextInitAge.getText().toString();
				// The age must be non-empty and above 0 even when its row is hidden. The type
				// default normally satisfies this.
				if ((strInitAge == null) || (strInitAge.isEmpty())) {
					Toast.makeText(RecvChildFromFactoryAddActivity.this, RecvChildFromFactoryAddActivity.this.getString(R.string.recv_4_please_input_age), Toast.LENGTH_SHORT).show();
					RecvChildFromFactoryAddActivity.this.mEditTextInitAge.requestFocus();
					throw new Exception("");
				}
				int initAge = RecvChildFromFactoryAddActivity.this.mBusiness.PaseInt(strInitAge);
				// A parsed age of 0 or less, for example "0", is refused with the init-age error
				// string.
				if (initAge <= 0) {
					Toast.makeText(RecvChildFromFactoryAddActivity.this, RecvChildFromFactoryAddActivity.this.getString(R.string.recv_child_factory_init_age_error), Toast.LENGTH_SHORT).show();
					RecvChildFromFactoryAddActivity.this.mEditTextInitAge.requestFocus();
					throw new Exception("");
				}
				
				/* 获取 数量 */
				String strNumber = RecvChildFromFactoryAddActivity.this.mEditTextNumber.getText().toString();
				// The count must be present and above 0; "0" fails the second check.
				if ((strNumber == null) || (strNumber.isEmpty())) {
					Toast.makeText(RecvChildFromFactoryAddActivity.this, "请输入采购数量", Toast.LENGTH_SHORT).show();
					RecvChildFromFactoryAddActivity.this.mEditTextNumber.requestFocus();
					throw new Exception("");
				}
				int number = RecvChildFromFactoryAddActivity.this.mBusiness.PaseInt(strNumber);
				// PaseInt's result must be positive, so 0 and negative counts stop the submit.
				if (number <= 0) {
					Toast.makeText(RecvChildFromFactoryAddActivity.this, "采购数量不能为 0 ", Toast.LENGTH_SHORT).show();
					RecvChildFromFactoryAddActivity.this.mEditTextNumber.requestFocus();
					throw new Exception("");
				}
				
				/* 获取 总重量 */
				String strWeightSum = RecvChildFromFactoryAddActivity.this.mEditTextWeightSum.getText().toString();
				// The total weight must be present and above 0.00.
				if ((strWeightSum == null) || (strWeightSum.isEmpty())) {
					Toast.makeText(RecvChildFromFactoryAddActivity.this, "请输入猪苗总重量", Toast.LENGTH_SHORT).show();
					RecvChildFromFactoryAddActivity.this.mEditTextWeightSum.requestFocus();
					throw new Exception("");
				}
				double weightSum = Arith.parseD(strWeightSum);
				// Any total that parses to 0.00 or less, such as "0", is refused.
				if (weightSum <= 0.00d) {
					Toast.makeText(RecvChildFromFactoryAddActivity.this, "猪苗总重量不能为 0 ", Toast.LENGTH_SHORT).show();
					RecvChildFromFactoryAddActivity.this.mEditTextWeightSum.requestFocus();
					throw new Exception("");
				}
				
				/* 获取  平均重量*/
				String strWeightAv = RecvChildFromFactoryAddActivity.this.mEditTextWeightAv.getText().toString();
				// The average field is filled by the watchers; the record receives this displayed
				// text, for example "21.25", not a value recomputed here.
				if ((strWeightAv == null) || (strWeightAv.isEmpty())) {
					throw new Exception("");
				}
				double weightAv = Arith.parseD(strWeightAv);
				/* 获取 备注 */
				String strRemark = RecvChildFromFactoryAddActivity.this.mEditTextRemark.getText().toString();
				
				/* 获取 照片列表 */
				if ((RecvChildFromFactoryAddActivity.this.mListPhoto1 == null) || (RecvChildFromFactoryAddActivity.this.mListPhoto1.isEmpty())) {
					// At least one photo is required.
					Toast.makeText(RecvChildFromFactoryAddActivity.this, "请上传照片", Toast.LENGTH_SHORT).show();
					throw new Exception("");
				}

				/*自定义单号*/

				strManualNumber = RecvChildFromFactoryAddActivity.this.mEditTextManualNumber.getText().toString();
				
				/* 构造 RecvChildRecord4Factory_Y 对象 */
				RecvChildRecord4Factory_Y record = new RecvChildRecord4Factory_Y();
				// A null user here raises an exception that the catch turns into a cancelled
				// submit.
				UserInfo userInfo = RecvChildFromFactoryAddActivity.this.mBusiness.GetUserInfo();
				String userid4app = String.valueOf(userInfo.getUserID4App());

				record.setManualNumber(strManualNumber);
				
				// Contract fields (batch code, contract id, farmer) come from mContractInfo loaded
				// in TaskInit; the variety Option from the row tag fills the brand fields.
				record.setAnimal(RecvChildFromFactoryAddActivity.this.mBusiness.GetCurrentAnimalType());
				record.setAverageweight(strWeightAv);
				record.setBatchcode(RecvChildFromFactoryAddActivity.this.mContractInfo.getBatchCode());
				record.setBrandid(objectVariety.getId());
				record.setBrandname(objectVariety.getName());
				record.setContractid(RecvChildFromFactoryAddActivity.this.mContractInfo.getId());
				record.setCreatedAt(MTimeManager.getCurrentTime(RecvChildFromFactoryAddActivity.this));
				record.setCreatedBy(userInfo.getUserID());
				// Always true at this point, because the farm check above has already passed.
				if (RecvChildFromFactoryAddActivity.this.mOptionFactory != null) {
					record.setFactoryid(RecvChildFromFactoryAddActivity.this.mOptionFactory.getId());
					record.setFactoryname(RecvChildFromFactoryAddActivity.this.mOptionFactory.getName());
				}
				record.setFarmerid(RecvChildFromFactoryAddActivity.this.mContractInfo.getFarmerid());
				record.setFarmername(RecvChildFromFactoryAddActivity.this.mContractInfo.getFarmerName());
				// A fresh record id comes from the business layer on every submit.
				record.setId(RecvChildFromFactoryAddActivity.this.mBusiness.BuildRecvChild4Factory4Web());
				// The initial age is written only when its row is visible.
				if (!isHideAge) {
					record.setInitage(initAge);
				}
				
				// The new-record marker is stored as the string "true", not as a boolean.
				record.setNewRecord("true");
				record.setPicktime(longHisdate);
				record.setRemark(strRemark);
				record.setSendnumber(number);
				record.setTotalweight(strWeightSum);
				record.setUserid(userInfo.getUserID());
				record.setUserID4App(userInfo.getUserID4App());
				record.setUsername(userInfo.getUserName());
				// Copies supplier id and name from the matching mListChildFactory2 entry, because
				// a farm's id and its supplier id can differ. With no match, the supplier fields
				// stay unset.
				for(int i = 0; i < mListChildFactory2.size(); i++){  //按 id 找到种猪场对应的 suplierid
					if(mListChildFactory2.get(i).getId().equals(mOptionFactory.getId())){
						record.setSuplierid(mListChildFactory2.get(i).getSuplierid());
						record.setSuplier(mListChildFactory2.get(i).getSuplier());
					}
				}
				// The user's department id is used as the company id.
				record.setCompanyid(userInfo.getDepartmentID());
				// The piglet type is stored in the variety fields, while the chosen variety goes
				// into the brand fields.
				if (RecvChildFromFactoryAddActivity.this.mOptionType != null) {
					record.setVarietyid(RecvChildFromFactoryAddActivity.this.mOptionType.getId());
					record.setVarietyname(RecvChildFromFactoryAddActivity.this.mOptionType.getName());
				}

				// Strain fields are filled only outside kanban mode and only when a strain was
				// chosen.
				if((!NullUtil.isNotNull(RecvChildFromFactoryAddActivity.this.kanban) || !RecvChildFromFactoryAddActivity.this.kanban)  /*简易版没有品系*/
						&&RecvChildFromFactoryAddActivity.this.mOptionStrain!=null){
					record.setStrainid(RecvChildFromFactoryAddActivity.this.mOptionStrain.getId());
					record.setStrainname(RecvChildFromFactoryAddActivity.this.mOptionStrain.getName());
				}
				
				/* 构造 RecvChildTotal4Factory_Y 对象 */
				total = new RecvChildTotal4Factory_Y();
				// The record and the photo list are sent together as one unit.
				total.setRecord(record);
				total.setListPhoto(RecvChildFromFactoryAddActivity.this.mListPhoto1);
				
				/* 显示对话框 */
				RecvChildFromFactoryAddActivity.this.showWaitingDialog(false);
			} catch (Exception e) {			
				e.printStackTrace();
				// Cancelling stops the submission; the waiting dialog has not been shown yet on
				// any failure path.
				this.cancel(true);
			}
		}

		/**
		 * Uploads first and stores the returned check number on the record. A non-empty check
		 * number counts as success, and only then is the record saved locally. In that case the
		 * photo upload is scheduled whether or not the local save succeeded.
		 */
		@Override
		protected Boolean doInBackground(Integer... params) {
			boolean bResult = false;

			try {
				if (total == null) throw new Exception("");
				String strCheckNum = RecvChildFromFactoryAddActivity.this.mBusiness.Y_UploadRecvChildRecord4Factory(total);
				// The check number is set before Y_AddRecvChildRecord4Factory, so the locally
				// saved record carries it.
				total.getRecord().setChecknum(strCheckNum);
				
				// A null check number throws here and the catch returns false.
				bResult = !strCheckNum.isEmpty();
				if (bResult) {
					bResult = RecvChildFromFactoryAddActivity.this.mBusiness.Y_AddRecvChildRecord4Factory(total);
					
					/* 提交数据后，再上传相片，通过服务异步上传 */
					if (RecvChildFromFactoryAddActivity.this.mBinder != null) {
						// Runs UploadPicture on the service's thread pool, outside this task, so
						// finishing the activity does not wait for the photo upload.
						RecvChildFromFactoryAddActivity.this.mBinder.execute(new Runnable() {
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

			return bResult;
		}

		/**
		 * Success shows a toast, sets RESULT_OK and finishes. Failure shows a toast and keeps the
		 * form for another try. The finally block hides the waiting dialog either way.
		 */
		@Override
		protected void onPostExecute(Boolean result) {
			try {
				

				if ((result != null) && (result.booleanValue() == true)) {
					Toast.makeText(RecvChildFromFactoryAddActivity.this, RecvChildFromFactoryAddActivity.this.getString(R.string.recv_child_factory_newadd_success), Toast.LENGTH_SHORT).show();
					
					RecvChildFromFactoryAddActivity.this.setResult(RESULT_OK);
					RecvChildFromFactoryAddActivity.this.finish();
				} else {
					Toast.makeText(RecvChildFromFactoryAddActivity.this, RecvChildFromFactoryAddActivity.this.getString(R.string.recv_child_factory_newadd_fail), Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				RecvChildFromFactoryAddActivity.this.hideWaitingDialog();
			}
		}
	}
	
	
	/**
	 * TaskChildVariety
	 * 
	 * 按种猪场联动品种
	 * */
	private class TaskChildVariety extends AsyncTask<Void, Integer, Boolean> {

		/**
		 * Filled in doInBackground; onPostExecute reads it only when the result is true.
		 */
		private  HttpResultChildVariety httpResultChildVariety;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				RecvChildFromFactoryAddActivity.this.showWaitingDialog(false);
			} catch (Exception e) {
				e.printStackTrace();
				this.cancel(true);
				RecvChildFromFactoryAddActivity.this.hideWaitingDialog();
			}
		}

		/**
		 * Queries the varieties for mOptionFactory's id. A null farm or any error leaves the
		 * result null, which counts as failure, as does a response whose isResult is false.
		 */
		@Override
		protected Boolean doInBackground(Void... params) {
			
			try {
				httpResultChildVariety= RecvChildFromFactoryAddActivity.this.mBusiness.getChildVariety(RecvChildFromFactoryAddActivity.this.mOptionFactory.getId());
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return httpResultChildVariety != null && httpResultChildVariety.isResult();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			try {
				if ((result != null) && (result.booleanValue() == true)) {
					// Each returned item becomes an Option with brandname as name and brandid as
					// id.
					List<HttpResultChildVariety.DataBean> data=httpResultChildVariety.getData();
					if(NullUtil.isNotNull(data)){
						List<Option> option2 = new ArrayList<>();
						for (int i = 0; i < data.size(); i++) {
							Option op=new Option();
							op.setName(data.get(i).getBrandname());
							op.setId(data.get(i).getBrandid());
							option2.add(op);
						}
						// Exactly one variety is preselected. Any other count, including zero,
						// shows a "请选择" placeholder without an id, which TaskSubmit rejects until
						// a real choice is made.
						if(option2.size()==1){
							Option k1= option2.get(0);
							RecvChildFromFactoryAddActivity.this.mConfigChildVariety.setView(k1);
							RecvChildFromFactoryAddActivity.this.mConfigChildVariety.setmListData(option2);
							RecvChildFromFactoryAddActivity.this.mConfigChildVariety.setImageID(2);
							RecvChildFromFactoryAddActivity.this.mLayoutChildVariety.setConfig(RecvChildFromFactoryAddActivity.this.mConfigChildVariety);
						}else{
							Option k1=new Option();
							k1.setName("请选择");
							RecvChildFromFactoryAddActivity.this.mConfigChildVariety.setView(k1);
							RecvChildFromFactoryAddActivity.this.mConfigChildVariety.setmListData(option2);
							RecvChildFromFactoryAddActivity.this.mConfigChildVariety.setImageID(2);
							RecvChildFromFactoryAddActivity.this.mLayoutChildVariety.setConfig(RecvChildFromFactoryAddActivity.this.mConfigChildVariety);
						}

					}else{
						// When there is no data, the row shows a blank option with no list
						// attached.
						Option k1=new Option();
						k1.setName("");
						RecvChildFromFactoryAddActivity.this.mConfigChildVariety.setView(k1);
						RecvChildFromFactoryAddActivity.this.mConfigChildVariety.setmListData(null);
						RecvChildFromFactoryAddActivity.this.mConfigChildVariety.setImageID(2);
						RecvChildFromFactoryAddActivity.this.mLayoutChildVariety.setConfig(RecvChildFromFactoryAddActivity.this.mConfigChildVariety);
					}

				} else {
					// On a failed query the row is blanked and the user is told no matching
					// variety was found.
					Option k1=new Option();
					k1.setName("");
					RecvChildFromFactoryAddActivity.this.mConfigChildVariety.setView(k1);
					RecvChildFromFactoryAddActivity.this.mConfigChildVariety.setImageID(2);
					RecvChildFromFactoryAddActivity.this.mLayoutChildVariety.setConfig(RecvChildFromFactoryAddActivity.this.mConfigChildVariety);
					Toast.makeText(RecvChildFromFactoryAddActivity.this, "没有查询到相匹配的猪苗品种", Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				RecvChildFromFactoryAddActivity.this.hideWaitingDialog();
			}
		}

	}



	/**
	 * TaskSearch
	 *
	 * 异步操作，查询 种猪场
	 *
	 * */
	private class TaskSearch extends AsyncTask<Void, Integer, Boolean> {

		/**
		 * Captured from the search box in onPreExecute, on the UI thread, and used by the
		 * background query.
		 */
		private String strName;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				RecvChildFromFactoryAddActivity.this.showWaitingDialog(false);
				// The selection and the stored farm are cleared before searching, so an earlier
				// farm cannot be submitted if this search's dialog is cancelled.
				RecvChildFromFactoryAddActivity.this.mPosition=0;
				RecvChildFromFactoryAddActivity.this.mOptionFactory=null;

				strName=RecvChildFromFactoryAddActivity.this.mEditSelectChildFactory.getText().toString();
			} catch (Exception e) {
				e.printStackTrace();
				this.cancel(true);
				RecvChildFromFactoryAddActivity.this.hideWaitingDialog();
			}
		}

		@Override
		protected Boolean doInBackground(Void... params) {

			boolean bResult = false;

			try {
				// Both farm lists are replaced by name-filtered versions; mListChildFactory2 must
				// stay in step for the supplier lookup in TaskSubmit.
				RecvChildFromFactoryAddActivity.this.mListChildFactory = RecvChildFromFactoryAddActivity.this.mBusiness.Y_GetChildFactoryList(strName);
				RecvChildFromFactoryAddActivity.this.mListChildFactory2 = RecvChildFromFactoryAddActivity.this.mBusiness.Y_GetChildFactoryList_ChildFactory(strName);
				Log.i("mListChildFactory", "doInBackground: " + new Gson().toJson(mListChildFactory));
				Log.i("mListChildFactory2", "doInBackground: " + new Gson().toJson(mListChildFactory2));
				bResult = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bResult;
		}



		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			try {
				// A non-empty result opens a single-choice dialog; an empty or null list only
				// shows the "no matching farm" toast.
				if ((RecvChildFromFactoryAddActivity.this.mListChildFactory != null) && (RecvChildFromFactoryAddActivity.this.mListChildFactory.size() != 0)) {

					final AlertDialog.Builder builder

							= new AlertDialog.Builder(RecvChildFromFactoryAddActivity.this);

					// The dialog body is inflated from the fuzzy-search layout, and its list shows
					// the results through AdapterSearch.
					TableLayout loginForm = (TableLayout) getLayoutInflater()

							.inflate(R.layout.layout_dialog_fuzzy, null);

					builder.setView(loginForm);

					ListView li = (ListView) loginForm.findViewById(R.id.list_fuzzy);;

					AdapterSearch ad = new AdapterSearch(RecvChildFromFactoryAddActivity.this.mContext, RecvChildFromFactoryAddActivity.this.mListChildFactory);

					li.setAdapter(ad);;

					builder.

							setPositiveButton(RecvChildFromFactoryAddActivity.this.getString(R.string.static_ensure),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											try {
												// Takes the farm at mPosition. With results [A, B,
												// C] and a tap on C, mPosition is 2, so C is stored,
												// its name goes into the search box and, in linked
												// mode, its varieties are loaded.
												RecvChildFromFactoryAddActivity.this.mOptionFactory= RecvChildFromFactoryAddActivity.this.mListChildFactory.get(RecvChildFromFactoryAddActivity.this.mPosition);
												if(RecvChildFromFactoryAddActivity.this.isFactoryReleVariety){
													new RecvChildFromFactoryAddActivity.TaskChildVariety().execute();
												}
												RecvChildFromFactoryAddActivity.this.mEditSelectChildFactory.setText(RecvChildFromFactoryAddActivity.this.mOptionFactory.getName());
												RecvChildFromFactoryAddActivity.this.mPosition=0;

											} catch (Exception e) {
												e.printStackTrace();
											}

										}
									});

					// Cancel does nothing, so mOptionFactory stays cleared and TaskSubmit will ask
					// for a farm.
					builder.

							setNegativeButton(RecvChildFromFactoryAddActivity.this.getString(R.string.static_cancel), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
								}
							});

					AlertDialog dialog = builder.create();

					dialog.

							show();
				} else {
					Toast.makeText(RecvChildFromFactoryAddActivity.this, "没有查询到相匹配的种猪场", Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {

				e.printStackTrace();
			} finally {
				RecvChildFromFactoryAddActivity.this.hideWaitingDialog();
			}
		}
	}
	
	/**
	 * OnItemClickListener4Photo
	 * 
	 * 照片行单击事件
	 * */
	private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener {

		/**
		 * The last grid cell starts adding a photo; any other cell offers cancel, view or delete
		 * for that photo.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
			if (RecvChildFromFactoryAddActivity.this.mAdapter4Photo.isLast(position)) {
				// Position 9 or more on the add cell means nine photos are already shown: with
				// nine photos the add cell is at 9 and is refused, with eight it is at 8 and
				// allowed.
				if (position >= 9) {
					Toast.makeText(RecvChildFromFactoryAddActivity.this, RecvChildFromFactoryAddActivity.this.getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
					return;
				}
				
				// Offers two actions: the first runnable takes a camera photo, the second opens
				// the album.
				RecvChildFromFactoryAddActivity.this.showOption4Picture(parent, new Runnable() {
					@Override
					public void run() {
						RecvChildFromFactoryAddActivity.this.mTakePicture = true;

						// The temporary file name is the current elapsedRealtime plus ".123" in
						// C_PATH_IMAGE. Using request code 6655 sends the result back to
						// onActivityResult.
						RecvChildFromFactoryAddActivity.this.mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
						RecvChildFromFactoryAddActivity.this.takePhoto_new(6655,RecvChildFromFactoryAddActivity.this.mFilePhoto.getPath());
					}
				}, new Runnable() {
					@Override
					public void run() {
						RecvChildFromFactoryAddActivity.this.mTakePicture = false;
						RecvChildFromFactoryAddActivity.this.mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
						// The current photo list is handed to setPhotoCount before the album opens
						// with the same request code 6655.
						RecvChildFromFactoryAddActivity.this.setPhotoCount(RecvChildFromFactoryAddActivity.this.mListPhoto1);
						RecvChildFromFactoryAddActivity.this.getPhotoFromAlbum_new(6655);
					}
				});
			} else {
				// Tapping an existing photo opens a dialog whose buttons cancel, view or delete
				// it.
				new AlertDialog.Builder(RecvChildFromFactoryAddActivity.this)
				.setTitle(RecvChildFromFactoryAddActivity.this.getString(R.string.alert_title_prompt))
				.setMessage(RecvChildFromFactoryAddActivity.this.getString(R.string.alert_message_photo))
				.setPositiveButton(RecvChildFromFactoryAddActivity.this.getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				})
				.setNeutralButton(RecvChildFromFactoryAddActivity.this.getString(R.string.alert_button_show), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Photos come before the placeholder in the grid, so the grid position
						// indexes mListPhoto1 directly.
						PictureInfo photo2 = RecvChildFromFactoryAddActivity.this.mListPhoto1.get(position);
						
						Intent intent = new Intent(RecvChildFromFactoryAddActivity.this, ShowPictureActivity.class);
						intent.putExtra("picture", photo2.getPath());
						// Request code 20 is not acted on by onActivityResult, which handles only
						// 6655.
						RecvChildFromFactoryAddActivity.this.startActivityForResult(intent, 20);
					}
				})
				.setNegativeButton(RecvChildFromFactoryAddActivity.this.getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The photo is removed, then the grid is rebuilt as the remaining photos
						// plus the placeholder cell.
						RecvChildFromFactoryAddActivity.this.mListPhoto1.remove(position);
						
						List<PictureInfo> listObject1 = new ArrayList<PictureInfo>();
						PictureInfo photo3 = new PictureInfo();
						
						if (RecvChildFromFactoryAddActivity.this.mListPhoto1 != null) {
							listObject1.addAll(RecvChildFromFactoryAddActivity.this.mListPhoto1);
						}
						listObject1.add(photo3);
						
						/* 刷新列表 */
						RecvChildFromFactoryAddActivity.this.mAdapter4Photo.setData(listObject1);
					}
				}).show();
			}
		}

	}
	
	/**
	 * Single-choice adapter for the search dialog. index marks the row drawn as checked, and every
	 * pick is copied into the activity's mPosition for the confirm button.
	 */
	private class AdapterSearch extends BaseAdapter {

		private Context mcontext = null;
		private List<Option> listData = null;

		/**
		 * Starts at 0, so the first row is shown checked, matching mPosition's reset in
		 * TaskSearch.
		 */
		private int index = 0;

		public AdapterSearch(Context mcontext, List<Option> listData) {
			this.mcontext = mcontext;
			this.listData = listData;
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

		private  class ViewHolder{
			LayoutInflater layout;
			TextView name;
			TextView phone;
			RadioButton rtn;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = convertView;
			ViewHolder holder = null;
			// Rows are inflated once and then reused through the ViewHolder kept in the view's
			// tag.
			if (view == null) {
				view = LayoutInflater.from(mcontext).inflate(R.layout.layout_list_fuzzy, null, false);
				holder = new ViewHolder();
				holder.name = (TextView) view.findViewById(R.id.textview_name);
				holder.phone = (TextView) view.findViewById(R.id.textview_phone);
				holder.rtn=(RadioButton) view.findViewById(R.id.radiobutton_fuzzy);
				view.setTag(holder);
			}else {
				holder = (ViewHolder) view.getTag();
			}
			Option ou = listData.get(position);
			holder.name.setText(ou.getName());
			holder.phone.setVisibility(View.GONE);
			// The checked state is reassigned on every bind, because a reused row may carry
			// another row's state.
			if (index == position) {
				holder.rtn.setChecked(true);
			}else {
				holder.rtn.setChecked(false);
			}

			// Both the radio button and the whole row select the position; notifyDataSetChanged
			// redraws the list so only that row stays checked.
			holder.rtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					index=position;
					RecvChildFromFactoryAddActivity.this.mPosition=position;
					notifyDataSetChanged();

				}
			});

			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					index=position;
					RecvChildFromFactoryAddActivity.this.mPosition=position;
					notifyDataSetChanged();
				}
			});

			return view;

		}

	}

}
