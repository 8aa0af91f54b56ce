/*
 * Fills the bottom row of a news list item: an info line of source, views and time, plus a hot
 * icon, a top tag, an ad or app tag, and close and more buttons. bindItem runs on each bind of a
 * recycled row. It first resets visibility and the top tag text, then recomputes each piece from
 * the NewItem and wires the dialogs to the list and holder. formatPageViews is a static helper
 * that shortens counts of 10000 and up into ten-thousand units.
 */
package com.drabetro.cloud.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.activities.FiveCollectsNewsActivity;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.ganyun.helper.AppTagHelper;
import com.drabetro.cloud.ganyun.view.NewsMoreDialog;
import com.cytero.librarys.utils.BgTool;
import com.cytero.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.wondertek.cj_yun.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**新闻列表item底部信息视图
 */
public class FiveNewsItemBottomView extends LinearLayout {
    protected TextView hotView, topTagView;
    private TextView infoView, tagView, closeView, reportView;
    /**
     * The layout's original top tag text, captured once so bindItem can restore it after
     * showRecommend replaces it.
     */
    private CharSequence topTagText;
    /**
     * The layout's original tag colours, restored for ad tags because app tags overwrite the
     * colour with the theme colour.
     */
    private ColorStateList tagTextColors;

    public FiveNewsItemBottomView(Context context) {
        this(context, null);
    }

