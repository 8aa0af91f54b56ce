/*
 * Owns one lazily created popup anchored under the home header. Callers keep it in step with the
 * page through setOnHomeTab and setEnabled. show does nothing when off the home tab, disabled,
 * already showing, or when the start data has no invite setting. destroy dismisses the popup and
 * drops the window, so a later show builds a new one.
 */
package com.drabetro.cloud.invite;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.entities.StartEntity;
import com.wondertek.cj_yun.R;

/**
 * 首页标题栏下的邀请入口：启动数据带邀请设置(invited)时，只在首页栏目且可用时显示
 */
public class HeaderMenuPopup {
    private final Activity activity;
    private PopupWindow popupWindow;
    private boolean onHomeTab = true;
    private boolean enabled = true;

    public HeaderMenuPopup(Activity activity) {
        this.activity = activity;
    }

    public boolean isOnHomeTab() {
        return onHomeTab;
    }

    public void setOnHomeTab(boolean onHomeTab) {
        this.onHomeTab = onHomeTab;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void show() {
        StartEntity startEntity = AppData.getInstance().getStartEntity(activity);
        if (!enabled || !onHomeTab || startEntity == null || startEntity.getInvited() == null || isShowing()) {
            return;
        }
        if (popupWindow == null) {
            View content = LayoutInflater.from(activity).inflate(R.layout.popup_header_menu, null);
            // Created on first show and reused after hide; only destroy discards it.
            popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The anchor is looked up in the activity on each show, so the activity's layout must
        // contain hometab_header.
        popupWindow.showAsDropDown(activity.findViewById(R.id.hometab_header));
    }

    public void hide() {
        if (isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void destroy() {
        hide();
        popupWindow = null;
    }
}
