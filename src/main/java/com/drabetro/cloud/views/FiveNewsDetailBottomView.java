/*
 * Holds per-article state (detail, list item, collected flag, comment and like counts, comment
 * draft) and keeps the bar's labels in step with it. setNewsDetail seeds the counts and starts the
 * collect query; before it is called, taps do nothing. Collect and like change local state only
 * after a CMS success; like and comment also push new counts into the page through the attached
 * CmsWebView. Liked content ids live in one comma-joined XmlUtils string, so the liked state
 * outlasts the view. Share, comment list and copy hand off to NewsActionHelper or the clipboard.
 */
package com.drabetro.cloud.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cytero.librarys.utils.ToastUtils;
import com.cytero.librarys.utils.XmlUtils;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.helper.NewsActionHelper;
import com.drabetro.cloud.webview.CmsWebView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;

/**
 * 详情页底栏：写评论、评论数、收藏、点赞、分享。收藏与评论数从 CMS 取，点过赞的内容记在本地
 */
public class FiveNewsDetailBottomView extends LinearLayout implements View.OnClickListener {
    /**
     * The stored value grows by one id per successful like and is never trimmed here.
     */
    private static final String KEY_DIGGED = "detail_digged_ids";

    private TextView inputView, commentView, redDotView, collectView, diggView, shareView;
    private CmsWebView webView;
    private NewItem newItem;
    private NewsDetailEntity newsDetail;
    private OnBottomActionListener bottomActionListener;
    private boolean collected;
    private int comments;
    private int digg;
    /**
     * Kept across dialog openings so unsent text comes back; cleared only after a successful send.
     */
    private String draft = "";

    public FiveNewsDetailBottomView(Context context) {
        this(context, null);
    }

