/*
 * A ButterKnife view binder that looks up each annotated view of WomenBasicInfoActivity by id in
 * its layout and assigns it to the matching field, then clears those fields again on unbind.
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

public class WomenBasicInfoActivity_ViewBinding implements Unbinder {
  private WomenBasicInfoActivity target;

  @UiThread
  public WomenBasicInfoActivity_ViewBinding(WomenBasicInfoActivity target) {
    // Binds against the activity's decor view, so every id in the content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WomenBasicInfoActivity_ViewBinding(WomenBasicInfoActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type; the quoted field name is used
    // only to describe a failed lookup.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mEtWomenName = Utils.findRequiredViewAsType(source, R.id.et_women_name, "field 'mEtWomenName'", EditText.class);
    target.mEtWomenIdcard = Utils.findRequiredViewAsType(source, R.id.et_women_idcard, "field 'mEtWomenIdcard'", EditText.class);
    target.mEtWomenHeight = Utils.findRequiredViewAsType(source, R.id.et_women_height, "field 'mEtWomenHeight'", EditText.class);
    target.mEtWomenWeight = Utils.findRequiredViewAsType(source, R.id.et_women_weight, "field 'mEtWomenWeight'", EditText.class);
    target.mTvWomenJob = Utils.findRequiredViewAsType(source, R.id.tv_women_job, "field 'mTvWomenJob'", TextView.class);
    target.mTvWomenEducation = Utils.findRequiredViewAsType(source, R.id.tv_women_education, "field 'mTvWomenEducation'", TextView.class);
    target.mTvWomenNation = Utils.findRequiredViewAsType(source, R.id.tv_women_nation, "field 'mTvWomenNation'", TextView.class);
    target.mEtWomenAddress = Utils.findRequiredViewAsType(source, R.id.et_women_address, "field 'mEtWomenAddress'", EditText.class);
    target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'mTvSave'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WomenBasicInfoActivity target = this.target;
    // A second unbind call fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected even if the activity object lives on.
    target.mIvBack = null;
    target.mEtWomenName = null;
    target.mEtWomenIdcard = null;
    target.mEtWomenHeight = null;
    target.mEtWomenWeight = null;
    target.mTvWomenJob = null;
    target.mTvWomenEducation = null;
    target.mTvWomenNation = null;
    target.mEtWomenAddress = null;
    target.mTvSave = null;
  }
}
