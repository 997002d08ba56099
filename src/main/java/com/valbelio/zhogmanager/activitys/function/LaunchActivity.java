/*
 * Splash screen that waits for several independent startup steps before opening LoginActivity.
 * Each step reports completion by sending one message to a Handler4Launch, which counts the
 * messages on the main thread and runs the launch Runnable once the count reaches the limit set at
 * construction (4). The steps are a 2-second delay, acceptance of the usage terms (stored in the
 * "Collocate" preferences), the runtime permission check or its result, and InitTask, which copies
 * saved server settings into MSystemSetting in the background. Declining the terms finishes the
 * activity before the count can complete.
 */
package com.valbelio.zhogmanager.activitys.function;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.application.MApplication;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.view.WarmPromptPopuWindow;
import com.taobao.sophix.SophixManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用程序加载界面
 */
public class LaunchActivity extends Activity {

	private static final int C_REQUEST_CODE_PERMISSION = 1;
	// 延迟时间
	private static final int C_DELAY_TIME = 2000;

	private Context mContext;
	// 启动计数handler
	private Handler4Launch mHandler = null;
	/**
	 * Opened in onCreate and read by InitTask on a background thread; onDestroy nulls it.
	 */
	private SharedPreferences mShared = null;
	private boolean isAgree = false;
	// 任务数量
	private int iTaskNumber = 4;

