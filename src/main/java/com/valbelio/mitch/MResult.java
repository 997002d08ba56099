package com.valbelio.mitch;

/**
 * 结果: result is true on success; on failure errorCode and errorDesc say why and data is null.
 */
public class MResult<T> {
    private Boolean result = false;
    private String errorCode = null;
    private String errorDesc = null;
    private T data = null;

    public MResult() {
    }

    public MResult(boolean result, String errorCode, String errorDesc, T data) {
        this.result = result;
        this.errorCode = errorCode;
        this.errorDesc = errorDesc;
        this.data = data;
    }

    public Boolean getResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
