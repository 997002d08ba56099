package com.valbelio.zhogmanager.activitys.function;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;

/**
 * 隐私政策
 */
public class ContactPolicyActivity extends BaseActivity {

    /** 隐私政策页面 */
    private static final String C_URL_POLICY = "http://www.appmaker.example/pig/ys.html";

    ImageButton imageButtonLeft;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_policy);
        ButterKnife.bind(this);
        // 页面内的链接留在本界面打开
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(C_URL_POLICY);
    }

    public void onViewClicked() {
        finish();
    }
}
