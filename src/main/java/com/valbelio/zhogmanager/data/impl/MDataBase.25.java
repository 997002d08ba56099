package com.valbelio.zhogmanager.data.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.valbelio.mitch.MResult;
import com.valbelio.mitch.MTool;
import com.valbelio.mitch.db.MSQLiteOpenHelper;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.data.IData;
import com.valbelio.zhogmanager.entity.StockDrugUser;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.util.MHttp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class MDataBase implements IData {
	protected Context context = null;

	@Override
	public boolean D_SaveStockDrugUser4Web(SQLiteDatabase sqLiteDatabase, int userID4App,
			List<StockDrugUser> lstStockDrugUser) {
		// Fails with false on a null database or a null or empty list. Null items inside the list
		// are skipped.
		boolean bRet = false;
		Cursor cursor = null;
		try {
			if (sqLiteDatabase == null) throw new Exception("param is invalid");

			if (lstStockDrugUser == null || lstStockDrugUser.isEmpty())
				throw new Exception("param is invalid");

			List<StockDrugUser> listAdd = new ArrayList<StockDrugUser>();
			List<StockDrugUser> listUpdate = new ArrayList<StockDrugUser>();

			// Probe whether this user has any stored rows at all. If none, every incoming item is
			// queued for insert and the per-item lookup is skipped.
			cursor = sqLiteDatabase.rawQuery(
					" select 1 from TableStockDrugUser where userID4App = ? ",

					new String[]{Integer.toString(userID4App)});

			if (cursor == null) {
				throw new Exception("select max id fail");
			}

			// moveToFirst on an empty cursor just returns false. Only getCount matters here.
			cursor.moveToFirst();

			int rowCount = cursor.getCount();

			boolean bIsEmpty = false;

			if (rowCount == 0)
				bIsEmpty = true;

			for (StockDrugUser item : lstStockDrugUser) {

				if (item == null) continue;

				boolean bNeedAdd = false;

				int recordIDDB = 0;

				// Existing rows are matched on the four-part key of userID4App, producerid,
				// suplierid and feedid, not on the row's own id.
				if (!bIsEmpty) {
					String[] whereArgs = {Integer.toString(userID4App), item.getProducerid(), item.getSuplierid(), item.getFeedid()};

					// Close the previous cursor before reusing the variable so only one is open at
					// a time. The finally block closes whichever one is left.
					if (cursor != null) {
						cursor.close();
						cursor = null;
					}

					cursor = sqLiteDatabase.rawQuery(
							" select recordID from TableStockDrugUser a where a.userID4App = ? and a.producerid = ? and a.suplierid = ? and a.feedid = ? ",
							whereArgs);

					if (cursor == null) {
						throw new Exception("select fail");
					}

					cursor.moveToFirst();

					rowCount = cursor.getCount();

					// No match is queued for insert. Exactly one match is queued for update with
					// its recordID. Several matches fall through to the delete and insert branch.
					if (rowCount == 0) {
						bNeedAdd = true;
					} else if (rowCount == 1) {
						recordIDDB = cursor.getInt(cursor.getColumnIndex("recordID"));
						bNeedAdd = false;
					} else {
						sqLiteDatabase.execSQL(
								" delete from TableStock where userID4App = ? and producerid = ? and suplierid = ? and feedid = ? ",
								new String[]{Integer.toString(userID4App), item.getProducerid(), item.getSuplierid(), item.getFeedid()});

						bNeedAdd = true;
					}

				} else {
					bNeedAdd = true;
				}

				// This writes userID4App into the caller's objects. The insert binds it from the
				// item, and the update uses it in its where clause.
				item.setUserID4App(userID4App);

				if (bNeedAdd) {
					listAdd.add(item);
				} else {
					item.setRecordID(recordIDDB);
					listUpdate.add(item);
				}
			}

			// Inserts run only after every lookup has finished. Two items with the same key and no
			// stored row are therefore both inserted, because neither lookup sees the other.
			if (!listAdd.isEmpty()) {
				for (StockDrugUser itemAdd : listAdd) {

					// The column list and the argument array must stay in the same order and
					// length, 37 each. Null text fields are stored as empty strings, and the three
					// timestamps are bound as decimal strings of their long values.
					sqLiteDatabase.execSQL(
							"insert into TableStockDrugUser " +
									"(userID4App,  id, userid, username, materielid, " +
									" materielname, feedtypeid, feedtypename, feedid, feedname, " +
									" feedcode, feedbatchcode, standard, producer, producerid, " +
									" suplier, suplierid, inamount, outamount, leftamount, " +
									" mainunit, convertUnits, subUnits, price, totalcost, " +
									" newRecord, remark, createdAt, createdBy, updateAt, " +
									" updateBy, deleteAt, deleteBy, delFlag, dstatus, " +
									"convertunit,subunit) " +
									" values (?, ?, ?, ?, ?, " +
									" ?, ?, ?, ?, ?, " +
									" ?, ?, ?, ?, ?, " +
									" ?, ?, ?, ?, ?, " +
									" ?, ?, ?, ?, ?, " +
									" ?, ?, ?, ?, ?, " +
									" ?, ?, ?, ?, ?, " +
									" ?, ? )",

							new String[]{Integer.toString(itemAdd.getUserID4App()), itemAdd.getId() == null ? "" : itemAdd.getId(),
									itemAdd.getUserid() == null ? "" : itemAdd.getUserid(),
									itemAdd.getUsername() == null ? "" : itemAdd.getUsername(),
									itemAdd.getMaterielid() == null ? "" : itemAdd.getMaterielid(),

									itemAdd.getMaterielname() == null ? "" : itemAdd.getMaterielname(),
									itemAdd.getFeedtypeid() == null ? "" : itemAdd.getFeedtypeid(),
									itemAdd.getFeedtypename() == null ? "" : itemAdd.getFeedtypename(),
									itemAdd.getFeedid() == null ? "" : itemAdd.getFeedid(),
									itemAdd.getFeedname() == null ? "" : itemAdd.getFeedname(),

									itemAdd.getFeedcode() == null ? "" : itemAdd.getFeedcode(),
									itemAdd.getFeedbatchcode() == null ? "" : itemAdd.getFeedbatchcode(),
									itemAdd.getStandard() == null ? "" : itemAdd.getStandard(),
									itemAdd.getProducer() == null ? "" : itemAdd.getProducer(),
									itemAdd.getProducerid() == null ? "" : itemAdd.getProducerid(),

									itemAdd.getSuplier() == null ? "" : itemAdd.getSuplier(),
									itemAdd.getSuplierid() == null ? "" : itemAdd.getSuplierid(),
									itemAdd.getInamount() == null ? "" : itemAdd.getInamount(),
									itemAdd.getOutamount() == null ? "" : itemAdd.getOutamount(),
									itemAdd.getLeftamount() == null ? "" : itemAdd.getLeftamount(),

									itemAdd.getMainunit() == null ? "" : itemAdd.getMainunit(),
									itemAdd.getConvertUnits() == null ? "" : itemAdd.getConvertUnits(),
									itemAdd.getSubUnits() == null ? "" : itemAdd.getSubUnits(),
									itemAdd.getPrice() == null ? "" : itemAdd.getPrice(),
									itemAdd.getTotalcost() == null ? "" : itemAdd.getTotalcost(),

									itemAdd.getNewRecord() == null ? "" : itemAdd.getNewRecord(),
									itemAdd.getRemark() == null ? "" : itemAdd.getRemark(),
									Long.toString(itemAdd.getCreatedAt()),
									itemAdd.getCreatedBy() == null ? "" : itemAdd.getCreatedBy(),
									Long.toString(itemAdd.getUpdateAt()),

									itemAdd.getUpdateBy() == null ? "" : itemAdd.getUpdateBy(),
									Long.toString(itemAdd.getDeleteAt()),
									itemAdd.getDeleteBy() == null ? "" : itemAdd.getDeleteBy(),
									itemAdd.getDelFlag() == null ? "" : itemAdd.getDelFlag(),
									itemAdd.getDstatus() == null ? "" : itemAdd.getDstatus(),
									itemAdd.getConvertunit() == null ? "" : itemAdd.getConvertunit(),
									itemAdd.getSubunit() == null ? "" : itemAdd.getSubunit()

							});
				}

			}

			if (!listUpdate.isEmpty()) {

				for (StockDrugUser itemUpdate : listUpdate) {

					// The update targets rows by the four-part key, not by recordID, so every row
					// with that key is rewritten. The key columns and id are not in the set list
					// and stay unchanged.
					sqLiteDatabase.execSQL(
							" update  TableStockDrugUser set  userid= ?, username= ?, materielid= ?, materielname= ?, feedtypeid= ?, " +
									"  feedtypename= ?, feedname= ?,  feedcode= ?, feedbatchcode= ?, standard= ?, " +
									" producer= ?, suplier= ?, inamount= ?, outamount= ?, leftamount= ?, " +
									"  mainunit= ?, convertUnits= ?, subUnits= ?, price= ?, totalcost= ?, " +
									"  newRecord= ?, remark= ?, createdAt= ?, createdBy= ?, updateAt= ?, " +
									"  updateBy= ?, deleteAt= ?, deleteBy= ?, delFlag= ?, dstatus= ?, " +
									"convertunit= ?, " +
									" subunit= ? " +
									" where userID4App= ? and suplierid= ? and producerid= ? and feedid= ? ",

							new String[]{itemUpdate.getUserid() == null ? "" : itemUpdate.getUserid(),
									itemUpdate.getUsername() == null ? "" : itemUpdate.getUsername(),
									itemUpdate.getMaterielid() == null ? "" : itemUpdate.getMaterielid(),
									itemUpdate.getMaterielname() == null ? "" : itemUpdate.getMaterielname(),
									itemUpdate.getFeedtypeid() == null ? "" : itemUpdate.getFeedtypeid(),

									itemUpdate.getFeedtypename() == null ? "" : itemUpdate.getFeedtypename(),
									itemUpdate.getFeedname() == null ? "" : itemUpdate.getFeedname(),
									itemUpdate.getFeedcode() == null ? "" : itemUpdate.getFeedcode(),
									itemUpdate.getFeedbatchcode() == null ? "" : itemUpdate.getFeedbatchcode(),
									itemUpdate.getStandard() == null ? "" : itemUpdate.getStandard(),

									itemUpdate.getProducer() == null ? "" : itemUpdate.getProducer(),
									itemUpdate.getSuplier() == null ? "" : itemUpdate.getSuplier(),
									itemUpdate.getInamount() == null ? "" : itemUpdate.getInamount(),
									itemUpdate.getOutamount() == null ? "" : itemUpdate.getOutamount(),
									itemUpdate.getLeftamount() == null ? "" : itemUpdate.getLeftamount(),

									itemUpdate.getMainunit() == null ? "" : itemUpdate.getMainunit(),
									itemUpdate.getConvertUnits() == null ? "" : itemUpdate.getConvertUnits(),
									itemUpdate.getSubUnits() == null ? "" : itemUpdate.getSubUnits(),
									itemUpdate.getPrice() == null ? "" : itemUpdate.getPrice(),
									itemUpdate.getTotalcost() == null ? "" : itemUpdate.getTotalcost(),

									itemUpdate.getNewRecord() == null ? "" : itemUpdate.getNewRecord(),
									itemUpdate.getRemark() == null ? "" : itemUpdate.getRemark(),
									Long.toString(itemUpdate.getCreatedAt()),
									itemUpdate.getCreatedBy() == null ? "" : itemUpdate.getCreatedBy(),
									Long.toString(itemUpdate.getUpdateAt()),

									itemUpdate.getUpdateBy() == null ? "" : itemUpdate.getUpdateBy(),
									Long.toString(itemUpdate.getDeleteAt()),
									itemUpdate.getDeleteBy() == null ? "" : itemUpdate.getDeleteBy(),
									itemUpdate.getDelFlag() == null ? "" : itemUpdate.getDelFlag(),
									itemUpdate.getDstatus() == null ? "" : itemUpdate.getDstatus(),

									itemUpdate.getConvertunit() == null ? "" : itemUpdate.getConvertunit(),
									itemUpdate.getSubunit() == null ? "" : itemUpdate.getSubunit(),
									Integer.toString(itemUpdate.getUserID4App()),
									itemUpdate.getSuplierid() == null ? "" : itemUpdate.getSuplierid(),
									itemUpdate.getProducerid() == null ? "" : itemUpdate.getProducerid(),
									itemUpdate.getFeedid() == null ? "" : itemUpdate.getFeedid()

							});

				}

			}

			// true is returned only when every statement succeeded. Any exception is printed and
			// yields false. Statements already executed stay applied unless the caller wraps this
			// in a transaction.
			bRet = true;

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return bRet;
	}

	@Override
	public List<StockDrugUser> D_GetStockDrugUser(SQLiteDatabase sqLiteDatabase, int intUserID4App,
			String strName4Like, boolean bAll) {
		List<StockDrugUser> result = null;
		try {
			if (sqLiteDatabase == null) throw new Exception("param is invalid");

			String strSQL = "";
			String[] arrWhere = null;

			// Without bAll, only rows with leftamount above zero are returned. With bAll, depleted
			// rows are included too. Soft-deleted rows (delFlag not 0) are always excluded.
			if (!bAll) {
				if (strName4Like != null && !strName4Like.isEmpty()) {

					strSQL = " select a.* from TableStockDrugUser a  where a.userID4App = ? and a.delFlag = 0 and a.leftamount > 0 and a.feedname like ?  order by a.suplierid, a.producerid ";
					// The name is wrapped in % on both sides for a substring match. Any % or _
					// typed by the user also acts as a wildcard.
					arrWhere = new String[]{Integer.toString(intUserID4App), "%" + strName4Like + "%"};

				} else {
					strSQL = " select a.* from TableStockDrugUser a  where a.userID4App = ? and a.delFlag = 0 and a.leftamount > 0  order by a.suplierid, a.producerid ";
					arrWhere = new String[]{Integer.toString(intUserID4App)};
				}
			} else {
				if (strName4Like != null && !strName4Like.isEmpty()) {

					strSQL = " select a.* from TableStockDrugUser a  where a.userID4App = ? and a.delFlag = 0 and a.feedname like ?  order by a.suplierid, a.producerid ";
					arrWhere = new String[]{Integer.toString(intUserID4App), "%" + strName4Like + "%"};

				} else {
					strSQL = " select a.* from TableStockDrugUser a where a.userID4App = ? and a.delFlag = 0 order by a.suplierid, a.producerid ";
					arrWhere = new String[]{Integer.toString(intUserID4App)};
				}
			}

			MResult<List<StockDrugUser>> mResult = MSQLiteOpenHelper.SelectTable2Object(sqLiteDatabase, strSQL, arrWhere,
					StockDrugUser.class);
			// Any failure, including a null database, returns null rather than an empty list.
			if (mResult == null || !mResult.getResult()) throw new Exception("select fail");

			result = mResult.getData();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Error codes used here: 5001 for a bad parameter, 5006 when the request body cannot be built,
	 * 5005 for a null HTTP result or a non-200 status, and 5003 for missing or unparseable
	 * response data. HTTP and server-side failures pass their own code through.
	 */
	@Override
	public MResult<List<StockDrugUser>> H_DownloadStockDrugUser(UserInfo userInfo, long lastSyncTime,
			String atype, String sessionID, String supplierId) {
		MResult<List<StockDrugUser>> mResult = new MResult<List<StockDrugUser>>();
		String strErrCode = null;
		try {
			if (userInfo == null) {
				strErrCode = Integer.toString(5001);
				throw new Exception("param userInfo is invalid");
			}

			if (sessionID == null || sessionID.isEmpty()) {
				strErrCode = Integer.toString(5001);
				throw new Exception("param sessionID is invalid");
			}

			String json = J_BuildDownloadStockDrugUser(userInfo, lastSyncTime,
					atype, supplierId);

			if (json == null || json.isEmpty()) {
				strErrCode = Integer.toString(5006);
				throw new Exception("build json fail");
			}

			String strUrl = MSystemSetting.getcStaticServerUrl() + "/userMaterielStockController/syncUserMaterielStock.do";
			// The session id goes into the path as ;JSESSIONID=..., ahead of the query string, so
			// it has to be formatted before the query parameters.
			strUrl = String.format("%s;JSESSIONID=%s%s", strUrl, sessionID, "?__ajax=true&mobileLogin=true");

			Map<String, String> headers = new HashMap<String, String>();
			headers.put("Content-Type", "application/json");

			MResult<MHttp.MHttpResult> mResultHttp = new MHttp(context).DoPost(strUrl, headers,
					json.getBytes());
			if (mResultHttp == null) {
				strErrCode = Integer.toString(5005);
				throw new Exception("result is null ");
			}

			if (!mResultHttp.getResult()) {
				strErrCode = mResultHttp.getErrorCode();
				throw new Exception(mResultHttp.getErrorDesc());
			}

			MHttp.MHttpResult mHttpData = mResultHttp.getData();
			if (mHttpData == null) {
				strErrCode = Integer.toString(5003);
				throw new Exception("getdata is null");
			}

			int nCode = mHttpData.getReturnCode();
			if (nCode != 200) {
				strErrCode = Integer.toString(5005);
				throw new Exception(String.format("http return code = %d", nCode));
			}

			byte[] resultContext = mHttpData.getContext();
			if (resultContext == null) {
				strErrCode = Integer.toString(5003);
				throw new Exception("no return data");
			}

			// The response is decoded with the platform default charset.
			MResult<Object> result = ParseJsonResponse(new String(resultContext));
			if (result == null) {
				strErrCode = Integer.toString(5003);
				throw new Exception("parse json fail");
			}

			if (!result.getResult()) {
				strErrCode = result.getErrorCode();
				throw new Exception(result.getErrorDesc());
			}

			// ParseJsonResponse is expected to return a JSONArray here. Any other type throws
			// ClassCastException, which is caught as a failure with a null error code.
			JSONArray jsonArrayResult = (JSONArray) result.getData();

			// A null array still counts as success, but the data is left unset, so callers must
			// handle null data when the result is true.
			if (jsonArrayResult != null) {
				// An empty array also makes the parser return null, so success can come with null
				// data.
				List<StockDrugUser> lstStockDrugUser = J_ParseDownloadStockDrugUser(jsonArrayResult,
						userInfo.getUserID4App());

				mResult.setData(lstStockDrugUser);
			}
			mResult.setResult(true);

		} catch (Exception e) {
			e.printStackTrace();
			// strErrCode stays null for exceptions not raised by the checks above, such as a
			// ClassCastException.
			mResult.setErrorCode(strErrCode);
			mResult.setErrorDesc(e.getMessage());
		}

		return mResult;
	}

	@Override
	public String J_BuildDownloadStockDrugUser(UserInfo userInfo, long lastSyncTime,
			String atype, String supplierId) {
		String strRet = null;
		try {

			// Returns null on failure, which the download maps to error 5006.
			if (userInfo == null) throw new Exception("param userInfo is invalid");

			JSONObject json = new JSONObject();

			json.put("userID", userInfo.getUserID());
			json.put("departmentID", userInfo.getDepartmentID());
			json.put("companyID", userInfo.getCompanyID());
			json.put("imei", MSystemSetting.C_IMEI);
			// lastSyncTime is sent as a JSON number. How the server treats 0 is not visible here.
			json.put("lastSyncTime", lastSyncTime);
			json.put("atype", atype);
			// supplierId is sent under the key farmerid. With org.json, putting a null value
			// removes the key, so a null atype or supplierId is omitted from the body.
			json.put("farmerid", supplierId);

			strRet = json.toString();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return strRet;
	}

	@Override
	public List<StockDrugUser> J_ParseDownloadStockDrugUser(JSONArray jsonArray,
			int nUserID4App) {
		List<StockDrugUser> listRet = null;
		try {
			if (jsonArray == null) throw new Exception("param jsonArray is invalid");

			// An empty array is treated as a failure and returns null, not an empty list.
			if (jsonArray.length() <= 0) throw new Exception("param jsonArray is empty");

			MResult<List<StockDrugUser>> mResult = MTool.JsonArray2ListObject(jsonArray, StockDrugUser.class);
			if (mResult == null || !mResult.getResult())
				throw new Exception("json convert to list fail");

			listRet = mResult.getData();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return listRet;
	}



}
