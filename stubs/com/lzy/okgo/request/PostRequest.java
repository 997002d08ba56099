// Stand-in for OkGo's PostRequest (com.lzy.okgo.request): collects headers, tag and a JSON body,
// then sends them through okhttp3 and hands the answer to the callback on the main thread.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest<T> {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private final String url;
    private final Headers.Builder headers = new Headers.Builder();
    private Object tag;
    private String json = "";

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest<T> headers(String name, String value) {
        headers.add(name, value);
        return this;
    }

    public PostRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostRequest<T> upJson(JSONObject body) {
        json = body.toString();
        return this;
    }

    public void execute(final AbsCallback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        Request request;
        try {
            request = new Request.Builder().url(OkGo.resolve(url)).headers(headers.build()).tag(tag)
                    .post(RequestBody.create(JSON, json)).build();
        } catch (IOException e) {
            main.post(() -> callback.onError(Response.<T>error(e)));
            return;
        }
        Call sent = OkGo.getClient().newCall(request);
        OkGo.WAITING.add(sent);
        sent.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> {
                    OkGo.WAITING.remove(call);
                    if (!call.isCanceled()) {
                        callback.onError(Response.<T>error(e));
                    }
                });
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                Response<T> result;
                try {
                    if (!raw.isSuccessful()) {
                        throw new IOException("HTTP " + raw.code() + " from " + raw.request().url());
                    }
                    result = Response.success(callback.convertResponse(raw));
                } catch (Throwable e) {
                    result = Response.error(e);
                } finally {
                    raw.close();
                }
                final Response<T> answer = result;
                main.post(() -> {
                    // a call cancelled (OkGo.cancelTag) before its answer is handed over: no callback
                    OkGo.WAITING.remove(call);
                    if (call.isCanceled()) {
                        return;
                    }
                    if (answer.getException() == null) {
                        callback.onSuccess(answer);
                    } else {
                        callback.onError(answer);
                    }
                });
            }
        });
    }
}
