package com.valbelio.zhogmanager.model.food;

import com.valbelio.zhogmanager.entity.SurplusInfo;

import java.util.List;

public class HttpResultFoodSurplusInit {

    private boolean result;
    private int errorCode;
    private String errorDesc;
    private List<SurplusInfo> data;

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

    public List<SurplusInfo> getData() {
        return data;
    }

    public void setData(List<SurplusInfo> data) {
        this.data = data;
    }
}
