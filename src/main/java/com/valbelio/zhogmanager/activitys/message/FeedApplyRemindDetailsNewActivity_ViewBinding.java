/*
 * Binds the views of an activity's layout into that activity's fields through Butter Knife and
 * routes clicks on the left image to the activity's onViewClicked. The constructor looks up each
 * required view by id under a source view and casts it to the field's type. unbind later nulls
 * every field and detaches the click listener. A binding can be cleared only once.
 */
package com.valbelio.zhogmanager.activitys.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelio.zhogmanager.R;

public class FeedApplyRemindDetailsNewActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and reset to null in unbind; null marks the binding as cleared.
   */
  private FeedApplyRemindDetailsNewActivity target;

  /**
   * Kept only so unbind can remove the click listener that was set on the left image view.
   */
  private View view2131296778;

  public FeedApplyRemindDetailsNewActivity_ViewBinding(FeedApplyRemindDetailsNewActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public FeedApplyRemindDetailsNewActivity_ViewBinding(final FeedApplyRemindDetailsNewActivity target, View source) {
    this.target = target;

    View view;
    target.textViewCaption = Utils.findRequiredViewAsType(source, R.id.textView_caption, "field 'textViewCaption'", TextView.class);
    // Looked up once and kept as a plain View because it serves both as the field and as the click
    // source; a missing id makes Butter Knife throw, naming the field and method from this string.
    view = Utils.findRequiredView(source, R.id.imageView_left, "field 'imageViewLeft' and method 'onViewClicked'");
    target.imageViewLeft = Utils.castView(view, R.id.imageView_left, "field 'imageViewLeft'", ImageView.class);
    view2131296778 = view;
    // The debouncing listener ignores a further click that arrives before an earlier one has been
    // handled, so onViewClicked is not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.imageViewRight = Utils.findRequiredViewAsType(source, R.id.imageView_right, "field 'imageViewRight'", ImageView.class);
    target.tvFarmername = Utils.findRequiredViewAsType(source, R.id.tv_farmername, "field 'tvFarmername'", TextView.class);
    target.textViewBatchCode = Utils.findRequiredViewAsType(source, R.id.textView_batchCode, "field 'textViewBatchCode'", TextView.class);
    target.textViewFactory = Utils.findRequiredViewAsType(source, R.id.textView_factory, "field 'textViewFactory'", TextView.class);
    target.tvSongliaoriqi = Utils.findRequiredViewAsType(source, R.id.tv_songliaoriqi, "field 'tvSongliaoriqi'", TextView.class);
    target.textViewBaozhuangleixing = Utils.findRequiredViewAsType(source, R.id.textView_baozhuangleixing, "field 'textViewBaozhuangleixing'", TextView.class);
    target.rvShenqing = Utils.findRequiredViewAsType(source, R.id.rv_shenqing, "field 'rvShenqing'", RecyclerView.class);
    target.tvSongliaoriqiS = Utils.findRequiredViewAsType(source, R.id.tv_songliaoriqi_s, "field 'tvSongliaoriqiS'", TextView.class);
    target.textViewBaozhuangleixingS = Utils.findRequiredViewAsType(source, R.id.textView_baozhuangleixing_s, "field 'textViewBaozhuangleixingS'", TextView.class);
    target.rvShenpi = Utils.findRequiredViewAsType(source, R.id.rv_shenpi, "field 'rvShenpi'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FeedApplyRemindDetailsNewActivity target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewCaption = null;
    target.imageViewLeft = null;
    target.imageViewRight = null;
    target.tvFarmername = null;
    target.textViewBatchCode = null;
    target.textViewFactory = null;
    target.tvSongliaoriqi = null;
    target.textViewBaozhuangleixing = null;
    target.rvShenqing = null;
    target.tvSongliaoriqiS = null;
    target.textViewBaozhuangleixingS = null;
    target.rvShenpi = null;

    // Clearing the listener drops the anonymous class's reference to target, so the view no longer
    // keeps the activity reachable.
    view2131296778.setOnClickListener(null);
    view2131296778 = null;
  }
}
