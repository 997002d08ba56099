/*
 * Holds one line of a feed sending plan as a mutable, serializable bean, with a getter and setter
 * per field and no other logic. Every field starts with a non-null default: -1 for the integer
 * IDs, 1 for syncStatus, 0 for timestamps and feedingday, "C10" for dstatus, "true" for newRecord
 * and empty strings elsewhere. A freshly built item can therefore be read without null checks.
 * Quantities, prices and costs are kept as text, so any arithmetic on them must parse them first.
 * SendingPlanOfFeedsTotal groups many of these items under one plan record.
 */
package com.valbelio.zhogmanager.entity;

import java.io.Serializable;
import com.valbelio.zhogmanager.constant.MSystemSetting;

public class SendingPlanOfFeedsItem implements Serializable {
    /**
     * recordID, userID4App and recvID4App start at -1 and keep that value until their setters run,
     * so code that reads them earlier gets -1, not 0.
     */
    private int recordID=-1;
    private int userID4App=-1;
    private int recvID4App=-1;
    private int sendingID4App=-1;               // 出库单计划ID
    /**
     * Starts at 1, unlike the ID fields, and a new item carries that value until setSyncStatus is
     * called.
     */
    private int syncStatus=1;                  // 同步状态
    private String reqfeedid = "";
    private String materielid = "";
    private String materielname = "";
    private String feedtypeid = "";
    private String feedtypename = "";
    private String feedid = "";
    private String feedcode = "";
    private String feedname = "";
    private String mainunit = "";
    private String standard = "";
    /**
     * price, amount and the cost fields below are strings, so callers convert them before
     * calculating: Double.parseDouble("2.5") * Double.parseDouble("4") gives 10.0, while a
     * non-numeric text throws NumberFormatException at that point, not when it is stored.
     */
    private String price = "";
    private String feedbatchcode = "";
    private String amount = "";
    /**
     * feedingday is the only quantity kept as an int, and it starts at 0.
     */
    private int feedingday = 0;
    private String totalcost = "";
    private String storehouse = "";
    /**
     * New items start with "C10", and setDstatus replaces it with any string without checking it
     * against a set of allowed values.
     */
    private String dstatus = "C10";          // 状态
    private String producerid = "";
    private String producer = "";
    private String suplierid = "";
    private String suplier = "";
    /**
     * costamount and costprice are separate from amount and price, and no method here keeps the
     * pairs in step.
     */
    private String costamount = "";
    private String costprice = "";
    private String subunit = "";
    private String convertunit = "";

    private String id = "";                     // 实体ID
    private String parentid = "";
    /**
     * This flag is a String, not a boolean, and starts as "true". Test it with equals, because
     * setNewRecord stores any text, including null.
     */
    private String newRecord = "true";          // 新建
    private String remark = "";                 // 实体备注信息

    /**
     * The timestamps are longs starting at 0, and the class never fills them itself.
     */
    private long createdAt=0;
    private String createdBy="";
    private long updateAt=0;
    private String updateBy="";
    private long deleteAt=0;
    private String deleteBy="";
    /**
     * sendamount is independent of amount, so setting one leaves the other unchanged.
     */
    private String sendamount="";

    public String getSendamount() {
        return sendamount;
    }

    /**
     * Like every setter here, this one stores the argument as given, so passing null replaces the
     * non-null default and later getters return null.
     */
    public void setSendamount(String sendamount) {
        this.sendamount = sendamount;
    }

    public int getRecvID4App() {
        return recvID4App;
    }

    public void setRecvID4App(int recvID4App) {
        this.recvID4App = recvID4App;
    }

