package com.valbelio.mitch.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valbelio.mitch.config.api.MAPIConfig;
import com.valbelio.mitch.config.api.MAPIConfigClient;
import com.valbelio.mitch.config.api.MAPIConfigDB;
import com.valbelio.mitch.config.server.MServerConfig;
import com.valbelio.mitch.config.server.MServerConfigClient;
import com.valbelio.mitch.config.server.MServerConfigDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigStoreTest {
    private static SQLiteOpenHelper helper() {
        return new SQLiteOpenHelper(RuntimeEnvironment.getApplication(), "config.db", null, 1) {
            @Override public void onCreate(SQLiteDatabase db) {}
            @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
        };
    }

    private static MServerConfig server(String type, String ip, String port) {
        MServerConfig config = new MServerConfig();
        config.setGroup_("main");
        config.setType(type);
        config.setIp(ip);
        config.setPort(port);
        config.setPath("/api");
        return config;
    }

    @Test
    public void serverConfigIsSavedLoadedAndUpdatedByGroupAndType() {
        MServerConfigClient.setSource(new MServerConfigDB(helper()));
        MServerConfigClient client = new MServerConfigClient();
        assertTrue(client.saveConfig(server("http", "10.0.0.1", "80")));
        assertTrue(client.saveConfig(server("http", "127.0.0.1", "8080")));
        assertTrue(client.saveConfig(server("file", "127.0.0.1", "9000")));

        MServerConfig loaded = client.loadConfig("main", "http");
        assertEquals("127.0.0.1", loaded.getIp());
        assertEquals("8080", loaded.getPort());
        assertEquals("/api", loaded.getPath());
        assertEquals(2, client.loadConfig("main").size());
        assertNull(client.loadConfig("main", "ftp"));
    }

    @Test
    public void apiConfigIsSavedAndLoaded() {
        MAPIConfigClient.setSource(new MAPIConfigDB(helper()));
        MAPIConfigClient client = new MAPIConfigClient();
        MAPIConfig config = new MAPIConfig();
        config.setGroup_("main");
        config.setType("login");
        config.setPath("/mobile/login.do");
        assertTrue(client.saveConfig(config));
        config.setPath("/mobile/login2.do");
        assertTrue(client.saveConfig(config));

        assertEquals("/mobile/login2.do", client.loadConfig("main", "login").getPath());
        assertEquals(1, client.loadConfig("main").size());
    }
}
