/*
 * Links one picture to its receive record by keeping the record, creating user and operation IDs
 * as ints and the picture's storage ID as a long. Every ID starts at -1, so an unset ID reads as
 * -1 rather than 0.
 */
package com.valbelio.zhogmanager.entity;

/**
 * 收料 - 子表图片
 */
public class RecvChildPicture4Factory_Y {

    // 主对象 编号
    private int recordID = -1;
    // 创建者
    private int userID4App = -1;
    // 操作ID
    private int recvID4App = -1;
    // 图片的 存储ID
    private long pictureID4App = -1;

    /**
     * pictureID4App is the only long among the IDs; this getter returns -1 until setPictureID4App
     * is called.
     */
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
