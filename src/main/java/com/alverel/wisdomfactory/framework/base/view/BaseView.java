package com.alverel.wisdomfactory.framework.base.view;

/**
 * What presenters call on their view to show and hide the loading spinner.
 */
public interface BaseView {
    void showLoading();

    void hideLoading();
}
