/*
 * Shown when the account has been signed out by the server: it wakes the screen over the lock
 * screen and shows a notice that cannot be cancelled. Confirming clears the stored login data,
 * push registration, WeChat authorization and the NemoSDK session, then starts FastLoginActivity
 * in a new task.
 */
package cn.dradavel.xy280.activities;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.WindowManager;

import cn.dradavel.common.utils.SPUtils;
import cn.dradavel.xy280.R;
import cn.dradavel.xy280.base.BaseActivity;
import cn.dradavel.xy280.event.UpdateAvatarEvent;
import cn.dradavel.xy280.event.UpdateUserNameEvent;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.valvirex.sdk.otf.NemoSDK;
import com.tencent.android.tpush.XGPushManager;

import org.greenrobot.eventbus.EventBus;

public class TransActivity extends BaseActivity {

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_trans;
    }

    @Override
    protected void initWindow() {
        super.initWindow();
        // These flags let the notice turn the screen on and appear over the keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // With cancelling and outside touches disabled, the confirm button is the only way out, so
        // logout always runs.
        new MaterialDialog.Builder(this)
                .title("下线通知")
                .content("您的账号被踢出下线，请注意账号信息安全！")
                .positiveText("确定")
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();

                        logout();

                    }
                })
                .show();
    }

    private void logout(){
        // Removes the stored login keys, including patient_id that other screens read.
        SPUtils.getInstance(this).remove("phone");
        SPUtils.getInstance(this).remove("pid");
        SPUtils.getInstance(this).remove("patient_id");
        SPUtils.getInstance(this).remove("other_patient_id");
        SPUtils.getInstance(this).remove("yx_token");
        SPUtils.getInstance(this).remove("username");
        SPUtils.getInstance(this).remove("isFirstMainChat");
        // Sticky events are dropped so screens after the next login do not receive the previous
        // user's name or avatar.
        EventBus.getDefault().removeStickyEvent(UpdateUserNameEvent.class);
        EventBus.getDefault().removeStickyEvent(UpdateAvatarEvent.class);
        XGPushManager.unregisterPush(this);
        ShareSDK.getPlatform(Wechat.NAME).removeAccount(true);
        NemoSDK.getInstance().logout();
        Intent intent = new Intent(this, FastLoginActivity.class);
        // Intent.FLAG_ACTIVITY_CLEAR_TASK 不保存历史记录
         intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);
    }

}
