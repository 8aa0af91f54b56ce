/*
 * Single callback receiving the selected visible item's position.
 */
package com.drabetro.cloud.listener;

/**
 * 幻灯片等可见条目被点选
 */
public interface OnVisibleItemsListener {
    void onItemSelected(int position);
}
