/*
 * Holds one selling record as a mutable object: local and back-end ids, the farmer, contract and
 * batch it belongs to, and the selling type, date, amount and money. It also carries a long run of
 * carcass and husbandry String columns, buyer fields, computed totals, audit fields, rejection
 * data and cooperative-grab data. Members are plain getter and setter pairs with no validation, so
 * every amount, weight and price stays as text. The defaults matter: the int ids start at -1,
 * strings at empty, newRecord at "true", dstatus at "C10", wtype at "B" and delFlag at the string
 * form of MSystemSetting.C_STATUS_RECORD_NORMAL. The totals are only stored here, and nothing in
 * the class computes them from the selling fields.
 */
package com.valbelio.zhogmanager.entity;

import com.valbelio.zhogmanager.constant.MSystemSetting;

/**
 * 保证如下方法的命名方式
 * getter 和 setter 方法名称必须设置为变量名称开头大写
 */
public class CropEdit {
    /**
     * -1 means no local row exists for this record yet; test for -1, not 0.
     */
    private int recordID = -1;                 //本地数据库表记录ID
    private int userID4App = -1;               //用户ID，app后端数据库
    /**
     * The back-end id of the record, also -1 until assigned; it is independent of the String id
     * field below.
     */
    private int cropID4App = -1;               //母猪ID，app后端数据库

    /**
     * A text id, empty by default; nothing here keeps it in step with recordID or cropID4App.
     */
    private String id = "";
    //是否新记录
    private String newRecord = "true";
    //动物
    private String animal = "";
    //养殖户ID
    private String farmerid = "";
    //养殖户名称
    private String farmerName = "";
    //合同ID
    private String contractid = "";
    //批次号
    private String batchCode = "";
    //出栏类型ID
    private String sellingTypeid = "";
    //出栏类型
    private String sellingType = "";
    //出栏日期
    private long sellingDate = 0;//silentActuallyDate
    //出栏数量
    private String sellingAmount = "";
    //出栏金额
    private String sellingMoney = "";

    //白条皮厚（m）
    private String sitem001 = "";
    //白条膘重（kg）
    private String sitem002 = "";
    //整肩（kg）
    private String sitem003 = "";
    //整腿（kg）
    private String sitem004 = "";
    //精臀去骨
    private String sitem005 = "";
    //整梅
    private String sitem006 = "";
    //皮下（mm）
    private String sitem007 = "";
    //胴体率（%）
    private String sitem008 = "";
    //皮下脂肪（mm厚）
    private String sitem009 = "";
    //肉色（级数）
    private String sitem010 = "";
    //大理石纹（级数）
    private String sitem011 = "";
    //肌内脂肪（%）
    private String sitem012 = "";
    //腿肉率（%）
    private String sitem013 = "";
    //解剖时间
    private String sitem014 = "";
    //解剖人员
    private String sitem015 = "";
    //饲料品牌
    private String sitem016 = "";
    //无抗饲料
    private String sitem017 = "";
    //猪舍垫料
    private String sitem018 = "";
    //保健品
    private String sitem019 = "";
    //疫苗
    private String sitem020 = "";
    //兽药，名称，价格
    private String sitem021 = "";
    //出猪仪式
    private String sitem022 = "";
    //备注
    private String sitem023 = "";


    //买家ID
    private String customerId = "";
    //买家名称
    private String customerName = "";
    //数据来源(供应商ID)
    private String dataFromId = "";



    //确认图片
    private String confirmPhoto = "";
    //应付款（元）（计算得出）
    private String chargeAmount = "";
    //实际出栏数量(头) （计算得出）
    private String actualAmount = "";
    //理论出栏数量（头） （计算得出）
    private String theoryAmount = "";
    //状态 暂定C10表示发布状态
    private String dstatus = "C10";
    /**
     * The audit fields below default to empty text or 0 and are never filled by this class itself,
     * so a time of 0 reads as not yet set.
     */
    private String remark = "";//备注，非持久化
    private long createdAt = 0;//创建时间，自动生成，非持久化
    private String createdBy = "";//创建人，自动生成，非持久化
    private String updateBy = "";//更新人，自动生成，非持久化
    private long updateAt = 0;//更新时间，自动生成，非持久化
    private String deleteBy = "";//删除人，自动生成
    private long deleteAt = 0;//删除时间，自动生成，非持久化
    /**
     * Stored as text, built with Integer.toString from the int constant, so a constant of 0 would
     * become "0"; compare against that string form, not the int.
     */
    private String delFlag = Integer.toString(MSystemSetting.C_STATUS_RECORD_NORMAL);//删除标注 0:未删除, 1:已删除


