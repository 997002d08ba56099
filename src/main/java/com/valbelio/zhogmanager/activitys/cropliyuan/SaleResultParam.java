package com.valbelio.zhogmanager.activitys.cropliyuan;

import java.util.List;

public class SaleResultParam {

    private String departmentID;
    private String imei;
    private int companyID;
    private String userID;
    private String atype;
    private String type;
    private List<SaleResult> data;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<SaleResult> getData() {
        return data;
    }

    public void setData(List<SaleResult> data) {
        this.data = data;
    }
}
