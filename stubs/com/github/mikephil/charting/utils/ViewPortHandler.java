/*
 * Replacement of MPAndroidChart (not served by the registry): only the members the app calls.
 * The chart's visible window: the content area (px) and the horizontal zoom and scroll kept in a
 * touch matrix. Zoom is at least 1 (the whole range fits the content width) and the scroll stays
 * inside the zoomed range. Only horizontal zoom and scroll are kept (the app zooms the x axis).
 */
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

public class ViewPortHandler {

    private final Matrix mMatrixTouch = new Matrix();
    private final RectF mContentRect = new RectF();
    private final float[] mValues = new float[9];

    /** Takes over the zoom and scroll of newMatrix, limited to what the content allows. */
    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        mMatrixTouch.set(newMatrix);
        limitTransAndScale();
        if (invalidate && chart != null) {
            chart.invalidate();
        }
        newMatrix.set(mMatrixTouch);
        return newMatrix;
    }

    public void setContentRect(float left, float top, float right, float bottom) {
        mContentRect.set(left, top, right, bottom);
        limitTransAndScale();
    }

    public RectF getContentRect() {
        return mContentRect;
    }

    public float getScaleX() {
        mMatrixTouch.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    public float getTransX() {
        mMatrixTouch.getValues(mValues);
        return mValues[Matrix.MTRANS_X];
    }

    /** Scrolls by dx px (positive moves the content to the right). */
    public void translateX(float dx) {
        mMatrixTouch.getValues(mValues);
        mValues[Matrix.MTRANS_X] += dx;
        mMatrixTouch.setValues(mValues);
        limitTransAndScale();
    }

    /** Scrolls so that the content point at px (0 = left of the unscrolled content) is at the left. */
    public void setTransX(float transX) {
        mMatrixTouch.getValues(mValues);
        mValues[Matrix.MTRANS_X] = transX;
        mMatrixTouch.setValues(mValues);
        limitTransAndScale();
    }

    private void limitTransAndScale() {
        mMatrixTouch.getValues(mValues);
        float scaleX = Math.max(1f, mValues[Matrix.MSCALE_X]);
        float maxTrans = mContentRect.width() * (scaleX - 1f);
        float transX = Math.max(-maxTrans, Math.min(0f, mValues[Matrix.MTRANS_X]));
        mValues[Matrix.MSCALE_X] = scaleX;
        mValues[Matrix.MTRANS_X] = transX;
        mValues[Matrix.MSKEW_X] = 0f;
        mValues[Matrix.MSKEW_Y] = 0f;
        mValues[Matrix.MSCALE_Y] = 1f;
        mValues[Matrix.MTRANS_Y] = 0f;
        mMatrixTouch.setValues(mValues);
    }
}
