/*
 * Drives the consult screens end to end against AppServer. An expert's page or the expert list
 * leads to a schedule, and picking a time books a consult and opens the pay screen. The payment
 * hooks on PayTask and WXAPIFactory decide whether an order gets paid, and a paid one opens the
 * waiting room. Each activity is built through open, which records its controller so closeAll can
 * tear it down after the test. opened takes the screen another one started, checks its class and
 * builds it. Rows are found by laying a list out at a fixed size and searching the text it shows.
 */
package cn.dradavel.xy280;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dradavel.server.Account;
import cn.dradavel.server.Json;
import cn.dradavel.server.routes.ConsultRoutes;
import cn.dradavel.server.routes.PayRoutes;
import cn.dradavel.xy280.activities.ConsultDetailActivity;
import cn.dradavel.xy280.activities.DipinScheduleListActivity;
import cn.dradavel.xy280.activities.ExpertListActivity;
import cn.dradavel.xy280.activities.HomeExpertDetailActivity;
import cn.dradavel.xy280.activities.MyConsultActivity;
import cn.dradavel.xy280.activities.PayActivity;
import cn.dradavel.xy280.activities.ScheduleListActivity;
import cn.dradavel.xy280.activities.WaitActivity;
import cn.dradavel.xy280.event.StringEvent;
import cn.dradavel.xy280.helper.net.schedule.ScheduleHelper;
import cn.dradavel.xy280.netbean.CheckScheduleStateBean;
import cn.dradavel.xy280.netbean.MyConsultListBean;
import cn.dradavel.xy280.netbean.ScheduleListBean;
import cn.dradavel.xy280.wxapi.WXPayEntryActivity;
import cn.dradavel.xy280.xy.VideoActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Expert schedules, booking, pay (stand-ins answer unpaid), waiting room, my consults. */
public class ConsultBookingTest extends AppTest {

    /** Doctor 3 (林雪) works every day, 19:00-19:30 (2 places, 50元) and 20:00-20:30 (1 place). */
    private static final int DOCTOR = 3;
    /**
     * Controllers of the activities this test built, in the order they were built. JUnit makes a
     * new instance for every test, so the list starts empty each time.
     */
    private final List<ActivityController<?>> mOpened = new ArrayList<>();

