package com.valbelio.zhogmanager.model.prescription;

import java.io.Serializable;
import java.util.List;

public class HttpResultPrescription implements Serializable {

    private boolean result;
    private int errorCode;
    private String errorDesc;
    private List<Prescription> data;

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

    public List<Prescription> getData() {
        return data;
    }

    public void setData(List<Prescription> data) {
        this.data = data;
    }
}
