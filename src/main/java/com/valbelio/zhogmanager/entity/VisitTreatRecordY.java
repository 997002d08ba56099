/*
 * Holds one treatment entry as a plain mutable bean: each field starts from a default in its
 * initializer and is read and written only through its own getter and setter, with no validation,
 * copying or derived values. Integer keys start at -1, time values at 0, and every String field at
 * a non-null value, so a freshly built object returns no null from any getter until a caller sets
 * one. Status-like values (sync state, delete flag, new-record flag, dstatus) are separate fields
 * that callers must keep consistent themselves, since no setter touches another field.
 */
package com.valbelio.zhogmanager.entity;

import com.valbelio.zhogmanager.constant.MSystemSetting;

/**
 * No equals, hashCode or toString is overridden, so two instances holding identical values are not
 * equal and hash-based collections treat them as distinct entries.
 */
public class VisitTreatRecordY {

    /**
     * recordID, userID4App and visitID4App start at -1 rather than 0, so an unassigned key never
     * equals a real key of 0; the setters below accept any int, negatives included.
     */
    private int recordID=-1;
    private int userID4App=-1;
    private int visitID4App=-1;
    /**
     * A new instance therefore starts at 1, the not-uploaded state; setSyncStatus stores any int
     * without checking it against the three listed values.
     */
    private int syncStatus=1;   //-1:已经上传至服务器,0:上传至服务器失败,1:未上传至服务器

    /**
     * Both ages are plain ints starting at 0 with no range check; a negative value passed to a
     * setter is stored as is.
     */
    private int feedingage=0;//饲养天数
    private int birthage=0;  //出苗日龄（养殖周期）

    /**
     * Timestamps and the sickness date are longs starting at 0; nothing in this class stamps them,
     * so they stay 0 unless a caller sets them.
     */
    private long createdAt=0;
    private long updateAt =0;
    private long sickdate=0;//生病日期

    private String id="";//一线员工填报表单 id
    private String farmerid=""; //养户id
    private String farmername="";//养户名称
    private String userid=""; //工号
    private String username="";//用户名
    private String contractid="";//关联的合同
    private String branchcode="";//所属部门
    private String batchcode="";//所属批次

    private String cause="";//疾病原因
    private String sicknessid="";//病症Id（字典表ID）
    private String sicknessname="";//病症名称
    /**
     * Counts such as amount and cureamount are kept as text, so any arithmetic needs parsing by
     * the caller; Integer.parseInt throws NumberFormatException on the unset default, so an unset
     * field must be checked first.
     */
    private String amount="";//数量
    private String cureid="";//治疗方法（字典表ID）
    private String curename="";//治疗方法名称
    private String common="";//备注

    private String photo="";//判定图片路径
    private String cureamount="";//治疗次数
    /**
     * Coordinates are strings too; no format or range is enforced on them.
     */
    private String lon="";//经度
    private String lan="";//纬度
    private String address="";//地址

    /**
     * Starts as the literal C10, so a new record carries that status before any setter runs.
     */
    private String dstatus="C10";//状态（C10）
    private String createdBy="";
    private String updateBy="";

    /**
     * Integer.toString turns the constant into its decimal text, so this flag must be compared as
     * a String with equals, and any value passed to setDelFlag must be converted the same way to
     * match.
     */
    private String delFlag= Integer.toString(MSystemSetting.C_STATUS_RECORD_NORMAL);//0未删除1删除
    /**
     * A String, not a boolean: Boolean.parseBoolean reads this default as true and any value other
     * than a case-insensitive true as false.
     */
    private String newRecord="true";//是否是新插入的数据true，false--已经提交服务器

    /**
     * Only calls super(); the defaults come from the field initializers, which Java runs right
     * after super() returns, so every constructed instance starts with the same values.
     */
    public VisitTreatRecordY() {


        super();
    }

    public String getDstatus() {
        return dstatus;
    }

    public void setDstatus(String dstatus) {
        this.dstatus = dstatus;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getBirthage() {
        return birthage;
    }

    public void setBirthage(int birthage) {
        this.birthage = birthage;
    }

    public String getBatchcode() {
        return batchcode;
    }

    public void setBatchcode(String batchcode) {
        this.batchcode = batchcode;
    }

    public String getBranchcode() {
        return branchcode;
    }

    public void setBranchcode(String branchcode) {
        this.branchcode = branchcode;
    }

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public String getCommon() {
        return common;
    }

    public void setCommon(String common) {
        this.common = common;
    }

    public String getContractid() {
        return contractid;
    }

    public void setContractid(String contractid) {
        this.contractid = contractid;
    }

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

    public String getCureamount() {
        return cureamount;
    }

    public void setCureamount(String cureamount) {
        this.cureamount = cureamount;
    }

    public String getCureid() {
        return cureid;
    }

    public void setCureid(String cureid) {
        this.cureid = cureid;
    }

    public String getCurename() {
        return curename;
    }

    public void setCurename(String curename) {
        this.curename = curename;
    }

    public String getDelFlag() {
        return delFlag;
    }

    /**
     * Stores the given text unchanged; it is not checked against the normal-record constant used
     * for the default.
     */
    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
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

    public int getFeedingage() {
        return feedingage;
    }

    public void setFeedingage(int feedingage) {
        this.feedingage = feedingage;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLan() {
        return lan;
    }

    public void setLan(String lan) {
        this.lan = lan;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getNewRecord() {
        return newRecord;
    }

    /**
     * Accepts any text; nothing ties it to syncStatus, so changing it here leaves the sync state
     * untouched.
     */
    public void setNewRecord(String newRecord) {
        this.newRecord = newRecord;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getRecordID() {
        return recordID;
    }

    public void setRecordID(int recordID) {
        this.recordID = recordID;
    }

    public long getSickdate() {
        return sickdate;
    }

    public void setSickdate(long sickdate) {
        this.sickdate = sickdate;
    }

    public String getSicknessid() {
        return sicknessid;
    }

    public void setSicknessid(String sicknessid) {
        this.sicknessid = sicknessid;
    }

    public String getSicknessname() {
        return sicknessname;
    }

    public void setSicknessname(String sicknessname) {
        this.sicknessname = sicknessname;
    }

    public int getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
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

    public int getVisitID4App() {
        return visitID4App;
    }

    public void setVisitID4App(int visitID4App) {
        this.visitID4App = visitID4App;
    }

}
