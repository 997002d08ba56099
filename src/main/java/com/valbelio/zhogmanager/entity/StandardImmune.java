package com.valbelio.zhogmanager.entity;

/**
 * 标准免疫, saved in TableYStandardImmune
 */
public class StandardImmune {

    private int recordID = -1;
    private int userID4App = -1;
    private String id;
    private String standardid;
    private int feedingage;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStandardid() {
        return standardid;
    }

    public void setStandardid(String standardid) {
        this.standardid = standardid;
    }

    public int getFeedingage() {
        return feedingage;
    }

    public void setFeedingage(int feedingage) {
        this.feedingage = feedingage;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }
}
