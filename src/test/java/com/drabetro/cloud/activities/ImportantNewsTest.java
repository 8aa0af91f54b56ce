/*
 * Opens the grouped important-news screen from the five-tab home's left header button. It checks
 * how news are split into today, yesterday and earlier groups, and what a tap on a row does. The
 * CMS server's clock is fixed once for the class, so which group each item lands in does not
 * depend on when the test runs. titles flattens one adapter group into its NewItem titles for
 * comparison.
 */
package com.drabetro.cloud.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.drabetro.cloud.database.ReadedItemDao;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewReadedItem;
import com.drabetro.cloud.views.IphoneTreeView;
import com.wondertek.cj_yun.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Clock;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import stubs.StandIns;

@RunWith(RobolectricTestRunner.class)
public class ImportantNewsTest extends StandIns.WithCms {
    @BeforeClass
    public static void setClock() {
        // The stand-in's "today" is 2024-05-07, the day of its newest pushed news.
        server.setClock(Clock.fixed(Instant.parse("2024-05-07T04:00:00Z"), ZoneId.of("Asia/Shanghai")));
    }

    /**
     * Each child of the group is cast to NewItem, so a child of another type throws
     * ClassCastException; an empty group gives an empty list.
     */
    private static List<String> titles(ExpandableListAdapter adapter, int group) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getChildrenCount(group); i++) {
            titles.add(((NewItem) adapter.getChild(group, i)).getTitle());
        }
        return titles;
    }

    @Test
    public void headerLeftOpensGroupedNewsAndATapMarksReadAndOpensTheDetail() {
        HomeAppFiveActivity home = HomeTest.openFiveHome();
        home.findViewById(R.id.header_left).performClick();
        // The header button starts FiveImportNewsActivity from the home; get removes that intent
        // from the queue.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(FiveImportNewsActivity.class.getName(), intent.getComponent().getClassName());

        FiveImportNewsActivity news = Robolectric.buildActivity(FiveImportNewsActivity.class, intent).setup().get();
        IphoneTreeView list = news.findViewById(R.id.importantnews_listview);
        // The adapter is read only after the list turns visible.
        StandIns.idleUntil(() -> list.getVisibility() == View.VISIBLE);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(3, adapter.getGroupCount());
        assertEquals("今天", adapter.getGroup(0));
        assertEquals("昨天", adapter.getGroup(1));
        assertEquals("更早", adapter.getGroup(2));
        assertEquals(List.of("地铁新线开通运营"), titles(adapter, 0));
        assertEquals(List.of("长江新区建设全面提速"), titles(adapter, 1));
        assertEquals(List.of("江滩夜景航拍", "樱花盛开"), titles(adapter, 2));
        assertTrue(list.isGroupExpanded(2));
        // onKeyDown must return false for volume up, a key this screen leaves to the system.
        assertFalse(news.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));

        // Tap yesterday's row.
        shadowOf(Looper.getMainLooper()).idle();
        // Converts group 1, child 0 to a flat list position. For example, if group 0 is expanded
        // with its one child, the rows run header 0, child 1, header 2, so this child sits at 3.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0));
        // getChildAt counts from the first visible row, so the flat position is shifted by
        // getFirstVisiblePosition to find the row's view.
        View row = list.getChildAt(flat - list.getFirstVisiblePosition());
        TextView title = row.findViewById(R.id.news_item_title);
        assertEquals("长江新区建设全面提速", title.getText().toString());
        // The click goes through the list's item-click handling for that row, which must both mark
        // the item read and open its detail.
        list.performItemClick(row, flat, list.getItemIdAtPosition(flat));

        // The read mark must recolor the title of the row already on screen to color_999999.
        assertEquals(news.getResources().getColor(R.color.color_999999), title.getCurrentTextColor());
        boolean saved = false;
        // Scans the stored read items for content id 5001, the id the detail intent below also
        // carries for yesterday's item.
        for (NewReadedItem readed : ReadedItemDao.getReadedItems(news)) {
            saved |= "5001".equals(readed.getContentid());
        }
        assertTrue(saved);
        Intent detail = shadowOf(news).getNextStartedActivity();
        assertEquals(DetailNewsItemFiveActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5001", ((NewItem) detail.getSerializableExtra("newItem")).getContentid());
    }
}
