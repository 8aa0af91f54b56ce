package com.drabetro.cloud.officialaccount.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.drabetro.cloud.entities.NewItem;

/**
 * 公众号文章条目(appid 308)底部：发布时间
 */
public class PublicPlatformItemBottomView extends TextView {

    public PublicPlatformItemBottomView(Context context) {
        super(context);
    }

    public PublicPlatformItemBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindData(NewItem newItem) {
        setText(newItem.getPublished());
    }
}
