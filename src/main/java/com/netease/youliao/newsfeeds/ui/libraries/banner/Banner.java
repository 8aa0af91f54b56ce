/*
 * Shows the images in a ViewPager, one ImageView per image, filled through the ImageLoader.
 * Overlaid on it are a bottom bar with title and "n/total" and an ad tag; showPageInfo updates
 * both on every page selection. The setters only store values. start builds the adapter, shows
 * page 0 and posts mTurnTask on a main-looper Handler; the task advances the page and reposts
 * itself. Detaching removes the task.
 */
package com.netease.youliao.newsfeeds.ui.libraries.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.youliao.newsfeeds.ui.libraries.banner.listener.OnBannerListener;
import com.netease.youliao.newsfeeds.ui.libraries.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of images turning by themselves every delayTime ms, with the page's title and its number
 * along the bottom, and an ad tag on the ad page (setBannerAdPos). Pages are numbered as the
 * images, so toRealPosition gives the position back unchanged.
 */
public class Banner extends FrameLayout {
    private final ViewPager mViewPager;
    private final TextView mTitleView;
    private final TextView mNumView;
    private final TextView mAdTagView;
    private List<?> mImages = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();
    private ImageLoader mImageLoader;
    private OnBannerListener mOnBannerListener;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    /**
     * Milliseconds between turns; the default is 3 seconds.
     */
    private int mDelayTime = 3000;
    private int mBannerStyle;
    /**
     * Positions start at 0, so -1 marks no page as the ad.
     */
    private int mAdPos = -1;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Moves forward one page and wraps at the end: with 3 images, page 2 goes to (2+1)%3 = 0. With
     * 0 or 1 images it neither turns nor reposts, so the cycle stops. mDelayTime is read on each
     * repost, so setDelayTime affects the next turn.
     */
    private final Runnable mTurnTask = new Runnable() {
        @Override
        public void run() {
            if (mImages.size() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mImages.size());
                mHandler.postDelayed(this, mDelayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(Color.parseColor("#66000000"));
        // 8 dp in pixels, using half of it top and bottom. At density 2 that is 16 px at the sides
        // and 8 px above and below.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        bar.setPadding(padding, padding / 2, padding, padding / 2);
        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.WHITE);
        mTitleView.setSingleLine();
        // Zero width with weight 1 lets the title take what the page number leaves over.
        bar.addView(mTitleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mNumView = new TextView(context);
        mNumView.setTextColor(Color.WHITE);
        bar.addView(mNumView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        addView(bar, barParams);
        mAdTagView = new TextView(context);
        mAdTagView.setText("广告");
        mAdTagView.setTextColor(Color.WHITE);
        mAdTagView.setBackgroundColor(Color.parseColor("#66000000"));
        mAdTagView.setVisibility(GONE);
        addView(mAdTagView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        // This internal listener always stays registered; a listener from setOnPageChangeListener
        // is added beside it.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPageInfo(position);
            }
        });
    }

    public Banner setDelayTime(int delayTime) {
        mDelayTime = delayTime;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mOnBannerListener = listener;
        return this;
    }

    /**
     * Only one external listener is registered at a time; the internal one that updates the bar is
     * not touched.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (mOnPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(mOnPageChangeListener);
        }
        mOnPageChangeListener = listener;
        mViewPager.addOnPageChangeListener(listener);
    }

    /**
     * The list itself is kept; the adapter, the bar and the turning task all read it later.
     */
    public Banner setImages(List<?> images) {
        mImages = images;
        return this;
    }

    public Banner setBannerTitles(List<String> titles) {
        mTitles = titles;
        return this;
    }

    /**
     * The style code is kept; every style shows the title and the page number.
     */
    public Banner setBannerStyle(int bannerStyle) {
        mBannerStyle = bannerStyle;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setBannerAdPos(int adPos) {
        mAdPos = adPos;
        return this;
    }

    public int toRealPosition(int position) {
        return position;
    }

    public Banner start() {
        // Removing first keeps repeated start calls from running two turning tasks at once.
        mHandler.removeCallbacks(mTurnTask);
        mViewPager.setAdapter(new BannerPagerAdapter());
        mViewPager.setCurrentItem(0);
        // The bar for page 0 is filled here directly rather than waiting for a page change.
        showPageInfo(0);
        // The external listener is told about page 0 directly, but only when there is a page to
        // tell about.
        if (mOnPageChangeListener != null && !mImages.isEmpty()) {
            mOnPageChangeListener.onPageSelected(0);
        }
        // The first turn comes after one full delay.
        mHandler.postDelayed(mTurnTask, mDelayTime);
        return this;
    }

    private void showPageInfo(int position) {
        // Titles are matched by index. Pages beyond the title list get an empty title, so with 3
        // titles and 5 images, pages 4 and 5 are blank.
        mTitleView.setText(position < mTitles.size() ? mTitles.get(position) : "");
        // Numbering is 1-based: position 0 of 4 images shows "1/4".
        mNumView.setText(mImages.isEmpty() ? "" : (position + 1) + "/" + mImages.size());
        mAdTagView.setVisibility(position == mAdPos ? VISIBLE : GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops turning once off screen. Turning resumes only when start is called again.
        mHandler.removeCallbacks(mTurnTask);
    }

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's ImageView is also the key object that instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (mImageLoader != null) {
                // Without a loader the page stays an empty ImageView.
                mImageLoader.displayImage(container.getContext(), mImages.get(position), imageView);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnBannerListener != null) {
                        // position is the one captured when this page was built.
                        mOnBannerListener.OnBannerClick(toRealPosition(position));
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages leaving the pager's range are removed and rebuilt by instantiateItem when they
            // come back.
            container.removeView((View) object);
        }
    }
}
