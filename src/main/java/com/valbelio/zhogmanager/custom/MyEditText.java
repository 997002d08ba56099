/*
 * An EditText that, once a finger drags within it, asks its ancestors to stop intercepting the
 * touch stream, so a scrolling parent does not take over the gesture.
 */
package com.valbelio.zhogmanager.custom;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.view.MotionEvent;

public class MyEditText extends AppCompatEditText {
    public MyEditText(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(event);
    }
}
