/*
 * Holds one crop record as plain mutable state: local integer IDs, sync and delete markers,
 * feeding age, selling and customer details, and fifty numbered text slots pitem001 to pitem050.
 * Each field is private and is read or written only through its own getter and setter, which pass
 * values straight through with no checks. Every field starts from a fixed default, -1 for the
 * local integer IDs, 0 for the age and the two long times, "true" for the new-record flag, and an
 * empty string for most text, so an untouched instance can be told apart from a filled one.
 * CropTotalY pairs one such record with a photo list.
 */
package com.valbelio.zhogmanager.entity;

import com.valbelio.zhogmanager.constant.MSystemSetting;

/**
 * No equals, hashCode or toString is defined, so two records with identical field values are still
 * unequal under equals and compare by object identity.
 */
public class CropRecordY {
    /**
     * Stays -1 until setRecordID is called, so -1 marks a record that has no local ID yet; the
     * class itself never assigns another value here.
     */
    private int recordID = -1;//本地记录ID，自动生成
    // 唯一标示符，记录接口ID
    private int cropID4App = -1;
    /**
     * Like the other local integer IDs, starts at -1 and changes only through its setter.
     */
    private int userID4App = -1;
    /**
     * Kept apart from the string contractid; nothing in this class keeps the two in step.
     */
    private int contractID4App = -1;

    //同步状态0:完整，1:数据不完整，2:图片不完整 3:自动生成 4:自助生成
    private int syncStatus = 1;

    /**
     * Plain int starting at 0; the setter accepts any value, including negatives, without
     * checking.
     */
    private int feedingAge = 0;//日龄

    /**
     * Starts at 0 and stays 0 until setSellingDate is called.
     */
    private long sellingDate = 0;
    /**
     * Starts at 0; the class never fills it in by itself.
     */
    private long createdAt = 0;//创建时间

    /**
     * A string identifier held separately from the integer IDs above; it starts empty and is never
     * derived from them.
     */
    private String id = "";//APP的工单唯一标示符

    /**
     * Held as the text "true" rather than a boolean, so any check against it has to compare
     * strings, and the setter accepts any text, including null.
     */
    private String newRecord = "true";

    /**
     * Farmer ID and name are set independently; changing one does not update the other.
     */
    private String farmerid = "";
    private String farmerName = "";

    /**
     * String contract ID; it sits beside contractID4App but is never filled in from it.
     */
    private String contractid = "";
    private String batchCode = "";

    /**
     * The selling type ID and its name are two separate strings with no link enforced between
     * them.
     */
    private String sellingTypeid = "";
    private String sellingType = "";


    /**
     * Counts and weights are kept as text, so callers must parse them before doing arithmetic; an
     * empty string means the value was never filled in.
     */
    private String totalNumber = "";
    private String totalWeight = "";

    /**
     * Customer ID and name are independent strings, and each starts empty.
     */
    private String customerId = "";
    private String customerName = "";

    /**
     * Built once, when the object is created, as the decimal text of the constant, so any
     * comparison against it must use Integer.toString of the same constants rather than an int.
     */
    private String delFlag = Integer.toString(MSystemSetting.C_STATUS_RECORD_NORMAL);


    /**
     * The labelled slots pitem001 to pitem012 hold text like every other slot, including the
     * weights and graded counts, so numeric meaning is applied only by the code that reads them.
     */
    private String pitem001 = "";    //车牌号
    private String pitem002 = "";    //承运商
    private String pitem003 = "";    //司机
    private String pitem004 = "";    // 司机电话
    private String pitem005 = "";    // 车辆自重
    private String pitem006 = "";    // 备注

    private String pitem007 = "";    //一级分级投入
    private String pitem008 = "";    //二级分级投入
    private String pitem009 = "";    //毛重
    private String pitem010 = "";    //净重

    private String pitem011 = "";    //一级分级出栏
    private String pitem012 = "";    //二级分级出栏

    /**
     * The slots from pitem013 on carry no label here; this class gives them no meaning and only
     * stores and returns whatever text is set.
     */
    private String pitem013 = "";
    private String pitem014 = "";
    private String pitem015 = "";

    private String pitem016 = "";    //区域
    private String pitem017 = "";

    private String pitem018 = "";
    private String pitem019 = "";

    private String pitem020 = "";
    private String pitem021 = "";

