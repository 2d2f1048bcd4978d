/*
 * Adds a vertical gap of space pixels above every RecyclerView item except the first, so gaps
 * appear only between items.
 */
package com.ai.social.settings.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpaceItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
        // A view that can't be resolved gets NO_POSITION (-1), so like position 0 it keeps the
        // zeroed rect and gets no gap.
        val position = parent.getChildAdapterPosition(view)
        outRect.set(0, 0, 0, 0)
        if (position > 0) {
            outRect.top = space
        }
    }
}
