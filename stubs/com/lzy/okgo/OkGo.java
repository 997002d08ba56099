// Stand-in for OkGo (com.lzy.okgo), which is not served: post(url) gives a request that is handed on
// to okhttp3. The AIoT server's fixed addresses (203.0.113.x) go to the address in the system
// property "aiot.server" (e.g. http://127.0.0.1:8080); with it unset such a request fails.
package com.lzy.okgo;

import com.lzy.okgo.request.PostRequest;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class OkGo {
    /** The one setting that points the fixed AIoT addresses at this machine. */
    public static final String ADDRESS_PROPERTY = "aiot.server";
    private static final String FIXED_HOSTS = "203.0.113.";
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final OkGo INSTANCE = new OkGo();
    /** The calls sent whose answer (or failure) is not yet handed to their callback on the main thread. */
    public static final Set<Call> WAITING = Collections.synchronizedSet(new HashSet<Call>());

    public static OkGo getInstance() {
        return INSTANCE;
    }

    /** Cancels the requests that carry this tag and are not yet handed back; their callbacks are not called. */
    public void cancelTag(Object tag) {
        synchronized (WAITING) {
            for (Call call : WAITING) {
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }
        }
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public static OkHttpClient getClient() {
        return CLIENT;
    }

    /** The URL a request really goes to: a fixed AIoT address is moved to the set address, path and query kept. */
    public static HttpUrl resolve(String url) throws IOException {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            throw new IOException("bad url: " + url);
        }
        if (!parsed.host().startsWith(FIXED_HOSTS)) {
            return parsed;
        }
        String address = System.getProperty(ADDRESS_PROPERTY);
        HttpUrl target = address == null ? null : HttpUrl.parse(address);
        if (target == null) {
            throw new IOException("no AIoT server set (system property " + ADDRESS_PROPERTY + ") for " + url);
        }
        return parsed.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }
}
