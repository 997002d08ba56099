/*
 * Carries the photo data returned by a search by id. It has the same location, sync, name, path,
 * coordinate and address fields as the Parcelable photo types, plus parentID, the id of the parent
 * record the photo is tied to. It is a plain mutable holder with getters and setters and no parcel
 * support. New instances start with pictureID4App and userID4App at -1, locationType 0, syncStatus
 * 1 and empty strings.
 */
package com.valbelio.zhogmanager.entity;

/**
 * 搜索ID返回的照片信息
 */
public class PictureForIDWeb {

    /**
     * 关联的父表id
     */
    private String parentID = "";

    /**
     * 照片记录ID
     */
    private long pictureID4App = -1;

    /**
     * 记录所属用户ID
     */
    private int userID4App = -1;

    /**
     * 照片定位类型
     */
    private int locationType = 0;

    /**
     * 同步状态
     */
    private int syncStatus = 1;

    /**
     * 照片名称
     */
    private String name = "";

    /**
     * 照片路径
     */
    private String path = "";

    /**
     * originated longitude
     */
    private String longO = "";

    /**
     * originated latitude
     */
    private String latO = "";

    /**
     * destination longitude
     */
    private String longD = "";

    /**
     * destination latitude
     */
    private String latD = "";

    /**
     * 照片所对应的地址
     */
    private String address = "";

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLatD() {
        return latD;
    }

    public void setLatD(String latD) {
        this.latD = latD;
    }

    public String getLatO() {
        return latO;
    }

    public void setLatO(String latO) {
        this.latO = latO;
    }

    public int getLocationType() {
        return locationType;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public String getLongD() {
        return longD;
    }

    public void setLongD(String longD) {
        this.longD = longD;
    }

    public String getLongO() {
        return longO;
    }

    public void setLongO(String longO) {
        this.longO = longO;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Long local photo id, -1 until set.
     */
    public long getPictureID4App() {
        return pictureID4App;
    }

    public void setPictureID4App(long pictureID4App) {
        this.pictureID4App = pictureID4App;
    }

    /**
     * Starts at 1; the class stores this value without interpreting it.
     */
    public int getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
    }

    public int getUserID4App() {
        return userID4App;
    }

    public void setUserID4App(int userID4App) {
        this.userID4App = userID4App;
    }

    /**
     * Parent record id, kept as a string and empty until set; it is the only field this class adds
     * to the photo fields.
     */
    public String getParentID() {
        return parentID;
    }

    public void setParentID(String parentID) {
        this.parentID = parentID;
    }
}
