/*
 * Parses an OkGo response body into the class given at construction, using a new Gson instance.
 */
package com.valbelio.zhogmanager.aiot.model;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;

import okhttp3.Response;

public abstract class JSONCallBack<T> extends AbsCallback<T> {
    // 该类是自定义的一个回调类，用来将 Gson 和 OkGo 一起使用
    private Class<T> tClass;
    public JSONCallBack(Class<T> tClass) {
        this.tClass = tClass;
    }


    @Override
    public T convertResponse(Response response) throws Throwable {
        // string() reads and closes the body, so it can be read only once per response.
        String data = response.body().string();
        if (data == null) {
            return null;
        }
        Gson g = new Gson();
        T t = g.fromJson(data, tClass);

        if (t == null) {
            return null;
        }
        return t;
    }
}
