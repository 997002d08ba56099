package com.valbelio.zhogmanager.data.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.valbelio.mitch.MResult;
import com.valbelio.mitch.MTool;
import com.valbelio.mitch.db.MSQLiteOpenHelper;
import com.valbelio.zhogmanager.data.IData;
import com.valbelio.zhogmanager.entity.Picture4SendingPlanOfFeeds;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.SendingPlanOfFeeds;
import com.valbelio.zhogmanager.entity.SendingPlanOfFeedsItem;
import com.valbelio.zhogmanager.entity.SendingPlanOfFeedsTotal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Base for IData implementations. Each method reports failure by returning "", false or null
 * rather than throwing.
 */
public abstract class MDataBase implements IData {
	/**
	 * Formats epoch milliseconds with a SimpleDateFormat pattern. It returns "" when the pattern
	 * is null or empty, when dateLong is exactly 0, or when the pattern is rejected.
	 */
	@Override
	public String DateLong2String(String format, long dateLong)
	{
		Date date;
		SimpleDateFormat dateFormat;
		String date_str = "";

		try{
			if (format == null || format.isEmpty())
			{  throw new Exception("param is invalid");  }
			if (dateLong == 0)
			{  throw new Exception("param is invalid");  }

			date = new Date(dateLong);
			dateFormat = new SimpleDateFormat(format);
			date_str = dateFormat.format(date);
		}catch (Exception e){
			e.printStackTrace();
			date_str = "";
		}

		return date_str;
	}

