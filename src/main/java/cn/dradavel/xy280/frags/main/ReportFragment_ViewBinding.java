/*
 * Connects ReportFragment's four row fields to the views in its inflated layout and clears them
 * again. The constructor looks up each row by id and assigns it, and fails if one is missing or is
 * not a RelativeLayout. unbind sets the same four fields to null and drops its reference to the
 * fragment.
 */
package cn.dradavel.xy280.frags.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dradavel.xy280.R;

public class ReportFragment_ViewBinding implements Unbinder {

    private ReportFragment target;

    @UiThread
    public ReportFragment_ViewBinding(ReportFragment target, View source) {
        this.target = target;
        target.mRlWomenFile = Utils.findRequiredViewAsType(source, R.id.rl_women_file, "field 'mRlWomenFile'", RelativeLayout.class);
        target.mRlManFile = Utils.findRequiredViewAsType(source, R.id.rl_man_file, "field 'mRlManFile'", RelativeLayout.class);
        target.mRlCaseReport = Utils.findRequiredViewAsType(source, R.id.rl_case_report, "field 'mRlCaseReport'", RelativeLayout.class);
        target.mRlChartRecord = Utils.findRequiredViewAsType(source, R.id.rl_chart_record, "field 'mRlChartRecord'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReportFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlWomenFile = null;
        target.mRlManFile = null;
        target.mRlCaseReport = null;
        target.mRlChartRecord = null;
    }
}
