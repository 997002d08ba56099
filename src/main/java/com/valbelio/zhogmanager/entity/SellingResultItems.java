/*
 * A flat record of one selling result, holding weights, cost, vehicle and paper numbers, two photo
 * fields, audit stamps and twenty-three numbered string slots, which Android can pass between
 * components in a Parcel. Every field starts with a non-null default, so a getter on a fresh
 * object returns null only if a setter or an incoming parcel put null there. writeToParcel writes
 * the fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them
 * back in that same order, so the two lists must stay aligned field for field. The getters and
 * setters only store and return values, with no checks or conversion.
 */
package com.valbelio.zhogmanager.entity;

import android.os.Parcel;
import android.os.Parcelable;
import com.valbelio.zhogmanager.constant.MSystemSetting;

/**
 * Fields are mutable, so every holder of one instance sees a setter's change. An object rebuilt
 * from a parcel is a new instance, and later changes to the source do not reach it.
 */
public class SellingResultItems implements Parcelable {
        /**
         * The three int ids default to -1 and the three longs to 0. These defaults survive a
         * parcel round trip unchanged because they are written and read as raw int and long
         * values.
         */
        private int recordID = -1; // 序号
        private int userID4App = -1; // 用户ID
        private int cropID4App = -1; // 农户ID
        private String id = ""; // 销售结果ID
        private String animal = ""; // 养殖种类
        private String carPlate = ""; // 车牌号
        private String carNo = ""; // 车次号
        private String paperNo = ""; // 单号
        private String resultid = ""; // 结果
        /**
         * Weights and cost are kept as text that nothing in this class parses or checks, so
         * "1200", "1,200" and "" are all stored as given, and any arithmetic on them must parse
         * first.
         */
        private String grossweight = ""; // 毛重
        private String tareweight = ""; // 皮重
        private String totalcost = ""; // 金额
        private String datafromid = ""; // 数据来源
        private String stageid = ""; // 阶段
        private String photo = "";//照片
        private String confirmPhoto = "";//照片
        /**
         * Status starts as the text "C10" and stays a plain string, so any value can be set and
         * compared only as text.
         */
        private String dstatus = "C10"; // 状态
        /**
         * newRecord is the text "true" rather than a boolean, so readers must compare strings.
         * Boolean.parseBoolean would give false for anything other than a case-insensitive "true",
         * including "".
         */
        private String newRecord = "true";
        private String remark = ""; // 备注
        /**
         * Timestamps are primitive longs, so an unset time reads as 0 rather than null.
         */
        private long createdAt = 0; // 创建时间
        private String createdBy = ""; // 创建人
        private String updateBy = ""; // 更新人
        private long updateAt = 0; // 更新时间
        private String deleteBy = ""; // 删除人
        private long deleteAt = 0; // 删除日期
        /**
         * The flag is the decimal text of the int constant MSystemSetting.C_STATUS_RECORD_NORMAL.
         * Comparing it with that constant therefore needs the same Integer.toString conversion or
         * a parse of this string.
         */
        private String delFlag = Integer.toString(MSystemSetting.C_STATUS_RECORD_NORMAL);// 逻辑删除标志
        /**
         * The numbered slots sitem001 to sitem023 are plain strings whose meaning is given only by
         * their labels. They are written after delFlag in ascending order and read back in that
         * order.
         */
        private String sitem001 = ""; // 申请人
        private String sitem002 = ""; // 养殖户ID
        private String sitem003 = ""; // 养殖户名称
        private String sitem004 = ""; // 基地ID
        private String sitem005 = ""; // 基地名称
        private String sitem006 = ""; // 合同ID
        private String sitem007 = ""; // 批次ID
        private String sitem008 = ""; // 批次名称
        private String sitem009 = ""; // 养殖阶段ID
        private String sitem010 = ""; // 养殖阶段名称
        private String sitem011 = ""; // 推荐取料量
        private String sitem012 = ""; // 实际取料量
        private String sitem013 = ""; // 物料ID
        private String sitem014 = ""; // 物料名称
        private String sitem015 = ""; // 计量单位
        private String sitem016 = ""; // 物料单价
        private String sitem017 = ""; // 总数
        private String sitem018 = ""; // 子单位数量
        private String sitem019 = ""; // 子单位
        private String sitem020 = ""; // 领料金额
        private String sitem021 = ""; // 饲养天数
        private String sitem022 = ""; // 进仓数量
        private String sitem023 = ""; // 推荐出仓数量

