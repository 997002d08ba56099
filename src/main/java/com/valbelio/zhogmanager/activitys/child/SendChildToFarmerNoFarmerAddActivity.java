/*
 * Builds and submits a new seedling (苗) delivery record for a contract found by search, taking the
 * delivery figures from one of the contract's factory receiving slips. onCreate binds the
 * thread-pool service and starts TaskInit, which loads the factory, variety, type and driver lists
 * in the background and then wires the search icon, the slip picker, the head-count and weight
 * watchers, three photo grids and the submit button. Confirming a contract in the search dialog
 * runs TaskContract, which downloads the contract and its slips, fills mMapOddnum and mListOddnum
 * and applies the first slip. TaskSubmit checks the form, uploads the record, stores it locally
 * and, for status C20, updates the saved contract state before closing with RESULT_OK. sendWeight,
 * sendNum and seedingcost are shared by the watchers, initSeedPrice and TaskSubmit, so a contract
 * and slip must be loaded before those figures mean anything.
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
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.valbelio.mitch.MResult;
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
import com.valbelio.zhogmanager.entity.ContractTotal;
import com.valbelio.zhogmanager.entity.DriverInfo;
import com.valbelio.zhogmanager.entity.FeederBaseInfo;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.RecvChildRecord4Factory_Y;
import com.valbelio.zhogmanager.entity.RecvChildRecord4Feeder_Y;
import com.valbelio.zhogmanager.entity.RecvChildTotal4Factory_Y;
import com.valbelio.zhogmanager.entity.RecvChildTotal4Feeder_Y;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.ConvertUtil;
import com.valbelio.zhogmanager.util.MConfigText;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 没有饲养员新增送苗
 */
public class SendChildToFarmerNoFarmerAddActivity extends BaseActivity {
	public static final String C_PARAM_INPUT_CONTRACT_ID_4_WEB = "contract_id"; // 合同本地ID(4Server)
	public static final String C_PARAM_INPUT_FEEDER_ID_4_WEB = "feeder_id_4_web"; // 饲养员唯一标识
	/**
	 * Non-null only while the submit confirmation dialog is open. The submit click handler returns
	 * early when it is set, so repeated taps cannot stack dialogs or start a second TaskSubmit.
	 */
	private AlertDialog.Builder mBuilder;
	/**
	 * Target file for the next camera capture or album pick. Any of the three photo grids renames
	 * it from SystemClock.elapsedRealtime() when its picker opens, so each capture gets its own
	 * file name.
	 */
	private File mFilePhoto = null; // 缓存文件
	private Adapter4PhotoAdd mAdapter4Photo = null; // 送苗时拍摄的照片
	/**
	 * Set true when the camera option is chosen and false for the album option; onDestroy also
	 * clears it.
	 */
	private boolean mTakePicture = true;
	private NoScrollGridview mGridViewPhotoLoss = null; // 损耗照片
	private NoScrollGridview mGridViewPhotoList = null; // 接苗单照片
	private Adapter4PhotoAdd mAdapter4PhotoList = null; // 接苗单照片
	private Adapter4PhotoAdd mAdapter4PhotoLoss = null; // 损耗照片拍照控件
	private NoScrollGridview mGridViewPhoto = null;
	private TextView mTextViewCaption = null; // 标题控件
	private Button mButtonSubmit = null; // 提交按钮
	private ImageView mImageViewLeft = null; // 标题左按钮
	private TextLatout mLayoutDate = null;
	private MConfigText mConfigDate = null;
	private TextLatout mLayoutOddnum = null;
	private MConfigText mConfigOddnum = null;

	private TextLatout mLayoutChildFactory = null;
	private MConfigText mConfigChildFactory = null;
	private TextLatout mLayoutChildVariety = null;
	private MConfigText mConfigChildVariety = null;
	private TextLatout mLayoutChildType = null;
	private MConfigText mConfigChildType = null;
	private EditText mEditTextInitAge = null;
	private EditText mEditTextNumber = null;
	private EditText mEditTextWeightSum = null;
	private EditText mEditTextWeightAv = null; // 个重
	/**
	 * Binder of MThreadPoolService. It is null until onServiceConnected runs and again after a
	 * disconnect, and TaskSubmit only queues its follow-up work while it is non-null.
	 */
	private MThreadPoolService.MBinder mBinder = null;
	private ServiceConnection mServiceConnection = null;

	private IBusiness mBusiness = null;
	private List<Option> mListChildFactory = null; // 苗厂列表
	private List<Option> mListChildVariety = null; // 苗品种列表
	private List<Option> mListChildType = null; // 苗类型列表
	private List<Option> mListDriver = null; // 司机下拉列表
	private ContractInfo mContractInfo = null; // 合同信息
	/**
	 * Id-to-name lookups built in TaskInit from the variety and type option lists; a null or empty
	 * list leaves the map empty.
	 */
	private Map<String, String> mMapVariety = null;
	private Map<String, String> mMapType = null;

	private EditText mEditTextLossNumber = null; // 损耗数量
	/**
	 * Keyed by the factory slip record id. TaskContract fills it, and the slip callbacks and
	 * TaskSubmit read it to recover the full record behind a picked Option.
	 */
	private Map<String, RecvChildRecord4Factory_Y> mMapOddnum = null; // 单号
	private List<Option> mListOddnum = null; // 单号
	private EditText mEditTextLossCause = null; // 损耗原因
	private EditText mEditTextPlate = null; // 车牌
	private EditText mEditTextDistance = null; // 里程
	private TextLatout mLayoutDriver = null;
	private MConfigText mConfigDriver = null;
	/**
	 * Earliest pick date TaskSubmit accepts: the contract's award date, shifted by
	 * GetTodayBeforeDAta using mBeforeDay.
	 */
	private long awardDate = 0;
	/**
	 * Day-limit text from the server config key SM-D-SJ, "0" when nothing is configured. It feeds
	 * awardDate and decides which error text TaskSubmit shows.
	 */
	private String mBeforeDay = null;
	/**
	 * Index of the contract chosen in the search dialog. The adapter sets it on each row tap, the
	 * search task resets it to 0, and the dialog's confirm button reads it.
	 */
	private int mPosition = 0;
	private EditText mEditTextContract = null; // 合同搜索
	private ImageView mImageSearch = null; // 合同搜索
	private List<Option> mListContract = null;
	/**
	 * Contract chosen in the search dialog; TaskContract clears and locks the form when it is
	 * null.
	 */
	private Option mContract = null;
	/**
	 * Passed on to Y_DownloadRecvChildRecord4Factory when the contract's slips are downloaded.
	 */
	private long lTimeInActivity = 0L;
	/**
	 * Lock date read in TaskInit; TaskSubmit refuses any pick date earlier than it.
	 */
	private long lLockDate = 0L;

