/*
 * Binds the seven views of WomenGynaecologyHisActivity by resource id into its fields, and unbind
 * sets them back to null. This binding attaches no listeners; the activity wires its own in
 * initWidget.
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

public class WomenGynaecologyHisActivity_ViewBinding implements Unbinder {
  private WomenGynaecologyHisActivity target;

  /**
   * Searches from the window's decor view, so the content view must already be set.
   */
  @UiThread
  public WomenGynaecologyHisActivity_ViewBinding(WomenGynaecologyHisActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its id is absent or the view has the wrong class, so binding either
   * fills every field or fails.
   */
  @UiThread
  public WomenGynaecologyHisActivity_ViewBinding(WomenGynaecologyHisActivity target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'mFlowLayout'", MultiLineChooseLayout.class);
    target.mTvSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'mTvSelectNum'", TextView.class);
    target.mRb01 = Utils.findRequiredViewAsType(source, R.id.rb_01, "field 'mRb01'", TextView.class);
    target.mRb02 = Utils.findRequiredViewAsType(source, R.id.rb_02, "field 'mRb02'", TextView.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", LinearLayout.class);
    target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'mTvSave'", TextView.class);
  }

  /**
   * May run only once. A second call finds target null and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    WomenGynaecologyHisActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any callback that runs later, such as a
    // network callback, must not touch them.
    target.mIvBack = null;
    target.mFlowLayout = null;
    target.mTvSelectNum = null;
    target.mRb01 = null;
    target.mRb02 = null;
    target.mRadioGroup = null;
    target.mTvSave = null;
  }
}
