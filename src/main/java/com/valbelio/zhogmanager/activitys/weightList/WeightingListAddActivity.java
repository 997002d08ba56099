/*
 * Builds the screen for adding a weighting list entry. onCreate inflates the same layout resource
 * that the edit screen uses. It then looks up each input box, label row, photo grid and submit
 * button by id and keeps them in fields. Each TextLatout row is paired with a newly constructed
 * MConfigText. No listeners or data are attached here, so the fields just hold view references
 * from onCreate until onDestroy sets them back to null; the content view has to be set before any
 * lookup runs.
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
 * Holds one field per form control: the EditText fields take direct entry, while each TextLatout
 * row has a matching MConfigText field named after the same item, such as mLayoutDate with
 * mConfigDate.
 */
public class WeightingListAddActivity extends BaseActivity {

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
	/** 鸭只总数 */
	private TextLatout mLayoutSumNumber = null;
	/** 鸭只总数配置 */
	private MConfigText mConfigSumNumber = null;
	/** 鸭只总重 */
	private TextLatout mLayoutSumWeight = null;
	/** 鸭只总重 */
	private MConfigText mConfigSumWeight = null;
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The base class runs its own creation first. setContentView then inflates the layout, and
		// every findViewById below searches that inflated tree, so moving a lookup above it would
		// leave that field null.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_weighting_list_edit);

		// Each cast assumes the view with that id has the stated class. A layout declaring a
		// different class makes the cast throw ClassCastException when the screen opens, while an
		// id absent from the layout gives null instead.
		this.mImageViewLeft = (ImageView) this.findViewById(R.id.imageView_left);
		this.mTextViewCaption = (TextView) this.findViewById(R.id.textView_caption);
		this.mLayoutDate = (TextLatout) this.findViewById(R.id.layout_date);
		// Each config object is created empty right after its row is found. It gets no reference
		// to the row here, so which config belongs to which row is kept only by the field names.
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
		// The count and weight inputs come from the same layout as the rows above, so each of
		// these ids must exist in layout_activity_weighting_list_edit for the field to be
		// non-null.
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
		// The base teardown runs first. Nothing after it reads the views, so the order of the
		// assignments below has no effect.
		super.onDestroy();
		// Clearing the view and config references lets them be collected once the activity ends,
		// even if something still holds the activity object. Any code that runs after onDestroy
		// will find these fields null.
		this.mImageViewLeft = null;
		this.mTextViewCaption = null;
		this.mEditTextRemark = null;
		this.mGridViewPhoto = null;
		this.mEditTextStandardNumber = null;
		this.mEditTextStandardWeight = null;
		this.mEditTextMaimNumber = null;
		this.mEditTextMaimWeight = null;
		this.mEditTextDeathNumber = null;
		this.mEditTextRemoveWeight = null;
		this.mEditTextAddWeight = null;
		this.mLayoutSumNumber = null;
		this.mConfigSumNumber = null;
		this.mLayoutSumWeight = null;
		this.mConfigSumWeight = null;
		this.mLayoutDate = null;
		this.mConfigDate = null;
		this.mLayoutFeederName = null;
		this.mConfigFeederName = null;
		this.mLayoutFeederPhone = null;
		this.mConfigFeederPhone = null;
		this.mLayoutCarNumber = null;
		this.mConfigCarNumber = null;
		this.mLayoutVehicleNumber = null;
		this.mConfigVehicleNumber = null;
		this.mLayoutChildType = null;
		this.mConfigChildType = null;
		this.mLayoutColdStorage = null;
		this.mConfigColdStorage = null;
	}
}
