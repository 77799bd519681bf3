package cn.dradavel.xy280.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dradavel.xy280.R;

import com.bm.library.PhotoView;

/**
 * Binds the zoomable picture of ShowBigImageActivity to its field. Every view is looked up as
 * required, so a layout lacking one of the ids fails at bind time.
 */
public class ShowBigImageActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run.
   */
  private ShowBigImageActivity target;

  @UiThread
  public ShowBigImageActivity_ViewBinding(ShowBigImageActivity target) {
    // Binds against the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowBigImageActivity_ViewBinding(ShowBigImageActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or its view is not a PhotoView.
    target.mPv = Utils.findRequiredViewAsType(source, R.id.pv, "field 'mPv'", PhotoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowBigImageActivity target = this.target;
    // unbind may run only once; a second call throws because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This is the only field to clear, since no listener was set.
    target.mPv = null;
  }
}
