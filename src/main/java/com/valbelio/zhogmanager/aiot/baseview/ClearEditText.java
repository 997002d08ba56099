package com.valbelio.zhogmanager.aiot.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The search box of the device lists; the screens use it as a plain EditText.
 */
public class ClearEditText extends EditText {
    public ClearEditText(Context context) {
        super(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
