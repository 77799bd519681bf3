/*
 * Binds a MySettingPasswordActivity to the same three ids as the name-setting screen: the back
 * icon, the save text and one input box. All lookups run in the two-argument constructor, and the
 * other constructor passes in the window decor view. unbind nulls the fields and throws if it has
 * already run.
 */
package cn.dradavel.xy280.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dradavel.xy280.R;

/**
 * Binds the views of MySettingPasswordActivity to its fields. Every view is looked up as required,
 * so a layout lacking one of the ids fails at bind time.
 */
public class MySettingPasswordActivity_ViewBinding implements Unbinder {
  private MySettingPasswordActivity target;

  @UiThread
  public MySettingPasswordActivity_ViewBinding(MySettingPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySettingPasswordActivity_ViewBinding(MySettingPasswordActivity target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'mTvSave'", TextView.class);
    // Only one EditText is bound, so this binding gives the screen a single password input.
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySettingPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvSave = null;
    target.mEtContent = null;
  }
}
