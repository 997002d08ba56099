/*
 * Holds one row of a purchase plan as a mutable bean whose getters and setters only read and store
 * fields. No field has an initializer, so every value, strings and numbers alike, is null until
 * set. Quantities are boxed Doubles and descriptive or identifying values are strings, and nothing
 * in the class computes one field from another.
 */
package com.valbelio.zhogmanager.entity;


public class DrugPurchasePlanItem {

    /**
     * The parent is held only as a string. This class keeps no reference to another object, so
     * finding the parent means matching this value against an id held elsewhere.
     */
    private String id ;
    private String parentid ;
    private String remark ;

    private String packunit ;
    private String pack;
    private String mainUnits;
    /**
     * The stock and plan figures are boxed Doubles, so each can be null. Unboxing a null one into
     * a double, as in thatstock + branchplan, throws NullPointerException, so check each value
     * before doing arithmetic with it.
     */
    private Double thatstock;
    private Double previousmonthoutstock;
    private Double lastnotplanned;
    private Double branchplan;
    private Double dosepackage;
    /**
     * Unlike the Double fields, convertunit is a string, so using it as a number means parsing it.
     * Double.parseDouble throws NullPointerException on the null it starts with.
     */
    private String convertunit;
    private String materaname;
    private String materaiid;
    private String suplerid;
    private String supler;
    private String standard;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentid() {
        return parentid;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPackunit() {
        return packunit;
    }

    public void setPackunit(String packunit) {
        this.packunit = packunit;
    }

    public String getPack() {
        return pack;
    }

    public void setPack(String pack) {
        this.pack = pack;
    }

    public String getMainUnits() {
        return mainUnits;
    }

    public void setMainUnits(String mainUnits) {
        this.mainUnits = mainUnits;
    }

    public Double getThatstock() {
        return thatstock;
    }

    public void setThatstock(Double thatstock) {
        this.thatstock = thatstock;
    }

    public Double getPreviousmonthoutstock() {
        return previousmonthoutstock;
    }

    public void setPreviousmonthoutstock(Double previousmonthoutstock) {
        this.previousmonthoutstock = previousmonthoutstock;
    }

    public Double getLastnotplanned() {
        return lastnotplanned;
    }

    public void setLastnotplanned(Double lastnotplanned) {
        this.lastnotplanned = lastnotplanned;
    }

    public Double getBranchplan() {
        return branchplan;
    }

    public void setBranchplan(Double branchplan) {
        this.branchplan = branchplan;
    }

    public Double getDosepackage() {
        return dosepackage;
    }

    public void setDosepackage(Double dosepackage) {
        this.dosepackage = dosepackage;
    }

    public String getConvertunit() {
        return convertunit;
    }

    public void setConvertunit(String convertunit) {
        this.convertunit = convertunit;
    }

    public String getMateraname() {
        return materaname;
    }

    public void setMateraname(String materaname) {
        this.materaname = materaname;
    }

    public String getMateraiid() {
        return materaiid;
    }

    public void setMateraiid(String materaiid) {
        this.materaiid = materaiid;
    }

    public String getSuplerid() {
        return suplerid;
    }

    public void setSuplerid(String suplerid) {
        this.suplerid = suplerid;
    }

    public String getSupler() {
        return supler;
    }

    public void setSupler(String supler) {
        this.supler = supler;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }


}
