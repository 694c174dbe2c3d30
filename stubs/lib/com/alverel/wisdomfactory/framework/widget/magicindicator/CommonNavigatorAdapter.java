// Stand-in for the tab indicator library kept under the framework's name (magicindicator); not the real library.
package com.alverel.wisdomfactory.framework.widget.magicindicator;

import android.content.Context;

/** Supplies the navigator's titles and its indicator. */
public abstract class CommonNavigatorAdapter {
    public CommonNavigatorAdapter() {}

    public abstract int getCount();

    /** The title for page {@code index}; it must be a View. */
    public abstract IPagerTitleView getTitleView(Context context, int index);

    /** The indicator; asked once, with index 0. It must be a View, or null for none. */
    public abstract IPagerIndicator getIndicator(Context context, int index);
}
