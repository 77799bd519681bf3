/*
 * Binds a MyFeedBackActivity's back icon, submit text and input box, and forwards taps on the
 * submit text to the activity's onClick. The submit view is also kept in its own field, so unbind
 * can detach its listener after nulling the activity's fields. The back icon gets no listener
 * here.
 */
package cn.dradavel.xy280.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dradavel.xy280.R;

/**
 * Binds the views of MyFeedBackActivity to its fields and routes clicks to onClick. Every view is
 * looked up as required, so a layout lacking one of the ids fails at bind time.
 */
public class MyFeedBackActivity_ViewBinding implements Unbinder {
  private MyFeedBackActivity target;

  /**
   * Holds the view that received the click listener; it outlives the activity's mTvSubmit
   * reference, which unbind clears first.
   */
  private View tvSubmitView;

  @UiThread
  public MyFeedBackActivity_ViewBinding(MyFeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFeedBackActivity_ViewBinding(final MyFeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onClick'");
    target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    tvSubmitView = view;
    // The debouncing listener ignores further clicks until its re-enable step, posted to the view,
    // has run, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvSubmit = null;
    target.mEtContent = null;

    // Removing the listener drops the anonymous class's hold on the activity.
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
