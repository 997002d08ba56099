package com.valbelio.zhogmanager.data.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.valbelio.mitch.MResult;
import com.valbelio.mitch.db.MSQLiteOpenHelper;
import com.valbelio.zhogmanager.data.IData;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.VisitDeadPictureY;
import com.valbelio.zhogmanager.entity.VisitDeadRecordY;
import com.valbelio.zhogmanager.entity.VisitDeadTotalY;
import java.util.ArrayList;
import java.util.List;

public abstract class MDataBase implements IData {

    /**
     * 保存数据
     */
    @Override
    public boolean D_SaveVisitDeadRecord4Web(SQLiteDatabase db,
                                             int userID4App, List<VisitDeadTotalY> listRecord) {
        // The method returns false on any invalid argument or failure and true only when every
        // write succeeded. Exceptions are printed and never passed to the caller.
        if (null == db) {
            new Exception("param db is invalid").printStackTrace();
            return false;
        }
        // An empty or null record list counts as failure, not as a save that did nothing.
        if (null == listRecord || listRecord.isEmpty()) {
            new Exception("param listRecord is invalid").printStackTrace();
            return false;
        }

        Cursor cursor = null;

        List<VisitDeadPictureY> listInsertVisitDeadPicture = null;
        List<VisitDeadRecordY> listInsertVisitDeadRecord = null;
        List<VisitDeadRecordY> listUpdateVisitDeadRecord = null;


        List<PictureInfo> listInsertPictureInfo = null;
        try {
            listInsertVisitDeadRecord = new ArrayList<VisitDeadRecordY>();
            listUpdateVisitDeadRecord = new ArrayList<VisitDeadRecordY>();
            listInsertVisitDeadPicture = new ArrayList<VisitDeadPictureY>();
            listInsertPictureInfo = new ArrayList<PictureInfo>();

            String sql;
            sql = " select max(ifnull(visitDeadID4App, 0)) as visitDeadID4App  from TableYVisitDead where userID4App = ? ";

            cursor = db.rawQuery(sql, new String[]{Integer.toString(userID4App)});

            int visitDeadID4App = 0;

            if (null != cursor) {
                // An aggregate query always returns exactly one row, so moveToFirst succeeds even
                // when the table is empty.
                cursor.moveToFirst();
                int iVisitDeadID4App = cursor.getColumnIndex("visitDeadID4App");
                visitDeadID4App = cursor.getInt(iVisitDeadID4App);
                visitDeadID4App++;
            } else {
                throw new Exception("select max id fail");
            }

            // The max query gives 0 when the user has no rows, so an ID of 1 means the table holds
            // nothing for this user. In that case the per-record lookup by id is skipped and every
            // record is inserted.
            boolean isNew = (visitDeadID4App == 1);
            if (null != cursor) {
                cursor.close();
                cursor = null;
            }
            sql = " select count(pictureID4App) as pictureID4App  from TablePicture where userID4App = ? ";
            cursor = db.rawQuery(sql, new String[]{Integer.toString(userID4App)});
            if (null != cursor) {
                cursor.moveToFirst();
                int iPictureID4App = cursor.getColumnIndex("pictureID4App");
                // picture ids are seeded from the current time, offset by the user's picture count
                long count = System.currentTimeMillis()*10000 + cursor.getInt(iPictureID4App);
                count++;
                for (VisitDeadTotalY visitDeadRecord : listRecord) {
                    // A null entry in the list is skipped. A non-null entry without a child record
                    // aborts the whole save.
                    if (null == visitDeadRecord) {
                        continue;
                    }
                    VisitDeadRecordY recordY = visitDeadRecord.getVisitDeadRecordY();
                    if (null == recordY) {
                        throw new Exception("recv child record is invalid");
                    }

                    List<PictureInfo> listPhoto = visitDeadRecord.getListPhoto();
                    if (null == listPhoto) {
                        throw new Exception("photo is invalid");
                    }
                    // The confirm photo list may be null or empty, and then it is skipped. The
                    // ordinary photo list is required, and a null list aborts the save.
                    List<PictureInfo> listConfirmPhoto = visitDeadRecord.getListConfirmPhoto();
                    recordY.setUserID4App(userID4App);
                    // Every saved or updated record is marked with sync status 3 before it is
                    // written.
                    recordY.setSyncStatus(3);
                    if (!isNew) {
                        boolean exit = true;
                        int localVisitDeadID4App = -1;
                        sql = " select visitDeadID4App from TableYVisitDead  where userID4App = ?  and id = ?  ";

                        String[] selectionArgs = new String[]{Integer.toString(userID4App), recordY.getId()};
                        // The cursor from the picture count query, or from the previous record's
                        // lookup, is closed before it is reused. Closing it once in finally would
                        // leak every earlier cursor.
                        if (null != cursor) {
                            cursor.close();
                            cursor = null;
                        }
                        cursor = db.rawQuery(sql, selectionArgs);
                        if (null != cursor) {
                            cursor.moveToFirst();
                            // The same id may match at most one row per user. Zero rows means a
                            // new record and one row means an update. More than one row aborts the
                            // whole save.
                            int rowCount = cursor.getCount();
                            if (rowCount == 0) {
                                exit = false;
                            } else if (rowCount == 1) {
                                exit = true;
                                int index = cursor.getColumnIndex("visitDeadID4App");
                                localVisitDeadID4App = cursor.getInt(index);

                            } else {
                                throw new Exception("data error");
                            }
                        } else {
                            throw new Exception("select fail");
                        }
                        if (exit) {
                            recordY.setVisitDeadID4App(localVisitDeadID4App);
                            listUpdateVisitDeadRecord.add(recordY);

                            String[] selectionArgs1 = new String[]{
                                    Integer.toString(userID4App),

                                    Integer.toString(userID4App),
                                    Integer.toString(localVisitDeadID4App),
                            };
                            // An existing record's pictures are replaced, not merged. The picture
                            // rows linked to this record go first, while the link table still says
                            // which ones they are, and only then are the links removed. If the two
                            // deletes are swapped, the subquery finds nothing and the old pictures
                            // stay behind.
                            db.execSQL(" delete from TablePicture  where userID4App = ? and pictureID4App in  (select pictureID4App  from TablePictureYVisitDead b  where b.userID4App = ?  and b.visitDeadID4App = ? ) "
                                    , selectionArgs1);

                            String[] selectionArgs2 = new String[]{
                                    Integer.toString(userID4App),
                                    Integer.toString(localVisitDeadID4App),
                            };

                            db.execSQL(" delete from TablePictureYVisitDead  where userID4App = ?  and visitDeadID4App = ?  "
                                    , selectionArgs2);


                            for (PictureInfo pictureInfo : listPhoto) {
                                if (null == pictureInfo) {
                                    continue;
                                }
                                VisitDeadPictureY visitDeadPictureY = new VisitDeadPictureY();
                                visitDeadPictureY.setUserID4App(userID4App);
                                visitDeadPictureY.setPictureID4App(count);
                                visitDeadPictureY.setVisitDeadID4App(localVisitDeadID4App);
                                // A picture type of -1 marks an ordinary photo and 1 marks a
                                // confirm photo, as set in the matching loops.
                                visitDeadPictureY.setPictureType(-1);
                                listInsertVisitDeadPicture.add(visitDeadPictureY);

                                pictureInfo.setUserID4App(userID4App);
                                pictureInfo.setPictureID4App(count);
                                // Only ordinary photos are given sync status 3. Confirm photos
                                // keep whatever status they came with.
                                pictureInfo.setSyncStatus(3);

                                listInsertPictureInfo.add(pictureInfo);
                                count++;
                            }
                            if (null != listConfirmPhoto && !listConfirmPhoto.isEmpty()) {
                                for (PictureInfo pictureInfo : listConfirmPhoto) {
                                    if (null == pictureInfo) {
                                        continue;
                                    }
                                    VisitDeadPictureY visitDeadPictureY = new VisitDeadPictureY();
                                    visitDeadPictureY.setUserID4App(userID4App);
                                    visitDeadPictureY.setPictureID4App(count);
                                    visitDeadPictureY.setVisitDeadID4App(localVisitDeadID4App);
                                    visitDeadPictureY.setPictureType(Math.abs(-1));
                                    listInsertVisitDeadPicture.add(visitDeadPictureY);

                                    pictureInfo.setUserID4App(userID4App);
                                    pictureInfo.setPictureID4App(count);

                                    listInsertPictureInfo.add(pictureInfo);
                                    count++;
                                }
                            }


                        } else {
                            recordY.setVisitDeadID4App(visitDeadID4App);
                            listInsertVisitDeadRecord.add(recordY);
                            for (PictureInfo pictureInfo : listPhoto) {
                                if (null == pictureInfo) {
                                    continue;
                                }
                                VisitDeadPictureY visitDeadPictureY = new VisitDeadPictureY();
                                visitDeadPictureY.setUserID4App(userID4App);
                                visitDeadPictureY.setPictureID4App(count);
                                visitDeadPictureY.setVisitDeadID4App(visitDeadID4App);
                                visitDeadPictureY.setPictureType(-1);
                                listInsertVisitDeadPicture.add(visitDeadPictureY);

                                pictureInfo.setUserID4App(userID4App);
                                pictureInfo.setPictureID4App(count);
                                pictureInfo.setSyncStatus(3);
                                listInsertPictureInfo.add(pictureInfo);

                                count++;
                            }
                            if (null != listConfirmPhoto && !listConfirmPhoto.isEmpty()) {
                                for (PictureInfo pictureInfo : listConfirmPhoto) {
                                    if (null == pictureInfo) {
                                        continue;
                                    }
                                    VisitDeadPictureY visitDeadPictureY = new VisitDeadPictureY();
                                    visitDeadPictureY.setUserID4App(userID4App);
                                    visitDeadPictureY.setPictureID4App(count);
                                    visitDeadPictureY.setVisitDeadID4App(visitDeadID4App);
                                    visitDeadPictureY.setPictureType(Math.abs(-1));
                                    listInsertVisitDeadPicture.add(visitDeadPictureY);

                                    pictureInfo.setUserID4App(userID4App);
                                    pictureInfo.setPictureID4App(count);

                                    listInsertPictureInfo.add(pictureInfo);
                                    count++;
                                }
                            }
                            // The next new record takes the following ID. Updated records keep
                            // their stored ID and do not advance this counter.
                            visitDeadID4App++;
                        }

                    } else {
                        recordY.setVisitDeadID4App(visitDeadID4App);
                        listInsertVisitDeadRecord.add(recordY);
                        for (PictureInfo pictureInfo : listPhoto) {
                            if (null == pictureInfo) {
                                continue;
                            }
                            VisitDeadPictureY visitDeadPictureY = new VisitDeadPictureY();
                            visitDeadPictureY.setUserID4App(userID4App);
                            visitDeadPictureY.setPictureID4App(count);
                            visitDeadPictureY.setVisitDeadID4App(visitDeadID4App);
                            visitDeadPictureY.setPictureType(-1);
                            listInsertVisitDeadPicture.add(visitDeadPictureY);

                            pictureInfo.setUserID4App(userID4App);
                            pictureInfo.setPictureID4App(count);
                            pictureInfo.setSyncStatus(3);
                            listInsertPictureInfo.add(pictureInfo);
                            count++;
                        }

                        if (null != listConfirmPhoto && !listConfirmPhoto.isEmpty()) {
                            for (PictureInfo pictureInfo : listConfirmPhoto) {
                                if (null == pictureInfo) {
                                    continue;
                                }
                                VisitDeadPictureY visitDeadPictureY = new VisitDeadPictureY();
                                visitDeadPictureY.setUserID4App(userID4App);
                                visitDeadPictureY.setPictureID4App(count);
                                visitDeadPictureY.setVisitDeadID4App(visitDeadID4App);
                                visitDeadPictureY.setPictureType(Math.abs(-1));
                                listInsertVisitDeadPicture.add(visitDeadPictureY);

                                pictureInfo.setUserID4App(userID4App);
                                pictureInfo.setPictureID4App(count);

                                listInsertPictureInfo.add(pictureInfo);
                                count++;
                            }
                        }
                        // Records are numbered in list order from max+1. A record that is skipped
                        // as null does not use up an ID.
                        visitDeadID4App++;
                    }
                }
            } else {
                throw new Exception("select max id fail");
            }
            // All rows are collected first and written only after every record has passed its
            // checks. A data error therefore leaves the tables unchanged, apart from picture
            // deletes already run for earlier existing records. These writes use no transaction
            // here, so a failure part way through can leave some tables written and others not.
            if (!listInsertVisitDeadRecord.isEmpty()) {
                // The recordID column is left out of each insert.
                MResult rs = MSQLiteOpenHelper.InsertTableByObject(db, "TableYVisitDead", listInsertVisitDeadRecord, new String[]{"recordID"});
                if (null == rs || !rs.getResult()) {
                    throw new Exception("insert recv child fail");
                }
            }
            if (!listUpdateVisitDeadRecord.isEmpty()) {
                // Updates are matched on userID4App and visitDeadID4App. That is why each updated
                // record was given the locally stored ID before being added to this list.
                MResult rs = MSQLiteOpenHelper.UpdateTableByObject(db, "TableYVisitDead", listUpdateVisitDeadRecord, new String[]{"userID4App", "visitDeadID4App"}, new String[]{"recordID"});
                if (null == rs || !rs.getResult()) {
                    throw new Exception("permission recv child fail");
                }
            }
            if (!listInsertVisitDeadPicture.isEmpty()) {
                MResult rs = MSQLiteOpenHelper.InsertTableByObject(db, "TablePictureYVisitDead", listInsertVisitDeadPicture, new String[]{"recordID"});
                if (null == rs || !rs.getResult()) {
                    throw new Exception("insert relation fail");
                }
            }

            if (!listInsertPictureInfo.isEmpty()) {
                MResult rs = MSQLiteOpenHelper.InsertTableByObject(db, "TablePicture", listInsertPictureInfo, new String[]{"recordID"});
                if (null == rs || !rs.getResult()) {
                    throw new Exception("insert photo fail");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return true;
    }

}
