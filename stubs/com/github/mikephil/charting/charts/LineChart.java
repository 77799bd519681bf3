/*
 * Stand-in for MPAndroidChart's LineChart (library not served by the registry): only the members
 * the app calls. A plain View that keeps the data and settings it is given and draws them simply:
 * grid, axis lines and labels, each data set as a straight or horizontally curved line with fill
 * and circles, the legend, the highlighted value and the marker. Horizontal zoom and scroll come
 * from the ViewPortHandler; a tap highlights the nearest value (a second tap on it clears it) and
 * tells the OnChartValueSelectedListener, a drag scrolls.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class LineChart extends View {

    private LineData mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend mLegend = new Legend();
    private final Description mDescription = new Description();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();

    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mPinchZoom = false;
    private boolean mHighlightPerTapEnabled = true;
    private boolean mHighlightPerDragEnabled = true;
    private int mGridBackgroundColor = Color.rgb(240, 240, 240);
    private float mExtraRightOffset = 0f;

    private IMarker mMarker;
    private OnChartValueSelectedListener mSelectionListener;
    private Highlight mHighlight;
    private Entry mHighlightEntry;

    /** x value to scroll to once the chart has its size (moveViewTo before layout). */
    private Float mPendingMoveX;

    private float mXMin, mXMax, mYMin, mYMax;

    private float mTouchStartX, mTouchStartY, mLastTouchX;
    private boolean mDragging;

    private final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mAxisLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat mValueFormat = new DecimalFormat("#.##");

    public LineChart(Context context) {
        super(context);
        init();
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mGridPaint.setStyle(Paint.Style.STROKE);
        mGridPaint.setColor(Color.GRAY);
        mGridPaint.setStrokeWidth(1f);
        mAxisLinePaint.setStyle(Paint.Style.STROKE);
        mAxisLinePaint.setColor(Color.GRAY);
        mAxisLinePaint.setStrokeWidth(dp(1f));
        mLinePaint.setStyle(Paint.Style.STROKE);
        mFillPaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setStyle(Paint.Style.FILL);
        mHighlightPaint.setStyle(Paint.Style.STROKE);
        mHighlightPaint.setStrokeWidth(dp(1f));
        mValuePaint.setTextAlign(Paint.Align.CENTER);
    }

    // ---- data and settings ----

    public void setData(LineData data) {
        mData = data;
        mHighlight = null;
        mHighlightEntry = null;
        notifyDataSetChanged();
        invalidate();
    }

    public LineData getData() {
        return mData;
    }

    /** Recomputes the bounds after the data changed; call invalidate() to redraw. */
    public void notifyDataSetChanged() {
        if (mData != null) {
            mData.notifyDataChanged();
        }
        calcRanges();
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    /**
     * The description is kept but never drawn in this stub. MPAndroidChart draws its text in the
     * bottom-right corner when it is enabled, which it is by default.
     */
    public Description getDescription() {
        return mDescription;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    /**
     * Stored only: this stub has no pinch or double-tap zoom, so the scale changes only through
     * the ViewPortHandler. MPAndroidChart's touch handling zooms on these gestures.
     */
    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTapEnabled = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    /** Colour of the grid background (drawn only when the grid background is on; it is off). */
    public void setGridBackgroundColor(int color) {
        mGridBackgroundColor = color;
    }

    /** Extra space (dp) right of the content. */
    public void setExtraRightOffset(float offset) {
        mExtraRightOffset = offset;
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mSelectionListener = l;
    }

    /** Scrolls so that xValue is at the left edge of the content (the y value is not used). */
    public void moveViewTo(float xValue, float yValue, YAxis.AxisDependency axis) {
        if (getWidth() == 0 || getHeight() == 0) {
            mPendingMoveX = xValue;
            return;
        }
        calcRanges();
        calcOffsets();
        RectF c = mViewPortHandler.getContentRect();
        // Only the x translation is set here. MPAndroidChart also centres the viewport vertically
        // on yValue for the given axis, but the y and axis arguments do nothing in this stub.
        mViewPortHandler.setTransX(-((xValue - mXMin) / (mXMax - mXMin) * c.width() * mViewPortHandler.getScaleX()));
        invalidate();
    }

    /**
     * Highlights the value of the data set at dataSetIndex closest to x and tells the listener; an
     * index without data clears the highlight.
     */
    public void highlightValue(float x, int dataSetIndex) {
        ILineDataSet set = mData != null ? mData.getDataSetByIndex(dataSetIndex) : null;
        Entry e = set != null ? closestEntry(set, x) : null;
        if (e == null) {
            setHighlight(null, null);
        } else {
            setHighlight(new Highlight(e.getX(), e.getY(), dataSetIndex), e);
        }
    }

    private void setHighlight(Highlight h, Entry e) {
        mHighlight = h;
        mHighlightEntry = e;
        if (mSelectionListener != null) {
            if (h == null) {
                mSelectionListener.onNothingSelected();
            } else {
                mSelectionListener.onValueSelected(e, h);
            }
        }
        invalidate();
    }

    // ---- geometry ----

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private void calcRanges() {
        boolean hasData = mData != null && mData.getEntryCount() > 0;
        mXMin = mXAxis.isAxisMinCustom() ? mXAxis.getAxisMinimum() : (hasData ? mData.getXMin() : 0f);
        mXMax = mXAxis.isAxisMaxCustom() ? mXAxis.getAxisMaximum() : (hasData ? mData.getXMax() : 1f);
        if (mXMax <= mXMin) {
            mXMax = mXMin + 1f;
        }
        float dataYMin = hasData ? mData.getYMin() : 0f;
        float dataYMax = hasData ? mData.getYMax() : 1f;
        float space = Math.max(Math.abs(dataYMax - dataYMin), 1f) * 0.1f;
        // Both y axes share this range, taken from the left axis settings, so every data set is
        // plotted against it and the right axis labels repeat it. In MPAndroidChart each axis has
        // its own range, and each data set follows its axis dependency.
        mYMin = mAxisLeft.isAxisMinCustom() ? mAxisLeft.getAxisMinimum() : dataYMin - space;
        mYMax = mAxisLeft.isAxisMaxCustom() ? mAxisLeft.getAxisMaximum() : dataYMax + space;
        if (mYMax <= mYMin) {
            mYMax = mYMin + 1f;
        }
    }

    private void calcOffsets() {
        float left = dp(10f);
        float right = dp(10f) + dp(mExtraRightOffset);
        float top = dp(10f);
        float bottom = dp(10f);
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled()) {
            left = Math.max(left, widestLabel(mAxisLeft) + dp(8f));
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawLabelsEnabled()) {
            right += widestLabel(mAxisRight) + dp(8f);
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            mLabelPaint.setTextSize(dp(mXAxis.getTextSize()));
            float h = mLabelPaint.getFontSpacing() + dp(4f);
            if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                bottom += h;
            } else {
                top += h;
            }
        }
        if (hasLegend()) {
            mLabelPaint.setTextSize(dp(mLegend.getTextSize()));
            bottom += mLabelPaint.getFontSpacing() + dp(4f);
        }
        mViewPortHandler.setContentRect(left, top, Math.max(left + 1f, getWidth() - right),
                Math.max(top + 1f, getHeight() - bottom));
    }

    private float widestLabel(YAxis axis) {
        mLabelPaint.setTextSize(dp(axis.getTextSize()));
        float widest = 0f;
        for (float v : yLabelValues(axis)) {
            widest = Math.max(widest, mLabelPaint.measureText(axis.getValueFormatter().getFormattedValue(v, axis)));
        }
        return widest;
    }

    private boolean hasLegend() {
        if (!mLegend.isEnabled() || mData == null) {
            return false;
        }
        for (ILineDataSet set : mData.getDataSets()) {
            if (set.getLabel() != null && set.getLabel().length() > 0) {
                return true;
            }
        }
        return false;
    }

    private float xToPx(float x) {
        RectF c = mViewPortHandler.getContentRect();
        return c.left + (x - mXMin) / (mXMax - mXMin) * c.width() * mViewPortHandler.getScaleX()
                + mViewPortHandler.getTransX();
    }

    private float pxToX(float px) {
        RectF c = mViewPortHandler.getContentRect();
        return mXMin + (px - c.left - mViewPortHandler.getTransX())
                / (c.width() * mViewPortHandler.getScaleX()) * (mXMax - mXMin);
    }

    private float yToPx(float y) {
        RectF c = mViewPortHandler.getContentRect();
        return c.bottom - (y - mYMin) / (mYMax - mYMin) * c.height();
    }

    /** Label values: count evenly spread values when forced, else a rounded step over the range. */
    private List<Float> axisValues(AxisBase axis, float min, float max) {
        List<Float> values = new ArrayList<>();
        int count = axis.getLabelCount();
        if (axis.isForceLabelsEnabled()) {
            float step = (max - min) / (count - 1);
            for (int i = 0; i < count; i++) {
                values.add(min + step * i);
            }
            return values;
        }
        double interval = roundToNextSignificant((max - min) / count);
        if (axis.getGranularity() > 0f) {
            interval = Math.max(interval, axis.getGranularity());
        }
        if (interval <= 0 || Double.isNaN(interval) || Double.isInfinite(interval)) {
            return values;
        }
        double first = Math.ceil(min / interval) * interval;
        for (double v = first; v <= max + interval * 1e-4 && values.size() < 100; v += interval) {
            values.add((float) v);
        }
        return values;
    }

    private static double roundToNextSignificant(double number) {
        if (number == 0 || Double.isNaN(number) || Double.isInfinite(number)) {
            return 0;
        }
        double d = Math.ceil(Math.log10(number < 0 ? -number : number));
        int pw = 1 - (int) d;
        double magnitude = Math.pow(10, pw);
        return Math.round(number * magnitude) / magnitude;
    }

    private List<Float> yLabelValues(YAxis axis) {
        return axisValues(axis, mYMin, mYMax);
    }

    private List<Float> xLabelValues() {
        RectF c = mViewPortHandler.getContentRect();
        return axisValues(mXAxis, Math.max(mXMin, pxToX(c.left)), Math.min(mXMax, pxToX(c.right)));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        calcRanges();
        calcOffsets();
        if (mPendingMoveX != null && w > 0 && h > 0) {
            float x = mPendingMoveX;
            mPendingMoveX = null;
            moveViewTo(x, 0f, YAxis.AxisDependency.LEFT);
        }
    }

    // ---- drawing ----

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        calcRanges();
        calcOffsets();
        RectF c = mViewPortHandler.getContentRect();

        drawGridAndAxes(canvas, c);

        if (mData != null) {
            int save = canvas.save();
            canvas.clipRect(c.left, c.top - dp(4f), c.right, c.bottom);
            for (ILineDataSet set : mData.getDataSets()) {
                if (set.getEntryCount() > 0) {
                    drawDataSet(canvas, set, c);
                }
            }
            canvas.restoreToCount(save);
            drawLegend(canvas);
            drawHighlight(canvas, c);
        }
    }

    private void drawGridAndAxes(Canvas canvas, RectF c) {
        if (mXAxis.isEnabled()) {
            mLabelPaint.setTextSize(dp(mXAxis.getTextSize()));
            mLabelPaint.setColor(mXAxis.getTextColor());
            mLabelPaint.setTextAlign(Paint.Align.CENTER);
            boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
            for (float v : xLabelValues()) {
                float px = xToPx(v);
                if (px < c.left - 1f || px > c.right + 1f) {
                    continue;
                }
                if (mXAxis.isDrawGridLinesEnabled()) {
                    canvas.drawLine(px, c.top, px, c.bottom, mGridPaint);
                }
                if (mXAxis.isDrawLabelsEnabled()) {
                    String label = mXAxis.getValueFormatter().getFormattedValue(v, mXAxis);
                    float y = bottom ? c.bottom + dp(4f) - mLabelPaint.ascent() : c.top - dp(4f) - mLabelPaint.descent();
                    canvas.drawText(label, px, y, mLabelPaint);
                }
            }
            if (mXAxis.isDrawAxisLineEnabled()) {
                mAxisLinePaint.setPathEffect(mXAxis.getAxisLineDashPathEffect());
                float y = bottom ? c.bottom : c.top;
                drawLinePath(canvas, c.left, y, c.right, y, mAxisLinePaint);
            }
        }
        drawYAxis(canvas, c, mAxisLeft, true);
        drawYAxis(canvas, c, mAxisRight, false);
    }

    private void drawYAxis(Canvas canvas, RectF c, YAxis axis, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        mLabelPaint.setTextSize(dp(axis.getTextSize()));
        mLabelPaint.setColor(axis.getTextColor());
        mLabelPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        for (float v : yLabelValues(axis)) {
            float py = yToPx(v);
            if (axis.isDrawGridLinesEnabled()) {
                canvas.drawLine(c.left, py, c.right, py, mGridPaint);
            }
            if (axis.isDrawLabelsEnabled()) {
                String label = axis.getValueFormatter().getFormattedValue(v, axis);
                float x = left ? c.left - dp(4f) : c.right + dp(4f);
                canvas.drawText(label, x, py - (mLabelPaint.ascent() + mLabelPaint.descent()) / 2f, mLabelPaint);
            }
        }
        if (axis.isDrawZeroLineEnabled() && mYMin <= 0f && mYMax >= 0f) {
            float py = yToPx(0f);
            canvas.drawLine(c.left, py, c.right, py, mAxisLinePaint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            mAxisLinePaint.setPathEffect(axis.getAxisLineDashPathEffect());
            float x = left ? c.left : c.right;
            drawLinePath(canvas, x, c.top, x, c.bottom, mAxisLinePaint);
        }
    }

    private void drawLinePath(Canvas canvas, float x1, float y1, float x2, float y2, Paint paint) {
        Path path = new Path();
        path.moveTo(x1, y1);
        path.lineTo(x2, y2);
        canvas.drawPath(path, paint);
        paint.setPathEffect(null);
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set, RectF c) {
        int count = set.getEntryCount();
        Path line = new Path();
        float prevX = 0f, prevY = 0f;
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = xToPx(e.getX());
            float y = yToPx(e.getY());
            if (i == 0) {
                line.moveTo(x, y);
            } else if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                // Only HORIZONTAL_BEZIER is curved. Every other mode, CUBIC_BEZIER and STEPPED
                // included, falls to the straight lineTo below, unlike MPAndroidChart, which draws
                // those modes as curves and steps.
                float mid = prevX + (x - prevX) / 2f;
                line.cubicTo(mid, prevY, mid, y, x, y);
            } else {
                line.lineTo(x, y);
            }
            prevX = x;
            prevY = y;
        }
        if (set.isDrawFilledEnabled() && count > 1) {
            Path fill = new Path(line);
            fill.lineTo(prevX, c.bottom);
            fill.lineTo(xToPx(set.getEntryForIndex(0).getX()), c.bottom);
            fill.close();
            // The fill takes the line colour and runs down to the content bottom. MPAndroidChart
            // fills with the data set's own fill colour or fill drawable instead.
            mFillPaint.setColor(set.getColor());
            mFillPaint.setAlpha(85);
            canvas.drawPath(fill, mFillPaint);
        }
        mLinePaint.setColor(set.getColor());
        mLinePaint.setStrokeWidth(dp(set.getLineWidth()));
        canvas.drawPath(line, mLinePaint);

        mValuePaint.setColor(set.getValueTextColor());
        mValuePaint.setTextSize(dp(set.getValueTextSize()));
        mCirclePaint.setColor(set.getCircleColor());
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = xToPx(e.getX());
            float y = yToPx(e.getY());
            if (set.isDrawCirclesEnabled()) {
                // Circles get a fixed 4 dp radius and no hole. MPAndroidChart uses the data set's
                // circle radius and draws a hole by default.
                canvas.drawCircle(x, y, dp(4f), mCirclePaint);
            }
            Drawable icon = e.getIcon();
            if (icon != null) {
                int w = Math.max(1, icon.getIntrinsicWidth()) / 2;
                int h = Math.max(1, icon.getIntrinsicHeight()) / 2;
                icon.setBounds((int) x - w, (int) y - h, (int) x + w, (int) y + h);
                icon.draw(canvas);
            }
            if (set.isDrawValuesEnabled()) {
                // Values use a fixed pattern with up to two decimals rather than the data set's
                // value formatter, which MPAndroidChart applies.
                canvas.drawText(mValueFormat.format(e.getY()), x, y - dp(6f), mValuePaint);
            }
        }
    }

    private void drawLegend(Canvas canvas) {
        if (!hasLegend()) {
            return;
        }
        mLabelPaint.setTextSize(dp(mLegend.getTextSize()));
        mLabelPaint.setColor(mLegend.getTextColor());
        mLabelPaint.setTextAlign(Paint.Align.LEFT);
        float x = dp(8f);
        float baseline = getHeight() - dp(4f) - mLabelPaint.descent();
        float form = dp(8f);
        for (ILineDataSet set : mData.getDataSets()) {
            String label = set.getLabel();
            if (label == null || label.length() == 0) {
                continue;
            }
            if (mLegend.getForm() != Legend.LegendForm.NONE) {
                mFillPaint.setColor(set.getColor());
                // Every form other than NONE is drawn as a square here, whereas MPAndroidChart
                // draws circles and lines for the CIRCLE and LINE forms.
                canvas.drawRect(x, baseline - form, x + form, baseline, mFillPaint);
                x += form + dp(4f);
            }
            canvas.drawText(label, x, baseline, mLabelPaint);
            x += mLabelPaint.measureText(label) + dp(10f);
        }
    }

    private void drawHighlight(Canvas canvas, RectF c) {
        if (mHighlight == null || mHighlightEntry == null) {
            return;
        }
        ILineDataSet set = mData.getDataSetByIndex(mHighlight.getDataSetIndex());
        if (set == null || !containsEntry(set, mHighlightEntry)) {
            return;
        }
        float x = xToPx(mHighlightEntry.getX());
        float y = yToPx(mHighlightEntry.getY());
        if (x < c.left - 1f || x > c.right + 1f) {
            return;
        }
        mHighlight.setDraw(x, y);
        if (set.isDrawHighlightIndicatorsEnabled()) {
            mHighlightPaint.setColor(set.getHighLightColor());
            canvas.drawLine(x, c.top, x, c.bottom, mHighlightPaint);
            canvas.drawLine(c.left, y, c.right, y, mHighlightPaint);
        }
        if (mMarker != null) {
            mMarker.refreshContent(mHighlightEntry, mHighlight);
            mMarker.draw(canvas, x, y);
        }
    }

    private static boolean containsEntry(ILineDataSet set, Entry e) {
        for (int i = 0; i < set.getEntryCount(); i++) {
            if (set.getEntryForIndex(i) == e) {
                return true;
            }
        }
        return false;
    }

    private static Entry closestEntry(ILineDataSet set, float x) {
        Entry closest = null;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (closest == null || Math.abs(e.getX() - x) < Math.abs(closest.getX() - x)) {
                closest = e;
            }
        }
        return closest;
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchStartX = x;
                mTouchStartY = y;
                mLastTouchX = x;
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                boolean zoomedIn = mViewPortHandler.getScaleX() > 1f;
                if (mDragEnabled && zoomedIn) {
                    if (!mDragging && Math.abs(x - mTouchStartX) > slop) {
                        mDragging = true;
                        if (getParent() != null) {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }
                    if (mDragging) {
                        // Dragging moves the view horizontally only, and there is no fling
                        // afterwards. MPAndroidChart also drags vertically when zoomed in on y,
                        // and it decelerates after a fling by default.
                        mViewPortHandler.translateX(x - mLastTouchX);
                        invalidate();
                    }
                } else if (mHighlightPerDragEnabled && Math.hypot(x - mTouchStartX, y - mTouchStartY) > slop) {
                    mDragging = true;
                    highlightAt(x, y, false);
                }
                mLastTouchX = x;
                return true;
            case MotionEvent.ACTION_UP:
                if (!mDragging && mHighlightPerTapEnabled) {
                    highlightAt(x, y, true);
                }
                mDragging = false;
                performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Highlights the value nearest the touch point (px); a tap on the highlighted one clears it. */
    private void highlightAt(float px, float py, boolean tap) {
        calcRanges();
        float xValue = pxToX(px);
        Entry best = null;
        int bestSet = -1;
        double bestDistance = Double.MAX_VALUE;
        List<ILineDataSet> sets = mData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            ILineDataSet set = sets.get(i);
            if (!set.isHighlightEnabled() || set.getEntryCount() == 0) {
                continue;
            }
            Entry e = closestEntry(set, xValue);
            double distance = Math.hypot(xToPx(e.getX()) - px, yToPx(e.getY()) - py);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = e;
                bestSet = i;
            }
        }
        if (best == null || bestDistance > dp(500f)) {
            setHighlight(null, null);
        } else if (tap && best == mHighlightEntry) {
            setHighlight(null, null);
        } else if (best != mHighlightEntry) {
            setHighlight(new Highlight(best.getX(), best.getY(), bestSet), best);
        }
    }
}
