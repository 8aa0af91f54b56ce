/*
 * Drives the feeds SDK under Robolectric against the test feeds server. Each test gets a fresh SDK
 * from the builder. Each request hands the SDK an Answer listener, and Answer.await keeps running
 * the main looper until one of its callbacks fires. The tests cover the channel list, paged news
 * with its cache, details, related news, reports, server error codes, cache status and clearing,
 * and the tracker's event upload. Assertions on the server side read what the inherited server
 * field recorded.
 */
package com.netease.youliao.newsfeeds.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static stubs.StandIns.idleUntil;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.netease.youliao.newsfeeds.listener.NNFClearCacheListener;
import com.netease.youliao.newsfeeds.model.NNFChannelInfo;
import com.netease.youliao.newsfeeds.model.NNFChannels;
import com.netease.youliao.newsfeeds.model.NNFNews;
import com.netease.youliao.newsfeeds.model.NNFNewsDetails;
import com.netease.youliao.newsfeeds.model.NNFNewsInfo;
import com.netease.youliao.newsfeeds.model.Result;
import com.netease.youliao.newsfeeds.remote.response.NNFHttpRequestListener;
import com.netease.youliao.newsfeeds.report.NNFTracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import stubs.StandIns;
import stubs.feeds.FeedsServer;

/**
 * L2: the feeds SDK through NNewsFeedsSDK against the stand-in feeds server.
 */
@RunWith(RobolectricTestRunner.class)
public class NNewsFeedsSDKTest extends StandIns.WithFeeds {
    private Context context;
    private NNewsFeedsSDK sdk;

    /** The SDK is a process singleton: it keeps the context of the first build. */
    @Before
    public void build() {
        context = RuntimeEnvironment.getApplication();
        // The dev server type decides the API base URL that buildNeedsKeyAndSecret checks.
        sdk = new NNewsFeedsSDK.Builder().setContext(context).setAppKey("key").setAppSecret("secret")
                .setServerType(NNewsFeedsSDK.SERVER_DEV).build();
    }

    /** Collects one answer; waits while running the main looper. */
    static class Answer<T> implements NNFHttpRequestListener<T> {
        /**
         * Holds the success value; it stays null when the error callback fired instead.
         */
        T result;
        /**
         * Boxed, so null means no error was reported; the tests unbox it only after an error is
         * expected.
         */
        Integer errorCode;
        /**
         * Volatile, so a write from whichever thread runs the callback is seen by the loop that
         * polls it.
         */
        volatile boolean done;

        @Override
        public void onHttpSuccessResponse(T result) {
            // The result is stored before done is set, so await never returns while the result is
            // still unset.
            this.result = result;
            done = true;
        }

        @Override
        public void onHttpErrorResponse(int errorCode, String errorMsg) {
            this.errorCode = errorCode;
            done = true;
        }

        Answer<T> await() {
            idleUntil(() -> done);
            return this;
        }
    }

    /**
     * Skips null slots so a sparse array cannot throw. It keeps the order, so the list's toString
     * can be compared directly or used as a failure message.
     */
    private static List<String> ids(NNFNewsInfo[] infos) {
        List<String> ids = new ArrayList<>();
        for (NNFNewsInfo info : infos) {
            if (info != null) {
                ids.add(info.infoId);
            }
        }
        return ids;
    }

    private static NNFChannelInfo channel(String id) {
        NNFChannelInfo channel = new NNFChannelInfo();
        channel.channelId = id;
        // Tests that need another kind of channel, such as the video channel with type 4,
        // overwrite this default.
        channel.channelType = 1;
        return channel;
    }

    /**
     * Fails the test at once if the answer carried an error, because then result is null.
     */
    private NNFNews load(NNFChannelInfo channel, int count, int mode) {
        Answer<NNFNews> answer = new Answer<>();
        sdk.loadNewsList(channel, count, mode, answer);
        NNFNews news = answer.await().result;
        assertNotNull(news);
        return news;
    }

