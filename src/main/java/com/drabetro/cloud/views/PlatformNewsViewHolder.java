/*
 * Binds a feed item to a row showing its title and source, and makes a tap on the whole row open
 * the news detail screen for that item through ActivityUtils. The views are looked up once in the
 * constructor, so bindData can be called again on recycled rows.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewItem;
import com.cytero.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.wondertek.cj_yun.R;

/**
 * 列表中的公众号关注条目(appid 309)：标题与来源，点开详情
 */
public class PlatformNewsViewHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder {
    private final Context context;
    private final TextView titleView;
    private final TextView sourceView;

    public PlatformNewsViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        titleView = (TextView) itemView.findViewById(R.id.news_item_title);
        sourceView = (TextView) itemView.findViewById(R.id.news_item_info);
    }

    public void bindData(final NewItem newItem) {
        titleView.setText(newItem.getTitle());
        sourceView.setText(newItem.getSource());
        // A new listener replaces the old one on every bind, so a recycled row always opens the
        // item bound last.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startNewsDetailActivity(context, newItem);
            }
        });
    }
}
