/*
 * Bean whose every field is a String: a batch code, a delete flag, an id and a sparse set of pitem
 * slots plus sitem003. Each getter and setter only copies its own field, and all fields start
 * null. Several same-named fields are Doubles in BaseParam, so values moving between the two types
 * must be converted.
 */
package com.valbelio.zhogmanager.entity;

public class ConstractInfo {

    /**
     * batchCode :
     * delFlag :
     * id :
     * pitem002 :
     * pitem003 :
     * pitem005 :
     * pitem007 :
     * pitem011 :
     * pitem012 :
     * pitem022 :
     * pitem024 :
     * pitem035 :
     * pitem053 :
     * sitem003 :
     */

    private String batchCode;
    /**
     * The delete flag is kept as text, and no value of it is interpreted here.
     */
    private String delFlag;
    private String id;
    /**
     * Slot numbers skip many values (there is no pitem001, pitem004 or pitem006, for example), so
     * this class cannot hold a value for a missing number.
     */
    private String pitem002;
    private String pitem003;
    private String pitem005;
    private String pitem007;
    private String pitem011;
    private String pitem012;
    private String pitem022;
    private String pitem024;
    /**
     * pitem035, pitem053, sitem003 and pitem002 are Strings here but Doubles in BaseParam.
     * Converting with Double.parseDouble throws NullPointerException on an unset field and
     * NumberFormatException on non-numeric text.
     */
    private String pitem035;
    private String pitem053;
    private String sitem003;

    public String getPitem053() {
        return pitem053;
    }

    public void setPitem053(String pitem053) {
        this.pitem053 = pitem053;
    }

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPitem002() {
        return pitem002;
    }

    public void setPitem002(String pitem002) {
        this.pitem002 = pitem002;
    }

    public String getPitem003() {
        return pitem003;
    }

    public void setPitem003(String pitem003) {
        this.pitem003 = pitem003;
    }

    public String getPitem005() {
        return pitem005;
    }

    public void setPitem005(String pitem005) {
        this.pitem005 = pitem005;
    }

    public String getPitem007() {
        return pitem007;
    }

    public void setPitem007(String pitem007) {
        this.pitem007 = pitem007;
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

    public String getPitem022() {
        return pitem022;
    }

    public void setPitem022(String pitem022) {
        this.pitem022 = pitem022;
    }

    public String getPitem024() {
        return pitem024;
    }

    public void setPitem024(String pitem024) {
        this.pitem024 = pitem024;
    }

    public String getPitem035() {
        return pitem035;
    }

    public void setPitem035(String pitem035) {
        this.pitem035 = pitem035;
    }

    public String getSitem003() {
        return sitem003;
    }

    public void setSitem003(String sitem003) {
        this.sitem003 = sitem003;
    }
}
