package com.drabetro.cloud.adapters;

import android.support.v4.app.FragmentManager;

import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.MenuChildEntity;

import java.util.List;

/**
 * 新闻模板(5)的频道页 Adapter
 */
public class FiveNewsPageAdapter extends NewsPageAdapter {

    public FiveNewsPageAdapter(FragmentManager manager, List<MenuChildEntity> menuChild, String prefix, BaseFragment.ChangeViewByLinkListener listener) {
        super(manager, menuChild, prefix, listener);
    }
}
