/*
 * A plain data holder for one record, with a private field and a public getter and setter per
 * value and no other behaviour. Three int ids and a sync status track the local copy, while a
 * String id and the remaining String fields carry the server-side values. Amounts, weights and
 * prices are kept as Strings, so any parsing or arithmetic happens in the code that reads them.
 * The class holds no shared or static state of its own, and calls can come in any order; each
 * setter simply overwrites one field.
 */
package com.valbelio.zhogmanager.entity;

import com.valbelio.zhogmanager.constant.MSystemSetting;

/**
 * Only the implicit no-argument constructor exists, so every instance starts from the field
 * initializers below. No equals or hashCode is defined, so two records holding the same values
 * still compare unequal unless they are the same object.
 */
public class RecvChildRecord4Factory_Y {

    /* 用于存储本地ID，以及与服务器同步的状态和对应的recvID */
    private int recordID = -1;
    private int userID4App = -1;
    private int recvID4App = -1;
    /**
     * syncStatus starts at 1, not 0. The class never changes it after construction; only
     * setSyncStatus does.
     */
    private int syncStatus = 1;


    /**
     * These two have no initializer, so they stay null until their setters run, unlike most String
     * fields here, which start as "". Code that calls methods on them or compares them must handle
     * null.
     */
    private String companyid;
    private String companyname;
    /**
     * Every accessor in this class is a direct pass-through with no validation, trimming or
     * copying, so a setter stores null or any text exactly as given.
     */
    public String getManualNumber() {
        return manualNumber;
    }

    public void setManualNumber(String manualNumber) {
        this.manualNumber = manualNumber;
    }

    private String manualNumber = "";

    public String getStrainid() {
        return strainid;
    }

    public void setStrainid(String strainid) {
        this.strainid = strainid;
    }

    public String getStrainname() {
        return strainname;
    }

    public void setStrainname(String strainname) {
        this.strainname = strainname;
    }

    /**
     * Both default to "", so a getter returns an empty string rather than null before the setter
     * is called.
     */
    private String strainid = "";
    private String strainname = "";
    public String getLostcause() {
        return lostcause;
    }

    public void setLostcause(String lostcause) {
        this.lostcause = lostcause;
    }

    public String getLostweight() {
        return lostweight;
    }

    public void setLostweight(String lostweight) {
        this.lostweight = lostweight;
    }

    /**
     * lostcause and lostweight are free text with no format checked here. setLostweight("abc") is
     * accepted as readily as a number.
     */
    private String lostcause = "";
    private String lostweight = "";

    public String getContractid() {
        return contractid;
    }

    public void setContractid(String contractid) {
        this.contractid = contractid;
    }

    public String getBatchcode() {
        return batchcode;
    }

    public void setBatchcode(String batchcode) {
        this.batchcode = batchcode;
    }

    public String getFarmerid() {
        return farmerid;
    }

    public void setFarmerid(String farmerid) {
        this.farmerid = farmerid;
    }

    public String getFarmername() {
        return farmername;
    }

    public void setFarmername(String farmername) {
        this.farmername = farmername;
    }

    public String getSuplier() {
        return suplier;
    }

    public void setSuplier(String suplier) {
        this.suplier = suplier;
    }

    public String getSuplierid() {
        return suplierid;
    }

