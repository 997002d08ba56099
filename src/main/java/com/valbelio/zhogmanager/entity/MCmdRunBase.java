package com.valbelio.zhogmanager.entity;

import android.util.Base64;

import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.MSystemSetting;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class MCmdRunBase implements MICmdRun {

	public boolean canRun(MCmd mCmd) {
		boolean ret = false;
		try {
			if (mCmd == null) {
				throw new Exception("param is invalid");
			}
			String strRange = mCmd.getRunRangle();
			if (strRange == null || strRange.isEmpty()) {
				throw new Exception("no run range param");
			}
			String strRangle = new String(Base64.decode(strRange, Base64.DEFAULT));
			JSONObject mJSONObject = new JSONObject(strRangle);

			if (mJSONObject.optInt(C_COLUMN_ALL, 0) == 1) {
				return true;
			}

			Map<String, Boolean> mListCompany = new HashMap<String, Boolean>();
			Map<String, Boolean> mListDepartment = new HashMap<String, Boolean>();
			Map<String, Boolean> mListUser = new HashMap<String, Boolean>();
			Map<String, Boolean> mListIMEI = new HashMap<String, Boolean>();

			int count = 0;
			JSONArray mJSONArray = mJSONObject.optJSONArray(C_COLUMN_COMPANY);
			if (mJSONArray != null) {
				count = mJSONArray.length();
				for (int i = 0; i < count; ++i) {
					mListCompany.put(mJSONArray.getString(i), true);
				}
			}

			mJSONArray = mJSONObject.optJSONArray(C_COLUMN_DEPARTMENT);
			if (mJSONArray != null) {
				count = mJSONArray.length();
				for (int i = 0; i < count; ++i) {
					mListDepartment.put(mJSONArray.getString(i), true);
				}
			}

			mJSONArray = mJSONObject.optJSONArray(C_COLUMN_USER);
			if (mJSONArray != null) {
				count = mJSONArray.length();
				for (int i = 0; i < count; ++i) {
					mListUser.put(mJSONArray.getString(i), true);
				}
			}
			
			mJSONArray = mJSONObject.optJSONArray(C_COLUMN_IEMI);
			if (mJSONArray != null) {
				count = mJSONArray.length();
				for (int i = 0; i < count; ++i) {
					mListIMEI.put(mJSONArray.getString(i), true);
				}
			}
			
			Boolean bFlg = mListIMEI.get(MSystemSetting.C_IMEI);
			if (bFlg != null && bFlg.booleanValue()) {
				return true;
			}

			UserInfo mUserInfo = MBusinessManager.getInstance().GetUserInfo();
			if (mUserInfo == null) {
				throw new Exception("can't run");
			}
			
			bFlg = mListCompany.get(Integer.toString(mUserInfo.getCompanyID()));
			if (bFlg != null && bFlg.booleanValue()) {
				return true;
			}
			
			bFlg = mListDepartment.get(mUserInfo.getDepartmentID());
			if (bFlg != null && bFlg.booleanValue()) {
				return true;
			}
			
			bFlg = mListUser.get(mUserInfo.getAccount());
			if (bFlg != null && bFlg.booleanValue()) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

}
