/*
 * Looks up six views from the decor view (back icon, the CircleImageView avatar, tv_name,
 * tv_position, tv_desc and the appoint TextView), failing on the first id that is missing or of
 * the wrong type. unbind clears all six.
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

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the views of HomeExpertDetailActivity to its fields; the clicks are set in initWidget.
 */
public class HomeExpertDetailActivity_ViewBinding implements Unbinder {
  private HomeExpertDetailActivity target;

  @UiThread
  public HomeExpertDetailActivity_ViewBinding(HomeExpertDetailActivity target) {
    // The decor view holds the content layout only after it has been set, so bind after that.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeExpertDetailActivity_ViewBinding(HomeExpertDetailActivity target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    // Typed as CircleImageView, so the avatar id must be that widget in the layout.
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'mTvPosition'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mTvAppoint = Utils.findRequiredViewAsType(source, R.id.tv_appoint, "field 'mTvAppoint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeExpertDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Set to null before the fields, so a repeated unbind hits the check above and throws.
    this.target = null;

    target.mIvBack = null;
    target.mAvatar = null;
    target.mTvName = null;
    target.mTvPosition = null;
    target.mTvDesc = null;
    target.mTvAppoint = null;
  }
}
