// Stand-in for BaseRecyclerViewAdapterHelper 2.x's AbstractExpandableItem (com.chad.library, not served in this form): a row with sub rows.
package com.chad.library.adapter.base.entity;

import java.util.List;

/** When expanded, the adapter lists the sub items right after this item. */
public abstract class AbstractExpandableItem<T> {

    private boolean expanded;
    private List<T> subItems;

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public List<T> getSubItems() {
        return subItems;
    }

    public void setSubItems(List<T> subItems) {
        this.subItems = subItems;
    }

    /** Depth of this item: 0 for a top-level row. */
    public abstract int getLevel();
}
