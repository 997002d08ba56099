package com.valbelio.zhogmanager.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valbelio.mitch.MResult;
import com.valbelio.zhogmanager.application.MApplication;
import com.valbelio.zhogmanager.business.impl.MBusinessBase;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.entity.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import server.StubServer;

/** Login through MBusinessManager's instance against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class MBusinessBaseTest {
    private StubServer server;
    private IBusiness business;

    @Before
    public void start() throws Exception {
        Path data = Files.createTempFile("stub-data", ".json");
        Files.write(data, ("{\"users\":[{\"userID\":\"u1\",\"account\":\"zhangsan\",\"passwd\":\"123456\","
                + "\"companyID\":1,\"departmentID\":\"d1\",\"userName\":\"张三\"}],"
                + "\"config\":[{\"id\":\"cf1\",\"companyID\":1,\"code\":\"APP-Feeding-Age\",\"value\":\"1\"}]}")
                .getBytes(StandardCharsets.UTF_8));
        server = StubServer.start(0, data, "/api");
        MSystemSetting.setcStaticServerUrl(server.url());
        business = MBusinessManager.getInstance();
    }

    @After
    public void stop() {
        business.Logout();
        server.stop();
    }

    @Test
    public void onlineLoginKeepsUserAndSessionAndLaterCallsSendIt() {
        MResult<String> wrong = business.LoginOnline(1, 1, "zhangsan", "bad", null, false);
        assertFalse(wrong.getResult());
        assertFalse(wrong.getErrorDesc().isEmpty());
        assertNull(business.GetUserInfo());

        assertTrue(business.LoginOnline(1, 1, "zhangsan", "123456", null, false).getResult());
        assertEquals("u1", business.GetUserInfo().getUserID());
        assertFalse(business.getSessionId().isEmpty());
        assertEquals(business.getSessionId(), MBusinessBase.sessionID);
        // the server answers this call only inside a session
        assertTrue(business.Y_DownloadConfigFromServer());

        business.Logout();
        assertNull(business.GetUserInfo());
        assertNull(business.getSessionId());
    }

    /** The screens convert a material's amounts by its convert units ("main:sub", or sub units to a main unit). */
    @Test
    public void amountsConvertByTheConvertUnitsTheScreensPass() {
        assertEquals(2.0, business.Main2Sub("1:40", 80), 0.001);
        assertEquals(80.0, business.Sub2Main("1:40", 2), 0.001);
        assertEquals(2.5, business.Sub2Main("100", 250), 0.001);
        assertNull(business.Main2Sub("", 2));
    }

    @Test
    public void rememberedAccountIsReadBackAfterLogin() {
        business.LoginOnline(1, 1, "zhangsan", "123456", null, true);
        Map<String, Object> last = business.GetLastLoginUserInfo();
        assertEquals(Boolean.TRUE, last.get(IBusiness.C_MAP_KEY_IS_REMEMBER_PASSWD));
        UserInfo user = (UserInfo) last.get(IBusiness.C_MAP_KEY_USER_INFO);
        assertEquals("zhangsan", user.getAccount());
        assertEquals("123456", user.getPasswd());
        assertEquals(1, user.getCompanyID());

        business.LoginOnline(1, 1, "zhangsan", "123456", null, false);
        last = business.GetLastLoginUserInfo();
        assertEquals(Boolean.FALSE, last.get(IBusiness.C_MAP_KEY_IS_REMEMBER_PASSWD));
        assertNull(last.get(IBusiness.C_MAP_KEY_USER_INFO));
    }
}
