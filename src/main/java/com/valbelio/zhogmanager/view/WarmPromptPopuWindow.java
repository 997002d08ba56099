/*
 * Centered popup built on XPopup's CenterPopupView, inflating popup_warm_prompt_view as its
 * content. When the popup is created it binds four text views: two open fixed web pages through an
 * ACTION_VIEW intent, and the cancel and OK views use the listeners passed to the constructor. The
 * caller decides what cancel and OK do.
 */
package com.valbelio.zhogmanager.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.valbelio.zhogmanager.R;

public class WarmPromptPopuWindow extends CenterPopupView {
    private Context mContext;
    private OnClickListener okListener;
    private OnClickListener cannelListener;

    public WarmPromptPopuWindow(Context context, OnClickListener ok, OnClickListener cannel) {
        super(context);
        this.mContext = context;
        okListener = ok;
        cannelListener = cannel;
    }

    @Override
    protected void onCreate() {
        // The views exist only after super.onCreate has inflated the layout, so lookups must
        // follow it.
        super.onCreate();

        TextView tv_shiyong = findViewById(R.id.tv_shiyong);
        TextView tv_yinsi = findViewById(R.id.tv_yinsi);
        TextView tv_cannel = findViewById(R.id.tv_cannel);
        TextView tv_ok = findViewById(R.id.tv_ok);

        tv_shiyong.setOnClickListener((View view) -> {
            Uri uri = Uri.parse("http://www.vendor.example/pig/sy.html");
            // ACTION_VIEW lets the system pick an app, usually a browser, to show the page.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            mContext.startActivity(intent);
        });
        tv_yinsi.setOnClickListener((View view) -> {
            Uri uri = Uri.parse("http://www.vendor.example/pig/ys.html");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            mContext.startActivity(intent);
        });

        // The listeners are attached as given, so any dismissing of the popup is up to them.
        tv_cannel.setOnClickListener(cannelListener);
        tv_ok.setOnClickListener(okListener);


    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_warm_prompt_view;
    }

}
