/*
 * Robolectric tests that walk the sign-in flows through the real screens: sign-up by SMS code,
 * code and password errors, WeChat authorization with phone binding, identity selection and forced
 * sign-out. A successful sign-in is checked in two places: assertSignedIn compares six SPUtils
 * keys with the store's Account, and landsOnMain checks that MainActivity was started as the root
 * of a cleared task. The SMS codes come from the store, and both the store's clock and
 * ShareSDKStandIn are set up before the click they affect. KEYS names the session keys that are
 * cleared to sign out locally and checked after a forced sign-out.
 */
package cn.dradavel.xy280;

import android.app.Activity;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import cn.dradavel.common.utils.SPUtils;
import cn.dradavel.server.Account;
import cn.dradavel.server.Store;
import cn.dradavel.xy280.activities.BindPhoneActivity;
import cn.dradavel.xy280.activities.FastLoginActivity;
import cn.dradavel.xy280.activities.InputSmsCodeActivity;
import cn.dradavel.xy280.activities.LoginActivity;
import cn.dradavel.xy280.activities.SelectIdentityActivity;
import cn.dradavel.xy280.activities.SetStatusActivity;
import cn.dradavel.xy280.activities.TransActivity;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.ShareSDKStandIn;
import cn.sharesdk.wechat.friends.Wechat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.XGPushStandIn;
import com.valvirex.sdk.otf.NemoSDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sign-in jobs through the screens. */
public class SignInTest extends AppTest {

    /**
     * No account exists for this phone until a test signs it up;
     * codeLoginRejectsBadPhoneWrongAndExpiredCode asserts it is still absent after failed tries.
     */
    private static final String NEW_PHONE = "13912345678";
    /**
     * Every key ending in "id" is read as an int; the rest are strings.
     */
    private static final String[] KEYS = {"phone", "pid", "patient_id", "other_patient_id", "yx_token", "username"};

    private static SPUtils sp() {
        return SPUtils.getInstance(RuntimeEnvironment.getApplication());
    }

    private static void assertSignedIn(Account account) {
        // Absent keys read as null or 0, so a missing key fails unless the account's value equals
        // that default.
        assertEquals(account.phone, sp().getString("phone", null));
        assertEquals(account.pid, sp().getInt("pid", 0));
        assertEquals(account.patientId, sp().getInt("patient_id", 0));
        assertEquals(account.otherPatientId, sp().getInt("other_patient_id", 0));
        assertEquals(account.yxtoken, sp().getString("yx_token", null));
        assertEquals(account.name, sp().getString("username", null));
    }

