package com.valbelio.zhogmanager.model.report;

import java.util.List;

public class HttpResultNotAmountFarmer {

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

        private String name;
        private String scale;
        private String item001;
        private String prdDstatus;
        private Long disposeDate;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getScale() {
            return scale;
        }

        public void setScale(String scale) {
            this.scale = scale;
        }

        public String getItem001() {
            return item001;
        }

        public void setItem001(String item001) {
            this.item001 = item001;
        }

        public String getPrdDstatus() {
            return prdDstatus;
        }

        public void setPrdDstatus(String prdDstatus) {
            this.prdDstatus = prdDstatus;
        }

        public Long getDisposeDate() {
            return disposeDate;
        }

        public void setDisposeDate(Long disposeDate) {
            this.disposeDate = disposeDate;
        }
    }
}
