package com.valbelio.zhogmanager.aiot.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicInteger;

/** AIoT requests: the fixed address goes to the set server, the answer is parsed into the callback's type, failures reach onError. */
@RunWith(RobolectricTestRunner.class)
public class JSONCallBackTest {
    private HttpServer server;
    private final AtomicInteger hits = new AtomicInteger();
    private volatile String answer;
    private volatile String lastPath;
    private Object[] result;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            lastPath = exchange.getRequestURI().getPath();
            String posted = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
            String account;
            try {
                account = new JSONObject(posted).optString("username");
            } catch (org.json.JSONException e) {
                account = "";
            }
            byte[] out = (answer != null ? answer : "{\"iotAccount\":\"" + account + "\",\"iotPassword\":\""
                    + exchange.getRequestHeaders().getFirst("Authorization") + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        System.setProperty(OkGo.ADDRESS_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        System.clearProperty(OkGo.ADDRESS_PROPERTY);
        server.stop(0);
    }

    private void post() throws Exception {
        result = null;
        OkGo.<AiotLogin>post("http://203.0.113.10:10801/app/login")
                .headers("Authorization", "Bearer t1").tag(this)
                .upJson(new JSONObject(Collections.singletonMap("username", "farm01")))
                .execute(new JSONCallBack<AiotLogin>(AiotLogin.class) {
                    @Override
                    public void onSuccess(Response<AiotLogin> response) {
                        result = new Object[]{"success", response.body()};
                    }

                    @Override
                    public void onError(Response<AiotLogin> response) {
                        super.onError(response);
                        result = new Object[]{"error", response.getException()};
                    }
                });
        for (int i = 0; i < 500 && result == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no callback", result);
    }

    @Test
    public void fixedAddressIsSentToTheSetServerAndParsedIntoTheType() throws Exception {
        post();
        assertEquals("success", result[0]);
        AiotLogin login = (AiotLogin) result[1];
        assertEquals("farm01", login.getIotAccount());
        assertEquals("Bearer t1", login.getIotPassword());
        assertEquals("/app/login", lastPath);
    }

    @Test
    public void badAnswerOrNoSetServerGoesToOnError() throws Exception {
        answer = "not json {";
        post();
        assertEquals("error", result[0]);
        assertNotNull(result[1]);

        System.clearProperty(OkGo.ADDRESS_PROPERTY);
        int before = hits.get();
        post();
        assertEquals("error", result[0]);
        assertEquals(before, hits.get());
    }
}
