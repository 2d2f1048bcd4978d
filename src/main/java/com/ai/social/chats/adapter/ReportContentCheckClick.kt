/*
 * Flips the row's choose-item checkbox between checked and unchecked on each click.
 */
package com.ai.social.chats.adapter

import android.view.View

class ReportContentCheckClick(private val holder: ReportItemAdapter.ReportItemViewHolder) :
    (View) -> Unit {
    override fun invoke(view: View) {
        holder.itemBinding.btnChooseItem.isChecked = holder.itemBinding.btnChooseItem.isChecked.not()
    }
}
