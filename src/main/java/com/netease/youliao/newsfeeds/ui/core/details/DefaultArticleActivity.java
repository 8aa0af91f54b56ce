/*
 * Shows one news article on its own screen. It reads the NNFNewsInfo that start put in the intent,
 * styles the navigation bar from the shared article UI option, and puts an article fragment made
 * by NNewsFeedsUI into the container. The fragment reports back through a callback. When the
 * article has loaded, the activity asks the fragment whether sharing is enabled and, if it is,
 * builds a share popup whose item taps are sent back to the fragment. The activity adds itself to
 * LocalActivityManager in onCreate and removes itself in finish and onDestroy.
 */
package com.netease.youliao.newsfeeds.ui.core.details;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.youliao.newsfeeds.model.NNFNewsDetails;
import com.netease.youliao.newsfeeds.model.NNFNewsInfo;
import com.netease.youliao.newsfeeds.ui.R;
import com.netease.youliao.newsfeeds.ui.base.activity.BaseBlankActivity;
import com.netease.youliao.newsfeeds.ui.base.activity.LocalActivityManager;
import com.netease.youliao.newsfeeds.ui.base.utils.ResourcesUtil;
import com.netease.youliao.newsfeeds.ui.base.view.popupwindowview.PopupWindowView;
import com.netease.youliao.newsfeeds.ui.core.NNFArticleWebFragment;
import com.netease.youliao.newsfeeds.ui.core.NNewsFeedsUI;
import com.netease.youliao.newsfeeds.ui.core.callbacks.DefaultArticleCallback;
import com.netease.youliao.newsfeeds.ui.custom.NNFCustomConfigure;
import com.netease.youliao.newsfeeds.ui.custom.ui.NNFArticleUIOption;
import com.netease.youliao.newsfeeds.ui.utils.PopWindowSamples;

/**
 * 文章activity
 */
public class DefaultArticleActivity extends BaseBlankActivity {

    /**
     * Intent extra key: start writes the serialized news info under it and onCreate reads it back.
     */
    public static final String KEY_NEWS_INFO = "newsInfo";

    private NNFNewsInfo mNewsInfo;
    private TextView mTvTitle;
    private ImageView mIvShare;
    private NNFArticleWebFragment mArticleWebFragment;

    private View mBottomDivider;
    private RelativeLayout mNaviContainer;
    private ImageView mNaviBack;
    /**
     * Taken from the configuration singleton when the instance is constructed, so each opened
     * article uses the options current at that moment; initCustomStyle reads all navigation
     * styling from it.
     */
    private NNFArticleUIOption articleUIOption=NNFCustomConfigure.getInstance().articleUIOption;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocalActivityManager.getInstance().pushActivity(this);
        setRealContentView(R.layout.nnf_activity_fragment_container);

        // Null if the activity was started without this extra, which is why each later use of
        // mNewsInfo checks for null first.
        mNewsInfo = (NNFNewsInfo) getIntent().getSerializableExtra(KEY_NEWS_INFO);

        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvShare = (ImageView) findViewById(R.id.iv_share);
        mNaviContainer = (RelativeLayout) findViewById(R.id.rl_navi_article);
        // Stays hidden until afterArticleLoaded knows whether sharing is enabled. INVISIBLE,
        // unlike GONE, keeps the icon's space in the layout, so the title does not move when the
        // icon appears.
        mIvShare.setVisibility(View.INVISIBLE);
        if (mNewsInfo != null) {
            // Default title; initCustomStyle, called a few lines later, may replace it depending
            // on navType.
            mTvTitle.setText(mNewsInfo.source);
        }

        mNaviBack = (ImageView) findViewById(R.id.iv_left);
        mNaviBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mBottomDivider=findViewById(R.id.bottom_divider);
        //设置状态栏颜色
        setStatueBarColor(ResourcesUtil.getColor(this, R.color.nnf_article_status_bar_color));

        //配置整体界面自定义样式
        initCustomStyle();

