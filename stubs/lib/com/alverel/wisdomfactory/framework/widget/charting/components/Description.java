// Stand-in for the chart library kept under the framework's name (charting); not the real library.
package com.alverel.wisdomfactory.framework.widget.charting.components;

/** The chart's description. Callers only switch it off, and it carries no text, so nothing is drawn for it. */
public class Description extends ComponentBase {
    public Description() {}
}
