/*
 * Shows a local news list in a pull-to-refresh recycler view, with the slide view as a list header
 * and a FiveNewsItemAdapter holding the items. The base class calls the item accessors below, and
 * each of them delegates to the adapter. initView therefore has to create the adapter, and it does
 * so after super.initView, whose pullToRefreshView and slideNewsView fields it relies on. Item
 * clicks are handed back to the base class through onNewsItemClick.
 */
package com.drabetro.cloud.fragments;

import android.view.View;
import android.widget.LinearLayout;

import com.drabetro.cloud.adapters.FiveNewsItemAdapter;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.views.BaseSlideNewsView;
import com.drabetro.cloud.views.FiveSlideNewsView;
import com.cytero.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cytero.librarys.views.refresh.HeaderFooterAdapter;
import com.wondertek.cj_yun.R;
import com.zt.player.RecyclerViewVideoOnScrollListener;

import java.util.List;

public class FiveLocalFragment extends BaseLocalFragment<RecyclerViewWithHeaderFooter> implements HeaderFooterAdapter.OnItemClickListener {
    private FiveNewsItemAdapter newsAdapter;
    private RecyclerViewWithHeaderFooter recyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.five_fragment_local;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The pull-to-refresh widget wraps the recycler view, so headers and the adapter are
        // attached to the inner view it returns.
        recyclerView = pullToRefreshView.getRefreshableView();
        newsAdapter = new FiveNewsItemAdapter(currentActivity, recyclerView);
        newsAdapter.setOnItemClickListener(this);
        // The slide view is wrapped so it can be added as a list header
        LinearLayout layout=new LinearLayout(currentActivity);
        layout.addView(slideNewsView);
        recyclerView.addHeaderView(layout);
        recyclerView.setAdapter(newsAdapter);
        // The scroll listener is set on the pull-to-refresh wrapper and is given the recycler view
        // and image loader it works with.
        pullToRefreshView.setOnScrollListener(new RecyclerViewVideoOnScrollListener(recyclerView, imageLoader, true, true));
    }

    @Override
    public void onItemClick(int position, View view) {
        // The argument order is swapped: the base handler takes the view first, then the position.
        onNewsItemClick(view, position);
    }

    @Override
    protected NewItem getItem(int position) {
        return (NewItem) newsAdapter.getItem(position);
    }

    @Override
    protected void setItems(List<NewItem> items) {
        newsAdapter.setData(items);
    }

    @Override
    protected int getItemCount() {
        return newsAdapter.getDataCount();
    }

    @Override
    protected List<NewItem> getItems() {
        return newsAdapter.getDataList();
    }

    @Override
    protected void clearItems() {
        newsAdapter.clearData();
    }

    @Override
    protected BaseSlideNewsView createSlideNewsView() {
        return new FiveSlideNewsView(currentActivity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is null if the fragment is destroyed before initView has run.
        if (newsAdapter!=null)
            newsAdapter.release();
    }
}
