/*
 * Carries request-level values (departmentID, imei, companyID, userID and atype) together with a
 * list of PickingDrug entries, as a Serializable JavaBean whose setters store their arguments
 * unchanged.
 */
package com.valbelio.zhogmanager.model.pickingDrug;

import java.io.Serializable;
import java.util.List;

public class HttpParamPickingDrug implements Serializable{
    private String departmentID;
    private String imei;
    /**
     * A primitive int, so companyID reads as 0 when it is never set and cannot express a missing
     * value, whereas the String fields read as null.
     */
    private int companyID;
    private String userID;
    private String atype;
    /**
     * setData keeps the caller's own list rather than a copy, so later edits to that list show
     * through getData. Serializing this object also serializes the list and each of its elements.
     */
    private List<PickingDrug> data;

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

    public List<PickingDrug> getData() {
        return data;
    }

    public void setData(List<PickingDrug> data) {
        this.data = data;
    }
}
