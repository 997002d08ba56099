// Stand-in for SmartRefreshLayout's ClassicsHeader (not served): the line of text above the list
// telling how far a pull-to-refresh has got.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsHeader extends TextView {
    public static final String PULLING = "下拉刷新";
    public static final String RELEASE = "释放立即刷新";
    public static final String REFRESHING = "正在刷新...";

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        setText(PULLING);
    }
}