	private static final String C_API_PATH_TEMP = "C_API_PATH_TEMP";
	private static final String C_SERVER_ADDRESS = "C_SERVER_ADDRESS";
	private static final String C_SERVER_PORT = "C_SERVER_PORT";
	private static final String C_APP_AGRESS_USE = "C_APP_AGRESS_USE";
	private BasePopupView basePopupView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MApplication.flag = 1;
		super.onCreate(savedInstanceState);
		mContext = this;
		// 通知sophix加载补丁
		SophixManager.getInstance().queryAndLoadNewPatch();
		// FLAG_ACTIVITY_BROUGHT_TO_FRONT means an existing task was brought forward, so this new
		// instance closes at once and the running task resumes instead of showing a second splash.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
			return;
		}
		setContentView(R.layout.layout_activity_launch);
		try {
			// 跳转到登录界面
			Runnable launch = new Runnable() {
				@Override
				public void run() {
					// Runs when the fourth completion message arrives; finishing here removes the
					// splash from the back stack.
					Intent intent = new Intent(LaunchActivity.this, LoginActivity.class);
					startActivity(intent);
					finish();
				}
			};
			// Handler
			mHandler = new Handler4Launch(iTaskNumber, launch);
			// 延迟2秒发送消息
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Wrapped in try because onDestroy may have nulled mHandler before the
					// 2-second delay ends, for example after the user declined the terms.
					try {
						mHandler.sendMessage4Launch();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}, C_DELAY_TIME);
			// 得到SharedPreferences
			mShared = getSharedPreferences("Collocate", Context.MODE_PRIVATE);
			// 是否已同意使用条款
			isAgree = mShared.getBoolean(C_APP_AGRESS_USE, false);
			// Only users who have not yet accepted see the terms popup. Accepting stores the flag
			// with commit() so later starts skip the popup, starts the permission check (which
			// reports one step) and reports the terms step itself.
			if (!isAgree) {
				basePopupView = new XPopup.Builder(mContext)
						.asCustom(new WarmPromptPopuWindow(mContext, view -> {
							mShared.edit().putBoolean(C_APP_AGRESS_USE, true).commit();
							RequestPermission();
							mHandler.sendMessage4Launch();
							basePopupView.dismiss();
						},  view -> {
							// Declining closes the popup and the activity. The delay and InitTask
							// still report, but the count reaches only 2 of 4, so LoginActivity is
							// never started.
							basePopupView.dismiss();
							finish();
						})).show();
			} else {
				// Returning users report the terms step at once, so this branch also yields one
				// message here plus one that RequestPermission arranges.
				mHandler.sendMessage4Launch();
				RequestPermission();
			}
			// 记载地址的异步任务
			InitTask initTask = new InitTask();
			// Runs alongside the popup and the delay; its onPostExecute reports one of the four
			// steps, in whatever order the steps finish.
			initTask.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * bAllGranted is true when no permission request is needed: either all are granted, or the Android
	 * version is below M.
	 */
	private boolean bAllGranted = false;// 是否授权
	private boolean bGranted = false;// 单项权限是否授权
	private List<String> listPermission = null;
	private String[] permissionStrings = null;

	public static final String[] appPermissions = new String[]{
			Manifest.permission.ACCESS_FINE_LOCATION,// gps
			Manifest.permission.ACCESS_COARSE_LOCATION,
			Manifest.permission.ACCESS_NETWORK_STATE,
			Manifest.permission.ACCESS_WIFI_STATE,
			Manifest.permission.CHANGE_WIFI_STATE,
			Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
			Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.INTERNET,
			Manifest.permission.CAMERA,
			Manifest.permission.RECORD_AUDIO,
			Manifest.permission.REQUEST_INSTALL_PACKAGES,//安装应用程序
			Manifest.permission.WAKE_LOCK,
			Manifest.permission.SYSTEM_ALERT_WINDOW,
			Manifest.permission.SYSTEM_ALERT_WINDOW,
			Manifest.permission.ACCESS_COARSE_LOCATION,
			Manifest.permission.CHANGE_WIFI_STATE,
			Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
			Manifest.permission.VIBRATE,//反馈震动
			Manifest.permission.GET_TASKS,
			Manifest.permission.INTERNET,
			Manifest.permission.RECORD_AUDIO,//录制声音权限
			Manifest.permission.ACCESS_NETWORK_STATE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE,

			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.CAMERA//摄像头

	};

	/**
	 * Yields one step in every path that does not throw. It reports directly when nothing needs
	 * asking (all granted, or below Android M); otherwise onRequestPermissionsResult reports the
	 * step. Each listed permission is checked with checkSelfPermission, and only the missing ones
	 * are requested. Exceptions are swallowed, and then no message comes from here.
	 */
	void RequestPermission() {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				PackageManager packageManager = getPackageManager();
				String packageName = getPackageName();
				packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
				permissionStrings = appPermissions;
				listPermission = new ArrayList<String>();
				for (String item : permissionStrings) {
					bGranted = checkSelfPermission(item) == PackageManager.PERMISSION_GRANTED;
					if (!bGranted) {
						listPermission.add(item);
					}
				}
				if (listPermission.isEmpty()) {
					bAllGranted = true;
					// 已全部授权，同样算作一项完成
					mHandler.sendMessage4Launch();
				} else {
					iTaskNumber++;
				}
			} else {
				bAllGranted = true;
				// 权限认证成功
				mHandler.sendMessage4Launch();
			}
			if (!bAllGranted) {
				// toArray sizes the result to the list, so the one-element seed only fixes the
				// element type.
				permissionStrings = listPermission.toArray(new String[1]);
				requestPermissions(permissionStrings, C_REQUEST_CODE_PERMISSION);
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Counts the step whether or not the user granted anything, so denials do not hold up
		// startup.
		mHandler.sendMessage4Launch();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mHandler = null;
		mShared = null;
	}

	/**
	 * @Description 记载程序地址的异步任务
	 */
	private class InitTask extends AsyncTask<Void, Integer, Boolean> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			// Set to true once the settings are written, but onPostExecute reports completion
			// whatever the result.
			boolean bValue = false;
			try {
				String cApiPathTemp = null;
				String cServerAddress = null;
				int cServerPort = 0;

				// Stored values override the current MSystemSetting values, which act as defaults;
				// if mShared is null, the setters receive null and 0.
				if (null != mShared) {
					// 从SharedPreference读取
					cApiPathTemp = mShared.getString(C_API_PATH_TEMP, MSystemSetting.getcApiPathTemp());
					cServerAddress = mShared.getString(C_SERVER_ADDRESS, MSystemSetting.getcServerAddress());
					cServerPort = mShared.getInt(C_SERVER_PORT, MSystemSetting.getcServerPort());
				}

				// 设置到常量表
				MSystemSetting.setcApiPathTemp(cApiPathTemp);
				MSystemSetting.setcServerAddress(cServerAddress);
				MSystemSetting.setcServerPort(cServerPort);
				bValue = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bValue;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// Runs on the main thread after doInBackground; the try covers the case where
			// onDestroy has already nulled mHandler.
			try {
				// 成功
				mHandler.sendMessage4Launch();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * @Description 程序加载Handler
	 */
	private class Handler4Launch extends Handler {
		// 消息索引
		private static final int C_MESSAGE_4_LAUNCH = 1;
		// 全局计数器
		private int mCounter = 0;
		// 全局限制数目
		private int mCounterMax = 0;
		// 执行线程
		private Runnable mRunnable = null;

		/**
		 * 构造函数
		 *
		 * @param counter  全局限制数目
		 * @param runnable 超限后执行线程
		 */
		public Handler4Launch(int counter, Runnable runnable) {
			// With a limit of 4, messages one to three only raise mCounter, and the fourth runs
			// the runnable.
			mCounterMax = counter;
			mRunnable = runnable;
		}

		/**
		 * @Description ：发送一次加载完成消息
		 */
		public void sendMessage4Launch() {
			// The Handler is created in onCreate, so it uses the main thread's Looper and every
			// message is counted there, even when sent from other callbacks.
			sendEmptyMessage(C_MESSAGE_4_LAUNCH);
		}

		@Override
		public void dispatchMessage(Message msg) {
			// super passes the message to handleMessage, which this class leaves as the default,
			// and counting follows. Messages are handled one at a time on one thread, so mCounter
			// needs no locking.
			super.dispatchMessage(msg);
			try {
				switch (msg.what) {
					case C_MESSAGE_4_LAUNCH:
						// 计数
						mCounter++;
						// 决断
						if (mCounter >= mCounterMax) {
							// 执行
							mRunnable.run();
						}
						break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
