/*
 * Connects ElectricalSafetyListActivity to the views of its layout: the constructor looks up each
 * required view, stores it in the activity's field, and routes clicks on the left image to the
 * activity's onViewClicked(). unbind() reverses this by nulling those fields and removing the
 * click listener. The target is cleared on the first unbind, so a second call throws.
 */
package com.valbelio.zhogmanager.activitys.shortcut.checkup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelio.zhogmanager.R;

public class ElectricalSafetyListActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; it is set to null by unbind, which is how a repeated
   * unbind is detected.
   */
  private ElectricalSafetyListActivity target;

  /**
   * Keeps the left image view so unbind can detach its listener after the activity's own field has
   * been nulled.
   */
  private View view2131296778;

  @UiThread
  public ElectricalSafetyListActivity_ViewBinding(ElectricalSafetyListActivity target) {
    // The decor view is the lookup root, so the activity's content view must already be set when
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ElectricalSafetyListActivity_ViewBinding(final ElectricalSafetyListActivity target,
      View source) {
    this.target = target;

    View view;
    target.textViewCaption = Utils.findRequiredViewAsType(source, R.id.textView_caption, "field 'textViewCaption'", TextView.class);
    // findRequiredView throws, naming the field and method in the quoted text, if the id is not
    // found under source.
    view = Utils.findRequiredView(source, R.id.imageView_left, "field 'imageViewLeft' and method 'onViewClicked'");
    target.imageViewLeft = Utils.castView(view, R.id.imageView_left, "field 'imageViewLeft'", ImageView.class);
    view2131296778 = view;
    // DebouncingOnClickListener drops a click that arrives right after an accepted one, so a quick
    // double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.layoutCaption = Utils.findRequiredViewAsType(source, R.id.layout_caption, "field 'layoutCaption'", RelativeLayout.class);
    target.layoutTitleAndQuery = Utils.findRequiredViewAsType(source, R.id.layout_title_and_query, "field 'layoutTitleAndQuery'", LinearLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ElectricalSafetyListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewCaption = null;
    target.imageViewLeft = null;
    target.layoutCaption = null;
    target.layoutTitleAndQuery = null;
    target.listview = null;

    // Removing the listener stops the view from keeping the activity reachable through the
    // anonymous listener.
    view2131296778.setOnClickListener(null);
    view2131296778 = null;
  }
}
