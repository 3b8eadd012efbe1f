// Stand-in for BaseRecyclerViewAdapterHelper 2.x's MultiItemEntity (com.chad.library, not served in this form): a row's view type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    /** The type given to BaseMultiItemQuickAdapter.addItemType for this row's layout. */
    int getItemType();
}
