/*
 * Holds an account and password pair as plain strings with getters and setters, and checks neither
 * value, so either may be null.
 */
package com.valbelio.zhogmanager.aiot.model;

public class AiotLogin {

    private String iotAccount;
    private String iotPassword;

    public String getIotAccount() {
        return iotAccount;
    }

    public void setIotAccount(String iotAccount) {
        this.iotAccount = iotAccount;
    }

    public String getIotPassword() {
        return iotPassword;
    }

    public void setIotPassword(String iotPassword) {
        this.iotPassword = iotPassword;
    }
}
