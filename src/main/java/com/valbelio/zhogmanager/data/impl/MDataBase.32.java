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
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.RecvChildPicture4Factory_Y;
import com.valbelio.zhogmanager.entity.RecvChildRecord4Factory_Y;
import com.valbelio.zhogmanager.entity.RecvChildTotal4Factory_Y;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.util.MHttp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Data access for factory seedling-receipt records: local SQLite storage, building JSON requests,
 * and upload and download over HTTP.
 */
public abstract class MDataBase implements IData {

    /**
     * Used to create MHttp for requests; it stays null unless a subclass sets it.
     */
    protected Context 		context = null;

    /** 保存接苗单（recvID4App 为 -1 的新增，其余的更新） */
	@Override
	public boolean D_SaveRecvChild4FactoryRecord4App(SQLiteDatabase db, int userID4App, List<RecvChildTotal4Factory_Y> listRecord) {
		
		boolean result = false;
		Cursor 	cursor = null;
		
		try
		{
			if (db == null)
			{
				throw new Exception("param db is invalid");
			}
			if (listRecord == null || listRecord.isEmpty())
			{
				throw new Exception("param listRecord is invalid");
			}
			
			List<RecvChildRecord4Factory_Y> listNew = new ArrayList<RecvChildRecord4Factory_Y>();
			List<RecvChildRecord4Factory_Y> listOld = new ArrayList<RecvChildRecord4Factory_Y>();
			List<RecvChildPicture4Factory_Y> listRelation = new ArrayList<RecvChildPicture4Factory_Y>();
			List<PictureInfo> listPicture = new ArrayList<PictureInfo>();
			
			//	外部标识最大值
			cursor = db.rawQuery(" select max(ifnull(recvID4App, 0)) as recvID4App " + " from TableRecvChild4Factory " + " where userID4App = ? "
					, new String[] { Integer.toString(userID4App) });
			if (cursor == null)
			{
				throw new Exception("select max id fail");
			}
			cursor.moveToFirst();
			int index = cursor.getColumnIndex("recvID4App");
			// New records are numbered from one past the largest recvID4App this user already has;
			// with no rows, max returns null, ifnull is not applied to the aggregate, so getInt
			// yields 0 and numbering starts at 1.
			int recvID4App = cursor.getInt(index) + 1;
			cursor.close();
			cursor = null;
			
			String[] args = new String[]{Integer.toString(userID4App)};
			
			// The count of existing pictures, not their maximum, is used as the offset, so IDs
			// stay distinct only while the time factor differs between calls.
			cursor = db.rawQuery(" select count(pictureID4App) as pictureID4App "
			+ " from TablePicture"
			+ " where userID4App = ? "
			, args);
			if (cursor == null)
			{
				throw new Exception("select max id fail");
			}
			cursor.moveToFirst();
			index = cursor.getColumnIndex("pictureID4App");
			// Picture IDs are the current time in milliseconds times 10000 plus this user's
			// picture count plus one, then incremented once per photo; for example, at 1000 ms
			// with 3 pictures the first ID is 10000004.
			long pictureID4App =(long)(System.currentTimeMillis() * 10000) + (long)(cursor.getInt(index)) + (long)(1);
			
			for (RecvChildTotal4Factory_Y total : listRecord)
			{
				if (total == null)
				{
					// Null entries are skipped, but a total whose record is null aborts the whole
					// save.
					continue;
				}
				
				RecvChildRecord4Factory_Y record = total.getRecord();
				if (record == null)
				{
					throw new Exception("recv child record is invalid");
				}
				List<PictureInfo> listPhotoOld = total.getListPhoto();
				
				int curRecvID4App = record.getRecvID4App();
				// A recvID4App of -1 marks a record never stored locally; any other value is kept
				// and the row is updated in place.
				if (curRecvID4App != -1)
				{
					record.setRecvID4App(curRecvID4App);
					listOld.add(record);
					
					//	删除图片
					db.execSQL(" delete from TablePicture "
							+ " where userID4App = ? "
							+ " and pictureID4App in (select pictureID4App from TablePictureYRecvChild4Factory b where b.userID4App = ? and b.recvID4App = ? ) "
							, new String[]{Integer.toString(userID4App), Integer.toString(userID4App), Integer.toString(curRecvID4App)});
					
					// Every relation for this record is dropped, so the photos in the given list
					// fully replace the previous set rather than adding to it.
					db.execSQL(" delete from TablePictureYRecvChild4Factory "
							+ " where userID4App = ? and recvID4App = ?  "
							, new String[]{Integer.toString(userID4App), Integer.toString(curRecvID4App)});
					
					if (listPhotoOld != null)
					{
						for (PictureInfo photoInfo : listPhotoOld)
						{
							if (photoInfo == null)
							{
								continue;
							}
							
							RecvChildPicture4Factory_Y relation = new RecvChildPicture4Factory_Y();
							relation.setUserID4App(userID4App);
							// The relation row and the picture share the same pictureID4App, which
							// links the two tables; both must be set before the counter moves on.
							relation.setPictureID4App(pictureID4App);
							relation.setRecvID4App(curRecvID4App);
							listRelation.add(relation);
							
							photoInfo.setUserID4App(userID4App);
							photoInfo.setPictureID4App(pictureID4App);
							listPicture.add(photoInfo);
							
							pictureID4App++;
						}
					}
				}else{
					//	新增接苗单，分配新的外部标识
					record.setRecvID4App(recvID4App);
					listNew.add(record);
					
					if (listPhotoOld != null)
					{
						for (PictureInfo photoInfo : listPhotoOld)
						{
							if (photoInfo == null)
							{
								continue;
							}
							
							RecvChildPicture4Factory_Y relation = new RecvChildPicture4Factory_Y();
							relation.setUserID4App(userID4App);
							relation.setPictureID4App(pictureID4App);
							relation.setRecvID4App(recvID4App);
							listRelation.add(relation);
							
							photoInfo.setUserID4App(userID4App);
							photoInfo.setPictureID4App(pictureID4App);
							listPicture.add(photoInfo);
							
							pictureID4App++;
						}
					}
					
					// The counter advances only for new records, so consecutive new records in one
					// call get consecutive IDs.
					recvID4App++;
				}
			}
			
			
			//插入接苗单
			if (!listNew.isEmpty())
			{
				// The recordID field is excluded from the insert, leaving it to the table.
				MResult result_insert = MSQLiteOpenHelper.InsertTableByObject(db, "TableRecvChild4Factory", listNew
						, new String[]{ "recordID" });
				if (result_insert == null || !result_insert.getResult())
				{
					throw new Exception("insert recv child fail");
				}
			}
			
			//授权接苗单
			if (!listOld.isEmpty())
			{
				// Updates match rows on userID4App and recvID4App, and recordID is not written.
				MResult result_update = MSQLiteOpenHelper.UpdateTableByObject(db, "TableRecvChild4Factory", listOld
						, new String[]{"userID4App", "recvID4App"}
				, new String[]{ "recordID" });
				if (result_update == null || !result_update.getResult())
				{
					throw new Exception("permission recv child fail");
				}
			}
		
			//接苗单图片关系
			if (!listRelation.isEmpty())
			{
				MResult result_insert = MSQLiteOpenHelper.InsertTableByObject(db, "TablePictureYRecvChild4Factory", listRelation
						, new String[]{ "recordID" });
				if (result_insert == null || !result_insert.getResult())
				{
					throw new Exception("insert relation fail");
				}
			}
			
			//接苗单照片
			if (!listPicture.isEmpty())
			{
				// The same picture objects are written to both TablePicture and TablePhoto with
				// identical IDs.
				MResult result_insert = MSQLiteOpenHelper.InsertTableByObject(db, "TablePicture", listPicture
						, new String[]{ "recordID" });
				if (result_insert == null || !result_insert.getResult())
				{
					throw new Exception("insert photo fail");
				}
				
				MResult result_insert_P = MSQLiteOpenHelper.InsertTableByObject(db, "TablePhoto", listPicture
						, new String[]{ "recordID" });
				if (result_insert_P == null || !result_insert_P.getResult())
				{
					throw new Exception("insert photo fail");
				}
			}
			
			// True only when every step ran; the method itself opens no transaction, so rows
			// written before a failure stay unless the caller's transaction rolls them back.
			result = true;
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			if (cursor != null)
			{
				cursor.close();
				cursor = null;
			}
		}
		return result;
	}

