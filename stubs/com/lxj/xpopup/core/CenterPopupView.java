// Stand-in for XPopup's CenterPopupView (com.lxj.xpopup.core): a popup in the middle of the screen.
package com.lxj.xpopup.core;

import android.content.Context;

public abstract class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }
}
