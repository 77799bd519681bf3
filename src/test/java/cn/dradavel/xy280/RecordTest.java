package cn.dradavel.xy280;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.dradavel.xy280.activities.ChartRecordActivity;
import cn.dradavel.xy280.activities.PeriodRecordActivity;
import cn.dradavel.xy280.activities.TempRecordActivity;
import cn.dradavel.xy280.activities.WeightRecordActivity;

import com.haibin.calendarview.CalendarView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class RecordTest extends AppTest {

    @Test
    public void explore() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.findViewById(R.id.ll_project2).performClick();
        ChartRecordActivity chart = next(main, ChartRecordActivity.class);
        chart.findViewById(R.id.rl_period_record).performClick();
        PeriodRecordActivity period = next(chart, PeriodRecordActivity.class);
        settle();
        System.out.println("PERIOD: " + ReportTest.texts(period.getWindow().getDecorView()) + " toast=" + ShadowToast.getTextOfLatestToast());
        CalendarView cv = period.findViewById(R.id.calendarView);
        View mv = cv.getChildAt(0);
        System.out.println("month view " + mv.getWidth() + "x" + mv.getHeight() + " cv " + cv.getWidth() + "x" + cv.getHeight());
        java.time.LocalDate d = java.time.LocalDate.now().minusDays(2);
        int offset = d.withDayOfMonth(1).getDayOfWeek().getValue() % 7;
        int index = offset + d.getDayOfMonth() - 1;
        float cw = mv.getWidth() / 7f, ch = mv.getHeight() / 6f;
        float x = (index % 7) * cw + cw / 2, y = (index / 7) * ch + ch / 2;
        long t = SystemClock.uptimeMillis();
        mv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        mv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        settle();
        System.out.println("selected " + cv.getSelectedCalendar());
        period.findViewById(R.id.tv_yes).performClick();
        settle();
        System.out.println("days rows " + store().table("menses_days").all() + " toast=" + ShadowToast.getTextOfLatestToast());
        period.findViewById(R.id.rl_cycle_option).performClick();
        pick(29);
        settle();
        period.findViewById(R.id.rl_period_option).performClick();
        pick(4);
        settle();
        System.out.println("settings " + store().table("menses_settings").all() + " toast=" + ShadowToast.getTextOfLatestToast());
        period.findViewById(R.id.rl_temp_option).performClick();
        pick(1, 6);
        settle();
        System.out.println("temps " + store().table("temperatures").all() + " toast=" + ShadowToast.getTextOfLatestToast());
        PeriodRecordActivity again = Robolectric.buildActivity(PeriodRecordActivity.class).setup().get();
        settle();
        System.out.println("PERIOD2: " + ReportTest.texts(again.getWindow().getDecorView()));

        chart.findViewById(R.id.rl_temp_record).performClick();
        TempRecordActivity temp = next(chart, TempRecordActivity.class);
        settle();
        System.out.println("TEMP: " + ReportTest.texts(temp.getWindow().getDecorView()) + " data=" + temp.<com.github.mikephil.charting.charts.LineChart>findViewById(R.id.chart).getData());
        temp.findViewById(R.id.iv_input_temp).performClick();
        System.out.println("toast=" + ShadowToast.getTextOfLatestToast());

        cn.dradavel.server.routes.FileRoutes.updateBody(store(), 101, "165", null);
        chart.findViewById(R.id.rl_weight_record).performClick();
        WeightRecordActivity w = next(chart, WeightRecordActivity.class);
        settle();
        System.out.println("WEIGHT: " + ReportTest.texts(w.getWindow().getDecorView()));
        ((TextView) w.findViewById(R.id.et_weight)).setText("60");
        settle();
        System.out.println("WEIGHT2: " + ReportTest.texts(w.getWindow().getDecorView()) + " rows " + store().table("weights").all() + " toast=" + ShadowToast.getTextOfLatestToast());
    }

    static void pick(int... values) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        java.util.List<NumberPicker> wheels = new java.util.ArrayList<>();
        find(dialog.getWindow().getDecorView(), wheels);
        for (int i = 0; i < values.length; i++) {
            wheels.get(i).setValue(values[i]);
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    static void find(View v, java.util.List<NumberPicker> out) {
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                find(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
