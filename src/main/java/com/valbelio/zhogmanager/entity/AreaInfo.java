/*
 * Plain data holder for an area record, with getters and setters and no other logic.
 */
package com.valbelio.zhogmanager.entity;

public class AreaInfo {
    /**
     * The int IDs default to -1 and name to an empty string, so an unset ID differs from one set
     * to 0.
     */
    private int	recordID = -1;		//本地记录ID
    private int userID4App = -1;
    private int areaID = -1;
    private String name = "";
    /**
     * Only stores the number; nothing here checks that it matches another record.
     */
    private int parentAreaID = -1;

    public int getRecordID() {
        return recordID;
    }

    public void setRecordID(int recordID) {
        this.recordID = recordID;
    }

    public int getAreaID() {
        return areaID;
    }

    public void setAreaID(int areaID) {
        this.areaID = areaID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getParentAreaID() {
        return parentAreaID;
    }

    public void setParentAreaID(int parentAreaID) {
        this.parentAreaID = parentAreaID;
    }

    public int getUserID4App() {
        return userID4App;
    }

    public void setUserID4App(int userID4App) {
        this.userID4App = userID4App;
    }
}
