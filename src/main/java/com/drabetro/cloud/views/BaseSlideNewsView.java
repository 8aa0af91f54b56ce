/*
 * Abstract base for slide headers: every constructor applies a vertical, full-width, wrap-height
 * layout, and subclasses supply data binding, touch callbacks, auto-play control and adapter
 * release.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.drabetro.cloud.entities.SlideNewsEntity;
import com.drabetro.cloud.listener.OnVisibleItemsListener;

/**
 * 列表头部的幻灯片：绑定幻灯数据，点选回调，自动轮播的暂停与恢复
 */
public abstract class BaseSlideNewsView extends LinearLayout {

    public BaseSlideNewsView(Context context) {
        super(context);
        init();
    }

    public BaseSlideNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseSlideNewsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        // These params are only a default; a parent that adds the view with its own params
        // replaces them.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public abstract SlideNewsEntity getSlideEntity();

    public abstract void bindData(SlideNewsEntity slideNewsEntity);

    public abstract void setSingleTouchListener(OnVisibleItemsListener listener);

    public abstract boolean hasData();

    public abstract void pauseAutoPlay();

    public abstract void resumeAutoPlay();

    public abstract void releaseAdapter();
}
