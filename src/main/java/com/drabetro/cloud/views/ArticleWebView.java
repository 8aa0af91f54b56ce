/*
 * A CmsWebView for article bodies that offers every touch event to an optional listener before the
 * web view sees it; if the listener claims the event, dispatch ends there.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.drabetro.cloud.webview.CmsWebView;

/**
 * 文章正文 WebView，触摸事件先交给监听者
 */
public class ArticleWebView extends CmsWebView {
    private ArticleWebViewListener dispatchTouchListener;

    public ArticleWebView(Context context) {
        super(context);
    }

    public ArticleWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArticleWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDispatchTouchListener(ArticleWebViewListener listener) {
        this.dispatchTouchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Without a listener, or when it returns false, the event goes on to the web view
        // unchanged, so scrolling and link taps keep working.
        if (dispatchTouchListener != null && dispatchTouchListener.onDispatchTouch(event)) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    public interface ArticleWebViewListener {
        /** 返回 true 时事件不再交给 WebView */
        boolean onDispatchTouch(MotionEvent event);
    }
}
