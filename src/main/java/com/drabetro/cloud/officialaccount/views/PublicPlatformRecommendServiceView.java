/*
 * Horizontal row of service entries that is rebuilt on every setServices call. Old entries are
 * removed, one TextView per service is inflated from platform_service_item and added in list
 * order, and a tap reports that entry's list index to the listener. The row hides itself for a
 * null or empty list.
 */
package com.drabetro.cloud.officialaccount.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.officialaccount.entity.PlatformServiceEntity;
import com.wondertek.cj_yun.R;

import java.util.List;

/**
 * 公众号推荐的服务，一行一个入口；没有服务时隐藏
 */
public class PublicPlatformRecommendServiceView extends LinearLayout
{
    private OnRecommendItemClickListener listener;

    public interface OnRecommendItemClickListener
    {
        void onServiceItemClick(View view, int position);
    }

    public PublicPlatformRecommendServiceView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnRecommendItemClick(OnRecommendItemClickListener listener)
    {
        this.listener = listener;
    }

    /**
     * Three services give three entries with positions 0, 1 and 2. A later call with an empty list
     * removes them and hides the row.
     */
    public void setServices(List<PlatformServiceEntity.ServiceEntity> services)
    {
        removeAllViews();
        setVisibility(services == null || services.isEmpty() ? GONE : VISIBLE);
        if (services == null)
        {
            return;
        }
        for (int i = 0; i < services.size(); i++)
        {
            // Inflating with attachToRoot false keeps the item's layout params, and addView
            // attaches it below. The layout's root must be a TextView for the cast to work.
            TextView item = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.platform_service_item, this, false);
            item.setText(services.get(i).getName());
            // A final copy per pass gives each click handler its own index, not the loop's last
            // value.
            final int position = i;
            item.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The listener is read at click time, so a listener set after setServices
                    // still receives taps.
                    if (listener != null)
                    {
                        listener.onServiceItemClick(v, position);
                    }
                }
            });
            addView(item);
        }
    }
}
