/*
 * Hosts a feeds fragment opened from the small entrance. start packs the channel id and a list of
 * info ids into the intent. onCreate makes an NNFeedsFragment with null arguments and hands it
 * both values before adding it to fragment_container.
 */
package com.netease.youliao.newsfeeds.ui.core.entrance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.netease.youliao.newsfeeds.ui.R;
import com.netease.youliao.newsfeeds.ui.core.NNFeedsFragment;
import com.netease.youliao.newsfeeds.ui.core.NNewsFeedsUI;

import java.util.ArrayList;
import java.util.List;

/**
 * Default page behind the small entrance: the feeds screen on the entrance's channel, which opens
 * the first tapped headline found in its news.
 */
public class DefaultEntranceActivity extends AppCompatActivity {
    private static final String KEY_CHANNEL = "channel";
    private static final String KEY_INFO_IDS = "infoIds";

    public static void start(Context context, String channel, List<String> infoIds) {
        Intent intent = new Intent(context, DefaultEntranceActivity.class);
        intent.putExtra(KEY_CHANNEL, channel);
        // putStringArrayListExtra takes an ArrayList, so any List is copied into one; a null list
        // stays null.
        intent.putStringArrayListExtra(KEY_INFO_IDS, infoIds == null ? null : new ArrayList<>(infoIds));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nnf_activity_default_gallery);
        // Runs only on first creation. After recreation, the fragment manager restores the
        // fragment it already holds, and adding another would stack a second copy.
        if (savedInstanceState == null) {
            NNFeedsFragment fragment = NNewsFeedsUI.createFeedsFragment(null, null);
            fragment.setEntranceChannel(getIntent().getStringExtra(KEY_CHANNEL));
            fragment.setClickNewsList(getIntent().getStringArrayListExtra(KEY_INFO_IDS));
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }
}
