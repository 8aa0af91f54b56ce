/*
 * Tests CTMediaCloudRequest end to end over HTTP against the CMS server held by StandIns.WithCms,
 * whose recorded state (issued SMS codes, statistics hits) is read back through the inherited
 * server field. Before each test the singleton is initialised again from the app's string
 * resources. Some tests call init with another secret or base URL, which changes the shared
 * singleton for the rest of that test. Replies arrive asynchronously, so each request gets a
 * Result, or an anonymous subscriber, whose flag is awaited with idleUntil before the data or
 * error message is checked.
 */
package com.drabetro.ctmediacloud;

import static org.junit.Assert.*;
import static stubs.StandIns.idleUntil;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drabetro.cloud.entities.BaseMemberEntity;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.entities.ThumbEntity;
import com.drabetro.cloud.entities.VerificationCodeEntity;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.drabetro.ctmediacloud.base.Params;
import com.drabetro.ctmediacloud.base.UploadSubscriber;
import com.drabetro.ctmediacloud.config.AppConfig;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import rx.Subscriber;
import stubs.StandIns;

/** L1: CTMediaCloudRequest against the stand-in CMS server, set up from the app's config resources. */
@RunWith(RobolectricTestRunner.class)
public class CTMediaCloudRequestTest extends StandIns.WithCms {
    private Context context;

    @Before
    public void init() {
        context = RuntimeEnvironment.getApplication();
        // Initialising from resources before every test undoes any override of base URL or secret
        // that an earlier test left on the singleton.
        init(context.getString(R.string.cms_base_url), context.getString(R.string.cms_secret_sign));
    }

    private void init(String baseUrl, String secret) {
        // Only the base URL and secret vary between calls; the CDN URL, statistics URL and site id
        // always come from resources.
        CTMediaCloudRequest.getInstance().init(new CTMediaCloudConfig(context, baseUrl,
                context.getString(R.string.cms_cdn_url), context.getString(R.string.cms_tj_url),
                context.getString(R.string.cms_site_id), secret));
    }

    /**
     * Stores whichever of onSuccess or onFailure arrives and then sets done. It is an inner class
     * so that the super constructor can use the test's context.
     */
    class Result<T> extends CmsSubscriber<T> {
        T data;
        String error;
        boolean done;

        Result() {
            super(context);
        }

        @Override
        public void onSuccess(T data) {
            this.data = data;
            done = true;
        }

        @Override
        public void onFailure(String msg) {
            error = msg;
            done = true;
        }

        Result<T> await() {
            // Returns this, so a test can write r.await().data or r.await().error in one
            // expression.
            idleUntil(() -> done);
            return this;
        }
    }

    @Test
    public void getParsesTheModuleIntoTheEntity() {
        Result<NewsDetailEntity> r = new Result<>();
        CTMediaCloudRequest.getInstance().requestArticleContentData("5002", null, null, NewsDetailEntity.class, r);
        assertNull(r.await().error);
        assertEquals("地铁新线开通运营", r.data.getTitle());
        assertEquals("<p>市民出行更便捷。</p>", r.data.getContent());
    }

    @Test
    public void stateFalseReachesOnFailureWithTheServersMessage() {
        Result<NewsDetailEntity> unknown = new Result<>();
        // An unknown id fails with the server's message passed through unchanged.
        CTMediaCloudRequest.getInstance().requestArticleContentData("9999", null, null, NewsDetailEntity.class, unknown);
        assertEquals("内容不存在", unknown.await().error);
        Result<NewsDetailEntity> otherKind = new Result<>();
        // Content 5001 requested through the video call fails with the same message, so the server
        // looks up content by kind as well as by id.
        CTMediaCloudRequest.getInstance().requestVideoContentData("5001", null, null, NewsDetailEntity.class, otherKind);
        assertEquals("内容不存在", otherKind.await().error);
    }

