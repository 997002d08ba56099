package com.valbelio.zhogmanager.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ListView;

import com.valbelio.zhogmanager.AppTestBase;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.contract.ContractChartListActivity;
import com.valbelio.zhogmanager.adapter.Adapter4PhotoAdd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The photo handling every form shares: picked files become the photos of their group, and the choice of camera or album. */
public class BaseActivityTest extends AppTestBase {

    @Test
    public void pickedPhotosJoinTheirGroupAndItsGridEndsWithTheAddCell() throws Exception {
        login();
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        File picked = new File(activity.getCacheDir(), "picked.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        activity.fileList2.add(picked);
        Adapter4PhotoAdd adapter = new Adapter4PhotoAdd(activity);

        activity.new TaskPhoto().execute(8447, activity.fileList2, adapter, "feeding");
        waitFor(() -> adapter.getCount() == 2);

        assertEquals(1, activity.mListPhoto2.size());
        assertTrue(activity.mListPhoto2.get(0).getName().endsWith(".jpg"));
        assertTrue(new File(activity.mListPhoto2.get(0).getPath()).isFile());
        assertTrue(activity.mListPhoto1.isEmpty());
        assertTrue(adapter.isLast(1));
    }

    @Test
    public void cameraOnlyOptionOffersNoAlbum() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        List<String> ran = new ArrayList<>();
        activity.showOption4Picture(null, BaseActivity.C_PICTURE_OPTION_CAMERA, () -> ran.add("camera"), () -> ran.add("album"));
        ListView items = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView();
        assertEquals(1, items.getCount());
        items.performItemClick(null, 0, 0);
        assertEquals("[camera]", ran.toString());
    }

    @Test
    public void aDetailScreensCutButtonSharesThePageAsAPicture() throws Exception {
        login();
        ContractChartListActivity chart = Robolectric.buildActivity(ContractChartListActivity.class,
                new Intent().putExtra("contractid", "c1").putExtra("title", "PC2026001")).setup().get();
        chart.findViewById(R.id.imageView_cutpic).performClick();
        Intent chooser = shadowOf(chart).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(BitmapFactory.decodeStream(chart.getContentResolver().openInputStream(picture)) != null);
    }
}
