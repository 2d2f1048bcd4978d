// Stands in for the unserved keyboard-panel library's chat binder (same role as ChatScrollHelper).
package com.ai.social.manager

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import app.resource2.ViewIds
import com.ai.lib.view.EventRecyclerView
import com.ai.lib.view.panel.view.PanelSwitchLayout
import panel.KeyboardWatcher

object ChatPanelBinder {
    /** Distance from the last item's bottom to the list's padded bottom, kept by ScrollBottomListener. */
    var pendingIndex = 0

    /**
     * Watches the keyboard of [activity]'s panel_switch_layout: reports each change to
     * [onVisibility] and scrolls the list to the bottom when the keyboard comes up.
     */
    fun createPanelHelper(
        activity: Activity,
        recyclerView: RecyclerView,
        onVisibility: (Boolean) -> Unit,
        onScrollToBottom: () -> Unit,
    ): KeyboardWatcher {
        val layout = activity.findViewById<PanelSwitchLayout>(ViewIds.panel_switch_layout)!!
        val watcher = KeyboardWatcher(activity, layout) { visible ->
            onVisibility(visible)
            if (visible) onScrollToBottom()
        }
        // Only the chat list (an EventRecyclerView) keeps its bottom gap in pendingIndex.
        (recyclerView as? EventRecyclerView)?.let { it.addOnScrollListener(ScrollBottomListener(it)) }
        return watcher
    }
}
