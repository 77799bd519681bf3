/*
 * Menu screen with three rows that each open a record screen (period, temperature or weight) and a
 * back arrow that closes it. The views arrive through the bound fields, and initWidget wires all
 * four click handlers. Every forward move goes through open, so each uses the same slide-in
 * animation pair, while the back arrow uses the closing pair.
 */
package cn.dradavel.xy280.activities;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.dradavel.xy280.R;
import cn.dradavel.xy280.base.BaseActivity;

/**
 * 图表记录: the entries of the period, temperature and weight records.
 */
public class ChartRecordActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.rl_period_record)
    RelativeLayout mRlPeriodRecord;
    @BindView(R.id.rl_temp_record)
    RelativeLayout mRlTempRecord;
    @BindView(R.id.rl_weight_record)
    RelativeLayout mRlWeightRecord;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_chart_record;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // overridePendingTransition has to come right after finish or startActivity to
                // replace the default transition for that switch.
                finish();
                overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);
            }
        });
        mRlPeriodRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(PeriodRecordActivity.class);
            }
        });
        mRlTempRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(TempRecordActivity.class);
            }
        });
        mRlWeightRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(WeightRecordActivity.class);
            }
        });
    }

    /**
     * Starts the given activity class from this screen with no extras, so each record screen is
     * opened with an Intent that carries only its class.
     */
    private void open(Class<?> cls) {
        startActivity(new Intent(ChartRecordActivity.this, cls));
        overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
    }
}
