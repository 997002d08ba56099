/*
 * Holds one factory-side receive-food record as a mutable bean. Every field is private with a
 * plain getter and setter, and no method reads or changes any other field, so callers fill and
 * read it directly. Amounts, costs, status codes and the new-record flag are kept as strings,
 * timestamps as longs, and the app-side ids as ints that start at -1. Unlike the feeder item type,
 * it does not implement Parcelable, so it cannot be passed as a Parcelable without extra code.
 */
package com.valbelio.zhogmanager.entity;

import com.valbelio.zhogmanager.constant.MSystemSetting;

/**
 * There is no constructor, so the defaults come from the field initialisers: a new instance
 * already has syncStatus 1, picktype P10, dstatus "200", newRecord "true" and the normal delete
 * flag.
 */
public class RecvFoodRecord4Factory_Y {
    /**
     * Android App端内部处理
     */
    private  int recordID = -1;
    /**
     * Android App端内部处理
     */
    private int userID4App = -1;

    /**
     * recordID, userID4App and this field all start at -1 until a setter stores a value, so a
     * caller can test for -1 to see that none has been assigned; no shown code links recvID4App to
     * the other two.
     */
    private int recvID4App = -1;
    /**
      收货记录上传到服务器的时候，若为上传状态，则为1；
      若上传成功，并收到了服务器的返回值，将该值改为0，表示服务器已经正确接收到数据；
     */
    private int syncStatus = 1;


    /**
     * A long that stays 0 until set; nothing here converts it, so its unit is whatever the caller
     * stores.
     */
    private long pickdate = 0;

    /**
     * This string id is independent of the int recordID, and no code here keeps the two in step.
     */
    private String id = "";
    private String animal = ""; //耳标



    /**
     * 物料id
     *
     */
    private String materiel = "";

    /**
     * 用户ID
     *
     */
    private String userid = "";

    /**
     * 用户名
     *
     */
    private String username = "";

    /**
     * 总价
     */
    private String totalcost = "";

    /**
     * 附件支出类型，默认P10
     *
     */
    private String picktype = "P10";

    /**
     * 数据状态
     *
     */
    private String dstatus = Integer.toString(200);

    /**
     * 运输车辆的id；
     *
     */
    private String freightid = "";

    /**
     * 运输车辆；
     *
     */
    private String freightname = "";

    /**
     * 过路费
     */
    private String tolls = "";

    /**
     * 运费；
     *
     */
    private String freightamount = "";

    /**
     * 车辆的照片
     */
    private String photo = "";

    /**
     * 每条费用记录的金额（当前条目记录）
     */
    private String costamount = "";

    /**
     * 单号
     */
    private String oddNum = "";

    /**
     * 是否是新纪录；true：新记录；false：老记录；
     *
     */
    private String newRecord = "true";

    /**
     * 备注。
     */
    private String remark = "";

    /**
     * The audit timestamps are longs defaulting to 0, and their matching By fields are strings
     * defaulting to empty; nothing sets them automatically, so callers must fill both halves of
     * each pair.
     */
    private long createdAt = 0;

    private String createdBy = "";

    private long updateAt = 0;

    private String updateBy = "";

    private long deleteAt = 0;

    private String deleteBy = "";

    /**
     * Stored as the decimal string of MSystemSetting.C_STATUS_RECORD_NORMAL, so checks against
     * that constant must compare text or parse the value first.
     */
    private String delFlag = Integer.toString(MSystemSetting.C_STATUS_RECORD_NORMAL);

    public String getOddNum() {
        return oddNum;
    }

    public void setOddNum(String oddNum) {
        this.oddNum = oddNum;
    }

    public String getCostamount() {
        return costamount;
    }

    public void setCostamount(String costamount) {
        this.costamount = costamount;
    }

    public int getRecvID4App() {
        return recvID4App;
    }

    public void setRecvID4App(int recvID4App) {
        this.recvID4App = recvID4App;
    }

    public String getAnimal() {
        return animal;
    }

    public void setAnimal(String animal) {
        this.animal = animal;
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

    public String getDstatus() {
        return dstatus;
    }

    public void setDstatus(String dstatus) {
        this.dstatus = dstatus;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMateriel() {
        return materiel;
    }

    public void setMateriel(String materiel) {
        this.materiel = materiel;
    }

    /**
     * Returns text, not a boolean, so callers compare with "true".equals(getNewRecord()).
     */
    public String getNewRecord() {
        return newRecord;
    }

    public void setNewRecord(String newRecord) {
        this.newRecord = newRecord;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public long getPickdate() {
        return pickdate;
    }

    public void setPickdate(long pickdate) {
        this.pickdate = pickdate;
    }

    public String getPicktype() {
        return picktype;
    }

    public void setPicktype(String picktype) {
        this.picktype = picktype;
    }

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

    public int getSyncStatus() {
        return syncStatus;
    }

    /**
     * Accepts any int; the 1 and 0 values described at the field are not enforced here.
     */
    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
    }

    public String getTolls() {
        return tolls;
    }

    public void setTolls(String tolls) {
        this.tolls = tolls;
    }

    /**
     * Amounts such as totalcost, costamount, freightamount and tolls are plain strings that
     * default to empty. No code here sums them or checks that totalcost matches the parts, so any
     * arithmetic must parse them and handle the empty case.
     */
    public String getTotalcost() {
        return totalcost;
    }

    public void setTotalcost(String totalcost) {
        this.totalcost = totalcost;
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
}
