/*
 * Links a farmer id to a user id and a department id, with local ids, a count, a creation time and
 * a delete flag. The no-arg constructor sets a complete default state, so no getter returns null
 * until a setter stores null.
 */
package com.valbelio.zhogmanager.entity;

import com.valbelio.zhogmanager.constant.MSystemSetting;

// 养殖户-业务员关联表
public class Relation4Farm {

    private int recordID;
    private int userID4App;
    /**
     * vcount is a plain int, 0 after construction, and nothing in this class changes it apart from
     * its setter.
     */
    private int vcount;
    private long createdAt;
    private String farmerId;
    private String userId;
    private String deptid;
    /**
     * Stored as the decimal string of the MSystemSetting constant, so the flag is compared as
     * text.
     */
    private String delFlag = Integer.toString(MSystemSetting.C_STATUS_RECORD_NORMAL);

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

    public String getDeptid() {
        return deptid;
    }

    public void setDeptid(String deptid) {
        this.deptid = deptid;
    }

    public String getFarmerId() {
        return farmerId;
    }

    public void setFarmerId(String farmerId) {
        this.farmerId = farmerId;
    }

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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getVcount() {
        return vcount;
    }

    public void setVcount(int vcount) {
        this.vcount = vcount;
    }

    /**
     * Sets the local ids to -1, the count and time to 0, and the string ids to "", so a new
     * instance never exposes null. delFlag gets the same normal-status string as its initializer.
     */
    public Relation4Farm() {
        recordID = -1;
        userID4App = -1;

        vcount = 0;
        createdAt = 0;

        farmerId = "";
        userId = "";
        deptid = "";
        delFlag = Integer.toString(MSystemSetting.C_STATUS_RECORD_NORMAL);
    }
}
