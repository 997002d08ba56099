/*
 * Holds the same identifier fields as HttpParamCheckupRecord, but its list, checkMould, carries
 * CustomCheckBean entries instead of CheckupParamBean ones. Values pass straight through the
 * setters and getters unchecked.
 */
package com.valbelio.zhogmanager.model.shortcut;

import java.io.Serializable;
import java.util.List;

public class HttpParamCustomCheckupRecord implements Serializable{
    private String departmentID;
    private String imei;
    private int companyID;
    private String userID;
    private String atype;
    private List<CustomCheckBean> checkMould;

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

    public List<CustomCheckBean> getCheckMould() {
        return checkMould;
    }

    /**
     * Keeps the caller's list itself, not a copy, so adding to that list afterwards also changes
     * what getCheckMould returns; passing null leaves the field null.
     */
    public void setCheckMould(List<CustomCheckBean> checkMould) {
        this.checkMould = checkMould;
    }
}
