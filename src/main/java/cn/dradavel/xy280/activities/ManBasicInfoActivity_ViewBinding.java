/*
 * Binds the view fields of ManBasicInfoActivity through ButterKnife by looking up each view id
 * under a root view and casting it to the field's type. unbind clears every bound field and the
 * target reference, and it may be called only once.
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

public class ManBasicInfoActivity_ViewBinding implements Unbinder {
  private ManBasicInfoActivity target;

  @UiThread
  public ManBasicInfoActivity_ViewBinding(ManBasicInfoActivity target) {
    // With no root given, the activity's window decor view is used, so every id must exist in that
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManBasicInfoActivity_ViewBinding(ManBasicInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is of another type, so a
    // layout change that drops one of these ids fails here, at bind time.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mEtManName = Utils.findRequiredViewAsType(source, R.id.et_man_name, "field 'mEtManName'", EditText.class);
    target.mEtManIdcard = Utils.findRequiredViewAsType(source, R.id.et_man_idcard, "field 'mEtManIdcard'", EditText.class);
    target.mEtManHeight = Utils.findRequiredViewAsType(source, R.id.et_man_height, "field 'mEtManHeight'", EditText.class);
    target.mEtManWeight = Utils.findRequiredViewAsType(source, R.id.et_man_weight, "field 'mEtManWeight'", EditText.class);
    target.mTvManJob = Utils.findRequiredViewAsType(source, R.id.tv_man_job, "field 'mTvManJob'", TextView.class);
    target.mTvManEducation = Utils.findRequiredViewAsType(source, R.id.tv_man_education, "field 'mTvManEducation'", TextView.class);
    target.mTvManNation = Utils.findRequiredViewAsType(source, R.id.tv_man_nation, "field 'mTvManNation'", TextView.class);
    target.mEtManAddress = Utils.findRequiredViewAsType(source, R.id.et_man_address, "field 'mEtManAddress'", EditText.class);
    target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'mTvSave'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManBasicInfoActivity target = this.target;
    // A second unbind finds the target already nulled and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mEtManName = null;
    target.mEtManIdcard = null;
    target.mEtManHeight = null;
    target.mEtManWeight = null;
    target.mTvManJob = null;
    target.mTvManEducation = null;
    target.mTvManNation = null;
    target.mEtManAddress = null;
    target.mTvSave = null;
  }
}
