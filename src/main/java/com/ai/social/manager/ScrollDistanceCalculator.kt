/*
 * Subtracts ChatPanelBinder.pendingIndex from the maximum height, so 800 with a pendingIndex of
 * 120 gives 680.
 */
package com.ai.social.manager

internal object ScrollDistanceCalculator : (Int) -> Int {
    override fun invoke(maxHeight: Int): Int {
        return maxHeight - ChatPanelBinder.pendingIndex
    }

}
