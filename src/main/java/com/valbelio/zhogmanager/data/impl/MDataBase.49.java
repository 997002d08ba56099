package com.valbelio.zhogmanager.data.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.valbelio.mitch.MResult;
import com.valbelio.mitch.MTool;
import com.valbelio.mitch.db.MSQLiteOpenHelper;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.data.IData;
import com.valbelio.zhogmanager.entity.DrugDealItem;
import com.valbelio.zhogmanager.entity.DrugDealRecord;
import com.valbelio.zhogmanager.entity.DrugDealTotal;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.RecvDrugRecord4Factory;
import com.valbelio.zhogmanager.entity.RecvDrugRecord4FactoryItem;
import com.valbelio.zhogmanager.entity.RecvDrugTotal4Factory;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.util.MHttp;
import com.valbelio.zhogmanager.util.PhotoUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class MDataBase implements IData{
	
	/**
	 * Passed to MHttp for each request; it must be set before any H_ method is called.
	 */
	protected Context context = null;
	
	/**
	 * 从服务器下载 收药从厂家的记录
	 * @param userInfo 当前登录人员信息
	 * @param lastsyncTime 最后同步时间
	 * @param atype 请求类型
	 * @param sessionId 服务器session
	 * @return MResult 返回数据,错误errorCode
	 * </p>
	 * MResult.Result  true：成功
	 * MResult.Result  false：失败
	 * <p>
	 * MResult.ErrorCode<p>
	 * 5001  参数无效
	 * 5005  http服务器返回码错误
	 * 5006  组建json串错误
	 * 5003  解析返回json错误
	 */
	@Override
	public MResult<List<RecvDrugTotal4Factory>> H_DownloadRecvDrugRecord4Factory(UserInfo userInfo,long lastsyncTime,String atype,String sessionId,String farmerid,String parameter,String oddNum){
		MResult<List<RecvDrugTotal4Factory>> result = new MResult<List<RecvDrugTotal4Factory>>();
		String errorCode = null;
		try{
			if(userInfo == null){
				errorCode = Integer.toString(5001);
				throw new Exception("param userInfo is invalid");
			}
			
			if(sessionId == null || sessionId.isEmpty()){
				errorCode = Integer.toString(5001);
				throw new Exception("param sessionID is invalid");
			}
			
			String JSON = J_BuildDownloadRecvDrugRecord4Factory(userInfo,lastsyncTime,atype,farmerid,parameter,oddNum);
			if(JSON == null || JSON.isEmpty()){
				errorCode = Integer.toString(5006);
				throw new Exception("build json fail");
			}
			
			// The session id goes into the path as ";JSESSIONID=" before the query string, so the
			// server session is reused without a cookie header.
			String url = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true",MSystemSetting.getcStaticServerUrl() + "/companyOutboundOrderController/syncCompanyOutboundOrder.do",sessionId);
			Map<String,String> mapHead = new HashMap<String,String>();
			mapHead.put("Content-Type", "application/json");
			
			MHttp mHttp = new MHttp(this.context);
			MResult<MHttp.MHttpResult> resultHttp = mHttp.DoPost(url, mapHead, JSON.getBytes());
			if(resultHttp == null){
				errorCode = Integer.toString(5005);
				throw new Exception("result is null ");
			}
			
			if(!resultHttp.getResult()){
				errorCode = resultHttp.getErrorCode();
				throw new Exception(resultHttp.getErrorDesc());
			}
			MHttp.MHttpResult mHttpResult = resultHttp.getData();
			if(mHttpResult == null){
				errorCode = Integer.toString(5003);
				throw new Exception("getdata is null");
			}
			
			int returncode = mHttpResult.getReturnCode();
			if(returncode != 200){
				errorCode = Integer.toString(5005);
				throw new Exception(String.format("http return code = %d", returncode));
			}
			
			byte[] btData = mHttpResult.getContext();
			if(btData == null){
				errorCode = Integer.toString(5003);
				throw new Exception("no return data");
			}
			
			// Decoded with the platform default charset; on Android that is UTF-8.
			String JSONReturn = new String(btData);
			if(JSONReturn == null || JSONReturn.isEmpty()){
				errorCode = Integer.toString(5003);
				throw new Exception("create string fail");
			}
			
			MResult<Object> rtSync = ParseJsonResponse(JSONReturn);
			if(rtSync == null){
				errorCode = Integer.toString(5003);
				throw new Exception("parse json fail");
			}
			
			if(!rtSync.getResult()){
				errorCode = rtSync.getErrorCode();
				throw new Exception(rtSync.getErrorDesc());
			}
			
			// A successful response with no data array gives a result flagged true whose data is
			// null, so callers must handle null data even on success.
			JSONArray jsonArray = (JSONArray)rtSync.getData();
			if(jsonArray != null){
				result.setData(J_ParseDownloadRecvDrugRecord4Factory(jsonArray,userInfo.getUserID4App()));
			}
			result.setResult(true);
		}catch(Exception e){
			e.printStackTrace();
			// errorCode stays null when an exception comes from a step that set no code, such as a
			// failed cast of the response data.
			result.setErrorCode(errorCode);
			result.setErrorDesc(e.getMessage());
		}
		return result;
	}
	
	/**
	 * 组建下载收药从厂家的记录的JSON串
	 * @param userInfo 当前登录人员信息
	 * @param lastsyncTime 最后同步时间
	 * @param hatype 请求类型
	 * @return 返回JSON格式的数据，错误返回null
	 */
	@Override
	public String J_BuildDownloadRecvDrugRecord4Factory(UserInfo userInfo,long lastsyncTime,String hatype,String hfarmerid,String parameter,String hoddNum){
		String result = null;
		try{
			if(userInfo == null)
				throw new Exception("param userInfo is invalid");
			
			// The request body repeats the user's identity and the device IMEI along with the sync
			// filters; null filter values are left out, since JSONObject.put removes the key when
			// the value is null.
			JSONObject jsonData = new JSONObject();
			jsonData.put("userID", userInfo.getUserID());
			jsonData.put("departmentID", userInfo.getDepartmentID());
			jsonData.put("companyID", userInfo.getCompanyID());
			jsonData.put("imei", MSystemSetting.C_IMEI);
			jsonData.put("lastSyncTime",lastsyncTime);
			jsonData.put("atype",hatype);
			jsonData.put("farmerid", hfarmerid);
			jsonData.put("parameter", parameter);
			jsonData.put("oddNum", hoddNum);
			result = jsonData.toString();
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 解析下载到的收药从厂家的记录
	 * @param jsonArray 下载的json串
	 * @param userid4app 当前登录人员的本地ID
	 * @return RecvDrugTotal4Factory的列表，错误返回null
	 */
	@Override
	public List<RecvDrugTotal4Factory> J_ParseDownloadRecvDrugRecord4Factory(JSONArray jsonArray,int userid4app){
		List<RecvDrugTotal4Factory> listTotal = null;
		try{
			if(jsonArray == null)
				throw new Exception("param is invalid");
			
			int size = jsonArray.length();
			// An empty array is treated as an error and gives null, not an empty list; the caller
			// then reports success with null data.
			if(size <= 0)
				throw new Exception("param is empty");
			
			listTotal = new ArrayList<RecvDrugTotal4Factory>();
			for(int i = 0; i < size; i++){
				JSONObject jsonData = jsonArray.optJSONObject(i);
				//字表
				JSONArray jsonArrayItem = jsonData.optJSONArray("itemsList");
				// Records without an itemsList are skipped entirely, header included. Any record
				// that has an empty or unconvertible item list makes the whole parse return null.
				if(jsonArrayItem == null)
					continue;
				MResult rtItem = MTool.JsonArray2ListObject(jsonArrayItem, RecvDrugRecord4FactoryItem.class);
				if(rtItem == null || !rtItem.getResult())
					throw new Exception("json convert to list fail");
				List<RecvDrugRecord4FactoryItem> listItem = (List<RecvDrugRecord4FactoryItem>)rtItem.getData();
				if(listItem == null || listItem.isEmpty())
					throw new Exception("json convert to list fail");
				//主表
				MResult rtObject = MTool.JsonObject2Object(jsonData, RecvDrugRecord4Factory.class);
				if(rtObject == null || !rtObject.getResult())
					throw new Exception("json convert to object fail");
				RecvDrugRecord4Factory record = (RecvDrugRecord4Factory)rtObject.getData();
				
				RecvDrugTotal4Factory recordTotal = new RecvDrugTotal4Factory();
				recordTotal.setRecord(record);
				recordTotal.setListItem(listItem);
				listTotal.add(recordTotal);
			}
		}catch(Exception e){
			e.printStackTrace();
			listTotal = null;
		}
		return listTotal;
	}
	
	/**
	 * 保存到本地数据库 收药从厂家记录
	 * @param db 本地数据库
	 * @param listHead 主子表数据
	 * @return true 成功
	 */
	@Override
	public boolean D_SaveRecvDrug4Factory4Web(SQLiteDatabase db,int userid4app,List<RecvDrugTotal4Factory> listHead){
		boolean result = false;
		Cursor cursor = null;
		try{
			if(db == null)
				throw new Exception("param db is invalid");
			if(listHead == null || listHead.isEmpty())
				throw new Exception("param listRecord is invalid");
			
			List<RecvDrugRecord4Factory> listInsert = new ArrayList<RecvDrugRecord4Factory>();
			List<RecvDrugRecord4Factory> listUpdate = new ArrayList<RecvDrugRecord4Factory>();
			List<RecvDrugRecord4FactoryItem> listInsertItem = new ArrayList<RecvDrugRecord4FactoryItem>();

			//从表名中查询是否有数据
			String SQL_SELECT = " select 1 from TableRecvDrug4Factory where userID4App = ? ";
			cursor = db.rawQuery(SQL_SELECT, new String[]{Integer.toString(userid4app)});
			if(cursor == null)
				throw new Exception("select max id fail");
			
			cursor.moveToFirst();
			// Read once before the loop. Records inserted during this call are not written until
			// after the loop, so they never change this flag.
			boolean empty = (cursor.getCount() ==0 ? true : false);
			
			//分离出insert和update的数据
			for(RecvDrugTotal4Factory rctDetail:listHead){
				if(rctDetail == null)
					continue;
				RecvDrugRecord4Factory record = rctDetail.getRecord();
				if(record == null)
					throw new Exception("recv food record is invalid");
				
				List<RecvDrugRecord4FactoryItem> listItem = rctDetail.getListItem();
				if(listItem == null || listItem.isEmpty())
					throw new Exception("recv food record item is invalid");
				
				record.setUserID4App(userid4app);
				
				for(RecvDrugRecord4FactoryItem item:listItem)
					item.setUserID4App(userid4app);
				
				//检查表中是否有此记录，有则update，无则insert
				boolean bInsert = false;
				// Stays -1 whenever the record is inserted; it is only read on the update path,
				// where it holds the recordID found for this server id.
				int recordid4app = -1;
				if(empty){
					bInsert = true;
				}else{
					SQL_SELECT = " select a.recordID from TableRecvDrug4Factory a where a.userID4App = ? and a.id = ?  ";
					// The cursor from the previous query, whether the emptiness check or an
					// earlier record's lookup, is closed before it is reused, so only one cursor
					// is open at a time; the finally block closes whichever one is left.
					if(cursor != null){
						cursor.close();
						cursor = null;
					}
					cursor = db.rawQuery(SQL_SELECT, new String[]{Integer.toString(userid4app),record.getId()});
					if(cursor == null)
						throw new Exception("select fail");
					
					cursor.moveToFirst();
					int count = cursor.getCount();
					if(count == 0)
						bInsert = true;
					else if(count == 1){
						bInsert = false;
						recordid4app = cursor.getInt(cursor.getColumnIndex("recordID"));
					}else
						throw new Exception("data error");
				}
				
				//插入
				if(bInsert){
					listInsert.add(record);
					listInsertItem.addAll(listItem);
				}else{
					//更新
					record.setRecordID(recordid4app);
					listUpdate.add(record);
					listInsertItem.addAll(listItem);
					// On update the stored item rows for this outbound id are deleted, so the
					// newly downloaded items replace them instead of being added next to them. The
					// delete runs before the batch inserts further down, so the old items are gone
					// by the time the new ones are written.
					String SQL_DELETE = " delete from TableRecvDrug4FactoryItem "
							 		   +" where userID4App = ? "
							 		   +" and outboundid = ?  ";
					db.execSQL(SQL_DELETE, new String[]{Integer.toString(userid4app),record.getId()});
				}
			}
			if(!listInsert.isEmpty()){
				// recordID is given as the excluded column, so the database assigns it on insert.
				MResult rtInsert = MSQLiteOpenHelper.InsertTableByObject(db, "TableRecvDrug4Factory", listInsert,
						new String[]{"recordID"});
				if(rtInsert == null || !rtInsert.getResult())
					throw new Exception("insert recv drug fail");
			}
			if(!listUpdate.isEmpty()){
				// Rows are matched on userID4App and the recordID taken from the local lookup, not
				// on the server id.
				MResult rtUpdate = MSQLiteOpenHelper.UpdateTableByObject(db, "TableRecvDrug4Factory", listUpdate,
						new String[]{"userID4App","recordID"},
						null);
				if(rtUpdate == null || !rtUpdate.getResult())
					throw new Exception("permission recv drug fail");
			}
			// Items of both new and updated records go through this one insert, after the headers.
			// Any failure along the way returns false, but the deletes and inserts already run are
			// not undone here, since no transaction is opened in this method.
			if(!listInsertItem.isEmpty()){
				MResult rtInsertItem = MSQLiteOpenHelper.InsertTableByObject(db, "TableRecvDrug4FactoryItem", listInsertItem,
						new String[]{"recordID"});
				if(rtInsertItem == null || !rtInsertItem.getResult())
					throw new Exception("insert record item fail");
			}
			result = true;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor != null)
				cursor.close();
		}
		return result;
	}

	@Override
	public MResult<List<DrugDealTotal>> H_DownloadDrugDeal(UserInfo userInfo,long lastsyncTime,String atype,String sessionid
			,String farmerid,String contractid){
		MResult<List<DrugDealTotal>> result = new MResult<List<DrugDealTotal>>();
		String errorCode = null;
		try{
			if(userInfo == null){
				errorCode = Integer.toString(5001);
				throw new Exception("param userInfo is invalid");
			}
			
			if(sessionid == null || sessionid.isEmpty()){
				errorCode = Integer.toString(5001);
				throw new Exception("param sessionID is invalid");
			}
			
			String JSON = J_BuildDownloadDrugDeal(userInfo,lastsyncTime,atype,farmerid,contractid);
			if(JSON == null || JSON.isEmpty()){
				errorCode = Integer.toString(5006);
				throw new Exception("build json fail");
			}
			
			String url = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true",MSystemSetting.getcStaticServerUrl() + "/feedingRemainingMaterielController/syncFeedingRemainingMateriel.do",sessionid);
			Map<String,String> mapHead = new HashMap<String,String>();
			mapHead.put("Content-Type", "application/json");
			
			MHttp mHttp = new MHttp(this.context);
			MResult<MHttp.MHttpResult> resultHttp = mHttp.DoPost(url, mapHead, JSON.getBytes());
			if(resultHttp == null){
				errorCode = Integer.toString(5005);
				throw new Exception("result is null ");
			}
			
			if(!resultHttp.getResult()){
				errorCode = resultHttp.getErrorCode();
				throw new Exception(resultHttp.getErrorDesc());
			}
			
			MHttp.MHttpResult mHttpResult = resultHttp.getData();
			if(mHttpResult == null){
				errorCode = Integer.toString(5003);
				throw new Exception("getdata is null");
			}
			
			int returncode = mHttpResult.getReturnCode();
			if(returncode != 200){
				errorCode = Integer.toString(5005);
				throw new Exception(String.format("http return code = %d", returncode));
			}
			
			byte[] btData = mHttpResult.getContext();
			if(btData == null){
				errorCode = Integer.toString(5003);
				throw new Exception("no return data");
			}
			
			String JSONReturn = new String(btData);
			if(JSONReturn == null || JSONReturn.isEmpty()){
				errorCode = Integer.toString(5003);
				throw new Exception("create string fail");
			}
			
			MResult<Object> rtSync = ParseJsonResponse(JSONReturn);
			if(rtSync == null){
				errorCode = Integer.toString(5003);
				throw new Exception("parse json fail");
			}
			
			if(!rtSync.getResult()){
				errorCode = rtSync.getErrorCode();
				throw new Exception(rtSync.getErrorDesc());
			}
			JSONArray jsonArray = (JSONArray)rtSync.getData();
			if(jsonArray != null){
				result.setData(J_ParseDownloadDrugDeal(jsonArray, userInfo.getUserID4App()));
			}
			result.setResult(true);
		}catch(Exception e){
			e.printStackTrace();
			result.setErrorCode(errorCode);
			result.setErrorDesc(e.getMessage());
		}
		return result;
	}
	
	@Override
	public String J_BuildDownloadDrugDeal(UserInfo userInfo,long lastsyncTime,String atype,String farmerid
			, String contractid){
		String result = null;
		try{
			if(userInfo == null)
				throw new Exception("param userInfo is invalid");
			
			JSONObject jsonData = new JSONObject();
			jsonData.put("userID", userInfo.getUserID());
			jsonData.put("departmentID", userInfo.getDepartmentID());
			jsonData.put("companyID", userInfo.getCompanyID());
			jsonData.put("imei", MSystemSetting.C_IMEI);
			jsonData.put("lastSyncTime",lastsyncTime);
			jsonData.put("atype",atype);
			jsonData.put("farmerid", farmerid);
			jsonData.put("contractid", contractid);
			result = jsonData.toString();
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	@Override
	public List<DrugDealTotal> J_ParseDownloadDrugDeal(JSONArray jsonArray,int userid4app){
		List<DrugDealTotal> listRecord = null;
		try{
			if(jsonArray == null)
				throw new Exception("param jsonArray is invalid");
			
			// Unlike the factory parse, an empty array gives an empty list, not null.
			listRecord = new ArrayList<DrugDealTotal>();
			int size = jsonArray.length();
			for(int i = 0; i < size; i++){
				JSONObject jsonData = jsonArray.optJSONObject(i);
				//字表
				JSONArray jsonArrayItem = jsonData.optJSONArray("itemsList");
				// As with the factory records, a deal without an itemsList is dropped. An empty
				// item list is kept here, unlike the factory parse.
				if(jsonArrayItem == null)
					continue;

				MResult rtObject = MTool.JsonObject2Object(jsonData, DrugDealRecord.class);
				if(rtObject == null || !rtObject.getResult())
					throw new Exception("json convert to list fail");
				DrugDealRecord record = (DrugDealRecord)rtObject.getData();
				
				MResult rtItem = MTool.JsonArray2ListObject(jsonArrayItem, DrugDealItem.class);
				if(rtItem == null || !rtItem.getResult())
					throw new Exception("json convert to list fail");
				List<DrugDealItem> listItem = (List<DrugDealItem>)rtItem.getData();
				
				DrugDealTotal recordTotal = new DrugDealTotal();
				recordTotal.setRecord(record);
				recordTotal.setListItem(listItem);
				
				// Always set, even with no photos, so callers get an empty list, not null.
				List<PictureInfo> listPhoto = new ArrayList<PictureInfo>();
				recordTotal.setListPhoto(listPhoto);
				// The photo field holds names separated by ";". Each name is kept as stored, and
				// the path is built with every "_" replaced by "//" before it is turned into a
				// URL. For example "a_b.jpg" becomes "a//b.jpg" before conversion. Empty parts
				// such as those from ";;" are skipped.
				String name = jsonData.optString("photo");
				if(name != null && !name.isEmpty()){
					String[] pictureArr = name.split(";");
					for(String path:pictureArr){
						if(path == null || path.isEmpty())
							continue;
						PictureInfo photo = new PictureInfo();
						photo.setUserID4App(userid4app);
						photo.setName(path);
						photo.setPath(PhotoUtil.photo2PhotoUrl(path.replace("_", "//")));
						listPhoto.add(photo);
					}
				}
				listRecord.add(recordTotal);
			}
		}catch(Exception e){
			e.printStackTrace();
			listRecord = null;
		}
		return listRecord;
	}
	

	@Override
	public String J_BuildUploadDrugDeal(UserInfo userInfo,List<DrugDealTotal> listHead,String atype){
		String JSON = null;
		try{
			if(userInfo == null)
				throw new Exception("param userInfo is invalid");
			if(listHead == null || listHead.isEmpty())
				throw new Exception("param listRecord is invalid");
			
			//表头
			JSONArray jsonArrayDetail = new JSONArray();
			// These fields are passed to Object2Json for every record header in the upload.
			String[] field = new String[]{"recordID","userID4App","syncStatus","contractID4App","listWeightID4App"};
			for(DrugDealTotal totalDetail:listHead){
				DrugDealRecord record = totalDetail.getRecord();
				//表体
				List<DrugDealItem> listDetail = totalDetail.getListItem();
				
				//图片
				List<PictureInfo> listPhoto = totalDetail.getListPhoto();
				// The photo names are joined back into the same ";" format the download splits on:
				// names "p1" and "p2" give "p1;p2". When the list is non-null but holds only
				// nulls, the photo field is set to null.
				if(listPhoto != null){
					String name = null;
					for(PictureInfo photo:listPhoto){
						if(photo == null)
							continue;
						if(name == null)
							name = photo.getName();
						else
							name = name + ";" + photo.getName();
					}
					record.setPhoto(name);
				}
				MResult<JSONObject> rtRecord = MTool.Object2Json(record, field);
				if(rtRecord == null || !rtRecord.getResult())
					throw new Exception("object convert to json fail");
				
				JSONObject jsonSender = rtRecord.getData();
				// A header that converts to null is left out of the upload without an error, and
				// so is one whose item list converts to null.
				if(jsonSender == null)
					continue;
				
				MResult rtJsonArray = MTool.List2Json(listDetail,null);
				if(rtJsonArray == null || !rtJsonArray.getResult())
					throw new Exception("object convert to json fail");
				JSONArray jsonArray = (JSONArray)rtJsonArray.getData();
				if(jsonArray == null)
					continue;
				jsonSender.put("itemsList", jsonArray);
				jsonArrayDetail.put(jsonSender);
			}
			//build user	
			JSONObject jsonSender = new JSONObject();
			jsonSender.put("userID", userInfo.getUserID());
			jsonSender.put("departmentID", userInfo.getDepartmentID());
			jsonSender.put("companyID", userInfo.getCompanyID());
			jsonSender.put("imei", MSystemSetting.C_IMEI);
			jsonSender.put("atype", atype);
			jsonSender.put("data",jsonArrayDetail);
			JSON = jsonSender.toString();
		}catch(Exception e){
			e.printStackTrace();
		}
		return JSON;
	}

}
