package com.ai.lib.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Even adapter positions (0, 2, 4…) get the even side margins, odd ones the odd margins, and every
 * item the same top. Bottom is never set.
 */
class AlternatingItemSpacing(
    private val evenLeft: Int,
    private val evenRight: Int,
    private val oddLeft: Int,
    private val oddRight: Int,
    private val top: Int, // Top margin for all items
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // A view being removed can report NO_POSITION (-1). Since -1 % 2 is -1 in Kotlin, such a
        // view takes the odd margins.
        val position = parent.getChildAdapterPosition(view) // Get item position

        // Determine left and right margins based on position
        if (position % 2 == 0) {
            outRect.left = evenLeft  // Set left margin for even items
            outRect.right = evenRight
        } else {
            outRect.left = oddLeft   // Set left margin for odd items
            outRect.right = oddRight
        }

        // Set the top margin for all items (in pixels)
        outRect.top = top
    }
}
