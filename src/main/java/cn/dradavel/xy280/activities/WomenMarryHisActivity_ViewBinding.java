/*
 * Connects WomenMarryHisActivity's back image, seven text pickers and save button to its fields
 * and sends clicks on the eight clickable views to the activity's onClick. The constructor finds
 * every view under one source root, casting each one to TextView or ImageView, and throws on the
 * first missing or mistyped id. unbind runs once: it nulls the nine activity fields and then
 * strips the listeners using the eight references this class holds itself.
 */
package cn.dradavel.xy280.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dradavel.xy280.R;

/**
 * Binds the views of WomenMarryHisActivity to its fields and routes clicks on the seven pickers and
 * the save button to onClick. Every view is looked up as required, so a layout lacking one of the
 * ids fails at bind time.
 */
public class WomenMarryHisActivity_ViewBinding implements Unbinder {
  private WomenMarryHisActivity target;

  /**
   * Eight saved views, one per listener installed in the constructor; unbind reads each one once
   * to detach it, so every new clickable view needs a matching field here.
   */
  private View tvWomenMarryStateView;
  private View tvWomenMarryYearView;
  private View tvWomenSexLifeView;
  private View tvWomenPregnantTimesView;
  private View tvWomenBirthTimesView;
  private View tvWomenPrematureTimesView;
  private View tvWomenMiscarryTimesView;
  private View tvSaveView;

  @UiThread
  public WomenMarryHisActivity_ViewBinding(WomenMarryHisActivity target) {
    // Uses the decor view as the root, so it must be called after the activity's content view is
    // set; otherwise the first lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WomenMarryHisActivity_ViewBinding(final WomenMarryHisActivity target, View source) {
    // Stored before any lookup so that unbind can reach the activity; if a lookup throws, the
    // constructor never returns and no binding exists to unbind.
    this.target = target;

    // Reused for each clickable id: it holds the untyped view that becomes both the cast field and
    // the listener's owner, until the next lookup overwrites it.
    View view;
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_women_marry_state, "field 'mTvWomenMarryState' and method 'onClick'");
    target.mTvWomenMarryState = Utils.castView(view, R.id.tv_women_marry_state, "field 'mTvWomenMarryState'", TextView.class);
    tvWomenMarryStateView = view;
    // All eight listeners call the same onClick with their own view, so the activity dispatches on
    // the view id; the debouncing base ignores clicks that arrive before the re-enable step it
    // posts to the main thread has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_women_marry_year, "field 'mTvWomenMarryYear' and method 'onClick'");
    target.mTvWomenMarryYear = Utils.castView(view, R.id.tv_women_marry_year, "field 'mTvWomenMarryYear'", TextView.class);
    tvWomenMarryYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_women_sex_life, "field 'mTvWomenSexLife' and method 'onClick'");
    target.mTvWomenSexLife = Utils.castView(view, R.id.tv_women_sex_life, "field 'mTvWomenSexLife'", TextView.class);
    tvWomenSexLifeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_women_pregnant_times, "field 'mTvWomenPregnantTimes' and method 'onClick'");
    target.mTvWomenPregnantTimes = Utils.castView(view, R.id.tv_women_pregnant_times, "field 'mTvWomenPregnantTimes'", TextView.class);
    tvWomenPregnantTimesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_women_birth_times, "field 'mTvWomenBirthTimes' and method 'onClick'");
    target.mTvWomenBirthTimes = Utils.castView(view, R.id.tv_women_birth_times, "field 'mTvWomenBirthTimes'", TextView.class);
    tvWomenBirthTimesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_women_premature_times, "field 'mTvWomenPrematureTimes' and method 'onClick'");
    target.mTvWomenPrematureTimes = Utils.castView(view, R.id.tv_women_premature_times, "field 'mTvWomenPrematureTimes'", TextView.class);
    tvWomenPrematureTimesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The quoted text only names the field in the exception message; the id and the field are
    // paired by this line, not by matching spelling.
    view = Utils.findRequiredView(source, R.id.tv_women_miscarry_times, "field 'mTvWomenMissCarryTimes' and method 'onClick'");
    target.mTvWomenMissCarryTimes = Utils.castView(view, R.id.tv_women_miscarry_times, "field 'mTvWomenMissCarryTimes'", TextView.class);
    tvWomenMiscarryTimesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onClick'");
    target.mTvSave = Utils.castView(view, R.id.tv_save, "field 'mTvSave'", TextView.class);
    tvSaveView = view;
    // The save button uses the same onClick as the pickers, so the activity must tell it apart by
    // its id too.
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
    WomenMarryHisActivity target = this.target;
    // unbind may run only once; a second call throws because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing anything else means a second call meets the null check and
    // throws rather than clearing the fields twice.
    this.target = null;

    target.mIvBack = null;
    target.mTvWomenMarryState = null;
    target.mTvWomenMarryYear = null;
    target.mTvWomenSexLife = null;
    target.mTvWomenPregnantTimes = null;
    target.mTvWomenBirthTimes = null;
    target.mTvWomenPrematureTimes = null;
    target.mTvWomenMissCarryTimes = null;
    target.mTvSave = null;

    // Listener removal comes after the fields are cleared and still works because these saved
    // references are independent of the activity's fields.
    tvWomenMarryStateView.setOnClickListener(null);
    tvWomenMarryStateView = null;
    tvWomenMarryYearView.setOnClickListener(null);
    tvWomenMarryYearView = null;
    tvWomenSexLifeView.setOnClickListener(null);
    tvWomenSexLifeView = null;
    tvWomenPregnantTimesView.setOnClickListener(null);
    tvWomenPregnantTimesView = null;
    tvWomenBirthTimesView.setOnClickListener(null);
    tvWomenBirthTimesView = null;
    tvWomenPrematureTimesView.setOnClickListener(null);
    tvWomenPrematureTimesView = null;
    tvWomenMiscarryTimesView.setOnClickListener(null);
    tvWomenMiscarryTimesView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
