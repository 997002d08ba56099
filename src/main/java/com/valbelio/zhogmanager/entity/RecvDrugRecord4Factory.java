package com.valbelio.zhogmanager.entity;

import com.valbelio.zhogmanager.constant.MSystemSetting;

/**
 * 从厂家收药记录
 */
public class RecvDrugRecord4Factory {

    private int recordID = -1;
    private int userID4App = -1;
    private String id;
    // 领用人
    private String userid = "";
    // 退回类型：1 为退回单
    private String backtype = "";
    // 出库日期
    private long outbounddate = 0;
    private long createdAt = 0;
    private String delFlag = Integer.toString(MSystemSetting.C_STATUS_RECORD_NORMAL);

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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getBacktype() {
        return backtype;
    }

    public void setBacktype(String backtype) {
        this.backtype = backtype;
    }

    public long getOutbounddate() {
        return outbounddate;
    }

    public void setOutbounddate(long outbounddate) {
        this.outbounddate = outbounddate;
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
