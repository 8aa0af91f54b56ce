/*
 * Manages the channels of one menu. myChannels comes from the lists extra. moreChannels collects
 * every channel in the menu's AppData categories that is not already chosen, matched by menu id.
 * After each change, refreshGrids rebuilds both grids from these lists. Adding, removing and
 * reordering write to the database through EntityDao and post an EBCategoryEntity whose Type marks
 * the action: 0 for added, 1 for removed, 2 for reordered with the full list, and 3 for selected.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.database.DatabaseManager;
import com.drabetro.cloud.database.EntityDao;
import com.drabetro.cloud.entities.EBCategoryEntity;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 频道管理(extras index, lists, menuID)：点"我的频道"中的一项选中它并返回；编辑时点一项移除，
 * 长按一项前移一位；点"更多频道"中的一项添加。选择存入数据库(menuchilds)，结果以 EBCategoryEntity 告诉频道容器。
 */
public class IndicatorSelectAty extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    /**
     * Not final, because initData replaces it with a copy of the passed list; moves and removals
     * then change this copy and not the list object that came in.
     */
    private ArrayList<MenuChildEntity> myChannels = new ArrayList<>();
    private final List<MenuChildEntity> moreChannels = new ArrayList<>();
    private int menuId;
    private boolean editing;
    private GridView myGrid;
    private GridView moreGrid;
    private TextView editView;
    private EntityDao<MenuChildEntity> entityDao;

    @SuppressWarnings("unchecked")
    @Override
    protected void initData(Bundle savedInstanceState) {
        menuId = getIntent().getIntExtra("menuID", 0);
        ArrayList<MenuChildEntity> lists = (ArrayList<MenuChildEntity>) getIntent().getSerializableExtra("lists");
        if (lists != null) {
            myChannels = new ArrayList<>(lists);
        }
        entityDao = new EntityDao<MenuChildEntity>(this);
        HashMap<Integer, List<MenuChildEntity>> categories = AppData.getInstance().getMenusHashMap(menuId);
        if (categories != null) {
            for (List<MenuChildEntity> children : categories.values()) {
                for (MenuChildEntity child : children) {
                    // Skips channels that are already chosen and duplicates across categories.
                    // Both checks compare getMenuid, not object identity.
                    if (indexOf(myChannels, child) < 0 && indexOf(moreChannels, child) < 0) {
                        moreChannels.add(child);
                    }
                }
            }
        }
    }

    /**
     * Linear search by menu id that returns the first matching index, or -1 when there is no
     * match.
     */
    private static int indexOf(List<MenuChildEntity> list, MenuChildEntity child) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getMenuid() == child.getMenuid()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_channel;
    }

    @Override
    protected void initView() {
        myGrid = findView(R.id.channel_my_grid);
        moreGrid = findView(R.id.channel_more_grid);
        editView = findView(R.id.channel_edit);
        editView.setOnClickListener(this);
        findView(R.id.channel_close).setOnClickListener(this);
        myGrid.setOnItemClickListener(this);
        myGrid.setOnItemLongClickListener(this);
        moreGrid.setOnItemClickListener(this);
    }

    @Override
    protected void afterViewInit() {
        refreshGrids();
    }

    private void refreshGrids() {
        // The adapters are rebuilt from the lists on every change, so grid positions keep matching
        // list indexes for the click handlers.
        myGrid.setAdapter(new ArrayAdapter<String>(this, R.layout.channel_grid_item, names(myChannels)));
        moreGrid.setAdapter(new ArrayAdapter<String>(this, R.layout.channel_grid_item, names(moreChannels)));
        editView.setText(editing ? R.string.channel_done : R.string.channel_edit);
    }

    private static List<String> names(List<MenuChildEntity> list) {
        List<String> names = new ArrayList<>();
        for (MenuChildEntity child : list) {
            names.add(child.getName());
        }
        return names;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.channel_edit) {
            // Only switches the mode and the button text; onItemClick reads editing to decide
            // between removing and selecting.
            editing = !editing;
            refreshGrids();
        } else if (v.getId() == R.id.channel_close) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap in the more grid always adds the channel, whether or not edit mode is on.
        if (parent == moreGrid) {
            addChannel(moreChannels.get(position));
        } else if (editing) {
            removeChannel(position);
        } else {
            MenuChildEntity child = myChannels.get(position);
            // Posts Type 3 with the tapped position, then the page closes at once.
            post(3, child, position);
            finish();
        }
    }

    /**
     * 长按前移一位
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The first channel cannot move up. Returning false leaves the long press unconsumed.
        if (parent != myGrid || position == 0) {
            return false;
        }
        // Swaps the channel with the one before it: for example, the channel at position 2 moves
        // to 1, and the one at 1 shifts to 2.
        MenuChildEntity child = myChannels.remove(position);
        myChannels.add(position - 1, child);
        child.setPosition(position - 1);
        // Every row of this menu is deleted first, so the following saveChannels writes the whole
        // new order with no stale sort values left.
        DatabaseManager.getInstance(this).delete(entityDao, MenuChildEntity.class, "parentid =?", new String[]{String.valueOf(menuId)});
        saveChannels();
        EBCategoryEntity event = new EBCategoryEntity();
        event.Type = 2;
        event.entity = child;
        // Type 2 carries a copy of the whole new order instead of a position.
        event.lists = new ArrayList<>(myChannels);
        EventBus.getDefault().post(event);
        refreshGrids();
        return true;
    }

    private void addChannel(MenuChildEntity child) {
        // The object was taken from moreChannels itself, so remove finds that same entry.
        moreChannels.remove(child);
        myChannels.add(child);
        // The channel is appended at the end: with 5 channels before, the new one gets position 5,
        // and the event reports 5.
        child.setPosition(myChannels.size() - 1);
        // All chosen channels are saved again with sort equal to their index, not only the new
        // one.
        saveChannels();
        post(0, child, myChannels.size() - 1);
        refreshGrids();
    }

    /**
     * 至少留一个频道
     */
    private void removeChannel(int position) {
        // With one channel left, the tap only shows a toast and nothing changes.
        if (myChannels.size() <= 1) {
            showToast(R.string.channel_keep_one);
            return;
        }
        MenuChildEntity child = myChannels.remove(position);
        DatabaseManager.getInstance(this).deleteEntity(entityDao, child);
        // Set to -1 on its way back to the more grid; saveChannel sets it to 0 again if the
        // channel is added later.
        child.setIsuse(-1);
        moreChannels.add(child);
        // Type 1 reports the index the channel had before it was removed.
        post(1, child, position);
        refreshGrids();
    }

    /**
     * 我的频道按当前顺序保存
     */
    private void saveChannels() {
        for (int i = 0; i < myChannels.size(); i++) {
            saveChannel(myChannels.get(i), i);
        }
    }

    private void saveChannel(MenuChildEntity child, int sort) {
        // parentid links the row to this menu; the long-press delete matches on the same column.
        child.setParentid(menuId);
        child.setSort(sort);
        child.setIsuse(0);
        DatabaseManager.getInstance(this).saveEntity(entityDao, child);
    }

    private void post(int type, MenuChildEntity child, int position) {
        EBCategoryEntity event = new EBCategoryEntity();
        event.Type = type;
        event.entity = child;
        event.position = position;
        EventBus.getDefault().post(event);
    }
}
