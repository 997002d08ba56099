package com.valbelio.zhogmanager.entity;

import java.util.List;

/**
 * 排苗计划 list answer
 */
public class SeedlingPlanBean {

    private boolean result;
    private int errorCode;
    private String errorDesc;
    private List<SeedlingPlanInfoBean> data;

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

    public List<SeedlingPlanInfoBean> getData() {
        return data;
    }

    public void setData(List<SeedlingPlanInfoBean> data) {
        this.data = data;
    }
}
