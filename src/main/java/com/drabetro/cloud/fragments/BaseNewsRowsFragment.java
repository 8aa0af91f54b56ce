/*
 * Builds a pull-to-refresh list whose header holds the slide view and whose rows are NewItem
 * entries kept in a FiveNewsItemAdapter. The list hooks getItem, setItems, getItems, getItemCount
 * and clearItems all read or write that adapter, so they depend on initView having created it.
 * Subclasses fetch a page and pass in a callback from rowsSubscriber. That callback converts the
 * response with a Rows function and hands the resulting list to showPage, or reports the error
 * through onPageFailed.
 */
package com.drabetro.cloud.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.drabetro.cloud.adapters.FiveNewsItemAdapter;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.views.BaseSlideNewsView;
import com.drabetro.cloud.views.FiveSlideNewsView;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cytero.librarys.views.refresh.HeaderFooterAdapter;
import com.cytero.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 其他栏目(读报、电视、台网、百度)的列表页：幻灯片在头部，条目为新闻列表行(FiveNewsItemUtils)，
 * 子类按各自接口取页，结果转成条目交给 showPage
 */
public abstract class BaseNewsRowsFragment extends BaseNewsListFragment<RecyclerViewWithHeaderFooter> implements HeaderFooterAdapter.OnItemClickListener {
    protected FiveNewsItemAdapter newsAdapter;
    protected int menuId;
    protected int shareMenuSiteId;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // An explicit menu_id argument overrides the menu entry's own id. The containsKey check
        // matters because getInt returns 0 for a missing key, which would otherwise replace the
        // real menu id with 0.
        menuId = getArguments() != null && getArguments().containsKey("menu_id") ? getArguments().getInt("menu_id") : menuChild.getMenuid();
        shareMenuSiteId = getArguments() != null && getArguments().containsKey("share_menu_site_id")
                ? getArguments().getInt("share_menu_site_id") : menuChild.getShare_menu_site_id();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_rows;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        RecyclerViewWithHeaderFooter recyclerView = pullToRefreshView.getRefreshableView();
        newsAdapter = new FiveNewsItemAdapter(currentActivity, recyclerView);
        newsAdapter.setOnItemClickListener(this);
        LinearLayout layout = new LinearLayout(currentActivity);
        layout.addView(slideNewsView);
        recyclerView.addHeaderView(layout);
        recyclerView.setAdapter(newsAdapter);
    }

    /**
     * 第 page 页的回调：rows 把接口结果转成条目(结果为空即没有条目)
     */
    protected <E> CmsSubscriber<E> rowsSubscriber(final int page, final Rows<E> rows) {
        return new CmsSubscriber<E>(currentActivity) {
            @Override
            public void onSuccess(E result) {
                // A response can arrive after the fragment is detached. isAdded() drops it then,
                // so neither showPage nor onPageFailed runs for a detached fragment.
                if (isAdded()) {
                    // A null response becomes an empty list instead of being passed to rows.of, so
                    // a Rows implementation only ever sees non-null results.
                    showPage(page, result == null ? new ArrayList<NewItem>() : rows.of(result));
                }
            }

            @Override
            public void onFailure(String msg) {
                if (isAdded()) {
                    onPageFailed(msg);
                }
            }
        };
    }

    /**
     * Converts one response of type E into list rows; each request supplies its own, matching the
     * shape of its response.
     */
    protected interface Rows<E> {
        List<NewItem> of(E result);
    }

    @Override
    public void onItemClick(int position, View view) {
        // Adapter clicks are forwarded to the shared onNewsItemClick, with the view passed first
        // and the position second.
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
        // newsAdapter is created only in initView, so it is still null if the fragment is
        // destroyed before its view was built.
        if (newsAdapter != null) {
            newsAdapter.release();
        }
    }
}
