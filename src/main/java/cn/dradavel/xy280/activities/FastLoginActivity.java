/*
 * Validates the typed phone number and, when it passes, shows a loading dialog and asks
 * AccountHelper to send an SMS code. On success the number travels in the "phone" extra to
 * InputSmsCodeActivity; on failure only a toast appears. The latest loading dialog is kept in
 * mDialog so onDestroy can close it if the screen goes away mid-request. Every screen change here
 * is paired with overridePendingTransition to slide in or out.
 */
package cn.dradavel.xy280.activities;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.dradavel.common.common.app.BaseApplication;
import cn.dradavel.common.common.widget.ClearEditTextView;
import cn.dradavel.common.factory.data.DataSource;
import cn.dradavel.common.utils.StringUtils;
import cn.dradavel.xy280.R;
import cn.dradavel.xy280.base.BaseActivity;
import cn.dradavel.xy280.helper.UIHelper;
import cn.dradavel.xy280.helper.net.account.AccountHelper;
import cn.dradavel.xy280.netbean.SmsCodeBean;

import com.jaeger.library.StatusBarUtil;

/**
 * 验证码登录: takes the phone number and asks for an SMS code, then InputSmsCodeActivity signs in
 * (or signs up a new number) with the code. "密码登录" leads to LoginActivity, whose phone icon
 * returns here.
 */
public class FastLoginActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.et_phone)
    ClearEditTextView mEtPhone;
    @BindView(R.id.tv_get_code)
    TextView mTvGetCode;
    @BindView(R.id.tv_pwd_login)
    TextView mTvPwdLogin;

    /**
     * Null until the first send; each send replaces it with a new dialog.
     */
    private Dialog mDialog;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_fast_login;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.transparent), 0);
        // 设置状态栏字体为暗色
        StatusBarUtil.setLightMode(this);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Called right after finish so the slide-out animation replaces the default exit
                // transition.
                overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        mTvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so a field holding only spaces counts as empty and gets the first
                // toast rather than the format message.
                String phone = mEtPhone.getText().toString().trim();
                // Same checks and messages as the password login.
                if (phone.equals("")) {
                    BaseApplication.showToast("请填写手机号");
                } else if (!StringUtils.isPhoneNumber(phone)) {
                    BaseApplication.showToast("手机号格式不正确");
                } else {
                    // Only a non-empty number that passes StringUtils.isPhoneNumber reaches the
                    // network.
                    sendSms(phone);
                }
            }
        });
        mTvPwdLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen stays below, so the password login's phone icon comes back to it.
                startActivity(new Intent(FastLoginActivity.this, LoginActivity.class));
                overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
            }
        });
    }

    /**
     * phone is final so the anonymous callback can pass it on to InputSmsCodeActivity.
     */
    private void sendSms(final String phone) {
        // The dialog is shown before the request starts and is handed to AccountHelper along with
        // the callback.
        mDialog = UIHelper.showLoadingDialog(this, "发送中");
        AccountHelper.sendSms(mDialog, this, phone, new DataSource.Callback<SmsCodeBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                // On failure the user stays here with the number still typed and can tap again.
                BaseApplication.showToast("验证码发送失败");
            }

            @Override
            public void onDataLoaded(SmsCodeBean smsCodeBean) {
                BaseApplication.showToast("验证码已发送");
                Intent intent = new Intent(FastLoginActivity.this, InputSmsCodeActivity.class);
                // Key "phone" carries the number already validated above, so the code screen gets
                // exactly the number the SMS was sent to.
                intent.putExtra("phone", phone);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After super.onDestroy, closes the last dialog shown by sendSms, which may still be open
        // if the request had not finished.
        UIHelper.closeDialog(mDialog);
    }
}
