/*
 * Lays out one tappable text per service in a single horizontal row inside a scroll view whose
 * scroll bar is hidden. setServiceList replaces the whole row on each call. Each text reports its
 * index in the given list to whichever listener is set at click time.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.entities.PersonalServiceItemEntity;
import com.wondertek.cj_yun.R;

import java.util.List;

/**
 * 个性化服务模块：横向滚动的一行服务，点击告知所点服务的位置
 */
public class IndividuationScrollView extends HorizontalScrollView {
    private final LinearLayout container;
    private OnServiceItemClickListener listener;

    public interface OnServiceItemClickListener {
        void onItemClick(View view, int subPosition);
    }

    public IndividuationScrollView(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        // A HorizontalScrollView holds one direct child, so every service text goes into this
        // container rather than into the scroll view.
        addView(container);
    }

    public void setOnIndividuationServiceItemClickListener(OnServiceItemClickListener listener) {
        this.listener = listener;
    }

    public void setServiceList(List<PersonalServiceItemEntity> services) {
        container.removeAllViews();
        int padding = getResources().getDimensionPixelSize(R.dimen.DIMEN_10DP);
        // A null list clears the row and adds nothing.
        for (int i = 0; services != null && i < services.size(); i++) {
            final int position = i;
            TextView textView = new TextView(getContext());
            textView.setText(services.get(i).getName());
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(padding, padding, padding, padding);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, position);
                    }
                }
            });
            container.addView(textView);
        }
    }
}
