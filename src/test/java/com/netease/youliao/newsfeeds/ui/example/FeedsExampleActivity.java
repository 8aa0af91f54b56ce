/*
 * Builds the UI SDK with the SERVER_DEV setting and shows the feeds fragment in a plain container.
 * NNFeedsFragmentTest relies on this fragment being the first one in the support fragment manager.
 */
package com.netease.youliao.newsfeeds.ui.example;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.netease.youliao.newsfeeds.core.NNewsFeedsSDK;
import com.netease.youliao.newsfeeds.ui.core.NNewsFeedsUI;
import com.netease.youliao.newsfeeds.ui.core.NNewsFeedsUISDK;

/**
 * The host's part: build the UI SDK against the feeds server of the SERVER_DEV setting and show
 * the feeds screen.
 */
public class FeedsExampleActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same key, secret and server type as NNFeedsFragmentTest.setUp.
        new NNewsFeedsUISDK.Builder()
                .setContext(getApplicationContext())
                .setAppKey("example-key")
                .setAppSecret("example-secret")
                .setServerType(NNewsFeedsSDK.SERVER_DEV)
                .build();
        FrameLayout container = new FrameLayout(this);
        // A generated id gives the container a unique id that the fragment transaction can target.
        container.setId(View.generateViewId());
        setContentView(container);
        // When the activity is recreated, the fragment manager restores the fragment itself, so
        // adding it again would leave two feeds fragments.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(container.getId(), NNewsFeedsUI.createFeedsFragment(null, null))
                    .commit();
        }
    }
}
