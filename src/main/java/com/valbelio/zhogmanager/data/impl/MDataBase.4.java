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
import com.valbelio.zhogmanager.entity.AreaInfo;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.util.MHttp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 数据层 基类
 */
public abstract class MDataBase implements IData {
	/**
	 * Passed to MHttp when the upload and download requests are made; it stays null unless a
	 * subclass assigns it.
	 */
	protected Context context = null;
	
	
	/**
	 * Saves areas from the server, updating rows that already exist for the same areaID and
	 * inserting the rest. Returns false on null or empty input, on any query failure, or when an
	 * areaID matches more than one row.
	 */
	@Override
	public boolean D_SaveArea4Web(SQLiteDatabase db, int userID4App, List<AreaInfo> listArea) {
		boolean bRet = true;
		Cursor cursor = null;
		try {
			if (db == null) {
				throw new Exception("param db is invalid");
			}
			if (listArea == null || listArea.isEmpty()) {
				throw new Exception("param listArea is invalid");
			}
			List<AreaInfo> listInsert = new ArrayList<AreaInfo>();
			List<AreaInfo> listPermit = new ArrayList<AreaInfo>();
			// This only checks whether the user has any rows yet. If there are none, every area is
			// inserted and the per-area lookup below is skipped.
			cursor = db.rawQuery(" select 1 "
					+ " from TableArea "
					+ " where userID4App = ? ",
					new String[] {
						Integer.toString(userID4App)
					});
			if (cursor == null) {
				throw new Exception("select max id fail");
			}
			cursor.moveToFirst();
			boolean isTableEmpty = cursor.getCount() == 0 ? true : false;
			for (AreaInfo area : listArea) {
				if (area == null) {
					continue;
				}
				
				// 已有记录则更新，否则插入
				boolean bInsert = true;
				int nCurrentPrimaryKey = 0;
				if (!isTableEmpty) {
					// Each lookup reuses the single cursor, so the previous result is closed
					// before the next query opens a new one.
					if (cursor != null) {
						cursor.close();
						cursor = null;
					}
					cursor = db.rawQuery(" select recordID from TableArea where userID4App = ? and areaID = ? ", new String[] {
						Integer.toString(userID4App),
						Integer.toString(area.getAreaID())
					});
					if (cursor == null) {
						throw new Exception("select fail");
					}
					cursor.moveToFirst();
					int nCount = cursor.getCount();
					// A duplicate areaID throws before any insert or update runs, so one bad row
					// leaves the whole batch unwritten.
					if (nCount != 1) {
						if (nCount == 0) {
							bInsert = true;
						} else {
							throw new Exception("data error");
						}
					} else {
						bInsert = false;
						nCurrentPrimaryKey = cursor.getInt(cursor.getColumnIndex("recordID"));
					}
				}
				// Stored rows carry userID4App -1, and the read methods below filter on -1, not on
				// the caller's id.
				area.setUserID4App(-1);
				if (bInsert) {
					listInsert.add(area);
				} else {
					area.setRecordID(nCurrentPrimaryKey);
					listPermit.add(area);
				}
			}
			// The insert leaves recordID out of its column list. The update passes userID4App and
			// recordID in its own column array, and its record is taken from the recordID set
			// above.
			if (!listInsert.isEmpty()) {
				MResult<Integer> resultRet = MSQLiteOpenHelper.InsertTableByObject(db, "TableArea", listInsert, new String[] {
					"recordID"
				});
				if (resultRet == null || !resultRet.getResult()) {
					throw new Exception("insert area info fail");
				}
			}
			if (!listPermit.isEmpty()) {
				MResult<Integer> resultRet = MSQLiteOpenHelper.UpdateTableByObject(db, "TableArea", listPermit, new String[] {
					"userID4App",
                    "recordID"
				}, null);
				if (resultRet == null || !resultRet.getResult()) {
					throw new Exception("permission area info fail");
				}
			}
		} catch (Exception e) {
			bRet = false;
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		return bRet;
	}


	@Override
	public List<AreaInfo> D_GetAreaList(SQLiteDatabase db, int userID4App, int parentID) {
		List<AreaInfo> listArea = null;
		try {
			if (db == null) {
				throw new Exception("param db is invalid");
			}
			// The group by on areaID returns one row per areaID, even if the table holds several
			// rows for it.
			MResult<List<AreaInfo>> resultRet = MSQLiteOpenHelper.SelectTable2Object(
					db, 
					" select * "
					+ " from TableArea "
					+ " where userID4App = -1 and parentAreaID = ? "
					+ " group by areaID "
					+ " order by recordID ", 
					new String[] { 
						Integer.toString(parentID)
					}, 
					AreaInfo.class);
			if (resultRet == null || !resultRet.getResult()) {
				throw new Exception("select fail");
			}
			listArea = resultRet.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listArea;
	}


	@Override
	public AreaInfo D_GetAreaInfo(SQLiteDatabase db, int userID4App, int areaID) {
		AreaInfo info = null;
		try {
			if (db == null) {
				throw new Exception("param db is invalid");
			}
			MResult<List<AreaInfo>> resultRet = MSQLiteOpenHelper.SelectTable2Object(
					db, 
					" select * "
					+ " from TableArea "
					+ " where userID4App = -1 and areaID = ? "
					+ " order by recordID ", 
					new String[] { 
						Integer.toString(areaID)
					}, 
					AreaInfo.class);
			if (resultRet == null || !resultRet.getResult()) {
				throw new Exception("select fail");
			}
			// An empty result returns null rather than throwing. With several matches, the one
			// with the lowest recordID is returned.
			if (resultRet.getData().size() > 0) {
				info = resultRet.getData().get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}
	

	@Override
	public List<AreaInfo> D_GetAreaListByName(SQLiteDatabase db, int userID4App, int parentID, String areaName) {
		List<AreaInfo> listArea = null;
		try {
			if (db == null) {
				throw new Exception("param db is invalid");
			}
			MResult<List<AreaInfo>> resultRet = MSQLiteOpenHelper.SelectTable2Object(
					db, 
					" select * "
					+ " from TableArea "
					+ " where userID4App = -1 "
					+ " and parentAreaID = ? and name like ? "
					+ " order by recordID ", 
					new String[] {
							Integer.toString(parentID),
							"%" + areaName + "%" 
					}, 
					AreaInfo.class);
			if (resultRet == null || !resultRet.getResult()) {
				throw new Exception("select fail");
			}
			listArea = resultRet.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listArea;
	}

	/**
	 * Error codes set here: 5001 for bad parameters, 5006 when the body cannot be built, 5005 for
	 * a null or non-200 HTTP result, and 5003 for a missing or unparseable body. HTTP and JSON
	 * failures pass on their own code.
	 */
	@Override
	public MResult<List<AreaInfo>> H_DownloadArea(UserInfo userInfo, long lastSyncTime, 
			String atype, String sessionID) {
		MResult<List<AreaInfo>> result = new MResult<List<AreaInfo>>();
		String errorCode = null;
		try {
			if (userInfo == null) {
				errorCode = Integer.toString(5001);
				throw new Exception("param userInfo is invalid");
			}
			if (sessionID == null || sessionID.isEmpty()) {
				errorCode = Integer.toString(5001);
				throw new Exception("param sessionID is invalid");
			}
			String strBodyJson = J_BuildDownloadArea(userInfo, lastSyncTime, atype);
			if (strBodyJson == null || strBodyJson.isEmpty()) {
				errorCode = Integer.toString(5006);
				throw new Exception("build json fail");
			}
			// The session id goes into the path as ;JSESSIONID=..., before the query string, for
			// example ".../syncRegion.do;JSESSIONID=abc?__ajax=true&mobileLogin=true".
			String strUrl = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", 
					MSystemSetting.getcStaticServerUrl() + "/regionController/syncRegion.do",
					sessionID);
			Map<String, String> mapHeader = new HashMap<String, String>();
			mapHeader.put("Content-Type", "application/json");
			MResult<MHttp.MHttpResult> resultHttp = new MHttp(context).DoPost(strUrl, mapHeader, strBodyJson.getBytes());
			if (resultHttp == null) {
				errorCode = Integer.toString(5005);
				throw new Exception("result is null ");
			}
			if (!resultHttp.getResult()) {
				errorCode = resultHttp.getErrorCode();
				throw new Exception(resultHttp.getErrorDesc());
			}
			MHttp.MHttpResult mHttpResult = resultHttp.getData();
			if (mHttpResult == null) {
				errorCode = Integer.toString(5003);
				throw new Exception("getdata is null");
			}
			int retCode = mHttpResult.getReturnCode();
			if (retCode != 200) {
				errorCode = Integer.toString(5005);
				throw new Exception(String.format("http return code = %d", retCode));
			}
			byte[] bodyResponse = mHttpResult.getContext();
			if (bodyResponse == null) {
				errorCode = Integer.toString(5003);
				throw new Exception("no return data");
			}
			String json = new String(bodyResponse);
			Log.d("cc", "下载area response="+json);
			MResult<Object> resultJson = ParseJsonResponse(json);
			if (resultJson == null) {
				errorCode = Integer.toString(5003);
				throw new Exception("parse json fail");
			}
			if (!resultJson.getResult()) {
				errorCode = resultJson.getErrorCode();
				throw new Exception(resultJson.getErrorDesc());
			}
			// A null array still counts as success, with the data left null.
			JSONArray arr = (JSONArray) resultJson.getData();
			if (arr != null) {
				// The user's id is passed here, but J_ParseDownloadArea does not use it.
				result.setData(J_ParseDownloadArea(arr, userInfo.getUserID4App()));
			}
			result.setResult(true);
		} catch (Exception e) {
			e.printStackTrace();
			result.setErrorCode(errorCode);
			result.setErrorDesc(e.getMessage());
		}
		return result;
	}

	@Override
	public String J_BuildDownloadArea(UserInfo userInfo, long lastSyncTime, String atype) {
		String json = null;
		try {
			if (userInfo == null) {
				throw new Exception("param userInfo is invalid");
			}
			JSONObject obj = new JSONObject();
			obj.put("userID", userInfo.getUserID());
			obj.put("departmentID", userInfo.getDepartmentID());
			obj.put("companyID", userInfo.getCompanyID());
			// Every request sends the device IMEI from the system settings, along with the ids of
			// the user, department and company.
			obj.put("imei", MSystemSetting.C_IMEI);
			obj.put("lastSyncTime", lastSyncTime);
			obj.put("atype", atype);
			json = obj.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public List<AreaInfo> J_ParseDownloadArea(JSONArray jsonArray, int userID4App) {
		List<AreaInfo> listArea = null;
		try {
			if (jsonArray == null) {
				throw new Exception("param jsonArray is invalid");
			}
			// An empty array returns null, the same as a failed conversion.
			if (jsonArray.length() <= 0) {
				throw new Exception("param jsonArray is empty");
			}
			MResult<List<AreaInfo>> resultList = MTool.JsonArray2ListObject(jsonArray, AreaInfo.class);
			if (resultList == null || !resultList.getResult()) {
				throw new Exception("json convert to list fail");
			}
			listArea = resultList.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listArea;
	}

	
	@Override
	public List<PictureInfo> D_GetPictureBySyncState(SQLiteDatabase db, int userID4App) {
		List<PictureInfo> listPicture = null;
		try {
			if (db == null) {
				throw new Exception("param db is invaild");
			}
			// Pending photos are those not at syncStatus 3 and whose path does not contain "http".
			// Status 3 and http paths are the rows that D_DeletePhotoDoneOrHttp removes.
			MResult<List<PictureInfo>> resultRet = MSQLiteOpenHelper.SelectTable2Object(
					db, 
					"select *  " +
					"from TablePhoto  " +
					"where userID4App = ?  " +
					"and syncStatus <> 3  " +
					"and path not like '%http%'  " +
					"order by pictureID4App ",
					new String[] {
						Integer.toString(userID4App)
					}, 
					PictureInfo.class);
			if (resultRet == null || !resultRet.getResult()) {
				throw new Exception("select picture info fail");
			}
			listPicture = resultRet.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listPicture;
	}
	@Override
	public List<PictureInfo> D_GetPictureBySyncState(int syncState,SQLiteDatabase db) {
		List<PictureInfo> listPicture = null;
		try {
			if (db == null) {
				throw new Exception("param db is invaild");
			}
			MResult<List<PictureInfo>> resultRet = MSQLiteOpenHelper.SelectTable2Object(
					db, 
					"select *  " +
					"from TablePhoto  " +
					"where syncStatus = ?  " +
					"and path not like '%http%'  " +
					"order by pictureID4App ",
					new String[] {
						Integer.toString(syncState)
					}, 
					PictureInfo.class);
			if (resultRet == null || !resultRet.getResult()) {
				throw new Exception("select picture info fail");
			}
			listPicture = resultRet.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listPicture;
	}


	/**
	 * Sets one syncStatus on the listed photos by pictureID4App. Returns false on a null db, a
	 * null or empty list, or a SQL error.
	 */
	@Override
	public boolean D_UpdatePictureSyncState(SQLiteDatabase db, int userID4App, int syncStatus, List<PictureInfo> listPicture) {
		boolean bRet = true;
		try {
			if (db == null) {
				throw new Exception("param db is invalid");
			}
			if (listPicture == null || listPicture.isEmpty()) {
				throw new Exception("param listPicture is invalid");
			}
			// The argument order must match the placeholders: syncStatus first, then userID4App,
			// then one id per "?" inside in(...). For example, 3 photos give "in (?,?,?)" and 5
			// arguments.
			List<String> listArgs = new ArrayList<String>();
			listArgs.add(Integer.toString(syncStatus));
			listArgs.add(Integer.toString(userID4App));
			String sql = " update TablePhoto "
					+ " set syncStatus = ? where userID4App = ? and pictureID4App in (";
			for (int i=0; i<listPicture.size(); i++) {
				PictureInfo picture = listPicture.get(i);
				if (picture == null) {
					continue;
				}
				// The first placeholder is written without a leading comma, so the check is on the
				// loop index rather than on a count of non-null items.
				if (i == 0) {
					sql += "?";
					listArgs.add(Long.toString(picture.getPictureID4App()));
				} else {
					sql += ",?";
					listArgs.add(Long.toString(picture.getPictureID4App()));
				}
			}
			sql += ") ";
			String[] array = new String[listArgs.size()];
			int index = 0;
			for (String string : listArgs) {
				array[index] = string;
				index ++;
			}
			db.execSQL(sql, array);
		} catch (Exception e) {
			bRet = false;
			e.printStackTrace();
		}
		return bRet;
	}


	@Override
	public boolean D_UpdatePictureSyncState(SQLiteDatabase db, int userID4App, List<String> list, int syncStatus) {
		boolean bRet = true;
		try {
			if (db == null) {
				throw new Exception("param db is invalid");
			}
			if (list == null || list.isEmpty()) {
				throw new Exception("param listPicture is invalid");
			}
			String sql = " update TablePhoto "
					+ " set syncStatus = ? "
					+ " where userID4App = ? "
					+ " and name in ( ";
			// Two fixed arguments come before the names. For example, 2 names make an array of 4
			// and give "in ( ?,?)".
			String[] listArgs = new String[2 + list.size()];
			listArgs[0] = Integer.toString(syncStatus);
			listArgs[1] = Integer.toString(userID4App);
			int index = 0;
			for (int i=0; i<list.size(); i++) {
				String path = list.get(i);
				listArgs[2 + i] = path;
				index ++;
				// index always equals i+1 here, so only the last name gets a "?" with no trailing
				// comma.
				if (index == list.size()) {
					sql += "?";
				} else {
					sql += "?,";
				}
			}
			sql += ") ";
			db.execSQL(sql, listArgs);
		} catch (Exception e) {
			bRet = false;
			e.printStackTrace();
		}
		return bRet;
	}


	/**
	 * Deletes every photo whose name is in the list, for all users, since there is no userID4App
	 * filter.
	 */
	@Override
	public boolean D_DeleteNoHavePath(SQLiteDatabase db, List<PictureInfo> listPicture) {
		boolean bRet = true;
		try {
			if (db == null) {
				throw new Exception("param db is invalid");
			}
			if (listPicture == null || listPicture.isEmpty()) {
				throw new Exception("param listPicture is invalid");
			}
			String[] listArgs = new String[listPicture.size()];
			String sql = "delete from TablePhoto "
					+ "where name in ( ";
			for (int i=0; i<listPicture.size(); i++) {
				PictureInfo picture = listPicture.get(i);
				// Each entry must be non-null. A null entry throws, and the method then returns
				// false.
				listArgs[i] = picture.getName();
				if (i+1 == listPicture.size()) {
					sql += "?";
				} else {
					sql += "?,";
				}
			}
			sql += ") ";
			db.execSQL(sql, listArgs);
		} catch (Exception e) {
			bRet = false;
			e.printStackTrace();
		}
		return bRet;
	}


	@Override
	public boolean D_DeletePhotoDoneOrHttp(SQLiteDatabase db) {
		boolean bRet = true;
		try {
			if (db == null) {
				throw new Exception("param db is invalid");
			}
			// Removes uploaded photos (syncStatus 3) and photos whose path contains "http". These
			// are the same rows the pending queries leave out.
			db.execSQL("delete from TablePhoto "
					+ "where path like '%http%' or syncStatus = ? ", 
					new String[] {
							Integer.toString(3)
					});
		} catch (Exception e) {
			bRet = false;
			e.printStackTrace();
		}
		return bRet;
	}


	/**
	 * The result counts as success only when the response carries a non-empty errorDesc. Its
	 * comma-separated entries become the data; for example "a.jpg,b.jpg" gives two items.
	 * Otherwise the result stays unset, with no error code.
	 */
	@Override
	public MResult<List<String>> H_UploadPicture(UserInfo userInfo, List<PictureInfo> listPicture, String sessionID, String commemt) {
		
		Log.d("cc", "H_UploadPicture()----------------");
		MResult<List<String>> result = new MResult<List<String>>();
		String errorCode = null;
		try {
			if (userInfo == null) {
				errorCode = Integer.toString(5001);
				throw new Exception("param userInfo is invalid");
			}
			if (listPicture == null || listPicture.isEmpty()) {
				errorCode = Integer.toString(5001);
				throw new Exception("param listPicture is invalid");
			}
			if (sessionID == null || sessionID.isEmpty()) {
				errorCode = Integer.toString(5001);
				throw new Exception("param sessionID is invalid");
			}
			List<Map<String, Object>> listMap = J_BuildUploadPicture(userInfo, listPicture, commemt);
			if (listMap == null || listMap.isEmpty()) {
				errorCode = Integer.toString(5006);
				throw new Exception("build map fail");
			}
			// The session is passed in the path as ;JSESSIONID, the same way as in H_DownloadArea.
			String strUrl = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl() + "/mobileController/upload.do", sessionID);
			Map<String, String> mapHeader = new HashMap<String, String>();
			mapHeader.put("Content-Type", "application/x-www-form-urlencoded");
			MResult<MHttp.MHttpResult> resultHttp = new MHttp(context).DoPostFiles(strUrl, mapHeader, listMap);
			if (resultHttp == null) {
				errorCode = Integer.toString(5005);
				throw new Exception("result is null ");
			}
			if (!resultHttp.getResult()) {
				errorCode = resultHttp.getErrorCode();
				throw new Exception(resultHttp.getErrorDesc());
			}
			MHttp.MHttpResult mHttpResult = resultHttp.getData();
			if (mHttpResult == null) {
				errorCode = Integer.toString(5005);
				throw new Exception("getdata is null");
			}
			int retCode = mHttpResult.getReturnCode();
			if (retCode != 200) {
				errorCode = Integer.toString(5005);
				throw new Exception(String.format("http return code = %d", retCode));
			}
			byte[] body = mHttpResult.getContext();
			if (body == null) {
				errorCode = Integer.toString(5003);
				throw new Exception("no return data");
			}
			String json = new String(body);
			JSONObject jsonObj = new JSONObject(json);
			// The cast throws if errorDesc is not a string, and the catch then reports the failure
			// with errorCode still null.
			String errorDesc = (String) jsonObj.opt("errorDesc");
			if (errorDesc != null && !errorDesc.isEmpty()) {
				String[] array = errorDesc.split(",");
				List<String> list = new ArrayList<String>();
				if (array != null) {
					for (int i=0; i<array.length; i++) {
						list.add(array[i]);
					}
				}
				result.setData(list);
				result.setResult(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
			result.setErrorCode(errorCode);
			result.setErrorDesc(e.getMessage());
		}
		return result;
	}
	/**
	 * Builds one map per photo with the keys FileName, FilePath and FileType, for
	 * MHttp.DoPostFiles. Every file is sent as image/jpeg, and commemt is not used.
	 */
	@Override
	public List<Map<String, Object>> J_BuildUploadPicture(UserInfo userInfo, List<PictureInfo> listPicture, String commemt) {
		List<Map<String, Object>> listMap = null;
		try {
			if (userInfo == null) {
				throw new Exception("param userInfo is invalid");
			}
			if (listPicture == null || listPicture.isEmpty()) {
				throw new Exception("param listPicture is invalid");
			}
			
			listMap = new ArrayList<Map<String, Object>>();
			
			for (PictureInfo pictureInfo : listPicture) {
				// Each entry is dereferenced, so a null picture throws and the method returns the
				// partly filled list.
				Log.d("cc", "H_UploadPicture()-----pictureInfo.getPath()="+pictureInfo.getPath());
				Map<String, Object> map = new HashMap<>();
				map.put("FileName", pictureInfo.getName());
				map.put("FilePath", pictureInfo.getPath());
				map.put("FileType", "image/jpeg");
				listMap.add(map);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listMap;
	}
}
