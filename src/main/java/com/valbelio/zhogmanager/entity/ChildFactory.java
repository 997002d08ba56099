package com.valbelio.zhogmanager.entity;

/**
 * 苗场, saved in TableYChildFactory
 */
public class ChildFactory {

    private int recordID = -1;
    private int userID4App = -1;
    private String id;
    private String fname;
    private String suplierid;
    private String suplier;
    private String animal;
    private int sort;
    private String dstatus;
    private String delFlag;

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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getSuplierid() {
        return suplierid;
    }

    public void setSuplierid(String suplierid) {
        this.suplierid = suplierid;
    }

    public String getSuplier() {
        return suplier;
    }

    public void setSuplier(String suplier) {
        this.suplier = suplier;
    }

    public String getAnimal() {
        return animal;
    }

    public void setAnimal(String animal) {
        this.animal = animal;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getDstatus() {
        return dstatus;
    }

    public void setDstatus(String dstatus) {
        this.dstatus = dstatus;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }
}
