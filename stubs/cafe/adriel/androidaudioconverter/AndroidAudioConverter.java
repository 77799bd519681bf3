/*
 * Stand-in for AndroidAudioConverter (cafe.adriel, not served by the registry; it wraps the FFmpeg
 * codecs): only the members the app calls. There is no codec here: convert() copies the file to
 * the same name with the target format's extension (the bytes are not re-encoded) and reports
 * onSuccess(copy), or onFailure when the file is missing or cannot be read or written. The
 * callback comes on the main thread, as the library's does. load() has no codec to load and
 * reports success.
 */
package cafe.adriel.androidaudioconverter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cafe.adriel.androidaudioconverter.callback.IConvertCallback;
import cafe.adriel.androidaudioconverter.callback.ILoadCallback;
import cafe.adriel.androidaudioconverter.model.AudioFormat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AndroidAudioConverter {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private File mAudioFile;
    private AudioFormat mFormat;
    private IConvertCallback mCallback;

    private AndroidAudioConverter(Context context) {
    }

    public static AndroidAudioConverter with(Context context) {
        return new AndroidAudioConverter(context);
    }

    public static void load(Context context, final ILoadCallback callback) {
        if (callback != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }

    public AndroidAudioConverter setFile(File originalFile) {
        mAudioFile = originalFile;
        return this;
    }

    public AndroidAudioConverter setFormat(AudioFormat format) {
        mFormat = format;
        return this;
    }

    public AndroidAudioConverter setCallback(IConvertCallback callback) {
        mCallback = callback;
        return this;
    }

    /**
     * Unlike the library, whose convert() fails with "FFmpeg not loaded" when load() has not
     * succeeded first, this stub converts whether or not load() was called.
     */
    public void convert() {
        if (mAudioFile == null || !mAudioFile.exists()) {
            fail(new IOException("File not exists"));
            return;
        }
        if (!mAudioFile.canRead()) {
            fail(new IOException("Can't read the file. Missing permission?"));
            return;
        }
        if (mFormat == null) {
            fail(new IllegalArgumentException("No format"));
            return;
        }
        String name = mAudioFile.getName();
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        final File converted = new File(mAudioFile.getParentFile(), base + "." + mFormat.getFormat());
        if (!converted.equals(mAudioFile)) {
            try (InputStream in = new FileInputStream(mAudioFile);
                 OutputStream out = new FileOutputStream(converted)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                fail(e);
                return;
            }
        }
        final IConvertCallback callback = mCallback;
        if (callback != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(converted);
                }
            });
        }
    }

    private void fail(final Exception error) {
        final IConvertCallback callback = mCallback;
        if (callback != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(error);
                }
            });
        }
    }
}
