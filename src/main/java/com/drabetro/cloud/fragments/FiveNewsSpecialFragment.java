/*
 * Special topic page: a NewsSpecialAdapter list with the header view on top, filled with the items
 * together with the section and style data. Each time the adapter reports changed items,
 * onItemsChanged rebuilds titlePositions, the item indexes of section title rows. scrollToTitle
 * brings a section title to the top, adding the header count because layout positions include
 * headers.
 */
package com.drabetro.cloud.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.drabetro.cloud.adapters.NewsSpecialAdapter;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.listener.OnVisibleItemsListener;
import com.drabetro.cloud.views.BaseSlideNewsView;
import com.drabetro.cloud.views.FiveSlideNewsView;
import com.cytero.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cytero.librarys.views.refresh.HeaderFooterAdapter;
import com.wondertek.cj_yun.R;
import com.zt.player.RecyclerViewVideoOnScrollListener;

import java.util.List;

public class FiveNewsSpecialFragment extends BaseNewsSpecialFragment<RecyclerViewWithHeaderFooter> implements NewsSpecialAdapter.OnItemsChangedListener, OnVisibleItemsListener, HeaderFooterAdapter.OnItemClickListener {
    private NewsSpecialAdapter newsAdapter;
    private RecyclerViewWithHeaderFooter recyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.five_fragment_special;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        recyclerView = pullToRefreshView.getRefreshableView();
        recyclerView.addHeaderView(headerView);
        newsAdapter = new NewsSpecialAdapter(context, recyclerView);
        recyclerView.setAdapter(newsAdapter);
        // The casts select the listener interface each setter expects, since this class implements
        // several of them.
        newsAdapter.setOnItemsChangedListener((NewsSpecialAdapter.OnItemsChangedListener) this);
        newsAdapter.setOnItemClickListener((HeaderFooterAdapter.OnItemClickListener) this);
        pullToRefreshView.setOnScrollListener(new RecyclerViewVideoOnScrollListener(recyclerView, imageLoader, true, true));
    }

    @Override
    protected int getHeaderCount() {
        return newsAdapter.getHeaderCount();
    }

    @Override
    protected void setItems(List<NewItem> allNewsItems) {
        // The section list and section style are passed along with the items so the adapter can
        // lay out section titles among them.
        newsAdapter.setSpecialData(allNewsItems, sections, sectionStyle);
    }

    @Override
    protected List<NewItem> getItems() {
        return newsAdapter.getDataList();
    }

    @Override
    protected BaseSlideNewsView createSlideNewsView() {
        return new FiveSlideNewsView(currentActivity);
    }

    @Override
    protected int getItemCount() {
        return newsAdapter.getDataCount();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void scrollToTitle(int indicate, String name) {
        List<NewItem> list = newsAdapter.getDataList();
        // Title rows have no content id; prefer the one matching the name
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.isEmpty(list.get(i).getContentid())) {
                // Only rows without a content id are compared with the name. If none matches, the
                // caller's indicate value is used unchanged.
                if (name.equals(list.get(i).getTitle())) {
                    indicate = i;
                    break;
                }
            }
        }
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(indicate + getHeaderCount(), 0);
    }

    @Override
    public void onItemsChanged() {
        // Cleared first so that repeated changes do not leave stale positions behind.
        titlePositions.clear();
        int itemCount = newsAdapter.getDataCount();
        for (int i = 0; i < itemCount; i++) {
            NewItem headline = (NewItem) newsAdapter.getItem(i);
            // Positions are stored as item indexes without headers; getHeaderCount() must be added
            // to get layout positions.
            if (newsAdapter.isSectionTitle(headline))
                titlePositions.add(i);
        }
    }

    @Override
    protected NewItem getItem(int position) {
        return (NewItem) newsAdapter.getItem(position);
    }

    @Override
    public void onItemClick(int position, View view) {
        // The argument order is swapped: the base handler takes the view first, then the position.
        onNewsItemClick(view, position);
    }
}
