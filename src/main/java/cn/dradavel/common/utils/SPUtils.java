package cn.dradavel.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具类: one preferences file for the whole app (login data such as phone, pid,
 * patient_id, other_patient_id, yx_token, username). Every write is applied at once.
 */
public class SPUtils {
    private static final String SP_NAME = "xy280_sp";
    private static SPUtils instance;
    private final SharedPreferences sp;

    private SPUtils(Context context) {
        // The same file is shared with every other caller of SPUtils.
        sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Any Context will do; the application context is kept, so an Activity is never held.
     */
    public static synchronized SPUtils getInstance(Context context) {
        // Only the first caller's context is used. synchronized keeps two threads from each
        // building an instance.
        if (instance == null) {
            instance = new SPUtils(context);
        }
        return instance;
    }

    public void putString(String key, String value) {
        // apply() updates the in-memory values at once and writes the file in the background, so a
        // get right after sees the new value.
        sp.edit().putString(key, value).apply();
    }

    /**
     * The default is returned when the key is absent.
     */
    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    /**
     * The default is returned when the key is absent.
     */
    public int getInt(String key, int defaultValue) {
        // A key stored as another type, e.g. a String, makes this throw ClassCastException.
        return sp.getInt(key, defaultValue);
    }

    /**
     * Removing a key that is not there does nothing.
     */
    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
