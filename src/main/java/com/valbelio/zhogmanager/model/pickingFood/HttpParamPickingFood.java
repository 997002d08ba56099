/*
 * Wraps departmentID, imei, companyID, userID and atype around a list of PickingFood items in a
 * Serializable JavaBean that has no behaviour beyond storing and returning these values.
 */
package com.valbelio.zhogmanager.model.pickingFood;

import java.io.Serializable;
import java.util.List;

public class HttpParamPickingFood implements Serializable {
    private String departmentID;
    private String imei;
    /**
     * companyID defaults to 0 because it is a primitive int, so an unset value cannot be told
     * apart from a real 0.
     */
    private int companyID;
    private String userID;
    private String atype;
    /**
     * The list is held by reference: setData does not copy it, and getData returns the same
     * object, so callers share any changes made to it.
     */
    private List<PickingFood> data;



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

    public List<PickingFood> getData() {
        return data;
    }

    public void setData(List<PickingFood> data) {
        this.data = data;
    }
}
