// Replacement of Y_DividerItemDecoration (com.yanyusong, not served by the registry): only the members the app calls.
package com.yanyusong.y_divideritemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item decoration that leaves room for, and draws, the lines that {@link #getDivider} gives for
 * each adapter position. Paddings shorten a line at its start (left / top) and end (right /
 * bottom).
 */
public abstract class Y_DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final float mDensity;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Y_DividerItemDecoration(Context context) {
        mDensity = context.getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.FILL);
    }

    public abstract Y_Divider getDivider(int itemPosition);

    private Y_Divider dividerFor(RecyclerView parent, View child) {
        int position = parent.getChildAdapterPosition(child);
        if (position == RecyclerView.NO_POSITION) {
            position = parent.getChildLayoutPosition(child);
        }
        Y_Divider divider = position == RecyclerView.NO_POSITION ? null : getDivider(position);
        if (divider == null) {
            divider = new Y_DividerBuilder().create();
        }
        return divider;
    }

    private int px(Y_SideLine line, float dp) {
        return line.isHave ? Math.round(dp * mDensity) : 0;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Y_Divider divider = dividerFor(parent, view);
        outRect.set(px(divider.leftSideLine, divider.leftSideLine.widthDp),
                px(divider.topSideLine, divider.topSideLine.widthDp),
                px(divider.rightSideLine, divider.rightSideLine.widthDp),
                px(divider.bottomSideLine, divider.bottomSideLine.widthDp));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Y_Divider divider = dividerFor(parent, child);
            int left = child.getLeft() + Math.round(child.getTranslationX());
            int top = child.getTop() + Math.round(child.getTranslationY());
            int right = child.getRight() + Math.round(child.getTranslationX());
            int bottom = child.getBottom() + Math.round(child.getTranslationY());

            Y_SideLine line = divider.leftSideLine;
            if (line.isHave) {
                drawRect(c, line, left - px(line, line.widthDp),
                        top + px(line, line.startPaddingDp), left, bottom - px(line, line.endPaddingDp));
            }
            line = divider.rightSideLine;
            if (line.isHave) {
                drawRect(c, line, right,
                        top + px(line, line.startPaddingDp), right + px(line, line.widthDp), bottom - px(line, line.endPaddingDp));
            }
            line = divider.topSideLine;
            if (line.isHave) {
                drawRect(c, line, left + px(line, line.startPaddingDp),
                        top - px(line, line.widthDp), right - px(line, line.endPaddingDp), top);
            }
            line = divider.bottomSideLine;
            if (line.isHave) {
                drawRect(c, line, left + px(line, line.startPaddingDp),
                        bottom, right - px(line, line.endPaddingDp), bottom + px(line, line.widthDp));
            }
        }
    }

    private void drawRect(Canvas c, Y_SideLine line, int left, int top, int right, int bottom) {
        if (right <= left || bottom <= top) {
            return;
        }
        mPaint.setColor(line.color);
        c.drawRect(left, top, right, bottom, mPaint);
    }
}
