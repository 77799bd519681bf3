/*
 * A menu screen whose four rows open the women's file, men's file, case report and chart record
 * screens. Each row first checks the patient id read from shared preferences in initWidget; when
 * it is 0, meaning none was stored, the row opens FastLoginActivity instead. Every forward
 * transition uses the slide-open animation pair, and the back arrow finishes with the slide-finish
 * pair.
 */
package cn.dradavel.xy280.activities;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.dradavel.common.utils.SPUtils;
import cn.dradavel.xy280.R;
import cn.dradavel.xy280.base.BaseActivity;

/**
 * 病历档案
 */
public class FileActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.rl_women_file)
    RelativeLayout mRlWomenFile;
    @BindView(R.id.rl_man_file)
    RelativeLayout mRlManFile;
    @BindView(R.id.rl_case_report)
    RelativeLayout mRlCaseReport;
    @BindView(R.id.rl_chart_record)
    RelativeLayout mRlChartRecord;

    /**
     * Read once in initWidget and not refreshed in this class, so each click tests the value
     * stored when the screen was built; 0 is the not-logged-in case.
     */
    private int mPatient_id;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_file;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        // SPUtils gives 0 when no patient_id is stored; InputSmsCodeActivity writes this key after
        // a successful login.
        mPatient_id = SPUtils.getInstance(this).getInt("patient_id", 0);

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // The animation is set right after finish() so the closing slide replaces the
                // default exit transition.
                overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);
            }
        });

        mRlWomenFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with no saved id the value is 0 and the tap opens FastLoginActivity,
                // while a stored id such as 15 opens WomenFileActivity. The other three rows
                // follow the same rule.
                if (mPatient_id == 0) {
                    startActivity(new Intent(FileActivity.this, FastLoginActivity.class));
                    overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
                } else {
                    startActivity(new Intent(FileActivity.this, WomenFileActivity.class));
                    overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
                }
            }
        });

        mRlManFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPatient_id == 0) {
                    startActivity(new Intent(FileActivity.this, FastLoginActivity.class));
                    overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
                } else {
                    startActivity(new Intent(FileActivity.this, ManFileActivity.class));
                    overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
                }
            }
        });

        mRlCaseReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPatient_id == 0) {
                    startActivity(new Intent(FileActivity.this, FastLoginActivity.class));
                    overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
                } else {
                    startActivity(new Intent(FileActivity.this, CaseReportActivity.class));
                    overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
                }
            }
        });

        mRlChartRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPatient_id == 0) {
                    startActivity(new Intent(FileActivity.this, FastLoginActivity.class));
                    overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
                } else {
                    startActivity(new Intent(FileActivity.this, ChartRecordActivity.class));
                    overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
                }
            }
        });

    }

}
