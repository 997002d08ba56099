/*
 * Plain holder linking one photo to one sending-plan record for a given local user. The photo is
 * identified by its long local picture id and the record by its int local id, and the holder has a
 * row id of its own. All four ids start at -1 and are changed only through the setters; there is
 * no parcel support.
 */
package com.valbelio.zhogmanager.entity;

/**
 * 照片与拜访计划记录（发料类型）关系表
 */
public class Picture4SendingPlanOfFeeds {

    /** 
     * 记录ID，APP
     */
    private int recordID = -1;
    
    /** 
     * 记录所属用户，APP
     */
    private int userID4App = -1;
            
    /** 
     * 拜访计划记录（发料类型），APP
     */
    private int sendingID4App = -1;
            
    /** 
     * 照片ID，APP
     */
    private long pictureID4App = -1;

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

    public int getSendingID4App() {
        return sendingID4App;
    }

    public void setSendingID4App(int sendingID4App) {
        this.sendingID4App = sendingID4App;
    }

    public int getUserID4App() {
        return userID4App;
    }

    public void setUserID4App(int userID4App) {
        this.userID4App = userID4App;
    }
}
