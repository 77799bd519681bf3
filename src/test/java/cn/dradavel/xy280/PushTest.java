/*
 * Drives the push flow against the app: a signed-in MainActivity registers, its device token
 * reaches the server store, and JSON messages handed to XGPushStandIn.deliverTextMessage are then
 * checked for what they produce. The checks cover a sticky PatientMsgEvent on the default
 * EventBus, a single notification, launcher badge broadcasts, and the activity that the
 * notification's content intent starts. Each test signs in and opens the app before delivering.
 * openApp also marks MainActivity as the top running task, which the last test clears so the tap
 * has to route through MainActivity. Helpers build messages, deliver and settle them, and turn a
 * tapped notification into the built activity.
 */
package cn.dradavel.xy280;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import cn.dradavel.server.Json;
import cn.dradavel.xy280.activities.ConsultActivity;
import cn.dradavel.xy280.activities.MsgCenterActivity;
import cn.dradavel.xy280.activities.WaitActivity;
import cn.dradavel.xy280.event.PatientMsgEvent;

import com.google.gson.JsonObject;
import com.tencent.android.tpush.XGPushStandIn;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registering for push and what each pushed message does. */
public class PushTest extends AppTest {

    /**
     * The Robolectric application: it receives deliveries, and its shadows record the started
     * activities, broadcasts and system services that every helper reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Nothing arrives before the app registers; the signed-in app registers and the server gets the token. */
    @Test
    public void signedInAppRegistersAndPostsToken() {
        signIn();
        // Delivered before openApp, the message is refused (false), because only starting
        // MainActivity registers; the string form is used since deliver() would assert acceptance.
        assertFalse(XGPushStandIn.deliverTextMessage(app, "t", message(1, "101")));
        openApp();
        assertTrue(XGPushStandIn.deliverTextMessage(app, "t", message(4, "101")));
    }

