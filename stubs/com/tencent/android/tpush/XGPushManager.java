/*
 * Stand-in for XG push's XGPushManager (com.tencent.android.tpush, not served by the registry; it
 * stands for the push service): only the members the app calls. Registration is kept on the
 * device: registerPush gives the device a token (made once, then kept in the app's preferences),
 * marks it registered and broadcasts the result to the app's push receivers, as the service does;
 * unregisterPush marks it unregistered and broadcasts that result. Messages are only delivered
 * (XGPushStandIn) while registered.
 */
package com.tencent.android.tpush;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;

import java.security.SecureRandom;
import java.util.List;

public class XGPushManager {

    private static final String PREFS = "xg_push_stand_in";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_REGISTERED = "registered";

    public static void registerPush(Context context) {
        registerPush(context, null);
    }

    /**
     * Registration never fails here: errorCode is always 0 and onFail is never called, whereas XG
     * push registers with its server and can report failure.
     */
    public static void registerPush(Context context, final XGIOperateCallback callback) {
        final String token = token(context);
        prefs(context).edit().putBoolean(KEY_REGISTERED, true).apply();
        Intent result = new Intent(XGPushBaseReceiver.ACTION_FEEDBACK)
                .putExtra(XGPushBaseReceiver.EXTRA_FEEDBACK_TYPE, XGPushBaseReceiver.FEEDBACK_REGISTER)
                .putExtra(XGPushBaseReceiver.EXTRA_ERROR_CODE, 0)
                .putExtra(XGPushBaseReceiver.EXTRA_TOKEN, token);
        sendToReceivers(context, result);
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(token, 0);
                }
            });
        }
    }

    /**
     * Always reports errorCode 0, unlike XG push, where unregistering can fail.
     */
    public static void unregisterPush(Context context) {
        prefs(context).edit().putBoolean(KEY_REGISTERED, false).apply();
        Intent result = new Intent(XGPushBaseReceiver.ACTION_FEEDBACK)
                .putExtra(XGPushBaseReceiver.EXTRA_FEEDBACK_TYPE, XGPushBaseReceiver.FEEDBACK_UNREGISTER)
                .putExtra(XGPushBaseReceiver.EXTRA_ERROR_CODE, 0);
        sendToReceivers(context, result);
    }

    static boolean isRegistered(Context context) {
        return prefs(context).getBoolean(KEY_REGISTERED, false);
    }

    /** The device's token: 40 hex digits, made on first use. */
    static String token(Context context) {
        SharedPreferences prefs = prefs(context);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            byte[] bytes = new byte[20];
            new SecureRandom().nextBytes(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            token = sb.toString();
            prefs.edit().putString(KEY_TOKEN, token).apply();
        }
        return token;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Receivers of this app declared for the intent's action. */
    static List<ResolveInfo> receivers(Context context, String action) {
        Intent query = new Intent(action).setPackage(context.getPackageName());
        return context.getPackageManager().queryBroadcastReceivers(query, 0);
    }

    /** Sends the intent to each receiver of this app declared for its action; returns how many. */
    static int sendToReceivers(Context context, Intent intent) {
        List<ResolveInfo> receivers = receivers(context, intent.getAction());
        for (ResolveInfo info : receivers) {
            Intent explicit = new Intent(intent);
            explicit.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
            context.sendBroadcast(explicit);
        }
        return receivers.size();
    }
}
