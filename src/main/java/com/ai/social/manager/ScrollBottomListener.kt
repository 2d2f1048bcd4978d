/*
 * On each scroll of a list with a LinearLayoutManager, stores in ChatPanelBinder.pendingIndex the
 * gap between the last attached child and the padded bottom of the EventRecyclerView given to the
 * constructor.
 */
package com.ai.social.manager

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.view.EventRecyclerView

class ScrollBottomListener(private val eventRecyclerView: EventRecyclerView) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val layoutManager = recyclerView.layoutManager
        if(layoutManager is LinearLayoutManager) {
            // childCount counts attached child views only, so this picks the last one on screen,
            // not the last adapter item; with no children nothing is written.
            val position = recyclerView.childCount
            if(position > 0) {
                val itemPosition = position - 1
                val last = recyclerView.getChildAt(itemPosition)
                // Space left between the last child's bottom and the list's padded bottom edge.
                ChatPanelBinder.pendingIndex = eventRecyclerView.height - eventRecyclerView.paddingBottom - last.getBottom()
            }
        }
    }
}
