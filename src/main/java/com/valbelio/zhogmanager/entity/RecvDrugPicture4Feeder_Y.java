/*
 * Holds four link ids for one picture, all starting at -1. pictureID4App is a long, while
 * recordID, userID4App and recvID4App are ints.
 */
package com.valbelio.zhogmanager.entity;

public class RecvDrugPicture4Feeder_Y {
    private long pictureID4App=-1;
    private int recordID=-1;
    private int userID4App=-1;
    private int recvID4App=-1;

    /**
     * Returns the long id; the -1 default stays until setPictureID4App is called.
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
