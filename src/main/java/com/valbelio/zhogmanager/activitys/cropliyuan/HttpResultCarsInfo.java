package com.valbelio.zhogmanager.activitys.cropliyuan;

import com.valbelio.zhogmanager.model.HttpResultBase;

import java.util.List;

public class HttpResultCarsInfo extends HttpResultBase {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String tareweight;

        public String getTareweight() {
            return tareweight;
        }

        public void setTareweight(String tareweight) {
            this.tareweight = tareweight;
        }
    }
}
