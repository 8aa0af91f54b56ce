/*
 * Pages over a fixed list of prepared views, one page per view; any exception while adding or
 * removing a view is printed and ignored.
 */
package com.drabetro.cloud.adapters;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 个性化viewpager适配器
 *
 */
public class PersonalViewPagerAdapter extends PagerAdapter {
	private List<View> views;

	public PersonalViewPagerAdapter(List<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views == null ? 0 : views.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		try {
			// The position indexes the same list that instantiateItem added from, so the matching
			// view is removed.
			container.removeView(views.get(position));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public Object instantiateItem(View container, int position) {
		try {
			// 必须先移除view的父亲，否则会报IllegalStateException: The specified child already has a parent
			ViewGroup parent = (ViewGroup) views.get(position).getParent();
			if(parent != null) {
				// This detaches only this view from its old parent.
				parent.removeView(views.get(position));
			}
			((ViewPager) container).addView(views.get(position), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The view itself is the page key, matching the identity check in isViewFromObject.
		return views.get(position);
	}

}
