/*
 * Carries the values of one record as a mutable bean: every field is private and has a getter and
 * setter, and no accessor validates, converts or derives anything. Most counts, prices, photos,
 * flags and codes are kept as Strings. The exceptions are canamount, which is an int, and
 * createdAt, sellingDate and updateAt, which are longs. Callers that need arithmetic must parse
 * the text themselves. No constructor is declared, so a new instance has null Strings and zero
 * numbers until its setters run. Instances share no state, and setters can be called in any order.
 */
package com.valbelio.zhogmanager.entity;

/**
 * Neither equals nor hashCode is overridden, so two instances with the same id are still unequal
 * under Object.equals and hash separately in sets and maps; callers must compare id values
 * themselves.
 */
public class CropEditCheckInfo {
    /**
     * aprice, bprice and cprice are held as raw text, so an empty or non-numeric value passes
     * through unchanged; any caller doing arithmetic must parse the text and handle parse
     * failures.
     */
    private String aprice;
    private String bprice;
    private String cprice;
    private String rejphoto;
    /**
     * actualAmount and theoryAmount are separate Strings that nothing here compares, so the caller
     * must work out any gap. For example, parsing "98" and "100" gives a shortfall of 2.
     */
    private String actualAmount; //视频实际盘点数
    private String animal;       //AAAAAAAAAASA-猪、鸭    AAAAAAAAAASB-禽
    private String batchCode;
    /**
     * canamount is the only count kept as a primitive int, so a never-set value reads as 0 rather
     * than null, and a caller cannot tell it apart from a real zero.
     */
    private int canamount;       //累计可分苗
    private String carAmount;
    /**
     * chargeAmount, sellingAmount and rejAmount are independent Strings, and no setter checks one
     * against another, so totals and consistency between them are the caller's job.
     */
    private String chargeAmount; //核销数
    private String chargephoto;  //核销凭证
    private String checknum;     //盘点印章
    private String confirmPhoto;
    private String contractid;   //合同
    /**
     * createdAt, sellingDate and updateAt are primitive longs that start at 0. No unit or time
     * zone is fixed here, so writers and readers must agree on one, and an unset timestamp reads
     * as 0.
     */
    private long createdAt;     //创建时间
    private String createdBy;   //创建人
    private String customerId;   //客户
    private String customerName;
    /**
     * delFlag is text, not a number or boolean, so checks must compare strings with equals, and a
     * null here means it was never set.
     */
    private String delFlag;      //删除标记
    private String dstatus;
    private String eggAmount;    //是否电子物流登记
    private String farmerName;
    private String farmerid;     //养殖户
    private String grabpigamount; //薅鸭苗识别数量
    private String grabpigid;       //小图
    private String grabpigname;
    private String grabpigtotal;    //薅鸭数量
    private String id;           //ID
    private String photo;        //热显图片
    private String rejAmount;    //退苗数量
    private String rejMoney;
    private String rejweight;
    private String remark;       //备注
    private String sellingAmount; //盘点数量
    private String sellingWeight; //合同订单数量
    private long sellingDate;    //销售时间
    private String sellingType;
    /**
     * sellingTypeid and sellingType are stored separately, and setting one leaves the other
     * untouched, so code that changes the id must also set the matching text.
     */
    private String sellingTypeid; //销售类型 g_dict 用字典中的VALUE值  DSELL01-销售   DSELL02-赠送 DSELL03-捡苗
    private String sellingMoney;
    private String sitem001;    //是否正常
    private String sitem002;    //鸭苗问题
    private String sitem003;    //包装问题
    private String sitem004;    //装车情况
    private String sitem005;    //保健情况
    private String sitem006;    //是否强制核销
    private String sitem007;    //乳头猪数量
    private String sitem008;    //认证二维码
    private String sitem009;    //认证名称
    private String sitem010;    //安全采样审批单号
    private String sitem011;    //认证情况
    private String sitem012;    //检疫证明编号
    /**
     * Each length field (sitem013, sitem015, sitem017) is stored on its own and never computed
     * from the number it describes. After changing sitem012, sitem014 or sitem016, a caller must
     * also set the matching length; a 10-character number, for example, needs "10".
     */
    private String sitem013;    //检疫证明编号长度
    private String sitem014;    //统一标示编号
    private String sitem015;    //统一标示编号长度
    private String sitem016;    //统一检测编号
    private String sitem017;    //统一检测编号长度
    private String sitem018;    //只数不符核销照片
    private String sitem019;    //引进日期
    private String sitem020;    //3D模型图片
    private String sitem021;
    private String sitem022;
    private String sitem023;
    private String theoryAmount; //应盘数量（视频）
    private long updateAt;    //更新时间
    private String updateBy;
    /**
     * wtype accepts any String; nothing here checks it against the listed codes, so an unknown
     * code or null is stored as given.
     */
    private String wtype;        //C-猪打视频   S-猪打热显   G-鸭苗 E-种禽鸭



