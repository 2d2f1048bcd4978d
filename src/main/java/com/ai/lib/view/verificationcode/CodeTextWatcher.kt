/*
 * Links edits in the input field to the cell row. On every text change it redraws the cells and
 * then gives any registered listener the full text and whether its length equals the cell count.
 */
package com.ai.lib.view.verificationcode

import android.text.Editable
import android.text.TextWatcher

/**
 * 输入内容监听，以此改变各个 CodeCellView 状态
 */
internal class CodeTextWatcher(
    private val inputView: VerificationCodeInputView,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        inputView.updateCells()

        val codeStr = inputView.inputEditText().text.toString()
        inputView.getListener()?.onTextChange(codeStr, codeStr.length == inputView.getItemCount())
    }

    override fun afterTextChanged(s: Editable) {}
}
