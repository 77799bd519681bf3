/*
 * Attaches SinglePhotoViewActivity's mIvBack to R.id.iv_back and detaches it on unbind; the
 * PhotoView on that screen is found separately.
 */
package cn.dradavel.xy280.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dradavel.xy280.R;

public class SinglePhotoViewActivity_ViewBinding implements Unbinder {
  private SinglePhotoViewActivity target;

  @UiThread
  public SinglePhotoViewActivity_ViewBinding(SinglePhotoViewActivity target) {
    // Uses the decor view so the lookup covers the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SinglePhotoViewActivity_ViewBinding(SinglePhotoViewActivity target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SinglePhotoViewActivity target = this.target;
    // unbind works once; a second call throws IllegalStateException because target is already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
  }
}
