/*
 * Shows one generated sales-plan record and lets a permitted user approve it (status C20) or
 * reverse the approval (status C10). onCreate binds the views and reads the record and message ids
 * from the intent into two BaseParam objects, then starts TaskInit. TaskInit attaches the button
 * listeners, loads the record and the level list off the UI thread, and then fills the fields, the
 * three photo grids, the per-level detail list and the button state. Both buttons confirm through
 * a Dialog and then run TaskModify, which sends paramCheck and, on success, runs TaskInit again to
 * redraw the screen. The tasks and listeners share the activity fields paramCheck, mStrDstatus and
 * the photo lists mListPhoto1 to mListPhoto3; the click listeners index those lists by grid
 * position.
 */
package com.valbelio.zhogmanager.activitys.message;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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
import android.widget.TextView;
import android.widget.Toast;

import com.valbelio.mitch.MResult;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.ShowPictureActivity;
import com.valbelio.zhogmanager.adapter.Adapter4Photo;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.Permission;
import com.valbelio.zhogmanager.custom.Dialog;
import com.valbelio.zhogmanager.custom.EditLatout;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.custom.NoScrollListview;
import com.valbelio.zhogmanager.custom.TextLatout;
import com.valbelio.zhogmanager.entity.BaseParam;
import com.valbelio.zhogmanager.entity.CropEditCheckInfo;
import com.valbelio.zhogmanager.entity.LevelInfo;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.SellingResultItems;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.ConvertUtil;
import com.valbelio.zhogmanager.util.MConfigText;
import com.valbelio.zhogmanager.util.NullUtil;
import com.valbelio.zhogmanager.util.PhotoUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 销售计划（已生成）
 */
public class CropPlanCheckActivity extends BaseActivity {
	public static final String ERRORCODE = "ERRORCODE";

	// 返回按钮
	private ImageView mIVBack = null;
	// 日期
	private TextView mTVDate = null;
	// 状态
	private TextView mTVDstatus = null;

	/**
	 * Both headings are shown only when at least one level row passes the weight filter in
	 * TaskInit, and hidden otherwise.
	 */
	private  TextView tvSoild01;
	private  TextView tvSoild02;
	/**
	 * Receives the record's batch code; tvSg below receives the customer name.
	 */
	private TextView tv_constract_id;
	private TextView tvSg;

	private NoScrollListview listView = null;

	// 审核
	private ImageView mIVCheck = null;
	// 未审核
	private ImageView mIVBackUncheck = null;
	// 业务层
	private IBusiness mBusiness = null;
	// 轨迹的ListVeiw
	private NoScrollListview mLVCheck = null;
	// 前Activity传递的数据
	private BaseParam paramInfo;
	/**
	 * Request for approve or reverse. It carries the same record id as paramInfo plus the message
	 * id, and the click handlers fill in car count, status and A/B/C prices before TaskModify
	 * sends it. It lives for the whole screen, so values set by one click remain for later
	 * requests.
	 */
	private BaseParam paramCheck;

	/**
	 * Result of the most recent successful load; only the first element of its data list is shown.
	 */
	private MResult<List<CropEditCheckInfo>> cropInfo;

	/**
	 * Taken from the "newsID" intent extra; mIDInput below comes from "recordID".
	 */
	private String mNewsIDInput = null;
	private String mIDInput = null;
	/**
	 * Status picked in the last confirmed dialog. TaskModify uses it to validate the request and
	 * to choose the success or failure toast.
	 */
	private String mStrDstatus = null;
	private String mStrRemark = null;

	// 是否显示详情审核
	private boolean mShowCheck = false;

	private Map<String, String> mMapIllnessType = null;
	private EditLatout mLayoutDanMoney = null;
	private LinearLayout mLayoutTeam = null;
	private LinearLayout layout_submit_yes;
	private LinearLayout layout_submit_no;
	private Button button_submit_yes;
	private Button button_submit_no;
	/**
	 * Selector for the pig team, configured in TaskInit from mListeam and mPigTeam.
	 */
	private TextLatout mLayoutPigTeam;
	private EditText mEtDanMoney;
	private EditText mEtPigNumber;
	private EditText mEtPigMoney;
	/**
	 * Each photo section is hidden when its photo list is empty after loading.
	 */
	private LinearLayout layout_show_photo2;
	private LinearLayout layout_show_photo1;

	private ImageButton mImageButtonFinish = null;
	private TextView mTextViewTitle = null;

	private TextView mTextViewSumWeight = null; // 总重量
	private TextView mTextViewSumAVWeight = null; // 总均重
	private TextView mTextViewSumNumber = null; // 总数量
	private TextView mTextViewSumMoney = null; // 总金额

	/**
	 * Filled with the record's theory amount; mEditTextMoneyReal receives the actual amount.
	 */
	private EditText mEditTextMoney = null; // 应缴款金额
	private EditText mEditTextMoneyA = null;// A单价
	private EditText mEditTextMoneyB = null;// B单价
	private EditText mEditTextMoneyC = null;// C单价
	private EditText mEditTextCar = null;// 车数
	
	private EditText mEditTextMoneyDel = null; // 应收服务费
	private EditText mEditTextDelReason = null; // 服务费原因
	private EditText mEditTextMoneyReal = null; // 实缴款金额
	private Button mButtonSubmit = null; // 确定计划
	private NoScrollListview mListViewPolicyItem = null; // 销售明细列表
	/**
	 * Shows the record's photo field; mGridViewPhotoRemove shows the charge photos and
	 * mGridViewPhotoPig the rej photos.
	 */
	private NoScrollGridview mGridViewPhoto = null;
	private NoScrollGridview mGridViewPhotoRemove = null;
	private NoScrollGridview mGridViewPhotoPig = null;
	/**
	 * Its visibility is set twice per load: first by the NORECEIVE-AMOUNT flag, then by whether
	 * the rej photo list is empty. The second setting wins.
	 */
	private LinearLayout linear_pig;

