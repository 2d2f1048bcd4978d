/*
 * Routes one click listener to one of two actions chosen by mode: mode 0 calls a
 * CommonDialog.Builder's left listener, and any other mode drives an InputField.
 */
package com.ai.lib.dialog

import android.view.View
import widget.InputField

class DialogClickAdapter(
    private val target: Any,
    private val owner: Any,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> (target as CommonDialog.Builder).leftClickListener.onClick(owner as CommonDialog, 0)
            else -> {
                val listenerHolder = target as InputField.InputFieldListener
                val field = owner as InputField
                // Disabled fields skip the listener and take focus into their edit text instead.
                if (listenerHolder.enabled) {
                    listenerHolder.listener?.onClick(v)
                } else {
                    field.editText.requestFocus()
                }
            }
        }
    }
}
