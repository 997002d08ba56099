/*
 * Carries one inspection upload: a department id, an IMEI string, an integer company id, a user id
 * and an atype string, together with a list of Inspection records. Each field is read and written
 * only through its own getter and setter. Nothing is checked or defaulted, so every String and
 * data stay null, and companyID stays 0, until the matching setter runs.
 */
package com.valbelio.zhogmanager.model.inspection;

import java.io.Serializable;
import java.util.List;

public class HttpParamInspection implements Serializable {
    private String departmentID;//代理商的部门id

    private String imei;

    private int companyID;

    private String userID;

    private String atype;

    /**
     * Held by reference: setData keeps the caller's list as given and getData returns that same
     * list, so later changes to it show through here.
     */
    private List<Inspection> data;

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

    public List<Inspection> getData() {
        return data;
    }

    public void setData(List<Inspection> data) {
        this.data = data;
    }
}
