package com.valbelio.zhogmanager.activitys.cropliyuan;

import java.util.List;

public class HttpResultSaleInfo {

    private boolean result;
    private int errorCode;
    private String errorDesc;
    private List<SaleResult> data;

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

    public List<SaleResult> getData() {
        return data;
    }

    public void setData(List<SaleResult> data) {
        this.data = data;
    }
}
