package com.chad.library.adapter.base.entity;

/** Replacement for BaseRecyclerViewAdapterHelper 2.x (served by no registry): a row that names its own view type. */
public interface MultiItemEntity {

    int getItemType();
}
