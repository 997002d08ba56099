package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valbelio.mitch.MResult;
import com.valbelio.mitch.MTool;
import com.valbelio.zhogmanager.application.MApplication;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.data.IData;
import com.valbelio.zhogmanager.data.MDataManager;
import com.valbelio.zhogmanager.entity.LoginRecord;
import com.valbelio.zhogmanager.entity.Relation4Farm;
import com.valbelio.zhogmanager.entity.UserInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

/** The stand-in server as the app's data layer (MDataManager's IData) talks to it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class StubServerTest {
    private StubServer server;
    private IData data;
    private String sessionID;

    @Before
    public void start() throws Exception {
        Path file = Files.createTempFile("stub-data", ".json");
        Files.write(file, ("{\"users\":[{\"userID\":\"u1\",\"account\":\"zhangsan\",\"passwd\":\"123456\","
                + "\"companyID\":1,\"departmentID\":\"d1\"}],\"relation\":[]}").getBytes(StandardCharsets.UTF_8));
        server = StubServer.start(0, file, "/api");
        MSystemSetting.setcStaticServerUrl(server.url());
        data = MDataManager.getInstance();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void loginRefusesWrongPasswordAndUnknownUserAndOpensSessionOnRightOne() throws Exception {
        MResult<String> wrong = data.H_Login(record("zhangsan", "bad"));
        assertFalse(wrong.getResult());
        assertFalse(wrong.getErrorDesc().isEmpty());
        assertFalse(data.H_Login(record("nobody", "123456")).getResult());

        JSONObject user = new JSONObject(data.H_Login(record("zhangsan", "123456")).getData());
        assertEquals("u1", user.getString("userID"));
        assertFalse(user.has("passwd"));
        assertFalse(user.getString(IData.C_COLUMN_NAME_SESSION_ID).isEmpty());
    }

    @Test
    public void callWithoutSessionIsRefused() throws Exception {
        UserInfo user = login();
        assertFalse(data.H_DownloadRelation(user, 0, "201", "forged").getResult());
    }

    @Test
    public void savedRecordComesBackInMatchingList() throws Exception {
        UserInfo user = login();
        Relation4Farm relation = new Relation4Farm();
        relation.setFarmerId("f9");
        relation.setUserId("u1");
        relation.setDeptid("d1");
        relation.setVcount(1);
        assertTrue(data.H_UploadRelation4Farm(user, Collections.singletonList(relation), sessionID, "201", "1").getResult());

        List<Relation4Farm> list = data.H_DownloadRelation(user, 0, "201", sessionID).getData();
        assertEquals(1, list.size());
        assertEquals("f9", list.get(0).getFarmerId());
    }

    private UserInfo login() throws Exception {
        String json = data.H_Login(record("zhangsan", "123456")).getData();
        sessionID = new JSONObject(json).getString(IData.C_COLUMN_NAME_SESSION_ID);
        return MTool.JsonString2Object(json, UserInfo.class).getData();
    }

    private static LoginRecord record(String name, String password) {
        LoginRecord r = new LoginRecord();
        r.setLoginName(name);
        r.setPassword(password);
        r.setCompanyID("1");
        return r;
    }
}
