package com.valbelio.zhogmanager.data.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.valbelio.mitch.MResult;
import com.valbelio.mitch.MTool;
import com.valbelio.mitch.db.MSQLiteOpenHelper;
import com.valbelio.zhogmanager.data.IData;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.PictureYVisitFeed;
import com.valbelio.zhogmanager.entity.VisitFeedRecord;
import com.valbelio.zhogmanager.entity.VisitFeedTotal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements the visit-feed storage methods of IData on a caller-supplied SQLiteDatabase. Every
 * method catches its own exceptions, so callers see failure only as false or null.
 */
public abstract class MDataBase implements IData {

    @Override
    public boolean D_SaveVisitFeedTotal4App(SQLiteDatabase db, int userID4App, List<VisitFeedTotal> listTotal) {
        boolean result;
        Cursor cursor = null;

        try {
            if (db == null) {
                throw new Exception("param db is invalid");
            } else if ((listTotal == null) || (listTotal.isEmpty())) {
                throw new Exception("param listRecord is invalid");
            }

            String sql;
            MResult mresult;

            List<VisitFeedRecord> listInsert = new ArrayList<>();
            List<VisitFeedRecord> listUpdate = new ArrayList<>();
            List<PictureYVisitFeed> listRelation = new ArrayList<>();
            List<PictureInfo> listPhoto = new ArrayList<>();

            sql = " select max(ifnull(visitFeedID4App, 0)) as visitFeedID4App  from TableYVisitFeed  where userID4App = ? ";
            cursor = db.rawQuery(sql, new String[]{Integer.toString(userID4App)});
            if (cursor == null) {
                throw new Exception("select max id fail");
            }

            cursor.moveToFirst();
            int index = cursor.getColumnIndex("visitFeedID4App");

            cursor.getInt(index);

            if (cursor != null) {
                cursor.close();
                cursor = null;
            }

            // Counts this user's existing pictures. The count is used only to offset the first new
            // picture ID.
            sql = " select count(1) as pictureID4App  from TablePicture where userID4App = ? ";
            cursor = db.rawQuery(sql, new String[]{Integer.toString(userID4App)});
            if (cursor == null) {
                throw new Exception("select max id fail");
            }

            cursor.moveToFirst();
            index = cursor.getColumnIndex("pictureID4App");

            long maxPictureID = cursor.getInt(index);

            // Picture IDs are the current time in milliseconds times 10000, plus the picture count
            // plus 1. For example, 1,000 ms with 4 existing pictures gives 10,000,005. Each later
            // photo in this call takes the next value, so IDs stay unique within the call as long
            // as one call adds fewer than 10000 photos.
            maxPictureID = (System.currentTimeMillis() * 10000L) + (maxPictureID + 1L);

            for (VisitFeedTotal total : listTotal) {
                if (total == null) {
                    continue;
                }

                List<VisitFeedRecord> listRecord = total.getListRecord();
                if ((listRecord == null) || (listRecord.isEmpty())) {
                    throw new Exception("list is invalid");
                }

                List<PictureInfo> list = total.getListPhoto();

                // Only the first record's mdataid and contractid decide whether this total is new
                // or already stored. A null first record leaves both keys null.
                VisitFeedRecord record = listRecord.get(0);

                String mdataid = null;
                String contractid = null;

                if (record != null) {
                    mdataid = record.getMdataid();
                    contractid = record.getContractid();
                }

                sql = " select 1"
                        + " from TableYVisitFeed"
                        + " where userID4App = ? and mdataid = ? and contractid = ?";

                // Closes the cursor left by the previous query or iteration before it is reused.
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }

                cursor = db.rawQuery(sql, new String[]{Integer.toString(userID4App),
                        mdataid, contractid});
                if (cursor == null) {
                    throw new Exception("select max id fail");
                }

                cursor.moveToFirst();
                if (cursor.getCount() == 0) {   //不存在，直接添加
                    // New totals take all their records as inserts. No per-record id check is done
                    // on this branch.
                    listInsert.addAll(listRecord);

                    // This walks the whole accumulated insert list, so records queued by earlier
                    // totals are stamped again with the same user ID.
                    for (VisitFeedRecord item : listInsert) {
                        if (item == null) continue;

                        item.setUserID4App(userID4App);
                    }

                    if (list != null) {
                        for (PictureInfo pictureInfo : list) {
                            if (pictureInfo == null) continue;

                            PictureYVisitFeed pictureYVisitFeed = new PictureYVisitFeed();
                            pictureYVisitFeed.setUserID4App(userID4App);
                            pictureYVisitFeed.setPictureID4App(maxPictureID);
                            pictureYVisitFeed.setMdataid(mdataid);

                            listRelation.add(pictureYVisitFeed);

                            pictureInfo.setUserID4App(userID4App);
                            pictureInfo.setPictureID4App(maxPictureID);
                            // Only photos of a new total get sync status 3. On the existing-total
                            // branch the status is left as the caller set it.
                            pictureInfo.setSyncStatus(3);

                            listPhoto.add(pictureInfo);
                            maxPictureID++;
                        }
                    }


                } else {//已经存在，删除图片，更新
                    //先删除图片
                    sql = " delete from TablePicture where userID4App = ? and pictureID4App in (select pictureID4App from TablePictureYVisitFeed b where b.userID4App = ? and b.mdataid = ? ) ";
                    db.execSQL(sql, new String[]{Integer.toString(userID4App),
                            Integer.toString(userID4App),
                            mdataid});

                    //删除关系表
                    sql = " delete from TablePictureYVisitFeed where userID4App = ? and mdataid = ? ";
                    db.execSQL(sql, new String[]{Integer.toString(userID4App),
                            mdataid});

                    // Each record is looked up by id. No match means insert, one match means
                    // update, and more than one aborts the whole save with false.
                    for (VisitFeedRecord item : listRecord) {
                        if (item == null) continue;

                        String recordID = item.getId();

                        if (cursor != null) {
                            cursor.close();
                            cursor = null;
                        }

                        sql = " select 1 " +
                                " from TableYVisitFeed " +
                                " where userID4App = ? and id = ? ";
                        cursor = db.rawQuery(sql,
                                new String[]{Integer.toString(userID4App), recordID});
                        cursor.moveToFirst();

                        if (cursor.getCount() == 0) {
                            item.setUserID4App(userID4App);
                            listInsert.add(item);
                        } else if (cursor.getCount() == 1) {
                            item.setUserID4App(userID4App);
                            listUpdate.add(item);
                        } else {
                            throw new Exception("data error");
                        }
                    }

                    if (list != null) {
                        for (PictureInfo pictureInfo : list) {
                            if (pictureInfo == null) continue;

                            PictureYVisitFeed pictureYVisitFeed = new PictureYVisitFeed();
                            pictureYVisitFeed.setUserID4App(userID4App);
                            pictureYVisitFeed.setPictureID4App(maxPictureID);
                            pictureYVisitFeed.setMdataid(mdataid);

                            listRelation.add(pictureYVisitFeed);

                            pictureInfo.setUserID4App(userID4App);
                            pictureInfo.setPictureID4App(maxPictureID);

                            listPhoto.add(pictureInfo);
                            maxPictureID++;
                        }
                    }
                }

            }

            //对截取好的数据进行处理
            if (!listInsert.isEmpty()) {
                // Writes happen only after every total has been classified, so a classification
                // failure leaves these tables untouched. The deletes above have already run by
                // then. "recordID" is passed as the column to leave out of the insert.
                mresult = MSQLiteOpenHelper.InsertTableByObject(db,
                        "TableYVisitFeed",
                        listInsert,
                        new String[]{"recordID"});

                if ((mresult == null) || (!mresult.getResult())) {
                    throw new Exception("insert recv child fail");
                }
            }

            if (!listUpdate.isEmpty()) {
                // Rows are matched on userID4App and id, and recordID is not written.
                mresult = MSQLiteOpenHelper.UpdateTableByObject(db,
                        "TableYVisitFeed",
                        listUpdate,
                        new String[]{"userID4App", "id"},
                        new String[]{"recordID"});

                if ((mresult == null) || (!mresult.getResult())) {
                    throw new Exception("permission recv child fail");
                }
            }

            if (!listRelation.isEmpty()) {
                mresult = MSQLiteOpenHelper.InsertTableByObject(db,
                        "TablePictureYVisitFeed",
                        listRelation,
                        new String[]{"recordID"});

                if ((mresult == null) || (!mresult.getResult())) {
                    throw new Exception("insert relation fail");
                }
            }

            if (!listPhoto.isEmpty()) {
                mresult = MSQLiteOpenHelper.InsertTableByObject(db,
                        "TablePicture",
                        listPhoto,
                        new String[]{"recordID"});

                if ((mresult == null) || (!mresult.getResult())) {
                    throw new Exception("insert photo fail");
                }

                // The same photo objects are written to both TablePicture and TablePhoto with
                // identical picture IDs.
                mresult = MSQLiteOpenHelper.InsertTableByObject(db,
                        "TablePhoto",
                        listPhoto,
                        new String[]{"recordID"});

                if ((mresult == null) || (!mresult.getResult())) {
                    throw new Exception("insert photo fail");
                }
            }

            // Any exception, including a failed write, ends up in the catch below and returns
            // false. Writes already made before the failure are not undone here.
            result = true;

        } catch (Exception e) {
            result = false;

            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    @Override
    public List<VisitFeedTotal> D_GetVisitFeedTotalByContract(SQLiteDatabase db, int userID4App,
                                                              String contractid, int materiel) {
        List<VisitFeedTotal> listTotal = null;

        try {
            if (db == null) {
                throw new Exception("param db is invaild");
            }

            String sql;
            MResult mresult;
            List<Map<String, Object>> listMap;
            List<PictureInfo> listPhoto;

            sql = " select b.*"
                    + "  from  TableYVisitFeed b "
                    + " where b.userID4App = ? "
                    + " and b.materiel = ? "
                    + " and b.delFlag = 0 "
                    + " and b.contractid = ? "
                    + " order by b.birthage desc  ";

            mresult = MSQLiteOpenHelper.SelectTable2Object(db,
                    sql,
                    new String[]{Integer.toString(userID4App),
                            Integer.toString(materiel),
                            contractid},
                    VisitFeedRecord.class);

            if ((mresult == null) || (!mresult.getResult())) {
                throw new Exception("select visit feed record fail");
            }

            List<VisitFeedRecord> listRecord = (List<VisitFeedRecord>) mresult.getData();

            List<VisitFeedTotal> listResult = new ArrayList<>();

            VisitFeedTotal total;
            String key;

            Map<String, VisitFeedTotal> map = new HashMap<>();

            if (listRecord != null) {
                for (VisitFeedRecord item : listRecord) {
                    if (item == null) continue;

                    total = map.get(item.getMdataid());
                    if (total == null) {
                        total = new VisitFeedTotal();

                        listResult.add(total);

                        key = String.valueOf(item.getBirthage());
                        map.put(key, total);
                    }

                    listRecord = total.getListRecord();
                    if (listRecord == null) {
                        listRecord = new ArrayList<>();
                        total.setListRecord(listRecord);
                    }
                    listRecord.add(item);
                }
            }

            // The left join yields one row per relation row. When no TablePicture row matches, the
            // row still becomes a PictureInfo, with only mdataid filled.
            sql = " select c.mdataid , d.* "
                    + "  from TablePictureYVisitFeed c "
                    + " left join TablePicture d "
                    + " on d.userID4App = ? "
                    + " and d.pictureID4App = c.pictureID4App "
                    + "  where c.userID4App = ? "
                    + " and c.mdataid in "
                    + "(select b.feedage "
                    + " from  TableYVisitFeed b "
                    + " where  b.userID4App = ? "
                    + " and b.materiel = ? "
                    + " and b.delFlag = 0 "
                    + " and b.contractid = ? ) ";

            mresult = MSQLiteOpenHelper.SelectTable2Map(db,
                    sql,
                    new String[]{Integer.toString(userID4App),
                            Integer.toString(userID4App),
                            Integer.toString(userID4App),
                            Integer.toString(materiel),
                            contractid},
                    null);

            // Unlike the by-age query, a failed result here is not treated as an error. Only a
            // null result skips picture loading.
            if (mresult != null) {
                listMap = (List<Map<String, Object>>) mresult.getData();
                if (listMap != null) {
                    PictureInfo picture;

                    for (Map<String, Object> item : listMap) {
                        if (item == null) continue;

                        mresult = MTool.Map2Object(item,
                                PictureInfo.class);

                        if ((mresult != null) && (mresult.getResult())) {
                            picture = (PictureInfo) mresult.getData();

                        } else {
                            throw new Exception("convert map to object fail");
                        }

                        // A picture whose mdataid has no group makes the whole method return null.
                        total = map.get((String) item.get("mdataid"));
                        if (total != null) {
                            listPhoto = total.getListPhoto();
                            if (listPhoto == null) {
                                listPhoto = new ArrayList<>();
                            }

                            listPhoto.add(picture);
                            total.setListPhoto(listPhoto);
                        } else {
                            throw new Exception("get CropTotalY object fail");
                        }
                    }
                }
            }

            listTotal = listResult;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return listTotal;
    }

    @Override
    public List<VisitFeedTotal> D_GetVisitFeedTotalByAge(SQLiteDatabase db, int userID4App,
                                                         String contractid, int materiel, int birthage) {
        List<VisitFeedTotal> listTotal = null;

        try {
            if (db == null) {
                throw new Exception("param db is invaild");
            }

            String sql;
            MResult mresult;
            List<Map<String, Object>> listMap;
            List<PictureInfo> listPhoto;

            sql = " select b.* "
                    + "from TableYVisitFeed b "
                    + " where b.userID4App = ? "
                    + "and b.birthage = ? "
                    + "and b.materiel = ? "
                    + "and b.delFlag = 0 "
                    + "and b.contractid = ? "
                    + " order by b.feedage desc  ";

            mresult = MSQLiteOpenHelper.SelectTable2Object(db,
                    sql,
                    new String[]{Integer.toString(userID4App),
                            Integer.toString(birthage),
                            Integer.toString(materiel),
                            contractid},
                    VisitFeedRecord.class);

            if ((mresult == null) || (!mresult.getResult())) {
                throw new Exception("select visit feed record fail");
            }

            List<VisitFeedRecord> listRecord = (List<VisitFeedRecord>) mresult.getData();

            List<VisitFeedTotal> listResult = new ArrayList<>();

            VisitFeedTotal total;
            String key;

            Map<String, VisitFeedTotal> map = new HashMap<>();

            if (listRecord != null) {
                for (VisitFeedRecord item : listRecord) {
                    if (item == null) continue;

                    // Groups are keyed by mdataid, the same key the picture rows are matched on
                    // below. A null mdataid is a valid HashMap key and forms its own group.
                    key = item.getMdataid();
                    total = map.get(key);
                    if (total == null) {
                        total = new VisitFeedTotal();

                        listResult.add(total);

                        map.put(key, total);
                    }

                    listRecord = total.getListRecord();
                    if (listRecord == null) {
                        listRecord = new ArrayList<>();
                        total.setListRecord(listRecord);
                    }
                    listRecord.add(item);
                }
            }

            sql = " select c.mdataid, d.* "
                    + "from  TablePictureYVisitFeed c "
                    + "   left join TablePicture d on d.userID4App = ? and d.pictureID4App = c.pictureID4App  "
                    + "where c.userID4App = ? and c.mdataid  in (select b.mdataid "
                    + "from TableYVisitFeed b "
                    + " where b.userID4App = ? "
                    + "and b.birthage = ? "
                    + "and b.materiel = ? "
                    + "and b.delFlag = 0 "
                    + "and b.contractid = ? ) "
                    + "  ";

            mresult = MSQLiteOpenHelper.SelectTable2Map(db,
                    sql,
                    new String[]{Integer.toString(userID4App),
                            Integer.toString(userID4App),
                            Integer.toString(userID4App),
                            Integer.toString(birthage),
                            Integer.toString(materiel),
                            contractid},
                    null);

            // If the picture query fails, the records already grouped are discarded and null is
            // returned.
            if ((mresult == null) || (!mresult.getResult())) {
                throw new Exception("select picture info fail");
            }

            listMap = (List<Map<String, Object>>) mresult.getData();
            if (listMap != null && !listMap.isEmpty()) {
                PictureInfo picture;

                for (Map<String, Object> item : listMap) {
                    if (item == null) continue;

                    mresult = MTool.Map2Object(item,
                            PictureInfo.class);

                    if ((mresult != null) && (mresult.getResult())) {
                        picture = (PictureInfo) mresult.getData();

                    } else {
                        throw new Exception("convert map to object fail");
                    }

                    // Pictures are attached only to groups built above. A picture whose mdataid
                    // has no group makes the whole method return null, not a partial list.
                    total = map.get((String) item.get("mdataid"));
                    if (total != null) {
                        listPhoto = total.getListPhoto();
                        if (listPhoto == null) {
                            listPhoto = new ArrayList<>();
                        }

                        listPhoto.add(picture);
                        total.setListPhoto(listPhoto);
                    } else {
                        throw new Exception("get CropTotalY object fail");
                    }
                }
            }

            listTotal = listResult;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return listTotal;
    }

}
