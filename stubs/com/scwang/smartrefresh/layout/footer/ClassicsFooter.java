// Stand-in for SmartRefreshLayout's ClassicsFooter (not served): the line of text below the list
// telling how far a pull-up load-more has got, or that there is no more.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsFooter extends TextView {
    public static final String PULLING = "上拉加载更多";
    public static final String RELEASE = "释放立即加载";
    public static final String LOADING = "正在加载...";
    public static final String NOTHING = "没有更多数据了";

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        setText(PULLING);
    }
}
