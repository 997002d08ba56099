package com.valbelio.zhogmanager.entity;

import java.util.List;

/**
 * 排苗计划 request
 */
public class SeedlingPlanParam {

    private String userID;
    private String departmentID;
    private long companyID;
    private String imei;
    private String atype;
    private String type;
    private List<SeedlingPlanInfoParam> data;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getDepartmentID() {
        return departmentID;
    }

    public void setDepartmentID(String departmentID) {
        this.departmentID = departmentID;
    }

    public long getCompanyID() {
        return companyID;
    }

    public void setCompanyID(long companyID) {
        this.companyID = companyID;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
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

    public List<SeedlingPlanInfoParam> getData() {
        return data;
    }

    public void setData(List<SeedlingPlanInfoParam> data) {
        this.data = data;
    }
}
