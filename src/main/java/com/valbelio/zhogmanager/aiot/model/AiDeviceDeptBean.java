package com.valbelio.zhogmanager.aiot.model;

import java.util.List;

public class AiDeviceDeptBean {

    private String deptName;
    private String breadState;
    private List<AiDevice> deviceList;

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

    public List<AiDevice> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<AiDevice> deviceList) {
        this.deviceList = deviceList;
    }
}
