/*
 * Keeps page fragments in the FragmentManager under a tag made of the container id and getItemId,
 * and reuses them by attach and detach. instantiateItem and destroyItem queue their changes in one
 * shared transaction, and finishUpdate commits it all at once. This depends on ViewPager's call
 * order: instantiate and destroy calls first, then finishUpdate. setPrimaryItem gives menu
 * visibility and the user-visible hint to the current page only, so pages can wait to load until
 * they are selected.
 */
package com.drabetro.cloud.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 页面 Fragment 按 getItemId 的字符串作 tag 保留在 FragmentManager 中(getItem 换了新的 Fragment 时以新的替换旧的)；只有当前页可见(setUserVisibleHint)，
 * 懒加载的页面在选中时才加载
 */
public abstract class LazyFragmentPagerAdapter extends PagerAdapter {
    private final FragmentManager fragmentManager;
    /**
     * Opened by the first instantiateItem or destroyItem of an update and cleared by finishUpdate,
     * so it is null between updates.
     */
    private FragmentTransaction curTransaction;
    /**
     * The page most recently made primary. Pages created while another page is primary start
     * hidden.
     */
    private Fragment currentPrimaryItem;

    public LazyFragmentPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract Fragment getItem(int position);

    /**
     * The default tag suffix is the position; for example, position 2 gives the tag
     * "<containerId>:2". Override this so that a tag follows the content instead of its position.
     */
    public String getItemId(int position) {
        return String.valueOf(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }
        String tag = container.getId() + ":" + getItemId(position);
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        // Reuse is by identity. The stored fragment is attached again only when getItem returns
        // that same instance; any other result removes it and adds the new one. getItem can
        // therefore be called twice in one instantiation.
        if (fragment != null && fragment == getItem(position)) {
            curTransaction.attach(fragment);
        } else {
            if (fragment != null) {
                curTransaction.remove(fragment);
            }
            fragment = getItem(position);
            curTransaction.add(container.getId(), fragment, tag);
        }
        // Keeps pages created ahead of time hidden until setPrimaryItem selects them.
        if (fragment != currentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }
        // The fragment is detached rather than removed, so it stays in the manager under its tag
        // and instantiateItem can find and attach it again.
        curTransaction.detach((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != currentPrimaryItem) {
            if (currentPrimaryItem != null) {
                currentPrimaryItem.setMenuVisibility(false);
                currentPrimaryItem.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            currentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (curTransaction != null) {
            // Commits synchronously and allows state loss, so it does not throw after the host has
            // saved its state. Changes made at that point may be lost on restore.
            curTransaction.commitNowAllowingStateLoss();
            curTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because the synchronous commit in finishUpdate has already given each added or
        // attached fragment its view.
        return ((Fragment) object).getView() == view;
    }
}
