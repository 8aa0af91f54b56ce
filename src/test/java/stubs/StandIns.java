package stubs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.drabetro.ctmediacloud.CTMediaCloudConfig;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.wondertek.cj_yun.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowToast;

import java.net.BindException;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import stubs.cms.CmsServer;
import stubs.feeds.FeedsServer;

/** What the tests share: the stand-in servers started, the CMS requests set up, the main looper run until a condition holds. */
public final class StandIns {
    private StandIns() {
    }

    /** A test class over the CMS stand-in, which runs while the class's tests do. */
    public abstract static class WithCms {
        protected static CmsServer server;

        @BeforeClass
        public static void startServer() throws Exception {
            server = cms();
        }

        @AfterClass
        public static void stopServer() {
            server.stop();
        }
    }

    /** A test class over the feeds stand-in, which runs while the class's tests do. */
    public abstract static class WithFeeds {
        protected static FeedsServer server;

        @BeforeClass
        public static void startServer() throws Exception {
            server = feeds();
        }

        @AfterClass
        public static void stopServer() {
            server.stop();
        }
    }

    /** The CMS stand-in, started. */
    public static CmsServer cms() throws Exception {
        CmsServer server = bind(() -> new CmsServer(CmsServer.PORT, CmsServer.DATA_DIR));
        server.start();
        return server;
    }

    /** The feeds stand-in, started. */
    public static FeedsServer feeds() throws Exception {
        FeedsServer server = bind(() -> new FeedsServer(FeedsServer.PORT));
        server.start();
        return server;
    }

    /** Other worktrees' test runs may hold the ports for a while. */
    private static <T> T bind(Callable<T> make) throws Exception {
        for (int i = 0; ; i++) {
            try {
                return make.call();
            } catch (BindException e) {
                if (i == 120) {
                    throw e;
                }
                Thread.sleep(1000);
            }
        }
    }

    /** Points the CMS requests at the stand-in, from the app's config resources. */
    public static void initCms(Context c) {
        CTMediaCloudRequest.getInstance().init(new CTMediaCloudConfig(c, c.getString(R.string.cms_base_url), c.getString(R.string.cms_cdn_url),
                c.getString(R.string.cms_tj_url), c.getString(R.string.cms_site_id), c.getString(R.string.cms_secret_sign)));
    }

    public static void idleUntil(BooleanSupplier done) {
        // Counted, not timed: the sandbox's clock is the looper's, not the wall's.
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("no answer in time " + ShadowToast.getTextOfLatestToast(), done.getAsBoolean());
    }
}
