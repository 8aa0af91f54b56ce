/*
 * Footer strip of an official-account content row: it inflates its layout into itself and shows
 * the item's publish time as given, without formatting.
 */
package com.drabetro.cloud.officialaccount.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.entities.NewItem;
import com.wondertek.cj_yun.R;

/**
 * 公众号内容行的底部：发布时间
 */
public class PublicPlatformItemBottomView extends LinearLayout
{
    private TextView timeView;

    public PublicPlatformItemBottomView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_platform_item_bottom, this);
        timeView = (TextView) findViewById(R.id.platform_item_time);
    }

    public void bindData(NewItem newItem)
    {
        // newItem must not be null.
        timeView.setText(newItem.getPublished());
    }
}
