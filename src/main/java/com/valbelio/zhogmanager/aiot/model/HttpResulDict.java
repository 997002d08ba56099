package com.valbelio.zhogmanager.aiot.model;

import java.util.List;

public class HttpResulDict {

    private int code;
    private String msg;
    private List<Dict> data;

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

    public List<Dict> getData() {
        return data;
    }

    public void setData(List<Dict> data) {
        this.data = data;
    }
}
