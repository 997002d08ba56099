/*
 * Shows one picture and lets the user rotate it in 90-degree steps. The path comes from the
 * "picture" intent extra. Any path that does not contain MSystemSetting.C_PROTOCOL is treated as a
 * local file and turned into a file URI before Picasso loads it into the image view. Both rotate
 * buttons change the shared mRotate angle and reload the same path with that total rotation.
 */
package com.valbelio.zhogmanager.activitys.function;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * 显示图片的Activity
 *
 */
public class ShowPictureActivity extends BaseActivity {

    /**
     * 图片路径参数名
     */
    public static final String C_PARAM_PICTURE = "picture";

    /**
     * 图片
     */
    private ImageView mImageViewPicture = null;
    /**
     * 工具栏左边按钮
     */
    private ImageButton mImageButtonLeft = null;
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
        setContentView(R.layout.layout_activity_show_picture);
        this.mImageButtonLeft = (ImageButton) findViewById(R.id.imageButton_left);
        mTextViewCaption = (TextView) findViewById(R.id.textView_caption);
        mImageViewPicture = (ImageView) findViewById(R.id.imageView_picture);
        mIVRotateLeft = (ImageView) findViewById(R.id.iv_left);
        mIVRotateRight = (ImageView) findViewById(R.id.iv_right);

        mImageButtonLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mPicturePath = this.getIntent().getStringExtra(C_PARAM_PICTURE);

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
     * Reloads from the source each time with the total angle, not a step: two left presses give
     * -180. mRotate is never wrapped, so four right presses give 360, which looks the same as the
     * unrotated picture.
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
