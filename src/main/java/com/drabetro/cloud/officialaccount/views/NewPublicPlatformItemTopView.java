package com.drabetro.cloud.officialaccount.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.drabetro.cloud.entities.NewItem;

/**
 * 公众号文章条目(appid 308)顶部：所属公众号名称
 */
public class NewPublicPlatformItemTopView extends TextView {

    public NewPublicPlatformItemTopView(Context context) {
        super(context);
    }

    public NewPublicPlatformItemTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindData(NewItem newItem) {
        setText(newItem.getSource());
    }
}
