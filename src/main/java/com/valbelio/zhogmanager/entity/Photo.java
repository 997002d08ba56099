/*
 * Holds a photo record and makes it Parcelable so it can be passed between Android components. The
 * record has local picture and user ids, a location type, a sync status, a file name and path, two
 * longitude/latitude pairs kept as strings, and an address. writeToParcel and the private Parcel
 * constructor, reached through CREATOR, handle the fields in the same order: one long, three ints,
 * then seven strings. New instances start with pictureID4App and userID4App at -1, locationType 0,
 * syncStatus 1 and empty strings.
 */
package com.valbelio.zhogmanager.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 照片记录
 */
public class Photo implements Parcelable{

    /** 
     * 照片记录ID，APP
     */
    private long pictureID4App = -1;
    
    /** 
     * 记录所属用户ID，APP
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
    private String name =  "";
    
    /** 
     * 照片路径
     */
    private String path =  "";
    
    /** 
     * originated longitude
     */
    private String longO =  "";
    
    /** 
     * originated latitude
     */
    private String latO =  "";
    
    /** 
     * destination longitude
     */
    private String longD =  "";
    
    /** 
     * destination latitude
     */
    private String latD =  "";
    
    /** 
     * 照片所对应的地址
     */
    private String address =  "";

    /**
     * Creates a photo with the initial field values; callers fill it in through the setters.
     */
    public Photo() {
    }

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
     * Starts at 1; the class only stores this value and attaches no meaning to it.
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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the private constructor below, because Parcel reads values by
     * position; flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(pictureID4App);
        dest.writeInt(userID4App);
        dest.writeInt(locationType);
        dest.writeInt(syncStatus);
        dest.writeString(name);
        dest.writeString(path);
        dest.writeString(longO);
        dest.writeString(latO);
        dest.writeString(longD);
        dest.writeString(latD);
        dest.writeString(address);

    }

    /**
     * Android finds this field by its name CREATOR. createFromParcel can call the private
     * constructor because this anonymous class is nested inside Photo.
     */
    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };

    /**
     * Private, so that parcels become Photo objects only through CREATOR. It reads the long id
     * first, then the three ints, then the seven strings, mirroring writeToParcel.
     */
    private Photo(Parcel source) {
        pictureID4App = source.readLong();
        userID4App = source.readInt();
        locationType = source.readInt();
        syncStatus = source.readInt();
        name = source.readString();
        path = source.readString();
        longO = source.readString();
        latO = source.readString();
        longD = source.readString();
        latD = source.readString();
        address = source.readString();
    }
}