    public String getParentid() {
        return parentid;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    /**
     * Although it is declared among the methods, this field is initialised with the others when
     * the object is built. The MSystemSetting constant becomes its decimal string, so getDelFlag
     * returns text, and comparing it with the int constant needs Integer.toString or parsing.
     */
    private String delFlag = Integer.toString(MSystemSetting.C_STATUS_RECORD_NORMAL);

    public int getRecordID() {
        return recordID;
    }

    public void setRecordID(int recordID) {
        this.recordID = recordID;
    }

    public int getUserID4App() {
        return userID4App;
    }

    public void setUserID4App(int userID4App) {
        this.userID4App = userID4App;
    }

    public int getSendingID4App() {
        return sendingID4App;
    }

    public void setSendingID4App(int sendingID4App) {
        this.sendingID4App = sendingID4App;
    }

    public int getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
    }

    public String getReqfeedid() {
        return reqfeedid;
    }

    public void setReqfeedid(String reqfeedid) {
        this.reqfeedid = reqfeedid;
    }

    public String getMaterielid() {
        return materielid;
    }

    public void setMaterielid(String materielid) {
        this.materielid = materielid;
    }

    public String getMaterielname() {
        return materielname;
    }

    public void setMaterielname(String materielname) {
        this.materielname = materielname;
    }

    public String getFeedtypeid() {
        return feedtypeid;
    }

    public void setFeedtypeid(String feedtypeid) {
        this.feedtypeid = feedtypeid;
    }

    public String getFeedtypename() {
        return feedtypename;
    }

    public void setFeedtypename(String feedtypename) {
        this.feedtypename = feedtypename;
    }

    public String getFeedid() {
        return feedid;
    }

    public void setFeedid(String feedid) {
        this.feedid = feedid;
    }

    public String getFeedcode() {
        return feedcode;
    }

    public void setFeedcode(String feedcode) {
        this.feedcode = feedcode;
    }

    public String getFeedname() {
        return feedname;
    }

    public void setFeedname(String feedname) {
        this.feedname = feedname;
    }

    public String getMainunit() {
        return mainunit;
    }

    public void setMainunit(String mainunit) {
        this.mainunit = mainunit;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getFeedbatchcode() {
        return feedbatchcode;
    }

    public void setFeedbatchcode(String feedbatchcode) {
        this.feedbatchcode = feedbatchcode;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getFeedingday() {
        return feedingday;
    }

    public void setFeedingday(int feedingday) {
        this.feedingday = feedingday;
    }

    public String getTotalcost() {
        return totalcost;
    }

    public void setTotalcost(String totalcost) {
        this.totalcost = totalcost;
    }

    public String getStorehouse() {
        return storehouse;
    }

    public void setStorehouse(String storehouse) {
        this.storehouse = storehouse;
    }

    public String getDstatus() {
        return dstatus;
    }

    public void setDstatus(String dstatus) {
        this.dstatus = dstatus;
    }

    public String getProducerid() {
        return producerid;
    }

    public void setProducerid(String producerid) {
        this.producerid = producerid;
    }

    public String getProducer() {
        return producer;
    }

    public void setProducer(String producer) {
        this.producer = producer;
    }

    public String getSuplierid() {
        return suplierid;
    }

    public void setSuplierid(String suplierid) {
        this.suplierid = suplierid;
    }

    public String getSuplier() {
        return suplier;
    }

    public void setSuplier(String suplier) {
        this.suplier = suplier;
    }

    public String getCostamount() {
        return costamount;
    }

    public void setCostamount(String costamount) {
        this.costamount = costamount;
    }

    public String getCostprice() {
        return costprice;
    }

    public void setCostprice(String costprice) {
        this.costprice = costprice;
    }

    public String getSubunit() {
        return subunit;
    }

    public void setSubunit(String subunit) {
        this.subunit = subunit;
    }

    public String getConvertunit() {
        return convertunit;
    }

    public void setConvertunit(String convertunit) {
        this.convertunit = convertunit;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNewRecord() {
        return newRecord;
    }

    public void setNewRecord(String newRecord) {
        this.newRecord = newRecord;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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
     * Any string is accepted, so a value that did not come from an MSystemSetting constant is
     * stored unchanged.
     */
    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }
}
