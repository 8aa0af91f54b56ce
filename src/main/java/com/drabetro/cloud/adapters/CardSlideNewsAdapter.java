/*
 * RecyclerView adapter for slides. Each holder shows one NewItem's title and a thumbnail loaded
 * through ImageLoadHelper. A tap reports the holder's adapter position to the listener. setData
 * swaps in the whole list and refreshes, and subclasses can change the item layout through
 * getItemLayoutId.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.cloud.entities.NewItem;
import com.nortato.base.image.ImageLoadHelper;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡片幻灯片的页：图片与标题；点击回报所在(轮播)适配器的位置
 */
public class CardSlideNewsAdapter extends RecyclerView.Adapter<CardSlideNewsAdapter.SlideHolder> {
    protected Context context;
    /**
     * Starts empty, and setData turns null into an empty list, so getItemCount and binding need no
     * null check.
     */
    protected List<NewItem> list = new ArrayList<>();
    protected AdapterHost.OnItemClickListener listener;

    public CardSlideNewsAdapter(Context context) {
        this.context = context;
    }

    public void setData(Context context, List<NewItem> list) {
        this.context = context;
        this.list = list == null ? new ArrayList<NewItem>() : list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(AdapterHost.OnItemClickListener listener) {
        this.listener = listener;
    }

    protected int getItemLayoutId() {
        return R.layout.card_slide_news_item;
    }

    @Override
    public SlideHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot set to false, because the RecyclerView attaches the item view
        // itself.
        return new SlideHolder(LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(final SlideHolder holder, int position) {
        NewItem item = list.get(position);
        holder.titleView.setText(item.getTitle());
        ImageLoadHelper.loadImage(context, item.getThumb(), holder.thumbView, ImageLoadHelper.createOptions(15));
        // A new click listener is set on each bind. It reads the listener field at tap time, so a
        // later setOnItemClickListener, or null, applies without rebinding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The adapter position is read at tap time, not the position given at bind
                    // time, so it stays correct after items move. RecyclerView returns NO_POSITION
                    // (-1) while the holder is being removed.
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class SlideHolder extends RecyclerView.ViewHolder {
        final ImageView thumbView;
        final TextView titleView;

        SlideHolder(View itemView) {
            super(itemView);
            thumbView = (ImageView) itemView.findViewById(R.id.news_item_pic);
            titleView = (TextView) itemView.findViewById(R.id.news_item_title);
        }
    }
}
