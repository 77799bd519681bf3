/*
 * Password change screen. It reads the stored phone in initWidget, and the save button checks that
 * the entered text is non-empty and 6 to 20 characters long before sending it through
 * UserHelper.updateUserInfo in the password slot. On success it shows a toast and finishes, and
 * onDestroy closes the loading dialog if the screen goes away first.
 */
package cn.dradavel.xy280.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.dradavel.common.common.app.BaseApplication;
import cn.dradavel.common.factory.data.DataSource;
import cn.dradavel.common.utils.SPUtils;
import cn.dradavel.xy280.R;
import cn.dradavel.xy280.base.BaseActivity;
import cn.dradavel.xy280.helper.UIHelper;
import cn.dradavel.xy280.helper.net.user.UserHelper;
import cn.dradavel.xy280.netbean.UpdateUserInfoBean;

/**
 * 我的 - 设置 -密码
 */
public class MySettingPasswordActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    @BindView(R.id.et_content)
    EditText mEtContent;

    private String mUserPhone;
    private Dialog mDialog;

    @Override
    protected void initWidget() {
        super.initWidget();
        mUserPhone = SPUtils.getInstance(this).getString("phone", "");
        initTitleBar();
    }

    @Override
    public void initData() {

    }

    private void initTitleBar() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MySettingPasswordActivity.this.finish();
                MySettingPasswordActivity.this.overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);
            }
        });

        mTvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = mEtContent.getText().toString();
                if (content.equals("") || content == null) {
                    Toast.makeText(MySettingPasswordActivity.this, "请填写密码", Toast.LENGTH_LONG).show();
                } else {
                    // The bounds are inclusive: "abc12" (5 characters) is rejected, "abc123" (6)
                    // and any 20-character text are sent, and 21 characters are rejected.
                    if (content.length() >= 6 && content.length() <= 20) {
                        update(content);
                    } else {
                        Toast.makeText(MySettingPasswordActivity.this, "密码格式不正确", Toast.LENGTH_LONG).show();
                    }
                }

            }
        });
    }




    /**
     * 更新密码
     */
    private void update(String pwd) {
        mDialog = UIHelper.showLoadingDialog(MySettingPasswordActivity.this, "更新中");
        // Only the last slot, the password, is set; this code does not store the new password
        // locally.
        UserHelper.updateUserInfo(mDialog, MySettingPasswordActivity.this, mUserPhone, null, null, null, pwd, new DataSource.Callback<UpdateUserInfoBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                BaseApplication.showToast("更新失败");
            }

            @Override
            public void onDataLoaded(UpdateUserInfoBean updateUserInfoBean) {
                BaseApplication.showToast("更新成功");

                // Unlike the name screen, no event is posted, because MySettingActivity shows no
                // password.
                MySettingPasswordActivity.this.finish();
                MySettingPasswordActivity.this.overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        UIHelper.closeDialog(mDialog);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_my_setting_pwd;
    }
}
