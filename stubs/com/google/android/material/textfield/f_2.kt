// Stands in for the text field's clear-text end-icon delegate (library internal): its edit text and icon refresh.
package com.google.android.material.textfield

import android.widget.EditText

class f_2(@JvmField val i: EditText?, private val layout: TextInputLayout) {
    /** Refreshes the end icon after the text was cleared. */
    fun q() {
        layout.refreshEndIconDrawableState()
    }
}
