/*
 * Replacement of PictureSelector 2.x (com.luck.picture.lib; the registry serves only an AndroidX
 * build): only the members the app calls. The settings of one gallery or camera session.
 * forResult(requestCode) stands for the session: there is no gallery or camera here, so what the
 * user picks is what was handed to PictureSelectorStandIn.setNextResult. The gallery keeps the
 * items of its media type, at most maxSelectNum of them (at least minSelectNum, or the user could
 * not confirm); the camera gives one item. With compression on, an item without a compressed copy
 * gets its own file as one (nothing is re-encoded). The result then reaches the activity's
 * onActivityResult(requestCode, RESULT_OK, data) on the main thread, or RESULT_CANCELED when
 * nothing was handed in.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {

    private static final String TAG = "PictureSelector";

    private final PictureSelector mSelector;
    private final int mMimeType;
    private final boolean mCamera;
    private int mMaxSelectNum = 9;
    private int mMinSelectNum = 0;
    private int mImageSpanCount = 4;
    private int mSelectionMode = PictureConfig.MULTIPLE;
    private boolean mPreviewImage = true;
    private boolean mPreviewVideo = true;
    private int mCompressGrade;
    private int mCompressMode;
    private boolean mShowCamera = true;
    private boolean mZoomAnim = true;
    private boolean mCompress;
    /**
     * Crop, preview, zoom and video settings are only stored here and never read; in the library
     * they shape the picker and crop screens.
     */
    private boolean mEnableCrop;
    private boolean mCircleDimmedLayer;
    private boolean mFreeStyleCropEnabled;
    private boolean mRotateEnabled = true;
    private boolean mScaleEnabled = true;
    private int mVideoQuality = 1;
    private int mRecordVideoSecond;

    PictureSelectionModel(PictureSelector selector, int mimeType, boolean camera) {
        mSelector = selector;
        mMimeType = mimeType;
        mCamera = camera;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        mMaxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        mMinSelectNum = minSelectNum;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        mImageSpanCount = imageSpanCount;
        return this;
    }

    /** 1 single, 2 multiple (PictureConfig.MULTIPLE). */
    public PictureSelectionModel selectionMode(int selectionMode) {
        mSelectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel previewImage(boolean enable) {
        mPreviewImage = enable;
        return this;
    }

    public PictureSelectionModel previewVideo(boolean enable) {
        mPreviewVideo = enable;
        return this;
    }

    public PictureSelectionModel compressGrade(int compressGrade) {
        mCompressGrade = compressGrade;
        return this;
    }

    public PictureSelectionModel compressMode(int compressMode) {
        mCompressMode = compressMode;
        return this;
    }

    /** Whether the gallery shows a button to take a photo. */
    public PictureSelectionModel isCamera(boolean isCamera) {
        mShowCamera = isCamera;
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        mZoomAnim = zoomAnim;
        return this;
    }

    public PictureSelectionModel compress(boolean isCompress) {
        mCompress = isCompress;
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        mEnableCrop = enableCrop;
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circleDimmedLayer) {
        mCircleDimmedLayer = circleDimmedLayer;
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean freeStyleCropEnabled) {
        mFreeStyleCropEnabled = freeStyleCropEnabled;
        return this;
    }

    public PictureSelectionModel rotateEnabled(boolean rotateEnabled) {
        mRotateEnabled = rotateEnabled;
        return this;
    }

    public PictureSelectionModel scaleEnabled(boolean scaleEnabled) {
        mScaleEnabled = scaleEnabled;
        return this;
    }

    /** 0 low, 1 high. */
    public PictureSelectionModel videoQuality(int videoQuality) {
        mVideoQuality = videoQuality;
        return this;
    }

    /** Longest video the camera records, in seconds. */
    public PictureSelectionModel recordVideoSecond(int recordVideoSecond) {
        mRecordVideoSecond = recordVideoSecond;
        return this;
    }

    /**
     * The library opens its own picker screen and returns through startActivityForResult; here the
     * result is built at once from PictureSelectorStandIn and posted to onActivityResult, and
     * dropped if the activity is finishing or destroyed.
     */
    public void forResult(final int requestCode) {
        final Activity activity = mSelector.getActivity();
        if (activity == null) {
            return;
        }
        List<LocalMedia> picked = pick(PictureSelectorStandIn.takeNextResult());
        final int resultCode;
        final Intent data;
        if (picked == null) {
            resultCode = Activity.RESULT_CANCELED;
            data = null;
        } else {
            resultCode = Activity.RESULT_OK;
            data = new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, new ArrayList<>(picked));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                deliver(activity, requestCode, resultCode, data);
            }
        });
    }

    /** What the user ends up with; null when they back out. */
    private List<LocalMedia> pick(List<LocalMedia> handed) {
        if (handed == null) {
            return null;
        }
        List<LocalMedia> picked = new ArrayList<>();
        int max = mCamera || mSelectionMode != PictureConfig.MULTIPLE ? 1 : Math.max(1, mMaxSelectNum);
        for (LocalMedia media : handed) {
            if (picked.size() >= max) {
                break;
            }
            if (media == null || media.getPath() == null) {
                continue;
            }
            if (mMimeType != PictureMimeType.ofAll() && media.getMimeType() != mMimeType) {
                continue;
            }
            // Only the path is reused, unlike the library, which writes a compressed copy.
            if (mCompress && media.getMimeType() == PictureMimeType.ofImage() && media.getCompressPath() == null) {
                media.setCompressPath(media.getPath());
            }
            picked.add(media);
        }
        if (picked.isEmpty() || (!mCamera && picked.size() < mMinSelectNum)) {
            return null;
        }
        return picked;
    }

    private static void deliver(Activity activity, int requestCode, int resultCode, Intent data) {
        try {
            Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult",
                    int.class, int.class, Intent.class);
            onActivityResult.setAccessible(true);
            onActivityResult.invoke(activity, requestCode, resultCode, data);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "cannot deliver the result to " + activity, e);
            throw new IllegalStateException(e);
        }
    }
}
