package com.valbelio.zhogmanager.activitys.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.application.MApplication;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.MSystemSetting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import server.StubServer;

/** The batch overview (养殖批次一览表) of one contract against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class ContractChartListActivityTest {
    private StubServer server;
    private IBusiness business;

    @Before
    public void start() throws Exception {
        server = StubServer.start(0, Paths.get("stubs/server/sample-data.json"), "/api");
        MSystemSetting.setcStaticServerUrl(server.url());
        business = MBusinessManager.getInstance();
        assertTrue(business.LoginOnline(1, 1, "zhangsan", "123456", null, false).getResult());
    }

    @After
    public void stop() {
        business.Logout();
        server.stop();
    }

    private ContractChartListActivity open(String contractId) {
        Intent intent = new Intent().putExtra("contractid", contractId).putExtra("title", "PC2026001");
        return Robolectric.buildActivity(ContractChartListActivity.class, intent).setup().get();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheBatchFiguresAndLinesOfTheContract() throws Exception {
        ContractChartListActivity activity = open("c1");
        TextView stock = activity.findViewById(R.id.tv_cunlan);
        waitFor(() -> stock.getText().length() > 0);

        assertEquals("PC2026001", ((TextView) activity.findViewById(R.id.textView_caption)).getText().toString());
        assertEquals("480", stock.getText().toString());
        assertEquals("2025-12-17", ((TextView) activity.findViewById(R.id.tv_shangmiaoriqi)).getText().toString());
        // 头均药费: 6000 total over 500 placed
        assertEquals("12", ((TextView) activity.findViewById(R.id.tv_toujunyaofei)).getText().toString());
        LineChart deaths = activity.findViewById(R.id.mLineChar1);
        assertEquals(2, deaths.getData().getDataSetCount());
        assertEquals(3, deaths.getData().getDataSetByIndex(0).getValues().size());
        LineChart drug = activity.findViewById(R.id.mLineChar2);
        assertEquals(1, drug.getData().getDataSetCount());
    }

    @Test
    public void aRefusedCallShowsTheServersDescription() throws Exception {
        // the server ends the session; the app still holds it
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + ";JSESSIONID=" + business.getSessionId()).openConnection();
        c.setRequestMethod("POST");
        assertEquals(200, c.getResponseCode());
        ContractChartListActivity activity = open("c1");
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("not logged in or session expired", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_cunlan)).getText().toString());
    }
}
