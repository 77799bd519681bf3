/*
 * Binds the views of ManTadpoleHisActivity by id into its fields and clears them again on unbind.
 * The one-argument constructor looks the views up from the activity's window decor view. Each
 * lookup goes through Utils.findRequiredViewAsType, which needs a view with that id and the given
 * type.
 */
package cn.dradavel.xy280.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dradavel.xy280.R;

import com.ihidea.multilinechooselib.MultiLineChooseLayout;

public class ManTadpoleHisActivity_ViewBinding implements Unbinder {
  private ManTadpoleHisActivity target;

  @UiThread
  public ManTadpoleHisActivity_ViewBinding(ManTadpoleHisActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManTadpoleHisActivity_ViewBinding(ManTadpoleHisActivity target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'mFlowLayout'", MultiLineChooseLayout.class);
    target.mTvSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'mTvSelectNum'", TextView.class);
    target.mRb01 = Utils.findRequiredViewAsType(source, R.id.rb_01, "field 'mRb01'", TextView.class);
    target.mRb02 = Utils.findRequiredViewAsType(source, R.id.rb_02, "field 'mRb02'", TextView.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", LinearLayout.class);
    target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'mTvSave'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManTadpoleHisActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so no later unbind can reach this
    // activity again.
    this.target = null;

    target.mIvBack = null;
    target.mFlowLayout = null;
    target.mTvSelectNum = null;
    target.mRb01 = null;
    target.mRb02 = null;
    target.mRadioGroup = null;
    target.mTvSave = null;
  }
}
