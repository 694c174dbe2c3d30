// Stand-in for the tab indicator kept under the framework's name (MagicIndicator's IPagerTitleView); not the real library.
package com.alverel.wisdomfactory.framework.widget.magicindicator;

/** A tab title that the navigator tells when its page is selected and when it is left. */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