    @Test
    public void listIsPagedAndFilteredByMenu() {
        Result<JSONObject> first = new Result<>();
        // Menu 1011 holds three items. With the second number as page and the third as page size
        // 2, page 1 holds the two newest, 5002 then 5001, with nextpage true. Page 2 holds only
        // 5003, with nextpage false.
        CTMediaCloudRequest.getInstance().requestNewsListData("1011", 0, 1, 2, 0, null, null, null, null, JSONObject.class, first);
        JSONObject list = first.await().data.getJSONObject("list");
        JSONArray items = list.getJSONArray("lists");
        assertEquals(2, items.size());
        assertEquals("5002", items.getJSONObject(0).getString("contentid"));
        assertEquals("5001", items.getJSONObject(1).getString("contentid"));
        assertTrue(list.getBooleanValue("nextpage"));
        Result<JSONObject> second = new Result<>();
        CTMediaCloudRequest.getInstance().requestNewsListData("1011", 0, 2, 2, 0, null, null, null, null, JSONObject.class, second);
        list = second.await().data.getJSONObject("list");
        assertEquals("5003", list.getJSONArray("lists").getJSONObject(0).getString("contentid"));
        assertEquals(1, list.getJSONArray("lists").size());
        assertFalse(list.getBooleanValue("nextpage"));
    }

    @Test
    public void startDataSavesItsCacheTime() {
        Result<JSONObject> r = new Result<>();
        // The start data has 4 menu entries. The request also stores the response's cache time
        // under the site id, which AppConfig reads back.
        CTMediaCloudRequest.getInstance().appStartData(null, JSONObject.class, r);
        assertEquals(4, r.await().data.getJSONArray("menu").size());
        assertEquals("1700000000", AppConfig.getStartCachetime(context, context.getString(R.string.cms_site_id)));
    }

    @Test
    public void formPostLogsIn() {
        Result<JSONObject> ok = new Result<>();
        // The login is sent as a form post. The right password returns member 801, and a wrong one
        // returns the server's error text through onFailure.
        CTMediaCloudRequest.getInstance().memberLogin("13800000001", "123456", JSONObject.class, ok);
        assertEquals("801", ok.await().data.getString("memberid"));
        Result<JSONObject> wrong = new Result<>();
        CTMediaCloudRequest.getInstance().memberLogin("13800000001", "654321", JSONObject.class, wrong);
        assertEquals("账号或密码错误", wrong.await().error);
    }

    @Test
    public void smsCodeIssuedIsTheOneThatVerifies() {
        String mobile = "13800000001";
        Result<VerificationCodeEntity> sent = new Result<>();
        CTMediaCloudRequest.getInstance().memberResendSms(mobile, null, VerificationCodeEntity.class, sent);
        assertNull(sent.await().error);
        // smsCode reads the code the server issued to this number, so the test relies on no fixed
        // code.
        String code = server.smsCode(mobile);
        Result<BaseMemberEntity> wrong = new Result<>();
        // The wrong code is six digits that differ from the issued one: 111111 if the issued code
        // is 000000, otherwise 000000.
        CTMediaCloudRequest.getInstance().memberValidSms(mobile, code.equals("000000") ? "111111" : "000000", BaseMemberEntity.class, wrong);
        assertEquals("验证码错误", wrong.await().error);
        Result<BaseMemberEntity> right = new Result<>();
        CTMediaCloudRequest.getInstance().memberValidSms(mobile, code, BaseMemberEntity.class, right);
        assertNotNull(right.await().data);
    }

