/*
 * Holds one returned-outbound record as plain mutable fields with a getter and setter for each,
 * and no other logic. The two local ids are ints starting at -1 and the three timestamps are longs
 * starting at 0. Every other field is a String, including values the doc comments type as Double
 * or Integer, such as price, amount, totalcost and dstatus. The accessors pass values straight
 * through with no parsing or checks. Callers must convert numbers themselves and cope with the
 * empty string that most fields start with.
 */
package com.valbelio.zhogmanager.entity;

import com.valbelio.zhogmanager.constant.MSystemSetting;

/**
 * No constructor is declared, so the compiler-supplied no-argument one leaves each field at its
 * initializer: recordID and userID4App are -1, the timestamps 0, newRecord "true", delFlag the
 * text form of MSystemSetting.C_STATUS_RECORD_NORMAL, and everything else "".
 */
public class RecvDrugRecord4FactoryItem {
    // 自动编号
    private int recordID = -1;
    // 用户id
    private int userID4App = -1;
    /**
     * String Y 退回出库id
     */
    private String id = "";

    /**
     * String Y 出库单id
     */
    private String outboundid = "";
    /**
     * String Y 原料id
     */
    private String materielid = "";
    /**
     * String Y 原料名称
     */
    private String materielname = "";
    /**
     * String Y 饲料种类id
     */
    private String feedtypeid = "";
    /**
     * String Y 饲料种类名称
     */
    private String feedtypename = "";
    /**
     * String Y 饲料id
     */
    private String feedid = "";
    /**
     * String Y 饲料名称
     */
    private String feedname = "";
    /**
     * String Y 饲料编号
     */
    private String feedcode = "";
    /**
     * String Y 主单位
     */
    private String mainunit = "";

    /**
     * String Y 辅助单位
     */
    private String convertunit = "";
    /**
     * String Y 转换后的副单位
     */
    private String subunit = "";

    /**
     * String Y 载体
     */
    private String standard = "";
    /**
     * String Y 原料批号
     */
    private String feedbatchcode = "";
    /**
     * Double Y 单价
     */
    private String price = "";
    /**
     * Double Y 数量
     */
    private String amount = "";
    /**
     * Double Y 总成本
     */
    private String totalcost = "";
    /**
     * Integer Y 状态
     */
    private String dstatus = "";
    /**
     * String Y 生产厂商id
     */
    private String producerid = "";
    /**
     * String Y 生产厂商
     */
    private String producer = "";
    /**
     * String Y 供应商ID
     */
    private String suplierid = "";
    /**
     * String Y 供应商
     */
    private String suplier = "";

    /**
     * String Y 工厂出库--库存id
     */
    private String stockid = "";
    /**
     * Starts as the empty string like the documented String fields, and is read and written only
     * through getToid and setToid.
     */
    private String toid = "";

    /**
     * String Y 剩余数量
     */
    private String leftamount = "";
    /**
     * Integer Y 审核状态
     */
    private String approvalstatus = "";

    // 是否是新的记录，例如计数框新插入的内容
    private String newRecord = "true";

    // 备注
    private String remark = "";


    /**
     * Unlike the String audit fields, the three timestamps are longs; each starts at 0 and stays 0
     * until its setter is called, since nothing else in this class writes them.
     */
    private long createdAt = 0;

    /**
     * String Y 创建人
     */
    private String createdBy = "";

    private long updateAt = 0;

    /**
     * String Y 更新人
     */
    private String updateBy = "";

    private long deleteAt = 0;

    /**
     * String Y 删除人
     */
    private String deleteBy = "";

    /**
     * String Y 是否已删除（1表示已删除，0表示未删除）
     */
    private String delFlag = Integer.toString(MSystemSetting.C_STATUS_RECORD_NORMAL);

    /**
     * Returns -1 until setRecordID has been called, because that is the field initializer.
     */
    public int getRecordID() {
        return recordID;
    }

    public void setRecordID(int recordID) {
        this.recordID = recordID;
    }

    /**
     * Returns -1 until setUserID4App has been called, the same starting value as recordID.
     */
    public int getUserID4App() {
        return userID4App;
    }

    public void setUserID4App(int userID4App) {
        this.userID4App = userID4App;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOutboundid() {
        return outboundid;
    }

    public void setOutboundid(String outboundid) {
        this.outboundid = outboundid;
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

    public String getFeedname() {
        return feedname;
    }

    public void setFeedname(String feedname) {
        this.feedname = feedname;
    }

    public String getFeedcode() {
        return feedcode;
    }

    public void setFeedcode(String feedcode) {
        this.feedcode = feedcode;
    }

    public String getMainunit() {
        return mainunit;
    }

    public void setMainunit(String mainunit) {
        this.mainunit = mainunit;
    }

    public String getConvertunit() {
        return convertunit;
    }

    public void setConvertunit(String convertunit) {
        this.convertunit = convertunit;
    }

    public String getSubunit() {
        return subunit;
    }

    public void setSubunit(String subunit) {
        this.subunit = subunit;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getFeedbatchcode() {
        return feedbatchcode;
    }

    public void setFeedbatchcode(String feedbatchcode) {
        this.feedbatchcode = feedbatchcode;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Stores the text as given; nothing parses it, so "12.5", "" or a non-numeric string are all
     * kept, and getPrice hands back the same reference.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * Like price, the quantity is kept as unparsed text, and a fresh object returns "" from
     * getAmount.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTotalcost() {
        return totalcost;
    }

    /**
     * totalcost is set on its own and is not derived from price and amount. For example, setting
     * price "2.5" and amount "4" leaves this field at whatever it held before, not "10".
     */
    public void setTotalcost(String totalcost) {
        this.totalcost = totalcost;
    }

    public String getDstatus() {
        return dstatus;
    }

    /**
     * The status is held as text although documented as an Integer. A fresh object holds "", so
     * Integer.parseInt on it without a check throws NumberFormatException.
     */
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

    public String getStockid() {
        return stockid;
    }

    public void setStockid(String stockid) {
        this.stockid = stockid;
    }

    public String getToid() {
        return toid;
    }

    public void setToid(String toid) {
        this.toid = toid;
    }

    public String getLeftamount() {
        return leftamount;
    }

    /**
     * Remaining quantity is also text with no link to amount; changing amount does not touch it.
     */
    public void setLeftamount(String leftamount) {
        this.leftamount = leftamount;
    }

    public String getApprovalstatus() {
        return approvalstatus;
    }

    public void setApprovalstatus(String approvalstatus) {
        this.approvalstatus = approvalstatus;
    }

    public String getNewRecord() {
        return newRecord;
    }

    /**
     * newRecord is a String flag starting as "true", not a boolean, so callers compare text, and
     * any value is accepted here.
     */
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

    /**
     * delFlag is "1" for deleted and "0" for not deleted. It defaults to "0"
     * (C_STATUS_RECORD_NORMAL).
     */
    public String getDelFlag() { return delFlag; }

    /**
     * Any string is accepted; nothing restricts it to the two values described on the getter.
     */
    public void setDelFlag(String delFlag) { this.delFlag = delFlag; }
}
