/*
 * Builds one page per gallery image: a zoomable PhotoView for a plain image, or an inflated
 * recommendation view when the image carries recommended images. Tapping a photo asks the host
 * activity to toggle its bottom layout, and the back button on the recommendation page finishes
 * the activity. setImages replaces the list, and because getItemPosition returns POSITION_NONE,
 * the pager then rebuilds every page.
 */
package com.drabetro.cloud.adapters;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabetro.cloud.activities.DetailPicItemActivity;
import com.drabetro.cloud.activities.DetailPicItemFiveActivity;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.entities.GalleryDetailEntity;
import com.drabetro.cloud.views.CommendPicsView;
import com.cytero.librarys.photoview.PhotoView;
import com.cytero.librarys.photoview.listener.OnPhotoTapListener;
import com.cytero.librarys.utils.AnimationUtil;
import com.cytero.librarys.utils.BgTool;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wondertek.cj_yun.R;

import java.util.List;

/**
 * 组图的viewpager适配器
 */
public class PhotoViewPagerAdapter extends PagerAdapter {
	private List<GalleryDetailEntity.GalleryImages> images;
	private Activity activity;
	/**
	 * Title passed to the recommendation view; stays null when the two-argument constructor is
	 * used.
	 */
	private String pageTitle;

	public PhotoViewPagerAdapter(List<GalleryDetailEntity.GalleryImages> images, Activity activity, String pageTitle) {
		this.images = images;
		this.activity = activity;
		this.pageTitle = pageTitle;
	}

    public PhotoViewPagerAdapter(List<GalleryDetailEntity.GalleryImages> images, Activity activity) {
        this.images = images;
        this.activity = activity;
    }

	@Override
	public int getCount() {
		// images must be non-null before the pager asks for the count.
		return images.size();
	}

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        // A null recommendation list marks a plain photo page.
        if (images.get(position).getCommendsImgs() == null) {
            PhotoView photoView = new PhotoView(container.getContext());
            ImageLoader.getInstance().displayImage(images.get(position).getImage(), photoView, ImageOptionsUtils.getBigSizeImageOptions());
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // 单击时，收缩导航
            photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    // The host activity must be one of the two detail picture activities; any type
                    // other than DetailPicItemActivity is cast to DetailPicItemFiveActivity.
                    if (activity instanceof DetailPicItemActivity) {
                        ((DetailPicItemActivity)activity).toggleBottomLayout();
                    } else {
                        ((DetailPicItemFiveActivity)activity).toggleBottomLayout();
                    }
                }
            });
            view = photoView;
        } else {
            CommendPicsView picsView = (CommendPicsView) LayoutInflater.from(activity).inflate(R.layout.view_commendspics, null);
            // 处理模板一到四没有标题栏的问题
            TextView commendspicsBack = (TextView) picsView.findViewById(R.id.commendspics_back);
            // Templates 5 and above get a white back icon, and lower templates get a grey top-back
            // icon.
            if (TemplateManager.getTemplates(activity) >= 5) {
                BgTool.setTextColorAndIcon(activity, commendspicsBack, R.string.text_icon_back,
                        R.color.color_ffffff, true);
            } else {
                BgTool.setTextBgIcon(activity, commendspicsBack, R.string.txicon_top_back_48,
                        R.color.color_666666);
            }
            commendspicsBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the gallery, then applies AnimationUtil's animation type 1.
                    activity.finish();
                    AnimationUtil.setActivityAnimation(activity, 1);
                }
            });

            container.addView(picsView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Images are bound after the view has been added to the container.
            picsView.bindImages(images.get(position).getCommendsImgs(), activity, pageTitle);
            view = picsView;
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
            // object is the view returned by instantiateItem, so it is removed directly.
            container.removeView((View) object);
    }

    public void setImages(List<GalleryDetailEntity.GalleryImages> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
