package com.valbelio.zhogmanager.model.shortcut;

import java.util.List;

public class HttpResultSellAssessSyncBean {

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

        private Long seedlingdate;
        private String feedingage;
        private String inventory;

        public Long getSeedlingdate() {
            return seedlingdate;
        }

        public void setSeedlingdate(Long seedlingdate) {
            this.seedlingdate = seedlingdate;
        }

        public String getFeedingage() {
            return feedingage;
        }

        public void setFeedingage(String feedingage) {
            this.feedingage = feedingage;
        }

        public String getInventory() {
            return inventory;
        }

        public void setInventory(String inventory) {
            this.inventory = inventory;
        }
    }
}
