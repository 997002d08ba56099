/*
 * Configures the server from one combined address such as host:port/path. initAddress splits the
 * text into address, port and API path and saves them through MSystemSetting and into the
 * "Collocate" preferences. It also saves the raw text under "address" so it can be shown again.
 * onCreate fills the field from "address" unless the first-login flag is still true, in which case
 * it also hides the back button. Submit runs initAddress, which shows a toast on empty input and
 * otherwise saves and closes the screen.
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
import com.valbelio.zhogmanager.util.ConvertUtil;

/**
 * 配置服务器地址Activity
 *
 */
public class SettingApiNewActivity extends BaseActivity{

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
		setContentView(R.layout.layout_activity_setting_new_api);

		this.mEditTextIPAddress = (EditText) findViewById(R.id.et_address);
		this.mImageLeft = (ImageView) findViewById(R.id.imageView_left);
		this.mButtonSumbit = (Button) findViewById(R.id.button_submit);

		mButtonSumbit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				initAddress();
			}
		});

		mImageLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		this.mShared = getSharedPreferences("Collocate", Context.MODE_PRIVATE);

		String address = "";

		if (mShared != null)
		{
			// 判断是否是第一次登陆
			boolean isFristLogin = mShared.getBoolean(C_ISFRISTLOGIN,true);
			if (isFristLogin) {
				mImageLeft.setVisibility(View.INVISIBLE);
			}
			else {
				// This is the raw text saved by initAddress, so the user sees exactly what was
				// typed last time.
				address = mShared.getString("address","");
			}
		}
		else
		{
			address = null;
		}

		this.mEditTextIPAddress.setText(address);
	}

	private void initAddress() {
		String address = mEditTextIPAddress.getText().toString().trim().replaceAll(" ","");

		if (address == null || address.equals(""))
		{
			Toast.makeText(mContext,"请输入服务器地址",Toast.LENGTH_LONG).show();
			return;
		}

		String ipCondtion = "";
		String ipPort = "80";
		String ipAddress = address;
		String[] addressArr = ipAddress.split(":");
		int size = addressArr.length;
		if (size > 1)
		{
			ipAddress = address.substring(0, address.lastIndexOf(":"));
			if (addressArr[size - 1].indexOf("/") > -1)
			{
				ipPort = addressArr[size - 1].substring(0, addressArr[size - 1].indexOf("/"));
			}
			else
			{
				ipPort = addressArr[size - 1];
			}

			String[] s = addressArr[size - 1].split("/");

			// "8080/" splits into a single element because split drops trailing empty strings, so
			// it gives an empty path.
			if (s.length > 1){
				ipCondtion =  addressArr[size - 1].substring(addressArr[size - 1].indexOf("/")+1);
			}else{
				ipCondtion = "";
			}
		}
		else
		{
			// Without any colon the port is 80 and the path is empty, so input like "host/api" is
			// kept whole as the address.
			ipPort = "80";
		}


		MSystemSetting.setcApiPathTemp("/" + ipCondtion);
		MSystemSetting.setcServerAddress(ipAddress);
		// If ConvertUtil.isInteger rejects the port text, 80 is used and ipPort is reset as well,
		// so the port saved to preferences matches the one set here.
		if (ConvertUtil.isInteger(ipPort)){
			MSystemSetting.setcServerPort(Integer.parseInt(ipPort));
		}else {
			MSystemSetting.setcServerPort(80);
			ipPort = "80";
		}

		// Each value is committed on its own. Setting C_ISFRISTLOGIN to false makes onCreate fill
		// in the field and show the back button next time.
		SharedPreferences.Editor editor = mShared.edit();
		if (editor != null)
		{
			editor.putString("address",address);
			editor.commit();
			editor.putString(C_SERVER_ADDRESS, ipAddress);
			editor.commit();
			editor.putInt(C_SERVER_PORT, Integer.parseInt(ipPort));
			editor.commit();
			editor.putString(C_API_PATH_TEMP, "/" + ipCondtion);
			editor.commit();
			editor.putBoolean(C_ISFRISTLOGIN,false);
			editor.commit();
		}

		onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mEditTextIPAddress = null;
		mServerConfigClient = null;
		mServerConfig = null;
		mButtonSumbit = null;
		mShared = null;
		mImageLeft = null;
	}
}
