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
import com.valbelio.zhogmanager.entity.FeedDealRecord;
import com.valbelio.zhogmanager.entity.FeedDealTotal;
import com.valbelio.zhogmanager.entity.MaterielInfo;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.util.MHttp;
import com.valbelio.zhogmanager.util.PhotoUtil;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Base implementation of the feed-deal (remaining feed) and materiel data calls. The D_ methods
 * read or write the local SQLite database, the H_ methods talk to the server, and the J_ methods
 * build or parse the JSON they exchange. Each method catches its own exceptions and reports
 * failure through a null, false or failed MResult instead of throwing.
 */
public abstract class MDataBase implements IData {    

	/**
	 * Used to build MHttp for the H_ methods, so it must be set before any upload or download.
	 */
	protected Context context = null;

	/**
	 * Returns every non-deleted feed-deal record of this user and contract, newest createdAt
	 * first, each wrapped in its own FeedDealTotal. An empty query result is thrown as an error,
	 * so callers get null rather than an empty list when nothing matches.
	 */
	@Override
	public List<FeedDealTotal> D_GetFeedDealRecordByContract(SQLiteDatabase db,
			int userID4App, String contractID) {
    	
    	List<FeedDealTotal> listFeedDealTotal = null;
		
		try{
			
			if (db == null) throw new Exception("param db is invaild");
			
			listFeedDealTotal = new ArrayList<FeedDealTotal>();
			Map<Object,FeedDealTotal> mapFeedDealTotal = new HashMap<Object,FeedDealTotal>();
			
			StringBuilder strSQL = new StringBuilder();
			strSQL.append(" select b.* ");
			strSQL.append(" from ");
			strSQL.append(" TableFeedDealRecord b ");
			strSQL.append(" where ");
			strSQL.append(" b.userID4App = ? ");
			strSQL.append(" and b.delFlag = 0 ");
			strSQL.append(" and b.contractid = ? ");
			strSQL.append(" order by b.createdAt desc ");

			MResult mResultRecord = MSQLiteOpenHelper.SelectTable2Object(
					db, strSQL.toString(), 
					new String[]{ Integer.toString(userID4App), contractID }, 
					FeedDealRecord.class);
			if (mResultRecord == null || !mResultRecord.getResult()) throw new Exception("select record fail");
			
			List<FeedDealRecord> listFeedDealRecord = (List<FeedDealRecord>)mResultRecord.getData();
			// No rows counts as failure here: "nothing found" and "query failed" both reach the
			// caller as null.
			if (listFeedDealRecord == null || listFeedDealRecord.isEmpty()) throw new Exception("select record error");
			
			for (FeedDealRecord feedDealRecord : listFeedDealRecord) {
				// Null rows are skipped, so the result can be shorter than the query result.
				if (feedDealRecord == null) continue;
				
				FeedDealTotal feedDealTotal = new FeedDealTotal();
				feedDealTotal.setRecord(feedDealRecord);
				listFeedDealTotal.add(feedDealTotal);
				mapFeedDealTotal.put(feedDealRecord.getDealID4App(), feedDealTotal);
			}
			
		}catch(Exception e){
			e.printStackTrace();
			listFeedDealTotal = null;
		}
		
		return listFeedDealTotal;
	}
    
