/*
 * Sets InputSmsCodeActivity's back icon, phone TextView and VerificationCodeEditText code field,
 * then nulls the three in unbind. No listeners are attached here.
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

import com.jkb.vcedittext.VerificationCodeEditText;

/**
 * Binds the views of InputSmsCodeActivity to its fields. Every view is looked up as required, so a
 * layout lacking one of the ids fails at bind time.
 */
public class InputSmsCodeActivity_ViewBinding implements Unbinder {
  private InputSmsCodeActivity target;

  @UiThread
  public InputSmsCodeActivity_ViewBinding(InputSmsCodeActivity target) {
    // Binds against the decor view, so the layout must be in place first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputSmsCodeActivity_ViewBinding(InputSmsCodeActivity target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    // The cast is to VerificationCodeEditText, so the sms_code view must be that widget or a
    // subclass of it.
    target.mSmsCode = Utils.findRequiredViewAsType(source, R.id.sms_code, "field 'mSmsCode'", VerificationCodeEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputSmsCodeActivity target = this.target;
    // Makes unbind one-shot: once target is nulled below, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvPhone = null;
    target.mSmsCode = null;
  }
}
