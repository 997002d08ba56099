package com.valbelio.zhogmanager.entity;

/**
 * 仓库药品库存
 */
public class DrugByWarehouseInfo {

    private String feedname;
    private String amount;
    private String mainUnits;
    private String pickprice;
    private String pickmoney;

    public String getFeedname() {
        return feedname;
    }

    public void setFeedname(String feedname) {
        this.feedname = feedname;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getMainUnits() {
        return mainUnits;
    }

    public void setMainUnits(String mainUnits) {
        this.mainUnits = mainUnits;
    }

    public String getPickprice() {
        return pickprice;
    }

    public void setPickprice(String pickprice) {
        this.pickprice = pickprice;
    }

    public String getPickmoney() {
        return pickmoney;
    }

    public void setPickmoney(String pickmoney) {
        this.pickmoney = pickmoney;
    }
}
