/*
 * Shows headline images in a looping ViewPager. View 0 repeats the last news item and the view at
 * index item count plus one repeats the first, so the pager can wrap around. instantiateItem loads
 * each view's thumbnail and adds it to the container, and destroyItem removes it again.
 */
package com.drabetro.cloud.adapters;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.utils.ImageDisplayHelper;
import com.wondertek.cj_yun.R;

import java.util.List;

/**
 * 头图轮播适配器
 */
public class NewsSliderAdapter extends PagerAdapter {
    private List<ImageView> imageViews;
    private List<NewItem> newsItems;

    public NewsSliderAdapter(List<ImageView> imageViews, List<NewItem> newsItems) {
        this.imageViews = imageViews;
        this.newsItems = newsItems;
    }

    @Override
    public int getCount() {
        return imageViews == null ? 0 : imageViews.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The modulo keeps the index inside the view list.
        container.removeView(imageViews.get(position % imageViews.size()));
    }

    /**
     * 返回index对应图片需显示的视图
     */
    @Override
    public Object instantiateItem(View container, int index) {
        // With one item, the index is used directly. Otherwise index 0 shows the last item, index
        // size+1 shows the first, and the others show item index-1; with three items, views 0 to 4
        // show items 2, 0, 1, 2, 0.
        ImageView view = imageViews.get(index);
        if (newsItems.size() == 1) {
            ImageDisplayHelper.loadImage(container.getContext(), newsItems.get(index).getThumb(), view, R.drawable.loading_top_default_bg, ImageOptionsUtils.getListOptions(4));
        } else if (index == 0) {
            ImageDisplayHelper.loadImage(container.getContext(), newsItems.get(newsItems.size() - 1).getThumb(), view, R.drawable.loading_top_default_bg, ImageOptionsUtils.getListOptions(4));
        } else if (index == newsItems.size() + 1) {
            ImageDisplayHelper.loadImage(container.getContext(), newsItems.get(0).getThumb(), view, R.drawable.loading_top_default_bg, ImageOptionsUtils.getListOptions(4));
        } else {
            ImageDisplayHelper.loadImage(container.getContext(), newsItems.get(index - 1).getThumb(), view, R.drawable.loading_top_default_bg, ImageOptionsUtils.getListOptions(4));
        }
        ((ViewPager) container).addView(view);
        return view;
    }
}
