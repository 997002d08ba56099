package com.valbelio.zhogmanager.aiot.model;

import java.util.List;

public class HttpResulFilter {

    private int code;
    private String msg;
    private List<FilterBean> data;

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

    public List<FilterBean> getData() {
        return data;
    }

    public void setData(List<FilterBean> data) {
        this.data = data;
    }
}
