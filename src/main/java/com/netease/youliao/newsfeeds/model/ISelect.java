/*
 * Contract for objects that expose a readable and writable boolean selection flag.
 */
package com.netease.youliao.newsfeeds.model;

public interface ISelect {
    boolean isSelected();

    void setSelected(boolean selected);
}
