/*
 * Opens a full-screen picture-set gallery for one news item. start packs the news into an intent.
 * onCreate sets a black status bar and the layout, then reads the news back. A gallery fragment
 * built from that news is placed into the layout's container.
 */
package com.netease.youliao.newsfeeds.ui.core.gallery.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.netease.youliao.newsfeeds.model.NNFNewsInfo;
import com.netease.youliao.newsfeeds.ui.R;
import com.netease.youliao.newsfeeds.ui.base.activity.BaseBlankActivity;
import com.netease.youliao.newsfeeds.ui.base.utils.ResourcesUtil;
import com.netease.youliao.newsfeeds.ui.core.NNFPicSetGalleryFragment;
import com.netease.youliao.newsfeeds.ui.core.NNewsFeedsUI;

public class DefaultPicSetGalleryActivity extends BaseBlankActivity {
    private static final String KEY_NEWS_INFO = "newsInfo";

    public static void start(Context context, NNFNewsInfo newsInfo) {
        Intent intent = new Intent();
        intent.setClass(context, DefaultPicSetGalleryActivity.class);
        intent.putExtra(KEY_NEWS_INFO, newsInfo);
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
        // context, such as the application. Without it the start fails.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before parseIntent runs, because the fragment goes into the
        // fragment_container view that this layout holds.
        setRealContentView(R.layout.nnf_activity_default_gallery);
        setStatueBarColor(ResourcesUtil.getColor(this, R.color.nnf_black));
        parseIntent();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        // Reads back the object that start stored under the same key. If the intent carries no
        // such extra, null is passed on.
        NNFNewsInfo newsInfo = (NNFNewsInfo) intent.getSerializableExtra(KEY_NEWS_INFO);
        initGalleryByOneStep(newsInfo);
    }

    public void initGalleryByOneStep(NNFNewsInfo newsInfo) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        NNFPicSetGalleryFragment galleryFragment = NNewsFeedsUI.createPicSetGalleryFragment(newsInfo, null, null);
        // replace removes any fragment already in the container, so a second call swaps in a new
        // gallery instead of stacking one on top.
        transaction.replace(R.id.fragment_container, galleryFragment);
        transaction.commit();
    }
}
