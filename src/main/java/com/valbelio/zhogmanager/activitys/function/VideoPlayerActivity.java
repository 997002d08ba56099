/*
 * Plays one video whose URL comes from the "VIDEOURL" intent extra in a JzvdStd player, with a
 * poster image from the "VIDEOPHOTO" extra and the player's title, back button, battery level and
 * current-time views hidden. Back presses and pausing go through Jzvd's static methods, so the
 * player can handle them before the activity does.
 */
package com.valbelio.zhogmanager.activitys.function;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.util.BitmapUtil;
import com.squareup.picasso.Picasso;

public class VideoPlayerActivity extends BaseActivity {
    private Intent intent;
    private String videoPhotoPath;
    private String videoUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        JzvdStd jzvdStd = findViewById(R.id.videoplayer);
        intent = getIntent();
        videoPhotoPath = intent.getStringExtra("VIDEOPHOTO");
        videoUrl = intent.getStringExtra("VIDEOURL");
        jzvdStd.setUp(videoUrl, "示例平台", 2);
        // A path containing "http:" or "https:" is loaded from the network; anything else
        // is read as a local file. A missing "VIDEOPHOTO" extra throws here.
        if (videoPhotoPath.indexOf("http:")>=0 || videoPhotoPath.indexOf("https:")>=0){
            //加载网络图片
            Picasso.with(mContext).load(videoPhotoPath).into(jzvdStd.thumbImageView);
        }else {
            //加载本地图片
            Bitmap bitmap = BitmapUtil.getBitmapFromSDCard(videoPhotoPath);
            jzvdStd.thumbImageView.setImageBitmap(bitmap);
        }
        jzvdStd.titleTextView.setVisibility(View.GONE);
        jzvdStd.backButton.setVisibility(View.GONE);
        jzvdStd.batteryLevel.setVisibility(View.GONE);
        jzvdStd.videoCurrentTime.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // When Jzvd.backPress() returns true the press counts as handled and the activity stays
        // open; only a false result falls through to finishing it.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback each time the activity leaves the foreground.
        Jzvd.goOnPlayOnPause();
    }
}
