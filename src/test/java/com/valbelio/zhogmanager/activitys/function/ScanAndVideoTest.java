package com.valbelio.zhogmanager.activitys.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valbelio.zhogmanager.AppTestBase;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.contract.ContractListActivity;
import com.valbelio.zhogmanager.activitys.drug.SendDrugToFarmerInfoActivity;
import com.valbelio.zhogmanager.activitys.drug.SendDrugToFarmerScanAddActivity;
import com.valbelio.zhogmanager.activitys.feeding.VisitDeadAddActivity;
import com.valbelio.zhogmanager.activitys.feeding.VisitDeadDetailsActivity;
import com.valbelio.zhogmanager.activitys.feeding.VisitDeadInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** The barcode scanner of the scan delivery form, and the video recorder of the death form, as the forms open them. */
public class ScanAndVideoTest extends AppTestBase {

    /** The sample data, its user allowed the scan delivery and the company's death form taking a video. */
    @Override
    protected JsonObject extraData() {
        try {
            JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(SAMPLE_DATA)), StandardCharsets.UTF_8)).getAsJsonObject();
            data.getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonArray("permissions").add("FuncRecvDrugScan");
            data.getAsJsonArray("config").add(JsonParser.parseString("{'id':'cf-video','companyID':1,'key':'DEATH-VIDEO','value':'1'}"));
            return data;
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** The screen from started for a result, brought up, with what started it. */
    private static <T extends Activity> T opened(Activity from, Class<T> screen, ShadowActivity.IntentForResult[] started) {
        // once it is the last started (those started before stay below it, unread)
        waitFor(() -> shadowOf(from).peekNextStartedActivityForResult() != null
                && new ComponentName(from, screen).equals(shadowOf(from).peekNextStartedActivityForResult().intent.getComponent()));
        started[0] = shadowOf(from).getNextStartedActivityForResult();
        return Robolectric.buildActivity(screen, started[0].intent).setup().get();
    }

    /** What the finished screen hands back reaches the screen that started it. */
    private static void handBack(Activity from, ShadowActivity.IntentForResult started, Activity screen) {
        assertTrue(screen.isFinishing());
        shadowOf(from).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void codesScannedOnTheScanDeliveryFormFindTheirDrugCutAtThePoundSign() {
        ContractListActivity hub = openHub("PC2026001");
        assertTrue(hub.findViewById(R.id.layout_recv_drug).isShown());
        hub.findViewById(R.id.layout_recv_drug).performClick();
        SendDrugToFarmerInfoActivity list = next(hub, SendDrugToFarmerInfoActivity.class);
        // the add button does nothing until the batch's deliveries have loaded
        waitFor(() -> ((ListView) list.findViewById(R.id.listView_send_drug)).getCount() > 0);
        list.findViewById(R.id.button_add).performClick();
        SendDrugToFarmerScanAddActivity add = next(list, SendDrugToFarmerScanAddActivity.class);
        waitFor(() -> add.findViewById(R.id.button_scan).hasOnClickListeners());

        add.findViewById(R.id.button_scan).performClick();
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        ScnActivity scan = opened(add, ScnActivity.class, started);
        scan.analyzeCallback.onAnalyzeSuccess(null, "6901234500024£batch7");
        assertEquals("药品编码:6901234500024", ((TextView) scan.findViewById(R.id.number_tv)).getText().toString());
        scan.findViewById(R.id.second_button1).performClick();
        scan.analyzeCallback.onAnalyzeSuccess(null, "6901234500024");
        scan.findViewById(R.id.second_button2).performClick();
        ShadowToast.reset();
        handBack(add, started[0], scan);

        // the materials came with the start-up sync: the code is found, once however often scanned
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        ListView rows = add.findViewById(R.id.listView_send_drug);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        assertTrue(texts(rows.getAdapter().getView(0, null, rows)).contains("氟苯尼考"));
    }

    /** The deaths (死淘) of the hub's batch from its 巡栏 menu: the list of the batch's deaths, once loaded. */
    public static VisitDeadInfoActivity deaths(ContractListActivity hub) {
        patrol(hub, "死淘");
        VisitDeadInfoActivity deaths = next(hub, VisitDeadInfoActivity.class);
        ListView list = deaths.findViewById(R.id.listView_visit_dead);
        waitFor(() -> list.getAdapter() != null);
        return deaths;
    }

    @Test
    public void aDeathsRecordedVideoReachesTheServerWhichServesItBackToItsAddressAndItsDetails() throws Exception {
        VisitDeadInfoActivity deaths = deaths(openHub("PC2026001"));
        deaths.findViewById(R.id.button_add).performClick();
        ShadowActivity.IntentForResult[] form = new ShadowActivity.IntentForResult[1];
        VisitDeadAddActivity add = opened(deaths, VisitDeadAddActivity.class, form);
        ViewGroup causes = add.findViewById(R.id.tag_view);
        waitFor(() -> add.findViewById(R.id.layout_video).isShown() && causes.getChildCount() > 1);

        // the recorder the form opens asks the camera app for a video: once cancelled, hands nothing back
        add.findViewById(R.id.img_video).performClick();
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        VideoActivity video = opened(add, VideoActivity.class, started);
        Intent record = shadowOf(video).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, record.getAction());
        shadowOf(video).receiveResult(record, Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(video).getResultCode());
        handBack(add, started[0], video);

        add.findViewById(R.id.img_video).performClick();
        video = opened(add, VideoActivity.class, started);
        record = shadowOf(video).getNextStartedActivityForResult().intent;
        Uri recorded = Uri.parse("content://media/external/video/media/7");
        shadowOf(app().getContentResolver()).registerInputStream(recorded, new ByteArrayInputStream("mp4 data".getBytes()));
        shadowOf(video).receiveResult(record, Activity.RESULT_OK, new Intent().setData(recorded));
        handBack(add, started[0], video);

        ((EditText) add.findViewById(R.id.edittext_dead_number)).setText("2");
        ((EditText) add.findViewById(R.id.edittext_dead_weight)).setText("30");
        causes.getChildAt(1).performClick();
        takePhoto(add, add.findViewById(R.id.gridView_photo));
        add.findViewById(R.id.button_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        waitFor(add::isFinishing);

        JsonObject saved = server.records("visitDeadRecord").get(1);
        String address = saved.get("video").getAsString();
        assertTrue(address, address.startsWith("http://127.0.0.1:" + server.port() + "/") && address.endsWith(".mp4"));
        try (InputStream in = new URL(address).openStream()) {
            assertEquals("mp4 data", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }

        // the record's details play it: the app fetches it back from the server
        handBack(deaths, form[0], add);
        ListView list = deaths.findViewById(R.id.listView_visit_dead);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        Intent details = null;
        for (int i = 0; details == null || !saved.get("id").getAsString().equals(details.getStringExtra("deadID")); i++) {
            list.getAdapter().getView(i, null, list).findViewById(R.id.imageView_expansion_info).performClick();
            details = shadowOf(deaths).getNextStartedActivity();
        }
        VisitDeadDetailsActivity shown = Robolectric.buildActivity(VisitDeadDetailsActivity.class, details).setup().get();
        waitFor(() -> shown.findViewById(R.id.img_video).hasOnClickListeners());
        while (shadowOf(shown).getNextStartedActivity() != null) ;   // the screens started so far, all brought up
        new java.io.File(android.os.Environment.getExternalStorageDirectory(), "DCIM").mkdirs();   // the device's camera folder
        shown.findViewById(R.id.img_video).performClick();
        VideoPlayerActivity player = next(shown, VideoPlayerActivity.class);
        assertEquals("mp4 data", new String(Files.readAllBytes(Paths.get(player.getIntent().getStringExtra("VIDEOURL"))), StandardCharsets.UTF_8));
    }

    /** Every text shown under view, joined by "|". */
    private static String texts(android.view.View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('|');
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
