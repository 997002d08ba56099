// Stand-in for XPopup (com.lxj.xpopup): its Builder sets where a popup opens and gives the popup the
// caller made (asCustom) or a list popup (asCenterList, asBottomList), ready to show().
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.ListPopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class XPopup {
    public static class Builder {
        private final Context context;
        private PopupPosition position;
        private boolean openSoftInput;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder popupPosition(PopupPosition position) {
            this.position = position;
            return this;
        }

        public Builder autoOpenSoftInput(boolean open) {
            this.openSoftInput = open;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popup) {
            popup.setPopupOptions(position, openSoftInput);
            return popup;
        }

        public BasePopupView asCenterList(String title, String[] data, int[] iconIds, OnSelectListener listener) {
            return asCustom(new ListPopupView(context, title, data, listener, false));
        }

        public BasePopupView asBottomList(String title, String[] data, int[] iconIds, OnSelectListener listener) {
            return asCustom(new ListPopupView(context, title, data, listener, true));
        }
    }
}
