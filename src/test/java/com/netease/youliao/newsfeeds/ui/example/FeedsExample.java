/*
 * Runs the example as a printout rather than as assertions. It starts a FeedsServer on
 * FeedsServer.PORT, opens FeedsExampleActivity with the permissions granted, polls until the first
 * list has rows, and prints the tab and row texts. The server is stopped in finally. texts() is
 * also used by NNFeedsFragmentTest to read tabs and error text.
 */
package com.netease.youliao.newsfeeds.ui.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.youliao.newsfeeds.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.feeds.FeedsServer;

/**
 * Runs the example: starts the stand-in feeds server, opens FeedsExampleActivity with the
 * permissions granted and prints the channel tabs and the first channel's rows.
 * mvn -B -ntp test -Dtest=FeedsExample
 */
@RunWith(RobolectricTestRunner.class)
public class FeedsExample {

    @Test
    public void showFeeds() throws Exception {
        FeedsServer server = new FeedsServer(FeedsServer.PORT);
        server.start();
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
            FeedsExampleActivity activity = Robolectric.setupActivity(FeedsExampleActivity.class);
            View root = activity.getWindow().getDecorView();
            RecyclerView list = null;
            // Each round idles the looper 20 ms of virtual time and sleeps 20 ms of real time, for
            // up to 10 s. The list is looked up again each round because it may not exist yet.
            for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                list = root.findViewById(R.id.rrv_news_infos);
                // Stops once the list has more than three rows. After a timeout, list may be null,
                // and texts(null) then prints an empty list.
                if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 3) {
                    break;
                }
            }
            System.out.println("频道: " + texts(root.findViewById(R.id.magic_indicator)));
            System.out.println("新闻: " + texts(list));
        } finally {
            // Stops the server even if opening the screen throws.
            server.stop();
        }
    }

    /**
     * Collects the text of each shown, non-empty TextView in depth-first order. isShown() also
     * needs every ancestor to be visible, so hidden pages and views are skipped. A null view
     * yields an empty list because instanceof is false for null.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
