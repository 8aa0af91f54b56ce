/*
 * Base for channel news lists that load CMS pages and, when enabled, interleave news from the
 * NNewsFeedsSDK feed. Each CMS page reaches onPageLoaded, which on page 1 binds slides and hands
 * the menu data to subclass hooks, then either shows the CMS items at once or requests FEEDS_COUNT
 * feed items for the channel and shows the mixed list on the main thread. Feed entries become
 * NewItem objects carrying their feed info, and openNewsItem sends those to the SDK's click
 * handling instead of the CMS detail path. Subclasses supply the menu hooks and the visibility
 * callback.
 */
package com.drabetro.cloud.fragments;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.entities.MenuListEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.StartEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.cloud.base.AccountUtils;
import com.cytero.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.netease.youliao.newsfeeds.core.NNewsFeedsSDK;
import com.netease.youliao.newsfeeds.model.NNFChannelInfo;
import com.netease.youliao.newsfeeds.model.NNFNews;
import com.netease.youliao.newsfeeds.model.NNFNewsInfo;
import com.netease.youliao.newsfeeds.remote.response.NNFHttpRequestListener;
import com.netease.youliao.newsfeeds.report.NNFTracker;
import com.netease.youliao.newsfeeds.ui.core.callbacks.DefaultFeedsCallback;
import com.wondertek.cj_yun.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 频道新闻列表：菜单的 CMS 列表(幻灯片、条目、子菜单)，频道混排信息流(cohereType 1 且有 channelId，
 * 开屏数据给了信息流的 key)时每两条 CMS 条目后插一条信息流条目；信息流条目点开信息流的详情页
 */
public abstract class YouLiaoNewsItemFragment extends BaseNewsListFragment<RecyclerViewWithHeaderFooter> {
    /**
     * Feed items requested per page; with ten CMS items, all five fit after items 2, 4, 6, 8 and
     * 10.
     */
    private static final int FEEDS_COUNT = 5;
    /**
     * Inflated in initView with no parent; this class does not attach it anywhere itself.
     */
    protected View topHeaderView;
    /**
     * Segments of pageSource split on "/", e.g. "Home/Local" gives [Home, Local]; Arrays.asList
     * returns a fixed-size list, so adding to it throws.
     */
    protected List<String> menuNames = new ArrayList<>();
    /**
     * Whether the first page-1 result has gone to setMenuData; later page-1 results go to
     * onMenuLoaded instead.
     */
    private boolean menuShown;

    @Override
    protected void initView(View view) {
        super.initView(view);
        topHeaderView = View.inflate(currentActivity, R.layout.five_news_exposure_header, null);
        if (!TextUtils.isEmpty(pageSource)) {
            menuNames = Arrays.asList(pageSource.split("/"));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint can arrive before the view is built, so the callback is forwarded
        // only once mViewLoaded is set.
        if (mViewLoaded) {
            onVisibilityChanged(isVisibleToUser);
        }
    }

    /**
     * Empty hook for subclasses, called on each visibility change after the view has loaded.
     */
    protected void onVisibilityChanged(boolean isVisibleToUser) {
    }

    @Override
    protected void requestPage(int page) {
        // Only page and PAGE_SIZE vary between requests; the other arguments are fixed apart from
        // the member id.
        CTMediaCloudRequest.getInstance().requestNewsListData(String.valueOf(menuChild.getMenuid()), menuChild.getShare_menu_site_id(), page, PAGE_SIZE,
                0, null, null, AccountUtils.getMemberId(currentActivity), null, MenuListEntity.class, createSubscriber(page));
    }

    @Override
    protected void onPageLoaded(final int page, final MenuListEntity result) {
        if (page == 1) {
            // A null result clears the slides rather than failing.
            slideNewsView.bindData(result == null ? null : result.getSlide());
            // 首次的子菜单立即显示，之后刷新的随下一条消息
            if (!menuShown) {
                menuShown = true;
                setMenuData(result);
            } else {
                onMenuLoaded(result);
            }
        }
        // CMS rows are taken now and captured for the asynchronous feed callbacks below.
        final List<NewItem> items = pageItems(result);
        // Without the feed, the CMS rows are shown directly and the empty check runs right after.
        if (!isFeedsEnabled()) {
            showPage(page, items);
            showEmptyMenu(result);
            return;
        }
        NNFChannelInfo channelInfo = new NNFChannelInfo();
        channelInfo.channelId = menuChild.getChannelId();
        // Replies are posted to the main looper so list updates happen on the main thread
        // whichever thread the SDK calls back on.
        final Handler handler = new Handler(Looper.getMainLooper());
        // Passes 1 for the first page and 0 for later ones as the third argument.
        NNewsFeedsSDK.getInstance().loadNewsList(channelInfo, FEEDS_COUNT, page == 1 ? 1 : 0, new NNFHttpRequestListener<NNFNews>() {
            @Override
            public void onHttpSuccessResponse(final NNFNews news) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment may have been detached by the time the feed replies, so
                        // nothing is shown then.
                        if (isAdded()) {
                            showPage(page, mix(items, news == null ? null : news.infos));
                            showEmptyMenu(result);
                        }
                    }
                });
            }

