/*
 * Carries one request made of caller identifiers and a list of CheckupParamBean entries, filled
 * through the setters and read back through the getters with no checks or derived values in
 * between. Serializing an instance also writes the checkup list, so that succeeds only if the list
 * and every element in it are serializable.
 */
package com.valbelio.zhogmanager.model.shortcut;

import java.io.Serializable;
import java.util.List;

public class HttpParamCheckupRecord implements Serializable {

    private String departmentID;
    private String imei;
    /**
     * A primitive int, so it reads 0 until setCompanyID runs, while the String fields start as
     * null.
     */
    private int companyID;
    private String userID;
    private String atype;
    private List<CheckupParamBean> checkup;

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

    public List<CheckupParamBean> getCheckup() {
        return checkup;
    }

    public void setCheckup(List<CheckupParamBean> checkup) {
        this.checkup = checkup;
    }
}
