package com.valbelio.zhogmanager.activitys.function;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;

/**
 * 网页: shows the page param_url under the caption param_title; param_type "type_heng" shows it
 * in landscape.
 */
public class MainWebActivity extends BaseActivity {

    public static final String C_PARAM_TITLE = "param_title";
    public static final String C_PARAM_URL = "param_url";
    public static final String C_PARAM_TYPE = "param_type";
    /** 横屏 */
    public static final String C_TYPE_HENG = "type_heng";

    private WebView mWebView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (C_TYPE_HENG.equals(getIntent().getStringExtra(C_PARAM_TYPE))) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        setContentView(R.layout.activity_main_web);

        ImageButton imageButtonLeft = (ImageButton) findViewById(R.id.imageButton_left);
        TextView textViewCaption = (TextView) findViewById(R.id.textView_caption);
        mWebView = (WebView) findViewById(R.id.webView);

        imageButtonLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        textViewCaption.setText(getIntent().getStringExtra(C_PARAM_TITLE));

        mWebView.getSettings().setJavaScriptEnabled(true);
        // 页面内的链接留在本界面打开
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(getIntent().getStringExtra(C_PARAM_URL));
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        super.onBackPressed();
    }
}
