/*
 * Keeps a report item's checked flag and the adapter's shared chosenItems list in step with its
 * check box, then posts that list to the view model's selectedReportItems.
 */
package com.ai.social.chats.adapter

import android.widget.CompoundButton
import com.ai.lib.network.server.social_model.ReportContentItem

class ReportCheckListener(private val reportItem: ReportContentItem, private val adapter: ReportItemAdapter) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, selected: Boolean) {
        reportItem.isChecked = selected
        if(selected){
            adapter.chosenItems.add(reportItem)
        }else{
            adapter.chosenItems.remove(reportItem)
        }
        adapter.viewModel.selectedReportItems.postValue(adapter.chosenItems)
    }
}
