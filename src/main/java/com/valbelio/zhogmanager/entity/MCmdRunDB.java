package com.valbelio.zhogmanager.entity;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;

import com.valbelio.mitch.config.db.MDBManagerClient;

import org.json.JSONArray;

public class MCmdRunDB extends MCmdRunBase {

	@Override
	public boolean runCmd(MCmd mCmd) {
		boolean ret = false;
		SQLiteDatabase mDatabase = null;
		try {
			if (!canRun(mCmd)) {
				return true;
			}
			SQLiteOpenHelper mDBHelper = new MDBManagerClient().getHelper("business");
			if (mDBHelper == null) {
				throw new Exception("no helper");
			}
			mDatabase = mDBHelper.getWritableDatabase();
			if (mDatabase == null) {
				throw new Exception("no db");
			}
			mDatabase.beginTransaction();

			String strParam = mCmd.getCmdParam();
			String strSqlList = new String(Base64.decode(strParam, Base64.DEFAULT));
			JSONArray mJSONArray = new JSONArray(strSqlList);
			int count = mJSONArray.length();
			for (int i = 0; i < count; ++i) {
				mDatabase.execSQL(mJSONArray.getString(i));
			}

			mDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (mDatabase != null && mDatabase.inTransaction()) {
				mDatabase.endTransaction();
			}
		}
		return ret;
	}

}
