/*
 * Drives paged news lists for its subclasses. requestPage(page) starts a fetch, and
 * createSubscriber routes the reply to onPageLoaded or onPageFailed only while the fragment is
 * still added. showPage then merges the page through the abstract item accessors and records it in
 * pageNo, so pull-up asks for pageNo + 1, while the first display, pull-down and reloadData ask
 * for page 1. Taps on rows or slides go through openNewsItem, which stores a copy of the list in
 * NewsListHolder before starting the detail activity.
 */
package com.drabetro.cloud.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.ReadedItemUtils;
import com.drabetro.cloud.database.ReadedItemDao;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.MenuListEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.helper.NewsListHolder;
import com.drabetro.cloud.listener.OnVisibleItemsListener;
import com.drabetro.cloud.views.BaseSlideNewsView;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cytero.librarys.views.refresh.PullToRefreshBases;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道新闻列表的共同部分(本地、专题、新闻列表)：下拉刷新取第一页，上拉加载下一页，幻灯片在列表头部，
 * 已读标记，点开条目详情。子类按各自接口取页(requestPage)，条目经其适配器读写。
 */
public abstract class BaseNewsListFragment<T extends View> extends BaseFragment implements PullToRefreshBases.OnRefreshListener<T>, OnVisibleItemsListener {
    /**
     * Also the threshold for more data: a page with fewer items than this turns off pull-up
     * loading.
     */
    protected static final int PAGE_SIZE = 10;
    protected PullToRefreshBases<T> pullToRefreshView;
    protected BaseSlideNewsView slideNewsView;
    protected MenuChildEntity menuChild;
    protected String pageSource;
    protected int pageNo = 1;
    protected TextView emptyView;

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            menuChild = (MenuChildEntity) getArguments().getSerializable("entity");
            pageSource = getArguments().getString("pageSource");
        }
        // Falls back to an empty MenuChildEntity, so later calls such as getParentid and getMenuid
        // don't hit a null menuChild.
        if (menuChild == null) {
            menuChild = new MenuChildEntity();
        }
    }

    @Override
    protected void initView(View view) {
        pullToRefreshView = findView(view, R.id.pull_refresh_view);
        pullToRefreshView.setPullRefreshEnabled(true);
        pullToRefreshView.setPullLoadEnabled(true);
        pullToRefreshView.setOnRefreshListener(this);
        emptyView = findView(view, R.id.empty_view);
        slideNewsView = createSlideNewsView();
        slideNewsView.setSingleTouchListener(this);
    }

    @Override
    protected void afterViewInit() {
        requestPage(1);
    }

    @Override
    public void reloadData() {
        // The default clearItems does nothing; page 1 replaces the list in showPage either way.
        clearItems();
        requestPage(1);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases<T> refreshView) {
        requestPage(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBases<T> refreshView) {
        // pageNo holds the last page that loaded. For example, after pages 1 and 2, pageNo is 2
        // and this asks for 3; if page 3 fails, pageNo stays 2, so the next pull retries 3.
        requestPage(pageNo + 1);
    }

    /**
     * 取第 page 页，结果交给 onPageLoaded / onPageFailed
     */
    protected abstract void requestPage(int page);

    /**
     * The page is captured per request, so each reply knows which page it answers; replies that
     * arrive after the fragment is detached are dropped by the isAdded checks.
     */
    protected CmsSubscriber<MenuListEntity> createSubscriber(final int page) {
        return new CmsSubscriber<MenuListEntity>(currentActivity) {
            @Override
            public void onSuccess(MenuListEntity result) {
                if (isAdded()) {
                    onPageLoaded(page, result);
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

    protected void onPageLoaded(int page, MenuListEntity result) {
        // Only page 1 rebinds the slide header, passing null when the result is null; later pages
        // leave it alone.
        if (page == 1) {
            slideNewsView.bindData(result == null ? null : result.getSlide());
        }
        showPage(page, pageItems(result));
    }

    /**
     * 第一页替换列表，之后的页接在后面；不足一页即没有更多
     */
    protected void showPage(int page, List<NewItem> items) {
        pageNo = page;
        List<NewItem> all = new ArrayList<>();
        // Page 1 starts from an empty list and replaces everything. For example, with 10 items
        // shown, a page 2 of 10 gives 20, while a pull-down page 1 of 10 gives 10 again.
        if (page > 1) {
            all.addAll(getItems());
        }
        all.addAll(items);
        setItems(all);
        pullToRefreshView.onPullDownRefreshComplete();
        pullToRefreshView.onPullUpRefreshComplete();
        // A page of 10 keeps more data on, and a page of 7 turns it off. If the last page holds
        // exactly PAGE_SIZE items, more stays on, and the next pull gets an empty page that turns
        // it off.
        pullToRefreshView.setHasMoreData(items.size() >= PAGE_SIZE);
        if (emptyView != null) {
            emptyView.setVisibility(getItemCount() == 0 && !slideNewsView.hasData() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Leaves pageNo and the items untouched, so the list keeps what it had and the user can pull
     * again.
     */
    protected void onPageFailed(String msg) {
        pullToRefreshView.onPullDownRefreshComplete();
        pullToRefreshView.onPullUpRefreshComplete();
        showToast(msg);
    }

    /**
     * 一页的条目，标上已读与所属的一级菜单
     */
    protected List<NewItem> pageItems(MenuListEntity result) {
        List<NewItem> items = new ArrayList<>();
        // A null result or a missing list yields an empty page instead of an exception, and
        // showPage then treats it as the last page.
        if (result != null && result.getList() != null && result.getList().getLists() != null) {
            items.addAll(result.getList().getLists());
        }
        // Read ids are fetched once per page; each item's flag is 1 when its contentid is among
        // them, and 0 otherwise.
        List<String> readIds = ReadedItemUtils.getInstance().getAllReadStrings(currentActivity);
        for (NewItem item : items) {
            item.setRootMenuId(menuChild.getParentid());
            item.setIsReaded(readIds.contains(item.getContentid()) ? 1 : 0);
        }
        return items;
    }

    protected boolean isSlideEmpty(MenuListEntity result) {
        return result == null || result.getSlide() == null || result.getSlide().getLists() == null || result.getSlide().getLists().isEmpty();
    }

    protected boolean isListEmpty(MenuListEntity result) {
        return result == null || result.getList() == null || result.getList().getLists() == null || result.getList().getLists().isEmpty();
    }

    /**
     * 点开条目：记已读，交出所在列表，按条目类型打开详情
     */
    protected void onNewsItemClick(View view, int position) {
        NewItem item = getItem(position);
        if (item == null) {
            return;
        }
        ReadedItemDao.markRead(currentActivity, view, item);
        openNewsItem(item, getItems(), position);
    }

    protected void openNewsItem(NewItem item, List<NewItem> list, int position) {
        NewsItemEntity entity = new NewsItemEntity();
        // The list is copied, so later page merges here don't change the list held for the detail
        // screen; the items themselves are shared.
        entity.setLists(new ArrayList<>(list));
        entity.setPosition(position);
        NewsListHolder.getInstance().setNewsItemEntity(entity);
        ActivityUtils.startNewsDetailActivity(currentActivity, null, new Bundle(), item, 0, position);
    }

    /**
     * 幻灯片被点选
     */
    @Override
    public void onItemSelected(int position) {
        // Ignores a position past the slide list, such as 3 when there are only 3 slides;
        // getLists() is assumed non-null once the entity is set.
        if (slideNewsView.getSlideEntity() != null && position < slideNewsView.getSlideEntity().getLists().size()) {
            openNewsItem(slideNewsView.getSlideEntity().getLists().get(position), slideNewsView.getSlideEntity().getLists(), position);
        }
    }

    @Override
    public void onTabResumeFragment() {
        super.onTabResumeFragment();
        if (slideNewsView != null) {
            slideNewsView.resumeAutoPlay();
        }
    }

    @Override
    public void onTabPauseFragment() {
        super.onTabPauseFragment();
        if (slideNewsView != null) {
            slideNewsView.pauseAutoPlay();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (slideNewsView != null) {
            slideNewsView.releaseAdapter();
        }
    }

    @Override
    public void onClick(View v) {
    }

    protected abstract NewItem getItem(int position);

    protected abstract void setItems(List<NewItem> items);

    protected abstract int getItemCount();

    /**
     * Read when appending a page and when opening an item, so it must return the current rows in
     * display order.
     */
    protected abstract List<NewItem> getItems();

    protected abstract BaseSlideNewsView createSlideNewsView();

    protected void clearItems() {
    }
}
