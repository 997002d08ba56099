// Stand-in for XPopup's DrawerPopupView (com.lxj.xpopup.core): a full-height popup at the left edge,
// or the right one when the builder's popupPosition is Right.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.lxj.xpopup.enums.PopupPosition;

public abstract class DrawerPopupView extends BasePopupView {
    public DrawerPopupView(Context context) {
        super(context);
    }

    @Override
    int getGravity(PopupPosition position) {
        return position == PopupPosition.Right ? Gravity.END : Gravity.START;
    }

    @Override
    int[] getWindowSize() {
        return new int[]{ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT};
    }
}
