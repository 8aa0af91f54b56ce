/*
 * Shows the related picture sets as a scrolling column of white titles. newInstance puts the array
 * into the arguments, onCreate reads it back into mRelatedNewsInfos, and onCreateView adds one
 * padded TextView per entry. A tap on a title calls onPicSetClick on the held callback with that
 * entry.
 */
package com.netease.youliao.newsfeeds.ui.core.gallery.page;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.netease.youliao.newsfeeds.model.NNFNewsInfo;
import com.netease.youliao.newsfeeds.ui.core.callbacks.NNFOnPicSetGalleryCallback;

/**
 * Last page of a picture-set gallery: the related sets, one line each; a tap opens that set
 * through the gallery callback.
 */
public class RelatedPicSetFragment extends Fragment {
    private static final String KEY_RELATED_NEWS = "relatedNews";
    /**
     * Null when the arguments hold no array, and the page then shows an empty list.
     */
    private NNFNewsInfo[] mRelatedNewsInfos;
    private NNFOnPicSetGalleryCallback mCallback;

    /**
     * The related sets go into the arguments and survive recreation. The callback lives in a field
     * and is null on a recreated instance.
     */
    public static RelatedPicSetFragment newInstance(NNFNewsInfo[] relatedNewsInfos, NNFOnPicSetGalleryCallback callback) {
        RelatedPicSetFragment fragment = new RelatedPicSetFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_RELATED_NEWS, relatedNewsInfos);
        fragment.setArguments(bundle);
        fragment.mCallback = callback;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments bundle that newInstance sets.
        mRelatedNewsInfos = (NNFNewsInfo[]) getArguments().getSerializable(KEY_RELATED_NEWS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(getContext());
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(list);
        // Converts 16 dp to pixels for every title line.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        if (mRelatedNewsInfos != null) {
            // Each listener captures its own final info, so each line opens the set it shows.
            for (final NNFNewsInfo info : mRelatedNewsInfos) {
                TextView item = new TextView(getContext());
                item.setTextColor(Color.WHITE);
                item.setPadding(padding, padding, padding, padding);
                item.setText(info.title);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap does nothing when no callback is held.
                        if (mCallback != null) {
                            mCallback.onPicSetClick(getContext(), info);
                        }
                    }
                });
                list.addView(item);
            }
        }
        return scrollView;
    }
}
