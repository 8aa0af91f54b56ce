/*
 * Header strip of an official-account content row: it inflates its layout into itself and, on
 * bindData, shows the item's account name.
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
 * 公众号内容行的头部：发布的公众号名
 */
public class NewPublicPlatformItemTopView extends LinearLayout
{
    private TextView nameView;

    public NewPublicPlatformItemTopView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_platform_item_top, this);
        nameView = (TextView) findViewById(R.id.platform_item_account);
    }

    public void bindData(NewItem newItem)
    {
        // newItem must not be null; a null account name shows as empty text.
        nameView.setText(newItem.getAccount_name());
    }
}