    public FiveNewsDetailBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.five_news_detail_bottom_view, this);
        inputView = (TextView) findViewById(R.id.bottom_comment_input);
        commentView = (TextView) findViewById(R.id.bottom_comment);
        redDotView = (TextView) findViewById(R.id.bottom_red_dot);
        collectView = (TextView) findViewById(R.id.bottom_collect);
        diggView = (TextView) findViewById(R.id.bottom_digg);
        shareView = (TextView) findViewById(R.id.bottom_share);
        inputView.setOnClickListener(this);
        commentView.setOnClickListener(this);
        collectView.setOnClickListener(this);
        diggView.setOnClickListener(this);
        shareView.setOnClickListener(this);
    }

    public void setWebView(CmsWebView webView) {
        this.webView = webView;
    }

    public void setNewItem(NewItem newItem) {
        this.newItem = newItem;
    }

    public void setNewsDetail(NewsDetailEntity newsDetail) {
        this.newsDetail = newsDetail;
        comments = newsDetail.getComments();
        digg = newsDetail.getDigg();
        // The input entry shows when comments are on or when appId equals 2.
        inputView.setVisibility(newsDetail.isComment_on() || newsDetail.appId == 2 ? VISIBLE : GONE);
        showCounts();
        // Counts show at once from the detail, while the collect label waits for the query below.
        refreshCollectState();
    }

    public void setOnBottomActionListener(OnBottomActionListener listener) {
        this.bottomActionListener = listener;
    }

    public void setGalleryStyle() {
        setBackgroundColor(Color.TRANSPARENT);
        // The red dot keeps its own colour; only the five labels turn white.
        for (TextView view : new TextView[]{inputView, commentView, collectView, diggView, shareView}) {
            view.setTextColor(Color.WHITE);
        }
    }

    public void setDraft(String draft) {
        this.draft = draft == null ? "" : draft;
    }

    public boolean isCollected() {
        return collected;
    }

    @Override
    public void onClick(View v) {
        // Taps before setNewsDetail are ignored, listener notification included.
        if (newsDetail == null) {
            return;
        }
        if (bottomActionListener != null) {
            // The listener hears every accepted tap before its action runs, whichever button it
            // was.
            bottomActionListener.onBottomAction();
        }
        int id = v.getId();
        if (id == R.id.bottom_comment_input) {
            showCommentInput();
        } else if (id == R.id.bottom_comment) {
            showComment();
        } else if (id == R.id.bottom_collect) {
            collect();
        } else if (id == R.id.bottom_digg) {
            like();
        } else if (id == R.id.bottom_share) {
            // Share casts the context to Activity, as showComment does, so the bar must be hosted
            // in an Activity.
            NewsActionHelper.share((Activity) getContext(), newsDetail, this);
        }
    }

    private String contentId() {
        // The detail's content id wins; the list item's is used only when the detail id is null,
        // and that path then needs a list item.
        return newsDetail != null && newsDetail.getContentid() != null ? newsDetail.getContentid() : newItem.getContentid();
    }

    private String shareSiteId() {
        // A positive share site id becomes its decimal string, so 12 gives "12"; zero, a negative
        // value or no item gives null.
        return newItem != null && newItem.getSharesiteid() > 0 ? "" + newItem.getSharesiteid() : null;
    }

    private int appId() {
        // Unlike contentId, the list item wins here and the detail's appId is the fallback.
        return newItem != null ? newItem.getAppid() : newsDetail.appId;
    }

    private void showCounts() {
        commentView.setText(getContext().getString(R.string.detail_comment_count, comments));
        // The like label reads XmlUtils on every refresh, so a like saved elsewhere shows on the
        // next call.
        diggView.setText(getContext().getString(isDigged() ? R.string.detail_digged_count : R.string.detail_digg_count, digg));
    }

    /**
     * 收藏状态要等服务端回答后才显示
     */
    private void showCollectState() {
        collectView.setText(collected ? R.string.detail_collected : R.string.collect);
    }

    /**
     * 用户点赞或评论后，页面上的数字一起更新
     */
    private void pushCountsToPage() {
        if (webView != null) {
            // With 3 comments and 10 likes this loads javascript:setCounts(3,10); the page must
            // define setCounts.
            webView.load("javascript:setCounts(" + comments + "," + digg + ")");
        }
    }

    public void refreshCollectState() {
        if (newsDetail == null) {
            return;
        }
        CTMediaCloudRequest.getInstance().isCollected(AccountUtils.getMemberId(getContext()), shareSiteId(), appId(), contentId(), null, JSONObject.class, new CmsSubscriber<JSONObject>(getContext()) {
            @Override
            public void onSuccess(JSONObject result) {
                // A null result or a missing field counts as not collected.
                collected = result != null && result.getBooleanValue("collected");
                showCollectState();
            }

            // On failure the previous flag and label stay as they were.
            @Override
            public void onFailure(String msg) {
            }
        });
    }

    public void collect() {
        toggleCollect(null);
    }

    /**
     * 收藏或取消收藏，服务端成功后改变状态并告诉 listener
     */
    public void toggleCollect(final OnCollectListener listener) {
        if (newsDetail == null) {
            return;
        }
        CmsSubscriber<String> subscriber = new CmsSubscriber<String>(getContext()) {
            @Override
            public void onSuccess(String result) {
                // The flag flips only on success, so a failed request leaves both flag and label
                // unchanged.
                collected = !collected;
                ToastUtils.show(getContext(), collected ? R.string.detail_collect_success : R.string.detail_collect_cancel);
                showCollectState();
                if (listener != null) {
                    listener.onCollectStateChanged(collected);
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(getContext(), msg);
            }
        };
        String memberId = AccountUtils.getMemberId(getContext());
        // The current flag picks the request: a collected item is cancelled by id, others are
        // added as a one-element JSON array describing the article.
        if (collected) {
            CTMediaCloudRequest.getInstance().cancelCollected(memberId, shareSiteId(), appId(), contentId(), null, subscriber);
        } else {
            JSONObject item = new JSONObject();
            item.put("contentid", contentId());
            item.put("appid", appId());
            // Without a positive share site id this stores null under sharesiteid.
            item.put("sharesiteid", shareSiteId());
            item.put("title", newsDetail.getTitle());
            item.put("url", newsDetail.getShare_url());
            JSONArray collections = new JSONArray();
            collections.add(item);
            CTMediaCloudRequest.getInstance().addCollectData(collections.toJSONString(), memberId, subscriber);
        }
    }

    private boolean isDigged() {
        String ids = XmlUtils.getInstance(getContext()).getKeyStringValue(KEY_DIGGED, "");
        // Wrapping both sides in commas matches whole ids only: stored ",12,123" contains ",123,"
        // but not ",23,".
        return newsDetail != null && ("," + ids + ",").contains("," + contentId() + ",");
    }

    public void refreshDiggState() {
        showCounts();
    }

    public void like() {
        if (newsDetail == null) {
            return;
        }
        // A like already recorded locally is refused before any request is sent.
        if (isDigged()) {
            ToastUtils.show(getContext(), R.string.detail_digged_already);
            return;
        }
        CTMediaCloudRequest.getInstance().requestDigg(contentId(), shareSiteId(), AccountUtils.getMemberId(getContext()), new CmsSubscriber<String>(getContext()) {
            @Override
            public void onSuccess(String json) {
                // The new count is read from data.common.digg in the response rather than
                // incremented locally.
                digg = JSON.parseObject(json).getJSONObject("data").getJSONObject("common").getIntValue("digg");
                String ids = XmlUtils.getInstance(getContext()).getKeyStringValue(KEY_DIGGED, "");
                // Appending with a leading comma turns an empty value into ",123", which isDigged
                // still matches after wrapping.
                XmlUtils.getInstance(getContext()).saveKey(KEY_DIGGED, ids + "," + contentId());
                showCounts();
                pushCountsToPage();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(getContext(), msg);
            }
        });
    }

    public void refreshCommentCount() {
        if (newsDetail == null) {
            return;
        }
        // Without a list item the site id sent is 0.
        int siteId = newItem != null ? newItem.getSharesiteid() : 0;
        CTMediaCloudRequest.getInstance().requestTopicComments(contentId(), siteId, 1, 1, appId(), JSONObject.class, new CmsSubscriber<JSONObject>(getContext()) {
            @Override
            public void onSuccess(JSONObject result) {
                // Only the total field is read; a failed request leaves the count unchanged.
                comments = result.getIntValue("total");
                showCounts();
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    /**
     * 输入评论，发表成功后评论数刷新，评论数上显示红点
     */
    public void showCommentInput() {
        final EditText input = new EditText(getContext());
        // Starting from the draft restores text left by a cancelled or unsuccessful send.
        input.setText(draft);
        input.setHint(R.string.detail_comment_hint);
        new AlertDialog.Builder(getContext()).setView(input).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel keeps whatever was typed as the next draft.
                draft = input.getText().toString();
            }
        }).setPositiveButton(R.string.detail_comment_send, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                draft = input.getText().toString();
                // The raw text stays as the draft until the server accepts it, while the trimmed
                // text is what gets sent.
                sendComment(input.getText().toString().trim());
            }
        }).show();
    }

    private void sendComment(String content) {
        // Blank or whitespace-only input sends nothing and keeps the draft.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        CTMediaCloudRequest.getInstance().sendComment(contentId(), shareSiteId(), appId(), 0, AccountUtils.getMemberId(getContext()), content, JSONObject.class, new CmsSubscriber<JSONObject>(getContext()) {
            @Override
            public void onSuccess(JSONObject result) {
                draft = "";
                // The count is bumped locally rather than re-read, then pushed to the page.
                comments++;
                redDotView.setVisibility(VISIBLE);
                showCounts();
                pushCountsToPage();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(getContext(), msg);
            }
        });
    }

    public void clearRedDot() {
        redDotView.setVisibility(GONE);
    }

    public void showComment() {
        NewsActionHelper.openComment((Activity) getContext(), newsDetail, this);
    }

    public void copyText() {
        // The summary is added on a new line only when non-empty.
        copy(newsDetail.getTitle() + (TextUtils.isEmpty(newsDetail.getSummary()) ? "" : "\n" + newsDetail.getSummary()));
    }

    public void copyLink() {
        copy(newsDetail.getShare_url());
    }

    private void copy(String text) {
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // A null text is copied as an empty string, so setPrimaryClip always gets a value.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        ToastUtils.show(getContext(), R.string.detail_copied);
    }

    public interface OnBottomActionListener {
        void onBottomAction();
    }

    public interface OnCollectListener {
        void onCollectStateChanged(boolean isCollect);
    }
}
