/*
 * Connects ConsultDetailActivity's annotated fields to views found by id under a root view. It
 * forwards clicks on the back icon, the detail text and the back text to onViewClicked. The three
 * clickable views are kept in fields so unbind can detach their listeners after clearing every
 * view field on the activity. unbind may run once, and a second call throws.
 */
package cn.dradavel.xy280.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dradavel.xy280.R;

import de.hdodenhof.circleimageview.CircleImageView;

import me.codeboy.android.aligntextview.AlignTextView;

public class ConsultDetailActivity_ViewBinding implements Unbinder {
  private ConsultDetailActivity target;

  private View ivBackView;

  private View tvDetailView;

  private View tvBackView;

  @UiThread
  public ConsultDetailActivity_ViewBinding(ConsultDetailActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the activity's
    // whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsultDetailActivity_ViewBinding(final ConsultDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description string names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores a repeat click that arrives before its reset runs on the
    // main thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Combines the lookup with a checked cast to the field's declared type, and fails if the view
    // has another class.
    target.mTvConsultStatus = Utils.findRequiredViewAsType(source, R.id.tv_consult_status, "field 'mTvConsultStatus'", TextView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'mTvPosition'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_detail, "field 'mTvDetail' and method 'onViewClicked'");
    target.mTvDetail = Utils.castView(view, R.id.tv_detail, "field 'mTvDetail'", TextView.class);
    tvDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mTvConsultDate = Utils.findRequiredViewAsType(source, R.id.tv_consult_date, "field 'mTvConsultDate'", TextView.class);
    target.mTvConsultFee = Utils.findRequiredViewAsType(source, R.id.tv_consult_fee, "field 'mTvConsultFee'", TextView.class);
    target.mTvConsultReport = Utils.findRequiredViewAsType(source, R.id.tv_consult_report, "field 'mTvConsultReport'", AlignTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = Utils.castView(view, R.id.tv_back, "field 'mTvBack'", TextView.class);
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvCancelReason = Utils.findRequiredViewAsType(source, R.id.tv_cancel_reason, "field 'mTvCancelReason'", TextView.class);
    target.mLlCancelReason = Utils.findRequiredViewAsType(source, R.id.ll_cancel_reason, "field 'mLlCancelReason'", LinearLayout.class);
    target.mTvOrderSn = Utils.findRequiredViewAsType(source, R.id.tv_order_sn, "field 'mTvOrderSn'", TextView.class);
    target.mTvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'mTvOrderStatus'", TextView.class);
    target.mTvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'mTvOrderTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultDetailActivity target = this.target;
    // target doubles as the bound flag: it is cleared before the fields, so a second unbind throws
    // instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvConsultStatus = null;
    target.mAvatar = null;
    target.mTvName = null;
    target.mTvPosition = null;
    target.mTvDetail = null;
    target.mTvDesc = null;
    target.mTvConsultDate = null;
    target.mTvConsultFee = null;
    target.mTvConsultReport = null;
    target.mTvBack = null;
    target.mTvCancelReason = null;
    target.mLlCancelReason = null;
    target.mTvOrderSn = null;
    target.mTvOrderStatus = null;
    target.mTvOrderTime = null;

    // Listeners are removed through the saved references because the activity's view fields were
    // already set to null above.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvDetailView.setOnClickListener(null);
    tvDetailView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