    /**
     * Every new instance starts with type "B" until setWtype replaces it.
     */
    private String wtype = "B";
    /**
     * This is the only count held as an int; it starts at 0, so an unset value cannot be told
     * apart from a real zero.
     */
    private int canamount = 0;
    /**
     * The rejection fields are all text that defaults to empty, so a missing rejection reads as
     * empty rather than as zero.
     */
    private String rejAmount = "";//拒收数量
    private String rejMoney = "";//拒收损失(元)
    private String rejweight = "";//拒收重量(斤)
    private String rejphoto = "";//拒收照片

    /**
     * The egg count is kept beside the pig fields as text, empty by default, and it does not
     * affect any other field.
     */
    private String eggAmount = "";//鸡蛋的数量

    /**
     * The cooperative-grab fields form a group of id, name, amount and extra fee, all text and
     * never checked against each other here.
     */
    private String grabpigid = "";//合作社抢猪记录ID
    private String grabpigname = "";//合作社抢猪名称
    private String grabpigamount = "";//合作社抢猪数量，（猪：头，其他：斤）
    private String grabpigtotal = "";//合作社收取额外费用


    /**
     * Returns whatever photo reference was last stored, empty by default; no path or format check
     * happens here.
     */
    public String getRejphoto() {
        return rejphoto;
    }

    public void setRejphoto(String rejphoto) {
        this.rejphoto = rejphoto;
    }

    public String getEggAmount() {
        return eggAmount;
    }

    public void setEggAmount(String eggAmount) {
        this.eggAmount = eggAmount;
    }

    public String getGrabpigid() {
        return grabpigid;
    }

    public void setGrabpigid(String grabpigid) {
        this.grabpigid = grabpigid;
    }

    public String getGrabpigname() {
        return grabpigname;
    }

    public void setGrabpigname(String grabpigname) {
        this.grabpigname = grabpigname;
    }

    /**
     * Returns the amount as text; its unit depends on the animal, and nothing here converts
     * between units.
     */
    public String getGrabpigamount() {
        return grabpigamount;
    }

    public void setGrabpigamount(String grabpigamount) {
        this.grabpigamount = grabpigamount;
    }

    public String getGrabpigtotal() {
        return grabpigtotal;
    }

    public void setGrabpigtotal(String grabpigtotal) {
        this.grabpigtotal = grabpigtotal;
    }

    /**
     * Weight is returned as stored text, with no unit conversion.
     */
    public String getRejweight() {
        return rejweight;
    }

    public void setRejweight(String rejweight) {
        this.rejweight = rejweight;
    }

    public String getRejAmount() {
        return rejAmount;
    }

    public void setRejAmount(String rejAmount) {
        this.rejAmount = rejAmount;
    }

    public String getRejMoney() {
        return rejMoney;
    }

    public void setRejMoney(String rejMoney) {
        this.rejMoney = rejMoney;
    }

    /**
     * Unlike the String amounts, this getter never returns empty or null, only an int that is 0 by
     * default.
     */
    public int getCanamount() {
        return canamount;
    }

    public void setCanamount(int canamount) {
        this.canamount = canamount;
    }

    public String getWtype() {
        return wtype;
    }

    public void setWtype(String wtype) {
        this.wtype = wtype;
    }

    public String getConfirmPhoto() {
        return confirmPhoto;
    }

    public void setConfirmPhoto(String confirmPhoto) {
        this.confirmPhoto = confirmPhoto;
    }

    /**
     * Returns the stored theoretical count only; it is not recomputed from sellingAmount or
     * rejAmount.
     */
    public String getTheoryAmount() {
        return theoryAmount;
    }

