package com.valbelio.zhogmanager.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.sun.net.httpserver.HttpServer;
import com.valbelio.mitch.MResult;
import com.valbelio.mitch.db.MSQLiteOpenHelper;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.application.MApplication;
import com.valbelio.zhogmanager.constant.HttpURL;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.data.impl.MDataBase3;
import com.valbelio.zhogmanager.entity.ContractTotal;
import com.valbelio.zhogmanager.entity.RecvChildRecord4Feeder_Y;
import com.valbelio.zhogmanager.entity.RecvChildTotal4Feeder_Y;
import com.valbelio.zhogmanager.entity.RecvFoodRecord4FeederItem_Y;
import com.valbelio.zhogmanager.entity.RecvFoodRecord4Feeder_Y;
import com.valbelio.zhogmanager.entity.RecvFoodTotal4Feeder_Y;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.model.inspection.HttpResultInspection;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The data layer against a local server answering in the app's envelope, with the local tables
 * made from the app's own schema (system_setting_db_config).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class DataLayerTest {
    private HttpServer server;
    /** path (with its ;JSESSIONID part) -> body the app posted */
    private final Map<String, String> posted = new HashMap<>();
    /** path -> answer */
    private final Map<String, String> answers = new HashMap<>();
    private IData data;
    private SQLiteDatabase db;
    private UserInfo user;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            }
            posted.put(path, body.toString("UTF-8"));
            String answer = "{\"result\":false,\"errorCode\":404,\"errorDesc\":\"unknown path\"}";
            for (Map.Entry<String, String> e : answers.entrySet()) {
                if (path.startsWith(e.getKey())) answer = e.getValue();
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        MSystemSetting.setcStaticServerUrl("http://127.0.0.1:" + server.getAddress().getPort());

        Context context = RuntimeEnvironment.getApplication();
        db = new MSQLiteOpenHelper(context, "business.db", null, 1,
                context.getString(R.string.system_setting_db_config), null).getWritableDatabase();
        data = new MDataBase3(context);
        user = new UserInfo();
        user.setUserID4App(7);
        user.setUserID("u1");
        user.setDepartmentID("d1");
        user.setCompanyID(1);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void downloadedContractsAreSavedAndReadBack() {
        answers.put(HttpURL.C_API_DOWNLOAD_CONTRACT, "{\"result\":true,\"errorCode\":0,\"errorDesc\":\"\",\"data\":["
                + "{\"id\":\"C1\",\"batchCode\":\"B-01\",\"farmerid\":\"F1\",\"delFlag\":\"0\","
                + "\"feedPriceList\":[{\"id\":\"P1\",\"feedcategoryid\":\"10\",\"price\":\"3.2\"}]}]}");

        MResult<List<ContractTotal>> result = data.H_DownloadContract(user, 0, "20", "S1", "F1", null);
        assertTrue(result.getResult());
        assertTrue(posted.containsKey(HttpURL.C_API_DOWNLOAD_CONTRACT + ";JSESSIONID=S1"));
        assertTrue(data.D_SaveContract4Web(db, 7, result.getData()));
        // a second download of the same contract updates it rather than adding a copy
        assertTrue(data.D_SaveContract4Web(db, 7, data.H_DownloadContract(user, 0, "20", "S1", "F1", null).getData()));

        ContractTotal saved = data.D_GetContractTotalByID(db, 7, "C1");
        assertNotNull(saved);
        assertEquals("B-01", saved.getContractInfo().getBatchCode());
        assertEquals(1, saved.getListFoodPrice().size());
    }

    @Test
    public void localRecordsAreUploadedAndMarkedSent() throws Exception {
        answers.put(HttpURL.C_API_UPLOAD_RECV_FOOD_RECORD_4_FEEDER, "{\"result\":true,\"errorCode\":0,\"errorDesc\":\"\",\"data\":[]}");
        RecvFoodRecord4Feeder_Y record = new RecvFoodRecord4Feeder_Y();
        record.setRecvID4App(-1);
        record.setId("R1");
        record.setContractid("C1");
        record.setMateriel("10");
        record.setPicktype("P10");
        record.setDelFlag("0");
        record.setNewRecord("true");
        RecvFoodRecord4FeederItem_Y item = new RecvFoodRecord4FeederItem_Y();
        item.setReqfeedid("R1");
        item.setFeedname("starter");
        item.setAmount("12.5");
        item.setDelFlag("0");
        RecvFoodTotal4Feeder_Y total = new RecvFoodTotal4Feeder_Y();
        total.setRecord(record);
        total.setListRecordItem(new ArrayList<>(Collections.singletonList(item)));
        assertTrue(data.D_SaveRecvFood4FeederRecord4App(db, 7, Collections.singletonList(total)));

        List<RecvFoodTotal4Feeder_Y> local = data.D_GetRecvFoodRecord4FeederByContract(db, 7, "C1");
        assertEquals(1, local.size());
        assertTrue(data.H_UploadRecvFoodRecord4Feeder(user, local, "S1", "20").getResult());
        JSONObject sent = new JSONObject(posted.get(HttpURL.C_API_UPLOAD_RECV_FOOD_RECORD_4_FEEDER + ";JSESSIONID=S1"));
        JSONObject sentRecord = sent.getJSONArray("data").getJSONObject(0);
        assertEquals("R1", sentRecord.getString("id"));
        assertEquals("starter", sentRecord.getJSONArray("itemsList").getJSONObject(0).getString("feedname"));

        // sent: kept as one record, no longer new
        local.get(0).getRecord().setNewRecord("false");
        assertTrue(data.D_SaveRecvFood4FeederRecord4App(db, 7, local));
        List<RecvFoodTotal4Feeder_Y> after = data.D_GetRecvFoodRecord4FeederByContract(db, 7, "C1");
        assertEquals(1, after.size());
        assertEquals("false", after.get(0).getRecord().getNewRecord());
    }

    @Test
    public void refusedRequestsReachTheCallerWithCodeAndDescription() {
        String refused = "{\"result\":false,\"errorCode\":401,\"errorDesc\":\"session expired\"}";
        answers.put(HttpURL.C_API_DOWNLOAD_CONTRACT, refused);
        answers.put(HttpURL.API_GET_INSPECTIONS, refused);

        MResult<List<ContractTotal>> contracts = data.H_DownloadContract(user, 0, "20", "S1", "F1", null);
        assertFalse(contracts.getResult());
        assertEquals("401", contracts.getErrorCode());
        assertEquals("session expired", contracts.getErrorDesc());

        HttpResultInspection inspections = data.getInspections(user, "S1", "C1", 1, 10);
        assertFalse(inspections.isResult());
        assertEquals(401, inspections.getErrorCode());
        assertEquals("session expired", inspections.getErrorDesc());
    }

    @Test
    public void pigletRecordsSavedFromTwoThreadsAtOnceEachGetTheirOwnLocalId() throws Exception {
        // the hub saves the downloaded deliveries and pickups into one table side by side
        java.util.concurrent.CyclicBarrier start = new java.util.concurrent.CyclicBarrier(2);
        List<Thread> threads = new ArrayList<>();
        for (String kind : new String[]{"sd", "pk"}) {
            threads.add(new Thread(() -> {
                try {
                    start.await();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                for (int i = 0; i < 20; i++) {
                    RecvChildTotal4Feeder_Y total = new RecvChildTotal4Feeder_Y();
                    total.setRecvChildRecordY(new RecvChildRecord4Feeder_Y());
                    total.getRecvChildRecordY().setId(kind + i);
                    data.D_SaveRecvChildRecord4Web(db, 7, Collections.singletonList(total));
                }
            }));
        }
        for (Thread t : threads) t.start();
        for (Thread t : threads) t.join();
        try (android.database.Cursor c = db.rawQuery("select count(*), count(distinct recvID4App) from TableYRecvChild", null)) {
            c.moveToFirst();
            assertEquals(40, c.getInt(0));
            assertEquals(40, c.getInt(1));
        }
    }
}
