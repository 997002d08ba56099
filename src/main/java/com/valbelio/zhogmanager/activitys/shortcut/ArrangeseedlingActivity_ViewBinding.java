/*
 * Binds the views of an arrangeseedling activity's layout to fields on an ArrangeseedlingActivity
 * and routes clicks on six of them to its single onViewClicked method. The constructor looks up
 * each view by resource id under a source root and assigns it to the target, throwing if a
 * required view is absent or of the wrong type. For each clickable view it also keeps the view in
 * its own field, so that unbind can later detach the listener. Unbind must be called at most once:
 * it clears every target field and listener, and a second call throws.
 */
package com.valbelio.zhogmanager.activitys.shortcut;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valbelio.zhogmanager.R;

public class ArrangeseedlingActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the bindings as cleared.
   */
  private ArrangeseedlingActivity target;

  /**
   * Clickable views are kept here only so unbind can remove their listeners.
   */
  private View imageViewLeftView;

  private View imageSearchView;

  private View btnAddView;

  private View btnChangeView;

  private View btnDeleteView;

  private View llDateView;

  /**
   * Uses the window's decor view as the search root, so every id must exist somewhere in the
   * activity's content.
   */
  public ArrangeseedlingActivity_ViewBinding(ArrangeseedlingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ArrangeseedlingActivity_ViewBinding(final ArrangeseedlingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description in its message when the id is not found under
    // source.
    view = Utils.findRequiredView(source, R.id.imageView_left, "field 'imageViewLeft' and method 'onViewClicked'");
    target.imageViewLeft = Utils.castView(view, R.id.imageView_left, "field 'imageViewLeft'", ImageView.class);
    imageViewLeftView = view;
    // All six listeners forward to the same onViewClicked, which must branch on the clicked view's
    // id; the debouncing base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // This view has no click handler, so it is found and cast in one call and no extra reference
    // is kept.
    target.edittextFeederName = Utils.findRequiredViewAsType(source, R.id.edittext_feeder_name, "field 'edittextFeederName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.image_search, "field 'imageSearch' and method 'onViewClicked'");
    target.imageSearch = Utils.castView(view, R.id.image_search, "field 'imageSearch'", ImageView.class);
    imageSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", Button.class);
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_change, "field 'btnChange' and method 'onViewClicked'");
    target.btnChange = Utils.castView(view, R.id.btn_change, "field 'btnChange'", Button.class);
    btnChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClicked'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These views take no clicks, so unbind only has to null the matching target fields.
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    target.textViewCaption = Utils.findRequiredViewAsType(source, R.id.textView_caption, "field 'textViewCaption'", TextView.class);
    target.texttextDate = Utils.findRequiredViewAsType(source, R.id.texttext_date, "field 'texttextDate'", TextView.class);
    target.imageDate = Utils.findRequiredViewAsType(source, R.id.image_date, "field 'imageDate'", ImageView.class);
    // The date row's container is what takes clicks; its text and image children were bound above
    // without listeners.
    view = Utils.findRequiredView(source, R.id.ll_date, "field 'llDate' and method 'onViewClicked'");
    target.llDate = Utils.castView(view, R.id.ll_date, "field 'llDate'", LinearLayout.class);
    llDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.allCheckbox = Utils.findRequiredViewAsType(source, R.id.all_checkbox, "field 'allCheckbox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and nulled before the fields are cleared, so a repeated
    // unbind fails at the check instead of running twice.
    ArrangeseedlingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from keeping these views after unbind.
    target.imageViewLeft = null;
    target.edittextFeederName = null;
    target.imageSearch = null;
    target.btnAdd = null;
    target.btnChange = null;
    target.btnDelete = null;
    target.rvData = null;
    target.textViewCaption = null;
    target.texttextDate = null;
    target.imageDate = null;
    target.llDate = null;
    target.mRefresh = null;
    target.allCheckbox = null;

    // Each anonymous listener captures target, so removing it drops the view's reference back to
    // the activity.
    imageViewLeftView.setOnClickListener(null);
    imageViewLeftView = null;
    imageSearchView.setOnClickListener(null);
    imageSearchView = null;
    btnAddView.setOnClickListener(null);
    btnAddView = null;
    btnChangeView.setOnClickListener(null);
    btnChangeView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
    llDateView.setOnClickListener(null);
    llDateView = null;
  }
}
