/*
 * Process-wide singleton that holds start-up data, channel categories and the channel maps for
 * each menu. Start data and category data are cached in fields and saved to preferences as JSON,
 * so after a process restart each getter loads them again on its first call. The per-menu lists
 * and maps live only in memory and are empty after a restart. Every member that reads or changes a
 * field is synchronized on the instance.
 */
package com.drabetro.cloud.base;

import android.content.Context;
import android.text.TextUtils;

import com.cytero.librarys.utils.FastJsonTools;
import com.cytero.librarys.utils.XmlUtils;
import com.drabetro.cloud.entities.IndicatorEntity;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.SplashMenuEntity;
import com.drabetro.cloud.entities.SplashStartEntity;
import com.drabetro.cloud.entities.StartEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 启动数据与频道数据。启动数据和频道分类另存为 JSON，进程重启后从偏好设置读回
 */
public class AppData {
    private static final String KEY_START = "app_start_data";
    private static final String KEY_SUB = "app_sub_data";
    /**
     * Created on the first getInstance call; the class lock stops two threads from creating
     * separate copies.
     */
    private static AppData instance;
    private StartEntity startEntity;
    private IndicatorEntity subEntity;
    private final Map<Integer, List<IndicatorEntity.Indicator>> menus = new HashMap<Integer, List<IndicatorEntity.Indicator>>();
    private final Map<Integer, HashMap<Integer, List<MenuChildEntity>>> menusHashMaps = new HashMap<Integer, HashMap<Integer, List<MenuChildEntity>>>();

    public static synchronized AppData getInstance() {
        if (instance == null) {
            instance = new AppData();
        }
        return instance;
    }

    public synchronized StartEntity getStartEntity(Context context) {
        // Loaded lazily. A missing or unparsable stored value leaves the field null, so the next
        // call reads preferences again.
        if (startEntity == null) {
            startEntity = read(context, KEY_START, StartEntity.class);
        }
        return startEntity;
    }

    public synchronized void setStartEntity(Context context, StartEntity entity) {
        startEntity = entity;
        // The field is set before saving, so the in-memory value is current even when serialising
        // fails and nothing is written.
        save(context, KEY_START, entity);
    }

    /**
     * Not synchronized itself, but it reads through the synchronized getStartEntity.
     */
    public SplashStartEntity getSplashStartEntity(Context context) {
        StartEntity entity = getStartEntity(context);
        return entity == null ? null : entity.getStart();
    }

    public SplashMenuEntity getSplashMenuEntity(Context context) {
        StartEntity entity = getStartEntity(context);
        if (entity == null) {
            return null;
        }
        // Builds a new wrapper on each call.
        SplashMenuEntity splashMenuEntity = new SplashMenuEntity();
        splashMenuEntity.setMenu(entity.getMenu());
        return splashMenuEntity;
    }

    public synchronized IndicatorEntity getSubEntity(Context context) {
        if (subEntity == null) {
            subEntity = read(context, KEY_SUB, IndicatorEntity.class);
        }
        return subEntity;
    }

    public synchronized void setSubEntity(Context context, IndicatorEntity entity) {
        subEntity = entity;
        save(context, KEY_SUB, entity);
    }

    /**
     * 某菜单下合并后的频道分类
     */
    public synchronized void setMenus(Context context, List<IndicatorEntity.Indicator> indicators, int menuId) {
        // Kept in memory only, unlike start and category data.
        menus.put(menuId, indicators);
    }

    public synchronized List<IndicatorEntity.Indicator> getMenus(int menuId) {
        return menus.get(menuId);
    }

    /**
     * 某菜单下各分类 id 对应的频道
     */
    public synchronized void setMenusHashMap(Context context, int menuId, HashMap<Integer, List<MenuChildEntity>> hashMap) {
        menusHashMaps.put(menuId, hashMap);
    }

    /**
     * Returns null for a menu id that was never set.
     */
    public synchronized HashMap<Integer, List<MenuChildEntity>> getMenusHashMap(int menuId) {
        return menusHashMaps.get(menuId);
    }

    /**
     * An empty value means nothing is stored, and a parse failure is treated the same way.
     */
    private static <T> T read(Context context, String key, Class<T> cls) {
        String json = XmlUtils.getInstance(context).getKeyStringValue(key, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return FastJsonTools.createJsonBean(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    private static void save(Context context, String key, Object entity) {
        // A null entity writes an empty string, which read treats as absent, so setting null
        // clears the stored copy.
        String json = "";
        if (entity != null) {
            try {
                json = FastJsonTools.createJsonString(entity);
            } catch (Exception e) {
                return;
            }
        }
        XmlUtils.getInstance(context).saveKey(key, json);
    }
}
