package com.valbelio.zhogmanager.model.useDrug;

import com.valbelio.zhogmanager.entity.StockDrugUser;

import java.util.List;

public class HttpParamStockDrugUser {

    private String departmentID;
    private String imei;
    private int companyID;
    private String userID;
    private String atype;
    private long date;
    private List<StockDrugUser> stringList;

    public String getDepartmentID() {
        return departmentID;
    }

    public void setDepartmentID(String departmentID) {
        this.departmentID = departmentID;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public int getCompanyID() {
        return companyID;
    }

    public void setCompanyID(int companyID) {
        this.companyID = companyID;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getAtype() {
        return atype;
    }

    public void setAtype(String atype) {
        this.atype = atype;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public List<StockDrugUser> getStringList() {
        return stringList;
    }

    public void setStringList(List<StockDrugUser> stringList) {
        this.stringList = stringList;
    }
}
