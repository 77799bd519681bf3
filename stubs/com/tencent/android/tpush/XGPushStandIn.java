/*
 * Stand-in for the XG push service's side (com.tencent.android.tpush, not served by the
 * registry): what the service would do when the app's server pushes to this device. Used by the
 * start and by tests. Nothing is delivered while the device is not registered (registerPush).
 *  - deliverTextMessage: a message for the app, broadcast to its receivers (onTextMessage).
 *  - deliverNotification: a notification the service shows itself; the receivers hear it was
 *    shown, and opening or clearing it reaches them as a clicked result.
 */
package com.tencent.android.tpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;

import java.util.List;

public final class XGPushStandIn {

    private static final String CHANNEL_ID = "xg_push_stand_in";
    private static long sLastMsgId = System.currentTimeMillis();

    private XGPushStandIn() {
    }

    public static boolean deliverTextMessage(Context context, String title, String content) {
        return deliverTextMessage(context, title, content, null);
    }

    /** Returns false when the device is not registered or no receiver is declared. */
    public static boolean deliverTextMessage(Context context, String title, String content, String customContent) {
        if (!XGPushManager.isRegistered(context)) {
            return false;
        }
        Intent intent = new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE)
                .putExtra(XGPushBaseReceiver.EXTRA_MSG_ID, nextMsgId())
                .putExtra(XGPushBaseReceiver.EXTRA_TITLE, title)
                .putExtra(XGPushBaseReceiver.EXTRA_CONTENT, content)
                .putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, customContent);
        return XGPushManager.sendToReceivers(context, intent) > 0;
    }

    /** Returns false when the device is not registered or no receiver is declared. */
    public static boolean deliverNotification(Context context, String title, String content, String customContent) {
        if (!XGPushManager.isRegistered(context)) {
            return false;
        }
        List<ResolveInfo> receivers = XGPushManager.receivers(context, XGPushBaseReceiver.ACTION_FEEDBACK);
        if (receivers.isEmpty()) {
            return false;
        }
        long msgId = nextMsgId();
        ResolveInfo receiver = receivers.get(0);
        ComponentName component = new ComponentName(receiver.activityInfo.packageName, receiver.activityInfo.name);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "推送",
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        int icon = context.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setContentIntent(feedback(context, component, msgId, title, content, customContent,
                        XGPushClickedResult.NOTIFACTION_CLICKED_TYPE))
                .setDeleteIntent(feedback(context, component, msgId, title, content, customContent,
                        XGPushClickedResult.NOTIFACTION_DELETED_TYPE));
        manager.notify((int) msgId, builder.build());
        Intent showed = feedbackIntent(msgId, title, content, customContent)
                .putExtra(XGPushBaseReceiver.EXTRA_FEEDBACK_TYPE, XGPushBaseReceiver.FEEDBACK_SHOWED);
        XGPushManager.sendToReceivers(context, showed);
        return true;
    }

    private static PendingIntent feedback(Context context, ComponentName component, long msgId, String title,
                                          String content, String customContent, long actionType) {
        Intent intent = feedbackIntent(msgId, title, content, customContent)
                .putExtra(XGPushBaseReceiver.EXTRA_FEEDBACK_TYPE, XGPushBaseReceiver.FEEDBACK_CLICKED)
                .putExtra(XGPushBaseReceiver.EXTRA_ACTION_TYPE, actionType)
                .setComponent(component);
        int requestCode = (int) (msgId * 2 + actionType);
        return PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static Intent feedbackIntent(long msgId, String title, String content, String customContent) {
        return new Intent(XGPushBaseReceiver.ACTION_FEEDBACK)
                .putExtra(XGPushBaseReceiver.EXTRA_MSG_ID, msgId)
                .putExtra(XGPushBaseReceiver.EXTRA_TITLE, title)
                .putExtra(XGPushBaseReceiver.EXTRA_CONTENT, content)
                .putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, customContent);
    }

    private static synchronized long nextMsgId() {
        return ++sLastMsgId;
    }
}
