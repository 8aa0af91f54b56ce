/*
 * Keeps one ordered list of feed adapter items and fills it from cached news and from network
 * pages, telling the contract view what changed. loadCache reads the cache and may start an auto
 * refresh; loadData asks the SDK for a page and receives the answer in this class's own success
 * and error callbacks. On refresh, the old head tip, banner and tops are stripped, new news are
 * put at the head above a history divider, and then tops and banner are put back above them; load
 * more appends news at the tail. For self-run channels, incoming news are first checked against
 * mCachedNewsMap, so repeats are dropped or the old list is cleared. isRefresh is a field set by
 * loadData and read when the callback runs, so it must still match the request that is being
 * answered.
 */
package com.netease.youliao.newsfeeds.ui.core.feeds.present;

import android.content.Context;

import com.netease.youliao.newsfeeds.core.NNewsFeedsSDK;
import com.netease.youliao.newsfeeds.model.NNFChannelInfo;
import com.netease.youliao.newsfeeds.model.NNFNews;
import com.netease.youliao.newsfeeds.model.NNFNewsInfo;
import com.netease.youliao.newsfeeds.remote.response.NNFHttpRequestListener;
import com.netease.youliao.newsfeeds.ui.base.presenter.BaseFragmentPresenter;
import com.netease.youliao.newsfeeds.ui.core.NNewsFeedsUISDK;
import com.netease.youliao.newsfeeds.ui.core.WrapNewsInfo;
import com.netease.youliao.newsfeeds.ui.core.details.DefaultArticleActivity;
import com.netease.youliao.newsfeeds.ui.core.details.DefaultMoreVideosActivity;
import com.netease.youliao.newsfeeds.ui.core.feeds.contract.NewsListContractView;
import com.netease.youliao.newsfeeds.ui.core.feeds.page.NNFNewsListFragment;
import com.netease.youliao.newsfeeds.ui.core.feeds.refreshview.viewholder.item.TipsDividerViewHolderItem;
import com.netease.youliao.newsfeeds.ui.core.feeds.refreshview.viewholder.item.ViewHolderItemBanner;
import com.netease.youliao.newsfeeds.ui.core.feeds.refreshview.viewholder.item.ViewHolderItemNone;
import com.netease.youliao.newsfeeds.ui.core.feeds.refreshview.viewholder.item.ViewHolderItemOneL;
import com.netease.youliao.newsfeeds.ui.core.feeds.refreshview.viewholder.item.ViewHolderItemOneS;
import com.netease.youliao.newsfeeds.ui.core.feeds.refreshview.viewholder.item.ViewHolderItemTriS;
import com.netease.youliao.newsfeeds.ui.core.feeds.refreshview.viewholder.item.ViewHolderItemVideo;
import com.netease.youliao.newsfeeds.ui.core.feeds.refreshview.viewholder.item.ViewHolderItemVideoS;
import com.netease.youliao.newsfeeds.ui.core.gallery.page.DefaultPicSetGalleryActivity;
import com.netease.youliao.newsfeeds.ui.custom.NNFCustomConfigure;
import com.netease.youliao.newsfeeds.ui.custom.func.NNFFeedsFuncOption;
import com.netease.youliao.newsfeeds.ui.libraries.htrecyclerviewadapter.TAdapterItem;
import com.netease.youliao.newsfeeds.ui.utils.NNFUIConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 关于banner的特殊处理：
 * 1.banner作为第一条数据被填充
 * 2.下拉刷新时，banner与tops数据一起更新
 * 3.上拉加载时，不会add进去
 */
