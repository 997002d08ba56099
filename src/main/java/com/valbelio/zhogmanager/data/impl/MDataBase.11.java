package com.valbelio.zhogmanager.data.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.valbelio.mitch.MResult;
import com.valbelio.mitch.db.MSQLiteOpenHelper;
import com.valbelio.zhogmanager.data.IData;
import com.valbelio.zhogmanager.entity.CropEdit;
import com.valbelio.zhogmanager.entity.CropPictureY;
import com.valbelio.zhogmanager.entity.CropTotalEdit;
import com.valbelio.zhogmanager.entity.CropWeightPicture;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.SellingResultItems;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Base data layer holding the local SQLite save logic for crop records. Concrete subclasses supply
 * the rest of IData.
 */
public abstract class MDataBase implements IData {

    // Saves crop records with their weights and pictures for the given user.
    @Override
    public boolean D_SaveCropEdit4Web(SQLiteDatabase db, int userId, List<CropTotalEdit> listRecord) {
        Cursor cursor = null;
        try {
            if (db != null) {
                if (listRecord != null) {
                    if (!listRecord.isEmpty()) {

                        List<CropEdit> insertCropList = new ArrayList<>();
                        List<CropEdit> updateCropList = new ArrayList<>();
                        List<SellingResultItems> insertSellingResultItemList = new ArrayList<>();
                        List<SellingResultItems> updateSellingResultItemList = new ArrayList<>();
                        List<CropPictureY> insertCropPictureYList = new ArrayList<>();
                        List<CropWeightPicture> insertCropWeightPictureList = new ArrayList<>();
                        List<PictureInfo> insertPictureList = new ArrayList<>();


                        //查询最大ID
                        cursor = db.rawQuery(" select max(ifnull(cropID4App, 0)) as cropID4App from TableCropEdit where userID4App = ? "
                                ,
                                new String[]{Integer.toString(userId)});
                        if (cursor != null) {
                            cursor.moveToFirst();
                            // max() over no rows yields NULL, which getInt reads as 0, so the
                            // first crop id for a new user is 1. If the highest stored id is 7,
                            // new crops start at 8.
                            int maxCropId4App = cursor.getInt(cursor.getColumnIndex("cropID4App")) + 1;
                            // When the next id is 1, the user has no stored crops with an id above
                            // 0. Every record is then treated as new and the per-record lookup is
                            // skipped.
                            boolean itNeedAddMaxCropId4App = (maxCropId4App == 1 ? true : false);
                            if (cursor != null) {
                                cursor.close();
                                cursor = null;
                            }
                            cursor = db.rawQuery("select count(1) as pictureID4App from TablePicture where userID4App = ? "
                                    ,
                                    new String[]{Integer.toString(userId)});
                            long maxPictureID4App = 0L;
                            if (cursor != null) {
                                cursor.moveToFirst();
                                // The picture id base is the current millisecond time times 10000,
                                // plus the user's picture count plus 1. With a time of 1000 ms and
                                // 3 stored pictures, the base is 10,000,000 + 3 + 1 = 10,000,004.
                                // Each saved photo then takes the next value, so ids in one call
                                // never collide. This fits in a long for real clock values.
                                maxPictureID4App = System.currentTimeMillis() * 10000 + cursor.getInt(cursor.getColumnIndex("pictureID4App")) + 1;
                                cursor.close();
                                cursor = null;
                                Iterator<CropTotalEdit> iterator = listRecord.iterator();
                                CropTotalEdit cropTotalEdit = null;

                                List<SellingResultItems> sellingResultItemses = null;
                                CropEdit cropEdit = null;

                                while (iterator.hasNext()) {
                                    cropTotalEdit = iterator.next();
                                    // Null entries in the list are skipped silently. A non-null
                                    // entry without a crop record aborts the save.
                                    if (cropTotalEdit != null) {
                                        cropEdit = cropTotalEdit.getCropEdit();
                                        if (cropEdit != null) {
                                            sellingResultItemses = cropTotalEdit.getSellingResultItemses();
                                            boolean itNeedUpdateCropId = false;
                                            int cropId4App = -1;
                                            List<PictureInfo> cropPictureInfoList = cropTotalEdit.getListPhoto();
                                            List<PictureInfo> cropPictureInfoRemoveList = cropTotalEdit.getListPhotoRemove();
                                            // Any cursor left from the previous record is closed
                                            // before it is replaced, so it is not leaked.
                                            if (!itNeedAddMaxCropId4App) {
                                                if (cursor != null) {
                                                    cursor.close();
                                                    cursor = null;
                                                }
                                                cursor = db.rawQuery(" select cropID4App " +
                                                                " from TableCropEdit " +
                                                                " where userID4App = ? " +
                                                                " and (id = ? ) "
                                                        ,
                                                        new String[]{
                                                                Integer.toString(userId)
                                                                ,
                                                                cropEdit.getId()
                                                        });
                                                if (cursor != null) {
                                                    cursor.moveToFirst();
                                                    int totalItem = cursor.getCount();
                                                    // Matching on id decides between insert and replace.
                                                    // No row means a new crop. One row means an existing
                                                    // crop, whose stored cropID4App is reused. More than
                                                    // one row aborts the whole save, and the method
                                                    // returns false.
                                                    switch (totalItem) {
                                                        case 0:
                                                            //无数据
                                                            itNeedUpdateCropId = true;
                                                            break;
                                                        case 1:
                                                            //有1条记录
                                                            cropId4App = cursor.getInt(cursor.getColumnIndex("cropID4App"));
                                                            break;

                                                        default:
                                                            //多于1条记录
                                                            throw new Exception("data error");

                                                    }
                                                } else {
                                                    throw new Exception("select fail");
                                                }
                                            } else {
                                                itNeedUpdateCropId = true;
                                            }
                                            // The owning user is stamped on every crop, new or
                                            // existing, before it is queued.
                                            cropEdit.setUserID4App(userId);
                                            if (itNeedUpdateCropId) {
                                                // New crops get consecutive ids starting at
                                                // maxCropId4App. The counter moves up only after a
                                                // new crop and all its children have been stamped
                                                // with that id.
                                                cropEdit.setCropID4App(maxCropId4App);

                                                insertCropList.add(cropEdit);

                                                Map mapCropPictureInfoList = cropTotalEdit.getMapPhoto();

                                                if (sellingResultItemses != null && !sellingResultItemses.isEmpty()) {
                                                    for (SellingResultItems sellingResultItem : sellingResultItemses) {
                                                        sellingResultItem.setUserID4App(userId);
                                                        sellingResultItem.setCropID4App(maxCropId4App);
                                                        insertSellingResultItemList.add(sellingResultItem);

                                                        if (mapCropPictureInfoList != null && !mapCropPictureInfoList.isEmpty()) {
                                                            // Photos for a weight item are keyed by the item id
                                                            // with "1" or "2" appended. The suffix matches the
                                                            // type stored on each link row, so both must change
                                                            // together.
                                                            List<PictureInfo> mapCropPictureInfo = (List<PictureInfo>) mapCropPictureInfoList.get(sellingResultItem.getId() + Integer.toString(1));
                                                            if (mapCropPictureInfo != null) {
                                                                // The sort order restarts at 0 for each photo list.
                                                                // Null entries are skipped and do not take a sort
                                                                // slot or a picture id.
                                                                int countSort = 0;
                                                                for (PictureInfo pictureInfo : mapCropPictureInfo) {
                                                                    if (pictureInfo == null) {
                                                                        continue;
                                                                    }
                                                                    CropWeightPicture cropWeightPicture = new CropWeightPicture();
                                                                    cropWeightPicture.setUserID4App(userId);
                                                                    // The link row and the picture row share one id,
                                                                    // taken from the running counter. The counter is
                                                                    // shared by weight photos, crop photos and removed
                                                                    // photos across the whole batch.
                                                                    cropWeightPicture.setPictureID4App(maxPictureID4App);
                                                                    cropWeightPicture.setWeightID(sellingResultItem.getId());
                                                                    cropWeightPicture.setSort(countSort);
                                                                    cropWeightPicture.setType(1);
                                                                    insertCropWeightPictureList.add(cropWeightPicture);

                                                                    pictureInfo.setUserID4App(userId);
                                                                    pictureInfo.setPictureID4App(maxPictureID4App);
                                                                    // Every picture queued by this method gets the same
                                                                    // sync status, whether it came from a weight item,
                                                                    // the crop or the removed list.
                                                                    pictureInfo.setSyncStatus(3);
                                                                    insertPictureList.add(pictureInfo);

                                                                    countSort++;
                                                                    // The increment comes after both rows are stamped,
                                                                    // so the next photo gets a fresh id.
                                                                    maxPictureID4App++;
                                                                }
                                                            }
                                                            mapCropPictureInfo = (List<PictureInfo>) mapCropPictureInfoList.get(sellingResultItem.getId() + Integer.toString(2));
                                                            if (mapCropPictureInfo != null) {
                                                                int countSort = 0;
                                                                for (PictureInfo pictureInfo : mapCropPictureInfo) {
                                                                    if (pictureInfo == null) {
                                                                        continue;
                                                                    }
                                                                    CropWeightPicture cropWeightPicture = new CropWeightPicture();
                                                                    cropWeightPicture.setUserID4App(userId);
                                                                    cropWeightPicture.setPictureID4App(maxPictureID4App);
                                                                    cropWeightPicture.setWeightID(sellingResultItem.getId());
                                                                    cropWeightPicture.setSort(countSort);
                                                                    cropWeightPicture.setType(2);
                                                                    insertCropWeightPictureList.add(cropWeightPicture);

                                                                    pictureInfo.setUserID4App(userId);
                                                                    pictureInfo.setPictureID4App(maxPictureID4App);
                                                                    pictureInfo.setSyncStatus(3);
                                                                    insertPictureList.add(pictureInfo);

                                                                    countSort++;
                                                                    maxPictureID4App++;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }

                                                // Crop-level photos are linked through
                                                // TablePictureYCropEdit with the crop id just
                                                // assigned, not through a weight item.
                                                if (cropPictureInfoList != null && !cropPictureInfoList.isEmpty()) {
                                                    for (PictureInfo pictureInfo : cropPictureInfoList) {
                                                        if (pictureInfo == null) {
                                                            continue;
                                                        }

                                                        CropPictureY cropPictureY = new CropPictureY();
                                                        cropPictureY.setUserID4App(userId);
                                                        cropPictureY.setPictureID4App(maxPictureID4App);
                                                        cropPictureY.setCropID4App(maxCropId4App);
                                                        insertCropPictureYList.add(cropPictureY);

                                                        pictureInfo.setUserID4App(userId);
                                                        pictureInfo.setPictureID4App(maxPictureID4App);
                                                        pictureInfo.setSyncStatus(3);
                                                        insertPictureList.add(pictureInfo);

                                                        maxPictureID4App++;
                                                    }
                                                }

                                                // Removed photos are still saved as pictures and
                                                // links. They are marked by type 1 on the link row,
                                                // while kept photos leave the type unset.
                                                if (cropPictureInfoRemoveList != null && !cropPictureInfoRemoveList.isEmpty()) {
                                                    for (PictureInfo pictureInfo : cropPictureInfoRemoveList) {
                                                        if (pictureInfo == null) {
                                                            continue;
                                                        }

                                                        CropPictureY cropPictureY = new CropPictureY();
                                                        cropPictureY.setType(1);
                                                        cropPictureY.setUserID4App(userId);
                                                        cropPictureY.setPictureID4App(maxPictureID4App);
                                                        cropPictureY.setCropID4App(maxCropId4App);
                                                        insertCropPictureYList.add(cropPictureY);

                                                        pictureInfo.setUserID4App(userId);
                                                        pictureInfo.setPictureID4App(maxPictureID4App);
                                                        pictureInfo.setSyncStatus(3);
                                                        insertPictureList.add(pictureInfo);

                                                        maxPictureID4App++;
                                                    }
                                                }

                                                // This advances only for inserted crops. Existing
                                                // crops keep their stored id and do not use up a new
                                                // one.
                                                maxCropId4App++;
                                            } else {
                                                // An existing crop is replaced, not merged. Its old
                                                // photos, link rows and weight rows are deleted
                                                // here, and the current ones are queued for insert
                                                // below with the same crop id.
                                                cropEdit.setCropID4App(cropId4App);
                                                updateCropList.add(cropEdit);

                                                //把以前关联的照片记录删除掉
                                                db.execSQL("delete from TablePicture " +
                                                                " where userID4App = ? and pictureID4App in (select b.pictureID4App from TablePictureYCropEdit b " +
                                                                " where b.userID4App = ?" +
                                                                " and b.cropID4App = ? " +
                                                                ") "
                                                        ,
                                                        new String[]{Integer.toString(userId)
                                                                , Integer.toString(userId)
                                                                , Integer.toString(cropId4App)});

                                                db.execSQL(" delete from TablePictureYCropEdit" +
                                                                " where userID4App = ? " +
                                                                " and cropID4App = ? " +
                                                                " "
                                                        ,
                                                        new String[]{Integer.toString(userId)
                                                                , Integer.toString(cropId4App)});

                                                //把以前关联的照片记录删除掉
                                                db.execSQL("delete from TablePicture " +
                                                                " where userID4App = ?" +
                                                                " and pictureID4App in (select c.pictureID4App from TableCropWeight b, TableCropWeightPicture c " +
                                                                " where b.userID4App = ?" +
                                                                " and b.cropID4App = ? " +
                                                                " and c.userID4App = ?" +
                                                                " and c.weightID = b.id " +
                                                                ") "
                                                        ,
                                                        new String[]{Integer.toString(userId)
                                                                , Integer.toString(userId)
                                                                , Integer.toString(cropId4App)
                                                                , Integer.toString(userId)});

                                                db.execSQL(" delete from TableCropWeightPicture " +
                                                                " where userID4App = ?" +
                                                                " and weightID in (select weightID from TableCropWeight b " +
                                                                " where b.userID4App = ? " +
                                                                " and b.cropID4App = ? " +
                                                                ") "
                                                        ,
                                                        new String[]{Integer.toString(userId)
                                                                , Integer.toString(userId)
                                                                , Integer.toString(cropId4App)});

                                                db.execSQL(" delete from TableCropWeight where userID4App = ? and cropID4App = ?  "
                                                        ,
                                                        new String[]{Integer.toString(userId),
                                                                Integer.toString(cropId4App)});


                                                // The weight items of an existing crop are queued as
                                                // inserts because their old rows were deleted above.
                                                Map mapCropPictureInfoList = cropTotalEdit.getMapPhoto();
                                                if (sellingResultItemses != null && !sellingResultItemses.isEmpty()) {
                                                    for (SellingResultItems sellingResultItem : sellingResultItemses) {
                                                        sellingResultItem.setUserID4App(userId);
                                                        // Children of an existing crop take the stored crop
                                                        // id, so they stay attached to the same crop.
                                                        sellingResultItem.setCropID4App(cropId4App);
                                                        insertSellingResultItemList.add(sellingResultItem);

                                                        if (mapCropPictureInfoList != null && !mapCropPictureInfoList.isEmpty()) {
                                                            List<PictureInfo> mapCropPictureInfo = (List<PictureInfo>) mapCropPictureInfoList.get(sellingResultItem.getId() + Integer.toString(1));
                                                            if (mapCropPictureInfo != null) {
                                                                int countSort = 0;
                                                                for (PictureInfo pictureInfo : mapCropPictureInfo) {
                                                                    if (pictureInfo == null) {
                                                                        continue;
                                                                    }
                                                                    CropWeightPicture cropWeightPicture = new CropWeightPicture();
                                                                    cropWeightPicture.setUserID4App(userId);
                                                                    cropWeightPicture.setPictureID4App(maxPictureID4App);
                                                                    cropWeightPicture.setWeightID(sellingResultItem.getId());
                                                                    cropWeightPicture.setSort(countSort);
                                                                    cropWeightPicture.setType(1);
                                                                    insertCropWeightPictureList.add(cropWeightPicture);

                                                                    pictureInfo.setUserID4App(userId);
                                                                    pictureInfo.setPictureID4App(maxPictureID4App);
                                                                    pictureInfo.setSyncStatus(3);
                                                                    insertPictureList.add(pictureInfo);

                                                                    countSort++;
                                                                    maxPictureID4App++;
                                                                }
                                                            }
                                                            mapCropPictureInfo = (List<PictureInfo>) mapCropPictureInfoList.get(sellingResultItem.getId() + Integer.toString(2));
                                                            if (mapCropPictureInfo != null) {
                                                                int countSort = 0;
                                                                for (PictureInfo pictureInfo : mapCropPictureInfo) {
                                                                    if (pictureInfo == null) {
                                                                        continue;
                                                                    }
                                                                    CropWeightPicture cropWeightPicture = new CropWeightPicture();
                                                                    cropWeightPicture.setUserID4App(userId);
                                                                    cropWeightPicture.setPictureID4App(maxPictureID4App);
                                                                    cropWeightPicture.setWeightID(sellingResultItem.getId());
                                                                    cropWeightPicture.setSort(countSort);
                                                                    cropWeightPicture.setType(2);
                                                                    insertCropWeightPictureList.add(cropWeightPicture);

                                                                    pictureInfo.setUserID4App(userId);
                                                                    pictureInfo.setPictureID4App(maxPictureID4App);
                                                                    pictureInfo.setSyncStatus(3);
                                                                    insertPictureList.add(pictureInfo);

                                                                    countSort++;
                                                                    maxPictureID4App++;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }

                                                if (cropPictureInfoList != null && !cropPictureInfoList.isEmpty()) {
                                                    for (PictureInfo pictureInfo : cropPictureInfoList) {
                                                        if (pictureInfo == null) {
                                                            continue;
                                                        }

                                                        CropPictureY cropPictureY = new CropPictureY();
                                                        cropPictureY.setUserID4App(userId);
                                                        cropPictureY.setPictureID4App(maxPictureID4App);
                                                        // Crop photo links for an existing crop use its
                                                        // stored id, matching the link rows deleted above.
                                                        cropPictureY.setCropID4App(cropId4App);
                                                        insertCropPictureYList.add(cropPictureY);

                                                        pictureInfo.setUserID4App(userId);
                                                        pictureInfo.setPictureID4App(maxPictureID4App);
                                                        pictureInfo.setSyncStatus(3);
                                                        insertPictureList.add(pictureInfo);

                                                        maxPictureID4App++;
                                                    }
                                                }

                                                if (cropPictureInfoRemoveList != null && !cropPictureInfoRemoveList.isEmpty()) {
                                                    for (PictureInfo pictureInfo : cropPictureInfoRemoveList) {
                                                        if (pictureInfo == null) {
                                                            continue;
                                                        }

                                                        CropPictureY cropPictureY = new CropPictureY();
                                                        cropPictureY.setType(1);
                                                        cropPictureY.setUserID4App(userId);
                                                        cropPictureY.setPictureID4App(maxPictureID4App);
                                                        cropPictureY.setCropID4App(cropId4App);
                                                        insertCropPictureYList.add(cropPictureY);

                                                        pictureInfo.setUserID4App(userId);
                                                        pictureInfo.setPictureID4App(maxPictureID4App);
                                                        pictureInfo.setSyncStatus(3);
                                                        insertPictureList.add(pictureInfo);

                                                        maxPictureID4App++;
                                                    }
                                                }

                                            }
                                        } else {
                                            throw new Exception(" record is invalid");
                                        }
                                    }

                                }

                                // All inserts and updates run only after the loop has built every
                                // list, but the deletes for existing crops have already run. A
                                // failure from here on leaves those deletes applied unless the
                                // caller wraps the call in a transaction.
                                MResult result;
                                if (!insertCropList.isEmpty()) {
                                    // New crops are written before their weights, links and
                                    // pictures, in the order the lists were filled.
                                    result = MSQLiteOpenHelper.InsertTableByObject(db, "TableCropEdit", insertCropList, new String[]{"recordID"});
                                    if (result == null || !result.getResult()) {
                                        throw new Exception("insert crop fail");
                                    }
                                }

                                if (!updateCropList.isEmpty()) {
                                    // Existing crops are matched on user id together with crop id.
                                    result = MSQLiteOpenHelper.UpdateTableByObject(db, "TableCropEdit", updateCropList, new String[]{"userID4App", "cropID4App"}, new String[]{"recordID"});
                                    if (result == null || !result.getResult()) {
                                        throw new Exception("permission crop fail");
                                    }
                                }

                                if (!insertSellingResultItemList.isEmpty()) {
                                    result = MSQLiteOpenHelper.InsertTableByObject(db, "TableCropWeight", insertSellingResultItemList, new String[]{"recordID"});
                                    if (result == null || !result.getResult()) {
                                        throw new Exception("insert crop fail");
                                    }
                                }

                                if (!updateSellingResultItemList.isEmpty()) {
                                    result = MSQLiteOpenHelper.UpdateTableByObject(db, "TableCropWeight", updateSellingResultItemList, new String[]{"userID4App", "id"}, new String[]{"recordID"});
                                    if (result == null || !result.getResult()) {
                                        throw new Exception("permission crop fail");
                                    }
                                }

                                if (!insertCropPictureYList.isEmpty()) {
                                    result = MSQLiteOpenHelper.InsertTableByObject(db, "TablePictureYCropEdit", insertCropPictureYList, new String[]{"recordID"});
                                    if (result == null || !result.getResult()) {
                                        throw new Exception("insert relation fail");
                                    }
                                }

                                if (!insertCropWeightPictureList.isEmpty()) {
                                    result = MSQLiteOpenHelper.InsertTableByObject(db, "TableCropWeightPicture", insertCropWeightPictureList, new String[]{"recordID"});
                                    if (result == null || !result.getResult()) {
                                        throw new Exception("insert relation fail");
                                    }
                                }

                                // Pictures are written last, after every link row that points to
                                // them has been inserted.
                                if (!insertPictureList.isEmpty()) {
                                    result = MSQLiteOpenHelper.InsertTableByObject(db, "TablePicture", insertPictureList, new String[]{"recordID"});
                                    if (result == null || !result.getResult()) {
                                        throw new Exception("insert photo fail");
                                    }
                                }
                            } else {
                                throw new Exception("select max id fail");
                            }
                        } else {
                            throw new Exception("select max id fail");
                        }

                        return true;
                    } else {
                        throw new Exception("param listRecord is invalid");
                    }
                } else {
                    throw new Exception("param listRecord is invalid");
                }
            } else {
                throw new Exception("param db is invalid");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This closes whichever cursor is still open when the method exits early by exception.
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }

        return false;
    }
}
