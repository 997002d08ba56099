/*
 * Holds one feed-visit record as a plain mutable bean: every getter returns its field and every
 * setter replaces it, with no checks, conversion or side effects. Default values mark an object
 * that has not been saved or filled yet. The local integer keys start at -1, syncStatus starts at
 * 1, newRecord starts at "true" and dstatus starts at "C10". delFlag starts as the string form of
 * MSystemSetting.C_STATUS_RECORD_NORMAL, and dates and ages start at 0. Quantities are kept as
 * text, so callers parse them before any arithmetic. Nothing in the class ties fields together, so
 * keeping ids, sync state and status consistent is left to the code that fills it.
 */
package com.valbelio.zhogmanager.entity;

import com.valbelio.zhogmanager.constant.MSystemSetting;

@SuppressWarnings("serial")
public class VisitFeedRecord {
    /**
     * The -1 default stays until setRecordID is called, so a value below zero shows the object has
     * not been given a row id yet.
     */
    private int recordID = -1;//主键 应用内_id 通过sqlite自己生成
    private int userID4App = -1;//该条记录所属外键
    /**
     * With the default of 1, a freshly built object already reads as synced until setSyncStatus is
     * called; the setter accepts any int, not only 0, 1 or 2.
     */
    private int syncStatus = 1;//0同步失败，未同步。1同步成功,2正在同步中
    private int visitFeedID4App = -1;//(用于关联喂料照片信息)_id 喂料表主键

    private String id = "";//主键 服务器唯一id 可从服务器查询这条记录
    /**
     * Kept as the text "true" or "false" rather than a boolean, so tests must compare strings, for
     * example "true".equals(getNewRecord()).
     */
    private String newRecord = "true";//标识新建的记录还是同步获取到的记录 true;false;
    private String storeId = "";//门店ID 外键
    private String contractid = "";//合同内部校验码
    private String batchcode = "";//批次码
    private String standardid = "";//标准id
    private String farmerid = "";//养殖农户
    private String farmername = "";//养殖户名称
    private String materiel = "";//物资
    private String feedid = "";//饲料id
    private String feedcode = "";//饲料编码
    private String feedname = "";//饲料名称
    private String mainunit = "";//单位
    /**
     * This and the other quantity fields hold numbers as strings with an empty default, so any sum
     * or comparison must parse them first and handle the unset case.
     */
    private String amount = "";//总量(kg)
    private String standardamount = "";//标准总量(统计主界面 用料记录 实际用量和标准用量)
    private String dailyamount = "";//日采食量
    private String standarddailyamount = "";//标准日采食总量
    private String weight = "";//实际体重(kg)
    private String standardweight = "";//标准体重(kg)
    /**
     * Stays 0 until setFeeddate runs; the class neither converts nor range-checks the value.
     */
    private long feeddate = 0;//喂料日期
    private int feedage = 0;//喂料月龄
    private int birthage = 0;//出生天数数
    private String feedingamount = "";//喂料量（kg）
    private String feedsname = "";//厂商名称
    private String feedtypeid = "";//饲料类型ID
    private String feedtypename = "";//饲料类型名称
    private String pickamount = "";//领料量
    private String qrcode = "";//二维码信息 存储用
    private String stockAmount = "";//饲料剩余总量
    private String totalcost = "";//饲料成本

    /**
     * setDstatus takes any string, so nothing here limits the value to the two listed codes.
     */
    private String dstatus = "C10";//dstatus C10= 注水 C20=提交
    private String mdataid = "";//和照片建立联系的开关
    private String photo = "";//图片
    private String userid = "";//用户ID
    private String username = "";//用户名字
    /**
     * Unlike the other text fields this one has no initializer, so it is null until
     * setSfeedtypename is called and readers must allow for null.
     */
    private String sfeedtypename;

    private String remark = "";//备注
    private String createdBy = "";//创建用户
    /**
     * The audit timestamps keep 0 until their setters write a value; no method here fills them
     * automatically.
     */
    private long createdAt = 0;//创建日期
    private String updateBy = "";//更新用户
    private long updateAt = 0;//更新日期
    private String deleteBy = "";//删除用户
    private long deleteAt = 0;//删除日期
    /**
     * Held as the decimal string of an int constant, so checks against it compare text, for
     * example delFlag.equals(Integer.toString(MSystemSetting.C_STATUS_RECORD_NORMAL)).
     */
    private String delFlag = Integer.toString(MSystemSetting.C_STATUS_RECORD_NORMAL);

    public String getSfeedtypename() {
        return sfeedtypename;
    }

