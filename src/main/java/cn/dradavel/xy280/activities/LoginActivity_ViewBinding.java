/*
 * Sets ten view fields of LoginActivity: the two ClearEditTextViews et_phone and et_pwd, the
 * TextViews tv_show_pwd, tv_forget_pwd, tv_login and tv_protol, and the ImageViews iv_wechat,
 * iv_qq, iv_phone and iv_back. It attaches no listeners, so every click on this screen has to be
 * wired by the activity itself. unbind nulls the same ten fields.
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

import cn.dradavel.common.common.widget.ClearEditTextView;

/**
 * Binds the views of LoginActivity to its fields. Every view is looked up as required, so a layout
 * lacking one of the ids fails at bind time.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Starts from the decor view, which contains the activity's layout only after it has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Lookups run in this order, so the first missing id among these ten aborts binding and the
    // later fields stay null.
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", ClearEditTextView.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", ClearEditTextView.class);
    target.mTvShowPwd = Utils.findRequiredViewAsType(source, R.id.tv_show_pwd, "field 'mTvShowPwd'", TextView.class);
    target.mTvForgetPwd = Utils.findRequiredViewAsType(source, R.id.tv_forget_pwd, "field 'mTvForgetPwd'", TextView.class);
    target.mTvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'mTvLogin'", TextView.class);
    target.mIvWechat = Utils.findRequiredViewAsType(source, R.id.iv_wechat, "field 'mIvWechat'", ImageView.class);
    target.mIvQq = Utils.findRequiredViewAsType(source, R.id.iv_qq, "field 'mIvQq'", ImageView.class);
    target.mIvPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'mIvPhone'", ImageView.class);
    target.mTvProtol = Utils.findRequiredViewAsType(source, R.id.tv_protol, "field 'mTvProtol'", TextView.class);
    // mIvBack is looked up last here and cleared last in unbind; when all ids are present, the
    // order has no effect on the result.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mEtPwd = null;
    target.mTvShowPwd = null;
    target.mTvForgetPwd = null;
    target.mTvLogin = null;
    target.mIvWechat = null;
    target.mIvQq = null;
    target.mIvPhone = null;
    target.mTvProtol = null;
    target.mIvBack = null;
  }
}
