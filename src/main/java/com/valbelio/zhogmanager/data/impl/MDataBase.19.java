package com.valbelio.zhogmanager.data.impl;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.gson.Gson;
import com.valbelio.mitch.MResult;
import com.valbelio.mitch.db.MSQLiteOpenHelper;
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
import java.util.List;

public abstract class MDataBase implements IData {

    @Override
    public boolean D_SaveFeeder4App(SQLiteDatabase db, int iUserID4App, List<FeederInfoTotal> listFeeder) {
        boolean result = false;
        Cursor cursor = null;
        try {
            if (db == null) {
                throw new Exception("param db is invalid");
            }
            // A null or empty list is treated as an error and returns false, not as a no-op
            // success.
            if (listFeeder == null || listFeeder.isEmpty()) {
                throw new Exception("param listContract is invalid");
            }
            // The five counters read below (feeder, factory, address, picture, family) are read
            // once before the loop. They are then advanced in memory for every row written, so IDs
            // stay unique across all feeders in listFeeder. Reading them again inside the loop
            // would reuse IDs already handed out in this call.
            int iFeederIDNext = 0;//饲养户ID
            // This is the first ID to hand out to new feeders of this user. max(ifnull(..., 0))
            // gives 0 when the user has no rows, so numbering starts at 1. Each new feeder in the
            // loop then takes the next value.
            String szSQL = "select max(ifnull(feederID4App, 0)) as feederID4App from TableFeederBaseInfo where userID4App = ? ";
            String[] szArrWhere = {Integer.toString(iUserID4App)};
            cursor = db.rawQuery(szSQL, szArrWhere);
            if (cursor != null) {
                cursor.moveToFirst();
                int iColumnIndex = cursor.getColumnIndex("feederID4App");
                iFeederIDNext = cursor.getInt(iColumnIndex);
                iFeederIDNext += 1;
                // The same userID4App argument is reused by the next max-ID query, so szArrWhere
                // must stay a single-element array here.
                szArrWhere = new String[]{Integer.toString(iUserID4App)};
            } else {
                throw new Exception("select max id fail");
            }
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }

            int iFactoryIDNext = 0;
            szSQL = " select max(ifnull(factoryID4App, 0)) as factoryID4App from TableFactory where userID4App = ? ";
            cursor = db.rawQuery(szSQL, szArrWhere);
            if (cursor != null) {
                cursor.moveToFirst();
                int iColumnIndex = cursor.getColumnIndex("factoryID4App");
                iFactoryIDNext = cursor.getInt(iColumnIndex);
                iFactoryIDNext += 1;
                szArrWhere = new String[]{Integer.toString(iUserID4App)};
            } else {
                throw new Exception("select max id fail");
            }
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }

