// Stand-in for BaseRecyclerViewAdapterHelper 3 (com.chad.library, not served): a small working replacement on RecyclerView: an item that picks its row type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
