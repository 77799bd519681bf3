/*
 * Receives callbacks from the push library, logs registration, unregistration and tag results,
 * uploads the push token for the stored patient, and turns text messages into notifications or
 * sticky EventBus events. onTextMessage counts each message on App, parses the JSON payload, and
 * drops anything whose patient_id differs from the one stored in SPUtils. The type field then
 * selects the route: -1 opens a url, 1 MsgCenterActivity, 2 WaitActivity, 3 ConsultActivity with a
 * badge and event, and 4 only posts a refresh event. showNotifiction relies on the app field that
 * onTextMessage sets, and it uses isAppAlive to choose between opening the target screen and
 * relaunching the app with the details in a bundle.
 */
package cn.dradavel.xy280.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import cn.dradavel.common.factory.data.DataSource;
import cn.dradavel.common.utils.DifferentNotifications;
import cn.dradavel.common.utils.SPUtils;
import cn.dradavel.common.utils.StringUtils;
import cn.dradavel.xy280.App;
import cn.dradavel.xy280.R;
import cn.dradavel.xy280.activities.ConsultActivity;
import cn.dradavel.xy280.activities.MsgCenterActivity;
import cn.dradavel.xy280.activities.WaitActivity;
import cn.dradavel.xy280.event.PatientMsgEvent;
import cn.dradavel.xy280.helper.net.other.OtherHelper;
import cn.dradavel.xy280.netbean.PostXGTokenBean;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class XGMessageReceiver extends XGPushBaseReceiver {

    /**
     * The same notification id is passed to DifferentNotifications.showBubble for every message
     * type.
     */
    private int MQTT_IM_NOTIFICATION_ID = 1007;
    public static final String LogTag = "TPushReceiver";
    // 定义的通知渠道名称
    public static final String id = "channel_1";
    public static final String name = "协医280";

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
        String text = "";
        // Nothing is logged or uploaded when either argument is null.
        if (context == null) {
            return;
        }
        if (message == null) {
            return;
        }
        // Only errorCode 0 counts as success, and only then is the token sent together with the
        // stored patient_id, which is 0 when none has been saved.
        if (errorCode == 0) {
            text = message + "注册成功";
            // 把信鸽token交给服务器，服务器按它给当前患者推送
            OtherHelper.postXGToken(context, SPUtils.getInstance(context).getInt("patient_id", 0), message.getToken(), new DataSource.Callback<PostXGTokenBean>() {
                @Override
                public void onDataLoaded(PostXGTokenBean postXGTokenBean) {
                    Log.e(LogTag, "token上传成功");
                }

                // Upload failure is only logged with its HTTP code, and no retry happens here.
                @Override
                public void onDataNotAvailable(int httpcode) {
                    Log.e(LogTag, "token上传失败：" + httpcode);
                }
            });
        } else {
            text = message + "注册失败错误码：" + errorCode;
        }
        Log.e(LogTag, text);

    }

    private static int msgCount = 0;
    /**
     * Per-instance counter for type 3 messages, applied as the launcher badge number through
     * ShortcutBadger.
     */
    private int count = 0;
    /**
     * Assigned at the start of onTextMessage; showNotifiction reads the unread count from it, so
     * it must not be called before that assignment.
     */
    private App app;

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        if (context == null) {
            return;
        }
        String text = "";
        // errorCode 0 is success and any other value is logged as the failure code.
        if (errorCode == 0) {
            text = "反注册成功";
        } else {
            text = "反注册失败" + errorCode;
        }
        Log.e(LogTag, text);

    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        String text = "";
        if (context == null) {
            return;
        }
        // The tag name is quoted in the log so that empty or padded names stay visible.
        if (errorCode == 0) {
            text = "\"" + tagName + "\"设置成功";
        } else {
            text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
        }
        Log.e(LogTag, text);

    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        String text = "";
        if (context == null) {
            return;
        }
        if (errorCode == 0) {
            text = "\"" + tagName + "\"删除成功";
        } else {
            text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
        }
        Log.e(LogTag, text);

    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        // The app-wide count is raised before parsing, so every payload counts, including ones for
        // other patients, ones of an unknown type and ones that fail to parse.
        app = (App)context.getApplicationContext();
        int msgCount = app.getMsgCount();
        msgCount++;
        app.setMsgCount(msgCount);
        Log.e("count", app.getMsgCount()+"");
        String text = "收到消息:" + message.toString();
        Log.e(LogTag, text);
        JSONObject jsonObject = null;
        try {
            // The content must be a JSON object; a parse failure is caught below and the message
            // is dropped after the count has already been raised.
            jsonObject = new JSONObject(message.getContent());
            // optInt returns 0 when type is missing or not numeric, and 0 matches no case, so
            // nothing is shown.
            int type = jsonObject.optInt("type");
            String content = jsonObject.optString("content");
            String utf_8 = StringUtils.decodeUnicode(content);
            String patient_id = jsonObject.optString("patient_id");
            Log.e("patient_id", patient_id + "");
            Log.e("content", utf_8);
            Log.e("type", type + "");
            switch (type) {

                case -1:
                    // Each case compares the payload's patient_id string with the stored int
                    // turned into text; for example, stored 42 matches only "42", and with nothing
                    // stored only "0" matches.
                    if (patient_id.equals(SPUtils.getInstance(context).getInt("patient_id", 0) + "")) {
                        String url = jsonObject.optString("url");
                        // The payload's url is opened with ACTION_VIEW when the notification is
                        // tapped.
                        showNotifiction(context, message.getTitle(), utf_8, -1, 0, url, patient_id, jsonObject.optInt("doctor_id"));
                    }
                    break;

                case 1:
                    if (patient_id.equals(SPUtils.getInstance(context).getInt("patient_id", 0) + "")) {
                        showNotifiction(context, message.getTitle(), utf_8, 1, 0, "", patient_id, jsonObject.optInt("doctor_id"));

                    }
                    break;

                case 2:
                    if (patient_id.equals(SPUtils.getInstance(context).getInt("patient_id", 0) + "")) {
                        // Unlike the opt calls, getInt throws JSONException when status is missing
                        // or not numeric, so such a type 2 message shows no notification.
                        int status = jsonObject.getInt("status");
                        showNotifiction(context, message.getTitle(), utf_8, 2, status, "", patient_id, jsonObject.optInt("doctor_id"));
                    }
                    break;

                case 3:
                    if (patient_id.equals(SPUtils.getInstance(context).getInt("patient_id", 0) + "")) {
                        PatientMsgEvent patientMsgEvent = new PatientMsgEvent();
                        patientMsgEvent.setEvent("refresh_consult");
                        patientMsgEvent.setContent(utf_8);
                        // The avatar arrives as a path and is prefixed with the image host before
                        // the event is posted.
                        patientMsgEvent.setDoctor_avatar("https://images.example/uploads/"+jsonObject.optString("avatar"));
                        patientMsgEvent.setDoctor_name(jsonObject.optString("name"));
                        patientMsgEvent.setPatient_id(jsonObject.optString("patient_id"));
                        patientMsgEvent.setDoctor_id(jsonObject.optInt("doctor_id"));
                        // Posted sticky so that a subscriber registered later still receives the
                        // latest event.
                        EventBus.getDefault().postSticky(patientMsgEvent);

                        // The badge follows this receiver's own count, which is separate from the
                        // app-wide count that showBubble receives.
                        count++;
                        ShortcutBadger.applyCount(context,count);
                        // The title is the doctor's name from the payload rather than the push
                        // title.
                        showNotifiction(context, jsonObject.optString("name"), utf_8, 3, 0, "", patient_id, jsonObject.optInt("doctor_id"));
                    }
                    break;
                case 4:
                    if (patient_id.equals(SPUtils.getInstance(context).getInt("patient_id", 0) + "")) {
                        PatientMsgEvent cancelMsgEvent = new PatientMsgEvent();
                        // Type 4 only posts a refresh event and changes no notification or badge.
                        cancelMsgEvent.setEvent("refresh_consult_unnotify");
                        cancelMsgEvent.setPatient_id(jsonObject.optString("patient_id"));
                        cancelMsgEvent.setDoctor_id(jsonObject.optInt("doctor_id"));
                        EventBus.getDefault().postSticky(cancelMsgEvent);
                    }
                    break;
            }

            // Logged for every type, including messages that were filtered out.
            Log.e("notifiShowedRlt", "您有1条新消息, 通知被展示 ， " + message.toString());



        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Builds a single notification whose tap target depends on type, which must be -1, 1, 2 or 3
     * as passed by onTextMessage. The two branches differ only in the builder:
     * Notification.Builder with a channel on API O and above, NotificationCompat.Builder below.
     */
    public void showNotifiction(Context context, String title, String content, int type, int status, String url, String patient_id, int doctor_id) {
        Log.e("count2", app.getMsgCount() + "");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel mChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(mChannel);
            Notification.Builder nb = new Notification.Builder(context, id);
            nb.setChannelId(id);
            Intent intent = null;
            // For type 2, doctor_id travels under the key uid together with status; for type 3 it
            // is passed as doctor_id.
            if (type == 1) {
                intent = new Intent(context, MsgCenterActivity.class);
            } else if (type == 2) {
                intent = new Intent(context, WaitActivity.class);
                intent.putExtra("uid", doctor_id);
                intent.putExtra("status", status);
            } else if (type == 3) {
                intent = new Intent(context, ConsultActivity.class);
                intent.putExtra("doctor_id", doctor_id);
            } else if (type == -1) {
                Uri webpage = Uri.parse(url);
                intent = new Intent(Intent.ACTION_VIEW, webpage);
            }
            // NEW_TASK is needed because the activity is started from a receiver context rather
            // than from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            nb.setAutoCancel(true);
            nb.setSmallIcon(R.mipmap.app_icon);
            nb.setDefaults(Notification.DEFAULT_SOUND);
            nb.setContentText(content);
            nb.setContentTitle(title);
            // A result of 0 means no checked task has the app on top, so the chosen intent is
            // replaced by the launch intent and the routing values travel in the xg_receiver
            // bundle; results 1 and 2 keep the direct intent.
            if (isAppAlive(context, "cn.dradavel.xy280") == 0) {
                intent = context.getPackageManager().
                        getLaunchIntentForPackage("cn.dradavel.xy280");
                // setFlags replaces the flags instead of adding to them, so only these two flags
                // apply to the launch intent.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                Bundle bundle = new Bundle();
                bundle.putInt("type", type);
                bundle.putInt("status", status);
                bundle.putInt("doctor_id", doctor_id);
                bundle.putString("patient_id", patient_id);
                bundle.putString("url", url);
                intent.putExtra("xg_receiver", bundle);
            }
            // Request code 0 is used for every notification, whatever its type.
            PendingIntent pi = PendingIntent.getActivity(context, 0, intent, Intent.FLAG_ACTIVITY_NEW_TASK);
            nb.setContentIntent(pi);
            // The count given to showBubble is the app-wide count raised in onTextMessage.
            DifferentNotifications.showBubble(context, nb.build(), MQTT_IM_NOTIFICATION_ID, app.getMsgCount());
        } else {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The routing below repeats the branch above, with no channel, for API levels below O.
            NotificationCompat.Builder nb = new NotificationCompat.Builder(context);
            Intent intent = null;
            if (type == 1) {
                intent = new Intent(context, MsgCenterActivity.class);
            } else if (type == 2) {
                intent = new Intent(context, WaitActivity.class);
                intent.putExtra("uid", doctor_id);
                intent.putExtra("status", status);
            } else if (type == 3) {
                intent = new Intent(context, ConsultActivity.class);
                intent.putExtra("doctor_id", doctor_id);
            } else if (type == -1) {
                Uri webpage = Uri.parse(url);
                intent = new Intent(Intent.ACTION_VIEW, webpage);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            nb.setAutoCancel(true);
            nb.setSmallIcon(R.mipmap.app_icon);
            nb.setDefaults(Notification.DEFAULT_SOUND);
            nb.setContentText(content);
            nb.setContentTitle(title);
            if (isAppAlive(context, "cn.dradavel.xy280") == 0) {
                intent = context.getPackageManager().
                        getLaunchIntentForPackage("cn.dradavel.xy280");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                Bundle bundle = new Bundle();
                bundle.putInt("type", type);
                bundle.putInt("status", status);
                bundle.putInt("doctor_id", doctor_id);
                bundle.putString("patient_id", patient_id);
                bundle.putString("url", url);
                intent.putExtra("xg_receiver", bundle);
            }
            PendingIntent pi = PendingIntent.getActivity(context, 0, intent, Intent.FLAG_ACTIVITY_NEW_TASK);
            nb.setContentIntent(pi);
            DifferentNotifications.showBubble(context, nb.build(), MQTT_IM_NOTIFICATION_ID, app.getMsgCount());
        }
    }

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
        NotificationManager nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Every notification from the app is cleared on each click or delete callback.
        nm.cancelAll();
        if (context == null || message == null) {
            return;
        }
        String text = "";
        // A click and a delete produce different log text; any other action type leaves the text
        // empty.
        if (message.getActionType() == XGPushClickedResult.NOTIFACTION_CLICKED_TYPE) {
            // 通知在通知栏被点击
            text = "通知被打开 :" + message;
        } else if (message.getActionType() == XGPushClickedResult.NOTIFACTION_DELETED_TYPE) {
            // 通知被清除
            text = "通知被清除 :" + message;
        }
        // 获取自定义key-value
        String customContent = message.getCustomContent();
        // Only non-empty custom content with a non-null "key" field is parsed and logged, and
        // parse errors are printed and ignored.
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                    Log.e(LogTag, "get custom value:" + value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.e(LogTag, text);
    }

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt) {
    }

    /**
     * Checks up to 20 tasks from getRunningTasks. It returns 1 when the package owns the top
     * activity of the first task, 2 when it owns the top of any later task, and 0 when it owns
     * none. On API 21 and above the platform mostly limits this list to the caller's own tasks, so
     * the test then reduces to whether this app has a live task.
     */
    public static int isAppAlive(Context context, String packageName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService
                (Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> infos = activityManager.getRunningTasks(20);
        if (!infos.isEmpty() && infos.get(0).topActivity.getPackageName().equals(packageName)) {
            return 1;
        } else {
            for (ActivityManager.RunningTaskInfo info : infos) {
                if (info.topActivity.getPackageName().equals(packageName)) {
                    return 2;
                }
            }
            return 0;
        }
    }

}
