// Stand-in for XPopup's BasePopupView (com.lxj.xpopup.core): a popup shown in a dialog window. On the
// first show it inflates getImplLayoutId() into itself and calls onCreate(); each show calls onShow(),
// each dismiss onDismiss().
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupPosition;

public abstract class BasePopupView extends FrameLayout {
    private Dialog dialog;
    private boolean created;
    private PopupPosition position;
    private boolean openSoftInput;

    public BasePopupView(Context context) {
        super(context);
    }

    protected abstract int getImplLayoutId();

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    /** Where the window sits: centred unless a subclass says otherwise. */
    int getGravity(PopupPosition position) {
        return Gravity.CENTER;
    }

    /** The window's width and height (MATCH_PARENT or WRAP_CONTENT). */
    int[] getWindowSize() {
        return new int[]{ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT};
    }

    /** Fills the popup: the subclass's layout unless it builds its own content. */
    void createContent() {
        LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
    }

    public void setPopupOptions(PopupPosition position, boolean openSoftInput) {
        this.position = position;
        this.openSoftInput = openSoftInput;
    }

    public BasePopupView show() {
        if (!created) {
            createContent();
            onCreate();
            created = true;
        }
        if (dialog == null) {
            dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(this);
            dialog.setOnDismissListener(d -> onDismiss());
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                int[] size = getWindowSize();
                window.setLayout(size[0], size[1]);
                window.setGravity(getGravity(position));
                if (openSoftInput) {
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        }
        dialog.show();
        onShow();
        return this;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
