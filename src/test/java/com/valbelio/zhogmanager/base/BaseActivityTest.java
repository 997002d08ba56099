package com.valbelio.zhogmanager.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.GridView;

import com.valbelio.zhogmanager.AppTestBase;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.contract.ContractChartListActivity;
import com.valbelio.zhogmanager.activitys.contract.ContractListActivity;
import com.valbelio.zhogmanager.activitys.feeding.VisitDeadAddActivity;
import com.valbelio.zhogmanager.activitys.feeding.VisitDeadInfoActivity;
import com.valbelio.zhogmanager.activitys.function.ScanAndVideoTest;
import com.valbelio.zhogmanager.adapter.Adapter4PhotoAdd;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/** The photo handling every form shares: the choice of camera or album, taken photos become the photos of their group; the detail screens' cut button. */
public class BaseActivityTest extends AppTestBase {

    @Test
    public void aPhotoTakenForAFormsSecondGridJoinsItsGroupWhoseGridEndsWithTheAddCell() throws Exception {
        VisitDeadInfoActivity deaths = ScanAndVideoTest.deaths(openHub("PC2026001"));
        deaths.findViewById(R.id.button_add).performClick();
        VisitDeadAddActivity form = next(deaths, VisitDeadAddActivity.class);
        GridView confirm = form.findViewById(R.id.gridView_confirm_photo);
        waitFor(() -> confirm.getAdapter() != null);
        // the add cell: the company's death form takes photos from the camera alone, no album offered
        confirm.performItemClick(null, 0, 0);
        AlertDialog options = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(1, options.getListView().getCount());
        options.dismiss();
        takePhoto(form, confirm);

        assertEquals(1, form.mListPhoto2.size());
        assertTrue(form.mListPhoto2.get(0).getName().endsWith(".jpg"));
        assertTrue(new File(form.mListPhoto2.get(0).getPath()).isFile());
        assertTrue(form.mListPhoto1.isEmpty());
        assertTrue(((Adapter4PhotoAdd) confirm.getAdapter()).isLast(1));
    }

    @Test
    public void aDetailScreensCutButtonSharesThePageAsAPicture() throws Exception {
        ContractListActivity hub = openHub("PC2026001");
        hub.findViewById(R.id.imageView_right).performClick();
        ContractChartListActivity chart = next(hub, ContractChartListActivity.class);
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
