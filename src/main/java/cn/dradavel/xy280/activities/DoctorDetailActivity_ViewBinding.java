/*
 * Links seven views of a DoctorDetailActivity to its fields. Clicks on the back arrow and the
 * tv_bind text go to the activity's onViewClicked, which receives the clicked view and so can tell
 * the two apart. The two clickable views are also kept in this binding, so unbind can remove their
 * listeners after nulling the activity's fields. The other five views are bound as plain typed
 * lookups.
 */
package cn.dradavel.xy280.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dradavel.xy280.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the views of DoctorDetailActivity to its fields and routes clicks to onViewClicked. Every
 * view is looked up as required, so a layout lacking one of the ids fails at bind time.
 */
public class DoctorDetailActivity_ViewBinding implements Unbinder {
  private DoctorDetailActivity target;

  /**
   * Held only so unbind can detach the click listener, since the matching activity field is nulled
   * before that step.
   */
  private View ivBackView;

  private View tvBindView;

  @UiThread
  public DoctorDetailActivity_ViewBinding(DoctorDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorDetailActivity_ViewBinding(final DoctorDetailActivity target, View source) {
    this.target = target;

    View view;
    // Fetched untyped first, so the same view serves both the field (after a checked cast) and the
    // listener. The message names both uses for the missing-view error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bind, "field 'mTvBind' and method 'onViewClicked'");
    target.mTvBind = Utils.castView(view, R.id.tv_bind, "field 'mTvBind'", TextView.class);
    tvBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'mTvPosition'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mTvBindStatus = Utils.findRequiredViewAsType(source, R.id.tv_bind_status, "field 'mTvBindStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvBind = null;
    target.mAvatar = null;
    target.mTvName = null;
    target.mTvPosition = null;
    target.mTvDesc = null;
    target.mTvBindStatus = null;

    // Removing the listener breaks the link from the view back to the activity, which the
    // anonymous listener captured.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvBindView.setOnClickListener(null);
    tvBindView = null;
  }
}
