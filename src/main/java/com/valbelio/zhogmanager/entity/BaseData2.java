package com.valbelio.zhogmanager.entity;

/**
 * 基础数据 read back from TableBaseData with a text data type
 */
public class BaseData2 {

    private int recordID = -1;
    private int userID4App = -1;
    private String dataType;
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

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
