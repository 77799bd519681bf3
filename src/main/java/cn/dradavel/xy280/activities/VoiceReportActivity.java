/*
 * Wires two taps on a layout-backed screen: the back control closes this activity with a slide
 * animation, and the speak control launches ConsultActivity with its own slide animation, leaving
 * this screen on the back stack beneath it.
 */
package cn.dradavel.xy280.activities;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.dradavel.xy280.R;
import cn.dradavel.xy280.base.BaseActivity;

/**
 * Screen with a back button and a speak control. The speak control is a TextView, and tapping it
 * opens ConsultActivity.
 */
public class VoiceReportActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_speak)
    TextView mTvSpeak;


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_voice_report;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Called right after finish so this custom exit animation replaces the default one
                // for this close.
                overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);
            }
        });
        mTvSpeak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VoiceReportActivity.this, ConsultActivity.class);
                startActivity(intent);
                // Follows startActivity so the open animation applies to the transition just
                // started; the intent carries no extras.
                overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
            }
        });
    }
}
