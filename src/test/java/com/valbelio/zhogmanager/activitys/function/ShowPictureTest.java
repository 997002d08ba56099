package com.valbelio.zhogmanager.activitys.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The photo viewers the photo grids open, and the video player they lead to. */
@RunWith(RobolectricTestRunner.class)
public class ShowPictureTest {

    /** A 40 x 20 photo on the device. */
    private static String photo() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** The picture shown once the loader has it. */
    private static Drawable shown(ImageView view) throws Exception {
        for (int i = 0; i < 200 && view.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        return view.getDrawable();
    }

    @Test
    public void theViewerShowsTheGivenPhotoAndTurnsIt() throws Exception {
        ShowPictureActivity viewer = Robolectric.buildActivity(ShowPictureActivity.class,
                new Intent().putExtra(ShowPictureActivity.C_PARAM_PICTURE, photo())).setup().get();
        ImageView picture = viewer.findViewById(com.valbelio.zhogmanager.R.id.imageView_picture);
        Drawable drawable = shown(picture);
        assertNotNull(drawable);
        assertEquals(40, drawable.getIntrinsicWidth());

        viewer.findViewById(com.valbelio.zhogmanager.R.id.iv_right).performClick();
        assertEquals(20, shown(picture).getIntrinsicWidth());
    }

    @Test
    public void anAlarmSnapshotOpensItsVideoAndAPlainPhotoHasNoVideoButton() throws Exception {
        ShowPictureNewActivity plain = Robolectric.buildActivity(ShowPictureNewActivity.class,
                new Intent().putExtra(ShowPictureNewActivity.C_PARAM_PICTURE, photo())).setup().get();
        assertEquals(View.GONE, plain.findViewById(com.valbelio.zhogmanager.R.id.imageButton_right).getVisibility());

        Intent alarm = new Intent().putExtra(ShowPictureNewActivity.C_PARAM_PICTURE, photo())
                .putExtra(ShowPictureNewActivity.C_PARAM_VIDEO_TYPE, true)
                .putExtra("VIDEO_DEVICE_SERIAL", "D1").putExtra("VIDEO_TITLE", "一分场-1号");
        ShowPictureNewActivity viewer = Robolectric.buildActivity(ShowPictureNewActivity.class, alarm).setup().get();
        assertNotNull(shown((ImageView) viewer.findViewById(com.valbelio.zhogmanager.R.id.imageView_picture)));
        viewer.findViewById(com.valbelio.zhogmanager.R.id.imageButton_right).performClick();
        Intent video = shadowOf(viewer).getNextStartedActivity();
        assertEquals(com.valbelio.zhogmanager.activitys.ai.video.VideoPlayerActivity.class.getName(), video.getComponent().getClassName());
        android.app.Activity playback = Robolectric.buildActivity(com.valbelio.zhogmanager.activitys.ai.video.VideoPlayerActivity.class, video).setup().get();
        assertEquals("一分场-1号", ((android.widget.TextView) playback.findViewById(com.valbelio.zhogmanager.R.id.textView_caption)).getText().toString());
    }

    @Test
    public void thePlayerShowsTheVideosCoverFromTheDevice() throws Exception {
        Intent intent = new Intent().putExtra("VIDEOURL", "/sdcard/v.mp4").putExtra("VIDEOPHOTO", photo());
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        cn.jzvd.JzvdStd jzvd = player.findViewById(com.valbelio.zhogmanager.R.id.videoplayer);
        assertNotNull(jzvd.thumbImageView.getDrawable());
        assertEquals(View.GONE, jzvd.titleTextView.getVisibility());
        assertNull(shadowOf(player).getNextStartedActivity());
    }
}
