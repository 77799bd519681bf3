/*
 * Looks up the eight views of ManMarryHisActivity by id and assigns them to its fields, then
 * clears those fields again on unbind. Each lookup requires the view to exist with the given type.
 * The field name passed with each lookup labels that view in the error raised if the lookup fails.
 * The binding holds the activity in target until unbind, and unbind runs only once.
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

public class ManMarryHisActivity_ViewBinding implements Unbinder {
  private ManMarryHisActivity target;

  @UiThread
  public ManMarryHisActivity_ViewBinding(ManMarryHisActivity target) {
    // The window's decor view is used as the root, so the ids are searched across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManMarryHisActivity_ViewBinding(ManMarryHisActivity target, View source) {
    this.target = target;

    // The string argument names the field, so a missing or mistyped view can be traced to the
    // member it was meant for.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'mTvSave'", TextView.class);
    target.mRb01 = Utils.findRequiredViewAsType(source, R.id.rb_01, "field 'mRb01'", TextView.class);
    target.mRb02 = Utils.findRequiredViewAsType(source, R.id.rb_02, "field 'mRb02'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvManMarryState = Utils.findRequiredViewAsType(source, R.id.tv_man_marry_state, "field 'mTvManMarryState'", TextView.class);
    target.mTvManMarryYear = Utils.findRequiredViewAsType(source, R.id.tv_man_marry_year, "field 'mTvManMarryYear'", TextView.class);
    target.mTvManSexPartnerNum = Utils.findRequiredViewAsType(source, R.id.tv_man_sex_partner_num, "field 'mTvManSexPartnerNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManMarryHisActivity target = this.target;
    // The first unbind sets target to null, so any second call fails here instead of touching a
    // released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, and any listener that still reads them
    // would get null.
    target.mIvBack = null;
    target.mTvSave = null;
    target.mRb01 = null;
    target.mRb02 = null;
    target.mTvTitle = null;
    target.mTvManMarryState = null;
    target.mTvManMarryYear = null;
    target.mTvManSexPartnerNum = null;
  }
}
