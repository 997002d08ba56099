/*
 * Same shape as HttpParamDecontalMinate, except that its data list holds EvaLuation entries.
 * Fields are set and read directly, and a fresh instance has null Strings and list and a companyID
 * of 0.
 */
package com.valbelio.zhogmanager.model.shortcut;

import java.io.Serializable;
import java.util.List;

public class HttpParamEvaLuation implements Serializable {

    private String departmentID;
    private String imei;
    private int companyID;
    private String userID;
    private String atype;
    private List<EvaLuation> data;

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

    /**
     * Free text; nothing here limits atype to particular values.
     */
    public void setAtype(String atype) {
        this.atype = atype;
    }

    public List<EvaLuation> getData() {
        return data;
    }

    /**
     * Stores the caller's list itself, so its contents are whatever that list holds when the
     * instance is later read or serialized.
     */
    public void setData(List<EvaLuation> data) {
        this.data = data;
    }

}
