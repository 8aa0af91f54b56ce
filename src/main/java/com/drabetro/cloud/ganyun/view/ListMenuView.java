/*
 * Shows a horizontal, scrollable row of submenu buttons, one per menu, each opening the
 * FindFragment.FIND_ACTIVITY page for its menu. The row starts hidden and setMenuList rebuilds it,
 * hiding it again when the list is null or empty.
 */
package com.drabetro.cloud.ganyun.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.fragments.FindFragment;
import com.wondertek.cj_yun.R;

import java.util.List;

/**
 * 列表头部的子菜单横排：每个菜单一个按钮，点开其二级页(FindNewsContainersActivity)；无菜单时隐藏
 */
public class ListMenuView extends HorizontalScrollView {
    private final LinearLayout container;

    public ListMenuView(Context context) {
        this(context, null);
    }

    public ListMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Hidden until a non-empty menu list is set.
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container);
        setVisibility(GONE);
    }

    public void setMenuList(List<MenuEntity> menus) {
        // Old buttons are removed first so repeated calls replace the row rather than extending
        // it.
        container.removeAllViews();
        if (menus == null || menus.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        int padding = getResources().getDimensionPixelSize(R.dimen.DIMEN_10DP);
        for (final MenuEntity menu : menus) {
            TextView textView = new TextView(getContext());
            textView.setText(menu.getName());
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(padding, padding, padding, padding);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped menu is passed in the "MenuEntity" extra.
                    getContext().startActivity(new Intent().setClassName(getContext(), FindFragment.FIND_ACTIVITY).putExtra("MenuEntity", menu));
                }
            });
            container.addView(textView);
        }
        // Shown only after at least one button was added.
        setVisibility(VISIBLE);
    }
}
