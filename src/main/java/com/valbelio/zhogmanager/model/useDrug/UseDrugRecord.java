package com.valbelio.zhogmanager.model.useDrug;

import java.io.Serializable;
import java.util.List;

public class UseDrugRecord implements Serializable {

    private String id;
    private String batchcode;
    private String contractid;
    private String farmerid;
    private String farmername;
    private String userid;
    private String username;
    private long feeddate;
    private int feedage;
    private long drugamount;
    private String illness;
    private String remark;
    private String pitem002;
    private String dstatus;
    private String delFlag;
    private List<DrugInfo> itemslist;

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

    public long getFeeddate() {
        return feeddate;
    }

    public void setFeeddate(long feeddate) {
        this.feeddate = feeddate;
    }

    public int getFeedage() {
        return feedage;
    }

    public void setFeedage(int feedage) {
        this.feedage = feedage;
    }

    public long getDrugamount() {
        return drugamount;
    }

    public void setDrugamount(long drugamount) {
        this.drugamount = drugamount;
    }

    public String getIllness() {
        return illness;
    }

    public void setIllness(String illness) {
        this.illness = illness;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPitem002() {
        return pitem002;
    }

    public void setPitem002(String pitem002) {
        this.pitem002 = pitem002;
    }

    public String getDstatus() {
        return dstatus;
    }

    public void setDstatus(String dstatus) {
        this.dstatus = dstatus;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public List<DrugInfo> getItemslist() {
        return itemslist;
    }

    public void setItemslist(List<DrugInfo> itemslist) {
        this.itemslist = itemslist;
    }
}
