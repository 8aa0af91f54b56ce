/*
 * Renders the top bar of a news detail screen: back, share and more buttons drawn as icon text.
 * Through NewsDetailCallback it hands the bound detail entity and web view to NewsActionHelper
 * dialogs. Callers construct the view, call bindDetail, and may call setNewItem and one of the
 * style methods. Those styles set displayMode, which onClick reads to pick the share behaviour.
 * The status bar is styled in onAttachedToWindow from statusBarLight, so setGalleryStyle changes
 * it only if it runs before the view is attached.
 */
package com.drabetro.cloud.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.helper.ExposureUtils;
import com.drabetro.cloud.helper.NewsActionHelper;
import com.drabetro.cloud.helper.StatusBarHelper;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.SharePreferenceHelper;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.ganyun.NewsDetailCallback;
import com.drabetro.cloud.webview.CmsWebView;
import com.cytero.librarys.utils.BgTool;
import com.wondertek.cj_yun.R;

/**新闻详情顶部视图
 */
public class FiveNewsDetailTopView extends RelativeLayout implements View.OnClickListener, NewsDetailCallback {
    /**
     * Null until bindDetail runs; the font-size methods fall back or do nothing while it is null.
     */
    protected CmsWebView webView;
    protected TextView backView, shareView, moreView;
    protected NewsDetailEntity newsDetail;
    private boolean statusBarLight;
    /**
     * Supplies the app id that getNewsDetailEntity copies into the detail entity.
     */
    private NewItem newItem;
    /**1-默认，2-白色，3-收藏，4-游聊，5-游聊受限*/
    private int displayMode = 1;

    public FiveNewsDetailTopView(Context context) {
        this(context, null);
    }

