// Stand-in for the tab indicator library kept under the framework's name (magicindicator); not the real library.
package indicator;

import androidx.viewpager.widget.ViewPager;

import com.alverel.wisdomfactory.framework.widget.magicindicator.MagicIndicator;

/** Ties a {@link MagicIndicator} to a {@link ViewPager}: the indicator follows the pager's pages. */
public final class ViewPagerHelper {
    private ViewPagerHelper() {}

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
        magicIndicator.onPageSelected(viewPager.getCurrentItem());
    }
}