    /**
     * Does not assert, so callers polling the cache can see a missing result.
     */
    private NNFNews readCache(NNFChannelInfo channel) {
        Answer<NNFNews> answer = new Answer<>();
        sdk.readCachedNews(channel, answer);
        return answer.await().result;
    }

    @Test
    public void buildNeedsKeyAndSecret() {
        assertNotNull(sdk);
        assertEquals("http://127.0.0.1:8322/api-server/", sdk.getApiBaseUrl());
        // The builder returns null instead of an SDK when the app key or secret is missing.
        assertNull(new NNewsFeedsSDK.Builder().setContext(context).setAppSecret("secret").build());
        assertNull(new NNewsFeedsSDK.Builder().setContext(context).setAppKey("key").build());
    }

    @Test
    public void loadChannelListAndCachedChannels() {
        Answer<NNFChannels> answer = new Answer<>();
        sdk.loadChannelList(answer);
        NNFChannels channels = answer.await().result;
        assertEquals(3, channels.channels.length);
        assertEquals("热点", channels.channels[0].channelName);
        // Loading the list also caches it, so the synchronous cached read already has the same
        // three channels.
        assertEquals(3, sdk.readCachedChannels().channels.length);
    }

    @Test
    public void refreshThenLoadMoreAndReadCache() {
        NNFChannelInfo hot = channel("hot");
        NNFNews first = load(hot, 3, Constants.refreshState);
        // the ad slot is filled from the ad server
        assertEquals(ids(first.infos).toString(), 3, first.infos.length);
        assertEquals("春季新品上市", first.infos[1].title);
        assertNotNull(first.infos[1].ad.adInfo);
        assertEquals("b1", first.banners[0].infoId);
        // Load-more in the default state continues after the refreshed page and returns the next
        // three ids.
        NNFNews more = load(hot, 3, Constants.defaultState);
        assertEquals(ids(more.infos).toString(), "[n3, n4, n5]", ids(more.infos).toString());

        NNFNews cached = readCache(hot);
        // The cache joins both pages into exactly n1 to n5 in order, so the ad item from the
        // refresh is not among the cached ids.
        assertEquals("[n1, n2, n3, n4, n5]", ids(cached.infos).toString());
        assertEquals("t1", cached.tops[0].infoId);
        // A refresh stores the channel's last refresh time, keyed by channel id.
        assertTrue(sdk.readLastRefreshTime("hot") > 0);
    }

    @Test
    public void specialChannelLoadsMoreByDeliverId() {
        NNFChannelInfo video = channel("video");
        video.channelType = 4;
        load(video, 2, Constants.refreshState);
        // The refreshed items reach the cache only after the listener has run. The test therefore
        // polls until both are cached before asking for more, and the next page is then only v3.
        idleUntil(() -> readCache(video).infos.length == 2);
        NNFNews more = load(video, 2, Constants.defaultState);
        assertEquals("[v3]", ids(more.infos).toString());
    }

    @Test
    public void detailsRelatedAndReport() {
        Answer<NNFNewsDetails> details = new Answer<>();
        sdk.loadNewsDetails("n1", "recommendation", details);
        assertEquals("新能源汽车销量再创新高", details.await().result.title);
        // The result is read again without a second await, because the first await already ran to
        // completion.
        assertEquals(1, details.result.imgs.length);

        Answer<NNFNews> related = new Answer<>();
        sdk.loadRelatedNews("n1", "article", related);
        assertEquals("[n3, n5, n6]", ids(related.await().result.infos).toString());

        Answer<Result> report = new Answer<>();
        sdk.reportNews("n3", "recommendation", "1", "标题党", report);
        assertEquals(0, (int) report.await().result.code);
        // The server keeps each report body, so the reason text can be checked as sent.
        assertEquals(1, server.reports.size());
        assertEquals("标题党", server.reports.get(0).getString("content"));
    }

