// Stand-in for Material Components' AppBarLayout (not served here); SmartRefreshLayout, jetified, names it.
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/** A vertical bar at the top of a CoordinatorLayout; listeners hear of its vertical offset. */
public class AppBarLayout extends LinearLayout {
    /** Told the bar's offset (0 when fully shown, negative as it scrolls away). */
    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    private final List<OnOffsetChangedListener> listeners = new ArrayList<>();

    public AppBarLayout(Context context) {
        this(context, null);
    }

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
            listener.onOffsetChanged(this, 0);
        }
    }
}
