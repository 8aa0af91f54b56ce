/*
 * Static helpers that open the detail, login and notification pages by class name, and that handle
 * theme colors, the status bar, the header and small server calls. Every detail page opens through
 * startDetail. It picks the target from the item's appid and puts the item and its list position
 * in the extras. It adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity. A push
 * notification comes either in the intent or as JSON left in preferences, and the stored copy is
 * cleared on each call.
 */
package com.drabetro.cloud.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.cytero.librarys.utils.AnimationUtil;
import com.cytero.librarys.utils.DialogUtils;
import com.cytero.librarys.utils.FastJsonTools;
import com.cytero.librarys.utils.XmlUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.PushNotificationEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.utils.ImageDisplayHelper;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.wondertek.cj_yun.R;

/**
 * 页面跳转与主题相关的公共方法
 */
public class ActivityUtils {
    /**
     * 详情页按内容类型(appid)区分：2 图集，3 外链，4 视频，其余为文章
     */
    public static final String ARTICLE_ACTIVITY = "com.drabetro.cloud.activities.DetailNewsItemFiveActivity";
    /**
     * Targets are named as strings and resolved in this app's package through ComponentName.
     * Renaming or moving one of these activity classes therefore breaks the jump at run time, not
     * at compile time.
     */
    public static final String VIDEO_ACTIVITY = "com.drabetro.cloud.activities.DetailNewsVideoFiveActivity";
    public static final String GALLERY_ACTIVITY = "com.drabetro.cloud.activities.DetailPicItemFiveActivity";
    public static final String LINK_ACTIVITY = "com.drabetro.cloud.activities.LinkActivity";
    public static final String LOGIN_ACTIVITY = "com.drabetro.cloud.activities.LoginCloudActivity";

    public static void startNewsDetailActivity(Context context, NewItem newItem) {
        // Uses a fresh Intent and Bundle, offset and position 0, and plays the open animation.
        startNewsDetailActivity(context, new Intent(), new Bundle(), newItem, true);
    }

    /**
     * @param animate 是否播放页面打开动画(context 为 Activity 时)
     */
    public static void startNewsDetailActivity(Context context, Intent intent, Bundle bundle, NewItem newItem, boolean animate) {
        startDetail(context, intent, bundle, newItem, 0, 0, animate);
    }

    /**
     * @param offset   列表中新闻之前的条目数
     * @param position 条目在列表中的位置，详情页以 "currentPosition" 读取
     */
    public static void startNewsDetailActivity(Context context, Intent intent, Bundle bundle, NewItem newItem, int offset, int position) {
        startDetail(context, intent, bundle, newItem, offset, position, true);
    }

