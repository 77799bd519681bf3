package cn.dradavel.xy280.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dradavel.xy280.R;

/**
 * Binds the report list, back button and upload button of WomenReportListActivityBK. Every view is
 * looked up as required, so a layout lacking one of the ids fails at bind time.
 */
public class WomenReportListActivityBK_ViewBinding implements Unbinder {
  private WomenReportListActivityBK target;

  @UiThread
  public WomenReportListActivityBK_ViewBinding(WomenReportListActivityBK target) {
    // Binds against the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source must hold recyclerView, iv_back and fab with these classes. A view of another class
   * fails the cast at bind time with an exception naming the field.
   */
  @UiThread
  public WomenReportListActivityBK_ViewBinding(WomenReportListActivityBK target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    // No listener is attached here, so unbind only has to null the three fields and keeps no views
    // of its own.
    target.mFab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'mFab'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WomenReportListActivityBK target = this.target;
    // unbind may run only once; a second call throws because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mIvBack = null;
    target.mFab = null;
  }
}