	private TextView mTVPhotoRemove = null;

	private EditText mEditTextCanAmount = null;// 可使用余额
	private EditLatout mLayoutCanAmount = null;

	private EditLatout mLayoutNoReceiveAmount = null; // 未结算数量
	private EditText mEditTextNoReceiveAmount = null;
	private EditLatout mLayoutNoReceiveMoney = null; // 未结算金额
	private EditText mEditTextNoReceiveMoney = null;
	private EditLatout mLayoutNoReceiveWeight = null; // 未结算重量
	private EditText mEditTextNoReceiveWeight = null;


	/**
	 * Default option for the pig-team selector, built from the record's grabpig id and name when
	 * an id is present.
	 */
	private Option mPigTeam = null;
	private Adapter4Photo mAdapter4Photo = null;
	private Adapter4Photo mAdapter4PhotoRemove = null;
	private Adapter4Photo mAdapter4PhotoPig = null;

	/**
	 * Options handed to the pig-team selector through MConfigText.
	 */
	private List<Option> mListeam;
	/**
	 * Level definitions; a level's index in this list selects which group of four Sitem fields
	 * holds its data.
	 */
	private List<LevelInfo> mListLevelInfo = null;
	private Map<String,List<SellingResultItems>> mapItem;
	/**
	 * OnCreate
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The base class runs first, so inherited members such as mContext and mActivity_2, used
		// by the tasks and listeners, are set up before this code uses them.
		super.onCreate(savedInstanceState);

		// The layout must be inflated before any findViewById call below, or each lookup returns
		// null.
		setContentView(R.layout.activity_send_plan_check);

		// 初始化控件
		mIVBack = (ImageView) findViewById(R.id.iv_back);
		mTVDate = (TextView) findViewById(R.id.tv_date);
		mTVDstatus = (TextView) findViewById(R.id.tv_dstatus);
		tvSoild01=(TextView) findViewById(R.id.tv_soild01);
		tvSoild02=(TextView) findViewById(R.id.tv_soild02);

		listView = (NoScrollListview) findViewById(R.id.listView);

		mIVCheck = (ImageView) findViewById(R.id.iv_check);
		mIVBackUncheck = (ImageView) findViewById(R.id.iv_back_uncheck);
		mLVCheck = (NoScrollListview) findViewById(R.id.lv_check);

		mListViewPolicyItem = (NoScrollListview) findViewById(R.id.listView_policy_item);
		mGridViewPhoto = (NoScrollGridview) findViewById(R.id.gridView_photo);
		mTextViewSumWeight = (TextView) findViewById(R.id.textView_sum_weight);
		mTextViewSumAVWeight = (TextView) findViewById(R.id.textView_sum_av_weight);
		mTextViewSumNumber = (TextView) findViewById(R.id.textView_sum_number);
		mTextViewSumMoney = (TextView) findViewById(R.id.textView_sum_money);

		mEditTextMoneyDel = (EditText) findViewById(R.id.editText_money_del);
		mEditTextMoneyDel.clearFocus();

		mLayoutCanAmount = (EditLatout) findViewById(R.id.layout_can_amount);
		mEditTextCanAmount = (EditText) findViewById(R.id.editText_can_amount);

		mLayoutNoReceiveAmount = (EditLatout) findViewById(R.id.layout_noreceive_amount);
		mEditTextNoReceiveAmount = (EditText) findViewById(R.id.editText_noreceive_amount);

		mLayoutNoReceiveWeight = (EditLatout) findViewById(R.id.layout_noreceive_weight);
		mEditTextNoReceiveWeight = (EditText) findViewById(R.id.editText_noreceive_weight);

		mLayoutNoReceiveMoney = (EditLatout) findViewById(R.id.layout_noreceive_money);
		mEditTextNoReceiveMoney = (EditText) findViewById(R.id.editText_noreceive_money);

		mEditTextDelReason = (EditText) findViewById(R.id.editText_del_reason);
		mEditTextMoneyReal = (EditText) findViewById(R.id.editText_money_real);
		mEditTextMoney = (EditText) findViewById(R.id.editText_money);
		mEditTextMoneyA = (EditText) findViewById(R.id.editText_money_a);
		mEditTextMoneyB = (EditText) findViewById(R.id.editText_money_b);
		mEditTextMoneyC = (EditText) findViewById(R.id.editText_money_c);

   mEditTextCar=(EditText)findViewById(R.id.editText_car);
		tv_constract_id=(TextView) findViewById(R.id.tv_constract_id);
		// 审核/反审核按钮
		layout_submit_yes=(LinearLayout) findViewById(R.id.layout_submit_yes);
		layout_submit_no=(LinearLayout) findViewById(R.id.layout_submit_no);
		button_submit_yes=(Button) findViewById(R.id.button_submit_yes);
		button_submit_no=(Button) findViewById(R.id.button_submit_no);
		tvSg=(TextView) findViewById(R.id.tv_sg);
		mGridViewPhotoPig = (NoScrollGridview)findViewById(R.id.gridView_pig_photo);
		linear_pig = (LinearLayout)findViewById(R.id.layout_show_pig);
		layout_show_photo1=(LinearLayout) findViewById(R.id.layout_show_photo1);
		layout_show_photo2=(LinearLayout) findViewById(R.id.layout_show_photo2);
		mLayoutDanMoney = (EditLatout) findViewById(R.id.el_dan_money);
		mLayoutTeam=(LinearLayout) findViewById(R.id.layout_team);

		mEtDanMoney = (EditText) findViewById(R.id.et_dan_money);
		mLayoutPigTeam = (TextLatout) findViewById(R.id.layout_pig_team);
		mEtPigNumber = (EditText) findViewById(R.id.et_pig_number);
		mEtPigMoney = (EditText) findViewById(R.id.et_pig_money);
		mTVPhotoRemove = (TextView)findViewById(R.id.feeder_remove_photo_star);
		mGridViewPhotoRemove = (NoScrollGridview)findViewById(R.id.gridView_remove_photo);

		// 获取前Activity传递的数据
		Intent intent = getIntent();
		// Both ids may be null if the caller omitted the extras; they are passed on to the
		// requests unchecked.
		mNewsIDInput = intent.getStringExtra("newsID");
		mIDInput = intent.getStringExtra("recordID");

		// 获取数据
		paramInfo = new BaseParam<>();
		// paramInfo is used only to load the record.
		paramInfo.setId(mIDInput); // 记录ID

		paramCheck = new BaseParam<>();
		paramCheck.setId(mIDInput); // 计划ID
		// The message id goes only into the approve/reverse request, not into the load.
		paramCheck.setMsgid(mNewsIDInput);

		// 业务层
		mBusiness = MBusinessManager.getInstance();

		// 初始化
		new TaskInit().execute();
	}

	/**
	 * OnDestroy
	 */
	@Override
	protected void onDestroy() {
		// Clears the view references, ids and permission flag after the base teardown.
		super.onDestroy();

		// 初始化变量
		mIVBack = null;
		mTVDate = null;
		mTVDstatus = null;
		mIVCheck = null;
		mIVBackUncheck = null;
		mBusiness = null;
		mLVCheck = null;
		mNewsIDInput = null;
		mIDInput = null;
		mStrDstatus = null;
		mStrRemark = null;
		mShowCheck = false;

	}

