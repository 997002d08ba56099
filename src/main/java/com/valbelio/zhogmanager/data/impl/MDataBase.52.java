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
import com.valbelio.zhogmanager.entity.JPushMessage;
import com.valbelio.zhogmanager.entity.JPushRegister;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.PictureYDrugDeal;
import com.valbelio.zhogmanager.entity.RecvDrugRecord4Factory;
import com.valbelio.zhogmanager.entity.RecvDrugRecord4FactoryItem;
import com.valbelio.zhogmanager.entity.RecvDrugTotal4Factory;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.util.MHttp;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class MDataBase implements IData {
	/** 上下文对象. */
	protected Context context = null;

	@Override
	public boolean D_SaveDrugDealTotal4App(
			SQLiteDatabase db, int userID4App, List<DrugDealTotal> listRecord) {
		boolean ret = true;
		Cursor cursor = null;
		try {
			if (db == null) {
				throw new Exception("param db is invalid");
			}
			if (listRecord == null || listRecord.isEmpty()) {
				throw new Exception("param listRecord is invalid");
			}
			List<DrugDealRecord> listRecvRecord = new ArrayList<>();
			List<DrugDealRecord> listRecvPermission = new ArrayList<>();
			List<DrugDealItem> listRecvItem = new ArrayList<>();
			List<PictureYDrugDeal> listPictureY = new ArrayList<>();
			List<PictureInfo> listPicture = new ArrayList<>();
			long maxPictureID4app = 0;
			// This counts the rows rather than taking a maximum. Uniqueness rests on the
			// millisecond prefix set just below, not on the count.
			cursor = db.rawQuery(" select count(pictureID4App) as pictureID4App from TablePicture where userID4App = ? ",
					new String[]{Integer.toString(userID4App)});
			if (cursor != null) {
				cursor.moveToFirst();
				int cid = cursor.getColumnIndex("pictureID4App");
				long lastPictureID4app = System.currentTimeMillis();
				// The ID seed is the current time in milliseconds times 10000 plus the user's
				// picture count plus 1, e.g. 1700000000000 * 10000 + 3 + 1. Each later photo takes
				// the next value, so one call can hand out up to 10000 IDs before running into the
				// range of a call made one millisecond later.
				maxPictureID4app = (lastPictureID4app * 10000) + cursor.getInt(cid) + 1;
			} else {
				throw new Exception("select max id fail");
			}
			cursor.close();
			cursor = null;

			// Null entries are skipped, but a record with no record object or no items makes the
			// whole call return false.
			for (DrugDealTotal total : listRecord) {
				if (total == null) {
					continue;
				}
				DrugDealRecord record = total.getRecord();
				if (record == null) {
					throw new Exception("recv food record is invalid");
				}

				List<DrugDealItem> listItem = total
						.getListItem();
				if (listItem == null || listItem.isEmpty()) {
					throw new Exception("recv food record is invalid");
				}

				List<PictureInfo> photo = total.getListPhoto();

				String recordID = record.getId();
				// close the cursor left over from the previous record
				if (cursor != null) {
					cursor.close();
					cursor = null;
				}
				cursor = db.rawQuery(
						" select 1 from TableDrugDealRecord where userID4App = ? and id = ?  ",
						new String[]{Integer.toString(userID4App),
								recordID});
				int count = 0;
				if (cursor != null) {
					cursor.moveToFirst();
					// getCount reports the rows matched by userID4App and id, so any value above 1
					// means duplicate local rows and aborts the whole save.
					count = cursor.getCount();
				} else {
					throw new Exception("select fail");
				}

				boolean bInsert = false;
				switch (count) {
				case 0:
					bInsert = true;
					break;

				case 1:
					bInsert = false;
					break;

				default:
					throw new Exception("data error");
				}
				if (bInsert) {
					listRecvRecord.add(record);
					listRecvItem.addAll(listItem);
					if (photo != null) {
						for (PictureInfo item : photo) {
							if (item == null) {
								continue;
							}
							PictureYDrugDeal py = new PictureYDrugDeal();
							py.setUserID4App(userID4App);
							py.setPictureID4App(maxPictureID4app);
							py.setDrugDealID(recordID);
							listPictureY.add(py);

							item.setUserID4App(userID4App);
							item.setPictureID4App(maxPictureID4app);
							listPicture.add(item);

							maxPictureID4app++;
						}
					}
				} else {
					// Existing records are updated rather than inserted, but their items and
					// photos are replaced the same way as for new records.
					listRecvPermission.add(record);
					listRecvItem.addAll(listItem);

					// The photo rows are deleted first, while the link rows in
					// TablePictureYDrugDeal still exist to name them. Deleting the links first
					// would leave those photos with nothing pointing at them.
					db.execSQL(
							" delete from TablePicture  where userID4App = ?  and pictureID4App in (select pictureID4App from TablePictureYDrugDeal b  where b.userID4App = ? and b.drugDealID = ? ) ",
							new String[]{Integer.toString(userID4App),
									Integer.toString(userID4App), recordID});
					db.execSQL(
							" delete from TablePictureYDrugDeal  where userID4App = ?  and drugDealID = ?  ",
							new String[]{Integer.toString(userID4App),
									recordID});
					// Items of an existing record are removed here and reinserted from listItem
					// below, so the stored items always match the latest list.
					db.execSQL(
							" delete from TableDrugDealItem where userID4App = ? and reqfeedid = ?  ",
							new String[]{Integer.toString(userID4App),
									recordID});
					if (photo != null) {
						for (PictureInfo item : photo) {
							if (item == null) {
								continue;
							}
							PictureYDrugDeal py = new PictureYDrugDeal();
							py.setUserID4App(userID4App);
							py.setPictureID4App(maxPictureID4app);
							py.setDrugDealID(recordID);
							listPictureY.add(py);

							item.setUserID4App(userID4App);
							item.setPictureID4App(maxPictureID4app);
							listPicture.add(item);

							maxPictureID4app++;
						}
					}
				}
			}

			// The inserts are batched until every record has been classified, so a data error
			// found in any record stops the call before any insert or update runs. The deletes
			// above have already run for earlier existing records.
			if (!listRecvRecord.isEmpty()) {
				MResult r = MSQLiteOpenHelper.InsertTableByObject(
						db, "TableDrugDealRecord", listRecvRecord,
						new String[]{"recordID"});
				if (r == null || !r.getResult()) {
					throw new Exception("insert recv child fail");
				}
			}

			if (!listRecvPermission.isEmpty()) {
				MResult r = MSQLiteOpenHelper.UpdateTableByObject(
						db, "TableDrugDealRecord", listRecvPermission,
						new String[]{"id", "userID4App"},
						new String[]{"recordID"});
				if (r == null || !r.getResult()) {
					throw new Exception("permission recv child fail");
				}
			}

			if (!listRecvItem.isEmpty()) {
				MResult r = MSQLiteOpenHelper.InsertTableByObject(
						db, "TableDrugDealItem", listRecvItem,
						new String[]{"recordID"});
				if (r == null || !r.getResult()) {
					throw new Exception("insert relation fail");
				}
			}

			if (!listPictureY.isEmpty()) {
				MResult r = MSQLiteOpenHelper.InsertTableByObject(
						db, "TablePictureYDrugDeal", listPictureY,
						new String[]{"recordID"});
				if (r == null || !r.getResult()) {
					throw new Exception("insert relation fail");
				}
			}

			if (!listPicture.isEmpty()) {
				MResult r = MSQLiteOpenHelper.InsertTableByObject(
						db, "TablePicture", listPicture,
						new String[]{"recordID"});
				if (r == null || !r.getResult()) {
					throw new Exception("insert photo fail");
				}
				// The same picture objects are written to TablePicture and to TablePhoto, each
				// carrying the pictureID4App assigned above.
				MResult r1 = MSQLiteOpenHelper.InsertTableByObject(
						db, "TablePhoto", listPicture,
						new String[]{"recordID"});
				if (r1 == null || !r1.getResult()) {
					throw new Exception("insert photo fail");
				}
			}
		} catch (Exception e) {
			// Every failure is reported only as false. The caller cannot tell a bad parameter from
			// a failed write.
			e.printStackTrace();
			ret = false;
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		return ret;
	}

	@Override
	public MResult<String> H_RegisterJPush(String cSession_ID,
			UserInfo userInfo, JPushRegister jPushRegister, String jpush) {
		MResult<String> ret = new MResult<String>();
		String cErrorCode = "";
		MResult<MHttp.MHttpResult> result = null;
		try {
			if (userInfo == null) {
				cErrorCode = Integer.toString(5001);
				throw new Exception("param userInfo is invalid");
			}
			if (jPushRegister == null) {
				cErrorCode = Integer.toString(5001);
				throw new Exception("param listRecord is invalid");
			}
			if (cSession_ID == null || cSession_ID.isEmpty()) {
				cErrorCode = Integer.toString(5001);
				throw new Exception("param sessionID is invalid");
			}

			// The session ID goes into the URL path as a ";JSESSIONID=" segment, not into a cookie
			// header.
			String json = J_BuildRegisterJPush(userInfo, jPushRegister, jpush);
			if (json == null || json.isEmpty()) {
				cErrorCode = Integer.toString(5006);
				throw new Exception("build json fail");
			}

			String url = String
					.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true",
							MSystemSetting.getcStaticServerUrl()
									+ "/jpushUserController/uploadJpushUser.do",
							cSession_ID);

			Map<String, String> mapHeader = new HashMap<String, String>();
			mapHeader.put("Content-Type", "application/json");

			MHttp mHttp = new MHttp(context);
			result = mHttp.DoPost(url, mapHeader, json.getBytes());
			if (result == null) {
				cErrorCode = Integer.toString(5005);
				throw new Exception("result is null ");
			}
			if (!result.getResult()) {
				// Transport failures pass on MHttp's own error code. Every other failure gets one
				// of the local codes: 5001 for parameters, 5006 for building the JSON, 5005 for
				// HTTP, 5003 for the response.
				cErrorCode = result.getErrorCode();
				throw new Exception(result.getErrorDesc());
			}

			MHttp.MHttpResult mHttpResult = result.getData();
			if (mHttpResult == null) {
				cErrorCode = Integer.toString(5005);
				throw new Exception("getdata is null");
			}
			int code = mHttpResult.getReturnCode();
			if (code != HttpURLConnection.HTTP_OK) {
				cErrorCode = Integer.toString(5005);
				throw new Exception(String.format("http return code = %d", code));
			}

			byte[] bytes = mHttpResult.getContext();
			if (bytes == null) {
				cErrorCode = Integer.toString(5003);
				throw new Exception("no return data");
			}

			// The bytes are decoded with the platform default charset.
			String strReturn = new String(bytes);
			if (strReturn.isEmpty()) {
				cErrorCode = Integer.toString(5003);
				throw new Exception("create string fail");
			}

			MResult<Object> r = ParseJsonResponse(strReturn);
			if (r == null) {
				cErrorCode = Integer.toString(5003);
				throw new Exception("parse json fail");
			}

			if (!r.getResult()) {
				cErrorCode = r.getErrorCode();
				throw new Exception(r.getErrorDesc());
			}

			// Success needs an HTTP 200 and a parsed response whose own result is true.
			ret.setResult(true);
		} catch (Exception e) {
			e.printStackTrace();
			ret.setErrorCode(cErrorCode);
			ret.setErrorDesc(e.getMessage());
		}
		return ret;
	}

	@Override
	public String J_BuildRegisterJPush(UserInfo userInfo,
			JPushRegister jPushRegister, String jpush) {
		String jsonData = "";
		String[] hide = new String[]{"recordID", "userID4App", "recvID4App",
				"factoryID4App", "contractID4App", "syncStatus"};
		try {
			if (userInfo == null) {
				throw new Exception("param userInfo is invalid");
			}
			if (jPushRegister == null) {
				throw new Exception("param listRecord is invalid");
			}
			JSONArray jsonArray = new JSONArray();
			MResult<JSONObject> object = MTool.Object2Json(jPushRegister, hide);
			if (object == null || !object.getResult()) {
				throw new Exception("object convert to json fail");
			}
			JSONObject jsonObject;
			jsonObject = object.getData();
			if (jsonObject == null) {
				throw new Exception("convert to json fail");
			}

			// The object built from jPushRegister is only used to check that conversion succeeds.
			// The request body is rebuilt from three fields plus an empty "data" array, and the
			// jpush argument is not used.
			jsonObject = new JSONObject();
			jsonObject.put("registrationId",
					jPushRegister.getRegistrationId());
			jsonObject.put("userid",
					jPushRegister.getUserid());
			jsonObject.put("imei",
					jPushRegister.getImei());
			jsonObject.put("data", jsonArray);
			jsonData = jsonObject.toString();
		} catch (Exception e) {
			e.printStackTrace();
			jsonData = null;
		}
		return jsonData;
	}

	@Override
	public boolean D_SaveJPush4Web(SQLiteDatabase db,
			JPushMessage jpushData) {
		boolean ret = true;
		Cursor cursor = null;
		try {
			if (db == null) {
				throw new Exception("param db is invalid");
			}
			if (jpushData == null) {
				throw new Exception("param listRecord is invalid");
			}
			List<DrugDealRecord> listRecvRecord = new ArrayList<>();

			// A null mark would be bound as a null argument.
			cursor = db.rawQuery(
					" select * from TableJPushMessage where mark = ? ",
					new String[]{jpushData.getMark()});
			if (cursor == null) {
				throw new Exception("select max id fail");
			}
			cursor.moveToFirst();
			// The mark acts as the dedup key, so a message whose mark is already stored is left
			// unchanged and still counts as success.
			if (cursor.getCount() == 0) {
				// Every null field is stored as an empty string, so no column gets SQL NULL from
				// this insert.
				db.execSQL(
						"insert into TableJPushMessage (  "
								+ "content,userid,id,module,time,  "
								+ "isReaded,mark,delflag "
								+ " )  values (?,?,?,?,?,  ?,?,?)",
						new String[]{
								jpushData.getContent() == null ? ""
										: jpushData.getContent(),
								jpushData.getUserid() == null ? ""
										: jpushData.getUserid(),
								jpushData.getId() == null ? ""
										: jpushData.getId(),
								jpushData.getModule() == null ? ""
										: jpushData.getModule(),
								jpushData.getTime() == null ? ""
										: jpushData.getTime(),
								jpushData.getIsReaded() == null ? ""
										: jpushData.getIsReaded(),
								jpushData.getMark() == null ? ""
										: jpushData.getMark(),
								jpushData.getDelFlag() == null ? ""
										: jpushData.getDelFlag()});
			}
		} catch (Exception e) {
			e.printStackTrace();
			ret = false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return ret;
	}

	@Override
	public List<RecvDrugTotal4Factory> D_GetRecvDrugTotal4Factory(
			SQLiteDatabase db, int userID4App, UserInfo userInfo, int iStart,
			int iCount, long lStart, long lEnd) {
		List<RecvDrugTotal4Factory> listReturn = null;
		try {
			if (db == null) {
				throw new Exception("param db is invaild");
			}

			listReturn = new ArrayList<RecvDrugTotal4Factory>();
			Map<String, RecvDrugTotal4Factory> mapRecord = new HashMap<>();
			// iStart and iCount are formatted straight into the LIMIT clause. The other filters
			// are bound as arguments, with the date range inclusive at both ends.
			MResult r = MSQLiteOpenHelper.SelectTable2Object(db, String.format(" select a.* from TableRecvDrug4Factory a  "
																					+ "where a.userID4App = ? and a.delFlag = 0 and a.userid = ?  and ( a.backtype != 1 or a.backtype isnull )  and a.outbounddate between ? and ?  "
																					+ "order by a.outbounddate desc ,a.createdAt desc limit %d, %d ", iStart, iCount),
											new String[]{
													Integer.toString(userID4App),
													userInfo.getUserID(),
													Long.toString(lStart),
													Long.toString(lEnd)},
															RecvDrugRecord4Factory.class);
			if (r == null || !r.getResult()) {
				throw new Exception("select recv child record fail");
			}
			List<Object> listObject = (List<Object>) r.getData();
			// An empty page is treated as an error and returns null, not an empty list.
			if (listObject == null || listObject.isEmpty()) {
				throw new Exception("recv child record error");
			}

			for (Object object : listObject) {
				if (object == null) {
					continue;
				}
				RecvDrugRecord4Factory record = (RecvDrugRecord4Factory) object;
				RecvDrugTotal4Factory total = new RecvDrugTotal4Factory();
				total.setRecord(record);

				listReturn.add(total);
				// Record IDs key the lookup that the item loop uses to attach items. A duplicate
				// ID would leave only the last total in the map, even though every total stays in
				// the returned list.
				mapRecord.put(record.getId(), total);
			}

			// The item query repeats the record query as a subquery with the same filters, order
			// and limit, so it fetches items for exactly the page of records loaded above. Both
			// queries must be changed together.
			r = MSQLiteOpenHelper.SelectTable2Object(db, String.format(" select b.* from TableRecvDrug4FactoryItem b  "
														+ "where b.userID4App = ? and b.delFlag = 0 and b.outboundid in (select a.id from TableRecvDrug4Factory a  "
																+ "where a.userID4App = ? and a.delFlag = 0 and a.userid = ?  and ( a.backtype != 1 or a.backtype isnull )  and a.outbounddate between ? and ?  "
																+ "order by a.outbounddate desc,a.createdAt desc  limit %d, %d ) order by b.suplierid ",
																iStart, iCount),
											new String[]{
													Integer.toString(userID4App),
													Integer.toString(userID4App),
													userInfo.getUserID(),
													Long.toString(lStart),
													Long.toString(lEnd)},
															RecvDrugRecord4FactoryItem.class);
			if (r == null || !r.getResult()) {
				throw new Exception("select recv child record fail");
			}
			listObject = (List<Object>) r.getData();
			// A page of records that has no items at all also returns null.
			if (listObject == null || listObject.isEmpty()) {
				throw new Exception("recv child record error");
			}

			for (Object object : listObject) {
				if (object == null) {
					continue;
				}
				RecvDrugRecord4FactoryItem item = (RecvDrugRecord4FactoryItem) object;
				RecvDrugTotal4Factory mRecvChildTotal = mapRecord
						.get(item.getOutboundid());
				// Each item must belong to a record on this page. A missing parent fails the whole
				// call.
				if (mRecvChildTotal == null) {
					throw new Exception("create RecvChildTotal4Factory_Y object fail");
				}
				List<RecvDrugRecord4FactoryItem> list = mRecvChildTotal
						.getListItem();
				if (list == null) {
					list = new ArrayList<RecvDrugRecord4FactoryItem>();
					mRecvChildTotal.setListItem(list);
				}
				list.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
			listReturn = null;
		}
		return listReturn;
	}
}