    /** The sign-in screens return to MainActivity in a cleared task. */
    private static void landsOnMain(Activity from) {
        // peek leaves the intent in place for next() below, which then takes it.
        waitFor("MainActivity", () -> shadowOf(from).peekNextStartedActivity() != null);
        int flags = shadowOf(from).peekNextStartedActivity().getFlags();
        // Masking checks only that both flags are set; any other flags on the intent are ignored.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                flags & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        next(from, MainActivity.class);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** From a tab item that needs sign-in, a new phone asks for a code and signs up with it. */
    @Test
    public void newPhoneSignsUpByCodeFromMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tab_report);
        settle();
        // No one is signed in, so the women file entry leads to the code login.
        click(main, R.id.rl_women_file);
        FastLoginActivity fast = next(main, FastLoginActivity.class);
        type(fast, R.id.et_phone, NEW_PHONE);
        click(fast, R.id.tv_get_code);
        waitForToast("验证码已发送");
        InputSmsCodeActivity input = next(fast, InputSmsCodeActivity.class);
        assertTrue(((TextView) input.findViewById(R.id.tv_phone)).getText().toString().contains(NEW_PHONE));
        type(input, R.id.sms_code, store().lastSmsCode(NEW_PHONE));
        waitForToast("注册成功并登录");
        Account account = store().accountByPhone(NEW_PHONE);
        assertNotNull(account);
        // The call number must be seven digits; the assertion message shows the actual value.
        assertTrue(account.callnumber, account.callnumber.matches("\\d{7}"));
        assertSignedIn(account);
        landsOnMain(input);
    }

    /** Phone checks on the code screen, then a wrong and an expired code. */
    @Test
    public void codeLoginRejectsBadPhoneWrongAndExpiredCode() {
        FastLoginActivity fast = Robolectric.buildActivity(FastLoginActivity.class).setup().get();
        click(fast, R.id.tv_get_code);
        waitForToast("请填写手机号");
        type(fast, R.id.et_phone, "1231234");
        click(fast, R.id.tv_get_code);
        waitForToast("手机号格式不正确");
        type(fast, R.id.et_phone, NEW_PHONE);
        click(fast, R.id.tv_get_code);
        waitForToast("验证码已发送");
        InputSmsCodeActivity input = next(fast, InputSmsCodeActivity.class);
        String code = store().lastSmsCode(NEW_PHONE);
        // Changing only the first digit gives a wrong code of the same length: a code starting
        // with "1" gets "2", any other gets "1".
        type(input, R.id.sms_code, code.charAt(0) == '1' ? "2" + code.substring(1) : "1" + code.substring(1));
        waitForToast("验证码错误");
        // The clock is moved one second past the code lifetime, so the correct code is now
        // expired.
        store().setClock(() -> System.currentTimeMillis() + Store.SMS_CODE_LIFETIME_MILLIS + 1000);
        type(input, R.id.sms_code, code);
        waitForToast("验证码失效");
        // Neither failure creates an account, opens a screen or stores a patient id.
        assertNull(store().accountByPhone(NEW_PHONE));
        assertNull(shadowOf(input).getNextStartedActivity());
        assertEquals(0, sp().getInt("patient_id", 0));
    }

    /** 密码登录 and back: the phone icon returns to the code login. */
    @Test
    public void codeLoginLeadsToPasswordLoginAndBack() {
        FastLoginActivity fast = Robolectric.buildActivity(FastLoginActivity.class).setup().get();
        click(fast, R.id.tv_pwd_login);
        LoginActivity login = next(fast, LoginActivity.class);
        // The phone icon finishes the password screen, leaving the code login underneath open.
        click(login, R.id.iv_phone);
        assertTrue(login.isFinishing());
        assertFalse(fast.isFinishing());
    }

    /** Field checks in order, 202, 203, then the right password signs in. */
    @Test
    public void passwordLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each try is phone, password, expected toast, ordered from empty fields to a wrong
        // password; "ab c" fails the format because of its space, and NEW_PHONE is not registered.
        String[][] tries = {
                {"", "", "请填写手机号"},
                {"12345", "", "手机号格式不正确"},
                {SEED_PHONE, "", "请填写密码"},
                {SEED_PHONE, "ab c", "密码格式为6-20位数字，字母以及下划线"},
                {NEW_PHONE, SEED_PASSWORD, "用户不存在"},
                {SEED_PHONE, "abc124", "密码错误"},
        };
        for (String[] t : tries) {
            type(login, R.id.et_phone, t[0]);
            type(login, R.id.et_pwd, t[1]);
            click(login, R.id.tv_login);
            waitForToast(t[2]);
        }
        assertNull(shadowOf(login).getNextStartedActivity());
        // The phone field still holds SEED_PHONE from the last try, so only the password is
        // retyped.
        type(login, R.id.et_pwd, SEED_PASSWORD);
        click(login, R.id.tv_login);
        waitForToast("登录成功");
        assertSignedIn(store().accountByPhone(SEED_PHONE));
        landsOnMain(login);
    }

    /** Show/hide password, and the agreement link shows the agreement. */
    @Test
    public void passwordToggleAndAgreement() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText pwd = login.findViewById(R.id.et_pwd);
        TextView toggle = login.findViewById(R.id.tv_show_pwd);
        pwd.setText("abc123");
        toggle.performClick();
        assertEquals("隐藏密码", toggle.getText().toString());
        assertFalse(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        toggle.performClick();
        assertEquals("显示密码", toggle.getText().toString());
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);

        click(login, R.id.tv_protol);
        waitFor("agreement dialog", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The agreement text sits in the dialog's custom view, not its content field.
        TextView content = dialog.getCustomView().findViewById(R.id.tv_content);
        assertTrue(content.getText().toString().contains("隐私保护"));
        dialog.getCustomView().findViewById(R.id.tv_confirm).performClick();
        assertFalse(dialog.isShowing());
    }

    /** WeChat: no client; then a first authorization binds a new phone; then WeChat alone signs in. */
    @Test
    public void wechatLoginBindsPhone() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // No WeChat client is installed yet, so the click only toasts.
        click(login, R.id.iv_wechat);
        waitForToast("您还没有安装客户端");

        ShareSDKStandIn.setClientInstalled(Wechat.NAME, true);
        // The authorization returns an openid no account holds, so the app asks to bind a phone.
        ShareSDKStandIn.answerNextAuthorization(Wechat.NAME, "wx-openid-1", "微信用户", "http://pic.service.example/a.png");
        click(login, R.id.iv_wechat);
        waitFor("BindPhoneActivity", () -> shadowOf(login).peekNextStartedActivity() != null);
        BindPhoneActivity bind = next(login, BindPhoneActivity.class);
        type(bind, R.id.et_phone, NEW_PHONE);
        click(bind, R.id.tv_get_code);
        waitForToast("验证码已发送");
        type(bind, R.id.et_code, store().lastSmsCode(NEW_PHONE));
        click(bind, R.id.tv_bind);
        waitForToast("绑定成功");
        Account account = store().accountByPhone(NEW_PHONE);
        // The binding stores the openid on the account under key 1.
        assertEquals("wx-openid-1", account.openids.get(1));
        assertSignedIn(account);
        landsOnMain(bind);

        // Clearing the session keys signs out locally while the store keeps the openid binding.
        for (String key : KEYS) {
            sp().remove(key);
        }
        ShareSDKStandIn.answerNextAuthorization(Wechat.NAME, "wx-openid-1", "微信用户", "http://pic.service.example/a.png");
        // The same openid now matches the bound account, so WeChat alone signs in.
        click(login, R.id.iv_wechat);
        waitForToast("授权登录成功");
        assertSignedIn(account);
        landsOnMain(login);
    }

    @Test
    public void selectIdentityOpensSetStatus() {
        SelectIdentityActivity select = Robolectric.buildActivity(SelectIdentityActivity.class).setup().get();
        click(select, R.id.tv_save);
        SetStatusActivity status = next(select, SetStatusActivity.class);
        click(status, R.id.iv_back);
        assertTrue(status.isFinishing());
        assertFalse(select.isFinishing());
        click(select, R.id.iv_back);
        assertTrue(select.isFinishing());
    }

    /** Forced offline: 确定 signs out everywhere and opens the code login. */
    @Test
    public void forcedOfflineSignsOut() {
        signIn();
        // Push, the video SDK and WeChat are each signed in first, so the sign-out can be seen in
        // all three.
        XGPushManager.registerPush(RuntimeEnvironment.getApplication());
        NemoSDK.getInstance().loginExternalAccount(SEED_PHONE, SEED_PHONE, null);
        ShareSDKStandIn.setClientInstalled(Wechat.NAME, true);
        ShareSDKStandIn.answerNextAuthorization(Wechat.NAME, "wx-openid-2", "n", "");
        ShareSDK.getPlatform(Wechat.NAME).showUser(null);
        assertTrue(ShareSDK.getPlatform(Wechat.NAME).isAuthValid());

        TransActivity trans = Robolectric.buildActivity(TransActivity.class).setup().get();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        for (String key : KEYS) {
            // Each key must read as -1: removed int keys return the default -1, and removed string
            // keys return null, which maps to -1; a key still present yields another value and
            // fails with its name.
            assertEquals(key, -1, key.endsWith("id") ? sp().getInt(key, -1) : sp().getString(key, null) == null ? -1 : 0);
        }
        // After sign-out a pushed text message is no longer delivered, the WeChat authorization is
        // invalid and a call cannot be placed.
        assertFalse(XGPushStandIn.deliverTextMessage(trans, "t", "c"));
        assertFalse(ShareSDK.getPlatform(Wechat.NAME).isAuthValid());
        assertFalse(NemoSDK.getInstance().makeCall("1234567", ""));
        next(trans, FastLoginActivity.class);
        assertTrue(trans.isFinishing());
    }
}
