/*
 * Turns an SMS-verified phone number into a signed-in patient account and then binds a third-party
 * login to it. The chain runs initXy, then fastLogin, then bind, with each step starting the next
 * from its success callback, and any failure stops it with a toast. mBindDialog is opened by the
 * bind button and spans the whole chain, so each failure path before bind closes it. The SMS
 * button works separately: sendSms asks for a code and, once it is sent, startCountDown locks the
 * button for SMS_INTERVAL.
 */
package cn.dradavel.xy280.activities;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.dradavel.common.common.app.BaseApplication;
import cn.dradavel.common.common.widget.ClearEditTextView;
import cn.dradavel.common.factory.data.DataSource;
import cn.dradavel.common.utils.CountDownTimerUtil;
import cn.dradavel.common.utils.SPUtils;
import cn.dradavel.common.utils.StringUtils;
import cn.dradavel.xy280.MainActivity;
import cn.dradavel.xy280.R;
import cn.dradavel.xy280.base.BaseActivity;
import cn.dradavel.xy280.helper.UIHelper;
import cn.dradavel.xy280.helper.net.account.AccountHelper;
import cn.dradavel.xy280.netbean.BindThirdLoginBean;
import cn.dradavel.xy280.netbean.FastLoginBean;
import cn.dradavel.xy280.netbean.SmsCodeBean;

import com.valvirex.sdk.otf.ConnectNemoCallback;
import com.valvirex.sdk.otf.NemoSDK;

/**
 * 绑定手机号: a WeChat login whose openid has no account yet (extras type, openid, nickname,
 * headimgurl from LoginActivity). The user proves a phone number with an SMS code, which signs in
 * (or signs up) that number as the code login does; the WeChat account is then bound to it and the
 * session is stored like every other login.
 */
public class BindPhoneActivity extends BaseActivity {

