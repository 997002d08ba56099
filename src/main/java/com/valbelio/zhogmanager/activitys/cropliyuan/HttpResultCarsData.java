package com.valbelio.zhogmanager.activitys.cropliyuan;

import java.util.List;

public class HttpResultCarsData {

    private boolean result;
    private int errorCode;
    private String errorDesc;
    private List<DataBean> data;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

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
