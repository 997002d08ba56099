/*
 * Links one picture to its receive record through record, user and operation IDs kept as ints and
 * a storage ID kept as a long, all starting at -1. It also stores a type code, whose three named
 * values are the int constants; a new instance starts at C_TYPE_NORMAL.
 */
package com.valbelio.zhogmanager.entity;

/**
 * 收料 - 子表图片
 */
public class RecvChildPicture4Feeder_Y {

    // 子表图片
    public static final int C_TYPE_CHILD_TABLE = 1;
    // 普通附属图片
    public static final int C_TYPE_NORMAL = 0;
    // 缺件图片
    public static final int C_TYPE_LOSS = 2;

    // 主对象 编号
    private int recordID = -1;
    // 创建者
    private int userID4App = -1;
    // 操作ID
    private int recvID4App = -1;
    // 图片的 存储ID
    private long pictureID4App = -1;
    // 图片类型
    private int type = C_TYPE_NORMAL;

    /**
     * Returns C_TYPE_NORMAL, that is 0, until setType is called.
     */
    public int getType() {
        return type;
    }

    /**
     * Stores any int it is given; nothing here compares it against C_TYPE_NORMAL,
     * C_TYPE_CHILD_TABLE or C_TYPE_LOSS.
     */
    public void setType(int type) {
        this.type = type;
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
