/*
 * Makes the holder scroll to the bottom both when a panel is shown and when it is hidden,
 * replacing both existing callbacks.
 */
package com.ai.social.manager

import panel.PanelChangeListenerHolder

class PanelChangeListenerInstaller(
    private val scroll2Bottom: () -> Unit
) : (PanelChangeListenerHolder) -> Unit {

    override fun invoke(h: PanelChangeListenerHolder) {
        h.onPanelShown = PanelShownCallback(scroll2Bottom)
        h.onPanelHidden = PanelHiddenCallback(scroll2Bottom)
    }
}
