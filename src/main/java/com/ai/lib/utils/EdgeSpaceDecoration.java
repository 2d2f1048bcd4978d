/*
 * Gives every RecyclerView item a top gap of spacing and a right-hand gap, except the last adapter
 * position, which gets no horizontal gap. In a horizontal row the spacing therefore falls only
 * between neighbours.
 */
package com.ai.lib.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 让首尾item没有间隔
 */
public class EdgeSpaceDecoration extends RecyclerView.ItemDecoration{
    public int spacing;
    public EdgeSpaceDecoration(int spacing){
        this.spacing=spacing;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        layoutParams.getViewLayoutPosition();
        outRect.set(0,0,0,0);
        outRect.top = spacing;
        // With a single item, position 0 is also the last, but this branch is checked first, so
        // that item keeps its right gap.
        if( parent.getChildAdapterPosition(view)==0 ){
            outRect.right = spacing;
            outRect.left = 0;
        }
        else if( parent.getChildAdapterPosition(view)== parent.getAdapter().getItemCount()-1){
            // last item keeps no horizontal spacing
        }
        else{
            outRect.right = spacing;
        }
    }
}