	/** 上传接苗单 */
	@Override
	public MResult<String> H_UploadRecvChildRecord4Factory(UserInfo userInfo, List<RecvChildTotal4Factory_Y> listRecord, String sessionID, String atype) {
		
		// On failure the result holds an error code and the exception message; 5001 means bad
		// parameters, 5006 a JSON build failure, 5005 HTTP failures and 5003 an empty or
		// unparsable response.
		MResult<String> result = new MResult<String>();
		String 			errorCode = null;
		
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
			
			String strData = J_BuildUploadRecvChildRecord4Factory(userInfo, listRecord, atype);
			Log.d("cc","strData="+strData);
			if (strData == null || strData.isEmpty())
			{
				errorCode = Integer.toString(5006);
				throw new Exception("build json fail");
			}
			
			//	post
			String strUrl = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true"
					, MSystemSetting.getcStaticServerUrl() + "/pickingSeedlingFromFactoryController/v2d0/uploadPickingSeedlingFromFactory.do"
					, sessionID);
			Map<String, String> mapHeader = new HashMap<String, String>();
			mapHeader.put("Content-Type", "application/json");
			
			// The body is encoded with the platform default charset by getBytes.
			MResult<MHttp.MHttpResult> data_http = new MHttp(context).DoPost(strUrl, mapHeader, strData.getBytes());
			if (data_http == null)
			{
				errorCode = Integer.toString(5005);
				throw new Exception("result is null ");
			}
			
