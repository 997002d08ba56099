package com.valbelio.zhogmanager.entity;

/**
 * Wraps a server reply: success flag, error code with description, and an optional payload.
 */
public class HttpBackData<T> {
    private boolean result = false;
    private int errorCode = 0;
    private String errorDesc = null;

    private T data = null;

    /**
     * A known code overwrites any caller-supplied description with the fixed text from set(); the
     * caller's text is kept only for unknown codes.
     */
    public HttpBackData(boolean result, int errorCode, String errorDesc) {
        this.result = result;
        this.errorCode = errorCode;
        if (!set(errorCode)) {
            this.errorDesc = errorDesc;
        }
    }

    /**
     * Same as the three-argument form, plus the payload. data is stored even when result is false.
     */
    public HttpBackData(boolean result, int errorCode, String errorDesc, T data) {
        this.result = result;
        this.errorCode = errorCode;
        if (!set(errorCode)) {
            this.errorDesc = errorDesc;
        }
        this.data = data;
    }

    // Maps known error codes to a fixed description; returns false for unknown codes.
    private boolean set(int code) {
        switch (code) {
            case 3001: {
                errorDesc = "账号不存在";
                return true;
            }
            case 3002: {
                errorDesc = "密码错误";
                return true;
            }
            case 3003: {
                errorDesc = "账户已被停用";
                return true;
            }
            case 3004: {
                errorDesc = "应用数据错误";
                return true;
            }
            case 4000: {
                errorDesc = "上传数据为空";
                return true;
            }
            case 4001: {
                errorDesc = "数据已审核";
                return true;
            }
            case 4002: {
                errorDesc = "数据库存储错误";
                return true;
            }
            case 4003: {
                errorDesc = "数据重复录入";
                return true;
            }
            case 4004: {
                errorDesc = "数据已删除";
                return true;
            }
            case 4005: {
                errorDesc = "数据已删除";
                return true;
            }
            case 5001: {
                errorDesc = "无效参数错误";
                return true;
            }
            case 5002: {
                errorDesc = "创建对象失败";
                return true;
            }
            case 5003: {
                errorDesc = "服务器数据错误";
                return true;
            }
            case 5004: {
                errorDesc = "Json操作错误";
                return true;
            }
            case 5005: {
                errorDesc = "通讯操作错误";
                return true;
            }
            case 5006: {
                errorDesc = "流程处理错误";
                return true;
            }
            case 5007: {
                errorDesc = "数据库操作错误";
                return true;
            }
            case -1: {
                errorDesc = "通讯错误";
                return true;
            }
            case 5008:{
                errorDesc = "请输入验证码";
                return true;
            }

            default:
                break;
        }
        return false;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Changing the code here does not refresh errorDesc; the fixed-text lookup only runs in the
     * constructors.
     */
    public void setErrorCode(int errorCode) {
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
