/*
 * Links one app-side picture ID to a factory and user, plus a record ID; all start at -1.
 * pictureID4App is a long while the other IDs are ints, so copying it into an int field can
 * truncate it.
 */
package com.valbelio.zhogmanager.entity;


public class FactoryPicture {

    private int recordID=-1;
    private int userID4App=-1;
    private int factoryID4App=-1;
    private long pictureID4App=-1;

    public int getFactoryID4App() {
        return factoryID4App;
    }

    public void setFactoryID4App(int factoryID4App) {
        this.factoryID4App = factoryID4App;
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
