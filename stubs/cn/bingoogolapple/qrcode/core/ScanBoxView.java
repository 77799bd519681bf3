/*
 * Replacement of BGAQRCode's ScanBoxView (cn.bingoogolapple.qrcode, not served by the registry):
 * only the members the app calls. The scan frame drawn over the camera picture, with the tip
 * text below it; it can restrict decoding to the frame.
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;

public class ScanBoxView extends View {

    private boolean mOnlyDecodeScanBoxArea = false;
    private String mTipText = "将二维码/条码放入框内，即可自动扫描";
    private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint mTipPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mFramingRect = new Rect();

    public ScanBoxView(Context context) {
        super(context);
        mMaskPaint.setColor(0x33000000);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStrokeWidth(dp(1));
        mTipPaint.setColor(Color.WHITE);
        mTipPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setOnlyDecodeScanBoxArea(boolean onlyDecodeScanBoxArea) {
        mOnlyDecodeScanBoxArea = onlyDecodeScanBoxArea;
    }

    public boolean isOnlyDecodeScanBoxArea() {
        return mOnlyDecodeScanBoxArea;
    }

    public String getTipText() {
        return mTipText;
    }

    public void setTipText(String tipText) {
        mTipText = tipText;
        invalidate();
    }

    /** The frame (px in this view): a 200dp square, centred, 90dp from the top. */
    public Rect getFramingRect() {
        int size = (int) Math.min(dp(200), Math.max(0, getWidth()));
        int left = (getWidth() - size) / 2;
        int top = (int) Math.min(dp(90), Math.max(0, getHeight() - size));
        mFramingRect.set(left, top, left + size, top + size);
        return mFramingRect;
    }

    /**
     * This stub draws only a dimming mask, a thin white border and the tip text, whereas
     * BGAQRCode's ScanBoxView also draws corner marks and a moving scan line.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect frame = getFramingRect();
        int width = getWidth();
        int height = getHeight();
        canvas.drawRect(0, 0, width, frame.top, mMaskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, mMaskPaint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, mMaskPaint);
        canvas.drawRect(0, frame.bottom, width, height, mMaskPaint);
        canvas.drawRect(frame, mBorderPaint);
        if (mTipText != null && mTipText.length() > 0 && width > 0) {
            StaticLayout layout = new StaticLayout(mTipText, mTipPaint, width, Layout.Alignment.ALIGN_CENTER,
                    1f, 0f, true);
            int save = canvas.save();
            canvas.translate(0, frame.bottom + dp(16));
            layout.draw(canvas);
            canvas.restoreToCount(save);
        }
    }
}
