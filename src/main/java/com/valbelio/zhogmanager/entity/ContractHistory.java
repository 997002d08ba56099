/*
 * Holds one animal's record as a flat set of String fields, each reached only through a getter and
 * setter pair with no checks or conversion. No field is initialized, so every getter returns null
 * until its setter has run. Values that look numeric, such as age and weight, stay as text that
 * readers must parse themselves.
 */
package com.valbelio.zhogmanager.entity;

/**
 *  猪实体类
 */
public class ContractHistory {
    private String policyid;//保单ID, --平台=>手机，将该字段传输给手机
    private String pitem080;  //动物标识 猪只耳标号
    private String pitem007;//品种
    private String pitem006;//窝次
    private String pitem070;//商品猪标识
    private String pitem002;//日龄
    private String pitem045;//体重


    private String pitem047;//饲养员
    private String pitem010;//登记状态
    /**
     * Shares its name and String type with the batch code in ContractState and CropEdit, but
     * unlike those it starts as null rather than as empty text.
     */
    private String batchCode;//批次号
    private String pitem100;//物理状态


    public String getPitem080() {
        return pitem080;
    }

    public void setPitem080(String pitem080) {
        this.pitem080 = pitem080;
    }

    public String getPitem007() {
        return pitem007;
    }

    public void setPitem007(String pitem007) {
        this.pitem007 = pitem007;
    }

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    public String getPitem006() {
        return pitem006;
    }

    public void setPitem006(String pitem006) {
        this.pitem006 = pitem006;
    }

    public String getPitem070() {
        return pitem070;
    }

    public void setPitem070(String pitem070) {
        this.pitem070 = pitem070;
    }

    public String getPitem002() {
        return pitem002;
    }

    public void setPitem002(String pitem002) {
        this.pitem002 = pitem002;
    }

    /**
     * Weight comes back exactly as stored, with no unit or number check, so null, empty and
     * non-numeric text all pass through.
     */
    public String getPitem045() {
        return pitem045;
    }

    public void setPitem045(String pitem045) {
        this.pitem045 = pitem045;
    }

    public String getPolicyid() {
        return policyid;
    }

    public void setPolicyid(String policyid) {
        this.policyid = policyid;
    }

    public String getPitem010() {
        return pitem010;
    }

    public void setPitem010(String pitem010) {
        this.pitem010 = pitem010;
    }

    public String getPitem047() {
        return pitem047;
    }

    public void setPitem047(String pitem047) {
        this.pitem047 = pitem047;
    }

    public String getPitem100() {
        return pitem100;
    }

    public void setPitem100(String pitem100) {
        this.pitem100 = pitem100;
    }

}