    private static void startDetail(Context context, Intent intent, Bundle bundle, NewItem newItem, int offset, int position, boolean animate) {
        // Does nothing at all when either the context or the item is missing.
        if (context == null || newItem == null) {
            return;
        }
        if (intent == null) {
            intent = new Intent();
        }
        if (bundle == null) {
            bundle = new Bundle();
        }
        String target;
        // For example, appid 3 opens LinkActivity and adds "url" and "title", while 1 or any
        // unknown value opens the article page.
        switch (newItem.getAppid()) {
            case 2:
                target = GALLERY_ACTIVITY;
                break;
            case 3:
                target = LINK_ACTIVITY;
                bundle.putString("url", newItem.getUrl());
                bundle.putString("title", newItem.getTitle());
                break;
            case 4:
                target = VIDEO_ACTIVITY;
                break;
            default:
                target = ARTICLE_ACTIVITY;
        }
        // Added for every type, so each detail page can read "newItem", "currentPosition" and
        // "newsOffset". Values already in a passed bundle under these keys are overwritten.
        bundle.putSerializable("newItem", newItem);
        bundle.putInt("currentPosition", position);
        bundle.putInt("newsOffset", offset);
        intent.setComponent(new ComponentName(context.getPackageName(), target));
        intent.putExtras(bundle);
        // Starting an activity from a context that is not an Activity, such as the application,
        // needs a new task; otherwise startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (animate) {
            AnimationUtil.setActivityAnimation(context, 0);
        }
    }

    /**
     * 打开登录页，loginType 以 "LoginType" 传入，登录后据此回到发起的操作
     */
    public static void startLoginActivity(Context context, LoginType loginType) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context.getPackageName(), LOGIN_ACTIVITY));
        intent.putExtra("LoginType", loginType);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // Unlike detail pages, the login page always plays the open animation.
        AnimationUtil.setActivityAnimation(context, 0);
    }

    /**
     * 应用未运行时收到的推送(NotificationReceiver 存于 "pushnotification")在首页启动后打开
     */
    public static void startActivityFromNotification(Activity activity, Intent intent) {
        PushNotificationEntity entity = null;
        // The instanceof check also covers a missing extra, since null is not an instance of
        // anything. Only in that case is the preference copy read.
        if (intent != null && intent.getSerializableExtra("pushnotification") instanceof PushNotificationEntity) {
            entity = (PushNotificationEntity) intent.getSerializableExtra("pushnotification");
        } else {
            String json = XmlUtils.getInstance(activity).getKeyStringValue("pushnotification", "");
            if (!TextUtils.isEmpty(json)) {
                try {
                    entity = FastJsonTools.createJsonBean(json, PushNotificationEntity.class);
                } catch (Exception e) {
                    entity = null;
                }
            }
        }
        // Cleared on every call, even when the entity came from the intent, so a stored
        // notification opens at most once.
        XmlUtils.getInstance(activity).saveKey("pushnotification", "");
        // Needs a non-empty content id and a non-zero appid, or nothing opens. The entity is
        // passed as a NewItem, so its appid picks the page as in startDetail.
        if (entity != null && !TextUtils.isEmpty(entity.getContentid()) && entity.getAppid() != 0) {
            entity.setPageSource(activity.getString(R.string.notification));
            startNewsDetailActivity(activity, new Intent(), new Bundle(), entity, false);
        }
    }

    /**
     * 首页启动时的公共初始化
     */
    public static void initActivity(Activity activity) {
        ImageDisplayHelper.getImageLoader(activity);
    }

    /**
     * 启动数据不带版本更新信息，不弹出更新提示
     *
     * @return 是否弹出了更新提示
     */
    public static boolean createUpdateDialog(Activity activity) {
        // Always returns false, so no update dialog is ever shown from here.
        return false;
    }

    public static void showPermDialog(Context context, int messageId, DialogUtils.OnAlertDialogListener listener) {
        // The buttons use the library's sure and cancel titles. The dialog is shown at once, and
        // the user's choice goes to the listener.
        Dialog dialog = DialogUtils.getInstance(context).createAlertDialog(context.getString(R.string.perm_dialog_title),
                context.getString(messageId), context.getString(R.string.lib_sureTitle), context.getString(R.string.lib_cancelTitle), listener);
        dialog.show();
    }

    public static int getThemeColor(Context context) {
        // Takes index 1 of the gradient colors, so that array must hold at least two entries.
        return TemplateManager.getGradientThemeColor(context)[1];
    }

    /**
     * 有头部设置时状态栏与频道栏的背景色
     */
    public static int getStausColor(Context context) {
        return getThemeColor(context);
    }

    /**
     * 有头部设置时频道栏文字色 {选中, 未选中}
     */
    public static int[] getMenuTextColor(Context context) {
        // Index 0 is the selected color (white) and index 1 the unselected one.
        return new int[]{Color.WHITE, context.getResources().getColor(R.color.color_b3ffffff)};
    }

    public static String getHeaderImage(Context context) {
        return context.getString(R.string.app_header_image);
    }

    /**
     * 是否设置了首页头部背景图
     */
    public static boolean hasHeaderSetting(Context context) {
        // Header mode is on whenever the app_header_image string resource is not empty.
        return !TextUtils.isEmpty(getHeaderImage(context));
    }

    public static void setStatusBarTransparent(Context context) {
        // Needs an Activity's window; any other context is ignored.
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The layout flags let content draw under the status bar, which is then made transparent.
        // setStatusBarColor needs API 21.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 登录用户完成 action(如 SYS_READ、SYS_SHARE)获得积分
     */
    public static void getIntegarl(Context context, String action) {
        // Nothing is sent for guests, because points are credited to a member id.
        if (AccountUtils.isLogin(context)) {
            CTMediaCloudRequest.getInstance().memberEarnIntegral(action, AccountUtils.getMemberId(context));
        }
    }

    /**
     * 广告统计：isClick 为 true 记一次点击，否则记一次展示
     */
    public static void getPoster(Context context, int posterId, boolean isClick) {
        // Sent whether or not the user is logged in.
        CTMediaCloudRequest.getInstance().adClickStatistics(posterId, isClick ? "click" : "show", String.class);
    }

    public static String filterHtml(String content, String regex) {
        // Null content becomes an empty string. regex is a Java regular expression; for example,
        // "<[^>]+>" removes tags.
        return content == null ? "" : content.replaceAll(regex, "");
    }
}