public class NewsListPresenter extends BaseFragmentPresenter<NewsListContractView> implements NNFHttpRequestListener<NNFNews> {
    /**
     * Display order is head first: banner, tops, newest news, history divider, then older news.
     * The adapter receives this same list object through getTAdapterItems.
     */
    private final LinkedList<TAdapterItem> mTAdapterItems;
    /**
     * Holds the same object as the global configure's option, so the refreshCount clamping in
     * loadData writes through to that shared object.
     */
    private NNFFeedsFuncOption feedsFuncOption;
    /**
     * Decides whether bound news go to the head or to the tail, and whether the head tip, banner
     * and tops are rebuilt.
     */
    private boolean isRefresh = false;
    /**
     * Turned false only on error 4000 and never set back to true in this class; once false,
     * onPageChange shows the invalid message and needAutoRefresh always answers false.
     */
    private boolean isChannelValid = true;
    /**
     * Created once on the first refresh and reused, so at most one divider is ever in the list.
     */
    private TipsDividerViewHolderItem mHistoryDivider;
    /**
     * Filled from both cache and network binds and never cleared here; removeDuplicatedNews reads
     * it to tell new ids and newer deliveries from old ones.
     */
    private Map<String, Long> mCachedNewsMap;   //已缓存的Item<infoId, deliverId>
    /**
     * Wrapped tops from the latest cache bind or refresh bind.
     */
    private WrapNewsInfo[] mTopInfos;
    /**
     * When non-null, even if empty, auto refresh is suppressed, and each batch is checked for an
     * id in this list whose detail page should open.
     */
    private List<String> mClickNewsList;

    public NewsListPresenter(NewsListContractView contactView) {
        super(contactView);
        mTAdapterItems = new LinkedList<>();
        mCachedNewsMap = new HashMap<>();
        feedsFuncOption = NNFCustomConfigure.getInstance().feedsFuncOption;
    }

    public void setClickNewsList(List<String> data) {
        mClickNewsList = data;
    }

    /**
     * The read is asynchronous; on success the cached page is bound and the refresh time is
     * checked. Errors are ignored, so the list stays as it was.
     */
    public void loadCache(NNFChannelInfo channelInfo) {
        NNewsFeedsSDK.getInstance().readCachedNews(channelInfo, new NNFHttpRequestListener<NNFNews>() {
            @Override
            public void onHttpSuccessResponse(NNFNews newsBody) {
                bindCacheData(newsBody);
                if (needAutoRefresh())
                    mContactView.startAutoRefresh();
            }

            @Override
            public void onHttpErrorResponse(int respCode, String respMsg) {

            }
        });
    }

    /**
     * Plain refresh or load more; never by deliverId.
     */
    public void loadData(NNFChannelInfo channelInfo, boolean isRefresh) {
        loadData(channelInfo, isRefresh, false);
    }

    /**
     * A null channel returns before isRefresh is touched, so the previous request direction stays
     * in force.
     */
    public void loadData(NNFChannelInfo channelInfo, boolean isRefresh, boolean isByDeliverId) {
        if (channelInfo == null)
            return;

        this.isRefresh = isRefresh;
        //限制每次刷新的条数在5到20之间
        if (feedsFuncOption.refreshCount > 20) {
            feedsFuncOption.refreshCount = 20;
        } else if (feedsFuncOption.refreshCount < 5) {
            feedsFuncOption.refreshCount = 5;
        }

        // Loading by deliverId only makes sense for a refresh, so load more always sends mode 0.
        if (!isRefresh)
            isByDeliverId = false;

        //加载方式: 2按deliverId刷新, 1刷新, 0加载更多
        NNewsFeedsSDK.getInstance().loadNewsList(channelInfo, feedsFuncOption.refreshCount,
                isByDeliverId ? 2 : (isRefresh ? 1 : 0),
                this);
        // Both placeholder views are hidden as soon as the request starts; the error callback may
        // show one of them again.
        mContactView.showErrorView(false);
        mContactView.showBlankView(false);
    }

    public void setNNfFeedsFuncOption(NNFFeedsFuncOption feedsFuncOption) {
        if (feedsFuncOption != null) {
            // A null option is ignored, keeping the current one.
            this.feedsFuncOption = feedsFuncOption;
        }
    }

    /**
     * Passes a count of 0 and false, so the view redraws without being told of new items.
     */
    private void bindCacheData(NNFNews newsBody) {
        bindCacheNews(newsBody);
        mContactView.updateNewsListView(0, false);
    }

