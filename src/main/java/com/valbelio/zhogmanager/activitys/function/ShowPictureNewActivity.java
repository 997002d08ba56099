/*
 * Shows a zoomable picture and, when the intent marks it as a video entry, adds a toolbar button
 * that opens VideoPlayerActivity. A picture path that does not contain MSystemSetting.C_PROTOCOL
 * becomes a file URI, Picasso loads it, and the rotate buttons reload it with the total angle kept
 * in mRotate. In video mode the device serial, verify code and title extras are copied into a
 * VideoMsg. The right button passes them on, together with VIDEO_DATA, under the same extra names.
 */
package com.valbelio.zhogmanager.activitys.function;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.library.PhotoView;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.ai.video.VideoPlayerActivity;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.model.ai.VideoMsg;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * 显示图片，视频
 */
public class ShowPictureNewActivity extends BaseActivity {

    /**
     * 图片路径参数名
     */
    public static final String C_PARAM_PICTURE = "picture";
    /**
     * Boolean extra. When it is absent or false the screen shows only the picture and the right
     * button is hidden.
     */
    public static final String C_PARAM_VIDEO_TYPE = "C_PARAM_VIDEO_TYPE";

    private VideoMsg msg;
    private boolean isVideo;

    /**
     * 图片
     */
    private PhotoView mImageViewPicture = null;
    /**
     * 工具栏左边按钮
     */
    private ImageButton mImageButtonLeft = null;
    /**
     * 工具栏右边按钮
     */
    private TextView mImageButtonRight = null;
    /**
     * 工具栏
     */
    private Toolbar mToolbar = null;
    /**
     * 工具栏名称
     */
    private TextView mTextViewCaption = null;
    /**
     * 图片路径
     */
    private String mPicturePath = null;
    private ImageView mIVRotateLeft;
    private ImageView mIVRotateRight;

    /**
     * 图片旋转的角度
     */
    private float mRotate = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_show_picture_new);
        this.mImageButtonLeft = (ImageButton) findViewById(R.id.imageButton_left);
        mImageButtonRight = (TextView) findViewById(R.id.imageButton_right);
        mTextViewCaption = (TextView) findViewById(R.id.textView_caption);
        mImageViewPicture = (PhotoView) findViewById(R.id.imageView_picture);
        mTextViewCaption.setText("查看大图");
        mIVRotateLeft = (ImageView) findViewById(R.id.iv_left);
        mIVRotateRight = (ImageView) findViewById(R.id.iv_right);

        // Switches on PhotoView's zoom and pan gestures.
        mImageViewPicture.enable();

        mImageButtonLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Intent itt = getIntent();
        mPicturePath = this.getIntent().getStringExtra(C_PARAM_PICTURE);
        isVideo = itt.getBooleanExtra(C_PARAM_VIDEO_TYPE, false);

        if (isVideo) {
            //播放视频参数
            msg = new VideoMsg();
            String deviceSerial = itt.getStringExtra("VIDEO_DEVICE_SERIAL");
            String verifyCode = itt.getStringExtra("VIDEO_VERIFY_CODE");
            String title = itt.getStringExtra("VIDEO_TITLE");
            // Defaults to 0 when missing. It is kept in a local variable rather than in msg and
            // captured by the click lambda, so it must stay effectively final.
            long data = itt.getLongExtra("VIDEO_DATA", 0);

            msg.setDeviceSerial(deviceSerial);
            msg.setVerifyCode(verifyCode);
            msg.setTitle(title);

            mImageButtonRight.setVisibility(View.VISIBLE);
            // Reads the values back from msg at click time and sends them under the same extra
            // names this screen received them by.
            mImageButtonRight.setOnClickListener(view -> {

                Intent intent = new Intent(mActivity_2, VideoPlayerActivity.class);
                intent.putExtra("VIDEO_DEVICE_SERIAL", msg.getDeviceSerial());
                intent.putExtra("VIDEO_VERIFY_CODE", msg.getVerifyCode());
                intent.putExtra("VIDEO_TITLE", msg.getTitle());
                intent.putExtra("VIDEO_DATA", data);
                startActivity(intent);
            });
        } else {
            mImageButtonRight.setVisibility(View.GONE);
        }

        if (mPicturePath.indexOf(MSystemSetting.C_PROTOCOL) == -1) {
            mPicturePath = Uri.fromFile(new File(mPicturePath)).toString();
        }

        Picasso.with(this).load(mPicturePath).into(mImageViewPicture);

        mIVRotateLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRotate -= 90;
                rotate(mRotate);
            }
        });

        mIVRotateRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRotate += 90;
                rotate(mRotate);
            }
        });
    }

    /**
     * Reloads from the source with the total angle, not a step: left then left gives -180. mRotate
     * is never wrapped into a range.
     */
    private void rotate(float rotate) {
        Picasso.with(this).load(mPicturePath).rotate(rotate).into(mImageViewPicture);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mImageViewPicture = null;
        mImageButtonLeft = null;
        mToolbar = null;
        mTextViewCaption = null;
        mPicturePath = null;
    }
}
