package com.valbelio.zhogmanager.aiot.model;

import java.util.List;

public class HttpResulFilter extends HttpResult {

    private List<FilterBean> data;

    public List<FilterBean> getData() {
        return data;
    }

    public void setData(List<FilterBean> data) {
        this.data = data;
    }
}
