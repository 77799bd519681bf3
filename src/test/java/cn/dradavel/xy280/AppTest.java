package cn.dradavel.xy280;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import cn.dradavel.common.factory.data.DataSource;
import cn.dradavel.common.utils.SPUtils;
import cn.dradavel.server.Account;
import cn.dradavel.server.AppServer;
import cn.dradavel.server.Store;

import cn.sharesdk.framework.ShareSDKStandIn;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelectorStandIn;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: each test starts against a fresh server replacement (seed data only) and
 * drives the app's own screens and helpers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** The seed account (stubs/cn/dradavel/server/seed.json). */
    protected static final String SEED_PHONE = "13800000000";
    protected static final String SEED_PASSWORD = "abc123";

    @Before
    public void startServer() throws Exception {
        // Stopped first because start alone keeps the data (see serverUnreachable). Without the
        // stop, a test would see rows left by the previous one.
        AppServer.stop();
        AppServer.start();
        // SPUtils keeps the first test's preferences in a static: each test starts signed out.
        Field instance = SPUtils.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The next getInstance builds a new instance on this test's application.
        instance.set(null, null);
    }

    /**
     * Requests still in flight finish before the looper is reset. ButterKnife's debounced clicks are
     * enabled again (the view that would re-enable them may be gone with its screen). Sticky events and
     * the answers handed to the stand-ins do not outlive the test.
     */
    @After
    public void cleanUp() throws Exception {
        // Runs first so that late callbacks land in this test, not in the next one.
        settle();
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // A static flag; a click would leave it false if no later frame turns it back on.
        enabled.set(null, true);
        EventBus.getDefault().removeAllStickyEvents();
        ShareSDKStandIn.reset();
        PictureSelectorStandIn.reset();
    }

    /** The answer a helper hands to its callback: the bean, or the failure code. */
    protected static final class Answer<T> implements DataSource.Callback<T> {
        T bean;
        /**
         * 0 means no failure yet. A failure reported with code 0 would make await time out.
         */
        int code;

        @Override
        public void onDataLoaded(T t) {
            bean = t;
        }

        @Override
        public void onDataNotAvailable(int httpcode) {
            code = httpcode;
        }

        Answer<T> await() {
            // Callbacks are posted to the main looper, so waitFor must keep running it.
            waitFor("the helper's answer", () -> bean != null || code != 0);
            return this;
        }
    }

    protected static Store store() {
        return AppServer.store();
    }

    /** Runs the main looper until the condition holds, as the server's answers come in; fails after 10 s. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            // The sleep gives the network threads time to work between runs of the looper.
            sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets the requests in flight finish and their callbacks run. */
    protected static void settle() {
        // A fixed 25 × 20 ms, about 0.5 s, with no condition. A request that takes longer can
        // still be in flight afterwards.
        for (int i = 0; i < 25; i++) {
            sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits for a toast with this text. */
    protected static void waitForToast(String text) {
        // Only the latest toast is compared. A toast replaced by another within the same run of
        // the looper is missed.
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        // Throws if the id is missing or its view is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** How many items the screen's list (R.id.recyclerView) holds, its header, footer and load-more rows aside. */
    protected static int dataSize(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Assumes the list's adapter is a BaseQuickAdapter.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** Puts the server out of reach (a closed port) until the next {@link AppServer#start()}, which keeps its data. */
    protected static void serverUnreachable() throws IOException {
        // Port 0 takes a free port, and the socket is closed on leaving the block. Nothing listens
        // there, so connections are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty(AppServer.SERVER_PROPERTY, "http://127.0.0.1:" + closed.getLocalPort());
        }
    }

    /** The list's last row, scrolled into sight; binding the load-more row asks for the next page. */
    protected static View lastRow(RecyclerView list) {
        // When the adapter has a load-more row, it is this last position.
        int last = list.getAdapter().getItemCount() - 1;
        list.scrollToPosition(last);
        // Runs the looper so the scroll lays out and binds the rows.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(last);
        // Null when the row has not been laid out.
        return holder == null ? null : holder.itemView;
    }

    /**
     * Asks for the list's next page with the server out of reach: the load-more row must say that the
     * page failed. With the server back, tapping the row asks for the page again.
     */
    protected static void failThenRetryNextPage(RecyclerView list) throws IOException {
        serverUnreachable();
        // The first call starts the request for the next page.
        lastRow(list);
        waitFor("failed page", () -> {
            View row = lastRow(list);
            // Child 1 of the load-more row holds its text; this relies on the layout of that row.
            return row instanceof ViewGroup && ((ViewGroup) row).getChildAt(1) instanceof TextView
                    && "加载失败，点击重试".equals(((TextView) ((ViewGroup) row).getChildAt(1)).getText().toString());
        });
        // Starts the server again without a stop, so its data is kept.
        AppServer.start();
        lastRow(list).performClick();
    }

    /** Signs the seed patient in, storing the keys as the login screens do. */
    protected static Account signIn() {
        return signIn(store().accountByPhone(SEED_PHONE));
    }

    protected static Account signIn(Account account) {
        // Uses the same keys the login screens write.
        SPUtils sp = SPUtils.getInstance(RuntimeEnvironment.getApplication());
        sp.putString("phone", account.phone);
        sp.putInt("pid", account.pid);
        sp.putInt("patient_id", account.patientId);
        sp.putInt("other_patient_id", account.otherPatientId);
        sp.putString("yx_token", account.yxtoken);
        sp.putString("username", account.name);
        return account;
    }

    /** Builds and shows the activity that the given one started last, checking its class. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // setup() runs the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that sleep cleared.
            Thread.currentThread().interrupt();
        }
    }
}
