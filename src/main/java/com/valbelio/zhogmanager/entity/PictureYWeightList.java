/*
 * Holds one picture record tied to a mobile-side user and a mobile entry number. It is a plain
 * mutable bean: getters and setters store and return values unchanged, and the constructor's
 * defaults are its only logic.
 */
package com.valbelio.zhogmanager.entity;

/**
 *Y记录生猪较重时候的图片记录
 */
public class PictureYWeightList {
    private int recordID;          //记录标识
    private int userID4App;        //手机端用户ID
    private long pictureID4App;    //手机端录入序号
    private String id;         //编号

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    /**
     * Starts the three numeric ids at -1 and id at an empty string, so a fresh record returns no
     * null from any getter.
     */
    public PictureYWeightList() {
        this.recordID = -1;
        this.userID4App = -1;
        this.pictureID4App = -1;
        this.id = "";
    }
}
