/*
 * Pairs the same department, imei, company, user and atype fields used by the other request
 * classes with a list of DecontaMinate entries named data. Nothing is validated or computed; each
 * setter stores its argument as given.
 */
package com.valbelio.zhogmanager.model.shortcut;

import java.io.Serializable;
import java.util.List;

public class HttpParamDecontalMinate implements Serializable {

    private String departmentID;
    private String imei;
    private int companyID;
    private String userID;
    private String atype;
    private List<DecontaMinate> data;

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

    /**
     * Any int is accepted, including zero or a negative value; an instance never given one reads
     * 0.
     */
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

    public List<DecontaMinate> getData() {
        return data;
    }

    /**
     * The list reference is stored as is, so later edits to it by the caller show through getData.
     */
    public void setData(List<DecontaMinate> data) {
        this.data = data;
    }

}
