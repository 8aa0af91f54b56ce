/*
 * Starts a screen inside this app by class name: a local service opens the class named by from,
 * and any other opens the app's link screen with from as the url. Both receive name as the title
 * extra and type as the type extra.
 */
package com.drabetro.cloud.helper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.drabetro.cloud.base.ActivityUtils;

/**
 * 打开一个服务：本地服务的 from 是页面类名，其它服务的 from 是网址，在网页页面中打开
 */
public class ServiceLauncher {

    public static void launch(Context context, String name, String from, boolean local, String type) {
        Intent intent = new Intent();
        if (local) {
            intent.setComponent(new ComponentName(context.getPackageName(), from));
        } else {
            intent.setComponent(new ComponentName(context.getPackageName(), ActivityUtils.LINK_ACTIVITY));
            intent.putExtra("url", from);
        }
        intent.putExtra("title", name);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
}
