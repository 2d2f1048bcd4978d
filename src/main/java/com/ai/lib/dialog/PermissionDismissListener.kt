/*
 * Dismisses the fragment, then reports true to its callback if one is set.
 */
package com.ai.lib.dialog

import android.view.View

class PermissionDismissListener(private val fragment: PermissionDialogFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.dismiss()
        fragment.callback?.let { callback ->
            callback(true)
        }
    }
}
