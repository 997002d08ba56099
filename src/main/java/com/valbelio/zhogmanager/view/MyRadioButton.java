/*
 * Radio button that keeps its own button drawable and draws it horizontally centered over the view
 * rather than at the start. Setting a drawable by resource id or object stores it, wires its
 * callback and state, and sets the minimum height to its intrinsic height; state changes and
 * onDraw then update and position it.
 */
package com.valbelio.zhogmanager.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;
import android.view.Gravity;

public class MyRadioButton extends AppCompatRadioButton {
     private int mButtonResource = 0;
     private Context context;
     private Drawable mButtonDrawable;
     public MyRadioButton(Context context) {
          super(context);
          this.context=context;
     }

     public MyRadioButton(Context context, AttributeSet attrs) {
          super(context, attrs);
          this.context=context;
     }

     @Override
     public void setButtonDrawable(int resid) {
          // Setting the same non-zero resource again is skipped; resource 0 reaches the Drawable
          // overload as null.
          if (resid != 0 && resid == mButtonResource) {
               return;
          }
          mButtonResource = resid;
          Drawable d = null;
          if (mButtonResource != 0) {
               d = getResources().getDrawable(mButtonResource);
          }
          setButtonDrawable(d);
     }

     @Override
     public void setButtonDrawable(Drawable d) {
          // A null drawable changes nothing but the state refresh, so the current drawable stays
          // in place.
          if (d != null) {
               if (mButtonDrawable != null) {
                    // Detaching the old drawable stops it from invalidating or scheduling
                    // animation on this view.
                    mButtonDrawable.setCallback(null);
                    unscheduleDrawable(mButtonDrawable);
               }
               d.setCallback(this);
               d.setState(getDrawableState());
               d.setVisible(getVisibility() == VISIBLE, false);
               mButtonDrawable = d;
               // The state is reset right after being set, and drawableStateChanged later applies
               // the view's real state.
               mButtonDrawable.setState(null);
               setMinHeight(mButtonDrawable.getIntrinsicHeight());
          }
          refreshDrawableState();
     }

     // the button drawable is kept here, not by CompoundButton, so its state follows the view's
     @Override
     protected void drawableStateChanged() {
          super.drawableStateChanged();
          if (mButtonDrawable != null) {
               // Invalidating redraws so a checked or pressed change is visible at once.
               mButtonDrawable.setState(getDrawableState());
               invalidate();
          }
     }

     // draws the button drawable horizontally centered instead of at the start
     @Override
     protected void onDraw(Canvas canvas) {
          // The drawable is painted after the default drawing, so it sits on top of what super
          // drew.
          super.onDraw(canvas);
          Drawable buttonDrawable = mButtonDrawable;
          if (buttonDrawable != null) {
               final int verticalGravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
               final int drawableHeight = buttonDrawable.getIntrinsicHeight();
               final int drawableWidth = buttonDrawable.getIntrinsicWidth();
               // Any vertical gravity other than BOTTOM or CENTER_VERTICAL, including TOP, keeps
               // the drawable at the top.
               int top = 0;
               switch (verticalGravity) {
                    case Gravity.BOTTOM:
                         top = getHeight() - drawableHeight;
                         break;
                    case Gravity.CENTER_VERTICAL:
                         // For height 100 and drawable height 40, top is 30 and bottom 70.
                         top = (getHeight() - drawableHeight) / 2;
                         break;
               }
               final int bottom = top + drawableHeight;
               // For width 80 and drawable width 40, left is 20 and right 60, centering it
               // horizontally.
               final int left = (getWidth() - drawableWidth) / 2;
               final int right = left + drawableWidth;
               buttonDrawable.setBounds(left, top, right, bottom);
               buttonDrawable.draw(canvas);
          }
     }
}
