/*
 * Replacement of LQRAudioRecord (com.lqr.audio, not served by the registry): only the members the
 * app calls. What the record manager tells the screen while recording.
 */
package com.lqr.audio;

import android.net.Uri;

public interface IAudioRecordListener {

    /** Show the recording tip. */
    void initTipView();

    /** The last seconds before the maximum length: counter seconds are left. */
    void setTimeoutTipView(int counter);

    void setRecordingTipView();

    /** The recording was under a second and is dropped. */
    void setAudioShortTipView();

    /** Releasing now cancels the recording. */
    void setCancelTipView();

    void destroyTipView();

    void onStartRecord();

    /** The recording is saved at audioPath; duration in seconds. */
    void onFinish(Uri audioPath, int duration);

    /** Loudness of the sound recorded, 0 (silence) and up. */
    void onAudioDBChanged(int db);
}
