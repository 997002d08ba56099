package com.valbelio.zhogmanager.model.pickingFood;

import java.io.Serializable;
import java.util.List;

public class PickingFood implements Serializable {

    private String id;
    private String batchcode;
    private String contractid;
    private String farmerid;
    private String farmername;
    private String userid;
    private String username;
    private long pickdate;
    private long pricedate;
    private String rsuplier;
    private String dstatus;
    private String remark;
    private String photo;
    private String delFlag;
    private List<FoodInfo> itemsList;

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

    public long getPickdate() {
        return pickdate;
    }

    public void setPickdate(long pickdate) {
        this.pickdate = pickdate;
    }

    public long getPricedate() {
        return pricedate;
    }

    public void setPricedate(long pricedate) {
        this.pricedate = pricedate;
    }

    public String getRsuplier() {
        return rsuplier;
    }

    public void setRsuplier(String rsuplier) {
        this.rsuplier = rsuplier;
    }

    public String getDstatus() {
        return dstatus;
    }

    public void setDstatus(String dstatus) {
        this.dstatus = dstatus;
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

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public List<FoodInfo> getItemsList() {
        return itemsList;
    }

    public void setItemsList(List<FoodInfo> itemsList) {
        this.itemsList = itemsList;
    }
}
