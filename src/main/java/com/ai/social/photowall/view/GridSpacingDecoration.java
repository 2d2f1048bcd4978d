/*
 * Gives each grid item offsets so that columns, both outer edges and rows are all separated by
 * spacing pixels.
 */
package com.ai.social.photowall.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Description: 图片墙网格间距装饰
 */

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    public int spanCount;
    public int spacing;

    public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 获取当前 item 位置
        int position = parent.getChildAdapterPosition(view);
        // 列位置
        int column = position % spanCount;

        // Example: spanCount 3 and spacing 30 give left/right offsets of 30/10, 20/20 and 10/30
        // for columns 0–2. Each inner gap then adds up to 30, and both outer edges are 30.
        outRect.left = spacing - column * spacing / spanCount;
        outRect.right = (column + 1) * spacing / spanCount;
        // 第一行距离顶部设置间距
        if (position < spanCount) {
            outRect.top = spacing;
        }
        // 底部间距
        outRect.bottom = spacing;
    }
}
