/*
 * Robolectric tests of the patient's "my" tab and the screens it opens: profile, settings, name,
 * password, avatar, messages, FAQ, feedback, share, service and log out. Each test signs in
 * through AppTest, drives screens by clicking views and typing, then waits with waitFor or
 * waitForToast, because answers arrive asynchronously. Afterwards it checks both the views and the
 * rows kept in store(). Tests share process-wide state: EventBus sticky events, SPUtils
 * preferences and ShadowDialog's latest dialog. The helpers at the bottom find tab fragments by
 * class-name tag and read RecyclerView rows by scrolling to them and running the main looper.
 */
package cn.dradavel.xy280;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dradavel.common.utils.SPUtils;
import cn.dradavel.server.Account;
import cn.dradavel.server.Json;
import cn.dradavel.xy280.activities.CommonQuestionActivity;
import cn.dradavel.xy280.activities.DoctorDetailActivity;
import cn.dradavel.xy280.activities.LoginActivity;
import cn.dradavel.xy280.activities.MsgCenterActivity;
import cn.dradavel.xy280.activities.MsgDetailActivity;
import cn.dradavel.xy280.activities.MyConsultActivity;
import cn.dradavel.xy280.activities.MyFeedBackActivity;
import cn.dradavel.xy280.activities.MySettingActivity;
import cn.dradavel.xy280.activities.MySettingNameActivity;
import cn.dradavel.xy280.activities.MySettingPasswordActivity;
import cn.dradavel.xy280.event.UpdateAvatarEvent;
import cn.dradavel.xy280.event.UpdateUserNameEvent;
import cn.dradavel.xy280.frags.main.HomeFragment;
import cn.dradavel.xy280.frags.main.MyFragment;
import cn.dradavel.xy280.xy.VideoActivity;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDKStandIn;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelectorStandIn;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.XGPushStandIn;
import com.valvirex.sdk.otf.NemoSDK;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "my" tab's jobs, from MainActivity's "my" tab against the server replacement. */
public class MyTabTest extends AppTest {

    /** The tab shows the signed-in patient; each entry opens its screen. */
    @Test
    public void tabShowsPatientAndEntriesOpenTheirScreens() {
        // The returned Account supplies the expected name, patient id and avatar file name.
        Account account = signIn();
        MainActivity main = openMyTab();
        View my = my(main);
        // The profile comes from an asynchronous request, so the name is polled rather than
        // asserted straight away.
        waitFor("profile", () -> account.name.equals(text(my, R.id.tv_name)));
        assertEquals("138****0000", text(my, R.id.tv_phone));
        // entries and screens are parallel arrays: clicking entries[i] must start screens.get(i).
        // Both the avatar and the settings row lead to MySettingActivity, so adding an entry means
        // adding its screen at the same index.
        int[] entries = {R.id.avatar, R.id.rl_setting, R.id.tv_my_file, R.id.tv_msg_center,
                R.id.tv_common_question, R.id.rl_feedback};
        List<Class<? extends Activity>> screens = Arrays.asList(MySettingActivity.class, MySettingActivity.class,
                MyConsultActivity.class, MsgCenterActivity.class, CommonQuestionActivity.class, MyFeedBackActivity.class);
        for (int i = 0; i < entries.length; i++) {
            my.findViewById(entries[i]).performClick();
            next(main, screens.get(i));
        }
        // The expected doctor is the first doctor_binds row for this patient. Json.integer
        // defaults to 0, so rows without patient_id never match a real patient.
        JsonObject bind = store().table("doctor_binds").first(row -> Json.integer(row, "patient_id", 0) == account.patientId);
        my.findViewById(R.id.rl_my_doctor).performClick();
        // Read straight from the shadow's started-activity queue, since only the intent's extras
        // are checked and the screen is not built.
        Intent doctor = shadowOf(main).getNextStartedActivity();
        assertEquals(DoctorDetailActivity.class.getName(), doctor.getComponent().getClassName());
        assertEquals(bind.get("doctor_id").getAsString(), doctor.getStringExtra("doctor_id"));
        // The default is true, so this passes only if the tab puts unbind as false.
        assertFalse(doctor.getBooleanExtra("unbind", true));
    }

