package com.valbelio.zhogmanager.model.useDrug;

import java.io.Serializable;
import java.util.List;

public class HttpResultUseDrugRecord implements Serializable {

    private boolean result;
    private int errorCode;
    private String errorDesc;
    private List<UseDrugRecord> data;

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

    public List<UseDrugRecord> getData() {
        return data;
    }

    public void setData(List<UseDrugRecord> data) {
        this.data = data;
    }
}
