/*
 * Replacement of CalendarView (com.haibin, not served by the registry): only the members the app
 * and its month view call. Base class of a month page: CalendarView creates the subclass given to
 * setMonthView, hands it the days of the month shown (6 weeks from Sunday) and this class draws
 * every day cell through the subclass' hooks, with the paints and cell sizes below. A tap on a
 * cell selects the day, a horizontal swipe shows the month before or after.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public abstract class MonthView extends View {

    static final int LINE_COUNT = 6;

    /** Text of the days of the month shown. */
    protected Paint mCurMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Text of the days of the months before and after. */
    protected Paint mOtherMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Text of today. */
    protected Paint mCurDayTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Fill of a day with a scheme; its colour is set to the day's scheme colour before onDrawScheme. */
    protected Paint mSchemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Text of a day with a scheme. */
    protected Paint mSchemeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Fill of the selected day. */
    protected Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Text of the selected day. */
    protected Paint mSelectTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Size of one day cell (px). */
    protected int mItemWidth;
    protected int mItemHeight;
    /** Baseline (px from the cell top) that centres the day text in its cell. */
    protected float mTextBaseLine;

    /** The 42 days shown, row by row. */
    protected List<Calendar> mItems = new ArrayList<>();
    /** The month shown (1 to 12) and its year. */
    protected int mYear;
    protected int mMonth;

    private CalendarView mCalendarView;
    private float mDownX, mDownY;

    public MonthView(Context context) {
        this(context, null);
    }

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics());
        setupText(mCurMonthTextPaint, 0xFF111111, textSize);
        setupText(mOtherMonthTextPaint, 0xFFE1E1E1, textSize);
        setupText(mCurDayTextPaint, 0xFFFF4181, textSize);
        setupText(mSchemeTextPaint, Color.WHITE, textSize);
        setupText(mSelectTextPaint, 0xFF111111, textSize);
        mSchemePaint.setStyle(Paint.Style.FILL);
        mSchemePaint.setColor(0xFFFF4181);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setColor(0x50CFCFCF);
        mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56,
                getResources().getDisplayMetrics());
    }

    private static void setupText(Paint paint, int color, float size) {
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(color);
        paint.setTextSize(size);
    }

    void setup(CalendarView calendarView, int year, int month, List<Calendar> items) {
        mCalendarView = calendarView;
        mYear = year;
        mMonth = month;
        mItems = items;
        invalidate();
    }

    /** Called before the days are drawn, after the cell sizes are known. */
    protected void onPreviewHook() {
    }

    /**
     * Draws the selection of a day. Return true to have the scheme drawn too when the day has one.
     */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    /** Draws the scheme of a day that has one; mSchemePaint has the day's scheme colour. */
    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    /** Draws the day's text in its cell with top-left corner (x, y). */
    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = mItemHeight * LINE_COUNT + getPaddingTop() + getPaddingBottom();
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    private void computeSizes() {
        mItemWidth = Math.max(1, (getWidth() - getPaddingLeft() - getPaddingRight()) / 7);
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - metrics.descent + (metrics.bottom - metrics.top) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCalendarView == null || mItems.isEmpty()) {
            return;
        }
        computeSizes();
        onPreviewHook();
        Calendar selected = mCalendarView.getSelectedCalendar();
        for (int i = 0; i < mItems.size(); i++) {
            Calendar calendar = mItems.get(i);
            int x = getPaddingLeft() + (i % 7) * mItemWidth;
            int y = getPaddingTop() + (i / 7) * mItemHeight;
            boolean isSelected = calendar.equals(selected);
            boolean hasScheme = calendar.hasScheme();
            if (hasScheme) {
                boolean drawScheme = !isSelected || onDrawSelected(canvas, calendar, x, y, true);
                if (drawScheme) {
                    mSchemePaint.setColor(calendar.getSchemeColor() != 0 ? calendar.getSchemeColor() : 0xFFFF4181);
                    onDrawScheme(canvas, calendar, x, y);
                }
            } else if (isSelected) {
                onDrawSelected(canvas, calendar, x, y, false);
            }
            onDrawText(canvas, calendar, x, y, hasScheme, isSelected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mCalendarView == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - mDownX;
                float dy = event.getY() - mDownY;
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // The month changes only on release, after a mostly horizontal move of over three
                // touch slops. No page follows the finger, unlike the library's paged month view.
                if (Math.abs(dx) > slop * 3 && Math.abs(dx) > Math.abs(dy)) {
                    mCalendarView.showNextMonth(dx < 0 ? 1 : -1);
                } else if (Math.abs(dx) <= slop && Math.abs(dy) <= slop) {
                    computeSizes();
                    int col = (int) ((event.getX() - getPaddingLeft()) / mItemWidth);
                    int row = (int) ((event.getY() - getPaddingTop()) / mItemHeight);
                    int index = row * 7 + col;
                    if (col >= 0 && col < 7 && row >= 0 && index < mItems.size()) {
                        mCalendarView.onDayClicked(mItems.get(index));
                    }
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