        // Must come after the findViewById calls, because the fragment callback writes to mTvTitle
        // and mIvShare.
        initArticleByOneStep();
    }
    /**
     * Applies the configured icons and colors to the navigation bar, then picks the title.
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse, so each color
     * option must be a color string such as "#RRGGBB".
     */
    private void initCustomStyle(){
        //设置自定义返回键
        mNaviBack.setImageResource(articleUIOption.navBackImage);
        //设置自定义分享键
        mIvShare.setImageResource(articleUIOption.navShareImage);
        //设置文章头部背景
        mNaviContainer.setBackgroundColor(Color.parseColor(articleUIOption.navigationBackgroundColor));
        //设置文章标题颜色
        mTvTitle.setTextColor(Color.parseColor(articleUIOption.navTintColor));
        //设置底部分割线颜色
        mBottomDivider.setBackgroundColor(Color.parseColor(articleUIOption.navBottomLineColor));
        //设置文章头部标题
        switch (articleUIOption.navType){
            // navType selects the title: 0 shows the news source, 1 the article title, 2 a fixed
            // configured title, and 3 an empty title. Any other value leaves the source text set
            // in onCreate.
            case 0:
                if(mNewsInfo!=null) {
                    mTvTitle.setText(mNewsInfo.source);
                }
                break;
            case 1:
                if(mNewsInfo!=null) {
                    mTvTitle.setText(mNewsInfo.title);
                }
                break;
            case 2:
                // A null custom title leaves the text set in onCreate unchanged.
                if(articleUIOption.navigationTitle!=null) {
                    mTvTitle.setText(articleUIOption.navigationTitle);
                }
                break;
            case 3:
                mTvTitle.setText("");
                break;
        }
    }

    /**
     * 直接添加fragment展现文章页
     */
    private void initArticleByOneStep() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        // Besides forwarding load completion, the callback swaps the bar title to the issue report
        // page's title while a report is open, and sets it back to the news source when the report
        // finishes.
        DefaultArticleCallback callback = new DefaultArticleCallback() {
            @Override
            public void onArticleLoaded(NNFNewsDetails details, Object mark) {
                super.onArticleLoaded(details, mark);
                afterArticleLoaded(details);
            }

            @Override
            public void onIssueReporting(String title, Object params) {
                if (title != null) {
                    mTvTitle.setText(title);
                }
            }

            @Override
            public void onIssueReportFinished(Object params) {
                if (mNewsInfo != null) {
                    mTvTitle.setText(mNewsInfo.source);
                }
            }
        };
        mArticleWebFragment = NNewsFeedsUI.createArticleFragment(mNewsInfo, callback, null, null);
        // replace takes out any fragment already in fragment_container before adding the new one.
        ft.replace(R.id.fragment_container, mArticleWebFragment);
        ft.commit();
    }

    /**
     * 文章数据加载完成后回调，如果需要分享，创建分享弹框
     *
     * @param details 文章数据
     */
    private void afterArticleLoaded(NNFNewsDetails details) {
        if (mArticleWebFragment != null) {
            // The fragment decides whether sharing is enabled. The icon is shown only when it is,
            // and the popup is built only then.
            boolean isShare = mArticleWebFragment.showShare();
            mIvShare.setVisibility(isShare ? View.VISIBLE : View.INVISIBLE);
            if (isShare) {
                initSharePopView(details);
            }
        }
    }

    /**
     * 创建分享弹框
     *
     * @param details 文章数据
     */
    private void initSharePopView(final NNFNewsDetails details) {
        final int[] share = mArticleWebFragment.getSharePlatform();
        // With no platforms, no popup is built and the icon gets no click listener.
        if (share == null || share.length == 0) {
            return;
        }
        final String[] shareTexts = new String[share.length];
        // Java cannot create a generic array, so a raw Pair array is made here (an unchecked
        // conversion) and filled by constructSharePair.
        Pair<String, Integer>[] sharePairs = new Pair[share.length];
        constructSharePair(share, shareTexts, sharePairs);

        final PopupWindowView sharePopUp = PopWindowSamples.createSharePopUp(this, -1, R.string.cancel,
                sharePairs, new PopWindowSamples.IClick() {
                    @Override
                    public boolean onViewClick(int id) {
                        return true;
                    }
                }, new PopWindowSamples.IItemClick() {
                    @Override
                    public boolean onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (mArticleWebFragment != null) {
                            // position is the index in the popup list. It matches the index in
                            // share because constructSharePair fills sharePairs in the same order,
                            // so the fragment can map it back to a platform.
                            mArticleWebFragment.onShareClick(details, position);
                        }
                        return true;
                    }
                });
        mIvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is built once per article load, and each tap shows that same instance
                // again below the action bar.
                PopWindowSamples.showBelowActionBar(sharePopUp, mContentView, true);
            }
        });
    }

    /**
     * 构建弹框列表fragment需要的分享列表
     *
     * @param share      分享平台
     * @param shareTexts 平台名称
     * @param sharePairs 分享icon数据
     */
    private void constructSharePair(int[] share, String[] shareTexts, Pair<String, Integer>[] sharePairs) {
        // Each platform code is matched to its label and icon at the same index. Code 0 uses the
        // wx_session string and drawable, and code 1 the wx_timeline ones. For example, share {1,
        // 0} puts timeline at index 0 and session at index 1. Any other code leaves null at that
        // index in both arrays.
        for (int i = 0; i < share.length; i++) {
            switch (share[i]) {
                case 0:
                    shareTexts[i] = ResourcesUtil.getString(this, R.string.nnf_share_wx_session);
                    sharePairs[i] = new Pair<>(shareTexts[i], R.drawable.nnf_selector_share_wx_session);
                    break;
                case 1:
                    shareTexts[i] = ResourcesUtil.getString(this, R.string.nnf_share_wx_timeline);
                    sharePairs[i] = new Pair<>(shareTexts[i], R.drawable.nnf_selector_share_wx_timeline);
                    break;
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Pairs with pushActivity in onCreate when the activity closes through finish.
        LocalActivityManager.getInstance().popActivity(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also pairs with pushActivity when the system destroys the activity without finish, as
        // on a configuration change, so the destroyed instance is not held in the queue.
        LocalActivityManager.getInstance().popActivity(this);
    }

    /**
     * 展示文章activity
     *
     * @param context  context
     * @param newsInfo 文章引导信息
     */
    public static void start(Context context, NNFNewsInfo newsInfo) {
        Intent intent = new Intent();
        intent.setClass(context, DefaultArticleActivity.class);
        intent.putExtra(KEY_NEWS_INFO, newsInfo);
        // Android throws when startActivity is called from a non-Activity context, such as an
        // application context, without FLAG_ACTIVITY_NEW_TASK. An Activity context starts the
        // article in its own task instead.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
