package cn.dradavel.xy280.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dradavel.xy280.R;

import com.flyco.tablayout.SlidingTabLayout;

/**
 * Binds the title bar, category tabs and pager of ScienceListActivity to its fields. Every view is
 * looked up as required, so a layout lacking one of the ids fails at bind time.
 */
public class ScienceListActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are gone.
   */
  private ScienceListActivity target;

  @UiThread
  public ScienceListActivity_ViewBinding(ScienceListActivity target) {
    // Binds against the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Views are looked up under source, so any root view that contains all four ids can be passed,
   * not only the window.
   */
  @UiThread
  public ScienceListActivity_ViewBinding(ScienceListActivity target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mIvSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
    target.mSlideingTablayout = Utils.findRequiredViewAsType(source, R.id.slideingTablayout, "field 'mSlideingTablayout'", SlidingTabLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScienceListActivity target = this.target;
    // unbind may run only once; a second call throws because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy above still reaches the activity for the resets below.
    this.target = null;

    // Drops every view reference the activity was given at bind time.
    target.mIvBack = null;
    target.mIvSearch = null;
    target.mSlideingTablayout = null;
    target.mVp = null;
  }
}
