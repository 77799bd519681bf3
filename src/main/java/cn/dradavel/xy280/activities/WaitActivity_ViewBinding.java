/*
 * Looks up the five views of WaitActivity by id, stores them in its fields, and nulls those fields
 * again on unbind. Each lookup fails at once with the quoted field name if the layout lacks the id
 * or the view has another type.
 */
package cn.dradavel.xy280.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dradavel.xy280.R;

public class WaitActivity_ViewBinding implements Unbinder {
  private WaitActivity target;

  @UiThread
  public WaitActivity_ViewBinding(WaitActivity target) {
    // Uses the window's decor view as the search root, so the content layout must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaitActivity_ViewBinding(WaitActivity target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvWaitDesc = Utils.findRequiredViewAsType(source, R.id.tv_wait_desc, "field 'mTvWaitDesc'", TextView.class);
    target.mTvWaitDate = Utils.findRequiredViewAsType(source, R.id.tv_wait_date, "field 'mTvWaitDate'", TextView.class);
    target.mTvReportDesc = Utils.findRequiredViewAsType(source, R.id.tv_report_desc, "field 'mTvReportDesc'", TextView.class);
    target.mTvUploadReport = Utils.findRequiredViewAsType(source, R.id.tv_upload_report, "field 'mTvUploadReport'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views once the bindings end.
    target.mIvBack = null;
    target.mTvWaitDesc = null;
    target.mTvWaitDate = null;
    target.mTvReportDesc = null;
    target.mTvUploadReport = null;
  }
}
