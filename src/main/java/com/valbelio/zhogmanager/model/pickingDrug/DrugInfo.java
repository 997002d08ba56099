/*
 * Holds one drug line as a flat JavaBean made of private fields, each with one getter and one
 * setter, and no logic, validation or derived values. Each setter stores its argument as given,
 * null included, and each getter hands back the stored reference. Prices, amounts and costs are
 * all kept as text, so any arithmetic on them has to parse the strings first and deal with null or
 * non-numeric values itself. The class is Serializable but declares no serialVersionUID, so Java
 * computes one from the class shape, and adding, removing or retyping a field changes it.
 */
package com.valbelio.zhogmanager.model.pickingDrug;

import java.io.Serializable;

public class DrugInfo implements Serializable {

    /**
     * id :
     * createdBy :
     * createdAt :
     * delFlag :
     * reqfeedid :
     * materielid :
     * materielname :
     * feedtypeid :
     * feedtypename :
     * feedid :
     * feedcode :
     * feedname :
     * mainunit :
     * subunit :
     * convertunit :
     * standard :
     * price :
     * amount :
     * totalcost :
     * producerid :
     * producer :
     * suplierid :
     * suplier :
     * costamount :
     * remark :
     * chufangamount :
     * updateAt :
     * dstatus :
     * stokid :
     * usermoney :
     * userprice :
     * stopdrug :
     */

    private String id;
    /**
     * The person fields and the id fields below are plain strings that are never checked, so an
     * empty or null value is stored as readily as a real one.
     */
    private String createdBy;
    /**
     * createdAt is a boxed Long, so it reads as null until it is set, and unboxing that null into
     * a long throws NullPointerException; updateAt further down is a String, so the two timestamps
     * need different handling.
     */
    private Long createdAt;
    private String delFlag;
    private String reqfeedid;
    private String materielid;
    private String materielname;
    private String feedtypeid;
    private String feedtypename;
    private String feedid;
    private String feedcode;
    private String feedname;
    private String mainunit;
    private String subunit;
    private String convertunit;
    private String standard;
    /**
     * price, amount and totalcost are independent strings, and nothing here keeps totalcost in
     * step with the other two. For example, with price "2.5" and amount "4", calling
     * setAmount("3") leaves totalcost at whatever it held before, so any caller that changes one
     * of them must recompute and set the others.
     */
    private String price;
    private String amount;
    private String totalcost;
    private String producerid;
    private String producer;
    private String suplierid;
    private String suplier;
    /**
     * costamount and chufangamount are separate from amount and are never derived from it, so each
     * one holds only what was last set into it.
     */
    private String costamount;
    private String remark;
    private String chufangamount;
    /**
     * updateAt is text rather than a number, so comparing or sorting by it works on string order,
     * not on time order, unless the caller parses it.
     */
    private String updateAt;
    private String dstatus;
    private String stokid;
    /**
     * usermoney and userprice form a second money and price pair that is stored apart from price
     * and totalcost, and no code here relates the two pairs.
     */
    private String usermoney;
    private String userprice;
    /**
     * stopdrug is free text, so any flag meaning it carries depends on the values that callers
     * agree to put in it.
     */
    private String stopdrug;

    /**
     * Accessor names follow the JavaBean pattern, so each property name comes from the method
     * name, as getReqfeedid gives the property reqfeedid. Renaming an accessor therefore renames
     * the property that any bean-based tool sees.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    /**
     * Returns the boxed value, which may be null, so assigning it to a long needs a null check
     * first.
     */
    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getChufangamount() {
        return chufangamount;
    }

    public void setChufangamount(String chufangamount) {
        this.chufangamount = chufangamount;
    }

    public String getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(String updateAt) {
        this.updateAt = updateAt;
    }

    public String getDstatus() {
        return dstatus;
    }

    public void setDstatus(String dstatus) {
        this.dstatus = dstatus;
    }

    public String getStokid() {
        return stokid;
    }

    public void setStokid(String stokid) {
        this.stokid = stokid;
    }

    public String getUsermoney() {
        return usermoney;
    }

    public void setUsermoney(String usermoney) {
        this.usermoney = usermoney;
    }

    public String getUserprice() {
        return userprice;
    }

    public void setUserprice(String userprice) {
        this.userprice = userprice;
    }

    public String getStopdrug() {
        return stopdrug;
    }

    public void setStopdrug(String stopdrug) {
        this.stopdrug = stopdrug;
    }
}
