package com.valbelio.zhogmanager.model.food;

import com.valbelio.zhogmanager.entity.FoodSurplusRecord;

import java.util.List;

public class HttpResultFoodSurplusRecord {

    private boolean result;
    private int errorCode;
    private String errorDesc;
    private List<FoodSurplusRecord> data;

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

    public List<FoodSurplusRecord> getData() {
        return data;
    }

    public void setData(List<FoodSurplusRecord> data) {
        this.data = data;
    }
}
