/*
 * Draws a progress ring inside the largest centred square that fits within the padding. First a
 * full grey track, then a coloured arc whose sweep is progress out of MAX, then optionally the
 * percentage as centred text. setProgress and setShowText store their value and invalidate. onDraw
 * reads those fields on the next frame. onMeasure falls back to 100dp when the layout leaves the
 * size open.
 */
package cn.dradavel.common.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 环形进度: a ring whose coloured arc runs clockwise from the top over progress/100 of the circle,
 * with "progress%" in the middle unless the text is switched off.
 */
public class DonutProgress extends View {
    /**
     * The scale of mProgress: the arc sweeps 360 * progress / MAX degrees.
     */
    private static final int MAX = 100;
    private static final int UNFINISHED_COLOR = Color.parseColor("#E6E6E6");
    private static final int FINISHED_COLOR = Color.parseColor("#FF7A59");
    private static final int TEXT_COLOR = Color.parseColor("#FF7A59");

    private int mProgress = 0;
    private boolean mShowText = true;
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DonutProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mRingPaint.setStyle(Paint.Style.STROKE);
        // The stroke is centred on the circle's path, so onDraw pulls the radius in by half of it
        // to keep the ring inside the view.
        mRingPaint.setStrokeWidth(6 * density);
        mRingPaint.setStrokeCap(Paint.Cap.ROUND);
        mTextPaint.setColor(TEXT_COLOR);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public int getProgress() {
        return mProgress;
    }

    /**
     * Values outside 0..100 are held at the nearest end.
     */
    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public void setShowText(boolean showText) {
        mShowText = showText;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int fallback = (int) (100 * getResources().getDisplayMetrics().density);
        // resolveSize gives an exact size unchanged, caps the 100dp fallback at an at-most limit,
        // and uses the fallback when unconstrained.
        int w = resolveSize(fallback, widthMeasureSpec);
        int h = resolveSize(fallback, heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = mRingPaint.getStrokeWidth();
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // For a 300x300 view with no padding at density 3, the stroke is 18 and r = 150 - 9 = 141.
        float r = size / 2f - stroke / 2f;
        // There is nothing to draw when the square is no wider than the stroke.
        if (r <= 0) {
            return;
        }
        mOval.set(cx - r, cy - r, cx + r, cy + r);
        mRingPaint.setColor(UNFINISHED_COLOR);
        canvas.drawOval(mOval, mRingPaint);
        mRingPaint.setColor(FINISHED_COLOR);
        // The arc starts at -90 degrees, which is the top, and runs clockwise. For example,
        // progress 25 sweeps 90 degrees, a quarter of the ring.
        canvas.drawArc(mOval, -90, 360f * mProgress / MAX, false, mRingPaint);
        if (mShowText) {
            // The text scales with the ring: half the radius.
            mTextPaint.setTextSize(r * 0.5f);
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            // The ascent is negative and the descent positive, so this baseline puts the middle of
            // the glyph box on cy.
            float baseline = cy - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(mProgress + "%", cx, baseline, mTextPaint);
        }
    }
}
