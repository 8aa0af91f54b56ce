/*
 * Picks the fragment shown for each channel tab of a news pager. createFragmentByType maps the
 * channel type to a fragment: "lbs" gets FiveLocalFragment, "individualization" gets the parent's
 * choice, and any other type gets FiveNewsItemFragment. createFragment then swaps a "special"
 * channel for FiveNewsSpecialFragment.
 */
package com.drabetro.cloud.adapters;

import android.support.v4.app.FragmentManager;

import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.fragments.FiveLocalFragment;
import com.drabetro.cloud.fragments.FiveNewsItemFragment;
import com.drabetro.cloud.fragments.FiveNewsSpecialFragment;

import java.util.List;

/**
 * 新闻模板(5)的频道页 Adapter：新闻列表、本地与专题频道用模板(5)的列表页
 */
public class FiveNewsPageAdapter extends NewsPageAdapter {

    public FiveNewsPageAdapter(FragmentManager manager, List<MenuChildEntity> menuChild, String prefix, BaseFragment.ChangeViewByLinkListener listener) {
        super(manager, menuChild, prefix, listener);
    }

    @Override
    protected BaseFragment createFragment(MenuChildEntity childEntity) {
        BaseFragment fragment = super.createFragment(childEntity);
        // 专题频道(type "special"，contentId 为专题 id)
        if (fragment != null && "special".equals(childEntity.getType())) {
            // The parent's fragment only carries the channel arguments here. Its arguments and the
            // link listener are moved onto the new fragment so it shows the same channel.
            BaseFragment special = new FiveNewsSpecialFragment();
            special.setArguments(fragment.getArguments());
            special.setChangeViewByLink(changeViewListener);
            return special;
        }
        return fragment;
    }

    @Override
    protected BaseFragment createFragmentByType(String type) {
        // The literal comes first in each comparison, so a null type does not throw and falls
        // through to FiveNewsItemFragment.
        if ("lbs".equals(type)) {
            return new FiveLocalFragment();
        } else if ("individualization".equals(type)) {
            return super.createFragmentByType(type);
        }
        return new FiveNewsItemFragment();
    }
}
