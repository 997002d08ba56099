package com.valbelio.zhogmanager.activitys.cropliyuan;

import com.valbelio.zhogmanager.model.HttpResultBase;

import java.util.List;

public class HttpResultCarsData extends HttpResultBase {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String id;
        private String plate;
        private String batareweight;
        private String floatingweight;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPlate() {
            return plate;
        }

        public void setPlate(String plate) {
            this.plate = plate;
        }

        public String getBatareweight() {
            return batareweight;
        }

        public void setBatareweight(String batareweight) {
            this.batareweight = batareweight;
        }

        public String getFloatingweight() {
            return floatingweight;
        }

        public void setFloatingweight(String floatingweight) {
            this.floatingweight = floatingweight;
        }
    }
}