    /**
     * bindCount is the length of the bound info array, null slots included, or 0 if there were
     * none.
     */
    private void bindNetData(NNFNews newsBody) {
        int bindCount = bindNews(newsBody);
        mContactView.updateNewsListView(bindCount, isRefresh);
    }

    /**
     * 绑定缓存的News数据
     *
     * @param newsBody
     */
    private void bindCacheNews(NNFNews newsBody) {
        if (newsBody == null)
            return;

        // Unlike the network path, self-run filtering here runs whatever isRefresh holds.
        if (mContactView.getChannelInfo().channelType == NNFUIConstants.CHANNEL_TYPE_SELF_RUN) {
            if (newsBody.infos != null)
                newsBody.infos = wrapAutonomyNews(newsBody.infos);
        }

        WrapNewsInfo[] itemInfos = null;
        if (newsBody.infos != null && newsBody.infos.length > 0) {
            NNFNewsInfo[] newsInfos = newsBody.infos;
            itemInfos = new WrapNewsInfo[newsInfos.length];
            for (int index = 0; index < itemInfos.length; index++) {
                NNFNewsInfo newsInfo = newsInfos[index];
                if (newsInfo != null) {
                    itemInfos[index] = new WrapNewsInfo(newsInfo);
                    // Records each id so that later network batches can be compared against what
                    // the cache showed.
                    mCachedNewsMap.put(newsInfo.infoId, newsInfo.deliverId);
                }
            }
            // This overload reads the isRefresh field: with its initial false, cached news are
            // appended, but if the last request was a refresh they are put at the head with a
            // divider.
            bindNews(itemInfos);
        }
        // Tops and banner are added after the news so that addFirst places them above the news.
        mTopInfos = wrapTopsOrBanners(newsBody.tops, NNFUIConstants.GROUP_TYPE_TOP);
        bindTops(mTopInfos);

        WrapNewsInfo[] bannerInfos = wrapTopsOrBanners(newsBody.banners, NNFUIConstants.GROUP_TYPE_BANNER);
        if (bannerInfos != null && bannerInfos.length > 0) {
            mTAdapterItems.addFirst(new ViewHolderItemBanner(bannerInfos));
        }
    }

    /**
     * 绑定请求的News数据
     *
     * @param newsBody
     */
    private int bindNews(NNFNews newsBody) {
        if (newsBody == null)
            return 0;

        //新闻删除只修改刷新逻辑, 已经存在新闻的话替换为最新已加载一页里面去掉重复及过期的新闻
        if (isRefresh && mContactView.getChannelInfo().channelType == NNFUIConstants.CHANNEL_TYPE_SELF_RUN) {
            if (newsBody.infos != null)
                newsBody.infos = wrapAutonomyNews(newsBody.infos);
        }
        //如果是下拉刷新, 不保存Tips & Banner
        if (isRefresh) {
            // Order matters: each remover looks only at the head, so the tip must go before the
            // banner can be seen, and the banner before the tops.
            removeTopTip();
            removeBanner();
            removeTops();
        }

        int infosLen = 0;
        if (newsBody.infos != null && newsBody.infos.length > 0) {
            NNFNewsInfo[] newsInfos = newsBody.infos;
            WrapNewsInfo[] itemInfos = new WrapNewsInfo[newsInfos.length];
            for (int index = 0; index < itemInfos.length; index++) {
                NNFNewsInfo newsInfo = newsInfos[index];
                if (newsInfo != null) {
                    itemInfos[index] = new WrapNewsInfo(newsInfo);
                    //加入缓存部分，后续作删除
                    mCachedNewsMap.put(newsInfo.infoId, newsInfo.deliverId);
                }
            }
            // News go in before tops and banner so that the head-first inserts below end up above
            // them.
            infosLen = bindNews(itemInfos);
        }

        //网络请求返回之后, 如果是下拉刷新, 再保存Tops & Banner
        if (isRefresh) {
            mTopInfos = wrapTopsOrBanners(newsBody.tops, NNFUIConstants.GROUP_TYPE_TOP);
            bindTops(mTopInfos);

            WrapNewsInfo[] bannerInfos = wrapTopsOrBanners(newsBody.banners, NNFUIConstants.GROUP_TYPE_BANNER);
            if (bannerInfos != null && bannerInfos.length > 0) {
                mTAdapterItems.addFirst(new ViewHolderItemBanner(bannerInfos));
            }
        }
        return infosLen;
    }

