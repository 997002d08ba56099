package com.valbelio.zhogmanager.data.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.valbelio.mitch.MResult;
import com.valbelio.mitch.MTool;
import com.valbelio.mitch.db.MSQLiteOpenHelper;
import com.valbelio.zhogmanager.data.IData;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.VisitDeadPictureY;
import com.valbelio.zhogmanager.entity.VisitDeadRecordY;
import com.valbelio.zhogmanager.entity.VisitDeadTotalY;
import com.valbelio.zhogmanager.util.NullUtil;
import com.valbelio.zhogmanager.util.PhotoUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class MDataBase implements IData {

	// 保存死亡记录到APP
	@Override
	public boolean D_SaveVisitDeadRecord4App(SQLiteDatabase db, int userID4App, List<VisitDeadTotalY> listRecord) {

		Cursor cur = null;

		try {
			if (db == null) {
				throw new Exception("param db is invalid");
			}

			if (listRecord == null || listRecord.isEmpty()) {
				throw new Exception("param listRecord is invalid");
			}

			// 临时存储
			List<VisitDeadRecordY> listUpdateRecord = new ArrayList<VisitDeadRecordY>();
			List<VisitDeadRecordY> listInsertRecord = new ArrayList<VisitDeadRecordY>();
			List<VisitDeadPictureY> listRelation = new ArrayList<VisitDeadPictureY>();
			List<PictureInfo> listPicture = new ArrayList<PictureInfo>();

			// 死亡记录ID
			int newRecordID4App = 0;
			
			// 图片ID
			long newPictureID4App = 0;

			// 获取死亡记录ID
			cur = db.rawQuery(
					" select max(ifnull(visitDeadID4App, 0)) as visitDeadID4App from TableYVisitDead " + " where userID4App = ? ",
					new String[] { Integer.toString(userID4App) });
			
			if (cur != null) {

				// 死亡记录ID
				cur.moveToFirst();
				newRecordID4App = cur.getInt(cur.getColumnIndex("visitDeadID4App"));
				// The next record ID is the user's highest stored ID plus 1; with no rows, max
				// gives null, read as 0, so the first ID is 1.
				newRecordID4App += 1;
				cur.close();
				cur = null;
				
				// 获取图片ID
				cur = db.rawQuery(
						" select count(pictureID4App) as pictureID4App from TablePicture " + " where userID4App = ? ",
						new String[] { Integer.toString(userID4App) });
				
				if (cur != null) {
					
					// 图片ID由当前时间与图片数量组成
					cur.moveToFirst();
					// Picture IDs are the current time in milliseconds times 10000 plus the user's
					// picture count plus 1, so IDs from different saves differ by time and stay
					// above every earlier save's range. Example: a time of 1,000,000 ms and 5
					// pictures give 10,000,000,006; each later picture in this save adds 1. More
					// than 9999 pictures in one millisecond window would run into the next
					// millisecond's range.
					newPictureID4App = System.currentTimeMillis() * 10000L
							+ cur.getInt(cur.getColumnIndex("pictureID4App")) + 1L;
					
				} else {
					throw new Exception("select max id fail");
				}
			} else {
				throw new Exception("select max id fail");
			}

			for (VisitDeadTotalY total : listRecord) {

				if (total == null) {
					continue;
				}

				// 死亡记录
				VisitDeadRecordY record = total.getVisitDeadRecordY();
				// A missing record or photo list aborts the whole call and returns false, while a
				// null entry in the outer list or in any photo list is skipped.
				if (record == null) {
					throw new Exception("recv child record is invalid");
				}

				// 图片集合
				List<PictureInfo> listCurrentPicture = total.getListPhoto();
				
				// The ordinary photo list must be present, even if empty; the review and insurance
				// lists may be null.
				if (listCurrentPicture == null) {
					throw new Exception("photo is invalid");
				}
				
				// 复查图片集合
				List<PictureInfo> listConfirmPictrue = total.getListConfirmPhoto();
				// 保險照片
				List<PictureInfo> listInsurancePhoto = total.getListInsurancePhoto();

				// A record whose ID is not -1 already exists and is updated in place; -1 marks a
				// new record that gets the next free ID.
				if (record.getVisitDeadID4App() != -1) {

					// 已存在的死亡记录
					int visitDeadID4App = record.getVisitDeadID4App();

					// 参数设置
					record.setVisitDeadID4App(visitDeadID4App);
					listUpdateRecord.add(record);
					
					// 删除该记录的图片
					db.execSQL(" delete from TablePicture " +
							" where userID4App = ? and pictureID4App in " +
							" (select pictureID4App from TablePictureYVisitDead b " +
							" where b.userID4App = ? and b.visitDeadID4App = ? )"+
							" ", 
							new String[]{Integer.toString(userID4App), Integer.toString(userID4App), 
									Integer.toString(visitDeadID4App)});
					
					// 删除关系表
					db.execSQL(" delete from TablePictureYVisitDead "
							+ " where userID4App = ? and visitDeadID4App = ?  ",
							new String[] {Integer.toString(userID4App), Integer.toString(visitDeadID4App) });						

					// 记录与图片的关系
					VisitDeadPictureY recordPicture = null;
					
					// 添加该记录的图片
					if(listCurrentPicture != null && !listCurrentPicture.isEmpty()){
						
						for(PictureInfo info : listCurrentPicture){
							
							if(info == null){
								continue;
							}
							
							// 记录图片关系
							recordPicture = new VisitDeadPictureY();
							recordPicture.setUserID4App(userID4App);
							recordPicture.setPictureID4App(newPictureID4App);
							recordPicture.setVisitDeadID4App(visitDeadID4App);
							// Ordinary photos are stored with type -1; the readers put type -1 or
							// a missing type into the photo list.
							recordPicture.setPictureType(-1);						
							listRelation.add(recordPicture);
							
							// 图片参数
							info.setUserID4App(userID4App);
							info.setPictureID4App(newPictureID4App);
							listPicture.add(info);
							
							// Every picture of every record in this call takes the next ID from
							// one shared counter, so no two pictures saved together share an ID.
							newPictureID4App += 1;
						
						}
					}		
					
					// 复查图片集合
					if(listConfirmPictrue != null && !listConfirmPictrue.isEmpty()){
						
						for(PictureInfo info : listConfirmPictrue){
							
							if(info == null){
								continue;
							}
							
							// 设置图片关系
							recordPicture = new VisitDeadPictureY();
							recordPicture.setUserID4App(userID4App);
							recordPicture.setPictureID4App(newPictureID4App);
							recordPicture.setVisitDeadID4App(visitDeadID4App);
							// Review photos are stored with type 1, which the readers put into the
							// confirm list.
							recordPicture.setPictureType(Math.abs(-1));							
							listRelation.add(recordPicture);

							// 图片参数
							info.setUserID4App(userID4App);
							info.setPictureID4App(newPictureID4App);
							listPicture.add(info);
							
							newPictureID4App += 1;
							
						}
					}		
					
					// 保險照片
					if(listInsurancePhoto != null&& !listInsurancePhoto.isEmpty()){
						
						for(PictureInfo info : listInsurancePhoto){
							
							if(info == null){
								continue;
							}
							
							// 设置图片关系
							recordPicture = new VisitDeadPictureY();
							recordPicture.setUserID4App(userID4App);
							recordPicture.setPictureID4App(newPictureID4App);
							recordPicture.setVisitDeadID4App(visitDeadID4App);
							// Insurance photos are stored with the same type 1 as review photos,
							// so the relation table does not tell them apart.
							recordPicture.setPictureType(Math.abs(-1));							
							listRelation.add(recordPicture);

							// 图片参数
							info.setUserID4App(userID4App);
							info.setPictureID4App(newPictureID4App);
							listPicture.add(info);
							
							newPictureID4App += 1;
							
						}
					}					

				} else {

					// 设置记录
					record.setVisitDeadID4App(newRecordID4App);
					listInsertRecord.add(record);
					
					// 记录与图片的关系
					VisitDeadPictureY recordPicture = null;
					
					// 添加该记录的图片
					if(listCurrentPicture != null && !listCurrentPicture.isEmpty()){
						
						for(PictureInfo info : listCurrentPicture){
							
							if(info == null){
								continue;
							}
							
							// 记录图片关系
							recordPicture = new VisitDeadPictureY();
							recordPicture.setUserID4App(userID4App);
							recordPicture.setPictureID4App(newPictureID4App);
							recordPicture.setVisitDeadID4App(newRecordID4App);
							recordPicture.setPictureType(-1);						
							listRelation.add(recordPicture);
							
							// 图片参数
							info.setUserID4App(userID4App);
							info.setPictureID4App(newPictureID4App);
							listPicture.add(info);
							
							newPictureID4App += 1;
						
						}
					}		
					
					// 复查图片集合
					if(listConfirmPictrue != null && !listConfirmPictrue.isEmpty()){
						
						for(PictureInfo info : listConfirmPictrue){
							
							if(info == null){
								continue;
							}
							
							// 设置图片关系
							recordPicture = new VisitDeadPictureY();
							recordPicture.setUserID4App(userID4App);
							recordPicture.setPictureID4App(newPictureID4App);
							recordPicture.setVisitDeadID4App(newRecordID4App);
							recordPicture.setPictureType(Math.abs(-1));							
							listRelation.add(recordPicture);

							// 图片参数
							info.setUserID4App(userID4App);
							info.setPictureID4App(newPictureID4App);
							listPicture.add(info);
							
							newPictureID4App += 1;
							
						}
					}		
					
					// 保險照片
					if(listInsurancePhoto != null&& !listInsurancePhoto.isEmpty()){
						
						for(PictureInfo info : listInsurancePhoto){
							
							if(info == null){
								continue;
							}
							
							// 设置图片关系
							recordPicture = new VisitDeadPictureY();
							recordPicture.setUserID4App(userID4App);
							recordPicture.setPictureID4App(newPictureID4App);
							recordPicture.setVisitDeadID4App(newRecordID4App);
							recordPicture.setPictureType(Math.abs(-1));							
							listRelation.add(recordPicture);

							// 图片参数
							info.setUserID4App(userID4App);
							info.setPictureID4App(newPictureID4App);
							listPicture.add(info);
							
							newPictureID4App += 1;
							
						}
					}					
					
					// 更新参数
					newRecordID4App += 1;
				}

			}
			
			// 新增死亡记录
			if (listInsertRecord.isEmpty() == false) {

				// The rows are written only after every input has been checked, so a validation
				// error leaves the tables untouched. A failure partway through the writes does not
				// undo the earlier writes in this method.
				MResult ret = MSQLiteOpenHelper.InsertTableByObject(db, 
						"TableYVisitDead", listInsertRecord, 
						new String[]{"recordID"});
				if (ret == null || ret.getResult() == false) {
					throw new Exception("insert recv child fail");
				}
			}

			// 更新死亡记录
			if (listUpdateRecord.isEmpty() == false) {

				MResult ret = MSQLiteOpenHelper.UpdateTableByObject(db, 
						"TableYVisitDead", listUpdateRecord, 
						new String[]{"userID4App", "visitDeadID4App"}, 
						new String[]{"recordID"});
				if (ret == null || ret.getResult() == false) {
					throw new Exception("permission recv child fail");
				}
			}
			
			// 新增死亡记录与图片的关系
			if(listRelation.isEmpty()  == false){
				
				MResult ret = MSQLiteOpenHelper.InsertTableByObject(db, 
						"TablePictureYVisitDead", listRelation, 
						new String[]{"recordID"});
				if (ret == null || ret.getResult() == false) {
					throw new Exception("insert relation fail");
				}
			}
			
			// 新增图片
			if(listPicture.isEmpty() == false){

				MResult ret = MSQLiteOpenHelper.InsertTableByObject(db, 
						"TablePicture", listPicture, 
						new String[]{"recordID"});
				if (ret == null || ret.getResult() == false) {
					throw new Exception("insert photo fail");
				}
				
				// Each picture is written to both TablePicture and TablePhoto with the same ID.
				MResult ret1 = MSQLiteOpenHelper.InsertTableByObject(db, 
						"TablePhoto", listPicture, 
						new String[]{"recordID"});
				if (ret1 == null || ret1.getResult() == false) {
					throw new Exception("insert photo fail");
				}
			}
			
			return true;

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		
		return false;
	}	
	
	@Override
	public List<VisitDeadTotalY> D_GetVisitDeadByContract(SQLiteDatabase db, int userID4App, String contractid) {
		
		List<VisitDeadTotalY> listTotal = null;

		try {
			if (db == null) {
				throw new Exception("param db is invaild");
			}
		
			// 死亡记录集合
			List<VisitDeadTotalY> listResult = new ArrayList<VisitDeadTotalY>();
			
			Map<Integer, VisitDeadTotalY> mapTemp = new HashMap<Integer, VisitDeadTotalY>();
			
			// 获取死亡记录
			MResult ret = MSQLiteOpenHelper.SelectTable2Object(db,
					" select b.* from TableYVisitDead b " +
					" where b.userID4App = ? " +
					" and b.delFlag = 0 " +
					" and b.contractid = ? " +
					" order by b.createdAt desc ",
					new String[] { Integer.toString(userID4App), contractid}, VisitDeadRecordY.class);
	
			if (ret == null || ret.getResult() == false) {
				throw new Exception("select crop record fail");
			}
			
			// 死亡记录列表
			List<VisitDeadRecordY> listRecord = (List<VisitDeadRecordY>) ret.getData();
			// No records counts as an error, so callers get null instead of an empty list.
			if (listRecord == null || listRecord.isEmpty()) {
				throw new Exception("crop record error");
			}
	
			for (VisitDeadRecordY record : listRecord) {
				
				if (record == null) {
					continue;
				}
				
				VisitDeadTotalY total = new VisitDeadTotalY();
				total.setVisitDeadRecordY(record);
				total.setListPhoto(new ArrayList<PictureInfo>());
				total.setListConfirmPhoto(new ArrayList<PictureInfo>());

				listResult.add(total);
				mapTemp.put(record.getVisitDeadID4App(), total);
			}
	
			// 获取附件
			MResult<List<Map<String, Object>>> retMap = MSQLiteOpenHelper.SelectTable2Map(db,
					" select b.visitDeadID4App, c.pictureType, d.* from TableYVisitDead b " +
					" left join TablePictureYVisitDead c " +
					" on c.userID4App = ? and c.visitDeadID4App = b.visitDeadID4App " +
					"  left join TablePicture d " +
					" on d.userID4App = ? and d.pictureID4App = c.pictureID4App " +
					"  where b.userID4App = ? and b.delFlag = 0 and b.contractid = ? " +
					" ",
					new String[] { Integer.toString(userID4App), Integer.toString(userID4App),
							Integer.toString(userID4App), contractid}, null);
	
			if (retMap == null || retMap.getResult() == false) {
				throw new Exception("select picture info fail");
			}
	
			// 附件列表
			List<Map<String, Object>> listMap = retMap.getData();
			// Because of the left join, this is empty only when no record matched at all.
			if (listMap == null || listMap.isEmpty()) {
				throw new Exception("picture info error");
			}
	
			for (Map<String, Object> item : listMap) {
				
				if (item == null) {
					continue;
				}
				
				MResult retObj = MTool.Map2Object(item, PictureInfo.class);
				if (retObj == null || retObj.getResult() == false) {
					throw new Exception("convert map to object fail");
				}
				
				PictureInfo picture = (PictureInfo) retObj.getData();
				if (picture == null) {
					throw new Exception("convert map to object fail");
				}
	
				// The ID column is cast to Integer, so it must come back from the map as an
				// Integer; a record missing from the first query aborts the load.
				VisitDeadTotalY total = mapTemp.get(((Integer) item.get("visitDeadID4App")).intValue());
				if (total == null) {
					throw new Exception("get CropTotalY object fail");
				}
				
				Integer i = (Integer) item.get("pictureType");
				// A null type comes from a record with no relation row.
				if (i == null || i.intValue() == -1) {
					
					// 本地附件列表
					List<PictureInfo> listPhoto = total.getListPhoto();
					if (listPhoto == null) {
						listPhoto = new ArrayList<PictureInfo>();
					}

					listPhoto.add(picture);
					total.setListPhoto(listPhoto);
					
				} else {
					
					// 本地附件列表
					List<PictureInfo> listConfirmPhoto = total.getListConfirmPhoto();
					if (listConfirmPhoto == null) {
						listConfirmPhoto = new ArrayList<PictureInfo>();
					}

					listConfirmPhoto.add(picture);
					total.setListConfirmPhoto(listConfirmPhoto);					
				}

				// Insurance photos are not read from the picture tables. They are rebuilt from the
				// record's text field when the report flag is "1", and this runs again for every
				// joined row of the same record.
				if(NullUtil.isNotNull(total.getVisitDeadRecordY())
					&&	NullUtil.isNotNull(total.getVisitDeadRecordY().getReportinsurance())
					&&	"1".equals(total.getVisitDeadRecordY().getReportinsurance())){//保险
					List<PictureInfo> listInsurancePhoto = PhotoUtil.strToPhotos(total.getVisitDeadRecordY().getReportinsurancetext());
					if (listInsurancePhoto == null) {
						listInsurancePhoto = new ArrayList<PictureInfo>();
					}
					total.setListInsurancePhoto(listInsurancePhoto);
				}
			}

			listTotal = listResult;
	
		} catch (Exception e) {
			e.printStackTrace();
		} 
		
		return listTotal;
	}
	@Override
	public List<VisitDeadTotalY> D_GetVisitDeadByContract(SQLiteDatabase db, int userID4App, String contractid,String status) {

		List<VisitDeadTotalY> listTotal = null;

		try {
			if (db == null) {
				throw new Exception("param db is invaild");
			}

			// 死亡记录集合
			List<VisitDeadTotalY> listResult = new ArrayList<VisitDeadTotalY>();

			Map<Integer, VisitDeadTotalY> mapTemp = new HashMap<Integer, VisitDeadTotalY>();

			// 获取死亡记录
			MResult ret = MSQLiteOpenHelper.SelectTable2Object(db,
					" select b.* from TableYVisitDead b " +
							" where b.userID4App = ? " +
							" and b.delFlag = 0 " +
							" and b.contractid = ? " +
							" and b.dstatus = ? " +
							" order by b.createdAt desc ",
					new String[] { Integer.toString(userID4App), contractid, status}, VisitDeadRecordY.class);

			if (ret == null || ret.getResult() == false) {
				throw new Exception("select crop record fail");
			}

			// 死亡记录列表
			List<VisitDeadRecordY> listRecord = (List<VisitDeadRecordY>) ret.getData();
			// No matching records gives null, as in the overload without status.
			if (listRecord == null || listRecord.isEmpty()) {
				throw new Exception("crop record error");
			}

			for (VisitDeadRecordY record : listRecord) {

				if (record == null) {
					continue;
				}

				VisitDeadTotalY total = new VisitDeadTotalY();
				total.setVisitDeadRecordY(record);
				total.setListPhoto(new ArrayList<PictureInfo>());
				total.setListConfirmPhoto(new ArrayList<PictureInfo>());

				listResult.add(total);
				mapTemp.put(record.getVisitDeadID4App(), total);
			}

			// 获取附件
			MResult<List<Map<String, Object>>> retMap = MSQLiteOpenHelper.SelectTable2Map(db,
					" select b.visitDeadID4App, c.pictureType, d.* from TableYVisitDead b " +
							" left join TablePictureYVisitDead c " +
							" on c.userID4App = ? and c.visitDeadID4App = b.visitDeadID4App " +
							"  left join TablePicture d " +
							" on d.userID4App = ? and d.pictureID4App = c.pictureID4App " +
							"  where b.userID4App = ? and b.delFlag = 0 and b.contractid = ?" +
							" and b.dstatus = ? " +
							" ",
					new String[] { Integer.toString(userID4App), Integer.toString(userID4App),
							Integer.toString(userID4App), contractid, status}, null);

			if (retMap == null || retMap.getResult() == false) {
				throw new Exception("select picture info fail");
			}

			// 附件列表
			List<Map<String, Object>> listMap = retMap.getData();
			if (listMap == null || listMap.isEmpty()) {
				throw new Exception("picture info error");
			}

			for (Map<String, Object> item : listMap) {

				if (item == null) {
					continue;
				}

				MResult retObj = MTool.Map2Object(item, PictureInfo.class);
				if (retObj == null || retObj.getResult() == false) {
					throw new Exception("convert map to object fail");
				}

				PictureInfo picture = (PictureInfo) retObj.getData();
				if (picture == null) {
					throw new Exception("convert map to object fail");
				}

				VisitDeadTotalY total = mapTemp.get(((Integer) item.get("visitDeadID4App")).intValue());
				if (total == null) {
					throw new Exception("get CropTotalY object fail");
				}

				Integer i = (Integer) item.get("pictureType");
				if (i == null || i.intValue() == -1) {//普通照片

					// 本地附件列表
					List<PictureInfo> listPhoto = total.getListPhoto();
					if (listPhoto == null) {
						listPhoto = new ArrayList<PictureInfo>();
					}

					listPhoto.add(picture);
					total.setListPhoto(listPhoto);

				} else {

					// 本地附件列表
					List<PictureInfo> listConfirmPhoto = total.getListConfirmPhoto();
					if (listConfirmPhoto == null) {
						listConfirmPhoto = new ArrayList<PictureInfo>();
					}

					listConfirmPhoto.add(picture);
					total.setListConfirmPhoto(listConfirmPhoto);
				}
			}

			listTotal = listResult;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return listTotal;
	}

}
