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
import com.valbelio.zhogmanager.entity.BaseData;
import com.valbelio.zhogmanager.entity.BaseData2;
import com.valbelio.zhogmanager.entity.ContractState;
import com.valbelio.zhogmanager.entity.SystemCode_1;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.util.MHttp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class MDataBase implements IData {
	/**
	 * 内容上下文
	 */
	protected Context context = null;
	
	@Override
	public boolean D_SaveBaseData(SQLiteDatabase db, BaseData baseData) {
		Cursor c = null;
		int tableIsEmpty = 0;
		boolean ret = false;
		
		try{
			// 参数判空
			if(db == null) throw new Exception("param db is invalid");
			if(baseData == null) throw new Exception("param baseData is invalid");
			
			c = db.rawQuery(" select * from TableBaseData "
							+ "where userID4App = ? and dataType = ? ", new String[]{
					Integer.toString(baseData.getUserID4App()),
					Integer.toString(baseData.getDataType())
			});
			if(c == null) throw new Exception("select fail");
			c.moveToFirst();
			// At most one row may exist per userID4App and dataType. With 0 rows the record is
			// inserted, with 1 it is updated in place, and 2 or more are treated as corrupt data
			// and nothing is written.
			switch(c.getCount()){
			case 0:
				tableIsEmpty = 1;
				break;
			case 1:
				tableIsEmpty = -1;
				break;
			default:
				throw new Exception("data error");
			}
			if(tableIsEmpty <= 0){
				// Matches on userID4App and dataType and leaves recordID out of the written
				// columns, so the existing row keeps its own key.
				MResult<Integer> mr = MSQLiteOpenHelper.UpdateTableByObject(db, 
						"TableBaseData",
						baseData,
						new String[]{"userID4App" , "dataType"},
						new String[]{"recordID"});
				if(mr == null || mr.getResult() == false)
					throw new Exception("permission fail");
			}else{
				// recordID is excluded so that the stored row gets its key from the table rather
				// than from the object.
				MResult<Integer> mr = MSQLiteOpenHelper.InsertTableByObject(db, "TableBaseData", baseData, new String[]{"recordID"});
				if(mr == null || mr.getResult() == false)
					throw new Exception("insert fail");
			}
			ret = true;
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(c != null){
				c.close();
				c = null;
			}
		}
		
		return ret;
	}

	@Override
	public BaseData2 D_GetBaseData(SQLiteDatabase db, int userID4App, String dataType) {
		BaseData2 ret = null;
		
		Log.d("cc", "D_GetBaseData()   userID4App="+userID4App);
		Log.d("cc", "D_GetBaseData() dataType="+dataType);
		
		try{
			// 参数判空
			if(db == null) throw new Exception("param db is invalid");
			
			MResult<List<BaseData2>> mrData = MSQLiteOpenHelper.SelectTable2Object(db,
					" select * from TableBaseData "
							+ "where userID4App = ? and dataType = ? ", new String[]{
							Integer.toString(userID4App),
							dataType
					}, BaseData2.class);
			if(mrData == null || mrData.getResult() == false)
				throw new Exception("select fail");
			List<BaseData2> listData = mrData.getData();
			// Returns null both when nothing matches and when the query fails; callers cannot tell
			// the two apart. Only the first row is returned if several match.
			if(listData == null || listData.isEmpty()) return null;
			ret = listData.get(0);
		}catch(Exception e){
			e.printStackTrace();
		}

		return ret;
	}
	@Override
	public boolean D_SaveSystemCode4Web_1(SQLiteDatabase db, int userID4App, List<SystemCode_1> listCode) {
		Cursor c = null;
		int tableIsEmpty = 0;
		ArrayList<SystemCode_1> listInsters = null;
		ArrayList<SystemCode_1> listUpdates = null;
		
		boolean ret = false;
		
		try {
			// 参数判空
			if(db == null) throw new Exception("param db is invalid");
			// An empty list is rejected rather than treated as clearing the user's codes, so the
			// method returns false and leaves the table as it was.
			if(listCode == null || listCode.isEmpty()) throw new Exception("param listCode is invalid");
			
			listInsters = new ArrayList<SystemCode_1>();
			listUpdates = new ArrayList<SystemCode_1>();
			
			// 判断数据表中是否存在数据
			c = db.rawQuery(" select 1 from TableSystemCode_1 where userID4App = ? ", new String[]{
					Integer.toString(userID4App)
			});
			if(c == null) throw new Exception("select max id fail");
			c.moveToFirst();
			// tableIsEmpty stays 0 when at least one row exists for this user. It becomes 1 when
			// there are none, and then the per-code lookup is skipped and every code is inserted.
			if(c.getCount() == 0) tableIsEmpty = 1;
			
			// 遍历限制数据集并与数据库相关表进行比较
			for(SystemCode_1 code : listCode){
				int recordID = -1;
				boolean isInsert = true;
				
				if(code == null) continue;
				// Only checked when rows for this user already existed. The first code deletes all
				// of this user's rows, so each later lookup runs against the rows written so far
				// in this call. Since inserts are batched until after the loop, every lookup finds
				// 0 rows and every code ends up in the insert list.
				if(tableIsEmpty == 0){
					db.execSQL("delete from TableSystemCode_1 "
							+ " where userID4App = ? ", new String[]{
							Integer.toString(userID4App)
					});
					if(c != null){
						c.close();
						c = null;
					}
					c = db.rawQuery(" select * from TableSystemCode_1 "
							+ " where userID4App = ? and id = ? and dicttype = ? ", new String[]{
							Integer.toString(userID4App),
							code.getId(),
							code.getDicttype()
					});
					if(c == null) throw new Exception("select fail");
					c.moveToFirst();
					switch (c.getCount()) {
					case 0:
						isInsert = true;
						break;
					case 1:
						isInsert = false;
						// recordID is copied onto the code so the batch update after the loop can
						// find this row by userID4App and recordID.
						recordID = c.getInt(c.getColumnIndex("recordID"));
						break;
					default:
						throw new Exception("data error");
					}
				}
				// The owner id is written onto each incoming object. Callers see their list
				// entries changed whether or not the save succeeds.
				code.setUserID4App(userID4App);
				if(isInsert) 
					listInsters.add(code);
				else {
					code.setRecordID(recordID);
					listUpdates.add(code);
				}
			}
			// 数据入库操作
			if(!listInsters.isEmpty()){
				MResult<Integer> mr = MSQLiteOpenHelper.InsertTableByObject(db,
						"TableSystemCode_1",
						listInsters, new String[]{"recordID"});
				if(mr == null || mr.getResult() == false)
					throw new Exception("insert intention fail");
			}
			if(!listUpdates.isEmpty()){
				MResult<Integer> mr = MSQLiteOpenHelper.UpdateTableByObject(db,
						"TableSystemCode_1",
						listUpdates, new String[]{"userID4App" , "recordID"}, null);
				if(mr == null || mr.getResult() == false)
					throw new Exception("permission contract fail");
			}
			ret = true;
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(c != null){
				c.close();
				c = null;
			}
		}
		
		return ret;
	}
	@Override
	public List<SystemCode_1> D_GetSystemCodeList_1(SQLiteDatabase db, int userID4App, String dictType) {
		List<SystemCode_1> ret = null;
		
		try{
			// 参数判空
			if(db == null) throw new Exception("param db is invalid");
			
			MResult<List<SystemCode_1>> mrSystemCode_1 = MSQLiteOpenHelper.SelectTable2Object(db, 
					" select *  from TableSystemCode_1 "
					+ "where userID4App = ? and delFlag = 0"
					+ " and dicttype = ?  order by sort ", new String[]{
					Integer.toString(userID4App),
					dictType
			}, SystemCode_1.class);
			if(mrSystemCode_1 == null || mrSystemCode_1.getResult() == false)
				throw new Exception("select fail");
			ret = mrSystemCode_1.getData();
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return ret;
	}
	
	
	@Override
	public MResult<List<SystemCode_1>> H_DownloadSystemCode_1(UserInfo userInfo, long lastSyncTime, String atype, String sessionID) {
		MResult<List<SystemCode_1>> mr = new MResult<List<SystemCode_1>>();
		String errCode = null;

		try{
			// 参数判空
			if(userInfo == null) {
				errCode = Integer.toString(5001);
				throw new Exception("param userInfo is invalid");
			}
			if(sessionID == null || sessionID.isEmpty()) {
				errCode = Integer.toString(5001);
				throw new Exception("param sessionID is invalid");
			}
			String strPost = J_BuildDownloadSystemCode_1(userInfo, lastSyncTime, atype);
			if(strPost == null || strPost.isEmpty()){
				errCode = Integer.toString(5006);
				throw new Exception("build json fail");
			}
			// The session id is carried in the path as ";JSESSIONID=..." and comes before the
			// query string. For example, session "abc" gives
			// ".../syncUserDict.do;JSESSIONID=abc?__ajax=true&mobileLogin=true".
			String strURL = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true",
					MSystemSetting.getcStaticServerUrl() + "/userDictController/syncUserDict.do",
					sessionID);
			Map<String, String> requestProperty = new HashMap<String, String>();
			requestProperty.put("Content-Type", "application/json");
			// The body is encoded with the platform default charset, and the response below is
			// decoded the same way.
			MResult<MHttp.MHttpResult> mrHttpResult = new MHttp(context).DoPost(strURL, requestProperty, strPost.getBytes());
			if(mrHttpResult == null){
				errCode = Integer.toString(5005);
				throw new Exception("result is null ");
			}
			if(mrHttpResult.getResult() == false){
				errCode = mrHttpResult.getErrorCode();
				throw new Exception(mrHttpResult.getErrorDesc());
			}
			MHttp.MHttpResult httpResult = mrHttpResult.getData();
			if(httpResult == null) {
				errCode = Integer.toString(5003);
				throw new Exception("getdata is null");
			}
			int code = httpResult.getReturnCode();
			if(code != 200) {
				errCode = Integer.toString(5005);
				throw new Exception(String.format("http return code = %d", code));
			}
			byte[] b = httpResult.getContext();
			if(b == null){
				errCode = Integer.toString(5003);
				throw new Exception("no return data");
			}
			MResult<Object> mrResponseData = ParseJsonResponse(new String(b));
			if(mrResponseData == null) {
				errCode = Integer.toString(5003);
				throw new Exception("parse json fail");
			}
			if(mrResponseData.getResult() == false) {
				errCode = mrResponseData.getErrorCode();
				throw new Exception(mrResponseData.getErrorDesc());
			}
			// A null data array still counts as success with null data, so callers must handle a
			// successful result that carries no list.
			JSONArray jsonArray = (JSONArray)mrResponseData.getData();
			if(jsonArray != null){
				// J_ParseDownloadSystemCode_1 returns null for an empty array, so an empty server
				// response also gives success with null data.
				mr.setData(J_ParseDownloadSystemCode_1(jsonArray, userInfo.getUserID4App()));
			}
			mr.setResult(true);
		}catch(Exception e){
			e.printStackTrace();
			mr.setErrorCode(errCode);
			mr.setErrorDesc(e.getMessage());
		}
		return mr;
	}

	/**
	 * 系统码-系统系统码表
	 * @param lastSyncTime 最后同步时间
	 */
	@Override
	public String J_BuildDownloadSystemCode_1(UserInfo userInfo, long lastSyncTime, String atype) {
		String ret = null;
		
		try{
			// 参数判断
			if(userInfo == null)
				throw new Exception("param userInfo is invalid");
			
			JSONObject jObject = new JSONObject();
			jObject.put("userID", userInfo.getUserID());
			jObject.put("departmentID", userInfo.getDepartmentID());
			jObject.put("companyID", userInfo.getCompanyID());
			jObject.put("imei", MSystemSetting.C_IMEI);
			// lastSyncTime is sent as a JSON number exactly as passed in. The server uses it to
			// decide which codes to return.
			jObject.put("lastSyncTime", lastSyncTime);
			jObject.put("atype", atype);
			ret = jObject.toString();
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return ret;
	}
	/**
	 * 系统码-系统系统码表
	 */
	@Override
	public List<SystemCode_1> J_ParseDownloadSystemCode_1(JSONArray jsonArray, int userID4App) {
		List<SystemCode_1> ret = null;
		
		try{
			// 参数判断
			if(jsonArray == null)
				throw new Exception("param jsonArray is invalid");
			// Returns null rather than an empty list when the array has no elements.
			if(jsonArray.length() <= 0)
				throw new Exception("param jsonArray is empty");
			
			MResult<List<SystemCode_1>> mrSystemCode = MTool.JsonArray2ListObject(jsonArray, SystemCode_1.class);
			if(mrSystemCode == null || mrSystemCode.getResult() == false) 
				throw new Exception("json convert to list fail");
			ret = mrSystemCode.getData();
		}catch(Exception e){
			e.printStackTrace();
		}
		return ret;
	}
	@Override
	public boolean D_SaveContractState4Web(SQLiteDatabase db, int userID4App, List<ContractState> listState) {
		// ret starts as true and is only cleared in the catch block, so any thrown failure,
		// including bad arguments, returns false.
		boolean ret = true;
		Cursor c = null;
		
		try{
			// 判断参数
			if(db == null) throw new Exception("param db is invalid");
			if(listState == null || listState.isEmpty()) throw new Exception("param listState is invalid");
			ArrayList<ContractState> listInsterts = new ArrayList<ContractState>();
			ArrayList<ContractState> listUpdate = new ArrayList<ContractState>();
			// 删除本地数据库合同状态记录
			db.execSQL(" delete from TableYContractState"
					+ " where userID4App = ? ", new String[]{
					Integer.toString(userID4App)
			});
			for(ContractState state : listState){
				int recordID = -1;
				boolean tableError = true;
				
				if(state == null) continue;
				if(c != null){
					c.close();
					c = null;
				}
				c = db.rawQuery(" select recordID from TableYContractState"
						+ " where userID4App = ? and contractId = ? ", new String[]{
						Integer.toString(userID4App),
						state.getContractid()
				});
				if(c == null) throw new Exception("select fail");
				c.moveToFirst();
				switch (c.getCount()) {
				case 0:
					tableError = true;
					break;
				case 1:
					tableError = false;
					recordID = c.getInt(c.getColumnIndex("recordID"));
					break;
				default:
					throw new Exception("data error");
				}
				state.setUserID4App(userID4App);
				if(tableError) listInsterts.add(state);
				else {
					state.setRecordID(recordID);
					listUpdate.add(state);
				}
			}
			// 将入库数据存入数据库
			if(!listInsterts.isEmpty()){
				MResult<Integer> mrContractInfo = MSQLiteOpenHelper.InsertTableByObject(db,
						"TableYContractState",
						listInsterts,
						new String[]{"recordID"});
				if(mrContractInfo == null || mrContractInfo.getResult() == false)
					throw new Exception("insert area info fail");
			}
			// 更新数据库相关数据
			if(!listUpdate.isEmpty()) {
				MResult<Integer> mrContractInfo = MSQLiteOpenHelper.UpdateTableByObject(db,
						"TableYContractState",
						listUpdate, 
						new String[]{"userID4App" , "recordID"}, null);
				if(mrContractInfo == null || mrContractInfo.getResult() == false)
					throw new Exception("permission area info fail");
			}
		}catch (Exception e) {
			e.printStackTrace();
			ret = false;
		}finally{
			if(c != null){
				c.close();
				c = null;
			}
		}
		return ret;
	}
	@Override
	public boolean D_SaveContractState4App(SQLiteDatabase db, int userID4App, List<ContractState> listState) {
		boolean ret = true;
		Cursor c = null;
		
		try{
			// 判断参数
			if(db == null) throw new Exception("param db is invalid");
			if(listState == null || listState.isEmpty()) throw new Exception("param listState is invalid");
			ArrayList<ContractState> listInsterts = new ArrayList<ContractState>();
			ArrayList<ContractState> listUpdate = new ArrayList<ContractState>();
			// 遍历数据并与数据库记录进行比较
			for(ContractState state : listState){
				int recordID = -1;
				boolean tableError = true;
				
				if(state == null) continue;
				if(c != null){
					c.close();
					c = null;
				}
				c = db.rawQuery(" select recordID from TableYContractState"
						+ " where userID4App = ? and contractId = ? ", new String[]{
						Integer.toString(userID4App),
						state.getContractid()
				});
				if(c == null) throw new Exception("select fail");
				c.moveToFirst();
				switch (c.getCount()) {
				case 0:
					tableError = true;
					break;
				case 1:
					tableError = false;
					recordID = c.getInt(c.getColumnIndex("recordID"));
					break;
				default:
					throw new Exception("data error");
				}
				state.setUserID4App(userID4App);
				if(tableError) listInsterts.add(state);
				else {
					state.setRecordID(recordID);
					listUpdate.add(state);
				}
			}
			// 将入库数据存入数据库
			if(!listInsterts.isEmpty()){
				MResult<Integer> mrContractInfo = MSQLiteOpenHelper.InsertTableByObject(db,
						"TableYContractState",
						listInsterts,
						new String[]{"recordID"});
				if(mrContractInfo == null || mrContractInfo.getResult() == false)
					throw new Exception("insert area info fail");
			}
			// 更新数据库相关数据
			if(!listUpdate.isEmpty()) {
				MResult<Integer> mrContractInfo = MSQLiteOpenHelper.UpdateTableByObject(db,
						"TableYContractState",
						listUpdate, 
						new String[]{"userID4App" , "recordID"}, null);
				if(mrContractInfo == null || mrContractInfo.getResult() == false)
					throw new Exception("permission area info fail");
			}
		}catch (Exception e) {
			e.printStackTrace();
			ret = false;
		}finally{
			if(c != null){
				c.close();
				c = null;
			}
		}
		return ret;
	}
	@Override
	public ContractState D_GetContractStateByContractID(SQLiteDatabase db, int userID4App, String contractID) {
		ContractState ret = null;
		
		try{
			// 判断参数
			if(db == null)
				throw new Exception("param db is invaild");
			if(contractID == null || contractID.isEmpty())
				throw new Exception("param is invalid");
			
			MResult<List<ContractState>> mrContractState = MSQLiteOpenHelper.SelectTable2Object(db,
					" select * from TableYContractState where userID4App = ? and contractid = ? ",
					new String[]{
							Integer.toString(userID4App),
							contractID
					},
					ContractState.class);
			if(mrContractState == null || mrContractState.getResult() == false)
				throw new Exception("select contract info fail");
			List<ContractState> listData = mrContractState.getData();
			if(listData == null || listData.isEmpty())
				throw new Exception("contract info error");
			ret = listData.get(0);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	@Override
	public List<ContractState> D_GetContractStateByName(SQLiteDatabase db, int userID4App,
			String contractName, int[] dStatus) {
		List<ContractState> ret = null;
		
		try{
			// 参数判空
			if(db == null) 
				throw new Exception("param db is invaild");
			// dStatus is required. An empty array leaves the SQL as "in ( )", which fails in
			// SQLite, so the method returns null.
			if(dStatus == null) 
				throw new Exception("param is invalid");

			MResult<List<ContractState>> mrContractState = null;
			List<String> listParam = new ArrayList<String>();
			String strSQL = "";
			String[] inArgs = null;
			
			if(contractName == null || contractName.isEmpty()){
				strSQL = " select * from TableYContractState "
						+ "where userID4App = ?  and delFlag = 0 ";
				strSQL += " and dstatus in ( ";
				listParam.add(Integer.toString(userID4App));
				// One "?" placeholder is added per status so values are bound rather than spliced
				// into the SQL. For example, {1,3} gives "in ( ? , ? )" with arguments
				// [userID4App, "1", "3"].
				for(int i=0; i<dStatus.length; i++){
					if(i == 0) strSQL += " ? ";
					else strSQL += ", ? ";
					listParam.add(Integer.toString(dStatus[i]));
				}
				strSQL += " )order by awarddate ";
				// toArray with a size-1 array still returns every element, because at least the
				// user id is always in the list.
				inArgs = listParam.toArray(new String[1]);
			}else{
				strSQL = " select * from TableYContractState "
						+ "where userID4App = ? and delFlag = 0";
				strSQL += " and dstatus in ( ";
				listParam.add(Integer.toString(userID4App));
				for(int i=0; i<dStatus.length; i++){
					if(i == 0) strSQL += " ? ";
					else strSQL += ", ? ";
					listParam.add(Integer.toString(dStatus[i]));
				}
				// The name is matched as a substring of batchCode via LIKE. Any % or _ inside
				// contractName also act as wildcards.
				strSQL += " )and batchCode like ? order by awarddate ";
				listParam.add("%"+contractName+"%");
				inArgs = listParam.toArray(new String[1]);
			}
			mrContractState = MSQLiteOpenHelper.SelectTable2Object(db, 
					strSQL, inArgs, ContractState.class);
			if(mrContractState == null || mrContractState.getResult() == false)
				throw new Exception("select contract info fail");
			List<ContractState> listData = mrContractState.getData();
			// No matches returns null, the same as a failed query.
			if(listData == null || listData.isEmpty())
				throw new Exception("contract info error");
			ret = listData;
		}catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
}