			if (!data_http.getResult())
			{
				errorCode = data_http.getErrorCode();
				throw new Exception(data_http.getErrorDesc());
			}
			
			MHttp.MHttpResult http_result = data_http.getData();
			if (http_result == null)
			{
				errorCode = Integer.toString(5005);
				throw new Exception("getdata is null");
			}
			
			int intStatus = http_result.getReturnCode();
			if (intStatus != 200)
			{
				errorCode = Integer.toString(5005);
				throw new Exception(String.format("http return code = %d", intStatus));
			}
			
			//	返回数据处理
			byte[] bytes = http_result.getContext();
			if (bytes == null)
			{
				errorCode = Integer.toString(5003);
				throw new Exception("no return data");
			}
			
			String strResult = new String(bytes);
			if (strResult.isEmpty())
			{
				errorCode = Integer.toString(5003);
				throw new Exception("create string fail");
			}
			
			MResult<Object> data_json = ParseJsonResponseData(strResult);
			if (data_json == null)
			{
				errorCode = Integer.toString(5003);
				throw new Exception("parse json fail");
			}
			
			if (!data_json.getResult())
			{
				errorCode = data_json.getErrorCode();
				throw new Exception(data_json.getErrorDesc());
			}
			
			Object objData = data_json.getData();
			// The parsed data is expected to be a JSON array whose first element has a string
			// "checknum", which becomes the result data; an empty array or a missing key ends in
			// an exception and a failed result.
			JSONArray jsArray = new JSONArray(objData.toString());
			JSONObject jsNode = (JSONObject) jsArray.get(0);
			String checknum = (String) jsNode.get("checknum");
			result.setResult(true);
			result.setData(checknum);
			
		}catch (Exception e) {
			e.printStackTrace();
			
			result.setErrorCode(errorCode);
			result.setErrorDesc(e.getMessage());
		}
		return result;
	}

	/** 构造JSON格式，用来上传 */
	@Override
	public String J_BuildUploadRecvChildRecord4Factory(UserInfo userInfo, List<RecvChildTotal4Factory_Y> listRecord, String atype) {
		try
		{
			if (userInfo == null)
			{
				throw new Exception("param userInfo is invalid");
			}
			if (listRecord == null || listRecord.isEmpty())
			{
				throw new Exception("param listRecord is invalid");
			}
			
			JSONArray jsArray = new JSONArray();
			// Local-only fields are left out of the upload payload.
			String[] filter = new String[] { "recordID", "userID4App", "recvID4App", "factoryID4App", "contractID4App", "syncStatus", "createdBy", "updateBy", "deleteBy" };
			for (RecvChildTotal4Factory_Y total : listRecord)
			{
				if (total == null)
				{
					continue;
				}
				
				RecvChildRecord4Factory_Y record = total.getRecord();
				if (record == null)
				{
					continue;
				}
				List<PictureInfo> listPhoto = total.getListPhoto();
				
				MResult<JSONObject> jsData = MTool.Object2Json(record, filter);
				if (jsData == null || !jsData.getResult())
				{
					throw new Exception("object convert to json fail");
				}
				
				JSONObject jsObject = jsData.getData();
				if (jsObject == null)
				{
					// A record that converts to a null object is skipped silently, whereas a
					// failed conversion aborts the whole build.
					continue;
				}
				
				// Photo names are joined with ";"; with no non-null photos the value stays null,
				// so org.json drops the "photo" key rather than writing an empty string.
				String strPhoto = null;
				if (listPhoto != null && !listPhoto.isEmpty())
				{
					for (PictureInfo photo : listPhoto)
					{
						if (photo == null)
						{
							continue;
						}
						
						if (strPhoto == null)
						{
							strPhoto = photo.getName();
							continue;
						}
						
						strPhoto += ";" + photo.getName();
					}
				}
				
				jsObject.put("photo", strPhoto);
				
				jsArray.put(jsObject);
			}
			
			// Returns null on any failure, which callers treat as a build failure.
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("userID", userInfo.getUserID());
			jsonObj.put("departmentID", userInfo.getDepartmentID());
			jsonObj.put("companyID", userInfo.getCompanyID());
			jsonObj.put("imei", MSystemSetting.C_IMEI);
			jsonObj.put("atype", atype);
			jsonObj.put("data", jsArray);
			
			return jsonObj.toString();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/** 下载接苗单 */
	@Override
	public MResult<List<RecvChildTotal4Factory_Y>> H_DownloadRecvChildRecord4Factory(UserInfo userInfo, long lastSyncTime, String atype, String sessionID, String farmerID, String contractID) {
		
		MResult<List<RecvChildTotal4Factory_Y>> result = new MResult<List<RecvChildTotal4Factory_Y>>();
		String 				errorCode = null;
		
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
			
			String strData = J_BuildDownloadRecvChildRecord4Factory(userInfo, lastSyncTime, atype, farmerID, contractID);
			if (strData == null || strData.isEmpty())
			{
				errorCode = Integer.toString(5006);
				throw new Exception("build json fail");
			}
			
			//	post
			String strUrl = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true"
					, MSystemSetting.getcStaticServerUrl() + "/pickingSeedlingFromFactoryController/syncPickingSeedlingFromFactory.do"
					, sessionID);
			Map<String, String> mapHeader = new HashMap<String, String>();
			mapHeader.put("Content-Type", "application/json");
			
			MResult<MHttp.MHttpResult> data_http = new MHttp(context).DoPost(strUrl, mapHeader, strData.getBytes());
			if (data_http == null)
			{
				errorCode = Integer.toString(5005);
				throw new Exception("result is null ");
			}
			
			if (!data_http.getResult())
			{
				errorCode = data_http.getErrorCode();
				throw new Exception(data_http.getErrorDesc());
			}
			
			MHttp.MHttpResult http_result = data_http.getData();
			if (http_result == null)
			{
				// Here a null HTTP result yields 5003, while the upload path uses 5005 for the
				// same case.
				errorCode = Integer.toString(5003);
				throw new Exception("getdata is null");
			}
			
			int intStatus = http_result.getReturnCode();
			if (intStatus != 200)
			{
				errorCode = Integer.toString(5005);
				throw new Exception(String.format("http return code = %d", intStatus));
			}
			
			//	返回数据处理
			byte[] bytes = http_result.getContext();
			if (bytes == null)
			{
				errorCode = Integer.toString(5003);
				throw new Exception("no return data");
			}
			
			String strResult = new String(bytes);
			if (strResult.isEmpty())
			{
				errorCode = Integer.toString(5003);
				throw new Exception("create string fail");
			}
			
			Log.d("cc","下载接苗单 response="+strResult);
			MResult<Object> data_Parse = ParseJsonResponse(strResult);
			if (data_Parse == null)
			{
				errorCode = Integer.toString(5003);
				throw new Exception("parse json fail");
			}
			
			if (!data_Parse.getResult())
			{
				errorCode = data_Parse.getErrorCode();
				throw new Exception(data_Parse.getErrorDesc());
			}
			
			// The parsed data is cast to JSONArray; if it is null the result still succeeds with
			// no list set.
			JSONArray jsData = (JSONArray)data_Parse.getData();
			if (jsData != null)
			{
				// Downloaded records are tied to the local user by userID4App.
				List<RecvChildTotal4Factory_Y> listRecord = J_ParseDownloadRecvChildRecord4Factory(jsData, userInfo.getUserID4App());
				result.setData(listRecord);
			}
			
			result.setResult(true);
		}catch (Exception e) {
			e.printStackTrace();
			
			result.setErrorCode(errorCode);
			result.setErrorDesc(e.getMessage());
		}
		return result;
	}

	/** 构造JSON格式，用来下载接苗单 */
	@Override
	public String J_BuildDownloadRecvChildRecord4Factory(UserInfo userInfo, long lastSyncTime, String atype, String farmerID, String contractID) {
		String result = null;
		
		try
		{
			if (userInfo == null)
			{
				throw new Exception("param userInfo is invalid");
			}
			
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("userID", userInfo.getUserID());
			jsonObj.put("departmentID", userInfo.getDepartmentID());
			jsonObj.put("companyID", userInfo.getCompanyID());
			jsonObj.put("imei", MSystemSetting.C_IMEI);
			jsonObj.put("lastSyncTime",lastSyncTime);
			jsonObj.put("atype", atype);
			// farmerid and contractid are put even when null, in which case org.json omits those
			// keys.
			jsonObj.put("farmerid", farmerID);
			jsonObj.put("contractid", contractID);
			
			result = jsonObj.toString();
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}

}
