package com.valbelio.zhogmanager.activitys.function;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;
import android.widget.RadioGroup;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.constant.Permission;
import com.valbelio.zhogmanager.fragment.AiMonitorFragment;
import com.valbelio.zhogmanager.fragment.ContractFragment;
import com.valbelio.zhogmanager.fragment.FarmerFragment;
import com.valbelio.zhogmanager.fragment.HomeCopyFragment;
import com.valbelio.zhogmanager.fragment.ReportNewFragment;
import com.valbelio.zhogmanager.fragment.SettingFragment;
import com.valbelio.zhogmanager.fragment.ShortcutFragment;
import com.valbelio.zhogmanager.fragment.newhome.ApproveNewFragment;
import com.valbelio.zhogmanager.fragment.newhome.BreedBoardFragment;
import com.valbelio.zhogmanager.fragment.newhome.WorkNewsFragment;

import java.io.File;

/**
 * 主界面：底部一排标签，每个标签一个页面（Fragment）；进入时同步基础数据，收到 activity_exit_app 广播时退出登录并关闭
 */
public class MainActivity extends BaseActivity {

	/** 退出广播（设置页面的退出按钮发出） */
	public static final String C_ACTION_EXIT_APP = "activity_exit_app";

	private RadioGroup mRadioGroup = null;
	/** 标签按钮 id → 页面 */
	private SparseArray<Fragment> mTabs = new SparseArray<>();
	private Fragment mCurrent = null;
	private IBusiness mBusiness = null;

	private BroadcastReceiver mExitReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			getSharedPreferences("user_login", Context.MODE_PRIVATE).edit().putBoolean("login", false).commit();
			new TaskExit().execute();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_main);
		mBusiness = MBusinessManager.getInstance();
		mRadioGroup = (RadioGroup) findViewById(R.id.radioGroup_main);

		// 每个页面一行；看板首页、快捷方式、场景AI 由菜单权限决定
		addTab(R.id.radioButton_home, isPermitted(Permission.C_PERMISSION_KEY_MENU_KANBAN_HOME) ? new BreedBoardFragment() : new HomeCopyFragment());
		addTab(R.id.radioButton_approve, new ApproveNewFragment());
		addTab(R.id.radioButton_news, new WorkNewsFragment());
		addTab(R.id.radioButton_contract, new ContractFragment());
		addTab(R.id.radioButton_farmer, new FarmerFragment());
		if (isPermitted(Permission.C_PERMISSION_KEY_MENU_SHORTCUT)) addTab(R.id.radioButton_shortcut, new ShortcutFragment());
		if (isPermitted(Permission.C_PERMISSION_KEY_MENU_AI)) addTab(R.id.radioButton_ai, new AiMonitorFragment());
		addTab(R.id.radioButton_report, new ReportNewFragment());
		addTab(R.id.radioButton_setting, new SettingFragment());

		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				showTab(checkedId);
			}
		});
		if (mTabs.size() > 0) {
			mRadioGroup.check(R.id.radioButton_home);
		}

		registerReceiver(mExitReceiver, new IntentFilter(C_ACTION_EXIT_APP));
		new TaskSync().execute();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mExitReceiver);
		super.onDestroy();
	}

	private boolean isPermitted(String key) {
		Boolean permitted = Permission.C_MAP_PERMISSION.get(key);
		return permitted != null && permitted;
	}

	/**
	 * 标签按钮显示出来；页面第一次选中时才加进来
	 */
	private void addTab(int radioButtonId, Fragment fragment) {
		Fragment restored = getSupportFragmentManager().findFragmentByTag(String.valueOf(radioButtonId));
		if (restored != null) {
			getSupportFragmentManager().beginTransaction().hide(restored).commit();
			fragment = restored;
		}
		mTabs.put(radioButtonId, fragment);
		findViewById(radioButtonId).setVisibility(View.VISIBLE);
	}

	private void showTab(int radioButtonId) {
		Fragment fragment = mTabs.get(radioButtonId);
		if (fragment == null || fragment == mCurrent) {
			return;
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (mCurrent != null) {
			transaction.hide(mCurrent);
		}
		if (fragment.isAdded()) {
			transaction.show(fragment);
		} else {
			transaction.add(R.id.layout_content, fragment, String.valueOf(radioButtonId));
		}
		transaction.commit();
		mCurrent = fragment;
	}

	/**
	 * 登录后的基础数据同步：推送注册、系统编码、配置、区域、销售等级、客户、苗场、政策、农户关系、物料（扫码查药品）、合同、农户（本地没有时），并发送崩溃记录
	 */
	private class TaskSync extends AsyncTask<Void, Integer, Boolean> {
		@Override
		protected Boolean doInBackground(Void... params) {
			boolean bValue = true;
			try {
				mBusiness.Y_UploadRegisterJPush();
				bValue &= mBusiness.Y_DownloadSystemCode_1();
				bValue &= mBusiness.Y_DownloadConfigFromServer();
				bValue &= mBusiness.DownloadArea();
				bValue &= mBusiness.DownloadLevelInfo();
				bValue &= mBusiness.Y_DownloadCustomer();
				bValue &= mBusiness.Y_DownloadCustomerNew();
				bValue &= mBusiness.Y_DownloadChildFactory();
				bValue &= mBusiness.Y_DownloadPolicy();
				bValue &= mBusiness.Y_DownloadRelation();
				bValue &= mBusiness.Y_DownloadMaterielInfo();
				bValue &= mBusiness.Y_DownloadContract();
				bValue &= mBusiness.DownloadFeederFrist();
				File[] files = new File(MSystemSetting.C_PATH_LOG).listFiles();
				for (int i = 0; files != null && i < files.length; i++) {
					mBusiness.SendCrashFile2Server(files[i].getAbsolutePath());
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				bValue = false;
			}
			return bValue;
		}
	}

	/**
	 * 退出登录后关闭
	 */
	private class TaskExit extends AsyncTask<Void, Integer, Boolean> {
		@Override
		protected Boolean doInBackground(Void... params) {
			return mBusiness.Logout();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			finish();
		}
	}
}
