/*
 * Binds the back icon, the avatar, the name, sex, age and phone texts, the exit text and six
 * setting rows of a MySettingActivity. Taps on the exit text and on the avatar, name, sex, age and
 * password rows all go to the activity's single onClick. Each clickable view is also kept in a
 * field of this class, so unbind can detach its listener after nulling the activity's fields. The
 * phone row is bound without a listener.
 */
package cn.dradavel.xy280.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dradavel.xy280.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the views of MySettingActivity to its fields and routes clicks to onClick. Every view is
 * looked up as required, so a layout lacking one of the ids fails at bind time.
 */
public class MySettingActivity_ViewBinding implements Unbinder {
  private MySettingActivity target;

  /**
   * These six fields mirror the clicked views one to one; unbind needs them because the activity's
   * own references are cleared first.
   */
  private View rlAvatarView;

  private View rlSexView;

  private View rlNameView;

  private View rlAgeView;

  private View rlPasswordView;

  private View tvExitView;

  @UiThread
  public MySettingActivity_ViewBinding(MySettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * All six listeners call the same onClick with the tapped view, so that view's id is the only
   * thing telling the sources apart.
   */
  @UiThread
  public MySettingActivity_ViewBinding(final MySettingActivity target, View source) {
    this.target = target;

    View view;
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mTvSex'", TextView.class);
    target.mTvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'mTvAge'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    // Using findRequiredView and then castView, rather than one typed lookup, leaves the untyped
    // view in hand for storing and for setting the listener; a wrong type still fails here.
    view = Utils.findRequiredView(source, R.id.tv_exit, "field 'mTvExit' and method 'onClick'");
    target.mTvExit = Utils.castView(view, R.id.tv_exit, "field 'mTvExit'", TextView.class);
    tvExitView = view;
    // Clicks are debounced, so a burst of taps that arrives before the main thread catches up
    // yields a single onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_avatar, "field 'mRlAvatar' and method 'onClick'");
    target.mRlAvatar = Utils.castView(view, R.id.rl_avatar, "field 'mRlAvatar'", RelativeLayout.class);
    rlAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_name, "field 'mRlName' and method 'onClick'");
    target.mRlName = Utils.castView(view, R.id.rl_name, "field 'mRlName'", RelativeLayout.class);
    rlNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sex, "field 'mRlSex' and method 'onClick'");
    target.mRlSex = Utils.castView(view, R.id.rl_sex, "field 'mRlSex'", RelativeLayout.class);
    rlSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_age, "field 'mRlAge' and method 'onClick'");
    target.mRlAge = Utils.castView(view, R.id.rl_age, "field 'mRlAge'", RelativeLayout.class);
    rlAgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mRlPhone is looked up like the rest but gets no listener and no saved view, so tapping the
    // phone row does nothing through this binding.
    target.mRlPhone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'mRlPhone'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_password, "field 'mRlPassword' and method 'onClick'");
    target.mRlPassword = Utils.castView(view, R.id.rl_password, "field 'mRlPassword'", RelativeLayout.class);
    rlPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MySettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any second unbind throw at the check above.
    this.target = null;

    target.mIvBack = null;
    target.mAvatar = null;
    target.mTvName = null;
    target.mTvSex = null;
    target.mTvAge = null;
    target.mTvPhone = null;
    target.mTvExit = null;
    target.mRlAvatar = null;
    target.mRlName = null;
    target.mRlSex = null;
    target.mRlAge = null;
    target.mRlPhone = null;
    target.mRlPassword = null;

    // Each stored view is released right after its listener is dropped, so none of them keeps the
    // anonymous listener, and through it the activity, alive.
    rlAvatarView.setOnClickListener(null);
    rlAvatarView = null;
    rlSexView.setOnClickListener(null);
    rlSexView = null;
    rlNameView.setOnClickListener(null);
    rlNameView = null;
    rlAgeView.setOnClickListener(null);
    rlAgeView = null;
    rlPasswordView.setOnClickListener(null);
    rlPasswordView = null;
    tvExitView.setOnClickListener(null);
    tvExitView = null;
  }
}
