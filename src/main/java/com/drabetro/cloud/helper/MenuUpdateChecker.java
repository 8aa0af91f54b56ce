/*
 * Singleton comparing a menu's server version with the last version the user saw, stored per menu
 * id through XmlUtils with 0 as default. So any menu with a version above 0 counts as updated
 * until markUpdateRead stores its current version.
 */
package com.drabetro.cloud.helper;

import android.content.Context;

import com.cytero.librarys.utils.XmlUtils;
import com.drabetro.cloud.entities.MenuEntity;

/**
 * 菜单的频道有更新(服务端版本高于已看过的版本)时显示更新标志，打开频道管理后记为已看
 */
public class MenuUpdateChecker {
    private static MenuUpdateChecker instance;

    public static synchronized MenuUpdateChecker getInstance() {
        if (instance == null) {
            instance = new MenuUpdateChecker();
        }
        return instance;
    }

    public boolean hasUpdate(MenuEntity menu, Context context) {
        return menu != null && menu.getVersion() > XmlUtils.getInstance(context).getKeyIntValue(key(menu), 0);
    }

    public void markUpdateRead(MenuEntity menu, Context context) {
        if (menu != null) {
            XmlUtils.getInstance(context).saveKey(key(menu), menu.getVersion());
        }
    }

    private static String key(MenuEntity menu) {
        // Example: menu id 12 gives the key menu_update_read_version12.
        return "menu_update_read_version" + menu.getMenuid();
    }
}
