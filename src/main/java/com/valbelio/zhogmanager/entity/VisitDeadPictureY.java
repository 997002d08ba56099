/*
 * Ties one picture to a death-and-culling entry through visitDeadID4App and tags it with a picture
 * type, using plain accessors with no checks.
 */
package com.valbelio.zhogmanager.entity;

public class VisitDeadPictureY {
    private int recordID = -1;						//本地（SQLite）的唯一标识
    private int userID4App = -1;					//用户的唯一标识
    private int visitDeadID4App = -1;				//照片对应的visitDeadID4App
    /**
     * A long, unlike the int ids beside it, so it can hold values beyond the int range; it starts
     * at -1.
     */
    private long pictureID4App = -1;				//照片的唯一标识
    /**
     * Defaults to -1, outside the three listed types, so the type stays unset until setPictureType
     * is called.
     */
    private int pictureType = -1;				    // 照片类型 1 死亡鸡采集照  2 确认照 3 保险卡照

    public int getPictureType() {
        return pictureType;
    }

    public void setPictureType(int pictureType) {
        this.pictureType = pictureType;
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

    public int getVisitDeadID4App() {
        return visitDeadID4App;
    }

    public void setVisitDeadID4App(int visitDeadID4App) {
        this.visitDeadID4App = visitDeadID4App;
    }
}