            @Override
            public void onHttpErrorResponse(int errorCode, String errorMsg) {
                // On a feed error the page still shows, with CMS rows only.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isAdded()) {
                            showPage(page, items);
                            showEmptyMenu(result);
                        }
                    }
                });
            }
        });
    }

    private void showEmptyMenu(MenuListEntity result) {
        // Acts only when the list ended up empty; the empty view is then shown or hidden by
        // canShowMenu.
        if (emptyView != null && getItemCount() == 0) {
            emptyView.setVisibility(canShowMenu(result) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The feed is used only when the menu has cohere type 1 and a channel id, the start data has a
     * non-empty feed app key, and a tracker instance exists; otherwise pages are plain CMS lists.
     */
    private boolean isFeedsEnabled() {
        StartEntity start = AppData.getInstance().getStartEntity(currentActivity);
        return menuChild.getCohereType() == 1 && !TextUtils.isEmpty(menuChild.getChannelId())
                && start != null && start.getYouliao() != null && !TextUtils.isEmpty(start.getYouliao().getAppkey())
                && NNFTracker.getInstance() != null;
    }

    /**
     * 每两条 CMS 条目后插一条信息流条目，余下的接在最后
     */
    private List<NewItem> mix(List<NewItem> items, NNFNewsInfo[] infos) {
        // CMS rows A, B, C with feed items X, Y, Z give A, B, X, C, Y, Z; with no feed items the
        // result is a copy of the CMS rows.
        List<NewItem> mixed = new ArrayList<>();
        int next = 0;
        for (int i = 0; i < items.size(); i++) {
            mixed.add(items.get(i));
            if (i % 2 == 1 && infos != null && next < infos.length) {
                mixed.add(toNewItem(infos[next++]));
            }
        }
        for (; infos != null && next < infos.length; next++) {
            mixed.add(toNewItem(infos[next]));
        }
        return mixed;
    }

    private NewItem toNewItem(NNFNewsInfo info) {
        NewItem item = new NewItem();
        item.setNnfNewsInfo(info);
        item.setContentid(info.infoId);
        item.setTitle(info.title);
        item.setSource(info.source);
        item.setPublished(info.publishTime);
        // picset maps to app id 2 and video to 4, the ids AppTagHelper labels as gallery and
        // video; anything else becomes 1.
        item.setAppid("picset".equals(info.infoType) ? 2 : "video".equals(info.infoType) ? 4 : 1);
        // Only the first thumbnail is used; without any the item has no thumb.
        if (info.thumbnails != null && info.thumbnails.length > 0) {
            item.setThumb(info.thumbnails[0].url);
        }
        item.setRootMenuId(menuChild.getParentid());
        return item;
    }

    @Override
    protected void openNewsItem(NewItem item, List<NewItem> list, int position) {
        // Feed items record the click with the tracker and open through DefaultFeedsCallback,
        // skipping the CMS detail path.
        if (item.getNnfNewsInfo() != null) {
            NNFTracker.getInstance().trackNewsClick(item.getNnfNewsInfo());
            new DefaultFeedsCallback().onNewsClick(currentActivity, item.getNnfNewsInfo(), null);
            return;
        }
        super.openNewsItem(item, list, position);
    }

    /**
     * These menu hooks are empty here for subclasses to override; setMenuData receives the first
     * page-1 result and onMenuLoaded receives later ones.
     */
    protected void setMenuData(Serializable menuResult) {
    }

    protected void onMenuLoaded(Serializable menuResult) {
    }

    protected void showSubmenus(MenuListEntity result) {
    }

    protected void showSubmenusDelayed(MenuListEntity result) {
    }

    /**
     * 没有可显示的内容时显示空白提示
     */
    protected boolean canShowMenu(MenuListEntity result) {
        // True when there are neither slides nor list items, which is what makes showEmptyMenu
        // reveal the empty view.
        return isSlideEmpty(result) && isListEmpty(result);
    }
}
