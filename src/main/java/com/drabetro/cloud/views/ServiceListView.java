/*
 * Builds a vertical grid of service texts, four per row. setList clears the old grid, starts a new
 * row whenever the index is a multiple of four, and gives each text equal weight against a weight
 * sum of four, so a short last row keeps its columns aligned. A tap passes the service object
 * itself, not its index.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.entities.PersonalServiceItemEntity;
import com.wondertek.cj_yun.R;

import java.util.List;

/**
 * 服务宫格：每行四个服务，点击告知所点的服务
 */
public class ServiceListView extends LinearLayout {
    private static final int COLUMNS = 4;
    private ServiceItemClickListener listener;

    public interface ServiceItemClickListener {
        void onItemClick(PersonalServiceItemEntity service);
    }

    public ServiceListView(Context context) {
        this(context, null);
    }

    public ServiceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(ServiceItemClickListener listener) {
        this.listener = listener;
    }

    public void setList(List<PersonalServiceItemEntity> services) {
        removeAllViews();
        int padding = getResources().getDimensionPixelSize(R.dimen.DIMEN_10DP);
        // Assigned at index 0 before any use, since 0 % 4 is 0.
        LinearLayout row = null;
        for (int i = 0; services != null && i < services.size(); i++) {
            // Example: seven services start rows at indices 0 and 4; the second row holds three
            // quarter-width texts and leaves the last quarter empty.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setWeightSum(COLUMNS);
                addView(row);
            }
            final PersonalServiceItemEntity service = services.get(i);
            TextView textView = new TextView(getContext());
            textView.setText(service.getName());
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(0, padding, 0, padding);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(service);
                    }
                }
            });
            row.addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
