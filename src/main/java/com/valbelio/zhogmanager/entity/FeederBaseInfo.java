/*
 * Holds a farmer's base profile as mutable fields and makes it Parcelable so Android can pass it
 * between components. writeToParcel writes the six int fields and then the 26 string fields in a
 * fixed order. The protected Parcel constructor, reached through CREATOR, reads them back in that
 * same order, so both lists must always change together. Getters and setters only store and return
 * values, without checks. Ids default to -1 and strings to "" or fixed codes, so a fresh instance
 * holds no nulls.
 */
package com.valbelio.zhogmanager.entity;

import android.os.Parcel;
import android.os.Parcelable;
import com.valbelio.zhogmanager.constant.MSystemSetting;

public class FeederBaseInfo implements Parcelable {

    /**
     * Ids start at -1 until assigned. sex also starts at -1 here, unlike FeederFamily, where it
     * starts at 0.
     */
    private int recordID = -1;
    private int feederID4App = -1;
    private int userID4App = -1;
    private int sex = -1;
    /**
     * flag starts at 0 and syncStatus at 1, and their setters take any int.
     */
    private int flag = 0;
    private int syncStatus = 1;

    private String feederID = "";               //农户的唯一编号
    private String name = "";                   //农户名称
    private String namePy = "";                 //农户名称拼音
    private String code = "";                   //证件号
    private String phone = "";
    private String username = "";
    private String userid = "";
    private String personNumber = "";
    private String weight = "";

    /**
     * newRecord and delFlag are text, and delFlag is set to the decimal string of
     * MSystemSetting.C_STATUS_RECORD_NORMAL, so both must be compared as strings.
     */
    private String newRecord = "true";
    private String delFlag = Integer.toString(MSystemSetting.C_STATUS_RECORD_NORMAL);
    /**
     * prdDstatus starts as the code "Z10" and category below as "F10"; both setters take any text.
     */
    private String prdDstatus = "Z10";          //状态

