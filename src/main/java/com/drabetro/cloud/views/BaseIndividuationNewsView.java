/*
 * Builds a vertical block in code: a grey name line above a list of news rows, rebuilt from an
 * IndividuationListEntity on each bind. Each row reports its index in the entity's list to one
 * shared click listener, so the host maps the index back to the item. Subclasses can override
 * createItemView to change how a row looks while keeping the click wiring.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.entities.IndividuationListEntity;
import com.drabetro.cloud.entities.NewItem;
import com.wondertek.cj_yun.R;

/**
 * 个性化资讯模块：模块名和其下的资讯标题，点击告知所点资讯的位置
 */
public class BaseIndividuationNewsView extends LinearLayout {
    protected TextView nameView;
    protected LinearLayout newsLayout;
    private OnNewsItemClickListener listener;

    public interface OnNewsItemClickListener {
        void onItemClick(View view, int subPosition);
    }

    public BaseIndividuationNewsView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = getResources().getDimensionPixelSize(R.dimen.DIMEN_10DP);
        setPadding(padding, padding, padding, padding);
        nameView = new TextView(context);
        nameView.setTextColor(getResources().getColor(R.color.color_999999));
        addView(nameView);
        newsLayout = new LinearLayout(context);
        newsLayout.setOrientation(VERTICAL);
        addView(newsLayout);
    }

    public void setOnNewsItemClickListener(OnNewsItemClickListener listener) {
        this.listener = listener;
    }

    public void bindEntity(IndividuationListEntity entity) {
        nameView.setText(entity.getTitle());
        // Rows from the previous bind are removed so rebinding never duplicates them; a null list
        // leaves only the name line.
        newsLayout.removeAllViews();
        for (int i = 0; entity.getLists() != null && i < entity.getLists().size(); i++) {
            // Copied to a final local so each click handler reports its own row index.
            final int position = i;
            View itemView = createItemView(entity.getLists().get(i));
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after binding still receives
                    // clicks.
                    if (listener != null) {
                        listener.onItemClick(v, position);
                    }
                }
            });
            newsLayout.addView(itemView);
        }
    }

    protected View createItemView(NewItem item) {
        TextView titleView = new TextView(getContext());
        int padding = getResources().getDimensionPixelSize(R.dimen.DIMEN_10DP);
        titleView.setPadding(0, padding, 0, padding);
        titleView.setText(item.getTitle());
        return titleView;
    }
}
