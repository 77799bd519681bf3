/*
 * Fills nine fields of the activity from the views under a root and wires up click handling. The
 * back image only fills mIvBack. Each of the other eight views is cast to TextView, given a
 * debouncing listener that forwards the tapped view to click, and kept in a private View field.
 * unbind, allowed once, nulls the nine activity fields and then strips the eight listeners so the
 * views no longer point at the activity.
 */
package cn.dradavel.xy280.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dradavel.xy280.R;

/**
 * Binds the views of WomenMenstruationHisActivity to its fields and routes clicks on the pickers,
 * the two choices and the save button to click. Every view is looked up as required, so a layout
 * lacking one of the ids fails at bind time.
 */
public class WomenMenstruationHisActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled; unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private WomenMenstruationHisActivity target;

  /**
   * Kept only so unbind can reach the views that carry listeners; mIvBack has no listener, so it
   * has no slot here.
   */
  private View tvWomenPeriodView;
  private View tvLastPeriodDateView;
  private View tvPeriodDaysView;
  private View tvPeriodStateView;
  private View tvFirstPeriodDateView;
  private View tjsRb01View;
  private View tjsRb02View;
  private View tvSaveView;

  /**
   * Searches the window's decor view, so it finds the ids only once setContentView has run, as in
   * BaseActivity.onCreate, where binding follows setContentView.
   */
  @UiThread
  public WomenMenstruationHisActivity_ViewBinding(WomenMenstruationHisActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners capture it; source is the root searched for
   * every id.
   */
  @UiThread
  public WomenMenstruationHisActivity_ViewBinding(final WomenMenstruationHisActivity target, View source) {
    this.target = target;

    View view;
    // The back image is bound without a listener, so taps on it never reach click.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    // The description string becomes part of the exception message when the id is missing under
    // source.
    view = Utils.findRequiredView(source, R.id.tv_women_period, "field 'mTvWomenPeriod' and method 'click'");
    // castView throws if the found view is not a TextView; any TextView subclass passes.
    target.mTvWomenPeriod = Utils.castView(view, R.id.tv_women_period, "field 'mTvWomenPeriod'", TextView.class);
    tvWomenPeriodView = view;
    // DebouncingOnClickListener drops a repeat click that arrives right after the first, so a
    // quick double tap calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners call the same click and pass the tapped view, so click can tell the
        // sources apart only through that view.
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_last_period_date, "field 'mTvLastPeriodDate' and method 'click'");
    target.mTvLastPeriodDate = Utils.castView(view, R.id.tv_last_period_date, "field 'mTvLastPeriodDate'", TextView.class);
    tvLastPeriodDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_period_days, "field 'mTvPeriodDays' and method 'click'");
    target.mTvPeriodDays = Utils.castView(view, R.id.tv_period_days, "field 'mTvPeriodDays'", TextView.class);
    tvPeriodDaysView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_period_state, "field 'mTvPeriodState' and method 'click'");
    target.mTvPeriodState = Utils.castView(view, R.id.tv_period_state, "field 'mTvPeriodState'", TextView.class);
    tvPeriodStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_first_period_date, "field 'mTvFirstPeriodDate' and method 'click'");
    target.mTvFirstPeriodDate = Utils.castView(view, R.id.tv_first_period_date, "field 'mTvFirstPeriodDate'", TextView.class);
    tvFirstPeriodDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tjs_rb_01, "field 'mTjsRb01' and method 'click'");
    target.mTjsRb01 = Utils.castView(view, R.id.tjs_rb_01, "field 'mTjsRb01'", TextView.class);
    tjsRb01View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tjs_rb_02, "field 'mTjsRb02' and method 'click'");
    target.mTjsRb02 = Utils.castView(view, R.id.tjs_rb_02, "field 'mTjsRb02'", TextView.class);
    tjsRb02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'click'");
    target.mTvSave = Utils.castView(view, R.id.tv_save, "field 'mTvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local before the field is cleared, so the rest of the method can still reach the
    // activity.
    WomenMenstruationHisActivity target = this.target;
    // unbind may run only once; a second call throws because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these leaves the activity holding no view from the old layout.
    target.mIvBack = null;
    target.mTvWomenPeriod = null;
    target.mTvLastPeriodDate = null;
    target.mTvPeriodDays = null;
    target.mTvPeriodState = null;
    target.mTvFirstPeriodDate = null;
    target.mTjsRb01 = null;
    target.mTjsRb02 = null;
    target.mTvSave = null;

    // Each listener captured target, so detaching them stops a view that outlives this binding
    // from keeping the activity reachable.
    tvWomenPeriodView.setOnClickListener(null);
    tvWomenPeriodView = null;
    tvLastPeriodDateView.setOnClickListener(null);
    tvLastPeriodDateView = null;
    tvPeriodDaysView.setOnClickListener(null);
    tvPeriodDaysView = null;
    tvPeriodStateView.setOnClickListener(null);
    tvPeriodStateView = null;
    tvFirstPeriodDateView.setOnClickListener(null);
    tvFirstPeriodDateView = null;
    tjsRb01View.setOnClickListener(null);
    tjsRb01View = null;
    tjsRb02View.setOnClickListener(null);
    tjsRb02View = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
