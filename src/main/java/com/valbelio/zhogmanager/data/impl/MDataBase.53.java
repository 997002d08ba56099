package com.valbelio.zhogmanager.data.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.valbelio.mitch.MResult;
import com.valbelio.mitch.db.MSQLiteOpenHelper;
import com.valbelio.zhogmanager.data.IData;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.PictureInfo;
import java.util.ArrayList;
import java.util.List;

public abstract class MDataBase implements IData {

	@Override
	public boolean savePictures(SQLiteDatabase db, int userID,
			List<PictureInfo> pictures) {
		Cursor cursor = null;
		try {
			Log.d("cc", "database  savePictures()-------------");
			long MaxID = 0;
			List<PictureInfo> OutPutPictureList = new ArrayList<PictureInfo>();							
			if (db == null)   throw new Exception("param db is invalid");
			cursor = db.rawQuery(" select count(pictureID4App) as pictureID4App  from TablePicture where userID4App = ? ",new String[] { Integer.toString(userID) });
			if (cursor == null)    throw new Exception("select max id fail");			
			cursor.moveToFirst();
			// The count is aliased to the column name pictureID4App, so it is looked up under that
			// name.
			int index = cursor.getColumnIndex("pictureID4App");
			// picture IDs start from a time-based value offset by the user's existing picture count
			MaxID = System.currentTimeMillis() * 10000 + cursor.getInt(index);
			MaxID = MaxID + 1;
			if (pictures != null) {
				for (PictureInfo info : pictures) {
					if (info == null) {
						continue;
					}
					info.setUserID4App(userID);
					info.setPictureID4App(MaxID);
					// Each accepted picture is marked with sync status 1 before insert.
					info.setSyncStatus(1);
					OutPutPictureList.add(info);
					MaxID += 1;
				}					
			} 
			if (!OutPutPictureList.isEmpty()) {
				String[] uniqueColumns = new String[] { "recordID" };																	
				// The same list goes into TablePicture and then TablePhoto, keyed on recordID. If
				// the second insert fails, the first is not undone here.
				MResult result = MSQLiteOpenHelper.InsertTableByObject(db, "TablePicture",OutPutPictureList, uniqueColumns);
				if (result == null || !result.getResult()) throw new Exception("insert photo fail");				
				MResult result2 =  MSQLiteOpenHelper.InsertTableByObject(db, "TablePhoto",OutPutPictureList, uniqueColumns);
				if (result2 == null || !result2.getResult()) throw new Exception("insert photo fail");		
			}
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}  finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// False is returned only after an exception has been printed. Null or empty input still
		// returns true.
		return false;		
	}
	
	@Override
	public List<Option> getFactory(SQLiteDatabase db,String contractid) {
		List<Option> optionList = null;
		try {		
			String sql = " select distinct  a.factoryId as id,a.factoryName as name from TableYRecvChild a "+
			"where a.delFlag=0 and a.contractid = ? and a.dstatus  not in ('C10','C30','D70') " +
			"order by id ";  
			      
			if (db == null)   throw new Exception("param db is invalid");							
			MResult result = MSQLiteOpenHelper.SelectTable2Object(db, sql, new String[] {contractid}, Option.class);
			if (result != null && result.getResult()) {
				optionList = (List<Option>)result.getData();
			} else {				
				throw new Exception("select fail");
			}				
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Null on any failure, including a null db.
		return optionList;
	}

}
