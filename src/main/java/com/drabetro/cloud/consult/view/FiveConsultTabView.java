/*
 * Compound view with two text tabs inflated from its own layout, acting as the click listener for
 * both. The selection lives only in text colour and the selected state, which setFirstTabSelected
 * sets together, starting on the first tab. A click updates the look first and then tells the
 * listener, if one is set, whether the first tab was hit.
 */
package com.drabetro.cloud.consult.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.base.ActivityUtils;
import com.wondertek.cj_yun.R;

/**
 * 两个标签（提问/与我相关），选中的用主题色；点击告知 OnTabChangeListener.switchTab(是否第一个)
 */
public class FiveConsultTabView extends LinearLayout implements View.OnClickListener {
    private TextView firstTab;
    private TextView secondTab;
    private OnTabChangeListener listener;

    public interface OnTabChangeListener {
        void switchTab(boolean isAsk);
    }

    public FiveConsultTabView(Context context, AttributeSet attrs) {
        // Only the two-argument constructor exists, which is the one used when the view is
        // inflated from XML.
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.five_consult_tab_view, this);
        firstTab = (TextView) findViewById(R.id.consult_tab_first);
        secondTab = (TextView) findViewById(R.id.consult_tab_second);
        firstTab.setOnClickListener(this);
        secondTab.setOnClickListener(this);
        setFirstTabSelected(true);
    }

    /**
     * 第三个参数为标签右侧的图标文字，0 为没有
     */
    public void setTabTitles(int firstTitle, int secondTitle, int iconText) {
        firstTab.setText(firstTitle);
        secondTab.setText(secondTitle);
        if (iconText != 0) {
            // The icon text is appended after the second title, so it shows at the end of that
            // tab.
            secondTab.append(getResources().getString(iconText));
        }
    }

    public void setOnChangeTabListener(OnTabChangeListener listener) {
        this.listener = listener;
    }

    public void setFirstTabSelected(boolean first) {
        int selected = ActivityUtils.getThemeColor(getContext());
        int normal = getResources().getColor(R.color.color_333333);
        firstTab.setTextColor(first ? selected : normal);
        secondTab.setTextColor(first ? normal : selected);
        firstTab.setSelected(first);
        secondTab.setSelected(!first);
    }

    @Override
    public void onClick(View v) {
        // Any click that is not on the first tab counts as the second tab.
        boolean first = v == firstTab;
        setFirstTabSelected(first);
        if (listener != null) {
            listener.switchTab(first);
        }
    }
}
