/*
 * Holds the state of one contract as a mutable record: integer ids for the local table and the app
 * back end, two long dates, a soft-delete flag and many String columns, all reached through getter
 * and setter pairs that carry no logic. Every field has a default: -1 for the integer ids, 0 for
 * the dates and the delete flag, and empty text for the strings. A fresh object therefore never
 * returns null unless a caller sets one. Nothing here checks that the columns agree with each
 * other, for example a delete flag against a status string.
 */
package com.valbelio.zhogmanager.entity;

/**
 *  订单状态类
 */
public class ContractState {

    /**
     * -1 means the object has no local row yet; a check for unset has to test for -1, because 0 is
     * an ordinary int that the setter also accepts.
     */
    private int recordID=-1;                 //本地数据库表记录ID
    /**
     * Follows the same -1 convention as recordID, applied to the back-end user id.
     */
    private int userID4App=-1;               //用户ID，app后端数据库

    //也就是合同ID，对应数据库表中的ID,-1,表示无此值，则在获取列表时从web服务器获取
    //主键ID
    private int contractID4App=-1;
    //删除标注 0:未删除, 1:已删除
    private int delFlag = 0;
    //合同签订日期
    private long awarddate=0;
    //保险用户 ,创建时间（年月日）时间轴
    private long createdAt=0;
    //用户Id fk=t_user.uid
    private String farmerid="";
    //用户名 fk=t_user.name
    private String farmername="";
    //保单 id
    private String contractid="";
    //批次号
    private String batchCode="";
    //状态 有多种（C101养殖中，.....）
    private String dstatus="";

    //保单号
    private String sitem001="";
    //保单码
    private String sitem002="";//POLICYNO
    //类型 0 3
    private String sitem003="";//POLICYTYPE
    //保险周期
    private String sitem004="";//POLICYCYCLE
    //合同状态
    private String sitem005="";//POLICYSTATE
    //合同名称
    private String sitem006="";//POLICYNAME
    //保险期限
    private String sitem007="";//INSUCYCLE
    //首次饲养数量
    private String sitem008="";//NUM
    //育肥舍
    private String sitem009="";//NEWPIGHOMECODE
    //培育舍（59）
    private String sitem010="";//NEWNURAERYCODE
    //保单类型
    private String sitem011="";//pitem006（预混料类）
    //千头价
    private String sitem012="";//pitem060
    //特种基金投保率
    private String sitem013="";//pitem073
    //领取数量
    private String sitem014="";//pitem061
    //已领取饲料量
    private String sitem015="";//pitem068

    //市场行情类型
    private String seedstatus="";

    public String getSeedstatus() {
        return seedstatus;
    }

    public void setSeedstatus(String seedstatus) {
        this.seedstatus = seedstatus;
    }

    /**
     * Returns 0 when no creation time was set; the class fixes no unit for this long, so the
     * caller that sets it decides.
     */
    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public long getAwarddate() {
        return awarddate;
    }

    public void setAwarddate(long awarddate) {
        this.awarddate = awarddate;
    }

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    /**
     * Returns the int back-end id, which is separate from the String contractid below; the two are
     * never kept in step here.
     */
    public int getContractID4App() {
        return contractID4App;
    }

    public void setContractID4App(int contractID4App) {
        this.contractID4App = contractID4App;
    }

    public String getContractid() {
        return contractid;
    }

    public void setContractid(String contractid) {
        this.contractid = contractid;
    }

    /**
     * The delete flag is an int here, whereas CropEdit keeps its delete flag as a String, so
     * copying between the two needs a conversion.
     */
    public int getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    /**
     * Status is free text; the setter stores any string, so status codes are only as valid as what
     * callers pass in.
     */
    public String getDstatus() {
        return dstatus;
    }

    public void setDstatus(String dstatus) {
        this.dstatus = dstatus;
    }

    public String getFarmerid() {
        return farmerid;
    }

    public void setFarmerid(String farmerid) {
        this.farmerid = farmerid;
    }

    public String getFarmername() {
        return farmername;
    }

    public void setFarmername(String farmername) {
        this.farmername = farmername;
    }

    public int getRecordID() {
        return recordID;
    }

    public void setRecordID(int recordID) {
        this.recordID = recordID;
    }

    /**
     * The sitem columns are all Strings that default to empty, even those holding counts or rates,
     * so readers must parse them and handle empty text.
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

    /**
     * Returns -1 until set; setting it does not touch recordID or contractID4App.
     */
    public int getUserID4App() {
        return userID4App;
    }

    public void setUserID4App(int userID4App) {
        this.userID4App = userID4App;
    }
}
