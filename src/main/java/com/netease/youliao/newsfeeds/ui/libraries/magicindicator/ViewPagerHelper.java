/*
 * Wires a ViewPager to a MagicIndicator: a listener forwards the three page callbacks, and the
 * current page is pushed once at bind time.
 */
package com.netease.youliao.newsfeeds.ui.libraries.magicindicator;

import android.support.v4.view.ViewPager;

public class ViewPagerHelper {

    /**
     * Passes the pager's page events to the indicator and shows its current page.
     */
    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
        // The listener only hears later changes, so the page already showing is passed on here.
        magicIndicator.onPageSelected(viewPager.getCurrentItem());
    }
}
