// Stands in for the text field's password-toggle end-icon delegate (library internal): its edit text and icon refresh.
package com.google.android.material.textfield

import android.widget.EditText

class w_2(@JvmField val f: EditText, private val layout: TextInputLayout) {
    /** Refreshes the end icon after the transformation changed. */
    fun q() {
        layout.refreshEndIconDrawableState()
    }
}
