package com.valbelio.zhogmanager.model.shortcut;

import java.util.List;

public class HttpDiseaseRecordParam {

    private String departmentID;
    private String imei;
    private int companyID;
    private String userID;
    private String atype;
    private List<DiseaseRecord> data;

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

    public List<DiseaseRecord> getData() {
        return data;
    }

    public void setData(List<DiseaseRecord> data) {
        this.data = data;
    }
}
