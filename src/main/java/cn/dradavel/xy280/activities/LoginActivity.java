/*
 * Runs the login screen, with two ways in: phone number and password, or WeChat authorization
 * through ShareSDK. For password login, the fields are checked locally, then AccountHelper.login
 * is called; on success the session values are saved through SPUtils and MainActivity is opened on
 * a cleared task. For WeChat login, a click asks ShareSDK for the user profile. The three
 * PlatformActionListener callbacks each wrap their outcome in a Message, which UIHandler delivers
 * back to handleMessage. On success, handleMessage passes the WeChat identity to
 * AccountHelper.checkThirdLogin, which either logs in the same way or, on code 202, opens
 * BindPhoneActivity. The loading dialogs are kept in fields so that later steps and onDestroy can
 * close them.
 */
package cn.dradavel.xy280.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.dradavel.common.common.app.BaseApplication;
import cn.dradavel.common.common.widget.ClearEditTextView;
import cn.dradavel.common.factory.data.DataSource;
import cn.dradavel.common.utils.SPUtils;
import cn.dradavel.common.utils.StringUtils;
import cn.dradavel.common.utils.UIUtils;
import cn.dradavel.xy280.MainActivity;
import cn.dradavel.xy280.R;
import cn.dradavel.xy280.base.BaseActivity;
import cn.dradavel.xy280.helper.UIHelper;
import cn.dradavel.xy280.helper.net.account.AccountHelper;
import cn.dradavel.xy280.helper.net.other.OtherHelper;
import cn.dradavel.xy280.netbean.AgreementBean;
import cn.dradavel.xy280.netbean.CheckThirdLoginBean;
import cn.dradavel.xy280.netbean.LoginBean;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jaeger.library.StatusBarUtil;
import com.mob.tools.utils.UIHandler;
import com.zzhoujay.richtext.RichText;

