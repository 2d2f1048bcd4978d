/*
 * Routes a dialog button press by kind: kind 0 ticks a checkbox, starts login with the chosen
 * method and dismisses the dialog, and any other kind hands its three values, the dialog and the
 * button to SearchActivity.onUnlockConfirm.
 */
package com.ai.social.common

import android.content.DialogInterface
import android.widget.CheckBox
import com.ai.lib.network.server.response_model.SearchedVPBean
import com.ai.social.common.bean.LoginMethodBean
import com.ai.social.search.SearchActivity

class DialogClickListener (val first: Any, val second: Any, val third: Any, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when(kind) {
            0 -> {
                // The three untyped values are cast according to kind, so pairing values with the
                // wrong kind throws ClassCastException.
                val cb = first as CheckBox
                val activity = second as LoginActivity
                val item = third as LoginMethodBean
                cb.isChecked = true
                activity.startLogin(item)
                dialog?.dismiss()
            }
            else -> SearchActivity.onUnlockConfirm(
            first as SearchActivity,
            second as SearchedVPBean,
            third as String,
            dialog,
            which
            )
        }
    }
}
