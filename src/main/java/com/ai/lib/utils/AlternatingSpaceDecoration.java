/*
 * Gives each RecyclerView item a top gap of spacing and one horizontal gap, on the right for even
 * adapter positions and on the left for odd ones, which suits a two-column grid.
 */
package com.ai.lib.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class AlternatingSpaceDecoration extends RecyclerView.ItemDecoration {
    public int spacing;
    public AlternatingSpaceDecoration(int spacing){
        this.spacing=spacing;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        layoutParams.getViewLayoutPosition();
        // Zeroing first keeps bottom and the unused side at 0.
        outRect.set(0,0,0,0);

        outRect.top = spacing;

        // even positions get the spacing on the right, odd ones on the left
        if(parent.getChildAdapterPosition(view)%2==0){
            outRect.right = spacing;
        }else{
            outRect.left = spacing;
        }

    }
}
