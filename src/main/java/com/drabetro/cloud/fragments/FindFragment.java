/*
 * Lists the app's top-level menus from the fourth entry onward, read from the cached splash menu
 * data and shown by name. Tapping a row starts the activity named by FIND_ACTIVITY, with the
 * chosen MenuEntity as the "MenuEntity" extra.
 */
package com.drabetro.cloud.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.SplashMenuEntity;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * "找找"栏：底部栏放不下的菜单(第 4 个起)，点击打开二级菜单页(extra MenuEntity)
 */
public class FindFragment extends BaseFragment {
    /**
     * The activity is started by its class name string through setClassName, so renaming that
     * activity requires changing this value too.
     */
    public static final String FIND_ACTIVITY = "com.drabetro.cloud.activities.FindNewsContainersActivity";
    private final List<MenuEntity> menus = new ArrayList<MenuEntity>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        SplashMenuEntity splashMenuEntity = AppData.getInstance().getSplashMenuEntity(currentActivity);
        // With no cached splash data or no menu list, menus stays empty and the list shows
        // nothing.
        if (splashMenuEntity != null && splashMenuEntity.getMenu() != null) {
            // Starts at index 3. With six menus, entries 3, 4 and 5 are listed; with three or
            // fewer, none are.
            for (int i = 3; i < splashMenuEntity.getMenu().size(); i++) {
                menus.add(splashMenuEntity.getMenu().get(i));
            }
        }
    }

    @Override
    protected void initView(View view) {
        ListView listView = (ListView) findView(R.id.find_list);
        List<String> names = new ArrayList<String>();
        for (MenuEntity menu : menus) {
            names.add(menu.getName());
        }
        listView.setAdapter(new ArrayAdapter<String>(currentActivity, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes menus directly, because names was built from menus in the same
                // order.
                startActivity(new Intent().setClassName(currentActivity, FIND_ACTIVITY).putExtra("MenuEntity", menus.get(position)));
            }
        });
    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    public void onClick(View v) {
    }
}
