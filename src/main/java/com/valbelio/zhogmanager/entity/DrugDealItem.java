/*
 * Plain mutable holder for one line of a disposal record. It carries item, feed, stock,
 * storehouse, supplier, producer, unit and audit details, with getters and setters and no
 * behaviour. Unlike the parcelable beans, every String starts as "" rather than null, so getters
 * return null only if a setter was given null. Numeric values such as price and amount are stored
 * as text, and newRecord and delFlag are flags held as Strings.
 */
package com.valbelio.zhogmanager.entity;

import com.valbelio.zhogmanager.constant.MSystemSetting;

/**
 * Not Parcelable and shares no code with DrugDealInfoBean.ItemsListBean, although many field names
 * match; it adds fields such as stockid, feedbatchcode, storehouse, tocomid and the delete audit
 * pair.
 */
public class DrugDealItem {
    /**
     * Starts at -1, not 0, until setRecordID supplies a value; code checking for an unset id must
     * compare against -1.
     */
    private int recordID = -1;// 主键id
    /**
     * Also starts at -1 until setUserID4App is called.
     */
    private int userID4App = -1;// Android端当前用户id

    private String stockid = "";//库存表数据id

    private String id = "";// 处置从表id
    private String reqfeedid = "";//              对接处置申请表
    private String materielid = "";//	    物品ID
    private String materielname = "";
    private String feedtypeid = "";
    private String feedtypename = "";
    private String feedid = "";
    private String feedname = "";
    private String feedcode = "";
    private String standard = "";//	    规格型号

    private String feedbatchcode = "";
    /**
     * Kept as a String and never parsed here; an empty string means no value was set.
     */
    private String price = "";
    private String costprice = "";
    private String amount = "";
    private String totalcost = "";
    private String costmoney = "";
    private String storehouseid = "";
    private String storehouse = "";
    private String suplier = "";
    private String suplierid = "";
    private String producerid = "";
    private String producer = "";


    private String mainunit = "";
    private String convertunit = "";
    private String subunit = "";
    private String fromreqid = "";
    private String tocomid = "";

    /**
     * A String flag, not a boolean. It starts as "true", so tests against it must be string
     * comparisons such as "true".equals(getNewRecord()), and any other text is stored without
     * checks.
     */
    private String newRecord = "true";
    private String remark = "";//	    备注
    // 通用字段
    private long createdAt = 0L;// 创建时间
    private String createdBy = "";// 创建者
    /**
     * Like createdAt and deleteAt, defaults to 0 until set, so 0 is the unset value.
     */
    private long updateAt = 0L;// 更新时间
    private String updateBy = "";// 更新者
    private long deleteAt = 0L;// 删除时间
    private String deleteBy = "";// 删除者
    /**
     * Built by converting the int constant to its decimal String at construction, so comparisons
     * against this field must use the same String form, not the int.
     */
    private String delFlag = Integer.toString(MSystemSetting.C_STATUS_RECORD_NORMAL);// 删除标志(0：正常；1：删除)

    public String getStockid() {
        return stockid;
    }

    /**
     * Setters store whatever they receive without validation; passing null replaces the
     * empty-string default and makes the getter return null.
     */
    public void setStockid(String stockid) {
        this.stockid = stockid;
    }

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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCostprice() {
        return costprice;
    }

    public void setCostprice(String costprice) {
        this.costprice = costprice;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTotalcost() {
        return totalcost;
    }

    public void setTotalcost(String totalcost) {
        this.totalcost = totalcost;
    }

    public String getCostmoney() {
        return costmoney;
    }

    public void setCostmoney(String costmoney) {
        this.costmoney = costmoney;
    }

    public String getStorehouseid() {
        return storehouseid;
    }

    public void setStorehouseid(String storehouseid) {
        this.storehouseid = storehouseid;
    }

    public String getStorehouse() {
        return storehouse;
    }

    public void setStorehouse(String storehouse) {
        this.storehouse = storehouse;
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

    public String getFromreqid() {
        return fromreqid;
    }

    public void setFromreqid(String fromreqid) {
        this.fromreqid = fromreqid;
    }

    public String getTocomid() {
        return tocomid;
    }

    public void setTocomid(String tocomid) {
        this.tocomid = tocomid;
    }

    public String getNewRecord() {
        return newRecord;
    }

    /**
     * Accepts any String; only the exact text "true" matches the initial value.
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

    public String getDelFlag() {
        return delFlag;
    }

    /**
     * Stores the flag as given; no check ties it back to the MSystemSetting constant used for the
     * default.
     */
    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }
}
