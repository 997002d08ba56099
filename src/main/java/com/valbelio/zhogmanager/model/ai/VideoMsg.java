package com.valbelio.zhogmanager.model.ai;

import java.io.Serializable;

public class VideoMsg implements Serializable {

    private String deviceSerial;
    private String verifyCode;
    private String title;

    public VideoMsg() {
    }

    public VideoMsg(String deviceSerial, String verifyCode, String title) {
        this.deviceSerial = deviceSerial;
        this.verifyCode = verifyCode;
        this.title = title;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
