/*
 * When run, it ends a step-2 creation attempt that has timed out: it shows the timeout toast,
 * swaps the progress indicators back to the add-image sign and dismisses the loading dialog if
 * there is one. It then marks the view model as no longer creating, with the transfer cancelled.
 */
package com.ai.social.chats.fragment

import app.resource2.StringResources
import com.ai.lib.utils.ToastUtils
import com.ai.lib.utils.hide
import com.ai.lib.utils.show

class CreateVPTimeoutRunnable(
    val step2Fragment: CreateVPStep2Fragment
) : Runnable {
    override fun run() {
        step2Fragment.run{
            ToastUtils.showIconToast( getString(StringResources.create_vp_timeout) )
            binding.ivProgress.hide()
            binding.ivAddImgSign.show()
            binding.ivAvatarProgress.hide()
            loadingDialog2?.dismiss()
            viewModel.run {
                isCreating = false
                isTransferCancelled = true
            }

        }
    }
}
