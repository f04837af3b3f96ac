/*
 * Reserves a one-pixel gap below every RecyclerView item and none on the other sides.
 */
package com.caldalix.smart.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MyItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The arguments are left, top, right and bottom, so only the bottom gets an offset.
        outRect.set(0,0, 0, 1);
    }
}
