package cn.dradavel.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 倒计时: like android.os.CountDownTimer, but it can be paused and resumed. The listener is called
 * on the main thread: onInterval(remaining millis) at every interval, then onFinish once.
 */
public class CountDownTimerUtil {
    private static final int STATE_IDLE = 0;
    private static final int STATE_RUNNING = 1;
    private static final int STATE_PAUSED = 2;

    private long mTotalTime;
    private long mIntervalTime = 1000;
    private TimeListener mTimeListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mState = STATE_IDLE;
    /**
     * While running: when the countdown ends (elapsedRealtime). While paused: the time still left.
     */
    private long mEndTime;
    /**
     * Time left when pause() ran, never negative. resume() turns it back into an end time.
     */
    private long mRemainTime;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // A tick that still runs after pause() or cancel() stops here.
            if (mState != STATE_RUNNING) {
                return;
            }
            // The time left is worked out again from the end time on every tick, so late ticks do
            // not add up to drift.
            long remain = mEndTime - SystemClock.elapsedRealtime();
            if (remain <= 0) {
                mState = STATE_IDLE;
                if (mTimeListener != null) {
                    mTimeListener.onFinish();
                }
                return;
            }
            if (mTimeListener != null) {
                mTimeListener.onInterval(remain);
            }
            // The last delay is cut to what is left, so onFinish comes on time rather than up to
            // one interval late.
            mHandler.postDelayed(this, Math.min(mIntervalTime, remain));
        }
    };

    public interface TimeListener {
        void onFinish();

        void onInterval(long remainTime);
    }

    public void setTotalTime(long totalTime) {
        mTotalTime = totalTime;
    }

    public void setIntervalTime(long intervalTime) {
        // Zero or negative would post ticks back to back, so 1000 ms is used instead.
        mIntervalTime = intervalTime > 0 ? intervalTime : 1000;
    }

    public void setTimerLiener(TimeListener listener) {
        mTimeListener = listener;
    }

    /**
     * Starts (again) from the total time.
     */
    public void start() {
        mHandler.removeCallbacks(mTick);
        mEndTime = SystemClock.elapsedRealtime() + mTotalTime;
        mState = STATE_RUNNING;
        // The first tick runs at once on the caller's thread, giving onInterval(total). A total of
        // 0 or less calls onFinish right here.
        mTick.run();
    }

    /**
     * Stops the ticks and keeps the time left; does nothing unless running.
     */
    public void pause() {
        if (mState != STATE_RUNNING) {
            return;
        }
        mHandler.removeCallbacks(mTick);
        mRemainTime = Math.max(0, mEndTime - SystemClock.elapsedRealtime());
        mState = STATE_PAUSED;
    }

    /**
     * Goes on with the time left at pause(); does nothing unless paused.
     */
    public void resume() {
        if (mState != STATE_PAUSED) {
            return;
        }
        mEndTime = SystemClock.elapsedRealtime() + mRemainTime;
        mState = STATE_RUNNING;
        // A pause with 0 left makes this call onFinish straight away.
        mTick.run();
    }

    /**
     * Stops for good: no more onInterval and no onFinish.
     */
    public void cancel() {
        mHandler.removeCallbacks(mTick);
        mState = STATE_IDLE;
    }
}
