/*
 * Describes one factory as a mutable bean that can cross Android component boundaries as a
 * Parcelable. writeToParcel writes its thirteen fields in a fixed order, seven ints and six
 * strings. The private Parcel constructor, reached through CREATOR, reads them back in that same
 * order, so the two must always change together. Strings default to "" and ints to 0 or -1.
 */
package com.valbelio.zhogmanager.entity;

import android.os.Parcel;
import android.os.Parcelable;


public class FactoryInfo implements Parcelable {

    /**
     * recordID starts at 0 while the three *4App IDs start at -1, so one unset test does not fit
     * both kinds of field.
     */
    private int recordID=0;
    private int factoryID4App=-1;
    private int userID4App=-1;
    private int feederID4App=-1;
    private int size = 0;
    private int breeds=0;
    private String childTypeID="";
    private String factoryID ="";
    private String area = "";
    private String ownership = "";
    private String farmtype = "";
    private String fencestatus ="";
    private int farmamount = 0;


    public int getRecordID() {
        return recordID;
    }

    public void setRecordID(int recordID) {
        this.recordID = recordID;
    }

    public int getFarmamount() {
        return farmamount;
    }

    public void setFarmamount(int farmamount) {
        this.farmamount = farmamount;
    }

    public String getOwnership() {
        return ownership;
    }

    public void setOwnership(String ownership) {
        this.ownership = ownership;
    }

    public String getFarmtype() {
        return farmtype;
    }

    public void setFarmtype(String farmtype) {
        this.farmtype = farmtype;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getBreeds() {
        return breeds;
    }

    public void setBreeds(int breeds) {
        this.breeds = breeds;
    }

    public String getChildTypeID() {
        return childTypeID;
    }

    public void setChildTypeID(String childTypeID) {
        this.childTypeID = childTypeID;
    }

    public int getFeederID4App() {
        return feederID4App;
    }

    public void setFeederID4App(int feederID4App) {
        this.feederID4App = feederID4App;
    }

    public int getFactoryID4App() {
        return factoryID4App;
    }

    public void setFactoryID4App(int factoryID4App) {
        this.factoryID4App = factoryID4App;
    }

    public String getFactoryID() {
        return factoryID;
    }

    public void setFactoryID(String factoryID) {
        this.factoryID = factoryID;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getUserID4App() {
        return userID4App;
    }

    public void setUserID4App(int userID4App) {
        this.userID4App = userID4App;
    }




    @Override
    public int describeContents() {
        // No file descriptors are written into the parcel, so the content flags are 0.
        return 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild objects from a Parcel. It delegates to the
     * private constructor, and newArray returns an array of nulls.
     */
    public static final Parcelable.Creator<FactoryInfo> CREATOR = new Parcelable.Creator<FactoryInfo>() {
        @Override
        public FactoryInfo createFromParcel(Parcel in) {
            return new FactoryInfo(in);
        }

        @Override
        public FactoryInfo[] newArray(int size) {
            return new FactoryInfo[size];
        }
    };

    public FactoryInfo() {

    }

    /**
     * Reads in exactly the order writeToParcel writes, because a Parcel stores no field names.
     * Adding a value to one method but not the other shifts every later read: an extra int written
     * after size would be read back as breeds.
     */
    private FactoryInfo(Parcel in){
        recordID = in.readInt();
        factoryID4App = in.readInt();
        userID4App = in.readInt();
        feederID4App = in.readInt();
        size = in.readInt();
        breeds=in.readInt();
        childTypeID = in.readString();
        factoryID = in.readString();
        area= in.readString();
        ownership= in.readString();
        farmtype= in.readString();
        fencestatus= in.readString();
       // farmamount is written last, so it is read last, after the strings, even though it is an
       // int.
       farmamount= in.readInt();
    }
    /**
     * A string field set to null survives the round trip, because Parcel.writeString accepts null
     * and readString returns null for it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(recordID);
        dest.writeInt(factoryID4App);
        dest.writeInt(userID4App);
        dest.writeInt(feederID4App);
        dest.writeInt(size);
        dest.writeInt(breeds);
        dest.writeString(childTypeID);
        dest.writeString(factoryID);
        dest.writeString(area);
        dest.writeString(ownership);
        dest.writeString(farmtype);
        dest.writeString(fencestatus);
        dest.writeInt(farmamount);
    }

    /**
     * fencestatus is the sixth string in both parcel methods, so moving it in one method alone
     * breaks farmamount, which is read after it.
     */
    public String getFencestatus() {
        return fencestatus;
    }

    public void setFencestatus(String fencestatus) {
        this.fencestatus = fencestatus;
    }
}
