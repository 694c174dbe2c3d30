package com.alverel.wisdomfactory.framework.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A list item of a given view type carrying a body.
 */
public class MultipleBean<T> implements MultiItemEntity {
    private final int itemType;
    private final T body;

    public MultipleBean(int itemType, T body) {
        this.itemType = itemType;
        this.body = body;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public T getBody() {
        return body;
    }
}
