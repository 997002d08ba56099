package com.valbelio.zhogmanager.model.prescription;

import java.io.Serializable;
import java.util.List;

public class Prescription implements Serializable {

    private String id;
    private String batchcode;
    private String contractid;
    private String farmerid;
    private String farmername;
    private String userid;
    private String username;
    private long pickdate;
    private String warehouseid;
    private String warehousename;
    private String weight;
    private long number;
    private int feedage;
    private int livestock;
    private String illness;
    private String itemillness;
    private String itemillname;
    private String remark;
    private String dstatus;
    private String delFlag;
    private List<PrescriptionDrug> itemslist;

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

    public String getWarehouseid() {
        return warehouseid;
    }

    public void setWarehouseid(String warehouseid) {
        this.warehouseid = warehouseid;
    }

    public String getWarehousename() {
        return warehousename;
    }

    public void setWarehousename(String warehousename) {
        this.warehousename = warehousename;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public long getNumber() {
        return number;
    }

    public void setNumber(long number) {
        this.number = number;
    }

    public int getFeedage() {
        return feedage;
    }

    public void setFeedage(int feedage) {
        this.feedage = feedage;
    }

    public int getLivestock() {
        return livestock;
    }

    public void setLivestock(int livestock) {
        this.livestock = livestock;
    }

    public String getIllness() {
        return illness;
    }

    public void setIllness(String illness) {
        this.illness = illness;
    }

    public String getItemillness() {
        return itemillness;
    }

    public void setItemillness(String itemillness) {
        this.itemillness = itemillness;
    }

    public String getItemillname() {
        return itemillname;
    }

    public void setItemillname(String itemillname) {
        this.itemillname = itemillname;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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

    public List<PrescriptionDrug> getItemslist() {
        return itemslist;
    }

    public void setItemslist(List<PrescriptionDrug> itemslist) {
        this.itemslist = itemslist;
    }
}
