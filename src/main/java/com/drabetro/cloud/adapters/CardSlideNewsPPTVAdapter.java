/*
 * Slide adapter whose release empties the list, drops the click listener and refreshes, so
 * afterwards it shows no slides and reports no taps.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;

import java.util.ArrayList;

/**
 * 影视频道的幻灯片页
 */
public class CardSlideNewsPPTVAdapter extends CardSlideNewsAdapter {

    public CardSlideNewsPPTVAdapter(Context context) {
        super(context);
    }

    public void release() {
        list = new ArrayList<>();
        listener = null;
        notifyDataSetChanged();
    }
}