    @Before
    public void allowAndClear() {
        // Granted up front so that screens checking these permissions go on without asking,
        // WaitActivity among them before it opens the video call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        // AppTest clears sticky events only after a test, so this also clears any left before the
        // first one.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @After
    public void closeAll() {
        // The hooks go back to null so the next test starts with none. With null hooks, Alipay
        // answers 支付失败 and WeChat answers with an error dialog.
        PayTask.wallet = null;
        WXAPIFactory.wechatApp = null;
        for (ActivityController<?> controller : mOpened) {
            // Every built screen is paused, stopped and destroyed so that none outlives the test.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void expertDetailShowsTheExpertAndOpensTheSchedule() {
        signIn();
        // expert_id is passed as a String, while the schedule screen gets uid as an int.
        HomeExpertDetailActivity detail = open(HomeExpertDetailActivity.class, new Intent().putExtra("expert_id", "3"));
        waitFor("expert", () -> "林雪".equals(text(detail, R.id.tv_name)));
        assertEquals("主任医师", text(detail, R.id.tv_position));
        assertTrue(text(detail, R.id.tv_desc).contains("高危妊娠"));
        detail.findViewById(R.id.tv_appoint).performClick();
        // The appoint button must start ScheduleListActivity with this doctor's id as uid.
        assertEquals(DOCTOR, opened(detail, ScheduleListActivity.class).getIntent().getIntExtra("uid", 0));
    }

    @Test
    public void pickingAFreeTimeBooksItAndOpensPay() {
        // With no booking the check answers through onDataNotAvailable with 201, so code is set
        // and bean stays null.
        assertEquals("not booked yet", 201, bookedWithDoctor().code);
        PayActivity pay = book("19:00-19:30");
        assertNotNull(bookedWithDoctor().bean);
        JsonObject fix = onlyBooking();
        // The pay screen receives the id of the booking row as schedule_id.
        assertEquals(Json.integer(fix, "id", 0), pay.getIntent().getIntExtra("schedule_id", 0));
        assertEquals("50", pay.getIntent().getStringExtra("schedule_price"));
        assertEquals("50元", text(pay, R.id.tv_price));
        assertTrue(text(pay, R.id.tv_date).endsWith("19:00-19:30"));
        // A booking stays unpaid until a payment marks it paid.
        assertEquals(ConsultRoutes.UNPAID, Json.str(fix, "order_status"));
    }

    @Test
    public void aFullTimeSaysSoAndBooksNothing() {
        // Takes the single place at 20:00, so that time is full when the schedule is opened again
        // below.
        book("20:00-20:30");
        RecyclerView rows = times();
        View full = row(rows, "20:00-20:30");
        assertTrue(shows(full, "（无号）"));
        assertTrue(shows(row(rows, "19:00-19:30"), "50元"));
        full.performClick();
        waitForToast("当前时间已经约满");
        // Only the first booking exists, so tapping the full row added nothing.
        assertEquals(1, store().table(ConsultRoutes.CONSULTATIONS).size());
    }

    @Test
    public void expertListBooksThroughTheChosenTime() {
        signIn();
        ExpertListActivity experts = open(ExpertListActivity.class, new Intent().putExtra("project_id", 1));
        RecyclerView list = experts.findViewById(R.id.recyclerView);
        waitFor("experts", () -> row(list, "林雪") != null);
        row(list, "林雪").findViewById(R.id.tv_appoint).performClick();
        DipinScheduleListActivity times = opened(experts, DipinScheduleListActivity.class);
        assertEquals("林雪", text(times, R.id.tv_name));
        RecyclerView rows = times.findViewById(R.id.recyclerView);
        waitFor("times", () -> rows.getAdapter().getItemCount() > 0);
        // Submitting before any time is chosen only toasts and books nothing.
        times.findViewById(R.id.tv_submit).performClick();
        waitForToast("请选择预约时间");
        assertEquals(0, store().table(ConsultRoutes.CONSULTATIONS).size());

        // firstFree needs rows of item type 1. layout then creates the view holder for that
        // position, so it can be tapped.
        int free = firstFree((BaseQuickAdapter<?, ?>) rows.getAdapter());
        layout(rows);
        rows.findViewHolderForAdapterPosition(free).itemView.performClick();
        times.findViewById(R.id.tv_submit).performClick();
        waitForToast("咨询创建成功");
        PayActivity pay = opened(times, PayActivity.class);
        JsonObject fix = onlyBooking();
        // The project id the list was opened with is carried into the booking.
        assertEquals(1, Json.integer(fix, "project_id", 0));
        assertEquals(Json.integer(fix, "id", 0), pay.getIntent().getIntExtra("schedule_id", 0));
        assertEquals("50元", text(pay, R.id.tv_price));
    }

    @Test
    public void alipayWithoutWalletIsUnpaidAndACancelIsShown() {
        PayActivity pay = book("19:00-19:30");
        // Chooses Alipay, and with no wallet hook set the payment fails. The order is still stored
        // as unpaid, with the amount written to two decimals.
        pay.findViewById(R.id.rl_alipay).performClick();
        pay.findViewById(R.id.tv_pay).performClick();
        waitForToast("支付失败");
        JsonObject order = store().table(PayRoutes.ORDERS).first(row -> true);
        assertEquals(PayRoutes.ORDER_UNPAID, Json.str(order, "status"));
        assertEquals("50.00", Json.str(order, "amount"));

        // A wallet hook answering 6001 makes the pay screen toast 取消支付 and leaves the booking
        // unpaid.
        PayTask.wallet = orderInfo -> answer("6001");
        pay.findViewById(R.id.tv_pay).performClick();
        waitForToast("取消支付");
        assertEquals(ConsultRoutes.UNPAID, Json.str(onlyBooking(), "order_status"));
        // Neither attempt started another screen.
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void payWaitsForTheAgreement() {
        PayActivity pay = book("19:00-19:30");
        // The agreement starts out agreed: this first tap clears it, so paying only toasts. The
        // second tap below agrees again.
        pay.findViewById(R.id.iv_confirm).performClick();
        pay.findViewById(R.id.tv_pay).performClick();
        waitForToast("请先同意服务协议");
        // Lets any request in flight land first, so an order made in spite of the toast would be
        // counted.
        settle();
        assertEquals(0, store().table(PayRoutes.ORDERS).size());
        pay.findViewById(R.id.iv_confirm).performClick();
        pay.findViewById(R.id.tv_pay).performClick();
        waitFor("order", () -> store().table(PayRoutes.ORDERS).size() == 1);
    }

    @Test
    public void wechatWithoutTheAppIsUnpaid() {
        PayActivity pay = book("19:00-19:30");
        pay.findViewById(R.id.rl_wechat_pay).performClick();
        pay.findViewById(R.id.tv_pay).performClick();
        // peekNextStartedActivity does not take the intent off the queue, so opened can still take
        // it.
        waitFor("WeChat's answer", () -> shadowOf(pay).peekNextStartedActivity() != null);
        // Building the entry screen posts fail_wx_pay, because wechatApp is null. The pay screen
        // answers that with a 支付错误 dialog.
        opened(pay, WXPayEntryActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((MaterialDialog) dialog).getContentView().getText().toString().startsWith("支付错误"));
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertEquals(ConsultRoutes.UNPAID, Json.str(onlyBooking(), "order_status"));
    }

    @Test
    public void paidByTheTestOpensTheWaitingRoom() {
        PayActivity pay = book("19:00-19:30");
        int fixId = Json.integer(onlyBooking(), "id", 0);
        // The wallet marks the booking paid in the store before answering, 9000 when the mark
        // succeeds and 4000 otherwise. The waiting room then sees a paid consult.
        PayTask.wallet = orderInfo -> answer(PayRoutes.markConsultPaid(store(), fixId) ? "9000" : "4000");
        pay.findViewById(R.id.rl_alipay).performClick();
        pay.findViewById(R.id.tv_pay).performClick();
        waitFor("waiting room", () -> shadowOf(pay).peekNextStartedActivity() != null);
        WaitActivity wait = opened(pay, WaitActivity.class);
        // The waiting room shows the same date text as the pay screen.
        assertEquals(text(pay, R.id.tv_date), text(wait, R.id.tv_wait_date));
        assertEquals("视频咨询等待中。。。", text(wait, R.id.tv_wait_desc));
        assertEquals(ConsultRoutes.PAID, Json.str(onlyBooking(), "order_status"));

        // No payment row is tapped on this second screen, yet the payment goes to
        // WXPayEntryActivity, so WeChat is the pay screen's default.
        PayActivity second = book("20:00-20:30");
        // The order id is the prepay id without its first two characters, and the hook answers 0
        // only if that order could be marked paid.
        WXAPIFactory.wechatApp = req -> PayRoutes.markOrderPaid(store(), req.prepayId.substring(2)) ? 0 : -1;
        second.findViewById(R.id.tv_pay).performClick();
        waitFor("WeChat's answer", () -> shadowOf(second).peekNextStartedActivity() != null);
        opened(second, WXPayEntryActivity.class);
        // The entry screen is built first so that it posts the event. The pay screen then starts
        // the waiting room.
        opened(second, WaitActivity.class);
        assertEquals(2, store().table(ConsultRoutes.CONSULTATIONS)
                .where(row -> ConsultRoutes.PAID.equals(Json.str(row, "order_status"))).size());
    }

    @Test
    public void waitingRoomCallsTheDoctorAndBackGoesHome() {
        signIn();
        // as the push of a started consult opens it (XGMessageReceiver, type 2)
        WaitActivity wait = open(WaitActivity.class, new Intent().putExtra("uid", 1).putExtra("status", 1));
        waitForToast("视频进行中");
        // The waiting room's dialog closes once the call number has arrived.
        waitFor("call number", () -> !ShadowDialog.getLatestDialog().isShowing());
        wait.findViewById(R.id.tv_upload_report).performClick();
        VideoActivity video = opened(wait, VideoActivity.class);
        assertEquals("70010001", video.getIntent().getStringExtra("call_number"));
        // The waiting room always asks VideoActivity to dial on opening, as VideoActivity
        // documents.
        assertTrue(video.getIntent().getBooleanExtra("make_call", false));
        waitFor("call", () -> "呼叫中".equals(text(video, R.id.tv_call_status)));

        wait.onBackPressed();
        // Back from the waiting room starts MainActivity rather than only closing.
        assertEquals(MainActivity.class.getName(), shadowOf(wait).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myConsultsShowsDetailCancelsAndDeletes() {
        PayActivity pay = book("19:00-19:30");
        int fixId = Json.integer(onlyBooking(), "id", 0);
        // This hook ignores the request and marks the booking paid directly by its id.
        WXAPIFactory.wechatApp = req -> PayRoutes.markConsultPaid(store(), fixId) ? 0 : -1;
        pay.findViewById(R.id.tv_pay).performClick();
        // Waits on the store rather than on a screen, since this test reaches its list from
        // MainActivity.
        waitFor("paid", () -> ConsultRoutes.PAID.equals(Json.str(onlyBooking(), "order_status")));
        MainActivity main = open(MainActivity.class, new Intent());
        main.findViewById(R.id.tab_my).performClick();
        main.findViewById(R.id.tv_my_file).performClick();
        MyConsultActivity mine = opened(main, MyConsultActivity.class);
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        // A paid booking the doctor has not confirmed yet shows 等待医生确认.
        waitFor("my consult", () -> row(list, "等待医生确认") != null);
        View item = row(list, "等待医生确认");
        assertTrue(shows(item, "林雪"));

        item.performClick();
        ConsultDetailActivity detail = opened(mine, ConsultDetailActivity.class);
        assertEquals("已支付", text(detail, R.id.tv_order_status));
        assertEquals("50元", text(detail, R.id.tv_consult_fee));
        assertTrue(text(detail, R.id.tv_consult_date).endsWith("19:00-19:30"));
        detail.findViewById(R.id.tv_detail).performClick();
        assertEquals(String.valueOf(DOCTOR), opened(detail, HomeExpertDetailActivity.class).getIntent().getStringExtra("expert_id"));

        // The same row's button cancels first. Once the row shows 预约取消, it deletes.
        item.findViewById(R.id.tv_cancel).performClick();
        // confirm presses the positive button of the latest dialog, which is the one the tap just
        // opened.
        confirm();
        waitForToast("操作成功");
        waitFor("cancelled", () -> row(list, "预约取消") != null);
        assertEquals(ConsultRoutes.CANCELLED, Json.str(onlyBooking(), "status"));
        row(list, "预约取消").findViewById(R.id.tv_cancel).performClick();
        confirm();
        waitForToast("删除成功");
        waitFor("gone", () -> row(list, "林雪") == null);
        assertEquals(0, store().table(ConsultRoutes.CONSULTATIONS).size());
    }

    /** After a refresh the list pages on from its first page; a failed page comes with a tap once the server is back. */
    @Test
    @SuppressWarnings("unchecked")
    public void myConsultsPageOnAfterARefreshAndAFailedPage() throws Exception {
        Account account = signIn();
        List<String> newestFirst = new ArrayList<>();
        // Twenty-five finished, paid consults go in. Each id is put at the front of newestFirst,
        // so the list holds the newest first, which is the order the screen is expected to show.
        for (int i = 0; i < 25; i++) {
            JsonObject fix = new JsonObject();
            fix.addProperty("patient_id", String.valueOf(account.patientId));
            fix.addProperty("doctor_id", String.valueOf(DOCTOR));
            fix.addProperty("status", ConsultRoutes.FINISHED);
            fix.addProperty("order_status", ConsultRoutes.PAID);
            fix.addProperty("validTime", "2024-05-10");
            fix.addProperty("schedule_week", "周五");
            fix.addProperty("schedule_stime", "19:00");
            fix.addProperty("schedule_etime", "19:30");
            fix.addProperty("created", "2024-05-09 10:00");
            newestFirst.add(0, String.valueOf(Json.integer(store().table(ConsultRoutes.CONSULTATIONS).insert(fix), "id", 0)));
        }
        MyConsultActivity mine = open(MyConsultActivity.class, new Intent());
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        BaseQuickAdapter<MyConsultListBean.DataBean.PatientfixBean, ?> adapter = (BaseQuickAdapter<MyConsultListBean.DataBean.PatientfixBean, ?>) list.getAdapter();
        // The list pages in tens: one page here, then a second once the load-more row is bound.
        waitFor("first page", () -> adapter.getData().size() == 10);
        lastRow(list);
        waitFor("second page", () -> adapter.getData().size() == 20);
        list.scrollToPosition(0); // so that the refreshed list does not ask for its next page at once
        // The sticky event makes the screen reload from its first page, which brings the list back
        // to 10 rows.
        EventBus.getDefault().postSticky(new StringEvent("refresh_my_consult_list"));
        waitFor("refreshed", () -> adapter.getData().size() == 10);
        // The next page fails while the server is unreachable. A tap on the load-more row after
        // AppServer.start asks for it again.
        failThenRetryNextPage(list);
        waitFor("second page again", () -> adapter.getData().size() == 20);
        List<String> shown = new ArrayList<>();
        adapter.getData().forEach(fix -> shown.add(fix.getId()));
        // After the refresh and the retried page, the rows are exactly the 20 newest, with no gap
        // and no repeat.
        assertEquals(newestFirst.subList(0, 20), shown);
    }

    // ---- the steps the tests share ----

    /** Signs in and books tomorrow's time of doctor 3 in the schedule; returns the pay screen it opens. */
    private PayActivity book(String time) {
        signIn();
        RecyclerView rows = times();
        // The rows' context is the schedule screen, and that screen is the one that starts the pay
        // screen.
        Activity list = (Activity) rows.getContext();
        // Clears earlier toasts so that a success toast from a previous booking cannot satisfy the
        // wait below.
        ShadowToast.reset();
        row(rows, time).performClick();
        waitForToast("咨询创建成功");
        return opened(list, PayActivity.class);
    }

    /** Doctor 3's schedule (as HomeExpertDetailActivity opens it) on tomorrow's tab. */
    private RecyclerView times() {
        ScheduleListActivity list = open(ScheduleListActivity.class, new Intent().putExtra("uid", DOCTOR));
        TabLayout tabs = list.findViewById(R.id.tabLayout);
        // The schedule has one tab per bookable day.
        waitFor("dates", () -> tabs.getTabCount() == ConsultRoutes.BOOKING_DAYS);
        // Selects tab 1. The wait below confirms that its rows are tomorrow's.
        tabs.getTabAt(1).select();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Formats the date as yyyy-M-d, without leading zeros, to match visitDate.
        String tomorrow = LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("yyyy-M-d"));
        waitFor("tomorrow's times", () -> {
            List<?> data = ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData();
            // Two rows, the doctor's two times a day, and the first dated tomorrow.
            return data.size() == 2 && tomorrow.equals(((ScheduleListBean.DataBean.ScheduleinfoBean) data.get(0)).getVisitDate());
        });
        return rows;
    }

    /** Asks the server, through ScheduleHelper, whether the seed patient has a live booking with the doctor. */
    private static Answer<CheckScheduleStateBean> bookedWithDoctor() {
        Answer<CheckScheduleStateBean> answer = new Answer<>();
        // signIn stores the seed keys again and returns the seed account, whose patient id the
        // check needs.
        ScheduleHelper.checkScheduleState(null, RuntimeEnvironment.getApplication(), signIn().patientId, DOCTOR, answer);
        return answer.await();
    }

    private JsonObject onlyBooking() {
        List<JsonObject> all = store().table(ConsultRoutes.CONSULTATIONS).all();
        // Fails the test unless exactly one booking exists.
        assertEquals(1, all.size());
        return all.get(0);
    }

    /**
     * The map a wallet hook returns, holding only resultStatus.
     */
    private static Map<String, String> answer(String status) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        return result;
    }

    private static void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    private static int firstFree(BaseQuickAdapter<?, ?> adapter) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            // Item type 1 marks a free time, and the first such index is returned.
            if (((MultiItemEntity) adapter.getData().get(i)).getItemType() == 1) {
                return i;
            }
        }
        throw new AssertionError("no free time");
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClassName gives the intent its component, so intents built here look like those the
        // app starts.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent.setClassName("cn.dradavel.xy280", type.getName()));
        mOpened.add(controller);
        return controller.setup().get();
    }

    /** The activity that one started last, checked and opened. */
    private <T extends Activity> T opened(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off the queue, so each start is opened once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    private static void layout(RecyclerView list) {
        // An exact 1080 by 4000 size makes the RecyclerView lay out and bind rows without a
        // window. The height leaves room for several rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    /** The shown row with this text, or null. */
    private static View row(RecyclerView list, String text) {
        // Lays the list out again before each search, so rows bound since the last change are
        // among its children.
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        // isShown keeps text inside a hidden view from counting as shown.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        // Searches child views depth-first and stops at the first match.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
