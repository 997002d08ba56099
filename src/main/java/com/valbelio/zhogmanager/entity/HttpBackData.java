/*
 * Generic result wrapper that pairs a success flag and an error code with a description and an
 * optional payload of type T. Both constructors store the flag and code, then call set(), which
 * replaces the description with a fixed message when the code matches a known MSystemSetting
 * constant; only for any other code is the caller's errorDesc kept. The three-argument constructor
 * leaves data null.
 */
package com.valbelio.zhogmanager.entity;

import com.valbelio.zhogmanager.constant.MSystemSetting;

public class HttpBackData<T> {
    /**
     * result and errorCode are independent; nothing here stops a true result from carrying a
     * nonzero code.
     */
    private boolean result = false;
    private int errorCode = 0;
    private String errorDesc = null;

    private T data = null;

    public HttpBackData(boolean result, int errorCode, String errorDesc) {
        this.result = result;
        this.errorCode = errorCode;
        // For example, passing C_ERROR_CODE_PASSWD_INVALID with some supplied text discards that
        // text and keeps the built-in password message, while an unknown code keeps the passed
        // text, which may be null.
        if (!set(errorCode)) {
            this.errorDesc = errorDesc;
        }
    }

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
        // Case labels must be distinct compile-time constants, so each constant listed here needs
        // its own value; the two different codes HAS_DELETE and DELETE still map to the same
        // message.
        switch (code) {
            case MSystemSetting.C_ERROR_CODE_ACCOUNT_INVALID: {
                errorDesc = "账号不存在";
                return true;
            }
            case MSystemSetting.C_ERROR_CODE_PASSWD_INVALID: {
                errorDesc = "密码错误";
                return true;
            }
            case MSystemSetting.C_ERROR_CODE_ACCOUNT_DISABLE: {
                errorDesc = "账户已被停用";
                return true;
            }
            case MSystemSetting.C_ERROR_CODE_APP_DATA_ERROR: {
                errorDesc = "应用数据错误";
                return true;
            }
            case MSystemSetting.C_ERROR_CODE_APP_DATA_NULL: {
                errorDesc = "上传数据为空";
                return true;
            }
            case MSystemSetting.C_ERROR_CODE_APP_DATA_HAS_CHECKED: {
                errorDesc = "数据已审核";
                return true;
            }
            case MSystemSetting.C_ERROR_CODE_APP_DATA_DB_SAVE: {
                errorDesc = "数据库存储错误";
                return true;
            }
            case MSystemSetting.C_ERROR_CODE_APP_DATA_HAS_EXIST: {
                errorDesc = "数据重复录入";
                return true;
            }
            case MSystemSetting.C_ERROR_CODE_APP_DATA_HAS_DELETE: {
                errorDesc = "数据已删除";
                return true;
            }
            case MSystemSetting.C_ERROR_CODE_APP_DATA_DELETE: {
                errorDesc = "数据已删除";
                return true;
            }
            case MSystemSetting.C_ERROR_CODE_PARAM_INVALID: {
                errorDesc = "无效参数错误";
                return true;
            }
            case MSystemSetting.C_ERROR_CODE_CREATE_OBJECT_FAIL: {
                errorDesc = "创建对象失败";
                return true;
            }
            case MSystemSetting.C_ERROR_CODE_SERVER_DATA_ERROR: {
                errorDesc = "服务器数据错误";
                return true;
            }
            case MSystemSetting.C_ERROR_CODE_JSON_FAIL: {
                errorDesc = "Json操作错误";
                return true;
            }
            case MSystemSetting.C_ERROR_CODE_HTTP_FAIL: {
                errorDesc = "通讯操作错误";
                return true;
            }
            case MSystemSetting.C_ERROR_CODE_LOGIC: {
                errorDesc = "流程处理错误";
                return true;
            }
            case MSystemSetting.C_ERROR_CODE_DB_FAIL: {
                errorDesc = "数据库操作错误";
                return true;
            }
            case MSystemSetting.C_ERROR_CODE_NETWORK: {
                errorDesc = "通讯错误";
                return true;
            }
            case MSystemSetting.C_ERROR_CODE_PASS_KEY_INVALID:{
                errorDesc = "请输入验证码";
                return true;
            }

            // Unknown codes leave errorDesc exactly as it was before the call.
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
     * Changing the code afterwards does not rerun set(), so errorDesc keeps the text chosen for
     * the original code.
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    /**
     * Overrides whatever set() chose, regardless of the current code.
     */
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