    /** The tab's view made again (detached and attached) takes the events; no second registration. */
    @Test
    public void tabViewMadeAgainTakesNameChanges() {
        signIn();
        MainActivity main = openMyTab();
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag(MyFragment.class.getName());
        // commitNow on detach, then on attach, destroys and rebuilds the fragment's view while
        // keeping the fragment, so the rebuilt view exists before the event is posted.
        main.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        UpdateUserNameEvent event = new UpdateUserNameEvent();
        event.setName("李梅");
        // A sticky post reaches current subscribers and stays stored. EventBus throws if the same
        // subscriber registers twice, so registering again on every view creation would fail in
        // this test.
        EventBus.getDefault().postSticky(event);
        // Checked with no waiting, so the name must reach the rebuilt view during the post itself.
        assertEquals("李梅", text(my(main), R.id.tv_name));
    }

    /** Leaving before the profile answers: the answer finds no screen and is dropped. */
    @Test
    public void leavingBeforeTheProfileAnswers() {
        signIn();
        // Clicking the tab starts the profile request. Destroying before settle() means the answer
        // arrives after destroy, and the test passes only if that throws nothing.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.tab_my).performClick();
        controller.pause().stop().destroy();
        settle();
    }

    /** A new name is stored, shown on both tabs and the settings, and comes with the next login. */
    @Test
    public void changeNameShowsOnTabsAndNextLogin() {
        signIn();
        MainActivity main = openMyTab();
        MySettingActivity setting = openSetting(main);
        // Expected values are the seeded account's profile, which the settings screen loads
        // asynchronously.
        waitFor("settings profile", () -> "演示用户".equals(text(setting, R.id.tv_name)));
        assertEquals("女", text(setting, R.id.tv_sex));
        assertEquals("1992-06", text(setting, R.id.tv_age));
        assertEquals(SEED_PHONE, text(setting, R.id.tv_phone));
        setting.findViewById(R.id.rl_name).performClick();
        MySettingNameActivity name = next(setting, MySettingNameActivity.class);
        assertEquals("演示用户", text(name, R.id.et_content));
        type(name, R.id.et_content, "李梅");
        name.findViewById(R.id.tv_save).performClick();
        // The save is checked by its toast first, then by the name screen finishing and three
        // other screens showing the new name without further waiting.
        waitForToast("更新成功");
        assertTrue(name.isFinishing());
        assertEquals("李梅", text(setting, R.id.tv_name));
        assertEquals("李梅", text(my(main), R.id.tv_name));
        assertEquals("李梅", text(main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()).getView(), R.id.tv_name));

