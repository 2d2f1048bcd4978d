/*
 * Resets the model's generated image list and the image LiveData derived from it, runs success,
 * then records a successful CreateMatePicShow event.
 */
package com.ai.social.chats.vm

import com.ai.lib.network.server.social_model.VPImgBean
import analytics.EventTracker

class CreateVPImageSuccessCallback(
    private val model: CreateVPViewModel,
    private val success: () -> Unit
): (List<VPImgBean>) -> Unit {

    override fun invoke(imgs: List<VPImgBean>) {
        model.generatedImgList.clear()
        model.vpImageList.value =model.generatedImgList.map { it.imgUrl }.toList()
        success.invoke()
        EventTracker.shared.track("CreateMatePicShow", "state" to "Success")
    }
}