    /**
     * 去除重复和过期自运营数据
     *
     * @param infos
     * @return
     */
    private NNFNewsInfo[] wrapAutonomyNews(NNFNewsInfo[] infos) {
        // Compares the deliverId of the last incoming item with the newest non-ad item in the
        // list. Example: newest shown 100 and incoming last 120 means the whole old news section
        // is removed and the batch is kept whole; incoming last 90 means each item is filtered. A
        // null or empty input gives an empty array.
        int autonomyNews = 0;
        List<NNFNewsInfo> filterInfos = new ArrayList<>();
        if (infos != null)
            autonomyNews = infos.length;

        if (autonomyNews > 0) {
            // An empty list gives Long.MIN_VALUE, so almost any batch counts as newer and is taken
            // whole.
            long maxDeliverId = getMaxDeliverId();
            long curDeliverId = infos[autonomyNews - 1].deliverId;
            if (curDeliverId > maxDeliverId) {
                deleteAllAutonomyNews();
                return infos;
            } else {
                removeDuplicatedNews(autonomyNews, infos, filterInfos);
            }
        }
        return filterInfos.toArray(new NNFNewsInfo[filterInfos.size()]);
    }

    /**
     * 去除重复和过期自运营数据
     */
    private void removeDuplicatedNews(int autonomyNews, NNFNewsInfo[] infos, List<NNFNewsInfo> filterInfos) {
        //去除缓存中的infoId重复的数据, 只保留新消息
        for (int index = 0; index < autonomyNews; index++) {
            // A known id is kept only when its deliverId is greater than the stored one, and then
            // its old row is removed. Example: stored 50 and incoming 60 replaces the row;
            // incoming 50 or lower is dropped. Unknown ids are always kept. The map itself is
            // updated later by the caller.
            NNFNewsInfo info = infos[index];
            if (mCachedNewsMap.containsKey(info.infoId)) {
                long cacheDeliverId = mCachedNewsMap.get(info.infoId);

                //如果deliverId更新, 就把列表里的旧新闻删除, 再加入该新闻
                if (cacheDeliverId < info.deliverId) {
                    deleteAutonomyNews(info.infoId);
                    filterInfos.add(info);
                }
            } else {
                filterInfos.add(info);
            }
        }

        //如果只剩广告,把广告清掉
        if (filterInfos.size() == 1 && "ad".equals(filterInfos.get(0).infoType)) {
            filterInfos.clear();
        }
    }

    /**
     * 删除自运营数据, infoId
     */
    private void deleteAutonomyNews(String infoId) {
        // Linear scan for the first info-group item carrying this id; only that first match is
        // removed, and if nothing matches the list is unchanged.
        int start = 0;
        int end = mTAdapterItems.size();

        for (; start < end; start++) {
            Object dataModel = mTAdapterItems.get(start).getDataModel();
            if (dataModel instanceof WrapNewsInfo) {
                WrapNewsInfo itemInfo = (WrapNewsInfo) dataModel;
                if (NNFUIConstants.GROUP_TYPE_INFO.equals(itemInfo.groupType)) {
                    if (itemInfo.newsInfo.infoId.equals(infoId)) {
                        break;
                    }
                }
            }
        }

        if (start < end) {
            mTAdapterItems.remove(start);
        }
    }

