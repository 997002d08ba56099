/*
 * Plain holder linking a photo to an immune-usage record. It keeps its own row id, the local user
 * id, the int local immune-usage id and the long local picture id, all starting at -1. It also
 * keeps mdataid, a string data id on the web side, which starts empty. It offers getters and
 * setters only, with no parcel support.
 */
package com.valbelio.zhogmanager.entity;

/**
 * 照片与免疫使用记录关系表
 */
public class PictureYVisitImmune {

    /** 
     * 记录ID，APP
     */
    private int recordID = -1;
    
    /** 
     * 记录所属用户，APP
     */
    private int userID4App = -1;
            
    /** 
     * 免疫使用记录，APP
     */
    private int visitImmuneID4App = -1;
            
    /** 
     * 照片ID，APP
     */
    private long pictureID4App = -1;
    
    // 数据ID，WEB
    private String mdataid = "";

    /**
     * mdataid is a string web-side id, separate from the numeric local ids; empty until set.
     */
    public String getMdataid() {
        return mdataid;
    }

    public void setMdataid(String mdataid) {
        this.mdataid = mdataid;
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

    public int getVisitImmuneID4App() {
        return visitImmuneID4App;
    }

    public void setVisitImmuneID4App(int visitImmuneID4App) {
        this.visitImmuneID4App = visitImmuneID4App;
    }
}
