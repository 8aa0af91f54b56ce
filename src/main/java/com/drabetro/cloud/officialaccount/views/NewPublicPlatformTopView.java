package com.drabetro.cloud.officialaccount.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.drabetro.cloud.officialaccount.entity.PlatformDetailEntity;

/**
 * 推荐公众号卡片中的一个公众号：名称
 */
public class NewPublicPlatformTopView extends TextView {

    public NewPublicPlatformTopView(Context context) {
        super(context);
    }

    public NewPublicPlatformTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindData(PlatformDetailEntity entity, String pageSource) {
        setText(entity.getAccountName());
    }
}
