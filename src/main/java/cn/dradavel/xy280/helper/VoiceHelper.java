/*
 * Holds a progress bar and a Handler tied to the thread that built it, plus a task that fills the
 * bar in steps. stop cancels queued runs of that task and resets the bar to 0.
 */
package cn.dradavel.xy280.helper;

import android.os.Handler;
import android.widget.ProgressBar;

public class VoiceHelper {

    private ProgressBar mProgressBar;
    private int mVoiceLength;
    private Handler mHandler;

    public VoiceHelper(ProgressBar progressBar, int voiceLength){
        mHandler = new Handler();
        mProgressBar = progressBar;
        mVoiceLength = voiceLength;
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            int lastProgress = mProgressBar.getProgress();
            // Moves up from the current progress in steps of 10, one every 100 ms. A step that
            // would pass getMax() is skipped, so with max 95 and progress 0 the bar stops at 90.
            for (int i = lastProgress; i + 10 <= mProgressBar.getMax(); i += 10) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mProgressBar.setProgress(i+10);
            }
        }
    };

    public void start(){

    }

    public void stop(){
        mHandler.removeCallbacks(runnable);
        mProgressBar.setProgress(0);
    }

}
