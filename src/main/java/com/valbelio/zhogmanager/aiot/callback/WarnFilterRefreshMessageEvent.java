package com.valbelio.zhogmanager.aiot.callback;

import com.valbelio.zhogmanager.aiot.model.FilterBean;
import java.util.List;

public class WarnFilterRefreshMessageEvent {

    private Integer type;
    private List<FilterBean> data;

    public WarnFilterRefreshMessageEvent(Integer type, List<FilterBean> data) {
        this.type = type;
        this.data = data;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public List<FilterBean> getData() {
        return data;
    }

    public void setData(List<FilterBean> data) {
        this.data = data;
    }
}
