/*
 * Photo record like the other photo types, but with an extra long recordID placed ahead of the
 * picture id. It holds local ids, a location type, a sync status, a name, a path, two coordinate
 * pairs as strings and an address, and is Parcelable. writeToParcel and the private Parcel
 * constructor, reached through CREATOR, process the fields in one order: two longs, three ints,
 * then seven strings. A change to either method must be mirrored in the other.
 */
package com.valbelio.zhogmanager.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 照片信息
 */
public class PictureInfo implements Parcelable{

    /** 
     * 记录ID，APP
     */
    private long recordID = 0;

    /**
     * recordID starts at 0, unlike pictureID4App and userID4App, which start at -1, so an instance
     * whose record id was never set reports 0.
     */
    public long getRecordID() {
        return recordID;
    }

    public void setRecordID(long recordID) {
        this.recordID = recordID;
    }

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
     * Creates a record with the initial field values, to be filled in through the setters.
     */
    public PictureInfo() {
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

    public long getPictureID4App() {
        return pictureID4App;
    }

    public void setPictureID4App(long pictureID4App) {
        this.pictureID4App = pictureID4App;
    }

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
     * recordID is written first, as a long, before pictureID4App. A parcel written by Photo lacks
     * this leading value, so parcels of the two classes cannot be read as each other.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(recordID);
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
     * Android finds this field by its name CREATOR; createFromParcel reaches the private
     * constructor from inside the class, and newArray only allocates an array of nulls.
     */
    public static final Creator<PictureInfo> CREATOR = new Creator<PictureInfo>() {
        @Override
        public PictureInfo createFromParcel(Parcel in) {
            return new PictureInfo(in);
        }

        @Override
        public PictureInfo[] newArray(int size) {
            return new PictureInfo[size];
        }
    };

    /**
     * Reads recordID first, then pictureID4App, the three ints and the seven strings, mirroring
     * writeToParcel. It is private so that construction from a parcel goes through CREATOR.
     */
    private PictureInfo(Parcel source) {
        recordID = source.readLong();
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
