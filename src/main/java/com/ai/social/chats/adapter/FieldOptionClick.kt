package com.ai.social.chats.adapter

import android.view.View
import android.widget.EditText
import com.ai.social.chats.bean.OptionBean
import helper.ActivityHelper

class FieldOptionClick(
    private val adapter: FieldOptionsAdapter,
    private val option: OptionBean,
    private val editText: EditText
) :
    (View) -> Unit {
    override fun invoke(view: View) {
        ActivityHelper.handleClick(view)
        if (adapter.fieldBean.chosenPos != -1) {
            val chosenPos = adapter.fieldBean.chosenPos
            (adapter.fieldBean.fieldOptions[chosenPos]).select = false
            adapter.notifyItemChanged(chosenPos)
            adapter.fieldBean.chosenPos = -1
            adapter.viewModel.ageConfig.setConfigAgeCode(option.code)
        }

        editText.apply {
            addTextChangedListener(AgeTextWatcher(this, adapter))
        }
    }
}
