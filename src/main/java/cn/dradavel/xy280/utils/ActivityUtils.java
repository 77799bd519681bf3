package cn.dradavel.xy280.utils;

import android.app.Activity;

import cn.dradavel.xy280.MainActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the screens that registered themselves (addActivity), so a later screen can close them:
 * one class of them, or all but the main screen. Screens are held weakly and dropped once gone.
 */
public class ActivityUtils {
    /**
     * Only getInstance is synchronized; the list itself has no lock.
     */
    private static ActivityUtils instance;
    private final List<WeakReference<Activity>> mActivities = new ArrayList<>();

    private ActivityUtils() {
    }

    public static synchronized ActivityUtils getInstance() {
        if (instance == null) {
            instance = new ActivityUtils();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // Dead and destroyed entries are dropped on each add, so the list does not grow between
        // kills.
        prune();
        for (WeakReference<Activity> ref : mActivities) {
            // Compares identity, so a screen that registers twice keeps one entry.
            if (ref.get() == activity) {
                return;
            }
        }
        mActivities.add(new WeakReference<>(activity));
    }

    /**
     * Finishes every registered screen of this class.
     */
    public void killActivity(Class<?> cls) {
        Iterator<WeakReference<Activity>> it = mActivities.iterator();
        while (it.hasNext()) {
            // Removes through the iterator; calling mActivities.remove inside the loop would throw
            // ConcurrentModificationException.
            Activity activity = it.next().get();
            if (activity == null) {
                it.remove();
            } else if (activity.getClass() == cls) {
                it.remove();
                // A screen that is already finishing is only dropped from the list.
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * Finishes every registered screen except MainActivity.
     */
    public void killAllActivityNoMain() {
        Iterator<WeakReference<Activity>> it = mActivities.iterator();
        while (it.hasNext()) {
            Activity activity = it.next().get();
            if (activity == null) {
                it.remove();
            } else if (!(activity instanceof MainActivity)) {
                it.remove();
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }

    private void prune() {
        Iterator<WeakReference<Activity>> it = mActivities.iterator();
        while (it.hasNext()) {
            Activity activity = it.next().get();
            if (activity == null || activity.isDestroyed()) {
                it.remove();
            }
        }
    }
}