    public FiveNewsDetailTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FiveNewsDetailTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * The inflated layout, which subclasses can swap through getLayoutId, must contain the back,
     * share and more TextViews. Otherwise findViewById returns null and the following setter calls
     * throw NullPointerException.
     */
    protected void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        this.backView = (TextView) findViewById(R.id.back);
        BgTool.setTextColorAndIcon(context, backView, R.string.text_icon_back, R.color.color_333333, true);
        backView.setOnClickListener(this);
        // The share id comes from the player library's R class, not the app's, and onClick
        // compares against the same id.
        shareView = (TextView) findViewById(com.zt.player.R.id.share);
        BgTool.setTextColorAndIcon(context, shareView, R.string.text_icon_five_share, R.color.color_333333, true);
        shareView.setOnClickListener(this);
        moreView = (TextView) findViewById(R.id.more);
        BgTool.setTextColorAndIcon(context, moreView, R.string.text_icon_five_more, R.color.color_333333, true);
        moreView.setOnClickListener(this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FiveNewsDetailTopView);
        // Reads the styleable's first attribute by index and defaults to true when the attribute
        // or attrs is absent, giving a white status bar with dark icons.
        statusBarLight = typedArray.getBoolean(0, true);
        typedArray.recycle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // statusBarLight is read only here, at attach time; later changes have no effect until the
        // view is attached again.
        if (statusBarLight) {
            StatusBarHelper.setStatusBarColor(getContext(), Color.WHITE, true);
        } else {
            ActivityUtils.setStatusBarTransparent(getContext());
        }
    }

    /**
     * A null item is still stored. Only items with non-null NNF info switch to mode 4 or 5.
     */
    public void setNewItem(NewItem newItem) {
        this.newItem = newItem;
        if (newItem == null) return;
        if (newItem.getNnfNewsInfo() != null) {
            setYouLiaoStyle(newItem);
        }
    }

    public void bindDetail(NewsDetailEntity detail, CmsWebView webView) {
        this.newsDetail = detail;
        this.webView = webView;
    }

    public NewItem getNewItem() {
        return newItem;
    }

    @Override
    public NewsDetailEntity getNewsDetailEntity() {
        // Copies the item's app id into the shared detail entity on every call, so the entity
        // itself is changed, not a copy.
        if (newItem != null && newsDetail != null) {
            newsDetail.appId = newItem.getAppid();
        }
        return newsDetail;
    }

    @Override
    public CmsWebView getWebView() {
        return webView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {//返回
            ((Activity) getContext()).finish();
        } else if (id == R.id.more) {//更多按钮
            NewsActionHelper.showActionDialog(getContext(), FiveNewsDetailTopView.this);
        } else if (id == com.zt.player.R.id.share) {//分享按钮
            // Collect mode gives the more button to the collect listener, so share then shares
            // directly. Every other mode opens the same action dialog as the more button.
            if (displayMode == 3) {//收藏模式
                NewsActionHelper.share(((Activity) getContext()), getNewsDetailEntity(), null);
            } else {
                NewsActionHelper.showActionDialog(getContext(), FiveNewsDetailTopView.this);
            }
        }
    }


    /**
     * Js的字体大小方法名
     */
    public String getWebViewFontSizeString() {
        // Stored font index 0 to 3 maps to small, middle, big and bigger; for example 2 returns
        // "bigSize()". Any other value, or no bound web view, gives "middleSize()".
        if (webView == null) return "middleSize()";
        switch (SharePreferenceHelper.getNewsDetailFontSize(getContext())) {
            case 0:
                return "smallSize()";
            case 1:
                return "middleSize()";
            case 2:
                return "bigSize()";
            case 3:
                return "biggerSize()";
            default:
                return "middleSize()";
        }
    }

    @Override
    public void applyFontSize() {
        // Runs the same JavaScript functions that getWebViewFontSizeString names, through a
        // javascript: URL. It does nothing until bindDetail supplies a web view.
        if (webView == null) return;
        switch (SharePreferenceHelper.getNewsDetailFontSize(getContext())) {
            case 0:
                webView.load("javascript:smallSize()");
                break;
            case 1:
                webView.load("javascript:middleSize()");
                break;
            case 2:
                webView.load("javascript:bigSize()");
                break;
            case 3:
                webView.load("javascript:biggerSize()");
                break;
            default:
                webView.load("javascript:middleSize()");
                break;
        }
    }

    /**
     * 图集样式：透明底、白色图标，状态栏透明
     */
    public void setGalleryStyle() {
        // Leaves displayMode unchanged and does not re-apply the status bar itself.
        statusBarLight = false;
        setBackgroundColor(Color.TRANSPARENT);
        backView.setTextColor(Color.WHITE);
        shareView.setTextColor(Color.WHITE);
        moreView.setTextColor(Color.WHITE);
    }

    public void setWhiteStyle() {
        // Besides recolouring, it redraws the more icon and makes this view its listener again,
        // which undoes the listener set by setCollectState.
        displayMode = 2;
        setBackgroundColor(Color.TRANSPARENT);
        backView.setTextColor(Color.WHITE);
        shareView.setTextColor(Color.WHITE);
        moreView.setTextColor(Color.WHITE);
        BgTool.setTextColorAndIcon(getContext(), moreView, R.string.text_icon_five_more);
        moreView.setOnClickListener(FiveNewsDetailTopView.this);
    }

    public void setCollectState(OnClickListener listener, boolean isCollected) {
        // Turns the more button into a collect toggle whose icon reflects isCollected. Clicks go
        // to the caller's listener instead of the action dialog.
        displayMode = 3;
        setBackgroundColor(Color.TRANSPARENT);
        backView.setTextColor(Color.WHITE);
        shareView.setTextColor(Color.WHITE);
        moreView.setTextColor(Color.WHITE);
        int text = isCollected ? R.string.text_icon_five_collected : R.string.text_icon_five_uncollected;
        BgTool.setTextColorAndIcon(getContext(), moreView, text);
        moreView.setOnClickListener(listener);
    }

    private void setYouLiaoStyle(NewItem newItem) {
        // Restricted items hide share and more and get mode 5; other items get mode 4. Either mode
        // replaces a previous mode 3, so share then opens the dialog again.
        if (ExposureUtils.isRestricted(newItem)) {
            int itemForegroundTextColor = getResources().getColor(R.color.color_bdbdbd);
            moreView.setEnabled(false);
            moreView.setTextColor(itemForegroundTextColor);
            moreView.setVisibility(GONE);
            shareView.setVisibility(GONE);
            displayMode = 5;
        } else {
            displayMode = 4;
        }
    }

    /**
     * Subclasses override this to inflate a different layout with the same view ids.
     */
    protected int getLayoutId() {
        return R.layout.five_news_detail_top_view;
    }
}