	private EditText mEditTexSeedPrice = null; // 苗子实际总价
	/**
	 * seedingcost holds the last price computed by initSeedPrice and is what TaskSubmit saves.
	 * sendWeight and sendNum are the applied slip's total weight and head count, used to scale the
	 * weight when the entered head count changes. Both stay 0 until a slip is applied.
	 */
	private double seedingcost=0.0;
	private double sendWeight=0.0;
	private int sendNum=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views are looked up first and MConfigText holders created for each picker; the pickers
		// only receive their settings later, in TaskInit and TaskContract.
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.layout_activity_send_child_to_farmer_no_farmer_edit);
		this.mImageViewLeft = (ImageView) this.findViewById(R.id.imageView_left);
		this.mTextViewCaption = (TextView) this.findViewById(R.id.textView_caption);
		this.mLayoutDate = (TextLatout) this.findViewById(R.id.layout_date);
		this.mConfigDate = new MConfigText();
		this.mLayoutOddnum = (TextLatout) this.findViewById(R.id.layout_oddnum);
		this.mConfigOddnum = new MConfigText();
		this.mEditTextContract = (EditText) this.findViewById(R.id.edittext_contract);
		this.mImageSearch = (ImageView) this.findViewById(R.id.image_search);
		this.mLayoutChildFactory = (TextLatout) this.findViewById(R.id.layout_child_factory);
		this.mConfigChildFactory = new MConfigText();
		this.mLayoutChildVariety = (TextLatout) this.findViewById(R.id.layout_child_variety);
		this.mConfigChildVariety = new MConfigText();
		this.mLayoutChildType = (TextLatout) this.findViewById(R.id.layout_child_type);
		this.mConfigChildType = new MConfigText();

		this.mEditTextInitAge = (EditText) this.findViewById(R.id.editText_init_age);
		this.mEditTextNumber = (EditText) this.findViewById(R.id.editText_number);
		this.mEditTextWeightSum = (EditText) this.findViewById(R.id.editText_weight_sum);

		this.mEditTextWeightAv = (EditText) this.findViewById(R.id.editText_weight_av);

		this.mEditTextLossNumber = (EditText) this.findViewById(R.id.editText_loss_number);
		this.mEditTextLossCause = (EditText) this.findViewById(R.id.editText_loss_cause);
		this.mEditTextPlate = (EditText) this.findViewById(R.id.editText_plate);
		this.mEditTextDistance = (EditText) this.findViewById(R.id.editText_distance);
		this.mLayoutDriver = (TextLatout) this.findViewById(R.id.layout_driver);
		this.mConfigDriver = new MConfigText();

		this.mGridViewPhotoLoss = (NoScrollGridview) this.findViewById(R.id.gridView_loss_photo);
		this.mGridViewPhotoList = (NoScrollGridview) this.findViewById(R.id.gridView_list_photo);
		this.mGridViewPhoto = (NoScrollGridview) this.findViewById(R.id.gridView_photo);
		this.mButtonSubmit = (Button) this.findViewById(R.id.button_submit);
		this.mEditTexSeedPrice = (EditText) this.findViewById(R.id.editText_seeding_price); // 苗子实际总价
		this.mBusiness = MBusinessManager.getInstance();

		// Binds the thread-pool service so TaskSubmit can queue the contract-state refresh and
		// picture upload on it. BIND_AUTO_CREATE starts the service if needed, and onDestroy
		// unbinds it.
		Intent intent = new Intent(this, MThreadPoolService.class);
		intent.setAction("service.thread.pool");
		this.mServiceConnection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				mBinder = (MThreadPoolService.MBinder) service;
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				mBinder = null;
			}
		};
		this.bindService(intent, this.mServiceConnection, BIND_AUTO_CREATE);
		// The extra is read from the intent that started the activity. The default 1 is used
		// when the caller passes none.
		this.lTimeInActivity = getIntent().getLongExtra("timeincontractActivity", 1L);

		// TaskInit loads the lookup lists off the main thread and attaches every listener except
		// the back button only in its onPostExecute, so the form does not react until it finishes.
		// Its waiting dialog opens in onPreExecute and closes in onPostExecute's finally.
		new TaskInit().execute();
	}

	// 初始化
	private class TaskInit extends AsyncTask<Integer, Integer, Boolean> {
		/**
		 * The back button is wired here, before the background load, so the user can leave while
		 * the lists are still loading; it finishes without setting a result.
		 */
		@Override
		protected void onPreExecute() {
			try {
				mImageViewLeft.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						SendChildToFarmerNoFarmerAddActivity.this.finish();
					}
				});
			} catch (Exception ex) {
				ex.printStackTrace();
				this.cancel(true);
			} finally {
				// In finally so the waiting dialog opens even when listener setup throws;
				// onPostExecute always hides it.
				showWaitingDialog(false);
			}
		}

		@Override
		protected Boolean doInBackground(Integer... arg) {
			boolean blResult = false;
			try {
				// Unboxes the lock time stored under the key "30". A missing entry fails here and
				// is caught, leaving the lists below unloaded and the result false.
				lLockDate = MSystemSetting.C_MAP_LOCK_TIME.get("30");
				mListChildFactory = mBusiness.Y_GetChildFactoryList();

				// 苗品种数据
				mListChildVariety = mBusiness.Y_GetVarietyList();
				// A fresh map is built on each run; a null or empty list simply leaves it empty.
				mMapVariety = new HashMap<String, String>();
				if (mListChildVariety != null && !mListChildVariety.isEmpty()) {
					for (Option option : mListChildVariety) {
						mMapVariety.put(option.getId(), option.getName());
					}
				}

				// 苗类型数据
				mListChildType = mBusiness.Y_GetChildTypeList();
				mMapType = new HashMap<String, String>();
				if (mListChildType != null && !mListChildType.isEmpty()) {
					for (Option option : mListChildType) {
						mMapType.put(option.getId(), option.getName());
					}
				}

				mListDriver = new ArrayList<Option>(); // 司机
				mListDriver = new ArrayList<Option>();
				// Driver records become Option id/name pairs so the driver picker can show them in
				// the same way as the other lists.
				List<DriverInfo> listDriver = mBusiness.GetDriver();
				if (listDriver != null && !listDriver.isEmpty()) {
					for (DriverInfo driver : listDriver) {
						Option option = new Option();
						option.setId(driver.getId());
						option.setName(driver.getName());
						mListDriver.add(option);
					}
				}
				blResult = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return blResult;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			try {
				mEditTextContract.requestFocus(); // 初始化合同的时候，合同的搜索框立马获取焦点
				// 合同搜索红色标签
				mImageSearch.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// Each tap runs a new search task. onPreExecute captures the query text
						// and resets mPosition, the background step fetches matching contracts,
						// and onPostExecute shows a single-choice dialog, or a toast when nothing
						// matched.
						new AsyncTask<Void, Integer, Boolean>() {
							String strContract = "";

							@Override
							protected void onPreExecute() {
								super.onPreExecute();
								try {
									// Reset to 0 to match the adapter's default checked row (its
									// index starts at 0), so confirming without tapping a row
									// picks the first contract shown.
									mPosition = 0;
									strContract = mEditTextContract.getText().toString();
									showWaitingDialog(false);
								} catch (Exception ex) {
									ex.printStackTrace();
									this.cancel(true);
								}
							}

							@Override
							protected Boolean doInBackground(Void... params) {
								boolean blResult = true;
								try {
									// Searches contract states by the typed text, restricted to
									// the state values 3 and 4. A failure leaves mListContract as
									// it was and returns false.
									mListContract = mBusiness.Y_GetContractStateOption(strContract,
											new int[] { 3, 4 });
								} catch (Exception e) {
									e.printStackTrace();
									blResult = false;
								}
								return blResult;
							}

							@Override
							protected void onPostExecute(Boolean result) {
								super.onPostExecute(result);
								try {
									AlertDialog.Builder builder = new AlertDialog.Builder(
											SendChildToFarmerNoFarmerAddActivity.this);
									LayoutInflater inflater = getLayoutInflater();
									TableLayout table = (TableLayout) inflater.inflate(R.layout.layout_dialog_fuzzy,
											null);
									builder.setView(table);
									ListView listView = (ListView) table.findViewById(R.id.list_fuzzy);
									listView.setAdapter(new AdapterSearchContract(SendChildToFarmerNoFarmerAddActivity.this, mListContract));
									builder.setPositiveButton(getString(R.string.static_ensure),
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {
													try {
														// Reads the row the adapter recorded in mPosition.
														// TaskContract then downloads that contract and
														// fills the slip picker, factory, variety and type.
														mContract = mListContract.get(mPosition);
														mEditTextContract.setText(mContract.getName());
														new TaskContract().execute();
														// 联动获取相对应的单号，苗厂，苗子品种
													} catch (Exception e) {
														e.printStackTrace();
													}
												}
											});
									builder.setNegativeButton(getString(R.string.static_cancel),
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {
												}
											});
									// The dialog is built every time but shown only when the
									// search returned at least one contract.
									if (mListContract != null && mListContract.size() != 0) {
										AlertDialog ad = builder.create();
										ad.show();
									} else {
										Toast.makeText(SendChildToFarmerNoFarmerAddActivity.this, getString(R.string.static_fuzzy), Toast.LENGTH_LONG).show();
									}
								} catch (Exception ex) {
									ex.printStackTrace();
								} finally {
									// Hidden in finally so the spinner closes whether the dialog
									// opened, a toast showed or something threw.
									hideWaitingDialog();
								}
							}
						}.execute();
					}
				});

				// 日期，单号，司机，苗子品种，苗子类型
				Long DefaultDate = MTimeManager.getCurrentTime(SendChildToFarmerNoFarmerAddActivity.this); // 系统日期

				// 判断是否需要远程配置
				String strConfigKey = String.format("%s-D-A-DT", "DSM"); // 是否需要远程配置
				// The key formats to DSM-D-A-DT. An empty or missing server value is replaced with
				// "0".
				String strConfigValue = mBusiness.GetConfigFromServer(strConfigKey);
				if (strConfigValue != null && !strConfigValue.isEmpty()) {
				} else {
					strConfigValue = Integer.toString(0);
				}
				// The date picker starts on the current time obtained from MTimeManager above.
				mConfigDate.setImageID(1);
				mConfigDate.setView(0, DefaultDate);   // 默认系统日期
				mLayoutDate.setConfig(mConfigDate);

				// mListOddnum is still null at this point because only TaskContract builds it.
				// TaskContract also installs its own callback on this same mConfigOddnum,
				// replacing this one.
				mConfigOddnum.setmListData(mListOddnum);
				mConfigOddnum.setImageID(2);
				mConfigOddnum.setCallback(new TextLatout.Callback() {
					@Override
					public void callback(Option option) {
						// 选择单号之后带出相对应的苗厂，品种，苗子类型，生苗日龄，总重量，个重
						String strOddnum = option.getId();
						// The picked Option's id keys mMapOddnum, which holds the full slip record
						// with factory, brand, variety, age and weights.
						RecvChildRecord4Factory_Y record = mMapOddnum.get(strOddnum);
						int iInitAge = record.getInitage();

						// 苗厂
						mConfigChildFactory.setView(record.getFactoryid(), record.getFactoryname());
						mLayoutChildFactory.setConfig(mConfigChildFactory);
						// Factory, variety, type and age are locked to the slip's values so the
						// user cannot edit them by hand.
						mLayoutChildFactory.setEnabled(false);

						// 苗子
						mConfigChildVariety.setView(record.getBrandid(), record.getBrandname());
						mLayoutChildVariety.setConfig(mConfigChildVariety);
						mLayoutChildVariety.setEnabled(false);

						// 苗类型
						mConfigChildType.setView(record.getVarietyid(), record.getVarietyname());
						mLayoutChildType.setConfig(mConfigChildType);
						mLayoutChildType.setEnabled(false);

						// 生苗日龄
						mEditTextInitAge.setText(Integer.toString(iInitAge));
						mEditTextInitAge.setEnabled(false);

						//发送重量
						String strWeightSum = record.getTotalweight();
						double dWeightSum = 0.0;
						if (strWeightSum != null && !strWeightSum.isEmpty()) {
							dWeightSum = Arith.parseD(strWeightSum);
						}
						// Weights show two decimals; a missing or empty slip weight shows 0.00.
						mEditTextWeightSum.setText(String.format("%.02f", dWeightSum));

						String strWeightAv = record.getAverageweight();
						//发送个重
						double dWeightAv = 0.0;
						if (strWeightAv != null && !strWeightAv.isEmpty()) {
							dWeightAv = Arith.parseD(strWeightAv);
						}
						mEditTextWeightAv.setText(String.format("%.02f", dWeightAv));
					}
				});
				mLayoutOddnum.setConfig(mConfigOddnum);

				// 现有送苗数量改变时，本次送苗重量和个重也跟着改变，  总重 = 发送总重 - （发送数量 - 现有数量） * （发送总重 / 发送数量）
				mEditTextNumber.addTextChangedListener(new TextWatcher() {
					// For a slip with sendNum 50 and sendWeight 100.0, entering 40 gives 100 − (50
					// − 40) × (100 / 50) = 80.00 total and 80 / 40 = 2.00 each.
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						try {
							String strNumber = s.toString();
							int inumber = 0;
							if (strNumber != null && !strNumber.isEmpty()) {
								// Empty text counts as 0 head; other text goes through PaseInt.
								inumber = mBusiness.PaseInt(strNumber);
							}

							double dWeightSum = 0.0;

							// Until a slip has set both sendWeight and sendNum above 0, the total
							// stays 0.00, which also avoids dividing by a zero sendNum.
							if (sendWeight > 0 && sendNum > 0) {
								dWeightSum =Arith.sub( sendWeight, Arith.sub(sendNum,inumber) * Arith.div(sendWeight,sendNum));
							}

							// Zero head gives an average of 0.0 instead of a division by zero.
							double dWeightAv = inumber == 0 ? 0.0 : (double) dWeightSum / (double) inumber;
							// Setting the total here fires the total-weight watcher below, which
							// derives the average again from the new text and refreshes the price
							// too.
							mEditTextWeightSum.setText(String.format("%.02f", dWeightSum));
							mEditTextWeightAv.setText(String.format("%.02f", dWeightAv));

							//按实际计算苗子价格
							initSeedPrice();
							// initSeedPrice needs mContractInfo. Before a contract is loaded it
							// throws, and this catch leaves the price field unchanged.
							mEditTexSeedPrice.setText(ConvertUtil.doubleToStr(seedingcost));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				//按实际计算苗子价格
				mEditTextWeightSum.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						// Runs on every change to the total, typed or set by code. It divides by
						// the current head count for the average, then refreshes the price.
						try {
							String strNumber = mEditTextNumber.getText().toString();
							int inumber = 0;
							if (strNumber != null && !strNumber.isEmpty()) {
								inumber = mBusiness.PaseInt(strNumber);
							}

							//获取总重量
							double dWeightSum = 0.0;
							String strWeightSum = s.toString();
							if (strWeightSum != null && !strWeightSum.isEmpty()) {
								dWeightSum = Arith.parseD(strWeightSum) ;
							}

							double dWeightAv = inumber == 0 ? 0.0 : (double) dWeightSum / (double) inumber;
							mEditTextWeightAv.setText(String.format("%.02f", dWeightAv));

							//按实际计算苗子价格
							initSeedPrice();
							mEditTexSeedPrice.setText(ConvertUtil.doubleToStr(seedingcost));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				// Total and average are read-only; they come from the slip or from the head-count
				// formula.
				mEditTextWeightSum.setEnabled(false);
				mEditTextWeightAv.setEnabled(false);

				// setmIsMust(false) marks the driver picker as optional, so it may be left unset.
				mConfigDriver.setmListData(mListDriver);
				mConfigDriver.setImageID(2);
				mConfigDriver.setmIsMust(false);
				mLayoutDriver.setConfig(mConfigDriver);

				// Each grid's data is its photo list followed by one blank PictureInfo. The click
				// handlers treat the adapter's last position as the add action and any earlier
				// position as an existing photo.
				List<PictureInfo> listPhoto = new ArrayList<PictureInfo>();
				// The three photo lists are created here when null, so the photo tasks and
				// TaskSubmit can add to them later.
				if (mListPhoto1 == null) {
					mListPhoto1 = new ArrayList<PictureInfo>();
				} else {
					listPhoto.addAll(mListPhoto1);
				}

				if (mListPhoto2 == null) {
					mListPhoto2 = new ArrayList<PictureInfo>();
				}
				if (mListPhoto3 == null) {
					mListPhoto3 = new ArrayList<PictureInfo>();
				}

				listPhoto.add(new PictureInfo());
				mAdapter4Photo = new Adapter4PhotoAdd(SendChildToFarmerNoFarmerAddActivity.this);
				mAdapter4Photo.setData(listPhoto);
				mGridViewPhoto.setAdapter(mAdapter4Photo);
				mGridViewPhoto.setOnItemClickListener(new OnItemClickListener4Photo());

				// 接苗单照片，默认为空
				mAdapter4PhotoList = new Adapter4PhotoAdd(SendChildToFarmerNoFarmerAddActivity.this);
				mGridViewPhotoList.setAdapter(mAdapter4PhotoList);
				mAdapter4PhotoList.setData(listPhoto);
				mGridViewPhotoList.setOnItemClickListener(new OnItemClickListener4PhotoList());

				// 损耗照片
				mAdapter4PhotoLoss = new Adapter4PhotoAdd(SendChildToFarmerNoFarmerAddActivity.this);
				mGridViewPhotoLoss.setAdapter(mAdapter4PhotoLoss);
				mAdapter4PhotoLoss.setData(listPhoto);
				mGridViewPhotoLoss.setOnItemClickListener(new OnItemClickListener4PhotoLoss());

				mButtonSubmit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The guard keeps a single confirmation dialog per press sequence; see
						// mBuilder.
						if (mBuilder != null) {
							return;
						}
						mBuilder = new AlertDialog.Builder(mBaseContext);
						// setCancelable(false) forces a Yes or No press, and both clear mBuilder,
						// so the guard above reopens for the next tap. Only Yes starts TaskSubmit.
						mBuilder.setTitle(getString(R.string.static_remind)).setMessage(getString(R.string.static_remind_save_info)).setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								mBuilder = null;
								new TaskSubmit().execute();
							}
						}).setNegativeButton(getString(R.string.static_no), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								mBuilder = null;
							}
						}).setCancelable(false).create().show();
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				hideWaitingDialog();
			}
		}
	}

	/**
	 * Loads the chosen contract and its factory slips, then fills the slip picker and applies the
	 * first slip. It runs after each confirmed search choice.
	 */
	private class TaskContract extends AsyncTask<Void, Integer, Boolean> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				showWaitingDialog(false);
				// 如果没有合同的选择的情况

				if (mContract == null) {
					// With no contract chosen, the dependent fields are cleared and locked. The
					// thrown exception leads to cancel(true), so neither the background step nor
					// onPostExecute runs.
					mContractInfo = null;
					mListOddnum = null;

					mConfigChildFactory.setView("");
					mLayoutChildFactory.setConfig(mConfigChildFactory);
					mLayoutChildFactory.setEnabled(false);

					mConfigChildVariety.setView("");
					mLayoutChildVariety.setConfig(mConfigChildVariety);
					mLayoutChildVariety.setEnabled(false);

					mConfigChildType.setView("");
					mLayoutChildType.setConfig(mConfigChildType);
					mLayoutChildType.setEnabled(false);

					mEditTextInitAge.setText("");
					mEditTextInitAge.setEnabled(false);

					mEditTextWeightSum.setText("0");
					mEditTextWeightAv.setText("0");
					mEditTextWeightSum.setEnabled(false);
					mEditTextWeightAv.setEnabled(false);
					throw new Exception("");
				}
			} catch (Exception e) {
				e.printStackTrace();
				this.cancel(true);
				hideWaitingDialog();
			}
		}

		@Override
		protected Boolean doInBackground(Void... arg) {

			boolean blResult = false;
			try {
				// 选择的合同有的时候
				ContractState state = mBusiness.D_GetContractState(mContract.getId());
				// The local contract state supplies the farmer id and server contract id. A failed
				// download or a missing local contract throws here, so the task returns false and
				// mContractInfo keeps its earlier value.
				String strFarmerID = state.getFarmerid();
				boolean blDownLoadContractResult = mBusiness.Y_DownloadContract(strFarmerID, state.getContractid()); //下载合同
				if (!blDownLoadContractResult) throw new Exception("");

				mContractInfo = mBusiness.Y_GetContract(mContract.getId());  //查询合同
				if (mContractInfo == null) throw new Exception("");

				// The slip download's outcome becomes the task result, but the lists below are
				// still rebuilt from local storage before that outcome is checked.
				blResult = mBusiness.Y_DownloadRecvChildRecord4Factory(strFarmerID, mContract.getId(), lTimeInActivity);
				awardDate = mContractInfo.getAwardDate();

				// The key formats to SM-D-SJ; an empty value becomes "0" below.
				String strKey = String.format("%s-D-SJ", "SM");
				mBeforeDay = mBusiness.GetConfigFromServer(strKey); // 获取可录入合同限制时间
				if (mBeforeDay == null || mBeforeDay.isEmpty()) {
					mBeforeDay = "0";
				}
				// Replaces the award date with the date GetTodayBeforeDAta derives from it and
				// mBeforeDay; TaskSubmit compares pick dates against this value.
				awardDate = mBusiness.GetTodayBeforeDAta(mBeforeDay, awardDate);

				List<RecvChildTotal4Factory_Y> listFactory = mBusiness.Y_GetRecvChildTotal4FactoryByContractID(mContractInfo.getId());
				mMapOddnum = new HashMap<String, RecvChildRecord4Factory_Y>();
				mListOddnum = new ArrayList<Option>();
				// Each slip yields an Option whose id is the record id and whose label is its
				// check number. The same id keys mMapOddnum, so a picked Option maps back to its
				// record.
				if (listFactory != null && !listFactory.isEmpty()) {
					for (RecvChildTotal4Factory_Y recvChildTotal : listFactory) {
						RecvChildRecord4Factory_Y record = recvChildTotal.getRecord();  //苗厂送苗记录
						String id = record.getId();
						mMapOddnum.put(id, record);
						Option opt = new Option();
						opt.setId(id);
						opt.setName(record.getChecknum());
						mListOddnum.add(opt);
					}
				}

				if (!blResult) {
					throw new Exception("");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return blResult;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			try {
				// The Boolean result is not consulted. mContractInfo and the slip list are checked
				// directly, and when either is missing the form is cleared, a toast shown and the
				// exception ends the method.
				if (mContractInfo == null) {
					Toast.makeText(SendChildToFarmerNoFarmerAddActivity.this, "没有相应的合同", Toast.LENGTH_SHORT).show();
					mConfigChildFactory.setView("");
					mLayoutChildFactory.setConfig(mConfigChildFactory);
					mLayoutChildFactory.setEnabled(false);

					mConfigChildVariety.setView("");
					mLayoutChildVariety.setConfig(mConfigChildVariety);
					mLayoutChildVariety.setEnabled(false);

					mConfigChildType.setView("");
					mLayoutChildType.setConfig(mConfigChildType);
					mLayoutChildType.setEnabled(false);

					mEditTextInitAge.setText("");
					mEditTextInitAge.setEnabled(false);

					mEditTextWeightSum.setText("");
					mEditTextWeightAv.setText("");
					throw new Exception("");
				}
				if (mListOddnum == null || mListOddnum.isEmpty()) {
					Toast.makeText(SendChildToFarmerNoFarmerAddActivity.this, "没有接苗单", Toast.LENGTH_SHORT).show();
					mConfigChildFactory.setView("");
					mLayoutChildFactory.setConfig(mConfigChildFactory);
					mLayoutChildFactory.setEnabled(false);

					mConfigChildVariety.setView("");
					mLayoutChildVariety.setConfig(mConfigChildVariety);
					mLayoutChildVariety.setEnabled(false);

					mConfigChildType.setView("");
					mLayoutChildType.setConfig(mConfigChildType);
					mLayoutChildType.setEnabled(false);

					mEditTextInitAge.setText("");
					mEditTextInitAge.setEnabled(false);

					mEditTextWeightSum.setText("");
					mEditTextWeightAv.setText("");
					throw new Exception("");
				}
				mConfigOddnum.setmListData(mListOddnum);
				mConfigOddnum.setImageID(2);

				// 单号选择
				mLayoutOddnum.setConfig(mConfigOddnum);

				// 单号下拉框改变时，苗厂，苗子品种数据跟着改变，总重量，个重，生苗日龄，需跟着改变
				mConfigOddnum.setCallback(new TextLatout.Callback() {
					@Override
					public void callback(Option option) {
						String strOddnum = option.getId();
						RecvChildRecord4Factory_Y record = mMapOddnum.get(strOddnum);
						int iInitAge = record.getInitage();

						// 苗厂
						mConfigChildFactory.setView(record.getFactoryid(), record.getFactoryname());
						mLayoutChildFactory.setConfig(mConfigChildFactory);
						mLayoutChildFactory.setEnabled(false);

						// 苗子
						mConfigChildVariety.setView(record.getBrandid(), record.getBrandname());
						mLayoutChildVariety.setConfig(mConfigChildVariety);
						mLayoutChildVariety.setEnabled(false);

						// 苗类型
						mConfigChildType.setView(record.getVarietyid(), record.getVarietyname());
						mLayoutChildType.setConfig(mConfigChildType);
						mLayoutChildType.setEnabled(false);

						// 生苗日龄
						mEditTextInitAge.setText(Integer.toString(iInitAge));
						mEditTextInitAge.setEnabled(false);

						//现有送苗数量
						double inputNumber = Arith.parseD(mEditTextNumber.getText().toString().trim());

						// 组装本次送苗的重量
						String strWeightSum = record.getTotalweight();
						// Unlike the TaskInit callback, this one scales the slip total to the head
						// count already entered, using the watcher's formula. For example, a 100.0
						// / 50-head slip with 40 entered gives 80.00.
						sendWeight=Arith.parseD( strWeightSum);
						sendNum=record.getSendnumber();

						double dWeightSum = 0.0;
						if (sendWeight > 0 && sendNum > 0) {
							dWeightSum =Arith.sub( sendWeight, Arith.sub(sendNum,inputNumber) * Arith.div(sendWeight,sendNum));
						}
						mEditTextWeightSum.setText(String.format("%.02f", dWeightSum));  //按比例算出总重

						// The total-weight watcher already fired on the line above and set the
						// average from total / count. This line then replaces that average with
						// the slip's own average, while the price the watcher computed stays.
						String strWeightAv = record.getAverageweight();
						if (strWeightAv != null && !strWeightAv.isEmpty()) {
							dWeightSum = Arith.parseD(strWeightAv);
							mEditTextWeightAv.setText(String.format("%.02f", dWeightSum));  //个重
						} else {
							mEditTextWeightAv.setText(String.format("%.02f", 0.00));
						}
					}
				});

				// The first slip is applied by default, and sendWeight and sendNum are set from
				// it here, so editing the head count scales from this slip.
				Option option = mListOddnum.get(0);
				// mListOddnum is known to be non-empty here because the check above threw
				// otherwise.
				RecvChildRecord4Factory_Y record = mMapOddnum.get(option.getId());
				int iInitAge = record.getInitage();
				sendNum = record.getSendnumber();
				mConfigChildFactory.setView(record.getFactoryid(), record.getFactoryname());
				mLayoutChildFactory.setConfig(mConfigChildFactory);
				mLayoutChildFactory.setEnabled(false);

				mConfigChildVariety.setView(record.getBrandid(), record.getBrandname());
				mLayoutChildVariety.setConfig(mConfigChildVariety);
				mLayoutChildVariety.setEnabled(false);

				mConfigChildType.setView(record.getVarietyid(), record.getVarietyname());
				mLayoutChildType.setConfig(mConfigChildType);
				mLayoutChildType.setEnabled(false);

				mEditTextInitAge.setText(Integer.toString(iInitAge));
				mEditTextInitAge.setEnabled(false);

				// setText on the total fires the total-weight watcher, which recomputes the
				// average and price from the current head count. The slip average written next
				// then replaces the watcher's average.
				String strWeightSum = record.getTotalweight();
				if (strWeightSum != null && !strWeightSum.isEmpty()) {
					sendWeight = Arith.parseD(strWeightSum);
					mEditTextWeightSum.setText(String.format("%.02f", sendWeight));
				} else {
					sendWeight = 0.0;
					mEditTextWeightSum.setText(String.format("%.02f", 0.0));
				}

				String strWeightAv = record.getAverageweight();
				if (strWeightAv != null && !strWeightAv.isEmpty()) {
					mEditTextWeightAv.setText(String.format("%.02f", Arith.parseD(strWeightAv)));
				} else {
					mEditTextWeightAv.setText(String.format("%.02f", 0.0));
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				hideWaitingDialog();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Unbinds the service bound in onCreate, then drops the references held by the screen.
		super.onDestroy();
		this.unbindService(this.mServiceConnection);
		mListPhoto1 = null;
		mListPhoto2 = null;
		mListPhoto3 = null;
		mFilePhoto = null;
		mAdapter4Photo = null;
		mTakePicture = false;
		mGridViewPhotoLoss = null;
		mGridViewPhotoList = null;
		mAdapter4PhotoList = null;
		mAdapter4PhotoLoss = null;
		mGridViewPhoto = null;
		mTextViewCaption = null;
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
		mListDriver = null;
		mContractInfo = null;
		mMapVariety = null;
		mMapType = null;
		mEditTextLossNumber = null;
		mMapOddnum = null;
		mListOddnum = null;
		mEditTextLossCause = null;
		mEditTextPlate = null;
		mEditTextDistance = null;
		mLayoutDriver = null;
		mConfigDriver = null;
		awardDate = 0;
		mBeforeDay = null;
		mPosition = 0;
		mEditTextContract = null;
		mImageSearch = null;
		mListContract = null;
		mContract = null;
		lTimeInActivity = 0L;
		lLockDate = 0L;
	}

	private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
			// The add cell is capped at position 9: with nine photos already in the grid, the add
			// cell sits at index 9 and only a limit toast shows. Any other cell offers cancel,
			// view or delete for that photo.
			if (mAdapter4Photo.isLast(position)) {
				if (position >= 9) {
					Toast.makeText(SendChildToFarmerNoFarmerAddActivity.this, getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
					return;
				}
				showOption4Picture(parent, new Runnable() {
					@Override
					public void run() {
						mTakePicture = true;
						// Camera path: a fresh file named from elapsedRealtime is the capture
						// target. Request code 6655 routes the result back to this grid in
						// onActivityResult.
						mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
						takePhoto_new(6655, mFilePhoto.getPath());
					}
				}, new Runnable() {
					@Override
					public void run() {
						mTakePicture = false;
						mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
						// Album path: setPhotoCount receives this grid's current list before the
						// picker opens under the same request code.
						setPhotoCount(mListPhoto1);
						getPhotoFromAlbum_new(6655);
					}
				});
			} else {
				new AlertDialog.Builder(SendChildToFarmerNoFarmerAddActivity.this).setTitle(getString(R.string.alert_title_prompt)).setMessage(getString(R.string.alert_message_photo)).setPositiveButton(getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).setNeutralButton(getString(R.string.alert_button_show), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// position indexes mListPhoto1 directly, because the grid's data is that
						// list with the add cell appended after it.
						PictureInfo pictureInfo = mListPhoto1.get(position);
						Intent intent = new Intent(SendChildToFarmerNoFarmerAddActivity.this, ShowPictureActivity.class);
						intent.putExtra("picture", pictureInfo.getPath());
						// ShowPictureActivity receives the photo path under the "picture" extra;
						// request code 20 has no branch in onActivityResult.
						startActivityForResult(intent, 20);
					}
				}).setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// After the removal, the adapter gets a new list of the remaining photos
						// plus a fresh blank add cell.
						mListPhoto1.remove(position);
						List<PictureInfo> listPhotoInfo = new ArrayList<PictureInfo>();
						PictureInfo photoInfo = new PictureInfo();
						if (mListPhoto1 != null) {
							listPhotoInfo.addAll(mListPhoto1);
						}
						listPhotoInfo.add(photoInfo);
						mAdapter4Photo.setData(listPhotoInfo);
					}
				}).show();
			}
		}
	}

	// 接苗
	private class OnItemClickListener4PhotoList implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
			// Same flow as the first grid, but for the receiving-slip photos in mListPhoto2 under
			// request code 8447.
			if (mAdapter4PhotoList.isLast(position)) {
				if (position >= 9) {
					Toast.makeText(SendChildToFarmerNoFarmerAddActivity.this, getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
					return;
				}
				showOption4Picture(parent, new Runnable() {
					@Override
					public void run() {
						mTakePicture = true;
						mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
						takePhoto_new(8447, mFilePhoto.getPath());
					}
				}, new Runnable() {
					@Override
					public void run() {
						mTakePicture = false;
						mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
						setPhotoCount(mListPhoto2);
						getPhotoFromAlbum_new(8447);
					}
				});
			} else {
				new AlertDialog.Builder(SendChildToFarmerNoFarmerAddActivity.this).setTitle(getString(R.string.alert_title_prompt)).setMessage(getString(R.string.alert_message_photo)).setPositiveButton(getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).setNeutralButton(getString(R.string.alert_button_show), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						PictureInfo pictureInfo = mListPhoto2.get(position);
						Intent intent = new Intent(SendChildToFarmerNoFarmerAddActivity.this, ShowPictureActivity.class);
						intent.putExtra("picture", pictureInfo.getPath());
						startActivityForResult(intent, 20);
					}
				}).setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						mListPhoto2.remove(position);
						List<PictureInfo> listPhotoInfo = new ArrayList<PictureInfo>();
						PictureInfo photoInfo = new PictureInfo();
						if (mListPhoto2 != null) {
							listPhotoInfo.addAll(mListPhoto2);
						}
						listPhotoInfo.add(photoInfo);
						mAdapter4PhotoList.setData(listPhotoInfo);
					}
				}).show();
			}
		}
	}

	// 损耗照片
	private class OnItemClickListener4PhotoLoss implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
			// Same flow as the first grid, but for the loss photos in mListPhoto3 under request
			// code 8703.
			if (mAdapter4PhotoLoss.isLast(position)) {
				if (position >= 9) {
					Toast.makeText(SendChildToFarmerNoFarmerAddActivity.this, getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
					return;
				}
				showOption4Picture(parent, new Runnable() {
					@Override
					public void run() {
						mTakePicture = true;
						mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
						takePhoto_new(8703, mFilePhoto.getPath());
					}
				}, new Runnable() {
					@Override
					public void run() {
						mTakePicture = false;
						mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
						setPhotoCount(mListPhoto3);
						getPhotoFromAlbum_new(8703);
					}
				});
			} else {
				new AlertDialog.Builder(SendChildToFarmerNoFarmerAddActivity.this).setTitle(getString(R.string.alert_title_prompt)).setMessage(getString(R.string.alert_message_photo)).setPositiveButton(getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).setNeutralButton(getString(R.string.alert_button_show), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						PictureInfo pictureInfo = mListPhoto3.get(position);
						Intent intent = new Intent(SendChildToFarmerNoFarmerAddActivity.this, ShowPictureActivity.class);
						intent.putExtra("picture", pictureInfo.getPath());
						startActivityForResult(intent, 20);
					}
				}).setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						mListPhoto3.remove(position);
						List<PictureInfo> listPhotoInfo = new ArrayList<PictureInfo>();
						PictureInfo photoInfo = new PictureInfo();
						if (mListPhoto3 != null) {
							listPhotoInfo.addAll(mListPhoto3);
						}
						listPhotoInfo.add(photoInfo);
						mAdapter4PhotoLoss.setData(listPhotoInfo);
					}
				}).show();
			}
		}
	}

	/**
	 * Checks the form on the main thread in onPreExecute and copies the values into its fields.
	 * doInBackground then builds, uploads and stores the record, and onPostExecute reports the
	 * outcome and closes the screen on success.
	 */
	private class TaskSubmit extends AsyncTask<Integer, Integer, Boolean> {
		private Option mChildFactory;
		private Option mOddnum;
		private int iinitage = 0;
		private int inumber = 0;
		private String strLossNumber = null;
		private String strLossCause = null;
		private String strPlate = null;
		private String strDistance = null;
		private double dweightSum = 0.0;
		private double dweightAv = 0.0;
		private long mLDate = 0L;
		private RecvChildTotal4Feeder_Y mTotal4Feeder = null;
		private Option mDriver = null;
		private int iLossNumber = 0;
		/**
		 * On a failed upload, holds the server's error description or a fixed message; an empty
		 * value means there is no error text.
		 */
		String mErrorCode = "";

		@Override
		protected void onPreExecute() {
			// Each failed check shows a toast, usually focuses the field, and throws. The catch
			// hides the waiting dialog and cancels, so nothing is submitted.
			try {
				// 录入数据的判断
				showWaitingDialog(false);
				Object objectDate = mLayoutDate.getTag();
				if (objectDate == null) {
					Toast.makeText(SendChildToFarmerNoFarmerAddActivity.this, getString(R.string.static_input_data), Toast.LENGTH_SHORT).show();
					mLayoutDate.requestFocus();
					throw new Exception("");
				}
				// The date layout's tag carries the chosen date as a Long time value.
				mLDate = (Long) objectDate;

				boolean iInputTomorrowData = mBusiness.GetTomorrowData(mLDate, MTimeManager.getCurrentTime(SendChildToFarmerNoFarmerAddActivity.this));
				if (!iInputTomorrowData) {
					Toast.makeText(SendChildToFarmerNoFarmerAddActivity.this, getString(R.string.static_remind_data_no_tomorrow),  Toast.LENGTH_SHORT).show();
					mLayoutDate.requestFocus();
					throw new Exception("");
				}

				// 结转日期之前不能操作
				if (mLDate < lLockDate) {
					Toast.makeText(mBaseContext, mBusiness.DateLong2String("yyyy-MM-dd", lLockDate) + "之前已结转,无法进行操作", Toast.LENGTH_SHORT).show();
					throw new Exception("");
				}
				// 判断时间是否符合
				if (mLDate < awardDate) {
					// A configured day limit other than "0" is included in the message.
					if (mBeforeDay != null && !mBeforeDay.equals("0")) {
						Toast.makeText(SendChildToFarmerNoFarmerAddActivity.this, String.format(getString(R.string.static_recv_child_date_no_contract_before), mBeforeDay), Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(SendChildToFarmerNoFarmerAddActivity.this, getString(R.string.static_recv_child_date_no_contract), Toast.LENGTH_SHORT).show();
					}
					throw new Exception("");
				}

				if (mContractInfo == null) {
					Toast.makeText(SendChildToFarmerNoFarmerAddActivity.this, "请搜索合同", Toast.LENGTH_SHORT).show();
					throw new Exception("");
				}

				// The slip picker's tag holds the chosen slip Option, whose id later keys
				// mMapOddnum.
				Object objectOddno = mLayoutOddnum.getTag();
				if (objectOddno == null) {
					Toast.makeText(SendChildToFarmerNoFarmerAddActivity.this, "请选择接苗单", Toast.LENGTH_SHORT).show();
					throw new Exception("");
				}
				mOddnum = (Option) objectOddno;

				Object objectChildFactory = mLayoutChildFactory.getTag();
				if (objectChildFactory == null) {
					Toast.makeText(SendChildToFarmerNoFarmerAddActivity.this, getString(R.string.static_please_select_child_factory), Toast.LENGTH_SHORT).show();
					mLayoutChildFactory.requestFocus();
					throw new Exception("");
				}
				mChildFactory = (Option) objectChildFactory;

				String strInitAge = mEditTextInitAge.getText().toString();
				if (strInitAge == null || strInitAge.isEmpty()) {
					Toast.makeText(SendChildToFarmerNoFarmerAddActivity.this, getString(R.string.recv_4_please_input_age), Toast.LENGTH_SHORT).show();
					mEditTextInitAge.requestFocus();
					throw new Exception("");
				}
				// Integer.parseInt throws on non-numeric text, which ends in the same catch as any
				// failed check.
				iinitage = Integer.parseInt(strInitAge);
				if (iinitage <= 0) {
					Toast.makeText(SendChildToFarmerNoFarmerAddActivity.this, getString(R.string.recv_child_factory_init_age_error), Toast.LENGTH_SHORT).show();
					mEditTextInitAge.requestFocus();
					throw new Exception("");
				}

				String strNumber = mEditTextNumber.getText().toString();
				if (strNumber == null || strNumber.isEmpty()) {
					Toast.makeText(SendChildToFarmerNoFarmerAddActivity.this, "请输入送苗数量", Toast.LENGTH_SHORT).show();
					mEditTextNumber.requestFocus();
					throw new Exception("");
				}
				// The head count must parse as an integer and be above 0; the price and weight
				// figures were computed from this same text.
				inumber = Integer.parseInt(strNumber);
				if (inumber <= 0) {
					Toast.makeText(SendChildToFarmerNoFarmerAddActivity.this, "送苗数量不能为 0 ", Toast.LENGTH_SHORT).show();
					mEditTextNumber.requestFocus();
					throw new Exception("");
				}
				String strWeightSum = mEditTextWeightSum.getText().toString();
				if (strWeightSum == null || strWeightSum.isEmpty()) {
					Toast.makeText(SendChildToFarmerNoFarmerAddActivity.this, "请输入送苗总重量", Toast.LENGTH_SHORT).show();
					mEditTextWeightSum.requestFocus();
					throw new Exception("");
				}
				dweightSum = Arith.parseD(strWeightSum);

				// A total of 0.00, for example when no slip has been applied so the formula left
				// it at zero, blocks submission.
				if (dweightSum <= 0.0) {
					Toast.makeText(SendChildToFarmerNoFarmerAddActivity.this, "送苗总重量不能为 0 ",Toast.LENGTH_SHORT).show();
					mEditTextNumber.requestFocus();
					throw new Exception("");
				}

				String strWeightAv = mEditTextWeightAv.getText().toString();
				// An empty average stops submission with no toast.
				if (strWeightAv == null || strWeightAv.isEmpty()) {
					throw new Exception("");
				}

				dweightAv = Arith.parseD(strWeightAv);

				// 损耗信息
				strLossNumber = mEditTextLossNumber.getText().toString();
				// An empty loss count means 0, and a loss cause is required only when the count is
				// above 0.
				if (strLossNumber == null || strLossNumber.isEmpty()) {
					iLossNumber = 0;
				} else {
					iLossNumber = Integer.parseInt(strLossNumber);
				}

				strLossCause = mEditTextLossCause.getText().toString();
				if (iLossNumber > 0 && TextUtils.isEmpty(strLossCause)) {
					Toast.makeText(SendChildToFarmerNoFarmerAddActivity.this, "请输入损耗原因", Toast.LENGTH_SHORT).show();
					mEditTextLossCause.requestFocus();
					throw new Exception("");
				}
				strPlate = mEditTextPlate.getText().toString();
				strDistance = mEditTextDistance.getText().toString();
				Object objectDriver = mLayoutDriver.getTag();
				// The driver field is optional, so submission goes on without one.
				if (objectDriver != null) {
					mDriver = (Option) objectDriver;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				hideWaitingDialog();
				this.cancel(true);
			}
		}

		@Override
		protected Boolean doInBackground(Integer... params) {
			boolean blResult = false;
			try {
				// Builds one new feeder-side record from the checked values, the chosen slip and
				// the contract. The server upload comes first; local saves happen only after it
				// succeeds.
				UserInfo userInfo = mBusiness.GetUserInfo();

				// 合同苗价（结果未使用）
				double rate = 0, baseWeight = 0, floatup = 0, floatlower = 0;
				String strNprice = mContractInfo.getPitem059();
				if (strNprice != null && !strNprice.isEmpty()) {
					rate = Arith.parseD(strNprice);
				}
				String strBaseWeight = mContractInfo.getPitem067();
				if (strBaseWeight != null && !strBaseWeight.isEmpty()) {
					baseWeight = Arith.parseD(strBaseWeight);
				}
				String strFloatup = mContractInfo.getPitem068();
				if (strFloatup != null && !strFloatup.isEmpty()) {
					floatup = Arith.parseD(strFloatup);
				}
				String strFloatlower = mContractInfo.getPitem069();
				if (strFloatlower != null && !strFloatlower.isEmpty()) {
					floatlower = Arith.parseD(strFloatlower);
				}
				double dDiff = Arith.sub(dweightAv, baseWeight);
				if (dDiff > 0.000005) {
					Arith.add(Arith.mul(dDiff, floatup), rate);
				} else {
					Arith.add(Arith.mul(dDiff, floatlower), rate);
				}

				// 记录状态
				String strConfigKey = String.format("%s-D-C", "DSM");
				// The key formats to DSM-D-C. With no server value the record status defaults to
				// C10, and only C20 triggers the contract-number and contract-state updates below.
				String strDstatus = mBusiness.GetConfigFromServer(strConfigKey);
				if (strDstatus == null || strDstatus.isEmpty()) {
					strDstatus = "C10";
				}

				mTotal4Feeder = new RecvChildTotal4Feeder_Y();
				// A new total may come without a record; one is created and attached so the fields
				// below fill the object that is uploaded.
				RecvChildRecord4Feeder_Y record = mTotal4Feeder.getRecvChildRecordY();
				if (record == null) {
					record = new RecvChildRecord4Feeder_Y();
				}

				// 塞入本地照片
				mTotal4Feeder.setListPhoto(mListPhoto1);
				mTotal4Feeder.setListPhotoLoss(mListPhoto3);
				mTotal4Feeder.setListPhotoBill(mListPhoto2);

				mTotal4Feeder.setRecvChildRecordY(record);

				// The chosen slip's full record supplies the brand, company, supplier and variety
				// values.
				RecvChildRecord4Factory_Y factoryRecord = mMapOddnum.get(mOddnum.getId());

				// Set again from the contract's animal value near the end, so that later value is
				// the one sent.
				record.setAnimal(mBusiness.GetCurrentAnimalType());
				record.setBrandid(factoryRecord.getBrandid());
				record.setBrandName(factoryRecord.getBrandname());
				record.setCompanyid(factoryRecord.getCompanyid());
				record.setCompanyname(factoryRecord.getCompanyname());
				record.setContractcode(mContractInfo.getBatchCode());
				record.setContractid(mContractInfo.getId());
				record.setContractID4App(mContractInfo.getContractID4App());
				record.setCreatedAt(MTimeManager.getCurrentTime(SendChildToFarmerNoFarmerAddActivity.this));
				record.setDistance(strDistance);
				if(mDriver!=null)
				{
					record.setDriverid(mDriver.getId());
					record.setDrivername(mDriver.getName());
				}

				record.setFloatceiling(mContractInfo.getPitem068());
				record.setFloatlower(mContractInfo.getPitem069());
				record.setSeedlingprice(mContractInfo.getSeedlingprice());

				// 基础苗子重量
				record.setStandardweight(mContractInfo.getPitem067());
				Log.d("cc","基础苗重="+mContractInfo.getPitem067());
				// The total weight is stored unrounded through Double.toString, while the average
				// (setWeight) and the price use two decimals.
				record.setSeedingweight(Double.toString(dweightSum));
				// seedingcost is the value initSeedPrice last computed from the form's watchers;
				// it is not recomputed here.
				record.setSeedingcost(String.format("%.02f",seedingcost));
				Log.d("cc", "合同苗价="+seedingcost);

				record.setDstatus(strDstatus);
				record.setFactoryId(mChildFactory.getId());
				record.setFactoryName(mChildFactory.getName());
				record.setFarmerid(mContractInfo.getFarmerid());
				record.setFarmername(mContractInfo.getFarmerName());
				record.setFromCheckId(factoryRecord.getId());
				record.setFromCheckNum(factoryRecord.getChecknum());

				// Each submission gets a new id from BuildRecvChildID4Web.
				String strUUID = mBusiness.BuildRecvChildID4Web();
				record.setId(strUUID);
				record.setInitage(iinitage);
				record.setLossamount(strLossNumber);
				record.setLosscause(strLossCause);
				// Loss weight = loss count × average; for example, 3 lost at 2.00 each gives 6.0.
				record.setLossweight(Double.toString(Arith.mul(iLossNumber, dweightAv)));
				record.setNewRecord("true");
				record.setPickDate(mLDate);
				record.setPlate(strPlate);
				record.setReallyamount(Integer.toString(inumber));

				record.setSuplier(factoryRecord.getSuplier());
				record.setSuplierid(factoryRecord.getSuplierid());
				record.setUserid(userInfo.getUserID());
				record.setUserID4App(userInfo.getUserID4App());
				record.setUsername(userInfo.getUserName());
				record.setVarietyid(factoryRecord.getVarietyid());
				record.setVarietyName(factoryRecord.getVarietyname());
				record.setWeight(String.format("%.02f", dweightAv));
				record.setInitage(iinitage);
				//后台需要的参数添加
				record.setAnimal(mContractInfo.getAnimal());


				//判断合同号
				ContractTotal contractTotal = mBusiness.D_GetContractTotal(mContractInfo.getId());
				// Reads the locally stored contract again; its batch code is the one sent unless
				// the C20 branch replaces it.
				ContractInfo contractInfo = contractTotal.getContractInfo();
				String strBatchCode = contractInfo.getBatchCode();

				String brStatus = "";
				boolean blChange = false;
				if (strDstatus.equals("C20")) {
					// 临时合同重新生成合同号
					if (strBatchCode.indexOf("(临时)") != -1) {
						// A batch code containing "(临时)" is rebuilt from the farmer's name and the
						// pick date as yyyy-MM-dd, then passed through Y_CheckContractCode.
						// blChange and brStatus are kept so the contract can be saved after a
						// successful upload.
						long lDate = record.getPickDate();
						FeederBaseInfo baseInfo = mBusiness.D_GetFeederByFeederID(mContractInfo.getFarmerid()).getBaseInfo();
						String strDt = mBusiness.DateLong2String("yyyy-MM-dd", lDate);
						strBatchCode = mBusiness.BuildContractCode(baseInfo.getName(), strDt, false);
						strBatchCode = mBusiness.Y_CheckContractCode(strBatchCode);
						blChange = true;

						// The key formats to DSM-D-A-AF-CT; this status is written to the contract
						// and its state when the code changes.
						String key = String.format("%s-D-A-AF-%s", "DSM", "CT");
						String status = mBusiness.GetConfigFromServer(key);
						// 获取不到参数时默认为3
						if (status == null || status.isEmpty())
						{
							status = Integer.toString(3);
						}
						brStatus = status;
					}
				} else {
					strBatchCode = contractInfo.getBatchCode();
				}

				record.setContractcode(strBatchCode);//后台所保存的是饲养上传上来的合同号

				// Nothing is written locally before this call; only a result whose getResult() is
				// true leads to the local save and the contract update.
				MResult<Void> result = mBusiness.Y_UploadRecvChildRecord(mTotal4Feeder);

				if (result != null && result.getResult()) {
					blResult = mBusiness.Y_AddRecvChildRecord(mTotal4Feeder);
					try { // 同步状态和当前合同实际总苗子数
						// The record's status is the strDstatus set earlier, so this branch
						// matches the C20 branch above.
						if ("C20".equalsIgnoreCase(record.getDstatus())) {
							ContractState state = mBusiness.D_GetContractState(contractInfo.getId());
							// When the batch code was rebuilt, the saved contract gets the new
							// code and status with sync status 2 and new-record "false", and its
							// state gets the same code and status.
							if (blChange) {
								contractInfo.setBatchCode(strBatchCode);
								contractInfo.setDstatus(brStatus);  //送苗增加或者修改合同
								contractInfo.setNewRecord("false");
								contractInfo.setSyncStatus(2);
								mBusiness.Y_SaveContract(contractTotal);

								state.setBatchCode(strBatchCode);
								state.setDstatus(brStatus);
							}
							// 合同实际苗子总数
							String strAllNumber = state.getSitem002();
							// Empty stored counts are read as 0; non-numeric ones would throw and
							// be caught by the surrounding try.
							int iAllNumber = 0;
							if (strAllNumber != null && !strAllNumber.isEmpty()) {
								iAllNumber = Integer.parseInt(strAllNumber);
							}
							int iReallyNumber = inumber;
							// 总苗子数量
							iAllNumber += iReallyNumber;
							state.setSitem002(Integer.toString(iAllNumber));

							// 累计卖苗
							String strSaleAmount = state.getSitem010();
							int iSaleAmount = 0;
							if (strSaleAmount != null && !strSaleAmount.isEmpty()) {
								iSaleAmount = Integer.parseInt(strSaleAmount);
							}

							// 累计死亡
							String strDeadAmount = state.getSitem003();
							int iDeadAmount = 0;
							if (strDeadAmount != null && !strDeadAmount.isEmpty()) {
								iDeadAmount = Integer.parseInt(strDeadAmount);
							}

							// 库存数量
							String strStock = Integer.toString(iAllNumber - iSaleAmount - iDeadAmount);
							// Stock = total − sold − dead; for example, a total of 200 after
							// adding this delivery, 10 sold and 5 dead leaves 185. The death rate
							// then formats as 5 × 100.0 / 200 = 2.5000%.
							state.setSitem005(strStock);

							// 累计死淘
							state.setSitem006(String.format("%.04f%%", iDeadAmount * 100.0 / iAllNumber));

							mBusiness.Y_SaveContractState(state);
						}
						// Follow-up work runs on the service's pool: refreshing contract states,
						// then uploading pending pictures. Both are skipped when the service is
						// not bound.
						if (mBinder != null) {
							mBinder.execute(new Runnable() {
								@Override
								public void run() {
									MBusinessManager.getInstance().Y_DownloadContractState();
								}
							});

							// 立即上传照片
							mBinder.execute(new Runnable() {
								@Override
								public void run() {
									MBusinessManager.getInstance().UploadPicture();
								}
							});

						}
						// Once the local updates finish without an exception, the task reports
						// success; if one throws, the value from Y_AddRecvChildRecord stands.
						blResult = true;
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				} else {
					// A rejected upload returns false, so onPostExecute shows mErrorCode and
					// keeps the screen open with the entered data.
					blResult = false;
					if (result != null) {
						mErrorCode = result.getErrorDesc();
					} else {
						mErrorCode = "数据错误";
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return blResult;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			try {
				// On success the screen closes with RESULT_OK; on failure it stays open with
				// mErrorCode or a generic failure toast.
				if (result != null && result) {
					if (mErrorCode != null && !mErrorCode.isEmpty()) {
						Toast.makeText(SendChildToFarmerNoFarmerAddActivity.this, mErrorCode, Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(SendChildToFarmerNoFarmerAddActivity.this, "新增送苗记录成功", Toast.LENGTH_SHORT).show();
					}
					SendChildToFarmerNoFarmerAddActivity.this.setResult(RESULT_OK);
					SendChildToFarmerNoFarmerAddActivity.this.finish();
				} else {
					if (mErrorCode != null && !mErrorCode.isEmpty()) {
						Toast.makeText(SendChildToFarmerNoFarmerAddActivity.this, mErrorCode, Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(SendChildToFarmerNoFarmerAddActivity.this, "新增送苗记录失败", Toast.LENGTH_SHORT).show();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				hideWaitingDialog();
			}
		}
	}

	/**
	 * Turns a cache file into a named photo through BuildPhoto in the background, deleting the
	 * cache file whether or not that worked. It then appends to or replaces an entry in
	 * mListPhoto1 and refreshes the first grid.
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
			File uploadFile = null;
			File cacheFile = null;
			try {
				// params[0] must be an Integer request code and params[1] the cache File. A wrong
				// type throws and is caught, which gives a null result.
				this.mRequestCode = (Integer) params[0];
				cacheFile = (File) params[1];
				strPictureName = mBusiness.BuildPhotoName("child");
				uploadFile = mBusiness.BuildPhoto(strPictureName, cacheFile);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Runs even when BuildPhoto failed, so the cache file is removed in every case.
				if (cacheFile != null && cacheFile.isFile() && cacheFile.exists()) {
					cacheFile.delete();
				}
			}
			return uploadFile;
		}

		@Override
		protected void onPostExecute(File uploadFile) {
			try {
				hideWaitingDialog();
				if (uploadFile == null) {
					throw new Exception("param file is invalie");
				}
				UserInfo userInfo = mBusiness.GetUserInfo();
				if (userInfo == null) {
					throw new Exception("user info is invalid");
				}
				// The stored name swaps a ".123" suffix for ".jpg"; the path stays that of the
				// built photo.
				strPictureName = strPictureName.replace(".123", ".jpg");
				String strPicturePath = uploadFile.getAbsolutePath();
				PictureInfo photo = new PictureInfo();
				photo.setUserID4App(userInfo.getUserID4App());
				photo.setName(strPictureName);
				photo.setPath(strPicturePath);
				// The add request code appends. Any other code is used as the index of the photo
				// to replace, so it has to fall within mListPhoto1.
				if (this.mRequestCode == 6655) {
					mListPhoto1.add(photo);
				} else {
					mListPhoto1.set(this.mRequestCode, photo);
				}
				List<PictureInfo> tempListPhoto = new ArrayList<PictureInfo>();
				PictureInfo photoInfo = new PictureInfo();
				if (mListPhoto1 != null) {
					tempListPhoto.addAll(mListPhoto1);
				}
				tempListPhoto.add(photoInfo);
				mAdapter4Photo.setData(tempListPhoto);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// 接苗单照片
	private class TaskDealPhotoChildTable extends AsyncTask<Object, Integer, File> {
		private int mRequestCode = -1;
		private String strPictureName;

		@Override
		protected void onPreExecute() {
			showWaitingDialog(false);
		}

		@Override
		protected File doInBackground(Object... params) {
			File file = null;
			File uploadFile = null;
			try {
				this.mRequestCode = (Integer) params[0];
				file = (File) params[1];
				strPictureName = mBusiness.BuildPhotoName("child");
				uploadFile = mBusiness.BuildPhoto(strPictureName, file);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (file != null && file.isFile() && file.exists()) {
					file.delete();
				}
			}
			return uploadFile;
		}

		@Override
		protected void onPostExecute(File uploadFile) {
			try {
				hideWaitingDialog();
				if (uploadFile == null) {
					throw new Exception("param file is invalie");
				}
				UserInfo userInfo = mBusiness.GetUserInfo();
				if (userInfo == null) {
					throw new Exception("user info is invalid");
				}
				strPictureName = strPictureName.replace(".123", ".jpg");
				String strPicturePath = uploadFile.getAbsolutePath();
				PictureInfo photo = new PictureInfo();
				photo.setUserID4App(userInfo.getUserID4App());
				photo.setName(strPictureName);
				photo.setPath(strPicturePath);
				// 8447 appends to mListPhoto2; any other code replaces the photo at that index.
				if (this.mRequestCode == 8447) {
					mListPhoto2.add(photo);
				} else {
					mListPhoto2.set(this.mRequestCode, photo);
				}
				List<PictureInfo> tempListPhoto = new ArrayList<PictureInfo>();
				PictureInfo photoInfo = new PictureInfo();
				if (mListPhoto2 != null) {
					tempListPhoto.addAll(mListPhoto2);
				}
				tempListPhoto.add(photoInfo);
				mAdapter4PhotoList.setData(tempListPhoto);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// 处理损耗照片的展示
	private class TaskDealPhotoLoss extends AsyncTask<Object, Integer, File> {
		private int mRequestCode = -1;
		private String strPictureName;

		@Override
		protected void onPreExecute() {
			showWaitingDialog(false);
		}

		@Override
		protected File doInBackground(Object... params) {
			File file = null;
			File uploadFile = null;
			try {
				this.mRequestCode = (Integer) params[0];
				file = (File) params[1];
				strPictureName = mBusiness.BuildPhotoName("child");
				uploadFile = mBusiness.BuildPhoto(strPictureName, file);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (file != null && file.isFile() && file.exists()) {
					file.delete();
				}
			}
			return uploadFile;
		}

		@Override
		protected void onPostExecute(File uploadFile) {
			try {
				hideWaitingDialog();
				if (uploadFile == null) {
					throw new Exception("param file is invalie");
				}
				UserInfo userInfo = mBusiness.GetUserInfo();
				if (userInfo == null) {
					throw new Exception("user info is invalid");
				}
				strPictureName = strPictureName.replace(".123", ".jpg");
				String strPicturePath = uploadFile.getAbsolutePath();
				PictureInfo photo = new PictureInfo();
				photo.setUserID4App(userInfo.getUserID4App());
				photo.setName(strPictureName);
				photo.setPath(strPicturePath);
				// 8703 appends to mListPhoto3; any other code replaces the photo at that index.
				if (this.mRequestCode == 8703) {
					mListPhoto3.add(photo);
				} else {
					mListPhoto3.set(this.mRequestCode, photo);
				}
				List<PictureInfo> tempListPhoto = new ArrayList<PictureInfo>();
				PictureInfo photoInfo = new PictureInfo();
				if (mListPhoto3 != null) {
					tempListPhoto.addAll(mListPhoto3);
				}
				tempListPhoto.add(photoInfo);
				mAdapter4PhotoLoss.setData(tempListPhoto);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Single-choice list for the contract search dialog. A tap on the row or its radio button sets
	 * both this adapter's index, which decides the check mark, and the activity's mPosition, which
	 * the confirm button reads.
	 */
	private class AdapterSearchContract extends BaseAdapter {
		private Context mcontext = null;
		private List<Option> listData = null;
		/**
		 * Starts at 0 so the first row is checked when the dialog opens.
		 */
		private int index = 0;

		public AdapterSearchContract(Context context, List<Option> listData) {
			this.mcontext = context;
			this.listData = listData;
		}

		class ViewHolder {
			LayoutInflater layout = null;
			TextView name = null;
			TextView phone = null;
			RadioButton rtn = null;
		}

		@Override
		public int getCount() {
			if (this.listData == null) {
				return 0;
			}
			return this.listData.size();
		}

		@Override
		public Object getItem(int position) {
			return this.listData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Rows are recycled through ViewHolder; the phone view is hidden because only the
			// contract name is shown.
			if (convertView == null) {
				convertView = LayoutInflater.from(this.mcontext).inflate(R.layout.layout_list_fuzzy, null, false);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.textview_name);
				holder.phone = (TextView) convertView.findViewById(R.id.textview_phone);
				holder.rtn = (RadioButton) convertView.findViewById(R.id.radiobutton_fuzzy);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Option data = this.listData.get(position);
			holder.name.setText(data.getName());
			holder.phone.setVisibility(View.GONE);
			// Each redraw checks only the row equal to index; notifyDataSetChanged after a tap
			// redraws the rows so the previous check clears.
			if (this.index == position) {
				holder.rtn.setChecked(true);
			} else {
				holder.rtn.setChecked(false);
			}
			holder.rtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					AdapterSearchContract.this.index = position;
					mPosition = position;
					AdapterSearchContract.this.notifyDataSetChanged();
				}
			});
			convertView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					AdapterSearchContract.this.index = position;
					mPosition = position;
					AdapterSearchContract.this.notifyDataSetChanged();
				}
			});
			return convertView;
		}
	}

	/**
	 * Each photo request code has its own file list and adapter, and a null intent means the
	 * picker was cancelled. Selected media paths become Files and are passed to TaskPhoto with the
	 * request code, the grid's adapter and "child".
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == 6655) {
			try {
				if (intent == null) return; //取消操作
				// Cleared first so each result carries only the newly picked files.
				fileList1.clear();
				List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(intent);
				for (LocalMedia media : selectList) {
					String path = media.getPath();
					File f = new File(path);
					fileList1.add(f);
				}
				new TaskPhoto().execute(requestCode, fileList1, mAdapter4Photo, "child");
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (requestCode == 8447) {

			try {
				if (intent == null) return; //取消操作
				fileList2.clear();
				List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(intent);
				for (LocalMedia media : selectList) {
					String path = media.getPath();
					File f = new File(path);
					fileList2.add(f);
				}
				new TaskPhoto().execute(requestCode, fileList2, mAdapter4PhotoList, "child");
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (requestCode == 8703) {

			try {
				if (intent == null) return; //取消操作
				fileList3.clear();
				List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(intent);
				for (LocalMedia media : selectList) {
					String path = media.getPath();
					File f = new File(path);
					fileList3.add(f);
				}
				new TaskPhoto().execute(requestCode, fileList3, mAdapter4PhotoLoss, "child");
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * 根据合同的基础苗重和上下浮价格计算苗子实际总价
	 */
	private  void initSeedPrice() {

		// An empty head count counts as 0, which makes every rate × count term 0.
		String strNumber = mEditTextNumber.getText().toString();
		if (strNumber == null || strNumber.isEmpty()) {
			strNumber="0";
		}
		int iNumber = mBusiness.PaseInt(strNumber);//送苗数量

		double dWeightSum=Arith.parseD(mEditTextWeightSum.getText().toString());//送苗重量
		String strWeightAv=mEditTextWeightAv.getText().toString();//送苗均重
		if (strWeightAv == null || strWeightAv.isEmpty()) {
			strWeightAv="0";
		}

		// The average comes from its text field, so callers have to update the average text before
		// calling; both watchers do so.
		double dWeightAv= Arith.parseD(strWeightAv);//均重
		double rate =0,fbuy_cost=0,floatup = 0,floatlower = 0;

		//合同的苗子价格
		String strNprice = mContractInfo.getPitem059();
		if (strNprice != null && !strNprice.isEmpty()) {
			rate = Arith.parseD(strNprice); //正常单价
		}

		//合同的基础苗子重量
		String strBaseWeight = mContractInfo.getPitem067();
		if (strBaseWeight != null && !strBaseWeight.isEmpty()) {
			fbuy_cost=Arith.parseD(strBaseWeight);
		}

		//上浮价格
		String strFloatup = mContractInfo.getPitem068();
		if (strFloatup != null && !strFloatup.isEmpty()) {
			floatup = Arith.parseD(strFloatup);
		}
		//下浮价格
		String strFloatlower = mContractInfo.getPitem069();
		if (strFloatlower != null && !strFloatlower.isEmpty()) {
			floatlower = Arith.parseD(strFloatlower);
		}


		double rsc =0;
		// Above base weight: cost = floatup × (total − base × count) + rate × count. For example,
		// rate 10, base 2.0, floatup 3, count 40 and total 90 (average 2.25) give 3 × (90 − 80) +
		// 400 = 430.
		if (Arith.sub(dWeightAv, fbuy_cost)> 0.000005) //苗重大于基础苗重
		{
			rsc = Arith.mul(floatup, (Arith.sub(dWeightSum, Arith.mul(fbuy_cost, iNumber))))+(Arith.mul(rate,iNumber));
		} else if (Arith.sub(dWeightAv, fbuy_cost) < 0.000005) //苗重小于基础苗重
		{
			// Below base weight: cost = rate × count − floatlower × (base × count − total). For
			// example, floatlower 4 and total 72 (average 1.8) give 400 − 4 × (80 − 72) = 368. A
			// difference of exactly 0 also lands here with a shortfall of 0, giving rate × count.
			double droust = Arith.sub(Arith.mul(fbuy_cost, iNumber), dWeightSum);
			rsc = Arith.mul(rate, iNumber)-(Arith.mul(floatlower,droust));
		} else {
			// Reached only when the difference equals 0.000005 exactly.
			rsc = Arith.mul(rate, iNumber);
		}

		// Stored in the field rather than returned; the watchers display it through
		// ConvertUtil.doubleToStr, and TaskSubmit saves it with two decimals.
		seedingcost=rsc;


	}
}
