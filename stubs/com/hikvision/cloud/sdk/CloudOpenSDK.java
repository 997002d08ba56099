// Stand-in for the Hikvision cloud SDK (com.hikvision.cloud.sdk), which is not served: there is no
// video cloud here. init() takes the app's token (issued by the company server, which checked the
// user) and reports success when there is one, failure when it is missing.
package com.hikvision.cloud.sdk;

import android.app.Application;

import com.hikvision.cloud.sdk.core.OnCommonCallBack;

public class CloudOpenSDK {
    private static final CloudOpenSDK INSTANCE = new CloudOpenSDK();

    public static CloudOpenSDK getInstance() {
        return INSTANCE;
    }

    public CloudOpenSDK setLogDebugMode(boolean debug) {
        return this;
    }

    public CloudOpenSDK setDataCacheEncrypt(boolean encrypt, String key) {
        return this;
    }

    public void init(Application application, String token, OnCommonCallBack callBack) {
        if (token == null || token.isEmpty()) {
            callBack.onFailed(new IllegalArgumentException("no video cloud token"));
        } else {
            callBack.onSuccess();
        }
    }
}
