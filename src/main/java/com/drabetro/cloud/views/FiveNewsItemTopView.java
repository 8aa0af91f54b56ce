/*
 * Shows a news item's title in a row, with the line limit taken from styleable index 0 (default
 * 1). bindData fills the text, applies read-state colouring and word highlighting, then the user's
 * title size. PPTV items are then turned grey, after the read colour so the grey wins. A null item
 * leaves the previous title in place.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.ganyun.helper.TextSizeHelper;
import com.drabetro.cloud.database.ReadedItemDao;
import com.wondertek.cj_yun.R;

public class FiveNewsItemTopView extends RelativeLayout {
    private TextView titleView;

    public FiveNewsItemTopView(Context context) {
        this(context, null);
    }

    public FiveNewsItemTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FiveNewsItemTopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(attrs);
    }

    private void initViews(AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.FiveNewsItemTopView);
        int maxLines = array.getInt(0, 1);
        array.recycle();

        inflate(getContext(), R.layout.five_view_news_item_style_top, this);
        titleView = (TextView) findViewById(R.id.news_item_title);
        titleView.setMaxLines(maxLines);
    }

    public void bindData(NewItem newItem) {
        if (newItem == null) return;

        titleView.setText(newItem.getTitle());
        ReadedItemDao.setReadedColor(getContext(), newItem.getIsReaded(), newItem.getAppid(), titleView);
        ReadedItemDao.setHighlightWord(titleView, newItem.highlightWord);
        updateTextSize();
        if (newItem.isPPTV()) {
            titleView.setTextColor(getResources().getColor(R.color.color_777777));
        }
    }

    private void updateTextSize() {
        // TextView.setTextSize(float) reads the helper's value as sp.
        titleView.setTextSize(TextSizeHelper.getTitleTextSize(getContext()));
    }

    /**
     * Forwards the TextView's count, which is 0 until the title has been laid out.
     */
    public int getLineCount() {
        return titleView.getLineCount();
    }
}
