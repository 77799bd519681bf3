/*
 * Wires TempRecordActivity's back button, chart, date and temperature texts and two more click
 * targets to its fields, and later tears them down. The constructor looks each id up in one source
 * view and, for the three clickable ids, also installs a listener that forwards to the activity's
 * onViewClicked. unbind must run once, after binding, and reverses both steps: fields first, then
 * listeners.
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

import com.github.mikephil.charting.charts.LineChart;

/**
 * Binds the views of TempRecordActivity to its fields and routes clicks on the back button, the
 * month picker and the temperature entry to onViewClicked. Every view is looked up as required, so
 * a layout lacking one of the ids fails at bind time.
 */
public class TempRecordActivity_ViewBinding implements Unbinder {
  private TempRecordActivity target;

  /**
   * Kept apart from the activity's fields so that unbind can still detach the listeners after it
   * has nulled those fields.
   */
  private View ivBackView;
  private View txtDateView;
  private View ivInputTempView;

  @UiThread
  public TempRecordActivity_ViewBinding(TempRecordActivity target) {
    // The decor view holds the content set by setContentView, so this form only finds the views if
    // it runs after that call.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TempRecordActivity_ViewBinding(final TempRecordActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // All three clickable views share onViewClicked, so the activity must tell them apart by the
    // id of the view passed in; the debouncing base ignores clicks that arrive before the
    // re-enable step it posts to the main thread has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", LineChart.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvTemp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'mTvTemp'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_date, "field 'mTxtDate' and method 'onViewClicked'");
    target.mTxtDate = Utils.castView(view, R.id.txt_date, "field 'mTxtDate'", TextView.class);
    txtDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A missing id or a view of another type throws an IllegalStateException naming the quoted
    // field, and any fields assigned before it stay set.
    view = Utils.findRequiredView(source, R.id.iv_input_temp, "field 'mIvInputTemp' and method 'onViewClicked'");
    target.mIvInputTemp = Utils.castView(view, R.id.iv_input_temp, "field 'mIvInputTemp'", ImageView.class);
    ivInputTempView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TempRecordActivity target = this.target;
    // unbind may run only once; a second call throws because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mChart = null;
    target.mTvDate = null;
    target.mTvTemp = null;
    target.mTvDesc = null;
    target.mTxtDate = null;
    target.mIvInputTemp = null;

    // Removing each listener drops the anonymous class's reference to the activity, so the views
    // no longer keep it reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    txtDateView.setOnClickListener(null);
    txtDateView = null;
    ivInputTempView.setOnClickListener(null);
    ivInputTempView = null;
  }
}