	/**
	 * TaskInit
	 */
	private class TaskInit extends AsyncTask<Integer, Integer, Boolean> {

		/**
		 * Runs on the UI thread before loading. Listeners are attached again on every run; each
		 * setOnClickListener replaces the previous listener, so a reload never stacks handlers.
		 */
		@Override
		protected void onPreExecute() {
			try {
				try {
					// 返回按钮的监听器
					mIVBack.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// The back icon behaves like the system back key.
							onBackPressed();
						}
					});
		
					// 提交按钮的监听器
					button_submit_yes.setOnClickListener(new View.OnClickListener() {
						// Approval flow: validate the car count, store it, then ask for
						// confirmation.
						@Override
						public void onClick(View v) {
							// 车数必须大于0
							if (ConvertUtil.strToDouble(mEditTextCar.getText().toString().trim())<=0) {
								Toast.makeText(mContext, "请输入车数！", Toast.LENGTH_SHORT).show();
								return;
							}

							// The untrimmed text is stored before the dialog opens, so paramCheck
							// keeps this car count even if the user then cancels.
							paramCheck.setCarAmount(mEditTextCar.getText().toString());
							
							Dialog dialog = new Dialog(CropPlanCheckActivity.this);
							dialog.setView(Dialog.STYLE_TEXT, "审核确认", "核对出栏信息无误，确定要审核通过吗? ",
									"确认", "取消",
									new Dialog.CallBack() {
										// On confirm the status becomes C20 and the A/B/C prices
										// are read from the fields at this moment, then the
										// request is sent in the background.
										public void callBackPositive(String s) {
											mStrDstatus = "C20";
											paramCheck.setDstatus(mStrDstatus);
											paramCheck.setAprice(mEditTextMoneyA.getText().toString());
											paramCheck.setBprice(mEditTextMoneyB.getText().toString());
											paramCheck.setCprice(mEditTextMoneyC.getText().toString());
											new TaskModify().execute();

										}

										// Cancelling sends nothing, but the car count stored above
										// stays in paramCheck.
										public void callBackNegative(String s) {

										}
									});
						}
					});
					// 反审核按钮的监听器
					button_submit_no.setOnClickListener(new View.OnClickListener() {
						// The reverse flow has no car-count check and changes only the status.
						// Prices set by an earlier approve on this screen stay in paramCheck.
						@Override
						public void onClick(View v) {

							Dialog dialog = new Dialog(CropPlanCheckActivity.this);
							dialog.setView(Dialog.STYLE_TEXT, "确认信息",
									"你确认要反审核该笔记录吗 ? ", "确认", "取消",
									new Dialog.CallBack() {
										public void callBackPositive(String s) {
											// C10 is the status that TaskInit displays as pending
											// review.
											mStrDstatus = "C10";
											paramCheck.setDstatus(mStrDstatus);
											new TaskModify().execute();

										}

										public void callBackNegative(String s) {

										}
									});
						}
					});
					// 检查工作流的权限
					Boolean isShowCheck = Permission.C_MAP_PERMISSION.get("ShowNotificationCheck");
					// A missing permission entry gives null, which counts as no permission. Only a
					// stored true enables the review buttons.
					if (isShowCheck != null && isShowCheck) {
						mShowCheck = true;
					} else {
						mShowCheck = false;
					}

