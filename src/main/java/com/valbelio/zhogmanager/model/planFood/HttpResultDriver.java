package com.valbelio.zhogmanager.model.planFood;

import java.util.List;

public class HttpResultDriver {

    private boolean result;
    private int errorCode;
    private String errorDesc;
    private List<DriverInfo> data;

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

    public List<DriverInfo> getData() {
        return data;
    }

    public void setData(List<DriverInfo> data) {
        this.data = data;
    }
}
