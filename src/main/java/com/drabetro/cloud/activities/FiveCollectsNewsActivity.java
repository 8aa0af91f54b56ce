/*
 * Lists the current member's collected news. afterViewInit requests page 1 with 20 entries, and
 * onSuccess refills items and the adapter's titles in the same order, so a row's position indexes
 * the matching NewItem. Tapping a row opens that item's detail page. The request is kept in
 * apiRequest so that the base class cancels it when the page is destroyed.
 */
package com.drabetro.cloud.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏：登录用户(未登录时本设备)收藏的新闻，点击打开其详情
 */
public class FiveCollectsNewsActivity extends BaseMyListActivity implements AdapterView.OnItemClickListener {
    /**
     * Holds the NewItem objects parallel to the adapter's title strings; onItemClick relies on
     * both having the same order and length.
     */
    private final List<NewItem> items = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void initView() {
        ListView listView = initList(getString(R.string.my_collect));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void afterViewInit() {
        apiRequest = CTMediaCloudRequest.getInstance().myCollections(AccountUtils.getMemberId(this), 1, 20, NewsItemEntity.class, new CmsSubscriber<NewsItemEntity>(this) {
            @Override
            public void onSuccess(NewsItemEntity entity) {
                // Both lists are cleared first, so a repeated response replaces the rows instead
                // of appending duplicates. A null entity or a null list leaves the list empty, and
                // the empty view then shows.
                items.clear();
                adapter.clear();
                if (entity != null && entity.getLists() != null) {
                    for (NewItem item : entity.getLists()) {
                        items.add(item);
                        adapter.add(item.getTitle());
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // On failure the existing rows stay as they are and only the message is shown.
                showToast(msg);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ActivityUtils.startNewsDetailActivity(this, items.get(position));
    }
}
