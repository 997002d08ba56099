/*
 * Holds one feed transaction record as a flat set of mutable fields, with getters and setters that
 * only store and return values. Quantities, prices, costs, codes and flags are all kept as
 * Strings, while the app-side ids, sync status, dates and audit times are ints and longs. Every
 * field starts from a fixed default: -1 for the ids, an empty string for most text, and "0" for
 * freight, tolls and totalcost. A fresh instance therefore returns no nulls until a setter stores
 * one. FeedDealTotal pairs one of these records with a list of photos.
 */
package com.valbelio.zhogmanager.entity;

import com.valbelio.zhogmanager.constant.MSystemSetting;

/**
 * There is no declared constructor, so the implicit no-arg one leaves every field at its
 * initializer below. Nothing is synchronized, so concurrent setters and getters on one instance
 * get no ordering guarantees.
 */
public class FeedDealRecord {

    //声明 标记状态
    public static final int C_DEFINE_ENABLE = 200;

    /**
     * The three app-side int ids start at -1 and keep it until a setter runs, so -1 marks an id
     * never assigned on this instance.
     */
    private int recordID = -1;
    private int userID4App = -1;
    private int dealID4App = -1;
    /**
     * Sync status starts at 1 on every new instance, and the setter accepts any int.
     */
    private int syncStatus = 1;

    /**
     * The three date fields, and the audit times further down, are longs starting at 0, so 0 means
     * not yet set. Their units are whatever the caller stores.
     */
    private long startDate = 0;
    private long endDate = 0;
    private long priceDate = 0;

    /**
     * String fields default to the empty string rather than null, so getters return non-null text
     * until a setter is given null.
     */
    private String id = "";                //记录ID
    private String newRecord = "true";     //true 和 false 是否需要生成新的id
    private String officeid = "";          //养殖公司id
    private String officename = "";
    private String farmerid = "";          //农户id
    private String farmername = "";
    private String userid = "";            //饲养员id
    private String username = "";
    private String contractid = "";        //合同ID 编码 名称
    private String batchcode = "";         //批次ID 编码 名称
    private String materiel = "";

    private String feedtypeid = "";        //饲料类型id编码名称
    private String feedtypename = "";
    private String feedid = "";            //饲料编码
    private String feedname = "";

    /**
     * Freight fields default to the text "0" instead of "", so parsing them as numbers works on a
     * fresh record. Double.parseDouble("0") gives 0.0, whereas Double.parseDouble("") throws
     * NumberFormatException.
     */
    private String freightid = "0";         //运费方编码
    private String freightname = "0";       //运费方
    private String freightamount = "0";     //运费

    /**
     * Quantities are kept as text with no parsing or format check. amount starts empty, so code
     * that sums amounts must handle "" itself.
     */
    private String amount = "";
    private String mainunit = "";
    private String feedcode = "";           //饲料代码编号
    private String samount = "";            //发料量
    private String subunit = "";            //次单位

    /**
     * tolls follows the freight fields and also starts at "0", so it parses to zero on a new
     * record.
     */
    private String tolls = "0";            //其他费用

    private String animal = "";
    private String producer = "";           //生产商
    private String producerid = "";
    private String suplier = "";            //供应商
    private String suplierid = "";

    private String convertunit = "";

    private String requfromid = "";         //需求方编号
    private String requtoid = "";
    /**
     * totalcost starts at "0", while dtotalcost, dprice, costprice and price start empty. The cost
     * fields therefore behave differently when parsed on a fresh record.
     */
    private String totalcost = "0";
    private String dtotalcost = "";             //总成本
    private String dprice = "";             //单价
    private String costprice = "";

    private String price = "";
    private String opertype = "";
    /**
     * The d-prefixed office, farmer, user, contract and batch fields mirror the plain ones one for
     * one but are stored separately. Setting one never changes its counterpart.
     */
    private String dofficeid = "";
    private String dofficename = "";
    private String dfarmerid = "";
    private String dfarmername = "";
    private String duserid = "";
    private String dusername = "";
    private String dcontractid = "";
    private String dbatchcode = "";
    private String storeid = "";
    private String storageid = "";
    private String photo = "";
    /**
     * dstatus starts as the code "C10" on every new record, and the setter takes any string.
     */
    private String dstatus = "C10";
    private String remark = "";
    /**
     * The created, update and delete pairs each store an id string and a long time. Nothing here
     * fills them automatically, so they stay "" and 0 until set.
     */
    private String createdBy = "";          //创建人id
    private long createdAt = 0;
    private String updateBy = "";           //更新人id
    private long updateAt = 0;
    private String deleteBy = "";           //删除人id
    private long deleteAt = 0;
    /**
     * delFlag holds the decimal text of MSystemSetting.C_STATUS_RECORD_NORMAL, computed once per
     * instance by Integer.toString. It must be compared as a string against Integer.toString of a
     * status constant, not against the int itself.
     */
    private String delFlag = Integer.toString(MSystemSetting.C_STATUS_RECORD_NORMAL);


    /**
     * Cost and price accessors return the stored text unchanged; no rounding or number parsing
     * happens here.
     */
    public String getCostprice() {
        return costprice;
    }

    public void setCostprice(String costprice) {
        this.costprice = costprice;
    }

    public String getDtotalcost() {
        return dtotalcost;
    }

    public void setDtotalcost(String dtotalcost) {
        this.dtotalcost = dtotalcost;
    }

    public String getDprice() {
        return dprice;
    }

    public void setDprice(String dprice) {
        this.dprice = dprice;
    }

    /**
     * priceDate is a separate long from startDate and endDate, and setting any one leaves the
     * others as they were.
     */
    public long getPriceDate() {
        return priceDate;
    }

