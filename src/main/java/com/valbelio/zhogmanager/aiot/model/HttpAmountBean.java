package com.valbelio.zhogmanager.aiot.model;

public class HttpAmountBean {

    private int code;
    private String msg;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int noHandleAmount;
        private int handleAmount;
        private int onlineAmount;
        private int outlineAmount;

        public int getNoHandleAmount() {
            return noHandleAmount;
        }

        public void setNoHandleAmount(int noHandleAmount) {
            this.noHandleAmount = noHandleAmount;
        }

        public int getHandleAmount() {
            return handleAmount;
        }

        public void setHandleAmount(int handleAmount) {
            this.handleAmount = handleAmount;
        }

        public int getOnlineAmount() {
            return onlineAmount;
        }

        public void setOnlineAmount(int onlineAmount) {
            this.onlineAmount = onlineAmount;
        }

        public int getOutlineAmount() {
            return outlineAmount;
        }

        public void setOutlineAmount(int outlineAmount) {
            this.outlineAmount = outlineAmount;
        }
    }
}
