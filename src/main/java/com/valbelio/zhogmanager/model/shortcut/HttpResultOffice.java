package com.valbelio.zhogmanager.model.shortcut;

import com.valbelio.zhogmanager.entity.Option;

import java.util.List;

public class HttpResultOffice {

    private boolean result;
    private int errorCode;
    private String errorDesc;
    private List<Option> data;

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

    public List<Option> getData() {
        return data;
    }

    public void setData(List<Option> data) {
        this.data = data;
    }
}
