package com.valbelio.zhogmanager.entity;

/**
 * 基础数据, one row a user and data type in TableBaseData
 */
public class BaseData {

    private int recordID = -1;
    private int userID4App = -1;
    private int dataType;
    private String data;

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

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