    /**
     * 删除所有自运营数据(第一条新闻及其之后的所有Item)
     */
    private void deleteAllAutonomyNews() {
        // Finds the first info-group item, then removes end minus start items from the tail, which
        // deletes it and everything after it, dividers included. Example: size 10 with the first
        // news at index 3 removes 7 items, keeping the 3 head items such as banner and tops. If no
        // news item is found, nothing is removed.
        int start = 0;
        int end = mTAdapterItems.size();

        for (; start < end; start++) {
            Object dataModel = mTAdapterItems.get(start).getDataModel();
            if (dataModel instanceof WrapNewsInfo) {
                WrapNewsInfo itemInfo = (WrapNewsInfo) dataModel;
                if (NNFUIConstants.GROUP_TYPE_INFO.equals(itemInfo.groupType)) {
                    break;
                }
            }
        }

        for (int index = end - 1; index >= start; index--) {
            mTAdapterItems.removeLast();
        }
    }

    /**
     * 获得最新的自运营新闻的deliverId
     *
     * @return
     */
    private long getMaxDeliverId() {
        // Refresh puts the newest news at the head, so the first non-ad info-group item is taken
        // as the latest delivery.
        int start = 0;
        int end = mTAdapterItems.size();

        //查找第一条非广告新闻
        for (; start < end; start++) {
            Object dataModel = mTAdapterItems.get(start).getDataModel();
            if (dataModel instanceof WrapNewsInfo) {
                WrapNewsInfo itemInfo = (WrapNewsInfo) dataModel;
                if (!NNFUIConstants.GROUP_TYPE_INFO.equals(itemInfo.groupType))
                    continue;

                if (null != itemInfo.newsInfo && !"ad".equals(itemInfo.newsInfo.infoType)) {
                    return itemInfo.newsInfo.deliverId;
                }
            }
        }
        return Long.MIN_VALUE;
    }

    /**
     * 绑定置顶数据
     *
     * @param topInfos
     */
    private void bindTops(WrapNewsInfo[] topInfos) {
        // Walks backwards because each addTopImp prepends: tops A, B, C go in as C, B, A and end
        // up reading A, B, C.
        if (topInfos != null) {
            for (int index = topInfos.length - 1; index >= 0; index--) {
                addTopImp(topInfos[index]);
            }
        }
    }

    /**
     * 删除刷新提示信息
     */
    private void removeTopTip() {
        if (mTAdapterItems.size() > 0) {
            // Only the head item is checked; a tip anywhere else is left in place.
            if (Integer.MAX_VALUE == mTAdapterItems.getFirst().getViewType()) {
                mTAdapterItems.removeFirst();
            }
        }
    }

    /**
     * 删除Banner
     */
    private void removeBanner() {
        if (mTAdapterItems.size() > 0) {
            // Only a head item whose view type is 4 is removed.
            if (4 == mTAdapterItems.getFirst().getViewType()) {
                mTAdapterItems.removeFirst();
            }
        }
    }

    /**
     * 删除置顶数据
     */
    private void removeTops() {
        if (mTAdapterItems.size() > 0) {
            boolean findNotTop = false;
            int start = 0;
            int end = mTAdapterItems.size();

            //查找不是Tops的位置
            for (; start < end; start++) {
                // An item counts as a top while its model is a WrapNewsInfo whose group type is
                // not GROUP_TYPE_INFO; the scan stops at the first item that fails this.
                Object dataModel = mTAdapterItems.get(start).getDataModel();
                findNotTop = !(dataModel instanceof WrapNewsInfo &&
                        !NNFUIConstants.GROUP_TYPE_INFO.equals(((WrapNewsInfo) dataModel).groupType));
                if (findNotTop) {
                    break;
                }
            }

            //删除该位置之前的Tops数据
            for (int index = 0; index < start; index++) {
                // Each pass removes the current head, so getFirst always reaches the next top.
                // Article tops also have their stored details dropped from the SDK.
                Object dataModel = mTAdapterItems.getFirst().getDataModel();
                if (dataModel instanceof WrapNewsInfo) {
                    WrapNewsInfo itemInfo = (WrapNewsInfo) dataModel;
                    if ("article".equals(itemInfo.newsInfo.infoType)) {
                        NNewsFeedsSDK.getInstance().removeNewsDetails(itemInfo.newsInfo.infoId);
                    }
                }
                mTAdapterItems.removeFirst();
            }
        }
    }

