package com.valbelio.zhogmanager.model.newhome;

import java.util.List;

public class FramerBoardListBean {

    private boolean result;
    private int errorCode;
    private String errorDesc;
    private List<FramerCheckMsg> data;
    private List<FramerCheckMsg> datatwo;
    private List<FramerCheckMsg> datathree;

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

    public List<FramerCheckMsg> getData() {
        return data;
    }

    public void setData(List<FramerCheckMsg> data) {
        this.data = data;
    }

    public List<FramerCheckMsg> getDatatwo() {
        return datatwo;
    }

    public void setDatatwo(List<FramerCheckMsg> datatwo) {
        this.datatwo = datatwo;
    }

    public List<FramerCheckMsg> getDatathree() {
        return datathree;
    }

    public void setDatathree(List<FramerCheckMsg> datathree) {
        this.datathree = datathree;
    }
}
