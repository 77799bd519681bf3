// Replacement of BaseRecyclerViewAdapterHelper 2.x (not served by the registry): only the members the app calls.
package com.chad.library.adapter.base.entity;

/**
 * A list item that tells BaseMultiItemQuickAdapter which of its registered layouts it uses.
 */
public interface MultiItemEntity {

    int getItemType();
}
