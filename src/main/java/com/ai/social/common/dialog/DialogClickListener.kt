/*
 * Handles one click for one of two owners, chosen by eventType: it closes the push-permission
 * dialog with a true result, or opens the feedback date picker and rebinds its confirm button.
 */
package com.ai.social.common.dialog

import android.view.View
import com.ai.social.settings.FeedBackActivity
import kotlin.jvm.internal.t_2
import com.ai.social.chats.activity.MultiActionClickListener

/**
 * eventType 0 requires owner to be an AiRequestPushPermissionDialogFragment, and any other value
 * requires a FeedBackActivity; a mismatch throws at the cast.
 */
class DialogClickListener(val owner: Any, val eventType: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (eventType) {
            0 -> {
                val fragment = owner as AiRequestPushPermissionDialogFragment
                if (!t_2.d.n()) {
                    fragment.resultCallback?.invoke(true)
                    fragment.dismiss()
                }
            }

            else -> {
                val activity = owner as FeedBackActivity
                if (activity.binding.llDatePicker.visibility == View.GONE) {
                    activity.showDatePicker(true)
                }
                // The confirm button gets a new listener on every click, with action code 2 (1 shl
                // 1).
                activity.binding.tvDateConfirm.setOnClickListener(
                    MultiActionClickListener(
                        activity,
                        1 shl 1
                    )
                )
            }
        }
    }
}
