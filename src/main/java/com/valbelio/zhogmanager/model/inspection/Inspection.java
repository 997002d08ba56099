package com.valbelio.zhogmanager.model.inspection;

import java.io.Serializable;
import java.util.List;

public class Inspection implements Serializable {

    private String id;
    private String batchcode;
    private String contractid;
    private String farmerid;
    private String userid;
    private String username;
    private long dailydate;
    private int age;
    private String pitem005;
    private String dstatus;
    private String delFlag;
    private List<HogHouse> itemsList;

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

    public long getDailydate() {
        return dailydate;
    }

    public void setDailydate(long dailydate) {
        this.dailydate = dailydate;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getPitem005() {
        return pitem005;
    }

    public void setPitem005(String pitem005) {
        this.pitem005 = pitem005;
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

    public List<HogHouse> getItemsList() {
        return itemsList;
    }

    public void setItemsList(List<HogHouse> itemsList) {
        this.itemsList = itemsList;
    }
}
