/*
 * Runs one piece of deferred work when the main thread's message queue goes idle: kind 0 attaches
 * the shared view model to ChatFragment's activity, and any other kind runs HomeFragment's rating
 * check.
 */
package com.ai.social.chats

import android.os.MessageQueue
import androidx.fragment.app.Fragment
import com.ai.social.home.HomeFragment
import com.ai.social.manager.SocialViewModelManager

/** Idle-time work for a fragment; [kind] tells which fragment [target] is. */
class ChatIdleHandler(
    target: Fragment,
    @JvmField val kind: Int,
) : MessageQueue.IdleHandler {
    @JvmField
    val target: Any = target

    override fun queueIdle(): Boolean {
        when (kind) {
            0 -> {
                val fragment = target as ChatFragment
                SocialViewModelManager.shareDataViewModel.attach(fragment.requireActivity())
            }

            else -> {
                val fragment = target as HomeFragment
                fragment.checkRateGuide()
            }
        }
        // Returning false removes the handler after this run, so the work happens once.
        return false
    }
}
