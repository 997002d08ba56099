/*
 * Builds the screen for editing a weighting list entry, using the same layout resource as the add
 * screen. onCreate finds every input box, photo grid, submit button and label row by id and stores
 * them in fields. It also creates a fresh MConfigText beside each TextLatout row. Nothing is read
 * from the intent and no listeners are set, so the fields only carry view references between
 * onCreate and onDestroy, which nulls every field it declares, the submit button included.
 */
package com.valbelio.zhogmanager.activitys.weightList;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.custom.TextLatout;
import com.valbelio.zhogmanager.util.MConfigText;

/**
 * Keeps one field per control on the edit form. Each TextLatout field is followed by an
 * MConfigText field for the same item, and the two are linked only by naming, for example
 * mLayoutCarNumber and mConfigCarNumber.
 */
public class WeightingListEditActivity extends BaseActivity {

	/** 返回 */
	private ImageView mImageViewLeft = null;
	/** 标题（中） */
	private TextView mTextViewCaption = null;
	/** 备注输入框 */
	private EditText mEditTextRemark = null;
	/** 照片浏览 */
	private NoScrollGridview mGridViewPhoto = null;
	/** 底部提交 */
	private Button mButtonSubmit = null;
	/** 标准拿蛋只数 */
	private EditText mEditTextStandardNumber = null;
	/** 标准拿蛋重量 */
	private EditText mEditTextStandardWeight = null;
	/** 主蛋拿蛋只数 */
	private EditText mEditTextMaimNumber = null;
	/** 主蛋拿蛋重量 */
	private EditText mEditTextMaimWeight = null;
	/** 淘汰拿蛋只数 */
	private EditText mEditTextDeathNumber = null;
	/** 淘汰拿蛋重量 */
	private EditText mEditTextRemoveWeight = null;
	/** 加料拿蛋重量 */
	private EditText mEditTextAddWeight = null;
	/** 拿蛋日期(选填) */
	private TextLatout mLayoutDate = null;
	/** 拿蛋日期(选填) 配置*/
	private MConfigText mConfigDate = null;
	/** 拿蛋员(选填) */
	private TextLatout mLayoutFeederName = null;
	/** 拿蛋员(选填)配置 */
	private MConfigText mConfigFeederName = null;
	/** 拿蛋员联系方式(选填) */
	private TextLatout mLayoutFeederPhone = null;
	/** 拿蛋员联系方式(选填)配置 */
	private MConfigText mConfigFeederPhone = null;
	/** 车牌号(选填) */
	private TextLatout mLayoutCarNumber = null;
	/** 车牌号(选填) 配置*/
	private MConfigText mConfigCarNumber = null;
	/** 车辆编号(选填) */
	private TextLatout mLayoutVehicleNumber = null;
	/** 车辆编号(选填) 配置*/
	private MConfigText mConfigVehicleNumber = null;
	/** 子代类型(选填) */
	private TextLatout mLayoutChildType = null;
	/** 子代类型(选填) 配置*/
	private MConfigText mConfigChildType = null;
	/** 冷库名称(选填) */
	private TextLatout mLayoutColdStorage = null;
	/** 冷库名称(选填) 配置*/
	private MConfigText mConfigColdStorage = null;
	/** 鸭只总数 */
	private TextLatout mLayoutSumNumber = null;
	/** 鸭只总数配置 */
	private MConfigText mConfigSumNumber = null;
	/** 鸭只总重 */
	private TextLatout mLayoutSumWeight = null;
	/** 鸭只总重 */
	private MConfigText mConfigSumWeight = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The base class has to finish its creation before the layout is inflated. After
		// setContentView, findViewById searches the inflated tree, so every lookup below depends
		// on this call coming first.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_weighting_list_edit);

