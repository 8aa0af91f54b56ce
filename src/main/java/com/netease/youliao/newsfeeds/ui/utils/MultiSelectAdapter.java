/*
 * A base adapter over a fixed array that keeps a list of picked items. toggle flips one row's
 * membership, refreshes that row and reports the new count. Subclasses create and bind the holders
 * and use isSelected to draw each row's state.
 */
package com.netease.youliao.newsfeeds.ui.utils;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter whose rows are picked and unpicked by tapping; the listener hears the count after each
 * change.
 */
public abstract class MultiSelectAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected final T[] mData;
    private final List<T> mSelected = new ArrayList<>();
    private final OnItemSelectedListener mListener;

    public MultiSelectAdapter(T[] data, OnItemSelectedListener listener) {
        mData = data;
        mListener = listener;
    }

    public List<T> getSelectedBeans() {
        // Returns the list itself, in the order the items were picked.
        return mSelected;
    }

    public boolean isSelected(int position) {
        // Membership uses equals, so equal items at different positions share one selection state.
        return mSelected.contains(mData[position]);
    }

    public void toggle(int position) {
        T bean = mData[position];
        // remove returns false when the item was not picked, which turns the same call into an
        // add.
        if (!mSelected.remove(bean)) {
            mSelected.add(bean);
        }
        notifyItemChanged(position);
        if (mListener != null) {
            mListener.onItemSelected(mSelected.size());
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.length;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int selectedCount);
    }
}
