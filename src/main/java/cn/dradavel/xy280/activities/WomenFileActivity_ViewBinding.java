/*
 * Attaches WomenFileActivity's back image and six row layouts to its fields and makes each row
 * forward clicks to the activity's onClick. The constructor runs the lookups in order against one
 * source view; a missing id stops binding with an exception and leaves the earlier fields set.
 * unbind is the single teardown: it nulls the activity's seven fields, then uses the six saved row
 * references to remove their listeners.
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
 * Binds the rows of WomenFileActivity to its fields and routes clicks on the six rows to
 * onClick. Every view is looked up as required, so a layout lacking one of the ids fails at bind
 * time.
 */
public class WomenFileActivity_ViewBinding implements Unbinder {
  private WomenFileActivity target;

  /**
   * One saved reference per clickable row, separate from the activity's fields, so that removing
   * the listeners in unbind does not depend on those fields.
   */
  private View rlWomenBasicView;
  private View rlWomenMarryHisView;
  private View rlWomenMenstruationHisView;
  private View rlWomenGynaecologyHisView;
  private View rlWomenFormerlyHisView;
  private View rlWomenInheritHisView;

  @UiThread
  public WomenFileActivity_ViewBinding(WomenFileActivity target) {
    // Passes the window's decor view as the lookup root, which contains the content view only
    // after setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WomenFileActivity_ViewBinding(final WomenFileActivity target, View source) {
    this.target = target;

    View view;
    // The back image gets a field only and no listener, so clicks on it do not reach onClick
    // through this binding.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_women_basic, "field 'mRlWomenBasic' and method 'onClick'");
    target.mRlWomenBasic = Utils.castView(view, R.id.rl_women_basic, "field 'mRlWomenBasic'", RelativeLayout.class);
    rlWomenBasicView = view;
    // Every row forwards to the same onClick with the clicked view, so the activity branches on
    // that view's id; the debouncing base ignores clicks that arrive before the re-enable step it
    // posts to the main thread has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_women_marry_his, "field 'mRlWomenMarryHis' and method 'onClick'");
    target.mRlWomenMarryHis = Utils.castView(view, R.id.rl_women_marry_his, "field 'mRlWomenMarryHis'", RelativeLayout.class);
    rlWomenMarryHisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_women_menstruation_his, "field 'mRlWomenMenstruationHis' and method 'onClick'");
    target.mRlWomenMenstruationHis = Utils.castView(view, R.id.rl_women_menstruation_his, "field 'mRlWomenMenstruationHis'", RelativeLayout.class);
    rlWomenMenstruationHisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_women_gynaecology_his, "field 'mRlWomenGynaecologyHis' and method 'onClick'");
    target.mRlWomenGynaecologyHis = Utils.castView(view, R.id.rl_women_gynaecology_his, "field 'mRlWomenGynaecologyHis'", RelativeLayout.class);
    rlWomenGynaecologyHisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_women_formerly_his, "field 'mRlWomenFormerlyHis' and method 'onClick'");
    target.mRlWomenFormerlyHis = Utils.castView(view, R.id.rl_women_formerly_his, "field 'mRlWomenFormerlyHis'", RelativeLayout.class);
    rlWomenFormerlyHisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last row follows the same find, cast, store and listen sequence; adding a row means
    // adding its saved field and its two teardown lines as well.
    view = Utils.findRequiredView(source, R.id.rl_women_inherit_his, "field 'mRlWomenInheritHis' and method 'onClick'");
    target.mRlWomenInheritHis = Utils.castView(view, R.id.rl_women_inherit_his, "field 'mRlWomenInheritHis'", RelativeLayout.class);
    rlWomenInheritHisView = view;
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
    WomenFileActivity target = this.target;
    // unbind may run only once; a second call throws because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated call fail at the null check above instead of touching
    // the fields again.
    this.target = null;

    target.mIvBack = null;
    target.mRlWomenBasic = null;
    target.mRlWomenMarryHis = null;
    target.mRlWomenMenstruationHis = null;
    target.mRlWomenGynaecologyHis = null;
    target.mRlWomenFormerlyHis = null;
    target.mRlWomenInheritHis = null;

    // Removing each listener drops the anonymous class's hold on the activity, which the rows
    // would otherwise keep after teardown.
    rlWomenBasicView.setOnClickListener(null);
    rlWomenBasicView = null;
    rlWomenMarryHisView.setOnClickListener(null);
    rlWomenMarryHisView = null;
    rlWomenMenstruationHisView.setOnClickListener(null);
    rlWomenMenstruationHisView = null;
    rlWomenGynaecologyHisView.setOnClickListener(null);
    rlWomenGynaecologyHisView = null;
    rlWomenFormerlyHisView.setOnClickListener(null);
    rlWomenFormerlyHisView = null;
    rlWomenInheritHisView.setOnClickListener(null);
    rlWomenInheritHisView = null;
  }
}
