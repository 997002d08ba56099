/*
 * Keeps one piece of temporary per-user text data, tagged with a numeric type code and a contract
 * id, behind plain accessors with no checks.
 */
package com.valbelio.zhogmanager.entity;

public class TempData {
    /**
     * The local row id and user id both start at -1 until set.
     */
    private int recordID = -1;                    //本地SQLite的recordID
    private int userID4App=-1;					//用户的唯一标识
    /**
     * The default 0 is not the one listed code, 1, so the type must be set explicitly.
     */
    private int type=0;						//1=巡检照片
    private String contractid="";						//合同id
    private String data="";						//数据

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContractid() {
        return contractid;
    }

    public void setContractid(String contractid) {
        this.contractid = contractid;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
