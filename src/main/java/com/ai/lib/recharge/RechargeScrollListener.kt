/*
 * Sets the dialog's canSwipe flag on every scroll: true only when dx > 0 and the list cannot
 * scroll horizontally any further, otherwise false.
 */
package com.ai.lib.recharge

import androidx.recyclerview.widget.RecyclerView

class RechargeScrollListener(
    private val dialog: RechargeGuideDialog
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        dialog.canSwipe = if (dx > 0) {
            dialog.binding.rvRechargeList.canScrollHorizontally(0).not()
        } else
            false
        super.onScrolled(recyclerView, dx, dy)
    }
}
