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
import java.util.List;
import java.util.Map;

/**
 * description: 数据库存储方式实现基础类
 */

public abstract class MDataBase implements IData {
    /**
     * 保存历次编辑记录及其称重明细和图片
     */

    @Override
    public boolean D_SaveCropEdit4App(SQLiteDatabase db, int userID, List<CropTotalEdit> cropTotalEdits) {
        boolean result= false;
        Cursor cur = null;

        int max_cropID=0;
        long max_photoID = 0;
        //处理数据
        List<CropEdit> addCrop = new ArrayList<>();
        List<CropEdit> editCruop = new ArrayList<>();
        List<SellingResultItems> addWeight = new ArrayList<>();
        List<SellingResultItems> editWeight = new ArrayList<>();
        List<PictureInfo> pictrue=new ArrayList<>();//图片操作记录
        List<CropWeightPicture> cropPToW=new ArrayList<>();//称重图片关系
        List<CropPictureY> cropPToC=new ArrayList<>();//历次图片关系

        try {
            //对数据进行校验
            if(db==null) throw new Exception("param db is invalid");
            // A null db or an empty list ends at once with false. Nothing is read or written.
            if(cropTotalEdits==null||cropTotalEdits.isEmpty()) throw new Exception("param listRecord is invalid");

            //首先查询到下标复合条件的最大值
            cur = db.rawQuery(" select max(ifnull(cropID4App, 0)) as cropID4App from TableCropEdit " +
                    "where userID4App = ? ", new String[]{Integer.toString(userID)});
            if (cur != null) {
                cur.moveToFirst();
                max_cropID = cur.getInt(cur.getColumnIndex("cropID4App"));
                // The next new edit gets the user's highest cropID4App plus one, so 7 becomes 8.
                // With no rows, max() returns NULL and getInt reads it as 0, so the first id is 1.
                // New edits in this batch then count up from here.
                max_cropID = max_cropID+1;
            } else
                throw new Exception("select max id fail");
            if (cur != null) {
                cur.close();
                cur = null;
            }
            //查询图片最大id
            cur = db.rawQuery("select count(1) as pictureID4App from TablePicture " +
                    "where userID4App = ? ", new String[]{Integer.toString(userID)});
            if (cur != null) {
                cur.moveToFirst();
                max_photoID = cur.getInt(cur.getColumnIndex("pictureID4App"));
                // The picture id is the current time in milliseconds times 10000, plus this user's
                // picture count plus one. For example, with 3 pictures at time T the first id is
                // T*10000+4. Each picture taken later in this call adds one. Ids from separate
                // calls differ as long as the clock moves on and one call stays under 10000
                // pictures.
                max_photoID = System.currentTimeMillis()*10000+max_photoID+1;
            } else
                throw new Exception("select max id fail");

            for (CropTotalEdit CropT: cropTotalEdits) {
                // Null entries in the batch are skipped. A null CropEdit or a null photo list
                // aborts the whole save.
                if(CropT == null) continue;
                CropEdit cropEdit = CropT.getCropEdit();
                if(cropEdit == null)throw new Exception(" record is invalid");
                //获取历次记录的称重明细集合
                List<SellingResultItems> sellingResultItemses = CropT.getSellingResultItemses();
                List<PictureInfo> listPhoto = CropT.getListPhoto();
                //图片处理判断
                if (listPhoto == null) {
                    // An edit with no pictures must pass an empty list, not null.
                    throw new Exception("photo is invalid");
                }
                List<PictureInfo> listPhotoRemove = CropT.getListPhotoRemove();
                //先查询本地是否已有该历次
                if (cur != null) {
                    cur.close();
                    cur = null;
                }
                // The client id decides insert or update. More than one match for the same user
                // and id is treated as corrupt data and aborts the whole save.
                cur = db.rawQuery(" select cropID4App from TableCropEdit " +
                        "where userID4App = ? and (id = ? ) ", new String[]{Integer.toString(userID), cropEdit.getId()});
                int ID = -1;
                boolean isNewRecord;
                if (cur != null) {
                    cur.moveToFirst();
                    int count = cur.getCount();
                    if (count == 0) {
                        //新增

                        isNewRecord = true;
                    } else if (count == 1) {
                        //更新
                        isNewRecord = false;
                        ID = cur.getInt(cur.getColumnIndex("cropID4App"));

                    } else {
                        throw new Exception("data error");
                    }
                } else
                    throw new Exception("select fail");
                //编辑已有历次记录
                if (!isNewRecord) {
                    //设置数据
                    cropEdit.setUserID4App(userID);
                    // An existing edit keeps its stored cropID4App, so the update below can find
                    // it by user and cropID. Next come the old edit pictures, the weight pictures,
                    // their relation rows and the weights themselves. They are all deleted so they
                    // can be rebuilt from the incoming data. Pictures are deleted before their
                    // relation rows, because the picture deletes choose rows through those
                    // relations.
                    cropEdit.setCropID4App(ID);
                    editCruop.add(cropEdit);
                    //删除涉及该历次的所有历次图片记录
                    db.execSQL(" delete from TablePicture  where userID4App = ? and pictureID4App in (select b.pictureID4App " +
                                    "from TablePictureYCropEdit b  where b.userID4App = ? and b.cropID4App = ? ) ",
                            new String[]{Integer.toString(userID), Integer.toString(userID), Integer.toString(ID)});
                    //删除涉及该历次的所有历次图片关系记录
                    db.execSQL("delete from TablePictureYCropEdit  where userID4App = ? and cropID4App = ?  ",
                            new String[]{Integer.toString(userID), Integer.toString(ID)});

                    //删除涉及该次的所有称重图片记录
                    db.execSQL(" delete from TablePicture  where userID4App = ? and pictureID4App in (select c.pictureID4App " +
                                    "from TableCropWeight b, TableCropWeightPicture c  where b.userID4App = ? and b.cropID4App = ? and c.userID4App = ? and c.weightID = b.id ) ",
                            new String[]{Integer.toString(userID), Integer.toString(userID), Integer.toString(ID), Integer.toString(userID)});
                    //删除涉及该历次的所有称重图片关系记录
                    db.execSQL(" delete from TableCropWeightPicture   where userID4App = ? and weightID in (select weightID from TableCropWeight b  where b.userID4App = ? and b.cropID4App = ? ) ",
                            new String[]{Integer.toString(userID), Integer.toString(userID), Integer.toString(ID)});
                    //删除该次的所有称重明细
                    db.execSQL("delete from TableCropWeight where userID4App = ? and cropID4App = ? ",
                            new String[]{Integer.toString(userID), Integer.toString(ID)});
                    //设置称重明细图片
                    Map<String, List<PictureInfo>> mapPhoto = CropT.getMapPhoto();

                    // The weights removed above are added again as inserts under the same cropID.
                    // That is why updates also go through addWeight.
                    if (sellingResultItemses != null && !sellingResultItemses.isEmpty()) {
                        for (SellingResultItems item : sellingResultItemses) {
                            item.setUserID4App(userID);
                            item.setCropID4App(ID);
                            addWeight.add(item);
                            // A missing or empty photo map still saves the weight itself. Only the
                            // photo linking is skipped.
                            if(mapPhoto==null||mapPhoto.isEmpty()) continue;
                            // Per-weight photos are keyed by the weight id followed by "1". Those
                            // rows are stored with type 1. The "2" key below holds the type 2 set.
                            List<PictureInfo> listWeightPhoto = mapPhoto.get(item.getId()+Integer.toString(1));
                            int sort=0;
                            if (listWeightPhoto != null) {
                                for (PictureInfo photo : listWeightPhoto) {
                                    if(photo==null) continue;
                                    CropWeightPicture cropToWeight=new CropWeightPicture();
                                    cropToWeight.setUserID4App(userID);
                                    cropToWeight.setPictureID4App(max_photoID);
                                    cropToWeight.setWeightID(item.getId());
                                    cropToWeight.setSort(sort);
                                    cropToWeight.setType(1);
                                    cropPToW.add(cropToWeight);

                                    photo.setUserID4App(userID);
                                    photo.setPictureID4App(max_photoID);
                                    // Every picture written here is saved with sync status 2. This
                                    // includes removed pictures, new pictures and re-saved
                                    // pictures.
                                    photo.setSyncStatus(2);
                                    pictrue.add(photo);

                                    sort++;
                                    max_photoID++;
                                }
                            }
                            // The second photo set gets its own sort numbering from zero. Its
                            // relation rows are type 2, and the weight id is the same as the set
                            // above.
                            List<PictureInfo> listWeightPhotoZ = mapPhoto.get(item.getId()+Integer.toString(2));
                            sort=0;
                            if (listWeightPhotoZ != null) {
                                for (PictureInfo photo : listWeightPhotoZ) {
                                    if(photo==null) continue;
                                    CropWeightPicture cropToWeight=new CropWeightPicture();
                                    cropToWeight.setUserID4App(userID);
                                    cropToWeight.setPictureID4App(max_photoID);
                                    cropToWeight.setWeightID(item.getId());
                                    cropToWeight.setSort(sort);
                                    cropToWeight.setType(2);
                                    cropPToW.add(cropToWeight);

                                    photo.setUserID4App(userID);
                                    photo.setPictureID4App(max_photoID);
                                    photo.setSyncStatus(2);
                                    pictrue.add(photo);

                                    sort++;
                                    max_photoID++;
                                }
                            }
                        }
                    }

                    //设置历次图片
                    for (PictureInfo photo : listPhoto) {
                        if(photo==null) continue;
                        CropPictureY cropToCrop=new CropPictureY();
                        cropToCrop.setUserID4App(userID);
                        cropToCrop.setPictureID4App(max_photoID);
                        cropToCrop.setCropID4App(ID);
                        cropPToC.add(cropToCrop);

                        photo.setUserID4App(userID);
                        photo.setPictureID4App(max_photoID);
                        photo.setSyncStatus(2);
                        pictrue.add(photo);

                        max_photoID++;
                    }

                    //设置历次图片删除信息
                    if(listPhotoRemove!=null&&!listPhotoRemove.isEmpty()){
                        for (PictureInfo photo : listPhotoRemove) {
                            if(photo==null) continue;
                            CropPictureY cropToCrop=new CropPictureY();
                            // Type 1 marks a relation row for a picture the user removed. It still
                            // gets a fresh picture id and a TablePicture row, so the removal is
                            // stored like any other picture.
                            cropToCrop.setType(1);
                            cropToCrop.setUserID4App(userID);
                            cropToCrop.setPictureID4App(max_photoID);
                            cropToCrop.setCropID4App(ID);
                            cropPToC.add(cropToCrop);

                            photo.setUserID4App(userID);
                            photo.setPictureID4App(max_photoID);
                            photo.setSyncStatus(2);
                            pictrue.add(photo);

                            max_photoID++;
                        }
                    }

                } else {
                    // A new edit takes the next free cropID. Its weights and picture relations
                    // below all point to the same value.
                    cropEdit.setUserID4App(userID);
                    cropEdit.setCropID4App(max_cropID);
                    addCrop.add(cropEdit);

                    Map<String, List<PictureInfo>> mapPhoto = CropT.getMapPhoto();
                    if (sellingResultItemses != null && !sellingResultItemses.isEmpty()) {
                        for (SellingResultItems item : sellingResultItemses) {
                            item.setUserID4App(userID);
                            item.setCropID4App(max_cropID);
                            addWeight.add(item);

                            if(mapPhoto==null||mapPhoto.isEmpty()) continue;
                            List<PictureInfo> listWeightPhoto = mapPhoto.get(item.getId()+Integer.toString(1));
                            int sort=0;
                            if (listWeightPhoto != null) {
                                for (PictureInfo photo : listWeightPhoto) {
                                    if(photo==null) continue;
                                    CropWeightPicture cropToWeight=new CropWeightPicture();
                                    cropToWeight.setUserID4App(userID);
                                    cropToWeight.setPictureID4App(max_photoID);
                                    cropToWeight.setWeightID(item.getId());
                                    cropToWeight.setSort(sort);
                                    cropToWeight.setType(1);
                                    cropPToW.add(cropToWeight);

                                    photo.setUserID4App(userID);
                                    photo.setPictureID4App(max_photoID);
                                    photo.setSyncStatus(2);
                                    pictrue.add(photo);

                                    sort++;
                                    max_photoID++;
                                }
                            }
                            List<PictureInfo> listWeightPhotoZ = mapPhoto.get(item.getId()+Integer.toString(2));
                            sort=0;
                            if (listWeightPhotoZ != null) {
                                for (PictureInfo photo : listWeightPhotoZ) {
                                    if(photo==null) continue;
                                    CropWeightPicture cropToWeight=new CropWeightPicture();
                                    cropToWeight.setUserID4App(userID);
                                    cropToWeight.setPictureID4App(max_photoID);
                                    cropToWeight.setWeightID(item.getId());
                                    cropToWeight.setSort(sort);
                                    cropToWeight.setType(2);
                                    cropPToW.add(cropToWeight);

                                    photo.setUserID4App(userID);
                                    photo.setPictureID4App(max_photoID);
                                    photo.setSyncStatus(2);
                                    pictrue.add(photo);

                                    sort++;
                                    max_photoID++;
                                }
                            }
                        }
                    }
                    for (PictureInfo photo : listPhoto) {
                        if(photo==null) continue;
                        CropPictureY cropToCrop=new CropPictureY();
                        cropToCrop.setUserID4App(userID);
                        cropToCrop.setPictureID4App(max_photoID);
                        cropToCrop.setCropID4App(max_cropID);
                        cropPToC.add(cropToCrop);

                        photo.setUserID4App(userID);
                        photo.setPictureID4App(max_photoID);
                        photo.setSyncStatus(2);
                        pictrue.add(photo);

                        max_photoID++;
                    }
                    if(listPhotoRemove!=null&&!listPhotoRemove.isEmpty()){
                        for (PictureInfo photo : listPhotoRemove) {
                            if(photo==null) continue;
                            CropPictureY cropToCrop=new CropPictureY();
                            cropToCrop.setType(1);
                            cropToCrop.setUserID4App(userID);
                            cropToCrop.setPictureID4App(max_photoID);
                            cropToCrop.setCropID4App(max_cropID);
                            cropPToC.add(cropToCrop);

                            photo.setUserID4App(userID);
                            photo.setPictureID4App(max_photoID);
                            photo.setSyncStatus(2);
                            pictrue.add(photo);

                            max_photoID++;
                        }
                    }

                    // Only the new-record branch uses up a cropID. Updated edits keep their stored
                    // id, so the batch's new ids stay contiguous.
                    max_cropID++;
                }
            }

            if (!addCrop.isEmpty()) {
                // Columns named here are left out of the write, so the database fills recordID
                // itself. This applies to every insert and update below.
                MResult mResult = MSQLiteOpenHelper.InsertTableByObject(db, "TableCropEdit", addCrop, new String[]{"recordID"});
                if (!(mResult != null && mResult.getResult())) throw new Exception("insert crop fail");
            }
            //编辑
            if (!editCruop.isEmpty()) {
                // Rows are matched on userID4App and cropID4App. These are the values set on each
                // edit in the loop above.
                MResult mResult = MSQLiteOpenHelper.UpdateTableByObject(db, "TableCropEdit", editCruop, new String[]{"userID4App", "cropID4App"}, new String[]{"recordID"});
                if (!(mResult != null && mResult.getResult())) throw new Exception("permission crop fail");
            }
            //称重明细新增
            if (!addWeight.isEmpty()) {
                MResult mResult = MSQLiteOpenHelper.InsertTableByObject(db, "TableCropWeight", addWeight, new String[]{"recordID"});
                if (!(mResult != null && mResult.getResult())) throw new Exception("insert crop fail");
            }
            //称重明细编辑
            if (!editWeight.isEmpty()) {
                // Rows would be matched on userID4App and the weight id.
                MResult mResult = MSQLiteOpenHelper.UpdateTableByObject(db, "TableCropWeight", editWeight, new String[]{"userID4App", "id"}, new String[]{"recordID"});
                if (!(mResult != null && mResult.getResult())) throw new Exception("permission crop fail");
            }
            //插入历次图片关系
            if (!cropPToC.isEmpty()) {
                // Relation rows are written with the ids assigned above. Each one matches exactly
                // one entry in the picture list.
                MResult mResult = MSQLiteOpenHelper.InsertTableByObject(db, "TablePictureYCropEdit", cropPToC, new String[]{"recordID"});
                if (!(mResult != null && mResult.getResult())) throw new Exception("insert relation fail");
            }
            //插入称重明细和图片关系
            if (!cropPToW.isEmpty()) {
                MResult mResult = MSQLiteOpenHelper.InsertTableByObject(db, "TableCropWeightPicture", cropPToW, new String[]{"recordID"});
                if (!(mResult != null && mResult.getResult())) throw new Exception("insert relation fail");
            }
            //插入图片
            if (!pictrue.isEmpty()) {
                MResult mResult = MSQLiteOpenHelper.InsertTableByObject(db, "TablePicture", pictrue, new String[]{"recordID"});
                if (!(mResult != null && mResult.getResult())) throw new Exception("insert photo fail");
                // The same picture objects are written to both TablePicture and TablePhoto. A
                // failure in either one returns false.
                MResult mResult2 = MSQLiteOpenHelper.InsertTableByObject(db, "TablePhoto", pictrue, new String[]{"recordID"});
                if (!(mResult2 != null && mResult2.getResult())) throw new Exception("insert photo fail");
            }

            // This is reached only after every write succeeded. Any failure above returns false
            // and no exception escapes.
            result= true;
        } catch (Exception e) {
            e.printStackTrace();
            result= false;
        } finally {
            // The cursor is closed here as well, so a failure part way through does not leave it
            // open.
            if (cur != null)
                cur.close();
        }
        return result;
    }
}
