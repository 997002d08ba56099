/*
 * Carries one farmer's profile as a Parcelable bean made entirely of strings: address, region IDs,
 * coordinates and contact data. writeToParcel writes the 25 fields in declaration order, and the
 * protected Parcel constructor, called from CREATOR, reads them back in that same order. The
 * blank-line groups in the two methods mirror each other. No field has an initializer, so every
 * getter returns null until a setter or the Parcel constructor fills it.
 */
package com.valbelio.zhogmanager.entity;

import android.os.Parcel;
import android.os.Parcelable;


public class FarmerInfo implements Parcelable {

    /**
     * Every field is a String, including numeric-looking ones such as weight and the coordinates,
     * so the whole object parcels with writeString alone. Any numeric use requires the caller to
     * parse the value and handle null.
     */
    private String address;
    private String areaID;
    private String category;
    private String cityID;
    private String code;
    /**
     * delFlag is a plain string with no default, unlike the flag in DrugDealRecord, so a newly
     * built FarmerInfo reports null here.
     */
    private String delFlag;
    private String flag;
    private String id;
    /**
     * latD/longD and latO/longO are independent strings. Nothing in this class keeps the two pairs
     * consistent or converts one to the other.
     */
    private String latD;
    private String latO;
    private String location;
    private String locationTypeO;
    private String longD;
    private String longO;
    private String name;
    private String otherphoto;
    private String ownerid;
    private String personNumber;
    private String phone;
    private String photo;
    private String prdDstatus;
    private String provinceID;
    private String sex;
    private String streetID;
    private String weight;

    public String getAddress() {
        return address;
    }
    public void setAddress(String address) {
        this.address = address;
    }
    public String getAreaID() {
        return areaID;
    }
    public void setAreaID(String areaID) {
        this.areaID = areaID;
    }
    public String getCategory() {
        return category;
    }
    public void setCategory(String category) {
        this.category = category;
    }
    public String getCityID() {
        return cityID;
    }
    public void setCityID(String cityID) {
        this.cityID = cityID;
    }
    public String getCode() {
        return code;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public String getDelFlag() {
        return delFlag;
    }
    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }
    public String getFlag() {
        return flag;
    }
    public void setFlag(String flag) {
        this.flag = flag;
    }
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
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
    public String getLocation() {
        return location;
    }
    public void setLocation(String location) {
        this.location = location;
    }
    public String getLocationTypeO() {
        return locationTypeO;
    }
    public void setLocationTypeO(String locationTypeO) {
        this.locationTypeO = locationTypeO;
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
    public String getOtherphoto() {
        return otherphoto;
    }
    public void setOtherphoto(String otherphoto) {
        this.otherphoto = otherphoto;
    }
    public String getOwnerid() {
        return ownerid;
    }
    public void setOwnerid(String ownerid) {
        this.ownerid = ownerid;
    }
    public String getPersonNumber() {
        return personNumber;
    }
    public void setPersonNumber(String personNumber) {
        this.personNumber = personNumber;
    }
    public String getPhone() {
        return phone;
    }
    public void setPhone(String phone) {
        this.phone = phone;
    }
    public String getPhoto() {
        return photo;
    }
    public void setPhoto(String photo) {
        this.photo = photo;
    }
    public String getPrdDstatus() {
        return prdDstatus;
    }
    public void setPrdDstatus(String prdDstatus) {
        this.prdDstatus = prdDstatus;
    }
    public String getProvinceID() {
        return provinceID;
    }
    public void setProvinceID(String provinceID) {
        this.provinceID = provinceID;
    }
    public String getSex() {
        return sex;
    }
    public void setSex(String sex) {
        this.sex = sex;
    }
    public String getStreetID() {
        return streetID;
    }
    public void setStreetID(String streetID) {
        this.streetID = streetID;
    }
    public String getWeight() {
        return weight;
    }
    public void setWeight(String weight) {
        this.weight = weight;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // address is written first and read first. Each following block of four must stay in step
        // with the block in the same position in the Parcel constructor.
        dest.writeString(address);

        dest.writeString(areaID);
        dest.writeString(category);
        dest.writeString(cityID);
        dest.writeString(code);

        // delFlag starts the second block at position six. A mismatch here would hand the deletion
        // flag to flag, and every later field would be shifted one place.
        dest.writeString(delFlag);
        dest.writeString(flag);
        dest.writeString(id);
        dest.writeString(latD);

        dest.writeString(latO);
        dest.writeString(location);
        dest.writeString(locationTypeO);
        dest.writeString(longD);

        dest.writeString(longO);
        dest.writeString(name);
        dest.writeString(otherphoto);
        dest.writeString(ownerid);

        dest.writeString(personNumber);
        dest.writeString(phone);
        dest.writeString(photo);
        dest.writeString(prdDstatus);

        dest.writeString(provinceID);
        dest.writeString(sex);
        dest.writeString(streetID);
        // weight is the 25th and last value. A reader that reads one string fewer or one more gets
        // the wrong data, so add any new field at the same point in both methods.
        dest.writeString(weight);

    }

    /**
     * Android uses this static CREATOR to rebuild FarmerInfo objects from a Parcel and to allocate
     * arrays of them. newArray returns an array of nulls of the requested size.
     */
    public static final Creator<FarmerInfo> CREATOR = new Creator<FarmerInfo>() {
        @Override
        public FarmerInfo createFromParcel(Parcel in) {
            return new FarmerInfo(in);
        }

        @Override
        public FarmerInfo[] newArray(int size) {
            return new FarmerInfo[size];
        }
    };

    /**
     * The no-argument constructor builds an empty profile in which every field stays null.
     */
    public FarmerInfo() {

    }

    /**
     * Protected rather than private, so a subclass can reuse this read sequence. It assumes the
     * Parcel is positioned at the first string written for this object and leaves the Parcel just
     * past the 25th.
     */
    protected FarmerInfo(Parcel in) {
        address = in.readString();

        areaID = in.readString();
        category = in.readString();
        cityID = in.readString();
        code = in.readString();

        delFlag = in.readString();
        flag = in.readString();
        id = in.readString();
        latD = in.readString();

        latO = in.readString();
        location = in.readString();
        locationTypeO = in.readString();
        longD = in.readString();

        longO = in.readString();
        name = in.readString();
        otherphoto = in.readString();
        ownerid = in.readString();

        personNumber = in.readString();
        phone = in.readString();
        photo = in.readString();
        prdDstatus = in.readString();

        provinceID = in.readString();
        sex = in.readString();
        streetID = in.readString();
        // The final read matches the final writeString(weight). Reading past it would consume data
        // belonging to whatever was written after this object.
        weight = in.readString();
    }

}
