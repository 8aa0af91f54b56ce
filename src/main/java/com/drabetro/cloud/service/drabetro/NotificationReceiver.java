/*
 * Opens the app in response to a tapped push notification that arrives as a PushNotificationEntity
 * extra. onReceive hands the work to a new thread, stores the entity as a one-item list in
 * NewsListHolder, and acts only when the intent's action equals the package name. With a content
 * id and a nonzero app id, it opens the news detail page when the app is in front. In the
 * background it brings an existing task forward, and when no task is found it starts the launcher
 * activity and saves the entity as JSON. Without those two values it only brings the app forward.
 */
package com.drabetro.cloud.service.drabetro;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.entities.PushNotificationEntity;
import com.drabetro.cloud.helper.NewsListHolder;
import com.drabetro.cloud.utils.LogUtils;
import com.cytero.librarys.utils.AppUtil;
import com.cytero.librarys.utils.StringUtils;
import com.cytero.librarys.utils.XmlUtils;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {

        if (intent == null)
            return;
        LogUtils.info("PushLog", "NotificationReceiver");
        // The work runs on a new thread so onReceive returns at once; the captured context and
        // intent are used after it has returned.
        new Thread() {
            @Override
            public void run() {
                final PushNotificationEntity pushNotificationEntity = (PushNotificationEntity) intent.getSerializableExtra("pushnotification");
                // Missing values fall back to an empty id and type 0, and either one means there
                // is no detail page to open.
                String evnetId = "";
                if (pushNotificationEntity != null && pushNotificationEntity.getContentid() != null)
                    evnetId = pushNotificationEntity.getContentid();
                int type = 0;
                if (pushNotificationEntity != null)
                    type = pushNotificationEntity.getModelid();
                String simpleClassName = null;
                Bundle bundle = new Bundle();
                List<NewItem> entities = new ArrayList<>();
                // The list holds the received entity even when it is null, and NewsListHolder
                // receives it at position 0 before any branch is chosen.
                entities.add(pushNotificationEntity);
                NewsItemEntity model = new NewsItemEntity();
                model.setPosition(0);
                model.setLists(entities);
                NewsListHolder.getInstance().setNewsItemEntity(model);
                if (intent.getAction().equals(context.getPackageName())) {

                    // The detail route needs both a non-empty content id and a nonzero app id;
                    // otherwise the else branch below only brings the app forward.
                    if (!StringUtils.isEmpty(pushNotificationEntity.getContentid()) && pushNotificationEntity.getAppid() != 0) {
                        if (AppUtil.getRunningProcess(context)) {
                            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                            // At most 20 tasks are requested, most recent first, so index 0 is the
                            // task in front.
                            List<ActivityManager.RunningTaskInfo> forgegound = am.getRunningTasks(20);
                            // When this app's task is in front, the detail page opens in place,
                            // marked with the notification page source; with no type or id nothing
                            // happens.
                            if (context.getPackageName().equals(forgegound.get(0).topActivity.getPackageName())) {
                                if (type == 0 || StringUtils.isEmpty(evnetId)) {
                                    return;
                                }
                                // FLAG_ACTIVITY_NEW_TASK is required because the start comes from
                                // a receiver context rather than an activity.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                pushNotificationEntity.setPageSource(context.getString(R.string.notification));
                                ActivityUtils.startNewsDetailActivity(context, intent, bundle, pushNotificationEntity, false);
                            } else {
                                boolean isruning = false;
                                int len = forgegound.size();
                                // The first task whose top activity belongs to this package is
                                // taken, and that activity's class name is kept for relaunching.
                                for (int i = 0; i < len; i++) {
                                    if (context.getPackageName().equals(forgegound.get(i).topActivity.getPackageName())) {
                                        isruning = true;
                                        simpleClassName = forgegound.get(i).topActivity.getClassName();
                                        break;
                                    }
                                }
                                if (isruning) {
                                    if (type != 0 && !StringUtils.isEmpty(evnetId)) {
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                        ActivityUtils.startNewsDetailActivity(context, intent, bundle, pushNotificationEntity, false);
                                    } else {
                                        try {
                                            // The received intent is reused as a launcher intent
                                            // for the recorded top activity, and its
                                            // pushnotification extra stays attached.
                                            intent.setAction(Intent.ACTION_MAIN);
                                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                            // getClassName returns the fully qualified name that
                                            // Class.forName needs; if the class cannot be loaded,
                                            // the error is printed and nothing is started.
                                            intent.setComponent(new ComponentName(context, Class.forName(simpleClassName)));
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                            context.startActivity(intent);
                                        } catch (ClassNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    // No task of this app was found among the 20, so the launcher
                                    // activity is started as a new task.
                                    Intent intentLuncher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                                    intentLuncher.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // The entity is saved as JSON under "pushnotification" only
                                    // when it names a detail page; a serialization failure is
                                    // printed and the app still launches.
                                    if (type != 0 && !StringUtils.isEmpty(evnetId)) {
                                        try {
                                            String pushJson = com.cytero.librarys.utils.FastJsonTools.createJsonString(pushNotificationEntity);
                                            XmlUtils.getInstance(context).saveKey("pushnotification", pushJson);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    context.startActivity(intentLuncher);
                                }
                            }
                        } else {
                            // When AppUtil.getRunningProcess reports false, the app is started
                            // from its launcher in the same way, and the entity is saved under the
                            // same conditions.
                            Intent intentLuncher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                            intentLuncher.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (type != 0 && !StringUtils.isEmpty(evnetId)) {
                                try {
                                    String pushJson = com.cytero.librarys.utils.FastJsonTools.createJsonString(pushNotificationEntity);
                                    XmlUtils.getInstance(context).saveKey("pushnotification", pushJson);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            context.startActivity(intentLuncher);
                        }
                    } else {
                        // Without a detail target the notification only brings the app forward,
                        // and nothing is done if the app is already in front.
                        if (AppUtil.getRunningProcess(context)) {
                            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                            List<ActivityManager.RunningTaskInfo> forgegound = am.getRunningTasks(20);
                            if (context.getPackageName().equals(forgegound.get(0).topActivity.getPackageName())) {
                                return;
                            }
                            boolean isruning = false;
                            int len = forgegound.size();
                            for (int i = 0; i < len; i++) {
                                if (context.getPackageName().equals(forgegound.get(i).topActivity.getPackageName())) {
                                    isruning = true;
                                    simpleClassName = forgegound.get(i).topActivity.getClassName();
                                    break;
                                }
                            }
                            // The same relaunch as in the detail branch opens the recorded top
                            // activity through the reused intent.
                            if (isruning) {
                                try {
                                    intent.setAction(Intent.ACTION_MAIN);
                                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                    intent.setComponent(new ComponentName(context, Class.forName(simpleClassName)));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    context.startActivity(intent);
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }

                            } else {
                                // When no task is found, the launcher activity is started instead.
                                Intent intentLuncher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                                intentLuncher.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intentLuncher);
                            }
                        } else {
                            Intent intentLuncher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                            intentLuncher.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intentLuncher);
                        }
                    }

                }
            }
        }.start();
    }

}
