/*
 * Holds, as a Serializable bean, a company number, department, device IMEI, user, an atype string
 * and a list of FoodSurplusRecord entries. Every field has a plain getter and setter with no
 * checks. Object fields may therefore be null, and companyID defaults to 0.
 */
package com.valbelio.zhogmanager.model;

import com.valbelio.zhogmanager.entity.FoodSurplusRecord;

import java.io.Serializable;
import java.util.List;

public class HttpParamFoodSurplusRecord implements Serializable {
    private int companyID;
    private String departmentID;
    private String imei;
    private String userID;
    private String atype;
    /**
     * Stored by reference as given. Java serialization of this object needs the list and each
     * element to be Serializable.
     */
    private List<FoodSurplusRecord> data;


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

    public List<FoodSurplusRecord> getData() {
        return data;
    }

    public void setData(List<FoodSurplusRecord> data) {
        this.data = data;
    }

}