    public void setSfeedtypename(String sfeedtypename) {
        this.sfeedtypename = sfeedtypename;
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

    /**
     * Returns -1 until setVisitFeedID4App stores an id, the same unset marker as recordID and
     * userID4App.
     */
    public int getVisitFeedID4App() {
        return visitFeedID4App;
    }


    public void setVisitFeedID4App(int visitFeedID4App) {
        this.visitFeedID4App = visitFeedID4App;
    }

    public String getMdataid() {
        return mdataid;
    }

    public void setMdataid(String mdataid) {
        this.mdataid = mdataid;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getDstatus() {
        return dstatus;
    }

    /**
     * Overwrites the status with no transition check, so a record can be moved from C20 back to
     * C10 here.
     */
    public void setDstatus(String dstatus) {
        this.dstatus = dstatus;
    }

    public String getTotalcost() {
        return totalcost;
    }

    public void setTotalcost(String totalcost) {
        this.totalcost = totalcost;
    }

    public String getStockAmount() {
        return stockAmount;
    }

    public void setStockAmount(String stockAmount) {
        this.stockAmount = stockAmount;
    }

    public String getQrcode() {
        return qrcode;
    }

    /**
     * Stores the QR text unchanged; nothing in this class parses it or fills other fields from it.
     */
    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public int getRecordID() {
        return recordID;
    }

    public void setRecordID(int recordID) {
        this.recordID = recordID;
    }

    public String getId() {
        return id;
    }

    /**
     * The server id starts empty and is independent of recordID, so a record can have a local row
     * id without a server id, or both.
     */
    public void setId(String id) {
        this.id = id;
    }

    public int getSyncStatus() {
        return syncStatus;
    }

    /**
     * No transition check, so a state of 2 can be set straight back to 0 or 1 by the caller.
     */
    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * Stored exactly as given with no trimming or number check, so "12.5" and "12.50" stay
     * different strings.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBatchcode() {
        return batchcode;
    }

    public void setBatchcode(String batchcode) {
        this.batchcode = batchcode;
    }

    public int getBirthage() {
        return birthage;
    }

    /**
     * Stored without checks; birthage and feedage are separate fields and neither is computed from
     * the other or from feeddate.
     */
    public void setBirthage(int birthage) {
        this.birthage = birthage;
    }

    public String getContractid() {
        return contractid;
    }

    public void setContractid(String contractid) {
        this.contractid = contractid;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public String getDailyamount() {
        return dailyamount;
    }

    public void setDailyamount(String dailyamount) {
        this.dailyamount = dailyamount;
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

    /**
     * Accepts any string, so the flag can hold values other than the normal-status default.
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

    /**
     * 养殖户名称
     */
    public String getFarmername() {
        return farmername;
    }

    public void setFarmername(String farmername) {
        this.farmername = farmername;
    }

    public int getFeedage() {
        return feedage;
    }

    public void setFeedage(int feedage) {
        this.feedage = feedage;
    }

    /**
     * 饲料编码
     */
    public String getFeedcode() {
        return feedcode;
    }

    public void setFeedcode(String feedcode) {
        this.feedcode = feedcode;
    }

    public long getFeeddate() {
        return feeddate;
    }

    /**
     * No range check, so 0 or a negative value is stored as is.
     */
    public void setFeeddate(long feeddate) {
        this.feeddate = feeddate;
    }

    public String getFeedid() {
        return feedid;
    }

    public void setFeedid(String feedid) {
        this.feedid = feedid;
    }

    public String getFeedingamount() {
        return feedingamount;
    }

    public void setFeedingamount(String feedingamount) {
        this.feedingamount = feedingamount;
    }

    /**
     * 饲料 名称
     */
    public String getFeedname() {
        return feedname;
    }

    public void setFeedname(String feedname) {
        this.feedname = feedname;
    }

    /**
     * 厂家名称
     */
    public String getFeedsname() {
        return feedsname;
    }

    public void setFeedsname(String feedsname) {
        this.feedsname = feedsname;
    }

    /**
     * 饲料类型ID
     */
    public String getFeedtypeid() {
        return feedtypeid;
    }

    public void setFeedtypeid(String feedtypeid) {
        this.feedtypeid = feedtypeid;
    }

    /**
     * 饲料类型名称
     */
    public String getFeedtypename() {
        return feedtypename;
    }

    public void setFeedtypename(String feedtypename) {
        this.feedtypename = feedtypename;
    }


    public String getMainunit() {
        return mainunit;
    }

    public void setMainunit(String mainunit) {
        this.mainunit = mainunit;
    }

    public String getMateriel() {
        return materiel;
    }

    public void setMateriel(String materiel) {
        this.materiel = materiel;
    }

    public String getNewRecord() {
        return newRecord;
    }

    public void setNewRecord(String newRecord) {
        this.newRecord = newRecord;
    }

    public String getPickamount() {
        return pickamount;
    }

    public void setPickamount(String pickamount) {
        this.pickamount = pickamount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStandardamount() {
        return standardamount;
    }

    public void setStandardamount(String standardamount) {
        this.standardamount = standardamount;
    }

    public String getStandarddailyamount() {
        return standarddailyamount;
    }

    public void setStandarddailyamount(String standarddailyamount) {
        this.standarddailyamount = standarddailyamount;
    }

    public String getStandardid() {
        return standardid;
    }

    public void setStandardid(String standardid) {
        this.standardid = standardid;
    }

    public String getStandardweight() {
        return standardweight;
    }

    public void setStandardweight(String standardweight) {
        this.standardweight = standardweight;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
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

    /**
     * Stores the local user key; like recordID it stays -1 until set, and nothing links it to the
     * separate text userid.
     */
    public void setUserID4App(int userID4App) {
        this.userID4App = userID4App;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }


}
