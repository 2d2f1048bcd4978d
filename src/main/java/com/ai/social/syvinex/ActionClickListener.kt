/*
 * Dialog button handler that, for kind 0, runs target as a no-argument callback and then dismisses
 * the dialog, and for any other kind hands the dialog and button index to
 * PhotoWallActivity.showChargeDialog.
 */
package com.ai.social.syvinex

import android.content.DialogInterface
import com.ai.social.photowall.PhotoWallActivity

class ActionClickListener(private val target: Any, private val kind: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val confirm = target as () -> Unit
                confirm.invoke()
                di?.dismiss()
            }
            else -> (target as PhotoWallActivity).showChargeDialog(di, i)
        }
    }
}
