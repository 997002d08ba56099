package com.valbelio.zhogmanager.entity;

/**
 * 服务器配置项 (键/值), kept per user
 */
public class ConfigFromServer {

    private int recordID = -1;
    private int userID4App = -1;
    private String key;
    private String value;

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

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
