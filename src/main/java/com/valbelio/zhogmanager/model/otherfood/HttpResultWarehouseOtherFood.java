package com.valbelio.zhogmanager.model.otherfood;

import com.valbelio.zhogmanager.entity.StockDrugUser;

import java.util.List;

public class HttpResultWarehouseOtherFood {

    private boolean result;
    private int errorCode;
    private String errorDesc;
    private List<StockDrugUser> data;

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

    public List<StockDrugUser> getData() {
        return data;
    }

    public void setData(List<StockDrugUser> data) {
        this.data = data;
    }
}
