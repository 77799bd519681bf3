/*
 * Stand-in for BGAQRCode's QRCodeView (cn.bingoogolapple.qrcode, not served by the registry; it
 * stands for the camera): only the members the app calls. There is no camera here: the camera
 * methods keep their state, and what the camera sees is handed in with onPreviewFrame(Bitmap).
 * While the camera is on, each frame is shown, its brightness is checked (the delegate hears when
 * it turns dark or bright), and while spotting the code in it (in the scan box only, if so set)
 * is decoded; a hit stops spotting and goes to the delegate. decodeQRCode decodes a picture file.
 * Results reach the delegate on the main thread.
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class QRCodeView extends RelativeLayout {

    /** Average luminance (0-255) under which the picture counts as dark. */
    private static final int DARK_LUMINANCE = 60;
    /** Longest side a decoded picture file is scaled down to. */
    private static final int MAX_PICTURE_SIZE = 1200;

    private final ScanBoxView mScanBoxView;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Delegate mDelegate;
    private boolean mPreviewing;
    private boolean mSpotting;
    private boolean mFlashlightOn;
    private boolean mDark;
    private Bitmap mLastFrame;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.BLACK);
        mScanBoxView = new ScanBoxView(context);
        mScanBoxView.setVisibility(GONE);
        addView(mScanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Decodes a code in the picture; null if there is none. */
    protected abstract String processBitmapData(Bitmap bitmap);

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return mScanBoxView;
    }

    /** Starts the (back) camera's preview; nothing is decoded until spotting starts. */
    public void startCamera() {
        mPreviewing = true;
        invalidate();
    }

    /** Stops the preview and spotting and hides the scan box. */
    public void stopCamera() {
        stopSpotAndHiddenRect();
        mPreviewing = false;
        mFlashlightOn = false;
        mLastFrame = null;
        invalidate();
    }

    /** Starts decoding the camera frames (starting the camera if needed). */
    public void startSpot() {
        if (!mPreviewing) {
            startCamera();
        }
        mSpotting = true;
    }

    public void startSpotAndShowRect() {
        startSpot();
        mScanBoxView.setVisibility(VISIBLE);
    }

    private void stopSpotAndHiddenRect() {
        mSpotting = false;
        mScanBoxView.setVisibility(GONE);
    }

    public void openFlashlight() {
        if (mPreviewing) {
            mFlashlightOn = true;
        }
    }

    public void closeFlashlight() {
        mFlashlightOn = false;
    }

    public boolean isFlashlightOn() {
        return mFlashlightOn;
    }

    public boolean isSpotting() {
        return mSpotting;
    }

    public void onDestroy() {
        stopCamera();
        mMainHandler.removeCallbacksAndMessages(null);
        mDelegate = null;
    }

    /** Decodes the picture file and hands the text (null when there is no code) to the delegate. */
    public void decodeQRCode(String picturePath) {
        // Decoded here on the calling thread, so the caller blocks until it is done; the library
        // decodes a picture file on a background task, and only the result comes on the main
        // thread.
        final String result = decodePicture(picturePath);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mDelegate != null) {
                    mDelegate.onScanQRCodeSuccess(result);
                }
            }
        });
    }

    private String decodePicture(String picturePath) {
        byte[] picture = readFile(picturePath);
        if (picture == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(picture, 0, picture.length, options);
        int longest = Math.max(options.outWidth, options.outHeight);
        if (longest <= 0) {
            return null;
        }
        int sample = 1;
        while (longest / sample > MAX_PICTURE_SIZE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeByteArray(picture, 0, picture.length, options);
        return bitmap == null ? null : processBitmapData(bitmap);
    }

    private static byte[] readFile(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * What the camera sees now. Ignored while the camera is off. The frame is taken to fill this
     * view, so the scan box maps onto it in proportion.
     */
    public void onPreviewFrame(Bitmap frame) {
        if (!mPreviewing || frame == null) {
            return;
        }
        mLastFrame = frame;
        invalidate();
        final boolean dark = averageLuminance(frame) < DARK_LUMINANCE;
        if (dark != mDark) {
            mDark = dark;
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mDelegate != null) {
                        mDelegate.onCameraAmbientBrightnessChanged(dark);
                    }
                }
            });
        }
        if (!mSpotting) {
            return;
        }
        Bitmap area = frame;
        if (mScanBoxView.isOnlyDecodeScanBoxArea() && getWidth() > 0 && getHeight() > 0) {
            Rect box = mScanBoxView.getFramingRect();
            float sx = frame.getWidth() / (float) getWidth();
            float sy = frame.getHeight() / (float) getHeight();
            int left = Math.max(0, (int) (box.left * sx));
            int top = Math.max(0, (int) (box.top * sy));
            int width = Math.min(frame.getWidth() - left, (int) (box.width() * sx));
            int height = Math.min(frame.getHeight() - top, (int) (box.height() * sy));
            if (width <= 0 || height <= 0) {
                return;
            }
            area = Bitmap.createBitmap(frame, left, top, width, height);
        }
        final String result = processBitmapData(area);
        if (result == null) {
            return;
        }
        mSpotting = false;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mDelegate != null) {
                    mDelegate.onScanQRCodeSuccess(result);
                }
            }
        });
    }

    private static int averageLuminance(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int stepX = Math.max(1, width / 32);
        int stepY = Math.max(1, height / 32);
        long sum = 0;
        int count = 0;
        for (int y = 0; y < height; y += stepY) {
            for (int x = 0; x < width; x += stepX) {
                int c = bitmap.getPixel(x, y);
                sum += (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
                count++;
            }
        }
        return count == 0 ? 0 : (int) (sum / count);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPreviewing && mLastFrame != null) {
            canvas.drawBitmap(mLastFrame, null, new Rect(0, 0, getWidth(), getHeight()), null);
        }
    }

    public interface Delegate {
        /** The text of the code found, or null when a picture held none. */
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        /**
         * Never called in this stub, which opens no camera; the library calls it when the camera
         * cannot be opened.
         */
        void onScanQRCodeOpenCameraError();
    }
}
