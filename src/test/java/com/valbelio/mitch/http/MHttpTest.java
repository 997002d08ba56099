package com.valbelio.mitch.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.valbelio.mitch.MResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Both HTTP helpers post to a local server and hand back its answer; a refused connection fails. */
@RunWith(RobolectricTestRunner.class)
public class MHttpTest {
    private HttpServer server;
    private String url;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // answers with the method, the request header "Session" and the posted body
        server.createContext("/echo", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
            byte[] answer = (exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Session")
                    + " " + body.toString("UTF-8")).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/echo";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static String refusedUrl() throws Exception {
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/echo";
        }
    }

    @Test
    public void mHttpPostsAndReturnsTheAnswer() throws Exception {
        byte[] post = "{\"account\":\"猪场\"}".getBytes(StandardCharsets.UTF_8);
        MResult<MHttp.MHttpResult> result = new MHttp().DoPost(url, Collections.singletonMap("Session", "s1"), post);
        assertTrue(result.getResult());
        assertEquals(200, result.getData().getReturnCode());
        assertEquals("POST s1 {\"account\":\"猪场\"}", new String(result.getData().getContext(), StandardCharsets.UTF_8));

        MResult<MHttp.MHttpResult> refused = new MHttp().DoPost(refusedUrl(), null, post);
        assertFalse(refused.getResult());
        assertEquals("-1", refused.getErrorCode());
    }

    @Test
    public void mHttpClientPostsAndReturnsTheAnswer() throws Exception {
        byte[] post = "a=1".getBytes(StandardCharsets.UTF_8);
        MResult<MHttpClient.MHttpResult> result = new MHttpClient().DoPost(url, Collections.singletonMap("Session", "s2"), post);
        assertTrue(result.getResult());
        assertEquals("POST s2 a=1", new String(result.getData().getContext(), StandardCharsets.UTF_8));

        assertFalse(new MHttpClient().DoPost(refusedUrl(), null, post).getResult());
    }

    private static Map<String, Object> photo() throws Exception {
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        Map<String, Object> file = new HashMap<>();
        file.put(MHttpClient.c_strParamKeyFileName, "photo.jpg");
        file.put(MHttpClient.c_strParamKeyFilePath, photo.getPath());
        file.put(MHttpClient.c_strParamKeyFileType, "file");
        return file;
    }

    @Test
    public void bothUploadsReadAnAnswerWithoutContentLength() throws Exception {
        byte[] answer = "{\"result\":true}".getBytes(StandardCharsets.UTF_8);
        server.createContext("/upload", exchange -> {
            exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(200, 0);   // chunked
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        Map<String, Object> file = photo();
        String uploadUrl = url.replace("/echo", "/upload");

        MResult<MHttpClient.MHttpResult> client = new MHttpClient().DoPostFiles(uploadUrl, null, Collections.singletonList(file));
        assertTrue(client.getResult());
        assertArrayEquals(answer, client.getData().getContext());

        // the app's photo upload
        MResult<com.valbelio.zhogmanager.util.MHttp.MHttpResult> app = new com.valbelio.zhogmanager.util.MHttp(RuntimeEnvironment.getApplication())
                .DoPostFiles(uploadUrl, null, Collections.singletonList(file));
        assertTrue(app.getResult());
        assertArrayEquals(answer, app.getData().getContext());
    }

    @Test
    public void theAppsUploadKeepsAnErrorStatusAndItsBody() throws Exception {
        byte[] answer = "session expired".getBytes(StandardCharsets.UTF_8);
        server.createContext("/refuse", exchange -> {
            exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(500, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        MResult<com.valbelio.zhogmanager.util.MHttp.MHttpResult> app = new com.valbelio.zhogmanager.util.MHttp(RuntimeEnvironment.getApplication())
                .DoPostFiles(url.replace("/echo", "/refuse"), null, Collections.singletonList(photo()));
        assertTrue(app.getResult());
        assertEquals(500, app.getData().getReturnCode());
        assertArrayEquals(answer, app.getData().getContext());
    }
}
