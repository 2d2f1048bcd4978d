/*
 * Handles taps on the custom field of an options list. It clears any chosen option chip and
 * attaches an age watcher to the field.
 */
package com.ai.social.chats.adapter

import android.view.View
import android.widget.EditText
import com.ai.social.chats.bean.OptionBean
import extensions.focusAndKeyboard

class FieldOptionClick(
    private val adapter: FieldOptionsAdapter,
    private val option: OptionBean,
    private val editText: EditText
) :
    (View) -> Unit {
    override fun invoke(view: View) {
        // The custom field was tapped: focus it and open the keyboard (the option chips close it).
        editText.focusAndKeyboard()
        // A chosenPos of -1 means no chip is selected. Otherwise that chip is unselected, its row
        // is redrawn and this option's code is stored as the age code.
        if (adapter.fieldBean.chosenPos != -1) {
            val chosenPos = adapter.fieldBean.chosenPos
            (adapter.fieldBean.fieldOptions[chosenPos]).isSelect = false
            adapter.notifyItemChanged(chosenPos)
            adapter.fieldBean.chosenPos = -1
            adapter.viewModel.imgConfig.configAgeCode = option.code
        }

        editText.apply {
            addTextChangedListener(AgeTextWatcher(this, adapter))
        }
    }
}