    public void setSuplierid(String suplierid) {
        this.suplierid = suplierid;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getBaseprice() {
        return baseprice;
    }

    public void setBaseprice(String baseprice) {
        this.baseprice = baseprice;
    }

    public String getTotalweight() {
        return totalweight;
    }

    public void setTotalweight(String totalweight) {
        this.totalweight = totalweight;
    }

    public String getTotalmonery() {
        return totalmonery;
    }

    public void setTotalmonery(String totalmonery) {
        this.totalmonery = totalmonery;
    }

    public String getReallymonery() {
        return reallymonery;
    }

    public void setReallymonery(String reallymonery) {
        this.reallymonery = reallymonery;
    }

    public String getAverageweight() {
        return averageweight;
    }

    public void setAverageweight(String averageweight) {
        this.averageweight = averageweight;
    }

    public String getAverageprice() {
        return averageprice;
    }

    public void setAverageprice(String averageprice) {
        this.averageprice = averageprice;
    }

    public String getFloatceiling() {
        return floatceiling;
    }

    public void setFloatceiling(String floatceiling) {
        this.floatceiling = floatceiling;
    }

    public String getFloatlower() {
        return floatlower;
    }

    public void setFloatlower(String floatlower) {
        this.floatlower = floatlower;
    }

    public String getSeedingid() {
        return seedingid;
    }

    public void setSeedingid(String seedingid) {
        this.seedingid = seedingid;
    }

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getCstatus() {
        return cstatus;
    }

    public void setCstatus(String cstatus) {
        this.cstatus = cstatus;
    }

    public String getChecknum() {
        return checknum;
    }

    public void setChecknum(String checknum) {
        this.checknum = checknum;
    }

    public String getLostamount() {
        return lostamount;
    }

    public void setLostamount(String lostamount) {
        this.lostamount = lostamount;
    }

    public String getLostmoney() {
        return lostmoney;
    }

    public void setLostmoney(String lostmoney) {
        this.lostmoney = lostmoney;
    }

    public String getLostrace() {
        return lostrace;
    }

    public void setLostrace(String lostrace) {
        this.lostrace = lostrace;
    }

    /**
     * Weight, price and money values are held as Strings that default to "". A reader that parses
     * them must expect the empty default: Double.parseDouble("") throws NumberFormatException,
     * just as it does for any non-numeric text a setter let through.
     */
    private String contractid = "";
    private String batchcode = "";
    private String farmerid = "";
    private String farmername = "";
    private String suplier = "";
    private String suplierid = "";
    private String weight = "";
    private String baseprice = "";
    private String totalweight = "";
    private String totalmonery = "";
    private String reallymonery = "";
    private String averageweight = "";
    private String averageprice = "";
    private String floatceiling = "";
    private String floatlower = "";
    private String seedingid = "";

    /**
     * dstatus starts as "C10" rather than "", so a fresh record already carries a non-empty status
     * before setDstatus is ever called.
     */
    public String getDstatus() {
        return dstatus;
    }

    public void setDstatus(String dstatus) {
        this.dstatus = dstatus;
    }

    /**
     * syncStatus is an int, unlike the String-typed status fields cstatus, dstatus and delFlag.
     * Mixing the two kinds in comparisons needs an explicit conversion.
     */
    public int getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
    }

    /**
     * id is the server's record id as a String and is separate from the local int recordID.
     * Setting one never changes the other, so callers must keep both in step themselves.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getRecvID4App() {
        return recvID4App;
    }

    public void setRecvID4App(int recvID4App) {
        this.recvID4App = recvID4App;
    }

    /**
     * newRecord is a String, not a boolean, and starts as "true". Boolean.parseBoolean returns
     * true only for "true" in any letter case, so any other stored text, including "", reads as
     * false.
     */
    public String getNewRecord() {
        return newRecord;
    }

    public void setNewRecord(String newRecord) {
        this.newRecord = newRecord;
    }

    public String getAnimal() {
        return animal;
    }

    public void setAnimal(String animal) {
        this.animal = animal;
    }

    public String getApproval() {
        return approval;
    }

    public void setApproval(String approval) {
        this.approval = approval;
    }

    public String getBrandid() {
        return brandid;
    }

    public void setBrandid(String brandid) {
        this.brandid = brandid;
    }

    public String getBrandname() {
        return brandname;
    }

    public void setBrandname(String brandname) {
        this.brandname = brandname;
    }

    /**
     * childnumber, initage, maxnumber and sendnumber are ints with no initializer, so they read as
     * 0 until set. A 0 therefore cannot show whether a value was ever assigned.
     */
    public int getChildnumber() {
        return childnumber;
    }

    public void setChildnumber(int childnumber) {
        this.childnumber = childnumber;
    }

    /**
     * createdAt, updateAt, deleteAt and picktime are longs that default to 0. The class attaches
     * no time unit or epoch to them; it stores whatever number is passed in.
     */
    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public long getDeleteAt() {
        return deleteAt;
    }

    public void setDeleteAt(long deleteAt) {
        this.deleteAt = deleteAt;
    }

    public String getDeleteBy() {
        return deleteBy;
    }

