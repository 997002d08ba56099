/*
 * Plain holder linking a photo to a feed-usage record. It keeps its own row id, the local user id,
 * the int local feed-usage id and the long local picture id, all starting at -1. It also keeps
 * mdataid, a string photo id on the web side, which starts empty. It has getters and setters only,
 * and nothing in it ties the local ids to the web id.
 */
package com.valbelio.zhogmanager.entity;

/**
 * 照片与饲料使用记录关系表
 */
public class PictureYVisitFeed {

    /** 
     * 记录ID，APP
     */
    private int recordID = -1;
    
    /** 
     * 记录所属用户，APP
     */
    private int userID4App = -1;
            
    /** 
     * 饲料使用记录，APP
     */
    private int visitFeedID4App = -1;
            
    /** 
     * 照片ID，APP
     */
    private long pictureID4App = -1;
    
    /** 
     * 照片ID，WEB
     */
    private String mdataid = "";

    /**
     * Web-side photo id as a string; empty until set and independent of pictureID4App.
     */
    public String getMdataid() {
        return mdataid;
    }

    public void setMdataid(String mdataid) {
        this.mdataid = mdataid;
    }

    public int getVisitFeedID4App() {
        return visitFeedID4App;
    }

    public void setVisitFeedID4App(int visitFeedID4App) {
        this.visitFeedID4App = visitFeedID4App;
    }

    public long getPictureID4App() {
        return pictureID4App;
    }

    public void setPictureID4App(long pictureID4App) {
        this.pictureID4App = pictureID4App;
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
}
