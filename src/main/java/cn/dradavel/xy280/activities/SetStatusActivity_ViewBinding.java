/*
 * Binds SetStatusActivity's mIvBack field to the R.id.iv_back view and clears it again on unbind.
 */
package cn.dradavel.xy280.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dradavel.xy280.R;

public class SetStatusActivity_ViewBinding implements Unbinder {
  private SetStatusActivity target;

  @UiThread
  public SetStatusActivity_ViewBinding(SetStatusActivity target) {
    // The one-argument form searches the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetStatusActivity_ViewBinding(SetStatusActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or is not an ImageView.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetStatusActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
  }
}
