package com.valbelio.zhogmanager.data.impl;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.valbelio.mitch.MResult;
import com.valbelio.mitch.MTool;
import com.valbelio.mitch.db.MSQLiteOpenHelper;
import com.valbelio.zhogmanager.data.IData;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.PictureYVisitImmune;
import com.valbelio.zhogmanager.entity.VisitImmuneRecord;
import com.valbelio.zhogmanager.entity.VisitImmuneTotal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class MDataBase implements IData {

    @Override
    public boolean D_SaveVisitImmuneTotal4Web(SQLiteDatabase db,int userID4App, List<VisitImmuneTotal> list){
        boolean iReturnFlag = false;
        boolean isEmpty = false;
        List<VisitImmuneRecord> recordInsertList = null;
        List<VisitImmuneRecord> recordUpdateList = null;
        List<PictureYVisitImmune> photoYVisitImmuneList = null;
        List<PictureInfo> photosList = null;
        Cursor cursor = null;
        String sql = null;
        long photoID = 0;
        VisitImmuneRecord record = null;
        String condition = null;
        String mdataid = null;
        MResult result = null;

        try{
            if(null == db){
                throw new Exception("param db is invalid");
            }
            if(null == list || list.isEmpty()){
                throw new Exception("param listRecord is invalid");
            }

            recordInsertList = new ArrayList<VisitImmuneRecord>();
            recordUpdateList = new ArrayList<VisitImmuneRecord>();
            photoYVisitImmuneList = new ArrayList<PictureYVisitImmune>();
            photosList = new ArrayList<PictureInfo>();

            sql = " select 1 from TableYVisitImmune where userID4App = ? ";
            cursor = db.rawQuery(sql,new String[]{Integer.toString(userID4App)});
            if(null == cursor){
                throw new Exception("select max id fail");
            }
            cursor.moveToFirst();
            // When the user has no TableYVisitImmune rows at all, every group is treated as new
            // and the per-group existence query is skipped.
            if(cursor.getCount() == 0){
                isEmpty = true;
            }
            if(null != cursor){
                cursor.close();
                cursor = null;
            }

            sql = " select count(1) as pictureID4App from TablePicture  where userID4App = ? ";
            cursor = db.rawQuery(sql,new String[]{Integer.toString(userID4App)});
            if(null != cursor){
                cursor.moveToFirst();
                // Picture ids are the current time in milliseconds times 10000, plus the user's
                // picture count, plus 1. With 1700000000000 ms and 5 pictures that is
                // 17000000000000000 + 5 + 1. Each photo below takes the next value, so ids stay
                // apart as long as one call adds fewer than 10000 photos per millisecond.
                photoID = (System.currentTimeMillis() * 10000) + cursor.getInt(cursor.getColumnIndex("pictureID4App")) + 1;
            }else{
                throw new Exception("select max id fail");
            }

            for(VisitImmuneTotal total : list){
                if(null == total){
                    continue;
                }
                List<VisitImmuneRecord> recordList = total.getListRecord();
                if(null == recordList || recordList.isEmpty()){
                    throw new Exception("list is invalid");
                }
                List<PictureInfo> photoList = total.getListPhoto();

                // the first record decides whether the whole group is new
                record = recordList.get(0);
                mdataid = (null != record) ? record.getMdataid() : null;

                boolean result_judge = false;
                if(true == isEmpty){
                    result_judge = true;
                }else{
                    //condition
                    condition = " select 1 from TableYVisitImmune where userID4App = ? and id = ? ";
                    if(null != cursor){
                        cursor.close();
                        cursor = null;
                    }

                    //query
                    cursor = db.rawQuery(
                            condition,
                            new String[]{Integer.toString(userID4App),record.getId()}
                    );
                    if(null != cursor){
                        cursor.moveToFirst();
                        // A count above one means the same user and id appear twice, which stops
                        // the whole save.
                        switch(cursor.getCount()){
                            case 0:
                                result_judge = true;
                                break;
                            case 1:
                                result_judge = false;
                                break;
                            default:
                                throw new Exception("data error");
                        }
                    }else{
                        throw new Exception("select max id fail");
                    }
                }

                if(true == result_judge){
                    // Records are added to the shared insert list and then every entry is stamped,
                    // so records from earlier groups get the same user id again.
                    recordInsertList.addAll(recordList);
                    for(VisitImmuneRecord immunevisitrecord : recordInsertList){
                        if(null == immunevisitrecord){
                            continue;
                        }
                        immunevisitrecord.setUserID4App(userID4App);
                    }
                }else{
                    // For an existing group, its old pictures are deleted before its links,
                    // because the delete filters on the links to find which pictures to remove. If
                    // the order were reversed, nothing would be deleted.
                    db.execSQL("" +
                                    " delete from TablePicture " +
                                    " where userID4App = ? " +
                                    " and pictureID4App in (select pictureID4App from TablePictureYVisitImmune b " +
                                    " where b.userID4App = ? and b.mdataid = ? " +
                                    " ) ",
                            new String[]{
                                    Integer.toString(userID4App),
                                    Integer.toString(userID4App),
                                    mdataid
                            }
                    );
                    //删除关联
                    db.execSQL("" +
                                    " delete from TablePictureYVisitImmune " +
                                    " where userID4App = ? and mdataid = ?  ",
                            new String[]{
                                    Integer.toString(userID4App),
                                    mdataid
                            }
                    );

                    // The group's photos are replaced as a whole. Its records, though, are sorted
                    // one by one into insert or update, so a group may get new records added
                    // beside the ones it already had.
                    for(VisitImmuneRecord immunevisitrecord : recordList){
                        if(null == immunevisitrecord){
                            continue;
                        }
                        if(null != cursor){
                            cursor.close();
                            cursor = null;
                        }
                        cursor = db.rawQuery(
                                " select 1 from TableYVisitImmune where userID4App = ? and id = ? ",
                                new String[]{Integer.toString(userID4App),immunevisitrecord.getId()}
                        );
                        // This lookup has no null check on the cursor, unlike the lookups above.
                        cursor.moveToFirst();
                        switch(cursor.getCount()){
                            case 0:
                                immunevisitrecord.setUserID4App(userID4App);
                                recordInsertList.add(immunevisitrecord);
                                break;
                            case 1:
                                immunevisitrecord.setUserID4App(userID4App);
                                recordUpdateList.add(immunevisitrecord);
                                break;
                            default:
                                throw new Exception("data error");
                        }
                    }
                }

                // A group without a photo list keeps no pictures after the save when it already
                // existed, because its old ones were deleted above.
                if(photoList != null){
                    for(PictureInfo photoInfo : photoList){
                        if(null == photoInfo){
                            continue;
                        }
                        PictureYVisitImmune photoYVisitImmune = new PictureYVisitImmune();
                        photoYVisitImmune.setUserID4App(userID4App);
                        photoYVisitImmune.setPictureID4App(photoID);
                        photoYVisitImmune.setMdataid(mdataid);
                        photoYVisitImmuneList.add(photoYVisitImmune);

                        photoInfo.setUserID4App(userID4App);
                        photoInfo.setPictureID4App(photoID);
                        // Downloaded photos are marked with sync status 3.
                        photoInfo.setSyncStatus(3);
                        photosList.add(photoInfo);
                        photoID++;
                    }
                }
            }

            // The writes happen only after every group has been sorted. A failure in one group
            // stops the save before any insert or update, though the picture deletes already done
            // for earlier groups remain.
            if(!recordInsertList.isEmpty()){
                result = MSQLiteOpenHelper.InsertTableByObject(
                        db,
                        "TableYVisitImmune",
                        recordInsertList,
                        new String[]{ "recordID" }
                );
                if(result == null || !result.getResult()){
                    throw new Exception("insert recv child fail");
                }
            }
            if(!recordUpdateList.isEmpty()){
                // Existing rows are matched on userID4App and id, and recordID is left out of the
                // update.
                result = MSQLiteOpenHelper.UpdateTableByObject(
                        db,
                        "TableYVisitImmune",
                        recordUpdateList,
                        new String[]{
                                "userID4App",
                                "id"
                        },
                        new String[]{ "recordID" }
                );
                if(result == null || !result.getResult()){
                    throw new Exception("permission recv child fail");
                }
            }

            if(!photoYVisitImmuneList.isEmpty()){
                result = MSQLiteOpenHelper.InsertTableByObject(
                        db,
                        "TablePictureYVisitImmune",
                        photoYVisitImmuneList,
                        new String[]{ "recordID" }
                );
                if(result == null || !result.getResult()){
                    throw new Exception("insert relation fail");
                }
            }

            if(!photosList.isEmpty()){
                result = MSQLiteOpenHelper.InsertTableByObject(
                        db,
                        "TablePicture",
                        photosList,
                        new String[]{ "recordID" }
                );
                if(result == null || !result.getResult()){
                    throw new Exception("insert photo fail");
                }
            }

            iReturnFlag = true;
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            if(null != cursor){
                cursor.close();
            }
        }
        return iReturnFlag;
    }

    @Override
    public List<VisitImmuneTotal> D_GetVisitImmuneTotalByContractID(SQLiteDatabase db, int userID4App, String contractid){
        List<VisitImmuneTotal> total_list = null;
        List<Map<String,Object>> photoInfoMapList = null;
        String sql = null;
        MResult result = null;
        List<VisitImmuneRecord> recvChildList = null;
        Map<String,VisitImmuneTotal> map = null;
        VisitImmuneTotal total = null;

        try{
            if(null == db){
                throw new Exception("param db is invaild");
            }

            sql = "" +
                    " select b.* " +
                    " from TableYVisitImmune b " +
                    " where b.userID4App = ? " +
                    " and b.delFlag = 0 " +
                    " and b.contractid = ? " +
                    " order by b.immunedate desc " +
                    " ";
            result = MSQLiteOpenHelper.SelectTable2Object(db,sql,new String[]{Integer.toString(userID4App),contractid},VisitImmuneRecord.class);
            if(null == result || !result.getResult()){
                throw new Exception("select visit immune record fail");
            }

            recvChildList = (List<VisitImmuneRecord>)result.getData();
            total_list = new ArrayList<VisitImmuneTotal>();

            map = new HashMap<String, VisitImmuneTotal>();
            if(recvChildList != null){
                for(VisitImmuneRecord child : recvChildList){
                    if(null == child){
                        continue;
                    }
                    String mdataid = child.getMdataid();
                    // Records whose mdataid is null form a single group under the null key.
                    total = map.get(mdataid);
                    if(null == total){
                        total = new VisitImmuneTotal();
                        total_list.add(total);
                        map.put(mdataid,total);
                    }
                    List<VisitImmuneRecord> list = total.getListRecord();
                    if(null == list){
                        list = new ArrayList<VisitImmuneRecord>();
                        total.setListRecord(list);
                    }
                    list.add(child);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }

        // a failure while attaching photos still returns the grouped records
        try{
            sql = "" +
                    " select " +
                    " c.mdataid, " +
                    " d.* " +
                    " from TablePictureYVisitImmune c " +
                    " left join TablePicture d " +
                    " on d.userID4App = ? " +
                    " and d.pictureID4App = c.pictureID4App " +
                    " " +
                    " where c.userID4App = ? " +
                    " and c.mdataid in (select b.mdataid from TableYVisitImmune b where b.userID4App = ? and b.delFlag = 0 and b.contractid = ?) " +
                    " " +
                    " ";
            result = MSQLiteOpenHelper.SelectTable2Map(db,sql,new String[]{Integer.toString(userID4App),Integer.toString(userID4App),Integer.toString(userID4App),contractid},null);
            if(null == result || !result.getResult()){
                // A failed picture query returns the groups without photos.
                return total_list;
            }

            photoInfoMapList = (List<Map<String,Object>>)result.getData();
            if(photoInfoMapList != null && !photoInfoMapList.isEmpty()){
                for(Map<String,Object> map2 : photoInfoMapList){
                    if(null == map2){
                        continue;
                    }
                    //row -> PictureInfo, add 2  list, list->total
                    result = MTool.Map2Object(map2, PictureInfo.class);
                    if(null == result || !result.getResult()){
                        throw new Exception("convert map to object fail");
                    }

                    PictureInfo photoInfo = (PictureInfo)result.getData();
                    if(null == photoInfo){
                        throw new Exception("convert map to object fail");
                    }
                    String mdataid = (String)map2.get("mdataid");

                    total = map.get(mdataid);
                    if(null == total){
                        // A photo whose mdataid matches no loaded group stops the attaching. The
                        // photos attached before that point are kept.
                        throw new Exception("get CropTotalY object fail");
                    }

                    List<PictureInfo> list = total.getListPhoto();
                    if(null == list){
                        list = new ArrayList<PictureInfo>();
                    }
                    list.add(photoInfo);
                    total.setListPhoto(list);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return total_list;
    }

    @Override
    public List<VisitImmuneTotal> D_GetVisitImmuneTotalByAge(SQLiteDatabase db, int userID4App, String contractid, int birthage){
        List<VisitImmuneTotal> total_list = null;
        List<Map<String,Object>> photoInfoMapList = null;
        String sql = null;
        MResult result = null;
        List<VisitImmuneRecord> recvChildList = null;

        try{
            if(null == db){
                throw new Exception("param db is invaild");
            }

            sql = "" +
                    " select b.* " +
                    " from TableYVisitImmune b " +
                    " where b.userID4App = ? " +
                    " and b.birthage = ? " +
                    " and b.delFlag = 0 " +
                    " and b.contractid = ? " +
                    " order by b.feedingage desc " +
                    " ";
            result = MSQLiteOpenHelper.SelectTable2Object(db,sql,new String[]{Integer.toString(userID4App),Integer.toString(birthage),contractid},VisitImmuneRecord.class);
            if(null == result || !result.getResult()){
                throw new Exception("select visit immune record fail");
            }

            recvChildList = (List<VisitImmuneRecord>)result.getData();
            total_list = new ArrayList<VisitImmuneTotal>();

            Map<String,VisitImmuneTotal> map = new HashMap<String, VisitImmuneTotal>();
            VisitImmuneTotal total = null;
            if(recvChildList != null){
                for(VisitImmuneRecord child : recvChildList){
                    if(null == child){
                        continue;
                    }
                    String mdataid = child.getMdataid();
                    total = map.get(mdataid);
                    if(null == total){
                        total = new VisitImmuneTotal();
                        total_list.add(total);
                        map.put(mdataid,total);
                    }
                    List<VisitImmuneRecord> list = total.getListRecord();
                    if(null == list){
                        list = new ArrayList<VisitImmuneRecord>();
                        total.setListRecord(list);
                    }
                    list.add(child);
                }
            }

            sql = "" +
                    " select " +
                    " c.mdataid, " +
                    " d.* " +
                    " from TablePictureYVisitImmune c " +
                    " left join TablePicture d " +
                    " on d.userID4App = ? " +
                    " and d.pictureID4App = c.pictureID4App " +
                    " " +
                    " where c.userID4App = ? " +
                    " and c.mdataid in (select b.mdataid from TableYVisitImmune b where b.userID4App = ? and b.birthage = ? and b.delFlag = 0 and b.contractid = ?) " +
                    " " +
                    " ";
            result = MSQLiteOpenHelper.SelectTable2Map(db,sql,new String[]{Integer.toString(userID4App),Integer.toString(userID4App),Integer.toString(userID4App),Integer.toString(birthage),contractid},null);
            if(null == result || !result.getResult()){
                throw new Exception("select picture info fail");
            }

            photoInfoMapList = (List<Map<String,Object>>)result.getData();
            if(photoInfoMapList != null && !photoInfoMapList.isEmpty()){
                for(Map<String,Object> map2 : photoInfoMapList){
                    if(null == map2){
                        continue;
                    }
                    //row -> PictureInfo, add 2  list, list->total
                    result = MTool.Map2Object(map2, PictureInfo.class);
                    if(null == result || !result.getResult()){
                        throw new Exception("convert map to object fail");
                    }

                    PictureInfo photoInfo = (PictureInfo)result.getData();
                    if(null == photoInfo){
                        throw new Exception("convert map to object fail");
                    }
                    String mdataid = (String)map2.get("mdataid");

                    total = map.get(mdataid);
                    if(null == total){
                        throw new Exception("get CropTotalY object fail");
                    }

                    List<PictureInfo> list = total.getListPhoto();
                    if(null == list){
                        list = new ArrayList<PictureInfo>();
                    }
                    list.add(photoInfo);
                    total.setListPhoto(list);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
            total_list = null;
        }
        return total_list;
    }

}
