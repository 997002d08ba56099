/*
 * Holds one deal record as a flat, mutable bean. Every field gets a default at declaration and is
 * read and written only through its own getter and setter, with no checks, parsing or links
 * between fields. Identifiers, names, quantities, prices and units are all strings, while the
 * price, pick and audit times are longs, so any arithmetic or date handling belongs to callers. A
 * fresh object starts marked as new and with its deletion flag at the normal value. Setters store
 * exactly what they are given, so anyone holding the reference sees every change.
 */
package com.valbelio.zhogmanager.entity;

import com.valbelio.zhogmanager.constant.MSystemSetting;

public class DrugDealRecord {

    /**
     * Defaults to -1 rather than 0, so an object that never had a record ID assigned can be told
     * apart from one given ID 0. A test for the unset case must compare against -1.
     */
    private int recordID=-1;
    /**
     * Uses the same -1 default as recordID. The two int IDs are the only numeric identifiers in
     * the class; every other ID field is a string.
     */
    private int userID4App = -1;
    /**
     * String fields start as empty strings instead of null, so getters return "" until set and
     * callers can call String methods on them without a null check. A setter can still store null,
     * because none of them checks its argument.
     */
    private String id ="";
    private String animal ="";
    private String opertype ="";
    private String checknum ="";
    private String officeid ="";
    private String officename ="";
    private String farmerid ="";
    private String farmername ="";
    private String userid ="";
    private String username ="";
    private String contractid ="";
    private String batchcode ="";
    private String materiel ="";
    private String feedtypeid ="";
    private String feedtypename ="";
    private String feedid ="";
    private String feedname ="";
    private String feedcode ="";
    /**
     * Quantities and money values are strings, not numbers. Parsing one with Double.parseDouble
     * throws NumberFormatException on the default empty string, so check that the field is
     * non-empty before parsing.
     */
    private String amount ="";
    private String samount ="";
    /**
     * The conversion value is text like the amounts, so using it in arithmetic needs the same
     * parse-after-check step.
     */
    private String convertunit="";
    private String price ="";
    private String totalcost="";
    private String storeid ="";
    private String storageid ="";
    private String producer ="";
    private String producerid ="";
    private String suplier ="";
    private String suplierid ="";
    /**
     * Times are longs with 0 as the unset value. This class applies no unit or time zone, so
     * whatever a caller stores comes back unchanged.
     */
    private long pricedate = 0;
    private long pickdate = 0;
    private String freightid ="";
    private String freightname ="";
    private String freightamount ="";
    private String tolls ="";
    private String subunit ="";
    private String mainunit ="";
    /**
     * The from and to IDs are independent strings. Nothing here checks that they differ or that
     * both are set.
     */
    private String requfromid ="";
    private String requtoid ="";
    private String preoper ="";
    /**
     * A single string holds the photo value. Separate photo objects travel in DrugDealTotal, not
     * in this record.
     */
    private String photo = "";
    /**
     * Kept as the text "true" rather than a boolean, so callers must compare strings, for example
     * "true".equals(getNewRecord()). A fresh object reads as new until setNewRecord stores
     * something else.
     */
    private String newRecord="true";
    private String remark ="";

    /**
     * The audit fields come in pairs of a long time and a string author, for create, update and
     * delete. All start at 0 and "", and nothing in this class fills them in, so the code that
     * saves or changes a record has to set them.
     */
    private long createdAt = 0;
    private String createdBy ="";
    private long updateAt = 0;
    private String updateBy ="";
    private long deleteAt = 0;
    private String deleteBy ="";
    /**
     * The deletion flag starts as the decimal text of MSystemSetting.C_STATUS_RECORD_NORMAL. To
     * compare against that constant, convert it with Integer.toString, or parse the flag with
     * Integer.parseInt, so both sides have the same form.
     */
    private String delFlag = Integer.toString(MSystemSetting.C_STATUS_RECORD_NORMAL);
    /**
     * The status code is text with a fixed starting value. The setter accepts any string,
     * including null, so no set of allowed codes is enforced in this class.
     */
    private String dstatus ="C10";
    public void setDstatus(String dstatus ){this.dstatus = dstatus;}
    public String getDstatus(){return dstatus;}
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

    public int getUserID4App() {
        return userID4App;
    }

    public void setUserID4App(int userID4App) {
        this.userID4App = userID4App;
    }

    /**
     * The string id is separate from the int recordID. No code links the two, so each must be set
     * on its own.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAnimal() {
        return animal;
    }

    public void setAnimal(String animal) {
        this.animal = animal;
    }

    public String getOpertype() {
        return opertype;
    }

    public void setOpertype(String opertype) {
        this.opertype = opertype;
    }

    public String getChecknum() {
        return checknum;
    }

    public void setChecknum(String checknum) {
        this.checknum = checknum;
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

    public String getFeedcode() {
        return feedcode;
    }

    public void setFeedcode(String feedcode) {
        this.feedcode = feedcode;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getSamount() {
        return samount;
    }

    public void setSamount(String samount) {
        this.samount = samount;
    }

    public String getConvertunit() {
        return convertunit;
    }

    public void setConvertunit(String convertunit) {
        this.convertunit = convertunit;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTotalcost() {
        return totalcost;
    }

    public void setTotalcost(String totalcost) {
        this.totalcost = totalcost;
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

    public String getProducer() {
        return producer;
    }

    public void setProducer(String producer) {
        this.producer = producer;
    }

    public String getProducerid() {
        return producerid;
    }

    public void setProducerid(String producerid) {
        this.producerid = producerid;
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

    public long getPricedate() {
        return pricedate;
    }

    public void setPricedate(long pricedate) {
        this.pricedate = pricedate;
    }

    public long getPickdate() {
        return pickdate;
    }

    public void setPickdate(long pickdate) {
        this.pickdate = pickdate;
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

    public String getFreightamount() {
        return freightamount;
    }

    public void setFreightamount(String freightamount) {
        this.freightamount = freightamount;
    }

    public String getTolls() {
        return tolls;
    }

    public void setTolls(String tolls) {
        this.tolls = tolls;
    }

    public String getSubunit() {
        return subunit;
    }

    public void setSubunit(String subunit) {
        this.subunit = subunit;
    }

    public String getMainunit() {
        return mainunit;
    }

    public void setMainunit(String mainunit) {
        this.mainunit = mainunit;
    }

    public String getRequfromid() {
        return requfromid;
    }

    public void setRequfromid(String requfromid) {
        this.requfromid = requfromid;
    }

    public String getRequtoid() {
        return requtoid;
    }

    public void setRequtoid(String requtoid) {
        this.requtoid = requtoid;
    }

    public String getPreoper() {
        return preoper;
    }

    public void setPreoper(String preoper) {
        this.preoper = preoper;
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
     * Replaces the flag with any string. Nothing ties it to deleteAt or deleteBy, so setting the
     * flag leaves both of them unchanged.
     */
    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }
}
