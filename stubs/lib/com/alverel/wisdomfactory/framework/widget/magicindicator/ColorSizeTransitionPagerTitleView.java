// Stand-in for the tab indicator library kept under the framework's name (magicindicator); not the real library.
package com.alverel.wisdomfactory.framework.widget.magicindicator;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

/** A text title: selected colour and size (sp) on the current page, normal ones elsewhere. */
public class ColorSizeTransitionPagerTitleView extends TextView implements IPagerTitleView {
    private int normalColor;
    private int selectedColor;
    private int selectTextSize = 16;
    private int normalTextSize = 14;

    public ColorSizeTransitionPagerTitleView(Context context) {
        super(context);
        normalColor = getCurrentTextColor();
        selectedColor = normalColor;
    }

    public int getNormalColor() { return normalColor; }
    public void setNormalColor(int color) { normalColor = color; }

    public int getSelectedColor() { return selectedColor; }
    public void setSelectedColor(int color) { selectedColor = color; }

    /** Text size in sp while selected. */
    public void setmSelectTextSize(int size) { selectTextSize = size; }

    /** Text size in sp while not selected. */
    public void setmNormalTextSize(int size) { normalTextSize = size; }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(selectedColor);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, selectTextSize);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(normalColor);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, normalTextSize);
    }
}
