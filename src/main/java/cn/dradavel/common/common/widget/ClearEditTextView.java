/*
 * A text field that shows its own clear button as the right compound drawable, built once in init
 * and 18dp square. updateClearIcon adds or removes the button after every text change and every
 * focus change. onTouchEvent checks for a finger lifted inside the button's horizontal span and
 * empties the field. Emptying the field fires the text watcher again, which takes the button away.
 * The left, top and bottom slots are passed back unchanged on each swap.
 */
package cn.dradavel.common.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 带清除按钮的输入框: while it has focus and text, a round clear button sits at its right end; a tap
 * on the button empties the field. Left, top and bottom drawables from the layout are kept.
 */
public class ClearEditTextView extends AppCompatEditText {
    private Drawable mClearDrawable;

    public ClearEditTextView(Context context) {
        super(context);
        init();
    }

    public ClearEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // 18dp rounded to whole pixels; at density 3, 18 * 3 + 0.5 = 54.5 gives 54.
        int size = (int) (18 * getResources().getDisplayMetrics().density + 0.5f);
        mClearDrawable = new ClearDrawable();
        // setCompoundDrawables places a drawable by its bounds as they stand, and ClearDrawable
        // reports no size of its own, so the bounds must be set here.
        mClearDrawable.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Sets the starting state, for example for text that came from the layout.
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a finger lift counts, and only while the clear button is the drawable actually
        // shown on the right.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == mClearDrawable) {
            // The button ends at the right padding and spans its bounds' width; for a 600px-wide
            // view with 20px right padding and a 54px button, taps with x in 526..580 clear the
            // field.
            int right = getWidth() - getPaddingRight();
            int left = right - mClearDrawable.getBounds().width();
            if (event.getX() >= left && event.getX() <= right) {
                setText("");
                // Consuming the lift keeps the field's own touch handling from acting on a tap
                // that cleared the text.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * The button shows only while the field has focus and is not empty.
     */
    private void updateClearIcon() {
        // Calls that arrive before init has made the drawable are skipped.
        if (mClearDrawable == null) {
            return;
        }
        boolean show = hasFocus() && getText() != null && getText().length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        Drawable right = show ? mClearDrawable : null;
        // Reassigns only on a change, so keystrokes that keep the button's visibility leave the
        // drawables alone.
        if (drawables[2] != right) {
            setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
        }
    }

    /**
     * Grey disc with a white cross.
     */
    private static class ClearDrawable extends Drawable {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float cx = b.exactCenterX();
            float cy = b.exactCenterY();
            // With 54px bounds, r is 27, the cross stroke is 6.75 and each arm reaches 10.8px
            // diagonally from the centre.
            float r = Math.min(b.width(), b.height()) / 2f;
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.parseColor("#BBBBBB"));
            canvas.drawCircle(cx, cy, r, mPaint);
            mPaint.setColor(Color.WHITE);
            mPaint.setStrokeWidth(r / 4f);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            float d = r * 0.4f;
            canvas.drawLine(cx - d, cy - d, cx + d, cy + d, mPaint);
            canvas.drawLine(cx - d, cy + d, cx + d, cy - d, mPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // The corners outside the disc stay transparent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
