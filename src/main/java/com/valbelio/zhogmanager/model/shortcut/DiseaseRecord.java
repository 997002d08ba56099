/*
 * Holds one disease record for a farmer's batch: who and when, stock and age figures, counts of
 * sick, weak and dead pigs, three further amounts and the creating user. It is not Serializable,
 * and every field is null until set. Counts are Strings and the pick date is a boxed Long, so
 * callers must parse and null-check before arithmetic. Nothing here checks that the sick, weak or
 * dead counts stay within the stock figure.
 */
package com.valbelio.zhogmanager.model.shortcut;

/**
 * 疾病记录表
 */

public class DiseaseRecord {
    //农户ID
    private String farmerid;
    //获取日期
    private Long pickdate;
    //疾病ID
    private String id;
    //农户的名字
    private String farmername;
    //批次ID
    private String contractid;
    //批次号
    private String batchcode;
    //存栏量
    private String inventoryamount;
    //饲养天数
    private String feedingage;
    //病猪数
    private String diseasepigamount;
    //弱小猪数
    private String weakpigamount;
    //死亡猪数
    private String grandTotalDeadAmoy;
    //死亡猪项ID
    private String pitem002;


    /**
     * Only firstAmount has a label; secondAmount and threeAmount are separate Strings, and no
     * relation is enforced among the three.
     */
    private String firstAmount;//湿热
    private String secondAmount;
    private String threeAmount;
    /**
     * The creator's id and name are stored separately and are not kept in step.
     */
    private String userid;//创建人
    private String username;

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

    public String getFirstAmount() {
        return firstAmount;
    }

    public void setFirstAmount(String firstAmount) {
        this.firstAmount = firstAmount;
    }

    public String getSecondAmount() {
        return secondAmount;
    }

    public void setSecondAmount(String secondAmount) {
        this.secondAmount = secondAmount;
    }

    public String getThreeAmount() {
        return threeAmount;
    }

    public void setThreeAmount(String threeAmount) {
        this.threeAmount = threeAmount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFarmerid() {
        return farmerid;
    }

    public void setFarmerid(String farmerid) {
        this.farmerid = farmerid;
    }

    /**
     * Boxed Long that may be null; assigning it to a long while it is null throws
     * NullPointerException.
     */
    public Long getPickdate() {
        return pickdate;
    }

    public void setPickdate(Long pickdate) {
        this.pickdate = pickdate;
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

    public String getBatchcode() {
        return batchcode;
    }

    public void setBatchcode(String batchcode) {
        this.batchcode = batchcode;
    }

    public String getInventoryamount() {
        return inventoryamount;
    }

    public void setInventoryamount(String inventoryamount) {
        this.inventoryamount = inventoryamount;
    }

    public String getFeedingage() {
        return feedingage;
    }

    public void setFeedingage(String feedingage) {
        this.feedingage = feedingage;
    }

    public String getDiseasepigamount() {
        return diseasepigamount;
    }

    public void setDiseasepigamount(String diseasepigamount) {
        this.diseasepigamount = diseasepigamount;
    }

    public String getWeakpigamount() {
        return weakpigamount;
    }

    public void setWeakpigamount(String weakpigamount) {
        this.weakpigamount = weakpigamount;
    }

    /**
     * The accessor names keep the field's spelling, giving the bean property grandTotalDeadAmoy.
     */
    public String getGrandTotalDeadAmoy() {
        return grandTotalDeadAmoy;
    }

    public void setGrandTotalDeadAmoy(String grandTotalDeadAmoy) {
        this.grandTotalDeadAmoy = grandTotalDeadAmoy;
    }

    public String getPitem002() {
        return pitem002;
    }

    /**
     * Stored as given and independent of grandTotalDeadAmoy; setting one never changes the other.
     */
    public void setPitem002(String pitem002) {
        this.pitem002 = pitem002;
    }
}
