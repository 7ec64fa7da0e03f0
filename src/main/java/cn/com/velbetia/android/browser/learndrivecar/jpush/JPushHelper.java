/*
 * Turns an incoming JSON push message into a system notification whose tap opens a screen chosen
 * by the protocol part of the message's uri. onReceivePushMsg parses the text into the static push
 * field, broadcasts a local new-message intent for type 1, reports receipt to Mofang, then calls
 * onNotifications. That method calls getIntent, which targets an activity looked up in activityMap
 * and adds extras per protocol. One of three helpers then wraps the intent in a PendingIntent
 * whose request code is the incremented NOTIFICATION_ID. All state is static and each message
 * overwrites it, so the steps must run in this order.
 */
package cn.com.velbetia.android.browser.learndrivecar.jpush;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.personal.carnews.CarNewsDetailActivity;
import cn.com.velbetia.android.browser.learndrivecar.post.FullScreenWebViewActivity;
import cn.com.velbetia.android.browser.learndrivecar.post.PostDetailActivitys;
import cn.com.velbetia.android.browser.learndrivecar.subject.common.specialTopic.SpecialTopicActivity;
import cn.com.velbetia.android.browser.learndrivecar.utils.AppUtils;

import com.imofan.android.basic.Mofang;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushHelper {

    /**
     * Protocols are matched by exact string equality against the part of the uri before '?', so
     * the trailing slash has to be present.
     */
    public static final String EVENT_INFO_DETAIL = "pcautodrive://topic-detail/";
    public static final String EVENT_INFO_NEWS = "pcautodrive://news-detail/";
    public static final String EVENT_INFO_WEB_DETAIL = "pcautodrive://common-web/";
    public static final String EVETN_INFO_QUESTIONONLINE= "pcautodrive://coach-special/";


    /**
     * Static hand-off between the steps of one message: the intent from getIntent, the
     * PendingIntent a helper builds from it, and the protocol-to-activity table.
     */
    private static Intent messageIntent;
    private static PendingIntent messagePendingIntent;
    private static Map<String, Class> activityMap;
    /**
     * Starts at 100 and goes up once per notification, so within one process each notification and
     * its PendingIntent get a distinct id and request code.
     */
    private static int NOTIFICATION_ID = 100;

    public static void onReceivePushMsg(Context context, String s) {
        // Only text whose first non-blank character is '{' gets parsed; null, blank and array text
        // produce nothing.
        if (context != null && JsonTypeUtils.isJsonObject(s)) {
            initActivityMap(context);

            try {
                JSONObject jsonObject = new JSONObject(s);
                push = Push.parse(jsonObject);

                // Type 1 also sets the global unread flag and tells in-app listeners through a
                // local broadcast that carries the same extras a topic-detail intent gets.
                if (push.getType() == 1) {
                    Env.hasNewMessage = true;
                    Intent intent = new Intent();
                    intent.putExtra("id", push.getId());
                    intent.putExtra("title", push.getTitle());
                    intent.putExtra("fromNotify", true);
                    intent.putExtra("notifyId", push.getMofangId());
                    intent.setAction(Env.newMessageAction);
                    LocalBroadcastManager.getInstance(context)
                            .sendBroadcast(intent);
                }
                Mofang.onNotificationReceive(context, push.getMofangId());

                if (push != null) {
                    onNotifications(context);
                }

            } catch (JSONException e) {
                // A body that passes the '{' check but fails to parse ends here, and no
                // notification is shown.
                e.printStackTrace();
            }

        }
    }


    /**
     * The message most recently parsed. onNotifications, the helpers and getIntent read it rather
     * than taking it as an argument.
     */
    private static Push push;

    private static void onNotifications(Context context) {

        String appName;
        Bitmap largeIcon;

        NotificationManager messageNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // support-v4 r7's NotificationCompat has no BigTextStyle: the platform builder, on a channel from API 26
        Notification.Builder messageNotification = new Notification.Builder(context);
        // From API 26 a notification needs a channel, so the builder is replaced by one bound to
        // the "push" channel; creating a channel with an existing id does not add a second one.
        if (Build.VERSION.SDK_INT >= 26) {
            messageNotificationManager.createNotificationChannel(new android.app.NotificationChannel("push", appName = context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            messageNotification = new Notification.Builder(context, "push");
        }
        // Incremented before the helpers run, so the PendingIntent and notify use the same new id.
        NOTIFICATION_ID++;
        messageIntent = getIntent(context, push.getProtocol());
        // With no protocol, the intent from getIntent is wrapped as is. A protocol with a url adds
        // title and url. A protocol without a url adds the id under the url key.
        if (TextUtils.isEmpty(push.getProtocol())) {
            // 如果protocl是null或者空字符
            onPushTextMsgs(context);
        } else {
            if (!TextUtils.isEmpty(push.getUrl())) {
                // 带url的推送消息,携带url跳转
                onPushUrls(context);
            } else {
                // 其他跳转,只需拉起对应的activity
                onPushOthersTerminals(context);
            }
        }

        appName = context.getString(R.string.app_name);

        Notification.BigTextStyle bitTextStyle = new Notification.BigTextStyle();
        // The concatenation turns a null content into the text "null" instead of throwing.
        String content = "" + push.getContent();
        bitTextStyle.bigText(content);

        // From API 21 the white icon variants are used for both the large and the small icon.
        if (Build.VERSION.SDK_INT >= 21) {
            largeIcon = BitmapFactory.decodeResource(
                    context.getResources(),
                    R.mipmap.icon_notification_while);
        } else {
            largeIcon = BitmapFactory.decodeResource(
                    context.getResources(), R.mipmap.icon_notification);
        }

        // Auto-cancel removes the notification once it is tapped; the tap fires the
        // messagePendingIntent set by the helper above.
        Notification notification = messageNotification
                .setContentTitle(appName)
                .setContentText(content)
                .setSmallIcon(
                        Build.VERSION.SDK_INT >= 21 ? R.mipmap.icon_notification_while_small
                                : R.mipmap.icon_notification_small)
                .setLargeIcon(largeIcon)
                .setContentIntent(messagePendingIntent).setAutoCancel(true)
                .setTicker(content).setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                .setStyle(bitTextStyle).build();

        messageNotificationManager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * 消息页面跳转,跳转效果根据原来的跳转逻辑.
     */
    private static void onPushTextMsgs(Context context) {

        // Also records the running state in Env.appRunning; both branches build the PendingIntent
        // with the same arguments.
        boolean isRunning = AppUtils.isRunning(context);
        Env.appRunning = isRunning;


        if (messageIntent != null) {

            if (!isRunning) {
                messagePendingIntent = PendingIntent.getActivity(context, NOTIFICATION_ID,
                        messageIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                messagePendingIntent = PendingIntent.getActivity(context, NOTIFICATION_ID,
                        messageIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
            }
        }
    }

    private static void onPushUrls(Context context) {
        if (messageIntent != null) {
            // Title and url from the uri query go onto the intent from getIntent;
            // FLAG_UPDATE_CURRENT replaces the extras of any pending intent that has the same
            // request code.
            messageIntent.putExtra("title", push.getTitle());
            messageIntent.putExtra("url", push.getUrl());
            messagePendingIntent = PendingIntent.getActivity(context, NOTIFICATION_ID,
                    messageIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }

    private static void onPushOthersTerminals(Context context) {

        if (messageIntent != null) {
            messageIntent.putExtra("title", push.getTitle());
            // The message id goes under the "url" key here.
            messageIntent.putExtra("url", push.getId());
            messagePendingIntent = PendingIntent.getActivity(context, NOTIFICATION_ID,
                    messageIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

    }

    /**
     * Puts the same four entries on every message; putting an existing key replaces it, so the map
     * stays at four entries.
     */
    private static void initActivityMap(Context context) {
        if (activityMap == null)
            activityMap = new HashMap<String, Class>();

        activityMap.put(EVENT_INFO_DETAIL,
                PostDetailActivitys.class);
        activityMap.put(EVENT_INFO_NEWS, CarNewsDetailActivity.class);
        activityMap.put(EVENT_INFO_WEB_DETAIL,
                FullScreenWebViewActivity.class);
        activityMap.put(EVETN_INFO_QUESTIONONLINE, SpecialTopicActivity.class);
    }

    /**
     * With no map or an empty protocol, this relaunches the app: the package launch intent when it
     * is not running, otherwise an intent to the current top activity. Otherwise, a message
     * without pushId or title also gets the launch intent. A complete message gets push_id, extras
     * for its protocol, and, if the protocol is mapped, that activity as target. A null context
     * yields null.
     */
    public static Intent getIntent(Context context, String protocl) {

        Intent intent = null;

        if (context != null) {

            intent = new Intent();
            if (activityMap == null || TextUtils.isEmpty(protocl)) {

                if (!AppUtils.isRunning(context)) {
                    intent = context
                            .getPackageManager()
                            .getLaunchIntentForPackage(
                                    "cn.com.velbetia.android.browser");
                } else {
                    String temp = AppUtils
                            .getTopActivity(context);
                    // The top activity's name is set as a class within this app's package.
                    intent.setClassName(context, temp);
                }
            } else {
                Env.appRunning = AppUtils.isRunning(context);
                if (push == null || push.getPushId() == null || push.getTitle() == null) {
                    intent = context
                            .getPackageManager()
                            .getLaunchIntentForPackage(
                                    "cn.com.velbetia.android.browser");
                    return intent;
                }

                if (push == null || push.getPushId() == null) {
                    intent.putExtra("push_id", "-1");
                } else {
                    intent.putExtra("push_id", push.getPushId());
                }
                if (EVENT_INFO_DETAIL.equals(protocl)) {
                    intent.putExtra("id", push.getId());
                    intent.putExtra("title", push.getTitle());
                    intent.putExtra("fromNotify", true);
                    intent.putExtra("notifyId", push.getMofangId());
                } else if (EVENT_INFO_WEB_DETAIL.equals(protocl)) {
                    intent.putExtra("url", push.getUrl());
                    intent.putExtra("title", push.getTitle());
                    intent.putExtra("fromNotify", true);
                    intent.putExtra("notifyId", push.getMofangId());
                } else if (EVENT_INFO_NEWS.equals(protocl)) {
                    intent.putExtra("topicId", push.getId());
                    intent.putExtra("title", push.getTitle());
                    intent.putExtra("fromNotify", true);
                    intent.putExtra("notifyId", push.getMofangId());
                } else if (EVETN_INFO_QUESTIONONLINE.equals(protocl)) {
                    // activeId is sent as an Integer, so the id must be a decimal integer string;
                    // Integer.valueOf throws NumberFormatException otherwise, and the
                    // JSONException handler does not catch that.
                    intent.putExtra("activeId", Integer.valueOf(push.getId()));
                    intent.putExtra("title", push.getTitle());
                    intent.putExtra("fromNotify", true);
                    intent.putExtra("notifyId", push.getMofangId());
                }
                // A protocol missing from the map keeps its extras but gets no target class here.
                Class activityClass = activityMap.get(protocl);
                if (activityClass != null)
                    intent.setClass(context, activityClass);

            }
        }
        return intent;
    }
}
