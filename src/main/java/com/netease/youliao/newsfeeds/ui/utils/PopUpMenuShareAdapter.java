/*
 * Builds the share pop-up's cells, one centred TextView per pair: the string is the label and the
 * integer is a drawable resource shown above it. A recycled view is reused only when it is already
 * a TextView. The array passed in is kept as is, and each position doubles as its item id.
 */
package com.netease.youliao.newsfeeds.ui.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Cells of the share pop-up: the platform's icon (a drawable id) over its name.
 */
public class PopUpMenuShareAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Each pair holds a label and the drawable resource id of its icon. A null array is allowed.
     */
    private final Pair<String, Integer>[] mItems;

    public PopUpMenuShareAdapter(Context context, Pair<String, Integer>[] items) {
        mContext = context;
        mItems = items;
    }

    @Override
    public int getCount() {
        // A null array shows as an empty menu, so getItem and getView are never asked for a
        // position.
        return mItems == null ? 0 : mItems.length;
    }

    @Override
    public Pair<String, Integer> getItem(int position) {
        return mItems[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any convertView that is not a TextView is dropped and a new view is built in its place.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#333333"));
        Pair<String, Integer> item = mItems[position];
        if (item != null) {
            textView.setText(item.first);
            // The id goes in the top slot, so the icon sits above the label at its intrinsic size.
            textView.setCompoundDrawablesWithIntrinsicBounds(0, item.second, 0, 0);
        }
        return textView;
    }
}
