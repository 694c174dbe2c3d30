// Stand-in for the chart library kept under the framework's name (charting); not the real library.
package com.alverel.wisdomfactory.framework.widget.charting.components;

/** The legend: one coloured square and label per data set, in a row at the top or bottom of the chart. */
public class Legend extends ComponentBase {
    public enum LegendVerticalAlignment { BOTTOM }
    public enum LegendHorizontalAlignment { LEFT, CENTER }
    public enum LegendOrientation { HORIZONTAL }
    public enum LegendForm { SQUARE }
    public enum LegendDirection { LEFT_TO_RIGHT }

    private LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    private LegendForm form = LegendForm.SQUARE;
    private LegendDirection direction = LegendDirection.LEFT_TO_RIGHT;
    private float maxSizePercent = 0.95f;
    private boolean drawInside;
    private boolean wordWrapEnabled;
    private float formSize = 8f;

    public void setVerticalAlignment(LegendVerticalAlignment a) { verticalAlignment = a; }
    public LegendVerticalAlignment getVerticalAlignment() { return verticalAlignment; }

    public void setHorizontalAlignment(LegendHorizontalAlignment a) { horizontalAlignment = a; }
    public LegendHorizontalAlignment getHorizontalAlignment() { return horizontalAlignment; }

    public void setOrientation(LegendOrientation o) { orientation = o; }
    public LegendOrientation getOrientation() { return orientation; }

    public void setForm(LegendForm f) { form = f; }
    public LegendForm getForm() { return form; }

    public void setDirection(LegendDirection d) { direction = d; }
    public LegendDirection getDirection() { return direction; }

    /** Largest share of the chart's width the legend may take (callers pass 2.1, that is no limit). */
    public void setMaxSizePercent(float percent) { maxSizePercent = percent; }
    public float getMaxSizePercent() { return maxSizePercent; }

    /** Inside: drawn over the plot area; outside: the plot leaves room for it. */
    public void setDrawInside(boolean inside) { drawInside = inside; }
    public boolean isDrawInsideEnabled() { return drawInside; }

    /** Wrap entries onto further rows when a row is full. */
    public void setWordWrapEnabled(boolean wrap) { wordWrapEnabled = wrap; }
    public boolean isWordWrapEnabled() { return wordWrapEnabled; }

    /** Side of the coloured square, in dp. */
    public void setFormSize(float size) { formSize = size; }
    public float getFormSize() { return formSize; }
}
