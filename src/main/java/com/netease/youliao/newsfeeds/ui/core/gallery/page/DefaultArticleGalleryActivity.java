/*
 * Hosts the article image gallery fragment. start writes the info id, the start index and the
 * image array into an intent. onCreate reads them back, rebuilds a typed image array and adds the
 * fragment made by NNewsFeedsUI, passing null for the last two arguments.
 */
package com.netease.youliao.newsfeeds.ui.core.gallery.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.netease.youliao.newsfeeds.model.NNFImageInfo;
import com.netease.youliao.newsfeeds.ui.R;
import com.netease.youliao.newsfeeds.ui.core.NNewsFeedsUI;

/**
 * Default host of the article image gallery, opened at the tapped picture.
 */
public class DefaultArticleGalleryActivity extends AppCompatActivity {
    private static final String KEY_ID = "infoId";
    private static final String KEY_INDEX = "index";
    private static final String KEY_IMAGES = "images";

    public static void start(Context context, String infoId, int index, NNFImageInfo[] images) {
        Intent intent = new Intent(context, DefaultArticleGalleryActivity.class);
        intent.putExtra(KEY_ID, infoId);
        intent.putExtra(KEY_INDEX, index);
        intent.putExtra(KEY_IMAGES, images);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nnf_activity_default_gallery);
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the existing one.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            // The extra is read as Object[] and copied element by element into a typed array. A
            // missing extra gives an empty array instead of null.
            Object[] extra = (Object[]) intent.getSerializableExtra(KEY_IMAGES);
            NNFImageInfo[] images = new NNFImageInfo[extra == null ? 0 : extra.length];
            for (int i = 0; i < images.length; i++) {
                images[i] = (NNFImageInfo) extra[i];
            }
            // The start index defaults to 0 when the extra is missing.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, NNewsFeedsUI.createArticleGalleryFragment(intent.getStringExtra(KEY_ID),
                            intent.getIntExtra(KEY_INDEX, 0), images, null, null))
                    .commit();
        }
    }
}
