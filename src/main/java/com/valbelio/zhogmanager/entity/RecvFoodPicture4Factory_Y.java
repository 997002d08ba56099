/*
 * Holds four app-side identifiers for a factory-side receiving picture entry: record, user and
 * receiving IDs as ints, and the picture ID as a long. All four default to -1 until set, and there
 * is no behavior beyond plain getters and setters.
 */
package com.valbelio.zhogmanager.entity;

public class RecvFoodPicture4Factory_Y {
    private int recordID = -1;
    private int userID4App = -1; // 应用端用户ID
    private int recvID4App = -1; // 应用端接收出库记录ID
    private long pictureID4App = -1; // 应用端图片ID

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

    public int getRecvID4App() {
        return recvID4App;
    }

    public void setRecvID4App(int recvID4App) {
        this.recvID4App = recvID4App;
    }

    public int getUserID4App() {
        return userID4App;
    }

    public void setUserID4App(int userID4App) {
        this.userID4App = userID4App;
    }
}
