package com.valbelio.zhogmanager.model.report;

import java.util.List;

public class HttpResultFarmCostReport {

    private boolean result;
    private int errorCode;
    private String errorDesc;
    private List<FarmCostReport> data;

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

    public List<FarmCostReport> getData() {
        return data;
    }
}
