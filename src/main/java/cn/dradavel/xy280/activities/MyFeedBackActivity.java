/*
 * Lets the patient send free-text feedback. A tap on tv_submit checks the EditText and, when it
 * has text, sends it with the stored patient id through OtherHelper.feedBack while a loading
 * dialog shows. Success closes the screen; failure only shows a toast and keeps the text for
 * another try.
 */
package cn.dradavel.xy280.activities;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dradavel.common.common.app.BaseApplication;
import cn.dradavel.common.factory.data.DataSource;
import cn.dradavel.common.utils.SPUtils;
import cn.dradavel.xy280.R;
import cn.dradavel.xy280.base.BaseActivity;
import cn.dradavel.xy280.helper.UIHelper;
import cn.dradavel.xy280.helper.net.other.OtherHelper;
import cn.dradavel.xy280.netbean.FeedBackBean;

/**
 * 意见反馈
 */

public class MyFeedBackActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    @BindView(R.id.et_content)
    EditText mEtContent;
    private int mPatient_id;
    private Dialog mDialog;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_my_feedback;
    }

    @Override
    public void initData() {
        // It is 0 when no patient_id is stored, and that value is still sent with the feedback.
        mPatient_id = SPUtils.getInstance(this).getInt("patient_id", 0);
        initTitleBar();
    }

    private void initTitleBar() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyFeedBackActivity.this.finish();
                MyFeedBackActivity.this.overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);
            }
        });
    }

    @OnClick({R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                // Only empty text is rejected; text made only of spaces passes TextUtils.isEmpty
                // and is sent as it is.
                if (TextUtils.isEmpty(mEtContent.getText().toString())) {
                    Toast.makeText(this, "反馈意见不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    uploadFeedBack(mEtContent.getText().toString());
                }
                break;
        }
    }

    private void uploadFeedBack(String content) {
        // Each submit opens a new dialog and overwrites mDialog.
        mDialog = UIHelper.showLoadingDialog(this, "提交中");
        OtherHelper.feedBack(mDialog, this, mPatient_id, content, new DataSource.Callback<FeedBackBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                // The screen stays open with the typed text, so the user can submit again.
                BaseApplication.showToast("提交失败");
            }

            @Override
            public void onDataLoaded(FeedBackBean feedBackBean) {
                BaseApplication.showToast("提交成功");
                // Success leaves the same way as the back button, with the slide-out animation
                // pair.
                MyFeedBackActivity.this.finish();
                MyFeedBackActivity.this.overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);

            }
        });
    }
}