    /**
     * Leaves every field at its declared default, so a new object has recordID -1, dstatus "C10",
     * newRecord "true" and "" in every other string except delFlag.
     */
    public SellingResultItems() {
    }

    /**
     * Field initializers run before this body, so each value read here replaces its default. The
     * reads follow the exact order of writeToParcel: three ints, sixteen strings, createdAt, two
     * strings, updateAt, one string, deleteAt, delFlag, then the twenty-three slots. Parcel values
     * carry no names, so inserting, dropping or reordering one read without the matching write
     * misreads every later field.
     */
    protected SellingResultItems(Parcel in) {
            recordID = in.readInt();
            userID4App = in.readInt();
            cropID4App = in.readInt();
            // readString returns null where null was written, so a field set to null before
            // parceling comes back as null, not as its "" default.
            id = in.readString();
            animal = in.readString();
            carPlate = in.readString();
            carNo = in.readString();
            paperNo = in.readString();
            resultid = in.readString();
            grossweight = in.readString();
            tareweight = in.readString();
            totalcost = in.readString();
            datafromid = in.readString();
            stageid = in.readString();
            photo = in.readString();
            confirmPhoto = in.readString();
            dstatus = in.readString();
            newRecord = in.readString();
            remark = in.readString();
            // The three longs are interleaved with strings rather than grouped, so each one's
            // position must be matched individually against the write list.
            createdAt = in.readLong();
            createdBy = in.readString();
            updateBy = in.readString();
            updateAt = in.readLong();
            deleteBy = in.readString();
            deleteAt = in.readLong();
            delFlag = in.readString();
            // The slots come last, so a new field appended to the end of both lists leaves every
            // earlier position unchanged.
            sitem001 = in.readString();
            sitem002 = in.readString();
            sitem003 = in.readString();
            sitem004 = in.readString();
            sitem005 = in.readString();
            sitem006 = in.readString();
            sitem007 = in.readString();
            sitem008 = in.readString();
            sitem009 = in.readString();
            sitem010 = in.readString();
            sitem011 = in.readString();
            sitem012 = in.readString();
            sitem013 = in.readString();
            sitem014 = in.readString();
            sitem015 = in.readString();
            sitem016 = in.readString();
            sitem017 = in.readString();
            sitem018 = in.readString();
            sitem019 = in.readString();
            sitem020 = in.readString();
            sitem021 = in.readString();
            sitem022 = in.readString();
            sitem023 = in.readString();
        }

    /**
     * Returns the raw text, which is "true" for a new object. A parceled copy carries whatever
     * string was set, including null.
     */
    public String getNewRecord() {
        return newRecord;
    }

    public void setNewRecord(String newRecord) {
        this.newRecord = newRecord;
    }

    public int getCropID4App() {
        return cropID4App;
    }

    public void setCropID4App(int cropID4App) {
        this.cropID4App = cropID4App;
    }

    public int getRecordID() {
        return recordID;
    }

    public void setRecordID(int recordID) {
        this.recordID = recordID;
    }

    public String getId() {
        return id;
    }

    /**
     * Setters store the value as passed, with no trimming or null check. Passing null here makes
     * getId return null, and a parcel carries that null through.
     */
    public void setId(String id) {
        this.id = id;
    }

    public int getUserID4App() {
        return userID4App;
    }

    public void setUserID4App(int userID4App) {
        this.userID4App = userID4App;
    }

    public String getAnimal() {
        return animal;
    }

    public void setAnimal(String animal) {
        this.animal = animal;
    }

