package com.alverel.wisdomfactory.framework.base.view;

/**
 * A BaseView that adds no methods of its own.
 */
public interface BaseDataView extends BaseView {
}
