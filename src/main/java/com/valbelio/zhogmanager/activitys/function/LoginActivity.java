package com.valbelio.zhogmanager.activitys.function;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valbelio.mitch.MResult;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.aiot.utils.UserSharedprefenceUtil;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.constant.Permission;
import com.valbelio.zhogmanager.entity.UserInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/**
 * 登录界面：账号、密码、记住密码；服务器地址在设置界面改
 */
public class LoginActivity extends BaseActivity {

	/** 账号 */
	private EditText mEditTextAccount = null;
	/** 密码 */
	private EditText mEditTextPasswd = null;
	/** 记住密码 */
	private CheckBox mCheckBoxRemember = null;
	/** 登录 */
	private Button mButtonLogin = null;
	/** 服务器设置 */
	private TextView mTextViewSetting = null;
	private IBusiness mBusiness = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_login);

		mEditTextAccount = (EditText) findViewById(R.id.editText_account);
		mEditTextPasswd = (EditText) findViewById(R.id.editText_passwd);
		mCheckBoxRemember = (CheckBox) findViewById(R.id.checkBox_remember);
		mButtonLogin = (Button) findViewById(R.id.button_login);
		mTextViewSetting = (TextView) findViewById(R.id.textView_setting);

		mBusiness = MBusinessManager.getInstance();

		// 记住密码时填上次登录的账号和密码
		Map<String, Object> mapLast = mBusiness.GetLastLoginUserInfo();
		if (mapLast != null) {
			Boolean isRemember = (Boolean) mapLast.get(IBusiness.C_MAP_KEY_IS_REMEMBER_PASSWD);
			UserInfo userInfo = (UserInfo) mapLast.get(IBusiness.C_MAP_KEY_USER_INFO);
			mCheckBoxRemember.setChecked(isRemember != null && isRemember);
			if (userInfo != null) {
				mEditTextAccount.setText(userInfo.getAccount());
				mEditTextPasswd.setText(userInfo.getPasswd());
			}
		}

		mButtonLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String account = mEditTextAccount.getText().toString().trim();
				String passwd = mEditTextPasswd.getText().toString().trim();
				if (account.isEmpty()) {
					Toast.makeText(mContext, getString(R.string.login_input_account), Toast.LENGTH_SHORT).show();
					return;
				}
				if (passwd.isEmpty()) {
					Toast.makeText(mContext, getString(R.string.login_input_passwd), Toast.LENGTH_SHORT).show();
					return;
				}
				new TaskLogin(account, passwd, mCheckBoxRemember.isChecked()).execute();
			}
		});

		// 服务器地址：一个地址（主机:端口/路径）；长按分开填主机、端口、路径
		mTextViewSetting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(mContext, SettingApiNewActivity.class));
			}
		});
		mTextViewSetting.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				startActivity(new Intent(mContext, SettingApiActivity.class));
				return true;
			}
		});
	}

	/**
	 * 登录：先向服务器取业务服务器地址，再在线登录；连不上服务器时用本机保存的账号离线登录
	 */
	private class TaskLogin extends AsyncTask<Void, Integer, MResult<String>> {
		private String mAccount;
		private String mPasswd;
		private boolean mRemember;
		private boolean mOnline = true;

		TaskLogin(String account, String passwd, boolean remember) {
			mAccount = account;
			mPasswd = passwd;
			mRemember = remember;
		}

		@Override
		protected void onPreExecute() {
			showWaitingDialog(false);
		}

		@Override
		protected MResult<String> doInBackground(Void... params) {
			MResult<String> result = null;
			if (mBusiness.GetServerTime(Integer.toString(MSystemSetting.C_AREA_ID_ROOT))) {
				result = mBusiness.LoginOnline(MSystemSetting.C_AREA_ID_ROOT, MSystemSetting.C_USER_TYPE_BUSINESS,
						mAccount, mPasswd, null, mRemember);
			}
			if (result == null || (!result.getResult()
					&& Integer.toString(MSystemSetting.C_ERROR_CODE_HTTP_FAIL).equals(result.getErrorCode()))) {
				mOnline = false;
				result = mBusiness.LoginOffline(MSystemSetting.C_AREA_ID_ROOT, MSystemSetting.C_USER_TYPE_BUSINESS,
						mAccount, mPasswd, mRemember);
			}
			return result;
		}

		@Override
		protected void onPostExecute(MResult<String> result) {
			hideWaitingDialog();
			if (result == null || !result.getResult()) {
				String desc = result == null ? null : result.getErrorDesc();
				Toast.makeText(mContext, desc == null || desc.isEmpty() ? getString(R.string.login_fail) : desc,
						Toast.LENGTH_LONG).show();
				return;
			}
			SharedPreferences shared = getSharedPreferences("user_login", Context.MODE_PRIVATE);
			shared.edit().putBoolean("login", true).commit();
			if (mOnline) {
				keepLoginAnswer(result.getData());
			} else {
				keepPermissions(shared.getString("permissions_" + mAccount, null));
			}
			startActivity(new Intent(mContext, MainActivity.class));
			finish();
		}

		/**
		 * 登录应答里的物联网账号（快捷方式登录物联网用）和菜单权限；权限按账号留给离线登录
		 */
		private void keepLoginAnswer(String data) {
			try {
				JSONObject user = new JSONObject(data);
				UserSharedprefenceUtil userShared = UserSharedprefenceUtil.GetInstance(mContext);
				userShared.setIotAccount(user.optString("iotAccount", mAccount));
				userShared.setIotPassword(user.optString("iotPassword", mPasswd));
				JSONArray permissions = user.optJSONArray("permissions");
				String keys = permissions == null ? null : permissions.toString();
				getSharedPreferences("user_login", Context.MODE_PRIVATE).edit().putString("permissions_" + mAccount, keys).commit();
				keepPermissions(keys);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		/**
		 * 菜单权限（权限键的 JSON 数组）填入 Permission.C_MAP_PERMISSION
		 */
		private void keepPermissions(String keys) {
			try {
				JSONArray permissions = keys == null ? null : new JSONArray(keys);
				Permission.C_MAP_PERMISSION.clear();
				for (int i = 0; permissions != null && i < permissions.length(); i++) {
					Permission.C_MAP_PERMISSION.put(permissions.getString(i), true);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
