/*
 * Binds ManFileActivity's back icon and five RelativeLayout rows, and makes a click on each row
 * call target.onClick with the tapped view through a DebouncingOnClickListener. Each row view is
 * also kept in a field of its own so unbind can detach the listener, which captures the activity.
 * unbind first nulls target and the six activity fields, then removes the five listeners and drops
 * the kept views.
 */
package cn.dradavel.xy280.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dradavel.xy280.R;

/**
 * Binds the views of ManFileActivity to its fields and routes clicks to onClick. Every view is
 * looked up as required, so a layout lacking one of the ids fails at bind time.
 */
public class ManFileActivity_ViewBinding implements Unbinder {
  private ManFileActivity target;

  /**
   * Kept only for unbind; the other four row-view fields below serve the same purpose for their
   * rows.
   */
  private View rlManBasicView;

  private View rlManMarryHisView;

  private View rlManTadpoleView;

  private View rlManFormerlyHisView;

  private View rlManInheritHisView;

  @UiThread
  public ManFileActivity_ViewBinding(ManFileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the five anonymous listeners can capture it.
   */
  @UiThread
  public ManFileActivity_ViewBinding(final ManFileActivity target, View source) {
    this.target = target;

    View view;
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    // The description names both the field and onClick, so a missing id reports which binding
    // needed it.
    view = Utils.findRequiredView(source, R.id.rl_man_basic, "field 'mRlManBasic' and method 'onClick'");
    // castView checks that the found view is a RelativeLayout and throws otherwise; the untyped
    // view is the one that gets the listener.
    target.mRlManBasic = Utils.castView(view, R.id.rl_man_basic, "field 'mRlManBasic'", RelativeLayout.class);
    rlManBasicView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a fast double tap on a row normally
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five rows call the same onClick and pass the clicked view as its argument.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_man_marry_his, "field 'mRlManMarryHis' and method 'onClick'");
    target.mRlManMarryHis = Utils.castView(view, R.id.rl_man_marry_his, "field 'mRlManMarryHis'", RelativeLayout.class);
    rlManMarryHisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_man_tadpole, "field 'mRlManTadpole' and method 'onClick'");
    target.mRlManTadpole = Utils.castView(view, R.id.rl_man_tadpole, "field 'mRlManTadpole'", RelativeLayout.class);
    rlManTadpoleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_man_formerly_his, "field 'mRlManFormerlyHis' and method 'onClick'");
    target.mRlManFormerlyHis = Utils.castView(view, R.id.rl_man_formerly_his, "field 'mRlManFormerlyHis'", RelativeLayout.class);
    rlManFormerlyHisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_man_inherit_his, "field 'mRlManInheritHis' and method 'onClick'");
    target.mRlManInheritHis = Utils.castView(view, R.id.rl_man_inherit_his, "field 'mRlManInheritHis'", RelativeLayout.class);
    rlManInheritHisView = view;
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
    ManFileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The guard comes first, so a repeated unbind throws before touching any field.
    this.target = null;

    target.mIvBack = null;
    target.mRlManBasic = null;
    target.mRlManMarryHis = null;
    target.mRlManTadpole = null;
    target.mRlManFormerlyHis = null;
    target.mRlManInheritHis = null;

    // Removing the listener matters because it captures target; if it were left in place, the row
    // view would keep the activity reachable.
    rlManBasicView.setOnClickListener(null);
    rlManBasicView = null;
    rlManMarryHisView.setOnClickListener(null);
    rlManMarryHisView = null;
    rlManTadpoleView.setOnClickListener(null);
    rlManTadpoleView = null;
    rlManFormerlyHisView.setOnClickListener(null);
    rlManFormerlyHisView = null;
    rlManInheritHisView.setOnClickListener(null);
    rlManInheritHisView = null;
  }
}
