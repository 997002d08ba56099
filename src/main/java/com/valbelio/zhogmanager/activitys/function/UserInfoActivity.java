/*
 * Shows the current user's name and phone, taken from GetUserInfo on the MBusinessManager
 * singleton, with a back button and a button that opens ModifyPasswordActivity.
 */
package com.valbelio.zhogmanager.activitys.function;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.entity.UserInfo;

/**
 * 用户数据界面
 *
 */
public class UserInfoActivity extends BaseActivity{

	/**
	 * 返回按钮
	 */
	private ImageButton mFinish = null;

	/** 用户名 */
	private TextView mUserName = null;
	/** 电话号码 */
	private TextView mUserPhone = null;
	/** 头像 */
	private ImageView mUserPhoto = null;
	/** 个人资料标题 */
	private TextView mPersoDataTitle = null;
	/** 修改密码 */
	private Button mChangePasswd = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_user_info);

		this.mFinish = (ImageButton) findViewById(R.id.imageButton_left);
		this.mUserName = (TextView) findViewById(R.id.text_personal_user_name);
		this.mUserPhone = (TextView) findViewById(R.id.text_personal_user_phone);
		this.mUserPhoto = (ImageView) findViewById(R.id.imageView_personal_user_photo);
		this. mPersoDataTitle = (TextView) findViewById(R.id.text_personal_title);
		this.mChangePasswd = (Button)findViewById(R.id.button_personal_changepasswd);

		this.mChangePasswd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(UserInfoActivity.this,ModifyPasswordActivity.class);
				// Opened with startActivityForResult and request code 20. This class never reads
				// the returned result.
				UserInfoActivity.this.startActivityForResult(intent,20);
			}
		});

		this.mFinish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		// Any exception here, including one from a null userInfo, is printed and swallowed. The
		// name and phone views then keep their layout defaults and the screen stays open.
		try {
			UserInfo userInfo = MBusinessManager.getInstance().GetUserInfo();
			this.mUserName.setText(userInfo.getUserName());
			this.mUserPhone.setText(userInfo.getPhone());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
		mFinish = null;
		mUserName = null;
		mUserPhone = null;
		mUserPhoto = null;
		mPersoDataTitle = null;
		mChangePasswd = null;
	}
}
