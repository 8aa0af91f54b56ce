/*
 * Builds a bottom bar of equal-width tabs inflated from a layout, keeping menus and item views in
 * two parallel lists in add order. selectItem only recolours the names, putting the selected one
 * in the theme colour. A click finds the tab's index, ignores it if already selected, otherwise
 * selects it and tells the listener. The id passed to addItem is stored as the view's tag and is
 * used only by setMeDotVisible to find the -2 tab.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.MenuEntity;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页底部栏：每个菜单一项，点击选中并通知 OnItemChangeListener；"我的"(id -2)一项带红点
 */
public class TabItemGroup extends LinearLayout implements View.OnClickListener {
    private final List<MenuEntity> menus = new ArrayList<MenuEntity>();
    private final List<View> items = new ArrayList<View>();
    private OnItemChangeListener listener;
    /**
     * Stays -1 until something is selected, so the first click on any tab notifies.
     */
    private int selected = -1;

    public interface OnItemChangeListener {
        void onMenuSelected(LinearLayout group, int index, MenuEntity menuEntity);
    }

    public TabItemGroup(Context context) {
        this(context, null);
    }

    public TabItemGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setOnItemChangeListener(OnItemChangeListener listener) {
        this.listener = listener;
    }

    /**
     * @param id 菜单位置，-1 找找，-2 我的
     */
    public void addItem(MenuEntity menuEntity, int id) {
        View item = LayoutInflater.from(getContext()).inflate(R.layout.view_tab_item, this, false);
        ((TextView) item.findViewById(R.id.tab_item_name)).setText(menuEntity.getName());
        item.setTag(id);
        item.setOnClickListener(this);
        addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        // Both lists grow together, so one index finds both the view and its menu.
        menus.add(menuEntity);
        items.add(item);
    }

    /**
     * 只改变选中样式，不通知
     */
    public void selectItem(int position) {
        selected = position;
        for (int i = 0; i < items.size(); i++) {
            TextView name = (TextView) items.get(i).findViewById(R.id.tab_item_name);
            name.setTextColor(i == position ? ActivityUtils.getThemeColor(getContext()) : getResources().getColor(R.color.color_999999));
        }
    }

    @Override
    public void onClick(View v) {
        // The index is by add order, not the id tag; for example, the third tab added gives 2
        // whatever id it carries.
        int position = items.indexOf(v);
        if (position == selected) {
            return;
        }
        selectItem(position);
        if (listener != null) {
            listener.onMenuSelected(this, position, menus.get(position));
        }
    }

    /**
     * "我的"一项的红点：显示或隐藏
     */
    public void setMeDotVisible(boolean show) {
        for (View item : items) {
            // Compares by value against the boxed tag; tabs tagged with any other id are skipped.
            if (Integer.valueOf(-2).equals(item.getTag())) {
                item.findViewById(R.id.tab_item_dot).setVisibility(show ? View.VISIBLE : View.GONE);
            }
        }
    }
}
