package com.valbelio.zhogmanager.aiot.model;

import java.util.List;

public class HttpResulIotDevice {

    private int code;
    private String msg;
    private List<IotDeviceDeptBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<IotDeviceDeptBean> getData() {
        return data;
    }

    public void setData(List<IotDeviceDeptBean> data) {
        this.data = data;
    }
}
