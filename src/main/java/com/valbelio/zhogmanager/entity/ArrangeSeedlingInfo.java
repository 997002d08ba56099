/*
 * Holds one record as a plain mutable bean: a delete flag plus ten numbered string slots, pitem001
 * to pitem010. Every field starts as the empty string, so a new instance never returns null from a
 * getter. Each getter and setter only reads or writes its own field and checks nothing, so a
 * setter can still store null and a later getter will then return it.
 */
package com.valbelio.zhogmanager.entity;

public class ArrangeSeedlingInfo {
    /**
     * No code in this class reads or interprets delFlag; it stays the empty string until a caller
     * sets it.
     */
    private String delFlag = "";
    private String pitem001 = "";//栋舍名称
    /**
     * Capacity (pitem002) and batch count (pitem007) are held as text, so a caller needing numbers
     * must parse them. The empty default would make Integer.parseInt throw NumberFormatException.
     */
    private String pitem002 = "";//栋舍容量
    private String pitem003 = "";//栋舍类型
    private String pitem004 = "";//养殖场名称
    private String pitem005 = "";//栋舍状态
    private String pitem006 = "";//品牌名
    private String pitem007 = "";//批次数量
    /**
     * pitem008 and pitem009 have no label, unlike the slots around them, but they still default to
     * the empty string.
     */
    private String pitem008 = "";
    private String pitem009 = "";
    private String pitem010 = "";//栋舍编号

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getPitem001() {
        return pitem001;
    }

    public void setPitem001(String pitem001) {
        this.pitem001 = pitem001;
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

    public String getPitem004() {
        return pitem004;
    }

    public void setPitem004(String pitem004) {
        this.pitem004 = pitem004;
    }

    public String getPitem005() {
        return pitem005;
    }

    public void setPitem005(String pitem005) {
        this.pitem005 = pitem005;
    }

    public String getPitem006() {
        return pitem006;
    }

    public void setPitem006(String pitem006) {
        this.pitem006 = pitem006;
    }

    public String getPitem007() {
        return pitem007;
    }

    public void setPitem007(String pitem007) {
        this.pitem007 = pitem007;
    }

    public String getPitem008() {
        return pitem008;
    }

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
}
