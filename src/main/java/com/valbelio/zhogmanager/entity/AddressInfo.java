/*
 * Address record that can travel between Android components as a Parcelable. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them: nine ints starting with
 * factoryID4App, then seven strings. CREATOR rebuilds instances through that constructor. copy
 * fills this object from another one but leaves recordID and factoryID4App as they were.
 */
package com.valbelio.zhogmanager.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AddressInfo implements Parcelable {
    /**
     * The integer IDs in this block default to -1 until set; locationType defaults to 0.
     */
    private int	recordID = -1;		//本地记录ID
    private int addressID4App = -1;
    private int userID4App = -1;
    private int provinceID = -1;
    private int cityID = -1;
    private int areaID = -1;
    private int streetID = -1;
    private int locationType = 0;
    /**
     * Strings default to empty, so getters return non-null values until a setter or a Parcel read
     * stores null.
     */
    private String addressID = "";
    private String address = "";
    private String longO = "";
    private String latO = "";
    private String longD = "";
    private String latD = "";
    private String location = "";
    /**
     * Has no initializer, so it starts at 0, unlike the other IDs.
     */
    private int factoryID4App;

    public AddressInfo() {
    }

    protected AddressInfo(Parcel in) {
        // The order here must match writeToParcel field for field; Parcel values carry no names,
        // so swapping two reads silently puts values into the wrong fields.
        factoryID4App = in.readInt();
        recordID = in.readInt();
        addressID4App = in.readInt();
        userID4App = in.readInt();
        provinceID = in.readInt();
        cityID = in.readInt();
        areaID = in.readInt();
        streetID = in.readInt();
        locationType = in.readInt();
        addressID = in.readString();
        address = in.readString();
        longO = in.readString();
        latO = in.readString();
        longD = in.readString();
        latD = in.readString();
        location = in.readString();
    }

    /**
     * Required by Parcelable; the system calls createFromParcel to rebuild an instance and
     * newArray to size typed arrays.
     */
    public static final Creator<AddressInfo> CREATOR = new Creator<AddressInfo>() {
        @Override
        public AddressInfo createFromParcel(Parcel in) {
            return new AddressInfo(in);
        }

        @Override
        public AddressInfo[] newArray(int size) {
            return new AddressInfo[size];
        }
    };

    public void copy(AddressInfo pInfo){
        // A null source leaves this object unchanged.
        if (pInfo == null)
            return;
        // recordID and factoryID4App are not copied, so the target keeps its own values for both.
        addressID4App = pInfo.addressID4App;
        userID4App = pInfo.userID4App;
        provinceID = pInfo.provinceID ;
        cityID = pInfo.cityID ;
        areaID = pInfo.areaID ;
        streetID = pInfo.streetID ;
        locationType = pInfo.locationType;
        // String instances are shared with the source; a setter on either object replaces the
        // reference rather than changing the shared text.
        addressID = pInfo.addressID;
        address = pInfo.address;
        longO = pInfo.longO;
        latO = pInfo.latO;
        longD = pInfo.longD;
        latD = pInfo.latD;
        location = pInfo.location;
    }

    public int getRecordID() {
        return recordID;
    }

    public void setRecordID(int recordID) {
        this.recordID = recordID;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getAddressID4App() {
        return addressID4App;
    }

    public void setAddressID4App(int addressID4App) {
        this.addressID4App = addressID4App;
    }

    public String getAddressID() {
        return addressID;
    }

    public void setAddressID(String addressID) {
        this.addressID = addressID;
    }

    public int getAreaID() {
        return areaID;
    }

    public void setAreaID(int areaID) {
        this.areaID = areaID;
    }

    public int getCityID() {
        return cityID;
    }

    public void setCityID(int cityID) {
        this.cityID = cityID;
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

    public int getProvinceID() {
        return provinceID;
    }

    public void setProvinceID(int provinceID) {
        this.provinceID = provinceID;
    }

    public int getStreetID() {
        return streetID;
    }

    public void setStreetID(int streetID) {
        this.streetID = streetID;
    }

    public int getUserID4App() {
        return userID4App;
    }

    public void setUserID4App(int userID4App) {
        this.userID4App = userID4App;
    }

    public int getFactoryID4App() {
        return factoryID4App;
    }

    public void setFactoryID4App(int factoryID4App) {
        this.factoryID4App = factoryID4App;
    }

    @Override
    public int describeContents() {
        // Returning 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is part of the format: ints first with factoryID4App leading, then the
        // seven strings. The Parcel constructor reads the same sequence.
        dest.writeInt(factoryID4App);
        dest.writeInt(recordID);
        dest.writeInt(addressID4App);
        dest.writeInt(userID4App);
        dest.writeInt(provinceID);
        dest.writeInt(cityID);
        dest.writeInt(areaID);
        dest.writeInt(streetID);
        dest.writeInt(locationType);
        // writeString accepts null, and the reader gets null back for it.
        dest.writeString(addressID);
        dest.writeString(address);
        dest.writeString(longO);
        dest.writeString(latO);
        dest.writeString(longD);
        dest.writeString(latD);
        dest.writeString(location);
    }
}