    /**
     * Never returns null: a null input gives an empty array. Null entries still get a wrapper, and
     * addTopImp later skips them because their newsInfo is null.
     */
    private WrapNewsInfo[] wrapTopsOrBanners(NNFNewsInfo[] newsInfos, String groupType) {
        int dataLength = newsInfos == null ? 0 : newsInfos.length;
        WrapNewsInfo[] itemInfos = new WrapNewsInfo[dataLength];
        for (int index = 0; index < itemInfos.length; index++) {
            NNFNewsInfo newsInfo = newsInfos[index];
            itemInfos[index] = new WrapNewsInfo(newsInfo, groupType);
        }
        return itemInfos;
    }

    /**
     * 绑定News数据
     *
     * @param infos
     * @return
     */
    private int bindNews(WrapNewsInfo[] infos) {
        // oldSize is taken before the divider is removed, so any existing items, even just the
        // divider, count as screen data.
        int oldSize = mTAdapterItems.size();
        int infosLen = infos == null ? 0 : infos.length;
        if (infosLen > 0) {
            // Runs before placement, so a matching detail page opens as the batch arrives.
            sortWrapInfos(infos);
            if (isRefresh) {
                if (mHistoryDivider == null) {
                    mHistoryDivider = new TipsDividerViewHolderItem(mContactView.getHistoryTips());
                }
                // A divider already in the list is taken out before being placed again.
                int index = mTAdapterItems.indexOf(mHistoryDivider);
                if (index >= 0) {
                    mTAdapterItems.remove(mHistoryDivider);
                }
                //刷新时,新闻要置顶
                int infoIndex = 0;
                // Reverse order with prepends keeps the batch order. Example: batch N1, N2, N3
                // over old item O1 gives N1, N2, N3, divider, O1. The divider is placed only when
                // the list had items and the last element is usable; otherwise it stays out after
                // its removal above.
                for (int index1 = infos.length - 1; index1 >= infoIndex; index1--) {
                    WrapNewsInfo itemInfo = infos[index1];
                    if (itemInfo != null && itemInfo.newsInfo != null) {
                        //当前屏幕已经有数据的情况显示"上次读到这里"文案
                        if (oldSize > 0 && index1 == infos.length - 1) {
                            mTAdapterItems.addFirst(mHistoryDivider);
                        }
                        addTopImp(itemInfo);
                    }
                }
            } else {
                //加载更多时,新闻顺序加到后面
                int neededLen = infos.length;
                // Appends in batch order with no divider; null slots and wrappers without news are
                // skipped.
                for (int index = 0; index < neededLen; index++) {
                    WrapNewsInfo itemInfo = infos[index];
                    if (itemInfo != null && itemInfo.newsInfo != null) {
                        addBottomImp(itemInfo);
                    }
                }
            }
        }
        return infosLen;
    }

    /**
     * Reorders nothing. It opens the detail page for the first id in mClickNewsList that matches
     * the batch, then stops.
     */
    private void sortWrapInfos(WrapNewsInfo[] infos) {
        // The outer loop runs over the click ids, so the earliest id in mClickNewsList found
        // anywhere in the batch wins. Example: clicks [X, Y] with Y at index 0 and X at index 5
        // opens X. At most one page opens per batch.
        if (mClickNewsList != null && mClickNewsList.size() != 0 && infos != null && infos.length != 0) {
            clickBreak:
            for (int j = 0; j < mClickNewsList.size(); j++) {
                for (int i = 0; i < infos.length; i++) {
                    if (mClickNewsList.get(j) != null && infos[i] != null && mClickNewsList.get(j).equals(infos[i].newsInfo.infoId)) {
                        skip2Details(infos[i]);
                        break clickBreak;
                    }
                }
            }
        }
    }