    private String pitem022 = "";
    private String pitem023 = "";

    private String pitem024 = "";
    private String pitem025 = "";

    private String pitem026 = "";
    private String pitem027 = "";
    private String pitem028 = "";

    private String pitem029 = "";

    private String pitem030 = "";

    private String pitem031 = "";
    private String pitem032 = "";
    private String pitem033 = "";
    private String pitem034 = "";
    private String pitem035 = "";
    private String pitem036 = "";
    private String pitem037 = "";
    private String pitem038 = "";
    private String pitem039 = "";
    private String pitem040 = "";

    private String pitem041 = "";
    private String pitem042 = "";
    private String pitem043 = "";
    private String pitem044 = "";
    private String pitem045 = "";
    private String pitem046 = "";
    private String pitem047 = "";
    private String pitem048 = "";
    private String pitem049 = "";
    private String pitem050 = "";

    public String getDelFlag() {
        return delFlag;
    }

    /**
     * Any string is accepted, including null; nothing limits the value to the status constants.
     */
    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    /**
     * The customer getters and setters return and store the field as it is, with no trimming or
     * null handling.
     */
    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    //获取日龄
    public int getFeedingAge() {
        return feedingAge;
    }

    //赋值日龄
    public void setFeedingAge(int feedingAge) {
        this.feedingAge = feedingAge;
    }

    //获取创建 时间
    public long getCreatedAt() {
        return createdAt;
    }

    //赋值创建时间
    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    //获取包件数
    public String getTotalNumber() {
        return totalNumber;
    }

    //赋值包件数
    public void setTotalNumber(String totalNumber) {
        this.totalNumber = totalNumber;
    }

    //获取总重量
    public String getTotalWeight() {
        return totalWeight;
    }

    //赋值总重量
    public void setTotalWeight(String totalWeight) {
        this.totalWeight = totalWeight;
    }

    //获取批次号
    public String getBatchCode() {
        return batchCode;
    }

    //赋值批次号
    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    //获取本地合同ID，唯一标示符
    public int getContractID4App() {
        return contractID4App;
    }

    //赋值本地合同ID，唯一标示符
    public void setContractID4App(int contractID4App) {
        this.contractID4App = contractID4App;
    }

    //获取合同ID
    public String getContractid() {
        return contractid;
    }

    //赋值合同ID
    public void setContractid(String contractid) {
        this.contractid = contractid;
    }

    //获取本地工单ID，唯一标示符
    public int getCropID4App() {
        return cropID4App;
    }

    //赋值本地工单ID
    public void setCropID4App(int cropID4App) {
        this.cropID4App = cropID4App;
    }

    /**
     * Returns the empty string on a fresh instance, not null.
     */
    public String getFarmerid() {
        return farmerid;
    }

    public void setFarmerid(String farmerid) {
        this.farmerid = farmerid;
    }

    public String getFarmerName() {
        return farmerName;
    }

    public void setFarmerName(String farmerName) {
        this.farmerName = farmerName;
    }

    //获取车牌号
    public String getPitem001() {
        // Like every pitem getter, returns the stored text unchanged, or "" if it was never set.
        return pitem001;
    }

//赋值车牌号
    public void setPitem001(String pitem001) {
        this.pitem001 = pitem001;
    }

    //获取承运商
    public String getPitem002() {
        return pitem002;
    }

//赋值承运商
    public void setPitem002(String pitem002) {
        this.pitem002 = pitem002;
    }

    //获取司机
    public String getPitem003() {
        return pitem003;
    }

//赋值司机
    public void setPitem003(String pitem003) {
        this.pitem003 = pitem003;
    }

    //获取司机电话
    public String getPitem004() {
        return pitem004;
    }

//赋值司机电话
    public void setPitem004(String pitem004) {
        this.pitem004 = pitem004;
    }

    //获取车辆自重
    public String getPitem005() {
        return pitem005;
    }

    //赋值车辆自重
    public void setPitem005(String pitem005) {
        this.pitem005 = pitem005;
    }

    //获取备注
    public String getPitem006() {
        return pitem006;
    }

    //赋值备注
    public void setPitem006(String pitem006) {
        this.pitem006 = pitem006;
    }

    //获取一级投入
    public String getPitem007() {
        return pitem007;
    }

