/*
 * Receives callbacks from the JPush SDK and turns a tapped notification into an explicit broadcast
 * to NotificationReceiver. Both the opened-notification callback and the intent dispatch in
 * onMultiActionClicked parse the notification's extras JSON into a PushNotificationEntity, copy
 * the visible text into it, and send it with the package name as action, which
 * NotificationReceiver checks before acting. A connection coming up goes to PushConnectionHandler,
 * and tag, alias and mobile-number results go to the TagAliasResultHandler singleton. The
 * remaining callbacks only log.
 */
package com.drabetro.cloud.service.drabetro;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.drabetro.cloud.entities.PushNotificationEntity;
import com.drabetro.cloud.utils.LogUtils;
import com.cytero.librarys.utils.FastJsonTools;
import com.cytero.librarys.utils.StringUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class CustomJPushReceiver extends JPushMessageReceiver {
    private static final String TAG = "CustomJPushReceiver";

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        // Custom messages are only logged; nothing is dispatched from here.
        LogUtils.info(TAG, customMessage.message);
    }

    @Override
    public Notification getNotification(Context context, NotificationMessage notificationMessage) {
        return super.getNotification(context, notificationMessage);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        super.onNotifyMessageOpened(context, message);
        // Logging has its own try block, so a failure to serialize the message cannot stop the
        // forwarding below.
        try {
            LogUtils.info(TAG, "[" + "onNotifyMessageOpened" + "]" + FastJsonTools.createJsonString(message));
        } catch (Exception e) {
            e.printStackTrace();
        }

        String extraPush = message.notificationExtras;
        String push = message.notificationContent;
        try {

            // The extras string is parsed as JSON into the entity; a parse exception is caught
            // below and nothing is broadcast.
            PushNotificationEntity pushNotificationEntity = com.cytero.librarys.utils.FastJsonTools.createJsonBean(extraPush, PushNotificationEntity.class);
            // Both the parsed entity and the notification text must be present, otherwise the tap
            // produces no broadcast.
            if (pushNotificationEntity != null && push != null) {
                pushNotificationEntity.setContent(push);
                // The action is the package name because NotificationReceiver only handles intents
                // with that action, and the explicit component limits delivery to that one
                // receiver.
                Intent mintent = new Intent(context.getPackageName());
                mintent.putExtra("pushnotification", pushNotificationEntity);
                mintent.setComponent(new ComponentName(context, NotificationReceiver.class));
                context.sendBroadcast(mintent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Actions are compared as literal strings, one branch per action; any other action falls
        // through to the final log line.
        LogUtils.debug(TAG, "[onMultiActionClicked]  " + intent.getAction() + ", extras: " + bundleToString(bundle));
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            LogUtils.debug(TAG, "[MyReceiver] 接收Registration Id : " + regId);
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            LogUtils.debug(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            // Custom messages reach handleCustomMessage, whose body is empty, so they are only
            // logged.
            handleCustomMessage(context, bundle);
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            LogUtils.debug(TAG, "[MyReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            LogUtils.debug(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            // The notification id is read only for logging; handleNotificationReceived does
            // nothing.
            handleNotificationReceived();
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            LogUtils.debug(TAG, "[MyReceiver] 用户点击打开了通知");
            // A tapped notification takes the same route as onNotifyMessageOpened, but its data
            // comes from the intent bundle.
            handleNotificationOpened(context, bundle);
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            LogUtils.debug(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // false is the default when the extra is absent, so a missing flag is logged as
            // disconnected.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            LogUtils.error(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            LogUtils.debug(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    // 将所有的 intent extra 数据拼成字符串
    private static String bundleToString(Bundle bundle) {
        // Each key adds one line starting with a newline, read with the getter that matches its
        // known type; for example an extras value {"a":"1"} yields "\nkey:cn.jpush.android.EXTRA,
        // value: [a - 1]".
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty extras string is skipped with a warning instead of being parsed.
                if (bundle.getString("cn.jpush.android.EXTRA").isEmpty()) {
                    LogUtils.warn(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Invalid extras JSON is logged and the loop moves on to the next key, so the
                    // rest of the bundle is still printed.
                    LogUtils.info(TAG, "Get message extra JSON error!");
                }

            } else {
                // Any other key is read as a string; for a value of another type Bundle.getString
                // returns null, which prints as "null".
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    private void handleCustomMessage(Context context, Bundle bundle) {
    }

    private void handleNotificationOpened(Context context, Bundle bundle) {
        // Without a context, a bundle or a non-empty extras string the tap is dropped.
        if (context == null || bundle == null || StringUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
            return;
        }
        String extraPush = bundle.getString("cn.jpush.android.EXTRA");
        // The alert text becomes the entity's content, as notificationContent does in
        // onNotifyMessageOpened.
        String push = bundle.getString("cn.jpush.android.ALERT");
        try {
            PushNotificationEntity pushNotificationEntity = com.cytero.librarys.utils.FastJsonTools.createJsonBean(extraPush, PushNotificationEntity.class);
            if (pushNotificationEntity != null && push != null) {
                pushNotificationEntity.setContent(push);
                Intent mintent = new Intent(context.getPackageName());
                mintent.putExtra("pushnotification", pushNotificationEntity);
                mintent.setComponent(new ComponentName(context, NotificationReceiver.class));
                context.sendBroadcast(mintent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleNotificationReceived() {
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        LogUtils.info(TAG, "[onNotifyMessageArrived] " + message);
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        LogUtils.info(TAG, "[onNotifyMessageDismiss] " + message);
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        LogUtils.info(TAG, "[onRegister] " + registrationId);
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        LogUtils.info(TAG, "[onConnected] " + isConnected);
        // Only a connection coming up is passed on; a dropped connection is just logged.
        if (isConnected) {
            PushConnectionHandler.handleConnected(context);
        }
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        LogUtils.info(TAG, "[onCommandResult] " + cmdMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        // Each operation result goes to the shared handler first and then to the base receiver.
        TagAliasResultHandler.getInstance().onTagOperatorResult(context, jPushMessage);
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasResultHandler.getInstance().onCheckTagOperatorResult(context, jPushMessage);
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasResultHandler.getInstance().onAliasOperatorResult(context, jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasResultHandler.getInstance().onMobileNumberOperatorResult(context, jPushMessage);
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

}