    public String getAprice() {
        return aprice;
    }

    public void setAprice(String aprice) {
        this.aprice = aprice;
    }

    public String getBprice() {
        return bprice;
    }

    public void setBprice(String bprice) {
        this.bprice = bprice;
    }

    public String getCprice() {
        return cprice;
    }

    public void setCprice(String cprice) {
        this.cprice = cprice;
    }

    public String getRejphoto() {
        return rejphoto;
    }

    public void setRejphoto(String rejphoto) {
        this.rejphoto = rejphoto;
    }

    public String getActualAmount() {
        return actualAmount;
    }

    public void setActualAmount(String actualAmount) {
        this.actualAmount = actualAmount;
    }

    public String getAnimal() {
        return animal;
    }

    public void setAnimal(String animal) {
        this.animal = animal;
    }

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    /**
     * Returns the primitive, so callers get 0 rather than null when no setter has run.
     */
    public int getCanamount() {
        return canamount;
    }

    public void setCanamount(int canamount) {
        this.canamount = canamount;
    }

    public String getCarAmount() {
        return carAmount;
    }

    public void setCarAmount(String carAmount) {
        this.carAmount = carAmount;
    }

    public String getChargeAmount() {
        return chargeAmount;
    }

    public void setChargeAmount(String chargeAmount) {
        this.chargeAmount = chargeAmount;
    }

    public String getChargephoto() {
        return chargephoto;
    }

    public void setChargephoto(String chargephoto) {
        this.chargephoto = chargephoto;
    }

    public String getChecknum() {
        return checknum;
    }

    public void setChecknum(String checknum) {
        this.checknum = checknum;
    }

    public String getConfirmPhoto() {
        return confirmPhoto;
    }

    public void setConfirmPhoto(String confirmPhoto) {
        this.confirmPhoto = confirmPhoto;
    }

    public String getContractid() {
        return contractid;
    }

    public void setContractid(String contractid) {
        this.contractid = contractid;
    }

    /**
     * Returns 0 for an instance whose creation time was never set.
     */
    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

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

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getDstatus() {
        return dstatus;
    }

    public void setDstatus(String dstatus) {
        this.dstatus = dstatus;
    }

    public String getEggAmount() {
        return eggAmount;
    }

    public void setEggAmount(String eggAmount) {
        this.eggAmount = eggAmount;
    }

    public String getFarmerName() {
        return farmerName;
    }

    public void setFarmerName(String farmerName) {
        this.farmerName = farmerName;
    }

    public String getFarmerid() {
        return farmerid;
    }

    public void setFarmerid(String farmerid) {
        this.farmerid = farmerid;
    }

    public String getGrabpigamount() {
        return grabpigamount;
    }

    public void setGrabpigamount(String grabpigamount) {
        this.grabpigamount = grabpigamount;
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

    public String getGrabpigtotal() {
        return grabpigtotal;
    }

    public void setGrabpigtotal(String grabpigtotal) {
        this.grabpigtotal = grabpigtotal;
    }

    /**
     * Returns null until setId runs, because the field has no initializer.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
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

    public String getRejweight() {
        return rejweight;
    }

    public void setRejweight(String rejweight) {
        this.rejweight = rejweight;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSellingAmount() {
        return sellingAmount;
    }

    public void setSellingAmount(String sellingAmount) {
        this.sellingAmount = sellingAmount;
    }

    /**
     * Returns 0 when no sale time has been set.
     */
    public long getSellingDate() {
        return sellingDate;
    }

    public void setSellingDate(long sellingDate) {
        this.sellingDate = sellingDate;
    }

    public String getSellingMoney() {
        return sellingMoney;
    }

    public void setSellingMoney(String sellingMoney) {
        this.sellingMoney = sellingMoney;
    }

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

    public String getSellingWeight() {
        return sellingWeight;
    }

    public void setSellingWeight(String sellingWeight) {
        this.sellingWeight = sellingWeight;
    }

    /**
     * The sitem001 to sitem023 accessors follow JavaBeans get/set naming, so each exposes a
     * property under the field's own name; renaming a getter or setter changes the name that
     * reflection-based tools see.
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

    /**
     * The setter keeps whatever String it is given, with no check on format or length.
     */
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

    public String getTheoryAmount() {
        return theoryAmount;
    }

    public void setTheoryAmount(String theoryAmount) {
        this.theoryAmount = theoryAmount;
    }

    /**
     * Returns 0 until setUpdateAt runs; nothing here refreshes it on other setter calls.
     */
    public long getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public String getWtype() {
        return wtype;
    }

    /**
     * Stores the value as given, including null, with no check against the listed codes.
     */
    public void setWtype(String wtype) {
        this.wtype = wtype;
    }
}
