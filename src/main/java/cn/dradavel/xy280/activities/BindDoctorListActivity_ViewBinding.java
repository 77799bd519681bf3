/*
 * Assigns BindDoctorListActivity's five view fields from its layout and clears them again on
 * unbind. Each id is looked up as required and cast to the field's type, so a layout that lacks
 * one of them, or holds one as another view type, fails at bind time instead of leaving a null
 * field.
 */
package cn.dradavel.xy280.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dradavel.xy280.R;

public class BindDoctorListActivity_ViewBinding implements Unbinder {
  private BindDoctorListActivity target;

  /**
   * Uses the window's decor view as the root, so the ids are searched across the whole window.
   */
  @UiThread
  public BindDoctorListActivity_ViewBinding(BindDoctorListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindDoctorListActivity_ViewBinding(BindDoctorListActivity target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvScan = Utils.findRequiredViewAsType(source, R.id.tv_scan, "field 'mTvScan'", TextView.class);
    target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  /**
   * Nulls the fields so they no longer hold the views. Because the first call clears target, a
   * second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    BindDoctorListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvScan = null;
    target.mTvSearch = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
