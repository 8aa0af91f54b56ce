/*
 * Callback with the chosen filter and the position of the tapped entry.
 */
package com.drabetro.cloud.listener;

import com.drabetro.cloud.entities.NewFilterEntity;

/**
 * 筛选行里选中了一项(filter 的 selected 已更新)
 */
public interface FilterItemClickListener {
    void onItemClick(NewFilterEntity filter, int position);
}
