package com.valbelio.zhogmanager.data.impl;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import com.valbelio.mitch.MResult;
import com.valbelio.mitch.MTool;
import com.valbelio.mitch.db.MSQLiteOpenHelper;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.data.IData;
import com.valbelio.zhogmanager.entity.CropEdit;
import com.valbelio.zhogmanager.entity.CropTotalEdit;
import com.valbelio.zhogmanager.entity.LevelInfo;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.SellingResultItems;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.util.MHttp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shared read and upload logic; each D_ method catches every exception, prints it and returns null
 * (or 0), so callers cannot tell a database failure from "not found".
 */
public abstract class MDataBase implements IData {

    protected Context context = null;

    @Override
    public CropTotalEdit D_GetCropEditByID(SQLiteDatabase db, int userID4App, String id) {
        CropTotalEdit retValue = null;

        try {
            if (db == null) {
                throw new Exception("param db is invaild");
            }

            CropTotalEdit ct = new CropTotalEdit();

            // 获取cropID4App,id = ?
            String strSQL = " select * from TableCropEdit where userID4App = ?  and id = ? ";
            String[] args = {Integer.toString(userID4App), id};

            MResult ret_obj = MSQLiteOpenHelper.SelectTable2Object(db, strSQL, args, CropEdit.class);
            if (ret_obj == null || !ret_obj.getResult()) {
                throw new Exception("select CropRecordY fail");
            }
            List listyCrop = (List) ret_obj.getData();
            // A missing main record is treated as a failure, so the caller gets null instead of an
            // empty aggregate.
            if (listyCrop == null || listyCrop.isEmpty()) {
                throw new Exception("CropRecordY error");
            }
            CropEdit yCrop = (CropEdit) listyCrop.get(0);
            if (yCrop == null) {
                throw new Exception("crop child record invalid");
            }
            ct.setCropEdit(yCrop);

            // 获取配货单详情，id = ?
            String strSellingResultItems = "select a.* from TableCropWeight a where userID4App = ? and resultid = ? ";
            String[] args_2 = {Integer.toString(userID4App), id};

            ret_obj = MSQLiteOpenHelper.SelectTable2Object(db, strSellingResultItems, args_2, SellingResultItems.class);
            if (ret_obj == null || !ret_obj.getResult()) {
                throw new Exception("select sub fail");
            }
            List tmp = (List) ret_obj.getData();
            if (tmp != null && !tmp.isEmpty()) {
                ct.setSellingResultItemses(tmp);
            }

            //获取该记录的照片 (type == 0)
            String strPicture = " select a.cropID4App,c.*  from TableCropEdit a,TablePictureYCropEdit b ,TablePicture c where a.userID4App = ? and b.userID4App = ? and b.cropID4App = a.cropID4App and c.userID4App = ?  and c.pictureID4App = b.pictureID4App  and a.id = ?  and b.type = 0";
            String[] args_picture = {Integer.toString(userID4App), Integer.toString(userID4App),
                    Integer.toString(userID4App), id};

            ret_obj = MSQLiteOpenHelper.SelectTable2Object(db, strPicture, args_picture, PictureInfo.class);
            if (ret_obj == null || !ret_obj.getResult()) {
                throw new Exception("select photo fail");
            }
            tmp = (List) ret_obj.getData();

            if (tmp != null && !tmp.isEmpty()) {
                ct.setListPhoto(tmp);
            }

            //获取该记录的照片 (type == 1)
            String strPictureRemove = " select a.cropID4App,c.* from TableCropEdit a,TablePictureYCropEdit b ,TablePicture c where a.userID4App = ? and b.userID4App = ? and b.cropID4App = a.cropID4App and c.userID4App = ?  and c.pictureID4App = b.pictureID4App and a.id = ? and b.type = 1 ";
            String[] args_removephoto = {Integer.toString(userID4App), Integer.toString(userID4App),
                    Integer.toString(userID4App), id};

            ret_obj = MSQLiteOpenHelper.SelectTable2Object(db, strPictureRemove, args_removephoto, PictureInfo.class);
            if (ret_obj == null || !ret_obj.getResult()) {
                throw new Exception("select photo fail");
            }
            tmp = (List) ret_obj.getData();
            if (tmp != null && !tmp.isEmpty()) {
                ct.setListPhotoRemove(tmp);
            }

            //获取子表的照片
            ct.setMapPhoto(new HashMap<String, List<PictureInfo>>());

            String strPicture_sub = " select a.cropID4App, a.id, b.type, c.* from TableCropWeight a, TableCropWeightPicture b ,TablePicture c where a.userID4App = ? and b.userID4App = ? and c.userID4App = ? and a.resultid = ?  and b.weightID = a.id  and c.pictureID4App = b.pictureID4App  order by a.cropID4App, a.id, b.type ";
            String[] args_picture_sub = {Integer.toString(userID4App), Integer.toString(userID4App), Integer.toString(userID4App), id};

            MResult<List<Map<String, Object>>> ret_map = MSQLiteOpenHelper.SelectTable2Map(db, strPicture_sub, args_picture_sub, null);
            if (ret_map == null || !ret_map.getResult()) {
                throw new Exception("select sub fail");
            }

            List<Map<String, Object>> listMap = ret_map.getData();
            if (listMap != null && !listMap.isEmpty()) {
                for (Map<String, Object> maps : listMap) {


                    MResult mcropinfo = MTool.Map2Object(maps, PictureInfo.class);
                    if (mcropinfo == null || !mcropinfo.getResult()) {
                        throw new Exception("select sub fail");
                    }

                    PictureInfo pin = (PictureInfo) mcropinfo.getData();
                    if (pin == null) {
                        throw new Exception("sub error");
                    }

                    // Assumes the type column is always filled; a null type throws on toString and
                    // fails the whole load.
                    Integer type = (Integer) maps.get("type");
                    String id_sub = (String) maps.get("id");

                    // The key joins the weight row id with the picture type without a separator,
                    // so weight "12" with type 3 gives "123"; a different id and type pair that
                    // concatenates to the same text lands in the same list.
                    String key = id_sub + type.toString();

                    Map<String, List<PictureInfo>> map = ct.getMapPhoto();
                    if (map == null) {
                        map = new HashMap<String, List<PictureInfo>>();
                        ct.setMapPhoto(map);
                    }

                    List<PictureInfo> list_photo = map.get(key);
                    if (list_photo == null) {
                        list_photo = new ArrayList<PictureInfo>();
                        map.put(key, list_photo);
                    }

                    list_photo.add(pin);
                }
            }

            retValue = ct;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return retValue;
    }

    @Override
    public int D_GetCropEditNumberByPlan(SQLiteDatabase db, int userID4App, List<CropTotalEdit> listTotal,
                                         List<LevelInfo> listLevel) {
        int retValue = 0;

        try {
            if (db == null) {
                throw new Exception("param db is invaild");
            }

            if (listTotal == null || listTotal.isEmpty()) {
                throw new Exception("listTotal is null");
            }

            if (listLevel == null || listLevel.isEmpty()) {
                throw new Exception("listLevel is null");
            }

            int total = 0;
            for (CropTotalEdit ct : listTotal) {
                // Null entries are skipped; a null CropEdit inside an entry is passed on to
                // MTool.getValue as is.
                if (ct == null) {
                    continue;
                }

                CropEdit crop = ct.getCropEdit();
                for (int i = 0; i < listLevel.size(); i++) {
                    // For level i (0-based) the count field is sitem002, sitem006, sitem010, ...
                    // (i = 0 gives 0*4+2 = 2, i = 2 gives 3*4-2 = 10); a non-numeric field value
                    // makes parseInt throw, and the method then returns 0 rather than a partial
                    // total.
                    String itemName = String.format("sitem%03d", (i + 1) * 4 - 2);
                    String strValue = (String) MTool.getValue(crop, itemName);

                    if (strValue == null || strValue.isEmpty()) {
                        strValue = "0";
                    }

                    total += Integer.parseInt(strValue);
                }
            }

            retValue = total;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return retValue;
    }

    @Override
    public List<CropTotalEdit> D_GetCropEditByContract(SQLiteDatabase db, int userID4App, String contractID) {
        List<CropTotalEdit> retValue = null;
        try {
            if (db == null) {
                throw new Exception("param db is invaild");
            }

            //cropid, cropEdit, Selling, 照片
            Map<Integer, CropTotalEdit> mapTotal = new HashMap<>();
            List<CropTotalEdit> listTotal = new ArrayList<>();

            String strCropRecordY = " select b.*  from TableCropEdit b where  userID4App = ? and delFlag = 0 and contractid = ? order by b.createdAt desc ";
            String[] args_cropy = new String[]{Integer.toString(userID4App), contractID};
            MResult ret_obj = MSQLiteOpenHelper.SelectTable2Object(db, strCropRecordY, args_cropy, CropEdit.class);
            if (ret_obj == null || !ret_obj.getResult()) {
                throw new Exception("select CropRecordY fail");
            }
            List listyCrop = (List) ret_obj.getData();
            if (listyCrop == null || listyCrop.isEmpty()) {
                throw new Exception("CropRecordY error");
            }
            for (CropEdit crop : (List<CropEdit>) listyCrop) {
                CropTotalEdit ct = new CropTotalEdit();
                ct.setCropEdit(crop);
                ct.setMapPhoto(new HashMap<String, List<PictureInfo>>());
                // mapTotal and listTotal share the same objects, so filling through the map also
                // fills the returned list, which keeps the createdAt order.
                mapTotal.put(crop.getCropID4App(), ct);
                listTotal.add(ct);
            }

            String strSellingResultItems = " select b.cropID4App as cropID4App, c.*  from TableCropEdit b , TableCropWeight c"
                    + "  where b.userID4App = ?  and b.contractid = ?  and c.userID4App = ?  and b.delFlag = 0"
                    + "  and c.delFlag = 0  and c.resultid = b.id ";

            String[] args_SellingResultItems = new String[]{Integer.toString(userID4App), contractID, Integer.toString(userID4App)};
            MResult<List<Map<String, Object>>> ret_map = MSQLiteOpenHelper.SelectTable2Map(db, strSellingResultItems, args_SellingResultItems, null);
            if (ret_map == null || !ret_map.getResult()) {
                throw new Exception("select sub fail");
            }
            List<Map<String, Object>> tmpSellingResultItems = ret_map.getData();
            if (tmpSellingResultItems != null && !tmpSellingResultItems.isEmpty()) {
                for (Map<String, Object> map : tmpSellingResultItems) {
                    MResult mcropinfo = MTool.Map2Object(map, SellingResultItems.class);
                    if (mcropinfo == null || !mcropinfo.getResult()) {
                        throw new Exception("select sub fail");
                    }

                    SellingResultItems sub_ecord = (SellingResultItems) mcropinfo.getData();
                    if (sub_ecord == null) {
                        throw new Exception("sub error");
                    }

                    // Unlike the picture loop below, there is no null check on ct here; the query
                    // requires b.delFlag = 0 like the first one, so each cropID4App it returns is
                    // expected to be present in mapTotal.
                    CropTotalEdit ct = mapTotal.get((Integer) map.get("cropID4App"));
                    List<SellingResultItems> tmp = ct.getSellingResultItemses();
                    if (tmp == null) {
                        tmp = new ArrayList<SellingResultItems>();
                        ct.setSellingResultItemses(tmp);
                    }
                    tmp.add(sub_ecord);
                }
            }

            //找出每个记录的照片 (type == 0 或为空)
            String strPicture_list_sub = " select b.cropID4App, d.*  from  TableCropEdit b ,  TablePictureYCropEdit c , TablePicture d  where  b.userID4App = ?"
                    + "  and b.contractid = ?"
                    + "  and c.userID4App = ? and c.cropID4App = b.cropID4App "
                    + " and d.userID4App = ?  and b.delFlag = 0"
                    + "  and d.pictureID4App = c.pictureID4App "
                    + " and ( c.type = 0 or c.type is null) ";
            String[] args_picture_sub = {Integer.toString(userID4App), contractID
                    , Integer.toString(userID4App), Integer.toString(userID4App)};

            ret_map = MSQLiteOpenHelper.SelectTable2Map(db, strPicture_list_sub, args_picture_sub, null);
            if (ret_map == null || !ret_map.getResult()) {
                throw new Exception("select sub fail");
            }
            List<Map<String, Object>> tmp = ret_map.getData();
            if (tmp != null && !tmp.isEmpty()) {
                for (Map<String, Object> map : tmp) {
                    MResult mcropinfo = MTool.Map2Object(map, PictureInfo.class);
                    if (mcropinfo == null || !mcropinfo.getResult()) {
                        throw new Exception("select sub fail");
                    }

                    PictureInfo pin = (PictureInfo) mcropinfo.getData();
                    if (pin == null) {
                        throw new Exception("sub error");
                    }

                    // The picture query filters b.delFlag = 0, so the crop should already be in
                    // mapTotal; if it is not, ct is null and the NullPointerException makes the
                    // whole method return null.
                    CropTotalEdit ct = mapTotal.get((Integer) map.get("cropID4App"));
                    List<PictureInfo> ln = ct.getListPhoto();
                    if (ln == null) {
                        ln = new ArrayList<PictureInfo>();
                        ct.setListPhoto(ln);
                    }

                    ln.add(pin);
                }
            }

            //找出每个记录的照片 (type == 1)
            String strPicture_remove = " select b.cropID4App, d.*  from  TableCropEdit b ,  TablePictureYCropEdit c , TablePicture d  where  b.userID4App = ?"
                    + "  and b.contractid = ? "
                    + " and c.userID4App = ?  and c.cropID4App = b.cropID4App "
                    + " and d.userID4App = ?  and b.delFlag = 0 "
                    + " and d.pictureID4App = c.pictureID4App "
                    + " and c.type = 1 ";
            String[] args_picture_remove = new String[]{Integer.toString(userID4App), contractID
                    , Integer.toString(userID4App), Integer.toString(userID4App)};
            ret_map = MSQLiteOpenHelper.SelectTable2Map(db, strPicture_remove, args_picture_remove, null);
            if (ret_map == null || !ret_map.getResult()) {
                throw new Exception("select sub fail");
            }

            tmp = ret_map.getData();

            if (tmp != null && !tmp.isEmpty()) {
                for (Map<String, Object> map : tmp) {
                    MResult mcropinfo = MTool.Map2Object(map, PictureInfo.class);
                    if (mcropinfo == null || !mcropinfo.getResult()) {
                        throw new Exception("select sub fail");
                    }

                    PictureInfo pin = (PictureInfo) mcropinfo.getData();
                    if (pin == null) {
                        throw new Exception("sub error");
                    }

                    CropTotalEdit ct = mapTotal.get((Integer) map.get("cropID4App"));
                    List<PictureInfo> ln = ct.getListPhotoRemove();
                    if (ln == null) {
                        ln = new ArrayList<PictureInfo>();
                        ct.setListPhotoRemove(ln);
                    }

                    ln.add(pin);
                }
            }

            //找出每个配货单子表记录的照片
            String strPicture_sub = " select b.cropID4App, c.id, d.type, e.*"
                    + " from TableCropEdit b, TableCropWeight c"
                    + " , TableCropWeightPicture d ,TablePicture e where  b.userID4App = ? "
                    + " and c.userID4App = ? "
                    + " and d.userID4App = ? "
                    + " and e.userID4App = ? "
                    + " and b.contractid = ?"
                    + " and c.resultid = b.id "
                    + " and d.weightID = c.id "
                    + " and e.pictureID4App = d.pictureID4App "
                    + " order by b.cropID4App, c.id, d.type ";

            String[] args_picture_weight = {Integer.toString(userID4App), Integer.toString(userID4App),
                    Integer.toString(userID4App), Integer.toString(userID4App), contractID};

            ret_map = MSQLiteOpenHelper.SelectTable2Map(db, strPicture_sub, args_picture_weight, null);
            if (ret_map == null || !ret_map.getResult()) {
                throw new Exception("select sub fail");
            }
            tmp = ret_map.getData();
            if (tmp != null && !tmp.isEmpty()) {
                for (Map<String, Object> map : tmp) {
                    MResult mcropinfo = MTool.Map2Object(map, PictureInfo.class);
                    if (mcropinfo == null || !mcropinfo.getResult()) {
                        throw new Exception("select sub fail");
                    }

                    PictureInfo pin = (PictureInfo) mcropinfo.getData();
                    if (pin == null) {
                        throw new Exception("sub error");
                    }

                    // A cropID4App that has no entry in mapTotal is skipped, so pictures whose
                    // crop record was left out of the first query (delFlag not 0) never reach the
                    // result.
                    CropTotalEdit ct = mapTotal.get((Integer) map.get("cropID4App"));
                    // the picture query does not filter deleted records
                    if (ct == null) {
                        continue;
                    }

                    Integer type = (Integer) map.get("type");
                    String id_sub = (String) map.get("id");

                    String key = id_sub + type.toString();

                    Map<String, List<PictureInfo>> mapTotal_sub = ct.getMapPhoto();
                    if (mapTotal_sub == null) {
                        mapTotal_sub = new HashMap<String, List<PictureInfo>>();
                        ct.setMapPhoto(mapTotal_sub);
                    }

                    List<PictureInfo> list_photo = mapTotal_sub.get(key);

                    if (list_photo == null) {
                        list_photo = new ArrayList<PictureInfo>();
                        mapTotal_sub.put(key, list_photo);
                    }

                    list_photo.add(pin);
                }
            }

            retValue = listTotal;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return retValue;
    }

    @Override
    public List<CropTotalEdit> D_GetCropEditByPlanID(SQLiteDatabase db, int userID4App, String planID) {
        List<CropTotalEdit> retValue = null;
        try {
            if (db == null) {
                throw new Exception("param db is invaild");
            }

            Map<Integer, CropTotalEdit> mapTotal = new HashMap<>();
            List<CropTotalEdit> listTotal = new ArrayList<>();

            String strCropRecordY = "select * from TableCropEdit where userID4App = ? and delFlag = 0 and dataFromId = ? ";
            String[] args_cropy = new String[]{Integer.toString(userID4App), planID};

            MResult ret_obj = MSQLiteOpenHelper.SelectTable2Object(db, strCropRecordY, args_cropy, CropEdit.class);
            if (ret_obj == null || !ret_obj.getResult()) {
                throw new Exception("select CropRecordY fail");
            }
            List listyCrop = (List) ret_obj.getData();
            if (listyCrop == null || listyCrop.isEmpty()) {
                throw new Exception("CropRecordY error");
            }
            for (CropEdit crop : (List<CropEdit>) listyCrop) {
                CropTotalEdit ct = new CropTotalEdit();
                ct.setCropEdit(crop);
                ct.setMapPhoto(new HashMap<String, List<PictureInfo>>());
                mapTotal.put(crop.getCropID4App(), ct);
                listTotal.add(ct);
            }

            String strcrop = " select a.cropID4App , b.* "
                    + " from TableCropEdit a,TableCropWeight b  where a.userID4App = ? "
                    + " and b.userID4App = ? and a.delFlag = 0 "
                    + " and b.delFlag = 0 and b.resultid = a.id "
                    + " and a.dataFromId = ?";

            String[] args = new String[]{Integer.toString(userID4App), Integer.toString(userID4App), planID};
            MResult<List<Map<String, Object>>> ret_map = MSQLiteOpenHelper.SelectTable2Map(db, strcrop, args, null);
            if (ret_map == null || !ret_map.getResult()) {
                throw new Exception("select sub fail");
            }
            List<Map<String, Object>> tmpCropWeightItems = ret_map.getData();
            // Here a plan with crop records but no weight rows is treated as an error and yields
            // null, while the contract query accepts zero weight rows.
            if (tmpCropWeightItems == null || tmpCropWeightItems.isEmpty()) {
                throw new Exception("sub error");
            }
            for (Map<String, Object> map : tmpCropWeightItems) {
                MResult mcropinfo = MTool.Map2Object(map, SellingResultItems.class);
                if (mcropinfo == null || !mcropinfo.getResult()) {
                    throw new Exception("select sub fail");
                }

                SellingResultItems pin = (SellingResultItems) mcropinfo.getData();
                if (pin == null) {
                    throw new Exception("sub error");
                }

                CropTotalEdit ct = mapTotal.get((Integer) map.get("cropID4App"));
                List<SellingResultItems> tmp = ct.getSellingResultItemses();
                if (tmp == null) {
                    tmp = new ArrayList<SellingResultItems>();
                    ct.setSellingResultItemses(tmp);
                }
                tmp.add(pin);
            }

            String strPicture = " select a.cropID4App,c.*, d.cropID4App from TableCropWeight a,TablePictureYCropEdit b ,TablePicture c,TableCropEdit d where a.userID4App = ?"
                    + " and b.userID4App = ? and d.userID4App = ? "
                    + " and b.cropID4App = a.cropID4App "
                    + " and c.userID4App = ? and a.resultid = d.id "
                    + " and d.dataFromId = ? "
                    + " and c.pictureID4App = b.pictureID4App "
                    + " and b.type = 0 ";

            String[] args_picture = {Integer.toString(userID4App),
                    Integer.toString(userID4App), Integer.toString(userID4App),
                    Integer.toString(userID4App), planID
            };

            ret_obj = MSQLiteOpenHelper.SelectTable2Object(db, strPicture, args_picture, PictureInfo.class);
            if (ret_obj == null || !ret_obj.getResult()) {
                throw new Exception("select photo fail");
            }

            List listPhoto = (List) ret_obj.getData();
            // An empty type-0 photo result makes the whole plan query fail and return null, even
            // though crop and weight rows were found.
            if (listPhoto == null || listPhoto.isEmpty()) {
                throw new Exception("photo error");
            }

            // Every returned record gets the same list object, so adding to or removing from one
            // record's photo list changes it for all of them.
            for (int i = 0; i < listTotal.size(); i++) {
                CropTotalEdit ct = listTotal.get(i);
                ct.setListPhoto(listPhoto);
            }

            String strPictureY = " select a.cropID4App,c.*, d.cropID4App from TableCropWeight a,TablePictureYCropEdit b ,TablePicture c,TableCropEdit d where a.userID4App = ?"
                    + " and b.userID4App = ? and d.userID4App = ? "
                    + " and b.cropID4App = a.cropID4App "
                    + " and c.userID4App = ? and a.resultid = d.id"
                    + " and d.dataFromId = ? "
                    + " and c.pictureID4App = b.pictureID4App "
                    + " and b.type = 1 ";

            String[] args_yphoto = {Integer.toString(userID4App),
                    Integer.toString(userID4App), Integer.toString(userID4App),
                    Integer.toString(userID4App), planID
            };
            ret_obj = MSQLiteOpenHelper.SelectTable2Object(db, strPictureY, args_yphoto, PictureInfo.class);
            if (ret_obj == null || !ret_obj.getResult()) {
                throw new Exception("select photo fail");
            }
            // Unlike the type-0 query, an empty or null type-1 result is not an error; that value
            // is assigned as is to every record.
            List listPhotoY = (List) ret_obj.getData();

            for (int i = 0; i < listTotal.size(); i++) {
                CropTotalEdit ct = listTotal.get(i);
                ct.setListPhotoRemove(listPhotoY);
            }

            retValue = listTotal;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return retValue;
    }


    @Override
    public MResult<Void> H_UploadCropEdit(UserInfo userInfo, List<CropTotalEdit> listRecord, String sessionID,
                                          String out) {
        MResult<Void> retValue = new MResult<Void>();
        String errcode = null;

        try {
            if (userInfo == null) {
                errcode = Integer.toString(5001);
                throw new Exception("param userInfo is invalid");
            }

            if (listRecord == null || listRecord.isEmpty()) {
                errcode = Integer.toString(5001);
                throw new Exception("param listRecord is invalid");
            }

            if (sessionID == null || sessionID.isEmpty()) {
                errcode = Integer.toString(5001);
                throw new Exception("param sessionID is invalid");
            }

            String strJson = J_BuildUploadCropEdit(userInfo, listRecord, out);
            if (strJson == null || strJson.isEmpty()) {
                errcode = Integer.toString(5006);
                throw new Exception("build json fail");
            }

            // The session id goes in the path as ";JSESSIONID=" before the query string, so the
            // server sees the session without a cookie.
            String serverPath = String.format(
                    "%s;JSESSIONID=%s?__ajax=true&mobileLogin=true",
                    MSystemSetting.getcStaticServerUrl() + "/sellingResultController/uploadSellingResult.do", sessionID);

            Map<String, String> headMap = new HashMap<String, String>();
            headMap.put("Content-Type", "application/json");
            // getBytes() uses the platform default charset; on Android that is UTF-8, which
            // matches the Content-Type the server reads.
            MResult<MHttp.MHttpResult> ret_HttpPost = new MHttp(context).DoPost(serverPath, headMap, strJson.getBytes());
            if (ret_HttpPost == null) {
                errcode = Integer.toString(5005);
                throw new Exception("result is null ");
            }

            if (!ret_HttpPost.getResult()) {
                errcode = ret_HttpPost.getErrorCode();
                throw new Exception(ret_HttpPost.getErrorDesc());
            }

            MHttp.MHttpResult mhttpRst = ret_HttpPost.getData();
            if (mhttpRst == null) {
                errcode = Integer.toString(5005);
                throw new Exception("getdata is null");
            }

            int retcode = mhttpRst.getReturnCode();
            // Any status other than 200, including other 2xx codes, counts as failure.
            if (retcode != 200) {
                errcode = Integer.toString(5005);
                throw new Exception(String.format("http return code = %d", retcode));
            }

            byte[] buff = mhttpRst.getContext();
            if (buff == null) {
                errcode = Integer.toString(5003);
                throw new Exception("no return data");
            }

            String strret = null;
            // Decoded with the default charset, the same one used to encode the request body.
            strret = new String(buff);

            if (strret.isEmpty()) {
                errcode = Integer.toString(5003);
                throw new Exception("create string fail");
            }

            MResult<Object> ret_suc = ParseJsonResponse(strret);
            if (ret_suc == null) {
                errcode = Integer.toString(5003);
                throw new Exception("parse json fail");
            }

            // The HTTP call itself succeeded; this is a failure reported inside the server's JSON,
            // so its own error code is passed on.
            if (!ret_suc.getResult()) {
                errcode = ret_suc.getErrorCode();
                throw new Exception(ret_suc.getErrorDesc());
            }

            retValue.setResult(true);
        } catch (Exception e) {
            e.printStackTrace();
            retValue.setErrorCode(errcode);
            retValue.setErrorDesc(e.getMessage());
        }

        return retValue;
    }

}
