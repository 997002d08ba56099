/*
 * Holds one drug line of a prescription as a flat JavaBean with no logic, so every setter stores
 * its argument unchanged and every getter returns it. Money, quantity and stock values are
 * strings, which callers must parse before doing arithmetic, and none of them is derived from
 * another. Unlike the picking classes, createdAt here is a primitive long and the unit fields use
 * camel case, so values copied between these classes by property name will not line up on those
 * fields. The class is Serializable with no declared serialVersionUID, so field changes alter its
 * computed identity.
 */
package com.valbelio.zhogmanager.model.prescription;

import java.io.Serializable;

public class PrescriptionDrug implements Serializable {

    /**
     * id :
     * createdBy :
     * createdAt :
     * updateAt :
     * delFlag :
     * prescriptionid :
     * categoryid :
     * subCategoryid :
     * feedname :
     * feedcode :
     * mainUnits :
     * subUnits :
     * convertUnits :
     * standard :
     * costprice :
     * costmoney :
     * amount :
     * producerid :
     * producer :
     * suplierid :
     * suplier :
     * stopdrug :
     * feedid :
     * money :
     * useamount :
     * feedstock :
     * materielname :
     * price :
     * totalcost :
     */

    private String id;
    private String createdBy;
    /**
     * A primitive long, so createdAt reads as 0 when it is never set and can never be null, unlike
     * the boxed Long used in DrugInfo and FoodInfo.
     */
    private long createdAt;
    /**
     * updateAt is text while createdAt is numeric, so the two timestamps cannot be compared
     * directly without parsing.
     */
    private String updateAt;
    private String delFlag;
    private String prescriptionid;
    private String categoryid;
    private String subCategoryid;
    private String feedname;
    private String feedcode;

    /**
     * The bean properties are mainUnits, subUnits and convertUnits, which differ from mainunit,
     * subunit and convertunit in the picking classes, so any name-based copy between those classes
     * skips these three values.
     */
    private String mainUnits;
    private String subUnits;
    private String convertUnits;
    private String standard;
    /**
     * costprice, costmoney and amount are stored separately. With costprice "2" and amount "5",
     * costmoney stays at whatever was last set, not "10", unless a caller computes and sets it.
     */
    private String costprice;
    private String costmoney;
    private String amount;
    private String producerid;
    private String producer;
    private String suplierid;
    private String suplier;
    private String stopdrug;
    private String feedid;
    /**
     * money and useamount form another value pair that is independent of costmoney and amount, and
     * no method here relates them.
     */
    private String money;
    private String useamount;
    /**
     * feedstock is a plain string, and nothing here checks an amount against it, so any limit on
     * quantity must be enforced by the caller.
     */
    private String feedstock;
    private String materielname;
    /**
     * price and totalcost repeat the price and total pattern of the other classes, and they too
     * are stored without any relation to amount or costprice.
     */
    private String price;
    private String totalcost;
    /**
     * feedtypename has its accessors near the end of the class, and they are placed among the
     * other accessors out of field order.
     */
    private String feedtypename;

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
     * Returns the primitive value, which is 0 when it has never been set, so callers treating 0 as
     * missing need that as an explicit rule.
     */
    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(String updateAt) {
        this.updateAt = updateAt;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getPrescriptionid() {
        return prescriptionid;
    }

    public void setPrescriptionid(String prescriptionid) {
        this.prescriptionid = prescriptionid;
    }

    public String getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    public String getSubCategoryid() {
        return subCategoryid;
    }

    public void setSubCategoryid(String subCategoryid) {
        this.subCategoryid = subCategoryid;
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

    public String getMainUnits() {
        return mainUnits;
    }

    public void setMainUnits(String mainUnits) {
        this.mainUnits = mainUnits;
    }

    public String getSubUnits() {
        return subUnits;
    }

    public void setSubUnits(String subUnits) {
        this.subUnits = subUnits;
    }

    public String getConvertUnits() {
        return convertUnits;
    }

    public void setConvertUnits(String convertUnits) {
        this.convertUnits = convertUnits;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getCostprice() {
        return costprice;
    }

    public void setCostprice(String costprice) {
        this.costprice = costprice;
    }

    public String getCostmoney() {
        return costmoney;
    }

    public void setCostmoney(String costmoney) {
        this.costmoney = costmoney;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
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

    public String getStopdrug() {
        return stopdrug;
    }

    public void setStopdrug(String stopdrug) {
        this.stopdrug = stopdrug;
    }

    public String getFeedid() {
        return feedid;
    }

    public void setFeedid(String feedid) {
        this.feedid = feedid;
    }

    public String getFeedstock() {
        return feedstock;
    }

    public void setFeedstock(String feedstock) {
        this.feedstock = feedstock;
    }

    public String getMaterielname() {
        return materielname;
    }

    public void setMaterielname(String materielname) {
        this.materielname = materielname;
    }

    public String getFeedtypename() {
        return feedtypename;
    }

    public void setFeedtypename(String feedtypename) {
        this.feedtypename = feedtypename;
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

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getUseamount() {
        return useamount;
    }

    public void setUseamount(String useamount) {
        this.useamount = useamount;
    }
}
