/*
 * Shows four entry rows that lead to a patient's record screens, and sends the user to the login
 * screen instead while no patient id is saved. onCreateView inflates the layout and binds the four
 * rows, and onLazyInitView, which runs later, attaches the click handlers. Each handler reads the
 * int stored under "patient_id" (default 0) from SPUtils at click time, so 0 means not logged in.
 * Each time the fragment goes from hidden to shown, an app update check starts.
 */
package cn.dradavel.xy280.frags.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dradavel.common.utils.SPUtils;
import cn.dradavel.xy280.R;
import cn.dradavel.xy280.activities.CaseReportActivity;
import cn.dradavel.xy280.activities.ChartRecordActivity;
import cn.dradavel.xy280.activities.FastLoginActivity;
import cn.dradavel.xy280.activities.ManFileActivity;
import cn.dradavel.xy280.activities.WomenFileActivity;
import cn.dradavel.xy280.utils.UpdateAppUtils;

import java.util.HashMap;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

public class ReportFragment extends SupportFragment {

    @BindView(R.id.rl_women_file)
    RelativeLayout mRlWomenFile;
    @BindView(R.id.rl_man_file)
    RelativeLayout mRlManFile;
    @BindView(R.id.rl_case_report)
    RelativeLayout mRlCaseReport;
    @BindView(R.id.rl_chart_record)
    RelativeLayout mRlChartRecord;

    /**
     * Cached patient id, where 0 means none is saved. Each click overwrites it before using it, so
     * it only reflects the most recent read.
     */
    private int mPatient_id;

    /**
     * Passes an empty argument bundle, because this fragment reads no arguments.
     */
    public static ReportFragment newInstance() {
        Bundle args = new Bundle();
        ReportFragment fragment = new ReportFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_report_new, container, false);
        // Binding here fills the four row fields, and onLazyInitView needs them non-null before it
        // attaches listeners.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The id is read here and again on each click, so a login or logout afterwards changes
        // where the entries lead.
        mPatient_id = SPUtils.getInstance(getContext()).getInt("patient_id",0);
        mRlWomenFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPatient_id = SPUtils.getInstance(getContext()).getInt("patient_id",0);
                // Example: with patient_id 1234 stored, the women's file opens; with nothing
                // stored, getInt returns 0 and the quick login screen opens instead. The other
                // three rows follow the same rule with their own screens.
                if (mPatient_id != 0) {
                    startActivity(new Intent(getActivity(), WomenFileActivity.class));
                    // Both branches apply the same slide transition right after startActivity,
                    // since overridePendingTransition only affects the transition it immediately
                    // follows.
                    getActivity().overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
                }else {
                    startActivity(new Intent(getActivity(), FastLoginActivity.class));
                    getActivity().overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
                }

            }
        });
        mRlManFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPatient_id = SPUtils.getInstance(getContext()).getInt("patient_id",0);
                if (mPatient_id != 0) {
                    startActivity(new Intent(getActivity(), ManFileActivity.class));
                    getActivity().overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
                }else {
                    startActivity(new Intent(getActivity(), FastLoginActivity.class));
                    getActivity().overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
                }

            }
        });
        mRlCaseReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPatient_id = SPUtils.getInstance(getContext()).getInt("patient_id",0);
                if (mPatient_id != 0) {
                    startActivity(new Intent(getActivity(), CaseReportActivity.class));
                    getActivity().overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
                }else {
                    startActivity(new Intent(getActivity(), FastLoginActivity.class));
                    getActivity().overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
                }

            }
        });
        mRlChartRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPatient_id = SPUtils.getInstance(getContext()).getInt("patient_id",0);
                if (mPatient_id != 0) {
                    startActivity(new Intent(getActivity(), ChartRecordActivity.class));
                    getActivity().overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
                }else {
                    startActivity(new Intent(getActivity(), FastLoginActivity.class));
                    getActivity().overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
                }

            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHiddenChanged fires only when the hidden state changes, so the check runs when this
        // fragment is shown after being hidden, not on every resume.
        if (!hidden){
            checkVersionUpdate();
        }
    }

    /**
     * 检查APP是否需要更新的方法
     */
    private void checkVersionUpdate() {
        // Builds the single request parameter type=0 and passes it to UpdateAppUtils with the
        // hosting activity as context.
        Map<String, String> params = new HashMap<>();
        params.put("type", "0");
        UpdateAppUtils.update(getActivity(), params, false);
    }

}
