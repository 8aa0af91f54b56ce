/*
 * Builds the rows of a one-column text menu, one centred TextView per string. Each row gets 14 dp
 * of padding above and below, converted to pixels for the current screen.
 */
package com.netease.youliao.newsfeeds.ui.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Rows of the bottom pop-up menu, one line of text each.
 */
public class PopUpMenuSwitchAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * A null array is allowed and counts as zero rows.
     */
    private final String[] mItems;

    public PopUpMenuSwitchAdapter(Context context, String[] items) {
        mContext = context;
        mItems = items;
    }

    @Override
    public int getCount() {
        return mItems == null ? 0 : mItems.length;
    }

    @Override
    public String getItem(int position) {
        return mItems[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A TextView convertView is reused, and padding, gravity, colour and text are set again
        // each time.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        // The cast truncates toward zero. At density 2.0 this gives 28 px; at density 1.5 it gives
        // 21 px.
        int padding = (int) (14 * mContext.getResources().getDisplayMetrics().density);
        textView.setPadding(0, padding, 0, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setText(mItems[position]);
        return textView;
    }
}
