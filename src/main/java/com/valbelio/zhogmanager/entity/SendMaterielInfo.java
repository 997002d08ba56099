/*
 * A plain holder for one material pickup line: batch, feed name, amounts in main and sub units,
 * price, total cost, pick time, pick type and farmer name. Every field is a String that starts as
 * "", and the accessors only read or replace it with no parsing, so a caller that needs numbers or
 * dates must convert them itself.
 */
package com.valbelio.zhogmanager.entity;

/**
 * Nothing links amount, price and totalcost. Setting a price does not update the total, so callers
 * must keep the three consistent.
 */
public class SendMaterielInfo {
    private String batchcode = "";
    private String foodname = "";//饲料名称
    private String amount = "";//总量
    private String subamount = "";//子单位数量
    private String mainunit = "";//主单位
    private String subunit = "";// 子单位
    private String price = "";//单价
    private String totalcost = "";//总金额:
    /**
     * picktime is text, not the long dates used by the other entities here, so its format is
     * whatever the setter received.
     */
    private String picktime = "";//领料时间:
    private String picktype = "";// 领料类型:
    private String farmername = "";//养殖户名称

    public String getBatchcode() {
        return batchcode;
    }

    public void setBatchcode(String batchcode) {
        this.batchcode = batchcode;
    }

    public String getFoodname() {
        return foodname;
    }

    public void setFoodname(String foodname) {
        this.foodname = foodname;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getSubamount() {
        return subamount;
    }

    public void setSubamount(String subamount) {
        this.subamount = subamount;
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

    public String getPicktime() {
        return picktime;
    }

    public void setPicktime(String picktime) {
        this.picktime = picktime;
    }

    public String getPicktype() {
        return picktype;
    }

    public void setPicktype(String picktype) {
        this.picktype = picktype;
    }

    public String getFarmername() {
        return farmername;
    }

    public void setFarmername(String farmername) {
        this.farmername = farmername;
    }
}