    //赋值一级投入
    public void setPitem007(String pitem007) {
        this.pitem007 = pitem007;
    }

    //获取二级投入
    public String getPitem008() {
        return pitem008;
    }

    /**
     * From here to pitem050, each getter and setter pair is a plain pass-through with the same
     * empty-string default.
     */
    public void setPitem008(String pitem008) {
        this.pitem008 = pitem008;
    }

    public String getPitem009() {
        return pitem009;
    }

    public void setPitem009(String pitem009) {
        this.pitem009 = pitem009;
    }

    public String getPitem010() {
        return pitem010;
    }

    public void setPitem010(String pitem010) {
        this.pitem010 = pitem010;
    }

    public String getPitem011() {
        return pitem011;
    }

    public void setPitem011(String pitem011) {
        this.pitem011 = pitem011;
    }

    public String getPitem012() {
        return pitem012;
    }

    public void setPitem012(String pitem012) {
        this.pitem012 = pitem012;
    }

    /**
     * pitem013 is the first unlabelled slot; it behaves exactly like the labelled ones.
     */
    public String getPitem013() {
        return pitem013;
    }

    public void setPitem013(String pitem013) {
        this.pitem013 = pitem013;
    }

    public String getPitem014() {
        return pitem014;
    }

    public void setPitem014(String pitem014) {
        this.pitem014 = pitem014;
    }

    public String getPitem015() {
        return pitem015;
    }

    public void setPitem015(String pitem015) {
        this.pitem015 = pitem015;
    }

    public String getPitem016() {
        return pitem016;
    }

    public void setPitem016(String pitem016) {
        this.pitem016 = pitem016;
    }

    public String getPitem017() {
        return pitem017;
    }

    public void setPitem017(String pitem017) {
        this.pitem017 = pitem017;
    }

    public String getPitem018() {
        return pitem018;
    }

    public void setPitem018(String pitem018) {
        this.pitem018 = pitem018;
    }

    public String getPitem019() {
        return pitem019;
    }

    public void setPitem019(String pitem019) {
        this.pitem019 = pitem019;
    }

    public String getPitem020() {
        return pitem020;
    }

    public void setPitem020(String pitem020) {
        this.pitem020 = pitem020;
    }

    public String getPitem021() {
        return pitem021;
    }

    public void setPitem021(String pitem021) {
        this.pitem021 = pitem021;
    }

    public String getPitem022() {
        return pitem022;
    }

    public void setPitem022(String pitem022) {
        this.pitem022 = pitem022;
    }

    public String getPitem023() {
        return pitem023;
    }

    public void setPitem023(String pitem023) {
        this.pitem023 = pitem023;
    }

    public String getPitem024() {
        return pitem024;
    }

    public void setPitem024(String pitem024) {
        this.pitem024 = pitem024;
    }

    public String getPitem025() {
        return pitem025;
    }

    public void setPitem025(String pitem025) {
        this.pitem025 = pitem025;
    }

    public String getPitem026() {
        return pitem026;
    }

    public void setPitem026(String pitem026) {
        this.pitem026 = pitem026;
    }

    public String getPitem027() {
        return pitem027;
    }

    public void setPitem027(String pitem027) {
        this.pitem027 = pitem027;
    }

    public String getPitem028() {
        return pitem028;
    }

    public void setPitem028(String pitem028) {
        this.pitem028 = pitem028;
    }

    public String getPitem029() {
        return pitem029;
    }

    public void setPitem029(String pitem029) {
        this.pitem029 = pitem029;
    }

    public String getPitem030() {
        return pitem030;
    }

    public void setPitem030(String pitem030) {
        this.pitem030 = pitem030;
    }

    public String getPitem031() {
        return pitem031;
    }

    public void setPitem031(String pitem031) {
        this.pitem031 = pitem031;
    }

    public String getPitem032() {
        return pitem032;
    }

    public void setPitem032(String pitem032) {
        this.pitem032 = pitem032;
    }

    public String getPitem033() {
        return pitem033;
    }

    public void setPitem033(String pitem033) {
        this.pitem033 = pitem033;
    }

    public String getPitem034() {
        return pitem034;
    }

    public void setPitem034(String pitem034) {
        this.pitem034 = pitem034;
    }

    public String getPitem035() {
        return pitem035;
    }