    private String category = "F10";          //农户分类
    private String incharge = "";             //负责人
    private String contactone = "";           //联系方式一
    private String contacttwo = "";           //联系方式二
    private String capacitytype = "";         //养殖规模
    private String distances = "";            //距离
    private String boardamcount = "";         //包棚数
    private String cooperation = "";          //合作方式
    private String checks = "";               //猪只数
    private String infrastructure = "";       //基础设施
    private String resident = "";             //常驻人数
    private String cook = "";                 //做饭
    private String backhomes = "";            //回家
    private String remarks = "";
    /**
     * The no-arg constructor adds nothing, so a new instance holds just the field defaults above.
     */
    public FeederBaseInfo(){}


    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }

    public String getUserid() { return userid; }
    public void setUserid(String userid) { this.userid = userid; }

    public String getContactone() { return contactone; }
    public void setContactone(String contactone) { this.contactone = contactone; }

    public String getContacttwo() { return contacttwo; }
    public void setContacttwo(String contacttwo) { this.contacttwo = contacttwo; }

    public String getIncharge() { return incharge; }
    public void setIncharge(String incharge) { this.incharge = incharge; }

    public String getNamePy() { return namePy; }
    public void setNamePy(String namePy) { this.namePy = namePy; }

    public String getPrdDstatus() {
        return prdDstatus;
    }
    public void setPrdDstatus(String prdDstatus) {
        this.prdDstatus = prdDstatus;
    }

    public int getRecordID() {
        return recordID;
    }
    public void setRecordID(int recordID) {
        this.recordID = recordID;
    }

    public String getDelFlag() {
        return delFlag;
    }
    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getNewRecord() {
        return newRecord;
    }
    public void setNewRecord(String newRecord) {
        this.newRecord = newRecord;
    }

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }

    public String getFeederID() { return feederID; }
    public void setFeederID(String feederID) {
        this.feederID = feederID;
    }

    public int getFeederID4App() {
        return feederID4App;
    }
    public void setFeederID4App(int feederID4App) {
        this.feederID4App = feederID4App;
    }

    public int getFlag() {
        return flag;
    }
    public void setFlag(int flag) { this.flag = flag; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getPersonNumber() {
        return personNumber;
    }
    public void setPersonNumber(String personNumber) {
        this.personNumber = personNumber;
    }

    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }

    public int getSex() { return sex; }
    public void setSex(int sex) { this.sex = sex; }

    public int getSyncStatus() {
        return syncStatus;
    }
    public void setSyncStatus(int syncStatus) { this.syncStatus = syncStatus; }

    public int getUserID4App() {
        return userID4App;
    }
    public void setUserID4App(int userID4App) {
        this.userID4App = userID4App;
    }

    public String getWeight() {
        return weight;
    }
    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getCategory() {
        return category;
    }
    public void setCategory(String category) {
        this.category = category;
    }


    public String getCapacitytype() { return capacitytype; }
    public void setCapacitytype(String capacitytype) { this.capacitytype = capacitytype; }

    public String getDistances() { return distances;}
    public void setDistances(String distances) {this.distances = distances;}

    public String getBoardamcount() { return boardamcount; }
    public void setBoardamcount(String boardamcount) { this.boardamcount = boardamcount; }

    public String getCooperation() { return cooperation; }
    public void setCooperation(String cooperation) {
        this.cooperation = cooperation;
    }

    public String getInfrastructure() {return infrastructure;}
    public void setInfrastructure(String infrastructure){this.infrastructure = infrastructure;}

    public String getChecks() {return checks;}
    public void setChecks(String checks){this.checks = checks;}

    public String getResident() { return resident; }
    public void setResident(String resident) { this.resident = resident; }

    public String getCook() { return cook; }
    public void setCook(String cook) { this.cook = cook;}

    public String getBackhomes() { return backhomes; }
    public void setBackhomes(String backhomes) { this.backhomes = backhomes; }

    public String getRemarks() { return remarks; }
    public void setRemarks(String remarks) { this.remarks = remarks; }


    /**
     * CREATOR is the static field Android looks up to rebuild this class from a Parcel.
     * createFromParcel hands the parcel to the protected constructor, and newArray returns an
     * array whose slots are all null.
     */
    public static final Creator<FeederBaseInfo> CREATOR = new Creator<FeederBaseInfo>() {
        @Override
        public FeederBaseInfo createFromParcel(Parcel in) {
            return new FeederBaseInfo(in);
        }
        @Override
        public FeederBaseInfo[] newArray(int size) {
            return new FeederBaseInfo[size];
        }
    };

    /**
     * Reads must follow writeToParcel exactly: six ints, then 26 strings, each at the same
     * position. If a string were added after weight in writeToParcel but not here, its value would
     * land in newRecord. Every later field would then shift by one, and the last string would be
     * left unread.
     */
    protected FeederBaseInfo(Parcel in) {
        recordID = in.readInt();
        feederID4App = in.readInt();
        userID4App = in.readInt();
        sex = in.readInt();
        flag = in.readInt();

        // syncStatus is the sixth and last int; the string reads start right after it.
        syncStatus = in.readInt();

        feederID = in.readString();
        name = in.readString();
        namePy = in.readString();
        code = in.readString();
        phone = in.readString();
        username = in.readString();
        userid = in.readString();
        personNumber = in.readString();
        weight=in.readString();

        // These three strings come directly after weight, matching the write order.
        newRecord=in.readString();
        delFlag=in.readString();
        prdDstatus=in.readString();

        // category begins the final block of fourteen strings, ending with remarks, which is
        // mirrored at the end of writeToParcel.
        category = in.readString();
        incharge=in.readString();
        contactone=in.readString();
        contacttwo=in.readString();
        capacitytype=in.readString();
        distances=in.readString();
        boardamcount=in.readString();
        cooperation=in.readString();
        checks=in.readString();
        infrastructure=in.readString();
        resident=in.readString();
        cook=in.readString();
        backhomes=in.readString();
        remarks=in.readString();
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field, so a round trip through a Parcel copies the whole object; the flags
     * argument is not used. A null string stored through a setter is written as null and comes
     * back as null, not as the "" default.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(recordID);
        dest.writeInt(feederID4App);
        dest.writeInt(userID4App);
        dest.writeInt(sex);
        dest.writeInt(flag);
        dest.writeInt(syncStatus);
        dest.writeString(feederID);
        dest.writeString(name);
        dest.writeString(namePy);
        dest.writeString(code);
        dest.writeString(phone);
        dest.writeString(username);
        dest.writeString(userid);
        dest.writeString(personNumber);
        dest.writeString(weight);

        dest.writeString(newRecord);
        dest.writeString(delFlag);
        dest.writeString(prdDstatus);

        // This block must stay in the same order as the reads from category to remarks in the
        // Parcel constructor.
        dest.writeString(category);
        dest.writeString(incharge);
        dest.writeString(contactone);
        dest.writeString(contacttwo);
        dest.writeString(capacitytype);
        dest.writeString(distances);
        dest.writeString(boardamcount);
        dest.writeString(cooperation);
        dest.writeString(checks);
        dest.writeString(infrastructure);
        dest.writeString(resident);
        dest.writeString(cook);
        dest.writeString(backhomes);
        dest.writeString(remarks);
    }
}
