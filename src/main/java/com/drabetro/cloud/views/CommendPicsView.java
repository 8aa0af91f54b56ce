/*
 * Fills an already inflated row list with recommended items; each row loads the item's thumbnail,
 * shows its title and opens that item's detail on tap. The layout must already contain
 * commendspics_list, and each bind replaces the previous rows.
 */
package com.drabetro.cloud.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wondertek.cj_yun.R;

import java.util.List;

/**
 * 图集最后的推荐图集页：每项一张图和标题，点击打开该图集
 */
public class CommendPicsView extends LinearLayout {

    public CommendPicsView(Context context) {
        super(context);
    }

    public CommendPicsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param shareSiteId 推荐项没有自己的分享站点时用这个
     */
    public void bindImages(List<NewItem> items, final Activity activity, String shareSiteId) {
        LinearLayout listView = (LinearLayout) findViewById(R.id.commendspics_list);
        listView.removeAllViews();
        for (final NewItem item : items) {
            // Only items without a positive share site id are filled in, and only from an
            // all-digit fallback, so parseInt never sees letters or signs; this changes the passed
            // items themselves.
            if (item.getSharesiteid() <= 0 && shareSiteId != null && shareSiteId.matches("\\d+")) {
                item.setSharesiteid(Integer.parseInt(shareSiteId));
            }
            // Inflated against the list but not attached, so the row gets layout params that suit
            // the list; addView attaches it afterwards.
            View row = LayoutInflater.from(activity).inflate(R.layout.view_commendspics_item, listView, false);
            ImageLoader.getInstance().displayImage(item.getThumb(), (ImageView) row.findViewById(R.id.commendspics_item_image), ImageOptionsUtils.getBigSizeImageOptions());
            ((TextView) row.findViewById(R.id.commendspics_item_title)).setText(item.getTitle());
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.startNewsDetailActivity(activity, item);
                }
            });
            listView.addView(row);
        }
    }
}
