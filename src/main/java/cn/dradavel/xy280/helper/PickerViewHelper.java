package cn.dradavel.xy280.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.dradavel.xy280.model.MyOptionModel;
import cn.dradavel.xy280.model.OptionModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 选择器: dialogs with one or more scroll wheels (Android's NumberPicker) and 确定 / 取消 buttons.
 * Each show* method opens one; 确定 writes the choice into the TextView it was given (where the
 * method takes one and the choice is final) and then calls the matching listener. The listener
 * may be set right after show*, it is read when 确定 is pressed. 取消 or back changes nothing.
 * Each wheel starts at the choice the TextView already shows, when it shows one.
 */
public class PickerViewHelper {
    /**
     * Gives text like "2023-03-09".
     */
    private static final String DEFAULT_TIME_FORMAT = "yyyy-MM-dd";
    /**
     * Years offered by the date wheels: this many years back from this year, up to this year.
     */
    private static final int TIME_YEARS_BACK = 100;

    /**
     * AlertDialog.Builder builds on this context, so it has to be one that can show a window, such
     * as an Activity.
     */
    private final Context mContext;
    /**
     * Each listener stays until replaced; with one helper reused for several pickers, 确定 calls
     * whichever listener is set at that moment.
     */
    private onConfirmClickListener mOnConfirmClickListener;
    private onKeyConfirmClickListener mOnKeyConfirmClickListener;
    private onTimeConfirmClickListener mOnTimeConfirmClickListener;
    private OnSecondRelatedListener mOnSecondRelatedListener;
    private OnCompareConfirmClickListener mOnCompareConfirmClickListener;

    public PickerViewHelper(Context context) {
        mContext = context;
    }

    /**
     * 单项选择: pos is the index of the choice in the list.
     */
    public interface onConfirmClickListener {
        void onConfirm(int pos);
    }

    /**
     * 单项选择 from a map: key is the map key of the choice.
     */
    public interface onKeyConfirmClickListener {
        void onKeyConfirm(int key);
    }

    /**
     * 日期选择: content is the date in the format of the picker.
     */
    public interface onTimeConfirmClickListener {
        void onTimeConfirm(String content);
    }

    /**
     * 温度选择: content is the first wheel's text followed by the second's, e.g. "37" + ".5℃".
     */
    public interface OnTempConfirmClickListener {
        void onTempConfirm(String content);
    }

    /**
     * 二级联动选择: the two indexes, and the text of the second-level choice.
     */
    public interface OnSecondRelatedListener {
        void onSecondRelatedConfirm(int option1, int option2, String optionText2);
    }

    /**
     * 范围选择 (from, to): the two texts as chosen; the caller checks them.
     */
    public interface OnCompareConfirmClickListener {
        void onCompareConfirm(String option1, String option2);
    }

    /**
     * 年月选择: content reads like "2023年3月".
     */
    public interface OnCalendarSelectedListener {
        void onCalendarSelected(String content);
    }

    public void setOnConfirmClickListener(onConfirmClickListener listener) {
        mOnConfirmClickListener = listener;
    }

    public void setOnKeyConfirmClickListener(onKeyConfirmClickListener listener) {
        mOnKeyConfirmClickListener = listener;
    }

    public void setOnTimeConfirmClickListener(onTimeConfirmClickListener listener) {
        mOnTimeConfirmClickListener = listener;
    }

    public void setOnSecondRelatedListener(OnSecondRelatedListener listener) {
        mOnSecondRelatedListener = listener;
    }

    public void setOnCompareConfirmClickListener(OnCompareConfirmClickListener listener) {
        mOnCompareConfirmClickListener = listener;
    }

    /**
     * One wheel of choices; 确定 shows "choice + unit" in textView (e.g. "5年") and calls the
     * onConfirmClickListener with the index.
     */
    public void showOptionPickView(List<OptionModel> options, final TextView textView, String title, final String unit) {
        if (options == null || options.isEmpty()) {
            return;
        }
        final String[] values = new String[options.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = options.get(i).getPickerViewText();
        }
        // indexOf gives -1 when the TextView shows nothing from the list; setValues turns that
        // into 0, the first choice.
        final NumberPicker wheel = newWheel(values, indexOf(values, shownValue(textView, unit)));
        showDialog(title, row(wheel, label(unit)), new Runnable() {
            @Override
            public void run() {
                int pos = wheel.getValue();
                // pos always lies within values, since the wheel runs from 0 to values.length - 1.
                textView.setText(values[pos] + unit);
                if (mOnConfirmClickListener != null) {
                    mOnConfirmClickListener.onConfirm(pos);
                }
            }
        });
    }

    /**
     * The period length and cycle pickers: the same wheel as showOptionPickView.
     */
    public void showPeriodOptionPickView(List<OptionModel> options, TextView textView, String title, String unit) {
        showOptionPickView(options, textView, title, unit);
    }

    /**
     * One wheel of the map's values in the map's order; 确定 shows "value + unit" in textView and
     * calls the onKeyConfirmClickListener with the value's key.
     */
    public void showOptionkeyPickView(Map<Integer, String> map, final TextView textView, String title, final String unit) {
        if (map == null || map.isEmpty()) {
            return;
        }
        // keys and values share indexes: keys.get(i) is the key of values[i], so the wheel follows
        // the map's iteration order.
        final List<Integer> keys = new ArrayList<>(map.keySet());
        final String[] values = new String[keys.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = map.get(keys.get(i));
        }
        final NumberPicker wheel = newWheel(values, indexOf(values, shownValue(textView, unit)));
        showDialog(title, row(wheel, label(unit)), new Runnable() {
            @Override
            public void run() {
                int pos = wheel.getValue();
                textView.setText(values[pos] + unit);
                if (mOnKeyConfirmClickListener != null) {
                    mOnKeyConfirmClickListener.onKeyConfirm(keys.get(pos));
                }
            }
        });
    }

    /**
     * Date picker in the form "yyyy-MM-dd".
     */
    public void showTimePickView(TextView textView, String title) {
        showTimePickView(textView, title, DEFAULT_TIME_FORMAT);
    }

    /**
     * Date picker with year, month and day wheels (only year and month when the format has no day
     * field, e.g. "yyyy-M"); years run from 100 years back to this year. 确定 shows the date in
     * the given format in textView and calls the onTimeConfirmClickListener with it.
     */
    public void showTimePickView(final TextView textView, String title, final String format) {
        // Any 'd' in the format counts as a day field; "yyyy-M" has none.
        final boolean hasDay = format.contains("d");
        Calendar shown = Calendar.getInstance();
        // Text that does not parse strictly in this format leaves the wheels at today.
        Date parsed = parse(textView.getText().toString(), format);
        if (parsed != null) {
            shown.setTime(parsed);
        }
        final int lastYear = Calendar.getInstance().get(Calendar.YEAR);
        final int firstYear = lastYear - TIME_YEARS_BACK;
        // The wheel index is year - firstYear: with this year 2024, 1924 is index 0 and 2024 is
        // index 100. A shown year outside the range is pulled to the nearer end.
        final NumberPicker yearWheel = newWheel(numbers(firstYear, lastYear),
                shown.get(Calendar.YEAR) - firstYear);
        // The wheel value is Calendar's month from 0 while it shows 1..12, so value 2 reads "3".
        final NumberPicker monthWheel = newWheel(numbers(1, 12), shown.get(Calendar.MONTH));
        // Sized to the shown month; the index is day - 1.
        final NumberPicker dayWheel = newWheel(numbers(1, daysInMonth(shown.get(Calendar.YEAR), shown.get(Calendar.MONTH))),
                shown.get(Calendar.DAY_OF_MONTH) - 1);
        LinearLayout row;
        if (hasDay) {
            // After each year or month change the day wheel gets that month's count and keeps its
            // day unless it is past the end: 31 becomes 30 for April, 29 becomes 28 for February
            // of a common year.
            NumberPicker.OnValueChangeListener fitDays = new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    int days = daysInMonth(firstYear + yearWheel.getValue(), monthWheel.getValue());
                    setValues(dayWheel, numbers(1, days), Math.min(dayWheel.getValue(), days - 1));
                }
            };
            yearWheel.setOnValueChangedListener(fitDays);
            monthWheel.setOnValueChangedListener(fitDays);
            row = row(yearWheel, label("年"), monthWheel, label("月"), dayWheel, label("日"));
        } else {
            row = row(yearWheel, label("年"), monthWheel, label("月"));
        }
        showDialog(title, row, new Runnable() {
            @Override
            public void run() {
                Calendar chosen = Calendar.getInstance();
                // clear() drops the time of day; formats without a day field get day 1.
                chosen.clear();
                chosen.set(firstYear + yearWheel.getValue(), monthWheel.getValue(),
                        hasDay ? dayWheel.getValue() + 1 : 1);
                String content = new SimpleDateFormat(format, Locale.getDefault()).format(chosen.getTime());
                textView.setText(content);
                if (mOnTimeConfirmClickListener != null) {
                    mOnTimeConfirmClickListener.onTimeConfirm(content);
                }
            }
        });
    }

    /**
     * Two wheels (whole degrees, tenths) starting at the given indexes (a negative index starts at
     * the first choice); 确定 calls the listener with the two texts joined.
     */
    public void showTempOptionPickView(final List<String> firstList, final List<String> secondList, String title,
                                       int firstIndex, int secondIndex, final OnTempConfirmClickListener listener) {
        if (firstList == null || firstList.isEmpty() || secondList == null || secondList.isEmpty()) {
            return;
        }
        // Negative indexes start at the first choice and indexes past the end at the last, as
        // setValues holds them within range.
        final NumberPicker firstWheel = newWheel(firstList.toArray(new String[0]), firstIndex);
        final NumberPicker secondWheel = newWheel(secondList.toArray(new String[0]), secondIndex);
        showDialog(title, row(firstWheel, secondWheel), new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onTempConfirm(firstList.get(firstWheel.getValue()) + secondList.get(secondWheel.getValue()));
                }
            }
        });
    }

    /**
     * Two wheels for a range "from ~ to"; 确定 calls the onCompareConfirmClickListener with both
     * texts and leaves textView to the caller, which checks the range first. The wheels start at
     * the range textView shows ("28天~30天").
     */
    public void showSecondOptionPickView(List<String> options1, List<String> options2, TextView textView,
                                         String title, String unit) {
        if (options1 == null || options1.isEmpty() || options2 == null || options2.isEmpty()) {
            return;
        }
        final String[] values1 = options1.toArray(new String[0]);
        final String[] values2 = options2.toArray(new String[0]);
        // Only text with exactly one "~" yields two parts; anything else leaves both wheels at
        // their first choice. Parts are trimmed, so "28天 ~ 30天" matches as well.
        String[] shown = textView.getText().toString().split("~");
        int start1 = 0;
        int start2 = 0;
        if (shown.length == 2) {
            start1 = Math.max(0, indexOf(values1, shown[0].trim()));
            start2 = Math.max(0, indexOf(values2, shown[1].trim()));
        }
        final NumberPicker firstWheel = newWheel(values1, start1);
        final NumberPicker secondWheel = newWheel(values2, start2);
        showDialog(title, row(firstWheel, label("~"), secondWheel), new Runnable() {
            @Override
            public void run() {
                if (mOnCompareConfirmClickListener != null) {
                    mOnCompareConfirmClickListener.onCompareConfirm(values1[firstWheel.getValue()],
                            values2[secondWheel.getValue()]);
                }
            }
        });
    }

    /**
     * Two linked wheels: the second shows the choices that belong to the first one's choice.
     * 确定 shows the second-level text in textView and calls the onSecondRelatedListener.
     */
    public void showSecondOptionRelatedPickView(List<MyOptionModel> options1, final List<List<String>> options2,
                                                final TextView textView, String title) {
        // options2 needs one list for each first-level choice; with fewer lists nothing is shown.
        if (options1 == null || options1.isEmpty() || options2 == null || options2.size() < options1.size()) {
            return;
        }
        String[] values1 = new String[options1.size()];
        for (int i = 0; i < values1.length; i++) {
            values1[i] = options1.get(i).getPickerViewText();
        }
        int start1 = 0;
        int start2 = 0;
        String shown = textView.getText().toString();
        // The first group whose list holds the shown text wins; text found in several groups
        // starts in the earliest.
        for (int i = 0; i < values1.length; i++) {
            int index = options2.get(i).indexOf(shown);
            if (index >= 0) {
                start1 = i;
                start2 = index;
                break;
            }
        }
        final NumberPicker firstWheel = newWheel(values1, start1);
        final NumberPicker secondWheel = newWheel(options2.get(start1).toArray(new String[0]), start2);
        firstWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Switching the first wheel refills the second with that group's list and resets
                // it to its first choice; an empty group shows one blank entry.
                setValues(secondWheel, options2.get(newVal).toArray(new String[0]), 0);
            }
        });
        showDialog(title, row(firstWheel, secondWheel), new Runnable() {
            @Override
            public void run() {
                int option1 = firstWheel.getValue();
                int option2 = secondWheel.getValue();
                List<String> seconds = options2.get(option1);
                // For an empty group the blank entry is index 0 with no text behind it, so the
                // result is "".
                String text2 = option2 < seconds.size() ? seconds.get(option2) : "";
                textView.setText(text2);
                if (mOnSecondRelatedListener != null) {
                    mOnSecondRelatedListener.onSecondRelatedConfirm(option1, option2, text2);
                }
            }
        });
    }

    /**
     * Year and month wheels, years from curYear - 20 to curYear + 20, starting at selYear/selMonth
     * (this year / month when 0). 确定 shows "2023年3月" in textView and calls the listener with it.
     */
    public void showCalendarPickView(final TextView textView, String title, int curYear, int selYear, int selMonth,
                                     final OnCalendarSelectedListener listener) {
        // 41 years in all: with curYear 2023 the wheel runs from 2003 to 2043.
        final int firstYear = curYear - 20;
        int lastYear = curYear + 20;
        // A selYear outside that range, or a selMonth above 12, is pulled to the nearer end by
        // setValues.
        int startYear = selYear > 0 ? selYear : curYear;
        // Calendar counts months from 0; + 1 matches selMonth's 1..12.
        int startMonth = selMonth > 0 ? selMonth : Calendar.getInstance().get(Calendar.MONTH) + 1;
        final NumberPicker yearWheel = newWheel(numbers(firstYear, lastYear), startYear - firstYear);
        final NumberPicker monthWheel = newWheel(numbers(1, 12), startMonth - 1);
        showDialog(title, row(yearWheel, label("年"), monthWheel, label("月")), new Runnable() {
            @Override
            public void run() {
                // With curYear 2023, year index 20 and month value 2 give "2023年3月".
                String content = (firstYear + yearWheel.getValue()) + "年" + (monthWheel.getValue() + 1) + "月";
                textView.setText(content);
                if (listener != null) {
                    listener.onCalendarSelected(content);
                }
            }
        });
    }

    /**
     * Both buttons close the dialog; only 确定 runs onConfirm.
     */
    private void showDialog(String title, View content, final Runnable onConfirm) {
        new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setView(content)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onConfirm.run();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private NumberPicker newWheel(String[] values, int selected) {
        NumberPicker wheel = new NumberPicker(mContext);
        // The wheel is scrolled only; typing into it is off.
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        setValues(wheel, values, selected);
        // Scrolling stops at the first and last choice instead of wrapping round.
        wheel.setWrapSelectorWheel(false);
        return wheel;
    }

    /**
     * Replaces the wheel's choices; selected is held within them.
     */
    private static void setValues(NumberPicker wheel, String[] values, int selected) {
        // NumberPicker needs at least one displayed value, so an empty list becomes one blank
        // entry.
        String[] shown = values.length == 0 ? new String[]{""} : values;
        // The old array is cleared first so the wheel never indexes it with the new, possibly
        // larger range; the new array has to cover min..max when it is set.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(shown.length - 1);
        wheel.setDisplayedValues(shown);
        // Held within range: -1 becomes 0, and 40 with 30 choices becomes 29.
        wheel.setValue(Math.max(0, Math.min(selected, shown.length - 1)));
    }

    private LinearLayout row(View... views) {
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        // 16dp in pixels: 32 at density 2.
        int padding = (int) (16 * mContext.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        for (View view : views) {
            // Skips the null that label gives for an empty unit.
            if (view != null) {
                row.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        return row;
    }

    /**
     * A unit text beside a wheel; null (nothing) for an empty unit.
     */
    private TextView label(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        TextView label = new TextView(mContext);
        label.setText(text);
        int padding = (int) (6 * mContext.getResources().getDisplayMetrics().density);
        label.setPadding(padding, 0, padding, 0);
        return label;
    }

    /**
     * The text of textView without the unit at its end.
     */
    private static String shownValue(TextView textView, String unit) {
        String text = textView.getText().toString();
        // "5年" with unit "年" gives "5"; text that does not end in the unit stays whole.
        if (unit != null && !unit.isEmpty() && text.endsWith(unit)) {
            text = text.substring(0, text.length() - unit.length());
        }
        return text;
    }

    private static int indexOf(String[] values, String value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null && values[i].equals(value)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Both ends are included: numbers(1, 12) gives the 12 entries "1" to "12".
     */
    private static String[] numbers(int from, int to) {
        String[] values = new String[to - from + 1];
        for (int i = 0; i < values.length; i++) {
            values[i] = String.valueOf(from + i);
        }
        return values;
    }

    /**
     * month counts from 0, as in java.util.Calendar.
     */
    private static int daysInMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        // clear() removes today's day and time, so the month is measured from its first day;
        // (2024, 1) gives 29.
        c.clear();
        c.set(year, month, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static Date parse(String text, String format) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
            // Strict parsing: "2023-02-30" fails instead of rolling over into March.
            sdf.setLenient(false);
            return sdf.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
