package com.valbelio.zhogmanager.activitys.cropliyuan;

import com.valbelio.zhogmanager.entity.PictureInfo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class SaleResult implements Serializable {

    private String id;
    private String batchcode;
    private String contractid;
    private String farmerid;
    private String farmername;
    private String customerid;
    private String customername;
    private String decid;
    private String tempordersid;
    private String carplate;
    private String batareweight;
    private String floatingweight;
    private String manualNumber;
    private String manualororder;
    private String recycleType;
    private long sellingdate;
    private String sellingtype;
    private String sellingamount;
    private String sellingweight;
    private String sellingavgweight;
    private String sellingmoney;
    private String shouldmoney;
    private String realmoney;
    private String urgentListed;
    private String whtherPhoto;
    private String remark;
    private String photo;
    private String dstatus;
    private List<SaleResultItem> itemlist;
    private Map<String, List<PictureInfo>> mapPhoto;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getCustomerid() {
        return customerid;
    }

    public void setCustomerid(String customerid) {
        this.customerid = customerid;
    }

    public String getCustomername() {
        return customername;
    }

    public void setCustomername(String customername) {
        this.customername = customername;
    }

    public String getDecid() {
        return decid;
    }

    public void setDecid(String decid) {
        this.decid = decid;
    }

    public String getTempordersid() {
        return tempordersid;
    }

    public void setTempordersid(String tempordersid) {
        this.tempordersid = tempordersid;
    }

    public String getCarplate() {
        return carplate;
    }

    public void setCarplate(String carplate) {
        this.carplate = carplate;
    }

    public String getBatareweight() {
        return batareweight;
    }

    public void setBatareweight(String batareweight) {
        this.batareweight = batareweight;
    }

    public String getFloatingweight() {
        return floatingweight;
    }

    public void setFloatingweight(String floatingweight) {
        this.floatingweight = floatingweight;
    }

    public String getManualNumber() {
        return manualNumber;
    }

    public void setManualNumber(String manualNumber) {
        this.manualNumber = manualNumber;
    }

    public String getManualororder() {
        return manualororder;
    }

    public void setManualororder(String manualororder) {
        this.manualororder = manualororder;
    }

    public String getRecycleType() {
        return recycleType;
    }

    public void setRecycleType(String recycleType) {
        this.recycleType = recycleType;
    }

    public long getSellingdate() {
        return sellingdate;
    }

    public void setSellingdate(long sellingdate) {
        this.sellingdate = sellingdate;
    }

    public String getSellingtype() {
        return sellingtype;
    }

    public void setSellingtype(String sellingtype) {
        this.sellingtype = sellingtype;
    }

    public String getSellingamount() {
        return sellingamount;
    }

    public void setSellingamount(String sellingamount) {
        this.sellingamount = sellingamount;
    }

    public String getSellingweight() {
        return sellingweight;
    }

    public void setSellingweight(String sellingweight) {
        this.sellingweight = sellingweight;
    }

    public String getSellingavgweight() {
        return sellingavgweight;
    }

    public void setSellingavgweight(String sellingavgweight) {
        this.sellingavgweight = sellingavgweight;
    }

    public String getSellingmoney() {
        return sellingmoney;
    }

    public void setSellingmoney(String sellingmoney) {
        this.sellingmoney = sellingmoney;
    }

    public String getShouldmoney() {
        return shouldmoney;
    }

    public void setShouldmoney(String shouldmoney) {
        this.shouldmoney = shouldmoney;
    }

    public String getRealmoney() {
        return realmoney;
    }

    public void setRealmoney(String realmoney) {
        this.realmoney = realmoney;
    }

    public String getUrgentListed() {
        return urgentListed;
    }

    public void setUrgentListed(String urgentListed) {
        this.urgentListed = urgentListed;
    }

    public String getWhtherPhoto() {
        return whtherPhoto;
    }

    public void setWhtherPhoto(String whtherPhoto) {
        this.whtherPhoto = whtherPhoto;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getDstatus() {
        return dstatus;
    }

    public void setDstatus(String dstatus) {
        this.dstatus = dstatus;
    }

    public List<SaleResultItem> getItemlist() {
        return itemlist;
    }

    public void setItemlist(List<SaleResultItem> itemlist) {
        this.itemlist = itemlist;
    }

    public Map<String, List<PictureInfo>> getMapPhoto() {
        return mapPhoto;
    }

    public void setMapPhoto(Map<String, List<PictureInfo>> mapPhoto) {
        this.mapPhoto = mapPhoto;
    }
}
