/*
 * Robolectric tests covering two things: that the package's launch intent opens MainActivity,
 * whose three bottom tabs swap which fragment is shown, and that every activity the manifest
 * declares can be built, laid out and torn down. Both tests rely on AppTest's settle(), and the
 * second also on signIn(). Fragments are found through the fragment manager by a tag equal to
 * their class's full name.
 */
package cn.dradavel.xy280;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;

import cn.dradavel.xy280.frags.main.HomeFragment;
import cn.dradavel.xy280.frags.main.MyFragment;
import cn.dradavel.xy280.frags.main.ReportFragment;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTest {

    @Test
    public void launcherShowsHomeTabAndSwitchesTabs() {
        // Robolectric's package manager resolves this intent from the merged manifest, so the
        // component check below proves MainActivity carries the launcher filter.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("cn.dradavel.xy280");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // setup() runs create, start, post-create, resume and visible; settle() then lets the
        // first tab's transactions and requests finish before anything is checked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        settle();
        // The first class must be the visible tab and every later class a hidden one, so each
        // click below moves exactly one fragment into the shown slot.
        assertShown(main, HomeFragment.class, ReportFragment.class, MyFragment.class);
        main.findViewById(R.id.tab_report).performClick();
        assertShown(main, ReportFragment.class, HomeFragment.class, MyFragment.class);
        main.findViewById(R.id.tab_my).performClick();
        assertShown(main, MyFragment.class, HomeFragment.class, ReportFragment.class);
        main.findViewById(R.id.tab_home).performClick();
        assertShown(main, HomeFragment.class, ReportFragment.class, MyFragment.class);
    }

    /**
     * A class whose tag was never added makes findFragmentByTag return null, so the test fails
     * with a NullPointerException, not with the assertion message. Being shown needs both
     * isVisible(), which means added, not hidden and attached, and isShown() on the view, which
     * also checks every ancestor view.
     */
    private static void assertShown(MainActivity main, Class<?> shown, Class<?>... hidden) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(shown.getName());
        assertTrue(shown.getSimpleName() + " shown", fragment.isVisible() && fragment.getView().isShown());
        for (Class<?> other : hidden) {
            // isHidden() is true only after hide(), so a tab that was removed or detached instead
            // of hidden also fails here.
            assertTrue(other.getSimpleName() + " hidden",
                    main.getSupportFragmentManager().findFragmentByTag(other.getName()).isHidden());
        }
    }

    /** Every declared activity starts with the extras its callers pass: a missing layout id, binding or declaration fails. */
    @Test
    public void everyDeclaredActivityStarts() throws Exception {
        // Signing in first means every screen starts with a session present.
        signIn();
        // Keyed by simple class name, so two declared activities sharing a simple name in
        // different packages would receive the same extras.
        Map<String, Intent> extras = new HashMap<>();
        extras.put("BaseWebActivity", new Intent().putExtra("url", "http://web.service.example/vip/introduce").putExtra("title", "会员服务"));
        extras.put("BindPhoneActivity", new Intent().putExtra("type", 1).putExtra("openid", "o1").putExtra("nickname", "n").putExtra("headimgurl", ""));
        extras.put("ConsultActivity", new Intent().putExtra("doctor_id", 1).putExtra("intent", ""));
        extras.put("DipinScheduleListActivity", new Intent().putExtra("projectId", 1).putExtra("uid", "1"));
        extras.put("DoctorDetailActivity", new Intent().putExtra("doctor_id", "1").putExtra("unbind", false));
        extras.put("ExpertListActivity", new Intent().putExtra("project_id", 1));
        extras.put("FamilyReportListActivity", new Intent().putExtra("type", "2"));
        extras.put("HomeExpertDetailActivity", new Intent().putExtra("expert_id", "1"));
        extras.put("InputSmsCodeActivity", new Intent().putExtra("phone", SEED_PHONE));
        extras.put("MsgDetailActivity", new Intent().putExtra("message_title", "t").putExtra("message_content", "c").putExtra("message_created", "2026-12-12"));
        extras.put("MySettingNameActivity", new Intent().putExtra("username", "n"));
        extras.put("MyVideoActivity", new Intent().putExtra("video_url", "http://pic.service.example/uploads/v.mp4"));
        extras.put("NewsDetailActivity", new Intent().putExtra("news_id", "1"));
        extras.put("PayActivity", new Intent().putExtra("schedule_id", 1).putExtra("schedule_price", "100").putExtra("schedule_time", "2026-12-13 09:00"));
        extras.put("ReportListActivity", new Intent().putExtra("type", "0"));
        extras.put("ScheduleListActivity", new Intent().putExtra("uid", 1));
        extras.put("ShowBigImageActivity", new Intent().putExtra("url", "http://pic.service.example/uploads/a.jpg"));
        extras.put("SinglePhotoViewActivity", new Intent().putExtra("photo_url", "http://pic.service.example/uploads/a.jpg"));
        extras.put("WaitActivity", new Intent().putExtra("schedule_time", "2026-12-13 09:00").putExtra("status", 0).putExtra("uid", 1));
        extras.put("VideoActivity", new Intent().putExtra("call_number", "70010001").putExtra("make_call", false));
        ActivityInfo[] declared = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("cn.dradavel.xy280", PackageManager.GET_ACTIVITIES).activities;
        // The floor makes a lost or truncated manifest fail here rather than pass through an empty
        // loop.
        assertTrue(declared.length > 60);
        for (ActivityInfo info : declared) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.name);
            // Activities missing from the map get a bare Intent. setClassName changes the mapped
            // Intent in place, which is harmless because each simple name is looked up once.
            Intent intent = extras.getOrDefault(type.getSimpleName(), new Intent()).setClassName(info.packageName, info.name);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            // Fails with the activity's name when its window never built the content frame, for
            // example when setContentView was not reached.
            assertFalse(info.name + " has no content", controller.get().findViewById(android.R.id.content) == null);
            // Its requests answer first (a late answer would reach a destroyed screen). Destroyed, so that
            // it does not stay subscribed to later tests' events.
            settle();
            // Android's lifecycle order is required here: pause, then stop, then destroy.
            controller.pause().stop().destroy();
        }
    }
}