    /**
     * Same as D_GetFeedDealRecordByContract, but only records whose dstatus is 'C10' are returned.
     * The empty result is again reported as null.
     */
    @Override
    public List<FeedDealTotal> D_GetFeedDealRecordByContractAtUncheck(SQLiteDatabase db,
			int userID4App, String contractID) {
    	
    	List<FeedDealTotal> listFeedDealTotal = null;
		
		try{
			
			if (db == null) throw new Exception("param db is invaild");
			
			listFeedDealTotal = new ArrayList<FeedDealTotal>();
			Map<Object,FeedDealTotal> mapFeedDealTotal = new HashMap<Object,FeedDealTotal>();
			
			StringBuilder strSQL = new StringBuilder();
			strSQL.append(" select b.* ");
			strSQL.append(" from ");
			strSQL.append(" TableFeedDealRecord b ");
			strSQL.append(" where ");
			strSQL.append(" b.userID4App = ? ");
			strSQL.append(" and b.delFlag = 0 ");
			strSQL.append(" and b.dstatus = 'C10' ");
			strSQL.append(" and b.contractid = ? ");
			strSQL.append(" order by b.createdAt desc ");

			MResult mResultRecord = MSQLiteOpenHelper.SelectTable2Object(
					db, strSQL.toString(), 
					new String[]{ Integer.toString(userID4App), contractID }, 
					FeedDealRecord.class);
			if (mResultRecord == null || !mResultRecord.getResult()) throw new Exception("select record fail");
			
			List<FeedDealRecord> listFeedDealRecord = (List<FeedDealRecord>)mResultRecord.getData();
			if (listFeedDealRecord == null || listFeedDealRecord.isEmpty()) throw new Exception("select record error");
			
			for (FeedDealRecord feedDealRecord : listFeedDealRecord) {
				if (feedDealRecord == null) continue;
				
				FeedDealTotal feedDealTotal = new FeedDealTotal();
				feedDealTotal.setRecord(feedDealRecord);
				listFeedDealTotal.add(feedDealTotal);
				mapFeedDealTotal.put(feedDealRecord.getDealID4App(), feedDealTotal);
			}
			
		}catch(Exception e){
			e.printStackTrace();
			listFeedDealTotal = null;
		}
		
		return listFeedDealTotal;
	}



    
    /**
     * Posts the records to the upload endpoint and returns the checknumber from the first element
     * of the response "data" array. Error codes: 5001 for a bad argument, 5006 if the JSON cannot
     * be built, 5005 for a transport or HTTP status failure, 5003 for an unusable response body.
     * When the server sends an error, its own code is passed through instead.
     */
    @Override
	public MResult<String> H_UploadFeedDealRecord(UserInfo userInfo,
			List<FeedDealTotal> listFeedDealTotal, String sessionID,String atype) {
    	
    	MResult<String> mResult = new MResult<String>();
		String strErrorCode = null;
		
		try{
			
			if (userInfo == null) {
				strErrorCode = Integer.toString(5001); 
				throw new Exception("param userInfo is invalid");
			}
			
			if (listFeedDealTotal == null || listFeedDealTotal.isEmpty()) {
				strErrorCode = Integer.toString(5001); 
				throw new Exception("param listRecord is invalid");
			}
			
			if (sessionID == null || sessionID.isEmpty()) {
				strErrorCode = Integer.toString(5001); 
				throw new Exception("param sessionID is invalid");
			}
			
			// atype is not checked and goes into the request body as given, even when null.
			String postData = J_BuildUploadFeedDealRecord(userInfo,listFeedDealTotal,atype);
			
			if (postData == null || postData.isEmpty()) {
				
				strErrorCode = Integer.toString(5006);
				throw new Exception("build json fail");
			}
			
			Log.d("cc","余料处理 param="+postData);
			
			// The session travels as a ";JSESSIONID=" path parameter in front of the query string.
			// It is not sent as a cookie header.
			String strURL = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl() +"/feedingRemainingFeedsController/v2d0/uploadFeedingRemainingFeeds.do", sessionID);
			
			Map<String,String> mapHeader = new HashMap<String,String>(); 
			mapHeader.put("Content-Type", "application/json");
			byte[] bytePostData = postData.getBytes();
			
			MResult<MHttp.MHttpResult> mResultHttp = 
				new MHttp(context).DoPost(strURL,mapHeader,bytePostData);
			if (mResultHttp == null) {
				strErrorCode = Integer.toString(5005);
				throw new Exception("result is null ");
			}
			
			if(!mResultHttp.getResult()){
				strErrorCode = mResultHttp.getErrorCode();
				throw new Exception(mResultHttp.getErrorDesc());
			}
			
			MHttp.MHttpResult mHttpResult = mResultHttp.getData();
			if (mHttpResult == null) {
				strErrorCode = Integer.toString(5005); 
				throw new Exception("getdata is null");
			}
			
			int returnCode = mHttpResult.getReturnCode();
			
			if(returnCode != HttpURLConnection.HTTP_OK){
				strErrorCode = Integer.toString(5005);
				throw new Exception(String.format("http return code = %d", returnCode));
			}
			
			byte[] byteContext = mHttpResult.getContext();
			if (byteContext == null) {
				strErrorCode = Integer.toString(5003); 
				throw new Exception("no return data");
			}
			
			String strJson = new String(byteContext);
			if (strJson.isEmpty()) {
				strErrorCode = Integer.toString(5003); 
				throw new Exception("create string fail");
			}
			
			// ParseJsonResponse decides whether the server reported success. Only after it
			// succeeds is the raw text parsed again to read "data".
			MResult<Object> mResultParseJson = ParseJsonResponse(strJson);
			if (mResultParseJson == null) {
				strErrorCode = Integer.toString(5003); 
				throw new Exception("parse json fail");
			}
			
			if (!mResultParseJson.getResult()) {
				strErrorCode = mResultParseJson.getErrorCode(); 
				throw new Exception(mResultParseJson.getErrorDesc());
			}
			
			JSONObject jsonObject = new JSONObject(strJson);
			
			JSONArray dataArray = jsonObject.optJSONArray("data");
			
			// A missing "data" array still counts as success; the returned MResult then carries no
			// checknumber.
			if(dataArray!=null){
			
				JSONObject object =(JSONObject) dataArray.get(0);
				
				String checknumber = object.optString("checknumber");
				mResult.setData(checknumber);
			}
			
			mResult.setResult(true);
			
		}catch(Exception e){
			e.printStackTrace();
		
			mResult.setErrorCode(strErrorCode);
			mResult.setErrorDesc(e.getMessage());
		}
		
