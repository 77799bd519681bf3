/*
 * Entry menu for the man's file: five rows each open one sub-screen with a slide-in animation.
 * Both the back icon and the system back button finish with result code 3 and an empty intent, so
 * the screen that started it for a result gets the same signal either way.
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

public class ManFileActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.rl_man_basic)
    RelativeLayout mRlManBasic;
    @BindView(R.id.rl_man_marry_his)
    RelativeLayout mRlManMarryHis;
    @BindView(R.id.rl_man_tadpole)
    RelativeLayout mRlManTadpole;
    @BindView(R.id.rl_man_formerly_his)
    RelativeLayout mRlManFormerlyHis;
    @BindView(R.id.rl_man_inherit_his)
    RelativeLayout mRlManInheritHis;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_man_file;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The back icon repeats onBackPressed exactly: result 3, finish, slide-out animation.
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                ManFileActivity.this.setResult(3,intent);
                finish();
                overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);
            }
        });
    }


    /**
     * super is not called, so the result is set before finish and the custom slide-out animation
     * replaces the default one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        ManFileActivity.this.setResult(3,intent);
        finish();
        overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);
    }

    /**
     * One handler serves all five rows; switching on the clicked view's id picks the target
     * screen, and every branch uses the same slide-open animation pair.
     */
    @OnClick({R.id.rl_man_basic, R.id.rl_man_marry_his, R.id.rl_man_tadpole, R.id.rl_man_formerly_his, R.id.rl_man_inherit_his})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_man_basic:
                startActivity(new Intent(this, ManBasicInfoActivity.class));
                overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
                break;
            case R.id.rl_man_marry_his:
                startActivity(new Intent(this, ManMarryHisActivity.class));
                overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
                break;
            case R.id.rl_man_tadpole:
                startActivity(new Intent(this, ManTadpoleHisActivity.class));
                overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
                break;
            case R.id.rl_man_formerly_his:
                startActivity(new Intent(this, ManFormerlyHisActivity.class));
                overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
                break;
            case R.id.rl_man_inherit_his:
                startActivity(new Intent(this, ManInheritHisActivity.class));
                overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
                break;
        }
    }
}