        // A fresh password login must write the new name into preferences, so it must have been
        // stored in the account, not only shown on screen.
        LoginActivity login = passwordLogin(SEED_PASSWORD);
        waitForToast("登录成功");
        assertEquals("李梅", SPUtils.getInstance(login).getString("username", null));
    }

    /** A name of spaces passes the screen's check but the server refuses it: the screen stays. */
    @Test
    public void failedUpdateKeepsScreenAndName() {
        signIn();
        MySettingNameActivity name = Robolectric.buildActivity(MySettingNameActivity.class,
                new Intent().putExtra("username", "演示用户")).setup().get();
        // An empty field is refused on the screen, and spaces pass that check. The remaining
        // asserts show the refusal left both the stored name and EventBus unchanged.
        type(name, R.id.et_content, "");
        name.findViewById(R.id.tv_save).performClick();
        waitForToast("请填写姓名");
        type(name, R.id.et_content, "   ");
        name.findViewById(R.id.tv_save).performClick();
        waitForToast("更新失败");
        assertFalse(name.isFinishing());
        assertEquals("演示用户", store().accountByPhone(SEED_PHONE).name);
        // No sticky name event means no other screen was told of a name that was never saved.
        assertNull(EventBus.getDefault().getStickyEvent(UpdateUserNameEvent.class));
    }

    /** A new password (6 to 20 characters) is what the next login takes. */
    @Test
    public void setPasswordThenLogInWithIt() {
        signIn();
        MySettingActivity setting = openSetting(openMyTab());
        setting.findViewById(R.id.rl_password).performClick();
        MySettingPasswordActivity pwd = next(setting, MySettingPasswordActivity.class);
        // "abc12" has 5 characters, one short of the minimum, so the screen refuses it.
        // "new_pass9" has 9, inside the 6 to 20 range.
        type(pwd, R.id.et_content, "abc12");
        pwd.findViewById(R.id.tv_save).performClick();
        waitForToast("密码格式不正确");
        type(pwd, R.id.et_content, "new_pass9");
        pwd.findViewById(R.id.tv_save).performClick();
        waitForToast("更新成功");
        assertTrue(pwd.isFinishing());
        // Each call builds a new LoginActivity: the old password must now be refused and the new
        // one accepted.
        passwordLogin(SEED_PASSWORD);
        waitForToast("密码错误");
        passwordLogin("new_pass9");
        waitForToast("登录成功");
    }

    /** The album's picture becomes the account's avatar; the tabs hear of it. */
    @Test
    public void changeAvatarFromAlbum() throws Exception {
        Account account = signIn();
        MySettingActivity setting = openSetting(openMyTab());
        // Written to the app's cache directory so the bytes sent can be compared with the uploaded
        // copy.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.jpg");
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4, (byte) 0xFF, (byte) 0xD9});
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        media.setMimeType(PictureMimeType.ofImage());
        // The picker's result is set before the album button is tapped, because the tap is what
        // asks for it.
        PictureSelectorStandIn.setNextResult(Collections.singletonList(media));
        setting.findViewById(R.id.rl_avatar).performClick();
        // The avatar row opens a dialog, and its album button is found through the latest shown
        // dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick();
        // The sticky UpdateAvatarEvent is the completion signal; its URL is the upload prefix
        // joined to the account's avatar file name.
        waitFor("avatar event", () -> EventBus.getDefault().getStickyEvent(UpdateAvatarEvent.class) != null);
        assertEquals("https://img.example/uploads/" + account.avatar,
                EventBus.getDefault().getStickyEvent(UpdateAvatarEvent.class).getAvatar());
        // The file in the store's uploads directory must match the picked file byte for byte.
        File stored = new File(store().uploadsDir(), account.avatar);
        assertTrue(Arrays.equals(Files.readAllBytes(picture.toPath()), Files.readAllBytes(stored.toPath())));
    }

    /** Messages newest first; a row opens its detail; listing them reads them on the server. */
    @Test
    public void messagesListAndOpenDetail() {
        Account account = signIn();
        MainActivity main = openMyTab();
        my(main).findViewById(R.id.tv_msg_center).performClick();
        MsgCenterActivity center = next(main, MsgCenterActivity.class);
        BaseQuickAdapter<?, ?> adapter = adapter(center);
        // The seeded account has four messages; waiting for all four makes the read-state check
        // below follow the list request.
        waitFor("messages", () -> adapter.getData().size() == 4);
        assertEquals(Arrays.asList("体温记录提醒", "门诊提醒", "报告解读完成", "欢迎使用"), rowTexts(center, R.id.tv_msg_title));
        // Zero unread rows remain for this patient once the list has loaded.
        assertEquals(0, store().table("messages").where(row -> Json.integer(row, "patient_id", 0) == account.patientId
                && !row.get("read").getAsBoolean()).size());
        // Row index 1 is the second title listed above, so its detail screen must show that title.
        row(center, 1).performClick();
        MsgDetailActivity detail = next(center, MsgDetailActivity.class);
        assertEquals("门诊提醒", text(detail, R.id.tv_msg_title));
        assertEquals("2024-05-18 20:00", text(detail, R.id.tv_msg_date));
        assertTrue(text(detail, R.id.tv_msg_content).startsWith("您预约的周慧敏医生视频门诊"));
    }

    /** A failed page of messages says so and comes with a tap once the server is back. */
    @Test
    public void failedMessagePageIsAskedForAgain() throws Exception {
        Account account = signIn();
        // i runs from 10 to 24, adding 15 messages whose minutes are all two digits, so text order
        // matches time order. With the 4 seeded messages that makes 19, which load as a page of 10
        // and then a page of 9.
        for (int i = 10; i < 25; i++) {
            JsonObject message = new JsonObject();
            message.addProperty("patient_id", account.patientId);
            message.addProperty("title", "提醒" + i);
            message.addProperty("content", "内容" + i);
            message.addProperty("created", "2099-01-01 08:" + i);
            message.addProperty("read", false);
            store().table("messages").insert(message);
        }
        MsgCenterActivity center = Robolectric.buildActivity(MsgCenterActivity.class).setup().get();
        waitFor("first page", () -> adapter(center).getData().size() == 10);
        failThenRetryNextPage(center.findViewById(R.id.recyclerView));
        waitFor("second page", () -> adapter(center).getData().size() == 19);
        // Newest first: message 24 is at 0 and message 10 at 24 − 10 = 14, followed by the 4
        // seeded messages at 15 to 18.
        assertEquals("提醒10", rowText(center, 14, R.id.tv_msg_title));
        assertEquals("欢迎使用", rowText(center, 18, R.id.tv_msg_title));
    }

    /** A patient without messages sees the empty view. */
    @Test
    public void noMessagesShowsEmptyView() {
        // A newly created account has no seeded messages.
        signIn(store().createAccount("13900000002"));
        MsgCenterActivity center = Robolectric.buildActivity(MsgCenterActivity.class).setup().get();
        // The adapter's empty view is set only once the answer arrives, so it serves as the wait
        // signal.
        waitFor("empty view", () -> adapter(center).getEmptyView() != null);
        assertTrue(adapter(center).getData().isEmpty());
        assertTrue(hasText(center.getWindow().getDecorView(), "暂无数据"));
    }

    /** The FAQ lists the questions collapsed, with the service foot; tapping opens the answer. */
    @Test
    public void faqOpensAnswer() {
        signIn();
        MainActivity main = openMyTab();
        my(main).findViewById(R.id.tv_common_question).performClick();
        CommonQuestionActivity faq = next(main, CommonQuestionActivity.class);
        BaseQuickAdapter<?, ?> adapter = adapter(faq);
        // Five questions, so data positions run from 0 to 4.
        waitFor("questions", () -> adapter.getData().size() == 5);
        assertEquals("如何预约专家视频问诊？", rowText(faq, 0, R.id.tv_title));
        ExpandableLayout answer = row(faq, 3).findViewById(R.id.expandableLayout);
        assertFalse(answer.isExpanded());
        row(faq, 3).performClick();
        // Running the looper lets the click's expansion and any rebind take effect.
        shadowOf(Looper.getMainLooper()).idle();
        // Looked up again, since the holder at position 3 may hold a different view after the
        // rebind.
        answer = row(faq, 3).findViewById(R.id.expandableLayout);
        assertTrue(answer.isExpanded());
        assertEquals("在登录页选择验证码登录，登录后可在设置中重新设置密码。", rowText(faq, 3, R.id.tv_content));
        // Position 5 is past the five questions, so row() reaches the adapter's footer, which
        // holds the service phone.
        assertTrue(row(faq, 5).findViewById(R.id.tv_service_phone).isShown());
    }

    /** Feedback: an empty text is refused on the screen; a text is stored and the screen closes. */
    @Test
    public void sendFeedback() {
        Account account = signIn();
        MainActivity main = openMyTab();
        my(main).findViewById(R.id.rl_feedback).performClick();
        MyFeedBackActivity feedback = next(main, MyFeedBackActivity.class);
        // The first tap, with the field empty, must be refused on the screen.
        feedback.findViewById(R.id.tv_submit).performClick();
        waitForToast("反馈意见不能为空");
        type(feedback, R.id.et_content, "希望增加用药提醒");
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next tap once the looper ran
        feedback.findViewById(R.id.tv_submit).performClick();
        waitForToast("提交成功");
        assertTrue(feedback.isFinishing());
        // Exactly one advice row must exist, so the refused empty tap stored nothing.
        List<JsonObject> rows = store().table("advice").all();
        assertEquals(1, rows.size());
        assertEquals(account.patientId, Json.integer(rows.get(0), "patient_id", 0));
        assertEquals("希望增加用药提醒", Json.str(rows.get(0), "content"));
    }

    /** Share: no WeChat client fails; with one the share of version/share goes out. Service: video call. */
    @Test
    public void shareAndServiceVideoCall() {
        signIn();
        MainActivity main = openMyTab();
        View my = my(main);
        // With no client marked installed, the first share must fail.
        my.findViewById(R.id.rl_my_recommond).performClick();
        waitFor("share popup", () -> popup(R.id.ll_share_wechat) != null);
        popup(R.id.ll_share_wechat).performClick();
        waitForToast("分享失败");
        // From here the client counts as installed and the next share answers success, so the
        // second attempt takes the success path.
        ShareSDKStandIn.setClientInstalled(WechatMoments.NAME, true);
        ShareSDKStandIn.answerNextShare(WechatMoments.NAME, true);
        my.findViewById(R.id.rl_my_recommond).performClick();
        waitFor("share popup", () -> popup(R.id.ll_share_wechatmoments) != null);
        popup(R.id.ll_share_wechatmoments).performClick();
        waitForToast("分享成功");
        // The parameters last sent to WechatMoments are checked for the download page's title, URL
        // and web-page type.
        Platform.ShareParams shared = ShareSDKStandIn.getLastShareParams(WechatMoments.NAME);
        assertEquals("备孕好帮手，专家在身边", shared.getTitle());
        assertEquals("http://web.service.example/download", shared.getUrl());
        assertEquals(Platform.SHARE_WEBPAGE, shared.getShareType());

        my.findViewById(R.id.rl_service).performClick();
        waitFor("service popup", () -> popup(R.id.tv_video_number) != null);
        assertEquals("9003280", ((TextView) popup(R.id.tv_video_number)).getText().toString());
        assertEquals("4008002800", ((TextView) popup(R.id.tv_phone_number)).getText().toString());
        // Microphone and camera are granted before the tap so the call screen starts directly.
        shadowOf((Application) RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        popup(R.id.ll_view_service).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("9003280", call.getStringExtra("call_number"));
        assertTrue(call.getBooleanExtra("make_call", false));
    }

    /** Log out: the keys and the sticky name go, push and video are signed out, MainActivity starts a new task. */
    @Test
    public void logOut() {
        signIn();
        Application app = RuntimeEnvironment.getApplication();
        // Push is registered and the video account logged in first, so the log out has sessions to
        // end.
        XGPushManager.registerPush(app);
        NemoSDK.getInstance().loginExternalAccount("演示用户", SEED_PHONE, null);
        MySettingActivity setting = openSetting(openMyTab());
        setting.findViewById(R.id.rl_name).performClick();
        MySettingNameActivity name = next(setting, MySettingNameActivity.class);
        // The name change leaves a sticky UpdateUserNameEvent behind, which tests whether log out
        // stops it reaching the new tabs.
        type(name, R.id.et_content, "林小满");
        name.findViewById(R.id.tv_save).performClick();
        waitForToast("更新成功");
        setting.findViewById(R.id.tv_exit).performClick();
        waitForToast("退出登录");
        SPUtils sp = SPUtils.getInstance(app);
        // String keys must read as null and int keys as 0. A key that is removed and a key set to
        // 0 both pass the int check.
        for (String key : new String[]{"phone", "yx_token", "username"}) {
            assertNull(key, sp.getString(key, null));
        }
        for (String key : new String[]{"pid", "patient_id", "other_patient_id"}) {
            assertEquals(key, 0, sp.getInt(key, 0));
        }
        // With push unregistered, a delivered text message must be refused.
        assertFalse(XGPushStandIn.deliverTextMessage(app, "t", "c"));
        assertFalse(NemoSDK.getInstance().makeCall("9003280", ""));
        Intent intent = shadowOf(setting).peekNextStartedActivity();
        // Compared with equals, so any extra flag on the intent also fails.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
        // The new tabs show no one: the name changed before the log out is not delivered to them.
        MainActivity main = next(setting, MainActivity.class);
        assertEquals("点击登录", text(main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()).getView(), R.id.tv_name));
        // The my tab is built only when clicked, and settle() lets its profile step run before the
        // name is read.
        main.findViewById(R.id.tab_my).performClick();
        settle();
        assertEquals("未登录", text(my(main), R.id.tv_name));
    }

    // ---- helpers ----

    private static MainActivity openMyTab() {
        // Builds a fresh MainActivity on every call and settles, so the tab's profile request has
        // answered.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_my).performClick();
        settle();
        return main;
    }

    /**
     * The tab's fragment is tagged with its class name; a tab never opened gives null and a
     * NullPointerException here.
     */
    private static View my(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag(MyFragment.class.getName()).getView();
    }

    private static MySettingActivity openSetting(MainActivity main) {
        my(main).findViewById(R.id.rl_setting).performClick();
        return next(main, MySettingActivity.class);
    }

    /**
     * Only taps login and does not wait; callers wait for the toast they expect.
     */
    private static LoginActivity passwordLogin(String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, SEED_PHONE);
        type(login, R.id.et_pwd, password);
        login.findViewById(R.id.tv_login).performClick();
        return login;
    }

    /**
     * Returns null while no dialog exists or the latest one is dismissed, so waitFor can poll it
     * until a popup shows.
     */
    private static View popup(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
    }

    private static BaseQuickAdapter<?, ?> adapter(Activity activity) {
        // Assumes the list with id recyclerView uses a BaseQuickAdapter; any other adapter throws
        // ClassCastException.
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter();
    }

    /**
     * Scrolling and running the looper lays out the target row so it has a view holder. Adapter
     * positions include headers, so with one header, data position 3 is adapter position 4.
     */
    private static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position + adapter(activity).getHeaderLayoutCount()).itemView;
    }

    private static String rowText(Activity activity, int position, int id) {
        return text(row(activity, position), id);
    }

    /**
     * Each row is scrolled into view in turn, so rows off screen are read as well.
     */
    private static List<String> rowTexts(Activity activity, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter(activity).getData().size(); i++) {
            texts.add(rowText(activity, i, id));
        }
        return texts;
    }

    /**
     * Depth-first search of the view tree for a TextView whose whole text equals the given string.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
