/*
 * Stand-in for LQRAudioRecord's AudioPlayManager (com.lqr.audio, not served by the registry; it
 * stands for the speaker): only the members the app calls. startPlay stops a clip still playing
 * (onStop), then reports onStart and, after the clip's length, onComplete. The length is read
 * from a local AMR or WAV file; a clip whose length cannot be read (remote, other formats) ends at
 * once. stopPlay ends the clip early with onStop. Callbacks come on the main thread.
 */
package com.lqr.audio;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class AudioPlayManager {

    /** Bytes of an AMR-NB frame (header included) by frame type 0-15. */
    private static final int[] AMR_FRAME_SIZES = {13, 14, 16, 18, 20, 21, 27, 32, 6, 1, 1, 1, 1, 1, 1, 1};

    private static AudioPlayManager sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Uri mPlayingUri;
    private IAudioPlayListener mListener;

    private final Runnable mComplete = new Runnable() {
        @Override
        public void run() {
            Uri uri = mPlayingUri;
            IAudioPlayListener listener = mListener;
            mPlayingUri = null;
            mListener = null;
            if (listener != null) {
                listener.onComplete(uri);
            }
        }
    };

    public static synchronized AudioPlayManager getInstance() {
        if (sInstance == null) {
            sInstance = new AudioPlayManager();
        }
        return sInstance;
    }

    public void startPlay(Context context, Uri audioUri, IAudioPlayListener listener) {
        if (audioUri == null) {
            return;
        }
        stopPlay();
        mPlayingUri = audioUri;
        mListener = listener;
        if (listener != null) {
            listener.onStart(audioUri);
        }
        // Nothing is heard: only the callbacks are timed, while the library plays the clip.
        mHandler.postDelayed(mComplete, lengthMillis(audioUri));
    }

    public void stopPlay() {
        if (mPlayingUri == null) {
            return;
        }
        mHandler.removeCallbacks(mComplete);
        Uri uri = mPlayingUri;
        IAudioPlayListener listener = mListener;
        mPlayingUri = null;
        mListener = null;
        if (listener != null) {
            listener.onStop(uri);
        }
    }

    private static long lengthMillis(Uri uri) {
        if (uri.getScheme() != null && !"file".equals(uri.getScheme())) {
            return 0;
        }
        File file = new File(uri.getPath());
        if (!file.isFile()) {
            return 0;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            byte[] head = new byte[12];
            in.readFully(head, 0, 6);
            if (new String(head, 0, 6, "US-ASCII").equals("#!AMR\n")) {
                return amrFrames(in) * 20L;
            }
            in.readFully(head, 6, 6);
            if (new String(head, 0, 4, "US-ASCII").equals("RIFF")
                    && new String(head, 8, 4, "US-ASCII").equals("WAVE")) {
                return wavMillis(in);
            }
        } catch (IOException e) {
            return 0;
        }
        return 0;
    }

    private static long amrFrames(InputStream in) throws IOException {
        long frames = 0;
        int header;
        while ((header = in.read()) != -1) {
            int size = AMR_FRAME_SIZES[(header >> 3) & 0x0F];
            long skipped = 0;
            while (skipped < size - 1) {
                long n = in.skip(size - 1 - skipped);
                if (n <= 0) {
                    return frames;
                }
                skipped += n;
            }
            frames++;
        }
        return frames;
    }

    private static long wavMillis(DataInputStream in) throws IOException {
        long byteRate = 0;
        byte[] id = new byte[4];
        while (true) {
            in.readFully(id);
            long size = Integer.reverseBytes(in.readInt()) & 0xFFFFFFFFL;
            String chunk = new String(id, "US-ASCII");
            if (chunk.equals("fmt ")) {
                byte[] fmt = new byte[(int) size];
                in.readFully(fmt);
                byteRate = (fmt[8] & 0xFF) | (fmt[9] & 0xFF) << 8 | (fmt[10] & 0xFF) << 16 | (long) (fmt[11] & 0xFF) << 24;
            } else if (chunk.equals("data")) {
                return byteRate > 0 ? size * 1000 / byteRate : 0;
            } else {
                in.skipBytes((int) size);
            }
        }
    }
}
