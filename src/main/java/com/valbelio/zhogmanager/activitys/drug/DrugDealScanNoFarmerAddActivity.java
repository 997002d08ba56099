/*
 * Screen for entering a drug return against one contract by scanning material codes, with photos
 * and a remark. onCreate reads the feeder and contract ids from the intent and starts TaskInit,
 * which passes them to Y_DownloadStockRecord, looks up the feeder and wires the buttons. The user
 * then searches contracts (TaskSelect) and picks one in a dialog (AdapterSearch), and TaskContract
 * loads that contract's stock into mMapStockDrug, keyed by supplier, producer and material id.
 * Each scan in onActivityResult puts a matching stock record at the top of mListDrugShow, and the
 * rows drawn by Adapter4Food write typed amounts into mMapInputDrug. TaskSubmit checks the date
 * and the amounts, builds a DrugDealTotal, uploads and stores it, and finishes with RESULT_OK.
 */
package com.valbelio.zhogmanager.activitys.drug;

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
import android.support.design.widget.FloatingActionButton;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.valbelio.mitch.MTool;
import com.valbelio.mitch.offline.MTimeManager;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.ScnActivity;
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
import com.valbelio.zhogmanager.entity.FeederInfoTotal;
import com.valbelio.zhogmanager.entity.MaterielInfo;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.StockRecord;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.ImageUtils;
import com.valbelio.zhogmanager.util.MConfigText;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** 用药录入扫描-无养殖户列表Activity **/
public class DrugDealScanNoFarmerAddActivity extends BaseActivity
{
	/**
	 * Request code that routes the scanner activity's result into the scan branch of
	 * onActivityResult; it has to differ from 6655, which the camera and album flows use.
	 */
	public static final int C_REQUEST_CODE_SCAN = 32766;

	/**
	 * Joins supplier id, producer id and material id into one map key, e.g. supplier s1, producer
	 * p1 and material f1 give "s1<-->p1<-->f1"; every material-keyed map in this screen uses this
	 * same layout.
	 */
	private static final String C_SEPERATOR_4_MAP = "<-->";  // 供应商+生产商+物料标识之间的分隔符
	public static final String C_PARAM_INPUT_FEEDER_ID_4_WEB = "feederID4Web";      // 输入参数-养殖户(前端)标识
	public static final String C_PARAM_INPUT_CONTRACT_ID_4_WEB = "contractID4Web";  // 输入参数-合同(前端)标识

	/**
	 * The add tile of the photo grid sits at the index equal to the photo count, so a tap on it at
	 * position 9 or more is refused.
	 */
	public static final int C_MAX_PICTURE_NUMBER = 9;        // 最大允许保存图片数量
	private ImageView              mImageViewLeft     = null;  // 左侧按钮
	private TextView               mTextViewCaption   = null;  // 标题栏
	private EditText               mEditTextContractName = null;  // 合同名称
	private ImageView              mImageSearch       = null;  // 搜索图标
	private TextLatout             mLayoutDate        = null;  // 退药日期
	private EditText               mEditTextRemark    = null;  // 备注
	private NoScrollGridview mGridViewPhoto    = null; // 图片展示
	private NoScrollListview mListViewDrugDeal = null; // 退药明细容器
	private Button                 mButtonSubmit      = null;  // 保存按钮
	private Button                 mButtonScan        = null;  // 扫描-底部按钮
	private FloatingActionButton mFButtonScan = null; // 扫描按钮
	private IBusiness              mBusiness          = null;  // 本地数据管理接口
	/**
	 * Target of a camera capture or of an album copy; TaskDealPhoto deletes it after building the
	 * stored photo, whether or not that build worked.
	 */
	private File                   mFilePhoto         = null;  // 拍照临时文件
	private Adapter4PhotoAdd 	   mAdapter4Photo     = null;  // 图片数据适配器
	private FeederInfoTotal mFeederTotal       = null;  // 当前选中养殖户
	private ContractTotal   mContractTotal     = null;  // 当前选中用药合同
	private ContractState   mContractState     = null;  // 当前选中用药合同状态
	private MConfigText mConfigTextDate = null; // 退药日期控件参数
	private MConfigText mConfigContract = null; // 列表项相关信息控件参数-合同
	/**
	 * Day count from the server setting "SY-D-SJ", "0" when unset; passed to GetTodayBeforeDAta
	 * and shown in the date error message at submit.
	 */
	private String mBeforeDay = null; // 当天前N天

	/**
	 * Stock records with a positive amount for the chosen contract; rebuilt by TaskContract on
	 * each contract choice and consulted by both scanning and submit.
	 */
	private Map<String, StockRecord> mMapStockDrug = null; // 库存物料信息容器
	/**
	 * Amount typed per material key; clearing a row's text stores 0.0 rather than removing the
	 * key, so submit skips values under 5e-06.
	 */
	private Map<String, Double> mMapInputDrug = null; // 输入退药信息容器
	/**
	 * Index of each shown material inside mListDrugShow; its keys also stop a material from being
	 * added twice by scanning.
	 */
	private Map<String, Integer> mMapDrugShowPosition = null; // 显示退药物料-索引信息容器
	/**
	 * All contract stock after merging store subtypes 20 and 30 and dropping zero amounts.
	 */
	private List<StockRecord> mListStockDrug = null; // 申请物料列表容器
	/**
	 * Rows shown in the list, newest scan first; it and mMapDrugShowPosition must always be
	 * changed together.
	 */
	private List<StockRecord> mListDrugShow = null; // 展示-申请物料列表容器
	private String mFeederID4WebInput = null;      // 输入参数-养殖户(前端)标识
	private String mContractID4WebInput = null;  // 输入参数-合同(前端)标识
	private List<Option> mListContract = null; // 合同数据容器
	/**
	 * Contract picked in the search dialog; both scan buttons refuse to start while it is null.
	 */
	private Option mOptionContract = null; // 选中合同
	/**
	 * Tells the generic result branch whether mFilePhoto was already written by the camera or must
	 * first be copied from the album.
	 */
	private boolean mTakePicture = true; // 拍照使用
	/**
	 * After TaskContract this holds the earliest date a return may carry, compared directly in
	 * TaskSubmit.
	 */
	private long mAwardDate = 0; // 开物或取制时间
	/**
	 * Row chosen in the contract dialog, written by AdapterSearch clicks and read by the dialog's
	 * confirm button.
	 */
	private int mPosition = 0;//选中列表项索引
	/**
	 * Non-null while the save confirmation is open, so repeated taps on save do not stack dialogs.
	 */
	private AlertDialog.Builder mBuilder; // 二次确认单击按钮
	/**
	 * Dates before this value are refused at submit; read from MSystemSetting.C_MAP_LOCK_TIME
	 * under key "20" in TaskInit.
	 */
	private long lLockDate = 0; // 最早可操作时间
	/**
	 * Passed to Y_DownloadStockRecord; 1 when the caller sends no "timeincontractActivity" extra.
	 */
	private long lTimeInActivity = 0; // 供应商供货记录中拉取合同-供应商供货记录（添加物料时使用）

