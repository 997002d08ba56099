/*
 * Holds one food line as a flat JavaBean with a private field, a getter and a setter per value,
 * and no calculation or validation. Prices, quantities and costs are all text, so callers parse
 * them before doing any arithmetic and decide for themselves how to treat null or malformed
 * values. Setters keep whatever they are given and getters return it, so the object only reflects
 * the last value set into each field. It is Serializable without a declared serialVersionUID, so
 * any change to its fields changes the computed serialization identity.
 */
package com.valbelio.zhogmanager.model.pickingFood;

import java.io.Serializable;

public class FoodInfo implements Serializable {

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
     * costprice :
     * amount :
     * totalcost :
     * producerid :
     * producer :
     * suplierid :
     * suplier :
     * costamount :
     * fromCheckId :
     * sendamount :
     */

    private String id;
    private String createdBy;
    /**
     * Boxed Long, so createdAt is null until it is set, and unboxing it to a long before a null
     * check throws NullPointerException.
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
     * price and costprice are stored side by side, and neither is derived from the other, so
     * setting one leaves the other unchanged.
     */
    private String price;
    private String costprice;
    /**
     * amount and totalcost are independent strings. With price "3" and amount "2", totalcost still
     * holds whatever was last set, not "6", unless a caller computes and sets it.
     */
    private String amount;
    private String totalcost;
    private String producerid;
    private String producer;
    private String suplierid;
    private String suplier;
    private String costamount;
    /**
     * fromCheckId is an opaque string reference, and no method here looks it up or checks its
     * format.
     */
    private String fromCheckId;
    /**
     * sendamount is kept apart from amount, and nothing here compares the two or limits one by the
     * other.
     */
    private String sendamount;

    /**
     * Accessors follow the JavaBean pattern, so property names come from the method names, such as
     * getFromCheckId giving fromCheckId; renaming one changes the property name that bean-based
     * tools use.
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
     * May return null, so a caller that needs a primitive must check for null first.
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

    public String getFromCheckId() {
        return fromCheckId;
    }

    public void setFromCheckId(String fromCheckId) {
        this.fromCheckId = fromCheckId;
    }

    public String getSendamount() {
        return sendamount;
    }

    public void setSendamount(String sendamount) {
        this.sendamount = sendamount;
    }
}
