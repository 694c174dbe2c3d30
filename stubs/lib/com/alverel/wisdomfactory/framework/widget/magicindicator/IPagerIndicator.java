// Stand-in for the tab indicator kept under the framework's name (MagicIndicator's IPagerIndicator); not the real library.
package com.alverel.wisdomfactory.framework.widget.magicindicator;

/** The mark under a tab title; the navigator shows it under the selected title only. */
public interface IPagerIndicator {
}