import java.util.HashMap;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements PlatformActionListener, Handler.Callback {

    /**
     * One what-code is shared by success, error and cancel; handleMessage tells the outcomes apart
     * by arg1, not by this value.
     */
    private static final int MSG_ACTION_CCALLBACK = 0;
    @BindView(R.id.et_phone)
    ClearEditTextView mEtPhone;
    @BindView(R.id.et_pwd)
    ClearEditTextView mEtPwd;
    @BindView(R.id.tv_show_pwd)
    TextView mTvShowPwd;
    @BindView(R.id.tv_forget_pwd)
    TextView mTvForgetPwd;
    @BindView(R.id.tv_login)
    TextView mTvLogin;
    @BindView(R.id.iv_wechat)
    ImageView mIvWechat;
    @BindView(R.id.iv_qq)
    ImageView mIvQq;
    @BindView(R.id.iv_phone)
    ImageView mIvPhone;
    @BindView(R.id.tv_protol)
    TextView mTvProtol;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    private static final String TAG = "LoginActivity";
    /**
     * Tracks whether the password is currently shown in plain text; it changes only when the field
     * is not empty.
     */
    boolean isShow = false;
    /**
     * Opened on the WeChat click and closed in handleMessage for every outcome, or at once if the
     * client is missing.
     */
    private Dialog mWechatDialog;
    /**
     * Kept so that onDestroy can close it if the activity ends while the password request is still
     * showing it.
     */
    private Dialog mLoginDialog;
    private Dialog mAgreementDialog;


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_login_new;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Sets a transparent status bar colour with alpha 0, so the layout shows behind it.
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.transparent), 0);
        // 设置状态栏字体为暗色
        StatusBarUtil.setLightMode(this);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Called after finish() so that the slide-out animation applies to this closing
                // transition.
                overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);
            }
        });
        mTvShowPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty password field a tap does nothing, so isShow and the "显示密码"/"隐藏密码"
                // label stay in step.
                if (!"".equals(mEtPwd.getText().toString())) {
                    if (!isShow) {
                        // Both states keep TYPE_CLASS_TEXT and switch only the password variation.
                        mEtPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        mTvShowPwd.setText("隐藏密码");
                        isShow = true;
                    } else {
                        // Returns to the masked variation and resets the flag, so the next tap
                        // shows the password again.
                        mEtPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        mTvShowPwd.setText("显示密码");
                        isShow = false;
                    }

                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        // The checks run in order: empty phone, phone format, empty password, password format. The
        // first failure shows its toast and stops. For example, phone "abc" is not empty, fails
        // isPhoneNumber and gets the format toast, and the password is never looked at. Only input
        // that passes all four reaches login.
        mTvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = mEtPhone.getText().toString();
                String pwd = mEtPwd.getText().toString();
                if (phone.equals("")) {
                    BaseApplication.showToast("请填写手机号");
                } else if (!StringUtils.isPhoneNumber(phone)) {
                    BaseApplication.showToast("手机号格式不正确");
                } else if (pwd.equals("")) {
                    BaseApplication.showToast("请填写密码");
                } else if (!StringUtils.isPwd(pwd)) {
                    BaseApplication.showToast("密码格式为6-20位数字，字母以及下划线");
                } else {
                    login(phone, pwd);

                }
            }
        });
        mTvForgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseApplication.showToast("暂未开放");
            }
        });
        mIvWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens before the client check, so the early return below must close
                // it itself.
                mWechatDialog = UIHelper.showLoadingDialog(LoginActivity.this, "登录中");
                Platform plat = ShareSDK.getPlatform(Wechat.NAME);
                if (!plat.isClientValid()) {
                    UIUtils.showToast("您还没有安装客户端");
                    UIHelper.closeDialog(mWechatDialog);
                    return;
                }
                // Drops any stored authorization first, so each click goes through authorization
                // again instead of reusing an earlier session.
                if (plat.isAuthValid()) {
                    plat.removeAccount(true);
                }
                // The listener must be set before showUser, or the result callbacks would not
                // reach this activity.
                plat.setPlatformActionListener(LoginActivity.this);
                plat.SSOSetting(false);
                //获取用户资料
                plat.showUser(null);

            }
        });
        mIvQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseApplication.showToast("暂未开放");
            }
        });
        // The phone icon only closes this screen, with the same animation as the back button.
        mIvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);
            }
        });
        mTvProtol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored in a field so onDestroy can close it if the activity is destroyed during
                // the request.
                mAgreementDialog = UIHelper.showLoadingDialog(LoginActivity.this, "加载中");
                OtherHelper.getAgreement(mAgreementDialog, LoginActivity.this, new DataSource.Callback<AgreementBean>() {
                    @Override
                    public void onDataNotAvailable(int httpcode) {
                        BaseApplication.showToast("获取用户协议失败");
                    }

                    @Override
                    public void onDataLoaded(AgreementBean agreementBean) {
                        // If the data is null, nothing is shown and no toast appears; the user
                        // just sees no dialog.
                        if (agreementBean.getData() != null) {
                            final MaterialDialog dialog = new MaterialDialog.Builder(LoginActivity.this)
                                    .customView(R.layout.agreement_dialog, false)
                                    .build();
                            View customView = dialog.getCustomView();
                            TextView tvContent = customView.findViewById(R.id.tv_content);
                            TextView tvConfirm = customView.findViewById(R.id.tv_confirm);
                            // The agreement content is treated as HTML and rendered into the
                            // dialog's text view by RichText.
                            RichText.fromHtml(agreementBean.getData().getContent()).into(tvContent);
                            tvConfirm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });

                            dialog.show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Called only after the click handler's four checks pass; phone and pwd are therefore
     * non-empty and well-formed here.
     */
    private void login(String phone, String pwd) {
        mLoginDialog = UIHelper.showLoadingDialog(LoginActivity.this, "登录中");
        AccountHelper.login(mLoginDialog, LoginActivity.this, phone, pwd, new DataSource.Callback<LoginBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                // Server codes 203 and 202 get specific messages; any other code, network failure
                // included, falls back to the generic "请求失败".
                switch (httpcode) {
                    case 203:
                        BaseApplication.showToast("密码错误");
                        break;
                    case 202:
                        BaseApplication.showToast("用户不存在");
                        break;
                    default:
                        BaseApplication.showToast("请求失败");
                }

            }

            @Override
            public void onDataLoaded(LoginBean loginBean) {
                // If the data is null, the user stays on this screen with no toast. With data
                // present, phone and name are read through getUser(), so a response with data must
                // also carry a user.
                if (loginBean.getData() != null) {
                    BaseApplication.showToast("登录成功");
                    // These six keys are the same ones the WeChat path writes, so later screens
                    // read one session format whichever login was used.
                    SPUtils.getInstance(LoginActivity.this).putString("phone", loginBean.getData().getUser().getPhone());
                    SPUtils.getInstance(LoginActivity.this).putInt("pid", loginBean.getData().getPid());
                    SPUtils.getInstance(LoginActivity.this).putInt("patient_id", loginBean.getData().getPatient_id());
                    SPUtils.getInstance(LoginActivity.this).putInt("other_patient_id", loginBean.getData().getOther_patient_id());
                    SPUtils.getInstance(LoginActivity.this).putString("yx_token", loginBean.getData().getYxtoken());
                    SPUtils.getInstance(LoginActivity.this).putString("username", loginBean.getData().getUser().getName());

                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    // NEW_TASK with CLEAR_TASK removes this activity and everything under it, so
                    // Back from MainActivity does not return to login.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
                }
            }
        });
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        // arg1 1 marks success, arg2 carries the ShareSDK action and obj the platform; UIHandler
        // hands the message to handleMessage on the main thread, where the UI work happens.
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 1;
        msg.arg2 = action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        // arg1 2 marks an authorization error; the throwable itself is not passed on.
        msg.arg1 = 2;
        msg.arg2 = action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        // arg1 3 marks that the user cancelled authorization.
        msg.arg1 = 3;
        msg.arg2 = action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Closed first, whatever the outcome, so the loading dialog never outlives the ShareSDK
        // result.
        UIHelper.closeDialog(mWechatDialog);
        Platform platform = (Platform) msg.obj;
        switch (msg.arg1) {
            /*1 成功， 2 失败， 3 取消*/
            case 1: {
                // After a successful showUser, the WeChat identity is read from the platform's
                // local database, not from the callback's HashMap.
                final String openid = platform.getDb().getUserId();
                final String nickname = platform.getDb().getUserName();
                final String headimgurl = platform.getDb().getUserIcon();
                Log.e(TAG, "openid:" + openid);
                Log.e(TAG, "nickname:" + nickname);
                Log.e(TAG, "headimgurl:" + headimgurl);

                // The closed WeChat dialog is passed in; the 1 matches the "type" extra sent to
                // BindPhoneActivity below.
                AccountHelper.checkThirdLogin(mWechatDialog, this, nickname, headimgurl, openid, 1, new DataSource.Callback<CheckThirdLoginBean>() {
                    @Override
                    public void onDataNotAvailable(int httpcode) {
                        Log.e(TAG, "" + httpcode);
                        // Code 202 sends the user to BindPhoneActivity with the three WeChat
                        // values, so a phone number can be linked to them. Every other code only
                        // shows a toast.
                        if (httpcode == 202) {
                            Intent intent = new Intent(LoginActivity.this, BindPhoneActivity.class);
                            intent.putExtra("type", 1);
                            intent.putExtra("openid", openid);
                            intent.putExtra("nickname", nickname);
                            intent.putExtra("headimgurl", headimgurl);
                            startActivity(intent);
                        } else {
                            BaseApplication.showToast("请求失败");
                        }
                    }

                    @Override
                    public void onDataLoaded(CheckThirdLoginBean checkThirdLoginBean) {
                        CheckThirdLoginBean.DataBean data = checkThirdLoginBean.getData();
                        // Saves the same session keys and opens MainActivity the same way as
                        // password login; null data leaves the user on this screen.
                        if (data != null) {
                            BaseApplication.showToast("授权登录成功");
                            SPUtils.getInstance(LoginActivity.this).putString("phone", data.getUser().getPhone());
                            SPUtils.getInstance(LoginActivity.this).putInt("pid", data.getPid());
                            SPUtils.getInstance(LoginActivity.this).putInt("patient_id", data.getPatient_id());
                            SPUtils.getInstance(LoginActivity.this).putInt("other_patient_id", data.getOther_patient_id());
                            SPUtils.getInstance(LoginActivity.this).putString("yx_token", data.getYxtoken());
                            SPUtils.getInstance(LoginActivity.this).putString("username", data.getUser().getName());
                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
                        }
                    }
                });
                break;
            }
            case 2:
                BaseApplication.showToast("授权登录失败");
                break;
            case 3:
                BaseApplication.showToast("授权登录取消");
                break;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the login and agreement dialogs are closed here; the WeChat dialog was already
        // closed in handleMessage or in the click handler.
        UIHelper.closeDialog(mLoginDialog);
        UIHelper.closeDialog(mAgreementDialog);
    }
}
