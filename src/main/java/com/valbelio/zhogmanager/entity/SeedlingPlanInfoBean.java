/*
 * Holds one breeding-plan row as a Serializable bean: plan and farmer identifiers, dates, three
 * int check values, amounts as strings, check timestamps and checkers, and a selection flag. It
 * has no logic; each field is read and written through its own getter and setter. Because it is
 * Serializable, every non-transient field, including the selection flag, travels with the object
 * when it is serialized.
 */
package com.valbelio.zhogmanager.entity;

import java.io.Serializable;

/**
 * 繁育计划信息
 */

public class SeedlingPlanInfoBean implements Serializable {

    /**
     * The string fields without initializers start as null, so callers must allow for null until a
     * setter runs.
     */
    private String id;
    private String checknum;
    /**
     * The plan date exists twice: pickdate as a long starting at 0 and pickdate2 as a string
     * starting at null. Neither accessor derives one from the other.
     */
    private long pickdate;
    private String pickdate2;
    private String officeid;
    private String officename;
    private String dstatus;
    private String cdstatus;
    /**
     * The three check values are ints starting at 0; no range is enforced here.
     */
    private int devicecheck;
    private int feedcheck;
    private int producecheck;
    private String factoryid;
    private String factoryname;
    private String factorypro;
    /**
     * Only these four amount strings start as "" instead of null, so their getters return an empty
     * string before any setter runs.
     */
    private String amount="";
    private String planamount="";
    private String reallyamount="";
    private String camount="";
    private String capacitypro;
    private String specialexplain;
    private String unusualresult;
    /**
     * checkat and comcheckat are longs starting at 0, paired with the string fields checkby and
     * comcheckby.
     */
    private long checkat;
    private long comcheckat;
    private String checkby;
    private String comcheckby;
    /**
     * Unlike the other entities in this package, delFlag has no default and starts as null.
     */
    private String delFlag;
    private String deptid;
    private String deptname;
    private String userid;
    private String username;
    private String farmerid;   // 养殖户Id
    private String farmername; // 养殖户名称
    private String contractid; // 合同号
    private String batchcode;  // 批次号
    /**
     * isChecked is not transient, so the selection state is serialized along with the plan data.
     */
    private   boolean isChecked;

    /**
     * The getter follows the JavaBean boolean pattern, so the property name is checked, matching
     * setChecked.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Returns "" until set, because planamount has an initializer; setPlanamount can still store
     * null.
     */
    public String getPlanamount() {
        return planamount;
    }

    public void setPlanamount(String planamount) {
        this.planamount = planamount;
    }

    /**
     * Returns null until set; nothing fills this string from the long pickdate.
     */
    public String getPickdate2() {
        return pickdate2;
    }

    public void setPickdate2(String pickdate2) {
        this.pickdate2 = pickdate2;
    }

    /**
     * Starts as "", like planamount, amount and camount.
     */
    public String getReallyamount() {
        return reallyamount;
    }

    public void setReallyamount(String reallyamount) {
        this.reallyamount = reallyamount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChecknum() {
        return checknum;
    }

    public void setChecknum(String checknum) {
        this.checknum = checknum;
    }

    /**
     * Returns 0 until set; that value is indistinguishable from a real timestamp of 0.
     */
    public long getPickdate() {
        return pickdate;
    }

    public void setPickdate(long pickdate) {
        this.pickdate = pickdate;
    }

    public String getOfficeid() {
        return officeid;
    }

    public void setOfficeid(String officeid) {
        this.officeid = officeid;
    }

    public String getOfficename() {
        return officename;
    }

    public void setOfficename(String officename) {
        this.officename = officename;
    }

    public String getDstatus() {
        return dstatus;
    }

    public void setDstatus(String dstatus) {
        this.dstatus = dstatus;
    }

    public String getCdstatus() {
        return cdstatus;
    }

    public void setCdstatus(String cdstatus) {
        this.cdstatus = cdstatus;
    }

    /**
     * Returns 0 until set; devicecheck, feedcheck and producecheck are stored independently and
     * never combined here.
     */
    public int getDevicecheck() {
        return devicecheck;
    }

    public void setDevicecheck(int devicecheck) {
        this.devicecheck = devicecheck;
    }

    public int getFeedcheck() {
        return feedcheck;
    }

    public void setFeedcheck(int feedcheck) {
        this.feedcheck = feedcheck;
    }

    public int getProducecheck() {
        return producecheck;
    }

    public void setProducecheck(int producecheck) {
        this.producecheck = producecheck;
    }

    public String getFactoryid() {
        return factoryid;
    }

    public void setFactoryid(String factoryid) {
        this.factoryid = factoryid;
    }

    public String getFactoryname() {
        return factoryname;
    }

    public void setFactoryname(String factoryname) {
        this.factoryname = factoryname;
    }

    public String getFactorypro() {
        return factorypro;
    }

    public void setFactorypro(String factorypro) {
        this.factorypro = factorypro;
    }

    /**
     * Returns "" until set, because of the initializer.
     */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCamount() {
        return camount;
    }

    public void setCamount(String camount) {
        this.camount = camount;
    }

    public String getCapacitypro() {
        return capacitypro;
    }

    public void setCapacitypro(String capacitypro) {
        this.capacitypro = capacitypro;
    }

    public String getSpecialexplain() {
        return specialexplain;
    }

    public void setSpecialexplain(String specialexplain) {
        this.specialexplain = specialexplain;
    }

    public String getUnusualresult() {
        return unusualresult;
    }

    public void setUnusualresult(String unusualresult) {
        this.unusualresult = unusualresult;
    }

    /**
     * Returns 0 until set, like comcheckat.
     */
    public long getCheckat() {
        return checkat;
    }

    public void setCheckat(long checkat) {
        this.checkat = checkat;
    }

    public long getComcheckat() {
        return comcheckat;
    }

    public void setComcheckat(long comcheckat) {
        this.comcheckat = comcheckat;
    }

    public String getCheckby() {
        return checkby;
    }

    public void setCheckby(String checkby) {
        this.checkby = checkby;
    }

    public String getComcheckby() {
        return comcheckby;
    }

    public void setComcheckby(String comcheckby) {
        this.comcheckby = comcheckby;
    }

    /**
     * Returns null until set, because this field has no initializer.
     */
    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getDeptid() {
        return deptid;
    }

    public void setDeptid(String deptid) {
        this.deptid = deptid;
    }

    public String getDeptname() {
        return deptname;
    }

    public void setDeptname(String deptname) {
        this.deptname = deptname;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * farmerid, farmername, contractid and batchcode all start as null, unlike the same fields in
     * RecvFoodRecord4Feeder_Y, which start as "".
     */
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

    public String getContractid() {
        return contractid;
    }

    public void setContractid(String contractid) {
        this.contractid = contractid;
    }

    /**
     * The value is returned as stored, with no trimming or checks.
     */
    public String getBatchcode() {
        return batchcode;
    }

    public void setBatchcode(String batchcode) {
        this.batchcode = batchcode;
    }
}