    /** A doctor's message: sticky event, notification with the doctor's name, badge, tap opens the consult. */
    @Test
    public void doctorMessageNotifiesWithBadgeAndOpensConsult() throws Exception {
        signIn();
        openApp();
        // Badges can be checked only once a launcher that takes them is installed in the package
        // manager.
        launcherWithBadges();
        JsonObject msg = json(3, "101");
        msg.addProperty("name", "周慧敏");
        msg.addProperty("avatar", "a.jpg");
        msg.addProperty("doctor_id", 1);
        // Delivered twice: the badge counts both (2), while onlyNotification still finds a single
        // notification, so the second one replaces the first instead of adding to it.
        deliver(msg);
        deliver(msg);
        // The event is sticky, so it can be read after delivery without any subscriber being
        // registered.
        PatientMsgEvent event = EventBus.getDefault().getStickyEvent(PatientMsgEvent.class);
        assertEquals("refresh_consult", event.getEvent());
        assertEquals("周慧敏", event.getDoctor_name());
        assertEquals("最近好吗", event.getContent());
        Notification shown = onlyNotification();
        assertEquals("周慧敏", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("最近好吗", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(2, lastBadge());
        // The tap carries the message's doctor_id (1) into the consult screen's intent; the
        // default of 0 makes a missing extra fail.
        ConsultActivity consult = tap(shown, ConsultActivity.class);
        assertEquals(1, consult.getIntent().getIntExtra("doctor_id", 0));
    }

    /** Type -1 shows the message and opens its web page. */
    @Test
    public void webPageMessageOpensUrl() throws Exception {
        signIn();
        openApp();
        JsonObject msg = json(-1, "101");
        msg.addProperty("url", "http://web.service.example/news/7");
        deliver(msg);
        // The content intent starts a view of the message's url rather than an app screen, so the
        // started intent is read directly instead of through tap().
        onlyNotification().contentIntent.send();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://web.service.example/news/7", view.getDataString());
    }

    /** Type 1 opens the message centre. */
    @Test
    public void noticeOpensMessageCentre() throws Exception {
        signIn();
        openApp();
        deliver(json(1, "101"));
        // tap() asserts the target class itself, so no further check is needed.
        tap(onlyNotification(), MsgCenterActivity.class);
    }

    /** Type 2 (a consult's state) opens the waiting room with the doctor and the state. */
    @Test
    public void consultStateOpensWaitingRoom() throws Exception {
        signIn();
        openApp();
        JsonObject msg = json(2, "101");
        msg.addProperty("status", 1);
        msg.addProperty("doctor_id", 2);
        deliver(msg);
        // The message's doctor_id arrives as the waiting room's uid extra, and its status as
        // status; the default of -1 keeps a missing status apart from a real 0.
        WaitActivity wait = tap(onlyNotification(), WaitActivity.class);
        assertEquals(2, wait.getIntent().getIntExtra("uid", 0));
        assertEquals(1, wait.getIntent().getIntExtra("status", -1));
    }

    /** Type 4 (a consult cancelled) only refreshes the consult; messages for another patient do nothing. */
    @Test
    public void cancelledConsultRefreshesSilently() {
        signIn();
        openApp();
        // A message for patient 102, not the registered 101, is dropped, so no sticky event is
        // posted.
        deliver(json(3, "102"));
        assertNull(EventBus.getDefault().getStickyEvent(PatientMsgEvent.class));
        JsonObject msg = json(4, "101");
        msg.addProperty("doctor_id", 1);
        deliver(msg);
        PatientMsgEvent event = EventBus.getDefault().getStickyEvent(PatientMsgEvent.class);
        // Type 4 posts the quiet refresh event and leaves the notification list empty.
        assertEquals("refresh_consult_unnotify", event.getEvent());
        assertEquals(1, event.getDoctor_id());
        assertTrue(notifications().isEmpty());
    }

    /** Tapped while the app is not running, the notification starts the app, which opens the consult. */
    @Test
    public void tapWhileAppNotRunningStartsAppThenConsult() throws Exception {
        signIn();
        openApp();
        // With no running tasks the app counts as not running, so the tap has to start it.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.emptyList());
        JsonObject msg = json(3, "101");
        msg.addProperty("doctor_id", 1);
        deliver(msg);
        onlyNotification().contentIntent.send();
        Intent launch = shadowOf(app).getNextStartedActivity();
        // The launch goes to MainActivity and carries the message's type in the xg_receiver
        // bundle; 3 is the doctor message.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        Bundle route = launch.getBundleExtra("xg_receiver");
        assertEquals(3, route.getInt("type"));
        // Building MainActivity with that launch intent is what sends it on to the consult screen
        // with the message's doctor id.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        ConsultActivity consult = next(main, ConsultActivity.class);
        assertEquals(1, consult.getIntent().getIntExtra("doctor_id", 0));
    }

    /** Opens the app signed in, as the launcher does; it registers and the server keeps the device's token. */
    private void openApp() {
        // Starting MainActivity registers for push; waitFor blocks until the store holds a
        // push_tokens row for patient 101 whose token is 40 characters long.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("token on the server", () -> store().table("push_tokens")
                .first(r -> Json.integer(r, "patient_id", 0) == 101 && Json.str(r, "token").length() == 40) != null);
        // A single running task topped by MainActivity makes the app look open, so notification
        // taps go straight to their own screen.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = main.getComponentName();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        // Drops what MainActivity itself started, so the next started activity a test reads is the
        // one its notification opened.
        shadowOf(app).clearNextStartedActivities();
    }

    /** A launcher that shows badges (the broadcast ShortcutBadger sends to launchers it does not know). */
    private void launcherWithBadges() {
        // A home activity answering MAIN with the HOME and DEFAULT categories lets the default
        // launcher package be resolved.
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName home = new ComponentName("org.example.launcher", "org.example.launcher.Home");
        pm.addActivityIfNotPresent(home);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(home, filter);
        // A receiver for the badge action in that same package gives the badge broadcast a target.
        ComponentName badges = new ComponentName("org.example.launcher", "org.example.launcher.Badges");
        pm.addReceiverIfNotPresent(badges);
        pm.addIntentFilterForReceiver(badges, new IntentFilter("android.intent.action.BADGE_COUNT_UPDATE"));
    }

    /**
     * Scans every broadcast the application sent and keeps the badge_count of the last badge
     * update, so after updates of 1 then 2 it returns 2; -1 means none was sent or the extra was
     * missing.
     */
    private int lastBadge() {
        int badge = -1;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(intent.getAction())) {
                badge = intent.getIntExtra("badge_count", -1);
            }
        }
        return badge;
    }

    /**
     * patient_id is set as a string, and content is a fixed text that the doctor-message test
     * expects back in both the event and the notification.
     */
    private static JsonObject json(int type, String patientId) {
        JsonObject msg = new JsonObject();
        msg.addProperty("type", type);
        msg.addProperty("content", "最近好吗");
        msg.addProperty("patient_id", patientId);
        return msg;
    }

    /**
     * String form, for delivering directly where refusal is the expected outcome.
     */
    private static String message(int type, String patientId) {
        return json(type, patientId).toString();
    }

    /**
     * Asserts that the message was accepted, then settles so the work it set off is done before
     * the test checks it.
     */
    private void deliver(JsonObject msg) {
        assertTrue(XGPushStandIn.deliverTextMessage(app, "协医280", msg.toString()));
        settle();
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * Fails unless exactly one notification is posted, which also proves that repeated deliveries
     * replace rather than add.
     */
    private Notification onlyNotification() {
        List<Notification> all = notifications();
        assertEquals(1, all.size());
        return all.get(0);
    }

    /** Taps the notification and builds the screen it opens. */
    private <T extends android.app.Activity> T tap(Notification notification, Class<T> expected) throws Exception {
        // Sends the content intent as a tap would; the started intent must target the expected
        // class and is built into that activity so its extras can be read.
        notification.contentIntent.send();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
