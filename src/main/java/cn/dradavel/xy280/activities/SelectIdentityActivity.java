/*
 * Identity choice screen with two actions: the back icon closes it with the slide-finish
 * animation, and the save text opens SetStatusActivity with the slide-open animation.
 */
package cn.dradavel.xy280.activities;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.dradavel.xy280.R;
import cn.dradavel.xy280.base.BaseActivity;

public class SelectIdentityActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_save)
    TextView mTvSave;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_select_identity;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);
            }
        });
        mTvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen is not finished and no choice is put in the intent, so leaving
                // SetStatusActivity returns here.
                Intent intent = new Intent(SelectIdentityActivity.this, SetStatusActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
            }
        });
    }
}
