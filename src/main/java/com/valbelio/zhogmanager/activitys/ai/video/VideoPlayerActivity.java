package com.valbelio.zhogmanager.activitys.ai.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.hikvision.cloud.sdk.CloudVideoPlayer;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.model.ai.VideoMsg;

/**
 * 回放: an AI camera's recording (VIDEO_DEVICE_SERIAL, VIDEO_VERIFY_CODE, VIDEO_TITLE) from the
 * time of an alarm (VIDEO_DATA, ms) through the Hikvision cloud player, started once the surface is
 * there.
 */
public class VideoPlayerActivity extends BaseActivity implements SurfaceHolder.Callback {

    private VideoMsg msg;
    private long mTime = 0;
    private CloudVideoPlayer mPlayer = null;
    private TextView mTextViewState = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_play);

        Intent itt = getIntent();
        msg = new VideoMsg(itt.getStringExtra("VIDEO_DEVICE_SERIAL"), itt.getStringExtra("VIDEO_VERIFY_CODE"),
                itt.getStringExtra("VIDEO_TITLE"));
        mTime = itt.getLongExtra("VIDEO_DATA", 0);

        ImageButton imageButtonLeft = (ImageButton) findViewById(R.id.imageButton_left);
        TextView textViewCaption = (TextView) findViewById(R.id.textView_caption);
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.surfaceView_play);
        mTextViewState = (TextView) findViewById(R.id.textView_play_state);

        imageButtonLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        textViewCaption.setText(msg.getTitle());

        mPlayer = new CloudVideoPlayer(msg.getDeviceSerial());
        mPlayer.setPlayVerifyCode(msg.getVerifyCode());
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mPlayer.setSurfaceHolder(holder);
        boolean playing = mPlayer.startPlayback(mTime);
        mTextViewState.setVisibility(playing ? View.GONE : View.VISIBLE);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mPlayer.stopPlayback();
        mPlayer.setSurfaceHolder(null);
    }
}
