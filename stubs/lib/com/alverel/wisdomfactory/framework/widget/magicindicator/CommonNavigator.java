// Stand-in for the tab indicator kept under the framework's name (MagicIndicator's CommonNavigator); not the real library.
package com.alverel.wisdomfactory.framework.widget.magicindicator;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs of equal width, each a title over its indicator, built from the adapter when the
 * navigator is set on a MagicIndicator. titleContainer is the row.
 */
public class CommonNavigator extends FrameLayout {
    private CommonNavigatorAdapter adapter;
    private final LinearLayout titleContainer;
    private final List<IPagerTitleView> titles = new ArrayList<>();
    private final List<View> indicators = new ArrayList<>();

    public CommonNavigator(Context context) {
        super(context);
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
    }

    public LinearLayout getTitleContainer() {
        return titleContainer;
    }

    /** Builds the tabs from the adapter and selects the first. */
    void build() {
        titleContainer.removeAllViews();
        titles.clear();
        indicators.clear();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            LinearLayout cell = new LinearLayout(getContext());
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            IPagerTitleView title = adapter.getTitleView(getContext(), i);
            IPagerIndicator indicator = adapter.getIndicator(getContext(), i);
            if (title instanceof View) {
                cell.addView((View) title, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
            }
            View mark = indicator instanceof View ? (View) indicator : new View(getContext());
            cell.addView(mark, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            titles.add(title);
            indicators.add(mark);
            titleContainer.addView(cell, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        onPageSelected(0);
    }

    public void onPageSelected(int position) {
        for (int i = 0; i < titles.size(); i++) {
            IPagerTitleView title = titles.get(i);
            if (title != null) {
                if (i == position) {
                    title.onSelected(i, titles.size());
                } else {
                    title.onDeselected(i, titles.size());
                }
            }
            indicators.get(i).setVisibility(i == position ? VISIBLE : INVISIBLE);
        }
    }
}
