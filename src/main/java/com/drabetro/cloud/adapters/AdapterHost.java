/*
 * Holder for the OnItemClickListener callback, through which adapters report the tapped view and
 * its position.
 */
package com.drabetro.cloud.adapters;

import android.view.View;

/**
 * 列表适配器的条目点击回调
 */
public class AdapterHost {
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
