/*
 * Feedback option holding a display name and an underlying value, with an ISelect flag that starts
 * false and changes only through setSelected.
 */
package com.netease.youliao.newsfeeds.model;

/**
 * NNFeedbackInfo：反馈信息模型。
 */
public class NNFeedbackInfo extends NNFBaseModel implements ISelect {
    /**
     * 展示名称。
     */
    public String name;
    /**
     * 实际值。
     */
    public String value;
    /**
     * 选择状态。参考{@link ISelect}。
     */
    private boolean selected;

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
