package cn.dradavel.common.common.app;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 应用基类: keeps the running application so that static helpers (toasts, sizes, paths) can reach
 * a Context without being handed one.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set only here, after super.onCreate(), so every static helper sees null until the
        // Application has been created.
        instance = this;
    }

    /**
     * The running application. Null only before Application.onCreate has run.
     */
    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * Application context for helpers that have no Activity at hand.
     */
    public static Context getContext() {
        return instance;
    }

    /**
     * 显示一个Toast. Safe to call from any thread: off the main thread the toast is posted to it.
     * Does nothing while no application is running or the message is null.
     */
    public static void showToast(final String msg) {
        if (instance == null || msg == null) {
            return;
        }
        // A Toast needs a thread with a Looper. On the main thread it shows at once; from any
        // other thread it is queued to the main looper and appears after the caller returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(instance, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(instance, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
