/*
 * Lets the user enter a server IP, port and API path, checks them, and saves them both through
 * MSystemSetting's setters and into the "Collocate" shared preferences. onCreate wires the submit
 * and back handlers, then fills the three fields from those preferences. If the first-login flag
 * is still true, the fields start empty and the back button is hidden. Submit shows a toast and
 * stops on an empty address or an empty or non-integer port. Otherwise it stores the values,
 * clears the first-login flag and leaves the screen.
 */
package com.valbelio.zhogmanager.activitys.function;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.valbelio.mitch.config.server.MServerConfig;
import com.valbelio.mitch.config.server.MServerConfigClient;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.constant.MSystemSetting;

/**
 * 配置服务器地址Activity
 *
 */
public class SettingApiActivity extends BaseActivity{

	/**
	 * 配置地址
	 */
	private static final String C_API_PATH_TEMP = "C_API_PATH_TEMP";
	/**
	 * 服务器地址
	 */
	private static final String C_SERVER_ADDRESS = "C_SERVER_ADDRESS";
	/**
	 * 服务器端口
	 */
	private static final String C_SERVER_PORT = "C_SERVER_PORT";
	/**
	 * 是否是第一次登陆
	 */
	private static final String C_ISFRISTLOGIN = "C_ISFRISTLOGIN";

	/** 地址 */
	private EditText mEditTextIPAddress = null;
	/** 端口 */
	private EditText mEditTextIPPort = null;
	/** 查询 */
	private EditText mEditTextIPCondition = null;
	/** 服务器配置客户端 */
	private MServerConfigClient mServerConfigClient = null;
	/** 服务器参数 */
	private MServerConfig mServerConfig = null;
	/** 提交 */
	private Button mButtonSumbit = null;
	/** 配置参数 */
	private SharedPreferences mShared = null;
	/** 返回按钮 */
	private ImageView mImageLeft= null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_setting_api);

		this.mEditTextIPAddress = (EditText) findViewById(R.id.editText_ip_address);
		this.mEditTextIPPort = (EditText) findViewById(R.id.editText_ip_port);
		this.mEditTextIPCondition = (EditText) findViewById(R.id.editText_ip_condition);
		this.mImageLeft = (ImageView) findViewById(R.id.imageView_left);
		this.mButtonSumbit = (Button) findViewById(R.id.button_submit);

		mButtonSumbit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String ipAddress = mEditTextIPAddress.getText().toString().trim().replaceAll(" ","");
				String ipPort = mEditTextIPPort.getText().toString().trim().replaceAll(" ","");
				String ipCondition = mEditTextIPCondition.getText().toString().trim().replaceAll(" ","");

				if (ipAddress == null || ipAddress.equals(""))
				{
					 Toast.makeText(mContext,"请输入IP地址",Toast.LENGTH_LONG).show();
					 return;
				}

				if (ipPort == null || ipPort.equals(""))
				{
					Toast.makeText(mContext,"请输入IP端口",Toast.LENGTH_LONG).show();
					return;
				}

				int port;
				try {
					// For example "8080" gives 8080, while "80a" shows the same toast as an empty
					// port and stops.
					port = Integer.parseInt(ipPort);
				} catch (NumberFormatException e) {
					Toast.makeText(mContext,"请输入IP端口",Toast.LENGTH_LONG).show();
					return;
				}

				// The path is always stored with a leading slash, so an empty path field gives
				// "/".
				MSystemSetting.setcApiPathTemp("/" + ipCondition);
				MSystemSetting.setcServerAddress(ipAddress);
				// The port was parsed above, so non-numeric or out-of-range input returns before
				// anything is saved.
				MSystemSetting.setcServerPort(port);
				// Each value is committed synchronously. Writing C_ISFRISTLOGIN as false is what
				// makes the next opening fill in the fields and show the back button.
				SharedPreferences.Editor editor = mShared.edit();
				if (editor != null)
				{
					editor.putString(C_SERVER_ADDRESS, ipAddress);
					editor.commit();
					editor.putInt(C_SERVER_PORT, Integer.parseInt(ipPort));
					editor.commit();
					editor.putString(C_API_PATH_TEMP, "/" + ipCondition);
					editor.commit();
					editor.putBoolean(C_ISFRISTLOGIN,false);
					editor.commit();
				}

				onBackPressed();
			}
		});

		mImageLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		// This is assigned after the click listeners are set up, which works because those
		// listeners only run on a click after onCreate has finished.
		this.mShared = getSharedPreferences("Collocate", Context.MODE_PRIVATE);
		String apiPathTemp = null;
		String serverAddress = null;
		int serverPort = 0;
		if (mShared != null)
		{
			// 判断是否是第一次登陆
			boolean isFristLogin = mShared.getBoolean(C_ISFRISTLOGIN,true);
			// The flag defaults to true when the key was never written, so a first run takes this
			// branch. A port of -1 is the marker that later shows as an empty port field.
			if (isFristLogin) {
				mImageLeft.setVisibility(View.INVISIBLE);
				serverAddress = "";
				apiPathTemp = "";
				serverPort = -1;
			}
			else
			{
				apiPathTemp = mShared.getString(C_API_PATH_TEMP, "");
				serverAddress = mShared.getString(C_SERVER_ADDRESS, "");
				serverPort = mShared.getInt(C_SERVER_PORT, -1);
			}
		}

		// Saved paths always begin with "/" because submit adds it, and this strips it for
		// display: "/api" shows as "api" and "/" shows as empty.
		if (apiPathTemp.indexOf("/") != -1)
		{
			if (apiPathTemp.length() == 1)
			{
				apiPathTemp = "";
			}
			else
			{
				apiPathTemp = apiPathTemp.substring(1,apiPathTemp.length());
			}

		}
		this.mEditTextIPAddress.setText(serverAddress);
		this.mEditTextIPPort.setText(serverPort != -1?Integer.toString(serverPort):"");
		this.mEditTextIPCondition.setText(apiPathTemp);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mEditTextIPAddress = null;
		mEditTextIPPort = null;
		mEditTextIPCondition = null;
		mServerConfigClient = null;
		mServerConfig = null;
		mButtonSumbit = null;
		mShared = null;
		mImageLeft = null;
	}
}
