package com.valbelio.zhogmanager.model.inventory;

import java.io.Serializable;
import java.util.List;

public class HttpResultInventory implements Serializable {

    private boolean result;
    private int errorCode;
    private String errorDesc;
    private List<Inventory> data;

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

    public List<Inventory> getData() {
        return data;
    }

    public void setData(List<Inventory> data) {
        this.data = data;
    }
}
