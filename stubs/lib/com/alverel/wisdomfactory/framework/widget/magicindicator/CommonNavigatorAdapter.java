// Stand-in for the tab indicator kept under the framework's name (MagicIndicator's CommonNavigatorAdapter); not the real library.
package com.alverel.wisdomfactory.framework.widget.magicindicator;

import android.content.Context;

/** Gives the navigator its tab count, a title view per tab and an indicator per tab. */
public abstract class CommonNavigatorAdapter {
    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context, int index);
}
