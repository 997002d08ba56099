/*
 * Plain holder linking a photo to a drug-usage record for a given local user, with its own row id.
 * The photo is identified by its long local picture id, and the drug-usage record by the string
 * drugDealID rather than an int local id. The numeric ids start at -1 and drugDealID starts as an
 * empty string.
 */
package com.valbelio.zhogmanager.entity;

/**
 * 照片与药品使用记录关系表
 */
public class PictureYDrugDeal {

    /** 
     * 记录ID，APP
     */
    private int recordID = -1;
    
    /** 
     * 记录所属用户，APP
     */
    private int userID4App = -1;
            
    /** 
     * 照片ID，APP
     */
    private long pictureID4App = -1;
            
    /** 
     * 药品使用记录 
     */
    private String drugDealID = "";

    /**
     * String id of the drug-usage record, empty until set.
     */
    public String getDrugDealID() {
        return drugDealID;
    }

    public void setDrugDealID(String drugDealID) {
        this.drugDealID = drugDealID;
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