    public void setPriceDate(long priceDate) {
        this.priceDate = priceDate;
    }

    /**
     * The freight setters accept null or empty text, which replaces the "0" default, so a value
     * read back may no longer parse as a number.
     */
    public void setFreightid(String freightid) {
        this.freightid = freightid;
    }

    public void setFreightname(String freightname) {
        this.freightname = freightname;
    }

    public void setFreightamount(String freightamount) {
        this.freightamount = freightamount;
    }

    public void setMainunit(String mainunit) { this.mainunit = mainunit; }

    public void setSubunit(String subunit) { this.subunit = subunit; }


    public void setTolls(String tolls) {
        this.tolls = tolls;
    }

    public String getTolls() {
        return tolls;
    }

    public String getSubunit() { return subunit; }

    public String getMainunit() { return mainunit;}

    public String getFreightamount() { return freightamount; }

    public String getFreightname() { return freightname;}

    public String getFreightid() { return freightid; }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * dealID4App and recordID are independent ints; setting one never updates the other.
     */
    public int getDealID4App() {
        return dealID4App;
    }

    public void setDealID4App(int dealID4App) {
        this.dealID4App = dealID4App;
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

    public int getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * newRecord is text, not a boolean, so checking it needs a string comparison.
     * "true".equals(getNewRecord()) works and also tolerates null.
     */
    public String getNewRecord() {
        return newRecord;
    }

    public void setNewRecord(String newRecord) {
        this.newRecord = newRecord;
    }

    public String getOfficeid() {
        return officeid;
    }

    public void setOfficeid(String officeid) {
        this.officeid = officeid;
    }

    public String getOfficename() {
        return officename;
    }

    public void setOfficename(String officename) {
        this.officename = officename;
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

    public String getMateriel() {
        return materiel;
    }

    public void setMateriel(String materiel) {
        this.materiel = materiel;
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

    /**
     * amount and samount are stored independently. Nothing converts between them or between
     * mainunit and subunit.
     */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getFeedcode() {
        return feedcode;
    }

    public void setFeedcode(String feedcode) {
        this.feedcode = feedcode;
    }

    public String getSamount() {
        return samount;
    }

    public void setSamount(String samount) {
        this.samount = samount;
    }

    public String getOpertype() {
        return opertype;
    }

    public void setOpertype(String opertype) {
        this.opertype = opertype;
    }

    public String getDofficeid() {
        return dofficeid;
    }

    public void setDofficeid(String dofficeid) {
        this.dofficeid = dofficeid;
    }

    public String getDofficename() {
        return dofficename;
    }

    public void setDofficename(String dofficename) {
        this.dofficename = dofficename;
    }

    public String getDfarmerid() {
        return dfarmerid;
    }

    public void setDfarmerid(String dfarmerid) {
        this.dfarmerid = dfarmerid;
    }

    public String getDfarmername() {
        return dfarmername;
    }

    public void setDfarmername(String dfarmername) {
        this.dfarmername = dfarmername;
    }

    public String getDuserid() {
        return duserid;
    }

    public void setDuserid(String duserid) {
        this.duserid = duserid;
    }

    public String getDusername() {
        return dusername;
    }

    public void setDusername(String dusername) {
        this.dusername = dusername;
    }

    public String getDcontractid() {
        return dcontractid;
    }

    public void setDcontractid(String dcontractid) {
        this.dcontractid = dcontractid;
    }

    public String getDbatchcode() {
        return dbatchcode;
    }

    public void setDbatchcode(String dbatchcode) {
        this.dbatchcode = dbatchcode;
    }

    /**
     * totalcost and price are set independently; nothing here multiplies price by amount to keep
     * totalcost consistent.
     */
    public String getTotalcost() {
        return totalcost;
    }

    public void setTotalcost(String totalcost) {
        this.totalcost = totalcost;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStoreid() {
        return storeid;
    }

    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    public String getStorageid() {
        return storageid;
    }

    public void setStorageid(String storageid) {
        this.storageid = storageid;
    }

    /**
     * getDstatus returns "C10" until setDstatus is called.
     */
    public String getDstatus() {
        return dstatus;
    }

    public void setDstatus(String dstatus) {
        this.dstatus = dstatus;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public long getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }

    public String getDeleteBy() {
        return deleteBy;
    }

    public void setDeleteBy(String deleteBy) {
        this.deleteBy = deleteBy;
    }

    public long getDeleteAt() {
        return deleteAt;
    }

    public void setDeleteAt(long deleteAt) {
        this.deleteAt = deleteAt;
    }

    /**
     * setDelFlag replaces the text default, so an int status must go through Integer.toString to
     * keep the same form as the initial value.
     */
    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getAnimal() { return animal; }

    public void setAnimal(String animal) { this.animal = animal; }

    public String getProducer() { return producer; }

    public void setProducer(String producer) { this.producer = producer; }

    public String getProducerid() { return producerid; }

    public void setProducerid(String producerid) { this.producerid = producerid; }

    public String getSuplier() { return suplier; }

    public void setSuplier(String suplier) { this.suplier = suplier; }

    public String getSuplierid() { return suplierid; }

    public void setSuplierid(String suplierid) { this.suplierid = suplierid; }

    public String getConvertunit() { return convertunit; }

    public void setConvertunit(String convertunit) { this.convertunit = convertunit; }

    /**
     * requfromid and requtoid are stored independently like the other id pairs, with no check that
     * they differ.
     */
    public String getRequfromid() { return requfromid; }

    public void setRequfromid(String requfromid) { this.requfromid = requfromid; }

    public String getRequtoid() { return requtoid; }

    public void setRequtoid(String requtoid) { this.requtoid = requtoid; }

}
