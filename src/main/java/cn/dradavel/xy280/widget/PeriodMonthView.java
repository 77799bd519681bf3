package cn.dradavel.xy280.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;

import cn.dradavel.common.utils.DensityUtils;
import cn.dradavel.xy280.R;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

/*
 * Description: 经期日历的月视图
 * A day with a scheme is a recorded period day (PeriodRecordActivity gives it the pink scheme
 * colour 0xFFFF4181): it is drawn as a filled circle in the scheme's colour with white text, so a
 * scheme of another colour shows in its own colour. The selected day gets a ring, today's number
 * is coloured, and days of the months before and after are faded.
 */
public class PeriodMonthView extends MonthView {

    /** Ring around the selected day. */
    private Paint mSelectedRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Radius of the period fill; the ring is drawn just outside it. */
    private float mRadius;
    /**
     * The gap between the fill and the ring, 3 dp.
     */
    private float mRingPadding;

    public PeriodMonthView(Context context) {
        super(context);
        mSelectedRingPaint.setStyle(Paint.Style.STROKE);
        mSelectedRingPaint.setStrokeWidth(DensityUtils.dip2px(context, 1.5f));
        mSelectedRingPaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        mRingPadding = DensityUtils.dip2px(context, 3);
        // A selected day's number uses the same colour as its ring.
        mSelectTextPaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    @Override
    protected void onPreviewHook() {
        // Runs before drawing, once the cell size is known. Example: a 120×100 px cell with 9 px
        // padding gives 50 - 18 = 32 px for the fill and 41 px for the ring. The 1.5 dp stroke
        // (4.5 px) then reaches about 43 px, still inside the half-height of 50.
        mRadius = Math.min(mItemWidth, mItemHeight) / 2f - 2 * mRingPadding;
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        float cx = x + mItemWidth / 2f;
        float cy = y + mItemHeight / 2f;
        canvas.drawCircle(cx, cy, mRadius + mRingPadding, mSelectedRingPaint);
        // A selected period day keeps its period fill inside the ring.
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        float cx = x + mItemWidth / 2f;
        float cy = y + mItemHeight / 2f;
        // mSchemePaint is shared by every day, so its alpha is put back afterwards. Otherwise the
        // days drawn later would stay faded (255 becomes 85).
        int alpha = mSchemePaint.getAlpha();
        if (!calendar.isCurrentMonth()) {
            mSchemePaint.setAlpha(alpha / 3);
        }
        canvas.drawCircle(cx, cy, mRadius, mSchemePaint);
        mSchemePaint.setAlpha(alpha);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        float cx = x + mItemWidth / 2f;
        // mTextBaseLine is measured from the top of the cell.
        float baseline = y + mTextBaseLine;
        // The day's own number: the scheme text is the first day of the run for every day in it.
        String text = String.valueOf(calendar.getDay());
        Paint paint;
        // Checked in this order so that white text on a fill wins over every other colour. A day
        // of another month stays faded even when selected or today.
        if (hasScheme) {
            paint = mSchemeTextPaint;
        } else if (!calendar.isCurrentMonth()) {
            paint = mOtherMonthTextPaint;
        } else if (isSelected) {
            paint = mSelectTextPaint;
        } else if (calendar.isCurrentDay()) {
            paint = mCurDayTextPaint;
        } else {
            paint = mCurMonthTextPaint;
        }
        canvas.drawText(text, cx, baseline, paint);
    }
}
