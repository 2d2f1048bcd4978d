package com.ai.social.chats.vm

import com.ai.lib.network.server.social_model.VPImgBean
import analytics.EventTracker

/**
 * Handles a successful regeneration by updating vpImageList on the view model, then running the
 * caller's success action, and finally tracking CreateMateChangeClick with state Success.
 */
class RegenVPImageCallback(
    private val viewModel: CreateVPViewModel,
    private val success: () -> Unit
) : (MutableList<VPImgBean>) -> Unit {

    override fun invoke(it: MutableList<VPImgBean>) {
        viewModel.generatedImgList.clear()
        viewModel.vpImageList.value = viewModel.generatedImgList.map { i -> i.imgUrl }.toMutableList()
        success.invoke()
        EventTracker.shared.track("CreateMateChangeClick", "state" to "Success")
    }

}
