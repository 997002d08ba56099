/*
 * Holds one stock count line as a plain bean with paired getters and setters and no logic. Most
 * values are strings, including inamount, outamount, amount, totalcost and standardamount, so any
 * balance built from them needs parsing by the caller. Several look-alike fields are stored
 * separately: subunit and subUnits, convertunit and convertUnits, totalcost and costtotal. Each
 * accessor touches only its own field. Only delFlag has a non-empty default, and the class is not
 * Serializable.
 */
package com.valbelio.zhogmanager.entity;

import com.valbelio.zhogmanager.constant.MSystemSetting;

/**
 * 药物库存盘点Entity
 *
 */

public class StockRecord {
    /**
     * recordID and userID4App start at -1 and createdAt at 0, and nothing in the class assigns
     * them later.
     */
    private int recordID=-1;
    private int userID4App=-1;
    private long createdAt=0;
    private String id = "";
    /**
     * Starts as the decimal string of MSystemSetting.C_STATUS_RECORD_NORMAL, so comparing it with
     * the int constant needs a conversion.
     */
    private String delFlag = Integer.toString(MSystemSetting.C_STATUS_RECORD_NORMAL);
    //主要字段
    private String animal = "";
    private String contractid = "";
    private String batchcode = "";
    private String farmerid = "";
    private String farmername = "";
    private String materielid = "";
    private String materielname = "";
    private String feedtypeid = "";
    private String feedtypename = "";
    private String feedid = "";
    private String feedname = "";
    private String feedcode = "";
    private String mainunit = "";
    private String standard = "";
    private String price = "";
    private String feedbatchcode = "";
    /**
     * inamount, outamount and amount are independent. With inamount "10" and outamount "3", amount
     * stays whatever was last set, not "7", because the class computes nothing.
     */
    private String inamount = "";
    private String outamount = "";
    private String amount = "";
    private String totalcost = "";
    /**
     * standardamount is stored apart from amount and is never compared with it here.
     */
    private String standardamount = "";
    //额外
    private String costtotal = "";
    /**
     * subUnits and convertUnits are separate from subunit and convertunit below, and costtotal
     * above is separate from totalcost. Writing one never updates its look-alike, so a reader must
     * use the same accessor the writer used.
     */
    private String subUnits = "";
    private String convertUnits = "";
    /**
     * priceDate is free text, and no date format is enforced.
     */
    private String priceDate = "";
    private String producer = "";
    private String producerid = "";
    private String suplier = "";
    private String suplierid = "";
    /**
     * stockamount is another independent quantity string, not kept in step with amount, inamount
     * or outamount.
     */
    private String stockamount = "";
    private String convertunit = "";
    private String costprice = "";
    private String subunit = "";

    public String getSubunit() {
        return subunit;
    }

    public void setSubunit(String subunit) {
        this.subunit = subunit;
    }

    public String getCostprice() {
        return costprice;
    }

    public void setCostprice(String costprice) {
        this.costprice = costprice;
    }

    public String getConvertunit() {
        return convertunit;
    }

    public void setConvertunit(String convertunit) {
        this.convertunit = convertunit;
    }

    public String getStockamount() {
        return stockamount;
    }

    public void setStockamount(String stockamount) {
        this.stockamount = stockamount;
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

    public String getPriceDate() {
        return priceDate;
    }

    public void setPriceDate(String priceDate) {
        this.priceDate = priceDate;
    }

    /**
     * Returns costtotal, which is a different field from the one getTotalcost returns.
     */
    public String getCosttotal() {
        return costtotal;
    }

    public void setCosttotal(String costtotal) {
        this.costtotal = costtotal;
    }

    /**
     * Reads subUnits, not subunit; getSubunit reads the other field.
     */
    public String getSubUnits() {
        return subUnits;
    }

    public void setSubUnits(String subUnits) {
        this.subUnits = subUnits;
    }

    /**
     * Reads convertUnits, not convertunit; getConvertunit reads the other field.
     */
    public String getConvertUnits() {
        return convertUnits;
    }

    public void setConvertUnits(String convertUnits) {
        this.convertUnits = convertUnits;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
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

    public int getRecordID() {
        return recordID;
    }

    public void setRecordID(int recordID) {
        this.recordID = recordID;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBatchcode() {
        return batchcode;
    }

    public void setBatchcode(String batchcode) {
        this.batchcode = batchcode;
    }

    public String getContractid() {
        return contractid;
    }

    public void setContractid(String contractid) {
        this.contractid = contractid;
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

    public String getFeedbatchcode() {
        return feedbatchcode;
    }

    public void setFeedbatchcode(String feedbatchcode) {
        this.feedbatchcode = feedbatchcode;
    }

    public String getFeedcode() {
        return feedcode;
    }

    public void setFeedcode(String feedcode) {
        this.feedcode = feedcode;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInamount() {
        return inamount;
    }

    public void setInamount(String inamount) {
        this.inamount = inamount;
    }

    public String getMainunit() {
        return mainunit;
    }

    public void setMainunit(String mainunit) {
        this.mainunit = mainunit;
    }

    public String getMaterielname() {
        return materielname;
    }

    public void setMaterielname(String materielname) {
        this.materielname = materielname;
    }

    public String getMaterielid() {
        return materielid;
    }

    public void setMaterielid(String materielid) {
        this.materielid = materielid;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getStandardamount() {
        return standardamount;
    }

    public void setStandardamount(String standardamount) {
        this.standardamount = standardamount;
    }

    /**
     * Returns totalcost, which has no link to costtotal in this class.
     */
    public String getTotalcost() {
        return totalcost;
    }

    public void setTotalcost(String totalcost) {
        this.totalcost = totalcost;
    }

    public int getUserID4App() {
        return userID4App;
    }

    public void setUserID4App(int userID4App) {
        this.userID4App = userID4App;
    }

    /**
     * outamount is returned as stored and is never subtracted from amount here.
     */
    public String getOutamount() {
        return outamount;
    }

    public void setOutamount(String outamount) {
        this.outamount = outamount;
    }

}
