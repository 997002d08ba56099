package com.valbelio.zhogmanager.entity;

/**
 * 从厂家收药记录
 */
public class RecvDrugRecord4Factory {

    private int recordID = -1;
    private int userID4App = -1;
    private String id;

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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
