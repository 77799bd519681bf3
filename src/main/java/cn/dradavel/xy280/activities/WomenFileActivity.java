/*
 * A menu screen for the woman's file: each of six rows opens one record screen (basic info,
 * marriage, menstruation, gynaecology, past and inherited history) with a slide-in animation.
 * Leaving by the back icon or the system back button always sets result code 2 with an empty
 * Intent before finishing, so a caller that started this screen for a result receives 2 either
 * way.
 */
package cn.dradavel.xy280.activities;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dradavel.xy280.R;
import cn.dradavel.xy280.base.BaseActivity;

public class WomenFileActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.rl_women_basic)
    RelativeLayout mRlWomenBasic;
    @BindView(R.id.rl_women_marry_his)
    RelativeLayout mRlWomenMarryHis;
    @BindView(R.id.rl_women_menstruation_his)
    RelativeLayout mRlWomenMenstruationHis;
    @BindView(R.id.rl_women_gynaecology_his)
    RelativeLayout mRlWomenGynaecologyHis;
    @BindView(R.id.rl_women_formerly_his)
    RelativeLayout mRlWomenFormerlyHis;
    @BindView(R.id.rl_women_inherit_his)
    RelativeLayout mRlWomenInheritHis;
    /**
     * Declared but never read or written in this class.
     */
    private String mJump;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_women_file;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent();
                // Result code 2 carries no extras; the caller only sees that this screen was
                // closed.
                setResult(2, intent);//设置返回数据

                finish();
                overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Does not call super, so this code alone decides how the screen closes: it sets result 2
        // and plays the same slide-out animation as the back icon.
        Intent intent=new Intent();
        setResult(2, intent);
        finish();
        overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);
    }

    /**
     * ButterKnife routes clicks on all six rows to this one handler, and the switch picks the
     * target screen by view id.
     */
    @OnClick({R.id.rl_women_basic, R.id.rl_women_marry_his, R.id.rl_women_menstruation_his, R.id.rl_women_gynaecology_his, R.id.rl_women_formerly_his,R.id.rl_women_inherit_his})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_women_basic:
                // Started with startActivity rather than for a result, so nothing comes back here
                // when the basic-info screen closes.
                startActivity(new Intent(WomenFileActivity.this, WomenBasicInfoActivity.class));
                overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
                break;
            case R.id.rl_women_marry_his:
                startActivity(new Intent(WomenFileActivity.this, WomenMarryHisActivity.class));
                overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
                break;
            case R.id.rl_women_menstruation_his:
                startActivity(new Intent(WomenFileActivity.this, WomenMenstruationHisActivity.class));
                overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
                break;
            case R.id.rl_women_gynaecology_his:
                startActivity(new Intent(WomenFileActivity.this, WomenGynaecologyHisActivity.class));
                overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
                break;
            case R.id.rl_women_formerly_his:
                startActivity(new Intent(WomenFileActivity.this, WomenFormerlyHisActivity.class));
                overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
                break;
            case R.id.rl_women_inherit_his:
                startActivity(new Intent(WomenFileActivity.this, WomenInheritHisActivity.class));
                overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
                break;
            // Not reached for the six bound ids; it only covers some other view that might be
            // wired to this handler.
            default:
                break;
        }
    }
}
