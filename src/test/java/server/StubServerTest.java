package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The stand-in server posted to as the data layer posts (MDataBase.H_Login, H_DownloadRelation, H_UploadRelation4Farm). */
public class StubServerTest {
    private StubServer server;

    @Before
    public void start() throws Exception {
        Path data = Files.createTempFile("stub-data", ".json");
        Files.write(data, ("{\"users\":[{\"userID\":\"u1\",\"account\":\"zhangsan\",\"passwd\":\"123456\","
                + "\"companyID\":1,\"departmentID\":\"d1\"}],\"relation\":[]}").getBytes(StandardCharsets.UTF_8));
        server = StubServer.start(0, data, "/api");
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void loginRefusesWrongPasswordAndUnknownUserAndOpensSessionOnRightOne() throws Exception {
        JsonObject wrong = login("zhangsan", "bad");
        assertFalse(wrong.get("result").getAsBoolean());
        assertFalse(wrong.get("errorDesc").getAsString().isEmpty());
        assertFalse(login("nobody", "123456").get("result").getAsBoolean());

        JsonObject ok = login("zhangsan", "123456");
        assertTrue(ok.get("result").getAsBoolean());
        JsonObject user = ok.getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("u1", user.get("userID").getAsString());
        assertFalse(user.has("passwd"));
        assertFalse(user.get("sessionID").getAsString().isEmpty());
    }

    @Test
    public void callWithoutSessionIsRefused() throws Exception {
        String body = "{\"userID\":\"u1\",\"companyID\":1,\"lastSyncTime\":0}";
        JsonObject none = post("/farmersController/syncFarmerRelations.do?__ajax=true&mobileLogin=true", "application/json", body);
        JsonObject forged = post("/farmersController/syncFarmerRelations.do;JSESSIONID=forged?__ajax=true&mobileLogin=true", "application/json", body);
        assertFalse(none.get("result").getAsBoolean());
        assertEquals(401, none.get("errorCode").getAsInt());
        assertFalse(forged.get("result").getAsBoolean());
    }

    @Test
    public void savedRecordComesBackInMatchingList() throws Exception {
        String session = login("zhangsan", "123456").getAsJsonArray("data").get(0).getAsJsonObject().get("sessionID").getAsString();
        String head = "{\"userID\":\"u1\",\"departmentID\":\"d1\",\"companyID\":1,\"imei\":\"x\",\"atype\":\"201\"";
        JsonObject saved = post("/farmersController/manaFarmerRelations.do;JSESSIONID=" + session + "?__ajax=true&mobileLogin=true",
                "application/json", head + ",\"manaType\":\"1\",\"data\":[{\"farmerId\":\"f9\",\"userId\":\"u1\",\"deptid\":\"d1\",\"vcount\":1}]}");
        assertTrue(saved.get("result").getAsBoolean());

        JsonObject list = post("/farmersController/syncFarmerRelations.do;JSESSIONID=" + session + "?__ajax=true&mobileLogin=true",
                "application/json", head + ",\"lastSyncTime\":0,\"deptid\":\"d1\"}");
        JsonArray data = list.getAsJsonArray("data");
        assertEquals(1, data.size());
        assertEquals("f9", data.get(0).getAsJsonObject().get("farmerId").getAsString());
        JsonObject other = post("/farmersController/syncFarmerRelations.do;JSESSIONID=" + session + "?__ajax=true&mobileLogin=true",
                "application/json", head + ",\"deptid\":\"d2\"}");
        assertEquals(0, other.getAsJsonArray("data").size());
    }

    private JsonObject login(String name, String password) throws Exception {
        return post("/login.do?__ajax=true&mobileLogin=true", "application/x-www-form-urlencoded",
                "loginTime=0&imei=x&os=1&loginName=" + name + "&password=" + password + "&companyID=1");
    }

    private JsonObject post(String path, String type, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", type);
        try (OutputStream os = c.getOutputStream()) {
            os.write(body.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            in.transferTo(out);
        }
        JsonElement json = JsonParser.parseString(out.toString(StandardCharsets.UTF_8));
        return json.getAsJsonObject();
    }
}
