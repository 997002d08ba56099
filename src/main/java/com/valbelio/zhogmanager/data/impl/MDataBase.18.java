package com.valbelio.zhogmanager.data.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.valbelio.zhogmanager.data.IData;
import com.valbelio.zhogmanager.entity.AddressInfo;
import com.valbelio.zhogmanager.entity.FactoryAddress;
import com.valbelio.zhogmanager.entity.FactoryInfo;
import com.valbelio.zhogmanager.entity.FeederAddress;
import com.valbelio.zhogmanager.entity.FeederBaseInfo;
import com.valbelio.zhogmanager.entity.FeederFamily;
import com.valbelio.zhogmanager.entity.FeederInfoTotal;
import com.valbelio.zhogmanager.entity.FeederPicture;
import com.valbelio.zhogmanager.entity.FeederPictureOther;
import com.valbelio.zhogmanager.entity.PictureInfo;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Writes downloaded feeder records into the local tables for one app user. Each feeder's base row,
 * family address, farms with their addresses, family members and three photo groups are stored
 * under local ids that this method allocates. Returns false on any Exception, including bad input.
 */
public abstract class MDataBase implements IData {

    @Override
    public boolean D_SaveFeeder4Web(SQLiteDatabase db, int userID, List<FeederInfoTotal> listFeederInfoTotal, String orgPerson) {      //下载养殖户
        Cursor cursor = null;

        //处理数据
        try {
            if (db == null) {
                throw new Exception("param db is invalid");
            }
            //参数
            if (listFeederInfoTotal == null || listFeederInfoTotal.isEmpty()) {
                throw new Exception("param listContract is invalid");
            }

            //全局变量
            long pictureID = 0;
            int feederID4App = 0;
            int factoryID4App = 0;
            int addressID4App = 0;
            int familyID4App = 0;
            boolean isFirst = false;
            FeederBaseInfo baseInfoTem = null;
            AddressInfo addressTem = null;
            List<AddressInfo> listAddressTemTem = null;
            List<FactoryAddress> listAddressFactory = null;
            List<AddressInfo> listAddress = null;
            List<PictureInfo> listPictureTem = null;
            List<FeederPicture> listFeederPicture = null;
            List<FeederPictureOther> listFeederPictureOther = null;
            List<FeederPictureOther> listFeederPictureBuilding = null;

            //初始化参数(删除该用户所有数据)
            db.execSQL("delete from TableFeederBaseInfo " + " where userID4App = ? ", new String[]{Integer.toString(userID)});
            db.execSQL("delete from TablePictureFeederBuilding " + " where userID4App = ? ", new String[]{Integer.toString(userID)});
            db.execSQL("delete from TablePictureFeederOther " + " where userID4App = ? ", new String[]{Integer.toString(userID)});
            db.execSQL("delete from TableFactory " + " where userID4App = ? ", new String[]{Integer.toString(userID)});
            db.execSQL("delete from TablePictureFeeder " + " where userID4App = ? ", new String[]{Integer.toString(userID)});
            db.execSQL("delete from TableAddress " + " where userID4App = ? ", new String[]{Integer.toString(userID)});
            db.execSQL("delete from TableFeederFamily " + " where userID4App = ? ", new String[]{Integer.toString(userID)});

            //判断是否第一次
            feederID4App = 0;
            // max() over no rows yields NULL, and reading it with getInt gives 0. An empty table
            // therefore starts numbering at 1 after the increments below.
            String sql = " select max(ifnull(feederID4App, 0)) as feederID4App "
                    + " from TableFeederBaseInfo "
                    + " where userID4App = ? ";
            cursor = db.rawQuery(sql, new String[]{Integer.toString(userID)});
            if (null != cursor) {
                cursor.moveToFirst();
                feederID4App = cursor.getInt(cursor.getColumnIndex("feederID4App"));
                // isFirst is set only when no feeder row exists for this user. In that case every
                // feeder is inserted without looking up an existing row by feederID.
                if ((feederID4App + 1) == 1) {
                    isFirst = true;
                }
            } else {
                throw new Exception("select max id fail");
            }
            if (null != cursor) {
                cursor.close();
                cursor = null;
            }
            factoryID4App = 0;
            sql = " select max(ifnull(factoryID4App, 0)) as factoryID4App "
                    + " from TableFactory "
                    + " where userID4App = ? ";
            cursor = db.rawQuery(sql, new String[]{Integer.toString(userID)});
            if (null != cursor) {
                cursor.moveToFirst();
                factoryID4App = cursor.getInt(cursor.getColumnIndex("factoryID4App"));
            } else {
                throw new Exception("select max id fail");
            }
            if (null != cursor) {
                cursor.close();
                cursor = null;
            }
            addressID4App = 0;
            sql = " select max(ifnull(addressID4App, 0)) as addressID4App"
                    + " from TableAddress "
                    + " where userID4App = ? ";
            cursor = db.rawQuery(sql, new String[]{Integer.toString(userID)});
            if (null != cursor) {
                cursor.moveToFirst();
                addressID4App = cursor.getInt(cursor.getColumnIndex("addressID4App"));
            } else {
                throw new Exception("select max id fail");
            }
            if (null != cursor) {
                cursor.close();
                cursor = null;
            }
            pictureID = 0;
            // Unlike the other id queries, this one counts rows instead of taking a maximum.
            // TablePicture is not cleared above, so the count includes pictures that are already
            // stored.
            sql = " select count(pictureID4App) as pictureID4App"
                    + " from TablePicture"
                    + " where userID4App = ? ";
            cursor = db.rawQuery(sql, new String[]{Integer.toString(userID)});
            if (null != cursor) {
                cursor.moveToFirst();
                pictureID = cursor.getInt(cursor.getColumnIndex("pictureID4App"));
                // Picture ids are the current millisecond time scaled by 10000, plus this user's
                // existing picture count. For example, 1,000,000,000,000 ms becomes
                // 10,000,000,000,000,000; with 7 pictures that is 10,000,000,000,000,007, and the
                // first id used after the +1 below is ...008. This stays far below the long
                // maximum of about 9.2e18, and it is why pictureID is a long while the other ids
                // are ints.
                pictureID = System.currentTimeMillis() * 10000 + pictureID;
            } else {
                throw new Exception("select max id fail");
            }
            if (null != cursor) {
                cursor.close();
                cursor = null;
            }
            familyID4App = 0;
            sql = " select max(ifnull(familyID4App, 0)) as familyID4App "
                    + " from TableFeederFamily"
                    + " where userID4App = ? ";
            cursor = db.rawQuery(sql, new String[]{Integer.toString(userID)});
            if (null != cursor) {
                cursor.moveToFirst();
                familyID4App = cursor.getInt(cursor.getColumnIndex("familyID4App"));
            } else {
                throw new Exception("select max id fail");
            }
            if (null != cursor) {
                cursor.close();
                cursor = null;
            }
            //索引
            feederID4App += 1;
            factoryID4App += 1;
            addressID4App += 1;
            pictureID += 1;
            familyID4App += 1;

            //保存数据
            Iterator<FeederInfoTotal> feederInfoTotalIterator = listFeederInfoTotal.iterator();
            while (feederInfoTotalIterator.hasNext()) {
                FeederInfoTotal feederInfoTotal = feederInfoTotalIterator.next();
                // A null base info skips the entry quietly. The later null checks on the other
                // parts throw instead, which aborts the whole call and returns false.
                FeederBaseInfo baseInfo = feederInfoTotal.getBaseInfo();
                if (baseInfo == null) {
                    continue;
                }

                // A match on this name only writes a log line and does not change what gets
                // stored.
                if ("张三".equals(baseInfo.getName())) {
                    Log.i("J_ParseDownloadFeeder", "J_ParseDownloadFeeder: 张三");
                }

                if (feederInfoTotal != null) {
                    //校验部分
                    //参数校验
                    baseInfoTem = feederInfoTotal.getBaseInfo();
                    if (baseInfoTem == null) {
                        throw new Exception("baseInfo is invalid");
                    }
                    addressTem = feederInfoTotal.getAddressFamily();
                    if (addressTem == null) {
                        throw new Exception("family address info is invalid");
                    }
                    List<FactoryInfo> listFactoryTem = feederInfoTotal.getListFactory();
                    if (listFactoryTem == null || listFactoryTem.isEmpty()) {
                        throw new Exception("factory info is invalid");
                    }
                    listAddressFactory = feederInfoTotal.getListAddressFactory();
                    if (listAddressFactory == null || listAddressFactory.isEmpty()) {
                        throw new Exception("factory address info is invalid");
                    }
                    // Farms and farm addresses are paired by list index, so both lists must be the
                    // same length. Element i of one list belongs to element i of the other.
                    if (listFactoryTem.size() != listAddressFactory.size()) {
                        throw new Exception("factory is invalid");
                    }
                    listAddressTemTem = listAddressFactory;
                    List<FeederFamily> listFamily = feederInfoTotal.getListFamily();
                    listPictureTem = feederInfoTotal.getListPersonPhoto();
                    listFeederPictureOther = feederInfoTotal.getListOtherPhoto();
                    listFeederPictureBuilding = feederInfoTotal.getListBuildingPhoto();

                    //数据处理
                    baseInfoTem.setNewRecord("false");
                    baseInfoTem.setSyncStatus(3);
                    boolean isExist = false;
                    int feederID4AppOld = -1;
                    // isExist being true means "insert as new"; false means a row with this
                    // feederID already exists and is updated in place.
                    if (isFirst) {  //第一次,直接插入
                        isExist = true;
                    } else {
                        sql = " select feederID4App "
                                + " from TableFeederBaseInfo "
                                + " where userID4App = ? and feederID = ? ";
                        String[] temParam = new String[2];
                        temParam[0] = Integer.toString(userID);
                        temParam[1] = baseInfoTem.getFeederID();
                        // Closes the cursor left over from the previous feeder's lookup before
                        // reusing the variable.
                        if (null != cursor) {
                            cursor.close();
                            cursor = null;
                        }
                        cursor = db.rawQuery(sql, temParam);
                        if (null != cursor) {
                            cursor.moveToFirst();
                            int count = cursor.getCount();
                            // No match means insert. Exactly one match gives the local id to
                            // update. More than one row for a single feederID aborts the call.
                            if (count == 0) {
                                isExist = true;
                            } else if (count == 1) {
                                feederID4AppOld = cursor.getInt(cursor.getColumnIndex("feederID4App"));
                            } else {
                                throw new Exception("data error");
                            }
                        } else {
                            throw new Exception("select fail");
                        }
                    }

                    if (isExist) {  //第一次,直接插入
                        baseInfoTem.setUserID4App(userID);
                        // The feeder takes the current counter, and the counter is then advanced.
                        // From here on, feederID4App - 1 refers to this feeder.
                        baseInfoTem.setFeederID4App(feederID4App);
                        feederID4App = feederID4App + 1;
                        sql = " insert into TableFeederBaseInfo"
                                + "(feederID4App, userID4App, feederID, name, category, "
                                + " prdDstatus, code, phone,username,userid, personNumber, weight,  "
                                + " sex, flag, newRecord, delFlag, syncStatus, "
                                + " namePy ,incharge,contactone,contacttwo, "
                                + " capacitytype ,distances,boardamcount,cooperation,checks, "
                                + " infrastructure ,resident,cook,backhomes,remarks) "
                                + " values (?, ?, ?, ?, ?, "
                                + " ?, ?, ?, ?, ?,?, ?, "
                                + " ?, ?, ?, ?, ?, "
                                + " ?, ?, ?, ?, "
                                + " ?, ?, ?, ?, ?, "
                                + " ?, ?, ?, ?, ?) ";
                        // Null strings are stored as empty strings throughout this method.
                        // orgPerson is passed as is and goes into the incharge column.
                        String[] temParam = new String[]{Integer.toString(baseInfoTem.getFeederID4App()),
                                Integer.toString(baseInfoTem.getUserID4App()),
                                baseInfoTem.getFeederID() == null ? "" : baseInfoTem.getFeederID(),
                                baseInfoTem.getName() == null ? "" : baseInfoTem.getName(),
                                baseInfoTem.getCategory() == null ? "" : baseInfoTem.getCategory(),
                                baseInfoTem.getPrdDstatus() == null ? "" : baseInfoTem.getPrdDstatus(),
                                baseInfoTem.getCode() == null ? "" : baseInfoTem.getCode(),
                                baseInfoTem.getPhone() == null ? "" : baseInfoTem.getPhone(),
                                baseInfoTem.getUsername() == null ? "" : baseInfoTem.getUsername(),
                                baseInfoTem.getUserid() == null ? "" : baseInfoTem.getUserid(),
                                baseInfoTem.getPersonNumber() == null ? "" : baseInfoTem.getPersonNumber(),
                                baseInfoTem.getWeight() == null ? "" : baseInfoTem.getWeight(),
                                Integer.toString(baseInfoTem.getSex()),
                                Integer.toString(baseInfoTem.getFlag()),
                                baseInfoTem.getNewRecord() == null ? "" : baseInfoTem.getNewRecord(),
                                baseInfoTem.getDelFlag() == null ? "" : baseInfoTem.getDelFlag(),
                                Integer.toString(baseInfoTem.getSyncStatus()),
                                baseInfoTem.getNamePy() == null ? "" : baseInfoTem.getNamePy(),
                                orgPerson,
                                baseInfoTem.getContactone() == null ? "" : baseInfoTem.getContactone(),
                                baseInfoTem.getContacttwo() == null ? "" : baseInfoTem.getContacttwo(),

                                baseInfoTem.getCapacitytype() == null ? "" : baseInfoTem.getCapacitytype(),
                                baseInfoTem.getDistances() == null ? "" : baseInfoTem.getDistances(),
                                baseInfoTem.getBoardamcount() == null ? "" : baseInfoTem.getBoardamcount(),
                                baseInfoTem.getCooperation() == null ? "" : baseInfoTem.getCooperation(),
                                baseInfoTem.getChecks() == null ? "" : baseInfoTem.getChecks(),

                                baseInfoTem.getInfrastructure() == null ? "" : baseInfoTem.getInfrastructure(),
                                baseInfoTem.getResident() == null ? "" : baseInfoTem.getResident(),
                                baseInfoTem.getCook() == null ? "" : baseInfoTem.getCook(),
                                baseInfoTem.getBackhomes() == null ? "" : baseInfoTem.getBackhomes(),
                                baseInfoTem.getRemarks() == null ? "" : baseInfoTem.getRemarks(),
                        };
                        db.execSQL(sql, temParam);
                        //地址
                        addressTem.setUserID4App(userID);
                        // The family address takes the next address id. It is linked to the feeder
                        // through TableAddressFeeder, which the update branch reads back to locate
                        // it.
                        addressTem.setAddressID4App(addressID4App);
                        FeederAddress feederAddress = new FeederAddress();
                        feederAddress.setUserID4App(userID);
                        feederAddress.setAddressID4App(addressID4App);
                        // The counter was already advanced after the base insert, so minus one is
                        // this feeder's id.
                        feederAddress.setFeederID4App(feederID4App - 1);
                        sql = "insert into TableAddressFeeder"
                                + " (userID4App, feederID4App, addressID4App) "
                                + " values (?, ?, ?) ";
                        temParam = new String[]{Integer.toString(feederAddress.getUserID4App()),
                                Integer.toString(feederAddress.getFeederID4App()),
                                Integer.toString(feederAddress.getAddressID4App())
                        };
                        db.execSQL(sql, temParam);
                        // Advanced only after the link row is written, so the link and the address
                        // share the same id.
                        addressID4App = addressID4App + 1;
                        //场子
                        //地址处理
                        List<FactoryAddress> listFactoryAddress = new ArrayList<FactoryAddress>();
                        // Assigns ids to each farm and its paired address in step. A pair is
                        // skipped if either side is null, and in that case no farm id or address
                        // id is consumed for it.
                        int sizeTem = listFactoryTem.size();
                        for (int i = 0; i < sizeTem; i++) {
                            FactoryInfo factoryInfo = listFactoryTem.get(i);
                            if (factoryInfo == null) {
                                continue;
                            }
                            // The index matches the farm's index, which is what the size check
                            // above guarantees.
                            AddressInfo addressInfo = listAddressTemTem.get(i);
                            if (addressInfo == null) {
                                continue;
                            }
                            FactoryAddress factoryAddress = new FactoryAddress();
                            factoryInfo.setUserID4App(userID);
                            factoryInfo.setFeederID4App(feederID4App - 1);
                            factoryInfo.setFactoryID4App(factoryID4App);
                            factoryID4App++;
                            addressInfo.setUserID4App(userID);
                            addressInfo.setAddressID4App(addressID4App);
                            factoryAddress.setUserID4App(userID);
                            factoryAddress.setAddressID4App(addressID4App);
                            // The link row is built from the farm's freshly assigned id, so it
                            // must come after setFactoryID4App.
                            factoryAddress.setFactoryID4App(factoryInfo.getFactoryID4App());
                            listFactoryAddress.add(factoryAddress);
                            addressID4App++;
                        }
                        //家庭住址
                        listAddress = new ArrayList<AddressInfo>();
                        // The family address goes first, then all farm addresses, which already
                        // carry the ids set in the loop above.
                        listAddress.add(addressTem);
                        listAddress.addAll(listAddressTemTem);
                        //保存数据(场子)
                        for (FactoryInfo info : listFactoryTem) {
                            sql = "insert into TableFactory "
                                    + " (factoryID4App,  userID4App,  feederID4App,  factoryID,  area, "
                                    + "  size,  childTypeID,  breeds,ownership,farmtype,fencestatus, farmamount) "
                                    + " values (?, ?, ?, ?, ?, "
                                    + " ?, ?, ?, ?, ?,?, ?)";
                            temParam = new String[]{Integer.toString(info.getFactoryID4App()),
                                    Integer.toString(info.getUserID4App()),
                                    Integer.toString(info.getFeederID4App()),
                                    info.getFactoryID() == null ? "" : info.getFactoryID(),
                                    info.getArea() == null ? "" : info.getArea(),
                                    Integer.toString(info.getSize()),
                                    info.getChildTypeID() == null ? "" : info.getChildTypeID(),
                                    Integer.toString(info.getBreeds()),
                                    info.getOwnership() == null ? "" : info.getOwnership(),
                                    info.getFarmtype() == null ? "" : info.getFarmtype(),
                                    info.getFencestatus() == null ? "" : info.getFencestatus(),
                                    Integer.toString(info.getFarmamount())
                            };
                            db.execSQL(sql, temParam);
                        }
                        //保存数据(地址)
                        for (AddressInfo info : listAddress) {
                            sql = "insert into TableAddress"
                                    + " (addressID4App, userID4App, addressID, provinceID, cityID, "
                                    + " areaID, streetID, address, longO, latO, "
                                    + " locationType, longD, latD, location) "
                                    + " values (?, ?, ?, ?, ?, "
                                    + " ?, ?, ?, ?, ?, "
                                    + " ?, ?, ?, ?)";
                            temParam = new String[]{Integer.toString(info.getAddressID4App()),
                                    Integer.toString(info.getUserID4App()),
                                    info.getAddressID() == null ? "" : info.getAddressID(),
                                    Integer.toString(info.getProvinceID()),
                                    Integer.toString(info.getCityID()),
                                    Integer.toString(info.getAreaID()),
                                    Integer.toString(info.getStreetID()),
                                    info.getAddress() == null ? "" : info.getAddress(),
                                    info.getLongO() == null ? "" : info.getLongO(),
                                    info.getLatO() == null ? "" : info.getLatO(),
                                    Integer.toString(info.getLocationType()),
                                    info.getLongD() == null ? "" : info.getLongD(),
                                    info.getLatD() == null ? "" : info.getLatD(),
                                    info.getLocation() == null ? "" : info.getLocation(),
                            };
                            db.execSQL(sql, temParam);
                        }
                        //保存数据(场子地址)
                        for (FactoryAddress info : listFactoryAddress) {
                            sql = "insert into TableAddressFactory "
                                    + " (userID4App, factoryID4App, addressID4App) "
                                    + " values (?, ?, ?)";
                            temParam = new String[]{Integer.toString(info.getUserID4App()),
                                    Integer.toString(info.getFactoryID4App()),
                                    Integer.toString(info.getAddressID4App())
                            };
                            db.execSQL(sql, temParam);
                        }

                        //家庭成员
                        if (listFamily != null && !listFamily.isEmpty()) {
                            //处理家庭成员
                            for (FeederFamily info : listFamily) {
                                if (info == null) {
                                    continue;
                                }
                                // Ids are assigned to all members first; the second loop then
                                // writes them, so every non-null member gets a distinct
                                // familyID4App.
                                info.setUserID4App(userID);
                                info.setFamilyID4App(familyID4App);
                                info.setFeederID4App(feederID4App - 1);
                                familyID4App = familyID4App + 1;
                            }

                            for (FeederFamily info : listFamily) {
                                sql = "insert into TableFeederFamily"
                                        + " (familyID4App, userID4App, feederID4App, familyID, name, "
                                        + " phone, sex) "
                                        + " values (?, ?, ?, ?, ?, "
                                        + " ?, ?)";
                                temParam = new String[]{Integer.toString(info.getFamilyID4App()),
                                        Integer.toString(info.getUserID4App()),
                                        Integer.toString(info.getFeederID4App()),
                                        info.getFamilyID() == null ? "" : info.getFamilyID(),
                                        info.getName() == null ? "" : info.getName(),
                                        info.getPhone() == null ? "" : info.getPhone(),
                                        Integer.toString(info.getSex())
                                };
                                db.execSQL(sql, temParam);
                            }
                        }
                        //个人照片
                        if (listPictureTem != null && !listPictureTem.isEmpty()) {
                            //处理数据
                            listFeederPicture = new ArrayList<FeederPicture>();
                            // Each non-null photo gets the next picture id, plus a link object
                            // tying it to this feeder. The counter is shared by all three photo
                            // groups and across feeders, so no two photos in one call share an id.
                            Iterator<PictureInfo> pictureIterator = listPictureTem.iterator();
                            while (pictureIterator.hasNext()) {
                                PictureInfo pictureInfo = pictureIterator.next();
                                if (pictureInfo == null) {
                                    continue;
                                }
                                FeederPicture feederPictureTem = new FeederPicture();
                                pictureInfo.setUserID4App(userID);
                                pictureInfo.setPictureID4App(pictureID);
                                pictureInfo.setSyncStatus(3);
                                feederPictureTem.setFeederID4App(feederID4App - 1);
                                feederPictureTem.setPictureID4App(pictureID);
                                feederPictureTem.setUserID4App(userID);
                                listFeederPicture.add(feederPictureTem);
                                pictureID = pictureID + 1;
                            }
                            // Inserts the photos themselves, then the feeder links built above.
                            for (PictureInfo info : listPictureTem) {
                                sql = "insert into TablePicture "
                                        + " (pictureID4App, userID4App, name, path, address,  "
                                        + " longO, latO, locationType, longD, latD, "
                                        + " syncStatus) "
                                        + " values (?, ?, ?, ?, ?, "
                                        + " ?, ?, ?, ?, ?, ? )";
                                temParam = new String[]{Long.toString(info.getPictureID4App()),
                                        Integer.toString(info.getUserID4App()),
                                        info.getName() == null ? "" : info.getName(),
                                        info.getPath() == null ? "" : info.getPath(),
                                        info.getAddress() == null ? "" : info.getAddress(),
                                        info.getLongO() == null ? "" : info.getLongO(),
                                        info.getLatO() == null ? "" : info.getLatO(),
                                        Integer.toString(info.getLocationType()),
                                        info.getLongD() == null ? "" : info.getLongD(),
                                        info.getLatD() == null ? "" : info.getLatD(),
                                        Integer.toString(info.getSyncStatus())
                                };
                                db.execSQL(sql, temParam);
                            }
                            for (FeederPicture info : listFeederPicture) {
                                sql = "insert into TablePictureFeeder "
                                        + " (userID4App, feederID4App, pictureID4App) "
                                        + " values (?, ?, ?)";
                                temParam = new String[]{Integer.toString(info.getUserID4App()),
                                        Integer.toString(info.getFeederID4App()),
                                        Long.toString(info.getPictureID4App())
                                };
                                db.execSQL(sql, temParam);
                            }
                        }
                        //其他照片
                        if (listFeederPictureOther != null && !listFeederPictureOther.isEmpty()) {
                            // Same scheme as the personal photos. These link rows go to
                            // TablePictureFeederOther.
                            List<FeederPictureOther> listFeederPictureNew = new ArrayList<FeederPictureOther>();
                            //处理数据
                            for (PictureInfo info : listFeederPictureOther) {
                                if (info == null) {
                                    continue;
                                }
                                FeederPictureOther pictureOther = new FeederPictureOther();
                                info.setUserID4App(userID);
                                info.setPictureID4App(pictureID);
                                info.setSyncStatus(3);
                                pictureOther.setFeederID4App(feederID4App - 1);
                                pictureOther.setPictureID4App(pictureID);
                                pictureOther.setUserID4App(userID);
                                listFeederPictureNew.add(pictureOther);
                                pictureID += 1;
                            }
                            for (PictureInfo info : listFeederPictureOther) {
                                sql = "insert into TablePicture "
                                        + " (pictureID4App, userID4App, name, path, address,  "
                                        + " longO, latO, locationType, longD, latD, "
                                        + " syncStatus ) "
                                        + " values (?, ?, ?, ?, ?, "
                                        + " ?, ?, ?, ?, ?, "
                                        + " ? )";
                                temParam = new String[]{Long.toString(info.getPictureID4App()),
                                        Integer.toString(info.getUserID4App()),
                                        info.getName() == null ? "" : info.getName(),
                                        info.getPath() == null ? "" : info.getPath(),
                                        info.getAddress() == null ? "" : info.getAddress(),
                                        info.getLongO() == null ? "" : info.getLongO(),
                                        info.getLatO() == null ? "" : info.getLatO(),
                                        Integer.toString(info.getLocationType()),
                                        info.getLongD() == null ? "" : info.getLongD(),
                                        info.getLatD() == null ? "" : info.getLatD(),
                                        Integer.toString(info.getSyncStatus())
                                };
                                db.execSQL(sql, temParam);
                            }
                            for (FeederPictureOther info : listFeederPictureNew) {
                                sql = "insert into TablePictureFeederOther "
                                        + " (userID4App, feederID4App, pictureID4App) "
                                        + " values (?, ?, ?)";
                                temParam = new String[]{Integer.toString(info.getUserID4App()),
                                        Integer.toString(info.getFeederID4App()),
                                        Long.toString(info.getPictureID4App())
                                };
                                db.execSQL(sql, temParam);
                            }
                        }
                        //养殖场照片
                        if (listFeederPictureBuilding != null && !listFeederPictureBuilding.isEmpty()) {
                            // Same scheme again for the farm-building photos. The
                            // FeederPictureOther type is reused here, and its link rows go to
                            // TablePictureFeederBuilding.
                            List<FeederPictureOther> listFeederPictureNew = new ArrayList<FeederPictureOther>();
                            //处理数据
                            for (PictureInfo info : listFeederPictureBuilding) {
                                if (info == null) {
                                    continue;
                                }
                                FeederPictureOther pictureOther = new FeederPictureOther();
                                info.setUserID4App(userID);
                                info.setPictureID4App(pictureID);
                                info.setSyncStatus(3);
                                pictureOther.setFeederID4App(feederID4App - 1);
                                pictureOther.setPictureID4App(pictureID);
                                pictureOther.setUserID4App(userID);
                                listFeederPictureNew.add(pictureOther);
                                pictureID += 1;
                            }
                            for (PictureInfo info : listFeederPictureBuilding) {
                                sql = "insert into TablePicture "
                                        + " (pictureID4App, userID4App, name, path, address,  "
                                        + " longO, latO, locationType, longD, latD, "
                                        + " syncStatus ) "
                                        + " values (?, ?, ?, ?, ?, "
                                        + " ?, ?, ?, ?, ?, "
                                        + " ? )";
                                temParam = new String[]{Long.toString(info.getPictureID4App()),
                                        Integer.toString(info.getUserID4App()),
                                        info.getName() == null ? "" : info.getName(),
                                        info.getPath() == null ? "" : info.getPath(),
                                        info.getAddress() == null ? "" : info.getAddress(),
                                        info.getLongO() == null ? "" : info.getLongO(),
                                        info.getLatO() == null ? "" : info.getLatO(),
                                        Integer.toString(info.getLocationType()),
                                        info.getLongD() == null ? "" : info.getLongD(),
                                        info.getLatD() == null ? "" : info.getLatD(),
                                        Integer.toString(info.getSyncStatus())
                                };
                                db.execSQL(sql, temParam);
                            }
                            for (FeederPictureOther info : listFeederPictureNew) {
                                sql = "insert into TablePictureFeederBuilding "
                                        + " (userID4App, feederID4App, pictureID4App) "
                                        + " values (?, ?, ?)";
                                temParam = new String[]{Integer.toString(info.getUserID4App()),
                                        Integer.toString(info.getFeederID4App()),
                                        Long.toString(info.getPictureID4App())
                                };
                                db.execSQL(sql, temParam);
                            }
                        }
                    } else {    //更新
                        // The update path keeps the feeder's existing local id, so its links in
                        // other tables stay valid.
                        baseInfoTem.setUserID4App(userID);
                        baseInfoTem.setFeederID4App(feederID4AppOld);
                        Log.d("cc", "permission feeder name=" + baseInfoTem.getName());
                        Log.d("cc", "permission feeder prdDstatus=" + baseInfoTem.getPrdDstatus());
                        //更新填写的数据
                        sql = " update TableFeederBaseInfo set "
                                + " feederID = ?,   name = ?,         category = ?,    prdDstatus = ?, code = ?, "
                                + " phone = ?,    username = ?,    userid = ?,      personNumber = ?, weight = ?,      sex = ?,        flag = ?, "
                                + " newRecord = ?, "
                                + " delFlag = ?,      syncStatus = ? , namePy = ?,     incharge = ?, "
                                + " contactone = ?, contacttwo = ?, "
                                + " capacitytype = ?,      distances = ?, boardamcount = ?,      cooperation = ?,        checks = ?, "
                                + " infrastructure = ?,      resident = ?, cook = ?,      backhomes = ?,        remarks = ? "
                                + " where userID4App = ? and feederID4App = ? ";
                        // Overwrites every field of the existing base row. The bind order must
                        // match the column order in the statement, ending with the two
                        // where-parameters.
                        db.execSQL(sql, new String[]{baseInfoTem.getFeederID() == null ? "" : baseInfoTem.getFeederID(),
                                baseInfoTem.getName() == null ? "" : baseInfoTem.getName(),
                                baseInfoTem.getCategory() == null ? "" : baseInfoTem.getCategory(),
                                baseInfoTem.getPrdDstatus() == null ? "" : baseInfoTem.getPrdDstatus(),
                                baseInfoTem.getCode() == null ? "" : baseInfoTem.getCode(),
                                baseInfoTem.getPhone() == null ? "" : baseInfoTem.getPhone(),
                                baseInfoTem.getUsername() == null ? "" : baseInfoTem.getUsername(),
                                baseInfoTem.getUserid() == null ? "" : baseInfoTem.getUserid(),
                                baseInfoTem.getPersonNumber() == null ? "" : baseInfoTem.getPersonNumber(),
                                baseInfoTem.getWeight() == null ? "" : baseInfoTem.getWeight(),
                                Integer.toString(baseInfoTem.getSex()),
                                Integer.toString(baseInfoTem.getFlag()),
                                baseInfoTem.getNewRecord() == null ? "" : baseInfoTem.getNewRecord(),
                                baseInfoTem.getDelFlag() == null ? "" : baseInfoTem.getDelFlag(),
                                Integer.toString(baseInfoTem.getSyncStatus()),
                                baseInfoTem.getNamePy() == null ? "" : baseInfoTem.getNamePy(),
                                orgPerson,
                                baseInfoTem.getContactone() == null ? "" : baseInfoTem.getContactone(),
                                baseInfoTem.getContacttwo() == null ? "" : baseInfoTem.getContacttwo(),
                                baseInfoTem.getCapacitytype() == null ? "" : baseInfoTem.getCapacitytype(),

                                baseInfoTem.getDistances() == null ? "" : baseInfoTem.getDistances(),
                                baseInfoTem.getBoardamcount() == null ? "" : baseInfoTem.getBoardamcount(),
                                baseInfoTem.getCooperation() == null ? "" : baseInfoTem.getCooperation(),
                                baseInfoTem.getChecks() == null ? "" : baseInfoTem.getChecks(),
                                baseInfoTem.getInfrastructure() == null ? "" : baseInfoTem.getInfrastructure(),

                                baseInfoTem.getResident() == null ? "" : baseInfoTem.getResident(),
                                baseInfoTem.getCook() == null ? "" : baseInfoTem.getCook(),
                                baseInfoTem.getBackhomes() == null ? "" : baseInfoTem.getBackhomes(),
                                baseInfoTem.getRemarks() == null ? "" : baseInfoTem.getRemarks(),

                                Integer.toString(baseInfoTem.getUserID4App()),
                                Integer.toString(baseInfoTem.getFeederID4App())});
                        //地址
                        sql = " select addressID4App from TableAddressFeeder"
                                + " where userID4App = ? and feederID4App = ? ";
                        // Looks up the family address through its link row and updates that
                        // address in place, keeping its id.
                        String[] temParam = new String[]{Integer.toString(userID),
                                Integer.toString(feederID4AppOld)
                        };
                        if (cursor != null) {
                            cursor.close();
                            cursor = null;
                        }
                        cursor = db.rawQuery(sql, temParam);
                        if (null != cursor) {
                            cursor.moveToFirst();
                            // With several link rows, only the first row's address is updated.
                            // With none, the call aborts.
                            if (cursor.getCount() >= 1) {
                                int addressID4AppFamily = cursor.getInt(cursor.getColumnIndex("addressID4App"));
                                addressTem.setUserID4App(userID);
                                addressTem.setAddressID4App(addressID4AppFamily);
                                db.execSQL("update TableAddress set "
                                                + " addressID = ?, provinceID = ?, cityID = ?, areaID = ?, streetID = ?, "
                                                + " address = ?, longO = ?, latO = ?, locationType = ?, longD = ?, "
                                                + " latD = ?, location = ? "
                                                + " where userID4App = ? and addressID4App = ? ",
                                        new String[]{addressTem.getAddressID() == null ? "" : addressTem.getAddressID(),
                                                Integer.toString(addressTem.getProvinceID()),
                                                Integer.toString(addressTem.getCityID()),
                                                Integer.toString(addressTem.getAreaID()),
                                                Integer.toString(addressTem.getStreetID()),
                                                addressTem.getAddress() == null ? "" : addressTem.getAddress(),
                                                addressTem.getLongO() == null ? "" : addressTem.getLongO(),
                                                addressTem.getLatO() == null ? "" : addressTem.getLatO(),
                                                Integer.toString(addressTem.getLocationType()),
                                                addressTem.getLongD() == null ? "" : addressTem.getLongD(),
                                                addressTem.getLatD() == null ? "" : addressTem.getLatD(),
                                                addressTem.getLocation() == null ? "" : addressTem.getLocation(),
                                                Integer.toString(addressTem.getUserID4App()),
                                                Integer.toString(addressTem.getAddressID4App())
                                        });
                            } else {
                                throw new Exception("customer address error");
                            }
                        } else {
                            throw new Exception("select customer address fail");
                        }

                        //场子
                        //删除场子地址
                        sql = " delete from TableAddress "
                                + "  where userID4App = ? "
                                + " and addressID4App in (select c.addressID4App from TableFactory b"
                                + " left join TableAddressFactory c on c.userID4App = ? and c.factoryID4App = b.factoryID4App "
                                + " where b.userID4App = ? and b.feederID4App = ? ) ";
                        db.execSQL(sql, new String[]{Integer.toString(userID),
                                Integer.toString(userID),
                                Integer.toString(userID),
                                Integer.toString(feederID4AppOld)
                        });
                        // Removes the farm-to-address links. It selects by the feeder's farms, so
                        // it must also run before the farms themselves are deleted.
                        sql = " delete from TableAddressFactory "
                                + " where userID4App = ?"
                                + " and factoryID4App in (select b.factoryID4App from TableFactory b "
                                + " where b.userID4App = ? and b.feederID4App = ? ) ";
                        db.execSQL(sql, new String[]{Integer.toString(userID),
                                Integer.toString(userID),
                                Integer.toString(feederID4AppOld)
                        });
                        // The old farms are dropped and rebuilt from the download with new ids
                        // taken from the counters, rather than keeping their previous ids.
                        sql = " delete from TableFactory"
                                + " where userID4App = ?"
                                + " and feederID4App = ? ";
                        db.execSQL(sql, new String[]{Integer.toString(userID),
                                Integer.toString(feederID4AppOld)
                        });

                        //重新保存
                        int sizeTem = listFactoryTem.size();
                        List<FactoryAddress> listFactoryAddress = new ArrayList<FactoryAddress>();
                        for (int i = 0; i < sizeTem; i++) {
                            FactoryInfo factoryInfo = listFactoryTem.get(i);
                            if (factoryInfo == null) {
                                continue;
                            }
                            AddressInfo addressInfo = listAddressTemTem.get(i);
                            if (addressInfo == null) {
                                continue;
                            }
                            FactoryAddress factoryAddress = new FactoryAddress();
                            factoryInfo.setUserID4App(userID);
                            factoryInfo.setFeederID4App(feederID4AppOld);
                            factoryInfo.setFactoryID4App(factoryID4App);
                            factoryID4App++;
                            addressInfo.setUserID4App(userID);
                            addressInfo.setAddressID4App(addressID4App);
                            factoryAddress.setAddressID4App(addressID4App);
                            factoryAddress.setFactoryID4App(factoryInfo.getFactoryID4App());
                            factoryAddress.setUserID4App(userID);
                            listFactoryAddress.add(factoryAddress);
                            addressID4App++;
                        }
                        //场子地址
                        listAddress = new ArrayList<AddressInfo>();
                        listAddress.addAll(listAddressTemTem);
                        //保存数据(场子)
                        for (FactoryInfo info : listFactoryTem) {
                            sql = "insert into TableFactory "
                                    + " (factoryID4App,  userID4App,  feederID4App,  factoryID,  area, "
                                    + "  size,  childTypeID,  breeds,ownership,farmtype,fencestatus, farmamount) "
                                    + " values (?, ?, ?, ?, ?, "
                                    + " ?, ?, ?, ?, ?,?, ?)";
                            temParam = new String[]{Integer.toString(info.getFactoryID4App()),
                                    Integer.toString(info.getUserID4App()),
                                    Integer.toString(info.getFeederID4App()),
                                    info.getFactoryID() == null ? "" : info.getFactoryID(),
                                    info.getArea() == null ? "" : info.getArea(),
                                    Integer.toString(info.getSize()),
                                    info.getChildTypeID() == null ? "" : info.getChildTypeID(),
                                    Integer.toString(info.getBreeds()),
                                    info.getOwnership() == null ? "" : info.getOwnership(),
                                    info.getFarmtype() == null ? "" : info.getFarmtype(),
                                    info.getFencestatus() == null ? "" : info.getFencestatus(),
                                    Integer.toString(info.getFarmamount())
                            };
                            db.execSQL(sql, temParam);
                        }
                        //保存数据(地址)
                        for (AddressInfo info : listAddress) {
                            sql = "insert into TableAddress"
                                    + " (addressID4App, userID4App, addressID, provinceID, cityID, "
                                    + " areaID, streetID, address, longO, latO, "
                                    + " locationType, longD, latD, location) "
                                    + " values (?, ?, ?, ?, ?, "
                                    + " ?, ?, ?, ?, ?, "
                                    + " ?, ?, ?, ?)";
                            temParam = new String[]{Integer.toString(info.getAddressID4App()),
                                    Integer.toString(info.getUserID4App()),
                                    info.getAddressID() == null ? "" : info.getAddressID(),
                                    Integer.toString(info.getProvinceID()),
                                    Integer.toString(info.getCityID()),
                                    Integer.toString(info.getAreaID()),
                                    Integer.toString(info.getStreetID()),
                                    info.getAddress() == null ? "" : info.getAddress(),
                                    info.getLongO() == null ? "" : info.getLongO(),
                                    info.getLatO() == null ? "" : info.getLatO(),
                                    Integer.toString(info.getLocationType()),
                                    info.getLongD() == null ? "" : info.getLongD(),
                                    info.getLatD() == null ? "" : info.getLatD(),
                                    info.getLocation() == null ? "" : info.getLocation(),
                            };
                            db.execSQL(sql, temParam);
                        }
                        //保存数据(场子地址)
                        for (FactoryAddress info : listFactoryAddress) {
                            sql = "insert into TableAddressFactory"
                                    + " (userID4App, factoryID4App, addressID4App) "
                                    + " values (?, ?, ?)";
                            temParam = new String[]{Integer.toString(info.getUserID4App()),
                                    Integer.toString(info.getFactoryID4App()),
                                    Integer.toString(info.getAddressID4App())
                            };
                            db.execSQL(sql, temParam);
                        }

                        //先删除，再插入
                        sql = " delete from TableFeederFamily "
                                + " where userID4App = ?"
                                + " and feederID4App = ? ";
                        db.execSQL(sql, new String[]{Integer.toString(userID),
                                Integer.toString(feederID4AppOld)
                        });
                        //家庭成员
                        if (listFamily != null && !listFamily.isEmpty()) {
                            //处理家庭成员
                            for (FeederFamily info : listFamily) {
                                if (info == null) {
                                    continue;
                                }
                                info.setUserID4App(userID);
                                info.setFamilyID4App(familyID4App);
                                info.setFeederID4App(feederID4AppOld);
                                familyID4App = familyID4App + 1;
                            }

                            for (FeederFamily info : listFamily) {
                                sql = "insert into TableFeederFamily"
                                        + " (familyID4App, userID4App, feederID4App, familyID, name, "
                                        + " phone, sex) "
                                        + " values (?, ?, ?, ?, ?, "
                                        + " ?, ?)";
                                temParam = new String[]{Integer.toString(info.getFamilyID4App()),
                                        Integer.toString(info.getUserID4App()),
                                        Integer.toString(info.getFeederID4App()),
                                        info.getFamilyID() == null ? "" : info.getFamilyID(),
                                        info.getName() == null ? "" : info.getName(),
                                        info.getPhone() == null ? "" : info.getPhone(),
                                        Integer.toString(info.getSex())
                                };
                                db.execSQL(sql, temParam);
                            }
                        }
                        //个人照片
                        sql = "delete from TablePicture "
                                + " where userID4App = ?"
                                + " and pictureID4App in (select b.pictureID4App "
                                + " from TablePictureFeeder b"
                                + " where b.userID4App = ? and b.feederID4App = ? ) ";
                        db.execSQL(sql, new String[]{Integer.toString(userID),
                                Integer.toString(userID),
                                Integer.toString(feederID4AppOld)
                        });
                        //删除附件信息
                        sql = " delete from TablePictureFeeder"
                                + " where userID4App = ?"
                                + " and feederID4App = ? ";
                        db.execSQL(sql, new String[]{Integer.toString(userID),
                                Integer.toString(feederID4AppOld)
                        });
                        // The new personal photos get fresh ids from the shared counter and are
                        // linked to the existing feeder id.
                        if (listPictureTem != null && !listPictureTem.isEmpty()) {
                            //处理数据
                            listFeederPicture = new ArrayList<FeederPicture>();
                            Iterator<PictureInfo> pictureIterator = listPictureTem.iterator();
                            while (pictureIterator.hasNext()) {
                                PictureInfo pictureInfo = pictureIterator.next();
                                if (pictureInfo == null) {
                                    continue;
                                }
                                FeederPicture feederPictureTem = new FeederPicture();
                                pictureInfo.setUserID4App(userID);
                                pictureInfo.setPictureID4App(pictureID);
                                pictureInfo.setSyncStatus(3);
                                feederPictureTem.setFeederID4App(feederID4AppOld);
                                feederPictureTem.setPictureID4App(pictureID);
                                feederPictureTem.setUserID4App(userID);
                                listFeederPicture.add(feederPictureTem);
                                pictureID = pictureID + 1;
                            }
                            for (PictureInfo info : listPictureTem) {
                                sql = "insert into TablePicture"
                                        + " (pictureID4App, userID4App, name, path, address,"
                                        + " longO, latO, locationType, longD, latD, "
                                        + " syncStatus ) "
                                        + " values (?, ?, ?, ?, ?, "
                                        + " ?, ?, ?, ?, ?, "
                                        + " ? )";
                                temParam = new String[]{Long.toString(info.getPictureID4App()),
                                        Integer.toString(info.getUserID4App()),
                                        info.getName() == null ? "" : info.getName(),
                                        info.getPath() == null ? "" : info.getPath(),
                                        info.getAddress() == null ? "" : info.getAddress(),
                                        info.getLongO() == null ? "" : info.getLongO(),
                                        info.getLatO() == null ? "" : info.getLatO(),
                                        Integer.toString(info.getLocationType()),
                                        info.getLongD() == null ? "" : info.getLongD(),
                                        info.getLatD() == null ? "" : info.getLatD(),
                                        Integer.toString(info.getSyncStatus())
                                };
                                db.execSQL(sql, temParam);
                            }
                            for (FeederPicture info : listFeederPicture) {
                                sql = "insert into TablePictureFeeder"
                                        + " (userID4App, feederID4App, pictureID4App) "
                                        + " values (?, ?, ?)";
                                temParam = new String[]{Integer.toString(info.getUserID4App()),
                                        Integer.toString(info.getFeederID4App()),
                                        Long.toString(info.getPictureID4App())
                                };
                                db.execSQL(sql, temParam);
                            }
                        }
                        //其他
                        sql = " delete from TablePicture "
                                + " where userID4App = ?"
                                + " and pictureID4App in (select b.pictureID4App from TablePictureFeederOther b"
                                + " where b.userID4App = ? and b.feederID4App = ? ) ";
                        db.execSQL(sql, new String[]{Integer.toString(userID),
                                Integer.toString(userID),
                                Integer.toString(feederID4AppOld)
                        });
                        //删除附件信息
                        sql = " delete from TablePictureFeederOther"
                                + " where userID4App = ?"
                                + " and feederID4App = ? ";
                        db.execSQL(sql, new String[]{Integer.toString(userID),
                                Integer.toString(feederID4AppOld)
                        });
                        if (listFeederPictureOther != null && !listFeederPictureOther.isEmpty()) {
                            //处理数据
                            List<FeederPictureOther> listFeederPictureOtherNew = new ArrayList<FeederPictureOther>();
                            for (PictureInfo info : listFeederPictureOther) {
                                if (info == null) {
                                    continue;
                                }
                                FeederPictureOther pictureOther = new FeederPictureOther();
                                info.setUserID4App(userID);
                                info.setPictureID4App(pictureID);
                                info.setSyncStatus(3);
                                pictureOther.setFeederID4App(feederID4AppOld);
                                pictureOther.setPictureID4App(pictureID);
                                pictureOther.setUserID4App(userID);
                                listFeederPictureOtherNew.add(pictureOther);
                                pictureID = pictureID + 1;
                            }
                            for (PictureInfo info : listFeederPictureOther) {
                                sql = "insert into TablePicture "
                                        + " (pictureID4App, userID4App, name, path, address,  "
                                        + " longO, latO, locationType, longD, latD, "
                                        + " syncStatus ) "
                                        + " values (?, ?, ?, ?, ?, "
                                        + " ?, ?, ?, ?, ?, "
                                        + " ? )";
                                temParam = new String[]{Long.toString(info.getPictureID4App()),
                                        Integer.toString(info.getUserID4App()),
                                        info.getName() == null ? "" : info.getName(),
                                        info.getPath() == null ? "" : info.getPath(),
                                        info.getAddress() == null ? "" : info.getAddress(),
                                        info.getLongO() == null ? "" : info.getLongO(),
                                        info.getLatO() == null ? "" : info.getLatO(),
                                        Integer.toString(info.getLocationType()),
                                        info.getLongD() == null ? "" : info.getLongD(),
                                        info.getLatD() == null ? "" : info.getLatD(),
                                        Integer.toString(info.getSyncStatus())
                                };
                                db.execSQL(sql, temParam);
                            }
                            for (FeederPictureOther info : listFeederPictureOtherNew) {
                                sql = "insert into TablePictureFeederOther"
                                        + " (userID4App, feederID4App, pictureID4App) "
                                        + " values (?, ?, ?)";
                                temParam = new String[]{Integer.toString(info.getUserID4App()),
                                        Integer.toString(info.getFeederID4App()),
                                        Long.toString(info.getPictureID4App())
                                };
                                db.execSQL(sql, temParam);
                            }
                        }
                        //养殖场照片
                        sql = " delete from TablePicture "
                                + " where userID4App = ?"
                                + " and pictureID4App in (select b.pictureID4App from TablePictureFeederBuilding b"
                                + " where b.userID4App = ? and b.feederID4App = ? ) ";
                        db.execSQL(sql, new String[]{Integer.toString(userID),
                                Integer.toString(userID),
                                Integer.toString(feederID4AppOld)
                        });
                        //删除附件信息
                        sql = " delete from TablePictureFeederBuilding"
                                + " where userID4App = ?"
                                + " and feederID4App = ? ";
                        db.execSQL(sql, new String[]{Integer.toString(userID),
                                Integer.toString(feederID4AppOld)
                        });
                        if (listFeederPictureBuilding != null && !listFeederPictureBuilding.isEmpty()) {
                            //处理数据
                            List<FeederPictureOther> listFeederPictureOtherNew = new ArrayList<FeederPictureOther>();
                            for (PictureInfo info : listFeederPictureBuilding) {
                                if (info == null) {
                                    continue;
                                }
                                FeederPictureOther pictureOther = new FeederPictureOther();
                                info.setUserID4App(userID);
                                info.setPictureID4App(pictureID);
                                info.setSyncStatus(3);
                                pictureOther.setFeederID4App(feederID4AppOld);
                                pictureOther.setPictureID4App(pictureID);
                                pictureOther.setUserID4App(userID);
                                listFeederPictureOtherNew.add(pictureOther);
                                pictureID = pictureID + 1;
                            }
                            for (PictureInfo info : listFeederPictureBuilding) {
                                sql = "insert into TablePicture "
                                        + " (pictureID4App, userID4App, name, path, address,  "
                                        + " longO, latO, locationType, longD, latD, "
                                        + " syncStatus ) "
                                        + " values (?, ?, ?, ?, ?, "
                                        + " ?, ?, ?, ?, ?, "
                                        + " ? )";
                                temParam = new String[]{Long.toString(info.getPictureID4App()),
                                        Integer.toString(info.getUserID4App()),
                                        info.getName() == null ? "" : info.getName(),
                                        info.getPath() == null ? "" : info.getPath(),
                                        info.getAddress() == null ? "" : info.getAddress(),
                                        info.getLongO() == null ? "" : info.getLongO(),
                                        info.getLatO() == null ? "" : info.getLatO(),
                                        Integer.toString(info.getLocationType()),
                                        info.getLongD() == null ? "" : info.getLongD(),
                                        info.getLatD() == null ? "" : info.getLatD(),
                                        Integer.toString(info.getSyncStatus())
                                };
                                db.execSQL(sql, temParam);
                            }
                            for (FeederPictureOther info : listFeederPictureOtherNew) {
                                sql = "insert into TablePictureFeederBuilding"
                                        + " (userID4App, feederID4App, pictureID4App) "
                                        + " values (?, ?, ?)";
                                temParam = new String[]{Integer.toString(info.getUserID4App()),
                                        Integer.toString(info.getFeederID4App()),
                                        Long.toString(info.getPictureID4App())
                                };
                                db.execSQL(sql, temParam);
                            }
                        }
                    }
                } else {
                    // Unreachable in effect, because a null entry would already have failed at
                    // getBaseInfo above.
                    continue;
                }
            }

            return true;
        } catch (Exception e) {
            // Any checked failure, including the validation throws above, ends here and returns
            // false. Rows written before the failure stay unless the caller rolls them back.
            e.printStackTrace();
            return false;
        } catch (Throwable throwable) {
            // Throwables that are not Exceptions are passed to rethrow$, and its result is thrown.
            throw rethrow$(throwable);
        } finally {
            // Closes a cursor still open from the last lookup, on both success and failure.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
