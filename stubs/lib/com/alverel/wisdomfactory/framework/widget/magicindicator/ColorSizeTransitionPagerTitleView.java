// Stand-in for the tab indicator kept under the framework's name (MagicIndicator's title view); not the real library.
package com.alverel.wisdomfactory.framework.widget.magicindicator;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/** A tab title in normalColor at the normal size, and in selectedColor at the select size (sp) while selected. */
public class ColorSizeTransitionPagerTitleView extends TextView implements IPagerTitleView {
    private int normalColor;
    private int selectedColor;
    private int mNormalTextSize = 14;
    private int mSelectTextSize = 14;

    public ColorSizeTransitionPagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public int getNormalColor() {
        return normalColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setmNormalTextSize(int size) {
        mNormalTextSize = size;
    }

    public void setmSelectTextSize(int size) {
        mSelectTextSize = size;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(selectedColor);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, mSelectTextSize);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(normalColor);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, mNormalTextSize);
    }
}
