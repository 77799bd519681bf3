package cn.dradavel.common.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Shows a notification together with the launcher badge number, the way each launcher wants it:
 * Xiaomi takes the number from the notification itself, the others through ShortcutBadger.
 */
public class DifferentNotifications {
    /**
     * Name given to the notification's channel when it does not exist yet (Android O and later).
     */
    private static final String CHANNEL_NAME = "协医280";

    /**
     * Posts the notification under the given id (a later one with the same id replaces it) and sets
     * the badge to count.
     */
    public static void showBubble(Context context, Notification notification, int id, int count) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // From Android O a notification whose channel is not registered is not shown, so the
        // channel is created on first use.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = notification.getChannelId();
            // An existing channel is left as it is, keeping its name and importance. A
            // notification with no channel id is skipped.
            if (channelId != null && manager.getNotificationChannel(channelId) == null) {
                manager.createNotificationChannel(new NotificationChannel(channelId, CHANNEL_NAME,
                        NotificationManager.IMPORTANCE_HIGH));
            }
        }
        // The maker name is compared ignoring case.
        if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            // Xiaomi reads the badge number from the notification, so it is written into it first.
            ShortcutBadger.applyNotification(context, notification, count);
        } else {
            ShortcutBadger.applyCount(context, count);
        }
        // Posted after the badge step, so on Xiaomi the notification already carries the count.
        manager.notify(id, notification);
    }
}
