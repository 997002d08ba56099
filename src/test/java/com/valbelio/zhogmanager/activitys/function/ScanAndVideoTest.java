package com.valbelio.zhogmanager.activitys.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.valbelio.zhogmanager.AppTestBase;
import com.valbelio.zhogmanager.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/** The barcode scanner the drug forms open, and the video recorder of the death visit form. */
public class ScanAndVideoTest extends AppTestBase {

    @Test
    public void scannedCodesGoBackTogetherWithWhatFollowsThePoundSignCut() {
        ScnActivity scan = Robolectric.buildActivity(ScnActivity.class).setup().get();
        scan.analyzeCallback.onAnalyzeSuccess(null, "6901234567892£batch7");
        assertEquals("药品编码:6901234567892",
                ((android.widget.TextView) scan.findViewById(R.id.number_tv)).getText().toString());
        scan.findViewById(R.id.second_button1).performClick();
        scan.analyzeCallback.onAnalyzeSuccess(null, "A123");
        scan.findViewById(R.id.second_button2).performClick();

        ShadowActivity shadow = shadowOf(scan);
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(1, shadow.getResultIntent().getIntExtra("result_type", 0));
        assertEquals(Arrays.asList("6901234567892", "A123"), shadow.getResultIntent().getStringArrayListExtra("result_string"));
    }

    @Test
    public void aRecordedVideoIsKeptAndHandedBackWithItsName() throws Exception {
        login();
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class).setup().get();
        Intent record = shadowOf(video).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, record.getAction());

        Uri recorded = Uri.parse("content://media/external/video/media/7");
        shadowOf(app().getContentResolver()).registerInputStream(recorded, new ByteArrayInputStream("mp4 data".getBytes()));
        shadowOf(video).receiveResult(record, Activity.RESULT_OK, new Intent().setData(recorded));

        assertEquals(VideoActivity.C_RESULT_CODE_VIDEO, shadowOf(video).getResultCode());
        Intent back = shadowOf(video).getResultIntent();
        String name = back.getStringExtra("VIDEONAME");
        assertTrue(name, name.endsWith(".123"));
        File file = new File(back.getStringExtra("VIDEOURL"));
        assertEquals(name.replace(".123", ".mp4"), file.getName());
        assertEquals("mp4 data", new String(Files.readAllBytes(file.toPath())));
        assertTrue(video.isFinishing());
    }

    @Test
    public void aCancelledRecordingHandsNothingBack() {
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class).setup().get();
        Intent record = shadowOf(video).getNextStartedActivityForResult().intent;
        shadowOf(video).receiveResult(record, Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(video).getResultCode());
        assertTrue(video.isFinishing());
    }
}
