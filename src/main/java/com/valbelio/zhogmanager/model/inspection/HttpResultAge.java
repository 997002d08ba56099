package com.valbelio.zhogmanager.model.inspection;

import java.util.List;

public class HttpResultAge {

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

        private String age;
        private String siweiage;
        private String cunlanamount;
        private String factory;
        private String factoryid;

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getSiweiage() {
            return siweiage;
        }

        public void setSiweiage(String siweiage) {
            this.siweiage = siweiage;
        }

        public String getCunlanamount() {
            return cunlanamount;
        }

        public void setCunlanamount(String cunlanamount) {
            this.cunlanamount = cunlanamount;
        }

        public String getFactory() {
            return factory;
        }

        public void setFactory(String factory) {
            this.factory = factory;
        }

        public String getFactoryid() {
            return factoryid;
        }

        public void setFactoryid(String factoryid) {
            this.factoryid = factoryid;
        }
    }
}
