/*
 * Exercises the record screens (period calendar, temperature chart, weight with BMI, and the
 * analysis page) against the in-process server, and reads results back from its store tables. Each
 * test signs in, seeds rows for patient 101 with storeDay or direct inserts, drives the screen
 * through clicks, picker dialogs and synthetic calendar touches, then waits until stored rows or
 * shown text match. Server failures come from serverUnreachable or AppServer.stop and are undone
 * with AppServer.start; the tests then check the failure toasts and that stored data survives.
 * pick and pickMonth find the NumberPicker wheels depth-first in the latest AlertDialog, while
 * tapDay reads the month header to decide whether to swipe first.
 */
package cn.dradavel.xy280;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.dradavel.common.common.Common;
import cn.dradavel.server.AppServer;
import cn.dradavel.server.Json;
import cn.dradavel.server.routes.FileRoutes;
import cn.dradavel.server.routes.RecordRoutes;
import cn.dradavel.xy280.activities.AnalysisActivity;
import cn.dradavel.xy280.activities.ChartRecordActivity;
import cn.dradavel.xy280.activities.PeriodRecordActivity;
import cn.dradavel.xy280.activities.TempRecordActivity;
import cn.dradavel.xy280.activities.WeightRecordActivity;

import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.JsonObject;
import com.haibin.calendarview.CalendarView;

