// Stand-in for the chart library kept under the framework's name (charting); not the real library.
package com.alverel.wisdomfactory.framework.widget.charting.components;

import android.graphics.Color;

/** What every chart part has: on/off, label text size (dp) and colour, and a horizontal offset (dp). */
public abstract class ComponentBase {
    protected boolean enabled = true;
    protected float textSize = 10f;
    protected int textColor = Color.DKGRAY;
    protected float xOffset = 5f;
    protected float yOffset;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public boolean isEnabled() { return enabled; }

    public void setTextSize(float size) { this.textSize = size; }
    public float getTextSize() { return textSize; }

    public void setTextColor(int color) { this.textColor = color; }
    public int getTextColor() { return textColor; }

    public void setXOffset(float offset) { this.xOffset = offset; }
    public float getXOffset() { return xOffset; }

    /** A vertical shift of the labels (dp). */
    public void setYOffset(float offset) { this.yOffset = offset; }
    public float getYOffset() { return yOffset; }
}