    public String getCarPlate() {
        return carPlate;
    }

    public void setCarPlate(String carPlate) {
        this.carPlate = carPlate;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getPaperNo() {
        return paperNo;
    }

    public void setPaperNo(String paperNo) {
        this.paperNo = paperNo;
    }

    public String getResultid() {
        return resultid;
    }

    public void setResultid(String resultid) {
        this.resultid = resultid;
    }

    public String getGrossweight() {
        return grossweight;
    }

    public void setGrossweight(String grossweight) {
        this.grossweight = grossweight;
    }

    public String getTareweight() {
        return tareweight;
    }

    public void setTareweight(String tareweight) {
        this.tareweight = tareweight;
    }

    public String getTotalcost() {
        return totalcost;
    }

    public void setTotalcost(String totalcost) {
        this.totalcost = totalcost;
    }

    public String getDatafromid() {
        return datafromid;
    }

    public void setDatafromid(String datafromid) {
        this.datafromid = datafromid;
    }

    public String getStageid() {
        return stageid;
    }

    public void setStageid(String stageid) {
        this.stageid = stageid;
    }

    public String getSitem001() {
        return sitem001;
    }

    public void setSitem001(String sitem001) {
        this.sitem001 = sitem001;
    }

    public String getSitem002() {
        return sitem002;
    }

    public void setSitem002(String sitem002) {
        this.sitem002 = sitem002;
    }

    public String getSitem003() {
        return sitem003;
    }

    public void setSitem003(String sitem003) {
        this.sitem003 = sitem003;
    }

    public String getSitem004() {
        return sitem004;
    }

    public void setSitem004(String sitem004) {
        this.sitem004 = sitem004;
    }

    public String getSitem005() {
        return sitem005;
    }

    public void setSitem005(String sitem005) {
        this.sitem005 = sitem005;
    }

    public String getSitem006() {
        return sitem006;
    }

    public void setSitem006(String sitem006) {
        this.sitem006 = sitem006;
    }

    public String getSitem007() {
        return sitem007;
    }

    public void setSitem007(String sitem007) {
        this.sitem007 = sitem007;
    }

    public String getSitem008() {
        return sitem008;
    }

    public void setSitem008(String sitem008) {
        this.sitem008 = sitem008;
    }

    public String getSitem009() {
        return sitem009;
    }

    public void setSitem009(String sitem009) {
        this.sitem009 = sitem009;
    }

    public String getSitem010() {
        return sitem010;
    }

    public void setSitem010(String sitem010) {
        this.sitem010 = sitem010;
    }

    public String getSitem011() {
        return sitem011;
    }

    public void setSitem011(String sitem011) {
        this.sitem011 = sitem011;
    }

    public String getSitem012() {
        return sitem012;
    }

    public void setSitem012(String sitem012) {
        this.sitem012 = sitem012;
    }

    public String getSitem013() {
        return sitem013;
    }

    public void setSitem013(String sitem013) {
        this.sitem013 = sitem013;
    }

    public String getSitem014() {
        return sitem014;
    }

    public void setSitem014(String sitem014) {
        this.sitem014 = sitem014;
    }

    public String getSitem015() {
        return sitem015;
    }

    public void setSitem015(String sitem015) {
        this.sitem015 = sitem015;
    }

    public String getSitem016() {
        return sitem016;
    }

    public void setSitem016(String sitem016) {
        this.sitem016 = sitem016;
    }

    public String getSitem017() {
        return sitem017;
    }

    public void setSitem017(String sitem017) {
        this.sitem017 = sitem017;
    }

    public String getSitem018() {
        return sitem018;
    }

    public void setSitem018(String sitem018) {
        this.sitem018 = sitem018;
    }

    public String getSitem019() {
        return sitem019;
    }

    public void setSitem019(String sitem019) {
        this.sitem019 = sitem019;
    }

    public String getSitem020() {
        return sitem020;
    }

    public void setSitem020(String sitem020) {
        this.sitem020 = sitem020;
    }

    public String getSitem021() {
        return sitem021;
    }

    public void setSitem021(String sitem021) {
        this.sitem021 = sitem021;
    }

    public String getSitem022() {
        return sitem022;
    }

    public void setSitem022(String sitem022) {
        this.sitem022 = sitem022;
    }

    public String getSitem023() {
        return sitem023;
    }

    public void setSitem023(String sitem023) {
        this.sitem023 = sitem023;
    }

    public String getDstatus() {
        return dstatus;
    }

    public void setDstatus(String dstatus) {
        this.dstatus = dstatus;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    /**
     * Any long is accepted, including negatives. The only value this class assigns itself is the
     * default 0.
     */
    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public long getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }

    public String getDeleteBy() {
        return deleteBy;
    }

    public void setDeleteBy(String deleteBy) {
        this.deleteBy = deleteBy;
    }

    public long getDeleteAt() {
        return deleteAt;
    }

    public void setDeleteAt(long deleteAt) {
        this.deleteAt = deleteAt;
    }

    public String getDelFlag() {
        return delFlag;
    }

    /**
     * Any text may be stored, and nothing here ties it back to MSystemSetting. A caller marking a
     * record deleted must supply the right flag text itself.
     */
    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getConfirmPhoto() {
        return confirmPhoto;
    }

    public void setConfirmPhoto(String confirmPhoto) {
        this.confirmPhoto = confirmPhoto;
    }

    /**
     * Android looks up this public static field by name when it unpacks a parcel of this type, and
     * unpacking fails without it. createFromParcel only delegates to the Parcel constructor.
     */
    public static final Creator<SellingResultItems> CREATOR = new Creator<SellingResultItems>() {
        @Override
        public SellingResultItems createFromParcel(Parcel in) {
            return new SellingResultItems(in);
        }

        @Override
        public SellingResultItems[] newArray(int size) {
            // Returns an array of the requested size with every element null, for the caller to
            // fill.
            return new SellingResultItems[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 reports no special contents such as file descriptors, which matches a parcel that
        // holds only ints, longs and strings.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
            // The flags argument is ignored. For example, a default object writes -1, -1, -1, then
            // "" for id through confirmPhoto, "C10", "true", "", 0 and so on; reading that back
            // yields the same field values.
            dest.writeInt(recordID);
            dest.writeInt(userID4App);
            dest.writeInt(cropID4App);
            dest.writeString(id);
            dest.writeString(animal);
            dest.writeString(carPlate);
            dest.writeString(carNo);
            dest.writeString(paperNo);
            dest.writeString(resultid);
            dest.writeString(grossweight);
            dest.writeString(tareweight);
            dest.writeString(totalcost);
            dest.writeString(datafromid);
            dest.writeString(stageid);
            dest.writeString(photo);
            dest.writeString(confirmPhoto);
            dest.writeString(dstatus);
            dest.writeString(newRecord);
            dest.writeString(remark);
            dest.writeLong(createdAt);
            dest.writeString(createdBy);
            dest.writeString(updateBy);
            dest.writeLong(updateAt);
            dest.writeString(deleteBy);
            dest.writeLong(deleteAt);
            dest.writeString(delFlag);
            dest.writeString(sitem001);
            dest.writeString(sitem002);
            dest.writeString(sitem003);
            dest.writeString(sitem004);
            dest.writeString(sitem005);
            dest.writeString(sitem006);
            dest.writeString(sitem007);
            dest.writeString(sitem008);
            dest.writeString(sitem009);
            dest.writeString(sitem010);
            dest.writeString(sitem011);
            dest.writeString(sitem012);
            dest.writeString(sitem013);
            dest.writeString(sitem014);
            dest.writeString(sitem015);
            dest.writeString(sitem016);
            dest.writeString(sitem017);
            dest.writeString(sitem018);
            dest.writeString(sitem019);
            dest.writeString(sitem020);
            dest.writeString(sitem021);
            dest.writeString(sitem022);
            dest.writeString(sitem023);
        }
    }
