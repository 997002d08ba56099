/*
 * Carries stock details for one drug item as a plain bean with no logic. Identifiers and names are
 * strings, the amount is an int, and price and money are doubles, unlike the text-based entities
 * beside it. The class is not Serializable.
 */
package com.valbelio.zhogmanager.entity;

/**
 * 保存药品部分信息
 *
 */

public class StockDrug {
    private String  materielid="";
    private String  producerid="";
    private String  suplierid="";
    private String  suplier="";
    private String  producer="";
    private String  feedid="";
    private String  feedname="";
    private String  mainunit="";
    private String  subunit="";
    private String  convertunit="";
    /**
     * amount is an int, so a fractional quantity such as 2.5 must be rounded by the caller before
     * setAmount, and the fraction is lost.
     */
    private int  amount=0;
    /**
     * Doubles carry binary rounding, for example 0.1 + 0.2 yields 0.30000000000000004, so prices
     * and money summed from them may need rounding for display.
     */
    private double price=0.0;
    /**
     * money is never derived from price and amount here, because each setter changes only its own
     * field. With price 3.5 and amount 4, money stays 0.0 until setMoney is called.
     */
    private double money=0.0;

    public double getPrice() {
        return price;
    }
    public void setPrice(double price) {
        this.price = price;
    }
    public double getMoney() {
        return money;
    }
    public void setMoney(double money) {
        this.money = money;
    }
    public String getMaterielid() {
        return materielid;
    }
    public void setMaterielid(String materielid) {
        this.materielid = materielid;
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

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

}
