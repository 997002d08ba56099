package com.valbelio.zhogmanager.entity;

/**
 * 类型信息, saved in TableYType (textType and code are its key)
 */
public class TypeInfoY {

    private int recordID = -1;
    private int userID4App = -1;
    private int textType;
    private String code;

    /**
     * The type is stored under the column textType.
     */
    public int getType() {
        return textType;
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

    public int getTextType() {
        return textType;
    }

    public void setTextType(int textType) {
        this.textType = textType;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
