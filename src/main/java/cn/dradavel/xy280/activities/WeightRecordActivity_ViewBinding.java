/*
 * Connects WeightRecordActivity's back button, analysis and date entries and its height, weight
 * and BMI views to the activity's fields, and installs forwarding click listeners on the first
 * three. Binding happens in the constructor against a single source view, and unbind reverses it
 * exactly once. The three saved view references are what let unbind detach the listeners after the
 * activity's fields are cleared.
 */
package cn.dradavel.xy280.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dradavel.xy280.R;

/**
 * Binds the views of WeightRecordActivity to its fields and routes clicks on the back button, the
 * analysis entry and the date to onViewClicked. Every view is looked up as required, so a layout
 * lacking one of the ids fails at bind time.
 */
public class WeightRecordActivity_ViewBinding implements Unbinder {
  private WeightRecordActivity target;

  private View ivBackView;
  private View tvAnalysisView;
  private View tvDateView;

  @UiThread
  public WeightRecordActivity_ViewBinding(WeightRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeightRecordActivity_ViewBinding(final WeightRecordActivity target, View source) {
    this.target = target;

    View view;
    // For clickable ids the view is found untyped, cast separately and then kept, because the same
    // object must both fill the activity field and receive the listener; a missing id or a view of
    // another type throws an IllegalStateException naming the field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_analysis, "field 'mTvAnalysis' and method 'onViewClicked'");
    target.mTvAnalysis = Utils.castView(view, R.id.tv_analysis, "field 'mTvAnalysis'", TextView.class);
    tvAnalysisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Back, analysis and date all call onViewClicked, so the activity picks the action from the
    // clicked view's id.
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'mTvDate' and method 'onViewClicked'");
    target.mTvDate = Utils.castView(view, R.id.tv_date, "field 'mTvDate'", TextView.class);
    tvDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last three views only fill fields and get no listener, so any click handling they need
    // must be set up by the activity itself.
    target.mEtHeight = Utils.findRequiredViewAsType(source, R.id.et_height, "field 'mEtHeight'", EditText.class);
    target.mEtWeight = Utils.findRequiredViewAsType(source, R.id.et_weight, "field 'mEtWeight'", TextView.class);
    target.mTvWeightBmi = Utils.findRequiredViewAsType(source, R.id.tv_weight_bmi, "field 'mTvWeightBmi'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeightRecordActivity target = this.target;
    // unbind may run only once; a second call throws because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvAnalysis = null;
    target.mTvDate = null;
    target.mEtHeight = null;
    target.mEtWeight = null;
    target.mTvWeightBmi = null;

    // Listeners are removed after the fields are nulled; these saved references still hold the
    // views because they are separate from the activity's fields.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvAnalysisView.setOnClickListener(null);
    tvAnalysisView = null;
    tvDateView.setOnClickListener(null);
    tvDateView = null;
  }
}