    public FiveNewsItemBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FiveNewsItemBottomView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.five_view_news_item_style_bottom, this);
        hotView = findView(R.id.news_item_hot);
        infoView = findView(R.id.news_item_info);
        tagView = findView(R.id.news_item_tag);
        tagTextColors = tagView.getTextColors();
        closeView = findView(R.id.news_item_close);
        reportView = findView(R.id.news_item_report);
        topTagView = findView(R.id.news_item_top_tag);
        topTagText = topTagView.getText();
    }

    /**
     * Unchecked generic cast; a mismatched view type throws ClassCastException where the result is
     * assigned.
     */
    private <T extends View> T findView(int resId) {
        return (T) findViewById(resId);
    }

    public void bindItem(final RecyclerViewWithHeaderFooter recyclerView, final NewItem item, final RecyclerView.ViewHolder holder) {
        // A null item leaves the row showing whatever the previous bind set.
        if (item == null) return;
        // Rows are recycled, so every element is made visible again before this item's rules hide
        // some of them.
        infoView.setVisibility(VISIBLE);
        hotView.setVisibility(VISIBLE);
        topTagView.setVisibility(VISIBLE);
        topTagView.setTypeface(Typeface.DEFAULT);
        topTagView.setText(topTagText);
        tagView.setVisibility(VISIBLE);
        closeView.setVisibility(VISIBLE);
        String timeInfo;

        // Each piece carries its own padding spaces. A double-space separator goes after the
        // source only if views or time follow, and after views only if time follows.
        if (TextUtils.isEmpty(item.getPublished())) {
            timeInfo = "";
        } else {
            timeInfo = item.getPublished() + " ";
        }
        String pvInfo;
        // Zero views drops the views part entirely.
        if (item.getPv() == 0) {
            pvInfo = "";
        } else {
            pvInfo = " " + getReadLabel(item.getAppid()) + " " + formatPageViews(getContext(), item.getPv()) + " ";
        }
        String sourceInfo;
        if (TextUtils.isEmpty(item.getSource())) {
            sourceInfo = "";
        } else {
            sourceInfo = " " + item.getSource();
        }
        if (!TextUtils.isEmpty(sourceInfo) && (!TextUtils.isEmpty(pvInfo) || !TextUtils.isEmpty(timeInfo))) {
            sourceInfo += "  ";
        }
        if (!TextUtils.isEmpty(pvInfo) && !TextUtils.isEmpty(timeInfo)) {
            pvInfo += "  ";
        }
        String infoText = sourceInfo + pvInfo + timeInfo;
        if (!TextUtils.isEmpty(infoText)) {
            infoView.setText(infoText);
        } else {
            // INVISIBLE rather than GONE keeps the info line's space in the row.
            infoView.setVisibility(View.INVISIBLE);
        }
        // PPTV items with no source, views or time show their play data instead.
        if (TextUtils.isEmpty(infoText) && item.isPPTV()) {
            infoView.setText(item.getPlayData());
            infoView.setVisibility(VISIBLE);
        }
        //热门
        BgTool.setTextColorAndIcon(getContext(), hotView, R.string.text_icon_five_hot_content);
        hotView.setVisibility(item.is_hot_content() ? VISIBLE : GONE);
        //置顶
        if (item.getOntop() == 0) {//非置顶文章隐藏置顶标签
            topTagView.setVisibility(GONE);
        }
        //标签
        bindAdTag(item, tagView);
        //关闭按钮
        bindCloseButton(item, closeView, recyclerView, holder);
        //更多按钮
        bindMoreButton(item, reportView, recyclerView, holder);
    }


    /**
     * 更多按钮
     */
    private void bindMoreButton(final NewItem item, TextView moreView, final RecyclerViewWithHeaderFooter recyclerView, final RecyclerView.ViewHolder holder) {
        moreView.setVisibility(VISIBLE);
        BgTool.setTextColorAndIcon(getContext(), moreView, R.string.text_icon_more_2, R.color.color_cccccc, true);
        moreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new NewsMoreDialog(getContext(), recyclerView).show(item, holder, v);
            }
        });
    }

    /**
     * 绑定关闭按钮
     */
    private void bindCloseButton(final NewItem item, final TextView closeView, final RecyclerViewWithHeaderFooter recyclerView, final RecyclerView.ViewHolder holder) {
        // Close appears only when the item has an info id, is not ontop 1, and the screen is not
        // the collects activity.
        if (!TextUtils.isEmpty(item.getInfoid()) && item.getOntop() != 1 && !isInCollectsActivity()) {
            BgTool.setTextColorAndIcon(getContext(), closeView, R.string.text_icon_close, R.color.color_cccccc, true);
            closeView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    new NewsCloseDialog(getContext(), recyclerView).show(item, holder, v);
                }
            });
        } else {
            closeView.setVisibility(GONE);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void bindAdTag(final NewItem item, final TextView tagView) {
        // A non-zero poster id marks an ad, shown with its original colours on a grey rectangle.
        // Other items get a theme-coloured bordered app tag, hidden when the tag text is empty.
        if (item.getPoster_id() != 0) {//是广告
            tagView.setText(R.string.ad);
            tagView.setTextColor(tagTextColors);
            tagView.setBackground(ShapeUtils.createRectangleGradientDrawable(getResources().getDimensionPixelSize(R.dimen.DIMEN_1DP), getResources().getColor(R.color.color_ededed)));
        } else {//应用标签
            int tcolor = ActivityUtils.getThemeColor(getContext());
            tagView.setTextColor(tcolor);
            tagView.setBackground(ShapeUtils.createRectangleGradientDrawableWithBorder(getResources().getDimensionPixelOffset(R.dimen.DIMEN_2DP), tcolor, 0, getResources().getDimensionPixelOffset(R.dimen.DIMEN_D5P)));
            String tag = AppTagHelper.getAppTag(getContext(), item.getAppid());
            tagView.setText(tag);
            tagView.setVisibility(TextUtils.isEmpty(tag) ? GONE : VISIBLE);
        }
    }

    /**
     * appId is ignored; every app gets the same label.
     */
    private String getReadLabel(int appId) {
        return getResources().getString(R.string.read);
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static String formatPageViews(Context context, int pageViews) {
        // Counts below 10000, negatives included, print as is. Larger ones are divided by 10000,
        // rounded HALF_UP to one decimal, and a trailing zero fraction is stripped. For example,
        // 12345 gives "1.2", 20000 gives "2.0" then "2", and 99999 rounds to "10.0" then "10".
        if (pageViews < 10000) {
            return pageViews + "";
        } else {
            DecimalFormat df = new DecimalFormat("#.0");
            df.setRoundingMode(RoundingMode.HALF_UP);
            String format = df.format(pageViews / 10000D);
            // Uses the locale's decimal separator so the ".0" strip also works where the separator
            // is a comma.
            String zeroFraction = df.getDecimalFormatSymbols().getDecimalSeparator() + "0";
            if (format.endsWith(zeroFraction)) {
                format = format.replace(zeroFraction, "");
            }
            return format + context.getString(R.string.ten_thousand);
        }
    }

    private boolean isInCollectsActivity() {
        return getContext() instanceof FiveCollectsNewsActivity;
    }

    /**
     * Meant to follow bindItem, whose next call restores the tag text. The tag's visibility is
     * untouched, so it stays hidden for ontop 0 items.
     */
    public void showRecommend() {
        hotView.setVisibility(GONE);
        topTagView.setText(R.string.recommed);
    }
}
