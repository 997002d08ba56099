/*
 * Binds ContactPolicyActivity's back image button and web view into its fields in the Butter Knife
 * Unbinder style. The button's debounced click calls onViewClicked() with no arguments. unbind()
 * nulls both fields and removes the listener, and throws if called twice.
 */
package com.valbelio.zhogmanager.activitys.function;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelio.zhogmanager.R;

public class ContactPolicyActivity_ViewBinding implements Unbinder {
    private ContactPolicyActivity target;

    private View imageButtonLeftView;

    public ContactPolicyActivity_ViewBinding(ContactPolicyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ContactPolicyActivity_ViewBinding(final ContactPolicyActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.imageButton_left, "field 'imageButtonLeft' and method 'onViewClicked'");
        target.imageButtonLeft = Utils.castView(view, R.id.imageButton_left, "field 'imageButtonLeft'", ImageButton.class);
        // Kept so unbind() can detach the listener, which captures the activity, after the field
        // has been nulled.
        imageButtonLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
        // Throws if the layout has no WebView with this ID.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        ContactPolicyActivity target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageButtonLeft = null;
        target.webView = null;

        imageButtonLeftView.setOnClickListener(null);
        imageButtonLeftView = null;
    }
}
