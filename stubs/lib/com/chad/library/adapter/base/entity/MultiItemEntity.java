// Stand-in for BaseRecyclerViewAdapterHelper 2.x (entity.MultiItemEntity); not the real library.
package com.chad.library.adapter.base.entity;

/** An item of a {@code BaseMultiItemQuickAdapter}: its view type picks its layout. */
public interface MultiItemEntity {
    int getItemType();
}
