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
 * Binds the views of WomenInheritHisActivity to its fields and routes clicks on the submit button
 * to onClick. Every view is looked up as required, so a layout lacking one of the ids fails at bind
 * time.
 */
public class WomenInheritHisActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run.
   */
  private WomenInheritHisActivity target;

  /**
   * Kept so unbind can remove the submit listener after the activity's field is nulled.
   */
  private View tvSubmitView;

  @UiThread
  public WomenInheritHisActivity_ViewBinding(WomenInheritHisActivity target) {
    // Binds against the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the submit listener captures it.
   */
  @UiThread
  public WomenInheritHisActivity_ViewBinding(final WomenInheritHisActivity target, View source) {
    this.target = target;

    View view;
    // The back button and the content field are bound without listeners.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    // Looked up untyped so the same view can be kept for unbind and cast for the field.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onClick'");
    target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    tvSubmitView = view;
    // Debounced, so a second tap on submit before the main thread re-enables clicks does not call
    // onClick again.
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
    WomenInheritHisActivity target = this.target;
    // unbind may run only once; a second call throws because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mEtContent = null;
    target.mTvSubmit = null;

    // Removing the listener drops the view's link back to the activity.
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
