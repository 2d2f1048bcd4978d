/*
 * Forces a BottomSheetDialog to open fully expanded when shown, through one shared, stateless
 * listener instance.
 */
package com.ai.social.chats.dialog

import android.content.DialogInterface
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.R

class BottomSheetShowListener : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface) {
        // The cast throws ClassCastException if this listener is attached to a dialog that is not
        // a BottomSheetDialog.
        val bottomSheetDialog = dialogInterface as BottomSheetDialog
        val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
        bottomSheet?.let { it ->
            BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    companion object {
        val instance = BottomSheetShowListener()
    }
}