	/**
	 * Binds the views, reads the intent extras and starts TaskInit; any exception while doing so
	 * finishes the screen at once.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		try
		{
			this.setContentView(R.layout.layout_activity_drug_deal_scan_no_farmer_edit);

			// 左侧按钮
			this.mImageViewLeft = (ImageView) this.findViewById(R.id.imageView_left);
			// 标题栏
			this.mTextViewCaption = (TextView) this.findViewById(R.id.textView_caption);
			// 合同名称
			this.mEditTextContractName = (EditText) this.findViewById(R.id.edittext_contract_name);
			// 搜索图标
			this.mImageSearch = (ImageView) this.findViewById(R.id.image_search);
			// 退药日期
			this.mLayoutDate = (TextLatout) this.findViewById(R.id.layout_date);
			// 退药明细容器
			this.mListViewDrugDeal = (NoScrollListview) this.findViewById(R.id.listView_drug_deal);
			// 展示上传图片的节点
			this.mGridViewPhoto = (NoScrollGridview) this.findViewById(R.id.gridView_photo);
			// 备注
			this.mEditTextRemark = (EditText) this.findViewById(R.id.editText_remark);
			// 保存按钮
			this.mButtonSubmit = (Button) this.findViewById(R.id.button_submit);
			// 扫描按钮-底部
			this.mButtonScan = (Button) this.findViewById(R.id.button_scan);
			// 扫描按钮-浮动
			this.mFButtonScan = (FloatingActionButton)this.findViewById(R.id.float_button_scan);
			//获取Intent的内容
			Intent intent = this.getIntent();
			// 获取输入参数-养殖(前端)标识
			this.mFeederID4WebInput = intent.getStringExtra(DrugDealScanNoFarmerAddActivity.C_PARAM_INPUT_FEEDER_ID_4_WEB);
			// 获取输入参数-合同(前端)标识
			this.mContractID4WebInput = intent.getStringExtra(DrugDealScanNoFarmerAddActivity.C_PARAM_INPUT_CONTRACT_ID_4_WEB);
			// 拉合同从 用药活动
			this.lTimeInActivity = intent.getLongExtra("timeincontractActivity", 1);
			// 图片数据容器初始化
			this.mListPhoto1 = new ArrayList<>();
			// 本地数据管理接口
			this.mBusiness = MBusinessManager.getInstance();
			// 页面初始化
			new DrugDealScanNoFarmerAddActivity.TaskInit().execute();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			this.finish();
		}
	}

	/**
	 * Drops every reference after the base class has torn down; flags and times go back to their
	 * zero values.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		this.mImageViewLeft = null;
		this.mTextViewCaption = null;
		this.mEditTextContractName = null;
		this.mImageSearch = null;
		this.mLayoutDate = null;
		this.mEditTextRemark = null;
		this.mGridViewPhoto = null;
		this.mListViewDrugDeal = null;
		this.mButtonSubmit = null;
		this.mButtonScan = null;
		this.mFButtonScan = null;
		this.mBusiness = null;
		this.mListPhoto1 = null;
		this.mFilePhoto = null;
		this.mAdapter4Photo = null;
		this.mFeederTotal = null;
		this.mContractTotal = null;
		this.mContractState = null;
		this.mConfigTextDate = null;
		this.mConfigContract = null;
		this.mBeforeDay = null;
		this.mMapStockDrug = null;
		this.mMapInputDrug = null;
		this.mMapDrugShowPosition = null;
		this.mListStockDrug = null;
		this.mListDrugShow = null;
		this.mFeederID4WebInput = null;
		this.mContractID4WebInput = null;
		this.mListContract = null;
		this.mOptionContract = null;
		this.mTakePicture = false;
		this.mAwardDate = 0;
		this.mPosition = 0;
		this.lLockDate = 0;
		this.lTimeInActivity = 0;
	}

	// 数据初始化
	private class TaskInit extends AsyncTask<Void, Integer, Boolean>
	{
		/**
		 * Runs on the UI thread: shows the wait dialog, sets the caption and lets the left icon
		 * close the screen. On failure the task is cancelled, so doInBackground is skipped and
		 * onPostExecute never runs, which is why the dialog is hidden here.
		 */
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			try
			{
				DrugDealScanNoFarmerAddActivity.this.showWaitingDialog(false);
				DrugDealScanNoFarmerAddActivity.this.mTextViewCaption.setText("新增退药单");

				DrugDealScanNoFarmerAddActivity.this.mImageViewLeft.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						DrugDealScanNoFarmerAddActivity.this.finish();
					}
				});
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
				this.cancel(true);
				DrugDealScanNoFarmerAddActivity.this.hideWaitingDialog();
			}
		}

		@Override
		protected Boolean doInBackground(Void... params)
		{
			boolean rtn = true;
			try
			{
				// If this lookup yields null, unboxing it into the long field throws,
				// doInBackground returns false and onPostExecute closes the screen.
				DrugDealScanNoFarmerAddActivity.this.lLockDate = MSystemSetting.C_MAP_LOCK_TIME.get("20");
				// 拉去合同-供应商供货记录
				DrugDealScanNoFarmerAddActivity.this.mBusiness.Y_DownloadStockRecord(DrugDealScanNoFarmerAddActivity.this.mFeederID4WebInput,
						DrugDealScanNoFarmerAddActivity.this.mContractID4WebInput, DrugDealScanNoFarmerAddActivity.this.lTimeInActivity);

				// 本地查询养殖户信息
				DrugDealScanNoFarmerAddActivity.this.mFeederTotal = DrugDealScanNoFarmerAddActivity.this.mBusiness.D_GetFeederByFeederID(DrugDealScanNoFarmerAddActivity.this.mFeederID4WebInput);
				// The photo list starts empty, so the grid built in onPostExecute holds only the
				// add tile.
				DrugDealScanNoFarmerAddActivity.this.mListPhoto1 = new ArrayList<>();
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
				rtn = false;
			}
			return rtn;
		}
		@Override
		protected void onPostExecute(Boolean result)
		{
			super.onPostExecute(result);
			try
			{
				// A failed background step shows the failure toast and closes the screen; none of
				// the listeners below are registered in that case.
				if (null == result || !result)
				{
					Toast.makeText(DrugDealScanNoFarmerAddActivity.this, R.string.upload_defeat, Toast.LENGTH_SHORT).show();
					DrugDealScanNoFarmerAddActivity.this.finish();
				}
				else
				{
					// 默认展示当前最新时间
					Calendar calendar = Calendar.getInstance();
					// The date field starts at this time; TaskSubmit later reads the chosen date
					// back from mLayoutDate's tag.
					long lCurrentTimeMillis = MTimeManager.getCurrentTime(DrugDealScanNoFarmerAddActivity.this);
					calendar.setTimeInMillis(lCurrentTimeMillis);

					// 退药时间初始化
					DrugDealScanNoFarmerAddActivity.this.mConfigTextDate = new MConfigText();
					DrugDealScanNoFarmerAddActivity.this.mConfigTextDate.setImageID(1);
					DrugDealScanNoFarmerAddActivity.this.mConfigTextDate.setView(lCurrentTimeMillis);
					DrugDealScanNoFarmerAddActivity.this.mLayoutDate.setConfig(DrugDealScanNoFarmerAddActivity.this.mConfigTextDate);

					// 保存按钮处理
					DrugDealScanNoFarmerAddActivity.this.mButtonSubmit.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							// mBuilder doubles as a guard: while a confirmation is open, further
							// taps return here. Both buttons reset it, and setCancelable(false)
							// keeps back-press from closing the dialog without one of them
							// running.
							if (null != mBuilder)
							{
								return;
							}
							mBuilder = new AlertDialog.Builder(DrugDealScanNoFarmerAddActivity.this.mBaseContext);
							mBuilder.setTitle(DrugDealScanNoFarmerAddActivity.this.getString(R.string.static_remind))
									.setMessage(DrugDealScanNoFarmerAddActivity.this.getString(R.string.static_remind_save_info))
									.setPositiveButton(DrugDealScanNoFarmerAddActivity.this.getString(R.string.static_yes), new DialogInterface.OnClickListener()
									{
										@Override
										public void onClick(DialogInterface dialog, int which)
										{
											mBuilder = null;
											// The guard is cleared before TaskSubmit starts, so a
											// failed submit leaves the save button usable again.
											new DrugDealScanNoFarmerAddActivity.TaskSubmit().execute();
										}
									}).setNegativeButton(DrugDealScanNoFarmerAddActivity.this.getString(R.string.static_no), new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog, int which)
								{
									mBuilder = null;
								}
							}).setCancelable(false).create().show();
						}
					});

					// 扫描事件注册-底部
					DrugDealScanNoFarmerAddActivity.this.mButtonScan.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v)
						{
							try
							{
								// Scanning is blocked until a contract is picked; the throw only
								// skips the launch and ends in the catch below.
								if (mOptionContract == null)
								{
									Toast.makeText(DrugDealScanNoFarmerAddActivity.this, "请选择合同批次", Toast.LENGTH_SHORT).show();
									throw new Exception("");
								}
								Intent intent = new Intent(DrugDealScanNoFarmerAddActivity.this, ScnActivity.class);
								DrugDealScanNoFarmerAddActivity.this.startActivityForResult(intent, DrugDealScanNoFarmerAddActivity.C_REQUEST_CODE_SCAN);
							}
							catch (Exception ex)
							{
								ex.printStackTrace();
							}
						}
					});

					// 扫描事件注册-浮动
					DrugDealScanNoFarmerAddActivity.this.mFButtonScan.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v)
						{
							try
							{
								// Same check and launch as the bottom button, so both scan entries
								// behave alike.
								if (mOptionContract == null)
								{
									Toast.makeText(DrugDealScanNoFarmerAddActivity.this, "请选择合同批次", Toast.LENGTH_SHORT).show();
									throw new Exception("");
								}
								Intent intent = new Intent(DrugDealScanNoFarmerAddActivity.this, ScnActivity.class);
								DrugDealScanNoFarmerAddActivity.this.startActivityForResult(intent, DrugDealScanNoFarmerAddActivity.C_REQUEST_CODE_SCAN);
							}
							catch (Exception ex)
							{
								ex.printStackTrace();
							}
						}
					});

					// 合同搜索注册
					DrugDealScanNoFarmerAddActivity.this.mImageSearch.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							// Each tap runs a fresh search with whatever text is currently in the
							// contract name box.
							new DrugDealScanNoFarmerAddActivity.TaskSelect().execute();
						}
					});

					// 图片展示节点注册
					DrugDealScanNoFarmerAddActivity.this.mGridViewPhoto.setOnItemClickListener(new DrugDealScanNoFarmerAddActivity.OnItemClickListener4Photo());

					// 图片展示节点适配器注册
					DrugDealScanNoFarmerAddActivity.this.mAdapter4Photo = new Adapter4PhotoAdd(DrugDealScanNoFarmerAddActivity.this);
					DrugDealScanNoFarmerAddActivity.this.mGridViewPhoto.setAdapter(DrugDealScanNoFarmerAddActivity.this.mAdapter4Photo);
					// The grid always shows the photos plus one trailing empty PictureInfo that
					// acts as the add tile; OnItemClickListener4Photo tells them apart with
					// isLast.
					List<PictureInfo> listShowPhoto1 = new ArrayList<>();
					PictureInfo add1 = new PictureInfo();
					if (null != DrugDealScanNoFarmerAddActivity.this.mListPhoto1)
					{
						listShowPhoto1.addAll(DrugDealScanNoFarmerAddActivity.this.mListPhoto1);
					}
					listShowPhoto1.add(add1);
					DrugDealScanNoFarmerAddActivity.this.mAdapter4Photo.setData(listShowPhoto1);
				}
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
			finally
			{
				DrugDealScanNoFarmerAddActivity.this.hideWaitingDialog();
			}
		}
	}

	// 扫描、选图、拍照返回结果回调
	protected void onActivityResult(int requestCode, int resultCode, Intent resultIntent)
	{
		// Three branches: scanner results under C_REQUEST_CODE_SCAN, picker results under 6655,
		// and any other code, which is handled as a single camera or album photo passed to
		// TaskDealPhoto with that code as a list index.
		super.onActivityResult(requestCode, resultCode, resultIntent);

		// 二维扫描处理完成回调
		if (requestCode == DrugDealScanNoFarmerAddActivity.C_REQUEST_CODE_SCAN)
		{
			try
			{
				// A cancelled scan leaves the list untouched.
				if (resultCode != Activity.RESULT_OK)
				{
					return;
				}
				Bundle bundleExtras = resultIntent.getExtras();
				ArrayList<String> arrayList = bundleExtras.getStringArrayList("result_string"); // 处理扫码结果
				// An empty result throws only to reach the catch, so the list is not rebound.
				if (null == arrayList || arrayList.isEmpty())
				{
					throw new Exception("");
				}
				for (String sCode : arrayList)
				{
					// The scanner text is turned back into its raw bytes and decoded again as
					// UTF-8; bytes that do not form valid UTF-8 become U+FFFD.
					sCode = new String(sCode.getBytes("ISO-8859-1"), "UTF-8");
					// 判断是否有不可见字符,如果有需要删除,否则会出错,查询不到结果
					if (sCode.contains("\uFFFD"))
					{
						// Everything from the first U+FFFD on is cut, so a code "AB" followed by a
						// broken byte is looked up as "AB".
						sCode = sCode.substring(0, sCode.indexOf("\uFFFD"));
					}
					// 二维编码查询
					if (null == sCode)
					{
						return;
					}
					// A code that is unknown or has no stock ends the batch straight away. Codes
					// earlier in the same batch are already added to mListDrugShow, and the list
					// view is rebound after the loop.
					MaterielInfo info = mBusiness.D_GetMaterielInfoByCode(sCode);

					// 编码无对应物料，直接提示：该条形码不存在
					if (null == info)
					{
						Toast.makeText(this, "该条形码不存在", Toast.LENGTH_SHORT).show();
						break;
					}

					// Key built from the material's supplier, producer and id, in the same layout
					// used for mMapStockDrug and mMapDrugShowPosition.
					String sDBKey = info.getSuplierid() + C_SEPERATOR_4_MAP + info.getProducerid()
							+ C_SEPERATOR_4_MAP + info.getId();

					// 不支持重复扫描物资
					if (null != this.mMapDrugShowPosition.get(sDBKey))
					{
						continue;
					}
					StockRecord record = this.mMapStockDrug.get(sDBKey);
					if (null == record)
					{
						Toast.makeText(this, "该条形码物料无库存", Toast.LENGTH_SHORT).show();
						break;
					}
					// New rows go to the top and the positions of existing rows shift by one.
					// Example: map {A:0, B:1}, scanning C gives list [C, A, B] and map {A:1, B:2,
					// C:0}.
					this.mListDrugShow.add(0, record);
					// 已展示物料的索引依次后移一位
					Set<String> set = this.mMapDrugShowPosition.keySet();
					Iterator<String> it = set.iterator();
					while (it.hasNext())
					{
						String sTempKey = it.next();
						// DB不存在的索引不做调整
						Integer iTempPosition = this.mMapDrugShowPosition.get(sTempKey);
						if (null == iTempPosition)
						{
							continue;
						}
						this.mMapDrugShowPosition.put(sTempKey, iTempPosition + 1);
					}
					this.mMapDrugShowPosition.put(sDBKey, 0);
				}
				// A fresh Adapter4Food is created instead of notifying the old one; its rows read
				// mMapInputDrug, so amounts typed earlier reappear.
				Adapter4Food adapter4Food = new Adapter4Food(this);
				adapter4Food.setData(mListDrugShow);
				this.mListViewDrugDeal.setAdapter(adapter4Food);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else if (requestCode == 6655)
		{
			try
			{
				if (resultIntent != null)
				{
					// Each 6655 result replaces the contents of fileList1 with the picker's paths
					// before handing them to TaskPhoto together with the photo adapter.
					fileList1.clear();
					// 图片选择结果回调
					List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(resultIntent);
					// 取原图路径
					for (LocalMedia media : selectList) {
						String file = media.getPath();
						fileList1.add(new File(file));
					}
					new TaskPhoto().execute(requestCode,fileList1,this.mAdapter4Photo,"child");
				}
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
		else
		{
			try
			{
				// This branch receives request codes other than the scan code and 6655;
				// TaskDealPhoto uses such a code as the index of the photo to replace.
				if (resultCode != RESULT_OK)
				{
					return;
				}
				// 判断拍照取图或相册取图
				if (this.mTakePicture)
				{
					if (null == this.mFilePhoto)
					{
						return;
					}
					if (!this.mFilePhoto.exists())
					{
						return;
					}
					if (!this.mFilePhoto.isFile())
					{
						return;
					}
				}
				else
				{
					// For an album pick the image path is read from the media store and copied
					// over mFilePhoto, so both cases hand TaskDealPhoto the same kind of temporary
					// file.
					Uri uri = ImageUtils.getUri(this, resultIntent);
					Cursor cursor = DrugDealScanNoFarmerAddActivity.this.managedQuery(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
					if (null != cursor)
					{
						int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						cursor.moveToFirst();
						String sFullPath = cursor.getString(column_index);
						MTool.copyFile(sFullPath, this.mFilePhoto.getAbsolutePath());
						// A managedQuery cursor belongs to the activity; it is closed by hand only
						// on API levels below 14.
						if (Build.VERSION.SDK_INT < 14)
						{
							cursor.close();
						}
					}
				}
				// 照片处理
				new DrugDealScanNoFarmerAddActivity.TaskDealPhoto().execute(requestCode, this.mFilePhoto);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}


	// 图片展示节点单击实现类
	private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener
	{
		/**
		 * Tapping the add tile offers camera or album, tapping a photo offers show or delete.
		 * Camera and album both start with request code 6655, so their results arrive in the
		 * picker branch of onActivityResult.
		 */
		public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
		{
			if (mAdapter4Photo.isLast(position))
			{
				// The add tile's position equals the photo count, e.g. with 9 photos it sits at 9
				// and is refused.
				if (position >= C_MAX_PICTURE_NUMBER)
				{
					Toast.makeText(DrugDealScanNoFarmerAddActivity.this, DrugDealScanNoFarmerAddActivity.this.getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
					return;
				}
				// 选择拍照或拾取图集
				DrugDealScanNoFarmerAddActivity.this.showOption4Picture(parent, new Runnable()
				{
					@Override
					public void run()
					{
						// 拍照
						mTakePicture = true;
						// Temporary file named after elapsedRealtime with a ".123" suffix under
						// MSystemSetting.C_PATH_IMAGE.
						mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
						DrugDealScanNoFarmerAddActivity.this.takePhoto_new( 6655,mFilePhoto.getPath());
					}
				}, new Runnable()
				{
					@Override
					public void run()
					{
						// 从相册取图
						mTakePicture = false;
						mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
						// setPhotoCount receives the current photo list before the album opens.
						DrugDealScanNoFarmerAddActivity.this.setPhotoCount( mListPhoto1);
						DrugDealScanNoFarmerAddActivity.this.getPhotoFromAlbum_new( 6655);
					}
				});
			}
			else
			{
				// 其他情况，弹框删除或者展示
				new AlertDialog.Builder(DrugDealScanNoFarmerAddActivity.this).setTitle(DrugDealScanNoFarmerAddActivity.this.getString(R.string.alert_title_prompt)).setMessage(DrugDealScanNoFarmerAddActivity.this.getString(R.string.alert_message_photo)).setPositiveButton(DrugDealScanNoFarmerAddActivity.this.getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{

					}
				}).setNeutralButton(DrugDealScanNoFarmerAddActivity.this.getString(R.string.alert_button_show), new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// position indexes mListPhoto1 directly, because photos come before the
						// add tile in the grid.
						PictureInfo info = mListPhoto1.get(position);
						// 启动查看图片Activity
						Intent intent = new Intent(DrugDealScanNoFarmerAddActivity.this, ShowPictureActivity.class);
						intent.putExtra("picture", info.getPath());
						DrugDealScanNoFarmerAddActivity.this.startActivity(intent);
					}
				}).setNegativeButton(DrugDealScanNoFarmerAddActivity.this.getString(R.string.alert_button_delete), new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// After removal the grid is rebuilt from the list plus a fresh add tile,
						// keeping grid positions equal to list indexes.
						mListPhoto1.remove(position);
						List<PictureInfo> listPhoto = new ArrayList<>();
						PictureInfo add = new PictureInfo();
						if (null != mListPhoto1)
						{
							listPhoto.addAll(mListPhoto1);
						}
						listPhoto.add(add);
						mAdapter4Photo.setData(listPhoto);
					}
				}).show();
			}
		}
	}


	// 照片处理
	private class TaskDealPhoto extends AsyncTask<Object, Integer, File>
	{
		/**
		 * Code from onActivityResult; 6655 appends the photo, any other value replaces the photo
		 * at that index of mListPhoto1.
		 */
		private int mRequestCode = -1;
		private String strPictureName;

		@Override
		protected void onPreExecute()
		{
			DrugDealScanNoFarmerAddActivity.this.showWaitingDialog(false);
		}

		@Override
		protected File doInBackground(Object... params)
		{
			File rtn = null;
			File fileTempraryPhoto = null;
			try
			{
				// Parameters are positional: the request code first, then the temporary file.
				this.mRequestCode = (int) params[0];
				fileTempraryPhoto = (File) params[1];
				this.strPictureName = DrugDealScanNoFarmerAddActivity.this.mBusiness.BuildPhotoName("drug");
				// The stored photo is built from the temporary file; a null result reaches
				// onPostExecute as failure.
				rtn = DrugDealScanNoFarmerAddActivity.this.mBusiness.BuildPhoto(this.strPictureName, fileTempraryPhoto);
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
			finally
			{
				// The temporary file is deleted whether or not the build worked, so a failed shot
				// has to be taken again.
				if (null != fileTempraryPhoto && fileTempraryPhoto.isFile() && fileTempraryPhoto.exists())
				{
					fileTempraryPhoto.delete();
				}
			}
			return rtn;
		}

		@Override
		protected void onPostExecute(File result)
		{
			try
			{
				DrugDealScanNoFarmerAddActivity.this.hideWaitingDialog();
				// A missing file or missing user info throws to the catch, leaving the photo list
				// unchanged.
				if (null == result)
				{
					throw new Exception("param file is invalie");
				}
				UserInfo info = DrugDealScanNoFarmerAddActivity.this.mBusiness.GetUserInfo();
				if (null == info)
				{
					throw new Exception("user info is invalid");
				}
				// Any ".123" in the built name becomes ".jpg" in the saved PictureInfo.
				this.strPictureName = this.strPictureName.replace(".123", ".jpg");
				String sPath = result.getAbsolutePath();
				PictureInfo pictureInfo = new PictureInfo();
				pictureInfo.setUserID4App(info.getUserID4App());
				pictureInfo.setName(strPictureName);
				pictureInfo.setPath(sPath);
				if (this.mRequestCode == 6655)
				{
					DrugDealScanNoFarmerAddActivity.this.mListPhoto1.add(pictureInfo);
				}
				else
				{
					DrugDealScanNoFarmerAddActivity.this.mListPhoto1.set(this.mRequestCode, pictureInfo);
				}
				// The grid is rebuilt as photos plus the trailing add tile, the same shape used
				// everywhere else.
				List<PictureInfo> listInst = new ArrayList<>();
				PictureInfo add = new PictureInfo();
				if (null != DrugDealScanNoFarmerAddActivity.this.mListPhoto1)
				{
					listInst.addAll(DrugDealScanNoFarmerAddActivity.this.mListPhoto1);
				}
				listInst.add(add);
				DrugDealScanNoFarmerAddActivity.this.mAdapter4Photo.setData(listInst);
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}


	// 合同数据查询
	private class TaskSelect extends AsyncTask<Void, Integer, Boolean>
	{
		/**
		 * Name typed in the contract box, read on the UI thread before the background search.
		 */
		private  String strName = null; // 合同名称
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			try
			{
				DrugDealScanNoFarmerAddActivity.this.showWaitingDialog(false);
				// Selection starts at the first row, matching AdapterSearch's initial index of 0.
				DrugDealScanNoFarmerAddActivity.this.mPosition = 0;
				strName = mEditTextContractName.getText().toString();
			}
			catch (Exception e)
			{
				e.printStackTrace();
				this.cancel(true);
				DrugDealScanNoFarmerAddActivity.this.hideWaitingDialog();
			}
		}

		@Override
		protected Boolean doInBackground(Void... params)
		{
			boolean rtn = true;
			try
			{
				// 从本地搜索处理-合同
				int[] intarray = {2,3,4,5,6};
				DrugDealScanNoFarmerAddActivity.this.mListContract = DrugDealScanNoFarmerAddActivity.this.mBusiness.Y_GetContractStateOption(strName, intarray);
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
				rtn = false;
			}
			return rtn;
		}

		@Override
		protected void onPostExecute(Boolean result)
		{
			super.onPostExecute(result);
			try
			{
				mPosition = 0;
				AlertDialog.Builder builder = new AlertDialog.Builder(DrugDealScanNoFarmerAddActivity.this);
				TableLayout tableLayout = (TableLayout) DrugDealScanNoFarmerAddActivity.this.getLayoutInflater().inflate(R.layout.layout_dialog_fuzzy, null);
				builder.setView(tableLayout);

				ListView listView = (ListView)tableLayout.findViewById(R.id.list_fuzzy);
				AdapterSearch adapterSearch = new DrugDealScanNoFarmerAddActivity.AdapterSearch(DrugDealScanNoFarmerAddActivity.this,mListContract);
				listView.setAdapter(adapterSearch);

				builder.setPositiveButton(DrugDealScanNoFarmerAddActivity.this.getString(R.string.static_ensure), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try
						{
							// mPosition holds the row last tapped, or 0 if none; the pick is
							// echoed into the name box and TaskContract then loads that contract.
							mOptionContract = mListContract.get(mPosition);
							// 回显表单数据
							mEditTextContractName.setText(mOptionContract.getName());
							new DrugDealScanNoFarmerAddActivity.TaskContract().execute();
						}
						catch (Exception ex)
						{
							ex.printStackTrace();
						}
					}
				});
				builder.setNegativeButton(DrugDealScanNoFarmerAddActivity.this.getString(R.string.static_cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which)
					{

					}
				});
				// With no match a long toast replaces the dialog, and the current contract choice
				// stays as it was.
				if (null == mListContract || mListContract.size() == 0) {
					Toast.makeText(DrugDealScanNoFarmerAddActivity.this, getString(R.string.static_fuzzy), Toast.LENGTH_LONG).show();
				} else {
					builder.create().show();
				}
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
			finally
			{
				DrugDealScanNoFarmerAddActivity.this.hideWaitingDialog();
			}
		}
	}


	// 合同详情查询
	private class TaskContract extends AsyncTask<Void, Integer, Boolean>
	{
		/**
		 * Contract details read in doInBackground; they supply the web contract id and the award
		 * date.
		 */
		private ContractInfo mContractInfo = null;

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			try
			{
				DrugDealScanNoFarmerAddActivity.this.showWaitingDialog(false);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				this.cancel(true);
				DrugDealScanNoFarmerAddActivity.this.hideWaitingDialog();
			}
		}

		@Override
		protected Boolean doInBackground(Void... params)
		{
			boolean rtn = true;
			try
			{
				// 查询选中合同(选中合同)
				DrugDealScanNoFarmerAddActivity.this.mContractState = DrugDealScanNoFarmerAddActivity.this.mBusiness.D_GetContractState(DrugDealScanNoFarmerAddActivity.this.mOptionContract.getId());
				// 查询对应养殖户
				DrugDealScanNoFarmerAddActivity.this.mFeederTotal = DrugDealScanNoFarmerAddActivity.this.mBusiness.D_GetFeederByFeederID(DrugDealScanNoFarmerAddActivity.this.mContractState.getFarmerid());
				// 拉去合同数据
				DrugDealScanNoFarmerAddActivity.this.mBusiness.Y_DownloadContract(DrugDealScanNoFarmerAddActivity.this.mContractState.getFarmerid(), DrugDealScanNoFarmerAddActivity.this.mContractState.getContractid());
				// 本地查询合同详情
				DrugDealScanNoFarmerAddActivity.this.mContractTotal = DrugDealScanNoFarmerAddActivity.this.mBusiness.D_GetContractTotal(DrugDealScanNoFarmerAddActivity.this.mContractState.getContractid());
				// The steps run in a fixed order: the contract state gives the farmer and contract
				// ids, those drive Y_DownloadContract, and only then is the local contract detail
				// read. A null state or total throws here and onPostExecute closes the screen.
				this.mContractInfo = DrugDealScanNoFarmerAddActivity.this.mContractTotal.getContractInfo();

				// 容器初始化，放在合同切换之时
				DrugDealScanNoFarmerAddActivity.this.mListDrugShow = new ArrayList<>();
				// Switching contract discards earlier rows, inputs and positions, so one scan list
				// never mixes stock from two contracts.
				DrugDealScanNoFarmerAddActivity.this.mMapStockDrug = new HashMap<>();
				DrugDealScanNoFarmerAddActivity.this.mMapInputDrug = new HashMap<>();
				DrugDealScanNoFarmerAddActivity.this.mMapDrugShowPosition = new HashMap<>();
				String sWebContractID = this.mContractInfo.getId();
				// 按仓库子类型(20、30)分别查询库存，再合并
				DrugDealScanNoFarmerAddActivity.this.mListStockDrug = DrugDealScanNoFarmerAddActivity.this.mBusiness.Y_GetStockRecord(sWebContractID, 20);
				List<StockRecord> listTempOther = DrugDealScanNoFarmerAddActivity.this.mBusiness.Y_GetStockRecord(sWebContractID, 30);

				// The merge of both subtypes copes with either query returning null; if both do,
				// mListStockDrug stays null and no stock is keyed, so every scan reports no stock.
				if(null== DrugDealScanNoFarmerAddActivity.this.mListStockDrug)
				{
					DrugDealScanNoFarmerAddActivity.this.mListStockDrug = listTempOther;
				}
				else if(null != listTempOther)
				{
					DrugDealScanNoFarmerAddActivity.this.mListStockDrug.addAll(listTempOther);
				}
				if (null != DrugDealScanNoFarmerAddActivity.this.mListStockDrug && !DrugDealScanNoFarmerAddActivity.this.mListStockDrug.isEmpty())
				{
					List<StockRecord> listTemp = new ArrayList<>();
					for (StockRecord record : DrugDealScanNoFarmerAddActivity.this.mListStockDrug)
					{
						// Amounts are parsed from text; empty or missing text counts as 0, and
						// anything under 5e-06, such as "0" or "0.000001", is left out of both the
						// map and the list.
						double dStock = 0.0;
						String sStock = record.getAmount();
						if (null != sStock && !sStock.isEmpty())
						{
							dStock = Arith.parseD(sStock);
						}
						// 库存为0的物料不显示
						if (dStock < 5e-06)
						{
							continue;
						}
						String sDBKey = record.getSuplierid() + C_SEPERATOR_4_MAP + record.getProducerid()
								+ C_SEPERATOR_4_MAP + record.getFeedid();
						DrugDealScanNoFarmerAddActivity.this.mMapStockDrug.put(sDBKey, record);
						listTemp.add(record);
					}
					// mListStockDrug keeps only the records that passed the stock filter.
					DrugDealScanNoFarmerAddActivity.this.mListStockDrug = listTemp;
				}
				DrugDealScanNoFarmerAddActivity.this.mAwardDate = this.mContractInfo.getAwardDate();
				// 开物/制取时间+配置天数 时间之间的处理
				String sBeforeKey = String.format("%s-D-SJ", "SY");
				// Server setting under key "SY-D-SJ"; empty or missing means 0 days.
				DrugDealScanNoFarmerAddActivity.this.mBeforeDay = DrugDealScanNoFarmerAddActivity.this.mBusiness.GetConfigFromServer(sBeforeKey);
				if (null == DrugDealScanNoFarmerAddActivity.this.mBeforeDay || DrugDealScanNoFarmerAddActivity.this.mBeforeDay.isEmpty())
				{
					DrugDealScanNoFarmerAddActivity.this.mBeforeDay = "0"; // 默认0天
				}
				// The contract's award date is replaced by GetTodayBeforeDAta's result for the
				// configured days, and TaskSubmit compares the return date against this value.
				DrugDealScanNoFarmerAddActivity.this.mAwardDate = DrugDealScanNoFarmerAddActivity.this.mBusiness.GetTodayBeforeDAta(DrugDealScanNoFarmerAddActivity.this.mBeforeDay, DrugDealScanNoFarmerAddActivity.this.mAwardDate);
				// 图片容器初始化
				DrugDealScanNoFarmerAddActivity.this.mListPhoto1 = new ArrayList<>();
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
				rtn = false;
			}
			return rtn;
		}

		@Override
		protected void onPostExecute(Boolean result)
		{
			super.onPostExecute(result);
			try
			{
				// A failure closes the screen rather than leaving a half-loaded contract.
				if (null == result || !result)
				{
					Toast.makeText(DrugDealScanNoFarmerAddActivity.this, R.string.upload_defeat, Toast.LENGTH_SHORT).show();
					DrugDealScanNoFarmerAddActivity.this.finish();
				}
				else
				{
					// 赋值
					Adapter4Food adapter4Food = new Adapter4Food(DrugDealScanNoFarmerAddActivity.this);
					// mListDrugShow is empty right after a switch, so the list starts blank until
					// the first scan.
					adapter4Food.setData(DrugDealScanNoFarmerAddActivity.this.mListDrugShow);
					DrugDealScanNoFarmerAddActivity.this.mListViewDrugDeal.setAdapter(adapter4Food);
					// 图片展示与已清空的图片容器保持一致
					List<PictureInfo> listShowPhoto = new ArrayList<>();
					listShowPhoto.add(new PictureInfo());
					DrugDealScanNoFarmerAddActivity.this.mAdapter4Photo.setData(listShowPhoto);
				}
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
			finally
			{
				DrugDealScanNoFarmerAddActivity.this.hideWaitingDialog();
			}
		}
	}


	// 数据提交
	private class TaskSubmit extends AsyncTask<Void, Integer, Boolean>
	{
		/**
		 * Record, items and photos assembled in onPreExecute and completed in doInBackground.
		 */
		private DrugDealTotal mTotal = null; // 退药单信息容器
		/**
		 * Message from ReturnErrorMessage for a non-zero upload result; shown instead of the
		 * generic failure text.
		 */
		private String mErrorCode = null; // 返回错误编码
		private Long lDrugTime = null;  // 退药日期
		private String mRemark = null; // 备注

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			try
			{
				// All checks run on the UI thread before any work: each failure shows a toast and
				// throws, and cancel(true) in the catch keeps doInBackground and onPostExecute
				// from running, so the wait dialog is hidden there.
				DrugDealScanNoFarmerAddActivity.this.showWaitingDialog(false);
				// 编码、日期初始化
				Object tag = DrugDealScanNoFarmerAddActivity.this.mLayoutDate.getTag();
				// 时间非空验证
				if (null == tag)
				{
					Toast.makeText(DrugDealScanNoFarmerAddActivity.this, DrugDealScanNoFarmerAddActivity.this.getString(R.string.static_input_data), Toast.LENGTH_SHORT).show();
					throw new Exception("");
				}
				// The date layout's tag is taken as a Long; any other type throws
				// ClassCastException and ends in the same cancel path.
				this.lDrugTime = (Long) tag;
				//最早可操作时间限制,
				if (this.lDrugTime < lLockDate)
				{
					Toast.makeText(DrugDealScanNoFarmerAddActivity.this, DrugDealScanNoFarmerAddActivity.this.mBusiness.DateLong2String("yyyy-MM-dd", lLockDate) + "之前已结转,无法进行操作", Toast.LENGTH_SHORT).show();
					throw new Exception("");
				}
				// 日期合法性校验
				if (!DrugDealScanNoFarmerAddActivity.this.mBusiness.GetTomorrowData(this.lDrugTime, MTimeManager.getCurrentTime(DrugDealScanNoFarmerAddActivity.this)))
				{
					Toast.makeText(DrugDealScanNoFarmerAddActivity.this, DrugDealScanNoFarmerAddActivity.this.getString(R.string.static_remind_data_no_tomorrow), Toast.LENGTH_SHORT).show();
					throw new Exception("");
				}
				// 开物、制取时间之前无法操作. mAwardDate was already moved back by mBeforeDay days in
				// TaskContract, so it is the earliest allowed date as it is.
				String sBeforeDay = DrugDealScanNoFarmerAddActivity.this.mBeforeDay;
				long lAwardDateTemp = DrugDealScanNoFarmerAddActivity.this.mAwardDate;
				if (this.lDrugTime < lAwardDateTemp)
				{
					// The message depends on whether an award date is set: a positive value shows
					// the configured day count, otherwise a generic text.
					if(lAwardDateTemp > 0 )
					{
						Toast.makeText(DrugDealScanNoFarmerAddActivity.this, String.format(DrugDealScanNoFarmerAddActivity.this.getString(R.string.static_drug_deal_date_before_contract), sBeforeDay), Toast.LENGTH_SHORT).show();
					}
					else
					{
						Toast.makeText(DrugDealScanNoFarmerAddActivity.this, DrugDealScanNoFarmerAddActivity.this.getString(R.string.static_drug_deal_date_before_contract2), Toast.LENGTH_SHORT).show();
					}
					throw new Exception("");
				}
				// A completely empty input map is refused before the per-row checks.
				if (null == DrugDealScanNoFarmerAddActivity.this.mMapInputDrug || DrugDealScanNoFarmerAddActivity.this.mMapInputDrug.isEmpty())
				{
					Toast.makeText(DrugDealScanNoFarmerAddActivity.this, DrugDealScanNoFarmerAddActivity.this.getString(R.string.recv_4_please_input_drug), Toast.LENGTH_SHORT).show();
					throw new Exception("no input");
				}

				boolean bInputExist = false;
				Set<String> set = DrugDealScanNoFarmerAddActivity.this.mMapInputDrug.keySet();
				Iterator<String> keys = set.iterator();
				while (keys.hasNext())
				{
					String sKey = keys.next();
					Double iInput = DrugDealScanNoFarmerAddActivity.this.mMapInputDrug.get(sKey);
					if (null == iInput)
					{
						continue;
					}
					// At least one amount above 5e-06 is needed; zero entries left by cleared rows
					// do not count.
					if (iInput > 5e-06)
					{
						bInputExist = true;
					}
					// Inputs whose key has no stock record are not checked against stock;
					// doInBackground skips them as well.
					StockRecord record = DrugDealScanNoFarmerAddActivity.this.mMapStockDrug.get(sKey);
					if (null == record)
					{
						continue;
					}
					double dStock = 0.0;
					String sStock = record.getAmount();
					if (null != sStock && !sStock.isEmpty())
					{
						dStock = Arith.parseD(sStock);
					}
					// Each amount may exceed its stock by at most 5e-06, e.g. stock "10" accepts
					// 10.000004 but refuses 10.1; the first offending row is named in the toast.
					if (Arith.sub(iInput, dStock) > 5e-06)
					{
						// 退药数量不能大于库存数量
						Toast.makeText(DrugDealScanNoFarmerAddActivity.this, record.getFeedname() + DrugDealScanNoFarmerAddActivity.this.getString(R.string.static_input_number_bigger_stock), Toast.LENGTH_SHORT).show();
						throw new Exception("input error");
					}
				}
				if (!bInputExist)
				{
					Toast.makeText(DrugDealScanNoFarmerAddActivity.this, DrugDealScanNoFarmerAddActivity.this.getString(R.string.recv_4_please_input_drug), Toast.LENGTH_SHORT).show();
					throw new Exception("no input");
				}

				this.mRemark = DrugDealScanNoFarmerAddActivity.this.mEditTextRemark.getText().toString().trim();
				// 数据容器初始化
				this.mTotal = new DrugDealTotal();
				DrugDealRecord record = new DrugDealRecord();
				this.mTotal.setRecord(record);
				// The chosen date is used as both the pick date and the price date.
				record.setPickdate(this.lDrugTime);
				record.setPricedate(this.lDrugTime);
				List<DrugDealItem> lstRecord = new ArrayList<>();
				this.mTotal.setListItem(lstRecord);
				// The current photo list is attached to the total as it stands.
				this.mTotal.setListPhoto(DrugDealScanNoFarmerAddActivity.this.mListPhoto1);
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
				this.cancel(true);
				DrugDealScanNoFarmerAddActivity.this.hideWaitingDialog();
			}
		}

		@Override
		protected Boolean doInBackground(Void... params)
		{
			boolean rtn = true;
			try
			{
				// 合同信息
				ContractInfo info = DrugDealScanNoFarmerAddActivity.this.mContractTotal.getContractInfo();
				//当前用户信息
				UserInfo userInfo = DrugDealScanNoFarmerAddActivity.this.mBusiness.GetUserInfo();
				// 退药单信息
				DrugDealRecord record = this.mTotal.getRecord();
				//退药物料信息
				List<DrugDealItem> list = this.mTotal.getListItem();
				// 时间赋值
				long lCurrentTimeMillis = MTimeManager.getCurrentTime(DrugDealScanNoFarmerAddActivity.this);

				// 退药单数据
				String sWebId = DrugDealScanNoFarmerAddActivity.this.mBusiness.BuildDrugDeal4Web();
				// One web id is created for the record and reused as reqfeedid of every item,
				// tying the items to their record.
				record.setId(sWebId);
				record.setUserID4App(userInfo.getUserID4App());
				// Fixed values written with every record.
				record.setAnimal("101");
				record.setOpertype("T10");
				record.setChecknum("");
				record.setOfficeid("");
				record.setOfficename("");
				record.setFarmerid(info.getFarmerid());
				record.setFarmername(info.getFarmerName());
				record.setUserid(userInfo.getUserID());
				record.setUsername(userInfo.getUserName());
				record.setContractid(info.getId());
				record.setBatchcode(info.getBatchCode());
				record.setMateriel(Integer.toString(20));
				record.setRemark(this.mRemark);
				record.setCreatedAt(lCurrentTimeMillis);
				record.setCreatedBy(userInfo.getUserID());
				// 单据状态
				String sStatusKey = String.format("%s-D-C", "YTY");
				// Document status comes from server setting "YTY-D-C", falling back to "C10" when
				// unset.
				String sStatus = DrugDealScanNoFarmerAddActivity.this.mBusiness.GetConfigFromServer(sStatusKey);
				if (null == sStatus || sStatus.isEmpty())
				{
					sStatus = "C10";
				}
				record.setDstatus(sStatus);

				Set<String> set = DrugDealScanNoFarmerAddActivity.this.mMapInputDrug.keySet();
				Iterator<String> keys = set.iterator();
				while (keys.hasNext())
				{
					String sKey = keys.next();
					Double iInput = DrugDealScanNoFarmerAddActivity.this.mMapInputDrug.get(sKey);
					// Only positive amounts with a known stock record become items; each item
					// copies material, unit, supplier and producer data from that record and
					// points back to it through stockid.
					if (null == iInput || iInput < 5e-06)
					{
						continue;
					}
					StockRecord stockRecord = DrugDealScanNoFarmerAddActivity.this.mMapStockDrug.get(sKey);
					if (null == stockRecord)
					{
						continue;
					}
					DrugDealItem item = new DrugDealItem();
					item.setReqfeedid(sWebId);
					item.setUserID4App(userInfo.getUserID4App());
					item.setId(DrugDealScanNoFarmerAddActivity.this.mBusiness.BuildDrugDealItem4Web());
					item.setMaterielid(stockRecord.getMaterielid());
					item.setMaterielname(stockRecord.getMaterielname());
					item.setFeedtypeid(stockRecord.getFeedtypeid());
					item.setFeedtypename(stockRecord.getFeedtypename());
					item.setFeedid(stockRecord.getFeedid());
					item.setFeedname(stockRecord.getFeedname());
					item.setFeedcode(stockRecord.getFeedcode());
					item.setStandard(stockRecord.getStandard());
					item.setFeedbatchcode(stockRecord.getFeedbatchcode());
					item.setPrice("");
					item.setCostprice("");
					// Amount written with %f, six decimals in the default locale, e.g. 2.5 becomes
					// "2.500000".
					item.setAmount(String.format("%f", iInput));
					item.setTotalcost("");
					item.setCostmoney("");
					item.setStorehouseid("");
					item.setStorehouse("");
					item.setSuplierid(stockRecord.getSuplierid());
					item.setSuplier(stockRecord.getSuplier());
					item.setProducerid(stockRecord.getProducerid());
					item.setProducer(stockRecord.getProducer());
					item.setMainunit(stockRecord.getMainunit());
					item.setConvertunit(stockRecord.getConvertUnits());
					item.setSubunit(stockRecord.getSubUnits());
					item.setStockid(stockRecord.getId());
					item.setCreatedAt(lCurrentTimeMillis);
					item.setCreatedBy(userInfo.getUserID());
					list.add(item);
				}

				// Upload comes first; a non-zero code stops the submit before anything is stored
				// locally, and its message is kept for the toast.
				int rt = DrugDealScanNoFarmerAddActivity.this.mBusiness.Y_UploadDrugDealTotal(this.mTotal);
				if (rt != 0)
				{
					mErrorCode = DrugDealScanNoFarmerAddActivity.this.mBusiness.ReturnErrorMessage(rt);
					throw new Exception("");
				}

				// Local storage and the picture upload run only after a successful upload.
				DrugDealScanNoFarmerAddActivity.this.mBusiness.Y_AddDrugDealTotal(mTotal);
				// 上传图片
				DrugDealScanNoFarmerAddActivity.this.mBusiness.UploadPicture();
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
				rtn = false;
			}
			return rtn;
		}

		@Override
		protected void onPostExecute(Boolean result)
		{
			super.onPostExecute(result);
			try
			{
				// Success returns RESULT_OK to the caller and closes; failure keeps the screen
				// open with the entered data so the user can retry.
				if (null != result && result)
				{
					String sSuccess = DrugDealScanNoFarmerAddActivity.this.getString(R.string.recv_4_add_drug_deal_success);
					Toast.makeText(DrugDealScanNoFarmerAddActivity.this, sSuccess, Toast.LENGTH_SHORT).show();
					// 切换成功后调用，返回结果给调用Activity
					DrugDealScanNoFarmerAddActivity.this.setResult(Activity.RESULT_OK);
					DrugDealScanNoFarmerAddActivity.this.finish();
				}
				else
				{
					String sError = DrugDealScanNoFarmerAddActivity.this.getString(R.string.recv_4_add_drug_deal_fail);
					if (null != mErrorCode && !mErrorCode.isEmpty())
					{
						sError = mErrorCode;
					}
					Toast.makeText(DrugDealScanNoFarmerAddActivity.this, sError, Toast.LENGTH_SHORT).show();
				}
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
			finally
			{
				DrugDealScanNoFarmerAddActivity.this.hideWaitingDialog();
			}
		}
	}

	// 合同选择框显示之内部类
	private class AdapterSearch extends BaseAdapter
	{
		private Context mcontext = null; // 上下文环境
		private List<Option> listData = null;
		/**
		 * Row whose radio button is checked; starts at 0, matching the mPosition reset done by
		 * TaskSelect.
		 */
		private int index = 0;

		public AdapterSearch(Context context, List<Option> dataList)
		{
			this.mcontext = context;
			this.listData = dataList;
		}

		@Override
		public int getCount()
		{
			// A null list counts as empty.
			return (this.listData == null) ? 0 : this.listData.size();
		}

		@Override
		public Object getItem(int position)
		{
			return this.listData.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder;
			if (convertView == null)
			{
				convertView = LayoutInflater.from(this.mcontext).inflate(R.layout.layout_list_fuzzy, null, false);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.textview_name);
				holder.phone = (TextView) convertView.findViewById(R.id.textview_phone);
				holder.rtn = (RadioButton)convertView.findViewById(R.id.radiobutton_fuzzy);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			Option option = listData.get(position);
			holder.name.setText(option.getName()); // 显示合同名称
			holder.phone.setVisibility(View.GONE); // 合同暂无电话字段—
			// The checked state is set on every bind because recycled rows keep the previous row's
			// state.
			if(index == position)
			{
				holder.rtn.setChecked(true);
			}
			else
			{
				holder.rtn.setChecked(false);
			}

			// 单击事件处理
			holder.rtn.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Row and radio taps do the same: store the position here and in mPosition,
					// then redraw so only one radio stays checked.
					index = position;
					mPosition = position;
					notifyDataSetChanged();
				}
			});
			convertView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					index = position;
					mPosition = position;
					notifyDataSetChanged();
				}
			});
			return convertView;
		}

		/**    列表项控件容器  */
		class ViewHolder
		{
			LayoutInflater layout = null; // 布局填充器
			TextView name = null; /** 名称   */
			TextView phone = null;  /** 联系方式   */
			RadioButton rtn = null; /** 选择按钮    */
		}
	}

	// 适配相关内部类
	private class Adapter4Food extends BaseAdapter
	{
		private Activity mActivity = null;
		private List<StockRecord> mListData = null;

		/**
		 * 构造方法
		 *
		 * @param activity
		 *            Activity
		 */
		public Adapter4Food(Activity activity)
		{
			this.mActivity = activity;
		}

		/**
		 * 设置数据
		 *
		 * @param lData
		 *            数据
		 */
		public void setData(List<StockRecord> lData)
		{
			// Keeps the caller's list itself, so later changes to mListDrugShow show up after a
			// notify.
			this.mListData = lData;
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount()
		{
			return (null == this.mListData) ? 0 : this.mListData.size();
		}

		@Override
		public StockRecord getItem(int position)
		{
			// Returns null instead of throwing for a bad position; getView then dereferences it
			// and ends in its catch.
			StockRecord rtn = null;
			try
			{
				rtn = this.mListData.get(position);
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
			return rtn;
		}

		@Override
		public long getItemId(int position)
		{
			// Every row reports id 0.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			View rtn = null;
			try
			{
				// New rows inflate the layout and cache their views in a ViewHolder tag; recycled
				// rows reuse that tag.
				if (null == convertView)
				{
					rtn = LayoutInflater.from(this.mActivity).inflate(R.layout.layout_list_drug_deal_edit_old, null);
					ViewHolder viewHolder = new ViewHolder();
					viewHolder.buttonDelete = (ImageButton) rtn.findViewById(R.id.button_delete);
					viewHolder.layoutSupplier = (LinearLayout) rtn.findViewById(R.id.layout_supplier);
					viewHolder.textViewSuplier = (TextView) rtn.findViewById(R.id.textView_supplier);
					viewHolder.textViewName = (TextView) rtn.findViewById(R.id.textView_drug_name);
					viewHolder.textViewStockUnit = (TextView) rtn.findViewById(R.id.textView_stock_unit);
					viewHolder.textViewStockNumber = (TextView) rtn.findViewById(R.id.textView_stock_number);
					viewHolder.textViewPrice = (TextView) rtn.findViewById(R.id.textView_price);
					viewHolder.textViewInputUnit = (TextView) rtn.findViewById(R.id.textView_input_unit);
					viewHolder.editTextInputNumber = (EditText) rtn.findViewById(R.id.edittext_input_number);
					viewHolder.layoutInput = (EditLatout) rtn.findViewById(R.id.layout_input);
					rtn.setTag(viewHolder);
				}
				else
				{
					rtn = convertView;
				}
				StockRecord record = this.getItem(position);
				// 获取当前的供应商表示
				String sSupplierName = record.getSuplier();
				final String strSuplierID = record.getSuplierid();
				final String strProductID = record.getProducerid();
				final String strFeedID = record.getFeedid();
				ViewHolder viewHolder = (ViewHolder) rtn.getTag();
				viewHolder.textViewSuplier.setText(sSupplierName);
				viewHolder.buttonDelete.setVisibility(View.VISIBLE);
				String sFeedName = record.getFeedname(); // 物料名称
				viewHolder.textViewName.setText(sFeedName);
				// 考虑到物料单位存在主单和分单单位
				String sUnit = record.getMainunit();
				// 用药库存数量
				String sStock = record.getAmount();
				// Stock is shown with two decimals next to its main unit, e.g. amount "12.5" with
				// unit kg shows "12.50" after "(kg):".
				double iStock = 0;
				if (null != sStock && !sStock.isEmpty())
				{
					iStock = Arith.parseD(sStock);
				}
				String sLabelUnit = String.format("(%s):", sUnit);

				viewHolder.textViewStockUnit.setText(sLabelUnit);
				viewHolder.textViewInputUnit.setText("数量" + sLabelUnit);

				// 针对库存数量进行展示控制
				String sShowStock = String.format("%.02f", iStock);
				viewHolder.textViewStockNumber.setText(sShowStock);

				// Same key layout as mMapStockDrug, used to show any amount already typed for this
				// material, so it survives rebinding and new adapters.
				String sDBKey = strSuplierID + C_SEPERATOR_4_MAP + strProductID + C_SEPERATOR_4_MAP + strFeedID;
				// 针对已输入的进行展示
				Double input = DrugDealScanNoFarmerAddActivity.this.mMapInputDrug.get(sDBKey);
				if (null == input)
				{
					viewHolder.editTextInputNumber.setText("");
				}
				else
				{
					// Typed amounts come back with two decimals, e.g. 3 shows as "3.00".
					viewHolder.editTextInputNumber.setText(String.format("%.02f", input));
				}

				// 输入框回调处理
				TextWatcher watcher = new TextWatcher()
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
							// Every edit writes the parsed amount under this row's key; empty text
							// stores 0.0, which submit treats as no input.
							String sInput = s.toString().trim();
							double dInput = 0.0;
							if (null != sInput && !sInput.isEmpty())
							{
								dInput = Arith.parseD(sInput);
							}
							String sKey = strSuplierID + C_SEPERATOR_4_MAP + strProductID + C_SEPERATOR_4_MAP + strFeedID;
							mMapInputDrug.put(sKey, dInput);
						}
						catch (Exception ex)
						{
							ex.printStackTrace();
						}
					}
				};
				// The watcher is handed to the EditLatout row input rather than added straight to
				// the EditText.
				viewHolder.layoutInput.setWatCher(watcher);
				// 删除按钮注册单击事件
				viewHolder.buttonDelete.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						try
						{
							// Delete works on the shared mListDrugShow through the position
							// captured at bind time, and drops this material's typed amount too.
							StockRecord record = mListDrugShow.get(position);
							String sGetKey = record.getSuplierid() + C_SEPERATOR_4_MAP
									+ record.getProducerid() + C_SEPERATOR_4_MAP + record.getFeedid();
							mMapInputDrug.remove(sGetKey);
							mListDrugShow.remove(position);
							// 按当前展示列表重建索引
							mMapDrugShowPosition.clear();
							int iSize = mListDrugShow.size();
							for (int i = 0; i < iSize; i++)
							{
								StockRecord record2 = DrugDealScanNoFarmerAddActivity.this.mListDrugShow.get(i);
								String sKey = record2.getSuplierid() + C_SEPERATOR_4_MAP + record2.getProducerid()
										+ C_SEPERATOR_4_MAP + record2.getFeedid();
								mMapDrugShowPosition.put(sKey, i);
							}
							// A new adapter is bound so every row rebinds and its delete button
							// captures its new position.
							Adapter4Food adapter4Food = new Adapter4Food(DrugDealScanNoFarmerAddActivity.this);
							adapter4Food.setData(DrugDealScanNoFarmerAddActivity.this.mListDrugShow);
							DrugDealScanNoFarmerAddActivity.this.mListViewDrugDeal.setAdapter(adapter4Food);
						}
						catch (Exception ex)
						{
							ex.printStackTrace();
						}
					}
				});
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
				// Any bind error closes the whole screen and returns null for the row.
				Toast.makeText(DrugDealScanNoFarmerAddActivity.this, "", Toast.LENGTH_SHORT).show();
				DrugDealScanNoFarmerAddActivity.this.finish();
				rtn = null;
			}
			return rtn;
		}

		/**
		 * ViewHolder
		 */
		private class ViewHolder
		{
			public ImageButton buttonDelete = null;
			public LinearLayout layoutSupplier = null;
			public TextView textViewSuplier = null; // 供应商
			public TextView textViewName = null; // 名称
			public TextView textViewStockUnit = null; // 使用库存标签
			public TextView textViewStockNumber = null; // 使用库存数量
			public TextView textViewPrice = null; // 使用标签
			public TextView textViewInputUnit = null; // 使用标签
			public EditText editTextInputNumber = null; // 使用数量
			public EditLatout layoutInput = null; // 最终输入框
		}
	}

}
