/*
 * Callback for a long press on a list item, given its view and position.
 */
package com.caldalix.common.listener;

import android.view.View;

public interface ItemLongClickListener {
    void onLongClick(View view, int position);
}
