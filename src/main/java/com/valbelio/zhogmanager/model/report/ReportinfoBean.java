package com.valbelio.zhogmanager.model.report;

import java.util.List;

public class ReportinfoBean {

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

        private String pitem001;
        private String pitem002;
        private String pitem003;
        private String pitem004;
        private String pitem005;

        public String getPitem001() {
            return pitem001;
        }

        public void setPitem001(String pitem001) {
            this.pitem001 = pitem001;
        }

        public String getPitem002() {
            return pitem002;
        }

        public void setPitem002(String pitem002) {
            this.pitem002 = pitem002;
        }

        public String getPitem003() {
            return pitem003;
        }

        public void setPitem003(String pitem003) {
            this.pitem003 = pitem003;
        }

        public String getPitem004() {
            return pitem004;
        }

        public void setPitem004(String pitem004) {
            this.pitem004 = pitem004;
        }

        public String getPitem005() {
            return pitem005;
        }

        public void setPitem005(String pitem005) {
            this.pitem005 = pitem005;
        }
    }
}
