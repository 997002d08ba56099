package com.valbelio.zhogmanager.aiot.model;

import java.util.List;

public class HttpResulAiDevice {

    private int code;
    private String msg;
    private List<AiDeviceDeptBean> data;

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

    public List<AiDeviceDeptBean> getData() {
        return data;
    }

    public void setData(List<AiDeviceDeptBean> data) {
        this.data = data;
    }
}
