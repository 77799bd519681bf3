package cn.dradavel.xy280.xy;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.dradavel.common.common.app.BaseApplication;
import cn.dradavel.common.utils.SPUtils;
import cn.dradavel.xy280.R;
import cn.dradavel.xy280.base.BaseActivity;

import com.valvirex.sdk.otf.ConnectNemoCallback;
import com.valvirex.sdk.otf.NemoSDK;

/**
 * 小鱼视频通话界面
 * Extras: "call_number" the number to call, "make_call" true to dial it on opening (WaitActivity
 * and MyFragment always pass true, after checking the audio and camera permissions). Without
 * make_call nothing is dialled and the screen shows the call the SDK has going on, if any. The
 * hang-up button, back and leaving the screen end the call.
 */
public class VideoActivity extends BaseActivity {

    private static final String TAG = "VideoActivity";
    private TextView mTvCallNumber;
    private TextView mTvCallStatus;
    private String mCallNumber;
    private boolean mMakeCall;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mTvCallNumber = findViewById(R.id.tv_call_number);
        mTvCallStatus = findViewById(R.id.tv_call_status);
        mCallNumber = getIntent().getStringExtra("call_number");
        // Defaults to false when the extra is missing.
        mMakeCall = getIntent().getBooleanExtra("make_call", false);
        mTvCallNumber.setText(mCallNumber);
        findViewById(R.id.tv_hang_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hangUp();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        if (mMakeCall) {
            makeCall();
        } else if (mCallNumber != null && mCallNumber.equals(NemoSDK.getInstance().getCallNumber())) {
            mTvCallStatus.setText("呼叫中");
        }
    }

    /**
     * Dials mCallNumber. The SDK refuses the call when it has no session (a new process after the
     * sign-in screen): then the account is signed in again the way the sign-in screen does it,
     * with the stored phone as name and account, and the call is placed once that succeeds.
     */
    private void makeCall() {
        if (TextUtils.isEmpty(mCallNumber)) {
            BaseApplication.showToast("您所呼叫的号码为空");
            finish();
            return;
        }
        // Returns false when the SDK has no session; that case signs in below.
        if (NemoSDK.getInstance().makeCall(mCallNumber, "")) {
            mTvCallStatus.setText("呼叫中");
            return;
        }
        mTvCallStatus.setText("连接中");
        // The stored phone is "" if no phone was ever stored; the sign-in is tried with it all the
        // same.
        String phone = SPUtils.getInstance(this).getString("phone", "");
        NemoSDK.getInstance().loginExternalAccount(phone, phone, new ConnectNemoCallback() {
            @Override
            public void onSuccess(String myNumber) {
                // The answer can arrive after the screen has closed; in that case nothing is
                // dialled.
                if (isFinishing()) {
                    return;
                }
                if (NemoSDK.getInstance().makeCall(mCallNumber, "")) {
                    mTvCallStatus.setText("呼叫中");
                } else {
                    // A second refusal is not retried. The screen shows a toast and closes.
                    callFailed();
                }
            }

            @Override
            public void onFailed(int errorCode) {
                Log.e(TAG, "小鱼登录失败，错误码：" + errorCode);
                if (!isFinishing()) {
                    callFailed();
                }
            }
        });
    }

    private void callFailed() {
        BaseApplication.showToast("呼叫失败");
        finish();
    }

    private void hangUp() {
        NemoSDK.getInstance().hangup();
        finish();
        // Must follow finish() so that the closing animation is replaced.
        overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);
    }

    @Override
    public void onBackPressed() {
        // Back ends the call rather than leaving it running behind other screens.
        hangUp();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the screen for good ends this screen's call (not one to another number).
        if (isFinishing() && mCallNumber != null && mCallNumber.equals(NemoSDK.getInstance().getCallNumber())) {
            // Reached only when the screen is closing for good. A destroy for a configuration
            // change is not finishing, so the call stays up.
            NemoSDK.getInstance().hangup();
        }
    }
}
