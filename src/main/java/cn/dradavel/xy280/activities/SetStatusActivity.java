/*
 * Status screen whose only wired behaviour is the back icon, bound through mIvBack, which closes
 * it with the same slide-finish animation the other screens here use.
 */
package cn.dradavel.xy280.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.dradavel.xy280.R;
import cn.dradavel.xy280.base.BaseActivity;

public class SetStatusActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_set_status;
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
    }
}