    private static final String TAG = "BindPhoneActivity";
    /**
     * 验证码重发间隔
     */
    private static final long SMS_INTERVAL = 60 * 1000;

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.et_phone)
    ClearEditTextView mEtPhone;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_get_code)
    TextView mTvGetCode;
    @BindView(R.id.tv_bind)
    TextView mTvBind;

    /**
     * Taken from the "type" extra, and 1 when the extra is absent; it is sent unchanged to
     * bindThirdLogin.
     */
    private int mType;
    /**
     * openid, nickname and headimgurl come from the intent and are only forwarded to
     * bindThirdLogin; a missing extra stays null.
     */
    private String mOpenid;
    private String mNickname;
    private String mHeadimgurl;
    /**
     * Each dialog is kept in a field so onDestroy can close it if the screen is left while a
     * request is running.
     */
    private Dialog mSmsDialog;
    private Dialog mBindDialog;
    private CountDownTimerUtil mCountDownTimerUtil;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_bind_phone;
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

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        mType = intent.getIntExtra("type", 1);
        mOpenid = intent.getStringExtra("openid");
        mNickname = intent.getStringExtra("nickname");
        mHeadimgurl = intent.getStringExtra("headimgurl");

        // A code is requested only for a phone number that passes checkPhone. An invalid number
        // shows its toast and sends nothing.
        mTvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = mEtPhone.getText().toString().trim();
                if (checkPhone(phone)) {
                    sendSms(phone);
                }
            }
        });
        mTvBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = mEtPhone.getText().toString().trim();
                String code = mEtCode.getText().toString().trim();
                // The phone is checked before the code, so only one toast shows at a time. The
                // loading dialog opens only after both checks pass.
                if (!checkPhone(phone)) {
                    return;
                }
                if (code.equals("")) {
                    BaseApplication.showToast("请填写验证码");
                    return;
                }
                mBindDialog = UIHelper.showLoadingDialog(BindPhoneActivity.this, "绑定中");
                initXy(phone, code);
            }
        });
    }

    /**
     * Empty phone first, then its format, with the messages of the password login.
     */
    private boolean checkPhone(String phone) {
        if (phone.equals("")) {
            BaseApplication.showToast("请填写手机号");
            return false;
        } else if (!StringUtils.isPhoneNumber(phone)) {
            BaseApplication.showToast("手机号格式不正确");
            return false;
        }
        return true;
    }

    private void sendSms(String phone) {
        mSmsDialog = UIHelper.showLoadingDialog(this, "发送中");
        AccountHelper.sendSms(mSmsDialog, this, phone, new DataSource.Callback<SmsCodeBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                // The button stays enabled after a failed send, because the countdown starts only
                // on success.
                BaseApplication.showToast("验证码发送失败");
            }

            @Override
            public void onDataLoaded(SmsCodeBean smsCodeBean) {
                BaseApplication.showToast("验证码已发送");
                startCountDown();
            }
        });
    }

    /**
     * The code button stays disabled and shows the seconds left until a new code may be asked for.
     */
    private void startCountDown() {
        // Any earlier timer is cancelled first, so two timers never both rewrite the button text.
        if (mCountDownTimerUtil != null) {
            mCountDownTimerUtil.cancel();
        }
        mTvGetCode.setEnabled(false);
        mCountDownTimerUtil = new CountDownTimerUtil();
        mCountDownTimerUtil.setTotalTime(SMS_INTERVAL);
        mCountDownTimerUtil.setIntervalTime(1000);
        mCountDownTimerUtil.setTimerLiener(new CountDownTimerUtil.TimeListener() {
            @Override
            public void onFinish() {
                // This is the only place the button is re-enabled once a countdown has locked it.
                mTvGetCode.setEnabled(true);
                mTvGetCode.setText("重新获取");
            }

            @Override
            public void onInterval(long remainTime) {
                // Rounds the milliseconds left up to whole seconds. 59001 gives (59001 + 999) /
                // 1000 = 60, 58999 gives 59, and 1 gives 1.
                mTvGetCode.setText((remainTime + 999) / 1000 + "秒后重发");
            }
        });
        mCountDownTimerUtil.start();
    }

    /**
     * 初始化小鱼飞信: the video account's number goes with the login, as in the code login.
     */
    private void initXy(final String phone, final String smscode) {
        // The phone number is passed as both arguments. The number the SDK returns on success, not
        // the phone, becomes the call number sent with the login.
        NemoSDK.getInstance().loginExternalAccount(phone, phone, new ConnectNemoCallback() {
            @Override
            public void onFailed(int errorCode) {
                // Closed here because the chain stops at this point and fastLogin and bind are
                // never reached.
                UIHelper.closeDialog(mBindDialog);
                Log.e(TAG, "匿名登录失败，错误码：" + errorCode);
                BaseApplication.showToast("小鱼匿名登录失败");
            }

            @Override
            public void onSuccess(String myNumber) {
                Log.e(TAG, "匿名登录成功，号码为：" + myNumber);
                fastLogin(phone, myNumber, smscode);
            }
        });
    }

    /**
     * Signs the phone in with the code; the loading dialog stays up for the binding that follows.
     */
    private void fastLogin(String phone, String callNumber, String smscode) {
        AccountHelper.fastLogin(null, this, phone, callNumber, smscode, new DataSource.Callback<FastLoginBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                UIHelper.closeDialog(mBindDialog);
                // Codes 206 and 207 get their own messages; any other code, such as 500, shows the
                // general failure toast.
                switch (httpcode) {
                    case 206:
                        BaseApplication.showToast("验证码失效");
                        break;
                    case 207:
                        BaseApplication.showToast("验证码错误");
                        break;
                    default:
                        BaseApplication.showToast("请求失败");
                        break;
                }
            }

            @Override
            public void onDataLoaded(FastLoginBean fastLoginBean) {
                FastLoginBean.DataBean data = fastLoginBean.getData();
                // A reply without data cannot be bound, because bind needs its patient id, so it
                // ends the chain like a failure.
                if (data == null) {
                    UIHelper.closeDialog(mBindDialog);
                    BaseApplication.showToast("请求失败");
                    return;
                }
                bind(data);
            }
        });
    }

    /**
     * Binds the WeChat account to the patient just signed in; the session is stored only once the
     * binding is done.
     */
    private void bind(final FastLoginBean.DataBean data) {
        AccountHelper.bindThirdLogin(mBindDialog, this, data.getPatient_id(), mNickname, mHeadimgurl, mType, mOpenid, new DataSource.Callback<BindThirdLoginBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                // Only 203 gets its own message; every other code shows 绑定失败. No preference is
                // written on either path.
                if (httpcode == 203) {
                    BaseApplication.showToast("该微信已绑定其他手机号");
                } else {
                    BaseApplication.showToast("绑定失败");
                }
            }

            @Override
            public void onDataLoaded(BindThirdLoginBean bindThirdLoginBean) {
                BaseApplication.showToast("绑定成功");
                // The same six preference keys as the other logins write.
                SPUtils.getInstance(BindPhoneActivity.this).putString("phone", data.getUser().getPhone());
                SPUtils.getInstance(BindPhoneActivity.this).putInt("pid", data.getPid());
                SPUtils.getInstance(BindPhoneActivity.this).putInt("patient_id", data.getPatient_id());
                SPUtils.getInstance(BindPhoneActivity.this).putInt("other_patient_id", data.getOther_patient_id());
                SPUtils.getInstance(BindPhoneActivity.this).putString("yx_token", data.getYxtoken());
                SPUtils.getInstance(BindPhoneActivity.this).putString("username", data.getUser().getName());

                // NEW_TASK together with CLEAR_TASK empties the task before the main screen
                // starts, so pressing back there does not return to this screen or to the screens
                // beneath it.
                Intent intent = new Intent(BindPhoneActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the timer's callbacks from touching the button after the screen is
        // gone.
        if (mCountDownTimerUtil != null) {
            mCountDownTimerUtil.cancel();
        }
        UIHelper.closeDialog(mSmsDialog);
        UIHelper.closeDialog(mBindDialog);
    }
}
