/*
 * Replacement of LQRAudioRecord (com.lqr.audio, not served by the registry): only the members the
 * app calls.
 */
package com.lqr.audio;

import android.net.Uri;

public interface IAudioPlayListener {

    void onStart(Uri uri);

    void onStop(Uri uri);

    void onComplete(Uri uri);
}
