package com.valbelio.zhogmanager.activitys.contract;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.valbelio.zhogmanager.AppTestBase;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.business.MBusinessManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

/** The batch overview (养殖批次一览表) of one contract against the stand-in server. */
public class ContractChartListActivityTest extends AppTestBase {

    /** The hub's overview button for the batch. */
    private ContractChartListActivity open() {
        ContractListActivity hub = openHub("PC2026001");
        hub.findViewById(R.id.imageView_right).performClick();
        return next(hub, ContractChartListActivity.class);
    }

    @Test
    public void showsTheBatchFiguresAndLinesOfTheContract() {
        ContractChartListActivity activity = open();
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
        ContractListActivity hub = openHub("PC2026001");
        // the server ends the session; the app still holds it
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + ";JSESSIONID=" + MBusinessManager.getInstance().getSessionId()).openConnection();
        c.setRequestMethod("POST");
        assertEquals(200, c.getResponseCode());
        ShadowToast.reset();
        hub.findViewById(R.id.imageView_right).performClick();
        ContractChartListActivity activity = next(hub, ContractChartListActivity.class);
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("not logged in or session expired", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_cunlan)).getText().toString());
    }
}