	/**
	 * Marks this user's feeders deleted when their farmer relation is flagged delFlag = 1, then
	 * removes those relation rows. The update must run first because it reads the rows the delete
	 * removes.
	 */
	@Override
	public boolean D_SetRelation(SQLiteDatabase db, int userId)
	{
		boolean result = true;

		try{
			if (db == null)
			{  throw new Exception("param db is invalid");  }

			db.execSQL(" update TableFeederBaseInfo" +
					" set delFlag = 1" +
					" where recordID in (select a.recordID from TableFeederBaseInfo a , TableFarmerRelation b" +
					" where a.userID4App = ? and b.userID4App = ? and b.delFlag = 1" +
					" and a.feederID = b.farmerId )",
					new String[] { Integer.toString(userId), Integer.toString(userId) } );

			db.execSQL("delete from TableFarmerRelation where userID4App = ?" +
					" and delFlag = ? ",
					new String[] { Integer.toString(userId), Integer.toString(1) } );
		}catch (Exception e){
			result = false;
			e.printStackTrace();
		}

		return result;
	}
	/**
	 * Returns the contract's live plans, newest pickdate first, each with its live items attached.
	 * Only plans that have at least one live item are returned. It returns null on error and also
	 * when nothing matches, because an empty result is treated as a failure.
	 */
	@Override
	public List<SendingPlanOfFeedsTotal> D_GetSendingPlanOfFeedsByContract(SQLiteDatabase db,
	                                                                       int userId,
	                                                                       String contractId)
	{
		List<SendingPlanOfFeedsTotal> listRecord = null;

		try{
			if (db == null)
			{  throw new Exception("param db is invaild");  }

			listRecord = new ArrayList<>();
			Map<String, SendingPlanOfFeedsTotal> mapRecord = new HashMap<>();

			MResult result = MSQLiteOpenHelper.SelectTable2Object(db,
					" select b.* " +
							" from  TableSendingPlanOfFeeds b " +
							" where b.userID4App = ? " +
							" and b.contractid = ? " +
							" and b.delFlag = 0 " +
							" and exists ( select 1 from TableSendingPlanOfFeedsItem c " +
							" where c.userID4App = ? and c.delFlag = 0 and c.parentid = b.id) " +
							" order by b.pickdate desc ",
					new String[] { Integer.toString(userId), contractId,
							Integer.toString(userId) },
					SendingPlanOfFeeds.class);
			if (result == null || !result.getResult())
			{  throw new Exception("select recv food record fail");  }
			List<SendingPlanOfFeeds> listChild = (List<SendingPlanOfFeeds>)result.getData();
			if (listChild == null || listChild.isEmpty())
			{  throw new Exception("recv food record error");  }
			for (SendingPlanOfFeeds record : listChild)
			{
				if (record == null)
				{  continue;  }
				SendingPlanOfFeedsTotal recordTotal = new SendingPlanOfFeedsTotal();
				recordTotal.setRecord(record);
				listRecord.add(recordTotal);
				// Plans are indexed by id so the items read below can be attached through their
				// parentid column.
				mapRecord.put(record.getId(), recordTotal);
			}

			MResult<List<Map<String, Object>>> mrItemMap = MSQLiteOpenHelper.SelectTable2Map(db,
					" select c.* " +
							" from  TableSendingPlanOfFeeds b, " +
							" TableSendingPlanOfFeedsItem c " +
							" where b.userID4App = ? " +
							" and b.contractid = ? " +
							" and b.delFlag = 0 " +
							" and c.userID4App = ? " +
							" and c.parentid = b.id " +
							" and c.delFlag = 0 ",
					new String[] { Integer.toString(userId), contractId,
							Integer.toString(userId) },
					null);
			if (mrItemMap == null || !mrItemMap.getResult())
			{  throw new Exception("select picture info fail");  }
			List<Map<String, Object>> listItemMap = mrItemMap.getData();
			if (listItemMap == null || listItemMap.isEmpty())
			{  throw new Exception("picture info error");  }
			for (Map<String, Object> record : listItemMap)
			{
				if (record == null)
				{  continue;  }
				MResult mrItem = MTool.Map2Object(record, SendingPlanOfFeedsItem.class);
				if (mrItem == null || !mrItem.getResult())
				{  throw new Exception("convert map to object fail");  }
				SendingPlanOfFeedsItem item = (SendingPlanOfFeedsItem)mrItem.getData();
				if (item == null)
				{  throw new Exception("convert map to object fail");  }
				// Every item must belong to a plan read above, otherwise the whole result is
				// discarded. The two queries use the same filters so that they match.
				SendingPlanOfFeedsTotal total = mapRecord.get((String)record.get("parentid"));
				if (total == null)
				{  throw new Exception("get RecvChildTotal4Factory_Y object fail");  }

				// The item list on a plan may start out null and is created on the first item.
				List<SendingPlanOfFeedsItem> listItem = total.getListItem();
				if (listItem == null)
				{  listItem = new ArrayList<>();  }
				listItem.add(item);
				total.setListItem(listItem);
			}

		}catch (Exception e){
			listRecord = null;
			e.printStackTrace();
		}

		return listRecord;
	}
	/**
	 * Returns one plan with its live items, or null when it is missing or has no live items. The
	 * plan query does not filter on delFlag, but the item query does, so a deleted plan yields
	 * null.
	 */
	@Override
	public SendingPlanOfFeedsTotal D_GetSendingPlanOfFeedsByID(SQLiteDatabase db,
	                                                           int userId,
	                                                           String recordId)
	{
		SendingPlanOfFeedsTotal returnRecord = null;

		try{
			if (db == null)
			{  throw new Exception("param db is invaild");  }

			List<SendingPlanOfFeedsTotal> listRecordTotal = new ArrayList<>();
			Map<String, SendingPlanOfFeedsTotal> mapRecordTotal = new HashMap<>();

			MResult result;
			result = MSQLiteOpenHelper.SelectTable2Object(db,
					" select b.* from TableSendingPlanOfFeeds b where b.userID4App = ? and b.id = ? ",
					new String[] { Integer.toString(userId), recordId },
					SendingPlanOfFeeds.class);
			if (result == null || !result.getResult())
			{  throw new Exception("select recv food record fail");  }
			List<SendingPlanOfFeeds> listChild = (List<SendingPlanOfFeeds>)result.getData();
			if (listChild == null || listChild.isEmpty())
			{  throw new Exception("recv food record error");  }
			for (SendingPlanOfFeeds record : listChild)
			{
				if (record == null)
				{  continue;  }
				SendingPlanOfFeedsTotal recordTotal = new SendingPlanOfFeedsTotal();
				recordTotal.setRecord(record);
				listRecordTotal.add(recordTotal);
				mapRecordTotal.put(record.getId(), recordTotal);
			}

			MResult<List<Map<String, Object>>> mrItemMap = MSQLiteOpenHelper.SelectTable2Map(db,
					" select  c.* from TableSendingPlanOfFeeds b ," +
							"TableSendingPlanOfFeedsItem c " +
							" where c.userID4App = ? " +
							"and b.delFlag = 0 " +
							"and c.parentid = b.id " +
							"and b.userID4App = ? " +
							"and b.id = ? " +
							"and c.delFlag = 0 ",
					new String[] { Integer.toString(userId),
							Integer.toString(userId), recordId },
					null);
			if (mrItemMap == null || !mrItemMap.getResult())
			{  throw new Exception("select picture info fail");  }
			List<Map<String, Object>> listItemMap = mrItemMap.getData();
			if (listItemMap == null || listItemMap.isEmpty())
			{  throw new Exception("picture info error");  }
			for (Map<String, Object> record : listItemMap)
			{
				if (record == null)
				{  continue;  }
				MResult mrItem = MTool.Map2Object(record, SendingPlanOfFeedsItem.class);
				if (mrItem == null || !mrItem.getResult())
				{  throw new Exception("convert map to object fail");  }
				SendingPlanOfFeedsItem item = (SendingPlanOfFeedsItem)mrItem.getData();
				if (item == null)
				{  throw new Exception("convert map to object fail");  }
				SendingPlanOfFeedsTotal total = mapRecordTotal.get((String)record.get("parentid"));
				if (total == null)
				{  throw new Exception("get RecvChildTotal4Feeder_Y object fail");  }

				List<SendingPlanOfFeedsItem> listItem = total.getListItem();
				if (listItem == null)
				{  listItem = new ArrayList<>();  }
				listItem.add(item);
				total.setListItem(listItem);
			}

			MSQLiteOpenHelper.SelectTable2Map(db,
					" select b.sendingID4App, d.* from Table4SendingPlanOfFeeds b " +
							" left join TablePicture4SendingPlanOfFeeds c" +
							" on c.userID4App = ?" +
							" and c.sendingID4App = b.sendingID4App " +
							" left join TablePicture d" +
							" on d.userID4App = ?" +
							" and d.pictureID4App = c.pictureID4App " +
							" where b.userID4App = ?" +
							" and b.id = ? ",
					new String[] { Integer.toString(userId), Integer.toString(userId),
							Integer.toString(userId), recordId },
					null);

			// Only the first matching plan is returned when several share the id.
			returnRecord = listRecordTotal.get(0);
		}catch (Exception e){
			returnRecord = null;
			e.printStackTrace();
		}

		return returnRecord;
	}
	/**
	 * Inserts new plans and replaces existing ones for this user, along with their items and
	 * pictures. It returns false on any failure. Changes made before the failure stay in place
	 * unless the caller wraps the call in a transaction.
	 */
	@Override
	public boolean D_SaveSendingPlanOfFeeds4App(SQLiteDatabase db, int userId,
	                                            List<SendingPlanOfFeedsTotal> listRecord)
	{
		boolean result = true;
		Cursor cursor = null;

		try{
			if (db == null)
			{  throw new Exception("param db is invalid");  }
			if (listRecord == null || listRecord.isEmpty())
			{  throw new Exception("param listRecord is invalid");  }
			List<SendingPlanOfFeeds> listInsertChild = new ArrayList<>();
			List<SendingPlanOfFeeds> listUpdateChild = new ArrayList<>();
			List<SendingPlanOfFeedsItem> listInsertItem = new ArrayList<>();
			List<Picture4SendingPlanOfFeeds> listPic4Plan = new ArrayList<>();
			List<PictureInfo> listPic4PlanInfo = new ArrayList<>();

			int sendingID4App;
			long pictureID4App;

			cursor = db.rawQuery(" select max(ifnull(sendingID4App, 0)) as sendingID4App " +
					"  from TableSendingPlanOfFeeds " +
					" where userID4App = ? ",
					new String[] { Integer.toString(userId) });
			if (cursor != null)
			{
				cursor.moveToFirst();
				// With no rows for this user, max() returns NULL, getInt reads it as 0, and the
				// first new plan gets sendingID4App 1.
				sendingID4App = cursor.getInt(cursor.getColumnIndex("sendingID4App"));
				// New plans take consecutive ids after the stored maximum. For example, a maximum
				// of 7 gives two new plans ids 8 and 9.
				sendingID4App += 1;
				cursor.close();
				cursor = null;
				cursor = db.rawQuery(" select count(pictureID4App) as pictureID4App from " +
						"TablePicture where userID4App = ? ",
						new String[] { Integer.toString(userId) });
				// count() always returns one row, so moveToFirst succeeds even when the user has
				// no pictures.
				cursor.moveToFirst();
				// picture ids start from the current time scaled up, offset by the picture count
				pictureID4App = System.currentTimeMillis() * 10000;
				pictureID4App += cursor.getInt(cursor.getColumnIndex("pictureID4App"));
				pictureID4App += 1;
			}else{
				throw new Exception("select max id fail");
			}

			for (SendingPlanOfFeedsTotal recordTotal : listRecord)
			{
				// A null entry is skipped. A non-null entry with no plan or no items fails the
				// whole save.
				if (recordTotal == null)
				{  continue;  }
				SendingPlanOfFeeds record = recordTotal.getRecord();
				if (record == null)
				{  throw new Exception("");  }
				record.setUserID4App(userId);
				List<SendingPlanOfFeedsItem> listItem = recordTotal.getListItem();
				if (listItem == null || listItem.isEmpty())
				{  throw new Exception("");  }
				for (SendingPlanOfFeedsItem item : listItem)
				{
					item.setUserID4App(userId);
				}
				List<PictureInfo> listPic = recordTotal.getListPhoto();
				// a sendingID4App of -1 marks a plan that is not stored yet
				if (record.getSendingID4App() == -1)
				{
					// Ids are assigned in list order, and each picture link records the plan's new
					// sendingID4App.
					record.setSendingID4App(sendingID4App);
					sendingID4App += 1;
					listInsertChild.add(record);
					listInsertItem.addAll(listItem);

					if (listPic != null)
					{
						for (PictureInfo pic : listPic)
						{
							if (pic == null)
							{  continue;  }
							Picture4SendingPlanOfFeeds pic4Record = new Picture4SendingPlanOfFeeds();
							pic4Record.setUserID4App(userId);
							pic4Record.setPictureID4App(pictureID4App);
							pic4Record.setSendingID4App(record.getSendingID4App());
							listPic4Plan.add(pic4Record);
							pic.setUserID4App(userId);
							pic.setPictureID4App(pictureID4App);
							listPic4PlanInfo.add(pic);

							pictureID4App += 1;
						}
					}
				}else{
					int planSendingID4App = record.getSendingID4App();
					record.setSendingID4App(planSendingID4App);
					listUpdateChild.add(record);
					listInsertItem.addAll(listItem);
					// Pictures are removed before their link rows. The subquery finds them through
					// TablePicture4SendingPlanOfFeeds, so deleting the links first would leave the
					// pictures unreachable.
					db.execSQL(" delete from TablePicture where userID4App = ? and pictureID4App in (select pictureID4App from TablePicture4SendingPlanOfFeeds b where b.userID4App = ? and b.sendingID4App = ? ) ",
							new String[] { Integer.toString(userId), Integer.toString(userId),
									Integer.toString(planSendingID4App) });
					db.execSQL(" delete from TablePicture4SendingPlanOfFeeds where userID4App = ? and sendingID4App = ?  ",
							new String[] { Integer.toString(userId),
									Integer.toString(planSendingID4App) });
					// The plan's items and pictures are all replaced: old rows are deleted here
					// and the incoming ones are inserted below. The items are matched on the plan
					// id, while pictures are matched on sendingID4App.
					db.execSQL(" delete from TableSendingPlanOfFeedsItem where userID4App = ? and parentid = ?  ",
							new String[] { Integer.toString(userId),
									record.getId()});

					if (listPic != null && !listPic.isEmpty())
					{
						for (PictureInfo pic : listPic)
						{
							if (pic == null)
							{  continue;  }
							Picture4SendingPlanOfFeeds pic4Record = new Picture4SendingPlanOfFeeds();
							pic4Record.setUserID4App(userId);
							pic4Record.setPictureID4App(pictureID4App);
							pic4Record.setSendingID4App(record.getSendingID4App());
							listPic4Plan.add(pic4Record);
							pic.setUserID4App(userId);
							pic.setPictureID4App(pictureID4App);
							listPic4PlanInfo.add(pic);
							pictureID4App += 1;
						}
					}
				}
			}

			// The writes run only after every record has been checked. A null plan or an empty
			// item list therefore aborts the save before any insert, though deletes for earlier
			// existing plans have already run.
			if (!listInsertChild.isEmpty())
			{
				MResult mrInsertChild = MSQLiteOpenHelper.InsertTableByObject(db,
						"TableSendingPlanOfFeeds", listInsertChild,
						new String[] { "recordID" });
				if (mrInsertChild == null || !mrInsertChild.getResult())
				{  throw new Exception("insert recv child fail");  }
			}
			if (!listUpdateChild.isEmpty())
			{
				// Existing plans are updated by matching userID4App and sendingID4App, so these
				// two fields must already hold the stored values.
				MResult mrUpdateChild = MSQLiteOpenHelper.UpdateTableByObject(db,
						"TableSendingPlanOfFeeds", listUpdateChild,
						new String[] { "userID4App", "sendingID4App" },
						new String[] { "recordID" });
				if (mrUpdateChild == null || !mrUpdateChild.getResult())
				{  throw new Exception("permission recv child fail");  }
			}
			if (!listInsertItem.isEmpty())
			{
				MResult mr = MSQLiteOpenHelper.InsertTableByObject(db,
						"TableSendingPlanOfFeedsItem", listInsertItem,
						new String[] { "recordID" });
				if (mr == null || !mr.getResult())
				{  throw new Exception("insert relation fail");  }
			}
			if (!listPic4Plan.isEmpty())
			{
				MResult mr = MSQLiteOpenHelper.InsertTableByObject(db,
						"TablePicture4SendingPlanOfFeeds", listPic4Plan,
						new String[] { "recordID" });
				if (mr == null || !mr.getResult())
				{  throw new Exception("insert relation fail");  }
			}
			if (!listPic4PlanInfo.isEmpty())
			{
				MResult mrInsert = MSQLiteOpenHelper.InsertTableByObject(db,
						"TablePicture", listPic4PlanInfo,
						new String[] { "recordID" });
				if (mrInsert == null || !mrInsert.getResult())
				{  throw new Exception("insert photo fail");  }
				// The same picture objects are written to both TablePicture and TablePhoto with
				// the same pictureID4App.
				mrInsert = MSQLiteOpenHelper.InsertTableByObject(db,
						"TablePhoto", listPic4PlanInfo,
						new String[] { "recordID" });
				if (mrInsert == null || !mrInsert.getResult())
				{  throw new Exception("insert photo fail");  }
			}
		}catch (Exception e){
			e.printStackTrace();
			result = false;
		}finally {
			if (cursor != null)
			{  cursor.close();  }
		}

		return result;
	}
}
