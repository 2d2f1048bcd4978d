/*
 * Acts as a (String) -> Unit callback that runs onSuccess, hides the model's loading state, and
 * logs a successful "SaveMate" event with the model's gender and style codes.
 */
package com.ai.social.chats.vm

import analytics.EventTracker

class UploadToCreateVPCallback(
    private val onSuccess: () -> Unit,
    private val model: CreateVPViewModel
) : (String) -> Unit {
    override fun invoke(it: String) {
        onSuccess.invoke()
        model.dismissLoading()
        EventTracker.shared.logEvent(
            "SaveMate",
            "gender" to model.imgConfig.configGenderCode,
            "style" to model.imgConfig.configStyleCode,
            "state" to "Success"
        )
    }
}