    public void setDeleteBy(String deleteBy) {
        this.deleteBy = deleteBy;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getFactoryid() {
        return factoryid;
    }

    public void setFactoryid(String factoryid) {
        this.factoryid = factoryid;
    }

    public String getFactoryname() {
        return factoryname;
    }

    public void setFactoryname(String factoryname) {
        this.factoryname = factoryname;
    }

    public String getFreightamount() {
        return freightamount;
    }

    public void setFreightamount(String freightamount) {
        this.freightamount = freightamount;
    }

    public String getFreightid() {
        return freightid;
    }

    public void setFreightid(String freightid) {
        this.freightid = freightid;
    }

    public String getFreightname() {
        return freightname;
    }

    public void setFreightname(String freightname) {
        this.freightname = freightname;
    }

    public int getInitage() {
        return initage;
    }

    public void setInitage(int initage) {
        this.initage = initage;
    }

    public int getMaxnumber() {
        return maxnumber;
    }

    public void setMaxnumber(int maxnumber) {
        this.maxnumber = maxnumber;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * picktime is stored and returned unchanged; no check orders it against createdAt or updateAt.
     */
    public long getPicktime() {
        return picktime;
    }

    public void setPicktime(long picktime) {
        this.picktime = picktime;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    /**
     * recordID is the local id that starts at -1 above; the setter accepts any int, negative
     * values included.
     */
    public int getRecordID() {
        return recordID;
    }

    public void setRecordID(int recordID) {
        this.recordID = recordID;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getSendnumber() {
        return sendnumber;
    }

    public void setSendnumber(int sendnumber) {
        this.sendnumber = sendnumber;
    }

    public String getTolls() {
        return tolls;
    }

    public void setTolls(String tolls) {
        this.tolls = tolls;
    }

    public long getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public int getUserID4App() {
        return userID4App;
    }

    public void setUserID4App(int userID4App) {
        this.userID4App = userID4App;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getVarietyid() {
        return varietyid;
    }

    public void setVarietyid(String varietyid) {
        this.varietyid = varietyid;
    }

    public String getVarietyname() {
        return varietyname;
    }

    public void setVarietyname(String varietyname) {
        this.varietyname = varietyname;
    }

    /**
     * The Strings from here to the end all default to "", except dstatus, cstatus and delFlag,
     * which start with a status value.
     */
    private String id = "";//服务器记录ID
    private String userid = "";//服务器用户ID
    private String username = "";//用户姓名
    private String animal = "";//养殖户性质
    private String brandid = ""; //品牌ID
    private String brandname = ""; //品牌名称
    private String varietyid = ""; //品种ID
    private String varietyname = ""; //品种名称

    private String plate = ""; //车牌
    private String photo = ""; //照片
    /**
     * The factory, freight, tolls and approval fields have no fixed format here and default to "".
     * setFreightamount stores a number only in its text form.
     */
    private String factoryid = "";
    private String factoryname = "";
    private String freightid = "";
    private String freightname = "";
    private String tolls = "";
    private String freightamount = "";
    private String approval = "";
    /**
     * "C10" is the only letter-and-digit default among the fields. The class never checks what is
     * later assigned, so any string can replace it.
     */
    private String dstatus="C10";
    private String lostamount = "";
    private String lostmoney = "";
    private String lostrace = "";
    private String checknum = "";
    /**
     * cstatus and delFlag start as the string "0", not "" like
     * the other string fields.
     */
    private String cstatus=Integer.toString(0);

    /**
     * These ints and longs rely on Java's zero default instead of an initializer, so a new record
     * reads initage = 0, picktime = 0 and createdAt = 0.
     */
    private int initage;//日龄
    private int sendnumber;//进场清单标识
    private int maxnumber;//上限
    private int childnumber;//下级数量
    private long picktime;//接单时间
    private String remark = "";//备注
    private long createdAt;//注册时间
    private String createdBy = "";//创建人
    private long updateAt; //更新时间
    private String updateBy = "";//更新人
    private long deleteAt; //删除时间
    private String deleteBy = "";//删除人
    /**
     * delFlag is built once, when the record is constructed, by turning
     * MSystemSetting.C_STATUS_RECORD_NORMAL into decimal text with Integer.toString. That means
     * the constant must be int-compatible; a value of 2 would store "2". Comparing delFlag with
     * the constant then needs a string comparison or a parse.
     */
    private String delFlag=Integer.toString(MSystemSetting.C_STATUS_RECORD_NORMAL);//删除标识
    /**
     * New records start with newRecord set to "true". Changing this default changes what every
     * record reads as until setNewRecord is called.
     */
    private String newRecord = "true"; //是否为新记录
}