    @Test
    public void serverErrorCodesReachTheListener() {
        Answer<NNFNewsDetails> details = new Answer<>();
        sdk.loadNewsDetails("nope", "recommendation", details);
        // An unknown news id, channel id or report target each reaches onHttpErrorResponse with
        // the server's own error code.
        assertEquals(FeedsServer.CODE_NO_NEWS, (int) details.await().errorCode);

        Answer<NNFNews> list = new Answer<>();
        sdk.loadNewsList(channel("nope"), 3, Constants.refreshState, list);
        assertEquals(FeedsServer.CODE_NO_CHANNEL, (int) list.await().errorCode);

        Answer<Result> report = new Answer<>();
        sdk.reportNews("nope", "recommendation", "1", "", report);
        assertEquals(FeedsServer.CODE_NO_NEWS, (int) report.await().errorCode);
    }

    @Test
    public void cacheReadStatusRemoveClearAndSize() {
        NNFChannelInfo tech = channel("tech");
        load(tech, 5, Constants.refreshState);
        Answer<NNFNewsDetails> details = new Answer<>();
        sdk.loadNewsDetails("k1", "recommendation", details);
        details.await();
        // Loading details also stores them locally under the news id, read here straight from the
        // store.
        assertNotNull(com.netease.youliao.newsfeeds.utils.NewsStoreUtil.loadNewsDetails(NNFConfig.getInstance().getContext(), "k1"));
        assertTrue(sdk.getCacheSize() > 0);

        sdk.writeReadStatus("k1", 1);
        // The read mark and the removal change the cached channel list: afterwards it holds only
        // k1, marked with read status 1.
        sdk.removeTargetNews("k2");
        NNFNews cached = readCache(tech);
        assertEquals("[k1]", ids(cached.infos).toString());
        assertEquals(1, cached.infos[0].readStatus);

        AtomicBoolean cleared = new AtomicBoolean();
        // Clearing runs asynchronously, and the listener flag is the only signal that it has
        // finished.
        sdk.deleteAllCachedNews(new NNFClearCacheListener() {
            @Override
            public void onClearFinish() {
                cleared.set(true);
            }
        });
        idleUntil(cleared::get);
        assertEquals(0, readCache(tech).infos.length);
        // Clearing removes both the cached lists and the stored details.
        assertNull(com.netease.youliao.newsfeeds.utils.NewsStoreUtil.loadNewsDetails(NNFConfig.getInstance().getContext(), "k1"));
    }

    @Test
    public void trackerUploadsEventsAndDeletesThem() {
        NNFNews news = load(channel("tech"), 1, Constants.refreshState);
        // A baseline count is taken so the wait below can tell a new upload from earlier ones.
        int before = server.eventCount();
        NNFTracker.getInstance(context).trackNewsClick(news.infos[0]);
        // A click is uploaded without waiting for a timer. The test waits until the server has a
        // new event and no click-type events remain in the local cache, unreported or stored.
        idleUntil(() -> server.eventCount() > before
                && DataCache.getInstance(context).countUnreportedEvents(0) == 0
                && DataCache.getInstance(context).queryEvents(0).length == 0);
        assertEquals("k1", server.events.get(server.events.size() - 1).getString("infoId"));

        // exposures wait for the flush timer, which runs when the app comes to the foreground
        int uploads = server.uploads;
        NNFTracker.getInstance(context).trackNewsExposure(news.infos[0]);
        // Until the flush, the exposure sits in the local cache as exactly one unreported event of
        // its type.
        assertEquals(1, DataCache.getInstance(context).countUnreportedEvents(1));
        NNFTracker.getInstance(context).resume();
        // After resume, the test waits for a new upload batch and for the exposure to be gone from
        // the local cache.
        idleUntil(() -> server.uploads > uploads
                && DataCache.getInstance(context).countUnreportedEvents(1) == 0
                && DataCache.getInstance(context).queryEvents(1).length == 0);
        assertEquals(0, server.events.get(server.events.size() - 1).getIntValue("rating"));
    }
}