    public void setPitem035(String pitem035) {
        this.pitem035 = pitem035;
    }

    public String getPitem036() {
        return pitem036;
    }

    public void setPitem036(String pitem036) {
        this.pitem036 = pitem036;
    }

    public String getPitem037() {
        return pitem037;
    }

    public void setPitem037(String pitem037) {
        this.pitem037 = pitem037;
    }

    public String getPitem038() {
        return pitem038;
    }

    public void setPitem038(String pitem038) {
        this.pitem038 = pitem038;
    }

    public String getPitem039() {
        return pitem039;
    }

    public void setPitem039(String pitem039) {
        this.pitem039 = pitem039;
    }

    public String getPitem040() {
        return pitem040;
    }

    public void setPitem040(String pitem040) {
        this.pitem040 = pitem040;
    }

    public String getPitem041() {
        return pitem041;
    }

    public void setPitem041(String pitem041) {
        this.pitem041 = pitem041;
    }

    public String getPitem042() {
        return pitem042;
    }

    public void setPitem042(String pitem042) {
        this.pitem042 = pitem042;
    }

    public String getPitem043() {
        return pitem043;
    }

    public void setPitem043(String pitem043) {
        this.pitem043 = pitem043;
    }

    public String getPitem044() {
        return pitem044;
    }

    public void setPitem044(String pitem044) {
        this.pitem044 = pitem044;
    }

    public String getPitem045() {
        return pitem045;
    }

    public void setPitem045(String pitem045) {
        this.pitem045 = pitem045;
    }

    public String getPitem046() {
        return pitem046;
    }

    public void setPitem046(String pitem046) {
        this.pitem046 = pitem046;
    }

    public String getPitem047() {
        return pitem047;
    }

    public void setPitem047(String pitem047) {
        this.pitem047 = pitem047;
    }

    public String getPitem048() {
        return pitem048;
    }

    public void setPitem048(String pitem048) {
        this.pitem048 = pitem048;
    }

    public String getPitem049() {
        return pitem049;
    }

    public void setPitem049(String pitem049) {
        this.pitem049 = pitem049;
    }

    /**
     * pitem050 is the last of the fifty numbered slots; the class defines no pitem051.
     */
    public String getPitem050() {
        return pitem050;
    }

    public void setPitem050(String pitem050) {
        this.pitem050 = pitem050;
    }

    /**
     * Returns -1 until a local ID has been stored through setRecordID.
     */
    public int getRecordID() {
        return recordID;
    }

    public void setRecordID(int recordID) {
        this.recordID = recordID;
    }

    /**
     * Returns 0 on a fresh instance, because the field is a primitive long and not a nullable
     * value.
     */
    public long getSellingDate() {
        return sellingDate;
    }

    public void setSellingDate(long sellingDate) {
        this.sellingDate = sellingDate;
    }

    /**
     * The display name is returned as stored, whatever sellingTypeid holds.
     */
    public String getSellingType() {
        return sellingType;
    }

    public void setSellingType(String sellingType) {
        this.sellingType = sellingType;
    }

    public String getSellingTypeid() {
        return sellingTypeid;
    }

    public void setSellingTypeid(String sellingTypeid) {
        this.sellingTypeid = sellingTypeid;
    }

    //获取同步状态
    public int getSyncStatus() {
        // A fresh instance reports 1, the code noted at the field for incomplete data, until a
        // caller stores another code.
        return syncStatus;
    }

    //赋值同步状态
    public void setSyncStatus(int syncStatus) {
        // Takes any int, not only the codes listed at the field.
        this.syncStatus = syncStatus;
    }

    //获取本地用户ID
    public int getUserID4App() {
        // Returns -1 until setUserID4App is called.
        return userID4App;
    }

    //赋值本地用户ID
    public void setUserID4App(int userID4App) {
        this.userID4App = userID4App;
    }

    //获取APP的工单唯一标示符
    public String getId() {
        // Returns "" rather than null until an ID has been stored.
        return id;
    }

    //赋值APP的工单唯一标示符
    public void setId(String id) {
        this.id = id;
    }

    //获取新提交记录标志
    public String getNewRecord() {
        // Returns the text "true" on a fresh instance.
        return newRecord;
    }

    //赋值新提交记录标志
    public void setNewRecord(String newRecord) {
        this.newRecord = newRecord;
    }
}
