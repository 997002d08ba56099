package com.valbelio.mitch.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valbelio.mitch.ui.refreshlistview.RefreshableView;
import com.valbelio.mitch.ui.waiting.MWaitingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MitchViewsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Its layout, ids and style come from the numbers pinned in mitch/camera/R.java. */
    @Test
    public void waitingDialogAnimatesWhileShown() {
        AnimationDrawable animation = new AnimationDrawable();
        animation.addFrame(new ColorDrawable(Color.RED), 100);
        animation.addFrame(new ColorDrawable(Color.BLUE), 100);
        MWaitingDialog dialog = new MWaitingDialog(activity, animation, new ColorDrawable(Color.GRAY));
        dialog.show();
        assertTrue(dialog.isShowing());
        assertTrue(animation.isRunning());
        dialog.dismiss();
        assertFalse(animation.isRunning());
    }

    @Test
    public void pullRefreshesAndFooterLoadsMoreOnceUntilAnswered() {
        RefreshableView view = new RefreshableView(activity);
        final int[] calls = new int[2];
        view.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
            @Override public void onRefresh() { calls[0]++; }
            @Override public void onLoadMore() { calls[1]++; }
        }, 0);
        view.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
        activity.setContentView(view);
        ListView list = (ListView) view.getChildAt(1);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        drag(list, 10, 30);        // a short pull goes back without refreshing
        assertEquals(0, calls[0]);
        drag(list, 10, 600);
        assertEquals(1, calls[0]);
        view.finishRefreshing();

        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        footer.performClick();
        footer.performClick();
        assertEquals(1, calls[1]);
        view.setLoadMoreText(android.R.string.ok);
        assertEquals(activity.getString(android.R.string.ok), ((TextView) footer).getText().toString());
        footer.performClick();
        assertEquals(2, calls[1]);
    }

    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 10, toY, 0));
    }
}
