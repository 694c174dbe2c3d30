// Stand-in for the tab indicator kept under the framework's name (MagicIndicator's ViewPagerHelper); not the real library.
package com.alverel.wisdomfactory.framework.widget.magicindicator;

import androidx.viewpager.widget.ViewPager;

/** Keeps a MagicIndicator on the page its ViewPager shows. */
public final class ViewPagerHelper {
    private ViewPagerHelper() {
    }

    public static void bind(final MagicIndicator indicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }
        });
        indicator.onPageSelected(viewPager.getCurrentItem());
    }
}