            int iAddressIDNext = 0;
            szSQL = " select max(ifnull(addressID4App, 0)) as addressID4App from TableAddress where userID4App = ? ";
            cursor = db.rawQuery(szSQL, szArrWhere);
            if (cursor != null) {
                cursor.moveToFirst();
                int iColumnIndex = cursor.getColumnIndex("addressID4App");
                iAddressIDNext = cursor.getInt(iColumnIndex);
                iAddressIDNext += 1;
                szArrWhere = new String[]{Integer.toString(iUserID4App)};
            } else {
                throw new Exception("select max id fail");
            }
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }

            long iPictureIDNext = 0;
            szSQL = " select count(pictureID4App) as pictureID4App  from TablePicture where userID4App = ? ";
            cursor = db.rawQuery(szSQL, szArrWhere);
            if (cursor != null) {
                cursor.moveToFirst();
                int iColumnIndex = cursor.getColumnIndex("pictureID4App");
                iPictureIDNext = cursor.getInt(iColumnIndex);
                // Picture IDs are not a max plus one like the other IDs. They are the current time
                // in milliseconds times 10000, plus this user's picture count, plus 1. For
                // example, with 1700000000000 ms and 3 pictures, the first ID is
                // 17000000000000000004. A long is needed because the product is far past the int
                // range. IDs from two saves in the same millisecond can collide if the count has
                // not changed between them.
                iPictureIDNext = System.currentTimeMillis() * 10000 + iPictureIDNext + 1;
                szArrWhere = new String[]{Integer.toString(iUserID4App)};
            } else {
                throw new Exception("select max id fail");
            }
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }

            int iFamilyIDNext = 0;
            szSQL = " select max(ifnull(familyID4App, 0)) as familyID4App  from TableFeederFamily where userID4App = ? ";
            cursor = db.rawQuery(szSQL, szArrWhere);
            if (cursor != null) {
                cursor.moveToFirst();
                int iColumnIndex = cursor.getColumnIndex("familyID4App");
                iFamilyIDNext = cursor.getInt(iColumnIndex);
                iFamilyIDNext += 1;
                szArrWhere = new String[]{Integer.toString(iUserID4App)};
            } else {
                throw new Exception("select max id fail");
            }
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }

            //把数据加入到数据库中
            for (FeederInfoTotal feeder : listFeeder) {
                // Null entries are skipped. Every other field checked below makes the whole call
                // fail.
                if (feeder == null) {
                    continue;
                }
                FeederBaseInfo baseInfo = feeder.getBaseInfo();
                if (baseInfo == null) {
                    throw new Exception("baseInfo is invalid");
                }
                AddressInfo addressFamily = feeder.getAddressFamily();
                if (addressFamily == null) {
                    throw new Exception("family address info is invalid");
                }
                List<FactoryInfo> listFactory = feeder.getListFactory();
                if (listFactory == null || listFactory.isEmpty()) {
                    throw new Exception("factory info is invalid");
                }
                List<AddressInfo> listAddressFactory = feeder.getListAddressFactory();
                if (listAddressFactory == null || listAddressFactory.isEmpty()) {
                    throw new Exception("factory address info is invalid");
                }
                // Factories and their addresses are paired by index, so both lists must be the
                // same length.
                int iFactorySize = listFactory.size();
                if (iFactorySize != listAddressFactory.size()) {
                    throw new Exception("factory is invalid");
                }
                List<FeederFamily> listFamily = null;
                listFamily = feeder.getListFamily();
                List<PictureInfo> listPersonPhoto = feeder.getListPersonPhoto();
                List<PictureInfo> listBuildingPhoto = feeder.getListBuildingPhoto();
                List<PictureInfo> listOtherPhoto = feeder.getListOtherPhoto();

                int iFeederID4App = baseInfo.getFeederID4App();
                //如果iFeederID4App存在，则说明为更新资料，否则为新增资料
                if (iFeederID4App != -1) {
                    baseInfo.setUserID4App(iUserID4App);
                    // The base info row is matched on userID4App and feederID4App. The recordID
                    // column is left out of the update.
                    MResult mresult = MSQLiteOpenHelper.UpdateTableByObject(db, "TableFeederBaseInfo",
                            baseInfo, new String[]{"userID4App", "feederID4App"},
                            new String[]{"recordID"});
                    if (mresult == null || mresult.getResult() == false) {
                        throw new Exception("permission base info fail");
                    }
                    //获取之前的地址ID
                    int iAddressID4App = 0;
                    // The existing feeder's home address keeps its addressID4App from
                    // TableAddressFeeder. A feeder with no such link fails the whole call.
                    szSQL = " select addressID4App from TableAddressFeeder where userID4App = ? and feederID4App = ? ";
                    szArrWhere = new String[]{Integer.toString(iUserID4App), Integer.toString(iFeederID4App)};
                    cursor = db.rawQuery(szSQL, szArrWhere);
                    if (cursor != null) {
                        cursor.moveToFirst();
                        int iColumnIndex = cursor.getColumnIndex("addressID4App");
                        if (cursor.getCount() < 1) {
                            throw new Exception("customer address error");
                        }
                        iAddressID4App = cursor.getInt(iColumnIndex);
                    } else {
                        throw new Exception("select customer address fail");
                    }
                    if (cursor != null) {
                        cursor.close();
                        cursor = null;
                    }

                    //更新饲养户地址
                    addressFamily.setUserID4App(iUserID4App);
                    addressFamily.setAddressID4App(iAddressID4App);
                    // Unlike the other writes, the result of this update is not checked.
                    MSQLiteOpenHelper.UpdateTableByObject(db, "TableAddress",
                            addressFamily, new String[]{"userID4App", "addressID4App"},
                            new String[]{"recordID"});

                    //删除场地信息
                    String[] szArrWhereFactory = new String[]{Integer.toString(iUserID4App), Integer.toString(iUserID4App), Integer.toString(iUserID4App), Integer.toString(iFeederID4App)};
                    // Factory addresses are deleted first, while TableFactory and
                    // TableAddressFactory still hold the links needed to find them. Running the
                    // three deletes in another order would leave orphaned address rows.
                    String szSQLFactory = " delete from TableAddress " +
                            " where userID4App = ? " +
                            " and addressID4App in (select c.addressID4App " +
                            " from TableFactory b" +
                            " left join TableAddressFactory c on c.userID4App = ? and c.factoryID4App = b.factoryID4App " +
                            " where b.userID4App = ? " +
                            " and b.feederID4App = ? ) ";
                    db.execSQL(szSQLFactory, szArrWhereFactory);

                    szSQLFactory = " delete from TableAddressFactory " +
                            " where userID4App = ?" +
                            " and factoryID4App in (select b.factoryID4App " +
                            " from TableFactory b" +
                            " where b.userID4App = ? " +
                            " and b.feederID4App = ? ) ";
                    szArrWhereFactory = new String[]{Integer.toString(iUserID4App), Integer.toString(iUserID4App), Integer.toString(iFeederID4App)};
                    db.execSQL(szSQLFactory, szArrWhereFactory);

                    szSQLFactory = " delete from TableFactory where userID4App = ? and feederID4App = ? ";
                    szArrWhereFactory = new String[]{Integer.toString(iUserID4App), Integer.toString(iFeederID4App)};
                    db.execSQL(szSQLFactory, szArrWhereFactory);

                    //重新插入数据
                    List<FactoryAddress> listFactoryAddress = new ArrayList<>();
                    // New factory and address IDs come from the shared counters, not from the
                    // deleted rows. An updated feeder's factories therefore get new IDs each time
                    // it is saved.
                    for (int iIndex = 0; iIndex < iFactorySize; iIndex++) {
                        FactoryInfo factory = listFactory.get(iIndex);
                        // A null factory or address skips the pair without assigning IDs. The null
                        // element is still in listFactory and listAddressFactory, which are passed
                        // to the inserts below.
                        if (factory == null) {
                            continue;
                        }
                        AddressInfo address = listAddressFactory.get(iIndex);
                        if (address == null) {
                            continue;
                        }
                        FactoryAddress factoryAddress = new FactoryAddress();
                        factory.setUserID4App(iUserID4App);
                        factory.setFeederID4App(iFeederID4App);
                        factory.setFactoryID4App(iFactoryIDNext);

                        address.setUserID4App(iUserID4App);
                        address.setAddressID4App(iAddressIDNext);

                        factoryAddress.setAddressID4App(iAddressIDNext);
                        factoryAddress.setFactoryID4App(iFactoryIDNext);
                        factoryAddress.setUserID4App(iUserID4App);
                        listFactoryAddress.add(factoryAddress);

                        iFactoryIDNext += 1;
                        iAddressIDNext += 1;
                    }
                    List<AddressInfo> listAddressTotal = new ArrayList<>();
                    // In an update the home address already exists, so only factory addresses are
                    // inserted. Compare the insert branch, which also adds addressFamily.
                    listAddressTotal.addAll(listAddressFactory);
                    MResult mresult2 = MSQLiteOpenHelper.InsertTableByObject(db, "TableFactory", listFactory, new String[]{"recordID"});
                    if (mresult2 == null || !mresult2.getResult()) {
                        throw new Exception("permission factory fail");
                    }
                    // The result of the address insert is not checked, in either branch.
                    MSQLiteOpenHelper.InsertTableByObject(db, "TableAddress", listAddressTotal, new String[]{"recordID"});
                    MResult mresult3 = MSQLiteOpenHelper.InsertTableByObject(db, "TableAddressFactory", listFactoryAddress, new String[]{"recordID"});
                    if (mresult3 == null || !mresult3.getResult()) {
                        throw new Exception("permission factory address relation fail");
                    }

                    //删除家庭主要成员信息
                    String szSQLFamily = " delete from TableFeederFamily " +
                            " where userID4App = ?" +
                            " and feederID4App = ? ";
                    String[] szArrWhereFamily = new String[]{Integer.toString(iUserID4App), Integer.toString(iFeederID4App)};
                    db.execSQL(szSQLFamily, szArrWhereFamily);

                    Log.i("TAG", "D_SaveFeeder4ApplistFeeder11243: " + new Gson().toJson(listFamily));
                    // Family rows are always deleted above, so an empty or null listFamily leaves
                    // the feeder with no family members.
                    if (listFamily != null && !listFamily.isEmpty()) {
                        for (FeederFamily family : listFamily) {
                            if (family == null) {
                                continue;
                            }
                            family.setUserID4App(iUserID4App);
                            // Family IDs come from the shared counter, and advance across every
                            // feeder in the batch.
                            family.setFamilyID4App(iFamilyIDNext);
                            family.setFeederID4App(iFeederID4App);
                            iFamilyIDNext += 1;
                        }
                        Log.i("TAG", "D_SaveFeeder4ApplistFeeder11256: " + new Gson().toJson(listFamily));
                        MResult mresult7 = MSQLiteOpenHelper.InsertTableByObject(db, "TableFeederFamily", listFamily, new String[]{"recordID"});
                        if (mresult7 == null || !mresult7.getResult()) {
                            throw new Exception("permission family fail");
                        }
                    }

                    //删除饲养户本人图片信息信息
                    String szSQLCustomerPicture = " delete from TablePicture " +
                            " where userID4App = ? " +
                            " and pictureID4App in (select b.pictureID4App" +
                            " from TablePictureFeeder b" +
                            " where b.userID4App = ?" +
                            " and b.feederID4App = ? ) ";
                    String[] szArrWhereCustomerPicture = new String[]{Integer.toString(iUserID4App), Integer.toString(iUserID4App), Integer.toString(iFeederID4App)};
                    db.execSQL(szSQLCustomerPicture, szArrWhereCustomerPicture);

                    String szSQLCustomerPictureRelation = " delete from TablePictureFeeder where userID4App = ? and feederID4App = ? ";
                    String[] szArrWhereCustomerPictureRelation = new String[]{Integer.toString(iUserID4App), Integer.toString(iFeederID4App)};
                    db.execSQL(szSQLCustomerPictureRelation, szArrWhereCustomerPictureRelation);
                    // The person, other and building photo lists all take IDs from the one
                    // iPictureIDNext counter. An ID is therefore never reused across the three
                    // kinds of photo or across feeders.
                    if (listPersonPhoto != null && !listPersonPhoto.isEmpty()) {
                        List<FeederPicture> listCustomerPicture = new ArrayList<>();
                        for (PictureInfo personPhoto : listPersonPhoto) {
                            if (personPhoto == null) {
                                continue;
                            }
                            FeederPicture customerPicture = new FeederPicture();
                            personPhoto.setUserID4App(iUserID4App);
                            personPhoto.setPictureID4App(iPictureIDNext);
                            customerPicture.setFeederID4App(iFeederID4App);
                            customerPicture.setPictureID4App(iPictureIDNext);
                            customerPicture.setUserID4App(iUserID4App);
                            listCustomerPicture.add(customerPicture);
                            iPictureIDNext += 1;
                        }
                        MResult mresult8 = MSQLiteOpenHelper.InsertTableByObject(db, "TablePicture", listPersonPhoto, new String[]{"recordID"});
                        if (mresult8 == null || !mresult8.getResult()) {
                            throw new Exception("insert customer photo fail");
                        }
                        MResult mresult9 = MSQLiteOpenHelper.InsertTableByObject(db, "TablePictureFeeder", listCustomerPicture, new String[]{"recordID"});
                        if (mresult9 == null || !mresult9.getResult()) {
                            throw new Exception("insert customer photo relation fail");
                        }
                    }

                    //删除其他饲养户图片
                    String szSQLFeederOtherPicture = " delete from TablePicture " +
                            " where userID4App = ?" +
                            " and pictureID4App in (select b.pictureID4App" +
                            " from TablePictureFeederOther b" +
                            " where b.userID4App = ?" +
                            " and b.feederID4App = ? ) ";
                    String[] szArrWhereFeederOtherPicture = new String[]{Integer.toString(iUserID4App), Integer.toString(iUserID4App), Integer.toString(iFeederID4App)};
                    db.execSQL(szSQLFeederOtherPicture, szArrWhereFeederOtherPicture);

                    String szSQLFeederOtherPictureRelation = " delete from TablePictureFeederOther where userID4App = ? and feederID4App = ? ";
                    String[] szArrWhereFeederOtherPictureRelation = new String[]{Integer.toString(iUserID4App), Integer.toString(iFeederID4App)};
                    db.execSQL(szSQLFeederOtherPictureRelation, szArrWhereFeederOtherPictureRelation);
                    if (listOtherPhoto != null && !listOtherPhoto.isEmpty()) {
                        List<FeederPictureOther> listFeederOtherPicture = new ArrayList<>();
                        for (PictureInfo otherPhoto : listOtherPhoto) {
                            if (otherPhoto == null) {
                                continue;
                            }
                            FeederPictureOther feederOtherPicture = new FeederPictureOther();
                            otherPhoto.setUserID4App(iUserID4App);
                            otherPhoto.setPictureID4App(iPictureIDNext);
                            feederOtherPicture.setFeederID4App(iFeederID4App);
                            feederOtherPicture.setPictureID4App(iPictureIDNext);
                            feederOtherPicture.setUserID4App(iUserID4App);
                            listFeederOtherPicture.add(feederOtherPicture);
                            iPictureIDNext += 1;
                        }
                        MResult mresult8 = MSQLiteOpenHelper.InsertTableByObject(db, "TablePicture", listOtherPhoto, new String[]{"recordID"});
                        if (mresult8 == null || !mresult8.getResult()) {
                            throw new Exception("insert customer photo fail");
                        }
                        MResult mresult9 = MSQLiteOpenHelper.InsertTableByObject(db, "TablePictureFeederOther", listFeederOtherPicture, new String[]{"recordID"});
                        if (mresult9 == null || !mresult9.getResult()) {
                            throw new Exception("insert customer photo relation fail");
                        }
                    }

                    //删除场地图片
                    String szSQLFeederBuildingPicture = " delete from TablePicture " +
                            " where userID4App = ?" +
                            " and pictureID4App in (select b.pictureID4App" +
                            " from TablePictureFeederBuilding b" +
                            " where b.userID4App = ?" +
                            " and b.feederID4App = ? ) ";
                    String[] szArrWhereFeederBuildingPicture = new String[]{Integer.toString(iUserID4App), Integer.toString(iUserID4App), Integer.toString(iFeederID4App)};
                    db.execSQL(szSQLFeederBuildingPicture, szArrWhereFeederBuildingPicture);

                    String szSQLFeederBuildingPictureRelation = " delete from TablePictureFeederBuilding where userID4App = ? and feederID4App = ? ";
                    String[] szArrWhereFeederBuildingPictureRelation = new String[]{Integer.toString(iUserID4App), Integer.toString(iFeederID4App)};
                    db.execSQL(szSQLFeederBuildingPictureRelation, szArrWhereFeederBuildingPictureRelation);
                    if (listBuildingPhoto != null && !listBuildingPhoto.isEmpty()) {
                        // Building photo links reuse the FeederPictureOther entity, but they are
                        // written to TablePictureFeederBuilding.
                        List<FeederPictureOther> listFeederBuildingPicture = new ArrayList<>();
                        for (PictureInfo buildingPhoto : listBuildingPhoto) {
                            if (buildingPhoto == null) {
                                continue;
                            }
                            FeederPictureOther feederOtherPicture = new FeederPictureOther();
                            buildingPhoto.setUserID4App(iUserID4App);
                            buildingPhoto.setPictureID4App(iPictureIDNext);
                            feederOtherPicture.setFeederID4App(iFeederID4App);
                            feederOtherPicture.setPictureID4App(iPictureIDNext);
                            feederOtherPicture.setUserID4App(iUserID4App);
                            listFeederBuildingPicture.add(feederOtherPicture);
                            iPictureIDNext += 1;
                        }
                        MResult mresult8 = MSQLiteOpenHelper.InsertTableByObject(db, "TablePicture", listBuildingPhoto, new String[]{"recordID"});
                        if (mresult8 == null || !mresult8.getResult()) {
                            throw new Exception("insert customer photo fail");
                        }
                        MResult mresult9 = MSQLiteOpenHelper.InsertTableByObject(db, "TablePictureFeederBuilding", listFeederBuildingPicture, new String[]{"recordID"});
                        if (mresult9 == null || !mresult9.getResult()) {
                            throw new Exception("insert customer photo relation fail");
                        }
                    }
                    // The update branch ends here. The rest of the loop body only handles new
                    // feeders.
                    continue;
                }
                // A new feeder takes the next feeder ID, and the counter advances for the next new
                // feeder in the batch.
                iFeederID4App = iFeederIDNext;
                iFeederIDNext += 1;
                baseInfo.setUserID4App(iUserID4App);
                baseInfo.setFeederID4App(iFeederID4App);
                MResult mresult = MSQLiteOpenHelper.InsertTableByObject(db, "TableFeederBaseInfo", baseInfo, new String[]{"recordID"});
                if (mresult == null || !mresult.getResult()) {
                    throw new Exception("insert base info fail");
                }

                //保存饲养户信息，包括地址信息和家庭信息
                int iAddressIDFeeder4App = iAddressIDNext;
                iAddressIDNext += 1;
                addressFamily.setUserID4App(iUserID4App);
                addressFamily.setAddressID4App(iAddressIDFeeder4App);
                FeederAddress feederAddress = new FeederAddress();
                feederAddress.setUserID4App(iUserID4App);
                feederAddress.setAddressID4App(iAddressIDFeeder4App);
                feederAddress.setFeederID4App(iFeederID4App);

                // The home address is linked to the feeder through TableAddressFeeder. The update
                // branch relies on this link to find the address again.
                MResult mresult4 = MSQLiteOpenHelper.InsertTableByObject(db, "TableAddressFeeder", feederAddress, new String[]{"recordID"});
                if (mresult4 == null || !mresult4.getResult()) {
                    throw new Exception("insert customer address relation fail");
                }

                //保存场地地址信息
                List<FactoryAddress> listFactoryAddress = new ArrayList<>();
                for (int iIndex = 0; iIndex < iFactorySize; iIndex++) {
                    FactoryInfo factory = listFactory.get(iIndex);
                    if (factory == null) {
                        continue;
                    }
                    AddressInfo address = listAddressFactory.get(iIndex);
                    if (address == null) {
                        continue;
                    }
                    FactoryAddress factoryAddress = new FactoryAddress();
                    factory.setUserID4App(iUserID4App);
                    factory.setFeederID4App(iFeederID4App);
                    factory.setFactoryID4App(iFactoryIDNext);

                    address.setUserID4App(iUserID4App);
                    address.setAddressID4App(iAddressIDNext);

                    factoryAddress.setAddressID4App(iAddressIDNext);
                    factoryAddress.setFactoryID4App(iFactoryIDNext);
                    factoryAddress.setUserID4App(iUserID4App);
                    listFactoryAddress.add(factoryAddress);

                    iFactoryIDNext += 1;
                    iAddressIDNext += 1;
                }
                List<AddressInfo> listAddressTotal = new ArrayList<>();
                // The home address is placed first in listAddressTotal, and all addresses go in
                // with one insert.
                listAddressTotal.add(addressFamily);
                listAddressTotal.addAll(listAddressFactory);
                MResult mresult2 = MSQLiteOpenHelper.InsertTableByObject(db, "TableFactory", listFactory, new String[]{"recordID"});
                if (mresult2 == null || !mresult2.getResult()) {
                    throw new Exception("insert factory fail");
                }
                MSQLiteOpenHelper.InsertTableByObject(db, "TableAddress", listAddressTotal, new String[]{"recordID"});
                MResult mresult3 = MSQLiteOpenHelper.InsertTableByObject(db, "TableAddressFactory", listFactoryAddress, new String[]{"recordID"});
                if (mresult3 == null || !mresult3.getResult()) {
                    throw new Exception("insert factory address relation fail");
                }

                if (listFamily != null && !listFamily.isEmpty()) {
                    for (FeederFamily family : listFamily) {
                        if (family == null) {
                            continue;
                        }
                        family.setUserID4App(iUserID4App);
                        family.setFamilyID4App(iFamilyIDNext);
                        family.setFeederID4App(iFeederID4App);
                        iFamilyIDNext += 1;
                    }
                    MResult mresult7 = MSQLiteOpenHelper.InsertTableByObject(db, "TableFeederFamily", listFamily, new String[]{"recordID"});
                    if (mresult7 == null || !mresult7.getResult()) {
                        throw new Exception("insert family fail");
                    }
                }

                if (listPersonPhoto != null && !listPersonPhoto.isEmpty()) {
                    List<FeederPicture> listCustomerPicture = new ArrayList<>();
                    for (PictureInfo personPhoto : listPersonPhoto) {
                        if (personPhoto == null) {
                            continue;
                        }
                        FeederPicture customerPicture = new FeederPicture();
                        personPhoto.setUserID4App(iUserID4App);
                        personPhoto.setPictureID4App(iPictureIDNext);
                        customerPicture.setFeederID4App(iFeederID4App);
                        customerPicture.setPictureID4App(iPictureIDNext);
                        customerPicture.setUserID4App(iUserID4App);
                        listCustomerPicture.add(customerPicture);
                        iPictureIDNext += 1;
                    }
                    MResult mresult8 = MSQLiteOpenHelper.InsertTableByObject(db, "TablePicture", listPersonPhoto, new String[]{"recordID"});
                    if (mresult8 == null || !mresult8.getResult()) {
                        throw new Exception("insert customer photo fail");
                    }
                    MResult mresult9 = MSQLiteOpenHelper.InsertTableByObject(db, "TablePictureFeeder", listCustomerPicture, new String[]{"recordID"});
                    if (mresult9 == null || !mresult9.getResult()) {
                        throw new Exception("insert customer photo relation fail");
                    }
                }

                if (listOtherPhoto != null && !listOtherPhoto.isEmpty()) {
                    List<FeederPictureOther> listFeederOtherPicture = new ArrayList<>();
                    for (PictureInfo otherPhoto : listOtherPhoto) {
                        if (otherPhoto == null) {
                            continue;
                        }
                        FeederPictureOther feederOtherPicture = new FeederPictureOther();
                        otherPhoto.setUserID4App(iUserID4App);
                        otherPhoto.setPictureID4App(iPictureIDNext);
                        feederOtherPicture.setFeederID4App(iFeederID4App);
                        feederOtherPicture.setPictureID4App(iPictureIDNext);
                        feederOtherPicture.setUserID4App(iUserID4App);
                        listFeederOtherPicture.add(feederOtherPicture);
                        iPictureIDNext += 1;
                    }
                    MResult mresult8 = MSQLiteOpenHelper.InsertTableByObject(db, "TablePicture", listOtherPhoto, new String[]{"recordID"});
                    if (mresult8 == null || !mresult8.getResult()) {
                        throw new Exception("insert customer photo fail");
                    }
                    MResult mresult9 = MSQLiteOpenHelper.InsertTableByObject(db, "TablePictureFeederOther", listFeederOtherPicture, new String[]{"recordID"});
                    if (mresult9 == null || !mresult9.getResult()) {
                        throw new Exception("insert customer photo relation fail");
                    }
                }
                if (listBuildingPhoto != null && !listBuildingPhoto.isEmpty()) {
                    List<FeederPictureOther> listFeederBuildingPicture = new ArrayList<>();
                    for (PictureInfo buildingPhoto : listBuildingPhoto) {
                        if (buildingPhoto == null) {
                            continue;
                        }
                        FeederPictureOther feederOtherPicture = new FeederPictureOther();
                        buildingPhoto.setUserID4App(iUserID4App);
                        buildingPhoto.setPictureID4App(iPictureIDNext);
                        feederOtherPicture.setFeederID4App(iFeederID4App);
                        feederOtherPicture.setPictureID4App(iPictureIDNext);
                        feederOtherPicture.setUserID4App(iUserID4App);
                        listFeederBuildingPicture.add(feederOtherPicture);
                        iPictureIDNext += 1;
                    }
                    MResult mresult8 = MSQLiteOpenHelper.InsertTableByObject(db, "TablePicture", listBuildingPhoto, new String[]{"recordID"});
                    if (mresult8 == null || !mresult8.getResult()) {
                        throw new Exception("insert customer photo fail");
                    }
                    MResult mresult9 = MSQLiteOpenHelper.InsertTableByObject(db, "TablePictureFeederBuilding", listFeederBuildingPicture, new String[]{"recordID"});
                    if (mresult9 == null || !mresult9.getResult()) {
                        throw new Exception("insert customer photo relation fail");
                    }
                }
            }
            result = true;
        } catch (Exception exp) {
            // Any failure is only printed here, and the method returns false.
            exp.printStackTrace();
        } finally {
            // This closes a cursor that was left open when an exception was thrown between a
            // rawQuery and its close.
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
        return result;
    }

}
