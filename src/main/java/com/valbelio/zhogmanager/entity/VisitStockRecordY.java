package com.valbelio.zhogmanager.entity;

/**
 * 存栏盘点记录, saved in TableYVisitStock
 */
public class VisitStockRecordY {

    private int recordID = -1;
    private int userID4App = -1;
    private int visitStockID4App = -1;
    private int syncStatus;
    private String id;
    private String inventId;
    private String inventory;
    private String contractid;
    private String batchcode;
    private String farmerid;
    private String farmername;
    private int feedingage;
    private long inventorydate;
    private String logicamount;
    private String amount;
    private String differamount;
    private String checktype;
    private String monitorId;
    private String monitorName;
    private String userid;
    private String username;
    private String photo;
    private String remark;
    private String dstatus;
    private String newRecord;
    private long createdAt;
    private String delFlag;

    public int getRecordID() {
        return recordID;
    }

    public void setRecordID(int recordID) {
        this.recordID = recordID;
    }

    public int getUserID4App() {
        return userID4App;
    }

    public void setUserID4App(int userID4App) {
        this.userID4App = userID4App;
    }

    public int getVisitStockID4App() {
        return visitStockID4App;
    }

    public void setVisitStockID4App(int visitStockID4App) {
        this.visitStockID4App = visitStockID4App;
    }

    public int getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInventId() {
        return inventId;
    }

    public void setInventId(String inventId) {
        this.inventId = inventId;
    }

    public String getInventory() {
        return inventory;
    }

    public void setInventory(String inventory) {
        this.inventory = inventory;
    }

    public String getContractid() {
        return contractid;
    }

    public void setContractid(String contractid) {
        this.contractid = contractid;
    }

    public String getBatchcode() {
        return batchcode;
    }

    public void setBatchcode(String batchcode) {
        this.batchcode = batchcode;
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

    public int getFeedingage() {
        return feedingage;
    }

    public void setFeedingage(int feedingage) {
        this.feedingage = feedingage;
    }

    public long getInventorydate() {
        return inventorydate;
    }

    public void setInventorydate(long inventorydate) {
        this.inventorydate = inventorydate;
    }

    public String getLogicamount() {
        return logicamount;
    }

    public void setLogicamount(String logicamount) {
        this.logicamount = logicamount;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDifferamount() {
        return differamount;
    }

    public void setDifferamount(String differamount) {
        this.differamount = differamount;
    }

    public String getChecktype() {
        return checktype;
    }

    public void setChecktype(String checktype) {
        this.checktype = checktype;
    }

    public String getMonitorId() {
        return monitorId;
    }

    public void setMonitorId(String monitorId) {
        this.monitorId = monitorId;
    }

    public String getMonitorName() {
        return monitorName;
    }

    public void setMonitorName(String monitorName) {
        this.monitorName = monitorName;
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

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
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

    public String getNewRecord() {
        return newRecord;
    }

    public void setNewRecord(String newRecord) {
        this.newRecord = newRecord;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }
}
