/*
 * Binds FileActivity's back icon and the four RelativeLayout rows rl_women_file, rl_man_file,
 * rl_case_report and rl_chart_record, then releases all five in unbind. No click listeners are
 * attached here, so any row behaviour comes from the activity itself.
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

/**
 * Binds the views of FileActivity to its fields. Every view is looked up as required, so a layout
 * lacking one of the ids fails at bind time.
 */
public class FileActivity_ViewBinding implements Unbinder {
  private FileActivity target;

  @UiThread
  public FileActivity_ViewBinding(FileActivity target) {
    // Uses the decor view as root, so call it only after the activity's layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FileActivity_ViewBinding(FileActivity target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mRlWomenFile = Utils.findRequiredViewAsType(source, R.id.rl_women_file, "field 'mRlWomenFile'", RelativeLayout.class);
    target.mRlManFile = Utils.findRequiredViewAsType(source, R.id.rl_man_file, "field 'mRlManFile'", RelativeLayout.class);
    target.mRlCaseReport = Utils.findRequiredViewAsType(source, R.id.rl_case_report, "field 'mRlCaseReport'", RelativeLayout.class);
    // Each lookup also casts, so an id that is present but belongs to a view that is not a
    // RelativeLayout throws here.
    target.mRlChartRecord = Utils.findRequiredViewAsType(source, R.id.rl_chart_record, "field 'mRlChartRecord'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes any second unbind throw at the check above.
    this.target = null;

    target.mIvBack = null;
    target.mRlWomenFile = null;
    target.mRlManFile = null;
    target.mRlCaseReport = null;
    target.mRlChartRecord = null;
  }
}
