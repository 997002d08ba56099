// Stand-in for OkGo's AbsCallback (com.lzy.okgo.callback): the subclass turns the okhttp3 answer
// into T; onSuccess gets it, onError gets a failed request, a failed status or a failed conversion.
package com.lzy.okgo.callback;

import android.util.Log;

import com.lzy.okgo.model.Response;

public abstract class AbsCallback<T> {
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
        Log.w("OkGo", "request failed", response.getException());
    }
}
