package com.valbelio.zhogmanager.data.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.valbelio.mitch.MResult;
import com.valbelio.mitch.MTool;
import com.valbelio.mitch.db.MSQLiteOpenHelper;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.data.IData;
import com.valbelio.zhogmanager.entity.CropPlanY;
import com.valbelio.zhogmanager.entity.Relation4Farm;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.util.MHttp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class MDataBase implements IData
{

    protected Context context = null;

	//----------------------------------------------------------------------------------------------
    /**
	* 根据合同ID查询出栏计划信息
	**/
    //----------------------------------------------------------------------------------------------
	@Override
	public List<CropPlanY> D_GetCropPlanYByContractID(SQLiteDatabase db, int userID, String contractid)
	{
		List<CropPlanY> listRecord = null;

		try
		{
			if (db == null)
				throw new Exception("param is invalid");

			// Rows with delFlag set are excluded, and the newest plandate comes first. On a null
			// db or a failed select the method returns null rather than an empty list.
			String sql = " select * from TableCropPlanY where userID4App = ? and contractid = ? and delFlag = 0 order by plandate desc ";
			String[] selectionArgs = new String[] { Integer.toString(userID), contractid };

			MResult listRecord_MResult = MSQLiteOpenHelper.SelectTable2Object(db, sql, selectionArgs, CropPlanY.class);
			if (listRecord_MResult == null || !listRecord_MResult.getResult())
				throw new Exception("select fail");

			listRecord = (List<CropPlanY>) listRecord_MResult.getData();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			listRecord = null;
		}

		return listRecord;
	}

	//----------------------------------------------------------------------------------------------
    /**
	* 根据合同ID和状态查询出栏计划信息
	**/
    //----------------------------------------------------------------------------------------------
	@Override
	public List<CropPlanY> D_GetCropPlanYByContractIDAtDstatus(SQLiteDatabase db, int userID, String contractid, String dstatus, String plantypeids)
	{
		List<CropPlanY> listRecord = null;

		try
		{
			if (db == null)
				throw new Exception("param is invalid");

			int n = 0;
			String sql = "";
			String[] selectionArgs = null;

			// With no plantypeids, the query does not filter on plan type at all. It still
			// requires a matching dstatus, and unlike D_GetCropPlanYByContractID it does not
			// exclude rows with delFlag set.
			if (plantypeids == null || plantypeids.isEmpty())
			{
				sql = " select * from TableCropPlanY where userID4App = ?  and contractid = ?  and dstatus = ? order by createdAt desc ";
				selectionArgs = new String[] { Integer.toString(userID), contractid, dstatus };
			}
			else
			{
				String[] stringList = plantypeids.split(",");
				sql = " select * from TableCropPlanY where userID4App = ?  and contractid = ?  and dstatus = ? and plantypeid in (";

				// This appends one "?" per comma-separated id, with commas only between them. For
				// example, "1,2,3" gives "?,?,?". String.split drops trailing empty parts, so
				// "1,2," yields two ids, while ",," yields none and leaves an empty "in ( )".
				while (n < stringList.length)
				{
					n++;
					if (n == stringList.length)
						sql += "?";
					else
						sql += "?,";
				}

				sql += " ) order by createdAt desc ";

				// The first three arguments fill the fixed userID, contractid and dstatus
				// placeholders in order. Each plantypeid then takes the slot at 3+n, so the array
				// length must be 3 plus the number of ids.
				selectionArgs = new String[3 + stringList.length];
				selectionArgs[0] = Integer.toString(userID);
				selectionArgs[1] = contractid;
				selectionArgs[2] = dstatus;

				for (n = 0; n < stringList.length; n++)
				{
					selectionArgs[3 + n] = stringList[n];
				}
			}

			MResult listRecord_MResult = MSQLiteOpenHelper.SelectTable2Object(db, sql, selectionArgs, CropPlanY.class);
			if (listRecord_MResult == null || !listRecord_MResult.getResult())
				throw new Exception("select fail");

			listRecord = (List<CropPlanY>) listRecord_MResult.getData();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			listRecord = null;
		}

		return listRecord;
	}

	//----------------------------------------------------------------------------------------------
    /**
	* . 上传出栏计划
	**/
    //----------------------------------------------------------------------------------------------
	@Override
	public MResult<Void> H_UploadCropPlanY(UserInfo userInfo, List<CropPlanY> listRecord, String sessionID, String atype)
	{
        String errorCode = null;
		MResult<Void> result = new MResult<Void>();

		try
		{
			if (userInfo == null)
			{
				// Argument errors use code 5001, a failed JSON build uses 5006, transport and
				// status failures use 5005, and body or parse failures use 5003. Errors reported
				// by MHttp or by the server parser pass their own code through unchanged.
				errorCode = Integer.toString(5001);
				throw new Exception("param userInfo is invalid");
			}
			if (listRecord == null || listRecord.isEmpty())
			{
				errorCode = Integer.toString(5001);
				throw new Exception("param listRecord is invalid");
			}
			if (sessionID == null || sessionID.isEmpty())
			{
				errorCode = Integer.toString(5001);
				throw new Exception("param sessionID is invalid");
			}

			String strParam = J_BuildUploadCropPlanY(userInfo, listRecord, atype);
			Log.d("cc", "出栏计划 param=" + strParam);
			if (strParam == null || strParam.isEmpty())
			{
				errorCode = Integer.toString(5006);
				throw new Exception("build json fail");
			}

			// 格式化API链接
			String strURL = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl() + "/sellingPlansController/uploadSellingPlans.do", sessionID);

			Map<String, String> mapHeader = new HashMap<>();
			mapHeader.put("Content-Type", "application/json");

			MResult<MHttp.MHttpResult> resultHttp = new MHttp(context).DoPost(strURL, mapHeader, strParam.getBytes());
			if (resultHttp == null)
			{
				errorCode = Integer.toString(5005);
				throw new Exception("result is null ");
			}
			if (!resultHttp.getResult())
			{
				errorCode = resultHttp.getErrorCode();
				throw new Exception(resultHttp.getErrorDesc());
			}

			MHttp.MHttpResult mHttpResult = resultHttp.getData();
			if (mHttpResult == null)
			{
				errorCode = Integer.toString(5005);
				throw new Exception("getdata is null");
			}

			int nCode = mHttpResult.getReturnCode();
			// Any status other than 200, including other 2xx codes, is treated as a failure.
			if (nCode != 200)
			{
				errorCode = Integer.toString(5005);
				throw new Exception(String.format("http return code = %d", nCode));
			}

			byte[] bytes = mHttpResult.getContext();
			if (bytes == null)
			{
				errorCode = Integer.toString(5003);
				throw new Exception("no return data");
			}

			// The response body is decoded with the platform default charset, and the request body
			// at the DoPost call is encoded with it too.
			String strContent = new String(bytes);
			if (strContent.isEmpty())
			{
				errorCode = Integer.toString(5003);
				throw new Exception("create string fail");
			}

			MResult<Object> resultParse = ParseJsonResponse(strContent);
			if (resultParse == null)
			{
				errorCode = Integer.toString(5003);
				throw new Exception("parse json fail");
			}
			if (!resultParse.getResult())
			{
				errorCode = resultParse.getErrorCode();
				throw new Exception(resultParse.getErrorDesc());
			}

			// Success is set only after the server's response has parsed as successful. On any
			// failure, result is left unset and carries the error code and message.
			result.setResult(true);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();

			result.setErrorCode(errorCode);
			result.setErrorDesc(ex.getMessage());
		}

		return result;
	}

	//----------------------------------------------------------------------------------------------
    /**
	* 构建 . 上传出栏计划 param 数据
	**/
    //----------------------------------------------------------------------------------------------
	@Override
	public String J_BuildUploadCropPlanY(UserInfo userInfo, List<CropPlanY> listRecord, String atype)
	{
		String json = null;

		try
		{
			if (userInfo == null)
				throw new Exception("param userInfo is invalid");
			if (listRecord == null || listRecord.isEmpty())
				throw new Exception("param listRecord is invalid");

			// These local bookkeeping fields are left out of each uploaded record, so only the
			// remaining CropPlanY fields reach the server.
			String[] filter = { "recordID", "userID4App", "recvID4App", "factoryID4App", "contractID4App", "syncStatus", "createdBy", "updateBy", "deleteBy", };

			MResult result = MTool.List2Json(listRecord, filter);
			if (result == null || !result.getResult())
				throw new Exception("list convert json fail");

			JSONArray jsonArray = (JSONArray) result.getData();

			JSONObject jsonObject = new JSONObject();
			jsonObject.put("userID", userInfo.getUserID());
			jsonObject.put("departmentID", userInfo.getDepartmentID());
			jsonObject.put("companyID", userInfo.getCompanyID());
			jsonObject.put("imei", MSystemSetting.C_IMEI);
			jsonObject.put("atype", atype);
			jsonObject.put("data", jsonArray);

			json = jsonObject.toString();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		return json;
	}

	//----------------------------------------------------------------------------------------------
    /**
	* 下载出栏计划
	**/
    //----------------------------------------------------------------------------------------------
	@Override
	public MResult<List<CropPlanY>> H_DownloadCropPlanY(UserInfo userInfo, long lastSyncTime, String atype, String sessionID, String farmerid, String contractid)
	{
        String errorCode = null;
		MResult<List<CropPlanY>> result = new MResult<List<CropPlanY>>();

		try
		{
			if (userInfo == null)
			{
				errorCode = Integer.toString(5001);
				throw new Exception("param userInfo is invalid");
			}
			if (sessionID == null || sessionID.isEmpty())
			{
				errorCode = Integer.toString(5001);
				throw new Exception("param sessionID is invalid");
			}

			String strParam = J_BuildDownloadCropPlanY(userInfo, lastSyncTime, atype, farmerid, contractid);
			if (strParam == null || strParam.isEmpty())
			{
				errorCode = Integer.toString(5006);
				throw new Exception("build json fail");
			}

			// 格式化API链接
			String strURL = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl() + "/sellingPlansController/syncSellingPlans.do", sessionID);

			Map<String, String> mapHeader = new HashMap<>();
			mapHeader.put("Content-Type", "application/json");

			MResult<MHttp.MHttpResult> resultHttp = new MHttp(context).DoPost(strURL, mapHeader, strParam.getBytes());
			if (resultHttp == null)
			{
				errorCode = Integer.toString(5005);
				throw new Exception("result is null ");
			}
			if (!resultHttp.getResult())
			{
				errorCode = resultHttp.getErrorCode();
				throw new Exception(resultHttp.getErrorDesc());
			}

			MHttp.MHttpResult mHttpResult = resultHttp.getData();
			if (mHttpResult == null)
			{
				// A null HTTP result here is reported as 5003, whereas the upload methods use 5005
				// for the same case.
				errorCode = Integer.toString(5003);
				throw new Exception("getdata is null");
			}

			int nCode = mHttpResult.getReturnCode();
			if (nCode != 200)
			{
				errorCode = Integer.toString(5005);
				throw new Exception(String.format("http return code = %d", nCode));
			}

			byte[] bytes = mHttpResult.getContext();
			if (bytes == null)
			{
				errorCode = Integer.toString(5003);
				throw new Exception("no return data");
			}

			// Unlike the upload methods, an empty body is not rejected here and goes straight to
			// ParseJsonResponse.
			String strContent = new String(bytes);

			MResult<Object> resultParse = ParseJsonResponse(strContent);
			if (resultParse == null)
			{
				errorCode = Integer.toString(5003);
				throw new Exception("parse json fail");
			}
			if (!resultParse.getResult())
			{
				errorCode = resultParse.getErrorCode();
				throw new Exception(resultParse.getErrorDesc());
			}

			// The data is set only when the parsed payload is non-null. An empty array leaves it
			// null through J_ParseDownloadCropPlanY, while the overall result still reports
			// success.
			JSONArray jsonArray = (JSONArray)resultParse.getData();
			if (jsonArray != null)
			{
				result.setData(J_ParseDownloadCropPlanY(jsonArray, userInfo.getUserID4App()));
			}

			result.setResult(true);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();

			result.setErrorCode(errorCode);
			result.setErrorDesc(ex.getMessage());
		}

		return result;
	}

	//----------------------------------------------------------------------------------------------
    /**
	* 构建 下载出栏计划 param 数据
	**/
    //----------------------------------------------------------------------------------------------
	@Override
	public String J_BuildDownloadCropPlanY(UserInfo userInfo, long lastSyncTime, String kind, String farmerid, String contractid)
	{
		String json = null;

		try
		{
			if (userInfo == null)
				throw new Exception("param userInfo is invalid");

			JSONObject jsonObject = new JSONObject();
			jsonObject.put("userID", userInfo.getUserID());
			jsonObject.put("departmentID", userInfo.getDepartmentID());
			jsonObject.put("companyID", userInfo.getCompanyID());
			jsonObject.put("imei", MSystemSetting.C_IMEI);
			jsonObject.put("lastSyncTime", lastSyncTime);
			jsonObject.put("atype", kind);
			jsonObject.put("farmerid", farmerid);
			jsonObject.put("contractid", contractid);

			json = jsonObject.toString();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		return json;
	}

	//----------------------------------------------------------------------------------------------
    /**
	* 解析 下载出栏计划 返回数据
	**/
    //----------------------------------------------------------------------------------------------
	@Override
	public List<CropPlanY> J_ParseDownloadCropPlanY(JSONArray jsonArray, int userID)
	{
		List<CropPlanY> listRecord = null;

		try
		{
			if (jsonArray == null)
				throw new Exception("param jsonArray is invalid");
			// An empty array is treated as a failure and returns null, so a download with no
			// records gives null data rather than an empty list.
			if (jsonArray.length() <= 0)
				throw new Exception("param jsonArray is empty");

			MResult result_MResult = MTool.JsonArray2ListObject(jsonArray, CropPlanY.class);
			if (result_MResult == null || !result_MResult.getResult())
				throw new Exception("json convert to list fail");

			listRecord = (List<CropPlanY>) result_MResult.getData();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			listRecord = null;
		}

		return listRecord;
	}

	//----------------------------------------------------------------------------------------------
    /**
	* 上传养户关系
	**/
    //----------------------------------------------------------------------------------------------
	@Override
	public MResult<Void> H_UploadRelation4Farm(UserInfo userInfo, List<Relation4Farm> listRecord, String sessionID, String atype, String manaType)
	{
        String errorCode = null;
		MResult<Void> result = new MResult<Void>();

		try
		{
			if (userInfo == null)
			{
				errorCode = Integer.toString(5001);
				throw new Exception("param userInfo is invalid");
			}
			if (listRecord == null || listRecord.isEmpty())
			{
				errorCode = Integer.toString(5001);
				throw new Exception("param listRecord is invalid");
			}
			if (sessionID == null || sessionID.isEmpty())
			{
				errorCode = Integer.toString(5001);
				throw new Exception("param sessionID is invalid");
			}

			String strParam = J_BuildUploadRelation4Farm(userInfo, listRecord, atype, manaType);
			if (strParam == null || strParam.isEmpty())
			{
				errorCode = Integer.toString(5006);
				throw new Exception("build json fail");
			}

			// 格式化API链接
			String strURL = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl() + "/farmersController/manaFarmerRelations.do", sessionID);

			Map<String, String> mapHeader = new HashMap<>();
			mapHeader.put("Content-Type", "application/json");

			MResult<MHttp.MHttpResult> resultHttp = new MHttp(context).DoPost(strURL, mapHeader, strParam.getBytes());
			if (resultHttp == null)
			{
				errorCode = Integer.toString(5005);
				throw new Exception("result is null ");
			}
			if (!resultHttp.getResult())
			{
				errorCode = resultHttp.getErrorCode();
				throw new Exception(resultHttp.getErrorDesc());
			}

			MHttp.MHttpResult mHttpResult = resultHttp.getData();
			if (mHttpResult == null)
			{
				errorCode = Integer.toString(5005);
				throw new Exception("getdata is null");
			}

			int nCode = mHttpResult.getReturnCode();
			if (nCode != 200)
			{
				errorCode = Integer.toString(5005);
				throw new Exception(String.format("http return code = %d", nCode));
			}

			byte[] bytes = mHttpResult.getContext();
			if (bytes == null)
			{
				errorCode = Integer.toString(5003);
				throw new Exception("no return data");
			}

			String strContent = new String(bytes);
			if (strContent.isEmpty())
			{
				errorCode = Integer.toString(5003);
				throw new Exception("create string fail");
			}

			MResult<Object> resultParse = ParseJsonResponse(strContent);
			if (resultParse == null)
			{
				errorCode = Integer.toString(5003);
				throw new Exception("parse json fail");
			}
			if (!resultParse.getResult())
			{
				errorCode = resultParse.getErrorCode();
				throw new Exception(resultParse.getErrorDesc());
			}

			result.setResult(true);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();

			result.setErrorCode(errorCode);
			result.setErrorDesc(ex.getMessage());
		}

		return result;
	}

	//----------------------------------------------------------------------------------------------
    /**
	* 构建 上传养户关系 param 数据
	**/
    //----------------------------------------------------------------------------------------------
	@Override
	public String J_BuildUploadRelation4Farm(UserInfo userInfo, List<Relation4Farm> listRecord, String atype, String manaType)
	{
		String json = null;

		try
		{
			if (userInfo == null)
				throw new Exception("param userInfo is invalid");
			if (listRecord == null || listRecord.isEmpty())
				throw new Exception("param listRecord is invalid");

			JSONArray jsonArray = new JSONArray();
			// These local-only fields are dropped from each relation record. Null records, and
			// records whose conversion yields no object, are skipped, but a conversion that
			// reports failure aborts the whole build.
			String[] arrayFilter = new String[] { "recordID", "userID4App", "cropID4App", "factoryID4App", "contractID4App", "syncStatus", };

			for (int n = 0; n < listRecord.size(); n++)
			{
				Relation4Farm record = listRecord.get(n);
				if (record == null)
					continue;

				MResult<JSONObject> result = MTool.Object2Json(record, arrayFilter);
				if (result == null || !result.getResult())
					throw new Exception("object convert to json fail");

				JSONObject jsonObject = result.getData();
				if (jsonObject == null)
					continue;

				jsonArray.put(jsonObject);
			}

			JSONObject jsonObject = new JSONObject();
			jsonObject.put("userID", userInfo.getUserID());
			jsonObject.put("departmentID", userInfo.getDepartmentID());
			// manaType is sent alongside atype and the record array, unlike the crop plan upload
			// payload.
			jsonObject.put("companyID", userInfo.getCompanyID());
			jsonObject.put("imei", MSystemSetting.C_IMEI);
			jsonObject.put("atype", atype);
			jsonObject.put("data", jsonArray);
			jsonObject.put("manaType", manaType);

			json = jsonObject.toString();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		return json;
	}

	//----------------------------------------------------------------------------------------------
    /**
	* 获取养殖死亡率数据
	**/
    //----------------------------------------------------------------------------------------------
	@Override
	public double D_GetDeadRateStatics(SQLiteDatabase db, int userID, String[] contractState)
	{
		Cursor cursor = null;
		double deadRate = 0;

		try
		{
			if (db == null)
				throw new Exception("param is invalid");
			if (contractState == null)
				throw new Exception("param is invalid");

			List<String> listString = new ArrayList<String>();
			listString.add(Integer.toString(userID));

			int nLength = contractState.length;
			boolean bFirst = true;
			// Dead rate is total sitem003 over total sitem002 across matching rows, so large
			// batches weigh more than small ones. For example, rows (3/100) and (1/50) give 4/150
			// ≈ 0.0267, not the mean of the two per-row rates. If the divisor sum is 0, or no row
			// matches, SQLite yields NULL and getDouble reads it as 0.
			String sql = " select (SUM(cast(IFNULL(sitem003, 0) as real)) / SUM(cast(IFNULL(sitem002, 0) as real))) as deadRate from TableYContractState a ";
			sql += " where a.userID4App = ? ";
			sql += " and a.dstatus in ( ";
			for (int n=0; n<nLength; n++)
			{
				String stateTemp = contractState[n];
				if (bFirst)
				{
					sql += " ? ";
					bFirst = false;
				}
				else
				{
					sql += " , ? ";
				}
				listString.add(stateTemp);
			}
			sql += " ) ";

			// The bound arguments are the userID followed by one value per contractState entry,
			// matching the placeholders appended above. The sample array passed to toArray only
			// fixes the element type; the list size sets the length. An empty contractState yields
			// "in ( )", which makes rawQuery throw, and the method then returns 0.
			cursor = db.rawQuery(sql, listString.toArray(new String[1]));
			if (cursor == null)
				throw new Exception("select fail");

			cursor.moveToFirst();
			int nCount = cursor.getCount();
			if (nCount < 1)
				throw new Exception("select fail");

			// Reading the value assumes moveToFirst left the cursor on the single aggregate row.
			// An aggregate with no where clause match still returns one row, so the count check
			// does not catch an empty match.
			deadRate = cursor.getDouble(cursor.getColumnIndex("deadRate"));
		}
		catch (Exception ex)
		{
			ex.printStackTrace();

			deadRate = 0;
		}

		return deadRate;
	}

	//----------------------------------------------------------------------------------------------
    /**
	* 获取养殖存活率数据
	**/
    //----------------------------------------------------------------------------------------------
	@Override
	public double D_GetLiveRateStatics(SQLiteDatabase db, int userID, String[] contractState)
	{
		Cursor cursor = null;
		double liveRate = 0;

		try
		{
			if (db == null)
				throw new Exception("param is invalid");
			if (contractState == null)
				throw new Exception("param is invalid");

			List<String> listString = new ArrayList<String>();
			listString.add(Integer.toString(userID));
			listString.add(Integer.toString(userID));

			int nLength = contractState.length;
			boolean bFirst = true;
			// Live rate is total sitem005 over total sitem002, counting only state rows whose
			// contract b has delFlag = 0. The same userID is bound twice, once for each table's
			// userID4App, so listString must start with two copies before the states are added.
			String sql = " select (SUM(cast(IFNULL(a.sitem005, 0) as real)) / SUM(cast(IFNULL(a.sitem002, 0) as real))) as liveRate ";
			sql += " from TableYContractState a , TableYContract b ";
			sql += " where a.userID4App = ? and b.userID4App = ? ";
			sql += " and b.delFlag = 0 ";
			sql += " and a.contractid = b.id  ";
			sql += " and a.dstatus in ( ";
			for (int n=0; n<nLength; n++)
			{
				String stateTemp = contractState[n];
				if (bFirst)
				{
					sql += " ? ";
					bFirst = false;
				}
				else
				{
					sql += " , ? ";
				}
				listString.add(stateTemp);
			}
			sql += " ) ";

			cursor = db.rawQuery(sql, listString.toArray(new String[1]));
			if (cursor == null)
				throw new Exception("select fail");

			cursor.moveToFirst();
			int nCount = cursor.getCount();
			if (nCount < 1)
				throw new Exception("select fail");

			liveRate = cursor.getDouble(cursor.getColumnIndex("liveRate"));
		}
		catch (Exception ex)
		{
			ex.printStackTrace();

			liveRate = 0;
		}

		return liveRate;
	}

	//----------------------------------------------------------------------------------------------
    /**
	* 获取存栏数量数据
	**/
    //----------------------------------------------------------------------------------------------
	@Override
	public int D_GetFeedingNumberStatics(SQLiteDatabase db, int userID, String[] contractState)
	{
		Cursor cursor = null;
		int number = 0;

		try
		{
			if (db == null)
				throw new Exception("param is invalid");
			if (contractState == null)
				throw new Exception("param is invalid");

			List<String> listString = new ArrayList<String>();
			listString.add(Integer.toString(userID));
			listString.add(Integer.toString(userID));

			int nLength = contractState.length;
			boolean bFirst = true;
			String sql = " select SUM(cast(IFNULL(b.sitem005, 0) as integer)) as liveNumber ";
			// The user filter on b sits in the join condition, not in the where clause, so
			// contracts with no state row are kept. Their sitem005 is NULL, which IFNULL turns
			// into 0. Moving that filter into where would turn the left join into an inner join.
			// The first bound argument goes to b and the second to a.
			sql += " from TableYContract a left join TableYContractState b on b.userID4App = ? and b.contractid = a.id ";
			sql += " where a.userID4App = ? ";
			sql += " and a.delFlag = 0 ";
			sql += " and a.dstatus in ( ";
			for (int n=0; n<nLength; n++)
			{
				String stateTemp = contractState[n];
				if (bFirst)
				{
					sql += " ? ";
					bFirst = false;
				}
				else
				{
					sql += " , ? ";
				}
				listString.add(stateTemp);
			}
			sql += " ) ";

			cursor = db.rawQuery(sql, listString.toArray(new String[1]));
			if (cursor == null)
				throw new Exception("select fail");

			cursor.moveToFirst();
			int nCount = cursor.getCount();
			if (nCount < 1)
				throw new Exception("select fail");

			number = cursor.getInt(cursor.getColumnIndex("liveNumber"));
		}
		catch (Exception ex)
		{
			ex.printStackTrace();

			number = 0;
		}

		return number;
	}

	//----------------------------------------------------------------------------------------------
    /**
	* 保存出栏计划到本地数据库
	**/
    //----------------------------------------------------------------------------------------------
	@Override
	public boolean D_SaveCropPlanY4App(SQLiteDatabase db, int userID, List<CropPlanY> listRecord)
	{
		Cursor cursor = null;

		try
		{
			if (db == null)
				throw new Exception("param is invalid");
			if (listRecord == null || listRecord.isEmpty())
				throw new Exception("param is invalid");

			List<CropPlanY> listInsert = new ArrayList<CropPlanY>();
			List<CropPlanY> listUpdate = new ArrayList<CropPlanY>();

			for (Iterator<CropPlanY> it = listRecord.iterator(); it.hasNext(); )
			{
				CropPlanY recordNetwork = it.next();
				if (recordNetwork == null)
					continue;

				String[] selectionArgs = new String[] {Integer.toString(userID), recordNetwork.getId()};

				// Each iteration runs a new query, so the previous cursor is closed first. The
				// finally block closes the cursor left over from the last iteration, or from an
				// exception.
				if (cursor != null)
				{
					cursor.close();
					cursor = null;
				}

				// 查询本地是否已有该记录
				cursor = db.rawQuery(" select recordID from TableCropPlanY where userID4App = ? and id = ? ", selectionArgs);
				if (cursor == null)
					throw new Exception("select fail");

				// 只处理单条数据
				cursor.moveToFirst();
				int count = cursor.getCount();
				int recordID = 0;
				boolean bInsert = false;

				// The local id must be unique per user. No match means the record is new, one
				// match is updated in place under its existing recordID, and more than one match
				// aborts the whole save with no writes done yet, because the inserts and updates
				// only run after the loop.
				switch (count)
				{
					case 0:
					bInsert = true;
					break;

					case 1:
					bInsert = false;

					int nIndex_recordID = cursor.getColumnIndex("recordID");
					recordID = cursor.getInt(nIndex_recordID);
					break;

					default:
					throw new Exception("data error");
				}

				// 构建当前用户的本地数据库记录
				recordNetwork.setUserID4App(userID);

				if (bInsert)
				{
					listInsert.add(recordNetwork);
				}
				else
				{
					recordNetwork.setRecordID(recordID);
					listUpdate.add(recordNetwork);
				}
			}

			// 处理插入数据
			if (!listInsert.isEmpty())
			{
				// recordID is passed as the excluded column so the local key is not written from
				// the object on insert.
				MResult resultDB = MSQLiteOpenHelper.InsertTableByObject(db, "TableCropPlanY", listInsert, new String[] {"recordID"});
				if (resultDB == null || !resultDB.getResult())
					throw new Exception("insert  fail");
			}

			// 处理更新数据
			if (!listUpdate.isEmpty())
			{
				// Updates are matched on userID4App and recordID. That is why recordID was copied
				// from the existing local row above.
				MResult resultDB = MSQLiteOpenHelper.UpdateTableByObject(db, "TableCropPlanY", listUpdate, new String[]{ "userID4App", "recordID" }, null);
				if (resultDB == null || !resultDB.getResult())
					throw new Exception("permission  fail");
			}

			return true;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			return false;
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
				cursor = null;
			}
		}
	}

}
