/*
 * Stand-in for LQRAudioRecord's AudioRecordManager (com.lqr.audio, not served by the registry;
 * it stands for the microphone): only the members the app calls. There is no microphone here, so
 * what is recorded is silence: startRecord shows the tip (initTipView, setRecordingTipView,
 * onStartRecord) and then, each second, reports the loudness (0) or, in the last 10 seconds
 * before the maximum length, the seconds left; at the maximum the recording ends by itself.
 * stopRecord ends it: under one second it is dropped (setAudioShortTipView, the tip goes after a
 * second), else an AMR-NB file of that many seconds of silence ("#!AMR\n" and one NO_DATA frame
 * per 20 ms) named after the time is written into the save path (default: the cache folder) and
 * handed to onFinish(uri, seconds) before destroyTipView. willCancelRecord / continueRecord switch
 * between the cancel and recording tips; stopRecord while cancelling, or destroyRecord while
 * recording, drops the recording. Time is SystemClock.elapsedRealtime().
 */
package com.lqr.audio;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

public class AudioRecordManager {

    private static final String TAG = "AudioRecordManager";
    private static final byte[] AMR_HEADER = {'#', '!', 'A', 'M', 'R', '\n'};
    /** AMR-NB frame header of a NO_DATA frame (frame type 15, quality bit set): one byte, 20 ms. */
    private static final byte AMR_NO_DATA_FRAME = 0x7C;
    private static final int FRAMES_PER_SECOND = 50;

    private static AudioRecordManager sInstance;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mMaxVoiceDuration = 60;
    private String mAudioSavePath;
    private IAudioRecordListener mListener;
    private boolean mRecording;
    private boolean mCancelling;
    private long mStartTime;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mRecording) {
                return;
            }
            int left = mMaxVoiceDuration - elapsedSeconds();
            if (left <= 0) {
                finishRecording();
                return;
            }
            if (mListener != null && !mCancelling) {
                if (left <= 10) {
                    mListener.setTimeoutTipView(left);
                } else {
                    // Always 0 here; the library reports the level the microphone measures.
                    mListener.onAudioDBChanged(0);
                }
            }
            mHandler.postDelayed(this, 1000);
        }
    };

    private final Runnable mDestroyTip = new Runnable() {
        @Override
        public void run() {
            if (mListener != null) {
                mListener.destroyTipView();
            }
        }
    };

    private AudioRecordManager(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized AudioRecordManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AudioRecordManager(context);
        }
        return sInstance;
    }

    /** Longest recording, in seconds. */
    public void setMaxVoiceDuration(int maxVoiceDuration) {
        mMaxVoiceDuration = maxVoiceDuration;
    }

    public void setAudioSavePath(String path) {
        mAudioSavePath = path;
    }

    public void setAudioRecordListener(IAudioRecordListener listener) {
        mListener = listener;
    }

    public void startRecord() {
        if (mRecording) {
            return;
        }
        mHandler.removeCallbacks(mDestroyTip);
        mRecording = true;
        mCancelling = false;
        mStartTime = SystemClock.elapsedRealtime();
        if (mListener != null) {
            mListener.initTipView();
            mListener.setRecordingTipView();
            mListener.onStartRecord();
        }
        mHandler.postDelayed(mTick, 1000);
    }

    public void stopRecord() {
        if (!mRecording) {
            return;
        }
        if (mCancelling) {
            cancelRecording();
        } else {
            finishRecording();
        }
    }

    public void willCancelRecord() {
        if (mRecording && !mCancelling) {
            mCancelling = true;
            if (mListener != null) {
                mListener.setCancelTipView();
            }
        }
    }

    public void continueRecord() {
        if (mRecording && mCancelling) {
            mCancelling = false;
            if (mListener != null) {
                mListener.setRecordingTipView();
            }
        }
    }

    /** Drops a recording still going on. */
    public void destroyRecord() {
        if (mRecording) {
            cancelRecording();
        }
    }

    private int elapsedSeconds() {
        return (int) ((SystemClock.elapsedRealtime() - mStartTime) / 1000);
    }

    private void cancelRecording() {
        mRecording = false;
        mCancelling = false;
        mHandler.removeCallbacks(mTick);
        if (mListener != null) {
            mListener.destroyTipView();
        }
    }

    private void finishRecording() {
        mRecording = false;
        mCancelling = false;
        mHandler.removeCallbacks(mTick);
        int duration = Math.min(elapsedSeconds(), mMaxVoiceDuration);
        if (duration < 1) {
            if (mListener != null) {
                mListener.setAudioShortTipView();
            }
            mHandler.postDelayed(mDestroyTip, 1000);
            return;
        }
        // Silence only; the library saves what the microphone picked up.
        File file = writeSilence(duration);
        if (mListener != null) {
            if (file != null) {
                mListener.onFinish(Uri.fromFile(file), duration);
            }
            mListener.destroyTipView();
        }
    }

    private File writeSilence(int seconds) {
        File dir = mAudioSavePath != null ? new File(mAudioSavePath) : mContext.getCacheDir();
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, System.currentTimeMillis() + ".amr");
        byte[] frames = new byte[seconds * FRAMES_PER_SECOND];
        Arrays.fill(frames, AMR_NO_DATA_FRAME);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(AMR_HEADER);
            out.write(frames);
            return file;
        } catch (IOException e) {
            Log.e(TAG, "cannot save " + file, e);
            return null;
        }
    }
}
