/*
 * Wires a PeriodRecordActivity to the views of its inflated layout. The constructor looks up each
 * required view by resource id, casts it to the type the activity field expects, and stores it in
 * that field. Nine of those views also get a click listener that forwards to the activity's single
 * onViewClicked(View). Those nine views are kept in this object so that unbind() can detach their
 * listeners and clear every field again, which must happen at most once per binding.
 */
package cn.dradavel.xy280.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dradavel.xy280.R;

import com.haibin.calendarview.CalendarView;

public class PeriodRecordActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); a null value here marks the binding as already
   * released.
   */
  private PeriodRecordActivity target;

  /**
   * This and the eight fields below keep each clickable view so unbind() can remove its listener
   * even after the activity's own fields are nulled.
   */
  private View tvDateView;

  private View tvAnalysisView;

  private View tvYesView;

  private View tvNoView;

  private View rlPeriodOptionView;

  private View rlCycleOptionView;

  private View rlTempOptionView;

  private View rlHcgOptionView;

  private View rlLhOptionView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set or
   * the lookups below will fail.
   */
  @UiThread
  public PeriodRecordActivity_ViewBinding(PeriodRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PeriodRecordActivity_ViewBinding(final PeriodRecordActivity target, View source) {
    this.target = target;

    View view;
    // For clickable views the lookup and the cast are separate steps because the raw View is
    // needed both for the field and for attaching the listener.
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'mTvDate' and method 'onViewClicked'");
    target.mTvDate = Utils.castView(view, R.id.tv_date, "field 'mTvDate'", TextView.class);
    tvDateView = view;
    // A debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap reaches onViewClicked only once; every clickable view here
    // passes itself as p0, so the activity must tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_analysis, "field 'mTvAnalysis' and method 'onViewClicked'");
    target.mTvAnalysis = Utils.castView(view, R.id.tv_analysis, "field 'mTvAnalysis'", TextView.class);
    tvAnalysisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that are only read or updated by the activity are found and cast in one call and get
    // no listener.
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    view = Utils.findRequiredView(source, R.id.tv_yes, "field 'mTvYes' and method 'onViewClicked'");
    target.mTvYes = Utils.castView(view, R.id.tv_yes, "field 'mTvYes'", TextView.class);
    tvYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_no, "field 'mTvNo' and method 'onViewClicked'");
    target.mTvNo = Utils.castView(view, R.id.tv_no, "field 'mTvNo'", TextView.class);
    tvNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvPeriodOption = Utils.findRequiredViewAsType(source, R.id.tv_period_option, "field 'mTvPeriodOption'", TextView.class);
    target.mTvCycleOption = Utils.findRequiredViewAsType(source, R.id.tv_cycle_option, "field 'mTvCycleOption'", TextView.class);
    target.mLlCalendarBottom = Utils.findRequiredViewAsType(source, R.id.ll_calendar_bottom, "field 'mLlCalendarBottom'", LinearLayout.class);
    target.mTvBackToday = Utils.findRequiredViewAsType(source, R.id.tv_back_today, "field 'mTvBackToday'", TextView.class);
    target.mRlNone = Utils.findRequiredViewAsType(source, R.id.rl_none, "field 'mRlNone'", RelativeLayout.class);
    // The option rows, not their inner text views, receive the clicks: mTvPeriodOption is bound as
    // a plain field while mRlPeriodOption is the clickable container.
    view = Utils.findRequiredView(source, R.id.rl_period_option, "field 'mRlPeriodOption' and method 'onViewClicked'");
    target.mRlPeriodOption = Utils.castView(view, R.id.rl_period_option, "field 'mRlPeriodOption'", RelativeLayout.class);
    rlPeriodOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cycle_option, "field 'mRlCycleOption' and method 'onViewClicked'");
    target.mRlCycleOption = Utils.castView(view, R.id.rl_cycle_option, "field 'mRlCycleOption'", RelativeLayout.class);
    rlCycleOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These period summary views are display-only; none of them is stored for listener cleanup.
    target.mTvPeriodComing = Utils.findRequiredViewAsType(source, R.id.tv_period_coming, "field 'mTvPeriodComing'", TextView.class);
    target.mIvPeriodDuration = Utils.findRequiredViewAsType(source, R.id.iv_period_duration, "field 'mIvPeriodDuration'", ImageView.class);
    target.mTvPeriodDuration = Utils.findRequiredViewAsType(source, R.id.tv_period_duration, "field 'mTvPeriodDuration'", TextView.class);
    target.mIvPeriodCycle = Utils.findRequiredViewAsType(source, R.id.iv_period_cycle, "field 'mIvPeriodCycle'", ImageView.class);
    target.mTvPeriodCycle = Utils.findRequiredViewAsType(source, R.id.tv_period_cycle, "field 'mTvPeriodCycle'", TextView.class);
    target.mTvTempOption = Utils.findRequiredViewAsType(source, R.id.tv_temp_option, "field 'mTvTempOption'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_temp_option, "field 'mRlTempOption' and method 'onViewClicked'");
    target.mRlTempOption = Utils.castView(view, R.id.rl_temp_option, "field 'mRlTempOption'", RelativeLayout.class);
    rlTempOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvHcgOption = Utils.findRequiredViewAsType(source, R.id.tv_hcg_option, "field 'mTvHcgOption'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_hcg_option, "field 'mRlHcgOption' and method 'onViewClicked'");
    target.mRlHcgOption = Utils.castView(view, R.id.rl_hcg_option, "field 'mRlHcgOption'", RelativeLayout.class);
    rlHcgOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvLhOption = Utils.findRequiredViewAsType(source, R.id.tv_lh_option, "field 'mTvLhOption'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_lh_option, "field 'mRlLhOption' and method 'onViewClicked'");
    target.mRlLhOption = Utils.castView(view, R.id.rl_lh_option, "field 'mRlLhOption'", RelativeLayout.class);
    rlLhOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Releases the binding; calling it a second time throws because target has already been cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copying target into a local lets the field be nulled first, so a re-entrant or repeated call
    // fails fast instead of clearing the same activity twice.
    PeriodRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every activity field stops the activity from holding views after they are released;
    // any code that reads these fields after unbind() must expect null.
    target.mTvDate = null;
    target.mTvAnalysis = null;
    target.mCalendarView = null;
    target.mTvYes = null;
    target.mTvNo = null;
    target.mTvPeriodOption = null;
    target.mTvCycleOption = null;
    target.mLlCalendarBottom = null;
    target.mTvBackToday = null;
    target.mRlNone = null;
    target.mRlPeriodOption = null;
    target.mRlCycleOption = null;
    target.mTvPeriodComing = null;
    target.mIvPeriodDuration = null;
    target.mTvPeriodDuration = null;
    target.mIvPeriodCycle = null;
    target.mTvPeriodCycle = null;
    target.mTvTempOption = null;
    target.mRlTempOption = null;
    target.mTvHcgOption = null;
    target.mRlHcgOption = null;
    target.mTvLhOption = null;
    target.mRlLhOption = null;

    // Listeners are removed before the view references are dropped because each listener holds the
    // activity and would otherwise keep it reachable through the view tree.
    tvDateView.setOnClickListener(null);
    tvDateView = null;
    tvAnalysisView.setOnClickListener(null);
    tvAnalysisView = null;
    tvYesView.setOnClickListener(null);
    tvYesView = null;
    tvNoView.setOnClickListener(null);
    tvNoView = null;
    rlPeriodOptionView.setOnClickListener(null);
    rlPeriodOptionView = null;
    rlCycleOptionView.setOnClickListener(null);
    rlCycleOptionView = null;
    rlTempOptionView.setOnClickListener(null);
    rlTempOptionView = null;
    rlHcgOptionView.setOnClickListener(null);
    rlHcgOptionView = null;
    rlLhOptionView.setOnClickListener(null);
    rlLhOptionView = null;
  }
}