    private void skip2Details(WrapNewsInfo info) {
        if (info == null)
            return;

        // Relies on the contract view being an NNFNewsListFragment to get a Context; info types
        // other than the three listed open nothing.
        Context context = ((NNFNewsListFragment) mContactView).getContext();
        switch (info.newsInfo.infoType) {
            /** 纯视频 */
            case "video":
                DefaultMoreVideosActivity.start(context, info.newsInfo);
                break;
            /** 组图 */
            case "picset":
                DefaultPicSetGalleryActivity.start(context, info.newsInfo);
                break;
            case "article":
                DefaultArticleActivity.start(context, info.newsInfo);
                break;
        }
    }

    /**
     * Exchanges two slots in place; equal indexes leave the array unchanged.
     */
    private void swap(WrapNewsInfo[] infos, int j, int i) {
        if (i == j)
            return;
        WrapNewsInfo wrapNewsInfo = infos[j];
        infos[j] = infos[i];
        infos[i] = wrapNewsInfo;
    }

    /**
     * 往底部添加Item
     *
     * @param itemInfo
     */
    private void addBottomImp(WrapNewsInfo itemInfo) {
        // thumbMode 0 always gives a text-only row. Mode 1 gives text-only when imgType is 0,
        // otherwise VideoS for video and OneS for the rest. Other modes pick by type and imgType.
        // Example: mode 2 with an article of imgType 2 appends OneL.
        NNFNewsInfo newsInfo = itemInfo.newsInfo;
        if (newsInfo == null)
            return;

        switch (feedsFuncOption.thumbMode) {
            case 0:
                mTAdapterItems.add(new ViewHolderItemNone(itemInfo));
                break;
            case 1:
                if (newsInfo.imgType == 0) {
                    mTAdapterItems.add(new ViewHolderItemNone(itemInfo));
                } else {
                    if ("video".equals(newsInfo.infoType)) {
                        //纯视频/视频专辑标准图
                        mTAdapterItems.add(new ViewHolderItemVideoS(itemInfo));
                    } else {
                        //单图小图
                        mTAdapterItems.add(new ViewHolderItemOneS(itemInfo));
                    }
                }
                break;
            default:
                if ("video".equals(newsInfo.infoType)) {
                    if (newsInfo.imgType != 1) {
                        //纯视频
                        mTAdapterItems.add(new ViewHolderItemVideo(itemInfo));
                    } else {
                        //视频专辑
                        mTAdapterItems.add(new ViewHolderItemVideoS(itemInfo));
                    }
                } else {
                    // An imgType outside 0 to 3 adds nothing, so that item is silently left out.
                    switch (newsInfo.imgType) {
                        case 0:
                            //无图
                            mTAdapterItems.add(new ViewHolderItemNone(itemInfo));
                            break;
                        case 1:
                            //单图小图
                            mTAdapterItems.add(new ViewHolderItemOneS(itemInfo));
                            break;
                        case 2:
                            //单图大图
                            mTAdapterItems.add(new ViewHolderItemOneL(itemInfo));
                            break;
                        case 3:
                            //三图小图(组图)
                            mTAdapterItems.add(new ViewHolderItemTriS(itemInfo));
                            break;
                    }
                }
                break;
        }
    }

