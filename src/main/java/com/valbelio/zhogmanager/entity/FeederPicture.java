/*
 * Mutable holder for one picture record's row ID, user ID, feeder ID and picture ID, with a getter
 * and setter for each.
 */
package com.valbelio.zhogmanager.entity;

public class FeederPicture {

    private int recordID; // 数据表自增主键
    private int userID4App; // 饲养员ID
    private int feederID4App; // 饲养场ID
    private long pictureID4App; // 照片ID

    /**
     * All four IDs start at -1 instead of Java's default 0, so an object whose IDs were never set
     * can be told apart from one holding ID 0.
     */
    public FeederPicture() {
        this.recordID = -1;
        this.userID4App = -1;
        this.feederID4App = -1;
        this.pictureID4App = -1;
    }


    public int getFeederID4App() {
        return feederID4App;
    }

    public void setFeederID4App(int feederID4App) {
        this.feederID4App = feederID4App;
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
