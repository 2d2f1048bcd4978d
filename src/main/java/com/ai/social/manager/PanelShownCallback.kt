/*
 * Callback for a shown panel that just scrolls to the bottom.
 */
package com.ai.social.manager

class PanelShownCallback(
    private val scroll2Bottom: () -> Unit
) : () -> Unit {

    override fun invoke() {
        scroll2Bottom()
    }
}