		return mResult;
	}

	/**
	 * Builds the upload body: {userID, departmentID, companyID, imei, atype, data:[...]}. Each
	 * element of data holds only the properties listed in outputProperty, plus "photo". Null
	 * totals and null records are skipped. A record that fails to convert aborts the whole build
	 * and returns null.
	 */
	@Override
	public String J_BuildUploadFeedDealRecord(UserInfo userInfo,
			List<FeedDealTotal> listFeedDealTotal,String atype) {
		

	    String jsonString = null;
	    
		try{
			
			if (userInfo == null) throw new Exception("param userInfo is invalid");
			if (listFeedDealTotal == null || listFeedDealTotal.isEmpty()) throw new Exception("param listRecord is invalid");
			
			JSONArray jsonArrayRecord = new JSONArray();
			String[] outputProperty = {
					"recordID",
					"userID4App",
					"recvID4App",
					"factoryID4App",
					"contractID4App",
					"syncStatus",
					"createdBy",
					"updateBy",
					"deleteBy"
			};
	    	
			for (FeedDealTotal feedDealTotal : listFeedDealTotal) {
				if (feedDealTotal == null) continue;
				
				FeedDealRecord feedDealRecord = feedDealTotal.getRecord();
				if (feedDealRecord == null) continue;
				
				MResult<JSONObject> mResultJson = 
					MTool.Object2Json(feedDealRecord, outputProperty);
				if (mResultJson == null || !mResultJson.getResult()) throw new Exception("object convert to json fail");
				
				JSONObject jsonObjectRecord = mResultJson.getData();
				if (jsonObjectRecord == null) continue;
				
				// "photo" is added by hand because it is not in outputProperty.
				jsonObjectRecord.put("photo", feedDealRecord.getPhoto());
				
				jsonArrayRecord.put(jsonObjectRecord);
			}
			
	    	JSONObject jsonObjectGlobal = new JSONObject();
	    	jsonObjectGlobal.put("userID", userInfo.getUserID());
	    	jsonObjectGlobal.put("departmentID", userInfo.getDepartmentID());
	    	jsonObjectGlobal.put("companyID", userInfo.getCompanyID());
	    	jsonObjectGlobal.put("imei", MSystemSetting.C_IMEI);
	    	jsonObjectGlobal.put("atype", atype);
	    	jsonObjectGlobal.put("data", jsonArrayRecord);
	    	
	    	jsonString = jsonObjectGlobal.toString();
	    	
		}catch(Exception e){
			e.printStackTrace();
		
			jsonString = null;
		}
    	
		return jsonString;
	}
	
	/**
	 * Downloads feed-deal records changed since lastSyncTime for the given farmer and contract,
	 * and turns them into FeedDealTotal objects with their photo lists filled in. Error codes are
	 * as in H_UploadFeedDealRecord, except that a null HTTP payload gives 5003 here.
	 */
	@Override
	public MResult<List<FeedDealTotal>> H_DownloadFeedDealRecord(UserInfo userInfo,
			long lastSyncTime,String atype, String sessionID,String farmerID,String contractID) {
		
		MResult<List<FeedDealTotal>> mResult = new MResult<List<FeedDealTotal>>();
		String strErrorCode = null;
		
		try{
			
			if (userInfo == null) {
				strErrorCode = Integer.toString(5001); 
				throw new Exception("param userInfo is invalid");
			}
			
			if (sessionID == null || sessionID.isEmpty()) {
				strErrorCode = Integer.toString(5001); 
				throw new Exception("param sessionID is invalid");
			}
			
			String postData = J_BuildDownloadFeedDealRecord(userInfo,lastSyncTime,atype,farmerID,contractID);
			if (postData == null || postData.isEmpty()) {
				
				strErrorCode = Integer.toString(5006);
				throw new Exception("build json fail");
			}
			
			String strURL = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl()+"/feedingRemainingFeedsController/syncFeedingRemainingFeeds.do", sessionID);
			
			Map<String,String> mapHeader = new HashMap<String,String>(); 
			mapHeader.put("Content-Type", "application/json");
			byte[] bytePostData = postData.getBytes();
			
			MResult<MHttp.MHttpResult> mResultHttp = 
				new MHttp(context).DoPost(strURL,mapHeader,bytePostData);
			if (mResultHttp == null) {
				strErrorCode = Integer.toString(5005);
				throw new Exception("result is null ");
			}
			
			if(!mResultHttp.getResult()){
				strErrorCode = mResultHttp.getErrorCode();
				throw new Exception(mResultHttp.getErrorDesc());
			}
			
			MHttp.MHttpResult mHttpResult = mResultHttp.getData();
			if (mHttpResult == null) {
				strErrorCode = Integer.toString(5003); 
				throw new Exception("getdata is null");
			}
			
			int returnCode = mHttpResult.getReturnCode();
			
			if(returnCode != HttpURLConnection.HTTP_OK){
				strErrorCode = Integer.toString(5005);
				throw new Exception(String.format("http return code = %d", returnCode));
			}
			
			byte[] byteContext = mHttpResult.getContext();
			if (byteContext == null) {
				strErrorCode = Integer.toString(5003); 
				throw new Exception("no return data");
			}
			
			String strJson = new String(byteContext);
			
			if (strJson.isEmpty()) {
				strErrorCode = Integer.toString(5003); 
				throw new Exception("create string fail");
			}
			
			MResult<Object> mResultParseJson = ParseJsonResponse(strJson);
			if (mResultParseJson == null) {
				strErrorCode = Integer.toString(5003); 
				throw new Exception("parse json fail");
			}
			
			if (!mResultParseJson.getResult()) {
				strErrorCode = mResultParseJson.getErrorCode(); 
				throw new Exception(mResultParseJson.getErrorDesc());
			}
			
			// A response without a data array leaves getData() null while the result is still
			// true. Callers must allow for a null list on success.
			JSONArray jSONArray = (JSONArray) mResultParseJson.getData();
			if (jSONArray != null) {
				List<FeedDealTotal> listFeedDealRecord = 
					J_ParseDownloadFeedDealRecord(jSONArray, userInfo.getUserID4App());
				mResult.setData(listFeedDealRecord);
			}
			
			mResult.setResult(true);
			
		}catch(Exception e){
			e.printStackTrace();
		
			mResult.setErrorCode(strErrorCode);
			mResult.setErrorDesc(e.getMessage());
		}
		
		return mResult;
	}
	
	/**
	 * Builds the download body with userID, departmentID, companyID, imei, lastSyncTime, atype,
	 * farmerid and contractid. Only a null userInfo makes it return null.
	 */
	@Override
	public String J_BuildDownloadFeedDealRecord(UserInfo userInfo,
			long lastSyncTime,String atype,String farmerID,String contractID) {
		
		String jsonString = null;
	    
		try{
			
			if (userInfo == null) throw new Exception("param userInfo is invalid");
			
	    	JSONObject jsonObjectGlobal = new JSONObject();
	    	jsonObjectGlobal.put("userID", userInfo.getUserID());
	    	jsonObjectGlobal.put("departmentID", userInfo.getDepartmentID());
	    	jsonObjectGlobal.put("companyID", userInfo.getCompanyID());
	    	jsonObjectGlobal.put("imei", MSystemSetting.C_IMEI);
	    	jsonObjectGlobal.put("lastSyncTime", lastSyncTime);
	    	jsonObjectGlobal.put("atype", atype);
	    	jsonObjectGlobal.put("farmerid", farmerID);
	    	jsonObjectGlobal.put("contractid", contractID);
	    	
	    	jsonString = jsonObjectGlobal.toString();
	    	
		}catch(Exception e){
			e.printStackTrace();
		
			jsonString = null;
		}
    	
		return jsonString;
	}
	
	/**
	 * Converts each array element to a FeedDealRecord and builds its photo list. An empty array,
	 * or any element that fails to convert, makes the whole result null, so a partial list is
	 * never returned. Every returned FeedDealTotal has a non-null photo list, which may be empty.
	 */
	@Override
	public List<FeedDealTotal> J_ParseDownloadFeedDealRecord(JSONArray jSONArray,
			int userID4App) {
		
		List<FeedDealTotal> listFeedDealRecord = null;
		
		try{
			
			if (jSONArray == null) throw new Exception("param is invalid");
			
			int length = jSONArray.length();
			
            if(length <= 0) throw new Exception("param is empty");
            
            listFeedDealRecord = new ArrayList<FeedDealTotal>();
            for (int index = 0; index < length; index++) {
            	
            	JSONObject jSONObjectRecord = jSONArray.optJSONObject(index);
            	MResult mResultFeedDealRecord = 
            		MTool.JsonObject2Object(jSONObjectRecord, FeedDealRecord.class);
            	if (mResultFeedDealRecord == null || !mResultFeedDealRecord.getResult()) throw new Exception("json convert to object fail");
            	
            	FeedDealRecord feedDealRecord = (FeedDealRecord) mResultFeedDealRecord.getData();
            	
            	FeedDealTotal feedDealTotal = new FeedDealTotal();
            	feedDealTotal.setRecord(feedDealRecord);
            	
            	
            	List<PictureInfo> listPhoto = new ArrayList<PictureInfo>();
            	feedDealTotal.setListPhoto(listPhoto);
            	
            	String photo = jSONObjectRecord.optString("photo");
            	
            	// "photo" holds names separated by ';'. Empty pieces are skipped. For example,
            	// "a_b.jpg;;c.jpg" gives two PictureInfo entries.
            	if(photo!=null && !photo.isEmpty()){
            		
            		String pathArr[] = photo.split(";");
            		
            		for (String name : pathArr) {
            			
            			if(name==null || name.isEmpty()){continue;}
            			
            			PictureInfo pictureInfo = new PictureInfo();
            			pictureInfo.setUserID4App(userID4App);
            			pictureInfo.setName(name);
            			// Each '_' in the name becomes "//" before the URL is built, but the
            			// stored name keeps its '_'. For example, name "a_b.jpg" is turned into
            			// "a//b.jpg" before it goes to photo2PhotoUrl.
            			String path = PhotoUtil.photo2PhotoUrl(name.replace("_", "//"));
            			pictureInfo.setPath(path);
            			
            			listPhoto.add(pictureInfo);
						
					}
            	}
            	
            	listFeedDealRecord.add(feedDealTotal);
            }
			
		}catch(Exception e){
			e.printStackTrace();
		
			listFeedDealRecord = null;
		}
		
		return listFeedDealRecord;
	}
	
	/**
	 * Inserts or updates server materiel rows for one user. A row is matched on (userID4App, id,
	 * suplierid, producerid). All lookups finish before anything is written, so a lookup failure
	 * or a duplicate match aborts the save with nothing written. Returns true only when every
	 * insert and update succeeded.
	 */
	@Override
	public boolean D_SaveMaterielInfo4Web(SQLiteDatabase db, int userID4App,
			List<MaterielInfo> listMateriel) {
		
		Cursor cursor = null;
		boolean bResult = false;
		
		try{
			
			if (db == null) throw new Exception("param db is invalid");
     		if (listMateriel == null || listMateriel.isEmpty())throw new Exception("param listRecord is invalid");
	    		
     		bResult = false;
     		
			List<MaterielInfo> listInsert = new ArrayList<MaterielInfo>();
			List<MaterielInfo> listUpdate = new ArrayList<MaterielInfo>();

			cursor = db.rawQuery(" select 1 from TableMaterielInfo  where userID4App = ? ", 
					new String[]{ Integer.toString(userID4App)});
			if (cursor == null) throw new Exception("select max id fail");
			// When the user has no rows at all, the per-item lookup below is skipped and every
			// item is inserted.
			cursor.moveToFirst();

			// when the user has no stored rows every item is inserted, otherwise each item is looked up
			boolean bTableEmpty = (cursor.getCount() == 0);
			
			for (MaterielInfo materielInfo : listMateriel) {
				if (materielInfo == null) continue;

				int recordID = 0;
				boolean bIsInsert = true;

				// The user ID is written into the caller's objects, so the passed list is changed.
				materielInfo.setUserID4App(userID4App);

				if (!bTableEmpty){

					// The same cursor variable is reused for each lookup, so the previous cursor
					// is closed first. The finally block closes the last one.
					if (cursor != null) {
						cursor.close();
						cursor = null;
					}

					cursor = db.rawQuery(
							" select recordID from TableMaterielInfo a where a.userID4App = ? and a.id = ?  and a.suplierid = ?" +
							" and a.producerid = ? ",
							new String[]{
									Integer.toString(userID4App),
									materielInfo.getId(),
									materielInfo.getSuplierid(),
									materielInfo.getProducerid()
							});
					if (cursor == null) throw new Exception("select fail");
					cursor.moveToFirst();

					switch(cursor.getCount()){
					case 0:
						bIsInsert = true;
						break;
					case 1:
						bIsInsert = false;
						recordID = cursor.getInt(cursor.getColumnIndex("recordID"));
						break;
					default:
						// More than one stored row with the same key counts as corrupt data and
						// fails the whole save.
						throw new Exception("data error");
					}
				}

				if (bIsInsert){
					// insert
					listInsert.add(materielInfo);
				}
				else{
					// update
					materielInfo.setRecordID(recordID);
					listUpdate.add(materielInfo);
				}
			}

			// All inserts are written before any updates.
			if (!listInsert.isEmpty()){
				MResult mResultInsert = MSQLiteOpenHelper.InsertTableByObject(
						db, "TableMaterielInfo",
						listInsert,
						new String[]{"recordID"} );
				if (mResultInsert == null || !mResultInsert.getResult()) throw new Exception("insert materiel fail");
			}

			if (!listUpdate.isEmpty()){
				MResult mResultUpdate = MSQLiteOpenHelper.UpdateTableByObject(
						db, "TableMaterielInfo",
						listUpdate,
						new String[]{"recordID"}, null );
				if (mResultUpdate == null || !mResultUpdate.getResult()) throw new Exception("permission materiel fail");
			}
     		
			bResult = true;
     		
		}catch (Exception e){
			e.printStackTrace();
     		
			bResult = false;
		}
		
		finally{
			
			if (cursor != null) cursor.close();
		}
		
		return bResult;
	}
	
	/**
	 * Lists active materiel (dstatus 200, delFlag 0) of the user ordered by recordID. A null or
	 * empty category means no category filter. Otherwise categoryid must equal it exactly.
	 */
	@Override
	public List<MaterielInfo> D_GetMaterielInfoList(SQLiteDatabase db, int userID4App, String category) {
		
		List<MaterielInfo> listMaterielInfo = null;
		
		try{
			
			if (db == null) throw new Exception("param is invalid");
			
			StringBuilder strSQL = new StringBuilder();
			String[] params;
			
			if(category == null || category.isEmpty()){
			
				strSQL.append(" select * ");
				strSQL.append(" from ");
				strSQL.append(" TableMaterielInfo a ");
				strSQL.append(" where ");
				strSQL.append(" a.userID4App = ? ");
				strSQL.append(" and a.dstatus = 200 ");
				strSQL.append(" and a.delFlag = 0 ");
				strSQL.append(" order by recordID ");
				
				params = new String[]{ Integer.toString(userID4App) };
			}else{
				
				strSQL.append(" select * ");
				strSQL.append(" from ");
				strSQL.append(" TableMaterielInfo a ");
				strSQL.append(" where ");
				strSQL.append(" a.userID4App = ? ");
				strSQL.append(" and a.categoryid = ? ");
				strSQL.append(" and a.dstatus = 200 ");
				strSQL.append(" and a.delFlag = 0 ");
				strSQL.append(" order by recordID ");
				
				params = new String[]{ Integer.toString(userID4App),category };
			}
			

			MResult mResultTableVehicleRecord = MSQLiteOpenHelper.SelectTable2Object(
					db, strSQL.toString(), params, MaterielInfo.class );
			if (mResultTableVehicleRecord == null || !mResultTableVehicleRecord.getResult()) throw new Exception("select fail");

			listMaterielInfo = (List<MaterielInfo>)mResultTableVehicleRecord.getData();
			
		}catch(Exception e){
			e.printStackTrace();
			
			listMaterielInfo = null;
		}
		
		return listMaterielInfo;
	}
	
	/**
	 * Lists active materiel of one supplier whose categoryid contains any of the given categories.
	 * Each item must also have at least one price-history row for the same supplier, producer and
	 * feed id. Results are grouped by id and ordered by the smallest birthage of the standard feed
	 * for the item's subCategoryid, from a left join, so unmatched items have a null birthage.
	 */
	@Override
	public List<MaterielInfo> D_GetMaterielInfoBySuplier(SQLiteDatabase db,
			int userID4App, String[] categorys, String suplierid) {

		List<MaterielInfo> listMaterielInfo = null;
		
		try{
			
			if (db == null) throw new Exception("param is invalid");
			if (categorys == null) throw new Exception("param is invalid");
			if (suplierid == null || suplierid.isEmpty()) throw new Exception("param is invalid");
			
			StringBuilder strSQL = new StringBuilder();
		
			// The bind values must follow the order of the '?' marks: user for the subquery, user
			// for a, one pattern per category, supplier, then user for the price history. For
			// example, categories {"A","B"} give [uid, uid, "%A%", "%B%", sup, uid].
			List<String> listStrings = new ArrayList<String>();
			listStrings.add(Integer.toString(userID4App));
			listStrings.add(Integer.toString(userID4App));
		
			int length = categorys.length;
		
			strSQL.append(" select a.* ").append("\n");
			strSQL.append(" from ").append("\n");
			strSQL.append(" TableMaterielInfo a ").append("\n");
			strSQL.append(" left join ").append("\n");
			strSQL.append(" (select feedtypeid, min(birthage) as birthage ").append("\n");
			strSQL.append(" from ").append("\n");
			strSQL.append("  TableYStandardFeed where userID4App = ? group by feedtypeid  ").append("\n");
			strSQL.append(" )z ").append("\n");
			strSQL.append(" on z.feedtypeid =  a.subCategoryid  ").append("\n");
			strSQL.append(" where ").append("\n");
			strSQL.append(" a.userID4App = ? ").append("\n");
			strSQL.append(" and ( ").append("\n");
		
			boolean isFirst = true;
		
			for(int i = 0; i < length; i++){
				
				String category = categorys[i];

				Log.d("cc","查询物料 type="+category);
				
				if(isFirst){
					isFirst = false;
					strSQL.append(" a.categoryid like ? ").append("\n");
				}else{
					strSQL.append(" or a.categoryid like ? ").append("\n");
				}
				
				// The category is wrapped in '%' for a contains-match, so "A" also matches "BA1".
				listStrings.add("%"+category+"%");
			}
			
			strSQL.append(" ) ").append("\n");
			strSQL.append(" and a.dstatus = 200 ").append("\n");
			strSQL.append(" and a.delFlag = 0 ").append("\n");
			strSQL.append(" and a.suplierid = ? ").append("\n");
			strSQL.append(" and exists (").append("\n");
			strSQL.append(" select 1 from TableMaterielPriceHistory b ").append("\n");
			strSQL.append(" where ").append("\n");
			strSQL.append(" b.userID4App = ? ").append("\n");
			strSQL.append(" and b.suplierid = a.suplierid ").append("\n");
			strSQL.append(" and b.producerid = a.producerid ").append("\n");
			strSQL.append(" and b.feedid = a.id)").append("\n");
			strSQL.append(" group by a.id ");
			strSQL.append(" order by z.birthage ");
			strSQL.append(" ");
			
			String sqlString = strSQL.toString();
			Log.d("cc","查询物料 strSQL="+sqlString);
			
			listStrings.add(suplierid);
			listStrings.add(Integer.toString(userID4App));
			
			// The list always has at least four entries, so toArray returns a new, correctly sized
			// array.
			String[] params = listStrings.toArray(new String[1]);
			
			Log.d("cc","查询物料 userID4App="+userID4App);
			Log.d("cc","查询物料 suplier="+suplierid);
			
			MResult mResultTableVehicleRecord = MSQLiteOpenHelper.SelectTable2Object(
					db, strSQL.toString(), params, MaterielInfo.class );
			if (mResultTableVehicleRecord == null || !mResultTableVehicleRecord.getResult()) throw new Exception("select fail");

			listMaterielInfo = (List<MaterielInfo>)mResultTableVehicleRecord.getData();
			
		}catch(Exception e){
			e.printStackTrace();
			
			listMaterielInfo = null;
		}
		
		return listMaterielInfo;
	}
	
	/**
	 * Same as the other D_GetMaterielInfoBySuplier, but items must also match typePackaging
	 * exactly, and there is no group by, so every matching row is returned.
	 */
	@Override
	public List<MaterielInfo> D_GetMaterielInfoBySuplier(SQLiteDatabase db,
			int userID4App,String typePackaging, String[] categorys, String suplierid) {

		List<MaterielInfo> listMaterielInfo = null;
		
		try{
			
			if (db == null) throw new Exception("param is invalid");
			if (categorys == null) throw new Exception("param is invalid");
			if (suplierid == null || suplierid.isEmpty()) throw new Exception("param is invalid");
			
			StringBuilder strSQL = new StringBuilder();
		
			// Bind order: user, user, one pattern per category, supplier, typePackaging, then user
			// for the price history. For example, {"A"} gives [uid, uid, "%A%", sup, pack, uid].
			List<String> listStrings = new ArrayList<String>();
			listStrings.add(Integer.toString(userID4App));
			listStrings.add(Integer.toString(userID4App));
		
			int length = categorys.length;
		
			strSQL.append(" select a.* ").append("\n");
			strSQL.append(" from ").append("\n");
			strSQL.append(" TableMaterielInfo a ").append("\n");
			strSQL.append(" left join ").append("\n");
			strSQL.append(" (select feedtypeid, min(birthage) as birthage ").append("\n");
			strSQL.append(" from ").append("\n");
			strSQL.append("  TableYStandardFeed where userID4App = ? group by feedtypeid  ").append("\n");
			strSQL.append(" )z ").append("\n");
			strSQL.append(" on z.feedtypeid =  a.subCategoryid  ").append("\n");
			strSQL.append(" where ").append("\n");
			strSQL.append(" a.userID4App = ? ").append("\n");
			strSQL.append(" and ( ").append("\n");
		
			boolean isFirst = true;
		
			for(int i = 0; i < length; i++){
				
				String category = categorys[i];

				if(isFirst){
					isFirst = false;
					strSQL.append(" a.categoryid like ? ").append("\n");
				}else{
					strSQL.append(" or a.categoryid like ? ").append("\n");
				}
				
				listStrings.add("%"+category+"%");
			}
			
			strSQL.append(" ) ").append("\n");
			strSQL.append(" and a.dstatus = 200 ").append("\n");
			strSQL.append(" and a.delFlag = 0 ").append("\n");
			strSQL.append(" and a.suplierid = ? ").append("\n");
			strSQL.append(" and a.typePackaging = ? ").append("\n");
			
			strSQL.append(" and exists (").append("\n");
			strSQL.append(" select 1 from TableMaterielPriceHistory b ").append("\n");
			strSQL.append(" where ").append("\n");
			strSQL.append(" b.userID4App = ? ").append("\n");
			strSQL.append(" and b.suplierid = a.suplierid ").append("\n");
			strSQL.append(" and b.producerid = a.producerid ").append("\n");
			strSQL.append(" and b.feedid = a.id)").append("\n");

			strSQL.append(" order by z.birthage ");
			strSQL.append(" ");
			
			listStrings.add(suplierid);
			// typePackaging comes after suplierid because its '?' follows the supplier condition
			// in the SQL.
			listStrings.add(typePackaging);
			listStrings.add(Integer.toString(userID4App));
			
			String[] params = listStrings.toArray(new String[1]);

			MResult mResultTableVehicleRecord = MSQLiteOpenHelper.SelectTable2Object(
					db, strSQL.toString(), params, MaterielInfo.class );
			if (mResultTableVehicleRecord == null || !mResultTableVehicleRecord.getResult()) throw new Exception("select fail");

			listMaterielInfo = (List<MaterielInfo>)mResultTableVehicleRecord.getData();
			
		}catch(Exception e){
			e.printStackTrace();
			
			listMaterielInfo = null;
		}
		
		return listMaterielInfo;
	}
	
	


}
