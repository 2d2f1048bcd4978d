/*
 * Sets up panel and keyboard switching for a chat screen and returns the helper. Keyboard changes
 * go to keyboardChanged, while edit-text focus changes and panel changes both go to the same
 * no-argument callback. The recycler view also gets a ScrollBottomListener.
 */
package com.ai.social.manager

import android.app.Activity
import com.ai.lib.view.EventRecyclerView
import panel.PanelSwitchHelper
import panellistener.EditFocusListenerBuilder
import panellistener.KeyboardStateListenerBuilder
import panellistener.PanelStateListenerBuilder
import panelscroll.ContentScrollMeasurerBuilder

class ChatScrollHelper {
    companion object {
        fun startRegister(
            activity: Activity,
            chatRecyclerView: EventRecyclerView,
            keyboardChanged: (Boolean) -> Unit,
            onPanelStateOrEditTextFocusNoArgCallback: () -> Unit,
        ): PanelSwitchHelper {
            val builder = PanelSwitchHelper.Builder(activity)
            builder.c.add(KeyboardStateListenerBuilder().apply {
                onKeyboardChange(keyboardChanged)
            })
            builder.d.add(EditFocusListenerBuilder().apply {
                onFocusChange { onPanelStateOrEditTextFocusNoArgCallback() }
            })
            builder.b.add(PanelStateListenerBuilder().apply {
                onPanelChange { onPanelStateOrEditTextFocusNoArgCallback() }
            })
            builder.e.add(ContentScrollMeasurerBuilder().apply {
                // The measurer returns 0 for every request.
                scrollDistance { 0 }
            })
            builder.k = true
            builder.j = true
            builder.a(builder.i)
            // Throws IllegalArgumentException with this message when g is null, before any helper
            // is built.
            requireNotNull(builder.g) { "PanelSwitchHelper\$Builder#build : not found PanelSwitchLayout!" }
            val mHelper = PanelSwitchHelper(builder, true)
            builder.g?.q()
            chatRecyclerView.addOnScrollListener(ScrollBottomListener(chatRecyclerView))
            return mHelper
        }

        /**
         * Companion state, so every caller shares one value; it starts at 0.
         */
        var pendingIndex = 0
    }
}