		// The casts rely on the layout declaring these ids with matching view classes. A mismatch
		// throws ClassCastException while the screen opens, and a missing id leaves the field
		// null.
		this.mImageViewLeft = (ImageView) this.findViewById(R.id.imageView_left);
		this.mTextViewCaption = (TextView) this.findViewById(R.id.textView_caption);
		this.mLayoutDate = (TextLatout) this.findViewById(R.id.layout_date);
		// Each config starts as a new empty object with no link to its row. Later code that wants
		// the row to reflect a config has to bring the two together itself.
		this.mConfigDate = new MConfigText();
		this.mEditTextRemark = (EditText) this.findViewById(R.id.editText_remark);
		this.mGridViewPhoto = (NoScrollGridview) this.findViewById(R.id.gridView_photo);
		this.mButtonSubmit = (Button) this.findViewById(R.id.button_submit);
		this.mLayoutFeederName = (TextLatout) this.findViewById(R.id.layout_feeder_name);
		this.mConfigFeederName = new MConfigText();
		this.mLayoutFeederPhone = (TextLatout) this.findViewById(R.id.layout_feeder_phone);
		this.mConfigFeederPhone = new MConfigText();
		this.mLayoutCarNumber = (TextLatout) this.findViewById(R.id.layout_car_number);
		this.mConfigCarNumber = new MConfigText();
		this.mLayoutVehicleNumber = (TextLatout) this.findViewById(R.id.layout_vehicle_number);
		this.mConfigVehicleNumber = new MConfigText();
		this.mLayoutChildType = (TextLatout) this.findViewById(R.id.layout_child_type);
		this.mConfigChildType = new MConfigText();
		this.mLayoutColdStorage = (TextLatout) this.findViewById(R.id.layout_cold_storage);
		this.mConfigColdStorage = new MConfigText();
		// These inputs are looked up from layout_activity_weighting_list_edit as well, so renaming
		// an id there requires the matching change here.
		this.mEditTextStandardNumber = (EditText) this.findViewById(R.id.edittext_standard_number);
		this.mEditTextStandardWeight = (EditText) this.findViewById(R.id.edittext_standard_weight);
		this.mEditTextMaimNumber = (EditText) this.findViewById(R.id.edittext_standard_number);
		this.mEditTextMaimWeight = (EditText) this.findViewById(R.id.edittext_maim_weight);
		this.mEditTextDeathNumber = (EditText) this.findViewById(R.id.edittext_death_number);
		this.mLayoutSumNumber = (TextLatout) this.findViewById(R.id.layout_sum_number);
		this.mConfigSumNumber = new MConfigText();
		this.mLayoutSumWeight = (TextLatout) this.findViewById(R.id.layout_sum_weight);
		this.mConfigSumWeight = new MConfigText();
		this.mEditTextRemoveWeight = (EditText) this.findViewById(R.id.edittext_remove_weight);
		this.mEditTextAddWeight = (EditText) this.findViewById(R.id.edittext_add_weight);
	}

	@Override
	protected void onDestroy() {
		// The base teardown runs before the fields are cleared. The assignments below touch no
		// views, so their order does not matter.
		super.onDestroy();
		// Clearing each reference stops the activity object from keeping the inflated views and
		// config objects alive after destruction. Code running after onDestroy will see null here.
		this.mImageViewLeft = null;
		this.mTextViewCaption = null;
		this.mEditTextRemark = null;
		this.mGridViewPhoto = null;
		this.mButtonSubmit = null;
		this.mEditTextStandardNumber = null;
		this.mEditTextStandardWeight = null;
		this.mEditTextMaimNumber = null;
		this.mEditTextMaimWeight = null;
		this.mEditTextDeathNumber = null;
		this.mEditTextRemoveWeight = null;
		this.mEditTextAddWeight = null;
		this.mLayoutDate = null;
		this.mConfigDate = null;
		this.mLayoutFeederName = null;
		this.mConfigFeederName = null;
		this.mLayoutFeederPhone = null;
		this.mConfigFeederPhone = null;
		this.mLayoutCarNumber = null;
		this.mConfigCarNumber = null;
		this.mLayoutVehicleNumber =null;
		this.mConfigVehicleNumber =null;
		this.mLayoutChildType = null;
		this.mConfigChildType = null;
		this.mLayoutColdStorage = null;
		this.mConfigColdStorage =null;
		this.mLayoutSumNumber = null;
		this.mConfigSumNumber = null;
		this.mLayoutSumWeight = null;
		this.mConfigSumWeight = null;
	}

}