import java.time.Duration;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RecordTest extends AppTest {

    /** Runs what the last click posted: ButterKnife's debounced clicks stay off until then. */
    @Test
    public void recordsEntryOpensEachRecordFromTheHomeTab() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home tab's ll_project2 entry opens the records menu.
        main.findViewById(R.id.ll_project2).performClick();
        ChartRecordActivity records = next(main, ChartRecordActivity.class);
        int[] rows = {R.id.rl_period_record, R.id.rl_temp_record, R.id.rl_weight_record};
        Class<?>[] screens = {PeriodRecordActivity.class, TempRecordActivity.class, WeightRecordActivity.class};
        for (int i = 0; i < rows.length; i++) {
            // Each row is clicked and its started activity consumed in turn, so rows[i] must line
            // up with screens[i].
            records.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(records).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void periodStartAndLengthsAreMarkedKeptAndUnmarked() {
        signIn();
        PeriodRecordActivity period = Robolectric.buildActivity(PeriodRecordActivity.class).setup().get();
        YearMonth now = YearMonth.now();
        // The header is year, 年, month, 月; tapDay parses this same format to tell which month is
        // shown.
        assertEquals(now.getYear() + "年" + now.getMonthValue() + "月", text(period, R.id.tv_date));
        settle();
        period.findViewById(R.id.rl_cycle_option).performClick();
        // The cycle wheel is set to 29 and the period wheel to 4; the reopened screen shows these
        // as 30天 and 5天.
        pick(29);
        period.findViewById(R.id.rl_period_option).performClick();
        pick(4);
        // Marking a start two days ago with these lengths stores five consecutive days, from start
        // through start plus 4.
        LocalDate start = LocalDate.now().minusDays(2);
        tapDay(period, start);
        period.findViewById(R.id.tv_yes).performClick();
        waitFor("five period days stored", () -> periodDays().size() == 5);
        assertEquals(start.toString(), periodDays().get(0));
        assertEquals(start.plusDays(4).toString(), periodDays().get(4));

        // A fresh screen reloads the stored lengths; the day before the start carries no scheme,
        // and the start does.
        PeriodRecordActivity again = Robolectric.buildActivity(PeriodRecordActivity.class).setup().get();
        waitFor("lengths loaded", () -> "30天".equals(text(again, R.id.tv_cycle_option)));
        assertEquals("5天", text(again, R.id.tv_period_option));
        CalendarView calendar = again.findViewById(R.id.calendarView);
        tapDay(again, start.minusDays(1));
        assertFalse(calendar.getSelectedCalendar().hasScheme());
        tapDay(again, start);
        assertTrue(calendar.getSelectedCalendar().hasScheme());
        // Answering no on a marked day removes that month's days, checked as no stored day
        // beginning with the start's yyyy-MM.
        again.findViewById(R.id.tv_no).performClick();
        String month = YearMonth.from(start).toString();
        waitFor("the month's days removed", () -> periodDays().stream().noneMatch(d -> d.startsWith(month)));
    }

    /** A day with LH but no temperature shows the prompt, and its HCG is saved without the day before's temperature. */
    @Test
    public void periodDayWithoutATemperatureTakesNoneFromTheDayBefore() {
        signIn();
        LocalDate today = LocalDate.now();
        LocalDate yesterday = today.minusDays(1);
        // Today holds only a temperature and yesterday only an LH value, each in its own row.
        storeDay(today, "temperature", "36.6");
        storeDay(yesterday, "lh", "25");
        PeriodRecordActivity period = Robolectric.buildActivity(PeriodRecordActivity.class).setup().get();
        // The screen opens on today; after yesterday is tapped its LH shows and the temperature
        // falls back to the choose prompt instead of keeping today's 36.6℃.
        waitFor("today's values", () -> "36.6℃".equals(text(period, R.id.tv_temp_option)));
        tapDay(period, yesterday);
        waitFor("yesterday's values", () -> "25".equals(text(period, R.id.tv_lh_option)));
        assertEquals("请选择", text(period, R.id.tv_temp_option));
        // Saving HCG 1 for yesterday writes no temperature to yesterday's row, so today's value is
        // not carried over.
        period.findViewById(R.id.rl_hcg_option).performClick();
        pick(1);
        waitFor("HCG stored", () -> "1".equals(dayValue(yesterday.toString(), "hcg")));
        assertNull(dayValue(yesterday.toString(), "temperature"));
    }

    /** Days marked in a month whose days failed to load are not sent: the month keeps its days. */
    @Test
    public void periodMarksInAMonthThatFailedToLoadKeepItsDays() throws Exception {
        signIn();
        // Last month already holds one period day, on the 10th.
        LocalDate recorded = LocalDate.now().minusMonths(1).withDayOfMonth(10);
        JsonObject row = new JsonObject();
        row.addProperty("patient_id", 101);
        row.addProperty("day", recorded.toString());
        store().table(RecordRoutes.PERIOD_DAYS).insert(row);
        PeriodRecordActivity period = Robolectric.buildActivity(PeriodRecordActivity.class).setup().get();
        settle();
        // With the server unreachable, swiping to last month to tap the 20th fails to load that
        // month.
        serverUnreachable();
        tapDay(period, recorded.withDayOfMonth(20));
        assertTrue(ShadowToast.showedToast("读取失败"));
        // Even with the server back, confirming the mark changes nothing: the store still holds
        // only the 10th, and the screen reports the update as failed.
        AppServer.start();
        period.findViewById(R.id.tv_yes).performClick();
        settle();
        assertEquals(List.of(recorded.toString()), periodDays());
        assertEquals("更新失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void temperatureAndLhEnteredAreShownOnTheChart() {
        signIn();
        String today = LocalDate.now().toString();
        PeriodRecordActivity period = Robolectric.buildActivity(PeriodRecordActivity.class).setup().get();
        settle();
        // Through the period screen's pickers, wheel values 1 and 6 store temperature 36.6, and 2
        // and 0 store LH 25.
        period.findViewById(R.id.rl_temp_option).performClick();
        pick(1, 6);
        period.findViewById(R.id.rl_lh_option).performClick();
        pick(2, 0);
        waitFor("LH stored", () -> "25".equals(dayValue(today, "lh")));
        assertEquals("36.6", dayValue(today, "temperature"));
        // A reopened screen reads both of today's values back.
        PeriodRecordActivity again = Robolectric.buildActivity(PeriodRecordActivity.class).setup().get();
        waitFor("day's values loaded", () -> "36.6℃".equals(text(again, R.id.tv_temp_option)));
        assertEquals("25", text(again, R.id.tv_lh_option));

        // On the temperature screen the first point is today's 36.6°; setting its picker to 1 and
        // 80 stores 36.8 and updates the shown value.
        TempRecordActivity temp = openTempAtFirstPoint();
        assertEquals("36.6°", text(temp, R.id.tv_temp));
        temp.findViewById(R.id.iv_input_temp).performClick();
        pick(1, 80);
        waitForToast("设置温度成功");
        assertEquals("36.8", dayValue(today, "temperature"));
        assertEquals("36.8°", text(temp, R.id.tv_temp));
    }

    @Test
    public void temperaturePickerOpensAtTheRecordedValue() {
        signIn();
        String today = LocalDate.now().toString();
        storeDay(LocalDate.now(), "temperature", "37.2");
        TempRecordActivity temp = openTempAtFirstPoint();
        temp.findViewById(R.id.iv_input_temp).performClick();
        // No wheel is set, so confirming keeps the wheels as they opened; 37.2 being saved
        // unchanged shows they opened at the recorded value.
        pick();
        waitForToast("设置温度成功");
        assertEquals("37.2", dayValue(today, "temperature"));
    }

    /** A month that fails to load leaves the chart shown usable; a month that loads drops the chosen point. */
    @Test
    public void temperatureMonthSwitchKeepsTheChartAndTheChosenPointTogether() throws Exception {
        signIn();
        YearMonth last = YearMonth.now().minusMonths(1);
        storeDay(LocalDate.now(), "temperature", "36.6");
        storeDay(last.atDay(1), "temperature", "36.5");
        TempRecordActivity temp = openTempAtFirstPoint();
        LineChart chart = temp.findViewById(R.id.chart);
        // The failed load of last month leaves the current month's chart in place, so highlighting
        // its first point still shows today's 36.6°.
        serverUnreachable();
        pickMonth(temp, last);
        waitForToast("加载温度失败");
        AppServer.start();
        chart.highlightValue(0, 0);
        assertEquals("36.6°", text(temp, R.id.tv_temp));

        // Once last month loads (its first entry is 36.5), the chosen point is cleared, and
        // setting a temperature only brings the choose-a-day toast.
        pickMonth(temp, last);
        waitFor("last month's chart", () -> chart.getData().getDataSetByIndex(0).getEntryForIndex(0).getY() == 36.5f);
        temp.findViewById(R.id.iv_input_temp).performClick();
        assertEquals("请选择要更改哪一天的温度", ShadowToast.getTextOfLatestToast());
    }

    /** Where the decimal separator is a comma, the month's temperatures still load. */
    @Test
    @Config(qualifiers = "de")
    public void temperatureChartLoadsWhereTheDecimalSeparatorIsAComma() {
        // The de qualifier gives a locale that writes decimals with a comma; the stored 36.6 must
        // still load and show as 36.6°.
        signIn();
        storeDay(LocalDate.now(), "temperature", "36.6");
        TempRecordActivity temp = openTempAtFirstPoint();
        assertEquals("36.6°", text(temp, R.id.tv_temp));
    }

    @Test
    public void weightWithTheBasicInfoHeightGivesTheBmiAndIsSubmitted() {
        signIn();
        // Sets patient 101's basic-info height to 165, which the weight screen loads into its
        // height field.
        FileRoutes.updateBody(store(), 101, "165", null);
        WeightRecordActivity weight = Robolectric.buildActivity(WeightRecordActivity.class).setup().get();
        waitFor("height loaded", () -> "165".equals(text(weight, R.id.et_height)));
        // A lone point is not a number, so no BMI is shown.
        type(weight, R.id.et_weight, ".");
        assertEquals("", text(weight, R.id.tv_weight_bmi));
        ((TextView) weight.findViewById(R.id.et_weight)).setText("60");
        // BMI is weight over height in metres squared: 60 / (1.65 × 1.65) = 60 / 2.7225 ≈ 22.038,
        // shown to two places as 22.04.
        assertEquals("22.04", text(weight, R.id.tv_weight_bmi));
        // Submission waits for a pause in typing; idling the main looper for a second lets it
        // fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor("weight stored", () -> store().table(RecordRoutes.WEIGHTS).size() == 1
                && "60".equals(Json.str(store().table(RecordRoutes.WEIGHTS).all().get(0), "weight")));
        // The stored row carries the height and the BMI alongside the weight.
        JsonObject row = store().table(RecordRoutes.WEIGHTS).all().get(0);
        assertEquals("165", Json.str(row, "height"));
        assertEquals("22.04", Json.str(row, "bmi"));

        // With the server stopped, the next change's submission fails and a toast says so.
        AppServer.stop();
        ((TextView) weight.findViewById(R.id.et_weight)).setText("61");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitForToast("提交失败");
    }

    /** Typing the height digit by digit sends one record, once the typing has stopped. */
    @Test
    public void weightIsSubmittedOnceTheTypingStops() {
        signIn();
        WeightRecordActivity weight = Robolectric.buildActivity(WeightRecordActivity.class).setup().get();
        settle();
        // Each partial height (1, 16, 165) is typed and settled without the pause elapsing, so
        // nothing is stored yet.
        type(weight, R.id.et_weight, "60");
        for (String height : new String[]{"1", "16", "165"}) {
            type(weight, R.id.et_height, height);
            settle();
        }
        assertEquals(0, store().table(RecordRoutes.WEIGHTS).size());
        // After a second's idle exactly one row is stored, with the final height, and no failure
        // toast appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor("weight stored", () -> store().table(RecordRoutes.WEIGHTS).size() == 1);
        assertEquals("165", Json.str(store().table(RecordRoutes.WEIGHTS).all().get(0), "height"));
        assertFalse(ShadowToast.showedToast("提交失败"));
    }

    @Test
    public void analysisShowsThePatientsPage() {
        signIn();
        WeightRecordActivity weight = Robolectric.buildActivity(WeightRecordActivity.class).setup().get();
        weight.findViewById(R.id.tv_analysis).performClick();
        AnalysisActivity analysis = next(weight, AnalysisActivity.class);
        WebView page = analysis.findViewById(R.id.web_view);
        // The page URL is the analysis base with the patient id 101 appended.
        assertEquals(Common.Constant.ANALYSIS_URL + 101, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void failedLoadsSayTheyFailed() {
        signIn();
        // With the server stopped, each screen's first load fails; the temperature toast is waited
        // for first, then the period one.
        AppServer.stop();
        Robolectric.buildActivity(TempRecordActivity.class).setup();
        waitForToast("加载温度失败");
        Robolectric.buildActivity(PeriodRecordActivity.class).setup();
        waitFor("period load failure toast", () -> ShadowToast.showedToast("读取失败"));
    }

    @Test
    public void temperatureSetWithoutAChosenDayAsksForOne() {
        signIn();
        TempRecordActivity temp = Robolectric.buildActivity(TempRecordActivity.class).setup().get();
        // After the load no chart point is highlighted, so the set-temperature button only shows a
        // toast and opens no picker dialog.
        settle();
        temp.findViewById(R.id.iv_input_temp).performClick();
        assertEquals("请选择要更改哪一天的温度", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** The temperature screen once its month has loaded, with the chart's first point tapped. */
    private static TempRecordActivity openTempAtFirstPoint() {
        // Waits for chart data, then highlights x 0 of data set 0, the first point, which becomes
        // the screen's chosen day.
        TempRecordActivity temp = Robolectric.buildActivity(TempRecordActivity.class).setup().get();
        LineChart chart = temp.findViewById(R.id.chart);
        waitFor("chart data", () -> chart.getData() != null);
        chart.highlightValue(0, 0);
        return temp;
    }

    /** Chooses the month on the temperature screen's month picker. */
    private static void pickMonth(TempRecordActivity temp, YearMonth month) {
        // The year wheel's maximum stands for the current year, so each year back is one below it,
        // and the month wheel is zero-based; December of last year is max − 1 and 11. pick then
        // works on this same latest dialog.
        temp.findViewById(R.id.txt_date).performClick();
        List<NumberPicker> wheels = new ArrayList<>();
        wheels(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), wheels);
        pick(wheels.get(0).getMaxValue() - (YearMonth.now().getYear() - month.getYear()), month.getMonthValue() - 1);
    }

    /** Stores one value of the seed patient's temperature record of the day. */
    private static void storeDay(LocalDate day, String key, String value) {
        // Each call inserts a separate row, so two keys for one day make two rows, while dayValue
        // reads only the first row for a day.
        JsonObject row = new JsonObject();
        row.addProperty("patient_id", 101);
        row.addProperty("day", day.toString());
        row.addProperty(key, value);
        store().table(RecordRoutes.TEMPERATURES).insert(row);
    }

    private static List<String> periodDays() {
        List<String> days = new ArrayList<>();
        for (JsonObject row : store().table(RecordRoutes.PERIOD_DAYS).all()) {
            days.add(Json.str(row, "day"));
        }
        // ISO dates sort in date order as strings, so index 0 is the earliest day.
        days.sort(null);
        return days;
    }

    private static String dayValue(String day, String key) {
        JsonObject row = store().table(RecordRoutes.TEMPERATURES).first(r -> day.equals(Json.str(r, "day")));
        // Null when the day has no row.
        return row == null ? null : Json.str(row, key);
    }

    /** Sets the wheels of the picker shown last and presses 确定. */
    private static void pick(int... values) {
        // Wheels are set in depth-first order, and any wheel past the given values keeps its
        // opening value; the positive button confirms, and settle() runs before returning.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        wheels(dialog.getWindow().getDecorView(), wheels);
        for (int i = 0; i < values.length; i++) {
            wheels.get(i).setValue(values[i]);
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    /**
     * Collects NumberPickers depth-first in child order and does not search inside a picker's own
     * children.
     */
    private static void wheels(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Taps the day on the period calendar (6 weeks from Sunday), swiping to its month first. */
    private static void tapDay(PeriodRecordActivity screen, LocalDate day) {
        // The calendar's first child is the month grid, split into 7 columns and 6 rows; step is
        // −1, 0 or 1, comparing the target month with the one parsed from the header.
        View month = ((ViewGroup) screen.findViewById(R.id.calendarView)).getChildAt(0);
        float cellWidth = month.getWidth() / 7f;
        float cellHeight = month.getHeight() / 6f;
        String[] shown = text(screen, R.id.tv_date).replace("月", "").split("年");
        int step = Integer.signum(YearMonth.from(day).compareTo(YearMonth.of(Integer.parseInt(shown[0]), Integer.parseInt(shown[1]))));
        if (step != 0) {
            // A four-cell horizontal drag on the first row: for a later month (step 1) it runs
            // from two cells right of centre to two cells left, and the other way for an earlier
            // month; each call moves one month.
            touch(month, month.getWidth() / 2f + step * cellWidth * 2, cellHeight, month.getWidth() / 2f - step * cellWidth * 2);
            settle();
        }
        // Cells count from Sunday: the first's ISO weekday mod 7 turns Sunday into 0, then day − 1
        // is added. For a month starting on Wednesday (3), the 10th is 3 + 9 = 12.
        int index = day.withDayOfMonth(1).getDayOfWeek().getValue() % 7 + day.getDayOfMonth() - 1;
        // Index 12 is column 5, row 1, touched at the cell centre (5.5, 1.5 cells); the up uses
        // the same x, so this is a tap and not a drag.
        float x = (index % 7 + 0.5f) * cellWidth;
        touch(month, x, (index / 7 + 0.5f) * cellHeight, x);
        settle();
    }

    private static void touch(View view, float x, float y, float upX) {
        long time = SystemClock.uptimeMillis();
        // Down and up share one timestamp; an up at a different x from the down turns the touch
        // into a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, upX, y, 0));
    }
}
