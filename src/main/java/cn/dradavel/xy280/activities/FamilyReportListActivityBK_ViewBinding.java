/*
 * Sets the back icon, list and floating action button fields of FamilyReportListActivityBK and
 * nulls them in unbind. Unlike the FamilyReportListActivity binding, it looks up no swipe-refresh
 * view, so this layout need not contain one.
 */
package cn.dradavel.xy280.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dradavel.xy280.R;

/**
 * Binds the views of FamilyReportListActivityBK to its fields. Every view is looked up as
 * required, so a layout lacking one of the ids fails at bind time.
 */
public class FamilyReportListActivityBK_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it as its run-once guard.
   */
  private FamilyReportListActivityBK target;

  @UiThread
  public FamilyReportListActivityBK_ViewBinding(FamilyReportListActivityBK target) {
    // The one-argument form binds against the whole window, so it is valid only after the
    // activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyReportListActivityBK_ViewBinding(FamilyReportListActivityBK target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mFab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'mFab'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyReportListActivityBK target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call fails on the guard above.
    this.target = null;

    target.mIvBack = null;
    target.mRecyclerView = null;
    target.mFab = null;
  }
}