    public void setTheoryAmount(String theoryAmount) {
        this.theoryAmount = theoryAmount;
    }

    /**
     * Returns -1 until setRecordID runs.
     */
    public int getRecordID() {
        return recordID;
    }

    public void setRecordID(int recordID) {
        this.recordID = recordID;
    }

    public int getUserID4App() {
        return userID4App;
    }

    public void setUserID4App(int userID4App) {
        this.userID4App = userID4App;
    }

    public int getCropID4App() {
        return cropID4App;
    }

    public void setCropID4App(int cropID4App) {
        this.cropID4App = cropID4App;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the text "true" by default, not a boolean, so callers comparing it must use string
     * equality.
     */
    public String getNewRecord() {
        return newRecord;
    }

    public void setNewRecord(String newRecord) {
        this.newRecord = newRecord;
    }

    public String getAnimal() {
        return animal;
    }

    public void setAnimal(String animal) {
        this.animal = animal;
    }

    /**
     * The farmer id and name are independent; setting the id does not look up or change the name.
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

    /**
     * The contract id and the batch code are separate text fields; setting one does not change the
     * other.
     */
    public String getContractid() {
        return contractid;
    }

    public void setContractid(String contractid) {
        this.contractid = contractid;
    }

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    public String getSellingTypeid() {
        return sellingTypeid;
    }

    public void setSellingTypeid(String sellingTypeid) {
        this.sellingTypeid = sellingTypeid;
    }

    public String getSellingType() {
        return sellingType;
    }

    public void setSellingType(String sellingType) {
        this.sellingType = sellingType;
    }

    /**
     * Returns 0 when no selling date has been set; the class fixes no time unit for this long.
     */
    public long getSellingDate() {
        return sellingDate;
    }

    public void setSellingDate(long sellingDate) {
        this.sellingDate = sellingDate;
    }

    /**
     * The amount is text, so null, empty and non-numeric values all pass through unchanged, and
     * parsing is up to the caller.
     */
    public String getSellingAmount() {
        return sellingAmount;
    }

    public void setSellingAmount(String sellingAmount) {
        this.sellingAmount = sellingAmount;
    }

    public String getSellingMoney() {
        return sellingMoney;
    }

    public void setSellingMoney(String sellingMoney) {
        this.sellingMoney = sellingMoney;
    }

    /**
     * Holds whatever amount the caller stored; changing sellingMoney or rejMoney does not update
     * it.
     */
    public String getChargeAmount() {
        return chargeAmount;
    }

    public void setChargeAmount(String chargeAmount) {
        this.chargeAmount = chargeAmount;
    }

    public String getActualAmount() {
        return actualAmount;
    }

    public void setActualAmount(String actualAmount) {
        this.actualAmount = actualAmount;
    }

    /**
     * The sitem getters and setters below map one to one onto their fields, and each column
     * defaults to empty text even where its field comment names a unit.
     */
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

    /**
     * The buyer id and name are stored separately and never cross-checked here.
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

    /**
     * A plain text id with no lookup; it stays empty until a caller sets it.
     */
    public String getDataFromId() {
        return dataFromId;
    }

    public void setDataFromId(String dataFromId) {
        this.dataFromId = dataFromId;
    }

    /**
     * Returns "C10" for a fresh object, so a record reads as that status before any setter runs.
     */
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

    /**
     * Returns 0 until set; the class never stamps the creation time itself.
     */
    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * The creator and updater names default to empty text and hold only what callers set.
     */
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

    /**
     * Returns 0 until set; setting it leaves delFlag untouched, so the two can disagree.
     */
    public long getDeleteAt() {
        return deleteAt;
    }

    public void setDeleteAt(long deleteAt) {
        this.deleteAt = deleteAt;
    }

    /**
     * Returns the delete flag as text, while ContractState keeps its flag as an int, so values
     * must be converted when moved between them.
     */
    public String getDelFlag() {
        return delFlag;
    }

    /**
     * Accepts any string, including null, with no check against the normal-record constant.
     */
    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }
}
