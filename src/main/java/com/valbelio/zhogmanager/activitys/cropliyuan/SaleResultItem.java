package com.valbelio.zhogmanager.activitys.cropliyuan;

import java.io.Serializable;

public class SaleResultItem implements Serializable {

    private String stageid;
    private String stagename;
    private String description;
    private int amount;
    private String tareweight;
    private String grossweight;
    private String netweight;
    private String avgweight;
    private String price;
    private String money;
    private String submoney;
    private String tarephoto;
    private String grossphoto;
    private String subphoto;

    public String getStageid() {
        return stageid;
    }

    public void setStageid(String stageid) {
        this.stageid = stageid;
    }

    public String getStagename() {
        return stagename;
    }

    public void setStagename(String stagename) {
        this.stagename = stagename;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getTareweight() {
        return tareweight;
    }

    public void setTareweight(String tareweight) {
        this.tareweight = tareweight;
    }

    public String getGrossweight() {
        return grossweight;
    }

    public void setGrossweight(String grossweight) {
        this.grossweight = grossweight;
    }

    public String getNetweight() {
        return netweight;
    }

    public void setNetweight(String netweight) {
        this.netweight = netweight;
    }

    public String getAvgweight() {
        return avgweight;
    }

    public void setAvgweight(String avgweight) {
        this.avgweight = avgweight;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getSubmoney() {
        return submoney;
    }

    public void setSubmoney(String submoney) {
        this.submoney = submoney;
    }

    public String getTarephoto() {
        return tarephoto;
    }

    public void setTarephoto(String tarephoto) {
        this.tarephoto = tarephoto;
    }

    public String getGrossphoto() {
        return grossphoto;
    }

    public void setGrossphoto(String grossphoto) {
        this.grossphoto = grossphoto;
    }

    public String getSubphoto() {
        return subphoto;
    }

    public void setSubphoto(String subphoto) {
        this.subphoto = subphoto;
    }
}
