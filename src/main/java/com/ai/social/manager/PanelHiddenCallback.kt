/*
 * Callback for a hidden panel that scrolls to the bottom and ignores the event, which may be null.
 */
package com.ai.social.manager

import panelview.ScrollBottomEvent

class PanelHiddenCallback(
    private val scroll2Bottom: () -> Unit
) : (ScrollBottomEvent?) -> Unit {

    override fun invoke(event: ScrollBottomEvent?) {
        scroll2Bottom()
    }
}
