/*
 * Holds one family member of a feeder, with app-side ids, sex and three text fields, and makes it
 * Parcelable. writeToParcel and the private Parcel constructor, reached through CREATOR, pass four
 * ints and four strings in the same order. recordID is not among them.
 */
package com.valbelio.zhogmanager.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FeederFamily implements Parcelable {

    /**
     * recordID is not parcelled, so a copy rebuilt from a Parcel keeps the -1 initializer whatever
     * the source held.
     */
    private int recordID = -1;
    private int familyID4App = -1;
    private int userID4App = -1;
    private int feederID4App = -1;
    /**
     * sex starts at 0 here, while FeederBaseInfo starts it at -1.
     */
    private int sex = 0;

    private String familyID = "";
    private String name = "";
    private String phone = "";
    private String category = "";
    public FeederFamily(){}


    public int getRecordID() {
        return recordID;
    }

    public void setRecordID(int recordID) {
        this.recordID = recordID;
    }

    public int getFeederID4App() {
        return feederID4App;
    }

    public void setFeederID4App(int feederID4App) {
        this.feederID4App = feederID4App;
    }
    public int getFamilyID4App() { return familyID4App; }

    public void setFamilyID4App(int familyID4App) {
        this.familyID4App = familyID4App;
    }

    public String getFamilyID() { return familyID; }

    public void setFamilyID(String familyID) {
        this.familyID = familyID;
    }

    public String getName() { return name; }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() { return phone; }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getSex() { return sex; }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getUserID4App() {
        return userID4App;
    }

    public void setUserID4App(int userID4App) {
        this.userID4App = userID4App;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * createFromParcel delegates to the private constructor, and newArray returns a null-filled
     * array.
     */
    public static final Creator<FeederFamily> CREATOR = new Creator<FeederFamily>() {
        @Override
        public FeederFamily createFromParcel(Parcel in) {
            return new FeederFamily(in);
        }

        @Override
        public FeederFamily[] newArray(int size) {
            return new FeederFamily[size];
        }
    };

    /**
     * Reads familyID4App, userID4App, feederID4App and sex, then familyID, name, phone and
     * category, the exact order writeToParcel uses. Swapping two reads of the same type would
     * silently cross their values.
     */
    private FeederFamily(Parcel in) {
        familyID4App = in.readInt();
        userID4App = in.readInt();
        feederID4App = in.readInt();
        sex = in.readInt();

        familyID = in.readString();
        name = in.readString();
        phone = in.readString();
        category = in.readString();
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added here must be read at the same position in the Parcel constructor, or every
     * later read shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(familyID4App);
        dest.writeInt(userID4App);
        dest.writeInt(feederID4App);
        dest.writeInt(sex);

        dest.writeString(familyID);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(category);
    }
}
