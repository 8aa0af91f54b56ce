/*
 * Shows one cell of a special-topic strip with a picture and a title, inflated from its own
 * layout; bindData fills the cell and makes a tap open that item's news detail.
 */
package com.drabetro.cloud.ganyun.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewItem;
import com.nortato.base.image.ImageLoadHelper;
import com.wondertek.cj_yun.R;

/**
 * 专题条目横向列表中的一格：图片与标题，点开该条详情
 */
public class SpecialListNewsItemView extends LinearLayout {
    private final ImageView thumbView;
    private final TextView titleView;

    public SpecialListNewsItemView(Context context) {
        this(context, null);
    }

    public SpecialListNewsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates the layout into this view so the child lookups below find the picture and
        // title.
        inflate(context, R.layout.five_special_list_news_item, this);
        thumbView = (ImageView) findViewById(R.id.news_item_pic);
        titleView = (TextView) findViewById(R.id.news_item_title);
    }

    public void bindData(final NewItem item) {
        titleView.setText(item.getTitle());
        ImageLoadHelper.loadImage(getContext(), item.getThumb(), thumbView, ImageLoadHelper.createOptions(14));
        // The listener is replaced on every bind, so a reused cell always opens the item bound
        // last.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startNewsDetailActivity(getContext(), item);
            }
        });
    }
}
