/*
 * Binds a list of TAdapterItem to RecyclerView rows. Each item's view type picks a holder class
 * from the map. onCreateViewHolder reads that class's public static resId by reflection, inflates
 * it and calls the (View, Context, RecyclerView) constructor. It then hands over the feeds option
 * if one was set and calls inflate; onBindViewHolder calls refresh. Holders pass events back
 * through onEventNotify to the listener.
 */
package com.netease.youliao.newsfeeds.ui.libraries.htrecyclerviewadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.youliao.newsfeeds.ui.custom.ui.NNFFeedsUIOption;
import com.netease.youliao.newsfeeds.ui.libraries.htrecyclerviewadapter.event.ItemEventListener;

import java.util.List;

/**
 * Adapter over a list of TAdapterItem. Each view type maps to a holder class; the holder is built
 * from its static resId layout and its (View, Context, RecyclerView) constructor.
 */
public class TRecyclerViewAdapter<T extends TAdapterItem> extends RecyclerView.Adapter<TRecyclerViewHolder> {
    private final Context mContext;
    private final SparseArray<Class<? extends TRecyclerViewHolder>> mViewHolders;
    private final List<T> mItems;
    private NNFFeedsUIOption mNnfFeedsUIOption;
    private ItemEventListener mItemEventListener;
    private RecyclerView mRecyclerView;

    /**
     * The item list is kept as given, so removeItem changes the caller's list as well.
     */
    public TRecyclerViewAdapter(Context context, SparseArray<Class<? extends TRecyclerViewHolder>> viewHolders, List<T> items) {
        mContext = context;
        mViewHolders = viewHolders;
        mItems = items;
    }

    public void setNnfFeedsUIOption(NNFFeedsUIOption nnfFeedsUIOption) {
        mNnfFeedsUIOption = nnfFeedsUIOption;
    }

    public void setItemEventListener(ItemEventListener itemEventListener) {
        mItemEventListener = itemEventListener;
    }

    /**
     * Returns false when no listener is set, otherwise whatever the listener returns.
     */
    public boolean onEventNotify(String eventName, View view, int position, Object... params) {
        return mItemEventListener != null && mItemEventListener.onEventNotify(eventName, view, position, params);
    }

    public void removeItem(int position) {
        // Positions outside the list are ignored rather than thrown.
        if (position >= 0 && position < mItems.size()) {
            mItems.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so each new holder gets the RecyclerView it lives in.
        mRecyclerView = recyclerView;
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).getViewType();
    }

    @Override
    public TRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type an item returns must be a key in the map given to the constructor.
        Class<? extends TRecyclerViewHolder> holderClass = mViewHolders.get(viewType);
        try {
            // resId is read as a static field, hence the null target; a missing field ends in the
            // IllegalStateException below.
            int resId = holderClass.getField("resId").getInt(null);
            View itemView = LayoutInflater.from(mContext).inflate(resId, parent, false);
            TRecyclerViewHolder holder = holderClass.getConstructor(View.class, Context.class, RecyclerView.class)
                    .newInstance(itemView, mContext, mRecyclerView);
            // Without a set option, the holder keeps its default, the global configure's
            // feedsUIOption.
            if (mNnfFeedsUIOption != null) {
                holder.nnfFeedsUIOption = mNnfFeedsUIOption;
            }
            // inflate runs once per holder, after the option is in place and before any refresh.
            holder.inflate();
            return holder;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("view holder of type " + viewType, e);
        }
    }

    @Override
    public void onBindViewHolder(TRecyclerViewHolder holder, int position) {
        holder.refresh(mItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
