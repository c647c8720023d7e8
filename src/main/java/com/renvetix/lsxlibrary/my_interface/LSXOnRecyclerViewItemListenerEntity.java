package com.renvetix.lsxlibrary.my_interface;

/**
 * Click on a list item, with its position and the item itself.
 */
public interface LSXOnRecyclerViewItemListenerEntity<T> {

    /**
     * position and bean come from the same click, one list item.
     */
    void onItemClick(int position, T bean);
}
