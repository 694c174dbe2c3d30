// Stand-in for the tab indicator library kept under the framework's name (magicindicator); not the real library.
package com.alverel.wisdomfactory.framework.widget.magicindicator;

import android.widget.LinearLayout;

/** The mark under the current title; it follows the pager as it scrolls. */
public interface IPagerIndicator {
    /** The row of titles it is drawn under (same coordinates as the indicator). */
    void setTitleContainer(LinearLayout titleContainer);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);
}
