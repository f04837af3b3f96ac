/*
 * Callback for choosing an item, reporting its string id and position.
 */
package com.caldalix.common.listener;

public interface ItemSelectedListener {
    void onItemClick(String id, int position);
}
