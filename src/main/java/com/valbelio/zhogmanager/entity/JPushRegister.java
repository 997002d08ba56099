package com.valbelio.zhogmanager.entity;

/**
 * 推送注册信息
 */
public class JPushRegister {

    private String registrationId;
    private String userid;
    private String imei;

    public String getRegistrationId() {
        return registrationId;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
