/*
 * Replacement of CalendarView (com.haibin, not served by the registry): only the members the app
 * calls. Keeps the calendar's state: today, the allowed range, the month shown, the selected day,
 * the scheme map (a copy: removeSchemeDate does not touch the caller's map) and the listeners.
 * The month shown is drawn by the MonthView subclass given to setMonthView, under a row of week
 * day names. As in the library: setting the select listener reports the selected day (today) at
 * once; scrollToCalendar / scrollToCurrent select the day, show its month and report a month
 * change only when the month shown changes (none for the month shown at start); a tap selects
 * (a day outside the range is reported as out of range); a swipe on the month view shows the
 * month before or after.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarView extends FrameLayout {

    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    private final Calendar mCurrentDate;
    private Calendar mMinRange;
    private Calendar mMaxRange;
    private boolean mSingleMode;
    private Calendar mSelectedCalendar;
    private int mShownYear;
    private int mShownMonth;
    private final Map<String, Calendar> mSchemeMap = new HashMap<>();
    private MonthView mMonthView;
    private OnMonthChangeListener mMonthChangeListener;
    private OnCalendarSelectListener mCalendarSelectListener;

    private final Paint mWeekPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mWeekBarHeight;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        java.util.Calendar now = java.util.Calendar.getInstance();
        mCurrentDate = day(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
        mCurrentDate.setCurrentDay(true);
        mCurrentDate.setCurrentMonth(true);
        mMinRange = day(1971, 1, 1);
        mMaxRange = day(2055, 12, 31);
        mSelectedCalendar = copyOf(mCurrentDate);
        mShownYear = mCurrentDate.getYear();
        mShownMonth = mCurrentDate.getMonth();
        mWeekBarHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
        mWeekPaint.setTextAlign(Paint.Align.CENTER);
        mWeekPaint.setColor(0xFF333333);
        mWeekPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    private static Calendar day(int year, int month, int day) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        return c;
    }

    private Calendar copyOf(Calendar source) {
        Calendar c = day(source.getYear(), source.getMonth(), source.getDay());
        c.setCurrentDay(c.equals(mCurrentDate));
        c.setCurrentMonth(true);
        mergeScheme(c);
        return c;
    }

    /** Gives the day the scheme stored for it, or none. */
    private void mergeScheme(Calendar c) {
        Calendar scheme = mSchemeMap.get(c.toString());
        if (scheme != null && scheme.hasScheme()) {
            c.setScheme(scheme.getScheme());
            c.setSchemeColor(scheme.getSchemeColor());
        } else {
            c.setScheme(null);
            c.setSchemeColor(0);
        }
    }

    private boolean isInRange(Calendar c) {
        return c.compareTo(mMinRange) >= 0 && c.compareTo(mMaxRange) <= 0;
    }

    private static boolean isValidDay(int year, int month, int day) {
        if (month < 1 || month > 12 || day < 1) {
            return false;
        }
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return day <= c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    // ---- state the app reads and sets ----

    public int getCurYear() {
        return mCurrentDate.getYear();
    }

    public int getCurMonth() {
        return mCurrentDate.getMonth();
    }

    public int getCurDay() {
        return mCurrentDate.getDay();
    }

    public void setRange(int minYear, int minYearMonth, int minYearDay,
                         int maxYear, int maxYearMonth, int maxYearDay) {
        mMinRange = day(minYear, minYearMonth, minYearDay);
        mMaxRange = day(maxYear, maxYearMonth, maxYearDay);
        if (!isInRange(mSelectedCalendar)) {
            mSelectedCalendar = copyOf(mMinRange);
            mShownYear = mSelectedCalendar.getYear();
            mShownMonth = mSelectedCalendar.getMonth();
        }
        updateMonthView();
    }

    /** A tap selects one day; scrolling to another month leaves the selection as it is. */
    public void setSelectSingleMode() {
        mSingleMode = true;
        updateMonthView();
    }

    /** Shows the month through a new instance of the given MonthView subclass. */
    public void setMonthView(Class<?> cls) {
        if (cls == null || !MonthView.class.isAssignableFrom(cls)) {
            return;
        }
        MonthView monthView;
        try {
            Constructor<?> constructor = cls.getConstructor(Context.class);
            monthView = (MonthView) constructor.newInstance(getContext());
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create month view " + cls.getName(), e);
        }
        if (mMonthView != null) {
            removeView(mMonthView);
        }
        mMonthView = monthView;
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = mWeekBarHeight;
        addView(mMonthView, params);
        updateMonthView();
    }

    /** Adds the schemes (keyed by Calendar.toString()) to the ones shown. */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        if (schemeDates == null || schemeDates.isEmpty()) {
            return;
        }
        mSchemeMap.putAll(schemeDates);
        mergeScheme(mSelectedCalendar);
        updateMonthView();
    }

    public void removeSchemeDate(Calendar calendar) {
        if (calendar == null) {
            return;
        }
        mSchemeMap.remove(calendar.toString());
        mergeScheme(mSelectedCalendar);
        updateMonthView();
    }

    public Calendar getSelectedCalendar() {
        return mSelectedCalendar;
    }

    public void scrollToCurrent(boolean smoothScroll) {
        scrollToCalendar(mCurrentDate.getYear(), mCurrentDate.getMonth(), mCurrentDate.getDay(), smoothScroll);
    }

    /** Selects the day and shows its month; a day that does not exist or is out of range is ignored. */
    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll) {
        if (!isValidDay(year, month, day)) {
            return;
        }
        Calendar target = day(year, month, day);
        if (!isInRange(target)) {
            return;
        }
        mSelectedCalendar = copyOf(target);
        // smoothScroll is ignored: the new month shows at once, while the library slides its month
        // pages with an animation when it is true.
        showMonth(year, month);
        if (mCalendarSelectListener != null) {
            mCalendarSelectListener.onCalendarSelect(mSelectedCalendar, false);
        }
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthChangeListener = listener;
    }

    /** Also reports the selected day to the new listener at once, as the library does. */
    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mCalendarSelectListener = listener;
        if (listener != null && isInRange(mSelectedCalendar)) {
            mergeScheme(mSelectedCalendar);
            listener.onCalendarSelect(mSelectedCalendar, false);
        }
    }

    // ---- month shown ----

    private void showMonth(int year, int month) {
        boolean changed = year != mShownYear || month != mShownMonth;
        mShownYear = year;
        mShownMonth = month;
        updateMonthView();
        if (changed && mMonthChangeListener != null) {
            mMonthChangeListener.onMonthChange(year, month);
        }
    }

    /** Swipe on the month view: shows the month before (-1) or after (1), within the range. */
    void showNextMonth(int step) {
        int index = mShownYear * 12 + (mShownMonth - 1) + step;
        int year = index / 12;
        int month = index % 12 + 1;
        int minIndex = mMinRange.getYear() * 12 + mMinRange.getMonth() - 1;
        int maxIndex = mMaxRange.getYear() * 12 + mMaxRange.getMonth() - 1;
        if (index < minIndex || index > maxIndex) {
            return;
        }
        if (!mSingleMode) {
            // The default mode selects today in today's month, else the first day in range.
            Calendar select = year == mCurrentDate.getYear() && month == mCurrentDate.getMonth()
                    ? mCurrentDate : day(year, month, 1);
            if (!isInRange(select)) {
                select = index == minIndex ? mMinRange : mMaxRange;
            }
            mSelectedCalendar = copyOf(select);
        }
        showMonth(year, month);
        if (!mSingleMode && mCalendarSelectListener != null) {
            mCalendarSelectListener.onCalendarSelect(mSelectedCalendar, false);
        }
    }

    /** Tap on a day of the month view. */
    void onDayClicked(Calendar calendar) {
        if (!isInRange(calendar)) {
            if (mCalendarSelectListener != null) {
                mCalendarSelectListener.onCalendarOutOfRange(copyOf(calendar));
            }
            return;
        }
        mSelectedCalendar = copyOf(calendar);
        showMonth(calendar.getYear(), calendar.getMonth());
        if (mCalendarSelectListener != null) {
            mCalendarSelectListener.onCalendarSelect(mSelectedCalendar, true);
        }
    }

    private void updateMonthView() {
        if (mMonthView == null) {
            return;
        }
        List<Calendar> items = new ArrayList<>();
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(mShownYear, mShownMonth - 1, 1);
        // The grid always starts on Sunday; the library can also be set to start weeks on Monday
        // or Saturday.
        c.add(java.util.Calendar.DATE, -(c.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY));
        for (int i = 0; i < MonthView.LINE_COUNT * 7; i++) {
            Calendar item = day(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1,
                    c.get(java.util.Calendar.DAY_OF_MONTH));
            item.setCurrentMonth(item.getYear() == mShownYear && item.getMonth() == mShownMonth);
            item.setCurrentDay(item.equals(mCurrentDate));
            mergeScheme(item);
            items.add(item);
            c.add(java.util.Calendar.DATE, 1);
        }
        mMonthView.setup(this, mShownYear, mShownMonth, items);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mMonthView == null && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            setMeasuredDimension(getMeasuredWidth(), mWeekBarHeight);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = (getWidth() - getPaddingLeft() - getPaddingRight()) / 7f;
        float baseline = mWeekBarHeight / 2f - (mWeekPaint.ascent() + mWeekPaint.descent()) / 2f;
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK_DAYS[i], getPaddingLeft() + cell * i + cell / 2f, getPaddingTop() + baseline, mWeekPaint);
        }
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }
}