					// 显示Waiting
					showWaitingDialog(false);
				} catch (Exception e) {
					// Any setup failure cancels the task. A cancelled AsyncTask calls onCancelled
					// instead of onPostExecute, so the screen is not filled.
					e.printStackTrace();
					this.cancel(true);

				}
			} finally {

			}
		}

		/**
		 * Runs off the UI thread and does only the network or data calls. Any exception turns the
		 * result into false, but onPostExecute checks cropInfo rather than this flag.
		 */
		@Override
		protected Boolean doInBackground(Integer... params) {
			boolean doInBackgroundResult = true;
			try {

				// If this call throws, cropInfo keeps its value from an earlier run. It is still
				// null only when no load has yet succeeded.
				cropInfo = mBusiness.getCropPlanCheckInfo(paramInfo);
				mListLevelInfo = mBusiness.GetLevelInfoList();
				mListLevelInfo = mBusiness.GetLevelInfoList();
			} catch (Exception e) {
				e.printStackTrace();
				doInBackgroundResult = false;
			}

			return doInBackgroundResult;
		}

		/**
		 * Runs on the UI thread. The feature flags are applied first, so the optional sections are
		 * set up even when the record data is missing. Any exception stops the filling, and the
		 * finally block always hides the waiting dialog.
		 */
		@Override
		protected void onPostExecute(Boolean doInBackgroundResult) {
			try {

				// Each IsFunctionEnable flag makes one optional section VISIBLE when enabled and
				// GONE otherwise.
				if (mBusiness.IsFunctionEnable("SWT-D-A-CAN")) {
					mLayoutCanAmount.setVisibility(View.VISIBLE);
				} else {
					mLayoutCanAmount.setVisibility(View.GONE);
				}
				if (mBusiness.IsFunctionEnable("SWT-D-A-NORECEIVE-AMOUNT")) {
					mLayoutNoReceiveAmount.setVisibility(View.VISIBLE);
					linear_pig.setVisibility(View.VISIBLE);
				} else {
					mLayoutNoReceiveAmount.setVisibility(View.GONE);
					linear_pig.setVisibility(View.GONE);
				}

				if (mBusiness.IsFunctionEnable("SWT-D-A-NORECEIVE-WEIGHT")) {
					mLayoutNoReceiveWeight.setVisibility(View.VISIBLE);
				} else {
					mLayoutNoReceiveWeight.setVisibility(View.GONE);
				}

				if (mBusiness.IsFunctionEnable("SWT-D-A-NORECEIVE-MONEY")) {
					mLayoutNoReceiveMoney.setVisibility(View.VISIBLE);
				} else {
					mLayoutNoReceiveMoney.setVisibility(View.GONE);
				}

				if (mBusiness.IsFunctionEnable("SWT-D-D-EGG", false)) {
					mLayoutDanMoney.setVisibility(View.VISIBLE);
				} else {
					mLayoutDanMoney.setVisibility(View.GONE);
				}

				if (mBusiness.IsFunctionEnable("SWT-D-D-ZZD", false)) {
					mLayoutTeam.setVisibility(View.VISIBLE);
				} else {
					mLayoutTeam.setVisibility(View.GONE);
				}
				// With no result, the toast is shown and the throw skips all remaining filling.
				if (cropInfo == null) {
					// 显示数据错误
					Toast.makeText(mBaseContext, "数据错误", Toast.LENGTH_SHORT).show();
					throw new Exception("");
				}

				// 取出记录封装到cropEditCheckInfoCase中最新的信息设置到控件中
				CropEditCheckInfo cropEditCheckInfoCase = cropInfo.getData().get(0);
				// The selling date string is parsed as a long and formatted as yyyy-MM-dd. A null
				// or non-numeric value throws here and leaves the rest of the screen unfilled.
				mTVDate.setText(ConvertUtil.longDateToStrDate(Long.valueOf(cropEditCheckInfoCase.getSellingDate()), "yyyy-MM-dd"));
				tv_constract_id.setText(cropEditCheckInfoCase.getBatchCode());
				tvSg.setText(cropEditCheckInfoCase.getCustomerName());
				String rejAmount = cropEditCheckInfoCase.getRejAmount();
				mEditTextNoReceiveAmount.setText(rejAmount);
				String rejweight = cropEditCheckInfoCase.getRejweight();
				mEditTextNoReceiveWeight.setText(rejweight);

				String rejMoney = cropEditCheckInfoCase.getRejMoney();
				mEditTextNoReceiveMoney.setText(rejMoney);
				// A canamount of 0 leaves the field untouched instead of writing "0".
				String amount = Integer.toString(cropEditCheckInfoCase.getCanamount());
				if (cropEditCheckInfoCase.getCanamount() != 0) {
					mEditTextCanAmount.setText(amount);
				}

				String chargeamounts = cropEditCheckInfoCase.getChargeAmount();
				if (chargeamounts != null && !chargeamounts.isEmpty()) {
					// The amount is reformatted to two decimals, e.g. "12.5" becomes "12.50"; a
					// null or empty value leaves the field unchanged.
					double mChargeamounts = Arith.parseD(chargeamounts);
					mEditTextMoneyDel.setText(String.format("%.02f", mChargeamounts));
				}
				String reason = cropEditCheckInfoCase.getRemark();
				mEditTextDelReason.setText(reason);
				String amount2 = cropEditCheckInfoCase.getEggAmount();
				if (amount2 != null && !amount2.isEmpty()) {
					// Same two-decimal handling as the charge amount above.
					double mAmount = Arith.parseD(amount2);
					mEtDanMoney.setText(String.format("%.02f", mAmount));
				}
				// 捕猪按钮的操作
				String number = cropEditCheckInfoCase.getGrabpigamount();
				// The grab-pig count is copied as stored, without reformatting.
				if (number != null && !number.isEmpty()) {
					mEtPigNumber.setText(number);
				}

				String pigNumber = cropEditCheckInfoCase.getGrabpigtotal();
				if (pigNumber != null && !pigNumber.isEmpty()) {
					// The grab-pig total is shown with two decimals, e.g. "300" becomes "300.00".
					double mPigamount = Arith.parseD(pigNumber);
					mEtPigMoney.setText(String.format("%.02f", mPigamount));
				}
				MConfigText m = new MConfigText();
				// 捕猪组长非必填
				m.setmIsMust(false);
				// 项目下猪组长
				m.setmListData(mListeam);
				// 初次捕猪组长默认值
				if (cropEditCheckInfoCase.getGrabpigid() != null&&!cropEditCheckInfoCase.getGrabpigid().isEmpty()) {
					// A stored team id becomes the preselected option, paired with its stored
					// name.
					mPigTeam=new Option(cropEditCheckInfoCase.getGrabpigid(),cropEditCheckInfoCase.getGrabpigname());
					m.setView(mPigTeam);
				}else if (mListeam!=null&&!mListeam.isEmpty()) {
					// Without a stored id but with options available, the selector gets whatever
					// mPigTeam holds, such as the option built on an earlier load.
					m.setView(mPigTeam);
				}

				// name 标签的显示(选中的效果有显示)
			
				mLayoutPigTeam.setConfig(m);
				// Prices and car count are shown as stored, so confirming without edits sends the
				// same values back.
				mEditTextMoneyA.setText(cropEditCheckInfoCase.getAprice());
				mEditTextMoneyB.setText(cropEditCheckInfoCase.getBprice());
				mEditTextMoneyC.setText(cropEditCheckInfoCase.getCprice());
				mEditTextCar.setText(cropEditCheckInfoCase.getCarAmount());
				// Each of the three photo strings is parsed into its own list, in the same order
				// as the grids below.
				mListPhoto1 = PhotoUtil.strToPhotos(cropEditCheckInfoCase.getPhoto());
				mListPhoto2 = PhotoUtil.strToPhotos(cropEditCheckInfoCase.getChargephoto());
				mListPhoto3 = PhotoUtil.strToPhotos(cropEditCheckInfoCase.getRejphoto());
				// Whatever NullUtil.isNull flags is replaced with a fresh empty list, so the later
				// addAll and get calls work on a list.
				if (NullUtil.isNull(mListPhoto1)) {
					mListPhoto1 = new ArrayList<>();
				}
				if (NullUtil.isNull(mListPhoto2)) {
					mListPhoto2 = new ArrayList<>();
				}
				if (NullUtil.isNull(mListPhoto3)) {
					mListPhoto3 = new ArrayList<>();
				}

				// This is compared with the field's current text, which is empty on first load.
				// Lines near the end of this method overwrite both fields in any case.
				String theoryAmount = cropEditCheckInfoCase.getTheoryAmount();
				double dTheoryAmount = ConvertUtil.strToDouble(theoryAmount);
				double dEditTextMoney = ConvertUtil.strToDouble(mEditTextMoney.getText().toString());
				if (dTheoryAmount == dEditTextMoney) {
					String actualAmount = cropEditCheckInfoCase.getActualAmount();
					mEditTextMoneyReal.setText(actualAmount);
					mEditTextMoney.setText(theoryAmount);
				}
				// Listeners and adapters are recreated on every load, so a reload after approval
				// replaces them completely.
				mGridViewPhoto.setOnItemClickListener(new OnItemClickListener4Photo());
				mGridViewPhotoRemove.setOnItemClickListener(new OnItemClickListener4PhotoRemove());
				mGridViewPhotoPig.setOnItemClickListener(new OnItemClickListener4PhotoPig());
				mAdapter4Photo = new Adapter4Photo(mActivity_2);
				mGridViewPhoto.setAdapter(mAdapter4Photo);
				mAdapter4PhotoRemove = new Adapter4Photo(mActivity_2);
				mGridViewPhotoRemove.setAdapter(mAdapter4PhotoRemove);
				mAdapter4PhotoPig = new Adapter4Photo(mActivity_2);
				mGridViewPhotoPig.setAdapter(mAdapter4PhotoPig);

				if (NullUtil.isNull(mListPhoto1)) {
					layout_show_photo1.setVisibility(View.GONE);
				}else{
					layout_show_photo1.setVisibility(View.VISIBLE);
				}
				if (NullUtil.isNull(mListPhoto2)) {
					layout_show_photo2.setVisibility(View.GONE);
				}else{
					layout_show_photo2.setVisibility(View.VISIBLE);
				}
				// This overrides the visibility set earlier from the NORECEIVE-AMOUNT flag.
				if (NullUtil.isNull(mListPhoto3)) {
					linear_pig.setVisibility(View.GONE);
				}else{
					linear_pig.setVisibility(View.VISIBLE);
				}
				 
				List<PictureInfo> pictureList1 = new ArrayList<PictureInfo>();
				// Each adapter gets a copy in the same order as its mListPhotoN. The click
				// listeners look up the photo by grid position in mListPhotoN, so the two indexes
				// match.
				if (mListPhoto1 != null) {
					pictureList1.addAll(mListPhoto1);
				}
				mAdapter4Photo.setData(pictureList1);
				List<PictureInfo> pictureList2 = new ArrayList<PictureInfo>();
				if (mListPhoto2 != null) {
					pictureList2.addAll(mListPhoto2);
				}
				mAdapter4PhotoRemove.setData(pictureList2);
				List<PictureInfo> pictureList3 = new ArrayList<PictureInfo>();
				if (mListPhoto3 != null) {
					pictureList3.addAll(mListPhoto3);
				}
				mAdapter4PhotoPig.setData(pictureList3);
				// 只显示总重大于0的等级
				List<LevelInfo> levelInfoList = new ArrayList<>();
				// Each level's list index is saved with setPositon, so after filtering the adapter
				// can still find its Sitem group. Level i is kept when Sitem(4i+1) parses above
				// zero: 0→001, 1→005, 2→009, 3→013, 4→017. Levels from index 5 on are never shown.
				// For example, if sitem005 is "0", rows are levels 0, 2, 3 and 4.
				for (int i = 0; i < mListLevelInfo.size(); i++) {
					mListLevelInfo.get(i).setPositon(i);
					switch (i) {
					case 0:
						String itemd001 = cropEditCheckInfoCase.getSitem001();
						if (NullUtil.isNotNull(itemd001) && ConvertUtil.strToDouble(itemd001) > 0)
							levelInfoList.add(mListLevelInfo.get(i));
						break;
					case 1:
						String itemd005 = cropEditCheckInfoCase.getSitem005();
						if (NullUtil.isNotNull(itemd005) && ConvertUtil.strToDouble(itemd005) > 0)
							levelInfoList.add(mListLevelInfo.get(i));
						break;
					case 2:
						String itemd009 = cropEditCheckInfoCase.getSitem009();
						if (NullUtil.isNotNull(itemd009) && ConvertUtil.strToDouble(itemd009) > 0)
							levelInfoList.add(mListLevelInfo.get(i));
						break;
					case 3:
						String itemd013 = cropEditCheckInfoCase.getSitem013();
						if (NullUtil.isNotNull(itemd013) && ConvertUtil.strToDouble(itemd013) > 0)
							levelInfoList.add(mListLevelInfo.get(i));
						break;
					case 4:
						String itemd017 = cropEditCheckInfoCase.getSitem017();
						if (NullUtil.isNotNull(itemd017) && ConvertUtil.strToDouble(itemd017) > 0)
							levelInfoList.add(mListLevelInfo.get(i));
						break;
					default:
						break;
					}
				}
				// A new adapter is built on each load and given the record plus the filtered
				// levels.
				AdapterCropEdit adapter = new AdapterCropEdit(mActivity_2);
				adapter.setData(cropEditCheckInfoCase, levelInfoList);
				mListViewPolicyItem.setAdapter(adapter);
				// 根据销售明细的数量判断是否显示
				if (levelInfoList.size() > 0) {
					tvSoild01.setVisibility(View.VISIBLE);
					tvSoild02.setVisibility(View.VISIBLE);
				}else{
					tvSoild01.setVisibility(View.GONE);
					tvSoild02.setVisibility(View.GONE);
				}
				
				String dstatus = cropEditCheckInfoCase.getDstatus();
				// Without review permission, both branches below are skipped.
				if (mShowCheck) {
					// 已审核
					if (dstatus.equals("C20")) {
						
						// For an approved record, the prices and car count are locked and only the
						// reverse button is shown.
						mIVBackUncheck.setVisibility(View.GONE);

						// 输入控件屏蔽
						mEditTextMoneyA.setEnabled(false);
						mEditTextMoneyB.setEnabled(false);
						mEditTextMoneyC.setEnabled(false);
						mEditTextCar.setEnabled(false);
						
						mIVCheck.setVisibility(View.GONE);
						layout_submit_yes.setVisibility(View.GONE);
						layout_submit_no.setVisibility(View.VISIBLE);
					} else {

						// Any status other than exactly "C20", including null-free values such as
						// C10, unlocks the inputs and shows only the approve button.
						mIVBackUncheck.setVisibility(View.GONE);
						mIVCheck.setVisibility(View.GONE);
						// 输入控件显示
						mEditTextMoneyA.setEnabled(true);
						mEditTextMoneyB.setEnabled(true);
						mEditTextMoneyC.setEnabled(true);
						mEditTextCar.setEnabled(true);
						layout_submit_yes.setVisibility(View.VISIBLE);
						layout_submit_no.setVisibility(View.GONE);
					
					}

					if (dstatus.equals("C20")) {
						mIVCheck.setVisibility(View.GONE);
					} else {
						mIVCheck.setVisibility(View.GONE);
					}
				} else {
					// Without permission only the two icons are hidden. The submit layouts keep
					// the visibility set by the layout file or by an earlier run.
					mIVCheck.setVisibility(View.GONE);
					mIVBackUncheck.setVisibility(View.GONE);
				}
			

				// This comparison ignores case, while the button logic above matches "C20"
				// exactly; any status other than C10 or C20 is shown as 其他.
				String statusText = "其他";
				if ("C10".equalsIgnoreCase(dstatus)) {
					statusText = "待审核";
				} else if ("C20".equalsIgnoreCase(dstatus)) {
					statusText = "已审核";
				}
				mTVDstatus.setText(statusText);

				   // The total weight is shown with two decimals, e.g. "1234.5" becomes "1234.50".
				   mTextViewSumWeight.setText(String.format("%.02f", ConvertUtil.strToDouble(cropEditCheckInfoCase.getSellingWeight())));
				   mTextViewSumNumber.setText(cropEditCheckInfoCase.getSellingAmount());
				  
				// The average is weight divided by head count. For example, weight 1200 and amount
				// 10 give 120.00; an amount of 0 gives 0 instead of dividing by zero.
				double averageWeight = ConvertUtil.strToDouble(cropEditCheckInfoCase.getSellingAmount()) != 0 ? (ConvertUtil.strToDouble(cropEditCheckInfoCase.getSellingWeight()) / ConvertUtil.strToDouble(cropEditCheckInfoCase.getSellingAmount())) : 0;
				   
				mTextViewSumAVWeight.setText(String.format("%.02f", averageWeight));
				mTextViewSumMoney.setText(cropEditCheckInfoCase.getSellingMoney());

				// These are set unconditionally, so both money fields always end with the record's
				// values, whatever the comparison above decided.
				String theoryamount=cropEditCheckInfoCase.getTheoryAmount();
				mEditTextMoney.setText(theoryamount);
				String actualAmount = cropEditCheckInfoCase.getActualAmount();
				
				mEditTextMoneyReal.setText(actualAmount); // 实缴款金额
			} catch (Exception e) {
				// An exception is only logged; fields filled before it keep their values.
				e.printStackTrace();
			} finally {
				// 隐藏Waiting
				hideWaitingDialog();
			}
		}
	}

	/**
	 * TaskModify
	 */
	private class TaskModify extends AsyncTask<Integer, Integer, Boolean> {

		/**
		 * Before sending, checks that a status was chosen. An empty status shows an error and
		 * cancels, so doInBackground and onPostExecute are skipped.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				// 业务字段不为null
				if (mStrDstatus == null || mStrDstatus.isEmpty()) {
					Toast.makeText(mBaseContext, "数据错误", Toast.LENGTH_SHORT).show();
					throw new Exception("");
				}

				// 显示Waiting
				showWaitingDialog(false);

			} catch (Exception e) {
				e.printStackTrace();
				this.cancel(true);
			}
		}

		@Override
		protected Boolean doInBackground(Integer... params) {
			boolean doInBackgroundResult = true;
			try {
				// Sends the whole accumulated paramCheck. The outcome is the request's result
				// flag, and any exception counts as failure.
				MResult<Boolean> mCheckResult = mBusiness.checkCropPlanCheckInfo(paramCheck);
				doInBackgroundResult = mCheckResult.getResult();
			} catch (Exception e) {
				e.printStackTrace();
				doInBackgroundResult = false;
			}
			return doInBackgroundResult;
		}

		@Override
		protected void onPostExecute(Boolean doInBackgroundResult) {
			// On success a toast names the action and the screen reloads. On failure a toast is
			// shown and the throw skips the reload. A status other than C10 or C20 shows no toast.
			super.onPostExecute(doInBackgroundResult);
			try {
				if (doInBackgroundResult != null && doInBackgroundResult) {

					// 如果是反审核提示反审核成功
					if (mStrDstatus.equals("C10")) {
						Toast.makeText(mBaseContext, "反审核成功", Toast.LENGTH_SHORT).show();
					} else {
						if (mStrDstatus.equals("C20")) {
							Toast.makeText(mBaseContext, "审核成功", Toast.LENGTH_SHORT).show();
						}

					}
				} else {
					if (mStrDstatus.equals("C10")) {
						Toast.makeText(mBaseContext, "反审核失败", Toast.LENGTH_SHORT).show();
					} else {
						if (mStrDstatus.equals("C20")) {
							Toast.makeText(mBaseContext, "审核失败", Toast.LENGTH_SHORT).show();
						}

					}
					throw new Exception("");
				}

				// The reload shows the record's new status and button state. execute calls
				// TaskInit.onPreExecute right away on this thread, before the finally below runs
				// hideWaitingDialog.
				new TaskInit().execute();

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Runs on both success and failure, so the dialog shown in onPreExecute is always
				// dismissed.
				hideWaitingDialog();
			}
		}
	}

	// 图片点击的事件处理
	private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener {
		/**
		 * Shows a prompt whose cancel button only closes it and whose show button opens the tapped
		 * photo.
		 */
		public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity_2);
			builder.setTitle(mActivity_2.getString(R.string.alert_title_prompt)).setMessage(mActivity_2.getString(R.string.alert_message_photo))
					.setPositiveButton(mActivity_2.getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).setNeutralButton(mActivity_2.getString(R.string.alert_button_show), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The grid position indexes mListPhoto1 directly; this relies on the
							// adapter holding a same-order copy of that list. The path is passed
							// to ShowPictureActivity with request code 20.
							PictureInfo picture = mListPhoto1.get(position);
							Intent intent = new Intent(mActivity_2, ShowPictureActivity.class);
							intent.putExtra("picture", picture.getPath());
							mActivity_2.startActivityForResult(intent, 20);
						}
					}).show();
		}
	}

	// 图片点击的事件处理
	private class OnItemClickListener4PhotoRemove implements AdapterView.OnItemClickListener {
		/**
		 * Same prompt as the first grid, but for the charge photos in mListPhoto2.
		 */
		public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity_2);
			builder.setTitle(mActivity_2.getString(R.string.alert_title_prompt)).setMessage(mActivity_2.getString(R.string.alert_message_photo))
					.setPositiveButton(mActivity_2.getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).setNeutralButton(mActivity_2.getString(R.string.alert_button_show), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The position maps into mListPhoto2 because mAdapter4PhotoRemove
							// holds a copy of it in the same order.
							PictureInfo picture = mListPhoto2.get(position);
							Intent intent = new Intent(mActivity_2, ShowPictureActivity.class);
							intent.putExtra("picture", picture.getPath());
							mActivity_2.startActivityForResult(intent, 20);
						}
					}).show();
		}
	}
	// 图片点击的事件处理
		private class OnItemClickListener4PhotoPig implements AdapterView.OnItemClickListener {
			/**
			 * Same prompt again, for the rej photos shown in the pig grid.
			 */
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

				AlertDialog.Builder builder = new AlertDialog.Builder(mActivity_2);
				builder.setTitle(mActivity_2.getString(R.string.alert_title_prompt)).setMessage(mActivity_2.getString(R.string.alert_message_photo))
						.setPositiveButton(mActivity_2.getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}).setNeutralButton(mActivity_2.getString(R.string.alert_button_show), new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The position maps into mListPhoto3, which mAdapter4PhotoPig
								// copies in the same order.
								PictureInfo picture = mListPhoto3.get(position);
								Intent intent = new Intent(mActivity_2, ShowPictureActivity.class);
								intent.putExtra("picture", picture.getPath());
								mActivity_2.startActivityForResult(intent, 20);
							}
						}).show();
			}
		}
		
		
	/**
	 * Read-only list adapter with one row per level that has weight. Each row reads four Sitem
	 * values of the shared record at the level's saved position and shows them with the level's
	 * label.
	 */
	private class AdapterCropEdit extends BaseAdapter {

		private List<LevelInfo> mListData = null;
		private Activity activity = null;
		private CropEditCheckInfo cropEditCheckInfo = null;

		public AdapterCropEdit(Activity activity) {
			super();
			this.activity = activity;
			// Assigns the outer activity's mBusiness field to the singleton again.
			mBusiness = MBusinessManager.getInstance();
		}

		/**
		 * Sets both the record and the level list, then redraws, so getView always reads one
		 * consistent pair.
		 */
		public void setData(CropEditCheckInfo cInfo, List<LevelInfo> list) {
			cropEditCheckInfo = cInfo;
			mListData = list;
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// No list yet means zero rows.
			int count = 0;
			if (mListData != null) {
				count = mListData.size();
			}
			return count;
		}

		@Override
		public Object getItem(int position) {
			Object object = null;
			try {
				// An out-of-range position is caught and logged, and null is returned.
				object = mListData.get(position);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return object;
		}

		@Override
		public long getItemId(int itemId) {
			// The row id is simply the position.
			return itemId;
		}

		@Override
		public View getView(final int position, View itemView, ViewGroup parent) {
			ViewHolder holder = null;
			// A new row is inflated and its holder is stored as the tag. A recycled row reuses the
			// holder and detaches any stored watchers first, so the setText calls below cannot
			// fire them.
			if (itemView == null) {
				LayoutInflater inflater = LayoutInflater.from(activity);
				itemView = inflater.inflate(R.layout.layout_list_crop_level_check, null);

				holder = new ViewHolder();
				holder.average_number = (EditText) itemView.findViewById(R.id.editText_average_number);// 均重
				holder.moneySum = (EditText) itemView.findViewById(R.id.editText_moneySum);// 金额
				holder.number = (TextView) itemView.findViewById(R.id.textView_number);// 数量配置
				holder.editText_money = (TextView) itemView.findViewById(R.id.editText_money);// 金额配置
				holder.textView_average = (TextView) itemView.findViewById(R.id.textView_average);// 均重配置
				holder.numberValue = (EditText) itemView.findViewById(R.id.editText_number);
				holder.weight = (TextView) itemView.findViewById(R.id.textView_weight);// 总重
				holder.weightValue = (EditText) itemView.findViewById(R.id.editText_weight);// 总重配置
				holder.price = (TextView) itemView.findViewById(R.id.textView_price);// 单价配置
				holder.priceValue = (EditText) itemView.findViewById(R.id.editText_price);
				itemView.setTag(holder);
			} else {
				holder = (ViewHolder) itemView.getTag();
				holder.moneySum.removeTextChangedListener(holder.textWatcherMoney);
				holder.priceValue.removeTextChangedListener(holder.textWatcherPrice);
			}

			// Each label is the level's name plus a fixed unit suffix, e.g. "数量(头)".
			LevelInfo levelInfo = mListData.get(position);
			holder.number.setText(levelInfo.getLable() + "数量(头)");
			holder.textView_average.setText(levelInfo.getLable() + "均重(KG/头)");
			holder.weight.setText(levelInfo.getLable() + "总重(KG)");
			holder.price.setText(levelInfo.getLable() + "单价(元/KG)");
			holder.editText_money.setText(levelInfo.getLable() + "金额(元)");
			double number = 0, weight = 0, averageWeight = 0, price = 0, money = 0;

			// The switch uses the saved position, not the row index. Position p reads Sitem 4p+1
			// to 4p+4 as weight, count, price and money. For example, position 1 reads 005 to 008,
			// and weight 300 with count 3 gives an average of 100.00.
			switch (levelInfo.getPositon()) {

			case 0:
				weight = ConvertUtil.strToDouble(cropEditCheckInfo.getSitem001());
				number = ConvertUtil.strToDouble(cropEditCheckInfo.getSitem002());
				price = ConvertUtil.strToDouble(cropEditCheckInfo.getSitem003());
				money = ConvertUtil.strToDouble(cropEditCheckInfo.getSitem004());
				// A zero count leaves the average at 0 instead of dividing by zero.
				if (number != 0) {
					averageWeight = weight / number;
				}
				break;
			case 1:
				weight = ConvertUtil.strToDouble(cropEditCheckInfo.getSitem005());
				number = ConvertUtil.strToDouble(cropEditCheckInfo.getSitem006());
				price = ConvertUtil.strToDouble(cropEditCheckInfo.getSitem007());
				money = ConvertUtil.strToDouble(cropEditCheckInfo.getSitem008());
				if (number != 0) {
					averageWeight = weight / number;
				}
				break;
			case 2:
				weight = ConvertUtil.strToDouble(cropEditCheckInfo.getSitem009());
				number = ConvertUtil.strToDouble(cropEditCheckInfo.getSitem010());
				price = ConvertUtil.strToDouble(cropEditCheckInfo.getSitem011());
				money = ConvertUtil.strToDouble(cropEditCheckInfo.getSitem012());
				if (number != 0) {
					averageWeight = weight / number;
				}
				break;
			case 3:
				weight = ConvertUtil.strToDouble(cropEditCheckInfo.getSitem013());
				number = ConvertUtil.strToDouble(cropEditCheckInfo.getSitem014());
				price = ConvertUtil.strToDouble(cropEditCheckInfo.getSitem015());
				money = ConvertUtil.strToDouble(cropEditCheckInfo.getSitem016());
				if (number != 0) {
					averageWeight = weight / number;
				}
				break;
			case 4:
				weight = ConvertUtil.strToDouble(cropEditCheckInfo.getSitem017());
				number = ConvertUtil.strToDouble(cropEditCheckInfo.getSitem018());
				price = ConvertUtil.strToDouble(cropEditCheckInfo.getSitem019());
				money = ConvertUtil.strToDouble(cropEditCheckInfo.getSitem020());
				if (number != 0) {
					averageWeight = weight / number;
				}
				break;
		
			// An unexpected position shows all zeros.
			default:
				break;
			}
			holder.weightValue.setText(String.format("%.02f", weight));
			// The count is cut to an int, e.g. 3.7 shows as "3"; the other values keep two
			// decimals.
			holder.numberValue.setText(String.valueOf((int) (number)));
			holder.average_number.setText(String.format("%.02f", averageWeight));
			holder.priceValue.setText(String.format("%.02f", price));
			holder.moneySum.setText(String.format("%.02f", money));
			
			return itemView;
		}

		// 控件对象
		private class ViewHolder {

			public EditText moneySum = null; // 金额
			public EditText average_number = null; // 均重
			public TextView number = null;// 数量
			public TextView editText_money = null;// value左侧文字
			public TextView textView_average = null;// value左侧文字
			public EditText numberValue = null; // 数量value
			public TextView weight = null;// 总重
			public EditText weightValue = null; // 总重value
			public TextView price = null;// 单价
			public EditText priceValue = null; // 单价value
			public TextWatcher textWatcherMoney = null;// 钱联动
			public TextWatcher textWatcherPrice = null;// 单价联动
		}

	}
}
