package com.valbelio.zhogmanager.aiot.model;

import java.util.List;

public class HttpResultWarnBean {

    private int code;
    private String msg;
    private List<Warn> data;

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

    public List<Warn> getData() {
        return data;
    }

    public void setData(List<Warn> data) {
        this.data = data;
    }
}
