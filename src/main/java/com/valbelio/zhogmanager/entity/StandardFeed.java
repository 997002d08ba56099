package com.valbelio.zhogmanager.entity;

/**
 * 标准饲喂, saved in TableYStandardFeed
 */
public class StandardFeed {

    private int recordID = -1;
    private int userID4App = -1;
    private String id;
    private String standardid;
    private int feedingage;
    private String feedtypename;
    private String feedsdaily;
    private String feedstotal;
    private String weightdaily;
    private String weighttotal;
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

    public String getFeedtypename() {
        return feedtypename;
    }

    public void setFeedtypename(String feedtypename) {
        this.feedtypename = feedtypename;
    }

    public String getFeedsdaily() {
        return feedsdaily;
    }

    public void setFeedsdaily(String feedsdaily) {
        this.feedsdaily = feedsdaily;
    }

    public String getFeedstotal() {
        return feedstotal;
    }

    public void setFeedstotal(String feedstotal) {
        this.feedstotal = feedstotal;
    }

    public String getWeightdaily() {
        return weightdaily;
    }

    public void setWeightdaily(String weightdaily) {
        this.weightdaily = weightdaily;
    }

    public String getWeighttotal() {
        return weighttotal;
    }

    public void setWeighttotal(String weighttotal) {
        this.weighttotal = weighttotal;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }
}
