/*
 * Runs the account helpers end to end against AppServer. An SMS code signs a new phone up, and a
 * password set through UserHelper then logs the same account in with the same ids. Wrong, expired
 * and reused codes each fail with their own codes. Every helper gets a null first argument and the
 * application context, and its answer is awaited on the main looper.
 */
package cn.dradavel.xy280;

import android.content.Context;

import cn.dradavel.server.Store;
import cn.dradavel.xy280.helper.net.account.AccountHelper;
import cn.dradavel.xy280.helper.net.user.UserHelper;
import cn.dradavel.xy280.netbean.FastLoginBean;
import cn.dradavel.xy280.netbean.LoginBean;
import cn.dradavel.xy280.netbean.SmsCodeBean;
import cn.dradavel.xy280.netbean.UpdateUserInfoBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Signing up by SMS code, setting a password and logging in, through the app's helpers. */
public class AccountHelperTest extends AppTest {

    /**
     * Not the seed phone, so the first fast login creates a new account. Each test starts on fresh
     * server data.
     */
    private static final String PHONE = "13911112222";

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private static String sendSms(String phone) {
        Answer<SmsCodeBean> sent = new Answer<>();
        AccountHelper.sendSms(null, context(), phone, sent);
        assertNotNull(sent.await().bean);
        // The code is read back from the server's store. The helper's answer is only checked to
        // have arrived.
        return store().lastSmsCode(phone);
    }

    private static Answer<FastLoginBean> fastLogin(String phone, String code) {
        Answer<FastLoginBean> answer = new Answer<>();
        // 7001234 becomes the new account's call number, as the first test checks.
        AccountHelper.fastLogin(null, context(), phone, "7001234", code, answer);
        return answer.await();
    }

    private static Answer<LoginBean> login(String phone, String password) {
        Answer<LoginBean> answer = new Answer<>();
        AccountHelper.login(null, context(), phone, password, answer);
        return answer.await();
    }

    @Test
    public void signUpByCodeSetPasswordAndLogIn() {
        FastLoginBean.DataBean signedUp = fastLogin(PHONE, sendSms(PHONE)).bean.getData();
        assertEquals(PHONE, signedUp.getUser().getPhone());
        assertEquals("7001234", store().accountByPhone(PHONE).callnumber);
        // Before any password is set, a login with one answers 203 rather than a bean.
        assertEquals("no password yet", 203, login(PHONE, "pass_123").code);

        Answer<UpdateUserInfoBean> updated = new Answer<>();
        UserHelper.updateUserInfo(null, context(), PHONE, null, null, null, "pass_123", updated);
        assertNotNull(updated.await().bean);

        LoginBean.DataBean loggedIn = login(PHONE, "pass_123").bean.getData();
        assertEquals(signedUp.getPid(), loggedIn.getPid());
        assertEquals(signedUp.getPatient_id(), loggedIn.getPatient_id());
        assertEquals(signedUp.getOther_patient_id(), loggedIn.getOther_patient_id());
        assertEquals(signedUp.getYxtoken(), loggedIn.getYxtoken());
        // A wrong password answers 203 and a phone with no account answers 202.
        assertEquals(203, login(PHONE, "pass_124").code);
        assertEquals(202, login("13911113333", "pass_123").code);
    }

    /** 207 for a wrong code, 206 once it is out of date or used; no account is made. */
    @Test
    public void wrongAndExpiredCodes() {
        String code = sendSms(PHONE);
        // Picks a code that cannot match: 000001 if the real code is 000000, otherwise 000000.
        assertEquals(207, fastLogin(PHONE, code.equals("000000") ? "000001" : "000000").code);
        // Moves the store's clock one second past the code's lifetime, so the real code now counts
        // as out of date.
        store().setClock(() -> System.currentTimeMillis() + Store.SMS_CODE_LIFETIME_MILLIS + 1000);
        assertEquals(206, fastLogin(PHONE, code).code);
        assertEquals(null, store().accountByPhone(PHONE));

        // The clock goes back to real time so that the next code is fresh.
        store().setClock(System::currentTimeMillis);
        code = sendSms(PHONE);
        assertNotNull(fastLogin(PHONE, code).bean);
        assertEquals("a used code", 206, fastLogin(PHONE, code).code);
    }
}
