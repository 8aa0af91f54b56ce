/*
 * Hosts a WebView in the pull-to-refresh base, ready to pull down at scrollY 0 and to pull up once
 * scrolled to the end of the scaled page. Unlike the scroll-view variant, it leaves pull loading
 * at the base's setting.
 */
package com.cytero.librarys.views.refresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

@SuppressLint("FloatMath")
public class PullToRefreshWebView extends PullToRefreshBases<WebView> {

	@Override
	protected WebView createRefreshableView(Context context, AttributeSet attrs) {
		return createWebView(context, attrs);
	}

	public PullToRefreshWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	protected WebView createWebView(Context context, AttributeSet attrs) {
		WebView webView = new WebView(context);
		return webView;
	}

	@Override
	protected boolean isReadyForPullDown() {
		return refreshableView.getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullUp() {
		// The content height is multiplied by getScale and floored before the view height is taken
		// off. For example, content 1000, scale 1.5 and height 800 make it ready from scrollY 700.
		float exactContentHeight = (float) Math.floor(refreshableView.getContentHeight() * refreshableView.getScale());
		return refreshableView.getScrollY() >= (exactContentHeight - refreshableView.getHeight());
	}
}
