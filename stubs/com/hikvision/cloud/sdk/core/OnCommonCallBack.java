// Stand-in for the Hikvision cloud SDK (com.hikvision.cloud.sdk), which is not served: told how an
// SDK call ended.
package com.hikvision.cloud.sdk.core;

public interface OnCommonCallBack {
    void onSuccess();

    void onFailed(Exception e);
}
