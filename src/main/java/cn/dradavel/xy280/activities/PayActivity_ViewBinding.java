package cn.dradavel.xy280.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dradavel.xy280.R;

/**
 * Binds the views of PayActivity (order summary, Alipay / WeChat choice, agreement and pay button)
 * to its fields; the activity sets its own click listeners. Every view is looked up as required, so
 * a layout lacking one of the ids fails at bind time.
 */
public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    // Binds against the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(PayActivity target, View source) {
    // The target is kept so unbind can clear the same activity's fields later.
    this.target = target;

    // Each id must exist in the layout with the given type; a missing or mistyped view throws at
    // bind time with the field name.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    // The Alipay and WeChat rows are bound as plain fields; no click listener is set on them by
    // this binding.
    target.mIvAlipayState = Utils.findRequiredViewAsType(source, R.id.iv_alipay_state, "field 'mIvAlipayState'", ImageView.class);
    target.mRlAlipay = Utils.findRequiredViewAsType(source, R.id.rl_alipay, "field 'mRlAlipay'", RelativeLayout.class);
    target.mIvWechatState = Utils.findRequiredViewAsType(source, R.id.iv_wechat_state, "field 'mIvWechatState'", ImageView.class);
    target.mRlWechatPay = Utils.findRequiredViewAsType(source, R.id.rl_wechat_pay, "field 'mRlWechatPay'", RelativeLayout.class);
    target.mIvConfirm = Utils.findRequiredViewAsType(source, R.id.iv_confirm, "field 'mIvConfirm'", ImageView.class);
    target.mTvServiceProtol = Utils.findRequiredViewAsType(source, R.id.tv_service_protol, "field 'mTvServiceProtol'", TextView.class);
    // The pay button gets no listener here either, so its click handling has to be set outside
    // this binding.
    target.mTvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'mTvPay'", TextView.class);
    target.mTvPayNotification = Utils.findRequiredViewAsType(source, R.id.tv_pay_notification, "field 'mTvPayNotification'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayActivity target = this.target;
    // unbind may run only once; a second call throws because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field is nulled, so none of the payment views may be used after unbind.
    target.mIvBack = null;
    target.mTvDate = null;
    target.mTvPrice = null;
    target.mIvAlipayState = null;
    target.mRlAlipay = null;
    target.mIvWechatState = null;
    target.mRlWechatPay = null;
    target.mIvConfirm = null;
    target.mTvServiceProtol = null;
    target.mTvPay = null;
    target.mTvPayNotification = null;
  }
}
