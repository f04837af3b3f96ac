// Stand-in for BaseRecyclerViewAdapterHelper 2.x MultiItemEntity (JitPack-only library): the row type of a multi-type list item.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
