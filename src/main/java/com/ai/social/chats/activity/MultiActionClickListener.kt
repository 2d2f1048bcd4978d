/*
 * One click listener type serves several screens, keyed by the actionType given at construction.
 * Each branch casts the target to the screen it expects. A mismatched pairing throws
 * ClassCastException on click.
 */
package com.ai.social.chats.activity

import android.content.Intent
import android.view.View
import com.ai.social.settings.FeedBackActivity
import loading.LoadingHelper

/**
 * 按 actionType 分发的点击监听器
 */
class MultiActionClickListener(
    private val target: Any,
    private val actionType: Int
) : View.OnClickListener {

    /**
     * Any other actionType treats the target as a LoadingHelper and cancels it.
     */
    companion object {
        const val ROLE_LIST_ADD          = 0
        const val UCROP_RESET            = 1
        const val FEEDBACK_SEND          = 2
    }

    override fun onClick(view: View) {
        when (actionType) {
            ROLE_LIST_ADD -> {
                val activity = target as RoleListActivity
                val intent = Intent(activity, CreateVPActivity::class.java).apply {
                    // Tags the launch with the "RoleList" value under the "FROM" extra for
                    // CreateVPActivity.
                    putExtra("FROM", "RoleList")
                }
                activity.startActivity(intent)
            }

            UCROP_RESET -> {
                val activity = target as UCropActivity
                // Does nothing when cropImageView is null.
                activity.cropImageView?.resetImagePos()
            }

            FEEDBACK_SEND -> {
                val activity = target as FeedBackActivity
                activity.showDatePicker(false)
            }

            else -> {
                (target as LoadingHelper).cancel()
            }
        }
    }
}
