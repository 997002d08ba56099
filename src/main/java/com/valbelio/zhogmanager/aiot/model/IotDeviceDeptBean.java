package com.valbelio.zhogmanager.aiot.model;

import java.util.List;

public class IotDeviceDeptBean {

    private Long deviceId;
    private String deviceName;
    private String deptName;
    private String breadState;
    private String onlineStatus;
    private List<IotDevice> recordVO;

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getBreadState() {
        return breadState;
    }

    public void setBreadState(String breadState) {
        this.breadState = breadState;
    }

    public String getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(String onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public List<IotDevice> getRecordVO() {
        return recordVO;
    }

    public void setRecordVO(List<IotDevice> recordVO) {
        this.recordVO = recordVO;
    }
}