    /**
     * 往顶部添加Item
     *
     * @param itemInfo
     */
    private void addTopImp(WrapNewsInfo itemInfo) {
        // Same layout choice as addBottomImp but prepended; the two must stay in step so that an
        // item looks the same whether a refresh or a load more brought it.
        NNFNewsInfo newsInfo = itemInfo.newsInfo;
        if (newsInfo == null)
            return;

        switch (feedsFuncOption.thumbMode) {
            case 0:
                mTAdapterItems.addFirst(new ViewHolderItemNone(itemInfo));
                break;
            case 1:
                if (newsInfo.imgType == 0) {
                    mTAdapterItems.addFirst(new ViewHolderItemNone(itemInfo));
                } else {
                    if ("video".equals(newsInfo.infoType)) {
                        //纯视频/视频专辑标准图
                        mTAdapterItems.addFirst(new ViewHolderItemVideoS(itemInfo));
                    } else {
                        //单图小图
                        mTAdapterItems.addFirst(new ViewHolderItemOneS(itemInfo));
                    }
                }
                break;
            default:
                if ("video".equals(newsInfo.infoType)) {
                    if (newsInfo.imgType != 1) {
                        //纯视频
                        mTAdapterItems.addFirst(new ViewHolderItemVideo(itemInfo));
                    } else {
                        //视频专辑
                        mTAdapterItems.addFirst(new ViewHolderItemVideoS(itemInfo));
                    }
                } else {
                    switch (newsInfo.imgType) {
                        case 0:
                            //无图
                            mTAdapterItems.addFirst(new ViewHolderItemNone(itemInfo));
                            break;
                        case 1:
                            //单图小图
                            mTAdapterItems.addFirst(new ViewHolderItemOneS(itemInfo));
                            break;
                        case 2:
                            //单图大图
                            mTAdapterItems.addFirst(new ViewHolderItemOneL(itemInfo));
                            break;
                        case 3:
                            //三图小图(组图)
                            mTAdapterItems.addFirst(new ViewHolderItemTriS(itemInfo));
                            break;
                    }
                }
                break;
        }
    }

    /**
     * Returns the live list itself, so the adapter and this presenter share the same items and
     * order.
     */
    public LinkedList<TAdapterItem> getTAdapterItems() {
        return mTAdapterItems;
    }

    @Override
    public void onHttpSuccessResponse(NNFNews news) {
        // The refresh indicator is stopped before binding; isRefresh still holds the direction set
        // by the last loadData.
        mContactView.setRefreshComplete(true, isRefresh);
        bindNetData(news);
    }

    @Override
    public void onHttpErrorResponse(int errorCode, String errorMsg) {
        mContactView.setRefreshComplete(true, isRefresh);
        // Error 4000 marks the channel invalid for good. For 4004 and for any other code, an empty
        // list gets a full-page blank or error view, while a non-empty list keeps its content and
        // only shows a toast.
        if (errorCode == 4000) {
            isChannelValid = false;
            mContactView.showInvalidMessage();
        } else if (errorCode == 4004) {
            if (mTAdapterItems.size() == 0) {
                mContactView.showBlankView(true);
            } else {
                mContactView.toastNoRecommendMessage(isRefresh);
            }
        } else {
            if (mTAdapterItems.size() == 0) {
                mContactView.showErrorView(true);
            } else {
                mContactView.toastErrorMessage(isRefresh);
            }
        }
    }

    /**
     * 页面切换需要的处理
     */
    public void onPageChange() {
        // An invalid channel always shows its message; on first load nothing else happens here.
        if (!isChannelValid) {
            mContactView.showInvalidMessage();
        } else if (!mContactView.isFirstLoad()) {
            //不是首次调用,表示切屏的时候
            if (needAutoRefresh()) {
                mContactView.startAutoRefresh();
            }
        }
    }


    private boolean needAutoRefresh() {
        //获取的刷新时间为channel记录的刷新时间
        long lastRefreshTime = NNewsFeedsSDK.getInstance().readLastRefreshTime(mContactView.getChannelInfo().channelId);
        NNewsFeedsUISDK nNewsFeedsUISDK = NNewsFeedsUISDK.getInstance();
        // Uses the UI SDK interval, or one hour (3,600,000 ms) when there is no UI SDK instance.
        // Example: a last refresh 90 minutes ago with a 60 minute interval means timed out.
        long autoRefreshInterval = nNewsFeedsUISDK != null ?
                nNewsFeedsUISDK.mAutoRefreshInterval : 60 * 60 * 1000L;
        // lastRefreshTime is the per-channel time the SDK read for this channel's id.
        boolean isTimeout = (System.currentTimeMillis() - lastRefreshTime) > autoRefreshInterval;

        //列表没有数据时也需要刷新
        boolean isEmpty = (mTAdapterItems.size() == 0);

        //频道合法且存在点击新闻列表时不自动刷新
        return isChannelValid && (isTimeout || isEmpty) && mClickNewsList == null;
    }
}
