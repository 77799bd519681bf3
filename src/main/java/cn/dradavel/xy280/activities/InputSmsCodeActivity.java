/*
 * Collects the SMS code for a phone number passed in the intent and logs the user in. When the
 * code field reports completion, a loading dialog opens and the NemoSDK external-account login
 * runs with the phone as both name and account. The number that login returns is then sent with
 * the phone and the code to AccountHelper.fastLogin. On success the session values are saved to
 * SPUtils and MainActivity starts in a fresh task. mDialog is shared by the whole chain: it is
 * created on completion, closed on SDK failure, handed to fastLogin, and closed again in
 * onDestroy.
 */
package cn.dradavel.xy280.activities;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.dradavel.common.common.app.BaseApplication;
import cn.dradavel.common.factory.data.DataSource;
import cn.dradavel.common.utils.SPUtils;
import cn.dradavel.xy280.MainActivity;
import cn.dradavel.xy280.R;
import cn.dradavel.xy280.base.BaseActivity;
import cn.dradavel.xy280.helper.UIHelper;
import cn.dradavel.xy280.helper.net.account.AccountHelper;
import cn.dradavel.xy280.netbean.FastLoginBean;

import com.valvirex.sdk.otf.ConnectNemoCallback;
import com.valvirex.sdk.otf.NemoSDK;
import com.jaeger.library.StatusBarUtil;
import com.jkb.vcedittext.VerificationAction;
import com.jkb.vcedittext.VerificationCodeEditText;

/**
 * 输入验证码
 */
public class InputSmsCodeActivity extends BaseActivity {

    private static final String TAG = "InputSmsCodeActivity";
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;

    @BindView(R.id.sms_code)
    VerificationCodeEditText mSmsCode;

    private Dialog mDialog;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_input_sms_code;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        //初始化状态栏
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.transparent), 0);
        StatusBarUtil.setLightMode(this);

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);
            }
        });

        // The phone comes from the launching intent's "phone" extra and is reused as the login
        // name, the account and the server phone.
        String phone = getIntent().getStringExtra("phone");
        mTvPhone.setText("验证码已发送至 + " + phone);

        // Only completion starts the login; per-character changes do nothing.
        mSmsCode.setOnVerificationCodeChangedListener(new VerificationAction.OnVerificationCodeChangedListener() {
            @Override
            public void onVerCodeChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onInputCompleted(CharSequence s) {
                Log.e("CharSequence", s + "");

                mDialog = UIHelper.showLoadingDialog(InputSmsCodeActivity.this, "登录中");

                //初始化小鱼飞信
                initXy(phone, phone, s.toString());

            }
        });
    }

    /**
     * 初始化小鱼飞信
     */
    private void initXy(final String name, final String phone, final String smscode) {

        NemoSDK.getInstance().loginExternalAccount(name, phone, new ConnectNemoCallback() {
            @Override
            public void onFailed(final int errorCode) {
                // An SDK failure ends the chain here, so the server login is never called.
                UIHelper.closeDialog(mDialog);
                Log.e(TAG, "匿名登录失败，错误码：" + errorCode);
                BaseApplication.showToast("小鱼匿名登录失败");
            }

            @Override
            public void onSuccess(final String myNumber) {
                Log.e(TAG, "匿名登录成功，号码为：" + myNumber);

                // The server call runs only after the SDK succeeds, because it needs myNumber as
                // the call number.
                fastLogin(phone, myNumber, smscode);
            }
        });

    }

    /**
     * 登录
     */
    private void fastLogin(String phone, String callNumber, final String smscode) {
        AccountHelper.fastLogin(mDialog, this, phone, callNumber, smscode, new DataSource.Callback<FastLoginBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                // 202 ("registered and logged in") carries the session and arrives in onDataLoaded.
                switch (httpcode) {
                    case 203:
                        BaseApplication.showToast("注册失败");
                        break;
                    case 206:
                        BaseApplication.showToast("验证码失效");
                        break;
                    case 207:
                        BaseApplication.showToast("验证码错误");
                        break;
                    // Any other code shows the generic request-failed toast.
                    default:
                        BaseApplication.showToast("请求失败");
                        break;
                }
            }

            @Override
            public void onDataLoaded(FastLoginBean fastLoginBean) {
                // With null data nothing is saved and no screen opens.
                if (fastLoginBean.getData() != null) {
                    // Httpcode 202 marks a new account, so the toast says registered and logged
                    // in; any other code says logged in.
                    BaseApplication.showToast(fastLoginBean.getHttpcode() == 202 ? "注册成功并登录" : "登录成功");
                    Log.e(TAG, fastLoginBean.toString());
                    SPUtils.getInstance(InputSmsCodeActivity.this).putString("phone", fastLoginBean.getData().getUser().getPhone());
                    // The pid, patient_id and other_patient_id saved here are read back by
                    // FamilyReportListActivityBK and FileActivity, each defaulting to 0 if
                    // missing.
                    SPUtils.getInstance(InputSmsCodeActivity.this).putInt("pid", fastLoginBean.getData().getPid());
                    SPUtils.getInstance(InputSmsCodeActivity.this).putInt("patient_id", fastLoginBean.getData().getPatient_id());
                    SPUtils.getInstance(InputSmsCodeActivity.this).putInt("other_patient_id", fastLoginBean.getData().getOther_patient_id());
                    SPUtils.getInstance(InputSmsCodeActivity.this).putString("yx_token", fastLoginBean.getData().getYxtoken());
                    SPUtils.getInstance(InputSmsCodeActivity.this).putString("username", fastLoginBean.getData().getUser().getName());


                    //跳转到MainActivity
                    Intent intent = new Intent(InputSmsCodeActivity.this, MainActivity.class);
                    // NEW_TASK with CLEAR_TASK removes every existing activity in the task, so
                    // back from MainActivity does not return to this screen or earlier login
                    // screens.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the loading dialog if the activity ends while a login is still pending or after
        // navigation.
        UIHelper.closeDialog(mDialog);
    }

}
