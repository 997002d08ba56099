/*
 * Holds the fields of one freight rate row as a plain bean, with a getter and setter per field and
 * no logic. Unlike the sending plan item, it does not implement Serializable. Its dstatus and
 * newRecord default to empty strings instead of preset values. Price, unit and the two km bounds
 * are text, so any computation with them must parse them first.
 */
package com.valbelio.zhogmanager.entity;

import com.valbelio.zhogmanager.constant.MSystemSetting;

/**
 * 自定义标准运费参数表
 */
public class StandardFreight {
    /**
     * recordID and userID4App start at -1 until set, and every string field starts empty rather
     * than null.
     */
    private int recordID=-1;
    private int userID4App=-1;
    private String id = "";
    private String animal = "";
    private String ftype = "";
    /**
     * The name ftypenme is used as spelled. Renaming it also renames getFtypenme and setFtypenme,
     * which breaks every caller of those methods.
     */
    private String ftypenme = "";
    private String price = "";
    private String unit = "";
    /**
     * maxkm and minkm are independent strings. Nothing here checks that they parse as numbers or
     * that minkm is not greater than maxkm.
     */
    private String maxkm = "";
    private String minkm = "";
    private String dstatus = "";
    private String newRecord = "";
    private String remark = "";
    private String createdBy = "";
    /**
     * Timestamps are longs starting at 0, and the class never fills them itself.
     */
    private long createdAt=0;
    private String updateBy = "";
    private long updateAt=0;
    private String deleteBy = "";
    private long deleteAt=0;
    /**
     * Starts as the decimal string of MSystemSetting.C_STATUS_RECORD_NORMAL, the same default the
     * other entities use.
     */
    private String delFlag = Integer.toString(MSystemSetting.C_STATUS_RECORD_NORMAL);

    public String getNewRecord() {
        return newRecord;
    }

    /**
     * Any text is stored here. Unlike SendingPlanOfFeedsItem, this class has no "true" default, so
     * a new instance reports an empty string.
     */
    public void setNewRecord(String newRecord) {
        this.newRecord = newRecord;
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

    public String getFtype() {
        return ftype;
    }

    public void setFtype(String ftype) {
        this.ftype = ftype;
    }

    public String getFtypenme() {
        return ftypenme;
    }

    public void setFtypenme(String ftypenme) {
        this.ftypenme = ftypenme;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMaxkm() {
        return maxkm;
    }

    public void setMaxkm(String maxkm) {
        this.maxkm = maxkm;
    }

    public String getMinkm() {
        return minkm;
    }

    public void setMinkm(String minkm) {
        this.minkm = minkm;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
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
}
