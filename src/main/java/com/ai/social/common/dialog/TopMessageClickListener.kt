/*
 * Reacts to swipe results on the top-message dialog: a snap-back opens the message's target (a web
 * page for H5_GAME, otherwise a conversation by code) and then dismisses, while a swipe-away only
 * dismisses.
 */
package com.ai.social.common.dialog

import com.ai.lib.view.FloatTouchContainerView
import com.ai.social.common.bean.TopPushCommonBean
import com.ai.social.h5.WebPageActivity
import com.ai.social.manager.LaunchManager

class TopMessageClickListener(
        val message: DialogTopMessage) : FloatTouchContainerView.SwipeListener {

    override fun onSnapBack() {
        val bean: TopPushCommonBean? = message.message
        // A null bean fails this check and falls to the else branch, where the null code skips the
        // launch, so the dialog is simply dismissed.
        if (bean?.dlgType == "H5_GAME") {
            bean.link?.let { link ->
                WebPageActivity.launch(message.requireActivity(), link)
            }
        } else {
            bean?.code?.let { code ->
                LaunchManager.startConversation(message.requireActivity(), code, "push")
            }
        }
        message.dismiss()
    }

    override fun onDismiss() {
        message.dismiss()
    }

}
