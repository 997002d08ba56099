package com.valbelio.zhogmanager.data.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.valbelio.mitch.MResult;
import com.valbelio.mitch.db.MSQLiteOpenHelper;
import com.valbelio.zhogmanager.data.IData;
import com.valbelio.zhogmanager.entity.PolicyFoodY;
import com.valbelio.zhogmanager.entity.PolicyInfoTotalY;
import com.valbelio.zhogmanager.entity.PolicyInfoY;
import com.valbelio.zhogmanager.entity.PolicyItemY;
import com.valbelio.zhogmanager.entity.TypeInfoY;
import com.valbelio.zhogmanager.entity.UserInfo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class MDataBase implements IData {
    protected Context context = null;

    /**
     * 获取上次登录信息
     *
     * @return 返回 hashmap(键 user_info value 个人信息(类型 UserInfo); 键 is_remember_passwd value 是否记住密码(类型 Boolean))
     */
    @Override
    public Map<String, Object> D_GetLastLoginUserInfo() {
        Map<String, Object> mapResult = null;
        do {
            try {
                if (context == null) {
                    throw new Exception("context invalid");
                }
                SharedPreferences sp = context.getSharedPreferences("config_data", Context.MODE_PRIVATE);
                if (sp == null) {
                    throw new Exception("get preferences fail");
                }

                mapResult = new HashMap<>();
                Boolean extra2 = sp.getBoolean("remember_passwd_is_remember", false);
                mapResult.put("is_remember_passwd", extra2);
                if (extra2 == null || !extra2) {
                    break;
                }
                String account = sp.getString("remember_passwd_account", "");
                String passwd = sp.getString("remember_passwd_passwd", "");
                int companyID = sp.getInt("remember_passwd_company", -1);

                UserInfo objUserInfo = new UserInfo();
                objUserInfo.setAccount(account);
                objUserInfo.setPasswd(passwd);
                objUserInfo.setCompanyID(companyID);
                mapResult.put("user_info", objUserInfo);
            } catch (Exception e) {
                e.printStackTrace();
                mapResult = null;
            }
        } while (false);
        return mapResult;
    }

    /**
     * 保存上次登录信息
     *
     * @param isRemember 是否记住密码
     * @param objUser    人员信息
     * @return true 保存成功, 其他失败
     */
    @Override
    public boolean D_SetLastLoginUserInfo(boolean isRemember, UserInfo objUser) {
        boolean bIs = false;
        do {
            try {
                if (context == null) {
                    throw new Exception("context invalid");
                }
                SharedPreferences sp = context.getSharedPreferences("config_data", Context.MODE_PRIVATE);
                if (sp == null) {
                    throw new Exception("get preferences fail");
                }
                SharedPreferences.Editor objSpe = sp.edit();
                if (objSpe == null) {
                    throw new Exception("get editor fail");
                }

                objSpe.putBoolean("remember_passwd_is_remember", isRemember);
                do {
                    if (!isRemember) {
                        break;
                    }

                    if (objUser == null) {
                        throw new Exception("param userinfo invalid");
                    }
                    String account = objUser.getAccount();
                    String passwd = objUser.getPasswd();
                    int companyID = objUser.getCompanyID();

                    if (account == null || account.isEmpty()) {
                        throw new Exception("account info invalid");
                    }
                    if (passwd == null || passwd.isEmpty()) {
                        throw new Exception("passwd info invalid");
                    }

                    objSpe.putString("remember_passwd_account", account);
                    objSpe.putString("remember_passwd_passwd", passwd);
                    objSpe.putInt("remember_passwd_company", companyID);
                } while (false);
                objSpe.commit();
                bIs = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } while (false);

        return bIs;
    }


    /**
     * 保存类型信息(来自云端)
     *
     * @param db         数据库连接对象
     * @param userID4App 用户id
     * @param listType   类型列表
     * @return true 成功 ; false 失败
     */
    @Override
    public boolean D_SaveTypeInfo4Web(SQLiteDatabase db, int userID4App, List<TypeInfoY> listType) {
        boolean bIs = false;
        Cursor objC = null;
        do {
            try {
                if (db == null) {
                    throw new Exception("param db is invalid");
                }
                if (listType == null || listType.isEmpty()) {
                    throw new Exception("param listType is invalid");
                }

                List<TypeInfoY> listInsert = new ArrayList<>();
                List<TypeInfoY> listUpdate = new ArrayList<>();

                objC = db.rawQuery(" select 1 from TableYType where userID4App = ? ", new String[]{Integer.toString(userID4App)});
                if (objC == null) {
                    throw new Exception("select max id fail");
                }
                objC.moveToFirst();
                boolean isNew = (objC.getCount() == 0);

                for (TypeInfoY objTypeInfo : listType) {
                    if (objTypeInfo == null) {
                        continue;
                    }
                    int recordID = 0;
                    // 如果判定为新增 则跳过查询是否已经存在
                    boolean isNewInfo = isNew;
                    if (!isNewInfo) {
                        //根据是否存在 判定是新增还是修改
                        String[] STR_FORMAT = {Integer.toString(userID4App),
                                Integer.toString(objTypeInfo.getType()), objTypeInfo.getCode()};
                        if (objC != null) {
                            objC.close();
                            objC = null;
                        }
                        objC = db.rawQuery(" select recordID from TableYType  where userID4App = ? and textType = ? and code = ? ", STR_FORMAT);
                        if (objC == null) {
                            throw new Exception("select fail");
                        }
                        objC.moveToFirst();
                        int count = objC.getCount();
                        if (count == 0) {
                            // 不存在 新增
                            isNewInfo = true;
                        } else if (count == 1) {
                            isNewInfo = false;
                            recordID = objC.getInt(objC.getColumnIndex("recordID"));
                        } else {
                            throw new Exception("data error");
                        }
                    }
                    objTypeInfo.setUserID4App(userID4App);
                    if (isNewInfo) {
                        listInsert.add(objTypeInfo);
                    } else {
                        objTypeInfo.setRecordID(recordID);
                        listUpdate.add(objTypeInfo);
                    }
                }

                if (!listInsert.isEmpty()) {
                    MResult mr = MSQLiteOpenHelper.InsertTableByObject(db, "TableYType", listInsert,
                            new String[]{"recordID"});
                    if (mr == null || !mr.getResult()) {
                        throw new Exception("insert type info fail");
                    }
                }
                if (!listUpdate.isEmpty()) {
                    MResult mr = MSQLiteOpenHelper.UpdateTableByObject(db, "TableYType", listUpdate,
                            new String[]{"userID4App", "recordID"}, null);
                    if (mr == null || !mr.getResult()) {
                        throw new Exception("permission type info fail");
                    }
                }
                bIs = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (objC != null) {
                    objC.close();
                }
            }
        } while (false);
        return bIs;
    }

    /**
     * 保存政策相关数据(来自云端)
     *
     * @param db               数据库连接对象
     * @param userID4App       用户id(手机端)
     * @param listPolicyTotal:政策总集合
     * @return true 成功 ; false 失败
     */
    @Override
    public boolean D_SavePolicy4Web(SQLiteDatabase db, int userID4App, List<PolicyInfoTotalY> listPolicyTotal) {
        boolean bIs = false;
        Cursor objCPolicyID = null;
        Cursor objCRecord = null;
        do {
            try {
                if (db == null) {
                    throw new Exception("param db is invalid");
                }
                if (listPolicyTotal == null || listPolicyTotal.isEmpty()) {
                    throw new Exception("param listPolicyTotal is invalid");
                }

                List<PolicyInfoY> listInsertPolicy = new ArrayList<>();
                List<PolicyInfoY> listUpdatePolicy = new ArrayList<>();
                List<PolicyItemY> listInsertPolicyItem = new ArrayList<>();
                List<PolicyFoodY> listInsertPolicyFood = new ArrayList<>();

                objCPolicyID = db.rawQuery(" select max(ifnull(policyID4App, 0)) as policyID4App" +
                        " from TableYPolicy  where userID4App = ? ", new String[]{Integer.toString(userID4App)});
                if (objCPolicyID == null) {
                    throw new Exception("select max id fail");
                }
                objCPolicyID.moveToFirst();
                int maxID = objCPolicyID.getInt(objCPolicyID.getColumnIndex("policyID4App")) + 1;
                boolean isNewPolicy = (maxID == 1);
                for (PolicyInfoTotalY objPolicyT : listPolicyTotal) {
                    if (objPolicyT == null) {
                        continue;
                    }

                    PolicyInfoY objPolicy = objPolicyT.getPolicyInfoY();
                    if (objPolicy == null) {
                        continue;
                    }
                    List<PolicyItemY> listItem = objPolicyT.getListItem();
                    if (listItem == null || listItem.isEmpty()) {
                        continue;
                    }
                    List<PolicyFoodY> listFood = objPolicyT.getListFeedPrice();

                    int maxID4Item = 0;
                    // 如果判定为新增 则跳过查询是否已经存在
                    boolean isNewInfo = isNewPolicy;
                    if (!isNewInfo) {
                        //根据是否存在 判定是新增还是修改
                        String[] STR_FORMAT = {Integer.toString(userID4App), objPolicy.getId()};
                        if (objCRecord != null) {
                            objCRecord.close();
                            objCRecord = null;
                        }
                        objCRecord = db.rawQuery(" select policyID4App from TableYPolicy  where userID4App = ? and id = ? ", STR_FORMAT);
                        if (objCRecord == null) {
                            throw new Exception("select fail");
                        }
                        objCRecord.moveToFirst();
                        int count = objCRecord.getCount();
                        if (count == 0) {
                            // 不存在 新增
                            isNewInfo = true;
                        } else if (count == 1) {
                            isNewInfo = false;
                            maxID4Item = objCRecord.getInt(objCRecord.getColumnIndex("policyID4App"));
                        } else {
                            throw new Exception("data error");
                        }
                    }

                    objPolicy.setUserID4App(userID4App);
                    if (!isNewInfo) {
                        objPolicy.setPolicyID4App(maxID4Item);
                        listUpdatePolicy.add(objPolicy);
                        //更新的话先删除 子表数据
                        db.execSQL(" delete from TableYPolicyItem  where userID4App = ? and policyID4App = ? ",
                                new String[]{Integer.toString(userID4App), Integer.toString(maxID4Item)});
                        db.execSQL(" delete from TableYPolicyFoodPrice  where userID4App = ? and policyID4App = ? ",
                                new String[]{Integer.toString(userID4App), Integer.toString(maxID4Item)});
                        for (PolicyItemY objItem : listItem) {
                            if (objItem == null) {
                                continue;
                            }
                            objItem.setUserID4App(userID4App);
                            objItem.setPolicyID4App(maxID4Item);
                            listInsertPolicyItem.add(objItem);
                        }
                        if (listFood != null) {
                            for (PolicyFoodY objFP : listFood) {
                                if (objFP == null) {
                                    continue;
                                }
                                objFP.setUserID4App(userID4App);
                                objFP.setPolicyID4App(maxID4Item);
                                listInsertPolicyFood.add(objFP);
                            }
                        }
                        continue;
                    }
                    objPolicy.setPolicyID4App(maxID);
                    listInsertPolicy.add(objPolicy);
                    for (PolicyItemY objItem : listItem) {
                        if (objItem == null) {
                            continue;
                        }
                        objItem.setUserID4App(userID4App);
                        objItem.setPolicyID4App(maxID);
                        listInsertPolicyItem.add(objItem);
                    }
                    if (listFood != null) {
                        for (PolicyFoodY objFP : listFood) {
                            if (objFP == null) {
                                continue;
                            }
                            objFP.setUserID4App(userID4App);
                            objFP.setPolicyID4App(maxID);
                            listInsertPolicyFood.add(objFP);
                        }
                    }
                    maxID++;
                }

                if (!listInsertPolicy.isEmpty()) {
                    MResult mr = MSQLiteOpenHelper.InsertTableByObject(db, "TableYPolicy", listInsertPolicy,
                            new String[]{"recordID"});
                    if (mr == null || !mr.getResult()) {
                        throw new Exception("insert policy info fail");
                    }
                }
                if (!listUpdatePolicy.isEmpty()) {
                    MResult mr = MSQLiteOpenHelper.UpdateTableByObject(db, "TableYPolicy", listUpdatePolicy,
                            new String[]{"userID4App", "policyID4App"}, new String[]{"recordID"});
                    if (mr == null || !mr.getResult()) {
                        throw new Exception("permission policy info fail");
                    }
                }
                if (!listInsertPolicyItem.isEmpty()) {
                    MResult mr = MSQLiteOpenHelper.InsertTableByObject(db, "TableYPolicyItem", listInsertPolicyItem,
                            new String[]{"recordID"});
                    if (mr == null || !mr.getResult()) {
                        throw new Exception("insert policy item fail");
                    }
                }
                if (!listInsertPolicyFood.isEmpty()) {
                    MResult mr = MSQLiteOpenHelper.InsertTableByObject(db, "TableYPolicyFoodPrice", listInsertPolicyFood,
                            new String[]{"recordID"});
                    if (mr == null || !mr.getResult()) {
                        throw new Exception("insert policy food fail");
                    }
                }
                bIs = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (objCPolicyID != null) {
                    objCPolicyID.close();
                }
                if (objCRecord != null) {
                    objCRecord.close();
                }
            }
        } while (false);
        return bIs;
    }

    /**
     * 获取政策(仅信息)列表
     *
     * @param db      数据库连接对象
     * @param compid  用户id(手机端)
     * @param delflag 删除标志
     * @param status  状态值
     * @return 政策信息(仅信息)列表
     */
    @Override
    public List<PolicyInfoY> D_GetPolicyList(SQLiteDatabase db, int compid, int delflag, int status) {
        List<PolicyInfoY> listResult = null;
        do {
            try {
                if (db == null) {
                    throw new Exception("param db is invalid");
                }

                MResult mr = MSQLiteOpenHelper.SelectTable2Object(db, " select * from TableYPolicy  where userID4App = ?" +
                                " and delflag = ? and dstatus = ?  order by policyID4App ",
                        new String[]{Integer.toString(compid), Integer.toString(delflag), Integer.toString(status)}, PolicyInfoY.class);
                if (mr == null || !mr.getResult()) {
                    throw new Exception("select fail");
                }
                listResult = (List<PolicyInfoY>) mr.getData();
            } catch (Exception e) {
                e.printStackTrace();
                listResult = null;
            }
        } while (false);

        return listResult;
    }

    /**
     * 获取政策(仅信息)列表
     *
     * @param db        数据库连接对象
     * @param compid    用户id(手机端)
     * @param delflag   删除标志
     * @param status    状态值
     * @param brandid   品牌 - 可为 null(不过滤)
     * @param varietyid 品种 - 可为 null(不过滤)
     * @param startTime 时间(只取生效日期不晚于该时间的政策)
     * @return 政策信息(仅信息)列表
     */
    @Override
    public List<PolicyInfoY> D_GetPolicyList(SQLiteDatabase db, int compid, int delflag, int status,
                                             String brandid, String varietyid, long startTime) {
        List<PolicyInfoY> listResult = null;
        do {
            try {
                if (db == null) {
                    throw new Exception("param db is invalid");
                }

                String sql = null;
                String[] args = null;
                if (brandid != null && !brandid.isEmpty()) {
                    if (varietyid != null && !varietyid.isEmpty()) {
                        sql = " select * from TableYPolicy  where userID4App = ? and delflag = ? and dstatus = ? and abrandid = ? and avarietyid = ?" +
                                " and effectiveDate <= ?  order by policyID4App ";
                        args = new String[]{Integer.toString(compid), Integer.toString(delflag), Integer.toString(status), brandid, varietyid, Long.toString(startTime)};
                    } else {
                        sql = " select * from TableYPolicy  where userID4App = ? and delflag = ? and dstatus = ? and abrandid = ?" +
                                " and effectiveDate <= ?  order by policyID4App ";
                        args = new String[]{Integer.toString(compid), Integer.toString(delflag), Integer.toString(status), brandid, Long.toString(startTime)};
                    }
                } else {
                    if (varietyid != null && !varietyid.isEmpty()) {
                        sql = " select * from TableYPolicy  where userID4App = ? " +
                                " and delflag = ? and dstatus = ? and avarietyid = ? and effectiveDate <= ?  order by policyID4App ";
                        args = new String[]{Integer.toString(compid), Integer.toString(delflag), Integer.toString(status), varietyid, Long.toString(startTime)};
                    } else {
                        sql = " select * from TableYPolicy  where userID4App = ?" +
                                " and delflag = ? and dstatus = ? and effectiveDate <= ?  order by policyID4App ";
                        args = new String[]{Integer.toString(compid), Integer.toString(delflag), Integer.toString(status), Long.toString(startTime)};
                    }
                }
                MResult mr = MSQLiteOpenHelper.SelectTable2Object(db, sql, args, PolicyInfoY.class);
                if (mr == null || !mr.getResult()) {
                    throw new Exception("select fail");
                }
                listResult = (List<PolicyInfoY>) mr.getData();
            } catch (Exception e) {
                e.printStackTrace();
                listResult = null;
            }
        } while (false);

        return listResult;
    }

    /**
     * 获取政策完整信息(根据政策id)
     *
     * @param db          数据库连接对象
     * @param compid      用户id(手机端)
     * @param policyIDWeb 政策id(云端)(未删除)
     * @return 政策完整信息
     */
    @Override
    public PolicyInfoTotalY D_GetPolicyByID(SQLiteDatabase db, int compid, String policyIDWeb) {
        PolicyInfoTotalY objTotal = null;
        do {
            try {
                if (db == null) {
                    throw new Exception("param db is invalid");
                }
                if (policyIDWeb == null || policyIDWeb.isEmpty()) {
                    throw new Exception("param policyIDWeb is invalid");
                }
                objTotal = new PolicyInfoTotalY();

                MResult mr = MSQLiteOpenHelper.SelectTable2Object(db, " select * from TableYPolicy  where userID4App = ? " +
                                " and id = ? and delflag = 0 ",
                        new String[]{Integer.toString(compid), policyIDWeb}, PolicyInfoY.class);
                if (mr == null || !mr.getResult()) {
                    throw new Exception("select fail");
                }
                List<PolicyInfoY> listInfo = (List<PolicyInfoY>) mr.getData();
                if (listInfo == null || listInfo.isEmpty()) {
                    throw new Exception("select fail");
                }
                objTotal.setPolicyInfoY(listInfo.get(0));

                MResult mr1 = MSQLiteOpenHelper.SelectTable2Object(db,
                        " select b.* " +
                                " from TableYPolicy a " +
                                " left join TableYPolicyItem b " +
                                " on b.userID4App = ? and b.policyID4App = a.policyID4App " +
                                " where a.userID4App = ? and a.id = ? " +
                                " order by b.policyID4App, b.sort ",
                        new String[]{Integer.toString(compid), Integer.toString(compid), policyIDWeb}, PolicyItemY.class);
                if (mr1 == null || !mr1.getResult()) {
                    throw new Exception("select fail");
                }
                List<PolicyItemY> listItem = (List<PolicyItemY>) mr1.getData();
                if (listItem == null || listItem.isEmpty()) {
                    throw new Exception("select fail");
                }
                objTotal.setListItem(listItem);

                MResult mr2 = MSQLiteOpenHelper.SelectTable2Object(db, " select b.*, cast(b.sort as integer) as sort1 " +
                                " from TableYPolicy a " +
                                " left join TableYPolicyFoodPrice b on b.user = ? and b.policyID4App = a.policyID4App " +
                                " where a.userID4App = ? and a.id = ? " +
                                " order by sort1 ",
                        new String[]{Integer.toString(compid), Integer.toString(compid), policyIDWeb}, PolicyFoodY.class);
                if (mr2 == null || !mr2.getResult()) {
                    throw new Exception("select fail");
                }
                List<PolicyFoodY> listFood = (List<PolicyFoodY>) mr2.getData();
                if (listItem == null || listItem.isEmpty()) {
                    throw new Exception("select fail");
                }
                objTotal.setListFeedPrice(listFood);
            } catch (Exception e) {
                e.printStackTrace();
                objTotal = null;
            }
        } while (false);

        return objTotal;
    }
}
