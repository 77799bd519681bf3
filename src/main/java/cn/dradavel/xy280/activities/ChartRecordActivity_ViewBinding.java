/*
 * Fills the back arrow and the three record rows of a ChartRecordActivity from its layout, and
 * nulls them again on unbind. Every lookup is required and typed, so construction throws if an id
 * is missing or names a view of another class. No click listeners are set here, so unbind only has
 * fields to clear.
 */
package cn.dradavel.xy280.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dradavel.xy280.R;

public class ChartRecordActivity_ViewBinding implements Unbinder {
  private ChartRecordActivity target;

  @UiThread
  public ChartRecordActivity_ViewBinding(ChartRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChartRecordActivity_ViewBinding(ChartRecordActivity target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mRlPeriodRecord = Utils.findRequiredViewAsType(source, R.id.rl_period_record, "field 'mRlPeriodRecord'", RelativeLayout.class);
    target.mRlTempRecord = Utils.findRequiredViewAsType(source, R.id.rl_temp_record, "field 'mRlTempRecord'", RelativeLayout.class);
    target.mRlWeightRecord = Utils.findRequiredViewAsType(source, R.id.rl_weight_record, "field 'mRlWeightRecord'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChartRecordActivity target = this.target;
    // Only one unbind per binding: the second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mRlPeriodRecord = null;
    target.mRlTempRecord = null;
    target.mRlWeightRecord = null;
  }
}
