/*
 * Shows a special-topic page whose whole content comes from a single request, so only page 1 goes
 * to the network and load-more is switched off. Items without a contentid are section title rows.
 * showPage collects their titles and builds one clickable label per section in the header bar,
 * hiding the bar's container when there are none. Tapping a label calls the subclass's
 * scrollToTitle with the matching entry of titlePositions, or 0 when that list is too short.
 */
package com.drabetro.cloud.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.entities.MenuListEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题：一次取全专题(幻灯片与各栏目，栏目标题行无 contentid)；头部是幻灯片与栏目名横排，点栏目名跳到该栏目
 */
public abstract class BaseNewsSpecialFragment<T extends View> extends BaseNewsListFragment<T> {
    protected Context context;
    protected View headerView;
    protected List<String> sections = new ArrayList<>();
    protected int sectionStyle;
    protected List<Integer> titlePositions = new ArrayList<>();
    private LinearLayout sectionBar;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        context = currentActivity;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        headerView = View.inflate(context, R.layout.five_special_header, null);
        ((LinearLayout) headerView).addView(slideNewsView, 0);
        sectionBar = (LinearLayout) headerView.findViewById(R.id.special_sections);
    }

    @Override
    protected void requestPage(int page) {
        // Any page after the first ends the pull-up at once and reports no more data, because page
        // 1 already returned the full topic.
        if (page > 1) {
            pullToRefreshView.onPullUpRefreshComplete();
            pullToRefreshView.setHasMoreData(false);
            return;
        }
        // A share site id of 0 or less is sent as null rather than as a number.
        CTMediaCloudRequest.getInstance().requestSpecialListData(String.valueOf(menuChild.getContentId()),
                menuChild.getShare_menu_site_id() > 0 ? String.valueOf(menuChild.getShare_menu_site_id()) : null, MenuListEntity.class, createSubscriber(page));
    }

    @Override
    protected void showPage(int page, List<NewItem> items) {
        // sections is rebuilt from scratch on each result, so a refresh never duplicates section
        // names.
        sections.clear();
        for (NewItem item : items) {
            // A null or empty contentid marks a section title row. For example, items [title A,
            // news, title B] yield sections [A, B].
            if (item.getContentid() == null || item.getContentid().isEmpty()) {
                sections.add(item.getTitle());
            }
        }
        super.showPage(page, items);
        // This is set after super.showPage, so the no-more-data state holds whatever the
        // superclass set.
        pullToRefreshView.setHasMoreData(false);
        // Old labels are removed first so the bar matches sections exactly.
        sectionBar.removeAllViews();
        int padding = getResources().getDimensionPixelSize(R.dimen.DIMEN_10DP);
        for (int i = 0; i < sections.size(); i++) {
            // index is copied into a final local for the listener. With sections [A, B] and
            // titlePositions [5], tapping B scrolls to 0, because index 1 is past the end of
            // titlePositions.
            final int index = i;
            TextView nameView = new TextView(context);
            nameView.setText(sections.get(i));
            nameView.setPadding(padding, padding, padding, padding);
            nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scrollToTitle(index < titlePositions.size() ? titlePositions.get(index) : 0, sections.get(index));
                }
            });
            sectionBar.addView(nameView);
        }
        ((View) sectionBar.getParent()).setVisibility(sections.isEmpty() ? View.GONE : View.VISIBLE);
    }

    protected abstract int getHeaderCount();

    /**
     * indicate is the target taken from titlePositions (or 0), and name is the tapped section's
     * title.
     */
    protected abstract void scrollToTitle(int indicate, String name);
}
