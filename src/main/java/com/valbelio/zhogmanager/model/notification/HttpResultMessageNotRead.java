package com.valbelio.zhogmanager.model.notification;

import java.util.List;

public class HttpResultMessageNotRead {

    private boolean result;
    private int errorCode;
    private String errorDesc;
    private List<Data> data;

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

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data {

        private String tzdalei;
        private String content;

        public String getTzdalei() {
            return tzdalei;
        }

        public void setTzdalei(String tzdalei) {
            this.tzdalei = tzdalei;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
