/*
 * Shows one message whose title, creation time and content arrive as string extras from
 * MsgCenterActivity; the back button closes the screen with the slide-out animation.
 */
package cn.dradavel.xy280.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.dradavel.xy280.R;
import cn.dradavel.xy280.base.BaseActivity;

/**
 * 各个消息详情界面
 */

public class MsgDetailActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_msg_title)
    TextView mTvMsgTitle;
    @BindView(R.id.tv_msg_date)
    TextView mTvMsgDate;
    @BindView(R.id.tv_msg_content)
    TextView mTvMsgContent;
    @BindView(R.id.tv_msg_type)
    TextView mTvMsgType;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_msg_detail;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MsgDetailActivity.this.finish();
                MsgDetailActivity.this.overridePendingTransition(R.anim.slide_finish_in,R.anim.slide_finish_out);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The keys match those MsgCenterActivity puts on the Intent; a missing extra gives null,
        // which leaves that TextView empty.
        mTvMsgTitle.setText(getIntent().getStringExtra("message_title"));
        mTvMsgDate.setText(getIntent().getStringExtra("message_created"));
        mTvMsgContent.setText(getIntent().getStringExtra("message_content"));

    }
}
