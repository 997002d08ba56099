package com.valbelio.zhogmanager.activitys.function;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valbelio.zhogmanager.AppTestBase;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.ai.video.VideoPlayerActivity;
import com.valbelio.zhogmanager.activitys.feeding.VisitDeadAddActivity;
import com.valbelio.zhogmanager.activitys.feeding.VisitDeadInfoActivity;
import com.valbelio.zhogmanager.activitys.report.PhotoSureActivity;
import com.valbelio.zhogmanager.activitys.report.ReportQueryTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The photo viewers as a form's photo grid and the alarm photos open them, and the video player they lead to. */
public class ShowPictureTest extends AppTestBase {

    /** The picture shown once the loader has it. */
    private static Drawable shown(ImageView view) {
        waitFor(() -> view.getDrawable() != null);
        return view.getDrawable();
    }

    /** The screen from starts, which must be screen, brought up (the screens it started before passed over). */
    private static <T extends Activity> T started(Activity from, Class<T> screen) {
        android.content.Intent[] started = new android.content.Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null
                && started[0].getComponent() != null && screen.getName().equals(started[0].getComponent().getClassName()));
        return Robolectric.buildActivity(screen, started[0]).setup().get();
    }

    @Test
    public void aFormsPhotoOpensInTheViewerWhichTurnsIt() throws Exception {
        VisitDeadInfoActivity deaths = ScanAndVideoTest.deaths(openHub("PC2026001"));
        deaths.findViewById(R.id.button_add).performClick();
        VisitDeadAddActivity add = started(deaths, VisitDeadAddActivity.class);
        GridView photos = add.findViewById(R.id.gridView_photo);
        waitFor(() -> photos.getAdapter() != null);
        takePhoto(add, photos, 40, 20);

        photos.performItemClick(null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        ShowPictureActivity viewer = started(add, ShowPictureActivity.class);
        ImageView picture = viewer.findViewById(R.id.imageView_picture);
        assertEquals(40, shown(picture).getIntrinsicWidth());
        viewer.findViewById(R.id.iv_right).performClick();
        assertEquals(20, shown(picture).getIntrinsicWidth());
    }

    @Test
    public void anAiAlarmsPhotoOpensItsVideoAndAPhotoToConfirmHasNone() {
        MainActivity main = login();
        PhotoSureActivity sure = ReportQueryTest.openReport(main, "图片确认", PhotoSureActivity.class);
        ListView toConfirm = sure.findViewById(R.id.lv_show);
        waitFor(() -> toConfirm.getAdapter() != null && toConfirm.getAdapter().getCount() > 0);
        toConfirm.getAdapter().getView(0, null, toConfirm).findViewById(R.id.img_photo).performClick();
        ShowPictureNewActivity plain = started(sure, ShowPictureNewActivity.class);
        assertEquals(View.GONE, plain.findViewById(R.id.imageButton_right).getVisibility());

        main.findViewById(R.id.radioButton_ai).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        ListView alarms = main.findViewById(R.id.nlv_warning);
        waitFor(() -> alarms.getAdapter() != null && alarms.getAdapter().getCount() > 0);
        alarms.getAdapter().getView(0, null, alarms).findViewById(R.id.img_photo).performClick();
        ShowPictureNewActivity viewer = started(main, ShowPictureNewActivity.class);
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.imageButton_right).getVisibility());
        viewer.findViewById(R.id.imageButton_right).performClick();
        VideoPlayerActivity playback = started(viewer, VideoPlayerActivity.class);
        assertEquals("回放", ((TextView) playback.findViewById(R.id.textView_caption)).getText().toString());
    }
}