    @Test
    public void uploadIsStoredAndDownloadsBack() throws Exception {
        File avatar = File.createTempFile("avatar", ".jpg");
        Files.write(avatar.toPath(), "avatar-bytes".getBytes(StandardCharsets.UTF_8));
        final ThumbEntity[] thumb = new ThumbEntity[1];
        final Throwable[] error = new Throwable[1];
        // Holds the last current and total values reported by onLoading. After success both must
        // equal the file length, so the final report covers the whole file.
        final long[] progress = new long[2];
        CTMediaCloudRequest.getInstance().uploadAccountThumb("801", avatar.getPath(), ThumbEntity.class, new UploadSubscriber<ThumbEntity>() {
            @Override
            public void onSuccess(ThumbEntity data) {
                thumb[0] = data;
            }

            @Override
            public void onFailure(Throwable e) {
                error[0] = e;
            }

            @Override
            public void onLoading(long current, long total) {
                progress[0] = current;
                progress[1] = total;
            }
        });
        // Either callback ends the wait, so a failed upload shows up in the assertNull below and
        // not as a timeout.
        idleUntil(() -> thumb[0] != null || error[0] != null);
        assertNull(error[0]);
        assertEquals(avatar.length(), progress[1]);
        assertEquals(progress[1], progress[0]);
        File copy = new File(avatar.getPath() + ".copy");
        final boolean[] done = new boolean[1];
        // The thumb path returned by the upload is downloaded to a sibling file ending in .copy.
        // onCompleted marks the end and onNext is ignored.
        CTMediaCloudRequest.getInstance().download(thumb[0].getThumb(), copy.getPath(), new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                done[0] = true;
            }

            @Override
            public void onError(Throwable e) {
                error[0] = e;
            }

            @Override
            public void onNext(Object o) {
            }
        });
        idleUntil(() -> done[0] || error[0] != null);
        assertNull(error[0]);
        assertEquals("avatar-bytes", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void countsComeFromTheDateSent() {
        Result<JSONObject> news = new Result<>();
        // The same timestamp goes to both count requests. The news count since then is 1, and the
        // system notify reply for member 801 has newest false.
        CTMediaCloudRequest.getInstance().requestImportNewsUpdateCount(1715000000L, JSONObject.class, news);
        assertEquals(1, news.await().data.getIntValue("no_view_count"));
        Result<JSONObject> system = new Result<>();
        CTMediaCloudRequest.getInstance().requestSystemNotifyUpdate(1715000000L, "801", JSONObject.class, system);
        assertFalse(system.await().data.getBooleanValue("newest"));
    }

    @Test
    public void officialAccountPageComesThroughTheSetting() {
        Result<String> r = new Result<>();
        CTMediaCloudRequest.getInstance().requestOAPersonalPage1("801", 1, 20, "301", "0", String.class, r);
        // The result type is String, so the raw body is parsed here, with the account name under
        // data.account.
        assertEquals("云上发布", JSON.parseObject(r.await().data).getJSONObject("data").getJSONObject("account").getString("accountName"));
    }

    @Test
    public void statisticsHitsReachTheStatisticsUrl() {
        // requestTj has no callback, so the hit list size is taken first, and the new hit is
        // expected at that index.
        int before = server.tjHits().size();
        CTMediaCloudRequest.getInstance().requestTj("5001", 1, "read");
        idleUntil(() -> server.tjHits().size() > before);
        String hit = server.tjHits().get(before);
        // The hit itself is the assertion message, so a failure prints the whole recorded request.
        assertTrue(hit, hit.contains("sid=10001") && hit.contains("cid=5001") && hit.contains("action=read"));
    }

    @Test
    public void requestsCarryTheCommonParametersAndTheirSign() {
        Params params = new Params();
        // Params drops empty and null values, so of the three puts only "kept" reaches
        // getUrlParams.
        params.put("empty", "");
        params.put("none", (String) null);
        params.put("kept", "1");
        assertEquals(1, params.getUrlParams().size());
        // After init with a different secret, the sign sent with the request no longer matches,
        // and the server replies "签名错误".
        init(context.getString(R.string.cms_base_url), "not-the-secret");
        Result<NewsDetailEntity> r = new Result<>();
        CTMediaCloudRequest.getInstance().memberResendSms("13800000002", null, NewsDetailEntity.class, r);
        assertEquals("签名错误", r.await().error);
    }

    @Test
    public void malformedJsonIsAParseFailureAndADownServerARequestFailure() throws Exception {
        // Port 0 lets the system pick a free port. Every path answers with status 200 and an HTML
        // body, so the client receives a body that is not JSON.
        HttpServer bad = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        bad.createContext("/", ex -> {
            byte[] body = "<html>oops</html>".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        bad.start();
        try {
            init("http://127.0.0.1:" + bad.getAddress().getPort() + "/", context.getString(R.string.cms_secret_sign));
            Result<NewsDetailEntity> r = new Result<>();
            CTMediaCloudRequest.getInstance().requestAd(NewsDetailEntity.class, r);
            // A 200 reply that cannot be parsed is reported with the parsefail resource string.
            assertEquals(context.getString(R.string.parsefail), r.await().error);
        } finally {
            // stop(0) closes the server at once, which leaves the port with no listener for the
            // request below.
            bad.stop(0);
        }
        // Same address after the server has stopped: the connection fails, and the error is the
        // requestfail string.
        init("http://127.0.0.1:" + bad.getAddress().getPort() + "/", context.getString(R.string.cms_secret_sign));
        Result<NewsDetailEntity> down = new Result<>();
        CTMediaCloudRequest.getInstance().requestAd(NewsDetailEntity.class, down);
        assertEquals(context.getString(R.string.requestfail), down.await().error);
    }
}
