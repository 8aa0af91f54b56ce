/*
 * Shows one news article in a web view and wires it to read-aloud playback and a floating audio
 * control. The item comes from the intent and NewsDetailLoader fetches its detail. The page then
 * loads either from a content URL or from returned HTML with a font-size script added, and gets a
 * JS bridge, clients and a "MediaClient" interface. Links the page opens go either to read-aloud
 * handling or to ItemActionHelper, whose callback shares, comments, collects, likes or reloads
 * another item. Read-aloud state arrives over EventBus and is mirrored into the page, while
 * scrollHandler slides the audio control aside during drags and back once scrolling stops.
 */
package com.drabetro.cloud.activities;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.drabetro.cloud.helper.ItemActionHelper;
import com.drabetro.cloud.helper.NewsActionHelper;
import com.drabetro.cloud.helper.NewsDetailLoader;
import com.drabetro.cloud.statistics.PageTracker;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.SharePreferenceHelper;
import com.drabetro.cloud.jsbridge.ArticleJsBridge;
import com.drabetro.cloud.entities.EBAudioVoiceActionEntity;
import com.drabetro.cloud.entities.EBAudioVoiceVisiEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.service.VoiceReadService;
import com.drabetro.cloud.views.ArticleWebView;
import com.drabetro.cloud.views.AudioVoiceControlView;
import com.drabetro.cloud.views.FiveNewsDetailBottomView;
import com.drabetro.cloud.views.FiveNewsDetailTopView;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.webview.ArticleWebChromeClient;
import com.drabetro.cloud.webview.ArticleWebViewClient;
import com.drabetro.cloud.webview.CmsWebView;
import com.drabetro.common.EBVoiceReadActionEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.wondertek.cj_yun.R;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailNewsItemFiveActivity extends BaseActivity implements ArticleWebView.ArticleWebViewListener, LoadingView.LoadingViewListener {
	protected LoadingView loadingView;
	protected ArticleWebView webView;
	protected FiveNewsDetailTopView topView;
	protected FiveNewsDetailBottomView bottomView;
	/**
	 * Null until a non-null detail has loaded; onDestroy reports read time only when it is set.
	 */
	protected NewsDetailEntity newsDetail;

	/**
	 * Replaced by item actions 5 and 6 before a reload, so every later call works on the new item.
	 */
	protected NewItem newsItem;

	/**
	 * Only the handle of the latest request is kept, and onDestroy cancels only that one.
	 */
	protected OpenCmsClient msheetClient;

	/**
	 * Set when a detail is shown. onDestroy subtracts it from the current time, e.g. shown at
	 * 10000 ms and destroyed at 70000 ms reports 60000 ms.
	 */
	protected long loadStartTime;

	/**
	 * True from the first drag move until the scroll check finds the offset steady; it stops later
	 * moves from posting more shift messages.
	 */
	protected boolean scrolling = false;
	protected AudioVoiceControlView audioControlView;

	/**
	 * Records which side the audio control is on; animateAudioControl ignores a request for the
	 * side already held.
	 */
	protected boolean audioShifted = false;

	protected boolean enabled = true;

	@Override
	protected void initData(Bundle savedInstanceState) {
		newsItem = (NewItem) getIntent().getSerializableExtra("newItem");
		// Without an item nothing can load and later methods read newsItem unchecked, so the
		// screen ends here and skips window setup.
		if (newsItem == null) {
			finishActi(this, 1);
			return;
		}
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.aty_newsitemdetail_article_five;
	}

	@Override
	protected void initView() {
		loadingView = (LoadingView) findView(R.id.newdetail_loading_view);
		loadingView.setFailedClickListener(this);
		webView = (ArticleWebView) findView(R.id.newsdetail_webview);
		audioControlView = (AudioVoiceControlView) findView(R.id.audio_voice_control_view);
		audioControlView.setEnableClick(false);
		topView = (FiveNewsDetailTopView) findView(R.id.five_detail_news_top_view);
		topView.setNewItem(newsItem);
		bottomView = (FiveNewsDetailBottomView) findView(R.id.five_detail_news_bottom_view);
		bottomView.setWebView(webView);
	}

	@Override
	protected void afterViewInit() {
		// Handlers are registered by method name; onDestroy unregisters them.
		EventBus.getDefault().register(this, "onVoiceReadStateChanged", EBVoiceReadActionEntity.class);
		EventBus.getDefault().register(this, "onUpdateUI", EBAudioVoiceVisiEntity.class);

		// Loading also restarts from onFailedClick and from item actions 5 and 6.
		loadNewsDetail();
	}

	/**
	 * Status 1 hides the control with INVISIBLE, which keeps its layout space. Status 2 shows it,
	 * driving VoiceReadService (102) while it has an item, else FiveAudioPlayService (101), and
	 * applies the expand-once rule.
	 */
	public void onUpdateUI(EBAudioVoiceVisiEntity entity) {
		switch (entity.status) {
		case 1:
			audioControlView.setVisibility(View.INVISIBLE);
			break;
		case 2:
			audioControlView.setVisibility(View.VISIBLE);
			audioControlView.setType(VoiceReadService.currentItem != null ? 102 : 101);
			audioControlView.setVoiceEntity(entity);
			showVoiceControl();
			break;
		}
	}

	protected void loadNewsDetail() {
		// On failure the loading view shows its failed state, whose retry comes back through
		// onFailedClick.
		loadingView.startLoading();
		msheetClient = NewsDetailLoader.getInstance().requestNewsDetail(this, newsItem, new NewsDetailLoader.NewsDetailLoadListener() {

			@Override
			public void onFailed(String url) {
				loadingView.loadFailed();
			}

			@Override
			public void onLoaded(NewsDetailEntity detailData) {
				bottomView.setNewItem(newsItem);
				showNewsDetail(detailData);
			}
		});
	}

	protected void showNewsDetail(NewsDetailEntity detailData) {
		// A null detail shows the no-data state and leaves newsDetail as it was.
		if (detailData == null) {
			loadingView.loadNoData();
			return;
		}
		loadingView.loadSuccess();
		// The read timer starts only once content is shown, so loading time is not counted.
		loadStartTime = System.currentTimeMillis();
		this.newsDetail = detailData;

		topView.bindDetail(detailData, webView);
		// The detail's content id overwrites the item's, so the bridge and later actions use it.
		newsItem.setContentid(String.valueOf(detailData.getContentid()));

		if (!TextUtils.isEmpty(newsDetail.getStat_url())) {
			CTMediaCloudRequest.getInstance().requestStartTJ(newsDetail.getStat_url());
		}

		ArticleJsBridge jsBridge = new ArticleJsBridge(this, webView);
		jsBridge.setNewItem(newsItem);
		// New clients and bridge are built on every load, with no progress bar.
		ContentWebViewClient webViewClient = new ContentWebViewClient(this, jsBridge, null);
		webView.setWebViewClient(webViewClient);
		ContentWebChromeClient webChromeClient = new ContentWebChromeClient(this, null, webView);
		webView.setWebChromeClient(webChromeClient);
		webView.setDispatchTouchListener(this);
		// Exposes getContent and isClient to page scripts as "MediaClient"; requestPageContent
		// calls getContent through it.
		webView.addJsInterface(this, "MediaClient");
		// A non-empty content URL takes priority; otherwise the HTML content is shown together
		// with resource_url.
		if (newsDetail.getContent_url() != null && newsDetail.getContent_url().length() > 0) {
			webView.load(newsDetail.getContent_url());
		} else {
			webView.loadHtml(detailData.getResource_url(), appendFontSizeScript(newsDetail.getContent()));
		}
		ActivityUtils.getIntegarl(this, "SYS_READ");
		// A poster is requested only when the item has a non-zero poster id.
		if (newsItem.getPoster_id() != 0) {
			ActivityUtils.getPoster(this, newsItem.getPoster_id(), false);
		}
		bottomView.setNewsDetail(newsDetail);
	}

	protected String appendFontSizeScript(String content) {
		// The font-size script is injected only when the body contains "</body>". The body is the
		// page NewsDetailLoader builds for every item of this screen, never null.
		content = content.replace("</body>", "<script>" + topView.getWebViewFontSizeString() + "</script></body>");
		return content;
	}

	@Override
	public boolean onDispatchTouch(MotionEvent event) {
		// Reacts only while the control is visible and collapsed. Both branches return false, so
		// touches still reach the web view.
		if (audioControlView.getVisibility() == View.VISIBLE && audioControlView.isCollapsed()) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				if (scrolling) {
					break;
				}
				// The first move of a drag posts message 101 to shift the control; later moves
				// break out while scrolling is true.
				Message msg = Message.obtain();
				msg.what = 101;
				scrollHandler.sendMessage(msg);
				scrolling = true;
				break;

			case MotionEvent.ACTION_UP:
				// On release the offset is recorded and polling with message 102 begins.
				savedScrollY = webView.getScrollY();
				scheduleScrollCheck();
				break;
			}
			return false;
		} else {
			return false;
		}
	}

	public void resetBottomBar() {
		bottomView.refreshCollectState();
		bottomView.refreshDiggState();
		bottomView.clearRedDot();
	}

	public class ContentWebViewClient extends ArticleWebViewClient {
		public ContentWebViewClient(Context context, ArticleJsBridge jsBridge, ProgressBar loadingProgress) {
			super(context, jsBridge, loadingProgress);
		}

		@Override
		public boolean shouldOverrideUrlLoading(CmsWebView view, String url) {
			// Every URL is consumed by returning true, so the web view never navigates by itself.
			// The read-aloud scheme is checked first, and any other URL goes to ItemActionHelper.
			super.shouldOverrideUrlLoading(view, url);
			if (handleReadUrl(url)) {
				return true;
			}

			performItemAction(url);
			return true;
		}

		@Override
		public void onPageFinished(CmsWebView view, String url) {
			super.onPageFinished(view, url);
			// The bottom bar is refreshed both here and when progress reaches 100.
			resetBottomBar();
		}
	}

	public class ContentWebChromeClient extends ArticleWebChromeClient {
		public ContentWebChromeClient(Activity activity, ProgressBar progressBar, CmsWebView webView) {
			super(activity, progressBar, webView);
		}

		@Override
		public void onProgressChanged(CmsWebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			if (newProgress >= 100) {
				resetBottomBar();
				// At full progress, reopening the article that is being read restores its reading
				// marker and audio control.
				syncVoiceState();
			}
		}
	}

	protected void performItemAction(String url) {
		ItemActionHelper.performAction(this, newsItem, url, new ItemActionHelper.ItemActionListener() {
			@Override
			public void onAction(int type, String newsId) {
				switch (type) {
				case 1:
					// The share action sets appId to 1 on the detail before sharing.
					newsDetail.appId = 1;
					NewsActionHelper.share(DetailNewsItemFiveActivity.this, newsDetail, bottomView);
					break;
				case 2:
					bottomView.showCommentInput();
					break;
				case 3:
					bottomView.collect();
					break;
				case 4:
					bottomView.like();
					break;
				case 5:
					// Actions 5 and 6 load the given id as a new item of type 4 or 5 in this same
					// activity.
					newsItem = new NewItem(newsId, 4);
					loadNewsDetail();
					break;
				case 6:
					newsItem = new NewItem(newsId, 5);
					loadNewsDetail();
					break;
				}
			}
		});
	}

	protected boolean handleReadUrl(String url) {
		if (url.startsWith("cloudjs://readContentController")) {
			try {
				url = URLDecoder.decode(url, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			String[] query = url.split("params=");
			// A URL with no "params=" or with more than one is consumed without any action.
			if (query.length != 2) {
				return true;
			}
			try {
				JSONObject jsonObject = new JSONObject(query[1]);
				int op = jsonObject.getInt("op");
				if (op == 0) {
					this.sendVoicePlayAction();
				} else {
					this.toggleVoiceRead();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return true;
		}
		return false;
	}

	public void toggleVoiceRead() {
		// If this item is already being read, an action is posted to the service instead of
		// restarting it; otherwise the page text is requested.
		if (VoiceReadService.currentItem != null && VoiceReadService.currentItem.equals(newsItem)) {
			EventBus.getDefault().post(new EBAudioVoiceActionEntity(2, 102));
			return;
		}

		requestPageContent();
	}

	protected void requestPageContent() {
		// The page passes the innerHTML of its "content_size" element back into getContent.
		webView.load("javascript:MediaClient.getContent(document.getElementById(\"content_size\").innerHTML)");
	}

	public void sendVoicePlayAction() {
		EventBus.getDefault().post(new EBAudioVoiceActionEntity(2, 102));
	}

	public NewItem getNewsItem() {
		return newsItem;
	}

	@JavascriptInterface
	public void getContent(String content) {
		// Called from page script on the web view's JavaScript thread. Three patterns are filtered
		// in order: tags, named entities, then whitespace, before the text goes to the service.
		content = ActivityUtils.filterHtml(content, "<[^>]*>");
		content = ActivityUtils.filterHtml(content, "&[a-z]*;");
		content = ActivityUtils.filterHtml(content, "\\s");
		startVoiceService(content);
	}

	@JavascriptInterface
	public boolean isClient() {
		// Lets page script detect that it runs inside this client.
		return true;
	}

	protected void startVoiceService(String content) {
		Intent intent = new Intent(this, VoiceReadService.class);
		intent.putExtra("content", content);
		// The item is passed along so VoiceReadService.currentItem can later be compared with
		// newsItem.
		intent.putExtra("newItem", newsItem);
		startService(intent);
	}

	public void onVoiceReadStateChanged(EBVoiceReadActionEntity event) {
		// State 1 calls the page's reading(), and states 2 and 3 call stopReading(). webView is
		// null after releaseWebView, hence the checks.
		switch (event.state) {
		case 1:
			if (webView != null) {
				webView.load("javascript:reading()");
			}
			break;
		case 2:
		case 3:
			if (webView != null) {
				webView.load("javascript:stopReading()");
			}
			break;
		}
	}

	protected void syncVoiceState() {
		// newsItem is the receiver, so a null currentItem simply fails the check.
		if (newsItem.equals(VoiceReadService.currentItem)) {
			if (VoiceReadService.isReading) {
				onVoiceReadStateChanged(new EBVoiceReadActionEntity(1, 102));
			}
			// Type and expand rule are applied only when the control is not already visible.
			if (audioControlView.getVisibility() != View.VISIBLE) {
				audioControlView.setVisibility(View.VISIBLE);
				audioControlView.setType(102);
				audioControlView.setVoiceEntity(new EBAudioVoiceVisiEntity(2, newsItem));
				showVoiceControl();
			}
		}
	}

	protected void showVoiceControl() {
		// Only the first show ever expands the control and saves the flag; every later show
		// collapses it.
		if (!SharePreferenceHelper.hasDetailNewsVoiceExpanded(this)) {
			audioControlView.expand(false);
			SharePreferenceHelper.setDetailNewsVoiceExpanded(this, true);
		} else {
			audioControlView.collapse();
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onFailedClick() {
		loadNewsDetail();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Case 500 falls through to 501, so a draft result also refreshes the comment count. A
			// missing intent sets an empty draft.
			case 500:
				if (bottomView != null)
					bottomView.setDraft(data != null ? data.getStringExtra("draft") : "");
			case 501:
				if (bottomView != null)
					bottomView.refreshCommentCount();
			}
		}
		// The web view sees every result, whatever its code.
		if (webView != null)
			webView.handleActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (webView != null)
			webView.resumeWebView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending 101 and 102 messages are dropped before webView becomes null, since handling 102
		// reads its scroll offset.
		scrollHandler.removeCallbacksAndMessages(null);
		releaseWebView();
		EventBus.getDefault().unregister(this);
		if (msheetClient != null)
			msheetClient.cancelRequests();
		if (newsDetail != null) {
			String siteId;
			// A positive share site id takes priority over siteid.
			if (newsItem.getSharesiteid() > 0) {
				siteId = "" + newsItem.getSharesiteid();
			} else {
				siteId = newsItem.getSiteid();
			}
			PageTracker.getInstance().trackReadTime(this, newsItem.getAppid(), "" + newsDetail.getContentid(), newsItem.getTitle(), System.currentTimeMillis() - loadStartTime, siteId, newsItem.getPageSource(), "", "0");
		}
	}

	protected void releaseWebView() {
		if (webView != null) {
			webView.clearContent();
			webView.destroyDrawingCache();
			webView.destroyWebView();
			webView = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (webView != null)
			webView.pauseWebView();
	}

	protected int savedScrollY;
	protected Handler scrollHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 101:
				animateAudioControl(true);
				break;
			case 102:
				// Restores the control once the offset has not changed since the last check (the
				// first one is recorded at ACTION_UP). Otherwise it records the offset and checks
				// again in 200 ms, so a fling is followed until it stops.
				if (savedScrollY == webView.getScrollY()) {
					removeCallbacksAndMessages(null);
					animateAudioControl(false);
					scrolling = false;
				} else {
					savedScrollY = webView.getScrollY();
					scheduleScrollCheck();
				}
				break;
			}
		}
	};

	protected void scheduleScrollCheck() {
		Message msg = Message.obtain();
		msg.what = 102;
		scrollHandler.sendMessageDelayed(msg, 200);
	}

	public void animateAudioControl(boolean shift) {
		// Returns when the requested side equals audioShifted, so repeated 101 or 102 messages
		// start no animation.
		if (audioShifted && shift || !audioShifted && !shift) {
			return;
		}

		audioShifted = shift;
		audioControlView.setAudioPlayTextColor(shift);

		final int marginLeft = getResources().getDimensionPixelSize(R.dimen.DIMEN_20DP);
		final int marginBottom = getResources().getDimensionPixelSize(R.dimen.DIMEN_18DP);

		// Shifting animates the right margin from marginLeft to -marginLeft, and restoring
		// animates it back, over 300 ms. If DIMEN_20DP is 40 px, shifting goes 40 to -40 while the
		// inner margin goes 0 to 80.
		ValueAnimator marginValue = ValueAnimator.ofInt(shift ? marginLeft : -marginLeft, shift ? -marginLeft : marginLeft);
		marginValue.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int value = (Integer) animation.getAnimatedValue();
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) audioControlView.getLayoutParams();
				// Only the right margin changes; the left and bottom margins stay at their
				// dimension values.
				lp.setMargins(marginLeft, 0, value, marginBottom);
				audioControlView.setLayoutParams(lp);
				audioControlView.setVoiceReadRootMarginLeft(marginLeft - value);
			}
		});
		marginValue.setDuration(300).start();
	}
}
