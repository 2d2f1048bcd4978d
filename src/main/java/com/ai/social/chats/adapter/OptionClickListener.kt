/*
 * Handles item taps for two kinds of lists, chosen by type, with owner and payload cast to match.
 * With type 0, the owner is a FieldAdapter and the payload is the FieldBean behind the tapped
 * option list. The pick becomes that field's single selection, its text goes into fieldValue, and
 * its code goes into the imgConfig slot chosen by configCode. Any other type passes the tap on to
 * a SharePanel, with the payload used as the Activity.
 */
package com.ai.social.chats.adapter

import android.app.Activity
import android.view.View
import com.ai.social.chats.bean.FieldBean
import com.ai.social.photowall.view.SharePanel
import com.chad.library.adapter.base.BaseQuickAdapter
import kotlin.random.Random
import ui.ActivityHelper

// type 0 handles an option picked in the create form; any other type forwards to the share panel
class OptionClickListener(val owner: Any, val payload: Any, val type: Int) :
    BaseQuickAdapter.OnItemClickListener<Any> {

    override fun onClick(adapter: BaseQuickAdapter<Any, *>, view: View, position: Int) {
        when (type) {
            0 -> run {
                val fieldAdapter = owner as FieldAdapter
                val option = payload as FieldBean
                ActivityHelper.release(fieldAdapter.activity)
                val item = option.fieldOptions[position]
                // Tapping the option already chosen changes nothing, so nothing can be deselected
                // here. A chosenPos of -1 means nothing has been picked yet, so there is no old
                // item to clear.
                if (position != option.chosenPos) {
                    if (option.chosenPos != -1) {
                        val lastItem = option.fieldOptions[option.chosenPos]
                        lastItem.isSelect = false
                        adapter.notifyItemChanged(option.chosenPos)
                    }
                    // The tapped item was not the chosen one, so this normally turns its flag from
                    // false to true.
                    item.isSelect = !item.isSelect
                    option.chosenPos = position

                    // Config "2" rebinds the whole list rather than a single row, after the
                    // adapter's editable box is emptied, given a hint and unfocused.
                    if (item.configCode == "2") {
                        adapter as FieldOptionsAdapter
                        adapter.editable.setText("")
                        adapter.editable.hint = "Customise"
                        adapter.editable.clearFocus()
                        adapter.notifyDataSetChanged()
                    } else {
                        adapter.notifyItemChanged(position)
                    }

                    option.fieldValue = item.content

                    when (item.configCode) {
                        "1" -> {
                            fieldAdapter.viewModel.imgConfig.configGenderCode = item.code
                        }

                        "2" -> {
                            fieldAdapter.viewModel.imgConfig.configAgeCode = item.code
                            // content must read "low-high" with both parts integers: "18-25" gives
                            // nextInt(18, 25), an age from 18 to 24, since the upper bound is
                            // exclusive. A missing dash throws IndexOutOfBoundsException, and low
                            // not below high throws IllegalArgumentException.
                            val strings = item.content.split("-")
                            fieldAdapter.viewModel.pelraLixAge =
                                Random.nextInt(strings[0].toInt(), strings[1].toInt())
                        }

                        "3" -> {
                            fieldAdapter.viewModel.imgConfig.configColorCode = item.code

                        }
                        // Style
                        "4" -> {
                            fieldAdapter.viewModel.imgConfig.configStyleCode = item.code

                        }

                        "5" -> {
                            fieldAdapter.viewModel.imgConfig.configShapeCode = item.code

                        }

                        "6" -> {
                            fieldAdapter.viewModel.imgConfig.configRegionCode = item.code
                        }

                    }
                }
            }

            else -> (owner as SharePanel).onShareItemClick(payload as Activity, adapter, view, position)
        }
    }
}
